/*
 * Holds a single project-object event handler, null until assigned; copying and cloning share that
 * same handler reference.
 */
package com.lorridor.core.components;

import com.lorridor.core.application.IPEProjectObjectEvents;
import com.lorridor.runtime.system.TObject;

public class TObjectEvents extends TObject {
	
	public IPEProjectObjectEvents Event;	//null
	
	public void _init() {
		if (_init_called)
			return;
		super._init();
	}

	public void _copy(TObjectEvents _origin) {
		Event = _origin.Event;
	}
	
	public Object _clone() {
	    TObjectEvents dest = new TObjectEvents();
	    dest._copy(this);
	    return dest;
	}
	
	public TObjectEvents() {
		_init();
	}
}
