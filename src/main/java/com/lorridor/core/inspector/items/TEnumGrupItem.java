/*
 * Implements an inspector group whose value is an index into a drop-down list, and that index
 * decides which child items are shown and active. The enabled-items matrix holds one entry per
 * controlled child, each listing the value indices under which it is enabled. setIndex stores the
 * index, and updateItems then sets visibility and disabled links from the matrix. isChildEnabled
 * and getNext apply the same rule, so traversal, define generation and save/load skip inactive
 * children. A per-index error array, filled by the setIndex*Error methods, feeds check() for the
 * selected value and the icon indices in getItems for every value.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.PEinterface.items.IPEInspectorEnumGroupItem;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TGrupPrev;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TItemConfigurationProblem;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.TGuessAutoTestNumbers;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.core.types.IInspectorDropDownItemTypeSpec;
import com.lorridor.core.types.IInspectorDropDownValue;
import com.lorridor.core.types.IInspectorDropDownValueAndStatus;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;
import com.lorridor.utils.text.UtilsText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

/**
 * Group whose value (a drop-down index) selects which of its children are enabled,
 * see {@link #isChildEnabled(TInspItem)}.
 */
public class TEnumGrupItem extends TGrupPrev implements IPEInspectorEnumGroupItem
{
    /**
     * Per-value status, indexed like the drop-down values. Type 0 is none, 1 an error, 2 a warning
     * and 3 a light error. It is created lazily and may be shorter than the value list, so readers
     * bound their index by its length.
     */
    public TIndexErrorArray FIndexErrors;
    /**
     * While true, makeDefines emits only this group's own define and skips the children.
     * getDefinedSymbols sets it only for the length of its call.
     */
    public boolean FChildsMakeDefDisabled;
    /**
     * Matrix of items and modes in which they are enabled.
     */
    public TObjectList FEnabledItemsMatrix;
    /**
     * Index of the selected drop-down value. -1 means none, and setIndex keeps it at or below
     * getItemsCount() - 1.
     */
    public int FIndex;   // -1 for no selected item
    /**
     * Only copied, loaded (IconPopup) and saved by this class.
     */
    public boolean FIconPopup;
    /**
     * Whether getTextValue() falls back to the index when the value has no identification.
     */
    public boolean FGetTextValueIndex;

    @Override
    public String getTextValue()
    {
        // In automatic mode the property model's selected state is reported instead of the stored
        // index.
        if (isPropertyModelAutomaticValueAssigned())
        {
            return getPropertyModelSelectedState();
        }
        else
        {
            // getDropDownValue returns null for -1 or any index past the list, so an unselected or
            // stale index falls through to the fallback below.
            String id = getDropDownValue(FIndex)!=null ? getDropDownValue(FIndex).getIdentification() : null;
            if (id == null || id.isEmpty()) {
                // Example: FIndex 2 and a value with an empty identification gives "2" while the
                // flag is set.
                if (FGetTextValueIndex)
                    return UtilsText.intToString(FIndex);
                else
                    return super.getTextValue();
            }
            return id;
        }
    }

    //automatically disable grp itms according to the Enabled ItemsMatrix
    //FList.beginUpdate necessary at the beginning
    public void updateItems()
    {
        int EII_Ind;
        int Ind;
        boolean ItmEnbl;
        TObjectList ItmList;

        // In CDE mode every child counts as enabled, so visibility and disabled links are left as
        // they are.
        if (isCDEmode())
            return;
        // Walks the matrix from the last entry to the first. Each entry's item is visible only if
        // it is enabled for FIndex and was natively visible when its link was loaded.
        EII_Ind = FEnabledItemsMatrix.count();
        while(EII_Ind > 0){
            EII_Ind--;
            TEnabledItemInfo eii = (TEnabledItemInfo) FEnabledItemsMatrix.get(EII_Ind);
            //is eii.Item enable
            ItmEnbl = isChildEnabledForIndex(FIndex, eii);
            // A hidden item keeps NativeVisible unchanged, so selecting a value that enables it
            // again restores its own visibility.
            eii.Item.setVisible(ItmEnbl && eii.NativeVisible);
            //try to (dis)connect items, which are (not) enabled (or visible)
            eii.Item.setDisabledByEnumGroup(ItmEnbl ? null : this);
        }
        //update subsidiary that they are enabled (not only visible)
        //xxx it would be better to update only group or tabsheet
        ItmList = TObjectList.create();
        try{
            // Collects the descendants through the child list with InAll false. Nested groups then
            // recompute their status sign from the new enabled states.
            FChilds.getAllItems(ItmList, /*InAll*/false);
            Ind = ItmList.count();
            while(Ind > 0){
                Ind--;
                //subsidiary groups (these can be disabled in themselves)
                if(ItmList.get(Ind) instanceof TGrupPrev)
                    ((TGrupPrev)ItmList.get(Ind)).updStatusSign();
            }
        }finally{
            // Frees the temporary list even if updStatusSign throws.
            ItmList.Destroy();
        }
        // Both notifications come last, so they see the final visibility and disabled links set
        // above.
        FChilds.itemChanged(null);  //sort & fix enabled states
        FChilds.changed();          //recompute the size
    }

    public int getItemsCount()
    {
        // Value count of the current drop-down type, 0 when no type is set.
        return getDropDownValues().size();
    }

    @Nullable
    IInspectorDropDownValue getDropDownValue(int index)
    {
        // Returns null both for negative indices such as the -1 "nothing selected" marker and for
        // indices past the end. Callers use this instead of range checks of their own.
        if (index < 0)
        {
            return null;
        }
        List<IInspectorDropDownValue> values = getDropDownValues();
        if (index >= values.size())
        {
            return null;
        }
        return values.get(index);
    }

    @NonNull
    public List<IInspectorDropDownValue> getDropDownValues()
    {
        // With no type assigned, an empty list is returned rather than null, as @NonNull requires.
        IInspectorDropDownItemTypeSpec type = getDropDownListType();
        if (type == null)
            return CollectionsUtils.emptyList();
        return type.getDropDownValues();
    }

    public List<IInspectorDropDownValueAndStatus> getDropDownValuesWithStatus()
    {
        List<IInspectorDropDownValue> values = getDropDownValues();
        List<IInspectorDropDownValueAndStatus> list = new ArrayList<IInspectorDropDownValueAndStatus>();
        // The running index pairs each value with its slot in FIndexErrors. The list keeps value
        // order.
        int index = 0;
        for (IInspectorDropDownValue value : values)
        {
            assert value != null;
            list.add(convertDropDownValueToStatus(value, index, FIndexErrors));
            index++;
        }
        return list;
    }

    @Override
    public TStringList getItems(TImgIndxsArr imageIndexes)
    {
        int i, tmpI;
        // One line per drop-down value text, in list order. The result stays empty when no type is
        // set.
        TStringList Result = new TStringList();
        IInspectorDropDownItemTypeSpec type = getDropDownListType();
        if (type != null) {
            for (IInspectorDropDownValue value : type.getDropDownValues())
                Result.add(value.getText());
        }
        //image indices
        if (imageIndexes != null) {
            // Every value gets an image slot. Only values with a non-zero error type are changed
            // below, so the others keep what setLen gives them.
            imageIndexes.setLen(Result.count());
            if (FIndexErrors != null) {
                TCompnt bean = null;
                i = 0;
                // Bounded by both lengths, because the error array may be shorter or longer than
                // the value list.
                tmpI = Utils_Convert.minI(Result.count()/*tested*/, FIndexErrors.len());
                for (int index = i; index < tmpI; index++) {
                    if (FIndexErrors.a[index].EType != 0) {
                        //image indices starts with icon for (no) error
                        if (FIndexErrors.a[index].EType == 3) {
                            // The owner component is looked up at most once, and only if some
                            // value has a light error.
                            if (bean == null)
                                bean = getOwnerComponent();
                            // Light errors (type 3) show the warning image 2 when the owner
                            // ignores light errors, and otherwise the error image 1.
                            if (bean != null && bean.getLightErrorsIgnored()) {
                                //warning
                                imageIndexes.setImageIndex(index, 2);
                            } else {
                                //error
                                imageIndexes.setImageIndex(index, 1);
                            }
                        } else {
                            // Types 1 and 2 are used directly as the error and warning image
                            // indices.
                            imageIndexes.setImageIndex(index, FIndexErrors.a[index].EType);
                        }
                    }
                }
            }
        }
        return Result;
    }

    public int getIndex()
    {
        return FIndex;
    }

    /**
     * Set current value of the group using a matching text value
     * @param definedValue  the text value
     * @return true if our list contains the text value, false otherwise
     */
    public boolean setIndexFromDefinedValue(String definedValue)
    {
        int newIndex;

        // Skips the search and any change notification when the current selection already has this
        // text value.
        if ((FIndex >= 0) && getTextValue().contentEquals(definedValue))
        {
            return true;
        }
        // Linear search by identification. Returns -1 when not found or when no type is set.
        newIndex = getIndexFromDefinedValue(definedValue);
        if (newIndex < 0)
        {
            return false;
        }
        // A matched explicit value also ends automatic mode.
        setIndex(newIndex);
        setPropertyModelAutomaticValueAssigned(false);
        return true;
    }

    public int getIndexFromDefinedValue(String definedValue)
    {
        // Without a type there are no values, so nothing can match.
        if (getDropDownListType() == null)
        {
            return -1;
        }
        int itemsCnt = getItemsCount();
        for (int result = 0; result < itemsCnt; result++)
        {
            // Compares identifications, not display texts. With duplicate identifications the
            // first (lowest) index wins.
            if (getTextValue(result).contentEquals(definedValue))
                return result;
        }
        return -1;
    }

    public void setIndex(int newIndex)
    {
        IInspectorDropDownItemTypeSpec type;
        boolean WasInsideTimingCheck;

        // Setting the same index again does nothing: no refresh and no change notification.
        if (FIndex != newIndex)
        {
            type = getDropDownListType();
            if (type == null)
            {
                // With no type, any requested index collapses to -1.
                FIndex = -1;
            } else
            {
                if (newIndex < 0)
                {
                    // A negative index is refused with a beep. FIndex stays as it was and
                    // do_changed is not called.
                    Insp.errorBeep(FList.PE_Sts);
                    return;
                } else if (newIndex >= getItemsCount())
                {
                    // Too large an index is clamped to the last value. Example: 4 values and
                    // newIndex 7 give FIndex 3.
                    FIndex = getItemsCount() - 1;
                } else
                {
                    FIndex = newIndex;
                }
                // The flag is forced on for updateItems and restored in finally, so an exception
                // during the refresh can't leave it stuck on.
                WasInsideTimingCheck = FList.PE_Sts.InsideBeanTmgCheck;
                try
                {
                    FList.PE_Sts.InsideBeanTmgCheck = true;
                    updateItems();
                } finally
                {
                    FList.PE_Sts.InsideBeanTmgCheck = WasInsideTimingCheck;
                }
            }
            // Also reached on the no-type path, so clearing to -1 is announced too.
            do_changed();
        }
    }

    public String getDefinedValueFromIndex(int INDEX)
    {
        String Result = "";

        // Borrows FIndex so getTextValue applies its full fallback rules to another index. The
        // saved value is restored afterwards. getTextValue throwing would skip the restore.
        int WasFIndex = FIndex;
        FIndex = INDEX;
        Result = getTextValue();
        FIndex = WasFIndex;
        return Result;
    }

    public void setIndexError(int INDEX, @NonNull String ErrorMsg)
    {
        if (INDEX < 0)
        {
            return;
        }
        // The array grows to INDEX + 1 on demand. Example: INDEX 5 on a 2-slot array gives 6
        // slots.
        if (FIndexErrors == null)
        {
            FIndexErrors = new TIndexErrorArray(INDEX + 1);
        }
        if (FIndexErrors.len() <= INDEX)
        {
            FIndexErrors.setLen(INDEX + 1);
        }
        // A blank message clears whatever status the slot holds, including warnings and light
        // errors.
        if (ErrorMsg.trim().length() == 0)
        {
            //not error - only if was set
            if (FIndexErrors.a[INDEX].EType != 0)
            {
                // checkIt_Ex runs only when the stored status really changes, which avoids
                // needless rechecks.
                FIndexErrors.a[INDEX] = new TIndexError();
                //update only if changed
                checkIt_Ex();
            }
        } else
        {
            //error - only if was different
            if ((FIndexErrors.a[INDEX].EType != 1)
                    || (!FIndexErrors.a[INDEX].getMessage().contentEquals(ErrorMsg)))
            {
                FIndexErrors.a[INDEX] = new TIndexError(1, ErrorMsg);
                //update only if changed
                checkIt_Ex();
            }
        }
    }

    /**
     * Set a light error (warning) for the value not selected at this moment.<p>
     * The error may be displayed as a warning depending on lightErrorsIgnored property value. @see {@link #setIndexWarning(int, String)}
     * @param INDEX    index of the enumeration value where error should be set (so the value is not necessarily selected now)
     * @param ErrorMsg message detailing the error
     */
    public void setLightIndexError(int INDEX, @NonNull String ErrorMsg)
    {
        // Same growth and clearing rules as setIndexError, but it stores type 3. check() and
        // getItems turn that into an error or a warning according to the owner's light-error
        // setting.
        if (INDEX < 0)
        {
            return;
        }
        if (FIndexErrors == null)
        {
            FIndexErrors = new TIndexErrorArray(INDEX + 1);
        }
        if (FIndexErrors.len() <= INDEX)
        {
            FIndexErrors.setLen(INDEX + 1);
        }
        // A blank message clears any status in the slot, not only light errors.
        if (ErrorMsg.trim().length() == 0)
        {
            //not error - only if was set
            if (FIndexErrors.a[INDEX].EType != 0)
            {
                FIndexErrors.a[INDEX] = new TIndexError();
                //update only if changed
                checkIt_Ex();
            }
        } else
        {
            //error - only if was different
            if ((FIndexErrors.a[INDEX].EType != 3)
                    || (!FIndexErrors.a[INDEX].getMessage().contentEquals(ErrorMsg)))
            {
                FIndexErrors.a[INDEX] = new TIndexError(3, ErrorMsg);
                //update only if changed
                checkIt_Ex();
            }
        }
    }

    /**
     * Set a warning for an enumeration value.
     * @param INDEX    index of the enumeration value where warning should be set (so the value is not necessarily selected now)
     * @param WarnMsg message detailing the warning to set
     * @see {@link #setLightIndexError(int, String)}
     */
    public void setIndexWarning(int INDEX, @NonNull String WarnMsg)
    {
        if (INDEX < 0)
        {
            return;
        }
        if (FIndexErrors == null)
        {
            FIndexErrors = new TIndexErrorArray(INDEX + 1);
        }
        if (FIndexErrors.len() <= INDEX)
        {
            FIndexErrors.setLen(INDEX + 1);
        }
        // Unlike the error setters, a blank warning clears the slot only when it holds a warning.
        // Errors and light errors stay.
        if (WarnMsg.trim().length() == 0)
        {
            //not warning - only if was set
            if (FIndexErrors.a[INDEX].EType == 2)
            {
                FIndexErrors.a[INDEX] = new TIndexError();
                //update only if changed
                checkIt_Ex();
            }
        } else
        {
            //warning - only if was different
            if ((FIndexErrors.a[INDEX].EType != 2)
                    || (!FIndexErrors.a[INDEX].getMessage().contentEquals(WarnMsg)))
            {
                FIndexErrors.a[INDEX] = new TIndexError(2, WarnMsg);
                //update only if changed
                checkIt_Ex();
            }
        }
    }

    public TEnumGrupItem()
    {
        super();
        _init();
    }

    public TEnumGrupItem(TInspList List)
    {
        super(List);
        _init();
    }

    @Override
    public void _init()
    {
        // Guards against a second initialisation when both this class and a superclass reach
        // _init.
        if (_init_called)
            return;

        super._init();
    }

    public void _copy(TEnumGrupItem _origin)
    {
        super._copy(_origin);

        // The error array and each matrix entry are cloned, so the copy does not share those
        // containers with the origin.
        FIndexErrors = _origin.FIndexErrors == null ? null : (TIndexErrorArray) _origin.FIndexErrors._clone();
        FChildsMakeDefDisabled = _origin.FChildsMakeDefDisabled;
        FEnabledItemsMatrix = null;
        if (_origin.FEnabledItemsMatrix != null)
        {
            FEnabledItemsMatrix = TObjectList.create();
            for (TObject eii : _origin.FEnabledItemsMatrix)
                FEnabledItemsMatrix.add((TObject) ((TEnabledItemInfo) eii)._clone());
        }
        FIndex = _origin.FIndex;
        FIconPopup = _origin.FIconPopup;

        FGetTextValueIndex = _origin.FGetTextValueIndex;
    }

    @Override
    public Object _clone()
    {
        TEnumGrupItem dest = new TEnumGrupItem();
        dest._copy(this);
        return dest;
    }

    /**
     * Sets defaults for a new group: no selection, list-style editing without an edit line,
     * fallback of getTextValue to the index, a value, expanded, GROUP style and an empty matrix.
     */
    @Override
    public void init()
    {
        super.init();
        FEnabledItemsMatrix = TObjectList.create();
        FChilds.ItemNameIdent.setLength(0);
        FChilds.ItemNameIdent.append("EnmGrpItm");
        FIndex = -1;
        FEditSignFlags = Insp.INSPII_LIST;
        setEditLine(false);
        FGetTextValueIndex = true;
        setHasValue(true);
        setExpanded(InspItms.TExpanded.expYES);
        setUI_GroupStyle(Types.GroupItemStyle.GROUP);
    }

    @Override
    public void initBWnewItem()
    {
        super.initBWnewItem();
    }

    @Override
    public void Destroy()
    {
        // Destroys each matrix entry before the list itself, because the list holds the entries
        // and they are freed here.
        while (FEnabledItemsMatrix.count() > 0)
        {
            if (FEnabledItemsMatrix.get(0) != null)
                FEnabledItemsMatrix.get(0).Destroy();
            FEnabledItemsMatrix.delete(0);
        }
        SysUtils.DestroyNotNil(FEnabledItemsMatrix);
        FEnabledItemsMatrix = null;
        // The per-index error array is released too, and both fields are nulled.
        SysUtils.DestroyNotNil(FIndexErrors);
        FIndexErrors = null;
        super.Destroy();
    }

    /**
     * Get UI group style. Overloads inherited property to check correct use of enumeration value.
     * @return Current UI group style, GROUP style is forced if not allowed. See {@link com.lorridor.core.defs.Types.GroupItemStyle#canBeUsedWithBooleanOrEnumValueEditor()}.
     */
    @Override
    public Types.GroupItemStyle getUI_GroupStyle()
    {
        Types.GroupItemStyle style = super.getUI_GroupStyle();
        // In CDE mode the stored style is returned as is. Elsewhere a null style, or one that
        // can't carry an enum value editor, is reported as GROUP.
        if (getPE_Sts() != null && isCDEmode())
            return style;
        return (style == null || !style.canBeUsedWithBooleanOrEnumValueEditor()) ? Types.GroupItemStyle.GROUP : style;
    }

    /**
     * Return value selection style default value, DROPDOWN.
     */
    @Override
    @Nullable
    protected Types.GroupValueSelectionStyle getUI_ValueSelectionStyle_Default()
    {
        return Types.GroupValueSelectionStyle.DROPDOWN;
    }

    @Override
    public void setUI_ValueSelectionStyle(Types.GroupValueSelectionStyle newStyle)
    {
        // CHECKBOX style is refused: with assertions on it fails, without them the call returns
        // and keeps the old style.
        assert newStyle != null;
        if (newStyle == Types.GroupValueSelectionStyle.CHECKBOX)
        {
            assert false;
            return;
        }
        uiValueSelectionStyle = newStyle;
    }


    @Override
    public boolean isPropertyModelAssignableToThePropertyType()
    {
        return true;
    }

    @Override
    protected Object getPropertyModelRequirement()
    {
        // With no requirement from the superclass, the current text value serves as the
        // requirement.
        Object result = super.getPropertyModelRequirement();
        if (result == null)
        {
            result = getTextValue();
        }
        return result;
    }

    @Override
    public boolean isPropertyModelAutomaticValueAssignable()
    {
        return false;
    }

    //FList.beginUpdate necessary at the beginning as updateItems
    public void setEnabledItemsMatrix(TObjectList EIM)
    {
        if (EIM != null)
        {
            if (FEnabledItemsMatrix != null)
            {
                while (FEnabledItemsMatrix.count() > 0)
                {
                    if (FEnabledItemsMatrix.get(0) != null)
                        FEnabledItemsMatrix.get(0).Destroy();
                    FEnabledItemsMatrix.delete(0);
                }
                FEnabledItemsMatrix.Destroy();
            }
            FEnabledItemsMatrix = EIM;
        } else
        {
            // A null matrix is refused with a beep, and the current matrix stays.
            Insp.error_Beep();
        }
    }

    @Override
    public String getText()
    {
        // In automatic mode the fixed automatic label is shown instead of a value text.
        if (isPropertyModelAutomaticValueAssigned())
        {
            return CommonStrings.AUTOMATIC_ITEM_VALUE;
        } else
        {
            // Shows an empty string when nothing is selected or the index is out of range.
            return getDropDownValue(FIndex)!=null ? getDropDownValue(FIndex).getText() : "";
        }
    }

    @Override
    public void setText(String newText)
    {
        int newIndex = -1;
        // The automatic label switches on automatic mode. When nothing was selected, do_changed is
        // raised here, because setIndex(-1) below causes no change in that case.
        if (newText.equals(CommonStrings.AUTOMATIC_ITEM_VALUE))
        {
            if (!isPropertyModelAutomaticValueAssigned())
            {
                setPropertyModelAutomaticValueAssigned(true);
                //prevent to rebuild project twice if index is -1
                if (getIndex() == -1)
                {
                    do_changed();
                }
            }
        } else
        {
            // Matching ignores case. Text that matches no value leaves newIndex at -1.
            newIndex = getDropDownIndexForCaseInsensitiveText(newText);
        }
        // Only text other than the automatic value clears the automatic flag. Text with no
        // case-insensitive match gives -1.
        setIndex(newIndex);
        if (!newText.equals(CommonStrings.AUTOMATIC_ITEM_VALUE))
        {
            setPropertyModelAutomaticValueAssigned(false);
        }
    }


    @Override
    public void check()
    {
        // The checks run in order: a missing type and an unselected or out-of-range index first,
        // then super.check(), then the stored status of the selected value.
        IInspectorDropDownItemTypeSpec type = getDropDownListType();
        if (type == null)
        {
            FIndex = -1;
            setError("No type specified");
        } else
        {
            // An index left over from a longer value list is reset to -1. Example: FIndex 5 with 3
            // values now reports "No value selected".
            if (FIndex >= getItemsCount())
            {
                FIndex = -1;
            }
            if (FIndex < 0)
            {
                setError("No value selected");
            }
        }
        super.check();
        if (FIndexErrors != null)
        {
            // Only the selected value's status is reported. Statuses of other values only affect
            // their icons in getItems.
            if ((FIndex >= 0) && (FIndex < FIndexErrors.len()))
            {
                switch (FIndexErrors.a[FIndex].EType)
                {
                    case 1:
                        setError(FIndexErrors.a[FIndex].getMessage());
                        break;
                    case 2:
                        setWarning(FIndexErrors.a[FIndex].getMessage());
                        break;
                    // A light error becomes a warning prefixed "Ignored error: " when the owner
                    // ignores light errors, and a full error otherwise.
                    case 3:
                        TCompnt ownerCompnt = getOwnerComponent();
                        if (ownerCompnt != null && ownerCompnt.getLightErrorsIgnored())
                        {
                            setWarning("Ignored error: " + FIndexErrors.a[FIndex].getMessage());
                        }
                        else
                        {
                            setError(FIndexErrors.a[FIndex].getMessage());
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private boolean isChildEnabledForIndex(int index, TEnabledItemInfo eii)
    {
        if (isCDEmode())//in CDE mode all children are treated as enabled
            return true;
        // Linear search of the modes. Example: modes {0, 2} enable the child for indices 0 and 2,
        // but not for 1 or -1.
        for (int i = eii.Modes.len() - 1; i >= 0; i--)
            if (eii.Modes.a[i] == index)
                return true;
        return false;
    }

    @Nullable
    private TEnabledItemInfo getEnabledItemInfo(TInspItem item)
    {
        // Compares by identity and returns null when the item has no matrix entry or the matrix is
        // not set.
        if (FEnabledItemsMatrix == null)
            return null;
        int eiiIndex = FEnabledItemsMatrix.count();
        while (--eiiIndex >= 0)
        {
            TEnabledItemInfo eii = (TEnabledItemInfo) FEnabledItemsMatrix.get(eiiIndex);
            if (eii.Item == item)
                return eii;
        }
        return null;
    }

    @Override
    public boolean isChildEnabled(TInspItem item)
    {
        // An item with its own matrix entry is judged by its modes. An item directly in this group
        // without an entry is always enabled.
        if (FEnabledItemsMatrix == null || item == null)   //matrix not initialized yet or no item: treat as enabled
            return true;
        TEnabledItemInfo eii = getEnabledItemInfo(item);
        if (eii != null)
        {
            return isChildEnabledForIndex(FIndex, eii);
        } else if (item.FList.InItem == null || item.FList.InItem == this)
        {
            return true;
        }
        // Deeper items inherit from their parent group item. Example: a field inside subgroup S,
        // where S has modes {1}, is enabled only while FIndex is 1.
        return isChildEnabled(item.FList.InItem);
    }

    /**
     * @deprecated use getNext instead
     */
    @Override
    @Deprecated
    public void getAllItems(TObjectList List, boolean InAll)
    {
        TInspItem Itm = null;
        boolean Found = false;

        // With InAll every child is collected through the superclass. Otherwise getNext is walked
        // from this item, so only enabled descendants are collected.
        if (InAll)
        {
            super.getAllItems(List, true);
        } else
        {
            if (FChilds != null)
            {
                Itm = this;
                while (true)
                {
                    Found = false;
                    // The Found flag goes through a mutable holder. Its result is read back but
                    // not used for stopping. The walk ends only when getNext returns null.
                    SYSTEM_PBOOLEAN foundRef = new SYSTEM_PBOOLEAN(Found);
                    Itm = getNext(Itm, /*InAll*/false, foundRef);
                    Found = foundRef.val;
                    if (Itm == null)
                    {
                        return;
                    }
                    List.add(Itm);
                    Found = false;
                }
            }
        }
    }

    @Override
    public void assign(TPersistent Source)
    {
        TEnumGrupItem Src = null;
        TEnabledItemInfo EIISrc = null;
        TEnabledItemInfo EII = null;
        int i;
        TObjectList NewList = null;

        // The superclass copies the common state and children first. The matrix is then rebuilt
        // against this group's own child items.
        super.assign(Source);
        if (Source instanceof TEnumGrupItem)
        {
            Src = (TEnumGrupItem) Source;
            NewList = TObjectList.create();
            // Source must have a non-null matrix. Each entry is matched by its item's symbol among
            // this group's children.
            for (i = 0; i <= Src.FEnabledItemsMatrix.count() - 1; i++)
            {
                EIISrc = (TEnabledItemInfo) Src.FEnabledItemsMatrix.get(i);
                EII = new TEnabledItemInfo();
                EII.NativeVisible = EIISrc.NativeVisible;
                if (EIISrc.Item == null)
                {
                    EII.Item = null;
                } else
                {
                    // The entry points at the local child with the same symbol, not at the
                    // source's child.
                    EII.Item = FChilds.findBySymbol(EIISrc.Item.getSymbol());
                }
                EII.Modes.Assign(EIISrc.Modes);
                if (EII.Item != null)
                {
                    // Entries whose item has no symbol match here are destroyed instead of kept,
                    // so the new matrix can be shorter than the source's.
                    NewList.add(EII);
                } else
                {
                    EII.Destroy();
                }
            }
            // Passes ownership of the new list. The previous entries are destroyed.
            setEnabledItemsMatrix(NewList);
        }
    }

    @Override
    public void loadState(TAbstractStorage strg, int options)
    {
        boolean Exp;
        boolean EOC;
        boolean WasClearSkipSectionEnds = false;

        super.loadState(strg, options);
        // setIndex runs on load, so a stored index is clamped and visibility is refreshed right
        // away.
        setIndex(strg.loadInt32("Index", FIndex));
        EOC = strg.loadCorrectSection("Childs");
        // Children are read when a "Childs" section is found, and for any storage other than
        // XML-DOC even without one.
        if (EOC | !(strg instanceof TXMLDOC_Storage))
            FChilds.loadState(strg, options );
        // Only string storage has the extra part. Leftover "ItemState" sections are matched by
        // symbol anywhere in the main list, and unmatched ones are skipped.
        if (strg instanceof TStringsStorage & EOC)
        {
            while (strg.loadCorrectSection("ItemState"))
            {
                if (!getMainList().loadSymbolState_OutOfOrder(strg, strg.loadString("ItemSymbol", ""), options))
                {
                    getMainList().skipItemState(strg, true, options);
                }
            }
            if (strg instanceof TStringsStorage)
            {
                if (!strg.isCorrectSectionEnd("EndOfChilds", "Childs"))
                {
                    getMainList().skipItemState(strg, /*StopOnSectionBeginning*/true, options);
                }
            }
            //Ensure stopping on "EndOfChilds" section even when reading group started inside another group (i.e. not on correct level of sections hierarchy)
            if (strg instanceof TStringsStorage && ((TStringsStorage) strg).SkipSectionEnds.count() == 0)
            {
                WasClearSkipSectionEnds = true;
                ((TStringsStorage) strg).SkipSectionEnds.add("Childs=EndOfChilds");
                ((TStringsStorage) strg).SkipSectionEnds.add("InheritedBeanProperties=EndOfInheritedBeanProperties");
            } else
            {
                WasClearSkipSectionEnds = false;
            }
            try
            {
                strg.skipUntilSectionEnd("EndOfChilds", "Childs");
            } finally
            {
                if (WasClearSkipSectionEnds)
                    ((TStringsStorage) strg).SkipSectionEnds.clear();
            }
        }
        // The expanded flag is applied only while the state is plain yes or no. Other expanded
        // states are kept.
        Exp = strg.loadCorrectBoolean("Expanded", FExpanded == InspItms.TExpanded.expYES);
        if (FExpanded == InspItms.TExpanded.expYES || FExpanded == InspItms.TExpanded.expNO)
            setExpanded(InspItms.BOOL_2_EXPANDED[Exp ? 1 : 0]);

        // The status sign is refreshed last, after the index and children are in place.
        updStatusSign();
    }

    @Override
    public void saveState(TAbstractStorage Strg, int options)
    {
        super.saveState(Strg, options);
        // The index is saved before the children, which matches the read order of loadState.
        Strg.saveInteger("Index", FIndex);
        // Only string storage gets an explicit child section with a closing marker. Other storages
        // save children through saveChildrenItemsState.
        if (Strg instanceof TStringsStorage)
        {
            Strg.saveSection("Childs", true);
            FChilds.saveState(Strg, null, options);
            Strg.saveSectionEnd("EndOfChilds", "Childs", true);
        }
        if (FExpanded == InspItms.TExpanded.expYES || FExpanded == InspItms.TExpanded.expNO)
        {
            Strg.saveBoolean("Expanded", FExpanded == InspItms.TExpanded.expYES);
        }
    }

    @Override
    public void saveChildrenItemsState(TAbstractStorage Strg, @Nullable Set<String> checkUniqueSymbols, int options)
    {
        super.saveChildrenItemsState(Strg, checkUniqueSymbols, options);

        FChilds.saveState(Strg, checkUniqueSymbols, options);
    }

    @Override
    public void saveSimpleState(TXML_Storage Ldr, int SimpleStateOptions)
    {
        // Writes an "enumgroup" element carrying the name, the superclass's simple attributes and
        // the display text as "v". The children are written inside it, before it is closed.
        TStringList AttrNames = new TStringList();
        TStringList AttrValues = new TStringList();

        AttrNames.add("name");
        AttrValues.add(Utils_XML_Cnv.toXMLformat(getItemName()));
        getSimpleStateAttrs(SimpleStateOptions, AttrNames, AttrValues);
        AttrNames.add("v");
        AttrValues.add(Utils_XML_Cnv.toXMLformat(getText()));

        //saved as "enumgroup" tag, not "enum"
        Ldr.saveTagWithValues("enumgroup", AttrNames, AttrValues, /*OpenedTag*/false);
        FChilds.saveSimpleState(Ldr, SimpleStateOptions);
        Ldr.saveSectionEnd("", "enumgroup", /*TagOnNewLine*/false);

        // Releases both attribute lists after the element is written.
        AttrNames.Destroy();
        AttrValues.Destroy();
    }

    @Override
    public void loadItem(TAbstractStorage Strg)
    {
        super.loadItem(Strg);

        FGetTextValueIndex = Strg.loadBoolean("TextValueIndex", FGetTextValueIndex);
        FIconPopup = Strg.loadBoolean("IconPopup", FIconPopup);

        //default index must not be negative
        setIndex(Strg.loadInt32("DefaultIndex", Utils_Convert.maxI(0, FIndex)));

        FChilds.loadList(Strg, /*ResetAll*/true);
        updStatusSign();
    }

    @Override
    public void saveItem(TAbstractStorage strg, int options)
    {
        super.saveItem(strg, options);

        strg.saveBoolean("TextValueIndex", FGetTextValueIndex);
        strg.saveBoolean("IconPopup", FIconPopup);

        // The current selection is saved as the default index read back by loadItem.
        strg.saveInteger("DefaultIndex", FIndex);
        FChilds.saveList(strg, options);
    }

    @Override
    public void loadLinks(TAbstractStorage Strg)
    {
        int Ind;
        TEnabledItemInfo EII = null;
        TStringList Modes = null;
        int modeInd;

        super.loadLinks(Strg);

        // The matrix is replaced only if links were saved. A zero or missing count leaves it as it
        // is.
        Ind = Strg.loadInt32("EIM_NumRecords", 0);
        if (Ind > 0)
        {
            // Old entries release their items from enum-group control before they are destroyed.
            while (FEnabledItemsMatrix.count() > 0)
            {
                ((TEnabledItemInfo) FEnabledItemsMatrix.get(0)).Item.setControlledByEnumGroup(false);
                FEnabledItemsMatrix.get(0).Destroy();
                FEnabledItemsMatrix.delete(0);
            }
            Modes = new TStringList();
            try
            {
                if (Strg instanceof TStringsStorage)
                {
                    // String storage numbers links "Item<n>" from the highest number down. Each
                    // entry is inserted at position 0, so list order matches what saveLinks wrote.
                    while (Ind > 0)
                    {
                        Ind--;
                        EII = new TEnabledItemInfo();
                        try
                        {
                            EII.Item = loadLink(Strg,
                                    "Item" + Integer.toString(Ind), null);
                            // Modes come as comma text. An entry that isn't an integer becomes
                            // mode 0.
                            Modes.setCommaText(Strg.loadString("EnblModes", ""));
                            if (EII.Item != null)
                            {
                                // The item's visibility at load time is kept as its native
                                // visibility, which updateItems combines with the mode check.
                                EII.NativeVisible = EII.Item.getVisible();
                                EII.Item.setControlledByEnumGroup(true);
                            }
                            EII.Modes.setLen(Modes.count());
                            for (modeInd = Modes.count() - 1; modeInd >= 0; modeInd--)
                            {
                                EII.Modes.a[modeInd] = SysUtilsReplacement.strToIntDef(Modes.get(modeInd), 0);
                            }
                        } finally
                        {
                            // In finally, a partly read entry whose link did not resolve is
                            // destroyed. Only resolved entries join the matrix.
                            if (EII.Item == null)
                            {
                                EII.Destroy();
                            } else
                            {
                                FEnabledItemsMatrix.insert(0, EII);
                            }
                        }
                    }
                } else
                {
                    // Other storages repeat "EIM_Item" records until the next name differs. Modes
                    // use the storage's list separator, and entries are appended in read order.
                    while (Strg.isCorrectName("EIM_Item"))
                    {
                        EII = new TEnabledItemInfo();
                        EII.Item = loadLink(Strg, "EIM_Item", null);
                        Modes.setDelimiter(Strg.ListSeparator);
                        Modes.setDelimitedText(Strg.loadString("EnblModes", ""));
                        if (EII.Item != null)
                        {
                            EII.NativeVisible = EII.Item.getVisible();
                            EII.Item.setControlledByEnumGroup(true);
                        }
                        EII.Modes.setLen(Modes.count());
                        for (modeInd = Modes.count() - 1; modeInd >= 0; modeInd--)
                        {
                            EII.Modes.a[modeInd] = SysUtilsReplacement.strToIntDef(Modes.get(modeInd), 0);
                        }
                        if (EII.Item == null)
                        {
                            EII.Destroy();
                        } else
                        {
                            FEnabledItemsMatrix.add(EII);
                        }
                    }
                }
                Ind = FIndex;
                // A sentinel different from any real index makes setIndex treat the saved index as
                // new. That refreshes visibility for the loaded matrix.
                FIndex = -2;//force setIndex to apply the index again
                setIndex(Ind);
            } finally
            {
                Modes.Destroy();
            }
        }
    }

    @Override
    public void saveLinks(TAbstractStorage Strg)
    {
        int Ind;
        TEnabledItemInfo EII = null;
        StringBuilder Str = new StringBuilder();
        int tmpI;
        int modeInd;

        super.saveLinks(Strg);
        // The count is written first. loadLinks reads it to decide whether a matrix follows at
        // all.
        Strg.saveInteger("EIM_NumRecords", FEnabledItemsMatrix.count());
        if (Strg instanceof TStringsStorage)
        {
            // Entries are written from last to first with their position in the name. Example:
            // three entries give Item2, Item1, Item0.
            for (Ind = FEnabledItemsMatrix.count(); Ind > 0; )
            {
                Ind--;
                EII = (TEnabledItemInfo) FEnabledItemsMatrix.get(Ind);
                saveLink(Strg, "Item" + Integer.toString(Ind), EII.Item);
                Str.setLength(0);
                tmpI = EII.Modes.len() - 1;
                for (modeInd = 0; modeInd <= tmpI; modeInd++)
                {
                    Str.append(Integer.toString(EII.Modes.a[modeInd]));
                    Str.append(',');
                }
                // Each mode is followed by a separator, and the copy from position 1 of length - 1
                // drops the last one. Example: modes {0, 2} save "0,2".
                Strg.saveString("EnblModes",
                        SYSTEM.Copy(Str, 1, Str.length() - 1));
            }
        } else
        {
            for (Ind = 0; Ind <= FEnabledItemsMatrix.count() - 1; Ind++)
            {
                EII = (TEnabledItemInfo) FEnabledItemsMatrix.get(Ind);
                // Asserts that every entry saved this way has an item.
                DelphiSystem.Assert(EII.Item != null, "TEnumGrupItem.saveLinks - EII.Item <> nil");
                saveLink(Strg, "EIM_Item", EII.Item);
                Str.setLength(0);
                tmpI = EII.Modes.len() - 1;
                for (modeInd = 0; modeInd <= tmpI; modeInd++)
                {
                    Str.append(Integer.toString(EII.Modes.a[modeInd]));
                    Str.append(Strg.ListSeparator);
                }
                Strg.saveString("EnblModes",
                        SYSTEM.Copy(Str, 1, Str.length() - 1));
            }
        }
    }

    @Override
    public TInspItem getNext(TInspItem Item, boolean InAll, SYSTEM_PBOOLEAN Found)
    {
        TInspItem Result = null;
        boolean foundInner;

        // A disabled child found by the superclass is skipped by searching again from it,
        // repeatedly, until an enabled item, this group or null comes back. With InAll nothing is
        // filtered.
        Result = super.getNext(Item, InAll, Found);
        if (Result != null && !InAll && Result != this && !isChildEnabled(Result))
        {
            foundInner = false;
            SYSTEM_PBOOLEAN foundInnerRef = new SYSTEM_PBOOLEAN(foundInner);
            Result = getNext(Result, InAll, foundInnerRef);
            foundInner = foundInnerRef.val;
        }
        return Result;
    }

    @Override
    public void makeDefines(TMP_Bindings mpBinding)
    {
        int Ind;

        // The group's own define maps its symbol to getTextValue(). It is written only when it has
        // a symbol and carries a value.
        if ((getSymbol().length() != 0) && getHasValue())
        {
            mpBinding.addDefine(getSymbol(), getTextValue());
        }
        if (!FChildsMakeDefDisabled)
        {
            // Children are visited from last to first, and only enabled ones add their defines. A
            // disabled child's whole subtree is left out.
            Ind = FChilds.getCount();
            while (Ind > 0)
            {
                Ind--;
                if (isChildEnabled(FChilds.getItem(Ind)))
                {
                    FChilds.getItem(Ind).makeDefines(mpBinding);
                }
            }
        }
    }

    @Override
    public String getDefinedSymbols(boolean Html, int MaxLines)
    {
        // The flag is set for the length of the superclass call only, so makeDefines calls made
        // inside it skip children. finally clears it even on an exception.
        FChildsMakeDefDisabled = true;
        try
        {
            return super.getDefinedSymbols(Html, MaxLines);
        } finally
        {
            FChildsMakeDefDisabled = false;
        }
    }

    @Override
    public void checkTest()
    {
        // When automatic testing is on for this item, the test values become the display texts of
        // all drop-down values.
        if (getItemTestMode() != IPEAutoTestItemData.TItemTestMode.itmNONE)
        {
            List<IInspectorDropDownValue> values = getDropDownValues();
            //TODO eliminate duplication with getItems
            TStringList Itms = new TStringList(0);
            for (IInspectorDropDownValue value : values)
            {
                Itms.add(value.getText());
            }
            getAutoTestData().testValues.assign(Itms);
        }
        super.checkTest();
    }

    @Override
    public boolean guessNumOfTestCombinations(TGuessAutoTestNumbers GuessAutoTestNumbers)
    {
        boolean Result = false;
        TGuessAutoTestNumbers ListGuessAutoTestNumbers = null;

        // For those two mask bits the children's estimate is made directly into the caller's
        // numbers. Otherwise the children are estimated separately and combined with this group's
        // value count.
        if ((getItemTestModeMask() & (0x1 + 0x10)) != 0)
        {
            Result = FChilds.guessNumOfTestCombinations(GuessAutoTestNumbers);
        } else
        {
            ListGuessAutoTestNumbers = new TGuessAutoTestNumbers();
            ListGuessAutoTestNumbers.MinAdd = 0;
            ListGuessAutoTestNumbers.MinMul = 1;
            ListGuessAutoTestNumbers.Max = 1;
            Result = FChilds.guessNumOfTestCombinations(ListGuessAutoTestNumbers);
            // Worked example: caller Max 1, child Max 3 and 4 test values give 1 * (3 + 1) * 4 =
            // 16.
            GuessAutoTestNumbers.Max = (GuessAutoTestNumbers.Max * (ListGuessAutoTestNumbers.Max + 1)) *
                    getAutoTestData().testValues.count();
            switch (getItemTestMode())
            {
                case itmCOMBINE_ALL:
                    // Combine-all multiplies: caller MinMul 1, child MinAdd 0, child MinMul 2 and
                    // 4 values give 1 * (0 + 2 + 1) * 4 = 12.
                    GuessAutoTestNumbers.MinMul = (GuessAutoTestNumbers.MinMul * (ListGuessAutoTestNumbers.MinAdd +
                            ListGuessAutoTestNumbers.MinMul + 1)) * getAutoTestData().testValues.count();
                    break;
                default:
                    // Other modes add: caller MinAdd 0, 4 values, child MinMul 2 and child MinAdd
                    // 0 give 0 + 4 + 2 + 0 = 6.
                    GuessAutoTestNumbers.MinAdd = (GuessAutoTestNumbers.MinAdd + getAutoTestData().testValues.count()) +
                            ListGuessAutoTestNumbers.MinMul + ListGuessAutoTestNumbers.MinAdd;
                    break;
            }
            ListGuessAutoTestNumbers.Destroy();
        }
        return Result;
    }

    @Override
    public String getInternHintForUI(boolean htmlFormat, int options)
    {
        String result = super.getInternHintForUI(htmlFormat, options);
        // With that options bit clear, the description of the selected value is appended, if it
        // has a non-empty one. The HTML form escapes both the description and the value text.
        if ((options & 2) == 0)//should source hint be added?
        {
            IInspectorDropDownValue value = getDropDownValue(FIndex);
            if (value != null)
            {
                String valueHintStr = value.getDescription();
                if (valueHintStr != null && !valueHintStr.isEmpty())
                {
                    if (htmlFormat)
                    {
                        valueHintStr = Utils_XML_Cnv.fixTextForHtml(valueHintStr, /*removeMacroDollar*/true);
                        result += "<P/><I>" + "Description for the current value"
                                + "</I> (" + Utils_XML_Cnv.textToAmpersand(getText()) + ") - " + valueHintStr;
                    } else
                    {
                        result += "\r" + "Description for the current value" +
                                " (" + getText() + ") - " + valueHintStr;
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected void setDropDownListType(IInspectorDropDownItemTypeSpec newType)
    {
        // A different type makes the per-index statuses meaningless, so they are dropped. newType
        // must be non-null for this comparison.
        if (!newType.equals(getDropDownListType()))
        {
            SysUtils.DestroyNotNil(FIndexErrors);
            FIndexErrors = null;
        }
        super.setDropDownListType(newType);
        // After the type change the selection is clamped to the last value, or set to the first
        // value if nothing was selected and values exist. Example: FIndex 4 and a new 2-value type
        // select index 1.
        if (FIndex >= getItemsCount())
        {
            setIndex(getItemsCount() - 1);
        }
        else if (FIndex < 0 && getItemsCount() > 0)
        {
            setIndex(0);
        }
        invalidate();
    }
    
    /**
     * Return the identification of the value at the given index, or an empty string if there is no such value.
     */
    protected @NonNull String getTextValue(int index)
    {
      // Unlike getTextValue(), no index or superclass fallback is used. An out-of-range index
      // gives "".
      IInspectorDropDownValue value = getDropDownValue(index);
      if (value == null)
          return "";
      
      String result = value.getIdentification();
      assert result != null;
      return result;
    }

    @Override
    public void collectItemConfigurationProblems(Collection<TItemConfigurationProblem> problems)
    {
        super.collectItemConfigurationProblems(problems);
        // Uses the stored style, which outside CDE mode is already forced to GROUP when invalid,
        // so this mainly reports in CDE mode.
        if (!getUI_GroupStyle().canBeUsedWithBooleanOrEnumValueEditor())
        {
            problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL,
                    "UI_GroupStyle",
                    "Selected style does not suppert value editor, enumeration group supports only 'GROUP' or 'TAB' styles"));
        }
        //check enabled items item indices integrity
        int itemsCount = getItemsCount();
        // Every mode of every matrix entry must be a valid value index. Example: with 3 values,
        // mode 3 is reported as exceeding and mode -1 as negative.
        int eiiIndex = FEnabledItemsMatrix.count();
        while (--eiiIndex >= 0)
        {
            TEnabledItemInfo eii = (TEnabledItemInfo) FEnabledItemsMatrix.get(eiiIndex);
            int modeIndex = eii.Modes.len();
            while (--modeIndex >= 0)
            {
                int itemIndex = eii.Modes.a[modeIndex];
                if (itemIndex < 0)
                {
                    problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL,
                            "EnabledItemsMatrix", "Item index (" + itemIndex + ") out of range, must be >= 0"));
                }
                else if (itemIndex >= itemsCount)
                {
                    problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL,
                            "EnabledItemsMatrix", "Item index (" + itemIndex + ") out of range, exceeds number of items (" + itemsCount + ")"));
                }
            }
        }
    }


    @Override
    public String getReasonWhyGroupContentDisabled(TInspItem childItem, boolean onlyUnsupportedReasons)
    {
        // The reason always names this group. Values are listed only for a child with its own
        // matrix entry and at most three modes.
        StringBuilder result = new StringBuilder(" due to configuration of group ");
        result.append(getItemName());
        if (childItem != null)
        {
            TEnabledItemInfo eii = getEnabledItemInfo(childItem);
            if (eii != null)
            {
                if (eii.Modes.len() <= 3)
                {
                    boolean firstValue = true;
                    int ind = eii.Modes.len();
                    // Modes are read from last to first, and out-of-range ones are left out.
                    // Example: modes {0, 2} over values A, B, C add ". It is enabled only if the
                    // group is set to "C" or "A"".
                    while (--ind >= 0)
                    {
                        int itemIndex = eii.Modes.a[ind];
                        IInspectorDropDownValue value = getDropDownValue(itemIndex);
                        if (value != null)
                        {
                            if (firstValue)
                            {
                                result.append(". It is enabled only if the group is set to ");
                                firstValue = false;
                            }
                            else
                            {
                                result.append(" or ");
                            }
                            result.append("\"");
                            result.append(value.getText());
                            result.append("\"");
                        }
                    }
                }
            }
        }
        return result.toString();
    }

}
