package com.lorridor.core.cpumodel;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpuWithXmlInterface;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TInt4WijVar;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.TStringList;
import java.util.Set;

public class TCpuModel extends TCpuWithXmlInterface 
{
    public short            fields;                              //number of fields
    public TInt4WArray       FLens;                               //lengths of the device fields, indexed by field
    public TPrescalerDevice  FSystemPresc;                        //system prescaler
    public TNameField        FDevNames;
    public TDevField         FDevices;
    
    @Override
    public boolean setTiming2(String ResName, TInspItem Itm, TTimingDefinitions Timing) 
    {  
      boolean       Result;
      short         k;
      TCCFDevice    tmpCCF;
      TTimerDevice  tmpT;
      TSerialDevice tmpS;
       TADModeDevice tmpAD;
      TSimpleTimingDevice tmpU;
      TDevHierarchy tmpDev;
      
      Result = false;
      k = 0;
      tmpCCF = null;
      tmpT = null;
      tmpS = null;
      tmpAD = null;
      tmpU = null;
      
      tmpDev = searchDev(ResName);
      if (tmpDev == null) 
      {
        Utils_Console.logConsoleError_Internal("SetTiming failed, because device \"" + ResName + "\" not found.");
        return(Result);
      }

      // Kind 1 carries no period list, so the item checks are skipped for it here and again in
      // both bound loops below.
      if (Timing.Kind != 1) 
      {
        if (Timing.NumItems == 0) 
        {
          Itm.setError_Externally("Device \"" + ResName + "\" does not specifies period");
          return(Result);
        }
        if (Timing.MinCount != 0) 
        {
          // Zero ticks is checked only when MinCount is non-zero; with MinCount 0 a zero item gets
          // through this check.
          for(k = 1;k <= Timing.NumItems;k++)  //1..19
          {
            if (Timing.Items[k] == 0) 
            {
              Itm.setError_Externally("Device \"" + ResName + "\" attempts to use 0 ticks period");
              return(Result);
            }
          }
        }
      }

      // Only the low 13 bits (values 1..4096) name a valid kind; a kind with none of them set is
      // rejected before the class lookup.
      if ((Timing.Kind & 0x1fff) == 0) 
      {
        addError(PEtypes.TErrorType.errINTERNAL_LOG, "Device \"" + ResName + "\" of improper device class");
        return(Result);
      }
      
      // device classes required by the timing kind
      Set<TAnyDevice.TCPUDevices> cls;
      switch (Timing.Kind) 
      {
        case 1:
        case 512:
        case 1024:
          cls = TAnyDevice.EMPTY_DEVICE;
          break;
        case 2:
          cls = TAnyDevice.CPU_DEVICES_TimerCounter;
          break;
        case 4:
          cls = TAnyDevice.CPU_DEVICES_TimerCapture;
          break;
        case 8:
          cls = TAnyDevice.CPU_DEVICES_TimerCompare;
          break;
        case 16:
          cls = TAnyDevice.CPU_DEVICES_TimerCompare;
          break;
        case 32:
          cls = TAnyDevice.CPU_DEVICES_TimerFree;
          break;
        case 64:
          cls = TAnyDevice.CPU_DEVICES_TimerFree;
          break;
        case 128:
          cls = TAnyDevice.CPU_DEVICES_WatchdogControl;
          break;
        case 256:
          cls = TAnyDevice.CPU_DEVICES_Serial_Visible;
          break;
        case 2048:
          cls = TAnyDevice.CPU_DEVICES_ADconverterPrescaler_ADconverterControl;
          break;
        case 4096:
          cls = TAnyDevice.CPU_DEVICES_PWM;
          break;
        default:
          cls = TAnyDevice.EMPTY_DEVICE;
          break;        
      } //case

      // The device must carry every class the kind requires; kinds 1, 512, 1024 and unknown kinds
      // require none, so for them this test depends only on contains() with an empty set.
      if (!tmpDev.contains(cls)) 
      {
        addError(PEtypes.TErrorType.errINTERNAL_LOG, "Device \"" + ResName + "\" does not contain required resources for timing calculations");
        return(Result);
      }

      if ((Timing.Kind != 1) && tmpDev.usable()) 
      {
        peSts.ErrAdapter.addOwnerError(1,
               "Timing settings", "Device \"" + ResName + "\" is not allocated, set timing is not possible");
        Utils_Console.logConsoleError_Internal("Device \"" + ResName + "\" is not allocated, set timing is not possible");
        return(Result);
      }
        
     TTimingDefinitions wantedTimingToCompare = null;
     if( tmpDev instanceof TSimpleTimingDevice )
     {
       wantedTimingToCompare = ((TSimpleTimingDevice) tmpDev).WantedTiming;
     }
     else
     if( tmpDev instanceof TCCFDevice )
     {
       wantedTimingToCompare = ((TCCFDevice)tmpDev).WantedTiming;
     }
     else
     if( tmpDev instanceof TADModeDevice )
     {
       wantedTimingToCompare = ((TADModeDevice)tmpDev).WantedTiming;
     }
     else
     if( tmpDev instanceof TSerialDevice )
     {
       wantedTimingToCompare = ((TSerialDevice)tmpDev).WantedTiming;
     }
     else
     if( tmpDev instanceof TTimerDevice )
     {
       wantedTimingToCompare = ((TTimerDevice)tmpDev).WantedTiming;
     }
     else
     {
       addError(PEtypes.TErrorType.errINTERNAL_LOG, "Device \"" + ResName + "\" has no timing");              
       return(Result);
     }
    
     // An unchanged definition returns true before Satisfied is reset and before WantedTiming is
     // overwritten, so repeated calls with the same timing leave earlier results in place.
     if( wantedTimingToCompare.compareDefinitionsTo(Timing) ) //if older timing is new one, then do nothing
     {
       return(true);
     }
    
     // Satisfied has indices 0..19 here; the item loops run 1..NumItems, so NumItems is taken to
     // be at most 19.
     for(int i=0; i<=19; i++)
     {
       Timing.Satisfied[i] = false;   //on default timing is not satisfied.
     }
      
      // Bits 0x600 cover Kind 512 and 1024; only those kinds, or a device that is itself a
      // TSimpleTimingDevice, skip the class dispatch below and go to the simple-timing branch.
      if (((Timing.Kind & 0x600) == 0) && !(tmpDev instanceof TSimpleTimingDevice)) 
      {
        if(( !tmpDev.contains(TAnyDevice.CPU_DEVICES_Serial_Visible))&& //if something contains serial, then it is not CCF device
           ( !tmpDev.contains(TAnyDevice.CPU_DEVICES_ADconverterPrescaler_ADconverterControl))&& //or AD control
           ( !tmpDev.contains(TAnyDevice.CPU_DEVICES_TimerCounter)) //or a counter
         ) //it is CCF
        {
          if (Timing.Kind != 1) 
          {  
            for(k = 1;k <= Timing.NumItems;k++) 
            {
              // Each item must lie within its bounds, Low[k] <= Items[k] <= High[k]; the first
              // item that breaks this stops the call without changing the device.
              if (Timing.Low[k] > Timing.Items[k]) 
              {
                Itm.setError_Externally("Device \"" + ResName + "\" has low time bound higher than time-slicing");
                return(Result);
              }
              if (Timing.High[k] < Timing.Items[k]) 
              {
                Itm.setError_Externally("Device \"" + ResName + "\" has high time bound lower than time-slicing");
                return(Result);
              }
            }  
          }
          
          // This cast holds only because the three contains() tests above ruled out serial, AD and
          // counter classes; a device that passes them but is not a TCCFDevice throws
          // ClassCastException.
          tmpCCF = (TCCFDevice)tmpDev;
          // The compare/capture channel needs a parent timer counter; without one the channel
          // cannot be timed and the call fails.
          tmpT = (TTimerDevice)tmpCCF.getSuchFather(TAnyDevice.CPU_DEVICES_TimerCounter);
          if (tmpT == null) 
          {
            Itm.setError_Externally("Device \"" + ResName + "\" is not proper device.");
            return(Result);
          } //tmpt 

          if (Timing.Kind == 1) 
          {
            tmpCCF.active = 0;//->allocate
          }
          else if (Timing.Kind == 4) 
          {
            tmpCCF.active = 1;//->capture
          }
          else if((Timing.Kind == 8)||
                  (Timing.Kind == 16)||
                  (Timing.Kind == 128)
                 )
          {
              tmpCCF.active = 2;//->compare
          } 
          else if (( Timing.Kind == 32)||
                   ( Timing.Kind == 64)||
                   ( Timing.Kind == 4096)
                   ) 
          {
            tmpCCF.active = 4;
          } 
                  
          // SubKind is copied from the device's current wanted timing into the incoming definition
          // before Assign, so the caller's SubKind never replaces the device's.
          Timing.SubKind = tmpCCF.WantedTiming.SubKind;
          tmpCCF.WantedTiming.Assign( Timing );
         
        }
        else if (tmpDev.contains(TAnyDevice.CPU_DEVICES_ADconverterPrescaler_ADconverterControl))
        {
              tmpAD = (TADModeDevice) tmpDev;
              tmpAD.WantedTiming.Assign( Timing );
        }
        else if (tmpDev.contains(TAnyDevice.CPU_DEVICES_Serial_Visible)) 
        {
          tmpS = (TSerialDevice)tmpDev;
          Timing.SubKind = tmpS.WantedTiming.SubKind;
          tmpS.WantedTiming.Assign( Timing );
        }
        else if (tmpDev.contains(TAnyDevice.CPU_DEVICES_TimerCounter)) 
        {
          tmpT = (TTimerDevice)tmpDev;
          tmpT.WantedTiming.Assign( Timing );
        }
      } //if 
      else
      {
        if ((!(tmpDev instanceof TSimpleTimingDevice)  )) 
        {
          addError(PEtypes.TErrorType.errINTERNAL_LOG, "Device \"" + ResName + "\" is not of a proper class, timing not possible");              
          return(Result);
        }
        // Same bound check as in the CCF branch, repeated because simple-timing devices bypass
        // that branch.
        if (Timing.Kind != 1) 
        {   
          for(k = 1;k <= Timing.NumItems;k++) 
          {
            if (Timing.Low[k] > Timing.Items[k]) 
            {
              Itm.setError_Externally("Device \"" + ResName + "\" has low time bound higher than time-slicing");
              return(Result);
            }
            if (Timing.High[k] < Timing.Items[k]) 
            {
              Itm.setError_Externally("Device \"" + ResName + "\" has high time bound lower than time-slicing");
              return(Result);
            }
          }//for
        } //not none
         
        tmpU = (TSimpleTimingDevice) tmpDev;
        Timing.SubKind = tmpU.WantedTiming.SubKind;
        tmpU.WantedTiming.Assign(Timing);

      }

      Result        = true;
      // A timing item is attached only when the kind has real period items; otherwise the device's
      // item is cleared.
      if ((Timing.NumItems > 0) && (Timing.Kind != 1)) 
      {
        tmpDev.setTimingItem( Itm );   //show text on left from ?
      } else
        tmpDev.setTimingItem(null);   //show alive '?'
      
      return(Result);
      
    }; //function setTiming2
   

    /**
     * Builds timing for the whole model. With a fixed or low-clock system prescaler, it first
     * tries the prescaler; on failure it reports per-device errors. Otherwise it checks that PWM
     * channels sharing one counter agree, then reports enabled timing devices that got no clock.
     */
    @Override
    protected boolean buildTiming() 
    {
      boolean       Result;
      TStringList   Errs;
      int           k;
      TInt4WijVar   ij;
      int           i, j;
      long         WasSysPrescVal;
      StringBuffer  s;
      String        PWM_Compare;
      StringBuffer  bn;
      TInspItem     ErrItem;
      TCompnt       ErrBean;
      int           x;
      int           Res;
      TStringList   PWMSharedCounters, CCFs;
      TTimingDefinitions td, t;
      boolean       allE, wasE;
      TStringList   Reasons;
      
      Result = false;
      Errs = null;
      
      k = 0;
      ij = null;
      WasSysPrescVal = 0;
      s = new StringBuffer();    bn = new StringBuffer();    
      PWM_Compare = "";
      ErrItem = null;
      ErrBean = null;
      Res = 0;
      PWMSharedCounters = null;
      CCFs = null;
      t = null;          
td = null;          
    if ((FSystemPresc != null) && (FSystemPresc.isFixed() || FSystemPresc.LowClock))
    { 
      FSystemPresc.clearTimingFunctionality(true);
      FSystemPresc.setTimePath(true);
      
      // The clock is compared against 1e-09 rather than 0 so that tiny floating values also count
      // as no clock; TestRegisters components are exempt from the error but still return false.
      if (getInternalClock() < 1e-09)
      {
        if (!"TestRegisters".contentEquals(getCompType())) 
        {
          peSts.ErrAdapter.addOwnerError(
                                      1,
                                      "Timing settings",
                                      "Invalid source clock" + inCurSpeedModeNameInfo() + ", no or invalid frequency"
                                     );
        }
        return Result;
      }
      
      // getInternalClock() is scaled by 1000000, so a clock of 8 gives 8000000 passed to
      // tryTiming, which works in Hz. A return of 1 is handled as the failing case below.
      Res = FSystemPresc.tryTiming(FSystemPresc, getInternalClock() * 1000000, 1.0,1.0);
      
      if (Res == 1) 
      {
        Errs = new TStringList();
        ij = new TInt4WijVar();
        try
        {
          FSystemPresc.writeTimingErrors(FDevNames, Errs);   //maybe save wanted timing of this prescaler to do not be destroyed by the failing trial - does not logicaly work
          for(k = 0;k < Errs.count();k++) { //(0..Errs->Count-1)
            ErrBean = null;
            if (Errs.get(k).length() != 0) 
            {
              // The device's own timing item is the preferred error target; then the resource
              // owner; for AD prescalers the device owner; and finally this CPU component itself.
              if (search(Errs.getName((k)), ij)) 
              {
                ErrItem = FDevices.a[ij.i].a[ij.j].getTimingItem();
              } else 
              {
                ErrItem = null;
              }
              if (ErrItem == null) 
              {
                ErrItem = getResOwnerItem(Errs.getName(k));
              } 
              if (ErrItem == null) 
              {
                if (getResAttr(Errs.getName(k)).contains(TAnyDevice.TCPUDevices.d_ADconverterPrescaler)) 
                {
                  // The result of search is ignored here; ij keeps whatever the last successful
                  // search left in it.
                  search(Errs.getName(k), ij);
                  ErrItem = FDevices.a[ij.i].a[ij.j].getOwner(true);
                }
                if (ErrItem == null) 
                {
                  ErrBean = this;
                }
              }
              if (ErrBean == null) {
                ErrBean = Beans.getBeanFromItem(ErrItem);
              }
              if (ErrBean != null) {
                ErrBean.addResError(
                  PEtypes.TErrorType.errTIMING,
                  Errs.getName(k),
                  "Timing setting failed" + inCurSpeedModeNameInfo() + " - " + Errs.getValue(k),
                  bn
                );
              }

            } 
          } //for all Errs

          if (Errs.count() > 0) {
            // disableTiming resets PrescVal as well, so it is saved and restored; later code can
            // still read the chosen prescaler value.
            WasSysPrescVal = FSystemPresc.PrescVal;
            FSystemPresc.disableTiming();              //drop the timing results of the prescaler
            FSystemPresc.PrescVal = WasSysPrescVal;      //but keep its prescaler value
          } else {
            Result = true;
          }
        }
        finally
        {
          if( Errs != null )
          {
            Errs.Destroy();
          }
          // ij is always created before the try, so no null check is needed here, unlike Errs.
          ij.Destroy();
        }
      } else
      { //check the devices allocated to the "PWMshared" category
      
        PWMSharedCounters = getRes(TAnyDevice.CPU_DEVICES_TimerCounter_PWMshared, TAnyDevice.EMPTY_DEVICE,null);
        ij = new TInt4WijVar();
        t = new TTimingDefinitions();
        td = new TTimingDefinitions();        
        try
        {
          allE = false;
          for(x = 0;x < PWMSharedCounters.count();x++) 
          {
            search(PWMSharedCounters.get(x), ij);
            // Valid indices are field 2..fields and position 1..FLens[field]; an out-of-range hit
            // ends the scan of all remaining shared counters, not just this one.
            if ((ij.i < 2) || (ij.i > fields) || (ij.j == 0) || (ij.j > FLens.a[ij.i])) 
            {
              break;   //must be, elsewhere someone did bad 
            }
            CCFs = getChilds(PWMSharedCounters.get(x), TAnyDevice.CPU_DEVICES_TimerCompare_PWM, TAnyDevice.EMPTY_DEVICE, null);           
            try
            {
              wasE = false;
              bn.setLength(0);
              PWM_Compare = "";
              i = 0;
              ErrBean = null;
              while(i < CCFs.count()) 
              {  //(0..CCFs->Count-1)
                // The first child channel whose actual timing is Kind 4096 becomes the reference;
                // td keeps its timing for the comparisons below.
                if (true == getActualTiming2(CCFs.get(i), td)) 
                {
                  if (td.Kind == 4096)
                  {
                    if (search(CCFs.get(i), ij)) 
                    {
                      ErrItem = FDevices.a[ij.i].a[ij.j].getOwner(true);
                      if (ErrItem != null)
                      {
                        ErrBean = Beans.getBeanFromItem(ErrItem);
                        if (ErrBean != null) 
                        {
                          bn.setLength(0);
                          bn.append( ErrBean.getCompName());
                        }
                      } //ErrItem
                      PWM_Compare = CCFs.get(i);
                      s.setLength(0);
                      s.append(PWM_Compare);
                    }
                    break;
                  }
                } 
                i++;
              }
              if (PWM_Compare.length() != 0)
              { //if also some PWM allocated, test for error
                if( CCFs != null ) 
                  CCFs.Destroy();
                // The child list is fetched again before the comparison pass and the old one
                // destroyed, so each pass works on its own list.
                CCFs = getChilds(PWMSharedCounters.get(x), TAnyDevice.CPU_DEVICES_TimerCompare_PWM,TAnyDevice.EMPTY_DEVICE, null);
                
                for(i = 0; i < CCFs.count(); i++)
                { 
                  // Two PWM channels conflict when the second also runs as Kind 4096 but differs
                  // in prescaler or counter value at item 1. For example, Presc 2 against Presc 4
                  // on the same counter is a conflict.
                  if ((!PWM_Compare.contentEquals(CCFs.get(i))) &&
                      ((getActualTiming2(CCFs.get(i), t) == true)) && //there is mutual condition
                      (t.Kind == 4096) && 
                      ((td.Presc[1] != t.Presc[1]) || (td.Ctr[1] != t.Ctr[1])
                     ))
                  {
                      wasE = true;
                      // The reference channel gets its error and loses its timing only once,
                      // because ErrBean is set to null at the end of the first conflict.
                      if (ErrBean != null) 
                      {
                        wasE = true;
                        ErrBean.addResError(
                          PEtypes.TErrorType.errTIMING,
                          s.toString(),
                          "Period must be same for all PWM channels of the counter " + PWMSharedCounters.get(x),bn
                        );
                        if (!search( PWM_Compare, ij ))
                          break;
                        FDevices.a[ij.i].a[ij.j].disableTiming();   //de-clock the error definitely
                      } 
                      if (!search( CCFs.get(i), ij ))
                        break;
                      // s gathers all conflicting channel names, comma separated, for the summary
                      // message; bn gathers their component names.
                      s.append(',');
                      s.append(CCFs.get(i));
                      ErrItem = FDevices.a[ij.i].a[ij.j].getOwner(true);
                      if (ErrItem != null) 
                      {
                        ErrBean = Beans.getBeanFromItem(ErrItem);
                        if (ErrBean != null) 
                        {
                          if (bn.length() != 0) 
                          {
                            bn.append(", ");
                            bn.append(ErrBean.getCompName());
                          } 
                          else 
                          {
                            bn.setLength(0);
                            bn.append(ErrBean.getCompName());
                          }
                        ErrBean.addResError(
                          PEtypes.TErrorType.errTIMING,
                          CCFs.get(i),
                          "Period must be same for all PWM channels of the counter " + PWMSharedCounters.get(x),
                          bn
                        );
                        }
                      }
                      FDevices.a[ij.i].a[ij.j].disableTiming();   //de-clock the error definitely, unable to optimally program
                      ErrBean = null;   //only once
                  }
                }
                
              }
              
              if (wasE)   //set some error for whole Generator complex
              { 
                StringBuilder tmpStr = 
                      new StringBuilder("Following FDevices mutually block their timing settings: " + s);
                s.setLength(0);
                s.append( tmpStr );
                if( bn.length() != 0 )
                {
                  s.append(" [in component(s): ");
                  s.append(bn);
                  s.append(']');
                }
                peSts.ErrAdapter.addOwnerError(1,
                                  "Timing settings",
                                  s + inCurSpeedModeNameInfo()
                                );
              }

              if (wasE)
              { 
                // One conflicting counter is enough to skip the no-clock check below and disable
                // the system prescaler's timing.
                allE = true; ///if something in marked as 'time out', then stop whole Generator
              }
              
            }
            finally
            {
              if(CCFs != null)
              {
                CCFs.Destroy();
              }
            }
          }
        } //some PWMshared
        finally
        {
          if( PWMSharedCounters != null )
            PWMSharedCounters.Destroy();
          ij.Destroy();
          t.Destroy();
          td.Destroy();
        }
       
       
        if ( allE == false) 
        {
          Result = true;
          // A field is scanned only when its first entry exists, is not a pin or pin signal, and
          // is a timing device; the first entry stands for the whole field.
          for(i = 1;i <= fields;i++)
          { //for all fields 
            if ((FLens.a[i] > 0) &&      //field len > 0
              (FDevices.a[i].a[1] != null )&& //there is not empty resource  
              FDevices.a[i].a[1].doesNotContain(TAnyDevice.CPU_DEVICES_Pin) &&    //skip pins
              FDevices.a[i].a[1].doesNotContain(TAnyDevice.CPU_DEVICES_PinSignal) && 
              !FDevices.a[i].a[1].doesNotContain(TAnyDevice.CPU_DEVICES_TIMING_DEVICE) 
            )
            {
              for(j = 1;j <= FLens.a[i];j++) 
              {
               TDevHierarchy device = FDevices.a[i].a[j];
               // An unusable device whose timing status is not OK is reported only if at least one
               // of its items has its clock configuration enabled in the current speed mode.
               if (!device.usable())
                 if( !(( device.timingStatusOK() )) )
                 {
                    TTimingDefinitions wantedTiming = null;
                    if( device instanceof TCCFDevice )
                    {
                      wantedTiming = ((TCCFDevice)device).WantedTiming;
                    } 
                    else 
                    if( device instanceof TSerialDevice)
                    {
                      wantedTiming = ((TSerialDevice)device).WantedTiming;
                    }
                    else
                    if( device instanceof TADModeDevice )
                    {
                      wantedTiming = ((TADModeDevice)device).WantedTiming;
                    }
                    else
                    if( device instanceof TSimpleTimingDevice )
                    {
                      wantedTiming = ((TSimpleTimingDevice)device).WantedTiming;
                    }
                    else
                    {
                      device.timingStatusOK();
                      // Reached only by a device type not listed above; with assertions off,
                      // wantedTiming stays null and nothing is reported.
                      assert false;
                    }
                    
                    boolean anyClkEnabled = false;
                    if( (wantedTiming != null) && (wantedTiming.Kind != 1) )
                    {
                      for( int modeind=1; modeind <= wantedTiming.NumItems; modeind++ )
                      {
                        if( wantedTiming.isClockConfigurationEnabled(modeind, peSts.SpeedMode) )
                        { 
                          anyClkEnabled = true;
                          break;   //any of mode can be enabled
                        }
                      }
                    }
                    if( anyClkEnabled )
                    { 
                      Result = false;
                      s.setLength(0);
                      s.append( getDevName(i, j) );
                      Reasons = getDisabledClockReasons(s.toString());  
                      s.insert(0, Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_NO_CLOCK));
                      if( (Reasons != null) && (Reasons.count() > 0) )
                      {
                        // Reason lines are joined with spaces so the message stays on one line.
                        String reasonStr = Utils_Text.stringReplaceAll(Reasons.getTextStr(), "\r\n", " ").trim();
                        if( reasonStr.length() > 0 )
                        {
                          s.append(" (");
                          s.append( reasonStr );
                          s.append(")");
                        }
                      }  
                      if( Reasons != null )
                      { 
                        Reasons.Destroy();
                      }
                      bn.setLength(0);
                      ErrItem = FDevices.a[i].a[j].getOwner(true);
                      if (ErrItem != null) 
                      {
                        ErrBean = Beans.getBeanFromItem( ErrItem );
                        if (ErrBean != null) 
                        {
                          bn.setLength(0);
                          bn.append(ErrBean.getCompName());
                          ErrBean.addResError(
                            PEtypes.TErrorType.errTIMING,
                            getDevName(i, j),
                            s + inCurSpeedModeNameInfo(),
                            bn
                          );
                        }
                      } 
                    } 
                 }
              } 
            } 
          } 
        } 
        else {
          FSystemPresc.disableTiming();
          Result = false;
        }
      }
    }

      return(Result);
    } 
}
