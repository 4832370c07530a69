/*
 * Client group item that reports whether its service group is shown expanded, counting expYES and
 * expALWAYS as expanded.
 */
package com.lorridor.core.items;

import com.lorridor.core.Comp;
import com.lorridor.core.inspector.TGrupPrev;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.InspItms;

/**
 * Client group item; mirrors TGrupItem.
 */
public class GroupItem extends GroupPred {

	public GroupItem(Comp compOwner, InspItem parent, TInspItem serviceItem) {
		super(compOwner, parent, serviceItem);
	}

	/** True when the group is shown expanded. */
	public boolean isExpanded() {
		// A service item that is not a TGrupPrev has no expansion state and counts as collapsed.
		if (!(serviceItem instanceof TGrupPrev))
			return false;
		InspItms.TExpanded expanded = ((TGrupPrev) serviceItem).getExpanded();
		return expanded == InspItms.TExpanded.expYES || expanded == InspItms.TExpanded.expALWAYS;
	}
}
