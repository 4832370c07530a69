package com.lorridor.core.db;

import com.lorridor.core.Comp;

import java.util.Collection;

/**
 * A named group of registers that a component initializes.
 */
public interface IBunchOfRegisters {
	String getName();

	/**
	 * The component that initializes the registers of this group.
	 */
	Comp getOwner();

	Collection<ICPURegister> getRegisters();
}
