package com.lorridor.core.cpu;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.cpumodel.pinsmodel.IPinModel;
import com.lorridor.core.cpumodel.pinsmodel.IPinSignal;
import com.lorridor.core.cpumodel.pinsmodel.IPinsModel;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TCompntList;
import com.lorridor.core.inspector.items.TCpuSpeedModeItem;
import com.lorridor.core.inspector.items.TPortItem;
import com.lorridor.core.macrolanguage.ScriptRunReason_SpecialSymbol;
import com.lorridor.runtime.classes.HashPExMap;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public abstract class TCpu extends TCompnt implements IPeripheralsModel {

  @NonNull
  public String getDestCompiler() {
    return compilerName;
  }
  
  /**
   * Does nothing when the name is unchanged. An unknown name beeps and leaves compilerName as it
   * was.
   */
  public void setDestCompiler(String Compiler) {
    if (!compilerName.equals(Compiler)) {
    	
      // Overwritten before the lookup result is checked. On a miss it is restored from
      // compilerName below.
      DestCompilerDesc =  PE_Compiler.findCompilerByDescr(Compiler);
      if (DestCompilerDesc != null) { //Compiler found in the list
        // compilerName stores the descriptor's id description, not the argument. An alias of the
        // current compiler therefore reloads nothing.
        if (!compilerName.equals(DestCompilerDesc.getIdDescription())) {
          compilerName = DestCompilerDesc.getIdDescription();
          // The old property list is destroyed before the new one is loaded. Nothing may keep a
          // reference to it across this call.
          SysUtils.DestroyNotNil(CompilerProperties);
          CompilerProperties = null;
          CompilerProperties = (TCompntList) PE_Compiler.loadCompilerProperties(this, DestCompilerDesc.defineSym, peSts, this);

          // An empty or missing property list skips the defines update and the chg scripts.
          if (CompilerProperties != null && CompilerProperties.getCount() > 0) {
            FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
            if (peSts.TgtCpu == this) { //if there is assigned target Cpu than update project global defines
              peSts.Project.applySelectedCompilerIntoProject();
              peSts.Project.updateGlobalDefines(false);
            }
      
            //call chg script to update compiler properties
            {
            	// Both script runs below could change wasChgExecuted. Its value is saved here and
            	// restored after them, so they do not count as a normal chg run.
            	boolean push_wasChgExecuted = wasChgExecuted;
            	
                // The first run passes the _CompilerInitialization reason. The second run, with no
                // reason, follows it against the same file.
                do_runChgScript(new ScriptRunReason_SpecialSymbol("_CompilerInitialization"),
                                false, "Config\\Compiler\\" + DestCompilerDesc.defineSym + "." +
                                "chg", getDestCompiler());
                
                do_runChgScript(null, false,
                                "Config\\Compiler\\" + DestCompilerDesc.defineSym + "." +
                                "chg", getDestCompiler());
                wasChgExecuted = push_wasChgExecuted;
            }
            // Skipped while the project loads.
            if (!peSts.Project.ProjectLoading) CompilerProperties.checkGlobalValues(true, false);
          }
        }

        // The global descriptor follows this CPU only when it is the target CPU. This also happens
        // when the compiler name itself did not change.
        if (peSts.TgtCpu == this)
          peSts.DestCompilerDesc = DestCompilerDesc;
      } else {
        Insp.errorBeep(peSts);
        // Resyncs the descriptor with the name that stays in effect.
        DestCompilerDesc = PE_Compiler.findCompilerByDescr(compilerName);
      }
    }
  }

  @Override
  public void checkGlobalValues(boolean AutoChange, boolean LoadingEnabled) {
	      super.checkGlobalValues(AutoChange, LoadingEnabled);
	      if (CompilerProperties != null) CompilerProperties.checkGlobalValues(AutoChange, LoadingEnabled);
	    }
  

  @NonNull
  private String compilerName = "";

  
  private HashPExMap<Set<String>> fSpecRegsNamesHash; 
 

  private Map<String,TStringList> fADpinsHash; 
   
  
 
  public TCompntList CompilerProperties;
 
  public TCompilerDesc DestCompilerDesc;
  
 public TCpuSpeedModeItem[] oldSpeedModes_MainPrescalerItems;//  [Low..Super]
  public TStringList SharedDevs;

  protected double FActualClock;
  protected double FActualClockLow;

  
  /**
   * Must be paired with finalizeResChangingTransaction. The depth is raised before the pins and
   * property models open their transactions, so hint reads see a non-zero depth for the whole
   * span.
   */
  public void startResChangingTransaction(boolean firstTransaction)
  {
    synchronized (peripheralChangingTransactionMutex) {
      peripheralChangingTransactionMutex.val ++;
      IPinsModel pins_Model = getPinsModelIfLoaded();
      if (pins_Model != null)
        pins_Model.beginTransaction(firstTransaction);

      startPropertyModelTransaction(firstTransaction);
    }
  }

  public void startPropertyModelTransaction(boolean firstTransaction)
  {
    IPropertyModel propModel = getPropertyModel();
    if (propModel != null)
      propModel.beginTransaction(firstTransaction);
  }


  public void finalizePropertyModelTransaction()
  {
    // Reads the field directly, so only a property model that already exists is ended.
    IPropertyModel propModel = propertyModel;
    if (propModel != null)
      propModel.endTransaction();
  }

  /**
   * Unwinds in reverse order of startResChangingTransaction: pins model, then property model, then
   * the depth. The depth is lowered last.
   */
  public void finalizeResChangingTransaction()
  {
    synchronized (peripheralChangingTransactionMutex) {
      IPinsModel pins_Model = getPinsModelIfLoaded();
      if (pins_Model != null)
        pins_Model.endTransaction();

      finalizePropertyModelTransaction();

      peripheralChangingTransactionMutex.val --;
    }
  }

  @Nullable
  private IPropertyModel propertyModel = null;
  /**
   * Serves both as the lock for resource-changing transactions and as their nesting depth; the
   * hint code below reads routing only while the depth is 0.
   */
  SYSTEM_PLONGINT peripheralChangingTransactionMutex = new SYSTEM_PLONGINT(0);

  public String getPinHintWithRouting(String pinName) {
	    if (pinName == null)
	      return "";
	    String pinHintStr = getResHint(pinName);
	    IPinsModel pins_Model = getPinsModel();
	    if (pins_Model != null) {
	      {
	    	  // While any transaction is open, routing is skipped and only the plain resource hint
	    	  // is returned.
	    	  synchronized (peripheralChangingTransactionMutex) {
	    		  if (peripheralChangingTransactionMutex.val == 0)
		        	{
		          IPinSignal pinInfo = ((IPinsModel)pins_Model).getPinSigInfo(getDefaultName(pinName));
		          if (pinInfo != null)
		          {
		            IPinSignal.IPeripheralSignal[] prphSignals = pinInfo.getAssignedPinSigRoutingInfo();
		            if (prphSignals != null && prphSignals.length > 0) {
		              // A set, so identical targets are listed once. Iteration order is not the
		              // order of the signals.
		              Set<String> listRoutedTo = new HashSet<String>();
		              for (IPinSignal.IPeripheralSignal sig : prphSignals) {
		                if (sig.getNamePart() != null)
		                  listRoutedTo.add(sig.getNamePart());
		                else
		                  
		                  listRoutedTo.add("peripheral " + sig.getPeripheralInstanceUserText() + ", " + "function " + sig.getPeripheralSignal() + ((sig.getChannel() != null) ? sig.getChannel() : ""));
		                
		              }
		              // The first entry is preceded by ':' and later ones by ';'. For two targets
		              // A and B the hint ends with "\nPin routed to: A; B." (A and B may come in
		              // either order).
		              char pinSeparator = ':';
		              pinHintStr += ("\nPin routed to");
		              for (String routedTo : listRoutedTo) {
		                pinHintStr += (pinSeparator + " ");
		                pinSeparator = ';';
		                
		                pinHintStr += (routedTo);
		                
		              }
		              pinHintStr += ('.');
		            }
		          }//if (pinInfo != null)
	        	} //if (peripheralChangingTransactionMutex.val == 0)
	    		  
	      }
	    }
	    }
	    return pinHintStr;
	  }

	

  /**
   * The flag is restored in finally, so a nested call or an exception leaves the caller's value
   * intact.
   */
  public void unuseAllRes() { //unclick All items in shared devices and clock sources
    
    boolean wasInsUnusedAll;
    
    {
      wasInsUnusedAll = peSts.InsideUnuseAllRes;
      try {
        peSts.InsideUnuseAllRes = true;
        deleteAllForeignClockUsers();
        deleteAllInterruptUsers();
        // Counts down and clears the users of every shared device. Every entry must be a
        // TCompPred.
        int Ind = SharedDevs.count();
        while (--Ind >= 0)
          ((TCompPred) SharedDevs.getObject(Ind)).getSharedResUsers().clear();
      } finally {
        peSts.InsideUnuseAllRes = wasInsUnusedAll; //restore
      }
    }
  }

  public void useRes(@NonNull String ResName, @NonNull TInspItem Item) {
    TInspItem Itm = null;
    TStringList Fam = null;
    // Re-checks shared-peripheral items that are in error and whose text is the resource or one of
    // its pin children. The do-while runs only when the list is non-empty.
    int Ind = FSharedPeripheralItems.count();
    if (Ind > 0) {
      Fam = getChilds(ResName, TAnyDevice.CPU_DEVICES_Pin, TAnyDevice.EMPTY_DEVICE, null);
      Fam.add(ResName);
      do {
        Ind--;
        Itm = (TInspItem) FSharedPeripheralItems.get(Ind);
        if (Fam.indexOf(Itm.getText()) >= 0 && Itm.get_Error()) Itm.checkIt_Ex();
      } while (Ind != 0);

      // The child list is owned here and freed after use.
      Fam.Destroy();
    }

    Set<TAnyDevice.TCPUDevices> ResAttr = getResAttr(ResName);

    // Pins, pin signals and I/O ports do not affect timing. Any other resource marks its family's
    // timing as dirty.
    if (!(ResAttr.contains(TAnyDevice.TCPUDevices.d_Pin) || ResAttr.contains(TAnyDevice.TCPUDevices.d_PinSignal) || ResAttr.contains(TAnyDevice.TCPUDevices.d_IOport))) {
      peSts.Project.setTmngFlgToFamily(ResName);

      peSts.Project.checkComponentDirtyTimingFlg(false);
    }

  }

  public void unuseRes(@NonNull String ResName, @NonNull TInspItem Item) {
    TInspItem Itm = null;
    int Ind = FSharedPeripheralItems.count();
    if (Ind > 0) {
      do {
        Ind--;
        Itm = (TInspItem) FSharedPeripheralItems.get(Ind);
        // Unlike useRes, this re-checks every item whose text equals the name exactly, whether it
        // is in error or not.
        if (Itm.getText().contentEquals(ResName))
          Itm.checkIt_Ex();

      } while (Ind != 0);
    }

    Set<TAnyDevice.TCPUDevices> ResAttr = getResAttr(ResName);

    if (!(ResAttr.contains(TAnyDevice.TCPUDevices.d_Pin) || ResAttr.contains(TAnyDevice.TCPUDevices.d_PinSignal) || ResAttr.contains(TAnyDevice.TCPUDevices.d_IOport))) {
      peSts.Project.setTmngFlgToFamily(ResName);

      peSts.Project.checkComponentDirtyTimingFlg(false);
    }

  }

  public TInspItem getCpuOwnerItem() {
    // Requires PropList to be non-empty, because item 0 is taken as the CPU owner.
    return (TInspItem) PropList.getItem(0);
  }

  public TObjectList getOwnerItems(String ResName) {
    return null;
  }

  public void buildNames() {
    if (fSpecRegsNamesHash != null)
      fSpecRegsNamesHash.clear();

    if (fADpinsHash != null)
      fADpinsHash.clear();
  }

  public String getPinSpecificSettingsHint() {
    return  "";
  }

  public TStringList getPinCooperatives(String ResName, Set<TAnyDevice.TCPUDevices> Wanted, Set<TAnyDevice.TCPUDevices> NoWanted,
                                        boolean PinSignals) {
    TStringList Result = null;

    Result = getCooperatives(ResName, TAnyDevice.union(Wanted, TAnyDevice.CPU_DEVICES_Pin), NoWanted);
    // When pin signals are requested and pins are wanted, pin-signal cooperatives are appended.
    // The wanted set is rebuilt so that pin-signal devices replace pin devices.
    if (PinSignals && Wanted.contains(TAnyDevice.TCPUDevices.d_Pin)) {
      EnumSet<TAnyDevice.TCPUDevices> wantedForPinSignals = TAnyDevice.union(TAnyDevice.diff(Wanted, TAnyDevice.CPU_DEVICES_Pin), TAnyDevice.CPU_DEVICES_PinSignal);
      Result.addStrings(getCooperatives(ResName, wantedForPinSignals, NoWanted));
    }
    
    return Result;
  }

  /**
   * @return whether ResName Item is cooperative with PinName and its
   *          either Pin or PinSignal (if PinSignals is True) members
   */
  public boolean isCooperativePin(String ResName, String PinName, Set<TAnyDevice.TCPUDevices> Wanted,
                               Set<TAnyDevice.TCPUDevices> NoWanted, boolean PinSignals) {
    boolean Result = isCooperative(ResName, PinName, Wanted, NoWanted);
    if (Result) return true;
    // Retried only for pins, with d_PinSignal in place of d_Pin. The caller's set is copied, not
    // modified.
    if ((PinSignals && Wanted.contains(TAnyDevice.TCPUDevices.d_Pin))) {
      Set<TAnyDevice.TCPUDevices> wantedPinSignal = TAnyDevice.copyOfEnumSet(Wanted);
      wantedPinSignal.remove(TAnyDevice.TCPUDevices.d_Pin);
      wantedPinSignal.add(TAnyDevice.TCPUDevices.d_PinSignal);
      Result = isCooperative(ResName, PinName, wantedPinSignal, NoWanted);
    } else
      Result = false;
    return Result;
  }

  public TStringList getPinChilds(String ResName, Set<TAnyDevice.TCPUDevices> Wanted, Set<TAnyDevice.TCPUDevices> NotWanted,
                                  boolean PinSignals) {
    TStringList Result = null;

    Result = getChilds(ResName, Wanted, NotWanted, null);

    if (PinSignals && Wanted.contains(TAnyDevice.TCPUDevices.d_Pin)) {
      EnumSet<TAnyDevice.TCPUDevices> wantedPinSignas = TAnyDevice.union(TAnyDevice.diff(Wanted, TAnyDevice.CPU_DEVICES_Pin), TAnyDevice.CPU_DEVICES_PinSignal);
      
      Result.addStrings(getChilds(ResName, wantedPinSignas, NotWanted, null));
    }
    return Result;
  }

  TObjectList FSharedPeripheralItems;

  
  /**
   * A returned string beginning with '!' is an error message; otherwise it is a device name. An
   * empty string means the pin has no external interrupt fathers.
   */
  public String getExternalInterruptInfo(CpuComponents.TExternalInterruptInfo EII, String PinName, TStringList ExtIntSpecRegsForbidden) {
    String Result = "";
    TStringList DeviceList = null;
    TStringList SpecRegs = null;
    int Ind = 0;
    int FInd = 0;
    if (EII == CpuComponents.TExternalInterruptInfo.eiiDEVICE_WITH_EDGES) {
      //Check if assigned device is "Edge" device
      DeviceList = getCooperatives(PinName, TAnyDevice.EMPTY_DEVICE, TAnyDevice.CPU_DEVICES_Visible_Interrupt_Pin_PinSignal);
      if (DeviceList != null) {
        try {
          Ind = DeviceList.count();
          while (Ind > 0) {
            Ind--;
            if (!DeviceList.get(Ind).startsWith("vd_EXTINT_EDGES"))
              DeviceList.delete(Ind);
          }

          //Edges device found
          if (DeviceList.count() > 0) {
            // A pin is expected to have at most one edges device, and that device wins outright.
            DelphiSystem.Assert(DeviceList.count() == 1, "Pin \"" + PinName
                                + "\" is linked to more than 1 vd_EDGE devices");
            return DeviceList.get(0);
          }
        } finally {
          com.lorridor.runtime.system.SysUtils.DestroyNotNil(DeviceList);
          DeviceList = null;
        }
      }
    }
    DeviceList = getFathers(PinName, TAnyDevice.CPU_DEVICES_Interrupt_Extern);
    // Only a null list reports an error. An empty list falls through and returns "".
    if (DeviceList == null) return "!Selected pin does not support any external interrupt";
    try {
      if (DeviceList.count() > 0) {
        if (DeviceList.count() > 1) {
          //if forbidden special registers exist then remove forbidden external interrupt vectors
          if (ExtIntSpecRegsForbidden != null && ExtIntSpecRegsForbidden.count() > 0) {
            Ind = DeviceList.count();
            while (Ind > 0) {
              Ind--;
              // 2 selects the interrupt vector registers of the device
              SpecRegs = getSpecialRegistersByFunction(DeviceList.get(Ind), 2);
              try {
                FInd = ExtIntSpecRegsForbidden.count();
                while (FInd > 0) {
                  FInd--;
                  if (SpecRegs.indexOf(ExtIntSpecRegsForbidden.get(FInd)) >= 0) {
                    DeviceList.delete(Ind);
                    // Stops after one delete so the same index is not deleted twice.
                    break;
                  }
                }
              } finally {
                SpecRegs.Destroy();
              }
            }
          }
          //if count of interrupt vectors is still greater than 1 and prefered external interrupt vector is defined then select it
          if (DeviceList.count() > 1) {
            // A preferred vector named by the pin is used only if it is still among the
            // candidates.
            SpecRegs = getSpecialRegistersByFunction(PinName, false);
            try {
              FInd = SpecRegs.indexOfName("PE_SPEC_PreferedExtIntVector");
              if (FInd >= 0 && DeviceList.indexOf(SpecRegs.getValue(FInd)) >= 0) {
                DeviceList.clear();
                DeviceList.add(SpecRegs.getValue(FInd));
              }
            } finally {
              SpecRegs.Destroy();
            }
          }
        }

        // Last tie-break: devices that also carry a serial or timer-compare attribute are
        // discarded.
        if (DeviceList.count() > 1) {
          //if count of interrupt vectors is still greater than 1 and device with timer or serial compare is assigned then discard it
          Ind = DeviceList.count();
          while (Ind > 0) {
            Ind--;
            Set<TAnyDevice.TCPUDevices> ResAttr = getResAttr(DeviceList.get(Ind));
            if (!TAnyDevice.isIntersectEmpty(TAnyDevice.CPU_DEVICES_Serial_TimerCompare, ResAttr))
              DeviceList.delete(Ind);
          }
        }
        //Counts of vectors for external interrupt should be 1
        if (DeviceList.count() == 1) {
          Result = DeviceList.get(0);
        } else {
          Result = "!Internal error in CPU database, there is not assigned unique external interrupt vector";
        }
      }
    } finally {
      DeviceList.Destroy();
    }
    return Result;
  }

  
  /**
   * Any value below 1e-12, including 0 or a negative value, falls back. For example, FActualClock
   * 0 and FActualClockLow 32768 give 32.768. If both clocks are unset the result is 1, so it is
   * never below 1e-12.
   */
  public double getTickReferenceClock() {
    //falls back to the low clock divided by 1000 and then to 1 if the clock is not set
    double Result = FActualClock;
    
    if (Result < 1.0E-12)
      Result = FActualClockLow / 1000;

    if (Result < 1.0E-12)
      Result = 1;
    
    return Result;
  }
  
  /**
   * With a pins model, every non-peripheral pin goes to a device chosen by its exact function id,
   * and unmatched ids go to OTHER. Without one, pins come from the resource database: only VCC,
   * GND, NIC and Other are filled, and the pins are not allocated.
   */
  public void setConnectedPins()

  {
    IPinsModel pins_Model = getPinsModel();
    if (pins_Model != null)
    {
      List<IPinModel> pinList = (pins_Model.getNonPeripheralPinsList());
      for (Iterator<IPinModel> iterator = pinList.iterator(); iterator.hasNext();) {
    	  IPinModel pin =  iterator.next();
        TPortItem pinItm = null;
        // Connect other signals 
        String nonPrphFuncId = pin.getNonPeripheralFunctionId();
        assert (nonPrphFuncId != null);
        if (nonPrphFuncId.contentEquals("VCC"))
        { // power supply
          pinItm = peSts.VCC_device.addPin(getActiveFromDefault(pin.getName()));
        }
        else if (nonPrphFuncId.contentEquals("GND"))
        {
          pinItm = peSts.GND_device.addPin(getActiveFromDefault(pin.getName()));
        }
        else if (nonPrphFuncId.contentEquals("NOT CONNECTED"))
        {
          pinItm = peSts.NIC_device.addPin(getActiveFromDefault(pin.getName()));
        }
        else if (nonPrphFuncId.contentEquals("ADDR BUS"))
        {
          pinItm = peSts.ADR_bus.addPin(getActiveFromDefault(pin.getName()));
        }
        else if (nonPrphFuncId.contentEquals("DATA BUS"))
        {
          pinItm = peSts.DATA_bus.addPin(getActiveFromDefault(pin.getName()));
        }
        else if (nonPrphFuncId.contentEquals("ADDR/DATA BUS"))
        {
          pinItm = peSts.ADR_DATA_bus.addPin(getActiveFromDefault(pin.getName()));
        }
        else
        {
          pinItm = peSts.OTHER_device.addPin(getActiveFromDefault(pin.getName()));
        }
        pinItm.setPinsModel_PrphSignal(nonPrphFuncId);
        pinItm.setPinsModel_Peripheral("special");
        pinItm.do_alloc(false);
      }
      return;
    }
    TStringList StrList = getRes(TAnyDevice.CPU_DEVICES_Pin_VCC, TAnyDevice.EMPTY_DEVICE, null);
    try
    {
      for (Iterator<String> iterator = StrList.iterator(); iterator.hasNext();)
      {
    	String vccPinName = iterator.next();
        assert (vccPinName != null);
            peSts.VCC_device.addPin(vccPinName);
      }
    }
    finally
    {
      StrList.Destroy();
    }

    StrList = getRes(TAnyDevice.CPU_DEVICES_Pin_GND, TAnyDevice.EMPTY_DEVICE, null);
    try
    {
      for (Iterator<String> iterator = StrList.iterator(); iterator.hasNext();)
      {
    	String vccPinName = iterator.next();
        assert (vccPinName != null);
    	
        peSts.GND_device.addPin(vccPinName);
      }
    }
    finally
    {
      StrList.Destroy();
    }

    StrList = getRes(TAnyDevice.CPU_DEVICES_Pin_NIC, TAnyDevice.EMPTY_DEVICE, null);
    try
    {
       for (Iterator<String> iterator = StrList.iterator(); iterator.hasNext();)
      {
     	String vccPinName = iterator.next();
        assert (vccPinName != null);
    	
            peSts.NIC_device.addPin(vccPinName);
      }
    }
    finally
    {
      StrList.Destroy();
    }

    StrList = getRes(TAnyDevice.CPU_DEVICES_Pin_Other, TAnyDevice.EMPTY_DEVICE, null);
    try
    {
      for (Iterator<String> iterator = StrList.iterator(); iterator.hasNext();)
      {
     	String vccPinName = iterator.next();
        assert (vccPinName != null);
    	
            peSts.OTHER_device.addPin(vccPinName);
      }
    }
    finally
    {
      StrList.Destroy();
    }
  }

  @NonNull 
// value of main prescaler of Selected index in TSpeedMode
  public String getMainPrescalerValue(Types.TSpeedMode Speed)
  {
    // speedUNDEF is tested first because the array is indexed by ordinal. Other modes return ""
    // when their slot is empty.
    if (Speed == Types.TSpeedMode.speedUNDEF || oldSpeedModes_MainPrescalerItems[Speed.ordinal()] == null)
      return "";
    else
      return oldSpeedModes_MainPrescalerItems[Speed.ordinal()].getText();
  }

  public void setMainPrescalerValue(Types.TSpeedMode Speed,  @NonNull String NewValue)
  {
    // Writes only to old speed modes that have a prescaler item; any other mode is silently
    // ignored.
    if (Speed != Types.TSpeedMode.speedUNDEF && Speed.isOldSpeedMode() &&
        oldSpeedModes_MainPrescalerItems[Speed.ordinal()] != null)
      oldSpeedModes_MainPrescalerItems[Speed.ordinal()].setText(NewValue);
  }

  public void setActMainPrescAdjustedClk(double Value)
  {
    if (peSts.SpeedMode != Types.TSpeedMode.speedUNDEF && peSts.SpeedMode.isOldSpeedMode() && oldSpeedModes_MainPrescalerItems[peSts.SpeedMode.ordinal()] != null)
      oldSpeedModes_MainPrescalerItems[peSts.SpeedMode.ordinal()].setAdjClck(Value);
    return;
  }
 
  
  @Override
  public String getNodeNameWithType()
  {
    String Result;
    String typeStr = getCpuVariant();
    // A null or empty variant falls back to the component type.
    if (typeStr == null || typeStr.length() == 0) typeStr = getCompType();
    // In McuInit mode only the type is shown; otherwise the form is "Name:Type".
    if (peSts.McuInit)
      Result = typeStr;
    else
      Result = getCompName() + ":" + typeStr;
    
    return Result;
  }
 
}
