/*
 * Holds four long values, Presc, Over, Compare and Total, with a field-by-field copy and clone.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TPrescCompareOverTotal extends TObject {

	public void _init() {
		if (_init_called)
			return;
		;
		super._init();
	}

	public long Presc;
	public long Over;
	public long Compare;
	public long Total;

	/**
	 * Copies all four primitive fields, so a clone shares nothing with its origin.
	 */
	public void _copy(final TPrescCompareOverTotal _origin) {
		Presc = _origin.Presc;
		Over = _origin.Over;
		Compare = _origin.Compare;
		Total = _origin.Total;
	}

	public Object _clone() {
		TPrescCompareOverTotal dest = new TPrescCompareOverTotal();
		dest._copy(this);
		return dest;
	}

	public TPrescCompareOverTotal() {
		_init();
	}

}
