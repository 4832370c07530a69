/*
 * Wraps an int array with one extra slot over the requested size. Copying fills the existing array
 * value by value.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TInt4WArray extends TObject
{
    public int[] a;

    @Override
    public void _init() {
        if (_init_called)
            return;
        super._init();
        a = null;
    }

    public TInt4WArray()
    {
        _init();
    }

    public void _copy(TInt4WArray _origin)
    {
        // Copies as many ints as both arrays hold into the existing array.
        System.arraycopy(_origin.a,0,a,0,Math.min(_origin.a.length, a.length));
    }

    public Object _clone()
    {
        // a.length - 1 offsets the constructor's + 1, so the clone has the same length, for
        // example 8 stays 8.
        TInt4WArray dest = new TInt4WArray(a.length - 1);
        dest._copy(this);
        return dest;
    }

    public TInt4WArray(int size)
    {
        _init();
        a = new int[size + 1];
    }

    @Override
    public void Destroy()
    {
        a = null;
    }
}
