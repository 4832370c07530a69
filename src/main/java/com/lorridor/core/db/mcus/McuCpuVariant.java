package com.lorridor.core.db.mcus;

import com.lorridor.core.PEApi;
import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepository;
import com.lorridor.utils.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One CPU element of Config\SupportedDerivatives.xml: a CPU variant, the processor component that
 * supports it and the data of its CPU database.
 */
public class McuCpuVariant {
	private final String variant;
	private final String component;
	private final String family;
	private final String subFamily;
	/**
	 * Null when the CPU element has no MASTER_TOOL.
	 */
	@Nullable private final String masterToolName;

	public McuCpuVariant(String variant, String component, String family, String subFamily, @Nullable String masterToolName) {
		this.variant = variant;
		this.component = component;
		this.family = family;
		this.subFamily = subFamily;
		this.masterToolName = masterToolName;
	}

	public String getVariant() {
		return variant;
	}

	/**
	 * @return name of the processor component
	 */
	public String getComponent() {
		return component;
	}

	public String getFamily() {
		return family;
	}

	public String getSubFamily() {
		return subFamily;
	}

	@Nullable
	public String getMasterToolName() {
		return masterToolName;
	}

	/**
	 * @return the package of the variant, from the database information of its processor
	 *         component; null when no component is found or its database names no package
	 */
	@Nullable
	public String getPackage() {
		// No repository is preferred; the first supported reference with database information
		// decides, even when its database names no package for this variant.
		for (IComponentReference compRef : getComponentReferences(null)) {
			// An unsupported reference is skipped rather than ending the search.
			if (compRef.isUnsupported()) {
				continue;
			}
			IProcessorDBInfo dbInfo = compRef.getProcessorDBInfo();
			if (dbInfo != null) {
				return dbInfo.getCpuPackage(variant);
			}
		}
		return null;
	}

	/**
	 * @param preferredRepository
	 *          repository searched first, may be null
	 * @return references of the processor component of this variant; the one from the preferred
	 *         repository first, then those of the other repositories
	 */
	public Collection<IComponentReference> getComponentReferences(@Nullable IComponentRepository preferredRepository) {
		List<IComponentReference> result = new ArrayList<IComponentReference>();
		if (preferredRepository != null) {
			// Looked up first, so a reference from this repository leads the result.
			IComponentReference compRef = preferredRepository.getProcessorComponentByName(component);
			if (compRef != null) {
				result.add(compRef);
			}
		}
		for (IComponentReference compRef : PEApi.getPEApplicationNonNull().getComponentRepositoryCenter().findProcessorComponentsByNameForBackwardCompatibility(component)) {
			// Keeps the reference from the preferred repository from being listed twice; the order
			// of the other search is kept.
			if (!result.contains(compRef)) {
				result.add(compRef);
			}
		}
		return result;
	}
}
