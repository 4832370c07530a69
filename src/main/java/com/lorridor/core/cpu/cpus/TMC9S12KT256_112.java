/*
 * Models a CPU variant by extending TMCHCS12C_E. After the inherited peripheral index search it
 * runs searchIndexArray for FPortPullSameDevIndex and FPortPullEIntDevIndex with the shared HCS12
 * name tables rather than variant-specific ones.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.utils.NonNull;

// ####################################################################
//                     Class TMC9S12KT256_112
// ####################################################################

public class TMC9S12KT256_112 extends TMCHCS12C_E {

    @Override
    public void _init() 
    { 
      // Returns at once when _init_called is already true; otherwise it hands over to the
      // superclass _init.
      if (_init_called) return; 
      super._init();        
     }

   public TMC9S12KT256_112(IComponentReference compRef, TPE_Sts PE_Sts ) { 
     super(compRef, PE_Sts);
     _init(); 
   }


   public TMC9S12KT256_112(@NonNull IComponentReference cpuRef, @NonNull TPE_Sts PE_Sts, int NoBean) 
   {
     super(cpuRef, PE_Sts, NoBean);
     _init();
   }
   
   public void searchPeripheralIndex() {
       super.searchPeripheralIndex();  // index search for TMCHCS12C_E
       // only modified for PullDev: 
       searchIndexArray(mhcs12_pred.HCS12_PORT_PULL_SAME_NAME, FPortPullSameDevIndex, 4, true);
       // The third argument is 3 here, against 2 for the E128 table.
       searchIndexArray(mhcs12_pred.HCS12_PORT_PULL_EINT_NAMES, FPortPullEIntDevIndex, 3, true);
   } // searchPeripheralIndex
}
