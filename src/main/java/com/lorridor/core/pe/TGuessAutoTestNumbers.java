/*
 * Holds three long values, MinAdd, MinMul and Max, with no logic of its own; _clone creates a new
 * instance and copies all three through _copy.
 */
package com.lorridor.core.pe;

import com.lorridor.runtime.system.TObject;

public class TGuessAutoTestNumbers extends TObject {
	public long	MinAdd;
	public long	MinMul;
	public long	Max;

	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
	}

	public void _copy(TGuessAutoTestNumbers _origin) {
		MinAdd = _origin.MinAdd;
		MinMul = _origin.MinMul;
		Max = _origin.Max;
	}

	public Object _clone() {
		TGuessAutoTestNumbers dest = new TGuessAutoTestNumbers();
		dest._copy(this);
		return dest;
	}

	public TGuessAutoTestNumbers() {
		_init();
	}

}
