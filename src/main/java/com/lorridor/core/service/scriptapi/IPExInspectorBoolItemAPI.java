package com.lorridor.core.service.scriptapi;

/**
 * Script API of a boolean item.
 * Implemented in core.service.api.internal.
 */
public interface IPExInspectorBoolItemAPI extends IPExInspectorItemAPI {

	/**
	 * Method items extend this interface as well.
	 */
	boolean getBool();
}
