package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.ExpressionValue;
import com.lorridor.core.cpumodel.emf.registersequence.IIntervalMappingType;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;

import java.math.BigInteger;

import org.eclipse.core.runtime.Assert;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Interval Mapping Type</b></em>
 * '. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.IntervalMappingTypeImpl#getHiInputValue
 * <em>Hi Input Value</em>}</li>
 * <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.IntervalMappingTypeImpl#getHiOutputValue
 * <em>Hi Output Value</em>}</li>
 * <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.IntervalMappingTypeImpl#getInputValueStep
 * <em>Input Value Step</em>}</li>
 * <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.IntervalMappingTypeImpl#getLoInputValue
 * <em>Lo Input Value</em>}</li>
 * <li>
 * {@link com.lorridor.core.cpumodel.emf.registersequence.impl.IntervalMappingTypeImpl#getLoOutputValue
 * <em>Lo Output Value</em>}</li>
 * <li>
 * {@link com.lorridor.core.cpumodel.emf.registersequence.impl.IntervalMappingTypeImpl#getOutputValueStep
 * <em>Output Value Step</em>}</li>
 * </ul>
 * </p>
 * 
 * @generated
 */
public class IntervalMappingTypeImpl extends MappingNodeTypeImpl implements IIntervalMappingType {
    protected IntervalMappingTypeImpl() {
        super();
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    protected EClass eStaticClass() {
        return IRegisterSequencePackage.Literals.INTERVAL_MAPPING_TYPE;
    }

    /**
     * The default value of the '{@link #getHiInputValue() <em>Hi Input Value</em>}' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getHiInputValue()
     * @generated
     * @ordered
     */
    protected static final double HI_INPUT_VALUE_EDEFAULT = 0.0;

    /**
     * The cached value of the '{@link #getHiInputValue() <em>Hi Input Value</em>}' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getHiInputValue()
     * @generated
     * @ordered
     */
    protected double hiInputValue = HI_INPUT_VALUE_EDEFAULT;

    /**
     * This is true if the Hi Input Value attribute has been set. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    protected boolean hiInputValueESet;

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public double getHiInputValue() {
        return hiInputValue;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setHiInputValue(double newHiInputValue) {
        double oldHiInputValue = hiInputValue;
        hiInputValue = newHiInputValue;
        boolean oldHiInputValueESet = hiInputValueESet;
        hiInputValueESet = true;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__HI_INPUT_VALUE,
                    oldHiInputValue, hiInputValue, !oldHiInputValueESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void unsetHiInputValue() {
        double oldHiInputValue = hiInputValue;
        boolean oldHiInputValueESet = hiInputValueESet;
        hiInputValue = HI_INPUT_VALUE_EDEFAULT;
        hiInputValueESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET,
                    IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__HI_INPUT_VALUE,
                    oldHiInputValue, HI_INPUT_VALUE_EDEFAULT, oldHiInputValueESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public boolean isSetHiInputValue() {
        return hiInputValueESet;
    }

    /**
     * The default value of the '{@link #getHiOutputValue() <em>Hi Output Value</em>}' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getHiOutputValue()
     * @generated
     * @ordered
     */
    protected static final BigInteger HI_OUTPUT_VALUE_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getHiOutputValue() <em>Hi Output Value</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getHiOutputValue()
     * @generated
     * @ordered
     */
    protected BigInteger hiOutputValue = HI_OUTPUT_VALUE_EDEFAULT;

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public BigInteger getHiOutputValue() {
        return hiOutputValue;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setHiOutputValue(BigInteger newHiOutputValue) {
        BigInteger oldHiOutputValue = hiOutputValue;
        hiOutputValue = newHiOutputValue;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__HI_OUTPUT_VALUE,
                    oldHiOutputValue, hiOutputValue));
    }

    /**
     * The default value of the '{@link #getInputValueStep() <em>Input Value Step</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getInputValueStep()
     * @generated
     * @ordered
     */
    protected static final double INPUT_VALUE_STEP_EDEFAULT = 0.0;

    /**
     * The cached value of the '{@link #getInputValueStep() <em>Input Value Step</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getInputValueStep()
     * @generated
     * @ordered
     */
    protected double inputValueStep = INPUT_VALUE_STEP_EDEFAULT;

    /**
     * This is true if the Input Value Step attribute has been set. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    protected boolean inputValueStepESet;

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public double getInputValueStep() {
        return inputValueStep;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setInputValueStep(double newInputValueStep) {
        double oldInputValueStep = inputValueStep;
        inputValueStep = newInputValueStep;
        boolean oldInputValueStepESet = inputValueStepESet;
        inputValueStepESet = true;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__INPUT_VALUE_STEP,
                    oldInputValueStep, inputValueStep, !oldInputValueStepESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void unsetInputValueStep() {
        double oldInputValueStep = inputValueStep;
        boolean oldInputValueStepESet = inputValueStepESet;
        inputValueStep = INPUT_VALUE_STEP_EDEFAULT;
        inputValueStepESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET,
                    IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__INPUT_VALUE_STEP,
                    oldInputValueStep, INPUT_VALUE_STEP_EDEFAULT, oldInputValueStepESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public boolean isSetInputValueStep() {
        return inputValueStepESet;
    }

    /**
     * The default value of the '{@link #getLoInputValue() <em>Lo Input Value</em>}' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getLoInputValue()
     * @generated
     * @ordered
     */
    protected static final double LO_INPUT_VALUE_EDEFAULT = 0.0;

    /**
     * The cached value of the '{@link #getLoInputValue() <em>Lo Input Value</em>}' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getLoInputValue()
     * @generated
     * @ordered
     */
    protected double loInputValue = LO_INPUT_VALUE_EDEFAULT;

    /**
     * This is true if the Lo Input Value attribute has been set. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    protected boolean loInputValueESet;

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public double getLoInputValue() {
        return loInputValue;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setLoInputValue(double newLoInputValue) {
        double oldLoInputValue = loInputValue;
        loInputValue = newLoInputValue;
        boolean oldLoInputValueESet = loInputValueESet;
        loInputValueESet = true;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__LO_INPUT_VALUE,
                    oldLoInputValue, loInputValue, !oldLoInputValueESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void unsetLoInputValue() {
        double oldLoInputValue = loInputValue;
        boolean oldLoInputValueESet = loInputValueESet;
        loInputValue = LO_INPUT_VALUE_EDEFAULT;
        loInputValueESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET,
                    IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__LO_INPUT_VALUE, oldLoInputValue,
                    LO_INPUT_VALUE_EDEFAULT, oldLoInputValueESet));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public boolean isSetLoInputValue() {
        return loInputValueESet;
    }

    /**
     * The default value of the '{@link #getLoOutputValue() <em>Lo Output Value</em>}' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getLoOutputValue()
     * @generated
     * @ordered
     */
    protected static final BigInteger LO_OUTPUT_VALUE_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getLoOutputValue() <em>Lo Output Value</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getLoOutputValue()
     * @generated
     * @ordered
     */
    protected BigInteger loOutputValue = LO_OUTPUT_VALUE_EDEFAULT;

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public BigInteger getLoOutputValue() {
        return loOutputValue;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setLoOutputValue(BigInteger newLoOutputValue) {
        BigInteger oldLoOutputValue = loOutputValue;
        loOutputValue = newLoOutputValue;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__LO_OUTPUT_VALUE,
                    oldLoOutputValue, loOutputValue));
    }

    /**
     * The default value of the '{@link #getOutputValueStep() <em>Output Value Step</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getOutputValueStep()
     * @generated
     * @ordered
     */
    protected static final BigInteger OUTPUT_VALUE_STEP_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getOutputValueStep() <em>Output Value Step</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getOutputValueStep()
     * @generated
     * @ordered
     */
    protected BigInteger outputValueStep = OUTPUT_VALUE_STEP_EDEFAULT;

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public BigInteger getOutputValueStep() {
        return outputValueStep;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setOutputValueStep(BigInteger newOutputValueStep) {
        BigInteger oldOutputValueStep = outputValueStep;
        outputValueStep = newOutputValueStep;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_STEP,
                    oldOutputValueStep, outputValueStep));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch(featureID) {
        case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__HI_INPUT_VALUE:
            return getHiInputValue();
        case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__HI_OUTPUT_VALUE:
            return getHiOutputValue();
        case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__INPUT_VALUE_STEP:
            return getInputValueStep();
        case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__LO_INPUT_VALUE:
            return getLoInputValue();
        case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__LO_OUTPUT_VALUE:
            return getLoOutputValue();
        case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_STEP:
            return getOutputValueStep();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void eSet(int featureID, Object newValue) {
        switch(featureID) {
        case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__HI_INPUT_VALUE:
            setHiInputValue((Double) newValue);
            return;
        case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__HI_OUTPUT_VALUE:
            setHiOutputValue((BigInteger) newValue);
            return;
        case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__INPUT_VALUE_STEP:
            setInputValueStep((Double) newValue);
            return;
        case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__LO_INPUT_VALUE:
            setLoInputValue((Double) newValue);
            return;
        case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__LO_OUTPUT_VALUE:
            setLoOutputValue((BigInteger) newValue);
            return;
        case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_STEP:
            setOutputValueStep((BigInteger) newValue);
            return;
        }
        super.eSet(featureID, newValue);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void eUnset(int featureID) {
        switch(featureID) {
        case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__HI_INPUT_VALUE:
            unsetHiInputValue();
            return;
        case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__HI_OUTPUT_VALUE:
            setHiOutputValue(HI_OUTPUT_VALUE_EDEFAULT);
            return;
        case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__INPUT_VALUE_STEP:
            unsetInputValueStep();
            return;
        case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__LO_INPUT_VALUE:
            unsetLoInputValue();
            return;
        case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__LO_OUTPUT_VALUE:
            setLoOutputValue(LO_OUTPUT_VALUE_EDEFAULT);
            return;
        case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_STEP:
            setOutputValueStep(OUTPUT_VALUE_STEP_EDEFAULT);
            return;
        }
        super.eUnset(featureID);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public boolean eIsSet(int featureID) {
        switch(featureID) {
        case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__HI_INPUT_VALUE:
            return isSetHiInputValue();
        case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__HI_OUTPUT_VALUE:
            return HI_OUTPUT_VALUE_EDEFAULT == null ? hiOutputValue != null : !HI_OUTPUT_VALUE_EDEFAULT
                    .equals(hiOutputValue);
        case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__INPUT_VALUE_STEP:
            return isSetInputValueStep();
        case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__LO_INPUT_VALUE:
            return isSetLoInputValue();
        case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__LO_OUTPUT_VALUE:
            return LO_OUTPUT_VALUE_EDEFAULT == null ? loOutputValue != null : !LO_OUTPUT_VALUE_EDEFAULT
                    .equals(loOutputValue);
        case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_STEP:
            return OUTPUT_VALUE_STEP_EDEFAULT == null ? outputValueStep != null : !OUTPUT_VALUE_STEP_EDEFAULT
                    .equals(outputValueStep);
        }
        return super.eIsSet(featureID);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    @Override
    public String toString() {
        if(eIsProxy())
            return super.toString();

        StringBuilder result = new StringBuilder(super.toString());
        result.append(" (hiInputValue: ");
        if(hiInputValueESet)
            result.append(hiInputValue);
        else
            result.append("<unset>");
        result.append(", hiOutputValue: ");
        result.append(hiOutputValue);
        result.append(", inputValueStep: ");
        if(inputValueStepESet)
            result.append(inputValueStep);
        else
            result.append("<unset>");
        result.append(", loInputValue: ");
        if(loInputValueESet)
            result.append(loInputValue);
        else
            result.append("<unset>");
        result.append(", loOutputValue: ");
        result.append(loOutputValue);
        result.append(", outputValueStep: ");
        result.append(outputValueStep);
        result.append(')');
        return result.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lorridor.core.cpumodel.emf.registersequence.IIntervalMappingType
     * #evaluate(java.lang.Number)
     */
    public ExpressionValue evaluate(Number inputValue) {

        double inputVal = inputValue.doubleValue();
        ExpressionValue expVal = new ExpressionValue();
        // input value must be in correct interval
        if(inputVal > getHiInputValue() || inputVal < getLoInputValue()) {
            return null;
        } else {
            // in the most of cases it should be the most suitable checking as value can be non integer
            if(inputVal == getHiInputValue()) {
                expVal.setBigIntValue(getHiOutputValue());
                return expVal;
            } else {
                BigInteger valOutp = getLoOutputValue();
                double valInp = getLoInputValue();
                while(valInp <= getHiInputValue()) {
                    if(Double.compare(valInp, inputVal) == 0) {
                        expVal.setBigIntValue(valOutp);
                        return expVal;
                    } else if(valInp > inputVal) {
                        // value for this input value does not exist
                        return null;
                    }
                    valOutp = valOutp.add(getOutputValueStep());
                    valInp += getInputValueStep();
                }
            }
        }
        return null;

    }

    public ExpressionValue evaluateReverse(ExpressionValue registerValue) {

        BigInteger regVal = ExpressionValue.convertNumberToBigInteger(registerValue.getValue());
        // null value in interval mapping does not make sense
        Assert.isNotNull(regVal);
        ExpressionValue expVal = new ExpressionValue();
        // register value must be in correct interval
        if(regVal.compareTo(getHiOutputValue()) > 0 || regVal.compareTo(getLoOutputValue()) < 0) {
            return null;
        } else {
            if(regVal.equals(getHiOutputValue())) {
                expVal.setDoubleValue(getHiInputValue());
                return expVal;
            } else {
                double valInp = getLoInputValue();
                BigInteger valOutp = getLoOutputValue();
                while(valOutp.compareTo(getHiOutputValue()) <= 0) {
                    if(valOutp.equals(regVal)) {
                        expVal.setDoubleValue(valInp);
                        return expVal;
                    } else if(valOutp.compareTo(regVal) > 0) {
                        // value for this register value does not exist
                        return null;
                    }
                    valOutp = valOutp.add(getOutputValueStep());
                    valInp += getInputValueStep();
                }
            }
        }
        return null;

    }
} //IntervalMappingTypeImpl
