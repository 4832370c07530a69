package com.lorridor.core.service.scriptapi;

/**
 * Script API of an event item.
 * Implemented in core.service.api.internal.
 */
public interface IPExInspectorEventItemAPI extends IPExInspectorItemAPI {

	/**
	 * Same parameter getters as method items, but not shared through a common interface.
	 */
	String getEventModuleName();
	String[] getParamNames();
	String[] getParamTypes();
	String[] getParamHints();
}
