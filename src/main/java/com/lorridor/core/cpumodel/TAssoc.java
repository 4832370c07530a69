/*
 * Pairs a non-null device feature set with an integer index, both fixed at construction.
 */
package com.lorridor.core.cpumodel;

import java.util.Set;

public class TAssoc {

	public final Set<TAnyDevice.TCPUDevices> dvcFeatures;
	public final int index;

	private void _init() {
	}

	public TAssoc(final Set<TAnyDevice.TCPUDevices> features,
			final int index) {
		assert features != null;
		this.dvcFeatures = features;
		this.index = index;
		_init();
	}

}
