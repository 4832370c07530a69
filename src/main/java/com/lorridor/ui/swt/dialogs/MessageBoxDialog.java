/*
 * Shows a modal SWT message box with an icon, a wrapped message, push buttons chosen by bit flags
 * and an optional checkbox, and reports the button that closed it as an ID_ value. Callers set the
 * type, message, buttons and checkbox text, then call openSync. openSync runs open on the UI
 * thread or posts it there and waits on synchro until open's event loop ends. In quiet mode no
 * dialog is shown, and the answer comes from quietModeDefault or the requested buttons.
 */
package com.lorridor.ui.swt.dialogs;

import com.lorridor.ui.dialogs.ShellProvider;
import com.lorridor.ui.progress.UIJobHelper;
import com.lorridor.ui.utils.Messages;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class MessageBoxDialog {


	/**
	 * Width in pixels past which the message label gets a width hint, so its SWT.WRAP style breaks
	 * lines instead of widening the dialog.
	 */
	private static final int MAX_DIALOG_WIDTH = 1000;
	
	/**
	 * Dialog types index titleLabels and ICONS, so they must stay within 0 to 5.
	 */
	public static final int DLG_INFORMATION = 0;
	public static final int DLG_CONFIRMATION = 1;
	public static final int DLG_QUESTION = 2;
	public static final int DLG_WARNING = 3;
	public static final int DLG_ERROR = 4;
	public static final int DLG_INTERNAL_ERROR = 5;
	
	/**
	 * Flags are ORed into buttons, and each of the first eight matches one entry of buttonsArr.
	 */
	public static final int BTN_OK 			= (1<<0);
	public static final int BTN_CANCEL 		= (1<<1);
	public static final int BTN_YES 		= (1<<2);
	public static final int BTN_NO 			= (1<<3);
	public static final int BTN_YEStoALL 	= (1<<4);
	public static final int BTN_NOtoALL 	= (1<<5);
	public static final int BTN_IGNORE 		= (1<<6);
	public static final int BTN_CONTINUE 	= (1<<7);
	public static final int BTN_DEFBUT_2	= (1<<12);
	
	public static final int ID_OK 			= 1;
	public static final int ID_CANCEL 		= 2;
	public static final int ID_ABORT 		= 3;
	public static final int ID_RETRY 		= 4;
	public static final int ID_IGNORE 		= 5;
	public static final int ID_YES 			= 6;
	public static final int ID_NO 			= 7;
	public static final int ID_CONTINUE		= 8;
	public static final int ID_All			= 9;
	public static final int ID_NoToAll		= 10;
	public static final int ID_YesToAll		= 11;

	
	/**
	 * Nesting counter shared by all instances: quiet mode holds while it is above zero, so
	 * setQuietMode and resetQuietMode must be paired.
	 */
	private static int quietMode = 0;
	/**
	 * In quiet mode a value of zero or more is returned as it is, and a negative value means the
	 * first requested button is used.
	 */
	public static int quietModeDefault = -1;

	
	/**
	 * buttonsArr, buttonsResultIdsArr and buttonsLabels are parallel by index, and this order sets
	 * both the on-screen button order and the button quiet mode picks.
	 */
	private int[] buttonsArr = new int[] {
			BTN_OK, BTN_CANCEL, BTN_YES, BTN_NO, BTN_YEStoALL, BTN_NOtoALL, BTN_IGNORE, BTN_CONTINUE
	};
	
	private int[] buttonsResultIdsArr = new int[] {
			ID_OK, ID_CANCEL, ID_YES, ID_NO, ID_YesToAll, ID_NoToAll, ID_IGNORE, ID_CONTINUE
	};
	
	
	private String[] buttonsLabels = new String[] {
			Messages.MessageBoxDialog_OK, Messages.MessageBoxDialog_Cancel, 
			Messages.MessageBoxDialog_Yes, Messages.MessageBoxDialog_No,
			Messages.MessageBoxDialog_YesToAll, Messages.MessageBoxDialog_NoToAll, 
			Messages.MessageBoxDialog_Ignore, Messages.MessageBoxDialog_Continue};

	
	private String[] titleLabels = new String[] {
			Messages.MessageBoxDialog_Information, Messages.MessageBoxDialog_Confirmation, 
			Messages.MessageBoxDialog_Question, Messages.MessageBoxDialog_Warning, 
			Messages.MessageBoxDialog_Error, Messages.MessageBoxDialog_InternalError};
	
	private static final int[] ICONS = new int[] {
		SWT.ICON_INFORMATION, SWT.ICON_WORKING, SWT.ICON_QUESTION, SWT.ICON_WARNING, 
		SWT.ICON_ERROR, SWT.ICON_ERROR
	};
	
	private Shell dialog;
	private int dialogType = DLG_INFORMATION;
	private String message;
	private int buttons;
	private boolean checkBoxValue;
	private String checkBoxMessage;
	private int returnValue;
	/**
	 * A fresh String object, not the interned literal, is the monitor guarding closed between the
	 * waiting caller and the UI thread.
	 */
	private String synchro = new String("Synchro"); //$NON-NLS-1$
	private boolean closed;
	private Button checkBoxButton;
	
	@NonNull
	private Display display = Display.getDefault();
	
	@Deprecated
	public MessageBoxDialog() {
	}

	public MessageBoxDialog(@Nullable Display display) {
		if (display != null) {
			this.display = display;
		}
	}

	/**
	 * With async false it blocks until the dialog closes and returns the chosen ID; with async
	 * true it returns at once with returnValue as it stands then.
	 */
	public int openSync(boolean async) {
				
		if (isQuietMode()) {
			if (quietModeDefault >= 0) {
				return quietModeDefault;
			}
			// Example: buttons = BTN_YES | BTN_NO = 12; BTN_OK (1) and BTN_CANCEL (2) give 0,
			// BTN_YES (4) gives 4, so ID_YES (6) is returned. If no flag matches, the dialog is
			// shown after all.
			for(int i=0;i<buttonsArr.length;i++) {
				if ((buttonsArr[i] & buttons)>0) return buttonsResultIdsArr[i];
			}
		}
		
		// On the UI thread open runs directly, and its nested event loop keeps the UI responsive;
		// other threads must post it to the display thread.
		if (!async && Thread.currentThread() == display.getThread()) {
			open();
		} else {
			synchronized(synchro) { closed = false; }
			UIJobHelper.runUIJobSystem(new Runnable() {
				@Override
				public void run() {
					open();
				}
			}, display);
			if (!async) {
				synchronized(synchro) {
					// Looping on closed guards against spurious wakeups, and an interrupt leaves
					// the wait with whatever returnValue holds.
					try {
						while (!closed) synchro.wait();
					} catch (InterruptedException e1) {
					}
				}
			}
		}
		
		return returnValue;
	}
	
	public void open() {

		// The parent is the active shell unless that shell belongs to a ProgressMonitorDialog;
		// otherwise it is any shell that ShellProvider finds.
		Shell shell = display.getActiveShell();
		
		// a progress monitor dialog is not used as the parent
		if (shell != null && shell.getData() != null && shell.getData() instanceof ProgressMonitorDialog) shell = null;
		
		if (shell == null) shell = ShellProvider.getAnyShellParent(display);
		
		dialog = new Shell(shell, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
		dialog.setText(titleLabels[dialogType]);
		createContents(dialog);
		dialog.pack();
		
		ShellProvider.centerShell(dialog, shell);
		
		// The checkbox is read on close, before its widget is disposed, so closing with the close
		// box still keeps its state.
		dialog.addListener(SWT.Close, new Listener() {
			@Override
			public void handleEvent(Event event) {
				if (checkBoxButton != null && !checkBoxButton.isDisposed()) checkBoxValue = checkBoxButton.getSelection();
			}
		});
		// Preset so that any close other than a button press reports ID_CANCEL.
		setReturnValue(ID_CANCEL);
		dialog.open();
		// This nested event loop makes open return only after the shell is disposed.
		while (!dialog.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}

		synchronized(synchro) {
			closed = true;
			synchro.notifyAll();
		}
		
	}
	
	/**
	 * Lays out a two-column grid with the icon and message on the first row, then the button panel
	 * and the optional checkbox, each spanning both columns.
	 */
	private void createContents(Shell shell) {
		
		shell.setLayout(new GridLayout(2, false));
		Image dialogImage = shell.getDisplay().getSystemImage(ICONS[dialogType]);
		Label iconLabel = new Label(shell, SWT.NULL);
		iconLabel.setImage(dialogImage);
		Label messageLabel = new Label(shell, SWT.WRAP);

		messageLabel.setText(message);
		Point labelSize = messageLabel.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		if (labelSize.x > MAX_DIALOG_WIDTH)
			GridDataFactory.swtDefaults().hint(MAX_DIALOG_WIDTH, SWT.DEFAULT).applyTo(messageLabel);
		
		
		Composite buttonsPanel = new Composite(dialog, SWT.NULL);  
		FillLayout rl = new FillLayout(); 		
		buttonsPanel.setLayout(rl);
		
		GridData gridData = new GridData(SWT.CENTER);
		gridData.horizontalAlignment = SWT.RIGHT;
		gridData.grabExcessHorizontalSpace = false;
		gridData.horizontalSpan = 2;
		buttonsPanel.setLayoutData(gridData);

		
		boolean anyButton = false;
		for(int i = 0;i < buttonsArr.length; i++) {

			if ((buttonsArr[i] & buttons) > 0) {
				anyButton = true;
				Button btn = new Button(buttonsPanel, SWT.PUSH);
				btn.setText(buttonsLabels[i]);
				final int btnId = buttonsResultIdsArr[i];
				btn.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						performConfirm(btnId);
					};
				});
			}			
			
		}
		// If no known flag is set, for example buttons = 0, a single OK button is added so the
		// dialog can still be closed.
		if (!anyButton) {
			Button btn = new Button(buttonsPanel, SWT.PUSH);
			btn.setText(buttonsLabels[0]);
			
			btn.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					performConfirm(ID_OK);
				};
			});
		}
		
		// The checkbox appears only for a non-empty checkBoxMessage and starts from checkBoxValue,
		// so setCheckBoxValue must be called before opening.
		if (!UtilsText.isEmpty(checkBoxMessage)) {
			checkBoxButton = new Button(dialog, SWT.CHECK);
			checkBoxButton.setText(checkBoxMessage);
			checkBoxButton.setSelection(checkBoxValue);
			gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.horizontalSpan = 2;
			checkBoxButton.setLayoutData(gridData);
		}
		
	}


	/**
	 * Stores the pressed button's ID and reads the checkbox before close disposes it.
	 */
	protected void performConfirm(int btnId) {
		setReturnValue(btnId);
		if (checkBoxButton != null) checkBoxValue = checkBoxButton.getSelection();
		if (!dialog.isDisposed()) dialog.close();
		
	}

	public boolean isCheckBoxValue() {
		return checkBoxValue;
	}

	public void setCheckBoxValue(boolean checkBoxValue) {
		this.checkBoxValue = checkBoxValue;
	}

	public int getDialogType() {
		return dialogType;
	}

	public void setDialogType(int dialogType) {
		this.dialogType = dialogType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getButtons() {
		return buttons;
	}

	public void setButtons(int buttons) {
		this.buttons = buttons;
	}

	public int getReturnValue() {
		return returnValue;
	}

	public void setReturnValue(int returnValue) {
		this.returnValue = returnValue;
	}

	public String getCheckBoxMessage() {
		return checkBoxMessage;
	}

	public void setCheckBoxMessage(String checkBoxMessage) {
		this.checkBoxMessage = checkBoxMessage;
	}
	
	public static boolean isQuietMode() {
		if (quietMode > 0) return true;
		return false;
	}
	
	public static void setQuietMode() {
		quietMode++;
	}
	
	public static void resetQuietMode() {
		quietMode--;
	}
	
	
}
