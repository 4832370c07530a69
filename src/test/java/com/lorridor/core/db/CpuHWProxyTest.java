/*
 * Builds a CpuHWProxy subclass from hand-made pins and peripherals and checks the pin list that
 * connectPinsAndPeripheries gives each peripheral from its sub-peripheral names.
 */
package com.lorridor.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorridor.core.Comp;
import com.lorridor.core.PEinterface.IPEProject;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/**
 * The pins of a peripheral, as the target-CPU view highlights them (getPeriphery(name).getPeripheralPins()).
 */
public class CpuHWProxyTest {

	/** The proxy part that CpuHWProxy leaves to its implementation is not used here. */
	private static class Proxy extends CpuHWProxy {
		/**
		 * Fills the inherited maps: pins by user name, pinDefaultNameMap by default name (the pin
		 * id), peripheries by name; the other lookups return null.
		 */
		Proxy(CpuPin[] pinList, CPUPeripheral... peripheralList) {
			pins = new HashMap<String, ICpuPin>();
			pinDefaultNameMap = new HashMap<String, ICpuPin>();
			for (CpuPin pin : pinList) {
				pins.put(pin.getName(), pin);
				pinDefaultNameMap.put(pin.getId(), pin);
			}
			peripheries = new HashMap<String, ICPUPeripheral>();
			for (CPUPeripheral peripheral : peripheralList) {
				peripheries.put(peripheral.getName(), peripheral);
			}
		}
		public CPUPackage getCpuPackage() { return null; }
		public ICPUPeripheral getPeriphery(String peripheralName) { return peripheries.get(peripheralName); }
		public Collection<ICPUPeripheral> getPeripheries(int filter) { return null; }
		public ICpuPin getPin(String pinName) { return null; }
		public ICpuPin getPinFromUserName(String pinName) { return null; }
		public ICpuPin getPinFromDefaultName(String pinOrigName) { return null; }
		public Collection<ICpuPin> getPins(int filter) { return null; }
		public Collection<IBunchOfRegisters> getCompAndPripheralInitializationRegisters(IPEProject project, Comp component, String peripheral) { return null; }
		public List<String> getPeripheralRegisters(IPEProject project, String peripheral) { return null; }
	}

	/**
	 * The user name goes to setName and the default name to setId.
	 */
	private static CpuPin pin(int index, String name, String defaultName) {
		CpuPin pin = new CpuPin();
		pin.setIndex((short) index);
		pin.setName(name);
		pin.setId(defaultName);
		return pin;
	}

	private static CPUPeripheral peripheral(String name, String... pinNames) {
		CPUPeripheral peripheral = new CPUPeripheral();
		peripheral.setName(name);
		// The pin names are kept as sub-peripheral names, which connectPinsAndPeripheries matches
		// against the pins.
		peripheral.setSubPeripheralNames(pinNames);
		return peripheral;
	}

	@Test
	public void peripheralPinsByUserOrDefaultName() {
		CpuPin led = pin(1, "LED", "PTA1");
		CpuPin ptb0 = pin(2, "PTB0", "PTB0");
		CpuPin adc = pin(3, "ADC_IN", "PTC3");
		Proxy proxy = new Proxy(new CpuPin[] { led, ptb0, adc },
				peripheral("PTA", "PTA1"), // default name of a renamed pin
				peripheral("ADC0", "ADC_IN", "PTB0", "VREFH", "PTB0"), // unknown and repeated names
				peripheral("CPU"));
		proxy.connectPinsAndPeripheries();

		// LED is found through its default name PTA1.
		assertEquals(Arrays.asList(led), proxy.getPeriphery("PTA").getPeripheralPins());
		// Only matched pins count, once each, in the order first named: adc, then ptb0.
		assertEquals(Arrays.asList(adc, ptb0), proxy.getPeriphery("ADC0").getPeripheralPins());
		// A peripheral without names gets an empty list, not null.
		assertTrue(proxy.getPeriphery("CPU").getPeripheralPins().isEmpty());
	}
}
