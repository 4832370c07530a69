package com.lorridor.core.items;

/**
 * Strings shared by the inspector items of the service and of the client.
 */
public class CommonStrings {

	/**
	 * Value of an item whose value is selected automatically (the first entry of the drop-down of
	 * such items).
	 */
	public static final String AUTOMATIC_ITEM_VALUE = "Automatic"; //$NON-NLS-1$
}
