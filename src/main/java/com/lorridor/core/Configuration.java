package com.lorridor.core;

import com.lorridor.core.PEinterface.IPEProjectObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Client-side configuration of a project; mirrors a service TConfiguration. It records which
 * components are enabled in it.
 */
public class Configuration extends Comp {

	public static final String CONFIGURATION_TYPE = "Configuration"; //$NON-NLS-1$

	/** Enabled state of components by id; components not listed follow their own state. */
	private final Map<Integer, Boolean> enabledComponents = new HashMap<Integer, Boolean>();

	private boolean active;

	public Configuration(IPEProjectObject superClassHelper) {
		super(superClassHelper);
		type = CONFIGURATION_TYPE;
	}

	/**
	 * Enables or disables the component with the given id in this configuration.
	 * 
	 * @param reason why the state is set (1 = a component was added to the project)
	 */
	public void enableComponentInConfiguration(int compID, boolean enable, int reason) {
		synchronized (enabledComponents) {
			enabledComponents.put(Integer.valueOf(compID), Boolean.valueOf(enable));
		}
	}

	/** True when the component with the given id is enabled in this configuration. */
	public boolean isComponentEnabledInConfiguration(int compID) {
		synchronized (enabledComponents) {
			Boolean enabled = enabledComponents.get(Integer.valueOf(compID));
			// A missing entry means enabled, so a component unknown to the configuration is never
			// filtered out.
			return enabled == null || enabled.booleanValue();
		}
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
