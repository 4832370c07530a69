/*
 * Models a CPU variant derived from TMC9S12H, so its port E pull conversion in set_IO and
 * selectPullMode applies. After the inherited index search it adds only a searchIndexArray call
 * for FPortPullSameDevIndex, leaving FPortPullEIntDevIndex to the inherited search.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.utils.NonNull;

// ####################################################################
//                            Class TMC9S12H256_112
// ####################################################################

public class TMC9S12H256_112 extends TMC9S12H {

    @Override
    public void _init() 
    { 
      // Returns early when _init_called is already true.
      if (_init_called) return; 
      super._init();        
     }

   public TMC9S12H256_112(IComponentReference compRef, TPE_Sts PE_Sts ) { 
     super(compRef, PE_Sts);
     _init(); 
   }


   public TMC9S12H256_112(@NonNull IComponentReference cpuRef, @NonNull TPE_Sts PE_Sts, int NoBean) 
   {
     super(cpuRef, PE_Sts, NoBean);
     _init();
   }
   
   public void searchPeripheralIndex() {
       super.searchPeripheralIndex();  // index search for TMc9S12H

       // only modified for PullDev: 
       searchIndexArray(mhcs12_pred.HCS12_PORT_PULL_SAME_NAME, FPortPullSameDevIndex, 4, true);
   } // searchPeripheralIndex

}
