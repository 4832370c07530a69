package com.lorridor.core.PEinterface;

/**
 * Receiver of the events of a client project with empty handlers; subclasses override the events
 * they need. Registered by IPEProject.addListener, removed by removeListener.
 */
public class PEProjectEventsAdapter {

	/**
	 * ProjectPE fires this after every update and when opening completes, whether or not anything
	 * changed.
	 */
	public void projectChanged(IPEProject project) {
	}

	public void projectCheckCompleted(IPEProject project, boolean success) {
	}

	public void projectClosing(IPEProject project) {
	}

	public void projectGenerated(IPEProject project, boolean success) {
	}

	/**
	 * objectType and ID are the values given to fireProjectObjectAdded.
	 */
	public void projectObjectAdded(IPEProject project, int objectType, String ID) {
	}

	public void projectObjectDeleted(IPEProject project, int objectType, String ID) {
	}

	public void projectReloaded(IPEProject project) {
	}

	/**
	 * ProjectPE calls this only after the .pe file has been written without error.
	 */
	public void projectSaved(IPEProject project) {
	}

	/** Other events, by number (e.g. 14 = active configuration changed by the build tools). */
	public void projectEvent(IPEProject project, int event, Object param1, Object param2) {
	}
}
