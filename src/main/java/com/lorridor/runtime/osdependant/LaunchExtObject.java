package com.lorridor.runtime.osdependant;

import com.lorridor.utils.NonNull;

public class LaunchExtObject
{
	@NonNull
	private static final String osStubLibName = new String("loadExternalObject");
	
	static {
		// The stub's file name carries the architecture suffix, for example "loadExternalObject64"
		// on a 64-bit JVM. The static initializer of LaunchExternalLibrary must run first for that
		// suffix to be set.
		System.loadLibrary(osStubLibName + LaunchExternalLibrary.osArchExtension);
	}	
    
    /** 
	 * Loads the external library; returns 0 on failure.
	 */
    public native long loadExtLib(String libPath);

   	    
    /** 
	 * Function calls some function from loaded library.
	 */
    public native String[][] callExtLibFunction(long libId, String functionName, String params);
    
    
    /** 
	 * Frees the loaded external library.
	 */
    native void freeExtLib(long libId);
}
