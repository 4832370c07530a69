/*
 * Constraint expression wrapping a single operand, held in one slot per constraint kind. The kinds
 * are the combinators one-of, any-of, all-of, count, not and imply, and the tests for registers,
 * connections and functional, enum and numeral properties. Each slot holds at most one node,
 * unlike the list-based combinators.
 */
package com.lorridor.core.cpumodel.emf.registersequence;

public interface INot extends IConstraintExpression {
	IOneOf getOneOf();
	void setOneOf(IOneOf value);
	IAnyOf getAnyOf();
	void setAnyOf(IAnyOf value);
	IAllOf getAllOf();
	void setAllOf(IAllOf value);
	ICount getCount();
	void setCount(ICount value);
	INot getNot();
	void setNot(INot value);
	IImply getImply();
	void setImply(IImply value);
	IIsRegisterSet getIsRegisterSet();
	void setIsRegisterSet(IIsRegisterSet value);
	IIsConnected getIsConnected();
	void setIsConnected(IIsConnected value);
	IIsFunctionalPropertyConfigured getIsFunctionalPropertySet();
	void setIsFunctionalPropertySet(IIsFunctionalPropertyConfigured value);
	IIsEnumPropertySet getIsEnumPropertySet();
	void setIsEnumPropertySet(IIsEnumPropertySet value);
	IIsNumeralPropertySet getIsNumeralPropertySet();
	void setIsNumeralPropertySet(IIsNumeralPropertySet value);
} // INot
