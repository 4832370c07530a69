/*
 * Exposes one bit group of a control register to scripts. Offset, width, mask, name and hint come
 * from the group; the reset value and the access kind come from the register.
 */
package com.lorridor.core.service.api.internal;

import com.lorridor.core.cpumodel.TBitsGroup;
import com.lorridor.core.cpumodel.TControlRegDevice;
import com.lorridor.core.service.scriptapi.IPExBitFieldAPI;
import com.lorridor.utils.NonNull;

import java.math.BigInteger;

public class PExBitFieldAPI implements IPExBitFieldAPI {
	@NonNull
	TControlRegDevice	register;
	@NonNull
	TBitsGroup			bitfield;


	PExBitFieldAPI(@NonNull TControlRegDevice register, @NonNull TBitsGroup bitfield) {
		this.register = register;
		this.bitfield = bitfield;
	}

	public short getOffset() {
		return bitfield.getOffset();
	}

	public short getWidth() {
		return bitfield.getWidth();
	} 

	@NonNull
	public String getHint() {
		return bitfield.getDescription();
	}

	/**
	 * Masks the register's after-reset bits down to the field and shifts them to bit 0. For
	 * example, reset 0xB0 with mask 0x30 and offset 4 gives 0x30, then 3.
	 */
	public BigInteger getReset() {
		return register.getAfterResetSetBits().and(bitfield.getMask()).shiftRight(bitfield.getOffset());
	}

	@NonNull
	public String getName() {
		return bitfield.getName();
	}

	public BigInteger getMask() {
		return bitfield.getMask();
	}
	
	
	public Access getAccess() {
		// Only the mask character at the field's offset decides the access. An offset past the
		// string's end throws, and an unlisted character gives UNKNOWN.
		switch(register.getRegisterMask().charAt(bitfield.getOffset())) {
			case '1':
				return Access.READ_WRITE_ONCE;
			case 'E':
				return Access.NO_ACCESS;
			case 'F':
			case 'R':
				return Access.READ_ONLY;
			case 'U':
				return Access.UNUSED;
			case 'V':
				return Access.WRITE_ONCE;
			case 'W':
				return Access.WRITE_ONLY;
			case 'X':
				return Access.READ_WRITE;
		}
		return Access.UNKNOWN;
	}
}
