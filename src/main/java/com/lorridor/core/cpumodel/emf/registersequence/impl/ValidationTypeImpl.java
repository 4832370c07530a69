/*
 * Models one validation entry whose references are kept in a single ordered feature map called
 * group, together with two unsettable enum attributes, conflict level (default ERROR) and
 * direction (default ALL). Each of the five typed reference getters returns a live view of group
 * filtered to one feature, so every reference kind shares group as its backing store and group
 * keeps the order of entries across kinds. The reflective eGet, eSet, eUnset and eIsSet methods
 * map feature IDs onto those typed accessors. Each enum attribute keeps its value and a separate
 * set flag, so "explicitly set to the default" and "never set" stay distinct. Notifications go out
 * only when eNotificationRequired reports that something is listening.
 */
package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IAllPeripheralSignalRefsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IAllPeripheralTypeSignalRefsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralTypeSignalRefType;
import com.lorridor.core.cpumodel.emf.registersequence.ConflictLevel;
import com.lorridor.core.cpumodel.emf.registersequence.DirectionType;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;
import com.lorridor.core.cpumodel.emf.registersequence.IValidationType;
import com.lorridor.utils.NonNull;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Validation Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ValidationTypeImpl#getGroup <em>Group</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ValidationTypeImpl#getPeripheralSignalRef <em>Peripheral Signal Ref</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ValidationTypeImpl#getNonPeripheralPinFunctionRef <em>Non Peripheral Pin Function Ref</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ValidationTypeImpl#getAllPeripheralSignalRefs <em>All Peripheral Signal Refs</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ValidationTypeImpl#getPeripheralTypeSignalRef <em>Peripheral Type Signal Ref</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ValidationTypeImpl#getAllPeripheralTypeSignalRefs <em>All Peripheral Type Signal Refs</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ValidationTypeImpl#getConflictLevel <em>Conflict Level</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ValidationTypeImpl#getDirection <em>Direction</em>}</li>
 * </ul>
 */
public class ValidationTypeImpl extends EObjectImpl implements IValidationType
{
  /**
   * The cached value of the '{@link #getGroup() <em>Group</em>}' attribute list.
   * @see #getGroup()
   */
  protected FeatureMap group;

  /**
   * The default value of the '{@link #getConflictLevel() <em>Conflict Level</em>}' attribute.
   * @see #getConflictLevel()
   */
  @NonNull
  protected static final ConflictLevel CONFLICT_LEVEL_EDEFAULT = ConflictLevel.ERROR;

  /**
   * The cached value of the '{@link #getConflictLevel() <em>Conflict Level</em>}' attribute.
   * @see #getConflictLevel()
   */
  protected ConflictLevel conflictLevel = CONFLICT_LEVEL_EDEFAULT;

  /**
   * This is true if the Conflict Level attribute has been set.
   */
  protected boolean conflictLevelESet;

  /**
   * The default value of the '{@link #getDirection() <em>Direction</em>}' attribute.
   * @see #getDirection()
   */
  @NonNull
  protected static final DirectionType DIRECTION_EDEFAULT = DirectionType.ALL;

  /**
   * The cached value of the '{@link #getDirection() <em>Direction</em>}' attribute.
   * @see #getDirection()
   */
  protected DirectionType direction = DIRECTION_EDEFAULT;

  /**
   * This is true if the Direction attribute has been set.
   */
  protected boolean directionESet;

  /**
   * Protected, so code outside this package can create instances only through a subclass.
   */
  protected ValidationTypeImpl()
  {
    super();
  }

  @Override
  protected EClass eStaticClass()
  {
    // The feature ID constants used in the switches below belong to this metaclass.
    return IRegisterSequencePackage.Literals.VALIDATION_TYPE;
  }

  public FeatureMap getGroup()
  {
    // The map is created on first access. eIsSet reads the field directly so that asking about
    // group never creates the map.
    if (group == null)
    {
      // Builds the map with this object as owner and the group feature ID, so changes made through
      // the map are reported against the group feature.
      group = new BasicFeatureMap(this, IRegisterSequencePackage.VALIDATION_TYPE__GROUP);
    }
    return group;
  }

  public EList<IPeripheralSignalRefType> getPeripheralSignalRef()
  {
    // This is a live view, not a copy: adding to it inserts an entry into group, and removing from
    // it removes that entry from group.
    return getGroup().list(IRegisterSequencePackage.Literals.VALIDATION_TYPE__PERIPHERAL_SIGNAL_REF);
  }

  public EList<INonPeripheralPinFunctionRefType> getNonPeripheralPinFunctionRef()
  {
    return getGroup().list(IRegisterSequencePackage.Literals.VALIDATION_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF);
  }

  public EList<IAllPeripheralSignalRefsType> getAllPeripheralSignalRefs()
  {
    // Uses the same filtered-view pattern as the other reference getters. Clearing this view
    // removes only the entries of this kind from group.
    return getGroup().list(IRegisterSequencePackage.Literals.VALIDATION_TYPE__ALL_PERIPHERAL_SIGNAL_REFS);
  }

  public EList<IPeripheralTypeSignalRefType> getPeripheralTypeSignalRef()
  {
    return getGroup().list(IRegisterSequencePackage.Literals.VALIDATION_TYPE__PERIPHERAL_TYPE_SIGNAL_REF);
  }

  public EList<IAllPeripheralTypeSignalRefsType> getAllPeripheralTypeSignalRefs()
  {
    return getGroup().list(IRegisterSequencePackage.Literals.VALIDATION_TYPE__ALL_PERIPHERAL_TYPE_SIGNAL_REFS);
  }

  public ConflictLevel getConflictLevel()
  {
    return conflictLevel;
  }

  public void setConflictLevel(ConflictLevel newConflictLevel)
  {
    ConflictLevel oldConflictLevel = conflictLevel;
    // A null argument stores the default instead, so getConflictLevel never returns null. The
    // attribute still counts as set: setConflictLevel(null) leaves ERROR with isSetConflictLevel()
    // true.
    conflictLevel = newConflictLevel == null ? CONFLICT_LEVEL_EDEFAULT : newConflictLevel;
    boolean oldConflictLevelESet = conflictLevelESet;
    conflictLevelESet = true;
    // The last argument is true only when this call moved the attribute from unset to set, so
    // listeners can tell a first set from a change of value.
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.VALIDATION_TYPE__CONFLICT_LEVEL, oldConflictLevel, conflictLevel, !oldConflictLevelESet));
  }

  public void unsetConflictLevel()
  {
    ConflictLevel oldConflictLevel = conflictLevel;
    boolean oldConflictLevelESet = conflictLevelESet;
    // Restores ERROR and clears the flag. The notification reports a set-state change only if the
    // attribute was set before.
    conflictLevel = CONFLICT_LEVEL_EDEFAULT;
    conflictLevelESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, IRegisterSequencePackage.VALIDATION_TYPE__CONFLICT_LEVEL, oldConflictLevel, CONFLICT_LEVEL_EDEFAULT, oldConflictLevelESet));
  }

  public boolean isSetConflictLevel()
  {
    // This is the only way to tell an explicit ERROR from the default, because getConflictLevel
    // returns ERROR in both cases.
    return conflictLevelESet;
  }

  public DirectionType getDirection()
  {
    return direction;
  }

  public void setDirection(DirectionType newDirection)
  {
    DirectionType oldDirection = direction;
    // As with conflict level, null becomes ALL and still marks the attribute as set.
    direction = newDirection == null ? DIRECTION_EDEFAULT : newDirection;
    boolean oldDirectionESet = directionESet;
    directionESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.VALIDATION_TYPE__DIRECTION, oldDirection, direction, !oldDirectionESet));
  }

  public void unsetDirection()
  {
    DirectionType oldDirection = direction;
    boolean oldDirectionESet = directionESet;
    // Resetting the value to ALL together with clearing the flag keeps getDirection non-null after
    // an unset.
    direction = DIRECTION_EDEFAULT;
    directionESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, IRegisterSequencePackage.VALIDATION_TYPE__DIRECTION, oldDirection, DIRECTION_EDEFAULT, oldDirectionESet));
  }

  public boolean isSetDirection()
  {
    return directionESet;
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
  {
    // EMF calls this when an object held in one of the list features is detached from this one.
    // basicRemove drops the object without starting another inverse call and adds any notification
    // to msgs.
    switch (featureID)
    {
      case IRegisterSequencePackage.VALIDATION_TYPE__GROUP:
        // Removing the object through group removes it from whichever kind's view it appeared in.
        return ((InternalEList<?>)getGroup()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.VALIDATION_TYPE__PERIPHERAL_SIGNAL_REF:
        return ((InternalEList<?>)getPeripheralSignalRef()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.VALIDATION_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF:
        return ((InternalEList<?>)getNonPeripheralPinFunctionRef()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.VALIDATION_TYPE__ALL_PERIPHERAL_SIGNAL_REFS:
        return ((InternalEList<?>)getAllPeripheralSignalRefs()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.VALIDATION_TYPE__PERIPHERAL_TYPE_SIGNAL_REF:
        return ((InternalEList<?>)getPeripheralTypeSignalRef()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.VALIDATION_TYPE__ALL_PERIPHERAL_TYPE_SIGNAL_REFS:
        return ((InternalEList<?>)getAllPeripheralTypeSignalRefs()).basicRemove(otherEnd, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID)
    {
      case IRegisterSequencePackage.VALIDATION_TYPE__GROUP:
        // When coreType is true, the raw FeatureMap is returned; otherwise its wrapper is returned
        // as the list view for reflective callers.
        if (coreType) return getGroup();
        return ((FeatureMap.Internal)getGroup()).getWrapper();
      case IRegisterSequencePackage.VALIDATION_TYPE__PERIPHERAL_SIGNAL_REF:
        return getPeripheralSignalRef();
      case IRegisterSequencePackage.VALIDATION_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF:
        return getNonPeripheralPinFunctionRef();
      case IRegisterSequencePackage.VALIDATION_TYPE__ALL_PERIPHERAL_SIGNAL_REFS:
        return getAllPeripheralSignalRefs();
      case IRegisterSequencePackage.VALIDATION_TYPE__PERIPHERAL_TYPE_SIGNAL_REF:
        return getPeripheralTypeSignalRef();
      case IRegisterSequencePackage.VALIDATION_TYPE__ALL_PERIPHERAL_TYPE_SIGNAL_REFS:
        return getAllPeripheralTypeSignalRefs();
      case IRegisterSequencePackage.VALIDATION_TYPE__CONFLICT_LEVEL:
        return getConflictLevel();
      case IRegisterSequencePackage.VALIDATION_TYPE__DIRECTION:
        return getDirection();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID)
    {
      case IRegisterSequencePackage.VALIDATION_TYPE__GROUP:
        ((FeatureMap.Internal)getGroup()).set(newValue);
        return;
      case IRegisterSequencePackage.VALIDATION_TYPE__PERIPHERAL_SIGNAL_REF:
        // Clearing first and then adding gives replace semantics for this kind only, and entries
        // of the other kinds in group are left alone. newValue must be a collection: the cast is
        // unchecked, and anything else fails with ClassCastException.
        getPeripheralSignalRef().clear();
        getPeripheralSignalRef().addAll((Collection<? extends IPeripheralSignalRefType>)newValue);
        return;
      case IRegisterSequencePackage.VALIDATION_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF:
        getNonPeripheralPinFunctionRef().clear();
        getNonPeripheralPinFunctionRef().addAll((Collection<? extends INonPeripheralPinFunctionRefType>)newValue);
        return;
      case IRegisterSequencePackage.VALIDATION_TYPE__ALL_PERIPHERAL_SIGNAL_REFS:
        getAllPeripheralSignalRefs().clear();
        getAllPeripheralSignalRefs().addAll((Collection<? extends IAllPeripheralSignalRefsType>)newValue);
        return;
      case IRegisterSequencePackage.VALIDATION_TYPE__PERIPHERAL_TYPE_SIGNAL_REF:
        getPeripheralTypeSignalRef().clear();
        getPeripheralTypeSignalRef().addAll((Collection<? extends IPeripheralTypeSignalRefType>)newValue);
        return;
      case IRegisterSequencePackage.VALIDATION_TYPE__ALL_PERIPHERAL_TYPE_SIGNAL_REFS:
        getAllPeripheralTypeSignalRefs().clear();
        getAllPeripheralTypeSignalRefs().addAll((Collection<? extends IAllPeripheralTypeSignalRefsType>)newValue);
        return;
      case IRegisterSequencePackage.VALIDATION_TYPE__CONFLICT_LEVEL:
        // A null value passed reflectively becomes ERROR but is still recorded as set, the same as
        // a direct setConflictLevel call.
        setConflictLevel((ConflictLevel)newValue);
        return;
      case IRegisterSequencePackage.VALIDATION_TYPE__DIRECTION:
        setDirection((DirectionType)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID)
  {
    switch (featureID)
    {
      case IRegisterSequencePackage.VALIDATION_TYPE__GROUP:
        // Clears every reference kind, because all five typed views read from group.
        getGroup().clear();
        return;
      case IRegisterSequencePackage.VALIDATION_TYPE__PERIPHERAL_SIGNAL_REF:
        getPeripheralSignalRef().clear();
        return;
      case IRegisterSequencePackage.VALIDATION_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF:
        getNonPeripheralPinFunctionRef().clear();
        return;
      case IRegisterSequencePackage.VALIDATION_TYPE__ALL_PERIPHERAL_SIGNAL_REFS:
        getAllPeripheralSignalRefs().clear();
        return;
      case IRegisterSequencePackage.VALIDATION_TYPE__PERIPHERAL_TYPE_SIGNAL_REF:
        getPeripheralTypeSignalRef().clear();
        return;
      case IRegisterSequencePackage.VALIDATION_TYPE__ALL_PERIPHERAL_TYPE_SIGNAL_REFS:
        getAllPeripheralTypeSignalRefs().clear();
        return;
      case IRegisterSequencePackage.VALIDATION_TYPE__CONFLICT_LEVEL:
        // Unlike eSet with null, this clears the set flag, so eIsSet reports false afterwards.
        unsetConflictLevel();
        return;
      case IRegisterSequencePackage.VALIDATION_TYPE__DIRECTION:
        unsetDirection();
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID)
    {
      case IRegisterSequencePackage.VALIDATION_TYPE__GROUP:
        // A null or empty map counts as unset, and the field is read directly so the check creates
        // nothing.
        return group != null && !group.isEmpty();
      case IRegisterSequencePackage.VALIDATION_TYPE__PERIPHERAL_SIGNAL_REF:
        // A list feature counts as set when it holds at least one entry. Going through the getter
        // here creates group if it does not exist yet.
        return !getPeripheralSignalRef().isEmpty();
      case IRegisterSequencePackage.VALIDATION_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF:
        return !getNonPeripheralPinFunctionRef().isEmpty();
      case IRegisterSequencePackage.VALIDATION_TYPE__ALL_PERIPHERAL_SIGNAL_REFS:
        return !getAllPeripheralSignalRefs().isEmpty();
      case IRegisterSequencePackage.VALIDATION_TYPE__PERIPHERAL_TYPE_SIGNAL_REF:
        return !getPeripheralTypeSignalRef().isEmpty();
      case IRegisterSequencePackage.VALIDATION_TYPE__ALL_PERIPHERAL_TYPE_SIGNAL_REFS:
        return !getAllPeripheralTypeSignalRefs().isEmpty();
      case IRegisterSequencePackage.VALIDATION_TYPE__CONFLICT_LEVEL:
        // Uses the flag rather than comparing with ERROR, so an explicit ERROR still counts as
        // set.
        return isSetConflictLevel();
      case IRegisterSequencePackage.VALIDATION_TYPE__DIRECTION:
        return isSetDirection();
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString()
  {
    // A proxy prints only the base form, without feature values.
    if (eIsProxy()) return super.toString();

    StringBuilder result = new StringBuilder(super.toString());
    result.append(" (group: ");
    // Prints null if no code has touched group yet, because the lazy getter is bypassed here.
    result.append(group);
    result.append(", conflictLevel: ");
    // An unset attribute prints "<unset>" even though its getter returns the default. A new
    // instance prints "conflictLevel: <unset>, direction: <unset>".
    if (conflictLevelESet) result.append(conflictLevel); else result.append("<unset>");
    result.append(", direction: ");
    if (directionESet) result.append(direction); else result.append("<unset>");
    result.append(')');
    return result.toString();
  }

} //ValidationTypeImpl
