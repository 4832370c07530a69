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
        // Copies exactly 501 ints into the existing array, so both arrays must hold at least 501
        // slots.
        System.arraycopy(_origin.a,0,a,0,501);
    }

    public Object _clone()
    {
        TInt4WArray dest = new TInt4WArray();
        dest._copy(this);
        return dest;
    }

    public TInt4WArray(int size)
    {
        _init();
        // size+1 slots, indexes 0..size.
        a = new int[size + 1];
    }

    @Override
    public void Destroy()
    {
        a = null;
    }
}
