/*
 * Holds constants used when loading the CPU model database: a section table limit, the database
 * version, the name prefix for debug-only variants and a properties keyword. initializeModule
 * initializes a long list of model, PE, CPU-view and utility modules exactly once. The flag guard
 * is what lets modules that call each other's initializeModule, as Model_GDN does with this one,
 * form cycles without recursing forever.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.MemMapView;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.IOTypes;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.InfoWin;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;

public class ModelLdr
{
static boolean ModelLdr_loaded = false;

public static final int MAX_SECTION_TABLE = 25;
public static final int CPUDB_VERSION = 24;
@NonNull
public static final String PE_DEBUG_VARIANT_PREFIX = "PEdebugOnly_";
@NonNull
public static final String KWD_LN_PROPERTIES = "ln_properties";

/**
 * Running the class standalone only performs module initialization.
 */
@Deprecated public static void main(String[] _args )
    {
        initializeModule();
    }

        public static void  initializeModule()
        {
            if (ModelLdr_loaded)
            {
                return;
            }
            // The flag is raised before any dependency runs, so a call back into this method from
            // somewhere in the chain below sees true and returns. This stops infinite mutual
            // recursion between modules.
            ModelLdr_loaded = true;
            // Dependencies initialize in the listed order, starting with SYSTEM; keep that order
            // when adding modules, since later ones may rely on earlier ones being ready.
            SYSTEM.initializeModule();
            Classes.initializeModule();
            Cmpnts.initializeModule();
            Modeldev.initializeModule();
            Devices.initializeModule();
            MODELRD.initializeModule();
            ModelCPUsupport.initializeModule();
            ModelCPU.initializeModule();
            PEtypes.initializeModule();
            Config.initializeModule();
            InfoWin.initializeModule();
            ErrorAdapter.initializeModule();
            IOTypes.initializeModule();
            CpuComponents.initializeModule();
            MemMapView.initializeModule();
            TPE_Sts.initializeModule();
            Utils_StrList.initializeModule();
            Utils_Console.initializeModule();
            Utils_StorageTxt.initializeModule();
            Utils_XML_Cnv.initializeModule();
            Utils_System.initializeModule();
            Idea2Text.initializeModule();
            SysUtils.initializeModule();
            Utils.initializeModule();
            Utils_Convert.initializeModule();
            Utils_Mem.initializeModule();
            Utils_Text.initializeModule();
        }
}
