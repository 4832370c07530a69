/*
 * Holds the localized texts of the smart detection dialog. When the class loads, its static
 * initializer has NLS fill each public static String field from the bundle named by BUNDLE_NAME,
 * matching field names to keys.
 */
package com.lorridor.core.service.ui.dialogs;

import com.lorridor.utils.NonNull;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
  @NonNull private static final String BUNDLE_NAME = "com.lorridor.core.service.ui.dialogs.messages"; //$NON-NLS-1$
  public static String SmartDetectionDialog_ActionLabel;
  public static String SmartDetectionDialog_InformationText;
  public static String SmartDetectionDialog_RadioAlwaysOverwriteAllModules;
  public static String SmartDetectionDialog_RadioAlwaysOverwriteModule;
  public static String SmartDetectionDialog_RadioDoNotOverwrite;
  public static String SmartDetectionDialog_RadioNeverOverwriteModule;
  public static String SmartDetectionDialog_RadioOverwriteModule;
  public static String SmartDetectionDialog_ShellTitle;
  public static String SmartDetectionDialog_Title;
  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  /**
   * The private constructor blocks instances, so the texts are read only through the static
   * fields.
   */
  private Messages() {}
}
