/*
 * Holds the localized strings for the client package as public static fields that Eclipse NLS
 * fills in once, when the class is initialized. The static block binds the properties bundle named
 * by BUNDLE_NAME to this class, and each field receives the value of the key with exactly the same
 * name. Code reads the fields directly, and the class itself is never instantiated.
 */
package com.lorridor.core.client;

import com.lorridor.utils.NonNull;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle, looked up with its locale-specific variants; the NON-NLS
	 * marker tells Eclipse's string externalization tooling not to treat this literal as a
	 * message.
	 */
	@NonNull
	private static final String BUNDLE_NAME = "com.lorridor.core.client.messages"; //$NON-NLS-1$

	/**
	 * Field names are the bundle keys, so renaming a field without renaming its key leaves it
	 * unbound, and NLS then fills it with a missing-message placeholder and logs the missing key.
	 */
	public static String ProjectPEclient_EnableNewComponentInConfigurationTitle;
	public static String ProjectPEclient_EnableNewComponentInConfiguration;
	public static String ProjectPEclient_Error_CouldNotGetContent;

	public static String ProjectPEclient_Error_DuringLoadingProject;

	public static String ProjectPEclient_Error_DuringUpdatingMacroSymbols;

	public static String ProjectPEclient_Error_CreatingFolder;
	/**
	 * Fields are matched by name only, so their order and grouping here do not affect which text
	 * each one gets.
	 */
	public static String ProjectPEclient_Generated_NOT;
	public static String ProjectPEclient_Generated_ProjectWas;
	public static String ProjectPEclient_Generated_SuccessfullyGenerated;
	public static String ProjectPEclient_Info_CreationCouldNotBeCancelled;
	public static String ProjectPEclient_Log_CodeGenerationStarted;
	public static String ProjectPEclient_LogError_CouldNotGenerateCode_Frozen;
	public static String ProjectPEclient_LogError_CouldNotGenerateCode_Offline;

	public static String ProjectPEclient_LogError_Generate_Aborted;

	public static String ProjectPEclient_LogError_Generate_Busy;
	public static String ProjectPEclient_SynchroFiles_Finish;
	public static String ProjectPEclient_SynchroFiles_GeneratedFiles;
	public static String ProjectPEclient_SynchroFiles_MainEvents;

	public static String ProjectPEclient_SynchroFiles_Settings;

	public static String ProjectPEclient_SynchroFiles_Sources;
	public static String ProjectPEclient_SynchroFiles_External;
	public static String ProjectPEclient_SynchroFiles_Documentation;
	public static String ProjectPEclient_SynchroFiles_StaticFiles;

	public static String ProjectPEclient_TaskName_FinishingGeneration;

	public static String ProjectPEclient_TaskName_GeneratingFilesPreparingForGeneration;
	public static String ProjectPEclient_Performance_Action_ProjectGeneration;

	public static String ProjectPEclient_Performance_Action_MemoryAllocatedGeneration;
	public static String ProjectPEclient_Performance_Action_MemoryAllocatedConfigurationSwitched;

	public static String ProjectPEclient_Performance_Action_MemoryAllocatedForProject;
	public static String ProjectPEclient_Performance_Service_GetAllocatedMemory;
	public static String ProjectPEclient_Performance_Action_ProjectLoadTime;
	public static String ProjectPEclient_Performance_Service_Project_LoadTime;

	public static String ProjectPEclient_Performance_Action_SetActiveConfiguration;
	public static String ProjectPEclient_Performance_Service_SetActiveConfiguration;
	public static String ProjectPEclient_Task_ConnectingImportedComponents;

	public static String ProjectPEclient_Task_SynchronizingWithService;
	public static String ProjectPEclient_LabelPExAction;
	public static String ProjectPEclient_Error_TargetLinkDifferent;
	public static String ProjectPEclient_Error_TargetLinkDifferentOrNotExist;
	public static String ProjectPEclient_Task_WaitingForServiceUpdate;
	public static String ProjectPEclient_Task_WaitingForService;

	public static String ProjectPEclient_Debug_Error_CouldNotFindComponent;
	public static String ProjectPEclient_Debug_CouldNotAddComponentOnService;
	public static String ProjectPEclient_Debug_Error_CouldNotFindConfiguration;
	public static String ProjectPEclient_Debug_Error_UnknownModuleType;
	public static String ProjectPEclient_Debug_Error_UnsupportedObjectType;
	
	public static String ProjectPEclient_Debug_ErrorDuringLoadingProject;
    public static String ProjectPEclient_Debug_StartingLoadingProject;
    public static String ProjectPEclient_Debug_ProjectLoadedSuccessfully;
    public static String ProjectPEclient_Debug_FailedLoadingCompareConfiguration;
    public static String ProjectPEclient_Debug_UnsupportedObjectType;

    public static String ProjectPEclient_Dlg_Error_PExProjectNotGenerated;
    public static String ProjectPEclient_Task_CreatingProject;
    public static String ProjectPEclient_Task_OpeningProject;
    /**
     * The bundle key must match this field name character for character, exactly as written.
     */
    public static String ProjectPEclient_Error_TimeoutCreatingProjec;
    
	/**
	 * The fields are public and static but not final, because NLS assigns them by reflection;
	 * assigning one elsewhere would change the text for every reader.
	 */
	public static String CompClient_PerfMeasure_SetValueTook;
	public static String CompClient_PerfMeasure_getObjectInfo_Took;
	public static String CompClient_SetValueUnknownObjectClass;
	public static String CompClient_ComponentTransaction;
	public static String CompClient_CouldNotRegisterItems;
	
	/**
	 * Fields with other prefixes follow the same rule: each needs a key of the identical name in
	 * the same bundle.
	 */
	public static String Service_DialogTitleWarningWorkspacePath;
	public static String Service_DialogMessageWorkspacePath;
	public static String Service_DialogBtnOpenPreferences;
	public static String Service_DialogBtnNo;
	
	public static String Service_Error_CantLocatePE;
	public static String Service_Error_CantLoad;
	public static String Service_Error_CouldNotLoad;
	
	public static String Service_Log_SharingWorkspaceWithMultipleInstallations;
	
	public static String CompClient_CompleteComponentTransaction;
	public static String CompClient_ComponentHasDiffCompID;

	public static String CompClient_registerItemHelper_SkippingItem;

	public static String ProjectPEclient_Performance_Action_ContentChanges;
	public static String ProjectPEclient_Performance_Action_Updating;

	public static String ProjectPEclient_Performance_Action_GetProjectInfo;
	public static String BeanLoaderService_CompilerLoadErrorMessage;
	public static String BeanLoaderService_XSLLoadErrorMessage;
	static {
		// Runs once, when the class is first loaded, so every field has been filled before any
		// code can read it.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);		
	}

	/**
	 * Private so the class serves only as a holder of static fields.
	 */
	private Messages() {
	}
}
