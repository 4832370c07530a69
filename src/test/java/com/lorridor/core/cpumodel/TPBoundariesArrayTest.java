/*
 * Checks that after the entry at index 2 is deleted, 15, which was set up to fall in entry 1,
 * still matches and 150, set up for entry 2 alone, no longer does.
 */
package com.lorridor.core.cpumodel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TPBoundariesArrayTest {

	@Test
	public void aDeletedLastValueNoLongerMatches() {
		TPBoundariesArray arr = ModelBnd.newBoundariesArray(2);
		arr.Values.a[1].setAllParams(10, 20, 1);
		arr.Values.a[2].setAllParams(100, 200, 10);

		arr.delete(2);

		assertTrue(arr.isInBoundaries(15, 1.5));
		assertFalse(arr.isInBoundaries(150, 1.5));
	}
}
