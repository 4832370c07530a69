/*
 * Models a CPU variant on top of TMC9S12P128_HAHY. After the inherited peripheral index search it
 * runs searchIndexArray for FPortPullSameDevIndex and FPortPullEIntDevIndex with the HCS12_80 name
 * tables.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.utils.NonNull;

// ####################################################################
//                       class TMC9S12P128
// ####################################################################

public class TMC9S12P128 extends TMC9S12P128_HAHY {

    @Override
    public void _init() 
    { 
      if (_init_called) return; 
      super._init();        
     }

   public TMC9S12P128(IComponentReference compRef, TPE_Sts PE_Sts ) { 
     super(compRef, PE_Sts);
     _init(); 
   }


   public TMC9S12P128(@NonNull IComponentReference cpuRef, @NonNull TPE_Sts PE_Sts, int NoBean) 
   {
     super(cpuRef, PE_Sts, NoBean);
     _init();
   }
   
   public void searchPeripheralIndex() {
       super.searchPeripheralIndex();  // index search for TMc9S12P128_HAHY

       // only modified for PullDev: 
       searchIndexArray(mhcs12_pred.HCS12_80_PORT_PULL_SAME_NAME, FPortPullSameDevIndex, 3, false);
       // Like TMC9S12HAHY, both calls pass false as the last argument, but they use the HCS12_80
       // tables with 3 and 2 as third arguments.
       searchIndexArray(mhcs12_pred.HCS12_80_PORT_PULL_EINT_NAMES, FPortPullEIntDevIndex, 2, false);
   } // searchPeripheralIndex
}
