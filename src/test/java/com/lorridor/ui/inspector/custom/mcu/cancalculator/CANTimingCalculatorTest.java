/*
 * Builds a CAN component in memory, opens CANTimingCalculator on it in an SWT shell, and checks
 * the controls it builds and the values apply writes back. CanBean answers the calculator's
 * queries: script variables for the bus and crystal frequencies, one speed mode with bus clock and
 * oscillator sources and prescalers 1 to 4, and the adjusted timing text. Segment and Rate keep
 * their text and timing settings in fields, so the test can read what apply wrote. open adds these
 * items to the bean before createControl and setInput run, and close disposes the calculator
 * before the shell.
 */
package com.lorridor.ui.inspector.custom.mcu.cancalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorridor.core.Bean;
import com.lorridor.core.Comp;
import com.lorridor.core.InspList;
import com.lorridor.core.PEinterface.IPEProjectObject;
import com.lorridor.core.db.TimingSettings;
import com.lorridor.core.defs.TimingClockSourceAndPrescalerSettings;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.items.IntegerItem;
import com.lorridor.core.items.TimingItem;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.jdom.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Opens the CAN bit-timing calculator in a shell on a CAN component of the test's own (8 MHz bus
 * clock, 16 MHz crystal, 500 kbit/s requested) and reads what it shows. Needs a display (run under
 * xvfb-run).
 */
public class CANTimingCalculatorTest {

	/** A CAN component: its items and the script variables and timing information it reports. */
	static class CanBean extends Bean {
		/**
		 * The item list the calculator reads through getProperties. open fills it.
		 */
		final InspList properties = new InspList(this);
		/**
		 * The values returned for getScriptVariable queries, keyed by variable name.
		 */
		final Map<String, String> variables = new HashMap<String, String>();

		CanBean() {
			super(new IPEProjectObject(), null);
		}

		@Override
		public boolean isReadyToEdit() {
			return true;
		}

		@Override
		public InspList getProperties() {
			return properties;
		}

		@Override
		public Object getObjectInfo(String infoType, String param) {
			// A known script variable comes back as an XML element whose text is its value.
			// Queries this bean does not handle return null.
			if ("getScriptVariable".equals(infoType) && variables.containsKey(param)) {
				return new Element("Variable").setText(variables.get(param));
			}
			if ("ItemTimingClockSourcesAndPrescalers".equals(infoType)) {
				TimingClockSourceAndPrescalerSettings settings = new TimingClockSourceAndPrescalerSettings();
				// Each list starts with an empty entry ahead of the real source names and
				// prescalers.
				ArrayList<String> prescalers = new ArrayList<String>(Arrays.asList("", "1", "2", "3", "4"));
				settings.addSpeedMode(new ArrayList<String>(Arrays.asList("", "Bus clock", "Oscillator")), prescalers,
						new ArrayList<String>(), new ArrayList<Boolean>());
				return settings;
			}
			if ("ItemTimingAdjustedValues".equals(infoType)) {
				// The adjusted timing is reported as lines of text, including the 500 kbit/s rate
				// that the calculator shows.
				return new ArrayList<String>(Arrays.asList("Rate: 500 kbit/s", "Clock source: Bus clock", "Prescaler: 1"));
			}
			return null;
		}
	}

	/** A segment of the bit time: an integer item with a range. */
	static class Segment extends IntegerItem {
		/**
		 * The segment length as text. setText replaces it when apply writes a new length.
		 */
		String text;

		Segment(Comp owner, String symbol, String name, String text) {
			super(owner, null, null);
			this.symbol = symbol;
			this.itemName = name;
			this.text = text;
		}

		@Override
		public String getText() {
			return text;
		}

		@Override
		public void setText(String text) {
			this.text = text;
		}

		@Override
		public boolean isVisible() {
			return true;
		}

		/**
		 * Together with getMaximumValue, this limits every segment to 1 through 8.
		 */
		@Override
		public BigInteger getMinimalValue() {
			return BigInteger.ONE;
		}

		@Override
		public BigInteger getMaximumValue() {
			return BigInteger.valueOf(8);
		}
	}

	/** The bit rate: a timing item whose clock source and prescaler are selected automatically. */
	static class Rate extends TimingItem {
		/**
		 * The timing that getTimingSettings and getExtraValue both return.
		 */
		TimingSettings settings = new TimingSettings();

		Rate(Comp owner) {
			super(owner, null, null);
			this.symbol = "Rate";
			this.itemName = "Bit rate";
			// -1 in the first slot of both prescaler requests marks them as automatic. The last
			// assertion of applyFindsSegmentsGivingTheRequestedRate checks this value after apply.
			settings.reqSrcClkPresc[0] = Long.valueOf(-1);
			settings.reqDevPresc[0] = Long.valueOf(-1);
		}

		@Override
		public TimingSettings getTimingSettings() {
			return settings;
		}

		@Override
		public Object getExtraValue(int index) {
			return settings;
		}

		@Override
		public void setExtraValue(TimingSettings settings) {
			// apply can replace the whole settings object, so the tests read rate.settings
			// afterwards.
			this.settings = settings;
		}
	}

	private Display display;
	private Shell shell;
	private CanBean bean;
	private Segment propSeg, tSeg1, tSeg2;
	private Rate rate;
	private CANTimingCalculator calculator;

	@Before
	public void open() {
		display = Display.getDefault();
		shell = new Shell(display);
		bean = new CanBean();
		// Busfreq 8 and Xtalfreq 16 give the 8 MHz and 16 MHz shown in the clock source list.
		bean.variables.put("Busfreq", "8");
		bean.variables.put("Xtalfreq", "16");
		bean.variables.put("Status", "yes");
		propSeg = new Segment(bean, "PropagationSegment", "Propagation segment", "1");
		tSeg1 = new Segment(bean, "TimeSegment1", "Time segment 1", "4");
		tSeg2 = new Segment(bean, "TimeSegment2", "Time segment 2", "2");
		List<InspItem> items = bean.properties.getChildren();
		rate = new Rate(bean);
		items.addAll(Arrays.asList(rate, propSeg, tSeg1, tSeg2));

		calculator = new CANTimingCalculator();
		// init, createControl and setInput run in this order, so the controls exist before the
		// input fills them.
		calculator.init(null);
		calculator.createControl(shell);
		calculator.setInput(() -> bean);
		shell.pack();
		shell.open();
	}

	@After
	public void close() {
		// The calculator is disposed while its shell still exists.
		calculator.dispose();
		shell.dispose();
	}

	/**
	 * Walks the control tree depth-first, each parent before its children.
	 */
	private static void collect(Control control, List<Control> result) {
		result.add(control);
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				collect(child, result);
			}
		}
	}

	/**
	 * Keeps the walk's order, so find(...).get(0) is the first control of that type in the tree.
	 */
	private <T extends Control> List<T> find(Class<T> type) {
		List<Control> all = new ArrayList<Control>();
		collect(shell, all);
		List<T> result = new ArrayList<T>();
		for (Control control : all) {
			if (type.isInstance(control)) {
				result.add(type.cast(control));
			}
		}
		return result;
	}

	@Test
	public void showsClockSourcesSegmentsAndRate() {
		List<String> groups = new ArrayList<String>();
		for (Group group : find(Group.class)) {
			groups.add(group.getText());
		}
		assertTrue(groups.toString(), groups.containsAll(Arrays.asList("CAN System Clock", "Clock Source", "CAN Bit Timing", "Bit Rate")));
		Combo clock = find(Combo.class).get(0);
		assertEquals(Arrays.asList("Bus clock: 8 MHz", "Oscillator: 16 MHz"), Arrays.asList(clock.getItems()));
		assertEquals("Bus clock: 8 MHz", clock.getText());
		// the rate that the component reports, in its unit
		assertEquals("500", find(Text.class).get(0).getText());
	}

	@Test
	public void applyFindsSegmentsGivingTheRequestedRate() {
		calculator.apply();
		// The bit time is the three segments plus the one-quantum sync segment of CAN bit timing.
		// 8 MHz / 500 kbit/s = 16 bus cycles per bit, so the number of quanta must divide 16. For
		// example, with prescaler 2 the starting values 1 + 4 + 2 + 1 = 8 quanta give exactly 500
		// kbit/s.
		int sum = Integer.parseInt(propSeg.getText()) + Integer.parseInt(tSeg1.getText())
				+ Integer.parseInt(tSeg2.getText()) + 1;
		// 8 MHz / prescaler / bit time quanta = 500 kbit/s exactly: 16 quanta per prescaler step
		assertEquals(0, 16 % sum);
		// propagation and time segment 1 together keep at least 4 quanta
		assertTrue(Integer.parseInt(propSeg.getText()) + Integer.parseInt(tSeg1.getText()) >= 4);
		assertEquals("500", find(Text.class).get(0).getText());
		// the timing is written back with its rate and unit, clock source and prescaler still automatic
		assertEquals("500 kbit/s", rate.settings.initValue);
		assertEquals(Long.valueOf(-1), rate.settings.reqDevPresc[0]);
	}
}
