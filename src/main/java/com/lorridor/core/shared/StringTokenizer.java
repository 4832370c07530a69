/*
 * Holds only a one-time initializer that starts the runtime modules this code depends on; main
 * just calls it.
 */
package com.lorridor.core.shared;

import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;

import mhc.runtime.pas.SYSTEM;

public class StringTokenizer 
{

	static boolean StringTokenizer_loaded=false;
	public static void initializeModule()
    {
		// The flag is set before the dependency calls, so any repeated or re-entrant call returns
		// at once.
		if(StringTokenizer_loaded)return;
		StringTokenizer_loaded = true;
		
		SYSTEM.initializeModule();
		SysUtils.initializeModule();
		Classes.initializeModule();
		Utils_System.initializeModule();
    } //initializeModule
	
	@Deprecated
	public static void main(String []args){initializeModule();}
	
}
