/*
 * Contract for expression tree nodes: evaluate takes a numeric input, evaluateReverse maps an
 * output value back, and getExpressionChildren exposes the subnodes.
 */
package com.lorridor.core.cpumodel.emf.registersequence;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

public interface IExpressionNodeType extends EObject {
    ExpressionValue evaluate(Number input);
    ExpressionValue evaluateReverse(ExpressionValue output);
    boolean isDependingOnUserPropertyValue();
    List<IExpressionNodeType> getExpressionChildren();
}
