package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IConnectableSignal;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalChannelsType;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Signal Channels Type</b></em>'.
 *
 * @generated
 */
public class SignalChannelsTypeImpl extends EObjectImpl implements ISignalChannelsType {

	protected EList<IConnectableSignal> signalChannel;

	protected SignalChannelsTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.SIGNAL_CHANNELS_TYPE;
	}

	public EList<IConnectableSignal> getSignalChannel() {
		if (signalChannel == null) {
			signalChannel = new EObjectContainmentEList<IConnectableSignal>(IConnectableSignal.class, this, IPinsModelPackage.SIGNAL_CHANNELS_TYPE__SIGNAL_CHANNEL);
		}
		return signalChannel;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_CHANNELS_TYPE__SIGNAL_CHANNEL:
				return ((InternalEList<?>)getSignalChannel()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_CHANNELS_TYPE__SIGNAL_CHANNEL:
				return getSignalChannel();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_CHANNELS_TYPE__SIGNAL_CHANNEL:
				getSignalChannel().clear();
				getSignalChannel().addAll((Collection<? extends IConnectableSignal>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_CHANNELS_TYPE__SIGNAL_CHANNEL:
				getSignalChannel().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_CHANNELS_TYPE__SIGNAL_CHANNEL:
				return signalChannel != null && !signalChannel.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //SignalChannelsTypeImpl
