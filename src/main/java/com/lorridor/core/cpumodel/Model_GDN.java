/*
 * Defines the two universal SDRAM chip-select kinds and name pieces for virtual ADC
 * total-conversion entries. It also holds two string tables that initializeModule fills once: the
 * controller device names, and a string id per SDRAM kind. The tables get their values only after
 * the whole dependency chain has been initialized.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.MemMapView;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.items.InspItms;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;

public class Model_GDN
{
/**
 * Ordinal-based helpers: next() on the last value and prev() on the first index outside values()
 * and throw ArrayIndexOutOfBoundsException. The isXxxThan methods compare ordinals only, even when
 * X belongs to another enum type.
 */
enum TCPU_UNIVERSAL_SDRAM_Type  { CS_WITH_SIZE, CS_WITH_MASK,
									;
public TCPU_UNIVERSAL_SDRAM_Type next() { return values()[ordinal()+1];  }
public TCPU_UNIVERSAL_SDRAM_Type prev() { return values()[ordinal()-1];  }
public static TCPU_UNIVERSAL_SDRAM_Type first() { return values()[0];  }
public static TCPU_UNIVERSAL_SDRAM_Type last() { return values()[values().length-1];  }
public boolean isLssThan (Enum<?> X) { if ( this.ordinal() <  X.ordinal() ) return true; else return false; }
public boolean isLeqThan (Enum<?> X) { if ( this.ordinal() <= X.ordinal() ) return true; else return false; }
public boolean isGtrThan (Enum<?> X) { if ( this.ordinal() >  X.ordinal() ) return true; else return false; }
public boolean isGeqThan (Enum<?> X) { if ( this.ordinal() >= X.ordinal() ) return true; else return false; }
} //endof enum TCPU_UNIVERSAL_SDRAM_Type .. defintion 
static boolean Model_GDN_loaded = false;


/**
 * Prefix and the two suffixes below are plain string pieces for total-conversion prescaler and
 * multiplier names.
 */
@NonNull
public static final String DDCPU_ADC_TOTAL_CONVERSION_PREFIX = "virtual_";

@NonNull
public static final String DDCPU_ADC_TOTAL_CONVERSION_DIVI_SUFIX = "_TotalConversionPrescaler";

@NonNull
public static final String DDCPU_ADC_TOTAL_CONVERSION_MULT_SUFIX = "_TotalConversionMultiplier";


/**
 * Fixed at two slots, filled in initializeModule with the two controller device names.
 */
static String[] CPU_UNIVERSAL_SDRAM_DEVICE_NAME = new String[2 ];



/**
 * Sized and indexed by TCPU_UNIVERSAL_SDRAM_Type ordinal; a new enum value enlarges the table
 * automatically but also needs its own assignment in initializeModule.
 */
static String[] CPU_UNIVERSAL_SDRAM_TYPE_2_STRID = new String[TCPU_UNIVERSAL_SDRAM_Type.values().length];

@Deprecated public static void main(String[] _args )
    {
        initializeModule();
    }

        public static void  initializeModule()
        {
            if (Model_GDN_loaded)
            {
                return;
            }
            // Set first so a module in the chain that calls back here returns immediately rather
            // than recursing.
            Model_GDN_loaded = true;
            // Both tables are prepared before the dependencies run, but their entries are assigned
            // only after the chain. Any dependent reading them during initialization sees only the
            // InitArray contents.
            SYSTEM.InitArray(CPU_UNIVERSAL_SDRAM_DEVICE_NAME);
            SYSTEM.InitArray(CPU_UNIVERSAL_SDRAM_TYPE_2_STRID);
            SYSTEM.initializeModule();
            Classes.initializeModule();
            SysUtils.initializeModule();
            Utils_Convert.initializeModule();
            Utils_Text.initializeModule();
            Utils_Console.initializeModule();
            ModelCPU.initializeModule();
            PEtypes.initializeModule();
            TPE_Sts.initializeModule();
            Devices.initializeModule();
            ModelLdr.initializeModule();
            Modeldev.initializeModule();
            MemMapView.initializeModule();
            Insp.initializeModule();
            InspItms.initializeModule();
            ErrorAdapter.initializeModule();
            Utils_System.initializeModule();
            CpuComponents.initializeModule();
            CPU_UNIVERSAL_SDRAM_DEVICE_NAME[0] = "SDRAMC";
            CPU_UNIVERSAL_SDRAM_DEVICE_NAME[1] = "DDRMC";

            CPU_UNIVERSAL_SDRAM_TYPE_2_STRID[TCPU_UNIVERSAL_SDRAM_Type.CS_WITH_SIZE.ordinal()] = "sd1";
            // CS_WITH_MASK deliberately maps to the empty string id.
            CPU_UNIVERSAL_SDRAM_TYPE_2_STRID[TCPU_UNIVERSAL_SDRAM_Type.CS_WITH_MASK.ordinal()] = "";
        }
}
