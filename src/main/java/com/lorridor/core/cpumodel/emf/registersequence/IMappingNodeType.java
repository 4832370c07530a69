/*
 * Marker subtype of expression node, extended by the value and interval mapping types.
 */
package com.lorridor.core.cpumodel.emf.registersequence;

public interface IMappingNodeType extends IExpressionNodeType {
}
