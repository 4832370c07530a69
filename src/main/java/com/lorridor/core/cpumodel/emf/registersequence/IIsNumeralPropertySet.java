/*
 * Constraint expression holding a property id and a value, both typed only as Object.
 */
package com.lorridor.core.cpumodel.emf.registersequence;

public interface IIsNumeralPropertySet extends IConstraintExpression {
	Object getPropertyId();
	void setPropertyId(Object value);
	Object getValue();
	void setValue(Object value);
} // IIsNumeralPropertySet
