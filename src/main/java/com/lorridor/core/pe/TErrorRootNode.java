package com.lorridor.core.pe;

import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.TObject;

public class TErrorRootNode extends TObject {
	public StringBuffer	PrjNodeId;
	public TPrjNode		ErrorPrjNode;
	public TStringList	ErrorMessages;

	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
		PrjNodeId = new StringBuffer();
	}

	/**
	 * PrjNodeId is copied by value and ErrorPrjNode is a shared reference. The message list is
	 * filled into this object's own list, so destroying either object leaves the other's list.
	 */
	public void _copy(TErrorRootNode _origin) {
		PrjNodeId.setLength(0);
		PrjNodeId.append(_origin.PrjNodeId);
		ErrorPrjNode = _origin.ErrorPrjNode;
		ErrorMessages.assign(_origin.ErrorMessages);
	}

	public Object _clone() {
		TErrorRootNode dest = new TErrorRootNode();
		dest._copy(this);
		return dest;
	}

	public TErrorRootNode() {
		_init();
		ErrorMessages = new TStringList(2);
	}

	/**
	 * Frees the strings together with their attached objects before dropping the list.
	 */
	@Override
	public void Destroy() {
		Utils_Mem.freeStringsWithObjects(ErrorMessages);
		ErrorMessages = null;
		super.Destroy();
	}

}
