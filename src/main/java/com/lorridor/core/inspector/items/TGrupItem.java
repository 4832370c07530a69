/*
 * Inspector group item that owns a child list (FChilds) and persists it together with its own
 * expanded flag, an optional value and the bold-name flag. loadState and saveState handle the
 * runtime state in a fixed order: "Expanded", then "Value" when the item has an edit line, then,
 * in a TStringsStorage only, a "Childs" section closed by "EndOfChilds". loadItem and saveItem
 * handle the item definition and store the child list only while isTGrupItemDescendant is false.
 * Visibility is cached in visibilityDisabledBecauseEmpty: invalidateDisabledVisibility marks it
 * stale, and the next isVisibleInUI or getVisibleIn call recomputes whether any displayable child
 * remains.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEInspectorGroupItem;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TGrupPrev;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.pe.TGuessAutoTestNumbers;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.core.types.IInspectorTypesFilesCollection;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public class TGrupItem extends TGrupPrev implements IPEInspectorGroupItem {
    public void _init() { if (_init_called) return;
    super._init(); }
    public TGrupItem() { _init(); } ;

    public void _copy(TGrupItem _origin) {
        super._copy(_origin);
        // The descendant flag is copied so the clone makes the same choice about storing the child
        // list with the item definition.
        isTGrupItemDescendant = _origin.isTGrupItemDescendant;
    }

    public Object _clone() {
        TGrupItem dest = new TGrupItem();
        dest._copy(this);
        return dest;
    }

    public TGrupItem(TInspList List) { super(List); _init(); };

    /**
     * When true, loadItem and saveItem skip the child list and invalidateDisabledVisibility does
     * nothing.
     */
    protected boolean isTGrupItemDescendant;

    public void init() {
        super.init();
        // The buffer is cleared before appending; without setLength(0) the new identifier would be
        // joined onto the previous text.
        FChilds.ItemNameIdent.setLength(0);
        FChilds.ItemNameIdent.append("GrupItem");
        setBoldName(true);
        setExpanded(InspItms.TExpanded.expYES);
        updStatusSign();
    }

    public boolean saveBoldNameAlways() { return true; }

    public void loadState( TAbstractStorage strg, int options)  {
        boolean EOC = false;
        boolean WasClearSkipSectionEnds = false;
        super.loadState( strg, options);
        // The stored flag defaults to the current state and is applied only when that state is a
        // definite YES or NO; BOOL_2_EXPANDED is indexed 1 for true and 0 for false.
        boolean Exp = strg.loadCorrectBoolean( "Expanded", FExpanded == InspItms.TExpanded.expYES );
        if ( ( FExpanded == InspItms.TExpanded.expYES ) || ( FExpanded == InspItms.TExpanded.expNO ) )
            setExpanded(InspItms.BOOL_2_EXPANDED[ Exp ? 1 : 0 ]);
        if (saveValueIntoState()) {
            setText( strg.loadString( "Value", getText() ) );
        } else {
            // Without an edit line the "Value" entry is still read, but the result is dropped, so
            // getText stays unchanged.
            strg.loadCorrectString( "Value", "" );
        }
        // Child states are read only from a TStringsStorage, matching saveState, which writes them
        // only there.
        if (strg instanceof TStringsStorage ) {
            EOC = strg.loadCorrectSection( "Childs" );
            FChilds.loadState( strg, options);
            if (  EOC ) {
                // Each following "ItemState" section goes to the main list by its symbol; a
                // section that cannot be loaded is skipped, so reading continues at the next one.
                while ( strg.loadCorrectSection( "ItemState" ) )
                    if (!getMainList().loadSymbolState_OutOfOrder( strg, strg.loadString( "ItemSymbol", "" ), options)) {
                        getMainList().skipItemState(strg, true, options);
                    }
                if (strg instanceof TStringsStorage) {
                    // If "EndOfChilds" is not at the current position, one more item state is
                    // skipped before looking for the end.
                    EOC = strg.isCorrectSectionEnd("EndOfChilds", "Childs");
                    if (!EOC)
                        getMainList().skipItemState(strg, true, options);
                }
                // When the storage has no skip pairs of its own, Childs and
                // InheritedBeanProperties pairs are registered so skipUntilSectionEnd can pass
                // nested sections. The finally block clears them only if this call added them,
                // which leaves pairs supplied by a caller untouched.
                if (strg instanceof TStringsStorage && ((TStringsStorage) strg).SkipSectionEnds.count() == 0) {
                    WasClearSkipSectionEnds = true;
                    ((TStringsStorage) strg).SkipSectionEnds.add("Childs=EndOfChilds");
                    ((TStringsStorage) strg).SkipSectionEnds.add("InheritedBeanProperties=EndOfInheritedBeanProperties");
                } else {
                    WasClearSkipSectionEnds = false;
                }
                try {
                    strg.skipUntilSectionEnd("EndOfChilds", "Childs");
                } finally {
                    if (WasClearSkipSectionEnds) {
                        ((TStringsStorage) strg).SkipSectionEnds.clear();
                    }
                }
            }
        }
        updStatusSign();
    }

    public boolean saveValueIntoState() {
        return getEditLine();
    }


    /**
     * The write order (Expanded, Value, Childs section) must stay in step with the read order in
     * loadState.
     */
    public void saveState( TAbstractStorage Strg, int options) {
        super.saveState( Strg, options);
        if ( ( FExpanded == InspItms.TExpanded.expYES ) || ( FExpanded == InspItms.TExpanded.expNO ) )
            Strg.saveBoolean( "Expanded", FExpanded == InspItms.TExpanded.expYES );
        if (saveValueIntoState()) {
            Strg.saveString("Value", getText());
        }
        if (Strg instanceof TStringsStorage ) {
            Strg.saveSection( "Childs", true );
            FChilds.saveState( Strg, null, options);
            Strg.saveSectionEnd( "EndOfChilds", "Childs", true );
        }
    }

    public  void saveChildrenItemsState( TAbstractStorage Strg, Set<String> checkUniqueSymbols, int options)
    {
        super.saveChildrenItemsState(Strg, checkUniqueSymbols, options);
        FChilds.saveState( Strg, checkUniqueSymbols, options );
    }

    /**
     * Writes a "group" tag with the name and the other simple-state attributes, nests the
     * children's simple states, then closes the tag.
     */
    public void saveSimpleState(TXML_Storage Ldr, int SimpleStateOptions)
    {
        TStringList AttrNames = new TStringList();
        TStringList AttrValues = new TStringList();
        AttrNames.add("name");
        AttrValues.add(Utils_XML_Cnv.toXMLformat(getItemName()));
        getSimpleStateAttrs( SimpleStateOptions, AttrNames, AttrValues);
        Ldr.saveTagWithValues("group", AttrNames, AttrValues, false);
        FChilds.saveSimpleState(Ldr, SimpleStateOptions);
        Ldr.saveSectionEnd("", "group", false);
    }

    public void loadItem( TAbstractStorage Strg ) {
        super.loadItem(Strg);
        if ( !isTGrupItemDescendant ) {
            // The child list is read only for non-descendants, mirroring saveItem.
            FChilds.loadList( Strg, true );
        }
        setBoldName( Strg.loadCorrectBoolean( "BoldName", getBoldName() ) );
        updStatusSign();
        // Debug-only check, skipped during auto tests, for a visible, non-hidden group that has
        // children. It scans the children from last to first. ChInd becomes -1 as soon as a
        // child's level is less than or equal to the group's. If no child matches, ChInd ends at
        // 0: for example, a basic group whose children are all advanced can be shown with nothing
        // inside.
        if ( ( PEDebug.isCDEdebug() && !isTGrupItemDescendant && are_Visible() && (getItemLevel()!=Insp.TItemLevel.itlHIDDEN) &&
                FChilds.getCount() > 0 ) && !isAutoTestRunning() ) {
            int ChInd = FChilds.getCount();
            while ( ChInd > 0 ) {
                ChInd--;
                if (FChilds.getItem(ChInd).getItemLevel().isLeqThan(getItemLevel())) {
                    ChInd = -1;
                    break;
                }
            }
            if ( ChInd != -1 ) {
                TCompnt compnt = getOwnerComponent();
                if (compnt != null) {
                    // The message goes to the internal log for encoded bean files and to the CDE
                    // console otherwise; with no owner component it goes to the internal log
                    // without a type prefix.
                    if (compnt.isBeanFileEncoded()) {
                        Utils_Console.logConsole_Internal(compnt.getCompType() + ": ViewLevel of group item:" + getItemNameSymbol() + " allows display the group without any items inside!");
                    } else {
                        Utils_Console.logConsole_CDE(compnt.getCompType() + ": ViewLevel of group item:" + getItemNameSymbol() + " allows display the group without any items inside!");
                    }
                } else {
                    Utils_Console.logConsole_Internal("ViewLevel of group item:" + getItemNameSymbol() + " allows display the group without any items inside!");
                }
            }
        }
    }

    public void saveItem( TAbstractStorage strg, int options) {
        super.saveItem(strg, options);
        if ( !isTGrupItemDescendant )
            FChilds.saveList( strg, options );
        // BoldName is written only to a string storage; loadItem reads it with the current value
        // as the default.
        if (strg instanceof TStringsStorage) {
            strg.saveBoolean("BoldName", getBoldName());
        }
    }


    public void setEditLine( boolean Value ) {
        // The value flag mirrors the edit line, so invalidateDisabledVisibility never marks an
        // editable group as empty.
        setHasValue(Value);
        super.setEditLine(Value);
    }

    public boolean guessNumOfTestCombinations(TGuessAutoTestNumbers GuessAutoTestNumbers) {
        return FChilds.guessNumOfTestCombinations(GuessAutoTestNumbers);
    }

    @Nullable
    private IInspectorTypesFilesCollection typesFiles = null;

    @Override
    protected IInspectorTypesFilesCollection getTypesFiles() {
        IInspectorTypesFilesCollection result = typesFiles;
        return result == null ?  super.getTypesFiles() : result ;
    }

    public void setTypesFiles(IInspectorTypesFilesCollection typesFiles) {
        this.typesFiles = typesFiles;
    }

    /**
     * Cache codes: 0 means it has content, 1 means empty and hidden, 2 means stale. The initial 0
     * treats the group as non-empty until the cache is invalidated.
     */
    int visibilityDisabledBecauseEmpty = 0;

    public void invalidateDisabledVisibility(){
        if (isTGrupItemDescendant) return;
        // A group with a value or an edit line shows something itself, so it is never queued for
        // the empty check.
        if (getHasValue() || getEditLine()) return;
        visibilityDisabledBecauseEmpty = 2;
    }

    void updateDisabledVisibilityIfEmpty(){
        // Only whether the list ends up empty matters. The filter returns 0 to reject children
        // that cannot be displayed, that are disabled by a conditional group, or that are group
        // items which are themselves not visible; all others get 1 | 128 (129).
        Collection<TInspItem> dummyList = new ArrayList<TInspItem>();
        FChilds.getAllItems(dummyList, new TInspList.IInspItemFilter<TInspItem>() {
            public int accepted(TInspItem item) {
                if (!item.canBeDisplayed() || item.isDisabledByCondGroup(true)) return 0;
                if (item instanceof TGrupPrev && ((TGrupPrev) item).isGrupItemNotVisible()) return 0;
                return 1 | 128 ;
            }
        });
        visibilityDisabledBecauseEmpty = dummyList.isEmpty() ? 1 : 0;
    }

    boolean isVisibilityDisabledBecauseEmpty(){
        // The recompute is lazy; afterwards the code is 0 or 1, so later calls use the cache until
        // the next invalidation.
        if (visibilityDisabledBecauseEmpty == 2) updateDisabledVisibilityIfEmpty();
        if (visibilityDisabledBecauseEmpty == 1) return true;
        return false;
    }

    public boolean isVisibleInUI(){
        if (!super.isVisibleInUI()) return false;
        return !isVisibilityDisabledBecauseEmpty();
    }

    public Types.DisplayItemIn getVisibleIn(){
        // An empty group reports NOT_DISPLAYED whatever the inherited setting is.
        if (isVisibilityDisabledBecauseEmpty()){
            return Types.DisplayItemIn.NOT_DISPLAYED;
        } else {
            return super.getVisibleIn();
        }
    }
}
