/*
 * Checks SimpleSyntax's internal syntax markers: matching a line against a pattern captures the
 * directory, module and method parts. Replacing the markers writes them back, and the keyword is
 * taken out of a pattern. The module is initialized once for the class.
 */
package com.lorridor.core.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class SimpleSyntaxTest {

	@BeforeClass
	public static void init() {
		SimpleSyntax.initializeModule();
	}

	@Test
	public void lineMatchesSyntaxAndGivesItsNames() {
		StringBuffer dir = new StringBuffer(), module = new StringBuffer(), method = new StringBuffer();
		// #M# captures the module and #C# the method, split at the underscore in the pattern.
		assertTrue(SimpleSyntax.matchLineWithInternSntx("void Bit1_SetVal(void)", "void #M#_#C#(void)", dir, module,
				method, false, true));
		assertEquals("Bit1", module.toString());
		assertEquals("SetVal", method.toString());

		// The buffers are cleared so the next match's parts are not read together with the
		// previous ones.
		dir.setLength(0);
		module.setLength(0);
		assertTrue(SimpleSyntax.matchLineWithInternSntx("#include \"Sources/Bit1.h\"", "#include \"#D#.h\"", dir,
				module, method, false, true));
		// #D# splits the path: the directory with its slash goes to the first buffer and the file
		// name to the module buffer.
		assertEquals("Sources/", dir.toString());
		assertEquals("Bit1", module.toString());

		// The last argument set to true makes case count, so "module" does not match "MODULE";
		// with false it matches.
		assertFalse(SimpleSyntax.matchLineWithInternSntx("/* module bit1. */", "/* MODULE #M#. */",
				new StringBuffer(), new StringBuffer(), new StringBuffer(), false, true));
		assertTrue(SimpleSyntax.matchLineWithInternSntx("/* module bit1. */", "/* MODULE #M#. */",
				new StringBuffer(), new StringBuffer(), new StringBuffer(), false, false));
	}

	@Test
	public void macrosAreReplacedAndKeywordFound() {
		StringBuffer line = new StringBuffer("void #M#_#C#(void); /* #D# */");
		// #D# is written back as the directory joined with the module, "Sources/Bit1".
		SimpleSyntax.replaceInternSyntax(line, "Sources/", "Bit1", "SetVal");
		assertEquals("void Bit1_SetVal(void); /* Sources/Bit1 */", line.toString());
		assertEquals("MODULE", SimpleSyntax.getKeyWordFromSyntax("/* MODULE #M#. */"));
		assertEquals("Init", SimpleSyntax.getKeyWordFromSyntax("#M#.Init("));
	}
}
