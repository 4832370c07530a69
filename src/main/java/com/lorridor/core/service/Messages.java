/*
 * Holds the user-facing texts of the service plug-in as static String fields that Eclipse's NLS
 * mechanism fills in when the class is first loaded. The static initializer hands the bundle base
 * name and this class to NLS.initializeMessages. That call reads the matching properties file and
 * assigns each value to the field whose name equals its key. Callers simply read the fields.
 */
package com.lorridor.core.service;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties file, resolved on the classpath with locale-specific variants
	 * tried before the plain messages.properties.
	 */
	private static final String BUNDLE_NAME = "com.lorridor.core.service.messages"; //$NON-NLS-1$
	/**
	 * Each field name must equal a key in the properties file, so renaming a field means renaming
	 * its key too; a field with no matching key gets NLS's missing-message text rather than
	 * staying null.
	 */
	public static String PE_API_PEApplication_performance_UpdateCDBaction;
	public static String PE_API_PEApplication_OpenPreferences;
	public static String PE_API_PEApplication_Info_UsingLicenseFileFromEnviVar;
	public static String PE_API_PEApplication_error_CouldNotFindLicenseFile;
	public static String PE_API_PEApplication_assert_AttemptCallFinalization;
	public static String PE_API_PEApplication_dontShowAgain;
	public static String PExInspectorItemAPI_LoadStateFailedDueToRequiredValue;
	public static String PE_API_PEApplication_task_Initialization;
	public static String PE_API_PEApplication_job_InitialSetupLong;
	public static String PE_API_PEApplication_job_InitialSetup;
	public static String PE_API_PEApplication_assert_PEAppAlreadyInited;
	public static String PE_API_PEApplication_error_CouldNotOpenProjectPExNotInited;
	public static String PE_API_PEApplication_error_PExUnableInitService;
	public static String PExInspectorItemAPI_Error_NoItem;
	public static String PExInspectorItemAPI_Error_NoElement;
	public static String PExInspectorItemAPI_Error_NoProject;
	public static String PE_API_PEApplication_task_UpdatingCategories;
	public static String PE_API_PEApplication_task_UpdateCDB;
	public static String PE_API_PEApplication_Error;
	public static String PE_API_PEApplication_Error_Ignore;
	public static String PE_API_PEApplication_error_PExIDEversionMismatch;
	public static String PE_API_PEApplication_error_PExInitNoMSXML;
	public static String PE_API_PEApplication_error_PExCfgNotFoundCorrupted;
	public static String PE_API_PEApplication_error_PExCriticalError;
	public static String PE_API_PEApplication_error_UpdateCDBFailed;
	public static String PE_API_PEApplication_error_PExRegistrationFailed;
	public static String PE_API_PEApplication_error_StartPExFailed;
	public static String PE_API_PEApplication_Error_PEdirNotFound;
	public static String PE_API_PEApplication_error_CantShowConfigurationPage;
	public static String PE_API_PEApplication_locatoin_PExService;
	public static String PE_API_PEApplication_Label_Service;
	public static String PE_API_PEApplication_error_FAILURE_FAILURE;
	public static String PE_API_PEApplication_message_Configure3rdPartyTools;
	public static String PE_API_PEApplication_task_StartingPExService;
	public static String PE_API_PEApplication_message_WaitForPExStartup;
	public static String PE_API_PEApplication_message_UpdateFinished;
	public static String PE_API_PEApplication_message_updateCDB;
	public static String PE_API_PEApplication_message_SuccessStart;
	public static String PE_API_PEApplication_title_Configure3rdPartyTools;
	public static String PE_API_PEApplication_task_InitLicenseManager;
	public static String PE_API_PEApplication_performance_StartPExService;	

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class is never instantiated; it only carries the static fields.
	 */
	private Messages() {
	}
}
