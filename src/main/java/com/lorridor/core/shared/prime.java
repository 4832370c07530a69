/*
 * Keeps one shared TPrimes instance in a static field, created by Prime_initialization and
 * released by Prime_finalization.
 */
package com.lorridor.core.shared;

import mhc.runtime.pas.SYSTEM;

/**
 * Unit prime: holds the shared prime cache.
 */
public class prime {

	static boolean prime_loaded = false;

	public static TPrimes _primes;

	public static void Prime_initialization() {
		_primes = new TPrimes();
	}

	public static void Prime_finalization() {
		// The null check lets finalization run before initialization, or twice, without failing.
		if (_primes != null) {
			_primes.Destroy();
			_primes = null;
		}
	}

	public static void initializeModule() {
		if (prime_loaded)
			return;
		prime_loaded = true;
		SYSTEM.initializeModule();
	}
}
