package com.lorridor.core.items;

import com.lorridor.core.Comp;
import com.lorridor.core.inspector.TInspItem;

/**
 * Client item of the routing direction of a pin; mirrors TPinRouteDirectionItem.
 */
public class PinRouteDirectionItem extends VariantItem {

	/**
	 * Only the type differs from VariantItem; all behavior comes from EnumPred and InspItem.
	 */
	public PinRouteDirectionItem(Comp compOwner, InspItem parent, TInspItem serviceItem) {
		super(compOwner, parent, serviceItem);
	}
}
