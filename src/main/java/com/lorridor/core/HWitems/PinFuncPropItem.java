package com.lorridor.core.HWitems;

import com.lorridor.core.Comp;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TPinFuncPropItem;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.items.VariantItem;

import java.util.Collection;
import java.util.Collections;

/**
 * Client item of a functional property of a pin; mirrors TPinFuncPropItem.
 */
public class PinFuncPropItem extends VariantItem {

	public PinFuncPropItem(Comp compOwner, InspItem parent, TInspItem serviceItem) {
		super(compOwner, parent, serviceItem);
	}

	/** The routings the property applies to. */
	public Collection<RoutingVector> getRoutingSpecificVectorsCollection() {
		// A service item of another class, or none, gives an empty collection rather than null.
		if (serviceItem instanceof TPinFuncPropItem)
			return ((TPinFuncPropItem) serviceItem).getRoutingSpecificVectorsCollection();
		return Collections.emptyList();
	}
}
