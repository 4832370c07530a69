/*
 * Represents an implication node in a constraint expression tree, whose child expressions of all
 * kinds sit in one feature map. Each typed getter such as getOneOf or getImply returns a view of
 * that map filtered to one feature, so reading or changing a view reads or changes the shared map,
 * and children of different kinds keep one common order. Because getImply and getNot hold further
 * expressions, nodes can nest to any depth. The reflective eGet, eSet, eUnset, eIsSet and
 * eInverseRemove pick the map or one of its views by feature ID, and toString prints the map's
 * contents.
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
 * An implementation of the model object '<em><b>Imply</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ImplyImpl#getConstraintExpressionElement <em>Constraint Expression Element</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ImplyImpl#getOneOf <em>One Of</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ImplyImpl#getAnyOf <em>Any Of</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ImplyImpl#getAllOf <em>All Of</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ImplyImpl#getCount <em>Count</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ImplyImpl#getNot <em>Not</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ImplyImpl#getImply <em>Imply</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ImplyImpl#getIsRegisterSet <em>Is Register Set</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ImplyImpl#getIsConnected <em>Is Connected</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ImplyImpl#getIsFunctionalPropertySet <em>Is Functional Property Set</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ImplyImpl#getIsEnumPropertySet <em>Is Enum Property Set</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ImplyImpl#getIsNumeralPropertySet <em>Is Numeral Property Set</em>}</li>
 * </ul>
 */
public class ImplyImpl extends ConstraintExpressionImpl implements IImply {
  /**
   * The cached value of the '{@link #getConstraintExpressionElement() <em>Constraint Expression Element</em>}' attribute list.
   * @see #getConstraintExpressionElement()
   */
  protected FeatureMap constraintExpressionElement;

  /**
   * Protected, so only subclasses and code in this package can create instances; the feature map
   * starts out null and is built on first use.
   */
  protected ImplyImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    // The feature IDs in the switches below belong to this class's metadata, so this literal and
    // those IDs have to describe the same class.
    return IRegisterSequencePackage.Literals.IMPLY;
  }

  @Override
  public FeatureMap getConstraintExpressionElement() {
    // Built on first call, so the typed getters, which all go through here, never see a null map;
    // eIsSet reads the field first for the map feature so that a query alone does not create it.
    if (constraintExpressionElement == null) {
      // The map is tied to this object and to the map feature's ID, so entries added through any
      // view are contained by this object and notifications name the map feature.
      constraintExpressionElement = new BasicFeatureMap(this, IRegisterSequencePackage.IMPLY__CONSTRAINT_EXPRESSION_ELEMENT);
    }
    return constraintExpressionElement;
  }

  @Override
  public EList<IOneOf> getOneOf() {
    // The returned list is a live view: adding to it adds an entry for this feature to the shared
    // map, and removing from it removes only that entry, leaving children of other kinds in place.
    return getConstraintExpressionElement().list(IRegisterSequencePackage.Literals.IMPLY__ONE_OF);
  }

  @Override
  public EList<IAnyOf> getAnyOf() {
    return getConstraintExpressionElement().list(IRegisterSequencePackage.Literals.IMPLY__ANY_OF);
  }

  @Override
  public EList<IAllOf> getAllOf() {
    return getConstraintExpressionElement().list(IRegisterSequencePackage.Literals.IMPLY__ALL_OF);
  }

  @Override
  public EList<ICount> getCount() {
    return getConstraintExpressionElement().list(IRegisterSequencePackage.Literals.IMPLY__COUNT);
  }

  @Override
  public EList<INot> getNot() {
    return getConstraintExpressionElement().list(IRegisterSequencePackage.Literals.IMPLY__NOT);
  }

  @Override
  public EList<IImply> getImply() {
    // Implications can hold further implications, so the element type of this view is the same
    // interface this class implements.
    return getConstraintExpressionElement().list(IRegisterSequencePackage.Literals.IMPLY__IMPLY);
  }

  @Override
  public EList<IIsRegisterSet> getIsRegisterSet() {
    return getConstraintExpressionElement().list(IRegisterSequencePackage.Literals.IMPLY__IS_REGISTER_SET);
  }

  @Override
  public EList<IIsConnected> getIsConnected() {
    return getConstraintExpressionElement().list(IRegisterSequencePackage.Literals.IMPLY__IS_CONNECTED);
  }

  @Override
  public EList<IIsFunctionalPropertyConfigured> getIsFunctionalPropertySet() {
    // The getter name and element type differ here; the view is still chosen only by the feature
    // literal passed to list, so keep that literal in step with the getter if either changes.
    return getConstraintExpressionElement().list(IRegisterSequencePackage.Literals.IMPLY__IS_FUNCTIONAL_PROPERTY_SET);
  }

  @Override
  public EList<IIsEnumPropertySet> getIsEnumPropertySet() {
    return getConstraintExpressionElement().list(IRegisterSequencePackage.Literals.IMPLY__IS_ENUM_PROPERTY_SET);
  }

  @Override
  public EList<IIsNumeralPropertySet> getIsNumeralPropertySet() {
    return getConstraintExpressionElement().list(IRegisterSequencePackage.Literals.IMPLY__IS_NUMERAL_PROPERTY_SET);
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    // Reached from a child that is leaving this object; each branch removes it without calling
    // back into the child and returns the chain for the caller to dispatch.
    switch (featureID) {
      case IRegisterSequencePackage.IMPLY__CONSTRAINT_EXPRESSION_ELEMENT:
        // Removing from the map directly covers any child, whatever kind it is stored under.
        return ((InternalEList<?>)getConstraintExpressionElement()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.IMPLY__ONE_OF:
        // The view cases remove through the filtered list, which takes the entry out of the same
        // underlying map as the case above.
        return ((InternalEList<?>)getOneOf()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.IMPLY__ANY_OF:
        return ((InternalEList<?>)getAnyOf()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.IMPLY__ALL_OF:
        return ((InternalEList<?>)getAllOf()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.IMPLY__COUNT:
        return ((InternalEList<?>)getCount()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.IMPLY__NOT:
        return ((InternalEList<?>)getNot()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.IMPLY__IMPLY:
        return ((InternalEList<?>)getImply()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.IMPLY__IS_REGISTER_SET:
        return ((InternalEList<?>)getIsRegisterSet()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.IMPLY__IS_CONNECTED:
        return ((InternalEList<?>)getIsConnected()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.IMPLY__IS_FUNCTIONAL_PROPERTY_SET:
        return ((InternalEList<?>)getIsFunctionalPropertySet()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.IMPLY__IS_ENUM_PROPERTY_SET:
        return ((InternalEList<?>)getIsEnumPropertySet()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.IMPLY__IS_NUMERAL_PROPERTY_SET:
        return ((InternalEList<?>)getIsNumeralPropertySet()).basicRemove(otherEnd, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case IRegisterSequencePackage.IMPLY__CONSTRAINT_EXPRESSION_ELEMENT:
        // Core callers get the feature map itself; other callers get the wrapper the map provides
        // through FeatureMap.Internal.
        if (coreType) return getConstraintExpressionElement();
        return ((FeatureMap.Internal)getConstraintExpressionElement()).getWrapper();
      case IRegisterSequencePackage.IMPLY__ONE_OF:
        // Each typed case returns a live view, so a reflective read also builds the map if it did
        // not exist yet.
        return getOneOf();
      case IRegisterSequencePackage.IMPLY__ANY_OF:
        return getAnyOf();
      case IRegisterSequencePackage.IMPLY__ALL_OF:
        return getAllOf();
      case IRegisterSequencePackage.IMPLY__COUNT:
        return getCount();
      case IRegisterSequencePackage.IMPLY__NOT:
        return getNot();
      case IRegisterSequencePackage.IMPLY__IMPLY:
        return getImply();
      case IRegisterSequencePackage.IMPLY__IS_REGISTER_SET:
        return getIsRegisterSet();
      case IRegisterSequencePackage.IMPLY__IS_CONNECTED:
        return getIsConnected();
      case IRegisterSequencePackage.IMPLY__IS_FUNCTIONAL_PROPERTY_SET:
        return getIsFunctionalPropertySet();
      case IRegisterSequencePackage.IMPLY__IS_ENUM_PROPERTY_SET:
        return getIsEnumPropertySet();
      case IRegisterSequencePackage.IMPLY__IS_NUMERAL_PROPERTY_SET:
        return getIsNumeralPropertySet();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      // Replaces the whole map content in one call, covering entries of every child kind at once.
      case IRegisterSequencePackage.IMPLY__CONSTRAINT_EXPRESSION_ELEMENT:
        ((FeatureMap.Internal)getConstraintExpressionElement()).set(newValue);
        return;
      case IRegisterSequencePackage.IMPLY__ONE_OF:
        // Clearing a view removes only entries of this feature, so other kinds of children stay in
        // the map; the new elements are then added through the same view. A newValue that is not a
        // Collection throws ClassCastException after the clear has already run.
        getOneOf().clear();
        getOneOf().addAll((Collection<? extends IOneOf>)newValue);
        return;
      case IRegisterSequencePackage.IMPLY__ANY_OF:
        getAnyOf().clear();
        getAnyOf().addAll((Collection<? extends IAnyOf>)newValue);
        return;
      case IRegisterSequencePackage.IMPLY__ALL_OF:
        getAllOf().clear();
        getAllOf().addAll((Collection<? extends IAllOf>)newValue);
        return;
      case IRegisterSequencePackage.IMPLY__COUNT:
        getCount().clear();
        getCount().addAll((Collection<? extends ICount>)newValue);
        return;
      case IRegisterSequencePackage.IMPLY__NOT:
        getNot().clear();
        getNot().addAll((Collection<? extends INot>)newValue);
        return;
      case IRegisterSequencePackage.IMPLY__IMPLY:
        getImply().clear();
        getImply().addAll((Collection<? extends IImply>)newValue);
        return;
      case IRegisterSequencePackage.IMPLY__IS_REGISTER_SET:
        getIsRegisterSet().clear();
        getIsRegisterSet().addAll((Collection<? extends IIsRegisterSet>)newValue);
        return;
      case IRegisterSequencePackage.IMPLY__IS_CONNECTED:
        getIsConnected().clear();
        getIsConnected().addAll((Collection<? extends IIsConnected>)newValue);
        return;
      case IRegisterSequencePackage.IMPLY__IS_FUNCTIONAL_PROPERTY_SET:
        getIsFunctionalPropertySet().clear();
        getIsFunctionalPropertySet().addAll((Collection<? extends IIsFunctionalPropertyConfigured>)newValue);
        return;
      case IRegisterSequencePackage.IMPLY__IS_ENUM_PROPERTY_SET:
        getIsEnumPropertySet().clear();
        getIsEnumPropertySet().addAll((Collection<? extends IIsEnumPropertySet>)newValue);
        return;
      case IRegisterSequencePackage.IMPLY__IS_NUMERAL_PROPERTY_SET:
        getIsNumeralPropertySet().clear();
        getIsNumeralPropertySet().addAll((Collection<? extends IIsNumeralPropertySet>)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case IRegisterSequencePackage.IMPLY__CONSTRAINT_EXPRESSION_ELEMENT:
        // Clearing the map removes children of every kind, because all typed views read from it.
        getConstraintExpressionElement().clear();
        return;
      case IRegisterSequencePackage.IMPLY__ONE_OF:
        // Clearing one view leaves entries of the other features in the map, so the map feature
        // can still be set afterwards.
        getOneOf().clear();
        return;
      case IRegisterSequencePackage.IMPLY__ANY_OF:
        getAnyOf().clear();
        return;
      case IRegisterSequencePackage.IMPLY__ALL_OF:
        getAllOf().clear();
        return;
      case IRegisterSequencePackage.IMPLY__COUNT:
        getCount().clear();
        return;
      case IRegisterSequencePackage.IMPLY__NOT:
        getNot().clear();
        return;
      case IRegisterSequencePackage.IMPLY__IMPLY:
        getImply().clear();
        return;
      case IRegisterSequencePackage.IMPLY__IS_REGISTER_SET:
        getIsRegisterSet().clear();
        return;
      case IRegisterSequencePackage.IMPLY__IS_CONNECTED:
        getIsConnected().clear();
        return;
      case IRegisterSequencePackage.IMPLY__IS_FUNCTIONAL_PROPERTY_SET:
        getIsFunctionalPropertySet().clear();
        return;
      case IRegisterSequencePackage.IMPLY__IS_ENUM_PROPERTY_SET:
        getIsEnumPropertySet().clear();
        return;
      case IRegisterSequencePackage.IMPLY__IS_NUMERAL_PROPERTY_SET:
        getIsNumeralPropertySet().clear();
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case IRegisterSequencePackage.IMPLY__CONSTRAINT_EXPRESSION_ELEMENT:
        // A map that was never created and an empty map both count as unset.
        return constraintExpressionElement != null && !constraintExpressionElement.isEmpty();
      case IRegisterSequencePackage.IMPLY__ONE_OF:
        // Each view case calls its getter, which builds the map if needed, and reports set when at
        // least one entry of this feature exists.
        return !getOneOf().isEmpty();
      case IRegisterSequencePackage.IMPLY__ANY_OF:
        return !getAnyOf().isEmpty();
      case IRegisterSequencePackage.IMPLY__ALL_OF:
        return !getAllOf().isEmpty();
      case IRegisterSequencePackage.IMPLY__COUNT:
        return !getCount().isEmpty();
      case IRegisterSequencePackage.IMPLY__NOT:
        return !getNot().isEmpty();
      case IRegisterSequencePackage.IMPLY__IMPLY:
        return !getImply().isEmpty();
      case IRegisterSequencePackage.IMPLY__IS_REGISTER_SET:
        return !getIsRegisterSet().isEmpty();
      case IRegisterSequencePackage.IMPLY__IS_CONNECTED:
        return !getIsConnected().isEmpty();
      case IRegisterSequencePackage.IMPLY__IS_FUNCTIONAL_PROPERTY_SET:
        return !getIsFunctionalPropertySet().isEmpty();
      case IRegisterSequencePackage.IMPLY__IS_ENUM_PROPERTY_SET:
        return !getIsEnumPropertySet().isEmpty();
      case IRegisterSequencePackage.IMPLY__IS_NUMERAL_PROPERTY_SET:
        return !getIsNumeralPropertySet().isEmpty();
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString() {
    // A proxy returns only the inherited text, so printing it does not touch the child map.
    if (eIsProxy()) return super.toString();

    StringBuilder result = new StringBuilder(super.toString());
    result.append(" (constraintExpressionElement: ");
    // The map prints its own entries, or null if it was never created.
    result.append(constraintExpressionElement);
    result.append(')');
    return result.toString();
  }

} //ImplyImpl
