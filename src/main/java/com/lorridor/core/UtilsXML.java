package com.lorridor.core;

import com.lorridor.core.service.ServiceActivator;

import java.io.IOException;
import java.io.StringReader;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Conversions between XML text and JDOM elements, as the client and the service exchange them.
 */
public class UtilsXML {

	private UtilsXML() {
	}

	/**
	 * @param errorsResource the resource the text belongs to, named in the error reported when the
	 *            text is not well formed; may be null
	 * @return the root element of the text (detached from its document), null if it cannot be
	 *         parsed
	 */
	public static Element stringToElement(String xml, IResource errorsResource) {
		if (xml == null) {
			return null;
		}
		try {
			SAXBuilder builder = new SAXBuilder();
			// Entity references to outside files or URLs are not expanded, so their content never
			// enters the parsed text.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = builder.build(new StringReader(xml));
			// Detached, the root has no parent and can be added to another document or element.
			return doc.detachRootElement();
		} catch (JDOMException | IOException e) {
			// Null input and unparseable text both return null; only the unparseable case is
			// logged.
			ServiceActivator.logAppend(IStatus.ERROR, "Invalid XML data"
					+ (errorsResource == null ? "" : " of " + errorsResource.getFullPath()) + ": " + e.getMessage());
			return null;
		}
	}

	/** @return the element as XML text, without an XML declaration */
	public static String elementToString(Element element) {
		// Raw format adds no indentation or line breaks and keeps whitespace as it is.
		return new XMLOutputter(Format.getRawFormat()).outputString(element);
	}

	/** @return the content of the element: its text, or its content as XML text if it has elements */
	public static String elementContentToString(Element element) {
		// Only child elements count: with none, the text is returned unescaped; with any, text and
		// elements are written as XML, so the text is escaped.
		if (element.getChildren().isEmpty()) {
			return element.getText();
		}
		return new XMLOutputter(Format.getRawFormat()).outputString(element.getContent());
	}

	/**
	 * Writes a child element: the existing child of the name, or a new one added to the parent.
	 *
	 * @param text the text set to the child, null leaves its content
	 * @return the child
	 */
	public static Element writeElement(Element parent, String name, String text) {
		// getChild returns the first child of that name in no namespace, so later children of the
		// same name are left untouched.
		Element child = parent.getChild(name);
		if (child == null) {
			child = new Element(name);
			parent.addContent(child);
		}
		if (text != null) {
			child.setText(text);
		}
		return child;
	}
}
