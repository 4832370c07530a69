/*
 * A boolean inspector item that reruns its own check whenever the whole list changes; its check
 * adds nothing to the one it inherits.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;

public class TCpuUsedPrphItem
extends TBoolItem {
	



	@Override public void _init() {
		if (_init_called) return;
		super._init();
	}

	public TCpuUsedPrphItem() { _init(); }

	public void _copy(TCpuUsedPrphItem _origin) {
		super._copy(_origin);
	}

	@Override
	public Object _clone() {
		TCpuUsedPrphItem dest = new TCpuUsedPrphItem();
		dest._copy(this);
		return dest;
	}
	public TCpuUsedPrphItem(TInspList List) {
		super(List);
		_init();
	}


	@Override
	public void itemChanged(TInspItem Item) {
		super.itemChanged(Item);
		// A null Item signals a change to the whole list.
		if (Item == null)
			checkIt_Ex();
	}

	@Override
	public void check() {
		super.check();

	}
}
