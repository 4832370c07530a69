/*
 * Constraint expression pairing a pin name with a functional property reference, which names a
 * property and a state.
 */
package com.lorridor.core.cpumodel.emf.registersequence;

public interface IIsFunctionalPropertyConfigured extends IConstraintExpression {
	IFunctionalPropertyRefType getFunctionalPropertyRef();
	void setFunctionalPropertyRef(IFunctionalPropertyRefType value);
	String getPinName();
	void setPinName(String value);
} // IIsFunctionalPropertyConfigured
