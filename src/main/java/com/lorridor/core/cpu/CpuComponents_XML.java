/*
 * Builds two lookup tables, one for display names and one for hint texts, indexed by the ordinal
 * of the CpuComponents.TUsedPrphGroups constants. initializeModule fills them at most once per
 * run, because a static flag guards it. It first initializes the modules this one depends on, then
 * writes the text of each peripheral group into its slot.
 */
package com.lorridor.core.cpu;

import com.lorridor.core.application.PE_API_constants;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.cpumodel.Devices;
import com.lorridor.core.pe.IOTypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.Contnrs;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;

import mhc.runtime.pas.SYSTEM;

/**
 * unit CpuComponents_XML
 */
public class CpuComponents_XML
{
    /**
     * Once-only guard for initializeModule; it stays true for the rest of the run.
     */
    static boolean CpuBeans_XML_loaded = false;
    /**
     * Each table has one slot per TUsedPrphGroups constant, so a group's ordinal is its index in
     * both tables.
     */
    public static String [] CPU_XML_PRPH_STRUCT_UG2NAME = new String [CpuComponents.TUsedPrphGroups.values().length];
    public static String [] CPU_XML_PRPH_STRUCT_UG2HINT = new String [CpuComponents.TUsedPrphGroups.values().length];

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
        if (CpuBeans_XML_loaded) {
            return;
        }
        // The flag is set before the dependent modules are initialized, so if one of them calls
        // back into this method, the call returns at the guard instead of recursing.
        CpuBeans_XML_loaded = true;
        // InitArray initialization
        SYSTEM.InitArray(CPU_XML_PRPH_STRUCT_UG2NAME);
        SYSTEM.InitArray(CPU_XML_PRPH_STRUCT_UG2HINT);
        SYSTEM.initializeModule();
        CpuComponents.initializeModule();
        TPE_Sts.initializeModule();
        Utils_System.initializeModule();
        SysUtils.initializeModule();
        Utils_XML_Cnv.initializeModule();
        PE_API_constants.initializeModule();
        Utils_Text.initializeModule();
        Classes.initializeModule();
        Beans.initializeModule();
        Devices.initializeModule();
        CpuUtils.initializeModule();
        CDB.initializeModule();
        Cmpnts.initializeModule();
        Contnrs.initializeModule();
        IOTypes.initializeModule();
        // initialization of 'private' section
        CPU_XML_PRPH_STRUCT_UG2NAME[CpuComponents.TUsedPrphGroups.ugIOPINs.ordinal()] = "I/O Pins";
        CPU_XML_PRPH_STRUCT_UG2NAME[CpuComponents.TUsedPrphGroups.ugPORTs.ordinal()] = "I/O Ports";
        CPU_XML_PRPH_STRUCT_UG2NAME[CpuComponents.TUsedPrphGroups.ugTIMERs.ordinal()] = "Peripheral Modules";
        CPU_XML_PRPH_STRUCT_UG2NAME[CpuComponents.TUsedPrphGroups.ugCHANELs.ordinal()] = "XXX";
        
        CPU_XML_PRPH_STRUCT_UG2HINT[CpuComponents.TUsedPrphGroups.ugIOPINs.ordinal()] = "Input/Output pins";
        CPU_XML_PRPH_STRUCT_UG2HINT[CpuComponents.TUsedPrphGroups.ugPORTs.ordinal()] = "Input/Output ports";
        CPU_XML_PRPH_STRUCT_UG2HINT[CpuComponents.TUsedPrphGroups.ugTIMERs.ordinal()] = "Peripheral Modules";
        CPU_XML_PRPH_STRUCT_UG2HINT[CpuComponents.TUsedPrphGroups.ugCHANELs.ordinal()] = "Currently not useds";
    } 

} // CpuComponents_XML
