/*
 * Checks HashPExMap, a name-to-object map whose lookups are case-sensitive but which keeps a
 * case-insensitive index from any spelling back to the stored name. The constructor flag decides
 * whether the map owns its objects. An owning map calls Destroy on an object when it is removed or
 * when the map itself is destroyed, but not when the object is renamed. Counted counts those
 * Destroy calls so the test can check them.
 */
package com.lorridor.runtime.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.lorridor.runtime.system.TObject;

public class HashPExMapTest {

	private static class Counted extends TObject {
		int destroyed;

		@Override
		public void Destroy() {
			destroyed++;
		}
	}

	@Test
	public void lookupIsExactAndCaseInsensitiveThroughTheStoredName() {
		HashPExMap<String> map = new HashPExMap<String>(false);
		map.addObject("ClockSource", "x");
		assertEquals("x", map.findObject("ClockSource"));
		assertNull(map.findObject("clocksource"));
		// convertToCaseSensitiveName returns the spelling that is stored, or an empty string for
		// an unknown name.
		assertEquals("ClockSource", map.convertToCaseSensitiveName("CLOCKSOURCE"));
		assertEquals("", map.convertToCaseSensitiveName("Other"));
	}

	@Test
	public void renameAndRemoveKeepTheCaseInsensitiveNames() {
		HashPExMap<String> map = new HashPExMap<String>(true);
		map.addObject("PTA", "a");
		assertTrue(map.rename("PTA", "PortA"));
		assertNull(map.findObject("PTA"));
		assertEquals("a", map.findObject("PortA"));
		// After a rename the old name is gone from the case-insensitive index as well.
		assertEquals("", map.convertToCaseSensitiveName("pta"));
		assertEquals("PortA", map.convertToCaseSensitiveName("porta"));
		assertFalse(map.rename("PTA", "X"));

		map.addObject("PORTA", "b");
		// PORTA differs from PortA only in case. Removing PORTA leaves PortA's entry in the
		// case-insensitive index, and a second remove of PORTA returns false.
		assertTrue(map.remove("PORTA"));
		assertEquals("PortA", map.convertToCaseSensitiveName("porta"));
		assertFalse(map.remove("PORTA"));
	}

	@Test
	public void ownedObjectsAreDestroyedWhenDropped() {
		HashPExMap<Counted> owning = new HashPExMap<Counted>(true);
		Counted a = new Counted();
		Counted b = new Counted();
		owning.addObject("a", a);
		owning.addObject("b", b);
		owning.rename("a", "c");
		assertEquals(0, a.destroyed);
		owning.remove("c");
		assertEquals(1, a.destroyed);
		owning.Destroy();
		assertEquals(1, b.destroyed);

		HashPExMap<Counted> notOwning = new HashPExMap<Counted>(false);
		Counted c = new Counted();
		notOwning.addObject("c", c);
		// clear on a map that does not own its objects leaves them undestroyed.
		notOwning.clear();
		assertEquals(0, c.destroyed);
	}

	@Test
	public void enumeratorListsTheNamesAndAllowsChanges() {
		HashPExMap<Integer> map = new HashPExMap<Integer>(false);
		map.addObject("one", 1);
		map.addObject("two", 2);
		Set<String> seen = new HashSet<String>();
		TStringsEnumerator e = map.getEnumerator();
		// Removing the current name during enumeration is allowed, and both names are still
		// visited.
		while (e.moveNext()) {
			seen.add(e.getCurrent());
			map.remove(e.getCurrent());
		}
		assertEquals(2, seen.size());
		assertTrue(seen.contains("one") && seen.contains("two"));
		assertSame(null, map.findObject("one"));
	}
}
