/*
 * Wraps a 128-element long array allocated per instance; _clone makes a new instance and fills it
 * through _copy.
 */
package com.lorridor.core.cpumodel;

public class tSeparationArray {

	long[] fa;

	private void _init(){
		fa = new long[128];
	}


	public tSeparationArray (){
		_init();
	}

	public void _copy(tSeparationArray _origin){
		System.arraycopy(_origin.fa, 0, fa, 0, 128);
	}

	public Object _clone(){
		tSeparationArray dest = new tSeparationArray();
		dest._copy(this);
		return dest;
	}


}
