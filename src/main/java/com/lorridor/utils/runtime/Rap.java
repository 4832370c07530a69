package com.lorridor.utils.runtime;

/**
 * Tells whether the user interface runs in a web browser (the web mode of the platform) instead of on the
 * desktop.
 */
public final class Rap {

	/**
	 * No instances; the class only holds the static check.
	 */
	private Rap() {
	}

	/** Always false: the plug-ins run on the desktop platform, which has no web mode. */
	public static boolean isActive() {
		return false;
	}
}
