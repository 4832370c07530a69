/*
 * Groups a lower, upper and middle entry, each as an index plus a long value, with field-by-field
 * copy and clone.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TPrescData extends TObject {

	public void _init() {
		if (_init_called)
			return;
		;
		super._init();
	}

	int LowerPrescIndex;
	int UpperPrescIndex;
	int MiddlePrescIndex;
	long LowerPrescValue;
	long UpperPrescValue;
	long MiddlePrescValue;

	public void _copy(final TPrescData _origin) {
		LowerPrescIndex = _origin.LowerPrescIndex;
		UpperPrescIndex = _origin.UpperPrescIndex;
		MiddlePrescIndex = _origin.MiddlePrescIndex;
		LowerPrescValue = _origin.LowerPrescValue;
		UpperPrescValue = _origin.UpperPrescValue;
		MiddlePrescValue = _origin.MiddlePrescValue;
	}

	public Object _clone() {
		TPrescData dest = new TPrescData();
		dest._copy(this);
		return dest;
	}

	/**
	 * Package-private, so only code in this package creates instances, including _clone.
	 */
	TPrescData() {
		_init();
	}
}
