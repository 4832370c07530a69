/*
 * Models a constraint expression that adds two things to the inherited conflict level and message.
 * The first is an ordered mix of nested constraint expressions of eleven kinds; the second is a
 * pair of optional BigInteger bounds, max and min. All nested children live in one lazily created
 * feature map, constraintExpressionElement, and each typed getter returns a live view filtered to
 * one kind, so children of different kinds keep their relative order. The reflective methods
 * switch on the feature ID, route each case to the matching getter or setter, and pass unknown IDs
 * up to the parent class.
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

import java.math.BigInteger;
import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Count</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>
 * {@link com.lorridor.core.cpumodel.emf.registersequence.impl.CountImpl#getConstraintExpressionElement
 * <em>Constraint Expression Element</em>}</li>
 * <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.CountImpl#getOneOf
 * <em>One Of</em>}</li>
 * <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.CountImpl#getAnyOf
 * <em>Any Of</em>}</li>
 * <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.CountImpl#getAllOf
 * <em>All Of</em>}</li>
 * <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.CountImpl#getCount
 * <em>Count</em>}</li>
 * <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.CountImpl#getNot
 * <em>Not</em>}</li>
 * <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.CountImpl#getImply
 * <em>Imply</em>}</li>
 * <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.CountImpl#getIsRegisterSet
 * <em>Is Register Set</em>}</li>
 * <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.CountImpl#getIsConnected
 * <em>Is Connected</em>}</li>
 * <li>
 * {@link com.lorridor.core.cpumodel.emf.registersequence.impl.CountImpl#getIsFunctionalPropertySet
 * <em>Is Functional Property Set</em>}</li>
 * <li>
 * {@link com.lorridor.core.cpumodel.emf.registersequence.impl.CountImpl#getIsEnumPropertySet
 * <em>Is Enum Property Set</em>}</li>
 * <li>
 * {@link com.lorridor.core.cpumodel.emf.registersequence.impl.CountImpl#getIsNumeralPropertySet
 * <em>Is Numeral Property Set</em>}</li>
 * <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.CountImpl#getMax
 * <em>Max</em>}</li>
 * <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.CountImpl#getMin
 * <em>Min</em>}</li>
 * </ul>
 * </p>
 */
public class CountImpl extends ConstraintExpressionImpl implements ICount {
	/**
	 * The cached value of the '{@link #getConstraintExpressionElement()
	 * <em>Constraint Expression Element</em>}' attribute list.
	 * 
	 * @see #getConstraintExpressionElement()
	 */
	protected FeatureMap constraintExpressionElement;

	/**
	 * The default value of the '{@link #getMax() <em>Max</em>}' attribute.
	 * 
	 * @see #getMax()
	 */
	protected static final BigInteger MAX_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getMax() <em>Max</em>}' attribute.
	 * 
	 * @see #getMax()
	 */
	protected BigInteger max = MAX_EDEFAULT;

	/**
	 * The default value of the '{@link #getMin() <em>Min</em>}' attribute.
	 * 
	 * @see #getMin()
	 */
	protected static final BigInteger MIN_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getMin() <em>Min</em>}' attribute.
	 * 
	 * @see #getMin()
	 */
	protected BigInteger min = MIN_EDEFAULT;

	protected CountImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IRegisterSequencePackage.Literals.COUNT;
	}

	/**
	 * The map is created on first use, with this object as owner and the element feature ID. Every
	 * typed getter below calls this method, so the first call to any of them allocates the map.
	 */
	public FeatureMap getConstraintExpressionElement() {
		if (constraintExpressionElement == null) {
			constraintExpressionElement = new BasicFeatureMap(this, IRegisterSequencePackage.COUNT__CONSTRAINT_EXPRESSION_ELEMENT);
		}
		return constraintExpressionElement;
	}

	public EList<IOneOf> getOneOf() {
		// Each of the eleven getters is a filtered view of the same map. An IOneOf added here also
		// appears in constraintExpressionElement, and removing it from the map removes it from
		// this list.
		return getConstraintExpressionElement().list(
				IRegisterSequencePackage.Literals.COUNT__ONE_OF);
	}

	public EList<IAnyOf> getAnyOf() {
		return getConstraintExpressionElement().list(
				IRegisterSequencePackage.Literals.COUNT__ANY_OF);
	}

	public EList<IAllOf> getAllOf() {
		return getConstraintExpressionElement().list(
				IRegisterSequencePackage.Literals.COUNT__ALL_OF);
	}

	public EList<ICount> getCount() {
		// The Count kind lets instances of this class nest inside one another, each with its own
		// element map and its own bounds.
		return getConstraintExpressionElement().list(
				IRegisterSequencePackage.Literals.COUNT__COUNT);
	}

	public EList<INot> getNot() {
		return getConstraintExpressionElement().list(
				IRegisterSequencePackage.Literals.COUNT__NOT);
	}

	public EList<IImply> getImply() {
		return getConstraintExpressionElement().list(
				IRegisterSequencePackage.Literals.COUNT__IMPLY);
	}

	public EList<IIsRegisterSet> getIsRegisterSet() {
		return getConstraintExpressionElement().list(
				IRegisterSequencePackage.Literals.COUNT__IS_REGISTER_SET);
	}

	public EList<IIsConnected> getIsConnected() {
		return getConstraintExpressionElement().list(
				IRegisterSequencePackage.Literals.COUNT__IS_CONNECTED);
	}

	public EList<IIsFunctionalPropertyConfigured> getIsFunctionalPropertySet() {
		// The getter name and the element type differ, but this list and the eGet, eSet and eUnset
		// cases all use the COUNT__IS_FUNCTIONAL_PROPERTY_SET feature ID.
		return getConstraintExpressionElement().list(
				IRegisterSequencePackage.Literals.COUNT__IS_FUNCTIONAL_PROPERTY_SET);
	}

	public EList<IIsEnumPropertySet> getIsEnumPropertySet() {
		return getConstraintExpressionElement().list(
				IRegisterSequencePackage.Literals.COUNT__IS_ENUM_PROPERTY_SET);
	}

	public EList<IIsNumeralPropertySet> getIsNumeralPropertySet() {
		return getConstraintExpressionElement().list(
				IRegisterSequencePackage.Literals.COUNT__IS_NUMERAL_PROPERTY_SET);
	}

	/**
	 * max and min are separate nullable fields outside the element map, so they never appear in
	 * constraintExpressionElement.
	 */
	public BigInteger getMax() {
		return max;
	}

	/**
	 * The value is stored as given, null included. This setter does not compare it with min.
	 */
	public void setMax(BigInteger newMax) {
		BigInteger oldMax = max;
		max = newMax;
		// Listeners see the old and new values in one SET notification. When no notification is
		// required, the change is silent.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					IRegisterSequencePackage.COUNT__MAX, oldMax, max));
	}

	public BigInteger getMin() {
		return min;
	}

	/**
	 * As with setMax, null is allowed and is the default, so setting null returns min to the state
	 * eIsSet reports as unset.
	 */
	public void setMin(BigInteger newMin) {
		BigInteger oldMin = min;
		min = newMin;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					IRegisterSequencePackage.COUNT__MIN, oldMin, min));
	}

	@SuppressWarnings("unchecked")
	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, NotificationChain msgs) {
		switch (featureID) {
		case IRegisterSequencePackage.COUNT__CONSTRAINT_EXPRESSION_ELEMENT:
			// The element map and the eleven views share entries. Whichever of these feature IDs a
			// contained child arrives under, removal takes it out of constraintExpressionElement.
			return ((InternalEList<?>) getConstraintExpressionElement())
					.basicRemove(otherEnd, msgs);
		case IRegisterSequencePackage.COUNT__ONE_OF:
			return ((InternalEList<?>) getOneOf()).basicRemove(otherEnd, msgs);
		case IRegisterSequencePackage.COUNT__ANY_OF:
			return ((InternalEList<?>) getAnyOf())
					.basicRemove(otherEnd, msgs);
		case IRegisterSequencePackage.COUNT__ALL_OF:
			return ((InternalEList<?>) getAllOf())
					.basicRemove(otherEnd, msgs);
		case IRegisterSequencePackage.COUNT__COUNT:
			return ((InternalEList<?>) getCount())
					.basicRemove(otherEnd, msgs);
		case IRegisterSequencePackage.COUNT__NOT:
			return ((InternalEList<?>) getNot()).basicRemove(otherEnd, msgs);
		case IRegisterSequencePackage.COUNT__IMPLY:
			return ((InternalEList<?>) getImply()).basicRemove(otherEnd, msgs);
		case IRegisterSequencePackage.COUNT__IS_REGISTER_SET:
			return ((InternalEList<?>) getIsRegisterSet()).basicRemove(
					otherEnd, msgs);
		case IRegisterSequencePackage.COUNT__IS_CONNECTED:
			return ((InternalEList<?>) getIsConnected()).basicRemove(otherEnd,
					msgs);
		case IRegisterSequencePackage.COUNT__IS_FUNCTIONAL_PROPERTY_SET:
			return ((InternalEList<?>) getIsFunctionalPropertySet())
					.basicRemove(otherEnd, msgs);
		case IRegisterSequencePackage.COUNT__IS_ENUM_PROPERTY_SET:
			return ((InternalEList<?>) getIsEnumPropertySet()).basicRemove(
					otherEnd, msgs);
		case IRegisterSequencePackage.COUNT__IS_NUMERAL_PROPERTY_SET:
			return ((InternalEList<?>) getIsNumeralPropertySet()).basicRemove(
					otherEnd, msgs);
		}
		// ConstraintExpressionImpl does not override this method, so other IDs go straight to the
		// handling inherited from EObjectImpl.
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * Each list case returns the live view, so a caller of eGet can change children through the
	 * result.
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case IRegisterSequencePackage.COUNT__CONSTRAINT_EXPRESSION_ELEMENT:
			// With coreType false, the map is returned through its wrapper rather than as the raw
			// FeatureMap.
			if (coreType)
				return getConstraintExpressionElement();
			return ((FeatureMap.Internal) getConstraintExpressionElement())
					.getWrapper();
		case IRegisterSequencePackage.COUNT__ONE_OF:
			return getOneOf();
		case IRegisterSequencePackage.COUNT__ANY_OF:
			return getAnyOf();
		case IRegisterSequencePackage.COUNT__ALL_OF:
			return getAllOf();
		case IRegisterSequencePackage.COUNT__COUNT:
			return getCount();
		case IRegisterSequencePackage.COUNT__NOT:
			return getNot();
		case IRegisterSequencePackage.COUNT__IMPLY:
			return getImply();
		case IRegisterSequencePackage.COUNT__IS_REGISTER_SET:
			return getIsRegisterSet();
		case IRegisterSequencePackage.COUNT__IS_CONNECTED:
			return getIsConnected();
		case IRegisterSequencePackage.COUNT__IS_FUNCTIONAL_PROPERTY_SET:
			return getIsFunctionalPropertySet();
		case IRegisterSequencePackage.COUNT__IS_ENUM_PROPERTY_SET:
			return getIsEnumPropertySet();
		case IRegisterSequencePackage.COUNT__IS_NUMERAL_PROPERTY_SET:
			return getIsNumeralPropertySet();
		// The bounds are returned as stored, so an unset bound comes back as null rather than
		// zero.
		case IRegisterSequencePackage.COUNT__MAX:
			return getMax();
		case IRegisterSequencePackage.COUNT__MIN:
			return getMin();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case IRegisterSequencePackage.COUNT__CONSTRAINT_EXPRESSION_ELEMENT:
			((FeatureMap.Internal) getConstraintExpressionElement()).set(newValue);
			return;
		case IRegisterSequencePackage.COUNT__ONE_OF:
			// Clear-then-add replaces only the one-of entries; children of the other ten kinds
			// stay in the map. newValue must be a Collection, or the unchecked cast throws
			// ClassCastException after the clear has already emptied this kind.
			getOneOf().clear();
			getOneOf().addAll((Collection<? extends IOneOf>) newValue);
			return;
		case IRegisterSequencePackage.COUNT__ANY_OF:
			getAnyOf().clear();
			getAnyOf().addAll((Collection<? extends IAnyOf>) newValue);
			return;
		case IRegisterSequencePackage.COUNT__ALL_OF:
			getAllOf().clear();
			getAllOf().addAll((Collection<? extends IAllOf>) newValue);
			return;
		case IRegisterSequencePackage.COUNT__COUNT:
			getCount().clear();
			getCount().addAll((Collection<? extends ICount>) newValue);
			return;
		case IRegisterSequencePackage.COUNT__NOT:
			getNot().clear();
			getNot().addAll((Collection<? extends INot>) newValue);
			return;
		case IRegisterSequencePackage.COUNT__IMPLY:
			getImply().clear();
			getImply().addAll((Collection<? extends IImply>) newValue);
			return;
		case IRegisterSequencePackage.COUNT__IS_REGISTER_SET:
			getIsRegisterSet().clear();
			// The same clear-then-add pattern applies to each remaining kind, and each case
			// touches only its own entries in the shared map.
			getIsRegisterSet().addAll(
					(Collection<? extends IIsRegisterSet>) newValue);
			return;
		case IRegisterSequencePackage.COUNT__IS_CONNECTED:
			getIsConnected().clear();
			getIsConnected().addAll(
					(Collection<? extends IIsConnected>) newValue);
			return;
		case IRegisterSequencePackage.COUNT__IS_FUNCTIONAL_PROPERTY_SET:
			getIsFunctionalPropertySet().clear();
			getIsFunctionalPropertySet()
					.addAll(
							(Collection<? extends IIsFunctionalPropertyConfigured>) newValue);
			return;
		case IRegisterSequencePackage.COUNT__IS_ENUM_PROPERTY_SET:
			getIsEnumPropertySet().clear();
			getIsEnumPropertySet().addAll(
					(Collection<? extends IIsEnumPropertySet>) newValue);
			return;
		case IRegisterSequencePackage.COUNT__IS_NUMERAL_PROPERTY_SET:
			getIsNumeralPropertySet().clear();
			getIsNumeralPropertySet().addAll(
					(Collection<? extends IIsNumeralPropertySet>) newValue);
			return;
		case IRegisterSequencePackage.COUNT__MAX:
			// A value that is not a BigInteger fails the cast with ClassCastException. Null is
			// accepted and clears the bound.
			setMax((BigInteger) newValue);
			return;
		case IRegisterSequencePackage.COUNT__MIN:
			setMin((BigInteger) newValue);
			return;
		}
		// Unknown IDs, including the conflict level and message, are set by
		// ConstraintExpressionImpl.eSet.
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
		case IRegisterSequencePackage.COUNT__CONSTRAINT_EXPRESSION_ELEMENT:
			// Clearing the map drops the children of all eleven kinds. Each per-kind case below
			// drops only that kind's entries.
			getConstraintExpressionElement().clear();
			return;
		case IRegisterSequencePackage.COUNT__ONE_OF:
			getOneOf().clear();
			return;
		case IRegisterSequencePackage.COUNT__ANY_OF:
			getAnyOf().clear();
			return;
		case IRegisterSequencePackage.COUNT__ALL_OF:
			getAllOf().clear();
			return;
		case IRegisterSequencePackage.COUNT__COUNT:
			getCount().clear();
			return;
		case IRegisterSequencePackage.COUNT__NOT:
			getNot().clear();
			return;
		case IRegisterSequencePackage.COUNT__IMPLY:
			getImply().clear();
			return;
		case IRegisterSequencePackage.COUNT__IS_REGISTER_SET:
			getIsRegisterSet().clear();
			return;
		case IRegisterSequencePackage.COUNT__IS_CONNECTED:
			getIsConnected().clear();
			return;
		case IRegisterSequencePackage.COUNT__IS_FUNCTIONAL_PROPERTY_SET:
			getIsFunctionalPropertySet().clear();
			return;
		case IRegisterSequencePackage.COUNT__IS_ENUM_PROPERTY_SET:
			getIsEnumPropertySet().clear();
			return;
		case IRegisterSequencePackage.COUNT__IS_NUMERAL_PROPERTY_SET:
			getIsNumeralPropertySet().clear();
			return;
		case IRegisterSequencePackage.COUNT__MAX:
			// Unsetting a bound stores the null default through the setter. This sends a SET
			// notification whose new value is null, not an UNSET notification.
			setMax(MAX_EDEFAULT);
			return;
		case IRegisterSequencePackage.COUNT__MIN:
			setMin(MIN_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case IRegisterSequencePackage.COUNT__CONSTRAINT_EXPRESSION_ELEMENT:
			// The field is read directly, so asking about an untouched object does not allocate a
			// map. The per-kind cases below call getters and do create it.
			return constraintExpressionElement != null
					&& !constraintExpressionElement.isEmpty();
		// Each per-kind case is true when at least one child of that kind exists. For example, a
		// map holding one INot and no IImply makes COUNT__NOT set and COUNT__IMPLY not set.
		case IRegisterSequencePackage.COUNT__ONE_OF:
			return !getOneOf().isEmpty();
		case IRegisterSequencePackage.COUNT__ANY_OF:
			return !getAnyOf().isEmpty();
		case IRegisterSequencePackage.COUNT__ALL_OF:
			return !getAllOf().isEmpty();
		case IRegisterSequencePackage.COUNT__COUNT:
			return !getCount().isEmpty();
		case IRegisterSequencePackage.COUNT__NOT:
			return !getNot().isEmpty();
		case IRegisterSequencePackage.COUNT__IMPLY:
			return !getImply().isEmpty();
		case IRegisterSequencePackage.COUNT__IS_REGISTER_SET:
			return !getIsRegisterSet().isEmpty();
		case IRegisterSequencePackage.COUNT__IS_CONNECTED:
			return !getIsConnected().isEmpty();
		case IRegisterSequencePackage.COUNT__IS_FUNCTIONAL_PROPERTY_SET:
			return !getIsFunctionalPropertySet().isEmpty();
		case IRegisterSequencePackage.COUNT__IS_ENUM_PROPERTY_SET:
			return !getIsEnumPropertySet().isEmpty();
		case IRegisterSequencePackage.COUNT__IS_NUMERAL_PROPERTY_SET:
			return !getIsNumeralPropertySet().isEmpty();
		case IRegisterSequencePackage.COUNT__MAX:
			// Because the default is null, this is just max != null. setMax(BigInteger.ZERO)
			// counts as set; only null counts as unset.
			return MAX_EDEFAULT == null ? max != null : !MAX_EDEFAULT
					.equals(max);
		case IRegisterSequencePackage.COUNT__MIN:
			return MIN_EDEFAULT == null ? min != null : !MIN_EDEFAULT
					.equals(min);
		}
		// Feature IDs not handled here, such as the conflict level and message, fall through to
		// ConstraintExpressionImpl.eIsSet.
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (constraintExpressionElement: ");
		// The element map prints as null if no getter has ever created it, and unset bounds also
		// print as null.
		result.append(constraintExpressionElement);
		result.append(", max: ");
		result.append(max);
		result.append(", min: ");
		result.append(min);
		result.append(')');
		return result.toString();
	}

}
