package com.lorridor.core.project;

import com.lorridor.core.application.IPEProjectEvents;
import com.lorridor.runtime.system.TObject;

public class TProjectEvents extends TObject  {
		/** Emulator of default field initialization */
	@Override
	public void _init() {
		if (_init_called) return;
		super._init();
	}
		/** Emulator of default constructor */
	public TProjectEvents () { super(); _init(); }
		/** Emulator of general copy procedure */
	public void _copy(TProjectEvents _origin) {
		// Copies the listener reference only; both records then notify the same IPEProjectEvents
		// object.
		this.Event = _origin.Event;
	}
		/** Cloning procedure */
	public Object _clone () {
		TProjectEvents dest = new TProjectEvents();
		dest._copy(this);
		return dest;
	}
	
	 public IPEProjectEvents Event;
}
