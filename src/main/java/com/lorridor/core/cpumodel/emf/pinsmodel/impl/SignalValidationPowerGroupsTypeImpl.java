package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalValidationPowerGroupType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalValidationPowerGroupsType;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Signal Validation Power Groups Type</b></em>'.
 *
 * @generated
 */
public class SignalValidationPowerGroupsTypeImpl extends EObjectImpl implements ISignalValidationPowerGroupsType {

	protected EList<ISignalValidationPowerGroupType> signalValidationPowerGroup;

	protected SignalValidationPowerGroupsTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.SIGNAL_VALIDATION_POWER_GROUPS_TYPE;
	}

	public EList<ISignalValidationPowerGroupType> getSignalValidationPowerGroup() {
		if (signalValidationPowerGroup == null) {
			signalValidationPowerGroup = new EObjectContainmentEList<ISignalValidationPowerGroupType>(ISignalValidationPowerGroupType.class, this, IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUPS_TYPE__SIGNAL_VALIDATION_POWER_GROUP);
		}
		return signalValidationPowerGroup;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUPS_TYPE__SIGNAL_VALIDATION_POWER_GROUP:
				return ((InternalEList<?>)getSignalValidationPowerGroup()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUPS_TYPE__SIGNAL_VALIDATION_POWER_GROUP:
				return getSignalValidationPowerGroup();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUPS_TYPE__SIGNAL_VALIDATION_POWER_GROUP:
				getSignalValidationPowerGroup().clear();
				getSignalValidationPowerGroup().addAll((Collection<? extends ISignalValidationPowerGroupType>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUPS_TYPE__SIGNAL_VALIDATION_POWER_GROUP:
				getSignalValidationPowerGroup().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUPS_TYPE__SIGNAL_VALIDATION_POWER_GROUP:
				return signalValidationPowerGroup != null && !signalValidationPowerGroup.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //SignalValidationPowerGroupsTypeImpl
