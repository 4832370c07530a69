package com.lorridor.core.PEinterface.items;

import com.lorridor.core.types.IInspectorDropDownValue;
import com.lorridor.core.types.IInspectorDropDownValueAndStatus;

import java.util.List;

/**
 * Item whose value is chosen from a drop-down list.
 */
public interface IPEInspectorItemWithDropDown extends IPEInspectorItem {

	/** Values offered by the drop-down, in display order. */
	List<IInspectorDropDownValue> getDropDownValues();

	/** Values offered by the drop-down together with their status (e.g. error, unavailable). */
	List<IInspectorDropDownValueAndStatus> getDropDownValuesWithStatus();
}
