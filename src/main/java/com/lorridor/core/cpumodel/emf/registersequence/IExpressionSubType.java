package com.lorridor.core.cpumodel.emf.registersequence;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * Subtraction node; operand order matters, so the expressionNode feature map, not the typed lists,
 * gives the sequence.
 */
public interface IExpressionSubType extends IExpressionNodeType {

    /**
     * Returns the value of the '<em><b>Expression Node</b></em>' attribute list.
     * The list contents are of type {@link org.eclipse.emf.ecore.util.FeatureMap.Entry}.
     * @return the value of the '<em>Expression Node</em>' attribute list.
     */
    FeatureMap getExpressionNode();

    /**
     * Returns the value of the '<em><b>Property Value</b></em>' reference list.
     * The list contents are of type {@link IExpressionInputType}.
     * @return the value of the '<em>Property Value</em>' reference list.
     */
    EList<IExpressionInputType> getPropertyValue();

    /**
     * Returns the value of the '<em><b>Const</b></em>' reference list.
     * The list contents are of type {@link IExpressionConstType}.
     * @return the value of the '<em>Const</em>' reference list.
     */
    EList<IExpressionConstType> getConst();

    /**
     * Returns the value of the '<em><b>Add</b></em>' reference list.
     * The list contents are of type {@link IExpressionAddType}.
     * @return the value of the '<em>Add</em>' reference list.
     */
    EList<IExpressionAddType> getAdd();

    /**
     * Returns the value of the '<em><b>Sub</b></em>' reference list.
     * The list contents are of type {@link IExpressionSubType}.
     * @return the value of the '<em>Sub</em>' reference list.
     */
    EList<IExpressionSubType> getSub();

    /**
     * Returns the value of the '<em><b>Mul</b></em>' reference list.
     * The list contents are of type {@link IExpressionMulType}.
     * @return the value of the '<em>Mul</em>' reference list.
     */
    EList<IExpressionMulType> getMul();

    /**
     * Returns the value of the '<em><b>Div</b></em>' reference list.
     * The list contents are of type {@link IExpressionDivType}.
     * @return the value of the '<em>Div</em>' reference list.
     */
    EList<IExpressionDivType> getDiv();

    /**
     * Returns the value of the '<em><b>Bitwise And</b></em>' reference list.
     * The list contents are of type {@link IExpressionBitwiseAndType}.
     * @return the value of the '<em>Bitwise And</em>' reference list.
     */
    EList<IExpressionBitwiseAndType> getBitwiseAnd();

    /**
     * Returns the value of the '<em><b>Bitwise Or</b></em>' reference list.
     * The list contents are of type {@link IExpressionBitwiseOrType}.
     * @return the value of the '<em>Bitwise Or</em>' reference list.
     */
    EList<IExpressionBitwiseOrType> getBitwiseOr();

    /**
     * Returns the value of the '<em><b>Right Shift</b></em>' reference list.
     * The list contents are of type {@link IExpressionRightShiftType}.
     * @return the value of the '<em>Right Shift</em>' reference list.
     */
    EList<IExpressionRightShiftType> getRightShift();

    /**
     * Returns the value of the '<em><b>Left Shift</b></em>' reference list.
     * The list contents are of type {@link IExpressionLeftShiftType}.
     * @return the value of the '<em>Left Shift</em>' reference list.
     */
    EList<IExpressionLeftShiftType> getLeftShift();

    /**
     * Returns the value of the '<em><b>Mapping</b></em>' reference list.
     * The list contents are of type {@link IMapping}.
     * @return the value of the '<em>Mapping</em>' reference list.
     */
    EList<IMapping> getMapping();

} // IExpressionSubType
