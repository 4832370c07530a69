package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IMappedNonPeripheral;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralAliasType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Non Peripheral Alias Type</b></em>'.
 *
 * @generated
 */
public class NonPeripheralAliasTypeImpl extends EObjectImpl implements INonPeripheralAliasType {

	protected EList<IMappedNonPeripheral> mappedTo;

	protected static final String CHANNEL_EDEFAULT = null;

	protected String channel = CHANNEL_EDEFAULT;

	protected static final String SIGNAL_EDEFAULT = null;

	protected String signal = SIGNAL_EDEFAULT;

	protected NonPeripheralAliasTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.NON_PERIPHERAL_ALIAS_TYPE;
	}

	public EList<IMappedNonPeripheral> getMappedTo() {
		if (mappedTo == null) {
			mappedTo = new EObjectContainmentEList<IMappedNonPeripheral>(IMappedNonPeripheral.class, this, IPinsModelPackage.NON_PERIPHERAL_ALIAS_TYPE__MAPPED_TO);
		}
		return mappedTo;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String newChannel) {
		String oldChannel = channel;
		channel = newChannel;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.NON_PERIPHERAL_ALIAS_TYPE__CHANNEL, oldChannel, channel));
	}

	public String getSignal() {
		return signal;
	}

	public void setSignal(String newSignal) {
		String oldSignal = signal;
		signal = newSignal;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.NON_PERIPHERAL_ALIAS_TYPE__SIGNAL, oldSignal, signal));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.NON_PERIPHERAL_ALIAS_TYPE__MAPPED_TO:
				return ((InternalEList<?>)getMappedTo()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.NON_PERIPHERAL_ALIAS_TYPE__MAPPED_TO:
				return getMappedTo();
			case IPinsModelPackage.NON_PERIPHERAL_ALIAS_TYPE__CHANNEL:
				return getChannel();
			case IPinsModelPackage.NON_PERIPHERAL_ALIAS_TYPE__SIGNAL:
				return getSignal();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.NON_PERIPHERAL_ALIAS_TYPE__MAPPED_TO:
				getMappedTo().clear();
				getMappedTo().addAll((Collection<? extends IMappedNonPeripheral>)newValue);
				return;
			case IPinsModelPackage.NON_PERIPHERAL_ALIAS_TYPE__CHANNEL:
				setChannel((String)newValue);
				return;
			case IPinsModelPackage.NON_PERIPHERAL_ALIAS_TYPE__SIGNAL:
				setSignal((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.NON_PERIPHERAL_ALIAS_TYPE__MAPPED_TO:
				getMappedTo().clear();
				return;
			case IPinsModelPackage.NON_PERIPHERAL_ALIAS_TYPE__CHANNEL:
				setChannel(CHANNEL_EDEFAULT);
				return;
			case IPinsModelPackage.NON_PERIPHERAL_ALIAS_TYPE__SIGNAL:
				setSignal(SIGNAL_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.NON_PERIPHERAL_ALIAS_TYPE__MAPPED_TO:
				return mappedTo != null && !mappedTo.isEmpty();
			case IPinsModelPackage.NON_PERIPHERAL_ALIAS_TYPE__CHANNEL:
				return CHANNEL_EDEFAULT == null ? channel != null : !CHANNEL_EDEFAULT.equals(channel);
			case IPinsModelPackage.NON_PERIPHERAL_ALIAS_TYPE__SIGNAL:
				return SIGNAL_EDEFAULT == null ? signal != null : !SIGNAL_EDEFAULT.equals(signal);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (channel: ");
		result.append(channel);
		result.append(", signal: ");
		result.append(signal);
		result.append(')');
		return result.toString();
	}

} //NonPeripheralAliasTypeImpl
