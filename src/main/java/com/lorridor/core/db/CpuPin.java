package com.lorridor.core.db;

/**
 * A pin of the processor package (see {@link ICpuPin}).
 */
public class CpuPin extends CPUDeviceAllocable implements ICpuPin {
	private int index;
	private String coords = "";

	@Override
	public int getIndex() {
		return index;
	}

	/**
	 * Takes a short, so indexes above 32767 cannot be set through it.
	 */
	public void setIndex(short index) {
		this.index = index;
	}

	@Override
	public String getCoords() {
		return coords;
	}

	public void setCoords(String coords) {
		this.coords = coords;
	}
}
