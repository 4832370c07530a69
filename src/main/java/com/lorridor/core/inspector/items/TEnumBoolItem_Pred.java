/*
 * Models an inspector item whose value is one entry of a drop-down list supplied by the item's
 * type specification, held as a position FIndex where -1 means no selection. Caption, text-value,
 * defined-value and script inputs are all mapped to and from that position through
 * getDropDownValues and getTextValue(int). A separate automatic-value mode, driven by the property
 * model, takes precedence over FIndex whenever it is on. Per-position error, warning and
 * light-error markers in FIndexErrors feed both the drop-down icons and check(). Selection, type
 * name, item flags and UI style are persisted through TAbstractStorage keys.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.InspectorUIStyle;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TItemConfigurationProblem;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.core.types.IInspectorDropDownItemTypeSpec;
import com.lorridor.core.types.IInspectorDropDownValue;
import com.lorridor.core.types.IInspectorDropDownValueAndStatus;
import com.lorridor.core.types.InspectorDropDownValueAndStatus;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;
import com.lorridor.utils.text.UtilsText;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TEnumBoolItem_Pred extends TInspItem {

	/**
	 * Markers kept parallel to the drop-down values by position: 0 means none, 1 error, 2 warning,
	 * 3 light error. They are created lazily by the setIndex... marker methods, grown to cover the
	 * highest marked position, and discarded when the type spec changes.
	 */
	public TIndexErrorArray FIndexErrors;

	/**
	 * When false, setIndex rejects a negative index with a beep unless automatic mode is on.
	 * setIndexFromDefinedValue raises it for the duration of one call so that clearing is allowed.
	 */
	public boolean FCanDelete;
	/**
	 * When a value has no identification, makes getTextValue report the position number, for
	 * example "2", instead of the caption. init turns it on.
	 */
	public boolean FGetTextValueIndex;

	/**
	 * Carried over by assign and persisted under the IconPopup key.
	 */
	public boolean FIconPopup;
	public int FIndex; // -1 = no selection

	/**
	 * Holds an enum value loaded while no type spec was known. It is cleared when the type spec
	 * changes, when automatic mode is switched on, and at the start of loadState.
	 */
	String FLoadedEnumValueWithoutTypeSpec = "";
	public String getLoadedEnumValueWithoutTypeSpec() {
		return FLoadedEnumValueWithoutTypeSpec;
	}
	public void clearLoadedEnumValueWithoutTypeSpec() {
		FLoadedEnumValueWithoutTypeSpec = "";
	}

	@Override
	public void _init() {
		// Returns early once initialisation has run, so FLoadedEnumValueWithoutTypeSpec is reset
		// only the first time.
		if (_init_called) {
			return;
		}
		super._init();

		FLoadedEnumValueWithoutTypeSpec = "";
	}

	public TEnumBoolItem_Pred() {
		_init();
	}

	/**
	 * Used by _clone. FIndexErrors is assigned by reference, so the clone and its source point at
	 * the same marker array object.
	 */
	public void _copy(TEnumBoolItem_Pred _origin) {
		super._copy(_origin);
		FIndexErrors = _origin.FIndexErrors;
		FCanDelete = _origin.FCanDelete;
		FGetTextValueIndex = _origin.FGetTextValueIndex;
		FIconPopup = _origin.FIconPopup;
		FIndex = _origin.FIndex;

		FLoadedEnumValueWithoutTypeSpec = _origin.FLoadedEnumValueWithoutTypeSpec;
	}

	@Override
	public Object _clone() {
		// The no-list constructor builds a fresh item, and _copy then overwrites its fields.
		TEnumBoolItem_Pred dest = new TEnumBoolItem_Pred();
		dest._copy(this);
		return dest;
	}

	public TEnumBoolItem_Pred(TInspList List) {
		super(List);
		_init();
	}

	@Override
	public void Destroy() {
		// The marker array is released before the base destroy and nulled, so later reads treat
		// the item as having no markers.
		SysUtils.DestroyNotNil(FIndexErrors);
		FIndexErrors = null;
		super.Destroy();
	}

	@Override
	public void init() {
		super.init();
		// Starts with no selection and the list edit sign, with position numbers as the fallback
		// text value.
		FIndex = -1;
		FEditSignFlags = Insp.INSPII_LIST;
		FGetTextValueIndex = true;
	}

	@Override
	public void assign(TPersistent Source) {
		super.assign(Source);
		if (Source instanceof TEnumBoolItem_Pred) {
			// Goes through setIndex, so the source position is clamped to this item's own list. A
			// negative source index is judged against this item's current FCanDelete, because
			// FCanDelete is copied only afterwards.
			setIndex(((TEnumBoolItem_Pred) Source).FIndex);
			FIconPopup = ((TEnumBoolItem_Pred) Source).FIconPopup;
			FGetTextValueIndex = ((TEnumBoolItem_Pred) Source).FGetTextValueIndex;
			FCanDelete = ((TEnumBoolItem_Pred) Source).FCanDelete;
		}
	}

	/**
	 * Null means no user preference, and getUI_EnumStyle then falls back to the default style.
	 */
	Types.EnumItemStyle uiEnumStyle = null;

	/**
	 * Return the current UI options for the item.<br>
	 * Style's value the method returns changes together with type, but also
	 * independently on it (because for the same e.g. Enumeration Option
	 * {@link com.lorridor.core.types.IInspectorDropDownItemTypeSpec}
	 * the user may choose other prefered UI style
	 */
	@Nullable @InspectorUIStyle
	public Types.EnumItemStyle getUI_EnumStyle() {
		if (uiEnumStyle != null)
			return uiEnumStyle;
		return getUI_EnumStyle_Default();
	}

	/**
	 * Set preffered UI style of this item.<br>
	 * If <b>newStyle == null</b>, then {@link #getUI_EnumStyle_Default() defaullt} ui style is used.
	 * @see #getUI_EnumStyle()
	 */
	public void setUI_EnumStyle(Types.EnumItemStyle newStyle) {
		this.uiEnumStyle = newStyle;
	}

	Types.EnumItemStyle getUI_EnumStyle_Default() {
		if (uiEnumStyle != null)
			return uiEnumStyle;
		return Types.EnumItemStyle.getDefaultEnumItemStyle();
	}

	@Override
	public String getText() {
		// Automatic mode wins over FIndex. Otherwise a -1 or out-of-range index gives an empty
		// string, because getDropDownValue returns null.
		if (isPropertyModelAutomaticValueAssigned()) {
			return CommonStrings.AUTOMATIC_ITEM_VALUE;
		}
		IInspectorDropDownValue value = getDropDownValue(FIndex);
		return (value == null) ? "" : value.getText(); //$NON-NLS-1$
	}

	@Override
	public void setText(String newText) {
		// The automatic caption, with a property model assigned, switches to automatic mode and
		// clears FIndex. The automatic caption without an assigned model also switches automatic
		// mode on if it matches no entry, but leaves FIndex alone. Any other text is looked up
		// case-insensitively.
		if (isPropertyModelAssignableToThePropertyType() && newText.equals(CommonStrings.AUTOMATIC_ITEM_VALUE)
				&& isPropertyModelAssigned()) {
			if (!isPropertyModelAutomaticValueAssigned()) {
				FIndex = -1;
				setPropertyModelAutomaticValueAssigned(true);
				do_changed();
			}
		} else {
			int newIndex = getDropDownIndexForCaseInsensitiveText(newText);
			if ((newIndex < 0) && isPropertyModelAssignableToThePropertyType() && newText.equals(CommonStrings.AUTOMATIC_ITEM_VALUE)) {
				if (!isPropertyModelAutomaticValueAssigned()) {
					setPropertyModelAutomaticValueAssigned(true);
					do_changed();
				}
				return;
			}
			// Leaving automatic mode stores the lookup result directly, bypassing setIndex's
			// clamping and beep, so a negative result is kept as it is.
			if (isPropertyModelAutomaticValueAssigned()) {
				FIndex = newIndex;
				setPropertyModelAutomaticValueAssigned(false);
				do_changed();
			} else {
				setIndex(newIndex);
			}
		}
	}

	@Override
	protected boolean updatePropertyModelSelectedStateForAutomaticValue(IPropertyModel propertyModel) {
		// If the base update fails, the selection is cleared. Otherwise FIndex is resolved from
		// the model's selected state, giving -1 when the state is null or matches no entry.
		if (!super.updatePropertyModelSelectedStateForAutomaticValue(propertyModel)) {
			FIndex = -1;
			return false;
		}
		if (propertyModelSelectedState != null) {
			FIndex = getIndexFromDefinedValue(propertyModelSelectedState);
		} else {
			FIndex = -1;
		}
		return true;
	}

	/**
	 * Resolution order is the identification if it is non-empty, else the position number when
	 * FGetTextValueIndex is set, else the caption. For example, position 2 without an
	 * identification and with the flag on yields "2". Invalid positions yield an empty string.
	 */
	@NonNull
	protected String getTextValue(int index) {
		IInspectorDropDownValue value = getDropDownValue(index);
		if (value == null) {
			return ""; //$NON-NLS-1$
		}
		String valueId = value.getIdentification();
		if ((valueId != null) && !valueId.isEmpty()) {
			return valueId;
		}
		if (FGetTextValueIndex) {
			return UtilsText.intToString(index);
		}
		return value.getText();
	}

	@Override
	public String getTextValue() {
		// In automatic mode the property model's selected state is returned, which can differ from
		// the entry at FIndex.
		if (isPropertyModelAutomaticValueAssigned()) {
			return getPropertyModelSelectedState();
		}
		IInspectorDropDownValue value = getDropDownValue(FIndex);
		// Unlike getTextValue(int), a value without identification never falls back to its caption
		// here. With the flag on, the position number is returned even when nothing is selected;
		// with it off, the base class decides.
		if ((value != null) && !UtilsText.isEmpty(value.getIdentification())) {
			return getTextValue(FIndex);
		} else if (FGetTextValueIndex) {
			return UtilsText.intToString(FIndex);
		}
		return super.getTextValue();
	}

	@Override
	protected String setRequiredValue(String Value) {
		// A value "#DefinedValue:x" (14 is the prefix length) selects the first entry whose
		// getTextValue(int) equals x. An unknown x returns a message and leaves the index
		// unchanged, and an empty return means success.
		if (!Value.startsWith("#DefinedValue:")) { //$NON-NLS-1$
			return super.setRequiredValue(Value);
		}
		int newIndex = getIndexFromDefinedValue(Value.substring(14));
		if (newIndex < 0) {
			return ("Unsupported defined-value \"" //$NON-NLS-1$
					+ Value.substring(14) + "\", not found in enum"); //$NON-NLS-1$
		}
		setIndex(newIndex);
		return ""; //$NON-NLS-1$
	}

	@Override
	public boolean isNewValueFromScriptSameAsCurrentValue(String newValue) {
		// An unknown defined value resolves to -1, so it counts as unchanged only when nothing is
		// selected.
		if (newValue.startsWith("#DefinedValue:")) { //$NON-NLS-1$
			int newIndex = getIndexFromDefinedValue(newValue.substring(14));
			// Returns true when the defined value selects the current index.
			if (newIndex == getIndex()) {
				return true;
			}
			return false;
		}
		return super.isNewValueFromScriptSameAsCurrentValue(newValue);
	}

	@Override
	public TStringList getItems(TImgIndxsArr imageIndexes) {
		// Lists the captions in drop-down order and tags each row with its own position as its int
		// value. When imageIndexes is given, it is sized to the list and filled with icons taken
		// from FIndexErrors.
		TStringList result = new TStringList();
		List<IInspectorDropDownValue> values = getDropDownValues();
		for (IInspectorDropDownValue value : values) {
			result.add(value.getText());
		}
		// Row n gets int value n; running the loop backwards does not change the outcome.
		for (int Ind = result.count() - 1; Ind >= 0; Ind--) {
			result.assignIntVal(Ind, Ind); // intvals -> Items[Items.FCount-1..0];
		}
		if (imageIndexes != null) {
			imageIndexes.setLen(result.count());
			if (FIndexErrors != null) {
				TCompnt ownerBean = null; // performance optimization
				// Only positions covered by both the list and the marker array are visited. Types
				// 1 and 2 are used directly as icon numbers, and type 3 becomes icon 2 when the
				// owner ignores light errors and icon 1 otherwise.
				for (int ind = 0, maxInd = Utils_Convert.minI(result.count(), FIndexErrors.len()); ind < maxInd; ind++) {
					if (FIndexErrors.a[ind].EType != 0) {
						if (FIndexErrors.a[ind].EType == 3) {
							if (ownerBean == null) {
								ownerBean = getOwnerComponent();
							}
							if ((ownerBean != null) && ownerBean.getLightErrorsIgnored()) {
								imageIndexes.setImageIndex(ind, 2); // IGNORED error
							} else {
								imageIndexes.setImageIndex(ind, 1);
							}
						} else {
							imageIndexes.setImageIndex(ind, FIndexErrors.a[ind].EType);
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Counts only the type spec's values, without the automatic entry that
	 * getDropDownValuesWithStatus may append, and returns 0 when no type spec is set.
	 */
	public int getItemsCount() {
		return getDropDownValues().size();
	}

	@Override
	protected String getInternHintForAutomaticValue(boolean htmlFormat, int options) {
		final String CAPTION_HIGHLIGHT_BEGIN = htmlFormat ? "<I>" : ""; //$NON-NLS-1$ //$NON-NLS-2$
		final String CAPTION_HIGHLIGHT_END = htmlFormat ? "</I>" : ""; //$NON-NLS-1$ //$NON-NLS-2$
		final String LINE_BREAK = htmlFormat ? "<P/>" : "\r"; //$NON-NLS-1$ //$NON-NLS-2$

		StringBuilder result = new StringBuilder();
		if ((options & 4) == 0) {
			result.append("The value represents \"no user requirement\". In this case requirements from other component may be applied. If there are no requirements, after reset configuration is used."); //$NON-NLS-1$
		}
		if (isPropertyModelAutomaticValueAssigned() && (getPropertyModelSelectedState() != null)) {
			// current state
			List<IInspectorDropDownValue> values = getDropDownValues();
			for (IInspectorDropDownValue value : values) {
				if (getPropertyModelSelectedState().equals(value.getIdentification())) {
					String itemDescription = UtilsText.safeString(value.getDescription()).trim();
					if (itemDescription.isEmpty() || itemDescription.equalsIgnoreCase(value.getText())) {
						continue;
					}
					// A space separates the description from earlier text. A line break is used
					// instead when nothing precedes it, which can only happen with flag 4 set.
					if (result.length() > 0) {
						result.append(" "); //$NON-NLS-1$
					} else {
						result.append(LINE_BREAK);
					}
					result.append(CAPTION_HIGHLIGHT_BEGIN + "Description of automatically selected value" + CAPTION_HIGHLIGHT_END + ": "); //$NON-NLS-1$ //$NON-NLS-2$
					if (htmlFormat) {
						itemDescription = Utils_XML_Cnv.fixTextForHtml(itemDescription, true);
						result.append(itemDescription);
					} else {
						result.append(itemDescription);
					}
				}
			}
		}
		// The caption naming the current text is prepended only without flag 4, so with flag 4 the
		// hint is just the description or empty. The HTML branch escapes the current text, while
		// the plain branch inserts it raw.
		if ((result.length() > 0) && ((options & 4) == 0)) {
			if (htmlFormat) {
				result.insert(0, new StringBuilder(LINE_BREAK)
						.append(CAPTION_HIGHLIGHT_BEGIN).append("Description for the current value").append(CAPTION_HIGHLIGHT_END) //$NON-NLS-1$
						.append(" (") //$NON-NLS-1$
						.append(Utils_XML_Cnv.textToAmpersand(getText()))
						.append(") - ") //$NON-NLS-1$
						.toString());
			} else {
				result.insert(0, new StringBuilder(LINE_BREAK)
						.append("Description for the current value") //$NON-NLS-1$
						.append(" (") //$NON-NLS-1$
						.append(getText())
						.append(") - ") //$NON-NLS-1$
						.toString());
			}
		}
		return result.toString();
	}

	@Override
	public String getInternHintForUI(boolean htmlFormat, int options) {
		String Result = super.getInternHintForUI(htmlFormat, options);
		// Flag 2 or automatic mode returns the base hint unchanged, and so does a selection with
		// no entry or an empty description.
		if (((options & 2) != 0) ||
				(isPropertyModelAutomaticValueAssigned())) {
			return Result;
		}
		IInspectorDropDownValue value = getDropDownValue(FIndex);
		if (value == null) {
			return Result;
		}
		String valueDescription = value.getDescription();

		if ((valueDescription == null) || valueDescription.isEmpty()) {
			return Result;
		}

		String addValueText; // "(textValue - optional) - description" or "description"
		// With flag 4 and checkbox style the caption is omitted, giving " - description".
		// Otherwise " (caption) - description" is appended.
		if (((options & 4) != 0) && (Types.EnumItemStyle.CHECKBOX.equals(getUI_EnumStyle()))) {
			// CHECKBOX => value is already used in UI
			addValueText = ""; //$NON-NLS-1$
		} else {
			addValueText = new StringBuilder(" (").append(getText()).append(")").toString();  //$NON-NLS-1$//$NON-NLS-2$
		}
		if (htmlFormat) {
			// HTML output escapes both the description and the caption and puts the label in
			// italics after a paragraph break. Plain output uses a carriage return.
			valueDescription = Utils_XML_Cnv.fixTextForHtml(valueDescription, true);
			Result += "<P/><I>" + "Description for the current value" + "</I>" //$NON-NLS-1$ //$NON-NLS-2$
					+ Utils_XML_Cnv.textToAmpersand(addValueText) + " - " + valueDescription; //$NON-NLS-1$
		} else {
			Result += "\r" + "Description for the current value" + addValueText + " - " + valueDescription; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		return Result;
	}

	@Override
	public void loadState(TAbstractStorage strg, int options) {
		int LoadIndex;
		String loadErrMsg = null;

		super.loadState(strg, options);
		clearLoadedEnumValueWithoutTypeSpec();
		// A stored type name that no longer resolves removes the type spec rather than keeping a
		// stale one. An empty name leaves the current type.
		if (getTypeChangeAble()) // ak typ moze byt zmeneny, tak tuto informaciu musime nacitat
		{
			String newTypeName = strg.loadString("TypeSpecNameState", getTypeSpecName()); //$NON-NLS-1$
			if (!newTypeName.isEmpty()) {
				IInspectorDropDownItemTypeSpec type = findDropDownItemTypeByName(newTypeName);
				if (type != null) {
					setTypeSpecName(newTypeName);
				} else {
					removeDropDownListType();
				}
			}
		} else {
			strg.loadCorrectString("TypeSpecNameState", ""); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// setIndex may clamp or reject the stored index, so the loaded and the resulting index are
		// compared. For example, a stored 5 in a 3-entry list gives FIndex 2 and the message
		// "loaded index=5, but set index=2", which is logged only in CDE debug mode and never for
		// TInhrItem.
		if (!(this instanceof TBoolItem) || !strg.isCorrectName("Value")) // pri storage
		// "Value" nemusim
		// nacitat FIndex na
		// disk, v XMLe sa
		// pouziva
		{
			int loadIndex = strg.loadInt32("Index", FIndex);
			LoadIndex = loadIndex;
			setIndex(loadIndex);
			if (LoadIndex != this.FIndex) {
				loadErrMsg = "loaded index=" + String.valueOf(LoadIndex) + ", but set index=" + String.valueOf(FIndex);
			}
		}
		if (PEDebug.isCDEdebug() && (loadErrMsg != null) && !(this instanceof TInhrItem)) {
			Utils_Console.logConsole_CDE(
					new StringBuilder("Failed to load state of enum item ") //$NON-NLS-1$
							.append(getItemReferenceStr())
							.append(", ").append(loadErrMsg) //$NON-NLS-1$
							.toString());
		}
	}

	@Override
	public void saveState(TAbstractStorage Strg, int options) {
		super.saveState(Strg, options);
		if (getTypeChangeAble()) {
			Strg.saveString("TypeSpecNameState", getTypeSpecName()); //$NON-NLS-1$
		}
		Strg.saveInteger("Index", FIndex);
	}

	@Override
	public void loadItem(TAbstractStorage strg) {
		super.loadItem(strg);
        setTypeChangeAble(strg.loadBoolean("TypeSpecNameChangeAble", getTypeChangeAble()));
		setIndex(strg.loadInt32("DefaultIndex", FIndex));
		FGetTextValueIndex = strg.loadBoolean("TextValueIndex", FGetTextValueIndex);
		setRuntimeProperty(strg.loadBoolean("RuntimeProperty", getRuntimeProperty()));

		FCanDelete = strg.loadBoolean("CanDelete", false);
		FIconPopup = strg.loadBoolean("IconPopup", FIconPopup);
		// An empty or missing UI_EnumStyle leaves the current style untouched instead of resetting
		// it to the default.
		String loadedStyleId = strg.loadString("UI_EnumStyle", ""); //$NON-NLS-1$ //$NON-NLS-2$
		if (!loadedStyleId.isEmpty()) {
			setUI_EnumStyle(Types.EnumItemStyle.string2enum(loadedStyleId, getUI_EnumStyle_Default()));
		}
	}

	@Override
	public void loadUIstyle(TAbstractStorage strg) {
		// Reads the same style key independently, so the style can be restored without loading the
		// whole item definition.
		super.loadUIstyle(strg);
		String loadedStyleId = strg.loadString("UI_EnumStyle", ""); //$NON-NLS-1$ //$NON-NLS-2$
		if (!loadedStyleId.isEmpty()) {
			setUI_EnumStyle(Types.EnumItemStyle.string2enum(loadedStyleId, getUI_EnumStyle_Default()));
		}
	}

	@Override
	public void saveItem(TAbstractStorage strg, int options) {
		// Mirrors loadItem, except for UI_EnumStyle, which is written only by saveUIstyle.
		super.saveItem(strg, options);
		strg.saveBoolean("TypeSpecNameChangeAble", getTypeChangeAble());
		strg.saveInteger("DefaultIndex", FIndex);
		strg.saveBoolean("TextValueIndex", FGetTextValueIndex);
		strg.saveBoolean("RuntimeProperty", getRuntimeProperty());
		strg.saveBoolean("CanDelete", FCanDelete);
		strg.saveBoolean("IconPopup", FIconPopup);
	}

	@Override
	public void saveUIstyle(TAbstractStorage strg) {
		super.saveUIstyle(strg);
		Types.EnumItemStyle style = getUI_EnumStyle();
		// The getter is nullable. When it returns null no key is written, and a later load then
		// keeps whatever style is current.
		if (style == null) {
			return;
		}
		strg.saveString("UI_EnumStyle", style.getStorageId()); //$NON-NLS-1$
	}

	@Override
	public void check() {
		super.check();
		// The marker of the selected entry becomes the item's own error or warning. This is
		// skipped in automatic mode and when FIndex lies outside the marker array. A light error
		// becomes a warning prefixed "Ignored error: " when the owner component ignores light
		// errors.
		if (!isPropertyModelAutomaticValueAssigned() && (FIndexErrors != null) && (FIndex >= 0) && (FIndex < FIndexErrors.len())) {
			switch (FIndexErrors.a[FIndex].EType) {
				case 1: // SET
					setError(FIndexErrors.a[FIndex].getMessage());
					break;
				case 2: // WARN
					setWarning(FIndexErrors.a[FIndex].getMessage());
					break;

				case 3: // LIGHT
					TCompnt ownerComp = getOwnerComponent();
					if ((ownerComp != null) && ownerComp.getLightErrorsIgnored()) {
						setWarning("Ignored error: " + FIndexErrors.a[FIndex].getMessage()); //$NON-NLS-1$
					} else {
						setError(FIndexErrors.a[FIndex].getMessage());
					}
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Acts only on a change. Without a type spec FIndex becomes -1, and a permitted negative index
	 * is stored unchanged. A past-the-end index selects the last entry, so 7 with 3 entries gives
	 * 2. do_changed fires even when clamping leaves FIndex as it was, and any adjustment beeps
	 * unless an auto-test bean is active.
	 */
	public void setIndex(int newIndex) {
		if (FIndex != newIndex) {
			IInspectorDropDownItemTypeSpec type = getDropDownListType();
			if (type == null) {
				FIndex = -1;
			} else {
				if ((newIndex < 0) && !FCanDelete && !isPropertyModelAutomaticValueAssigned()) {
					Insp.errorBeep(FList.PE_Sts);
					return;
				}
				// With an empty list this gives -1.
				if (newIndex >= getItemsCount()) {
					FIndex = getItemsCount() - 1; // select last item.
				} else {
					FIndex = newIndex;
				}
			}
			do_changed();
			if ((FIndex != newIndex) && (FList.PE_Sts.AutoTestingBean == null)) {
				Insp.errorBeep(FList.PE_Sts);
			}
		}
	}

	public int getIndex() {
		return FIndex;
	}

	@Override
	protected void setDropDownListType(IInspectorDropDownItemTypeSpec newType) {
		if (!newType.equals(getDropDownListType())) {
			SysUtils.DestroyNotNil(FIndexErrors);
			FIndexErrors = null;
		}
		super.setDropDownListType(newType);
		if (FIndex >= getItemsCount()) {
			FIndex = getItemsCount() - 1;
		}
		FLoadedEnumValueWithoutTypeSpec = "";
		invalidate();
	}

	/**
	 * Linear search over getTextValue(int), so a match is made on identification, position number
	 * or caption depending on FGetTextValueIndex. The first match wins and -1 means none; for
	 * example, "1" yields 1 when the flag is on and no identifications exist.
	 */
	public int getIndexFromDefinedValue(String definedValueStr) {
		int result = 0;
		for (int itemsCount = getItemsCount(); result < itemsCount; result++) {
			if (getTextValue(result).equals(definedValueStr)) {
				return result;
			}
		}
		return -1;
	}

	/**
	 * loadErrMsg is cleared first and filled only on a miss. An already matching selection returns
	 * early without leaving automatic mode. Otherwise FCanDelete is forced true around setIndex so
	 * that -1 clears the selection, automatic mode is switched off, and the caller's FCanDelete is
	 * restored.
	 */
	public void setIndexFromDefinedValue(String definedValue, boolean clearIfNotFound, StringBuffer loadErrMsg) {
		loadErrMsg.setLength(0);
		if ((FIndex >= 0) && getTextValue().equals(definedValue)) {
			return; // all right
		}
		int newIndex = getIndexFromDefinedValue(definedValue);
		if (newIndex < 0) {
			// =defined Value was not find in the enum,
			loadErrMsg.append("defined value not found: \""); //$NON-NLS-1$
			loadErrMsg.append(definedValue);
			loadErrMsg.append("\""); //$NON-NLS-1$
			if (!clearIfNotFound) {
				return;
			}
		}
		boolean wasFCanDelete = FCanDelete;
		FCanDelete = true;
		setIndex(newIndex); //if (newIndex == -1) then clear
		setPropertyModelAutomaticValueAssigned(false);
		FCanDelete = wasFCanDelete;
	}

	/**
	 * Swaps FIndex temporarily to reuse getTextValue()'s rules, then restores it without
	 * do_changed. In automatic mode the result is the model's state whatever INDEX is.
	 */
	public String getDefinedValueFromIndex(int INDEX) {
		int wasFIndex = FIndex;
		FIndex = INDEX;
		String Result = getTextValue();
		FIndex = wasFIndex;
		return Result;
	}

	// umoznuje zaregistrovat k Indexu errorove hlasky (pri auto-checku)

	/**
	 * param errorMsg can not be null.
	 */
	public void setIndexError(int INDEX, @NonNull String ErrorMsg) {
		if (INDEX < 0) {
			return;
		}
		if (FIndexErrors == null) {
			FIndexErrors = new TIndexErrorArray(INDEX + 1);
		}
		if (FIndexErrors.len() <= INDEX) {
			FIndexErrors.setLen(INDEX + 1);
		}
		if (ErrorMsg.trim().length() == 0) {
			if (FIndexErrors.a[INDEX].EType != 0) {
				FIndexErrors.a[INDEX] = new TIndexError(); // set index-errors off
				checkIt_Ex();
			}
		} else if ((FIndexErrors.a[INDEX].EType != 1) || !FIndexErrors.a[INDEX].getMessage().contentEquals(ErrorMsg)) {
			FIndexErrors.a[INDEX] = new TIndexError(1, ErrorMsg);
			checkIt_Ex();
		}
	}

	/**
	 * Note: param errorMsg can not be null.
	 */
	public void setLightIndexError(int INDEX, @NonNull String ErrorMsg) {
		// Works like setIndexError but stores type 3, which check() and getItems downgrade when
		// the owner ignores light errors.
		if (INDEX < 0) {
			return;
		}
		if (FIndexErrors == null) {
			FIndexErrors = new TIndexErrorArray(INDEX + 1);
		}
		if (FIndexErrors.len() <= INDEX) {
			FIndexErrors.setLen(INDEX + 1);
		}
		if (ErrorMsg.trim().length() == 0) {
			if (FIndexErrors.a[INDEX].EType != 0) {
				FIndexErrors.a[INDEX] = new TIndexError(); // set index-errors
															// off
				checkIt_Ex();
			}
		} else if ((FIndexErrors.a[INDEX].EType != 3) || !FIndexErrors.a[INDEX].getMessage().contentEquals(ErrorMsg)) {
			FIndexErrors.a[INDEX] = new TIndexError(3, ErrorMsg);
			checkIt_Ex();
		}
	}

	/**
	 * Note: param warnMsg can not be null.
	 */
	public void setIndexWarning(int INDEX, @NonNull String WarnMsg) {
		// Stores type 2 at INDEX. A blank message clears only a warning, leaving error and
		// light-error markers in place.
		if (INDEX < 0) {
			return;
		}
		if (FIndexErrors == null) {
			FIndexErrors = new TIndexErrorArray(INDEX + 1);
		}
		if (FIndexErrors.len() <= INDEX) {
			FIndexErrors.setLen(INDEX + 1);
		}
		if (WarnMsg.trim().length() == 0) {
			if (FIndexErrors.a[INDEX].EType == 2) {
				FIndexErrors.a[INDEX] = new TIndexError(); // set index-errors off
				checkIt_Ex();
			}
		} else if ((FIndexErrors.a[INDEX].EType != 1) && !FIndexErrors.a[INDEX].getMessage().contentEquals(WarnMsg)) {
			FIndexErrors.a[INDEX] = new TIndexError(2, WarnMsg);
			checkIt_Ex();
		}
	}

	/**
	 * If the current index is unset or in error state, selects the first other value
	 * that is not marked as an error.
	 */
	@Override
	public PEtypes.TAutoConnectResult autoconnect(TStringList ResList, boolean SetEvenBad, boolean SetAnotherGoodFromList, boolean KeepReadOnly) {
		// Applies after the base pass set nothing, to a writable, erroneous item that is not a
		// TBoolItem. If the current entry is unset or marked type 1, the item moves to the first
		// other entry whose status is not 1 and returns acrSET. The marker array must reach past
		// max(0, FIndex) for this to run.
		PEtypes.TAutoConnectResult result = super.autoconnect(ResList, SetEvenBad, SetAnotherGoodFromList, KeepReadOnly);
		if (result == PEtypes.TAutoConnectResult.acrNONE && (!getReadOnly()) && get_Error() && !(this instanceof TBoolItem)) {
			// FYI FIndexErrors can be nil, if the list is empty
			if ((FIndexErrors != null) && (FIndexErrors.len() > Utils_Convert.maxI(0, FIndex))) { // performance
				if ((FIndex < 0) || (FIndexErrors.a[FIndex].EType == 1)) { // only if cursor
					// = -1 or "ERROR"
					// state
					List<IInspectorDropDownValueAndStatus> values = getDropDownValuesWithStatus();
					int newIndex = 0;

					for (IInspectorDropDownValueAndStatus value : values) {
						if ((newIndex != FIndex) && (value.getStatus() != 1)) {
							setIndex(newIndex);
							return PEtypes.TAutoConnectResult.acrSET;
						}
						newIndex++;
					}
					return result;
				} // if FIndex in range..
			}
		} else {
			return result;
		}
		return result;
	}

	@Override
	public void checkTest() {
		if (getItemTestMode() != IPEAutoTestItemData.TItemTestMode.itmNONE) {
			TStringList Itms = new TStringList(2);
			List<IInspectorDropDownValue> values = getDropDownValues();
			for (IInspectorDropDownValue value : values) {
				Itms.add(value.getText());
			}
			getAutoTestData().testValues.assign(Itms); //can not be null
		}

		super.checkTest();
	}

	/**
	 * Refills the test values from the captions only when the user supplied none and no bit of
	 * mask 0xb1 is set. It then re-enables tested and untested values and, if any exist, selects
	 * entry 0 and uses its caption as the test text.
	 */
	public void typeChangedInTest() {

		if ((getAutoTestData().userTestValues.count() <= 0) && ((getItemTestModeMask() & 0xb1) == 0)) {

			TStringList Itms = new TStringList(2);
			{
				List<IInspectorDropDownValue> values = getDropDownValues();
				for (IInspectorDropDownValue value : values) {
					Itms.add(value.getText());
				}
			}
			getAutoTestData().testValues.assign(Itms); //can not be null

			checkTestedAllValues();

			getAutoTestData().allNonTestedDisabled = false;
			getAutoTestData().allTestedDisabled = false;

			if (getAutoTestData().testValues.count() > 0) {
				setIndex(0);
				getAutoTestData().testText = getAutoTestData().testValues.get(0);

			}
		}
	}

	public BigInteger getCustomValue() {
		// No custom value by default; subclasses may override.
		return null;
	}

	/**
	 * Gets IInspectorDropDownValue at given index of the list.<br>
	 * Method does not throw an IndexOutOfBoundException when index is out of the list boundaries.
	 *
	 * @param index Index to the list of IInspectorDropDownValues
	 * @return The IInspectorDropDownValues object at given index or null if index is less than 0 or
	 * index points to the position after the end of the list.
	 */
	final @Nullable IInspectorDropDownValue getDropDownValue(int index) {
		if (index < 0) {
			return null;
		}
		List<IInspectorDropDownValue> values = getDropDownValues();
		if (index >= values.size()) {
			return null;
		}
		return values.get(index);
	}

	/**
	 * Gets a list of values of item type specification. Returns empty list in case the type
	 * specification is not defined. The returned list does not include the
	 * CommonStrings.AUTOMATIC_ITEM_VALUE value.
	 *
	 * @see #getDropDownValuesWithStatus()
	 * @return List of item type specification values, never null.
     */
	public @NonNull List<IInspectorDropDownValue> getDropDownValues() {
		IInspectorDropDownItemTypeSpec type = getDropDownListType();
		if (type == null) {
			return CollectionsUtils.emptyList();
		}
		return type.getDropDownValues();
	}

	@NonNull
	public List<IInspectorDropDownValueAndStatus> getDropDownValuesWithStatus() {
		List<IInspectorDropDownValueAndStatus> list = new ArrayList<>();
		int index = 0;
		List<IInspectorDropDownValue> values = getDropDownValues();
		for (IInspectorDropDownValue value: values) {
			assert (value != null);
			list.add(convertDropDownValueToStatus(value, index, FIndexErrors));
			index++;
		}
		if (isPropertyModelAutomaticValueAssignable()) {
			InspectorDropDownValueAndStatus dropDownItem = new InspectorDropDownValueAndStatus(CommonStrings.AUTOMATIC_ITEM_VALUE);
			((List) list).add(dropDownItem);
		}
		return list;
	}

	/**
     * This method is overridden because for enum items it is meaningful to store the
     * current item state (a caption of the current value of the drop-down list) and
	 * not only automatic value of the state ID.
     *
     * @return Always returns true;
     */
	@Override
	public boolean isPropertyModelAssignableToThePropertyType() {
		return true;
	}

	@Override
	protected Object getPropertyModelRequirement() {
		Object result = super.getPropertyModelRequirement();
		if (result != null) {
			return result;
		}
		String textVal = getTextValue();
		return (textVal.length() == 0) ? null : textVal;
	}

	protected boolean isTypeSpecNeeded() {
		// returns if type spec is always needed for the item or if it is needed by user choice.
		return true;
	}

	@Override
	public void collectItemConfigurationProblems(Collection<TItemConfigurationProblem> problems) {
		super.collectItemConfigurationProblems(problems);

		if (isTypeSpecNeeded() && (getDropDownListType() == null)) {
			problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL, "TypeSpec", "No TypeSpec selected"));
		}
	}

	@Override
	public void setPropertyModelAutomaticValueAssigned(boolean isAutomatic) {
		super.setPropertyModelAutomaticValueAssigned(isAutomatic);
		if (isAutomaticValueAssigned()){
			FLoadedEnumValueWithoutTypeSpec = "";
		}
	}

	@Override
	protected void updatePropertyModelSelectedCaptionForAutomaticValue(IPropertyModel propertyModel, String propertyModelID) {
		String selStateId = getAutoSelectedValue();
		if ((selStateId != null) && !selStateId.isEmpty()) {
			IInspectorDropDownItemTypeSpec type = getDropDownListType();
			if (type != null) {
				IInspectorDropDownValue value = type.getDropDownValueByIdentification(selStateId);
				if (value != null) {
					setPropertyModelSelectedCaption(value.getText());
					return;
				}
			}
		}
		super.updatePropertyModelSelectedCaptionForAutomaticValue(propertyModel, propertyModelID);
	}
}
