/*
 * Mapping entry pairing one double input value, which can be unset, with one BigInteger output
 * value.
 */
package com.lorridor.core.cpumodel.emf.registersequence;

import java.math.BigInteger;

public interface IValueMappingType extends IMappingNodeType {
	double getInputValue();
	void setInputValue(double value);
	void unsetInputValue();
	boolean isSetInputValue();
	BigInteger getOutputValue();
	void setOutputValue(BigInteger value);
} // IValueMappingType
