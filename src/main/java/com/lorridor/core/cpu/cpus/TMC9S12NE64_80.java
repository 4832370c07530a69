/*
 * Models a CPU variant by extending TMCHCS12C_E. It pairs the E128_80 same-name table, searched
 * with 1 as the third argument, with the NE64 table for FPortPullEIntDevIndex, the same EINT
 * search that TMC9S12NE64_112 makes.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.utils.NonNull;

// ####################################################################
//                     class TMC9S12NE64_80
// ####################################################################


public class TMC9S12NE64_80 extends TMCHCS12C_E {

    @Override
    public void _init() 
    { 
      // Returns early when _init_called is already true.
      if (_init_called) return; 
      super._init();        
     }

   public TMC9S12NE64_80(IComponentReference compRef, TPE_Sts PE_Sts ) { 
     super(compRef, PE_Sts);
     _init(); 
   }


   public TMC9S12NE64_80(@NonNull IComponentReference cpuRef, @NonNull TPE_Sts PE_Sts, int NoBean) 
   {
     super(cpuRef, PE_Sts, NoBean);
     _init();
   }
   
   public void searchPeripheralIndex() {
       // The inherited search runs first, so the two calls below follow it on the same index
       // arrays.
       super.searchPeripheralIndex();  // index search for TMCHCS12C_E
       // only modified for PullDev: 
       searchIndexArray(mhcs12_pred.HCS12_E128_80_PORT_PULL_SAME_NAME, FPortPullSameDevIndex, 1, true);
       
       // Change to NE64:
       searchIndexArray(mhcs12_pred.HCS12_NE64_PORT_PULL_EINT_NAMES, FPortPullEIntDevIndex, 3, true);
   } // searchPeripheralIndex   

}
