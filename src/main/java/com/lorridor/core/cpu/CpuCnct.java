/*
 * Runs a one-time module initialization: the first call to initializeModule sets the flag, then
 * initializes the runtime, PE type, status, component, CPU component, inspector, hardware item and
 * XML conversion modules in a fixed order, and later calls return at once.
 */
package com.lorridor.core.cpu;

import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.items.Hw_Items;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.SysUtils;

import mhc.runtime.pas.SYSTEM;

/*==========================================
  CPU cnct - CPU Cnct component basic support
============================================*/

public class CpuCnct
{

  static boolean CpuCnct_loaded = false;

  public static void initializeModule() {
    if (CpuCnct_loaded)
      return;

    // The flag is set before the dependencies are initialized, so a dependency that calls back
    // here returns instead of recursing.
    CpuCnct_loaded = true;

    SYSTEM.initializeModule();
    Classes.initializeModule();
    SysUtils.initializeModule();
    PEtypes.initializeModule();
    TPE_Sts.initializeModule();
    Cmpnts.initializeModule();
    CpuComponents.initializeModule();
    Insp.initializeModule();
    Hw_Items.initializeModule();
    Utils_XML_Cnv.initializeModule();
  }

  @Deprecated
  public static void main(String [] _args) {
    CpuCnct.initializeModule();
  }

}
