/*
 * Mapping node describing an interval through low and high bounds plus steps. Inputs are doubles
 * and outputs are BigIntegers. Only the three double attributes have unset and isSet, so an absent
 * input bound or step can be told apart from a default value.
 */
package com.lorridor.core.cpumodel.emf.registersequence;

import java.math.BigInteger;

public interface IIntervalMappingType extends IMappingNodeType {
	double getHiInputValue();
	void setHiInputValue(double value);
	void unsetHiInputValue();
	boolean isSetHiInputValue();
	BigInteger getHiOutputValue();
	void setHiOutputValue(BigInteger value);
	double getInputValueStep();
	void setInputValueStep(double value);
	void unsetInputValueStep();
	boolean isSetInputValueStep();
	double getLoInputValue();
	void setLoInputValue(double value);
	void unsetLoInputValue();
	boolean isSetLoInputValue();
	BigInteger getLoOutputValue();
	void setLoOutputValue(BigInteger value);
	BigInteger getOutputValueStep();
	void setOutputValueStep(BigInteger value);
} // IIntervalMappingType
