package com.lorridor.core.items;

import com.lorridor.core.Comp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TMthdItem;

/**
 * Client item of a component method; mirrors TMthdItem.
 */
public class MethodItem extends BoolItem {

	public MethodItem(Comp compOwner, InspItem parent, TInspItem serviceItem) {
		super(compOwner, parent, serviceItem);
	}

	/** True for a public method; private methods are not shown and not synchronized. */
	public boolean isPublicMethod() {
		// Anything other than a TMthdItem, an unbound item included, counts as public.
		return !(serviceItem instanceof TMthdItem) || ((TMthdItem) serviceItem).FPublicMethod;
	}
}
