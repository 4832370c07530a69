package com.lorridor.core.cpu;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.cpumodel.pinsmodel.IPinsModel;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.items.TAddrItem;
import com.lorridor.core.inspector.items.TCompntList;
import com.lorridor.core.inspector.items.TListItemFromFile;
import com.lorridor.core.macrolanguage.ChangeScriptResult;
import com.lorridor.core.macrolanguage.IScriptRunReason;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;
import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import mhc.runtime.pas.SYSTEM_PPOINTER;

/**
 * Processor component that adds compiler properties and a compiler change script to the base
 * component. It answers memory, speed-mode and pin queries from the processor model.
 */
public abstract class TCpu extends TCompnt implements IPeripheralsModel {
    
    TObjectList FSharedPeripheralItems;
    public TCompntList CompilerProperties;
    public TCompilerDesc DestCompilerDesc;
    private boolean indexedSpeedModes;
    
    
    @NonNull
    public String CpuDatabaseName = "";

    //list of pins for A/D channel
    private Map<String/*AD*/, TStringList/*PinsOnly=false*/> fADpinsHash;
    

    private List<TAddrItem> FMemoryUsers;


/**
 * Returns a new chain of memory-map blocks with every range in FMemoryUsers cut out. It returns
 * null when there is no map or nothing is left. Ranges are half-open, so the end is excluded. For
 * example, a block at 0x1000 of size 0x1000 with a user at 0x1400..0x1800 yields 0x1000 size 0x400
 * and 0x1800 size 0x800.
 */
public TMemoryDef getUnusedMemory() {
    TMemoryDef Result = null;
    TMemoryDef curMemBlk = null; 
    TMemoryDef aMemBlk = null, aMemNext = null;
    BigInteger AMemEndAddr = BigInteger.ZERO;
    BigInteger Used_StartAddr = BigInteger.ZERO;
    BigInteger Used_EndAddr = BigInteger.ZERO;
    
    TInternAndShownAddrRange ISAddr = new TInternAndShownAddrRange();
  
    TMemoryDef memoryMap = getMemoryMap();

    if (memoryMap != null) {
        for (curMemBlk = memoryMap; curMemBlk != null; ) {

            aMemBlk = new TMemoryDef();
            aMemBlk._copy(curMemBlk);
            aMemBlk.Next = null;

            // blocks split off into aMemNext are checked against all users again
            while (true) {
                for (TAddrItem usrAdrItm : FMemoryUsers) {
		
                    getAddrRangeFromAddrItem(usrAdrItm, ISAddr);
                    Used_StartAddr = ISAddr.InternAddrBeg;
                    Used_EndAddr = ISAddr.InternAddrEnd;

                    // A user that lies in the block this one mirrors from, or mirrors to, is
                    // shifted by the start-address difference so it is compared in this block's
                    // own addresses.
                    if (aMemBlk.MirrorFrom != null && aMemBlk.MirrorFrom.StartAddr.compareTo(Used_EndAddr) < 0 && aMemBlk.MirrorFrom.getEndAddr().compareTo(Used_StartAddr) > 0) {
                        BigInteger delta = aMemBlk.StartAddr.subtract(aMemBlk.MirrorFrom.StartAddr);
                        Used_StartAddr = Used_StartAddr.add(delta);
                        Used_EndAddr = Used_EndAddr.add(delta);
                    } else if (aMemBlk.MirrorTo != null && aMemBlk.MirrorTo.StartAddr.compareTo(Used_EndAddr) < 0 && aMemBlk.MirrorTo.getEndAddr().compareTo(Used_StartAddr) > 0) {
                        BigInteger delta = aMemBlk.StartAddr.subtract(aMemBlk.MirrorTo.StartAddr);
                        Used_StartAddr = Used_StartAddr.add(delta);
                        Used_EndAddr = Used_EndAddr.add(delta);
                    }
		
                    if (aMemBlk.StartAddr.compareTo(Used_StartAddr) < 0 && aMemBlk.getEndAddr().compareTo(Used_StartAddr) > 0) { //Used block starts inside current memory block
                        // The block is cut back to the part before the user. The part after the
                        // user, if any, is queued in aMemNext and checked again later.
                        AMemEndAddr = aMemBlk.getEndAddr();
                        aMemBlk.Size = Used_StartAddr.subtract(aMemBlk.StartAddr);                              
                        if (AMemEndAddr.compareTo(Used_EndAddr) > 0) {
                            TMemoryDef tmpMemBlk = new TMemoryDef(Used_EndAddr, AMemEndAddr.subtract(Used_EndAddr), aMemBlk.WordSize, aMemBlk.MemType, aMemBlk.Next);
                            if (aMemNext == null) {
                                aMemNext = tmpMemBlk;
                            } else {
                                aMemNext.add(tmpMemBlk);
                            }
                        }
                    }
                    else if (aMemBlk.StartAddr.compareTo(Used_StartAddr) >= 0 && aMemBlk.StartAddr.compareTo(Used_EndAddr) < 0 && aMemBlk.getEndAddr().compareTo(Used_EndAddr) > 0) { //Used block overlapps current memory block start
                        aMemBlk.Size = aMemBlk.getEndAddr().subtract(Used_EndAddr);
                        aMemBlk.StartAddr =  Used_EndAddr;    
                    }
                    else if (aMemBlk.StartAddr.compareTo(Used_StartAddr) >= 0 && aMemBlk.getEndAddr().compareTo(Used_EndAddr) <= 0) { //Memory block is inside used block
                        aMemBlk.Destroy();
                        aMemBlk = null;
                        // Nothing of this block is free, so checking users stops and the block is
                        // not added.
                        break;
                    }
                }
	
                if (aMemBlk != null) { //what is left of the block is unused
                    if (Result == null) {
                        Result = aMemBlk;
                    } else {
                        Result.add(aMemBlk);
                    }
                }
                // The next split-off piece is taken and detached from the queue before moving to
                // the next map block.
                if (aMemNext != null) {
                    aMemBlk = aMemNext;
                    aMemNext = aMemNext.Next;
                    aMemBlk.Next = null;
                }
                else
                    aMemBlk = null;
	
                if (aMemBlk == null) { //Go with next memory block
                    curMemBlk = curMemBlk.Next;
                    break;
                }
            }
        }
        // The map from getMemoryMap is destroyed here. The returned blocks are the copies made at
        // the top of the loop, so they stay valid.
        memoryMap.destroyAll();
	
    }
    return Result;
}


/**
 * Searches the memory users for an item of the given memory type containing the given address.
 * Returns the found item, or null if no such item was found.
 */
@Nullable
    public TInspItem getMemUsageDefProperty(BigInteger Addr, int MemType) {
        TInspItem Result = null;
        int itemActualAddrType, memType;
        BigInteger addrItmAddr, addrItmEndAddr;
        TAddrItem addrItm;
	
        for (Iterator iterator = FMemoryUsers.iterator(); iterator.hasNext();) {
            addrItm = (TAddrItem) iterator.next();
	
            if (addrItm != null) {
                itemActualAddrType = addrItm.ActualAddrType;
                // Items with either bit of 0x6000 set in their actual address type are never
                // matched.
                if ((itemActualAddrType & 0x6000) == 0) {
                    addrItmAddr = addrItm.getAddr();
                    if (addrItmAddr.compareTo(Addr) <= 0) {
                        addrItmEndAddr = addrItm.getEndAddr();
                        // The end address is exclusive, so an item covering 0x100..0x200 matches
                        // 0x1FF but not 0x200. The first item in list order wins, and items of
                        // another memory type are passed over rather than ending the search.
                        if (addrItmEndAddr.compareTo(Addr) > 0) {
                            memType = CpuComponents.addrType2MemType(itemActualAddrType);
                            if (MemType != memType) continue;
                            Result = addrItm;
                            break;
                        }
                    }
                }
            }
        }
	
        return Result;
    }

    @Override
    public ChangeScriptResult do_runChgScript(IScriptRunReason runReason, boolean ClrChgMsgs, String chgFileName, String ChgErrorOwner) {
        ChangeScriptResult result;
        TListItemFromFile speedModeListProperty;
        boolean doProcessErrMsgs = false;
        TMP_Bindings WasAppDefines = null;
        int WasHideAppId = 0;

        if (!isUnsupported() && peSts.CompTesting == PEtypes.TCompTesting.ctNONE) {
            String specialSymbol = runReason == null ? null : runReason.getSpecialSymbol();
            // A special symbol in the run reason overrides disabled checking and a frozen project,
            // but not a missing change-script file.
            if ((peSts.GlobalScriptCheckingDisabled || ScriptCheckingDisabled || peSts.isProjectFrozen()) && (specialSymbol == null)
                    || !Idea2Text.sysfileExists(chgFileName, this) || peSts.CompTesting != PEtypes.TCompTesting.ctNONE) {
                result = new ChangeScriptResult(ChangeScriptResult.ChangeScriptLevel.NONE);
            } else {
                // The child count is recorded so that a script that changes the number of speed
                // modes triggers updateSharedPrescListItems. -1 marks that there is no such list.
                int WasSpeedModeListNum;
                speedModeListProperty = this.getIndexedSpeedModesListProperty();
                if (speedModeListProperty != null) {
                    WasSpeedModeListNum = speedModeListProperty.FChilds.getCount();
                } else {
                    WasSpeedModeListNum = -1;
                }
                // For any processor other than the target one, application defines are hidden
                // while the script runs. They are restored in the finally block even when the
                // script throws, but only if hiding returned bindings.
                if (this == peSts.TgtCpu) {
                    WasHideAppId = -1;
                } else {
                    SYSTEM_PPOINTER wasAppDefinesRef = new SYSTEM_PPOINTER(WasAppDefines);
                    WasHideAppId = peSts.MP.hideAppDefines(wasAppDefinesRef);
                    WasAppDefines = (TMP_Bindings) wasAppDefinesRef.getValUnchecked();
                }
                try {
                    result = super.do_runChgScript(runReason, ClrChgMsgs, chgFileName, ChgErrorOwner);
                } finally {
                    if (this != peSts.TgtCpu) {
                        if (WasAppDefines != null) {
                            peSts.MP.unhideAppDefines(WasHideAppId, WasAppDefines);
                        }
                    }
                }
                if ((speedModeListProperty != null) && (WasSpeedModeListNum != speedModeListProperty.FChilds.getCount())) {
                    doProcessErrMsgs = true;
                }

                if (doProcessErrMsgs) {
                    updateSharedPrescListItems();
                }
            }
        } else {
            result = new ChangeScriptResult(ChangeScriptResult.ChangeScriptLevel.NONE);
        }
        return result;
    }

    @Override
    public void setCompEnabled(boolean Ena) {
        boolean ModelInited = false;
        IPinsModel pins_Model = null;
        StringBuffer modelInitFailureMsg;
        if (Ena) {
            modelInitFailureMsg = new StringBuffer();
            ModelInited = do_initCPUmodel(modelInitFailureMsg);
            if (!ModelInited) {
                // A failed model initialization is logged and the component is kept disabled
                // instead of enabled.
                Utils_Console.logConsoleError(UtilsText.safeToString(new StringBuilder(getComponentReference().toString()).append(": Initialization of processor model (CPUDB) failed. ").append(modelInitFailureMsg).toString()));
                Ena = false;
            }
        }
        // The pins model is taken before the base call, and only on a change from enabled to
        // disabled with an initialized property model, so its routing can be reset afterwards.
        if (this.getCompEnabled() && !Ena && isPropertyModelInitialized()) {
            pins_Model = this.getPinsModel();
        }

        super.setCompEnabled(Ena);
        if (!Ena) {
            IPropertyModel propModel;
            if (isPropertyModelInitialized()) {
                propModel = getPropertyModel();
                if (propModel != null) {
                    propModel.removeAllPropertyModelRequirements();
                }
            }
            if (pins_Model != null) {
                pins_Model.resetAllPinSigsRoutingAndFunctionalProperties();
            }
            // Disabling also drops memory users and shared peripheral items, along with the
            // property-model requirements.
            deleteAllMemoryUsers();
            if (FSharedPeripheralItems != null) {
                FSharedPeripheralItems.clear();
            }
        }
    }

    @Override
    protected void updateItems() {
        super.updateItems();
        if (CompilerProperties != null) {
            CompilerProperties.itemChanged(null);
        }
    }

    @Override
    public void updateFeatureGroups() {
        super.updateFeatureGroups();
        updateFeatureGroups(CompilerProperties);
    }

    public String getSharingModeHint() {
        return "";
    }

    @Override
    public ChangeScriptResult runChgScript(IScriptRunReason runReason/*can be null*/) {
        ChangeScriptResult result = new ChangeScriptResult(ChangeScriptResult.ChangeScriptLevel.NONE);
        boolean foundMainList = false, clrChgMsgs = true;
        TInspList chIMainList = null;
        TInspItem changedItem = runReason == null ? null : runReason.getChangedItemInstance();
        ChangeScriptResult compilerResult;

        boolean changedItemExists = (changedItem != null);
        // Without a changed item, both the base script and the compiler script run. clrChgMsgs is
        // cleared so the compiler script keeps the messages of the base script.
        if (!changedItemExists) {
            changedItemExists = false;
            result = super.runChgScript(runReason);
            clrChgMsgs = false;
            foundMainList = true;
        } else {
            chIMainList = changedItem.getMainList();
            changedItemExists = true;
        }

        if (chIMainList == this.PropList) {
            result = super.runChgScript(runReason);
            clrChgMsgs = false;
            foundMainList = true;
        }

        // The compiler script runs when there is no changed item, or the item is in the compiler
        // or main property list. An item of any other list only reaches the base script below.
        // DestCompilerDesc must be set whenever CompilerProperties is.
        if ((CompilerProperties != null) && (!changedItemExists || (chIMainList == CompilerProperties) || (chIMainList == PropList))) {
            // The path comes from the compiler's define symbol; for example, symbol ABC gives
            // "Config\Compiler\ABC.chg".
            compilerResult = do_runChgScript(runReason, clrChgMsgs, new StringBuilder("Config\\Compiler\\").append(DestCompilerDesc.defineSym).append(".").append("chg").toString(), getDestCompiler());
            // Of the two results, the one with the higher change level is returned.
            if (compilerResult.getChangeLevel().isGtrThan(result.getChangeLevel())) {
                result = compilerResult;
            }

            if (chIMainList == CompilerProperties) {
                foundMainList = true;
            }
        }

        if (!foundMainList) {
            result = super.runChgScript(runReason);
        }
        return result;
    }

    @Override
    protected void saveListErrorState(boolean[] ErrorArr) {
        if (CompilerProperties != null) {
            // Slot 3 holds the error state of the compiler properties, and showListErrorState
            // compares against it.
            ErrorArr[3] = CompilerProperties.containsAnyError(false);
        }
        super.saveListErrorState(ErrorArr);
    }

    @Override
    protected void showListErrorState(boolean[] ErrorArr) {
        // Error text is refreshed only when the error state differs from the saved one.
        if ((CompilerProperties != null) && (ErrorArr[3] ^ CompilerProperties.containsAnyError(false))) {
            CompilerProperties.changedErrorText();
        }
        super.showListErrorState(ErrorArr);
    }

    @Override
    @Deprecated
    public void getAllBeanItems(TObjectList ItmsList, boolean InAll) {
        super.getAllBeanItems(ItmsList, InAll);
        if (CompilerProperties != null) {
            CompilerProperties.getAllItems(ItmsList, InAll);
        }
    }


@Deprecated
public boolean canRenamePeripheral(String PrphName) {
    boolean Result = false;
    if (existRes(PrphName)) {
        Set<TAnyDevice.TCPUDevices> resAttr = this.getResAttr(PrphName);
        Result = DevsProc.devsproc_canRenamePeripheral(PrphName, resAttr, peSts);
    }
    return Result;
}


public String getSpeedModeName(@NonNull Types.TSpeedMode Speed) {
    if (indexedSpeedModes) {
        return Speed.getUIName();
    }
    // Without indexed speed modes, the name is the lowercase old name followed by " speed mode".
    return new StringBuilder(String.valueOf(Speed.getOldNameLowercase())).append(" speed mode").toString();
}

public String getShortClockConfigurationUIName(@NonNull Types.TSpeedMode speed) {
    if (indexedSpeedModes) {
        return speed.getShortUIName();
    }
    return new StringBuilder(String.valueOf(speed.getOldNameLowercase())).append(" speed mode").toString();
}


public String getCurrentSpeedModeName() {
    return getSpeedModeName(peSts.SpeedMode);
}

/**
 * Returns true if there is at least one non-high speed mode enabled.
 * When all non-high speed modes are disabled, and only high speed mode
 * is enabled, returns false.
 */
public boolean isAnyNonHighSpeedModeEnabled() {
    for (Types.TSpeedMode speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
        if (speed != Types.TSpeedMode.speedHIGH) {
            if (getSpeedModeEnabled(speed)) {
                return true;
            }
        }
    }
    return false;
}

public String inCurSpeedModeNameInfo() {
    // This gives "" when only high speed mode is enabled and in use, and " in <name>" otherwise.
    if (isAnyNonHighSpeedModeEnabled() || peSts.SpeedMode != Types.TSpeedMode.speedHIGH) {
        return new StringBuilder(" in ").append(getCurrentSpeedModeName()).toString();
    } else {
        return "";
    }
}


// Returns a string list of pins related to a certain analog comparator
//
public TStringList getAnalogComparePins(@NonNull String ResName, CpuComponents.TAnalogCompPin PinType) {
  String ReqRFuncId;
  TStringList Result = new TStringList();
  int SpcRegNamInd, PinNum, Ind;
  TStringList SpcRegs = null;
  String RegNameBase, Value, PinName;

  SpcRegNamInd = 0;
  PinNum = 0;
  Ind = 0;
  RegNameBase = "";
  Value = "";
  ReqRFuncId = "";
  SpcRegs = null;
  if (existRes(ResName)) {
    SpcRegs = getSpecialRegistersByFunction(ResName, false);
    try {
      for (CpuComponents.TAnlgCompareSpcRegKits SpcRegKit : CpuComponents.TAnlgCompareSpcRegKits.values()) {
        RegNameBase = String.valueOf(CpuComponents.ANLG_COMP_PINS_SPC_REG_NAMES[SpcRegKit.ordinal()][PinType.ordinal()]);
        // An empty base name ends the search for all remaining kits, not only this one.
        if (RegNameBase.length() == 0) {
          break;
        }
        ReqRFuncId = RegNameBase;
        SpcRegNamInd = -1;
        // The bare base name is tried first, then the base name with 0, 1, 2 and so on appended.
        // Missing names before index 8 do not stop the search; the first missing one at 8 or above
        // does.
        do {
          if (SpcRegNamInd >= 0) {
            ReqRFuncId = new StringBuilder(RegNameBase) .append(String.valueOf(SpcRegNamInd)).toString();
          }
          Ind = SpcRegs.indexOfName(ReqRFuncId);
          // A function entry whose value differs from its own name gives the pin name directly,
          // mapped through getActiveFromDefault.
          if (Ind >= 0 && !SpcRegs.getValue(Ind).contentEquals(ReqRFuncId)){

            PinName = SpcRegs.getValue(Ind);
            Value = getActiveFromDefault(PinName);
            if (Value.length() != 0) {
              PinName = Value;
            }
            if (PEDebug.isFSLdebug() && !existRes(PinName)) {
              Utils_Console.logConsoleError_Internal(new StringBuilder("Pin \"") .append(PinName).append("\" refered from Analog Comparator \"") .append(ResName) .append("\" was not found in CPUD-DB: ") .append(CpuDatabaseName).toString());
            }

            Result.add(PinName);
          } else {
            Value = getSpecialRegisterValue(ResName, ReqRFuncId);
            if (Value.length() == 0) {
              if (SpcRegNamInd >= 8) {
                break;
              }
            } else {
              try{
                PinNum = SysUtilsReplacement.strToInt(Value);
            
                // For 65535 or -1, the pin name is taken from the register's function instead of
                // being looked up by number.
                if ((PinNum == 65535) || (PinNum == -1)) {
                  PinName = getSpecialRegisterFunction(ResName, ReqRFuncId);
                  Value = getActiveFromDefault(PinName);
                  if (Value.length() != 0) {
                    PinName = Value;
                  }
                  if (PEDebug.isFSLdebug() && !existRes(PinName)) {
                    Utils_Console.logConsoleError_Internal(new StringBuilder("Pin \"") .append(PinName).append("\" refered from Analog Comparator \"") .append(ResName) .append("\" was not found in CPUD-DB: ") .append(CpuDatabaseName).toString());
                  }
                } else {
                  PinName = getPinName((short) PinNum);
                }
                if (PinName.length() != 0) {
                  Result.add(PinName);
                }
              } catch (Exception ex) {
                PEDebug.printStackTraceForDebug(ex);
                // A value that cannot be parsed ends the search for this kit only.
                break;
              }
            }
          }
          SpcRegNamInd++;
        } while (true);
      }
    } finally {
      // SpcRegs is owned here and is destroyed even when the search fails.
      if (SpcRegs != null) {
        SpcRegs.Destroy();
      }
    }
  }
  return Result;
}


// Returns a string list of pins for certain A/D converter
//
//NOTE: CALLER OF THIS METHOD IS RESPONSIBLE FOR DELETION OF THE STRINGLIST
//BECAUSE THIS GET MEMORY ALLOCATED IF WE USE A CACHED VALUE !!! 
public TStringList getADpins(String AD, boolean PinsOnly) {
  TStringList Result = null;
  TStringList ResultRegs = null;
  TStringList Pins = null;
  TStringList PinSigs = null;
  int PInd = 0;
  int DstInd = 0;
  int ChNum = 0;
  TStringList hashedPins = null;
  
  // if PinsOnly, do not use the hash, hash contains channel numbers
  if (!PinsOnly)
    hashedPins = fADpinsHash.get(AD);
  if (hashedPins != null) {
    Result = new TStringList(0);
    // A copy is returned, so the caller may destroy it without harming the cache.
    Result.assign(hashedPins);
  } else {
    if ((ResultRegs = this.getChilds(AD, TAnyDevice.CPU_DEVICES_ADconverter, TAnyDevice.CPU_DEVICES_Pin_PinSignal, null)) != null) {
      Result = new TStringList(0);
      try {
        for (int RInd = 0; RInd < ResultRegs.count(); RInd++) {
          if ((Pins = this.getCooperatives(ResultRegs.get(RInd), TAnyDevice.CPU_DEVICES_ADconverter_Pin, TAnyDevice.EMPTY_DEVICE)) != null) {
            if (!PinsOnly) {
              PinSigs = this.getCooperatives(ResultRegs.get(RInd), TAnyDevice.CPU_DEVICES_ADconverter_PinSignal, TAnyDevice.EMPTY_DEVICE);
              Pins.addStrings(PinSigs);
              if(PinSigs != null) PinSigs.Destroy();
            }
            try {
              if (Pins.count() != 0) {
                for (PInd = 0; PInd < Pins.count(); PInd++) {
                  ChNum = this.getADchannelNum(ResultRegs.get(RInd), Pins.get(PInd));
                  DstInd = Result.indexOf(Pins.get(PInd));
                  if (DstInd < 0) {
                    // keep the list ordered by channel number
                    for (DstInd = 0; DstInd < Result.count(); DstInd++) {
                      if (Result.getIntVal(DstInd) > ChNum) {
                        break;
                      }
                    }
                    Result.insertIntVal(DstInd, Pins.get(PInd), ChNum);
                  } else if (ChNum != Result.getIntVal(DstInd)) {
                    Utils_Console.logConsoleError_Internal(new StringBuilder(String.valueOf(getNodeNameWithType())) .append(": A/D channel number is not unique for pin: ") .append(Pins.get(PInd)).toString());
                  }
                } /* endfor */
              } else {
                SysUtils.DestroyNotNil(Pins);
                Pins = null;
              }
            } finally {
              if (Pins != null) {
                Pins.Destroy();
              }
            }
          } else {
            // A register without pins is added under its own name.
            Result.add(ResultRegs.get(RInd));
          }
        } /* endfor */
      } finally {
        ResultRegs.Destroy();
      }

      if (!PinsOnly) {
        hashedPins = new TStringList(0);
        hashedPins.assign(Result);
        // The cache holds a copy, so the entries appended below never reach it.
        fADpinsHash.put(AD, hashedPins);
      }
    }
  }
  if (PinsOnly) {
    return Result;
  }
  // Old-format internal signals are never cached. They are appended on every call with channel -1,
  // after the sorted entries.
  if ((ResultRegs = this.getCooperatives(AD, TAnyDevice.CPU_DEVICES_ADconverter, TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt)) != null) {
    if (Result == null) {
      Result = new TStringList(0);
    }
    try {
      for (PInd = 0; PInd < ResultRegs.count(); PInd++) {
        Utils_Console.logConsoleError_Internal(new StringBuilder("Warning: A/D converter \"") .append(AD) .append("\" contains internal signal in old format, no channel number supported in ") .append(getNodeNameWithType()).toString());
        Result.addIntVal(ResultRegs.get(PInd), -1);
      } /*endfor*/
    } finally {
      ResultRegs.Destroy();
    }
  }
  return Result;
}

}
