package com.lorridor.core.inspector.items;
import com.lorridor.core.PEinterface.items.IPEAutoTestTimingItemData;
import com.lorridor.core.PEinterface.items.IPEInspectorTimingItem;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TBoundaries;
import com.lorridor.core.cpumodel.TPBoundariesArray;
import com.lorridor.core.cpumodel.TTotalTiming;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.sysutils.ExceptionDelphi;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

/**
 * Inspector item holding a timing value; its helpers build the autotest value lists for clock
 * sources, device prescalers and timing variants.
 */
public class TTmngItem extends TStrgPrev implements IPEInspectorTimingItem {

  // Timing item info (with timing values)
  protected TTotalTiming FTotalTmg;

  private void setTestValues_genTestValues_Limits(TTmng_SetTestValues_Info Info) {
    int SkipVrnts = 0;
    int BoundValues = 0;
    int BoundInd = 0;
    int Ind = Info.AVrnts.NumOfValues;
    SYSTEM_PLONGINT SkipVrntsRef = new SYSTEM_PLONGINT(SkipVrnts);
    SYSTEM_PLONGINT BoundValuesRef = new SYSTEM_PLONGINT(BoundValues);
    setTestValues_computeNumValues(Info, getAutoTestData().maxValues,
        1, Ind, SkipVrntsRef, BoundValuesRef);
    SkipVrnts = SkipVrntsRef.val;
    BoundValues = BoundValuesRef.val;
    BoundInd = 1;
    // Walks the variants (1-based) with stride SkipVrnts but always ends on the last one. With 10
    // variants and a stride of 4 it picks 1, 5, 9, 10. The loop ends only if SkipVrnts is at least
    // 1.
    while (Ind > 0) {
      setTestValues_addTimingLimits(Info, Info.AVrnts.Values.a[BoundInd],
          1, 1, 1);
      if ((Ind <= 1) || (Ind > SkipVrnts)) {
        BoundInd += SkipVrnts;
        Ind -= SkipVrnts;
      } else {
        BoundInd += Ind - 1;
        Ind = 1;
      }
    }
  }

  protected void setTestValues_prepareClkSrcSpeedModeTestValues(TTmng_SetTestValues_Info Info,
                                                                String PERM_ClkSrcPrescName, TStringList PERM_ClkSrcValues,
                                                                TStringList PERM_ClkSrcValues_InSpeedModes) {
    int TmpInd = 0;
    int ClkSrcInd = 0;
    StringBuilder SM_Value = new StringBuilder();
    String CurClkSrcVal = "";
    boolean WriteOncePrescaler = false;
    // The output list must be empty on entry, because every branch below only appends to it.
    DelphiSystem.Assert(PERM_ClkSrcValues_InSpeedModes.count() == 0,
        "prepareClkSrcSpeedModeTestValues: ClkSrcValues_InSpeedModes.Count = 0");
    boolean FirstEnabledSpeedMode = true;
    if (PERM_ClkSrcPrescName.isEmpty()) {
      PERM_ClkSrcValues_InSpeedModes.assign(PERM_ClkSrcValues);
    } else {
      TCpu MainCpu = getTargetProcessor();
      if (MainCpu == null) {
        return;
      }
      WriteOncePrescaler = MainCpu.isWriteOncePrescaler(PERM_ClkSrcPrescName);
      for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
        if (Info.SpeedEn[Speed.ordinal()]) { // any speed mode enabled, e.g. low
          SM_Value.setLength(0);
          SM_Value.append("clksrc_presc[");
          SM_Value.append(Speed.getIndexedName());
          SM_Value.append("]=");
          switch (getAutoTestData().clockSourcesMode) {
            case amcsCOMBINATIONS:
              break;
            case amcsTEST_ALL:
              if (!WriteOncePrescaler) {
                if (!FirstEnabledSpeedMode) {
                  // Each enabled mode after the first is joined with ';' to the entries already
                  // built. The first enabled mode instead starts from one empty seed entry.
                  for (TmpInd = PERM_ClkSrcValues_InSpeedModes.count() - 1; TmpInd >= 0; TmpInd--) {
                    PERM_ClkSrcValues_InSpeedModes.put(TmpInd,
                        PERM_ClkSrcValues_InSpeedModes.get(TmpInd) + ';');
                  }
                } else {
                  PERM_ClkSrcValues_InSpeedModes.add("");
                }
                // The start index is taken once, so entries appended below are not expanded again.
                // Each clock source replaces (index 0) or copies every entry, giving count^modes
                // entries. With sources A, B and two enabled modes that is 4 entries.
                for (TmpInd = PERM_ClkSrcValues_InSpeedModes.count() - 1; TmpInd >= 0; TmpInd--) {
                  final String CurInSpdModeStr = PERM_ClkSrcValues_InSpeedModes.get(TmpInd);
                  for (ClkSrcInd = PERM_ClkSrcValues.count() - 1; ClkSrcInd >= 0; ClkSrcInd--) {
                    CurClkSrcVal = PERM_ClkSrcValues.get(ClkSrcInd);
                    if (ClkSrcInd == 0) {
                      PERM_ClkSrcValues_InSpeedModes.put(TmpInd,
                          CurInSpdModeStr + SM_Value + CurClkSrcVal);
                    } else {
                      PERM_ClkSrcValues_InSpeedModes.add(CurInSpdModeStr + SM_Value + CurClkSrcVal);
                    }
                  }
                }
              }
              break;
            default:
              DelphiSystem.Assert(false, "prepareClkSrcSpeedModeTestValues: false");
              break;
          }
          FirstEnabledSpeedMode = false;
        }
      }

      // Continues only for amcsTEST_ALL, or for amcsCOMBINATIONS with a write-once prescaler. A
      // write-once prescaler never reaches the per-mode product above, only the entries below that
      // use the same value in every mode.
      if (getAutoTestData().clockSourcesMode != IPEAutoTestTimingItemData.TAutotestModeClockSources.amcsTEST_ALL
          && (!WriteOncePrescaler || getAutoTestData().clockSourcesMode
              != IPEAutoTestTimingItemData.TAutotestModeClockSources.amcsCOMBINATIONS)) {
        return;
      }

      // generate combinations
      for (ClkSrcInd = PERM_ClkSrcValues.count() - 1; ClkSrcInd >= 0; ClkSrcInd--) {
        SM_Value.setLength(0);
        CurClkSrcVal = PERM_ClkSrcValues.get(ClkSrcInd);
        for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
          if (Info.SpeedEn[Speed.ordinal()]) {
            if (SM_Value.length() != 0) {
              SM_Value.append(';'); // not the first
            }
            SM_Value.append("clksrc_presc[");
            SM_Value.append(Speed.getIndexedName());
            SM_Value.append("]=");
            SM_Value.append(CurClkSrcVal);
          }
        }
        PERM_ClkSrcValues_InSpeedModes.add(SM_Value.toString());
      }

      // Adds rotated entries: the mode with ordinal o gets source (ClkSrcInd + o) mod count. With
      // sources A, B, C, ClkSrcInd 0 and ordinals 0 and 1 this gives A and B. The modulo is
      // reached only while count > 0.
      if (Info.NumSpeedEn > 1) {
        if (!WriteOncePrescaler) {
          for (ClkSrcInd = PERM_ClkSrcValues.count() - 1; ClkSrcInd >= 0; ClkSrcInd--) {
            SM_Value.setLength(0);
            for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
              if (Info.SpeedEn[Speed.ordinal()]) {
                if (SM_Value.length() != 0) {
                  SM_Value.append(';'); // not the first
                }
                CurClkSrcVal = PERM_ClkSrcValues
                    .get((ClkSrcInd + Speed.ordinal()) % PERM_ClkSrcValues.count()); // variant of speed mode

                SM_Value.append("clksrc_presc[");
                SM_Value.append(Speed.getIndexedName());
                SM_Value.append("]=");
                SM_Value.append(CurClkSrcVal);
              }
            }
            PERM_ClkSrcValues_InSpeedModes.add(SM_Value.toString());
          }
        }
      }
    }
  }

  protected void setTestValues_preparePrescSpeedModeTestValues(TTmng_SetTestValues_Info Info,
                                                               TStringList PERM_PrescValues,
                                                               TStringList PERM_PrescValues_InSpeedModes) {
    int PInd = 0;
    int SkipP = 0;
    StringBuilder P_Value = new StringBuilder();
    String CurPrescValue = "";
    PERM_PrescValues_InSpeedModes.clear();
    if (PERM_PrescValues.count() > 1) {
      DelphiSystem.Assert(getAutoTestData().prescalersMode
          == IPEAutoTestTimingItemData.TAutotestModePrescalers.ampTEST_ALL,
          "preparePrescSpeedModeTestValues: AutotestMode_Prescalers = ampTEST_ALL");
      // Integer stride that keeps the list near maxPrescalers entries, or about a third of that
      // when several modes are enabled. 20 values with maxPrescalers 10 gives 2, or 6 with several
      // modes.
      if (Info.NumSpeedEn > 1) {
        SkipP = Utils_Convert.maxI(1, 3 * PERM_PrescValues.count() / getAutoTestData().maxPrescalers);
      } else {
        SkipP = Utils_Convert.maxI(1, PERM_PrescValues.count() / getAutoTestData().maxPrescalers);
      }

      PInd = PERM_PrescValues.count() - 1;
      while (PInd >= 0) {
        P_Value.setLength(0);
        CurPrescValue = PERM_PrescValues.get(PInd);
        for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
          if (Info.SpeedEn[Speed.ordinal()]) {
            P_Value.append("dev_presc[");
            P_Value.append(Speed.getIndexedName());
            P_Value.append("]=");
            P_Value.append(CurPrescValue);
            P_Value.append(';');
          }
        }
        PERM_PrescValues_InSpeedModes.add(P_Value.toString());

        // Steps down by SkipP but always lands on index 0. With 20 values and stride 6 it visits
        // 19, 13, 7, 1, 0.
        if ((PInd <= 0) || (PInd > SkipP)) {
          PInd -= SkipP;
        } else {
          PInd = 0;
        }
      }

      if ((Info.NumSpeedEn > 1)) {
        // With 20 values and maxPrescalers 10 the stride is (60-5)/20 = 2.
        SkipP = Utils_Convert.maxI(1, (3 * PERM_PrescValues.count() - 5) / (2 * getAutoTestData().maxPrescalers));
        if (PERM_PrescValues.count() > Types.TSpeedMode.lastIndexed().ordinal()) {
          PInd = PERM_PrescValues.count() - 1 - Types.TSpeedMode.lastIndexed().ordinal();
        } else {
          PInd = PERM_PrescValues.count() - 1;
        }
        while (PInd >= 0) {
          P_Value.setLength(0);
          for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
            if (Info.SpeedEn[Speed.ordinal()]) {
              // Modes take values in reverse order of ordinal, so each mode gets a different
              // prescaler. The start index keeps the highest index used at count-1.
              CurPrescValue = PERM_PrescValues.get(
                  (PInd + Types.TSpeedMode.lastIndexed().ordinal() - Speed.ordinal()) // variant of speed mode
                      % PERM_PrescValues.count()); // reversed order !
              P_Value.append("dev_presc[");
              P_Value.append(Speed.getIndexedName());
              P_Value.append("]=");
              P_Value.append(CurPrescValue);
              P_Value.append(';');
            }
          }
          PERM_PrescValues_InSpeedModes.add(P_Value.toString());
          if ((PInd <= 0) || (PInd > SkipP)) {
            PInd -= SkipP;
          } else {
            PInd = 0;
          }
        }
      }
      // The first entry asks for automatic selection; setTestValues_getDevicePrescReqValue maps it
      // to -1.
      PERM_PrescValues_InSpeedModes.insert(0, "autoselect_for_list");
    } else {
      // A single empty entry means each mode keeps the item's own required prescaler.
      PERM_PrescValues_InSpeedModes.add("");
    }
  }

  protected long setTestValues_getDevicePrescReqValue(String /* const */ PrescTestValue, Types.TSpeedMode Speed) {
    long Result = 0l;
    int ValuePos = 0;
    int ValueEnd = 0;
    if (PrescTestValue.isEmpty()) {
      Result = getDevicePrescReqValue(FTotalTmg, Speed);
    } else if ("autoselect_for_list".contentEquals(PrescTestValue)) {
      Result = -1;
      return Result;
    } else {
      // SYSTEM.Pos and SYSTEM.Copy are 1-based, hence charAt(ValuePos - 1) below. A result of -1
      // means no prescaler is requested for this mode.
      ValuePos = SYSTEM.Pos("dev_presc[" + Speed.getIndexedName(), PrescTestValue);
      if (ValuePos <= 0) { // unspecified device prescaler value
        Result = -1;
        return Result;
      }
      // Skips the name and the closing ']', then any ':' or '=' characters. For "dev_presc[N]=8;"
      // and mode name N the value read is "8".
      ValuePos += "dev_presc[".length() + Speed.getIndexedName().length() + 1;
      while ((ValuePos <= PrescTestValue.length())
          && ((PrescTestValue.charAt(ValuePos - 1) == ':') || (PrescTestValue.charAt(ValuePos - 1) == '='))) {
        ValuePos++;
      }
      // The offset is relative to ValuePos, so Copy takes exactly the characters before the next
      // ';'. Without a ';' the value runs to the end of the string.
      ValueEnd = 1 + SYSTEM.Copy(PrescTestValue, ValuePos, PrescTestValue.length()).indexOf(";");
      if (ValueEnd <= 0) {
        ValueEnd = PrescTestValue.length() + 1;
      }
      Result = SysUtilsReplacement
          .strToInt(SYSTEM.Copy(PrescTestValue, ValuePos, ValueEnd - 1));
    }
    return Result;
  }

  private void setTestValues_limitTimingVariants(TPBoundariesArray AVariants) {
    double LoLimit = 0;
    double HiLimit = 0;
    long Divi = 0L;
    int BoundInd = 0;
    int Cnt = 0;
    TBoundaries Bound = new TBoundaries();
    TCpu MainCpu = getTargetProcessor();
    if ((AVariants == null) || (MainCpu == null)) {
      return;
    }
    // calculate and round limits
    LoLimit = MainCpu.getTimingInSysTicks(getAutoTestData().loLimit.Value,
        getAutoTestData().loLimit.Source) - 0.00000000001;
    HiLimit = MainCpu.getTimingInSysTicks(getAutoTestData().hiLimit.Value,
        getAutoTestData().hiLimit.Source) + 0.00000000001;
    if (LoLimit > HiLimit) {
      throw ExceptionDelphi.Create("Invalid autotest timing limits: lo-limit>hi-limit");
    }
    // delete values outside limit
    BoundInd = 1;
    // Cnt counts the original variants. After a delete, BoundInd stays put because the next
    // variant is read from the same index.
    Cnt = AVariants.NumOfValues;
    while (Cnt > 0) {
      Bound._copy(AVariants.Values.a[BoundInd]);
      if ((Bound.From > HiLimit) || (Bound.Till < LoLimit)) {
        AVariants.delete(BoundInd);
      } else {
        // Moves From up in whole steps so it stays on the step grid. Divi is at least 1, so a gap
        // smaller than one step still advances. From 0, Step 3, LoLimit 7 gives 6, then 9.
        while (Bound.From < LoLimit) {
          Divi = SYSTEM.Trunc((LoLimit - Bound.From) / Bound.Step);
          if (Divi == 0) {
            Divi = Divi + 1;
          }
          Bound.From = Bound.From + Divi * Bound.Step; // choose minimum point
        }
        while (Bound.Till > HiLimit) {
          Divi = SYSTEM.Trunc((Bound.Till - HiLimit) / Bound.Step);
          if (Divi == 0) {
            Divi = Divi + 1;
          }
          Bound.Till = Bound.Till - Divi * Bound.Step; // choose maximum point
        }
        // No grid point remains inside the limits, so the variant is dropped.
        if (Bound.From > Bound.Till + 0.000000000001) {
          AVariants.delete(BoundInd);
        } else {
          AVariants.Values.a[BoundInd]._copy(Bound);
          BoundInd++;
        }
      }
      Cnt--;
    }
  }
}
