/*
 * Implements an EMF model object whose child constraint expressions of eleven kinds share one
 * lazily built feature map. The typed getters each expose only the entries of one feature from it,
 * so the relative order of children of different kinds is kept. The reflective eGet, eSet, eUnset,
 * eIsSet and eInverseRemove map each feature ID onto that same map or one of its views, and pass
 * unknown IDs to the superclass. Changes made through reflection are therefore visible through the
 * typed getters, and the reverse holds too.
 */
package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.IAllOf;
import com.lorridor.core.cpumodel.emf.registersequence.IAnyOf;
import com.lorridor.core.cpumodel.emf.registersequence.ICount;
import com.lorridor.core.cpumodel.emf.registersequence.IImply;
import com.lorridor.core.cpumodel.emf.registersequence.IIsConnected;
import com.lorridor.core.cpumodel.emf.registersequence.IIsEnumPropertySet;
import com.lorridor.core.cpumodel.emf.registersequence.IIsFunctionalPropertyConfigured;
import com.lorridor.core.cpumodel.emf.registersequence.IIsNumeralPropertySet;
import com.lorridor.core.cpumodel.emf.registersequence.IIsRegisterSet;
import com.lorridor.core.cpumodel.emf.registersequence.INot;
import com.lorridor.core.cpumodel.emf.registersequence.IOneOf;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.InternalEList;

public class AnyOfImpl extends ConstraintExpressionImpl implements IAnyOf {

	/**
	 * Single store for all child entries, and null until a getter first needs it. Example: adding
	 * an imply and then an isConnected stores two entries in that order; getImply() then shows one
	 * and getIsConnected() shows one.
	 */
	protected FeatureMap constraintExpressionElement;

	/**
	 * Protected, so direct construction is limited to subclasses and classes in this package.
	 */
	protected AnyOfImpl() {
		super();
	}

	/**
	 * Returns the EClass that EMF's reflective machinery uses to find this object's features and
	 * their IDs.
	 */
	@Override
	protected EClass eStaticClass() {
		return IRegisterSequencePackage.Literals.ANY_OF;
	}

	/**
	 * Builds the map once, owned by this object and tagged with the group feature ID so its
	 * notifications report that feature; every later call returns the same map.
	 */
	@Override
	public FeatureMap getConstraintExpressionElement() {
		if (constraintExpressionElement == null) {
			constraintExpressionElement = new BasicFeatureMap(this, IRegisterSequencePackage.ANY_OF__CONSTRAINT_EXPRESSION_ELEMENT);
		}
		return constraintExpressionElement;
	}

	/**
	 * Returns a live view filtered to one feature, not a copy. Additions insert into the shared
	 * map and removals delete the entry there; the getters that follow all behave this way.
	 */
	@Override
	public EList<IOneOf> getOneOf() {
		return getConstraintExpressionElement().list(
				IRegisterSequencePackage.Literals.ANY_OF__ONE_OF);
	}

	@Override
	public EList<IAnyOf> getAnyOf() {
		return getConstraintExpressionElement().list(
				IRegisterSequencePackage.Literals.ANY_OF__ANY_OF);
	}

	@Override
	public EList<IAllOf> getAllOf() {
		return getConstraintExpressionElement().list(
				IRegisterSequencePackage.Literals.ANY_OF__ALL_OF);
	}

	@Override
	public EList<ICount> getCount() {
		return getConstraintExpressionElement().list(
				IRegisterSequencePackage.Literals.ANY_OF__COUNT);
	}

	@Override
	public EList<INot> getNot() {
		return getConstraintExpressionElement().list(
				IRegisterSequencePackage.Literals.ANY_OF__NOT);
	}

	@Override
	public EList<IImply> getImply() {
		return getConstraintExpressionElement().list(
				IRegisterSequencePackage.Literals.ANY_OF__IMPLY);
	}

	@Override
	public EList<IIsRegisterSet> getIsRegisterSet() {
		return getConstraintExpressionElement().list(
				IRegisterSequencePackage.Literals.ANY_OF__IS_REGISTER_SET);
	}

	@Override
	public EList<IIsConnected> getIsConnected() {
		return getConstraintExpressionElement().list(
				IRegisterSequencePackage.Literals.ANY_OF__IS_CONNECTED);
	}

	/**
	 * Elements are IIsFunctionalPropertyConfigured, stored under the IS_FUNCTIONAL_PROPERTY_SET
	 * feature.
	 */
	@Override
	public EList<IIsFunctionalPropertyConfigured> getIsFunctionalPropertySet() {
		return getConstraintExpressionElement().list(
				IRegisterSequencePackage.Literals.ANY_OF__IS_FUNCTIONAL_PROPERTY_SET);
	}

	@Override
	public EList<IIsEnumPropertySet> getIsEnumPropertySet() {
		return getConstraintExpressionElement().list(
				IRegisterSequencePackage.Literals.ANY_OF__IS_ENUM_PROPERTY_SET);
	}

	@Override
	public EList<IIsNumeralPropertySet> getIsNumeralPropertySet() {
		return getConstraintExpressionElement().list(
				IRegisterSequencePackage.Literals.ANY_OF__IS_NUMERAL_PROPERTY_SET);
	}

	/**
	 * EMF invokes this when the opposite side of a bidirectional or containment link lets go.
	 * basicRemove takes the object out without triggering a further inverse update and adds any
	 * notification to msgs, which is handed back for dispatch.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, NotificationChain msgs) {
		switch (featureID) {
		// The whole-map case removes the entry regardless of its kind.
		case IRegisterSequencePackage.ANY_OF__CONSTRAINT_EXPRESSION_ELEMENT:
			return ((InternalEList)getConstraintExpressionElement()).basicRemove(otherEnd, msgs);
		case IRegisterSequencePackage.ANY_OF__ONE_OF:
			return ((InternalEList)getOneOf()).basicRemove(otherEnd, msgs);
		case IRegisterSequencePackage.ANY_OF__ANY_OF:
			return ((InternalEList)getAnyOf()).basicRemove(otherEnd, msgs);
		case IRegisterSequencePackage.ANY_OF__ALL_OF:
			return ((InternalEList)getAllOf()).basicRemove(otherEnd, msgs);
		case IRegisterSequencePackage.ANY_OF__COUNT:
			return ((InternalEList)getCount()).basicRemove(otherEnd, msgs);
		case IRegisterSequencePackage.ANY_OF__NOT:
			return ((InternalEList)getNot()).basicRemove(otherEnd, msgs);
		case IRegisterSequencePackage.ANY_OF__IMPLY:
			return ((InternalEList)getImply()).basicRemove(otherEnd, msgs);
		case IRegisterSequencePackage.ANY_OF__IS_REGISTER_SET:
			return ((InternalEList)getIsRegisterSet()).basicRemove(otherEnd, msgs);
		case IRegisterSequencePackage.ANY_OF__IS_CONNECTED:
			return ((InternalEList)getIsConnected()).basicRemove(otherEnd, msgs);
		case IRegisterSequencePackage.ANY_OF__IS_FUNCTIONAL_PROPERTY_SET:
			return ((InternalEList)getIsFunctionalPropertySet()).basicRemove(otherEnd, msgs);
		case IRegisterSequencePackage.ANY_OF__IS_ENUM_PROPERTY_SET:
			return ((InternalEList)getIsEnumPropertySet()).basicRemove(otherEnd, msgs);
		case IRegisterSequencePackage.ANY_OF__IS_NUMERAL_PROPERTY_SET:
			return ((InternalEList)getIsNumeralPropertySet()).basicRemove(otherEnd, msgs);
		}
		// Feature IDs not handled here are defined by the superclass.
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * The resolve flag is not consulted for these features; each case hands back a live list.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		// If coreType is true the bare FeatureMap is returned; otherwise its wrapper from
		// getWrapper() is returned.
		case IRegisterSequencePackage.ANY_OF__CONSTRAINT_EXPRESSION_ELEMENT:
			if (coreType) return getConstraintExpressionElement();
			return ((FeatureMap.Internal)getConstraintExpressionElement()).getWrapper();
		case IRegisterSequencePackage.ANY_OF__ONE_OF:
			return getOneOf();
		case IRegisterSequencePackage.ANY_OF__ANY_OF:
			return getAnyOf();
		case IRegisterSequencePackage.ANY_OF__ALL_OF:
			return getAllOf();
		case IRegisterSequencePackage.ANY_OF__COUNT:
			return getCount();
		case IRegisterSequencePackage.ANY_OF__NOT:
			return getNot();
		case IRegisterSequencePackage.ANY_OF__IMPLY:
			return getImply();
		case IRegisterSequencePackage.ANY_OF__IS_REGISTER_SET:
			return getIsRegisterSet();
		case IRegisterSequencePackage.ANY_OF__IS_CONNECTED:
			return getIsConnected();
		case IRegisterSequencePackage.ANY_OF__IS_FUNCTIONAL_PROPERTY_SET:
			return getIsFunctionalPropertySet();
		case IRegisterSequencePackage.ANY_OF__IS_ENUM_PROPERTY_SET:
			return getIsEnumPropertySet();
		case IRegisterSequencePackage.ANY_OF__IS_NUMERAL_PROPERTY_SET:
			return getIsNumeralPropertySet();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * List cases replace contents and expect newValue to be a Collection. The clear() comes before
	 * the cast, so a non-Collection throws ClassCastException with that kind's old entries already
	 * removed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		// Setting the group replaces every entry in the map, of all kinds.
		case IRegisterSequencePackage.ANY_OF__CONSTRAINT_EXPRESSION_ELEMENT:
			((FeatureMap.Internal)getConstraintExpressionElement()).set(newValue);
			return;
		// Clearing one view drops only entries of that kind; the others keep their relative order.
		case IRegisterSequencePackage.ANY_OF__ONE_OF:
			getOneOf().clear();
			getOneOf().addAll((Collection<? extends IOneOf>)newValue);
			return;
		case IRegisterSequencePackage.ANY_OF__ANY_OF:
			getAnyOf().clear();
			getAnyOf().addAll((Collection<? extends IAnyOf>)newValue);
			return;
		case IRegisterSequencePackage.ANY_OF__ALL_OF:
			getAllOf().clear();
			getAllOf().addAll((Collection<? extends IAllOf>)newValue);
			return;
		case IRegisterSequencePackage.ANY_OF__COUNT:
			getCount().clear();
			getCount().addAll((Collection<? extends ICount>)newValue);
			return;
		case IRegisterSequencePackage.ANY_OF__NOT:
			getNot().clear();
			getNot().addAll((Collection<? extends INot>)newValue);
			return;
		case IRegisterSequencePackage.ANY_OF__IMPLY:
			getImply().clear();
			getImply().addAll((Collection<? extends IImply>)newValue);
			return;
		case IRegisterSequencePackage.ANY_OF__IS_REGISTER_SET:
			getIsRegisterSet().clear();
			getIsRegisterSet().addAll((Collection<? extends IIsRegisterSet>)newValue);
			return;
		case IRegisterSequencePackage.ANY_OF__IS_CONNECTED:
			getIsConnected().clear();
			getIsConnected().addAll((Collection<? extends IIsConnected>)newValue);
			return;
		case IRegisterSequencePackage.ANY_OF__IS_FUNCTIONAL_PROPERTY_SET:
			getIsFunctionalPropertySet().clear();
			getIsFunctionalPropertySet().addAll((Collection<? extends IIsFunctionalPropertyConfigured>)newValue);
			return;
		case IRegisterSequencePackage.ANY_OF__IS_ENUM_PROPERTY_SET:
			getIsEnumPropertySet().clear();
			getIsEnumPropertySet().addAll((Collection<? extends IIsEnumPropertySet>)newValue);
			return;
		case IRegisterSequencePackage.ANY_OF__IS_NUMERAL_PROPERTY_SET:
			getIsNumeralPropertySet().clear();
			getIsNumeralPropertySet().addAll((Collection<? extends IIsNumeralPropertySet>)newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Unsetting the group empties all kinds together because the typed lists are views of it,
	 * while unsetting one kind empties only that kind.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case IRegisterSequencePackage.ANY_OF__CONSTRAINT_EXPRESSION_ELEMENT:
			getConstraintExpressionElement().clear();
			return;
		case IRegisterSequencePackage.ANY_OF__ONE_OF:
			getOneOf().clear();
			return;
		case IRegisterSequencePackage.ANY_OF__ANY_OF:
			getAnyOf().clear();
			return;
		case IRegisterSequencePackage.ANY_OF__ALL_OF:
			getAllOf().clear();
			return;
		case IRegisterSequencePackage.ANY_OF__COUNT:
			getCount().clear();
			return;
		case IRegisterSequencePackage.ANY_OF__NOT:
			getNot().clear();
			return;
		case IRegisterSequencePackage.ANY_OF__IMPLY:
			getImply().clear();
			return;
		case IRegisterSequencePackage.ANY_OF__IS_REGISTER_SET:
			getIsRegisterSet().clear();
			return;
		case IRegisterSequencePackage.ANY_OF__IS_CONNECTED:
			getIsConnected().clear();
			return;
		case IRegisterSequencePackage.ANY_OF__IS_FUNCTIONAL_PROPERTY_SET:
			getIsFunctionalPropertySet().clear();
			return;
		case IRegisterSequencePackage.ANY_OF__IS_ENUM_PROPERTY_SET:
			getIsEnumPropertySet().clear();
			return;
		case IRegisterSequencePackage.ANY_OF__IS_NUMERAL_PROPERTY_SET:
			getIsNumeralPropertySet().clear();
			return;
		}
		super.eUnset(featureID);
	}

	/**
	 * The group case checks the field itself, so no map is created by asking. The per-kind cases
	 * use the getters and so create an empty map if none exists yet.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case IRegisterSequencePackage.ANY_OF__CONSTRAINT_EXPRESSION_ELEMENT:
			return constraintExpressionElement != null && !constraintExpressionElement.isEmpty();
		case IRegisterSequencePackage.ANY_OF__ONE_OF:
			return !getOneOf().isEmpty();
		case IRegisterSequencePackage.ANY_OF__ANY_OF:
			return !getAnyOf().isEmpty();
		case IRegisterSequencePackage.ANY_OF__ALL_OF:
			return !getAllOf().isEmpty();
		case IRegisterSequencePackage.ANY_OF__COUNT:
			return !getCount().isEmpty();
		case IRegisterSequencePackage.ANY_OF__NOT:
			return !getNot().isEmpty();
		case IRegisterSequencePackage.ANY_OF__IMPLY:
			return !getImply().isEmpty();
		case IRegisterSequencePackage.ANY_OF__IS_REGISTER_SET:
			return !getIsRegisterSet().isEmpty();
		case IRegisterSequencePackage.ANY_OF__IS_CONNECTED:
			return !getIsConnected().isEmpty();
		case IRegisterSequencePackage.ANY_OF__IS_FUNCTIONAL_PROPERTY_SET:
			return !getIsFunctionalPropertySet().isEmpty();
		case IRegisterSequencePackage.ANY_OF__IS_ENUM_PROPERTY_SET:
			return !getIsEnumPropertySet().isEmpty();
		case IRegisterSequencePackage.ANY_OF__IS_NUMERAL_PROPERTY_SET:
			return !getIsNumeralPropertySet().isEmpty();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Proxies get only the superclass text. Otherwise the field is appended as is, so an untouched
	 * object prints constraintExpressionElement: null.
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (constraintExpressionElement: ");
		result.append(constraintExpressionElement);
		result.append(')');
		return result.toString();
	}

} //AnyOfImpl
