package com.lorridor.core.cpumodel.emf.registersequence;

import com.lorridor.utils.NonNull;

import java.math.BigInteger;

import mhc.runtime.pas.SYSTEM;

import org.eclipse.core.runtime.Assert;

/**
 * This class is used for evaluation of expressions. It mainly supports BigInteger numbers, but
 * it can be used for calculations with double precision floating point numbers.
 * Use the setValue method to set the proper value.
 * A double operand is converted to BigInteger if its value is an integer.
 *
 */
public class ExpressionValue {

  //value object can be an instance of either BigInteger or Double
  private Number value;

  /**
   * The expression evaluation failed, if true.
   */
  private boolean failed = false;

  /**
   * The fail message (available only if failed == true)
   */
  private String failMessage = null;
  private final static @NonNull String failMessageBin = "Wrong data types, integer numbers are required";

  /**
   * Create ExpressionValue object with null value
   */
  public ExpressionValue() {
  }

  /**
   * Creates an instance of an expression value and sets a value
   * @param value a created expression value will have this given value
   *
   */
  public ExpressionValue(Number value) {
    setValue(value);
  }

  /**Creates a copy of given instance of ExpressionValue
   *
   * @param registerValue
   */
  public ExpressionValue(ExpressionValue registerValue) {
    // Only the value is copied here. The failed state and fail message of the source are not
    // carried over, and the Number object itself is shared.
    setValue(registerValue.getValue());
  }

  public boolean isFailed() {
    // An empty holder counts as failed even though no fail message was recorded.
    if (failed || value == null) {
      return true;
    } else {
      return false;
    }
  }

  public String getFailMessage() {
    return failMessage;
  }

  /**
   * Sets a big integer number as the value
   * @param val Parameter val
   */
  public void setBigIntValue(BigInteger val) {
    // Setting a value clears the failed flag but keeps the old failMessage. Check isFailed before
    // reading getFailMessage.
    this.value = val;
    this.failed = false;
  }

  /**
   * Sets a double value as the value
   * @param val Parameter val
   */
  public void setDoubleValue(Double val) {
    this.value = val;
    this.failed = false;
  }

  /**
   * Sets a value as the value of this value holder
   * @param val Parameter val
   */
  public void setValue(Number val) {
    this.value = val;
    this.failed = false;
  }

  /**
   * Gets a value of this value holder
   */
  public Number getValue(){
    return value;
  }

  /**
   * Returns a double value (if the holder has a non-double representation, valiue is automatically converted)
   */
  public double getDoubleValue() {
    return value.doubleValue();
  }

  /**
   * Returns a big integer number (if the holder has a non-big integer representation, assertion will fail)
   */
  @Deprecated
  public BigInteger getBigIntValue() {
    // Callers must ensure the value is a BigInteger. Even an integral Double fails this assertion.
    Assert.isTrue(value instanceof BigInteger);
	  return (BigInteger) value;
  }


  /**
   * Adds the right operators to the current value
   *@param expVal Parameter expVal
   */
  public void add(ExpressionValue expVal) {
    // A Double operand with an integral value is treated as an integer. So 1 + 2.0 gives
    // BigInteger 3, while 1 + 0.5 gives Double 1.5.
    BigInteger valueInt = convertNumberToBigInteger(getValue());
    BigInteger expValInt = convertNumberToBigInteger(expVal.getValue());
    if ((valueInt != null) && (expValInt != null)) {
      this.setBigIntValue(valueInt.add(expValInt));
    } else {
      this.setDoubleValue(this.getDoubleValue() + expVal.getDoubleValue());
    }
  }

  /**
   * Removes the right operators from the current value
   * @param expVal Parameter expVal
   */
  public void sub(ExpressionValue expVal) {
    BigInteger valueInt = convertNumberToBigInteger(getValue());
    BigInteger expValInt = convertNumberToBigInteger(expVal.getValue());
    if ((valueInt != null) && (expValInt != null)) {
      this.setBigIntValue(valueInt.subtract(expValInt));
    } else {
      this.setDoubleValue(this.getDoubleValue() - expVal.getDoubleValue());
    }
  }

  /**
   * Multiply the value for expVal.
   * @param expVal Parameter expVal
   */
  public void mul(ExpressionValue expVal) {
    BigInteger valueInt = convertNumberToBigInteger(getValue());
    BigInteger expValInt = convertNumberToBigInteger(expVal.getValue());
    if ((valueInt != null) && (expValInt != null)) {
      this.setBigIntValue(valueInt.multiply(expValInt));
    } else {
      // A non-integral operand forces double multiplication. An integral product is turned back
      // into BigInteger, so 2.5 * 4 gives BigInteger 10.
      Double result = this.getDoubleValue() * expVal.getDoubleValue();
      BigInteger resultInt = convertDoubleToBigInteger(result);
      if (resultInt != null) {
        this.setBigIntValue(resultInt);
      } else {
        this.setDoubleValue(result);
      }
    }
  }

  /**
   * Divide the value for expVal.
   * @param expVal Parameter expVal
   */
  public void div(ExpressionValue expVal) {
    BigInteger valueInt = convertNumberToBigInteger(getValue());
    BigInteger expValInt = null;
    // A BigInteger zero divisor is kept so the zero check below can fail the expression. A Double
    // zero divisor is turned into null instead, so it falls through to plain double division.
    if (expVal.getValue() instanceof BigInteger) {
      expValInt = (BigInteger) expVal.getValue();
    } else {
      expValInt = convertNumberToBigInteger(expVal.getValue());
      if ((expValInt != null) && expValInt.equals(BigInteger.ZERO)) {
        // not to be able to convert 0 to BigInteger (division by zero exception)
        expValInt = null;
      }
    }
    if ((valueInt != null) && (expValInt != null)) {
      // Only reachable with a BigInteger zero divisor. The failed flag is set, but the value is
      // left unchanged.
      if (expValInt.equals(BigInteger.ZERO)) {
        fail("Can't divide by zero (" + valueInt + "/" + expValInt + ")");
      } else {
        // Exact integer division stays BigInteger. For example, 6/3 gives 2, while 6/4 leaves
        // remainder 2 and is redone in double as 1.5.
        BigInteger[] res = valueInt.divideAndRemainder(expValInt);
        if (res[1].equals(BigInteger.ZERO)) {
          this.setBigIntValue(res[0]);
        } else {
          setDoubleValue(this.getDoubleValue() / expVal.getDoubleValue());
        }
      }
    } else {
      // A non-integral operand, or a Double zero divisor, ends up here. A zero divisor yields the
      // double result of dividing by zero rather than a failure.
      setDoubleValue(this.getDoubleValue() / expVal.getDoubleValue());
    }
  }

  /**
   * Bitwise And operator
   * @param expVal Parameter expVal
   */
  public void bitwiseAnd(ExpressionValue expVal) {
    BigInteger valueInt = convertNumberToBigInteger(getValue());
    BigInteger expValInt = convertNumberToBigInteger(expVal.getValue());
    if ((valueInt != null) && (expValInt != null)) {
      setBigIntValue(valueInt.and(expValInt));
    } else {
      // Bitwise operators have no double fallback, so any non-integral operand fails the
      // expression.
      fail(failMessageBin + ": " + getValue() + " & "
          + expVal.getValue());
    }
  }

  /**
   * A logical bitwise Or
   * @param expVal Parameter expVal
   */
  public void bitwiseOr(ExpressionValue expVal) {
    BigInteger valueInt = convertNumberToBigInteger(getValue());
    BigInteger expValInt = convertNumberToBigInteger(expVal.getValue());
    if ((valueInt != null) && (expValInt != null)) {
      setBigIntValue(valueInt.or(expValInt));
    } else {
      fail(failMessageBin + ": " + getValue() + " | "
          + expVal.getValue());
    }
  }

  /**
   * Shift the bits
   * @param shift Parameter shift
   * @param isRight is the shift to right
   */
  public void shift(ExpressionValue shift, boolean isRight) {
    BigInteger valueInt = convertNumberToBigInteger(getValue());
    BigInteger shiftInt = convertNumberToBigInteger(shift.getValue());
    if ((valueInt != null) && (shiftInt != null)) {
      // The shift count is cut down to an int. A negative count shifts in the opposite direction,
      // as BigInteger does.
      BigInteger lResult = isRight ? valueInt.shiftRight(shiftInt
          .intValue()) : valueInt.shiftLeft(shiftInt.intValue());
      setBigIntValue(lResult);
    } else {
      fail(failMessageBin + ": " + getValue()
          + (isRight ? " >> " : " << ") + shift.getValue());
    }
  }

  /**
   * Shifts the bits on the right side
   * @param expVal Parameter expVal
   */
  public void rightShift(ExpressionValue expVal) {
    shift(expVal, true);
  }

  /**
   * Shifts the bits on the left side
   * @param expVal Parameter expVal
   */
  public void leftShift(ExpressionValue expVal) {
    shift(expVal, false);
  }

  /**
   * Lets the operator Fail and record the message why it fails
   * @param failMessage Parameter failMessage
   */
  public void fail(String failMessage) {
    this.failed = true;
    this.failMessage = failMessage;
  }

  /**
   * Converts a number to a BigInteger.
   * @param value Parameter value
   * */
  public static BigInteger convertNumberToBigInteger(Number value) {
    // A null value throws here, because doubleValue is called on it. Callers must make sure both
    // operands hold a value.
    BigInteger valueInt = (value instanceof BigInteger) ? (BigInteger) value
        : convertDoubleToBigInteger(value.doubleValue());
    return valueInt;
  }

  /**
   * Converts a double to a BigInteger. If the double value is not an integer,
   * null is returned.
   * @param val Parameter double val
   */
  public static BigInteger convertDoubleToBigInteger(double val) {
    BigInteger valueInt = null;
    // The tolerance of 1E-19 is below double spacing for any value near or above 1. So a double
    // counts as integral, and is converted, only when rounding leaves it practically unchanged:
    // 3.0 gives 3, and 2.5 gives null.
    if (almostEquals(SYSTEM.round(val).doubleValue(), val)) {
      valueInt = SYSTEM.round(val);
    }
    return valueInt;
  }

  /**
   * This compares two doubles by a maximal error.
   * Compares two values.
   * @param val1 the first value to compare
   * @param val2 the second value to compare
   * @param maxError the maximal error to compare the two values
   */
  public static boolean almostEquals(double val1, double val2,
      double maxError) {
    double val = val1 - val2;
    if (((val >= 0.0) && (val <= maxError)) || ((val <= 0.0) && (val >= -maxError))) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * This compares two doubles by a maximal error.
   *
   * Compares two doubles for equality.
   * If the arguments represent the same double value, then the method yields true.
   *
   * @param val1 the first double to compare
   * @param val2 the second double to compare
   * @return true if the two doubles represent the same double value;
   *               false, otherwise.
   */
  public static boolean almostEquals(double val1, double val2) {
    // With this tolerance the comparison behaves almost like exact equality.
    return almostEquals(val1, val2, 1E-19); // the maximal error is almost too small to be used
  }

  public static boolean almostEquals(Number val1, Number val2, double maxError) {
    // Two BigIntegers are compared exactly, ignoring maxError. Any other pair is compared as
    // doubles, which can lose precision for large integers.
    if ((val1 instanceof BigInteger) && (val2 instanceof BigInteger)) {
      return val1.equals(val2);

    } else {
      return almostEquals(val1.doubleValue(), val2.doubleValue(), maxError);

    }

  }

  /**
   * Returns a string representation of this object.
   *
   * @return a string representation of this object.
   */
  @Override
  public String toString() {
    // When failed, this returns the fail message, which may be null, instead of the value.
    return failed ? failMessage : String.valueOf(getValue());
  }


}
