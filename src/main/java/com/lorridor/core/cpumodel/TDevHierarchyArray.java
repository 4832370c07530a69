package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TDevHierarchyArray extends TObject
{
    public TDevHierarchy[] a;

    @Override
    public  void _init() {
        if (_init_called)
            return;
        super._init();
        a = null;
    }

    public TDevHierarchyArray()
    {
        _init();
    }

    public void _copy(TDevHierarchyArray _origin)
    {
        // Copies exactly 201 elements, so both arrays must already hold at least 201 slots; the
        // destination's array is not allocated here.
        System.arraycopy(_origin.a, 0, a, 0, 201);
    }

    public Object _clone()
    {
        TDevHierarchyArray dest = new TDevHierarchyArray();
        dest._copy(this);
        return dest;
    }

    public TDevHierarchyArray(int size)
    {
        _init();
        // Holds size+1 slots, so indexes 0..size are all usable.
        a = new TDevHierarchy[size + 1];
    }

    @Override
    public void Destroy()
    {
        a = null;
    }
}
