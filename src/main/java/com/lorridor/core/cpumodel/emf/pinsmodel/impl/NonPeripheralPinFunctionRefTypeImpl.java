package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.pinsmodel.IPinsModel;
import com.lorridor.core.defs.RoutingVector;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Non Peripheral Pin Function Ref Type</b></em>'.
 *
 * @generated
 */
public class NonPeripheralPinFunctionRefTypeImpl extends EObjectImpl implements INonPeripheralPinFunctionRefType {

	protected static final String ID_EDEFAULT = null;

	protected String id = ID_EDEFAULT;

	protected NonPeripheralPinFunctionRefTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.NON_PERIPHERAL_PIN_FUNCTION_REF_TYPE;
	}

	public String getId() {
		return id;
	}

	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTION_REF_TYPE__ID, oldId, id));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTION_REF_TYPE__ID:
				return getId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTION_REF_TYPE__ID:
				setId((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTION_REF_TYPE__ID:
				setId(ID_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTION_REF_TYPE__ID:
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


	/**
	 * @return the routing vector of the referenced non-peripheral pin function: the instance
	 *         name IPinsModel.NON_PERIPHERAL_NAME, the function id as signal and no channel
	 */
	public RoutingVector getRoutingVector() {
		return RoutingVector.valueOf(new RoutingVector(IPinsModel.NON_PERIPHERAL_NAME, id, null));
	}

	/** True when the routing vector names the referenced non-peripheral pin function. */
	public boolean isSameNonPeripheralPinFunction(RoutingVector routingVector) {
		return routingVector != null && id != null && IPinsModel.NON_PERIPHERAL_NAME.equals(routingVector.getPeripheralInstanceName())
				&& id.equals(routingVector.getPeripheralSignalId());
	}

} //NonPeripheralPinFunctionRefTypeImpl
