/*
 * Constraint expression naming a register, a bit field and a configuration step as strings, with
 * the bit field's mask and value held as BigIntegers.
 */
package com.lorridor.core.cpumodel.emf.registersequence;

import java.math.BigInteger;

public interface IIsRegisterSet extends IConstraintExpression {
	String getBitField();
	void setBitField(String value);
	BigInteger getBitFieldMask();
	void setBitFieldMask(BigInteger value);
	BigInteger getBitFieldValue();
	void setBitFieldValue(BigInteger value);
	String getConfigurationStep();
	void setConfigurationStep(String value);
	String getRegister();
	void setRegister(String value);
} // IIsRegisterSet
