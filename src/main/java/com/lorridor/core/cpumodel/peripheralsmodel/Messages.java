package com.lorridor.core.cpumodel.peripheralsmodel;

import org.eclipse.osgi.util.NLS;

/**
 * Map Peripherals model message keys to properties file values.
 *
 */
public class Messages extends NLS {
	
	/**
	 * No instances; only the static fields filled in by NLS are used.
	 */
	private Messages() {
	}
	
	// The package must be valid.
	private static final String BUNDLE_NAME = "com.lorridor.core.cpumodel.peripheralsmodel.messages"; //$NON-NLS-1$
	
	/**
	 * NLS fills each field from the bundle key with the same name, so renaming a field needs the
	 * matching key renamed too.
	 */
	public static String RegisterConfigurations_RegisterConfigurations_SearchingForConflicts;
	public static String RegisterConfigurations_ValidatingPinsModelEmfModel;
	public static String RegisterConfigurations_ValidatingPinsModelDefVal;
	public static String RegisterConfigurations_ValidatingPropModelEmfModel;
	public static String RegisterConfigurations_ValidatingPropModelDefVal;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
