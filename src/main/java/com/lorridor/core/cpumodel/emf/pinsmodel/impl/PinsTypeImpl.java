package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IPin;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsType;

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
 * An implementation of the model object '<em><b>Pins Type</b></em>'.
 *
 * @generated
 */
public class PinsTypeImpl extends EObjectImpl implements IPinsType {

	protected FeatureMap group;

	protected PinsTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.PINS_TYPE;
	}

	public FeatureMap getGroup() {
		if (group == null) {
			group = new BasicFeatureMap(this, IPinsModelPackage.PINS_TYPE__GROUP);
		}
		return group;
	}

	public EList<IPinType> getPin() {
		return getGroup().list(IPinsModelPackage.Literals.PINS_TYPE__PIN);
	}

	public EList<IPin> getUnbondedPin() {
		return getGroup().list(IPinsModelPackage.Literals.PINS_TYPE__UNBONDED_PIN);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.PINS_TYPE__GROUP:
				return ((InternalEList<?>)getGroup()).basicRemove(otherEnd, msgs);
			case IPinsModelPackage.PINS_TYPE__PIN:
				return ((InternalEList<?>)getPin()).basicRemove(otherEnd, msgs);
			case IPinsModelPackage.PINS_TYPE__UNBONDED_PIN:
				return ((InternalEList<?>)getUnbondedPin()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.PINS_TYPE__GROUP:
				if (coreType) return getGroup();
				return ((FeatureMap.Internal)getGroup()).getWrapper();
			case IPinsModelPackage.PINS_TYPE__PIN:
				return getPin();
			case IPinsModelPackage.PINS_TYPE__UNBONDED_PIN:
				return getUnbondedPin();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.PINS_TYPE__GROUP:
				((FeatureMap.Internal)getGroup()).set(newValue);
				return;
			case IPinsModelPackage.PINS_TYPE__PIN:
				getPin().clear();
				getPin().addAll((Collection<? extends IPinType>)newValue);
				return;
			case IPinsModelPackage.PINS_TYPE__UNBONDED_PIN:
				getUnbondedPin().clear();
				getUnbondedPin().addAll((Collection<? extends IPin>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PINS_TYPE__GROUP:
				getGroup().clear();
				return;
			case IPinsModelPackage.PINS_TYPE__PIN:
				getPin().clear();
				return;
			case IPinsModelPackage.PINS_TYPE__UNBONDED_PIN:
				getUnbondedPin().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PINS_TYPE__GROUP:
				return group != null && !group.isEmpty();
			case IPinsModelPackage.PINS_TYPE__PIN:
				return !getPin().isEmpty();
			case IPinsModelPackage.PINS_TYPE__UNBONDED_PIN:
				return !getUnbondedPin().isEmpty();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (group: ");
		result.append(group);
		result.append(')');
		return result.toString();
	}

} //PinsTypeImpl
