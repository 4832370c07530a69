package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IAllPeripheralTypeSignalRefsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.cpumodel.pinsmodel.RoutingVectorWithFeatures;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.utils.lang.StringPool;

import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

@SuppressWarnings("javadoc")
public class AllPeripheralTypeSignalRefsTypeImpl extends EObjectImpl implements IAllPeripheralTypeSignalRefsType {
	/**
	 * The default value of the '{@link #getChannel() <em>Channel</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getChannel()
	 * @generated
	 * @ordered
	 */
	protected static final String CHANNEL_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getChannel() <em>Channel</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getChannel()
	 * @generated
	 * @ordered
	 */
	protected String channel = CHANNEL_EDEFAULT;

	/**
	 * The default value of the '{@link #getFeatures() <em>Features</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFeatures()
	 * @generated
	 * @ordered
	 */
	protected static final List<String> FEATURES_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getFeatures() <em>Features</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFeatures()
	 * @generated
	 * @ordered
	 */
	protected List<String> features = FEATURES_EDEFAULT;

	/**
	 * The default value of the '{@link #getPeripheralType() <em>Peripheral Type</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getPeripheralType()
	 * @generated
	 * @ordered
	 */
	protected static final String PERIPHERAL_TYPE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getPeripheralType() <em>Peripheral Type</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getPeripheralType()
	 * @generated
	 * @ordered
	 */
	protected String peripheralType = PERIPHERAL_TYPE_EDEFAULT;

	protected AllPeripheralTypeSignalRefsTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE;
	}

	@Override
	public String getChannel() {
		return channel;
	}

	@Override
	public void setChannel(String newChannel) {
		String oldChannel = channel;
		channel = newChannel;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE__CHANNEL, oldChannel, channel));
		}
	}

	@Override
	public List<String> getFeatures() {
		return features;
	}

	@Override
	public void setFeatures(List<String> newFeatures) {
		List<String> oldFeatures = features;
		StringPool.convertListToInterns(newFeatures);
		features = newFeatures;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE__FEATURES, oldFeatures, features));
		}
	}

	@Override
	public String getPeripheralType() {
		return peripheralType;
	}

	@Override
	public void setPeripheralType(String newPeripheralType) {
		String oldPeripheralType = peripheralType;
		peripheralType = newPeripheralType;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE__PERIPHERAL_TYPE, oldPeripheralType, peripheralType));
		}
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE__CHANNEL:
				return getChannel();
			case IPinsModelPackage.ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE__FEATURES:
				return getFeatures();
			case IPinsModelPackage.ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE__PERIPHERAL_TYPE:
				return getPeripheralType();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE__CHANNEL:
				setChannel((String)newValue);
				return;
			case IPinsModelPackage.ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE__FEATURES:
				setFeatures((List<String>)newValue);
				return;
			case IPinsModelPackage.ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE__PERIPHERAL_TYPE:
				setPeripheralType((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case IPinsModelPackage.ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE__CHANNEL:
			setChannel(CHANNEL_EDEFAULT);
			return;
		case IPinsModelPackage.ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE__FEATURES:
			setFeatures(FEATURES_EDEFAULT);
			return;
		case IPinsModelPackage.ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE__PERIPHERAL_TYPE:
			setPeripheralType(PERIPHERAL_TYPE_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case IPinsModelPackage.ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE__CHANNEL:
			return CHANNEL_EDEFAULT == null ? channel != null : !CHANNEL_EDEFAULT.equals(channel);
		case IPinsModelPackage.ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE__FEATURES:
			return FEATURES_EDEFAULT == null ? features != null : !FEATURES_EDEFAULT.equals(features);
		case IPinsModelPackage.ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE__PERIPHERAL_TYPE:
			return PERIPHERAL_TYPE_EDEFAULT == null ? peripheralType != null : !PERIPHERAL_TYPE_EDEFAULT.equals(peripheralType);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) {
			return super.toString();
		}

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (channel: ");
		result.append(channel);
		result.append(", features: ");
		result.append(features);
		result.append(", peripheralType: ");
		result.append(peripheralType);
		result.append(')');
		return result.toString();
	}

	@Override
	public boolean isSamePeripheralSignal(RoutingVector routingVector) {
		if (routingVector == null) {
			return false;
		}
		if ((this.channel != null) && (!this.channel.equals(routingVector.getChannelId()))) {
			return false;
		}
		if ((this.features != null) && ((!(routingVector instanceof RoutingVectorWithFeatures)) || (!((RoutingVectorWithFeatures)routingVector).getFeatures().containsAll(this.features)))) {
			return false;
		}
		if (this.peripheralType != null) {
			ISignalConfigurationType signalConfiguration = null;
			try {
				signalConfiguration = Utils.getParent(this, ISignalConfigurationType.class);
			} catch (ModelException me) {
				Utils_Console.logConsole_Internal(me.getLocalizedMessage());
			}
			String routingVectorPeripheralType = null;
			if (signalConfiguration != null) {
				String peripheral = routingVector.getPeripheralInstanceName();
				IPeripheralType peripheralInstance = signalConfiguration.getPinsModelReference().getPeripheral(peripheral);
				if (peripheralInstance != null) {
					routingVectorPeripheralType = peripheralInstance.getPeripheralType();
				}
			}
			if (!this.peripheralType.equals(routingVectorPeripheralType)) {
				return false;
			}
		}
		return true;
	}
}
