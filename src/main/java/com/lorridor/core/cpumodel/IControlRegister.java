/*
 * Declares a control register's after-reset set-bit and clear-bit masks and its bit-field names,
 * all non-null.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.utils.NonNull;

import java.math.BigInteger;

public interface IControlRegister
{
	@NonNull
	BigInteger getAfterResetSetBits();
	@NonNull
	BigInteger getAfterResetClearBits();
	@NonNull
	String getBitFieldName(BigInteger bit);
}
