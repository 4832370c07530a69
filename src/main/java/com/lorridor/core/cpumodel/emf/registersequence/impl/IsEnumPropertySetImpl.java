/*
 * Holds a constraint expression with two untyped attributes, a property id and a state id. It
 * exposes them through typed getters and setters and through the feature-ID methods that EMF calls
 * reflectively. Each setter stores the value first and then, only when listeners are attached,
 * sends a SET notification with the old and new values. The reflective methods switch on the
 * feature ID and pass any ID they do not own to the superclass, so inherited features keep
 * working. Both attributes default to null, which is the value eUnset restores and eIsSet compares
 * against.
 */
package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.IIsEnumPropertySet;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Is Enum Property Set</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.IsEnumPropertySetImpl#getPropertyId <em>Property Id</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.IsEnumPropertySetImpl#getStateId <em>State Id</em>}</li>
 * </ul>
 */
public class IsEnumPropertySetImpl extends ConstraintExpressionImpl implements IIsEnumPropertySet {
    /**
     * The default value of the '{@link #getPropertyId() <em>Property Id</em>}' attribute.
     * @see #getPropertyId()
     */
    protected static final Object PROPERTY_ID_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getPropertyId() <em>Property Id</em>}' attribute.
     * @see #getPropertyId()
     */
    protected Object propertyId = PROPERTY_ID_EDEFAULT;

    /**
     * The default value of the '{@link #getStateId() <em>State Id</em>}' attribute.
     * @see #getStateId()
     */
    protected static final Object STATE_ID_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getStateId() <em>State Id</em>}' attribute.
     * @see #getStateId()
     */
    protected Object stateId = STATE_ID_EDEFAULT;

    protected IsEnumPropertySetImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        // EMF uses the returned EClass to describe this object's features, and the feature IDs
        // used in the switch statements below belong to that class.
        return IRegisterSequencePackage.Literals.IS_ENUM_PROPERTY_SET;
    }

    @Override
    public Object getPropertyId() {
        return propertyId;
    }

    @Override
    public void setPropertyId(Object newPropertyId) {
        // The old value is captured before the assignment so the notification can carry both
        // values; no equality check is made, so setting the same value again still notifies.
        Object oldPropertyId = propertyId;
        propertyId = newPropertyId;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.IS_ENUM_PROPERTY_SET__PROPERTY_ID, oldPropertyId, propertyId));
    }

    @Override
    public Object getStateId() {
        return stateId;
    }

    @Override
    public void setStateId(Object newStateId) {
        // Same store-then-notify order as the property id; any Object is accepted, including null.
        Object oldStateId = stateId;
        stateId = newStateId;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.IS_ENUM_PROPERTY_SET__STATE_ID, oldStateId, stateId));
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        // Only the two IDs owned here are answered from the fields; resolve and coreType matter
        // only for features handled by the superclass.
        switch (featureID) {
            case IRegisterSequencePackage.IS_ENUM_PROPERTY_SET__PROPERTY_ID:
                return getPropertyId();
            case IRegisterSequencePackage.IS_ENUM_PROPERTY_SET__STATE_ID:
                return getStateId();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case IRegisterSequencePackage.IS_ENUM_PROPERTY_SET__PROPERTY_ID:
                setPropertyId(newValue);
                return;
            case IRegisterSequencePackage.IS_ENUM_PROPERTY_SET__STATE_ID:
                setStateId(newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        // Unsetting goes through the setter, so listeners see a SET notification from the current
        // value back to null.
        switch (featureID) {
            case IRegisterSequencePackage.IS_ENUM_PROPERTY_SET__PROPERTY_ID:
                setPropertyId(PROPERTY_ID_EDEFAULT);
                return;
            case IRegisterSequencePackage.IS_ENUM_PROPERTY_SET__STATE_ID:
                setStateId(STATE_ID_EDEFAULT);
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case IRegisterSequencePackage.IS_ENUM_PROPERTY_SET__PROPERTY_ID:
                // With a null default this is just a null check: after setPropertyId("A") it
                // returns true, and after eUnset it returns false again.
                return PROPERTY_ID_EDEFAULT == null ? propertyId != null : !PROPERTY_ID_EDEFAULT.equals(propertyId);
            case IRegisterSequencePackage.IS_ENUM_PROPERTY_SET__STATE_ID:
                return STATE_ID_EDEFAULT == null ? stateId != null : !STATE_ID_EDEFAULT.equals(stateId);
        }
        return super.eIsSet(featureID);
    }

    @Override
    public String toString() {
        // A proxy's attributes have not been filled in, so only the superclass text is returned.
        if (eIsProxy()) return super.toString();

        // With propertyId "P" and stateId unset, the superclass text is followed by " (propertyId:
        // P, stateId: null)", because StringBuilder prints null as the word null.
        StringBuilder result = new StringBuilder(super.toString());
        result.append(" (propertyId: ");
        result.append(propertyId);
        result.append(", stateId: ");
        result.append(stateId);
        result.append(')');
        return result.toString();
    }

} //IsEnumPropertySetImpl
