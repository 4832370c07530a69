package com.lorridor.core.cpumodel.emf.propertymodel.impl;

import com.lorridor.core.cpumodel.emf.propertymodel.IPeripheralType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPexInitComponentType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Peripheral Type</b></em>'.
 *
 * @generated
 */
public class PeripheralTypeImpl extends EObjectImpl implements IPeripheralType {

	protected IPexInitComponentType pexInitComponent;

	protected static final String DESCRIPTION_EDEFAULT = null;

	protected String description = DESCRIPTION_EDEFAULT;

	protected static final String ID_EDEFAULT = null;

	protected String id = ID_EDEFAULT;

	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	protected PeripheralTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPropertyModelPackage.Literals.PERIPHERAL_TYPE;
	}

	public IPexInitComponentType getPexInitComponent() {
		return pexInitComponent;
	}

	public NotificationChain basicSetPexInitComponent(IPexInitComponentType newPexInitComponent, NotificationChain msgs) {
		IPexInitComponentType oldPexInitComponent = pexInitComponent;
		pexInitComponent = newPexInitComponent;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.PERIPHERAL_TYPE__PEX_INIT_COMPONENT, oldPexInitComponent, newPexInitComponent);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setPexInitComponent(IPexInitComponentType newPexInitComponent) {
		if (newPexInitComponent != pexInitComponent) {
			NotificationChain msgs = null;
			if (pexInitComponent != null)
				msgs = ((InternalEObject)pexInitComponent).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.PERIPHERAL_TYPE__PEX_INIT_COMPONENT, null, msgs);
			if (newPexInitComponent != null)
				msgs = ((InternalEObject)newPexInitComponent).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.PERIPHERAL_TYPE__PEX_INIT_COMPONENT, null, msgs);
			msgs = basicSetPexInitComponent(newPexInitComponent, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.PERIPHERAL_TYPE__PEX_INIT_COMPONENT, newPexInitComponent, newPexInitComponent));
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.PERIPHERAL_TYPE__DESCRIPTION, oldDescription, description));
	}

	public String getId() {
		return id;
	}

	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.PERIPHERAL_TYPE__ID, oldId, id));
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.PERIPHERAL_TYPE__NAME, oldName, name));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPropertyModelPackage.PERIPHERAL_TYPE__PEX_INIT_COMPONENT:
				return basicSetPexInitComponent(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPropertyModelPackage.PERIPHERAL_TYPE__PEX_INIT_COMPONENT:
				return getPexInitComponent();
			case IPropertyModelPackage.PERIPHERAL_TYPE__DESCRIPTION:
				return getDescription();
			case IPropertyModelPackage.PERIPHERAL_TYPE__ID:
				return getId();
			case IPropertyModelPackage.PERIPHERAL_TYPE__NAME:
				return getName();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPropertyModelPackage.PERIPHERAL_TYPE__PEX_INIT_COMPONENT:
				setPexInitComponent((IPexInitComponentType)newValue);
				return;
			case IPropertyModelPackage.PERIPHERAL_TYPE__DESCRIPTION:
				setDescription((String)newValue);
				return;
			case IPropertyModelPackage.PERIPHERAL_TYPE__ID:
				setId((String)newValue);
				return;
			case IPropertyModelPackage.PERIPHERAL_TYPE__NAME:
				setName((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPropertyModelPackage.PERIPHERAL_TYPE__PEX_INIT_COMPONENT:
				setPexInitComponent((IPexInitComponentType)null);
				return;
			case IPropertyModelPackage.PERIPHERAL_TYPE__DESCRIPTION:
				setDescription(DESCRIPTION_EDEFAULT);
				return;
			case IPropertyModelPackage.PERIPHERAL_TYPE__ID:
				setId(ID_EDEFAULT);
				return;
			case IPropertyModelPackage.PERIPHERAL_TYPE__NAME:
				setName(NAME_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPropertyModelPackage.PERIPHERAL_TYPE__PEX_INIT_COMPONENT:
				return pexInitComponent != null;
			case IPropertyModelPackage.PERIPHERAL_TYPE__DESCRIPTION:
				return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
			case IPropertyModelPackage.PERIPHERAL_TYPE__ID:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
			case IPropertyModelPackage.PERIPHERAL_TYPE__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (description: ");
		result.append(description);
		result.append(", id: ");
		result.append(id);
		result.append(", name: ");
		result.append(name);
		result.append(')');
		return result.toString();
	}

} //PeripheralTypeImpl
