package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TTimingBoundsFunctionClass extends TObject
{
	@Override
	public void _init() {if(_init_called) return; super._init();}
    public void _copy(TTimingBoundsFunctionClass _origin) {}
    public Object _clone()
    {
        TTimingBoundsFunctionClass dest = new TTimingBoundsFunctionClass();
        dest._copy(this);
        return dest;
    }

    //the result is not true if the timing is OUTSIDE of required bounds
    public boolean f(double Timing) {return false;}        //virtual;
    public TTimingBoundsFunctionClass()   {_init();}
}
