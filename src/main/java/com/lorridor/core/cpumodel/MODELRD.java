/*
 * Parses short decimal strings into unsigned numbers through str2Card, and runs this module's
 * one-time start-up through initializeModule.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;

import java.math.BigInteger;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PSMALLINT;

public class MODELRD
{
    static boolean MODELRD_loaded = false;
    /**
     * Returns the parsed value and sets ConvResult.val to 0 only on success. On empty input, more
     * than 10 characters, a non-digit, or a value above Utils_System.ALLBITS32_BI, it returns 0
     * and leaves ConvResult.val at 1. For example, "042" gives 42 with ConvResult.val 0.
     */
    public static long str2Card(String s, SYSTEM_PSMALLINT ConvResult)
    {
        long Result = 0;
        short i = 0;
        long res = 0;
        Result = 0;
        ConvResult.val = 1;
        short l = (short) s.length();
        // Ten digits at most keep res below 10^10, so the long cannot overflow before the bound
        // check.
        if (l > 10 || l < 1)
            return Result;
        for (i = 1; i <= l; i++)
        {
        	if (s.charAt(i - 1) < 0x30 || s.charAt(i - 1) > 0x39)
                return Result;
                res = 10 * res + (s.charAt(i - 1) - 0x30);
                // The bound is checked after every digit, so parsing stops at the first prefix
                // that exceeds it.
                if (Utils_System.ALLBITS32_BI
                        .compareTo(BigInteger.valueOf(res)) < 0)
                    return Result;
        }
        ConvResult.val = 0;
        Result = res;
        return Result;
    }
    
    public static void ModelRD_initialization()
    {
    }
    @Deprecated
    public static void main(String[] _args)
        {
            initializeModule();
        }

    public static void initializeModule()
    {
        if (MODELRD_loaded)
            return;
        MODELRD_loaded = true;
        SYSTEM.initializeModule();
        Classes.initializeModule();
        TPE_Sts.initializeModule();
        Utils_Text.initializeModule();
        Utils_System.initializeModule();
        Idea2Text.initializeModule();
        SysUtils.initializeModule();
        Utils_Convert.initializeModule();
    }

}
