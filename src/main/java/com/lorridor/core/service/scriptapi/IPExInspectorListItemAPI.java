package com.lorridor.core.service.scriptapi;

/**
 * Script API of a list item.
 * Implemented in core.service.api.internal.
 */
public interface IPExInspectorListItemAPI extends IPExInspectorGroupItemAPI {

	/**
	 * Number of entries; the entries themselves come from getChildren.
	 */
	int getItemsCount();
}
