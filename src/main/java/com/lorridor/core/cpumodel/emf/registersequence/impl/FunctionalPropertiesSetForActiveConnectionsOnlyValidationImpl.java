/*
 * Holds the settings of one validation rule as an EMF object: a conflict level, a conflict reason
 * text and a validate switch. Each of the three attributes is unsettable, so it keeps a value that
 * starts at its default plus a flag recording whether it was set explicitly. Setters raise the
 * flag, and the unset methods restore the default and clear it. When listeners are attached, every
 * change sends an EMF notification with the old value, the new value and whether the set state
 * changed. The reflective eGet, eSet, eUnset and eIsSet overrides forward by feature ID to these
 * accessors.
 */
package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.ConflictLevel;
import com.lorridor.core.cpumodel.emf.registersequence.IFunctionalPropertiesSetForActiveConnectionsOnlyValidation;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;
import com.lorridor.utils.NonNull;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class FunctionalPropertiesSetForActiveConnectionsOnlyValidationImpl extends EObjectImpl implements IFunctionalPropertiesSetForActiveConnectionsOnlyValidation {

    /**
     * The default value of the '{@link #getConflictLevel() <em>Conflict Level</em>}' attribute.
     */
    @NonNull
	protected static final ConflictLevel CONFLICT_LEVEL_EDEFAULT = ConflictLevel.WARNING;

    /**
     * The cached value of the '{@link #getConflictLevel() <em>Conflict Level</em>}' attribute.
     */
    protected ConflictLevel conflictLevel = CONFLICT_LEVEL_EDEFAULT;

    /**
     * This is true if the Conflict Level attribute has been set.
     */
    protected boolean conflictLevelESet;

    /**
     * The default value of the '{@link #getConflictReason() <em>Conflict Reason</em>}' attribute.
     */
    @NonNull
	protected static final String CONFLICT_REASON_EDEFAULT = "The pin is currently not routed to the corresponding peripheral";

    /**
     * The cached value of the '{@link #getConflictReason() <em>Conflict Reason</em>}' attribute.
     */
    @NonNull
    protected String conflictReason = CONFLICT_REASON_EDEFAULT;

    /**
     * This is true if the Conflict Reason attribute has been set.
     */
    protected boolean conflictReasonESet;

    /**
     * The default value of the '{@link #isValidate() <em>Validate</em>}' attribute.
     */
    protected static final boolean VALIDATE_EDEFAULT = true;

    /**
     * The cached value of the '{@link #isValidate() <em>Validate</em>}' attribute.
     */
    protected boolean validate = VALIDATE_EDEFAULT;

    /**
     * This is true if the Validate attribute has been set.
     */
    protected boolean validateESet;

    protected FunctionalPropertiesSetForActiveConnectionsOnlyValidationImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return IRegisterSequencePackage.Literals.FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION;
    }

    public ConflictLevel getConflictLevel() {
        return conflictLevel;
    }

    /**
     * A null level is stored as the default WARNING but still counts as set. This differs from
     * setConflictReason, where null unsets the attribute.
     */
    public void setConflictLevel(ConflictLevel newConflictLevel) {
        ConflictLevel oldConflictLevel = conflictLevel;
        conflictLevel = newConflictLevel == null ? CONFLICT_LEVEL_EDEFAULT : newConflictLevel;
        boolean oldConflictLevelESet = conflictLevelESet;
        conflictLevelESet = true;
        // The last argument is true when this call turned the attribute from unset to set, so
        // listeners can tell a first set from a change of value.
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__CONFLICT_LEVEL, oldConflictLevel, conflictLevel, !oldConflictLevelESet));
    }

    /**
     * Restores WARNING and clears the flag. The UNSET notification carries the default as its new
     * value and reports a change of set state only if the attribute was set before.
     */
    public void unsetConflictLevel() {
        ConflictLevel oldConflictLevel = conflictLevel;
        boolean oldConflictLevelESet = conflictLevelESet;
        conflictLevel = CONFLICT_LEVEL_EDEFAULT;
        conflictLevelESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, IRegisterSequencePackage.FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__CONFLICT_LEVEL, oldConflictLevel, CONFLICT_LEVEL_EDEFAULT, oldConflictLevelESet));
    }

    public boolean isSetConflictLevel() {
        return conflictLevelESet;
    }

    public String getConflictReason() {
        return conflictReason;
    }

    /**
     * A non-null reason is stored and marked set, while null falls through to unsetConflictReason.
     * So the field never holds null; it reverts to the default text instead.
     */
    public void setConflictReason(String newConflictReason) {
        if(newConflictReason != null) {
            String oldConflictReason = conflictReason;
            conflictReason = newConflictReason;
            boolean oldConflictReasonESet = conflictReasonESet;
            conflictReasonESet = true;
            if (eNotificationRequired())
                eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__CONFLICT_REASON, oldConflictReason, conflictReason, !oldConflictReasonESet));
        }else {
        	unsetConflictReason();
        }
    }

    public void unsetConflictReason() {
        String oldConflictReason = conflictReason;
        boolean oldConflictReasonESet = conflictReasonESet;
        conflictReason = CONFLICT_REASON_EDEFAULT;
        conflictReasonESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, IRegisterSequencePackage.FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__CONFLICT_REASON, oldConflictReason, CONFLICT_REASON_EDEFAULT, oldConflictReasonESet));
    }

    public boolean isSetConflictReason() {
        return conflictReasonESet;
    }

    public boolean isValidate() {
        return validate;
    }

    /**
     * The parameter is a primitive, so there is no null case. Setting the value already held still
     * marks it set and sends a notification.
     */
    public void setValidate(boolean newValidate) {
        boolean oldValidate = validate;
        validate = newValidate;
        boolean oldValidateESet = validateESet;
        validateESet = true;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__VALIDATE, oldValidate, validate, !oldValidateESet));
    }

    public void unsetValidate() {
        boolean oldValidate = validate;
        boolean oldValidateESet = validateESet;
        validate = VALIDATE_EDEFAULT;
        validateESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, IRegisterSequencePackage.FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__VALIDATE, oldValidate, VALIDATE_EDEFAULT, oldValidateESet));
    }

    public boolean isSetValidate() {
        return validateESet;
    }

    /**
     * validate is returned boxed as a Boolean.
     */
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case IRegisterSequencePackage.FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__CONFLICT_LEVEL:
                return getConflictLevel();
            case IRegisterSequencePackage.FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__CONFLICT_REASON:
                return getConflictReason();
            case IRegisterSequencePackage.FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__VALIDATE:
                return isValidate();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case IRegisterSequencePackage.FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__CONFLICT_LEVEL:
                setConflictLevel((ConflictLevel)newValue);
                return;
            case IRegisterSequencePackage.FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__CONFLICT_REASON:
                setConflictReason((String)newValue);
                return;
            case IRegisterSequencePackage.FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__VALIDATE:
                // The cast unboxes newValue, so passing null here throws NullPointerException.
                setValidate((Boolean)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case IRegisterSequencePackage.FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__CONFLICT_LEVEL:
                unsetConflictLevel();
                return;
            case IRegisterSequencePackage.FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__CONFLICT_REASON:
                unsetConflictReason();
                return;
            case IRegisterSequencePackage.FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__VALIDATE:
                unsetValidate();
                return;
        }
        super.eUnset(featureID);
    }

    /**
     * Reports the explicit-set flags rather than comparing against the defaults, so an attribute
     * set to its default value still counts as set.
     */
    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case IRegisterSequencePackage.FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__CONFLICT_LEVEL:
                return isSetConflictLevel();
            case IRegisterSequencePackage.FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__CONFLICT_REASON:
                return isSetConflictReason();
            case IRegisterSequencePackage.FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__VALIDATE:
                return isSetValidate();
        }
        return super.eIsSet(featureID);
    }

    /**
     * Unset attributes print as <unset> even though their fields hold the default values.
     */
    @Override
    public String toString() {
        if (eIsProxy()) return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (conflictLevel: ");
        if (conflictLevelESet) result.append(conflictLevel); else result.append("<unset>");
        result.append(", conflictReason: ");
        if (conflictReasonESet) result.append(conflictReason); else result.append("<unset>");
        result.append(", validate: ");
        if (validateESet) result.append(validate); else result.append("<unset>");
        result.append(')');
        return result.toString();
    }

}
