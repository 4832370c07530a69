/*
 * Makes an inspector group item carry a boolean value that turns its children on or off, drives
 * its expansion and selects one of exactly two drop-down entries. Index 0 stands for true and
 * index 1 for false; getIndex, setText, getItems and the per-index error table all rely on that
 * mapping. setValue is the central path: loading, scripts, assignment, disabling policy and
 * autoconnect all pass through it, so the children, the displayed text, the expansion and change
 * notifications stay in step. The rest persists the value and children, produces macro defines,
 * hints and per-value errors, and estimates auto-test combinations.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.PEinterface.items.IPEInspectorEnumItem;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TGrupPrev;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TItemConfigurationProblem;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TGuessAutoTestNumbers;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.core.types.IInspectorDropDownItemTypeSpec;
import com.lorridor.core.types.IInspectorDropDownValue;
import com.lorridor.core.types.IInspectorDropDownValueAndStatus;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;
import com.lorridor.utils.text.UtilsText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class TBoolGrupItem extends TGrupPrev implements IPEInspectorEnumItem {
	
	/**
	 * Lazily created table of per-drop-down-index problems: EType 1 is written by setIndexError
	 * and 2 by setIndexWarning, and check() reports only the entry for the current index.
	 */
	public TIndexErrorArray FIndexErrors;
	
	/**
	 * Chooses how makeDefines exposes the value: as yes/no, as a define present only when true, or
	 * as the text value.
	 */
	public InspItms.TBoolDefineSymbol FDefineSymbol = InspItms.TBoolDefineSymbol.bdsYES_NO;
	
	/**
	 * Policy applied by itemChanged: force the value true, force it false, or leave it.
	 */
	public InspItms.TIfDisabledBoolGroup FIfDisabled = InspItms.TIfDisabledBoolGroup.setNOTHING;
	
	/**
	 * Current group value; true maps to drop-down index 0 and false to index 1.
	 */
	public boolean FBoolGroupValue;

	@Override
	public void _init() {
		if (_init_called)
			return;
		super._init();
	}
	
	public TBoolGrupItem() {
		_init();
	}

	public void _copy(TBoolGrupItem _origin) {
		super._copy(_origin);
		FIndexErrors = _origin.FIndexErrors;
		FDefineSymbol = _origin.FDefineSymbol;
		FIfDisabled = _origin.FIfDisabled;
		FBoolGroupValue = _origin.FBoolGroupValue;
	}

	@Override
	public Object _clone() {
		final TBoolGrupItem dest = new TBoolGrupItem();
		dest._copy(this);
		return dest;
	}

	public TBoolGrupItem(TInspList List) {
		super(List);
		this._init();
	}
	
	@Override
	public void Destroy() {
		// The error table belongs to this item, so it is released before the inherited teardown.
		SysUtils.DestroyNotNil(FIndexErrors);
		FIndexErrors = null;
		super.Destroy();
	}

	@Override
	public void init() {
		super.init();
		FChilds.ItemNameIdent.setLength(0);
		FChilds.ItemNameIdent.append("GrupItem");
		this.setBoldName(true);
		this.setExpanded(InspItms.TExpanded.expYES);
		FEditSignFlags = Insp.INSPII_CHG;
		this.setValue(true);
		this.setHasValue(true);
		FDefineSymbol = InspItms.TBoolDefineSymbol.bdsYES_NO;
		FBoolGroupValue = true;
		this.setUI_GroupStyle(Types.GroupItemStyle.GROUP);
	}

	@Override
	public Types.GroupItemStyle getUI_GroupStyle() {
		// in CDE mode the configured style is kept as it is
		final Types.GroupItemStyle style = super.getUI_GroupStyle();
		if (getPE_Sts() != null && this.isCDEmode())
			return style;
		
		// fall back to GROUP when the style cannot host the value editor of the boolean group
		return (style != null && style.canBeUsedWithBooleanOrEnumValueEditor())
				? style : Types.GroupItemStyle.GROUP;
	}
	
	@Override
	public void setUI_ValueSelectionStyle(Types.GroupValueSelectionStyle newStyle) {
		// Unlike the inherited setter, this stores the style directly and requires a non-null
		// value.
		assert newStyle != null;
		this.uiValueSelectionStyle = newStyle;
	}

	@Override
	protected Types.GroupValueSelectionStyle getUI_ValueSelectionStyle_Default() {
		final IInspectorDropDownItemTypeSpec type = this.getDropDownListType();
		// A boolean type that can be shown as a two-state switch gets a checkbox; any other type,
		// or no type at all, falls back to a drop-down.
		if (type != null && type.canBeDisplayedAsTwoStateSwitchInGraphicalUI())
			return Types.GroupValueSelectionStyle.CHECKBOX;
		else
			return Types.GroupValueSelectionStyle.DROPDOWN;
	}
	
	@Override
	public boolean saveBoldNameAlways() {
		return true;
	}

	@Override
	public void assign(TPersistent Source) {
		super.assign(Source);
		if (Source instanceof TBoolGrupItem) {
			// Goes through setValue rather than copying the field, so the children, the text and
			// the expansion follow the source's value.
			this.setValue(((TBoolGrupItem)Source).FBoolGroupValue);
			FDefineSymbol = ((TBoolGrupItem)Source).FDefineSymbol;
			FIfDisabled = ((TBoolGrupItem)Source).FIfDisabled;
		}
	}
	
	@Override
	public String getText() {
		if (isPropertyModelAutomaticValueAssigned())
			return CommonStrings.AUTOMATIC_ITEM_VALUE;
		return super.getText();
	}
	
	@Override
	public void setText(String newText) {
		// The automatic literal switches the item to automatic mode and clears the stored text; if
		// it is already automatic, nothing changes and no change is signalled.
		if (isPropertyModelAssignableToThePropertyType() && newText.equals(CommonStrings.AUTOMATIC_ITEM_VALUE) && isPropertyModelAssigned()) {
			if (!isPropertyModelAutomaticValueAssigned()) {
				setPropertyModelAutomaticValueAssigned(true);
				this.FText.setLength(0);
				do_changed();
			}
			return;
		}
		
		if (!newText.contentEquals(FText)) {
			final IInspectorDropDownItemTypeSpec type = this.getDropDownListType();
			if (type != null) {
				// With a type set, the text must match one of the two drop-down texts, ignoring
				// case; a match at index 0 means true and index 1 means false.
				int newIndex = this.getDropDownIndexForCaseInsensitiveText(newText);
				if (newIndex < 0) {
					// unknown text, return early
					if (isPropertyModelAssignableToThePropertyType() && newText.equals(CommonStrings.AUTOMATIC_ITEM_VALUE)) {
						if (isPropertyModelAutomaticValueAssigned()) {
							setPropertyModelAutomaticValueAssigned(true);
							do_changed();
						}
					} else {
						// Unknown text is rejected with a beep and leaves the value and text
						// unchanged.
						Insp.errorBeep(this.FList.PE_Sts);
					}
					return;
				}
				// setValue itself calls setText with the value's text; by then the field already
				// holds the new value, so this nested call ends at setValue's early return instead
				// of looping.
				this.setValue(newIndex == 0);
			}
			// Without a drop-down type the text is stored as given and the boolean value is left
			// alone.
			super.setText(newText);
			setPropertyModelAutomaticValueAssigned(false);
		}
	}
	
	@Override
	public String getTextValue() {
		if (isPropertyModelAutomaticValueAssigned())
			return getPropertyModelSelectedState();
		return super.getTextValue();
	}
		
	public void setValue(boolean newValue) {
		if (newValue == FBoolGroupValue)
			return;
		
		// Children are enabled exactly when the group is true.
		FChildsEnabled = newValue;
		FBoolGroupValue = newValue;
		
		final IInspectorDropDownItemTypeSpec type = this.getDropDownListType();
		if (type != null) {
			final List<IInspectorDropDownValue> values = this.getDropDownValues();
			// Drop-down entry 0 is the true text and entry 1 the false text; with fewer than two
			// values the text is left as it is.
			if (values.size() >= 2)
				this.setText(values.get(newValue ? 0 : 1).getText());
		} else {
			// The default text table is indexed the other way round: 1 for true, 0 for false.
			this.setText(InspItms.BOOLGROUP_BOOL_TO_DEFAULT_TEXT[newValue ? 1 : 0]);
		}
		do_changed();
		if ((FBoolGroupValue != newValue) && (FList.PE_Sts.AutoTestingBean == null))
			Insp.errorBeep(this.FList.PE_Sts);
		// An item marked expALWAYS keeps its expansion; otherwise it expands when true and
		// collapses when false.
		if (FExpanded != InspItms.TExpanded.expALWAYS)
			this.setExpanded(InspItms.BOOL_2_EXPANDED[FBoolGroupValue ? 1 : 0]);
		// A true group re-evaluates itself including its children, while a false group only
		// notifies its child list.
		if (FBoolGroupValue)
			itemChanged(null);
		else if (FChilds != null)
			FChilds.itemChanged(null);
	}
	
	public boolean getValue() {
		return FBoolGroupValue;
	}
	
	@Override
	protected String setRequiredValue(String Value) {
		// Scripts use the literals "#Bool:yes" and "#Bool:no" to set the value; an empty string is
		// returned for these and any other value is handled by the parent.
		if ("#Bool:yes".equals(Value)) {
			this.setValue(true);
			return "";
		} else
			if ("#Bool:no".equals(Value)) {
				this.setValue(false);
				return "";
			}
		return super.setRequiredValue(Value);
	}
	
	@Override
	public boolean isNewValueFromScriptSameAsCurrentValue(String newValue) {
		// Compares the script literal with the current value without changing anything; for
		// example "#Bool:no" while the value is false gives true.
		if ("#Bool:yes".equals(newValue))
			return FBoolGroupValue;
		else if ("#Bool:no".equals(newValue))
			return !FBoolGroupValue;
		return super.isNewValueFromScriptSameAsCurrentValue(newValue);
	}

	@Override
	public void itemChanged(TInspItem Item) {
		super.itemChanged(Item);
		if (((Item != null) && 
		    	(Item == FEnableItem) && 
		    	(FEnableItem instanceof TBoolItem && !((TBoolItem)FEnableItem).getValue())) ||
		    	(FEnableItem instanceof TBoolGrupItem && !((TBoolGrupItem)FEnableItem).FBoolGroupValue)) {
			// setNOTHING leaves the value alone; the other two cases force it through setValue, so
			// the children and the expansion are updated as well.
			switch (this.FIfDisabled) {
				case setTRUE  : 
					this.setValue(true); 
					break;
				case setFALSE : 
					this.setValue(false); 
					break;
				default: break; // setNOTHING
			}
		}
	}
	
	public @Override void loadState(TAbstractStorage strg, int options) {
		boolean EOC = false;
		boolean WasClearSkipSectionEnds = false;
		super.loadState(strg, options);
		// The stored value is used as the default, so a missing key keeps the current value.
		this.setValue(strg.loadBoolean("Value", FBoolGroupValue));
		// Expansion is persisted only for the two toggleable states; expALWAYS is never read from
		// or written to storage.
		if ((FExpanded == InspItms.TExpanded.expYES) ||
		    (FExpanded == InspItms.TExpanded.expNO))
			this.setExpanded(InspItms.BOOL_2_EXPANDED[
			        strg.loadBoolean("Expanded", FExpanded.ordinal() == InspItms.TExpanded.expYES.ordinal())?1:0]);
		
		if (strg instanceof TStringsStorage) {
			// EOC records whether a children section was opened, and only then are trailing
			// sections consumed.
			EOC = strg.loadCorrectSection("Childs");
			FChilds.loadState(strg, options);
			if (EOC) {
				// ItemState sections left over after the child list are matched to items by
				// symbol; a section whose symbol cannot be loaded is skipped so reading can go on.
				while (strg.loadCorrectSection("ItemState")) {
					if (!this.getMainList().loadSymbolState_OutOfOrder(strg, 
							                              strg.loadString("ItemSymbol", ""), options))
						this.getMainList().skipItemState(strg, true, options); 
				}
				if (strg instanceof TStringsStorage && !strg.isCorrectSectionEnd("EndOfChilds", "Childs"))
					this.getMainList().skipItemState(strg, true, options); 
				// The skip list is filled and cleared here only when it was empty on entry, so
				// entries registered by an enclosing caller are kept.
				WasClearSkipSectionEnds = 
						(strg instanceof TStringsStorage && ((TStringsStorage)strg).SkipSectionEnds.count() == 0);
				try {
					if (WasClearSkipSectionEnds) {// register the section ends to be skipped while searching for the end of children
						((TStringsStorage)strg).SkipSectionEnds.add("Childs=EndOfChilds");
						((TStringsStorage)strg).SkipSectionEnds.add("InheritedBeanProperties=EndOfInheritedBeanProperties");
					}
					strg.skipUntilSectionEnd("EndOfChilds", "Childs");
				} finally {
					if (WasClearSkipSectionEnds)
						((TStringsStorage)strg).SkipSectionEnds.clear();
				}
			}
		}
	}

	public @Override void saveState(TAbstractStorage Strg, int options) {
		super.saveState(Strg, options);
		// Written in the same order loadState reads it: value, optional expansion, then for string
		// storage the children between Childs and EndOfChilds.
		Strg.saveBoolean("Value", FBoolGroupValue);
		if ((FExpanded == InspItms.TExpanded.expYES) ||
            (FExpanded == InspItms.TExpanded.expNO))
			Strg.saveBoolean("Expanded", FExpanded == InspItms.TExpanded.expYES);
		
		if (Strg instanceof TStringsStorage) {
			Strg.saveSection("Childs", true);
			FChilds.saveState(Strg, null, options);
			Strg.saveSectionEnd("EndOfChilds", "Childs", true);
		}
	}
	
	public @Override void saveChildrenItemsState(TAbstractStorage Strg, Set<String> checkUniqueSymbols, int options) {
		super.saveChildrenItemsState(Strg, checkUniqueSymbols, options);
		FChilds.saveState(Strg, checkUniqueSymbols, options);
	}
	
	@Override
	public void saveSimpleState(TXML_Storage Ldr, int SimpleStateOptions) {
        String GrpName = "";
        // Event items share this writer but use a different tag name.
        if (this instanceof TEvntItem)
                GrpName = "event"; 
        else
                GrpName = "boolgroup"; 

        TStringList AttrNames = new TStringList(),
	    	        AttrValues = new TStringList();
	    AttrNames.add("name");
	    AttrValues.add(Utils_XML_Cnv.toXMLformat(this.getItemName()));
	    // Subclass or parent attributes come between the name and the "v" value attribute, so
	    // attribute order is name, extras, v.
	    getSimpleStateAttrs(SimpleStateOptions, AttrNames, AttrValues);
	    AttrNames.add("v");
	    AttrValues.add(Utils_XML_Cnv.toXMLformat(this.getText()));
	    // Children are written only while the group is true; a false group is saved as a single
	    // tag with the closing flag set, and no section end is written.
	    if (FBoolGroupValue) {
	        Ldr.saveTagWithValues(GrpName, AttrNames, AttrValues, false);
	        FChilds.saveSimpleState(Ldr, SimpleStateOptions);
	        Ldr.saveSectionEnd("", GrpName, false);
	    } else {
	        Ldr.saveTagWithValues(GrpName, AttrNames, AttrValues, true);
	    }
	    AttrNames.Destroy();
	    AttrValues.Destroy();
	}


	public @Override void loadItem(TAbstractStorage Strg) {
		String Strng = "";
		super.loadItem(Strg);
		// Inverting the field first guarantees that setValue sees a difference and runs its full
		// update, whatever the stored default is.
		boolean lSetValue = Strg.loadBoolean("DefaultValue", FBoolGroupValue);
		FBoolGroupValue = (!lSetValue);
		FChildsEnabled = (!lSetValue);
		this.setValue(lSetValue);
		this.setBoldName(Strg.loadCorrectBoolean("BoldName", this.getBoldName()));
		// The older DefineYesNo flag gives a fallback mode; a DefineSymbol id that can be parsed
		// then overrides it.
		if (Strg.loadBoolean("DefineYesNo", false))
			FDefineSymbol = InspItms.TBoolDefineSymbol.bdsYES_NO;
		else
			FDefineSymbol = InspItms.TBoolDefineSymbol.bdsDEFINED_UNDEFINED;
		FDefineSymbol = Utils_Text.string2enum(Strg.loadString("DefineSymbol", ""), 
				InspItms.BOOL_DEF_SYMB_2_STRID, FDefineSymbol);
		Strng = Strg.loadString("IfDisabled", InspItms.IF_DISABLED_BOOL_GROUP_2_STRID[
		                FIfDisabled.ordinal()]);
		// Searches the id table for the stored string; if no earlier constant matches, the loop
		// stops on the last constant, which therefore also serves as the fallback.
		for (FIfDisabled = InspItms.TIfDisabledBoolGroup.first();
			FIfDisabled.isLssThan(InspItms.TIfDisabledBoolGroup.last());
				FIfDisabled = FIfDisabled.next()
		)
			if (new String(InspItms.IF_DISABLED_BOOL_GROUP_2_STRID[FIfDisabled.ordinal()]).contentEquals(Strng))
				break;
		loadItemBeforeChildren(Strg);
		// Subclass data must be read before the child list, matching the order saveItem writes
		// them.
		FChilds.loadList(Strg, true);
		updStatusSign(); // after FChilds.loadList
	}

//=################################################################ Save Item     

	@Deprecated
	public void saveItemChildren(TAbstractStorage strg) {
		saveItemChildren(strg, 0);
	}
	
	public void saveItemChildren(TAbstractStorage strg, int options) {
		FChilds.saveList(strg, options);
	}

	public @Override void saveItem(TAbstractStorage strg, int options) {
		super.saveItem(strg, options);
		// The current value is saved as the item's default, which loadItem reads back as
		// DefaultValue.
		strg.saveBoolean("DefaultValue", FBoolGroupValue);
		if (strg instanceof TStringsStorage) {
		    strg.saveBoolean("BoldName", this.getBoldName());
		    // The older DefineYesNo flag is written only to string storage and only for the two
		    // modes it can express; DefineSymbol is always written.
		    if (FDefineSymbol == InspItms.TBoolDefineSymbol.bdsYES_NO)
					strg.saveBoolean("DefineYesNo", true);
		    else
       			 	if (FDefineSymbol == InspItms.TBoolDefineSymbol.bdsDEFINED_UNDEFINED)
					strg.saveBoolean("DefineYesNo", false);
		}
		strg.saveString("DefineSymbol", InspItms.BOOL_DEF_SYMB_2_STRID[FDefineSymbol.ordinal()].toString());
		strg.saveString("IfDisabled", InspItms.IF_DISABLED_BOOL_GROUP_2_STRID[
		                           FIfDisabled.ordinal()].toString());
		saveItemBeforeChildren(strg);
		saveItemChildren(strg, options);
	}

	public void loadItemBeforeChildren(TAbstractStorage Strg) {
	}

	public void saveItemBeforeChildren(TAbstractStorage Strg) {
	}

//=################################################################ Interface   

	public String getBoolValue() {
		// Prefers the identification of the selected drop-down value; without one, the boolean is
		// converted to its yes/no form.
		final IInspectorDropDownValue value = this.getDropDownValue(this.getIndex());
		final String id = value == null ? null : value.getIdentification();
		if (id != null && !id.isEmpty())
			return id;
		return String.valueOf(PEtypes.convertBoolToYesNo(FBoolGroupValue));
	}
	
	@Override
	protected void setDropDownListType(IInspectorDropDownItemTypeSpec newType) {
		// Changing to a different type drops the per-index errors, since they refer to the old
		// type's entries.
		if (!newType.equals(this.getDropDownListType())) {
			SysUtils.DestroyNotNil(FIndexErrors);
			FIndexErrors = null;
		}
		// A bool group needs exactly two values, true first and false second; any other count is
		// rejected with an exception.
		if (newType.getDropDownValues().size() != 2)
			throw ExceptionDelphi.Create("Invalid boolean type for bool group item: " + newType.getName());
		super.setDropDownListType(newType);
	}
	
	@Override
	public String getInternHintForUI(boolean htmlFormat, int options) {
		String valueHintStr;
		String addValueText;
		String Result = super.getInternHintForUI(htmlFormat, options);
		// Bit 2 of options suppresses the value description; bit 4 together with checkbox style
		// leaves out the value text, since the checkbox already shows it.
		if ((options & 2) == 0) {
			final IInspectorDropDownValue value = this.getDropDownValue(this.getIndex());
			valueHintStr = value == null ? null : value.getDescription();
			if (valueHintStr != null && valueHintStr.length() != 0) {
				// add also current selected value to the hint - first the text shown in the tree, then the hint
                if ((options & 4) != 0 && 
                		Types.GroupValueSelectionStyle.CHECKBOX.equals(this.getUI_ValueSelectionStyle())) {
                    addValueText = "";
                } else {
                    // For example, current text "Enabled" gives " (Enabled)" before the
                    // description.
                    addValueText = " ("+ this.getText() +")";
                }
                if (htmlFormat) {
                    // In HTML the description is escaped and set after an italic label; in plain
                    // text it follows a carriage return.
                    valueHintStr = Utils_XML_Cnv.fixTextForHtml(valueHintStr, true);
                    Result += ("<P/>" +
                               "<I>" + "Description for the current value" + "</I>" +
                                  Utils_XML_Cnv.textToAmpersand(addValueText) +
                                  " " +"-"+ " " +
                                  valueHintStr);
                } else {
                    Result += "\r" + "Description for the current value" + addValueText +
                                  " " +"-"+ " " +
                                  valueHintStr;
                }
			}
		}
		return Result;
	}
	
	public void setIndexError(int index, @NonNull String ErrorMsg) {
		if (index < 0)
			return;
		// The table grows to index + 1 entries on demand; for example, index 1 on a new item
		// creates two entries.
		if (FIndexErrors == null) 
			FIndexErrors = new TIndexErrorArray(index + 1);
		if (FIndexErrors.len() <= index)
			FIndexErrors.setLen(index + 1);
		// A blank message clears any entry at this index, whether error or warning; checkIt_Ex
		// runs only when the entry actually changes.
		if (ErrorMsg.trim().length() == 0) {
			if (FIndexErrors.a[index].EType != 0) {
				FIndexErrors.a[index] = new TIndexError();
				checkIt_Ex();
			}
		} else {
			if ((FIndexErrors.a[index].EType != 1) ||
				         !(FIndexErrors.a[index].getMessage().contentEquals(ErrorMsg))) {
				// An existing warning or a different message is replaced by an error entry with
				// type 1.
				FIndexErrors.a[index] = new TIndexError(1, ErrorMsg);
				checkIt_Ex();
			}
		}
	}
	
	public void setIndexWarning(int index, @NonNull String WarnMsg) {
		if (index < 0)
			return;
		if (FIndexErrors == null) 
			FIndexErrors = new TIndexErrorArray(index + 1);
		if (FIndexErrors.len() <= index)
			FIndexErrors.setLen(index + 1);
		if (WarnMsg.trim().length() == 0) {
			// A blank warning clears only a warning, so an error recorded at this index survives.
			if (FIndexErrors.a[index].EType == 2) {
				FIndexErrors.a[index] = new TIndexError();
				checkIt_Ex();
			}
		} else {
			if ((FIndexErrors.a[index].EType != 2) ||
					!(FIndexErrors.a[index].getMessage().contentEquals(WarnMsg))) {
				FIndexErrors.a[index] = new TIndexError(2, WarnMsg);
				checkIt_Ex();
			}
		}
	}
	
	@Override
	public void check() {
		int Ind;
		super.check();
		// Per-index problems are not reported while the value is chosen automatically.
		if (!isPropertyModelAutomaticValueAssigned()) {
			Ind = getIndex();
			// An index beyond the table length has no recorded problem.
			if (FIndexErrors != null && Ind < FIndexErrors.len())
				switch (FIndexErrors.a[Ind].EType) {
					case 1: 
						setError(FIndexErrors.a[Ind].getMessage()); 
						break;
					case 2: 
						setWarning(FIndexErrors.a[Ind].getMessage()); 
					default: break;
				}
		}
	}
	
	@Override
	public void makeDefines(TMP_Bindings mpBinding) {
		switch (FDefineSymbol) {
			case bdsYES_NO: 
				// Each mode defines the item's symbol; in bdsDEFINED_UNDEFINED a false value
				// simply defines nothing.
				mpBinding.addDefine(this.getSymbol(), PEtypes.convertBoolToYesNo(FBoolGroupValue)); 
				break;
			case bdsDEFINED_UNDEFINED: 
				if (FBoolGroupValue) 
					mpBinding.addDefine(this.getSymbol(), "");
				break;
			case bdsTEXT_VALUE:
				mpBinding.addDefine(this.getSymbol(), this.getTextValue());
				break;
			default: throw ExceptionDelphi.Create("unsupported bds");
		}
		// Children contribute their defines only while the group is true.
		if (FBoolGroupValue) 
			super.makeDefines(mpBinding);
    }

	public @Override PEtypes.TAutoConnectResult autoconnect(TStringList ResList, 
			boolean SetEvenBad, boolean SetAnotherGoodFromList, boolean KeepReadOnly) {
		PEtypes.TAutoConnectResult Result = 
				super.autoconnect(ResList, SetEvenBad, SetAnotherGoodFromList, KeepReadOnly);
		// When the inherited autoconnect leaves an editable, non-automatic item in error and
		// isChgTs2Error holds, the value is flipped as a remedy and reported as set.
		if ((this.get_Error()) && !getReadOnly() && !isPropertyModelAutomaticValueAssigned() &&
		        isChgTs2Error()) {
			this.setValue(!FBoolGroupValue);
			Result = PEtypes.TAutoConnectResult.acrSET;
		}
		return Result;
	}
	
	@Override
	public void checkTest() {
		// User-supplied test values take priority; otherwise the two drop-down texts become the
		// test values.
		if (getAutoTestData().userTestValues.count() == 0) {
			final IInspectorDropDownItemTypeSpec type = this.getDropDownListType();
			if (type != null) {
				getAutoTestData().testValues.clear();
				for (IInspectorDropDownValue value : this.getDropDownValues())
					getAutoTestData().testValues.add(value.getText());
			}
		}
		super.checkTest();
	}
	
	public @Override boolean guessNumOfTestCombinations(TGuessAutoTestNumbers GuessAutoTestNumbers) {
		boolean Result;
		TGuessAutoTestNumbers ListGuessAutoTestNumbers;
		Result = true;
		ListGuessAutoTestNumbers = null;
		switch (this.getItemTestMode()) {
			case itmNONE: 
			case itmAUTO: 
			case itmAUTO_TESTED_ALL:
			case itmSAME_AS_PREVIOUS:{
				// In these modes the group does not multiply combinations; only its children are
				// counted, and only while the group is true.
				if (this.getValue()) 
					Result = FChilds.guessNumOfTestCombinations(GuessAutoTestNumbers);
			}break;
		
			case itmTEST_ALL: 
			case itmTEST_ALL_AND_KEEP: 
			case itmCOMBINE_ALL: 
			case itmTESTED_ALL:

			if (this.getAutoTestData().testValues.count() >= 1) {
                // Children are estimated on a neutral counter (MinAdd 0, MinMul 1, Max 1) so the
                // group's own factor can be applied on top.
                ListGuessAutoTestNumbers = new TGuessAutoTestNumbers();
                ListGuessAutoTestNumbers.MinAdd = 0;
                ListGuessAutoTestNumbers.MinMul = 1;
                ListGuessAutoTestNumbers.Max = 1;
                Result = FChilds.guessNumOfTestCombinations(ListGuessAutoTestNumbers);
                // always generate both true, false versions of each boolean group
                GuessAutoTestNumbers.Max *= (ListGuessAutoTestNumbers.Max + 1);
                if (this.getItemTestMode() == IPEAutoTestItemData.TItemTestMode.itmCOMBINE_ALL)
                    GuessAutoTestNumbers.MinMul *= (ListGuessAutoTestNumbers.MinAdd + ListGuessAutoTestNumbers.MinMul + 1);
                else
                    GuessAutoTestNumbers.MinAdd += (ListGuessAutoTestNumbers.MinAdd + ListGuessAutoTestNumbers.MinMul + 1);
                ListGuessAutoTestNumbers.Destroy();
			}
			break;
		
			default: break;
		}
		return Result;
	}
	
	public @Override TStringList getItems(@Nullable TImgIndxsArr imageIndexes) {
		// Lists the drop-down texts, which stay empty without a type.
		final TStringList items = new TStringList();
		for (final IInspectorDropDownValue value : this.getDropDownValues()) {
			items.add(value.getText());
		}
		if (imageIndexes != null) {
			// Image indexes take each entry's EType and cover only indexes present in both the
			// error table and the item list.
			imageIndexes.setLen(items.count());
			if (this.FIndexErrors != null) {
				for (int index = Utils_Convert.minI(this.FIndexErrors.len(), items.count()); --index >= 0;)
					imageIndexes.setImageIndex(index, this.FIndexErrors.a[index].EType);				 
			}
		}
		return items;
	}
	
	public int getIndex() {
		// True maps to index 0 and false to index 1, matching the order required by
		// setDropDownListType.
		return FBoolGroupValue ? 0 : 1;
	}
	
	/**
	 * @param index
	 * @return 
	 *   Null is returned if either value does not exist for this item, or if it's not a drop down.
	 */
	@Nullable
	final IInspectorDropDownValue getDropDownValue(int index) {
		if (index < 0)
			return null;
		final List<IInspectorDropDownValue> values = this.getDropDownValues();
		if (index >= values.size())
			return null;
		return values.get(index);
	}
	
	public List<IInspectorDropDownValue> getDropDownValues() {
		final IInspectorDropDownItemTypeSpec type = this.getDropDownListType();
		if (type == null)
			return CollectionsUtils.emptyList();
		return type.getDropDownValues();
	}
	
	public List<IInspectorDropDownValueAndStatus> getDropDownValuesWithStatus() {
		final List<IInspectorDropDownValue> values = this.getDropDownValues();
		final List<IInspectorDropDownValueAndStatus> result = new ArrayList<IInspectorDropDownValueAndStatus>();
		int index = 0;
		for (final IInspectorDropDownValue value : values) {
			assert value != null;
			// Each value is paired with its position so its status can be looked up in the
			// per-index error table.
			result.add(convertDropDownValueToStatus(value, index, FIndexErrors));
			++index;
		}
		return result;
	}
	
	@Override
	public boolean isPropertyModelAssignableToThePropertyType() {
		return true;
	}
	
	@Override
	protected Object getPropertyModelRequirement() {
		// A requirement from the parent wins; otherwise the identification-based value is
		// preferred to the plain text, and an empty result becomes null.
		Object result = super.getPropertyModelRequirement();
		if (result != null)
			return result;
		
		String textVal;
		final IInspectorDropDownValue value = this.getDropDownValue(this.getIndex());
		if (value != null && ! UtilsText.isEmpty(value.getIdentification()))
			textVal = getBoolValue();
		else
			textVal = getTextValue();	
		return textVal.length() == 0 ? null : textVal;
	}
		
	@Override
	public boolean isPropertyModelAutomaticValueAssignable() {
		return false;
	}
	
	@Override
	public String getReasonWhyGroupContentDisabled(TInspItem childItem, boolean onlyUnsupportedReasons) {
		if (onlyUnsupportedReasons) // we know about no other reason than 'Disabled', so return nothing special if onlyUnsuppReason is set.
			return null;
		else 
			return " due to disabled group " + this.getItemName();
	}
	
	@Override
	public void collectItemConfigurationProblems(Collection<TItemConfigurationProblem> problems) {
		super.collectItemConfigurationProblems(problems);
		// Outside CDE mode getUI_GroupStyle already replaces unsuitable styles with GROUP, so this
		// mainly reports styles kept as configured in CDE mode.
		if (!this.getUI_GroupStyle().canBeUsedWithBooleanOrEnumValueEditor()) {
			problems.add(new TItemConfigurationProblem(
					TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL,
					"UI_GroupStyle", "Selected style does not support value editor, boolean group supports only 'GROUP' or 'TAB' styles"));
		}
	}

}
