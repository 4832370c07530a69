/*
 * Checks Pascal-style helpers in SYSTEM. Its string functions count positions from 1 and return 0
 * when nothing is found. Character sets are kept as 32-byte bitsets. VAL parses text into a number
 * and reports a parse failure through a separate code.
 */
package mhc.runtime.pas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SYSTEMTest {

	@Test
	public void stringFunctionsAreOneBased() {
		StringBuilder longLine = new StringBuilder();
		for (int i = 0; i < 300; i++) {
			longLine.append('x');
		}
		longLine.append("%'ModuleName'_TUser");
		// 300 x characters fill positions 1 to 300, so the match starts at 301.
		assertEquals(301, SYSTEM.Pos("%'ModuleName'_", longLine.toString()));
		assertEquals(0, SYSTEM.Pos("missing", longLine.toString()));
		assertEquals(2, SYSTEM.Pos("b", new StringBuffer("abc")));

		assertEquals("ell", SYSTEM.Copy("hello", 2, 3));
		// Copy stops at the end of the text when the count runs past it, and gives an empty string
		// when it starts just after the last character.
		assertEquals("lo", SYSTEM.Copy("hello", 4, 10));
		assertEquals("", SYSTEM.Copy("hello", 6, 1));

		StringBuffer buf = new StringBuffer("hello");
		// Delete(buf, 2, 2) removes "el", the 2nd and 3rd characters, and Insert then puts "el"
		// back at position 2.
		SYSTEM.Delete(buf, 2, 2);
		assertEquals("hlo", buf.toString());
		SYSTEM.Insert("el", buf, 2);
		assertEquals("hello", buf.toString());
	}

	@Test
	public void charSetsAreBitsets() {
		// 32 bytes hold 256 bits, one bit per character code.
		byte[] set = new byte[32];
		SYSTEM.Set2(set, '0', '9');
		SYSTEM.Set1(set, '_');
		assertTrue(SYSTEM.TestBit(set, '5', 255));
		assertTrue(SYSTEM.TestBit(set, '_', 255));
		assertFalse(SYSTEM.TestBit(set, 'a', 255));
	}

	@Test
	public void valReportsUnparsableText() {
		SYSTEM_PLONGINT code = new SYSTEM_PLONGINT(0);
		SYSTEM_PLONGINT n = new SYSTEM_PLONGINT(0);
		// $ marks a hexadecimal number, so -$1F is -31, and code 0 means the whole text was
		// parsed.
		SYSTEM.VAL("-$1F", n, code);
		assertEquals(-31, n.val);
		assertEquals(0, code.val);
		SYSTEM.VAL("12x", n, code);
		// For text that cannot be parsed, code becomes nonzero, here 1.
		assertEquals(1, code.val);
	}
}
