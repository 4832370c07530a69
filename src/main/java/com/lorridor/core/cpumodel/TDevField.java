/*
 * Holds an array of TDevArray references that can be sized, copied and released. The sized
 * constructor adds one extra slot, so indexes 0..size are all valid.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TDevField extends TObject {
    public TDevArray[] a;

    @Override
    public void _init() {
        if (_init_called)
            return;
        super._init();
        a = null;
    }

    public TDevField() {
        _init();
    }

    public void _copy(TDevField _origin) {
        // Makes a new array of the origin's length and copies the references into it, so both
        // objects share the TDevArray elements but not the array itself.
        a = new TDevArray[_origin.a.length];
        System.arraycopy(_origin.a, 0, a, 0, _origin.a.length);
    }

    public Object _clone() {
        TDevField dest = new TDevField();
        dest._copy(this);
        return dest;
    }

    public TDevField(int size) {
        _init();
        a = new TDevArray[size + 1];
    }

    @Override
    public void Destroy() {
        a = null;
    }
}
