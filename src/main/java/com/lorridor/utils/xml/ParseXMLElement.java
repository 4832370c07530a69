/*
 * Builds a tree of tagged elements with attributes, text, children and parent links, either from
 * an Eclipse extension or by SAX-parsing an XML file. The extension path recurses through
 * IConfigurationElement children under a synthetic "extension" root that carries the contributor's
 * bundle. The file path uses a stack-based handler that finishes each element when its end tag
 * arrives. Both paths share the same accessors. The attribute and tag checks throw exceptions
 * whose messages name the element, its id or its parent.
 */
package com.lorridor.utils.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class ParseXMLElement {
    private final String tagName;
    private final Map<String,String> attributes;
    /**
     * Null for a SAX-built element until its end tag is processed; after that it is an array,
     * empty for leaf elements.
     */
    private ParseXMLElement[] childElems;
    /**
     * Stays null for SAX elements with no text or only whitespace; the extension root uses an
     * empty string.
     */
    private String text;
    /**
     * Null for any root; set by the child's constructor on the extension path and in endElement on
     * the SAX path.
     */
    private ParseXMLElement parent;
    /**
     * Set only on the extension path; SAX-built trees leave it null.
     */
    private Bundle bundle;

    public static ParseXMLElement createFromConfigurationElements(IExtension extension) {
        return new ParseXMLElement(extension);
    }

    /**
     * Returns the root, or null if no outermost element was closed; SAX and I/O errors propagate,
     * but exceptions inside the handler callbacks are printed and parsing continues.
     */
    public static ParseXMLElement createFromXMLFile(File xmlFilePath) throws SAXException, IOException {
        // Create a new XMLReader
        XMLReader reader = XMLReaderFactory.createXMLReader();
        // Do not resolve external entities
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

        // The reader will report any content, elements and attributes to our
        // ContentHandler, which will parse the document according to our
        // defined rules
        class ExtensionHandler extends DefaultHandler {

            /**
             * Pairs an open element with the list its children collect into, since the final array
             * size is unknown until its end tag.
             */
            class ExtStackData {
                ParseXMLElement elem;
                ArrayList<ParseXMLElement> tempChildren;
            }

            /**
             * Holds the chain of currently open elements, innermost on top.
             */
            private Stack<ExtStackData> stack = new Stack<ExtStackData>();
            private ParseXMLElement rootElement = null;

            @Override
            public void startElement(String uri, String localName, // local name
                    String qName, // qualified name
                    Attributes attributes)
                    throws SAXException
            {
                try {
                    ExtStackData newElem = new ExtStackData();
                    Map<String, String> attrs = new HashMap<String, String>();
                    int attrCount = attributes.getLength();

                    // Keys are local names; a later attribute with the same local name replaces an
                    // earlier one.
                    for (int i = 0; i < attrCount; i++) {
                        String name = attributes.getLocalName(i);
                        String value = attributes.getValue(i);
                        attrs.put(name, value);
                    }

                    newElem.elem = new ParseXMLElement(localName, attrs);
                    newElem.tempChildren = new ArrayList<ParseXMLElement>();

                    // Adding the child to its parent before pushing keeps children in document
                    // order; with an empty stack the element has no parent and becomes the root
                    // candidate.
                    if (!stack.empty()) {
                        stack.peek().tempChildren.add(newElem.elem);
                    }

                    stack.push(newElem);
                }
                catch (final Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void endElement(String uri, String localName, String qName)
                    throws SAXException
            {
                try {
                    // Text is trimmed only at its ends, e.g. " hi <b/> there " inside a parent
                    // becomes "hi  there", because both runs around the child append to the
                    // parent.
                    ExtStackData newElem = stack.pop();
                    if (newElem.elem.text != null) {
                        newElem.elem.text = newElem.elem.text.trim();
                        if (newElem.elem.text.length() == 0) {
                            newElem.elem.text = null;
                        }
                    }
                    // Parent links are set only here, after the children array is final.
                    newElem.elem.childElems = newElem.tempChildren.toArray(new ParseXMLElement[newElem.tempChildren.size()]);

                    for (ParseXMLElement child : newElem.elem.childElems) {
                        child.parent = newElem.elem;
                    }

                    // An empty stack after the pop means the outermost element just closed.
                    if (stack.empty()) {
                        rootElement = newElem.elem;
                    }
                }
                catch (final Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void characters(char[] ch, int start, int length)
                    throws SAXException
            {
                try {
                    // SAX may split one text run into several calls, so chunks are appended and
                    // trimmed when the element closes; whitespace-only elements keep text null.
                    String text = new String(ch, start, length);
                    // The top of the stack is the innermost open element, so text between child
                    // tags goes to the enclosing element.
                    ParseXMLElement current = stack.peek().elem;
                    // Append to the text of the current element
                    current.text = (current.text == null) ? text : current.text + text;
                }
                catch (final Exception e) {
                    e.printStackTrace();
                }
            }

            public ParseXMLElement getRootElement() {
                return rootElement;
            }
        };

        ExtensionHandler saxHandler = new ExtensionHandler();
        // Tell the reader to use our handler
        reader.setContentHandler(saxHandler);

        // Parse the supplied file
        FileInputStream fileStream = new FileInputStream(xmlFilePath);
        try {
            InputSource input = new InputSource(fileStream);
            reader.parse(input);
        }
        finally {
            // The stream is closed even when parsing throws.
            fileStream.close();
        }
        return saxHandler.getRootElement();
    }

    /**
     * The bundle is resolved before the children are built, because each child copies it from its
     * parent; it stays null when the contributor has no name.
     */
    private ParseXMLElement(IExtension extension) {
        final String bundleName = extension.getContributor().getName();

        if (bundleName != null) {
            bundle = Platform.getBundle(bundleName);
        }

        final IConfigurationElement[] elems = extension.getConfigurationElements();

        // A synthetic "extension" tag with no attributes and empty text wraps the configuration
        // elements, which become its children in the order getConfigurationElements returns them.
        tagName = "extension";
        text = "";
        attributes = new HashMap<String, String>();
        childElems = new ParseXMLElement[elems.length];
        parent = null;

        for (int i = 0; i < elems.length; i++) {
            childElems[i] = new ParseXMLElement(elems[i], this);
        }
    }

    /**
     * Parent and bundle are assigned before the recursive child construction, so each child can
     * inherit the bundle from this element.
     */
    private ParseXMLElement(IConfigurationElement elem, ParseXMLElement parent) {
        tagName = elem.getName();
        text = elem.getValue();

        final String[] attNames = elem.getAttributeNames();

        attributes = new HashMap<String, String>();
        this.parent = parent;

        if (parent != null) {
            bundle = parent.bundle;
        }

        for (String att : attNames) {
            attributes.put(att, elem.getAttribute(att));
        }

        final IConfigurationElement[] children = elem.getChildren();
        final ArrayList<ParseXMLElement> newChildren = new ArrayList<ParseXMLElement>(children.length);

        for (IConfigurationElement child : children) {
            newChildren.add(new ParseXMLElement(child, this));
        }

        childElems = newChildren.toArray(new ParseXMLElement[newChildren.size()]);
    }

    /**
     * Text and children are filled in later by the handler's characters and endElement callbacks.
     */
    private ParseXMLElement(String localName, Map<String, String> attrs) {
        this.tagName = localName;
        this.attributes = attrs;
        this.parent = null;
        this.childElems = null;
    }

    public String getName() {
        return tagName;
    }

    public String getText() {
        return text;
    }

    public ParseXMLElement[] getChildren() {
        return childElems;
    }

    /**
     * Throws when the attribute is absent, choosing a message pattern that includes the element's
     * id attribute when it has one.
     */
    public String getRequiredAttribute(String attr) throws Exception {
        String value = attributes.get(attr);

        if (value == null) {
            String id = attributes.get("id");
            if (id == null) {
                throw new Exception(Messages.getString("Missing ''{0}'' attribute in element <{1}>", new Object[] {attr, tagName,id}));
            } else {
                throw new Exception(Messages.getString("Missing ''{0}'' attribute in element <{1} id={2}>", new Object[] {attr, tagName,id}));
            }
        }

        return value;
    }

    /**
     * An attribute present with an empty value is returned as is; only an absent one falls back to
     * defaultVal.
     */
    public String getOptionalAttribute(String attr, String defaultVal) {
        String value = attributes.get(attr);

        if (value == null) {
            value = defaultVal;
        }

        return value;
    }

    /**
     * Passes only on an exact, case-sensitive tag match; otherwise it throws.
     */
    public void checkTag(String expectedTag) throws Exception {
        if (!this.hasTag(expectedTag)) {
            this.throwIllegalElementException();
        }
    }

    public boolean hasTag(String expectedTag) {
        // A null expectedTag throws NullPointerException.
        return expectedTag.equals(tagName);
    }

    /**
     * Always throws, so its Exception return value is never produced; the message names this tag
     * and the parent's tag, or "<unknown>" for a root.
     */
    public Exception throwIllegalElementException() throws Exception {
        String parentName;

        if (parent != null) {
            parentName = parent.tagName;
        } else {
            parentName = "<unknown>";
        }

        throw new Exception(Messages.getString(Messages.Parser_Err_InvalidElementTag, new Object[] {tagName, parentName}));
    }

    public Bundle getBundle() {
        return bundle;
    }
}
