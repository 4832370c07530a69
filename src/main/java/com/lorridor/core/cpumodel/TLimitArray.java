package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TLimitArray extends TObject
{
    public TLimit[] a;

    @Override
    public void _init() {
        if (_init_called)
            return;
        super._init();
        a = null;
    }

    public TLimitArray()
    {
        _init();
    }

    public void _copy(TLimitArray _origin)
    {
        // Copies as many references as both arrays hold into the existing array. The TLimit objects are shared,
        // not copied; use duplicate for separate instances.
        System.arraycopy(_origin.a,0,a,0,Math.min(_origin.a.length, a.length));
    }

    public Object _clone()
    {
        TLimitArray dest = new TLimitArray();
        dest.a = new TLimit[a.length];
        dest._copy(this);
        return dest;
    }

    public TLimitArray(int size) 
    {
        _init();
        // size+1 elements, each one allocated, so every slot 0..size is non-null.
        a = new TLimit[size + 1];
        for(int f =0; f<=size; f++) {
            this.a[f] = new TLimit();
        }
    }

    @Override
    public void Destroy()
    {
        // Fails with a null array, for example if Destroy is called twice.
        final int max_index = this.a.length-1;
        for (int f = 0; f<=max_index; f++) {
            this.a[f].Destroy();
        }
        a = null;
    }

    // returns a duplicate of this array with each element copied into a new instance
    public TLimitArray duplicate() {
        final int max_index = this.a.length-1;
        // Passing length-1 makes the copy exactly the same length, because the constructor adds
        // one.
        final TLimitArray copy = new TLimitArray(max_index);
        for (int f = 0; f<=max_index; f++) {
            copy.a[f].From = this.a[f].From;
            copy.a[f].Till = this.a[f].Till;
        }
        return copy;
    }
}
