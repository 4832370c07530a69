/*
 * Adapts a name-based call to the timing-bounds predicate: f passes the stored name and the timing
 * to FInstance.callByNameTimingBounds and returns its answer. The name is copied into this
 * object's own buffer at construction, so later edits to the caller's buffer have no effect;
 * Destroy clears the name and drops the instance link.
 */
package com.lorridor.core.cpumodel;

public class TTimingBoundsFC  extends TTimingBoundsFunctionClass
{
    TCpuUniversal FInstance;
    StringBuffer FtoCall;
    @Override
	public void _init() {if(_init_called) return; super._init(); FtoCall=new StringBuffer();}
    /**
     * FInstance stays null here, so f needs it set, for example through _copy from a configured
     * object, before it is called.
     */
    public TTimingBoundsFC()                           {_init();}
    
    public void _copy(TTimingBoundsFC _origin)
    {
        super._copy(_origin);
        FInstance = _origin.FInstance;
        FtoCall.setLength(0); FtoCall.append(_origin.FtoCall);
    }
    @Override
    public Object _clone()
    {
        TTimingBoundsFC dest = new TTimingBoundsFC();
        dest._copy(this);
        return dest;
    }
    public TTimingBoundsFC(TCpuUniversal inst, StringBuffer NAME)
    {
        _init();
        FInstance = inst;
        FtoCall.setLength(0); FtoCall.append(NAME);
    }
    @Override
	public void Destroy()
    {
        FInstance = null;
        FtoCall.setLength(0);
        super.Destroy();
    }
    @Override
	public boolean f(double Timing)
    {
        return FInstance.callByNameTimingBounds(FtoCall.toString(), Timing);
    }

} /* end of class */
