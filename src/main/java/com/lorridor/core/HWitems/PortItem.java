package com.lorridor.core.HWitems;

import com.lorridor.core.Comp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TPortItem;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.items.VariantItem;

/**
 * Client item of a pin or port; mirrors TPortItem.
 */
public class PortItem extends VariantItem {

	public PortItem(Comp compOwner, InspItem parent, TInspItem serviceItem) {
		super(compOwner, parent, serviceItem);
	}

	/** Id of the power rail of the routed pin, null when no pin is routed. */
	public String getPowerRailId() {
		// Null also when the service item is not a TPortItem.
		return serviceItem instanceof TPortItem ? ((TPortItem) serviceItem).getPortRailId() : null;
	}

	/** True when the routing of the pin depends on its direction. */
	public boolean isRoutingDependentOnTheDirection() {
		// False when the service item is not a TPortItem.
		return serviceItem instanceof TPortItem && ((TPortItem) serviceItem).isRoutingDependentOnTheDirection();
	}
}
