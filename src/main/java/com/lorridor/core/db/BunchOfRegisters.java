/*
 * Holds a group name, its owning component and its registers, each stored and read through plain
 * accessors with no checks.
 */
package com.lorridor.core.db;

import com.lorridor.core.Comp;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A named group of registers that a component initializes (see {@link IBunchOfRegisters}).
 */
public class BunchOfRegisters implements IBunchOfRegisters {
	private String name = "";
	private Comp owner;
	/**
	 * Starts as an empty list, so getRegisters returns an empty collection, not null, until
	 * setRegisters replaces it. The getter returns this same collection, so callers that add to it
	 * change the group.
	 */
	private Collection<ICPURegister> registers = new ArrayList<ICPURegister>();

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Comp getOwner() {
		return owner;
	}

	public void setOwner(Comp owner) {
		this.owner = owner;
	}

	@Override
	public Collection<ICPURegister> getRegisters() {
		return registers;
	}

	public void setRegisters(Collection<ICPURegister> registers) {
		this.registers = registers;
	}
}
