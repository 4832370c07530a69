package com.lorridor.core.db;

import java.math.BigInteger;

/**
 * Sizes of the processor's internal memories, as read from the CPU database record of a variant.
 * Every size starts at zero.
 */
public class TCpuInternalMemorySizes {
	public BigInteger RAM = BigInteger.ZERO;
	public BigInteger ROM = BigInteger.ZERO;
	public BigInteger OTP = BigInteger.ZERO;
	public BigInteger EPROM = BigInteger.ZERO;
	public BigInteger FLASH = BigInteger.ZERO;

	/**
	 * BigInteger is immutable, so copying the references is a full copy.
	 */
	public void _copy(TCpuInternalMemorySizes _origin) {
		// A null _origin throws a NullPointerException here, before any field has changed.
		RAM = _origin.RAM;
		ROM = _origin.ROM;
		OTP = _origin.OTP;
		EPROM = _origin.EPROM;
		FLASH = _origin.FLASH;
	}
}
