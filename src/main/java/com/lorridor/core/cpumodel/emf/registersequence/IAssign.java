package com.lorridor.core.cpumodel.emf.registersequence;

import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.math.BigInteger;

/**
 * A representation of the model object '<em><b>Assign</b></em>'.
 *
 */
public interface IAssign extends ISetClearMask {
  /**
   * Returns the value of the '<em><b>Bit Field</b></em>' attribute.
   */
  @Nullable String getBitField();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IAssign#getBitField <em>Bit Field</em>}' attribute.
   *
   */
  void setBitField(@Nullable String value);

  /**
   * Returns the value of the '<em><b>Bit Field Mask</b></em>' attribute.
   */
  @Override
  @Nullable BigInteger getBitFieldMask();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IAssign#getBitFieldMask <em>Bit Field Mask</em>}' attribute.
   *
   */
  void setBitFieldMask(@Nullable BigInteger value);

  /**
   * Returns the value of the '<em><b>Configuration Step</b></em>' attribute.
   */
  @Nullable String getConfigurationStep();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IAssign#getConfigurationStep <em>Configuration Step</em>}' attribute.
   *
   */
  void setConfigurationStep(@Nullable String value);

  /**
   * Returns the value of the '<em><b>Conflict Level</b></em>' attribute.
   */
  @NonNull ConflictLevel getConflictLevel();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IAssign#getConflictLevel <em>Conflict Level</em>}' attribute.
   *
   */
  void setConflictLevel(@NonNull ConflictLevel value);
  /**
   * Returns the value of the '<em><b>Conflict Message</b></em>' attribute.
   */
  @Nullable String getConflictMessage();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IAssign#getConflictMessage <em>Conflict Message</em>}' attribute.
   *
   */
  void setConflictMessage(@Nullable String value);

  /**
   * Returns the value of the '<em><b>Register</b></em>' attribute.
   */
  @Nullable String getRegister();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IAssign#getRegister <em>Register</em>}' attribute.
   *
   */
  void setRegister(@Nullable String value);

  /**
   * Marks the assignment active. Also changes the value of 'active' attribute
   */
  void activate();

  /**
   * Marks the assignment inactive. Also changes the value of 'active' attribute
   */
  void deactivate();

  /**
   * @return whether the assignment is currently active
   */
  boolean isActive();

  /**
   * Sets whether the assignment is currently active
   */
  void setActive(boolean active);

  /**
   * @return true if the assignment has an explicitly defined conflict level and then conflict should be checked
   */
  boolean isCheckConflictTrue();
} // IAssign
