package com.lorridor.core.service.scriptapi;

/**
 * Script API of the target processor (bound to the script symbol PExProcessor).
 * Implemented in core.service.api.internal.
 */
public interface IPExProcessorAPI extends IPExComponentAPI {

	String getFamily();
	IPExRegisterAPI getRegister(String regName);
	/**
	 * A bit field is found by its name or by a bit position in the named register.
	 */
	IPExBitFieldAPI getBitField(String regName, String bitName);
	IPExBitFieldAPI getBitField(String regName, int bitPosition);
	String getPeripheralFeature(String peripheral, String feature);
}
