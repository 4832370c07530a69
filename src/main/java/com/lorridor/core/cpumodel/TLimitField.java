package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TLimitField extends TObject  {

    public void _init() {  if (_init_called) return; ;  super._init(); a = null; }

    public TLimitArray[] a;

public void _copy(final TLimitField _origin) {
// Copies all elements into a new array of the origin's length; the elements are shared, not cloned.
a = new TLimitArray[_origin.a.length];
System.arraycopy(_origin.a, 0, a, 0, _origin.a.length);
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
