/*
 * Runs the inherited item logic when loading and saving, then reads or writes the children to the
 * same storage. _init is guarded by the _init_called flag, so calling it again from a constructor
 * does nothing.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.inspector.TInPEinvisibleGrup_Pred;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.shared.TAbstractStorage;

/**
 * Invisible group of items; its children are loaded and saved together with it.
 */
public class TInPEinvisibleGroup extends TInPEinvisibleGrup_Pred{

	public void _init() {
		if(_init_called)
			return;
		super._init();
	}
	public TInPEinvisibleGroup(){
		_init();
	}
	public void _copy(TInPEinvisibleGroup _origin){
		super._copy(_origin);
	}
	public Object _clone(){
		TInPEinvisibleGroup dest=new TInPEinvisibleGroup();
		dest._copy(this);
		return dest;
	}

    public TInPEinvisibleGroup(TInspList List)  {
        super(List);
        _init();
    }
    /**
     * Children are read after the item's own fields, the same order in which saveItem writes them.
     */
    public void loadItem(final TAbstractStorage Strg)  {
        super.loadItem(Strg);
        FChilds.loadList(Strg, true);
    }

    public void saveItem(final TAbstractStorage strg, final int options) {
        super.saveItem(strg, options);
        FChilds.saveList(strg,options);
    }

}
