/*
 * Base class whose insertTbl does nothing and whose getIndex answers 0 for every name, for
 * subclasses to override. _copy has nothing to copy, so _clone just returns a fresh instance.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TTableAbstract extends TObject
{
    @Override
	public void _init() {if(_init_called) return; super._init();}
    public TTableAbstract()        {_init();}
    public void _copy(TTableAbstract _origin)
    {
    }
	public Object _clone()
    {
        TTableAbstract dest = new TTableAbstract();
        dest._copy(this);
        return dest;
    }
    public void insertTbl(String S, int Idx) {}  //virtual;
    public int getIndex(String s) {return 0;}      //virtual;
}
