package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IMappedPeripheral;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.utils.lang.StringPool;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Mapped Peripheral</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.MappedPeripheralImpl#getChannel <em>Channel</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.MappedPeripheralImpl#getFeatures <em>Features</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.MappedPeripheralImpl#getPeripheral <em>Peripheral</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.MappedPeripheralImpl#getSignal <em>Signal</em>}</li>
 * </ul>
 *
 * @generated
 */
@SuppressWarnings(value="deprecation")
public class MappedPeripheralImpl extends EObjectImpl implements IMappedPeripheral {
	/**
	 * The default value of the '{@link #getChannel() <em>Channel</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getChannel()
	 * @generated
	 * @ordered
	 */
	protected static final String CHANNEL_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getChannel() <em>Channel</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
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
	 * The default value of the '{@link #getPeripheral() <em>Peripheral</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPeripheral()
	 * @generated
	 * @ordered
	 */
	protected static final String PERIPHERAL_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getPeripheral() <em>Peripheral</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPeripheral()
	 * @generated
	 * @ordered
	 */
	protected String peripheral = PERIPHERAL_EDEFAULT;

	/**
	 * The default value of the '{@link #getSignal() <em>Signal</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSignal()
	 * @generated
	 * @ordered
	 */
	protected static final String SIGNAL_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSignal() <em>Signal</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSignal()
	 * @generated
	 * @ordered
	 */
	protected String signal = SIGNAL_EDEFAULT;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected MappedPeripheralImpl() {
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.MAPPED_PERIPHERAL;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getChannel() {
		return channel;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setChannel(String newChannel) {
		String oldChannel = channel;
		channel = newChannel;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.MAPPED_PERIPHERAL__CHANNEL, oldChannel, channel));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public List<String> getFeatures() {
		return features;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setFeatures(List<String> newFeatures) {
		List<String> oldFeatures = features;
		StringPool.convertListToInterns(newFeatures);
		features = newFeatures;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.MAPPED_PERIPHERAL__FEATURES, oldFeatures, features));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getPeripheral() {
		return peripheral;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setPeripheral(String newPeripheral) {
		String oldPeripheral = peripheral;
		peripheral = newPeripheral;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.MAPPED_PERIPHERAL__PERIPHERAL, oldPeripheral, peripheral));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getSignal() {
		return signal;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setSignal(String newSignal) {
		String oldSignal = signal;
		signal = newSignal;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.MAPPED_PERIPHERAL__SIGNAL, oldSignal, signal));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.MAPPED_PERIPHERAL__CHANNEL:
				return getChannel();
			case IPinsModelPackage.MAPPED_PERIPHERAL__FEATURES:
				return getFeatures();
			case IPinsModelPackage.MAPPED_PERIPHERAL__PERIPHERAL:
				return getPeripheral();
			case IPinsModelPackage.MAPPED_PERIPHERAL__SIGNAL:
				return getSignal();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.MAPPED_PERIPHERAL__CHANNEL:
				setChannel((String)newValue);
				return;
			case IPinsModelPackage.MAPPED_PERIPHERAL__FEATURES:
				setFeatures((List<String>)newValue);
				return;
			case IPinsModelPackage.MAPPED_PERIPHERAL__PERIPHERAL:
				setPeripheral((String)newValue);
				return;
			case IPinsModelPackage.MAPPED_PERIPHERAL__SIGNAL:
				setSignal((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.MAPPED_PERIPHERAL__CHANNEL:
				setChannel(CHANNEL_EDEFAULT);
				return;
			case IPinsModelPackage.MAPPED_PERIPHERAL__FEATURES:
				setFeatures(FEATURES_EDEFAULT);
				return;
			case IPinsModelPackage.MAPPED_PERIPHERAL__PERIPHERAL:
				setPeripheral(PERIPHERAL_EDEFAULT);
				return;
			case IPinsModelPackage.MAPPED_PERIPHERAL__SIGNAL:
				setSignal(SIGNAL_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.MAPPED_PERIPHERAL__CHANNEL:
				return CHANNEL_EDEFAULT == null ? channel != null : !CHANNEL_EDEFAULT.equals(channel);
			case IPinsModelPackage.MAPPED_PERIPHERAL__FEATURES:
				return FEATURES_EDEFAULT == null ? features != null : !FEATURES_EDEFAULT.equals(features);
			case IPinsModelPackage.MAPPED_PERIPHERAL__PERIPHERAL:
				return PERIPHERAL_EDEFAULT == null ? peripheral != null : !PERIPHERAL_EDEFAULT.equals(peripheral);
			case IPinsModelPackage.MAPPED_PERIPHERAL__SIGNAL:
				return SIGNAL_EDEFAULT == null ? signal != null : !SIGNAL_EDEFAULT.equals(signal);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (channel: ");
		result.append(channel);
		result.append(", features: ");
		result.append(features);
		result.append(", peripheral: ");
		result.append(peripheral);
		result.append(", signal: ");
		result.append(signal);
		result.append(')');
		return result.toString();
	}

	/**
	 * Combines the given required features with the features of this mapping.
	 * @param requiredFeatures features required by the caller, may be <code>null</code>
	 * @return the features of this mapping if <code>requiredFeatures</code> is <code>null</code>,
	 *         otherwise <code>requiredFeatures</code> followed by the features of this mapping
	 */
	public List<String> getMappedFeatures(List<String> requiredFeatures) {
		if (requiredFeatures == null)
			return getFeatures();
		
		if (getFeatures() == null || getFeatures().size() == 0)
			return requiredFeatures;
		
		List<String> result = new ArrayList<String>();
		result.addAll(requiredFeatures);
		result.addAll(getFeatures());
		return result;
	}

} // MappedPeripheralImpl
