package com.lorridor.core.cpumodel;

import com.lorridor.core.shared.Utils_Array;
import com.lorridor.runtime.system.TObject;

/**
 * Array of AD prescaler values.
 */
public class TConstADPrescaler extends TObject {

	public int[] prescalers;

	public TConstADPrescaler() {
		_init();
		prescalers=null;
	}

	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
		this.prescalers=null;
	}

	public void _copy(TConstADPrescaler origin) {
		System.arraycopy(origin.prescalers, 0, prescalers, 0, 128);
	}

	public Object _clone() {
		TConstADPrescaler dest=new TConstADPrescaler();
		dest._copy(this);
		return dest;
	}

	@Override
	public void Destroy()
	{
		// free the array
		prescalers = null;
	}
	
	public void setLen(int ALen)
	{
		// Only exactly zero drops the array; a negative length reaches the allocation or resize
		// below.
		if (ALen == 0)
			prescalers = null;
		else
		{
			if (prescalers == null)
			{
				prescalers = new int[ALen];
			}
			else 
			{
				prescalers = Utils_Array.resizeArray(prescalers,ALen);
			}
		}
	}

	/**
	 * Returns the size of the array.
	 */
	public int len()
	{
		// A null array counts as length 0.
		if (prescalers == null) return 0;
		return prescalers.length;
	}
}
