package com.lorridor.core.components;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.utils.NonNull;

/**
 * TPrjNamedNodeNoId - for node which does not have numerical ID.
 */
public abstract class TPrjNamedNodeNoId extends TPrjNamedNode {

	/**
	 * Nodes without an id draw no number, so the project counter is left untouched.
	 */
	public void setNewNumbId() {
		// Do nothing
	}
	
	public int getNumbId() {
		// Always 0, which doubles as the id of every node of this kind.
		return 0;
	}

	public void _init() {
		if (_init_called)
			return;
		super._init();
	}

	public void _copy(TPrjNamedNodeNoId _origin) {
		super._copy(_origin);
	}	
		
	public TPrjNamedNodeNoId(@NonNull TPE_Sts PE_Sts) {
		super(PE_Sts);
		_init();
	}
}
