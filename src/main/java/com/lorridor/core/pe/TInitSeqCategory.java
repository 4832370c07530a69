/*
 * Holds one category record: an id, a name, a fixed flag and a node. _copy refills the name buffer
 * by content but shares the Node reference, and _clone builds a new instance through _copy.
 */
package com.lorridor.core.pe;

import com.lorridor.runtime.system.TObject;

public class TInitSeqCategory extends TObject {
	public int			Id;
	public StringBuffer	CatName;
	public boolean		Fixed;
	public TObject		Node;

	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
		CatName = new StringBuffer();
	}

	public void _copy(TInitSeqCategory _origin) {
		Id = _origin.Id;
		CatName.setLength(0);
		CatName.append(_origin.CatName);
		Fixed = _origin.Fixed;
		Node = _origin.Node;
	}

	public Object _clone() {
		TInitSeqCategory dest = new TInitSeqCategory();
		dest._copy(this);
		return dest;
	}

	public TInitSeqCategory() {
		_init();
	}

}
