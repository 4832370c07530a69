package com.lorridor.core.inspector.items;
import com.lorridor.core.PEinterface.items.IPEInspectorTimingItem;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TTimingDefinitions;
import com.lorridor.core.cpumodel.TTotalTiming;
import com.lorridor.core.cpumodel.Timing;
import com.lorridor.core.cpumodel.Timing.TUnitType;
import com.lorridor.core.defs.Types.TRuntimeSetting;
import com.lorridor.core.defs.Types.TSpeedMode;
import com.lorridor.core.defs.Types.TTimingType;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.inspector.items.Tmg_Items.TTmngStts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;

import mhc.runtime.pas.SYSTEM;

import static com.lorridor.core.cpumodel.Timing.UnitType2TimingSource;
import static com.lorridor.core.defs.Types.INDEXED_SPEED_MODES_ENUMSET;
import static com.lorridor.core.defs.Types.TRuntimeSetting.rtsLIMITS;
import static com.lorridor.core.defs.Types.TRuntimeSetting.rtsLIST;
import static com.lorridor.core.defs.Types.TSpeedMode.speedHIGH;
import static com.lorridor.core.inspector.items.Tmg_Items.TTmngStts.tsCHCK;
import static com.lorridor.core.inspector.items.Tmg_Items.TTmngStts.tsGET;
import static com.lorridor.core.inspector.items.Tmg_Items.TTmngStts.tsSET;
import static com.lorridor.core.inspector.items.Tmg_Items.TTmngStts.tsTMG_ERR;

public class TTmngItem extends TStrgPrev implements IPEInspectorTimingItem {
    
    protected @NonNull String FTmngError = ""; //stores timing error message (for tsTMG_ERR)
    protected @NonNull String FTmngWarn = ""; //stores timing warning message
    protected TTotalTiming FTotalTmg;
    protected TTimingDefinitions[] FTimingDef;
    public TPrphItem FPeriphery;
    protected TPrscItem FPrescalerValue;
    public int /*set*/ FUnitTypes; //unit types as bit set
    public TRuntimeSetting TmgEd_DecodeTimingType = TRuntimeSetting.rtsNONE;
    protected TTmngStts FTmngStts = TTmngStts.tsDSBLD;
    
    protected TTmngItem FMain;
    
    /**
     * Builds the extra text with the adjusted timing for every enabled speed mode and passes
     * per-mode values to the prescaler item. A controlled item shows its mirror's text instead.
     */
    public void showAdjustedTiming() {
        if (isAssignedControlledProperty()) {
            TTmngItem mirrorItm = getControlledProperty();
            if (mirrorItm != null) {
                mirrorItm.showAdjustedTiming();
                if (!mirrorItm.get_Error())
                    setExtraTextOK(mirrorItm.getExtraText());
            }
        } else {
            // Values are shown only once the timing has been computed (tsGET).
            if (FTmngStts != TTmngStts.tsGET) {
                return;
            }

            TCpu mainCpu = getTargetProcessor();
            if (mainCpu == null) {
                return;
            }

            double TimeVal, TimeVal_Min, TimeVal_Max; //time value, plus limits
            TUnitType PrcntUnitType; //unit type of percent value
            String[] AdjVal = null; //adjusted values (for user)
            boolean AnyValue, Shared, AllowZero, advancedSpeedModesInfo;
            String Str; //string
            TSpeedMode WasSpeed, EnSpeed; //saved speed
            int modesCount;

            AnyValue = false;
            Str = "";
            TimeVal = 0.0;
            TimeVal_Min = 0.0;
            TimeVal_Max = 1e80;
            Shared = FPeriphery != null && mainCpu.isShareable(FPeriphery.getSelPeripheral());
            AllowZero = false; //suppress AllowZero for Time='0 ms'
            TCompnt Bean = getOwnerComponent();
            if (Bean == null) {
                assert false : "no bean";
                return;
            }

            // Mode names are prefixed to each value only when non-high speed modes are supported
            // and enabled.
            advancedSpeedModesInfo = isOnlyHighSpeedModeSupported() == false && mainCpu.isAnyNonHighSpeedModeEnabled();
            AdjVal = new String[TSpeedMode.numIndexedSpeedModes()];
            SYSTEM.InitArray(AdjVal);
            WasSpeed = Hw_Items.getCurSpeedMode(this); //remember current mode
            EnSpeed = WasSpeed;

            // With an external timer clock, only a frequency derived from the internal clock is
            // shown.
            if (getTimingType() != TTimingType.tmgTMRCNTR_EXT_CLK) {
                for (TSpeedMode speed : INDEXED_SPEED_MODES_ENUMSET) {
                    assert speed != null;
                    if (Bean.isSpeedEnabled(speed)
                      && (!isItemSpecificClockCfgControlEnabled()
                      || getTotalTiming().isClockConfigurationEnabled(1, speed))) {
                        // This switches the CPU's current speed mode so that getTicksInTiming uses
                        // this mode's clocks. The mode saved in WasSpeed is restored at the end.
                        mainCpu.setSpeedMode(speed);
                        EnSpeed = speed;
                        if (AnyValue)
                            Str = Str + "; ";
                        PrcntUnitType = TUnitType.unitTICKS;
                        switch (FTotalTmg.UnitType) {
                            case unitTIMER_TICKS:
                                TimeVal = FTimingDef[speed.ordinal()].Ctr[1];
                                break;
                            case unitBAUD:
                            case unitBITS:
                                // Baud and bit rates are divided by the time divisor, while
                                // time-like units are multiplied by it. The same split is used for
                                // the limits below.
                                TimeVal = mainCpu.getTicksInTiming(FTimingDef[speed.ordinal()].Total[1],
                                  UnitType2TimingSource[FTotalTmg.UnitType.ordinal()]) / getTimeDivisor();
                                break;
                            case unitPRCNT:
                                // A percent value is shown in the unit of the main item's timing.
                                // A frequency is shown as a time instead.
                                PrcntUnitType = FMain.FTotalTmg.UnitType;
                                if (PrcntUnitType == TUnitType.unitFREQ)
                                    PrcntUnitType = TUnitType.unitTIME;

                                TimeVal = mainCpu.getTicksInTiming(FTimingDef[speed.ordinal()].Total[1],
                                  UnitType2TimingSource[PrcntUnitType.ordinal()]) / getTimeDivisor();

                                break;
                            default:
                                TimeVal = mainCpu.getTicksInTiming(FTimingDef[speed.ordinal()].Total[1],
                                  UnitType2TimingSource[FTotalTmg.UnitType.ordinal()]) * getTimeDivisor();
                                break;
                        }

                        // The value is still computed, but modes above high speed are reported as
                        // "ignored" when only high speed mode is supported.
                        if (speed.isGtrThan(speedHIGH) && isOnlyHighSpeedModeSupported()) {
                            Str = Str + mainCpu.getShortClockConfigurationUIName(speed) + ": ignored";
                            AdjVal[speed.ordinal()] = "ignored";
                        } else { //decode readable format from value
                            if (advancedSpeedModesInfo)
                                Str = Str + mainCpu.getShortClockConfigurationUIName(speed) + ": ";

                            if (FTotalTmg.UnitType == TUnitType.unitPRCNT) { //time based on percent value
                                switch (PrcntUnitType) {
                                    case unitTICKS:
                                        Str = Str + Timing.getValueWithUnit(TimeVal, TUnitType.unitTICKS, "ticks", " ", false, false);
                                        break;
                                    case unitTIME:
                                        AllowZero = getTimingType() == TTimingType.tmgPERIOD_INCL0 //allow Time='0 ms'
                                          || getTimingType() == TTimingType.tmgPERIOD_LIST_incl0
                                          || getTimingType() == TTimingType.tmgCMPVAL_full
                                          || getTimingType() == TTimingType.tmgCMPVAL_incl0
                                          || getTimingType() == TTimingType.tmgCMPVAL_incl0_COMPACT
                                          || getTimingType() == TTimingType.tmgCMPVAL_full_COMPACT
                                          || getTimingType() == TTimingType.tmgUNIVERSAL_incl0
                                          || getTimingType() == TTimingType.tmgUNIVERSAL_LIST_incl0;
                                        Str = Str + Timing.getTimeStr(TimeVal, getTimingType(), AllowZero, "");
                                        break;
                                    case unitFREQ:
                                        Str = Str + Timing.getFreqStr(TimeVal, "");
                                        break;
                                    case unitBAUD:
                                        Str = Str + Timing.getValueWithUnit(TimeVal, TUnitType.unitBAUD, "baud", " ", false, false);
                                        break;
                                    case unitBITS:
                                        Str = Str + Timing.getValueWithUnit(TimeVal, TUnitType.unitBITS, "bit/s", " ", false, false);
                                        break;
                                    case unitTIMER_TICKS:
                                        Str = Str + Timing.getValueWithUnit(TimeVal, TUnitType.unitTIMER_TICKS, "timer-ticks", " ", false, false);
                                        break;
                                    default:
                                        DelphiSystem.Assert(false, "unknown unit type");
                                        break;
                                }
                            } else {
                                if (isAutomaticValue()) {
                                    Str = Str + Timing.getValueWithUnit(TimeVal, Timing.getUnitType(getDefaultUnit(), ((FUnitTypes & 0x20) != 0), TUnitType.unitTIME, getPE_Sts()), getDefaultUnit(), " ", false, false);
                                } else {
                                    Str = Str + Timing.getValueWithUnit(TimeVal, FTotalTmg.UnitType, FTotalTmg.UnitStr.toString(), " ", false, false);
                                }
                            }

                            if (FTotalTmg.RTS == rtsLIMITS) { //is interval
                                if (FTotalTmg.UnitType != TUnitType.unitBAUD && FTotalTmg.UnitType != TUnitType.unitBITS) {
                                    TimeVal = mainCpu.getTicksInTiming(FTimingDef[speed.ordinal()].Total[2],
                                      UnitType2TimingSource[FTotalTmg.UnitType.ordinal()]) * getTimeDivisor();

                                    // The limits are intersected across enabled modes. The minimum
                                    // keeps the largest low limit and the maximum keeps the
                                    // smallest high limit, starting from 0 and 1e80.
                                    if (TimeVal > TimeVal_Min) TimeVal_Min = TimeVal;
                                    TimeVal = mainCpu.getTicksInTiming(FTimingDef[speed.ordinal()].Total[3],
                                      UnitType2TimingSource[FTotalTmg.UnitType.ordinal()]) * getTimeDivisor();

                                    if (TimeVal < TimeVal_Max) TimeVal_Max = TimeVal;
                                } else { // unitBAUD or unitBITS
                                    TimeVal = mainCpu.getTicksInTiming(FTimingDef[speed.ordinal()].Total[2],
                                      UnitType2TimingSource[FTotalTmg.UnitType.ordinal()]) / getTimeDivisor();

                                    if (TimeVal > TimeVal_Min) TimeVal_Min = TimeVal;
                                    TimeVal = mainCpu.getTicksInTiming(FTimingDef[speed.ordinal()].Total[3],
                                      UnitType2TimingSource[FTotalTmg.UnitType.ordinal()]) / getTimeDivisor();

                                    if (TimeVal < TimeVal_Max) TimeVal_Max = TimeVal;
                                }
                            }

                            // These are the per-mode adjusted values for the prescaler item:
                            // Over[1] on a shareable peripheral and Presc[1] otherwise. Disabled
                            // modes get "-".
                            if (Shared)
                                AdjVal[speed.ordinal()] = Utils.extendedToStr(FTimingDef[speed.ordinal()].Over[1]);
                            else
                                AdjVal[speed.ordinal()] = Utils.extendedToStr(FTimingDef[speed.ordinal()].Presc[1]);
                        }
                        AnyValue = true;
                    } else {
                        AdjVal[speed.ordinal()] = "-";
                    }
                }
            } else {
                // This finds the first enabled speed mode, stopping at the last indexed mode even
                // if that one is not enabled.
                for (EnSpeed = TSpeedMode.first(); EnSpeed.isLssThan(TSpeedMode.lastIndexed()) && !Bean.isSpeedEnabled(EnSpeed); EnSpeed = EnSpeed.next()) { }
                if (FTimingDef[WasSpeed.ordinal()].Total[1] > 1e-9) {
                    Str = Timing.getFreqStr(mainCpu.getInternalClock() / FTimingDef[EnSpeed.ordinal()].Total[1], "");
                    AnyValue = true;
                }
            }

            // While a timing warning is pending, the extra text is left as it is.
            if (FTmngWarn.isEmpty()) {
                if (!AnyValue) {
                    // The component is enabled but no speed mode produced a value.
                    if (Bean.getCompEnabled()) {
                        setExtraTextOK("The component is disabled" + getPE_Sts().Project.getInAllSpeedModesMessageSuffix());
                    } else {
                        setExtraTextOK("The component is disabled");
                    }
                } else {
                    if (FTotalTmg.RTS == rtsLIMITS) {
                        // An empty intersection (min not below max) shows no interval at all.
                        if (TimeVal_Min < TimeVal_Max) {
                            Str = Str + "; Interval: "
                              + Timing.getValueWithUnit(TimeVal_Min, FTotalTmg.UnitType, FTotalTmg.UnitStr.toString(), " ", false, false)
                              + " to "
                              + Timing.getValueWithUnit(TimeVal_Max, FTotalTmg.UnitType, FTotalTmg.UnitStr.toString(), " ", false, false);
                        }
                    }
                    if (FTotalTmg.RTS == rtsLIST) {
                        modesCount = FTotalTmg.List.count();
                        if (modesCount > 0) {
                            // Entry 1 of the timing definition is the main value, so NumItems - 1
                            // counts the additional list values.
                            Str = Str + "; " + String.valueOf(FTimingDef[EnSpeed.ordinal()].NumItems - 1) + " additional values in list: ";
                            for (int index = 0; index < modesCount; ++index) {
                                if (index > 0) {
                                    Str = Str + ", ";
                                }
                                Str = Str + FTotalTmg.List.get(index);
                            }
                        }
                    }
                    setExtraTextOK(Str);
                }
            }
            // Timer compare timing types do not pass adjusted values to the prescaler item.
            if ((FPrescalerValue != null) && !getTimingType().isTimerCompareTimingType()) {
                FPrescalerValue.setAdjustedValues(AdjVal);
            }
            // Restores the speed mode that was current on entry, but only when the loop left a
            // different one.
            if (WasSpeed != Hw_Items.getCurSpeedMode(this))
                mainCpu.setSpeedMode(WasSpeed);
        }
    }
    
    /**
     * The messages are always cleared. The status drops back to tsCHCK, clearing the shown error,
     * only when it was beyond tsCHCK.
     */
    public void clearTmgError() {
        if (isAssignedControlledProperty())
            return;
        
        FTmngError = "";
        FTmngWarn = "";
        if (FTmngStts.isGtrThan(tsCHCK)) {
            FTmngStts = tsCHCK;
            clearError();
            FList.changedErrorText();
        }
    }
    
    /**
     * Returns true only for a timing error; a warning is shown but yields false. A controlled item
     * takes over its mirror's error text.
     */
    public boolean showTimingError() {
        boolean Result = false;
        if (isAssignedControlledProperty()) {
            TTmngItem mirrorItm = getControlledProperty();
            if (mirrorItm != null) {
                Result = mirrorItm.showTimingError();
                if (Result || mirrorItm.get_Error())
                    setError(mirrorItm.getExtraText());
            }
            return Result;
        }

        if (!FTmngError.isEmpty()) {
            setError(FTmngError);
            FTmngStts = TTmngStts.tsTMG_ERR;
            Result = true;
        } else if (!FTmngWarn.isEmpty())
            setWarning(FTmngWarn);

        return Result;
    }
    
    /**
     * Expands timing placeholders in the text: "[#<value>]" becomes a formatted value, and "[1,2]"
     * becomes names of values. The result is kept in FTmngError only when the status was beyond
     * tsCHCK.
     */
    @Override
    public void setError(String ErrorText) {
        StringBuilder ErrStr = new StringBuilder();
        String ErrStrEnd = "";
        String ValList = "";
        int PS = 0, PB = 0, PE = 0, INDEX = 0;
        double TimeVal = 0.0;
        boolean setTimingErrorStr;

        // If the text equals the one just stored by setTs2Error or setChgError, it is passed on
        // unchanged, with no placeholder expansion and no status change.
        if (!fChgTs2Error.contentEquals("$%^#TS2@>" + ErrorText)) {
            setTimingErrorStr = false;
            if (FTmngStts.isGtrThan(tsCHCK)) {
                FTmngStts = tsTMG_ERR;
                setTimingErrorStr = true;
            }

            ErrStr.setLength(0);
            ErrStr.append(ErrorText);
            // Positions are 1-based because SYSTEM.Copy counts from 1, and 0 means not found. For
            // "Too high [#<5>]", PS is 10, PB is 13, PE is 14, and the copied value is "5".
            PS = 1 + ErrStr.indexOf("[#<");
            if (PS > 0) {
                PE = 1 + ErrStr.indexOf(">]");
                if (PE > PS) {
                    //string[PS..[..PE-1]..PE-1]
                    DelphiSystem.Assert(FList.PE_Sts.TgtCpu != null, "TTmngItem.setError: (FList.PE_Sts^.TgtCpu <> nil)");
                    PB = PS + 3;
                    // A '^' right after "[#<" is a modifier. It is skipped when reading the number
                    // and passed as the last flag to getValueWithUnit.
                    if (ErrStr.charAt(PB - 1) == '^') {
                        PB++;
                    }
                    //value starts after the leading "[#<" and an optional '^' modifier
                    TimeVal = FList.PE_Sts.TgtCpu.getTicksInTiming(
                      Utils_Convert.strToReal(SYSTEM.Copy(ErrStr, PB, PE - PB)),
                      UnitType2TimingSource[FTotalTmg.UnitType.ordinal()]);

                    String tmpStr_0 = SYSTEM.Copy(ErrStr, 1, PS - 1) +
                      Timing.getValueWithUnit(TimeVal, FTotalTmg.UnitType, FTotalTmg.UnitStr.toString(), "", false,
                        ErrStr.charAt(PS + 3 - 1) == '^') // MODIFIER <== +3 is (PB - PS) basically
                      + SYSTEM.Copy(ErrStr, PE + 2, ErrStr.length());

                    ErrStr.setLength(0);
                    ErrStr.append(tmpStr_0);
                }
            }

            PS = 1 + ErrStr.indexOf("[");
            if (PS > 0) {
                PE = 1 + ErrStr.indexOf("]");
                if (PE > PS) {
                    ErrStrEnd = SYSTEM.Copy(ErrStr, PE + 1, ErrStr.length());  //remainder of string
                    // The length PE-PS keeps the closing ']' in ValList. The digit scan below
                    // therefore always stops on a non-digit and never reads past the end.
                    ValList = SYSTEM.Copy(ErrStr, PS + 1, PE - PS); //number(s) between brackets
                    // Everything from '[' onward is dropped here. Only the translated names and
                    // the remainder are appended again, so content that does not start with a
                    // digit disappears.
                    SYSTEM.makeSubString(ErrStr, 1, PS - 1); //shorten original string

                    PS = 1;
                    PE = PS;
                    while (Character.isDigit(ValList.charAt(PE - 1))) {
                        do {
                            PE++;
                        } while (Character.isDigit(ValList.charAt(PE - 1)));
                        INDEX = SysUtilsReplacement.strToInt(SYSTEM.Copy(ValList, PS, PE - PS));
                        // Index 1 is the main value. With rtsLIST or rtsLIMITS it is described as
                        // the initialization value.
                        if (INDEX == 1) {
                            if (FTotalTmg.RTS.equals(TRuntimeSetting.rtsNONE)) {
                                ErrStr.append("selected value");
                            } else {
                                ErrStr.append("initialization value");
                            }
                        } else {
                            // Indexes 2 and 3 are the low and high limits when the current mode's
                            // Kind passes the mask test or the decode type is rtsLIMITS. Any other
                            // index N is reported as "value in mode N-1".
                            if (INDEX <= 3 && (((FTimingDef[Hw_Items.getCurSpeedMode(this).ordinal()].Kind & 80) != 0)
                              || (TmgEd_DecodeTimingType == TRuntimeSetting.rtsLIMITS))) {
                                if (INDEX == 2) {
                                    ErrStr.append("low limit");
                                } else {
                                    ErrStr.append("high limit");
                                }
                            } else {
                                ErrStr.append("value in mode ");
                                ErrStr.append(String.valueOf(INDEX - 1));
                            }
                        }

                        if (ValList.charAt(PE - 1) == ',') {
                            ErrStr.append(", ");
                            PE++;
                            PS = PE;
                        } else
                            break;
                    }

                    ErrStr.append(ErrStrEnd);
                }
            }

            if (setTimingErrorStr)
                FTmngError = UtilsText.safeToString(ErrStr);
        } else {
            ErrStr.setLength(0);
            ErrStr.append(ErrorText);
        }

        super.setError(UtilsText.safeToString(ErrStr));
    }
    
    @Override
    public void setTs2Error(String ErrorText) {
        // The marker prefix lets setError recognise this exact text and leave it unprocessed.
        fChgTs2Error = "$%^#TS2@>" + ErrorText;
        super.setTs2Error(ErrorText);
    }
    
    @Override
    public void setChgError(String ErrorText) {
        fChgTs2Error = "$%^#TS2@>" + ErrorText;
        super.setChgError(ErrorText);
    }
          
    /**
     * Appends the message to the existing timing error, adding '.' when that error does not
     * already end in '.' or ';'. The period is kept in FTmngError as well.
     */
    public void setMutuallyBlockedError(@NonNull String ErrMsg) {
        if (FTmngError.length() != 0) {
            char ch = FTmngError.charAt(FTmngError.length() - 1);
            
            if (ch != '.' && ch != ';') {
                FTmngError += ".";
            }
            setError(FTmngError + " " + ErrMsg);
        } else
            setError(ErrMsg);
    }
    
    /**
     * Returns 0 for a controlled item without a mirror. Otherwise it returns -1 unless the
     * component exists, Speed is enabled and the timing is computed.
     */
    public double getTotalTicks(TSpeedMode Speed) {
        if (isAssignedControlledProperty()) {
            TTmngItem mirrorItm = getControlledProperty();
            if (mirrorItm != null)
                return mirrorItm.getTotalTicks(Speed);
            
            return 0;
        } else {
            // A pending set (tsSET) is checked first, so the status can reach tsGET.
            if (FTmngStts == tsSET)
                checkTiming(false);

            TCompnt ownerCompnt = getOwnerComponent();
            if (ownerCompnt != null) {
                if (ownerCompnt.isSpeedEnabled(Speed) && (FTmngStts == tsGET))
                    return FTimingDef[Hw_Items.getCurSpeedMode(this).ordinal()].Total[1];
            }
            return -1;
        }
    }
}
