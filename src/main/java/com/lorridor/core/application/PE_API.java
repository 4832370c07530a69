package com.lorridor.core.application;

/**
 * Holds the shared PEApplication entry point as a static field, so every caller sees the same
 * instance.
 */
public class PE_API {
	/**
		Interface IPEApplication, Application definition interface
	*/
	public static PE_API_PEApplication PEApplication;

	@Deprecated
	public static void main(String args[]) {
	}
}
