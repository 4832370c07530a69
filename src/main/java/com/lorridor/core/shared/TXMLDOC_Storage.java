/*
 * Keeps a JDOM document together with a cursor over it: a current section element, a current child
 * element and that child's index among its sibling elements. With the cursor, callers write nested
 * sections and named values in order and later read them back in the same order. Write modes empty
 * the document, while read mode and the parse methods place the cursor on the root element. Save
 * methods append elements under the current section and advance the cursor. Load methods match the
 * current element by name, search the section when it differs, then step to the next sibling, with
 * a per-parent index cache to avoid list scans.
 */
package com.lorridor.core.shared;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.UtilsXML;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mhc.runtime.pas.SYSTEM_PPOINTER;

import org.jdom.Attribute;
import org.jdom.Comment;
import org.jdom.Content;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.Text;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class TXMLDOC_Storage extends TAbstractStorage {
	
	/**
	 * Snapshot of the cursor (section and node, without the index) returned by getCurrentPosition
	 * and read back by setCurrentPosition, getDataFromPosToPos and sameAsCurrentPosition; it is an
	 * inner class, so each instance also refers to the storage that made it.
	 */
	public class TStoragePosition_XMLDOC extends TObject {
		Element Node;
		Element Section;
	}

	/**
	 * Replaced wholesale by setData and setDataFromInputStream, emptied by write-mode switchMode
	 * and set to null by Destroy.
	 */
	public Document xmlDoc;  

	
	/**
	 * Element whose children are being written or read; null before the first saveSection in write
	 * mode, after leaving the root in skipUntilSectionEnd, or when the document has no root.
	 */
	public Element currentSection;
	/**
	 * Current child of currentSection; null means nothing written yet in this section, or that
	 * reading has passed its last child element, which is what the section-end checks test for.
	 */
	private Element currentNode;

	/**
	 * Tag written by saveString for an empty name and looked up by get_Named_Value for an empty
	 * name; findItemInSection refuses to search for it, so such a value is found only when the
	 * cursor is already on it.
	 */
	@NonNull private static final String XML_EMPTY_FIELD_TAG_NAME_STR = "__empty_fiEld_name__";
	/**
	 * Wrapper element that lets a fragment with several top-level elements parse as one document;
	 * its children are moved out and the wrapper itself is never added to this document.
	 */
	@NonNull private static final String XML_DUMMY_ROOT_TAG_NAME = "xml_dummy_root_tag";
	@NonNull private static final String ERR_INVALID_PARAMETER = "Invalid parameter";
	@NonNull private static final String ERR_DURING_PARSING_DATA = "Error during parsing XML data";
	private static final boolean trimText = false;
	/**
	 * Write modes leave an empty document; lmREAD on this fresh document leaves the cursor empty
	 * because there is no root yet.
	 */
	public TXMLDOC_Storage(Utils_StorageTxt.TStorageMode mode) {
		ListSeparator = ' ';

		xmlDoc = new Document();

		switchMode(mode);
	}

	/**
	 * The given document is stored by reference, so changes made through this storage are visible
	 * to the caller's document; the cursor starts on its root.
	 */
	public TXMLDOC_Storage(Document document) {
		ListSeparator = ' ';

		this.xmlDoc = document;

		switchMode(Utils_StorageTxt.TStorageMode.lmREAD);
	}

	static TXMLDOC_Storage create(final Utils_StorageTxt.TStorageMode lmREAD) {
		return new TXMLDOC_Storage(lmREAD);
	}

	/**
	 * Drops the cursor and document before the superclass cleanup; the instance is not meant to be
	 * used afterwards.
	 */
	public void Destroy() {
		currentSection = null;
		currentNode = null;
		currentNodeIndex = -1;
		xmlDoc = null;
		ListSeparator = '\0';
		super.Destroy();
	}

	/**
	 * Position of currentNode in its parent's getChildren() list (elements only), 0 for the root;
	 * the save methods only increment it rather than recomputing it from the tree.
	 */
	private int currentNodeIndex; /* -1 when no element is selected */

	/**
	 * Shared by all instances and reconfigured in switchMode, so code depending on it is not thread safe.
	 */
	private static final Format format = Format.getPrettyFormat();
	/**
	 * Compact single-line outputter used by getCompactContentStr and toString; switchMode never
	 * reconfigures it.
	 */
	@NonNull private static final XMLOutputter contentStrOutputter = new XMLOutputter(Format.getCompactFormat()); 
	/**
	 * This instance's own copy of the declaration setting, needed because the shared format may
	 * have been changed since by another instance's switchMode.
	 */
	private boolean omitDeclaration;

	public void switchMode(Utils_StorageTxt.TStorageMode mode) {

		// The shared static format is changed here; getData reapplies this instance's declaration
		// setting before output.
		format.setTextMode(Format.TextMode.PRESERVE);
		// Only lmWRITE_NOHEADER suppresses the XML declaration; lmREAD and lmWRITE both keep it.
		omitDeclaration = (mode == Utils_StorageTxt.TStorageMode.lmWRITE_NOHEADER);
				
		if (mode == Utils_StorageTxt.TStorageMode.lmWRITE_NOHEADER)
			format.setOmitDeclaration(true);
		else
			format.setOmitDeclaration(false);
		
		// Writing starts from nothing: removeContent drops the root and any comments, so the first
		// saveSection will become the new root.
		if ((mode == Utils_StorageTxt.TStorageMode.lmWRITE) || (mode == Utils_StorageTxt.TStorageMode.lmWRITE_NOHEADER)) {
			if (xmlDoc != null) {
				xmlDoc.removeContent();
			}
			currentNode = null;
			currentNodeIndex = -1;
			currentSection = null;
		}
		else {
			// In read mode the root is both the section and the current node at index 0, so a
			// first loadSection or loadCorrectSection can enter the root itself.
			if (
				(xmlDoc != null)
				&&
				(xmlDoc.hasRootElement())
				) {
				try {
					currentNode = xmlDoc.getRootElement();
					currentNodeIndex = 0;
					currentSection = currentNode;
				}
				catch (final Exception e) {
					// Any failure while reading the root leaves the cursor empty instead of
					// propagating.
					currentNode = null;
					currentNodeIndex = -1;
					currentSection = null;
				}
			}
			else {
				currentNode = null;
				currentNodeIndex = -1;
				currentSection = null;
			}
		}
		// The local reset runs before the superclass records the mode, which
		// getCurrentPositionDescription later checks through FStorageMode.
		super.switchMode(mode);
	}


	/**
	 * Structural equality of two XMLDOC storages: two documents without a root are equal, a root
	 * on only one side makes them differ, and any other storage type gives false.
	 */
	public boolean sameContentAs(final TAbstractStorage storage) {
		if (
			(storage != null)
			&&
			(storage instanceof TXMLDOC_Storage)
			) {
			// Root presence is checked first so the content lists compared below belong to two
			// documents that both have a root.
			if (getContent().hasRootElement() == false) {
				if (((TXMLDOC_Storage) storage).getContent().hasRootElement() == true) {
					return false;
				}
				else {
					return true;
				}
			}
			else if (((TXMLDOC_Storage) storage).getContent().hasRootElement() == false) {
				return false;
			}
			final List<Content> thisContent = getContent().getContent();
			final List<Content> storageContent = ((TXMLDOC_Storage) storage).getContent().getContent();
			return compareContent(thisContent, storageContent);
		}
		else {
			return false;
		}
	}
	
	/**
	 * Compares two content lists position by position and recurses into element children, so
	 * sibling order matters; names are compared by getName only.
	 */
	private boolean compareContent(final List<Content> thisContent, final List<Content> otherContent) {
		
		if (thisContent.size() != otherContent.size()) {
			return false;
		}
		
		for (int itemIdx = 0;itemIdx < thisContent.size(); itemIdx++) {
			final Content thisItemContent = thisContent.get(itemIdx);
			final Content otherItemContent = otherContent.get(itemIdx);
			// Elements match when their names, their direct text (getText), their attribute lists
			// and their child content all match.
			if ((thisItemContent instanceof Element) && (otherItemContent instanceof Element)) {
				final Element thisElement = (Element)thisItemContent;
				final Element otherElement = (Element)otherItemContent;
				if (thisElement.getName().contentEquals(otherElement.getName()) == false) {
					return false;
				}
				if (thisElement.getText().contentEquals(otherElement.getText()) == false) {
					return false;
				}
				// Attributes are compared pairwise by position, so <a x="1" y="2"/> and <a y="2"
				// x="1"/> count as different.
				final List<Attribute> thisElemAttributes = thisElement.getAttributes();
				final List<Attribute> otherElemAttributes = otherElement.getAttributes();
				if (thisElemAttributes.size() != otherElemAttributes.size()) {
					return false;
				}
				for (int i = 0; i < thisElemAttributes.size(); i++)
				{
					if (thisElemAttributes.get(i).getName().contentEquals(otherElemAttributes.get(i).getName()) == false) {
						return false;
					}
					if (thisElemAttributes.get(i).getValue().contentEquals(otherElemAttributes.get(i).getValue()) == false) {
						return false;
					}
				}
				final List<Content> thisElementContent = thisElement.getContent();
				final List<Content> otherElementContent = otherElement.getContent();
				if (thisElementContent.size() != otherElementContent.size()) {
					return false;
				}
				if (thisElementContent.size() > 0) {
					if (compareContent(thisElementContent,otherElementContent) == false) {
						return false;
					}
				}
			}
			else if ((thisItemContent instanceof Text) && (otherItemContent instanceof Text)) {
				// Text and comment nodes are compared by their raw text, whitespace included.
				if (((Text)thisItemContent).getText().contentEquals(((Text)otherItemContent).getText()) == false) {
					return false;
				}
			}
			else if ((thisItemContent instanceof Comment) && (otherItemContent instanceof Comment)) {
				if (((Comment)thisItemContent).getText().contentEquals(((Comment)otherItemContent).getText()) == false) {
					return false;
				}
				
			}
			else {
				// Any other pair, such as an element against a text node or two processing
				// instructions, counts as different.
				return false;
			}
		}
		return true;
	}

	/**
	 * Parses a whole XML string into a new document and reports the outcome as a message: an empty
	 * buffer on success, otherwise the error text; a null argument returns the invalid-parameter
	 * message.
	 */
	public StringBuffer setData(final String dataStr) {
		if (dataStr == null) {
			return (new StringBuffer(ERR_INVALID_PARAMETER));
		}

		String dataStrEncoded = null; 		
		String dataStrHeader = null;

		String dataString = dataStr;
		try {
			// The string is turned back into bytes with the platform default charset and then
			// decoded again with the declared encoding, or with UTF-8 when there is no
			// declaration.
			final byte[] bytes = dataString.getBytes();
			String xmlPossibleHeader = dataStr;
			// Only the start of the text is searched for a declaration: the first 255 characters
			// once the input exceeds 256 characters.
			if (dataStr.length() > 256) {					
				xmlPossibleHeader = dataStr.substring(0, 255);
			}
			// Any "<?" ... "?>" pair within that prefix is taken as the declaration, which
			// includes a processing instruction.
			if ((xmlPossibleHeader.indexOf("<?") != -1) && (xmlPossibleHeader.contains("?>"))) {
				dataStrHeader = xmlPossibleHeader.substring(0, xmlPossibleHeader.indexOf("?>") + 2);
				// The encoding is the text between the first two double quotes after "encoding":
				// for encoding="UTF-8"?> the steps give ="UTF-8"?>, then UTF-8"?>, then UTF-8.
				String encoding = dataStrHeader.substring(dataStrHeader.indexOf("encoding")+8);
				encoding = encoding.substring(encoding.indexOf("\"")+1);
				encoding = encoding.substring(0, encoding.indexOf("\""));
				encoding = encoding.trim();
				// An empty quoted encoding leaves dataStrEncoded null, which is reported below
				// instead of parsing; an unknown charset name throws UnsupportedEncodingException
				// and is caught as an IOException.
				if ("".contentEquals(encoding) == false) {
					dataStrEncoded = new String(bytes, encoding);
				}
			}
			else {
				dataStrEncoded = new String(bytes, "UTF-8");
			}

			if (dataStrEncoded == null) {
				return (new StringBuffer("Input encoding conversion failed with XML declaration: \""
						+ (dataStrHeader == null ? "no declaration" : dataStrHeader) + "\""));
			}

			StringReader input = new StringReader(dataStrEncoded);
			SAXBuilder builder = new SAXBuilder();
			// Whitespace-only text between tags is dropped, and external general and parameter
			// entities are switched off, so no outside entity content is read while parsing.
			builder.setIgnoringBoundaryWhitespace(true);
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			this.xmlDoc = builder.build(input);
			
			if (this.xmlDoc == null) {
				return (new StringBuffer(ERR_DURING_PARSING_DATA));
			} else {
				// The cursor restarts at the root, as in read-mode switchMode.
				this.currentSection = this.xmlDoc.getRootElement();
				
				if (currentSection == null) {
					return (new StringBuffer(ERR_DURING_PARSING_DATA));
				}
				this.currentNode = this.currentSection;
				currentNodeIndex = 0;
				// Cached sibling indexes refer to elements of the replaced document, so the cache
				// starts empty.
				fPreviousNodeIndexes = new HashMap<Element, Integer>();
				return (new StringBuffer(""));
			}
		} catch (JDOMException e) {
			// Parse and I/O failures are returned as their message text rather than thrown.
			return (new StringBuffer(e.getMessage()));
		} catch (IOException ioE) {
			return (new StringBuffer(ioE.getMessage()));
		}

	}
	
	/**
	 * Same result protocol as setData, but the parser reads the stream directly with no prior
	 * re-decoding.
	 */
	public StringBuffer setDataFromInputStream(final InputStream stream) {
		try {
			// The stream must report available bytes; an IOException from available() is rethrown
			// as an unchecked exception.
			DelphiSystem.Assert(stream.available() != 0, "TXMLDOC_Storage.setDataFromInputStream: "+
					"File loaded from \""+ stream +
			"\" doesn't exist.");
		} catch (final IOException e) {
			throw new RuntimeException("TXMLDOC_Storage.setDataFromInputStream: "+
					"File loaded from \""+ stream +
			"\" not available.", e);
		}
		
		final SAXBuilder builder = new SAXBuilder();
		builder.setIgnoringBoundaryWhitespace(true);
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		try {
			// The stream is passed straight to the builder, with the same whitespace and entity
			// settings as setData.
			this.xmlDoc = builder.build(stream);

			if (this.xmlDoc == null) {
				return (new StringBuffer(ERR_DURING_PARSING_DATA));
			} else {
				this.currentSection = this.xmlDoc.getRootElement();

				if (currentSection == null) {
					return (new StringBuffer(ERR_DURING_PARSING_DATA));
				}
				// The cursor restarts at the root with index 0.
				this.currentNode = this.currentSection;
				currentNodeIndex = 0;
				return (new StringBuffer(""));
			}
		} catch (JDOMException e) {
			return (new StringBuffer(e.getMessage()));
		} catch (IOException ioE) {
			return (new StringBuffer(ioE.getMessage()));
		}
	}


	/**
	 * Merges a parsed document into this one, taking elements out of data by detaching them, so
	 * data loses that content.
	 */
	private void addXmlData(final Document data, final boolean skipRootElement) {
		DelphiSystem.Assert(data.hasRootElement(), "TXML_Storage.addData: Document has no root element");
		// An empty target simply adopts the incoming root; skipping the root there would leave the
		// added children with no root to hold them, hence the assertion.
		if (!this.xmlDoc.hasRootElement()) {
			DelphiSystem.Assert(skipRootElement == false, "TXML_Storage.addData: SkipRootElement cannot "+
					"be used if target document is empty (not supported)");
			this.xmlDoc.addContent(data.detachRootElement()); 
		}
		else {
			// New content goes under the current section, or under the root when there is no
			// section.
			Element tgtElem;     
			if (currentSection == null) {
				tgtElem = this.xmlDoc.getRootElement();
			}
			else {
				tgtElem = currentSection;
			}
			Content curNode;
			// With skipRootElement, every child of data's root (text and comments included) is
			// moved, and the root itself is left behind.
			if (skipRootElement) {
				int i = 0;
				List<Content> list = data.getRootElement().getContent();
				final int contentSize = list.size();
				for (i = 0; i < contentSize; i++) { 
					// Index 0 is read each time because detach shrinks the list; with three
					// children, three passes each take the new first item until the list is empty.
					curNode = list.get(0);
					if (currentSection != null) {
						if (curNode instanceof Element) {
							// When a section is current, the last moved element becomes the
							// current node; its position in data's list is only provisional and is
							// recomputed below.
							currentNode = (Element)curNode;
							currentNodeIndex = i;
						}
					}
					tgtElem.addContent(curNode.detach()); 
				}
			}
			else { // SkipRootElement == false
				// Without skipRootElement, data's root element is appended whole and becomes the
				// current node.
				if (currentSection == null) {
					currentNode = data.detachRootElement();
					this.xmlDoc.getRootElement().addContent(currentNode);  
				}
				else {
					currentNode = data.detachRootElement();
					currentSection.addContent(currentNode);
				}
			}
			// The index must come from the element's new parent in this document, not from its old
			// position in data.
			setCurrentNodeIndex();
		}		
	}
	
	/**
	 * Moves the source storage's content into this one; the source document is left without what
	 * was moved.
	 */
	public void addFromXMLDOC_Storage(final TXMLDOC_Storage srcStrg, final boolean SkipRootElement) {
		addXmlData(srcStrg.xmlDoc, SkipRootElement);
	}

	@Deprecated
	public void addFromXMLDOC_Storage(final TXMLDOC_Storage srcStrg) {
		addXmlData(srcStrg.xmlDoc, true); 
	}

	/**
	 * Parses a fragment given as lines and appends its top-level nodes to the current section (or
	 * the root) through addXmlData; this document must already have a root.
	 */
	public void addData(final TStringList data) {
		try {
			int i = 0;
			// A copy is edited so the caller's list keeps its lines without the wrapper tags.
			TStringList dataCopy = new TStringList();
			dataCopy.addStrings(data);

			DelphiSystem.Assert(this.xmlDoc.hasRootElement(), "TXML_Storage.addData: Storage has no root element");

			// When the first line holds the declaration, the wrapper opening tag is placed right
			// after its "?>" so the declaration stays first; for "<?xml version=\"1.0\"?><a/>" the
			// line becomes "<?xml version=\"1.0\"?><xml_dummy_root_tag><a/>".
			if ((dataCopy.count() > 0) && (dataCopy.get(0).toLowerCase().contains("<?xml"))) {
				String dummyIncluded = 
						dataCopy.get(i).substring(0, dataCopy.get(i).indexOf("?>") + 2)+
						"<" + XML_DUMMY_ROOT_TAG_NAME + ">" +
						dataCopy.get(i).substring(dataCopy.get(i).indexOf("?>") + 2);
				dataCopy.put(0,dummyIncluded);
			}
			else {
				// Without a declaration the opening tag becomes a separate first line, and the
				// closing tag is always appended as the last line.
				dataCopy.insert(0,"<" + XML_DUMMY_ROOT_TAG_NAME + ">");
			}
			dataCopy.append("</" + XML_DUMMY_ROOT_TAG_NAME + ">");

			Reader strListReader = new StringReader(dataCopy.getTextStr());
			try {
				// A non-validating builder with external entities off, as in setData.
				SAXBuilder builder = new SAXBuilder(false);
				try {
					builder.setIgnoringBoundaryWhitespace(true);
					builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
					builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					// The wrapper root is skipped, so only the fragment's own nodes are added.
					addXmlData(builder.build(strListReader), true);
				} catch (JDOMException E) {
					throw new RuntimeException("Error in XML parsing", E);
				}
			} finally {
				strListReader.close();
			}
		} catch (IOException E) {
			throw new RuntimeException("Error reading from string list reader", E);
		}
	}

	/**
	 * Reads a whole stream as UTF-8, wraps it in the dummy root and appends its top-level nodes
	 * here, moving them itself instead of calling addXmlData.
	 */
	@Deprecated
	public void addDataFromInputStream(final InputStream stream) {
		try {
			DelphiSystem.Assert(stream.available() != 0, "TXMLDOC_Storage.addDataFromInputStream: "+
					"File loaded from \""+ stream +
					"\" doesn't exist.");
		} catch (final IOException e) {
			throw new RuntimeException("TXMLDOC_Storage.addDataFromInputStream: "+
					"File loaded from \""+ stream +
					"\" not available.", e);
		}
		
		// The text is collected line by line and rejoined with the platform line separator, so the
		// original line endings are not kept.
		StringBuffer data = new StringBuffer();
		BufferedReader reader = null;
			try {
				// Closing this reader in the finally block below also closes the caller's stream.
				reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
				String line = null;
				final String lineSeparator = System.getProperty("line.separator"); //$NON-NLS-1$
				while ((line = reader.readLine()) != null) {
					data.append(line + lineSeparator);
			    }
			} catch (Exception e) {
				throw new RuntimeException("TXMLDOC_Storage.addDataFromInputStream: "+
						"Could not read: \""+ stream +
						"\".", e);
			} finally {
				try{
					if(reader != null)
						reader.close();
				} catch (IOException e) {
					throw new RuntimeException("TXMLDOC_Storage.addDataFromInputStream: "+
							"Could not close: \""+ stream +
							"\".", e);
				}	

			}		
		
		// This document must already have a root; the declaration is found anywhere in the text,
		// ignoring case, and the wrapper is inserted after its first "?>".
		try {
			int i = 0;
			String dataCopy = data.toString();

			DelphiSystem.Assert(this.xmlDoc.hasRootElement(), "TXML_Storage.addData: Storage has no root element");
			StringBuffer dummyIncluded;
			if ((dataCopy != null) && (dataCopy.toLowerCase().contains("<?xml"))) {
				dummyIncluded = new StringBuffer(
						dataCopy.substring(0, dataCopy.indexOf("?>") + 2)+
						"<" + XML_DUMMY_ROOT_TAG_NAME + ">" +
						dataCopy.substring(dataCopy.indexOf("?>") + 2) +
						"</" + XML_DUMMY_ROOT_TAG_NAME+ ">");
			}
			else {
				dummyIncluded = new StringBuffer("<" + XML_DUMMY_ROOT_TAG_NAME + ">" +
						dataCopy +
						"</" + XML_DUMMY_ROOT_TAG_NAME+ ">");
			}

			Reader strListReader = new StringReader(dummyIncluded.toString());
			try {
				SAXBuilder builder = new SAXBuilder(false);
				try {
					builder.setIgnoringBoundaryWhitespace(true);
					builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
					builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					final Document tempDocument = builder.build(strListReader);
					i = 0;
					List<Content> list = tempDocument.getRootElement().getContent();
					final int contentSize = list.size();
					// With a current section, the nodes go under it and the last moved element
					// becomes the current node, whose index is then recomputed; otherwise they go
					// under the root and the cursor stays as it was.
					if (currentSection != null) {
						for (i = 0; i < contentSize; i++) { 
							// Index 0 is read on each pass because detach removes the item from
							// the list; text and comment nodes move too but never become the
							// current node.
							if (list.get(0) instanceof Element) {
								currentNode = (Element)list.get(0);
							}
							currentSection.addContent(list.get(0).detach());
						}
						setCurrentNodeIndex();
					}
					else {
						// Same first-item loop as above, appending everything under the root
						// element.
						for (i = 0; i < contentSize; i++) { 
							this.xmlDoc.getRootElement().addContent(list.get(0).detach());
						}
					}
				} catch (JDOMException E) {
					throw new RuntimeException("Error in XML parsing", E);
				}
			} finally {
				strListReader.close();
			}
		} catch (IOException E) {
			throw new RuntimeException("Error reading from string list reader", E);
		}
	}


	/**
	 * Serializes the whole document with the shared pretty format, which is set to PRESERVE text
	 * mode, and splits the result into lines.
	 */
	public TStringList getData() {
		try {
			Writer strListWriter = new StringWriter();
			try {
				format.setOmitDeclaration(omitDeclaration);
				final XMLOutputter outputter = new XMLOutputter(format);
				outputter.output(xmlDoc, strListWriter);
				TStringList resultStringList = new TStringList();
				// setText breaks the serialized document into one list entry per line.
				resultStringList.setText(strListWriter.toString());
				return resultStringList;
			} finally {
				strListWriter.close();
			}
		}
		catch (IOException E) {
			throw new RuntimeException("Error writing into string writer", E);
		}
	}


	/**
	 * Fills data with the serialized elements from startPos's node along its following siblings
	 * until endPos's node is reached; both positions must be TStoragePosition_XMLDOC objects.
	 */
	public void getDataFromPosToPos(TObject startPos, TObject endPos, TStringList data)
	{
		Element curSection, curPosition, endSection, endPosition;

		curSection = ((TStoragePosition_XMLDOC)startPos).Section;
		curPosition = ((TStoragePosition_XMLDOC)startPos).Node;

		endSection = ((TStoragePosition_XMLDOC)endPos).Section;
		endPosition = ((TStoragePosition_XMLDOC)endPos).Node;
		XMLOutputter outputter = new XMLOutputter();

		// data is cleared first, so it ends up holding only this range.
		data.clear();

		// With a current element the walk continues while endPos has no node or a different one;
		// once the walk runs out of siblings, the check compares this storage's currentSection
		// with endPos's section, or the end node with null.
		while (
				(
						(curPosition == null)
						?
								((endPosition == null)
										?
												!currentSection.equals(endSection)
												:
													!endPosition.equals(curPosition))
						:
						(
								(endPosition == null)
								||
								!curPosition.equals(endPosition)
								)
				)
				) {

			// Each sibling is written as one compact entry prefixed by one space per level between
			// it and startPos's section; siblings share a level, so the prefix is the same for
			// all.
			if (curPosition != null) {
				data.append(currentIndent(((TStoragePosition_XMLDOC)startPos).Section, curPosition) + outputter.outputString(curPosition));
				curPosition = nextNodeLevel(curPosition);
			}
			else {
				// Reaching this branch fails the assertion before the walk moves up one section.
				DelphiSystem.Assert(false, "TXMLDOC_Storage.getDataFromPosToPos: false");
				curPosition = curSection;
				curSection = curSection.isRootElement() ? curSection : curSection.getParentElement();
			}
		}

	}

	/**
	 * Restores a saved cursor, recomputes the index from the tree, then releases the position, so
	 * one position object can restore the cursor only once.
	 */
	public void setCurrentPosition(SYSTEM_PPOINTER curPos) {
		this.currentSection = ((TStoragePosition_XMLDOC)curPos.val).Section;  
		this.currentNode = ((TStoragePosition_XMLDOC)curPos.val).Node;  
		setCurrentNodeIndex();
		// Releasing nulls the snapshot's fields before the superclass handles the holder.
		releaseCurrentPosition(curPos);
	}


	/**
	 * The index is not stored; setCurrentPosition derives it again from the node.
	 */
	public TObject getCurrentPosition() {
		TStoragePosition_XMLDOC Result = new TStoragePosition_XMLDOC();
		Result.Section = currentSection;  
		Result.Node = currentNode;
		return Result;
	}

	/**
	 * Only meaningful while reading: gives the section's name, its direct text and its attribute
	 * list, or a fixed end-of-document message when no section is left.
	 */
	public String getCurrentPositionDescription() {
		if (FStorageMode == Utils_StorageTxt.TStorageMode.lmREAD) {
			if (currentSection != null) {
				StringBuffer s = new StringBuffer();
				// getAttributes() is appended through its toString, so attributes appear in list
				// form.
				s.append("in section ").append(currentSection.getName()).append(currentSection.getText()).append(currentSection.getAttributes());
				return (s.toString());
			}
			else
			{            
				return ("at the document end");
			}
		}
		else
		{
			DelphiSystem.Assert(false, "TXMLDOC_Storage.getCurrentPositionDescription: WRITE mode selected.");
			return "";
		}
	}

	/**
	 * Clears both references held by the snapshot before the superclass handles the holder.
	 */
	public void releaseCurrentPosition(SYSTEM_PPOINTER curPos) {
		((TStoragePosition_XMLDOC)curPos.val).Section = null;
		((TStoragePosition_XMLDOC)curPos.val).Node = null;
		super.releaseCurrentPosition(curPos);
	}

	/**
	 * Compares the saved section and node with the current ones by reference; a holder without a
	 * value is never the same.
	 */
	public boolean sameAsCurrentPosition(SYSTEM_PPOINTER curPos) {
		boolean sameAs;
		Object val = curPos.val;
		if (val == null) {
			sameAs = false;
		}		
		else {		
			sameAs = (((TStoragePosition_XMLDOC)val).Section == this.currentSection) && (((TStoragePosition_XMLDOC)val).Node == currentNode);
			// Like setCurrentPosition, this check consumes the position it was given.
			releaseCurrentPosition(curPos);
		}
		
		return sameAs;
	}

	// An element with children is a section only if it has no attributes,
	//   or if it is not the root and all its attributes are 'xmlns:xsi'
	//   (or 'xsi:').
	// Tags like <META .../> in quasi-XML (HTML-like) documents look like
	//   the start of a section; their other attributes make them be
	//   treated as ordinary tags.
	public boolean is_CorrectSection(Element node) {
		// Elements without child elements are never sections; text-only elements such as <a>1</a>
		// read as values.
		if ((node == null) || (node.getChildren().size() < 1)) {
			return false;
		}

		// <Sect><a/></Sect> is a section; <Sect x="1"><a/></Sect> is not, so an attribute set on a
		// section element with setAttribute makes it read back as a plain value.
		int ind = node.getAttributes().size();
		if (ind == 0) {
			return true;
		}

		// A root element carrying any attribute is never treated as a section.
		if (node.getParentElement() == null) {
			return false;
		}
		// Scans from the last attribute to the first and rejects the element at the first name
		// outside the two xsi forms.
		while (ind > 0)
		{
			ind--;
		Attribute currentAttrbute = (Attribute)node.getAttributes().get(ind);
		if ((!currentAttrbute.getName().contentEquals("xmlns:xsi")) && (!currentAttrbute.getName().contentEquals("xsi:")))
			return false;
		}
		return true;
	}

	/**
	 * The check is made on the element under the cursor, not on the current section.
	 */
	public boolean isCorrectSection() {
		skipComments();
		return is_CorrectSection(currentNode);
	}

	/**
	 * True once reading has passed the last child of a section named origName.
	 */
	public boolean isCorrectSectionEnd(String name, String origName) {
		DelphiSystem.Assert(((name != null) && (origName != null)), "TXMLDOC_Storage.isCorrectSectionEnd: name or origName is null");   
		DelphiSystem.Assert(!("".contentEquals(origName)), "TXMLDOC_Storage.isCorrectSectionEnd: origName is empty");                   
		if ((currentNode == null) && 
				(currentSection != null) && 
				currentSection.getName().contentEquals(origName)) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Reads and discards the placeholder element that saveSectionEnd writes into otherwise empty
	 * sections, so an empty section's end is recognized right away.
	 */
	public boolean isExplicitSectionEnd(String name, String origName) {
		DelphiSystem.Assert(!("".contentEquals(origName)), "TXMLDOC_Storage.isExplicitSectionEnd: origName is empty string");                   
		if (isCorrectName("EmptySection_DummyValue")) {
			loadCorrectString("EmptySection_DummyValue", "");
		}
		
		if ((currentNode == null) && 
				(currentSection != null) && 
				currentSection.getName().contentEquals(origName)) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Skips forward past non-section elements to the next section and enters it, returning its
	 * name; when none is found it returns an empty string, and the skipped values stay consumed
	 * with the node left null.
	 */
	public String loadSection() {
		// Starting on the root after read-mode setup lets this enter the root itself.
		if (currentNode != null) {
			while ((!is_CorrectSection(currentNode)) && selNextCurrentNode())
			{
			}
		}

		// On entry the section becomes current and the cursor moves to its first child element at
		// index 0.
		if (isCorrectSection()) {
			Element result = currentNode;
			currentSection = currentNode;
			List<Element> elements = currentNode.getChildren();
			if (elements.size() > 0) {
				currentNode = elements.get(0);
				currentNodeIndex = 0;
			}
			else
			{
				currentNode = null;
				currentNodeIndex = -1;
			}
			return (result.getName());
		}
		else {
			return "";
		}
	}

	/**
	 * Like loadSection, but only the first section found is tried: with children [value a, section
	 * S1, section S2], asking for S2 stops at S1, fails, and puts the cursor back on a.
	 */
	public boolean loadCorrectSection(String origName) {
		Element startNode = currentNode;
		int	startNodeIndex = currentNodeIndex;

		if (currentNode != null) {
			while ((!is_CorrectSection(currentNode)) && selNextCurrentNode()) {
			}
		}

		if (is_CorrectSection(currentNode) && currentNode.getName().equals(origName)) {
			currentSection = currentNode;
			List<Element> elements = currentNode.getChildren();
			if (elements.size() > 0) {
				currentNode = elements.get(0);
				currentNodeIndex = 0;
			}
			else {
				currentNode = null;
				currentNodeIndex = -1;
			}
			return true;
		}
		else {
			// On failure the cursor and the parent's cached index are restored to where the search
			// began.
			currentNode = startNode;
			currentNodeIndex = startNodeIndex;
			if (currentNode != null) fPreviousNodeIndexes.put(currentNode.getParentElement(), new Integer(startNodeIndex));
			return false;
		}
		
	}

	/**
	 * Leaves the section named origName only if no further sections remain in it; plain values
	 * still unread are skipped.
	 */
	public boolean loadCorrectSectionEnd(String name, String origName) {
		boolean retVal = false;

		Element startNode = currentNode;
		int	startNodeIndex = currentNodeIndex;

		// A different current section name means this is not the requested end, and nothing moves.
		if (!
				(currentSection.getName().contentEquals(origName))
				) {
			return false;
		}

		if (currentNode != null) {
			while ((!isCorrectSection()) && selNextCurrentNode()) {
			}
		}

		// Another section still exists, so the cursor goes back to its start and the caller must
		// read that section first.
		if ((currentNode != null) && isCorrectSection()){ 
			currentNode = startNode;
			currentNodeIndex = startNodeIndex;
			if (currentNode != null) fPreviousNodeIndexes.put(currentNode.getParentElement(), new Integer(startNodeIndex));
			return false;
		}

		// Nothing but values remained, so the cursor moves out of the section.
		retVal = skipUntilSectionEnd(name, origName);
		return (retVal);
	}

	/**
	 * Appends a new element to the current section, or makes it the document root when there is no
	 * section (replacing any root already there), then enters it with no current child.
	 */
	public void saveSection(String name, boolean emptyLine) {
		Element newNode = new Element(name);
		if (currentSection == null) {
			xmlDoc.setRootElement(newNode);
		}
		else {
			currentSection.addContent(newNode);
		}
		currentSection = newNode;
		currentNode = null;
		currentNodeIndex = -1;
	}

	/**
	 * Closes the section being written and moves the cursor to the first child element of the
	 * enclosing section, index 0; at the root the section stays the root.
	 */
	public void saveSectionEnd(String name, String origName, boolean emptyLine) {
		DelphiSystem.Assert(((currentSection != null) && (currentSection.getName().contentEquals(origName))),
				"TXMLDOC_Storage.saveSectionEnd: currentSection == null or currentNode != origName");
		// A section with no content gets a placeholder child, because only elements with children
		// read back as sections.
		if (currentNode == null || currentSection.getContentSize() == 0)
			currentSection.addContent(new Element("EmptySection_DummyValue"));

		if (! currentSection.isRootElement()) {
			currentSection = currentSection.getParentElement();
		}
		currentNode = (Element)currentSection.getChildren().get(0);
		currentNodeIndex = 0;

	}

	/**
	 * Moves the cursor from inside a section to the sibling after it: the section element becomes
	 * the current node and its parent the section, then the cursor steps once.
	 */
	public boolean skipUntilSectionEnd(String name, String origName) {

		DelphiSystem.Assert(currentSection != null, "TXMLDOC_Storage.skipUntilSectionEnd: currentSection is null");
		DelphiSystem.Assert(currentSection.getName().equals(origName), "Unexpected section name: \""+origName+"\", but expected is \""+currentSection.getName()+"\"");

		  currentNode = currentSection;
		  currentSection = currentSection.getParentElement();

		  // The root has no siblings, so leaving it ends with no node and, since its parent is
		  // null, no section.
		  if (currentNode.isRootElement()) {
			  setCurrentNodeIndex();
			  selNextCurrentNode();
		  } else {
			  List<Element> brotherList = currentSection.getChildren();
			  setCurrentNodeIndex(brotherList);
			  selNextCurrentNode(brotherList);
		  }

		  return true;

	}
	
	/**
	 * Marks the current section as fully read, which the section-end checks test through a null
	 * node.
	 */
	public void skipTillCurrentSectionEnd(){
		DelphiSystem.Assert(currentSection != null, "TXMLDOC_Storage.skipTillCurrentSectionEnd: (currentSection is null)");
		currentNode = null;
		currentNodeIndex = -1;
	}
	
	/**
	 * True only if the cursor already stands on a plain value with this name; nothing is searched
	 * or moved.
	 */
	public boolean isCorrectName(String name) {
		if ((currentNode != null) && (!isCorrectSection()) && currentNode.getName().contentEquals(name)) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Name test on the current element whether it is a section or a value; the cursor does not
	 * move.
	 */
	public boolean isCurrentTag(final String name) {
		assert(name != null);
		return (currentNode != null && currentNode.getName().contentEquals(name));
	}

	/**
	 * Sets the attribute on the current element, or on the current section when no element has
	 * been written in it yet.
	 */
	public void setAttribute(String attribute, String value, Namespace namespace) {
		final Attribute att = new Attribute(attribute, value, namespace);
		if (currentNode == null) {
			if (currentSection == null) {
				throw (new TXMLDOC_StorageError("You cannot use setAttribute fuction because the current section is null"));
			}
			else {
				currentSection.setAttribute(att);
			}
		}
		else {
			currentNode.setAttribute(att);
		}	  
	}
	
	/**
	 * The older form throws whenever there is no current element, even if a section exists.
	 */
	@Deprecated
	public void setAttribute(String attribute, String value) {
		final Attribute att = new Attribute(attribute, value);
		if (currentNode == null) {
			  throw (new TXMLDOC_StorageError("You cannot use setAttribute fuction because the current section is null"));
		}
		else {
			currentNode.setAttribute(att);
		}	  
	}


	/**
	 * Gives the name of the current plain value, or an empty string at a section's end or when the
	 * cursor is on a section.
	 */
	public String getCurrentName() {
		if ((currentNode != null) && (!isCorrectSection())) {
			return currentNode.getName();
		}
		return "";
	}
	
	/**
	 * Reads a value into the buffer and moves past it: first the element under the cursor, then a
	 * search of the current section.
	 */
	public boolean get_Named_Value(String name, StringBuffer value) {
		// An empty name is looked up under the placeholder tag that saveString writes for empty
		// names.
		if (name.equals("")) {
			return get_Named_Value(XML_EMPTY_FIELD_TAG_NAME_STR, value);
		}
		else {
			// getValue returns the concatenated text of the element and its descendants; a value
			// saved empty comes back as "".
			if ((currentNode != null) && (!isCorrectSection()) && (name.contentEquals(currentNode.getName()))) {
				value.setLength(0);
				value.append(currentNode.getValue());  // "" can be loaded and can differ from the default one
				selNextCurrentNode();
				return(true);
			}
			else {
				// The search needs a current section to look in.
				DelphiSystem.Assert(currentSection != null, "TXMLDOC_Storage.getNamedValue: currentSection == null");                
				
				// The search already leaves the cursor on the match, so the loop below starts at
				// that index and finds it at once.
				if (findItemInSection(currentSection, name)) {
					final List<Element> list = currentSection.getChildren();
					value.setLength(0);
					// The buffer is left empty if the name is not found in the rest of the list.
					for (int i = currentNodeIndex; i < list.size(); i++) {
						if (list.get(i).getName().contentEquals(name)) {
							value.append(list.get(i).getText());
							currentNode = list.get(i);
							currentNodeIndex = i;
							selNextCurrentNode();
							return(true);
						}  
					}
					return(false);  // normally never happens
				}
				else {
					value.setLength(0);
					return(false);
				}     
			}  
		}
	}

	/**
	 * Same lookup as above, but returns the text, or null when the name is not found.
	 */
	public String get_Named_Value(String name) {
		if (name.isEmpty()) {
			return get_Named_Value(XML_EMPTY_FIELD_TAG_NAME_STR);
		} else {
			
			if ((currentNode != null) && (!isCorrectSection()) && (name.equals(currentNode.getName()))) {
				String valueStr = currentNode.getValue();  // "" can be loaded and can differ from the default one
				selNextCurrentNode();
				return (valueStr);
			} else {
				
				DelphiSystem.Assert(currentSection != null, "TXMLDOC_Storage.getNamedValue: currentSection == null");                

				if (findItemInSection(currentSection, name)) {
					final List<Element> list = currentSection.getChildren();
					for (int i = currentNodeIndex; i < list.size(); i++) {
						if (list.get(i).getName().equals(name)) {
							String valueStr = list.get(i).getText();
							currentNode = list.get(i);
							currentNodeIndex = i;
							selNextCurrentNode();
							return (valueStr);
						}  
					}
					return (null); // normally never happens
				} else {
					return (null);
				}     
			}  
		}
	}

	/**
	 * Returns the current element when it has no child elements, its last child element otherwise,
	 * and null when there is no current element.
	 */
	public Element getLastWrittenElement() {
		DelphiSystem.Assert(false, "TXMLDOC_Storage.getLastWrittenElement: XML file is not in write mode");
		DelphiSystem.Assert(currentNode != null, "TXMLDOC_Storage.getLastWrittenElement: currentNode == null");

		if (currentNode == null) {
			return null;
		} else {
			List<Element> elements = currentNode.getChildren();

			if (elements.size() == 0) {
				return (currentNode);
			} else {
				return (elements.get(elements.size() - 1));
			}
		}
	}

	/**
	 * Reads the text and attributes of the named value and moves past it; the attribute lists are
	 * filled only when both are given, in attribute order, and the value buffer is always cleared.
	 */
	public boolean loadCorrectValueAndAttributes(String name, TStringList attrNames, TStringList attrValues, StringBuffer value) {
		DelphiSystem.Assert(!("".contentEquals(name)), "TXMLDOC_Storage.loadCorrectValueAndAttributes: name is empty"); 
		DelphiSystem.Assert(currentSection != null, "TXMLDOC_Storage.loadCorrectValueAndAttributes: currentSection == null");                
		if ((attrNames != null) && (attrValues != null)) {
			attrNames.clear();
			attrValues.clear();
		}

		value.setLength(0);
		// At a section's end, a missing name ends the lookup at once with false.
		if ((currentNode == null) && (currentSection != null)) {
			if (!findItemInSection(currentSection, name))
				return(false);
		}

		// Either the cursor is on the named value, or the search through the current element's
		// parent moves the cursor onto it before reading.
		if (
				(currentNode != null) &&
				(
						(!isCorrectSection() && currentNode.getName().contentEquals(name))
						||
						(findItemInSection(currentNode.getParentElement(), name))
				)
				) {
			// getText returns only the element's direct text.
			value.append(currentNode.getText());
			if ((attrNames != null) && (attrValues != null)) {
				for (int attrInd = 0; attrInd < currentNode.getAttributes().size(); attrInd++) {
					attrNames.add(((Attribute)currentNode.getAttributes().get(attrInd)).getName());
					attrValues.add(((Attribute)currentNode.getAttributes().get(attrInd)).getValue());
				}
			}
			selNextCurrentNode();
			return(true);
		}
		else {
			return (false);
		}	
	}

	/**
	 * Moves the cursor to the next plain value named name, searching forward from the current
	 * element first and then from the start of sectNode.
	 */
	public boolean findItemInSection(Element sectNode, String name) {
		// The placeholder for empty names is never searched for.
		if (name.equals(XML_EMPTY_FIELD_TAG_NAME_STR))
			return(false);

		Element wasCurrentNode = currentNode;
		int		wasCurrentNodeIndex = currentNodeIndex;
		// The forward walk stops at the first matching non-section element, or ends with a null
		// node after the last sibling.
		if (currentNode != null) {
			while ((isCorrectSection() || !currentNode.getName().contentEquals(name)) && selNextCurrentNode()) {
			}
		}

		if (currentNode != null) {
			return(true);
		}

		// The fallback takes the first child with that name, which may lie before the start: with
		// children [x, y, x] and the cursor on the last x, asking for y returns to index 1.
		currentNode = sectNode.getChild(name);
		setCurrentNodeIndex();
		// A match that is itself a section does not count as a value.
		if (currentNode != null && isCorrectSection()) currentNode = null;
		if (currentNode != null) {
			return(true);
		}
		else {
			// On failure the cursor and its cached index go back to where they were before the
			// search.
			currentNode = wasCurrentNode;
			currentNodeIndex = wasCurrentNodeIndex;
			if (currentNode != null) fPreviousNodeIndexes.put(currentNode.getParentElement(), new Integer(wasCurrentNodeIndex));
			return(false);
		}
	}

	/* returns the sibling right after node, or null */
	@Deprecated
	private static Element nextNodeLevel(Element node) {
		// The root has no siblings; the following sibling comes from the parent's element list
		// through a linear indexOf.
		if (node.isRootElement()) {
			return(null);
		}
		Element nodeParent = node.getParentElement();
		List<Element> brotherList = nodeParent.getChildren();
		int indexCurrent = brotherList.indexOf(node);
		if (indexCurrent < brotherList.size() - 1) {
			return(brotherList.get(indexCurrent + 1));
		} else {
			return(null);
		}
	}

	/**
	 * Last known child index for each parent element; it lets setCurrentNodeIndex check one or two
	 * list slots before falling back to a full indexOf scan.
	 */
	private Map<Element, Integer> fPreviousNodeIndexes = new HashMap<Element, Integer>(); 

	/**
	 * Sets currentNodeIndex for currentNode within brotherList, which must be the child element
	 * list of its parent, and caches the result for that parent.
	 */
	private void setCurrentNodeIndex(List<Element> brotherList) {
		if (currentNode == null) {
			currentNodeIndex = -1;  
		} else {
			if (this.currentNode.isRootElement()) {
				currentNodeIndex = 0;
			} else {
				boolean foundNextIndex = false;
				Integer prevIndex = fPreviousNodeIndexes.get(currentNode.getParentElement());
				if (prevIndex != null) {
					int prevIndexVal = prevIndex;
					// Cached hints of 0 or 1, and hints whose next slot is past the end, always
					// fall through to indexOf.
					if ((prevIndexVal > 1) && (prevIndexVal + 1 < brotherList.size())) {
						/* checks the next and the current, the second could be easily missed if one of the sections before
						 * has been removed, trying in this case a less performing approach
						 * (indexOf)
						 */
						if (brotherList.get(prevIndexVal+1).equals(currentNode)) {
							currentNodeIndex = prevIndexVal+1;
							foundNextIndex = true;
						} else if (brotherList.get(prevIndexVal).equals(currentNode)) {
							currentNodeIndex = prevIndexVal;
							foundNextIndex = true;
						}
					}
				}
				// Cache example: hint 4 in a list of 10 gives index 5 for a node at slot 5, 4 for
				// a node at slot 4, and otherwise the scan result.
				if (!foundNextIndex) {
					currentNodeIndex = brotherList.indexOf(currentNode);
				}
				// The result becomes the hint for the next lookup under the same parent.
				fPreviousNodeIndexes.put(currentNode.getParentElement(), new Integer(currentNodeIndex));
				assert(currentNodeIndex >= 0);
			}
		}
	}

	/**
	 * Uses the parent's element list; a null node gives -1 and the root gives 0.
	 */
	private void setCurrentNodeIndex() {
		if (currentNode == null) {
			currentNodeIndex = -1;  
		} else {
			if (this.currentNode.isRootElement()) {
				currentNodeIndex = 0;
			} else {
				setCurrentNodeIndex(currentNode.getParentElement().getChildren());
			}
		}
	}

	private boolean selNextCurrentNode(List<Element> brotherList) {
		// Precondition: currentNodeIndex must already point at currentNode in brotherList.
		assert(currentNode == brotherList.get(currentNodeIndex));

		// Only element siblings are visited, so text and comments between elements are skipped.
		if (currentNodeIndex < brotherList.size() - 1) {
			currentNodeIndex++;
			currentNode = brotherList.get(currentNodeIndex);
			fPreviousNodeIndexes.put(currentNode.getParentElement(), new Integer(currentNodeIndex));
			return true;
		} else {
			// After the last sibling the cursor is marked as past the end, which the section-end
			// checks rely on.
			currentNode = null;
			currentNodeIndex = -1;
			return false;
		}
	}

	/**
	 * Advances to the next sibling element and returns false when there is none.
	 */
	private boolean selNextCurrentNode() {
		// A root current node has no siblings, so it simply ends with no node.
		if (currentNode == null || this.currentNode.isRootElement()) {
			this.currentNode = null;
			return false;
		}

		List<Element> parentChildren = this.currentNode.getParentElement().getChildren();

		return selNextCurrentNode(parentChildren);
	}

	/* returns the element right after aNode in the document tree */
	@Deprecated
	public Element nextNode(Element aNode) {
		// Pre-order successor: the first child element, otherwise the next sibling of the node or
		// of the nearest ancestor that has one; null once the climb reaches the root.
		if (!aNode.getChildren().isEmpty()) {
			return (Element)aNode.getChildren().get(0);
		} else {
			do {

				Element newNode = nextNodeLevel(aNode);
				if (newNode != null) {
					return newNode;
				} else {
					aNode = aNode.getParentElement();
				}
			} while (!aNode.isRootElement()); 
			return null; 
		}
	}

	/**
	 * Appends a value element to the current section, which must be set, and makes it the current
	 * node.
	 */
	public void saveString(String name, String value) {
		Element newNode;
		DelphiSystem.Assert(name != null, "TXMLDOC_Storage.saveString: name is null");
		if ( (name != null) && !("".contentEquals(name))) {
			newNode = new Element(name);
		}
		else {
			// An empty name is stored under the placeholder tag, which get_Named_Value maps an
			// empty name back to.
			newNode = new Element(XML_EMPTY_FIELD_TAG_NAME_STR);
		}
		// A null or empty value adds no text node, and reading it back gives "".
		if ( (value != null) && !("".contentEquals(value))) {
			newNode.setText(value);
		}

		currentSection.addContent(newNode);
		currentNode = newNode;
		// The index only counts up: after saveSection it is -1, so the first value gets 0 and the
		// second 1.
		currentNodeIndex++;
	}

	/**
	 * Returns the named element's content through UtilsXML.elementContentToString and moves past
	 * it, or returns defaultValue when no such element is found.
	 */
	public String loadElementContent(String name, String defaultValue) {
		assert name != null;
		if (
				((currentNode == null) || !name.contentEquals(currentNode.getName()))
				&&
				(currentSection != null)) {
			// The lookup takes the section's first child with that name, whether it is a value or
			// a section.
			Element findElem = currentSection.getChild(name);
			if (findElem != null) {
				currentNode = findElem;
				setCurrentNodeIndex();
			}
		}
		if ((currentNode != null) && name.contentEquals(currentNode.getName())) {
			String retVal = UtilsXML.elementContentToString(currentNode);
			selNextCurrentNode();
			return(retVal);
		} else {
			return(defaultValue);
		}
	}

	/**
	 * Reads only when the cursor already stands on a value with this name; otherwise defaultValue
	 * is returned and the cursor stays.
	 */
	public String loadCorrectString(String name, String defaultValue) {
		DelphiSystem.Assert(((name != null) && (defaultValue != null)), 
				"TXMLDOC_Storage.loadCorrectString: name or defaultName is null");    
		String value;
		if ((name != null) && (isCorrectName(name))) {
			value = loadString(name, defaultValue);
			return (value);
		}
		else {
			return (defaultValue);
		}
	}

	/**
	 * Multi-line values are stored exactly like single-line strings.
	 */
	public void saveMultiString(String name, String value) {
		saveString(name, value);
	}

	public String loadMultiString(String name, String defaultValue) {
		return loadString(name, defaultValue);
	}

	/**
	 * Writes the list as an element with a lines_count attribute and one Line child per entry:
	 * ["a","b"] gives <name lines_count="2"><Line>a</Line><Line>b</Line></name>.
	 */
	public void saveText(String name, TStringList text) {
		DelphiSystem.Assert(!("".contentEquals(name)), "Name must be assigned in TXMLDOC_Storage.saveText");
		Attribute attr;
		Element valueNode = new Element(name);
		// The lines_count attribute also keeps a text element with lines from being read as a
		// section, because is_CorrectSection rejects non-root elements with other attributes.
		if (text == null) attr = new Attribute("lines_count", "0");
		else attr = new Attribute("lines_count", String.valueOf(text.count()));
		valueNode = new Element(name);
		valueNode.setAttribute(attr);
		currentSection.addContent(valueNode);
		if (text != null) {
			for (int i = 0; i < text.count(); i++) {
				valueNode.addContent(new Element("Line").setText(text.get(i)));
			}
		}
		currentNode = valueNode;
		currentNodeIndex++;
	}

	/**
	 * Fills text from the Line children of the named element and moves past it; when the name is
	 * not found, text is left untouched.
	 */
	public void loadText(String name, TStringList text) {
		DelphiSystem.Assert(!("".contentEquals(name)), "TXMLDOC_Storage.loadText: Name == null");
		if ((isCorrectSection() ||  (currentNode == null) || (!currentNode.getName().contentEquals(name))) && 
				!findItemInSection(currentSection, name)) {
			return;
		}
		text.clear();
		// Sorting is switched off while filling so lines keep their stored order, then restored.
		final boolean wasSorted = text.getSorted();
		try {
			text.setSorted(false);
			// Lines are counted by their Line children; the lines_count attribute is not
			// consulted.
			for (Element line : (List<Element>) currentNode.getChildren()) {
				if ("Line".contentEquals(line.getName())) {
					final String lineText = line.getText();
					text.add(lineText == null ? "" : lineText);
				}
			}
		} finally {
			text.setSorted(wasSorted);
		}
		selNextCurrentNode();
	}

	public void saveComment(String commentLine) {

		// A comment goes inside the last written element when there is one, otherwise into the
		// section; reading walks element lists only, so comments never affect the cursor.
		if (currentNode != null) {
			currentNode.addContent(new Comment(commentLine));
		}
		else if (currentSection != null) {
			currentSection.addContent(new Comment(commentLine));
		}
		else {
			DelphiSystem.Assert(false, "TXMLDOC_Storage.saveComment: (currentNode == null) && (currentSection == null)");       
		}
	}


	/**
	 * Navigation here uses element-only lists, so there are no comment nodes to step over.
	 */
	public void skipComments() {
	}

	public void saveEmptyLine() {
	  	return;
	}    

	/**
	 * Stored as the text "true" or "false" under the current section, which must be set.
	 */
	public void saveBoolean(String name, boolean value) {
		Element nodeToSave = new Element(name);
		nodeToSave.setText(String.valueOf(value));
	    currentSection.addContent(nodeToSave);
	    currentNode = nodeToSave;
	    currentNodeIndex++;
	}

	/**
	 * Stored as decimal text through saveString.
	 */
	public void saveInteger(String name, long value) {
		saveString(name, String.valueOf(value));
	}

	/**
	 * Parses the value only when the cursor stands on it; a value saved empty gives "" and
	 * parseLong throws, so defaultValue is returned after the trace is printed.
	 */
	public long loadCorrectInteger(String name, long defaultValue) {

		if (
				(name != null) && (isCorrectName(name))
				) {
			try {
				String valueStr = get_Named_Value(name);
				if (valueStr == null) {
					return defaultValue;
				}
				return Long.parseLong(valueStr);
			}
			catch (Exception e) {
				PEDebug.printStackTraceForDebug(e);
				return (defaultValue);
			}
		}
		else {
			return (defaultValue);
		}        
	}

	/**
	 * Only the date part is written, with the pattern yyyy-MM-dd.
	 */
	public void saveDate(String name, double valueTDateTime, int options) {
		saveString(name, SysUtilsReplacement.formatDateTime_JavaFormat("yyyy-MM-dd", valueTDateTime));
	}

	/**
	 * An empty or missing value gives defaultValue; anything else is parsed as an ISO date.
	 */
	public double loadDate(String name, double defaultValue, int options) {
		String strDate = loadString(name, "");
		if ("".contentEquals(strDate)) {
			return (defaultValue);
		}
		else {
			return (SysUtilsReplacement.strToDateFormat(strDate, SysUtilsReplacement.DateStringFormat.dateFormatISO));
		}
	}


	/**
	 * Counts one space per ancestor between node and parent: a direct child gets "", a grandchild
	 * " "; if parent is not an ancestor, the count runs up to the root.
	 */
	private static String currentIndent(Element parent, Element node) {
		Element current = node;
		String indents = "";

		while ((current.getParentElement() != null) && !current.getParentElement().equals(parent) ) {
			indents = indents + " ";
			current = current.getParentElement();
		}
		return indents;
	}

	
  
	/**
	 * The live document, not a copy; changes to it move under the cursor.
	 */
	public Document getContent() {
		return xmlDoc;
	}
	
	/**
	 * Compact single-line serialization of the whole document, or an empty string without a root.
	 */
	public String getCompactContentStr() {
		if (
				(xmlDoc != null)
				&&
				xmlDoc.hasRootElement()
				) {
			return contentStrOutputter.outputString(xmlDoc);
		}
		else {
			return "";
		}
	}
	
	public Element getCurrentNode() {
		return currentNode;
	}

	public Element getCurrentSection() {		
		return currentSection;
	}
	
	/**
	 * Points the cursor at the root itself with index 0 when the root has child elements, so the
	 * root can then be entered as a section; otherwise the node is left null.
	 */
	public void setAtRootDocument() {
		currentSection = xmlDoc.getRootElement();
		if(currentSection != null) {
			if(!currentSection.getChildren().isEmpty()) {
				currentNode = currentSection;
				setCurrentNodeIndex();
			}
			else {
				currentNode = null;
				currentNodeIndex = -1;
			}
		}
		else {
			currentNode = null;
			currentNodeIndex = -1;
		}
	}
  
	/**
	 * Inserts an element at content position 0 of the current section, ahead of text and comments,
	 * with attributes paired by index; attrValues needs at least as many entries as attrNames, and
	 * the cursor is left as it was.
	 */
	public void addFirstNode(final String tagName,
			final TStringList attrNames,
			final TStringList attrValues,
			final String tagValue) {
		DelphiSystem.Assert(((currentSection != null) && (tagName != null) && !("".contentEquals(tagName))), 
				"TXMLDOC_Storage.addFirstNode: wrong parameters");    
		Element newNode = new Element(tagName);
		if ( (tagValue != null) && !("".contentEquals(tagValue))) {
			newNode.setText(tagValue);
		}
		if ((attrNames != null) && (attrNames.count() != 0)) {
			for (int index = 0; index < attrNames.count(); index++) {
				newNode.setAttribute(attrNames.get(index), attrValues.get(index));
			}
		}
		currentSection.addContent(0, newNode);
	  }
	  
	  /**
	   * Same compact text as getCompactContentStr.
	   */
	  @Override
	  public String toString() {
		  return getCompactContentStr();
	  }
	  
	  /**
	   * Builds simplified markup from tag names alone, without attributes: <a x="1">t<b/></a>
	   * becomes <a>t<b></b></a>.
	   */
	  protected void getXmlContent(final StringBuilder elementStr, final Content element) {	  		
		  if (element instanceof Element) {
			  elementStr.append("<" + ((Element) element).getName() + ">");
			  
			  final List<Content> children = ((Element) element).getContent();
			  for (final Content child : children) {
				  getXmlContent(elementStr, child);
			  }
			  
			  elementStr.append("</" + ((Element) element).getName() + ">");
		  }
		  else {
			  // Text and comment content is appended as its plain value, with no escaping and no
			  // comment markers.
			  elementStr.append(element.getValue());
		  }
	  }
	  
	  /**
	   * Simplified markup of the current section, or an empty string when there is none.
	   */
	  public String getCurrentSectionXmlContent() {
		  if (currentSection == null) {
			  return "";
		  }	  
		  final StringBuilder strElement = new StringBuilder();
		  getXmlContent(strElement, currentSection);
		  return strElement.toString();
	  }
	  
	  /**
	   * Returns the child elements of the current section.
	   *
	   * @param ignoreElementsBeforeCurrentPos - if set to true and a current node exists, the elements
	   * 		  before the current node are removed from the returned (live) child list;
	   * 		  if set to false, all the elements are returned
	   * @return list of current section elements, or null if there is no current section
	   */
	  public List<Element> getCurrentSectionElements(boolean ignoreElementsBeforeCurrentPos) {
		  // No section gives null rather than an empty list.
		  if (currentSection == null) {
			  return null;
		  }
		  // getChildren is a live list, so the removals below detach those elements from the
		  // section and the document.
		  List<Element> list = currentSection.getChildren();
		  if (ignoreElementsBeforeCurrentPos && (currentNode != null)) {
			  /* skip elements already processed */
			  for (Iterator<Element> iterator = list.iterator(); iterator.hasNext();) {
				  final Element elem = iterator.next();
				  if (elem.equals(currentNode)) {
					  break;
				  }
				  else {
					  // If the current node is not in the list, every element is removed.
					  iterator.remove();
				  }
			  }
		  }
		  return list;
	  }
	  
	  /**
	   * Sets the cursor directly; a non-negative elementIndex is used as given and cached for the
	   * section, and a negative one is recomputed from the tree.
	   */
	  public void setCurrentElement(final Element section,
			  final Element element,
			  final int elementIndex) {
		  // The element must be a child of the section, or null.
		  assert(element == null || element.getParentElement() == section);
		  this.currentSection = section;
		  this. currentNode = element;
		  if (elementIndex >= 0) {
			  this.currentNodeIndex = elementIndex;
			  fPreviousNodeIndexes.put(section, new Integer(elementIndex));
		  } else {
			  setCurrentNodeIndex();
		  }		  
	  }

	
	/**
	 * Counts the root's child elements; 0 without a document or root.
	 */
	@Override
	public int getRootElementsNumber() {
		if ((xmlDoc != null) && (xmlDoc.hasRootElement() == true)) {
			final Element rootELement = xmlDoc.getRootElement();
			return (rootELement.getChildren().size());
		}
		return 0;
	}



}
