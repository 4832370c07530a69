package com.lorridor.core.service.scriptapi;

/**
 * Script API of an inherited or linked component item.
 * Implemented in core.service.api.internal.
 */
public interface IPExInspectorInheritedLinkedItemAPI extends IPExInspectorItemAPI {

	/**
	 * The script API of the inherited or linked component itself.
	 */
	IPExComponentAPI getComponent();
}
