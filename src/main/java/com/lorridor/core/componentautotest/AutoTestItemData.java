package com.lorridor.core.componentautotest;

import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.core.pe.PEtypes;

import java.util.ArrayList;
import java.util.List;

/**
 * Data structure for holding autotest related information - the structure should always be contained inside {@link TInspItem} class
 */
public class AutoTestItemData implements IPEAutoTestItemData
{
	/**
	 * Mask values are distinct powers of two, so several of them can be combined in one int with
	 * bitwise OR.
	 */
	public static final int itmNONE_MASK = 1;
	public static final int itmTEST_ALL_MASK = 2;
	public static final int itmTEST_ALL_AND_KEEP_MASK = 4;
	public static final int itmCOMBINE_ALL_MASK = 8;
	public static final int itmAUTO_MASK = 16;
	public static final int itmAUTO_TESTED_ALL_MASK = 32;
	public static final int itmTESTED_ALL_MASK = 64;
	public static final int itmSAME_AS_PREVIOUS_MASK = 128;

	protected TInspItem owner;
	
	/** Flag indicating if autotest config has been already loaded for this item. */
	private boolean configLoaded;

	
	
	/**
	 * Values entered by the user. When this list is empty, the tooltip reports the test values as
	 * taken from all property values.
	 */
	public TStringList userTestValues;

	public TStringList testedValuesStart;

	public boolean successfulTest;

	public boolean newCombinationValue;

	public TStringList allTestedValues;

	public boolean allTestedDisabled;

	public boolean allNonTestedDisabled;

	public TItemTestMode itemTestMode;

	public TStringList testValues;

	/** Indicates if 'testValues' are calculated from first possible value. If it is FALSE, 'userTestValues' are involved in the testValues calculation. */
	public boolean testValueTracedFromFirstIndex;

	/**
	 * Never null: the constructor sets it to "" and _copy only takes it from another instance.
	 */
	@NonNull public String testText;

	public TInspItem testValueAsPreviousItem;

	public TStringList testedValues;

	/** Number of errors in the configured autotest, or -1 if not checked. An error is a critical problem with autotest. */
	private int numTestSettingErrors;

	/** Error/Warning messages connected to the test setting. */
	private TStringList testSettingErrorMsgs;

	
	/**
	 * The tested-value lists are sorted and drop duplicates, so adding the same value twice keeps
	 * a single entry.
	 */
	public AutoTestItemData(final TInspItem owner)
	{
		this.owner = owner;
		
		this.testValues = new TStringList();
		this.userTestValues = new TStringList();
		
		this.testedValues = new TStringList();
		this.testedValues.setSorted(true);
		this.testedValues.duplicates = Classes.TDuplicates.dupIgnore;
		this.testedValuesStart = new TStringList();
		this.testedValuesStart.setSorted(true);
		this.testedValuesStart.duplicates = Classes.TDuplicates.dupIgnore;
		this.allTestedValues = new TStringList();
		this.allTestedValues.setSorted(true);
		this.allTestedValues.duplicates = Classes.TDuplicates.dupIgnore;
		
		this.testText = "";

		this.itemTestMode = IPEAutoTestItemData.TItemTestMode.itmAUTO;
		
		testSettingErrorMsgs = new TStringList();
		// -1 means not checked yet; getAutoTestInfo and getAutoTestStatus run the check on first
		// use.
		this.numTestSettingErrors = -1;
	}

	/**
	 * Lists are shared with _origin, not copied, so a change through either object shows in both.
	 * Calling destroy() on one also destroys the lists the other still holds. configLoaded and the
	 * error state are not copied.
	 */
	public void _copy(final AutoTestItemData _origin)
	{
		this.userTestValues        = _origin.userTestValues;       // copying refs
		this.testedValuesStart     = _origin.testedValuesStart;
		this.successfulTest        = _origin.successfulTest;
		this.newCombinationValue   = _origin.newCombinationValue;
		this.allTestedValues       = _origin.allTestedValues;
		this.allTestedDisabled     = _origin.allTestedDisabled;
		this.allNonTestedDisabled  = _origin.allNonTestedDisabled;
		this.itemTestMode          = _origin.itemTestMode;
		this.testValues            = _origin.testValues;
		this.testValueTracedFromFirstIndex = _origin.testValueTracedFromFirstIndex;
		this.testText              = _origin.testText;
		this.testValueAsPreviousItem = _origin.testValueAsPreviousItem;

		this.testedValues          = _origin.testedValues;
	}
	
	public void destroy()
	{
		SysUtils.DestroyNotNil(this.testValues);
		testValues = null;
		SysUtils.DestroyNotNil(this.userTestValues);
		userTestValues = null;
		SysUtils.DestroyNotNil(this.testedValues);
		testedValues = null;
		SysUtils.DestroyNotNil(this.testedValuesStart);
		testedValuesStart = null;
		SysUtils.DestroyNotNil(this.allTestedValues);
		allTestedValues = null;
	}	

	//******************AUTOTEST MODE********************
	
	/** See {@link #getAutoTestMode()} */
	public String getAutoTestInfo()
	{
		String resultInfo = this.itemTestMode.getStorageId();

		resultInfo = "Test mode: " + resultInfo;
		
		if (numTestSettingErrors < 0)
			this.checkTestSettingErrors();

		if (numTestSettingErrors > 0)
			resultInfo += ", " + numTestSettingErrors + " ERROR" + ((numTestSettingErrors > 1) ? "s" : "") + " in test setting";
		
		return resultInfo;
	}

	public int getAutoTestMode()
	{
		return this.itemTestMode.ordinal();
	}

	public boolean setAutoTestMode(final TItemTestMode newMode)
	{
		final IPEAutoTestItemData.TItemTestMode oldMode = itemTestMode;
		// The owner applies the mode, and that is expected to update this.itemTestMode. Comparing
		// it with oldMode afterwards detects whether anything really changed.
		owner.setItemTestMode(newMode);
		if (this.itemTestMode != oldMode)
		{
			this.setAutoTestConfigModified();
			return true;
		}
		else
			return false;
	}

	//******************USER VALUES OF AUTOTEST MODE********************

	public List<String> getAutoTestUserValues()
	{
		return this.userTestValues.getItems();
	}

	/** See {@link #getAutoTestUserValues()} */
	public void setAutoTestUserValues(final List<String> newUserValues)
	{
		// Null and an empty list count as the same value, so clearing an already empty list does
		// not mark the config as modified.
		if ((newUserValues == null || newUserValues.isEmpty()) && this.userTestValues.count() == 0)
			return;
		
		if ((newUserValues != null) && (newUserValues.equals(this.userTestValues.getItems())))
			return;

		// assign new values	
		this.userTestValues.clear();
		if (newUserValues != null)
			this.userTestValues.addAll(newUserValues);
		
		// invalidate internal test values (to be recalculated again lazily)
		this.testValues.clear();

		// invalidate also list items (to recalculate markers)
		this.owner.invalidate();		

		this.setAutoTestConfigModified();
	}
  
	//****************** ALL VALUES OF AUTOTEST MODE********************

	public List<String> getAutoTestAllValues()
	{
		// Passing null to getItems asks for all values of the owner item.
		return this.owner.getItems(null).getItems();
	}
	
	//******************TOOLTIP suggesting test values********************
	public String getAutoTestToolTip()
	{
		final StringBuilder result = new StringBuilder();
		final List<String> userValues = this.getAutoTestUserValues();
		if (this.itemTestMode == TItemTestMode.itmSAME_AS_PREVIOUS)
		{
			String prevItemNameSymbol = "";
			if (this.testValueAsPreviousItem != null)
				prevItemNameSymbol = " \"" + this.testValueAsPreviousItem.getItemName() + "\"/" + this.testValueAsPreviousItem.getIdSymbol();
			
			result.append("Test value is taken from the previous item" + prevItemNameSymbol + ".");
		}
		else if (userValues.isEmpty() == false)
		{
			result.append("User test values: ");
			for (String value : userValues)
				result.append("\n'" + value + "'");
		}
		else if (this.owner.getHasValue() == false)
		{
			result.append("No values available for the property.");
		}
		else
		{
			final List<String> allValues = this.getAutoTestAllValues();
			if (allValues.isEmpty())
				result.append("No user test values defined.");
			else
				result.append("Test values are identical to all property values.");
		}

		// Uses the current count without running the check. Before the first check the count is
		// -1, so no error block is appended.
		if (this.numTestSettingErrors > 0)
		{
			result.append("<P/><FONT COLOR=\"red\">");
			result.append(numTestSettingErrors + " Error" + (numTestSettingErrors > 1 ? "s" : "") + " in test setting:<P/>");
			for (String error : testSettingErrorMsgs)
				result.append(error);
			result.append("</FONT>");
		}

		return result.toString();
	}

	//******************PREVIOUS ITEMS********************
	
	/** Try get list of supported previous items for specifiedItemIdSymbol onto argument of itmSAME_AS_PREVIOUS mode */
	public List<String> getPreviousItems(final String specifiedItemIdSymbol)
	{
		final TInspList mainList = this.owner.getMainList();
		final List<TInspItem> allItemsList = new ArrayList<TInspItem>();
		final List<String> result = new ArrayList<String>();
		
		if ((mainList == null) || (mainList.getCount() <= 0))
			return result; 
				
		// first find specified
		TInspItem specifiedItem = mainList.findBySymbol(specifiedItemIdSymbol);
		if (specifiedItem == null)
			return result;

		mainList.getAllItems(allItemsList, Insp.allItemsFilter);

		Class<? extends TInspItem> specifiedItemClass = specifiedItem.getClass();

		for (TInspItem item : allItemsList)
		{
			// Only items that come before the specified item in list order qualify. The loop stops
			// at the specified item itself.
			if (specifiedItemIdSymbol.equals(item.getIdSymbol()))
				break;
			else
			{
				// Add each type compatible item as supported previous item
				if (specifiedItemClass.equals(item.getClass()))
					result.add("\"" + item.getItemName() + "\"/" + item.getIdSymbol());
			}
		}
		
		return result;
	}
	
	public String getTestAsPreviousItem()
	{
		if (this.testValueAsPreviousItem != null)
			return "\"" + this.testValueAsPreviousItem.getItemName() + "\"/" + this.testValueAsPreviousItem.getIdSymbol();
		else
			return "";
	}

	/** See {@link #getTestAsPreviousItem()} */
	public boolean setTestAsPreviousItem(final String newItemIdSymbol)
	{
		// Unlike getPreviousItems, there is no null check on the main list here. An unknown symbol
		// returns false and leaves the config unchanged.
		TInspItem item = this.owner.getMainList().findBySymbol(newItemIdSymbol);
		if (item != null)
		{
			this.testValueAsPreviousItem = item;
			this.owner.invalidate();
			this.setAutoTestConfigModified();
			return true;
		}
		else
			return false;
	}

	
	/** Returns the number of errors in the test setting, checking it first if not yet done. */
	public int getAutoTestStatus()
	{
		if (numTestSettingErrors < 0)
			this.checkTestSettingErrors();
		return numTestSettingErrors;
	}

	/** Flag the how-AutoTest config as modified. Useful after each change - is then written as modified into XML and replaces existing section. */
	protected void setAutoTestConfigModified()
	{
		final TCompnt ownerCompnt = Beans.getBeanFromItem(this.owner);
		if (ownerCompnt != null)
			ownerCompnt.setAutoTestConfigModified(true);
		
		// because this affects ToolTip
		this.checkTestSettingErrors();
	}

	private void checkTestSettingErrors()
	{
		// Old pre-checker errors are removed before checkTest runs. The messages collected
		// afterwards therefore belong to this check alone, and the count equals the number of
		// messages.
		this.owner.getPE_Sts().ErrAdapter.clearErrorsForOwner(PEtypes.errTOOL_MASK, "AutoTest Pre-Checker", null);
		this.owner.checkTest();
		testSettingErrorMsgs.clear();
		this.owner.getPE_Sts().ErrAdapter.getAllErrorMessages("AutoTest Pre-Checker", testSettingErrorMsgs);
		numTestSettingErrors = testSettingErrorMsgs.count();
	}

	
	public boolean isConfigLoaded()
	{
		return configLoaded;
	}

	public void setConfigLoaded()
	{
		this.configLoaded = true;
	}
	
}
