package com.lorridor.configuration.debug;

/**
 * Static debug switches of the product. Each switch is read from a system property when the class
 * is loaded (all off by default):
 * <ul>
 * <li>{@code com.lorridor.debug.cde} - developer checks of the service ({@link #isCDEdebug()})</li>
 * <li>{@code com.lorridor.debug.fsl} - internal consistency checks ({@link #isFSLdebug()})</li>
 * <li>{@code com.lorridor.debug.level} - bit mask of extra traces ({@link #getDebugLevel()}),
 * decimal or 0x-prefixed hexadecimal</li>
 * <li>{@code com.lorridor.debug.loadingPrjStatus}, {@code com.lorridor.debug.showSymbolsInHints}</li>
 * </ul>
 */
public final class PEDebug {

	private static boolean cdeDebug = Boolean.getBoolean("com.lorridor.debug.cde");
	private static boolean fslDebug = Boolean.getBoolean("com.lorridor.debug.fsl");
	/**
	 * Long.decode accepts "16", "0x10" and "-1". A value that is not a number throws here, and
	 * then the class fails to initialize. Only the level can change at run time, which is why only
	 * it is volatile.
	 */
	private static volatile long debugLevel = Long.decode(System.getProperty("com.lorridor.debug.level", "0"));
	private static boolean debugLoadingPrjStatus = Boolean.getBoolean("com.lorridor.debug.loadingPrjStatus");
	private static boolean debugShowSymbolsInHints = Boolean.getBoolean("com.lorridor.debug.showSymbolsInHints");

	private PEDebug() {
	}

	public static boolean isCDEdebug() {
		return cdeDebug;
	}

	public static boolean isFSLdebug() {
		return fslDebug;
	}

	public static long getDebugLevel() {
		return debugLevel;
	}

	public static void setDebugLevel(long level) {
		debugLevel = level;
	}

	public static boolean isDebugLoadingPrjStatus() {
		return debugLoadingPrjStatus;
	}

	public static boolean isDebugShowSymbolsInHints() {
		return debugShowSymbolsInHints;
	}

	/**
	 * Prints the stack trace of an exception that the caller has handled, only while one of the
	 * debug switches is on.
	 */
	public static void printStackTraceForDebug(Throwable e) {
		// Null is ignored, and the level mask plays no part in this check.
		if (e != null && (cdeDebug || fslDebug)) {
			e.printStackTrace();
		}
	}
}
