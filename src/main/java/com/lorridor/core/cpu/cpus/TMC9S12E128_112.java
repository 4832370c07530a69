/*
 * Models a CPU variant by extending TMCHCS12C_E. Only the peripheral index search differs: after
 * the inherited search it runs searchIndexArray on FPortPullSameDevIndex and FPortPullEIntDevIndex
 * with the name tables picked for this variant.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.utils.NonNull;

// ####################################################################
//                     Class TMC9S12E128_112
// ####################################################################

public class TMC9S12E128_112 extends TMCHCS12C_E  {

    @Override
    public void _init() 
    { 
      // Returns at once when _init_called is already true; otherwise it hands over to the
      // superclass _init.
      if (_init_called) return; 
      super._init();        
     }

   public TMC9S12E128_112(IComponentReference compRef, TPE_Sts PE_Sts ) { 
     super(compRef, PE_Sts);
     _init(); 
   }


   public TMC9S12E128_112(@NonNull IComponentReference cpuRef, @NonNull TPE_Sts PE_Sts, int NoBean) 
   {
     super(cpuRef, PE_Sts, NoBean);
     _init();
   }
    
    public void searchPeripheralIndex() {
	super.searchPeripheralIndex();
	searchIndexArray(mhcs12_pred.HCS12_PORT_PULL_SAME_NAME, FPortPullSameDevIndex, 4, true);
	// Change to E128:
	searchIndexArray(mhcs12_pred.HCS12_E128_PORT_PULL_EINT_NAMES, FPortPullEIntDevIndex, 2, true); 
    } // searchPeripheralIndex
    
}
