/*
 * Models one mapping entry that pairs a double input value with a BigInteger output value, and can
 * evaluate in either direction. The input is an unsettable attribute with a set flag. The output
 * is a plain nullable reference whose "set" state simply means it is non-null. evaluate returns
 * the output when a number equals the input, and evaluateReverse returns the input when a register
 * value equals the output. Both return null when the entry does not match.
 */
package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.ExpressionValue;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;
import com.lorridor.core.cpumodel.emf.registersequence.IValueMappingType;

import java.math.BigInteger;

import org.eclipse.core.runtime.Assert;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Value Mapping Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ValueMappingTypeImpl#getInputValue <em>Input Value</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ValueMappingTypeImpl#getOutputValue <em>Output Value</em>}</li>
 * </ul>
 */
public class ValueMappingTypeImpl extends MappingNodeTypeImpl implements IValueMappingType
{
  /**
   * The default value of the '{@link #getInputValue() <em>Input Value</em>}' attribute.
   * @see #getInputValue()
   */
  protected static final double INPUT_VALUE_EDEFAULT = 0.0;

  /**
   * The cached value of the '{@link #getInputValue() <em>Input Value</em>}' attribute.
   * @see #getInputValue()
   */
  protected double inputValue = INPUT_VALUE_EDEFAULT;

  /**
   * This is true if the Input Value attribute has been set.
   */
  protected boolean inputValueESet;

  /**
   * The default value of the '{@link #getOutputValue() <em>Output Value</em>}' attribute.
   * @see #getOutputValue()
   */
  protected static final BigInteger OUTPUT_VALUE_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getOutputValue() <em>Output Value</em>}' attribute.
   * @see #getOutputValue()
   */
  protected BigInteger outputValue = OUTPUT_VALUE_EDEFAULT;

  protected ValueMappingTypeImpl()
  {
    super();
  }

  @Override
  protected EClass eStaticClass()
  {
    return IRegisterSequencePackage.Literals.VALUE_MAPPING_TYPE;
  }

  public double getInputValue()
  {
    return inputValue;
  }

  public void setInputValue(double newInputValue)
  {
    double oldInputValue = inputValue;
    // Any double is accepted, including NaN. A NaN input never matches in evaluate, because NaN ==
    // NaN is false in Java.
    inputValue = newInputValue;
    boolean oldInputValueESet = inputValueESet;
    inputValueESet = true;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.VALUE_MAPPING_TYPE__INPUT_VALUE, oldInputValue, inputValue, !oldInputValueESet));
  }

  public void unsetInputValue()
  {
    double oldInputValue = inputValue;
    boolean oldInputValueESet = inputValueESet;
    // Resets to 0.0 and clears the flag. getInputValue then returns 0.0, the same value as an
    // explicit setInputValue(0.0).
    inputValue = INPUT_VALUE_EDEFAULT;
    inputValueESet = false;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.UNSET, IRegisterSequencePackage.VALUE_MAPPING_TYPE__INPUT_VALUE, oldInputValue, INPUT_VALUE_EDEFAULT, oldInputValueESet));
  }

  public boolean isSetInputValue()
  {
    return inputValueESet;
  }

  public BigInteger getOutputValue()
  {
    return outputValue;
  }

  public void setOutputValue(BigInteger newOutputValue)
  {
    BigInteger oldOutputValue = outputValue;
    // There is no set flag for the output: null means unset, and any non-null value counts as set.
    outputValue = newOutputValue;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.VALUE_MAPPING_TYPE__OUTPUT_VALUE, oldOutputValue, outputValue));
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID)
    {
      case IRegisterSequencePackage.VALUE_MAPPING_TYPE__INPUT_VALUE:
        return getInputValue();
      case IRegisterSequencePackage.VALUE_MAPPING_TYPE__OUTPUT_VALUE:
        return getOutputValue();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID)
    {
      case IRegisterSequencePackage.VALUE_MAPPING_TYPE__INPUT_VALUE:
        // newValue must be a non-null Double, because unboxing a null throws NullPointerException.
        setInputValue((Double)newValue);
        return;
      case IRegisterSequencePackage.VALUE_MAPPING_TYPE__OUTPUT_VALUE:
        setOutputValue((BigInteger)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID)
  {
    switch (featureID)
    {
      case IRegisterSequencePackage.VALUE_MAPPING_TYPE__INPUT_VALUE:
        unsetInputValue();
        return;
      case IRegisterSequencePackage.VALUE_MAPPING_TYPE__OUTPUT_VALUE:
        // Unsetting the output just stores null through the normal setter, so listeners receive a
        // SET notification.
        setOutputValue(OUTPUT_VALUE_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID)
    {
      case IRegisterSequencePackage.VALUE_MAPPING_TYPE__INPUT_VALUE:
        return isSetInputValue();
      case IRegisterSequencePackage.VALUE_MAPPING_TYPE__OUTPUT_VALUE:
        // The default is null, so this reduces to outputValue != null.
        return OUTPUT_VALUE_EDEFAULT == null ? outputValue != null : !OUTPUT_VALUE_EDEFAULT.equals(outputValue);
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString()
  {
    if (eIsProxy()) return super.toString();

    StringBuilder result = new StringBuilder(super.toString());
    result.append(" (inputValue: ");
    // Prints "<unset>" while the flag is false, even though the getter would return 0.0.
    if (inputValueESet) result.append(inputValue); else result.append("<unset>");
    result.append(", outputValue: ");
    result.append(outputValue);
    result.append(')');
    return result.toString();
  }

  public ExpressionValue evaluate(Number inputValue)
  {
    ExpressionValue expVal = new ExpressionValue();
    // Compares the double forms exactly. An Integer 3 matches an input of 3.0, but 3.0000001 does
    // not. If the input was never set, it is 0.0, so an argument of 0 matches. A null argument
    // throws NullPointerException.
    if (inputValue.doubleValue() == getInputValue()) {
      // The output is passed on unchanged, which includes null when it was never set.
      expVal.setBigIntValue(getOutputValue());
      return expVal;
    }
    return null;
  }

  public ExpressionValue evaluateReverse(ExpressionValue registerValue)
  {
    BigInteger regVal = ExpressionValue.convertNumberToBigInteger(registerValue.getValue());
    // If the register value cannot be converted to a BigInteger, this throws
    // AssertionFailedException before any comparison is made.
    Assert.isNotNull(regVal);
    ExpressionValue expVal = new ExpressionValue();
    // BigInteger.equals compares numeric values, and calling it on regVal means a null output
    // simply fails to match. For example, a register value of 5 matches an output of 5.
    if (regVal.equals(getOutputValue())) {
      // The input is returned as a double even if it was never set, in which case the result is
      // 0.0.
      expVal.setDoubleValue(getInputValue());
      return expVal;
    }
    return null;
  }

} //ValueMappingTypeImpl
