package com.lorridor.core.items;

import com.lorridor.core.Comp;
import com.lorridor.core.PEinterface.items.IPEInspectorItemWithDropDown;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.types.IInspectorDropDownValue;
import com.lorridor.core.types.IInspectorDropDownValueAndStatus;

import java.util.Hashtable;
import java.util.List;

/**
 * Client item choosing one value of a drop-down list; mirrors TEnumBoolItem_Pred.
 */
public class EnumPred extends InspItem implements IPEInspectorItemWithDropDown {

	public EnumPred(Comp compOwner, InspItem parent, TInspItem serviceItem) {
		super(compOwner, parent, serviceItem);
	}

	/** Index of the current value in the drop-down values, -1 when it is none of them. */
	public int getIndex() {
		// Texts are compared exactly, and the first match wins, so duplicate texts always give the
		// lower index.
		String text = getText();
		List<IInspectorDropDownValue> values = getDropDownValues();
		for (int i = 0; i < values.size(); i++)
			if (values.get(i).getText().equals(text))
				return i;
		return -1;
	}

	/**
	 * The drop-down values that give an error when selected (status 1), by their text, with the
	 * error description.
	 */
	public Hashtable<String, String> getErrorIndexes() {
		Hashtable<String, String> result = new Hashtable<String, String>();
		// Only status 1 is collected; warnings and hints (2, 3) are left out.
		for (IInspectorDropDownValueAndStatus value : getDropDownValuesWithStatus())
			if (value.getStatus() == 1)
				result.put(value.getText(), value.getDescription() == null ? "" : value.getDescription()); //$NON-NLS-1$
		return result;
	}

	/**
	 * Text of the drop-down value identified by stateId (an identification, as the automatic
	 * value gives it); stateId itself when no value has that identification.
	 */
	public String convertStateToText(String stateId) {
		// A null id gives null instead of being passed back like an unknown id.
		if (stateId == null)
			return null;
		for (IInspectorDropDownValue value : getDropDownValues())
			if (stateId.equals(value.getIdentification()))
				return value.getText();
		// An unknown id comes back unchanged, so the caller still has something to show.
		return stateId;
	}
}
