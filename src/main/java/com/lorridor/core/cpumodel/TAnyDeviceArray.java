/*
 * Keeps a lazily created, index-addressed list of device feature sets. setPropertiesAt stores
 * copies and grows the list as needed.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.utils.NonNull;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public final class TAnyDeviceArray {

	private List<EnumSet<TAnyDevice.TCPUDevices>> sets = null;

	void setPropertiesAt(final int index,
			@NonNull final Set<TAnyDevice.TCPUDevices> val) {
		if (sets == null) {
			sets = new ArrayList<EnumSet<TAnyDevice.TCPUDevices>>();
		}
		// Empty sets fill any gap so that val lands exactly at index; for example, size 1 with
		// index 3 adds empties at 1 and 2, then val at 3.
		if (sets.size() <= index) {
			while (sets.size() <= index - 1) {
				sets.add(EnumSet.noneOf(TAnyDevice.TCPUDevices.class));
			}
			sets.add(TAnyDevice.copyOfEnumSet(val));
		} else {
			sets.set(index, TAnyDevice.copyOfEnumSet(val));
		}
	}

	public int size() {
		if (sets == null) {
			return 0;
		}
		return sets.size();
	}

	@NonNull
	public EnumSet<TAnyDevice.TCPUDevices> getPropertiesAt(final int index) {
		return sets.get(index);
	}

} // class TAnyDeviceArray
