/*
 * Checks that joining a one-point boundary array with an adjacent stepped range gives one range
 * that keeps the range's step.
 */
package com.lorridor.core.cpumodel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ModelBndTest {

	@Test
	public void pointFollowedByASteppedRangeKeepsTheRangesStep() {
		TPBoundariesArray points = ModelBnd.newBoundariesArray(1);
		points.Values.a[1].From = 1;
		points.Values.a[1].Till = 1;
		TPBoundariesArray range = ModelBnd.newBoundariesArray(1);
		range.Values.a[1].From = 2;
		range.Values.a[1].Till = 5;
		range.Values.a[1].Step = 1;

		// Point 1 and range 2..5 step 1 merge into 1..5 step 1, which counts five values, 1 to 5;
		// Values.a is used from index 1.
		TPBoundariesArray joined = ModelBnd.joinBoundariesArray(points, range);

		assertEquals(1, joined.NumOfValues);
		assertEquals(1, joined.Values.a[1].From, 0);
		assertEquals(5, joined.Values.a[1].Till, 0);
		assertEquals(1, joined.Values.a[1].Step, 0);
		assertEquals(5, ModelBnd.numOfValuesInBoundariesArray(joined));
	}
}
