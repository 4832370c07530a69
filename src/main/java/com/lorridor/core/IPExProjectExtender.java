package com.lorridor.core;

import java.util.Collection;
import java.util.Map;

/**
 * Extension of a project contributed by another plug-in: its options and symbols for the scripts,
 * its configuration problems.
 */
public interface IPExProjectExtender {

	/**
	 * Identifies the extender among those contributed to a project.
	 */
	public String getID();

	/** @return symbols defined for the scripts: String or String[] values */
	public Map<String, Object> getGlobalSymbolsForScripts();

	/** @return true when every component of the project is to be loaded as unsupported */
	public boolean isAllComponentsLoadedAsUnsupported();

	/** @return the value of the option, null if the extender does not know it */
	public String getProjectOptionForScript(String optionName);

	/** @return true when the extender knows and set the option */
	public boolean setProjectOptionFromScript(String optionName, String value);

	/** @return descriptions of the problems of the configuration, empty if none */
	public Collection<String> getConfigurationProblems();
}
