package com.lorridor.core.db;

/**
 * A group of bits of a peripheral register.
 */
public interface ICPURegisterBit {
	ICPURegister getParent();

	String getName();

	String getHint();

	/**
	 * Bit position within getParent(), read together with getWidth().
	 */
	int getOffset();

	int getWidth();

	boolean isReadOnly();
}
