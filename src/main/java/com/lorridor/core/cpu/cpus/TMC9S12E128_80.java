/*
 * Models a CPU variant by extending TMCHCS12C_E. After the inherited peripheral index search it
 * runs searchIndexArray on the port pull index arrays with its own name tables, passing the
 * E128_80 same-name table with 1 as the third argument where E128_112 passes 4.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.utils.NonNull;

// ####################################################################
//                 Class TMC9S12E128_80
// ####################################################################

public class TMC9S12E128_80 extends TMCHCS12C_E  {

    @Override
    public void _init() 
    { 
      if (_init_called) return; 
      super._init(); 
    }

   public TMC9S12E128_80(IComponentReference compRef, TPE_Sts PE_Sts ) { 
     super(compRef, PE_Sts);
     _init(); 
   }


   public TMC9S12E128_80(@NonNull IComponentReference cpuRef, @NonNull TPE_Sts PE_Sts, int NoBean) 
   {
     super(cpuRef, PE_Sts, NoBean);
     _init();
   }


  

    public void searchPeripheralIndex() {
	// The inherited search runs first, so the two calls below come after it on the same index
	// arrays.
	super.searchPeripheralIndex();  // index search for TMCHCS12C_E
	// only modified for PullDev: 
	searchIndexArray(mhcs12_pred.HCS12_E128_80_PORT_PULL_SAME_NAME, FPortPullSameDevIndex, 1, true);
	searchIndexArray(mhcs12_pred.HCS12_E128_PORT_PULL_EINT_NAMES, FPortPullEIntDevIndex, 2, true);
    } // searchPeripheralIndex
    
}
