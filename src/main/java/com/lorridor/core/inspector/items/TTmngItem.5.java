package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEInspectorTimingItem;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TTotalTiming;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

/**
 * Inspector item holding a component's timing setting; it re-validates on related item changes and
 * keeps its timing status in FTmngStts, the last timing error in FTmngError and any warning in
 * FTmngWarn.
 */
public class TTmngItem extends TStrgPrev implements IPEInspectorTimingItem {

    /**
     * Key under which this item registers, and later clears, its shared clock-source prescaler
     * requirement on the CPU.
     */
    private static final String FIXED_CLOCK_SOURCE_PRESCALER = "*";
    @NonNull
    protected String FTmngError = "";
    @NonNull
    protected String FTmngWarn = "";
    protected TTotalTiming FTotalTmg;
    public boolean FEditPrescalerInTimingEditor;
    private TInspItem controlledTimingCfgFromComponentRef;
    public TBoolGrupItem FOnlyHighSpeedBoolItem;
    public TPrphItem FPeriphery;
    protected TPrscItem FPrescalerValue;
    private TBoolItem sameValuesInAllModesItem;
    protected Tmg_Items.TTmngStts FTmngStts = Tmg_Items.TTmngStts.tsDSBLD;
    protected TTmngItem FMain;
    private static int[] $SWITCH_TABLE$com$lorridor$core$defs$Types$TRuntimeSetting;
    private static int[] $SWITCH_TABLE$com$lorridor$core$inspector$items$Tmg_Items$TTmngStts;

    @Override
    public void itemChanged(TInspItem Item) {
        super.itemChanged(Item);
        // Item is a reference to instance which triggered this event
        if (!isCDEmode()) {
            // If FPeriphery has changed then clear Tmg Shared RTI items
            if ((Item != null) && (Item == FPeriphery)) {
                TCpu Cpu = getTargetProcessor();
                if (Cpu != null) {
                    // Clears this item's shared prescaler requirement for the current speed mode
                    // by passing an empty value; for AD timing the partial requirement is dropped
                    // as well.
                    Cpu.setSharedPrescBeanRequirement(FIXED_CLOCK_SOURCE_PRESCALER, "", this, Cpu.peSts.SpeedMode);
                    if (getTimingInfo() == Cmpnts.TTimingInfo.tmgiAD) {
                        Cpu.removePartialTimingRequirement(FIXED_CLOCK_SOURCE_PRESCALER, this, false);
                    }
                }
            }

            if ((Item != null) && (Item == controlledTimingCfgFromComponentRef)) {
                applyTimingCfgAsReqValueToControlledProperty(isFullyEnabled());
            }
            // The last clause is a contains test: indexOf returns -1 when the text is absent, so 1
            // + indexOf > 0 holds only when it is present. A stale "Peripheral is not set
            // properly" error gets re-checked on any change, so it can clear.
            if (((Item == this) || (Item == null))
                    || ((Item != null) && ((Item == FPrescalerValue) || (Item == FPeriphery)))
                    || (Item == sameValuesInAllModesItem)
                    || (Item instanceof TSpeedItem) || (Item == FOnlyHighSpeedBoolItem)
                    || (Item != null) && (get_Error() && (1 + getExtraText().indexOf("Peripheral is not set properly") > 0))
            ) {
                TCompnt Bean = getOwnerComponent();
                assert (Bean != null);
                // The flag is saved and restored rather than reset, so a nested timing check
                // leaves the outer one's state intact.
                boolean wasInsideTimingCheck = Bean.peSts.InsideBeanTmgCheck;
                boolean setTimingDirty = true;
                Bean.peSts.InsideBeanTmgCheck = true;
                try {
                    if (!isEnabled()) {
                        // Disabling an item already in tsDSBLD changes nothing, so the component's
                        // timing is not marked dirty.
                        if (FTmngStts == Tmg_Items.TTmngStts.tsDSBLD) {
                            setTimingDirty = false;
                        }
                        disableTiming(true);
                    } else {
                        if ((Item == null)
                                || ((Item != null) && ((Item == FPrescalerValue) || (Item == FPeriphery)))) {
                            if ((Item == FPeriphery) && (FPrescalerValue != null)) {
                                // A new peripheral can invalidate the prescaler, so the prescaler
                                // is re-checked before the clock is derived from it.
                                FPrescalerValue.checkIt();
                            }
                            if (isAssignedControlledProperty()) {
                                // Set controlled item as ReqValue
                                if (Item == null) {
                                    // The controlled property is pushed only on a full refresh
                                    // (Item == null); a change to the prescaler or peripheral
                                    // alone does not push it.
                                    applyTimingCfgAsReqValueToControlledProperty(isFullyEnabled());
                                }
                            } else {
                                setForeignClock();
                            }
                        }

                        checkIt_Ex();
                    }
                } finally {
                    // Runs even when the check throws, so the component never stays flagged as
                    // inside a timing check.
                    Bean.peSts.InsideBeanTmgCheck = wasInsideTimingCheck;
                    if (setTimingDirty) {
                        Bean.setDirtyTimingFlag(true);
                    }
                }
            }
        }
    }

    private boolean check_isPrphAllocated() {
        // Allocated when bit 0 of FPrphState is set, when the parent item is allocated, or, for a
        // TCfpiItem, when its counter is allocated. FPeriphery must be non-null; check() calls
        // this only after its null test.
        return ((1 & FPeriphery.FPrphState) != 0)
                || ((FPeriphery.FFather != null) && FPeriphery.FFather.getAllocate())
                || ((FPeriphery instanceof TCfpiItem) && (((TCfpiItem) FPeriphery).getCounter() != null)
                && ((TCfpiItem) FPeriphery).getCounter().getAllocate());
    }

    /// <summary>
    /// Check timing settings
    /// </summary>
    @Override
    public void check() {
        if (isCDEmode()) {
            return;
        }
        TCompnt Bean = null;
        TCpu targetCpu = getTargetProcessor();
        StringBuffer ErrMsg = new StringBuffer();
        String ClkSrcPrsc = "";
        boolean SetExtraTextAndExit = false;
        boolean _AutoSel = false;
        Tmg_Items.TTmngStts OldStts = FTmngStts;
        // tsGET is left as is; any other status is marked as being checked.
        if (FTmngStts != Tmg_Items.TTmngStts.tsGET)
        {
            FTmngStts = Tmg_Items.TTmngStts.tsCHCK;
        }

        super.check();
        if (get_Error())
        {
            // A repeat of the same timing error keeps tsTMG_ERR so the final step does not report
            // it again as a new error.
            if ((OldStts == Tmg_Items.TTmngStts.tsTMG_ERR) && (getExtraText().contentEquals(FTmngError))) {
                FTmngStts = Tmg_Items.TTmngStts.tsTMG_ERR; // set the last timing ERROR
            } else {
                FTmngStts = Tmg_Items.TTmngStts.tsERR; // set a "simple" ERROR
            }
            SetExtraTextAndExit = true;
        }

        // An item that drives a controlled property only takes over that property's simple error.
        // It returns before the timing checks and the error reporting at the end.
        if (isAssignedControlledProperty()) {
            TTmngItem controlledItm = getControlledProperty();
            if ((controlledItm != null) && (controlledItm.FTmngStts == Tmg_Items.TTmngStts.tsERR)) {
                setError(controlledItm.getExtraText());
                FTmngStts = Tmg_Items.TTmngStts.tsERR; // set a "simple" ERROR
            }
            return;
        }

        // Timer-compare timing types need a main timing item whose type is a counter or period
        // type.
        if (getTimingType().isTimerCompareTimingType()) {
            if (this.FMain == null) {
                setError("MainTiming feature required for selected TimingType");
            } else {
                Types.TTimingType mainTimingType = this.FMain.getTimingType();
                if (!((mainTimingType == Types.TTimingType.tmgTMRCNTR_EXT_CLK)
                        || (mainTimingType == Types.TTimingType.tmgTMRCNTR_INP_CLK)
                        || (mainTimingType == Types.TTimingType.tmgTMRCNTR_INP_CLK_LIST)
                        || (mainTimingType == Types.TTimingType.tmgPERIOD)
                        || (mainTimingType == Types.TTimingType.tmgPERIOD_INCL0)
                        || (mainTimingType == Types.TTimingType.tmgPERIOD_LIST)
                        || (mainTimingType == Types.TTimingType.tmgPERIOD_LIST_incl0)
                        || (mainTimingType == Types.TTimingType.tmgCOMPACT_PERIOD))) {
                    setError("Unsupported MainTiming.TimingType");
                }
            }
        } else if ((getTimingType() == Types.TTimingType.tmgTMRCNTR_EXT_CLK) && !(this.FEditPrescalerInTimingEditor)) {
            setError("Feature EditPrescalerInTimingEditor must be set for TimingType=TMRCNTR_EXT_CLK");
        }

        Bean = getOwnerComponent();
        assert (Bean != null);
        if (targetCpu != null) {
            {
                // The prescaler name lookup also sets the auto-select flag through this wrapper.
                SYSTEM_PBOOLEAN _ref2__AutoSel = new SYSTEM_PBOOLEAN(_AutoSel);
                String tmpStr_1 = getClockSourcePrescalerName(_ref2__AutoSel);
                _AutoSel = _ref2__AutoSel.val;
                ClkSrcPrsc = tmpStr_1;
            }

            if (ClkSrcPrsc.length() != 0) {
                // The shared clock-source prescaler must agree with the requirement stored for
                // every enabled speed mode.
                for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
                    if (Bean.isSpeedEnabled(Speed)) {
                        ErrMsg.setLength(0);
                        ErrMsg.append(targetCpu.checkSharedPrescBeanRequirement(ClkSrcPrsc,
                                FTotalTmg.ReqPrscStrVals[Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()], this, Speed, false));
                        if (ErrMsg.length() != 0) {
                            setError(ErrMsg + targetCpu.inCurSpeedModeNameInfo());
                            SetExtraTextAndExit = true;
                        }
                    } //isSpeedEnabled
                } // for speeds
            }
        }

        // Checked in order; only the first missing setting (timing, precision, CPU, peripheral) is
        // reported.
        if (!SetExtraTextAndExit) {
            if (FTotalTmg.InitValue.length() == 0)
            {
                setError("Unassigned timing");
            } else if (FTotalTmg.PrecValue.length() == 0) {
                setError("Unassigned precision");
            } else if (targetCpu == null) {
                setError(Messgs.getMsg(Messgs.TMsgId.msgerrTGT_CPU_IS_NOT_SEL));
            } else if ((FPeriphery == null) || (FPeriphery.getSelPeripheral().length() == 0)) {
                setError("Unassigned peripheral");
            } else {
                // Check if assigned peripheral exists in the derivative
                if (!targetCpu.existRes(FPeriphery.getSelPeripheral()) && !targetCpu.isShareable(FPeriphery.getSelPeripheral())) {
                    setError("Unknown peripheral");
                } else if (!(isPartialTimingRequirement() || (getTimingInfo() == Cmpnts.TTimingInfo.tmgiAD))
                        && !check_isPrphAllocated()) {
                    if (PEDebug.isCDEdebug()) {
                        setError("{{DEVELOPMENT}}  Error in the component: Peripheral is not allocated");
                    }
                } else {
                    if (!FPeriphery.canSetTiming()) {
                        if (FPeriphery.are_Visible()) {
                            setError("Peripheral is not set properly (property \"" + FPeriphery.getItemName() + "\")");
                        } else {
                            setError("Peripheral is not set properly");
                        }
                    } else {
                        if (isEnabled()
                                && (((FPrescalerValue != null)
                                && (FPrescalerValue.FPrscType == Tmg_Items.TPrscType.prescMAIN_IN_TMGEDITOR))
                                || FEditPrescalerInTimingEditor)) {
                            for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
                                // Only positive requested values are checked, and only in enabled
                                // speed modes.
                                long reqVal = FTotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()][Speed.ordinal()];
                                if ((reqVal > 0) && Bean.isSpeedEnabled(Speed)) {
                                    ErrMsg.setLength(0);
                                    // this value means the prescaler is given only as text
                                    if (reqVal == 25483472622L) {
                                        ErrMsg.append(checkDevicePrescalerValue(FTotalTmg.ReqPrscStrVals[Types.TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()][Speed.ordinal()]));
                                    } else {
                                        ErrMsg.append(checkDevicePrescalerValue(String.valueOf(reqVal)));
                                    }
                                    if (ErrMsg.length() != 0) {
                                        setError(ErrMsg + targetCpu.inCurSpeedModeNameInfo());
                                        SetExtraTextAndExit = true;
                                    }
                                } //isSpeedEnabled
                            } // for speeds
                        }

                        if (!SetExtraTextAndExit) {
                            switch ($SWITCH_TABLE$com$lorridor$core$defs$Types$TRuntimeSetting()[FTotalTmg.RTS.ordinal()]) {
                                case 2:
                                    // Both limits are checked, so both can be flagged in one pass.
                                    if (FTotalTmg.LowLimit.length() == 0) {
                                        setError("Unassigned low limit");
                                        SetExtraTextAndExit = true;
                                    }
                                    if (FTotalTmg.HighLimit.length() == 0) {
                                        setError("Unassigned high limit");
                                        SetExtraTextAndExit = true;
                                    }
                                    break;
                                case 3:
                                    // An empty list is rejected.
                                    if (FTotalTmg.List.count() == 0) {
                                        setError("List has only one initialization item");
                                        SetExtraTextAndExit = true;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        if ((!SetExtraTextAndExit) && (FTotalTmg.RTS != Types.TRuntimeSetting.rtsNONE)) {
                            // Runtime-changeable timing is not allowed on a shareable peripheral.
                            if (targetCpu.isShareable(FPeriphery.getSelPeripheral()))
                            {
                                setError("Runtime setting is not supported for shared RTI");
                                SetExtraTextAndExit = true;
                            }
                        }

                        if (!SetExtraTextAndExit) {
                            // The loop has no exit condition. It stops at the first enabled speed
                            // mode, which sets the status once, or at the last indexed mode when
                            // none is enabled.
                            for (Types.TSpeedMode Spd = Types.TSpeedMode.first();; Spd = Spd.next()) {
                                if (Bean.isSpeedEnabled(Spd)) {
                                    switch ($SWITCH_TABLE$com$lorridor$core$inspector$items$Tmg_Items$TTmngStts()[OldStts.ordinal()]) {
                                        // The case numbers follow the old status. One branch
                                        // restores the previous timing error, one shows the
                                        // adjusted timing, and the default clears colouring left
                                        // by a simple error and shows the pending warning or an OK
                                        // text.
                                        case 5: {
                                            // restore the previous timing error
                                            if (FTmngError.length() > 0) {
                                                setExtraText(FTmngError);
                                                set_Error(true);
                                                FTmngStts = Tmg_Items.TTmngStts.tsTMG_ERR;
                                            }
                                            break;
                                        }
                                        case 6:
                                            showAdjustedTiming();
                                            break;
                                        default: //Clear Error colour
                                            if (OldStts == Tmg_Items.TTmngStts.tsERR) {
                                                set_Error(false);
                                                setErrorText(false);
                                            }
                                            if (FTmngWarn.length() != 0) {
                                                setWarning(FTmngWarn);
                                            } else {
                                                setExtraTextOK("");
                                            }
                                            break;
                                    }
                                    break;
                                } //isSpeedEnabled
                                if (Spd == Types.TSpeedMode.lastIndexed()) {
                                    // no speed mode is enabled
                                    if (Bean.getCompEnabled()) {
                                        setError("The component is disabled" + getPE_Sts().Project.getInAllSpeedModesMessageSuffix());
                                    } else {
                                        setError("The component is disabled");
                                    }
                                    break;
                                }
                            } // for speeds
                        }
                    } //FPeriphery.canSetTiming
                } // FPeriphery.existRes
            } // FPeriphery.assigned
        }

        if (get_Error() && !isChgTs2Error()) {
            // Every error path must set a text. An empty one is logged and fails the assertion.
            if (getExtraText().length() == 0) {
                Utils_Console.logConsole("Missing error message");
                DelphiSystem.Assert(false, "Missing error message");
            }
            // Only a first or changed error resets the timing status and FTmngError and, for an
            // enabled item, marks the component's timing dirty.
            if ((OldStts != Tmg_Items.TTmngStts.tsTMG_ERR) || (!getExtraText().contentEquals(FTmngError))) { // First or not same error
                setTimingStatus_Error();
                FTmngError = "";
                if (isEnabled()) {
                    Bean.setDirtyTimingFlag(true);
                }
            }
        } else
        {
            // With no error, a higher-ranked old status survives the check.
            if (OldStts.isGtrThan(FTmngStts))
            {
                FTmngStts = OldStts; // restore error state
            }

        }
    }

    /**
     * Only for a TCfpiItem or TCaptItem periphery with a counter: writes the counter name into
     * PrphName and returns true when the CPU reports that counter as shared for the owner
     * component. In every other case PrphName is left unchanged and the result is false.
     */
    public boolean needShrdPrphPrescaler(StringBuffer PrphName) {
        boolean Result = false;
        TCpu MainCpu = null;
        Result = false;
        if (this.FPeriphery != null) {
            if ((this.FPeriphery instanceof TCfpiItem) && (((TCfpiItem) this.FPeriphery).getCounter() != null)) {
                PrphName.setLength(0);
                PrphName.append(((TCfpiItem) this.FPeriphery).getCounter().getText());
                MainCpu = getTargetProcessor();
                if ((MainCpu != null) && MainCpu.isCounterShared(PrphName.toString(), this.getOwnerComponent())) {
                    Result = true;
                }
            } else if ((this.FPeriphery instanceof TCaptItem) && (((TCaptItem) this.FPeriphery).FCounter != null)) {
                PrphName.setLength(0);
                PrphName.append(((TCaptItem) this.FPeriphery).FCounter.getText());
                MainCpu = getTargetProcessor();
                if ((MainCpu != null) && MainCpu.isCounterShared(PrphName.toString(), this.getOwnerComponent())) {
                    Result = true;
                }
            }
        }
        return Result;
    }
}
