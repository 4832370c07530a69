package com.lorridor.core.inspector.items;

import com.lorridor.runtime.system.TObject;

//used only for passing of value limits of Value item
public class TValueTypeRef extends TObject  {
	public int ValType;

	@Override
	public void _init() {
		if (_init_called)
			return;
		super._init();
	}

	public void _copy(TValueTypeRef _origin) {
		this.ValType = _origin.ValType;
	}

	public Object _clone() {
		TValueTypeRef dest = new TValueTypeRef();
		dest._copy(this);
		return dest;
	}

	public TValueTypeRef() {
		_init();
		// The constructor gives 128 as the initial ValType; _init leaves it unset.
		ValType = 128;
	}

}  // end class declaration
