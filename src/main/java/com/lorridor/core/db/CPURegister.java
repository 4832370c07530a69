/*
 * Describes one register by its name, hint, address, width, two mask strings, bit groups and
 * owning component, all held in fields behind accessors. applyNewRegisterSettings is the only
 * method with logic, and it changes only the init value mask.
 */
package com.lorridor.core.db;

import com.lorridor.core.Comp;
import com.lorridor.utils.Nullable;

import java.math.BigInteger;

/**
 * A peripheral register (see {@link ICPURegister}).
 */
public class CPURegister implements ICPURegister {
	private String name = "";
	private String hint = "";
	/**
	 * The address starts at zero and both masks start as empty strings, so a new register reports
	 * address 0 and "" masks until its setters run.
	 */
	private BigInteger address = BigInteger.ZERO;
	private int width;
	private String afterResetMask = "";
	private String initValueMask = "";
	/**
	 * Starts as an empty array, and getBits returns the array itself, so writes into it change
	 * this register.
	 */
	private ICPURegisterBit[] bits = new ICPURegisterBit[0];
	private Comp owner;

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	@Override
	public BigInteger getAddress() {
		return address;
	}

	public void setAddress(BigInteger address) {
		this.address = address;
	}

	@Override
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public String getAfterResetMask() {
		return afterResetMask;
	}

	public void setAfterResetMask(String afterResetMask) {
		this.afterResetMask = afterResetMask;
	}

	@Override
	public String getInitValueMask() {
		return initValueMask;
	}

	public void setInitValueMask(String initValueMask) {
		this.initValueMask = initValueMask;
	}

	@Override
	public ICPURegisterBit[] getBits() {
		return bits;
	}

	public void setBits(ICPURegisterBit[] bits) {
		this.bits = bits;
	}

	@Override
	public Comp getOwner() {
		return owner;
	}

	public void setOwner(Comp owner) {
		this.owner = owner;
	}

	/**
	 * Takes a new init value mask; null keeps the current one.
	 */
	public void applyNewRegisterSettings(@Nullable String newInitValueMask) {
		// A null argument means no change here. An empty string is not null, so it still replaces
		// the mask.
		if (newInitValueMask != null) {
			initValueMask = newInitValueMask;
		}
	}
}
