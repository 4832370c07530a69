/*
 * Gives the Contnrs module an initializer that starts the SYSTEM module on its first call only;
 * main just runs it.
 */
package com.lorridor.runtime.system;

import mhc.runtime.pas.SYSTEM;

/**
 * Mocking implementation for the Delphi "Contnrs" unit.
 */
public class Contnrs {
	
	static boolean Contnrs_loaded = false;
	public static void initializeModule() {
		
		if (Contnrs_loaded) return;
		Contnrs_loaded = true;
		
		SYSTEM.initializeModule();
	}

	@Deprecated
	public static void main(String[] args) {
		initializeModule();
	}
}
