package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IPartNumberType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;

import java.math.BigInteger;
import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EDataTypeEList;

/**
 * An implementation of the model object '<em><b>Part Number Type</b></em>'.
 *
 * @generated
 */
public class PartNumberTypeImpl extends EObjectImpl implements IPartNumberType {

	protected EList<String> package_;

	protected static final String ID_EDEFAULT = null;

	protected String id = ID_EDEFAULT;

	protected static final BigInteger PINS_EDEFAULT = null;

	protected BigInteger pins = PINS_EDEFAULT;

	protected PartNumberTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.PART_NUMBER_TYPE;
	}

	public EList<String> getPackage() {
		if (package_ == null) {
			package_ = new EDataTypeEList<String>(String.class, this, IPinsModelPackage.PART_NUMBER_TYPE__PACKAGE);
		}
		return package_;
	}

	public String getId() {
		return id;
	}

	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PART_NUMBER_TYPE__ID, oldId, id));
	}

	public BigInteger getPins() {
		return pins;
	}

	public void setPins(BigInteger newPins) {
		BigInteger oldPins = pins;
		pins = newPins;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PART_NUMBER_TYPE__PINS, oldPins, pins));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.PART_NUMBER_TYPE__PACKAGE:
				return getPackage();
			case IPinsModelPackage.PART_NUMBER_TYPE__ID:
				return getId();
			case IPinsModelPackage.PART_NUMBER_TYPE__PINS:
				return getPins();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.PART_NUMBER_TYPE__PACKAGE:
				getPackage().clear();
				getPackage().addAll((Collection<? extends String>)newValue);
				return;
			case IPinsModelPackage.PART_NUMBER_TYPE__ID:
				setId((String)newValue);
				return;
			case IPinsModelPackage.PART_NUMBER_TYPE__PINS:
				setPins((BigInteger)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PART_NUMBER_TYPE__PACKAGE:
				getPackage().clear();
				return;
			case IPinsModelPackage.PART_NUMBER_TYPE__ID:
				setId(ID_EDEFAULT);
				return;
			case IPinsModelPackage.PART_NUMBER_TYPE__PINS:
				setPins(PINS_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PART_NUMBER_TYPE__PACKAGE:
				return package_ != null && !package_.isEmpty();
			case IPinsModelPackage.PART_NUMBER_TYPE__ID:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
			case IPinsModelPackage.PART_NUMBER_TYPE__PINS:
				return PINS_EDEFAULT == null ? pins != null : !PINS_EDEFAULT.equals(pins);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (package: ");
		result.append(package_);
		result.append(", id: ");
		result.append(id);
		result.append(", pins: ");
		result.append(pins);
		result.append(')');
		return result.toString();
	}

} //PartNumberTypeImpl
