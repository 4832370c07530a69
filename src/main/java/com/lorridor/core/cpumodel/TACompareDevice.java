/*
 * A register-bunch device that passes usage marks down to its children and up to its fathers, and
 * writes a zero followed by its children's pin data. FEngaged acts as a visiting mark during each
 * traversal, so cycles in the father/child graph stop instead of recursing.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.pe.TImgIndxsArrWithWrtPos;
import com.lorridor.runtime.sysutils.ExceptionDelphi;

public class TACompareDevice extends TBunchRegDevice
{
@Override
public void _init() {
    if (_init_called) return;
    super._init();
}

public void _copy(final TACompareDevice _origin) {
    super._copy(_origin);
}

@Override
public Object _clone() {
    TACompareDevice _inst = new TACompareDevice();
    _inst._copy(this);
    return _inst;
}

{
    // Construction calls _init, which returns early once _init_called is set.
    _init();
}
@Override
public void useDevice(final  int From, final  String UsedBy) {
    int i = 0;
    // A device already engaged in this traversal is skipped, which breaks cycles between fathers
    // and children.
    if (FEngaged) return;
    FEngaged = true;
    FUsed++;
    // From >= 0 means the call did not come from a child, so children are marked with From=1.
    // Fathers always get -1 so they do not walk back down into this branch.
    if (From >= 0) {
        // Children here are 0-based, up to childrenNum(); a length mismatch throws rather than
        // silently skipping or overrunning slots.
        if (FChildren.len()!= childrenNum())
            throw ExceptionDelphi.Create("Array size and number of elements does not match in useDevice");
        for(i = 0; i < childrenNum(); i++)
            if (FChildren.a[i] != null)
                FChildren.a[i].useDevice(1, UsedBy);
    }
    for(i = 0; i < FFathers.len(); i++)
        if (FFathers.a[i]  != null)
            if (!FFathers.a[i].FEngaged)
                FFathers.a[i].useDevice(-1, UsedBy);
    FEngaged = false;
}
@Override
public void writePins(final  TImgIndxsArrWithWrtPos Dst)
{
    int i = 0;
    // The zero is always written, even with no children, so readers of Dst always get this
    // device's entry.
    Dst.writeInt( 0);
    if (childrenNum() == 0 ) return;
    for(i = 0; i <= childrenNum() - 1 ; i++)
        if(FChildren.a[i] != null)
            FChildren.a[i].writePins(Dst);
}
}//class TACompareDevice
