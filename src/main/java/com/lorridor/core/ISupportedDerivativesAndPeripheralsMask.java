package com.lorridor.core;

import com.lorridor.core.db.IProcessorDBPeripheralInfo;

import java.util.Collection;
import java.util.Map;

/**
 * One readyMASK condition of a driver: the processor families it is for, the special registers
 * the processor must or must not have, and the peripherals it supports.
 */
public interface ISupportedDerivativesAndPeripheralsMask {

	/**
	 * The families and peripherals the condition is for; the checks below test the processor
	 * against them.
	 */
	public Collection<String> getFamilies();

	public Collection<String> getPeripherals();

	/**
	 * @param cpuPrphInfo information about the CPU peripheral of the processor, may be null
	 * @return true when the required CPU special register is present and the forbidden one absent
	 */
	public boolean matchesCpuSpecRegisters(IProcessorDBPeripheralInfo cpuPrphInfo);

	/**
	 * @param cpuIntFeatures integer features of the CPU peripheral, may be null
	 * @return true when every integer-feature condition of the mask holds
	 */
	public boolean areAllCpuIntFeatureConditionsValid(Map<String, Integer> cpuIntFeatures);

	/**
	 * @param prphInfo information about a peripheral of the processor
	 * @return true when the peripheral has the required special register and not the forbidden one
	 */
	public boolean matchesPrphSpecRegisters(IProcessorDBPeripheralInfo prphInfo);

	/**
	 * @param prphIntFeatures integer features of the peripheral, may be null
	 * @return true when every integer-feature condition of the mask for the peripheral holds
	 */
	public boolean areAllPrphIntFeatureConditionsValid(Map<String, Integer> prphIntFeatures);
}
