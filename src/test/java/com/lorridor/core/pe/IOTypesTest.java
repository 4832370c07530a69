/*
 * Checks the two-way mapping between BGA ball names and grid points, and that malformed names are
 * refused.
 */
package com.lorridor.core.pe;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.lorridor.runtime.sysutils.ExceptionDelphi;

public class IOTypesTest {

	@Test
	public void ballNamesSkipTheLettersBgaDoesNotUse() {
		// Columns skip I, so J is column 8, and row 3 becomes Y 2 because rows count from zero.
		TPEPoint p = IOTypes.bgaToPoint("J3");
		assertEquals(8, p.X); // I is not used
		assertEquals(2, p.Y);
		assertEquals("J", IOTypes.columnToBGA(8));
		// Y is column 19, so column 20 wraps to the two-letter name AA.
		assertEquals("Y", IOTypes.columnToBGA(19));
		assertEquals("AA", IOTypes.columnToBGA(20));
		for (int column = 0; column < 60; column++) {
			assertEquals(column, IOTypes.bgaToPoint(IOTypes.columnToBGA(column) + "12").X);
		}
	}

	@Test(expected = ExceptionDelphi.class)
	public void unusedLetterIsNoBallName() {
		IOTypes.bgaToPoint("I1");
	}

	@Test(expected = ExceptionDelphi.class)
	public void ballNameNeedsARow() {
		IOTypes.bgaToPoint("AB");
	}
}
