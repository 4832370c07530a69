/*
 * Performs one-time initialization for this module by setting a static flag and then initializing
 * a fixed list of dependency modules in sequence; the deprecated main method only forwards to the
 * same routine.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.cpu.CpuCnct;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.DevsProc;
import com.lorridor.core.cpu.MemMapView;
import com.lorridor.core.cpu.cpus.test.Model;
import com.lorridor.core.cpumodel.Devices;
import com.lorridor.core.cpumodel.ModelCPU;
import com.lorridor.core.cpumodel.ModelLdr;
import com.lorridor.core.cpumodel.Modeldev;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.items.Hw_Items;
import com.lorridor.core.inspector.items.InspItms;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.SysUtils;

import mhc.runtime.pas.SYSTEM;

public class Mhcs12 {
  /**
   * Stays false until the first initializeModule call and is never reset in this class, so
   * initialization runs at most once per class loading.
   */
  static boolean Mhcs12_loaded = false;

  // Initialization section
  @Deprecated
  public static void main(String[] args) {
    initializeModule();
  }

  public static void initializeModule() {
    if (Mhcs12_loaded) {
      return;
    }
    // The flag is set before any dependency runs, so if a dependency's initialization reaches back
    // into this method, the call returns at once instead of recursing without end.
    Mhcs12_loaded = true;
    SYSTEM.initializeModule();
    ModelCPU.initializeModule();
    Modeldev.initializeModule();
    Devices.initializeModule();
    ModelLdr.initializeModule();
    // Model comes from the test subpackage; a dependency that was already loaded earlier returns
    // at once here.
    Model.initializeModule();
    mhcs12_pred.initializeModule();
    Insp.initializeModule();
    InspItms.initializeModule();
    MemMapView.initializeModule();
    PEtypes.initializeModule();
    TPE_Sts.initializeModule();
    Utils.initializeModule();
    Cmpnts.initializeModule();
    Beans.initializeModule();
    Classes.initializeModule();
    Config.initializeModule();
    Macros.initializeModule();
    CpuCnct.initializeModule();
    SysUtils.initializeModule();
    Hw_Items.initializeModule();
    CpuComponents.initializeModule();
    DevsProc.initializeModule();
    ErrorAdapter.initializeModule();
  }
}
