/*
 * Reports failed assertions. A false condition always prints a stack trace. Only when
 * PEDebug.isFSLdebug() is true does it also show an error dialog, unless debug level bit 2 is set,
 * and then throw ExceptionDelphi. Otherwise the call returns normally. The two shorter overloads
 * forward to the String version.
 */
package com.lorridor.runtime.system;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.ui.dialogs.ShellProvider;
import com.lorridor.ui.progress.UIJobHelper;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Mocking implementation for the predefined Delphi "System" unit.
 */
public class DelphiSystem {

	public static void Assert(boolean Condition, final String messageToShow) {
		
		if (!Condition) {
			
			try {
				// The exception is caught at once, so it serves only to print a stack trace that
				// points at this call site.
				throw new Exception("Processor Expert Assert: " + messageToShow);
				
			} catch (Exception e) {
				e.printStackTrace();
				
				if (PEDebug.isFSLdebug()) {
					// Handle error; debug level bit 2 suppresses the error dialog
					if ((PEDebug.getDebugLevel() & 2L) > 0) {
						;
					} else {
						final Display display = Display.getDefault();
				        Runnable runnable = new Runnable() {
				            public void run() {
				            	
				                Shell shell = display.getActiveShell();
				                if (shell == null) {
				            		try {
				                    	// If no shell can be found, the dialog is skipped, but the
				                    	// throw below still happens.
				                    	shell = ShellProvider.getAnyShellParent(display);
				            		} catch(Exception ee) {
				            			shell = null;
				            			return;
				            		}
				                }
				                MessageDialog.openError(shell,
				                		"Processor Expert Assert",
				                		messageToShow);
				            }
				        };
				        // The dialog must run on the SWT UI thread. It runs inline when the caller
				        // is already on that thread; otherwise it is handed to UIJobHelper.
				        if (display != null
				        		&& display.getThread() == Thread.currentThread()) {
				        	runnable.run();
				        } else {
				        	UIJobHelper.runUIJobSystem(runnable);
				        }
					}
					// With Java assertions enabled this raises AssertionError first, so
					// ExceptionDelphi is reached only when they are off.
					assert false : "Processor Expert Service Assert: " + messageToShow;
					throw new ExceptionDelphi("Processor Expert Service Assert: " + messageToShow);
				}
			}
		}
	}
	
	@Deprecated
	public static void Assert(boolean Condition,StringBuffer Message) {
		Assert (Condition, Message.toString());
	}
	
	public static void Assert(boolean Condition) {
		Assert (Condition, "An EAssertionFailed was generated");
	}
	
	@Deprecated
	public static void main(String[] args) {
	}
}
