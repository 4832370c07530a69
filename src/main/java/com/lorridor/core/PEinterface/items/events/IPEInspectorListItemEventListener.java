package com.lorridor.core.PEinterface.items.events;

import com.lorridor.core.PEinterface.items.IPEInspectorItem;
import com.lorridor.core.PEinterface.items.IPEInspectorListItem;

/**
 * Listener of the changes of a list item (TListItem.addItemChangedListener).
 */
public interface IPEInspectorListItemEventListener {

	/** The list changed (items added or removed). */
	void itemChanged(IPEInspectorListItem item);

	/** A new child item was added to the list. */
	void childAdded(IPEInspectorListItem listItem, IPEInspectorItem newChildItem);

	/** A child item was removed from the list. */
	void childRemoved(IPEInspectorListItem item);
}
