package com.lorridor.core.cpumodel.emf.registersequence;

/**
 * A representation of the model object '<em><b>Expression Const Type</b></em>'.
 *
 */
public interface IExpressionConstType extends IExpressionNodeType {
  /**
   * Returns the value of the '<em><b>Value</b></em>' attribute.
   *
   */
  double getValue();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IExpressionConstType#getValue <em>Value</em>}' attribute.
   *
   */
  void setValue(double value);

  /**
   * Unsets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IExpressionConstType#getValue <em>Value</em>}' attribute.
   *
   */
  void unsetValue();

  /**
   * Returns whether the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IExpressionConstType#getValue <em>Value</em>}' attribute is set.
   *
   */
  boolean isSetValue();

} // IExpressionConstType
