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

  protected ImplyImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    return IRegisterSequencePackage.Literals.IMPLY;
  }

  @Override
  public FeatureMap getConstraintExpressionElement() {
    if (constraintExpressionElement == null) {
      // One map under feature ID 2 holds every child expression of all kinds in a single sequence.
      // The typed getters below are views of it, so adding through getNot() adds an entry here.
      // The order across kinds exists only in this map.
      constraintExpressionElement = new BasicFeatureMap(this, 2);
    }
    return constraintExpressionElement;
  }

  @Override
  public EList<IOneOf> getOneOf() {
    // Each getter returns a live view filtered to one feature, with no storage of its own, so it
    // can be called freely.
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
    // IDs 2 to 13 belong to this class, and any other ID goes to the superclass.
    switch (featureID) {
      case 2:
        // Removing through the map or through a typed view removes the same single entry.
        return ((InternalEList<?>)getConstraintExpressionElement()).basicRemove(otherEnd, msgs);
      case 3:
        return ((InternalEList<?>)getOneOf()).basicRemove(otherEnd, msgs);
      case 4:
        return ((InternalEList<?>)getAnyOf()).basicRemove(otherEnd, msgs);
      case 5:
        return ((InternalEList<?>)getAllOf()).basicRemove(otherEnd, msgs);
      case 6:
        return ((InternalEList<?>)getCount()).basicRemove(otherEnd, msgs);
      case 7:
        return ((InternalEList<?>)getNot()).basicRemove(otherEnd, msgs);
      case 8:
        return ((InternalEList<?>)getImply()).basicRemove(otherEnd, msgs);
      case 9:
        return ((InternalEList<?>)getIsRegisterSet()).basicRemove(otherEnd, msgs);
      case 10:
        return ((InternalEList<?>)getIsConnected()).basicRemove(otherEnd, msgs);
      case 11:
        return ((InternalEList<?>)getIsFunctionalPropertySet()).basicRemove(otherEnd, msgs);
      case 12:
        return ((InternalEList<?>)getIsEnumPropertySet()).basicRemove(otherEnd, msgs);
      case 13:
        return ((InternalEList<?>)getIsNumeralPropertySet()).basicRemove(otherEnd, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case 2:
        // A core-type caller gets the raw feature map, and any other caller gets its wrapper.
        if (coreType) return getConstraintExpressionElement();
        return ((FeatureMap.Internal)getConstraintExpressionElement()).getWrapper();
      case 3:
        return getOneOf();
      case 4:
        return getAnyOf();
      case 5:
        return getAllOf();
      case 6:
        return getCount();
      case 7:
        return getNot();
      case 8:
        return getImply();
      case 9:
        return getIsRegisterSet();
      case 10:
        return getIsConnected();
      case 11:
        return getIsFunctionalPropertySet();
      case 12:
        return getIsEnumPropertySet();
      case 13:
        return getIsNumeralPropertySet();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue) {
    // Case 2 replaces the whole map content with newValue. Cases 3 to 13 cast newValue to a
    // Collection.
    switch (featureID) {
      case 2:
        ((FeatureMap.Internal)getConstraintExpressionElement()).set(newValue);
        return;
      case 3:
        // Clearing a typed view removes only entries of that kind from the shared map. Entries of
        // other kinds and their order stay.
        getOneOf().clear();
        getOneOf().addAll((Collection<? extends IOneOf>)newValue);
        return;
      case 4:
        getAnyOf().clear();
        getAnyOf().addAll((Collection<? extends IAnyOf>)newValue);
        return;
      case 5:
        getAllOf().clear();
        getAllOf().addAll((Collection<? extends IAllOf>)newValue);
        return;
      case 6:
        getCount().clear();
        getCount().addAll((Collection<? extends ICount>)newValue);
        return;
      case 7:
        getNot().clear();
        getNot().addAll((Collection<? extends INot>)newValue);
        return;
      case 8:
        getImply().clear();
        getImply().addAll((Collection<? extends IImply>)newValue);
        return;
      case 9:
        getIsRegisterSet().clear();
        getIsRegisterSet().addAll((Collection<? extends IIsRegisterSet>)newValue);
        return;
      case 10:
        getIsConnected().clear();
        getIsConnected().addAll((Collection<? extends IIsConnected>)newValue);
        return;
      case 11:
        getIsFunctionalPropertySet().clear();
        getIsFunctionalPropertySet().addAll((Collection<? extends IIsFunctionalPropertyConfigured>)newValue);
        return;
      case 12:
        getIsEnumPropertySet().clear();
        getIsEnumPropertySet().addAll((Collection<? extends IIsEnumPropertySet>)newValue);
        return;
      case 13:
        getIsNumeralPropertySet().clear();
        getIsNumeralPropertySet().addAll((Collection<? extends IIsNumeralPropertySet>)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case 2:
        // Clearing the map empties every typed view at once.
        getConstraintExpressionElement().clear();
        return;
      case 3:
        getOneOf().clear();
        return;
      case 4:
        getAnyOf().clear();
        return;
      case 5:
        getAllOf().clear();
        return;
      case 6:
        getCount().clear();
        return;
      case 7:
        getNot().clear();
        return;
      case 8:
        getImply().clear();
        return;
      case 9:
        getIsRegisterSet().clear();
        return;
      case 10:
        getIsConnected().clear();
        return;
      case 11:
        getIsFunctionalPropertySet().clear();
        return;
      case 12:
        getIsEnumPropertySet().clear();
        return;
      case 13:
        getIsNumeralPropertySet().clear();
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case 2:
        // Case 2 reads the field, so a map that was never created reads unset without being
        // created. Cases 3 to 13 go through the getters, which create an empty map on first call.
        return constraintExpressionElement != null && !constraintExpressionElement.isEmpty();
      case 3:
        return !getOneOf().isEmpty();
      case 4:
        return !getAnyOf().isEmpty();
      case 5:
        return !getAllOf().isEmpty();
      case 6:
        return !getCount().isEmpty();
      case 7:
        return !getNot().isEmpty();
      case 8:
        return !getImply().isEmpty();
      case 9:
        return !getIsRegisterSet().isEmpty();
      case 10:
        return !getIsConnected().isEmpty();
      case 11:
        return !getIsFunctionalPropertySet().isEmpty();
      case 12:
        return !getIsEnumPropertySet().isEmpty();
      case 13:
        return !getIsNumeralPropertySet().isEmpty();
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString() {
    // A proxy prints only the superclass form.
    if (eIsProxy()) return super.toString();

    StringBuilder result = new StringBuilder(super.toString());
    result.append(" (constraintExpressionElement: ");
    // The map is printed through its own toString, or as null if it was never created.
    result.append(constraintExpressionElement);
    result.append(')');
    return result.toString();
  }

} //ImplyImpl
