/*
 * Holds one queued error: an integer of error types, the owner's name and the error text. _copy
 * refills both StringBuffers by content, so a clone made by _clone never shares text buffers with
 * its origin.
 */
package com.lorridor.core.pe;

import com.lorridor.runtime.system.TObject;

public class TEnqueuedErrorObj extends TObject {
	public int				ETypes;
	public StringBuffer		OwnerName;
	public StringBuffer		ErrorStr;

	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
		OwnerName = new StringBuffer();
		ErrorStr = new StringBuffer();
	}

	public void _copy(TEnqueuedErrorObj _origin) {
		ETypes = _origin.ETypes;
		OwnerName.setLength(0);
		OwnerName.append(_origin.OwnerName);
		ErrorStr.setLength(0);
		ErrorStr.append(_origin.ErrorStr);
	}

	public Object _clone() {
		TEnqueuedErrorObj dest = new TEnqueuedErrorObj();
		dest._copy(this);
		return dest;
	}

	public TEnqueuedErrorObj() {
		_init();
	}

}
