/*
 * Models a part-information element that holds an ordered list of part numbers, each contained in
 * this object. The list is created on first access. The reflective EMF methods send that one
 * feature to the list and pass every other ID to EObjectImpl.
 */
package com.lorridor.core.cpumodel.emf.propertymodel.impl;

import com.lorridor.core.cpumodel.emf.propertymodel.IPartInformationType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPartNumberType;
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
 * An implementation of the model object '<em><b>Part Information Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.propertymodel.impl.PartInformationTypeImpl#getPartNumber <em>Part Number</em>}</li>
 * </ul>
 * </p>
 */
public class PartInformationTypeImpl extends EObjectImpl implements IPartInformationType {
	/**
	 * The cached value of the '{@link #getPartNumber() <em>Part Number</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPartNumber()
	 * @ordered
	 */
	protected EList<IPartNumberType> partNumber;

	protected PartInformationTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPropertyModelPackage.Literals.PART_INFORMATION_TYPE;
	}

	/**
	 * The list is created on the first call. Adding a part number makes this object its container.
	 */
	public EList<IPartNumberType> getPartNumber() {
		if (partNumber == null) {
			partNumber = new EObjectContainmentEList<IPartNumberType>(IPartNumberType.class, this, IPropertyModelPackage.PART_INFORMATION_TYPE__PART_NUMBER);
		}
		return partNumber;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPropertyModelPackage.PART_INFORMATION_TYPE__PART_NUMBER:
				// basicRemove takes the child out of the list without calling back into the child.
				return ((InternalEList<?>)getPartNumber()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPropertyModelPackage.PART_INFORMATION_TYPE__PART_NUMBER:
				return getPartNumber();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPropertyModelPackage.PART_INFORMATION_TYPE__PART_NUMBER:
				// Clearing first detaches the old children, then every item in the given
				// collection is added. A value that is not a collection throws ClassCastException.
				getPartNumber().clear();
				getPartNumber().addAll((Collection<? extends IPartNumberType>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPropertyModelPackage.PART_INFORMATION_TYPE__PART_NUMBER:
				getPartNumber().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPropertyModelPackage.PART_INFORMATION_TYPE__PART_NUMBER:
				return partNumber != null && !partNumber.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //PartInformationTypeImpl
