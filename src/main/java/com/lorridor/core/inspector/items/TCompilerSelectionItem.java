/*
 * Inspector item for choosing a compiler that adds no behaviour of its own: initialisation,
 * copying, cloning and loading all go to TXtrnEditItem.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.shared.TAbstractStorage;

public class TCompilerSelectionItem extends TXtrnEditItem {
	@Override
	public void _init() {
		// Repeated calls return at once.
		if (_init_called)
			return;
		super._init();
	}

	public TCompilerSelectionItem() {
		_init();
	}

	public void _copy(TCompilerSelectionItem _origin) {
		super._copy(_origin);

	}

	@Override
	public Object _clone() {
		TCompilerSelectionItem dest = new TCompilerSelectionItem();
		dest._copy(this);
		return dest;
	}

	public TCompilerSelectionItem(TInspList List) {
		super(List);
		_init();

	}


	@Override
	public void loadItem(TAbstractStorage Strg) {
		super.loadItem(Strg);
	}

}
