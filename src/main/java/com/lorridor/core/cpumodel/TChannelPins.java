package com.lorridor.core.cpumodel;

import com.lorridor.core.shared.Utils_Array;
import com.lorridor.runtime.system.TObject;

/**
 * TChannelPins stores pin series (pin names) for specific device channel.
 */
public class TChannelPins extends TObject {
	public short[] a; // The array of pin name indexes.

	/**
	 * Frees the array.
	 */
	public void Destroy() {
		a = null;
	}

	/**
	 * Change the size of the array to ALen.
	 */
	public void setLen(short ALen) {
		// A zero or negative length drops the array, so len() then reports 0.
		if (ALen <= 0) {
			a = null;
		} else if (a == null) {
			a = new short[ALen];
		} else {
			// Resizing keeps the array non-null; the first allocation goes through the branch
			// above.
			a=Utils_Array.resizeArray(a, ALen);
		}
	}

	/**
	 * Get the size of the array.
	 */
	public int len() {
		// A null array stands for an empty one, so callers never need their own null check.
		if (a == null) {
			return 0;
		} else {
			return a.length;
		}
	}

	public TChannelPins() {
		_init();
		a = null;
	}

	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
		a = null;
	}

	public void _copy(TChannelPins origin) {
		a = (origin.a == null) ? null : origin.a.clone();
	}

	public Object _clone() {
		TChannelPins dest=new TChannelPins();
		dest._copy(this);
		return dest;
	}
}
