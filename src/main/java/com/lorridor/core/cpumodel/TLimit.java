/*
 * Holds an inclusive-looking range as two longs, From and Till, that are copied by value and print
 * as "From-Till".
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TLimit  extends TObject
{
    public long From;
    public long Till;

    @Override
    public void _init() {
        if (_init_called)
            return;
        super._init();
    }

    public void _copy(TLimit _origin)
    {
        // Copies both bounds, so the copy and the origin are independent.
        From = _origin.From;
        Till = _origin.Till;
    }

    public Object _clone()
    {
        TLimit dest = new TLimit();
        dest._copy(this);
        return dest;
    }

    public   TLimit() {
        _init();
    }

    @Override
    public String toString()
    {
        // Joins the bounds with a hyphen: From=16 and Till=31 gives "16-31", and a negative From
        // gives a leading minus, as in "-4-2".
        return String.valueOf(From) + "-" + String.valueOf(Till);
    }
}
