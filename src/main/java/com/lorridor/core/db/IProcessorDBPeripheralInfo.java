package com.lorridor.core.db;

import java.util.Collection;
import java.util.Map;

/**
 * Information from the processor database about one peripheral: its special registers (features,
 * features with an integer value, required and forbidden ones) and its father peripherals. Each
 * getter returns null when the information was not given.
 */
public interface IProcessorDBPeripheralInfo {
	Collection<String> getFeatureSpecialRegisters();

	/**
	 * Features that carry an integer value, mapped from the special-register name to that value.
	 */
	Map<String, Integer> getIntFeatureSpecialRegisters();

	Collection<String> getRequiredSpecialRegisters();

	Collection<String> getForbiddenSpecialRegisters();

	Collection<String> getFatherPeripherals();
}
