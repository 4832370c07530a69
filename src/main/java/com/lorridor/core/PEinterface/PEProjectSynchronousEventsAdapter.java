package com.lorridor.core.PEinterface;

/**
 * Project events adapter whose handlers are called at once in the thread that fires the event,
 * which need not be the UI thread.
 */
public class PEProjectSynchronousEventsAdapter extends PEProjectEventsAdapter {

	@Override
	public boolean isSynchronous() {
		return true;
	}
}
