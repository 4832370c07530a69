package com.lorridor.core.service.scriptapi;

/**
 * Script API of a project (bound to the script symbol PExProject).
 * Implemented in core.service.api.internal.
 */
public interface IPExProjectAPI {

	void check();
	IPExProcessorAPI getTargetProcessor();
	String getPinSettingsReport(boolean Excel);
	/**
	 * Every component of the project, each as its component script API.
	 */
	IPExComponentAPI[] getAllComponents();
}
