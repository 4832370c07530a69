package com.lorridor.core.PEinterface.items;


/**
 * Timing item (TTmngItem).
 */
public interface IPEInspectorTimingItem extends IPEInspectorStringPredecessorItem {

	/** The resulting timing of the item. */
	IPEInspectorTiming getTotalTiming();

	/** Checks the timing; returns true when it is valid. */
	boolean checkTiming(boolean errorInSpeedMode);
}
