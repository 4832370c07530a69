package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.lang.StringPool;

import java.math.BigInteger;

/**
 * Information on group of bits of register like value of offset and width of one bits group.
 *
 */
public class TBitsGroup extends TObject {

	@NonNull
	private String name;
	@NonNull
	private String description;
	private short offset;

	private short width;

	
	/** Имя данной (под)группы РК.*/
	public @NonNull String getName() {
		return name;
	}

	/** Является ли вообще эта группа бит свободной (т.е. не используемой) */
	public boolean isUnused() {
		// A group named "Unused" marks free bits that no role uses.
		return UNUSED_REG_BIT_NAME.equals(name);
	}
	
	public @NonNull String getDescription() {
		return description;
	}
	
	public short getOffset() {
		return offset;
	}

	public short getWidth() {
		return width;
	}

	public boolean isMultibit() {
		if(width > 1) {
			return true;
		}
		return false;
	}

	
	public void _init()
	{
	  if (_init_called) return ;
	  super._init();
	  

	}

	/**
	 * Separated public constructor for initializing all fields.
	 * 
	 * @param name Assigned name of this group of bits to some role. E.g. "SSIZE" etc.
	 * It can't be <code>null</code>.
	 * @param description Some optional specific information about this group of bits functionality.
	 * Can be empty, but not <code>null</code>.
	 * @param offset Offset of group on zero bit (least significant bit first).
	 * @param width Width of group in bits. When this parameter is 1 then this bits groups provide
	 * single boolean value.
	 */
	public TBitsGroup(final @NonNull String name, final @NonNull String description,
			final short offset, final short width) {
		// Offset must be 0 or more and width 1 or more. Names are interned through StringPool.
		assert offset >= 0 && width > 0;
		_init();

		this.name = StringPool.intern(name);
		this.description = StringPool.intern(description);
		this.offset = offset;
		this.width = width;
	}

	public String toString() {
		return new StringBuilder(getName()).append(":").append(getWidth()).
				append("@").append(getOffset()).toString();
	}

	/** Bit mask for intersected bits of this group with register where it declared.
	 * 
	 * @return Bit mask for intersected bits of this group with register where it declared.
	 * 1 on bit <code>this.getOffset()</code> .. (this.getOffset()+this.getWidth()) 0 at other.
	 */
	public @NonNull BigInteger getMask() {
		// Main restriction: offset and width should be in supported range (valid for any MCU)
		return BigInteger.valueOf(2L).pow(getWidth()).subtract(BigInteger.ONE).shiftLeft(getOffset());
	}
	
	public static final @NonNull String UNUSED_REG_BIT_NAME = StringPool.intern("Unused");

	public int hashCode() {
		// Uses the same four fields as equals, so equal groups always hash alike.
		return (((width * 317 + name.hashCode())*317+description.hashCode())*317+offset);
	}
	
	public boolean equals(final Object obj) {
		if(obj == null || !(obj instanceof TBitsGroup)) {
			return false;
		}
		final TBitsGroup objBG = (TBitsGroup)obj;
		if(name.equals(objBG.name) &&
				description.equals(objBG.description) &&
				offset == objBG.offset &&
				width == objBG.width) {
			return true;
		}
		return false;
	}
	
}
