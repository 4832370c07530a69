/*
 * Holds a pair of longs, low and high, that are copied by value. Both are 0 on construction, and
 * only code in this package can create instances.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TLHLargeIntData extends  TObject
{
    long low;
    long high;

    @Override
    public void _init() {
        if (_init_called)
            return;
        super._init();
    }

    /**
     * Copies both halves, so the clone is fully independent of the origin.
     */
    public void _copy(TLHLargeIntData _origin)
    {
        low = _origin.low;
        high = _origin.high;
    }

    public Object _clone()
    {
        TLHLargeIntData dest = new TLHLargeIntData();
        dest._copy(this);
        return dest;
    }

    TLHLargeIntData() {
        _init();
    }
}
