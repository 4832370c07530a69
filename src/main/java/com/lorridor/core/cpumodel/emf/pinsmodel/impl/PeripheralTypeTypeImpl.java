package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IGuiType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralTypeType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Peripheral Type Type</b></em>'.
 *
 * @generated
 */
public class PeripheralTypeTypeImpl extends EObjectImpl implements IPeripheralTypeType {

	protected IGuiType gui;

	protected IPeripheralSignalsType peripheralSignals;

	protected static final String DESCRIPTION_EDEFAULT = null;

	protected String description = DESCRIPTION_EDEFAULT;

	protected static final String ID_EDEFAULT = null;

	protected String id = ID_EDEFAULT;

	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	protected PeripheralTypeTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.PERIPHERAL_TYPE_TYPE;
	}

	public IGuiType getGui() {
		return gui;
	}

	public NotificationChain basicSetGui(IGuiType newGui, NotificationChain msgs) {
		IGuiType oldGui = gui;
		gui = newGui;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PERIPHERAL_TYPE_TYPE__GUI, oldGui, newGui);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setGui(IGuiType newGui) {
		if (newGui != gui) {
			NotificationChain msgs = null;
			if (gui != null)
				msgs = ((InternalEObject)gui).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.PERIPHERAL_TYPE_TYPE__GUI, null, msgs);
			if (newGui != null)
				msgs = ((InternalEObject)newGui).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.PERIPHERAL_TYPE_TYPE__GUI, null, msgs);
			msgs = basicSetGui(newGui, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PERIPHERAL_TYPE_TYPE__GUI, newGui, newGui));
	}

	public IPeripheralSignalsType getPeripheralSignals() {
		return peripheralSignals;
	}

	public NotificationChain basicSetPeripheralSignals(IPeripheralSignalsType newPeripheralSignals, NotificationChain msgs) {
		IPeripheralSignalsType oldPeripheralSignals = peripheralSignals;
		peripheralSignals = newPeripheralSignals;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PERIPHERAL_TYPE_TYPE__PERIPHERAL_SIGNALS, oldPeripheralSignals, newPeripheralSignals);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setPeripheralSignals(IPeripheralSignalsType newPeripheralSignals) {
		if (newPeripheralSignals != peripheralSignals) {
			NotificationChain msgs = null;
			if (peripheralSignals != null)
				msgs = ((InternalEObject)peripheralSignals).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.PERIPHERAL_TYPE_TYPE__PERIPHERAL_SIGNALS, null, msgs);
			if (newPeripheralSignals != null)
				msgs = ((InternalEObject)newPeripheralSignals).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.PERIPHERAL_TYPE_TYPE__PERIPHERAL_SIGNALS, null, msgs);
			msgs = basicSetPeripheralSignals(newPeripheralSignals, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PERIPHERAL_TYPE_TYPE__PERIPHERAL_SIGNALS, newPeripheralSignals, newPeripheralSignals));
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PERIPHERAL_TYPE_TYPE__DESCRIPTION, oldDescription, description));
	}

	public String getId() {
		return id;
	}

	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PERIPHERAL_TYPE_TYPE__ID, oldId, id));
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PERIPHERAL_TYPE_TYPE__NAME, oldName, name));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERAL_TYPE_TYPE__GUI:
				return basicSetGui(null, msgs);
			case IPinsModelPackage.PERIPHERAL_TYPE_TYPE__PERIPHERAL_SIGNALS:
				return basicSetPeripheralSignals(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERAL_TYPE_TYPE__GUI:
				return getGui();
			case IPinsModelPackage.PERIPHERAL_TYPE_TYPE__PERIPHERAL_SIGNALS:
				return getPeripheralSignals();
			case IPinsModelPackage.PERIPHERAL_TYPE_TYPE__DESCRIPTION:
				return getDescription();
			case IPinsModelPackage.PERIPHERAL_TYPE_TYPE__ID:
				return getId();
			case IPinsModelPackage.PERIPHERAL_TYPE_TYPE__NAME:
				return getName();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERAL_TYPE_TYPE__GUI:
				setGui((IGuiType)newValue);
				return;
			case IPinsModelPackage.PERIPHERAL_TYPE_TYPE__PERIPHERAL_SIGNALS:
				setPeripheralSignals((IPeripheralSignalsType)newValue);
				return;
			case IPinsModelPackage.PERIPHERAL_TYPE_TYPE__DESCRIPTION:
				setDescription((String)newValue);
				return;
			case IPinsModelPackage.PERIPHERAL_TYPE_TYPE__ID:
				setId((String)newValue);
				return;
			case IPinsModelPackage.PERIPHERAL_TYPE_TYPE__NAME:
				setName((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERAL_TYPE_TYPE__GUI:
				setGui((IGuiType)null);
				return;
			case IPinsModelPackage.PERIPHERAL_TYPE_TYPE__PERIPHERAL_SIGNALS:
				setPeripheralSignals((IPeripheralSignalsType)null);
				return;
			case IPinsModelPackage.PERIPHERAL_TYPE_TYPE__DESCRIPTION:
				setDescription(DESCRIPTION_EDEFAULT);
				return;
			case IPinsModelPackage.PERIPHERAL_TYPE_TYPE__ID:
				setId(ID_EDEFAULT);
				return;
			case IPinsModelPackage.PERIPHERAL_TYPE_TYPE__NAME:
				setName(NAME_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERAL_TYPE_TYPE__GUI:
				return gui != null;
			case IPinsModelPackage.PERIPHERAL_TYPE_TYPE__PERIPHERAL_SIGNALS:
				return peripheralSignals != null;
			case IPinsModelPackage.PERIPHERAL_TYPE_TYPE__DESCRIPTION:
				return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
			case IPinsModelPackage.PERIPHERAL_TYPE_TYPE__ID:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
			case IPinsModelPackage.PERIPHERAL_TYPE_TYPE__NAME:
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


	public IPeripheralSignalType getPeripheralSignal(String name) {
		if (peripheralSignals != null && name != null) {
			for (IPeripheralSignalType signal : peripheralSignals.getPeripheralSignal()) {
				if (name.equals(signal.getId())) {
					return signal;
				}
			}
		}
		return null;
	}

} //PeripheralTypeTypeImpl
