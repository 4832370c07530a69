/*
 * Checks that a clone owns its wanted-timing flags: disabling timing on the clone leaves the
 * origin's flag at index 1 set.
 */
package com.lorridor.core.cpumodel;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TSimpleTimingDeviceTest {

	@Test
	public void disablingTheTimingOfACloneLeavesItsOrigin() {
		TSimpleTimingDevice origin = new TSimpleTimingDevice();
		origin.WantedTiming.Satisfied[1] = true;
		TSimpleTimingDevice clone = (TSimpleTimingDevice) origin._clone();

		clone.disableTiming();

		assertTrue(origin.WantedTiming.Satisfied[1]);
	}
}
