package com.lorridor.core.cpumodel.emf.registersequence;

import java.math.BigInteger;

/**
 * A representation of the model object '<em><b>Exp Interval Mapping Type</b></em>'.
 *
 */
public interface IExpIntervalMappingType extends IMappingNodeType {
  /**
   * Returns the value of the '<em><b>Hi Input Value</b></em>' attribute.
   *
   */
  BigInteger getHiInputValue();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IExpIntervalMappingType#getHiInputValue <em>Hi Input Value</em>}' attribute.
   *
   */
  void setHiInputValue(BigInteger value);

  /**
   * Returns the value of the '<em><b>Hi Output Value Log2</b></em>' attribute.
   *
   */
  BigInteger getHiOutputValueLog2();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IExpIntervalMappingType#getHiOutputValueLog2 <em>Hi Output Value Log2</em>}' attribute.
   *
   */
  void setHiOutputValueLog2(BigInteger value);

  /**
   * Returns the value of the '<em><b>Input Value Step</b></em>' attribute.
   *
   */
  BigInteger getInputValueStep();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IExpIntervalMappingType#getInputValueStep <em>Input Value Step</em>}' attribute.
   *
   */
  void setInputValueStep(BigInteger value);

  /**
   * Returns the value of the '<em><b>Lo Input Value</b></em>' attribute.
   *
   */
  BigInteger getLoInputValue();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IExpIntervalMappingType#getLoInputValue <em>Lo Input Value</em>}' attribute.
   *
   */
  void setLoInputValue(BigInteger value);

  /**
   * Returns the value of the '<em><b>Lo Output Value Log2</b></em>' attribute.
   *
   */
  BigInteger getLoOutputValueLog2();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IExpIntervalMappingType#getLoOutputValueLog2 <em>Lo Output Value Log2</em>}' attribute.
   *
   */
  void setLoOutputValueLog2(BigInteger value);

  /**
   * Returns the value of the '<em><b>Output Value Log2 Step</b></em>' attribute.
   *
   */
  BigInteger getOutputValueLog2Step();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IExpIntervalMappingType#getOutputValueLog2Step <em>Output Value Log2 Step</em>}' attribute.
   *
   */
  void setOutputValueLog2Step(BigInteger value);

  /**
   * Returns the value of the '<em><b>Output Value Offset</b></em>' attribute.
   *
   */
  BigInteger getOutputValueOffset();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IExpIntervalMappingType#getOutputValueOffset <em>Output Value Offset</em>}' attribute.
   *
   */
  void setOutputValueOffset(BigInteger value);

  /**
   * Unsets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IExpIntervalMappingType#getOutputValueOffset <em>Output Value Offset</em>}' attribute.
   *
   */
  void unsetOutputValueOffset();

  /**
   * Returns whether the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IExpIntervalMappingType#getOutputValueOffset <em>Output Value Offset</em>}' attribute is set.
   *
   */
  boolean isSetOutputValueOffset();

} // IExpIntervalMappingType
