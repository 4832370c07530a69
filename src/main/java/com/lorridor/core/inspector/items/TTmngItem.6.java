package com.lorridor.core.inspector.items;

import com.lorridor.core.PEinterface.items.IPEInspectorTimingItem;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TCpuModel;
import com.lorridor.core.cpumodel.TTimingDefinitions;
import com.lorridor.core.cpumodel.TTotalTiming;
import com.lorridor.core.cpumodel.Timing;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TSeriItem;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.shared.Utils_Convert;
import java.util.EnumSet;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

/**
 * Timing inspector item: generates the timing defines for a
 * peripheral's runtime settings, prescalers, compare values and clock
 * initialisation.
 */
public class TTmngItem extends TStrgPrev implements IPEInspectorTimingItem {
    protected TTotalTiming FTotalTmg;
    /**
     * FTimingDef, FTotalPrsValue and FCommonPrsValue are indexed by speed-mode ordinal.
     */
    protected TTimingDefinitions[] FTimingDef;
    protected double[] FTotalPrsValue;
    protected double[] FCommonPrsValue;
    public boolean FOverclocked;
    public TPrphItem FPeriphery;
    protected TPrscItem FPrescalerValue;
    /**
     * Only tsGET produces the per-speed defines in makeDefines. This initial state stops after the
     * clock-source prescaler.
     */
    protected Tmg_Items.TTmngStts FTmngStts = Tmg_Items.TTmngStts.tsDSBLD;
    /**
     * FMain supplies the reference Items[1] for the _reqprc ratios. When it is null, no ratios are
     * listed.
     */
    protected TTmngItem FMain;

    /**
     * Generates the timing defines of this item for all enabled speed modes.
     */
    @Override
    public void makeDefines(TMP_Bindings mpBinding)
    {
        int Num = 0;
        int ItemIndex = 0;
        String ClkSrcPresc = "";
        StringBuffer _PrphNam = new StringBuffer();
        int TmTps = 0;
        double TotalPrsValue = 0.0;
        double TempVal = 0.0;
        double MinInterval = 0.0;
        double MaxInterval = 0.0;
        // Ticks factor per speed mode. Zero marks a speed that is disabled or not yet read.
        double[] Presc_To_Ticks =
                new double[Types.TSpeedMode.numIndexedSpeedModes()];
        Types.TRuntimeSetting RTS = FTotalTmg.RTS;
        Types.TTimingType TimingType = FTotalTmg.TimingType;
        long[] SamePrescalerValues = new long[16 + 1];
        long[] SameCompareValues = new long[16 + 1];
        TCpu targetCpu = getTargetProcessor();
        Set<TAnyDevice.TCPUDevices> PrphDeviceAccess =
                EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
        String Smb;
        String XHInitClock;
        String XHInitPeriod;

        // A symbol starting with '_' gets no prefix. The X-defines then use the unprefixed names
        // XClock and XInitPeriod.
        if (FSymbol.charAt(0) == '_')
        {
            Smb = "";
            XHInitClock = "XClock";
            XHInitPeriod = "XInitPeriod";
        }
        else
        {
            Smb = getSymbol();
            XHInitClock = "XHInitClock";
            XHInitPeriod = "XHInitPeriod";
        }
        // RuntimeSetting is added before the controlled-property and CPU checks, so list and
        // compact timing types get it even when the method returns early.
        if (TimingType == Types.TTimingType.tmgBAUD_LIST || TimingType ==
                Types.TTimingType.tmgPERIOD_LIST || TimingType ==
                Types.TTimingType.tmgPERIOD_LIST_incl0 || TimingType ==
                Types.TTimingType.tmgCOMPACT_PERIOD || TimingType ==
                Types.TTimingType.tmgCMPVAL_COMPACT || TimingType ==
                Types.TTimingType.tmgCMPVAL_full_COMPACT || TimingType ==
                Types.TTimingType.tmgCMPVAL_incl0_COMPACT || TimingType ==
                Types.TTimingType.tmgCMPVAL_NoHiLIMIT_COMPACT ||
                TimingType == Types.TTimingType.tmgTMRCNTR_INP_CLK_LIST ||
                TimingType == Types.TTimingType.tmgUNIVERSAL_LIST ||
                TimingType == Types.TTimingType.tmgUNIVERSAL_LIST_incl0)
            mpBinding.addDefine(Smb + "RuntimeSetting",
                    Tmg_Items.RUNTIME_SETTING_2_STR[RTS.ordinal()]);
        // A controlled property produces only the RuntimeSetting define.
        if (isAssignedControlledProperty()) return;
        ClkSrcPresc = getClockSourcePrescalerName(new SYSTEM_PBOOLEAN(false));
        if (ClkSrcPresc.length() != 0)
            mpBinding.addDefine(Smb + "ClkSrcPrescaler", ClkSrcPresc);
        // Without a target CPU, only RuntimeSetting and ClkSrcPrescaler can be defined.
        if (targetCpu == null) return;
        // All per-speed defines are produced only in the tsGET state.
        if (FTmngStts == Tmg_Items.TTmngStts.tsGET)
        {
            // Zero is the "disabled" mark that later checks test, so each speed starts at zero
            // until a value is read for it.
            for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET)
            {
                Presc_To_Ticks[Speed.ordinal()] = 0;
            }
            TCompnt Bean = getOwnerComponent();
            if (Bean == null) return;
            boolean DefShrdPrphPrsc = needShrdPrphPrescaler(_PrphNam);
            // The current speed is saved because this method switches the target CPU between speed
            // modes to read each mode's clock and ticks factor.
            Types.TSpeedMode WasSpeed = Hw_Items.getCurSpeedMode(this);
            Types.TSpeedMode EnblSpeed;
            // This finds the first speed the component enables. If none is enabled, the loop ends
            // with EnblSpeed equal to lastIndexed(), and that speed is used as the reference
            // anyway.
            for (EnblSpeed = Types.TSpeedMode.first();
                    EnblSpeed.isLssThan(Types.TSpeedMode.lastIndexed());
                    EnblSpeed = EnblSpeed.next())
            {
                if (Bean.isSpeedEnabled(EnblSpeed))
                    break;
            }
            targetCpu.setSpeedMode(EnblSpeed);
            double EnblSpeedInternalClock = targetCpu.getInternalClock();
            // A clock below 1e-9 is replaced so that PeriodH_10ms/PeriodL_10ms never divide by
            // zero.
            if (EnblSpeedInternalClock < 1e-9)
                EnblSpeedInternalClock = 1e-6;
            // MaxTime starts as the reference speed's first total in ticks. For capture timing it
            // is lowered to the smallest value over all enabled speeds.
            Presc_To_Ticks[EnblSpeed.ordinal()] = targetCpu.prescToTicks();
            double MaxTime = FTimingDef[EnblSpeed.ordinal()].Total[1] *
                    Presc_To_Ticks[EnblSpeed.ordinal()];
            if (RTS == Types.TRuntimeSetting.rtsLIMITS)
            {
                MinInterval = FTimingDef[EnblSpeed.ordinal()].Total[2] *
                        Presc_To_Ticks[EnblSpeed.ordinal()];
                MaxInterval = FTimingDef[EnblSpeed.ordinal()].Total[3] *
                        Presc_To_Ticks[EnblSpeed.ordinal()];
            }
            else
            {
                MinInterval = 0.0;
                MaxInterval = 0.0;
            }
            // For a virtually shared device, the prescaler, compare and PWM lists and the _Same
            // defines are all skipped. Only its overclock value at the reference speed is defined.
            boolean IsVirtualSharedDevice =
                    targetCpu.isShareable(FPeriphery.getSelPeripheral());
            // Each slot holds one state per Num. -1 means no speed has set it yet, -2 means two
            // speeds gave different values, and a value of 0 or more is the one value every speed
            // shared so far. The arrays have slots for Num 0..16, so NumItems must not exceed 16.
            for (Num = 0; Num <= 16; Num++)
            {
                SamePrescalerValues[Num] = -1;
                SameCompareValues[Num] = -1;
            }
            boolean PredPrescUsed = false;
            // The scan stops at the first enabled speed whose Kind is not 1. If there is none,
            // TimingKind stays 1, and no CompareValue or PWMperiod entries are produced.
            int TimingKind = 1;
            for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET)
            {
                if (FTimingDef[Speed.ordinal()].Kind != 1 &&
                        Bean.isSpeedEnabled(Speed))
                {
                    if (FTimingDef[Speed.ordinal()].PredPresc[1] != 0 &&
                            FTimingDef[Speed.ordinal()].PredPresc_II > 0 &&
                            FTimingDef[Speed.ordinal()].PredPresc_JJ > 0)
                        PredPrescUsed = true;
                    TimingKind = FTimingDef[EnblSpeed.ordinal()].Kind;
                    break;
                }
            }
            if (PredPrescUsed)
                mpBinding.addDefine(FSymbol + "_PredPrescName",
                        ((TCpuModel) targetCpu).
                                getDevName(FTimingDef[EnblSpeed.ordinal()].
                                                PredPresc_II,
                                        FTimingDef[EnblSpeed.ordinal()].
                                                PredPresc_JJ));
            // MaxExp is the exponent limit passed to the tick and time defines. 32-bit and 64-bit
            // access lower it unless the access is chained. d_32 is tested first, so a device with
            // both widths takes the 32-bit limit.
            byte MaxExp = 6;
            PrphDeviceAccess = FPeriphery.getPrphAccess();
            if (PrphDeviceAccess.contains(TAnyDevice.TCPUDevices.d_32))
            {
                if (!(PrphDeviceAccess.contains(
                        TAnyDevice.TCPUDevices.d_Chained16) ||
                        PrphDeviceAccess.contains(
                        TAnyDevice.TCPUDevices.d_Chained8)))
                    MaxExp = 4;
            }
            else if (PrphDeviceAccess.contains(TAnyDevice.TCPUDevices.d_64))
            {
                if (!(PrphDeviceAccess.contains(
                        TAnyDevice.TCPUDevices.d_Chained16) ||
                        PrphDeviceAccess.contains(
                                TAnyDevice.TCPUDevices.d_Chained8)))
                    MaxExp = 0;
            }
            // The loop breaks rather than skipping, so the first speed the CPU does not enable
            // ends the listing. Later speeds get no list entries at all, not even "undef" ones.
            for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET)
            {
                /* List all speeds..*/
                if (targetCpu.hasIndexedSpeedModes())
                {
                    if (!targetCpu.
                            getSpeedModeEnabled(Speed, false))
                        break;
                }
                else if (!Speed.isOldSpeedMode())
                    break;
                // Num 0 is only handled in list mode. ItemIndex is max(Num, 1), so Num 0 and Num 1
                // both read item 1. For example, NumItems 3 in list mode gives Num 0..3 with
                // suffixes "_0", "", "_1", "_2" and ItemIndex 1, 1, 2, 3.
                for (Num = 0;
                     Num <= FTimingDef[EnblSpeed.ordinal()].NumItems; Num++)
                {
                    if (Num > 0 || RTS == Types.TRuntimeSetting.rtsLIST)
                    {
                        ItemIndex = Num;
                        if (ItemIndex == 0) ItemIndex = 1;
                        String Suffix;
                        if (Num == 1)
                        {
                            Suffix = "";
                        }
                        else if (RTS == Types.TRuntimeSetting.rtsLIST)
                        {
                            Suffix = "_" + String.valueOf(ItemIndex - 1);
                        }
                        else
                        {
                            // Outside list mode only item 1 is emitted. Any Num of 2 or more ends
                            // the item loop for this speed.
                            break;
                        }
                        // TmTps depends only on the timing type, so it is the same for every Num
                        // and speed. It is recomputed each pass because the InitClock code below
                        // reuses the variable.
                        if (TimingType.isTimerCompareTimingType())
                            TmTps = 47;
                        else if (TimingType ==
                                Types.TTimingType.tmgCONVERSION_TIME ||
                                FTotalTmg.TimingInfo ==
                                        Cmpnts.TTimingInfo.tmgiWATCHDOG)
                            TmTps = 23;
                        else if (TimingType ==
                                Types.TTimingType.tmgTMRCNTR_INP_CLK ||
                                TimingType ==
                                Types.TTimingType.tmgTMRCNTR_INP_CLK_LIST)
                            TmTps = 23;
                        else if (TimingType ==
                                Types.TTimingType.tmgTMRCNTR_EXT_CLK)
                            TmTps = 16;
                        else
                            TmTps = 63;
                        // A disabled speed still adds one list entry, mostly "undef" or a -1
                        // value, under each name the enabled branch fills. This keeps every list
                        // at one entry per listed speed. A zero ticks factor marks the speed as
                        // disabled for the InitClock and interval checks below.
                        if (!Bean.isSpeedEnabled(Speed))
                        {
                            Presc_To_Ticks[Speed.ordinal()] = 0.0;
                            if (TimingType == Types.TTimingType.tmgBAUD ||
                                    TimingType == Types.TTimingType.tmgBAUD_LIST)
                            {
                                targetCpu.
                                        makeTicksDefines(mpBinding, ItemIndex - 1
                                                , Num == 0, -1,
                                                Smb + "BaudRateE", 5, MaxExp);
                            }
                            else if (TimingType ==
                                    Types.TTimingType.tmgTMRCNTR_EXT_CLK)
                            {
                                targetCpu.makeTimeDefines(mpBinding, ItemIndex - 1
                                        , Num == 0, -1,
                                        Smb + "InitPeriod", 16, MaxExp);
                            }
                            else
                            {
                                targetCpu.
                                        makeTicksDefines(mpBinding, ItemIndex - 1
                                                , Num == 0, -1,
                                                Smb + "InitPeriod", TmTps, MaxExp);
                                if (TimingType.isTimerCompareTimingType())
                                {
                                    if (Num == 0)
                                        mpBinding.addToList(
                                                Smb + "InitPeriod_reqprc",
                                                "undef");
                                    else
                                        mpBinding.addToList(
                                                Smb + "InitPeriod" +
                                                String.valueOf(ItemIndex - 1) +
                                                        "_reqprc", "undef");
                                }
                                // This covers only the period timing types. Input-clock counters
                                // get nothing here.
                                if (TimingType !=
                                        Types.TTimingType.tmgTMRCNTR_INP_CLK &&
                                        TimingType !=
                                        Types.TTimingType.tmgTMRCNTR_INP_CLK_LIST)
                                    if (TimingType ==
                                            Types.TTimingType.tmgPERIOD ||
                                            TimingType ==
                                            Types.TTimingType.tmgPERIOD_INCL0 ||
                                            TimingType ==
                                            Types.TTimingType.tmgPERIOD_LIST ||
                                            TimingType ==
                                            Types.TTimingType.tmgPERIOD_LIST_incl0
                                            || TimingType ==
                                            Types.TTimingType.tmgCOMPACT_PERIOD)
                                    {
                                        if (RTS == Types.TRuntimeSetting.rtsLIMITS)
                                        {
                                            targetCpu.makeTimeDefines(mpBinding, 0,
                                                    false, -1, XHInitClock,
                                                    268,
                                                    (byte) 6);
                                            mpBinding.addToList(
                                                    XHInitClock + "R_ticks",
                                                    "undef");
                                            mpBinding.addToList(
                                                    XHInitClock + "E_ticks",
                                                    "undef");
                                        }
                                        else
                                        {
                                            targetCpu.
                                                    makeTimeDefines(mpBinding, ItemIndex - 1
                                                            , Num == 0, -1,
                                                            Smb + XHInitPeriod,
                                                            268,
                                                            (byte) 6);
                                            // These tick names index differently from Suffix. Num
                                            // 0 has no index, and Num n uses n - 1, so Num 1 gives
                                            // "E0_ticks".
                                            if (RTS == Types.TRuntimeSetting.rtsLIST &&
                                                    Num != 0)
                                            {
                                                mpBinding.addToList(XHInitPeriod +
                                                        "E" +
                                                        String.valueOf(Num - 1) +
                                                        "_ticks", "undef");
                                                mpBinding.addToList(XHInitPeriod +
                                                        "R" +
                                                        String.valueOf(Num - 1) +
                                                        "_ticks", "undef");
                                            }
                                            else
                                            {
                                                mpBinding.addToList(XHInitPeriod +
                                                        "E_ticks", "undef");
                                                mpBinding.addToList(XHInitPeriod +
                                                        "R_ticks", "undef");
                                            }
                                        }
                                    }
                            }
                            // The prescaler and compare placeholders mirror what the enabled
                            // branch lists below, so both branches keep the same names in step.
                            if (!IsVirtualSharedDevice)
                            {
                                if (!TimingType.isTimerCompareTimingType())
                                {
                                    mpBinding.addToList(
                                            Smb + "InitPrescaler" +
                                                    Suffix,
                                            "undef");
                                    if (DefShrdPrphPrsc)
                                    {
                                        if (FTimingDef[Speed.ordinal()].
                                                Presc[ItemIndex] < 0)
                                            mpBinding.
                                                    addToList(
                                                            FSymbol +
                                                                    "ShrdPrphInitPrescaler" +
                                                                    Suffix,
                                                            "undef");
                                        else
                                        {
                                            mpBinding.
                                                    addToList(
                                                            FSymbol +
                                                                    "ShrdPrphInitPrescaler" +
                                                                    Suffix,
                                                            String.valueOf(
                                                                    FTimingDef[Speed.
                                                                            ordinal()].
                                                                            Presc[ItemIndex]));
                                            if (SamePrescalerValues[Num] !=
                                                    FTimingDef[Speed.ordinal()].
                                                    Presc[ItemIndex])
                                            {
                                                if (SamePrescalerValues[Num] ==
                                                        -1)
                                                    //first shared prescaler
                                                    SamePrescalerValues[Num] =
                                                            (long) FTimingDef[Speed.
                                                                    ordinal()].
                                                                    Presc[ItemIndex];
                                                else //prescaler differs
                                                    SamePrescalerValues[Num] = -2;
                                            }
                                        }
                                    }
                                    if (FPrescalerValue != null)
                                    {
                                        if (FPrescalerValue.
                                                isInternalPrescaler() &&
                                                targetCpu.
                                                        getResAttr(FPrescalerValue.
                                                                getInternalPrescName()).
                                                        contains(TAnyDevice.
                                                                TCPUDevices.d_TimerCompare))
                                            mpBinding.addToList(
                                                    Smb + "InternCompare" +
                                                            Suffix,
                                                    "undef");
                                    }
                                    mpBinding.addToList(
                                            Smb + "TotalPrescaler" + Suffix
                                            ,
                                            "undef");
                                    mpBinding.addToList(
                                            Smb + "TotalPrescalerReal" + Suffix
                                            ,
                                            "undef");
                                }
                                // Kinds 8 and 16 list a compare value and kind 4096 a PWM period.
                                // Any other kind lists neither.
                                switch (TimingKind)
                                {
                                    case 8:
                                    case 16:
                                        mpBinding.addToList(
                                                Smb + "CompareValue" + Suffix
                                                ,
                                                "undef");
                                        break;
                                    case 4096:
                                        mpBinding.addToList(
                                                Smb + "PWMperiod" + Suffix,
                                                "undef");
                                        break;
                                }
                            }
                            if (FOverclocked)
                                if (Smb.length() == 0)
                                    mpBinding.addToList(
                                            "InitOverClock" + Suffix, "undef");
                                else
                                    mpBinding.addToList(
                                            Smb + "OverClock" + Suffix, "undef");
                        }
                        else
                        {
                            // EnblSpeed is the first enabled speed, so an enabled speed that is
                            // not greater than it is EnblSpeed itself. Its CPU mode and ticks
                            // factor were already set above. Later speeds switch the CPU mode
                            // here, and it stays switched until WasSpeed is restored.
                            if (Speed.isGtrThan(EnblSpeed))
                            {
                                targetCpu.setSpeedMode(Speed);
                                Presc_To_Ticks[Speed.ordinal()] =
                                        targetCpu.prescToTicks();
                                if (RTS == Types.TRuntimeSetting.rtsLIMITS)
                                {
                                    TempVal = FTimingDef[Speed.ordinal()].Total[2] *
                                            Presc_To_Ticks[Speed.ordinal()];
                                    // In limits mode the interval is narrowed across all enabled
                                    // speeds, taking the largest minimum and the smallest maximum.
                                    // The result is a range every enabled speed can meet.
                                    if (TempVal > MinInterval)
                                        MinInterval = TempVal;
                                    TempVal = FTimingDef[Speed.ordinal()].Total[3] *
                                            Presc_To_Ticks[Speed.ordinal()];
                                    if (TempVal < MaxInterval)
                                        MaxInterval = TempVal;
                                }
                            }
                            if (FOverclocked)
                            {
                                if (Smb.length() == 0)
                                    mpBinding.addToList(
                                            "InitOverClock" + Suffix
                                            ,
                                            String.valueOf(
                                                    FTimingDef[Speed.ordinal()].
                                                            Over[ItemIndex]));
                                else
                                    mpBinding.addToList(
                                            Smb + "OverClock" + Suffix
                                            ,
                                            String.valueOf(
                                                    FTimingDef[Speed.ordinal()].
                                                            Over[ItemIndex]));
                            }
                            else if (IsVirtualSharedDevice &&
                                    Speed == EnblSpeed)
                            {
                                if (Smb.length() == 0)
                                    mpBinding.addDefine(
                                            "InitOverClock" + Suffix
                                            ,
                                            String.valueOf(
                                                    FTimingDef[Speed.ordinal()].
                                                            Over[ItemIndex]));
                                else
                                    mpBinding.addDefine(
                                            Smb + "OverClock" + Suffix
                                            ,
                                            String.valueOf(
                                                    FTimingDef[Speed.ordinal()].
                                                            Over[ItemIndex]));
                            }
                            if (TimingType != Types.TTimingType.tmgBAUD &&
                                    TimingType != Types.TTimingType.tmgBAUD_LIST)
                            {
                                // The period in ticks is the speed's ticks factor times the item's
                                // total.
                                targetCpu.makeTicksDefines(mpBinding, ItemIndex - 1
                                        , Num == 0, Presc_To_Ticks[Speed.ordinal()] *
                                                FTimingDef[Speed.ordinal()].
                                                        Total[ItemIndex],
                                        Smb + "InitPeriod", TmTps, MaxExp);
                                // reqprc is this item's Items value as a ratio of FMain's first
                                // item. For example, 250 against 1000 gives 0.25. A main value
                                // below 1e-9 gives "undef" instead of dividing by it.
                                if (TimingType.isTimerCompareTimingType() &&
                                        FMain != null)
                                    if (FMain.FTimingDef[Speed.ordinal()].Items[1] <
                                            1e-9)
                                        mpBinding.addToList(
                                                Smb + "InitPeriod_reqprc",
                                                "undef");
                                    else if (Num == 0)
                                        mpBinding.addToList(
                                                Smb + "InitPeriod_reqprc",
                                                Utils_Convert.realToStr0_3(
                                                        FTimingDef[Speed.ordinal()].
                                                                Items[ItemIndex] /
                                                                FMain.
                                                                        FTimingDef[Speed.
                                                                        ordinal()].
                                                                        Items[1]));
                                    else
                                        mpBinding.addToList(
                                                Smb + "InitPeriod" +
                                                        String.valueOf(ItemIndex -
                                                                1) + "_reqprc",
                                                Utils_Convert.realToStr0_3(
                                                        FTimingDef[Speed.ordinal()].
                                                                Items[ItemIndex] /
                                                                FMain.
                                                                        FTimingDef[Speed.
                                                                        ordinal()].
                                                                        Items[1]));
                                if (TimingType !=
                                        Types.TTimingType.tmgTMRCNTR_EXT_CLK &&
                                        TimingType !=
                                        Types.TTimingType.tmgTMRCNTR_INP_CLK &&
                                        TimingType !=
                                        Types.TTimingType.tmgTMRCNTR_INP_CLK_LIST)
                                {
                                    Types.TTimingType rawTimingType =
                                            FTotalTmg.TimingType;
                                    // The Total[ItemIndex] > 0.0 test guards the two divisions by
                                    // Total[ItemIndex] below.
                                    if (((rawTimingType ==
                                            Types.TTimingType.tmgPERIOD) ||
                                            (rawTimingType ==
                                                    Types.
                                                            TTimingType.tmgPERIOD_INCL0
                                            ) ||
                                            (rawTimingType ==
                                                    Types.
                                                            TTimingType.tmgPERIOD_LIST
                                            ) ||
                                            (rawTimingType ==
                                                    Types.
                                                            TTimingType.tmgPERIOD_LIST_incl0
                                            ) ||
                                            (rawTimingType ==
                                                    Types.
                                                            TTimingType.tmgCOMPACT_PERIOD
                                            )
                                            ) &&
                                                    (FTimingDef[Speed.ordinal()].
                                                            Total[ItemIndex] > 0.0))
                                    {
                                        // The first else below binds to the FTotalPrsValue check.
                                        // The second else binds to this rtsLIMITS check, so list
                                        // and plain modes take the XHInitPeriod path.
                                        if (RTS == Types.TRuntimeSetting.rtsLIMITS)
                                            if (FTotalPrsValue[Speed.ordinal()] != 0)
                                            {
                                                // This is 65536 times the internal clock divided by
                                                // the total prescaler. For example, clock 8 and
                                                // prescaler 64 give 8192. The ticks value below is
                                                // 65536 / (prescaler * ticks factor), so prescaler
                                                // 64 with factor 2 gives 512.
                                                targetCpu.makeTimeDefines(
                                                        mpBinding, 0, false, 65536 *
                                                                targetCpu.getInternalClock() /
                                                                FTotalPrsValue[Speed.
                                                                        ordinal()],
                                                        XHInitClock,
                                                        268,
                                                        (byte) 6);
                                                targetCpu.makeTimeValue(mpBinding,
                                                        XHInitClock, "_ticks"
                                                        ,
                                                        65536.0 /
                                                                (FTotalPrsValue[Speed.ordinal()] *
                                                                        Presc_To_Ticks[Speed.
                                                                        ordinal()]), false,
                                                        true, (byte) 6,
                                                        CpuComponents.TDefineSymbType.defLIST_ITEM);
                                            }
                                            else
                                            {
                                                targetCpu.makeTimeDefines(mpBinding, 0
                                                        , false, -1, XHInitClock,
                                                        268,
                                                        (byte) 6);
                                                mpBinding.addToList(
                                                        XHInitClock + "R_ticks",
                                                        "undef");
                                                mpBinding.addToList(
                                                        XHInitClock + "E_ticks",
                                                        "undef");
                                            }
                                        else
                                        {
                                            {
                                                targetCpu.makeTimeDefines(mpBinding,
                                                        ItemIndex - 1, Num == 0,
                                                        65536 * targetCpu.getInternalClock() /
                                                                FTimingDef[Speed.
                                                                        ordinal()].
                                                                        Total[ItemIndex],
                                                        Smb.toString() + XHInitPeriod
                                                        ,
                                                        268,
                                                        (byte) 6);
                                                // As in the disabled branch, Num 0 gives the
                                                // unindexed "_ticks" name and Num n gives index n -
                                                // 1.
                                                if (RTS == Types.TRuntimeSetting.rtsLIST &&
                                                        Num != 0)
                                                    targetCpu.makeTimeValue(mpBinding
                                                            , XHInitPeriod,
                                                            String.valueOf(Num - 1) +
                                                                    "_ticks", 65536.0 /
                                                                    (FTimingDef[Speed.
                                                                            ordinal()].
                                                                            Total[ItemIndex] *
                                                                            Presc_To_Ticks[Speed.
                                                                            ordinal()])
                                                            , false, true, (byte) 6,
                                                            CpuComponents.TDefineSymbType.defLIST_ITEM);
                                                else
                                                    targetCpu.makeTimeValue(mpBinding
                                                            , XHInitPeriod, "_ticks"
                                                            ,
                                                            65536.0 /
                                                                    (FTimingDef[Speed.ordinal()].
                                                                    Total[ItemIndex] *
                                                                    Presc_To_Ticks[Speed.ordinal()])
                                                            , false, true, (byte) 6,
                                                            CpuComponents.TDefineSymbType.defLIST_ITEM);
                                            }
                                        }
                                    }
                                    else
                                    {
                                        if (RTS == Types.TRuntimeSetting.rtsLIMITS)
                                        {
                                            targetCpu.makeTimeDefines(mpBinding, 0
                                                    , false, -1, XHInitClock,
                                                    268,
                                                    (byte) 6);
                                            mpBinding.addToList(
                                                    XHInitClock + "R_ticks",
                                                    "undef");
                                            mpBinding.addToList(
                                                    XHInitClock + "E_ticks",
                                                    "undef");
                                        }
                                        else
                                        {
                                            targetCpu.
                                                    makeTimeDefines(mpBinding, ItemIndex - 1
                                                            , Num == 0, -1,
                                                            Smb + XHInitPeriod,
                                                            268,
                                                            (byte) 6);
                                            if (RTS == Types.TRuntimeSetting.rtsLIST &&
                                                    Num != 0)
                                            {
                                                mpBinding.addToList(XHInitPeriod +
                                                        "E" +
                                                        String.valueOf(Num - 1) +
                                                        "_ticks", "undef");
                                                mpBinding.addToList(XHInitPeriod +
                                                        "R" +
                                                        String.valueOf(Num - 1) +
                                                        "_ticks", "undef");
                                            }
                                            else
                                            {
                                                mpBinding.addToList(XHInitPeriod +
                                                        "E_ticks", "undef");
                                                mpBinding.addToList(XHInitPeriod +
                                                        "R_ticks", "undef");
                                            }
                                        }
                                    }
                                }
                            }
                            else //TimingType.tmgBAUD or TimingType.tmgBAUD_LIST
                                targetCpu.makeTicksDefines(mpBinding, ItemIndex - 1,
                                        Num == 0,
                                        Presc_To_Ticks[Speed.ordinal()] *
                                                FTimingDef[Speed.ordinal()].
                                                        Total[ItemIndex] *
                                                getTimeDivisor(),
                                        Smb + "BaudRateE", 5, MaxExp);
                            if (!IsVirtualSharedDevice)
                            {
                                if (!TimingType.isTimerCompareTimingType())
                                {
                                    // This is the same -1 / -2 tracking as in the disabled branch.
                                    // Here it runs whether or not a shared-peripheral prescaler is
                                    // defined.
                                    if (SamePrescalerValues[Num] !=
                                            FTimingDef[Speed.ordinal()].Presc[ItemIndex]
                                    )
                                    {
                                        if (SamePrescalerValues[Num] == -1)
                                            //first prescaler
                                            SamePrescalerValues[Num] =
                                                    (long) FTimingDef[Speed.ordinal()
                                                            ].Presc[ItemIndex];
                                        else
                                            SamePrescalerValues[Num] = -2;
                                    }
                                    // A negative prescaler has no usable value, so "undef" is
                                    // listed in its place.
                                    if (FTimingDef[Speed.ordinal()].Presc[ItemIndex] < 0)
                                    {
                                        mpBinding.addToList(
                                                Smb + "InitPrescaler" +
                                                        Suffix,
                                                "undef");
                                        if (DefShrdPrphPrsc)
                                            mpBinding.
                                                    addToList(
                                                            FSymbol +
                                                                    "ShrdPrphInitPrescaler" +
                                                                    Suffix,
                                                            "undef");
                                    }
                                    else
                                    {
                                        mpBinding.addToList(
                                                Smb + "InitPrescaler" +
                                                        Suffix,
                                                String.valueOf(
                                                        FTimingDef[Speed.ordinal()].
                                                                Presc[ItemIndex]));
                                        if (DefShrdPrphPrsc)
                                            mpBinding.
                                                    addToList(
                                                            FSymbol +
                                                                    "ShrdPrphInitPrescaler" +
                                                                    Suffix,
                                                            String.valueOf(
                                                                    FTimingDef[Speed.
                                                                            ordinal()].
                                                                            Presc[ItemIndex]));
                                    }
                                    if (FPrescalerValue != null)
                                        if (FPrescalerValue.
                                                isInternalPrescaler() &&
                                                targetCpu.
                                                        getResAttr(FPrescalerValue.
                                                                getInternalPrescName()).
                                                        contains(TAnyDevice.
                                                                TCPUDevices.d_TimerCompare))
                                            mpBinding.addToList(
                                                    Smb + "InternCompare" +
                                                            Suffix,
                                                    String.valueOf(
                                                                                     FTimingDef[Speed.
                                                                                             ordinal()].
                                                                                             Presc[ItemIndex]));
                                    if (RTS == Types.TRuntimeSetting.rtsLIST)
                                    {
                                        // In list mode each item's total prescaler is the common
                                        // prescaler times the item's own prescaler. For example,
                                        // common 2 and item 8 give 16. Other modes use the
                                        // per-speed total directly. Both are written rounded to an
                                        // integer and with six decimals.
                                        TempVal = FCommonPrsValue[Speed.ordinal()] *
                                                FTimingDef[Speed.ordinal()].Presc[ItemIndex];
                                        mpBinding.addToList(
                                                Smb + "TotalPrescaler" + Suffix
                                                ,
                                                String.valueOf(
                                                        SYSTEM.Round(TempVal)));
                                        mpBinding.addToList(
                                                Smb + "TotalPrescalerReal" + Suffix
                                                ,
                                                Utils_Convert.realToStr0_6(
                                                        TempVal));
                                    }
                                    else
                                    {
                                        mpBinding.addToList(
                                                Smb + "TotalPrescaler" + Suffix
                                                ,
                                                String.valueOf(
                                                        SYSTEM.Round(FTotalPrsValue[Speed.
                                                                ordinal()])));
                                        mpBinding.
                                                addToList(
                                                        Smb + "TotalPrescalerReal" +
                                                                Suffix,
                                                        Utils_Convert.realToStr0_6(
                                                                FTotalPrsValue[Speed.
                                                                        ordinal()]));
                                    }
                                }
                                switch (TimingKind)
                                {
                                    case 8:
                                    case 16:
                                        if (SameCompareValues[Num] !=
                                                FTimingDef[Speed.ordinal()].
                                                CompVal[ItemIndex])
                                        {
                                            if (SameCompareValues[Num] == -1)
                                                // first compare value
                                                SameCompareValues[Num] =
                                                        FTimingDef[Speed.
                                                                ordinal()].
                                                                CompVal[ItemIndex];
                                            else //compare value differs
                                                SameCompareValues[Num] = -2;
                                        }
                                        // Only TCfpiItem peripherals list a compare value, masked
                                        // to the width that getCompareMask() returns.
                                        if (FPeriphery instanceof TCfpiItem)
                                            mpBinding.
                                                    addToList(
                                                            Smb + "CompareValue" +
                                                                    Suffix,
                                                            String.valueOf(
                                                                    (
                                                                                       FTimingDef[Speed.
                                                                                               ordinal()].
                                                                                               CompVal[ItemIndex]) &
                                                                            ( (TCfpiItem) FPeriphery ).getCompareMask()));
                                        break;
                                    case 4096:
                                        mpBinding.addToList(
                                                Smb + "PWMperiod" + Suffix,
                                                Utils.extendedToStr(
                                                        FTimingDef[Speed.ordinal()].
                                                                Ctr[ItemIndex]));
                                        break;
                                }
                            }
                            // BaudRate is emitted once, for the reference speed only, as
                            // round(clock * 1000000 / (time divisor * Total)). For example, clock
                            // 16, divisor 1 and Total 160 give 100000. Total must be positive for
                            // the division.
                            if (Speed == EnblSpeed &&
                                    (TimingType == Types.TTimingType.tmgBAUD ||
                                            TimingType ==
                                                    Types.TTimingType.tmgBAUD_LIST) &&
                                    FPeriphery != null)
                                if (FPeriphery instanceof TSeriItem &&
                                        FTimingDef[Speed.ordinal()].Total[ItemIndex] >
                                                0.0)
                                    mpBinding.addDefine(Smb + "BaudRate" +
                                                    Suffix,
                                            String.valueOf(
                                                    SYSTEM.Round(targetCpu.
                                                            getInternalClock() * 1000000 /
                                                            (getTimeDivisor() *
                                                                    FTimingDef[Speed.
                                                                            ordinal()].
                                                                            Total[ItemIndex]))));
                            // Capture keeps the smallest MaxTime over the enabled speeds. That is
                            // the longest time every speed can measure.
                            if (TimingType == Types.TTimingType.tmgCAPTURE)
                            {
                                TempVal = FTimingDef[Speed.ordinal()].Total[1] *
                                        Presc_To_Ticks[Speed.ordinal()];
                                if (TempVal < MaxTime)
                                    MaxTime = TempVal;
                            }
                        }
                        // The pred-prescaler value is listed for every listed speed, enabled or
                        // not.
                        if (PredPrescUsed)
                            mpBinding.addToList(
                                    FSymbol + "_PredPrescaler" + Suffix,
                                    String.valueOf(
                                            FTimingDef[Speed.ordinal()].PredPresc[ItemIndex]));
                    }
                }
                if ((RTS != Types.TRuntimeSetting.rtsLIST) &&
                        (!TimingType.isTimerCompareTimingType()) &&
                        (TimingType != Types.TTimingType.tmgTMRCNTR_EXT_CLK))
                {
                    // -1 stands for "no clock" when the speed is disabled, its total prescaler is
                    // not positive, or its ticks factor is zero.
                    if (!Bean.isSpeedEnabled(Speed) ||
                            (FTotalPrsValue[Speed.ordinal()] <= 0.0) ||
                            Presc_To_Ticks[Speed.ordinal()] == 0)
                        TotalPrsValue = -1.0;
                    else
                        TotalPrsValue = FTotalPrsValue[Speed.ordinal()] *
                                Presc_To_Ticks[Speed.ordinal()];
                    if ((TimingType != Types.TTimingType.tmgBAUD) &&
                            (TimingType != Types.TTimingType.tmgBAUD_LIST) &&
                            (TimingType != Types.TTimingType.tmgCONVERSION_TIME))
                    {
                        // TmTps is overwritten here for InitClock only. It is recomputed from the
                        // timing type before its next use for InitPeriod.
                        if (FTotalTmg.TimingInfo ==
                                Cmpnts.TTimingInfo.tmgiWATCHDOG)
                            TmTps = 18;
                        else
                            TmTps = 31;
                        targetCpu.makeTicksDefines(mpBinding, 0, false,
                                TotalPrsValue, Smb + "InitClock", TmTps, MaxExp);
                    }
                    // The same three conditions that guard the divisions in the else branch send
                    // the speed to the "undef" entries instead.
                    if (!IsVirtualSharedDevice &&
                            (FTotalTmg.TimingInfo != Cmpnts.TTimingInfo.tmgiWATCHDOG)
                            &&
                            (TimingType != Types.TTimingType.tmgBAUD) &&
                            (TimingType != Types.TTimingType.tmgBAUD_LIST) &&
                            (TimingType != Types.TTimingType.tmgCONVERSION_TIME))
                        if (!Bean.isSpeedEnabled(Speed) ||
                                FTotalPrsValue[Speed.ordinal()] <= 0.0 ||
                                Presc_To_Ticks[Speed.ordinal()] == 0.0)
                        {
                            targetCpu.makeTimeDefines(mpBinding, 0, false, -1
                                    , Smb + "XInitClock", 268,
                                    MaxExp);
                            mpBinding.addToList(
                                    Smb + "XInitClockR_ticks", "undef");
                            mpBinding.addToList(
                                    Smb + "XInitClockE_ticks", "undef");
                        }
                        else
                        {
                            // The XInitClock frequency is clock / total prescaler, and its ticks
                            // value is 1 / prescaler / ticks factor. For example, clock 8,
                            // prescaler 4 and factor 2 give 2 and 0.125.
                            targetCpu.makeTimeDefines(mpBinding, 0, false,
                                    targetCpu.getInternalClock() / FTotalPrsValue[Speed
                                            .ordinal()], Smb + "XInitClock",
                                    268, MaxExp);
                            targetCpu.makeTimeValue(mpBinding,
                                    Smb + "XInitClock", "_ticks", 1 /
                                            FTotalPrsValue[Speed.ordinal()] /
                                            Presc_To_Ticks[Speed.ordinal()], false,
                                    true, MaxExp, CpuComponents.
                                            TDefineSymbType.defLIST_ITEM);
                        }
                }
            }
            // The _Same defines are written after all speeds have been seen, because only then is
            // each slot final.
            if ((TimingType != Types.TTimingType.tmgCOMPARE_VALUE) &&
                    (TimingType != Types.TTimingType.tmgCMPVAL_NoHiLIMIT) &&
                    (TimingType != Types.TTimingType.tmgCMPVAL_incl0) &&
                    (TimingType != Types.TTimingType.tmgCMPVAL_full))
            {
                for (Num = 0; Num <= FTimingDef[EnblSpeed.ordinal()].NumItems; Num++)
                {
                    if (Num > 0 || RTS == Types.TRuntimeSetting.rtsLIST)
                    {
                        String Suffix;
                        switch (Num)
                        {
                            case 0:
                                Suffix = "_0";
                                break;
                            case 1:
                                Suffix = "";
                                break;
                            default:
                                Suffix = "_" + String.valueOf(Num - 1);
                                break;
                        }
                        // A virtually shared device tracked no prescaler or compare values, so it
                        // gets no _Same defines.
                        if (IsVirtualSharedDevice)
                            continue;
                        // Only a slot that is still 0 or more gives "yes". A slot left at -1, with
                        // no speed recorded, gives "no", the same as -2.
                        if (SamePrescalerValues[Num] >= 0)
                            mpBinding.
                                    addDefine(Smb + "InitPrescaler" + Suffix
                                            + "_Same",
                                            PEtypes.
                                                    convertBoolToYesNo(true));
                        else
                            mpBinding.
                                    addDefine(Smb + "InitPrescaler" + Suffix
                                            + "_Same",
                                            PEtypes.
                                                    convertBoolToYesNo(false));
                        // compare value or PWM period timing kinds
                        if ((TimingKind & 0x18) != 0)
                            if (SameCompareValues[Num] >= 0)
                                mpBinding.
                                        addDefine(Smb +
                                                "CompareValue" + Suffix + "_Same",
                                                PEtypes.
                                                        convertBoolToYesNo(true));
                            else
                                mpBinding.
                                        addDefine(Smb + "CompareValue" + Suffix
                                                + "_Same",
                                                PEtypes.
                                                        convertBoolToYesNo(false));
                    }
                }
            }
            if (TimingType == Types.TTimingType.tmgCAPTURE)
                targetCpu.makeTicksDefines(mpBinding, -1, false, MaxTime,
                        Smb + "MaxTime", 71, MaxExp);
            if (TimingType == Types.TTimingType.tmgPERIOD ||
                    TimingType == Types.TTimingType.tmgPERIOD_INCL0 ||
                    TimingType.isTimerCompareTimingType())
            {
                // The integer part of TempVal goes to PeriodH_10ms and the fraction goes to
                // PeriodL_10ms as a 32-bit binary fraction. EnblSpeedInternalClock was kept above
                // 1e-9, so this division cannot be by zero.
                TempVal = 100 * FTimingDef[EnblSpeed.ordinal()].Total[1] /
                        (EnblSpeedInternalClock * 1000000);
                mpBinding.addDefine(Smb + "PeriodH_10ms",
                        String.valueOf(SYSTEM.Trunc(TempVal)));
                // Rounding a fraction just below 1, times 2^32, can give 4294967296, which does
                // not fit in 32 bits, so the value is clamped to 4294967295. For example, TempVal
                // 2.5 gives PeriodH_10ms 2 and PeriodL_10ms 2147483648.
                long PL10 = (SYSTEM.Round((SYSTEM.Frac(TempVal)) * 4294967296.0D));
                if (PL10 > 4294967295L)
                    PL10 = 4294967295L;
                mpBinding.addDefine(Smb + "PeriodL_10ms", String.valueOf(PL10));
            }
            // InitBaudRateName is only defined for an unprefixed symbol.
            if (Smb.length() == 0 &&
                    (TimingType == Types.TTimingType.tmgBAUD ||
                            TimingType == Types.TTimingType.tmgBAUD_LIST))
                mpBinding.addDefine("InitBaudRateName",
                        Timing.timeToIdent(FTotalTmg.InitValue.toString()));
            switch (RTS)
            {
                case rtsLIMITS:
                    targetCpu.makeTicksDefines(mpBinding, -1, false, MinInterval,
                            Smb + "MinInterval", 135, MaxExp);
                    targetCpu.makeTicksDefines(mpBinding, -1, false, MaxInterval,
                            Smb + "MaxInterval", 71, MaxExp);
                    targetCpu.makeTicksDefines(mpBinding, -1, false, MinInterval,
                            Smb + "MaxInterval", 80, MaxExp);
                    targetCpu.makeTicksDefines(mpBinding, -1, false, MaxInterval,
                            Smb + "MinInterval", 144, MaxExp);
                    // Each _comp value is the narrowed interval expressed in units of that speed's
                    // total prescaler. For example, an interval of 1000 ticks with ticks factor 2
                    // and prescaler 10 gives 50. Disabled or unusable speeds list "undef" so the
                    // list keeps one entry per speed.
                    for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET)
                    {
                        if (!Bean.isSpeedEnabled(Speed) ||
                                (FTotalPrsValue[Speed.ordinal()] <= 0.0) ||
                                (Presc_To_Ticks[Speed.ordinal()] == 0))
                        {
                            mpBinding.addToList(Smb + "MinInterval_comp", "undef");
                            mpBinding.addToList(Smb + "MaxInterval_comp", "undef");
                        }
                        else
                        {
                            mpBinding.addToList(Smb + "MinInterval_comp",
                                    Utils.extendedToStr(
                                            MinInterval /
                                                    Presc_To_Ticks[Speed.ordinal()] /
                                                    FTotalPrsValue[Speed.ordinal()]));
                            mpBinding.addToList(Smb + "MaxInterval_comp",
                                    Utils.extendedToStr(
                                            MaxInterval /
                                                    Presc_To_Ticks[Speed.ordinal()] /
                                                    FTotalPrsValue[Speed.ordinal()]));
                        }
                    }
                    break;
                case rtsLIST:
                    // In list mode an empty prefix is replaced by "Baud" or "Period". The changed
                    // Smb is also used for the ADTmgShared define below.
                    if (Smb.length() == 0)
                        if (TimingType == Types.TTimingType.tmgBAUD ||
                                TimingType == Types.TTimingType.tmgBAUD_LIST)
                            Smb = "Baud";
                        else
                            Smb = "Period";
                    // ModeLast is the number of list entries and ModeNum counts the initial value
                    // as well. For example, three entries give ModeLast 3, ModeNum 4, and four
                    // ModeNames, starting with the initial value.
                    mpBinding.
                            addDefine(Smb + "ModeLast",
                                    String.valueOf(FTotalTmg.List.count()));
                    mpBinding.
                            addDefine(Smb + "ModeNum",
                                    String.valueOf(FTotalTmg.List.count() + 1));
                    mpBinding.
                            addToList(Smb + "ModeNames",
                                    Timing.timeToIdent(FTotalTmg.InitValue.toString()));
                    for (Num = 0; Num <= FTotalTmg.List.count() - 1; Num++)
                        mpBinding.
                                addToList(Smb + "ModeNames",
                                        Timing.timeToIdent(FTotalTmg.List.get(Num)));
                    break;
            }
            // This restores the speed mode that was active before setSpeedMode was first called
            // above. No return lies between the two, so the CPU is always left in its original
            // mode.
            targetCpu.setSpeedMode(WasSpeed);
            // ADTmgShared is only defined for AD timing.
            if (FTotalTmg.TimingInfo == Cmpnts.TTimingInfo.tmgiAD)
                mpBinding.
                        addDefine(Smb + "ADTmgShared",
                                PEtypes.
                                        convertBoolToYesNo(targetCpu.
                                                containsAdditionalTimingRequests(FPeriphery.getSelPeripheral(), this)));
        }
    }

}
