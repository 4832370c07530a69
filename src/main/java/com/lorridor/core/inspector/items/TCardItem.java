/*
 * Integer inspector item that adds no state or behavior of its own; its constructors, _copy and
 * _clone only delegate to TIntgItem.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.inspector.TInspList;

public class TCardItem extends TIntgItem {

    @Override
    public void _init() { // constructor __init
        if (_init_called) {
            return;
        }
        super._init();
    }

    public TCardItem() { // constructor
        super();
        _init();
    }

    public void _copy(TCardItem _origin) { // assign
        super._copy(_origin);
    }

    @Override
    public Object _clone() {
        // Creates a TCardItem rather than the base type, so clones keep this runtime class.
        TCardItem dest = new TCardItem();
        dest._copy(this);
        return dest;
    }

    public TCardItem(TInspList List) { // constructor
        super(List);
        _init();
    }

}
