package com.lorridor.core.db;

/**
 * Settings of a timing item that the timing editors change: the requested clock source prescaler
 * and device prescaler (each entry a Long, -1 meaning automatic selection, or the name of the
 * requested source), the requested precision and the initial value text (value and unit).
 */
public class TimingSettings {
	public Object[] reqSrcClkPresc;
	public Object[] reqDevPresc;
	public double precision;
	public String initValue;

	public TimingSettings() {
		this(1);
	}

	/**
	 * count sets the length of both prescaler arrays; their entries start null and precision
	 * starts at 0.
	 */
	public TimingSettings(int count) {
		reqSrcClkPresc = new Object[count];
		reqDevPresc = new Object[count];
		initValue = "";
	}
}
