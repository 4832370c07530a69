package com.lorridor.core.db;

import com.lorridor.core.repositories.IComponentReference;

import java.util.Collection;

/**
 * A peripheral of the processor, with the pins it can use.
 */
public interface ICPUPeripheral extends ICPUDeviceAllocable {
	/**
	 * CpuHWProxy.filterPeripheries drops peripherals for which this is false when
	 * FILTER_VISIBLE_ON_PACKAGE is set.
	 */
	boolean isVisibleOnPackage();

	/**
	 * @return 0 for the PinSettings peripheral, 1 for the others
	 */
	int getCategory();

	/**
	 * @return names of the pins the peripheral can use
	 */
	String[] getSubPeripheralNames();

	/**
	 * @return the pins the peripheral can use; filled by {@link ICpuHWProxy#connectPinsAndPeripheries()}
	 */
	Collection<ICpuPin> getPeripheralPins();

	IComponentReference getProcessorReference();
}
