package com.lorridor.core.cpumodel.emf.registersequence;

import java.math.BigInteger;

/**
 * A representation of the model object '<em><b>Expr Assign</b></em>'.
 *
 */
public interface IExprAssign extends IAssign {
  /**
   * Returns the value of the '<em><b>Value Mask</b></em>' attribute.
   *
   */
  BigInteger getValueMask();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IExprAssign#getValueMask <em>Value Mask</em>}' attribute.
   *
   */
  void setValueMask(BigInteger value);

  /**
   * This method will set value for the field the output of an expression, the value of which should be
   * written to the register
   * @param result
   */
  void setExpressionResult(BigInteger result);

  /**
   * This method will set valueWhatIf for field the output of an expression, the value of which should be
   * written to the register
   * @param result
   */
  void setExpressionResultWhatIf(BigInteger result);

  /**
   * @return this method will get the output of an expression, the value of which should be written
   * to the register
   */
  BigInteger getExpressionResult();
} // IExprAssign
