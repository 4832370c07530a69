/*
 * Walks a TLimitArray with a cursor that starts at 1, reading and writing the From and Till of the
 * entry under it; copies share the array.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TPLimit extends TObject {

	public void _init() {
		if (_init_called)
			return;
		;
		super._init();
	}

	public TLimitArray c;

	public void _copy(final TPLimit _origin) {
		curPos = _origin.curPos;
		c = _origin.c;
	}

	public Object _clone() {
		TPLimit dest = new TPLimit();
		dest._copy(this);
		return dest;
	}

	public TPLimit() {
		_init();
	}

	public TPLimit(final TLimitArray LimA) {
		_init();
		c = LimA;
		resetCurPos();
	}

	int curPos;

	public void incCurPos() {
		++curPos;
	}

	public void decCurPos() {
		--curPos;
	}

	public void resetCurPos() {
		curPos = 1;
	}

	public int getCurPos() {
		return curPos;
	}

	public void setCurPos(final int ACurPos) {
		curPos = ACurPos;
	}

	public long getCurFrom() {
		// The cursor must lie within c.a when this is called.
		return (c.a[curPos].From);
	}

	public long getCurTill() {
		return c.a[curPos].Till;
	}

	public void setCurFrom(final long AVal) {
		c.a[curPos].From = AVal;
	}

	public void setCurTill(final long AVal) {
		c.a[curPos].Till = AVal;
	}

	public int count() {
		return c.a.length;
	}

	public boolean hasNext() {
		// Index count() - 1 is the last entry, so with four slots a cursor at 2 has a next and a
		// cursor at 3 does not.
		if (curPos < count() - 1)
			return true;
		return false;

	}

	public String toString() {
		return ("curr:" + c.a[curPos].toString());
	}

}
