/*
 * Checks TStringList, a Delphi-style string list that can attach an object to each string.
 * sortedList builds a list that keeps itself sorted, ignoring case, under a given duplicates
 * policy. The tests cover insertion positions, sorting that keeps each object with its string, the
 * three duplicates policies, Name=Value access and change listeners.
 */
package com.lorridor.runtime.classes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.lorridor.runtime.sysutils.ExceptionDelphi;

public class TStringListTest {

	private static TStringList sortedList(Classes.TDuplicates duplicates, String... items) {
		TStringList list = new TStringList(0);
		list.setDuplicates(duplicates);
		// The duplicates policy is set before sorting is switched on and before addAll, so it
		// already applies to every item that is inserted.
		list.setSorted(true);
		list.addAll(items);
		return list;
	}

	@Test
	public void sortedListKeepsCaseInsensitiveOrder() {
		TStringList list = sortedList(Classes.TDuplicates.dupAccept, "beta", "Alpha", "gamma");
		// Ignoring case, Beta0 sorts after beta and before gamma, so add returns its insertion
		// index, 2.
		assertEquals(2, list.add("Beta0"));
		assertArrayEquals(new String[] { "Alpha", "beta", "Beta0", "gamma" }, list.toArray());
		// indexOf ignores case, so ALPHA finds Alpha.
		assertEquals(0, list.indexOf("ALPHA"));
		assertEquals(-1, list.indexOf("delta"));
	}

	@Test
	public void sortKeepsObjectsWithTheirStrings() {
		TStringList list = new TStringList(0);
		Object[] objs = new Object[5];
		String[] names = { "d", "b", "e", "a", "c" };
		for (int i = 0; i < names.length; i++) {
			objs[i] = new Object();
			list.addObject(names[i], objs[i]);
		}
		list.sort();
		assertArrayEquals(new String[] { "a", "b", "c", "d", "e" }, list.toArray());
		for (int i = 0; i < names.length; i++) {
			assertSame(objs[i], list.getObject(list.indexOf(names[i])));
		}
	}

	@Test
	public void duplicatesInSortedList() {
		TStringList ignore = sortedList(Classes.TDuplicates.dupIgnore, "a", "b");
		// dupIgnore drops B as a duplicate of b and returns the index of the existing b.
		assertEquals(1, ignore.add("B"));
		assertEquals(2, ignore.count());

		TStringList accept = sortedList(Classes.TDuplicates.dupAccept, "a", "b");
		accept.add("B");
		assertEquals(3, accept.count());

		TStringList error = sortedList(Classes.TDuplicates.dupError, "a", "b");
		try {
			// dupError throws IllegalArgumentException and leaves the list unchanged.
			error.add("b");
			fail("a duplicate must be refused");
		} catch (IllegalArgumentException e) {
			assertEquals(2, error.count());
		}
	}

	@Test
	public void nameValueAccess() {
		TStringList list = new TStringList();
		list.add("Name=First");
		// The value is everything after the first =, so Other=x=y gives x=y.
		list.add("Other=x=y");
		assertEquals("First", list.getValue("NAME"));
		assertEquals("x=y", list.getValue("Other"));
		// A missing name gives an empty value.
		assertEquals("", list.getValue("Missing"));

		list.setValue("Name", "Second");
		assertEquals("Name=Second", list.get(0));
		list.setValue("New", "v");
		assertEquals(2, list.indexOfName("new"));
		// An empty value removes the whole line. New moves from index 2 to 1, and two lines
		// remain.
		list.setValue("Name", "");
		assertEquals(-1, list.indexOfName("Name"));
		assertEquals(2, list.count());
	}

	@Test
	public void nameLookupInSortedList() {
		TStringList list = sortedList(Classes.TDuplicates.dupIgnore, "b=2", "a=1", "c=3");
		// Sorted, the list is a=1, b=2, c=3, so B is found at index 1 even though its case
		// differs.
		assertEquals(1, list.indexOfName("B"));
		assertEquals("3", list.getValue("c"));
		assertEquals(-1, list.indexOfName("d"));
	}

	@Test
	public void listenersHearOnlyTheOutermostChange() {
		TStringList source = new TStringList();
		source.addAll(new String[] { "a", "b", "c" });
		TStringList list = new TStringList();
		final int[] calls = new int[1];
		list.addListener(new ITStringListEventsListener() {
			@Override
			public void changed() {
				calls[0]++;
			}
		});
		// assign adds three strings but fires only one change event. The two clears together add
		// just one more call.
		list.assign(source);
		assertEquals(1, calls[0]);
		assertEquals(3, list.count());
		list.clear();
		list.clear();
		assertEquals(2, calls[0]);
	}

	@Test
	public void refusesForeignSources() {
		try {
			// Assigning from a plain TPersistent throws ExceptionDelphi, and the message names
			// both classes.
			new TStringList().assign(new TPersistent());
			fail("only string lists can be assigned");
		} catch (ExceptionDelphi e) {
			assertEquals("Cannot assign a TPersistent to a TStringList", e.getMessage());
		}
	}
}
