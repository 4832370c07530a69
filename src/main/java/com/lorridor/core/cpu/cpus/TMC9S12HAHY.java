/*
 * Models a CPU variant on top of TMC9S12P128_HAHY. After the inherited peripheral index search it
 * runs searchIndexArray for FPortPullSameDevIndex and FPortPullEIntDevIndex with the HAHY name
 * tables.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.utils.NonNull;

//####################################################################
//Class TMC9S12HAHY
//####################################################################

public class TMC9S12HAHY extends TMC9S12P128_HAHY {

    @Override
    public void _init() 
    { 
      if (_init_called) return; 
      super._init();        
     }

   public TMC9S12HAHY(IComponentReference compRef, TPE_Sts PE_Sts ) { 
     super(compRef, PE_Sts);
     _init(); 
   }


   public TMC9S12HAHY(@NonNull IComponentReference cpuRef, @NonNull TPE_Sts PE_Sts, int NoBean) 
   {
     super(cpuRef, PE_Sts, NoBean);
     _init();
   }
   
   public void searchPeripheralIndex() {
       super.searchPeripheralIndex();  // index search for TMc9S12P128_HAHY
       // only modified for PullDev: 
       searchIndexArray(mhcs12_pred.HCS12_HAHY_PORT_PULL_SAME_NAME, FPortPullSameDevIndex, 2, false);
       // Both calls here pass false as the last argument, as TMC9S12P128 does, whereas the
       // variants built on TMCHCS12C_E or TMC9S12H pass true.
       searchIndexArray(mhcs12_pred.HCS12_HAHY_EINT_NAMES, FPortPullEIntDevIndex, 3, false);
   } // searchPeripheralIndex   
   
   

}
