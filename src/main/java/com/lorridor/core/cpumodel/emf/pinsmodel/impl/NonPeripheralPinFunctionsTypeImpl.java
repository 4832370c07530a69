package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Non Peripheral Pin Functions Type</b></em>'.
 *
 * @generated
 */
public class NonPeripheralPinFunctionsTypeImpl extends EObjectImpl implements INonPeripheralPinFunctionsType {

	protected EList<INonPeripheralPinFunctionType> nonPeripheralPinFunction;

	protected NonPeripheralPinFunctionsTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.NON_PERIPHERAL_PIN_FUNCTIONS_TYPE;
	}

	public EList<INonPeripheralPinFunctionType> getNonPeripheralPinFunction() {
		if (nonPeripheralPinFunction == null) {
			nonPeripheralPinFunction = new EObjectContainmentEList<INonPeripheralPinFunctionType>(INonPeripheralPinFunctionType.class, this, IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTIONS_TYPE__NON_PERIPHERAL_PIN_FUNCTION);
		}
		return nonPeripheralPinFunction;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTIONS_TYPE__NON_PERIPHERAL_PIN_FUNCTION:
				return ((InternalEList<?>)getNonPeripheralPinFunction()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTIONS_TYPE__NON_PERIPHERAL_PIN_FUNCTION:
				return getNonPeripheralPinFunction();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTIONS_TYPE__NON_PERIPHERAL_PIN_FUNCTION:
				getNonPeripheralPinFunction().clear();
				getNonPeripheralPinFunction().addAll((Collection<? extends INonPeripheralPinFunctionType>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTIONS_TYPE__NON_PERIPHERAL_PIN_FUNCTION:
				getNonPeripheralPinFunction().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTIONS_TYPE__NON_PERIPHERAL_PIN_FUNCTION:
				return nonPeripheralPinFunction != null && !nonPeripheralPinFunction.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //NonPeripheralPinFunctionsTypeImpl
