/*
 * Message bundle. NLS.initializeMessages loads the properties bundle named by BUNDLE_NAME and
 * assigns each public static String field the value of the key that has the same name. These
 * fields therefore must stay public, static and non-final, and they hold null until the class is
 * initialized.
 */
package com.lorridor.core.macrolanguage;

import com.lorridor.utils.NonNull;

import org.eclipse.osgi.util.NLS;

/**
 * Message bundle.
 */
public class Messages extends NLS {
  /**
   * Base name of the bundle, resolved to messages.properties in this package, plus any
   * locale-suffixed variants of it.
   */
  @NonNull private static final String BUNDLE_NAME = "com.lorridor.core.macrolanguage.messages"; //$NON-NLS-1$

  /**
   * Fields are matched to keys by exact name, so renaming a field also requires renaming its key
   * in the properties file.
   */
  public static String JavaScriptHandler_ErrorEngineInit;
  public static String JavaScriptHandler_ErrorFileLoad;
  public static String JavaScriptHandler_NotPossibleCall;
  public static String JavaScriptHandler_NotPossibleLoad;
  public static String JavaScriptHandler_NotPossibleOpen;
  public static String JavaScriptHandler_NotPossibleRun;
  public static String JavaScriptHandler_SeeLogForDetails;

  /**
   * The SynchronizedFileAction keys fall into Error, Log and Status groups, each marked by the
   * middle part of its name.
   */
  public static String SynchronizedFileAction_Error_FileCreationFailed;
  public static String SynchronizedFileAction_Error_FileCreationRejected;
  public static String SynchronizedFileAction_Error_FileDeletionFailed;
  public static String SynchronizedFileAction_Error_FileUpdateFailed;
  public static String SynchronizedFileAction_Log_FileCreationFailed;
  public static String SynchronizedFileAction_Log_FileDeleted;
  public static String SynchronizedFileAction_Log_FileDeletionFailed;
  public static String SynchronizedFileAction_Log_FileDeletionRejected;
  public static String SynchronizedFileAction_Log_FileUpdateFailed;
  public static String SynchronizedFileAction_Log_FileUpdateRejected;
  public static String SynchronizedFileAction_Log_StaticFileCreated;
  public static String SynchronizedFileAction_Log_StaticFileUpdated;
  public static String SynchronizedFileAction_Status_Modified;
  public static String SynchronizedFileAction_Status_ModifiedNoNeeded;
  public static String SynchronizedFileAction_Status_ModifiedSrcUpdated;
  public static String SynchronizedFileAction_Status_NoMoreNeeded;
  public static String SynchronizedFileAction_Status_PrjFileNotFound;
  public static String SynchronizedFileAction_Status_SrcUpdated;
  public static String SynchronizedFileAction_Status_UpToDate;

	/**
	 * Initialize the messages bundle. 
	 */
  static {
		// Intialize resource bundle.
  	NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

  /** Creates new bundle. */
	private Messages() {}
}
