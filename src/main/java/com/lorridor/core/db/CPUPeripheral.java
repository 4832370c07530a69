/*
 * Adds peripheral data to the common resource fields: whether it shows on the package, a category
 * number, sub-peripheral names, its pins and a reference to its processor. Each value sits in a
 * field behind a getter and a setter.
 */
package com.lorridor.core.db;

import com.lorridor.core.repositories.IComponentReference;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A peripheral of the processor (see {@link ICPUPeripheral}).
 */
public class CPUPeripheral extends CPUDeviceAllocable implements ICPUPeripheral {
	private boolean visibleOnPackage;
	private int category;
	/**
	 * Starts as an empty array, and setSubPeripheralNames turns a null argument into a new empty
	 * array, so getSubPeripheralNames never returns null.
	 */
	private String[] subPeripheralNames = new String[0];
	private Collection<ICpuPin> peripheralPins = new ArrayList<ICpuPin>();
	private IComponentReference processorReference;

	@Override
	public boolean isVisibleOnPackage() {
		return visibleOnPackage;
	}

	public void setVisibleOnPackage(boolean visibleOnPackage) {
		this.visibleOnPackage = visibleOnPackage;
	}

	@Override
	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	@Override
	public String[] getSubPeripheralNames() {
		return subPeripheralNames;
	}

	public void setSubPeripheralNames(String[] names) {
		subPeripheralNames = names == null ? new String[0] : names;
	}

	@Override
	public Collection<ICpuPin> getPeripheralPins() {
		return peripheralPins;
	}

	/**
	 * Unlike setSubPeripheralNames, this setter stores null as given, so getPeripheralPins can
	 * return null after it.
	 */
	public void setPeripheralPins(Collection<ICpuPin> pins) {
		peripheralPins = pins;
	}

	@Override
	public IComponentReference getProcessorReference() {
		return processorReference;
	}

	public void setProcessorReference(IComponentReference processorReference) {
		this.processorReference = processorReference;
	}
}
