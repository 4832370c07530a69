/*
 * An inspector property whose value names a peripheral (a resource) of the target processor. It
 * builds the list of selectable peripherals from the processor's resource database, filtered by
 * required, variant and forbidden attribute sets, by the selection of a father item and by special
 * register names. It registers the chosen value on the processor, validates it and can pick a
 * value automatically. Most state sits in the FPrphState bit field. Allocation runs do_alloc to
 * alloc to useRes, and back through do_dealloc to dealloc to unuseRes, with the
 * allocation-changing bit blocking re-entry. When a controlled component reference and property
 * symbol resolve, the text is pushed as a required value into that property, and listing,
 * checking, allocation and sharing queries delegate to it.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.PEinterface.items.IPEInspectorPeripheralItem;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpu.TCpuOtherConnections;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TItemConfigurationProblem;
import com.lorridor.core.inspector.TVrntItem;
import com.lorridor.core.inspector.ValueValidationIssue;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TGuessAutoTestNumbers;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.pe.TImgIndxsArrWithWrtPos;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.project.TProject;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.StringPool;
import com.lorridor.utils.text.UtilsText;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;

/**
 * Variant item specialised for peripheral names; the IPEInspectorPeripheralItem contract is met
 * through getSelPeripheral, getItems and the allocation accessors below.
 */
public class TPrphItem extends TVrntItem implements IPEInspectorPeripheralItem
{
    /**
     * When true, true_getItems_Cached keeps the computed name list and reuses it until the target
     * processor or the father's selection changes.
     */
    protected boolean FTrueGetItemsCacheAble;
    /**
     * Cached result of true_getItems; it holds names only, so image indexes are recomputed on each
     * cache hit.
     */
    private  TStringList FTrueGetItemsCache;
    /**
     * Weak reference to the processor the cache was built for; a collected or different processor
     * forces a rebuild.
     */
    private WeakReference<TCpu> FTrueGetItemsCacheForCpu;
    /**
     * Father's selected peripheral at the time the cache was built; it is empty when there was no
     * father, matching the FFather == null test in true_getItems_Cached.
     */
    private String FTrueGetItemsCacheForFather;

    /**
     * Toggling the flag drops the cache, so a list built under the other mode is never reused.
     */
    protected void setTrueGetItemsCacheAble(boolean IsAble){
        if(FTrueGetItemsCacheAble != IsAble){
            FTrueGetItemsCacheAble = IsAble;
            clearGetItemsCache();
        }
    }

    /**
     * Attributes a listed peripheral must not have; passed to getChilds and getResSpec and tested
     * in correctAccess.
     */
    public EnumSet<TAnyDevice.TCPUDevices> FNotAccess;
    @Deprecated
    protected short                       FErrorLock;
    /*
     * State bits: 0x1 allocation requested, 0x2 allocated, 0x4 (de)allocation in progress,
     * 0x8 reconnection running, 0x10 reconnection delayed, 0x20 supported even if not allocated,
     * 0x40/0x80/0x100 auto-set mode, 0x1000 peripheral required, 0x4000 never allocate,
     * 0x8000 sharing allowed, 0x10000 selectable sharing, 0x20000 shared mode,
     * 0x40000 design-time sharing, 0x80000 set component name.
     */
    int     FPrphState;

    /**
     * Item whose selected peripheral restricts this item's choices to its children; used for
     * listing, checkFather, skipTestValue and test counting, and it is part of the cache key.
     */
    public TPrphItem FFather;

    /**
     * Special register names every offered peripheral must have; kept unsorted so the user's order
     * survives getCommaText and setCommaText.
     */
    public TStringList FSpecRegsRequired;
    /**
     * Special register names an offered peripheral must not have; handled like FSpecRegsRequired.
     */
    public TStringList FSpecRegsForbidden;

    /**
     * Attributes a peripheral must all have to be listed; FVariantAccess is an alternative set
     * whose matches are appended after the main list.
     */
    protected Set<TAnyDevice.TCPUDevices> FAccess;
    Set<TAnyDevice.TCPUDevices> FVariantAccess;
    /**
     * Both getters return the field itself, so callers see later changes made by init or _copy.
     */
    public Set<TAnyDevice.TCPUDevices> getCpuDbRequiredAccess(){return ( FAccess );}
    public Set<TAnyDevice.TCPUDevices> getCpuDbVariantAccess(){return ( FVariantAccess );}



    @NonNull
    public String            FCPUDB_Error="";

    /**
     * Set once setRequiredValueForSharing imposed a sharing mode; while set, the editor query
     * SHARING_IN_EDITOR reports sharing as unsupported.
     */
    private boolean appliedRequiredValueForSharing = false;
    /**
     * Sharing mode saved before the first imposed value; removeRequiredValue restores it when the
     * last requirement goes away.
     */
    private boolean sharingTurnedOnBeforeRequiredValue = false;


    public TPrphItem()
    {
        super();
        // Both constructors call _init after super; the guard inside _init makes a repeated call
        // harmless.
        _init();
    }

    @Override
    public void _init() {
        // Returns at once when _init_called is already set, so the enum sets created below are not
        // replaced by a second call.
        if(_init_called){
            return;
        }

        super._init();

        // Empty snapshot matches the father == null case in the cache validity test.
        FTrueGetItemsCacheForFather = "";
        FNotAccess = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
        FAccess = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
        FVariantAccess = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
    }

    /**
     * Copies every field from _origin. The two access sets pass through TAnyDevice.copyOfEnumSet
     * and FNotAccess is cloned, while the cache list, father and special register lists are
     * assigned by reference, so both items refer to the same objects.
     */
    public void _copy( TPrphItem _origin){
        super._copy(_origin);

        FTrueGetItemsCacheAble = _origin.FTrueGetItemsCacheAble;
        FTrueGetItemsCache = _origin.FTrueGetItemsCache;
        FTrueGetItemsCacheForCpu = _origin.FTrueGetItemsCacheForCpu;
        FTrueGetItemsCacheForFather = _origin.FTrueGetItemsCacheForFather;


        FNotAccess = _origin.FNotAccess.clone();

        this.FPrphState = _origin.FPrphState;

        this.FFather = _origin.FFather;
        this.FSpecRegsRequired = _origin.FSpecRegsRequired;
        // Resetting the soft references makes getRequiredSpecRegistersUppercase and
        // getForbiddenSpecialRegistersUppercase rebuild from the lists on the next call.
        this.requiredSpecialRegistersUppercase = SPECIAL_REGISTERS_NULL_SOFT_REFERENCE;
        this.FSpecRegsForbidden = _origin.FSpecRegsForbidden;
        this.forbiddenSpecialRegistersUppercase = SPECIAL_REGISTERS_NULL_SOFT_REFERENCE;

        this.FAccess = TAnyDevice.copyOfEnumSet(_origin.FAccess);
        this.FVariantAccess = TAnyDevice.copyOfEnumSet(_origin.FVariantAccess);

        this.FCPUDB_Error = _origin.FCPUDB_Error;
    }

    @Override
    public Object _clone(){
        // Creates a plain TPrphItem and fills it through _copy.
        TPrphItem dest = new TPrphItem();
        dest._copy(this);
        return dest;
    }

    public TPrphItem(TInspList List)
    {
        super(List);
        _init();
    }

    @Override
    public void init()
    {
        super.init();
        FAccess.clear();
        FVariantAccess.clear();
        FNotAccess.clear();

        FSortStyle = Hw_Items.DEFAULT_SORT_STYLE;
        FIconPopup = true;

        // setAllocate sets the request bit and calls do_alloc only when getAllocate becomes true;
        // do_alloc still does nothing while the item is being created.
        setAllocate(true);

        // New empty lists replace the current ones, and the matching uppercase caches are reset so
        // that stale names are not used.
        FSpecRegsRequired = new TStringList();
        requiredSpecialRegistersUppercase = SPECIAL_REGISTERS_NULL_SOFT_REFERENCE;

        FSpecRegsForbidden = new TStringList();
        forbiddenSpecialRegistersUppercase = SPECIAL_REGISTERS_NULL_SOFT_REFERENCE;

        setAutoSet(Hw_Items.TAutoSet.as_NONE);

        // Goes through the setter, so a cache left over while caching was off is dropped.
        setTrueGetItemsCacheAble(true);
    }
    @Override
    public void initBWnewItem(){
        super.initBWnewItem();

        FCanDelete = true;
        setEditLine(true);
        setAutoSet(Hw_Items.TAutoSet.as_ONE_OK);

        setPrphRequired(true);
    }

    /**
     * Destroys the list and nulls the field, so the next cached call rebuilds it and no destroyed
     * list is reused.
     */
    protected void clearGetItemsCache(){
        SysUtils.DestroyNotNil(FTrueGetItemsCache);
        FTrueGetItemsCache = null;
    }

    @Override
    public void Destroy()
    {
        final TCpu processor = getTargetProcessor();
        if(processor != null){
            processor.sharedPeripheralItem(this, false);
        }

        // With false, a successful release also runs the project's checkFamilyOwners.
        do_dealloc(false);
        if(FSpecRegsRequired!=null) {
            FSpecRegsRequired.Destroy();
            FSpecRegsRequired = null;
        }
        requiredSpecialRegistersUppercase = SPECIAL_REGISTERS_NULL_SOFT_REFERENCE;

        if(FSpecRegsForbidden!=null) {
            FSpecRegsForbidden.Destroy();
            FSpecRegsForbidden = null;
        }
        forbiddenSpecialRegistersUppercase = SPECIAL_REGISTERS_NULL_SOFT_REFERENCE;

        clearGetItemsCache();

        super.Destroy();
    }
    @Override
    public void prepare_destroy()
    {
        TCpu processor = getTargetProcessor();
        if(processor != null){
            processor.sharedPeripheralItem(this, false);
        }

        do_dealloc(false);
        DelphiSystem.Assert(!getAllocated(), "TPrphItem.prepare_destroy: not getAllocated");
        super.prepare_destroy();
    }

    @Override
    public void assign(TPersistent Source)
    {
        super.assign(Source);
        if(Source instanceof TPrphItem){
            setAllocate(((TPrphItem)Source).getAllocate());
            setAutoSet(((TPrphItem)Source).getAutoSet());
            this.FFather = ((TPrphItem)Source).FFather;
            FSpecRegsRequired.assign(((TPrphItem)Source).FSpecRegsRequired);
            this.requiredSpecialRegistersUppercase = SPECIAL_REGISTERS_NULL_SOFT_REFERENCE;
            FSpecRegsForbidden.assign(((TPrphItem)Source).FSpecRegsForbidden);
            this.forbiddenSpecialRegistersUppercase = SPECIAL_REGISTERS_NULL_SOFT_REFERENCE;
        }
    }
    
    @Deprecated
    public boolean setText_isItemVisible(TInspItem Item){
        boolean Result = Item.getVisible() && !(Item.getItemLevel() == Insp.TItemLevel.itlHIDDEN);
        if(Result && (Item.FList != null) && (Item.FList.InItem != null)){
            Result = setText_isItemVisible(Item.FList.InItem);
        }
        return Result;
    }
    
    /**
     * Storage key under which loadLinks and saveLinks keep the controlled component link.
     */
    @NonNull private static final String ITEMDEF_CONTROLLED_COMPONENT_REFERENCE = "ControlledPeripheralComponentRef";
    /**
     * Only TInhrItem or TInhrLinkItem instances are kept; the setter stores null for any other
     * type.
     */
    private TInspItem controlledComponentReference = null;

    public TInspItem getControlledComponentReference()
    {
        return controlledComponentReference;
    }

    public void setControlledComponentReference(TInspItem aControlledComponentReference)
    {
        if(controlledComponentReference != aControlledComponentReference){
            if( (aControlledComponentReference != null) &&
                (!(aControlledComponentReference instanceof TInhrItem)) &&
                (!(aControlledComponentReference instanceof TInhrLinkItem)))
            {
                Utils_Console.logConsole_CDE("Invalid type of component reference property in "+getItemReferenceStr());
                aControlledComponentReference = null;
            }
            controlledComponentReference = aControlledComponentReference;
            updateValueInControlledProperty();
        }
    }

    public String getControlledComponentRef_Str()
    {
        return (controlledComponentReference == null) ? "NULL" : controlledComponentReference.getSymbol();
    }

    public void setControlledComponentRef_Str( String symbol)
    {
        assert (symbol != null);
        if (!getControlledComponentRef_Str().equals(symbol)) {
            if ("NULL".equals(symbol)) {
                setControlledComponentReference(null);
            }
            else {
                TCompnt compnt = getOwnerComponent();
                if(compnt != null){
                    TInspItem item = compnt.findBySymbol(symbol);
                    if (item != null) {
                        setControlledComponentReference(item);
                    }
                }
            }
        }
    }



    
    /**
     * Storage key used by loadItem and saveItem for the controlled property symbol.
     */
    @NonNull private static final String ITEMDEF_CONTROLLED_PROPERTY_SYMBOL = "ControlledPeripheralPropertySymbol";
    /**
     * Symbol of the property inside the referenced component; an empty string disables control.
     */
    @NonNull private String controlledPropertySymbol = "";
    /**
     * Component and property that last received this item's value as a required value, kept so the
     * requirement can be withdrawn even after the reference or symbol changes.
     */
    private TCompnt reqValueAppliedToControlledComponent = null;
    private TPrphItem reqValueAppliedToControlledProperty = null;

    @NonNull
    public String getControlledPropertySymbol()
    {
        return controlledPropertySymbol;
    }

    public void setControlledPropertySymbol(String newSymbol){
        // Always calls updateValueInControlledProperty, even when the symbol is unchanged.
        assert (newSymbol != null);
        controlledPropertySymbol = newSymbol;
        updateValueInControlledProperty();
    }
    

    @Nullable
    public TCompnt getReferencedComponent() {
        if (getDestroying()) {
            return null;
        }

        if (controlledComponentReference == null) {
            return null;
        }
        else if (!controlledComponentReference.isFullyEnabled()) {
            return null;
        }
        else if (controlledComponentReference instanceof TInhrItem)
        {
            TInhrItem     inhrItem = (TInhrItem) controlledComponentReference;
            return inhrItem.getBean();
        }
        else if (controlledComponentReference instanceof TInhrLinkItem)
        {
            TInhrLinkItem     inhrLinkItem = (TInhrLinkItem) controlledComponentReference;
            return inhrLinkItem.getLinkedComponent();
        }
        return null;
    }
    
    @Nullable
    public TPrphItem getControlledProperty() {
        if (controlledPropertySymbol.isEmpty()) {
            return null;
        }

        TCompnt refCompnt = getReferencedComponent();
        if (refCompnt == null) {
            return null;
        }
        TInspItem refProperty = refCompnt.findBySymbol(controlledPropertySymbol);
        if (refProperty != null) {
            if (refProperty instanceof TPrphItem) {
                return (TPrphItem) refProperty;
            }
        }
        return null;
    }

    protected boolean removeValueFromPreviouslyControlledProperty(){
        // Withdraws the earlier requirement by calling setRequiredItemValue with the value
        // "$=NONE=$" under this owner's id. That call is skipped if the property is being
        // destroyed or this item has no owner, but the record is cleared either way. Returns true
        // only if a record existed.
        if ((reqValueAppliedToControlledComponent != null) && (reqValueAppliedToControlledProperty != null)) {
            if (!reqValueAppliedToControlledProperty.getDestroying()) {
                TCompnt ownerComp = getOwnerComponent();
                if (ownerComp != null) {
                    reqValueAppliedToControlledComponent.setRequiredItemValue(reqValueAppliedToControlledProperty, "$=NONE=$", "", ownerComp.getNumbId(), this, false);
                }
            }
            reqValueAppliedToControlledComponent = null;
            reqValueAppliedToControlledProperty = null;
            return true;
        }
        return false;
    }
    
    protected void applyValueToControlledProperty(@NonNull final TPrphItem controlledProperty) {
        // Pushes this item's text as a required value into controlledProperty and records where it
        // went.
        assert controlledProperty != null;
        
        TCompnt refCompnt = getReferencedComponent();
        TCompnt ownerComp = getOwnerComponent();
        
        // When the target component or property differs from the recorded one, the old requirement
        // is withdrawn first, so a value never stays imposed on a property this item no longer
        // controls.
        if( (reqValueAppliedToControlledComponent != refCompnt) || 
            (reqValueAppliedToControlledProperty != controlledProperty))
        {
            removeValueFromPreviouslyControlledProperty();
        }

        if ((refCompnt != null) && (ownerComp != null)) {
            refCompnt.setRequiredItemValue(controlledProperty, getText(), "Value controlled by the master component", ownerComp.getNumbId(), this, false);
            reqValueAppliedToControlledComponent = refCompnt;
            reqValueAppliedToControlledProperty = controlledProperty;

            // The sharing mode follows the value only when sharing is supported from the parent
            // editor's view, and it goes through setRequiredValueForSharing so the property's own
            // mode can be restored later.
            if (isPeripheralSharingSupported(SharingQueryMode.SHARING_IN_PARENT_EDITOR)){
                controlledProperty.setRequiredValueForSharing(getSharedPeripheralMode());
            }
        }
    }

    protected void updateValueInControlledProperty() {
        // Keeps the controlled property in step with this item. getAllocate returns false whenever
        // a controlled property exists, so the check below releases any allocation this item still
        // holds once control starts.
        if(isFullyEnabled()){
            final TPrphItem controlledProperty = getControlledProperty();
            if (controlledProperty != null)
            {
                applyValueToControlledProperty(controlledProperty);
                if (getAllocated() && !getAllocate()) {
                    do_dealloc(false);                    
                }
                // A re-check is needed only if errors are present, because the error may have come
                // from this item's own value before control took over.
                if(containsAnyError(false)){
                    checkIt_Ex();
                }
                
                return;
            }
        
            // Control just ended: after the requirement is withdrawn, this item allocates its own
            // value again if requested and re-checks itself.
            if(removeValueFromPreviouslyControlledProperty()){
                if ( (!getAllocated() && getAllocate()) ) {
                    do_alloc(false);
                }
                
                checkIt_Ex();
            }
        }
        else{
            // A disabled item never keeps a requirement on another property; the item is
            // re-checked only if one was actually removed.
            if(removeValueFromPreviouslyControlledProperty()){
                checkIt_Ex();
            }
        }
    }
    
    public void synchronizeStatusWithControlledProperty(){
        // Resolves the whole chain first by recursing into the controlled property, then mirrors
        // that property's status into this item's extra texts. Status 0 refreshes the OK text,
        // status 1 copies its extra text as a Ts2 error, and statuses 2 and 3 show its
        // auto-selected value and detail text.
        final TPrphItem controlledProperty = getControlledProperty();
        if (controlledProperty != null) {
            controlledProperty.synchronizeStatusWithControlledProperty();
            switch(controlledProperty.getStatus()){
                case 0:
                    updateExtraTextOK();
                    break;
                case 1:
                    setTs2Error(controlledProperty.getExtraText());
                    break;
                case 2:
                case 3:
                    setExtraAndDetailTextOK(controlledProperty.getAutoSelectedValue(), controlledProperty.getUI_DetailText());
                    break;
                default:
                    assert(false);
                    setExtraAndDetailTextOK(controlledProperty.getAutoSelectedValue(), controlledProperty.getUI_DetailText());
            }
            
        }
    }
    
    @Override
    public void setText(String newText)
    {
        String wasText = getText();
        if (!newText.equals(wasText)) {
            TCompnt ownerCompnt = getOwnerComponent();
            TCpu targetCpu = getTargetProcessor();
            TPE_Sts peSts = getPE_Sts();
            TProject project = (peSts == null) ? null : peSts.Project;
            String new_Text = newText;

            boolean wasAllocated = getAllocated();
            // Passes true so the family-owner check is skipped here and run once below, after the
            // new value is allocated.
            do_dealloc(true);
            just_beforeChange();
            FValue.setLength(0);
            FValue.append(new_Text);
            do_alloc(true);
            // No change notification is sent while a project is loading.
            if ((project != null) && !project.ProjectLoading) {
                do_changed();
            }

            boolean wasScrChDis;
            // Family owners are rechecked only when a peripheral was held before or is held now.
            // Script checking on the owner is switched off during the check and restored in
            // finally.
            if (wasAllocated || getAllocated()) {
                if (ownerCompnt != null) {
                    wasScrChDis = ownerCompnt.ScriptCheckingDisabled;
                    ownerCompnt.ScriptCheckingDisabled = true;
                }
                else {
                    wasScrChDis = false;
                }

                try {
                    FList.PE_Sts.Project.checkFamilyOwners();
                }
                finally {
                    if (ownerCompnt != null) {
                        ownerCompnt.ScriptCheckingDisabled = wasScrChDis;
                    }
                }
            }

            // Re-checks only when the stored error flag and the new value's error state differ.
            // Example: get_Error() true and isValueError false give XOR true, so checkIt_Ex runs;
            // both true give false and the check is skipped.
            if ((project != null) && !project.ProjectLoading && (get_Error() ^ isValueError(new_Text))) {
                checkIt_Ex();
            }
            
            // Renames the owner component to the new peripheral name only when every flag allows
            // it. The component name must be empty or equal to the old value, so a name the user
            // chose is never overwritten, and the new text must exist as a processor resource.
            if (getSetBeanName() && 
                    FList.PE_Sts.CnfAssignBeanNameToPrph && 
                    (ownerCompnt != null) && 
                    (targetCpu != null) && 
                    ((!FList.PE_Sts.BeanStateLoading) || (FList.PE_Sts.LoadingTemplateState)) && 
                    ownerCompnt.getPeripheralInitBean() && 
                    (wasText.isEmpty() || ownerCompnt.getNodeName().equals(wasText)) &&
                    targetCpu.existRes(new_Text)) {
                ownerCompnt.setNodeName(new_Text);
            }
            
            updateValueInControlledProperty();
        }
    }


    @Override
    protected String setRequiredValue(String Value){
        String wasValue = getText();
        String result = super.setRequiredValue(Value);
        if(!wasValue.equals(getText())){
            if((Hw_Items.pfALLOCATE_MASK & FPrphState)!= 0 || getAllocate()){
                if(isValueRequired()){
                    fixCurrentValueAsOriginalRequirement();
                }
            }
            getMainList().itemChanged(this);
        }
        return result;
    }

    @Override
    public boolean do_alloc(boolean checkTimingAfterChanged)
    {
        if((getControlledProperty() == null) && !isItemCreating()){
            boolean wasTmgCheck;
            boolean result = false;

            if (getAllocate()       &&
                !getAllocated()     &&
                (Hw_Items.pfALLOCATE_CHANGING_MASK & FPrphState)== 0  &&
                isEnabled() && !getDestroying()) {
                TCompnt ownerCompnt = getOwnerComponent();
                TCpu targetCpu = getTargetProcessor();
                if ((targetCpu != null) && ((ownerCompnt == null) || ownerCompnt.getCompEnabled() )) {
                    if (targetCpu.existRes(getText())  ||
                        targetCpu.isShareable(getText()) ){
                        wasTmgCheck = targetCpu.peSts.InsideBeanTmgCheck;
                        // The allocation-changing bit makes any do_alloc or do_dealloc reached
                        // from inside alloc return at once. The bit and the timing flag are
                        // restored in finally even if alloc throws.
                        FPrphState = (FPrphState | Hw_Items.pfALLOCATE_CHANGING_MASK);
                        try {
                            // The bean timing-check flag is raised only when the caller asks for
                            // it; its previous value is put back afterwards.
                            if (checkTimingAfterChanged) {
                                targetCpu.peSts.InsideBeanTmgCheck = true;
                            }
                            alloc();
                            result = true;
                        }
                        finally {
                            FPrphState = (FPrphState & ~ Hw_Items.pfALLOCATE_CHANGING_MASK);
                            targetCpu.peSts.InsideBeanTmgCheck = wasTmgCheck;
                        }
                    }
                }
            }
            return result;
        }
        else{
            return false;
        }
    }
    
    @Override
    public void do_dealloc(boolean disableChckFmlyOwnr)
    {
        final TCpu targetCpu;

        if (getAllocated() && (( Hw_Items.pfALLOCATE_CHANGING_MASK & FPrphState)== 0)) {
            targetCpu = getTargetProcessor();
            // With no processor or an empty value there is no registration to undo, so only the
            // flag is cleared, and the family-owner check is skipped too.
            if ((targetCpu == null) ||
                (getText().length() == 0)
                ) {
                setAllocated(false);
                return;
            }
            boolean wasInsideTmgChck = FList.PE_Sts.InsideBeanTmgCheck;
            // Unlike do_alloc, the timing-check flag is raised on every release and restored in
            // finally together with the allocation-changing bit.
            FList.PE_Sts.InsideBeanTmgCheck = true;
            FPrphState = FPrphState | Hw_Items.pfALLOCATE_CHANGING_MASK;
            try {
                dealloc();
            }
            finally {
                FPrphState = FPrphState & ~ Hw_Items.pfALLOCATE_CHANGING_MASK;
                FList.PE_Sts.InsideBeanTmgCheck = wasInsideTmgChck;
            }
            
            // The family-owner check is skipped when the caller will run it later, as setText
            // does.
            if (!disableChckFmlyOwnr) {
                FList.PE_Sts.Project.checkFamilyOwners();
            }
        }
    }

    /**
     * Hook called by setText after the old value is released and before the new text is stored.
     */
    protected void just_beforeChange()
    {
    }

    public void alloc()
    {
        DelphiSystem.Assert(!getDestroying(), "TPrphItem.alloc: not getDestroying");
        setAllocated(true);
        TCpu processor = getTargetProcessor();
        assert processor != null;
        int RepeatCounter = 4;
        while (true) {
            String WasValue = getText();
            processor.useRes(WasValue, this);
            if (WasValue.equals(getText()) || (RepeatCounter == 0))
            {
                break;
            }
            processor.unuseRes(WasValue, this);
            RepeatCounter--;
        }
    }

    public void dealloc()
    {
        setAllocated(false);
        TCpu processor = getTargetProcessor();
        if (processor != null) {
            processor.unuseRes(getText(), this);
        }
    }
    
    @NonNull
    public TStringList true_getItems(@Nullable TImgIndxsArr imageIndexes, @Nullable Collection<String> requiredSpecRegs, @Nullable Collection<String> forbiddenSpecRegs)
    {
        final TPrphItem controlledProperty = getControlledProperty();
        
        // A controlled item lists the controlled property's candidates with that property's
        // special register filters; the filters passed in are ignored.
        if (controlledProperty != null){
            return controlledProperty.true_getItems(
                    imageIndexes, controlledProperty.getRequiredSpecRegistersUppercase(), controlledProperty.getForbiddenSpecialRegistersUppercase());
        }
        
        TStringList     Result = null;
        TImgIndxsArrWithWrtPos imgIndxsWriter = null;
        final TCpu targetCpu;
        targetCpu = getTargetProcessor();
        if (targetCpu != null) {
            if(imageIndexes != null){
                imgIndxsWriter = new TImgIndxsArrWithWrtPos(imageIndexes);
            }
            // With a selected father, only its children matching FAccess and not FNotAccess are
            // listed, and special registers are filtered afterwards. Without one, getResSpec
            // applies the access sets and special register filters itself.
            String fatherSelPrph = (FFather == null) ? "" : FFather.getSelPeripheral();
            if (fatherSelPrph.length() != 0) {
                Result = targetCpu.getChilds(fatherSelPrph, FAccess, FNotAccess, imgIndxsWriter);
                if(requiredSpecRegs != null || forbiddenSpecRegs != null){
                    true_getItems_removeSpec(Result, imageIndexes, 0 , requiredSpecRegs, forbiddenSpecRegs);
                }
            }
            else {
                Result = targetCpu.getResSpec(FAccess, FNotAccess, imgIndxsWriter, requiredSpecRegs, forbiddenSpecRegs);
            }

            // Variant-access matches are appended after the main list, so variant entries always
            // come last.
            if (!FVariantAccess.isEmpty()) {
                TStringList StrList;

                if (imgIndxsWriter != null) {
                    // Places the image writer after the main entries so the variant image indexes
                    // land right behind them.
                    imgIndxsWriter.setCurPos(Result.count());
                }
                if (fatherSelPrph.length() != 0) {
                    int startImgIndex = Result.count();
                    StrList = targetCpu.getChilds(fatherSelPrph, FVariantAccess, FNotAccess, imgIndxsWriter);
                    if(requiredSpecRegs != null || forbiddenSpecRegs != null){
                        true_getItems_removeSpec(StrList, imageIndexes, startImgIndex, requiredSpecRegs, forbiddenSpecRegs);
                    }
                }
                else {
                    StrList = targetCpu.getResSpec(FVariantAccess, FNotAccess, imgIndxsWriter, requiredSpecRegs, forbiddenSpecRegs);
                }
                
                if (Result.count() > 0) {
                    // Walks backwards so deletions do not shift entries still to visit. A
                    // duplicate's image slot is at Result.count() + Ind: with 3 main entries, a
                    // duplicate at variant index 1 removes image slot 4.
                    for (int Ind = StrList.count();Ind-->0;) {
                        if (Result.indexOf(StrList.get(Ind)) >= 0) {
                            StrList.delete(Ind);
                            if(imgIndxsWriter != null){
                                imgIndxsWriter.delete(Result.count() + Ind);
                            }
                        }
                    }
                }
                try {
                    Result.addStrings(StrList);
                }
                finally {
                    StrList.Destroy();
                }
            }
            
            // Debug-only consistency check that every name has an image index slot.
            if(imageIndexes != null && PEDebug.isFSLdebug()){
                DelphiSystem.Assert(Result.count() <= imageIndexes.len(), "Number of peripherals out of range");
            }
        }
        else {
            // No target processor yields an empty list, never null.
            Result = new TStringList();
        }

        return Result;
    }
    
    protected void true_getItems_removeSpec(@NonNull TStringList list, @Nullable TImgIndxsArr imageIndexes, final int offsetFirstImage, @Nullable Collection<String> requiredSpecRegs, @Nullable Collection<String> forbiddenSpecRegs){
        // Deletes, back to front, each name that fails complySpecRegs. The matching image slot
        // sits at Ind + offsetFirstImage because the list may be a tail section of the image
        // array.
        if (requiredSpecRegs != null || forbiddenSpecRegs != null) {
            for (int Ind = list.count(); Ind-->0;) {
                if (!complySpecRegs(list.get(Ind), requiredSpecRegs, forbiddenSpecRegs)) {
                    list.delete(Ind);
                    if (imageIndexes != null) {
                        imageIndexes.delete(Ind + offsetFirstImage);
                    }
                }
            }
        }
    }
    

    @NonNull
    protected TStringList true_getItems_Cached(TImgIndxsArr imageIndexes)
    {
        TStringList result;

        if(FTrueGetItemsCacheAble){
            final TCpu mainCpu = getTargetProcessor();
                    
            // Rebuilds when there is no cache, when the weak reference is missing or no longer
            // points to the current processor, when the father's selection differs from the
            // snapshot, or when there is no father but the snapshot is non-empty.
            if ( (FTrueGetItemsCache == null) ||
                 (FTrueGetItemsCacheForCpu == null) ||
                 (mainCpu != FTrueGetItemsCacheForCpu.get()) ||
                 ((FFather != null)? !FTrueGetItemsCacheForFather.contentEquals(FFather.getSelPeripheral()):false) ||
                 ((FFather == null)? (FTrueGetItemsCacheForFather.length() != 0):false)
               ){
                clearGetItemsCache();
                 
                FTrueGetItemsCache = true_getItems(imageIndexes, getRequiredSpecRegistersUppercase(), getForbiddenSpecialRegistersUppercase());
                if(imageIndexes!= null){
                    // The image array is cut to the list length so later index loops stay in
                    // range.
                    imageIndexes.setLen(FTrueGetItemsCache.count());
                }
                FTrueGetItemsCacheForCpu = new WeakReference<TCpu>(mainCpu);
                if(FFather != null){
                    FTrueGetItemsCacheForFather = FFather.getSelPeripheral();
                }
                else{
                    FTrueGetItemsCacheForFather = "";
                }
            }
            else{
                // On a hit the names are reused but ownership may have changed since the cache was
                // built, so each entry's image index is refreshed through getResOwnerItem, or set
                // to 0 without a processor.
                if(imageIndexes!= null){
                    int Ind = FTrueGetItemsCache.count();
                    imageIndexes.setLen(Ind);
                    while(--Ind >= 0){
                        if(mainCpu != null){
                            // SYSTEM_PLONGINT carries the current image index into getResOwnerItem
                            // by reference, and its val is written back afterwards.
                            SYSTEM_PLONGINT imgIndxsRef = new SYSTEM_PLONGINT(imageIndexes.getImageIndex(Ind));
                            mainCpu.getResOwnerItem(FTrueGetItemsCache.get(Ind), imgIndxsRef);
                            imageIndexes.setImageIndex(Ind, imgIndxsRef.val);
                        }
                        else{
                            imageIndexes.setImageIndex(Ind, 0);
                        }
                    }
                }
            }
                
            
            result = new TStringList();
            result.assign(FTrueGetItemsCache);
            return result;
        }
        else{
            // With caching off the list is recomputed on every call.
            return true_getItems(imageIndexes, getRequiredSpecRegistersUppercase(), getForbiddenSpecialRegistersUppercase());
        }
    }

    
    @NonNull
    public TStringList getItems_F(TImgIndxsArr imageIndexes, TStringList FilterFamily)
    {
        final TCpu mainCpu;
        
        final TPrphItem controlledProperty = getControlledProperty();
        if (controlledProperty != null){
            // A controlled item shows the controlled property's list.
            return controlledProperty.getItems_F(imageIndexes, FilterFamily);
        }

        mainCpu = getTargetProcessor();
        if (mainCpu == null) {
           return new TStringList();
        }
        else {
            boolean isCurValueAllocated;

            TStringList result = true_getItems_Cached(imageIndexes);
            // Keeps only names that appear in FilterFamily, deleting back to front together with
            // their image slots.
            if (FilterFamily != null) {
                for (int Ind = result.count(); Ind-->0;) {
                    if (FilterFamily.indexOf(result.get(Ind)) < 0) {
                        result.delete(Ind);
                        if (imageIndexes != null) {
                            imageIndexes.delete(Ind);
                        }
                    }
                }
            }

            TCompnt thisComp;
            // Image indexes are adjusted only when the caller asked for them; otherwise the
            // filtered list is returned as is.
            if (imageIndexes != null) {
                isCurValueAllocated = getAllocated();
                if(isCurValueAllocated){
                    int index;
                    String curValue = getText();
                    // This item's own allocated, non-shared value is shown with image index 0, so
                    // its current choice does not look taken by someone else.
                    if (curValue.length() != 0 && !mainCpu.sharedRes(curValue)) {
                        index = result.indexOf(curValue);
                        if (index >= 0) {
                            imageIndexes.setImageIndex(index, 0);
                        }
                    }
                }

                thisComp = getOwnerComponent();

                for (int Ind = result.count(); Ind-- > 0;) {
                    String curValue = result.get(Ind);
                    // Each candidate runs the light isValueOK check, and a failing one keeps its
                    // image index with the error flag ORed in.
                    if (!isValueOK(curValue)) {
                        imageIndexes.setImageIndex(Ind, imageIndexes.getImageIndex(Ind) | Cnfgrtns.IMAGEINDEX_ERRORFLAG);
                    }
                    else {
                        // An item that neither holds nor requests allocation can reuse a
                        // peripheral marked as used. If this item's component owns it, or a child
                        // is free or held by this item, the entry is shown as usable (image index
                        // 0).
                        if (!isCurValueAllocated) {
                            if (!getAllocate()) {
                                if(imageIndexes.getImageIndex(Ind) != 0){
                                    SYSTEM_PLONGINT Ikon = new SYSTEM_PLONGINT(0);
                                    if (mainCpu.getResOwnerComp(curValue, Ikon) != thisComp) {
                                        // usable when at least one child is free or owned exclusively by this item
                                        TStringList children = mainCpu.getChilds(curValue, TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE, null);
                                        for(String curChild:children){
                                            TInspItem owItm = mainCpu.getResOwnerItem(curChild);
                                            if((owItm == null) || (owItm == this) && !mainCpu.sharedRes(curChild)){
                                                imageIndexes.setImageIndex(Ind, 0);
                                                break;
                                            }
                                        }
                                    }
                                    else {
                                        imageIndexes.setImageIndex(Ind, 0);
                                    }
                                }
                            }
                        }
                    }
                }
                return result;
            }
            else {
                return result;
            }
        }
    }
    
    @Deprecated
    public TStringList getItems_F(TStringList filterFamily){
        return getItems_F(null, filterFamily);
    }

    @Override
    public TStringList getItems(TImgIndxsArr imageIndexes)
    {
        return getItems_F(imageIndexes, null);
    }

    /**
     * Word used in the user messages built below, such as "Unknown peripheral name: X".
     */
    public String getPeripheralName() {
        return "peripheral";
    }
    
    /**
     * With the default name this gives "Peripheral is already used".
     */
    public String getPeripheralIsAlreadyUsedStr(){
        return Utils_Text.firstLetterCapital(getPeripheralName()) + " is already used";
    }



    /**
     * When false, both special register lists are ignored by the uppercase getters and
     * anySpecRegsRequirements reports none.
     */
    protected boolean isSpecRegsRequiredApplicable() {
        return true;
    }

    public String getSpecRegsRequired() {
        return FSpecRegsRequired.getCommaText();
    }

    /**
     * Compares comma texts to skip no-op updates. A change is stored unsorted and the uppercase
     * cache is reset. A re-check and change notification follow only when special registers apply
     * to this item.
     */
    public void setSpecRegsRequired(String commaList) {
        String CurCT = FSpecRegsRequired.getCommaText();
        if (!CurCT.contentEquals(commaList)) {
            FSpecRegsRequired.setSorted(false);
            FSpecRegsRequired.setCommaText(commaList);
            requiredSpecialRegistersUppercase = SPECIAL_REGISTERS_NULL_SOFT_REFERENCE;

            if(isSpecRegsRequiredApplicable()){
                checkIt_Ex();
                itemChanged(null);
            }
        }
    }

    public String getSpecRegsForbidden() {
        return FSpecRegsForbidden.getCommaText();
    }

    /**
     * Like setSpecRegsRequired, but the re-check and notification always run on a change.
     */
    public void setSpecRegsForbidden(String CommaList) {
        String curCT = FSpecRegsForbidden.getCommaText();
        if (!curCT.contentEquals(CommaList)) {
            FSpecRegsForbidden.setSorted(false);
            FSpecRegsForbidden.setCommaText(CommaList);
            forbiddenSpecialRegistersUppercase = SPECIAL_REGISTERS_NULL_SOFT_REFERENCE;
            checkIt_Ex();
            itemChanged(null);
        }
    }

    /**
     * True only when special registers apply and at least one of the two lists is non-empty.
     */
    public boolean anySpecRegsRequirements() {
        if(!isSpecRegsRequiredApplicable()){
            return false;
        }
        else if ((FSpecRegsRequired.count() <= 0) && (FSpecRegsForbidden.count() <= 0)) {
            return false;
        }
        else {
            return true;
        }
    }
    
    /**
     * Shared sentinel whose get() returns null, meaning the uppercase list has not been computed.
     * A real soft reference may also return null after garbage collection; both lead to a rebuild.
     */
    @NonNull
    private static final SoftReference<Collection<String>> SPECIAL_REGISTERS_NULL_SOFT_REFERENCE = new SoftReference<Collection<String>>(null);
    @NonNull
    private SoftReference<Collection<String>> requiredSpecialRegistersUppercase = SPECIAL_REGISTERS_NULL_SOFT_REFERENCE;
    /**
     * Lazily builds the uppercase, interned list of required registers. It returns null when the
     * list is empty, when special registers do not apply or when nothing is cached and no rebuild
     * is possible, and callers treat null as "no filter". Example: "ctrl,Stat" gives [CTRL, STAT];
     * empty entries are skipped, so a list of only blanks gives an empty, non-null result.
     */
    Collection<String> getRequiredSpecRegistersUppercase() {
        Collection<String> result = requiredSpecialRegistersUppercase.get();
        if(result == null && FSpecRegsRequired.count() > 0 && isSpecRegsRequiredApplicable()){
            result = new ArrayList<String>();
            for(String curSpecReg : FSpecRegsRequired){
                if(curSpecReg.length() > 0){
                    result.add(StringPool.intern(curSpecReg.toUpperCase(Locale.ENGLISH)));
                }
            }
            requiredSpecialRegistersUppercase = new SoftReference<Collection<String>>(result);
            return result;
        }
        else{
            return result;
        }
    }
    @NonNull
    private SoftReference<Collection<String>> forbiddenSpecialRegistersUppercase = SPECIAL_REGISTERS_NULL_SOFT_REFERENCE;
    /**
     * Forbidden-register counterpart of getRequiredSpecRegistersUppercase, with the same null and
     * caching rules.
     */
    Collection<String> getForbiddenSpecialRegistersUppercase() {
        Collection<String> result = forbiddenSpecialRegistersUppercase.get();
        if(result == null && FSpecRegsForbidden.count() > 0 && isSpecRegsRequiredApplicable()){
            result = new ArrayList<String>();
            for(String curSpecReg : FSpecRegsForbidden){
                if(curSpecReg.length() > 0){
                    result.add(StringPool.intern(UtilsText.safeString(curSpecReg.toUpperCase(Locale.ENGLISH))));
                }
            }
            forbiddenSpecialRegistersUppercase = new SoftReference<Collection<String>>(result);
            return result;
        }
        else{
            return result;
        }
    }
    
    @Deprecated
    protected boolean complySpecRegs(final String peripheryName) {
        return complySpecRegs(peripheryName, getRequiredSpecRegistersUppercase(), getForbiddenSpecialRegistersUppercase());
    }
    protected boolean complySpecRegs(final String peripheryName, @Nullable Collection<String> requiredSpecRegs, @Nullable Collection<String> forbiddenSpecRegs) {
        // Returns true when both filters are null or there is no target processor. Otherwise every
        // required name must be in the peripheral's uppercase register set and no forbidden name
        // may be. Example: required [A, B] against {A, C} fails at B; forbidden [C] against {A, C}
        // fails too. If the processor knows no registers for the peripheral, it fails only when a
        // required list is non-empty.
        boolean Result = true;
        
        if (requiredSpecRegs != null || forbiddenSpecRegs != null) {
            TCpu targetCpu = getTargetProcessor();
            if (targetCpu != null && (requiredSpecRegs != null|| forbiddenSpecRegs != null)) {
                final Set<String> peripherySpecRegs = targetCpu.getSpecialRegisterNamesUpperCase(peripheryName);
                if (peripherySpecRegs != null) {
                    if(requiredSpecRegs != null){
                        for (String curSpecReg : requiredSpecRegs) {
                            Result = peripherySpecRegs.contains(curSpecReg);
                            if (!Result) {
                                break;
                            }
                        }
                    }
                    if(Result && forbiddenSpecRegs != null){
                        for (String curSpecReg : forbiddenSpecRegs) {
                            if (peripherySpecRegs.contains(curSpecReg)) {
                                Result = false;
                                break;
                            }
                        }
                    }
                }
                else if( (requiredSpecRegs != null) && !requiredSpecRegs.isEmpty()){
                    Result = false;
                }
            }
        }
        return Result;
    }


    /**
     * Precondition: FFather is set and a target processor exists, and both are asserted. If the
     * father's selection is not an existing resource, no constraint applies. Otherwise the value
     * must be among the father's children for FAccess, or failing that for FVariantAccess.
     */
    protected boolean checkFather(String Value) {
        boolean Result = false;
        TCpu targetCpu;
        
        targetCpu = getTargetProcessor();
        DelphiSystem.Assert(FFather != null, "TPrphItem.checkFather: (FFather <> nil)");
        assert targetCpu != null;

        final String fatherSelPeripheral = FFather.getSelPeripheral();
        if(!targetCpu.existRes(fatherSelPeripheral)){
            return true;
        }
        

        TStringList StrList = targetCpu.getChilds(fatherSelPeripheral, FAccess, FNotAccess, null);
        Result = StrList.indexOf(Value) >= 0;
        StrList.Destroy();
        
        if (!Result && !FVariantAccess.isEmpty()) {
            StrList = targetCpu.getChilds(fatherSelPeripheral, FVariantAccess, FNotAccess, null);
            Result = StrList.indexOf(Value) >= 0;
            StrList.Destroy();
        }
        
        return Result;
    }

    protected String checkValue_getConflictBeanDescr(int options, String value){
        // The light is-value-OK check only needs the verdict, so it skips building the conflicting
        // component's description.
        String Result;
        if ((options & ValueValidationIssue.OPTION_IS_VALUE_OK_MASK) != 0) {
            Result = "";
        }
        else {
            Result = Hw_Items.getConflictBeanDescr(this, value);
        }
        return Result;
    }
    
    void checkValue(int options, @NonNull final String value, @NonNull Collection<ValueValidationIssue> validationIssues) {
        // Validates a value and adds issues to validationIssues. Nothing is checked while the
        // project is frozen, and a controlled item validates through its controlled property.
        TPE_Sts peSts = getPE_Sts();
        if((peSts != null) && peSts.isProjectFrozen()){
            return;
        }
            
        final TPrphItem controlledProperty = getControlledProperty();
        if (controlledProperty != null){
            controlledProperty.checkValue(options, value, validationIssues);
            return;
        }
                
        TCpu targetCpu = getTargetProcessor();
        
        // Runs the processor checks when there is no processor, which reports "not selected", or
        // when the processor is enabled. A disabled processor adds no issues here.
        if ((targetCpu == null) || targetCpu.getCompEnabled()) {
            checkValueOnProcessor(options, value, targetCpu, validationIssues);
        }
    }
    
    protected void checkValueOnProcessor(int options, @NonNull String value, @Nullable TCpu targetCpu, @NonNull Collection<ValueValidationIssue> validationIssues) {
        // Adds issues for value on targetCpu. Callers must have resolved control first, as the
        // assertion states.
        TStringList StrList = null;
        
        assert (getControlledProperty() == null);
        
        // A read-only item that is not required only reports conflicts for an existing resource,
        // never unknown or empty values.
        if (getItemReadOnly() && !getPrphRequired()) {
            if ((targetCpu != null) && targetCpu.existRes(value)) {
                // Expressions of the form 1 + indexOf <= 0 are true only when indexOf returns -1,
                // that is when the message is absent. Here the "already used" error is added when
                // the item holds a shared resource and the error lock is raised, no error is set
                // or the extra text contains neither conflict message.
                if (getAllocated() && ((options & ValueValidationIssue.OPTION_IS_VALUE_OK_MASK) == 0) && targetCpu.sharedRes(value)    &&
                    ((FErrorLock > 0) || !get_Error()  ||
                     (1 + (getExtraText().indexOf(getPeripheralIsAlreadyUsedStr())) <= 0) &&
                     (1 + (getExtraText().indexOf("\" is already used by the component ")) <= 0)
                    )
                   )
                {
                    final String S = getPeripheralIsAlreadyUsedStr() + checkValue_getConflictBeanDescr(options, value);
                    validationIssues.add(new ValueValidationIssue(S));
                }
                // In shared mode the peripheral must already be owned by another item; the message
                // is left out of the light check.
                if (isSharedPeripheralMode()) {
                    TInspItem tmpII = targetCpu.getResOwnerItem(value);
                    if (((options & ValueValidationIssue.OPTION_IS_VALUE_OK_MASK) == 0) && (tmpII == null)) {
                        validationIssues.add(new ValueValidationIssue("The shared peripheral must be initialized and used by another component"));
                    }
                }
            }
        }
        else if (targetCpu == null) {
            validationIssues.add(new ValueValidationIssue(Messgs.getMsg(Messgs.TMsgId.msgerrTGT_CPU_IS_NOT_SEL)));
        }
        else if ((value.length() != 0) && targetCpu.existRes(value)) {
            if (isSharedPeripheralMode()) {
                if ((options & ValueValidationIssue.OPTION_IS_VALUE_OK_MASK) == 0) {
                    Set<TAnyDevice.TCPUDevices> resAccess = targetCpu.getResAttr(value);
                    // Pin signals only get a warning hint, because sharing has no effect on them.
                    // Other resources must be owned by a component, and one of type
                    // TCpuOtherConnections does not count.
                    if(resAccess.contains(TAnyDevice.TCPUDevices.d_PinSignal)){
                        validationIssues.add(new ValueValidationIssue(ValueValidationIssue.ValueValidationSeverity.WARNING_HINT, "Pin sharing has no effect for internal signals"));
                        
                    }
                    else{
                        SYSTEM_PLONGINT Ikon = new SYSTEM_PLONGINT(0);
                        TCompPred ownerComp = targetCpu.getResOwnerComp(value, Ikon);
                        
                        if(ownerComp == null){
                            validationIssues.add(new ValueValidationIssue("The shared peripheral must be initialized and used by another component"));
                        }
                        else if(ownerComp instanceof TCpuOtherConnections){
                            validationIssues.add(new ValueValidationIssue("The shared peripheral must be initialized and used by another component, currently it's allocated by " + 
                                                                            ownerComp.getCompType()));
                        }
                    }
                }
            }
            else if (getAllocate()) {
                if ((options & ValueValidationIssue.OPTION_IS_VALUE_OK_MASK) == 0) {
                    // Unlike the read-only branch, the second conflict message must be absent here
                    // whatever the lock or error state.
                    if (targetCpu.sharedRes(value)                              &&
                        ((FErrorLock > 0) || !get_Error()  ||
                         (1 + getExtraText().indexOf(getPeripheralIsAlreadyUsedStr()) <= 0)
                        )                                                       &&
                        (1 + getExtraText().indexOf("\" is already used by the component ") <= 0
                        )
                        ) {
                        final String S = getPeripheralIsAlreadyUsedStr() + checkValue_getConflictBeanDescr(options, value);
                        validationIssues.add(new ValueValidationIssue(S));
                    }
                }
            }
            else if (( Hw_Items.pfNOT_ALLOCATED_MASK & FPrphState)!= 0) {
                final TInspItem tmpII = targetCpu.getResOwnerItem(value);
                if (tmpII != null) {
                    final String Str_Beg = getPeripheralIsAlreadyUsedStr();
                    final String Str_End = checkValue_getConflictBeanDescr(options, value);

                    final String S = Str_Beg + Str_End;
                    validationIssues.add(new ValueValidationIssue(S));
                }
            }
            if (FFather != null) {
                if (!checkFather(value)) {
                    validationIssues.add(new ValueValidationIssue(Utils_Text.firstLetterCapital(getPeripheralName()) + " \"" + value +"\" is not part of \"" +
                                    FFather.getSelPeripheral() + "\""));
                }
            }
            
            // With caching on, "does not support required hardware interface" means the value is
            // missing from the cached candidate list. With caching off only the special register
            // rules are checked, and debug builds add an internal tag.
            if(FTrueGetItemsCacheAble){
                StrList = true_getItems_Cached(null);
                try{
                    if (StrList.indexOf(value) < 0) {
                        final String S = Utils_Text.firstLetterCapital(getPeripheralName()) + " \"" + value + "\" does not support required hardware interface";
                        validationIssues.add(new ValueValidationIssue(S));
                      
                    }
                }
                finally {
                    StrList.Destroy();
                }
            }
            else{
                if (!complySpecRegs(value, getRequiredSpecRegistersUppercase(), getForbiddenSpecialRegistersUppercase())) {
                    if(PEDebug.isFSLdebug()){
                        validationIssues.add(new ValueValidationIssue(Utils_Text.firstLetterCapital(getPeripheralName()) + " \"" + value + "\" does not support required hardware interface " + 
                            "{{INTERNAL}} " + "[SPEC.REG]"));
            
                    }
                    else{
                        validationIssues.add(new ValueValidationIssue(Utils_Text.firstLetterCapital(getPeripheralName()) + " \"" + value + "\" does not support required hardware interface"));                    
                    }
                }
            }
        }
        else {
            // Empty or unknown value: the candidate list is built only for a full check on an
            // enabled processor. The light check therefore always reaches the branch with no
            // candidates and adds an error, so isValueOK("") is false whenever this branch is
            // reached.
            if (((options & ValueValidationIssue.OPTION_IS_VALUE_OK_MASK) == 0) && targetCpu.getCompEnabled()) {
                StrList = true_getItems_Cached(null);
            }
            else {
                StrList = new TStringList();
            }
            try {
                if (StrList.count() > 0) {
                    // Candidates exist but the value is empty or unknown; unknown names are not
                    // reported for TCfpiItem instances.
                    if (value.length() == 0) {
                        validationIssues.add(new ValueValidationIssue("Unassigned peripheral"));
                    }
                    else if (!(this instanceof TCfpiItem)) {
                        validationIssues.add(new ValueValidationIssue("Unknown " + getPeripheralName() + " name: " + value));
                    }
                }
                else {
                    TCompnt ownerCompnt = getOwnerComponent();
                    // No candidates: if the owner is a processor other than the target, the
                    // disabled-processor message is used; otherwise the message says the target
                    // has no peripheral of this type.
                    if( (ownerCompnt == null) || !(ownerCompnt instanceof TCpu) || (targetCpu == (TCpu)ownerCompnt))
                    {
                        if(value.length() == 0){
                            validationIssues.add(new ValueValidationIssue("Target processor does not contain " + Utils.convertForMidSentence(getPeripheralName()) + " of this type"));
                        }
                        else{
                            validationIssues.add(new ValueValidationIssue("Unknown peripheral; Target processor does not contain " + Utils.convertForMidSentence(getPeripheralName()) + " of this type"));                    
                        }
                    }
                    else {
                       validationIssues.add(new ValueValidationIssue(Messgs.getMsg(Messgs.TMsgId.msginspCPU_IS_DISABLED)));
                    }
                }
            }
            finally {
                StrList.Destroy();
            }
        }
    }
    
    public boolean isValueOK(String value){
        // Light check: the option mask skips list building and conflict descriptions, and the lock
        // makes the "already used" tests independent of the current extra text. True when no issue
        // has ERROR severity.
        FErrorLock++;
        Collection<ValueValidationIssue> validationIssues = new ArrayList<ValueValidationIssue>();
        
        try{
            checkValue(ValueValidationIssue.OPTION_IS_VALUE_OK_MASK, value, validationIssues);
        }
        finally{
            FErrorLock--;
        }
        return !(ValueValidationIssue.containsError(validationIssues));
    }
    
    public boolean isValueError(String WhichFSLvalue)
    { 
        FErrorLock++;
        Collection<ValueValidationIssue> validationIssues = new ArrayList<ValueValidationIssue>();
        
        try{
            checkValue(0, WhichFSLvalue, validationIssues);
        }
        finally{
            FErrorLock--;
        }

        return ValueValidationIssue.containsError(validationIssues);
    }

    @Override
    public void check()
    {
        Collection<ValueValidationIssue> validationIssues = null;
        boolean anyError = false;
        ValueValidationIssue warningIssue = null;
        ValueValidationIssue okIssue = null;
        
        super.check();


        if(!FCPUDB_Error.isEmpty()){
            addError(FCPUDB_Error);
        }

        validationIssues = new ArrayList<ValueValidationIssue>();        
        checkValue(0, getText( ), validationIssues);
        for(ValueValidationIssue curValidationIssue : validationIssues){
            switch(curValidationIssue.getSeverity()){
                case ERROR:
                    addError(curValidationIssue.getMessage());
                    anyError = true;
                    break;
                case WARNING_HINT:
                    warningIssue = curValidationIssue;
                    break;
                    
                case OK_DETAIL:
                    okIssue = curValidationIssue;
                    break;
                    
                default:
                    assert (false);
            }
        }
        
        if(anyError){
            set_Error(true);
        }
        else if(warningIssue != null){
            setWarning(warningIssue.getMessage());
        }
        else if(okIssue != null){
            setExtraTextOK(okIssue.getMessage());
        }
        else {
            if(!getErrorText()){
                updateExtraTextOK();
            }
        }
    }

    @Override
    public void itemChanged(TInspItem item)
    {
        TCpu targetCpu;

        targetCpu = getTargetProcessor();
        
        super.itemChanged(item);
        
        if (item == null) {
            clearGetItemsCache();

            updateSharingScndSign();

            if ((targetCpu != null) && isSharedPeripheralMode()) {
                targetCpu.sharedPeripheralItem(this, isSharedPeripheralMode());
            }

        }

        if(getControlledProperty() == null){
            // With a non-speed item, no allocation request, no processor or an unknown value,
            // reconnection is tried only for a father change or a change of this item; a father
            // change always leads to a re-check.
            if (item != null && !(item instanceof TSpeedItem) || !getAllocate() || (targetCpu == null) || 
                !targetCpu.existRes(getText())) 
            {
                if (((FFather != null) && (item == FFather)) || (item == null)) {
                    if (checkReConnect()) {
                        checkIt_Ex();
                    }
                    else if (item != null) {
                        checkIt_Ex();
                    }
                }
            }
            else {
                // Otherwise, after a possible reconnection, allocation is brought in line with the
                // enabled state. Enabled and not allocated gives XOR true and leads to do_alloc;
                // disabled and allocated leads to do_dealloc.
                boolean is_Enabled = isFullyEnabled();

                checkReConnect();
                
                if (is_Enabled ^ getAllocated()) {
                    if (getAllocated()) {
                        do_dealloc(false);
                    }
                    else {
                        do_alloc(false);
                    }
                }
            }
            
            if(item == null){
                updateExtraTextOK();
            }
        }

        // Runs last so the controlled property sees the state after reconnection and reallocation.
        updateValueInControlledProperty();
        
    }


    protected void updateEnabledExtraTextOK(){

        final TPrphItem controlledProperty = getControlledProperty();        
        if (controlledProperty != null){
            if(!controlledProperty.containsAnyError(false))
            {
                setExtraAndDetailTextOK(controlledProperty.getUI_DetailText(), controlledProperty.getExtraText());
            }
            return;
        }
        else{
            TCpu targetCpu = getTargetProcessor();        
            String selPeripheral = getSelPeripheral();
            if(targetCpu != null){
                // Shows the processor's default name for the selection, with a detail text only
                // when it differs. Example: selection "X" with default "Y" gives "Y" and "Y";
                // equal names give an empty detail.
                String defaultName = targetCpu.getDefaultName(selPeripheral);
                setExtraAndDetailTextOK(defaultName, defaultName.equals(selPeripheral) ? "" : defaultName);
            }
            else
            {
                setExtraAndDetailTextOK(selPeripheral, "");
            }
        }
    }
    
    protected final void updateExtraTextOK(){
        // A disabled item tells whether its component or only the property is disabled.
        if(!isFullyEnabled()){
            TCompnt compnt = getOwnerComponent();
            if(compnt != null && !compnt.getCompEnabled()){
                setExtraTextOK("Component is disabled");
            }
            else
            {
                setExtraTextOK("Property is disabled");
            }
        }
        else{
            updateEnabledExtraTextOK();
        }
    }
    
    @Override
    public void clear_Error(){
        // Clearing an error restores the normal OK text instead of leaving the old error text.
        super.clear_Error();
        updateExtraTextOK();
    }
    
    public void addError(@NonNull final String errorMessage){
        // Adds an error to the extra text. When already in error with text, it appends after ", "
        // unless the text already contains the message. Example: "A" then "B" gives "A, B"; adding
        // "A" again changes nothing. Otherwise the text is replaced.
        if(get_Error() && (getExtraText().length() != 0) ){
            if(!(1 + getExtraText().indexOf(errorMessage) > 0)){
                setExtraText(getExtraText() + ", " + errorMessage);
            }
        }
        else
        {
            setExtraText(errorMessage);
        }
    }
    
    
    @Override
    public void loadItem(TAbstractStorage Strg)
    {
        final String allocateStr;
        boolean wasProjectAutoTesting = FList.PE_Sts.AutoTest_TestRunning;

        super.loadItem(Strg);

        allocateStr =  Strg.loadString("Allocate", PEtypes.convertBoolToYesNo(getAllocate()));

        // "NEVER" in any case clears the request and sets the never-allocate bit. "Y", "YES",
        // "TRUE" and "1" request allocation; any other text clears the request.
        if (allocateStr.equalsIgnoreCase("NEVER")) {
          setAllocate(false);
          FPrphState = FPrphState | Hw_Items.pfNOT_ALLOCATED_MASK;
        }
        else if(     allocateStr.equalsIgnoreCase("Y") ||
                 allocateStr.equalsIgnoreCase("YES") ||
                 allocateStr.equalsIgnoreCase("TRUE") || 
                 "1".equals(allocateStr)){
            setAllocate(true);
        }
        else {
            setAllocate(false);
        }

        setSupportedPeripheral_EvenNotAllocated(Strg.loadBoolean("SupportedPeripheral_EvenNotAllocated", getSupportedPeripheral_EvenNotAllocated()));


        setAllowSharing(Strg.loadBoolean("AllowSharing", getAllowSharing()));        
        setPrphRequired(Strg.loadBoolean("PrphRequired", getPrphRequired()));        

        
        // Test running is switched off so the default passed to string2enum is read from the
        // stored auto-set bits, not derived from the test mode; the flag is restored right after.
        FList.PE_Sts.AutoTest_TestRunning = false;
        setAutoSet(Utils_Text.string2enum(Strg.loadCorrectString("AutoSet", ""), Hw_Items.AUTOSET_2_IDSTR, getAutoSet()));
        FList.PE_Sts.AutoTest_TestRunning = wasProjectAutoTesting;

        // Reloaded lists invalidate the uppercase caches.
        Strg.loadText("SpecRegsRequired", FSpecRegsRequired);
        this.requiredSpecialRegistersUppercase = SPECIAL_REGISTERS_NULL_SOFT_REFERENCE;
        Strg.loadText("SpecRegsForbidden", FSpecRegsForbidden);
        this.forbiddenSpecialRegistersUppercase = SPECIAL_REGISTERS_NULL_SOFT_REFERENCE;
        
        setSetBeanName(Strg.loadBoolean("SetBeanName", getSetBeanName()));
        
        setControlledPropertySymbol(Strg.loadString(ITEMDEF_CONTROLLED_PROPERTY_SYMBOL, getControlledPropertySymbol()));
    }

    @Override
    public void saveItem(TAbstractStorage Strg, int Part)
    {
        super.saveItem(Strg, Part);
        if (!getAllocate() && ((FPrphState & Hw_Items.pfNOT_ALLOCATED_MASK) != 0)) {
            Strg.saveString("Allocate", "Never");
        }
        else {
            Strg.saveBoolean("Allocate", getAllocate());
        }

        // These flags are written only when set, and loadItem falls back to the current value when
        // they are absent.
        if(getSupportedPeripheral_EvenNotAllocated()){
            Strg.saveBoolean("SupportedPeripheral_EvenNotAllocated", getSupportedPeripheral_EvenNotAllocated());
        }
        Strg.saveBoolean("AllowSharing", getAllowSharing());

        if(getPrphRequired()){
            Strg.saveBoolean("PrphRequired", getPrphRequired());
        }
        
        // AutoSet is saved as the identifier string indexed by the enum ordinal, the same table
        // loadItem uses to read it back.
        Strg.saveString("AutoSet", Hw_Items.AUTOSET_2_IDSTR[getAutoSet().ordinal()].toString());

        if (FSpecRegsRequired.count() > 0) {
            Strg.saveText("SpecRegsRequired", FSpecRegsRequired);
        }
        if (FSpecRegsForbidden.count() > 0) {
            Strg.saveText("SpecRegsForbidden", FSpecRegsForbidden);
        }
        if(getSetBeanName()){
            Strg.saveBoolean("SetBeanName", getSetBeanName());
        }
        
        if(!getControlledPropertySymbol().isEmpty()){
            Strg.saveString(ITEMDEF_CONTROLLED_PROPERTY_SYMBOL, getControlledPropertySymbol());
        }
    }

    @Override
    public void loadLinks(TAbstractStorage Strg)
    {
        super.loadLinks(Strg);
        FFather = (TPrphItem) loadLink(Strg, "FthrLink", FFather);
        setControlledComponentReference(loadLink(Strg, ITEMDEF_CONTROLLED_COMPONENT_REFERENCE, getControlledComponentReference()));
    }

    @Override
    public void saveLinks(TAbstractStorage Strg)
    {
        super.saveLinks(Strg);
        saveLink(Strg, "FthrLink", FFather);
        if(getControlledComponentReference() != null){
            saveLink(Strg, ITEMDEF_CONTROLLED_COMPONENT_REFERENCE, getControlledComponentReference());
        }
        
    }
    
    @Override
    public void loadState(TAbstractStorage strg, int options){
        String wasValue = getText();
        
        super.loadState(strg, options);

        // Captured after the base state load but before the sharing mode changes, because
        // getAllocate depends on the shared bit.
        boolean wasAllocate = getAllocate();
        
        // "Set_SharedPrphMode" goes through the setter, with its support check and reallocation.
        // The older "SharedPrphMode" key sets the bit directly and only re-registers with the
        // processor.
        if(strg.isCorrectName("Set_SharedPrphMode")){
            setSharedPeripheralMode(strg.loadBoolean("Set_SharedPrphMode", isSharedPeripheralMode()));
        }
        else {
            if(strg.loadBoolean("SharedPrphMode", getSharedPeripheralMode())){
                FPrphState |= Hw_Items.pfSHARED_MASK;
                TCpu processor = getTargetProcessor();
                if(processor != null){
                    processor.sharedPeripheralItem(this, isSharedPeripheralMode());
                }
            }
            else{
                FPrphState &= ~Hw_Items.pfSHARED_MASK;
            }
        }
        
        // Turning shared mode on makes getAllocate false, which releases the peripheral; turning
        // it off allocates again.
        if(getAllocate() != wasAllocate){
            if(wasAllocate){
                if(getAllocated()){
                    do_dealloc(false);
                }
            }
            else {
                if(!getAllocated()){
                    do_alloc(false);
                }
            }
        }

        updateSharingScndSign();
        
        // A read-only item that never auto-sets keeps its previous value when the processor's
        // active value for it differs from the loaded text.
        if(getItemReadOnly() && getReadOnly() && (getAutoSet() == Hw_Items.TAutoSet.as_NEVER)){
            TCpu targetCpu = getTargetProcessor();
            if((targetCpu != null) && !targetCpu.getActiveFromDefault(wasValue).equals(getText())){
                setText(wasValue);
            }
        }
        
    }
    
    @Override
    public void saveState(TAbstractStorage Strg, int options){
        super.saveState(Strg, options);
        
        if(getSharedPeripheralMode()){
            Strg.saveBoolean("SharedPrphMode", true);
        }
    }

    @Override
    public boolean getAllocate()
    {
        if (getControlledProperty() != null)
        {
            return false;
        }

        if(((Hw_Items.pfALLOCATE_MASK & FPrphState)!= 0) && !isSharedPeripheralMode() && !getDestroying()){
            return true;
        }
        else{
            return false;
        }
    }

    public void setAllocate(boolean Value)
    {
        if (Value != getAllocate()) {
            if (getAllocate()) {
                do_dealloc(false);
            }
            if (Value) {
                FPrphState = FPrphState | Hw_Items.pfALLOCATE_MASK;
            }
            else {
                FPrphState = FPrphState & ~ Hw_Items.pfALLOCATE_MASK;
            }

            if (getAllocate()) {
                do_alloc(false);
            }
        }
    }

    public boolean getSupportedPeripheral_EvenNotAllocated(){return (FPrphState & Hw_Items.pfSUPP_PRPH_EVEN_NOT_ALLOC_MASK) != 0;}
    
    public void setSupportedPeripheral_EvenNotAllocated(boolean Value) {
        if (Value) {
            FPrphState = FPrphState | Hw_Items.pfSUPP_PRPH_EVEN_NOT_ALLOC_MASK;
        }
        else {
            FPrphState = FPrphState & ~ Hw_Items.pfSUPP_PRPH_EVEN_NOT_ALLOC_MASK;
        }
    }

    /**
     * Raw allocated bit, meaning the value is registered with the processor.
     */
    public boolean getAllocated() {
        if((Hw_Items.pfALLOCATED_MASK & FPrphState)!= 0){
            return true;
        }
        else  {
            return false;
        }
    }

 
    /**
     * Flips only the flag and never touches the processor's registration; alloc and dealloc pair
     * it with useRes and unuseRes.
     */
    public void setAllocated(boolean Value)
    {
        if (Value) {
            FPrphState = FPrphState | Hw_Items.pfALLOCATED_MASK;
        }
        else {
            FPrphState = FPrphState & ~ Hw_Items.pfALLOCATED_MASK;
        }
    }

    public boolean is_Allocated() {
        return getAllocated();
    }

    /**
     * Raw request bit, without the conditions getAllocate adds.
     */
    public boolean is_Allocate(){
        if((Hw_Items.pfALLOCATE_MASK & FPrphState)!= 0){
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * The design-time sharing bit selects design-time sharing; otherwise sharing is run-time.
     */
    public Hw_Items.TSharingType getSharingType()
    {
        Hw_Items.TSharingType Result;
        if((Hw_Items.pfDESIGN_TIME_SHARING_MASK & FPrphState)!= 0){
            Result = Hw_Items.TSharingType.stDESIGN_TIME_SHARING;
        }
        else {
            Result = Hw_Items.TSharingType.stRUN_TIME_SHARING;
        }
        return Result;
    }

    public void setSharingType(Hw_Items.TSharingType Value)
    {
        if(Value == Hw_Items.TSharingType.stRUN_TIME_SHARING){
            FPrphState = FPrphState & ~Hw_Items.pfDESIGN_TIME_SHARING_MASK;
        }
        else{
            FPrphState = FPrphState | Hw_Items.pfDESIGN_TIME_SHARING_MASK;
        }
        updateSharingScndSign();
    }

    public Hw_Items.TAutoSet getAutoSet()
    {
        TPE_Sts peSts = getPE_Sts();
        
        if ((peSts != null) && (peSts.AutoTest_TestRunning)) {
            if((FPrphState & 0x1c0) == 0x100){
                return Hw_Items.TAutoSet.as_NEVER;
            }
            else if ((getItemTestModeMask() & 0x30) != 0) {
                return Hw_Items.TAutoSet.as_ONE_OK;
            }
            else {
                return Hw_Items.TAutoSet.as_NONE;
            }
        }
        else
        {
            if((Hw_Items.pfAUTO_SET_ONE_MASK & FPrphState)!= 0){
                return Hw_Items.TAutoSet.as_ONE_OK;
            }
            else if((Hw_Items.pfAUTO_SET_MASK & FPrphState)!= 0){
                return Hw_Items.TAutoSet.as_AUTOSET;
            }
            else if((Hw_Items.pfAUTO_SET_NEVER_MASK & FPrphState)!= 0){
                return Hw_Items.TAutoSet.as_NEVER;
            }
            else {
                return Hw_Items.TAutoSet.as_NONE;
            }
        }
    }

    public void setAutoSet(Hw_Items.TAutoSet Value)
    {
        // Clears all three auto-set bits (0x40 | 0x80 | 0x100) so at most one is set; as_NONE
        // leaves them all clear.
        FPrphState = FPrphState & ~0x1c0;

        switch (Value) {
            case as_AUTOSET:
                FPrphState = FPrphState | Hw_Items.pfAUTO_SET_MASK;
                break;
            case as_ONE_OK:
                FPrphState = FPrphState | Hw_Items.pfAUTO_SET_ONE_MASK;
                break;
            case as_NEVER:
                FPrphState = FPrphState | Hw_Items.pfAUTO_SET_NEVER_MASK;
                break;
            default:
                break;
        }
    }
    
    public boolean getPrphRequired(){
        if((Hw_Items.pfREQUIRED_MASK & FPrphState)!= 0){
            return true;
        }
        else {
            return false;
        }
    }
    
    public void setPrphRequired(boolean Value)
    {
        if(Value){
            FPrphState = FPrphState | Hw_Items.pfREQUIRED_MASK;
        }
        else {
            FPrphState = FPrphState & ~Hw_Items.pfREQUIRED_MASK;
        }
    }
    
    public boolean getSetBeanName(){
        if((Hw_Items.pfSET_COMPONENT_NAME_MASK & FPrphState)!= 0){
            return true;
        }
        else {
            return false;
        }
    }
    
    public void setSetBeanName(boolean Value){
        if(Value){
            FPrphState = FPrphState | Hw_Items.pfSET_COMPONENT_NAME_MASK;
        }
        else {
            FPrphState = FPrphState & ~Hw_Items.pfSET_COMPONENT_NAME_MASK;
        }
    }
    
    public boolean getAllowSharing(){
        if((Hw_Items.pfALLOW_SHARING_MASK & FPrphState)!= 0){
            return true;
        }
        else {
            return false;
        }
    }

    public void setAllowSharing(boolean Value){
        // Sharing permission affects the editor icon flags, so they are refreshed.
        if(Value){
            FPrphState = FPrphState | Hw_Items.pfALLOW_SHARING_MASK;
        }
        else {
            FPrphState = FPrphState & ~Hw_Items.pfALLOW_SHARING_MASK;
        }
        
        updateSharingScndSign();
    }

    public boolean getChgSelectableSharing(){
        if((Hw_Items.pfCHG_SELECTABLE_SHARING_MASK & FPrphState)!= 0){
            return true;
        }
        else {
            return false;
        }
    }
    
    public void setChgSelectableSharing(boolean Value){
        // Re-registers this item's effective shared mode with the processor and refreshes the icon
        // flags, since selectable sharing feeds isPeripheralSharingSupported.
        TCpu targetCpu = getTargetProcessor();
        
        if(Value){
            FPrphState = FPrphState | Hw_Items.pfCHG_SELECTABLE_SHARING_MASK;
        }
        else {
            FPrphState = FPrphState & ~Hw_Items.pfCHG_SELECTABLE_SHARING_MASK;
        }

        if(targetCpu != null){
            targetCpu.sharedPeripheralItem(this, isSharedPeripheralMode());
        }
        updateSharingScndSign();
    }
    
    /**
     * Context of a sharing query, which isPeripheralSharingSupported answers differently under
     * control.
     */
    enum SharingQueryMode{
        SHARING_IN_EDITOR,
        SHARING_IN_PARENT_EDITOR,
        SHARING_IN_THE_PROPERTY,
        SHARING_APPLIED_FROM_THE_PROPERTY
    }

    protected boolean isPeripheralSharingSupported(SharingQueryMode queryMode){
        // SHARING_IN_EDITOR is refused while a required value imposes the sharing mode, so the
        // user cannot toggle it then.
        assert (queryMode != null);
        
        if((queryMode == SharingQueryMode.SHARING_IN_EDITOR)&&
           appliedRequiredValueForSharing)
        {
            return false;
        }
        
        final TPrphItem controlledProperty = getControlledProperty();
        if (controlledProperty != null)
        {
            // Under control this item's own mode never takes effect (APPLIED is false). The editor
            // asks the controlled property as a parent editor, so that property's own lock does
            // not hide the option; the other modes are passed through.
            switch(queryMode){
                case SHARING_APPLIED_FROM_THE_PROPERTY:
                    return false;

                case SHARING_IN_EDITOR:
                    return controlledProperty.isPeripheralSharingSupported(SharingQueryMode.SHARING_IN_PARENT_EDITOR);
                case SHARING_IN_THE_PROPERTY:
                case SHARING_IN_PARENT_EDITOR:
                    return controlledProperty.isPeripheralSharingSupported(queryMode);
                
                default:
                    assert(false);
            }
            return controlledProperty.isPeripheralSharingSupported(queryMode);
        }
        
        final TCpu targetCpu = getTargetProcessor();
        if (targetCpu == null)
        {
            return false;
        }

        // Answer by the processor's pin sharing type: 0 refuses, 1 and 2 follow AllowSharing, 4
        // and 8 follow the selectable-sharing flag. For 4 and 8 the result is false if the current
        // value's "PE_SPEC_SHAREABLE_PRPH" special register contains "#".
        switch (targetCpu.getAllowPinSharingType()) {
            case 0:
                return false;
                
            case 1:
            case 2:
                return getAllowSharing();
                
            case 4:
            case 8:
                boolean Result = getChgSelectableSharing();
                if (Result) {
                    String specRegContent = targetCpu.getSpecialRegisterByFunction(getText(), "PE_SPEC_SHAREABLE_PRPH", false);
                    if("#".equals(specRegContent)){
                        Result = false;                      
                    }
                }
                return Result;
            default:
                assert(false);
        }
        return false;
    }

    public boolean is_AllowSharing()
    {
        return isPeripheralSharingSupported(SharingQueryMode.SHARING_IN_EDITOR);
    }



    protected short getSharingScndSignFlags(){
        
        final TPrphItem controlledProperty = getControlledProperty();
        if(controlledProperty != null){
            return controlledProperty.getSharingScndSignFlags();
        }
            
        if (!is_AllowSharing())
        {
            short Result = 63;
            return Result;
        }

        int Result;
        final TCpu targetCpu;
        targetCpu = getTargetProcessor();
        if ((targetCpu != null) && ((Hw_Items.pfSHARED_MASK & FPrphState)!= 0)) {
            if ((targetCpu.getAllowPinSharingType() == 2) && (getSharingType() == Hw_Items.TSharingType.stDESIGN_TIME_SHARING)) {
                Result = 478;
            }
            else {
                Result = 479;
            }
        }
        else {
            Result = 221;
        }

        // Clears 0x80 during MCU init or in shared mode and sets it otherwise. Example: 479 &
        // 0x7f7f = 351, while 221 already contains 0x80 and stays 221.
        if (FList.PE_Sts.McuInit) {
            Result = Result & 0x7f7f;
        }
        else if((Hw_Items.pfSHARED_MASK & FPrphState)!= 0){
            Result = Result & 0x7f7f;
        }
        else
        {
            Result = Result | 0x80;
        }

        return (short) Result;
    }

    public void updateSharingScndSign(){
        // Stores the flags and repaints only when they change.
        short scndSignFlags = getSharingScndSignFlags();
        if(FEditScndFlags != scndSignFlags){
            FEditScndFlags = scndSignFlags;
            invalidate();
        }
    }
    
    /**
     * Raw shared bit; isSharedPeripheralMode adds the support and destroying conditions.
     */
    public boolean getSharedPeripheralMode(){
        if((Hw_Items.pfSHARED_MASK & FPrphState)!= 0){
            return true;
        }
        else {
            return false;
        }
    }
    
    public void setSharedPeripheralMode(boolean turnOn){
        // Ignored unless sharing is supported for the property itself. A controlled item
        // re-applies its value, which also passes the mode on. Otherwise the processor is told,
        // and the peripheral is released and allocated again; in shared mode getAllocate is false,
        // so do_alloc then does nothing.
        if(!isPeripheralSharingSupported(SharingQueryMode.SHARING_IN_THE_PROPERTY)){
            return;
        }
        
        TCpu targetCpu;
        if(turnOn){
            FPrphState |= Hw_Items.pfSHARED_MASK;
        }
        else {
            FPrphState &= ~Hw_Items.pfSHARED_MASK;
        }
        updateSharingScndSign();
        
        final TPrphItem controlledProperty = getControlledProperty();
        if (controlledProperty != null){
            applyValueToControlledProperty(controlledProperty);
        }
        else{
            targetCpu = getTargetProcessor();
            if(targetCpu != null){
                targetCpu.sharedPeripheralItem(this, isSharedPeripheralMode());
            }
            do_dealloc(false);
            do_alloc(false);
            checkIt_Ex();
        }
    }

    
    protected void setRequiredValueForSharing(boolean turnOn){
        // Saves the mode from before the first imposed value only, so repeated requirements keep
        // the original mode for restoring.
        if(!appliedRequiredValueForSharing){
            sharingTurnedOnBeforeRequiredValue = getSharedPeripheralMode();
        }
        
        setSharedPeripheralMode(turnOn);
        
        appliedRequiredValueForSharing = true;
    }
    
    @Override
    public Insp.TReqValResult removeRequiredValue(long ownerCompNumb, boolean is3rdPartyRequired, StringBuffer errMsg){
        // When the last required value is removed, the sharing mode saved before it is restored
        // and the lock is lifted.
        Insp.TReqValResult result = super.removeRequiredValue(ownerCompNumb, is3rdPartyRequired, errMsg);

        if(result == Insp.TReqValResult.rvrLAST_DELETED && appliedRequiredValueForSharing){
            setSharedPeripheralMode(sharingTurnedOnBeforeRequiredValue);
            
            appliedRequiredValueForSharing = false;
        }
        
        return result;        
    }
    
    public boolean isSharedPeripheralMode(){
        // Effective shared mode: bit set, not destroying and supported from the property's side,
        // which is never the case under control.
        if(!getDestroying() && getSharedPeripheralMode() && isPeripheralSharingSupported(SharingQueryMode.SHARING_APPLIED_FROM_THE_PROPERTY)){
            return true;
        }
        else{
            return false;
        }
    }


    protected boolean do_checkReConnect(){
        // If this item's value is required by a TPrphItem controlling it, that controller decides
        // on reconnection; any other owner of a required value blocks reconnection. Otherwise the
        // item reconnects itself when enabled and reConnect allows it.
        TInspItem controlledOwner = getOwnerItemForRequiredValue();
        if(controlledOwner != null){
            if((controlledOwner instanceof TPrphItem) && (((TPrphItem)controlledOwner).getControlledProperty() == this)){
                return ((TPrphItem)controlledOwner).do_checkReConnect();
            }
            return false;
        }
        else if(isFullyEnabled() && 
                reConnect())
        {
            do_reconnect();
            return true;
        }
        else {
            return false;
        }
    }
    
    public boolean checkReConnect()
    {
        if (getControlledProperty() != null)
        {
            return false;
        }
        return do_checkReConnect();
    }
    
    
    
    boolean reConnect()
    {
        TPE_Sts peSts = getPE_Sts();
        Hw_Items.TAutoSet autoSetMode = getAutoSet();
        
        if ((peSts == null)           ||
            peSts.BeanStateLoading      ||
            (peSts.Project == null)   ||
            peSts.Project.isAutomaticPeripheralReconnectionDisabled_IncludingReadOnlyProperties() ||
            getEditing()               ||
            isValueRequired()           ||
            (autoSetMode == Hw_Items.TAutoSet.as_NEVER)         ||
            !isFullyEnabled()
            ) {
            return false;
        }
        else
        {
            // Read-only items always reconnect. Others reconnect only with a non-NONE mode and a
            // value failing isValueOK, unless a visible ONE_OK item falls under the project's
            // non-read-only restriction or the owner component is disabled.
            if (getItemReadOnly())
            {
                return true;
            }
            else if ((autoSetMode != Hw_Items.TAutoSet.as_NONE ) && !isValueOK(getText())) {
                if ((autoSetMode == Hw_Items.TAutoSet.as_ONE_OK) && are_Visible() && (peSts.Project != null) &&
                    peSts.Project.isAutomaticPeripheralReconnectionDisabled_ExcludingReadOnlyProperties()) {
                    return false;
                }
                TCompnt ownerCompnt = getOwnerComponent();
                if ((ownerCompnt != null) && !ownerCompnt.getCompEnabled()) {
                    return false;
                }
                return true;
            }
            else {
                return false;
            }
        }
    }
    
        

    
    protected void do_reconnect(){
        // Re-entrant calls only set the delayed bit and return; the running call then makes one
        // more pass, so there are at most two passes.
        if ((Hw_Items.pfRECONNECTING_MASK & FPrphState)!= 0)
        {
            FPrphState |= Hw_Items.pfRECONNECTING_DSBLD_MASK;
            return;
        }
        else
        {
            boolean EvenUsed = false;
            for (int TryCnt = 0;TryCnt <= 1; TryCnt++) {
                FPrphState = ((FPrphState & ~ Hw_Items.pfRECONNECTING_DSBLD_MASK)| Hw_Items.pfRECONNECTING_MASK);
                try {
                    // On this path EvenUsed is true, so used peripherals may be picked; read-only
                    // items outside NEVER and AUTOSET do the same, and everything else goes
                    // through do_autoconnect.
                    if (getAutoSet() == Hw_Items.TAutoSet.as_ONE_OK) {
                        EvenUsed = !getAllocate() || (getAutoSet() == Hw_Items.TAutoSet.as_ONE_OK);
                        do_autoconnectOne(EvenUsed);
                    }
                    else if (getItemReadOnly() && !(getAutoSet() == Hw_Items.TAutoSet.as_NEVER) && !(getAutoSet() == Hw_Items.TAutoSet.as_AUTOSET))
                    {
                        EvenUsed = true;
                        do_autoconnectOne(EvenUsed);
                    }
                    else {
                        do_autoconnect(null, false);
                    }
                }
                finally {
                    FPrphState = (FPrphState & ~ Hw_Items.pfRECONNECTING_MASK);
                }
                if ((FPrphState & Hw_Items.pfRECONNECTING_DSBLD_MASK) == 0){
                    break;
                }
            }
        }
    }

    public PEtypes.TAutoConnectResult do_autoconnect(TStringList ResList, boolean SetEvenBad)
    {

        int Ind;
        int tmpArrayMask = 0;

        TStringList Items;
        String newTextStr;

        int resListInd = 0;
        int  onlyOneNonError;

        TCompnt ownerC;
        TImgIndxsArr imageIndexes;

        onlyOneNonError = -1;
        newTextStr = "";
        tmpArrayMask = 0;
        imageIndexes = new TImgIndxsArr(0);
        Items = getItems(imageIndexes);
        try {
            Ind = 0;
            for (; Ind < Items.count(); Ind++) {
                if (ResList != null) {
                    resListInd = ResList.indexOf(Items.get(Ind));
                    if (resListInd < 0) {
                        continue;
                    }
                }
                else {
                    resListInd = -1;
                }

                if(imageIndexes.getImageIndex(Ind) == 0){
                    break;
                }

                // Counts error-free entries whose image index is neither 0 nor 1: onlyOneNonError
                // holds the index when there is exactly one, and -2 when there are several.
                if (imageIndexes.getImageIndex(Ind) != 1) {
                    tmpArrayMask = imageIndexes.getImageIndex(Ind) & Cnfgrtns.IMAGEINDEX_ERRORFLAG;
                    if(tmpArrayMask == 0){
                        if (onlyOneNonError == -1) {
                            onlyOneNonError = Ind;
                        }
                        else {
                            onlyOneNonError = -2;
                        }
                    }
                }

                tmpArrayMask = imageIndexes.getImageIndex(Ind) & Cnfgrtns.IMAGEINDEX_ERRORFLAG;
                // With SetEvenBad, an entry in ResList that has image index 1 or the error flag
                // also ends the scan and is chosen.
                if (SetEvenBad && 
                    ((imageIndexes.getImageIndex(Ind) == 1 ) || ( tmpArrayMask != 0 )) && 
                    (resListInd >= 0) )
                    {
                    break;
                }
            }

            // Choice order: the entry that stopped the scan; under AUTOSET the single error-free
            // used entry; the only entry; an empty value with SetEvenBad; otherwise the current
            // text. Example: [A with error flag, B with 0] stops at B.
            if (Ind < Items.count()) {
                newTextStr = Items.get(Ind);
            }
            else if (Items.count() > 0 && (getAutoSet() == Hw_Items.TAutoSet.as_AUTOSET) && onlyOneNonError >= 0)
            {
                newTextStr = Items.get(onlyOneNonError);
            }
            else if (Items.count() == 1) {
                newTextStr = Items.get(0);
            }
            else if (SetEvenBad) {
                if (Items.count() != 1) {
                    newTextStr = "";
                }
                else if (getAutoSet() == Hw_Items.TAutoSet.as_AUTOSET) {
                    newTextStr = Items.get(0);
                }
                else {
                    newTextStr = getText();
                }
            }
            else {
                newTextStr = getText();
            }

            if (!newTextStr.equals(getText())) {
                final TInspItem initPrphItm;
                TCpu        activeProcessor = null;

                ownerC = getOwnerComponent();
                initPrphItm = (ownerC == null) ? null : ownerC.getInitCompPeripheralItem();
                // When this is the owner's init peripheral item, the change runs inside a
                // property-model transaction that is finalized in finally.
                if (initPrphItm == this) {
                    activeProcessor = getTargetProcessor();
                    if(activeProcessor != null && activeProcessor.isPropertyModelInitialized()){
                        activeProcessor.startPropertyModelTransaction(false);
                    }
                }
                try {
                    setText(newTextStr);
                }
                finally {
                    if (initPrphItm == this) {
                        if(activeProcessor != null && activeProcessor.isPropertyModelInitialized()){
                            activeProcessor.finalizePropertyModelTransaction();
                        }
                    }
                }
                // Returns ERROR when the resulting text is empty, SET otherwise, and NONE when
                // nothing changed.
                if (getText().length() == 0) {
                    return PEtypes.TAutoConnectResult.acrERROR;
                }
                else {
                    return PEtypes.TAutoConnectResult.acrSET;
                }
            }
            else
            {
                return PEtypes.TAutoConnectResult.acrNONE;
            }
        }
        finally {
            if(Items != null){
                Items.Destroy();
            }
        }
    }

    
    public PEtypes.TAutoConnectResult do_reautoconnect(TStringList ResList)
    {
        PEtypes.TAutoConnectResult Result;
        TStringList Fam, Ownrs;
        int OwInd;
        String OrigText, TryRes;

        TCpu mainCpu;
        int Ikon;
        TCompPred bean, Ow;
        Fam = null;
        Ownrs = null;
        OwInd = 0;
        OrigText = "";
        TryRes = "";
        mainCpu = getTargetProcessor();
        Ikon = 0;
        bean = getOwnerComponent();
        Ow = null;
        Result = PEtypes.TAutoConnectResult.acrERROR;
        boolean AnyValue = false;
        
        assert(bean != null);
        
        OrigText = getText();
        
        TStringList Items = getItems(null);
        try {
            int Ind = 0;
            for (; Ind < Items.count(); Ind++) {
                TryRes = Items.get(Ind);
                if ((ResList == null) ||
                        (ResList.indexOf(TryRes) >= 0)) {
                    if ((mainCpu != null) && getAllocate()) {
                        SYSTEM_PLONGINT ikonRef = new SYSTEM_PLONGINT(Ikon);
                        Ow = mainCpu.getResOwnerComp(TryRes, ikonRef);
                        Ikon = ikonRef.val;
                        if (!((Ow == null) || (Ow == bean))) {
                            continue;
                        }
                        else if ((Ow == null) && (Ikon == 6 )) {
                            OwInd = 0;
                            Fam = mainCpu.getFamily(TryRes);
                            Ownrs = bean.peSts.Project.findFamilyOwners(Fam, false);
                            try {
                                if ((Ownrs != null) && (Ownrs.count() > 0)) {
                                    // skip the value when any family member is owned by another component
                                    for (OwInd = Ownrs.count();OwInd > 0;) {
                                        OwInd--;
                                        if (Beans.getBeanFromItem((TInspItem) Ownrs.getObject(OwInd)) != bean) {
                                            // -10 marks "owned elsewhere" so the outer loop can
                                            // skip the value after the lists are destroyed in
                                            // finally.
                                            OwInd = -10;
                                            break;
                                        }
                                    }
                                }
                            }
                            finally {
                                if(Ownrs != null){
                                    Ownrs.Destroy();
                                }
                                if(Fam != null){
                                    Fam.Destroy();
                                }
                            }
                            if (OwInd == -10) {
                                continue;
                            }
                        }
                    }
                    AnyValue = true;
                    setText(TryRes);
                    // A failing candidate is cleared again, so after a fruitless scan the text is
                    // empty.
                    if (!isValueError(getText())) {
                        break;
                    }
                    else {
                        setText("");
                    }
                }
            }
            // A change that still ends in error restores the original text: ERROR if any candidate
            // was tried, NEVER if none could be. A clean change gives SET, and an unchanged clean
            // value gives NONE.
            if (!getText().equals(OrigText)) {
                if (get_Error()) {
                    if (AnyValue) {
                        Result = PEtypes.TAutoConnectResult.acrERROR;
                    }
                    else {
                        Result = PEtypes.TAutoConnectResult.acrNEVER;
                    }
                    setText(OrigText);
                }
                else {
                    Result = PEtypes.TAutoConnectResult.acrSET;
                }
            }
            else if (get_Error()) {
                if (AnyValue) {
                    Result = PEtypes.TAutoConnectResult.acrERROR;
                }
                else {
                    Result = PEtypes.TAutoConnectResult.acrNEVER;
                }
            }
            else {
                Result = PEtypes.TAutoConnectResult.acrNONE;
            }
        }
        finally {
            Items.Destroy();
        }
        
        return Result;
    }

    
    boolean canAutoSetUsedPeripheral(){
        // Peripherals used elsewhere may be auto-picked only by an item that does not request
        // allocation itself.
        return !getAllocate();
    }

    public void do_autoconnectOne(boolean evenUsed)
    {
        TStringList Items = null;
        TStringList resItems = null;
        int selIndexUnused;
        int setIndexUsed;
        boolean breakTheLoop;

        final TCpu       mainCpu;
        TInspItem resItm;
        TCompPred tmpComp;
        int tmpArrayMask = 0;

        setIndexUsed = -1;
        
        resItm = null;
        tmpComp = null;
        selIndexUnused = -1;

        mainCpu = getTargetProcessor();

        TImgIndxsArr imageIndexes = new TImgIndxsArr(0);
        try{
        Items = getItems(imageIndexes);

        breakTheLoop = false;

        int curInd = Items.count();
        // Scans from the end so index 0, where the "no requirement" entry sits, is seen last;
        // entries with the error flag are ignored.
        while((curInd-- > 0) && (! breakTheLoop))
        {
            tmpArrayMask = imageIndexes.getImageIndex(curInd) & Cnfgrtns.IMAGEINDEX_ERRORFLAG;
            if (tmpArrayMask == 0) {
                switch(imageIndexes.getImageIndex(curInd) & Cnfgrtns.IMAGEINDEX_MASK){
                    case 0:
                        // A second free entry makes the choice ambiguous (-2) and stops the scan.
                        // An exception is a "no requirement" entry at index 0, which replaces the
                        // earlier candidate when the peripheral is not required. Example: [NO_REQ,
                        // P] both free selects NO_REQ when not required and keeps P when required.
                        if(selIndexUnused != -1){
                            if( (curInd == 0) && 
                                    (Items.get(curInd).equals(TPortItem.AUTOMATIC_PIN_SELECTION_NO_REQ)))
                            {
                                if(!getPrphRequired()){
                                    selIndexUnused = 0;
                                }
                            }
                            else
                            {
                                selIndexUnused = -2;
                                breakTheLoop = true;
                            }
                        }
                        else if( (curInd == 0) && 
                                (Items.get(curInd).equals(TPortItem.AUTOMATIC_PIN_SELECTION_NO_REQ)) &&
                                getPrphRequired())
                        {
                            // a required peripheral cannot be satisfied by the "no requirement" value
                        }
                        else
                        {
                            selIndexUnused = curInd;
                        }
                        break;
                        
                    case 1:
                        break;
                        
                    default:
                        // Used entries count like free ones when canAutoSetUsedPeripheral allows
                        // it; otherwise a single used entry is remembered, and a second one stops
                        // the scan as ambiguous.
                        if(canAutoSetUsedPeripheral()){
                            if(selIndexUnused != -1){
                                selIndexUnused = -2;
                                breakTheLoop = true;
                            }
                            else
                            {
                                selIndexUnused = curInd;
                            }
                        }
                        else{
                            if (setIndexUsed != -2) {
                                if (setIndexUsed != -1) {
                                    setIndexUsed = -2;
                                    breakTheLoop = true;
                                }
                                else {
                                    setIndexUsed = curInd;
                                }
                            }
                        }
                        break;
                }
            }
        }

        // With no free candidate and evenUsed, the single used entry may be taken. When it is held
        // by this component with this component's image index and the user can edit, it is taken
        // only if the holding item is in error and cannot list that value itself.
        if ((selIndexUnused == -1) && evenUsed) {
            if (setIndexUsed >= 0) {
                assert(mainCpu != null);
                tmpComp = mainCpu.getResOwnerComp(Items.get(setIndexUsed), new SYSTEM_PLONGINT(0) );
                tmpArrayMask = imageIndexes.getImageIndex(setIndexUsed) & Cnfgrtns.IMAGEINDEX_MASK;
                if (user_CanEdit() &&
                        ((Hw_Items.pfAUTOCON_ONE_EVEN_ALLOCATED_MASK & FPrphState)== 0)  &&
                        (tmpArrayMask == Beans.getCompFromItem(this, FList.PE_Sts).getImageIndex()) &&
                        (tmpComp == this.getOwnerComponent())) {
                    resItm = mainCpu.getResOwnerItem(Items.get(setIndexUsed));
                    if ((resItm != null) && resItm.get_Error()) {
                        DelphiSystem.Assert(resItm instanceof TPrphItem, "TPrphItem.do_autoconnectOne: ResItm is TPrphItem");
                        resItems = ((TPrphItem)resItm).getItems(null);
                        try {
                            if (resItems.indexOf(
                                    Items.get(setIndexUsed)
                                    ) < 0) {
                                selIndexUnused = setIndexUsed;
                            }
                        }
                        finally {
                            resItems.Destroy();
                        }
                    }
                }
                else {
                    selIndexUnused = setIndexUsed;
                }
            }
            else if ((Items.count() == 1) && getReadOnly() && !isValueRequired() && getPrphRequired()){
                selIndexUnused = 0;
            }
        }

        if(selIndexUnused >= 0){
            setText( Items.get(selIndexUnused));
            // The item displaced from the taken peripheral is given a chance to reconnect.
            if (resItm != null) {
                ((TPrphItem)resItm).checkReConnect();
            }
        }
        else if (!user_CanEdit() && !isValueRequired()) {
            setText("");
        }
        }
        finally {
            if(Items != null){
                Items.Destroy();
            }
        }
    }

    @Override
    public PEtypes.TAutoConnectResult autoconnect(TStringList ResList, boolean SetEvenBad, boolean SetAnotherGoodFromList, boolean KeepReadOnly)
    {
        TStringList Itms = null;
        int Ind = 0;
        PEtypes.TAutoConnectResult Result = super.autoconnect(ResList, SetEvenBad, SetAnotherGoodFromList, KeepReadOnly);

        if (getItemReadOnly()) {
            return Result;
        }
        if (KeepReadOnly && getUserReadOnly() && !getItemReadOnly() && (getText().length() != 0)) {
            return Result;
        }

        // An erroneous value first gets do_autoconnect and, if still in error and not SetEvenBad,
        // do_reautoconnect.
        if (isValueError(getText())) {
            Result = do_autoconnect(ResList, SetEvenBad);
            if (!SetEvenBad && isValueError(getText())) {
                Result = do_reautoconnect(ResList);
            }
        }
        else if ((ResList != null) && SetAnotherGoodFromList && (ResList.indexOf(getText()) < 0)) {
            String wasText = getText();
            setText("");
            if (autoconnect(ResList, SetEvenBad, false, KeepReadOnly) != PEtypes.TAutoConnectResult.acrSET) {
                setText(wasText);
            }
            else if (!getText().contentEquals(wasText)) {
                Result = PEtypes.TAutoConnectResult.acrSET;
            }
        }
        else if (SetAnotherGoodFromList && user_CanEdit() && (ResList == null)) {
            // cycle from the current value to the next unused peripheral
            TImgIndxsArr imageIndexes = new TImgIndxsArr(0);
            Itms = getItems(imageIndexes);
            try {
                // Cycles forward from the current value, wrapping at the end, to the next entry
                // with image index 0. Example: [A free, B current, C used] moves to A; reaching
                // the current value again stops.
                Ind = Itms.indexOf(getText()) + 1;
                while (true) {
                    if (Ind == Itms.count()) {
                        Ind = 0;
                    }
                    String curItemStr = Itms.get(Ind);
                    if (curItemStr.contentEquals(getText())) {
                        break;
                    }
                    if (!getText().equals(curItemStr) && (imageIndexes.getImageIndex(Ind) == 0)) {
                        setText(Itms.get(Ind));
                        Result = PEtypes.TAutoConnectResult.acrSET;
                        break;
                    }
                    Ind++;
                }
            }
            finally {
                Itms.Destroy();
            }
        }
        return Result;
    }

    public Set<TAnyDevice.TCPUDevices> getPrphAccess()
    {
        TCpu mainCpu = getTargetProcessor();
        if (mainCpu == null) {
            return TAnyDevice.EMPTY_DEVICE;
        }
        return mainCpu.getResAttr(getSelPeripheral());
    }

    protected boolean correctAccess(Set<TAnyDevice.TCPUDevices> prphAccess)
    {
        return TAnyDevice.isIntersectEmpty(prphAccess, FNotAccess) &&
               (prphAccess.containsAll(FAccess) || (!FVariantAccess.isEmpty() && prphAccess.containsAll(FVariantAccess)));
    }

    @Override
    public String getInternHintForUI(boolean htmlFormat, int options){
        StringBuilder Result = new StringBuilder();
        TCpu targetCpu;
        TObjectList BeanLst;
        int Ind;
        TCompPred Bean;
        int ik;
        String newLine;
        String selPeripheral = getSelPeripheral();
        
        Result.setLength(0);
        targetCpu = getTargetProcessor();
        BeanLst = null;
        Ind = 0;
        Bean = null;
        ik = 0;

        Result.append(super.getInternHintForUI(htmlFormat, options));


        if(htmlFormat){
            newLine = "<BR/>";
        }
        else
        {
            newLine = "\r";
        }

        if (((options & 2) == 0) &&
            (targetCpu != null) &&
            targetCpu.existRes(selPeripheral)) {
            if (Result.length() != 0) {
                Result.append(newLine);
            }
            Result.append("Peripheral description: ");
            Result.append(getPeripheralHint(selPeripheral, newLine, targetCpu));

            // In shared mode the hint names the owning component; an allocated item lists the
            // other sharing components in reverse order, separated by commas.
            if (isSharedPeripheralMode())
            {
                SYSTEM_PLONGINT ikRef = new SYSTEM_PLONGINT(ik);
                Bean = targetCpu.getResOwnerComp(selPeripheral, ikRef);
                ik = ikRef.val;
                if (Bean != null) {
                    Result.append(newLine);
                    Result.append("Shared mode - peripheral is allocated and initialized by the component: ");
                    Result.append(Bean.getNodeNameWithType());
                }
            }
            else if(getAllocated()){
                BeanLst = targetCpu.getSharedPeripheralBeans(selPeripheral, null);
                try {
                    Ind = BeanLst.count();
                    if (Ind > 0) {
                        Result.append(newLine);
                        Result.append("Peripheral is shared by the following component(s): ");
                        do {
                            Ind--;
                            Result.append(((TCompnt)BeanLst.get(Ind)).getCompName());
                            if (Ind > 0) {
                                Result.append(", ");
                            }
                        }
                        while (Ind != 0);
                    }
                }
                finally {
                    BeanLst.Destroy();
                }
            }
        }

        return UtilsText.safeToString(Result);
    }
    

    @Override
    protected TStringList getHintList(final TStringList items) {
        TCpu          targetCpu;

        targetCpu = getTargetProcessor();
        if (targetCpu == null) {
            return null;
        }

        TStringList   result;

        result = new TStringList();
        for( final String item : items){
            assert(item != null);
            if(TPortItem.AUTOMATIC_PIN_SELECTION_NO_REQ.equals(item)){
                result.add("The value represents \"no user requirement\". In this case requirements from other component may be applied. If there are no requirements, after reset configuration is used.");
            }
            else{
                result.add(getPeripheralHint(item, "<BR/>", targetCpu));
            }
        }

        return result;
    }
    


    /**
     * Resource hint plus the pin number for pins. Pin-specific settings are added when the owner
     * is a component other than the processor and not a peripheral-init bean. Pin signals are
     * marked as internal.
     */
    @NonNull String getPeripheralHint(final @NonNull String peripheralName, String newLine, final @NonNull TCpu targetProcessor) {
        assert(targetProcessor != null);

        StringBuilder                        result;
        Set<TAnyDevice.TCPUDevices>        Access;

        String TmpStr;
        TCompnt       Bean;

        result = new StringBuilder(targetProcessor.getResHint(peripheralName));
        Access = targetProcessor.getResAttr(peripheralName);
        if 
        (Access.contains(TAnyDevice.TCPUDevices.d_Pin)) {
            result.append(newLine);
            result.append("Pin number on the processor package: ");
            result.append(targetProcessor.getPinNumStr(peripheralName));
            result.append('.');

            Bean = getOwnerComponent();
            if ((Bean != null) && (Bean != targetProcessor) &&!Bean.getPeripheralInitBean()) {
                TmpStr = targetProcessor.getPinSpecificSettingsHint();
                if(TmpStr.length() != 0){
                    result.append(newLine);
                    result.append(TmpStr);
                }
            }
        }
        else if (Access.contains(TAnyDevice.TCPUDevices.d_PinSignal))
        {
            result.append(newLine);
            result.append("Internal signal (not available on processor package).");
        }
        return UtilsText.safeToString(result);
    }

    @Override
    public String getScndEditBtnHint()
    {
        if(getSharedPeripheralMode() && isPeripheralSharingSupported(SharingQueryMode.SHARING_IN_EDITOR)){
            TCpu     targetCpu;
            targetCpu = getTargetProcessor();

            if (targetCpu != null) {
                TCompnt   Bean;
                Bean = getOwnerComponent();

                switch (targetCpu.getAllowPinSharingType()) {
                    case 1:
                    case 4:
                        return "Pin is shared with another component(s). " + targetCpu.getSharingModeHint();

                    case 2:
                    case 8: {
                        boolean IsPIB = (Bean != null) && Bean.getPeripheralInitBean();
                        return Hw_Items.PRPH_ITEM_HINT_SHARING_TYPE_2_HINT[getSharingType().ordinal()][(IsPIB ? 1 : 0)];
                    }

                    default:
                        DelphiSystem.Assert(false, "TPrphItem.getScndEditBtnHint: false");
                        break;
                }
            }
            return "";
        }
        else{
            return "If the button is pressed, pin is shared and initialized by another component.";
        }
    }


    /**
     * The selected peripheral is simply the item's text.
     */
    public @NonNull String getSelPeripheral() {return getText();}
    
    @Override
    public void makeDefines(TMP_Bindings mpBinding){
        
        TStringList Ints = null;
        int Ind, ik = 0;
        TCompPred Bean = null;
        String TmpStr = "";
        String selectedPrph = getSelPeripheral();

        super.makeDefines(mpBinding);

        TCpu MainCpu;
        TObjectList BeanLst;

        MainCpu = getTargetProcessor();
        if (MainCpu != null) {
            TmpStr = MainCpu.getDefaultName(selectedPrph);
            if(TmpStr.length() != 0){
                mpBinding.addDefine(FSymbol + "_Name", TmpStr);
            }
            // Stops early once the binding has every required symbol, skipping the costlier
            // register and interrupt lookups.
            if(mpBinding.areAllRequiredSymbolsDefined()){
                return;
            }
            
            MainCpu.defineSpecialRegisters(mpBinding, selectedPrph, getSymbol());

            Ints = MainCpu.getCooperatives(selectedPrph, 
                    TAnyDevice.CPU_DEVICES_Interrupt, 
                    TAnyDevice.CPU_DEVICES_Pin_PinSignal);
            try {
                // A single interrupt cooperating with the peripheral gives the IntEnbl and IntReq
                // defines. Several give separate Rx and Tx defines, plus IntSpc defines if exactly
                // one interrupt remains when Rx and Tx pins are excluded.
                if (Ints.count() == 1) {
                    MainCpu.defControlReg(mpBinding, FSymbol + "_IntEnbl", Ints.get(0), TAnyDevice.TCPUDevices.d_InterruptControl);
                    MainCpu.defControlReg(mpBinding, FSymbol + "_IntReq", Ints.get(0), TAnyDevice.TCPUDevices.d_InterruptRequest);
                }
                else if (Ints.count() > 1) {
                    TmpStr = MainCpu.getCooperative(
                            selectedPrph, 
                            TAnyDevice.CPU_DEVICES_Interrupt_RxD, 
                            TAnyDevice.CPU_DEVICES_Pin_PinSignal);
                    if (TmpStr.length() != 0) {
                        MainCpu.defControlReg(mpBinding, FSymbol + "_IntRxEnbl", TmpStr, TAnyDevice.TCPUDevices.d_InterruptControl);
                        MainCpu.defControlReg(mpBinding, FSymbol + "_IntRxReq", TmpStr, TAnyDevice.TCPUDevices.d_InterruptRequest);
                    }
                    TmpStr = MainCpu.getCooperative(
                            selectedPrph, 
                            TAnyDevice.CPU_DEVICES_Interrupt_TxD, 
                            TAnyDevice.CPU_DEVICES_Pin_PinSignal);
                    if (TmpStr.length() != 0) {
                        MainCpu.defControlReg(mpBinding, FSymbol + "_IntTxEnbl", TmpStr, TAnyDevice.TCPUDevices.d_InterruptControl);
                        MainCpu.defControlReg(mpBinding, FSymbol + "_IntTxReq", TmpStr, TAnyDevice.TCPUDevices.d_InterruptRequest);
                    }
                    Ints.Destroy();
                    Ints = MainCpu.getCooperatives(selectedPrph, 
                            TAnyDevice.CPU_DEVICES_Interrupt, 
                            TAnyDevice.CPU_DEVICES_Pin_PinSignal_RxD_TxD);
                    if (Ints.count() == 1) {
                        MainCpu.defControlReg(mpBinding, FSymbol + "_IntSpcEnbl", Ints.get(0), TAnyDevice.TCPUDevices.d_InterruptControl);
                        MainCpu.defControlReg(mpBinding, FSymbol + "_IntSpcReq", Ints.get(0), TAnyDevice.TCPUDevices.d_InterruptRequest);
                    }
                }
            }
            finally {
                Ints.Destroy();
            }

            // Lists the types of the components sharing the peripheral, in reverse order. In
            // shared mode it defines the owner's type and name; otherwise a yes or no flag tells
            // whether others share it.
            BeanLst = MainCpu.getSharedPeripheralBeans(selectedPrph, this);
            try {
                Ind = BeanLst.count();
                while (Ind > 0) {
                    Ind--;
                    mpBinding.addToList(FSymbol + "SharedBeanList", ((TCompnt)BeanLst.get(Ind)).getCompType());
                }
                if (isSharedPeripheralMode()){
                    final SYSTEM_PLONGINT ikRef = new SYSTEM_PLONGINT(ik);
                    Bean = MainCpu.getResOwnerComp(selectedPrph, ikRef);
                    ik = ikRef.val;
                    if (Bean != null) {
                        mpBinding.addDefine(FSymbol + "SharedWith", Bean.getCompType());
                        mpBinding.addDefine(FSymbol + "SharedWith_Name", Bean.getCompName());
                    }
                }
                else {
                    mpBinding.addDefine(FSymbol + "SharedByOther", PEtypes.convertBoolToYesNo(BeanLst.count() > 0));
                }
            }
            finally {
                BeanLst.Destroy();
            }
        }
    }
    
    
    /**
     * Divisor used by timing calculations; 1 for a plain peripheral.
     */
    public int getDivisorValue() {
        return 1;
    }

    /**
     * Timing may be set only while the value has no error.
     */
    public boolean canSetTiming(){
        return !get_Error();
    }

    @Override
    public void checkTest()
    {
        TStringList UserListOfTestValuesTmp = null;
        int Ind = 0;

        if (getAutoTestData().userTestValues.count() > 0)  {
            UserListOfTestValuesTmp = new TStringList();
            UserListOfTestValuesTmp.assign(getAutoTestData().userTestValues);
            Ind = getAutoTestData().userTestValues.count();
            while (Ind > 0) {
                Ind--;
                if (!FList.PE_Sts.TgtCpu.existRes(getAutoTestData().userTestValues.get(Ind))) {
                    getAutoTestData().userTestValues.delete(Ind);
                }
            }
        }

        super.checkTest();

        // A missing target processor is reported to the error adapter with code 1281.
        if (getTargetProcessor() == null) {
            FList.PE_Sts.ErrAdapter.addOwnerError(1281, "AutoTest Pre-Checker", Messgs.getMsg( Messgs.TMsgId.msgerrTGT_CPU_IS_NOT_SEL));
        }

        if (UserListOfTestValuesTmp != null) {
            getAutoTestData().userTestValues.clear();
            getAutoTestData().userTestValues.assign(UserListOfTestValuesTmp);
            UserListOfTestValuesTmp.Destroy();
        }
    }

    
    public boolean skipTestValue(final String Value)
    {
        boolean Result;
        TStringList Fthrs = null;
        TInspItem Itm;

        Itm = null;
        Result = false;
        if (FFather != null && FFather.getSelPeripheral().length() != 0 &&
            FFather.getItemTestMode() != IPEAutoTestItemData.TItemTestMode.itmAUTO) {
            final TCpu processor = getTargetProcessor();
            if (processor != null) {
                Fthrs = processor.getFathers(Value, TAnyDevice.EMPTY_DEVICE);
                try {
                    Result = (Fthrs.indexOf(FFather.getSelPeripheral()) < 0);
                }
                finally {
                    Fthrs.Destroy();
                }
                if (Result) {
                    return Result;
                }
            }
        }
        if (getAllocate() && (getItemTestModeMask() & 0xb1) == 0) {
            int Ind = 0;
            while (true) {
                Itm = FList.getItem(Ind);
                // The scan covers only items before this one; it ends at this item or where
                // getItem returns null.
                if ((Itm == null) || (Itm == this)) {
                    break;
                }
                else if (
                        (Itm instanceof TPrphItem) && ((TPrphItem)Itm).getAllocate()) {
                    if (Itm.getText().contentEquals(Value)  ) {
                        Result = true;
                        break;
                    }
                }
                Ind++;
            }
        }

        return Result;
    }

    @Override
    public void clearTestValue(){
        if (((getItemTestModeMask() & 0x4e) != 0) && 
                (getAutoTestData().testValues.count() > 0) )
        {
            int Ind = 0;

            while (true) {
                if ((getItemTestModeMask() & 6) != 0) {
                    while (Ind < getAutoTestData().testValues.count())
                    {
                        if (getAutoTestData().testedValues.indexOf(getAutoTestData().testValues.get(Ind)) < 0) {
                            break;
                        }
                        Ind++;
                    }

                    if (Ind >= getAutoTestData().testValues.count()) {
                        if (getAutoTestData().testedValues.count() > 0) {
                            Ind = getAutoTestData().testValues.indexOf(getAutoTestData().testedValues.get(0));
                        }
                        else
                        {
                            Ind = 0;
                        }
                        break;
                    }
                }
                // Values rejected by skipTestValue are passed over; running past the end falls
                // back to the first tested value or index 0.
                if (!skipTestValue(getAutoTestData().testValues.get(Ind))) {
                    break;
                }
                Ind++;

                if (Ind < getAutoTestData().testValues.count()) {
                    continue;
                }

                if (getAutoTestData().testedValues.count() > 0) {
                    Ind = getAutoTestData().testValues.indexOf(getAutoTestData().testedValues.get(0));
                }
                else
                {
                    Ind = 0;
                }
                break;
            }

            setText(getAutoTestData().testValues.get(Ind));
            getAutoTestData().testText = getAutoTestData().testValues.get(Ind);
            return;
        }
        super.clearTestValue();
    }



    /**
     * Replaces the text without releasing, allocating or notifying, records it as the test text
     * and drops the candidate cache.
     */
    public void setValue4AutoTest(String AValue){
        if(!AValue.contentEquals(FValue)){
            FValue.setLength(0);
            FValue.append(AValue);
            getAutoTestData().testText = AValue;
            clearGetItemsCache();
        }
    }
    
    public void checkNewTestValues(){
        // Without a user list, appends each current candidate not yet present; existing entries
        // are kept, so the list grows across processor or father changes.
        if (getAutoTestData().userTestValues.count() > 0) {
            return;
        }
        TStringList Itms = getItems(null);
        try {
            for (int Ind = 0; Ind < Itms.count(); Ind++) {
                final String curItmStr = Itms.get (Ind);
                if(
                (getAutoTestData().testValues.indexOf(curItmStr) < 0)){
                    getAutoTestData().testValues.add(curItmStr);
                }
            }
        }
        finally {
            Itms.Destroy();
        }
    }

    @Override
    public void clearTest(Insp.TTestClearMode Mode){
        checkNewTestValues();

        super.clearTest(Mode);
    }
    

    @Override
    public boolean nextTestValue(boolean ThisItem, boolean NextInTestAllMode, SYSTEM_PPOINTER InChild, SYSTEM_PPOINTER ChangedItem)
    {
        boolean Result = false;

        if (getAutoTestData().userTestValues.count() == 0 && (getItemTestModeMask() & 0x4e) != 0) {
            checkNewTestValues();
        }

        do {
            Result = super.nextTestValue(ThisItem, NextInTestAllMode, InChild, ChangedItem);
        }
        while (!((ChangedItem.val != this)
        || !skipTestValue(getAutoTestData().testText)));
        
        return Result;
    }





    @Override
    public boolean guessNumOfTestCombinations(TGuessAutoTestNumbers GuessAutoTestNumbers)
    {
        final TCpu MainCpu;
        boolean Result;
        int Ind, Num;
        TInspItem OwItm;
        TStringList Itms;
        String WasFthrValue;

        Result = true;
        Itms = null;
        Ind = 0;
        Num = 0;
        OwItm = null;

        WasFthrValue = "";
        if (FFather != null) {
            WasFthrValue = FFather.getText();
            if ((FFather.getItemTestModeMask() & 0x4e) != 0) {
                FFather.setText("");
            }
        }
        switch (getItemTestMode()) {
            case itmNONE:
            case itmAUTO:
            case itmAUTO_TESTED_ALL:
            case itmSAME_AS_PREVIOUS:
                break;
            default:
                Itms = getItems(null);
                try {
                    Num = Itms.count();
                    // COMBINE_ALL multiplies Max by all candidates and MinMul by those free or
                    // held by this item. Example: 4 candidates, 1 held elsewhere gives Max × 4 and
                    // MinMul × 3.
                    if (getItemTestMode() == IPEAutoTestItemData.TItemTestMode.itmCOMBINE_ALL) {
                        if (Num > 0) {
                            GuessAutoTestNumbers.Max = GuessAutoTestNumbers.Max * Num;
                        }
                        MainCpu = getTargetProcessor();
                        if (MainCpu != null) {
                            for (Ind = Num, Num = 0;Ind > 0;) {
                                Ind--;
                                OwItm = MainCpu.getResOwnerItem(Itms.get (Ind));
                                if (!((OwItm == null) || (OwItm == this))) {
                                    continue;
                                }
                                Num++;
                            }
                        }
                        if (Num > 0) {
                            GuessAutoTestNumbers.MinMul = GuessAutoTestNumbers.MinMul * Num;
                        }
                    }
                    else if (Num > 0) {
                        // Other active modes add the count to MinAdd and, except
                        // TEST_ALL_AND_KEEP, multiply Max by it.
                        if (getItemTestMode() != IPEAutoTestItemData.TItemTestMode.itmTEST_ALL_AND_KEEP) {
                            GuessAutoTestNumbers.Max = GuessAutoTestNumbers.Max * Num;
                        }
                        GuessAutoTestNumbers.MinAdd = GuessAutoTestNumbers.MinAdd + Num;
                    }
                }
                finally {
                    Itms.Destroy();
                }
                break;
        }

        if (FFather != null) {
            FFather.setText(WasFthrValue);
        }

        return(Result);
    }
    
    
    @Override
    public boolean isPropertyModelForcedStateAssignableToThePropertyType(){
        return true;
    }
    
    @Override
    public boolean containsAnyError(boolean ignoreTs2Errors){
        if(get_Error()){
            TPrphItem cItem = getControlledProperty();
            if((cItem != null) && (!cItem.get_Error())){
                clearTs2Message();
            }
        }
        return super.containsAnyError(ignoreTs2Errors);
    }

    @Override
    public void collectItemConfigurationProblems(final Collection<TItemConfigurationProblem> problems){
        // Adds a warning for a read-only item whose PrphRequired flag is off.
        super.collectItemConfigurationProblems(problems);

        if(!getPrphRequired())
        {
            if(getItemReadOnly()){
                problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.WARNING, "PrphRequired", "The feature can be disabled only for read-only properties; it is not applied to non-read-only properties."));
            }
        }
    }

    @Override
    protected void userChangeNotify(boolean invokeDoChanged, String previousItemTextValue)
    {
        super.userChangeNotify(invokeDoChanged, previousItemTextValue);

        final TPrphItem controlledItm = getControlledProperty();
        if (controlledItm != null){
            controlledItm.userChangeNotify(invokeDoChanged, previousItemTextValue);
        }
    }
        
    @Override
    protected void finalizeItemCreating(){
        super.finalizeItemCreating();
        do_alloc(false);
    }

}
