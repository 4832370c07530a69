package com.lorridor.core.PEinterface.items;


/**
 * Inspector item (a component setting) as seen through the inspector API; implemented by TInspItem.
 */
public interface IPEInspectorItem {

	/** Re-checks the item. */
	void refresh();
}
