package com.lorridor.core.shared;

import com.lorridor.core.shared.Utils_StorageTxt.TStorageMode;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.TObject;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;

import mhc.runtime.pas.SYSTEM_PPOINTER;

import org.jdom.Attribute;
import org.jdom.CDATA;
import org.jdom.Comment;
import org.jdom.Content;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Text;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

@SuppressWarnings("unused")
public class TXML_Storage extends TAbstractStorage
{
	final String XML_TAG_NAME_PREFIX = "_LEttER_-:"; //the string that will be added to the tag names which starts with special character to avoid
	// a suddenly vanish of the tag on reading. Used by InternTagName
	final String XML_CDATA_END_SAVEAS = "<%{$(xml_cdata_end}%$$)>";
	final String XML_EMPTY_FIELD_TAG_NAME_STR = "__empty_fiEld_name__";

	final String XML_CDATA_END = "]]>";
	final String XML_CDATA_ID = "![CDATA[";
	final String XML_CDATA_BEGIN = "<" + XML_CDATA_ID;

	private final String XML_DUMMY_ROOT_TAG_NAME = "xml_dummy_root_tag" ;

	/**
	 * This class is used to keep all the necessary information about the
	 * current position
	 */
	public class TStoredPositionFromXmlStorage extends TObject
	{
		Element Section; //parent node
		Element Node; //current node
	}

	protected Element currentNode; //current node
	protected Element currentSection; // parent node
	protected TStringList FAttrNames; //attribute names
	protected TStringList FAttrValues; //attribute values
	
	private Document document;

	private boolean prettyFormat = true;
	private boolean trimText = false;

	private Format format;
	
	/**
	 * This method creates a dynamic variable with a TStorage object
	 */
	public static TXML_Storage create( TStorageMode storageMode )
	{
		return new TXML_Storage( storageMode );
	}

	/**
	 * This constructor gets a "storage mode" (read or write) and creates a TXML_Storage object
	 * A storageMode of "write" will create a new XML document structure.
	 */
	public TXML_Storage( TStorageMode storageMode )
	{
		document = new Document();
		
		FAttrNames = new TStringList();
		FAttrNames.setSorted( false );
		FAttrValues = new TStringList();
		FAttrValues.setSorted( false );
		
		this.switchMode( storageMode );
	}
	
	/**
	 * This method frees all used resources in the "Destroy" event of a TXML_Storage object
	 */
	public void Destroy()
	{
		this.currentNode = null;
		this.document = new Document();
		if( FAttrNames != null )
			FAttrNames = null;
		if( FAttrValues != null )
			FAttrValues = null;
		super.Destroy();
	}

	/**
	 * This method sets a new storage mode to a TXML_Storage object.
	 * It allows to use "read" and "write" mode
	 */
	public void switchMode( TStorageMode mode )
	{
		// The format is rebuilt on every mode switch, so getData uses the declaration setting of
		// the last mode chosen.
		format = prettyFormat ? Format.getPrettyFormat() : Format.getCompactFormat();
		if( ! trimText )
			format.setTextMode( Format.TextMode.PRESERVE );
		else
			format.setTextMode( Format.TextMode.TRIM );

		if( mode == TStorageMode.lmWRITE_NOHEADER )
			format.setOmitDeclaration( true );
		else
			format.setOmitDeclaration( false );

		// Write modes start from an empty document; the read mode keeps the parsed tree and places
		// the position on its root.
		if( mode == TStorageMode.lmWRITE || mode == TStorageMode.lmWRITE_NOHEADER )
		{
			if( document != null )
				document.removeContent();
			currentNode = null;
			currentSection = null;
		}
		else
		{
			if( document != null )
			{
				try
				{
					// getRootElement may throw when the document has no root, which leaves the
					// position unset.
					currentNode = document.getRootElement();
					currentSection = currentNode;
				}
				catch( Exception e )
				{
					currentNode = null;
					currentSection = null;
				}
			}
			else
			{
				currentNode = null;
				currentSection = null;
			}
		}

		super.switchMode( mode );
	}

	/**
	 * This method assigns data from a string to a XML document
	 */
	public void assignData( String data )
	{
		DelphiSystem.Assert( data != null, "TXML_Storage.assignData: data == null" );
		
		try
		{
			StringReader input = new StringReader( data );
			SAXBuilder builder = new SAXBuilder();
			// external entities are not resolved
			builder.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			builder.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			builder.setIgnoringBoundaryWhitespace( true );
			document = builder.build( input );
			// Any parse failure ends in a failed assertion, not an exception to the caller.
			DelphiSystem.Assert( ( document != null ) && ( document.getRootElement() != null ), "TXML_Storage.assignData: Error during parsing" );
			currentSection = document.getRootElement();
			currentNode = currentSection;
		}
		catch( JDOMException e )
		{
			DelphiSystem.Assert( false, "TXML_Storage.assignData: Error during parsing: " + e.getMessage() );
		}
		catch( IOException ioE )
		{
			DelphiSystem.Assert( false, "TXML_Storage.assignData: Error during parsing: " + ioE.getMessage() );
		}		
	}

	/**
	 * This method returns the whole document as a string list
	 */
	public TStringList getData()
	{
		try
		{
			Writer strListWriter = new StringWriter();
			try
			{
				new XMLOutputter( format ).output( document, strListWriter );
				TStringList resultStringList = new TStringList();
				resultStringList.setText( strListWriter.toString() );
				return resultStringList;
			}
			finally
			{
				strListWriter.close();
			}
		}
		catch( IOException E )
		{
			throw new RuntimeException( "Error writing into string writer", E );
		}
	}

	/**
	 * This method checks if this TXML_Storage object has equal content to the content of
	 * TXML_Storage's "storage" by comparing them.
	 * Equality is between 2 TXML_Storage objects when the comparing of all their
	 * nodes is OK and have equal values
	 * 
	 * - If there is no root elements in two comparing XML_storages, the method supposes,
	 * that their content is equal
	 * 
	 * - if one of the comparable XML_storages have no elements, then these XML_storages
	 * is different
	 * 
	 * - goes through each node recursively through the method compareContent
	 * 
	 * - returns true if comparison was successful (XML_storages are equal)
	 * 
	 * - returns false if they are different
	 */
	public boolean sameContentAs( TAbstractStorage storage )
	{
		if( storage == null || ! ( storage instanceof TXML_Storage ) )
			return false;
		// Two storages without a root compare equal; a root in just one makes them differ.
		if( ! this.getContent().hasRootElement() )
		{
			if( ( (TXML_Storage) storage ).getContent().hasRootElement() )
				return false;
			return true;
		}
		if( ! ( (TXML_Storage) storage ).getContent().hasRootElement() )
			return false;

		List<Content> thisContent = this.getContent().getContent();
		List<Content> storageContent = ( (TXML_Storage) storage ).getContent().getContent();

		return compareContent( thisContent, storageContent );
	}

	/**
	 * This method gets two content lists, goes through each their node and compares them
	 * by the following properties: name, text, attributes, content
	 * 
	 * - elements, texts and comments are compared only with nodes of the same kind,
	 * otherwise returns false
	 * 
	 * - if the number of nodes/attributes is equal, then they gets the first node and the value
	 * and compare them with the value of the same node from the second XML storage
	 * 
	 * - if any of the node elements has content, and if the number of these elements are the same,
	 * then it recursively repeats the process from the beginning
	 */
	private boolean compareContent( List<Content> thisContent, List<Content> otherContent )
	{
		if( thisContent.size() != otherContent.size() )
			return false;
		// Nodes are compared pairwise by position, so a reordered child or attribute makes the
		// storages differ, and processing instructions or other content kinds always count as a
		// difference.
		for( int itemIdx = 0; itemIdx < thisContent.size(); itemIdx++ )
		{
			if( ( thisContent.get( itemIdx ) instanceof Element ) && ( otherContent.get( itemIdx ) instanceof Element ) )
			{
				if( !( (Element) thisContent.get( itemIdx ) ).getName().equals( ( (Element) otherContent.get( itemIdx ) ).getName() ) )
					return false;

				// getText holds only the element's direct text, so nested text is checked by the
				// recursion below.
				if( !( ( (Element) thisContent.get( itemIdx ) ).getText().equals( ( (Element) otherContent.get( itemIdx ) ).getText() ) ) )
					return false;

				if( ( (Element) thisContent.get( itemIdx ) ).getAttributes().size() != ( (Element) otherContent.get( itemIdx ) ).getAttributes()
				.size() )
					return false;

				for( int i = 0; i < ( ( (Element) thisContent.get( itemIdx ) ).getAttributes() ).size(); i++ )
				{
					if( !( ( (Attribute) ( (Element) thisContent.get( itemIdx ) ).getAttributes().get( i ) ).getName().equals( ( (Attribute) ( (Element) otherContent
							.get( itemIdx ) ).getAttributes().get( i ) ).getName() ) ) )
						return false;

					if( !( ( (Attribute) ( (Element) thisContent.get( itemIdx ) ).getAttributes().get( i ) ).getValue().equals( ( (Attribute) ( (Element) otherContent
							.get( itemIdx ) ).getAttributes().get( i ) ).getValue() ) ) )
						return false;

				}

				List<Content> thisItemContent = ( (Element) thisContent.get( itemIdx ) ).getContent();
				List<Content> otherItemContent = ( (Element) otherContent.get( itemIdx ) ).getContent();

				if( thisItemContent.size() != otherItemContent.size() )
					return false;

				if( ( thisItemContent.size() > 0 ) && !compareContent( thisItemContent, otherItemContent ) )
					return false;
			}
			else if( ( thisContent.get( itemIdx ) instanceof Text ) && ( otherContent.get( itemIdx ) instanceof Text ) )
			{
				if( !( (Text) thisContent.get( itemIdx ) ).getText().equals( ( (Text) otherContent.get( itemIdx ) ).getText() ) )
					return false;
			}
			else if( ( thisContent.get( itemIdx ) instanceof Comment ) && ( otherContent.get( itemIdx ) instanceof Comment ) )
			{
				if( !( ( (Comment) thisContent.get( itemIdx ) ).getText().equals( ( (Comment) otherContent.get( itemIdx ) ).getText() ) ) )
					return false;
			}
			else
				return false;
		}
		return true;
	}

	/**
	 * This method adds data from a string list to the current position
	 */
	public void addData( TStringList data )
	{
		try
		{
			// Working on a copy keeps the caller's list free of the dummy root tags inserted
			// below.
			TStringList dataCopy = new TStringList();
			dataCopy.addStrings( data );

			DelphiSystem.Assert( document.hasRootElement(), "TXML_Storage.addData: Storage has no root element" );

			// The pasted lines may hold several top-level elements, so they are wrapped in one
			// dummy root to form a single parseable document; only the dummy's children are moved
			// into this storage.
			if( ( dataCopy.count() > 0 ) && dataCopy.get( 0 ).toLowerCase().contains( "<?xml" ) )
			{
				// The XML declaration must stay first, so the dummy opening tag is spliced in
				// right after "?>". For "<?xml version='1.0'?><a/>" the line becomes the
				// declaration, the dummy tag, then "<a/>".
				String dummyIncluded = dataCopy.get( 0 ).substring( 0, dataCopy.get( 0 ).indexOf( "?>" ) + 2 ) + "<" + XML_DUMMY_ROOT_TAG_NAME + ">" + dataCopy.get( 0 ).substring( dataCopy.get( 0 ).indexOf( "?>" ) + 2 );
				dataCopy.put( 0, dummyIncluded );
			}
			else
				dataCopy.insert( 0, "<" + XML_DUMMY_ROOT_TAG_NAME + ">" );

			dataCopy.append( "</" + XML_DUMMY_ROOT_TAG_NAME + ">" );

			Reader strListReader = new StringReader( dataCopy.getTextStr() );
			try
			{
				SAXBuilder builder = new SAXBuilder( false );
				// external entities are not resolved
				builder.setFeature( "http://xml.org/sax/features/external-general-entities", false );
				builder.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );

				try
				{
					builder.setIgnoringBoundaryWhitespace( true );

					Document tempDocument = builder.build( strListReader );
					List<Content> list = tempDocument.getRootElement().getContent();
					int contentSize = list.size();

					// With a current section, each moved element becomes currentNode, so
					// afterwards the position is the last element added; without one, content goes
					// under the document root and the position does not move.
					if( currentSection != null )
					{
						for( int i = 0; i < contentSize; i++ )
						{
							// The loop always reads index 0 because detach() removes that item
							// from the list; contentSize is captured first so the count does not
							// shrink while iterating. Three parsed children means three moves of
							// list.get(0).
							if( list.get( 0 ) instanceof Element )
								currentNode = (Element) list.get( 0 );
							currentSection.addContent( list.get( 0 ).detach() );
						}
					}
					else
					{
						for( int i = 0; i < contentSize; i++ )
							document.getRootElement().addContent( list.get( 0 ).detach() );
					}
				}
				catch( JDOMException E )
				{
					throw new RuntimeException( "Error in XML parsing", E );
				}
			}
			finally
			{
				strListReader.close();
			}
		}
		catch( IOException E )
		{
			throw new RuntimeException( "Error reading from string list reader", E );
		}
	}

	/**
	 * This method writes a comment line
	 */
	public void saveComment( String commentLine )
	{
		if( currentNode != null )
			currentNode.addContent( new Comment( commentLine ) );
		else if( currentSection != null )
			currentSection.addContent( new Comment( commentLine ) );
		else
			DelphiSystem.Assert( false, "TXML_Storage.saveComment: (currentNode == null) && (currentSection == null)" );
	}

	/**
	 * This method returns:
	 * - true, if the name of the current node exist and it's not a section
	 * - false, if the name of the node doesn't exist or correspond with the name
	 * of another node, it is a section
	 */
	public boolean isCorrectName( String name )
	{
		if( ( currentNode != null ) && !isCorrectSection() && this.internTagName( new StringBuffer( currentNode.getName() ) ).equals( name ) )
			return true;
		return false;		
	}

	/**
	 * This method returns:
	 * - the name of the current node if this node is not a section
	 * - otherwise an empty string
	 */
	public String getCurrentName()
	{
		if( ( currentNode != null ) && !isCorrectSection() )
			return new StringBuffer().append( this.internTagName( new StringBuffer( currentNode.getName() ) ) ).toString();
		else
			return "";
	}

	/** gets the index of the node from the list of nodes
	 * of the top section, or returns -1 */
	public int indexOfNode( List<Content> nodes, Element node )
	{
		for( int i = 0; i < nodes.size(); i++ )
		{
			// Every item is cast to Element, so the list must hold elements only, as getChildren
			// gives.
			Element currentElement = (Element)nodes.get( i );
			if( currentElement.equals( node ) )
				return i;
		}
		return -1;
	}

	/**
	 * Returns:
	 * - null - if current node is the last node in the section
	 * - method returns the next node
	 */
	public Element nextNodeLevel( Element currentNode )
	{
		if( currentNode.isRootElement() )
			return null;		

		// getChildren holds only elements, so the sibling order skips text and comments; null is
		// returned at the last sibling and at the root.
		List<Content> brotherList = currentNode.getParentElement().getChildren();
		int indexCurrent = indexOfNode( brotherList, currentNode );

		if( indexCurrent < brotherList.size() - 1 )
			return (Element) brotherList.get( indexCurrent + 1 );		
		return null;		
	}

	/**
	 * This method checks if the given node is a section
	 */
	public boolean is_CorrectSection( Element node )
	{
		// A section is an element with at least one child element. With no attributes it counts at
		// once; on a root element any attribute rules it out.
		if( ( node != null ) && ( node.getChildren().size() >= 1 ) )
		{
			int ind = node.getAttributes().size();

			if( ind == 0 )
				return true;

			if( node.getParentElement() == null )
				return false;

			Attribute currentAttrbute;

			// Attributes are checked from the last one backwards; the loop goes on past names
			// equal to "xmlns:xsi" or "xsi:" and returns true when none is left, so any other
			// attribute means a value tag, not a section.
			do
			{
				if( ind <= 0 )
					return true;
				ind--;
				
				currentAttrbute = (Attribute)node.getAttributes().get( ind );
			}
			while( currentAttrbute.getName().contentEquals( "xmlns:xsi" ) || currentAttrbute.getName().contentEquals( "xsi:" ) );
			return false;
		}
		return false;
	}

	/**
	 * This method gets the next node of the current node
	 */
	public Element nextNode( Element currentNode )
	{
		// Depth-first order: first child if there is one, else the next sibling of this node or of
		// the nearest ancestor that has one; null once the climb reaches the root.
		if( !currentNode.getChildren().isEmpty() )
			return (Element) currentNode.getChildren().get( 0 );

		do
		{
			Element newNode = nextNodeLevel( currentNode );
			if( newNode != null )
				return newNode;
			currentNode = currentNode.getParentElement();
		}
		while( !currentNode.isRootElement() );
		return null;
	}

	/**
	 * This method finds a node by name among the following siblings of the current node
	 * and then among the children of the given section node
	 */
	public boolean findItem( Element sectNode, String name )
	{
		//Examine the current nodes next (sibling) items

		if( name.equals( XML_EMPTY_FIELD_TAG_NAME_STR ) )
			return false;

		Element wasCurrentNode = currentNode;

		// Walks forward over following siblings only, skipping sections and names that differ; the
		// search never goes back before the start position.
		while( ( currentNode != null ) && ( isCorrectSection() || ! ( currentNode.getName().equals( name ) ) ) )
		{
			currentNode = nextNodeLevel( currentNode );
		}

		if( currentNode != null )
			return true;		

		//Examine the children of the nodes of this level
		currentNode = sectNode.getChild( name );

		if( ( currentNode != null ) && ! ( isCorrectSection() ) )
			return true;		
		
		// On failure the position is restored so a missed optional field does not move the reader.
		currentNode = wasCurrentNode;
		return false;
	}

	/**
	 * This method adds a predefined string (LEttER...) if the first letter of the tag name is
	 * not a letter or underscore, otherwise method returns the name unchanged
	 */
	public String correctXMLTagName( String name )
	{
		// Throws on an empty name, since charAt(0) needs at least one character.
		char firstLetter = name.charAt( 0 );
		
		// XML names cannot start with a digit or most punctuation, so such names get
		// XML_TAG_NAME_PREFIX; internTagName strips it again when reading.
		if( ( ( firstLetter <= 'Z' ) && ( firstLetter >= 'A' ) ) || ( firstLetter == '_' ) || ( ( firstLetter <= 'z' ) && ( firstLetter >= 'a' ) ) )
			return name;		
		return XML_TAG_NAME_PREFIX + name;
	}

	/**
	 * This method finds a XML tag by name
	 */
	public boolean findTag( String name )
	{
		String nname = this.correctXMLTagName( name );
		return findItem( currentSection, nname );
	}

	/**
	 * This method loads the value of the found node from its only attribute or from
	 * the attribute "v" and moves to the next node
	 */
	public boolean findTagGetVal( String name, StringBuffer value )
	{
		value.setLength( 0 );
		// Note the lookup then uses the literal text in quotes, which differs from the value of
		// XML_EMPTY_FIELD_TAG_NAME_STR that saveString writes for an empty name.
		if( name.equals( "" ) )
			return findTagGetVal( "XML_EMPTY_FIELD_TAG_NAME_STR", value );

		if( findItem( currentSection, name ) )
		{
			// A tag with exactly one attribute returns that attribute whatever its name; otherwise
			// the value must be in "v". In both cases the position moves to the next sibling so
			// fields are read in saved order.
			if( ( currentNode.getAttributes() ).size() == 1 )
			{
				value.append( ( (Attribute) currentNode.getAttributes().get( 0 ) ).getValue() );
				currentNode = nextNodeLevel( currentNode );
				return true;
			}
			if( currentNode.getAttribute( "v" ) != null )
			{
				value.append( currentNode.getAttribute( "v" ).getValue() );
				currentNode = nextNodeLevel( currentNode );
				return true;
			}
			// A found tag without a usable value is left as currentNode.
			return false;			
		}
		return false;		
	}

	/**
	 * This method performs loading of a XML data by calling the method findTagGetVal
	 */
	public boolean get_Named_Value( String name, StringBuffer value )
	{
		return findTagGetVal( name, value );
	}

	/**
	 * This method saves a XML tag with values from the input string list
	 */
	public void saveTagWithValues( String name, TStringList attrNames, TStringList attrValues, boolean simpleTag )
	{
		Element newNode = new Element( name );

		for( int ind = 0; ind < attrNames.count(); ind++ )
		{
			DelphiSystem.Assert( !attrNames.get( ind ).equals( "" ), "TXML_Storage.saveTagWithValues: Attribute name is empty" );
			newNode.setAttribute( new Attribute( attrNames.get( ind ), attrValues.get( ind ) ) );
		}

		currentSection.addContent( newNode );

		if( simpleTag )
			currentNode = newNode;
		else // it is not a simple tag but it can have inner tags
		{
			// A non-simple tag becomes the section for the following saves, and with currentNode
			// null nothing is yet saved inside it.
			this.currentSection = newNode;
			this.currentNode = null;
		}
	}

	/**
	 * This method removes the tag name prefix from the name
	 */
	public String internTagName( StringBuffer name )
	{
		// Also handles a leading "/" before the prefix, giving back "/" plus the original name.
		if( ( name.length() >= this.XML_TAG_NAME_PREFIX.length() ) && ( name.substring( 0, this.XML_TAG_NAME_PREFIX.length() ).contentEquals( this.XML_TAG_NAME_PREFIX ) ) )
			return name.substring( this.XML_TAG_NAME_PREFIX.length() );
		else if( ( name.length() >= this.XML_TAG_NAME_PREFIX.length() + 1 ) && ( name.substring( 0, this.XML_TAG_NAME_PREFIX.length() + 1 ).contentEquals( "/" + this.XML_TAG_NAME_PREFIX ) ) )
			return "/" + name.substring( this.XML_TAG_NAME_PREFIX.length() + 1 );
		else
			return name.toString();		
	}

	/**
	 * This method checks if the current position is in a section
	 * Returns:
	 * - true - if there is a name of node which has a section
	 * - false - if the section is not found
	 */
	public boolean isCorrectSection()
	{
		if( ( currentNode != null ) && ( !currentNode.getName().equals( "" ) ) && ( currentNode.getChildren().size() >= 1 ) )
			return true;
		return false;
	}

	/**
	 * This method checks if the current position refers to the end of this section
	 */
	public boolean isCorrectSectionEnd( String name, String origName )
	{
		DelphiSystem.Assert( ( name != null ) && ( origName != null ), "TXML_Storage.isCorrectSectionEnd: name or origName is null" );
		DelphiSystem.Assert( !"".equals( origName ), "TXML_Storage.isCorrectSectionEnd: origName is empty" );
		if( ( currentNode == null ) && ( currentSection != null ) && this.internTagName(new StringBuffer( currentSection.getName() ) ).equals( origName ) )
			return true;
		return false;		
	}

	/**
	 * This method checks if the current position refers to the end of this section
	 */
	public boolean isExplicitSectionEnd( String name, String origName )
	{
		DelphiSystem.Assert( !"".equals( origName ), "TXML_Storage.isExplicitSectionEnd: origName is empty string" );
		// Consumes the dummy child that saveSectionEnd adds to empty sections, so the end check
		// below sees currentNode as null.
		if( this.isCorrectName( "EmptySection_DummyValue" ) )
			this.loadText( "EmptySection_DummyValue", new TStringList() );
		if( ( currentNode == null ) && ( currentSection != null ) && this.internTagName( new StringBuffer( currentSection.getName() ) ).equals( origName.toString() ) )
			return true;
		return false;		
	}

	/**
	 * This method loads a section of the current position
	 */
	public String loadSection()
	{
		// Skips value tags on the same level up to the next section; a null result means no
		// section follows.
		while( currentNode != null && ! this.is_CorrectSection( currentNode ) )
		{
			currentNode = this.nextNodeLevel( currentNode );
		}

		if( isCorrectSection() ) // the coming fields refers to the current section
		{
			//get name of the current node
			Element result = currentNode;
			currentSection = currentNode;

			// jump to first declared variable in the current section
			if( currentNode.getChildren().size() > 0 )
				currentNode = (Element) currentNode.getChildren().get( 0 );
			else
				currentNode = null;

			return new StringBuffer( this.internTagName( new StringBuffer( result.getName() ) ) ).toString();
		}
		else
			return "";		

	}

	/**
	 * This method checks if the current section name is corresponds with the given name.
	 * If no, then it gets the next node
	 */
	public boolean loadCorrectSection( String origName )
	{
		Element startNode = currentNode;

		while( currentNode != null && ! this.is_CorrectSection( currentNode ) )
		{
			currentNode = this.nextNodeLevel( currentNode );
		}

		// On a name mismatch nothing is entered and currentNode returns to where the search began,
		// so the caller can try another name.
		if( is_CorrectSection( currentNode ) && this.internTagName( new StringBuffer( currentNode.getName() ) ).equals( origName ) )
		{
			currentSection = currentNode;

			// jump to first declared variable in the current section
			if( currentNode.getChildren().size() > 0 )
				currentNode = (Element) currentNode.getChildren().get( 0 );
			else
				currentNode = null;

			return true;
		}
		else
		{
			currentNode = startNode; // go back to where we started
			return false;
		}

	}

	/**
	 * This method checks if the end of a particular section is reached and skips until
	 * the end of section.
	 * If a further section follows, the position stays where it was
	 */
	public boolean loadCorrectSectionEnd( String name, String origName )
	{
		Element startNode = currentNode; // where we started to look

		// Only acts when the open section has the expected name.
		if( !this.internTagName( new StringBuffer( currentSection.getName() ) ).equals( origName ) )
			return false;

		while( currentNode != null && ! this.isCorrectSection() )
		{
			currentNode = this.nextNodeLevel( currentNode );
		}

		// Another section still follows in this section, so the end is not reached yet and the
		// position is restored.
		if( ( currentNode != null ) && this.isCorrectSection() )
		{
			currentNode = startNode;
			return false;
		}

		return skipUntilSectionEnd( name, origName );
	}

	/**
	 * This method saves a section and sets a new section as the current section
	 */
	public void saveSection( String name, boolean emptyLine )
	{
		Element newNode = new Element( this.correctXMLTagName( name ).toString() );

		// The first saved section becomes the document root; later ones are nested under the
		// current section.
		if( currentSection == null )
			this.document.setRootElement( newNode );
		else
			currentSection.addContent( newNode );

		currentSection = newNode;
		currentNode = null;
	}

	/**
	 * This method saves a section end and moves to the parent section
	 */
	public void saveSectionEnd( String name, String origName, boolean emptyLine )
	{
		DelphiSystem.Assert( ( this.currentSection != null ) && ( this.currentSection.getName().equals( this.correctXMLTagName( origName ).toString() ) ), "TXML_Storage.saveSectionEnd: currentSection == null or currentNode != origName" );

		// if there is no child node or if the section has no content, a dummy element is inserted
		if( ( this.currentNode == null ) || ( this.currentSection.getContentSize() == 0 ) )
			this.currentSection.addContent( new Element( "EmptySection_DummyValue" ) );

		if( !this.currentSection.isRootElement() )
			this.currentSection = this.currentSection.getParentElement();

		// After closing a section the position goes to the first child of the parent section; that
		// child always exists here because the closed section, or at least the dummy, sits inside
		// it.
		this.currentNode = (Element) this.currentSection.getChildren().get( 0 );
	}

	/**
	 * Until the end of a section method only skips through the nodes of a section.
	 */
	public boolean skipUntilSectionEnd( String name, String origName )
	{
		DelphiSystem.Assert( this.currentSection != null, "TXML_Storage.skipUntilSectionEnd: currentSection is null" );
		DelphiSystem.Assert( this.currentSection.getName().equals( origName ), "TXML_Storage.skipUntilSectionEnd: Unexpected section name: \"" + origName + "\", but expected is \"" + this.currentSection.getName() + "\"" );

		// Reading resumes at the sibling after the closed section, or null when it was the last
		// one, with its parent as the new section.
		currentNode = this.nextNodeLevel( this.currentSection ); // move to the node after the section
		currentSection = this.currentSection.getParentElement();   // move to the parent section

		return true;
	}

	/**
	 * This method skips until the end of the current section
	 */
	public void skipTillCurrentSectionEnd()
	{
		DelphiSystem.Assert( currentSection != null, "TXML_Storage.skipTillCurrentSectionEnd: (currentSection is null)" );
		// move to the ending position of the current node
		currentNode = null;
	}

	/**
	 * This method loads a MultiString Node (definition of basic types)
	 */
	public String loadMultiString( String name, String defaultValue )
	{
		return loadString( name, defaultValue );
	}

	/**
	 * This method saves a node string (definition of basic types)
	 */
	public void saveString( String name, String value )
	{
		Element newNode;

		if( ( name == null ) || "".equals( name ) )
			newNode = new Element( this.XML_EMPTY_FIELD_TAG_NAME_STR );
		else
			newNode = new Element( name );

		currentSection.addContent( newNode.setAttribute( new Attribute( "v", value ) ) );
		currentNode = newNode;
	}

	/**
	 * This method saves a node string (definition of basic types)
	 */
	public void saveMultiString( String name, String value )
	{
		saveString( name, value );
	}

	/**
	 * This method loads a node data inside a CDATA section
	 */
	public void loadText( String name, TStringList text )
	{
		text.clear();

		if( findTag( name ) )
		{
			if( currentNode.getText().length() != 0 )
			{
				// Reverses the escaping done in saveText, turning each stored XML_CDATA_END_SAVEAS
				// back into "]]>".
				text.setText( currentNode.getText().replace( this.XML_CDATA_END_SAVEAS, this.XML_CDATA_END ) );
			}
			currentNode = this.nextNodeLevel( currentNode );
		}
	}

	/**
	 * This method saves the info data inside a CDATA section
	 */
	public void saveText( String name, TStringList text )
	{
		Element newNode;

		if( ( name == null ) || "".equals( name ) )
			newNode = new Element( this.XML_EMPTY_FIELD_TAG_NAME_STR );
		else
			newNode = new Element( name );

		// A literal "]]>" in the text would close the CDATA section early, so it is stored as
		// XML_CDATA_END_SAVEAS; loadText does the reverse replacement on read.
		CDATA characterData = new CDATA( text.getTextStr().replace( this.XML_CDATA_END, this.XML_CDATA_END_SAVEAS ) );

		newNode.addContent( characterData );
		currentSection.addContent( newNode );
		currentNode = newNode;
	}

	/**
	 * This method sets the text of the current section to an empty string while it has no content
	 */
	public void saveEmptyLine()
	{
		if( currentSection.getContentSize() == 0 )
			currentSection.setText( "" );
	}

	/**
	 * This method returns a TStoredPositionFromXmlStorage object, which contains
	 * currentSection and currentNode of a current position
	 */
	public TObject getCurrentPosition()
	{
		TStoredPositionFromXmlStorage Result = new TStoredPositionFromXmlStorage();

		Result.Section = this.currentSection;
		Result.Node = this.currentNode;

		return (TObject) Result;
	}

	/**
	 * This method returns the current position as a string
	 */
	public String getCurrentPositionDescription()
	{
		if( this.FStorageMode == TStorageMode.lmREAD )
		{
			if( this.currentSection != null )
				return new StringBuffer().append( "in section " ).append( currentSection.getName() ).append( currentSection.getText()).append( currentSection.getAttributes() ).toString();			
			return "at the document end";
		}
		else
		{
			DelphiSystem.Assert( false, "TXML_Storage.getCurrentPositionDescription: WRITE mode selected." );
			return "";
		}
	}

	/**
	 * This method sets a current position by two variables: Section and Node
	 */
	public void setCurrentPosition( SYSTEM_PPOINTER curPos )
	{
		// The stored position is released after use, so one saved position can be restored only
		// once.
		currentSection = ( (TStoredPositionFromXmlStorage) curPos.val ).Section;
		currentNode = ( (TStoredPositionFromXmlStorage) curPos.val ).Node;
		releaseCurrentPosition( curPos );
	}

	/**
	 * This method checks if two current positions are the same
	 */
	public boolean sameAsCurrentPosition( SYSTEM_PPOINTER curPos )
	{
		if( curPos.val == null )
			return false;
		// Positions match only when both the section and the node are the same objects, not equal
		// copies.
		boolean sameAs = ( ( (TStoredPositionFromXmlStorage) curPos.val ).Section == this.currentSection ) && ( ( (TStoredPositionFromXmlStorage) curPos.val ).Node == this.currentNode );
		releaseCurrentPosition( curPos );
		return sameAs;
	}

	/**
	 * This method gets a 2 objects of the type TObject which contains the current
	 * section and the current position and then saves the information between these 2 positions
	 * to the variable "data"
	 */
	public void getDataFromPosToPos( TObject startPos, TObject endPos, TStringList data )
	{
		Element curSection = ( (TStoredPositionFromXmlStorage) startPos ).Section;
		Element curPosition = ( (TStoredPositionFromXmlStorage) startPos ).Node;
		Element endSection = ( (TStoredPositionFromXmlStorage) endPos ).Section;
		Element endPosition = ( (TStoredPositionFromXmlStorage) endPos ).Node;

		XMLOutputter outputter = new XMLOutputter();

		data.clear();

		while( true )
		{
			// The loop ends when the current node reaches the end node; if both are null it
			// instead ends when the local curSection equals the end section.
			if ( !( ( curPosition == null ) ? ( ( endPosition == null ) ? ( !curSection.equals( endSection ) ) : ( !endPosition.equals( curPosition ) ) ) : ( ( endPosition == null ) || ( !curPosition.equals( endPosition ) ) ) ) )
				break;
			if( curPosition != null ) // append the node and move to its next sibling
			{
				// Each node is prefixed with one space per level between it and the start section.
				data.append( currentIndent( ( (TStoredPositionFromXmlStorage) startPos ).Section, curPosition ) + outputter.outputString( curPosition ) );
				curPosition = nextNodeLevel( curPosition );
			}
			else // Here curPosition=Nil. Should theoretically never happen...
			{
				DelphiSystem.Assert( false, "TXML_Storage.getDataFromPosToPos: false" );

				//Nothing more to do; go to next section;
				curPosition = curSection;
				curSection = curSection.isRootElement() ? curSection : curSection.getParentElement();
			}
		}
	}

	/**
	 * This method returns one space for each level between the node and the given parent
	 */
	private String currentIndent( Element parent, Element node )
	{
		String indents = "";
		Element current = node;
		while( ( current.getParentElement() != null ) && ( !current.getParentElement().equals( parent ) ) )
		{
			indents = indents + " ";
			current = current.getParentElement();
		}
		return indents;
	}

	/**
	 * This method returns the document content
	 */
	public Document getContent()
	{
		return this.document;
	}

	public Element getCurrentNode()
	{
		return this.currentNode;
	}
	
	public Element getCurrentSection()
	{
		return this.currentSection;
	}
	
	public void setAtRootDocument()
	{
		this.currentSection = this.document.getRootElement();
		if( this.currentSection != null )
		{
			// With children, the position is the root itself, so the next loadSection or
			// loadCorrectSection can enter it.
			if( ! this.currentSection.getChildren().isEmpty() )
				this.currentNode = this.currentSection;
			else
				this.currentNode = null;
		}
		else
			this.currentNode = null;
	}	
}
