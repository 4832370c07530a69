package com.lorridor.core.cpu;

import com.lorridor.core.inspector.Insp;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.system.Contnrs;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;

import mhc.runtime.pas.SYSTEM;

/**
 * unit MRegister
 */
public class MRegister
{
    /**
     * Guard flag set before the dependencies are initialized, so re-entrant calls return at once.
     */
    static boolean MRegister_loaded = false;
	

    @Deprecated
    public static void main(String[] _args)
    {
        initializeModule();
    } 

    /**
    * Module's main initializer.
    * <br/>
    * It is important to initialize modules which are used in static module parts before this module itself is initialized
    * to preserve precedence of initializations.
    */
    public static void initializeModule()
    {
        if (MRegister_loaded) {
            return;
        }
        MRegister_loaded = true;
        SYSTEM.initializeModule();
        Contnrs.initializeModule();
        Utils_System.initializeModule();
        Utils_Mem.initializeModule();
        Utils_Text.initializeModule();
        SysUtils.initializeModule();
        Utils.initializeModule();
        Utils_Convert.initializeModule();
        Insp.initializeModule();
        TPE_Sts.initializeModule();
    } 

	/**
	 * procedure Register_initialization;
	 */
	@Deprecated
	public static void Register_initialization() {
	}

} // MRegister
