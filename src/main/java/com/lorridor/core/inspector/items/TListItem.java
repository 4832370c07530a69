/*
 * Keeps an inspector property whose children are a variable-length list of items of one
 * configurable type, held between a minimum and an optional maximum count. The count is changed
 * through setText ("#n" resizes and "del:#i" removes one item), newItem, delItem and moveItem.
 * Each of these renumbers child names and symbols so that they follow the positions, updates the
 * add/delete button icons and notifies the registered list listeners. checkMinMaxItems enforces
 * the count limits with a re-entrancy state, and FSetNumOfListItemsAfterLoad carries a pending
 * count that check() applies later. The definition is persisted by loadItem/saveItem, the current
 * value by loadState/saveState, and the test-combination estimates are built from the first
 * child's own estimate.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.PEinterface.items.IPEInspectorItem;
import com.lorridor.core.PEinterface.items.IPEInspectorListItem;
import com.lorridor.core.PEinterface.items.events.IPEInspectorListItemEventListener;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TGrupPrev;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TItemConfigurationProblem;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TGuessAutoTestNumbers;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.service.api.internal.PExInspectorListItemAPI;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.ClassRegistration;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

/*! \ingroup GROUP_PE_CORE__INSPECTOR
 *
 * \addtogroup GROUP_PE_CORE__INSPECTOR__ITEMS
 * @{
 */  

/*!
 * \brief This group item type represents a list of equivalent property items with a dynamic count, 
 * which can be even zero in some cases.
 *
 */
public class TListItem extends TGrupPrev implements IPEInspectorListItem {

    /**
     * When true, _delItem skips its per-item changed() call so that a batch resize in setText or
     * loadState can send one whole-list update at the end; both of those methods reset it to false
     * when they finish.
     */
    public boolean FChildsChangedDisabled;
    /**
     * Inserted between FItemsSymb and the index in each child symbol; renameItmSymbol rebuilds it
     * as the list's positional suffix followed by "_" whenever a nested list is moved.
     */
    @NonNull
    protected String FItemsNestId = ""; // applicable for nested items
    /**
     * Re-entrancy state of checkMinMaxItems: NONE when idle, INSIDE while it runs, INSIDE_REPEAT
     * when a nested call arrived during the run and the loop has to go round again.
     */
    public InspItms.TListCheckingMode FCheckingMode = InspItms.TListCheckingMode.lchm_NONE;
    /**
     * Pending item count that check() applies later through setText; while positive in CDE mode,
     * getText reports it instead of the real child count.
     */
    public int FSetNumOfListItemsAfterLoad;
    @NonNull
    public String FItemsName = ""; // Base name of the created items
    public int FItemsNameFirstIndex; // less than 0 means using an unmodified #FItemsName attribute
    /**
     * Hint given to each new child by newItem, and only when it is non-empty.
     */
    @NonNull
    public String FItemsHint = "";
    /**
     * Each child symbol is this prefix + FItemsNestId + the child's index; for example "P" + "" +
     * 2 gives "P2".
     */
    @NonNull
    public String FItemsSymb = ""; // symbol prefix of the created items
    /**
     * Name of the class that ClassRegistration instantiates in newItem; when it is empty, newItem
     * beeps and creates nothing.
     */
    @NonNull
    public String FItemsType = ""; // Type of items (name of a PE class)
    /**
     * When set, loadState reads "ItemsTypeState" and, if the stored type differs, drops every
     * existing child before rebuilding the list.
     */
    private boolean FItemsTypeChangeAble; // Items type can be changed by the stored state
    /**
     * Applied to each new child as its type spec name, and only when non-empty.
     */
    @NonNull
    public String FItemsTypeSpecName = ""; // Specialized sub-type of the created items
    /**
     * Lower bound on the child count; setMinItems and loadItem both clamp negative values to 0.
     */
    public int FMinItems;
    /**
     * if you are writing to FMinItems or calling setMinItems()
     * then update FItemMinItems too!
     */
    int FItemMinItems;
    /**
     * When set, delItem refuses to delete any index below FMinItems, so the first FMinItems
     * children stay in place.
     */
    public boolean FMinItemsProtected;
    public int FMaxItems;  // < 0 -> count of items has no limits
    /**
     * if you are writing to FMaxItems or calling setMaxItems()
     * then update FItemMaxItems too!
     */
    int FItemMaxItems; // 65536 when there is no upper limit

    /*! \brief If set to TRUE, the hint describing the allowed number of items
     * is not displayed for this list.
     */
    public boolean RangeHintDisabled;

    /** Test settings of the first child item
     */
    public TStringList FItemTestSetting;

    /**
     * Storage key under which saveItem writes the reordering flag, and only when that flag is
     * true.
     */
    @NonNull
    public final static String ITEMDEF_ID_ITEMS_REORDERING_ENABLED = "ItemsReorderingEnabled";

    /**
     * Not set from the definition unless the key is present; loadItem falls back to the current
     * value.
     */
    private boolean itemsReorderingEnabled = false;

    /**
     * Read by loadState and saveState to decide whether the "ItemsTypeState" key is read or
     * written at all.
     */
    public boolean getItemsTypeChangeAble() {
        return FItemsTypeChangeAble;
    }
    public void setItemsTypeChangeAble(boolean newValue) {
        FItemsTypeChangeAble = newValue;
    }

    @NonNull
    public String getItemsTypeSpecName() {
        return FItemsTypeSpecName;
    }
    public void setItemsTypeSpecName(@NonNull String newTypeSpecName) {
        FItemsTypeSpecName = newTypeSpecName;
    }

    public boolean getItemsReorderingEnabled() {
        return itemsReorderingEnabled;
    }
    public void setItemsReorderingEnabled(boolean value) {
        this.itemsReorderingEnabled = value;
    }

    /**
     * Nesting counter, not a flag: setText raises it around its add/delete loops, and while it is
     * above zero isParentChgDisabledDuringValidationOfInheritedComponent reports true.
     */
    private int disableParentChgtDuringValidationOfInheritedComponent = 0;

    /**
     * Guard so that the two constructors and any subclass chain run the inherited initialisation
     * only once.
     */
    public void _init() {
        if ( _init_called ) return;
        super._init();
    }
    public TListItem() {
        this._init();
    }

    /**
     * Copies every field one to one; FItemTestSetting is copied as a reference, so both objects
     * then point at the same string list.
     */
    public void _copy(TListItem _origin) {
        super._copy(_origin);
        this.FChildsChangedDisabled = _origin.FChildsChangedDisabled;
        this.FItemsNestId = _origin.FItemsNestId;
        this.FCheckingMode = _origin.FCheckingMode;
        this.FSetNumOfListItemsAfterLoad = _origin.FSetNumOfListItemsAfterLoad;
        this.FItemsName = _origin.FItemsName;
        this.FItemsNameFirstIndex = _origin.FItemsNameFirstIndex;
        this.FItemsHint = _origin.FItemsHint;
        this.FItemsSymb = _origin.FItemsSymb;
        this.FItemsType = _origin.FItemsType;
        this.FItemsTypeChangeAble = _origin.FItemsTypeChangeAble;
        this.FItemsTypeSpecName = _origin.FItemsTypeSpecName;
        this.FMinItems = _origin.FMinItems;
        this.FItemMinItems = _origin.FItemMinItems;
        this.FMinItemsProtected = _origin.FMinItemsProtected;
        this.FMaxItems = _origin.FMaxItems;
        this.FItemMaxItems = _origin.FItemMaxItems;
        this.RangeHintDisabled = _origin.RangeHintDisabled;
        this.FItemTestSetting = _origin.FItemTestSetting;
    }

    /**
     * Builds the copy through the no-argument constructor and then overwrites its state with
     * _copy.
     */
    public Object _clone() {
        TListItem dest = new TListItem();
        dest._copy(this);
        return dest;
    }

    // TInspItem
    public TListItem(TInspList List) {
        super(List);
        this._init();
    }

    public void init() {
        super.init();
        // TListItemFromFile keeps its own items type; all other lists default to integer children.
        if (!(this instanceof TListItemFromFile)) FItemsType = "TIntgItem";
        FItemTestSetting = new TStringList();
        this.setHasTestValue( true );
        this.setHasValue( true );
        // -1 means no upper limit, which newItem, checkMinMaxItems and the hint text all check as
        // FMaxItems < 0 or FMaxItems < FMinItems.
        FMaxItems = -1;
        FCheckingMode = InspItms.TListCheckingMode.lchm_NONE;
        // The builder is emptied first so that "ListItem" replaces the identifier instead of being
        // appended to it.
        FChilds.ItemNameIdent.setLength(0);
        FChilds.ItemNameIdent.append("ListItem");
        // Must run after FMaxItems is set, because the icon choice compares the child count
        // against both limits.
        this.setButtonIcons();
    }

    public void initBWnewItem() { // Show edit line
        super.initBWnewItem();
        setEditLine(true);
    }

    public Types.GroupItemStyle getUI_GroupStyle() {
        Types.GroupItemStyle style = super.getUI_GroupStyle();
        // An explicit style is kept only in CDE mode with a status object present, or when it is
        // already a table style; any other explicit style is replaced by the auto-detected one, or
        // by the default if detection fails.
        if (style != null && ((this.getPE_Sts() != null && this.isCDEmode()) || style.isTableStyle()))
            return style;
        style = this.getUI_GroupStyle_AutoDetect();
        if (style == null) style = this.getUI_GroupStyle_Default();
        return style;
    }

    protected Types.GroupItemStyle getUI_GroupStyle_AutoDetect_Intern() {
        if (FChilds == null) return null;
        // The first child decides the style for the whole list, since all children share
        // FItemsType.
        TInspItem firstChild = FChilds.getItem(0);
        if (firstChild == null) {
            if (this.isCDEmode()) { // Create a temporary child to find out its style
                // This probe runs through newItem, so listeners receive childAdded for the
                // temporary child; it is then removed through delItem(0), which also obeys
                // FMinItemsProtected.
                TInspItem tmpChild = (TInspItem) this.newItem();
                if (tmpChild != null) {
                    boolean tableStyle = tmpChild.canBeEditedInTableCellEditor();
                    this.delItem(0);
                    if (tableStyle) return Types.GroupItemStyle.TABLE;
                }
            }
            return null;
        }
        // A child that is itself a list answers false here, so a list of lists always gets
        // MASTER_DETAIL_TABLE.
        if (firstChild.canBeEditedInTableCellEditor()) return Types.GroupItemStyle.TABLE;
        return Types.GroupItemStyle.MASTER_DETAIL_TABLE;
    }

    protected Types.GroupItemStyle getUI_GroupStyle_Default() {
        return Types.GroupItemStyle.MASTER_DETAIL_TABLE;
    }

    public boolean isRecommendedToDisplayContentInUITabs(SYSTEM_PLONGINT maxPropertiesInOneColumn,
            Set<TInspItem> ignoredItems) {
        // The inherited method is called only for its effect on the passed arguments; its result
        // is discarded and this method always returns false.
        if (maxPropertiesInOneColumn != null)
            super.isRecommendedToDisplayContentInUITabs(maxPropertiesInOneColumn, ignoredItems);
        return false;
    }

    protected int getUI_TableRowStartIndex_Default() {
        // Table rows are numbered from the same base as the child names, so row labels match names
        // such as "Item1", "Item2".
        return FItemsNameFirstIndex;
    }

    public boolean canBeEditedInTableCellEditor() {
        // Always false, which makes a parent list that contains lists choose the master-detail
        // style.
        return false;
    }

    // Need to reinit buttons, when #FMinItems and #FMaxItems change.
    public void setButtonIcons() {
        // With a real maximum (FMinItems <= FMaxItems), Add is disabled once the count reaches it;
        // if FMaxItems is below FMinItems (as with the unlimited -1), Add is always enabled.
        // Example: min 1, max 3, three children gives a disabled Add and an enabled Delete.
        if (FMinItems <= FMaxItems) {  // -> allowed add button
            if (FChilds.getCount() < FMaxItems)
                this.setEditSignIndex( Insp.INSPII_ADD );
            else   // -> not allowed since we are on #FMaxItems
                this.setEditSignIndex( Insp.INSPII_ADD_DSBL );
        } else  // -> always allowed add button
            this.setEditSignIndex( Insp.INSPII_ADD );
        // Delete is disabled at or below the minimum; with min 0 and no children it is disabled as
        // well.
        if (FChilds.getCount() <= FMinItems)  // -> not allowed since we are on #FMinItems
            this.setEditScndIndex( Insp.INSPII_DEL_DSBL );
        else  // -> allowed delete button
            this.setEditScndIndex( Insp.INSPII_DEL );
    }
    //---------------------------------------------------------------------------

    public void Destroy() {
        // The test-setting list is released before the inherited destruction and the field is
        // nulled, so it is not used again.
        SysUtils.DestroyNotNil(FItemTestSetting);
        FItemTestSetting = null;
        super.Destroy();
    }
    //---------------------------------------------------------------------------

    public void assign(TPersistent Source) {
        // The items type, name, hint and first index are set before super.assign so that the
        // inherited copy already runs with the source's child naming and type.
        TListItem Item = null;
        if (Source instanceof TListItem) {
            Item = (TListItem)( Source );
            FItemsType = Item.FItemsType;
            FItemsName = Item.FItemsName;
            FItemsHint = Item.FItemsHint;
            FItemsNameFirstIndex = Item.FItemsNameFirstIndex;
        }
        super.assign(Source);
        // They are written again after super.assign; setMinItems is used so that the limits and
        // icons are rechecked, while FMaxItems is assigned directly without rechecking.
        if (Source instanceof TListItem) {
            Item = (TListItem)( Source );
            FItemsType = Item.FItemsType;
            FItemsName = Item.FItemsName;
            FItemsSymb = Item.FItemsSymb;
            FItemsTypeSpecName = Item.FItemsTypeSpecName;
            this.setMinItems(Item.FMinItems);
            FMaxItems = Item.FMaxItems;
        }
    }
    //---------------------------------------------------------------------------

    public void setText(String newText) {
        // Three input forms: "#n" resizes the list to n children, "del:#i" deletes the child at
        // index i, and any other non-empty text is retried as "#" + text, so "4" acts like "#4".
        // Empty text only beeps.
        TCompnt compnt = null;

        if (newText.length() != 0) {
            if (newText.charAt(0) == '#') {
                // The main list stays locked for the whole resize; the unlock and the
                // FChildsChangedDisabled reset come after the catch, so they also run when an
                // exception is caught.
                this.getMainList().lock();
                try {
                    // SYSTEM.Copy is 1-based, so starting at 2 drops the '#'; "#3" gives 3, and
                    // non-numeric text gives -1, which beeps.
                    int reqNumChldrn = SysUtilsReplacement.strToIntDef(SYSTEM.Copy(newText, 2, newText.length() - 1), -1);
                    if (reqNumChldrn < 0) {
                        Insp.errorBeep( FList.PE_Sts );
                    } else {
                        // The requested count is clamped and a beep still sounds. Example: min 2,
                        // max 5 and "#7" gives 5 children; with max below min (no limit), only the
                        // lower clamp applies.
                        if (reqNumChldrn < FMinItems) {
                            reqNumChldrn = FMinItems;
                            Insp.errorBeep( FList.PE_Sts );
                        } else if ((FMaxItems >= FMinItems) && (reqNumChldrn > FMaxItems)) {
                            reqNumChldrn = FMaxItems;
                            Insp.errorBeep( FList.PE_Sts );
                        }
                        // In CDE mode the requested count is also remembered, so getText keeps
                        // showing it until the next check().
                        if (this.isCDEmode()) // Check/Display data after data load, keep the number of item till 1st check
                            FSetNumOfListItemsAfterLoad = reqNumChldrn;
                        disableParentChgtDuringValidationOfInheritedComponent++;
                        boolean wasChanged = false;
                        // Removal takes the tail first, so surviving children keep their indices
                        // and need no renumbering beyond what _delItem does.
                        try { // Delete redundant items (from the end - last-in first-out)
                            while (FChilds.getCount() > reqNumChldrn) {
                                this._delItem(FChilds.getCount() - 1);
                                wasChanged = true;
                            }
                            // Set only after the deletions, so each deletion above still calls
                            // changed(); the additions that follow rely on the single update sent
                            // below.
                            FChildsChangedDisabled = true;
                            while (FChilds.getCount() < reqNumChldrn) {
                                TInspItem Itm = (TInspItem) newItem();
                                // newItem returns null at the maximum, for an empty items type or
                                // when the status forbids adding; the loop stops there rather than
                                // retrying.
                                if (Itm == null) {
                                    Insp.errorBeep( FList.PE_Sts );
                                    break;
                                }
                                wasChanged = true;
                            }
                            // One batched notification: owner component, whole-list repaint,
                            // changed() and invalidate(), sent only if a child was really added or
                            // removed.
                            if (wasChanged) {
                                compnt = this.getOwnerComponent();
                                if (compnt != null) compnt.inspListChanged();
                                FChilds.itemChanged(null);
                                changed();
                                invalidate();
                            }
                        } finally {
                            disableParentChgtDuringValidationOfInheritedComponent--;
                        }
                    }
                } catch (Exception e) {
                    PEDebug.printStackTraceForDebug(e);
                    Insp.errorBeep( FList.PE_Sts );
                }
                FChildsChangedDisabled = false;
                this.getMainList().unlock();
            } else if (newText.startsWith("del:#")) {
                // Position 6 is the first character after "del:#", so "del:#2" deletes index 2;
                // non-numeric text gives -1 and only beeps.
                int delIndex = SysUtilsReplacement.strToIntDef(SYSTEM.Copy(newText, 6, newText.length()), -1);
                if (delIndex < 0) Insp.errorBeep( FList.PE_Sts );
                else
                    this.delItem( delIndex );
            } else {
                this.setText("#" + newText);
            }
        } else {
            Insp.errorBeep( FList.PE_Sts );
        }
    }

    //----------------------------------------------------------------------------------------------

    public String getText() {
        // In CDE mode a positive pending count wins over the real count; for example a definition
        // that asks for 3 items reports "3" before check() has built them.
        if (this.isCDEmode()) {  // Value is the number of items
            if (FSetNumOfListItemsAfterLoad <= 0) {
                return UtilsText.intToString( FChilds.getCount() );
            } else return UtilsText.intToString( FSetNumOfListItemsAfterLoad );
        } else
            return (FChilds == null) ? "0" : UtilsText.intToString(FChilds.getCount());
    }
    //----------------------------------------------------------------------------------------------


    public void checkMinMaxItems() {
        // Check/Build child items if required
        TCompnt Bean = null;
        int TryCnt = 0;

        // Only the outermost call does the work; a call that arrives while one is running only
        // marks INSIDE_REPEAT, and the outer loop then runs once more.
        if (FCheckingMode == InspItms.TListCheckingMode.lchm_NONE) {
            FCheckingMode = InspItms.TListCheckingMode.lchm_INSIDE;
            try {
                // Insert missing items based on #FMinItems
                int Min = FMinItems;
                // When a non-negative maximum is below the minimum, the maximum wins; for example
                // min 3, max 2 gives a target of 2 items.
                if ((FMaxItems >= 0) && (FMaxItems < Min)) Min = FMaxItems;
                if ((FChilds.getCount() < Min) || ((FMaxItems >= 0) && (FChilds.getCount() > FMaxItems))) {
                    FChilds.lock();
                    // Bounds the repeat loop to 16 passes, so nested calls that keep requesting
                    // repeats cannot loop forever.
                    TryCnt = 16;
                    try {
                        do {
                            // Stops at the first failed newItem, so the list can stay below the
                            // minimum, for instance when the status forbids adding.
                            while (FChilds.getCount() < Min) {
                                if (newItem() == null) break;
                            }
                            // Delete extra items based on #FMaxItems
                            if (FMaxItems >= 0) {
                                while (FChilds.getCount() > FMaxItems) {
                                    if (!this._delItem(FChilds.getCount() - 1)) break;
                                }
                            }
                            // Leaves after one pass unless a nested call raised the mode to
                            // INSIDE_REPEAT; in that case prev() steps it back to INSIDE and the
                            // pass is repeated.
                            if (FCheckingMode.isLeqThan( InspItms.TListCheckingMode.lchm_INSIDE )) break;
                            FCheckingMode = FCheckingMode.prev(); // deletion or insertion was repeated
                            TryCnt--;
                        } while (TryCnt != 0);
                    } finally {
                        FChilds.unlock();
                    }
                    Bean = this.getOwnerComponent();
                    if (Bean != null) Bean.inspListChanged();
                }
            } finally {
                // Reset in finally, so an exception inside the loop does not leave the list stuck
                // in INSIDE.
                FCheckingMode = InspItms.TListCheckingMode.lchm_NONE;
            }
        } else {
            if (FCheckingMode == InspItms.TListCheckingMode.lchm_INSIDE)
                FCheckingMode = InspItms.TListCheckingMode.lchm_INSIDE_REPEAT;
        }
    }
    //----------------------------------------------------------------------------------------------

    public void check() {
        // The inherited check runs first; then a pending count, if any, is applied and the limits
        // are enforced on the result.
        super.check();
        if (FSetNumOfListItemsAfterLoad > 0) { // Display correct number of items during data load
            String AText = UtilsText.intToString(FSetNumOfListItemsAfterLoad);
            // Cleared before setText so the pending count is applied only once here; in CDE mode
            // setText stores the count again.
            FSetNumOfListItemsAfterLoad = 0;
            this.setText(AText);
        }
        this.checkMinMaxItems();
    }
    //----------------------------------------------------------------------------------------------

    public void setMinItems(int MinItems) {
        // Negative input becomes 0; an unchanged value returns at once without checks or icon
        // updates.
        if (MinItems < 0) MinItems = 0;
        if (MinItems != FMinItems) {
            FMinItems = MinItems;
            // Check/Build child items if required
            this.checkMinMaxItems();
            // check() runs after checkMinMaxItems, so a pending count is applied next and then
            // clamped again against the new minimum.
            this.check();
            this.setButtonIcons();
        }
    }
    //----------------------------------------------------------------------------------------------

    public int getMinItems() {return FMinItems;}
    public int getItemMinItems() {return FItemMinItems;}
    //----------------------------------------------------------------------------------------------

    public void setMaxItems(int MaxItems) {
        if (MaxItems != FMaxItems) {
            // Any negative value means no upper limit; as in setMinItems, the children are rebuilt
            // and the icons refreshed only when the value changes.
            FMaxItems = MaxItems;
            // Check/Build child items if required
            this.checkMinMaxItems();
            this.check();
            this.setButtonIcons();
        }
    }


    public int getMaxItems() {return FMaxItems;}    //----------------------------------------------------------------------------------------------

    public int getItemMaxItems() {return FItemMaxItems;}    //----------------------------------------------------------------------------------------------

    /**
     * Adds a sentence about the allowed count to the inherited hint for editable lists, unless
     * RangeHintDisabled is set.
     */
    public String getInternHintForUI(boolean htmlFormat, int options) {
        String Result = super.getInternHintForUI(htmlFormat, options);

        if (!this.getReadOnly() && !RangeHintDisabled) {
            String HintItmsCnt = "";
            // Examples: min 2, max 2 gives "just 2 items"; min 2, max 5 gives "from 2 to 5"; min
            // 0, max 5 gives "cannot contain more than 5"; min 1 with no maximum gives "at least 1
            // item".
            if (FMinItems == FMaxItems)
                HintItmsCnt = "The list must contain just " + String.valueOf(FMinItems) + " items.";
            else if (FMinItems < FMaxItems) {
                if (FMinItems > 0)
                    HintItmsCnt = "The list allows to set from " + String.valueOf(FMinItems) + " to " +
                            String.valueOf(FMaxItems) + " items.";
                else // FMinItems == 0
                    HintItmsCnt = "The list cannot contain more than " + String.valueOf(FMaxItems) + " items.";
            } else {   // FMinItems > FMaxItems
                // Reached whenever max < min, which includes the unlimited -1; with min 0 no
                // sentence is added.
                if (FMinItems > 0) {
                    HintItmsCnt = "The list must contain at least " + String.valueOf(FMinItems) + " item";
                    if (FMinItems > 1) HintItmsCnt = HintItmsCnt + "s";
                    HintItmsCnt = HintItmsCnt + ".";
                } else // FMinItems == 0 && FMaxItems < 0
                    HintItmsCnt = "";
            }
            if (HintItmsCnt.length() != 0) {
                // The separator is "<BR/>" for HTML and "\r" for plain text, and it is added only
                // when the inherited hint is not empty.
                if (Result.length() != 0) Result = Result + (htmlFormat ? "<BR/>" : "\r");
                Result = Result + HintItmsCnt;
            }
        }
        return Result;
    }
    //----------------------------------------------------------------------------------------------

    public boolean isBold() {
        boolean Result = super.isBold();
        // Any editable list is shown in bold, whatever the inherited result was.
        if (!Result && !this.getReadOnly()) Result = true;
        return Result;
    }
    //----------------------------------------------------------------------------------------------

    public void loadState(TAbstractStorage strg, int options) {
        // Applies a stored value: the children are first brought to the stored count, then their
        // values are loaded, and then the expanded state is applied.
        int readNum = 0;
        boolean anyItemDeletedOrAdded = false;
        boolean expanded = false;
        // Cleared before anything else, because a stored count replaces any pending count from the
        // definition.
        FSetNumOfListItemsAfterLoad = 0; // Data read from storage is already valid

        super.loadState(strg, options);
        FChilds.lock();
        try {
            // Switch items type if the stored one differs
            if (this.getItemsTypeChangeAble()) {
                String IT = strg.loadString("ItemsTypeState", FItemsType);
                // An empty stored type is ignored; a different one makes every existing child
                // obsolete, so all are deleted before the count is rebuilt.
                if (IT.length() != 0 && !IT.contentEquals(FItemsType)) { // Items type has CHANGED
                    FItemsType = IT;
                    // Delete so far created items (different type)
                    FChildsChangedDisabled = true;
                    while (FChilds.getCount() > 0) {
                        if (!this._delItem(FChilds.getCount() - 1)) break;
                        anyItemDeletedOrAdded = true;
                    }
                }
            }
            // Delete extra items
            readNum = strg.loadInt32("ListItemCount", 0);
            int num = readNum;
            // Deletion keeps at least FMinItems. Example: stored 3, five children, min 4 gives
            // four children, and then num = 3 - 4 is negative, so no item is added.
            while (FChilds.getCount() > Utils_Convert.maxI(num, FMinItems))
                if (!this._delItem(FChilds.getCount() - 1)) break;
                else anyItemDeletedOrAdded = true;
            // Add missing items
            num = num - FChilds.getCount();
            // Adding more than 8 children turns off per-item changed() calls in favour of the
            // single whole-list update below.
            if (num > 8) FChildsChangedDisabled = true;
            while (num > 0) {
                if (this.newItem() == null) break;
                num--;
                anyItemDeletedOrAdded = true;
            }
            // Signal change
            if (FChildsChangedDisabled) {
                // Runs when either the type switch or a large add set the flag; the flag is
                // cleared in the finally block after the list is unlocked.
                FChilds.itemChanged(null);  // Update the whole list
                this.changed();
            }
            if (anyItemDeletedOrAdded) {
                TCompnt compnt = this.getOwnerComponent();
                if (compnt != null) compnt.inspListChanged();
            }
        } finally {
            FChildsChangedDisabled = false;
            FChilds.unlock();
        }
        // Load value of list items
        if (strg instanceof TStringsStorage)
            FChilds.load_State(strg, readNum, options);
        // Load other properties
        if ((FChilds.getCount() > 0) && (FExpanded == InspItms.TExpanded.expNO))
            this.setExpanded( InspItms.TExpanded.expYES );
        // Children are loaded only from TStringsStorage, using the stored count; a list that has
        // children is opened first, so "Expanded" defaults to true unless the storage says
        // otherwise.
        expanded = strg.loadCorrectBoolean("Expanded", FExpanded == InspItms.TExpanded.expYES);
        // Other expanded states are left as they are; BOOL_2_EXPANDED is indexed 1 for true and 0
        // for false.
        if ((FExpanded == InspItms.TExpanded.expYES) || (FExpanded == InspItms.TExpanded.expNO))
            this.setExpanded( InspItms.BOOL_2_EXPANDED[(expanded) ? 1 : 0] );
    }
    //----------------------------------------------------------------------------------------------

    public void saveState(TAbstractStorage Strg, int options) {
        // A pending count is applied first, so "ListItemCount" records the number of children
        // really present.
        if (FSetNumOfListItemsAfterLoad > 0)
            this.check();       // show the number of items before the storage
        super.saveState(Strg, options);
        // Current items type
        if (this.getItemsTypeChangeAble()) Strg.saveString("ItemsTypeState", FItemsType);
        // Store items
        Strg.saveInteger("ListItemCount", FChilds.getCount());
        if (Strg instanceof TStringsStorage) {
            // Child values are written only to TStringsStorage; the assertion requires option bit
            // 2 to be clear in that case.
            assert (options & 2) == 0;
            FChilds.saveState(Strg, null, options);
        }
        // Only the two explicit states are stored; any other expanded state writes no key, and
        // loadState then falls back to its default.
        if (FExpanded == InspItms.TExpanded.expYES)
            Strg.saveBoolean("Expanded", true);
        else if (FExpanded == InspItms.TExpanded.expNO)
            Strg.saveBoolean("Expanded", false);
    }
    //----------------------------------------------------------------------------------------------

    public void saveChildrenItemsState(TAbstractStorage Strg, Set<String> checkUniqueSymbols, int options) {
        // The same unique-symbol set goes to the inherited part and to the children, so every
        // symbol is checked against a single set.
        super.saveChildrenItemsState(Strg, checkUniqueSymbols, options);
        FChilds.saveState(Strg, checkUniqueSymbols, options);
    }
    //----------------------------------------------------------------------------------------------

    public void saveSimpleState(TXML_Storage Ldr, int SimpleStateOptions) {
        // Writes a "list" element with attributes name, any extra ones from getSimpleStateAttrs,
        // and v = the current count, then nests the children's simple state before closing it.
        TStringList AttrNames = new TStringList(), AttrValues = new TStringList();

        AttrNames.add("name");
        AttrValues.add( Utils_XML_Cnv.toXMLformat(this.getItemName()) );
        this.getSimpleStateAttrs(SimpleStateOptions, AttrNames, AttrValues);
        AttrNames.add("v");
        AttrValues.add( Utils_XML_Cnv.toXMLformat( this.getText() ) );
        Ldr.saveTagWithValues("list", AttrNames, AttrValues, false);

        FChilds.saveSimpleState(Ldr, SimpleStateOptions);

        Ldr.saveSectionEnd("", "list", false);
        // The temporary attribute lists are released only after the tag is written.
        AttrNames.Destroy();
        AttrValues.Destroy();
    }
    //----------------------------------------------------------------------------------------------


    public void loadItem(TAbstractStorage Strg) {
        super.loadItem(Strg);

        // The items type is read with an empty default, not the current value, so a definition
        // without "ItemsType" leaves newItem unable to create children.
        FItemsType = Strg.loadString("ItemsType", "");
        this.setItemsTypeChangeAble( Strg.loadBoolean("ItemsTypeChangeAble", false) );
        FItemsName = Strg.loadString("ItemsName", FItemsName);
        FItemsNameFirstIndex = Strg.loadInt32("ItemsNameFrstIndx", FItemsNameFirstIndex);
        FItemsHint = Strg.loadString("ItemsHint", FItemsHint);
        FItemsSymb = Strg.loadString("ItemsSymb", FItemsSymb);
        FItemsTypeSpecName = Strg.loadString("ItemsTypeSpec", FItemsTypeSpecName);
        FMinItems = Strg.loadInt32("MinItems", FMinItems);
        // Only the minimum is clamped; a negative MaxItems is kept and means no limit.
        if (FMinItems < 0) FMinItems = 0;
        FMaxItems = Strg.loadInt32("MaxItems", FMaxItems);
        // Keeps the derived copies in step with the limits read above, as the field comments
        // require. Example: min 2, max -1 gives FItemMaxItems 65536; min 2, max 6 gives 6.
        FItemMinItems = FMinItems;
        if (FMinItems <= FMaxItems)
            FItemMaxItems = FMaxItems;
        else
            FItemMaxItems = 65536;
        FMinItemsProtected = Strg.loadBoolean("MinItemsProtected", FMinItemsProtected);
        RangeHintDisabled = Strg.loadCorrectBoolean("RangeHintDisabled", false);
        // Without an explicit key the pending count is the minimum, so the first check() builds
        // FMinItems children.
        if (Strg.isCorrectName("SetNumOfListItemsAfterLoad"))
            FSetNumOfListItemsAfterLoad = Strg.loadCorrectInt32("SetNumOfListItemsAfterLoad", 0);
        else
            FSetNumOfListItemsAfterLoad = FMinItems;
        this.setItemsReorderingEnabled( Strg.loadBoolean(ITEMDEF_ID_ITEMS_REORDERING_ENABLED, this.getItemsReorderingEnabled()) );
    }
    //----------------------------------------------------------------------------------------------

    public void saveItem(TAbstractStorage Strg, int options) {
        super.saveItem(Strg, options);

        // #FItemsType is used to create list items from any class defined in PE
        Strg.saveString("ItemsType", FItemsType);
        Strg.saveBoolean("ItemsTypeChangeAble", this.getItemsTypeChangeAble());
        // #FItemsName is used to name the created items
        Strg.saveString("ItemsName", FItemsName);
        Strg.saveInteger("ItemsNameFrstIndx", FItemsNameFirstIndex);
        // #FItemsHint is the hint of the created items
        Strg.saveString("ItemsHint", FItemsHint);
        // #FItemsSymb is the symbol prefix of the created items
        Strg.saveString("ItemsSymb", FItemsSymb);
        // #FItemsTypeSpecName is the type spec name of the created items
        Strg.saveString("ItemsTypeSpec", FItemsTypeSpecName);
        // Minimal/maximal number of items
        Strg.saveInteger("MinItems", FMinItems);
        Strg.saveInteger("MaxItems", FMaxItems);
        Strg.saveBoolean("MinItemsProtected", FMinItemsProtected);
        if (RangeHintDisabled) Strg.saveBoolean("RangeHintDisabled", true);
        // Number of items to be created after load
        int numOfListItemsAfterLoad;
        // In CDE mode the stored pending count is at least the minimum and is written only if
        // positive; otherwise it is written only when children exist, taken from getText. Example:
        // min 2 with five children stores 5.
        if (this.isCDEmode()) {
            numOfListItemsAfterLoad = Utils_Convert.maxI(FSetNumOfListItemsAfterLoad, FMinItems);
            if (numOfListItemsAfterLoad > 0)
                Strg.saveInteger("SetNumOfListItemsAfterLoad", numOfListItemsAfterLoad);
        } else if (FChilds.getCount() > 0) {
            numOfListItemsAfterLoad = Utils_Convert.maxI(SysUtilsReplacement.strToInt(this.getText()), FMinItems);
            Strg.saveInteger("SetNumOfListItemsAfterLoad", numOfListItemsAfterLoad);
        }
        // Items reordering enabled
        if (this.getItemsReorderingEnabled()) {
            // Written only when true; loadItem treats an absent key as the current value.
            Strg.saveBoolean(ITEMDEF_ID_ITEMS_REORDERING_ENABLED, this.getItemsReorderingEnabled());
        }
    }
    //----------------------------------------------------------------------------------------------


    /*! \brief Beeps if no items can be added.
     */
    public IPEInspectorItem newItem() {
        TInspItem Result = null;

        // A status that forbids adding returns null silently, unlike the empty-type and maximum
        // cases, which beep.
        if (!FList.PE_Sts.Insp_CanAddItems) return null;
        // Example: with max 3 and three children the call beeps and returns null, which ends the
        // add loops in setText, checkMinMaxItems and loadState.
        if ((FItemsType.length() == 0) || ((FMaxItems >= 0) && (FChilds.getCount() >= FMaxItems))) {
            Insp.error_Beep();
            return null;
        }

        // The new child is appended at the end, so its index equals the count before the add.
        try {
            Result = ClassRegistration.createNewInspItemClass(FItemsType, FChilds);
            // Example: name "Item", first index 1 and two existing children give "Item3"; a
            // negative first index gives every child the bare "Item".
            if (this.getItemsNameFirstIndex() < 0) {
                Result.setItemName(FItemsName);
            } else Result.setItemName(FItemsName + String.valueOf(this.getItemsNameFirstIndex() + FChilds.getCount()));
            // The symbol uses the 0-based position, for example prefix "P", nest id "3_" and two
            // children give "P3_2".
            Result.setSymbol( FItemsSymb + FItemsNestId + String.valueOf(FChilds.getCount()) );
            if (FItemsHint.length() != 0) Result.setHint(FItemsHint);
            if (FItemsTypeSpecName.length() != 0) Result.setTypeSpecName(FItemsTypeSpecName);
            // Add-button state and listeners are updated only after the child is in the list, so
            // they see the new count.
            FChilds.add( Result);
            this.setButtonIcons();

            this.notifyItemChangedListeners_childAdded(Result);
            this.notifyItemChangedListeners_itemChanged();
        } catch (Exception e){
            PEDebug.printStackTraceForDebug(e);
            Result = null;
        }
        return Result;
    }
    //----------------------------------------------------------------------------------------------


    /*! \brief Deletes the item at the given index without the #FMinItems protection
     * and without notifying the owner component.
     */
    public boolean _delItem(int index) {
        // Only the upper bound is checked here; delItem and the batch loops pass indices below the
        // count.
        if (index >= FChilds.getCount()) return false;  // Index out of bounds
        TInspItem itemToDelete = FChilds.getItem(index);
        assert (itemToDelete != null);
        // Drawing is suspended while the child is destroyed, and enabled again in finally even if
        // the destruction throws.
        this.getMainList().disableDraw();
        try {
            itemToDelete.prepare_destroy();
            FChilds.remove(itemToDelete);
            itemToDelete.do_destroy();
        } finally {
            this.getMainList().enableDraw();
        }
        // Rename items (modify #FSymbol and #FItemName )
        for (; index < FChilds.getCount(); index++) {
            // Each later child moves down one place, so its old numeric suffix had the digit count
            // of index + 1. Example: the child at old index 10 moves to 9, and "P10" becomes "P9".
            TInspItem selChild = FChilds.getItem(index);
            if (FItemsName.length() != 0) {
                if (this.getItemsNameFirstIndex() < 0) {
                    selChild.setItemName( FItemsName );
                } else {
                    selChild.setItemName( FItemsName + String.valueOf(this.getItemsNameFirstIndex() + index) );
                }
            }
            // Symbols are renumbered even when FItemsName is empty, whereas names are rewritten
            // only when it is set.
            this.renameItmSymbol( selChild, String.valueOf(index + 1).length(), String.valueOf(index) );
        }
        this.setButtonIcons();
        // Skipped during a batch, where the caller sends one whole-list update instead.
        if (!FChildsChangedDisabled) this.changed();
        this.updStatusSign();

        notifyItemChangedListeners_childRemoved();
        notifyItemChangedListeners_itemChanged();

        return true;
    }

    @Override
    public boolean isParentChgDisabledDuringValidationOfInheritedComponent() {
        // Reports true while setText is resizing; otherwise the inherited answer is used.
        if (disableParentChgtDuringValidationOfInheritedComponent > 0) return true;
        else return super.isParentChgDisabledDuringValidationOfInheritedComponent();
    }
    //----------------------------------------------------------------------------------------------


    public boolean moveItem(int FromIndex, int DstIndex) {
        boolean Result = false;
        int I;

        // Out-of-range indices return false without changing anything; a valid move always returns
        // true.
        if (FromIndex < 0 || DstIndex < 0 || FromIndex >= FChilds.getCount() || DstIndex >= FChilds.getCount())
            return Result;
        FChilds.Move(FromIndex, DstIndex);
        // Rename item symbols according to a new location
        I = Utils_Convert.minI(FromIndex, DstIndex);
        // Only the children between the two positions change places, so only that range is
        // renamed.
        while (I <= Utils_Convert.maxI(FromIndex, DstIndex)) {
            // Rename FItemName
            if (FItemsName.length() != 0) {
                if (this.getItemsNameFirstIndex() < 0) {
                    FChilds.getItem(I).setItemName( FItemsName );
                } else {
                    FChilds.getItem(I).setItemName( FItemsName + String.valueOf(this.getItemsNameFirstIndex() + I) );
                }
            }
            // The moved child's old suffix had the digits of FromIndex. When moving to the front,
            // the children in between were at I - 1 before; when moving to the back, they were at
            // I + 1. Example: moving 1 to 10 turns the child now at 9 from "P10" into "P9".
            if (I == DstIndex)         // Rename FSymbol of the moved item
                this.renameItmSymbol( FChilds.getItem(I), String.valueOf(FromIndex).length(), String.valueOf(I) );
            else if (DstIndex < FromIndex) // Rename previous items if moved to the 1st indexes)
                this.renameItmSymbol( FChilds.getItem(I), String.valueOf(I - 1).length(), String.valueOf(I) );
            else                         // Rename next items if moved last indexes
                this.renameItmSymbol( FChilds.getItem(I), String.valueOf(I + 1).length(), String.valueOf(I) );
            I++;
        }
        this.changed();
        notifyItemChangedListeners_itemChanged();
        return true;
    }
    //----------------------------------------------------------------------------------------------


    public boolean delItem(int index) {
        // Only the first FMinItems positions are protected, and only when FMinItemsProtected is
        // set; later indices can be deleted even at the minimum count.
        if (FMinItemsProtected && (index < FMinItems)) return false;  // Cannot delete protected items
        boolean Result = false;

        TCompnt Bean = this.getOwnerComponent();
        // Global script checking is disabled during the deletion
        TPE_Sts peSts = this.getPE_Sts();
        // The earlier value is saved and restored in finally, so nested deletions put back the
        // outer setting and not simply false.
        boolean wasGlobalScriptCheckingDisabled = peSts == null ? false : peSts.GlobalScriptCheckingDisabled;
        if (peSts != null) peSts.GlobalScriptCheckingDisabled = true;

        try {
            Result = _delItem(index); // calls changed() in TInspItem
        } finally {
            if (peSts != null) peSts.GlobalScriptCheckingDisabled = wasGlobalScriptCheckingDisabled;
        }
        // The owner component is told after the global script checking is restored, even when
        // nothing was deleted.
        if (Bean != null) Bean.inspListChanged();
        return Result;
    }
    //----------------------------------------------------------------------------------------------

    public int getItemsCount() {
        if (FChilds == null) return 0;
        return FChilds.getCount();
    }

    public String getTextValue() {
        return UtilsText.intToString( this.getItemsCount() );
    }

    public void makeDefines(TMP_Bindings mpBinding) {
        super.makeDefines(mpBinding);

        // Adds two macro defines: the count, and the last index; an empty list gives MaxItem = -1.
        mpBinding.addDefine(FSymbol + "NumItems", UtilsText.intToString(FChilds.getCount()));
        mpBinding.addDefine(FSymbol + "MaxItem", UtilsText.intToString(FChilds.getCount() - 1)); // For indexing from 0
    }

    public void checkTest() {
        int Ind = 0;
        TAbstractStorage Strg = null;

        // Generate test values from #FMinItems to #FMaxItems when the user defined none
        if (this.getAutoTestData().userTestValues.count() == 0) {
            // Test values are built from the range only when the user entered none; they are
            // cleared even if no range is defined.
            this.getAutoTestData().testValues.clear();
            // Example: min 1, max 3 gives "1", "2", "3"; an unlimited list (max below min) gets no
            // generated values.
            if (this.getMinItems() <= this.getMaxItems()) {
                Ind = this.getMinItems();
                do {
                    this.getAutoTestData().testValues.add( UtilsText.intToString(Ind) );
                    Ind++;
                } while (Ind <= this.getMaxItems());
            }
        }
        // Store test settings of the first item
        FItemTestSetting.clear();
        // The first child's test settings are saved through a temporary write storage into
        // FItemTestSetting, which the test snapshot methods then persist.
        if (FChilds.getCount() > 0) {
            Strg = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
            Strg.saveSection("ItemTestSetting", false);
            FChilds.getItem(0).saveTest(Strg);
            Strg.saveSectionEnd("", "ItemTestSetting", false);
            FItemTestSetting.assign(Strg.getData());
            Strg.Destroy();
        }
        super.checkTest();
    }

    public void loadTestSnapShot(TAbstractStorage Strg) {
        super.loadTestSnapShot(Strg);
        Strg.loadText("ItemTestSetting", FItemTestSetting);
    }

    public void saveTestSnapShot(TAbstractStorage Strg) {
        super.saveTestSnapShot(Strg);
        Strg.saveText("ItemTestSetting", FItemTestSetting);
    }

    public void clearTest(Insp.TTestClearMode Mode) {
        super.clearTest(Mode);
        // For the two reset modes, when any of those bits is set in the item's test-mode mask, the
        // list is set back to one child.
        if (((Mode == Insp.TTestClearMode.tcmRESET) || (Mode == Insp.TTestClearMode.tcmRESET_AUTOCON))
                && ((this.getItemTestModeMask() & 0xe) != 0))
            this.setText("#1");
    }

    /**
     * Returns the number of items represented by #TestValue; a leading '#' is skipped
     * (e.g. "#3" gives 3).
     */
    public int guessNumOfTestCombinations_getNumItems(String TestValue) {
        // Recursion strips any number of leading '#' characters, so "##2" also gives 2.
        if (TestValue.length() != 0 && TestValue.charAt(0) == '#') return guessNumOfTestCombinations_getNumItems(SYSTEM.Copy(TestValue, 2, TestValue.length() - 1));
        else return SysUtilsReplacement.strToInt(TestValue);
    }
    // Maximal number of items among test values
    public int guessNumOfTestCombinations_getMaxNumItems() {
        int Ind = 0, Result = 0;

        // Scans the test values from the last to the first and keeps the largest count; with no
        // test values the current child count is used.
        if (this.getAutoTestData().testValues.count() > 0) {
            Result = 0;
            Ind = this.getAutoTestData().testValues.count();
            do {
                --Ind;
                Result = Utils_Convert.maxI(Result, guessNumOfTestCombinations_getNumItems(this.getAutoTestData().testValues.get(Ind)));
            } while (Ind != 0);
        } else Result = FChilds.getCount();
        return Result;
    }
    // Number of combinations enhanced by combination with another list
    public void guessNumOfTestCombinations_addCombinations(int PocetPolozekSeznamu, TGuessAutoTestNumbers ListGuessAutoTestNumbers, TGuessAutoTestNumbers GuessAutoTestNumbers) {
        long PowMinAdd = 0, PowMinMul = 1, PowMax = 1;

        // Raises one item's numbers to the power of the item count: MinAdd is added n times, and
        // MinMul and Max are multiplied n times. Example: n 3, MinAdd 2, Max 4 give 6 and 64. With
        // n 0 the totals are unchanged.
        while (PocetPolozekSeznamu > 0) {
            PowMinAdd += ListGuessAutoTestNumbers.MinAdd;
            PowMinMul *= ListGuessAutoTestNumbers.MinMul;
            PowMax *= ListGuessAutoTestNumbers.Max;
            PocetPolozekSeznamu--;
        }
        // The results are folded into the caller's totals: Max and MinMul are multiplied, MinAdd
        // is added.
        GuessAutoTestNumbers.Max *= PowMax;
        GuessAutoTestNumbers.MinAdd += PowMinAdd;
        GuessAutoTestNumbers.MinMul *= PowMinMul;
    }

    // Guess the number of needed test combinations
    public boolean guessNumOfTestCombinations(TGuessAutoTestNumbers GuessAutoTestNumbers) {
        boolean Result = false;
        int Ind = 0, PowNum = 0, ItmTM_Mask = 0;
        IPEAutoTestItemData.TItemTestMode ItmTM;

        // Starts from the neutral per-item numbers (0, 1, 1); these are replaced by the first
        // child's estimate when a child exists.
        Result = true;
        TGuessAutoTestNumbers ListGuessAutoTestNumbers = new TGuessAutoTestNumbers();
        ListGuessAutoTestNumbers.MinAdd = 0;
        ListGuessAutoTestNumbers.MinMul = 1;
        ListGuessAutoTestNumbers.Max = 1;
        // Only the first child is measured and stands for every child, since all share one type;
        // an empty list assumes the mode itmNONE and a mask of 1.
        if (FChilds.getCount() > 0) {
            Result = FChilds.getItem(0).guessNumOfTestCombinations(ListGuessAutoTestNumbers);
            ItmTM = FChilds.getItem(0).getItemTestMode();
            ItmTM_Mask = FChilds.getItem(0).getItemTestModeMask();
        } else {
            ItmTM = IPEAutoTestItemData.TItemTestMode.itmNONE;
            ItmTM_Mask = 1;
        }
        switch (this.getItemTestMode()) {
            // In these modes the current child count is used as it is, with no extra factor for
            // the list length.
            case itmNONE: case itmAUTO: case itmAUTO_TESTED_ALL: case itmSAME_AS_PREVIOUS:
                PowNum = FChilds.getCount();
                this.guessNumOfTestCombinations_addCombinations(PowNum, ListGuessAutoTestNumbers, GuessAutoTestNumbers);
                break;
            case itmTEST_ALL: case itmTEST_ALL_AND_KEEP: case itmTESTED_ALL:
                PowNum = this.guessNumOfTestCombinations_getMaxNumItems();
                // If a child adds no variation (Max 1), the number of list lengths is multiplied
                // in directly: the number of test values, or the largest count when there are
                // none.
                if (ListGuessAutoTestNumbers.Max <= 1) { // At least max value must be used; cannot be multiplied by 1
                    if (this.getAutoTestData().testValues.count() > 0) GuessAutoTestNumbers.Max *= this.getAutoTestData().testValues.count();
                    else GuessAutoTestNumbers.Max *= PowNum;
                }
                GuessAutoTestNumbers.MinAdd += PowNum;
                this.guessNumOfTestCombinations_addCombinations(PowNum, ListGuessAutoTestNumbers, GuessAutoTestNumbers);
                break;
            case itmCOMBINE_ALL:
                // With no test values, combine-all adds nothing.
                if (this.getAutoTestData().testValues.count() >= 1) {
                    // Lengths are combined one by one: each test value's count is raised
                    // separately and added to the totals.
                    if ((FChilds.getCount() == 0) || (FChilds.getItem(0) instanceof TGrupPrev) ||
                            (ItmTM == IPEAutoTestItemData.TItemTestMode.itmCOMBINE_ALL)) { // Combinations of number of items
                        // When the first list item is a group (has child items) or when it is internally combined
                        // then combine with each list item
                        Ind = this.getAutoTestData().testValues.count();
                        while (Ind > 0) {
                            --Ind;
                            PowNum = this.guessNumOfTestCombinations_getNumItems(this.getAutoTestData().testValues.get(Ind));
                            this.guessNumOfTestCombinations_addCombinations(PowNum, ListGuessAutoTestNumbers, GuessAutoTestNumbers);
                        }
                        break;
                    } else { // Multiply combinations with each list item
                        // Otherwise the largest count is raised only when the first child's mask
                        // has one of those bits set, and then the inherited estimate is added; a
                        // false result from either estimate makes the whole result false.
                        if ((ItmTM_Mask & 0x46) != 0) {
                            PowNum = this.guessNumOfTestCombinations_getMaxNumItems();
                            this.guessNumOfTestCombinations_addCombinations(PowNum, ListGuessAutoTestNumbers, GuessAutoTestNumbers);
                        }
                        if (!super.guessNumOfTestCombinations(GuessAutoTestNumbers)) Result = false;
                        break;
                    }
                }
                break;
            default:
                break;
        }
        ListGuessAutoTestNumbers.Destroy();
        return Result;
    }



    // Replaces the last #LenOfPrevSuffix characters of the item symbol by #suffix,
    // recursively for nested items.
    public void renameItmSymbol(TInspItem Itm, int LenOfPrevSuffix, String suffix) {
        String NewSuffix = "";
        int Ind = 0, NestLenSuffix = 0, LOPS = 0;
        TGrupPrev Grp = null;

        // SYSTEM.Copy keeps the first length - LenOfPrevSuffix characters; example "P12" with
        // length 2 and suffix "11" gives "P11".
        Itm.setSymbol( SYSTEM.Copy(Itm.getSymbol(), 1, Itm.FSymbol.length() - LenOfPrevSuffix) + suffix );
        // Group children are renamed from the last to the first, so that their symbols follow the
        // new suffix.
        if (Itm instanceof TGrupPrev) {
            Grp = (TGrupPrev) Itm;
            if (Grp instanceof TListItem) {
                // A nested list also rewrites its nest id: the old suffix plus its "_" is cut and
                // replaced by the new suffix plus "_". Example: "10_" with LenOfPrevSuffix 2 and
                // suffix "9" gives "9_".
                NestLenSuffix = ((TListItem) Itm).FItemsNestId.length();
                LOPS = LenOfPrevSuffix;
                if (LOPS > 0) ++LOPS;     // symbol divider
                ((TListItem) Itm).FItemsNestId = SYSTEM.Copy(((TListItem) Itm).FItemsNestId, 1, NestLenSuffix - LOPS) + suffix + "_";
                // The nested list's children are renamed against its new nest id, each cutting the
                // old nest id length plus the digits of its own index; example "P10_4" becomes
                // "P9_4".
                suffix = ((TListItem) Itm).FItemsNestId;
                LenOfPrevSuffix = NestLenSuffix;
                Ind = Grp.FChilds.getCount();
                while (Ind > 0) {
                    --Ind;
                    NewSuffix = suffix + String.valueOf(Ind);
                    renameItmSymbol( Grp.FChilds.getItem(Ind), LenOfPrevSuffix + String.valueOf(Ind).length(), NewSuffix );
                }
            } else { // lower-level items are visited
                // Other groups pass the same replacement down to each descendant without changing
                // it.
                Ind = Grp.FChilds.getCount();
                while (Ind > 0) {
                    --Ind;
                    renameItmSymbol( Grp.FChilds.getItem(Ind), LenOfPrevSuffix, suffix );
                }
            }
        }
    }
    //----------------------------------------------------------------------------------------------

    public void setItemsNameFirstIndex(int index) {
        // Negative or unchanged values are ignored, so names are rewritten only for a real change;
        // unlike _delItem, this happens even when FItemsName is empty.
        if ((index >= 0) && (FItemsNameFirstIndex != index)) {
            FItemsNameFirstIndex = index;
            // Example: name "Item" and a new first index 1 give "Item1", "Item2" and so on.
            for (int Ind = 0; Ind < FChilds.getCount(); Ind++) {
                if (FItemsNameFirstIndex < 0) {
                    FChilds.getItem(Ind).setItemName(FItemsName);
                } else
                    FChilds.getItem(Ind).setItemName(FItemsName + String.valueOf(index + Ind));
            }
        }
    }
    //----------------------------------------------------------------------------------------------

    public int getItemsNameFirstIndex() {
        return FItemsNameFirstIndex;
    }

    protected String setRequiredValue(String value) {
        // Text that is not a number becomes -1, which is below any minimum (never negative), so it
        // gets the below-minimum message.
        int reqVal = SysUtilsReplacement.strToIntDef( value.trim(), -1);

        // The error texts start with "%set ReqValue" and name the symbol; the list itself is not
        // changed.
        if (reqVal < this.getMinItems()) {
            return "%set ReqValue " + this.getItemNameSymbol() + " is below MinValue " + String.valueOf(this.getMinItems());
        } else if ((this.getMaxItems() >= this.getMinItems()) && (reqVal > this.getMaxItems())) {
            return "%set ReqValue " + this.getItemNameSymbol() + " exceeds MaxValue  " + String.valueOf(this.getMaxItems());
        } else {
            // A count equal to the current one returns "" without recording a requirement.
            if (reqVal != this.getItemsCount()) {
                assert (requiredValueInfo != null);
                // The current value is recorded as the original requirement before the inherited
                // method stores the new one.
                this.fixCurrentValueAsOriginalRequirement();
                return super.setRequiredValue(value);
            } else return "";
        }
    }
    //----------------------------------------------------------------------------------------------



    /**
     * Returns the file of the list items; null by default.
     */
    @Nullable
    public String getItemsFile() { return null; }


    //---------------------------------------------------------------------------

    @NonNull
    private Set<IPEInspectorListItemEventListener> changeListeners = new HashSet<IPEInspectorListItemEventListener>();

    @Override
    public void prepare_destroy() {
        super.prepare_destroy();
        // After destruction starts no listener is notified; addItemChangedListener also refuses
        // new ones while the item is being destroyed.
        changeListeners.clear();
    }

    /**
     * Listeners are kept in a HashSet, so adding the same listener twice registers it once, and
     * the notification order is not defined.
     */
    public void addItemChangedListener(IPEInspectorListItemEventListener listener) {
        assert(listener != null);
        if (this.getDestroying()) return;

        changeListeners.add(listener);
    }

    public void removeItemChangedListener(IPEInspectorListItemEventListener listener) {
        changeListeners.remove(listener);
    }

    ///
    /// This method can be overriden in child class
    /// to fire different semantic of change.
    ///
    protected void notifyItemChangedListeners_itemChanged() {
        // Sent after every add, delete and move; newItem and _delItem also send their childAdded
        // or childRemoved event just before this one.
        for (IPEInspectorListItemEventListener listener : changeListeners) {
            listener.itemChanged(this);
        }
    }

    ///
    /// This method can be overriden in child class
    /// to fire different semantic of change.
    ///
    protected void notifyItemChangedListeners_childAdded(TInspItem newChildItem) {
        for (IPEInspectorListItemEventListener listener : changeListeners) {
            listener.childAdded(this, newChildItem);
        }
    }

    ///
    /// This method can be overriden in child class
    /// to fire different semantic of change.
    ///
    protected void notifyItemChangedListeners_childRemoved() {
        for (IPEInspectorListItemEventListener listener : changeListeners) {
            listener.childRemoved(this);
        }
    }

    @Override
    public void collectItemConfigurationProblems(Collection<TItemConfigurationProblem> problems) {
        super.collectItemConfigurationProblems(problems);

        // Only an explicitly set, non-table style on a visible list is reported as critical; a
        // style left unset passes.
        if (!isGrupItemNotVisible() && uiGroupStyle != null && !uiGroupStyle.isTableStyle()) {
            problems.add( new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL,
                    "UI_GroupStyle",
                    "Table style must be used for this kind of property"));
        }
    }

    @Override
    public @NonNull Object getPExAPI(@NonNull PEtypes.TExecutingScriptType scriptType) {
        // A new script API wrapper is created on every call, bound to the given script type and to
        // this list.
        return new PExInspectorListItemAPI(scriptType, this);
    }
}
/*! @} End of GROUP_PE_CORE__INSPECTOR__ITEMS */
