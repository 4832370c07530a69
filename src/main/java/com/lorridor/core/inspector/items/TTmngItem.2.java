package com.lorridor.core.inspector.items;
import com.lorridor.core.PEinterface.items.IPEInspectorTimingItem;
import com.lorridor.core.componentautotest.AutoTestItemData;
import com.lorridor.core.componentautotest.AutoTestTimingItemData;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.TTimingDefinitions;
import com.lorridor.core.cpumodel.TTotalTiming;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.lang.ref.WeakReference;

import mhc.runtime.pas.SYSTEM;

public class TTmngItem extends TStrgPrev implements IPEInspectorTimingItem {
    
    protected @NonNull String FTmngError = "";
    protected @NonNull String FTmngWarn = "";

    // ************************** DATA
    protected String[] FWasSetExtCompPresc;

    protected int FForceTimeDivisor;

    protected TTotalTiming FTotalTmg;

    protected TTimingDefinitions[] FTimingDef;

    /** One value per indexed speed mode. */
    protected double[] FTotalPrsValue;
    protected double[] FCommonPrsValue;

    protected StringBuffer FMinCounterTicksHint;

    /** For optional configuration of Timing-Prescaler. */
    public boolean FEditPrescalerInTimingEditor;
    protected String FDefaultUnit;

    /** Timing item currently controlled by this item's timing configuration. */
    private static final @NonNull WeakReference<TTmngItem> NULL_REFERENCE_TO_APPLIED_PROPERTY = new WeakReference<TTmngItem>(null);
    /**
     * Held weakly so this link does not keep the controlled item alive.
     */
    private @NonNull WeakReference<TTmngItem> timingCfgAppliedToControlledProperty = NULL_REFERENCE_TO_APPLIED_PROPERTY;

    protected boolean allowAutomaticValue = false;

    public TBoolGrupItem FOnlyHighSpeedBoolItem;

    public boolean FOverclocked;
    public TPrphItem FPeriphery;
    protected TPrscItem FPrescalerValue;
    private TBoolItem sameValuesInAllModesItem;
    private @Nullable TStringList FTypicalValues = null;

    public int FUnitTypes;
    public Types.TRuntimeSetting TmgEd_DecodeTimingType = Types.TRuntimeSetting.rtsNONE;
    protected Tmg_Items.TTmngStts FTmngStts = Tmg_Items.TTmngStts.tsDSBLD;

    protected TTmngItem FMain;

    // ****************************** METHODS

    @Override
    protected String getTextForReqValue() {
        // Builds e.g. "init:10 ms;prec:1%;RTS:none" and then appends per-speed prescaler entries;
        // precision is in percent when PrecInProc is set, otherwise in UnitStr.
        String TextForReqValue = "init:" + getText() + ";";
        TextForReqValue += "prec" + ":" + removeTrailingZeros(FTotalTmg.PrecValue.toString());
        TextForReqValue += (FTotalTmg.PrecInProc) ? "%" : FTotalTmg.UnitStr;
        switch (FTotalTmg.RTS) {
            case rtsNONE:
                TextForReqValue += ";RTS:none";
                break;
            case rtsLIMITS:
                TextForReqValue += ";RTS:limits";
                TextForReqValue += ";low:" + FTotalTmg.LowLimit.toString();
                TextForReqValue += ";" + "high" + ":" + FTotalTmg.HighLimit.toString();
                break;
            case rtsLIST:
                TextForReqValue += ";RTS:list0";
                for (int ii = 0; ii < FTotalTmg.List.count(); ii++) {
                    TextForReqValue += ";mode" + String.valueOf(ii + 1) + ":" + FTotalTmg.List.get(ii);
                }
                break;
            default:
                // An unknown runtime setting adds nothing to the string beyond the precision part.
                DelphiSystem.Assert(false, "Unsupported RuntimeSetting");
                break;
        }

        // 25483472622L marks a prescaler given as text in ReqPrscStrVals
        for (Types.TSpeedMode speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
            // A clock-source request of -1 is written as "Auto select"; any other value is written
            // only when it equals the text marker, and then the stored text is used.
            if (FTotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][speed.ordinal()] == -1L) {
                TextForReqValue += ";clksrc_presc[" + speed.getIndexedPropertySymbol() + "]" + "Auto select";
            } else {
                if (FTotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][speed.ordinal()] == 25483472622L) {
                    TextForReqValue += ";clksrc_presc[" + speed.getIndexedPropertySymbol() + "]" + FTotalTmg.ReqPrscStrVals[Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][speed.ordinal()];
                }
            }
            // External-component and device prescalers are written only when positive, so zero and
            // -1 requests leave no entry for that speed mode.
            if (FTotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtEXT_COMP_PRESCALER.ordinal()][speed.ordinal()] > 0L) {
                if (FTotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtEXT_COMP_PRESCALER.ordinal()][speed.ordinal()] == 25483472622L) {
                    TextForReqValue += ";extcomp_presc[" + speed.getIndexedPropertySymbol() + "]" + FTotalTmg.ReqPrscStrVals[Types.TDevicePrescType.pdtEXT_COMP_PRESCALER.ordinal()][speed.ordinal()];
                } else {
                    TextForReqValue += ";extcomp_presc[" + speed.getIndexedPropertySymbol() + "]" + FTotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtEXT_COMP_PRESCALER.ordinal()][speed.ordinal()];
               }
            }
            if (FTotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()][speed.ordinal()] > 0L) {
                if (FTotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()][speed.ordinal()] == 25483472622L) {
                    TextForReqValue += ";dev_presc[" + speed.getIndexedPropertySymbol() + "]" + FTotalTmg.ReqPrscStrVals[Types.TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()][speed.ordinal()];
                } else {
                    TextForReqValue += ";dev_presc[" + speed.getIndexedPropertySymbol() + "]" + FTotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()][speed.ordinal()];
                }
            }
        }

        return TextForReqValue;
    }

    /**
     * In CDE mode this returns before anything is touched, so the recorded controlled item stays
     * as it was.
     */
    protected void applyTimingCfgAsReqValueToControlledProperty(boolean enable) {
        if( isCDEmode() ) {
            return;
        }
        TCompnt parentComp = getControlledComponent();
        TCompnt ownerCompnt = getOwnerComponent();
        if(    (parentComp == null)
            || (ownerCompnt == null)
            || (getControlledProperty() == null) ) {
            // Without both components and a controlled property, nothing is applied and the record
            // is reset to the shared empty reference.
            timingCfgAppliedToControlledProperty = NULL_REFERENCE_TO_APPLIED_PROPERTY;
            return;
        }
        TInspItem controlledPropertyItem = parentComp.findBySymbol(
                getControlledTimingCfgFromPropertySymbol() );
        // If the symbol is not found, the recorded controlled item is left unchanged.
        if( controlledPropertyItem != null) {
            if ( !enable || !(controlledPropertyItem instanceof  TTmngItem) ) {
                // Disabling, or a target that is not a timing item, clears the requirement with
                // the "$=NONE=$" value.
                parentComp.setRequiredItemValue(
                        controlledPropertyItem,
                        "$=NONE=$",
                        "",
                        ownerCompnt.CompNumb, this, false );
                timingCfgAppliedToControlledProperty = NULL_REFERENCE_TO_APPLIED_PROPERTY;
            } else {
                String textForReqValue = getTextForReqValue();
                parentComp.setRequiredItemValue(
                        controlledPropertyItem,
                        textForReqValue,
                        "Value is configured in the parent component",
                        ownerCompnt.CompNumb, this, false );
                // Only the enabling path marks the owner's timing as dirty.
                ownerCompnt.setDirtyTimingFlag(true);
                timingCfgAppliedToControlledProperty = new WeakReference<TTmngItem>(( TTmngItem)controlledPropertyItem);
            }
        }
    }

    public boolean getAllowAutomaticValue() {
        return this.allowAutomaticValue;
    }

    public void setAllowAutomaticValue(boolean newValue) {
        this.allowAutomaticValue = newValue;
    }

    public void setAllowAutoselect(boolean newValue) {
        this.allowAutomaticValue = newValue;
    }

    /**
     * @return Is "Auto select" chosen as property value;
     */
    public boolean isAutomaticValue() {
        // "Auto select" counts only while automatic values are allowed, and only as an exact,
        // case-sensitive match.
        if (allowAutomaticValue && "Auto select".equals( getText() ) ) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getOverclocked() {
        // While a controlled property is assigned, the value comes from it and FOverclocked is
        // ignored; an assigned but missing property gives false.
        if (isAssignedControlledProperty()) {
            TTmngItem controlledItm = getControlledProperty();
            if (controlledItm != null) {
                return controlledItm.getOverclocked();
            } else {
                return false;
            }
        } else {
            return FOverclocked;
        }
    }

    public void setOverclocked(boolean overclocked) {
        this.FOverclocked = overclocked;
    }

    public TPrphItem getPeriphery() {
        // Same delegation as getOverclocked; an assigned but missing property gives null.
        if (isAssignedControlledProperty()) {
            TTmngItem controlledItm = getControlledProperty();
            if (controlledItm != null) {
                return controlledItm.getPeriphery();
            } else {
                return null;
            }
        } else {
            return FPeriphery;
        }
    }

    /**
     * Periphery that has this timing control property definition.
     */
    public void setPeriphery(TPrphItem peripheryItem) {
        this.FPeriphery = peripheryItem;
    }

    public TPrscItem getPrescalerItem() {
        if (isAssignedControlledProperty()) {
            TTmngItem controlledItm = getControlledProperty();
            if (controlledItm != null) {
                // getPrescalerValue calls getPrescalerItem again, so a chain of controlled
                // properties is followed to its end.
                return controlledItm.getPrescalerValue();
            } else {
                return null;
            }
        } else {
            return FPrescalerValue;
        }
    }
    public TPrscItem getPrescalerValue() {
        return getPrescalerItem();
    }

    public void setPrescalerValue(TPrscItem prescalerValue) {
        this.FPrescalerValue = prescalerValue;
    }

    /**
     * The item that controls "use same values in all CPU-modes".
     */
    public TBoolItem getSameValuesInAllModes() {
        return sameValuesInAllModesItem;
    }

    public void setSameValuesInAllModes(TBoolItem sameVals) {
        this.sameValuesInAllModesItem = sameVals;
    }

    /** Typical values of this item; an empty list if none are set. */
    public @NonNull TStringList getTypicalValues() {
        // With nothing stored, each call returns a new empty list, so changes to it are not kept.
        return FTypicalValues == null ? new TStringList() : FTypicalValues;
    }

    /**
     * Stores a copy of the given values; null or an empty list clears them.
     * @param typicalValues
     */
    public void setTypicalValues(@Nullable TStringList typicalValues) {
        if( typicalValues == null ) {
            FTypicalValues = null;
        } else {
            // The existing list is reused and its contents replaced, so callers holding the old
            // list see the new values.
            TStringList values = (FTypicalValues==null) ? new TStringList() : FTypicalValues;
            values.assign( typicalValues );
            if( values.count() == 0 ) {
                // An empty result is stored as null so the getter falls back to a fresh empty
                // list.
                values = null;
            }
            FTypicalValues = values;
        }
    }

    public Tmg_Items.TTmngStts getTimingStatus() {
        if (isAssignedControlledProperty()) {
            TTmngItem controlledItm = getControlledProperty();
            if (controlledItm != null) {
                return controlledItm.getTimingStatus();
            } else {
                // An assigned but missing controlled property is reported as tsERR rather than the
                // local status.
                return Tmg_Items.TTmngStts.tsERR;
            }
        } else {
            return FTmngStts;
        }
    }

    @Override public AutoTestTimingItemData getAutoTestData() {
        return (AutoTestTimingItemData) super.getAutoTestData();
    }

    @Override public void _init() {
        // Runs once per instance; both constructors call it.
        if (_init_called) {
            return;
        }
        super._init();
        // Arrays are indexed by speed.ordinal(), which requires every indexed speed mode's ordinal
        // to be below numIndexedSpeedModes().
        FWasSetExtCompPresc = new String[Types.TSpeedMode.numIndexedSpeedModes()];
        SYSTEM.InitArray(FWasSetExtCompPresc);
        FTimingDef = new TTimingDefinitions[Types.TSpeedMode.numIndexedSpeedModes()];
        FTotalPrsValue = new double[Types.TSpeedMode.numIndexedSpeedModes()];
        FCommonPrsValue = new double[Types.TSpeedMode.numIndexedSpeedModes()];
        FMinCounterTicksHint = new StringBuffer();
        FDefaultUnit = "";
    }

    @Override public AutoTestItemData createAutoTestData() {
        if( autoTestData == null ) {
            autoTestData = new AutoTestTimingItemData(this);
        }
        return autoTestData;
    }

    public TTmngItem() {
        super();
        _init();
    }

    public void _copy(TTmngItem origin) {
        super._copy(origin);

        FTmngError = origin.FTmngError;
        FTmngWarn = origin.FTmngWarn;
        for( int index=0, max=origin.FWasSetExtCompPresc.length; index<max; index++ ) {
            this.FWasSetExtCompPresc[index] = origin.FWasSetExtCompPresc[index];
        }
        this.FForceTimeDivisor = (origin.FForceTimeDivisor);
        // FTotalTmg, the FTimingDef entries and the item links are shared with origin, not
        // duplicated.
        this.FTotalTmg = origin.FTotalTmg;
        System.arraycopy( origin.FTimingDef, 0, this.FTimingDef, 0, Types.TSpeedMode.numIndexedSpeedModes() );
        System.arraycopy( origin.FTotalPrsValue, 0, this.FTotalPrsValue, 0, Types.TSpeedMode.numIndexedSpeedModes() );
        System.arraycopy( origin.FCommonPrsValue, 0, this.FCommonPrsValue, 0, Types.TSpeedMode.numIndexedSpeedModes() );
        // The hint buffer keeps its own instance and receives origin's contents.
        this.FMinCounterTicksHint.setLength(0);
        this.FMinCounterTicksHint.append( origin.FMinCounterTicksHint );
        this.FEditPrescalerInTimingEditor = (origin.FEditPrescalerInTimingEditor);
        this.FDefaultUnit = (origin.FDefaultUnit);
        this.FMain = origin.FMain;
        this.FOnlyHighSpeedBoolItem = origin.FOnlyHighSpeedBoolItem;
        this.FOverclocked = (origin.FOverclocked);
        this.FPeriphery = origin.FPeriphery;
        this.FPrescalerValue = origin.FPrescalerValue;
        this.sameValuesInAllModesItem = origin.sameValuesInAllModesItem;
        this.FUnitTypes = (origin.FUnitTypes);
        this.TmgEd_DecodeTimingType = origin.TmgEd_DecodeTimingType;
        this.FTmngStts = origin.FTmngStts;
        if (origin.autoTestData != null) {
            // Gives this item its own test data object before copying into it.
            createAutoTestData(); // ensure this item has its own data to copy into
            ((AutoTestTimingItemData) this.autoTestData)._copy( (AutoTestTimingItemData) origin.autoTestData );
        } else {
            autoTestData = null;
        }
    }

    @Override public Object _clone() {
        // The clone is built with the owner-less constructor.
        TTmngItem result = new TTmngItem();
        result._copy(this);
        return result;
    }

    public TTmngItem(TInspList AOwner) {
        super(AOwner);
        _init();
    }

    @Override public void init() {
        super.init();
        FEditSignFlags = 1;
        // FTotalTmg and the per-speed timing definitions exist only after init(), not after
        // construction.
        FTotalTmg = new TTotalTiming();
        FDefaultUnit = "ticks";
        FOnlyHighSpeedBoolItem = null;
        setTimingType( Types.TTimingType.tmgUNIVERSAL );
        for (Types.TSpeedMode speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
            FTimingDef[speed.ordinal()] = new TTimingDefinitions();
        }
    }

    @Override public void prepare_destroy() {
        // Timing is disabled before the base class tears down.
        disableTiming(true);
        super.prepare_destroy();
    }

    @Override public void Destroy() {
        for( Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET ) {
            SysUtils.DestroyNotNil(FTimingDef[Speed.ordinal()]);
            // Slots are nulled after destruction so later passes see no stale objects.
            FTimingDef[Speed.ordinal()] = null;
        }
        SysUtils.DestroyNotNil(FTotalTmg);
        FTotalTmg = null;
        super.Destroy();
    }

    /**
     * Return requested device-prescaler value to be used in the Timing Editor; returns -1 if device prescaler is not available at the moment.
     */
    public long getDevicePrescReqValue(TTotalTiming TotalTiming, Types.TSpeedMode Speed) {
        // -1 means no device prescaler is currently available.
        long Result;
        if (FPrescalerValue != null) {
            DelphiSystem.Assert(getTimingType() != Types.TTimingType.tmgTMRCNTR_EXT_CLK, "TTmngItem.getDevicePrescReqValue: getTmngType <> tmgTMRCNTR_EXT_CLK");
            // A main prescaler edited in the timing editor reads the request from TotalTiming; any
            // other prescaler item supplies its own requested value.
            if (FPrescalerValue.FPrscType == Tmg_Items.TPrscType.prescMAIN_IN_TMGEDITOR) {
                if (FPrescalerValue.isDevicePrescalerHidden()) {
                    Result = -1;
                } else {
                    Result = TotalTiming.ReqPrscVals[Types.TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()][Speed.ordinal()];
                }
            } else {
                Result = FPrescalerValue.getRequestedValue();
            }
        } else {
            if (FEditPrescalerInTimingEditor) {
                if (isDevicePrescalerHidden()) {
                    Result = -1;
                } else {
                    Result = TotalTiming.ReqPrscVals[Types.TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()][Speed.ordinal()];
                }
                // With an external clock, a hidden or non-positive request becomes 1.
                if (getTimingType() == Types.TTimingType.tmgTMRCNTR_EXT_CLK && Result <= 0) {
                    Result = 1;
                }
            } else {
                Result = -1;
            }
        }
        return Result;
    }

    /* Check if Time starts with given timing prefix (e.g. 'Init :' or 'Prec 1:')
     * followed by a value. If so, return true and leave in Time the remaining part
     * and in ValueTypeRef the value type.
     */
    private static boolean setText_cmpTimePrefix(StringBuffer Time, String Prefix, int VT
            , TValueTypeRef ValueTypeRef
    ) {
        // Example: Time "Prec 12 : 5 ms", Prefix "Prec", VT 0 leaves "5 ms" and sets ValType 11.
        // ValType is written only when true is returned.
        boolean Result = false;
        if (Utils_Text.beginsWith_CaseInsens(Time.toString(), Prefix)) {
            // Cuts the matched prefix off so parsing continues right after it.
            SYSTEM.makeSubString(Time, 1 + Prefix.length(), Time.length());
            while (Time.length() > 0 && Time.charAt(0) == ' ') {
                Time.delete(0, 1);
            }
            if (Time.length() > 0) {
                // Digits are read only when the caller passes VT 0; at most two are consumed.
                if (VT == 0) {  // Optional one- or two-digit value type number follows the prefix
                    if (Character.isDigit(Time.charAt(0))) {
                        VT = 0 + Time.charAt(0) - (int) '0';
                        Time.delete(0, 1);
                        if (Time.length() > 0 && Character.isDigit(Time.charAt(0))) {
                            VT = (VT - 0) * 10 + 0 + Time.charAt(0) - (int) '0';
                            Time.delete(0, 1);
                        }
                        while (Time.length() > 0 && Time.charAt(0) == ' ') {
                            Time.delete(0, 1);
                        }
                        // Numbers 1..15 map to 0..14 and 0 maps to 128; 16 or more, or nothing
                        // after the digits, fails.
                        if (Time.length() > 0 && VT - 0 < 16) {
                            if (VT == 0) {
                                VT = 128;
                            } else {
                                VT = VT - 1;
                            }
                        } else {
                            return Result;
                        }
                    } else {
                        // No digit after the prefix also means 128.
                        VT = 128;
                    }
                }
                // Accepts ":", "=" or ":=" as the separator, but not with spaces between them.
                if (Time.length() > 0 && Time.charAt(0) == ':') {
                    Time.delete(0, 1);
                }
                if (Time.length() > 0 && Time.charAt(0) == '=') {
                    Time.delete(0, 1);
                }
                while (Time.length() > 0 && Time.charAt(0) == ' ') Time.delete(0, 1);
                ValueTypeRef.ValType = VT;
                Result = true;
            }
        }
        return Result;
    }

    /**
     * Remove speed mode identification prefix from a prescaler timing string.
     * @return Speed mode found; the identification prefix is deleted from Time param. speedUNDEF if none matches.
     */
    protected Types.TSpeedMode setText_getSpeedModeSuffix(StringBuffer Time) {
        // The first speed mode in set order that matches wins; for each mode the old name is tried
        // before the indexed symbol.
        for (Types.TSpeedMode speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
            if (speed.isOldSpeedMode()) {
                if (Time.toString().startsWith(speed.getOldNameLowercase())) {
                    // Deletes the name plus one more character, then the following characters in
                    // CHARS_SPACE_RSQBRACKET_COLON_EQ_TAB.
                    Time.delete(0, 1 + speed.getOldNameLowercase().length());
                    while (Time.length() > 0 && SYSTEM.TestBit(Tmg_Items.CHARS_SPACE_RSQBRACKET_COLON_EQ_TAB, Time.charAt(0), 0x100)) {
                        Time.delete(0, 1);
                    }
                    return speed;
                }
            }
            if (Time.toString().startsWith(speed.getIndexedPropertySymbol())) {
                Time.delete(0, 1 + speed.getIndexedPropertySymbol().length());
                while (Time.length() > 0 && SYSTEM.TestBit(Tmg_Items.CHARS_SPACE_RSQBRACKET_COLON_EQ_TAB, Time.charAt(0), 0x100)) {
                    Time.delete(0, 1);
                }
               return speed;
            }
        }
        // On no match Time is left unchanged and speedUNDEF is returned after logging.
        Utils_Console.logConsole_CDE("Invalid speed mode identification prefix (for presc): " + Time);
        DelphiSystem.Assert(false,  "Invalid speed mode identification prefix (for presc): " + Time);
        return Types.TSpeedMode.speedUNDEF;
    }

}
