package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IPinPowerGroupType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinPowerGroupsType;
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
 * An implementation of the model object '<em><b>Pin Power Groups Type</b></em>'.
 *
 * @generated
 */
public class PinPowerGroupsTypeImpl extends EObjectImpl implements IPinPowerGroupsType {

	protected EList<IPinPowerGroupType> pinPowerGroup;

	protected PinPowerGroupsTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.PIN_POWER_GROUPS_TYPE;
	}

	public EList<IPinPowerGroupType> getPinPowerGroup() {
		if (pinPowerGroup == null) {
			pinPowerGroup = new EObjectContainmentEList<IPinPowerGroupType>(IPinPowerGroupType.class, this, IPinsModelPackage.PIN_POWER_GROUPS_TYPE__PIN_POWER_GROUP);
		}
		return pinPowerGroup;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.PIN_POWER_GROUPS_TYPE__PIN_POWER_GROUP:
				return ((InternalEList<?>)getPinPowerGroup()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.PIN_POWER_GROUPS_TYPE__PIN_POWER_GROUP:
				return getPinPowerGroup();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.PIN_POWER_GROUPS_TYPE__PIN_POWER_GROUP:
				getPinPowerGroup().clear();
				getPinPowerGroup().addAll((Collection<? extends IPinPowerGroupType>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PIN_POWER_GROUPS_TYPE__PIN_POWER_GROUP:
				getPinPowerGroup().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PIN_POWER_GROUPS_TYPE__PIN_POWER_GROUP:
				return pinPowerGroup != null && !pinPowerGroup.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //PinPowerGroupsTypeImpl
