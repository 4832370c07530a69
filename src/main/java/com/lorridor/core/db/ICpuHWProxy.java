package com.lorridor.core.db;

import com.lorridor.core.Comp;
import com.lorridor.core.IComponent;
import com.lorridor.core.PEinterface.IPEProject;

import java.util.Collection;
import java.util.List;

/**
 * Hardware of the project's active processor as the views see it: package, pins, peripherals with
 * their allocation and the registers that components initialize.
 */
public interface ICpuHWProxy {
	/** Filter for {@link #getPeripheries(int)}: all peripherals. */
	int FILTER_ALL = 0;
	/** Filter for {@link #getPeripheries(int)}: only the peripherals visible on the package. */
	int FILTER_VISIBLE_ON_PACKAGE = 1;

	IPEProject getProject();

	CPUPackage getCpuPackage();

	ICPUPeripheral getPeriphery(String peripheralName);

	/**
	 * filter is a bit set; FILTER_ALL gives every peripheral, FILTER_VISIBLE_ON_PACKAGE only those
	 * shown on the package.
	 */
	Collection<ICPUPeripheral> getPeripheries(int filter);

	/**
	 * @return the peripheral that the given component allocates, or null
	 */
	ICPUPeripheral getPeripheryAllocatedByBean(IComponent bean);

	ICpuPin getPin(String pinName);

	/**
	 * Matches the name the user may have changed.
	 */
	ICpuPin getPinFromUserName(String pinName);

	/**
	 * Matches the pin's id, its default database name, which stays the same when the user renames
	 * the pin.
	 */
	ICpuPin getPinFromDefaultName(String pinOrigName);

	Collection<ICpuPin> getPins(int filter);

	Collection<IBunchOfRegisters> getCompAndPripheralInitializationRegisters(IPEProject project, Comp component, String peripheral);

	List<String> getPeripheralRegisters(IPEProject project, String peripheral);

	/**
	 * Drops the data, which is then read again from the processor when next asked for.
	 */
	void invalidate();
}
