/*
 * Holds a fixed array of 17 longs; copying moves exactly 17 elements, so a clone gets equal values
 * in its own array.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class tChainedArray extends TObject {
	public long [] a;

	public void _init() {
	    if(_init_called) return;
		super._init();
		a=new long[17];
	}
	
	public void _copy(tChainedArray _origin)
	  {
	System.arraycopy(_origin.a, 0, this.a, 0, 17);
	  }
	
	public Object _clone() {
		tChainedArray dest = new tChainedArray();
	    dest._copy(this);
	    return dest;
	  }

	public tChainedArray() {
		_init();
	}
}
