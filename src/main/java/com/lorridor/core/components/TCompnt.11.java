package com.lorridor.core.components;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TA_D_Item;
import com.lorridor.core.inspector.items.TCpuFreqItem;
import com.lorridor.core.inspector.items.TCpuSpeedModeItem;
import com.lorridor.core.inspector.items.TEvntItem;
import com.lorridor.core.inspector.items.TEvntList;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TMthdItem;
import com.lorridor.core.inspector.items.TMthdList;
import com.lorridor.core.inspector.items.TPropList;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.inspector.items.TPrscItem;
import com.lorridor.core.inspector.items.TSpeedItem;
import com.lorridor.core.macrolanguage.ScriptRunReason_ChangedItem;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

/**
 * Component with its property, method and event inspector lists. InhrItmsList holds the inherited
 * items, and many calls below recurse through the enabled ones.
 */
public class TCompnt extends TCompPred implements IPackageFilter {
    public TObjectList InhrItmsList;
    public Beans.TBeanPrgDefinesUpdated FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
    Beans.TChgInvalidated ChgInvalidated = Beans.TChgInvalidated.chg_VALID;
    protected boolean fDirtyTimingFlag;
    public TPropList PropList;
    public TMthdList MthdList;
    public TEvntList EvntList;
    public void changePeripheralNameInAllProperties(@NonNull String oldName, @NonNull String newName) {
        /* peripheral renaming is switched off while the names are replaced */
        boolean wasRenamePrphs = peSts.CnfRenamePeripheries;
        peSts.CnfRenamePeripheries = false;
        try {
            if (this.PropList != null) {
                List<TPrphItem> peripheralItems = new ArrayList<>();
                // Only enabled peripheral items are renamed. The match is exact and
                // case-sensitive, so differently cased names stay unchanged.
                this.PropList.getAllItems(peripheralItems, Insp.enabledPeripheralItemsFilter);
                for (TPrphItem item : peripheralItems) {
                    if (item.getText().equals(oldName)) {
                        item.setText(newName);
                    }
                }
            }
        } finally {
            // Restored in finally, so an exception from setText cannot leave peripheral renaming
            // switched off.
            peSts.CnfRenamePeripheries = wasRenamePrphs;
        }
    }
    /**
     * Sets the enabled state of the speed mode in all enabled inherited components, recursively.
     */
    protected void applySpeedSettingsToInhr(Types.TSpeedMode speed, boolean spdEna) {
        // The walk runs from the last item to the first. A disabled item, or one without a bean,
        // is skipped together with everything inherited below it.
        int Ind = InhrItmsList.count();
        while(--Ind >= 0) {
            TInhrItem Itm = (TInhrItem)(InhrItmsList.get(Ind));
            TCompnt inhrCompnt = Itm.getBean();
            if(Itm.isEnabled() && inhrCompnt != null) {
                inhrCompnt.setSpeedModeEnabled(speed, spdEna);
                inhrCompnt.applySpeedSettingsToInhr(speed, spdEna);
            }
        }
    }
    /**
     * Applies same speed settings as this component to all inherited components.
     */
    public void applySpeedSettingsToInhrComponents() {
        // Components without speed mode configuration leave their inherited components unchanged.
        if(containsSpeedModeConfiguration()) {
            for(Types.TSpeedMode speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
                applySpeedSettingsToInhr(speed, getSpeedModeEnabled(speed, true));
            }
        }
    }
    @Override
    public void propChanged(ScriptRunReason_ChangedItem changedItem, ScriptRunReason_ChangedItem doCheckItm) {
        TObjectList Predecessors = null;
        int Ind = 0;
        // Any property change marks the program defines as needing an update.
        FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
        // A null changedItem comes from propagation, as in the call to the inherited-from bean
        // below. Item-specific handling is skipped, but the bean and project checks still run.
        if(changedItem == null) {
            //do not raise events
        }else if(changedItem.getChangedItemInstance() instanceof TSpeedItem) {
            if(this.PropList != null){
                Types.TSpeedMode speed = Types.TSpeedMode.findByPropertySymbol(changedItem.getChangedItemInstance().getSymbol());
                // A speed item whose symbol matches no speed mode is treated as the high speed
                // mode.
                applySpeedSettingsToInhr(speed == null ? Types.TSpeedMode.speedHIGH : speed,
                        (( TSpeedItem )(changedItem.getChangedItemInstance())).getValue());
            }
            this.setDirtyTimingFlag(true);
        }else if(changedItem.getChangedItemInstance() instanceof TCpuSpeedModeItem
                || changedItem.getChangedItemInstance() instanceof TCpuFreqItem
                || changedItem.getChangedItemInstance() instanceof TPrscItem) {
            setDirtyTimingFlag(true);
            // the target processor's timing has to be recomputed too
            if(getCompEnabled()) {
                TCpu processor = peSts.TgtCpu;
                // The processor component changing its own item is already marked dirty above.
                if(processor != null && processor != this) {
                    processor.setDirtyTimingFlag(true);
                }
            }
        }else if(changedItem.getChangedItemInstance()instanceof TPrphItem && isPropertyValidityControlledByPropertyModelExistence() && this.getInitCompPeripheralItem() == changedItem.getChangedItemInstance()) {
            this.invalidateDisabledVisibilityForEmptyGroupItems();
        }
        if(changedItem != null && changedItem.getChangedItemInstance() != null) {
            TCpu targetProcessor = peSts.TgtCpu;
            if(targetProcessor != null && targetProcessor != this) {
                targetProcessor.propertyChangedInComponent(changedItem.getChangedItemInstance());
            }
        }
        // Snapshot taken before doBeanCheck, so the project check below runs only when the check
        // cleared the flag from true to false.
        boolean WasCheckTimingFlag = this.fDirtyTimingFlag; //only for catching change by the statement below
        doBeanCheck(true, true, doCheckItm);
        //check the predecessors as well
        if(NodeInfo.Predecessor && NodeInfo.InheritsFrom != null) {
            updatePrgDefines(false);
            Beans.getBeanFromItem(NodeInfo.InheritsFrom).propChanged(null, null);
        }else {
            Predecessors = peSts.Project.getPredecessorsOfSharedBean(this);
            if(Predecessors != null) {
                try {
                    for(Ind = Predecessors.count(); --Ind >= 0;)
                        ((TCompnt)Predecessors.get(Ind)).doBeanCheck(false, true, null);
                }finally {
                    // The predecessor list is owned here and released even if a check throws.
                    Predecessors.Destroy();
                }
            }
        }
        //check the project only if the bean check has cleared fDirtyTimingFlag (i.e. from true to false)
        if(WasCheckTimingFlag && !fDirtyTimingFlag
                // not done for the CPU component itself
                && !(this instanceof TCpu)
                ) {
            // A full project check is needed because timing changed. The CPU component is
            // excluded.
            peSts.Project.check();
        }else if(!ScriptCheckingDisabled && !peSts.GlobalScriptCheckingDisabled)
            updateInvalidatedChg();
        else {
            // see updateInvalidatedChg
            ChgInvalidated = Beans.TChgInvalidated.chg_RUN_FROM_BEAN_CHCK;
        }
        // The superclass is notified last, after checks and timing state are settled.
        super.propChanged(changedItem, doCheckItm);
    }
    public void invalidateMacroDefines(boolean AllInhr) {
		/*
		This interface function says to the bean that user program changed and because of that
		this bean has to recreate set of internal defines used in user program.
		The default implementation just sets update of defines to update needed state.
		*/
        int Ind;
        TInhrItem Itm;
        TCompnt inhrCompnt;
        // The own state is always reset. With AllInhr the reset spreads through the whole enabled
        // inheritance tree, because each child is called with true.
        FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
        if(AllInhr) {
            for(Ind = InhrItmsList.count(); --Ind >= 0;) {
                Itm = (TInhrItem)(InhrItmsList.get(Ind));
                inhrCompnt = Itm.getBean();
                if(Itm.isEnabled() && inhrCompnt != null) {
                    inhrCompnt.invalidateMacroDefines(true);
                }
            }
        }
    }
    /**
     * Family is a list of resource names. The timing flag is set when any property uses one of
     * them in a way that affects timing.
     */
    public void setTmngFlagToFamily(TStringList Family) {
        TInspItem Itm = null;
        int Ind = 0;
        TObjectList List = null;
        // Only set when a family member is an A/D converter. Then every A/D item must get
        // checkIt_Ex and every inherited component must be visited, so the scan cannot stop at the
        // first match.
        boolean TillTheEnd = false; //go through all items, do not stop at the first match
        if(peSts.TgtCpu != null) {
            for(Ind = Family.count(); Ind > 0;)
                if(peSts.TgtCpu.getResAttr(Family.get(--Ind)).contains(TAnyDevice.TCPUDevices.d_ADconverter)) {
                    TillTheEnd = true;
                    break;
                }
        }
        // A component that is already dirty has nothing to gain from scanning, unless the full A/D
        // pass is required.
        if(this.PropList != null && (!this.fDirtyTimingFlag || TillTheEnd)) {
            List = TObjectList.create();
            try {
                this.PropList.getAllItems(List, false);
                for(Ind = List.count(); Ind > 0;) {
                    --Ind;
                    Itm = (TInspItem)(List.get(Ind));
                    if(Itm instanceof TPrphItem) {
                        if(Family.indexOf(Itm.getText()) >= 0) {
                            if(Itm instanceof TA_D_Item) {
                                ((TA_D_Item)Itm).checkIt_Ex();
                            }
                            Set<TAnyDevice.TCPUDevices> PrphAttr = peSts.TgtCpu.getResAttr(Itm.getText());
                            // Pins, pin signals and I/O ports carry no timing, so using them never
                            // dirties the timing.
                            if(!PrphAttr.contains(TAnyDevice.TCPUDevices.d_Pin) && !PrphAttr.contains(TAnyDevice.TCPUDevices.d_PinSignal) && !PrphAttr.contains(TAnyDevice.TCPUDevices.d_IOport)) {
                                this.setDirtyTimingFlag(true);
                                if(!TillTheEnd)
                                    break;
                            }
                        }
                    }else if(Itm instanceof TPrscItem) {
                        // Both conditions require an internal prescaler. The cascade name counts
                        // only when it is also a cascade prescaler.
                        if(((TPrscItem)Itm).isInternalPrescaler() && (Family.indexOf(((TPrscItem)Itm).getInternalPrescName()) >= 0 ||
                                ((TPrscItem)Itm).isInternalCascadePrescaler() && Family.indexOf(((TPrscItem)Itm).
                                        getCascadePrescName()) >= 0)) {
                            this.setDirtyTimingFlag(true);
                            if(!TillTheEnd)
                                break;
                        }
                    }else if(Itm instanceof TInhrItem) {
                        TCompnt inhrCompnt = ((TInhrItem)Itm).getBean();
                        if(inhrCompnt != null) {
                            // The inherited component is updated first, and its resulting flag is
                            // then copied up to this component.
                            inhrCompnt.setTmngFlagToFamily(Family);
                            if(inhrCompnt.fDirtyTimingFlag) {
                                this.setDirtyTimingFlag(true);
                                if(!TillTheEnd)
                                    break;
                            }
                        }
                    }
                }
            }finally {
                List.Destroy();
            }
        }
    }
    @Override
    @Deprecated
    public int getMethodsNum() {
        // Counts only TMthdItem entries reached by getNextItem(..., false). This may differ from
        // getAllMethodsNum, which uses a filter.
        int Result = 0;
        TInspItem Itm = null;
        if(this.MthdList != null) {
            if(this.MthdList.getCount() > 0)
                for(Itm = this.MthdList.getItem(0); Itm != null; Itm = this.MthdList.getNextItem(Itm, false))
                    if(Itm instanceof TMthdItem) {
                        ++Result;
                    }
        }
        return Result;
    }
    @Override
    @Deprecated
    public int getAllMethodsNum() {
        return getAllMethodItems(false).size();
    }
    @Deprecated
    protected TMthdItem getMthdItem(int Ind) {
        // Ind is a 0-based position among method items only. A negative or too large Ind yields
        // null.
        TMthdItem Result = null;
        TInspItem Itm = null;
        Result = null;
        if(this.MthdList != null) {
            if(MthdList.getCount() > 0)
                for(Itm = MthdList.getItem(0); Itm != null; Itm = MthdList.getNextItem(Itm, false))
                    if(Itm instanceof TMthdItem) {
                        if(Ind == 0)
                            return (TMthdItem)Itm;
                        else {
                            --Ind;
                        }
                    }
        }
        return Result;
    }
    @Deprecated
    private TMthdItem getAllMthdItem(int Ind) {
        // Same as getMthdItem except that getNextItem is passed true.
        TMthdItem Result = null;
        TInspItem Itm = null;
        Result = null;
        if(this.MthdList != null) {
            if(this.MthdList.getCount() > 0)
                for(Itm = MthdList.getItem(0); Itm != null; Itm = this.MthdList.getNextItem(Itm, true))
                    if(Itm instanceof TMthdItem) {
                        if(Ind == 0)
                            return (TMthdItem)Itm;
                        else {
                            --Ind;
                        }
                    }
        }
        return Result;
    }
    @Override
    @Deprecated
    public String getMethodOrigName(int Ind) {
        TMthdItem Item = this.getMthdItem(Ind);
        return Item == null ? "" : Item.getSymbol();
    }
    @Override
    @Deprecated
    public String getMethodUserName(int Ind) {
        TMthdItem Item = this.getMthdItem(Ind);
        return Item == null ? "" : Item.getUserMethodName();
    }
    @Override
    @Deprecated
    public String getAllMethodOrigName(int Ind) {
        TMthdItem Item = this.getAllMthdItem(Ind);
        return Item == null ? "" : Item.getSymbol();
    }
    @Override
    @Deprecated
    public String getAllMethodUserName(int Ind) {
        TMthdItem Item = this.getAllMthdItem(Ind);
        return Item == null ? "" : Item.getUserMethodName();
    }
    @Override
    @Deprecated
    public boolean getMethodVisible(int Ind) {
        boolean Result = false;
        TInspItem Item = this.getMthdItem(Ind);
        Result = false;
        if(Item != null) {
            // Climbs through the owning items. The method counts as visible only if it and every
            // item containing it are visible at the advanced level, that is, when the climb runs
            // off the top.
            while(Item != null && Item.isVisibleForDisplay(Insp.TViewItemLevel.itvlADVANCED, 0))
                Item = Item.FList.InItem;
            Result = Item == null;
        }
        return Result;
    }
    @Override
    @Deprecated
    public PEtypes.TSelection getMethodSelected(int Ind) {
        TMthdItem Item = this.getMthdItem(Ind);
        return Item == null ? PEtypes.TSelection.selNEVER : Item.getSelected();
    }
    @Override
    @Deprecated
    public String getMethodOrigHint(int Ind) {
        TMthdItem Item = this.getMthdItem(Ind);
        return Item == null ? "" : String.valueOf(Item.FDeclaration);
    }
    @Override
    @Deprecated
    public String getMethodLongHint(int Ind) {
        String Result = "";
        TMthdItem Itm = this.getMthdItem(Ind);
        if(Itm == null)
            Result = "";
        else {
            String hint = Itm.getHintForUI(false, 0);
            Result = hint;
        }
        return Result;
    }
    @Override
    @Deprecated
    public String getMethodLongHintHtml(int Ind) {
        String Result = "";
        boolean Html = false;
        TMthdItem Itm = this.getMthdItem(Ind);
        if(Itm == null)
            Result = "";
        else {
            // Passed in as true by reference. The hint builder may clear it, and "<HTML>" is
            // prefixed only if it stays true.
            Html = true;
            {
                SYSTEM_PBOOLEAN htmlRef = new SYSTEM_PBOOLEAN(Html);
                String hint = Itm.getHintForUI(htmlRef, 0);
                Html = htmlRef.val;
                // Example: a method "Enable" with hint "h" gives "Method Enable: h".
                Result = "Method " + Itm.getUserMethodName() + ": " + hint;
            }
            if(Html) {
                String htmlResult = "<HTML>" + Result;
                Result = htmlResult;
            }
        }
        return Result;
    }
    @Override
    public List<TInspItem> getAllProperties(boolean onlyEnabled) {
        List<TInspItem> list = new ArrayList<>();
        PropList.getAllItems(list, onlyEnabled ? Insp.enabledItemsFilter : Insp.allItemsFilter);
        return list;
    }
    @Override
    public List<TMthdItem> getAllMethodItems(boolean onlyEnabled) {
        List<TMthdItem> list = new ArrayList<>();
        MthdList.getAllItems(list, onlyEnabled ? Insp.enabledMethodsFilter : Insp.allMethodsFilter);
        return list;
    }
    @Override
    public List<TEvntItem> getAllEventItems(boolean onlyEnabled){
        List<TEvntItem> list = new ArrayList<>();
        EvntList.getAllItems(list, onlyEnabled ? Insp.enabledEventsFilter : Insp.allEventsFilter);
        return list;
    }
    @Override
    public List<TInspItem> getSynchronizedProperties(){
        List<TInspItem> list = new ArrayList<>();
        PropList.getAllItems(list, Insp.synchronizedItemsFilter);
        return list;
    }
    @Override
    public List<TInspItem> getSynchronizedMethodItems() {
        List<TInspItem> list = new ArrayList<>();
        MthdList.getAllItems(list, Insp.synchronizedItemsFilter);
        return list;
    }
    @Override
    public List<TInspItem> getSynchronizedEventItems() {
        List<TInspItem> list = new ArrayList<>();
        EvntList.getAllItems(list, Insp.synchronizedItemsFilter);
        return list;
    }
    @Nullable
    public TEvntItem getEvntItem(int index) {
        // The index is a position among enabled events. The list is rebuilt on every call.
        List<TEvntItem> list = getAllEventItems(true);
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }
    @Nullable
    public TEvntItem getAllEvntItem(int index) {
        List<TEvntItem> list = getAllEventItems(false);
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }
    @Override
    @Deprecated
    public int getEventsNum() {
        int Result = 0;
        if(this.EvntList != null) {
            if(EvntList.getCount() > 0)
                for(TInspItem Itm = EvntList.getItem(0); Itm != null; Itm = EvntList.getNextItem(Itm, false))
                    if(Itm instanceof TEvntItem) {
                        ++Result;
                    }
        }else
            return 0;
        return Result;
    }
    @Override
    @Deprecated
    public int getAllEventsNum() {
        return getAllEventItems(false).size();
    }
    @Override
    @Deprecated
    public PEtypes.TSelection getEventSelected(int Ind) {
        TEvntItem Item = this.getEvntItem(Ind);
        PEtypes.TSelection Result;
        if(Item == null)
            Result = PEtypes.TSelection.selNEVER;
        else {
            Result = Item.getSelected();
        }
        return Result;
    }
    @Override
    @Deprecated
    public boolean isEventInEventModule(int Ind) {
        boolean Result = false;
        TEvntItem Itm = null;
        // Only asked when the superclass allows it. A missing item then counts as being in the
        // event module.
        if(super.isEventInEventModule(Ind)) {
            Itm = this.getEvntItem(Ind);
            if(Itm == null)
                Result = true;
            else
                Result = Itm.isInEventModule();
        }else
            Result = false;
        return Result;
    }
    @Override
    @Deprecated
    public String getEventName(int Ind) {
        String Result = "";
        TEvntItem Item = this.getEvntItem(Ind);
        if(Item == null)
            Result = "";
        else
            Result = Item.getRoutineName();
        return Result;
    }
    @Override
    @Deprecated
    public String getAllEventName(int Ind) {
        TEvntItem Item = this.getAllEvntItem(Ind);
        return Item == null ? "" : Item.getRoutineName();
    }
    @Override
    @Deprecated
    public void set_EventName(int Ind, String NewName) {
        TEvntItem Item = this.getEvntItem(Ind);
        if(Item != null)
            Item.setRoutineName(NewName);
    }
    @Override
    @Deprecated
    public void setAllEventName(int Ind, String NewName) {
        TEvntItem Item = this.getAllEvntItem(Ind);
        if(Item != null)
            Item.setRoutineName(NewName);
    }
    @Override
    @Deprecated
    public String getEventModuleForEvent(int Ind) {
        TEvntItem Item = this.getEvntItem(Ind);
        return Item == null ? "" : Item.getEventModule();
    }
    @Override
    @Deprecated
    public String getEventOrigName(int Ind) {
        TEvntItem itm = this.getEvntItem(Ind);
        return itm == null ? "" : itm.getEventOrigName();
    }
    @Override
    @Deprecated
    public String getAllEventOrigName(int Ind) {
        TEvntItem itm = this.getAllEvntItem(Ind);
        return itm == null ? "" : itm.getEventOrigName();
    }
    @Override
    @Deprecated
    public boolean getEventVisible(int Ind) {
        TInspItem Item = this.getEvntItem(Ind);
        if(Item != null) {
            // Same visibility rule as getMethodVisible.
            while(Item != null && Item.isVisibleForDisplay(Insp.TViewItemLevel.itvlADVANCED, 0))
                Item = Item.FList.InItem;
            if(Item == null)
                return true;
            else
                return false;
        }
        return false;
    }
    @Override
    @Deprecated
    public String getEventPrior(int Ind) {
        TEvntItem Item = this.getEvntItem(Ind);
        return Item == null ? "" : Item.getPriority();
    }
    @Override
    @Deprecated
    public void setEventPrior(int Ind, String NewPrior) {
        TEvntItem Item = this.getEvntItem(Ind);
        if(Item != null)
            Item.setPriority(NewPrior);
    }
    @Override
    @Deprecated
    public String getEventOrigHint(int Ind) {
        TEvntItem Item = this.getEvntItem(Ind);
        return Item == null ? "" : Item.getDeclaration();
    }
    @Override
    @Deprecated
    public String getEventSyntax(int Ind, boolean Intrfc) {
        StringBuilder copy = new StringBuilder();
        StringBuffer Result = new StringBuffer();
        int PP = 0;
        // A non-empty header or code declaration from the compiler descriptor takes precedence.
        // The item's own declaration is used only when that template is empty.
        if(peSts.DestCompilerDesc != null) {
            if(Intrfc) {
                Result.setLength(0);
                Result.append(this.peSts.DestCompilerDesc.EventHeader);
            }else {
                Result.setLength(0);
                Result.append(this.peSts.DestCompilerDesc.EventCodeDecl);
            }
        }else
            Result.setLength(0);
        if(Result.length() == 0) {
            Result.setLength(0);
            Result.append(this.getEventOrigHint(Ind).trim());
            // Code declarations drop the trailing ';'. Interface declarations keep it.
            // SYSTEM.Delete takes a 1-based position, so Result.length() is the last character.
            if(!Intrfc && Result.length() != 0 && Result.charAt(Result.length() - 1) == ';') {
                SYSTEM.Delete(Result, Result.length(), 1);
            }
            // replace every module name placeholder by the component name (1-based positions)
            while(true) {
                // PP is 1-based, so indexOf returning -1 gives 0 and ends the loop. 13 is the
                // length of "%'ModuleName'". Example: "void %'ModuleName'_OnEnd(void);" for
                // component "AD1" in code form gives "void AD1_OnEnd(void)".
                PP = 1 + Result.indexOf("%'ModuleName'");
                if(PP <= 0)
                    break;
                copy.setLength(0);
                copy.append(SYSTEM.Copy(Result, 1, PP - 1));
                copy.append(this.getCompName()).
                        append(SYSTEM.Copy(Result, (PP + 13), Result.length()));
                Result.setLength(0);
                Result.append(copy);
            }
        }
        return Result.toString();
    }
    public String getEventSyntax(String eventDeclaration, boolean Intrfc) {
        StringBuffer Result = new StringBuffer();
        if(peSts.DestCompilerDesc != null) {
            if(Intrfc) {
                Result.append(this.peSts.DestCompilerDesc.EventHeader);
            }else {
                Result.append(this.peSts.DestCompilerDesc.EventCodeDecl);
            }
        }

        if(Result.length() == 0) {
            // Same as the index-based variant, but the declaration is passed in and positions are
            // 0-based.
            Result.append(eventDeclaration.trim());
            if(!Intrfc && Result.length() != 0 && Result.charAt(Result.length() - 1) == ';') {
                Result.delete(Result.length() - 1, Result.length());
            }
            while(true) {
                int PP = Result.indexOf("%'ModuleName'");
                if(PP < 0)
                    break;

                // Removes the 13-character placeholder and inserts the component name at the same
                // position.
                Result.delete(PP, PP + 13);
                Result.insert(PP, getCompName());
            }
        }
        return Result.toString();
    }
    @Override
    @Deprecated
    public String getEventLongHint(int Ind) {
        String Result = "";
        TEvntItem Item = this.getEvntItem(Ind);
        if(Item == null)
            Result = "";
        else
            Result = Item.getHintForUI(false, 0);
        return Result;
    }

}
