package com.lorridor.core.cpumodel.emf.registersequence;

import java.math.BigInteger;

/**
 * A representation of the model object '<em><b>Disallow</b></em>'.
 *
 */
public interface IDisallow extends ISetClearMask {
  /**
   * Returns the value of the '<em><b>Bit Field</b></em>' attribute.
   *
   */
  String getBitField();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IDisallow#getBitField <em>Bit Field</em>}' attribute.
   *
   */
  void setBitField(String value);

  /**
   * Returns the value of the '<em><b>Bit Field Mask</b></em>' attribute.
   *
   */
  @Override
  BigInteger getBitFieldMask();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IDisallow#getBitFieldMask <em>Bit Field Mask</em>}' attribute.
   *
   */
  void setBitFieldMask(BigInteger value);

  /**
   * Returns the value of the '<em><b>Bit Field Value</b></em>' attribute.
   *
   */
  @Override
  BigInteger getBitFieldValue();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IDisallow#getBitFieldValue <em>Bit Field Value</em>}' attribute.
   *
   */
  void setBitFieldValue(BigInteger value);

  /**
   * Returns the value of the '<em><b>Configuration Step</b></em>' attribute.
   *
   */
  String getConfigurationStep();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IDisallow#getConfigurationStep <em>Configuration Step</em>}' attribute.
   *
   */
  void setConfigurationStep(String value);

  /**
   * Returns the value of the '<em><b>Conflict Level</b></em>' attribute.
   *
   */
  ConflictLevel getConflictLevel();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IDisallow#getConflictLevel <em>Conflict Level</em>}' attribute.
   *
   */
  void setConflictLevel(ConflictLevel value);

  /**
   * Returns the value of the '<em><b>Conflict Message</b></em>' attribute.
   *
   */
  String getConflictMessage();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IDisallow#getConflictMessage <em>Conflict Message</em>}' attribute.
   *
   */
  void setConflictMessage(String value);

  /**
   * Returns the value of the '<em><b>Register</b></em>' attribute.
   *
   */
  String getRegister();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IDisallow#getRegister <em>Register</em>}' attribute.
   *
   */
  void setRegister(String value);

} // IDisallow
