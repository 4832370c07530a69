package com.lorridor.core.service.scriptapi;

import java.math.BigInteger;

/**
 * Script API of a control register of the processor.
 * Implemented in core.service.api.internal.
 */
public interface IPExRegisterAPI {

	BigInteger getAddress();
	int getWidth();
	String getHint();
	BigInteger getReset();
	IPExBitFieldAPI getBitField(String bitName);
	/**
	 * A bit field is found by name or by bit position; getAllBitFields returns them all.
	 */
	IPExBitFieldAPI getBitField(int bitPosition);
	IPExBitFieldAPI[] getAllBitFields();
}
