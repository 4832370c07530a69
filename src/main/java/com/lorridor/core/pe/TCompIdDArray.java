package com.lorridor.core.pe;

import com.lorridor.core.shared.Utils_Array;
import com.lorridor.runtime.system.TObject;

public class TCompIdDArray extends TObject {
	public int[]	items = null;

	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
		items = null;
	}

	public TCompIdDArray() {
		_init();
	}

	/**
	 * After setLen the target array has exactly the source length, so copying items.length
	 * elements stays in bounds; when the source is empty, setLen(0) nulls items and the copy is
	 * skipped.
	 */
	public void _copy(TCompIdDArray _origin) {
		setLen(_origin.len());
		if (_origin.items != null)
			System.arraycopy(_origin.items, 0, items, 0, items.length);
	}

	public Object _clone() {
		TCompIdDArray dest = new TCompIdDArray();
		dest._copy(this);
		return dest;
	}

	/**
	 * A length of 0 yields a null array, the same state that setLen(0) produces.
	 */
	public TCompIdDArray(int Alen) {
		_init();
		if (Alen == 0) {
			items = null;
		}
		else
			items = new int[Alen];
	}

	@Override
	public void Destroy() {
		items = null;
	}

	/**
	 * Length 0 is always stored as a null array, and len() reports 0 for null.
	 */
	public void setLen(int ns) {
		if (ns == 0) {
			items = null;
			return;
		}
		if (items == null)
			items = new int[ns];
		else
			items = Utils_Array.resizeArray(items, ns);
	}

	public int len() {
		if (items == null)
			return 0;
		return items.length;
	}

}
