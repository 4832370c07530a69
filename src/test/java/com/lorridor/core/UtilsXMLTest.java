/*
 * Checks the UtilsXML helpers that turn message text into JDOM elements and back, and the
 * writeElement helper that adds or reuses a named child.
 */
package com.lorridor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.jdom.Element;
import org.junit.Test;

/** XML exchanged between the client and the service. */
public class UtilsXMLTest {

	@Test
	public void textIsParsedToAnElementAndWrittenBack() {
		Element root = UtilsXML.stringToElement("<Message><Body><Name>changed</Name><Param1>3</Param1></Body></Message>", null);
		assertEquals("Message", root.getName());
		// The parsed root stands alone, with no document parent.
		assertNull(root.getParent());
		assertEquals("changed", root.getChild("Body").getChildText("Name"));
		// Written back without a declaration or added whitespace, so the text compares exactly.
		assertEquals("<Body><Name>changed</Name><Param1>3</Param1></Body>", UtilsXML.elementToString(root.getChild("Body")));
		// the content of an element is its text, or its elements as text
		assertEquals("3", UtilsXML.elementContentToString(root.getChild("Body").getChild("Param1")));
		assertEquals("<Name>changed</Name><Param1>3</Param1>", UtilsXML.elementContentToString(root.getChild("Body")));
		// Unbalanced text gives null rather than an exception.
		assertNull(UtilsXML.stringToElement("<Message><Body></Message>", null));
	}

	@Test
	public void writeElementReusesAnExistingChild() {
		Element root = new Element("GenerationInfo");
		Element first = UtilsXML.writeElement(root, "GenerationInfo_G_C", "a");
		// A null text on the second call leaves the value "a" from the first call in place.
		Element second = UtilsXML.writeElement(root, "GenerationInfo_G_C", null);
		assertEquals(first, second);
		assertEquals(1, root.getChildren().size());
		assertEquals("a", second.getText());
	}
}
