package com.lorridor.core.service.scriptapi;

/**
 * Script API of a group item.
 * Implemented in core.service.api.internal.
 */
public interface IPExInspectorGroupItemAPI extends IPExInspectorItemAPI {

	/**
	 * List items extend this interface, so their entries also come from getChildren.
	 */
	IPExListInspectorItemsAPI getChildren();
}
