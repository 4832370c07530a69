/*
 * Listener that forwards each string list change notification to its thread info by calling
 * changed with null.
 */
package com.lorridor.core.macrolanguage;

import com.lorridor.runtime.classes.ITStringListEventsListener;

class TThreadInfo_Events implements ITStringListEventsListener {

	
	public TThreadInfo_Events(TThreadInfo threadInfo) {
		this.threadInfo = threadInfo;
	}
	
	private TThreadInfo threadInfo;
	
	@Override
	public void changed() {
		threadInfo.changed(null);
	}

}
