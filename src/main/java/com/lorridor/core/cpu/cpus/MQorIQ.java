/*
 * Guards a one-time module initialization with a static flag. The first initializeModule call sets
 * the flag and initializes four dependency modules in order, and later calls return immediately.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.cpumodel.ModelLdr;
import com.lorridor.core.pe.TPE_Sts;

import mhc.runtime.pas.SYSTEM;

public class MQorIQ {
  static boolean MQorIQ_loaded = false;

  // Initialization section
  @Deprecated
  public static void main(String[] args) {
    initializeModule();
  }

  public static void initializeModule() {
    if (MQorIQ_loaded) {
      return;
    }
    MQorIQ_loaded = true;
    SYSTEM.initializeModule();
    ModelLdr.initializeModule();
    ModelCpuDataDriven.initializeModule();
    TPE_Sts.initializeModule();
  }
}
