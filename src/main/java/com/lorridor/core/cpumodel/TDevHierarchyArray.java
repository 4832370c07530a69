/*
 * Wraps an array of TDevHierarchy references. The sized constructor allocates size + 1 slots, and
 * copies share the element objects but get their own array.
 */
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
        // Copies the entries by reference; a null origin array stays null.
        a = (_origin.a == null) ? null : _origin.a.clone();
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
        // Allocates one slot more than asked, so indexes 0..size are valid; for example, size 4
        // gives length 5, with every slot null.
        a = new TDevHierarchy[size + 1];
    }

    @Override
    public void Destroy()
    {
        a = null;
    }
}
