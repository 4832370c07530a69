/*
 * An inspector item whose children come from a file. It is always expanded, shown as a pane and
 * reported as an invisible group, and its path is the path of the item that owns its list. Loading
 * pins it to exactly one child, makes it read-only and reads an optional symbol-suffix override,
 * which renameItmSymbol applies when no nest id is set. Adding a child invalidates the owner
 * component's symbol hash table before and after the inherited newItem call.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEInspectorItem;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM_PPOINTER;

public class TIncludeItem extends TListItemFromFile {
    /**
     * Storage key for the suffix override; it is read in loadItem and written in saveItem.
     */
    static final String cn_ForceInclItemSymbolSuffix = "ForceInclItemSymbolSuffix";
    @NonNull
    public String FForceInclItemSymbolSuffix;
    /**
     * If not empty, then the internal symbol of the include item will be overridden
     * by this value, regardless of the string it has.
     */
    @NonNull
    public String getForceInclItemSymbolSuffix() {
        return this.FForceInclItemSymbolSuffix;
    }

    public void setForceInclItemSymbolSuffix(String newValue) {
        assert(newValue != null);
        this.FForceInclItemSymbolSuffix = newValue;
    }

    public void _init() {
        if(_init_called)
            return;
        super._init();
        FForceInclItemSymbolSuffix="";
    }
    public TIncludeItem(){
        _init();
    }
    public void _copy(TIncludeItem _origin){
        super._copy(_origin);
        setForceInclItemSymbolSuffix(_origin.getForceInclItemSymbolSuffix());
    }
    public Object _clone(){
        TIncludeItem dest=new TIncludeItem();
        dest._copy(this);
        return dest;
    }

    public TIncludeItem(final TInspList List){
        super(List);
        _init();
    }

    public int getItemsNameFirstIndex() {
        return -1;

    }

    /**
     * Display rows come only from the child list, and this method adds no row for the item itself.
     */
    public void addItemsForDisplay(final Insp.TViewItemLevel ViewItemLevel, final TStringList Items, final SYSTEM_PPOINTER Depths, final int DepthOffset, final boolean FromOtherBean, final int Mode) {
        FChilds.do_addItemsForDisplay(ViewItemLevel, Items, Depths, DepthOffset, FromOtherBean, Mode);
    }
    public boolean isGrupItemNotVisible(){
        return true;
    }
    public Types.GroupItemStyle getUI_GroupStyle() {
        return Types.GroupItemStyle.PANE;
    }
    public void setExpanded(final InspItms.TExpanded Exp) {
        //always expanded, regardless of the requested state
        super.setExpanded(InspItms.TExpanded.expALWAYS);
    }

    /**
     * This item adds no path segment of its own. It returns the path of the item that owns its
     * list, or an empty string when there is no list or no owner item.
     */
    public String getItemPath(final String Separator, final int Opt) {
        return FList!=null && FList.InItem!=null
                ? FList.InItem.getItemPath(Separator,Opt)
                : "";
    }

    /**
     * Whatever the storage held, the counts are forced to 1 and the item is made read-only after
     * the inherited load. The current suffix, which is empty after _init, is passed as the default
     * for the key.
     */
    public void loadItem(final TAbstractStorage Strg) {
        super.loadItem(Strg);
        FMinItems=1;
        FMaxItems=1;
        setReadOnly(true);
        setForceInclItemSymbolSuffix(Strg.loadString(cn_ForceInclItemSymbolSuffix, getForceInclItemSymbolSuffix()));
    }
    /**
     * The suffix is written only when it is non-empty, so an item without an override stores no
     * key and reloads with the empty default.
     */
    public void saveItem(final TAbstractStorage Strg, final int options) {
        super.saveItem(Strg,options);
        if (!getForceInclItemSymbolSuffix().isEmpty()){
            Strg.saveString(cn_ForceInclItemSymbolSuffix, getForceInclItemSymbolSuffix());
        }
    }

    /**
     * With a nest id the inherited rename runs unchanged. Otherwise the caller must pass suffix
     * "0" or the forced suffix, with no previous suffix. The rename then runs only when a forced
     * suffix exists, and it uses that suffix in place of Suffix, so an empty override renames
     * nothing.
     */
    public void renameItmSymbol(final TInspItem Itm, final int LenOfPrevSuffix, final String Suffix) {
        if(FItemsNestId.length()!=0) {
            super.renameItmSymbol(Itm, LenOfPrevSuffix, Suffix);
            return;
        }
        if(!(("0".contentEquals(Suffix))||(Suffix.contentEquals(getForceInclItemSymbolSuffix()))))//must be "0" or the forced suffix
            DelphiSystem.Assert(false,"TIncludeItem.renameItmSymbol: Suffix = \"0\"");
        DelphiSystem.Assert(LenOfPrevSuffix==0,"TIncludeItem.renameItmSymbol: LenOfPrevSuffix = 0");
        if (!getForceInclItemSymbolSuffix().isEmpty())
            super.renameItmSymbol(Itm, LenOfPrevSuffix, getForceInclItemSymbolSuffix());
    }

    /**
     * The hash table is invalidated on both sides of the inherited call. When there is no owner
     * component, both steps are skipped.
     */
    public IPEInspectorItem newItem()  {
        final TCompnt ownerCompnt = getOwnerComponent();
        if(ownerCompnt!=null)
            ownerCompnt.invalidateSymbolHashTable();
        final TInspItem Result=(TInspItem)super.newItem();
        if(ownerCompnt!=null)
            ownerCompnt.invalidateSymbolHashTable();
        return Result;
    }

    /**
     * A null Item runs the min/max count check, but only when getReasonWhyNotEnabled(false, true)
     * returns null.
     */
    public void itemChanged(final TInspItem Item) {
        super.itemChanged(Item);
        if (Item == null && !(getReasonWhyNotEnabled(false, true) != null))
            checkMinMaxItems();
    }

    /**
     * The source file is appended only to HTML hints while CDE debug is on. Inside that branch the
     * second isCDEdebug test is always true, so the development tag is always added.
     */
    public String getInternHintForUI(boolean htmlFormat, int options) {
        String Result = super.getInternHintForUI(htmlFormat, options);
        if (PEDebug.isCDEdebug() && htmlFormat)  {
            Result =Result+"<p/>" + (PEDebug.isCDEdebug()?"{{DEVELOPMENT}} ":"") + " Included from file: <tt>" + getItemsFile() + "</tt>";
        }//if
        return Result;
    }
}
