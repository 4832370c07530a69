package com.lorridor.core.pe;

/**
 * Holds only an empty deprecated main method; it performs no work.
 */
public class FilePackages {
	
	@Deprecated
	public static void main(String[] _args) {
		
	}
}
