package com.lorridor.core.cpumodel.peripheralsmodel;

/**
 * Defines a general interface for owners-refresher.
 *
 */

public interface IRefresher {
	
	/**
	 * Invokes refresh of the owner.
	 */

	public void refresh();
}
