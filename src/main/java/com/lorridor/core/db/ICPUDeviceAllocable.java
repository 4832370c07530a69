package com.lorridor.core.db;

import com.lorridor.core.Bean;

import org.eclipse.swt.graphics.RGB;

/**
 * A processor resource (peripheral or pin) with the information about what allocates it: the
 * components, the signals of other pseudo components (VCC, GND, ...) and the inspector items
 * (their symbols). Each allocation is null when nothing of that kind allocates the resource.
 */
public interface ICPUDeviceAllocable {
	/**
	 * For a pin the id is its default name, and the name is the one the user may have changed.
	 */
	String getId();

	String getName();

	String getHint();

	/**
	 * Callers must check for null before iterating.
	 */
	Bean[] getBeansAllocation();

	void setBeansAllocation(Bean[] beans);

	String[] getSignalsAllocation();

	void setSignalsAllocation(String[] signals);

	String[] getItemsAllocation();

	void setItemsAllocation(String[] items);

	/**
	 * @return colors of the pin signal routings that use the resource
	 */
	RGB[] getPinSigRoutingColors();

	void setPinSigRoutingColors(RGB[] colors);
}
