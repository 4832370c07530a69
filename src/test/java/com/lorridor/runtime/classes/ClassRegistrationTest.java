/*
 * Checks ClassRegistration, which maps Pascal-style class names to Java classes. A registered name
 * creates an instance whatever its case. findDelphiClass gives the registered name of an object,
 * including an object of an unregistered subclass. Inspector item and spec classes can be created
 * by name once InspItms_initialization has run, and an unregistered name throws ExceptionDelphi.
 */
package com.lorridor.runtime.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TTypeSpec;
import com.lorridor.core.inspector.items.InspItms;
import com.lorridor.core.inspector.items.TBoolItem;
import com.lorridor.core.inspector.items.TBoolSpec;
import com.lorridor.runtime.sysutils.ExceptionDelphi;

public class ClassRegistrationTest {

	/** A class that is not registered itself. */
	public static class TSortedStrings extends TStringList {
	}

	@Test
	public void createsTheRegisteredClassByItsPascalName() {
		ClassRegistration.registerClass("TStringList", "com.lorridor.runtime.classes.TStringList");
		Object created = ClassRegistration.createNewClass("tstringlist");
		assertTrue(created instanceof TStringList);
		assertEquals("TStringList", ClassRegistration.findDelphiClass(created).toString());
		// TSortedStrings is not registered, so the lookup falls back to its registered superclass
		// TStringList.
		assertEquals("TStringList", ClassRegistration.findDelphiClass(new TSortedStrings()).toString());
	}

	@Test
	public void createsInspectorItemsByTheirStoredTypeName() {
		// This call registers the inspector classes, so it must run before any of them is created
		// by name.
		InspItms.InspItms_initialization();
		TInspItem item = ClassRegistration.createNewInspItemClass("TBoolItem", null);
		assertTrue(item instanceof TBoolItem);
		assertEquals("TBoolItem", item.getDelphiClassName());
		TTypeSpec spec = (TTypeSpec) ClassRegistration.createNewClass("TBoolSpec");
		assertTrue(spec instanceof TBoolSpec);
		assertEquals("TBoolSpec", spec.getDelphiClassName());
	}

	@Test
	public void unknownClassNameIsAnError() {
		try {
			ClassRegistration.createNewClass("TNoSuchItem");
			fail("an unregistered name must not create anything");
		} catch (ExceptionDelphi e) {
			assertEquals("Class TNoSuchItem not found", e.getMessage());
		}
	}
}
