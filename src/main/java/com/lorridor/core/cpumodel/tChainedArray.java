package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class tChainedArray extends TObject {
	long [] values;

	public void _init() {
	    if(_init_called) return;
		super._init();
		// Always 17 entries; _copy copies exactly this many values and assumes both arrays have
		// this length.
		values=new long[17];
	}
	
	public void _copy(tChainedArray _origin)
	  {
	System.arraycopy(_origin.values, 0, this.values, 0, 17);
	  }
	
	public Object _clone() {
		tChainedArray dest = new tChainedArray();
	    dest._copy(this);
	    return dest;
	  }

	tChainedArray() {
		_init();
	}
}
