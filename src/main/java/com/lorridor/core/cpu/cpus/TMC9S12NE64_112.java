/*
 * Models a CPU variant by extending TMCHCS12C_E. After the inherited peripheral index search it
 * runs searchIndexArray on FPortPullSameDevIndex with the shared same-name table and on
 * FPortPullEIntDevIndex with the NE64 table.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.utils.NonNull;

// ####################################################################
//                     class TMC9S12NE64_112
// ####################################################################

public class TMC9S12NE64_112 extends TMCHCS12C_E {

    @Override
    public void _init() 
    { 
      if (_init_called) return; 
      super._init();        
     }

   public TMC9S12NE64_112(IComponentReference compRef, TPE_Sts PE_Sts ) { 
     super(compRef, PE_Sts);
     _init(); 
   }


   /**
    * Calls _init only once the superclass constructor has returned.
    */
   public TMC9S12NE64_112(@NonNull IComponentReference cpuRef, @NonNull TPE_Sts PE_Sts, int NoBean) 
   {
     super(cpuRef, PE_Sts, NoBean);
     _init();
   }
   
   public void searchPeripheralIndex() {
       // The inherited search runs first, so the two calls below come after it on the same index
       // arrays.
       super.searchPeripheralIndex();  // index search for TMCHCS12C_E
       // only modified for PullDev: 
       searchIndexArray(mhcs12_pred.HCS12_PORT_PULL_SAME_NAME, FPortPullSameDevIndex, 4, true);
       
       // Change to NE64:
       searchIndexArray(mhcs12_pred.HCS12_NE64_PORT_PULL_EINT_NAMES, FPortPullEIntDevIndex, 3, true);
   } // searchPeripheralIndex

}
