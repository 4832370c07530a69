package com.lorridor.core.db;

/**
 * A group of bits of a register (see {@link ICPURegisterBit}).
 */
public class CPURegisterBit implements ICPURegisterBit {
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

	/**
	 * The mask is written most significant bit first, so the group at offset o with width w is at
	 * characters [len-o-w, len-o). Returns "" when the mask is too short.
	 */
	@Override
	public String getValue() {
		String mask = parent == null ? null : parent.getInitValueMask();
		if (mask == null || offset + width > mask.length()) {
			return "";
		}
		return mask.substring(mask.length() - offset - width, mask.length() - offset);
	}
}
