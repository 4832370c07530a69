package com.lorridor.runtime.osdependant;

/**
 * Common interface for the Java and native libraries loaded by LaunchExternalLibrary.
 */
public interface IExternalLibraryAPI
{
	/**
	 * Function calls some function from loaded library. 
	 */
	public String[][] callExternalLibraryFunction(String functionName, String params);
	
	/** 
	 * Remove library from the memory.
	 */
	public void unloadLibrary();
}
