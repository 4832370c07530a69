package com.lorridor.core.db;

import com.lorridor.core.Comp;

import java.math.BigInteger;

/**
 * A peripheral register with its after-reset and init values. The masks are strings with one
 * character per bit, most significant bit first.
 */
public interface ICPURegister {
	String getName();

	String getHint();

	/**
	 * BigInteger, so a full unsigned 64-bit address fits without turning negative.
	 */
	BigInteger getAddress();

	int getWidth();

	String getAfterResetMask();

	String getInitValueMask();

	ICPURegisterBit[] getBits();

	Comp getOwner();
}
