package com.lorridor.runtime.classes;

/** Listener of a {@link TStringList}. */
public interface ITStringListEventsListener {
	/** Called after the outermost change of the list ends, if the content changed. */
	void changed();
}
