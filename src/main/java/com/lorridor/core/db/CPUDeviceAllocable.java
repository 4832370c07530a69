/*
 * Holds the identity, display text and allocation arrays that processor resources share, and
 * concrete subclasses such as CPUPeripheral add their own fields. Every accessor keeps or returns
 * the reference it is given, and toString shows getName.
 */
package com.lorridor.core.db;

import com.lorridor.core.Bean;
import com.lorridor.core.PEinterface.IPEProject;

import org.eclipse.swt.graphics.RGB;

/**
 * Common data of the processor resources that the hardware proxy hands to the views.
 */
public abstract class CPUDeviceAllocable implements ICPUDeviceAllocable {
	private IPEProject project;
	/**
	 * The id, name and hint start as empty strings, not null, so their getters and toString return
	 * "" until a setter runs.
	 */
	private String id = "";
	private String name = "";
	private String hint = "";
	/**
	 * The allocation arrays and routing colors have no initial value, so their getters return null
	 * until the matching setter runs. Each setter stores the array it receives, not a copy, so
	 * later writes into that array show through the getter.
	 */
	private Bean[] beansAllocation;
	private String[] signalsAllocation;
	private String[] itemsAllocation;
	private RGB[] pinSigRoutingColors;

	public IPEProject getProject() {
		return project;
	}

	public void setProject(IPEProject project) {
		this.project = project;
	}

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	@Override
	public Bean[] getBeansAllocation() {
		return beansAllocation;
	}

	@Override
	public void setBeansAllocation(Bean[] beans) {
		beansAllocation = beans;
	}

	@Override
	public String[] getSignalsAllocation() {
		return signalsAllocation;
	}

	@Override
	public void setSignalsAllocation(String[] signals) {
		signalsAllocation = signals;
	}

	@Override
	public String[] getItemsAllocation() {
		return itemsAllocation;
	}

	@Override
	public void setItemsAllocation(String[] items) {
		itemsAllocation = items;
	}

	@Override
	public RGB[] getPinSigRoutingColors() {
		return pinSigRoutingColors;
	}

	@Override
	public void setPinSigRoutingColors(RGB[] colors) {
		pinSigRoutingColors = colors;
	}

	@Override
	public String toString() {
		return getName();
	}
}
