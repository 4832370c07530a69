package com.lorridor.core.repositories;

import com.lorridor.core.IComponentHeader;
import com.lorridor.core.db.IProcessorDBInfo;

/**
 * Reference to a component (processor or not) or a template of a component repository.
 */
public interface IComponentReference {

	/** @return the component type name, e.g. "ADC" */
	public String getName();

	/** @return true when the component was not found and stands in the project as unsupported */
	public boolean isUnsupported();

	/**
	 * true for components and templates of the CPUs subdirectory, and for unsupported processors.
	 */
	public boolean isProcessor();

	public boolean isTemplate();

	/**
	 * An unsupported reference keeps the repository of its URL, which may be one without files.
	 */
	public IComponentRepository getRepository();

	/** @return the processor database information, null for a non-processor or unknown processor */
	public IProcessorDBInfo getProcessorDBInfo();

	/** @return the header (Header and Options of the .bean file), null when not readable */
	public IComponentHeader getComponentHeader();

	/** @return the UUID of the component, or its name when no UUID is assigned */
	public String getUUIDorName();

	/**
	 * When false, getUUIDorName and matchesUUID use the name instead.
	 */
	public boolean isAssignedUUID();

	/** @return true when the given text is this component's UUID, or its name if it has no UUID */
	public boolean matchesUUID(String uuid);

	/** @return true for a peripheral initialization component variant, e.g. Init_ADC_MC9S08 */
	public boolean isVariantOfAnotherComponent();

	/**
	 * @param alwaysShowRepository false shows the repository only when it is not the system one
	 * @return "repository/name" as the user sees it
	 */
	public String getRepositoryAndNameTextUI(boolean alwaysShowRepository);
}
