/*
 * Links a child TControlRegDevice to a father in both directions, gives each its own user, and
 * checks that releasing the father keeps the child's other use.
 */
package com.lorridor.core.cpumodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class TDevHierarchyTest {

	@Test
	public void releasingAFatherKeepsAChildThatAnotherOwnerUses() {
		TDevHierarchy father = new TControlRegDevice();
		TDevHierarchy child = new TControlRegDevice();
		father.addChild(child, -1, TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE);
		child.registerFather(father);

		child.useDevice(0, "B");
		father.useDevice(0, "A");
		father.releaseDevice(0);

		// B's use remains, so the child counts one use and is not usable.
		assertEquals(1, child.usesCnt());
		assertFalse(child.usable());
	}
}
