package com.lorridor.core.cpumodel.emf.propertymodel.impl;

import com.lorridor.core.cpumodel.emf.propertymodel.IPartNumberType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Part Number Type</b></em>'.
 *
 * @generated
 */
public class PartNumberTypeImpl extends EObjectImpl implements IPartNumberType {

	protected static final String FAMILY_EDEFAULT = null;

	protected String family = FAMILY_EDEFAULT;

	protected static final String ID_EDEFAULT = null;

	protected String id = ID_EDEFAULT;

	protected PartNumberTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPropertyModelPackage.Literals.PART_NUMBER_TYPE;
	}

	public String getFamily() {
		return family;
	}

	public void setFamily(String newFamily) {
		String oldFamily = family;
		family = newFamily;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.PART_NUMBER_TYPE__FAMILY, oldFamily, family));
	}

	public String getId() {
		return id;
	}

	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.PART_NUMBER_TYPE__ID, oldId, id));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPropertyModelPackage.PART_NUMBER_TYPE__FAMILY:
				return getFamily();
			case IPropertyModelPackage.PART_NUMBER_TYPE__ID:
				return getId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPropertyModelPackage.PART_NUMBER_TYPE__FAMILY:
				setFamily((String)newValue);
				return;
			case IPropertyModelPackage.PART_NUMBER_TYPE__ID:
				setId((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPropertyModelPackage.PART_NUMBER_TYPE__FAMILY:
				setFamily(FAMILY_EDEFAULT);
				return;
			case IPropertyModelPackage.PART_NUMBER_TYPE__ID:
				setId(ID_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPropertyModelPackage.PART_NUMBER_TYPE__FAMILY:
				return FAMILY_EDEFAULT == null ? family != null : !FAMILY_EDEFAULT.equals(family);
			case IPropertyModelPackage.PART_NUMBER_TYPE__ID:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (family: ");
		result.append(family);
		result.append(", id: ");
		result.append(id);
		result.append(')');
		return result.toString();
	}

} //PartNumberTypeImpl
