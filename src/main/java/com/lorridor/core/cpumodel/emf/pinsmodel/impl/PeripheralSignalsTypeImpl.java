package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalsType;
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
 * An implementation of the model object '<em><b>Peripheral Signals Type</b></em>'.
 *
 * @generated
 */
public class PeripheralSignalsTypeImpl extends EObjectImpl implements IPeripheralSignalsType {

	protected EList<IPeripheralSignalType> peripheralSignal;

	protected PeripheralSignalsTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.PERIPHERAL_SIGNALS_TYPE;
	}

	public EList<IPeripheralSignalType> getPeripheralSignal() {
		if (peripheralSignal == null) {
			peripheralSignal = new EObjectContainmentEList<IPeripheralSignalType>(IPeripheralSignalType.class, this, IPinsModelPackage.PERIPHERAL_SIGNALS_TYPE__PERIPHERAL_SIGNAL);
		}
		return peripheralSignal;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERAL_SIGNALS_TYPE__PERIPHERAL_SIGNAL:
				return ((InternalEList<?>)getPeripheralSignal()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERAL_SIGNALS_TYPE__PERIPHERAL_SIGNAL:
				return getPeripheralSignal();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERAL_SIGNALS_TYPE__PERIPHERAL_SIGNAL:
				getPeripheralSignal().clear();
				getPeripheralSignal().addAll((Collection<? extends IPeripheralSignalType>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERAL_SIGNALS_TYPE__PERIPHERAL_SIGNAL:
				getPeripheralSignal().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PERIPHERAL_SIGNALS_TYPE__PERIPHERAL_SIGNAL:
				return peripheralSignal != null && !peripheralSignal.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //PeripheralSignalsTypeImpl
