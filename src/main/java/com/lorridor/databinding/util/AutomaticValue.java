package com.lorridor.databinding.util;

import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.items.InspItem;

/**
 * Boolean converter telling whether the value of an item is automatic. Setting true makes the
 * value automatic; setting false fixes the automatically selected value as the user's value.
 */
public class AutomaticValue extends ItemValueConverter {

	@Override
	public Object getItemValueType() {
		return Boolean.class;
	}

	@Override
	public Object getItemValue(InspItem item) {
		return Boolean.valueOf(item != null && item.isAutomaticValueAssigned());
	}

	@Override
	public void setItemValue(InspItem item, Object value) {
		if (item == null || value == null)
			return;
		// Any text other than "true" (in any case) means false.
		boolean automatic = Boolean.parseBoolean(value.toString());
		// Setting the state the item already has does nothing, so no background set is made.
		if (automatic == item.isAutomaticValueAssigned())
			return;
		if (automatic)
			setItemText(item, CommonStrings.AUTOMATIC_ITEM_VALUE);
		else if (item.getAutoSelectedText() != null)
			setItemText(item, item.getAutoSelectedText());
	}
}
