package com.lorridor.core.cpumodel.emf.registersequence;

import java.math.BigInteger;

/**
 * A representation of the model object '<em><b>Const Assign</b></em>'.
 *
 */
public interface IConstAssign extends IAssign {
  /**
   * Returns the value of the '<em><b>Bit Field Value</b></em>' attribute.
   *
   */
  @Override
  BigInteger getBitFieldValue();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IConstAssign#getBitFieldValue <em>Bit Field Value</em>}' attribute.
   *
   */
  void setBitFieldValue(BigInteger value);

} // IConstAssign
