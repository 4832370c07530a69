/*
 * Stores two string attributes, a functional property name and a state, as an EMF object. Its
 * setters send SET notifications to any listeners, and its reflective overrides map feature IDs
 * onto those accessors.
 */
package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.IFunctionalPropertyRefType;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class FunctionalPropertyRefTypeImpl extends EObjectImpl implements IFunctionalPropertyRefType {

    /**
     * Both attributes default to null, and eUnset and eIsSet below depend on that null default.
     */
    protected static final String FUNCTIONAL_PROPERTY_EDEFAULT = null;

    protected String functionalProperty = FUNCTIONAL_PROPERTY_EDEFAULT;

    protected static final String STATE_EDEFAULT = null;

    protected String state = STATE_EDEFAULT;

    protected FunctionalPropertyRefTypeImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return IRegisterSequencePackage.Literals.FUNCTIONAL_PROPERTY_REF_TYPE;
    }

    public String getFunctionalProperty() {
        return functionalProperty;
    }

    /**
     * Any value, null included, is stored as given. A notification is built only when
     * eNotificationRequired reports that listeners are attached.
     */
    public void setFunctionalProperty(String newFunctionalProperty) {
        String oldFunctionalProperty = functionalProperty;
        functionalProperty = newFunctionalProperty;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.FUNCTIONAL_PROPERTY_REF_TYPE__FUNCTIONAL_PROPERTY, oldFunctionalProperty, functionalProperty));
    }

    public String getState() {
        return state;
    }

    public void setState(String newState) {
        String oldState = state;
        state = newState;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.FUNCTIONAL_PROPERTY_REF_TYPE__STATE, oldState, state));
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case IRegisterSequencePackage.FUNCTIONAL_PROPERTY_REF_TYPE__FUNCTIONAL_PROPERTY:
                return getFunctionalProperty();
            case IRegisterSequencePackage.FUNCTIONAL_PROPERTY_REF_TYPE__STATE:
                return getState();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case IRegisterSequencePackage.FUNCTIONAL_PROPERTY_REF_TYPE__FUNCTIONAL_PROPERTY:
                setFunctionalProperty((String)newValue);
                return;
            case IRegisterSequencePackage.FUNCTIONAL_PROPERTY_REF_TYPE__STATE:
                setState((String)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        // Unsetting just sets the attribute back to null through the normal setter, so listeners
        // see a SET notification rather than UNSET.
        switch (featureID) {
            case IRegisterSequencePackage.FUNCTIONAL_PROPERTY_REF_TYPE__FUNCTIONAL_PROPERTY:
                setFunctionalProperty(FUNCTIONAL_PROPERTY_EDEFAULT);
                return;
            case IRegisterSequencePackage.FUNCTIONAL_PROPERTY_REF_TYPE__STATE:
                setState(STATE_EDEFAULT);
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        // Because the default is null, an attribute counts as set exactly when its field is
        // non-null.
        switch (featureID) {
            case IRegisterSequencePackage.FUNCTIONAL_PROPERTY_REF_TYPE__FUNCTIONAL_PROPERTY:
                return FUNCTIONAL_PROPERTY_EDEFAULT == null ? functionalProperty != null : !FUNCTIONAL_PROPERTY_EDEFAULT.equals(functionalProperty);
            case IRegisterSequencePackage.FUNCTIONAL_PROPERTY_REF_TYPE__STATE:
                return STATE_EDEFAULT == null ? state != null : !STATE_EDEFAULT.equals(state);
        }
        return super.eIsSet(featureID);
    }

    /**
     * Values print as stored, with a null value shown as the text null.
     */
    @Override
    public String toString() {
        if (eIsProxy()) return super.toString();

        StringBuilder result = new StringBuilder(super.toString());
        result.append(" (functionalProperty: ");
        result.append(functionalProperty);
        result.append(", state: ");
        result.append(state);
        result.append(')');
        return result.toString();
    }

}
