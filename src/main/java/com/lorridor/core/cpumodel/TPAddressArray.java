/*
 * Stores long values in an array one slot longer than the given count, and clones it into a fresh
 * array of equal length.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TPAddressArray extends TObject  {

    public void _init() {  if (_init_called) return; ;  super._init(); a = null; }

    public long[] a;

public void _copy(final TPAddressArray _origin) {
// Copies as many values as both arrays hold into the existing array.
System.arraycopy(_origin.a, 0, a, 0, Math.min(_origin.a.length, a.length));
}
public Object _clone() {
TPAddressArray dest = new TPAddressArray();
// Allocating the same length first makes _copy move every value.
dest.a = new long[a.length];
dest._copy(this);
return dest;
}

    public TPAddressArray() {
        _init();
    }

    public TPAddressArray(final short aArrayNum) {
        _init();
        // aArrayNum 3 gives four slots, all zero.
        a = new long[aArrayNum + 1];
    }

    public void Destroy() {
        a = null;
        
    }

}
