/*
 * Models a CPU variant derived from TMC9S12H, inheriting its port E pull conversion. After the
 * inherited index search it runs searchIndexArray for FPortPullSameDevIndex with the shared table
 * and for FPortPullEIntDevIndex with the HZ table.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.utils.NonNull;

// ####################################################################
//                                Class TMC9S12HZ
// ####################################################################

public class TMC9S12HZ extends TMC9S12H {

    @Override
    public void _init() 
    { 
      if (_init_called) return; 
      super._init();        
     }

   public TMC9S12HZ(IComponentReference compRef, TPE_Sts PE_Sts ) { 
     super(compRef, PE_Sts);
     _init(); 
   }


   public TMC9S12HZ(@NonNull IComponentReference cpuRef, @NonNull TPE_Sts PE_Sts, int NoBean) 
   {
     super(cpuRef, PE_Sts, NoBean);
     _init();
   }
   
   public void searchPeripheralIndex() {
       super.searchPeripheralIndex();  // index search for TMc9S12H

       // only modified for PullDev: 
       searchIndexArray(mhcs12_pred.HCS12_PORT_PULL_SAME_NAME, FPortPullSameDevIndex, 4, true);
       // The HZ table is searched with 1 as the third argument, against 2 for the H256_144 table.
       searchIndexArray(mhcs12_pred.HCS12_HZ_PORT_PULL_EINT_NAMES, FPortPullEIntDevIndex, 1, true);
   } // searchPeripheralIndex
}
