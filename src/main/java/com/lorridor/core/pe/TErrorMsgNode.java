/*
 * Wraps one integer of error types. _clone passes ErrorTypes to the constructor and _copy then
 * assigns the same value again, so the clone matches its origin.
 */
package com.lorridor.core.pe;

import com.lorridor.runtime.system.TObject;

public class TErrorMsgNode extends TObject {
	public int		ErrorTypes;

	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
	}

	public void _copy(TErrorMsgNode _origin) {
		ErrorTypes = _origin.ErrorTypes;
	}

	public Object _clone() {
		TErrorMsgNode dest = new TErrorMsgNode(ErrorTypes);
		dest._copy(this);
		return dest;
	}

	public TErrorMsgNode(int eTypes) {
		_init();
		this.ErrorTypes = eTypes;
	}

}
