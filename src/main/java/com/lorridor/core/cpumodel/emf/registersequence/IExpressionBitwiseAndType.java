package com.lorridor.core.cpumodel.emf.registersequence;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * A representation of the model object '<em><b>Expression Bitwise And Type</b></em>'.
 *
 */
public interface IExpressionBitwiseAndType extends IExpressionNodeType {
  /**
   * Returns the value of the '<em><b>Expression Node</b></em>' attribute list.
   * The list contents are of type {@link org.eclipse.emf.ecore.util.FeatureMap.Entry}.
   *
   */
  FeatureMap getExpressionNode();

  /**
   * Returns the value of the '<em><b>Property Value</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.IExpressionInputType}.
   *
   */
  EList<IExpressionInputType> getPropertyValue();

  /**
   * Returns the value of the '<em><b>Const</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.IExpressionConstType}.
   *
   */
  EList<IExpressionConstType> getConst();

  /**
   * Returns the value of the '<em><b>Add</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.IExpressionAddType}.
   *
   */
  EList<IExpressionAddType> getAdd();

  /**
   * Returns the value of the '<em><b>Sub</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.IExpressionSubType}.
   *
   */
  EList<IExpressionSubType> getSub();

  /**
   * Returns the value of the '<em><b>Mul</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.IExpressionMulType}.
   *
   */
  EList<IExpressionMulType> getMul();

  /**
   * Returns the value of the '<em><b>Div</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.IExpressionDivType}.
   *
   */
  EList<IExpressionDivType> getDiv();

  /**
   * Returns the value of the '<em><b>Bitwise And</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.IExpressionBitwiseAndType}.
   *
   */
  EList<IExpressionBitwiseAndType> getBitwiseAnd();

  /**
   * Returns the value of the '<em><b>Bitwise Or</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.IExpressionBitwiseOrType}.
   *
   */
  EList<IExpressionBitwiseOrType> getBitwiseOr();

  /**
   * Returns the value of the '<em><b>Right Shift</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.IExpressionRightShiftType}.
   *
   */
  EList<IExpressionRightShiftType> getRightShift();

  /**
   * Returns the value of the '<em><b>Left Shift</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.IExpressionLeftShiftType}.
   *
   */
  EList<IExpressionLeftShiftType> getLeftShift();

  /**
   * Returns the value of the '<em><b>Mapping</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.IMapping}.
   *
   */
  EList<IMapping> getMapping();
} // IExpressionBitwiseAndType
