/*
 * Checks that HandlerInfo counts each event-name owner once under its kind, interrupt or event. It
 * also checks that the limit check compares the owners registered at that moment, so unregistering
 * an owner brings the count back under the limit.
 */
package com.lorridor.core.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.lorridor.core.inspector.items.ComponentItems;
import com.lorridor.core.inspector.items.TEvntName;

public class HandlerInfoTest {

	/**
	 * Builds an owner whose only set property is its identifier type, which decides the counter it
	 * goes to.
	 */
	private static TEvntName item(ComponentItems.TEventNameIdentType type) {
		TEvntName item = new TEvntName();
		item.setIdentifierType(type);
		return item;
	}

	@Test
	public void ownersAreCountedOnceByTheirKind() {
		HandlerInfo info = new HandlerInfo();
		TEvntName isr = item(ComponentItems.TEventNameIdentType.itINTERRUPT_HANDLER);
		TEvntName event = item(ComponentItems.TEventNameIdentType.itEVENT_HANDLER);
		assertTrue(info.registerOwner(isr));
		assertFalse(info.registerOwner(isr));
		assertTrue(info.registerOwner(event));
		assertEquals(1, info.getNumInterruptOwners());
		assertEquals(1, info.getNumEventOwners());
		// One interrupt owner plus one event owner exceed a limit of 1 but not a limit of 2.
		assertTrue(info.isExceededNumberOfHandlerRoutiones(1, null));
		assertFalse(info.isExceededNumberOfHandlerRoutiones(2, null));
		assertTrue(info.unregisterOwner(event));
		assertFalse(info.unregisterOwner(event));
		assertFalse(info.isExceededNumberOfHandlerRoutiones(1, null));
	}
}
