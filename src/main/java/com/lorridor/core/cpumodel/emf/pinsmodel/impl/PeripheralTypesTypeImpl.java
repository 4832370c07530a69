package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralTypeType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralTypesType;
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
 * An implementation of the model object '<em><b>Peripheral Types Type</b></em>'.
 *
 * @generated
 */
public class PeripheralTypesTypeImpl extends EObjectImpl implements IPeripheralTypesType {

	protected EList<IPeripheralTypeType> peripheralType;

	protected PeripheralTypesTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.PERIPHERAL_TYPES_TYPE;
	}

	public EList<IPeripheralTypeType> getPeripheralType() {
		if (peripheralType == null) {
			peripheralType = new EObjectContainmentEList<IPeripheralTypeType>(IPeripheralTypeType.class, this, IPinsModelPackage.PERIPHERAL_TYPES_TYPE__PERIPHERAL_TYPE);
		}
		return peripheralType;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERAL_TYPES_TYPE__PERIPHERAL_TYPE:
				return ((InternalEList<?>)getPeripheralType()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERAL_TYPES_TYPE__PERIPHERAL_TYPE:
				return getPeripheralType();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERAL_TYPES_TYPE__PERIPHERAL_TYPE:
				getPeripheralType().clear();
				getPeripheralType().addAll((Collection<? extends IPeripheralTypeType>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERAL_TYPES_TYPE__PERIPHERAL_TYPE:
				getPeripheralType().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERAL_TYPES_TYPE__PERIPHERAL_TYPE:
				return peripheralType != null && !peripheralType.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //PeripheralTypesTypeImpl
