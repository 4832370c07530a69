package com.lorridor.core.service.scriptapi;

/**
 * Script API of a list of inspector items.
 * Implemented in core.service.api.internal.
 */
public interface IPExListInspectorItemsAPI {

	/**
	 * Index-based list, used for properties, methods, events and group children.
	 */
	int count();
	IPExInspectorItemAPI getItem(int index);
}
