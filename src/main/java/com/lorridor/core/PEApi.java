package com.lorridor.core;

import com.lorridor.core.PEinterface.IPEApplication;
import com.lorridor.core.client.PEApplicationClient;
import com.lorridor.core.service.ServiceActivator;

import java.net.URL;

import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Entry of the core: the application object and the services of the platform it uses. The
 * application is created on first use (PEApplicationClient registers itself by
 * setPEApplication while it starts).
 */
public class PEApi {

	private static final PEApi DEFAULT = new PEApi();

	/**
	 * Volatile so the read without the lock sees an application registered by another thread.
	 */
	private static volatile PEApplication application;

	/**
	 * Guarded by the lock on PEApi.class.
	 */
	private static boolean starting;

	private PEApi() {
	}

	public static PEApi getDefault() {
		return DEFAULT;
	}

	/** @return the display of the workbench, the default display without a workbench */
	public Display getDisplay() {
		if (PlatformUI.isWorkbenchRunning()) {
			return PlatformUI.getWorkbench().getDisplay();
		}
		return Display.getDefault();
	}

	/** @return the application, null if it has not been created */
	public static IPEApplication getPEApplication() {
		return application;
	}

	/**
	 * @return the application; it is started if it does not exist yet
	 * @throws IllegalStateException when called while the application is being started, before it
	 *             registers itself
	 */
	public static IPEApplication getPEApplicationNonNull() {
		// Fast path with no lock once the application exists.
		PEApplication result = application;
		if (result != null) {
			return result;
		}
		synchronized (PEApi.class) {
			// Checked again under the lock: another thread may have created it meanwhile.
			if (application == null) {
				// Only the starting thread can get here, because the lock is re-entrant. This is a
				// call made while the application is being started, and it fails instead of
				// starting a second one.
				if (starting) {
					throw new IllegalStateException("The application is being started");
				}
				starting = true;
				try {
					// The constructor registers the instance through setPEApplication; the object
					// itself is not kept here.
					new PEApplicationClient();
				} finally {
					// Cleared in finally so a start that threw can be tried again.
					starting = false;
				}
			}
			return application;
		}
	}

	public static void setPEApplication(PEApplication peApplication) {
		application = peApplication;
	}

	/** Opens the page in the browser of the system. */
	public static void showHtmlInExternalBrowser(URL url) {
		try {
			if (PlatformUI.isWorkbenchRunning()) {
				PlatformUI.getWorkbench().getBrowserSupport().getExternalBrowser().openURL(url);
			} else {
				Program.launch(url.toString());
			}
		} catch (Exception e) {
			ServiceActivator.logError(e);
		}
	}

	/**
	 * Applies the debug level of PEDebug to the logging. The logging reads the level at each
	 * message, so nothing is kept here.
	 */
	public static void configureLogging() {
	}
}
