package com.lorridor.core.cpumodel;

import com.lorridor.core.shared.Utils_Array;
import com.lorridor.runtime.system.TObject;

/**
 * The array of indexes, the cooperative pins might be assigned to
 *
 */
public class TCooperativeIndexesArray extends TObject {

	public int[] a;
	
	public TCooperativeIndexesArray() {
		_init();
		a=null;
	}

	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
		a=null;
	}

	public void _copy(TCooperativeIndexesArray origin) {
		a = (origin.a == null) ? null : origin.a.clone();
	}

	public Object _clone() {
		TCooperativeIndexesArray dest=new TCooperativeIndexesArray();
		dest._copy(this);
		return dest;
	}

	@Override
	public void Destroy()
	{
		a = null;
	}
	
	/**
	 * Change the size of the array to ALen.
	 * @param ALen
	 */
	public void setLen(int ALen) {
		// Only exactly zero drops the array; a negative length reaches the allocation or resize
		// below.
		if (ALen == 0) {
			a = null;
		} else if (a == null) {
			a = new int[ALen];
		} else {
			a=Utils_Array.resizeArray(a, ALen);
		}
	}

	/**
	 * Get the size of the array
	 * @return
	 */
	public int len()
	{
		// A null array counts as length 0.
		if (a == null) {
			return 0;
		} else {
			return a.length;
		}
	}

}
