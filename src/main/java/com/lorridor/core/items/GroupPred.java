package com.lorridor.core.items;

import com.lorridor.core.Comp;
import com.lorridor.core.inspector.TInspItem;

/**
 * Client item holding child items; mirrors TGrupPrev.
 */
public class GroupPred extends InspItem {

	/**
	 * Shared base of GroupItem and ListItem. Its children live in the inherited children list.
	 */
	public GroupPred(Comp compOwner, InspItem parent, TInspItem serviceItem) {
		super(compOwner, parent, serviceItem);
	}
}
