/*
 * Deprecated helpers that create and release TPE_Sts status objects by delegating to TPE_Sts. They
 * also include a main that runs a one-time initialization chain of related modules, guarded by a
 * flag. The initialization and finalization hooks do nothing.
 */
package com.lorridor.core.pe;

import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;

import mhc.runtime.pas.SYSTEM;

/**
 * Class used to return PE status/errors.
 * Deprecated.
 */
@Deprecated
public class PEstatus {
    /**
     * Guards main so its initialization chain runs only once; it is set before the chain starts.
     */
    static boolean PEstatus_loaded=false;
    @Deprecated
    public static TPE_Sts createPE_Status() {
        return TPE_Sts.createPE_Status();
    }
    @Deprecated
    public static void freePE_status(TPE_Sts PE_Status) {
        // A null status is accepted and ignored.
        if(PE_Status!=null) PE_Status.freePE_status();
    }
    @Deprecated
    public static void PEstatus_initialization() {
        // nothing needed
    }
    @Deprecated
    public static void PEstatus_finalization() {
        // nothing needed
    }
    
    @Deprecated
    public static void main(String[] args) {
        if(PEstatus_loaded) return;
        PEstatus_loaded=true;
        
        SYSTEM.initializeModule();
        Classes.initializeModule();
        Utils_System.initializeModule();
        PEtypes.initializeModule();
        SysUtils.initializeModule();
        
        com.lorridor.core.pe.Config.initializeModule();
        com.lorridor.core.macrolanguage.Macros.initializeModule();
        com.lorridor.core.pe.ErrorAdapter.initializeModule();
        com.lorridor.core.components.Cmpnts.initializeModule();
        com.lorridor.core.components.CompClsReg.initializeModule();
        com.lorridor.core.cpu.CpuCnct.initializeModule();
        com.lorridor.core.shared.Idea2Text.initializeModule();
        // This module is started through its main with the caller's arguments, unlike the
        // initializeModule calls around it.
        com.lorridor.core.pe.FilePackages.main(args);
        com.lorridor.core.pe.Utils.initializeModule();
        com.lorridor.core.shared.Utils_StrList.initializeModule();
        com.lorridor.core.shared.Utils_Mem.initializeModule();
        com.lorridor.core.shared.Utils_Files.initializeModule();
        com.lorridor.core.inspector.Insp.initializeModule();
    }

}
