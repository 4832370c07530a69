package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TPAddressArray extends TObject  {

    public void _init() {  if (_init_called) return; ;  super._init(); a = null; }

    public long[] a;

public void _copy(final TPAddressArray _origin) {
// Copies exactly 1025 values into the existing array, so both arrays must hold at least 1025
// entries.
System.arraycopy(_origin.a, 0, a, 0, 1025);
}
public Object _clone() {
TPAddressArray dest = new TPAddressArray();
dest._copy(this);
return dest;
}

    public TPAddressArray() {
        _init();
    }

    public TPAddressArray(final short aArrayNum) {
        _init();
        // The short count is widened before adding one, so a count of 3 gives slots 0..3.
        a = new long[aArrayNum + 1];
    }

    public void Destroy() {
        a = null;
        
    }

}
