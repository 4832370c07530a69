/*
 * Checks the array helpers. resizeArray keeps existing elements and fills new object slots with
 * fresh instances, while the other variant leaves them null. The dynamic arrays keep their
 * contents across setLen and use a null array for length zero. The primes table gives least
 * divisors between its initialization and finalization.
 */
package com.lorridor.core.shared;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.lorridor.runtime.classes.TStringList;

public class Utils_ArrayTest {

	@Test
	public void resizeKeepsElementsAndCreatesNewObjects() {
		TStringList first = new TStringList();
		// The first element is kept as the same object, and the two added slots get new instances.
		TStringList[] grown = Utils_Array.resizeArray(new TStringList[] { first }, 3);
		assertSame(first, grown[0]);
		assertNotNull(grown[1]);
		assertNotNull(grown[2]);

		TStringList[] plain = Utils_Array.resizeArrayWithoutNewInstance(new TStringList[] { first }, 2);
		assertSame(first, plain[0]);
		assertNull(plain[1]);

		// Shrinking drops the tail, and growing a long array pads with 0.
		assertArrayEquals(new String[] { "a" }, Utils_Array.resizeArray(new String[] { "a", "b" }, 1));
		assertArrayEquals(new long[] { 7, 0 }, Utils_Array.resizeArray(new long[] { 7 }, 2));
	}

	@Test
	public void dynamicArraysUseNullForLengthZero() {
		TIntegerDArray ints = new TIntegerDArray(2);
		ints.a[1] = 5;
		// Growing from 2 to 3 keeps the 5 at index 1.
		ints.setLen(3);
		assertEquals(5, ints.a[1]);
		assertEquals(3, ints.len());
		TIntegerDArray copy = new TIntegerDArray();
		copy.Assign(ints);
		assertArrayEquals(ints.a, copy.a);
		// Length zero sets the backing array to null, and len still reports 0.
		ints.setLen(0);
		assertNull(ints.a);
		assertEquals(0, ints.len());

		TBooleanDArray bools = new TBooleanDArray(0);
		assertNull(bools.a);
		bools.setLen(2);
		bools.a[0] = true;
		// Shrinking to 1 keeps the first element.
		bools.setLen(1);
		assertEquals(1, bools.len());
		assertEquals(true, bools.a[0]);
	}

	@Test
	public void primesGiveTheLeastDivisor() {
		// The table must be initialized before use. 21 gives 3, 91 gives 7, and the prime 97 gives
		// itself. Finalization sets the table to null.
		prime.Prime_initialization();
		assertEquals(3, prime._primes.getLeastDivisor(21, 0));
		assertEquals(7, prime._primes.getLeastDivisor(91, 0));
		assertEquals(97, prime._primes.getLeastDivisor(97, 0));
		prime.Prime_finalization();
		assertNull(prime._primes);
	}
}
