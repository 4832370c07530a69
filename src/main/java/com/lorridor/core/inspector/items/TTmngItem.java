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

/**
 * Inspector timing item whose timing settings can be taken from a timing property of another
 * component. That component is found through an inherited or linked item plus a property symbol.
 */
public class TTmngItem extends TStrgPrev implements IPEInspectorTimingItem{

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

}
