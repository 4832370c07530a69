package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralTypeSignalRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.cpumodel.pinsmodel.RoutingVectorWithFeatures;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.core.shared.Utils_Console;

import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Peripheral Type Signal Ref Type</b></em>'.
 *
 * @generated
 */
public class PeripheralTypeSignalRefTypeImpl extends EObjectImpl implements IPeripheralTypeSignalRefType {

	protected static final String CHANNEL_EDEFAULT = null;

	protected String channel = CHANNEL_EDEFAULT;

	protected static final List<String> FEATURES_EDEFAULT = null;

	protected List<String> features = FEATURES_EDEFAULT;

	protected static final String PERIPHERAL_TYPE_EDEFAULT = null;

	protected String peripheralType = PERIPHERAL_TYPE_EDEFAULT;

	protected static final String SIGNAL_EDEFAULT = null;

	protected String signal = SIGNAL_EDEFAULT;

	protected PeripheralTypeSignalRefTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.PERIPHERAL_TYPE_SIGNAL_REF_TYPE;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String newChannel) {
		String oldChannel = channel;
		channel = newChannel;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PERIPHERAL_TYPE_SIGNAL_REF_TYPE__CHANNEL, oldChannel, channel));
	}

	public List<String> getFeatures() {
		return features;
	}

	public void setFeatures(List<String> newFeatures) {
		List<String> oldFeatures = features;
		features = newFeatures;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PERIPHERAL_TYPE_SIGNAL_REF_TYPE__FEATURES, oldFeatures, features));
	}

	public String getPeripheralType() {
		return peripheralType;
	}

	public void setPeripheralType(String newPeripheralType) {
		String oldPeripheralType = peripheralType;
		peripheralType = newPeripheralType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PERIPHERAL_TYPE_SIGNAL_REF_TYPE__PERIPHERAL_TYPE, oldPeripheralType, peripheralType));
	}

	public String getSignal() {
		return signal;
	}

	public void setSignal(String newSignal) {
		String oldSignal = signal;
		signal = newSignal;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PERIPHERAL_TYPE_SIGNAL_REF_TYPE__SIGNAL, oldSignal, signal));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERAL_TYPE_SIGNAL_REF_TYPE__CHANNEL:
				return getChannel();
			case IPinsModelPackage.PERIPHERAL_TYPE_SIGNAL_REF_TYPE__FEATURES:
				return getFeatures();
			case IPinsModelPackage.PERIPHERAL_TYPE_SIGNAL_REF_TYPE__PERIPHERAL_TYPE:
				return getPeripheralType();
			case IPinsModelPackage.PERIPHERAL_TYPE_SIGNAL_REF_TYPE__SIGNAL:
				return getSignal();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERAL_TYPE_SIGNAL_REF_TYPE__CHANNEL:
				setChannel((String)newValue);
				return;
			case IPinsModelPackage.PERIPHERAL_TYPE_SIGNAL_REF_TYPE__FEATURES:
				setFeatures((List<String>)newValue);
				return;
			case IPinsModelPackage.PERIPHERAL_TYPE_SIGNAL_REF_TYPE__PERIPHERAL_TYPE:
				setPeripheralType((String)newValue);
				return;
			case IPinsModelPackage.PERIPHERAL_TYPE_SIGNAL_REF_TYPE__SIGNAL:
				setSignal((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERAL_TYPE_SIGNAL_REF_TYPE__CHANNEL:
				setChannel(CHANNEL_EDEFAULT);
				return;
			case IPinsModelPackage.PERIPHERAL_TYPE_SIGNAL_REF_TYPE__FEATURES:
				setFeatures(FEATURES_EDEFAULT);
				return;
			case IPinsModelPackage.PERIPHERAL_TYPE_SIGNAL_REF_TYPE__PERIPHERAL_TYPE:
				setPeripheralType(PERIPHERAL_TYPE_EDEFAULT);
				return;
			case IPinsModelPackage.PERIPHERAL_TYPE_SIGNAL_REF_TYPE__SIGNAL:
				setSignal(SIGNAL_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERAL_TYPE_SIGNAL_REF_TYPE__CHANNEL:
				return CHANNEL_EDEFAULT == null ? channel != null : !CHANNEL_EDEFAULT.equals(channel);
			case IPinsModelPackage.PERIPHERAL_TYPE_SIGNAL_REF_TYPE__FEATURES:
				return FEATURES_EDEFAULT == null ? features != null : !FEATURES_EDEFAULT.equals(features);
			case IPinsModelPackage.PERIPHERAL_TYPE_SIGNAL_REF_TYPE__PERIPHERAL_TYPE:
				return PERIPHERAL_TYPE_EDEFAULT == null ? peripheralType != null : !PERIPHERAL_TYPE_EDEFAULT.equals(peripheralType);
			case IPinsModelPackage.PERIPHERAL_TYPE_SIGNAL_REF_TYPE__SIGNAL:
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
		result.append(", features: ");
		result.append(features);
		result.append(", peripheralType: ");
		result.append(peripheralType);
		result.append(", signal: ");
		result.append(signal);
		result.append(')');
		return result.toString();
	}


	/**
	 * True when the routing vector names this signal and channel on a peripheral of this type.
	 */
	public boolean isSamePeripheralSignal(RoutingVector routingVector) {
		if (routingVector == null || signal == null || !signal.equals(routingVector.getPeripheralSignalId())) {
			return false;
		}
		if (channel == null ? routingVector.getChannelId() != null : !channel.equals(routingVector.getChannelId())) {
			return false;
		}
		if ((features != null) && (!features.isEmpty()) && ((!(routingVector instanceof RoutingVectorWithFeatures))
				|| (!((RoutingVectorWithFeatures) routingVector).getFeatures().containsAll(features)))) {
			return false;
		}
		ISignalConfigurationType signalConfiguration = null;
		try {
			signalConfiguration = Utils.getParent(this, ISignalConfigurationType.class);
		} catch (ModelException me) {
			Utils_Console.logConsole_Internal(me.getLocalizedMessage());
		}
		String routingVectorPeripheralType = null;
		if (signalConfiguration != null && signalConfiguration.getPinsModelReference() != null) {
			IPeripheralType peripheralInstance = signalConfiguration.getPinsModelReference().getPeripheral(routingVector.getPeripheralInstanceName());
			if (peripheralInstance != null) {
				routingVectorPeripheralType = peripheralInstance.getPeripheralType();
			}
		}
		return peripheralType != null && peripheralType.equals(routingVectorPeripheralType);
	}

} //PeripheralTypeSignalRefTypeImpl
