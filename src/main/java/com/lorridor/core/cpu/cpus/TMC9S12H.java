/*
 * Extends TMCHCS12C_E with a rule for pins 0 and 1 of the IO port whose default name is E: pull-up
 * requests reach the inherited code as pull-down. set_IO rewrites the requested and selected pull
 * modes before calling the superclass. selectPullMode rewrites the mode, adds both pull directions
 * to the access set and maps a pullDOWN result back to pullUP. Subclasses inherit both methods
 * unchanged.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.utils.NonNull;

import java.util.EnumSet;
import java.util.Set;

// ####################################################################
//                        Class TMC9S12H
// ####################################################################

public class TMC9S12H extends TMCHCS12C_E {

    @Override
    public void _init() 
    { 
      if (_init_called) return; 
      super._init();        
     }

   public TMC9S12H(IComponentReference compRef, TPE_Sts PE_Sts ) { 
     super(compRef, PE_Sts);
     _init(); 
   }


   public TMC9S12H(@NonNull IComponentReference cpuRef, @NonNull TPE_Sts PE_Sts, int NoBean) 
   {
     super(cpuRef, PE_Sts, NoBean);
     _init();
   }

   
   public void set_IO(TInspItem Item, 
       			  String PinPortName, 
       			  Cmpnts.TDirection Dir, 
       			  Cmpnts.TPullMode ReqPull,
       			  Cmpnts.TPullMode SelPull,
       			  TInspItem PullItm,
       			  boolean ExtInt, 
       			  TInspItem EdgeItm)
   {
     if (getResAttr(PinPortName).contains(TAnyDevice.TCPUDevices.d_Pin)
	 && "E".contentEquals(getDefaultName(getFather(PinPortName,TAnyDevice.CPU_DEVICES_IOport)))
	 && getPinNumOnPort(PinPortName,"") <= 1
	 )	// pins 0 and 1 of port E: pull-up requests become pull-down
       {
         // Only the two pull-up modes are rewritten: pullUP becomes pullDOWN and pullAUTOUP
         // becomes pullAUTODOWN, and every other mode passes through unchanged.
         switch (ReqPull) {
             case pullUP: 
           	 ReqPull = Cmpnts.TPullMode.pullDOWN;
           	 break;
             case pullAUTOUP: 
           	 ReqPull = Cmpnts.TPullMode.pullAUTODOWN;
           	 break;
           default:
            break;
         }
         // SelPull is mapped only from pullUP; a selected pullAUTOUP is left as it is.
         if (SelPull == Cmpnts.TPullMode.pullUP) 
           SelPull = Cmpnts.TPullMode.pullDOWN;
       }
     // then continue as usual: 
     super.set_IO(Item, PinPortName, Dir, 
         		 ReqPull, SelPull, PullItm, ExtInt, EdgeItm);
   }
   

   
   
   public Cmpnts.TPullMode selectPullMode( String Res, 
           Cmpnts.TPullMode PullMode, 
           Set<TAnyDevice.TCPUDevices> Access,
           TInspItem Itm,
           StringBuffer ErrStr
          )
   {
  boolean PortEPullConverted = false;
  Cmpnts.TPullMode Result; 
  // The additions below go into WorkAccess, the set returned by TAnyDevice.copyOfEnumSet, not into
  // Access itself.
  EnumSet<TAnyDevice.TCPUDevices> WorkAccess = TAnyDevice.copyOfEnumSet(Access);

  if (getResAttr(Res).contains(TAnyDevice.TCPUDevices.d_Pin)
	  && "E".contentEquals(getDefaultName(getFather(Res, TAnyDevice.CPU_DEVICES_IOport)))
	  && getPinNumOnPort(Res,"") <= 1
	  )	// pins 0 and 1 of port E: select as pull-down, report back as pull-up
	  {
	      switch (PullMode) {
	          case pullUP: 
	              PullMode = Cmpnts.TPullMode.pullDOWN;
	              PortEPullConverted = true;
	              // The set handed to the superclass then holds d_PullDown as well as d_PullUp,
	              // whatever Access held.
	              WorkAccess.add(TAnyDevice.TCPUDevices.d_PullDown);
	              WorkAccess.add(TAnyDevice.TCPUDevices.d_PullUp);
	              break;
	          case pullAUTOUP: 
	              PullMode = Cmpnts.TPullMode.pullAUTODOWN;
	              PortEPullConverted = true;
	              WorkAccess.add(TAnyDevice.TCPUDevices.d_PullDown);
	              WorkAccess.add(TAnyDevice.TCPUDevices.d_PullUp);
	              break;
	          default:
	              break;
	      }
	  }
  // First: inherited selectPullMode:
  Result = super.selectPullMode(Res, PullMode, WorkAccess, Itm, ErrStr);
  // Only a pullDOWN result is reported back as pullUP. For example, pullAUTOUP on pin 1 of port E
  // is passed on as pullAUTODOWN; if the superclass returns pullDOWN the caller gets pullUP, and
  // any other result is returned unchanged.
  if (PortEPullConverted && Result == Cmpnts.TPullMode.pullDOWN)
      Result = Cmpnts.TPullMode.pullUP;
  
  return Result;
   }
   
   
   
}
