/*
 * Checks that destroying a clone leaves the original's modes array at length 1 holding 2, so the
 * clone does not share that array.
 */
package com.lorridor.core.inspector.items;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TEnabledItemInfoTest {

	@Test
	public void destroyingACloneLeavesTheOriginalModes() {
		TEnabledItemInfo info = new TEnabledItemInfo();
		info.Modes.setLen(1);
		info.Modes.a[0] = 2;
		((TEnabledItemInfo) info._clone()).Destroy();
		assertEquals(1, info.Modes.len());
		assertEquals(2, info.Modes.a[0]);
	}
}
