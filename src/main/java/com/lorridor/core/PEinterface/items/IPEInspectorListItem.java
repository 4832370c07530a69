package com.lorridor.core.PEinterface.items;


/**
 * List of items of one kind (TListItem).
 */
public interface IPEInspectorListItem extends IPEInspectorGroupPredItem {

	/** Adds a new item at the end of the list; null when none can be added. */
	IPEInspectorItem newItem();
}
