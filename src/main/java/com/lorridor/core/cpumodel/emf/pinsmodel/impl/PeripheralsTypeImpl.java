package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Peripherals Type</b></em>'.
 *
 * @generated
 */
public class PeripheralsTypeImpl extends EObjectImpl implements IPeripheralsType {

	protected EList<IPeripheralType> peripheral;

	protected PeripheralsTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.PERIPHERALS_TYPE;
	}

	public EList<IPeripheralType> getPeripheral() {
		if (peripheral == null) {
			peripheral = new EObjectContainmentEList<IPeripheralType>(IPeripheralType.class, this, IPinsModelPackage.PERIPHERALS_TYPE__PERIPHERAL);
		}
		return peripheral;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERALS_TYPE__PERIPHERAL:
				return ((InternalEList<?>)getPeripheral()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERALS_TYPE__PERIPHERAL:
				return getPeripheral();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERALS_TYPE__PERIPHERAL:
				getPeripheral().clear();
				getPeripheral().addAll((Collection<? extends IPeripheralType>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERALS_TYPE__PERIPHERAL:
				getPeripheral().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERALS_TYPE__PERIPHERAL:
				return peripheral != null && !peripheral.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //PeripheralsTypeImpl
