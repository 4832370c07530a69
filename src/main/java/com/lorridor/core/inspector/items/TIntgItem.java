/*
 * An inspector item that holds a BigInteger value, the bounds it may take, the radix it is shown
 * in, chosen from a bit mask of enabled radixes, and options for a button-array style of UI. Text
 * edits go through setText and strToValue into setValue, which may clamp the value to the bounds
 * and then refreshes the extra and detail texts and calls do_changed. A bound pair with MinValue
 * above MaxValue means there is no upper limit, and setValue, checkRange, setMaxValue and the hint
 * all follow that rule. When a property model assigns an automatic value, FValue is written
 * directly, with no clamping and no change notification. The load and save methods write the
 * value, bounds, radixes and UI options under fixed storage keys.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.Messages;
import com.lorridor.core.PEinterface.items.IPEInspectorIntegerItem;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.defs.Types.IntegerItemFirstBit;
import com.lorridor.core.defs.Types.IntegerItemStyle;
import com.lorridor.core.defs.Types.TIntgBase;
import com.lorridor.core.inspector.GroupFlags;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.InspectorUIStyle;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TItemConfigurationProblem;
import com.lorridor.core.inspector.TRequiredValueInfo;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.items.IntegerItem;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.service.api.internal.PExInspectorIntegerItemAPI;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.debug.Logging;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;

import java.math.BigInteger;
import java.text.MessageFormat;
import java.util.Collection;

import mhc.runtime.pas.SYSTEM;

public class TIntgItem extends TInspItem implements IPEInspectorIntegerItem{

	/**
	 * Set from storage key "ExtraHintDisabled"; when true, getInternHintForUI adds no range text.
	 */
	boolean FNoExtraHint;
	/**
	 * Stored inverted, so the default false means clamping is on; use get/setChangeValueIntoRange
	 * rather than this field.
	 */
	boolean FNoChangeValueIntoRange;
	/**
	 * Bit mask with bit i set when the TIntgBase of ordinal i is enabled; setEnabledRadix never
	 * leaves it at zero and always clears the octal bit.
	 */
	public int  FEnabledRadix;

	/**
	 * Lower bound, checked by checkRange and used by setValue to clamp when clamping is on.
	 */
	public @NonNull BigInteger FMinValue = BigInteger.ZERO;
	
	/**
	 * Upper bound; it only applies while it is not below FMinValue, so the defaults 0 and -1 leave
	 * the value with no upper limit.
	 */
	public @NonNull BigInteger FMaxValue = BigInteger.ONE.negate();
	    
	/* Support for "Minimum/Maximum value reason" feature */	
	@NonNull public String FMinValue_Reason = "";
	/**
	 * Text appended to the range error message; saveItem writes each reason only when it is not
	 * empty.
	 */
	@NonNull public String FMaxValue_Reason = "";
	
	/**
	 * Set to the loaded bounds in loadItem and carried over by _copy; nothing else in this class
	 * reads them.
	 */
	public BigInteger ItemMinValue = BigInteger.ZERO, ItemMaxValue = BigInteger.ONE.negate();

	/**
	 * Current value, never null; setValue only replaces it when the new value compares unequal.
	 */
	@NonNull   public BigInteger 
	               FValue = BigInteger.ZERO;
	
	/**
	 * Display radix; setValueRadix keeps it on one of the radixes enabled in FEnabledRadix.
	 */
	public  TIntgBase FIntgBase = TIntgBase.radix2;

	/** UI options used by the IntegerItem UI control */

	private IntegerItemStyle uiIntegerStyle = IntegerItemStyle.EDITBOX;

	/**
	 * Selects the UI control; the array styles drive the button settings below and the checks in
	 * collectItemConfigurationProblems.
	 */
	@InspectorUIStyle
	public IntegerItemStyle getUI_IntegerStyle() {
		return uiIntegerStyle;
	}
	public void setUI_IntegerStyle(IntegerItemStyle newStyle) {
		uiIntegerStyle = newStyle;
	}

	/** Only used if the integer item style requires a button array. */
	private int uiButtonsArrayCount = 0;
	/**
	 * collectItemConfigurationProblems needs this to be positive for array styles, and it caps
	 * MaxValue at 2^count - 1.
	 */
	@InspectorUIStyle
	public int getUI_ButtonsArrayCount() {
		return uiButtonsArrayCount;
	}
	public void setUI_ButtonsArrayCount(int newCount) {
		uiButtonsArrayCount = newCount;
	}

	/** Only used if the integer item style requires a button array. */
	private IntegerItemFirstBit uiButtonsArrayFirstBit = IntegerItemFirstBit.getDefault();
	@InspectorUIStyle
	public IntegerItemFirstBit getUI_ButtonsArrayFirstBit() {
		return uiButtonsArrayFirstBit;
	}
	public void setUI_ButtonsArrayFirstBit(IntegerItemFirstBit firstBit) { assert firstBit != null;
		uiButtonsArrayFirstBit = firstBit;
	}

	/** text for button captions that denote 1 value */
	@NonNull private String uiButtonCaptionBitSet = "EN";
	/** text for button captions that denote 0 value */
	@NonNull private String uiButtonCaptionBitClear = "DI";

	@InspectorUIStyle
	public String getUI_ButtonCaptionBitSet() {
		return uiButtonCaptionBitSet;
	}
	@InspectorUIStyle
	public String getUI_ButtonCaptionBitClear() {
		return uiButtonCaptionBitClear;
	}
	public void setUI_ButtonCaptionBitSet(String newText) { assert newText != null;
		uiButtonCaptionBitSet = newText;
	}
	public void setUI_ButtonCaptionBitClear(String newText) { assert newText != null;
		uiButtonCaptionBitClear = newText;
	}

	@NonNull private String uiButtonLabelPrefix = "";
	@InspectorUIStyle
	public String getUI_ButtonLabelPrefix() {
		return uiButtonLabelPrefix;
	}
	public void setUI_ButtonLabelPrefix(String newPrefix) { assert newPrefix != null;
		uiButtonLabelPrefix = newPrefix;
	}
	private int uiButtonLabelStartIndex = 0;
	@InspectorUIStyle
	public int getUI_ButtonLabelStartIndex() {
		return uiButtonLabelStartIndex;
	}
	/**
	 * A negative index is ignored and the previous value is kept.
	 */
	public void setUI_ButtonLabelStartIndex(int newIndex) {
		if (newIndex>=0) {
			uiButtonLabelStartIndex = newIndex;
		}
	}

	@Override
	public void _init(){ if (_init_called) return;
		super._init();
	}

	public TIntgItem() {
		_init();
	}

	/** @exclude */
	public void _copy(TIntgItem  _origin) {
		super._copy(_origin);
		FNoExtraHint = _origin.FNoExtraHint;
		FNoChangeValueIntoRange = _origin.FNoChangeValueIntoRange;
		FEnabledRadix = _origin.FEnabledRadix;
		FMinValue = _origin.FMinValue;
		FMaxValue = _origin.FMaxValue;
		setMinValue_Reason(_origin.getMinValue_Reason());
		setMaxValue_Reason(_origin.getMaxValue_Reason());
		ItemMinValue = _origin.ItemMinValue;
		ItemMaxValue = _origin.ItemMaxValue;
		FValue = _origin.FValue;
		FIntgBase = _origin.FIntgBase;
	}
	
	@Override
	public Object _clone() {
		TIntgItem dest = new TIntgItem();
		dest._copy(this);
		return dest;
	}

	public TIntgItem(TInspList List) {
		super(List);
		_init();
	}

	@Override
	public void init() {
		super.init();
		FEditSignFlags |= Insp.INSPII_SHOW_EVEN_READ_ONLY;
		FMaxValue = BigInteger.ONE.negate();
		setEnabledRadix(TIntgBase.radix10_MASK);
	}

	@Override
	public void initBWnewItem() {
		super.initBWnewItem();
		// Items made this way accept values outside the range instead of clamping them.
		setChangeValueIntoRange(false);
	}

	@Override
	public void assign(TPersistent Source) {
		if(Source instanceof TIntgItem) {
			TIntgItem Item = (TIntgItem) Source;
			setEnabledRadix(Item.FEnabledRadix);
			setMinValue(Item.FMinValue);
			setMaxValue(Item.FMaxValue);
			setValue(Item.FValue);
			setValueRadix(Item.FIntgBase);
		}
		super.assign(Source);
	}

	@Override
	public String getText() {
		if(isPropertyModelAutomaticValueAssigned()) {
			return CommonStrings.AUTOMATIC_ITEM_VALUE;
		}
		return FIntgBase.getUiPrefix() + InspItms.intgValueToText(FValue, FMinValue, FMaxValue, FIntgBase);
	}

	@Override
	protected String getTextForReqValue() {
		if(isPropertyModelAutomaticValueAssigned()) {
			return getText();
		}
		return getTextValue();
	}
	
	@NonNull public
	BigInteger strToValue(String NewText){
		try {
			return FIntgBase.bigIntgValueToText(NewText);
		} catch(Exception e) {
			TCompPred component = getComponent();
			String compName = "";
			if (component != null)
				compName = component.getNodeName();
			
			Logging.logConsole(MessageFormat.format(Messages.IntegerItem_Error_UnsupportedNumberFormat, compName, getSymbol(), NewText, e.getMessage()), "com.freescale.lorridor.core");
		}
		assert BigInteger.ZERO != null;
		return BigInteger.ZERO;
	}

	@Override // TInspItem
	public void setText(String newText) {
		if (newText.equals(CommonStrings.AUTOMATIC_ITEM_VALUE)) {
			if(!isPropertyModelAutomaticValueAssigned()) {
				setPropertyModelAutomaticValueAssigned(true);
				do_changed();
			}
		} else {
			try {
				// Leaving automatic mode writes FValue directly, so this path neither clamps nor
				// calls do_changed; the text is refreshed before the flag is cleared.
				if (isPropertyModelAutomaticValueAssigned()) {
					FValue = strToValue(UtilsText.safeTrim(newText));
					updateExtraAndDetailTextOK();
					setPropertyModelAutomaticValueAssigned(false);
				} else {
					// Normal path: setValue clamps when clamping is on and notifies only on a real
					// change.
					setValue(strToValue(newText.trim()));
				}
			} catch (Exception e) {
				// Exceptions from parsing or setting are logged with the item reference and end in
				// an error beep; the value stays unchanged.
				Utils_Console.logConsoleError_CDE("Failed to set value '" + newText + "' to integer property " + getItemReferenceStr());
				Insp.errorBeep(FList.PE_Sts);
			}
		}
	}

	@Override
	public String getTextValue() {
		if(isPropertyModelAutomaticValueAssigned()) {
			return getPropertyModelSelectedCaption();
		}
		return UtilsText.safeToString(FValue);
	}
	
	@Override
	protected String setRequiredValue(String Value) {
		String Result = "";
		boolean setAutomatic = Value.equals(CommonStrings.AUTOMATIC_ITEM_VALUE); 
		if (!setAutomatic && (!Value.startsWith("D:"))) {
			Result = "ReqValue must be in decimal format, including `D:` prefix.";
		}
		setText(Value);
		// Compares the resulting decimal text with Value as copied by SYSTEM.Copy from position 3,
		// the part meant to follow the "D:" prefix; automatic requests skip this check.
		if(!setAutomatic && !getTextValue().equals( SYSTEM.Copy( Value, 3, Value.length()))) {
			Result += "Failed to set required value \"" + Value + "\", current value is \"" + getTextValue() + "\"";
		}
		return Result;
	}
	
	@Override
	public boolean isNewValueFromScriptSameAsCurrentValue(String newValue) {
		if(isAutomaticValueAssigned()) {
			return CommonStrings.AUTOMATIC_ITEM_VALUE.equals(newValue);
		}
		if(CommonStrings.AUTOMATIC_ITEM_VALUE.equals(newValue)) {
			return false;
		}
		try {
			BigInteger setValue;
			try {
				setValue = FIntgBase.bigIntgValueToText(newValue);
			} catch(Exception e) {
				TCompPred component = getComponent();
				String compName = "";
				if (component != null)
					compName = component.getNodeName();
				
				Logging.logConsole(MessageFormat.format(Messages.IntegerItem_Error_UnsupportedNumberFormat, 
									compName, getSymbol(), newValue, e.getMessage()), "com.freescale.lorridor.core");
				
				// Unparsable text counts as zero, so with a current value of 0 text such as "xyz"
				// is reported as the same value.
				setValue = BigInteger.ZERO;
			}
			return setValue.equals(getValue()); 
		} catch(RuntimeException e) {
			return false;
		}
	}

	/**
	 * Reports an error without changing the value; the upper check runs only when the bounds are
	 * ordered, so with min 0 and max -1 a value of 500 gives no error.
	 */
	public void  checkRange(){
		if (FValue.compareTo(FMinValue) <0) {
			String valueStr = "";
			
			// The value is repeated in the message only for styles that do not already show the
			// number.
			if (!getUI_IntegerStyle().isNumericValueDisplayed())
				valueStr = IntegerItem.convertToRadix(FIntgBase, FValue.toString(), true, FMinValue, FMaxValue) + " ";
			
			setError("Value " + valueStr + "is below admissible range. " + getMinValue_Reason());
		}
		else if(FMinValue.compareTo(FMaxValue) <= 0) 
			if (FValue.compareTo(FMaxValue) >0) {
				String valueStr = "";
				
				if (!getUI_IntegerStyle().isNumericValueDisplayed())
					valueStr = IntegerItem.convertToRadix(FIntgBase, FValue.toString(), true, FMinValue, FMaxValue) + " ";
				
				setError("Value " + valueStr + "is above admissible range. " + getMaxValue_Reason());
			}		
	}


	@Override
	public void  check(){
		// Runs the base checks first so the range error is added to theirs.
		super.check();
		checkRange();
	}
	
	@Override
	public Object getPExAPI(@NonNull PEtypes.TExecutingScriptType scriptType) {
		return new PExInspectorIntegerItemAPI(scriptType, this);
	}

	@Override
	public void loadState(TAbstractStorage strg, int options){
		super.loadState(strg, options);
		if(!isPropertyModelAutomaticValueAssigned()) {
			setValue(strg.loadBigInteger("Value", BigInteger.ZERO));
		}
		// String-list storage keeps the radix as its ordinal; other storages keep the storage id
		// and fall back to the current radix for an unknown id.
		if(strg instanceof TStringsStorage) {
			// setValueRadix then moves to an enabled radix if the stored one is disabled.
			setValueRadix(TIntgBase.values()[strg.loadInt32("Base", 0)]);
		} else {
			setValueRadix(TIntgBase.string2enum(strg.loadString("Base", ""), getValueRadix()));
		}
	}

	@Override
	public void saveState(TAbstractStorage Strg, int options){
		super.saveState(Strg, options);
		// Writes the value even while it is automatically assigned; the radix format must match
		// the branch in loadState.
		Strg.saveBigInteger("Value", FValue);
		if(Strg instanceof TStringsStorage) {
			Strg.saveInteger("Base", FIntgBase.ordinal());
		} else {
			Strg.saveString("Base", FIntgBase.getStorageId());
		}
	}

	@Override
	public void saveSimpleState(TXML_Storage Ldr, int SimpleStateOptions){
		TStringList AttrNames = new TStringList();
		TStringList AttrValues = new TStringList();

		getSimpleStateAttrs( SimpleStateOptions, AttrNames, AttrValues);
		AttrNames.add("v");
		AttrValues.add(Utils_XML_Cnv.toXMLformat(UtilsText.bigIntToString(FValue)));
		Ldr.saveTagWithValues(Utils_Text.makeIdentifier_NotNum(getItemName()), AttrNames, AttrValues, true);
		AttrNames.Destroy();
		AttrValues.Destroy();
	}

	@Override  // TStoredPersistent
	public void loadItem(TAbstractStorage strg) {
		String Str = "";
		int LBase_Mask = 0, Bases = 0;
		super.loadItem(strg);
		// Clamping is turned off while the default value is loaded, because the bounds it would be
		// checked against are loaded only after it.
		boolean wasChInRng = getChangeValueIntoRange();
		setChangeValueIntoRange(false);
		FNoChangeValueIntoRange = true;
		setValue(strg.loadBigInteger("DefaultValue", FValue));
		FMinValue = strg.loadBigInteger("MinValue", FMinValue);
		FMaxValue = strg.loadBigInteger("MaxValue", FMaxValue);
		ItemMinValue = FMinValue;
		ItemMaxValue = FMaxValue;
		// Restoring the flag does not clamp the loaded default again, so a default outside the
		// bounds is kept.
		setChangeValueIntoRange(wasChInRng);
		setMinValue_Reason(strg.loadString("MinValue_Reason", getMinValue_Reason()));
		setMaxValue_Reason(strg.loadString("MaxValue_Reason", getMaxValue_Reason())); // item reason
		// "Bases" is a list of storage ids; the enum value of ordinal i sets bit i when its id is
		// in the list.
		if(strg.isCorrectName("Bases")){
			Str = strg.loadString("Bases", "DEC");
			Str = Utils_StrList.convertToList(Str, strg.ListSeparator, true);
			Bases = 0;
			LBase_Mask = 1;
			for (TIntgBase LBase : TIntgBase.values()) {
				if (Utils_StrList.findItemInList(Str, LBase.getStorageId())>=0) 
					Bases+= LBase_Mask;
					// Unlike its indentation suggests, this line is outside the if and doubles the
					// mask on every enum value, so bit positions follow the ordinals.
					LBase_Mask*=2;
			}
			// setEnabledRadix then drops octal and falls back to decimal if no id matched.
			setEnabledRadix(Bases);
		}
		// A missing or unknown "DefaultBase" gives decimal, snapped to an enabled radix.
		setValueRadix(TIntgBase.string2enum(strg.loadString("DefaultBase", TIntgBase.radix10.getStorageId()), TIntgBase.radix10));
		setExtraHintDisabled(strg.loadBoolean("ExtraHintDisabled", getExtraHintDisabled()));
		setChangeValueIntoRange(strg.loadBoolean("ChangeValueIntoRange", getChangeValueIntoRange()));
		setRuntimeProperty(strg.loadBoolean("RuntimeProperty", getRuntimeProperty()));
		
		setUI_IntegerStyle(IntegerItemStyle.string2enum(strg.loadString("UI_IntegerStyle", ""), getUI_IntegerStyle()));
		setUI_ButtonsArrayCount(strg.loadInt32("UI_ButtonsArrayCount", getUI_ButtonsArrayCount()));
		setUI_ButtonsArrayFirstBit(IntegerItemFirstBit.string2enum(strg.loadString("UI_ButtonsArrayFirstBit", ""), getUI_ButtonsArrayFirstBit()));
		setUI_ButtonCaptionBitSet(strg.loadString("UI_ButtonCaptionBitSet", getUI_ButtonCaptionBitSet()));
		setUI_ButtonCaptionBitClear(strg.loadString("UI_ButtonCaptionBitClear", getUI_ButtonCaptionBitClear()));
		setUI_ButtonLabelPrefix(strg.loadString("UI_ButtonLabelPrefix", getUI_ButtonLabelPrefix()));
		setUI_ButtonLabelStartIndex(strg.loadInt32("UI_ButtonLabelStartIndex", getUI_ButtonLabelStartIndex()));
	}

	@Override
	public void loadUIstyle(TAbstractStorage strg) {
		super.loadUIstyle(strg);
		setUI_IntegerStyle(IntegerItemStyle.string2enum(strg.loadString("UI_IntegerStyle", ""), getUI_IntegerStyle()));
		setUI_ButtonsArrayCount(strg.loadInt32("UI_ButtonsArrayCount", getUI_ButtonsArrayCount()));
		setUI_ButtonsArrayFirstBit(IntegerItemFirstBit.string2enum(strg.loadString("UI_ButtonsArrayFirstBit", ""), getUI_ButtonsArrayFirstBit()));
		setUI_ButtonCaptionBitSet(strg.loadString("UI_ButtonCaptionBitSet", getUI_ButtonCaptionBitSet()));
		setUI_ButtonCaptionBitClear(strg.loadString("UI_ButtonCaptionBitClear", getUI_ButtonCaptionBitClear()));
		setUI_ButtonLabelPrefix(strg.loadString("UI_ButtonLabelPrefix", getUI_ButtonLabelPrefix()));
		setUI_ButtonLabelStartIndex(strg.loadInt32("UI_ButtonLabelStartIndex", getUI_ButtonLabelStartIndex()));
	}
	
	@Override // TStoredPersistent
	public void saveItem(TAbstractStorage strg, int options){
		StringBuilder Str = new StringBuilder();
		super.saveItem(strg, options);
		strg.saveBigInteger("DefaultValue", FValue );
		strg.saveBigInteger("MinValue", FMinValue);
		strg.saveBigInteger("MaxValue", FMaxValue);
		/* Support for "Minimum/Maximum value reason" feature */
		if(getMinValue_Reason().length()!=0)
			strg.saveString("MinValue_Reason", getMinValue_Reason());
		if(getMaxValue_Reason().length()!=0)
			strg.saveString("MaxValue_Reason", getMaxValue_Reason());
		
		// Builds the "Bases" list from the set bits of FEnabledRadix in ordinal order, each id
		// followed by ListSeparator.
		Str.setLength(0);
		
		int Base_Mask = 1;
		
		for(TIntgBase Base : TIntgBase.values()) {
			if (((Base_Mask & FEnabledRadix) != 0)) {
				Str.append(Base.getStorageId());
				Str.append(strg.ListSeparator);
			}

			Base_Mask *= 2;
		}


		// trim() only strips whitespace, so the trailing separator stays unless ListSeparator is
		// whitespace.
		strg.saveString("Bases", Str.toString().trim());
		strg.saveString("DefaultBase", FIntgBase.getStorageId());

		strg.saveBoolean("ExtraHintDisabled", getExtraHintDisabled());
		strg.saveBoolean("ChangeValueIntoRange", getChangeValueIntoRange());
		strg.saveBoolean("RuntimeProperty", getRuntimeProperty());
	}

	@Override
	public void saveUIstyle(TAbstractStorage strg) {
		super.saveUIstyle(strg);
		strg.saveString("UI_IntegerStyle", getUI_IntegerStyle().getStorageId());
		if (getUI_IntegerStyle().isArrayStyle()) {
			if (getUI_ButtonsArrayCount() > 0)
				strg.saveInteger("UI_ButtonsArrayCount", getUI_ButtonsArrayCount());
			strg.saveString("UI_ButtonsArrayFirstBit", getUI_ButtonsArrayFirstBit().toString());
			strg.saveString("UI_ButtonCaptionBitSet", getUI_ButtonCaptionBitSet());
			strg.saveString("UI_ButtonCaptionBitClear", getUI_ButtonCaptionBitClear());
			strg.saveString("UI_ButtonLabelPrefix", getUI_ButtonLabelPrefix());
			strg.saveInteger("UI_ButtonLabelStartIndex", getUI_ButtonLabelStartIndex());
		}
	}

	@Override // TInspItem
	public void clearError() {
		// Refreshes the OK-state texts so they show the current value after the error is gone.
		super.clearError();
		
		updateExtraAndDetailTextOK();
	}
	
	private void updateExtraAndDetailTextOK() {
		// Extra text shows the value only when an automatic value is assigned; detail text shows
		// the radix form only for styles that do not display the number.
		String extraText = isAutomaticValueAssigned() ? InspItms.intgValueToText(FValue, FMinValue, FMaxValue, FIntgBase) : "";
		String detailText = getUI_IntegerStyle().isNumericValueDisplayed() ? "" : IntegerItem.convertToRadix(FIntgBase, FValue.toString(), true, FMinValue, FMaxValue);
		setExtraAndDetailTextOK(extraText, detailText);
	}

	public void setValue(BigInteger newValue) {

		if (getChangeValueIntoRange()) {
			if (newValue.compareTo(FMinValue) < 0) {
				newValue = FMinValue;
				Insp.errorBeep(FList.PE_Sts);
			} else if (FMinValue.compareTo(FMaxValue) <= 0)
				if (newValue.compareTo(FMaxValue) > 0) {
					newValue = FMaxValue;
					Insp.errorBeep(FList.PE_Sts);
				}
		}

		// An equal value changes nothing, so repeated sets do not fire do_changed.
		if (newValue.compareTo(FValue) != 0) {
			FValue = newValue;
			updateExtraAndDetailTextOK();
			do_changed();
		}
	}

	public BigInteger getValue() {
		return FValue;
	}

	public void setMinValue( @NonNull BigInteger AValue) {
		// Only raises the value to the new minimum, and only when clamping is on; the maximum is
		// not checked again here.
		FMinValue = AValue;
		if (FValue.compareTo(AValue)< 0 && getChangeValueIntoRange())
			setValue(AValue);
	}

	public BigInteger getMinValue() {
		return FMinValue;
	}

	public void setMaxValue(@NonNull BigInteger AValue) {
		FMaxValue = AValue;
		// Lowers the value only when the new maximum is not below the minimum and clamping is on,
		// so setting -1 with a minimum of 0 removes the limit and leaves the value alone.
		if (FMaxValue.compareTo(FMinValue) >= 0) // the maximum applies only if it is not below the minimum
			if ((FValue.compareTo(AValue) > 0))
				if (getChangeValueIntoRange())
					setValue(AValue);
	}

	public BigInteger getMaxValue() {
		return FMaxValue;
	}

	/* Support for "Minimum/Maximum value reason" feature */
	
	public String getMinValue_Reason() {
		return FMinValue_Reason;
	}

	public void setMinValue_Reason(@NonNull String newReason) { assert newReason != null;
		FMinValue_Reason = newReason;
	}

	public String getMaxValue_Reason() {
		return FMaxValue_Reason;
	}

	public void setMaxValue_Reason(@NonNull String newReason) { assert newReason != null;
		FMaxValue_Reason = newReason;
	}

	@Override
	public String getEditBtnHint() {
		return "Switch number radix.";
	}

	public void  setEnabledRadix(int aBases){
		// Octal is always cleared and an empty mask becomes decimal only; nothing happens when the
		// mask is unchanged.
		int NumBases = 0;
		
		aBases &= ~TIntgBase.radix8_MASK;

		if(aBases == 0)
			aBases = TIntgBase.radix10_MASK;

		if (FEnabledRadix != aBases) {
			FEnabledRadix = aBases;

			NumBases = this.getEnabledRadixCount();

			// With more than one enabled radix, the edit button shows the current radix image.
			// With one radix, it shows no image (INSPII_NONE). setValueRadix checks for that and
			// leaves the image alone in that case.
			if(NumBases > 1)
				setEditSignIndex(InspItms.BASE_IMAGE_INDEX[FIntgBase.ordinal()]);
			else
				setEditSignIndex(Insp.INSPII_NONE);
			
			// Moves the current radix to an enabled one; the edit image was just set from the
			// previous radix and setValueRadix updates it if the radix changes.
			this.setValueRadix(FIntgBase);
			invalidate();
		}
	}

	public @GroupFlags(baseClass = "com.lorridor.core.defs.Types$TIntgBase", value = "radix\\d{1,2}_MASK") int getEnabledRadix() {
		return FEnabledRadix;
	}
	
	public int getEnabledRadixes() {
		return FEnabledRadix;
	}

	public int getEnabledRadixCount() {
		// Counts the set bits among the positions 0 to n-1, where n is the number of TIntgBase
		// values; higher bits are not counted.
		int Result = 0;
		int Base_Mask = 1;
		
		for (@SuppressWarnings("unused") TIntgBase Base : TIntgBase.values()) {
			if ((Base_Mask & FEnabledRadix)!=0)
				Result += 1;

			Base_Mask *= 2;
		}
		return Result;
	}

	public boolean getExtraHintDisabled(){
		return FNoExtraHint;
	}

	public void setExtraHintDisabled(boolean Value){
		FNoExtraHint = Value;
	}

	public boolean getChangeValueIntoRange(){
		return !FNoChangeValueIntoRange;
	}

	public void setChangeValueIntoRange(boolean Value){
		FNoChangeValueIntoRange = !Value;
	}

	@Override
	public boolean acceptValueOutsideSpecifiedRange() {
		return !getChangeValueIntoRange();
	}

	public TIntgBase getValueRadix(){
		return FIntgBase;
	}

	public void setValueRadix(TIntgBase radix) {
		// The loop needs FEnabledRadix to have a bit among the enum ordinals, or it never ends;
		// setEnabledRadix keeps it nonzero.
		int radixMask = (1 << radix.ordinal());
		int enabledRadixesCopy = FEnabledRadix;
		
		// move to the next enabled radix, wrapping around after the last one
		while ((radixMask & enabledRadixesCopy) == 0) {
			// Steps to the next enabled radix and wraps to the first after the last; with only
			// decimal enabled, any requested radix ends on decimal.
			if(radix.isGeqThan(TIntgBase.last())) {
				radix = TIntgBase.first();
				radixMask = 1;
			} else {
				radix = radix.next();
				radixMask *= 2;
			}
		}

		if (radix != FIntgBase) {
			FIntgBase = radix;

			// An image of INSPII_NONE marks an item with a single radix, and it is kept.
			if (getEditSignIndex() != Insp.INSPII_NONE)
				this.setEditSignIndex(InspItms.BASE_IMAGE_INDEX[radix.ordinal()]);

			updateExtraAndDetailTextOK();

			invalidate();
		}
	}
	
	@Override
	public String getInternHintForUI(boolean htmlFormat, int options) {

		// No range text is added when there is no upper limit, the item is read-only, or the extra
		// hint is turned off.
		String Result = super.getInternHintForUI(htmlFormat, options);
		if ((FMinValue.compareTo(FMaxValue) > 0) || getReadOnly() || getExtraHintDisabled())
			return Result;
		if (Result.length()!=0) {
			Result += (htmlFormat ? "<BR/>" : "\r");
		}
		// Equal bounds give a single admissible value; bit 4 of options picks the convertToRadix
		// format, which here formats the current value instead of the bound.
		if (FMinValue.compareTo(FMaxValue) == 0)
		{
			Result += "Admissible value for this item: ";
			if ( (options & 4) != 0 )
				Result += IntegerItem.convertToRadix(FIntgBase, FValue.toString(), true, FMinValue, FMaxValue) + "."; 
			else
				Result += InspItms.intgValueToText(FMinValue, FMinValue, FMaxValue, FIntgBase) + ".";
		}
		else {
				Result += "Admissible range for this item: from ";
				if ( (options & 4) != 0 )
					Result += IntegerItem.convertToRadix(FIntgBase, FMinValue.toString(), true, FMinValue, FMaxValue) + " to " +
	                          IntegerItem.convertToRadix(FIntgBase, FMaxValue.toString(), true, FMinValue, FMaxValue) + "."; 
				else
					Result += InspItms.intgValueToText(FMinValue, FMinValue, FMaxValue, FIntgBase) + " to " + 
	                      InspItms.intgValueToText(FMaxValue, FMinValue, FMaxValue, FIntgBase) + "."; 
		}
		return Result;
	}

	/**
	 * In the modes that test values (as TInspItem.checkTest), without user test values the values
	 * of the range are the test values, as decimal texts with the "D:" prefix (none when the item
	 * has no upper bound); a range of more than 1000 values gives its bounds alone.
	 */
	@Override
	public void checkTest() {
		if (getAutoTestData().userTestValues.count() == 0 && (getItemTestModeMask() & 0xb1) == 0) {
			getAutoTestData().testValues.clear();
			// Example: bounds 0 and 3 give "D:0" to "D:3", four values, while 0 and 5000 give only
			// "D:0" and "D:5000"; a difference of 999 still lists all 1000 values.
			if (FMaxValue.subtract(FMinValue).compareTo(BigInteger.valueOf(1000)) < 0) {
				for (BigInteger value = FMinValue; value.compareTo(FMaxValue) <= 0; value = value.add(BigInteger.ONE))
					getAutoTestData().testValues.add("D:" + value);
			} else {
				getAutoTestData().testValues.add("D:" + FMinValue);
				getAutoTestData().testValues.add("D:" + FMaxValue);
			}
		}
		super.checkTest();
	}

	@Override
	public void setTestTextFromText() {
		// When the current text is not a test value, the test values are tried from the last to
		// the first until one parses to the current value; if none does, testText is left at the
		// first entry.
		if(getAutoTestData().testValues.indexOf(getText()) < 0) {
			for(int Ind = getAutoTestData().testValues.count() - 1; Ind >= 0; Ind--) {
				getAutoTestData().testText = getAutoTestData().testValues.get(Ind);
				if(correctTestText()) {
					return;
				}
			}
		} else {
			super.setTestTextFromText();
		}
	}

	@Override
	public boolean correctTestText() {
		try {
			// The test text is parsed in the current radix, and unparsable text counts as zero.
			if(strToValue(getAutoTestData().testText).equals(FValue)) {
				return true;
			} else {
				return false;
			}
		} catch (Exception _e) {
			PEDebug.printStackTraceForDebug(_e);
			return false;
		}
	}
	
	@Override
	public boolean isPropertyModelAssignableToThePropertyType() {
		return true;
	}

	@Override
	protected Object getPropertyModelRequirement() {
		// When the base class gives no requirement, the current value is used.
		Object result = super.getPropertyModelRequirement();
		if(result == null) {
			return getValue();
		} else {
			return result;
		}
	}
	
	@Override
	protected boolean updatePropertyModelSelectedStateForAutomaticValue(IPropertyModel propertyModel) {
		// A missing model value resets FValue to zero with no caption and returns false; otherwise
		// the value and its decimal caption are set directly, with no clamping or do_changed.
		BigInteger newValue = propertyModel.getIntValueForPropertyModel(getPropertyModelIdentifier());
		if(newValue == null) {
			assert BigInteger.ZERO != null;
			FValue = BigInteger.ZERO;
			setPropertyModelSelectedCaption(null);
			return false;
		} else {
			FValue = newValue;
			setPropertyModelSelectedCaption(newValue.toString());
			updateExtraAndDetailTextOK();
			return true;
		}
	}
	
	@Override
	public void collectItemConfigurationProblems(Collection<TItemConfigurationProblem> problems) {
		super.collectItemConfigurationProblems(problems);
		
		// UI style related consistency checks:
		if (getUI_IntegerStyle().isArrayStyle() && getMinValue().compareTo(BigInteger.ZERO) != 0)
			problems.add( new TItemConfigurationProblem( TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL, 
					"UI_IntegerStyle", 
					"The selected style cannot be used if MinValue is not 0"));
		else if (getUI_IntegerStyle().isLimitedTo32BitUnsignedNumbers()) {
			if (getMinValue().compareTo(BigInteger.ZERO) < 0)
				problems.add( new TItemConfigurationProblem( TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL, 
						"UI_IntegerStyle", 
						"The selected style cannot be used for negative numbers, MinValue must be greater or equal to zero"));
			// MaxValue not above MinValue counts as unspecified; otherwise it must be at most
			// 0xFFFFFFFF.
			if (getMinValue().compareTo(getMaxValue()) >= 0)
				problems.add( new TItemConfigurationProblem( TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL, 
						"UI_IntegerStyle", 
						"The selected style cannot be used if MaxValue is not specified"));
			else if (getMaxValue().compareTo(BigInteger.valueOf(0xFFFFFFFFl)) > 0)
				problems.add( new TItemConfigurationProblem( TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL, 
						"UI_IntegerStyle", 
						"The selected style cannot be used if MaxValue exceeds 32 bit number"));
		} 
		if (getUI_IntegerStyle().isArrayStyle() && getUI_ButtonsArrayCount() <= 0)
				problems.add( new TItemConfigurationProblem( TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL, 
						"UI_IntegerStyle", 
						"The selected style cannot be used if there is not specified the number of buttons (see feature " +
						"UI_ButtonsArrayCount" +")"));
		// Example: 8 buttons allow a MaxValue up to 2^8 - 1 = 255; a MaxValue of -1, which means
		// no limit, is rejected too.
		if (getUI_IntegerStyle().isArrayStyle() && 
				( getMaxValue().compareTo(BigInteger.ONE.negate())==0 ||
				  getMaxValue().compareTo(BigInteger.valueOf(2).pow(getUI_ButtonsArrayCount()).add(BigInteger.ONE.negate()))>0 ) )
				problems.add( new TItemConfigurationProblem( TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL, 
						"UI_IntegerStyle", 
						"The selected style cannot be used if MaxValue exceeds the given bit number (the number of buttons specified in " +
						"UI_ButtonsArrayCount" +")"));
		
		// Array styles need clamping on, since they cannot show values outside the range.
		if (getUI_IntegerStyle().isArrayStyle() && acceptValueOutsideSpecifiedRange())
				problems.add( new TItemConfigurationProblem( TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL, 
						"UI_IntegerStyle", 
						"The selected style cannot be used if there are accepted values outside of the range"));
		
	}
	
	@Override
	public boolean isRecommendedDropDownValuesSupportedByThePropertyType() {
		return true;
	}
	
	@Override
	protected void restoreUserValueAfterReqValueRemoved(TRequiredValueInfo reqValueInfo) {
		super.restoreUserValueAfterReqValueRemoved(reqValueInfo);
		// The saved value is parsed as an integer, and the current value is kept if parsing fails;
		// an automatic original is left to the base class.
		if(!reqValueInfo.originalValue.equals(CommonStrings.AUTOMATIC_ITEM_VALUE)) {
			setValue(SysUtilsReplacement.strToBigIntDef(reqValueInfo.originalValue, getValue()));
		}
	}

	@Override
	public String getAutoSelectedValueForScript() {
		return getAutoSelectedValue();
	}
	
	@Override
	public String getAutoSelectedText() {
		if(!isPropertyModelAutomaticValueAssigned()) {
			return super.getAutoSelectedText();
		}
		TIntgBase selRadix = getValueRadix();
		String autoSelText = getTextValue();
		// The automatic caption is decimal text; for any other radix it is parsed and shown with
		// the radix prefix, and new BigInteger throws if the caption is not a decimal integer.
		if(!selRadix.equals(TIntgBase.radix10) && !autoSelText.isEmpty()) {	// for decimal format, the getTextValue function is the autoSelText
			BigInteger autoSelValue = new BigInteger (autoSelText);
			return FIntgBase.getUiPrefix() + InspItms.intgValueToText(autoSelValue, FMinValue, FMaxValue, selRadix);
		} else {
			return super.getAutoSelectedText();
		}
	}
}
