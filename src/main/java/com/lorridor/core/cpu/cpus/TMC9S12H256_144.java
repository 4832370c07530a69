/*
 * Models a CPU variant derived from TMC9S12H, inheriting its port E pull conversion. After the
 * inherited peripheral index search it runs searchIndexArray for FPortPullSameDevIndex with the
 * shared same-name table and for FPortPullEIntDevIndex with the H256 EINT name table.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.utils.NonNull;

// ####################################################################
//                            Class TMC9S12H256_144
// ####################################################################

public class TMC9S12H256_144 extends TMC9S12H {

    @Override
    public void _init() 
    { 
      if (_init_called) return; 
      super._init();        
     }

   public TMC9S12H256_144(IComponentReference compRef, TPE_Sts PE_Sts ) { 
     super(compRef, PE_Sts);
     _init(); 
   }


   public TMC9S12H256_144(@NonNull IComponentReference cpuRef, @NonNull TPE_Sts PE_Sts, int NoBean) 
   {
     super(cpuRef, PE_Sts, NoBean);
     _init();
   }
   
   public void searchPeripheralIndex() {
       super.searchPeripheralIndex();  // index search for TMc9S12H

       // only modified for PullDev: 
       searchIndexArray(mhcs12_pred.HCS12_PORT_PULL_SAME_NAME, FPortPullSameDevIndex, 4, true);
       // Unlike TMC9S12H256_112, this variant also redoes the FPortPullEIntDevIndex search, with 2
       // as the third argument.
       searchIndexArray(mhcs12_pred.HCS12_H256_PORT_PULL_EINT_NAMES, FPortPullEIntDevIndex, 2, true);
   } // searchPeripheralIndex

}
