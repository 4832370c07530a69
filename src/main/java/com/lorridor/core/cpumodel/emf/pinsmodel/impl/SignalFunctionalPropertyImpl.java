package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalFunctionalProperty;
import com.lorridor.core.cpumodel.emf.propertymodel.IEnumProperty;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Signal Functional Property</b></em>'.
 *
 * @generated
 */
public class SignalFunctionalPropertyImpl extends EObjectImpl implements ISignalFunctionalProperty {

	protected IPeripheralSignalRefType peripheralSignalRef;

	protected INonPeripheralPinFunctionRefType nonPeripheralPinFunctionRef;

	protected IEnumProperty enumProperty;

	protected static final String ID_EDEFAULT = null;

	protected String id = ID_EDEFAULT;

	protected SignalFunctionalPropertyImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.SIGNAL_FUNCTIONAL_PROPERTY;
	}

	public IPeripheralSignalRefType getPeripheralSignalRef() {
		return peripheralSignalRef;
	}

	public NotificationChain basicSetPeripheralSignalRef(IPeripheralSignalRefType newPeripheralSignalRef, NotificationChain msgs) {
		IPeripheralSignalRefType oldPeripheralSignalRef = peripheralSignalRef;
		peripheralSignalRef = newPeripheralSignalRef;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__PERIPHERAL_SIGNAL_REF, oldPeripheralSignalRef, newPeripheralSignalRef);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setPeripheralSignalRef(IPeripheralSignalRefType newPeripheralSignalRef) {
		if (newPeripheralSignalRef != peripheralSignalRef) {
			NotificationChain msgs = null;
			if (peripheralSignalRef != null)
				msgs = ((InternalEObject)peripheralSignalRef).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__PERIPHERAL_SIGNAL_REF, null, msgs);
			if (newPeripheralSignalRef != null)
				msgs = ((InternalEObject)newPeripheralSignalRef).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__PERIPHERAL_SIGNAL_REF, null, msgs);
			msgs = basicSetPeripheralSignalRef(newPeripheralSignalRef, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__PERIPHERAL_SIGNAL_REF, newPeripheralSignalRef, newPeripheralSignalRef));
	}

	public INonPeripheralPinFunctionRefType getNonPeripheralPinFunctionRef() {
		return nonPeripheralPinFunctionRef;
	}

	public NotificationChain basicSetNonPeripheralPinFunctionRef(INonPeripheralPinFunctionRefType newNonPeripheralPinFunctionRef, NotificationChain msgs) {
		INonPeripheralPinFunctionRefType oldNonPeripheralPinFunctionRef = nonPeripheralPinFunctionRef;
		nonPeripheralPinFunctionRef = newNonPeripheralPinFunctionRef;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__NON_PERIPHERAL_PIN_FUNCTION_REF, oldNonPeripheralPinFunctionRef, newNonPeripheralPinFunctionRef);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setNonPeripheralPinFunctionRef(INonPeripheralPinFunctionRefType newNonPeripheralPinFunctionRef) {
		if (newNonPeripheralPinFunctionRef != nonPeripheralPinFunctionRef) {
			NotificationChain msgs = null;
			if (nonPeripheralPinFunctionRef != null)
				msgs = ((InternalEObject)nonPeripheralPinFunctionRef).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__NON_PERIPHERAL_PIN_FUNCTION_REF, null, msgs);
			if (newNonPeripheralPinFunctionRef != null)
				msgs = ((InternalEObject)newNonPeripheralPinFunctionRef).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__NON_PERIPHERAL_PIN_FUNCTION_REF, null, msgs);
			msgs = basicSetNonPeripheralPinFunctionRef(newNonPeripheralPinFunctionRef, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__NON_PERIPHERAL_PIN_FUNCTION_REF, newNonPeripheralPinFunctionRef, newNonPeripheralPinFunctionRef));
	}

	public IEnumProperty getEnumProperty() {
		return enumProperty;
	}

	public NotificationChain basicSetEnumProperty(IEnumProperty newEnumProperty, NotificationChain msgs) {
		IEnumProperty oldEnumProperty = enumProperty;
		enumProperty = newEnumProperty;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__ENUM_PROPERTY, oldEnumProperty, newEnumProperty);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setEnumProperty(IEnumProperty newEnumProperty) {
		if (newEnumProperty != enumProperty) {
			NotificationChain msgs = null;
			if (enumProperty != null)
				msgs = ((InternalEObject)enumProperty).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__ENUM_PROPERTY, null, msgs);
			if (newEnumProperty != null)
				msgs = ((InternalEObject)newEnumProperty).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__ENUM_PROPERTY, null, msgs);
			msgs = basicSetEnumProperty(newEnumProperty, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__ENUM_PROPERTY, newEnumProperty, newEnumProperty));
	}

	public String getId() {
		return id;
	}

	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__ID, oldId, id));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__PERIPHERAL_SIGNAL_REF:
				return basicSetPeripheralSignalRef(null, msgs);
			case IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__NON_PERIPHERAL_PIN_FUNCTION_REF:
				return basicSetNonPeripheralPinFunctionRef(null, msgs);
			case IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__ENUM_PROPERTY:
				return basicSetEnumProperty(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__PERIPHERAL_SIGNAL_REF:
				return getPeripheralSignalRef();
			case IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__NON_PERIPHERAL_PIN_FUNCTION_REF:
				return getNonPeripheralPinFunctionRef();
			case IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__ENUM_PROPERTY:
				return getEnumProperty();
			case IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__ID:
				return getId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__PERIPHERAL_SIGNAL_REF:
				setPeripheralSignalRef((IPeripheralSignalRefType)newValue);
				return;
			case IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__NON_PERIPHERAL_PIN_FUNCTION_REF:
				setNonPeripheralPinFunctionRef((INonPeripheralPinFunctionRefType)newValue);
				return;
			case IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__ENUM_PROPERTY:
				setEnumProperty((IEnumProperty)newValue);
				return;
			case IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__ID:
				setId((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__PERIPHERAL_SIGNAL_REF:
				setPeripheralSignalRef((IPeripheralSignalRefType)null);
				return;
			case IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__NON_PERIPHERAL_PIN_FUNCTION_REF:
				setNonPeripheralPinFunctionRef((INonPeripheralPinFunctionRefType)null);
				return;
			case IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__ENUM_PROPERTY:
				setEnumProperty((IEnumProperty)null);
				return;
			case IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__ID:
				setId(ID_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__PERIPHERAL_SIGNAL_REF:
				return peripheralSignalRef != null;
			case IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__NON_PERIPHERAL_PIN_FUNCTION_REF:
				return nonPeripheralPinFunctionRef != null;
			case IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__ENUM_PROPERTY:
				return enumProperty != null;
			case IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY__ID:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (id: ");
		result.append(id);
		result.append(')');
		return result.toString();
	}

} //SignalFunctionalPropertyImpl
