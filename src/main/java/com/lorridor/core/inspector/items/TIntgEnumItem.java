/*
 * An integer inspector item whose value can instead be one entry of a drop-down list, with the
 * chosen position kept in FIndex and -1 meaning "no entry". setText first tries to match the text
 * to a list entry and passes it to the parent integer handling only when no entry matches; getText
 * and getTextValue return the entry text while getIndex is non-negative. The index is saved and
 * loaded under the key "Index" in both item and state storage, and is published as a macro define.
 * Replacing the list type clamps FIndex and recomputes the edit sign indices through
 * setEnabledRadix.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.PEinterface.items.IPEInspectorEnumItem;
import com.lorridor.core.PEinterface.items.IPEInspectorEnumStyleItem;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.types.IInspectorDropDownItemTypeSpec;
import com.lorridor.core.types.IInspectorDropDownValue;
import com.lorridor.core.types.IInspectorDropDownValueAndStatus;
import com.lorridor.core.types.InspectorDropDownValueAndStatus;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.utils.lang.CollectionsUtils;
import com.lorridor.utils.text.UtilsText;

import java.util.ArrayList;
import java.util.List;

public class TIntgEnumItem extends TIntgItem implements IPEInspectorEnumItem, IPEInspectorEnumStyleItem {

	/**
	 * Position of the selected entry in the drop-down values, or -1. Read it through getIndex,
	 * which also reports -1 while no list type is set.
	 */
	public int FIndex;

	@Override
	public void _init() {
		if (_init_called)
			return;
		super._init();
	}

	public TIntgEnumItem() {
		super();
		_init();
	}

	public void _copy(TIntgEnumItem _origin) {

		super._copy(_origin);

		FIndex = _origin.FIndex;
	}

	public Object _clone() {

		TIntgEnumItem dest;

		dest = new TIntgEnumItem();
		dest._copy(this);

		return dest;
	}

	public TIntgEnumItem(TInspList List) {
		super(List);
		_init();
	}


	public void assign(TPersistent Source) {
		
		if (Source instanceof TIntgEnumItem) {
			// The index is taken through getIndex, so a source without a list type passes -1.
			FIndex = ((TIntgEnumItem) (Source)).getIndex();
		}
		
		super.assign(Source);
	}
	
	

	public void init() {
		super.init();
		// This is set after super.init, so a freshly initialised item starts with no entry
		// selected.
		FIndex = -1;
	}

	public Types.EnumItemStyle getUI_EnumStyle() {
		return Types.EnumItemStyle.COMBO;
		
	}

	public String getText() {
		
		IInspectorDropDownItemTypeSpec type;
		type = getDropDownListType();
		
		// For example, with a list type set and FIndex 2, the result is the text of the third
		// value.
		if (type != null && getIndex() >= 0) {
			String result = type.getDropDownValues().get(FIndex).getText();
			assert result != null;
			return result;
		} 
		return super.getText();
	}

	public void setText(String NewText) {
		IInspectorDropDownItemTypeSpec type;
		int			NewIndex;

		type = getDropDownListType();
		if (type != null) {
			// "0" and "1" are never looked up as entry names and fall through to the parent. For
			// example, setText("On") matching entry 1 sets FIndex to 1 and calls do_changed only
			// if FIndex was different.
			if (!("0".equals(NewText)) && !("1".equals(NewText))) {
				NewIndex = getDropDownIndexForCaseInsensitiveText(NewText); 
				
				if (NewIndex >= 0) {
					if (NewIndex != FIndex) {
						FIndex = NewIndex;
						do_changed();
					}
					return;
				}
			}
		}
		// When nothing matches, the selection is cleared with a single change notification, and
		// the parent then stores the text.
		if (FIndex >= 0) {
			FIndex = -1;
			do_changed();
		}
		super.setText(NewText);
		
	}

	public String getTextValue() {
		if (getIndex() >= 0) {
			return getText();
		}
		return super.getTextValue();
	}
	
	public void loadItem(TAbstractStorage Strg) {
		super.loadItem(Strg);
		// The current index is the default, so storage without an "Index" key leaves the selection
		// unchanged.
		FIndex = Strg.loadInt32("Index", getIndex());
	}
	
	public void saveItem(TAbstractStorage Strg, int options) {
		super.saveItem(Strg, options);
		Strg.saveInteger("Index", getIndex());
	}
	
	public void loadState(TAbstractStorage strg, int options) {
		super.loadState(strg, options);
		// This is skipped while isPropertyModelAutomaticValueAssigned returns true, and FIndex
		// keeps its value.
		if (!isPropertyModelAutomaticValueAssigned()) {
			FIndex = strg.loadInt32("Index", FIndex);
		}
	}
	
	public void saveState(TAbstractStorage Strg, int options) {
		super.saveState(Strg, options);

		Strg.saveInteger("Index", getIndex());
	}
	
	public void  checkRange() {
		// The parent's range check applies only when no list entry is selected.
		if (getIndex() < 0)
			super.checkRange();
	}
	
	public int getIndex() {
		IInspectorDropDownItemTypeSpec type;
		type = getDropDownListType();
		if (type != null && FIndex >= 0) {
			return FIndex;			
		} 
		return -1;
	}

	public void setIndex(int Ind) {
		IInspectorDropDownItemTypeSpec type;
		List<IInspectorDropDownValue> values;

    	type = getDropDownListType();
    	
        values = (type == null) ? null : type.getDropDownValues(); 
        // A negative Ind, or an index at or past the size, only beeps.
        if (values != null && Ind >= 0 && values.size() > Ind) {
            String result = values.get(Ind).getText();
            assert result != null;
            // This goes through setText, so FIndex and the change notification follow the same
            // path as typed text.
            setText(result);
        } else {
            Insp.errorBeep(FList.PE_Sts);
        }
    }

	public void setEnabledRadix(int ABases)
	{
		super.setEnabledRadix(ABases);

		IInspectorDropDownItemTypeSpec type = getDropDownListType();
		List<IInspectorDropDownValue> values = type == null ? null : type.getDropDownValues();

		// If the sign index is already something other than NONE, LIST or CHG, only the secondary
		// index is adjusted. Otherwise the sign index is adjusted and the secondary index is
		// cleared.
		if (getEditSignIndex() != Insp.INSPII_NONE && getEditSignIndex() != Insp.INSPII_LIST && getEditSignIndex() != Insp.INSPII_CHG)
		{
			if (values != null)
			{
				// With exactly two values and a secondary index of INSPII_CHG, the current setting
				// is left as it is; otherwise it is reset to INSPII_LIST.
				if (values.size() != 2 || getEditScndIndex() != Insp.INSPII_CHG)
					setEditScndIndex(Insp.INSPII_LIST);
			}
			else
			{
				setEditScndIndex(Insp.INSPII_NONE);
			}
		}
		else
		{
			if (values != null)
			{
				// Example: with two values and a sign index of CHG, the toggle stays; with three
				// values it becomes LIST; with no list it becomes NONE.
				if (values.size() != 2 || getEditSignIndex() != Insp.INSPII_CHG)
					setEditSignIndex(Insp.INSPII_LIST);
			}
			else
			{
				setEditSignIndex(Insp.INSPII_NONE);
			}
			setEditScndIndex(Insp.INSPII_NONE);
		}
	}
	
	public void makeDefines(TMP_Bindings mpBinding) {
		super.makeDefines(mpBinding);
		// For symbol "Mode" this defines "ModeIndex", with the value "-1" when nothing is
		// selected.
		mpBinding.addDefine(FSymbol+"Index", UtilsText.intToString(getIndex()));
	}

	protected void setDropDownListType(IInspectorDropDownItemTypeSpec newType) {
		super.setDropDownListType(newType);

		// The parent setter runs first, so the new type is in place when setEnabledRadix reads it.
		// For example, if the list shrinks from 5 to 3 entries, an FIndex of 4 becomes 2.
		if (FIndex >= newType.getDropDownValues().size()) {
			FIndex = newType.getDropDownValues().size() - 1;
		}
		setEnabledRadix(FEnabledRadix);
		invalidate();
}

	
	public List<IInspectorDropDownValueAndStatus> getDropDownValuesWithStatus() {

		List<IInspectorDropDownValueAndStatus> list;
		IInspectorDropDownItemTypeSpec type;
		IInspectorDropDownValueAndStatus dropDownItem;

		list = new ArrayList<IInspectorDropDownValueAndStatus>();
		 
		
		type = getDropDownListType();
		if (type != null) {
			for (IInspectorDropDownValue value : type.getDropDownValues()) {
				// Every entry gets status 0. The list stays empty when no type is set.
				dropDownItem = new InspectorDropDownValueAndStatus(0, value.getText(), value.getDescription());
				list.add(dropDownItem);
			}
		} else {
			return list;
		}
		
		return list;
	}

	public List<IInspectorDropDownValue> getDropDownValues() {
		
		IInspectorDropDownItemTypeSpec type;

		type = getDropDownListType();
		if (type == null) {
			// Returns an empty list rather than null when no type is set.
			return CollectionsUtils.emptyList();
		}
		
		return type.getDropDownValues();
		
	}


	@Override
	public boolean isRecommendedDropDownValuesSupportedByThePropertyType() {
		return false;
	}


	@Override
	public boolean isNewValueFromScriptSameAsCurrentValue(String newValue) {
		if (FIndex >= 0) {
			// While an entry is selected, the comparison is made with String.equals against that
			// entry's text.
			return getText().equals(newValue);
		}
		return super.isNewValueFromScriptSameAsCurrentValue(newValue);
	}
}
