package com.lorridor.core.inspector.items;


import com.lorridor.core.PEinterface.items.IPEInspectorTimingItem;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.TTimingDefinitions;
import com.lorridor.core.cpumodel.TTotalTiming;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;
import java.lang.ref.WeakReference;
import com.lorridor.core.componentautotest.AutoTestItemData;
import com.lorridor.core.componentautotest.AutoTestTimingItemData;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import mhc.runtime.pas.SYSTEM;
import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.Timing;
import com.lorridor.core.cpumodel.Timing.TUnitType;
import com.lorridor.core.defs.Types.TDevicePrescType;
import com.lorridor.core.defs.Types.TRuntimeSetting;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.utils.number.NumberFormatter;
import java.util.EnumSet;
import java.util.Iterator;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import com.lorridor.core.cpumodel.ModelBnd;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TBoundaries;
import com.lorridor.core.cpumodel.TPBoundariesArray;
import com.lorridor.core.cpumodel.TimingPossibilitiesArray;
import java.util.Set;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpumodel.TCpuModel;
import com.lorridor.core.inspector.TSeriItem;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.cpu.DevsProc;
import com.lorridor.core.cpumodel.TPLimit;
import com.lorridor.core.shared.Utils_StrList;
import java.util.ArrayList;
import java.util.List;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import com.lorridor.core.pe.Config;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.core.components.TTimingRec;
import com.lorridor.core.pe.ErrorAdapter;
import mhc.runtime.pas.SYSTEM_PPOINTER;
import com.lorridor.core.pe.TPE_Sts;
import java.util.Arrays;
import com.lorridor.core.defs.Types.TSpeedMode;
import com.lorridor.core.defs.Types.TTimingType;
import com.lorridor.core.inspector.items.Tmg_Items.TTmngStts;
import static com.lorridor.core.cpumodel.Timing.UnitType2TimingSource;
import static com.lorridor.core.defs.Types.INDEXED_SPEED_MODES_ENUMSET;
import static com.lorridor.core.defs.Types.TRuntimeSetting.rtsLIMITS;
import static com.lorridor.core.defs.Types.TRuntimeSetting.rtsLIST;
import static com.lorridor.core.defs.Types.TSpeedMode.speedHIGH;
import static com.lorridor.core.inspector.items.Tmg_Items.TTmngStts.tsCHCK;
import static com.lorridor.core.inspector.items.Tmg_Items.TTmngStts.tsGET;
import static com.lorridor.core.inspector.items.Tmg_Items.TTmngStts.tsSET;
import static com.lorridor.core.inspector.items.Tmg_Items.TTmngStts.tsTMG_ERR;
import static com.lorridor.core.defs.Types.TTimingType.*;
import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.PEinterface.items.IPEAutoTestTimingItemData;
import com.lorridor.core.inspector.TItemConfigurationProblem;
import com.lorridor.core.cpumodel.Devices;
import java.util.Collection;

/**
 * Inspector timing item whose timing settings can be taken from a timing property of another
 * component. That component is found through an inherited or linked item plus a property symbol.
 */
public class TTmngItem extends TStrgPrev implements IPEInspectorTimingItem {

    @Override
    public Types.ItemDisplayExtraText getUI_DisplayExtraText_DefaultValue() {
        return Types.ItemDisplayExtraText.getDefaultIfValueMeaningFull();
    }
    public int getForceTimeDivisor() {
        if (isAssignedControlledProperty()) {
            final TTmngItem controlledItm = getControlledProperty();
            if (controlledItm != null)
            {
                return controlledItm.getForceTimeDivisor();
            }
        }
        return FForceTimeDivisor;
    }
    public void setForceTimeDivisor(int forceTimeDivisor) {
        this.FForceTimeDivisor = forceTimeDivisor;
    }
    @Override
    public TTotalTiming getTotalTiming()
    {
        return FTotalTmg;
    }
    /**
     * Returns a new TTotalTiming filled by Assign rather than FTotalTmg itself, so changes by the
     * caller do not reach this item.
     */
    public TTotalTiming getTotalTimingCopy()
    {
        final TTotalTiming tmg = new TTotalTiming();
        tmg.Assign(FTotalTmg);
        return tmg;
    }
    public TTimingDefinitions getTimingDefForSpeed(int speed)
    {
        if (isAssignedControlledProperty()) {
            final TTmngItem controlledItm = getControlledProperty();
            if (controlledItm != null)
            {
                return controlledItm.getTimingDefForSpeed(speed);
            }
            return null;
        }        
        // The speed index selects one entry of FTimingDef, one per processor speed mode. Negative
        // or out-of-range indexes give null.
        if (speed>=0 && speed<FTimingDef.length) {
            return FTimingDef[speed];
        }
        return null;
    }
    public String getMinCounterTicksHint()
    {
        if (isAssignedControlledProperty()) {
            final TTmngItem controlledItm = getControlledProperty();
            if (controlledItm != null)
            {
                return controlledItm.getMinCounterTicksHint();
            }
            return "";
        }
        
        return FMinCounterTicksHint.toString();
    }
    public void setMinCounterTicksHint(String minCounterTicksHint)
    {
        // The same buffer is kept and refilled, so its contents are replaced rather than appended
        // to.
        FMinCounterTicksHint.setLength(0);
        FMinCounterTicksHint.append(minCounterTicksHint);
    }
    public String getDefaultUnit()
    {
        return FDefaultUnit;
    }
    public void setDefaultUnit(String defaultUnit)
    {
        assert defaultUnit != null;
        FDefaultUnit = defaultUnit;
    }
    private TInspItem controlledTimingCfgFromComponentRef;
    private final String ITEMDEF_ID_CONTROLLED_TIMING_CFG_FROM_COMPONENT_OBSOLETE="MirroredTimingCfgFromComponentRef";
    private final String ITEMSTATUS_ID_CONTROLLED_TIMING_CFG_FROM_COMPONENT_OBSOLETE="MirroredTimingCfgFromComponentRef";
    private final String ITEMDEF_ID_CONTROLLED_TIMING_CFG_FROM_COMPONENT="ControlledTimingCfgFromComponentRef" ;
    private final String ITEMSTATUS_ID_CONTROLLED_TIMING_CFG_FROM_COMPONENT = "ControlledTimingCfgFromComponentRef";
    public String controlledTimingCfgFromPropertySymbol = null;
    private final String ITEMDEF_ID_CONTROLLED_TIMING_CFG_FROM_PROP_SYMBOL="ControlledTimingCfgFromPropertySymbol" ;
    private final String ITEMSTATUS_ID_CONTROLLED_TIMING_CFG_FROM_PROP_SYMBOL = "ControlledTimingCfgFromPropertySymbol";
    private final String ITEMDEF_ID_CONTROLLED_TIMING_CFG_FROM_PROP_SYMBOL_OBSOLETE="MirroredTimingCfgFromPropertySymbol" ;
    private final String ITEMSTATUS_ID_CONTROLLED_TIMING_CFG_FROM_PROP_SYMBOL_OBSOLETE = "MirroredTimingCfgFromPropertySymbol";
    private boolean partialTimingRequirement = false;
    private boolean itemSpecificClockCfgControl = false;
    /**
     * Shared empty reference, so the field is never null and get() returns null when nothing is
     * applied. Being weak, it does not keep the controlled item reachable.
     */
    @NonNull
    private static final WeakReference<TTmngItem> NULL_REFERENCE_TO_APPLIED_PROPERTY = new WeakReference<TTmngItem>((TTmngItem)null);
    @NonNull
    private WeakReference<TTmngItem> timingCfgAppliedToControlledProperty = NULL_REFERENCE_TO_APPLIED_PROPERTY;
    public TInspItem getControlledTimingCfgFromComponentRef()
    {
        return controlledTimingCfgFromComponentRef;
    }
    @Deprecated
    public TInspItem getMirroredTimingCfgFromComponentRef()
    {
        return controlledTimingCfgFromComponentRef;
    }
    @NonNull
    public String getControlledTimingCfgFromComponentRef_Str()
    {
        return (controlledTimingCfgFromComponentRef == null ? "NULL" : controlledTimingCfgFromComponentRef.getSymbol());
    }
    public void setControlledTimingCfgFromComponentRef(TInspItem controlledTimingCfgFromComponent)
    {
        // Only these two types are accepted, because getControlledComponent can resolve a
        // component only from them. Null is allowed and clears the reference.
        if (controlledTimingCfgFromComponent != null && !(controlledTimingCfgFromComponent instanceof TInhrItem) && !(controlledTimingCfgFromComponent instanceof TInhrLinkItem))
        {
            throw new ExceptionDelphi("Invalid property type. Expected TInthItem or TInhrLinkItem");
        }
        if (controlledTimingCfgFromComponentRef != controlledTimingCfgFromComponent)
        {
            applyTimingCfgAsReqValueToControlledProperty(false);
            controlledTimingCfgFromComponentRef = controlledTimingCfgFromComponent;
            // Unlike the property-symbol setter, this one also skips reapplying in CDE mode.
            if (isFullyEnabled() && !isCDEmode())
            {
                setForeignClock();
                applyTimingCfgAsReqValueToControlledProperty(true);
            }
        }
    }
    @Deprecated
    public void setMirroredTimingCfgFromComponentRef(TInspItem mirroredTimingFromComponent){
        setControlledTimingCfgFromComponentRef(mirroredTimingFromComponent);
    }
    public void setControlledTimingCfgFromComponentRef_Str(@com.lorridor.utils.Nullable String controlledTimingFromComponentSymbol)
    {
        // "NULL" is the text form of an absent reference, matching the getter below. A symbol not
        // found in the main list yields null, which also clears the reference.
        if (controlledTimingFromComponentSymbol == null || "NULL".equals(controlledTimingFromComponentSymbol))
        {
            setControlledTimingCfgFromComponentRef(null);
            return;
        }
        setControlledTimingCfgFromComponentRef(getMainList().findBySymbol(controlledTimingFromComponentSymbol));
    }
    /**
     * Never returns null; isAssignedControlledProperty calls length() on the result.
     */
    public String getControlledTimingCfgFromPropertySymbol()
    {
        return UtilsText.safeString(controlledTimingCfgFromPropertySymbol);
    }
    @Deprecated
    public String getMirroredTimingCfgFromPropertySymbol(){
        return getControlledTimingCfgFromPropertySymbol();
    }
    public void setControlledTimingCfgFromPropertySymbol(String controlledTimingCfgFromPropertySymbol)
    {
        // An empty symbol is normalised to null through one recursive call, so "" and null are
        // handled the same.
        if (controlledTimingCfgFromPropertySymbol != null && controlledTimingCfgFromPropertySymbol.length() == 0)
        {
            setControlledTimingCfgFromPropertySymbol(null);
            return;
        }

        TTmngItem cfgAppliedToItem = timingCfgAppliedToControlledProperty.get();
        if (cfgAppliedToItem != null && cfgAppliedToItem.getDestroying()) {
            cfgAppliedToItem = null;
        }
        // Recompute only when clearing a set symbol, or when a symbol is given and either nothing
        // is applied or it differs from the stored one. An applied item that is being destroyed
        // counts as nothing applied, so a rebind reapplies even with an equal symbol.
        if (controlledTimingCfgFromPropertySymbol == null && this.controlledTimingCfgFromPropertySymbol != null || 
                controlledTimingCfgFromPropertySymbol != null && 
                (cfgAppliedToItem == null || !controlledTimingCfgFromPropertySymbol.equals(this.controlledTimingCfgFromPropertySymbol))) {
            // Called with false while the old symbol is still stored, then with true after the new
            // one is stored and setForeignClock has run. Keep this order.
            applyTimingCfgAsReqValueToControlledProperty(false);
            this.controlledTimingCfgFromPropertySymbol = controlledTimingCfgFromPropertySymbol;
            if (isFullyEnabled())
            {
                setForeignClock();
                applyTimingCfgAsReqValueToControlledProperty(true);
            }
        } 
        else if (cfgAppliedToItem != null && controlledTimingCfgFromPropertySymbol != null) {
            TCompnt controlledComp = getControlledComponent();
            if (controlledComp != null) {
                TInspItem controlledItem = controlledComp.findBySymbol(getControlledTimingCfgFromPropertySymbol());
                if (controlledItem != cfgAppliedToItem) {
                    applyTimingCfgAsReqValueToControlledProperty(true);
                }
            }
        }
    }
    @Deprecated
    public void setMirroredTimingCfgFromPropertySymbol(String mirroredTimingCfgFromPropertySymbol){
        setControlledTimingCfgFromPropertySymbol(mirroredTimingCfgFromPropertySymbol);
    }
    public boolean isAssignedControlledProperty()
    {
        // Delegation is active only outside CDE mode, with an enabled component reference and a
        // non-empty property symbol. When it is active but the property does not resolve, the
        // delegating getters return null, "" or false. getForceTimeDivisor instead falls back to
        // its own field.
        if (!isCDEmode() && controlledTimingCfgFromComponentRef != null && controlledTimingCfgFromComponentRef.isEnabled() && getControlledTimingCfgFromPropertySymbol().length() != 0)
        {
            return true;
        }
        return false;
    }
    @Nullable
    private TCompnt getControlledComponent()
    {
        if (controlledTimingCfgFromComponentRef instanceof TInhrItem)
        {
            return ((TInhrItem)controlledTimingCfgFromComponentRef).getBean();
        }
        else if (controlledTimingCfgFromComponentRef instanceof TInhrLinkItem)
        {
            return ((TInhrLinkItem)controlledTimingCfgFromComponentRef).getLinkedComponent();
        }
        return null;
    }
    @Nullable
    protected TTmngItem getControlledProperty()
    {
        TCompnt ownerComp = getControlledComponent();
        if (ownerComp!=null)
        {
            // A symbol that resolves to an item that is not a TTmngItem is treated as no
            // controlled property.
            TInspItem itm = ownerComp.findBySymbol(getControlledTimingCfgFromPropertySymbol());
            if (itm != null && itm instanceof TTmngItem)
            {
                return (TTmngItem)itm;
            }
        }
        return null;
    }
    public boolean getPartialTimingRequirement()
    {
        return partialTimingRequirement;
    }
    public void setPartialTimingRequirement(boolean partial)
    {
        partialTimingRequirement = partial;
        // Re-runs the setter with the unchanged flag, because the enabled state pushed into
        // FTotalTmg also depends on the partial requirement just changed.
        setItemSpecificClockCfgControl(getItemSpecificClockCfgControl());
    }
    private boolean isPartialTimingRequirement()
    {
        if (isAssignedControlledProperty())
        {
            final TTmngItem controlledItm = getControlledProperty();
            if (controlledItm != null)
            {
                return controlledItm.isPartialTimingRequirement();
            }
            else
            {
                return false;
            }
        }
        if (getPartialTimingRequirement())
        {
            return true;
        }
        else
        {
            // A conversion-time requirement is partial when there is no periphery, or when neither
            // the periphery nor its father is allocated.
            if (getTmngType(FTotalTmg)==Types.TTimingType.tmgCONVERSION_TIME)
            {
                if (FPeriphery == null)
                {
                    return true;
                }
                if (FPeriphery.getAllocate())
                {
                    return false;
                }
                else if (FPeriphery.FFather == null)
                {
                    return true;
                }
                else
                {
                    return !FPeriphery.FFather.getAllocate();
                }
            }
        }
        return false;
    }
    public boolean getItemSpecificClockCfgControl()
    {
        return itemSpecificClockCfgControl;
    }
    public void setItemSpecificClockCfgControl(boolean newValue)
    {
        itemSpecificClockCfgControl = newValue;
        if (isItemSpecificClockCfgControlEnabled())
        {
            FTotalTmg.enableItemSpecificClockCfgControl();
        }
        else
        {
            FTotalTmg.disableItemSpecificClockCfgControl();
        }
    }
    public boolean isItemSpecificClockCfgControlEnabled()
    {
        if (getItemSpecificClockCfgControl() && isPartialTimingRequirement())
        {
            return true;
        }
        return false;
    }
    protected boolean allowAutomaticValue = false;
    public TBoolGrupItem FOnlyHighSpeedBoolItem;
    public boolean FOverclocked;
    public TPrphItem      FPeriphery;
    public int            FUnitTypes;
    public Types.TRuntimeSetting TmgEd_DecodeTimingType = Types.TRuntimeSetting.rtsNONE;
    protected TPrscItem   FPrescalerValue;
    protected TTmngItem   FMain;
    protected int         FForceTimeDivisor;
    protected Tmg_Items.TTmngStts      FTmngStts = Tmg_Items.TTmngStts.tsDSBLD;
    protected TTotalTiming FTotalTmg;
    @NonNull
    protected String      FTmngError = "";
    @NonNull
    protected String      FTmngWarn = "";
    protected String      FWasSetExtCompPresc[];
    private TBoolItem sameValuesInAllModesItem;
    @Nullable
    private TStringList FTypicalValues = null;
    /**
     * Timing definition for each processor speed mode
     */
    protected TTimingDefinitions FTimingDef[];
    protected double FTotalPrsValue[];
    protected double FCommonPrsValue[];
    protected StringBuffer FMinCounterTicksHint;
    private boolean isApplyingMultiTimeRequirements = false;
    public boolean FEditPrescalerInTimingEditor;
    protected String FDefaultUnit;
    /**
     * vtNONE and vtINIT_VALUE share 0x80. The mode codes 0x00..0x16 stay below the 0x80 block.
     */
    static final int vtNONE               = 0x80;
    static final int vtINIT_VALUE         = 0x80;
    static final int vtPRECISION          = 0x81;
    static final int vtLOW_LIMIT          = 0x82;
    static final int vtHIGH_LIMIT         = 0x83;
    static final int vtDEV_PRESC          = 0x84;
    static final int vtCLKSRC_PRESC       = 0x85;
    static final int vtEXTCOMP_PRESC       = 0x86;
    static final int vtMIN_TICKS          = 0x87;
    static final int vtRTS                = 0x8F;
    static final int vtMODE               = 0x00;
    static final int vtMODE_MIN           = 0x01;
    static final int vtMODE_MAX           = 0x16;
    @NonNull
    static final String   INITVALUE_STR1 = "init value";
    @NonNull
    static final String   INITVALUE_STR2 = "init";
    @NonNull
    static final String   PRECISION_STR1 = "precision";
    @NonNull
    static final String   PRECISION_STR2 = "prec";
    @NonNull
    static final String   LOWLIMIT_STR1  = "low limit";
    @NonNull
    static final String   LOWLIMIT_STR2  = "low";
    @NonNull
    static final String   HIGHLIMIT_STR1 = "high limit";
    @NonNull
    static final String   HIGHLIMIT_STR2 = "high";
    @NonNull
    static final String   RUNTIMESET_STR1= "run";
    @NonNull
    static final String   RUNTIMESET_STR2= "RTS";
    @NonNull
    static final String   RUNTIMESET_NONE= "none";
    @NonNull
    static final String   RUNTIMESET_LIST= "list";
    @NonNull
    static final String   RUNTIMESET_CLEAR_LIST = "list0";
    @NonNull
    static final String   RUNTIMESET_LIMITS= "limits";
    @NonNull
    static final String   MODE_STR       = "mode";
    @NonNull
    static final String   TIMING_SET_TEXT_CLKSRC_PRESC_PREFIX = "clksrc_presc[";
    @NonNull
    static final String   TIMING_SET_TEXT_DEVICE_PRESC_PREFIX = "dev_presc[";
    @NonNull
    static final String   TIMING_SET_TEST_EXTCOMP_PRESC_PREFIX = "extcomp_presc[";
    @NonNull
    static final String   MIN_TICKS_STR  = "min_ticks";
    @NonNull
    static final String   TMGITMERR_PERIPHERAL_PROPERLY = "Peripheral is not set properly";
    @NonNull
    static final String   ERRMSG_AUTOSELECT_TIMING_FAILED_NO_REQUIREMENTS = "Auto select settings failed because there are no other proper requirements for timing configuration";
    @NonNull
    static final String TMG_ITM_EXTERNAL_ERROR_PREFIX = "$%^#TS2@>";
    /**
     * Strips every trailing '0' and then one trailing '.'; for example "1.500" gives "1.5" and
     * "2.000" gives "2".
     */
    private static String removeTrailingZeros(String numberStr)
    {
    	while(numberStr.endsWith("0"))
    	{
    		numberStr = numberStr.substring(0, numberStr.length() - 1);
    	}
    	if (numberStr.endsWith("."))
    	{
    		numberStr = numberStr.substring(0, numberStr.length() - 1);
    	}
    	return numberStr;
    }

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
        FEditSignFlags = Insp.INSPII_MORE;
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

    @Override
	public void saveItem(TAbstractStorage Strg, int options)
	{
		StringBuilder Str = new StringBuilder();
		TUnitType UntTyp;
		int UntTyp_Mask;

		super.saveItem(Strg, options);
		Strg.saveString("TimingType", getTimingType().getStorageId());
		Strg.saveString("TimingInfo", Tmg_Items.TMG_INFO_2_IDSTR[getTimingInfo().ordinal()]);
		Strg.saveString("DefaultUnit", NumberFormatter.convertUStoText(FDefaultUnit));
		Str.setLength(0);
		UntTyp_Mask = 0x1;
		// Bit n of FUnitTypes maps to the nth unit type, so 0x5 writes the first and third ids.
		for (Iterator<TUnitType> it = EnumSet.range(TUnitType.first(), TUnitType.last()).iterator(); it.hasNext();)
		{
			UntTyp = it.next();
			if ((UntTyp_Mask & FUnitTypes) != 0)
			{
				Str.append(Timing.UNIT_TYPE_2_IDSTR[UntTyp.ordinal()]);
				Str.append(Strg.ListSeparator);
			}
			UntTyp_Mask = (UntTyp_Mask << 1);
		}
		// trim removes whitespace only, so a non-blank separator remains after the last id.
		Strg.saveString("UnitTypes", Str.toString().trim());

		Strg.saveBoolean("Overclocked", FOverclocked);

		// Optional entries are written only when set.
		if (FEditPrescalerInTimingEditor)
			Strg.saveBoolean("EditPrescalerInTimingEditor", FEditPrescalerInTimingEditor);

		Strg.saveString("MinCounterTicksHint", FMinCounterTicksHint.toString());

		if (getControlledTimingCfgFromPropertySymbol().length() != 0)
			Strg.saveString("ControlledTimingCfgFromPropertySymbol", getControlledTimingCfgFromPropertySymbol());

		if (getAllowAutomaticValue())
			Strg.saveBoolean("AllowAutomaticValue", true);

		if (getPartialTimingRequirement())
			Strg.saveBoolean("PartialTimingRequirement", true);

		if (getItemSpecificClockCfgControl())
			Strg.saveBoolean("ItemSpecificClockCfgControl", true);

		Strg.saveString("DefaultValue", FTotalTmg.InitValue.toString());
		TStringList values = getTypicalValues();
		if (values.count() > 0)
		{
			Strg.saveText("TypicalValues", values);
		}
	}
	/**
	 * Worked order for "a; b; c": a, b and c are set on the way down, then b and a again on the
	 * way back, so earlier segments have the last word. A segment that is only a mode marker is
	 * not applied here. It prefixes "00000" to the List entry at ValueTypeRef.ValType, if that
	 * entry exists.
	 */
	protected void setText__setMultiTime(StringBuffer MultiTime, TValueTypeRef ValueTypeRef)
	{
		// Applies the ';'-separated requirements recursively, the first one last
		String OneTime = "";

		StringBuffer Time = new StringBuffer();

		// One-based position of ';' for SYSTEM.Copy. With no ';', it becomes length + 1 so the
		// whole text is taken. For example, "10 ms;20 ms" gives pp 6 and OneTime "10 ms".
		int pp = 1 + MultiTime.indexOf(";");
		if (pp <= 0)
		{
			pp = MultiTime.length() + 1;
		}
		OneTime = SYSTEM.Copy(MultiTime, 1, pp - 1);

		Time.setLength(0);
		Time.append(OneTime);
		boolean Matches = setText_cmpTimePrefix(Time, "mode", 0, ValueTypeRef);
		if (Matches && (Time.length() == 0))
		{
			if (FTotalTmg.List.count() > ValueTypeRef.ValType)
			{
				FTotalTmg.List.put(ValueTypeRef.ValType, "00000" + FTotalTmg.List.get(ValueTypeRef.ValType));
			}
			OneTime = "";
		}
		else
		{
			setText(OneTime);
		}

		SYSTEM.makeSubString(MultiTime, 1 + pp, MultiTime.length());
		while ((MultiTime.length() > 0) && (MultiTime.charAt(0) == ' '))
		{
			MultiTime.delete(0, 1);
		}
		if (MultiTime.length() != 0)
		{
			setText__setMultiTime(new StringBuffer(MultiTime), ValueTypeRef);
			// Segments starting with "RTS:" are not re-applied on the way back, since a runtime
			// setting such as list0 clears List each time it is set.
			if ((OneTime.length() != 0) && !Utils_Text.beginsWith_CaseInsens(OneTime, "RTS:"))
			{
				setText(OneTime);
			}
		}
	}
    protected void setText_setMultiTime(StringBuffer MultiTime)
	{
		String OneTime = "";

		StringBuffer Time = new StringBuffer();

		int pp = 0;
		TValueTypeRef ValueTypeRef = new TValueTypeRef();

		// Works on a copy, because the loop below consumes MultiTime itself.
		setText__setMultiTime(new StringBuffer(MultiTime), ValueTypeRef);

		boolean Matches = false;
		// Apply the bare "mode" requirements once more
		do
		{
			pp = 1 + MultiTime.indexOf(";");
			if (pp <= 0)
			{
				pp = MultiTime.length() + 1;
			}
			OneTime = SYSTEM.Copy(MultiTime, 1, pp - 1);

			Time.setLength(0);
			Time.append(OneTime);
			Matches = setText_cmpTimePrefix(Time, "mode", 0, ValueTypeRef);
			if (Matches && (Time.length() == 0))
			{
				setText(OneTime);
			}
			// Drops the segment, its ';' and one more character, normally the following space, so
			// "10 ms; 20 ms" leaves "20 ms". Without a ';', the end passes the length and
			// StringBuffer.delete empties the buffer, which ends the loop.
			MultiTime.delete(0, 1 + pp);
		}
		while (MultiTime.length() != 0);
		ValueTypeRef.Destroy();
	}
    @Override
	public void setText(String NewText)
	{
		TValueTypeRef ValueTypeRef = null;
		int ValueType = 0;
		int tmpValueTypeMask = 0;
		StringBuffer Time = new StringBuffer();
		StringBuffer Hodn = new StringBuffer();
		StringBuffer Jedn = new StringBuffer();
		long prscReqValType = 0;
		TCpu TgtCpu = null;
		String PrscName = "";
		boolean DoInvalidateTimingSettings = false;
		boolean autoSelect = false; //for getClockSourcePrescalerName

		Time.setLength(0);
		Time.append(NewText);
		// Text with ';' is a batch. FList stays locked for all segments, and the flag trips the
		// assert on a nested batch. Each segment has no ';', so it takes the single-value path
		// below.
		if (1 + Time.indexOf(";") > 0)
		{
			FList.lock();
			try
			{
				assert !isApplyingMultiTimeRequirements;
				isApplyingMultiTimeRequirements = true;
				setText_setMultiTime(Time);
			}
			finally
			{
				isApplyingMultiTimeRequirements = false;
				FList.unlock();
			}
			do_changed();
			return;
		}

		ValueTypeRef = new TValueTypeRef();
		ValueTypeRef.ValType = 128;
		// Each longer keyword is tried before the shorter one it starts with. Text with no keyword
		// is taken as an init value (128).
		boolean Matches = setText_cmpTimePrefix(Time, "init value", 128, ValueTypeRef);
		if (!Matches)
		{
			Matches = setText_cmpTimePrefix(Time, "init", 128, ValueTypeRef);
			if (!Matches)
			{
				Matches = setText_cmpTimePrefix(Time, "precision", 129, ValueTypeRef);
				if (!Matches)
				{
					Matches = setText_cmpTimePrefix(Time, "prec", 129, ValueTypeRef);
					if (!Matches)
					{
						Matches = setText_cmpTimePrefix(Time, "low limit", 130, ValueTypeRef);
						if (!Matches)
						{
							Matches = setText_cmpTimePrefix(Time, "low", 130, ValueTypeRef);
							if (!Matches)
							{
								Matches = setText_cmpTimePrefix(Time, "high limit", 131, ValueTypeRef);
								if (!Matches)
								{
									Matches = setText_cmpTimePrefix(Time, "high", 131, ValueTypeRef);
									if (!Matches)
									{
										Matches = setText_cmpTimePrefix(Time, "mode", 0, ValueTypeRef);
										if (!Matches)
										{
											Matches = setText_cmpTimePrefix(Time, "min_ticks", 135, ValueTypeRef);
											if (!Matches)
											{
												Matches = setText_cmpTimePrefix(Time, "run", 143, ValueTypeRef);
												if (!Matches)
												{
													Matches = setText_cmpTimePrefix(Time, "RTS", 143, ValueTypeRef);
													if (!Matches)
													{
														Matches = setText_cmpTimePrefix(Time, "dev_presc[", 132, ValueTypeRef);
														if (!Matches)
														{
															Matches = setText_cmpTimePrefix(Time, "clksrc_presc[", 133, ValueTypeRef);
															if (!Matches)
															{
																Matches = setText_cmpTimePrefix(Time, "extcomp_presc[", 134, ValueTypeRef);
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		if (!Matches)
		{
			ValueType = 128;
		}
		else
		{
			ValueType = ValueTypeRef.ValType;
		}
		SysUtils.DestroyNotNil(ValueTypeRef);
		ValueTypeRef = null;

		// 128 to 135 and 143 are fixed slots, while a smaller ValueType indexes FTotalTmg.List.
		switch (ValueType)
		{

			case 128:
				// Init value
				if ("Auto select".contentEquals(Time))
				{
					FTotalTmg.InitValue.setLength(0);
					FTotalTmg.InitValue.append("Auto select");
					FTotalTmg.UnitType = Timing.getUnitType(FDefaultUnit, (0x20 & FUnitTypes) != 0,
							TUnitType.unitTIME, getPE_Sts());
					DoInvalidateTimingSettings = true;
				}
				break;

			case 143:
				// Runtime setting
				if (Time.toString().equalsIgnoreCase("none"))
				{
					if (FTotalTmg.RTS == TRuntimeSetting.rtsNONE)
					{
						return;
					}
					FTotalTmg.RTS = TRuntimeSetting.rtsNONE;
				}
				else if (Time.toString().equalsIgnoreCase("list"))
				{
					if (FTotalTmg.RTS == TRuntimeSetting.rtsLIST)
					{
						return;
					}
					FTotalTmg.RTS = TRuntimeSetting.rtsLIST;
					// InitValue is kept out of List, and the same rule holds when List entries are
					// set below.
					if (FTotalTmg.List.indexOf(FTotalTmg.InitValue.toString()) >= 0)
					{
						FTotalTmg.InitValue.setLength(0);
					}
				}
				else if (Time.toString().equalsIgnoreCase("list0"))
				{
					// List is cleared even when the mode is already rtsLIST.
					FTotalTmg.List.clear();
					if (FTotalTmg.RTS == TRuntimeSetting.rtsLIST)
					{
						return;
					}
					FTotalTmg.RTS = TRuntimeSetting.rtsLIST;
				}
				else if (Time.toString().equalsIgnoreCase("limits"))
				{
					if (FTotalTmg.RTS == TRuntimeSetting.rtsLIMITS)
					{
						return;
					}
					FTotalTmg.RTS = TRuntimeSetting.rtsLIMITS;
				}
				else
				{
					DelphiSystem.Assert(false, "Invalid RTS: " + Time);
					Insp.errorBeep(FList.PE_Sts);
					return; // Error ...
				}
				DoInvalidateTimingSettings = true;
				break;

			case 135:
				// Minimal counter ticks
				try
				{
					FTotalTmg.MinCounterTicks = SysUtilsReplacement.strToInt(Time.toString());
				}
				catch (Exception __e)
				{
					Utils_Console.logConsoleError_CDE("Invalid parameter for TTmngItem: " + Time.toString());
					Insp.errorBeep(FList.PE_Sts);
				}
				DoInvalidateTimingSettings = true;
				break;

			case 132:
				// Device prescaler
				try
				{
					Types.TSpeedMode Speed = setText_getSpeedModeSuffix(Time);
					if ("Auto select".contentEquals(Time))
					{
						// -1 marks auto select in ReqPrscVals. The comparison below is numeric, so
						// "08" equals "8".
						prscReqValType = -1;
					}
					else
					{
						prscReqValType = SysUtilsReplacement.strToInt(Time.toString());
					}
					if (prscReqValType != FTotalTmg.ReqPrscVals[TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()][Speed.ordinal()])
					{
						FTotalTmg.ReqPrscVals[TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()][Speed.ordinal()] = prscReqValType;
						DoInvalidateTimingSettings = true;
						// Leaves the switch, not only the try, so invalidation follows.
						break;
					}
					return; // Nic se nemeni
				}
				catch (Exception __e)
				{
					PEDebug.printStackTraceForDebug(__e);
					Insp.errorBeep(FList.PE_Sts);
					return;
				}

			case 133:
			{
				// Clock source prescaler
				Types.TSpeedMode Speed = setText_getSpeedModeSuffix(Time);
				if ("Auto select".contentEquals(Time))
				{
					prscReqValType = -1;
					if (FTotalTmg.ReqPrscVals[TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()] == -1)
					{
						return; // Nic se nemeni
					}
				}
				else
				{
					// Any non-auto text stores this same constant. The requested text itself lives
					// in ReqPrscStrVals and is compared as a string.
					prscReqValType = 25483472622L;
					if (Time.toString().equals(FTotalTmg.ReqPrscStrVals[TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()]))
					{
						return; // Nic se nemeni
					}
				}
				FTotalTmg.ReqPrscStrVals[TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()] = Time.toString();
				FTotalTmg.ReqPrscVals[TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()] = prscReqValType;

				// Nastavit pozadavek spojeni s partnerem
				TgtCpu = getTargetProcessor();
				if (TgtCpu != null)
				{
					SYSTEM_PBOOLEAN autoSelectRef = new SYSTEM_PBOOLEAN(autoSelect);
					String clockSourcePrescName = getClockSourcePrescalerName(autoSelectRef);
					autoSelect = autoSelectRef.val;
					PrscName = clockSourcePrescName;
					if (PrscName.length() != 0)
					{
						// The shared prescaler requirement is registered when the text is empty or
						// the check returns no message.
						if (Time.length() == 0
								|| TgtCpu.checkSharedPrescBeanRequirement(PrscName, Time.toString(), this, Speed, true).length() == 0)
						{
							TgtCpu.setSharedPrescBeanRequirement(PrscName, Time.toString(), this, Speed);
						}
					}
				}
				DoInvalidateTimingSettings = true;
				break;
			}

			case 134:
				// External component prescaler
				try
				{
					Types.TSpeedMode Speed = setText_getSpeedModeSuffix(Time);
					if ("Auto select".contentEquals(Time))
					{
						prscReqValType = -1;
					}
					else
					{
						prscReqValType = SysUtilsReplacement.strToInt(Time.toString());
					}
					if (prscReqValType != FTotalTmg.ReqPrscVals[TDevicePrescType.pdtEXT_COMP_PRESCALER.ordinal()][Speed.ordinal()])
					{
						FTotalTmg.ReqPrscStrVals[TDevicePrescType.pdtEXT_COMP_PRESCALER.ordinal()][Speed.ordinal()] = Time.toString();
						FTotalTmg.ReqPrscVals[TDevicePrescType.pdtEXT_COMP_PRESCALER.ordinal()][Speed.ordinal()] = prscReqValType;
					}
					else
					{
						return; // Nic se nemeni
					}
				}
				catch (Exception __e)
				{
					Utils_Console.logConsoleError_CDE("Invalid parameter for TTmngItem: " + Time.toString());
					Insp.errorBeep(FList.PE_Sts);
				}
				// Unlike the device prescaler, a parse failure here still invalidates, with the
				// stored values unchanged.
				DoInvalidateTimingSettings = true;
				break;

			default:
				break;

		}

		// Overit vstup
		if (!DoInvalidateTimingSettings)
		{
			// Hodn receives the number and Jedn the unit. On an error, nothing is stored.
			if (Timing.checkTime(Time.toString(), Hodn, Jedn,
					FDefaultUnit, FUnitTypes, ValueType == 129, getPE_Sts()).length() != 0)
			{
				Insp.errorBeep(FList.PE_Sts);
			}
			else
			{
				if (Hodn.length() != 0 && Jedn.length() != 0)
				{
					if (ValueType == 129)
					{
						// Precision
						Time.setLength(0);
						Time.append(Hodn);
						// Only the number is kept for precision, and PrecInProc records whether
						// the unit was "%".
						FTotalTmg.PrecInProc = "%".contentEquals(Jedn);
					}
					else
					{
						// Init value, Low, High
						Time.setLength(0);
						Time.append(Hodn);
						Time.append(' ');
						Time.append(Jedn);
					}
				}
				else
				{
					// A missing number or unit gives an empty Time, which deletes an existing List
					// entry below.
					Time.setLength(0);
				}
				switch (ValueType)
				{

					case 128:
						// Nastavit InitValue
						if (FTotalTmg.RTS == TRuntimeSetting.rtsLIST && FTotalTmg.List.indexOf(Time.toString()) >= 0)
						{
							return;
						}
						// The same text ignoring case only refreshes FValue, and an identical
						// FValue leaves nothing to do.
						if (FTotalTmg.InitValue.toString().equalsIgnoreCase(Time.toString()))
						{
							if (FValue.toString().contentEquals(Time))
							{
								return;
							}
						}
						else
						{
							FTotalTmg.InitValue.setLength(0);
							FTotalTmg.InitValue.append(Time);
							FTotalTmg.UnitStr.setLength(0);
							FTotalTmg.UnitStr.append(Jedn);
							FTotalTmg.UnitType = Timing.getUnitType(Jedn.toString(), (0x20 & FUnitTypes) != 0,
									TUnitType.unitTIME, getPE_Sts());
						}
						break;

					case 130:
						// Nastavit LowLimit
						FTotalTmg.LowLimit.setLength(0);
						FTotalTmg.LowLimit.append(Time);
						break;

					case 131:
						// Nastavit HighLimit
						FTotalTmg.HighLimit.setLength(0);
						FTotalTmg.HighLimit.append(Time);
						break;

					case 129:
						// Nastavit Precision
						FTotalTmg.PrecValue.setLength(0);
						FTotalTmg.PrecValue.append(Time);
						break;

					default:
						// Value at index ValueType of the List
						tmpValueTypeMask = (ValueType & 0x80);
						// A ValueType here is below 128 and indexes List.
						DelphiSystem.Assert(tmpValueTypeMask == 0, "TTmngItem.setText: ValueType and $80 = 0");
						if (FTotalTmg.List.count() > ValueType)
						{
							if (Time.length() == 0)
							{
								FTotalTmg.List.delete(ValueType);
								break;
							}
							else if (FTotalTmg.List.indexOf(Time.toString()) == ValueType)
							{
								return;
							}
							else if (new String(FTotalTmg.InitValue).contentEquals(Time)
									|| FTotalTmg.List.indexOf(Time.toString()) >= 0)
							{
								return;
							}

							FTotalTmg.List.put(ValueType, Time.toString());
						}
						else
						{
							// Appending a duplicate beeps. An empty value appends nothing but
							// still invalidates.
							if (FTotalTmg.List.indexOf(Time.toString()) >= 0
									|| new String(FTotalTmg.InitValue).contentEquals(Time))
							{
								Insp.errorBeep(FList.PE_Sts);
								return;
							}
							if (Time.length() != 0)
							{
								FTotalTmg.List.add(UtilsText.safeToString(Time));
							}
						}
						break;

				}
				DoInvalidateTimingSettings = true;
			}
		}

		if (DoInvalidateTimingSettings)
		{
			// After any change, the displayed value follows InitValue.
			FValue.setLength(0);
			FValue.append(FTotalTmg.InitValue);
			// FTmngError is cleared either way, but the status is only re-evaluated without a
			// controlled property.
			if (isAssignedControlledProperty())
			{ // do not validate in this
				FTmngError = "";
			}
			else
			{
				setTimingStatus_Error();
				FTmngError = "";
			}
			do_changed();
		}
	}
	/**
	 * Returns "" on success, or the exception's message.
	 */
	@Override
	protected String setRequiredValue(String value)
	{
		try
		{
			setText(value);
			return "";
		}
		catch (Exception e)
		{
			return e.getLocalizedMessage();
		}
	}

	/**
	 * Widens a sorted variant list for overclocked use. A null or empty list is returned
	 * unchanged. Values.a is indexed from 1 up to NumOfValues.
	 */
	private static TPBoundariesArray getTimingVariants_getOverclocked(TPBoundariesArray Vrnt)
	{
		TPBoundariesArray Result = null;
		int SInd = 0;
		int SBoundI = 0;
		int f = 0;
		TBoundaries AddBound = new TBoundaries();
		if ((Vrnt == null) || (Vrnt.NumOfValues == 0))
		{
			Result = Vrnt;
			return Result;
		}
		// look for a bound that spans more than one step
		SInd = Vrnt.NumOfValues;
		SBoundI = 1;
		while (!((Vrnt.Values.a[SBoundI].Step > 0.0) && (Vrnt.Values.a[SBoundI].Till-Vrnt.Values.a[SBoundI].From-
			Vrnt.Values.a[SBoundI].Step > 0.0)) && (--SInd != 0))
			SBoundI++;
		SBoundI = 1;
		if (SInd != 0)
		{
			// multiply the bounds by the allowed even factors
			Result = null;
			SInd = Vrnt.NumOfValues;
			do
			{
				// Only 24 factors pass these filters: every even number up to 16, then 20-32 by 4,
				// 40-64 by 8, 80-128 by 16 and 160-256 by 32.
				for ( f=2; f<=256; f++)
					if ((f % 2)==0)
					{
						if ((f<=16) || ((f%4)==0))
						if ((f<=32) || ((f%8)==0))
						if ((f<=64) || ((f%16)==0))
						if ((f<=128) || ((f%32)==0))
						{
							if (f != 255)
							{
								AddBound.From = Vrnt.Values.a[SBoundI].From * f;
								AddBound.Till = Vrnt.Values.a[SBoundI].Till * f;
								AddBound.Step = Vrnt.Values.a[SBoundI].Step * f;
								Result = ModelBnd.joinBoundToArray(Result, AddBound);
								// The break leaves only the factor loop. Setting SInd to 1 makes
								// the do-while end right after it, so once the list grows past
								// 1024 entries, no further factors or bounds are added.
								if (Result.NumOfValues > 1024)
								{
									SInd = 1;
									break;
								}
							}
						}
					}
				SBoundI++;
			}
			while (--SInd != 0);
			// The unscaled input bounds are joined back in here, because the factors above start
			// at 2.
			Result = ModelBnd.joinBoundariesArray(Result,Vrnt);
		}
		else
		{
			// no bound spans a range: expand the boundary values up to their 256-fold
			Result = null;
			SInd = Vrnt.NumOfValues;
			do
			{
				AddBound.From = Vrnt.Values.a[SBoundI].From;
				AddBound.Till = Vrnt.Values.a[SBoundI].From * 256.0;
				AddBound.Step = Vrnt.Values.a[SBoundI].From;
				Result = ModelBnd.joinBoundToArray(Result, AddBound);
				if ((Vrnt.Values.a[SBoundI].Step > 0.0) && (Vrnt.Values.a[SBoundI].Till > Vrnt.Values.a[SBoundI].From))
				{
					AddBound.From = Vrnt.Values.a[SBoundI].Till;
					AddBound.Till = Vrnt.Values.a[SBoundI].Till * 256.0;
					AddBound.Step = Vrnt.Values.a[SBoundI].Till;
					Result = ModelBnd.joinBoundToArray(Result, AddBound);
				}
				SBoundI++;
			}
			while (--SInd != 0);
			// Only this branch frees the input list. The first branch reuses it in the join above.
			ModelBnd.freeBoundariesArray(Vrnt);
			ModelBnd.sortBoundariesArray(Result);
		}
		return Result;
	}
    /**
     * Fills variantsArr with one entry per indexed speed mode and returns the variants common to
     * all modes. The early error returns leave every variantsArr entry null.
     */
    public TimingPossibilitiesArray getTimingVariantsTmg(TTotalTiming TotalTiming, TimingPossibilitiesArray[/*TSpeedMode*/] variantsArr)     
    {
    	TimingPossibilitiesArray resultTmg;
    	
    	// A property that controls another item reports that item's variants instead, or null when
    	// the controlled item is missing.
    	if(isAssignedControlledProperty())
    	{
    		TTmngItem controlledItm = getControlledProperty();
    		return (controlledItm!=null) ? controlledItm.getTimingVariantsTmg(TotalTiming,variantsArr) : null;
    	}
    	
    	Set<TAnyDevice.TCPUDevices> Access = TAnyDevice.EMPTY_DEVICE;
    	int BoundI = 0;
    	int DestBoundI = 0;
    	int Ind = 0;
    	int Cnt = 0;
    	double Max_Total = 0.0;
    	int DivisorValue = 0;
    		
    	TCpu targetCpu;
    	TCompnt ownerCompnt;
    	
    	boolean SpeedEn = false;
    	boolean SetTmg = false;
    		
    	long [] ReqPresc;
    	long [] IntPresc;
    	long [] IntCompare;
    	double [] MaxTotal;
    	TPBoundariesArray CurArr = null;
    	double []inputClocks;
    	double MainPresc = 0.0;
    	int TmgPokusNo = 0;
    	boolean ZeroIncluded = false;
    	Types.TTimingType totalTimingType;
    	StringBuffer [] variantErrorMsgs;
    	TPBoundariesArray [] boundariesArr;
    	 
    	ReqPresc = new long[Types.TSpeedMode.numIndexedSpeedModes()];
    	IntPresc = new long[Types.TSpeedMode.numIndexedSpeedModes()];
    	IntCompare = new long[Types.TSpeedMode.numIndexedSpeedModes()];
    	MaxTotal = new double[Types.TSpeedMode.numIndexedSpeedModes()];
   	inputClocks = new double[Types.TSpeedMode.numIndexedSpeedModes()];
    	variantErrorMsgs = new StringBuffer[ Types.TSpeedMode.numIndexedSpeedModes()];
    	boundariesArr = new TPBoundariesArray[ Types.TSpeedMode.numIndexedSpeedModes()];
    	
      targetCpu = getTargetProcessor();
      ownerCompnt = getOwnerComponent();
      totalTimingType = getTmngType(TotalTiming);

    	SYSTEM.InitArray(variantErrorMsgs);
       
    	for(Types.TSpeedMode ForSpeed : Types.INDEXED_SPEED_MODES_ENUMSET)
        {
    		boundariesArr[ForSpeed.ordinal()]=null;
    		variantsArr[ForSpeed.ordinal()]=null;
        }
      
      if (targetCpu==null)
      {
    	  resultTmg = new TimingPossibilitiesArray(null);
        resultTmg.errorMessage = "Target processor is not selected";
        return resultTmg;
      }
      
      if (FPeriphery==null)
      {
	        resultTmg = new TimingPossibilitiesArray(null);
        resultTmg.errorMessage = "Invalid component configuration: Property does not specify any peripheral for timing configuration";
        return resultTmg;
      }
      if (getTimingType()==Types.TTimingType.tmgTMRCNTR_EXT_CLK)
      {
	        resultTmg = new TimingPossibilitiesArray(null);
        resultTmg.errorMessage = "No possibilities available for configuration of external clock";
        return resultTmg;
      }
      if (!targetCpu.existRes(FPeriphery.getSelPeripheral()) && !targetCpu.isShareable(FPeriphery.getSelPeripheral()))
      {
	        resultTmg = new TimingPossibilitiesArray(null);
        resultTmg.errorMessage = "Peripheral is not selected correctly";
        return resultTmg;
      }
      
      getReqPrescAndMax(TotalTiming, ReqPresc, IntPresc, IntCompare, MaxTotal);
      
      SetTmg = false;
      TmgPokusNo = 0;
      // Boundaries from all timing attempts are collected into boundariesArr for each speed, so
      // the cut to Max_Total below runs again on the full list every attempt.
      while (targetCpu.startTimingAttempt(TmgPokusNo))
      {
			for( Types.TSpeedMode speed : Types.INDEXED_SPEED_MODES_ENUMSET)
			{
        assert speed != null;
				SpeedEn =  ((ownerCompnt != null) && ownerCompnt.getCompEnabled() && ownerCompnt.isSpeedEnabled(speed) &&  TotalTiming.isClockConfigurationEnabled(1, speed));
				// When only high speed is supported, all other modes get no boundaries.
				if (speed==Types.TSpeedMode.speedHIGH || !isOnlyHighSpeedModeSupported())  // only High speed possible?
				
				{
					if ((FPrescalerValue!=null) && FPrescalerValue.isInternalPrescaler())
						FPrescalerValue.refreshForeignClock();
					Max_Total = MaxTotal[speed.ordinal()];
					targetCpu.setSpeedMode(speed);
					DivisorValue = getTimeDivisor();
					
					// The input clock is stored even for disabled modes, because every variantsArr
					// entry reports its dividedInputClock.
					inputClocks[speed.ordinal()] = targetCpu.getInternalClock()/DivisorValue;
					if (SpeedEn)
					{
						// setDecodedTiming runs at most once per call, for the first enabled speed
						// in the first attempt that gets here.
						if (!SetTmg)
						{
							setDecodedTiming();
							SetTmg = true;
						}
						if ((totalTimingType==Types.TTimingType.tmgBAUD) || (totalTimingType==Types.TTimingType.tmgBAUD_LIST))
						{
							Access = TAnyDevice.CPU_DEVICES_Serial;
						}
						else if ((totalTimingType==Types.TTimingType.tmgTMRCNTR_INP_CLK) || 
								(totalTimingType==Types.TTimingType.tmgTMRCNTR_INP_CLK_LIST) || 
								(totalTimingType==Types.TTimingType.tmgTMRCNTR_EXT_CLK))
						{
							Access = TAnyDevice.CPU_DEVICES_TimerCounter;
						}
						else if (totalTimingType==Types.TTimingType.tmgCAPTURE)
						{
							Access = TAnyDevice.CPU_DEVICES_TimerCapture;
						}
						else if (totalTimingType.isTimerCompareTimingType())
						{
							if(FPeriphery.getPrphAccess().contains(TAnyDevice.TCPUDevices.d_TimerFree))
							{
								Access = TAnyDevice.CPU_DEVICES_TimerFree;
							}
							else
							{
								Access = TAnyDevice.CPU_DEVICES_TimerCompare;
							}
						}
						else if ((totalTimingType==Types.TTimingType.tmgUNIVERSAL) ||
								(totalTimingType==Types.TTimingType.tmgUNIVERSAL_incl0) ||
								(totalTimingType==Types.TTimingType.tmgUNIVERSAL_LIST) ||
								(totalTimingType==Types.TTimingType.tmgUNIVERSAL_LIST_incl0))
						{
							Access = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
						}
						else switch (TotalTiming.TimingInfo)
						{
						case tmgiWATCHDOG:
						{
							
							Access = TAnyDevice.CPU_DEVICES_TimerCompare;
						}
						break;
						case tmgiPWM_PPG:
						{
							if(FPeriphery.getPrphAccess().contains(TAnyDevice.TCPUDevices.d_Period))
								Access = TAnyDevice.CPU_DEVICES_TimerCompare;
							else
								Access = TAnyDevice.CPU_DEVICES_PWM;
						}
						break;
						case tmgiAD:
							Access = TAnyDevice.CPU_DEVICES_ADconverterPrescaler;
							break;
						default:
						{
							// A default timing that has neither the compare nor the free-run
							// feature is allowed only on a shareable peripheral. If both features
							// are present, both stay in Access and only a console note is logged.
							Access = TAnyDevice.intersect(FPeriphery.getPrphAccess(),TAnyDevice.CPU_DEVICES_TimerCompare_TimerFree);
							if(Access.isEmpty())
							{
								// check necessity to handle shared features:
								if (!targetCpu.isShareable(FPeriphery.getSelPeripheral()))
								{
									throw ExceptionDelphi.Create("Error in peripheral type");
								}
								else 
								{
									Access = TAnyDevice.CPU_DEVICES_TimerFree;
								}
							}
							else if(Access.contains(TAnyDevice.TCPUDevices.d_TimerCompare) && Access.contains(TAnyDevice.TCPUDevices.d_TimerFree))
							{
								Utils_Console.logConsole_Internal("CCF device \""+FPeriphery.getSelPeripheral()+"\" contains both compare and free-run features, it is not clear which timing shall be applied");
							}
						}
						break;
						}
						getCurrentReqLimitations(FTimingDef[speed.ordinal()]);
						if ((getTimingType()==Types.TTimingType.tmgPERIOD) || (getTimingType()==Types.TTimingType.tmgPERIOD_INCL0) ||
								(getTimingType()==Types.TTimingType.tmgPERIOD_LIST) || (getTimingType()==Types.TTimingType.tmgPERIOD_LIST_incl0) ||
								(getTimingType()==Types.TTimingType.tmgCOMPACT_PERIOD))
						{
							// The minimum count is only raised, never lowered, and only for
							// period-type timings.
							if ((TotalTiming.MinCounterTicks>0) && (TotalTiming.MinCounterTicks>FTimingDef[speed.ordinal()].MinCount))
							{
								FTimingDef[speed.ordinal()].MinCount = TotalTiming.MinCounterTicks;
							}
						}
						FTimingDef[speed.ordinal()].Prescaler = getDevicePrescReqValue(TotalTiming,speed);
						// A main item that is error-free, not automatic and in tsGET state fixes
						// the prescaler. Its first total/counter ratio is passed on as MainPresc,
						// for example 0.001 / 1000 = 1e-6.
						if ((FMain!=null) && (!FMain.get_Error()) && (!FMain.isAutomaticValue() && (FMain.FTmngStts==Tmg_Items.TTmngStts.tsGET)))
						{
							if ((FMain.getTimingType()==Types.TTimingType.tmgTMRCNTR_EXT_CLK) ||
									(FMain.getTimingType()==Types.TTimingType.tmgTMRCNTR_INP_CLK) ||
									(FMain.getTimingType()==Types.TTimingType.tmgTMRCNTR_INP_CLK_LIST))
								if (FMain.FTimingDef[speed.ordinal()].Ctr[1]!= 1.0)
									DelphiSystem.Assert(false, "WrongTMG");
							// A counter below 1e-12 gives 0 instead of a huge or infinite ratio.
							if (FMain.FTimingDef[speed.ordinal()].Ctr[1]<1e-12)
								MainPresc = 0.0;
							else MainPresc = FMain.FTimingDef[speed.ordinal()].Total[1]/FMain.FTimingDef[speed.ordinal()].Ctr[1];
							CurArr = targetCpu.getTargetTimingVariants(FPeriphery.getSelPeripheral(), Access, MainPresc, FTimingDef[speed.ordinal()].MinCount,FTimingDef[speed.ordinal()].MaxCount);
						}
						else
						{
						      CurArr = targetCpu.get_TimingVariants(this, FPeriphery.getSelPeripheral(),FTimingDef[speed.ordinal()].MinCount,FTimingDef[speed.ordinal()].MaxCount,Access,(int)ReqPresc[speed.ordinal()], variantErrorMsgs[speed.ordinal()]);
						}
						ModelBnd.sortBoundariesArray(CurArr);
						if(FOverclocked)
						{
							CurArr = getTimingVariants_getOverclocked(CurArr);
						}
						boundariesArr[speed.ordinal()] = ModelBnd.joinBoundariesArray(boundariesArr[speed.ordinal()], CurArr);
						CurArr = boundariesArr[speed.ordinal()];
						// cut the bounds down to the maximal total value
						if ((Max_Total > 0.0) && (CurArr!=null))
						{
							Ind = CurArr.NumOfValues;
							Cnt = 0;
							ZeroIncluded = false;
							BoundI = 1;
							DestBoundI = BoundI;
							// This compacts the list in place. DestBoundI never passes BoundI, so
							// each copy overwrites only an entry that has already been read.
							for( ; Ind>0; BoundI++, Ind--)
							{
								if (CurArr.Values.a[BoundI].Till>Max_Total)
								{
									// A bound that runs past Max_Total is kept only if it starts
									// at or below it. A bound starting at 0 whose first step
									// already reaches Max_Total is kept only when no other bound
									// starting at 0 has been kept.
									if ((Max_Total>=CurArr.Values.a[BoundI].From) && ((CurArr.Values.a[BoundI].From+CurArr.Values.a[BoundI].Step<Max_Total) || (CurArr.Values.a[BoundI].From>0.0) ||
											((CurArr.Values.a[BoundI].From==0.0) && !ZeroIncluded)))
									{
										if (CurArr.Values.a[BoundI].From==0.0)
											ZeroIncluded = true;
										CurArr.Values.a[DestBoundI]._copy(CurArr.Values.a[BoundI]);
										// Till is cut to the last step that does not exceed
										// Max_Total. For example, From=0, Step=3 and Max_Total=10
										// give Till=9.
										CurArr.Values.a[DestBoundI].Till = (SYSTEM.Trunc((Max_Total-CurArr.Values.a[BoundI].From)/CurArr.Values.a[BoundI].Step))*CurArr.Values.a[BoundI].Step+CurArr.Values.a[BoundI].From;
										DestBoundI++;
										Cnt++;
									}
								}
								else
								{
									if (CurArr.Values.a[BoundI].From==0.0)
										ZeroIncluded = true;
									CurArr.Values.a[DestBoundI]._copy(CurArr.Values.a[BoundI]);
									DestBoundI++;
									Cnt++;
								}
							}
							CurArr.NumOfValues = Cnt;
						}
					}
					else boundariesArr[speed.ordinal()]= null;
				}
				else boundariesArr[speed.ordinal()]= null;
			}
			TmgPokusNo++;
      }
      // The loop left the processor in the last attempt and speed mode. These two calls leave it
      // in high speed mode.
      targetCpu.startTimingAttempt(-1);
      targetCpu.setSpeedMode(Types.TSpeedMode.speedHIGH);
      // "best" variant as intersection:
        resultTmg = new TimingPossibilitiesArray(Timing.vrntsIntersection(boundariesArr,inputClocks));        
      // The combined result takes its clock from the first speed mode but its error text from high
      // speed.
      resultTmg.dividedInputClock = inputClocks[Types.TSpeedMode.first().ordinal()];
      resultTmg.errorMessage = variantErrorMsgs[Types.TSpeedMode.speedHIGH.ordinal()].toString();
      for(Types.TSpeedMode forSpeed : Types.INDEXED_SPEED_MODES_ENUMSET)
      {
        variantsArr[forSpeed.ordinal()]= new TimingPossibilitiesArray(boundariesArr[forSpeed.ordinal()]);
        // The disabled-mode message is added only when there are no boundaries, no other error was
        // recorded and the owner component is enabled.
        if ((boundariesArr[forSpeed.ordinal()] == null) && (variantErrorMsgs[forSpeed.ordinal()].length()==0) && (ownerCompnt!=null) && (ownerCompnt.getCompEnabled()) && (!ownerCompnt.isSpeedEnabled(forSpeed))	)
        {
          variantErrorMsgs[forSpeed.ordinal()].append("Selected speed mode is disabled in the component");
        }
        variantsArr[forSpeed.ordinal()].errorMessage = variantErrorMsgs[forSpeed.ordinal()].toString();
        variantsArr[forSpeed.ordinal()].dividedInputClock = inputClocks[forSpeed.ordinal()];
      }
      return resultTmg;
		
    }

    /**
     * Key under which this item registers, and later clears, its shared clock-source prescaler
     * requirement on the CPU.
     */
    private static final String FIXED_CLOCK_SOURCE_PRESCALER = "*";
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
        return ((Hw_Items.pfALLOCATE_MASK & FPeriphery.FPrphState) != 0)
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
                SYSTEM_PBOOLEAN autoSelRef = new SYSTEM_PBOOLEAN(_AutoSel);
                ClkSrcPrsc = getClockSourcePrescalerName(autoSelRef);
                _AutoSel = autoSelRef.val;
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
                            switch (FTotalTmg.RTS) {
                                case rtsLIMITS:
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
                                case rtsLIST:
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
                                    switch (OldStts) {
                                        // The branch follows the old status. One branch
                                        // restores the previous timing error, one shows the
                                        // adjusted timing, and the default clears colouring left
                                        // by a simple error and shows the pending warning or an OK
                                        // text.
                                        case tsTMG_ERR: {
                                            // restore the previous timing error
                                            if (FTmngError.length() > 0) {
                                                setExtraText(FTmngError);
                                                set_Error(true);
                                                FTmngStts = Tmg_Items.TTmngStts.tsTMG_ERR;
                                            }
                                            break;
                                        }
                                        case tsGET:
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
            // The scan stops at the first enabled speed whose Kind is not t_DONT_CARE_MASK. If
            // there is none, TimingKind stays t_DONT_CARE_MASK, and no CompareValue or PWMperiod
            // entries are produced.
            int TimingKind = Devices.t_DONT_CARE_MASK;
            for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET)
            {
                if (FTimingDef[Speed.ordinal()].Kind != Devices.t_DONT_CARE_MASK &&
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
                                                            FTimingDef[Speed.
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
                                                    FTimingDef[Speed.ordinal()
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
                        if ((TimingKind & Devices.TIMING_KIND_COMPARE_LIST_COMPARE_LIMITS) != 0)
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

    public String getReqValueAndUnit(int Ind)
	{
		// Index 0 is the initial value. In list mode, indexes 1..count map to list entries
		// 0..count-1. In limits mode, 1 is the low limit and 2 the high limit. Any other index
		// gives "".
		if (Ind == 0) return String.valueOf(FTotalTmg.InitValue);
		if (Ind < 0) return "";
		if ((FTotalTmg.RTS == Types.TRuntimeSetting.rtsLIST) && (Ind <= FTotalTmg.List.count())) 
		{
			return FTotalTmg.List.get(Ind - 1);
		} else if ((FTotalTmg.RTS == Types.TRuntimeSetting.rtsLIMITS) && (Ind <= 2)) 
		{
			if (Ind == 1) 
				return String.valueOf(FTotalTmg.LowLimit); 
			else if (Ind == 2) 
				return String.valueOf(FTotalTmg.HighLimit);
		}
		return "";
	}
    public String getCalculatedValueAndUnit(Types.TSpeedMode Speed,
			Tmg_Items.TTimingSetValueType TSVT, int Ind)
	{
		// Delegates to the controlled property when one is assigned. If it cannot be resolved, the
		// result is "0".
		if (this.isAssignedControlledProperty()) { 
			TTmngItem controlledItm = getControlledProperty();
			if (controlledItm != null) {
				return controlledItm.getCalculatedValueAndUnit(Speed, TSVT, Ind); 
			} else {
				return "0";
			}
		}

		String Result = "";
		double TimeVal = 0.0D;
		TCpu targetCpu = getTargetProcessor();
		assert (targetCpu != null);
		
		if (TSVT == Tmg_Items.TTimingSetValueType.tsvtCOMPARE_VALUE) 
		{
			Types.TSpeedMode WasSpeed = this.getOwnerComponent().getFirstEnabledSpeedMode();
			
			// Kind is tested for the first enabled speed mode, but the value is read from the
			// requested Speed.
			if ((FTimingDef[WasSpeed.ordinal()].Kind & Devices.TIMING_KIND_COMPARE_LIST_COMPARE_LIMITS_PWM) != 0) 
			{
				if (FTimingDef[Speed.ordinal()].Kind == Devices.t_DONT_CARE_MASK) { 
					Result = "0"; 
				} else { 
					// Timing arrays are read at Ind + 1, so Ind 0 reads element 1.
					Result = String.valueOf(FTimingDef[Speed.ordinal()].CompVal[Ind + 1]); 
				}
			} else { 
				Result = "#undef#"; 
			}
		} else 
		{
			Types.TSpeedMode WasSpeed = targetCpu.peSts.SpeedMode;
			try
			{
				// The CPU speed mode is switched only for this calculation. The finally block
				// restores it even when formatting throws.
				targetCpu.setSpeedMode(Speed);

				Timing.TUnitType UnitType = FTotalTmg.UnitType;
				switch (UnitType) {
				case unitBAUD: 
                case unitBITS: 
					TimeVal = targetCpu.getTicksInTiming(FTimingDef[Speed.ordinal()].Total[(Ind + 1)], Timing.UnitType2TimingSource[UnitType.ordinal()]); 
					// Baud and bit units divide by getTimeDivisor(), while the default case
					// multiplies by it.
					TimeVal = TimeVal / (double) getTimeDivisor();
					break;
                case unitPRCNT: 
					if (FMain != null) { 
						UnitType = FMain.FTotalTmg.UnitType; 
					} else { 
						UnitType = Timing.TUnitType.unitTIME; 
					}
						
					// The unit taken over from FMain is used by the second switch as well. A
					// frequency main is therefore formatted as a time value, never with "Hz".
					if (UnitType == Timing.TUnitType.unitFREQ) { 
						UnitType = Timing.TUnitType.unitTIME; 
					}
					
					TimeVal = targetCpu.getTicksInTiming(FTimingDef[Speed.ordinal()].Total[(Ind + 1)], Timing.UnitType2TimingSource[UnitType.ordinal()]); 
					TimeVal = TimeVal / (double) getTimeDivisor();
					break;
                case unitTIMER_TICKS: 
					TimeVal = FTimingDef[Speed.ordinal()].Ctr[(Ind + 1)];
					break;
				default: 
					TimeVal = targetCpu.getTicksInTiming(FTimingDef[Speed.ordinal()].Total[(Ind + 1)], Timing.UnitType2TimingSource[UnitType.ordinal()]); 
					TimeVal = TimeVal * (double)getTimeDivisor();
					break;
				}

				switch (UnitType) {
                case unitTICKS: 
                	Result = Utils_Convert.realToStr0_12(TimeVal)+String.valueOf("ticks"); 
                	break;
				case unitTIME: 
					Result = Utils_Convert.realToStr0_12(TimeVal)+String.valueOf("µs");
					break;
				case unitFREQ: 
					// The value is multiplied by 1,000,000 before "Hz" is appended. For example,
					// 0.5 gives "500000Hz".
					Result = Utils_Convert.realToStr0_12((TimeVal * 1000000.0D))+String.valueOf("Hz");
					break;
				case unitBAUD: 
					Result = Utils_Convert.realToStr0_12(TimeVal)+String.valueOf("baud");
					break;
                case unitBITS:
                	Result = Utils_Convert.realToStr0_12(TimeVal)+String.valueOf("bit/s");
                	break;
                case unitTIMER_TICKS:
                	Result = Utils_Convert.realToStr0_12(TimeVal)+String.valueOf("timer-ticks");
                	break;
				// An unsupported unit type leaves Result as the empty string after the assert.
				default: DelphiSystem.Assert(false,"Unsupported UnitType");
                }
            } finally {
            	targetCpu.setSpeedMode(WasSpeed);
                }
  		}
      	return Result;
	}
    public String getClockSourcePrescalerName(SYSTEM_PBOOLEAN AutoSelect)
	{
		// Delegates to the controlled property. If it cannot be resolved, the result is an empty
		// name.
		if (isAssignedControlledProperty()) { 
			TTmngItem controlledItm = getControlledProperty();
			if (controlledItm != null) {
				return controlledItm.getClockSourcePrescalerName(AutoSelect); 
			} else {
				return "";
			}
		}

		StringBuffer Result = new StringBuffer();
		TStringList Spcs = null; int Ind = 0;
		StringBuffer PrphValue = new StringBuffer();
		TPrphItem Prph = FPeriphery;

		// AutoSelect is cleared before any early return. It becomes true only when
		// PE_SPEC_CLKSEL_PRESCALER is found, never for the NOAUTO variant.
		AutoSelect.val = false;

    	Result.setLength(0);
		// Compare timings and external-clock counters have no clock source prescaler and return an
		// empty name.
		if (!getTimingType().isTimerCompareTimingType() && (getTimingType() != Types.TTimingType.tmgTMRCNTR_EXT_CLK)) 
		{
			TCpu MainCpu = getTargetProcessor();
			if (MainCpu == null) {
				return Result.toString();
			}

			if (Prph != null) 
			{
				if (Prph instanceof TCfpiItem) 
				{
					if (((TCfpiItem)Prph).getCounter() != null) {
						PrphValue.setLength(0);
						PrphValue.append(((TCfpiItem)Prph).getCounter().getText()); 
					} else {
						PrphValue.setLength(0);
						PrphValue.append(MainCpu.getFather(((TCfpiItem)Prph).getText(), TAnyDevice.CPU_DEVICES_TimerCounter)); 
					}
				} else if (Prph instanceof TCaptItem) 
				{
					if (((TCaptItem)Prph).FCounter != null) {
						PrphValue.setLength(0);
						PrphValue.append(((TCaptItem)Prph).FCounter.getText()); 
					} else {
						PrphValue.setLength(0);
						PrphValue.append(MainCpu.getFather(((TCaptItem)Prph).getText(), TAnyDevice.CPU_DEVICES_TimerCounter)); 
					}
				} else if (Prph instanceof TWdogItem) {
					PrphValue.setLength(0);
					PrphValue.append(MainCpu.getFather(((TWdogItem)Prph).getText(), TAnyDevice.CPU_DEVICES_TimerCounter));
				} else {
					PrphValue.setLength(0);
					PrphValue.append(Prph.getSelPeripheral());
				}

				if (PrphValue.length() != 0) 
				{
                    Spcs = MainCpu.getSpecialRegistersByFunction(PrphValue.toString(), false);
                    if (Spcs != null)
                    {
                        try
                        {
                        	Ind = Spcs.indexOfName("PE_SPEC_CLKSEL_PRESCALER");
                            if (Ind >= 0) 
                            {
                                Result.setLength(0);
                            	Result.append(Spcs.getValue(Ind));
                            	if (!(MainCpu.getResAttr(Result.toString())).containsAll(TAnyDevice.CPU_DEVICES_Join_Select))
                            	{
                            		if (!(TAnyDevice.intersect(TAnyDevice.CPU_DEVICES_Join_SWITCH, MainCpu.getResAttr(Result.toString()))).equals(TAnyDevice.CPU_DEVICES_SWITCH))
                            		{
                            			// A prescaler lacking JOIN + SELECT or SWITCH is only
                            			// logged in debug builds, and its name is still returned.
                            			if (PEDebug.isFSLdebug())
                            			{
                            				Utils_Console.logConsoleError_Internal("ERROR: Clock source prescaler \""+Result+"\" does not contain JOIN + SELECT or SWITCH, used in peripheral: "+PrphValue+"; referenced from property "+this.getItemReferenceStr());
                            			}
                            		}
                            	}
                            	AutoSelect.val = true;
                            } else 
                            {
                            	Ind = Spcs.indexOfName("PE_SPEC_CLKSEL_PRESCALER_NOAUTO");
                            	if (Ind >= 0) 
                                {
                            		Result.setLength(0);
                                	Result.append(Spcs.getValue(Ind));
                                } 
                            }
                        } finally {
                            // The register list is created by getSpecialRegistersByFunction for
                            // this call. It is destroyed here on every path, including exceptions.
                            Spcs.Destroy();
                        }
                    }
				}  
			}
		}
    	return Result.toString();
	}
    public TStringList getClockSourcePrescalerItems()
	{
		if (isAssignedControlledProperty()) { 
			TTmngItem controlledItm = getControlledProperty();
			if (controlledItm != null) {
				return controlledItm.getClockSourcePrescalerItems(); 
			} else {
				return null;
			}
		}

		TStringList Result = null;
		String PrescName = ""; boolean AutoSel = false; int _Pocet = 0; TPLimit DummyLimit = null;

		TCpu MainCpu = getTargetProcessor();
		if (MainCpu != null) 
		{
				SYSTEM_PBOOLEAN autoSelRef = new SYSTEM_PBOOLEAN(AutoSel);
				PrescName = getClockSourcePrescalerName(autoSelRef);
				AutoSel = autoSelRef.val;
				if (PrescName.length() != 0) 
				{
	                Result = new TStringList();
	                SYSTEM_PLONGINT pocetRef = new SYSTEM_PLONGINT(_Pocet);
					DummyLimit = MainCpu.getPrescaler(PrescName, pocetRef, "", Result);
					_Pocet = pocetRef.val;
	                if (DummyLimit != null)
	                {
	                	// Only the filled list is needed, so the returned limit object is released
	                	// at once.
	                	DummyLimit.Destroy();
	                }
	                if (AutoSel) {
	                	// With auto-select, "Auto select" becomes item 0, and every prescaler item
	                	// moves up by one index.
	                	Result.insert(0, "Auto select");
	                }
				}
		}
		
		// Returns null when there is no CPU or no prescaler name.
		return Result;
	}
    public String getExtCompPrescaler(Tmg_Items.TGetExtCompPrescReturn Return)
	{
		if (isAssignedControlledProperty()) 
		{ 
			TTmngItem controlledItm = getControlledProperty();
			if (controlledItm != null) {
				return controlledItm.getExtCompPrescaler(Return); 
			} else {
				return "";
			}
		}

		// Compare timings have no external compare prescaler.
		if (getTimingType().isTimerCompareTimingType()) {
			return "";
		}

		String Result = "";
		TCpu MainCpu = getTargetProcessor();
		TPrphItem Prph = FPeriphery;

		//* periphery */
		String PrphValue = "";

		if (Prph != null) {
			PrphValue = Prph.getSelPeripheral();
			if (Prph instanceof TCfpiItem) {
				if(((TCfpiItem)Prph).getCounter() != null){
					PrphValue = ((TCfpiItem)Prph).getCounter().getText();
				} else if (MainCpu != null) {
					PrphValue = MainCpu.getFather(PrphValue, TAnyDevice.CPU_DEVICES_TimerCounter);
				} else {
					// Without a CPU, the parent counter cannot be resolved, so the peripheral name
					// is cleared.
					PrphValue = "";
				}
			} else if (Prph instanceof TCaptItem) {
				if(((TCaptItem)Prph).FCounter != null){
					PrphValue = ((TCaptItem)Prph).FCounter.getText();
				} else if (MainCpu != null) {
					PrphValue = MainCpu.getFather(PrphValue, TAnyDevice.CPU_DEVICES_TimerCounter);
				}
				else PrphValue = "";
			}
		}
		else {
			PrphValue = "";
		}

		if (MainCpu != null) 
		{
			//* clock source prescaler */
			String ClkSrcPresc = "";
			// Return selects the key passed to findExtCompPresc.
			switch (Return) 
			{
			 case getPRESC_NAME: 
				 ClkSrcPresc = "";
				 break;
			 case getEXISTS: 
				 ClkSrcPresc = getClockSourcePrescalerName(new SYSTEM_PBOOLEAN(false));
				 break;
			 case getADJUSTED_NAME: 
			 case getADJUSTED_VALUE: 
				 // The adjusted cases prefix the prescaler name with "?set:" before the lookup.
				 ClkSrcPresc = "?set:"+getClockSourcePrescalerName(new SYSTEM_PBOOLEAN(false));
				 break;
			 default: 
				 DelphiSystem.Assert(false,"TTmngItem.getExtCompPrescaler: false"); 
				 break;
			 }
			Result = ((TCpuModel)MainCpu).findExtCompPresc(PrphValue, ClkSrcPresc, false);
			if (Result.length() != 0) 
			{
				switch (Return) 
				{
				case getPRESC_NAME: 
				case getADJUSTED_NAME: 
					Result = Utils_StrList.extractName(Result); 
					break;
				case getEXISTS: 
					// getEXISTS returns only the marker "#Y#" that a match exists, not the match
					// itself.
					Result = "#Y#"; 
					break;
				case getADJUSTED_VALUE: 
					Result = Utils_StrList.extractValue(Result); 
					break;
				default: 
					DelphiSystem.Assert(false,"TTmngItem.getExtCompPrescaler: false"); 
					break;
				}
			}
		}
		return Result;
	}
    public TStringList getExtCompPrescalerItems()
	{
		if (isAssignedControlledProperty()) { 
			TTmngItem controlledItm = getControlledProperty();
			if (controlledItm != null) {
				return controlledItm.getExtCompPrescalerItems() ;
			} else {
				return null;
			}
		}
		TStringList Result = null; String PrescName = ""; int Pocet = 0; TPLimit Limits = null; TCpu MainCpu = getTargetProcessor();

		if (MainCpu != null)
		{
			// The name comes from getExtCompPrescaler in PRESC_NAME mode. An empty name gives a
			// null result.
			PrescName = getExtCompPrescaler(Tmg_Items.TGetExtCompPrescReturn.getPRESC_NAME);
			if (PrescName.length() != 0) 
			{
				SYSTEM_PLONGINT pocetRef = new SYSTEM_PLONGINT(Pocet);
				// A null list is passed because the items are built from the count and limits
				// returned here.
				Limits = MainCpu.getPrescaler(PrescName, pocetRef, "", null);
				Pocet = pocetRef.val;
				Result = DevsProc.getPrsclList(Pocet, Limits, true);
			}
		}
		return Result;
	}
    public void getReqPrescAndMax(TTotalTiming TotalTiming,
			long[] ReqPresc, long[] IntPresc, long[] IntCompare, double[] MaxTmg)
	{
		if (this.isAssignedControlledProperty()) { 
			TTmngItem controlledItm = getControlledProperty();
			if (controlledItm != null){
				controlledItm.getReqPrescAndMax(TotalTiming, ReqPresc, IntPresc,IntCompare,MaxTmg);
			}
			// With no controlled item found, the output arrays keep whatever the caller put in
			// them.
			return;
		}
		
		// The output arrays are indexed by speed ordinal and must be long enough for every indexed
		// speed mode.
		for (Types.TSpeedMode speed: Types.INDEXED_SPEED_MODES_ENUMSET)
        {
            //* is this item enabled via main ? */
            if (((FMain != null)) && (FMain.FTmngStts == Tmg_Items.TTmngStts.tsGET) && !(FMain.isAutomaticValue())) 
            {
                ReqPresc[(speed.ordinal())] = FMain.FTimingDef[(speed.ordinal())].Presc[1];
                if ((FMain.getTimingType() == Types.TTimingType.tmgTMRCNTR_EXT_CLK) || (FMain.getTimingType() == Types.TTimingType.tmgTMRCNTR_INP_CLK) || (FMain.getTimingType() == Types.TTimingType.tmgTMRCNTR_INP_CLK_LIST)) { 
                	MaxTmg[(speed.ordinal())] = 0.0D; 
                } else if ((getTimingType() == Types.TTimingType.tmgCMPVAL_NoHiLIMIT)|| (getTimingType() == Types.TTimingType.tmgCMPVAL_NoHiLIMIT_COMPACT)) { 
                	MaxTmg[(speed.ordinal())] = 0.0D;
                } else if ((getTimingType() == Types.TTimingType.tmgCMPVAL_full) ||(getTimingType() == Types.TTimingType.tmgCMPVAL_full_COMPACT)) { 
                	MaxTmg[(speed.ordinal())] = FMain.FTimingDef[(speed.ordinal())].Total[1]; 
                } else 
                {
                	// A Ctr at or below 1e-9 is not used as a divisor; one unit is subtracted
                	// instead.
                	if (FMain.FTimingDef[(speed.ordinal())].Ctr[1] > 1e-9) 
                	{
                		// The limit is Total minus one counter step. For example, Total 100 and
                		// Ctr 4 give 100 - 25 = 75.
                		MaxTmg[(speed.ordinal())] = FMain.FTimingDef[(speed.ordinal())].Total[1] - (FMain.FTimingDef[(speed.ordinal())].Total[1] / FMain.FTimingDef[(speed.ordinal())].Ctr[1]); if (MaxTmg[(speed.ordinal())] == 0.0D) 
                		{
                			// A zero result is bumped to 1e-8 so it differs from the 0 that the
                			// other branches store.
                			MaxTmg[(speed.ordinal())] = 1e-8D;
                		}
                	} else { MaxTmg[(speed.ordinal())] = FMain.FTimingDef[(speed.ordinal())].Total[1] - 1.0D; }
                }
                
                if ((FPrescalerValue!= null)&& FPrescalerValue.isInternalPrescaler()) 
                {
                	List<TPrscItem> collParam = new ArrayList<TPrscItem>();
                	FPrescalerValue.FChilds.getAllItems(collParam, Insp.prescalerEnabledItemsFilter);
                	for (TPrscItem prscItm:collParam)
                	{
                        switch (prscItm.FPrscType) 
                        {
                    	case prescINTERN_PRESC: 
                    		// A non-positive adjusted value falls back to the requested value. If
                    		// no child has a matching type, IntPresc and IntCompare keep their
                    		// previous contents.
                    		IntPresc[speed.ordinal()] = prscItm.getAdjustedValue(speed);
                    		if (IntPresc[speed.ordinal()] <= 0) {
                    			IntPresc[speed.ordinal()] = prscItm.getRequestedValue();
                    		}
                    		break;
                    	case prescINTERN_COMPARE: 
                    		IntCompare[speed.ordinal()] = prscItm.getAdjustedValue(speed);
                    		if (IntCompare[speed.ordinal()] <= 0) {
                    			IntCompare[speed.ordinal()] = prscItm.getRequestedValue();
                    		}
                    		break;
                    	}
                	}
                } else
                {
                	// -1 in IntPresc and 0 in IntCompare mean there is no internal prescaler for
                	// this speed.
                	IntPresc[speed.ordinal()] = -1;
                	IntCompare[speed.ordinal()] = 0;
                }
            } 
            else {   //there is no main property setting this timing
            		// Without an enabling main item, the request comes from the device prescaler
            		// and no maximum is given.
            		MaxTmg[speed.ordinal()] = 0;
            		ReqPresc[speed.ordinal()] = getDevicePrescReqValue(TotalTiming, speed);
            		IntPresc[speed.ordinal()]= -1;
            		IntCompare[speed.ordinal()] = 0;
            	}
        }
	}

	/**
	 * Rewrites a frequency value as milliseconds when this item does not accept the frequency unit
	 * but has bit value 2 set in FUnitTypes. Any other input is returned unchanged.
	 */
	public String autoCorrectUnit(final String Time) {
		String Result = "";
		final StringBuffer Hodnota = new StringBuffer();
		final StringBuffer Jednotka = new StringBuffer();
		int UT_Mask = 0;
		double Value = 0.0;
		Result = Time;
		if(Timing.checkTime(Time,Hodnota,Jednotka,FDefaultUnit,FUnitTypes,false,getPE_Sts()).length() != 0) {
			final Timing.TUnitType UT = Timing.getUnitType(Jednotka.toString(),false,Timing.TUnitType.unitUNDEF,getPE_Sts());
			// One bit per unit type ordinal, the same layout loadItem uses to build FUnitTypes.
			UT_Mask = 1 << UT.ordinal();
			if(UT != Timing.TUnitType.unitUNDEF && (UT_Mask & FUnitTypes) == 0) {
				if(UT == Timing.TUnitType.unitFREQ && (2 & FUnitTypes) != 0) {
					try {
						Value = Utils_Convert.strToReal(UtilsText.safeToString(Hodnota));
						Value = Value * Timing.getUnitMult4InterUnitConversion("ms") /
								Timing.getUnitMult4InterUnitConversion(Jednotka.toString());
						Result = Utils_Convert.realToStr0_6(Value) + " ms";
					}
					catch(Exception _e) {
						PEDebug.printStackTraceForDebug(_e);
					}
				}
			}
		}
		return Result;
	}
    @Override
	public void loadState(final TAbstractStorage strg,final int options) {
		// The Controlled key is read after the Mirrored key, so it wins when both are stored. The
		// Mirrored value only serves as its default.
		super.loadState(strg,options);
		if(isAssignedControlledProperty()) {
			setControlledTimingCfgFromComponentRef_Str(strg.loadString("MirroredTimingCfgFromComponentRef",getControlledTimingCfgFromComponentRef_Str()));
			setControlledTimingCfgFromComponentRef_Str(strg.loadString("ControlledTimingCfgFromComponentRef",getControlledTimingCfgFromComponentRef_Str()));
			
			setControlledTimingCfgFromPropertySymbol(strg.loadString("MirroredTimingCfgFromPropertySymbol",getControlledTimingCfgFromPropertySymbol()));
			setControlledTimingCfgFromPropertySymbol(strg.loadString("ControlledTimingCfgFromPropertySymbol",getControlledTimingCfgFromPropertySymbol()));
		}
		// The clock-configuration control mode is set on FTotalTmg before its own state is loaded.
		if (isItemSpecificClockCfgControlEnabled()) {
			FTotalTmg.enableItemSpecificClockCfgControl();
		}
		else {
			FTotalTmg.disableItemSpecificClockCfgControl();
		}
		FTotalTmg.loadState(strg,getPE_Sts());
		for(final Types.TSpeedMode Speed: Types.INDEXED_SPEED_MODES_ENUMSET) {
			if(FTotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()][Speed.ordinal()] == -2) { // check if Auto select is string value of requested prescaler
				// A linked prescaler item supplies the requested value. Without one, the fixed
				// marker value and the "Auto select" text are stored instead.
				if(FPrescalerValue != null) {
					FTotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()][Speed.ordinal()] = FPrescalerValue.getRequestedValue();
				}
				else {
					FTotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()][Speed.ordinal()] = 25483472622L;
					FTotalTmg.ReqPrscStrVals[Types.TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()][Speed.ordinal()] = "Auto select";
				}
			}
			if(FTotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()] == -2) { // check if Auto select is string value of requested prescaler
				FTotalTmg.ReqPrscStrVals[Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()] = "Auto select";
			}
			if(FTotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtEXT_COMP_PRESCALER.ordinal()][Speed.ordinal()] == -2) {
				FTotalTmg.ReqPrscStrVals[Types.TDevicePrescType.pdtEXT_COMP_PRESCALER.ordinal()][Speed.ordinal()] = "Auto select";
			}
		}
		// Stored init, limit and list values are normalised the same way, so every field uses
		// units this item accepts.
		String tmpStr = autoCorrectUnit(FTotalTmg.InitValue.toString());
		FTotalTmg.InitValue.setLength(0);
		FTotalTmg.InitValue.append(tmpStr);
		tmpStr = autoCorrectUnit(FTotalTmg.LowLimit.toString());
		FTotalTmg.LowLimit.setLength(0);
		FTotalTmg.LowLimit.append(tmpStr);
		tmpStr = autoCorrectUnit(FTotalTmg.HighLimit.toString());
		FTotalTmg.HighLimit.setLength(0);
		FTotalTmg.HighLimit.append(tmpStr);
		int Ind = FTotalTmg.List.count();
		while (--Ind >= 0) {
			// The entry is replaced at the same index, so the backward walk changes no order.
			FTotalTmg.List.put(Ind, autoCorrectUnit(FTotalTmg.List.get(Ind)));
		}
		// Runs last, so the displayed text matches the corrected init value.
		setText(FTotalTmg.InitValue.toString());
	}
    @Override
	public void do_changed() {
		// Guards against re-entry while multi-time requirements are being applied.
		if(isApplyingMultiTimeRequirements) {
			return;
		}
		if(isAssignedControlledProperty())
		{
			// The controlled property is not updated while the project is loading, because its
			// stored state is restored separately.
			if(!FList.PE_Sts.Project.ProjectLoading)
			{
				applyTimingCfgAsReqValueToControlledProperty(isFullyEnabled());
			}
		}
		super.do_changed();
	}
	/**
	 * Save item to storage
	 * @param Strg open storage
	 * @param options serialization options
	 */
	@Override
	public void saveState(final TAbstractStorage Strg,final int options) {
		super.saveState(Strg,options);
		if(isAssignedControlledProperty()) {
			Strg.saveString("ControlledTimingCfgFromComponentRef",getControlledTimingCfgFromComponentRef_Str());
			Strg.saveString("ControlledTimingCfgFromPropertySymbol",getControlledTimingCfgFromPropertySymbol());
		}
		FTotalTmg.saveState(Strg);
	}
    @Override
	public void saveSimpleState(final TXML_Storage Ldr,final int SimpleStateOptions) {
		String Sect = "";
		int Ind = 0;
		TStringList AttrNames = null;
		TStringList AttrValues = null;
		// The attributes written depend on the runtime setting. Low and high are written only for
		// limits, and mode_N only for lists.
		if(FTotalTmg.RTS != Types.TRuntimeSetting.rtsNONE) { // if there is any runtime setting (<>rtsNONE) serialize the property FTotalTmg
			AttrNames = new TStringList();
			AttrValues = new TStringList();
			getSimpleStateAttrs(SimpleStateOptions,AttrNames,AttrValues);
			AttrNames.add("init");
			AttrValues.add(Utils_XML_Cnv.toXMLformat(getText()));
			AttrNames.add("runtime_settings");
			AttrValues.add(Utils_XML_Cnv.toXMLformat(Tmg_Items.RUNTIME_SETTING_2_STR[FTotalTmg.RTS.ordinal()].toString()));
			Sect = Utils_Text.makeIdentifier_Chars(getItemName());
			switch(FTotalTmg.RTS) {
			case rtsLIMITS:
				AttrNames.add("low");
				AttrValues.add(Utils_XML_Cnv.toXMLformat(FTotalTmg.LowLimit.toString()));
				AttrNames.add("high");
				AttrValues.add(Utils_XML_Cnv.toXMLformat(FTotalTmg.HighLimit.toString()));
				break;
			case rtsLIST:
				for(Ind = 0;Ind <= FTotalTmg.List.count() - 1;Ind++) {
					// Mode numbering is 1-based. A list of 3 entries gives mode_1, mode_2 and
					// mode_3.
					AttrNames.add("mode_" + Integer.toString(Ind + 1));
					AttrValues.add(Utils_XML_Cnv.toXMLformat(FTotalTmg.List.get(Ind)));
				}
				break;
			default :
				break;
	        }
			Ldr.saveTagWithValues(Sect,AttrNames,AttrValues,true);
			AttrNames.Destroy();
			AttrValues.Destroy();
		}
		else {
			//if there is no runtime timing setting (ie. fixed timing) -> don't write property FTotalTmg.
			super.saveSimpleState(Ldr,SimpleStateOptions);
		}
	}
    @Override
	public boolean saveDefaultValueIntoItem() {
		// Always reports that no default was saved.
		boolean result = false;
		return result;
	}
    @Override
	public void loadItem(final TAbstractStorage Strg) {
		String Str = "";
		// Beeps are suppressed only while the base item loads, and are turned back on right after.
		Insp.disableBeep(FList.PE_Sts);
		super.loadItem(Strg);
		Insp.enableBeep(FList.PE_Sts);
		setTimingType(Types.TTimingType.string2enum(Strg.loadString("TimingType",getTimingType().getStorageId()),getTimingType()));
		setTimingInfo(Utils_Text.string2enum(Strg.loadString("TimingInfo",Tmg_Items.TMG_INFO_2_IDSTR[getTimingInfo().ordinal()]),Tmg_Items.TMG_INFO_2_IDSTR,getTimingInfo()));
		FDefaultUnit = Timing.convertUStoMicro(Strg.loadString("DefaultUnit",FDefaultUnit));
		Str = Strg.loadString("UnitTypes","");
		Str = Utils_StrList.convertToList(Str, Strg.ListSeparator, true);
		// Bit i is set when the id of the unit type with ordinal i appears in the stored list.
		FUnitTypes = 0;
		int UntTyp_Mask = 1;
		for(final Timing.TUnitType UntTyp: EnumSet.range(Timing.TUnitType.first(),Timing.TUnitType.last())) {
			if(Utils_StrList.findItemInList(Str,Timing.UNIT_TYPE_2_IDSTR[UntTyp.ordinal()].toString()) >= 0) {
				FUnitTypes += UntTyp_Mask;
			}
			UntTyp_Mask <<= 1;
		}
		// With no known unit listed, only bit 0 is left set.
		if(FUnitTypes == 0) {
			FUnitTypes = 1;
		}
		else if(Config.CnfDisableTicksUnit && ((1 & FUnitTypes) != 0) && (FUnitTypes != 1)) {
			// drop the ticks unit while other units remain
			FUnitTypes &= ~1;
		}
		boolean OK;
		final StringBuffer defaultUnitSB = new StringBuffer(FDefaultUnit);
		// checkJedn may rewrite the unit in the buffer. A unit that does not fit FUnitTypes is
		// cleared to an empty string.
		OK = Timing.checkJedn(defaultUnitSB,FUnitTypes,getPE_Sts());
		if(!OK) {
			FDefaultUnit = "";
		}
		else { 
			FDefaultUnit = defaultUnitSB.toString();
		}
		FOverclocked = Strg.loadBoolean("Overclocked",false);
		FEditPrescalerInTimingEditor = Strg.loadBoolean("EditPrescalerInTimingEditor",FEditPrescalerInTimingEditor);
		FMinCounterTicksHint.setLength(0);
		FMinCounterTicksHint.append(Strg.loadString("MinCounterTicksHint",""));
		// Baud timing whose units include bit value 8 gets the precision "1.5".
		if((getTimingType() == Types.TTimingType.tmgBAUD || getTimingType() == Types.TTimingType.tmgBAUD_LIST) && ((8 & FUnitTypes) != 0)) {
			FTotalTmg.PrecValue.setLength(0);
			FTotalTmg.PrecValue.append("1.5");
		}
		setControlledTimingCfgFromPropertySymbol(Strg.loadString("MirroredTimingCfgFromPropertySymbol",getControlledTimingCfgFromPropertySymbol()));
		setControlledTimingCfgFromPropertySymbol(Strg.loadString("ControlledTimingCfgFromPropertySymbol",getControlledTimingCfgFromPropertySymbol()));
		
		setAllowAutoselect(Strg.loadBoolean("AllowAutomaticValue",getAllowAutomaticValue()));
		Str = Strg.loadString("DefaultValue","");
		if(Str.length() != 0) {
			setText(Str);
		}
		setPartialTimingRequirement(Strg.loadBoolean("PartialTimingRequirement",getPartialTimingRequirement()));
		setItemSpecificClockCfgControl(Strg.loadBoolean("ItemSpecificClockCfgControl",getItemSpecificClockCfgControl()));
		// An empty value with automatic values allowed falls back to "Auto select".
		if(getText().length() == 0 && getAllowAutomaticValue()) {
			setText("Auto select");
		}
		final TStringList values = new TStringList();
		// The current typical values are the defaults if storage holds none.
		values.assign(getTypicalValues());
		Strg.loadText("TypicalValues",values);
		setTypicalValues(values);
	}
    @Override
	public void loadLinks(final TAbstractStorage Strg) {
		super.loadLinks(Strg);
		FMain = (TTmngItem)loadLink(Strg,"MainLink",FMain);
		FPeriphery = (TPrphItem)loadLink(Strg,"PrphLink",FPeriphery);
		FPrescalerValue = (TPrscItem)loadLink(Strg,"PrscLink",FPrescalerValue);
		sameValuesInAllModesItem = (TBoolItem)loadLink(Strg,"SameValsLink",sameValuesInAllModesItem);
		FOnlyHighSpeedBoolItem = (TBoolGrupItem)loadLink(Strg,"OnlyHighSpeedLink",FOnlyHighSpeedBoolItem);
		
		// Same order as loadState: the Controlled link overrides the Mirrored one. saveLinks
		// writes only the Controlled link.
		setControlledTimingCfgFromComponentRef(loadLink(Strg,"MirroredTimingCfgFromComponentRef",getControlledTimingCfgFromComponentRef()));
		setControlledTimingCfgFromComponentRef(loadLink(Strg,"ControlledTimingCfgFromComponentRef",getControlledTimingCfgFromComponentRef()));
	}
    @Override
	public void saveLinks(final TAbstractStorage Strg) {
		super.saveLinks(Strg);
		saveLink(Strg,"MainLink",FMain);
		saveLink(Strg,"PrphLink",FPeriphery);
		saveLink(Strg,"PrscLink",FPrescalerValue);
		saveLink(Strg,"SameValsLink",sameValuesInAllModesItem);
		saveLink(Strg,"OnlyHighSpeedLink",FOnlyHighSpeedBoolItem);
		
		saveLink(Strg,"ControlledTimingCfgFromComponentRef",getControlledTimingCfgFromComponentRef());
	}
    public Cmpnts.TTimingInfo getTimingInfo() {
		return FTotalTmg.TimingInfo;
	}
    public void setTimingInfo(final Cmpnts.TTimingInfo Value) {
		FTotalTmg.TimingInfo = Value;
	}
	/**
	 * With a controlled property, its timing type is used, and the lookup recurses through it.
	 */
	protected Types.TTimingType getTmngType(final TTotalTiming totalTiming) {
		// if a controlled property is assigned, use its timing type
		if(isAssignedControlledProperty()){
			final TTmngItem item = getControlledProperty();
			if(item != null){
				return item.getTmngType(totalTiming);
			}
		}
		// When the main item is automatic and this one is not, period and compact types collapse
		// to a fixed form. The other listed types keep their own type.
		if(FMain != null && FMain.isAutomaticValue() && !isAutomaticValue()){
			switch(totalTiming.TimingType) {
				case tmgBAUD:
				case tmgBAUD_LIST:
				case tmgTMRCNTR_INP_CLK:
				case tmgTMRCNTR_INP_CLK_LIST:
				case tmgCAPTURE:
				case tmgPERIOD_LIST:
				case tmgPERIOD_LIST_incl0:
				case tmgCONVERSION_TIME:
				case tmgUNIVERSAL:
				case tmgUNIVERSAL_incl0:
				case tmgUNIVERSAL_LIST:
				case tmgUNIVERSAL_LIST_incl0:
				case tmgCOMPARE_VALUE:
				case tmgCMPVAL_NoHiLIMIT:
				case tmgCMPVAL_incl0:
				case tmgCMPVAL_full:
				case tmgCMPVAL_COMPACT:
				case tmgCMPVAL_full_COMPACT:
				case tmgCMPVAL_incl0_COMPACT:
				case tmgCMPVAL_NoHiLIMIT_COMPACT:
				case tmgTMRCNTR_EXT_CLK:
					break;
				case tmgPERIOD:
					return Types.TTimingType.tmgPERIOD;
				case tmgPERIOD_INCL0:
					return Types.TTimingType.tmgPERIOD_INCL0;
				case tmgCOMPACT_PERIOD:
					return Types.TTimingType.tmgCOMPACT_PERIOD;
				default: 
					// An unlisted type asserts, then falls through to its own type.
					DelphiSystem.Assert(false,"Unuspported TimingType");
					break;
			}
		}
		return totalTiming.TimingType;
	}
    public Types.TTimingType getTimingType() {
		return getTmngType(FTotalTmg);
	}
    public void setTimingType(final Types.TTimingType Value) {
		FTotalTmg.TimingType = Value;
		// External-clock timing forces the device prescaler to 1 in every indexed speed mode.
		if(Value == Types.TTimingType.tmgTMRCNTR_EXT_CLK) {
			for(final Types.TSpeedMode Spd: Types.INDEXED_SPEED_MODES_ENUMSET) {
				FTotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()][Spd.ordinal()] = 1;
				FTotalTmg.ReqPrscStrVals[Types.TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()][Spd.ordinal()] = "1";
			}
		}
	}
    /**
     * Sets link to main timing item
     * @param AValue main timing item
     */
	public void setMainTiming(final TTmngItem AValue) {
		// do_changed runs only when the link really changes.
		if(FMain != AValue) {
			FMain = AValue;
			do_changed();
		}
	}
    /**
     * @return main timing item or null if not connected
     */
	public TTmngItem getMainTiming() {
		return FMain;
	}
    /**
     * @return main timing symbol or NULL if no main timing item is linked
     */
	@NonNull
	public String getMainTimingItemSymbol() {
	    // Returns the text "NULL" rather than null, so the @NonNull contract holds.
	    return FMain == null ? "NULL" : FMain.getSymbol();
	}

	/**
	 * Converts the timing record at index Ind into ticks and sets its Low/High acceptance bounds.
	 * On any error it zeroes both bounds, sets tsTMG_ERR and returns false. It also returns false
	 * when there is no target CPU.
	 */
	protected boolean doDecodeTime(TTimingDefinitions TimingDef, int Ind, int TimeDivisor, TTimingRec Rec, TTimingRec Prec) {
		boolean Result;
		double SelVal;
		double precision, invertedPrecision;
		TCpu targetCpu;
		Types.TTimingType timingType;

		Result = false;
		SelVal = 0.0;
		precision = 0.0;
		invertedPrecision = 0.0;

		targetCpu = getTargetProcessor();
		if(targetCpu == null) {
			return false;
		}
		timingType = getTimingType();
		if(Rec.Source != Cmpnts.TTimingSource.srcPRCNT) {
			TimingDef.Items[Ind] = targetCpu.getTimingInSysTicks(Rec.Value, Rec.Source) / TimeDivisor;
			// Zero ticks is an error except for the period, compare and universal types that
			// accept zero.
			if(TimingDef.Items[Ind] == 0 && timingType != Types.TTimingType.tmgPERIOD_INCL0 && timingType != Types.TTimingType.tmgPERIOD_LIST_incl0 && timingType != Types.TTimingType.tmgCMPVAL_full && timingType != Types.TTimingType.tmgCMPVAL_incl0 && timingType != Types.TTimingType.tmgCMPVAL_incl0_COMPACT && timingType != Types.TTimingType.tmgCMPVAL_full_COMPACT && timingType != Types.TTimingType.tmgUNIVERSAL_incl0 && timingType != Types.TTimingType.tmgUNIVERSAL_LIST_incl0) {
				// A zero internal clock is reported as a clock error rather than a value error.
				if(targetCpu.getInternalClock() == 0) {
					setError("Error in CPU clock (in " + targetCpu.getCurrentSpeedModeName() + ")");
				}
				else {
					// Index 1 is the initialization value. Any other index is mode Ind - 1, or the
					// low/high limit when Kind is 16.
					if(Ind == 1)
						setError("Error in initialization value, non zero expected");
					else
						setError("Error in value in mode " + String.valueOf(Ind - 1) + ", non zero expected");
				}
				TimingDef.Low[Ind] = 0;
				TimingDef.High[Ind] = 0;
				FTmngStts = Tmg_Items.TTmngStts.tsTMG_ERR;
				return Result;
			}
			if(Rec.Source == Prec.Source) {
				// The 1E-12 added to the precision keeps an exact match from failing the range
				// check through rounding.
				precision = Prec.Value+1E-12;
				// Converts the whole tick count back to source units. It must land within Value ±
				// precision, otherwise no tick count can meet the request.
				SelVal = targetCpu.getTicksInTiming(TimingDef.Items[Ind] * TimeDivisor,  Rec.Source);
				if(SelVal < Rec.Value - precision || SelVal > Rec.Value + precision) {
					if(Ind == 1)
						setError("Initialization value is too low (in " + targetCpu.getCurrentSpeedModeName() + ")");
					else if(TimingDef.Kind == Devices.t_COMPARE_LIMITS_MASK) {
						if(Ind == 2)
							setError("Low limit is too low (in " + targetCpu.getCurrentSpeedModeName() + ")");
						else
							setError("High limit is too low (in " + targetCpu.getCurrentSpeedModeName() + ")");
					}
					else
						setError("Requested value in mode " + String.valueOf(Ind - 1) + " is too short (in " + targetCpu.getCurrentSpeedModeName() + ")");
					TimingDef.Low[Ind] = 0;
					TimingDef.High[Ind] = 0;
					FTmngStts = Tmg_Items.TTmngStts.tsTMG_ERR;
					return Result;
				}
				// Time-like sources use a band of Value ± precision. Frequency, baud and bits
				// sources are inverted instead, so their bounds come from 1/(1/Value ∓
				// 1/precision).
				if(Rec.Source != Cmpnts.TTimingSource.srcFREQ && Rec.Source != Cmpnts.TTimingSource.srcBAUD && Rec.Source != Cmpnts.TTimingSource.srcBITS) {
					// When the value equals the precision the band would start at zero, so Low is
					// taken at 1E-8 units instead, or 0 for types that accept zero.
					if(Math.abs(Rec.Value - precision) < 1E-9) {
						if(getTimingType() != Types.TTimingType.tmgPERIOD_INCL0 && getTimingType() != Types.TTimingType.tmgPERIOD_LIST_incl0 && getTimingType() != Types.TTimingType.tmgCMPVAL_full && getTimingType() != Types.TTimingType.tmgCMPVAL_incl0 && getTimingType() != Types.TTimingType.tmgCMPVAL_incl0_COMPACT && getTimingType() != Types.TTimingType.tmgCMPVAL_full_COMPACT && getTimingType() != Types.TTimingType.tmgUNIVERSAL_incl0 && getTimingType() != Types.TTimingType.tmgUNIVERSAL_LIST_incl0) {
							TimingDef.Low[Ind] = targetCpu.getTimingInSysTicks(1E-8, Rec.Source) / TimeDivisor;
						}
						else {
							TimingDef.Low[Ind] = 0;
						}
					}
					else {
						// The Items/1E11 term widens the band by a relative 1e-11 so floating
						// rounding cannot push the exact tick count outside it. For example, Items
						// = 1000 widens each side by 1e-8.
						TimingDef.Low[Ind] = targetCpu.getTimingInSysTicks(Rec.Value - precision, Rec.Source) / TimeDivisor - TimingDef.Items[Ind] / 1E11;
					}
					TimingDef.High[Ind] = targetCpu.getTimingInSysTicks(Rec.Value + precision, Rec.Source) / TimeDivisor + TimingDef.Items[Ind] / 1E11;
				}
				else {
					if(Math.abs(precision) < 1E-9) {
						invertedPrecision = 0;
					}
					else {
						invertedPrecision = 1 / precision;
					}
					if(Math.abs((1 / Rec.Value) - (invertedPrecision)) < 1E-9) {
						if(getTimingType() != Types.TTimingType.tmgPERIOD_LIST_incl0 && getTimingType() != Types.TTimingType.tmgCMPVAL_full && getTimingType() != Types.TTimingType.tmgCMPVAL_incl0 && getTimingType() != Types.TTimingType.tmgCMPVAL_incl0_COMPACT && getTimingType() != Types.TTimingType.tmgCMPVAL_full_COMPACT && getTimingType() != Types.TTimingType.tmgUNIVERSAL_incl0 && getTimingType() != Types.TTimingType.tmgUNIVERSAL_LIST_incl0) {
							TimingDef.Low[Ind] = targetCpu.getTimingInSysTicks(1E24, Rec.Source) / TimeDivisor;
						}
						else {
							TimingDef.Low[Ind] = 0;
						}
					}
					else {
						TimingDef.Low[Ind] = targetCpu.getTimingInSysTicks(1 / ((1 / Rec.Value) - (invertedPrecision)), Rec.Source) / TimeDivisor;
					}
					TimingDef.High[Ind] = targetCpu.getTimingInSysTicks(1 / ((1 / Rec.Value) + (invertedPrecision)), Rec.Source) / TimeDivisor;
				}
			}
			else {
				// A precision given in other units is converted to ticks with the same divisor. It
				// may not exceed the value itself.
				precision = targetCpu.getTimingInSysTicks(Prec.Value, Prec.Source) / TimeDivisor;
				if(precision > TimingDef.Items[Ind]) {
					if(Ind == 1) {
						setError("Precision is greater than initialization value (in " + targetCpu.getCurrentSpeedModeName() + ")");
					}
					else {
						if(TimingDef.Kind == Devices.t_COMPARE_LIMITS_MASK) {
							setError("Precision is greater than low limit (in " + targetCpu.getCurrentSpeedModeName() + ")");
						}
						else {
							setError("Precision is greater than value in mode " + String.valueOf(Ind - 1) + " (in " + targetCpu.getCurrentSpeedModeName() + ")");
						}
					}
					TimingDef.Low[Ind] = 0;
					TimingDef.High[Ind] = 0;
					FTmngStts = Tmg_Items.TTmngStts.tsTMG_ERR;
					return Result;
				}
				// For example, Items = 1000 and precision = 10 give Low = 990 - 1e-8 and High =
				// 1010 + 1e-8.
				TimingDef.Low[Ind] = TimingDef.Items[Ind] - precision - TimingDef.Items[Ind] / 1E11;
				TimingDef.High[Ind] = TimingDef.Items[Ind] + precision + TimingDef.Items[Ind] / 1E11;
			}
			// For types that do not accept zero, a Low bound below 1E-11 is raised to Items/1E6 to
			// keep it positive. For example, Items = 500 gives Low = 0.0005.
			if(getTimingType() != Types.TTimingType.tmgPERIOD_INCL0 && getTimingType() != Types.TTimingType.tmgPERIOD_LIST_incl0 && getTimingType() != Types.TTimingType.tmgCMPVAL_full && getTimingType() != Types.TTimingType.tmgCMPVAL_incl0 && getTimingType() != Types.TTimingType.tmgCMPVAL_incl0_COMPACT && getTimingType() != Types.TTimingType.tmgCMPVAL_full_COMPACT && getTimingType() != Types.TTimingType.tmgUNIVERSAL_incl0 && getTimingType() != Types.TTimingType.tmgUNIVERSAL_LIST_incl0 && TimingDef.Low[Ind] < 1E-11) {
				TimingDef.Low[Ind] = TimingDef.Items[Ind] / 1E6;
			}
		}
		else {
			// A percentage is stored as given, and Low and High are left as they were.
			TimingDef.Items[Ind] = Rec.Value;
		}
		return true;
	}
    public boolean isMinCounterTicksSupported() {
		TTmngItem controlledItm;
		Set<TAnyDevice.TCPUDevices> prphAcc;
		
        // A controlled property delegates to its controlling item. If that item is null, the
        // feature is unsupported.
        if(isAssignedControlledProperty()) {
            controlledItm = getControlledProperty();
            if(controlledItm != null) {
                return controlledItm.isMinCounterTicksSupported();
            }
            return false;
        }
        // An empty hint or a missing periphery means the feature is unsupported.
        if(FMinCounterTicksHint.length() == 0 || FPeriphery == null) {
        	return false;
        }
        prphAcc = FPeriphery.getPrphAccess();
        // A free-running timer without a compare unit does not support minimum counter ticks.
        if(prphAcc.contains(TAnyDevice.TCPUDevices.d_TimerFree) && !prphAcc.contains(TAnyDevice.TCPUDevices.d_TimerCompare)) {
        	return false;
        }
        return true;
 	}
	/**
	 * Only the FPrescalerValue branch can return true. Callers then destroy Limits.c as well, and
	 * they always destroy Limits when it is non-null.
	 */
	public boolean getDevicePrescalerLimits(SYSTEM_PPOINTER Limits, SYSTEM_PLONGINT Pocet) {
        TTmngItem controlledItm;
        boolean Result;
		TCpu MainCpu;
		StringBuffer PrphName = new StringBuffer();
		String Pin;
		String prphFather;
		boolean IsTiming;
		boolean PinValid;
		SYSTEM_PBOOLEAN timingFlag;
		
        if(isAssignedControlledProperty()) {
            controlledItm = getControlledProperty();
            if(controlledItm != null) {
                return controlledItm.getDevicePrescalerLimits(Limits, Pocet);
            }
            Limits.val = null;
            Pocet.val = 0;
            return false;
        }
		Result = false;
		MainCpu = null;
		Pin = "";
		IsTiming = false;
		PinValid = false;
		
		if(FPrescalerValue != null) {
			Result = FPrescalerValue.getPrescalerLimits(Limits, Pocet);
		}
		else {
			MainCpu = getTargetProcessor();
			if(MainCpu != null && FPeriphery != null && FPeriphery.getSelPeripheral().length() != 0) {
				PrphName.setLength(0);
				PrphName.append(FPeriphery.getSelPeripheral());
				// Watchdog, TCfpi and capture items take the prescaler of their parent
				// timer/counter.
				if(FPeriphery instanceof TWdogItem || FPeriphery instanceof TCfpiItem || FPeriphery instanceof TCaptItem) {
					prphFather = MainCpu.getFather(UtilsText.safeToString(PrphName), TAnyDevice.CPU_DEVICES_TimerCounter);
					PrphName.setLength(0);
					PrphName.append(prphFather);
				}
			}
			else {
				PrphName.setLength(0);
			}
			if(getTimingType() == Types.TTimingType.tmgTMRCNTR_EXT_CLK) {
				if(MainCpu != null) {
					PinValid = false;
					if(FPeriphery instanceof TCntrItem) {
						if(((TCntrItem)FPeriphery).FExternClock != null) {
							if(((TCntrItem)FPeriphery).FExternClock.isEnabled()) {
								Pin = ((TCntrItem)FPeriphery).FExternClock.getSelPeripheral();
								PinValid = ((TCntrItem)FPeriphery).FExternClock.isValueOK(Pin);
							}
							else {
								Pin = "";
								// The error is queued and the lookup continues with an empty pin.
								ErrorAdapter.enqueueError(1312, MainCpu.getCompType(), "Pin item linked from CntrItem is disabled");
							}
						}
						else {
							Pin = "";
							ErrorAdapter.enqueueError(1312, MainCpu.getCompType(), "CntrItem does not contains link to external clock pin");
						}
					}
					else {
						Pin = "";
						ErrorAdapter.enqueueError(1312, MainCpu.getCompType(), "Invalid peripheral type, TCntrItem expected");
					}
					timingFlag = new SYSTEM_PBOOLEAN(IsTiming);
					MainCpu.getExtClockPrescTiming(PrphName.toString(), Pin, Limits, Pocet, timingFlag);
					IsTiming = timingFlag.val;
					// When the CPU reports no timing, the limits are discarded.
					if(!IsTiming) {
						Pocet.val = 0;
						Limits.val = null;
					}
					// Logged only when the pin is valid but the CPU gave no prescaler values.
					if(Pocet.val == 0 && PinValid) {
						Utils_Console.logConsole_Internal("Error in " + MainCpu.getCompType() + ": CPUDB does not specify prescaler values for input pin of " + PrphName + " counter");
					}
				}
				else {
					Pocet.val = 0;
					Limits.val = null;
				}
			}
			else {
				if(PrphName.length() != 0 && MainCpu != null) {
					Limits.val = MainCpu.getPrescaler(PrphName.toString(), Pocet, "", null);
				}
				else {
					Pocet.val = 0;
					Limits.val = null;
				}
			}
		}
		return Result;
	}
    public TStringList getDevicePrescalerItems() {
        TTmngItem controlledItm;
        TStringList Result;
		boolean DisposeLimits;
		TPLimit Limits;
		int Pocet;
		SYSTEM_PPOINTER limitsHolder;
		SYSTEM_PLONGINT pocetHolder;
		
        if(isAssignedControlledProperty()) {
            controlledItm = getControlledProperty();
            if(controlledItm != null) {
                return controlledItm.getDevicePrescalerItems();
            }
            return null;
        }
        DisposeLimits = false;
        Result = null;
        Limits = null;
        Pocet = 0;
		
		if(FPrescalerValue != null) {
			Result = FPrescalerValue.getItems(null);
		}
		else {
            pocetHolder = new SYSTEM_PLONGINT(Pocet);
            limitsHolder = new SYSTEM_PPOINTER(Limits);
            DisposeLimits = getDevicePrescalerLimits(limitsHolder, pocetHolder);
            Limits = (TPLimit)limitsHolder.getValUnchecked();
            Pocet = pocetHolder.val;
            // A single range holding one value, when there is no external clock, produces a list
            // built without limits.
            if(Pocet == 1 && Limits.getCurFrom() == Limits.getCurTill() && getTimingType() != Types.TTimingType.tmgTMRCNTR_EXT_CLK) {
                Result = DevsProc.getPrsclList(0, null, true);
            }
            else {
                Result = DevsProc.getPrsclList(Pocet, Limits, getTimingType() != Types.TTimingType.tmgTMRCNTR_EXT_CLK);
            }
            // Limits.c is destroyed before Limits.
            if(DisposeLimits) {
                Limits.c.Destroy();
            }
            if(Limits != null) {
                Limits.Destroy();
            }
		}
		return Result;
	}
	/**
	 * Returns an empty string for a valid prescaler, otherwise a message to show.
	 */
	public String checkDevicePrescalerValue(String Text) {
		String Result;
		boolean DisposeLimits;
		TPLimit Limits;
		TPLimit ALimits;
		long BestDiff;
		long ClosestPresc;
		long PrscIntValue;
		int Pocet;
        SYSTEM_PPOINTER limitsHolder;
        SYSTEM_PLONGINT pocetHolder;
		
		if(FPrescalerValue != null) {
			Result = FPrescalerValue.checkPrescalerValue(Text);
		}
		else {
			// "Auto select" is accepted in any letter case.
			if(Text.equalsIgnoreCase("Auto select")) {
				return "";
			}
			
			Result = "";
			DisposeLimits = false;
			BestDiff = 0;
			ClosestPresc = 0;
			Pocet = 0;
			Limits = null;
			ALimits = null;
			
			// Unparsable text maps to -1, so it is rejected together with negative numbers.
			PrscIntValue = SysUtilsReplacement.strToInt64Def(Text, -1);
			if(PrscIntValue < 0) {
				return "Invalid prescaler value - it is not a valid integer number";
			}
            pocetHolder = new SYSTEM_PLONGINT(Pocet);
            limitsHolder = new SYSTEM_PPOINTER(Limits);
            DisposeLimits = getDevicePrescalerLimits(limitsHolder, pocetHolder);
            Limits = (TPLimit)limitsHolder.getValUnchecked();
            Pocet = pocetHolder.val;
			try {
				
				// A hidden prescaler is not checked.
				if(!isDevicePrescalerHidden_GetLimits(Pocet, Limits)) {
					if(Pocet == 0) {
						Result = "Supported prescaler values are not specified in CPUDB";
						return Result;
					}
					// For example, with ranges 1..8 and 16..64, the value 12 is 4 from both ends.
					// The strict comparison keeps the first bound found, so 8 is reported.
					BestDiff = Integer.MAX_VALUE;
					ClosestPresc = -1;
					ALimits = Limits;
					// Walk the ranges; a value inside any range is valid, otherwise remember the nearest bound
					while(Pocet > 0) {
						if(PrscIntValue > ALimits.getCurTill()) {
							if(PrscIntValue - ALimits.getCurTill() < BestDiff) {
								BestDiff = PrscIntValue - ALimits.getCurTill();
								ClosestPresc = ALimits.getCurTill();
							}
						}
						else if(PrscIntValue >= ALimits.getCurFrom()) {
							// A value inside a range is valid. The finally block still destroys
							// the limits.
							return Result;
						}
						else  {
							if(ALimits.getCurFrom() - PrscIntValue < BestDiff) {
								BestDiff = ALimits.getCurFrom() - PrscIntValue;
								ClosestPresc = ALimits.getCurFrom();
							}
						}
						ALimits.incCurPos();
						Pocet--;
					}
					Result = "Error in prescaler value, out of bounds.";
					// A closest bound of 0 is never reported.
					if(ClosestPresc > 0) {
						Result = Result + " Closest value is " + ClosestPresc + ".";
					}
				}
			} catch (Exception ex) {
				PEDebug.printStackTraceForDebug(ex);
				Result = "Error in prescaler value, incorrect integer value";
			} finally {
				if(DisposeLimits) {
					Limits.c.Destroy();
				}
				if(Limits != null) {
					Limits.Destroy();
				}
			}
		}
		return Result;
	}
    private boolean isDevicePrescalerHidden_GetLimits(int Pocet, TPLimit Limits) {
		boolean Result;
        
		Result = false;
		// The prescaler is hidden only when it is edited in the timing editor without an external
		// clock. In addition there must be no ranges, or one range ending at 1.
		if(FEditPrescalerInTimingEditor && getTimingType() != Types.TTimingType.tmgTMRCNTR_EXT_CLK && (Pocet == 0 || (Pocet == 1 && Limits != null && Limits.getCurTill() == 1))) {
			Result = true;
		}
		else Result = false;
		return Result;
	}
    public boolean isDevicePrescalerHidden() {
		boolean Result;
		int Pocet;
		TPLimit Limits;
		boolean DisposeLimits;
        SYSTEM_PPOINTER limitsHolder;
        SYSTEM_PLONGINT pocetHolder;
		
		Result = false;
		Pocet = 0;
		Limits = null;
		DisposeLimits = false;
		
		if(FPrescalerValue != null) {
			Result = FPrescalerValue.isDevicePrescalerHidden();
		}
		else {
            pocetHolder = new SYSTEM_PLONGINT(Pocet);
            limitsHolder = new SYSTEM_PPOINTER(Limits);
            DisposeLimits = getDevicePrescalerLimits(limitsHolder, pocetHolder);
            Limits = (TPLimit)limitsHolder.getValUnchecked();
            Pocet = pocetHolder.val;
			Result = isDevicePrescalerHidden_GetLimits(Pocet, Limits);
	        if(DisposeLimits) {
	            Limits.c.Destroy();
	        }
	        if(Limits != null) {
	            Limits.Destroy();
	        }
		}
		return Result;
	}

	/**
	 * Result of decodeTimingKind; kind -1 with decodeNOTH means no kind has been chosen.
	 */
	class KindAndValueToDecode {
		int kind;
		Tmg_Items.TDecode decode;
		boolean automatic;
		boolean conflictInAutomaticWithRuntimeSettingType;
		KindAndValueToDecode() {
			kind = -1; // kind1..kind4096
			decode = Tmg_Items.TDecode.decodeNOTH;
			automatic = false;
			conflictInAutomaticWithRuntimeSettingType = false;
		}
	}
	/**
	 * Because && binds tighter than ||, inMirror only suppresses the prescaler-type test;
	 * FEditPrescalerInTimingEditor alone still passes, subject to the timer-compare and
	 * hidden-prescaler checks.
	 */
	protected boolean isPrphPrescalerEditableInTimingEditor(boolean inMirror){
		if (((FEditPrescalerInTimingEditor) || (null != FPrescalerValue) && ((FPrescalerValue.FPrscType == Tmg_Items.TPrscType.prescMAIN_IN_TMGEDITOR) && !inMirror))
				&& (!getTimingType().isTimerCompareTimingType()) && !isDevicePrescalerHidden()) {
			return true;
		}
		else {
			return false;
		}
		
	}
	/**
	 * A controlled item defers to its controlled property and asks it as a mirror, so the
	 * prescMAIN_IN_TMGEDITOR type cannot make it editable there; a missing controlled property
	 * gives false.
	 */
	public boolean isPrphPrescalerEditableInTimingEditor() {
		if(isAssignedControlledProperty()) { // need to use Main-Item
			TTmngItem controlledItm = getControlledProperty();
			if (null != controlledItm) {
				return controlledItm.isPrphPrescalerEditableInTimingEditor(true);
			}
			else {
				return false;
			}
		}
		else {
			return isPrphPrescalerEditableInTimingEditor(false);
		}
	}
    public boolean isExtCompPrescalerEditableInTimingEditor() {
		
		// Editable only when an external component prescaler exists, meaning getExtCompPrescaler
		// with getEXISTS returns a non-empty string.
		if (((FEditPrescalerInTimingEditor) || (null != FPrescalerValue) && (FPrescalerValue.getPrescalerType() == Tmg_Items.TPrscType.prescMAIN_IN_TMGEDITOR)) &&
				(!getExtCompPrescaler(Tmg_Items.TGetExtCompPrescReturn.getEXISTS).equals(""))) {
			return true;
		}
		else {
			return false;
		}
	}
	/**
	 * Returns the negated value of the bool item; without that item it returns false.
	 */
	protected boolean isOnlyHighSpeedModeSupported() {
		
		boolean OnlyHighSpeedModeSupportedVar;
		if (null != FOnlyHighSpeedBoolItem) {
			OnlyHighSpeedModeSupportedVar = !FOnlyHighSpeedBoolItem.getValue();
	  		}
		else {
			OnlyHighSpeedModeSupportedVar = false;
			
		}
	 	return OnlyHighSpeedModeSupportedVar;

	}
	/**
	 * Fills ATmgDef.MinCount and MaxCount; a periphery minimum can only raise the floor, never
	 * lower it.
	 */
	public void getCurrentReqLimitations(TTimingDefinitions ATmgDef) {
		// Sets the minimal and maximal count values of the timing requirements.

		if ((getTimingInfo() == Cmpnts.TTimingInfo.tmgiPWM_PPG) &&
			 (FPeriphery instanceof TCfpiItem) &&
			 (FPeriphery.getPrphAccess().contains(TAnyDevice.TCPUDevices.d_TimerCompare))) {
			
			long MC;
			switch (getTimingType()) {
				case tmgPERIOD:
				case tmgPERIOD_LIST:
				case tmgCOMPACT_PERIOD:
					ATmgDef.MinCount = 2;
					break;
				case tmgCOMPARE_VALUE:
				case tmgCMPVAL_NoHiLIMIT:
				case tmgCMPVAL_COMPACT:
				case tmgCMPVAL_NoHiLIMIT_COMPACT:
					ATmgDef.MinCount = 1;
					break;
				case tmgPERIOD_INCL0:
				case tmgPERIOD_LIST_incl0:
				case tmgCMPVAL_incl0:
				case tmgCMPVAL_full:
				case tmgCMPVAL_full_COMPACT:
				case tmgCMPVAL_incl0_COMPACT:
					ATmgDef.MinCount = 0;
					break;
	            default:
					// An unexpected type fails the assertion, and MinCount then falls back to 2.
					DelphiSystem.Assert(false, "TTmngItem.getCurrentReqLimitations: Unsupported TimingType");	                 	
					ATmgDef.MinCount = 2;
	                 	
			}
			MC = (((TCfpiItem) FPeriphery).FMinCount);
			if (MC > ATmgDef.MinCount) {
				ATmgDef.MinCount = MC;
			}
			ATmgDef.MaxCount = ((TCfpiItem) FPeriphery).getMaxCountTmgReq();
			// Without period access, a zero getMaxCount widens the limit by one, e.g. a
			// requirement maximum of 255 becomes 256.
			if ((!FPeriphery.getPrphAccess().contains(TAnyDevice.TCPUDevices.d_Period)) && (((TCfpiItem) FPeriphery).getMaxCount() == 0)) {
				ATmgDef.MaxCount = ATmgDef.MaxCount + 1;
			}
		}
		else {
			// Types whose range includes 0 start at 0; all others start at -1.
			if ((getTimingType() == Types.TTimingType.tmgPERIOD_INCL0) ||
					 (getTimingType() == Types.TTimingType.tmgPERIOD_LIST_incl0) ||
					 (getTimingType() == Types.TTimingType.tmgCMPVAL_full) ||
					 (getTimingType() == Types.TTimingType.tmgCMPVAL_incl0) ||
					 (getTimingType() == Types.TTimingType.tmgCMPVAL_incl0_COMPACT) ||
					 (getTimingType() == Types.TTimingType.tmgCMPVAL_full_COMPACT) ||
					 (getTimingType() == Types.TTimingType.tmgUNIVERSAL_incl0) ||
					 (getTimingType() == Types.TTimingType.tmgUNIVERSAL_LIST_incl0)) {
				ATmgDef.MinCount = 0;		
			}
			else {	
				ATmgDef.MinCount = -1;
			}

			if (FPeriphery instanceof TCfpiItem) {
				long MC;
				MC = (((TCfpiItem) FPeriphery).FMinCount);
				if (MC > ATmgDef.MinCount) {
					ATmgDef.MinCount = MC;
				}
			}
			else if (FPeriphery instanceof TSeriItem) {
				long MC;
				MC = (((TSeriItem) FPeriphery).FMinCount);
				if (MC > ATmgDef.MinCount) {
					ATmgDef.MinCount = MC;
				}
			}
			

			// Only period and compare-value types on a timer-compare TCfpiItem get a nonzero
			// maximum before the serial periphery may raise it.
			if ((getTimingType() == Types.TTimingType.tmgPERIOD) ||
				(getTimingType() == Types.TTimingType.tmgPERIOD_INCL0) ||
				(getTimingType() == Types.TTimingType.tmgCOMPACT_PERIOD) ||
				(getTimingType() == Types.TTimingType.tmgCOMPARE_VALUE) ||
				(getTimingType() == Types.TTimingType.tmgCMPVAL_NoHiLIMIT) ||
				(getTimingType() == Types.TTimingType.tmgCMPVAL_incl0) ||
				(getTimingType() == Types.TTimingType.tmgCMPVAL_full) ||
				(getTimingType() == Types.TTimingType.tmgCMPVAL_full_COMPACT) ||
				(getTimingType() == Types.TTimingType.tmgCMPVAL_incl0_COMPACT)) {
				if ((FPeriphery instanceof TCfpiItem) && (FPeriphery.getPrphAccess().contains(TAnyDevice.TCPUDevices.d_TimerCompare))) {
					ATmgDef.MaxCount = ((TCfpiItem) FPeriphery).getMaxCountTmgReq();	
				}
				else {
					ATmgDef.MaxCount = 0;
				}
			}
			else {
				ATmgDef.MaxCount = 0;
			}
			if (FPeriphery instanceof TSeriItem) {
				long MC;
				MC = (((TSeriItem) FPeriphery).FMaxCount);
				if (MC > ATmgDef.MaxCount) {
					ATmgDef.MaxCount = MC;
				}
			}
		}
	}
    @Override
	public PEtypes.TAutoConnectResult autoconnect(TStringList ResList, boolean SetEvenBad, boolean SetAnotherGoodFromList, boolean KeepReadOnly) {
		TCompnt Bean;
		Bean = null;

		PEtypes.TAutoConnectResult Result = super.autoconnect(ResList, SetEvenBad, SetAnotherGoodFromList, KeepReadOnly); 
		
		// The disabled-component message differs per project by the speed-mode suffix, so the
		// comparison must append the same suffix.
		if ((get_Error()) && (!getExtraText().equals("The component is disabled" + getPE_Sts().Project.getInAllSpeedModesMessageSuffix()))) { // item is not disabled due to restricted peripheral access
			Bean = getOwnerComponent();
			if ((null != Bean) && (Bean.isAutoConnnectTestMode())) {
				// Only the component currently under auto test rebuilds its expression; other
				// components keep their text.
				if (Bean.peSts.AutoTestingBean == Bean) { // must recreate expression
					getAutoTestData().testText = setTestValues(false);
					// An empty test text leaves the current text, but timing is still rebuilt.
					if (getAutoTestData().testText.length() != 0) {
						setText(getAutoTestData().testText);
					}
					Bean.peSts.Project.buildAllTiming();
				}
			}
		}
		return Result;
	}
	/**
	 * Returns true when the text decodes; on failure it sets the error on this item and returns
	 * false.
	 */
	private boolean doDTD_doDecodeTiming(TTimingRec Rec, boolean Precision) {
		String ErrStr = Timing.decodeTiming(Rec, FUnitTypes, getPE_Sts());
		if (ErrStr.length() == 0) {
		     if (FMain != null) {
		    	 if (FMain.isAutomaticValue()) {
		    		// 0x40 is the timer-ticks unit; decode again without it
		    		if ((0x40 & FUnitTypes) != 0) {
		    			// Example: FUnitTypes 0x43 is retried as 0x03, so a value written in
		    			// timer-ticks now fails.
		    			ErrStr = Timing.decodeTiming(Rec, (~0x40) & FUnitTypes, getPE_Sts());
		    			if (ErrStr.length() != 0) {
		    			  	// The specific decode error is replaced by this fixed message.
		    			  	ErrStr = "Unit \"timer-ticks\" cannot be used if counter frequency is calculated automatically";  // Some details are lost	    				
		    			}
		    		}
		    	 }
		     }
	
		}
		if (ErrStr.length() != 0) {
	      	if (Precision) {
	      		// The prefix tells the user the failure comes from the precision part.
	      		ErrStr = "Precision: " + ErrStr;
	      	}      			
	      	setError(ErrStr);	      			
	     	return false;
	    }
	    else {
	    	return true;		
	    }
	}
	/**
	 * Picks one kind bit (1 to 4096) and a decode mode for the timing type; unknown combinations
	 * throw rather than returning the default kind -1.
	 */
	private KindAndValueToDecode decodeTimingKind(TTotalTiming TotalTmg) {
		TCpu targetCpu = FList.PE_Sts.TgtCpu;
	    KindAndValueToDecode result = new KindAndValueToDecode();
	    Set<TAnyDevice.TCPUDevices> Access;

        Types.TTimingType totalTmgType = getTmngType(TotalTmg); 
	    switch (totalTmgType) {
	      case tmgBAUD:
	      case tmgBAUD_LIST:                         // baud rate
	        result.kind = 256;
	        if (TotalTmg.RTS == Types.TRuntimeSetting.rtsLIST && totalTmgType == Types.TTimingType.tmgBAUD_LIST) {
	          result.decode = Tmg_Items.TDecode.decodeLIST; // List Of all values
	        } else {
	          result.decode = Tmg_Items.TDecode.decodeONE; // Single values
	        }
	        break;

	      case tmgTMRCNTR_INP_CLK:
	      case tmgTMRCNTR_INP_CLK_LIST:
	      case tmgTMRCNTR_EXT_CLK:
	        result.kind = 2;
	        if (TotalTmg.RTS == Types.TRuntimeSetting.rtsLIST && totalTmgType == Types.TTimingType.tmgTMRCNTR_INP_CLK_LIST) {
	          result.decode = Tmg_Items.TDecode.decodeLIST; // List Of all values
	        } else {
	          result.decode = Tmg_Items.TDecode.decodeONE; // Single values
	        }
	        break;

	      case tmgCAPTURE:
	        result.kind = 4;
	        result.decode = Tmg_Items.TDecode.decodeONE; // Single values
	        break;

	      case tmgPERIOD:
	      case tmgPERIOD_INCL0:
	      case tmgCOMPARE_VALUE:
	      case tmgCMPVAL_NoHiLIMIT:
	      case tmgCMPVAL_incl0:
	      case tmgCMPVAL_full:
            {
				// Uses the item's own periphery, then the main item's; with neither, Access is
				// empty and the default branch below throws.
				if (null != FPeriphery) {
					Access = targetCpu.getTimerAttr(FPeriphery.getSelPeripheral());
				}	            
				else {
	                if ((null != FMain) && (null != FMain.FPeriphery)) {
	                    Access = targetCpu.getTimerAttr(FMain.FPeriphery.getSelPeripheral());
	                }
	                else {
	                	Access = EnumSet.noneOf(TAnyDevice.TCPUDevices.class); 
	                }
				}
			}	            
	        switch (TotalTmg.TimingInfo) {
	          case tmgiPWM_PPG:
	            if ((totalTmgType == Types.TTimingType.tmgCOMPARE_VALUE) ||
	                (totalTmgType == Types.TTimingType.tmgCMPVAL_NoHiLIMIT) ||
	                (totalTmgType == Types.TTimingType.tmgCMPVAL_incl0) ||
	                (totalTmgType == Types.TTimingType.tmgCMPVAL_full )) {
	                result.kind = 8;
	            }
	            else {
	                // Without period access the kind becomes 4096 instead of 8.
	                if ( Access.contains(TAnyDevice.TCPUDevices.d_Period)) {
	      	          result.kind = 8;
	      	        }
	      	        else {
	      	          result.kind = 4096;
	      	        }
	            }
	            break;
	          case tmgiWATCHDOG:
	            result.kind = 128;
	            break;
	          default:
	            if ( Access.contains(TAnyDevice.TCPUDevices.d_TimerCompare)) {
	              result.kind = 8;
	            }
	            else if ( Access.contains(TAnyDevice.TCPUDevices.d_TimerFree)) {
	              result.kind = 32;
	            }
	            else {
	              throw ExceptionDelphi.Create("Unknown timing type info, prph access does not support requested timing type");
	            }
	        }
	        result.decode = Tmg_Items.TDecode.decodeONE; // Single values
	        break;

	      case tmgPERIOD_LIST:
	      case tmgPERIOD_LIST_incl0:
	      case tmgCOMPACT_PERIOD:
	      case tmgCMPVAL_COMPACT:
	      case tmgCMPVAL_full_COMPACT:
	      case tmgCMPVAL_incl0_COMPACT:
	      case tmgCMPVAL_NoHiLIMIT_COMPACT:
	        Access = targetCpu.getTimerAttr(FPeriphery.getSelPeripheral());
	        switch (TotalTmg.RTS) {
	          case rtsLIMITS:
	            // Compact compare types take the compare kind without looking at peripheral
	            // access.
	            if (totalTmgType == Types.TTimingType.tmgCMPVAL_COMPACT
	                || totalTmgType == Types.TTimingType.tmgCMPVAL_NoHiLIMIT_COMPACT
	                || totalTmgType == Types.TTimingType.tmgCMPVAL_full_COMPACT
	                || totalTmgType == Types.TTimingType.tmgCMPVAL_incl0_COMPACT) {
	                // Limits kinds are double the single-value kinds of the same access: 16 for
	                // compare, 64 for free-running.
	                result.kind = 16;
	            }
	            else {
	                if ( Access.contains(TAnyDevice.TCPUDevices.d_TimerCompare)) {
	                    result.kind = 16;
	                }
	                else if ( Access.contains(TAnyDevice.TCPUDevices.d_TimerFree)) {
	                    result.kind = 64;
	                }
	                else {
	                    throw ExceptionDelphi.Create("Unknown timing type info");
	                }
	            }
	            result.decode = Tmg_Items.TDecode.decodeLIMITS; // Limits
	            break;
	          case rtsLIST:
	            if (totalTmgType == Types.TTimingType.tmgCMPVAL_COMPACT
	                || totalTmgType == Types.TTimingType.tmgCMPVAL_NoHiLIMIT_COMPACT
	                || totalTmgType == Types.TTimingType.tmgCMPVAL_full_COMPACT
	                || totalTmgType == Types.TTimingType.tmgCMPVAL_incl0_COMPACT) {
	                result.kind = 8;
	            }
	            else {
	                if ( Access.contains(TAnyDevice.TCPUDevices.d_TimerCompare)) {
	                    result.kind = 8;
	                }
	                else if ( Access.contains(TAnyDevice.TCPUDevices.d_TimerFree)) {
	                    result.kind = 32;
	                }
	                else {
	                    throw ExceptionDelphi.Create("Unknown timing type info");
	                }
	            }
	            result.decode = Tmg_Items.TDecode.decodeLIST; // List
	            break;
	          default:
	            if ( Access.contains(TAnyDevice.TCPUDevices.d_TimerCompare)) {
	                result.kind = 8;
	            }
	            else if ( Access.contains(TAnyDevice.TCPUDevices.d_TimerFree)) {
	                result.kind = 32;
	            }
	            else {
	                throw ExceptionDelphi.Create("Unknown timing type info");
	            }
	            result.decode = Tmg_Items.TDecode.decodeONE; // Single values
	        }
	        break;

	      case tmgCONVERSION_TIME:
	        result.kind = 2048;
	        result.decode = Tmg_Items.TDecode.decodeONE;
	        break;

	      case tmgUNIVERSAL:
	      case tmgUNIVERSAL_incl0:
	        result.kind = 512;
	        result.decode = Tmg_Items.TDecode.decodeONE;
	        break;

	      case tmgUNIVERSAL_LIST:
	      case tmgUNIVERSAL_LIST_incl0:
	        result.kind = 512;
	        result.decode = Tmg_Items.TDecode.decodeLIST;
	        break;

	      default:
	        throw ExceptionDelphi.Create("Unknown TimingType");
	    }

	    // automatic decode
	    if (result.decode != Tmg_Items.TDecode.decodeNOTH) {
	      // The automatic value is recognised only by this exact init text and only when the item
	      // allows automatic values.
	      if (getAllowAutomaticValue() && "Auto select".contentEquals(TotalTmg.InitValue)) {
	    	  result.automatic = true;
	    	  // a single automatic value is replaced by kind 1 without decoding, other decodes conflict
	          if (result.decode == Tmg_Items.TDecode.decodeONE) {
	    		// A single automatic value needs no decoding, so it becomes kind 1 with
	    		// decodeNOTH.
	    		result.kind = 1;
	    		result.decode = Tmg_Items.TDecode.decodeNOTH;
	          }
	          else {
	    		// List or limits settings cannot be automatic; the kind is kept and the conflict
	    		// is only flagged for the caller.
	    		result.conflictInAutomaticWithRuntimeSettingType = true;
	    	  }
	      }
	    }
		return result;
	}

	/**
	 * Decodes TotalTmg into ATmgDef and returns tsSET, or tsTMG_ERR when any step fails; some
	 * failures also put text into ErrMsg.
	 */
	public Tmg_Items.TTmngStts do_decodeTotalTiming(TTimingDefinitions ATmgDef, TTotalTiming TotalTmg, 
				   			StringBuffer ErrMsg)
	{
		int Ind = 0;
		int ForInd = 0;
		TPE_Sts PE_Sts = FList.PE_Sts;
		double Ex = 0;
		boolean OK = false;
		Set<TAnyDevice.TCPUDevices> Access = TAnyDevice.EMPTY_DEVICE;

		Types.TTimingType tmngType;

		TTimingRec PrecRec;
		TTimingRec PrecHigh;
		TTimingRec TimeRec;

		Tmg_Items.TTmngStts Result;
		TCompnt compnt;
		TCpu targetCpu;

		tmngType = getTmngType(TotalTmg);

		PrecRec = new TTimingRec();
		TimeRec = new TTimingRec();
		PrecHigh = new TTimingRec();

		compnt = this.getOwnerComponent();
		assert(compnt != null);

		targetCpu = PE_Sts.TgtCpu;

		// Both precision records measure against TimeRec, so each precision must be decoded after
		// the time value it refers to has been decoded into TimeRec.
		PrecRec.MainClock = TimeRec;
		PrecHigh.MainClock = TimeRec;

		try {
			getCurrentReqLimitations(ATmgDef);
			if((getTimingType()==Types.TTimingType.tmgPERIOD || getTimingType()==Types.TTimingType.tmgPERIOD_INCL0 || 
				getTimingType()==Types.TTimingType.tmgPERIOD_LIST || getTimingType()==Types.TTimingType.tmgPERIOD_LIST_incl0 ||
				getTimingType()==Types.TTimingType.tmgCOMPACT_PERIOD) && 
					TotalTmg.MinCounterTicks>0) {
				// A positive MinCounterTicks can only raise MinCount, never lower it.
				if(TotalTmg.MinCounterTicks>ATmgDef.MinCount)
					ATmgDef.MinCount = TotalTmg.MinCounterTicks;
			}
			ATmgDef.Prescaler = getDevicePrescReqValue(TotalTmg,PE_Sts.SpeedMode); 

			// When the speed mode is disabled, nothing is decoded and the result is tsSET; a
			// partial requirement keeps only its kind, with zero items.
			if ((compnt == null) || (!compnt.isSpeedEnabled(PE_Sts.SpeedMode))) {
				if(ATmgDef.isPartialRequirement()) {
					 KindAndValueToDecode kindAndDecode = decodeTimingKind(FTotalTmg);
					 ATmgDef.Kind = kindAndDecode.kind;
					 ATmgDef.NumItems = 0;
					return Tmg_Items.TTmngStts.tsSET;
				} else
					return Tmg_Items.TTmngStts.tsSET;
			}

			switch(TotalTmg.UnitType) {
			case unitTICKS:
				TimeRec.Source = Cmpnts.TTimingSource.srcTICKS;
				PrecRec.Source      = Cmpnts.TTimingSource.srcTICKS;
				PrecHigh.Source      = Cmpnts.TTimingSource.srcTICKS;
				break;
			case unitBAUD:
				TimeRec.Source = Cmpnts.TTimingSource.srcBAUD;
				PrecRec.Source      = Cmpnts.TTimingSource.srcBAUD;
				PrecHigh.Source      = Cmpnts.TTimingSource.srcBAUD;
				break;
			case unitBITS:
				TimeRec.Source = Cmpnts.TTimingSource.srcBITS;
				PrecRec.Source      = Cmpnts.TTimingSource.srcBITS;
				PrecHigh.Source      = Cmpnts.TTimingSource.srcBITS;
				break;
			default:
					break;
			}

			ATmgDef.OverClock = FOverclocked;

			final KindAndValueToDecode kindAndDecode = decodeTimingKind(TotalTmg);
			ATmgDef.Kind = kindAndDecode.kind;

			switch(tmngType) {
					case tmgPERIOD:
			case tmgPERIOD_INCL0:
			case tmgCOMPACT_PERIOD:
				// Period types give their precision as a percentage with the same source as the
				// time value.
				PrecRec.Source = TimeRec.Source;
				TotalTmg.PrecInProc = true;
				break;
			case tmgBAUD:
			case tmgBAUD_LIST:
			case tmgTMRCNTR_INP_CLK:
			case tmgTMRCNTR_INP_CLK_LIST:
			case tmgCAPTURE:
			case tmgCONVERSION_TIME:
			case tmgUNIVERSAL:
				break;
			case tmgCMPVAL_full:
			case tmgCMPVAL_incl0:
			case tmgUNIVERSAL_incl0:
			case tmgCMPVAL_incl0_COMPACT:
			case tmgCMPVAL_full_COMPACT:
				break;
			case tmgPERIOD_LIST_incl0:
			case tmgUNIVERSAL_LIST:
			case tmgUNIVERSAL_LIST_incl0:
			case tmgPERIOD_LIST:
			case tmgTMRCNTR_EXT_CLK:
				break;
			case tmgCOMPARE_VALUE:
			case tmgCMPVAL_NoHiLIMIT:
			case tmgCMPVAL_COMPACT:
			case tmgCMPVAL_NoHiLIMIT_COMPACT:
				// MaxCount is taken from the item only when the peripheral supports timer compare.
				Access = targetCpu.getTimerAttr(FPeriphery.getSelPeripheral());
				if(Access.contains(TAnyDevice.TCPUDevices.d_TimerCompare)) {
					if(FPeriphery instanceof TCfpiItem)
						ATmgDef.MaxCount = ((TCfpiItem)FPeriphery).getMaxCountTmgReq();
				}
				break; 
			default:
				// Every timing type must appear above; an unlisted one throws.
				throw ExceptionDelphi.Create("Unknown TimingType");
			}

			if(kindAndDecode.automatic) {
				if(kindAndDecode.conflictInAutomaticWithRuntimeSettingType) {
					ErrMsg.append("Auto select cannot be used with selected Runtime setting type");
					return Tmg_Items.TTmngStts.tsTMG_ERR;
				}
				ATmgDef.automatic = true;
			} else {
				// Builds the precision text, for example PrecValue 5 gives "5%", or 5 followed by
				// UnitStr.
				if(TotalTmg.PrecInProc) {
					PrecRec.Text.setLength(0);
					PrecRec.Text.append(TotalTmg.PrecValue + "%");
				} else {
					PrecRec.Text.setLength(0);
					PrecRec.Text.append(String.valueOf(TotalTmg.PrecValue) + TotalTmg.UnitStr);
				}
			}

			ATmgDef.LimitsSwaped = false;
			switch(kindAndDecode.decode) {
			case decodeNOTH:
				break;
			case decodeONE:
				// Items[1] holds the init value.
				ATmgDef.NumItems = 1;
				TimeRec.Text.setLength(0);
				TimeRec.Text.append(TotalTmg.InitValue);
				OK = doDTD_doDecodeTiming(TimeRec,false);
				if (!OK) return Tmg_Items.TTmngStts.tsTMG_ERR;
				OK = doDTD_doDecodeTiming(PrecRec,true);
				if (!OK) return Tmg_Items.TTmngStts.tsTMG_ERR;
				OK = doDecodeTime(ATmgDef,1,getTimeDivisor(),TimeRec,PrecRec);
				if (!OK) return Tmg_Items.TTmngStts.tsTMG_ERR;
				if (TimeRec.Source == Cmpnts.TTimingSource.srcPRCNT) {
					ATmgDef.Accuracy = 0;
				}else {
					Ex = targetCpu.getTimingInSysTicks(PrecRec.Value, PrecRec.Source);
					ATmgDef.Accuracy = Ex;
				}
			break;
			// Slots are Items[1] for init, Items[3] for the high limit and Items[2] for the low
			// limit. The high limit is decoded before the low one because TimeRec is reused.
			case decodeLIMITS:
				ATmgDef.NumItems = 3;
				TimeRec.Text.setLength(0);
				TimeRec.Text.append(TotalTmg.InitValue);
				OK = doDTD_doDecodeTiming(TimeRec,false);
				if (OK) OK = doDTD_doDecodeTiming(PrecRec,true);
				if (!OK) return Tmg_Items.TTmngStts.tsTMG_ERR;
				OK = doDecodeTime(ATmgDef,1,getTimeDivisor(),TimeRec,PrecRec);
				if (!OK) return Tmg_Items.TTmngStts.tsTMG_ERR;
				TimeRec.Text.setLength(0);
				TimeRec.Text.append(TotalTmg.HighLimit);
				PrecHigh.Text.setLength(0);
				// PrecHigh copies the precision text but is decoded against the high limit that is
				// now in TimeRec.
				PrecHigh.Text.append(PrecRec.Text);
				OK = doDTD_doDecodeTiming(TimeRec,false);
				if (OK) OK = doDTD_doDecodeTiming(PrecHigh,true);
				if (!OK) return Tmg_Items.TTmngStts.tsTMG_ERR;
				OK = doDecodeTime(ATmgDef,3,getTimeDivisor(),TimeRec,PrecHigh);
				if (!OK) return Tmg_Items.TTmngStts.tsTMG_ERR;
				TimeRec.Text.setLength(0);
				TimeRec.Text.append(TotalTmg.LowLimit);
				OK = doDTD_doDecodeTiming(TimeRec,false);
				if (OK) OK = doDTD_doDecodeTiming(PrecRec,true);
				if (!OK) return Tmg_Items.TTmngStts.tsTMG_ERR;
				OK = doDecodeTime(ATmgDef,2,getTimeDivisor(),TimeRec,PrecRec);
				if (!OK) return Tmg_Items.TTmngStts.tsTMG_ERR;
				// Swap the low and high limits, using Items[4] as temporary storage
				if ((TimeRec.Source == Cmpnts.TTimingSource.srcFREQ) &&
					(ATmgDef.Items[2] > ATmgDef.Items[3])) {
						// Items[4] is overwritten here. After a swap, Accuracy comes from the
						// precision decoded against the high-limit text.
						ATmgDef.Items[4] = ATmgDef.Items[2];
						ATmgDef.Items[2] = ATmgDef.Items[3];
						ATmgDef.Items[3] = ATmgDef.Items[4];
						ATmgDef.LimitsSwaped = true;
						ATmgDef.Accuracy  = targetCpu.getTimingInSysTicks(PrecHigh.Value,PrecHigh.Source);
					} else ATmgDef.Accuracy  = targetCpu.getTimingInSysTicks(PrecRec.Value,PrecRec.Source);
				// Bounds are each item plus or minus Accuracy. For types outside the listed
				// zero-allowing ones, a low bound under 1e-9 becomes Items/1000000; for example
				// Items 500 and Accuracy 600 give 0.0005 instead of -100.
				for (ForInd = 1; ForInd <= 3; ForInd++) {
					ATmgDef.Low[ForInd] = ATmgDef.Items[ForInd] - ATmgDef.Accuracy;
					if ((tmngType!=Types.TTimingType.tmgPERIOD_LIST_incl0)&&
						(tmngType!=Types.TTimingType.tmgCMPVAL_full) && (tmngType!=Types.TTimingType.tmgCMPVAL_incl0) &&
						(tmngType!=Types.TTimingType.tmgCMPVAL_incl0_COMPACT) &&
						(tmngType!=Types.TTimingType.tmgCMPVAL_full_COMPACT) &&
						(tmngType!=Types.TTimingType.tmgUNIVERSAL_incl0) && 
						(tmngType!=Types.TTimingType.tmgUNIVERSAL_LIST_incl0) && 
						(ATmgDef.Low[ForInd] < 1e-9))
						ATmgDef.Low[ForInd] = ATmgDef.Items[ForInd] / 1000000;
					ATmgDef.High[ForInd] =  ATmgDef.Items[ForInd] +  ATmgDef.Accuracy;
				}
				// Non-frequency sources are not swapped, so reversed limits end here.
				if (ATmgDef.Items[2] > ATmgDef.Items[3] ) {
					ErrMsg.setLength(0);
					ErrMsg.append("Error in interval limits, low limit is greater than high limit");
					return Tmg_Items.TTmngStts.tsTMG_ERR;
				}
				// The init value must lie within the low and high limits, with a 1e-9 tolerance.
				if ((ATmgDef.Items[1] - ATmgDef.Items[2] < -1e-9) ||
							(ATmgDef.Items[1] - ATmgDef.Items[3] > 1e-9)) {
					ErrMsg.setLength(0);
					ErrMsg.append("Error in initialization value, out of specified interval");
					return Tmg_Items.TTmngStts.tsTMG_ERR;
				}
				break;
			case decodeLIST:
				// NumItems is the list count plus one. With 3 entries, slots 4, 3 and 2 take
				// List[2], List[1] and List[0], in that order, and slot 1 takes the init value
				// last.
				Ind = TotalTmg.List.count() + 1;
				ATmgDef.NumItems = (short)Ind;
    			while (Ind > 0 ) {
    				if (Ind == 1) {
    					TimeRec.Text.setLength(0);
    					TimeRec.Text.append(TotalTmg.InitValue);
    				}else{
    					TimeRec.Text.setLength(0);
    					TimeRec.Text.append(TotalTmg.List.get(Ind - 2));
    				} 
    				OK = doDTD_doDecodeTiming(TimeRec,false);
    				if (!OK) return Tmg_Items.TTmngStts.tsTMG_ERR;
    				OK = doDTD_doDecodeTiming(PrecRec,true);
    				if (!OK) return Tmg_Items.TTmngStts.tsTMG_ERR;
    				OK = doDecodeTime(ATmgDef,Ind,getTimeDivisor(),TimeRec,PrecRec);
    				if (!OK) return Tmg_Items.TTmngStts.tsTMG_ERR;
    				Ind--;
    			}
				ATmgDef.Accuracy = 0;
    			break;
			default:
				throw ExceptionDelphi.Create("Unknown decode");
			}

			Result = Tmg_Items.TTmngStts.tsSET;
		} finally {
			// Runs on every early return as well.
			TimeRec.destroyAll();
			PrecRec.destroyAll();
			PrecHigh.destroyAll();
		}
		return Result;
	}
    public void decodeTotalTiming() {
		TPE_Sts peSts;
		TTimingDefinitions ATmgDef;
		StringBuffer ErrMsg;
		TCpu targetCpu;

		// Speed modes past the last indexed one have no definition slot, so nothing changes.
		if (Hw_Items.getCurSpeedMode(this).isGtrThan(Types.TSpeedMode.lastIndexed())) return;

		peSts = FList.PE_Sts;
		targetCpu = peSts.TgtCpu;

		ATmgDef = FTimingDef[Hw_Items.getCurSpeedMode(this).ordinal()];
		ErrMsg = new StringBuffer();
		// Totals, kind and automatic are reset before every decode.
		Arrays.fill(ATmgDef.Total, 0D);
		ATmgDef.Kind = Devices.t_DONT_CARE_MASK;
		ATmgDef.automatic = false;

		ATmgDef.setPartialRequirement(isPartialTimingRequirement());

		if(isItemSpecificClockCfgControlEnabled()) {
			final boolean[][] clkCfg = ATmgDef.enableItemSpecificClockCfgControl();
			for(final Types.TSpeedMode clockMode : Types.INDEXED_SPEED_MODES_ENUMSET)
				clkCfg[1][clockMode.ordinal()] = FTotalTmg.isClockConfigurationEnabled(1,clockMode);
		} else
			ATmgDef.disableItemSpecificClockCfgControl();

		if(FPrescalerValue !=null)
			FPrescalerValue.clearAdjustedValue(Hw_Items.getCurSpeedMode(this));

		// A missing target CPU is ignored while the status is below tsCHCK; otherwise it throws.
		if(targetCpu == null) {
			if (FTmngStts.isLssThan(Tmg_Items.TTmngStts.tsCHCK)) return;
			throw ExceptionDelphi.Create(Messgs.getMsg(Messgs.TMsgId.msgerrTGT_CPU_IS_NOT_SEL));
		}

		if(FPeriphery==null || FPeriphery.getSelPeripheral().length()==0) {
			if (FTmngStts.isLssThan(Tmg_Items.TTmngStts.tsCHCK)) return;
			setTimingStatus_Error();
			return;
		}

		// Below tsCHCK, the item is revalidated and the timing applied, and decoding goes on only
		// if the status has become tsCHCK.
		if (FTmngStts.isLssThan(Tmg_Items.TTmngStts.tsCHCK)) {
			if (targetCpu.existRes(FPeriphery.getSelPeripheral())) {
				if(FPeriphery.isValueOK(FPeriphery.getSelPeripheral())) {
					if (FTmngStts == Tmg_Items.TTmngStts.tsERR) 
						this.checkIt_Ex();
					if (FTmngStts != Tmg_Items.TTmngStts.tsCHCK) setDecodedTiming();
				}
			}
			if (FTmngStts != Tmg_Items.TTmngStts.tsCHCK) return;
		}

		// Decoding is skipped when only high speed is supported and the current mode is not high,
		// but the timing is still applied.
		if (!( (peSts.SpeedMode != Types.TSpeedMode.speedHIGH) && isOnlyHighSpeedModeSupported())) {
			if (targetCpu.existRes(FPeriphery.getSelPeripheral()) ||
				targetCpu.isShareable(FPeriphery.getSelPeripheral())) {
				ErrMsg.setLength(0);
				this.setForeignClock();
				FTmngStts = do_decodeTotalTiming(ATmgDef,FTotalTmg,ErrMsg);
				// Any error text is reported, even if the status is not tsTMG_ERR.
				if (ErrMsg.length() != 0) this.setError(UtilsText.safeToString(ErrMsg));
				if (FTmngStts == Tmg_Items.TTmngStts.tsTMG_ERR) return;
				} else {
					FPeriphery.checkIt_Ex();
					this.checkIt_Ex();
					return;
				}
		}
		setDecodedTiming();
	}
    /**
     * Types for timer compare and external counter clocks are not applied here.
     */
    protected void  setDecodedTiming() {
			if (getTimingType().isTimerCompareTimingType()) return;
			if (getTimingType()==Types.TTimingType.tmgTMRCNTR_EXT_CLK) return;

			if(!isEnabled()) {
				FTmngStts = Tmg_Items.TTmngStts.tsTMG_ERR;
				return;
			}

			this.setForeignClock();
			if (FPeriphery.isNonScriptError()) {
				FTmngStts = Tmg_Items.TTmngStts.tsTMG_ERR;
			} else if (FPeriphery.getAllocate() && 
							!FPeriphery.is_Allocated()) {
						// An existing error text is kept rather than overwritten.
						if (!this.get_Error() ||
							this.getExtraText().length() == 0) {
							this.setError("Peripheral is not allocated yet");
						}
						FTmngStts = Tmg_Items.TTmngStts.tsTMG_ERR;
		   } else if (!FList.PE_Sts.TgtCpu.set_Timing2(FPeriphery.getSelPeripheral(),
				      				  this,FTimingDef[FList.PE_Sts.SpeedMode.ordinal()]))		{
					if (!this.get_Error() || this.getExtraText().length() == 0)
						this.setError("Set timing failed");
					FTmngStts = Tmg_Items.TTmngStts.tsTMG_ERR;
		   }
	}
    public void setTimingDefinitions(Types.TSpeedMode Speed, TTimingDefinitions TmgDef) {
		// The definitions are copied into the slot for Speed, and the status becomes tsSET.
		FTimingDef[Speed.ordinal()].Assign(TmgDef);
		FTmngStts = Tmg_Items.TTmngStts.tsSET;
	}
    public void setTimingStatus_Error() {
		if (this.isEnabled()) { //item is enabled
			disableTiming(false);
			FTmngStts = Tmg_Items.TTmngStts.tsERR;
		} else disableTiming(true);
	}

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
            TmgDef.SubKind = Devices.t_DONT_CARE_MASK;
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

    /**
     * kontroluje platnost timng item hodnot na BE strane
     * @param errorInSpeedMode indikuje chybu casovania sposobenu CPU hodinami v aktualnom speed mode
     * @return true, ak je casovanie platne
     */
@Override    
public boolean checkTiming(boolean errorInSpeedMode){
       boolean Result;
        boolean SetTmngErrorAndExit;
boolean ShrdPrphPrscNeeded;
int Ind;
 TTimingDefinitions tmgDefInSpdMode;
 TTmngItem controlledItm;
 TCpu MainCpu;
 StringBuffer PrphNam;
 TPE_Sts PE_Sts;
 TCompnt Bean;
 StringBuffer ErrEx;
 double ReqItem,TmpVal,TimeVal;

 Result = false;

// With a controlled property assigned, this item only mirrors it: it takes over that item's
// result, error text and error status, and the rest of the method is skipped. If the controlled
// item is null, the result is false.
if (isAssignedControlledProperty()){
   controlledItm = getControlledProperty();
   if (controlledItm != null){
     Result = controlledItm.checkTiming(errorInSpeedMode);
     if (controlledItm.FTmngStts == Tmg_Items.TTmngStts.tsERR){
       setError(controlledItm.getExtraText());
       FTmngStts = Tmg_Items.TTmngStts.tsERR;
       FTmngError = "";
       }
     else if (controlledItm.FTmngStts == Tmg_Items.TTmngStts.tsTMG_ERR){
        setError(controlledItm.getExtraText());
        FTmngStts = Tmg_Items.TTmngStts.tsTMG_ERR;
        FTmngError = controlledItm.FTmngError;
        }
     else {
        FTmngError = "";
        if (containsAnyError(true))        checkIt_Ex();
     }
   }
   else  Result = false;
   return Result;
  }

			
SetTmngErrorAndExit = false; TimeVal=0; TmpVal=0;  Ind = 0;
PrphNam = new StringBuffer();
ShrdPrphPrscNeeded = false;
PE_Sts = FList.PE_Sts;
MainCpu = PE_Sts.TgtCpu; ReqItem = 0;
ErrEx = new StringBuffer();
// get timing component
Bean = getOwnerComponent();
assert (MainCpu != null)&&(Bean != null);


// Every status except tsSET either ends the call here or must reach tsCHCK through check(). A set
// item is recomputed without these checks.
if (FTmngStts != Tmg_Items.TTmngStts.tsSET){
  if (get_Error())   return Result;
  // A timing definition of Kind 1 in the current speed mode is accepted with no computation. Kind
  // 2048 is accepted only while the component has this speed mode disabled.
  if (FTimingDef[Hw_Items.getCurSpeedMode(this).ordinal()].Kind == Devices.t_DONT_CARE_MASK)     return true;
  if ((FTimingDef[Hw_Items.getCurSpeedMode(this).ordinal()].Kind == Devices.t_AD_MASK)&&((Bean == null)||(!Bean.isSpeedEnabled(Hw_Items.getCurSpeedMode(this)))))     return true;
  if (FTmngStts == Tmg_Items.TTmngStts.tsGET)return true;
  check();
  if (FTmngStts != Tmg_Items.TTmngStts.tsCHCK)  return Result;
  }



DelphiSystem.Assert((MainCpu != null),"TTmngItem.checkTiming: (MainCpu <> nil)" );
DelphiSystem.Assert((FPeriphery != null), "TTmngItem.checkTiming: (FPrph <> nil)");
tmgDefInSpdMode = FTimingDef[ PE_Sts.SpeedMode.ordinal()];
// A CPU clock failure zeroes both prescaler values for the current mode, so items that copy them
// from this one see 0 and not stale figures.
if (errorInSpeedMode){
    FTotalPrsValue[ PE_Sts.SpeedMode.ordinal()] = 0;
    FCommonPrsValue[ PE_Sts.SpeedMode.ordinal()] = 0;
    if (!get_Error())
         setError("Timing setting failed because of CPU clock");
    SetTmngErrorAndExit = true;
  }


if (!SetTmngErrorAndExit){
  // With an external clock the total prescaler is Prescaler * Items[1] and the counter is fixed at
  // 1. For example, Prescaler 4 and Items[1] 8 give a total of 32. These values are written even
  // when a main timing is assigned and the error is raised.
  if (getTimingType() == TTimingType.tmgTMRCNTR_EXT_CLK){
    if (FMain != null)         setError("Assigned main timing, not supported for external clock");
    else
          Result = true;
    FTotalPrsValue[ PE_Sts.SpeedMode.ordinal()] = tmgDefInSpdMode.Prescaler * tmgDefInSpdMode.Items[1];
    tmgDefInSpdMode.Presc[1] = tmgDefInSpdMode.Prescaler;
    FCommonPrsValue[ PE_Sts.SpeedMode.ordinal()] = tmgDefInSpdMode.Items[1];
    tmgDefInSpdMode.Total[1] = tmgDefInSpdMode.Prescaler * tmgDefInSpdMode.Items[1];
    tmgDefInSpdMode.Ctr[1] = 1;
  }
  else {
     // Internal timer or clock
    if (getTimingType().isTimerCompareTimingType()){
        if (FMain == null){
           setError("Unassigned main timing");
          SetTmngErrorAndExit = true;
          }
       if (!SetTmngErrorAndExit){
            // A main item still in tsSET is recomputed first so that its prescaler values for this
            // mode are current before they are copied. Only a main item that ends in tsGET is
            // accepted.
            if (FMain.FTmngStts == Tmg_Items.TTmngStts.tsSET)  FMain.checkTiming(false);
            if (FMain.FTmngStts != Tmg_Items.TTmngStts.tsGET){
                  if (FMain.isAutomaticValue())
                         setError("Auto select settings failed because there are no other proper requirements for timing configuration");
                  else         setError("Error in main timing: "+FMain.getItemName());
                  SetTmngErrorAndExit = true;
             }
        }

       if (!SetTmngErrorAndExit){
           // Set values
            if (FMain.FTotalPrsValue[ PE_Sts.SpeedMode.ordinal()] == 0)
                    FTotalPrsValue [ PE_Sts.SpeedMode.ordinal()] =         FMain.FCommonPrsValue[ PE_Sts.SpeedMode.ordinal()] * FMain.FTimingDef[ PE_Sts.SpeedMode.ordinal()].Presc[1];
            else  FTotalPrsValue[ PE_Sts.SpeedMode.ordinal()] = FMain.FTotalPrsValue[ PE_Sts.SpeedMode.ordinal()];
            FCommonPrsValue[ PE_Sts.SpeedMode.ordinal()] = FMain.FCommonPrsValue[ PE_Sts.SpeedMode.ordinal()];
          if (Bean.getSpeedModeEnabled(PE_Sts.SpeedMode,false)){
                    // An automatic value always works on a single item.
                    if (isAutomaticValue())  tmgDefInSpdMode.NumItems = 1;
                    Set<TAnyDevice.TCPUDevices> prphAccess=getPeriphery().getPrphAccess();
                    // Items are indexed from 1 and processed from the last down to the first.
                    for (  Ind = tmgDefInSpdMode.NumItems; Ind >= 1; Ind--){
                                  //set pres (copy link)
                              tmgDefInSpdMode.Presc[Ind] = FMain.FTimingDef[ PE_Sts.SpeedMode.ordinal()].Presc[Ind];
                               //count
                              long overClk;
                              //free running timer without PWM or compare counts up to its overrun
                              if(prphAccess.contains(TAnyDevice.TCPUDevices.d_TimerFree)&&
                                      (!prphAccess.contains(TAnyDevice.TCPUDevices.d_PWM)||!prphAccess.contains(TAnyDevice.TCPUDevices.d_TimerCompare))){
                                    short width=DevsProc.timerWidthToVal(prphAccess);
                                    if (width==0) 
                                      overClk=1;
                                    else
                                      overClk= 1L<<width; 
                              }
                              else overClk=-1;
                            switch (FTotalTmg.UnitType){
                                 case unitPRCNT:
                                      // A percentage is scaled by the main item's total and this item's
                                      // total prescaler. For example, Items 50, main Total[1] 1000
                                      // and prescaler 5 give round(50*1000/5/100) = 100.
                                      if (overClk<0)                                          
                                            tmgDefInSpdMode.Ctr[Ind] = SYSTEM.Round((tmgDefInSpdMode.Items[Ind] * FMain.FTimingDef[PE_Sts.SpeedMode.ordinal()].Total[1]) / FTotalPrsValue[PE_Sts.SpeedMode.ordinal()] / 100.0);
                                      else                                            
                                            tmgDefInSpdMode.Ctr[Ind]	= overClk ;                                                                                 
                                      // The four CMPVAL types listed here allow a counter of 0.
                                      // All other types need at least 1.
                                      if ((getTimingType() == TTimingType.tmgCMPVAL_incl0) || (getTimingType() == TTimingType.tmgCMPVAL_full)||(getTimingType() == TTimingType.tmgCMPVAL_full_COMPACT) || (getTimingType() == TTimingType.tmgCMPVAL_incl0_COMPACT)){
                                     if(tmgDefInSpdMode.Ctr[Ind] < 0)                                          tmgDefInSpdMode.Ctr[Ind] = 0;
                                      }
                                     else{
                                        if (tmgDefInSpdMode.Ctr[Ind] < 1) 	tmgDefInSpdMode.Ctr[Ind] = 1;
                                      }
                                        //hi
                                      if ((getTimingType() == TTimingType.tmgCMPVAL_full) ||( getTimingType() == TTimingType.tmgCMPVAL_full_COMPACT) ) {
                                        if (tmgDefInSpdMode.Ctr[Ind] > FMain.FTimingDef[PE_Sts.SpeedMode.ordinal()].Ctr[1]) tmgDefInSpdMode.Ctr[Ind] = FMain.FTimingDef[PE_Sts.SpeedMode.ordinal()].Ctr[1];
                                     }
                                      else  {
                                        if (tmgDefInSpdMode.Ctr[Ind] >=  FMain.FTimingDef[PE_Sts.SpeedMode.ordinal()].Ctr[1])        tmgDefInSpdMode.Ctr[Ind] = FMain.FTimingDef[PE_Sts.SpeedMode.ordinal()].Ctr[1]-1;
                                     }
                                        // Total
                                        tmgDefInSpdMode.Total[Ind] = tmgDefInSpdMode.Ctr[Ind] * FTotalPrsValue[PE_Sts.SpeedMode.ordinal()];
                                        // CompVal is the counter truncated toward zero.
                                        tmgDefInSpdMode.CompVal[Ind] = SYSTEM.Trunc(tmgDefInSpdMode.Ctr[Ind]);
                                        break;

                                 case unitTIMER_TICKS:
                                        // In timer-ticks mode the requested item is used as the
                                        // counter. It is clamped to MinCount, and to MaxCount only
                                        // when MaxCount is positive and above MinCount, so a
                                        // MaxCount of 0 sets no upper limit.
                                        if (overClk<0)
                                            tmgDefInSpdMode.Ctr[Ind] = tmgDefInSpdMode.Items[Ind];
                                        else                                            tmgDefInSpdMode.Ctr[Ind]	= overClk ;
                                        //low
                                        if (tmgDefInSpdMode.Ctr[Ind] < tmgDefInSpdMode.MinCount) 	tmgDefInSpdMode.Ctr[Ind] = tmgDefInSpdMode.MinCount;
                                         else   if ((tmgDefInSpdMode.MaxCount > tmgDefInSpdMode.MinCount) && (tmgDefInSpdMode.MaxCount > 0) && (tmgDefInSpdMode.Ctr[Ind] > tmgDefInSpdMode.MaxCount)) tmgDefInSpdMode.Ctr[Ind] = tmgDefInSpdMode.MaxCount;
                                     if ((getTimingType() == TTimingType.tmgCMPVAL_incl0) || (getTimingType() == TTimingType.tmgCMPVAL_full)||(getTimingType() == TTimingType.tmgCMPVAL_full_COMPACT) || (getTimingType() == TTimingType.tmgCMPVAL_incl0_COMPACT)) {
                                     if(tmgDefInSpdMode.Ctr[Ind] < 0)     tmgDefInSpdMode.Ctr[Ind] = 0;
                                    }
                                    else       {
                                         if (tmgDefInSpdMode.Ctr[Ind] < 1)	tmgDefInSpdMode.Ctr[Ind] = 1;
                                     }
                                            // Total
                                     tmgDefInSpdMode.Total[Ind] = tmgDefInSpdMode.Ctr[Ind] * FTotalPrsValue[PE_Sts.SpeedMode.ordinal()];
                                     tmgDefInSpdMode.CompVal[Ind] = SYSTEM.Trunc(tmgDefInSpdMode.Ctr[Ind]);
                                        // The range check here applies to the counter, not to the
                                        // total time.
                                        if ((tmgDefInSpdMode.Ctr[Ind] < tmgDefInSpdMode.Low[Ind]) || (tmgDefInSpdMode.Ctr[Ind] > tmgDefInSpdMode.High[Ind])) {
                                            setError("Error in timing setting"+ MainCpu.inCurSpeedModeNameInfo() + ", computed value ("+
                                               Timing.getValueWithUnit(tmgDefInSpdMode.CompVal[Ind], FTotalTmg.UnitType,FTotalTmg.UnitStr.toString()," ",false,false) +
                                              ") is out of precision");
                                             }
                                            break;
                                        default :
                                        //noOfBits, ms, us, ns
                                         ReqItem = tmgDefInSpdMode.Items[Ind];                                         
                                        // When the main item is a counter driven by an external or
                                        // input clock, requests of types that cannot include zero
                                        // are raised to at least the main total. Otherwise
                                        // requests are capped at the main total, except for the
                                        // NoHiLIMIT types.
                                        if (FMain.getTimingType() == TTimingType.tmgTMRCNTR_EXT_CLK || FMain.getTimingType() == TTimingType.tmgTMRCNTR_INP_CLK || FMain.getTimingType() == TTimingType.tmgTMRCNTR_INP_CLK_LIST) {
                                            if (getTimingType() == TTimingType.tmgPERIOD_INCL0 || getTimingType() == TTimingType.tmgPERIOD_LIST_incl0 || getTimingType() == TTimingType.tmgCMPVAL_full || getTimingType() == TTimingType.tmgCMPVAL_incl0 || getTimingType() == TTimingType.tmgCMPVAL_incl0_COMPACT || (getTimingType() == TTimingType.tmgCMPVAL_full_COMPACT) || getTimingType() == TTimingType.tmgUNIVERSAL_incl0 || getTimingType() == TTimingType.tmgUNIVERSAL_LIST_incl0) {

                                    }
                                    else  {
                                        if (ReqItem < FMain.FTimingDef[PE_Sts.SpeedMode.ordinal()].Total[1]) ReqItem = FMain.FTimingDef[ PE_Sts.SpeedMode.ordinal()].Total[1];
                                        }
                                     }
                                    else  {

                                        if ((getTimingType() != TTimingType.tmgCMPVAL_NoHiLIMIT) && (getTimingType() != TTimingType.tmgCMPVAL_NoHiLIMIT_COMPACT) && (ReqItem > FMain.FTimingDef[PE_Sts.SpeedMode.ordinal()].Total[1]) ) ReqItem = FMain.FTimingDef[ PE_Sts.SpeedMode.ordinal()].Total[1];

                                    }
                                        // A total prescaler below 1e-15 gives a counter of 0 and
                                        // avoids dividing by a near-zero value.
                                        if (overClk>0)
                                             tmgDefInSpdMode.Ctr[Ind] = overClk;
                                        else
                                        if (FTotalPrsValue[ PE_Sts.SpeedMode.ordinal()]< 1e-15)     tmgDefInSpdMode.Ctr[Ind] = 0;
                                        else
                                         tmgDefInSpdMode.Ctr[Ind] = SYSTEM.Round(ReqItem / FTotalPrsValue[PE_Sts.SpeedMode.ordinal()]);
                                          // low
                                        if ((getTimingType() == TTimingType.tmgCMPVAL_incl0) || (getTimingType() == TTimingType.tmgCMPVAL_full)||(getTimingType() == TTimingType.tmgCMPVAL_full_COMPACT) || (getTimingType() == TTimingType.tmgCMPVAL_incl0_COMPACT)){
                                      if(tmgDefInSpdMode.Ctr[Ind] < 0)    tmgDefInSpdMode.Ctr[Ind] = 0;
                                    }
                                      else
                                            if (ReqItem < 1e-16){
                                                     setError("Error in timing setting, impossible to set zero time");
                                                    SetTmngErrorAndExit = true;
                                                  }
                                            else        {
                                                if (tmgDefInSpdMode.Ctr[Ind] < 1) 	tmgDefInSpdMode.Ctr[Ind] = 1;
                                                }
                                        // hi
                                        if (!SetTmngErrorAndExit) {
                                            if (FMain.getTimingType() == TTimingType.tmgTMRCNTR_EXT_CLK || FMain.getTimingType() == TTimingType.tmgTMRCNTR_INP_CLK || FMain.getTimingType() == TTimingType.tmgTMRCNTR_INP_CLK_LIST) {
                                        if ((tmgDefInSpdMode.MaxCount > 0) && (tmgDefInSpdMode.MaxCount > tmgDefInSpdMode.MinCount)             && (tmgDefInSpdMode.Ctr[1] > tmgDefInSpdMode.MaxCount))   tmgDefInSpdMode.Ctr[1] = tmgDefInSpdMode.MaxCount;

                                    }

                                    else if ((getTimingType() != TTimingType.tmgCMPVAL_NoHiLIMIT) &&(getTimingType() != TTimingType.tmgCMPVAL_NoHiLIMIT_COMPACT)){
                                         if ((getTimingType() == TTimingType.tmgCMPVAL_full)||(getTimingType() == TTimingType.tmgCMPVAL_full_COMPACT))  {
                                            if (tmgDefInSpdMode.Ctr[Ind] >= FMain.FTimingDef[PE_Sts.SpeedMode.ordinal()].Ctr[1]) tmgDefInSpdMode.Ctr[Ind] = FMain.FTimingDef[ PE_Sts.SpeedMode.ordinal()].Ctr[1];
                                         }
                                       else
                                           if (tmgDefInSpdMode.Ctr[Ind]	>= FMain.FTimingDef[PE_Sts.SpeedMode.ordinal()].Ctr[1])	  tmgDefInSpdMode.Ctr[Ind] = FMain.FTimingDef[PE_Sts.SpeedMode.ordinal()].Ctr[1]-1;
                                      }
                                        // Total
                                         tmgDefInSpdMode.Total[Ind] = tmgDefInSpdMode.Ctr[Ind] * FTotalPrsValue[ PE_Sts.SpeedMode.ordinal()];
                                        tmgDefInSpdMode.CompVal[Ind] = SYSTEM.Trunc(tmgDefInSpdMode.Ctr[Ind]);
                                        // Range errors are reported only for manually entered
                                        // values. An automatic value on a peripheral that is not a
                                        // free-running timer gets the error below.
                                        if (!isAutomaticValue()) {
                                            if ((tmgDefInSpdMode.Total[Ind] > tmgDefInSpdMode.High[Ind]) || ((tmgDefInSpdMode.Total[Ind] < tmgDefInSpdMode.Low[Ind]))) {
                                                // The suffix naming the main item is added only when
                                                // the request was lowered by the main cap and the
                                                // result then fell below Low.
                                                if ((getTimingType() != TTimingType.tmgCMPVAL_NoHiLIMIT)&&(getTimingType() != TTimingType.tmgCMPVAL_NoHiLIMIT_COMPACT)&&(tmgDefInSpdMode.Total[Ind] < tmgDefInSpdMode.Low[Ind]) &&  (ReqItem < tmgDefInSpdMode.Items[Ind]))	{
                                                     ErrEx.setLength(0);
                                                    ErrEx.append("; Requested value exceeds value from item \"");
                                                    ErrEx.append(FMain.getItemName());
                                                    ErrEx.append('"');
                                         }
                                       else
                                           ErrEx.setLength(0);
                                        // The total is turned into ticks only to build the message
                                        // text.
                                        TimeVal = MainCpu.getTicksInTiming(tmgDefInSpdMode.Total[Ind],Timing.UnitType2TimingSource[FTotalTmg.UnitType.ordinal()]);
                                         setError("Error in timing setting"+ MainCpu.inCurSpeedModeNameInfo()+", computed value ("+
                                                  Timing.getValueWithUnit(TimeVal, FTotalTmg.UnitType,FTotalTmg.UnitStr.toString()," ",false,false) +
                                                  ") is out of precision"+ErrEx +"");
                                            SetTmngErrorAndExit = true;
                                            }
                                        }
                                        else if (!getPeriphery().getPrphAccess().contains(TAnyDevice.TCPUDevices.d_TimerFree))
                                              setError("\"Auto select\" can be used only for calculation of counter overrun period, timing requirement for selected peripheral is not fully specified: "+getPeriphery().getText());
                                        }
                                         break;
                            }
                        }
                    }
                }
          if (!SetTmngErrorAndExit)  	Result = true;
    }//not formula
    else  {
            // timing computed by CPU
        Result = MainCpu.getActual_Timing2(this,FPeriphery.getSelPeripheral(),FTotalTmg.RTS,tmgDefInSpdMode);
              if (!Result)  {
                //there is error
                  FTotalPrsValue[PE_Sts.SpeedMode.ordinal()] = 0;
                  FCommonPrsValue[ PE_Sts.SpeedMode.ordinal()] = 0;
                // If the component has this speed mode disabled, a failed computation is not an
                // error. The shared prescaler is resolved by peripheral name. If that also fails,
                // all 19 prescaler entries are marked -1, and the item still ends as tsGET.
                if (!Bean.getSpeedModeEnabled(PE_Sts.SpeedMode,false))         {
                  ShrdPrphPrscNeeded = needShrdPrphPrescaler(PrphNam);
                  if (ShrdPrphPrscNeeded)            {
                       DelphiSystem.Assert( (PrphNam.length() != 0), "TTmngItem.checkTiming: PrphNam <> ''");
                       if (!MainCpu.getActualTiming2(PrphNam.toString(), tmgDefInSpdMode))
                               for ( Ind = 1; Ind <= 19; Ind++) tmgDefInSpdMode.Presc[Ind] = -1;
                  }

                  Result = true;
                  FTmngStts = Tmg_Items.TTmngStts.tsGET;
                }
                else if (!get_Error())            {
                       if (isAutomaticValue())   setError( "Auto select settings failed because there are no other proper requirements for timing configuration");
                             else         setError("Timing setting failed because of another timing settings"+MainCpu.inCurSpeedModeNameInfo());
                }
                 SetTmngErrorAndExit = true;
               }
            if (!SetTmngErrorAndExit)  {
          //set prescaler value in prescaler component
               if (FPrescalerValue != null)               {

               if (FPrescalerValue.isInternalPrescaler())                    FPrescalerValue.checkTiming();

               }
              // A first prescaler of 0 leaves both derived prescaler values at 0.
              if (tmgDefInSpdMode.Presc[1] == 0)
                 {
                 FTotalPrsValue[PE_Sts.SpeedMode.ordinal()] = 0;
                 FCommonPrsValue[PE_Sts.SpeedMode.ordinal()] = 0;
                }
                else
                   {
                        // Compute prescaler values
                    if (FTotalTmg.RTS.isGeqThan(TRuntimeSetting.rtsLIST))  FTotalPrsValue[PE_Sts.SpeedMode.ordinal()] = 0;
                    else {
                        // For baud and universal types the total prescaler is Total[1] itself.
                        // Other types divide by the counter. For example, Total 1000 and Ctr 50
                        // give 20, and with OverClock and Over[1] 4 the result is 5.
                        if ((getTimingType() == TTimingType.tmgBAUD) || (getTimingType() == TTimingType.tmgUNIVERSAL) || (getTimingType() == TTimingType.tmgUNIVERSAL_incl0)|| 
                                (getTimingType() == TTimingType.tmgUNIVERSAL_LIST) || (getTimingType() == TTimingType.tmgUNIVERSAL_LIST_incl0)){
                          FTotalPrsValue[PE_Sts.SpeedMode.ordinal()] = tmgDefInSpdMode.Total[1] ;                       }
                        else  if (tmgDefInSpdMode.Ctr[1] == 0)   {
                           FTotalPrsValue[PE_Sts.SpeedMode.ordinal()] = 0 ;
                           // A zero counter is expected only for the period types that include
                           // zero; any other type is logged.
                           if ((getTimingType() != TTimingType.tmgPERIOD_INCL0) && (getTimingType() != TTimingType.tmgPERIOD_LIST_incl0))   Utils_Console.logConsole_Internal("getActualTiming2 -> Ctr=0, unsupported timing type");                        }
                          else
                               FTotalPrsValue[PE_Sts.SpeedMode.ordinal()] = tmgDefInSpdMode.Total[1] / tmgDefInSpdMode.Ctr[1] ;
                        if ((tmgDefInSpdMode.OverClock) && (tmgDefInSpdMode.Over[1] > 0))    FTotalPrsValue[PE_Sts.SpeedMode.ordinal()] = FTotalPrsValue[PE_Sts.SpeedMode.ordinal()] / tmgDefInSpdMode.Over[1];
                            }

                        if (tmgDefInSpdMode.Ctr[1] == 0)       FCommonPrsValue[PE_Sts.SpeedMode.ordinal()] = 0 ;
                          else              FCommonPrsValue[PE_Sts.SpeedMode.ordinal()] = tmgDefInSpdMode.Total[1] /  tmgDefInSpdMode.Presc[1] / tmgDefInSpdMode.Ctr[1];
                        if ((getTimingInfo() == Cmpnts.TTimingInfo.tmgiAD) && (FPeriphery != null) && (FPeriphery instanceof TPrscPrphItem) && (((TPrscPrphItem)FPeriphery).FPrescalerPeripheryType == Tmg_Items.TPrscPrphType.pptAD) && get_Error())
                              SetTmngErrorAndExit = true;

                    }
            if ((!SetTmngErrorAndExit) && ((getTimingType() == TTimingType.tmgBAUD) || (getTimingType() == TTimingType.tmgBAUD_LIST)))            {
                    for ( Ind = tmgDefInSpdMode.NumItems; Ind >= 1; Ind--)
                        if  ((tmgDefInSpdMode.Total[Ind] >= 0.1) && ((Math.abs(tmgDefInSpdMode.Items[Ind] - tmgDefInSpdMode.Total[Ind])) * 100 / tmgDefInSpdMode.Total[Ind] > 1.5)){
                          FTmngWarn = "Selected baudrate precision is above recommended 1.5% precision"+MainCpu.inCurSpeedModeNameInfo();
                            if (Ind > 1)   FTmngWarn = FTmngWarn + " in mode "+String.valueOf(Ind-1);
                        // Display Warning
                        setWarning(FTmngWarn);
                }

             }
            }
	}//formula

	  }
	}
        // Any error recorded during this call, including one set by a callee, blocks the move to
        // tsGET.
        if (get_Error())    SetTmngErrorAndExit = true;
        if (!SetTmngErrorAndExit) {
          FTmngStts = Tmg_Items.TTmngStts.tsGET;
           //Uniform values in all speedmodes

if ((PE_Sts.SpeedMode.isLssThan(TSpeedMode.lastIndexed()))   && (sameValuesInAllModesItem != null) 
    && ((getTimingType() == TTimingType.tmgPERIOD) || (getTimingType() == TTimingType.tmgPERIOD_INCL0) ||
        (getTimingType() == TTimingType.tmgPERIOD_LIST) || ( getTimingType() == TTimingType.tmgPERIOD_LIST_incl0) ||
        (getTimingType() == TTimingType.tmgCOMPACT_PERIOD)) && sameValuesInAllModesItem.getValue()){
                Types.TSpeedMode WasSpeedMode= PE_Sts.SpeedMode;
                Types.TSpeedMode Speed;
                 TimeVal = MainCpu.getInternalClock();
                 if(WasSpeedMode.isLssThan(TSpeedMode.lastIndexed()))
                 {
                    Speed = WasSpeedMode.next();
                    do {
                      Speed = Speed.next();
                      if (Bean.isSpeedEnabled(Speed))       {
                            MainCpu.setSpeedMode(Speed);
                             for ( Ind = 1;Ind<= FTimingDef[WasSpeedMode.ordinal()].NumItems; Ind++)   {
                            TmpVal = FTimingDef[WasSpeedMode.ordinal()].Total[Ind] / TimeVal;
                            if (Math.abs(TmpVal - (FTimingDef[Speed.ordinal()].Total[Ind] / MainCpu.getInternalClock()))                         > Math.abs(TmpVal) / 1000000000)
                            {
                                setError("Adjusted values are not exactly the same"+getPE_Sts().Project.getInAllSpeedModesMessageSuffix());
                                MainCpu.setSpeedMode(WasSpeedMode);
                                SetTmngErrorAndExit = true;
                                        break;
}                                   }
                            if (SetTmngErrorAndExit)   break;
                    }
                    } while  (Speed.isGeqThan(TSpeedMode.lastIndexed()));

            }

    // Switching speed modes changes the CPU state, so the original mode is restored before
    // returning.
    MainCpu.setSpeedMode(WasSpeedMode);
		}

	}
        // A recorded error always ends in tsTMG_ERR with a false result. Its text is kept in
        // FTmngError, which a controlling item copies.
        if (get_Error())        {
                 FTmngError = getExtraText();
                 FTmngStts = Tmg_Items.TTmngStts.tsTMG_ERR;
                    Result = false;
               }else
              FTmngError = "";

return Result;
}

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

                    String expandedErrStr = SYSTEM.Copy(ErrStr, 1, PS - 1) +
                      Timing.getValueWithUnit(TimeVal, FTotalTmg.UnitType, FTotalTmg.UnitStr.toString(), "", false,
                        ErrStr.charAt(PS + 3 - 1) == '^') // MODIFIER <== +3 is (PB - PS) basically
                      + SYSTEM.Copy(ErrStr, PE + 2, ErrStr.length());

                    ErrStr.setLength(0);
                    ErrStr.append(expandedErrStr);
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
                            if (INDEX <= 3 && (((FTimingDef[Hw_Items.getCurSpeedMode(this).ordinal()].Kind & Devices.TIMING_KIND_FREERUN_LIMITS_COMPARE_LIMITS) != 0)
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

    public int getTimeDivisor()
  { 
    // A controlled item always reports the divisor of its mirror, or 1 if there is none.
    if (this.isAssignedControlledProperty())
    {
      TTmngItem mirrorItm = this.getControlledProperty();
      if (mirrorItm != null)
        return mirrorItm.getTimeDivisor();
      else 
        return 1;
    }
    
    // A forced divisor overrides the periphery's divisor.
    if (FForceTimeDivisor > 0) 
        return FForceTimeDivisor; 
    if (FPeriphery != null) 
        return FPeriphery.getDivisorValue();
    return 1;
  }
    public byte getAD_Resolution()
  { 
    if (FPeriphery instanceof TPrscPrphItem && ((TPrscPrphItem)FPeriphery).FADresolution != null)
        return (byte)SysUtilsReplacement.strToIntDef(((TPrscPrphItem)FPeriphery).FADresolution.getSymbolValue(),0);
    else 
        return 0;
  }
    @Override
  public  String getInternHintForUI(boolean htmlFormat, int flags)
  {
        
    String Result;
    Result = super.getInternHintForUI(htmlFormat, flags);
    // Flag bit 2 suppresses the runtime-setting line. It is shown only for list and compact timing
    // types.
    if (((flags & 2) == 0) && (this.getTimingType() == tmgBAUD_LIST || this.getTimingType() == tmgPERIOD_LIST
             || this.getTimingType() == tmgPERIOD_LIST_incl0 || this.getTimingType() == tmgCOMPACT_PERIOD
             || this.getTimingType() == tmgCMPVAL_COMPACT
             || this.getTimingType() == tmgCMPVAL_full_COMPACT
             || this.getTimingType() == tmgCMPVAL_incl0_COMPACT
             || this.getTimingType() == tmgCMPVAL_NoHiLIMIT_COMPACT
             || this.getTimingType() == tmgTMRCNTR_INP_CLK_LIST
             || this.getTimingType() == tmgUNIVERSAL_LIST
             || this.getTimingType() == tmgUNIVERSAL_LIST_incl0))
    {
      if (Result.length() != 0)
        Result = Result + (htmlFormat ? "<BR/>" : "\r\n");
      Result = Result + "Selected runtime setting: " + Tmg_Items.TMNG_ITEM_HINT_RTS_2_STR[FTotalTmg.RTS.ordinal()];
    };
    return Result;
  }
    public String getDefaultAutotestPrecision()
  {
    // The precision is shown as a percentage or as a value with the unit.
    if (FTotalTmg.PrecInProc)
      return String.valueOf(FTotalTmg.PrecValue) + "%";
    else
      return FTotalTmg.PrecValue + String.valueOf(FTotalTmg.UnitStr);
  }
    protected void test_setClockSource(String ClkSrcPrescName, String ClkSrcValues)
  {
    int ValPos, ValEnd;
    String Prefix;

    if (ClkSrcValues.length() == 0) return;

    for (TSpeedMode Speed : INDEXED_SPEED_MODES_ENUMSET) {
	ValPos = SYSTEM.Pos("clksrc_presc[" + Speed.getIndexedName() + "]", ClkSrcValues);
	if (ValPos > 0)
	{ Prefix = "clksrc_presc[";
	  // SYSTEM.Pos is 1-based. The extra 1 steps over ']', and the loop then skips any '=' or ':'.
	  // For "clksrc_presc[N]=5;" the match is at 1, ValPos lands on '=' at 16, then moves to 17,
	  // and ValEnd becomes 18 (the ';'), so the copied value is "5".
	  ValPos = ValPos + Prefix.length() + Speed.getIndexedName().length() + 1;
	  while ((ValPos <= ClkSrcValues.length()) && ((ClkSrcValues.charAt(ValPos - 1) == '=') || (ClkSrcValues.charAt(ValPos - 1) == ':'))) ValPos++;
	  ValEnd = 1 + SYSTEM.Copy(ClkSrcValues, ValPos, ClkSrcValues.length()).indexOf(";");
	  // No ';' after the value: indexOf gives -1, ValEnd becomes 0, and the value runs to the end
	  // of the string.
	  if (ValEnd <= 0) ValEnd = ClkSrcValues.length() + 1;
          else ValEnd = ValEnd + ValPos - 1;
	  FTotalTmg.ReqPrscStrVals[TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()] = SYSTEM.Copy(ClkSrcValues, ValPos, ValEnd - ValPos);
	  getTargetProcessor().setSharedPrescBeanRequirement(ClkSrcPrescName, FTotalTmg.ReqPrscStrVals[TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()], this, Speed);
    }}
  }
    private boolean  setTestValues_addValue4Test(TTmng_SetTestValues_Info Info, String RTSandTime)
  {
    boolean Result;
    Result = false;

    // Duplicates are ignored, and true is returned only for a newly added value.
    if (getAutoTestData().testValues.indexOf((Info.ClkSrcAndPrescPrefix4TestValue + RTSandTime)) < 0)
    {
      getAutoTestData().testValues.add((Info.ClkSrcAndPrescPrefix4TestValue + RTSandTime));
      // The value is added first, so the exception fires on the 1001st distinct value.
      if (getAutoTestData().testValues.count() > 1000)
        throw ExceptionDelphi.Create("Item: " + getItemNameSymbol() + " has too many different times to test (>1000). It's necessary to specify them manually");
      // the modes with ordinals 5 and 6 are switched to the test-all modes
      switch (this.getItemTestMode().ordinal())
      {
        case 5 :
          this.setItemTestMode(IPEAutoTestItemData.TItemTestMode.itmTEST_ALL_AND_KEEP);
          break;
        case 6 :
          this.setItemTestMode(IPEAutoTestItemData.TItemTestMode.itmTEST_ALL);
          break;
        default :
          break;
      };
      Result = true;
    };
    return Result;
  }
    private void  setTestValues_regTime_None(TTmng_SetTestValues_Info Info, String Time)
  {
    if (
      (this.getTimingType() == tmgBAUD_LIST || this.getTimingType() == tmgPERIOD_LIST
             || this.getTimingType() == tmgPERIOD_LIST_incl0 || this.getTimingType() == tmgCOMPACT_PERIOD
             || this.getTimingType() == tmgCMPVAL_COMPACT
             || this.getTimingType() == tmgCMPVAL_full_COMPACT
             || this.getTimingType() == tmgCMPVAL_incl0_COMPACT
             || this.getTimingType() == tmgCMPVAL_NoHiLIMIT_COMPACT
             || this.getTimingType() == tmgTMRCNTR_INP_CLK_LIST
             || this.getTimingType() == tmgUNIVERSAL_LIST
             || this.getTimingType() == tmgUNIVERSAL_LIST_incl0)
    )
    {
      // ResultVal is overwritten even when the value was already registered.
      if (this.setTestValues_addValue4Test(Info, "RTS:none;prec:" + getAutoTestData().precision + ";" + Time))
        Info.AnyValue = true;
      Info.ResultVal.setLength(0);
      Info.ResultVal.append("RTS:none;prec:" + getAutoTestData().precision + ";" + Time);
    } 
    else 
    {
      if (this.setTestValues_addValue4Test(Info, "prec:" + getAutoTestData().precision + ";" + Time))
        Info.AnyValue = true;
      Info.ResultVal.setLength(0);
      Info.ResultVal.append("prec:" + getAutoTestData().precision + ";" + Time);
    }
  }
    private void  setTestValues_addTime_Limits(TTmng_SetTestValues_Info Info, String Time)
  {
    if (this.setTestValues_addValue4Test(Info, "RTS:limits;" + Time))
      Info.AnyValue = true;
    // ResultVal only takes the limits string in the rtaLIMITS runtime-setting mode.
    if (this.getAutoTestData().runtimeSettingMode == IPEAutoTestTimingItemData.TAutotestModeRuntimeSetting.rtaLIMITS)
    { Info.ResultVal.setLength(0);
      Info.ResultVal.append("RTS:limits;" + Time);
    };
  }
    private void  setTestValues_regTime_Mode(
                       TTmng_SetTestValues_Info Info,
                       boolean Priority, 
                       @NonNull String Time)
  {
    int Ind;
    Ind = 0;
    // ListTimes never holds more than listValues entries. Priority times go to the front and push
    // out the tail. Other times are appended only while there is room.
    if (Priority || Info.ListTimes.count() < this.getAutoTestData().listValues)
    {
      Ind = Info.ListTimes.indexOf(Time);
      if (Ind < 0)
      {
        if (Priority)
        {
          Info.ListTimes.insert(0, Time);
          if (Info.ListTimes.count() > this.getAutoTestData().listValues)
            Info.ListTimes.delete(this.getAutoTestData().listValues);
        }
        else
          Info.ListTimes.add(Time);
        Info.AnyValue = true;
      }
      else 
        if (Ind > 0 && Priority)
        {
          Info.ListTimes.delete(Ind);
          Info.ListTimes.insert(0, Time);
        }
    }
  }
    private void  setTestValues_addTime_List(TTmng_SetTestValues_Info Info)
  {
    StringBuilder Time = new StringBuilder();
    String ListTime = "";
    int Ind = 0;

    // A list needs at least two times. For ["10 ticks","20 ticks"] this builds
    // "RTS:list0;prec:p;init:10 ticks;mode1:20 ticks;".
    if (Info.ListTimes.count() > 1)
    {
      Time.setLength(0);
      Time.append("RTS:list0;prec:");
      Time.append(getAutoTestData().precision);
      Time.append(';');
      Ind = 0;
      do
      {
        ListTime = Info.ListTimes.get(Ind);

        if (Ind == 0)
        {
          Time.append("init:");
          Time.append(ListTime);
          Time.append(';');
        }
        else 
        {
          Time.append("mode");
          Time.append(String.valueOf(Ind));
          Time.append(':');
          Time.append(ListTime);
          Time.append(';');
        };
        Ind++;
      } while ((Ind >= Info.ListTimes.count()) == false);
      if (this.setTestValues_addValue4Test(Info, Time.toString()))
        Info.AnyValue = true;
      if (this.getAutoTestData().runtimeSettingMode == IPEAutoTestTimingItemData.TAutotestModeRuntimeSetting.rtaLIST)
      {
        Info.ResultVal.setLength(0);
        Info.ResultVal.append(Time);
      }
    };
    // Cleared in every case, so a single collected time is discarded.
    Info.ListTimes.clear();
  }
    private static String  setTestValues_getTicksStr(double Ticks, boolean RoundUp)
  {
    // Anything below 0.1 is reported as one tick. The half-thousandth shift pushes the
    // three-decimal text up or down, depending on RoundUp.
    if (Ticks < 0.1)
      return "1 ticks";
    if (RoundUp)
      return (Utils_Convert.realToStr0_3(Ticks + 0.0005) + " ticks");
    else
      return (Utils_Convert.realToStr0_3(Ticks - 0.0005) + " ticks");
  }
    private void  setTestValues_regTestValue(
                       TTmng_SetTestValues_Info Info, 
                       double Bound, 
                       boolean Priority, 
                       boolean rtsNONE)
  {
    String timeStr;
    // The bound times the first speed mode's clock gives ticks.
    timeStr = setTestValues_getTicksStr(Bound * Info.ClkArr[TSpeedMode.first().ordinal()], true);
    if (rtsNONE)
      setTestValues_regTime_None(Info, timeStr);
    else 
      setTestValues_regTime_Mode(Info, false, timeStr);
  }
    private void  setTestValues_addTiming_NoneList(
                       TTmng_SetTestValues_Info Info, 
                       TBoundaries Bound, 
                       int NumValues, 
                       double MinPresc, 
                       double MaxPresc, 
                       double StepPresc,
                       boolean rtsNONE)
  {
    double BoundFrom, BoundTill, BoundStep, BoundDiv;
    int Cnt;
    BoundDiv = 0.0;
    Cnt = 0;

    BoundFrom = Bound.From * MinPresc;
    BoundTill = Bound.Till * MaxPresc;
    BoundStep = Bound.Step * StepPresc;
    // -2 registers only the lower bound and -1 only the upper one.
    if (NumValues == -2)
      setTestValues_regTestValue(Info, BoundFrom, true, rtsNONE);
    else 
      if (NumValues == -1)
        setTestValues_regTestValue(Info, BoundTill, true, rtsNONE);
      else 
        if (Math.abs(BoundFrom - BoundTill) < 1e-12 || !Info.AllPossible)
          setTestValues_regTestValue(Info, BoundFrom, true, rtsNONE);
        else
        {
          // BoundDiv is the number of steps in the range. If there are no more than NumValues
          // steps, every step is registered.
          BoundDiv = (BoundTill - BoundFrom) / BoundStep;
          if (BoundDiv <= NumValues)
          {
            do
            {
              setTestValues_regTestValue(Info, BoundFrom, true, rtsNONE);
              BoundFrom += BoundStep;
            } while ((BoundFrom > BoundTill - BoundStep / 2.0) == false);
            setTestValues_regTestValue(Info, BoundTill, true, rtsNONE);
          }
        else 
          if (NumValues == 1)
            setTestValues_regTestValue(Info, BoundFrom + BoundStep * SYSTEM.Trunc(BoundDiv / 2.0), true, rtsNONE);
          else 
          {
            setTestValues_regTestValue(Info, BoundFrom, true, rtsNONE);
            if (NumValues > 2)
            {
              // Besides both ends, NumValues-2 interior points are spread evenly and snapped to
              // the step grid. From 0 to 100 with step 1 and NumValues 4 adds 33 and 67.
              NumValues = NumValues - 2;
              for (Cnt = 1; Cnt <= NumValues; Cnt++) 
                setTestValues_regTestValue(Info, BoundFrom + SYSTEM.Round(Cnt * BoundDiv / (NumValues + 1)) * BoundStep, false, rtsNONE);
            }
            setTestValues_regTestValue(Info, BoundTill, true, rtsNONE);
          }
        }
  }
    private void  setTestValues_addTimingLimits(
                       TTmng_SetTestValues_Info Info,
                       TBoundaries Bound,
                       double MinPresc,
                       double MaxPresc,
                       double StepPresc)
  {
    double BoundFrom, BoundTill, BoundStep, BoundDiv, BoundStepLow;
    BoundStepLow = 0.0;
    BoundDiv = 0.0;
    BoundFrom = Bound.From * MinPresc;
    BoundTill = Bound.Till * MaxPresc;
    BoundStep = Bound.Step * StepPresc;
    if (BoundFrom < BoundTill)
    {
      BoundDiv = SYSTEM.Round((BoundTill - BoundFrom) / BoundStep);
      // Limits are only generated when the range holds more than two steps.
      if (BoundDiv > 2.0)
      {
        BoundFrom *= Info.ClkArr[TSpeedMode.first().ordinal()];
        BoundStep *= Info.ClkArr[TSpeedMode.first().ordinal()];
        BoundTill *= Info.ClkArr[TSpeedMode.first().ordinal()];

        BoundStepLow = BoundStep;
        // A precision below the low bound is widened: to half the range when From is over half of
        // Till (never below the original step), otherwise to From. With From 10, Till 100 and step
        // 1 ticks, prec becomes 10 and init becomes 10 + 45 * 1 = 55.
        if (BoundStep < BoundFrom)
        {
          if (2.0 * BoundFrom > BoundTill)
          {
            BoundStep = (BoundTill - BoundFrom) / 2.0;
            if (BoundStepLow > BoundStep)
              BoundStep = BoundStepLow;
          }
          else
            BoundStep = BoundFrom;
        };

        String TimeStr = "low:" + setTestValues_getTicksStr(BoundFrom, true) + ";prec:" + setTestValues_getTicksStr(BoundStep, true) + ";high:" + setTestValues_getTicksStr(BoundTill, false) + ";init:" + setTestValues_getTicksStr(BoundFrom + SYSTEM.Trunc((BoundDiv + 1.0) / 2.0) * BoundStepLow, true);
        setTestValues_addTime_Limits(Info, TimeStr);
      }
    }
  }
    private static  void  setTestValues_computeNumValues(
                       TTmng_SetTestValues_Info Info, 
                       int ReqNumValues, 
                       int OptBoundValues, 
                       int NumBoundIntervals, 
                       SYSTEM_PLONGINT SkipVrnts,
                       SYSTEM_PLONGINT BoundValues)
  {
    // Zero requested means automatic: thin out long variant lists. For example, 100 intervals give
    // a skip of 6 and 300 give a skip of 5.
    if (ReqNumValues == 0)
    {
      BoundValues.val = OptBoundValues;
      if (NumBoundIntervals == 1)
      {
        SkipVrnts.val = 1;
        if (OptBoundValues > 1)
          BoundValues.val = 2 * OptBoundValues;
      }
      else 
        if (NumBoundIntervals < 8)
          SkipVrnts.val = 1;
        else 
          if (NumBoundIntervals < 64)
            SkipVrnts.val = NumBoundIntervals / 7;
          else 
            if (NumBoundIntervals < 256)
              SkipVrnts.val = NumBoundIntervals / 16;
            else 
              SkipVrnts.val = 1 + NumBoundIntervals / 64;
    }
    else 
    {
      // Pick the skip so that bound values times visited variants comes near the request. For 10
      // requested, 3 optimal and 10 variants, the skip is 3 and BoundValues is Round(10/3) = 3.
      if (ReqNumValues >= OptBoundValues * Info.AVrnts.NumOfValues)
        SkipVrnts.val = 1;
      else 
        SkipVrnts.val = Utils_Convert.maxI(1, (int)SYSTEM.Round(
             (double)(OptBoundValues * Info.AVrnts.NumOfValues) / ReqNumValues));
      BoundValues.val = Utils_Convert.maxI(1, (int)SYSTEM.Round(
             (double)ReqNumValues / Utils_Convert.maxI(1, 
             Info.AVrnts.NumOfValues / SkipVrnts.val)));
    }
  }
    private void  setTestValues_genTestValues_NoneList(
                       TTmng_SetTestValues_Info Info, 
                       int NumTestValues, 
                       boolean rtsNONE)
  {
    int Ind;
    int SkipVrnts, BoundInd, BoundValues;
    SkipVrnts = 0;
    BoundValues = 0;

    Ind = Info.AVrnts.NumOfValues;
    SYSTEM_PLONGINT SkipVrntsRef = new SYSTEM_PLONGINT(SkipVrnts);
    SYSTEM_PLONGINT BoundValuesRef = new SYSTEM_PLONGINT(BoundValues);
    setTestValues_computeNumValues(Info, NumTestValues, 3, Ind, SkipVrntsRef, BoundValuesRef);
    SkipVrnts = SkipVrntsRef.val;
    BoundValues = BoundValuesRef.val;

    BoundInd = 1;
    // Values.a is indexed from 1. Ind counts the variants not yet visited.
    while (Ind > 0)
    {
      if (NumTestValues == 1)
        setTestValues_addTiming_NoneList(Info, Info.AVrnts.Values.a[BoundInd], 1, 1.0, 1.0, 1.0, rtsNONE);
      else 
        if (BoundValues == 1 && Ind == Info.AVrnts.NumOfValues)
          setTestValues_addTiming_NoneList(Info, Info.AVrnts.Values.a[BoundInd], -2, 1.0, 1.0, 1.0, rtsNONE);
        else 
          if (BoundValues == 1 && Ind == 1)
            setTestValues_addTiming_NoneList(Info, Info.AVrnts.Values.a[BoundInd], -1, 1.0, 1.0, 1.0, rtsNONE);
          else
            setTestValues_addTiming_NoneList(Info, Info.AVrnts.Values.a[BoundInd], BoundValues, 1.0, 1.0, 1.0, rtsNONE);
      // Without AllPossible, generation stops at the first variant that produced a result.
      if (!Info.AllPossible && Info.ResultVal.length() != 0)
        return;

      // When the remaining variants fit within one skip, jump straight to the last one so it is
      // always tested. With 9 variants and a skip of 3, the visits are 1, 4, 7 and 9.
      if (Ind > 1 && Ind <= SkipVrnts)
      {
        BoundInd += Ind - 1;
        Ind = 1;
      }
      else
      {
        BoundInd += SkipVrnts;
        Ind -= SkipVrnts;
      }
    }
  }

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

	// Builds the test values for the timing editor: walks the clock sources, prescalers and speed modes,
	// collects the timing variants each speed mode allows, and returns the result text.
	public String setTestValues(boolean AllPossible_Params) {
	  final StringBuilder prefixBuilder = new StringBuilder();
	  String Result = ""; 
	  TPBoundariesArray InterVrnts = null;
	  final TPBoundariesArray[] VrntsArr = new TPBoundariesArray[Types.TSpeedMode.numIndexedSpeedModes()];
	  StringBuffer ErrStr = new StringBuffer();
	  Set<TAnyDevice.TCPUDevices> Access = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
	  TCpu MainCpu = null;

	  boolean TestingSpeedModes = false;
	  boolean GenRtsListOnly = false;
	  TTmng_SetTestValues_Info Info = null;
	  String lst = null;
	  TCompnt Bean = null;
	  int TmgPokusNo = 0;
	  int ClkSrcInd = 0;
	  int PrscInd = 0;
	  int SpeedInd = 0;
	  int TmpInd = 0;
	  boolean autoSel = false;
	  String ClkSrcPrescName = "";

	  String WasSetClockSource = "";
	  String ClkSrcPrefix4TestValue = "";
	  TStringList ClkSrcValues = null;
	  TStringList ClkSrcValues_InSpeedModes = null;
	  TStringList PrescValues = null;
	  TStringList PrescValues_InSpeedModes = null;
	  String FirstValStr = "";
	  String CurPrsc = "";

	  long ReqPresc = 0;

	  if (getAutoTestData().precision.isEmpty())
	    getAutoTestData().precision = getDefaultAutotestPrecision();

	  if (AllPossible_Params)
	    getAutoTestData().testValues.clear();

	  // This early return happens after the default precision is filled in and, for
	  // AllPossible_Params, after the old test values are cleared.
	  if ((getItemTestModeMask() & 0x91) != 0) {
	    Result = "";
	    return Result;
	  }
	  
	  Info = new TTmng_SetTestValues_Info();
        Info.AnyValue = false;
	    if (getAutoTestData().clockSourcesMode != IPEAutoTestTimingItemData.TAutotestModeClockSources.amcsAUTO) {
	      { 
	        final SYSTEM_PBOOLEAN autoSelRef = new SYSTEM_PBOOLEAN(autoSel); 
	        lst = getClockSourcePrescalerName(autoSelRef); 
	        autoSel = autoSelRef.val;
	      }
	      ClkSrcPrescName = lst; 
	      if (ClkSrcPrescName.length() != 0) {
	        ClkSrcValues = getClockSourcePrescalerItems();
	        if (ClkSrcValues != null) {
		     FirstValStr = ClkSrcValues.get(0);
	          // This removes "Auto select" even when it is the only entry. The check below adds it
	          // back so the clock-source loop always runs at least once.
	          if ("Auto select".equals(FirstValStr)) {
	            ClkSrcValues.delete(0);
	          }
	        } 
	      } 
	    } else {
         ClkSrcPrescName = "";
	      ClkSrcValues = null;
	    }

	    if (ClkSrcValues == null) {
	      ClkSrcValues = new TStringList();
	    }
	    // Ensures at least one entry, so the clock-source loop runs once even with no clock-source
	    // prescaler.
	    if (ClkSrcValues.count() == 0) {
	      ClkSrcValues.add("Auto select");
	    }

	    ClkSrcValues_InSpeedModes = new TStringList();
	    PrescValues_InSpeedModes = new TStringList();

	  try {
	    MainCpu = getTargetProcessor();
	    Bean = getOwnerComponent();

	    if (Bean == null) {
	      return "";
	    }

	    if (FPeriphery != null && MainCpu != null) {

	      // The timing type selects which CPU device set is passed to get_TimingVariants.
	      if (getTimingType() == Types.TTimingType.tmgBAUD || getTimingType() == Types.TTimingType.tmgBAUD_LIST)
	        Access = TAnyDevice.CPU_DEVICES_Serial;
	      else if (getTimingType() ==  Types.TTimingType.tmgCAPTURE)
	        Access = TAnyDevice.CPU_DEVICES_TimerCapture;
	      else if (SYSTEM.CMP_4(Types.TTimingType.tmgCOMPARE_VALUE.ordinal(), getTimingType().ordinal()) <= 0 && SYSTEM.CMP_4(getTimingType().ordinal(), Types.TTimingType.tmgCMPVAL_full.ordinal()) <= 0)
	        Access = TAnyDevice.CPU_DEVICES_TimerCompare;
	      else if (getTimingType() == Types.TTimingType.tmgUNIVERSAL || getTimingType() == Types.TTimingType.tmgUNIVERSAL_incl0
	             || getTimingType() == Types.TTimingType.tmgUNIVERSAL_LIST || getTimingType() == Types.TTimingType.tmgUNIVERSAL_LIST_incl0)
	        Access = TAnyDevice.EMPTY_DEVICE;
	      else if (getTimingType() == Types.TTimingType.tmgTMRCNTR_INP_CLK || getTimingType() == Types.TTimingType.tmgTMRCNTR_INP_CLK_LIST || getTimingType() == Types.TTimingType.tmgTMRCNTR_EXT_CLK)  {
              Access = TAnyDevice.CPU_DEVICES_TimerCounter;
	      } else {
	       	switch (FTotalTmg.TimingInfo) {
   			case tmgiPWM_PPG: 	Access = FPeriphery.getPrphAccess().contains(TAnyDevice.TCPUDevices.d_Period) ? TAnyDevice.CPU_DEVICES_TimerCompare : TAnyDevice.CPU_DEVICES_PWM; break;
			case tmgiWATCHDOG:		Access = TAnyDevice.CPU_DEVICES_TimerCompare; break;
			case tmgiAD: 	Access = TAnyDevice.CPU_DEVICES_ADconverterPrescaler; break;
			default:
		 		Access = TAnyDevice.intersect(FPeriphery.getPrphAccess(), TAnyDevice.CPU_DEVICES_TimerCompare_TimerFree);
		 		// With no usable device, an unshareable peripheral yields the single value "0
		 		// ticks". The speed mode has not been changed yet at this point.
		 		if (Access.isEmpty()) {
		 			if (!MainCpu.isShareable(FPeriphery.getSelPeripheral())) {
		          	setTestValues_regTime_None(Info, "0 ticks");
		          	return Info.ResultVal.toString();
		      	}
		      	Access = TAnyDevice.CPU_DEVICES_TimerFree;
		      }
		      break;
		 	}
		}

	      // SAVE SPEED MODE
		final Types.TSpeedMode WasSpeed = Hw_Items.getCurSpeedMode(this);

		// PREPARE SPEED LIST

		Info.NumSpeedEn = 0;
		for (final Types.TSpeedMode Speed: Types.INDEXED_SPEED_MODES_ENUMSET) {  
			Info.SpeedEn[Speed.ordinal()] = Bean.isSpeedEnabled(Speed);
			if (Info.SpeedEn[Speed.ordinal()]) {
				Info.NumSpeedEn++;
				if (ClkSrcPrescName.length() != 0) {
					// A requested clock source that is neither "Auto select" nor in the list is
					// recorded as "Auto select". WasSetClockSource is applied again at the end to
					// restore the clock source.
					if (!"Auto select".equals(FTotalTmg.ReqPrscStrVals[Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()])
							&& ClkSrcValues.indexOf(FTotalTmg.ReqPrscStrVals[Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()]) < 0) {
						WasSetClockSource += "clksrc_presc[" + Speed.getIndexedName() + "]=" + "Auto select" + ";";
						continue;
					}
					WasSetClockSource += "clksrc_presc[" + Speed.getIndexedName() + "]="
						+ FTotalTmg.ReqPrscStrVals[Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()] + ";";
				}
			}
		} // for Types.TSpeedMode

    	setTestValues_prepareClkSrcSpeedModeTestValues(Info, ClkSrcPrescName, ClkSrcValues, ClkSrcValues_InSpeedModes);

		if (getAutoTestData().prescalersMode != IPEAutoTestTimingItemData.TAutotestModePrescalers.ampAUTO) {
			if (FPrescalerValue != null) {
				PrescValues = FPrescalerValue.getItems(null);
				// Unlike the clock-source list, a sole "Auto select" entry is kept here.
				if (PrescValues.count() > 1) {
					FirstValStr = PrescValues.get(0);
					if ("Auto select".contentEquals(FirstValStr)) {
						PrescValues.delete(0);
					}
				}
			} else {
				PrescValues = FEditPrescalerInTimingEditor ? getDevicePrescalerItems() : null;
			}
		} else {
			PrescValues = null;
		}

		// From here on PrescValues is never null.
		if (PrescValues == null) {
			PrescValues = new TStringList();
		}

		setTestValues_preparePrescSpeedModeTestValues(Info, PrescValues, PrescValues_InSpeedModes);

		for (ClkSrcInd = ClkSrcValues_InSpeedModes.count() -1; ClkSrcInd >= 0; ClkSrcInd--) {
			if (ClkSrcPrescName.length() != 0) {
				ClkSrcPrefix4TestValue = ClkSrcValues_InSpeedModes.get(ClkSrcInd);
				test_setClockSource(ClkSrcPrescName, ClkSrcPrefix4TestValue);
				// The real clock source has just been set on the item, so every test value built
				// in this pass starts with the fixed text "Auto select;".
				ClkSrcPrefix4TestValue = "Auto select;";
			} else {
				ClkSrcPrefix4TestValue = "";
			}

			for (PrscInd = PrescValues_InSpeedModes.count() -1; PrscInd >= 0; PrscInd--) {
				CurPrsc = PrescValues_InSpeedModes.get(PrscInd);
				// This marker prefixes "dev_presc[...]=Auto select;" for each enabled speed mode.
				// GenRtsListOnly then limits generation to the list values only.
				if ("autoselect_for_list".contentEquals(CurPrsc)) {
					GenRtsListOnly = true;
					Info.ClkSrcAndPrescPrefix4TestValue.setLength(0);
					Info.ClkSrcAndPrescPrefix4TestValue.append(ClkSrcPrefix4TestValue);
					for (final Types.TSpeedMode Speed: Types.INDEXED_SPEED_MODES_ENUMSET) {
						if (Info.SpeedEn[Speed.ordinal()]) {
							Info.ClkSrcAndPrescPrefix4TestValue.append("dev_presc[");
							Info.ClkSrcAndPrescPrefix4TestValue.append(Speed.getIndexedName());
							Info.ClkSrcAndPrescPrefix4TestValue.append("]=");
							Info.ClkSrcAndPrescPrefix4TestValue.append("Auto select");
							Info.ClkSrcAndPrescPrefix4TestValue.append(";");
						}
					} // for Types.TSpeedMode
				} else {
					GenRtsListOnly = false;
					prefixBuilder.setLength(0);
					prefixBuilder.append(ClkSrcPrefix4TestValue);
					prefixBuilder.append(CurPrsc);

					Info.ClkSrcAndPrescPrefix4TestValue.setLength(0);
					Info.ClkSrcAndPrescPrefix4TestValue.append(prefixBuilder);
				}

				if (getAutoTestData().timingUserTestValues != null) {
					// A non-null user list must not be empty. User values replace the variants
					// computed from the CPU.
					DelphiSystem.Assert(getAutoTestData().timingUserTestValues.count() > 0, "limitTimingVariants: Autotest_UserListOfTestValues.Count > 0");
					for (TmpInd = 0; TmpInd <= getAutoTestData().timingUserTestValues.count() -1; ++TmpInd)
						setTestValues_addValue4Test(Info, getAutoTestData().timingUserTestValues.get(TmpInd));
				} else {
					TestingSpeedModes = false;
					for (final Types.TSpeedMode xSpeed: Types.INDEXED_SPEED_MODES_ENUMSET)
						VrntsArr[xSpeed.ordinal()] = null;

					TmgPokusNo = 0;
					while (MainCpu.startTimingAttempt(TmgPokusNo)) {

						for (final Types.TSpeedMode Speed: Types.INDEXED_SPEED_MODES_ENUMSET) {
							// Per-speed testing is switched on only when more than one speed mode
							// is enabled.
							if (Bean.getSpeedModeProperty(Speed) != null && Info.NumSpeedEn > 1) {
								if ((Bean.getSpeedModeProperty(Speed).getItemTestModeMask() & 0x31) == 0)
									TestingSpeedModes = true;
							}
							if (MainCpu.getSpeedModeEnabled(Speed, false)) {
								getCurrentReqLimitations(FTimingDef[Speed.ordinal()]);
								if ((getTimingType() == Types.TTimingType.tmgPERIOD || getTimingType() == Types.TTimingType.tmgPERIOD_INCL0 ||
								     getTimingType() == Types.TTimingType.tmgPERIOD_LIST || getTimingType() == Types.TTimingType.tmgPERIOD_LIST_incl0 ||
								     getTimingType() == Types.TTimingType.tmgCOMPACT_PERIOD)
								    && FTotalTmg.MinCounterTicks > 0) {
									// MinCount is only raised, never lowered, to MinCounterTicks.
									if (FTotalTmg.MinCounterTicks > FTimingDef[Speed.ordinal()].MinCount)
										FTimingDef[Speed.ordinal()].MinCount = FTotalTmg.MinCounterTicks;
								}

								// The prescaler text at PrscInd becomes the required prescaler for
								// this speed mode. It is cast to int for get_TimingVariants.
								ReqPresc = setTestValues_getDevicePrescReqValue(PrescValues_InSpeedModes.get(PrscInd), Speed);

								FTimingDef[Speed.ordinal()].Prescaler = ReqPresc;

								MainCpu.setSpeedMode(Speed);

								final TPBoundariesArray TmpArr = MainCpu.get_TimingVariants(this, FPeriphery.getSelPeripheral(), FTimingDef[Speed.ordinal()].MinCount, FTimingDef[Speed.ordinal()].MaxCount, Access, (int) ReqPresc, ErrStr);
								if (getAutoTestData().useLimits) {
									setTestValues_limitTimingVariants(TmpArr);
								}
								// Variants are accumulated over all attempts. VrntsArr is reset to
								// null before each attempt loop.
								VrntsArr[Speed.ordinal()] = ModelBnd.joinBoundariesArray(VrntsArr[Speed.ordinal()], TmpArr);

								// This is the per-speed clock factor: prescaler ticks times the
								// time divisor.
								Info.ClkArr[Speed.ordinal()] = MainCpu.prescToTicks() * getTimeDivisor();
							} else {
								// Discards any variants joined for this speed mode in earlier
								// attempts. A clock of 1.0 keeps ClkArr filled for
								// vrntsIntersection.
								VrntsArr[Speed.ordinal()] = null;
								Info.ClkArr[Speed.ordinal()] = 1.0;
							}
						} // for enabled speeds

						TmgPokusNo++;
					} // while MainCpu->StartTimingAttempt


					// Runs after every attempt loop, even one that started no attempt.
					MainCpu.startTimingAttempt(-1); // clear

					InterVrnts = Timing.vrntsIntersection(VrntsArr, Info.ClkArr);

					// tests loop
					try {
						Info.AVrnts = null;
						// Starts one below the first speed ordinal. The first pass tests the
						// variants shared by all speed modes, and later passes test each indexed
						// speed mode. For example, if the first ordinal is 0, the passes are -1,
						// 0, 1, and so on.
						SpeedInd = Types.TSpeedMode.first().ordinal() - 1;
						for (; SpeedInd <= Types.TSpeedMode.lastIndexed().ordinal(); SpeedInd++) {
							if (SpeedInd < Types.TSpeedMode.first().ordinal()) {
								Info.AVrnts = InterVrnts;
							} else {
								// single speed modes are tested only when they matter and the common variants are few
								if (!TestingSpeedModes || InterVrnts != null && InterVrnts.NumOfValues > 32) {
									continue;
								}
								Info.AVrnts = VrntsArr[SpeedInd];
							}

							if (Info.AVrnts != null) {
								if (!GenRtsListOnly) {
									if (getAutoTestData().runtimeSettingMode == IPEAutoTestTimingItemData.TAutotestModeRuntimeSetting.rtaNONE ||
									    getAutoTestData().runtimeSettingMode == IPEAutoTestTimingItemData.TAutotestModeRuntimeSetting.rtaALL) {
										setTestValues_genTestValues_NoneList(Info, getAutoTestData().maxValues, true);
										if (!AllPossible_Params && Info.ResultVal.length() != 0) {
											return Info.ResultVal.toString();
										}
									}
								}
								if ((getAutoTestData().runtimeSettingMode == IPEAutoTestTimingItemData.TAutotestModeRuntimeSetting.rtaLIST || getAutoTestData().runtimeSettingMode == IPEAutoTestTimingItemData.TAutotestModeRuntimeSetting.rtaALL)) {
									if (getTimingType() == Types.TTimingType.tmgBAUD_LIST || getTimingType() == Types.TTimingType.tmgPERIOD_LIST || 
									    getTimingType() == Types.TTimingType.tmgPERIOD_LIST_incl0 || getTimingType() == Types.TTimingType.tmgCOMPACT_PERIOD || 
									    getTimingType() == Types.TTimingType.tmgCMPVAL_COMPACT || getTimingType() == Types.TTimingType.tmgCMPVAL_full_COMPACT || 
									    getTimingType() == Types.TTimingType.tmgCMPVAL_incl0_COMPACT || getTimingType() == Types.TTimingType.tmgCMPVAL_NoHiLIMIT_COMPACT || 
									    getTimingType() == Types.TTimingType.tmgTMRCNTR_INP_CLK_LIST || getTimingType() == Types.TTimingType.tmgUNIVERSAL_LIST || 
									    getTimingType() == Types.TTimingType.tmgUNIVERSAL_LIST_incl0) {
										setTestValues_genTestValues_NoneList(Info, getAutoTestData().listValues, false);
										setTestValues_addTime_List(Info);
									}
								}
								if (!GenRtsListOnly && (getAutoTestData().runtimeSettingMode == IPEAutoTestTimingItemData.TAutotestModeRuntimeSetting.rtaLIMITS ||
								    getAutoTestData().runtimeSettingMode == IPEAutoTestTimingItemData.TAutotestModeRuntimeSetting.rtaALL)) {
									if (getTimingType() == Types.TTimingType.tmgCOMPACT_PERIOD) {
										setTestValues_genTestValues_Limits(Info);
									}
								}
							}
						}
					} finally {
						for (final Types.TSpeedMode xSpeed: Types.INDEXED_SPEED_MODES_ENUMSET) {
							ModelBnd.freeBoundariesArray(VrntsArr[xSpeed.ordinal()]);
							VrntsArr[xSpeed.ordinal()] = null;
						}
						ModelBnd.freeBoundariesArray(InterVrnts);
						InterVrnts = null;
					} // try-finally and tests loop
				}

				// Each prescaler pass that adds no value falls back to "X ticks" when useXticks is
				// set. AnyValue is then reset for the next pass.
				if (!Info.AnyValue && getAutoTestData().useXticks) {
					setTestValues_regTime_None(Info, "X ticks");
				}
				Info.AnyValue = false;
			}
		}

		// Guarantees at least one test value.
		if (getAutoTestData().testValues.count() == 0) {
			setTestValues_regTime_None(Info, "X ticks");
		}

		if (ClkSrcPrescName.length() != 0) {
			test_setClockSource(ClkSrcPrescName, WasSetClockSource);
		}

		MainCpu.setSpeedMode(WasSpeed); // Return to the beginning SpeedMode
	}

	    // The text is copied here because Info is destroyed in the finally block.
	    Result = "" + Info.ResultVal;
	  } finally {
	    // This cleanup also runs on every early return inside the try block.
	    if (Info != null) Info.Destroy();
	    if (ClkSrcValues != null) ClkSrcValues.Destroy();
	    if (ClkSrcValues_InSpeedModes != null) ClkSrcValues_InSpeedModes.Destroy();
	    if (PrescValues != null) PrescValues.Destroy();
	    if (PrescValues_InSpeedModes != null) PrescValues_InSpeedModes.Destroy();
	  }

	  return Result;
	}

    public void checkTest()
	{
		 // Only when the item is under test in a mode other than automatic, and a target processor
		 // exists, does this reset the runtime setting and regenerate the test values.
		 // super.checkTest runs in every case.
		 if ( getItemTestMode() != IPEAutoTestItemData.TItemTestMode.itmNONE ) {
		
		   if ( (getItemTestMode() != IPEAutoTestItemData.TItemTestMode.itmAUTO) && (getTargetProcessor() != null) ) {
		      switch (getAutoTestData().runtimeSettingMode) {

				 case rtaNONE : {
					  FTotalTmg.RTS = Types.TRuntimeSetting.rtsNONE;
					  break;
					}
				 case rtaSINGLE : {
					 FTotalTmg.RTS = Types.TRuntimeSetting.rtsLIST;
					 break;
					}
				 case rtaVARIABLE : {
					 FTotalTmg.RTS = Types.TRuntimeSetting.rtsLIMITS;
					 break;
					}
				 // Any other mode keeps the current RTS but still regenerates the values below.
				 default:
					 break;
			  }
			  setTestValues(true);
		   }
		 }
		 
		 super.checkTest();
	}
    public void clearTest(Insp.TTestClearMode Mode)
	{
	     // userTestValues is rebuilt from scratch here before the base class clears its own test
	     // state.
	     if ( (getAutoTestData().timingUserTestValues != null) || (getAutoTestData().clockSourcesMode != IPEAutoTestTimingItemData.TAutotestModeClockSources.amcsAUTO) || (getAutoTestData().prescalersMode != IPEAutoTestTimingItemData.TAutotestModePrescalers.ampAUTO) ) {
	        getAutoTestData().userTestValues.clear();
	        setTestValues(true);
	     }
	    else
	        if ( getAutoTestData().timingUserTestValues != null )
	           getAutoTestData().userTestValues.assign(getAutoTestData().timingUserTestValues);
	        else
	           getAutoTestData().userTestValues.clear();
	   super.clearTest(Mode);
	}
    public boolean nextTestValue(boolean ThisItem, boolean NextInTestAllMode, SYSTEM_PPOINTER InChild, SYSTEM_PPOINTER ChangedItem)
	{
	    // An error in the main timing or the periphery stops iteration: both out-parameters are
	    // cleared and the base class is never consulted.
	    if ( (getMainTiming() != null && getMainTiming().get_Error()) || FPeriphery.get_Error() ) {
	       InChild.val = null;
	       ChangedItem.val = null;
	       return false;
	    }
	
	    // test modes that need a generated list of test values
	    if ( (getItemTestModeMask() & 0x4e) != 0 )
	       if ( getAutoTestData().userTestValues.count() == 0 )
	          setTestValues(true);
	
	    // Reached only with a non-empty value list whenever the mask test above held.
	    return super.nextTestValue(ThisItem, NextInTestAllMode, InChild, ChangedItem);
	}
    public boolean correctTestText()
	{
	    return true;
	}
    public void setTestTextFromText()
	{
	    int Ind = 0;
	    String CurListItm = "";
	
	    if ( FTotalTmg.RTS == Types.TRuntimeSetting.rtsNONE )
	       super.setTestTextFromText();
	    else {
	          // Example with RTS limits and a percent precision:
	          // "RTS:limits;init:I;prec:P%;high:H;low:L". The RTS prefix is prepended after the
	          // init and precision parts are built.
	          getAutoTestData().testText = "init:" + FTotalTmg.InitValue.toString() + ";prec:" + FTotalTmg.PrecValue.toString();

	          if ( FTotalTmg.PrecInProc )
	             getAutoTestData().testText += '%';
	          else
	             getAutoTestData().testText += FTotalTmg.UnitStr.toString();
	          if ( FTotalTmg.RTS != Types.TRuntimeSetting.rtsLIMITS ) {
	             getAutoTestData().testText = "RTS:list0;" + getAutoTestData().testText;
	             // Entries start at index 1, so a list of 3 entries yields ";mode1:a;mode2:b". A
	             // list with one entry or none adds no mode parts.
	             for ( Ind = 1; Ind <= FTotalTmg.List.count() - 1;  Ind++) {
	                 CurListItm = FTotalTmg.List.get(Ind);
	                 getAutoTestData().testText += ";mode" + String.valueOf(Ind) + ':' + CurListItm;
	             }
	          }
	          else
	             getAutoTestData().testText = "RTS:limits;" + getAutoTestData().testText + ";high:" + FTotalTmg.HighLimit.toString() +  ";low:" + FTotalTmg.LowLimit.toString();
	    }
	}
    public void loadTest(TAbstractStorage Strg)
	{
		super.loadTest(Strg);
		
		((AutoTestTimingItemData) autoTestData).runtimeSettingMode = IPEAutoTestTimingItemData.TAutotestModeRuntimeSetting.string2enum(Strg.loadString("RuntimeAutotest", ""), ((AutoTestTimingItemData) autoTestData).runtimeSettingMode);
        ((AutoTestTimingItemData) autoTestData).precision = Strg.loadString("TestingPrecision", ((AutoTestTimingItemData) autoTestData).precision); 
		((AutoTestTimingItemData) autoTestData).clockSourcesMode = IPEAutoTestTimingItemData.TAutotestModeClockSources.string2enum(Strg.loadString("AutotestMode_ClockSources", ""), ((AutoTestTimingItemData) autoTestData).clockSourcesMode);
		((AutoTestTimingItemData) autoTestData).prescalersMode = IPEAutoTestTimingItemData.TAutotestModePrescalers.string2enum(Strg.loadString("AutotestMode_Prescalers", ""), ((AutoTestTimingItemData) autoTestData).prescalersMode); 
		((AutoTestTimingItemData) autoTestData).maxValues = Strg.loadInt32("Autotest_MaxValues", ((AutoTestTimingItemData) autoTestData).maxValues);
		((AutoTestTimingItemData) autoTestData).maxPrescalers = Strg.loadInt32("Autotest_MaxPrescalers", ((AutoTestTimingItemData) autoTestData).maxPrescalers);
		((AutoTestTimingItemData) autoTestData).listValues = Strg.loadInt32("Autotest_ListValues", ((AutoTestTimingItemData) autoTestData).listValues);

		if ( ((AutoTestTimingItemData) autoTestData).timingUserTestValues == null )
			((AutoTestTimingItemData) autoTestData).timingUserTestValues = new TStringList();

		  Strg.loadText("Autotest_UserListOfTestValues", ((AutoTestTimingItemData) autoTestData).timingUserTestValues);
		  // An empty loaded list is turned back into null. Null is the "no user values" state that
		  // saveTest and clearTest check for.
		  if ( ((AutoTestTimingItemData) autoTestData).timingUserTestValues.count() == 0 ) {
		     SysUtils.DestroyNotNil(((AutoTestTimingItemData) autoTestData).timingUserTestValues);
		     ((AutoTestTimingItemData) autoTestData).timingUserTestValues = null;
		  }

		  ((AutoTestTimingItemData) autoTestData).useXticks = Strg.loadBoolean("Autotest_UseXticks", ((AutoTestTimingItemData) autoTestData).useXticks);
		  ((AutoTestTimingItemData) autoTestData).useLimits = Strg.loadBoolean("Autotest_UseLimits", ((AutoTestTimingItemData) autoTestData).useLimits);

		  // Limit text is replaced in place, so the existing limit objects stay shared. They are
		  // then re-parsed against FUnitTypes.
		  String Tmp = Strg.loadString("Autotest_LoLimit", ((AutoTestTimingItemData) autoTestData).loLimit.Text.toString());
		  ((AutoTestTimingItemData) autoTestData).loLimit.Text.setLength(0);
		  ((AutoTestTimingItemData) autoTestData).loLimit.Text.append(Tmp);
		  Tmp = Strg.loadString("Autotest_HiLimit", ((AutoTestTimingItemData) autoTestData).hiLimit.Text.toString());
		  ((AutoTestTimingItemData) autoTestData).hiLimit.Text.setLength(0);
		  ((AutoTestTimingItemData) autoTestData).hiLimit.Text.append(Tmp);

		  Timing.decodeTiming(((AutoTestTimingItemData) autoTestData).loLimit, FUnitTypes, getPE_Sts());
		  Timing.decodeTiming(((AutoTestTimingItemData) autoTestData).hiLimit, FUnitTypes, getPE_Sts());
	}
    public void saveTest(TAbstractStorage Strg)
	{
	   super.saveTest(Strg);
	
	   // rtaALL is not written. On load the missing key keeps whatever mode the field already
	   // holds.
	   if ( getAutoTestData().runtimeSettingMode != IPEAutoTestTimingItemData.TAutotestModeRuntimeSetting.rtaALL )
	      Strg.saveString("RuntimeAutotest", getAutoTestData().runtimeSettingMode.getStorageId());
	   Strg.saveString("TestingPrecision", getAutoTestData().precision);
	   Strg.saveString("AutotestMode_ClockSources", getAutoTestData().clockSourcesMode.getStorageId());
	   Strg.saveString("AutotestMode_Prescalers", getAutoTestData().prescalersMode.getStorageId());
	   Strg.saveInteger("Autotest_MaxValues", getAutoTestData().maxValues);
	   Strg.saveInteger("Autotest_MaxPrescalers", getAutoTestData().maxPrescalers);
	   Strg.saveInteger("Autotest_ListValues", getAutoTestData().listValues);

	   // A null list writes no key, which loadTest reads back as an empty list and then turns into
	   // null again.
	   if ( getAutoTestData().timingUserTestValues != null )	
	      Strg.saveText("Autotest_UserListOfTestValues", getAutoTestData().timingUserTestValues);
	
	   Strg.saveBoolean("Autotest_UseXticks", getAutoTestData().useXticks);
	   Strg.saveBoolean("Autotest_UseLimits", getAutoTestData().useLimits);
	   Strg.saveString("Autotest_LoLimit", getAutoTestData().loLimit.Text.toString());
	   Strg.saveString("Autotest_HiLimit", getAutoTestData().hiLimit.Text.toString());
	}
    public boolean isPropertyModelForcedStateAssignableToThePropertyType()
	{
		return true;
	}
    public void collectItemConfigurationProblems(Collection<TItemConfigurationProblem> problems)
	{
		super.collectItemConfigurationProblems(problems);
		
	      // Both partial-timing problems can be reported together. The item-specific clock check
	      // applies only when partial timing is off.
	      if ( getPartialTimingRequirement() )
	      {
	          if ( !getTmngType(FTotalTmg).isPartialTimingRequirementSupported() )
	          {
	        	  StringBuilder msg = new StringBuilder("The feature cannot be turned-on " +
	        	  		"for selected TimingType, it is supported only for " +
	        	  		"the following timing types: ");
	        	  
	        	  boolean first = true;
	        	  // Lists every supporting timing type in enum declaration order, comma separated,
	        	  // e.g. "A, B.".
	        	  for (Types.TTimingType tmgType : Types.TTimingType.values()) {
	        		  if (tmgType.isPartialTimingRequirementSupported()) {
	        			  if (!first) {
	        				  msg.append(", ");
	        			  }
	        			  msg.append(tmgType.toString());
	        			  first = false;
	        		  }
	        	  }
	        	  
	        	  msg.append(".");
	        	  
		          problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL, "PartialTimingRequirement", msg.toString()));
	          }

	          if ( getAllowAutomaticValue() ) {
		          problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL, "PartialTimingRequirement", "The feature cannot be turned-on if `AllowAutomaticValue` feature is turned-on."));
	          }
	      } else {
	          if ( getItemSpecificClockCfgControl() ) {
		          problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL, "ItemSpecificClockCfgControl", "The feature cannot be turned-on if `PartialTimingRequirement` feature is turned-off."));
	          }
	      }
	}

}
