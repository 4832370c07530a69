/*
 * Performs one-time initialization of this module and its dependencies, and holds three integer
 * limits as public constants. The static flag makes initializeModule idempotent: the first call
 * marks the module loaded and then initializes each listed module in a fixed order, from SYSTEM
 * through ErrorAdapter, and any later call returns at once.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.DevsProc;
import com.lorridor.core.cpu.MemMapDef;
import com.lorridor.core.cpu.MemMapView;
import com.lorridor.core.cpumodel.Devices;
import com.lorridor.core.cpumodel.ModelCPU;
import com.lorridor.core.cpumodel.ModelCPUsupport;
import com.lorridor.core.cpumodel.ModelLdr;
import com.lorridor.core.cpumodel.Model_GDN;
import com.lorridor.core.cpumodel.Modeldev;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.items.Hw_Items;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;

import mhc.runtime.pas.SYSTEM;

public class ModelCpuDataDriven {
  static boolean ModelCpuDataDriven_loaded = false;

  // Initialization section
  @Deprecated
  public static void main(String[] args) {
    initializeModule();
  }

  public static void initializeModule() {
    if (ModelCpuDataDriven_loaded) {
      return;
    }
    // Setting the flag before the dependency calls means a cyclic call back into this method from
    // any of them ends immediately rather than recursing.
    ModelCpuDataDriven_loaded = true;
    SYSTEM.initializeModule();
    Classes.initializeModule();
    SysUtils.initializeModule();
    Utils_StrList.initializeModule();
    Utils.initializeModule();
    Utils_Text.initializeModule();
    Utils_Console.initializeModule();
    TPE_Sts.initializeModule();
    PEtypes.initializeModule();
    Config.initializeModule();
    Idea2Text.initializeModule();
    Devices.initializeModule();
    Insp.initializeModule();
    MemMapView.initializeModule();
    DevsProc.initializeModule();
    Hw_Items.initializeModule();
    Cmpnts.initializeModule();
    ModelCPUsupport.initializeModule();
    ModelCPU.initializeModule();
    ModelLdr.initializeModule();
    Model_GDN.initializeModule();
    MemMapDef.initializeModule();
    CpuComponents.initializeModule();
    Utils_System.initializeModule();
    Modeldev.initializeModule();
    ErrorAdapter.initializeModule();
  }

  /**
   * Compile-time constants like this are inlined by the Java compiler into any class that reads
   * them, so a changed value takes effect there only after that class is recompiled.
   */
  public static final int MAX_ADC_INSTANCES_FOR_DDCPU = 4;

  public static final int DDHCS12X_PORT_PULL_SAME_NUM_MAX = 8;

  /**
   * Kept separate from the previous limit (6 here against 8 there), so each of the two can be
   * changed on its own.
   */
  public static final int DDHCS12X_PORT_PULL_EINT_NUM_MAX = 6;
}
