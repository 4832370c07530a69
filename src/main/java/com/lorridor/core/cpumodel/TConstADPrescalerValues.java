/*
 * Holds a double array of AD prescaler values, used directly through a. setLen allocates or
 * resizes it, and len reports its size, counting a null array as 0.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.shared.Utils_Array;
import com.lorridor.runtime.system.TObject;

/**
 * Array of AD prescaler values.
 */
public class TConstADPrescalerValues extends TObject {
	
	public double[] a;

	public TConstADPrescalerValues() {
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

	public void _copy(TConstADPrescalerValues origin) {
		// The copy gets its own clone of the array, so changes to one object do not show in the
		// other.
		a = (origin.a == null) ? null : origin.a.clone();
	}

	public Object _clone() {
		TConstADPrescalerValues dest=new TConstADPrescalerValues();
		dest._copy(this);
		return dest;
	}

	@Override
	public void Destroy() {
		// free the array
		a = null;
	}
	
	public void setLen(int ALen)
	{
		// Zero drops the array, and an existing array is replaced by the result of
		// Utils_Array.resizeArray.
		if (ALen == 0)
			a = null;
		else
		{
			if (a == null)
			{
				a = new double[ALen];
			}
			else 
			{
				a = Utils_Array.resizeArray(a,ALen);
			}
		}
	}

	/**
	 * Returns the size of the array.
	 */
	public int len()
	{
		if (a == null) return 0;
		return a.length;
	}
}
