/*
 * Describes a named group of bits inside a parent register by its offset and width, together with
 * a hint and a read-only flag.
 */
package com.lorridor.core.db;

/**
 * A group of bits of a register (see {@link ICPURegisterBit}).
 */
public class CPURegisterBit implements ICPURegisterBit {
	/**
	 * Stays null until setParent runs. Offset and width are stored as given, with no check against
	 * the parent's width or its bit array.
	 */
	private ICPURegister parent;
	private String name = "";
	private String hint = "";
	private int offset;
	private int width;
	private boolean readOnly;

	@Override
	public ICPURegister getParent() {
		return parent;
	}

	public void setParent(ICPURegister parent) {
		this.parent = parent;
	}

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
	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	@Override
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
}
