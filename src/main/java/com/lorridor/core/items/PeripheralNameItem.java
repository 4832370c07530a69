package com.lorridor.core.items;

import com.lorridor.core.Comp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TPrphNameItem;

/**
 * Client item of the (custom) name of a peripheral; mirrors TPrphNameItem.
 */
public class PeripheralNameItem extends InspItem {

	public PeripheralNameItem(Comp compOwner, InspItem parent, TInspItem serviceItem) {
		super(compOwner, parent, serviceItem);
	}

	/**
	 * Checks a custom peripheral name; null when it is valid, otherwise a message prefixed with
	 * '!' for an error or '?' for a warning.
	 */
	public String validateCustomPeripheralName(String customName) {
		// Without a TPrphNameItem any name passes (null). The check itself runs under the owner's
		// mutex.
		if (!(serviceItem instanceof TPrphNameItem))
			return null;
		synchronized (compOwner.getMutex()) {
			return ((TPrphNameItem) serviceItem).validateCustomPeripheralName(customName);
		}
	}
}
