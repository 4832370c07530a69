/*
 * Constraint expression holding a property id and a state id, both typed only as Object.
 */
package com.lorridor.core.cpumodel.emf.registersequence;

public interface IIsEnumPropertySet extends IConstraintExpression {
	Object getPropertyId();
	void setPropertyId(Object value);
	Object getStateId();
	void setStateId(Object value);
} // IIsEnumPropertySet
