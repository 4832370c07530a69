package com.lorridor.ui.inspector.pinmuxing;

import com.lorridor.core.IComponent;
import com.lorridor.core.items.InspItem;

/**
 * Finds the pin settings component's property of a pin.
 */
public class PinMuxingHelper {

	/** Symbol of the group holding one property per pin. */
	private static final String PINS_GROUP = "ElectricalProperties"; //$NON-NLS-1$

	private PinMuxingHelper() {
	}

	/**
	 * Symbol of the property of the given pin: the pin properties are named "Pin &lt;number&gt;:
	 * &lt;pin name&gt;", where the pin name is the pin's id.
	 *
	 * @param component the pin settings component
	 * @param pinId id (default name) of the pin
	 * @return the symbol, null when the component has no property for the pin
	 */
	public static String getPropertySymbolForPin(IComponent component, String pinId) {
		InspItem pins = component.findBySymbol(PINS_GROUP);
		// A missing group or a null id gives null.
		if (pins == null || pinId == null) {
			return null;
		}
		for (InspItem pin : pins.getChildren()) {
			String name = pin.getItemName();
			if (name == null) {
				continue;
			}
			// Keeps the text after the first colon, trimmed: "Pin 12: PTA3" gives "PTA3". A name
			// without a colon is compared whole.
			if (name.indexOf(':') >= 0) {
				name = name.substring(name.indexOf(':') + 1).trim();
			}
			// The first matching pin wins.
			if (name.equals(pinId)) {
				return pin.getSymbol();
			}
		}
		return null;
	}
}
