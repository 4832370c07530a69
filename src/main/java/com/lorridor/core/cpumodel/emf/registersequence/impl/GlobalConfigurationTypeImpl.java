/*
 * Holds one optional child object in a containment reference and exposes it through typed
 * accessors and through EMF's reflective eGet, eSet, eUnset and eIsSet, which pick the field by
 * the package's feature ID. A change made with setAfterResetValues first detaches the old child
 * and attaches the new one, then stores the field through basicSetAfterResetValues, so all
 * notifications gather in one chain that is dispatched once. eInverseRemove is the path the child
 * side uses to clear the field without calling back into the setter.
 */
package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.IAfterResetValues;
import com.lorridor.core.cpumodel.emf.registersequence.IGlobalConfigurationType;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Global Configuration Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.GlobalConfigurationTypeImpl#getAfterResetValues <em>After Reset Values</em>}</li>
 * </ul>
 */
public class GlobalConfigurationTypeImpl extends EObjectImpl implements IGlobalConfigurationType {
  /**
   * The cached value of the '{@link #getAfterResetValues() <em>After Reset Values</em>}' containment reference.
   * @see #getAfterResetValues()
   */
  protected IAfterResetValues afterResetValues;

  /**
   * Protected, so only subclasses and code in this package can create instances; the reference
   * starts out null.
   */
  protected GlobalConfigurationTypeImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    // The feature IDs used in the switches below belong to this class's metadata, so this literal
    // and those IDs have to describe the same class.
    return IRegisterSequencePackage.Literals.GLOBAL_CONFIGURATION_TYPE;
  }

  @Override
  public IAfterResetValues getAfterResetValues() {
    return afterResetValues;
  }

  /**
   * Swaps the field without touching either child's container link, so callers that need that link
   * kept in step go through setAfterResetValues or eInverseRemove. When listeners exist, a SET
   * notification with the old and new values is added to msgs, or becomes the chain if msgs was
   * null, and the caller must dispatch the returned chain.
   */
  public NotificationChain basicSetAfterResetValues(IAfterResetValues newAfterResetValues, NotificationChain msgs) {
    IAfterResetValues oldAfterResetValues = afterResetValues;
    afterResetValues = newAfterResetValues;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.GLOBAL_CONFIGURATION_TYPE__AFTER_RESET_VALUES, oldAfterResetValues, newAfterResetValues);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  @Override
  public void setAfterResetValues(IAfterResetValues newAfterResetValues) {
    // This is an identity check, so passing the instance already held skips all container work,
    // though when listeners exist the else branch still sends a SET whose old and new values are
    // equal.
    if (newAfterResetValues != afterResetValues) {
      NotificationChain msgs = null;
      // Detach the current child first. The negative ID built from EOPPOSITE_FEATURE_BASE marks a
      // containment with no declared opposite, so the child only drops its link to this container.
      if (afterResetValues != null)
        msgs = ((InternalEObject)afterResetValues).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.GLOBAL_CONFIGURATION_TYPE__AFTER_RESET_VALUES, null, msgs);
      // Attaching takes the new child out of any earlier container before it records this object
      // as its parent, so the child never ends up held by two containers.
      if (newAfterResetValues != null)
        msgs = ((InternalEObject)newAfterResetValues).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.GLOBAL_CONFIGURATION_TYPE__AFTER_RESET_VALUES, null, msgs);
      msgs = basicSetAfterResetValues(newAfterResetValues, msgs);
      // The detach, attach and field-change notifications are fired together, after the field
      // holds its new value, so listeners never see a half-finished change.
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.GLOBAL_CONFIGURATION_TYPE__AFTER_RESET_VALUES, newAfterResetValues, newAfterResetValues));
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    switch (featureID) {
      case IRegisterSequencePackage.GLOBAL_CONFIGURATION_TYPE__AFTER_RESET_VALUES:
        // Called from the child's side when it moves elsewhere; it clears the field directly,
        // because the public setter would call back into the child.
        return basicSetAfterResetValues(null, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case IRegisterSequencePackage.GLOBAL_CONFIGURATION_TYPE__AFTER_RESET_VALUES:
        return getAfterResetValues();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case IRegisterSequencePackage.GLOBAL_CONFIGURATION_TYPE__AFTER_RESET_VALUES:
        setAfterResetValues((IAfterResetValues)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case IRegisterSequencePackage.GLOBAL_CONFIGURATION_TYPE__AFTER_RESET_VALUES:
        // Unsetting goes through the same setter with null, so the child is also detached and
        // listeners are notified.
        setAfterResetValues((IAfterResetValues)null);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case IRegisterSequencePackage.GLOBAL_CONFIGURATION_TYPE__AFTER_RESET_VALUES:
        // Set simply means non-null; no separate flag records an explicit unset.
        return afterResetValues != null;
    }
    return super.eIsSet(featureID);
  }

} //GlobalConfigurationTypeImpl
