/*
 * Holds one node of a singly linked chain: an inspector item, a target name buffer, prescaler and
 * compare values, and a Next link.
 */
package com.lorridor.core.cpu;

import com.lorridor.core.inspector.TInspItem;
import com.lorridor.runtime.system.TObject;

public class TForeignClockUser  extends TObject 
{
    TInspItem Itm;
    StringBuffer Target;
    long Prescaler;
    long Compare;
    TForeignClockUser Next;

	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
		Target = new StringBuffer();
	}

	public void _copy(TForeignClockUser _origin) {
		Itm = _origin.Itm;
		Target.setLength(0);
		// Target is copied by content into the buffer that _init created, while Next is copied as
		// a reference, so a clone shares the rest of the chain.
		Target.append(_origin.Target);
		Prescaler = _origin.Prescaler;
		Compare = _origin.Compare;
		Next = _origin.Next;
	}

	public Object _clone() {
		TForeignClockUser dest = new TForeignClockUser();
		dest._copy(this);
		return dest;
	}

    TForeignClockUser(){
    	super();
        _init();
    }        
}
