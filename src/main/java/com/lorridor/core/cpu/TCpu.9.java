package com.lorridor.core.cpu;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TPLimit;
import com.lorridor.core.cpumodel.TTimingDefinitions;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TCompntList;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;
import java.util.Map;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PSMALLINT;

@SuppressWarnings("PublicField")
public abstract class TCpu extends TCompnt implements IPeripheralsModel {

  /**
   * Maps each shared prescaler name to its TCpuSharedPrescalerSettings object, which is stored as
   * the list item's object.
   */
  private TStringList FSharedPrescList;

  /** List of write-once prescalers, final values shall be set before
   *  the final timing attempt.
   */
  private TStringList FWriteOncePrescalers;


  // *** Timing and generic stuff ***

  /** Sets the write-once prescalers for the given timing attempt. Each further attempt
   *  moves to the next combination of prescaler values; returns false when no new
   *  combination is left.
   */
  public boolean startTimingAttempt(int PokusNo) {

    if (FWriteOncePrescalers == null || (FWriteOncePrescalers.count()  == 0)) {
      // Without write-once prescalers, attempt 0 is the only attempt.
      return PokusNo == 0;
    }

    boolean Result         = false;
    int  Pocet          = 0;
    int     Ind            = 0;
    TPLimit pPRLimit       = null;
    TStringList     JoinValues     = new TStringList();
    String        CurVal         = "";
    boolean         NewCombination = false;
    String        PrescName, ReqVal;
    long      CurValue = 0;
    long      Set_Value = 0;
    int   WOP_Ind;

    // Works like an odometer over the prescalers, starting from the last entry. A prescaler that
    // advances without wrapping sets NewCombination and stops the loop, so the entries before it
    // keep their values. A wrap resets the prescaler to its first value and carries on to the
    // previous entry.
    for (WOP_Ind = FWriteOncePrescalers.count() - 1; WOP_Ind >= 0; WOP_Ind--) {

      PrescName = FWriteOncePrescalers.getName(WOP_Ind);
      CurVal = FWriteOncePrescalers.getValue(WOP_Ind);
      ReqVal = getCpuSharedPrescalerRequestedValue(PrescName);
      // "#fixed#" counts as no user request, so the prescaler still takes part in the iteration.
      if ("#fixed#".contentEquals(ReqVal)) {
        ReqVal = "";
      }

      if (getResAttr(PrescName).contains(TAnyDevice.TCPUDevices.d_Join)) {

        if (ReqVal.length() == 0) {
          SYSTEM_PLONGINT refPocet = new SYSTEM_PLONGINT(Pocet);
          pPRLimit = getPrescaler(PrescName, refPocet, "", JoinValues);
          Pocet = refPocet.val;
          // Join prescalers need only the JoinValues list, so the returned limit is released
          // straight away.
          SysUtils.DestroyNotNil(pPRLimit);
          pPRLimit = null;
          DelphiSystem.Assert(JoinValues.count() > 0, "TCpu.startTimingAttempt, JoinValues.Count > 0");
          // On attempt 0, or when no value is stored yet, the first join value is used. A stored
          // value that is no longer in the list also restarts at index 0.
          if ((PokusNo != 0) && (CurVal.length() != 0)) {
            Ind = JoinValues.indexOf(CurVal);
            if (Ind >= 0) {
              Ind++;
              if (Ind >= JoinValues.count()) {
                Ind = 0;
              } else {
                NewCombination = true;
              }
            } else {
              Ind = 0;
            }
          } else {
            Ind = 0;
          }
          ReqVal = JoinValues.get(Ind);
        }
        FWriteOncePrescalers.put(WOP_Ind, PrescName + "=" + ReqVal);
        setPrescalerSwitch(ReqVal, PrescName);

      } else {

        if (ReqVal.length() == 0) {
          SYSTEM_PLONGINT refPocet = new SYSTEM_PLONGINT(Pocet);
          pPRLimit = getPrescaler(PrescName, refPocet, "", null);
          Pocet = refPocet.val;
          if (pPRLimit == null) {
            Utils_Console.logConsoleError_Internal("Wrong presscaler " + PrescName + " in " + getCompTypeInternalName() + "; does not contain any divisors");
            return false;
          }
          DelphiSystem.Assert(Pocet > 0, "TCpu.startTimingAttempt, (Pocet > 0)");
          if ((PokusNo != 0) && (CurVal.length() != 0)) {
            CurValue = SysUtilsReplacement.strToInt64(CurVal);
            Set_Value = pPRLimit.getCurFrom();
            // Pocet holds the number of ranges returned by getPrescaler, and the loop walks them
            // in order. A value inside [from, till) steps up by one. A value below a range's start
            // jumps to that start. Running out of ranges leaves Set_Value at the first range's
            // start, which is a wrap-around. With ranges 1..4 and 8..8, the values go 3 -> 4, 4 ->
            // 8, and 8 -> 1.
            do {
              if ((CurValue >= pPRLimit.getCurFrom()) && (CurValue < pPRLimit.getCurTill())) {
                Set_Value = CurValue + 1;
                NewCombination = true;
                break;
              }
              if (CurValue < pPRLimit.getCurFrom()) {
                Set_Value = pPRLimit.getCurFrom();
                NewCombination = true;
                break;
              }
              Pocet--;
              if (!(Pocet != 0)) {
                break;
              }
              pPRLimit.incCurPos();
            } while (true);
          } else {
            Set_Value = pPRLimit.getCurFrom();
          }
          pPRLimit.Destroy();
        } else {
          // A value requested by the user is applied as-is and never iterated, so it never
          // produces a new combination.
          Set_Value = SysUtilsReplacement.strToInt(ReqVal);
        }
        FWriteOncePrescalers.put(WOP_Ind, PrescName + "=" + String.valueOf(Set_Value));
        setPrescaler(PrescName, this, Set_Value);

      }
      setSharedPrescalerFixedInTheCode(PrescName, true, true);
      if (NewCombination) {
        break; //===>
      }
    }

    JoinValues.Destroy();
    // Attempt 0 always succeeds once the first values are set.
    Result = (PokusNo == 0) || NewCombination;
    // Attempt -1, or running out of combinations, releases every prescaler the user did not
    // request. Join prescalers are set back to an empty value and the others to -1, and all of
    // them are unmarked as fixed in the code.
    if ((PokusNo == -1) || !Result) {
      for (WOP_Ind = FWriteOncePrescalers.count() - 1; WOP_Ind >= 0; WOP_Ind--) {
        PrescName = FWriteOncePrescalers.getName(WOP_Ind);
        ReqVal = getCpuSharedPrescalerRequestedValue(PrescName);
        if ("#fixed#".contentEquals(ReqVal)) {
          ReqVal = "";
        }
        if (getResAttr(PrescName).contains(TAnyDevice.TCPUDevices.d_Join)) {

          if (ReqVal.length() == 0) {
            FWriteOncePrescalers.put(WOP_Ind, PrescName + "=");
            releasePrescalerSwitch(PrescName);
            setSharedPrescalerFixedInTheCode(PrescName, false, true);
          }
        } else {

          if (ReqVal.length() == 0) {
            FWriteOncePrescalers.put(WOP_Ind, PrescName + "=-1");
            setPrescaler(PrescName, this, -1L);
            setSharedPrescalerFixedInTheCode(PrescName, false, true);
          }
        }
      }
    }

    // Debug-only hint when a large number of attempts was used for the timing calculation.
    if (!Result && (PokusNo > 64) && PEDebug.isFSLdebug()) {
      String prescList = "";
      for (Ind = FWriteOncePrescalers.count(); --Ind >= 0; ) {
        if (prescList.length() > 0) {
          prescList += ", ";
        }
        prescList += FWriteOncePrescalers.getName(Ind);
      }
      Utils_Console.logConsoleError_Internal(getCompType() + " used " + PokusNo + " attempts for timing calculation, write-once prescalers shall be reviewed: " + prescList);
    }
    return Result;
  }

  /** Virtual method used to correct an actual MCU clock for ADCprescaler. */
  @SuppressWarnings("UnusedParameters")
  public boolean getADresolutionCorrection(String ADCPrescName, byte ADresolution, SYSTEM_PSMALLINT AD_Mul, SYSTEM_PSMALLINT AD_Div) {
    // By default there is no correction: both factors are 0 and the result is false.
    AD_Mul.val = 0;
    AD_Div.val = 0;
    return false;
  }

  /** Virtual method used to mark a total ADC conversion prescaler. */
  @SuppressWarnings("UnusedParameters")
  public boolean isAdcTotalConversionPrescaler(String PrescName) {
    return false;
  }

  /** Given map of peripherals and merged timing requirements. */
  private Map<String, MergedPartialTimingRequirements> mergedPartialTimingRequirements;
  /** The owner item list passed to newly created merged partial timing requirements. */
  private TCompntList mergedOwnerTimingItemList;

  /** Clear all merged partial timing requirements. */
  public void clearAllMergedPartialTimingRequirements() {
    // Each merged owner item gets a non-automatic, non-partial timing definition before its entry
    // is destroyed, so no device keeps the merged requirement.
    TTimingDefinitions Tmg = new TTimingDefinitions();
    Tmg.Kind = 1;
    Tmg.setPartialRequirement(false);
    Tmg.automatic = false;
    for (Map.Entry<String, MergedPartialTimingRequirements> entry : mergedPartialTimingRequirements.entrySet()) {
      setTiming2(entry.getKey(), entry.getValue().getMergedTmgReqOwnerItem(), Tmg);
      entry.getValue().Destroy();
    }
    mergedPartialTimingRequirements.clear();
    Tmg.Destroy();
  }

  /** Register a requirement for a partial timing result. */
  @Nullable
  protected String registerPartialTimingRequirement(String peripheralName, TTimingDefinitions timingDef, double reqTime, double timeLow, double timeHigh, TInspItem tmgItm, byte resolution) {

    // Returns null on success and an error text otherwise. The request must satisfy timeLow <=
    // reqTime <= timeHigh.
    if (reqTime <= 0.0) {
      removePartialTimingRequirement(peripheralName, tmgItm, true); // Keep request as inactive
      return "Requested conversion time is zero";
    }
    if ((timeLow > timeHigh) || (reqTime < timeLow) || (timeHigh < reqTime)) {
      removePartialTimingRequirement(peripheralName, tmgItm, true); // Keep request as inactive
      return "Internal error in requested conversion precision interval";
    }
    MergedPartialTimingRequirements tmgReq = mergedPartialTimingRequirements.get(peripheralName);
    // The first item registered, or the first after the list has been emptied, decides the kind
    // that every later item must match.
    if (tmgReq == null) {
      tmgReq = new MergedPartialTimingRequirements(mergedOwnerTimingItemList);
      tmgReq.requiredKind = timingDef.Kind;
      mergedPartialTimingRequirements.put(peripheralName, tmgReq);
    } else if (tmgReq.timingDefinitions.NumItems == 0) {
      tmgReq.requiredKind = timingDef.Kind;
    }

    int Ind;
    // Items and Low/High in timingDefinitions are 1-based, while sourceTimingItems is 0-based, so
    // slot Ind pairs with sourceTimingItems[Ind - 1]. If tmgItm is not found, Ind ends at NumItems
    // + 1, which is the slot for a new item.
    for (Ind = 1; Ind <= tmgReq.timingDefinitions.NumItems; Ind++) {
      if (tmgReq.sourceTimingItems[Ind - 1] == tmgItm) {
        break; //===>
      }
    }

    // Ind reaches 17 only when 16 items are already stored and tmgItm is not one of them.
    if (Ind > 16) {
      return "Error: Too many timing requests, maximum supported number is: " + String.valueOf(16);
    }
    if (tmgReq.requiredKind != timingDef.Kind) {
      return "Error: Incompatible partial timing kind";
    }
    if (Ind > tmgReq.timingDefinitions.NumItems) {
      tmgReq.timingDefinitions.NumItems++;
      tmgReq.sourceTimingItems[Ind - 1] = tmgItm;
    }
    tmgReq.timingDefinitions.Items[Ind] = reqTime;
    tmgReq.timingDefinitions.Low [Ind] = timeLow;
    tmgReq.timingDefinitions.High[Ind] = timeHigh;
    // Once any item uses per-item clock configuration control, each slot written afterwards gets
    // its speed-mode flags copied from item 1 of timingDef.
    if (timingDef.containsItemSpecificClockCfgControl()) {
      boolean[][] clkCfg = tmgReq.timingDefinitions.enableItemSpecificClockCfgControl();
      for (Types.TSpeedMode clkMode: Types.INDEXED_SPEED_MODES_ENUMSET) {
        clkCfg[Ind][clkMode.ordinal()] = timingDef.isClockConfigurationEnabled(1/*from*/, clkMode);
      }
    } else if (tmgReq.timingDefinitions.containsItemSpecificClockCfgControl()) {
      boolean[][] clkCfg = tmgReq.timingDefinitions.enableItemSpecificClockCfgControl();
      for (Types.TSpeedMode clkMode: Types.INDEXED_SPEED_MODES_ENUMSET) {
        clkCfg[Ind][clkMode.ordinal()] = timingDef.isClockConfigurationEnabled(1/*from*/, clkMode);
      }
    }
    tmgReq.timingDefinitions.Accuracy = 0.0;
    return null;
  }

  /** Remove a requirement for a partial timing result.
   *
   * @param inactiveOnly also record the item as inactive
   */
  public void removePartialTimingRequirement(String peripheralName, TInspItem tmgItm, boolean inactiveOnly) {

    MergedPartialTimingRequirements tmgReq = mergedPartialTimingRequirements.get(peripheralName);
    if (tmgReq == null) {
      // "*" applies the removal to every registered peripheral. The recursive calls find existing
      // entries, so the map is not added to while it is iterated.
      if ("*".contentEquals(peripheralName) && (mergedPartialTimingRequirements.size() > 0)) {
        for (String deviceName: mergedPartialTimingRequirements.keySet()) { // iterate over requests
          removePartialTimingRequirement(deviceName, tmgItm, inactiveOnly);
        }
        return; //===>
      }
      // An unknown peripheral still gets an entry that holds only the inactive item, so
      // containsAdditionalTimingRequests can see it.
      if (inactiveOnly) {
        tmgReq = new MergedPartialTimingRequirements(mergedOwnerTimingItemList);
        mergedPartialTimingRequirements.put(peripheralName, tmgReq);
        tmgReq.inactiveItems.add(tmgItm);
      }
      return; //===>
    }

    assert tmgReq != null;
    if (inactiveOnly) {
      tmgReq.inactiveItems.add(tmgItm);
    }

    int Ind;
    for (Ind = 1; Ind <= tmgReq.timingDefinitions.NumItems; Ind++) {
      if (tmgReq.sourceTimingItems[Ind - 1] == tmgItm) {
        break; //===>
      }
    }

    if (Ind <= tmgReq.timingDefinitions.NumItems) {
      // found
      for (; Ind < tmgReq.timingDefinitions.NumItems; Ind++) {
        tmgReq.timingDefinitions.Items[Ind] = tmgReq.timingDefinitions.Items[Ind + 1];
        tmgReq.timingDefinitions.Low [Ind] = tmgReq.timingDefinitions.Low [Ind + 1];
        tmgReq.timingDefinitions.High[Ind] = tmgReq.timingDefinitions.High[Ind + 1];
        tmgReq.sourceTimingItems[Ind - 1] = tmgReq.sourceTimingItems[Ind + 1 - 1];
      }
      tmgReq.timingDefinitions.NumItems--;
      // Every remaining contributor is marked dirty, because the merged timing for the peripheral
      // has changed.
      for (Ind = tmgReq.timingDefinitions.NumItems; --Ind >= 0; ) {
        TCompnt compnt = Beans.getBeanFromItem(tmgReq.sourceTimingItems[Ind]);
        if (compnt != null) {
          compnt.setDirtyTimingFlag(true);
        }
      }
    }
  }

  /** Test whether timing requests of other items exist for the peripheral. The mergedPartialTimingRequirements Map does not change. */
  public boolean containsAdditionalTimingRequests(String peripheralName, @NonNull TInspItem tmgItm) {

    assert tmgItm != null;
    int Ind;
    boolean Result = false;
    MergedPartialTimingRequirements tmgReq = mergedPartialTimingRequirements.get(peripheralName);
    if (tmgReq != null) {

      // Inactive items count as well, so a peripheral still reports other requests after their
      // timing was removed.
      for (TInspItem item: tmgReq.inactiveItems) {
        if (item != tmgItm) {
          return true;
        }
      }

      for (Ind = tmgReq.timingDefinitions.NumItems; Ind > 0; Ind--) {
        if (tmgReq.sourceTimingItems[Ind - 1] != tmgItm) {
          return true;
        }
      }
    }
    return Result;
  }

  protected void applyMergedPartialTimingRequirements() {

    for (MergedPartialTimingRequirements timingReq: mergedPartialTimingRequirements.values()) {
      // Errors are cleared for all entries before any of them is applied, so an error set while
      // applying one entry is not wiped by a later entry.
      timingReq.getMergedTmgReqOwnerItem().clearError();
      timingReq.getAllocationOwnerItem().clearError();
    }
    TInspItem tmpII;

    for (Map.Entry<String, MergedPartialTimingRequirements> entry : mergedPartialTimingRequirements.entrySet()) {
      MergedPartialTimingRequirements tmgReq = entry.getValue();

      tmgReq.updateTimingKind();

      // Temporarily allocate the device if it is not allocated yet.
      tmpII = getResOwnerItem(entry.getKey());
      // The device is allocated under the allocation owner item only for the timing calculation.
      // isTemporaryAllocated lets checkMergedPartialTimingRequirements release it, so this method
      // must run before that one.
      if (tmpII == null) {
        // The flag is forced on during the allocation and restored in finally, even if useRes
        // throws.
        boolean wasSetTmgToFamDsbl = peSts.PrjSetTmngFlgToFamDisabled;
        try {
          peSts.PrjSetTmngFlgToFamDisabled = true;
          String prph = entry.getKey();
          TInspItem allocItem = tmgReq.getAllocationOwnerItem();
          assert (prph != null) && (allocItem != null);
          useRes(prph, allocItem);
          tmgReq.isTemporaryAllocated = true;
          assert !tmgReq.getAllocationOwnerItem().get_Error();
        } finally {
          peSts.PrjSetTmngFlgToFamDisabled = wasSetTmgToFamDsbl;
        }
      }

      // Apply the modified timing requirement
      setTiming2(entry.getKey(), tmgReq.getMergedTmgReqOwnerItem(), tmgReq.timingDefinitions);
      assert !tmgReq.getMergedTmgReqOwnerItem().get_Error();
    }
  }

  protected void checkMergedPartialTimingRequirements() {
    for (Map.Entry<String, MergedPartialTimingRequirements> entry : mergedPartialTimingRequirements.entrySet()) {
      MergedPartialTimingRequirements tmgReq = entry.getValue();

      // Mark the source items without an error if the merged timing fails
      if (getActualTiming2(entry.getKey(), tmgReq.timingDefinitions) == false) {
        for (int Ind = tmgReq.timingDefinitions.NumItems; Ind > 0; Ind--) {
          if (tmgReq.sourceTimingItems[Ind - 1].get_Error() == false) {
            tmgReq.sourceTimingItems[Ind - 1].setError_Externally("Timing configuration failed because of problem(s) in another"
              + " timing requirement(s)" + inCurSpeedModeNameInfo());
          }
        }
      }

      // Release the temporary allocation of the device.
      if (tmgReq.isTemporaryAllocated) {
        boolean wasSetTmgToFamDsbl = peSts.PrjSetTmngFlgToFamDisabled;
        try {
          peSts.PrjSetTmngFlgToFamDisabled = true;
          unuseRes(entry.getKey(), entry.getValue().getAllocationOwnerItem());
          tmgReq.isTemporaryAllocated = false;
        } finally {
          peSts.PrjSetTmngFlgToFamDisabled = wasSetTmgToFamDsbl;
        }
      }
    }
  }


  /** Is called with valid for TTmngItem only. */
  protected long getPartialTimingRequirement(String peripheralName, TTmngItem tmgItm, @NonNull TTimingDefinitions timingDef) {
    assert timingDef != null;
    MergedPartialTimingRequirements tmgReq = mergedPartialTimingRequirements.get(peripheralName);
    // Returns 0 when no merged request exists or timingDef is empty, and -1 when tmgItm is not
    // among the merged sources. Results from the merged slot are copied into slot 1 of timingDef.
    if (tmgReq == null || timingDef.NumItems == 0) {
      return 0; // No requirement found
    }
    int Ind;

    // find the correct index
    for (Ind = tmgReq.timingDefinitions.NumItems; Ind > 0; Ind--) {
      if (tmgReq.sourceTimingItems[Ind - 1] == tmgItm) {
        timingDef.Presc[1] = tmgReq.timingDefinitions.Presc[Ind];
        timingDef.Total[1] = tmgReq.timingDefinitions.Total[Ind];
        timingDef.Ctr  [1] = tmgReq.timingDefinitions.Ctr  [Ind];
        timingDef.CompVal[1] = tmgReq.timingDefinitions.CompVal[Ind];
        timingDef.Over [1] = tmgReq.timingDefinitions.Over [Ind];
        timingDef.Satisfied[1] = tmgReq.timingDefinitions.Satisfied[Ind];
        return tmgReq.timingDefinitions.Presc[Ind];
      }
    }
    assert false : "Unexpection A/D device for timing results";

    return -1; // Unexpection A/D device for timing results
  }


  // *** Shared presc settings ***

  protected TCpuSharedPrescalerSettings findSharedPrescalerSettings(String PrescName, boolean OrCreateNew) {

    TCpuSharedPrescalerSettings Result = null;

    // PrescName must be non-empty and the list must exist. Missing settings are created only when
    // OrCreateNew is set.
    DelphiSystem.Assert((PrescName.length() != 0), "TCpu.findSharedPrescalerSettings, (PrescName <> '')");
    DelphiSystem.Assert((FSharedPrescList != null), "TCpu.findSharedPrescalerSettings, (FSharedPrescList <> nil)");

    final int Ind = FSharedPrescList.indexOf(PrescName);
    if (Ind < 0) {
      if (OrCreateNew) {
        Result = new TCpuSharedPrescalerSettings(getResAttr(PrescName));
        FSharedPrescList.addObject(PrescName, Result);
      }
    } else {
      Result = (TCpuSharedPrescalerSettings)FSharedPrescList.getObject(Ind);
    }

    return Result;
  }

  /** Returns the value requested by the user for the shared prescaler in the current speed mode. */
  public String getCpuSharedPrescalerRequestedValue(String PrescName) {
    StringBuffer errMsg = new StringBuffer();
    boolean reqItm = false;
    // Creates the settings on first use. The result is for peSts.SpeedMode only, and the error
    // text is discarded.
    TCpuSharedPrescalerSettings ShrdPrsc = findSharedPrescalerSettings(PrescName, true);
    errMsg.setLength(0);
    String requestValue = ShrdPrsc.getUserRequestValue(peSts.SpeedMode, errMsg, null, "", new SYSTEM_PBOOLEAN(reqItm));
    return requestValue.toString();
  }

  public double getAdjustedInstructionClock (Types.TSpeedMode speedMode) {
    // Does not create settings. Returns 0.0 when there is no "InstructionClock" entry or the value
    // for the mode is "undef".
    TCpuSharedPrescalerSettings setting = findSharedPrescalerSettings("InstructionClock", false);
    if (setting == null || "undef".equals(setting.FAdjExtraInfo[speedMode.ordinal()])) {
      return 0.0; //===>
    } else {
      return Utils_Convert.strToReal(UtilsText.safeString(setting.FAdjExtraInfo[speedMode.ordinal()]));
    }
  }

}
