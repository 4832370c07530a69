/*
 * Represents a "one of" constraint expression whose child expressions of all eleven kinds live
 * together in a single lazily created feature map, in the order they were added. Each typed getter
 * returns a view of that map that is filtered to one child feature, so adding or removing through
 * any view changes the shared map. The reflective methods eGet, eSet, eUnset, eIsSet and
 * eInverseRemove map each feature ID to the matching view. IDs they do not recognise go to the
 * superclass.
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

/**
 * An implementation of the model object '<em><b>One Of</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.OneOfImpl#getConstraintExpressionElement <em>Constraint Expression Element</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.OneOfImpl#getOneOf <em>One Of</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.OneOfImpl#getAnyOf <em>Any Of</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.OneOfImpl#getAllOf <em>All Of</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.OneOfImpl#getCount <em>Count</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.OneOfImpl#getNot <em>Not</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.OneOfImpl#getImply <em>Imply</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.OneOfImpl#getIsRegisterSet <em>Is Register Set</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.OneOfImpl#getIsConnected <em>Is Connected</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.OneOfImpl#getIsFunctionalPropertySet <em>Is Functional Property Set</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.OneOfImpl#getIsEnumPropertySet <em>Is Enum Property Set</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.OneOfImpl#getIsNumeralPropertySet <em>Is Numeral Property Set</em>}</li>
 * </ul>
 */
public class OneOfImpl extends ConstraintExpressionImpl implements IOneOf {
	/**
	 * The cached value of the '{@link #getConstraintExpressionElement() <em>Constraint Expression Element</em>}' attribute list.
	 * @see #getConstraintExpressionElement()
	 */
	protected FeatureMap constraintExpressionElement;

	/**
	 * Protected, so instances come from the package's factory, which keeps them tied to the ONE_OF
	 * EClass returned below.
	 */
	protected OneOfImpl() {
		super();
	}

	/**
	 * The reflective methods of the EMF base classes use this EClass to find the features and
	 * their IDs, so it must match the IDs handled in the switches below.
	 */
	@Override
	protected EClass eStaticClass() {
		return IRegisterSequencePackage.Literals.ONE_OF;
	}

	/**
	 * Every typed getter, and every reflective method except eIsSet on the map feature and
	 * toString, goes through here, so the feature map is always created before any child list is
	 * used.
	 */
	public FeatureMap getConstraintExpressionElement() {
		// The map is created on first access, so an expression that was never populated holds no
		// map. Calling any getter, even a read-only one like those used by eIsSet, creates it as a
		// side effect.
		if (constraintExpressionElement == null) {
			constraintExpressionElement = new BasicFeatureMap(this, IRegisterSequencePackage.ONE_OF__CONSTRAINT_EXPRESSION_ELEMENT);
		}
		return constraintExpressionElement;
	}

	/**
	 * Returns a live view of only the ONE_OF entries in the shared map. For a map holding [OneOf
	 * a, Not b, OneOf c], this returns [a, c], and adding d here appends a OneOf entry after c in
	 * the map.
	 */
	public EList<IOneOf> getOneOf() {
		return getConstraintExpressionElement().list(IRegisterSequencePackage.Literals.ONE_OF__ONE_OF);
	}

	public EList<IAnyOf> getAnyOf() {
		return getConstraintExpressionElement().list(IRegisterSequencePackage.Literals.ONE_OF__ANY_OF);
	}

	public EList<IAllOf> getAllOf() {
		return getConstraintExpressionElement().list(IRegisterSequencePackage.Literals.ONE_OF__ALL_OF);
	}

	public EList<ICount> getCount() {
		return getConstraintExpressionElement().list(IRegisterSequencePackage.Literals.ONE_OF__COUNT);
	}

	public EList<INot> getNot() {
		return getConstraintExpressionElement().list(IRegisterSequencePackage.Literals.ONE_OF__NOT);
	}

	public EList<IImply> getImply() {
		return getConstraintExpressionElement().list(IRegisterSequencePackage.Literals.ONE_OF__IMPLY);
	}

	public EList<IIsRegisterSet> getIsRegisterSet() {
		return getConstraintExpressionElement().list(IRegisterSequencePackage.Literals.ONE_OF__IS_REGISTER_SET);
	}

	public EList<IIsConnected> getIsConnected() {
		return getConstraintExpressionElement().list(IRegisterSequencePackage.Literals.ONE_OF__IS_CONNECTED);
	}

	/**
	 * The element type here is IIsFunctionalPropertyConfigured, so eSet below casts to that type
	 * for this feature.
	 */
	public EList<IIsFunctionalPropertyConfigured> getIsFunctionalPropertySet() {
		return getConstraintExpressionElement().list(IRegisterSequencePackage.Literals.ONE_OF__IS_FUNCTIONAL_PROPERTY_SET);
	}

	public EList<IIsEnumPropertySet> getIsEnumPropertySet() {
		return getConstraintExpressionElement().list(IRegisterSequencePackage.Literals.ONE_OF__IS_ENUM_PROPERTY_SET);
	}

	public EList<IIsNumeralPropertySet> getIsNumeralPropertySet() {
		return getConstraintExpressionElement().list(IRegisterSequencePackage.Literals.ONE_OF__IS_NUMERAL_PROPERTY_SET);
	}

	/**
	 * Called when a child held in one of these lists is detached from this object from the other
	 * side, for example when it is moved to another container. It routes the removal to the list
	 * that owns that feature ID.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IRegisterSequencePackage.ONE_OF__CONSTRAINT_EXPRESSION_ELEMENT:
				// basicRemove takes the child out without starting another inverse callback, and
				// adds its notifications to msgs for the caller to dispatch.
				return ((InternalEList<?>)getConstraintExpressionElement()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.ONE_OF__ONE_OF:
				// Removing through a filtered view also deletes the matching entry from the shared
				// feature map, so the map and every view stay in step.
				return ((InternalEList<?>)getOneOf()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.ONE_OF__ANY_OF:
				return ((InternalEList<?>)getAnyOf()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.ONE_OF__ALL_OF:
				return ((InternalEList<?>)getAllOf()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.ONE_OF__COUNT:
				return ((InternalEList<?>)getCount()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.ONE_OF__NOT:
				return ((InternalEList<?>)getNot()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.ONE_OF__IMPLY:
				return ((InternalEList<?>)getImply()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.ONE_OF__IS_REGISTER_SET:
				return ((InternalEList<?>)getIsRegisterSet()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.ONE_OF__IS_CONNECTED:
				return ((InternalEList<?>)getIsConnected()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.ONE_OF__IS_FUNCTIONAL_PROPERTY_SET:
				return ((InternalEList<?>)getIsFunctionalPropertySet()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.ONE_OF__IS_ENUM_PROPERTY_SET:
				return ((InternalEList<?>)getIsEnumPropertySet()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.ONE_OF__IS_NUMERAL_PROPERTY_SET:
				return ((InternalEList<?>)getIsNumeralPropertySet()).basicRemove(otherEnd, msgs);
		}
		// Any feature ID not listed above belongs to an inherited feature, so the superclass
		// handles it.
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * The resolve flag has no effect on these features, since each case returns a list or the map
	 * as it is.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IRegisterSequencePackage.ONE_OF__CONSTRAINT_EXPRESSION_ELEMENT:
				// With coreType set, callers get the raw FeatureMap. Otherwise they get its
				// wrapper, the list form that the reflective API expects for this feature.
				if (coreType) return getConstraintExpressionElement();
				return ((FeatureMap.Internal)getConstraintExpressionElement()).getWrapper();
			case IRegisterSequencePackage.ONE_OF__ONE_OF:
				return getOneOf();
			case IRegisterSequencePackage.ONE_OF__ANY_OF:
				return getAnyOf();
			case IRegisterSequencePackage.ONE_OF__ALL_OF:
				return getAllOf();
			case IRegisterSequencePackage.ONE_OF__COUNT:
				return getCount();
			case IRegisterSequencePackage.ONE_OF__NOT:
				return getNot();
			case IRegisterSequencePackage.ONE_OF__IMPLY:
				return getImply();
			case IRegisterSequencePackage.ONE_OF__IS_REGISTER_SET:
				return getIsRegisterSet();
			case IRegisterSequencePackage.ONE_OF__IS_CONNECTED:
				return getIsConnected();
			case IRegisterSequencePackage.ONE_OF__IS_FUNCTIONAL_PROPERTY_SET:
				return getIsFunctionalPropertySet();
			case IRegisterSequencePackage.ONE_OF__IS_ENUM_PROPERTY_SET:
				return getIsEnumPropertySet();
			case IRegisterSequencePackage.ONE_OF__IS_NUMERAL_PROPERTY_SET:
				return getIsNumeralPropertySet();
		}
		// Feature IDs not handled by this class are delegated so that inherited features can still
		// be read reflectively.
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * The unchecked casts rely on the caller passing a collection of the element type that belongs
	 * to the feature ID.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IRegisterSequencePackage.ONE_OF__CONSTRAINT_EXPRESSION_ELEMENT:
				((FeatureMap.Internal)getConstraintExpressionElement()).set(newValue);
				return;
			// Replaces the whole list: the clear runs first, so if newValue is not a Collection
			// the cast fails only after the old children are gone, and the list is left empty.
			case IRegisterSequencePackage.ONE_OF__ONE_OF:
				// Clearing through the view removes only ONE_OF entries. Children of other kinds
				// stay in the map in their current order.
				getOneOf().clear();
				getOneOf().addAll((Collection<? extends IOneOf>)newValue);
				return;
			case IRegisterSequencePackage.ONE_OF__ANY_OF:
				getAnyOf().clear();
				getAnyOf().addAll((Collection<? extends IAnyOf>)newValue);
				return;
			case IRegisterSequencePackage.ONE_OF__ALL_OF:
				getAllOf().clear();
				getAllOf().addAll((Collection<? extends IAllOf>)newValue);
				return;
			case IRegisterSequencePackage.ONE_OF__COUNT:
				getCount().clear();
				getCount().addAll((Collection<? extends ICount>)newValue);
				return;
			case IRegisterSequencePackage.ONE_OF__NOT:
				getNot().clear();
				getNot().addAll((Collection<? extends INot>)newValue);
				return;
			case IRegisterSequencePackage.ONE_OF__IMPLY:
				getImply().clear();
				getImply().addAll((Collection<? extends IImply>)newValue);
				return;
			case IRegisterSequencePackage.ONE_OF__IS_REGISTER_SET:
				getIsRegisterSet().clear();
				getIsRegisterSet().addAll((Collection<? extends IIsRegisterSet>)newValue);
				return;
			case IRegisterSequencePackage.ONE_OF__IS_CONNECTED:
				getIsConnected().clear();
				getIsConnected().addAll((Collection<? extends IIsConnected>)newValue);
				return;
			case IRegisterSequencePackage.ONE_OF__IS_FUNCTIONAL_PROPERTY_SET:
				getIsFunctionalPropertySet().clear();
				getIsFunctionalPropertySet().addAll((Collection<? extends IIsFunctionalPropertyConfigured>)newValue);
				return;
			case IRegisterSequencePackage.ONE_OF__IS_ENUM_PROPERTY_SET:
				getIsEnumPropertySet().clear();
				getIsEnumPropertySet().addAll((Collection<? extends IIsEnumPropertySet>)newValue);
				return;
			case IRegisterSequencePackage.ONE_OF__IS_NUMERAL_PROPERTY_SET:
				getIsNumeralPropertySet().clear();
				getIsNumeralPropertySet().addAll((Collection<? extends IIsNumeralPropertySet>)newValue);
				return;
		}
		// IDs not matched above are passed on so inherited features can be set.
		super.eSet(featureID, newValue);
	}

	/**
	 * Unsetting means emptying. An empty list and an unset feature look the same to eIsSet.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IRegisterSequencePackage.ONE_OF__CONSTRAINT_EXPRESSION_ELEMENT:
				// Clearing the map itself removes the children of every kind at once, because all
				// the typed views read from it.
				getConstraintExpressionElement().clear();
				return;
			case IRegisterSequencePackage.ONE_OF__ONE_OF:
				// Only ONE_OF entries are removed. With [OneOf a, Not b, OneOf c] in the map, this
				// leaves [b].
				getOneOf().clear();
				return;
			case IRegisterSequencePackage.ONE_OF__ANY_OF:
				getAnyOf().clear();
				return;
			case IRegisterSequencePackage.ONE_OF__ALL_OF:
				getAllOf().clear();
				return;
			case IRegisterSequencePackage.ONE_OF__COUNT:
				getCount().clear();
				return;
			case IRegisterSequencePackage.ONE_OF__NOT:
				getNot().clear();
				return;
			case IRegisterSequencePackage.ONE_OF__IMPLY:
				getImply().clear();
				return;
			case IRegisterSequencePackage.ONE_OF__IS_REGISTER_SET:
				getIsRegisterSet().clear();
				return;
			case IRegisterSequencePackage.ONE_OF__IS_CONNECTED:
				getIsConnected().clear();
				return;
			case IRegisterSequencePackage.ONE_OF__IS_FUNCTIONAL_PROPERTY_SET:
				getIsFunctionalPropertySet().clear();
				return;
			case IRegisterSequencePackage.ONE_OF__IS_ENUM_PROPERTY_SET:
				getIsEnumPropertySet().clear();
				return;
			case IRegisterSequencePackage.ONE_OF__IS_NUMERAL_PROPERTY_SET:
				getIsNumeralPropertySet().clear();
				return;
		}
		// Inherited features are reset by the superclass.
		super.eUnset(featureID);
	}

	/**
	 * A feature counts as set exactly when it holds at least one entry. There is no separate set
	 * flag, so an empty list reads as unset.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IRegisterSequencePackage.ONE_OF__CONSTRAINT_EXPRESSION_ELEMENT:
				// Reads the field directly, so checking the map feature never creates the map, and
				// a never-used map reports false.
				return constraintExpressionElement != null && !constraintExpressionElement.isEmpty();
			case IRegisterSequencePackage.ONE_OF__ONE_OF:
				// Unlike the case above, this goes through the getter and so creates the map if it
				// is still null. For [Not b] the result is false, while the NOT case returns true.
				return !getOneOf().isEmpty();
			case IRegisterSequencePackage.ONE_OF__ANY_OF:
				return !getAnyOf().isEmpty();
			case IRegisterSequencePackage.ONE_OF__ALL_OF:
				return !getAllOf().isEmpty();
			case IRegisterSequencePackage.ONE_OF__COUNT:
				return !getCount().isEmpty();
			case IRegisterSequencePackage.ONE_OF__NOT:
				return !getNot().isEmpty();
			case IRegisterSequencePackage.ONE_OF__IMPLY:
				return !getImply().isEmpty();
			case IRegisterSequencePackage.ONE_OF__IS_REGISTER_SET:
				return !getIsRegisterSet().isEmpty();
			case IRegisterSequencePackage.ONE_OF__IS_CONNECTED:
				return !getIsConnected().isEmpty();
			case IRegisterSequencePackage.ONE_OF__IS_FUNCTIONAL_PROPERTY_SET:
				return !getIsFunctionalPropertySet().isEmpty();
			case IRegisterSequencePackage.ONE_OF__IS_ENUM_PROPERTY_SET:
				return !getIsEnumPropertySet().isEmpty();
			case IRegisterSequencePackage.ONE_OF__IS_NUMERAL_PROPERTY_SET:
				return !getIsNumeralPropertySet().isEmpty();
		}
		// Inherited features report their own set state.
		return super.eIsSet(featureID);
	}

	/**
	 * The map's contents are appended without calling the lazy getter, so printing never creates
	 * the map.
	 */
	@Override
	public String toString() {
		// A proxy has not been resolved and has no loaded contents, so only the base description
		// is returned.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (constraintExpressionElement: ");
		// A never-used expression prints "null" here, while one that was populated and later
		// emptied prints the empty map.
		result.append(constraintExpressionElement);
		result.append(')');
		return result.toString();
	}

} //OneOfImpl
