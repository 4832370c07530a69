/*
 * Holds two counters and a single-owner flag. _copy copies all three fields, and _clone builds a
 * fresh instance through the package-private constructor and copies into it, so only code in this
 * package can create one.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TTimKnowledgeData extends TObject
{
    int LimitCnt;
    int ListCnt;
    boolean OneOwner;

    @Override
	public void _init() {if(_init_called) return; super._init();}

    public void _copy(TTimKnowledgeData _origin)
    {
        LimitCnt = _origin.LimitCnt;
        ListCnt = _origin.ListCnt;
        OneOwner = _origin.OneOwner;
    }

    public Object _clone()
    {
        TTimKnowledgeData dest = new TTimKnowledgeData();
        dest._copy(this);
        return dest;
    }

    TTimKnowledgeData()
    {
        _init();
    }


} /* end of class */
