package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralAliasType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralAliasType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.IRoutingAliasesType;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Routing Aliases Type</b></em>'.
 *
 * @generated
 */
public class RoutingAliasesTypeImpl extends EObjectImpl implements IRoutingAliasesType {

	protected EList<IPeripheralAliasType> peripheralAlias;

	protected EList<INonPeripheralAliasType> nonPeripheralAlias;

	protected RoutingAliasesTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.ROUTING_ALIASES_TYPE;
	}

	public EList<IPeripheralAliasType> getPeripheralAlias() {
		if (peripheralAlias == null) {
			peripheralAlias = new EObjectContainmentEList<IPeripheralAliasType>(IPeripheralAliasType.class, this, IPinsModelPackage.ROUTING_ALIASES_TYPE__PERIPHERAL_ALIAS);
		}
		return peripheralAlias;
	}

	public EList<INonPeripheralAliasType> getNonPeripheralAlias() {
		if (nonPeripheralAlias == null) {
			nonPeripheralAlias = new EObjectContainmentEList<INonPeripheralAliasType>(INonPeripheralAliasType.class, this, IPinsModelPackage.ROUTING_ALIASES_TYPE__NON_PERIPHERAL_ALIAS);
		}
		return nonPeripheralAlias;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.ROUTING_ALIASES_TYPE__PERIPHERAL_ALIAS:
				return ((InternalEList<?>)getPeripheralAlias()).basicRemove(otherEnd, msgs);
			case IPinsModelPackage.ROUTING_ALIASES_TYPE__NON_PERIPHERAL_ALIAS:
				return ((InternalEList<?>)getNonPeripheralAlias()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.ROUTING_ALIASES_TYPE__PERIPHERAL_ALIAS:
				return getPeripheralAlias();
			case IPinsModelPackage.ROUTING_ALIASES_TYPE__NON_PERIPHERAL_ALIAS:
				return getNonPeripheralAlias();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.ROUTING_ALIASES_TYPE__PERIPHERAL_ALIAS:
				getPeripheralAlias().clear();
				getPeripheralAlias().addAll((Collection<? extends IPeripheralAliasType>)newValue);
				return;
			case IPinsModelPackage.ROUTING_ALIASES_TYPE__NON_PERIPHERAL_ALIAS:
				getNonPeripheralAlias().clear();
				getNonPeripheralAlias().addAll((Collection<? extends INonPeripheralAliasType>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.ROUTING_ALIASES_TYPE__PERIPHERAL_ALIAS:
				getPeripheralAlias().clear();
				return;
			case IPinsModelPackage.ROUTING_ALIASES_TYPE__NON_PERIPHERAL_ALIAS:
				getNonPeripheralAlias().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.ROUTING_ALIASES_TYPE__PERIPHERAL_ALIAS:
				return peripheralAlias != null && !peripheralAlias.isEmpty();
			case IPinsModelPackage.ROUTING_ALIASES_TYPE__NON_PERIPHERAL_ALIAS:
				return nonPeripheralAlias != null && !nonPeripheralAlias.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //RoutingAliasesTypeImpl
