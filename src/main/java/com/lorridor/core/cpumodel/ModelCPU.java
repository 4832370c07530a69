/*
 * Performs this module's one-time start-up and nothing else. initializeModule starts SYSTEM,
 * Devices, ModelCPUsupport, Modeldev, MODELRD and a series of runtime, project, component and
 * utility modules in a fixed order. The loaded flag stops repeated runs, and main and
 * classFinalize add no behaviour of their own.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.CpuComponents_XML;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.IOTypes;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.project.Project;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;

import mhc.runtime.pas.SYSTEM;

public class ModelCPU
{
    /**
     * Becomes true once start-up has begun and is never reset, so the start-up runs at most once
     * per class load.
     */
    static boolean ModelCPU_loaded = false;

    @Deprecated
    public static void main(String[] _args)
        {
            initializeModule();
        }

    public static void initializeModule()
    {
        if (ModelCPU_loaded)
            return;
        // The flag is set before the dependencies start, so a dependency that calls back into
        // initializeModule during its own start-up gets an immediate return instead of recursion.
        ModelCPU_loaded = true;
        SYSTEM.initializeModule();
        Devices.initializeModule();
        ModelCPUsupport.initializeModule();
        Modeldev.initializeModule();
        MODELRD.initializeModule();
        Classes.initializeModule();
        Config.initializeModule();
        Messgs.initializeModule();
        PEtypes.initializeModule();
        TPE_Sts.initializeModule();
        Utils.initializeModule();
        Utils_Mem.initializeModule();
        Utils_StorageTxt.initializeModule();
        Utils_StrList.initializeModule();
        Utils_Console.initializeModule();
        CpuComponents_XML.initializeModule();
        Macros.initializeModule();
        Insp.initializeModule();
        Cmpnts.initializeModule();
        CpuComponents.initializeModule();
        IOTypes.initializeModule();
        Cnfgrtns.initializeModule();
        Utils_System.initializeModule();
        SysUtils.initializeModule();
        Beans.initializeModule();
        Project.initializeModule();
        ErrorAdapter.initializeModule();
        Utils_Text.initializeModule();
    }
    /**
     * The body is empty, so nothing is undone at finalization.
     */
    static void classFinalize() throws Throwable
    {
    }

}
