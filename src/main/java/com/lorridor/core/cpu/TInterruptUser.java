/*
 * Records an inspector item as owner, a requested priority and a useIfNotUsed flag, with _copy and
 * _clone duplicating all three by value or reference.
 */
package com.lorridor.core.cpu;

import com.lorridor.core.inspector.TInspItem;
import com.lorridor.runtime.system.TObject;

public class TInterruptUser  extends TObject 
{
    public TInspItem ownerItem;
    public int reqPriority;
    public boolean useIfNotUsed;

    
    @Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
	}

	public void _copy(TInterruptUser _origin) {
		ownerItem = _origin.ownerItem;reqPriority = _origin.reqPriority;useIfNotUsed = _origin.useIfNotUsed;
	}
    
	public Object _clone() {
		TInterruptUser dest = new TInterruptUser();
		dest._copy(this);
		return dest;
	}
    
    public TInterruptUser() {
    	super();
        _init();
    }
    
    
};
