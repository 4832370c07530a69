package com.lorridor.core.items;

import com.lorridor.core.Comp;
import com.lorridor.core.inspector.TInspItem;

/**
 * Client item choosing one of the variants offered by its drop-down; mirrors TVrntItem.
 */
public class VariantItem extends EnumPred {

	/**
	 * Adds nothing to EnumPred, which does the drop-down lookups.
	 */
	public VariantItem(Comp compOwner, InspItem parent, TInspItem serviceItem) {
		super(compOwner, parent, serviceItem);
	}
}
