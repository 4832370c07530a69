package com.lorridor.core.inspector;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEInspectorItem;
import com.lorridor.core.componentautotest.AutoTestItemData;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.types.IInspectorDropDownItemTypeSpec;
import com.lorridor.runtime.classes.ClassRegistration;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.StringPool;
import com.lorridor.utils.text.UtilsText;
import java.util.Iterator;

public abstract class TInspItem extends TPersistent implements IPEInspectorItem, IReqOwner {
    @Nullable
    protected TRequiredValueInfo requiredValueInfo;

    @NonNull
    protected String fChgTs2Error = "";

    @NonNull
    private String fChgTs2Warn = "";
    public int FItemState;

    @Nullable
    String propertyModelId = null;
    private boolean propertyConfigurationAppliedToPropertyModel = false;
    private TStringList recommendedDropDownValues = null;
    @Nullable
    public TInspItem FEnableItem;
    @NonNull
    public String FHint = "";
    public Insp.TItemLevel FItemLevel = Insp.TItemLevel.itlBASIC;
    @NonNull
    protected String fItemName = "";
    public short FSttsSign;
    public boolean FIdenticalSettingForSharedDriver;
    @NonNull
    public final StringBuffer FSymbol = new StringBuffer(0);
    public boolean FHtmlDocumentation_Visible;
    protected String fHtmlDocumentation_Hint = null;
    public short FEditSignFlags;
    public short FEditScndFlags;
    @NonNull
    private String FExtraText = "";
    protected String FDefaultExtraTextOK = null;
    public Insp.TItemLevel FItemItemLevel = Insp.TItemLevel.itlBASIC;
    public TInspList FList;
    protected AutoTestItemData autoTestData;
    @Nullable
    private TStrgPrev propertyModelPeripheralPrefixLink = null;
    @Nullable
    private IInspectorDropDownItemTypeSpec dropDownListType = null;

    @Nullable
    String editorID = null;

    public synchronized TStringList getRecommendedDropDownValuesInStringList() {
        // Always returns a new list, so callers cannot change the stored values; the list is empty
        // when none are stored.
        TStringList result = new TStringList(2);
        if (recommendedDropDownValues != null)
            result.assign(recommendedDropDownValues);
        return result;
    }


    public synchronized void setRecommendedDropDownValuesFromStringList(TStringList newDropDownRecommendedValues) {
        // Null and empty input both clear the stored list, so only a non-empty list is ever kept.
        if (newDropDownRecommendedValues == null || newDropDownRecommendedValues.count() == 0)
            recommendedDropDownValues = null;
        else {
            if (recommendedDropDownValues != null)
                recommendedDropDownValues.clear();
            else
                recommendedDropDownValues = new TStringList(2);
            recommendedDropDownValues.assign(newDropDownRecommendedValues);
        }
    }

    @NonNull
    public String getSymbol() {
        return UtilsText.safeToString(FSymbol);
    }

    @Override
    public String getIdSymbol() {
        return getSymbol();
    }

    public void setSymbol(String value) {
        // The buffer is final, so its content is replaced in place rather than the field being
        // reassigned.
        FSymbol.setLength(0);
        FSymbol.append(value);
    }

    @NonNull
    public String getHtmlDocumentation_Hint() {
        String hint = fHtmlDocumentation_Hint;
        // Without a hint of its own the item reports "%hint".
        if (hint == null) {
            hint = "%hint";
        }
        return hint;
    }

    public void setHtmlDocumentation_Hint(@NonNull String htmlDocumentation_Hint) {
        // Ignored outside CDE mode.
        if (isCDEmode())
            fHtmlDocumentation_Hint = StringPool.intern(htmlDocumentation_Hint);
    }

    public TInspList getList(// TInspItem.getList
    ) {
        return FList;
    }

    @NonNull
    public AutoTestItemData getAutoTestData() {
        // Loading is delegated to the owner component. Without an owner, empty data is created and
        // returned without being marked as loaded.
        if (!isAutoTestConfigLoaded()) {
            TCompnt ownerCompnt = getOwnerComponent();
            if (ownerCompnt == null) {
                assert false;
                AutoTestItemData data;
                autoTestData = data = createAutoTestData();
                return data;
            }
            ownerCompnt.initAutoTestData(this, null);
        }
        AutoTestItemData data = autoTestData;
        if (data == null) {
            // the owner component did not provide the data
            assert false;
            autoTestData = data = createAutoTestData();
            data.setConfigLoaded();
        }
        return data;
    }

    @Override
    public void _init() {
        // Constructors call _init; this guard keeps a repeated call from running the superclass
        // initialisation twice.
        if (_init_called) {
            return;
        }
        super._init();
    }

    @NonNull
    public AutoTestItemData createAutoTestData() {
        if (autoTestData == null) {
            autoTestData = new AutoTestItemData(this);
        }
        return autoTestData;
    }

    public void _copy(TInspItem _origin) {
        // The required-value info, enable item and list are shared by reference with the origin.
        // The auto-test data is copied into this item's own instance.
        requiredValueInfo = _origin.requiredValueInfo;
        fChgTs2Error = _origin.fChgTs2Error;
        fChgTs2Warn = _origin.fChgTs2Warn;
        FItemState = _origin.FItemState;
        editorID = _origin.editorID;
        FEnableItem = _origin.FEnableItem;
        setHint(_origin.FHint);
        FItemLevel = _origin.FItemLevel;
        fItemName = _origin.fItemName;
        FSttsSign = _origin.FSttsSign;
        FIdenticalSettingForSharedDriver = _origin.FIdenticalSettingForSharedDriver;
        setSymbol(_origin.getSymbol());
        FHtmlDocumentation_Visible = _origin.FHtmlDocumentation_Visible;
        fHtmlDocumentation_Hint = _origin.fHtmlDocumentation_Hint;
        FEditSignFlags = _origin.FEditSignFlags;
        FEditScndFlags = _origin.FEditScndFlags;
        FExtraText = _origin.FExtraText;
        FDefaultExtraTextOK = _origin.FDefaultExtraTextOK;
        FItemItemLevel = _origin.FItemItemLevel;
        FList = _origin.FList;
        dropDownListType = _origin.dropDownListType;
        if (_origin.autoTestData != null) {
            createAutoTestData();
            autoTestData._copy(_origin.autoTestData);
        } else {
            autoTestData = null;
        }
    }

    public abstract Object _clone();

    public TInspItem(
            TInspList List // TInspList
    ) {
        _init();
        FList = List;
        FItemLevel = Insp.TItemLevel.itlBASIC;
    }

    public TInspItem(// TInspItem.Create
    ) {
        _init();
    }

    public void init(// TInspItem.init
    ) {
        FSttsSign = -1;
        FEditSignFlags = 63;
        FEditScndFlags = 63;
        // Initial state bits; the destroying bit 0x8000000 is not among them.
        FItemState = 0x300051;
        setExtraText("");
        FHtmlDocumentation_Visible = true;
        fHtmlDocumentation_Hint = "%hint";
    }

    public void initBWnewItem(// TInspItem.initBWnewItem
    ) {
        // apply the default UI display settings to a newly created item
        setVisibleIn(getUI_DisplayIn_DefaultValue());
        setUI_DisplayExtraText(getUI_DisplayExtraText_DefaultValue());
    }

    public void do_destroy(// TInspItem.destroy
    ) {
        if (!getDestroying())
            prepare_destroy();
        Destroy();
    }

    @Override
    public void Destroy(// TInspItem.destroy
    ) {
        // Callers must run prepare_destroy first; do_destroy does this.
        DelphiSystem.Assert(getDestroying(), "TInspItem.destroy: getDestroying"); // item must be marked as destroying
        // by prepare_destroy first
        Delete();
        SysUtils.DestroyNotNil(requiredValueInfo);
        requiredValueInfo = null;
        if (autoTestData != null) {
            autoTestData.destroy();
        }
        super.Destroy();
    }

    public void prepare_destroy(// TInspItem.prepare_destroy
    ) {
        // mark as destroying
        FItemState |= 0x8000000;
        // The flag is cleared only when the property model was reached; otherwise it stays set.
        if (propertyConfigurationAppliedToPropertyModel) {
            TCpu mainCpu = getTargetProcessor();
            if (mainCpu != null) {
                IPropertyModel propertyModel = mainCpu.getPropertyModel();
                if (propertyModel != null) {
                    propertyModel.removeRequirementForPropertyModel(this);
                    propertyConfigurationAppliedToPropertyModel = false;
                }
            }
        }
    }


    public boolean getDestroying(// TInspItem.getDestroying
    ) {
        if ((FItemState & 0x8000000) != 0)
            return true;
        else
            return false;
    }

    @Override
    public void assign(TPersistent Source) {
        TInspItem Item = null;
        if (Source instanceof TInspItem) {
            Item = (TInspItem) Source;
            setEnableItem(Item.FEnableItem);
            setHint(Item.FHint);
            setItemName(Item.getItemName());
            setItemLevel(Item.getItemLevel());
            setStatusSign(Item.FSttsSign);
            setSymbol(Item.getSymbol());
            setTypeSpecName(Item.getFullTypeSpecName());
            // A failing setText is logged and swallowed so the remaining fields are still copied.
            try {
                setText(Item.getText());
            } catch (Exception e) {
                PEDebug.printStackTraceForDebug(e);
            }
            setExtraText(Item.getExtraText());
            // Copied after the setters, so any state bits they changed are replaced by the
            // source's.
            FItemState = Item.FItemState;
            FHtmlDocumentation_Visible = Item.FHtmlDocumentation_Visible;
            fHtmlDocumentation_Hint = Item.fHtmlDocumentation_Hint;
        }
    }

    public String getDelphiClassName(// TInspItem.getDelphiClassName
    ) {
        return ClassRegistration.findDelphiClass(this).toString();
    }

    public void Delete(// TInspItem.Delete
    ) {
        if (FList != null)
            FList.remove(this);
    }

    @Override
    public String getText(// TInspItem.getText
    ) {
        return "";
    }


    @NonNull
    protected String getTextForReqValue(// TInspItem.getTextForReqValue
    ) {
        return getText();
    }

    public String getAutoSelectedValue(// TInspItem.getAutoSelectedValue
    ) {
        String result = "";
        if (isPropertyModelAutomaticValueAssigned()) {
            if (!isPropertyModelAssigned())
                result = "";
            else {
                result = getPropertyModelSelectedState();
                // An empty selected state falls back to the selected caption.
                if (!result.isEmpty()) {
                } else
                    result = getPropertyModelSelectedCaption();
            }
        } else {
            result = getTextValue();
        }
        return result;
    }

    public String getAutoSelectedText(// TInspItem.getAutoSelectedText
    ) {
        String result = "";
        if (isPropertyModelAutomaticValueAssigned()) {
            if (!isPropertyModelAssigned())
                result = "";
            else
                result = getPropertyModelSelectedCaption();
        } else {
            result = getText();
        }
        return result;
    }

    public String getAutoSelectedValueForScript(// TInspItem.getAutoSelectedValueForScript
    ) {
        String result = "";
        result = getAutoSelectedText();
        return result;
    }


    public abstract void setText(// TInspItem.setText
                            @NonNull String value//
    );

    protected String setRequiredValue(/*String*/@NonNull String value) {
        setText(value);

        // A mismatch is reported only in CDE debug mode; otherwise the result is always empty.
        if (PEDebug.isCDEdebug() && !isNewValueFromScriptSameAsCurrentValue(value)) {
            return "Item " + getItemNameSymbol() + ": ReqValue \"" + value + "\" was not set successfuly, current value is \"" + getText() + "\"";
        }

        return "";
    }

    public boolean isValueRequired(// TInspItem.isValueRequired
    ) {
        if (requiredValueInfo != null)
            return true;
        else
            return false;
    }

    @Nullable
    protected TInspItem getOwnerItemForRequiredValue(// TInspItem.getOwnerItemForRequiredValue
    ) {
        TInspItem result = null;
        TRequiredValueInfo reqValInfo = requiredValueInfo;
        if (reqValInfo != null)
            if (isValueRequired())
                if (reqValInfo.owners.size() == 1) {
                    Iterator iterator = reqValInfo.owners.iterator();
                    if (iterator.hasNext()) {
                        TRequiredValueInfo.RequirmentOwnerInfo ownerInfo = (TRequiredValueInfo.RequirmentOwnerInfo) iterator.next();
                        result = ownerInfo.getOwnerItem();
                    }
                }
        return result;
    }

    public boolean isNewValueFromScriptSameAsCurrentValue(String newValue) {
        assert newValue != null;
        // Exact, case-sensitive comparison.
        return getText().equals(newValue);
    }

    public void fixCurrentValueAsOriginalRequirement() {
        // Precondition: a requirement exists. The value captured here is restored when the last
        // owner is removed.
        assert (requiredValueInfo != null);
        requiredValueInfo.originalValue = getTextForReqValue();
    }

    // Checks whether the value can be changed from script. Returns null if it can,
    // otherwise the reason denying the change.
    @Nullable
    public String getReasonToDenyValueChangeFromScript() {
        if (isValueRequired()) {
            return "required value applied to the property";
        }
        return null;
    }

    public String getValueBeforeReqValue(// TInspItem.getValueBeforeReqValue
    ) {
        TRequiredValueInfo reqValInfo = requiredValueInfo;
        String result = null;
        if (reqValInfo == null)
            result = null;
        else
            result = reqValInfo.originalValue;
        return result;
    }

    public boolean isReadOnlyBeforeReqValue(// TInspItem.isReadOnlyBeforeReqValue
    ) {
        TRequiredValueInfo reqValInfo = requiredValueInfo;
        boolean result = false;
        if (reqValInfo == null)
            result = getReadOnly();
        else
            result = reqValInfo.wasReadOnly;
        return result;
    }

    protected void restoreUserValueAfterReqValueRemoved(// TInspItem.restoreUserValueAfterReqValueRemoved
                                                        @NonNull TRequiredValueInfo reqValueInfo) {
        // Read-only is only cleared, never set, so an item that was read-only before the
        // requirement stays read-only.
        if (!reqValueInfo.wasReadOnly)
            setReadOnly(false);
        setText(reqValueInfo.originalValue);
    }

    @NonNull
    public Insp.TReqValResult removeRequiredValue(// TInspItem.removeRequiredValue
                                             long ownerCompNumb, boolean include3rdPartyReqs, StringBuffer errMsg) {
        Insp.TReqValResult result = Insp.TReqValResult.rvrDELETED;
        String commonReqVal = "";
        TRequiredValueInfo reqValInfo = requiredValueInfo;
        // A negative owner number drops every owner at once; with no requirement at all this
        // counts as deleted.
        if (ownerCompNumb < 0) {
            if (reqValInfo == null)
                return result;
            assert !include3rdPartyReqs;
            reqValInfo.owners.clear();
        } else {
            TRequiredValueInfo.RequirmentOwnerInfo ownerInfo = null;
            if (reqValInfo == null)
                ownerInfo = null;
            else
                ownerInfo = reqValInfo.findOwnerRequirements((int) (ownerCompNumb), include3rdPartyReqs);
            if (ownerInfo == null)
                return Insp.TReqValResult.rvrCANNOT_CHANGE;
            assert reqValInfo != null;
            // Remove every matching entry, not just the first, so an owner listed more than once
            // is fully released.
            do {
                reqValInfo.owners.remove(ownerInfo);
                ownerInfo = reqValInfo.findOwnerRequirements((int) (ownerCompNumb), include3rdPartyReqs);
            } while (ownerInfo != null);
        }
        // Restore runs before the info is destroyed because it reads the saved value and read-only
        // flag.
        if (reqValInfo.owners.size() == 0) {
            result = Insp.TReqValResult.rvrLAST_DELETED;
            restoreUserValueAfterReqValueRemoved(reqValInfo);
            SysUtils.DestroyNotNil(requiredValueInfo);
            requiredValueInfo = null;
        } else {
            commonReqVal = reqValInfo.getRequiredValue();
            if (commonReqVal != null) {
                requiredValueInfo.requiredValue = commonReqVal;
                errMsg.setLength(0);
                errMsg.append(setRequiredValue(commonReqVal));
                if (get_Error())
                    checkIt_Ex();
            }
        }
        return result;
    }

    public final Insp.TReqValResult requireValue(// TInspItem.requireValue
                                            String reqValue, String reasonDescr,
                                                  int ownerCompNumb, @Nullable TInspItem ownerItem,
                                                  boolean reqToLinkedCompFrom3RdParty, StringBuffer errMsg) {
        TCompnt ownerCompnt = getOwnerComponent();
        if (ownerCompnt != null && ownerCompnt.isIgnoringRequiredValues()) {
            return Insp.TReqValResult.rvrCANNOT_CHANGE;
        }

        Insp.TReqValResult result = Insp.TReqValResult.rvrADDED;
        String commonReqVal = "";
        TRequiredValueInfo reqValInfo = requiredValueInfo;
        // The "=" check below keeps every real required value from matching the "$=NONE=$"
        // conflict marker, which itself contains "=".
        assert !"$=NONE=$".equals(reqValue);
        if (reqValue.indexOf("=") >= 0)
        {
            DelphiSystem.Assert(false, "TInspItem.requireValue: character `=` is not supported in required value");
        }
        // First requirement: save the current text and read-only state so they can be restored
        // when the last owner is removed, then lock the item. A read-only item with no requirement
        // yet is refused.
        if (reqValInfo == null) {
            if (getItemReadOnly())
            {
                if (PEDebug.isCDEdebug()) {
                    Utils_Console.logConsole_CDE("Item " + getItemNameSymbol() + " is read-only and cannot set required value");
                }
                return Insp.TReqValResult.rvrCANNOT_CHANGE;
            }
            requiredValueInfo  = reqValInfo = new TRequiredValueInfo();
            requiredValueInfo.originalValue = getTextForReqValue();
            requiredValueInfo.requiredValue = reqValue;
            requiredValueInfo.wasReadOnly = getTrueReadOnly();
            setReadOnly(true);
            errMsg.setLength(0);
            errMsg.append(setRequiredValue(reqValue));
        } else if (!reqValue/*String*/.contentEquals(reqValInfo.requiredValue))
        {
            // conflicting requirements: mark with the NONE value until resolved
            requiredValueInfo.requiredValue = "$=NONE=$";
            if (!get_Error())
                checkIt_Ex();
      
            // An owner that already has an entry is updated and the common value is recomputed; a
            // new owner falls through and is added, keeping the marker.
            TRequiredValueInfo.RequirmentOwnerInfo ownerInfo = reqValInfo.findOwnerRequirement(ownerCompNumb, reqToLinkedCompFrom3RdParty);
            if (ownerInfo != null) {
                ownerInfo.updateOwnerInfo(ownerItem, reqValue, reasonDescr);
                commonReqVal = reqValInfo.getRequiredValue();
                if (commonReqVal != null) {
                    requiredValueInfo.requiredValue = commonReqVal;
                    errMsg.setLength(0);
                    errMsg.append(setRequiredValue(commonReqVal));
                    if (get_Error())
                        checkIt_Ex();
                }
                return result;
            }
        } else
        {
            // The same value is required again: re-apply it in case the text has drifted.
            errMsg.setLength(0);
            errMsg.append(setRequiredValue(reqValue));
        }
        TRequiredValueInfo.RequirmentOwnerInfo ownerInfo = reqValInfo.findOwnerRequirement(ownerCompNumb, reqToLinkedCompFrom3RdParty);
        if (ownerInfo == null)
            reqValInfo.addOwnerRequirement(ownerCompNumb, ownerItem, reqValue, reasonDescr, reqToLinkedCompFrom3RdParty);
        else
            ownerInfo.updateOwnerInfo(ownerItem, reqValue, reasonDescr);
        return result;
    }

    public int getNumberOfReqValues() {
        TRequiredValueInfo reqValueInfo = requiredValueInfo;
        return reqValueInfo == null ? 0 : reqValueInfo.owners.size();
    }

    public void setEditedText(// TInspItem.setEditedText
                              String value //
    ) {
        // An empty entry on an item that accepts an automatic value is stored as the automatic
        // value.
        if (value.isEmpty() && isAutomaticValueAssignable()) {
            setEditedText(CommonStrings.AUTOMATIC_ITEM_VALUE);
            return;
        }
        // Captured before the change so the notification can report the old text.
        String previousPropertyTextValue = getText();
        // flag the value as being edited by the user while it is set
        FItemState |= 0x200;
        setText(value);
        FItemState &= ~0x200;
        userChangeNotify(false, previousPropertyTextValue);
    }

    @NonNull
    public String getTextValue(// TInspItem.getTextValue
    ) {
        return getText();
    }

    public void setError(@NonNull String ErrorText)
    {
        TPE_Sts peSts = getPE_Sts();
        if (peSts == null)
            return;
        // No change with no PE status, in CDE mode or in a frozen project. Clearing bit 0x1000 and
        // the stored message means setChgError and setTs2Error must set them again afterwards, as
        // they do.
        if (!isCDEmode() && !peSts.isProjectFrozen()) {
            FItemState |= 0x10800;
            FItemState &= ~0x1000;
            fChgTs2Error = "";// ignore any previous value
            setExtraText(ErrorText);
            invalidate();
        }
    }

    public void setError_Externally(// TInspItem.setError_Externally
                                    @NonNull String ErrorText) {
        boolean WasError = false;
        WasError = get_Error();
        setError(ErrorText);
        // The list is notified only on the change from no error to error, not when an existing
        // error text changes.
        if (!WasError && get_Error() && FList != null)
            FList.changedErrorText();
    }

    public void setChgError(@NonNull String errorMsg)
    {
        setError(errorMsg);
        // Set after setError, which blanked it. It is set even when setError made no change.
        fChgTs2Error = errorMsg;
        FItemState |= 0x1000;
        // A change error replaces any pending change warning and its text.
        if ((FItemState & 0x4000) != 0) {
            FItemState &= ~0x4000;
            fChgTs2Warn = "";
        }
    }

    public void setTs2Error(@NonNull String errorMsg)
    {
        setError(errorMsg);
        fChgTs2Error = errorMsg;
        FItemState |= 0x2000;
    }

    public boolean containsAnyError(// TInspItem.containsAnyError
                                      boolean ignoreTs2Errors) {
        if (get_Error() || FSttsSign == 20) {
            // Bits 0x3000 equal to 0x2000 means a TS2 error with no change error, which the caller
            // may choose to ignore.
            if (ignoreTs2Errors && (FItemState & 0x3000) == 0x2000) {
                return false;
            } else {
                // error and non-ignored
                return true;
            }
        } else {
            return false;
        }
    }

    public boolean containsTs2Message(// TInspItem.containsTs2Message
    ) {
        // 0xa000 covers the TS2 warning bit (0x8000) and the TS2 error bit (0x2000).
        if ((FItemState & 0xa000) != 0)
            return true;
        else
            return false;
    }

    public void setWarning(/*String*/@NonNull String warningMsg)
    {
        // Nothing is shown while any of bits 0x800, 0x1000 or 0x2000 is set, so an error is never
        // overwritten by a warning. "Ignored error: " is matched ignoring case, "Hint: " only
        // exactly. Any other text gets a prefix, e.g. "x" becomes "Warning: x".
        if ((FItemState & 0x3800) == 0) {
            if (Utils_Text.beginsWith_CaseInsens(warningMsg, "Ignored error: ")) {
                setExtraText(warningMsg);
            } else if (warningMsg.startsWith("Hint: ")) {
                setExtraText(warningMsg);
            } else {
                setExtraText(new StringBuilder("Warning: ").append(warningMsg).toString());
            }

            setErrorText(true);
        }
    }

    public void setChgWarning(/*String*/@NonNull String warningMsg)
    {
        fChgTs2Warn = warningMsg;
        if (!Utils_Text.beginsWith_CaseInsens(fChgTs2Warn, "Warning: ") &&
                !Utils_Text.beginsWith_CaseInsens(fChgTs2Warn, "Hint: ") &&
                !Utils_Text.beginsWith_CaseInsens(fChgTs2Warn, "Ignored error: ")) {
            fChgTs2Warn = "Warning: " + fChgTs2Warn;
        }

        // A change warning replaces a TS2 warning: set 0x4000 and clear 0x8000.
        FItemState |= 0x4000;
        FItemState &= ~0x8000;
        if ((FItemState & 0x3800) == 0) {
            setExtraText(fChgTs2Warn);
            setErrorText(true);
        }
    }

    public void setTs2Warning(/*String*/@NonNull String warningMsg)
    {
        // a change warning takes precedence
        if ((FItemState & 0x4000) != 0) {
            return;
        }
        fChgTs2Warn = warningMsg;
        // Only "Warning: " and "Hint: " are accepted here, so "Ignored error: a" becomes "Warning:
        // Ignored error: a".
        if (!Utils_Text.beginsWith_CaseInsens(fChgTs2Warn, "Warning: ") &&
                !Utils_Text.beginsWith_CaseInsens(fChgTs2Warn, "Hint: ")) {
            fChgTs2Warn = "Warning: " + fChgTs2Warn;
        }
        FItemState |= 0x8000;
        if ((FItemState & 0x3800) == 0) {
            setExtraText(fChgTs2Warn);
            setErrorText(true);
        }
    }

    public void changed() {
        if (isCDEmode()) {
            return;
        }
        if (propertyModelId != null) {
            applyRequirementToPropertyModel();
        }


        checkIt_Ex();
        // The main list is not notified during a local inspector change.
        if (FList != null && !FList.PE_Sts.Insp_LocalChange) {
            getMainList().itemChanged(this);
            invalidate();
        }

    }

    public void do_changed(// TInspItem.do_changed
    )
    {
        // Changes are processed only when the list is unlocked. Drawing is re-enabled in finally
        // even if changed throws.
        if (FList != null)
            if (FList.unlocked()) {
                getMainList().disableDraw();
                try {
                    changed();
                } finally {
                    getMainList().enableDraw();
                }
            }
    }

    public void itemChanged(TInspItem item)
    {
        if (item != null)
            if (item == FEnableItem)
                do_changed();

        // A null item also re-applies the requirement to the property model, just as a change of
        // the peripheral prefix link does.
        if (isPropertyModelAssignedInTheProperty() &&
                (item == null || (item != null && item == propertyModelPeripheralPrefixLink))) {
            applyRequirementToPropertyModel();
        }
    }


}
