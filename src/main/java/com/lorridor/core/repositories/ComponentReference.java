/*
 * Identifies a component by repository, name and processor flag, and reads its header on demand
 * from the component's .bean file in the CPUs or Beans subdirectory. The UUID checks, the variant
 * check and getComponentHeader all share that one lazily loaded header. Equality ignores the case
 * of the name and compares repositories by URL.
 */
package com.lorridor.core.repositories;

import com.lorridor.core.ComponentVariants;
import com.lorridor.core.IComponentHeader;
import com.lorridor.core.components.CompntUtils;
import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.pe.Config;
import com.lorridor.core.shared.TAbstractStorage;

/**
 * Reference to a component of a repository; its header is read from the .bean file on first use.
 */
public class ComponentReference implements IComponentReference {

	protected final IComponentRepository repository;
	protected final String name;
	protected final boolean processor;
	private ComponentHeader header;
	/**
	 * Set before the file is read, so a missing file or a failure while parsing is not retried,
	 * and the header then stays null.
	 */
	private boolean headerLoaded;

	public ComponentReference(IComponentRepository repository, String name, boolean processor) {
		this.repository = repository;
		this.name = name;
		this.processor = processor;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isUnsupported() {
		return false;
	}

	@Override
	public boolean isProcessor() {
		return processor;
	}

	@Override
	public boolean isTemplate() {
		return false;
	}

	@Override
	public IComponentRepository getRepository() {
		return repository;
	}

	/** @return "CPUs\" or "Beans\" */
	public String getSubDirectory() {
		return processor ? ComponentRepository.CPUS_SUBDIR : ComponentRepository.BEANS_SUBDIR;
	}

	@Override
	public IProcessorDBInfo getProcessorDBInfo() {
		return processor ? Config.getProcessorComponentDBInfo(this) : null;
	}

	/** @return the storage of the component's file positioned in its Header, null if not readable */
	protected TAbstractStorage openHeaderStorage() {
		return CompntUtils.loadComponentFile(getSubDirectory(), new StringBuffer(name), new StringBuffer(), false, false,
				repository.getPackageFilter());
	}

	@Override
	public synchronized IComponentHeader getComponentHeader() {
		// Synchronized so concurrent callers trigger only one read of the file.
		if (!headerLoaded) {
			headerLoaded = true;
			TAbstractStorage strg = openHeaderStorage();
			if (strg != null) {
				try {
					header = new ComponentHeader(strg);
				} finally {
					strg.Destroy();
				}
			}
		}
		return header;
	}

	/** @return the UUID from the header, empty if the component has none */
	protected String getUUID() {
		IComponentHeader compHeader = getComponentHeader();
		// Returns an empty UUID when the header is null or of another IComponentHeader type.
		return compHeader instanceof ComponentHeader ? ((ComponentHeader) compHeader).getUUID() : "";
	}

	@Override
	public String getUUIDorName() {
		String uuid = getUUID();
		return uuid.isEmpty() ? name : uuid;
	}

	@Override
	public boolean isAssignedUUID() {
		return !getUUID().isEmpty();
	}

	@Override
	public boolean matchesUUID(String uuid) {
		// Null or empty input never matches; otherwise the comparison ignores case and uses the
		// name when the component has no UUID.
		return uuid != null && !uuid.isEmpty() && uuid.equalsIgnoreCase(getUUIDorName());
	}

	@Override
	public boolean isVariantOfAnotherComponent() {
		// Processors are never variants; others need a supported variant in the type name and a
		// header that marks peripheral initialization, which reads the file.
		if (processor) {
			return false;
		}
		String variant = ComponentVariants.getVariantFromComponentTypeName(name);
		if (variant.isEmpty() || !ComponentVariants.isItSupportedPrphInitCompVariant(variant)) {
			return false;
		}
		IComponentHeader compHeader = getComponentHeader();
		return compHeader != null && compHeader.isPeripheralInit();
	}

	@Override
	public String getRepositoryAndNameTextUI(boolean alwaysShowRepository) {
		if (repository == null || (!alwaysShowRepository && ComponentRepositoryCenter.isSystemRepository(repository))) {
			return name;
		}
		// For example, repository Local and component ADC give Local/ADC, whereas a system
		// repository shows just ADC unless alwaysShowRepository is set.
		return repository.getName() + "/" + name;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		ComponentReference other = (ComponentReference) obj;
		return processor == other.processor && name.equalsIgnoreCase(other.name)
				&& (repository == null ? other.repository == null
						: other.repository != null && String.valueOf(repository.getURL()).equals(other.repository.getURL()));
	}

	@Override
	public int hashCode() {
		// Only the name, lower-cased with the English locale, and the processor flag are hashed;
		// the repository, which equals also compares, is left out.
		return name.toLowerCase(java.util.Locale.ENGLISH).hashCode() * 31 + (processor ? 1 : 0);
	}

	@Override
	public String toString() {
		return getRepositoryAndNameTextUI(true);
	}
}
