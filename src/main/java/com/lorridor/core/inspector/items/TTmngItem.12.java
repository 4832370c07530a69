package com.lorridor.core.inspector.items;

import com.lorridor.core.PEinterface.items.IPEInspectorTimingItem;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TTimingDefinitions;
import com.lorridor.core.cpumodel.TTotalTiming;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

public class TTmngItem extends TStrgPrev implements IPEInspectorTimingItem {
    @NonNull
    protected String FTmngError = "";
    /**
     * Indexed by speed mode ordinal. Each entry holds the external component prescaler this item
     * last requested in that mode, or "" if none. Entries must be non-null for every mode.
     */
    protected String[] FWasSetExtCompPresc;
    protected TTotalTiming FTotalTmg;
    public TPrphItem FPeriphery;
    protected TPrscItem FPrescalerValue;
    protected Tmg_Items.TTmngStts FTmngStts = Tmg_Items.TTmngStts.tsDSBLD;

    public void disableTiming(boolean IncludingSharedPresc) {
        if (isAssignedControlledProperty()) {
            applyTimingCfgAsReqValueToControlledProperty(false);
            FTmngStts = Tmg_Items.TTmngStts.tsDSBLD;
            return;
        }
        TCpu targetCpu = FList.PE_Sts.TgtCpu;
        TTimingDefinitions TmgDef = null;
        // Only for non-timer-compare timing with a selected peripheral known to the target CPU,
        // and only when the status ranks above tsERR.
        if (targetCpu != null && !getTimingType().isTimerCompareTimingType() && FPeriphery != null
                && targetCpu.existRes(FPeriphery.getSelPeripheral()) && FTmngStts.isGtrThan(Tmg_Items.TTmngStts.tsERR)) {
            TmgDef = new TTimingDefinitions();
            TmgDef.setPartialRequirement(isPartialTimingRequirement());
            TmgDef.disableItemSpecificClockCfgControl();
            TmgDef.automatic = false;
            TmgDef.SubKind = 1;
            // With automatic off and no items, this definition submits an empty requirement for
            // the peripheral. It is local and destroyed right after the call.
            TmgDef.NumItems = 0;
            targetCpu.set_Timing2(FPeriphery.getSelPeripheral(), this, TmgDef);
            TmgDef.Destroy();
            if (IncludingSharedPresc) {
                // A "*" name with an empty value withdraws every shared prescaler request of this
                // item for the current speed mode. The status resets only here, so without
                // IncludingSharedPresc it stays as it was.
                targetCpu.setSharedPrescBeanRequirement("*", "", this, FList.PE_Sts.SpeedMode);
                FTmngStts = Tmg_Items.TTmngStts.tsDSBLD;
            }
        }
    }
    public void setForeignClock()
/* Procedure to set required foreign clock to other bean and foreign clock on bean
*/
    {
        if (isCDEmode()) {
            return;
        }
        String setValueStr = "";
        Types.TSpeedMode curSpeedMode = FList.PE_Sts.SpeedMode;
        // Clock source values are read in high speed mode when only that mode is supported.
        // External component values use the current mode.
        Types.TSpeedMode reqSpeedMode = isOnlyHighSpeedModeSupported() ? Types.TSpeedMode.speedHIGH
                : curSpeedMode;

        if ((FPrescalerValue != null) && (FPeriphery != null)
                && (FPrescalerValue.isInternalPrescaler())) {
            FPrescalerValue.setForeignClockTmg(FPeriphery.getSelPeripheral());
        }
        // Must come before the ordinal indexing below. The internal prescaler above is still
        // updated.
        if (curSpeedMode == Types.TSpeedMode.speedUNDEF) {
            return;
        }
        TCpu tgtCpu = getTargetProcessor();
        TCompnt ownrCompnt = getOwnerComponent();
        assert ownrCompnt != null;
        DelphiSystem.Assert(ownrCompnt != null,
                "TTmngItem.setForeignClock: (Bean <> nil)");
        if (tgtCpu == null) {
            return;
        }
        if (ownrCompnt.getCompEnabled() && !isAssignedControlledProperty())// direct clock source selection
        {
            String prscName = getClockSourcePrescalerName(new SYSTEM_PBOOLEAN(
                    false));
            if (prscName.length() != 0)// Clock source is used
            {
                if (!ownrCompnt.isSpeedEnabled(curSpeedMode)) {
                    setValueStr = "";
                } else if (FTotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][reqSpeedMode.ordinal()]
                        == -2L) {
                    setValueStr = "";
                } else {
                    setValueStr = FTotalTmg.ReqPrscStrVals[Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][reqSpeedMode.ordinal()];
                }
                // An empty value is always applied, to withdraw a request. A non-empty one is
                // applied only when the check returns an empty string.
                if ((setValueStr.length() == 0)
                        || tgtCpu.checkSharedPrescBeanRequirement(prscName,
                        setValueStr, this, curSpeedMode, true).length() == 0) {
                    tgtCpu.setSharedPrescBeanRequirement(prscName, setValueStr,
                            this, curSpeedMode);
                }
            }
            prscName = getExtCompPrescaler(Tmg_Items.TGetExtCompPrescReturn.getPRESC_NAME);

            // When the prescaler name has changed, first withdraw the old request, but only if
            // that resource still carries the external component prescaler attributes. The record
            // is cleared either way.
            if (FWasSetExtCompPresc[curSpeedMode.ordinal()].length() != 0
                    && // something was set earlier
                    !prscName.contentEquals(FWasSetExtCompPresc[curSpeedMode
                            .ordinal()]))// name of previous set prescaler differs from current one
            {
                if (tgtCpu.getResAttr(FWasSetExtCompPresc[curSpeedMode.ordinal()]).containsAll(
                        TAnyDevice.CPU_DEVICES_Prescaler_ExtComp)) {
                    tgtCpu.setSharedPrescBeanRequirement(
                            FWasSetExtCompPresc[curSpeedMode.ordinal()], "",
                            this, curSpeedMode);
                }
                FWasSetExtCompPresc[curSpeedMode.ordinal()] = "";
            }
            if (prscName.length() != 0) {
                if ((ownrCompnt == null) || !ownrCompnt.isSpeedEnabled(curSpeedMode) || isAssignedControlledProperty()) {
                    setValueStr = "";
                } else if (FTotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtEXT_COMP_PRESCALER.ordinal()][curSpeedMode.ordinal()]
                        < 0L) {
                    setValueStr = "";
                } else {
                    setValueStr = String
                            .valueOf(FTotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtEXT_COMP_PRESCALER.ordinal()][curSpeedMode.ordinal()]);
                }
                // Set required device through shared prescaler mechanism
                tgtCpu.setSharedPrescBeanRequirement(prscName, setValueStr,
                        this, curSpeedMode);
                // Remember the name only for a concrete value. An empty or "Auto select" request
                // needs no later withdrawal.
                if ((setValueStr.length() == 0)
                        || "Auto select".equals(setValueStr)) {
                    FWasSetExtCompPresc[curSpeedMode.ordinal()] = "";
                } else {
                    FWasSetExtCompPresc[curSpeedMode.ordinal()] = prscName;
                }
            }
        } else {
            // remove all device requests of given timing item
            tgtCpu.setSharedPrescBeanRequirement("*", "", this, curSpeedMode);
        }
    }
    public void setTiming()
/* Procedure to set required timing
*/
    {
        if (isAssignedControlledProperty()) {
            FTmngStts = Tmg_Items.TTmngStts.tsSET;
            return;
        }
        decodeTotalTiming();
        // Error text is kept only when an error is reported and the status is not tsERR.
        if (get_Error() && (FTmngStts != Tmg_Items.TTmngStts.tsERR)) {
            FTmngError = getExtraText();
        } else {
            FTmngError = "";
        }
    }
}
