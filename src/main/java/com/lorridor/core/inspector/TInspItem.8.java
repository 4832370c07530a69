package com.lorridor.core.inspector;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.PEinterface.items.IPEInspectorItem;
import com.lorridor.core.componentautotest.AutoTestItemData;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.inspector.items.TCompntList;
import com.lorridor.core.inspector.items.TIndexError;
import com.lorridor.core.inspector.items.TIndexErrorArray;
import com.lorridor.core.macrolanguage.ScriptRunReason_ChangedItem;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.TGuessAutoTestNumbers;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.types.IInspectorDropDownValue;
import com.lorridor.core.types.IInspectorDropDownValueAndStatus;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import java.util.Collection;

public abstract class TInspItem extends TPersistent implements IPEInspectorItem, IReqOwner
{
	public int FItemState;
	public TInspList FList;

	protected AutoTestItemData autoTestData;

	/**
	Registers whether all test values have been tested */
	public void  checkTestedAllValues()
	{
	    // 0x66 has bits 1, 2, 5 and 6 set, so only modes whose ordinal is one of those continue
	    // past this check; every other mode leaves the state unchanged.
	    if (((getItemTestModeMask() & 0x66) == 0))
    	    return;
	    int Ind;
	
	    // Equal counts do not prove that every test value was tested, so the loop below checks
	    // each value by membership before the "tested" mode is kept.
	    if (getAutoTestData().testValues.count() <= getAutoTestData().testedValues.count())
	    {
	        switch (getItemTestMode ()) 
	        {
				case itmTEST_ALL:
			        setItemTestMode(IPEAutoTestItemData.TItemTestMode.itmTESTED_ALL);
			        break;
				case itmTEST_ALL_AND_KEEP:
			        setItemTestMode(IPEAutoTestItemData.TItemTestMode.itmAUTO_TESTED_ALL);
			        break;
				default:
					break;
	        }//select
	        // The first test value found missing from the tested list switches the mode back to
	        // its "test" form and ends the method.
	        for (Ind = getAutoTestData().testValues.count(); --Ind>=0;)
	            if (getAutoTestData().testedValues.indexOf(getAutoTestData().testValues.get(Ind))<0)
	                {
	                    switch (getItemTestMode ()) 
	                    {
                        case itmAUTO_TESTED_ALL:
                            setItemTestMode(IPEAutoTestItemData.TItemTestMode.itmTEST_ALL_AND_KEEP);
                            break;
                        case itmTESTED_ALL:
                            setItemTestMode(IPEAutoTestItemData.TItemTestMode.itmTEST_ALL);
                            break;
                        default:
                            break;
                        }//select
	
	                    return;
	                }
	    }
	    else
	    {
	        // Fewer tested values than test values means the "tested" modes cannot stand, so they
	        // fall back to their "test" form.
	        switch (getItemTestMode())
	        {
	            case itmAUTO_TESTED_ALL:
	                setItemTestMode(IPEAutoTestItemData.TItemTestMode.itmTEST_ALL_AND_KEEP);
	                break;
	            case itmTESTED_ALL:
	                setItemTestMode(IPEAutoTestItemData.TItemTestMode.itmTEST_ALL);
	                break;
	            default:
	        }
	    }
	}

	/**
	Test whether test text corresponds to actual text */
	public boolean correctTestText()
	{
	    return (getText().contentEquals(getAutoTestData().testText));
	}

	/**
	Sets the test mode of this item and invalidates the item when the mode changes */
	public void  setItemTestMode(IPEAutoTestItemData.TItemTestMode Mode)
	{
	    // The field is read directly below, so this call must leave autoTestData assigned.
	    if (autoTestData==null)
	        getAutoTestData();
	    if (Mode != autoTestData.itemTestMode)
	    {
	        autoTestData.itemTestMode = Mode;
	
	        // The item is invalidated only when the mode actually changes.
	        invalidate();
	    }
	}

	public IPEAutoTestItemData getAutoTestItemData()
	{
	    return getAutoTestData();
	}
	
	
	public boolean isAutoTestConfigLoaded()
	{
	    if(autoTestData != null && autoTestData.isConfigLoaded())
	        return true;
	    return false;
	}
	
	public TStringList getItems(TImgIndxsArr imageIndxs)
	{
	    return (new TStringList());
	}
	
	/**
	Return the way how to get value for test purposes */
	public IPEAutoTestItemData.TItemTestMode getItemTestMode()
	{
	    return getAutoTestData().itemTestMode;
	}
	
	/**
	Returns a binary mask that represents a value returned from getItemTestMode */
	public int getItemTestModeMask()
	{
	    // A mode with ordinal 5 gives the mask 32 (0x20).
	    return (1 << getItemTestMode().ordinal());
	}
	
	public boolean getHasTestValue()
	{
	   // Bit 0x20 forces a test value; without it the answer is the item's real value state.
	   if ((FItemState & 0x20)!=0)
	        return true;
	    else
	        return getHasValue();
	}
	
	public void setHasTestValue(boolean Value)
	{
	    // The bit changes only when the effective answer differs. Clearing it cannot make the
	    // getter false while getHasValue is true.
	    if (getHasTestValue()!=Value)
	       if (Value)
	           FItemState|=0x20;
	       else
	           FItemState&=~0x20;
	}
	
	/**
	Adds the number of different combinations for this inferior items to the parameter (maximum and minimum)
	@return true if this item has a test values */
	public boolean guessNumOfTestCombinations(TGuessAutoTestNumbers GuessAutoTestNumbers
	    )
	{
	    // Result never changes, so every mode returns true, including one that reaches the
	    // assertion.
	    boolean Result=true;
	
	
	    switch (getItemTestMode()) {
	        case itmNONE:
	        case itmAUTO:
	        case itmAUTO_TESTED_ALL:
	        case itmSAME_AS_PREVIOUS:
	            break;
	        case itmTEST_ALL:
	        case itmTEST_ALL_AND_KEEP:
	        case itmTESTED_ALL:
	            if (getAutoTestData().testValues.count() > 1)
	            {
	                GuessAutoTestNumbers.MinAdd += getAutoTestData().testValues.count() - 1;
	                // For 3 test values, MinAdd grows by 2 and Max is multiplied by 3; with 0 or 1
	                // values the numbers are left as they are.
	                GuessAutoTestNumbers.Max *= getAutoTestData().testValues.count();
	
	            }
	
	            break;
	        case itmCOMBINE_ALL:
	            if (getAutoTestData().testValues.count() > 1)
	            {
	                // All values combine with the other items, so the minimum is also multiplied.
	                // For 3 values, MinMul and Max are both multiplied by 3.
	                GuessAutoTestNumbers.MinMul *= getAutoTestData().testValues.count();
	                GuessAutoTestNumbers.Max *= getAutoTestData().testValues.count();
	
	            }
	
	            break;
	
	        default:
	            DelphiSystem.Assert(false, "TInspItem.guessNumOfTestCombinations: false");
	    }//select
	    return Result;
	}
	
	protected void userChangeNotify(boolean invokeDoChanged,
	    @Nullable String previousPropertyTextValue)
	{
        TPE_Sts peSts = getPE_Sts();
        // Without a status object nothing runs, not even do_changed.
        if (peSts == null)
        {
            return;
        }

	    /* Disables TS2 and RGI checking during the notification
	       and restores the previous state afterwards. */
	    boolean wasTS2checking = peSts.Ts2AndRgiDisabled;
	    peSts.Ts2AndRgiDisabled = true;
	    try
	    {
    	    if(invokeDoChanged)
    	    {
    	        // do_changed runs before the transaction and project checks, so it still runs when
    	        // the notification stops at those checks.
    	        do_changed();
    	    }
    	    TCompPred compPred = Beans.getCompFromItem(this, peSts);
    	    if (compPred == null || compPred.isTransactionMode()) {
    	        return;
    	    }
    	    if (peSts.Project == null || peSts.Project.ProjectCheckDisabled) {
    	        return;
    	    }
    	
    	
    	    // Each notification step has its own try, so a failing change script does not stop the
    	    // project update below.
    	    try {
    	        ScriptRunReason_ChangedItem sr = new ScriptRunReason_ChangedItem(this, previousPropertyTextValue); 
    	        compPred.propChanged(sr, sr);
    	    }
    	    catch(Exception e){
    	        PEDebug.printStackTraceForDebug(e);
    	    }
    	    try {
    	        if (compPred instanceof TCompnt) {
    	            peSts.Project.componentPropChanged((TCompnt)compPred, this);
    	
    	            peSts.Project.updateInvalidatedComponentChgScripts();
    	        }
    	    }
    	    catch(Exception e){
    	        PEDebug.printStackTraceForDebug(e);
    	    }
	    }
	    finally
	    {
	        peSts.Ts2AndRgiDisabled = wasTS2checking;
	    }
	}
	
	@Deprecated
	public void userChangeNotify()
	{
	    userChangeNotify(true, null);
	}
	
	public void userChangeNotify(/*Nullable*/String previousPropertyTextValue)
	{
	    userChangeNotify(true, previousPropertyTextValue);
	}

	//The number of inspector controls that this item adds to the tabs view.
	int getNumberOfControlsForTabsViewForUiStyle()
	{
		return 3; 
	}
	
	//The sum of all controls for tab view of this item and all its parent items
	int getNumberOfControlsForTabsView()
    {    
        // An item that cannot be shown graphically counts 0, and its parents are then not counted
        // either.
        if (!getVisibleIn().canBeDisplayedInGraphical())
            return 0;
        TInspItem parShowingItem = FList.InItem;
        // The count adds 3 for this item and each parent reached through FList.InItem. Four nested
        // levels give 12.
        return(getNumberOfControlsForTabsViewForUiStyle() + (parShowingItem==null ? 0 : parShowingItem.getNumberOfControlsForTabsView())); 
    }
    
    public void collectItemConfigurationProblems(@NonNull Collection<TItemConfigurationProblem> problems)
    {
        assert problems != null;
        // An empty symbol is reported as critical, and the identifier check is skipped.
        if (getSymbol().isEmpty())
            problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL, 
                "Symbol", "Symbol cannot be empty"));
        else
        {
            StringBuffer errMsg = new StringBuffer();
            Config.TCheckIdentResult result = Config.checkIdent(Config.TIdentifierType.idtIDENTIFIER_NUM, getSymbol(), errMsg, getPE_Sts());
            switch (result)
            {
            case chirOK:
                break; //no problem
            case chirWARN:
                problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.WARNING, "Symbol", errMsg.toString()));
                break;
            case chirERROR:
                problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL, "Symbol", errMsg.toString()));
                break;
            default:
                assert false;
            }
        }
        
        if (getItemName().isEmpty())
        {
            problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.WARNING, 
                    "ItemName", "Name of the item shall be specified"));
        }

        //Windows OS limits the number of nested controls in the Tabs view
        int level = getNumberOfControlsForTabsView();
        // At 3 controls per level, 15 levels give 45 and pass, while 16 levels give 48 and are
        // reported.
        if (level > 45)
        {
            getNumberOfControlsForTabsView();
            problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.ERROR, 
                    "ItemName", 
                    new StringBuilder("There are too many nested groups, exceeded limit in Windows OS to display the property in Tabs view: ").
                    append(String.valueOf(level)).toString()));
        }
    }
    
    
    //implement this to return false if property cannot be edited in table cell editor
    public boolean canBeEditedInTableCellEditor()
    {
        return true;
    }
    
	public Object getMutexForUserChange()
	{
	    TPE_Sts peSts = getPE_Sts();
	    if (peSts != null && peSts.Project != null)
	        return peSts.Project;
	    // The project is the shared lock. The assertion marks the case with no project as
	    // unexpected.
	    assert false;
	    return new Object();
	}
	
	/**
	*Returns whether this property is in the list of properties where UI check boxes are shown only (not names)
	*/
	public boolean isInTheListWithUICheckBoxesOnly()
	{
	    if (FList == null)
	        return false;
	    TInspItem parentItem = FList.InItem;
	    //for a group in the list of properties with UI check boxes only, shall return the result from its parent
	    if (parentItem != null && parentItem instanceof TGrupPrev && ((TGrupPrev)parentItem).isGrupItemNotVisible())
	    {
	        return parentItem.isInTheListWithUICheckBoxesOnly();
	    }
	    return FList.containsOnlyUICheckBoxes();
	}

	/**
	Return the component that is the owner of this item
	@return the component or null 
	*/
	public @Nullable TCompnt getOwnerComponent()
	{
	    TInspList mainList = getMainList();
	    if (mainList != null && mainList instanceof TCompntList)
	    {
	        TCompPred comp = ((TCompntList)mainList).getBean();
	        if (comp != null && comp instanceof TCompnt) 
	            return (TCompnt)comp; 
	    }
	    return null;
	}
	
	
	public @Nullable TCpu getTargetProcessor()
	{
	    TCompnt compnt = getOwnerComponent();
	    if(compnt != null && compnt instanceof TCpu )
	    {
	        // A CPU owner that is not yet initialised returns null and does not fall back to
	        // TgtCpu.
	        if(((TCpu)compnt).IsCPUmodelInited)
	            return (TCpu)compnt; 
	        else
	            return null;
	    }
	    TPE_Sts peSts = getPE_Sts();
	    if(peSts != null)
	        return peSts.TgtCpu; 
	    return null;	
	}
	
	/**
	Implements the interface IReqOwner to return the component that
		the item is owned by.
	
	The IReqOwner.getComponent() method returns the component or NULL.
	 */
	@Override
	public TCompPred getComponent()
	{
		return Beans.getCompFromItem(this);
	}

	//Returns an error message for the drop-down value or null if there is none
	protected @Nullable String getErrorForDropDownValue(@NonNull IInspectorDropDownValue value, int index)
	{
	    return null;
	}

	//Combines the drop-down value with its status and status message taken from the index errors
	protected final @NonNull IInspectorDropDownValueAndStatus convertDropDownValueToStatus(@NonNull IInspectorDropDownValue value,
	    int index, @Nullable TIndexErrorArray indexErrors)
	{
	    assert index >= 0;
	    int status = 0;
	    String statusMsg = null;
	    // An index past the end of the error array, or a null array, gives status 0 with no
	    // message.
	    if (indexErrors != null && index < indexErrors.len())
	    {
	        // A message from the override takes priority over the index error and always gives
	        // status 1.
	        statusMsg = getErrorForDropDownValue(value, index);
	        if (statusMsg != null)
	        {
	            status = 1;
	        }
	        else
	        {
	            TIndexError indErr = indexErrors.a[index];
	            assert indErr != null;
	            statusMsg = indErr.getMessage();
	            status = indErr.EType;
	            // Status 3 becomes 2 with an "Ignored error: " prefix when the owner ignores light
	            // errors, and 1 otherwise.
	            if (status == 3)
	            {
	                TCompnt compnt = getOwnerComponent();
	                if (compnt != null && compnt.getLightErrorsIgnored())
	                {
	                    status = 2;
	                    statusMsg = new StringBuilder("Ignored error: ").append(statusMsg).toString();
	                }
	                else
	                {
	                    status = 1;
	                }
	            }
	        }
	    }
	    return new InspectorDropDownValueFromTypeSpec(status, value, statusMsg);
	}

	public boolean isParentChgDisabledDuringValidationOfInheritedComponent()
	{
	    // Each item defers to its parent, so the root returns false unless a subclass overrides
	    // this.
	    TInspItem parentItem = FList.InItem;
	    if (parentItem != null)
	        return parentItem.isParentChgDisabledDuringValidationOfInheritedComponent();
	    return false;
	}
}
