package com.lorridor.core.cpumodel.emf.registersequence;

/**
 * A representation of the model object '<em><b>Expression Input Type</b></em>'.
 *
 */
public interface IExpressionInputType extends IExpressionNodeType {
} // IExpressionInputType
