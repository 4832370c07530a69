/*
 * Checks that Utils_XML.isXMLcontent accepts only a well-formed XML element, with or without an
 * XML prolog and surrounding whitespace. It rejects an unclosed tag, stray angle brackets, a plain
 * number and null.
 */
package com.lorridor.core.shared;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Utils_XMLTest {

	@Test
	public void onlyAWellFormedElementIsXMLcontent() {
		assertTrue(Utils_XML.isXMLcontent("<Symbols><Symbol name=\"a\"/></Symbols>"));
		assertTrue(Utils_XML.isXMLcontent(" <?xml version=\"1.0\"?><a/>\n"));
		assertFalse(Utils_XML.isXMLcontent("<none>"));
		assertFalse(Utils_XML.isXMLcontent("value < 5 > 3"));
		assertFalse(Utils_XML.isXMLcontent("12"));
		assertFalse(Utils_XML.isXMLcontent(null));
	}
}
