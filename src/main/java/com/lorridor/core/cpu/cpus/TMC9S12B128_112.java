/*
 * Defines a CPU model variant that, after the inherited peripheral search, finds port pull devices
 * by name. It passes the HCS12 same-pull name list with 4 into FPortPullSameDevIndex and the
 * edge-interrupt name list with 3 into FPortPullEIntDevIndex.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.utils.NonNull;

public class TMC9S12B128_112 extends TMCHCS12C_E{
  @Override
  public void _init() {
    if (_init_called) {
      return;
    }
    super._init();
  }

  public TMC9S12B128_112(IComponentReference compRef,
                         TPE_Sts PE_Sts) {
    // Both constructors call _init, whose _init_called check stops repeated initialisation.
    super(compRef, PE_Sts);
    _init();
  }

  public TMC9S12B128_112(@NonNull IComponentReference cpuRef,
                         @NonNull TPE_Sts PE_Sts,
                         int NoBean) {
    super(cpuRef, PE_Sts, NoBean);
    _init();
  }

  @Override
  public void searchPeripheralIndex() {
    super.searchPeripheralIndex();
    searchIndexArray(mhcs12_pred.HCS12_PORT_PULL_SAME_NAME, FPortPullSameDevIndex, 4, true);
    searchIndexArray(mhcs12_pred.HCS12_PORT_PULL_EINT_NAMES, FPortPullEIntDevIndex, 3, true);
  }
}
