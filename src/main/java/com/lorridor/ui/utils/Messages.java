/*
 * Holds localized UI strings for message box buttons and titles and for synchronization action
 * descriptions. NLS fills each public static String field from the com.lorridor.ui.utils.messages
 * properties bundle, matching field names to keys.
 */
package com.lorridor.ui.utils;

import com.lorridor.utils.NonNull;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	@NonNull private static final String BUNDLE_NAME = "com.lorridor.ui.utils.messages"; //$NON-NLS-1$
	public static String MessageBoxDialog_Yes;
	public static String MessageBoxDialog_YesToAll;
	public static String MessageBoxDialog_No;
	public static String MessageBoxDialog_NoToAll;
	public static String MessageBoxDialog_Continue;
	public static String MessageBoxDialog_Cancel;
	public static String MessageBoxDialog_OK;
	public static String MessageBoxDialog_Ignore;
	public static String MessageBoxDialog_InternalError;
	public static String MessageBoxDialog_Question;
    public static String MessageBoxDialog_Error;
    public static String MessageBoxDialog_Warning;
    public static String MessageBoxDialog_Confirmation;
    public static String MessageBoxDialog_Information;
   
    
	static {
		// initialize resource bundle
		NLS.initializeMessages( BUNDLE_NAME, Messages.class );
	}

	/**
	 * Only the static fields are used, so the class is never instantiated.
	 */
	private Messages() {}
	
    /**
     * These fields are declared after the static block but have no initializers, so the values NLS
     * assigns to them are not overwritten. Renaming a field requires renaming its key in the
     * bundle.
     */
    public static String ISynchronizedFileAction_ActionDescrIgnore;
    public static String ISynchronizedFileAction_ActionDescrPreserve;
    public static String ISynchronizedFileAction_ActionDoNotUpdate;
    public static String ISynchronizedFileAction_ActionDescrUpdate;
    public static String ISynchronizedFileAction_ActionDoNotDelete;
    public static String ISynchronizedFileAction_ActionDescrDelete;
    public static String ISynchronizedFileAction_ActionDescrNoAction;
    public static String ISynchronizedFileAction_ActionDescrCreate;
    public static String ISynchronizedFileAction_ActionDescrDoNotCreate;
}
