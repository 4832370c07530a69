package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalFeatureType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalFeaturesType;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Signal Features Type</b></em>'.
 *
 * @generated
 */
public class SignalFeaturesTypeImpl extends EObjectImpl implements ISignalFeaturesType {

	protected EList<ISignalFeatureType> signalFeature;

	protected SignalFeaturesTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.SIGNAL_FEATURES_TYPE;
	}

	public EList<ISignalFeatureType> getSignalFeature() {
		if (signalFeature == null) {
			signalFeature = new EObjectContainmentEList<ISignalFeatureType>(ISignalFeatureType.class, this, IPinsModelPackage.SIGNAL_FEATURES_TYPE__SIGNAL_FEATURE);
		}
		return signalFeature;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_FEATURES_TYPE__SIGNAL_FEATURE:
				return ((InternalEList<?>)getSignalFeature()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_FEATURES_TYPE__SIGNAL_FEATURE:
				return getSignalFeature();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_FEATURES_TYPE__SIGNAL_FEATURE:
				getSignalFeature().clear();
				getSignalFeature().addAll((Collection<? extends ISignalFeatureType>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_FEATURES_TYPE__SIGNAL_FEATURE:
				getSignalFeature().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_FEATURES_TYPE__SIGNAL_FEATURE:
				return signalFeature != null && !signalFeature.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //SignalFeaturesTypeImpl
