/*
 * Holds the constraints of a global scope as two ordered containment lists and two single
 * containment references, and exposes them through typed accessors and EMF's reflective eGet,
 * eSet, eUnset and eIsSet, which pick a feature by the package's feature ID. The lists are created
 * lazily on first access, and the containment list itself keeps each element's container link.
 * Each single reference is changed through its public setter, which detaches the old child,
 * attaches the new one, stores the field through the matching basicSet method and then dispatches
 * one chain of notifications. eInverseRemove is the path a child takes to leave this object
 * without the setters calling back into it.
 */
package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.IAssert;
import com.lorridor.core.cpumodel.emf.registersequence.IConflict;
import com.lorridor.core.cpumodel.emf.registersequence.IFunctionalPropertiesSetForActiveConnectionsOnlyValidation;
import com.lorridor.core.cpumodel.emf.registersequence.IGlobalConstraintsType;
import com.lorridor.core.cpumodel.emf.registersequence.IOneItemPerRoutingVectorValidation;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Global Constraints Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.GlobalConstraintsTypeImpl#getAssert <em>Assert</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.GlobalConstraintsTypeImpl#getConflict <em>Conflict</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.GlobalConstraintsTypeImpl#getOneItemPerRoutingVectorValidation <em>One Item Per Routing Vector Validation</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.GlobalConstraintsTypeImpl#getFunctionalPropertiesSetForActiveConnectionsOnlyValidation <em>Functional Properties Set For Active Connections Only Validation</em>}</li>
 * </ul>
 */
public class GlobalConstraintsTypeImpl extends EObjectImpl implements IGlobalConstraintsType {
  /**
   * The cached value of the '{@link #getAssert() <em>Assert</em>}' containment reference list.
   * @see #getAssert()
   */
  protected EList<IAssert> assert_;

  /**
   * The cached value of the '{@link #getConflict() <em>Conflict</em>}' containment reference list.
   * @see #getConflict()
   */
  protected EList<IConflict> conflict;

  /**
   * The cached value of the '{@link #getOneItemPerRoutingVectorValidation() <em>One Item Per Routing Vector Validation</em>}' containment reference.
   * @see #getOneItemPerRoutingVectorValidation()
   */
  protected IOneItemPerRoutingVectorValidation oneItemPerRoutingVectorValidation;

  /**
   * The cached value of the '{@link #getFunctionalPropertiesSetForActiveConnectionsOnlyValidation() <em>Functional Properties Set For Active Connections Only Validation</em>}' containment reference.
   * @see #getFunctionalPropertiesSetForActiveConnectionsOnlyValidation()
   */
  protected IFunctionalPropertiesSetForActiveConnectionsOnlyValidation functionalPropertiesSetForActiveConnectionsOnlyValidation;

  /**
   * Protected, so only subclasses and code in this package can create instances; both lists and
   * both references start out null.
   */
  protected GlobalConstraintsTypeImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    // The feature IDs in the switches below belong to this class's metadata, so this literal and
    // those IDs have to describe the same class.
    return IRegisterSequencePackage.Literals.GLOBAL_CONSTRAINTS_TYPE;
  }

  @Override
  public EList<IAssert> getAssert() {
    // The list is built on first call, so this getter never returns null; eIsSet reads the field
    // instead, so asking whether the feature is set does not create a list.
    if (assert_ == null) {
      // A containment list makes this object the container of every element added and clears that
      // link on removal, so an element moved in here leaves its previous container. Because the
      // list is unique, an object already present is not added a second time.
      assert_ = new EObjectContainmentEList<IAssert>(IAssert.class, this, IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__ASSERT);
    }
    return assert_;
  }

  @Override
  public EList<IConflict> getConflict() {
    if (conflict == null) {
      // Built lazily for the same reasons as the assert list, with its own feature ID, so
      // notifications and container links name the conflict feature.
      conflict = new EObjectContainmentEList<IConflict>(IConflict.class, this, IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__CONFLICT);
    }
    return conflict;
  }

  @Override
  public IOneItemPerRoutingVectorValidation getOneItemPerRoutingVectorValidation() {
    return oneItemPerRoutingVectorValidation;
  }

  /**
   * Only swaps the field and records the change; the container links of the old and new child are
   * left alone. When listeners exist, a SET notification with old and new values is added to msgs,
   * or becomes the chain if msgs was null, and the caller must dispatch the returned chain.
   */
  public NotificationChain basicSetOneItemPerRoutingVectorValidation(IOneItemPerRoutingVectorValidation newOneItemPerRoutingVectorValidation, NotificationChain msgs) {
    IOneItemPerRoutingVectorValidation oldOneItemPerRoutingVectorValidation = oneItemPerRoutingVectorValidation;
    oneItemPerRoutingVectorValidation = newOneItemPerRoutingVectorValidation;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION, oldOneItemPerRoutingVectorValidation, newOneItemPerRoutingVectorValidation);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  @Override
  public void setOneItemPerRoutingVectorValidation(IOneItemPerRoutingVectorValidation newOneItemPerRoutingVectorValidation) {
    // Identity check: passing the instance already held skips the container work, but when
    // listeners exist the else branch still sends a SET whose old and new values are equal.
    if (newOneItemPerRoutingVectorValidation != oneItemPerRoutingVectorValidation) {
      NotificationChain msgs = null;
      // Detach the current child first; the negative ID built from EOPPOSITE_FEATURE_BASE marks a
      // containment with no declared opposite, so the child only drops its link to this object.
      if (oneItemPerRoutingVectorValidation != null)
        msgs = ((InternalEObject)oneItemPerRoutingVectorValidation).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION, null, msgs);
      // Attaching takes the new child out of any earlier container before it records this object
      // as parent, so no child is held by two containers at once.
      if (newOneItemPerRoutingVectorValidation != null)
        msgs = ((InternalEObject)newOneItemPerRoutingVectorValidation).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION, null, msgs);
      msgs = basicSetOneItemPerRoutingVectorValidation(newOneItemPerRoutingVectorValidation, msgs);
      // All notifications from detach, attach and the field change are fired together only after
      // the field is updated, so listeners see the finished state.
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION, newOneItemPerRoutingVectorValidation, newOneItemPerRoutingVectorValidation));
  }

  @Override
  public IFunctionalPropertiesSetForActiveConnectionsOnlyValidation getFunctionalPropertiesSetForActiveConnectionsOnlyValidation() {
    return functionalPropertiesSetForActiveConnectionsOnlyValidation;
  }

  /**
   * Same contract as basicSetOneItemPerRoutingVectorValidation: the field changes and a
   * notification is queued when listeners exist, but container links are the caller's job.
   */
  public NotificationChain basicSetFunctionalPropertiesSetForActiveConnectionsOnlyValidation(IFunctionalPropertiesSetForActiveConnectionsOnlyValidation newFunctionalPropertiesSetForActiveConnectionsOnlyValidation, NotificationChain msgs) {
    IFunctionalPropertiesSetForActiveConnectionsOnlyValidation oldFunctionalPropertiesSetForActiveConnectionsOnlyValidation = functionalPropertiesSetForActiveConnectionsOnlyValidation;
    functionalPropertiesSetForActiveConnectionsOnlyValidation = newFunctionalPropertiesSetForActiveConnectionsOnlyValidation;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION, oldFunctionalPropertiesSetForActiveConnectionsOnlyValidation, newFunctionalPropertiesSetForActiveConnectionsOnlyValidation);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  @Override
  public void setFunctionalPropertiesSetForActiveConnectionsOnlyValidation(IFunctionalPropertiesSetForActiveConnectionsOnlyValidation newFunctionalPropertiesSetForActiveConnectionsOnlyValidation) {
    // Follows the same detach, attach, store and dispatch order as
    // setOneItemPerRoutingVectorValidation, with this feature's own ID in every step.
    if (newFunctionalPropertiesSetForActiveConnectionsOnlyValidation != functionalPropertiesSetForActiveConnectionsOnlyValidation) {
      NotificationChain msgs = null;
      if (functionalPropertiesSetForActiveConnectionsOnlyValidation != null)
        msgs = ((InternalEObject)functionalPropertiesSetForActiveConnectionsOnlyValidation).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION, null, msgs);
      if (newFunctionalPropertiesSetForActiveConnectionsOnlyValidation != null)
        msgs = ((InternalEObject)newFunctionalPropertiesSetForActiveConnectionsOnlyValidation).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION, null, msgs);
      msgs = basicSetFunctionalPropertiesSetForActiveConnectionsOnlyValidation(newFunctionalPropertiesSetForActiveConnectionsOnlyValidation, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION, newFunctionalPropertiesSetForActiveConnectionsOnlyValidation, newFunctionalPropertiesSetForActiveConnectionsOnlyValidation));
  }

  /**
   * Reached from a child that is leaving this object, for example because it was added to another
   * container. Each branch removes the child or clears the field without calling back into it, and
   * returns the chain so the caller can dispatch it.
   */
  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    switch (featureID) {
      case IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__ASSERT:
        // basicRemove takes the element out of the list and queues the notification without
        // calling the element's own inverse methods, which have already run on its side.
        return ((InternalEList<?>)getAssert()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__CONFLICT:
        return ((InternalEList<?>)getConflict()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION:
        // The basicSet variant is used instead of the setter, since the setter would call
        // eInverseRemove on the child again.
        return basicSetOneItemPerRoutingVectorValidation(null, msgs);
      case IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION:
        return basicSetFunctionalPropertiesSetForActiveConnectionsOnlyValidation(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    // Getters that build their list lazily are used here, so a reflective read of either list also
    // creates it and never returns null.
    switch (featureID) {
      case IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__ASSERT:
        return getAssert();
      case IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__CONFLICT:
        return getConflict();
      case IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION:
        return getOneItemPerRoutingVectorValidation();
      case IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION:
        return getFunctionalPropertiesSetForActiveConnectionsOnlyValidation();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__ASSERT:
        // The list is emptied before the cast, so a newValue that is not a Collection throws
        // ClassCastException after the old elements have already been removed. Cleared elements
        // lose their container link, and duplicates in newValue are added once.
        getAssert().clear();
        getAssert().addAll((Collection<? extends IAssert>)newValue);
        return;
      case IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__CONFLICT:
        getConflict().clear();
        getConflict().addAll((Collection<? extends IConflict>)newValue);
        return;
      case IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION:
        // A single reference goes through its public setter, so a reflective write detaches and
        // attaches children just like a typed call.
        setOneItemPerRoutingVectorValidation((IOneItemPerRoutingVectorValidation)newValue);
        return;
      case IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION:
        setFunctionalPropertiesSetForActiveConnectionsOnlyValidation((IFunctionalPropertiesSetForActiveConnectionsOnlyValidation)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__ASSERT:
        // Unsetting a list empties it but keeps the list object, so eIsSet then reports false
        // because the list is empty, not null.
        getAssert().clear();
        return;
      case IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__CONFLICT:
        getConflict().clear();
        return;
      case IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION:
        // Unsetting a single reference is setting it to null through the setter, which also
        // detaches the old child and notifies listeners.
        setOneItemPerRoutingVectorValidation((IOneItemPerRoutingVectorValidation)null);
        return;
      case IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION:
        setFunctionalPropertiesSetForActiveConnectionsOnlyValidation((IFunctionalPropertiesSetForActiveConnectionsOnlyValidation)null);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__ASSERT:
        // A list that was never created and a list that is empty both count as unset.
        return assert_ != null && !assert_.isEmpty();
      case IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__CONFLICT:
        return conflict != null && !conflict.isEmpty();
      case IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION:
        // A single reference counts as set only while it is non-null.
        return oneItemPerRoutingVectorValidation != null;
      case IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE__FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION:
        return functionalPropertiesSetForActiveConnectionsOnlyValidation != null;
    }
    return super.eIsSet(featureID);
  }

} //GlobalConstraintsTypeImpl
