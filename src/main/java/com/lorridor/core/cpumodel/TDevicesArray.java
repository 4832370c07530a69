/*
 * Keeps a growable list of TDevHierarchy references. The list starts null and grows by exactly one
 * slot on each addProp call, and len reports 0 while nothing has been added.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.shared.Utils_Array;
import com.lorridor.runtime.system.TObject;

public class TDevicesArray extends TObject {
    public TDevHierarchy[] a;

    @Override
    public void _init() {
        if (_init_called)
            return;
        super._init();
        a = null;
    }

    public void _copy(TDevicesArray _origin) {
        System.arraycopy(_origin.a, 0, a, 0, 64);
    }

    public Object _clone() {
        TDevicesArray dest = new TDevicesArray();
        // Gives the copy a new array holding the same element references; an empty (null) list
        // stays null in the copy.
        if (a != null)
            dest.a = a.clone();
        return dest;
    }


    public TDevicesArray() {
        _init();
        a = null;
    }

    @Override
    public void Destroy() {
        a = null;
    }

    /**
     * Appends val at the end. The first call creates a one-slot array, and later calls resize to
     * length + 1 and store val at the old length, so the third call writes index 2.
     */
    public void addProp(TDevHierarchy val) {
        if (a == null) {
            a = new TDevHierarchy[1];
            a[0] = val;
        } else {
            int olen = a.length;
            a = Utils_Array.resizeArrayWithoutNewInstance(a, olen + 1);
            a[olen] = val;
        }
    }

    public int len() {
        if (a == null)
            return 0;
        else
            return a.length;
    }
}
