package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.IRelatedConnectionsType;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Related Connections Type</b></em>'.
 *
 * @generated
 */
public class RelatedConnectionsTypeImpl extends EObjectImpl implements IRelatedConnectionsType {

	protected FeatureMap connectionEntityRef;

	protected RelatedConnectionsTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.RELATED_CONNECTIONS_TYPE;
	}

	public FeatureMap getConnectionEntityRef() {
		if (connectionEntityRef == null) {
			connectionEntityRef = new BasicFeatureMap(this, IPinsModelPackage.RELATED_CONNECTIONS_TYPE__CONNECTION_ENTITY_REF);
		}
		return connectionEntityRef;
	}

	public EList<IPeripheralSignalRefType> getPeripheralSignalRef() {
		return getConnectionEntityRef().list(IPinsModelPackage.Literals.RELATED_CONNECTIONS_TYPE__PERIPHERAL_SIGNAL_REF);
	}

	public EList<INonPeripheralPinFunctionRefType> getNonPeripheralPinFunctionRef() {
		return getConnectionEntityRef().list(IPinsModelPackage.Literals.RELATED_CONNECTIONS_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.RELATED_CONNECTIONS_TYPE__CONNECTION_ENTITY_REF:
				return ((InternalEList<?>)getConnectionEntityRef()).basicRemove(otherEnd, msgs);
			case IPinsModelPackage.RELATED_CONNECTIONS_TYPE__PERIPHERAL_SIGNAL_REF:
				return ((InternalEList<?>)getPeripheralSignalRef()).basicRemove(otherEnd, msgs);
			case IPinsModelPackage.RELATED_CONNECTIONS_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF:
				return ((InternalEList<?>)getNonPeripheralPinFunctionRef()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.RELATED_CONNECTIONS_TYPE__CONNECTION_ENTITY_REF:
				if (coreType) return getConnectionEntityRef();
				return ((FeatureMap.Internal)getConnectionEntityRef()).getWrapper();
			case IPinsModelPackage.RELATED_CONNECTIONS_TYPE__PERIPHERAL_SIGNAL_REF:
				return getPeripheralSignalRef();
			case IPinsModelPackage.RELATED_CONNECTIONS_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF:
				return getNonPeripheralPinFunctionRef();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.RELATED_CONNECTIONS_TYPE__CONNECTION_ENTITY_REF:
				((FeatureMap.Internal)getConnectionEntityRef()).set(newValue);
				return;
			case IPinsModelPackage.RELATED_CONNECTIONS_TYPE__PERIPHERAL_SIGNAL_REF:
				getPeripheralSignalRef().clear();
				getPeripheralSignalRef().addAll((Collection<? extends IPeripheralSignalRefType>)newValue);
				return;
			case IPinsModelPackage.RELATED_CONNECTIONS_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF:
				getNonPeripheralPinFunctionRef().clear();
				getNonPeripheralPinFunctionRef().addAll((Collection<? extends INonPeripheralPinFunctionRefType>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.RELATED_CONNECTIONS_TYPE__CONNECTION_ENTITY_REF:
				getConnectionEntityRef().clear();
				return;
			case IPinsModelPackage.RELATED_CONNECTIONS_TYPE__PERIPHERAL_SIGNAL_REF:
				getPeripheralSignalRef().clear();
				return;
			case IPinsModelPackage.RELATED_CONNECTIONS_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF:
				getNonPeripheralPinFunctionRef().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.RELATED_CONNECTIONS_TYPE__CONNECTION_ENTITY_REF:
				return connectionEntityRef != null && !connectionEntityRef.isEmpty();
			case IPinsModelPackage.RELATED_CONNECTIONS_TYPE__PERIPHERAL_SIGNAL_REF:
				return !getPeripheralSignalRef().isEmpty();
			case IPinsModelPackage.RELATED_CONNECTIONS_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF:
				return !getNonPeripheralPinFunctionRef().isEmpty();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (connectionEntityRef: ");
		result.append(connectionEntityRef);
		result.append(')');
		return result.toString();
	}

} //RelatedConnectionsTypeImpl
