package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalRouteType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalRoutesType;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Signal Routes Type</b></em>'.
 *
 * @generated
 */
public class SignalRoutesTypeImpl extends EObjectImpl implements ISignalRoutesType {

	protected EList<ISignalRouteType> signalRoute;

	protected SignalRoutesTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.SIGNAL_ROUTES_TYPE;
	}

	public EList<ISignalRouteType> getSignalRoute() {
		if (signalRoute == null) {
			signalRoute = new EObjectContainmentEList<ISignalRouteType>(ISignalRouteType.class, this, IPinsModelPackage.SIGNAL_ROUTES_TYPE__SIGNAL_ROUTE);
		}
		return signalRoute;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_ROUTES_TYPE__SIGNAL_ROUTE:
				return ((InternalEList<?>)getSignalRoute()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_ROUTES_TYPE__SIGNAL_ROUTE:
				return getSignalRoute();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_ROUTES_TYPE__SIGNAL_ROUTE:
				getSignalRoute().clear();
				getSignalRoute().addAll((Collection<? extends ISignalRouteType>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_ROUTES_TYPE__SIGNAL_ROUTE:
				getSignalRoute().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_ROUTES_TYPE__SIGNAL_ROUTE:
				return signalRoute != null && !signalRoute.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //SignalRoutesTypeImpl
