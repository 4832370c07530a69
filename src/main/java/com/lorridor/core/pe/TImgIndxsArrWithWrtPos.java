/*
 * Wraps a TImgIndxsArr with a write position and grows the array when a write lands past its end.
 * writeInt stores at pos without moving it, so callers pair it with INC; writeInt(5), INC(),
 * writeInt(7) on an empty array gives [5,7].
 */
package com.lorridor.core.pe;

import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.TObject;

public class TImgIndxsArrWithWrtPos extends TObject {
	protected TImgIndxsArr	arr;
	protected int			pos;

	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
	}

	public TImgIndxsArrWithWrtPos() {
		_init();
	}

	public void _copy(TImgIndxsArrWithWrtPos _origin) {
		// The array is shared by reference, so writes through the copy change the origin's array
		// too.
		arr = _origin.arr;
		pos = _origin.pos;
	}

	public Object _clone() {
		TImgIndxsArrWithWrtPos dest = new TImgIndxsArrWithWrtPos();
		dest._copy(this);
		return dest;
	}

	public TImgIndxsArrWithWrtPos(TImgIndxsArr arr) {
		_init();
		DelphiSystem.Assert(arr != null, "TPWordWithPos.create nil");
		this.arr = arr;
		pos = 0;
	}

	public void writeInt(int w) {
		if (arr.len() <= pos)
			arr.setLen(pos + 1);
		arr.setImageIndex(pos, w);
	}

	public void INC() {
		pos++;
	}

	public void setCurPos(int newIndex) {
		assert (newIndex >= 0);
		pos = newIndex;
	}

	public void delete(int index) {
		// Keeps pos on the same item after the shift: with pos 2, delete(1) moves pos to 1. Pos
		// never goes below zero.
		if (pos > 0 && pos >= index)
			pos--;
		arr.delete(index);
	}

	@Deprecated()
	public void Delete(int index) {
		delete(index);
	}
}
