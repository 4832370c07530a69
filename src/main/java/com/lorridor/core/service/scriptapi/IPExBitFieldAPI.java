package com.lorridor.core.service.scriptapi;

import java.math.BigInteger;

/**
 * Script API of a bit field of a control register.
 * Implemented in core.service.api.internal.
 */
public interface IPExBitFieldAPI {

	/** Access of the bit field, from the register mask character at the field's offset. */
	enum Access { READ_WRITE, READ_ONLY, WRITE_ONLY, READ_WRITE_ONCE, WRITE_ONCE, NO_ACCESS, UNUSED, UNKNOWN }

	/**
	 * Offset and width are shorts. Reset value and mask are BigInteger, so they are not limited to
	 * a long's 64 bits.
	 */
	short getOffset();
	short getWidth();
	String getHint();
	BigInteger getReset();
	String getName();
	BigInteger getMask();
	Access getAccess();
}
