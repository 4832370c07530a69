package com.lorridor.debug;

import java.io.PrintStream;

import com.lorridor.configuration.debug.PEDebug;

/**
 * Log output of the plug-ins. Messages go to the standard streams, tagged with the id of the
 * plug-in that logs them; debug messages only while a debug switch of {@link PEDebug} is on.
 */
public final class Logging {

	private Logging() {
	}

	private static void print(PrintStream out, String msg, String pluginId) {
		// Without a plug-in id the message is printed untagged.
		if (pluginId == null) {
			out.println(msg);
		} else {
			out.println("[" + pluginId + "] " + msg);
		}
	}

	/** A message for the user's console (start-up, generation results, license). */
	public static void logConsole(String msg, String pluginId) {
		print(System.out, msg, pluginId);
	}

	/** A message for the error log. */
	public static void log(String msg, String pluginId) {
		print(System.err, msg, pluginId);
	}

	/** A trace shown only while debugging. */
	public static void logDebug(String msg, String pluginId) {
		// Either switch enables the traces. They go to the error stream, like log.
		if (PEDebug.isCDEdebug() || PEDebug.isFSLdebug()) {
			print(System.err, msg, pluginId);
		}
	}
}
