/*
 * Static helpers for the CPU model: appending with a separator, a subtraction-based common
 * divisor, clamped double-to-int conversion, and formatting prescaler ranges as text.
 * initializeModule runs its dependency chain only once per process.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;

import mhc.runtime.pas.SYSTEM;

public class ModelCPUsupport
{
static boolean ModelCPUsupport_loaded = false;

@Deprecated public static void sepIfNotEmpty(StringBuffer Tgt, String Separator, String ToAdd)
{
        // An empty buffer gets ToAdd alone, so no separator ever leads; otherwise Separator and
        // ToAdd are appended together.
        if (Tgt.length() == 0)
        {
        Tgt.setLength(0);
        Tgt.append(ToAdd);
        }
        else
        Tgt.append(Separator+ToAdd);
        }

/**
 * For positive arguments this repeatedly subtracts the smaller value from the larger until the two
 * are equal, giving their greatest common divisor, e.g. (12,18) → (12,6) → (6,6) → 6.
 */
public static long getIntgPropValue(long a, long b)
{
        if (a <b)
        {
        return getIntgPropValue(a, b-a);
        }
        else if (a >b)
        {
        return getIntgPropValue(b, a-b);
        }
        else return a;
        }

/**
 * Clamps to 0..Integer.MAX_VALUE before truncating, so negative inputs give 0 and oversized ones
 * give MAX_VALUE.
 */
public static int truncToInt(double Value)    { if (Value <0) return 0; if (Value >Integer.MAX_VALUE) return Integer.MAX_VALUE; else return (int) SYSTEM.Trunc(Value); }
public static String getSuppPrescSettings( TPrescalerDevice Presc)
{
        StringBuilder Result = new StringBuilder();
        int Ind = 0;
        Result.setLength(0);
        // Prescaler slots are 1-based, 1..PrescNum; a slot prints as From alone, or as From-Till
        // when From<Till, giving text such as "1, 2-8".
        for (Ind = 1; Ind <=  Presc.PrescNum; Ind++)
        {
        if(Result.length() !=  0)
        Result.append(", ");
        Result.append(String.valueOf(Presc.Presc.a[Ind].From  ));
        if (Presc.Presc.a[Ind].From  <  Presc.Presc.a[Ind].Till)
{
        Result.append( '-' );
        Result.append(String.valueOf(Presc.Presc.a[Ind].Till  ));
        }
        }
        return Result.toString();
        }

@Deprecated public static void main(String[] _args )
    {
        initializeModule();
    }

        public static void  initializeModule()
        {
            if (ModelCPUsupport_loaded)
            {
                return;
            }
            // The flag is set before the dependent modules initialize, so any re-entrant call made
            // during the chain returns at once instead of looping.
            ModelCPUsupport_loaded = true;
            SYSTEM.initializeModule();
            Devices.initializeModule();
            Utils_System.initializeModule();
            Modeldev.initializeModule();
            SysUtils.initializeModule();
        }
}
