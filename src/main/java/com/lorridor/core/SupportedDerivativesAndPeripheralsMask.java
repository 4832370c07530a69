package com.lorridor.core;

import com.lorridor.core.db.IProcessorDBPeripheralInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

/**
 * A readyMASK condition as parsed from a driver (TGatheredCpuDevCompInfo). Special register names
 * start with PE_SPEC_FEATURE_ (a feature of the peripheral) or PE_PRPHREQ_ (a requirement); the
 * processor database keeps them without that prefix.
 */
public class SupportedDerivativesAndPeripheralsMask implements ISupportedDerivativesAndPeripheralsMask {

	private static final String SPEC_FEATURE_PREFIX = "PE_SPEC_FEATURE_";
	private static final String PRPHREQ_PREFIX = "PE_PRPHREQ_";

	private final Collection<String> families;
	private final String cpuSpecReg;
	private final String notCpuSpecReg;
	private final Collection<String> peripherals;
	private final String prphSpecReg;
	private final String notPrphSpecReg;

	public SupportedDerivativesAndPeripheralsMask(Collection<String> families, String cpuSpecReg, String notCpuSpecReg,
			Collection<String> peripherals, String prphSpecReg, String notPrphSpecReg) {
		// Families are copied into a set, so duplicates drop and order is not kept; peripherals
		// keep their order and duplicates.
		this.families = Collections.unmodifiableCollection(new HashSet<String>(families));
		this.cpuSpecReg = cpuSpecReg;
		this.notCpuSpecReg = notCpuSpecReg;
		this.peripherals = Collections.unmodifiableCollection(new ArrayList<String>(peripherals));
		this.prphSpecReg = prphSpecReg;
		this.notPrphSpecReg = notPrphSpecReg;
	}

	@Override
	public Collection<String> getFamilies() {
		return families;
	}

	@Override
	public Collection<String> getPeripherals() {
		return peripherals;
	}

	/** @return whether the peripheral information lists the special register */
	static boolean hasSpecRegister(IProcessorDBPeripheralInfo info, String specReg) {
		// Missing info lists no register, so a required register fails and a forbidden one passes.
		if (info == null) {
			return false;
		}
		Collection<String> regs;
		String name;
		// PE_PRPHREQ_ names are looked up among the required registers and anything else among the
		// feature registers, e.g. "PE_SPEC_FEATURE_X" as "X"; a name with neither prefix is used
		// as it stands.
		if (specReg.startsWith(PRPHREQ_PREFIX)) {
			regs = info.getRequiredSpecialRegisters();
			name = specReg.substring(PRPHREQ_PREFIX.length());
		} else {
			regs = info.getFeatureSpecialRegisters();
			name = specReg.startsWith(SPEC_FEATURE_PREFIX) ? specReg.substring(SPEC_FEATURE_PREFIX.length()) : specReg;
		}
		// A null register list counts as not listing the name.
		return regs != null && regs.contains(name);
	}

	/** @return whether the required register is present and the forbidden one absent */
	private static boolean matchesSpecRegisters(IProcessorDBPeripheralInfo info, String required, String forbidden) {
		// A null or empty name sets no condition, so with both unset every info matches.
		if (required != null && !required.isEmpty() && !hasSpecRegister(info, required)) {
			return false;
		}
		return forbidden == null || forbidden.isEmpty() || !hasSpecRegister(info, forbidden);
	}

	@Override
	public boolean matchesCpuSpecRegisters(IProcessorDBPeripheralInfo cpuPrphInfo) {
		return matchesSpecRegisters(cpuPrphInfo, cpuSpecReg, notCpuSpecReg);
	}

	@Override
	public boolean matchesPrphSpecRegisters(IProcessorDBPeripheralInfo prphInfo) {
		return matchesSpecRegisters(prphInfo, prphSpecReg, notPrphSpecReg);
	}

	/** A readyMASK sets no integer-feature conditions, so all of them hold. */
	@Override
	public boolean areAllCpuIntFeatureConditionsValid(Map<String, Integer> cpuIntFeatures) {
		return true;
	}

	/** A readyMASK sets no integer-feature conditions, so all of them hold. */
	@Override
	public boolean areAllPrphIntFeatureConditionsValid(Map<String, Integer> prphIntFeatures) {
		return true;
	}
}
