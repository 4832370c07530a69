/*
 * Edits one floating-point property, keeping the number in FValue with an optional range
 * FMinValue..FMaxValue and an "automatic" mode supplied by the property model. Typed text goes
 * through setText, which either switches to automatic mode or parses a number for setValue, where
 * it is clamped and do_changed fires only on a real change. getText and getTextValue format the
 * number back through Macros unless automatic mode is on. Range and default are persisted by
 * loadItem/saveItem, the current value by loadState/saveState and saveSimpleState, and the display
 * style by the UI-style pair.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.PEinterface.items.IPEInspectorRealItem;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.InspectorUIStyle;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;

public class TRealItem extends TInspItem implements IPEInspectorRealItem {

	@Override
	public boolean isRecommendedDropDownValuesSupportedByThePropertyType() {
		return true;
	}

	/**
	 * Clamping in setValue is active only while FMinValue <= FMaxValue; init sets FMaxValue to
	 * -1.0 against this 0.0, so a fresh item is unbounded until a range is set or loaded.
	 */
	public double FMinValue = 0.0;
	public double FMaxValue;
	/**
	 * Snapshot of the range taken in loadItem; setMinValue and setMaxValue change only FMinValue
	 * and FMaxValue.
	 */
	public double ItemMinValue;
	public double ItemMaxValue;
    public boolean FShowHighPrecision;
    public double FValue;
	

	@Override
	public void _init()
	{
		if (_init_called)
			return;
		super._init();
	}

	public TRealItem()
	{
		_init();
	}

	public void _copy(TRealItem _origin)
	{
		super._copy(_origin);
		FMinValue = _origin.FMinValue;
		FMaxValue = _origin.FMaxValue;
		ItemMinValue = _origin.ItemMinValue;
		ItemMaxValue = _origin.ItemMaxValue;
		FShowHighPrecision = _origin.FShowHighPrecision;
		FValue = _origin.FValue;
	}

	@Override
	public Object _clone()
	{
		TRealItem dest = new TRealItem();
		dest._copy(this);
		return dest;
	}
	
		
		
	public TRealItem(TInspList List)
	{
		super(List);
		_init();
	}

	@Override
	public void init()
	{
		super.init();
		FMaxValue = -1.0;
	}



	@Override
	public void assign(TPersistent Source)
		{
		super.assign(Source);
		// Minimum is set before maximum and value, so each setter sees the range as updated so
		// far; setValue then clamps the copied value, beeping if it lies outside the new range.
		if (Source instanceof TRealItem)
			{
			this.setMinValue(((TRealItem) Source).FMinValue);
			this.setMaxValue(((TRealItem) Source).FMaxValue);
			this.setValue(((TRealItem) Source).getValue());
			}
	}

    
	private Types.RealNumItemStyle uiRealNumStyle = Types.RealNumItemStyle.EDITBOX;

	@InspectorUIStyle
	public Types.RealNumItemStyle getUI_RealNumStyle() { return uiRealNumStyle; }

	public void setUI_RealNumStyle(Types.RealNumItemStyle uiStyle)
	{ uiRealNumStyle = uiStyle; }

    

	@Override
	public String getText() {

		if (isPropertyModelAutomaticValueAssigned()) {
			return CommonStrings.AUTOMATIC_ITEM_VALUE;
		}
				
        return Macros.realToMacroValue(getValue());
    }



	@Override
	public void setText(String newText) {

		// Entering the automatic marker while automatic mode is already on is rejected with a beep
		// instead of firing a second change.
		if (newText.equals(CommonStrings.AUTOMATIC_ITEM_VALUE)) {

			if (!isPropertyModelAutomaticValueAssigned()) {
				setPropertyModelAutomaticValueAssigned(true);
				do_changed();
			}
			else {
				Insp.errorBeep(FList.PE_Sts);
			}
		}
		else {
			try
			{
				double newValue = Utils_Convert.strToReal(newText);

				// Leaving automatic mode stores the parsed number directly, without the clamp in
				// setValue, and fires do_changed even if the number equals FValue, since the mode
				// itself has changed.
				if (isPropertyModelAutomaticValueAssigned()) {
					FValue = newValue;
					setPropertyModelAutomaticValueAssigned(false);
					do_changed();
				}
				else {
				    setValue(newValue);
				}
			}
			catch (Exception ignored)
			{
				// A parse failure leaves both the value and the mode unchanged.
				Insp.errorBeep(FList.PE_Sts);
			}
		}
	}



	@Override
	public String getTextValue() {

		// Unlike getText, which returns the automatic marker, this returns the caption the
		// property model has selected.
		if (isPropertyModelAutomaticValueAssigned()) {
			return getPropertyModelSelectedCaption();
		}
		
		return Macros.realToMacroValue(getValue());
	}


	@Override
	protected boolean updatePropertyModelSelectedStateForAutomaticValue(IPropertyModel propertyModel)
	{
		if (!super.updatePropertyModelSelectedStateForAutomaticValue(propertyModel)) {
			return false;
		}

		// The caption is written to FValue directly, bypassing clamping and do_changed; a caption
		// that is not a number gives 0.
		if (propertyModelSelectedCaption != null) {

			try {
				FValue = Double.parseDouble(propertyModelSelectedCaption);
			} catch (Exception e) {
				FValue = 0;
			}
		}

		return true;
	}



	@Override
	public boolean isNewValueFromScriptSameAsCurrentValue(String newValue) {

		// In automatic mode only the automatic marker counts as the same value; in numeric mode
		// the marker is always a change.
		if (this.isAutomaticValueAssigned()) {
			return CommonStrings.AUTOMATIC_ITEM_VALUE.equals(newValue);
		}

		if (CommonStrings.AUTOMATIC_ITEM_VALUE.equals(newValue))
			return false;

		// tolerance grows with the magnitude of the current value
		final double epsilon = (1+Math.abs(this.getValue()))/10000000000.0;

		// An unparseable string falls back to -(value+1); for a current value of 2 that is -3,
		// which differs by 5 and so reads as a different value.
		double checkedNewValue = SysUtilsReplacement.strToFloatDef(newValue, -(this.getValue()+1.0));

		// With a current value of 0 differences up to 1e-10 count as equal; with 1e6, up to about
		// 1e-4.
		if (Math.abs( this.getValue() - checkedNewValue ) <= epsilon) {
			return true;
		}

		return false;
	}





	@Override
	public void loadState(TAbstractStorage strg, int options) {

		super.loadState(strg, options);

		// Goes through setValue, so a stored value outside the current range is clamped with a
		// beep; a missing key gives 0.
		setValue(strg.loadReal("Value", 0));
	}



	@Override
	public void saveState(TAbstractStorage Strg, int options)
	{
		super.saveState(Strg, options);

		Strg.saveReal("Value", this.getValue());
	}


	@Override
	public void saveSimpleState(TXML_Storage Ldr, int SimpleStateOptions)
	{
		TStringList AttrNames = new TStringList();
		TStringList AttrValues = new TStringList();

		getSimpleStateAttrs(SimpleStateOptions, AttrNames, AttrValues);

		AttrNames.add("v");
		AttrValues.add(Utils_Convert.realToStr0or12(FValue));

		// Writes one tag named after the item, turned into a non-numeric identifier, carrying the
		// common simple-state attributes plus "v" for the value.
		Ldr.saveTagWithValues(Utils_Text.makeIdentifier_NotNum(getItemName()), AttrNames, AttrValues, true);

		AttrNames.Destroy();
		AttrValues.Destroy();
	}





	@Override
	public void loadItem(TAbstractStorage strg)
	{
		super.loadItem(strg);
		// Each key falls back to the field's current value, so a missing key leaves that field
		// untouched.
		FValue = strg.loadReal("DefaultValue", FValue);
		FMinValue = strg.loadReal("MinValue", FMinValue);
		FMaxValue = strg.loadReal("MaxValue", FMaxValue);
		ItemMinValue = FMinValue;
		ItemMaxValue = FMaxValue;
		FShowHighPrecision = strg.loadCorrectBoolean("ShowHighPrec", FShowHighPrecision);

        this.setRuntimeProperty( strg.loadBoolean("RuntimeProperty", this.getRuntimeProperty()) );
        // The stored id is mapped back to the enum with the current style as fallback; saveItem
        // does not write this key, saveUIstyle does.
        this.setUI_RealNumStyle(Types.RealNumItemStyle.string2enum( strg.loadString("UI_RealNumStyle", ""), this.getUI_RealNumStyle()) );
    }

	@Override
	public void loadUIstyle(TAbstractStorage strg) {

		super.loadUIstyle(strg);

        this.setUI_RealNumStyle(Types.RealNumItemStyle.string2enum( strg.loadString("UI_RealNumStyle", ""), this.getUI_RealNumStyle()) );
		}


	@Override
	public void saveItem(TAbstractStorage strg, int options) {

        super.saveItem(strg, options);

		strg.saveReal("DefaultValue", FValue);
		strg.saveReal("MinValue", FMinValue);
		strg.saveReal("MaxValue", FMaxValue);
		strg.saveBoolean("ShowHighPrec", FShowHighPrecision);

        strg.saveBoolean("RuntimeProperty", this.getRuntimeProperty());
    }

	@Override
	public void saveUIstyle(TAbstractStorage strg) {

		super.saveUIstyle(strg);

        strg.saveString("UI_RealNumStyle", this.getUI_RealNumStyle().getStorageId());
    }

	


	public void setValue(double newValue)
	{
        // Example: with range 0..10, 12 becomes 10 and -3 becomes 0, each with a beep; with the
        // default 0..-1 range any value passes.
        if(FMinValue <= FMaxValue)
		{
            if(newValue < FMinValue)
			{
				newValue = FMinValue;
                Insp.errorBeep(FList.PE_Sts);
			}
            else if(newValue > FMaxValue)
			{
				newValue = FMaxValue;
                Insp.errorBeep(FList.PE_Sts);
			}
		}
		// Exact comparison, so do_changed fires only when the stored number really changes,
		// including after clamping.
		if (newValue != FValue)
		{
			FValue = newValue;
			do_changed();
		}
	}

    public double getValue()
	{ return FValue; }


    public void setMinValue(double AValue)
	{
		FMinValue = AValue;
        // Pulls the current value up only when the range is valid; e.g. range 0..10, value 3,
        // setMinValue(5) sets the value to 5 without a beep.
        if (FMinValue <= FMaxValue && getValue() < AValue)
			setValue(AValue);
	}

	public double getMinValue()
	{ return FMinValue; }

	@Deprecated
	public double get_MinValue()
	{ return this.getMinValue(); }


    public void setMaxValue(double AValue)
	{
		FMaxValue = AValue;
        // Mirror of setMinValue, lowering the current value to the new maximum.
        if (FMinValue <= FMaxValue && getValue() > AValue)
			setValue(AValue);
	}

	public double getMaxValue()
	{ return FMaxValue; }

	@Deprecated
	public double get_MaxValue()
	{ return this.getMaxValue(); }



	@Override
	public boolean isPropertyModelAssignableToThePropertyType() {
		return true;
	}

	@Override
	protected Object getPropertyModelRequirement() {

		// When the base class offers no requirement, the current number, boxed as a Double, is
		// used instead.
		Object result = super.getPropertyModelRequirement();
		if (result == null) {
			return new Double( this.getValue() );
		}

		return result;
	}



}  // end of class TRealItem
