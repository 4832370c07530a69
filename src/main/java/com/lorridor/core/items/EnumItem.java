package com.lorridor.core.items;

import com.lorridor.core.Comp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.types.IInspectorDropDownValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Client enumeration item; mirrors TEnumItem (and the other enumeration-like service items).
 */
public class EnumItem extends EnumPred {

	public EnumItem(Comp compOwner, InspItem parent, TInspItem serviceItem) {
		super(compOwner, parent, serviceItem);
	}

	/** Texts of the drop-down values, in order. */
	public List<String> getDropDownTextValues() {
		// Builds a new list on each call, in the order of getDropDownValues, so position i matches
		// drop-down index i.
		List<String> result = new ArrayList<String>();
		for (IInspectorDropDownValue value : getDropDownValues())
			result.add(value.getText());
		return result;
	}
}
