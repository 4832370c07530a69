package com.lorridor.core.project;

import com.lorridor.runtime.system.TObject;

public class TModuleRec extends TObject  {
	
	 StringBuffer ModuleDir;
		/** Emulator of default field initialization */
	@Override
	public void _init() {
		if (_init_called) return;
		super._init();
		this.ModuleDir = new StringBuffer();
	}
		/** Emulator of default constructor */
	TModuleRec () { super(); _init(); }
		/** Emulator of general copy procedure */
	public void _copy(TModuleRec _origin) {
		// Copies the origin's text into this record's own buffer, so the two never share one
		// StringBuffer.
		this.ModuleDir.setLength(0); this.ModuleDir.append(_origin.ModuleDir);
		this.IncludeAtLine = _origin.IncludeAtLine;
	}
		/** Cloning procedure */
	public Object _clone () {
		TModuleRec dest = new TModuleRec();
		dest._copy(this);
		return dest;
	}
	
	 int IncludeAtLine;
}
