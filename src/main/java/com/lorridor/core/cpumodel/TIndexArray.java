package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TIndexArray extends TObject
{
    public TIndexStructure[] a;

    @Override
    public void _init() {
        if (_init_called)
            return;
        super._init();
        a = null;
    }

    public TIndexArray()
    {   
        _init();
    }

    public void _copy(TIndexArray _origin)
    {
        int max_0 = _origin.a.length;
        for (int index_0 = 0; index_0 < max_0; index_0++)  a[index_0]._copy(_origin.a[index_0]);
    }

    public Object _clone()
    {
        // Passes a.length - 1 because the constructor adds a slot back; a length of 5 gives a new
        // length of 5.
        TIndexArray dest = new TIndexArray(a.length - 1);
        dest._copy(this);
        return dest;
    }

    public TIndexArray(int size)
    {   
        _init();
        a = new TIndexStructure[size + 1];
        // Fills every slot 0..size, so size 2 creates three empty structures.
        for (int i = 0; i <= size; i++)
            a[i] = new TIndexStructure();
    }

    @Override
    public void Destroy()
    {   
        a = null;
    }

    public int len()
    {   
        if (a == null)
            return 0;
        else
            return a.length;
    }
}
