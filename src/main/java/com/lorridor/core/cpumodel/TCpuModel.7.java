package com.lorridor.core.cpumodel;

import com.lorridor.core.cpu.TCpuWithXmlInterface;
import com.lorridor.core.pe.TInt4WijVar;
import com.lorridor.runtime.classes.TListEnumerator;
import com.lorridor.runtime.system.SysUtils;
import java.util.Set;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

/**
 * Device model holding the device table FDevices, indexed as FDevices.a[i].a[j], and the system
 * prescaler used to enumerate timing variants.
 */
public class TCpuModel extends TCpuWithXmlInterface
{
  public TPrescalerDevice FSystemPresc;
  public TDevField FDevices;                      
  /**
   * Detaches target from the clock consumers of source. Both names must resolve to a row of at
   * least 2 and a nonzero column, source must be a compare or free timer, and target must be a
   * timer, serial, watchdog or simple timing device; otherwise nothing changes.
   */
  @Override
  public void releaseForeignClock(String target, String source)
{
  /*RemoveConsumer*/
  TTimingDefinitions tmpTD = null;                                 /*temporary timingDefinitions*/
  TSerialDevice tmpS = null;                                       /*temporary serial Device*/
  TSimpleTimingDevice tmpU = null;                                 /*temporary simple timing device*/
  TListEnumerator le = null;
  int k = 0;
  TInt4WijVar ij1 = new TInt4WijVar();
  TInt4WijVar ij2 = new TInt4WijVar();
  search(target, ij1);
  search(source, ij2);
  if ((ij1.i < 2) || (ij1.j == 0))
  {
    ij1.Destroy();
    ij2.Destroy();
    return;
  }
  if ((ij2.i < 2) || (ij2.j == 0))
  {
    ij1.Destroy();
    ij2.Destroy();
    return;
  }
  if (!(FDevices.a[ij2.i].a[ij2.j].contains(
    TAnyDevice.CPU_DEVICES_TimerCompare)) && 
    !(FDevices.a[ij2.i].a[ij2.j].contains(TAnyDevice.CPU_DEVICES_TimerFree)))
  {
    ij1.Destroy();
    ij2.Destroy();
    return;
  }
  if (!(FDevices.a[ij1.i].a[ij1.j].contains(
    TAnyDevice.CPU_DEVICES_TimerCompare)) && 
    !(FDevices.a[ij1.i].a[ij1.j].contains(
    TAnyDevice.CPU_DEVICES_TimerCapture)) && 
    !(FDevices.a[ij1.i].a[ij1.j].contains(TAnyDevice.CPU_DEVICES_Serial)) && 
    !(FDevices.a[ij1.i].a[ij1.j].contains(
    TAnyDevice.CPU_DEVICES_TimerFree)) && 
    !(FDevices.a[ij1.i].a[ij1.j].contains(
    TAnyDevice.CPU_DEVICES_WatchdogControl)) && 
      
    !(FDevices.a[ij1.i].a[ij1.j] instanceof  TSimpleTimingDevice))
  {
    ij1.Destroy();
    ij2.Destroy();
    return;
  }
    // The source is cast to TCCFDevice without an instanceof check, so a compare or free timer
    // here must be a TCCFDevice or the cast throws.
    TCCFDevice  tmpCCF = (TCCFDevice) FDevices.a[ij2.i].a[ij2.j];
  //Consumers
  if (tmpCCF.clockConsumers == null)
  {
    if (tmpCCF.clockDefs != null)
    {
      le = tmpCCF.clockDefs.getEnumerator();
      while(le.moveNext())
      {
        tmpTD = (TTimingDefinitions)le.getCurrent();
        if (tmpTD != null)
          tmpTD.Destroy();
      }
      le = null;
      if (tmpCCF.clockDefs != null)
        tmpCCF.clockDefs.Destroy();
      tmpCCF.clockDefs = null;      
    };
    ij1.Destroy();
    ij2.Destroy();
    return;
  }
  if (tmpCCF.clockDefs == null)
  {
    if (tmpCCF.clockConsumers != null)
      tmpCCF.clockConsumers.Destroy();
    tmpCCF.clockConsumers = null;
    ij1.Destroy();
    ij2.Destroy();
    return;
  }
  k = 0;
  // Finds the position of target among the consumers. If it is absent, k ends equal to count() and
  // the call returns unchanged.
  le = tmpCCF.clockConsumers.getEnumerator();
  while(le.moveNext())
  {
    if ((TDevHierarchy)le.getCurrent() == FDevices.a[ij1.i].a[ij1.j])
      break;
    k++;
  }
  le = null;
  if (k >= tmpCCF.clockConsumers.count())
  {
    ij1.Destroy();
    ij2.Destroy();
    return;
  }
  // The same index is removed from both lists, which keeps consumer k paired with definition k.
  tmpCCF.clockConsumers.delete(k);
  tmpCCF.clockDefs.delete(k);
  // recompute the source's timing from the remaining definitions
  tmpCCF.WantedTiming.SubKind = 131072;
  tmpCCF.constClockPresc = 0;
  tmpCCF.constClockCom = 0;
  
  // Rebuilds the source's constant clock from the remaining definitions. When several definitions
  // have Kind 262144, the last nonzero Prescaler and Presc[1] seen win.
  le = tmpCCF.clockDefs.getEnumerator();
  while(le.moveNext())
  {
    if(((TTimingDefinitions)le.getCurrent()).Kind == 
                                      262144)
    {
      tmpCCF.WantedTiming.SubKind = 
                             262144;
      if(((TTimingDefinitions)le.getCurrent()).Prescaler != 0L)
      {
        tmpCCF.constClockPresc = ((TTimingDefinitions)le.getCurrent()).Prescaler;
      }
      if(((TTimingDefinitions)le.getCurrent()).Presc[1] != 0L)
      {
        tmpCCF.constClockCom = ((TTimingDefinitions)le.getCurrent()).Presc[1];
      }

    }
  }
  le = null;

  // With the last consumer gone the list is released and set to null, so later code can test for
  // null instead of emptiness.
  if (tmpCCF.clockConsumers.count() == 0)
  {
    SysUtils.DestroyNotNil(tmpCCF.clockConsumers);
    tmpCCF.clockConsumers = null;
  }
  // The loop below runs over an empty list, so only the list objects themselves are released here.
  if (tmpCCF.clockDefs.count() == 0)
  {
      le = tmpCCF.clockDefs.getEnumerator();
      while(le.moveNext())
      {
        tmpTD = (TTimingDefinitions)le.getCurrent();
        SysUtils.DestroyNotNil(tmpTD);
        tmpTD = null;
      }
      le = null;
      tmpCCF.clockDefs.Destroy();
      tmpCCF.clockDefs = null;
      SysUtils.DestroyNotNil(tmpCCF.clockConsumers);
      tmpCCF.clockConsumers = null;

  }
  // With no definitions left, the source returns to its default timing kinds and stops passing a
  // clock through.
  if (tmpCCF.clockDefs == null)
  {
    if (tmpCCF.WantedTiming.Kind == 524288)
       tmpCCF.WantedTiming.Kind = 1;
    tmpCCF.WantedTiming.SubKind = 1;
    tmpCCF.JustPassingClock = false;
  }    
  // Releases the target's own dependency. Serial and simple timing targets drop SubKind 65536 back
  // to 1; any other target is treated as a TCCFDevice.
  if (FDevices.a[ij1.i].a[ij1.j].contains(
    TAnyDevice.CPU_DEVICES_Serial))
  {
    tmpS = (TSerialDevice) FDevices.a[ij1.i].a[
      ij1.j];

    
    if (tmpS.WantedTiming.SubKind ==
              65536)
       tmpS.WantedTiming.SubKind = 1;
  }
  else if(FDevices.a[ij1.i].a[ij1.j]
                       instanceof TSimpleTimingDevice)
  {
    tmpU = (TSimpleTimingDevice) FDevices.a[ij1.i].a[ij1.j];
    if (tmpU.WantedTiming.SubKind ==
              65536)
       tmpU.WantedTiming.SubKind = 1;
       }
  else
  {
    tmpCCF = (TCCFDevice) FDevices.a[ij1.i].a[ij1.j];
    // 0x10001 tests both bit 0 and bit 16 of SubKind.
    if ((tmpCCF.WantedTiming.SubKind & 0x10001) != 0)
       tmpCCF.WantedTiming.SubKind = 1;
    else
       tmpCCF.JustPassingClock = false;
  }
  ij1.Destroy();
   ij2.Destroy();
}
  /**
   * Lists the timing variants ResName could reach through the system prescaler when Presc is
   * forced. It returns null for an unknown name, for a class set it cannot handle, or for more
   * than one class.
   */
  @Override
  public TPBoundariesArray getTimingVariants(String ResName, 
                  long MinCount, 
                  long MaxCount, 
                  Set<TAnyDevice.TCPUDevices> Cls, 
                        int Presc)
{
  TPBoundariesArray Result = null;                         
  TTimerDevice TmpTmr = null;
  TInt4WijVar ij = new TInt4WijVar();
  TSimpleTimingDevice tmpSimpleTimingDev = null;
  long pbackup = 0;

  Result = null;
  if (!searchDev(ResName, ij))
  {
     ij.Destroy();
     return Result;
  }
  // filter the requested device classes first
  if (Cls.isEmpty())
  {
    // without any class only a simple timing device qualifies
    if(!(FDevices.a[ij.i].a[ij.j]
                       instanceof TSimpleTimingDevice))
    {
      ij.Destroy();
      return Result;
    }
  }
  else 
    if (!(TAnyDevice.CPU_DEVICES_TimerCompare_TimerCapture_TimerCounter_TimerFree_Serial_ADconverterPrescaler_PWM.containsAll(Cls)) || 
      TAnyDevice.isIntersectEmpty(Cls, TAnyDevice.CPU_DEVICES_TimerCompare_TimerCapture_TimerCounter_TimerFree_Serial_ADconverterPrescaler_PWM)
    )
    {
      ij.Destroy();
      return Result;
    }
  // at most one device class may be requested
  boolean log = false;
  if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerCapture))
    log = true;
  if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerCompare))
  {
    if (log)
    {
        ij.Destroy();
        return Result;
    }
    log = true;
  }
  if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerCounter))
  {
    if (log)
    {
        ij.Destroy();
        return Result;
    }
    log = true;
  }
  if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerFree))
  {
    if (log)
    {
        ij.Destroy();
        return Result;
    }
    log = true;
  }
  if (Cls.contains(TAnyDevice.TCPUDevices.d_PWM))
  {
    if (log)
    {
        ij.Destroy();
        return Result;
    }
    log = true;
  }
  if (Cls.contains(TAnyDevice.TCPUDevices.d_Serial))
  {
    if (log)
    {
        ij.Destroy();
        return Result;
    }
    log = true;
  }
  if (Cls.contains(TAnyDevice.TCPUDevices.d_ADconverterPrescaler))
  {
    if (log)
    {
        ij.Destroy();
        return Result;
    }
    log = true;
  }
  if (! log && ! Cls.isEmpty())
  {
    ij.Destroy();
    return Result;
  } 
  // A device lacking the requested class is still accepted when TimerCompare is asked of a
  // watchdog control device.
  if ((!(FDevices.a[ij.i].a[ij.j].contains(Cls)))
    && (
    (!Cls.contains(TAnyDevice.TCPUDevices.d_TimerCompare))
    || (!(FDevices.a[ij.i].a[ij.j].contains(
    TAnyDevice.CPU_DEVICES_WatchdogControl))
    )
    )
    )
  {
    ij.Destroy();
    return Result;
  }  //could be a watchdog
  // getInternalClock() is scaled by 1e6, so the result is in Hz when the internal clock is given
  // in MHz. For example, 8 becomes 8e6.
  double clock = getInternalClock() *  1e6;
  boolean AnyDevConnected = true;
  if(FDevices.a[ij.i].a[ij.j]
                       instanceof TSimpleTimingDevice)
  {
    // evaluate with the requested prescaler, then restore it
    tmpSimpleTimingDev = ((TSimpleTimingDevice)FDevices.a[ij.i].a[ij.j]);
    // The device's own prescaler is changed only for the duration of the query. It must be
    // restored before returning, or the model stays altered.
    pbackup = tmpSimpleTimingDev.WantedTiming.Prescaler;
    tmpSimpleTimingDev.WantedTiming.Prescaler = Presc;
    SYSTEM_PBOOLEAN connectedFlag = new SYSTEM_PBOOLEAN(AnyDevConnected);
    Result = FSystemPresc.getTimingPossibilities(
                                             null,
                                             ij.i, 
                                             ij.j, 
                                             clock, 
                                             1d, 
                                             MinCount, 
                                             MaxCount, 
                                             /*var*/ connectedFlag,
                                             1.0);        
    AnyDevConnected = connectedFlag.val;
    tmpSimpleTimingDev.WantedTiming.Prescaler = pbackup;
  }
  else if (TAnyDevice.CPU_DEVICES_TimerCompare_TimerCapture_TimerFree_PWM.containsAll(Cls))
  {
    TCCFDevice  tmpCCF = (TCCFDevice) FDevices.a[ij.i].a[ij.j];
    // A compare, capture, free or PWM channel needs a parent timer counter, and without one no
    // variants are produced.
    TmpTmr = (TTimerDevice) tmpCCF.getSuchFather(
      TAnyDevice.CPU_DEVICES_TimerCounter);
    if (TmpTmr == null)
    {
      ij.Destroy();
      return Result;
    }
    int backup = tmpCCF.active;
    pbackup = tmpCCF.WantedTiming.Prescaler;
    int WasKind = tmpCCF.WantedTiming.Kind;
        
    // active is switched to the channel mode that matches the class: capture 1, compare 2, free or
    // PWM 4. PWM also temporarily sets Kind to 4096. All three fields are restored after the
    // query.
    if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerCapture))
      tmpCCF.active = 1;
    else if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerCompare))
      tmpCCF.active = 2   ;
    else if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerFree) ||
               Cls.contains(TAnyDevice.TCPUDevices.d_PWM) )
    {
      tmpCCF.active = 4;
      if (Cls.contains(TAnyDevice.TCPUDevices.d_PWM))
        tmpCCF.WantedTiming.Kind = 4096;                          
    }
    tmpCCF.WantedTiming.Prescaler = Presc;
    SYSTEM_PBOOLEAN connectedFlag = new SYSTEM_PBOOLEAN(AnyDevConnected);
    Result = FSystemPresc.getTimingPossibilities(
                                             null, 
                                             ij.i, 
                                             ij.j, 
                                             clock, 
                                             1d, 
                                             MinCount, 
                                             MaxCount, 
                                             /*var*/ connectedFlag,
                                             1.0);
    AnyDevConnected = connectedFlag.val;                                                           
    tmpCCF.active = backup;
    tmpCCF.WantedTiming.Prescaler = pbackup;
    tmpCCF.WantedTiming.Kind = WasKind;
  } 
  else if (TAnyDevice.CPU_DEVICES_Serial_ADconverterPrescaler.
                                                       containsAll(Cls))
  {
    SYSTEM_PBOOLEAN connectedFlag = new SYSTEM_PBOOLEAN(AnyDevConnected);
    Result = FSystemPresc.getTimingPossibilities(
                                                 null, 
                                                 ij.i, 
                                                 ij.j, 
                                                 clock, 
                                                 1d, 
                                                 MinCount, 
                                                 MaxCount, 
                                                 /*var*/ connectedFlag,
                                                 1.0);        
    AnyDevConnected = connectedFlag.val;                                                           
  }
  else if ((TAnyDevice.CPU_DEVICES_TimerCounter).
                                         containsAll(Cls))
  {
    TmpTmr = (TTimerDevice) FDevices.a[ij.i].a[ij.j];
    
    // evaluate with the requested prescaler, then restore it
    pbackup = TmpTmr.WantedTiming.Prescaler;
    TmpTmr.WantedTiming.Prescaler = Presc;
    SYSTEM_PBOOLEAN connectedFlag = new SYSTEM_PBOOLEAN(AnyDevConnected);
    Result = FSystemPresc.getTimingPossibilities(
                                             null,
                                             ij.i, 
                                             ij.j, 
                                             clock, 1d, 
                                             MinCount, 
                                             MaxCount, 
                                             /*var*/ connectedFlag,
                                             1.0);
    AnyDevConnected = connectedFlag.val;
    TmpTmr.WantedTiming.Prescaler = pbackup;

  }
  // Returns null when no branch matched, for example when the device check passed but Cls fits
  // none of the groups.
  ij.Destroy();
  return Result;
}

  /**
   * Like getTimingVariants, but asks the device itself for variants, passes Pres in place of 1,
   * and forces no prescaler. A TimerCounter class fails the filter here.
   */
  @Override
  public TPBoundariesArray getTargetTimingVariants(
        String ResName, 
        Set<TAnyDevice.TCPUDevices> Cls, 
        double Pres, 
        long MinCount, 
        long MaxCount)
{
  TPBoundariesArray Result = null;                         
  TCCFDevice tmpCCF = null;
  TTimerDevice tmpT = null;
  TInt4WijVar ij = new TInt4WijVar();
  Result = null;
  if (!searchDev(ResName, ij))
  {
     ij.Destroy();
     return Result;
  }
  // filter the requested device classes first
  if (Cls.isEmpty())
  {
        // without any class only a simple timing device qualifies
    if(!(FDevices.a[ij.i].a[ij.j]
                       instanceof TSimpleTimingDevice))
    {
      ij.Destroy();
      return Result;
    }
  }
  else 
    if 
(!(TAnyDevice.CPU_DEVICES_TimerCompare_TimerCapture_TimerFree_Serial_ADconverterPrescaler_PWM.containsAll(Cls)) || 
      TAnyDevice.isIntersectEmpty(Cls, TAnyDevice.CPU_DEVICES_TimerCompare_TimerCapture_TimerFree_Serial_ADconverterPrescaler_PWM)
    )
    {
      ij.Destroy();
      return Result;
    }
  // at most one device class may be requested
  boolean log = false;
  if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerCapture))
    log = true;
  if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerCompare))
  {
    if (log)
    {
        ij.Destroy();
        return Result;
    }
    log = true;
  }
  if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerFree))
  {
    if (log)
    {
        ij.Destroy();
        return Result;
    }
    log = true;
  }
  if (Cls.contains(TAnyDevice.TCPUDevices.d_PWM))
  {
    if (log)
    {
        ij.Destroy();
        return Result;
    }
    log = true;
  }
  if (Cls.contains(TAnyDevice.TCPUDevices.d_Serial))
  {
    if (log)
    {
        ij.Destroy();
        return Result;
    }
    log = true;
  }
  if (Cls.contains(TAnyDevice.TCPUDevices.d_ADconverterPrescaler))
  {
    if (log)
    {
        ij.Destroy();
        return Result;
    }
    log = true;
  }
  if (! log && ! Cls.isEmpty())
  {
    ij.Destroy();
    return Result;
  } 
  if ((!(FDevices.a[ij.i].a[ij.j].contains(Cls)))
    && (
    (!Cls.contains(TAnyDevice.TCPUDevices.d_TimerCompare))
    || (!(FDevices.a[ij.i].a[ij.j].contains(
    TAnyDevice.CPU_DEVICES_WatchdogControl))
    )
    )
    )
  {
    ij.Destroy();
    return Result;
  }  //could be a watchdog
  double clock = getInternalClock() * 1e6;
  // The initial connected flag is false here but true in getTimingVariants. The flag value
  // returned by the query is not used afterwards in either method.
  boolean AnyDevConnected = false;
  if(FDevices.a[ij.i].a[ij.j]
                       instanceof TSimpleTimingDevice)
  {
    SYSTEM_PBOOLEAN connectedFlag = new SYSTEM_PBOOLEAN(AnyDevConnected);
    Result = FDevices.a[ij.i].a[ij.j].getTimingPossibilities(
          null, 
          ij.i, 
          ij.j, 
          clock, 
          Pres, 
          MinCount,
          MaxCount,
          /*var*/ connectedFlag,
          1.0);
    AnyDevConnected = connectedFlag.val;
  }
  else if (TAnyDevice.CPU_DEVICES_TimerCompare_TimerCapture_TimerFree_PWM.
                                         containsAll(Cls))
  {
    tmpCCF = (TCCFDevice)  FDevices.a[ij.i].a[ij.j];
    tmpT = (TTimerDevice) tmpCCF.getSuchFather(
      TAnyDevice.CPU_DEVICES_TimerCounter);
    if (tmpT == null)
    {
        ij.Destroy();
        return Result;
    }
    int backup = tmpCCF.active;
    long pbackup = tmpCCF.WantedTiming.Prescaler;
    if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerCapture))
      tmpCCF.active = 1;
    else if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerCompare))
      tmpCCF.active = 2   ;
    else if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerFree) ||
               Cls.contains(TAnyDevice.TCPUDevices.d_PWM) )
      tmpCCF.active = 4;
    // The prescaler is cleared to 0 for the query and then restored together with active. Kind is
    // not changed in this variant.
    tmpCCF.WantedTiming.Prescaler = 0;
    SYSTEM_PBOOLEAN connectedFlag = new SYSTEM_PBOOLEAN(AnyDevConnected);
    Result = FDevices.a[ij.i].a[ij.j].getTimingPossibilities(
                                   null, 
                                   ij.i, 
                                   ij.j, 
                                   clock, 
                                   Pres, 
                                   MinCount, 
                                   MaxCount,
                                   /*var*/ connectedFlag,
                                   1.0); 
    AnyDevConnected = connectedFlag.val;                        
    tmpCCF.active = backup;
    tmpCCF.WantedTiming.Prescaler = pbackup;
  } 
  else if (TAnyDevice.CPU_DEVICES_Serial_ADconverterPrescaler.
                                                   containsAll(Cls))
  {
    SYSTEM_PBOOLEAN connectedFlag = new SYSTEM_PBOOLEAN(AnyDevConnected);
    Result = FDevices.a[ij.i].a[ij.j].getTimingPossibilities(
                                                 null, 
                                                 ij.i, 
                                                 ij.j, 
                                                 clock, 
                                                 Pres, 
                                                 MinCount, 
                                                 MaxCount,
                                                 /*var*/ connectedFlag,
                                                 1.0);    
    AnyDevConnected = connectedFlag.val;                                                         
  }
  ij.Destroy();
  return Result;
}
}
