package com.lorridor.core.cpumodel.emf.propertymodel.impl;

import com.lorridor.core.cpumodel.emf.propertymodel.IPeripheralType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPeripheralsType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Peripherals Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.propertymodel.impl.PeripheralsTypeImpl#getPeripheral <em>Peripheral</em>}</li>
 * </ul>
 *
 */
public class PeripheralsTypeImpl extends EObjectImpl implements IPeripheralsType {
	/**
	 * The cached value of the '{@link #getPeripheral() <em>Peripheral</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPeripheral()
	 * @generated
	 * @ordered
	 */
	protected EList<IPeripheralType> peripheral;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected PeripheralsTypeImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return IPropertyModelPackage.Literals.PERIPHERALS_TYPE;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList<IPeripheralType> getPeripheral() {
		if (peripheral == null) {
			peripheral = new EObjectContainmentEList(IPeripheralType.class, this, IPropertyModelPackage.PERIPHERALS_TYPE__PERIPHERAL);
		}
		return peripheral;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPropertyModelPackage.PERIPHERALS_TYPE__PERIPHERAL:
				return ((InternalEList)getPeripheral()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPropertyModelPackage.PERIPHERALS_TYPE__PERIPHERAL:
				return getPeripheral();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPropertyModelPackage.PERIPHERALS_TYPE__PERIPHERAL:
				getPeripheral().clear();
				getPeripheral().addAll((Collection)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPropertyModelPackage.PERIPHERALS_TYPE__PERIPHERAL:
				getPeripheral().clear();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPropertyModelPackage.PERIPHERALS_TYPE__PERIPHERAL:
				return peripheral != null && !peripheral.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //PeripheralsTypeImpl
