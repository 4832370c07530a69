package com.lorridor.core.service.scriptapi;

import java.math.BigInteger;

/**
 * Script API of an integer item.
 * Implemented in core.service.api.internal.
 */
public interface IPExInspectorIntegerItemAPI extends IPExInspectorItemAPI {

	BigInteger getBigIntValue();
	BigInteger getMinValue();
	BigInteger getMaxValue();
	/**
	 * Deprecated; getBigIntValue gives the value as a BigInteger, which a long cannot always hold.
	 */
	@Deprecated
	long getValue();
}
