/*
 * Checks that RoutingVector.valueOf returns one shared instance for equal vectors, that a copy
 * stays equal while a different third part does not, and that toString writes the three parts in
 * brackets.
 */
package com.lorridor.core.defs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class RoutingVectorTest {

	@Test
	public void equalVectorsShareOneInstance() {
		RoutingVector first = RoutingVector.valueOf(new RoutingVector("UART0", "TX", null));
		assertSame(first, RoutingVector.valueOf(new RoutingVector("UART0", "TX", null)));
		assertEquals(first, new RoutingVector(first));
		assertNotEquals(first, new RoutingVector("UART0", "TX", "ch0"));
		assertEquals("(UART0,TX,ch0)", new RoutingVector("UART0", "TX", "ch0").toString());
	}
}
