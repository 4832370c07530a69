/*
 * Holds an array of TNameArray with one more slot than the count given; slots start null, and a
 * copy shares the TNameArray objects with its origin.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TNameField extends TObject  {

    public void _init() {  if (_init_called) return; ;  super._init(); a = null; }

    public TNameArray[] a;

/**
 * Shallow: the new array holds the origin's element objects.
 */
public void _copy(final TNameField _origin) {
a = new TNameArray[_origin.a.length];
System.arraycopy(_origin.a, 0, a, 0, _origin.a.length);
}
public Object _clone() {
TNameField dest = new TNameField();
dest._copy(this);
return dest;
}

    public TNameField() {
        _init();
    }

    public TNameField(final int aArrayNum) {
        _init();
        a = new TNameArray[aArrayNum + 1];
    }

    public void Destroy() {
        a = null;
        
    }

}
