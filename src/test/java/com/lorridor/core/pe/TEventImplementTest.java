/*
 * Checks that clearing the implementation lines of a clone leaves the origin's one line, so the
 * two do not share the line list.
 */
package com.lorridor.core.pe;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TEventImplementTest {

	@Test
	public void clearingTheCodeOfACloneLeavesTheOriginalCode() {
		TEventImplement origin = new TEventImplement();
		origin.getImplment().add("void Timer_OnInterrupt(void) {}");
		TEventImplement clone = (TEventImplement) origin._clone();

		clone.getImplment().clear();

		assertEquals(1, origin.getImplment().count());
	}
}
