package com.lorridor.core.db;

/**
 * A pin of the processor package. The name is the pin name that the user may have changed, the id
 * is its default name.
 */
public interface ICpuPin extends ICPUDeviceAllocable {
	/**
	 * @return index of the pin, starting at 1
	 */
	int getIndex();

	/**
	 * @return pin number(s) on the package, e.g. "12" or "A3"
	 */
	String getCoords();
}
