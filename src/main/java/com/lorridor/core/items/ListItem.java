package com.lorridor.core.items;

import com.lorridor.core.Comp;
import com.lorridor.core.PEinterface.items.IPEInspectorItem;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TListItem;

/**
 * Client list item (a list of items of one kind); mirrors TListItem. Adding, removing and moving
 * items is done on the service list, whose listeners make the project re-read the component.
 */
public class ListItem extends GroupPred {

	public ListItem(Comp compOwner, InspItem parent, TInspItem serviceItem) {
		super(compOwner, parent, serviceItem);
	}

	private TListItem getServiceList() {
		return serviceItem instanceof TListItem ? (TListItem) serviceItem : null;
	}

	/** Adds a new item at the end of the list; returns the new service item, or null. */
	public IPEInspectorItem newItem() {
		// Without a TListItem, newItem gives null and delItem and moveItem give false, with no
		// lock taken.
		TListItem list = getServiceList();
		if (list == null)
			return null;
		// List edits run under the owner's mutex, as the other service calls here do; compOwner
		// must be non-null at this point.
		synchronized (compOwner.getMutex()) {
			return list.newItem();
		}
	}

	/** Removes the item at index; false when it cannot be removed. */
	public boolean delItem(int index) {
		TListItem list = getServiceList();
		if (list == null)
			return false;
		synchronized (compOwner.getMutex()) {
			return list.delItem(index);
		}
	}

	/** Moves the item at curIndex to newIndex; false when it cannot be moved. */
	public boolean moveItem(int curIndex, int newIndex) {
		TListItem list = getServiceList();
		if (list == null)
			return false;
		synchronized (compOwner.getMutex()) {
			return list.moveItem(curIndex, newIndex);
		}
	}
}
