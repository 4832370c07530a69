package com.lorridor.core.project;

import com.lorridor.runtime.system.TObject;

public class TPEAPIProjectObjectEventInfo extends TObject  {
		/** Emulator of default field initialization */
	@Override
	public void _init() {
		if (_init_called) return;
		super._init();
	}
		/** Emulator of general copy procedure */
	public void _copy(TPEAPIProjectObjectEventInfo _origin) {
		// Both fields are plain ints, so the copy fully separates the two records.
		this.ObjectType = _origin.ObjectType;
		this.CompId = _origin.CompId;
	}
		/** Cloning procedure */
	public Object _clone () {
		TPEAPIProjectObjectEventInfo dest = new TPEAPIProjectObjectEventInfo();
		dest._copy(this);
		return dest;
	}
		/** Emulator of default constructor */
	public TPEAPIProjectObjectEventInfo () { super(); _init(); }
	
	public int ObjectType;
	
	public int CompId;
}
