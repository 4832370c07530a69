/*
 * Implements an inspector item that holds one value of an enum type, chosen from a drop-down list,
 * plus an optional free-text custom number checked against a configurable range. The custom number
 * is active only while its range is non-empty (low not above high), no property model is assigned
 * and the text is non-empty; otherwise every override defers to the inherited enum behaviour. The
 * type assignment and type changeability are kept in step, and the changeability is switched
 * temporarily around inherited state loading and saving. Item data (range, type assignment) and
 * item state (symbol, custom text) are persisted separately through the storage methods.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEInspectorEnumItemCustValue;
import com.lorridor.core.PEinterface.items.IPEInspectorEnumStyleItem;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TItemConfigurationProblem;
import com.lorridor.core.inspector.TRequiredValueInfo;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.service.api.internal.PExInspectorEnumItemAPI;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.types.IInspectorDropDownItemTypeSpec;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;

import java.math.BigInteger;
import java.util.Collection;

import mhc.runtime.pas.SYSTEM;

/**
 * Control item that can store text value from enum type
 */
public class TEnumItem extends TEnumBoolItem_Pred implements IPEInspectorEnumItemCustValue, IPEInspectorEnumStyleItem {
    /**
     * Together with customValueRangeHi this defines the inclusive allowed range; the default 0..-1
     * is empty, so custom values are unsupported until the high bound is raised.
     */
    private BigInteger customValueRangeLo = BigInteger.ZERO;

    private BigInteger customValueRangeHi = BigInteger.ONE.negate();

    /**
     * Parsed number, filled only by check() from customValueStr; it stays null until check() runs.
     */
    private BigInteger customValue;

    @NonNull
    private String customValueStr = "";

    /**
     * Public and writable directly, so assigning it bypasses the changeability update done by
     * setTypeAssignment.
     */
    public InspItms.TEnumTypeAssignment FTypeAssignment = InspItms.TEnumTypeAssignment.etaBEAN_FILE;

    /**
     * @wrn first call inherited _init call
     */
    @Override
    public void _init() {
        // The guard makes repeated calls harmless, since both constructors call this after the
        // inherited constructor.
        if (_init_called) {
            return;
        }
        super._init();
    }

    /**
     * Create instance
     *
     * @wrn first call inherited constructor
     */
    public TEnumItem() {
        super();
        _init();
    }

    /**
     * Copy all data from selected object
     *
     * @wrn first call inherited _copy routine
     */

    public void _copy(TEnumItem _origin) {
        // Unlike assign(), this also copies the custom text and parsed value, not only the range
        // and type assignment.
        super._copy(_origin);


        this.customValueRangeLo = _origin.customValueRangeLo;

        this.customValueRangeHi = _origin.customValueRangeHi;

        this.customValueStr = _origin.customValueStr;

        this.customValue = _origin.customValue;

        this.FTypeAssignment = _origin.FTypeAssignment;

    }

    /**
     * @wrn first call inherited _clone function
     */
    @Override
    public java.lang.Object _clone() {
        // The copy runs on a freshly constructed item, so the default range is overwritten by the
        // source values.
        TEnumItem dest = new TEnumItem();
        dest._copy(this);
        return dest;
    }

    /**
     * Create instance of item for the given list
     *
     * @wrn first call inherited contructor
     */
    public TEnumItem(TInspList list) {

        super(list);

        _init();


    }


    /**
     * Initialize item, called by inspector List
     *
     * @wrn first call inherited method
     */
    @Override
    public void init() {

        super.init();

    }


    /**
     * Assign object
     *
     * @wrn first call inherited method
     */
    @Override
    public void assign(TPersistent Source) {

        super.assign(Source);

        if (Source instanceof TEnumItem) {
            // Only the range and type assignment are taken over; the custom text and parsed value
            // of this item are left as they were.
            this.customValueRangeLo = ((TEnumItem) Source).customValueRangeLo;

            this.customValueRangeHi = ((TEnumItem) Source).customValueRangeHi;

            // Goes through the setter so type changeability follows the copied assignment.
            this.setTypeAssignment(((TEnumItem) Source).FTypeAssignment);

        }// else unknown item


    }

    /**
     * Fallback for unparsable decimal text; being negative, it makes check() report a format
     * error.
     */
    @NonNull
    private final static BigInteger DEFAULT_CUSTOM_VALUE = BigInteger.ONE.negate();

    /**
     * Returns description of value (text) for UI
     */
    @Override
    public java.lang.String getText() {


        if (this.isCustomValueSpecified()) {
            // This prefix is the one setText() recognises, so the text round-trips.
            return "Custom Value: " + this.customValueStr;
        }
        return super.getText();

    }

    /**
     * Assigns text of enum value
     */

    @Override
    public void setText(String NewText) {
        // Both prefixes are checked only when custom values are supported; otherwise the whole
        // text, prefix included, goes to the inherited setter.
        if ((this.isCustomValueSupported()) && (NewText.startsWith("CustomValue:"))) {
            /// old format
            this.setCustomValueStr(NewText.substring(("CustomValue:").length()).trim());
        }
        else if ((this.isCustomValueSupported()) && (NewText.startsWith("Custom Value: "))) {
            // For "Custom Value:  42 " the stored text is "42" after trimming.
            this.setCustomValueStr(NewText.substring("Custom Value: ".length()).trim());

        }
        else {
            super.setText(NewText);
        }
    }


    /**
     * Sets if item value is automatically assigned
     */
    @Override
    public void setPropertyModelAutomaticValueAssigned(boolean isAutomatic) {
        if (isAutomatic) {
            // Cleared directly, without the change notification that setCustomValueStr would fire.
            this.customValueStr = "";
        }
        super.setPropertyModelAutomaticValueAssigned(isAutomatic);
    }


    /**
     * Returns item value
     */
    @Override
    public String getTextValue() {
        // A fixed marker replaces the enum symbol, so saveState would store this marker under
        // EnumSymbVal while a custom value is specified.
        if (this.isCustomValueSpecified()) {
            return "CustomValue";
        }
        return super.getTextValue();
    }


    /**
     * Sets actual index in drop dowm list
     */
    @Override
    public void setIndex(int Value) {

        // A negative index clears the selection without touching the custom text.
        if ((this.isCustomValueSpecified()) && (Value >= 0)) {
            /// selecting an index of drop down list resets the custom value string
            this.setCustomValueStr("");
        }
        super.setIndex(Value);
    }

    /**
     * Add enum define to bindings
     */
    @Override
    public void makeDefines(TMP_Bindings mpBinding) {

        super.makeDefines(mpBinding);

        if (this.isCustomValueSpecified()) {
            // Uses the number parsed by the last check(), not the raw text; e.g. symbol "MODE"
            // with "0b101" gives define MODE_CustomValue for 5.
            mpBinding.addDefine(this.getSymbol() + "_CustomValue", UtilsText.bigIntToString(this.customValue));
        }
    }


    /**
     * Loads item state from storage (bean file)
     */
    @Override
    public void loadState(TAbstractStorage strg, int options) {
        // For etaCHG_NOT_IN_PRJ the inherited load runs with the type treated as unchangeable,
        // then changeability is restored to true as setTypeAssignment would set it.
        if (this.FTypeAssignment == InspItms.TEnumTypeAssignment.etaCHG_NOT_IN_PRJ) {
            this.setTypeChangeAble(false);
        }
        super.loadState(strg, options);
        if (this.FTypeAssignment == InspItms.TEnumTypeAssignment.etaCHG_NOT_IN_PRJ) {
            this.setTypeChangeAble(true);
        }

        if (strg.isCorrectName("EnumSymbVal"))
        {


            // The current text value is the default when the stored string is absent.
            this.FLoadedEnumValueWithoutTypeSpec = strg.loadString("EnumSymbVal", this.getTextValue());

            // Automatic values come from the property model, so the stored symbol is discarded.
            if (this.isPropertyModelAutomaticValueAssigned()) {
                this.FLoadedEnumValueWithoutTypeSpec = "";
            }
            else if (this.FTypeAssignment == InspItms.TEnumTypeAssignment.etaCHG_NOT_IN_PRJ) {
                // The type is dropped and the symbol kept in FLoadedEnumValueWithoutTypeSpec, so
                // saveState can write it back unchanged.
                this.removeDropDownListType();
            }
            else {
                StringBuffer loadErrMsg = new StringBuffer();
                // Passing false and collecting errors into the buffer makes an unknown symbol a
                // logged debug message rather than a failure.
                this.setIndexFromDefinedValue(this.FLoadedEnumValueWithoutTypeSpec,false,loadErrMsg);

                this.FLoadedEnumValueWithoutTypeSpec = "";
                if ((PEDebug.isCDEdebug()) && (loadErrMsg.length() != 0)) {
                    Utils_Console.logConsole_CDE("Failed to load state of enum item " + this.getItemReferenceStr() + ", " + loadErrMsg);
                }

            }

        } // if CorrectName('EnumSymbVal')... ends
        if (this.isCustomValueSupported()) {
            // Loaded after the enum symbol; setCustomValueStr ignores it unless the range is
            // already valid, so loadItem must have read the range first.
            this.setCustomValueStr(strg.loadCorrectString("CustomValue", this.customValueStr));

        }

    } // loadState ends


    /**
     * Saves item state to storage (bean file)
     */
    @Override
    public void saveState(TAbstractStorage Strg, int options) {
        // Same temporary changeability switch as in loadState, keeping load and save symmetric.
        if (this.FTypeAssignment == InspItms.TEnumTypeAssignment.etaCHG_NOT_IN_PRJ) {
            this.setTypeChangeAble(false);
        }
        super.saveState(Strg, options);
        if (this.FTypeAssignment == InspItms.TEnumTypeAssignment.etaCHG_NOT_IN_PRJ) {
            this.setTypeChangeAble(true);
        }


        if (!this.isPropertyModelAutomaticValueAssigned()) {
            // With no type and a symbol kept from loading, that symbol is written back instead of
            // an empty text value, so it is not lost.
            if ((this.getDropDownListType() == null) && (!this.FLoadedEnumValueWithoutTypeSpec.isEmpty())) {
                Strg.saveString("EnumSymbVal", this.FLoadedEnumValueWithoutTypeSpec);
            }
            else {
                Strg.saveString("EnumSymbVal", this.getTextValue());///normal way!
            }

        }

        // Written only when specified, matching loadState, which keeps the current text if the key
        // is absent.
        if (this.isCustomValueSpecified()) {
            Strg.saveString("CustomValue", this.customValueStr);

        }
    }

    /**
     * Returns default UI style of the enum item
     */
    @Override
    Types.EnumItemStyle getUI_EnumStyle_Default() {
        // An explicitly set style always wins over any derived default.
        if (this.uiEnumStyle != null) {
            return this.uiEnumStyle;
        }

        IInspectorDropDownItemTypeSpec type = this.getDropDownListType();

        // The style derived from the drop-down values is used only for fixed types, unless the
        // configuration flag forces it for changeable types too.
        if ((type != null) && ((!this.getTypeChangeAble()) || (Config.CfgInspectorForceCheckBoxAlsoForEnumWithChangeableTypes))) {


            return Types.EnumItemStyle.getDefaultEnumItemStyleForTwoUnchangeableValues(this.getDropDownValues());

        }
        else {
            return super.getUI_EnumStyle_Default();
        }


    } //getUI_EnumStyle_Default ends


    /**
     * Loads item data from storage (bean file)
     */
    @Override
    public void loadItem(TAbstractStorage Strg) {

        super.loadItem(Strg);

        // The current value is the default when the key is missing.
        this.customValueRangeLo = Strg.loadCorrectBigInteger("CustomValueRangeLo", this.customValueRangeLo);

        // Negative low bounds are clamped to zero, since custom values must be non-negative.
        if (this.customValueRangeLo.compareTo(BigInteger.ZERO) < 0) {
            //to be safe
            this.customValueRangeLo = BigInteger.ZERO;
        }
        this.customValueRangeHi = Strg.loadCorrectBigInteger("CustomValueRangeHi", this.customValueRangeHi);

        ///set default type assignment
        if (this.getTypeChangeAble())
        {
            // A changeable type cannot match etaBEAN_FILE, so it is upgraded to etaBEAN_OR_CHG;
            // any other assignment is kept.
            if (this.FTypeAssignment == InspItms.TEnumTypeAssignment.etaBEAN_FILE) {
                this.FTypeAssignment = InspItms.TEnumTypeAssignment.etaBEAN_OR_CHG;
            }
            //else keep current type assignment
        }
        else {
            // An unchangeable type only fits etaBEAN_FILE.
            this.FTypeAssignment = InspItms.TEnumTypeAssignment.etaBEAN_FILE;

        }
        //saved TypeAssignment overrides the default
        this.setTypeAssignment(Utils_Text.string2enum(Strg.loadString("TypeAssignment", ""),InspItms.ENUM_TYPE_ASSIGNMENT_2_IDSTR,this.FTypeAssignment));

    } // LoadItem ends


    /**
     * Saving item data into storage (bean file)
     */
    @Override
    public void saveItem(TAbstractStorage Strg, int options) {
        super.saveItem(Strg, options);

        // Same clamp as in loadItem, applied to the field before it is written.
        if (this.customValueRangeLo.compareTo(BigInteger.ZERO) < 0) {
            //to be safe
            this.customValueRangeLo = BigInteger.ZERO;
        }
        // The range is written only when it is non-empty, so an empty range leaves no keys and
        // loads back as the defaults.
        if (this.isCustomValueSupported()) {
            Strg.saveBigInteger("CustomValueRangeLo", this.customValueRangeLo);
            Strg.saveBigInteger("CustomValueRangeHi", this.customValueRangeHi);

        }
        // The ordinal indexes the id-string table, so the table order must follow the enum
        // declaration order.
        Strg.saveString("TypeAssignment", InspItms.ENUM_TYPE_ASSIGNMENT_2_IDSTR[this.FTypeAssignment.ordinal()]);

    } // SaveItem ends


    /**
     * Check correctness of property value
     */
    @Override
    public void check() {

        // Without a custom value, explicit errors are raised here; the trailing else then still
        // runs the inherited check.
        if (!this.isCustomValueSpecified()) {
            if (this.isPropertyModelAutomaticValueAssigned()) {
                super.check();
                return;
            }
            IInspectorDropDownItemTypeSpec type = this.getDropDownListType();
            if (type == null) {
                // Clearing the index blanks the displayed text when there is no type to pick from.
                this.FIndex = -1;  ///reset item text
                this.setError("No type specified");

            }
            else {
                // An index left over from a longer list is treated as no selection.
                if (this.FIndex >= this.getItemsCount()) {
                    this.FIndex = -1;
                }
                if (this.FIndex < 0) {
                    this.setError("No value selected");
                }
            }

        }

        if (this.isCustomValueSpecified()) {
            if (this.customValueStr.startsWith("0b")) {
                try {
                    // Copy starts at position 3 and takes length minus 2 characters; with 1-based
                    // positions, "0b101" (length 5) yields "101".
                    String custValWithoutPrefix = SYSTEM.Copy(this.customValueStr, 3, this.customValueStr.length() - 2);
                    this.customValue = Types.TIntgBase.radix2.strToBigInt_Radix(custValWithoutPrefix);
                } catch (Exception Ex) {
                    PEDebug.printStackTraceForDebug(Ex);

                    this.setError("Invalid binary value format, " + Ex.getLocalizedMessage());
                    // Falling back to the low bound keeps the range checks below from adding a
                    // second error.
                    this.customValue = this.customValueRangeLo;

                }
            }
            else {
                // Decimal text; "abc" parses to the -1 default and so fails the negative check
                // below.
                this.customValue = SysUtilsReplacement.strToBigIntDef(this.customValueStr,DEFAULT_CUSTOM_VALUE);
            }

            // The three checks are exclusive: e.g. with range 2..10, "1" is below range, "11"
            // above it, and "5" passes.
            if (this.customValue.compareTo(BigInteger.ZERO) < 0) {
                this.setError("Invalid format of custom value, expected positive integer number");
            }
            else if (this.customValue.compareTo(this.customValueRangeLo) < 0) {
                this.setError("Custom value is below supported range, expected value >= " + String.valueOf(this.customValueRangeLo));
            }
            else if (this.customValue.compareTo(this.customValueRangeHi) > 0) {
                this.setError("Custom value is above supported range, expected value <= " + String.valueOf(this.customValueRangeHi));
            }

            //user must never specify custom value, when non-critical errors should count as errors
            TCompnt compnt = this.getOwnerComponent();
            // This error is raised even for an in-range value when there is no owning component or
            // its light errors are not ignored.
            if ((compnt == null) || (!compnt.getLightErrorsIgnored())) {

                this.setError("Custom value can be used only if \"Ignore Constraints and non-Critical Errors\" option is turned ON");
            }
        }

        else {
            super.check();
        }

    }


    @Override
    public BigInteger getCustomValue() {
        return this.customValue;
    }


    public String getCustomValueStr() {
        return this.customValueStr;
    }

    
    public void setCustomValueStr(String newCustValue) {
        assert newCustValue != null;
        // Ignored when custom values are unsupported or the text is unchanged, so change
        // notification fires only on a real change.
        if ((this.isCustomValueSupported()) && (!this.customValueStr.contentEquals(newCustValue))) {
            this.customValueStr = newCustValue;
            this.do_changed();
        }
        //else ignored... nothing to change
    }


    public boolean isCustomValueSupported() {
        if (isPropertyModelAssigned()) {
            return false;  //not supported for items with property model
        }

        // Example: the defaults 0 and -1 give false; after raising the high bound to 10 the range
        // 0..10 gives true.
        if (this.customValueRangeLo.compareTo(this.customValueRangeHi) <= 0) {
            return true;
        }

        return false;
    }


    public BigInteger getCustomValueRangeLo() {
        return this.customValueRangeLo;
    }
    public void setCustomValueRangeLo(BigInteger newLo) {
        assert newLo != null;

        // With the default range 0..-1 even zero is rejected, so the high bound must be raised
        // before the low bound can be set.
        if ((newLo.compareTo(BigInteger.ZERO) < 0) || (newLo.compareTo(this.customValueRangeHi) > 0)) {
            throw new java.lang.IllegalArgumentException("CustomValueRangeLo cannot be set above CustomValueRangeHi");

        }
        this.customValueRangeLo = newLo;
    }

    /***
     * Does the same as setCustomValueRangeLo, but returns possible error text instead of throwing an exception
     */
    public String setCustomValueRangeLo_FromScript(BigInteger newLo) {

        assert newLo != null;
        // Scripts cannot change the range while it is empty, which includes the default 0..-1.
        if (!this.isCustomValueSupported()) {
            return "CustomValue is not supported by the item";
        }


        if ((newLo.compareTo(BigInteger.ZERO) < 0) || (newLo.compareTo(this.customValueRangeHi) > 0)) {
            return "CustomValueRangeLo cannot be set above CustomValueRangeHi";

        }
        this.customValueRangeLo = newLo;
        return "";
    }

    public BigInteger getCustomValueRangeHi() {

        return this.customValueRangeHi;
    }

    public void setCustomValueRangeHi(BigInteger newHi) {
        assert newHi != null;

        // Only the ordering against the low bound is checked; the high bound may be any value not
        // below it.
        if (newHi.compareTo(this.customValueRangeLo) < 0) {
            throw new java.lang.IllegalArgumentException("CustomValueRangeHi cannot be set below CustomValueRangeLo");

        }
        this.customValueRangeHi = newHi;

    }

    /***
     * Does the same as setCustomValueRangeHi, but returns possible error text instead of throwing an exception
     */
    public String setCustomValueRangeHi_FromScript(BigInteger NewHi) {

        assert NewHi != null;

        // The same empty-range refusal as the low-bound script setter, so scripts cannot widen the
        // default 0..-1 range.
        if (!this.isCustomValueSupported()) {
            return "CustomValue is not supported by the item";
        }

        if (NewHi.compareTo(this.customValueRangeLo) < 0) {
            return "CustomValueRangeHi cannot be set below CustomValueRangeLo";

        }
        this.customValueRangeHi = NewHi;
        return "";

    }

    public boolean isCustomValueSpecified() {
        // Both conditions are needed: text stored while supported stops counting once the range
        // becomes empty or a property model is assigned.
        if ((this.isCustomValueSupported()) && (this.customValueStr.length() != 0)) {
            return true;
        }
        return false;
    }

    /**
     * Sets type assignment and the matching type changeability
     */
    public void setTypeAssignment(InspItms.TEnumTypeAssignment typeAssignment) {
        this.FTypeAssignment = typeAssignment;
        // etaBEAN_FILE is the only assignment with a fixed type; collectItemConfigurationProblems
        // reports any mismatch with this rule.
        this.setTypeChangeAble(typeAssignment != InspItms.TEnumTypeAssignment.etaBEAN_FILE);

    }


    /**
     * Returns hint for UI; the selected index is ignored while a custom value is specified
     */
    @Override
    public String getInternHintForUI(boolean htmlFormat, int options) {
        // The index is hidden only for the inherited hint call and restored afterwards, so the
        // hint does not describe a list value the custom text overrides.
        int WasIndex = this.FIndex;
        if (this.isCustomValueSpecified()) {
            this.FIndex = -1;
        }
        String Result = super.getInternHintForUI(htmlFormat, options);
        if (this.isCustomValueSpecified()) {
            this.FIndex = WasIndex;
        }
        return Result;

    }


    /**
     * Returns API for PExecutor
     */
    @Override
    public Object getPExAPI(@NonNull PEtypes.TExecutingScriptType scriptType) {
        // A new API wrapper is created per call, bound to this item and the script type.
        return new PExInspectorEnumItemAPI(scriptType, this);

    }


    /**
     * Sets required value; ignored while a custom value is specified
     */
    @Override
    protected String setRequiredValue(String value) {

        // Returning an empty string leaves the custom value in place instead of applying the
        // required value.
        if (this.isCustomValueSpecified()) {
            return "";

        }
        else {
            return super.setRequiredValue(value);
        }


    }


    /**
     * Restores user value after the required value was removed
     */
    @Override
    protected void restoreUserValueAfterReqValueRemoved(TRequiredValueInfo reqValueInfo) {
        if (!this.isCustomValueSpecified()) {
            super.restoreUserValueAfterReqValueRemoved(reqValueInfo);
        }
        else if (reqValueInfo.getWasReadOnly() != true) {
            this.setReadOnly(false); //set writable
        }//else keep ReadOnly as is...
    }

    @Override
    public void collectItemConfigurationProblems(Collection<TItemConfigurationProblem> problems) {
        super.collectItemConfigurationProblems(problems);
        // Detects a mismatch that can arise when FTypeAssignment or changeability is set directly
        // instead of through setTypeAssignment.
        if (!((this.getTypeChangeAble()) == (this.FTypeAssignment != InspItms.TEnumTypeAssignment.etaBEAN_FILE))) {
            TItemConfigurationProblem problem = new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL, "TypeChangeAble", "TypeChangeAble is not consistent with TypeAssignment");
            problems.add(problem);
        }

    }


}
