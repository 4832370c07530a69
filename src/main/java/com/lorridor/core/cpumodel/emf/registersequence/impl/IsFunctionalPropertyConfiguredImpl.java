/*
 * Holds a constraint expression that owns one contained functional-property reference object and a
 * pin-name string. The containment is kept two-sided: setFunctionalPropertyRef detaches the old
 * child and attaches the new one through inverse calls. basicSetFunctionalPropertyRef collects
 * every resulting notification in one NotificationChain, and the setter dispatches them together
 * at the end. eInverseRemove lets the child's side clear this reference without calling back into
 * the setter. The pin name is a plain attribute with a store-then-notify setter, and both features
 * are also reachable by feature ID, with unknown IDs passed to the superclass.
 */
package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.IFunctionalPropertyRefType;
import com.lorridor.core.cpumodel.emf.registersequence.IIsFunctionalPropertyConfigured;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Is Functional Property Configured</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.IsFunctionalPropertyConfiguredImpl#getFunctionalPropertyRef <em>Functional Property Ref</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.IsFunctionalPropertyConfiguredImpl#getPinName <em>Pin Name</em>}</li>
 * </ul>
 */
public class IsFunctionalPropertyConfiguredImpl extends ConstraintExpressionImpl implements IIsFunctionalPropertyConfigured {
    /**
     * The cached value of the '{@link #getFunctionalPropertyRef() <em>Functional Property Ref</em>}' containment reference.
     * @see #getFunctionalPropertyRef()
     */
    protected IFunctionalPropertyRefType functionalPropertyRef;

    /**
     * The default value of the '{@link #getPinName() <em>Pin Name</em>}' attribute.
     * @see #getPinName()
     */
    protected static final String PIN_NAME_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getPinName() <em>Pin Name</em>}' attribute.
     * @see #getPinName()
     */
    protected String pinName = PIN_NAME_EDEFAULT;

    protected IsFunctionalPropertyConfiguredImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return IRegisterSequencePackage.Literals.IS_FUNCTIONAL_PROPERTY_CONFIGURED;
    }

    @Override
    public IFunctionalPropertyRefType getFunctionalPropertyRef() {
        return functionalPropertyRef;
    }

    /**
     * Assigns the field without touching the child's container link, so it performs only one side
     * of the update; the setter and eInverseRemove call it after handling the other side
     * themselves. The SET notification is added to the chain passed in, nothing is dispatched
     * here, and the caller must dispatch the returned chain.
     */
    public NotificationChain basicSetFunctionalPropertyRef(IFunctionalPropertyRefType newFunctionalPropertyRef, NotificationChain msgs) {
        IFunctionalPropertyRefType oldFunctionalPropertyRef = functionalPropertyRef;
        functionalPropertyRef = newFunctionalPropertyRef;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.IS_FUNCTIONAL_PROPERTY_CONFIGURED__FUNCTIONAL_PROPERTY_REF, oldFunctionalPropertyRef, newFunctionalPropertyRef);
            // When no chain exists yet, the notification itself becomes the chain, which works
            // because ENotificationImpl implements NotificationChain.
            if (msgs == null) msgs = notification; else msgs.add(notification);
        }
        return msgs;
    }

    @Override
    public void setFunctionalPropertyRef(IFunctionalPropertyRefType newFunctionalPropertyRef) {
        // Reference identity, not equals, decides whether anything changes. Passing the object
        // already held skips all container updates but still sends a SET notification whose old
        // and new values are the same.
        if (newFunctionalPropertyRef != functionalPropertyRef) {
            NotificationChain msgs = null;
            // -3 is the opposite-feature id of the containment feature 2
            if (functionalPropertyRef != null)
                msgs = ((InternalEObject)functionalPropertyRef).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.IS_FUNCTIONAL_PROPERTY_CONFIGURED__FUNCTIONAL_PROPERTY_REF, null, msgs);
            // The new child is told that this object is now its container; EMF detaches a child
            // from any previous container during this call.
            if (newFunctionalPropertyRef != null)
                msgs = ((InternalEObject)newFunctionalPropertyRef).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.IS_FUNCTIONAL_PROPERTY_CONFIGURED__FUNCTIONAL_PROPERTY_REF, null, msgs);
            // The field is assigned only after both inverse calls, and its notification joins the
            // same chain, so listeners get the detach, attach and SET events in one dispatch.
            msgs = basicSetFunctionalPropertyRef(newFunctionalPropertyRef, msgs);
            // The chain stays null when no step produced a notification, for example when no
            // listeners are attached on either side.
            if (msgs != null) msgs.dispatch();
        }
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.IS_FUNCTIONAL_PROPERTY_CONFIGURED__FUNCTIONAL_PROPERTY_REF, newFunctionalPropertyRef, newFunctionalPropertyRef));
    }

    @Override
    public String getPinName() {
        return pinName;
    }

    @Override
    public void setPinName(String newPinName) {
        // The pin name is stored as given, with no check on null or content.
        String oldPinName = pinName;
        pinName = newPinName;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.IS_FUNCTIONAL_PROPERTY_CONFIGURED__PIN_NAME, oldPinName, pinName));
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        // Reached when the contained object leaves this container from its own side, for instance
        // when another container adopts it. Clearing the field through basicSet instead of the
        // setter avoids a second inverse call back into the child.
        switch (featureID) {
            case IRegisterSequencePackage.IS_FUNCTIONAL_PROPERTY_CONFIGURED__FUNCTIONAL_PROPERTY_REF:
                return basicSetFunctionalPropertyRef(null, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case IRegisterSequencePackage.IS_FUNCTIONAL_PROPERTY_CONFIGURED__FUNCTIONAL_PROPERTY_REF:
                // The contained object is returned as stored; resolve and coreType are only
                // forwarded for superclass features.
                return getFunctionalPropertyRef();
            case IRegisterSequencePackage.IS_FUNCTIONAL_PROPERTY_CONFIGURED__PIN_NAME:
                return getPinName();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case IRegisterSequencePackage.IS_FUNCTIONAL_PROPERTY_CONFIGURED__FUNCTIONAL_PROPERTY_REF:
                // A value of any other type fails the cast with ClassCastException, while null is
                // accepted and detaches the current child.
                setFunctionalPropertyRef((IFunctionalPropertyRefType)newValue);
                return;
            case IRegisterSequencePackage.IS_FUNCTIONAL_PROPERTY_CONFIGURED__PIN_NAME:
                setPinName((String)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case IRegisterSequencePackage.IS_FUNCTIONAL_PROPERTY_CONFIGURED__FUNCTIONAL_PROPERTY_REF:
                // Unsetting the reference runs the full setter, so the old child's container link
                // is cleared as well.
                setFunctionalPropertyRef((IFunctionalPropertyRefType)null);
                return;
            case IRegisterSequencePackage.IS_FUNCTIONAL_PROPERTY_CONFIGURED__PIN_NAME:
                setPinName(PIN_NAME_EDEFAULT);
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case IRegisterSequencePackage.IS_FUNCTIONAL_PROPERTY_CONFIGURED__FUNCTIONAL_PROPERTY_REF:
                // The reference has no default constant, so it counts as set whenever a child
                // object is present.
                return functionalPropertyRef != null;
            case IRegisterSequencePackage.IS_FUNCTIONAL_PROPERTY_CONFIGURED__PIN_NAME:
                // With the null default this reduces to pinName != null, so an empty string still
                // counts as set.
                return PIN_NAME_EDEFAULT == null ? pinName != null : !PIN_NAME_EDEFAULT.equals(pinName);
        }
        return super.eIsSet(featureID);
    }

    @Override
    public String toString() {
        if (eIsProxy()) return super.toString();

        // Only the pin name is listed and the contained reference is left out; a pin name of "X"
        // gives the superclass text followed by " (pinName: X)".
        StringBuilder result = new StringBuilder(super.toString());
        result.append(" (pinName: ");
        result.append(pinName);
        result.append(')');
        return result.toString();
    }

} //IsFunctionalPropertyConfiguredImpl
