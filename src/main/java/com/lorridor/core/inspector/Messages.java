/*
 * Holds localized message strings; the static block fills each public field from the bundle named
 * by BUNDLE_NAME, matching entries by field name.
 */
package com.lorridor.core.inspector;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.lorridor.core.inspector.messages"; //$NON-NLS-1$
	public static String TEnumPropertyModelItem_ErrMsg_AutomaticNotSupported;
	public static String TEnumPropertyModelItem_ErrMsg_InvalidValue;
	public static String TEnumPropertyModelItem_ErrMsg_NovalueSelected;
	public static String TEnumPropertyModelItem_ErrMsg_PropertModelNotSpecified;
	public static String TEnumPropertyModelItem_ErrMsg_PropertyModeNotSupportedForProcessor;
	public static String TEnumPropertyModelItem_ErrMsg_TargetProcessorIsNotSelected;
	public static String TEnumPropertyModelItem_Tooltip_InitSequence;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private constructor, since the class only carries static fields.
	 */
	private Messages() {
	}
}
