package com.lorridor.core;

import com.lorridor.utils.NonNull;

import org.eclipse.osgi.util.NLS;

/**
 * Localized strings of the core package, filled from the messages bundle when the class loads.
 */
public class Messages extends NLS {
	@NonNull
	private static final String BUNDLE_NAME = "com.lorridor.core.messages"; //$NON-NLS-1$

	/** {0} component name, {1} property symbol, {2} the text, {3} the error */
	public static String IntegerItem_Error_UnsupportedNumberFormat;

	static {
		// NLS fills each public static String field from the bundle key of the same name, so
		// renaming a field means renaming its key.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Only static fields; no instances.
	 */
	private Messages() {
	}
}
