package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IPinPowerGroupsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPowerGroupsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalValidationPowerGroupsType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Power Groups Type</b></em>'.
 *
 * @generated
 */
public class PowerGroupsTypeImpl extends EObjectImpl implements IPowerGroupsType {

	protected IPinPowerGroupsType pinPowerGroups;

	protected ISignalValidationPowerGroupsType signalValidationPowerGroups;

	protected PowerGroupsTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.POWER_GROUPS_TYPE;
	}

	public IPinPowerGroupsType getPinPowerGroups() {
		return pinPowerGroups;
	}

	public NotificationChain basicSetPinPowerGroups(IPinPowerGroupsType newPinPowerGroups, NotificationChain msgs) {
		IPinPowerGroupsType oldPinPowerGroups = pinPowerGroups;
		pinPowerGroups = newPinPowerGroups;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.POWER_GROUPS_TYPE__PIN_POWER_GROUPS, oldPinPowerGroups, newPinPowerGroups);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setPinPowerGroups(IPinPowerGroupsType newPinPowerGroups) {
		if (newPinPowerGroups != pinPowerGroups) {
			NotificationChain msgs = null;
			if (pinPowerGroups != null)
				msgs = ((InternalEObject)pinPowerGroups).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.POWER_GROUPS_TYPE__PIN_POWER_GROUPS, null, msgs);
			if (newPinPowerGroups != null)
				msgs = ((InternalEObject)newPinPowerGroups).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.POWER_GROUPS_TYPE__PIN_POWER_GROUPS, null, msgs);
			msgs = basicSetPinPowerGroups(newPinPowerGroups, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.POWER_GROUPS_TYPE__PIN_POWER_GROUPS, newPinPowerGroups, newPinPowerGroups));
	}

	public ISignalValidationPowerGroupsType getSignalValidationPowerGroups() {
		return signalValidationPowerGroups;
	}

	public NotificationChain basicSetSignalValidationPowerGroups(ISignalValidationPowerGroupsType newSignalValidationPowerGroups, NotificationChain msgs) {
		ISignalValidationPowerGroupsType oldSignalValidationPowerGroups = signalValidationPowerGroups;
		signalValidationPowerGroups = newSignalValidationPowerGroups;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.POWER_GROUPS_TYPE__SIGNAL_VALIDATION_POWER_GROUPS, oldSignalValidationPowerGroups, newSignalValidationPowerGroups);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setSignalValidationPowerGroups(ISignalValidationPowerGroupsType newSignalValidationPowerGroups) {
		if (newSignalValidationPowerGroups != signalValidationPowerGroups) {
			NotificationChain msgs = null;
			if (signalValidationPowerGroups != null)
				msgs = ((InternalEObject)signalValidationPowerGroups).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.POWER_GROUPS_TYPE__SIGNAL_VALIDATION_POWER_GROUPS, null, msgs);
			if (newSignalValidationPowerGroups != null)
				msgs = ((InternalEObject)newSignalValidationPowerGroups).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.POWER_GROUPS_TYPE__SIGNAL_VALIDATION_POWER_GROUPS, null, msgs);
			msgs = basicSetSignalValidationPowerGroups(newSignalValidationPowerGroups, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.POWER_GROUPS_TYPE__SIGNAL_VALIDATION_POWER_GROUPS, newSignalValidationPowerGroups, newSignalValidationPowerGroups));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.POWER_GROUPS_TYPE__PIN_POWER_GROUPS:
				return basicSetPinPowerGroups(null, msgs);
			case IPinsModelPackage.POWER_GROUPS_TYPE__SIGNAL_VALIDATION_POWER_GROUPS:
				return basicSetSignalValidationPowerGroups(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.POWER_GROUPS_TYPE__PIN_POWER_GROUPS:
				return getPinPowerGroups();
			case IPinsModelPackage.POWER_GROUPS_TYPE__SIGNAL_VALIDATION_POWER_GROUPS:
				return getSignalValidationPowerGroups();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.POWER_GROUPS_TYPE__PIN_POWER_GROUPS:
				setPinPowerGroups((IPinPowerGroupsType)newValue);
				return;
			case IPinsModelPackage.POWER_GROUPS_TYPE__SIGNAL_VALIDATION_POWER_GROUPS:
				setSignalValidationPowerGroups((ISignalValidationPowerGroupsType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.POWER_GROUPS_TYPE__PIN_POWER_GROUPS:
				setPinPowerGroups((IPinPowerGroupsType)null);
				return;
			case IPinsModelPackage.POWER_GROUPS_TYPE__SIGNAL_VALIDATION_POWER_GROUPS:
				setSignalValidationPowerGroups((ISignalValidationPowerGroupsType)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.POWER_GROUPS_TYPE__PIN_POWER_GROUPS:
				return pinPowerGroups != null;
			case IPinsModelPackage.POWER_GROUPS_TYPE__SIGNAL_VALIDATION_POWER_GROUPS:
				return signalValidationPowerGroups != null;
		}
		return super.eIsSet(featureID);
	}

} //PowerGroupsTypeImpl
