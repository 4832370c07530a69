package com.lorridor.databinding.util;

import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.items.InspItem;

/**
 * Text converter of an item that can have an automatic value: while the value is automatic the
 * control shows the automatically selected text; an empty text makes the value automatic again.
 */
public class DefaultValueConverterAutomatic extends ItemValueConverter {

	@Override
	public Object getItemValue(InspItem item) {
		if (item == null)
			return null;
		if (item.isAutomaticValueAssigned()) {
			String text = item.getAutoSelectedText();
			// A null automatic text shows as empty. Setting that empty text back keeps the value
			// automatic.
			return text == null ? "" : text; //$NON-NLS-1$
		}
		return item.getText();
	}

	@Override
	public void setItemValue(InspItem item, Object value) {
		if (item == null || value == null)
			return;
		String text = value.toString();
		// An empty text makes the value automatic again; any other text becomes the user's value.
		setItemText(item, text.isEmpty() ? CommonStrings.AUTOMATIC_ITEM_VALUE : text);
	}
}
