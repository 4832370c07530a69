package com.lorridor.core.shared;

import mhc.runtime.pas.SYSTEM;

/**
 * Unit cs_primes: holds no members of its own; it initializes the units it uses.
 */
public class cs_primes {

	/**
	 * Guards the one-time initialization below.
	 */
	static boolean cs_primes_loaded = false;

	public static void initializeModule() {
		if (cs_primes_loaded)
			return;
		// The flag is set before the used units are initialized, so a call that cycles back here
		// returns at once.
		cs_primes_loaded = true;
		SYSTEM.initializeModule();
		prime.initializeModule();
	}
}
