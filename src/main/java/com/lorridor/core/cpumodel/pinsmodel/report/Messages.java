/*
 * Supplies the localized texts used by the pin allocation report: at class load Eclipse NLS fills
 * each public static String field from the properties bundle named in BUNDLE_NAME, and callers
 * read the fields directly.
 */
package com.lorridor.core.cpumodel.pinsmodel.report;

import com.lorridor.utils.NonNull;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Bundle base name passed to NLS.initializeMessages in the static block below; it must match
	 * the package path of the properties file.
	 */
	@NonNull
	private static final String BUNDLE_NAME = "com.lorridor.core.cpumodel.pinsmodel.report.messages"; //$NON-NLS-1$

	/**
	 * Private because the class is used only through its static fields.
	 */
	private Messages() {
	}

	/**
	 * Each field name must equal a key in the bundle, since NLS matches them by name; renaming
	 * only one side leaves the field without its text.
	 */
	public static String ReportGenerator_Dir;
	public static String ReportGenerator_ProjectName;
	public static String ReportGenerator_DateCreated;

	public static String ReportGenerator_Package;
	public static String ReportGenerator_Function;
	public static String ReportGenerator_TargetProcessorIsNotSelected;
	public static String ReportGenerator_PinAllocationReport;
	public static String ReportGenerator_PowerGroup;
	public static String ReportGenerator_PackagePin;
	public static String ReportGenerator_PackageFunction;
	public static String ReportGenerator_AssignedPeripheral;
	public static String ReportGenerator_RoutedPins;
	public static String ReportGenerator_AssignedFunction;
	public static String ReportGenerator_Peripheral;
	public static String ReportGenerator_UserAssignedSignalName;
	public static String ReportGenerator_CustomPeripheralName;
	public static String ReportGenerator_PeripheralDescription;
	public static String ReportGenerator_None;
	public static String ReportGenerator_RoutablePins;
	public static String ReportGenerator_AssignedPinFunctions;
	public static String ReportGenerator_Same;

	public static String ReportGenerator_PinName;
	public static String ReportGenerator_PinsModelNotSupported;
	public static String ReportGenerator_PinSettingsReportNull;
	public static String ReportGenerator_PinAssignmentsFor;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
