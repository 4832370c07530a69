package com.lorridor.core.shared;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Unit Utils_XML. Its tag functions stand in {@link Utils_XML_Cnv}.
 */
public class Utils_XML {

	/** Returns true if text is one well-formed XML element (with an optional XML declaration). */
	public static boolean isXMLcontent(String text) {
		if (text == null) {
			return false;
		}
		String trimmed = text.trim();
		// Quick rejection before a parser is created, e.g. "abc" or "<a>x" give false without
		// parsing.
		if (!trimmed.startsWith("<") || !trimmed.endsWith(">")) {
			return false;
		}
		try {
			// A new factory per call.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// the text is only checked, so no external DTD or entity is loaded
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// The handler ignores all content. The text counts as XML only if parsing ends without
			// an exception; any exception gives false.
			factory.newSAXParser().parse(new InputSource(new StringReader(trimmed)), new DefaultHandler());
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
