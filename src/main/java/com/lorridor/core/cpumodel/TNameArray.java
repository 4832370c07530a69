/*
 * Keeps strings in an array of count plus one slots; cloning copies the references into a new
 * array of equal length.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TNameArray extends TObject  {

    public void _init() {  if (_init_called) return; ;  super._init(); a = null; }

    public String[] a;

/**
 * Needs a already as long as the origin's; _clone allocates it before calling.
 */
public void _copy(final TNameArray _origin) {
for (int index_0 = 0, max_0 = _origin.a.length; index_0 < max_0; ++ index_0) {
    a[index_0] = _origin.a[index_0];
}
;
}
public Object _clone() {
TNameArray dest = new TNameArray();
dest.a = new String[a.length];
dest._copy(this);
return dest;
}

    public TNameArray() {
        _init();
    }

    public TNameArray(final int ACoreNum) {
        _init();
        int index_1 = 0;
        // ACoreNum 2 gives three slots, each set so that none is null.
        for (a = new String[ACoreNum + 1]; true; ++ index_1) {
            if (index_1 >= (ACoreNum + 1)) break;
            a[index_1] = "";
        }
    }

    public void Destroy() {
        a = null;
        
    }

}
