/*
 * A hidden inspector item that links to another item and compares that item's text with the entry
 * named by its own symbol in the shared OthrItms.GlobalItemValues list. checkItemGlblValue runs
 * when the link is set or when the linked item reports a change. It overwrites the linked item's
 * text and sets OthrItms.GlobalItemValueChanged either on request or, during project loading, when
 * an "~always@" entry allows it. The case-sensitivity flag is stored with the item data and the
 * link through the links storage.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.shared.TAbstractStorage;

///////////////////////////////////////////////////////////////////////
//TGlblItem:: Edit on inspector board
//                  to set up for the global value holder
///////////////////////////////////////////////////////////////////////

public class TGlblItem extends TInspItem {

    public boolean FCaseSensitive;

    /**
     * The linked item whose text is compared with the global value; it is set through
     * setGlobalItem and restored by loadLinks.
     */
    TInspItem FGlblItem;

    // constructors
    @Override
    public void _init() {
        if (_init_called) return;
        super._init();
    }

    public TGlblItem() {
        _init();
    }

    public void _copy(final TGlblItem _origin) {
        super._copy(_origin);
        TGlblItem src = _origin;
        FGlblItem = src.FGlblItem;
        FCaseSensitive = src.FCaseSensitive;
    }

    @Override
    public Object _clone() {
        TGlblItem dest = new TGlblItem();
        dest._copy(this);
        return dest;
    }

    public TGlblItem(TInspList List) {
        super(List);
        _init();
    }

    @Override
    public void init() {
        super.init();
        // The item is never shown, and setText below ignores input, so its state comes only from
        // storage and the link.
        setVisible(false);
        setVisibleIn(Types.DisplayItemIn.NOT_DISPLAYED);
    }

    // methods
    @Override
    public void setText(final String NewText) {//Nothing to do here
    }

    public void checkItemGlblValue(boolean AutoChange, boolean LoadingEnabled) {
    	String Value = "";
    	int Ind;
    	int GInd;
    
    	// Nothing happens when global values are disabled, or when the linked item is missing, has
    	// no value or is disabled.
    	if (!OthrItms.GlobalItemValuesDisabled
	    && getGlobalItem() != null && getGlobalItem().getHasValue() && getGlobalItem().isEnabled()) {
    	    Ind = OthrItms.GlobalItemValues.indexOfName(getSymbol());
    	    if (Ind >= 0) {
    	    	Value = OthrItms.GlobalItemValues.getValue(Ind);
    	    	// Differences are tested case-insensitively unless FCaseSensitive is set, so "ON"
    	    	// and "on" count as equal by default.
    	    	if (!FCaseSensitive && !Value.equalsIgnoreCase(getGlobalItem().getText()) ||
    	    		FCaseSensitive && !Value.contentEquals(getGlobalItem().getText())) {
	    	    if (AutoChange) {
		    		getGlobalItem().setText(Value);
		    		OthrItms.GlobalItemValueChanged = true;
	    	    }
	    	    else if ((FList.PE_Sts.Project.ProjectLoading || getGlobalItem().getText().length()!= 0) &&
    			     FList.PE_Sts.Project.ProjectLoading && LoadingEnabled) {
	    	    	// For symbol "Mode" this looks up the entry "~always@Mode"; only the value
	    	    	// "dflt_inload" permits the overwrite.
	    	    	GInd = OthrItms.GlobalItemValues.indexOfName(new StringBuilder("~always@").append((Object) FSymbol).toString());
	    	    	// check if allowed to overwrite value of edit control
	    	    	if (GInd >= 0 &&
	    	    		"dflt_inload".contentEquals(OthrItms.GlobalItemValues.getValue(GInd))) {
	    	    	    // update value of edit control
		    		getGlobalItem().setText(Value);
		    		// set flag (mark as dirty)
		    		OthrItms.GlobalItemValueChanged = true;
	    	    	}
	    	    }
    	    	}
    	    }
    	}
    }
        
    @Override
    public void itemChanged(final TInspItem Item) {
        super.itemChanged(Item);
        if (getGlobalItem()!= null && getGlobalItem() == Item)
        checkItemGlblValue(false, false);
    }

    public TInspItem getGlobalItem() {
        return FGlblItem;
    }

    public void setGlobalItem(TInspItem Itm) {
        if (Itm != FGlblItem) {
            FGlblItem = Itm;
            checkItemGlblValue(false, false);
        }
    }
 
    @Override
    public void loadItem(TAbstractStorage Strg) {
        super.loadItem(Strg);
        FCaseSensitive = Strg.loadBoolean("CaseSensitive", FCaseSensitive);
    }

    @Override
    public void saveItem(TAbstractStorage Strg, int options) {
        super.saveItem(Strg, options);
        Strg.saveBoolean("CaseSensitive", FCaseSensitive);
    }

    @Override
    public void loadLinks(TAbstractStorage Strg) {
        super.loadLinks(Strg);
        // The stored link is read with the current link as default; unlike setGlobalItem, this
        // assignment does not run the value check.
        FGlblItem = loadLink(Strg, "GlblLink", FGlblItem);
    }

    @Override
    public void saveLinks(TAbstractStorage Strg) {
    	super.saveLinks(Strg);
    	saveLink(Strg,"GlblLink", FGlblItem);
    }
}
