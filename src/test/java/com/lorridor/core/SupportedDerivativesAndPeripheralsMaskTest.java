/*
 * Checks how a SupportedDerivativesAndPeripheralsMask built from prefixed condition strings tests
 * the special registers of a processor and of a peripheral. The helper info() gives each check
 * fixed feature and required register lists; the other lists are empty or null.
 */
package com.lorridor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorridor.core.db.IProcessorDBPeripheralInfo;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

/** readyMASK conditions on the special registers of the processor database. */
public class SupportedDerivativesAndPeripheralsMaskTest {

	/**
	 * Forbidden registers and integer features are always empty here, so only the two given lists
	 * can affect a result.
	 */
	private static IProcessorDBPeripheralInfo info(final Collection<String> features, final Collection<String> required) {
		return new IProcessorDBPeripheralInfo() {
			public Collection<String> getFeatureSpecialRegisters() { return features; }
			public Map<String, Integer> getIntFeatureSpecialRegisters() { return Collections.emptyMap(); }
			public Collection<String> getRequiredSpecialRegisters() { return required; }
			public Collection<String> getForbiddenSpecialRegisters() { return Collections.emptyList(); }
			public Collection<String> getFatherPeripherals() { return null; }
		};
	}

	@Test
	public void specialRegistersAreRequiredOrForbiddenWithoutTheirPrefix() {
		// The families and peripherals given here come back unchanged from the getters below.
		SupportedDerivativesAndPeripheralsMask mask = new SupportedDerivativesAndPeripheralsMask(
				Arrays.asList("HCS08"), "PE_SPEC_FEATURE_LPO", "PE_PRPHREQ_NO_ADC", Arrays.asList("ADC0"),
				"PE_PRPHREQ_CLK", null);
		assertEquals(Collections.singleton("HCS08"), new java.util.HashSet<>(mask.getFamilies()));
		assertEquals(Arrays.asList("ADC0"), new java.util.ArrayList<>(mask.getPeripherals()));
		assertTrue(mask.matchesCpuSpecRegisters(info(Arrays.asList("LPO"), Collections.<String>emptyList())));
		// The register LPO is present, but NO_ADC among the required registers makes the processor
		// fail.
		assertFalse(mask.matchesCpuSpecRegisters(info(Arrays.asList("LPO"), Arrays.asList("NO_ADC"))));
		// Without LPO among the features the processor fails.
		assertFalse(mask.matchesCpuSpecRegisters(info(Collections.<String>emptyList(), Collections.<String>emptyList())));
		// without information a required register is missing
		assertFalse(mask.matchesCpuSpecRegisters(null));
		// The peripheral passes once CLK is among its required registers, matched without the
		// PE_PRPHREQ_ prefix.
		assertTrue(mask.matchesPrphSpecRegisters(info(Collections.<String>emptyList(), Arrays.asList("CLK"))));
		assertFalse(mask.matchesPrphSpecRegisters(null));
	}
}
