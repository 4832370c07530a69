package com.lorridor.core.components;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.RegularExpressionItemsFilter;
import com.lorridor.core.inspector.TGrupPrev;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.inspector.items.TBoolGrupItem;
import com.lorridor.core.inspector.items.TBoolItem;
import com.lorridor.core.inspector.items.TCpuFreqItem;
import com.lorridor.core.inspector.items.TEvntItem;
import com.lorridor.core.inspector.items.TEvntList;
import com.lorridor.core.inspector.items.TEvntName;
import com.lorridor.core.inspector.items.TIncludeItem;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TListItem;
import com.lorridor.core.inspector.items.TMthdList;
import com.lorridor.core.inspector.items.TPortItem;
import com.lorridor.core.inspector.items.TPropList;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.inspector.items.TPrscItem;
import com.lorridor.core.inspector.items.TStrgItem;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.HashPExMap;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

public class TCompnt extends TCompPred implements IPackageFilter {

    // Temporary structure for faster search of symbols in options
    protected boolean fItemsHashTableInited;
    protected HashPExMap<TInspItem> fItemsHashTable;
    protected List<TListItem> fListItemsNotInHashTable;
    protected Map<String, WeakReference<TInspItem>> listItemsSymbolMap;

    protected Set<TInspItem> itemsWithRequiredValue;

    public TObjectList InhrItmsList; // TInhrItems

    /**
     * Component name used only for unsupported bean components.
     * For other beans, the name is stored in the DeviceName property.
     *
     * See also getCompName() and setCompName() methods.
     */
    @NonNull
    private String unsupportedBeanCompName = "";
    public boolean Destroing;
    public TPropList PropList;
    public TMthdList MthdList;
    public TEvntList EvntList;

    @Deprecated
    @Override
    public String getEventLongHintHtml(int Ind) {
        String Result = "";
        boolean Html = false;
        TEvntItem Item = getEvntItem(Ind);
        if (Item == null) {
            return "";
        }
        // getHintForUI sets this holder to tell whether the hint is HTML. The "<HTML>" prefix is
        // added only in that case.
        SYSTEM_PBOOLEAN _ref9_Html = new SYSTEM_PBOOLEAN(true);
        Result = "Event " + Item.getSymbol() + ": " + Item.getHintForUI(_ref9_Html, 0);
        Html = _ref9_Html.val;
        if (Html) {
            Result = "<HTML>" + Result;
        }
        return Result;
    }

    @Override
    public String getEventModule() {
        if (EvntList != null) {
            TStrgItem Item = (TStrgItem) EvntList.findBySymbol("EventModule");
            if (Item == null) {
                // Falls back to the symbol with the method/event prefix when the plain symbol is
                // missing.
                Item = (TStrgItem) EvntList.findBySymbol(peSts.MP_MethodEventSymbolPrefix + "EventModule");
            }
            if (Item == null) {
                return "";
            }
            return Item.getText();
        }
        return "";
    }

    @Override
    public void setEventModule(String NewName) {
        if (EvntList != null) {
            TStrgItem Item = (TStrgItem) EvntList.findBySymbol("EventModule");
            if (Item != null) {
                Item.setText(NewName);
            }
        }
    }

    public boolean anyEventSelected(boolean ForEventModule) {
        // Components in MCU-init mode never report selected events. The CPU component always
        // reports true.
        if (peSts.McuInit) {
            return false;
        }
        if (ForEventModule && peSts.EventModulesUpdate == Types.TOverWriteUserModules.oweDONT_GENERATE) {
            return false;
        }

        if (this instanceof TCpu) {
            return true;
        }

        List<TEvntItem> eventItems = getAllEventItems(true);

        for (TEvntItem eventItem : eventItems) {
            if (ForEventModule && eventItem.isInEventModule()) {
                return true;
            } else if (!ForEventModule && eventItem.getSelected().isGeqThan(PEtypes.TSelection.selALWAYS)) {
                return true;
            }
        }
        return false;
    }

    public List<TEvntName> getISRsItems() {
        List<TEvntName> itmsList = new ArrayList<TEvntName>();

        PropList.getAllItems(itmsList, Insp.interruptHandlerEnabledItemsFilter);

        //нужно из itmsList удалить все events, которые не настроены или не generated

        for (Iterator<TEvntName> iterator = itmsList.iterator(); iterator.hasNext();) {
            TEvntName item = iterator.next();
            // Keep only handlers that have a name, need no further value, and have their service
            // routine generated.
            if (item.getTextValue().isEmpty() || item.isValueRequired() || !item.isServiceRoutineGenerated()) {
                iterator.remove();
            }
        }
        return itmsList;
    }

    @Override
    public TStringList getEventCodePtr(String Event, PEtypes.TEventCodeType EventCodeType) {
        if (EvntList == null) {
            return null;
        }
        TInspItem item = EvntList.findBySymbol(Event);
        if (item != null && (item instanceof TEvntItem)) {
            return ((TEvntItem) item).getEventCodeStrList(EventCodeType);
        }
        return null;
    }

    @Override
    public void getEventCode(String Event, PEtypes.TEventCodeType EventCodeType, TStringList Code) {
        // Code is always cleared when the event cannot be found, so the caller never keeps old
        // text.
        if (EvntList != null) {
            TEvntItem Item = (TEvntItem) EvntList.findBySymbol(Event);
            if (Item == null) {
                Code.clear();
            } else {
                Item.getEventCodeInStrList(EventCodeType, Code);
            }
        } else {
            Code.clear();
        }
    }

    @Override
    public void clearEventCode() {
        List<TEvntItem> list = getAllEventItems(false);
        for (TEvntItem itm : list) {
            itm.clearEventCode();
        }
        // After its own events, the code of enabled inherited components is cleared recursively.
        int Ind = InhrItmsList.count();
        while (--Ind >= 0) {
            TInhrItem Itm = (TInhrItem) InhrItmsList.get(Ind);
            TCompnt inhrCompnt = Itm.getBean();
            if (Itm.isEnabled() && inhrCompnt != null) {
                inhrCompnt.clearEventCode();
            }
        }
    }

    private void addItemToItemsHashTable(String symbol, TInspItem item) {
        assert item != null;
        // On a duplicate symbol the first item keeps the key. Later items are reported as a
        // permanent error and are not reachable through the table.
        if (fItemsHashTable.findObject(symbol) != null) {
            addPermanentError("Duplicated item symbol: \"" + symbol + "\"");

            if (PEDebug.isCDEdebug()) {
                Utils_Console.logConsole_CDE("Duplicated item symbol: \"" + symbol + "\"" + " in the component " + getCompType());
            }
        } else {
            fItemsHashTable.addObject(symbol, item);
        }
    }

    /**
     * Synchronized so concurrent lookups cannot build the table twice or see it half-filled.
     */
    private synchronized void ensureItemsHashTableCreatedIfNeeded() {
        if (fItemsHashTableInited) {
            return;
        }
        // The flag is set before the size check. A component with 24 or fewer items therefore
        // never gets a hash table, and findBySymbol uses the direct list search until
        // invalidateSymbolHashTable clears the flag.
        fItemsHashTableInited = true;

        TObjectList Itms = TObjectList.create();

        PropList.getAllItems(Itms, true);
        // the hash table pays off only for components with many items
        if (Itms.count() <= 24) {
            return;
        }
        this.fItemsHashTable = new HashPExMap<TInspItem>(false);
        this.fListItemsNotInHashTable = new ArrayList<TListItem>();
        this.listItemsSymbolMap = null;

        // Pass 0 works on the property items already collected above; passes 1 and 2 append method
        // and event items. Itms is emptied after each pass.
        for (int Lists = 0; Lists <= 2; Lists++) {
            switch (Lists) {
                case 0:
                    break;
                case 1:
                    if (MthdList != null) {
                        MthdList.getAllItems(Itms, true);
                    }
                    break;
                case 2:
                    if (EvntList != null) {
                        EvntList.getAllItems(Itms, true);
                    }
                    break;
            }

            // Items are taken from the front, so removing a list item's children from Itms keeps
            // them from ever being hashed.
            while (Itms.count() > 0) {
                TInspItem Itm = (TInspItem) Itms.get(0);
                Itms.delete(0);
                addItemToItemsHashTable(Itm.getSymbol(), Itm);
                // children of list items are not put into the hash table, the list items are searched instead
                if (Itm instanceof TListItem && !(Itm instanceof TIncludeItem)) {
                    List<TInspItem> list = new ArrayList<TInspItem>();
                    ((TGrupPrev) Itm).FChilds.getAllItems(list, Insp.allItemsFilter);

                    for (TInspItem itm : list) {
                        Itms.remove(itm);
                    }

                    // Symbols under a list item are found later by findBySymbol, through the index
                    // guess or a scan of these list items.
                    this.fListItemsNotInHashTable.add((TListItem) Itm);
                } else if (Itm instanceof TEvntItem) {
                    // Note: the Name and Priority children of an event are added
                    // under the event's symbol followed by their own symbol
                    List<TInspItem> evItems = new ArrayList<TInspItem>();
                    ((TGrupPrev) Itm).FChilds.getAllItems(evItems, Insp.allItemsFilter);

                    for (TInspItem curEvItm : evItems) {
                        String curEvSymbol = curEvItm.getSymbol();

                        if ("Name".equals(curEvSymbol)) {
                            // An event's Name and Priority children are hashed under the event
                            // symbol plus their own symbol. For example, an event "X" gives
                            // "XName" and "XPriority".
                            addItemToItemsHashTable(Itm.getSymbol() + "Name", curEvItm);
                            Itms.delete(Itms.indexOf(curEvItm));
                        } else if ("Priority".equals(curEvSymbol)) {
                            addItemToItemsHashTable(Itm.getSymbol() + "Priority", curEvItm);
                            Itms.delete(Itms.indexOf(curEvItm));
                        }
                    }
                }
            }
            Itms.clear();
        }
    }

    @Override
    public TInspItem findBySymbol(String symbol, boolean caseSensitiveOnly) {
        // No lookup while the component is being destroyed or has no settings object.
        if (Destroing || peSts == null) {
            return null;
        }

        TInspItem resultItm = null;

        // The table is not built while the component is still being created, because its item
        // lists are still changing.
        if (!isComponentBeingCreated()) {
            ensureItemsHashTableCreatedIfNeeded();
        }
        if (fItemsHashTable != null) {
            resultItm = fItemsHashTable.findObject(symbol);
            if (resultItm != null) {
                return resultItm;
            }

            //then look in the helper symbol map

            if (listItemsSymbolMap != null) {
                WeakReference<TInspItem> refItem = listItemsSymbolMap.get(symbol);
                if (refItem != null) {
                    resultItm = refItem.get();
                    if (resultItm != null) {
                        // A cached entry is used only if the item is not being destroyed and still
                        // has the same id symbol. Otherwise the stale entry is dropped and the
                        // search falls through to the list scan.
                        if (!resultItm.getDestroying() && symbol.equals(resultItm.getIdSymbol())) {
                            return resultItm;
                        } else {
                            // the item has been deleted
                            listItemsSymbolMap.remove(symbol);
                        }
                    } else {
                        // the weak reference has been garbage collected
                        listItemsSymbolMap.remove(symbol);
                    }
                }
            }

            // no match, look in certain items (like TListItems)

            // take the trailing digits as the list index and try to find the item;
            // If not found, strip the first digit and try again, etc. until the result
            // is found or there are no digits

            StringBuilder numSuffix = new StringBuilder();
            // Collect the trailing digits of the symbol as a guessed list index. When an
            // underscore is preceded by a digit, the digits gathered so far are discarded and
            // scanning continues to the left. For example, "A12" gives "12", and "A1_23" gives
            // "1". A non-digit, or an underscore not preceded by a digit, ends the scan.
            for (int digitInd = symbol.length(); --digitInd >= 0;) {
                char numChar = symbol.charAt(digitInd);
                if (numChar < '0' || numChar > '9') {
                    if (numChar != '_' || digitInd <= 0) {
                        break;
                    }
                    numChar = symbol.charAt(digitInd - 1);
                    if (numChar < '0' || numChar > '9') {
                        break;
                    }
                    numSuffix.setLength(0);
                } else {
                    numSuffix.insert(0, numChar);
                }
            }
            // Try the index from the full suffix first, then drop its leading digit each round.
            // For "A123" this tries index 123, then 23, then 3. The last round uses an empty
            // suffix, which means index -1, a full search of every list item. The loop always ends
            // after that round.
            while (true) {
                int listIndex;
                // Suffixes longer than 6 digits are not parsed and fall back to a full search.
                // This also keeps Integer.valueOf well inside the int range.
                if (numSuffix.length() == 0 || numSuffix.length() > 6) {
                    listIndex = -1;
                } else {
                    listIndex = Integer.valueOf(numSuffix.toString());
                }
                List<TListItem> curListItemsNotInHashTable = this.fListItemsNotInHashTable;
                if (curListItemsNotInHashTable != null) {
                    for (TListItem listItm : curListItemsNotInHashTable) {
                        // With no usable index, each list item is searched as a whole. A hit here
                        // means the index guess did not work, so it is logged as a slow path.
                        if (listIndex < 0) {
                            resultItm = listItm.findBySymbol(symbol);
                            if (resultItm != null) {
                                Utils_Console.logConsole_Internal("Performance optimization failure: TListItem index not found, but property exists in the ItemsNotInHashTable, symbol=" + symbol);
                                break;
                            }
                        } else {
                            if (!listItm.getDestroying()) {

                                //find the subitem and the dependent property item
                                resultItm = listItm.FChilds.getItem(listIndex);
                                if (resultItm != null) {
                                    resultItm = resultItm.findBySymbol(symbol);
                                    if (resultItm != null) {
                                        // Only cache the hit when there are more than 7 list
                                        // items, where rescanning them costs enough to be worth a
                                        // map entry. Weak references stop the cache from keeping
                                        // deleted items alive.
                                        if (curListItemsNotInHashTable.size() > 7) {
                                            //add it into the helper map
                                            if (listItemsSymbolMap == null) {
                                                listItemsSymbolMap = new HashMap<String, WeakReference<TInspItem>>();
                                            }
                                            listItemsSymbolMap.put(symbol, new WeakReference<TInspItem>(resultItm));
                                        }
                                        break;
                                    }
                                }
                            } else {
                                assert false;
                            }
                        }
                    }
                }

                if (resultItm != null || numSuffix.length() == 0) {
                    break;
                }
                // Drop the first digit and try again
                numSuffix.delete(0, 1);
            }

            // Case-insensitive fallback. An empty converted name means there is no
            // case-insensitive match. A hit is logged only in CDE debug mode.
            if (resultItm == null && !caseSensitiveOnly) {
                String caseSensSymbol = fItemsHashTable.convertToCaseSensitiveName(symbol);

                if (caseSensSymbol.length() != 0) {
                    resultItm = fItemsHashTable.findObject(caseSensSymbol);

                    if (PEDebug.isCDEdebug()) {
                        addError(PEtypes.TErrorType.errINTERNAL_LOG, "Item symbol is not correct (case-sensitive): " + symbol);
                    }
                }
            }

            return resultItm;
        } else {
            // Without a hash table, the symbol "NULL" never resolves to an item. Other symbols are
            // searched in properties, then methods, then events, and the first match wins.
            if ("NULL".contentEquals(symbol)) {
                resultItm = null;
            } else {
                if (PropList == null) {
                    resultItm = null;
                } else {
                    resultItm = PropList.findBySymbol(symbol);
                }
                if (resultItm == null) {
                    if (MthdList != null) {
                        resultItm = MthdList.findBySymbol(symbol);
                    }
                    if (resultItm == null && EvntList != null) {
                        resultItm = EvntList.findBySymbol(symbol);
                    }
                }
            }
            return resultItm;
        }
    }

    @Override
    public boolean containsSymbolHashMap() {
        // A component being created also reports true, even though its table does not exist yet.
        if (fItemsHashTable != null) {
            return true;
        }

        if (isComponentBeingCreated()) {
            return true;
        }
        return false;
    }

    @Deprecated
    @Nullable
    public TInspItem findPropertyByRegExprSymbol(String RegExprSymbol) {
        Pattern regExpr = Pattern.compile(RegExprSymbol, Pattern.CASE_INSENSITIVE);
        return findPropertyByRegExprSymbol(regExpr);
    }

    @Nullable
    public TInspItem findPropertyByRegExprSymbol(Pattern regExpr) {
        if (PropList == null) {
            return null;
        }

        Collection<TInspItem> matchingItems = new ArrayList<TInspItem>();
        PropList.getAllItems(matchingItems, new RegularExpressionItemsFilter(regExpr));

        if (matchingItems.size() == 1) {
            return CollectionsUtils.first(matchingItems);
        }

        return null;
    }

    /**
     * The table is built again on the next findBySymbol. Call this after items are added, removed
     * or renamed, otherwise lookups can return stale items.
     */
    public void invalidateSymbolHashTable() {
        if (this.fItemsHashTableInited) {
            this.fItemsHashTableInited = false;
            SysUtils.DestroyNotNil(this.fItemsHashTable);
            this.fItemsHashTable = null;
            this.fListItemsNotInHashTable = null;
            this.listItemsSymbolMap = null;
        }
    }

    /**
     * Ports are excluded. For another periphery item, every enabled timing item is scanned for a
     * reference to it, so the cost grows with the number of timing items.
     */
    private boolean itemAffectsTimingRequirements(@NonNull TInspItem item) {
        if (item instanceof TTmngItem) {
            return item.isEnabled();
        } else if (item instanceof TPrphItem && !(item instanceof TPortItem)) {
            //we have a property item for the periphery
            TPrphItem prphItem = (TPrphItem) item;

            Collection<TTmngItem> timingItems = this.getAllItems(Insp.enabledTimingItemsFilter);
            //look for a timing item that refers to the periphery prphItem
            for (TTmngItem timingItm : timingItems) {
                if (timingItm.getPeriphery() == prphItem) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public void removeAllRequiredItemValues(int mode, long reqByCompNumb) {
        StringBuffer result = new StringBuffer();

        // Script checking stays off while requirements are removed in bulk. The finally block
        // restores the caller's setting even if a removal throws.
        final boolean wasGlbScriptCheckingDisabled = peSts.GlobalScriptCheckingDisabled;
        peSts.GlobalScriptCheckingDisabled = true;
        try {
            Iterator<TInspItem> itemsIterator = this.itemsWithRequiredValue.iterator();

            while (itemsIterator.hasNext()) {
                TInspItem item = itemsIterator.next();

                if (item == null || item.getPE_Sts() == null) {
                    //be safe
                    itemsIterator.remove();
                    continue;
                }

                // Mode 0 keeps requirements on CPU frequency, timing, prescaler and list items.
                // Mode 2 passes true as the second argument to removeRequiredValue.
                if (mode == 0) {
                    if (item instanceof TCpuFreqItem || item instanceof TTmngItem || item instanceof TPrscItem || item instanceof TListItem) {
                        continue;
                    }
                }

                String origValue = item.getText();
                Insp.TReqValResult tmpReqValRes;

                tmpReqValRes = item.removeRequiredValue(reqByCompNumb, (mode == 2), result);

                // An item leaves the set only once its last requirement is gone. Timing is marked
                // dirty only if the removal actually changed the item's value.
                if (tmpReqValRes == Insp.TReqValResult.rvrLAST_DELETED) {
                    itemsIterator.remove();

                    //if this property item affects some timing requirements
                    //then they have to be recalculated after removing the requirement

                    if (item instanceof TPrphItem && !origValue.equals(item.getText())) {
                        if (itemAffectsTimingRequirements(item)) {
                            setDirtyTimingFlag(true);
                        }
                    }
                }
            }
        } finally {
            peSts.GlobalScriptCheckingDisabled = wasGlbScriptCheckingDisabled;
        }

        // Any message collected from the removals counts as an unexpected state.
        DelphiSystem.Assert(result.length() == 0,
                "This error message is unexpected, and so it is not handled correctly: " + result.toString());
    }

    public String setRequiredItemValue(TInspItem item, String value, String reasonInfo, int reqByCompNumb,
            @Nullable TInspItem reqByItem, boolean reqToLinkedComp) {

        StringBuffer Result = new StringBuffer();
        // The marker "$=NONE=$" is a request to remove the requirement, not a value to set.
        boolean removeRequirement = "$=NONE=$".equals(value);

        // On a disabled component, any requirement turns into a removal. The recursive call passes
        // the marker, so it goes to the removal branch and does not recurse again.
        if (!getCompEnabled() && !removeRequirement) {
            //remove old requirements
            Result.setLength(0);
            Result.append(setRequiredItemValue(item, "$=NONE=$", "", reqByCompNumb, reqByItem, reqToLinkedComp));
        } else if (item != null) {
            if (!getCompEnabled() && !removeRequirement) {
                DelphiSystem.Assert(false,
                        "TCompnt.setRequiredItemValue: getCompEnabled or (Value = ITM_VALUE_NOT_REQUIRED)");
            }
            Insp.TReqValResult tmpReqValRes;

            Result.setLength(0);
            String origValue = item.getText();
            if (removeRequirement) {
                tmpReqValRes = item.removeRequiredValue(reqByCompNumb, false, Result);
            } else {
                tmpReqValRes = item.requireValue(value, reasonInfo, reqByCompNumb, reqByItem, reqToLinkedComp, Result);
            }

            //the timing requirements have to be recalculated if the value of an affecting item changed

            if (item instanceof TTmngItem || item instanceof TPrphItem) {
                // A rejected change, or one that left the text unchanged, does not trigger a
                // timing recalculation.
                if (tmpReqValRes != Insp.TReqValResult.rvrCANNOT_CHANGE && !origValue.equals(item.getText())) {
                    if (itemAffectsTimingRequirements(item)) {
                        setDirtyTimingFlag(true);
                    }
                }
            }

            switch ($SWITCH_TABLE$com$lorridor$core$inspector$Insp$TReqValResult()[tmpReqValRes.ordinal()]) {
                case 1:
                case 2:
                    {
                        // itemsWithRequiredValue must hold exactly the items that still carry a
                        // requirement, because removeAllRequiredItemValues walks only this set.
                        itemsWithRequiredValue.add(item);
                    }
                    break;
                case 3: {
                    itemsWithRequiredValue.remove(item);
                }
                break;
                case 4: {
                    if (!removeRequirement) {
                        if (itemsWithRequiredValue.contains(item)) {
                            DelphiSystem.Assert(false, "Unexpected status of ReqValue");
                            itemsWithRequiredValue.remove(item);
                        }
                    }
                }
                break;
                default:
                    DelphiSystem.Assert(false, "TCompnt.setRequiredItemValue: false");
                    break;
            }
        }

        return Result.toString();
    }

    @Override
    public String getCompName() {
        if (PropList == null) {
            return "";
        } else {
            {
                // The DeviceName property holds the name when it exists. The private field is used
                // only for unsupported components.
                TInspItem item = PropList.findBySymbol("DeviceName");

                if (item != null && item instanceof TStrgPrev) {
                    return item.getTextValue();
                }
                {
                    if (isUnsupported()) {
                        return unsupportedBeanCompName;
                    } else {
                        return "";
                    }
                }
            }
        }
    }

    @Override
    public boolean setCompName(String newName) {
        if (PropList != null) {
            TStrgPrev Itm = (TStrgPrev) PropList.findBySymbol("DeviceName");
            if (Itm != null) {
                Itm.setText(newName);
            } else {
                if (isUnsupported()) {
                    unsupportedBeanCompName = newName;
                }
            }
        }
        return true;
    }

    @NonNull
    private TInspItem[] speedItems = new TInspItem[Types.TSpeedMode.numIndexedSpeedModes()];

    private boolean speedItemsInvalidated;

    @Nullable
    public TInspItem getSpeedModeProperty(Types.TSpeedMode speed) {
        assert speed != null;
        // The speed-mode items are cached and looked up again only after they have been marked
        // invalid.
        if (speedItemsInvalidated) {
            updateSpeedItems();
        }
        return speedItems[speed.ordinal()];
    }

    //Returns true if the property for the high speed mode is available

    public boolean containsSpeedModeConfiguration() {
        if (getSpeedModeProperty(Types.TSpeedMode.speedHIGH) != null) {
            return true;
        }
        return false;
    }

    protected void updateSpeedItems() {
        //update only the indexed speed mode properties
        String speedSymbol;
        for (Types.TSpeedMode speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
            speedSymbol = speed.getIndexedPropertySymbol();
            assert speedSymbol != null;

            speedItems[speed.ordinal()] = findBySymbol(speedSymbol);

            //if the property wasn't found, then look for the old property
            if (speedItems[speed.ordinal()] == null && speed.isOldSpeedMode()) {
                String oldSpeedSymbol = speed.getOldPropertySymbol();

                assert oldSpeedSymbol != null;

                speedItems[speed.ordinal()] = findBySymbol(oldSpeedSymbol);
            }

            //clear any item that is not a boolean item
            if (speedItems[speed.ordinal()] != null && !(speedItems[speed.ordinal()] instanceof TBoolItem)
                    && !(speedItems[speed.ordinal()] instanceof TBoolGrupItem)) {
                speedItems[speed.ordinal()] = null;
            }
        }
        this.speedItemsInvalidated = false;
    }
}
