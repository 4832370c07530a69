package com.lorridor.core.cpumodel.emf.registersequence;

import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object 'AfterResetValues'.
 *
 */
public interface IAfterResetValues extends EObject {
  /**
   * Returns the value of the '<em><b>Enable</b></em>' attribute.
   *
   */
  boolean isEnable();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IAfterResetValues#isEnable <em>Enable</em>}' attribute.
   *
   */
  void setEnable(boolean value);

  /**
   * Unsets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IAfterResetValues#isEnable <em>Enable</em>}' attribute.
   *
   */
  void unsetEnable();

  /**
   * Returns whether the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IAfterResetValues#isEnable <em>Enable</em>}' attribute is set.
   *
   */
  boolean isSetEnable();

} // IAfterResetValues
