package com.lorridor.core.service.scriptapi;

/**
 * Script API of a component (bound to the script symbol PExComponent).
 * Implemented in core.service.api.internal.
 */
public interface IPExComponentAPI {

	IPExInspectorItemAPI findItemBySymbol(String symbol);
	IPExProjectAPI getParentProject();
	IPExListInspectorItemsAPI getAllProperties();
	IPExListInspectorItemsAPI getAllMethods();
	IPExListInspectorItemsAPI getAllEvents();
	String getName();
	String getID();
	/**
	 * These variables are strings, unlike the Object-valued script variables of
	 * IPExScriptContextAPI.
	 */
	String getScriptVariable(String name);
	void setScriptVariable(String name, String value);
	String[] getProjectProperties();
}
