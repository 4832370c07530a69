package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TLimitField extends TObject  {

    public void _init() {  if (_init_called) return; ;  super._init(); a = null; }

    public TLimitArray[] a;

public void _copy(final TLimitField _origin) {
// Copies exactly 501 elements into the existing array, so both arrays must already hold at least
// 501 slots; the elements are shared, not cloned.
System.arraycopy(_origin.a, 0, a, 0, 501);
}
public Object _clone() {
TLimitField dest = new TLimitField();
dest._copy(this);
return dest;
}

    public TLimitField() {
        _init();
    }

    public TLimitField(final int aArrayNum) {
        _init();
        // Sized one past the count so slots 1..aArrayNum can be used; slot 0 stays null.
        a = new TLimitArray[aArrayNum + 1];
    }

    public void Destroy() {
        a = null;
        
    }

}
