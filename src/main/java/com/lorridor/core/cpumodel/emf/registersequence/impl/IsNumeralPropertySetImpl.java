/*
 * Holds a constraint expression with two untyped attributes, a property id and a value. They are
 * reachable through typed getters and setters and through the reflective feature-ID methods EMF
 * uses. Each setter stores the new value and then, only when listeners are attached, sends a SET
 * notification with the old and new values. IDs this class does not own are passed to the
 * superclass in every reflective method, and null is the default that unset restores and eIsSet
 * tests against.
 */
package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.IIsNumeralPropertySet;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Is Numeral Property Set</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.IsNumeralPropertySetImpl#getPropertyId <em>Property Id</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.IsNumeralPropertySetImpl#getValue <em>Value</em>}</li>
 * </ul>
 */
public class IsNumeralPropertySetImpl extends ConstraintExpressionImpl implements IIsNumeralPropertySet {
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
     * The default value of the '{@link #getValue() <em>Value</em>}' attribute.
     * @see #getValue()
     */
    protected static final Object VALUE_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getValue() <em>Value</em>}' attribute.
     * @see #getValue()
     */
    protected Object value = VALUE_EDEFAULT;

    protected IsNumeralPropertySetImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        // EMF uses this EClass to describe the object's features, and the feature IDs in the
        // switch statements below belong to it.
        return IRegisterSequencePackage.Literals.IS_NUMERAL_PROPERTY_SET;
    }

    @Override
    public Object getPropertyId() {
        return propertyId;
    }

    @Override
    public void setPropertyId(Object newPropertyId) {
        Object oldPropertyId = propertyId;
        // The old value is kept before overwriting so the notification can report both, and
        // repeating the same value still notifies.
        propertyId = newPropertyId;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.IS_NUMERAL_PROPERTY_SET__PROPERTY_ID, oldPropertyId, propertyId));
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object newValue) {
        // The value is typed as Object, and this class stores whatever it is given without
        // checking that it is numeric.
        Object oldValue = value;
        value = newValue;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.IS_NUMERAL_PROPERTY_SET__VALUE, oldValue, value));
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        // Only the two IDs owned here are read from the fields; the remaining arguments matter
        // only for superclass features.
        switch (featureID) {
            case IRegisterSequencePackage.IS_NUMERAL_PROPERTY_SET__PROPERTY_ID:
                return getPropertyId();
            case IRegisterSequencePackage.IS_NUMERAL_PROPERTY_SET__VALUE:
                return getValue();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case IRegisterSequencePackage.IS_NUMERAL_PROPERTY_SET__PROPERTY_ID:
                // No cast is needed because both attributes are typed as Object.
                setPropertyId(newValue);
                return;
            case IRegisterSequencePackage.IS_NUMERAL_PROPERTY_SET__VALUE:
                setValue(newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case IRegisterSequencePackage.IS_NUMERAL_PROPERTY_SET__PROPERTY_ID:
                // Resetting goes through the setter, so listeners see the change back to null.
                setPropertyId(PROPERTY_ID_EDEFAULT);
                return;
            case IRegisterSequencePackage.IS_NUMERAL_PROPERTY_SET__VALUE:
                setValue(VALUE_EDEFAULT);
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case IRegisterSequencePackage.IS_NUMERAL_PROPERTY_SET__PROPERTY_ID:
                return PROPERTY_ID_EDEFAULT == null ? propertyId != null : !PROPERTY_ID_EDEFAULT.equals(propertyId);
            case IRegisterSequencePackage.IS_NUMERAL_PROPERTY_SET__VALUE:
                // With the null default this is a null check: after setValue(5) it returns true,
                // and after eUnset it returns false.
                return VALUE_EDEFAULT == null ? value != null : !VALUE_EDEFAULT.equals(value);
        }
        return super.eIsSet(featureID);
    }

    @Override
    public String toString() {
        // A proxy's attributes have not been filled in, so only the superclass text is returned.
        if (eIsProxy()) return super.toString();

        // With propertyId "P" and value 5 the superclass text is followed by " (propertyId: P,
        // value: 5)".
        StringBuilder result = new StringBuilder(super.toString());
        result.append(" (propertyId: ");
        result.append(propertyId);
        result.append(", value: ");
        result.append(value);
        result.append(')');
        return result.toString();
    }

} //IsNumeralPropertySetImpl
