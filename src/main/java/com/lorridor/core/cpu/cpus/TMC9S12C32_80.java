/*
 * Defines a CPU model variant that, after the inherited peripheral search, looks up port pull
 * devices using the 80-pin same-pull name list with 3. The edge-interrupt name list depends on the
 * component type's internal name.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.utils.NonNull;

public class TMC9S12C32_80 extends TMCHCS12C_E {
  @Override
  public void _init() {
    if (_init_called) {
      return;
    }
    super._init();
  }

  public TMC9S12C32_80(IComponentReference compRef, TPE_Sts PE_Sts) {
    super(compRef, PE_Sts);
    _init();
  }

  public TMC9S12C32_80(@NonNull IComponentReference cpuRef,
                       @NonNull TPE_Sts PE_Sts, 
                       int NoBean) {
    super(cpuRef, PE_Sts, NoBean);
    _init();
  }

  @Override
  public void searchPeripheralIndex() {
    String TmpCompType = "";
    super.searchPeripheralIndex();
    searchIndexArray(mhcs12_pred.HCS12_80_PORT_PULL_SAME_NAME, 
                     FPortPullSameDevIndex, 3, true);
    // Eight listed 52- and 48-pin types use the L80 edge-interrupt list with 1; every other type
    // uses the 80-pin list with 2, e.g. "MC9S12Q64_48" takes the L80 list.
    TmpCompType = this.getCompTypeInternalName();
    if ("MC9S12C32_52".contentEquals(TmpCompType) ||
        "MC9S12C32_48".contentEquals(TmpCompType) ||
        "MC9S12GC16_52".contentEquals(TmpCompType) ||
        "MC9S12GC16_48".contentEquals(TmpCompType) ||
        "MC9S12Q128_52".contentEquals(TmpCompType) ||
        "MC9S12Q128_48".contentEquals(TmpCompType) ||
        "MC9S12Q64_52".contentEquals(TmpCompType) ||
        "MC9S12Q64_48".contentEquals(TmpCompType)){
      searchIndexArray(mhcs12_pred.HCS12_L80_PORT_PULL_EINT_NAMES,
                     FPortPullEIntDevIndex, 1, true);
    }else{
      searchIndexArray(mhcs12_pred.HCS12_80_PORT_PULL_EINT_NAMES,
                     FPortPullEIntDevIndex, 2, true);
    }
  }
}
