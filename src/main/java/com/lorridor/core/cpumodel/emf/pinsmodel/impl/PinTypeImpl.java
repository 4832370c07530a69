package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IPinType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.pinsmodel.ConfiguredPin;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Pin Type</b></em>'.
 *
 * @generated
 */
public class PinTypeImpl extends PinImpl implements IPinType {

	protected static final String COORDS_EDEFAULT = null;

	protected String coords = COORDS_EDEFAULT;

	protected static final String POWER_GROUP_EDEFAULT = null;

	protected String powerGroup = POWER_GROUP_EDEFAULT;

	protected PinTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.PIN_TYPE;
	}

	public String getCoords() {
		return coords;
	}

	public void setCoords(String newCoords) {
		String oldCoords = coords;
		coords = newCoords;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PIN_TYPE__COORDS, oldCoords, coords));
	}

	public String getPowerGroup() {
		return powerGroup;
	}

	public void setPowerGroup(String newPowerGroup) {
		String oldPowerGroup = powerGroup;
		powerGroup = newPowerGroup;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PIN_TYPE__POWER_GROUP, oldPowerGroup, powerGroup));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.PIN_TYPE__COORDS:
				return getCoords();
			case IPinsModelPackage.PIN_TYPE__POWER_GROUP:
				return getPowerGroup();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.PIN_TYPE__COORDS:
				setCoords((String)newValue);
				return;
			case IPinsModelPackage.PIN_TYPE__POWER_GROUP:
				setPowerGroup((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PIN_TYPE__COORDS:
				setCoords(COORDS_EDEFAULT);
				return;
			case IPinsModelPackage.PIN_TYPE__POWER_GROUP:
				setPowerGroup(POWER_GROUP_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PIN_TYPE__COORDS:
				return COORDS_EDEFAULT == null ? coords != null : !COORDS_EDEFAULT.equals(coords);
			case IPinsModelPackage.PIN_TYPE__POWER_GROUP:
				return POWER_GROUP_EDEFAULT == null ? powerGroup != null : !POWER_GROUP_EDEFAULT.equals(powerGroup);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (coords: ");
		result.append(coords);
		result.append(", powerGroup: ");
		result.append(powerGroup);
		result.append(')');
		return result.toString();
	}


	/** The ConfiguredPin responsible for configuring connections of this pad. */
	protected ConfiguredPin configurator;

	public void setConfigurator(ConfiguredPin pc) {
		configurator = pc;
	}

	public ConfiguredPin getConfigurator() {
		return configurator;
	}

} //PinTypeImpl
