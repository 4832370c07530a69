package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IPartInformationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPartNumberType;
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
 * An implementation of the model object '<em><b>Part Information Type</b></em>'.
 *
 * @generated
 */
public class PartInformationTypeImpl extends EObjectImpl implements IPartInformationType {

	protected EList<IPartNumberType> partNumber;

	protected PartInformationTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.PART_INFORMATION_TYPE;
	}

	public EList<IPartNumberType> getPartNumber() {
		if (partNumber == null) {
			partNumber = new EObjectContainmentEList<IPartNumberType>(IPartNumberType.class, this, IPinsModelPackage.PART_INFORMATION_TYPE__PART_NUMBER);
		}
		return partNumber;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.PART_INFORMATION_TYPE__PART_NUMBER:
				return ((InternalEList<?>)getPartNumber()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.PART_INFORMATION_TYPE__PART_NUMBER:
				return getPartNumber();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.PART_INFORMATION_TYPE__PART_NUMBER:
				getPartNumber().clear();
				getPartNumber().addAll((Collection<? extends IPartNumberType>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PART_INFORMATION_TYPE__PART_NUMBER:
				getPartNumber().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PART_INFORMATION_TYPE__PART_NUMBER:
				return partNumber != null && !partNumber.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //PartInformationTypeImpl
