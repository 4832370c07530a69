/*
 * Checks the macro processor's bindings: a clone gets its own symbols yet carries the lists of its
 * origin, and renaming a list that does not exist returns false without touching the existing list
 * under the target name.
 */
package com.lorridor.core.macrolanguage;

import static org.junit.Assert.assertFalse;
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

	@Test
	public void renamingAMissingListKeepsTheListOfTheNewName() {
		TMP_Bindings bindings = new TMP_Bindings(false);
		bindings.addToList("Regs_1", "PORTA");
		assertFalse(bindings.renameList("Regs_0", "Regs_1"));
		assertNotNull(bindings.getList("Regs_1"));
	}
}
