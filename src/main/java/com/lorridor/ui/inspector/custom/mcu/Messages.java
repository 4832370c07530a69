/*
 * Holds localized strings for the timing controls. The static block lets NLS fill each public
 * static field from the messages bundle by matching the field name to a key, and the private
 * constructor prevents instances.
 */
package com.lorridor.ui.inspector.custom.mcu;

import com.lorridor.utils.NonNull;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	@NonNull
	private static final String BUNDLE_NAME = "com.lorridor.ui.inspector.custom.mcu.messages"; //$NON-NLS-1$
	public static String CANTimingCalculator_0;
	public static String CANTimingCalculator_CANBitTimingGrp;
	public static String CANTimingCalculator_CANSystemClockGrp;
	public static String CANTimingCalculator_ClockSourceGrp;
	public static String CANTimingCalculator_PrescalerGrp;
	public static String ExtendedTimingValue_0;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
