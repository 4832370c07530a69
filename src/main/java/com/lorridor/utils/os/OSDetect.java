package com.lorridor.utils.os;

import java.util.Locale;

/**
 * The operating system the program runs on, from the system property os.name.
 */
public final class OSDetect {

	/**
	 * This is read once, when the class loads. With the English locale, lower-casing does not
	 * depend on the default locale. A missing property gives "", and both checks are then false.
	 */
	private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);

	private OSDetect() {
	}

	public static boolean isWindows() {
		return OS_NAME.startsWith("windows");
	}

	/** True on Linux, Unix and macOS. */
	public static boolean isUnix() {
		// "mac" matches macOS and "nux" matches Linux.
		return OS_NAME.contains("nix") || OS_NAME.contains("nux") || OS_NAME.contains("aix")
				|| OS_NAME.contains("sunos") || OS_NAME.contains("mac");
	}
}
