/*
 * Checks that a clone keeps its error message, text included, after its origin is destroyed, so
 * the clone does not share the origin's message list.
 */
package com.lorridor.core.pe;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TErrorRootNodeTest {

	@Test
	public void destroyingTheOriginLeavesTheMessagesOfAClone() {
		TErrorRootNode origin = new TErrorRootNode();
		origin.ErrorMessages.addObject("E:Clock is out of range", new TErrorMsgNode(1));
		TErrorRootNode clone = (TErrorRootNode) origin._clone();

		origin.Destroy();

		assertEquals(1, clone.ErrorMessages.count());
		assertEquals("E:Clock is out of range", clone.ErrorMessages.get(0));
	}
}
