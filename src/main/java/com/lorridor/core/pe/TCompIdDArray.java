package com.lorridor.core.pe;

import com.lorridor.core.shared.Utils_Array;
import com.lorridor.runtime.system.TObject;

public class TCompIdDArray extends TObject {
	public int[]	a = null;

	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
		a = null;
	}

	public TCompIdDArray() {
		_init();
	}

	/**
	 * After setLen the target array has exactly the source length, so copying a.length
	 * elements stays in bounds; when the source is empty, setLen(0) nulls a and the copy is
	 * skipped.
	 */
	public void _copy(TCompIdDArray _origin) {
		setLen(_origin.len());
		if (_origin.a != null)
			System.arraycopy(_origin.a, 0, a, 0, a.length);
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
			a = null;
		}
		else
			a = new int[Alen];
	}

	@Override
	public void Destroy() {
		a = null;
	}

	/**
	 * Length 0 is always stored as a null array, and len() reports 0 for null.
	 */
	public void setLen(int ns) {
		if (ns == 0) {
			a = null;
			return;
		}
		if (a == null)
			a = new int[ns];
		else
			a = Utils_Array.resizeArray(a, ns);
	}

	public int len() {
		if (a == null)
			return 0;
		return a.length;
	}

}
