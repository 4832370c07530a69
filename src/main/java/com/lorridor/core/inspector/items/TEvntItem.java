/*
 * Models one event of a component in the inspector as a boolean group item whose on/off state,
 * which may be locked, is reconciled with what descendant components require of it through the
 * interface. Per-component records in FIntfModeForBean are updated by setIntfModeForBean,
 * setIntfScopeForBean and setOptionalValue. Each of these then calls
 * applyEventRequiredByInterface, which asks isEventRequiredByInterface for a verdict and forces or
 * restores the selection through _setSelected, while check reports the conflicts it cannot
 * resolve. The same records drive the shared, inherited, overridden and published queries, which
 * pick handler names, the event module and the code-generation defines in makeDefines. State,
 * parameters, scope and declaration text are read and written through TAbstractStorage; around the
 * save calls the Name and Priority child items are renamed so their keys carry the event symbol.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.PEinterface.items.IPEInspectorEventItem;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.defs.Types;
import com.lorridor.core.help.CPUindex;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.SharedEventHandler;
import com.lorridor.core.pe.TEventImplement;
import com.lorridor.core.service.api.internal.PExInspectorEventItemAPI;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TLinePos;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.runtime.Rap;
import com.lorridor.utils.text.UtilsText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PPOINTER;

/**
 * Item of property which represents a method event.<br>
 * This event item corresponds to an event resource method declared in the Bean sources.<br>
 */
public class TEvntItem extends TBoolGrupItem implements IPEInspectorEventItem
{
    /**
     * Decides how isEventRequiredByInterface reaches its verdict: meDEFAULT looks only at
     * ParentSharedEvent, meALWAYS_REQUIRED always requires the event, and meSETTINGS evaluates the
     * per-component records; any other value makes that method throw. Change it through
     * setEventMode so that the selection is reapplied.
     */
    public ComponentItems.TMthdEvntMode FEvntMode = ComponentItems.TMthdEvntMode.meDEFAULT;
    /**
     * Selection the user last asked for through setSelected. The forcing paths use _setSelected
     * instead and leave it untouched, so applyEventRequiredByInterface can return to it once the
     * interface stops forcing. saveState persists it under LastUserSel, and loadItem resets it to
     * the current selection.
     */
    public PEtypes.TSelection FLastUserSel = PEtypes.TSelection.selNEVER;
    /**
     * Hint defined for each parameter, loaded in {@link #loadDeclaration(TStringList, TLinePos)}.
     */
    public TStringList FParamHints;
    /**
     * List of {@link TIntfModeInfo}: the interface mode and scope of this event
     * for each descendant component.
     */
    public TObjectList FIntfModeForBean;
    /**
     * Ancestor event that this published or overridden event is linked to. The ancestor's
     * setIntfScopeForBean sets and clears it, getExternalFrom reads it lazily, and it is used to
     * fetch event code and to decide the event module.
     */
    public TEvntItem FExternalFrom;
    /**
     * Persisted under the IsAssembler key; it defaults to false when the key is missing.
     */
    public boolean FIsInAssembler;
    /**
     * Help reference. It is written under HTMLRef only when non-empty, so an empty value loads
     * back as empty.
     */
    private String htmlRef = "";
    /**
     * Returned by getInstructionsForTest. _init sets it empty and _copy copies it, but the save
     * and load methods here do not store it.
     */
    private String instructionsForTest;
    /**
     * Shared event that this one is folded into. While it is set, meDEFAULT reports rbiNEVER and
     * isEventDisabledByInterface returns true. makeDefines then emits only the _Shared defines
     * taken from it, and only when it is enabled.
     */
    public TEvntItem ParentSharedEvent;
    /**
     * Holds the event code as one string list per TEventCodeType ordinal; it is created in init
     * and destroyed in Destroy.
     */
    protected TEventImplement FEvntImpl;
    
    /**
     * Interface mode, written under Mode only when FSaveInterface is set and read back through the
     * MthdEvntIntfMode2Str table.
     */
    public ComponentItems.TMthdEvntIntfMode FMode = ComponentItems.TMthdEvntIntfMode.meiALWAYS_REQUIRED;
    /**
     * Scope of this event in its owning component. mePUBLISHED and meOVERRIDE make it external
     * (see isExternal), and changed pushes it into the ancestor's record for this component.
     */
    public ComponentItems.TMthdEvntScope FEvntScope = ComponentItems.TMthdEvntScope.mePRIVATE;
    
    /**
     * Declaration text that may hold placeholders, which replaceInternSyntaxAndModuleName
     * replaces. The loaded form ends with a semicolon, which saveItemBeforeChildren strips before
     * writing.
     */
    public StringBuffer FDeclaration;
    /**
     * True when the storage held a ParamCount key, that is, when the loaded count was zero or
     * more.
     */
    public boolean FParametersLoaded;
    /**
     * List of {@link TMthdParam}.
     */
    public TObjectList FParamList;
    public boolean FpomBool;
    
    /**
     * When true, the Mode key is saved and saveItemChildren writes no child items.
     */
    public boolean FSaveInterface;
    /**
     * Name of generated interface
     */
    public StringBuffer FInterfaceSymbol;
    /**
     * Remembered last user selection for this property item
     */
    public boolean FLastEnblSel;
    
    @Override
	public void _init()
	{
    	// The _init_called flag turns a repeated call into a no-op, so the buffers created below
    	// are not replaced once they exist. The superclass part runs first.
    	if(_init_called) return; else super._init();
    	
    	htmlRef = "";
    	instructionsForTest = "";
    	
		// Both buffers must exist before _copy or init runs, because those methods clear and
		// refill the buffers in place instead of replacing them.
		FDeclaration = new StringBuffer();
		
		FInterfaceSymbol = new StringBuffer();
	}

	public TEvntItem()
	{
		_init();
	}


    /**
     * Copies field by field after the superclass part. FEvntImpl, FParamHints, FIntfModeForBean,
     * FParamList and the linked items are assigned by reference, so the copy shares those objects
     * with the origin. Only the two StringBuffers have their text copied into the copy's own
     * buffers.
     */
    public void _copy(TEvntItem _origin)
	{
		super._copy(_origin);

    	this.FEvntMode								= _origin.FEvntMode;
    	this.FLastUserSel							= _origin.FLastUserSel;
        this.FEvntImpl								= _origin.FEvntImpl;
        this.FParamHints							= _origin.FParamHints;
        this.FIntfModeForBean						= _origin.FIntfModeForBean;
        this.FExternalFrom							= _origin.FExternalFrom;
        this.FIsInAssembler							= _origin.FIsInAssembler;
        this.htmlRef								= _origin.htmlRef;
        this.instructionsForTest					= _origin.instructionsForTest;
        this.ParentSharedEvent						= _origin.ParentSharedEvent;
        this.FMode									= _origin.FMode;
        this.FEvntScope								= _origin.FEvntScope;
        
        this.FDeclaration.setLength(0);
        this.FDeclaration.append(_origin.FDeclaration);
        
        this.FParametersLoaded						= _origin.FParametersLoaded;
        this.FParamList								= _origin.FParamList;
        this.FpomBool								= _origin.FpomBool;
        this.FSaveInterface							= _origin.FSaveInterface;
        
        this.FInterfaceSymbol.setLength(0);
        this.FInterfaceSymbol.append(_origin.FInterfaceSymbol);
        
        this.FLastEnblSel							= _origin.FLastEnblSel;
	}

    /**
     * Builds an empty item with the no-argument constructor and fills it through _copy, so the
     * clone shares the same list references as this item.
     */
    public Object _clone()
	{
		TEvntItem dest = new TEvntItem();
		
		dest._copy(this);
		
		return dest;
	}


	public TEvntItem(TInspList List) {
		super(List);
		_init();
	}
    

    /**
     * Forces or restores the selection from the interface verdict and returns true when
     * getSelected changed. For rbiALWAYS and rbiNEVER, an item already locked the opposite way is
     * not flipped; checkIt_Ex runs instead. Otherwise the forced value is applied without touching
     * FLastUserSel. Example: with verdict rbiNO, current selection selYES and FLastUserSel selNO,
     * setSelected(selNO) runs and the method returns true.
     */
    public boolean applyEventRequiredByInterface()
    {
        boolean Result = false;
        PEtypes.TSelection WasSel = getSelected();
        ComponentItems.TRequiredByInterface RBI = isEventRequiredByInterface();

        if (RBI == ComponentItems.TRequiredByInterface.rbiALWAYS)
        {
            if (WasSel == PEtypes.TSelection.selNEVER) checkIt_Ex(); else _setSelected(PEtypes.TSelection.selALWAYS);
        }
        else if (RBI == ComponentItems.TRequiredByInterface.rbiNEVER)
        {
            if (WasSel == PEtypes.TSelection.selALWAYS) checkIt_Ex(); else _setSelected(PEtypes.TSelection.selNEVER);
        }
        else if ((FBoolGroupValue == false) && (RBI == ComponentItems.TRequiredByInterface.rbiERROR_IF_NOT_SEL))
        {
            // Required but disabled: the selection is left as it is and only re-validated through
            // checkIt_Ex.
            checkIt_Ex();
        }
        // RBI is rbiNO here, or rbiERROR_IF_NOT_SEL with the event enabled: restore the last user selection
        else if (WasSel == FLastUserSel)
        {
            // Already at the last user selection, so there is nothing to restore and the item is
            // only re-validated.
            checkIt_Ex();
        }
        else
        {
            setSelected(FLastUserSel);
        }

        // The comparison uses the selection captured before any step above, so both forced and
        // restored changes count.
        if (WasSel != getSelected())
        {
            Result = true;
        }
        
        return Result;
    }
    
    /**
     * Outside the automatic test mode, the value left after clearing becomes the remembered
     * enabled state, which enableEvent can later restore.
     */
    @Override
    public void clearTestValue()
    {
    	super.clearTestValue();
    	
    	if(getItemTestMode() != IPEAutoTestItemData.TItemTestMode.itmAUTO)
    	{
    		FLastEnblSel = getValue();
    	}
    }

    /**
     * Records the new value only when the test step changed this very item, meaning both
     * ChangedItem and InChild point at it, and only outside the automatic test mode.
     */
    public boolean nextTestValue(boolean ThisItem, boolean NextInTestAllMode, SYSTEM_PPOINTER InChild, SYSTEM_PPOINTER ChangedItem)
    {
        boolean Result = super.nextTestValue(ThisItem, NextInTestAllMode, InChild, ChangedItem);
        if ((((TInspItem) ChangedItem.val) == this) && (((TInspItem) InChild.val) == this))
        {
            if (this.getItemTestMode() != IPEAutoTestItemData.TItemTestMode.itmAUTO)
            {
                FLastEnblSel = this.getValue();
            }
        }
        return Result;
    }

    /**
     * Renames the Name and Priority children to the event symbol plus Name or Priority while the
     * superclass saves, so each event writes distinct keys. For an event with symbol OnEnd, the
     * keys are OnEndName and OnEndPriority. The plain symbols are restored right after, and
     * findBySymbol maps the prefixed names back on lookup.
     */
    @Override
    public void saveTest(TAbstractStorage Strg)
    {
    	TInspItem NameItm = findBySymbol("Name");
    	TInspItem PrioItm = findBySymbol("Priority");

    	if ((NameItm != null)) NameItm.setSymbol(getSymbol() + "Name");
    	if ((PrioItm != null)) PrioItm.setSymbol(getSymbol() + "Priority");
    	super.saveTest(Strg);
    	if ((NameItm != null)) NameItm.setSymbol("Name");
    	if ((PrioItm != null)) PrioItm.setSymbol("Priority");

    }

    /**
     * Appends to the list created in init, so init must have run first.
     */
    public void addParam(TMthdParam Par)
    {
        FParamList.add(Par);
    }

    public boolean delParam(int INDEX)
    {
        // Out-of-range indexes, negatives included, leave the list unchanged and return false.
        if (INDEX < 0 || INDEX >= FParamList.count()) return false;
        FParamList.delete(INDEX);
        return true;
    }

    /**
     * all parameters will delete (free)
     */
    public void clearParams()
    {
        while (getParamsCount() > 0) delParam(0);
    }

    /**
     * @return true if parameter is found and it is parameter from "ParamIndex"<br>
     * otherwise - If parameter wasn't found(ParIndex is out of list) then is return false and return Param = null
     */
    @Deprecated
    public boolean getParam(int ParIndex, SYSTEM_PPOINTER Par)
    {
        // Reports through Par.val, which is set to null whenever false is returned.
        boolean Result = false;

        if (ParIndex < 0 || ParIndex >= FParamList.count())
        {
            Result = false;
            Par.val = null;
        }
        else
        {
            Result = true;
            Par.val = FParamList.get(ParIndex);
        }

        return Result;
    }
    
    /**
     * Returns parameter at the specified index, or {@code null} if parameter with such index does not exist.
     */
    public @Nullable TMthdParam getParam(int parIndex)
    {
        if (parIndex >= 0 && parIndex < FParamList.count())
        {
            return (TMthdParam) FParamList.get(parIndex);
        }
        else
        {
            return null;
        }
    }

    /**
     * count of parameters
     */
    public int getParamsCount()
    {
        return FParamList.count();
    }
    
    /**
     * Beyond the superclass assignment, only the scope is taken over, and only from another
     * TEvntItem. Parameters, declaration and interface records keep their current values.
     */
    @Override
    public void assign(TPersistent Source)
    {
        super.assign(Source);

        if (Source instanceof TEvntItem)
        {
        	FEvntScope = ((TEvntItem) Source).FEvntScope;
        }	
    }

    /**
     * Prepares the event-specific parts: type name typeMethod, a new TEventImplement, a new
     * parameter list from TObjectList.create(true), parameters marked as not loaded, and interface
     * saving turned off. addParam, getParamsCount and the load and save methods all use
     * FParamList, so they depend on this having run.
     */
    @Override
    public void init()
    {
    	super.init();
    	
    	setTypeSpecName("typeMethod");
    	
    	FEvntImpl = new TEventImplement();
    	FParametersLoaded = false;
    	FParamList = TObjectList.create(true);
    	FSaveInterface = false;
    	FInterfaceSymbol.setLength(0);
    }

    /**
     * Releases the event's own parts before the superclass: the event implementation, the hint
     * list, each interface record and the parameter list. Each record is destroyed and removed
     * from the front until the list is empty, then the list itself goes. Both lists are set to
     * null afterwards.
     */
    @Override
    public void Destroy()
    {
    	if (FEvntImpl != null)
    	{
    		FEvntImpl.Destroy();
    	}
    	
        if (FParamHints != null) FParamHints.Destroy();
        if (FIntfModeForBean != null)
        {
            while (FIntfModeForBean.count() > 0)
            {
                ((TIntfModeInfo) FIntfModeForBean.get(0)).Destroy();
                FIntfModeForBean.delete(0);
            }
            SysUtils.DestroyNotNil(FIntfModeForBean);
            FIntfModeForBean = null;
        }
        SysUtils.DestroyNotNil(FParamList);
        FParamList = null; /* free the list and clear the pointer itself */
        
        super.Destroy();
    }

    /**
     * After the superclass check, reconciles the enabled state with the interface verdict. A
     * required but disabled event is selected automatically only when the verdict is rbiALWAYS,
     * the item is not read-only and no project is loading; otherwise an error is set. An enabled
     * event with verdict rbiNEVER is switched off under the same read-only and loading conditions.
     * Any other enabled event gets an error when descendants disable it, or when it is external
     * and has no ancestor link.
     */
    @Override
    public void check()
    {
        super.check();

        ComponentItems.TRequiredByInterface RBI = isEventRequiredByInterface();

        if (FBoolGroupValue == false && RBI != ComponentItems.TRequiredByInterface.rbiNO && RBI != ComponentItems.TRequiredByInterface.rbiNEVER)
        {
        	/* Event is required by the interface, but is disabled by component settings or by template */
            if (getReadOnly() || RBI != ComponentItems.TRequiredByInterface.rbiALWAYS || FList.PE_Sts.Project.ProjectLoading)
            {
                setError("Event is required by the interface, but is disabled by component settings or by template");
            }
            else
            {
                // _setSelected is used so the forced state does not replace the remembered user
                // choice.
                _setSelected(PEtypes.TSelection.selALWAYS);
            }
        }
        else
        {
            if (FBoolGroupValue == true && RBI == ComponentItems.TRequiredByInterface.rbiNEVER)
            {
                if (getReadOnly() || FList.PE_Sts.Project.ProjectLoading == true)
                {
                	/* Event is disabled by interface, but is it enabled by component settings or by template */
                    setError("Event is disabled by interface, but is it enabled by component settings or by template");
                }
                else
                {
                    _setSelected(PEtypes.TSelection.selNEVER);
                }
            }
            else
            {
                if (FBoolGroupValue == true && isEventDisabledByInterface())
                {
                    setError("Event is PUBLISHED, but is disabled in descendant/s");
                }
                else if (FBoolGroupValue == true && isExternal() && getExternalFrom() == null)
                {
                    // getExternalFrom has already asked the owner to refresh its links from
                    // ancestors, so reaching here means no ancestor item was linked; the message
                    // depends on the scope.
                    if (FEvntScope == ComponentItems.TMthdEvntScope.mePUBLISHED)
                    {
                        setError("This published event was not found in any ancestor");
                    }
                    else
                        setError("This overrided event was not found in any Ancestor");
                }
            }
        }
    }

    /**
     * The child with symbol Name holds the handler name. It is cast to TStrgItem, so that child
     * must be one.
     */
    public TStrgItem getEventNameItem()
    {
        return (TStrgItem) FChilds.findBySymbol("Name");
    }

    /**
     * Returns an empty string rather than null when there is no Name child.
     */
    public @NonNull String getRoutineName()
    {
        TStrgItem Item = getEventNameItem();
        if (Item == null)
            return "";
        else
            return Item.getTextValue();
    }
    
    @Deprecated
    public String getEventName()
    {
    	return this.getRoutineName();
    }

    /**
     * Returns the event symbol, as opposed to the handler name that getRoutineName returns.
     */
    public @NonNull String getEventOrigName()
    {
        return getSymbol();
    }
    
    /**
     * Does nothing when there is no Name child.
     */
    public void setRoutineName(String eventHandler)
    {
        TStrgItem Item = getEventNameItem();
        if (Item != null) Item.setText(eventHandler);
    }

    @Deprecated
    public void setEventName(String eventHandler)
    {
        setRoutineName(eventHandler);
    }

    /**
     * Falls back to the text "interrupts disabled" when the event has no Priority child.
     */
    public String getPriority()
    {
        TPriorItem Item = (TPriorItem) FChilds.findBySymbol("Priority");
        if (Item == null)
            return "interrupts disabled";
        else
            return Item.getText();
    }

    public void setPriority(String Prior)
    {
        TPriorItem Item = (TPriorItem) FChilds.findBySymbol("Priority");
        if (Item != null) Item.setText(Prior);
    }

    /**
     * The default depends on whether the priority item has a main priority: with one, the text
     * becomes "same as interrupt"; without one, "interrupts disabled".
     */
    public void setDefaultPriority()
    {
        TPriorItem itm = (TPriorItem) FChilds.findBySymbol("Priority");
        if (itm != null)
        {
            if (itm.FMainPriority != null)
            {
                itm.setText("same as interrupt");
            }
            else
            {
                itm.setText("interrupts disabled");
            }
        }
    }

    /**
     * Derives the selection from the boolean value and getTrueReadOnly through
     * propertyCfgToSelection. While PE_Sts.McuInit is set, the value passed is false regardless of
     * FBoolGroupValue, so the event reads as unselected during that phase.
     */
    public PEtypes.TSelection getSelected()
    {
        if (FList != null && FList.PE_Sts != null && FList.PE_Sts.McuInit)
        {
            return PEtypes.TSelection.propertyCfgToSelection(false, getTrueReadOnly());
        }
        else
            return PEtypes.TSelection.propertyCfgToSelection(FBoolGroupValue, getTrueReadOnly());
    }

    /**
     * User-facing setter. It remembers the choice in FLastUserSel before applying it, so later
     * forcing can be undone back to it.
     */
    public void setSelected(PEtypes.TSelection ASel)
    {
        FLastUserSel = ASel;

        _setSelected(ASel);
    }

    /**
     * Applies a selection without recording it as the user's choice. During McuInit, selections
     * for which isGeqThan(selALWAYS) holds are ignored. A selection equal to the current one does
     * nothing, and a read-only item only beeps. selALWAYS and selNEVER lock the item read-only and
     * any other selection unlocks it. The boolean value then follows isGeqThan(selALWAYS).
     */
    protected void _setSelected(PEtypes.TSelection ASel)
    {
        if (FList != null && FList.PE_Sts != null)
        {
            if (FList.PE_Sts.McuInit)
            {
                if (ASel.isGeqThan(PEtypes.TSelection.selALWAYS)) return;
            }
        }
        if (ASel != getSelected())
        {
            if (getItemReadOnly())
            {
                Insp.errorBeep(FList.PE_Sts);
            }
            else
            {
                if (ASel == PEtypes.TSelection.selALWAYS || ASel == PEtypes.TSelection.selNEVER)
                {
                    // Only the first lock stores the on/off state in effect before it, so a later
                    // switch between selALWAYS and selNEVER keeps the pre-lock choice. Example: an
                    // editable event that is on is forced to selNEVER, FLastEnblSel becomes true,
                    // and enableEvent can later turn it back on.
                    if (!getTrueReadOnly())
                    {
                        setReadOnly(true);
                        FLastEnblSel = getSelected().isGeqThan(PEtypes.TSelection.selALWAYS);
                    }
                }
                else
                    setReadOnly(false);
                // Locking or unlocking while the on/off value stays the same would not get past
                // the check in setValue, so do_changed is called directly to announce the new
                // read-only state.
                if (FBoolGroupValue == ASel.isGeqThan(PEtypes.TSelection.selALWAYS))
                {
                    do_changed();
                }
                else
                    setValue(ASel.isGeqThan(PEtypes.TSelection.selALWAYS));
            }
        }
    }

    /**
     * Calls the superclass only when the value actually differs, so repeating the current value
     * has no effect.
     */
    public void setValue(boolean NewValue)
    {
        if (FBoolGroupValue != NewValue) super.setValue(NewValue);
    }

    /**
     * Propagates a change in both directions. The owning component's scope is pushed into the
     * ancestor's record for it via setIntfScopeForBean. Then every descendant whose record is
     * meiSAME_AS_OWNER re-applies its owner settings, visiting records from last to first. Finally
     * the owning component does the same.
     */
    @Override
    public void changed()
    {
        int Ind = 0;
        TEvntItem ExtFrom = null;
        TCompnt Bean = null;

        super.changed();

        ExtFrom = getExternalFrom();
        if (ExtFrom != null) ExtFrom.setIntfScopeForBean(getOwnerComponent(), FEvntScope);

        if (FIntfModeForBean != null)
        {
            Ind = FIntfModeForBean.count();
            while (Ind > 0)
            {
                Ind--;
                if (((TIntfModeInfo) FIntfModeForBean.get(Ind)).IntfMode == ComponentItems.TMthdEvntIntfMode.meiSAME_AS_OWNER)
                    ((TIntfModeInfo) FIntfModeForBean.get(Ind)).Bean.applyOwnerSettingsThroughInterface();
            }
        }
        Bean = getOwnerComponent();
        if (Bean != null)
        {
            Bean.applyOwnerSettingsThroughInterface();
        }
    }

    /**
     * Picks one of four status signs from the on/off value and the read-only state, and shows it
     * unless an error sign is currently displayed.
     */
    @Override
    public void updStatusSign()
    {
        if (FBoolGroupValue == true)
        {
            if (getReadOnly() == true)
                FDefaultStatusSign = Insp.INSPII_SELA;
            else
                FDefaultStatusSign = Insp.INSPII_SEL;
        }
        else if (getReadOnly() == true)
            FDefaultStatusSign = Insp.INSPII_UNSA;
        else
            FDefaultStatusSign = Insp.INSPII_UNS;
        if (FSttsSign != Insp.INSPII_ERROR) setStatusSign(FDefaultStatusSign);
    }

    /**
     * The plain lookup is tried first; after that, prefixed names fall back to the plain child
     * symbols. Keys written while saveTest or saveChildrenItemsState had the children renamed
     * therefore resolve again: for event OnEnd, OnEndPriority finds the Priority child.
     */
    @Override
    public TInspItem findBySymbol(String Symb)
    {
        TInspItem Result = super.findBySymbol(Symb);

        if (Result == null)
        {
            if (Symb.contentEquals(getSymbol() + "Name"))
                Result = super.findBySymbol("Name");
            else if (Symb.contentEquals(getSymbol() + "Priority"))
                Result = super.findBySymbol("Priority");
        }

        return Result;
    }

    /**
     * Before the superclass locks the item, an item that is neither user read-only nor read-only
     * stores the on/off part of FLastUserSel as its last enabled state.
     */
    @Override
    public void setUserReadOnlyReadOnly() // cte se ReadOnly a nastavuje se userReadOnly
    {
        if (getUserReadOnly() == false && getReadOnly() == false)
        {
            FLastEnblSel = FLastUserSel.isGeqThan(PEtypes.TSelection.selALWAYS);
        }
        super.setUserReadOnlyReadOnly();
    }

    /**
     * Acts only on an item that is truly read-only; an editable item is left alone. For a forced
     * verdict, the forced value is re-applied and, when the item itself is editable, the
     * remembered enabled state becomes the user selection. Otherwise a user read-only item is not
     * touched: setSelected restores the remembered state, or an error beep sounds when the item
     * itself is read-only.
     */
    public void enableEvent()
    {
        if (getTrueReadOnly())
        {
            switch (isEventRequiredByInterface())
            {
                case rbiALWAYS:
                _setSelected(PEtypes.TSelection.selALWAYS);
                if (getItemReadOnly() == false) FLastUserSel = PEtypes.TSelection.booleanToSelection(FLastEnblSel);
                break;
                case rbiNEVER:
                _setSelected(PEtypes.TSelection.selNEVER);
                if (getItemReadOnly() == false) FLastUserSel = PEtypes.TSelection.booleanToSelection(FLastEnblSel);
                break;
                default:
                if (getUserReadOnly() == false)
                {
                    if (getItemReadOnly() == false)
                    {
                        setSelected(PEtypes.TSelection.booleanToSelection(FLastEnblSel));
                    }
                    else
                    {
                        Insp.errorBeep(FList.PE_Sts);
                    }
                }
                break;
            }
        }
    }

    /**
     * Adds one case to the superclass rule: in meSETTINGS mode the event counts as disabled as
     * soon as any descendant record has meiSAME_AS_OWNER. Records are scanned from the last; when
     * none matches, the superclass result, false, is returned.
     */
    @Override
    public boolean isDisabled()
    {
        int Ind = 0;
        TIntfModeInfo IntfModeInfo = null;

        boolean Result = super.isDisabled();
        if ((Result == false) && (FEvntMode == ComponentItems.TMthdEvntMode.meSETTINGS))
            if (FIntfModeForBean != null)
            {
                Ind = FIntfModeForBean.count();
                do
                {
                    if (Ind <= 0)
                        return Result;
                    Ind--;
                    IntfModeInfo = (TIntfModeInfo) FIntfModeForBean.get(Ind);
                }
                while (!(IntfModeInfo.IntfMode == ComponentItems.TMthdEvntIntfMode.meiSAME_AS_OWNER));
                return true;
            }
        return Result;
    }

    /**
     * The new mode is stored before the verdict is computed, so the switch below already uses it.
     * For rbiALWAYS and rbiNEVER it forces the matching state, or only re-validates when the item
     * sits at the opposite lock. For rbiERROR_IF_NOT_SEL it re-validates a disabled event. Unlike
     * applyEventRequiredByInterface, it does not restore the last user selection for rbiNO.
     */
    public void setEventMode(ComponentItems.TMthdEvntMode Mode)
    {
        if (Mode != FEvntMode)
        {
            FEvntMode = Mode;
            switch (isEventRequiredByInterface())
            {
                case rbiALWAYS:
                if (getSelected() == PEtypes.TSelection.selNEVER)
                    checkIt_Ex();
                else
                    _setSelected(PEtypes.TSelection.selALWAYS);
                break;
                case rbiNEVER:
                if (getSelected() == PEtypes.TSelection.selALWAYS)
                    checkIt_Ex();
                else
                    _setSelected(PEtypes.TSelection.selNEVER);
                break;
                case rbiERROR_IF_NOT_SEL:
                if (FBoolGroupValue == false) checkIt_Ex();
                break;
                default:
            }
        }
    }

    public ComponentItems.TMthdEvntMode getEventMode()
    {
        return FEvntMode;
    }

    /**
     * Looks up the record for Bean by identity, starting from the end; meiUNDEFINED means no
     * record exists.
     */
    public ComponentItems.TMthdEvntIntfMode getIntfModeForBean(TCompnt Bean)
    {
        TIntfModeInfo info;
        int Ind;
        if (FIntfModeForBean != null)
        {
            Ind = FIntfModeForBean.count();
            while (--Ind >= 0)
                if ((info = (TIntfModeInfo) FIntfModeForBean.get(Ind)).Bean == Bean)
                    return info.IntfMode;
        }
        return ComponentItems.TMthdEvntIntfMode.meiUNDEFINED;
    }

    /**
     * Through this method and setIntfScopeForBean, a component gets at most one record. An
     * existing record takes the new mode, or is destroyed and removed when the mode is
     * meiUNDEFINED. Without a record, a new required one is appended, except for meiUNDEFINED,
     * which is then ignored. A null component is ignored, the list is created on first use, and
     * every change ends with applyEventRequiredByInterface.
     */
    public void setIntfModeForBean(TCompnt Bean, ComponentItems.TMthdEvntIntfMode Mode)
    {
        int Ind = 0;
        TIntfModeInfo IntfModeInfo = null;

        if (Bean == null)
        {
            return;
        }
        if (FIntfModeForBean == null) FIntfModeForBean = TObjectList.create();
        Ind = FIntfModeForBean.count();

        while (true)
        {
        	if(Ind <= 0) break;
        	
            Ind--;
            if (((TIntfModeInfo) FIntfModeForBean.get(Ind)).Bean == Bean)
            {
                if (Mode == ComponentItems.TMthdEvntIntfMode.meiUNDEFINED)
                {
                    ((TIntfModeInfo) FIntfModeForBean.get(Ind)).Destroy();
                    FIntfModeForBean.delete(Ind);
                }
                else
                    ((TIntfModeInfo) FIntfModeForBean.get(Ind)).IntfMode = Mode;
                applyEventRequiredByInterface();
				
                return;
            }
        }

        if (Mode == ComponentItems.TMthdEvntIntfMode.meiUNDEFINED) return;
        IntfModeInfo = new TIntfModeInfo();
        IntfModeInfo.Bean = Bean;
        IntfModeInfo.IntfMode = Mode;
        IntfModeInfo.setRequired(true);
        FIntfModeForBean.add(IntfModeInfo);
        applyEventRequiredByInterface();
    }

    /**
     * Records the scope a descendant component gives this event and links the descendant's item of
     * the same symbol back to this one. The link is made only for mePUBLISHED or meOVERRIDE while
     * this event and its owner component are enabled, and the descendant's on/off value then
     * becomes IsSelected; otherwise any link to this item is removed. The existing record is
     * updated or a new one appended, and the verdict is reapplied.
     */
    public void setIntfScopeForBean(TCompnt Bean, ComponentItems.TMthdEvntScope Scope)
    {
        int Ind = 0;
        boolean IsSelected = false;
        TIntfModeInfo IntfModeInfo = null;

        if (Bean == null) return;
        if (FIntfModeForBean == null) FIntfModeForBean = TObjectList.create();
        TEvntItem ExtItm = (TEvntItem) Bean.EvntList.findBySymbol(getSymbol());
        IsSelected = false;
        if (ExtItm != null) // v descendantovi je polozka pro tento event
        {
            if ((Scope == ComponentItems.TMthdEvntScope.mePUBLISHED || Scope == ComponentItems.TMthdEvntScope.meOVERRIDE) && isEnabled() && getOwnerComponent().getCompEnabled())
            {
                // The descendant's item must already carry the same scope that it reports.
                DelphiSystem.Assert(ExtItm.FEvntScope == Scope, "TEvntItem.setIntfScopeForBean: scope differs");
                ExtItm.FExternalFrom = this;
                IsSelected = ExtItm.FBoolGroupValue;
            }
            else
            // neither published nor overridden, or the owner is not enabled: drop the link
            {
                if (ExtItm.FExternalFrom == this) ExtItm.FExternalFrom = null;
            }
        }
        Ind = FIntfModeForBean.count();

        while (true)
        {
        	if(Ind <= 0) break;
        	
            Ind--;
            if (((TIntfModeInfo) FIntfModeForBean.get(Ind)).Bean == Bean)
            {
                // For scopes other than mePUBLISHED, the required flag is only ever raised here,
                // never cleared.
                if (IsSelected)
                    ((TIntfModeInfo) FIntfModeForBean.get(Ind)).setRequired(true);
                ((TIntfModeInfo) FIntfModeForBean.get(Ind)).IntfScope = Scope;
                // for a published scope the required flag follows the selection in the descendant
                if (Scope == ComponentItems.TMthdEvntScope.mePUBLISHED)
                    ((TIntfModeInfo) FIntfModeForBean.get(Ind)).setRequired(IsSelected);

                applyEventRequiredByInterface();
				
                return;
            }
        }

        // A new record takes the descendant's selection as its required flag whatever the scope;
        // its mode is not set here.
        IntfModeInfo = new TIntfModeInfo();
        IntfModeInfo.Bean = Bean;
        IntfModeInfo.IntfScope = Scope;
        IntfModeInfo.setRequired(IsSelected);
        FIntfModeForBean.add(IntfModeInfo);
        applyEventRequiredByInterface();
    }

    /**
     * Stores the optional value in OwBean's record and returns true when the selection had to
     * change. It requires meSETTINGS mode, a non-null OwBean and existing records, and it throws
     * when OwBean has no record. The verdict is compared before and after the value is stored. A
     * direct flip between rbiALWAYS and rbiNEVER applies the new forced state, unless the last
     * user selection was the opposite lock.
     */
    public boolean setOptionalValue(TCompnt OwBean, TIntfModeInfo.OptionalValue optionalValue)
    {
        boolean Result = false;
        int Ind = 0;
        ComponentItems.TRequiredByInterface NewRBI = ComponentItems.TRequiredByInterface.rbiNO;
        ComponentItems.TRequiredByInterface OldRBI = ComponentItems.TRequiredByInterface.rbiNO;
        TIntfModeInfo IntfModeInfo = null;

        DelphiSystem.Assert(FEvntMode == ComponentItems.TMthdEvntMode.meSETTINGS, "TEvntItem.setOptionalValue: Unexpected event mode");
        DelphiSystem.Assert(OwBean != null, "TEvntItem.setOptionalValue: Owner component not assigned");
        DelphiSystem.Assert(FIntfModeForBean != null, "TEvntItem.setOptionalValue: Event mode for any component is not defined");
        Result = false;
        IntfModeInfo = null;

        Ind = FIntfModeForBean.count();

        while (--Ind >= 0)
        {
            // While searching, each record that follows the owner aligns the selection with the
            // requested value: REQUIRED turns selNO into selYES, and anything else turns selYES
            // into selNO. Locked selections are left alone. After the first change the condition
            // no longer matches, so further records change nothing.
            if (((TIntfModeInfo) FIntfModeForBean.get(Ind)).IntfMode == ComponentItems.TMthdEvntIntfMode.meiSAME_AS_OWNER)
            {
                if ((optionalValue == TIntfModeInfo.OptionalValue.REQUIRED) && (getSelected() == PEtypes.TSelection.selNO))
                {
                    setSelected(PEtypes.TSelection.selYES);
                    Result = true;
                }
                else if ((optionalValue != TIntfModeInfo.OptionalValue.REQUIRED) && (getSelected() == PEtypes.TSelection.selYES))
                {
                    setSelected(PEtypes.TSelection.selNO);
                    Result = true;
                }
            }
            // The scan runs from the end, so if a component has several entries, the one with the
            // lowest index is kept.
            if (((TIntfModeInfo) FIntfModeForBean.get(Ind)).Bean == OwBean)
            {
                IntfModeInfo = (TIntfModeInfo) FIntfModeForBean.get(Ind);
            }
        }

        if (IntfModeInfo == null)
        {
            // chyba
            throw ExceptionDelphi.Create("Event mode for component is not defined");
        }

        OldRBI = this.isEventRequiredByInterface();

        IntfModeInfo.optionalValue = optionalValue;

        NewRBI = this.isEventRequiredByInterface();

        if ((OldRBI != NewRBI) && ((OldRBI == ComponentItems.TRequiredByInterface.rbiALWAYS) || (OldRBI == ComponentItems.TRequiredByInterface.rbiNEVER))
            && ((NewRBI == ComponentItems.TRequiredByInterface.rbiALWAYS) || (NewRBI == ComponentItems.TRequiredByInterface.rbiNEVER)))
        {
            if (NewRBI == ComponentItems.TRequiredByInterface.rbiALWAYS)
            {
                if (FLastUserSel != PEtypes.TSelection.selNEVER)
                {
                    this._setSelected(PEtypes.TSelection.selALWAYS);
                }
            }
            else if (FLastUserSel != PEtypes.TSelection.selALWAYS)
            {
                this._setSelected(PEtypes.TSelection.selNEVER);
            }
        }

        // A change made by the final reapply also counts toward the result, and an item that
        // changed or carries an error is re-validated.
        if (applyEventRequiredByInterface()) Result = true;

        if ((Result == true) || (this.get_Error() == true)) this.checkIt_Ex();

        return Result;
    }

    /**
     * Returns the handler name a descendant component should use for this event. If the event is
     * published in that component, that component's own item supplies the name. Otherwise this
     * event's handler name is used. When the event is required by more than one component and that
     * component's record is required, the record's index is appended: handler Cpu_OnInt with its
     * record at index 2 gives Cpu_OnInt2.
     */
    public String getEventNameForBean(TCompnt OwBean)
    {
        int index;
        TIntfModeInfo interfaceInfo;
        
        if (isPublishedInBean(OwBean))
        {
            // The descendant's item is looked up in its EvntList and is expected to be present.
            return ((TEvntItem) OwBean.EvntList.findBySymbol(this.getSymbol())).getRoutineName();
        }

        StringBuilder result = new StringBuilder(this.getRoutineName());

        if ((FIntfModeForBean != null) && (OwBean != null) && (isEventShared(true)))
        {
            index = FIntfModeForBean.count();

            while (true)
            {
                if (--index < 0)
                {
                    break;
                }
                interfaceInfo = (TIntfModeInfo) FIntfModeForBean.get(index);
                if (interfaceInfo.isRequired() && interfaceInfo.Bean == OwBean)
                {
                    result.append(String.valueOf(index));
                    break;
                }
            }
        }
        return result.toString();
    }

    /**
     * Adds one SharedEventHandler for this event when the event is forced on (rbiALWAYS), is
     * required by more than one component and has more than one record. For each required record,
     * from last to first, it collects the component name and the per-component handler name from
     * getEventNameForBean, at matching positions in the two lists.
     */
    public void defineSharedEventHandlers(@NonNull Collection<SharedEventHandler> sharedEventHandlers)
    {
        int index;
        Collection<String> handlers_ComponentNames;
        Collection<String> handlers_EventNames;
        TIntfModeInfo interfaceInfo;

        if ((FIntfModeForBean != null)
            && isEventRequiredByInterface() == ComponentItems.TRequiredByInterface.rbiALWAYS
            && isEventShared(true))
        {
            index = FIntfModeForBean.count();
            if (index > 1)
            {
                handlers_ComponentNames = new ArrayList<String>();
                handlers_EventNames = new ArrayList<String>();
                while (true)
                {
                    if (--index < 0)
                    {
                        break;
                    }
                    interfaceInfo = (TIntfModeInfo) FIntfModeForBean.get(index);
                    if (interfaceInfo.isRequired())
                    {
                        handlers_EventNames.add(getEventNameForBean(interfaceInfo.Bean));
                        handlers_ComponentNames.add(interfaceInfo.Bean.getCompName());
                    }
                }
                
                TCompnt ownerCompnt = this.getOwnerComponent();
                // A Java assert, so it checks only when assertions are enabled; the owner
                // component supplies its name below.
                assert ownerCompnt != null;
                SharedEventHandler sharedEventHandler = new SharedEventHandler(this.getRoutineName(), this.getSymbol(), ownerCompnt.getCompName(), handlers_ComponentNames, handlers_EventNames);
                sharedEventHandlers.add(sharedEventHandler);
            }
        }
    }
    
    /**
     * Counts required records from the end and stops as soon as the count exceeds the limit: with
     * ByMoreThanOne false one required record is enough, with true two are needed. Example:
     * records required, not required, required with ByMoreThanOne true reach a count of 2 at index
     * 0 and return true. A null list or no records give false.
     */
    public boolean isEventShared(boolean ByMoreThanOne)
    {
        int Ind = 0;
        int TotalCntMax = 0;
        int TotalCnt = 0;
        TIntfModeInfo IntfModeInfo = null;

        if (FIntfModeForBean == null) return false;
        TotalCnt = 0;
        if (ByMoreThanOne == true)
        {
            TotalCntMax = 1;
        }
        else
        {
            TotalCntMax = 0;
        }
        Ind = FIntfModeForBean.count();
        do
        {
            if (--Ind < 0)
            {
                return false;
            }

            // Because the loop condition short-circuits, TotalCnt is incremented only for required
            // records.
            IntfModeInfo = (TIntfModeInfo) FIntfModeForBean.get(Ind);
        }
        while (!(IntfModeInfo.isRequired() && (++TotalCnt > TotalCntMax)));

        return true;
    }

    /**
     * Computes the interface verdict. In meSETTINGS mode, records are read from last to first and
     * each may set the result until one yields rbiALWAYS; the rest are then skipped. rbiALWAYS
     * comes from a published, required record not in meiSAME_AS_OWNER, from meiALWAYS_REQUIRED on
     * a non-published record, and from a required meiOPTIONAL_MUST_EXIST or meiOWNER_MUST_EXIST
     * record. A required meiSAME_AS_OWNER record gives rbiERROR_IF_NOT_SEL. Any other mode throws.
     */
    public ComponentItems.TRequiredByInterface isEventRequiredByInterface()
    {
        ComponentItems.TRequiredByInterface Result = ComponentItems.TRequiredByInterface.rbiNO;
        int Ind = 0;
        TIntfModeInfo IntfModeInfo = null;

        switch (FEvntMode)
        {
            case meDEFAULT:
            {
                if (ParentSharedEvent != null)
                {
                    Result = ComponentItems.TRequiredByInterface.rbiNEVER;
                }
                break;
            }
            case meALWAYS_REQUIRED:
            {
                Result = ComponentItems.TRequiredByInterface.rbiALWAYS;
                break;
            }
            case meSETTINGS:
            {
                if (FIntfModeForBean != null)
                {
                    Ind = FIntfModeForBean.count();
                    while (Ind > 0)
                    {
                        Ind--;
                        // Once rbiALWAYS is reached, it is kept; later records cannot lower it.
                        if (Result != ComponentItems.TRequiredByInterface.rbiALWAYS)
                        {
                            IntfModeInfo = (TIntfModeInfo) FIntfModeForBean.get(Ind);
                            if (IntfModeInfo.IntfScope == ComponentItems.TMthdEvntScope.mePUBLISHED && IntfModeInfo.isRequired()
                                && IntfModeInfo.IntfMode != ComponentItems.TMthdEvntIntfMode.meiSAME_AS_OWNER)
                            {
                                // pokud je published a zaroven je vybran a zaroven nema stav SAME_AS_OWNER,
                                // tak eventu MUSI byt ponechan stav selected
                                Result = ComponentItems.TRequiredByInterface.rbiALWAYS;
                            }
                            else
                            {
                                switch (IntfModeInfo.IntfMode)
                                {
                                    case meiALWAYS_REQUIRED:
                                    if (IntfModeInfo.IntfScope != ComponentItems.TMthdEvntScope.mePUBLISHED)
                                        Result = ComponentItems.TRequiredByInterface.rbiALWAYS;
                                    break;
                                    case meiOPTIONAL_MUST_EXIST:
                                    case meiOWNER_MUST_EXIST:
                                    if (IntfModeInfo.isRequired())
                                    {
                                        Result = ComponentItems.TRequiredByInterface.rbiALWAYS;
                                    }
                                    else if ((IntfModeInfo.optionalValue == TIntfModeInfo.OptionalValue.DISABLED) && (this.FIntfModeForBean.count() == 1)
                                        && (IntfModeInfo.IntfMode == ComponentItems.TMthdEvntIntfMode.meiOPTIONAL_MUST_EXIST) && this.getOwnerComponent().NodeInfo.Predecessor)
                                    {
                                        // Forbidden only when this is the sole record, its
                                        // optional value is DISABLED, its mode is
                                        // meiOPTIONAL_MUST_EXIST and the owner component is a
                                        // predecessor.
                                        Result = ComponentItems.TRequiredByInterface.rbiNEVER;
                                    }
                                    break;
                                    case meiSAME_AS_OWNER:
                                    if (IntfModeInfo.isRequired())
                                    {
                                        Result = ComponentItems.TRequiredByInterface.rbiERROR_IF_NOT_SEL;
                                    }
                                    break;
                                    default:
                                    throw ExceptionDelphi.Create("unknown event intf mode");
                                }
                            }
                        }
                    }
                }
                break;
            }
            default:
            {
                throw ExceptionDelphi.Create("unknown event mode");
            }
        }
        return Result;
    }

    /**
     * A shared parent event makes this event disabled outright. Otherwise, in meSETTINGS mode with
     * at least one record, records are checked from last to first, and the first one not matching
     * the loop condition ends the method with false.
     */
    public boolean isEventDisabledByInterface()
    {
        boolean Result = false;
        int Ind = 0;
        TIntfModeInfo IntfModeInfo = null;

        if (ParentSharedEvent == null)
        {
            Result = false;

            if (FEvntMode == ComponentItems.TMthdEvntMode.meSETTINGS && (FIntfModeForBean != null) && FIntfModeForBean.count() != 0)
            {
                // disabled only when every descendant publishes it without requiring it
                Ind = FIntfModeForBean.count();
                do
                {
                    if (Ind <= 0)
                        return true;
                    Ind--;
                    IntfModeInfo = (TIntfModeInfo) FIntfModeForBean.get(Ind);
                }
                while (IntfModeInfo.IntfScope == ComponentItems.TMthdEvntScope.mePUBLISHED && !IntfModeInfo.isRequired()
                    && IntfModeInfo.IntfMode != ComponentItems.TMthdEvntIntfMode.meiSAME_AS_OWNER);
            }
        }
        else
        {
            return true;
        }

        return Result;
    }

    /**
     * Returns the linked ancestor event for a published or overridden event, and null for any
     * other scope. When the link is missing, the owner component first refreshes its links from
     * ancestors; the field is then returned as it stands, possibly still null.
     */
    public TEvntItem getExternalFrom()
    {
        if (this.isExternal())
        {
            if (FExternalFrom == null)
            {
                TCompnt Bean = this.getOwnerComponent();
                if (Bean != null)
                    Bean.refreshLinksFromAncestors();
            }
            return FExternalFrom;
        }
        return null;
    }

    /**
     * Re-runs setIntfScopeForBean for every record with its stored scope, which re-links
     * descendant items and refreshes the required flags. Each record already exists, so none are
     * added, and each call reapplies the verdict.
     */
    public void refreshLinksToDescendants()
    {
        int Ind = 0;

        if (FIntfModeForBean != null)
        {
            Ind = FIntfModeForBean.count();
            while (Ind > 0)
            {
                Ind--;
                setIntfScopeForBean(((TIntfModeInfo) FIntfModeForBean.get(Ind)).Bean,
                    ((TIntfModeInfo) FIntfModeForBean.get(Ind)).IntfScope);

            }
        }
    }

    /**
     * With a null OwBean, returns true if any record is published. With a component, the first
     * record for it found from the end decides: a published scope gives true, any other scope
     * false.
     */
    public boolean isPublishedInBean(TCompPred OwBean)
    {
        boolean Result = false;
        int Ind = 0;
        TIntfModeInfo MI = null;

        Result = false;
        if (FIntfModeForBean != null)
        {
            Ind = FIntfModeForBean.count();
            while (Ind > 0)
            {
                Ind--;
                MI = (TIntfModeInfo) FIntfModeForBean.get(Ind);
                if ((MI.Bean == (TCompnt) OwBean) || (OwBean == null))
                {
                    if (MI.IntfScope == ComponentItems.TMthdEvntScope.mePUBLISHED)
                    {
                        Result = true;
                        return Result;
                    }
                    else if (OwBean != null) return Result;
                }
            }
        }

        return Result;
    }

    /**
     * Counts published records, skipping meiSAME_AS_OWNER records when IgnoreSameAsOwner is set.
     */
    public int getPublishedInDescendantCount(boolean IgnoreSameAsOwner)
    {
        int Result = 0;
        TIntfModeInfo info;
        int Ind;
        if (FIntfModeForBean != null)
        {
            Ind = FIntfModeForBean.count();
            while (--Ind >= 0)
            {
                info = (TIntfModeInfo) FIntfModeForBean.get(Ind);
                if ((IgnoreSameAsOwner && (info.IntfMode == ComponentItems.TMthdEvntIntfMode.meiSAME_AS_OWNER))
                    || (info.IntfScope != ComponentItems.TMthdEvntScope.mePUBLISHED)) continue;
                Result++;
            }
        }
        return Result;
    }

    /**
     * Returns the name of the published handler. With two or more published records, it is a
     * generated shared name built from the symbol and the owner's CompNumb formatted by intToHex
     * to 6 digits. With exactly one, it is that descendant item's handler name, or a generated
     * single name when the item is missing. With none, or without an owner component, it is empty.
     */
    public String getPublishedName()
    {
        if (FIntfModeForBean == null) return "";
        TCompnt compnt = this.getOwnerComponent();
        TIntfModeInfo intfModeInfo = null;
        if (compnt != null)
        {
            int index = FIntfModeForBean.count();
            while (--index >= 0)
            {
                if (((TIntfModeInfo) FIntfModeForBean.get(index)).IntfScope == ComponentItems.TMthdEvntScope.mePUBLISHED)
                {
                    if (intfModeInfo != null)
                    {
                        return "PE_SEvnt_"+this.getSymbol()+"_"+SysUtilsReplacement.intToHex(compnt.CompNumb, 6);
                    }
                    intfModeInfo = (TIntfModeInfo) FIntfModeForBean.get(index);
                }
            }
        }
        if (intfModeInfo == null)
            return "";
        else
        {
            TEvntItem evntItem = (TEvntItem) intfModeInfo.Bean.EvntList.findBySymbol(this.getSymbol());
            if (evntItem != null)
                return evntItem.getRoutineName();
        }
        assert compnt != null;
        return "PE_1Evnt_"+this.getSymbol()+"_"+SysUtilsReplacement.intToHex(compnt.CompNumb, 6);
    }

    /**
     * Restores the remembered selections after the superclass state. If the item is read-only now
     * but was stored as editable, the stored Value was the user's own choice and becomes
     * FLastEnblSel; otherwise LastSelection is used, keeping the current value when absent.
     * FLastUserSel falls back to the current selection when its key is missing. The verdict is
     * reapplied unless it is rbiNO, and the status sign is refreshed.
     */
    public void loadState(TAbstractStorage strg, int options)
    {
        super.loadState(strg, options);

        if (getTrueReadOnly() && (strg.loadBoolean("ReadOnly", true) == false))
            FLastEnblSel = strg.loadBoolean("Value", strg.loadBoolean("LastSelection", FLastEnblSel));
        else
            FLastEnblSel = strg.loadBoolean("LastSelection", FLastEnblSel);
        
        FLastUserSel = PEtypes.TSelection.string2enum(strg.loadString("LastUserSel", ""), getSelected());

        if (!(isEventRequiredByInterface() == ComponentItems.TRequiredByInterface.rbiNO))
        {
            applyEventRequiredByInterface();
        }

        updStatusSign();
    }
    
    public boolean getLastEnabledSelection()
    {
    	return FLastEnblSel;
    }
    
    public Types.CodeGenSelection getLastUserCodeGenSelection()
    {
    	return FLastUserSel.getCodeGenSelection();
    }
    
    public void setLastUserCodeGenSelection(Types.CodeGenSelection sel)
    {
    	this.FLastUserSel = PEtypes.TSelection.getSelectionFromCodeGenSelection(sel);
    }

    /**
     * Writes the two remembered selections that loadState reads back; LastUserSel is stored as the
     * code-generation selection's storage id.
     */
    public void saveState(TAbstractStorage Strg, int options)
    {
        super.saveState(Strg, options);
        Strg.saveBoolean("LastSelection", this.getLastEnabledSelection());
        Strg.saveString("LastUserSel", getLastUserCodeGenSelection().getStorageId());
    }

    /**
     * Applies the same temporary renaming as saveTest, so the children's state keys carry the
     * event symbol and findBySymbol can map them back.
     */
    public void saveChildrenItemsState(TAbstractStorage Strg, Set<String> checkUniqueSymbols, int options)
    {
        TInspItem NameItm = null;
        TInspItem PrioItm = null;

        NameItm = findBySymbol("Name");
        PrioItm = findBySymbol("Priority");

        if (NameItm != null)
        {
            NameItm.setSymbol(getSymbol() + "Name");
        }
        if (PrioItm != null)
        {
            PrioItm.setSymbol(getSymbol() + "Priority");
        }
        super.saveChildrenItemsState(Strg, checkUniqueSymbols, options);

        if (NameItm != null)
        {
            NameItm.setSymbol("Name");
        }
        if (PrioItm != null)
        {
            PrioItm.setSymbol("Priority");
        }
    }

    /**
     * After loading, the loaded selection is taken as the user's choice.
     */
    public void loadItem(TAbstractStorage Strg)
    {
        super.loadItem(Strg);
        FLastUserSel = getSelected();
    }

    /**
     * Writes keys in the order loadItemBeforeChildren reads them: IsAssembler, the optional Mode
     * and HTMLRef, ParamCount, one group per parameter, Scope, then the declaration. A Parameter
     * section is opened for each group only for storages other than TStringsStorage. The
     * declaration is written only for those storages, and only when non-empty.
     */
    public void saveItemBeforeChildren(TAbstractStorage Strg)
    {
        int ParIndex = 0;
        TMthdParam Par = null;

        super.saveItemBeforeChildren(Strg);

        Strg.saveBoolean("IsAssembler", FIsInAssembler);

        if (FSaveInterface) Strg.saveString("Mode", ComponentItems.MthdEvntIntfMode2Str[FMode.ordinal()].toString());
        if (htmlRef.length() != 0) Strg.saveString("HTMLRef", htmlRef);

        Strg.saveInteger("ParamCount", getParamsCount());

        for (ParIndex = 0; ParIndex <= getParamsCount() - 1; ParIndex++)
        {
            Par = this.getParam(ParIndex);
            assert Par != null;

            if (!(Strg instanceof TStringsStorage))
                Strg.saveSection("Parameter", false);
            Strg.saveString("ParName", Par.getName());
            Strg.saveString("ParType", Par.getType());
            Strg.saveString("ParPassing", Par.getPassing());
            Strg.saveString("ParHint", Par.getHint());
            // Register and user declaration keys are optional: they are written only when
            // non-empty and read back with an empty default.
            if (Par.getRegister().length() != 0)
                Strg.saveString("ParRegister", Par.getRegister());
            if (Par.getUserDeclaration().length() != 0)
                Strg.saveString("ParUserDeclaration", Par.getUserDeclaration());
            Strg.saveSectionEnd("", "Parameter", false);
        }

        Strg.saveString("Scope", ComponentItems.MthdEvntScope2Str[FEvntScope.ordinal()].toString());

        if (!(Strg instanceof TStringsStorage) && (FDeclaration.length() != 0))
        {
            Strg.saveSection("Declarations", false);
            // Copy is 1-based, so this drops the trailing semicolon: the text void f(void)
            // followed by a semicolon is stored without it, and loading appends it again. A
            // declaration of a single character is stored unchanged.
            if ((FDeclaration.length() > 1) && (FDeclaration.charAt(FDeclaration.length() - 1) == ';'))
                Strg.saveString("ANSIC", SYSTEM.Copy(FDeclaration.toString(), 1, FDeclaration.length() - 1));
            else
                Strg.saveString("ANSIC", FDeclaration.toString());
            Strg.saveSectionEnd("Declarations", "Declarations", false);
        }
    }

    /**
     * Child items are written only when the interface itself is not being saved.
     */
    public void saveItemChildren(TAbstractStorage strg, int options)
    {
        if (!FSaveInterface) super.saveItemChildren(strg, options);
    }

    /**
     * Counterpart of saveItemBeforeChildren. A missing ParamCount reads as -1, which marks the
     * parameters as not loaded and reads none; the existing parameters are cleared either way.
     * Where the storage supports sections, each parameter is read inside its Parameter section and
     * the rest of that section is skipped.
     */
    public void loadItemBeforeChildren(TAbstractStorage Strg)
    {
        int Cnt = 0;
        int ParIndex = 0;
        boolean ParametrSection = false;
        TMthdParam Par = null;

        super.loadItemBeforeChildren(Strg);

        FIsInAssembler = Strg.loadBoolean("IsAssembler", false);

        // an item loaded without type spec name gets the method type
        if (getTypeSpecName().length() == 0) this.setTypeSpecName("typeMethod");

        // The current FMode is passed as the default for this lookup.
        FMode = Utils_Text.string2enum(Strg.loadCorrectString("Mode", ""), ComponentItems.MthdEvntIntfMode2Str, FMode);

        htmlRef = Strg.loadCorrectString("HTMLRef", "");

        Cnt = Strg.loadInt32("ParamCount", -1);
        FParametersLoaded = (Cnt >= 0);
        clearParams();
        for (ParIndex = 0; ParIndex <= Cnt - 1; ParIndex++)
        {
            Par = new TMthdParam();
            if (!(Strg instanceof TStringsStorage))
                ParametrSection = Strg.loadCorrectSection("Parameter");
            else
                ParametrSection = false;
            Par.setName(Strg.loadString("ParName", ""));
            Par.setType(Strg.loadString("ParType", ""));
            Par.setPassing(Strg.loadString("ParPassing", ""));
            Par.setHint(Strg.loadString("ParHint", ""));
            Par.setRegister(Strg.loadCorrectString("ParRegister", ""));
            Par.setUserDeclaration(Strg.loadCorrectString("ParUserDeclaration", ""));
            if (ParametrSection) Strg.skipUntilSectionEnd("", "Parameter");
            addParam(Par);
        }
		
        FEvntScope = Utils_Text.string2enum(Strg.loadString("Scope", ""), ComponentItems.MthdEvntScope2Str, FEvntScope);

        // The declaration is replaced only when a Declarations section exists, and a semicolon is
        // appended to non-empty text, undoing the strip done on save.
        if (Strg.loadCorrectSection("Declarations"))
        {
            FDeclaration.setLength(0);
            FDeclaration.append(Strg.loadCorrectString("ANSIC", ""));
            if ((FDeclaration.length() != 0) && (FDeclaration.charAt(FDeclaration.length() - 1) != ';'))
            {
                FDeclaration.append(';');
            }
            Strg.skipUntilSectionEnd("Declarations", "Declarations");
        }
    }

    /**
     * Reads a declaration from StrList at Line.L after skipping comment lines, and advances Line.L
     * past what it consumed. A line enclosed in brackets is a section header: the declaration is
     * cleared and Line.L stays on it. Otherwise, and only when no hints were loaded yet, the
     * following lines beginning with ;### are consumed. Those with HINT at positions 5 to 8 pass
     * the text from position 10 on to stringToEnter as the next parameter hint, so ;###HINT value
     * gives value.
     */
    public void loadDeclaration(TStringList StrList, TLinePos Line)
    {
        String HintStr = "";

        Utils_StrList.skipComments(StrList, Line, true);
        if (Line.L < StrList.count())
        {
            FDeclaration.setLength(0);
            FDeclaration.append(StrList.get(Line.L));
            if (!((FDeclaration.charAt(0) == '[') && (FDeclaration.charAt(FDeclaration.length() - 1) == ']')))
            {
                Line.L++;
                if (FParamHints == null)
                {
                    while (Line.L < StrList.count() && StrList.get(Line.L).startsWith(";###"))
                    {
                        // Other ;### lines are consumed without effect.
                        if ("HINT".contentEquals(SYSTEM.Copy(StrList.get(Line.L), 5, 4)))
                        {
                            if (FParamHints == null) FParamHints = new TStringList();
                            HintStr = Utils_Text.stringToEnter(SYSTEM.Copy(StrList.get(Line.L), 10, (StrList.get(Line.L).length() - 9)));
                            FParamHints.add(HintStr);
                        }
                        Line.L++;
                    }
                }
            }
            else
            {
                // a section header is not a declaration
                FDeclaration.setLength(0);
            }
        }
    }

    /**
     * Builds the hover hint from four parts in order: the superclass hint, a note on this event's
     * scope, a note on how descendants use it (omitted when bit value 2 is set in options), and
     * the declaration hint after a paragraph break. HTML output uses break and paragraph tags;
     * plain text uses carriage returns.
     */
    public String getInternHintForUI(boolean htmlFormat, int options)
    {
        StringBuffer Result = new StringBuffer();
        String NewLine = "";
        String NewPrgrph = "";
        String Decl = "";

        Result.setLength(0);
        Result.append( super.getInternHintForUI(htmlFormat, options) );

        if (htmlFormat)
        {
            NewLine = "<BR/>";
            NewPrgrph = "<P/>";
        }
        else
        {
            NewLine = "\r";
            NewPrgrph = "\r";
        }

        if (FEvntScope == ComponentItems.TMthdEvntScope.meOVERRIDE)
        {
            Result.append(NewLine);
            Result.append("OVERRIDED = captured from an ancestor and may be re-invoked");
        }
        else if (FEvntScope == ComponentItems.TMthdEvntScope.mePUBLISHED)
        {
			Result.append(NewLine);
			Result.append("PUBLISHED from an ancestor");
        }

        // At most one descendant note is added, checked in the order inherited, overridden,
        // published.
        if ((options & 2) == 0)
        {
            if (isInherited())
            {
				Result.append(NewLine);
				Result.append("INHERITED = captured in descendant/s");
            }
            else if (isOverridenInDescendant())
            {
				Result.append(NewLine);
				Result.append("OVERRIDED = captured in descendant/s and there it may be re-invoked");
            }
            else if (getPublishedInDescendantCount(false) > 0)
            {
				Result.append(NewLine);
				Result.append("PUBLISHED in descendant/s");
            }
        }

		Decl = this.getDeclarationHintEx(htmlFormat);
        // Without any preceding text, the declaration stands alone with no leading paragraph
        // break.
        if (Decl.length() != 0)
            if (Result.length() == 0)
            {
                Result.setLength(0);
                Result.append(Decl);
            }
            else
            {
                Result.append(NewPrgrph);
                Result.append(Decl);
            }

        if (htmlFormat) Utils_XML_Cnv.fixPipeForHtml(Result);

        return UtilsText.safeToString(Result);
    }

    public String getDeclaration()
    {
        return FDeclaration.toString();
    }

    public void setDeclaration(String declaration)
    {
        assert declaration != null;
        FDeclaration.setLength(0);
        FDeclaration.append(declaration);
    }

    /**
     * Returns the declaration text with placeholders replaced by the owner's name and by the
     * handler name while the event is enabled, or the event symbol when it is disabled. Without an
     * owner, the text is returned unchanged.
     */
    public String getUserDeclaration()
    {
        StringBuffer Result = new StringBuffer();
        TCompnt Bean = null;

        Result.setLength(0);
        Result.append(FDeclaration);
        Bean = this.getOwnerComponent();
        if (Bean != null)
        {
            if (FBoolGroupValue)
                ComponentItems.replaceInternSyntaxAndModuleName(Result, Bean.getCompName(), getRoutineName());
            else
                ComponentItems.replaceInternSyntaxAndModuleName(Result, Bean.getCompName(), getSymbol());
        }
        return Result.toString();
    }

    public boolean getUI_DisplayedAtTab_Autodetect()
    {
        return false;
    }
    
    public String getDeclarationHint()
    {
        return this.getDeclarationHintEx(false);
    }

    /**
     * Formats the declaration with the owner and handler names, followed by the numbered parameter
     * hints. In HTML the declaration is wrapped in a pre block and each hint becomes a list item,
     * except when Rap.isActive() is true, where dashes and line breaks are used. Empty hints are
     * skipped but still counted, so hints empty and count give only "2. parameter: count". For
     * HTML with a target processor, CPUindex filters the text before it is returned.
     */
    protected String getDeclarationHintEx(boolean Html)
    {
        StringBuffer Result = new StringBuffer();
        TCompnt compnt = this.getOwnerComponent();

        Result.setLength(0);
        Result.append(this.FDeclaration);
        if (compnt != null)
            ComponentItems.replaceInternSyntaxAndModuleName(Result, compnt.getCompName(), this.getRoutineName());

        boolean rap = Rap.isActive();
        if (Html)
        {
            Result.insert(0, rap ? "" : ("<pre>"));
            Result.append(rap ? "" : "</pre>");
            Result.append("<p/>");
        }

        if (FParamHints != null)
        {
            if (FParamHints.count() > 0)
            {
                String NewLine;
                String ParPrefix;
                String ParSuffix;
                if (Html)
                {
                    NewLine = "";
                    if (!rap) Result.append("<ul>");
                    ParPrefix = rap ? " - " : "<li>";
                    ParSuffix = rap ? "<br/>" : "</li>";
                }
                else
                {
                    NewLine = "\r";
                    ParPrefix = " - ";
                    ParSuffix = "";
                }
                int Ind = 0;
                while (true)
                {
                	if(Ind >= FParamHints.count()) break;
                	
                    String TmpHintStr = FParamHints.get(Ind);
                    if (TmpHintStr.length() != 0)
                    {
                        Result.append(NewLine);
                        Result.append(ParPrefix);
                        Result.append((Ind + 1));
                        Result.append(". parameter: ");
                        Result.append(Utils_XML_Cnv.fixTextForHtml(TmpHintStr, true));
                        Result.append(ParSuffix);
                    }
                    Ind++;
                }
                if (Html)
                {
                    if (!rap) Result.append("</ul>");
                    TCpu processor = this.getTargetProcessor();
                    if(processor != null) return CPUindex.removeVersionSpecificBeanHelpFromHtml_ForTgtCpu(processor, Result.toString());
                }
            }
        }
        return Result.toString();
    }

    /**
     * True when the owning component inherits from an ancestor type that declares this event
     * private in its interface. For the optional modes meiOPTIONAL_MUST_EXIST and
     * meiOPTIONAL_IF_EXIST, it is true only if some record here is required. If the owner, the
     * ancestor, the event list or the entry is missing, the result is false.
     */
    public boolean isInherited()
    {
        boolean Result = false;
        TStringList Evnts = null;
        int Ind = 0;
        int Ind2 = 0;
        TInterfaceMthdEvntInfo IntfInfo = null;
        TCompnt Bean = null;

        Bean = this.getOwnerComponent();
        if (Bean != null)
        {
            if (Bean.NodeInfo.Predecessor && Bean.NodeInfo.InheritsFrom != null)
            {
                Evnts = InhrItms.getInterfaceEvents(Bean.peSts, Bean.NodeInfo.InheritsFrom.getTypeSpecName());
                if (Evnts != null)
                {
                    Ind = Evnts.indexOf(this.getSymbol());
                    if (Ind >= 0)
                    {
                        IntfInfo = (TInterfaceMthdEvntInfo)Evnts.getObject(Ind);
                        Result = IntfInfo.Scope == ComponentItems.TMthdEvntScope.mePRIVATE;
                        if (Result &&
                            (IntfInfo.Mode == ComponentItems.TMthdEvntIntfMode.meiOPTIONAL_MUST_EXIST || IntfInfo.Mode == ComponentItems.TMthdEvntIntfMode.meiOPTIONAL_IF_EXIST))
                        {
                            // an optional event is inherited only when some descendant requires it
                            Result = false;
                            if (FIntfModeForBean != null)
                            {
                                Ind2 = FIntfModeForBean.count();
                                do
                                {
                                    if (Ind2 <= 0)
                                        return Result;
                                    Ind2--;
                                }
                                while (!((TIntfModeInfo) FIntfModeForBean.get(Ind2)).isRequired());
                                Result = true;
                            }
                        }
                    }
                    else
                    {
                        Result = false;
                    }
                }
                else
                    Result = false;
            }
            else
                Result = false;
        }
        else
            Result = false;

        return Result;
    }

    /**
     * True when any descendant record has the override scope.
     */
    public boolean isOverridenInDescendant()
    {
        boolean Result = false;
        int Ind = 0;

        if (FIntfModeForBean != null)
        {
            Ind = FIntfModeForBean.count();
            do
            {
                if (Ind <= 0)
                    return Result;
                Ind--;
            }
            while (!(((TIntfModeInfo) FIntfModeForBean.get(Ind)).IntfScope == ComponentItems.TMthdEvntScope.meOVERRIDE));
            Result = true;
        }
        return Result;
    }

    public boolean isExternal()
    {
        return ((FEvntScope == ComponentItems.TMthdEvntScope.meOVERRIDE) || (FEvntScope == ComponentItems.TMthdEvntScope.mePUBLISHED));
    }

    /**
     * True when exactly one descendant requires the event and publishes it, and the publishing
     * chain continues into an event module. The descendant's item is then checked: if it is shared
     * by two or more, inherited or overridden, the answer is false. If it is itself published
     * further, the answer comes recursively from it. Otherwise, or when the item is not found, the
     * answer is true.
     */
    public boolean isPublishedToEventModule()
    {
        boolean Result = false;
        TEvntItem PublTo = null;

        if ((FIntfModeForBean != null) && (FIntfModeForBean.count() == 1) && (((TIntfModeInfo) FIntfModeForBean.get(0)).isRequired())
            && (((TIntfModeInfo) FIntfModeForBean.get(0)).IntfScope == ComponentItems.TMthdEvntScope.mePUBLISHED))
        {
            Result = true;
            PublTo = (TEvntItem) ((TIntfModeInfo) FIntfModeForBean.get(0)).Bean.findBySymbol(getSymbol());
            if (PublTo != null)
            {
                if ((PublTo.isEventShared(true)) || (PublTo.isInherited()) || (PublTo.isOverridenInDescendant()))
                    Result = false;
                else if (PublTo.isPublishedInBean(null))
                    Result = PublTo.isPublishedToEventModule();
            }
        }
        else
        {
            Result = false;
        }
        return Result;
    }

    /**
     * The handler lives in this component's event module when no component requires it and it is
     * neither inherited nor overridden, or when a non-published event is published on into a
     * module. A non-override event linked to an ancestor that is not shared by more than one
     * component is then excluded.
     */
    public boolean isInEventModule()
    {
        boolean Result = !isEventShared(false) && !isInherited() && !isOverridenInDescendant();

        if (!Result && FEvntScope != ComponentItems.TMthdEvntScope.mePUBLISHED && isPublishedToEventModule())
            Result = true;

        if (Result && FEvntScope != ComponentItems.TMthdEvntScope.meOVERRIDE)
        {
            TEvntItem ExtFrom = getExternalFrom();
            if (ExtFrom != null && ExtFrom.isEventShared(true) == false) Result = false;
        }

        return Result;
    }

    /**
     * Returns the list held by the implementation itself, so changes to it change the stored code.
     */
    public TStringList getEventCodeStrList(PEtypes.TEventCodeType ECT)
    {
    	return FEvntImpl.EventCode[ECT.ordinal()];
    }

    /**
     * Fills Code with the event code and ignores a null target. With a linked ancestor, the
     * ancestor's code is fetched recursively up the chain, and the ancestor's handler name in it
     * is renamed to this handler name when the two differ. Otherwise the event's own code is
     * assigned.
     */
    public void getEventCodeInStrList(PEtypes.TEventCodeType ECT, TStringList Code)
    {
        if (Code == null) return;
        TEvntItem ExtFrom = getExternalFrom();
        if (ExtFrom != null)
        {
            ExtFrom.getEventCodeInStrList(ECT, Code);
            if (!getRoutineName().contentEquals(ExtFrom.getRoutineName()))
                PE_Compiler.renameSymbol(Code, null, ExtFrom.getRoutineName(), this.getRoutineName(), ('\0'), true, this.FList.PE_Sts.DestCompilerDesc);
        }
        else
        {
            Code.assign(FEvntImpl.EventCode[ECT.ordinal()]);
        }
    }

    /**
     * Clears every code kind in place and keeps the lists.
     */
    public void clearEventCode()
    {
        PEtypes.TEventCodeType ECT;
        for (PEtypes.TEventCodeType eventCodeType : PEtypes.TEventCodeType.values())
        {
        	ECT = eventCodeType;
        	FEvntImpl.EventCode[ECT.ordinal()].clear();
        }
    }

    /**
     * Chooses the module that holds the handler, starting from the owner's event module. Inherited
     * events go to the ancestor component. Overridden events go to the target CPU when shared by
     * two or more, else to the ancestor when the owner is a predecessor, else to the component of
     * the sole record, else nowhere. Events required by some component go to the CPU when shared
     * by two or more, else to the module of the first published descendant item found from the
     * end, else to the single requiring component.
     */
    public @NonNull String getEventModule()
    {
        TCompnt compnt = this.getOwnerComponent();
        assert compnt != null;
        TInspItem Itm = null;
        String Result = compnt.getEventModule(); // "CPU" nejjistejsi jako default
        
        if (isInherited())
        {
            compnt = Beans.getBeanFromItem(compnt.NodeInfo.InheritsFrom);
            if (compnt == null) return "";
            else return compnt.getCompName();
        }
        if (isOverridenInDescendant()) //EventShared = in concrete Bean (Pin), or in CPU only
        {
            if (isEventShared(true))
            {
                if (compnt.peSts.TgtCpu != null) Result = compnt.peSts.TgtCpu.getCompName();
                else Result = "";
            }
            else //jen override
            {
                Result = "";
                if (compnt.NodeInfo.Predecessor)
                {
                    compnt = Beans.getBeanFromItem(compnt.NodeInfo.InheritsFrom);
                    if (compnt == null) return "";
                    else return compnt.getCompName();
                }
                else if (FIntfModeForBean != null && FIntfModeForBean.count() == 1 && ((TIntfModeInfo) FIntfModeForBean.get(0)).Bean != null)
                {
                    return ((TIntfModeInfo) FIntfModeForBean.get(0)).Bean.getCompName();
                }
            }
        }
        else if (isEventShared(false))
        {
            if (isEventShared(true))
            {
                if (compnt.peSts.TgtCpu != null) Result = compnt.peSts.TgtCpu.getCompName();
                else Result = "";
            }
            else if (getPublishedInDescendantCount(false) > 0) //publish do ALESPON JEDNOHO
            {
                int index = FIntfModeForBean.count();
                while (true)
                {
                    if (--index < 0)
                        break;
                    if ((((TIntfModeInfo) FIntfModeForBean.get(index)).IntfScope == ComponentItems.TMthdEvntScope.mePUBLISHED))
                    {
                        TIntfModeInfo intfModeInfo = (TIntfModeInfo) FIntfModeForBean.get(index);
                        Itm = intfModeInfo.Bean.findBySymbol(this.getSymbol());
                        if (Itm != null && Itm instanceof TEvntItem)
                            return ((TEvntItem) Itm).getEventModule();
                        break;
                    }
                }
            }
            else //jen jeden vyzadujici
            {
                Result = "";
                int index = FIntfModeForBean.count();
                TIntfModeInfo requiredInfo = null;
                while (true)
                {
                    if (--index < 0)
                        break;
                    TIntfModeInfo info = (TIntfModeInfo) FIntfModeForBean.get(index);
                    if (!info.isRequired())
                        continue;
                    // A second required record triggers the assertion and leaves the result empty.
                    if (requiredInfo != null)
                    {
                        DelphiSystem.Assert(false, "This configuration is not handled properly");
                        requiredInfo = null;
                        break;
                    }
                    requiredInfo = info;
                }
                if (requiredInfo != null)
                {
                    return requiredInfo.Bean.getCompName();
                }
            }
        }
        return Result;
    }

    /**
     * Emits the macro defines for code generation, keyed by the method-event prefix from PE_Sts
     * plus the event symbol. For an enabled event OnEnd, the Name child yields the prefixed keys
     * OnEnd, OnEnd_Hint and OnEndModule and adds the handler to EventList and its module to
     * EventModules. The Priority child yields OnEndPrior, and other children emit their own
     * defines only when the prefix is empty. A disabled event folded into an enabled shared event
     * emits OnEnd_Shared and OnEndModule_Shared from that event.
     */
    public void makeDefines(TMP_Bindings mpBinding)
    {
        int Ind = 0;
        String evntSymbPrefix, EvntName, EvntModule;
        TInspItem Itm;
        TCompnt ownerCompnt;

        evntSymbPrefix = "";
        EvntName = "";
        EvntModule = "";
        Itm = null;
        
        evntSymbPrefix = FList.PE_Sts.MP_MethodEventSymbolPrefix;

        if (FBoolGroupValue)
        {
            ownerCompnt = this.getOwnerComponent();

            Ind = FChilds.getCount();
            while (Ind > 0)
            {
                Ind--;
                Itm = FChilds.getItem(Ind);
                if ("Name".equals(Itm.getSymbol()))
                {
                    EvntName = Itm.getTextValue();
                    mpBinding.addDefine(evntSymbPrefix + getSymbol(), EvntName);
                    mpBinding.addToList(evntSymbPrefix + "EventList", EvntName);
                    ComponentItems.defineMtdEvntHint_MaxLen(mpBinding, evntSymbPrefix + getSymbol() + "_Hint", Macros.textToMacroValue(this.getDeclarationHint()));
                    if (ownerCompnt != null)
                    {
                        EvntModule = this.getEventModule();
                        mpBinding.addDefine(evntSymbPrefix + getSymbol() + "Module", EvntModule);

                        // Modules are added to EventModules only when event modules are generated
                        // at all, that is, when the setting is not oweDONT_GENERATE.
                        if (!(ownerCompnt.peSts.EventModulesUpdate == Types.TOverWriteUserModules.oweDONT_GENERATE))
                        {
                            if (EvntModule != null && EvntModule.length() != 0)
                            {
                                mpBinding.addToList_NoDuplicates("EventModules", EvntModule);
                            }
                            else if (PEDebug.isCDEdebug() && !ownerCompnt.isComponentBeingCreated()) // Nevypisovat pri vytvareni komponenty
                            {
                                TCompnt parentCompnt = null;

                                // The empty-module message is suppressed only for an inherited
                                // event whose ancestor component exists and has an empty name.
                                if (isInherited())
                                    parentCompnt = Beans.getBeanFromItem(ownerCompnt.NodeInfo.InheritsFrom);

                                if (parentCompnt != null && parentCompnt.getCompName().isEmpty())
                                {
                                    // Pokud je odvozeni zasazeno, tak je correct
                                }
                                else
                                {
                                    Utils_Console.logConsole_CDE("Empty event module for component " + ownerCompnt.getNodeName());
                                }
                            }
                        }
                    }
                }
                else if ("Priority".contentEquals(Itm.getSymbol()))
                {
                    mpBinding.addDefine(evntSymbPrefix + getSymbol() + "Prior", ((TPriorItem) Itm).getTextValue());
                }
                else if (evntSymbPrefix.length() == 0)
                {
                    Itm.makeDefines(mpBinding);
                }
            }
        }
        else
        {
            if ((ParentSharedEvent != null) && (ParentSharedEvent.FBoolGroupValue))
            {
                ownerCompnt = this.getOwnerComponent();
                mpBinding.addDefine(evntSymbPrefix + getSymbol() + "_Shared", ParentSharedEvent.getRoutineName());
                if (ownerCompnt != null)
                {
                    EvntModule = ParentSharedEvent.getEventModule();
                    mpBinding.addDefine(evntSymbPrefix + getSymbol() + "Module_Shared", EvntModule);
                    
                    if (!(ownerCompnt.peSts.EventModulesUpdate == Types.TOverWriteUserModules.oweDONT_GENERATE))
                    {
                        mpBinding.addToList_NoDuplicates("EventModules", EvntModule);
                    }
                }
            }
        }
    }

    /**
     * Returns the event symbol, not the handler name.
     */
    public String getEvent_Name()
	{
		return getSymbol();
	}

	/**
	 * Sets the symbol of this event.<br>
	 * To change the event handler name, use {@link #setRoutineName(String) setRoutineName}.
	 */
	public void setEvent_Name(String name)
	{
		setSymbol(name);
	}

	public ComponentItems.TMthdEvntScope getEventScope()
	{
		return FEvntScope;
	}

	/**
	 * Unlike setEventMode, this stores the scope without reapplying the verdict or updating
	 * ancestor links; isExternal reflects the new value at once.
	 */
	public void setEventScope(ComponentItems.TMthdEvntScope scope)
	{
		assert scope != null;
		FEvntScope = scope;
	}
	
	public String getHtmlReference()
	{
		return htmlRef;
	}

	public void setHtmlReference(String ref)
	{
		assert ref != null;
		htmlRef = ref;
	}
	
	public String getInstructionsForTest()
	{
		return instructionsForTest;
	}

	public void setInstructionsForTest(String instructions)
	{
		assert instructions != null;
		instructionsForTest = instructions;
	}
	
	/**
	 * Returns a new script API wrapper around this item on every call.
	 */
	public Object getPExAPI(@NonNull PEtypes.TExecutingScriptType scriptType)
	{
		return new PExInspectorEventItemAPI(scriptType, this);
	}
}
