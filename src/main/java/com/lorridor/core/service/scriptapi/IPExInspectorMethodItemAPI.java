package com.lorridor.core.service.scriptapi;

/**
 * Script API of a method item.
 * Implemented in core.service.api.internal.
 */
public interface IPExInspectorMethodItemAPI extends IPExInspectorBoolItemAPI {

	/**
	 * A method item is also a bool item. Its parameter getters match those of event items.
	 */
	String[] getParamNames();
	String[] getParamTypes();
	String[] getParamHints();
	String getReturnType();
	String getReturnHint();
}
