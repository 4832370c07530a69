package com.lorridor.core.cpumodel;

import com.lorridor.core.shared.Utils_Array;
import com.lorridor.runtime.system.TObject;

/**
 * Array of AD prescaler values.
 */
public class TConstADPrescalerValues extends TObject {
	
	public double[] values;

	public TConstADPrescalerValues() {
		_init();
		values=null;
	}


	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
		values=null;
	}

	public void _copy(TConstADPrescalerValues origin) {
		System.arraycopy(origin.values, 0, values, 0, 128);
	}

	public Object _clone() {
		TConstADPrescalerValues dest=new TConstADPrescalerValues();
		dest._copy(this);
		return dest;
	}

	@Override
	public void Destroy() {
		// free the array
		values = null;
	}
	
	public void setLen(int ALen)
	{
		// Only exactly zero drops the array; a negative length reaches the allocation or resize
		// below.
		if (ALen == 0)
			values = null;
		else
		{
			if (values == null)
			{
				values = new double[ALen];
			}
			else 
			{
				values = Utils_Array.resizeArray(values,ALen);
			}
		}
	}

	/**
	 * Returns the size of the array.
	 */
	public int len()
	{
		// A null array counts as length 0.
		if (values == null) return 0;
		return values.length;
	}
}
