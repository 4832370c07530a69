package com.lorridor.core;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The header of a component: the Header and Options sections of its .bean file (or of its .dev
 * file for a template).
 */
public interface IComponentHeader {

	/**
	 * The values below come from the component's header; the interface holds no state of its own.
	 */
	public String getDescription();

	public String getAuthor();

	public String getIcon();

	public String getShortcut();

	/** @return the options by name; for a repeated option its first value */
	public Map<String, String> getOptions();

	/** @return every value of a repeated option, empty if it is not present */
	public List<String> getArrayOption(String name);

	/** @return the default licence (option Licence), empty if none */
	public String getDefaultLicence();

	/** @return the group of components with one instance in a project, empty if none */
	public String getOneBeanInstance();

	/** @return true for a component of level Peripheral Initialization */
	public boolean isPeripheralInit();

	public boolean isForSharingOnly();

	public boolean isSharedDriverSupported();

	public boolean isDemoDriver();

	/** @return true when the processor decides whether the component can be used */
	public boolean isFilterableByProcessor();

	/** @return the processor component whose peripheral settings a template holds, empty if none */
	public String getContainsPrphSettingsForCpu();

	/** @return true when the header lists the supported derivatives and peripherals itself */
	public boolean containsInfoAboutSupportedDerivatives();

	/**
	 * Each element is one readyMASK condition; the collection is empty when the header has none.
	 */
	public Collection<ISupportedDerivativesAndPeripheralsMask> getSupportedDerivativesAndPeripherals();

	public Collection<String> getSupportedDerivativeDependencyInterfaces();

	public Collection<String> getSupportedDerivativeProcessors();

	public Collection<String> getSupportedCompilers();
}
