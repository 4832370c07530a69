package com.lorridor.core.db;

import com.lorridor.core.Bean;
import com.lorridor.core.IComponent;
import com.lorridor.core.PEinterface.IPEProject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Base of the hardware proxy (see {@link ICpuHWProxy}): holds the pins and peripherals of the
 * active processor, filled by the implementation (core.client.CpuHWProxyClient).
 */
public abstract class CpuHWProxy implements ICpuHWProxy {
	/** Pins by name. */
	protected Map<String, ICpuPin> pins;
	/** Peripherals by name. */
	protected Map<String, ICPUPeripheral> peripheries;
	/** Pins by default (database) name. */
	protected Map<String, ICpuPin> pinDefaultNameMap;
	/** When set, only allocations of resources on the package are gathered. */
	protected boolean onlyForPackage = false;

	private IPEProject project;

	@Override
	public IPEProject getProject() {
		return project;
	}

	public void setProject(IPEProject project) {
		this.project = project;
	}

	/**
	 * Gives every peripheral the pins named in its sub-peripheral names, found by pin name or by
	 * default pin name; names of no pin are skipped.
	 */
	protected void connectPinsAndPeripheries() {
		// Does nothing until both maps are filled, so each peripheral keeps the pins it already
		// had.
		if (peripheries == null || pins == null) {
			return;
		}
		for (ICPUPeripheral periphery : peripheries.values()) {
			// Only CPUPeripheral can take the found pins; other ICPUPeripheral implementations are
			// left as they are.
			if (!(periphery instanceof CPUPeripheral)) {
				continue;
			}
			Collection<ICpuPin> peripheralPins = new ArrayList<ICpuPin>();
			for (String pinName : periphery.getSubPeripheralNames()) {
				ICpuPin pin = pins.get(pinName);
				// A sub-peripheral name may be the user's pin name or the default name; the user's
				// name is tried first.
				if (pin == null && pinDefaultNameMap != null) {
					pin = pinDefaultNameMap.get(pinName);
				}
				// A pin reached both by its name and by its default name is listed once, in the
				// order it was first named.
				if (pin != null && !peripheralPins.contains(pin)) {
					peripheralPins.add(pin);
				}
			}
			((CPUPeripheral) periphery).setPeripheralPins(peripheralPins);
		}
	}

	/**
	 * The pins and peripherals are kept; the implementation marks them for reloading.
	 */
	@Override
	public synchronized void invalidate() {
	}

	@Override
	public ICPUPeripheral getPeripheryAllocatedByBean(IComponent bean) {
		// A null component and peripherals not yet loaded both give null, the same as "not
		// allocated".
		if (bean == null || peripheries == null) {
			return null;
		}
		for (ICPUPeripheral periphery : peripheries.values()) {
			Bean[] beans = periphery.getBeansAllocation();
			if (beans != null) {
				for (Bean allocatingBean : beans) {
					// Called on bean, so null entries in the allocation array are harmless; the
					// first match in map order wins.
					if (bean.equals(allocatingBean)) {
						return periphery;
					}
				}
			}
		}
		return null;
	}

	/**
	 * @return the peripherals that pass the filter ({@link #FILTER_ALL} or
	 *         {@link #FILTER_VISIBLE_ON_PACKAGE})
	 */
	protected Collection<ICPUPeripheral> filterPeripheries(Collection<ICPUPeripheral> allPeripheries, int filter) {
		// A bit test; without the bit the given collection itself is returned, not a copy.
		if ((filter & FILTER_VISIBLE_ON_PACKAGE) == 0) {
			return allPeripheries;
		}
		Collection<ICPUPeripheral> result = new ArrayList<ICPUPeripheral>();
		for (ICPUPeripheral periphery : allPeripheries) {
			if (periphery.isVisibleOnPackage()) {
				result.add(periphery);
			}
		}
		return result;
	}
}
