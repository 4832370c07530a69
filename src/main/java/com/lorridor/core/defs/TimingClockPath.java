package com.lorridor.core.defs;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the "ItemTimingClockPath" object info query: the chain of clock elements (clock
 * source, prescalers, the timed peripheral) from the clock source to a timing item, in that order.
 */
public class TimingClockPath {

	/** One element of the path. */
	public static class Element {
		private final String name;
		private final String value;
		private final double frequency;

		/**
		 * @param name element name (clock source, prescaler or peripheral)
		 * @param value the selected value, e.g. a prescaler value; "" if none
		 * @param frequency the output frequency of the element in Hz; 0 if not known
		 */
		public Element(String name, String value, double frequency) {
			this.name = name;
			// A null value is stored as "", so toString can call isEmpty.
			this.value = value == null ? "" : value;
			this.frequency = frequency;
		}

		@Override
		public String toString() {
			// For example "PLL=4", or just "PLL" when no value is selected.
			return value.isEmpty() ? name : name + "=" + value;
		}
	}

	/**
	 * Kept in the order of the addElement calls, which callers make from the clock source onward.
	 */
	private final List<Element> elements = new ArrayList<Element>();

	public void addElement(Element element) {
		elements.add(element);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Element e : elements) {
			// Gives for example "OSC -> PLL=4 -> TPM0"; an empty path gives "".
			if (sb.length() > 0) sb.append(" -> ");
			sb.append(e);
		}
		return sb.toString();
	}
}
