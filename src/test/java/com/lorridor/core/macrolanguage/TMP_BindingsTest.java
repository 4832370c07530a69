package com.lorridor.core.macrolanguage;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Symbols and lists kept by the macro processor's bindings.
 */
public class TMP_BindingsTest {

	@Test
	public void cloneKeepsItsOwnSymbolsAndLists() {
		TMP_Bindings orig = new TMP_Bindings(true);
		orig.addToList("Pins", "PTA0");
		TMP_Bindings copy = (TMP_Bindings) orig._clone();
		copy.addDefine("Speed", "high");
		assertNull(orig.getSymbolValue("Speed"));
		assertNotNull(copy.getList("Pins"));
	}
}
