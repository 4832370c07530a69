package com.lorridor.core.pe;

/**
 * Unit of the initialization sequence helpers (TInitSeqItem, TInitSeqCategory); it only takes
 * part in the module initialization chain.
 */
public class InitSeqUtils {
	private static boolean InitSeqUtils_loaded = false;

	/**
	 * Repeated calls return at once; the method only sets the loaded flag.
	 */
	public static void initializeModule() {
		if (InitSeqUtils_loaded) return;
		InitSeqUtils_loaded = true;
	}
}
