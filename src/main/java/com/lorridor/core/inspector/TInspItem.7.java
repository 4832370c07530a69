package com.lorridor.core.inspector;
import com.lorridor.core.PEinterface.items.IPEAutoTestItemData.TItemTestMode;
import com.lorridor.core.PEinterface.items.IPEInspectorItem;
import com.lorridor.core.componentautotest.AutoTestItemData;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.inspector.Insp.TTestClearMode;
import com.lorridor.core.inspector.items.TBoolGrupItem;
import com.lorridor.core.inspector.items.TBoolItem;
import com.lorridor.core.inspector.items.TEnumGrupItem;
import com.lorridor.core.inspector.items.TIntgItem;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.PEtypes.TAutoConnectResult;
import com.lorridor.core.pe.PEtypes.TExecutingScriptType;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.service.api.internal.PExInspectorItemAPI;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.StringPool;
import com.lorridor.utils.text.UtilsText;
import mhc.runtime.pas.SYSTEM_PPOINTER;

/**
 * The base class for all types of settings items
 * 
 */
public abstract class TInspItem extends TPersistent implements IPEInspectorItem, IReqOwner {
	//###############################################################################
	//! Common Properties
	//###############################################################################
	
	/** Item state bitmap */
	public int FItemState;
	
	/**
	 * Item level
	 */
	public Insp.TItemLevel FItemLevel = Insp.TItemLevel.itlBASIC;
	/**
	 * Item symbol
	 *
	 */
	@NonNull
	public final StringBuffer FSymbol = new StringBuffer(0);
	
	/** Item whose FALSE value disables this item */
	@Nullable public TInspItem FEnableItem; 

	/** Owning item list */
	public TInspList FList;	
	
	/** Auto-test data of the item */
	protected AutoTestItemData autoTestData;
	
	/** Enumeration group that disables this item */
	private TEnumGrupItem disabledByEnumGroup = null;
	
	//###############################################################################
	//! getReasonWhyNotEnabled
	//=
	//##############################################################################
	// Checken Component Enabled Propety is it your responsibility 
	protected String getReasonWhyNotEnabled(boolean checkEnabledComponent, boolean onlyUnsupportedReasons) {
		TPE_Sts peSts = this.getPE_Sts();
		if ((peSts != null) && peSts.isProjectFrozen()) {
			// Each reason starts with a space so it can be appended to a sentence naming the item.
			return " because Processor Expert project is disabled (see Properties)";
		}
		// Reasons are checked in a fixed order and the first one found is returned, so a frozen
		// project or a disabled parent hides every reason below. FList must be set, and a parent
		// item must be a TGrupPrev or the cast fails.
		TInspItem parentItem = this.FList.InItem;
		if (parentItem != null) {
			// The parent is asked with false so the owner component is checked only once, at the
			// end of this call.
			String reason = ((TGrupPrev) parentItem).getReasonWhyNotEnabled(false, onlyUnsupportedReasons);
			if (reason != null) return reason;
			if (!((TGrupPrev) parentItem).isChildEnabled(this)) {
				reason = ((TGrupPrev) parentItem).getReasonWhyGroupContentDisabled(this, onlyUnsupportedReasons);
				if (reason != null) return reason;
			}
		}
		if (getDisabledByEnumGroup()) {
			String reason = disabledByEnumGroup.getReasonWhyGroupContentDisabled(this, onlyUnsupportedReasons);
			if (reason != null) return reason;
		}
		if (isDisabledByPropertyModel()) {
			return " not supported for selected processor or peripheral";
		}
		// onlyUnsupportedReasons skips this check, because a FALSE value in another property is a
		// user choice, not a lack of support.
		if (FEnableItem != null && !onlyUnsupportedReasons) {
			if (FEnableItem instanceof TBoolItem && !((TBoolItem) FEnableItem).getValue() || FEnableItem instanceof TBoolGrupItem
					&& !((TBoolGrupItem) FEnableItem).getValue()) {
				assert FEnableItem != null;
				return " due to value selected in property " + FEnableItem.getItemName();
			}
		}
		if (checkEnabledComponent) { //Checken Component Enabled Propety is it your responsibility
			// The component check is not an unsupported reason, so the two flags must never both
			// be true.
			assert !onlyUnsupportedReasons;
			TCompnt comp = this.getOwnerComponent();
			if (comp == null) return null;
			if (!comp.getCompEnabled()) return " because component is disabled";
		}
		return null;
	}
	//###############################################################################
	//! isEnabled
	//=
	//##############################################################################	
	/** Check if the item is enabled in this item context
	 * 
	 * @return true if the item is enabled. 
	 */
	public boolean isEnabled() {
		if (this.getReasonWhyNotEnabled(false, false) == null) return true;
		else return false;
	}
	
	/** Check if the item is enabled in this item context
	 *  and whether its owner component is enabled
	 * @return true if the object is enabled.
	 */
	public boolean isFullyEnabled() {
		if (this.getReasonWhyNotEnabled(true, false) == null) return true;
		else return false;
	}
	
	/**
	 * @return Value of the field FItemLevel
	 */
	public Insp.TItemLevel getItemLevel() { return FItemLevel; }
	
	/**
	 * Set Value FItemLevel
	 * @param NewLevel new level of the Item
	 */
	public void setItemLevel(Insp.TItemLevel NewLevel) { FItemLevel = NewLevel; }
	
	/** @return true if the user can edit the item */
	public boolean user_CanEdit() {
		// 0x13 masks bits 0, 1 and 4, and 17 is bits 0 and 4, so editing needs bits 0 and 4 set
		// and bit 1 clear.
		if ((FItemState & 0x13) == 17) 
			return true; 
		else return false;
	}

	public Object getPExAPI(@NonNull TExecutingScriptType scriptType) {
		return new PExInspectorItemAPI(scriptType, this);
	}
	//###############################################################################
	//! Macro Language services
	//=
	/**
	 * Generate a macro define from this item if it has a symbol and a value
	 *  
	 */
	public void makeDefines(@NonNull TMP_Bindings mpBinding) {
		if (FSymbol.length() != 0 && getHasValue()) mpBinding.addDefine(getSymbol(), getTextValue());
	}
	
	//###############################################################################
	//! AutoTest related services
	//=
	public TAutoConnectResult autoconnect(TStringList ResList, boolean SetEvenBad, boolean SetAnotherGoodFromList, boolean KeepReadOnly) {
		return TAutoConnectResult.acrNONE; 
	}; 
	
	public void defUserReadOnly() {
		// Once user read-only is set it stays set. Otherwise it follows the true read-only state,
		// but only while bit 2 (value 4) of FItemState is clear.
		if (getUserReadOnly() || (getTrueReadOnly() && (FItemState & 4) == 0)) setUserReadOnly(true);
		else setUserReadOnly(false);
	}
	
	/** Editor data */
	private String fEditorData = null;
	
	public final String getEditorData() { return UtilsText.safeString(fEditorData); }
	
	public void setEditorData(String data) { 
		// An empty string is stored as null, so only non-empty text is interned.
		if (data != null && data.length() == 0) fEditorData = null; 
		else {
			assert data != null;
			fEditorData = StringPool.intern(data); 
		}
	}

	/**
	 * Loads property for auto-test
	 * 
	 * @param Strg
	 */
	public void loadTest(TAbstractStorage Strg) {
		// The auto-test data is created first because every later line reads or writes it.
		createAutoTestData();
		setItemTestMode(TItemTestMode.string2enum(Strg.loadString("ItemTestMode", ""), autoTestData.itemTestMode));
		Strg.loadText("TestValueList", autoTestData.userTestValues);
		if (autoTestData.itemTestMode == TItemTestMode.itmSAME_AS_PREVIOUS) {
			String Smb = Strg.loadString("SameAsPreviousItemLink", "");
			if (Smb.length() != 0) autoTestData.testValueAsPreviousItem = this.getMainList().findLink(Smb);
			
			// An unresolved link falls back to itmNONE, so clearTestValue never follows a null
			// testValueAsPreviousItem.
			if (autoTestData.testValueAsPreviousItem == null) {
				Insp.errorBeep(this.FList.PE_Sts);
				setItemTestMode(TItemTestMode.itmNONE);
			}
		}

	}

	/**
	 * Saves property for auto-test
	 * 
	 * @param Strg
	 */
	public void saveTest(TAbstractStorage Strg) {
		Strg.saveString("ItemTestMode", this.getItemTestMode().getStorageId());
		Strg.saveText("TestValueList", this.getAutoTestData().userTestValues);
		// The link is written only when it is set. loadTest turns a missing link back into
		// itmNONE.
		if (this.getItemTestMode() == TItemTestMode.itmSAME_AS_PREVIOUS 
				&& this.getAutoTestData().testValueAsPreviousItem != null) {
			Strg.saveString("SameAsPreviousItemLink", this.getAutoTestData().testValueAsPreviousItem.getSymbol());
		}
	}
	
	
	/** Load all test properties from TAbstractStorage */
	public void loadTestSnapShot(TAbstractStorage Strg) { 
		Strg.loadText("TestedValues", getAutoTestData().testedValues);
		// A snapshot without TestedValuesStart starts from a copy of TestedValues.
		if (Strg.isCorrectName("TestedValuesStart")) Strg.loadText("TestedValuesStart", getAutoTestData().testedValuesStart);
		else getAutoTestData().testedValuesStart.assign(getAutoTestData().testedValues); 
		Strg.loadText("AllTestedValues", getAutoTestData().allTestedValues);
		Strg.loadText("ValuesToTest", getAutoTestData().testValues);
		getAutoTestData().testValueTracedFromFirstIndex = Strg.loadBoolean("TestValueTracedFromFirstIndex",
		getAutoTestData().testValueTracedFromFirstIndex);
		getAutoTestData().successfulTest = Strg.loadBoolean("SuccessfulTest", false);
		getAutoTestData().newCombinationValue = Strg.loadCorrectBoolean("NewCombinationValue", true);
		getAutoTestData().allTestedDisabled = Strg.loadBoolean("AllTestedDisabled", false);
		getAutoTestData().allNonTestedDisabled = Strg.loadBoolean("AllNonTestedDisabled", false);
		getAutoTestData().testText = Strg.loadString("TestText", "");
		// 0x6e is bits 1, 2, 3, 5 and 6 of the mode mask. Timing items, empty text, and an integer
		// item whose stored text is "D:" plus its text are not treated as a change. Any other
		// difference is logged and the current text replaces TestText.
		if ((this.getItemTestModeMask() & 0x6e) != 0
			&& !getAutoTestData().testText.contentEquals(getText())
			&& !(this instanceof TTmngItem)
			&& getText().length() != 0
			&& (!(this instanceof TIntgItem) || !(getAutoTestData().testText.contentEquals("D:" + getText())))) {
			TPE_Sts peSts = this.getPE_Sts();
			if (peSts != null && peSts.TestProtocol != null) {
				peSts.TestProtocol.add("###INTERNAL SNAPSHOT ERROR>>> Text value (TestText) of item " + this.getItemNameSymbol()
					+ " was changed from \"" + getAutoTestData().testText + "\" to \"" + getText() + "\" during snapshot loading.");
			}
			
			getAutoTestData().testText = getText();
		}
	}

	/** Save all test properties onto TAbstractStorage */
	public void saveTestSnapShot(TAbstractStorage Strg) {
		// The keys must stay the same as in loadTestSnapShot.
		Strg.saveText("TestedValues", getAutoTestData().testedValues);
		Strg.saveText("TestedValuesStart", getAutoTestData().testedValuesStart);
		Strg.saveText("AllTestedValues", getAutoTestData().allTestedValues);
		Strg.saveText("ValuesToTest", getAutoTestData().testValues);
		Strg.saveBoolean("TestValueTracedFromFirstIndex", getAutoTestData().testValueTracedFromFirstIndex);
		Strg.saveBoolean("SuccessfulTest", getAutoTestData().successfulTest);
		Strg.saveBoolean("NewCombinationValue", getAutoTestData().newCombinationValue);
		Strg.saveBoolean("AllTestedDisabled", getAutoTestData().allTestedDisabled);
		Strg.saveBoolean("AllNonTestedDisabled", getAutoTestData().allNonTestedDisabled);
		Strg.saveString("TestText", getAutoTestData().testText);
	}

	/** Check all test properties before test execution */
	public void checkTest() {
		int Ind = 0;
		// Values the user entered replace the computed list, but only when there is at least one.
		if (getAutoTestData().userTestValues.count() > 0) getAutoTestData().testValues.assign(getAutoTestData().userTestValues);
		// Values are validated only when bits 0, 4, 5 and 7 (0xb1) of the mode mask are all clear.
		if ((this.getItemTestModeMask() & 0xb1) == 0) {
			// TestValues check for duplications
			for (Ind = getAutoTestData().testValues.count() - 1; Ind >= 0; Ind--) {
				// An entry whose first occurrence is at a lower index is a duplicate. [A,B,A]
				// gives one error and [A,A,A] gives two.
				if (getAutoTestData().testValues.indexOf(getAutoTestData().testValues.get(Ind)) != Ind)
					this.FList.PE_Sts.ErrAdapter.addOwnerError(
							1281,
							"AutoTest Pre-Checker",
							"Item " + this.getItemNameSymbol() + " contains duplicated test values");
			}
			if (this.getItemReadOnly()) {
				this.FList.PE_Sts.ErrAdapter.addOwnerError(
						1281,
						"AutoTest Pre-Checker",
						"Item " + this.getItemNameSymbol() + " is read-only from the .bean, it does not support test mode");
			}
			// An empty list is an error only for an enabled item. Peripheral items report it with
			// code 1284, all others with 1281.
			if (getAutoTestData().testValues.count() <= 0 && this.isEnabled()) {
				if (this instanceof TPrphItem) {
					this.FList.PE_Sts.ErrAdapter.addOwnerError(
							1284,
							"AutoTest Pre-Checker",
							"Item " + this.getItemNameSymbol() + " has no testing values"
							);
				} else {
					this.FList.PE_Sts.ErrAdapter.addOwnerError(
						1281,
						"AutoTest Pre-Checker",
						"Item " + this.getItemNameSymbol() + " has no testing values");
				}
			}
		} 
		else {
			TPE_Sts peSts = this.getPE_Sts();
			if (peSts != null && getItemTestMode() == TItemTestMode.itmNONE
								  && this.getItemReadOnly() && peSts.TestProtocol != null && this.getHasTestValue())
				peSts.TestProtocol.add("WARNING: read-only item " + this.getItemNameSymbol() + " should be set to AUTO" );
			// In this branch the item is not tested by value list, so any computed values are
			// dropped.
			getAutoTestData().testValues.clear();
			if (getItemTestMode() == TItemTestMode.itmSAME_AS_PREVIOUS 
					&& getAutoTestData().getTestAsPreviousItem().isEmpty()) {
				this.FList.PE_Sts.ErrAdapter.addOwnerError(
					1281,
					"AutoTest Pre-Checker",
					"Item \"" + this.getItemName() + "\"/"
						+ this.getIdSymbol() + " test mode set to SAME_AS_PREVIOUS but testValueAsPreviousItem not set."
					);
			}
		}
	}
	
	/** 
	 * Set new test value.
	 */ 
	public void clearTestValue() {
		int Ind = 0;
		// This relies on loadTest having resolved testValueAsPreviousItem. That item's value and
		// TestText are copied.
		if (getItemTestMode() == TItemTestMode.itmSAME_AS_PREVIOUS) {
			this.setText(getAutoTestData().testValueAsPreviousItem.getText());
			getAutoTestData().testText = getAutoTestData().testValueAsPreviousItem.getAutoTestData().testText;
		} 
		else if ((getItemTestModeMask() & 0x4e) != 0 && getAutoTestData().testValues.count() > 0) {
			Ind = 0;
			// In a test-all mode the first value not yet tested is chosen, wrapping to index 0
			// when all are tested. Example: values [A,B,C] with A tested picks B.
			if ((getItemTestModeMask() & 6) != 0) {
				for (; Ind < getAutoTestData().testValues.count() && getAutoTestData().testedValues.indexOf(getAutoTestData().testValues.get(Ind)) >= 0; Ind++);
				if (Ind >= getAutoTestData().testValues.count()) Ind = 0;
			}
			this.setText(getAutoTestData().testValues.get(Ind));
			getAutoTestData().testText = getAutoTestData().testValues.get(Ind);
		}
	}

	/**
	 * Remove all data testing 
	 * @param Mode (TTestClearMode): Type of test data. 
	 */
	public void clearTest(TTestClearMode Mode) {
		// cases are positions in the declaration order of the enumerations
		switch (Mode.ordinal()) {
		case 0:
			// Only the modes at positions 5 and 6 are reset. Every other mode is left unchanged.
			switch (getItemTestMode().ordinal()) {
			case 5:
				setItemTestMode(TItemTestMode.itmTEST_ALL_AND_KEEP);
				return;
			case 6:
				setItemTestMode(TItemTestMode.itmTEST_ALL);
				return;
			default:
				return;
			}
		case 1:
			// The value list is cleared before the nested clear runs, so that clear sees an empty
			// list.
			getAutoTestData().testValues.clear();
			clearTest(TTestClearMode.tcmTOTAL_AUTOCON);
			break;
		case 2:
			getAutoTestData().testValues.clear();
			clearTest(TTestClearMode.tcmTOTAL);
			break;
		case 3: {
			getAutoTestData().successfulTest = false;
			getAutoTestData().allTestedDisabled = false;
			getAutoTestData().allNonTestedDisabled = false;
			switch (getItemTestMode().ordinal()) {
			case 5:
				setItemTestMode(TItemTestMode.itmTEST_ALL_AND_KEEP);
				break;
			case 6:
				setItemTestMode(TItemTestMode.itmTEST_ALL);
				break;
			default:
				break;
			}
			getAutoTestData().testedValues.clear();
			getAutoTestData().testedValuesStart.clear();
			getAutoTestData().allTestedValues.clear();
			setTestTextFromText();
			TCompnt ownerCompnt = getOwnerComponent();
			if (ownerCompnt != null && ownerCompnt.isAutoConnnectTestMode()) {
				// An empty value list always counts as traced from the first index, as does the
				// current text or TestText being at index 0.
				getAutoTestData().testValueTracedFromFirstIndex = (
					getAutoTestData().testValues.count() == 0 
					|| (getAutoTestData().testValues.indexOf(this.getText()) == 0) 
					|| getAutoTestData().testValues.indexOf(getAutoTestData().testText) == 0);
			} 
			else {
				getAutoTestData().testValueTracedFromFirstIndex = true;
			}
			break;
		}
		case 4:
			clearTest(TTestClearMode.tcmTOTAL_AUTOCON);
			clearTestValue();
			getAutoTestData().newCombinationValue = true;
			break;
		case 5:
		case 6:
			getAutoTestData().successfulTest = false;
			getAutoTestData().allTestedDisabled = false;
			getAutoTestData().allNonTestedDisabled = false;
			if (Mode == TTestClearMode.tcmRESULTS) {
				// COMBINE_ALL restarts the tested set. Other modes keep it and record it as the
				// new start set.
				if (getItemTestMode() == TItemTestMode.itmCOMBINE_ALL) getAutoTestData().testedValues.clear();
				else getAutoTestData().testedValuesStart.assign(getAutoTestData().testedValues);
			}
			clearTestValue();
			// The value is new for the combination only if it has never been tested before.
			getAutoTestData().newCombinationValue = getAutoTestData().allTestedValues.indexOf(getAutoTestData().testText) < 0;
			break;
		default:
			assert false;
		}
	}

	/** Returns true if the item test mode is one of the test-all modes */
	public boolean isInTestAllMode() {
		if ((this.getItemTestModeMask() & 6) != 0) return true;
		else return false;
	}

	/** Returns whether the current test value is new, depending on the item test mode */
	public boolean new_TestValue() {
		boolean Result = false;
		// cases are positions in the declaration order of TItemTestMode
		switch (getItemTestMode().ordinal()) {
		case 0:
		case 4:
		case 5:
		case 6:
		case 7:
			Result = false;
			break;
		case 1:
		case 2:
			Result = getAutoTestData().testedValues.indexOf(getAutoTestData().testText) < 0;
			break;
		case 3:
			Result = getAutoTestData().newCombinationValue;
			break;
		default:
			// Any position above 7 is rejected instead of being treated as not new.
			throw ExceptionDelphi.Create("Unknown test mode"); 
		}

		return Result;
	}

	/**
	 * Moves the item to its next test value
	 * @param ThisItem not used by this implementation
	 * @param NextInTestAllMode TRUE if the next value is requested in test-all mode
	 * @param InChild receives this item if a new value was set, otherwise null
	 * @param ChangedItem receives this item if a new value was set, otherwise null
	 * @return true if a new value was set in combine-all mode
	 */
	public boolean nextTestValue(boolean ThisItem, boolean NextInTestAllMode, SYSTEM_PPOINTER InChild, SYSTEM_PPOINTER ChangedItem) {
		int Ind = 0; 
		boolean FindNonTested = false;
		// No new value is produced when bits 0, 4 or 5 (0x31) are set. It is also skipped after a
		// successful test, unless bits 1 to 3 are set or itmTESTED_ALL is asked for the next value
		// in test-all mode.
		if ((this.getItemTestModeMask() & 0x31) == 0
				&& ((!getAutoTestData().successfulTest)
						|| (this.getItemTestModeMask() & 0xe) != 0
						|| (NextInTestAllMode && (getItemTestMode()) == TItemTestMode.itmTESTED_ALL))
				) {
			// indexOf gives -1 when TestText is not in the list, so the first increment starts at
			// index 0.
			Ind = getAutoTestData().testValues.indexOf(getAutoTestData().testText);
			FindNonTested = (getItemTestModeMask() & 6) != 0 && !getAutoTestData().allNonTestedDisabled;
			do {
				Ind++;
				if ((getItemTestModeMask() & 6) != 0) {
					if (FindNonTested) {
						// In the first pass, the end of the list either starts the second pass
						// from index 0 (Ind -1 is incremented by continue) or wraps once to index
						// 0. The wrap happens only in itmTEST_ALL_AND_KEEP when the scan did not
						// start at the first index.
						if (Ind >= getAutoTestData().testValues.count()) {
							if (getAutoTestData().testValueTracedFromFirstIndex || getAutoTestData().testValues.count() <= 0) {
								FindNonTested = false;
								Ind = -1;
								getAutoTestData().allNonTestedDisabled = true;
								continue;
							} else {
								DelphiSystem.Assert(this.getItemTestMode() == TItemTestMode.itmTEST_ALL_AND_KEEP, "TInspItem.nextTestValue: getItemTestMode = itmTEST_ALL_AND_KEEP");
								getAutoTestData().testValueTracedFromFirstIndex = true;
								Ind = 0;
							}
						}
						if (getAutoTestData().testedValues.indexOf(getAutoTestData().testValues.get(Ind)) < 0) break;
					} else {
						// After a successful test, outside test-all stepping, jumping to the end
						// stops the search without a new value.
						if (getAutoTestData().allTestedDisabled && !NextInTestAllMode) Ind = getAutoTestData().testValues.count();
						// The second pass stops at a value from the start set or at the end of the
						// list.
						if ((Ind >= getAutoTestData().testValues.count()) || getAutoTestData().testedValuesStart.indexOf(getAutoTestData().testValues.get(Ind)) >= 0) break;
					}
				} else {
					// Outside test-all modes the next value is simply the following index.
					break;
				}
			} while (true);
			if (Ind < getAutoTestData().testValues.count()) {
				this.setText(getAutoTestData().testValues.get(Ind));
				getAutoTestData().testText = getAutoTestData().testValues.get(Ind);
				getAutoTestData().newCombinationValue = getAutoTestData().allTestedValues.indexOf(getAutoTestData().testText) < 0;
				InChild.val = this;
				ChangedItem.val = this;
				if ((getItemTestMode()) == TItemTestMode.itmCOMBINE_ALL) return true;
				else return false;
			}
		}
		// Both outputs are cleared when no new value was set, so callers can test them for null.
		InChild.val = null;
		ChangedItem.val = null;
		return false;
	}

	/** Sets field AutoTestData.TestText = Field Text */
	public void setTestTextFromText() {
		getAutoTestData().testText = this.getText();
	}	

	/** Sets AutoTestData.SuccessfulTest into true when test of value went successful */
	public void successfulTest() {	
		getAutoTestData().successfulTest = true;
		// Marking all tested as disabled makes nextTestValue skip the second pass unless it is
		// asked for the next value in test-all mode.
		getAutoTestData().allTestedDisabled = true;
		if ((this.getItemTestModeMask() & 0xe) != 0) {
			getAutoTestData().testedValues.add(getAutoTestData().testText);
			getAutoTestData().allTestedValues.add(getAutoTestData().testText);
			// Only test-all modes (bits 1 and 2) check whether every value has now been tested.
			if ((this.getItemTestModeMask() & 6) != 0) {
				this.checkTestedAllValues(); 
			}
		}		
	}

}
