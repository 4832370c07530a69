package com.lorridor.core.defs;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the "ItemTimingClockSourcesAndPrescalers" object info query: the selectable clock
 * sources, device prescalers and external component prescalers of a timing item for each enabled
 * speed mode (index = order in which addSpeedMode was called, following
 * INDEXED_SPEED_MODES_ENUMSET), plus the enabled state of each parallel timing requirement when
 * the item controls its clock configurations.
 */
public class TimingClockSourceAndPrescalerSettings {

	/**
	 * Never null: setHint maps null to "".
	 */
	private String hint = "";
	private final List<ArrayList<String>> clockSources = new ArrayList<ArrayList<String>>();
	private final List<ArrayList<String>> prescalers = new ArrayList<ArrayList<String>>();
	private final List<ArrayList<String>> extendedPrescalers = new ArrayList<ArrayList<String>>();
	private final List<ArrayList<Boolean>> enabledItems = new ArrayList<ArrayList<Boolean>>();

	/** Hint of the clock source prescaler. */
	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = (hint == null) ? "" : hint;
	}

	/**
	 * Appends to all four lists together, so one index addresses the same speed mode in each. The
	 * lists are kept as given, not copied, so later changes by the caller show through.
	 */
	public void addSpeedMode(ArrayList<String> clockSources, ArrayList<String> prescalers, ArrayList<String> extendedPrescalers, ArrayList<Boolean> enabledItems) {
		this.clockSources.add(clockSources);
		this.prescalers.add(prescalers);
		this.extendedPrescalers.add(extendedPrescalers);
		this.enabledItems.add(enabledItems);
	}

	/** @return a copy of the clock sources of the index-th speed mode */
	public ArrayList<String> getClockSources(int index) {
		// Returns a copy, so changing it leaves the stored mode untouched. An index outside
		// 0..(number of addSpeedMode calls - 1) throws IndexOutOfBoundsException.
		return new ArrayList<String>(clockSources.get(index));
	}

	/** @return a copy of the device prescalers of the index-th speed mode */
	public ArrayList<String> getPrescalers(int index) {
		return new ArrayList<String>(prescalers.get(index));
	}
}
