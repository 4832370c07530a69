package com.lorridor.core.db.mcus;

import java.util.ArrayList;
import java.util.List;

/**
 * A processor derivative as the master tool names it, with the CPU variants of
 * Config\SupportedDerivatives.xml that belong to it.
 */
public class McuDerivative {
	private final String name;
	private final List<McuCpuVariant> variants = new ArrayList<McuCpuVariant>();

	public McuDerivative(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public McuCpuVariant[] getVariants() {
		// Returns a new array on each call, so changing it does not change this derivative.
		return variants.toArray(new McuCpuVariant[variants.size()]);
	}

	/**
	 * Duplicates are not checked; SupportedDerivatives adds each variant once, in file order.
	 */
	public void addVariant(McuCpuVariant variant) {
		variants.add(variant);
	}
}
