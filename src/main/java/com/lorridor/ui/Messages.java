/*
 * Supplies translated user-interface texts through public static String fields.
 */
package com.lorridor.ui;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.lorridor.ui.messages"; //$NON-NLS-1$
	public static String ProjectPE_Task_SavingProject;
	static {
		// Fills each field from the bundle entry whose key equals the field's name.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
