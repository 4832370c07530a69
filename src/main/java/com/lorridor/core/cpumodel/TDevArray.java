/*
 * Keeps devices in an array one slot larger than the requested size, so devices are indexed from 1
 * to size; toString lists the slots from 1 upward.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

/**
 * Array of devices, indexed from 1.
 */
public class TDevArray extends TObject {
	public TDevHierarchy[] a;

	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
		a=null;
	}
	
	public TDevArray() {
		super();
		_init();
	}

	public void _copy(TDevArray origin) {
		System.arraycopy(origin.a, 0, a, 0, 8193);
	}
	
	public Object _clone() {
		TDevArray dest=new TDevArray();
		// _clone copies the array itself, but the devices in it are shared with the original.
		dest.a=(a==null)?null:a.clone();
		return dest;
	}
	
	public TDevArray(int size){
		super();
		_init();
		a=new TDevHierarchy[size+1]; //indexes from 1 
	}

	@Override
	public void Destroy() {
		int alen=this.a.length;
		for (int f=0;f<=alen-1;f++) {
			this.a[f]=null; 
		}
		this.a=null;
	}

	public String toString() {
		String result="[";
		// Starts at 1 to skip the unused slot, so size 2 holding devices named A and B prints [A,
		// B].
		for (int i=1;i<a.length;i++){
			result+=a[i].getDeviceName();
			if (i==a.length-1){
				result+="]";
			} else {
				result+=", ";
			}
		}
		return result;
	}

}
