/*
 * Holds a constraint expression describing a register check through five attributes. Three are
 * strings (bit field, configuration step, register) and two are BigIntegers (bit-field mask and
 * bit-field value). Each attribute has a getter and a setter that stores the value and then, only
 * when listeners are attached, sends a SET notification with the old and new values. The
 * feature-ID methods eGet, eSet, eUnset and eIsSet route each of the five IDs to those accessors
 * and pass any other ID to the superclass. This class does no masking, comparison or range check
 * between the mask and the value, and every attribute defaults to null.
 */
package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.IIsRegisterSet;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;

import java.math.BigInteger;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Is Register Set</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.IsRegisterSetImpl#getBitField <em>Bit Field</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.IsRegisterSetImpl#getBitFieldMask <em>Bit Field Mask</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.IsRegisterSetImpl#getBitFieldValue <em>Bit Field Value</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.IsRegisterSetImpl#getConfigurationStep <em>Configuration Step</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.IsRegisterSetImpl#getRegister <em>Register</em>}</li>
 * </ul>
 */
public class IsRegisterSetImpl extends ConstraintExpressionImpl implements IIsRegisterSet {
    /**
     * The default value of the '{@link #getBitField() <em>Bit Field</em>}' attribute.
     * @see #getBitField()
     */
    protected static final String BIT_FIELD_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getBitField() <em>Bit Field</em>}' attribute.
     * @see #getBitField()
     */
    protected String bitField = BIT_FIELD_EDEFAULT;

    /**
     * The default value of the '{@link #getBitFieldMask() <em>Bit Field Mask</em>}' attribute.
     * @see #getBitFieldMask()
     */
    protected static final BigInteger BIT_FIELD_MASK_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getBitFieldMask() <em>Bit Field Mask</em>}' attribute.
     * @see #getBitFieldMask()
     */
    protected BigInteger bitFieldMask = BIT_FIELD_MASK_EDEFAULT;

    /**
     * The default value of the '{@link #getBitFieldValue() <em>Bit Field Value</em>}' attribute.
     * @see #getBitFieldValue()
     */
    protected static final BigInteger BIT_FIELD_VALUE_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getBitFieldValue() <em>Bit Field Value</em>}' attribute.
     * @see #getBitFieldValue()
     */
    protected BigInteger bitFieldValue = BIT_FIELD_VALUE_EDEFAULT;

    /**
     * The default value of the '{@link #getConfigurationStep() <em>Configuration Step</em>}' attribute.
     * @see #getConfigurationStep()
     */
    protected static final String CONFIGURATION_STEP_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getConfigurationStep() <em>Configuration Step</em>}' attribute.
     * @see #getConfigurationStep()
     */
    protected String configurationStep = CONFIGURATION_STEP_EDEFAULT;

    /**
     * The default value of the '{@link #getRegister() <em>Register</em>}' attribute.
     * @see #getRegister()
     */
    protected static final String REGISTER_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getRegister() <em>Register</em>}' attribute.
     * @see #getRegister()
     */
    protected String register = REGISTER_EDEFAULT;

    protected IsRegisterSetImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        // EMF uses this EClass to describe the five features, and the IDs in the switch statements
        // below belong to it.
        return IRegisterSequencePackage.Literals.IS_REGISTER_SET;
    }

    @Override
    public String getBitField() {
        return bitField;
    }

    @Override
    public void setBitField(String newBitField) {
        // The old value is captured before the assignment so both values can be reported, and
        // setting an equal string again still notifies.
        String oldBitField = bitField;
        bitField = newBitField;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.IS_REGISTER_SET__BIT_FIELD, oldBitField, bitField));
    }

    @Override
    public BigInteger getBitFieldMask() {
        return bitFieldMask;
    }

    @Override
    public void setBitFieldMask(BigInteger newBitFieldMask) {
        // BigInteger is immutable, so keeping the caller's reference cannot let later code change
        // the stored mask.
        BigInteger oldBitFieldMask = bitFieldMask;
        bitFieldMask = newBitFieldMask;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.IS_REGISTER_SET__BIT_FIELD_MASK, oldBitFieldMask, bitFieldMask));
    }

    @Override
    public BigInteger getBitFieldValue() {
        return bitFieldValue;
    }

    @Override
    public void setBitFieldValue(BigInteger newBitFieldValue) {
        // The bit-field value is stored as given; nothing here checks that it fits within the
        // mask, so a value of 0x100 with a mask of 0xFF is accepted.
        BigInteger oldBitFieldValue = bitFieldValue;
        bitFieldValue = newBitFieldValue;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.IS_REGISTER_SET__BIT_FIELD_VALUE, oldBitFieldValue, bitFieldValue));
    }

    @Override
    public String getConfigurationStep() {
        return configurationStep;
    }

    @Override
    public void setConfigurationStep(String newConfigurationStep) {
        // The configuration step is a free string and is not checked against any list of steps.
        String oldConfigurationStep = configurationStep;
        configurationStep = newConfigurationStep;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.IS_REGISTER_SET__CONFIGURATION_STEP, oldConfigurationStep, configurationStep));
    }

    @Override
    public String getRegister() {
        return register;
    }

    @Override
    public void setRegister(String newRegister) {
        // The register name is stored unchecked, and null is allowed.
        String oldRegister = register;
        register = newRegister;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.IS_REGISTER_SET__REGISTER, oldRegister, register));
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        // Each owned ID maps to one getter; resolve and coreType matter only for superclass
        // features.
        switch (featureID) {
            case IRegisterSequencePackage.IS_REGISTER_SET__BIT_FIELD:
                return getBitField();
            case IRegisterSequencePackage.IS_REGISTER_SET__BIT_FIELD_MASK:
                return getBitFieldMask();
            case IRegisterSequencePackage.IS_REGISTER_SET__BIT_FIELD_VALUE:
                return getBitFieldValue();
            case IRegisterSequencePackage.IS_REGISTER_SET__CONFIGURATION_STEP:
                return getConfigurationStep();
            case IRegisterSequencePackage.IS_REGISTER_SET__REGISTER:
                return getRegister();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case IRegisterSequencePackage.IS_REGISTER_SET__BIT_FIELD:
                // Each case casts to the attribute's type, so passing an Integer for the mask or a
                // number for a string attribute fails with ClassCastException instead of being
                // converted.
                setBitField((String)newValue);
                return;
            case IRegisterSequencePackage.IS_REGISTER_SET__BIT_FIELD_MASK:
                // The value must already be a BigInteger; a Long is not widened automatically.
                setBitFieldMask((BigInteger)newValue);
                return;
            case IRegisterSequencePackage.IS_REGISTER_SET__BIT_FIELD_VALUE:
                setBitFieldValue((BigInteger)newValue);
                return;
            case IRegisterSequencePackage.IS_REGISTER_SET__CONFIGURATION_STEP:
                setConfigurationStep((String)newValue);
                return;
            case IRegisterSequencePackage.IS_REGISTER_SET__REGISTER:
                setRegister((String)newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            // Each reset goes through the matching setter, so listeners see a SET notification
            // back to null.
            case IRegisterSequencePackage.IS_REGISTER_SET__BIT_FIELD:
                setBitField(BIT_FIELD_EDEFAULT);
                return;
            case IRegisterSequencePackage.IS_REGISTER_SET__BIT_FIELD_MASK:
                setBitFieldMask(BIT_FIELD_MASK_EDEFAULT);
                return;
            case IRegisterSequencePackage.IS_REGISTER_SET__BIT_FIELD_VALUE:
                setBitFieldValue(BIT_FIELD_VALUE_EDEFAULT);
                return;
            case IRegisterSequencePackage.IS_REGISTER_SET__CONFIGURATION_STEP:
                setConfigurationStep(CONFIGURATION_STEP_EDEFAULT);
                return;
            case IRegisterSequencePackage.IS_REGISTER_SET__REGISTER:
                setRegister(REGISTER_EDEFAULT);
                return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case IRegisterSequencePackage.IS_REGISTER_SET__BIT_FIELD:
                return BIT_FIELD_EDEFAULT == null ? bitField != null : !BIT_FIELD_EDEFAULT.equals(bitField);
            case IRegisterSequencePackage.IS_REGISTER_SET__BIT_FIELD_MASK:
                // With null defaults each case reduces to a null check; BigInteger.ZERO counts as
                // set, because only null means unset.
                return BIT_FIELD_MASK_EDEFAULT == null ? bitFieldMask != null : !BIT_FIELD_MASK_EDEFAULT.equals(bitFieldMask);
            case IRegisterSequencePackage.IS_REGISTER_SET__BIT_FIELD_VALUE:
                return BIT_FIELD_VALUE_EDEFAULT == null ? bitFieldValue != null : !BIT_FIELD_VALUE_EDEFAULT.equals(bitFieldValue);
            case IRegisterSequencePackage.IS_REGISTER_SET__CONFIGURATION_STEP:
                return CONFIGURATION_STEP_EDEFAULT == null ? configurationStep != null : !CONFIGURATION_STEP_EDEFAULT.equals(configurationStep);
            case IRegisterSequencePackage.IS_REGISTER_SET__REGISTER:
                return REGISTER_EDEFAULT == null ? register != null : !REGISTER_EDEFAULT.equals(register);
        }
        return super.eIsSet(featureID);
    }

    @Override
    public String toString() {
        // A proxy's attributes have not been filled in, so only the superclass text is returned.
        if (eIsProxy()) return super.toString();

        // BigIntegers print in decimal, so a mask of 0xF0 and a value of 0x10 appear as
        // "bitFieldMask: 240, bitFieldValue: 16", and unset attributes appear as null.
        StringBuilder result = new StringBuilder(super.toString());
        result.append(" (bitField: ");
        result.append(bitField);
        result.append(", bitFieldMask: ");
        result.append(bitFieldMask);
        result.append(", bitFieldValue: ");
        result.append(bitFieldValue);
        result.append(", configurationStep: ");
        result.append(configurationStep);
        result.append(", register: ");
        result.append(register);
        result.append(')');
        return result.toString();
    }

} //IsRegisterSetImpl
