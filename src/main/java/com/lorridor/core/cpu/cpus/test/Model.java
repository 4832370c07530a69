/*
 * Performs this module's one-time start-up: the first call to initializeModule sets Model_loaded
 * and then starts SYSTEM, ModelLdr, Model_GDN, MemMapView and TPE_Sts in that order, and any later
 * call returns at once.
 */
package com.lorridor.core.cpu.cpus.test;

import com.lorridor.core.cpu.MemMapView;
import com.lorridor.core.cpumodel.ModelLdr;
import com.lorridor.core.cpumodel.Model_GDN;
import com.lorridor.core.pe.TPE_Sts;

import mhc.runtime.pas.SYSTEM;

public class Model
{
    static boolean Model_loaded = false;
    @Deprecated
    public static void main(String[] _args)
        {
            initializeModule();
        }

    public static void initializeModule()
    {
        if (Model_loaded)
            return;
        Model_loaded = true;
        SYSTEM.initializeModule();
        ModelLdr.initializeModule();
        Model_GDN.initializeModule();
        MemMapView.initializeModule();
        TPE_Sts.initializeModule();
    }

}
