package com.lorridor.core.service.ui.dialogs;

import com.lorridor.core.PEApi;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.debug.Logging;
import com.lorridor.ui.dialogs.ShellProvider;
import com.lorridor.utils.NonNull;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Dialog for determining, how to behave for smart modules actualization
 * process.
 * 
 * E.g. if user modify source files manually, Smart Module Detection should
 * not overwrite them
 * 
 * 
 */
public class SmartDetectionDialog extends TitleAreaDialog {

  /** Data key storing the action index of a radio button */
  @NonNull private static final String DATA_ACTION_INDEX = "actionIndex"; //$NON-NLS-1$

  /** Default dialog size */
  private static final int DEFAULT_DIALOG_WIDTH = 400;
  /**
   * Used only as the minimum shell size, together with the default width.
   */
  private static final int DEFAULT_DIALOG_HEIGHT = 150;

  /** Name of module which action is asked for */
  private String moduleName;

  /** Action selected for the given module */
  protected int actionIndex;

  /**
   * Standard SWT constructor
   * @param shell Parent shell
   * @param moduleName Name of module which action is asked for
   */
  protected SmartDetectionDialog(Shell shell, String moduleName) {
    super(shell);
    this.moduleName = moduleName;
    setHelpAvailable(true);
    // open() blocks until the dialog closes, so getModuleChangeAction can read the choice right
    // after it.
    this.setBlockOnOpen(true);
  }
  
  @Override
  protected boolean isResizable() {
    return true;
  }  

  @Override
  public void create() {
    super.create();
    getShell().setText(Messages.SmartDetectionDialog_ShellTitle);
    setTitle(Messages.SmartDetectionDialog_Title);
    // The module name is shown as the title-area message.
    setMessage(moduleName);
  }

  @Override
  protected Control createDialogArea(Composite parent) {
    Composite dlgArea = new Composite(parent, SWT.NONE);
    dlgArea.setLayoutData(new GridData(GridData.FILL_BOTH));

    // set help
    if (PlatformUI.isWorkbenchRunning()) {
      PlatformUI.getWorkbench().getHelpSystem()
        .setHelp(getShell(), "com.freescale.lorridor.core.SmartDetectionDlg");//$NON-NLS-1$
    }

    // set dialog size
    getShell().setMinimumSize(new Point(DEFAULT_DIALOG_WIDTH, DEFAULT_DIALOG_HEIGHT));

    // create main layout
    GridLayout mainLayout = new GridLayout(1, false);
    mainLayout.horizontalSpacing = 10;
    dlgArea.setLayout(mainLayout);

    // label
    Label info = new Label(dlgArea, SWT.WRAP);    
    info.setText(Messages.SmartDetectionDialog_InformationText);
    
    // action group
    Group groupArea = new Group(dlgArea, SWT.NONE);
    groupArea.setText(Messages.SmartDetectionDialog_ActionLabel);
    groupArea.setLayout(new GridLayout(1, false));
    groupArea.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));

    // list of actions
    String[] options =
    {
      Messages.SmartDetectionDialog_RadioDoNotOverwrite,
      Messages.SmartDetectionDialog_RadioOverwriteModule,
      Messages.SmartDetectionDialog_RadioNeverOverwriteModule,
      Messages.SmartDetectionDialog_RadioAlwaysOverwriteModule,
      Messages.SmartDetectionDialog_RadioAlwaysOverwriteAllModules
    };

    // creating radio buttons for each action
    for (int i = 0; i < options.length; i++) {
      Button button = new Button(groupArea, SWT.RADIO);
      button.setText(options[i]);
      // The index is kept on the button so one listener body can serve every radio button.
      button.setData(DATA_ACTION_INDEX, new Integer(i));
      button.addSelectionListener(new SelectionAdapter() {
        @Override
        public void widgetSelected(SelectionEvent e) {
          Integer index = (Integer) ((Button) e.getSource()).getData(DATA_ACTION_INDEX);
          if (((Button) e.getSource()).getSelection()) {
            actionIndex = index;
          }
        }
      });
    }
    
    return dlgArea;
  }

  /**
   * @return Action selected by user for given module
   */
  public PEtypes.TBeanModuleUserResolveConflictAction getAction() {
    // An index outside 0 to 4 is logged and falls back to fbaDONT_WRITE, the same result as when
    // nothing is selected.
    switch (actionIndex) {
      case 0:
        return PEtypes.TBeanModuleUserResolveConflictAction.fbaDONT_WRITE;
      case 1:
        return PEtypes.TBeanModuleUserResolveConflictAction.fbaOVERWRITE;
      case 2:
        return PEtypes.TBeanModuleUserResolveConflictAction.fbaNEVER_WRITE;
      case 3:
        return PEtypes.TBeanModuleUserResolveConflictAction.fbaALWAYS_WRITE;              
      case 4:
        return PEtypes.TBeanModuleUserResolveConflictAction.fbaALWAYS_WRITE_FOR_ALL;            
      default:
        Logging.log("Unsupported action for smart modules", "com.freescale.lorridor.core.service"); //$NON-NLS-1$ //$NON-NLS-2$
        return PEtypes.TBeanModuleUserResolveConflictAction.fbaDONT_WRITE;                      
    }

    
  }

  @Override
  protected void createButtonsForButtonBar(Composite parent) {
    // create only OK button
    createButton(parent, IDialogConstants.OK_ID, JFaceResources.getString("ok"), true); //$NON-NLS-1$
  }
  
  /**
   * Get the action for module with given {@code moduleName}.
   * 
   * @param moduleName
   *          Name of given {@code moduleName}
   * @return Way how to handle modifications of manual changed component with
   *         given {@code moduleName}.
   */
  public static PEtypes.TBeanModuleUserResolveConflictAction getModuleChangeAction(String moduleName) {

    // create main dialog
    final Display display = PEApi.getDefault().getDisplay();
    assert (display != null);
    
    final SmartDetectionDialog dlg =
        new SmartDetectionDialog(ShellProvider.getAnyShellParent(display), moduleName);

    // open the dialog directly when called from the UI thread,
    // otherwise execute it synchronously on the display
    Runnable runnable = new Runnable()
      {
        @Override
        public void run() {
          dlg.open();          
        }
      };
    // SWT widgets may be touched only on the display thread; calling syncExec from that same
    // thread would be avoided by running directly.
    if (Display.getCurrent() != null && Display.getCurrent().getThread() == Thread.currentThread()) {
      runnable.run();
    } else {
      // syncExec waits until the dialog has closed, so the action read below is final.
      display.syncExec(runnable);
    }
    
    // get result action
    return dlg.getAction();
  }

  
  /**
   * Test main method
   * 
   * @param _args
   */
  @Deprecated
  public static void main(String[] _args) {
    initializeModule();
  }

  /**
   * Standalone run with its own Display and a sample module name, printing the chosen action
   * before entering the event loop.
   */
  public static void initializeModule() {
    Display display = new Display();
    Shell shell = new Shell(display);
    shell.open();
    // main test
    SmartDetectionDialog dlg = new SmartDetectionDialog(shell, "test.c"); //$NON-NLS-1$
    dlg.open();

    // get the result
    PEtypes.TBeanModuleUserResolveConflictAction res = dlg.getAction();
    System.out.println("Action = " + res); //$NON-NLS-1$

    // SWT main loop
    while (!shell.isDisposed()) {
      if (!display.readAndDispatch()) {
        display.sleep();
      }
    }
    display.dispose();
  }

}
