/*
 * Holds localized strings: NLS.initializeMessages fills each public static String field from the
 * messages bundle, matching field names to keys.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.lorridor.core.cpumodel.pinsmodel.messages"; //$NON-NLS-1$

	public static String FunctionalPropertyRequirementsContainer_NoExceptionForPeripheral;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	
	/**
	 * Private so that the class is used only through its static fields.
	 */
	private Messages() {
	}
	
	static public String IPinSignal_PinRoutingDirection_Tooltip_Input;
	static public String IPinSignal_PinRoutingDirection_Tooltip_Output;
	static public String IPinSignal_PinRoutingDirection_Tooltip_InOut;
	static public String IPinSignal_PinRoutingDirection_Tooltip_Unspecified;
}
