package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalChannelsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalFeaturesType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Peripheral Signal Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.PeripheralSignalTypeImpl#getSignalChannels <em>Signal Channels</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.PeripheralSignalTypeImpl#getSignalFeatures <em>Signal Features</em>}</li>
 * </ul>
 *
 * @generated
 */
public class PeripheralSignalTypeImpl extends ConnectableSignalImpl implements IPeripheralSignalType {
	/**
	 * The cached value of the '{@link #getSignalChannels() <em>Signal Channels</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSignalChannels()
	 * @generated
	 * @ordered
	 */
	protected ISignalChannelsType signalChannels;

	/**
	 * The cached value of the '{@link #getSignalFeatures() <em>Signal Features</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSignalFeatures()
	 * @generated
	 * @ordered
	 */
	protected ISignalFeaturesType signalFeatures;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected PeripheralSignalTypeImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.PERIPHERAL_SIGNAL_TYPE;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ISignalChannelsType getSignalChannels() {
		return signalChannels;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetSignalChannels(ISignalChannelsType newSignalChannels, NotificationChain msgs) {
		ISignalChannelsType oldSignalChannels = signalChannels;
		signalChannels = newSignalChannels;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PERIPHERAL_SIGNAL_TYPE__SIGNAL_CHANNELS, oldSignalChannels, newSignalChannels);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setSignalChannels(ISignalChannelsType newSignalChannels) {
		if (newSignalChannels != signalChannels) {
			NotificationChain msgs = null;
			if (signalChannels != null)
				msgs = ((InternalEObject)signalChannels).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.PERIPHERAL_SIGNAL_TYPE__SIGNAL_CHANNELS, null, msgs);
			if (newSignalChannels != null)
				msgs = ((InternalEObject)newSignalChannels).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.PERIPHERAL_SIGNAL_TYPE__SIGNAL_CHANNELS, null, msgs);
			msgs = basicSetSignalChannels(newSignalChannels, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PERIPHERAL_SIGNAL_TYPE__SIGNAL_CHANNELS, newSignalChannels, newSignalChannels));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ISignalFeaturesType getSignalFeatures() {
		return signalFeatures;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetSignalFeatures(ISignalFeaturesType newSignalFeatures, NotificationChain msgs) {
		ISignalFeaturesType oldSignalFeatures = signalFeatures;
		signalFeatures = newSignalFeatures;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PERIPHERAL_SIGNAL_TYPE__SIGNAL_FEATURES, oldSignalFeatures, newSignalFeatures);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setSignalFeatures(ISignalFeaturesType newSignalFeatures) {
		if (newSignalFeatures != signalFeatures) {
			NotificationChain msgs = null;
			if (signalFeatures != null)
				msgs = ((InternalEObject)signalFeatures).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.PERIPHERAL_SIGNAL_TYPE__SIGNAL_FEATURES, null, msgs);
			if (newSignalFeatures != null)
				msgs = ((InternalEObject)newSignalFeatures).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.PERIPHERAL_SIGNAL_TYPE__SIGNAL_FEATURES, null, msgs);
			msgs = basicSetSignalFeatures(newSignalFeatures, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PERIPHERAL_SIGNAL_TYPE__SIGNAL_FEATURES, newSignalFeatures, newSignalFeatures));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERAL_SIGNAL_TYPE__SIGNAL_CHANNELS:
				return basicSetSignalChannels(null, msgs);
			case IPinsModelPackage.PERIPHERAL_SIGNAL_TYPE__SIGNAL_FEATURES:
				return basicSetSignalFeatures(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERAL_SIGNAL_TYPE__SIGNAL_CHANNELS:
				return getSignalChannels();
			case IPinsModelPackage.PERIPHERAL_SIGNAL_TYPE__SIGNAL_FEATURES:
				return getSignalFeatures();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERAL_SIGNAL_TYPE__SIGNAL_CHANNELS:
				setSignalChannels((ISignalChannelsType)newValue);
				return;
			case IPinsModelPackage.PERIPHERAL_SIGNAL_TYPE__SIGNAL_FEATURES:
				setSignalFeatures((ISignalFeaturesType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERAL_SIGNAL_TYPE__SIGNAL_CHANNELS:
				setSignalChannels((ISignalChannelsType)null);
				return;
			case IPinsModelPackage.PERIPHERAL_SIGNAL_TYPE__SIGNAL_FEATURES:
				setSignalFeatures((ISignalFeaturesType)null);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERAL_SIGNAL_TYPE__SIGNAL_CHANNELS:
				return signalChannels != null;
			case IPinsModelPackage.PERIPHERAL_SIGNAL_TYPE__SIGNAL_FEATURES:
				return signalFeatures != null;
		}
		return super.eIsSet(featureID);
	}

} //PeripheralSignalTypeImpl
