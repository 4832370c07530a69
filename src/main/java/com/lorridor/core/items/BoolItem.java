package com.lorridor.core.items;

import com.lorridor.core.Comp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TBoolItem;

/**
 * Client boolean item; mirrors TBoolItem (and boolean groups). The first drop-down value is
 * "false", the second "true".
 */
public class BoolItem extends EnumPred {

	public BoolItem(Comp compOwner, InspItem parent, TInspItem serviceItem) {
		super(compOwner, parent, serviceItem);
	}

	public boolean getBoolValue() {
		// A TBoolItem answers directly. Otherwise only index 1 means true, and any other index,
		// including none selected, means false.
		if (serviceItem instanceof TBoolItem)
			return ((TBoolItem) serviceItem).getValue();
		return getIndex() == 1;
	}

	/** Hint of the item (with the extra text, e.g. an error message). */
	public String getItemHint() {
		return getItemHintWithExtraText();
	}
}
