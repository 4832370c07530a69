package com.lorridor.core.cpumodel;

import com.lorridor.core.shared.Utils_Array;
import com.lorridor.runtime.system.TObject;

/**
 * TChannelPins stores pin series (pin names) for specific device channel.
 */
public class TChannelPins extends TObject {
	public short[] pins; // The array of pin name indexes.

	/**
	 * Frees the array.
	 */
	public void Destroy() {
		pins = null;
	}

	/**
	 * Change the size of the array to ALen.
	 */
	public void setLen(short ALen) {
		// A zero or negative length drops the array, so len() then reports 0.
		if (ALen <= 0) {
			pins = null;
		} else if (pins == null) {
			pins = new short[ALen];
		} else {
			// Resizing keeps the array non-null; the first allocation goes through the branch
			// above.
			pins=Utils_Array.resizeArray(pins, ALen);
		}
	}

	/**
	 * Get the size of the array.
	 */
	public int len() {
		// A null array stands for an empty one, so callers never need their own null check.
		if (pins == null) {
			return 0;
		} else {
			return pins.length;
		}
	}

	public TChannelPins() {
		_init();
		pins = null;
	}

	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
		pins = null;
	}

	public void _copy(TChannelPins origin) {
		System.arraycopy(origin.pins, 0, pins, 0, 128);
	}

	public Object _clone() {
		TChannelPins dest=new TChannelPins();
		dest._copy(this);
		return dest;
	}
}
