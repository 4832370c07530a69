package com.lorridor.databinding.util;

import com.lorridor.core.items.InspItem;

/**
 * Converts between the value of an inspector item and the value of a bound control. The default
 * converts to and from the item's text; values are set in the background.
 */
public class ItemValueConverter {

	/** Item helping the converter, e.g. the one whose value filters the values; may be null. */
	private final InspItem helpProperty;

	/**
	 * Without a help item getHelpProperty returns null.
	 */
	public ItemValueConverter() {
		this(null);
	}

	public ItemValueConverter(InspItem helpProperty) {
		this.helpProperty = helpProperty;
	}

	public InspItem getHelpProperty() {
		return helpProperty;
	}

	/** Type of the converted value. */
	public Object getItemValueType() {
		return String.class;
	}

	/** The item's value for the control (its text). */
	public Object getItemValue(InspItem item) {
		return item == null ? null : item.getText();
	}

	/** Sets the control's value into the item. */
	public void setItemValue(InspItem item, Object value) {
		// A null value is ignored, so a control can never clear the item through this method.
		if (item != null && value != null)
			setItemText(item, value.toString());
	}

	/** Sets the text of the item in the background (as the user would). */
	protected void setItemText(InspItem item, String text) {
		// Every converter writes through here. The item must not be null, and the text is set on
		// the background rather than at once.
		item.setTextOnBackground(text);
	}
}
