package com.lorridor.core.defs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answer of the "ItemTimingClockSourcesAndPrescalers" object info query: the selectable clock
 * sources, device prescalers and external component prescalers of a timing item for each enabled
 * speed mode (in INDEXED_SPEED_MODES_ENUMSET order), plus the enabled state of each parallel
 * timing requirement when the item controls its clock configurations.
 */
public class TimingClockSourceAndPrescalerSettings {

	/** The values of one speed mode. */
	public static class SpeedModeSettings {
		public final List<String> clockSources;
		public final List<String> prescalers;
		public final List<String> extendedPrescalers;
		public final List<Boolean> enabledItems;

		SpeedModeSettings(List<String> clockSources, List<String> prescalers, List<String> extendedPrescalers, List<Boolean> enabledItems) {
			this.clockSources = Collections.unmodifiableList(clockSources);
			this.prescalers = Collections.unmodifiableList(prescalers);
			this.extendedPrescalers = Collections.unmodifiableList(extendedPrescalers);
			this.enabledItems = Collections.unmodifiableList(enabledItems);
		}
	}

	private String hint = "";
	private final List<SpeedModeSettings> speedModes = new ArrayList<SpeedModeSettings>();

	/** Hint of the clock source prescaler. */
	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = (hint == null) ? "" : hint;
	}

	public void addSpeedMode(ArrayList<String> clockSources, ArrayList<String> prescalers, ArrayList<String> extendedPrescalers, ArrayList<Boolean> enabledItems) {
		speedModes.add(new SpeedModeSettings(clockSources, prescalers, extendedPrescalers, enabledItems));
	}

	public List<SpeedModeSettings> getSpeedModes() {
		return Collections.unmodifiableList(speedModes);
	}
}
