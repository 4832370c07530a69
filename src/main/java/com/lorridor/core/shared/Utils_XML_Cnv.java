/*
 * Escapes text for XML attribute values, builds indented XML tag lines, reads attribute values
 * from parallel name and value lists, turns simple HTML markup into plain text, and escapes plain
 * text for HTML. The entity tables and character bitsets are static state that initializeModule
 * fills in. initializeModule must therefore run before toXMLformat, removeHtmlTagsGetResult or
 * textToAmpersand. The tag builders pass each attribute value through toXMLformat. fixTextForHtml
 * and joinHtmlAndNonHtmlLines call removeHtmlTagsGetResult only for its flag that says whether the
 * input already holds recognized HTML, and they discard its text.
 */
package com.lorridor.core.shared;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

public class Utils_XML_Cnv {
/**
 * List kinds. next() on the last constant and prev() on the first index outside values() and throw
 * ArrayIndexOutOfBoundsException.
 */
public enum THtmlListType{hltORDERED,hltUNORDERED, ;
  public THtmlListType next(){return values()[ordinal()+1];}
  public THtmlListType prev(){return values()[ordinal()-1];}
  public static THtmlListType first(){return values()[0];}
  public static THtmlListType last(){return values()[values().length-1];}
  public boolean isLssThan(Enum<?> X){if (ordinal()<X.ordinal()) return true; else return false;}
  public boolean isLeqThan(Enum<?> X){if (ordinal()<=X.ordinal()) return true; else return false;}
  public boolean isGtrThan(Enum<?> X){if (ordinal()>X.ordinal()) return true; else return false;}
  public boolean isGeqThan(Enum<?> X){if (ordinal()>=X.ordinal()) return true; else return false;}
  ;};
/**
 * Picks the form a tag builder emits: SINGLE gives "<t a=\"v\"/>", BEGIN gives "<t a=\"v\">", and
 * END gives "</t>" with no attributes.
 */
public enum TXMLTagType{xttSINGLE,xttBEGIN,xttEND, ;
  public TXMLTagType next(){return values()[ordinal()+1];}
  public TXMLTagType prev(){return values()[ordinal()-1];}
  public static TXMLTagType first(){return values()[0];}
  public static TXMLTagType last(){return values()[values().length-1];}
  public boolean isLssThan(Enum<?> X){if (ordinal()<X.ordinal()) return true; else return false;}
  public boolean isLeqThan(Enum<?> X){if (ordinal()<=X.ordinal()) return true; else return false;}
  public boolean isGtrThan(Enum<?> X){if (ordinal()>X.ordinal()) return true; else return false;}
  public boolean isGeqThan(Enum<?> X){if (ordinal()>=X.ordinal()) return true; else return false;}
  ;};

/**
 * Set by initializeModule before it fills the tables, so any later call returns at once and the
 * tables are not rebuilt.
 */
static boolean Utils_XML_Cnv_loaded=false;

@NonNull static public final String XML_CDATA_ID = "![CDATA[" ;
@NonNull static public final String XML_CDATA_BEGIN = "<"+"!"+"[CDATA[" ;
@NonNull static public final String XML_CDATA_END = "]]>" ;
@NonNull static public final String XML_VERSION_PREFIX = "<"+"?xml version=\"" ;
@NonNull static public final String XML_VERSION_1_0_PREFIX = "<"+"?xml version=\"1.0\"" ;
@NonNull static public final String XML_VERSION_1_0 = "<"+"?xml version=\"1.0\" ?>" ;
@NonNull static public final String XML_VERSION_1_0_CP1250 = "<"+"?xml version=\"1.0\" encoding=\"Windows-1250\" ?>" ;
@NonNull static public final String XML_VERSION_1_0_ISO8859_1 = "<"+"?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>" ;
@NonNull static public final String XML_VERSION_1_0_UTF8 = "<"+"?xml version=\"1.0\" encoding=\"utf-8\" ?>" ;
/**
 * Spaces per indentation level, so an Indent of 3 becomes 6 leading spaces.
 */
static public final int XML_INDENT_NR = 2 ;

/**
 * Highest valid index, not a count: loops run up to and including it, so all 5 entries of the XML
 * table are scanned.
 */
public static final int NUM_OF_XML_AMPRSAND_ENTITIES = 4  ;

/**
 * Each entry pairs a text sequence with its entity name, and the name is stored without the
 * leading '&' but with the trailing ';'.
 */
static public TAmprsandEntity[] XML_AMPRSAND_ENTITIES = new TAmprsandEntity[5] ;

static final int NUM_OF_HTML_AMPRSAND_ENTITIES = 22  ;

/**
 * 23 entries, filled by initializeModule. Most texts appear twice, once with a named entity and
 * once with a numeric one, and ConvertToHtml marks which entries textToAmpersand may use.
 */
static TAmprsandEntity[] HTML_AMPRSAND_ENTITIES = new TAmprsandEntity[23] ;
// characters that toXMLformat leaves unescaped
static byte[] C_XML_KNOWN_CHARS = new byte[32] ;
/**
 * Holds only the ASCII digits and letters.
 */
static byte[] C_URL_KNOWN_CHARS = new byte[32] ;
/**
 * Holds space, tab, LF and CR.
 */
static byte[] C_XML_SPACES = new byte[32] ;



/**
 * Escapes in three tiers. Characters in C_XML_KNOWN_CHARS stay as they are, characters found in
 * XML_AMPRSAND_ENTITIES become named entities, and everything else becomes a decimal reference.
 * For example, "Tom & 'J'" becomes "Tom &amp; &apos;J&apos;", because the space and the letters
 * are in the known set.
 */
@NonNull public static String toXMLformat(@NonNull String Value)
{
  @NonNull String/* STRING */ Result=null;
  int pp = 0;
  char CurChar = '\0';
  boolean FoundAbbr = false;
  StringBuffer buffer = new StringBuffer() ;
  {
     buffer.setLength(0);
     buffer.append(Value);
  }
  // The loop walks backwards so that inserting entity text after position pp, or deleting a CR,
  // never moves characters that have not been visited yet. For example, in "a<b" the '<' at pp=2
  // becomes "&lt;", giving "a&lt;b", and scanning then goes on at pp=1.
  for (pp = buffer.length(); pp >= 1; --pp){
    // pp is 1-based, so the character it points at is at Java index pp - 1.
    CurChar = buffer.charAt(pp - 1);
    if (CurChar == '\r'){
      // Carriage returns are removed rather than escaped, so "a\r\nb" becomes "a" followed by LF
      // and "b". The LF itself is not in the known set, so it then becomes "&#10;".
      SYSTEM.Delete(buffer ,pp ,1);
    }
    else
    {
      if (! SYSTEM.TestBit(C_XML_KNOWN_CHARS ,CurChar,256)) // characters outside the known set are escaped
      {
        FoundAbbr = false;
        // Index 0 is '&', and matching stops at the first hit, so a literal '&' always becomes
        // "&amp;". Entries are compared one character against one character, so only
        // single-character TxtSequence values can ever match.
        for (int Ind = 0; Ind <= NUM_OF_XML_AMPRSAND_ENTITIES; Ind ++){
          if (XML_AMPRSAND_ENTITIES [Ind ].TxtSequence.equalsIgnoreCase(String.valueOf(CurChar)))
          {
            SYSTEM.Insert(XML_AMPRSAND_ENTITIES [Ind ].AmprsandId ,buffer ,pp + 1);
            // The entity name goes in after the current character, and that character is then
            // overwritten with '&'. This turns '<' into "&lt;" without a separate delete.
            buffer.setCharAt(pp - 1, '&');
            FoundAbbr = true ;
            break;
          }
        }
        if (! FoundAbbr)
        { // numeric character reference
          // The fallback for characters outside the known set and not in the entity table is a
          // decimal reference. For example, a tab (code 9) becomes "&#9;" and 'é' (code 233)
          // becomes "&#233;".
          SYSTEM.Insert("#"+String.valueOf((int) CurChar) + ";" ,buffer ,pp + 1);
          buffer.setCharAt(pp - 1, '&');
        }
      }
    }
  }
  // The input string is never modified; only the copy in buffer is rewritten.
  Result = UtilsText.safeToString(buffer);
  return Result;
}

/**
 * Builds one tag line indented by Indent levels. For END, Names and Values are ignored. Otherwise
 * each pair becomes an attribute whose value is escaped with toXMLformat. For example, Tag "item",
 * Names ["id"], Values ["a<b"], BEGIN and Indent 1 give "  <item id=\"a&lt;b\">". Null lists, or
 * lists of different lengths, silently produce a tag with no attributes.
 */
@NonNull public static String putTagNameAndValues(@NonNull String Tag, @Nullable TStringList Names, @Nullable TStringList Values, TXMLTagType TagType, int Indent)
{
  @NonNull String/* STRING */ Result=null;
  int i = 0;
  StringBuilder resultBuilder = new StringBuilder() ;
  @NonNull String/* STRING */ IndentStr=null,CurName=null;
  IndentStr = "";
  CurName = "";
  if (Indent > 0){
    IndentStr = Utils_Text.duplicateChar(' ' ,Indent * XML_INDENT_NR);
  }
  else
  { IndentStr = "";
  }
  if (TagType == TXMLTagType.xttEND)
  {
    resultBuilder.setLength(0);
    resultBuilder.append(IndentStr);
    resultBuilder.append("</");
    resultBuilder.append(Tag);
    resultBuilder.append('>');
    Result = UtilsText.safeToString(resultBuilder);
    return Result;
  }
  resultBuilder.setLength(0);
  resultBuilder.append(IndentStr);
  resultBuilder.append('<');
  resultBuilder.append(Tag);
  // attributes are written only when both lists are given and have the same count
  if ((Names != null) && (Values != null) && (Names.count() == Values.count()))
  {
      for (i = 0; i <= Names.count() - 1; i ++)
      { CurName = Names.get(i);
        // An empty attribute name is reported through DelphiSystem.Assert, with its index and the
        // tag name in the message.
        DelphiSystem.Assert((CurName.length() != 0) , "Empty attribut name (index "+String.valueOf(i) + ") for tag \""+Tag + "\"");
        resultBuilder.append(' ');
        resultBuilder.append(CurName);
        resultBuilder.append("=\"");
        resultBuilder.append(toXMLformat(Values.get(i)));
        resultBuilder.append('"');
      }
  }
  if (TagType == TXMLTagType.xttSINGLE)
  {
    // The slash follows the last attribute with no space, as in "<item id=\"1\"/>".
    resultBuilder.append('/');
  }
  resultBuilder.append('>');
  Result = UtilsText.safeToString(resultBuilder);
  return Result;
}

//Indent = nr of indentation levels, XML_INDENT_NR spaces each
@NonNull public static String putTagNameAndOneValue(@NonNull String Tag, @NonNull String NAME, @NonNull String Value, TXMLTagType TagType, int Indent)
{
  @NonNull String/* STRING */ Result=null;
  if (Indent > 0){
    Result = Utils_Text.duplicateChar(' ' ,Indent * XML_INDENT_NR);
  }
  else
  { Result = "";
  }
  if (TagType == TXMLTagType.xttEND){
    Result = Result + "</"+Tag + ">";
    return Result;
  }

  Result = Result + "<"+Tag;
  if (NAME.length() != 0){
    Result = Result + " "+NAME + "=\"";
    Result = Result + toXMLformat(Value)
    + "\"";
  }
  if (TagType == TXMLTagType.xttSINGLE)
  {
    Result = Result + "/";
  }
  Result = Result + ">";

  return Result;
}


/**
 * Finds NAME in Names with indexOf and copies the entry at the same index of Values into Value.
 * Values must therefore be at least as long as Names. When the name is absent it returns false and
 * leaves Value untouched.
 */
public static boolean getTagAttrValue(@NonNull String NAME, @NonNull StringBuffer Value, @NonNull TStringList Names, @NonNull TStringList Values)
{
  boolean Result;
  int Ind = 0;
  Result = false;
  Ind = Names.indexOf(NAME);
  Result = (Ind != -1);
  if (Result){
    Value.setLength(0);
    Value.append(Values.get(Ind));
  } else { }
  return Result;
}

/**
 * Strict form of getTagAttrValue: a missing attribute throws ExceptionDelphi, and the message
 * names the attribute.
 */
@NonNull public static String getTagAttrValueCorrect(@NonNull String NAME, @NonNull TStringList Names, @NonNull TStringList Values)
{
  @NonNull String/* STRING */ Result=null;
  StringBuffer valueBuffer = new StringBuffer() ;
  boolean v=Utils_XML_Cnv.getTagAttrValue(NAME,valueBuffer, Names,Values);
  if (v){ } else {
    throw ExceptionDelphi.Create("XML: Expected attribute parameter \""+NAME + "\"");
  }
  Result = UtilsText.safeToString(valueBuffer);
  return Result;
}

// Converts simple HTML markup to plain text; if no HTML code is recognized (or the markup is broken), the text is returned unchanged
public @NonNull static String removeHtmlTagsGetResult(@NonNull String Text, @NonNull SYSTEM_PBOOLEAN pContainsHtmlCode, @NonNull SYSTEM_PBOOLEAN pContainsHtmlError) {
	// CurPos is 1-based, and the position one past the end is read as '\0' so that the end-of-text
	// case runs exactly once.
	int CurPos = 1;
	int ToTextInd = 0;
	int ListIndent = 0;
	int Ind = 0;
	char CurChar = 0;
	boolean isInTag = false;
	boolean isBreakInCase = false;
	
	pContainsHtmlCode.val = false;
	pContainsHtmlError.val = false;
	// Empty input returns "" with both flags left false.
	if (Text.length() == 0) {
		return "";
	}
	
	StringBuffer Result = new StringBuffer();
	StringBuilder LineStr = new StringBuilder();
	StringBuilder tagStrBldr = new StringBuilder();

	try {
	// The loop leaves only through the return in case 0, or through isBreakInCase when a nested
	// '<' or a stray '>' is found.
	while (true) {
		// #0 marks the end of the input text
		if (CurPos > Text.length()) {
			CurChar = '\0';
		} else {
			CurChar = Text.charAt(CurPos - 1);
		}
		isBreakInCase = false;
		switch (CurChar) {
		case 0: {
			// An unclosed tag at the end, as in "a <b", sets the error flag and clears the code
			// flag, so Text is returned unchanged.
			if (tagStrBldr.length() != 0) {
				pContainsHtmlError.val = true;
				pContainsHtmlCode.val = false;
				LineStr.append(tagStrBldr);
			}
			if (LineStr.length() != 0) {
				Result.append(LineStr);
			} else if ((Result.length() > 1) && (Result.charAt(Result.length() - 1) == '\n')) {
				SYSTEM.Delete(Result, Result.length() - 2 + 1, 2); // instead of CR/LF at end
			}
			while ((Result.length() > 0) && Result.charAt(Result.length() - 1) == ' ') {
				SYSTEM.Delete(Result, Result.length(), 1);
			}
			if (pContainsHtmlCode.val) {
				return Utils_Text.removeBackSlashN(UtilsText.safeToString(Result));
			}
			return Text;
		}
		case '\b': // backspace
		case '\t': // tab
		case '\n': // new line
		case '\r':
		case 32: { // space
			// A run of whitespace becomes at most one space, and whitespace at the start of a line
			// or tag is dropped. Raw CR and LF in the input never start a line; only tags do.
			if (isInTag) {
				if ((tagStrBldr.length() != 0) && (tagStrBldr.charAt(tagStrBldr.length() - 1) != ' ')) {
					tagStrBldr.append(' ');
				}
			} else if ((LineStr.length() != 0) && (LineStr.charAt(LineStr.length() - 1) != ' ')) { // two in a row dont give 2 spaces at any case
				LineStr.append(' ');
			}
			break;
		}
		case 38: {// &
			// Scans the table from the last index down and compares the text after '&' with each
			// AmprsandId, including its ';'. On a match, CurPos moves onto the ';', and the
			// increment at the end of the loop steps past it, so "&lt;x" yields "<x". With no
			// match the '&' is dropped and the rest is read as plain text, so "&zz;" gives "zz;".
			ToTextInd = -1;
			for (Ind = NUM_OF_HTML_AMPRSAND_ENTITIES; Ind >= 0; Ind--) {
				if (SYSTEM.Copy(Text, CurPos + 1, HTML_AMPRSAND_ENTITIES[Ind].AmprsandId.length())
						.equals(HTML_AMPRSAND_ENTITIES[Ind].AmprsandId)) {
					CurPos = CurPos + HTML_AMPRSAND_ENTITIES[Ind].AmprsandId.length();
					ToTextInd = Ind;
					pContainsHtmlCode.val = true;
					break;
				}
			}
			if (ToTextInd >= 0) {
				if (isInTag) {
					tagStrBldr.append(HTML_AMPRSAND_ENTITIES[ToTextInd].TxtSequence);
				} else {
					LineStr.append(HTML_AMPRSAND_ENTITIES[ToTextInd].TxtSequence);
				}
			}
			break;
		}
		case 60: {// <-open tag
			// A '<' inside a tag is markup error; leaving the loop with the code flag false makes
			// the method return the original text.
			if (isInTag) {
				pContainsHtmlError.val = true;
				pContainsHtmlCode.val = false;
				isBreakInCase = true;
				break;
			}
			isInTag = true;
			break;
		}
		case 62:// >-close tag
		{
			// A stray '>' is treated like a nested '<': the error flag is set and the original
			// text comes back.
			if (! isInTag) {
				pContainsHtmlError.val = true;
				pContainsHtmlCode.val = false;
				isBreakInCase = true;
				break;
			}
			isInTag = false;
			String tagStr = tagStrBldr.toString();
			// The whole tag text is compared, without regard to case. Because inner whitespace is
			// already collapsed to one space, "<br   />" matches "br /".
			if (tagStr.equalsIgnoreCase("br") || tagStr.equalsIgnoreCase("br/") || tagStr.equalsIgnoreCase("br /")
					|| tagStr.equalsIgnoreCase("p") || tagStr.equalsIgnoreCase("p/")) { // <br....br/,<p --> cr/lf
				Result.append(LineStr);
				Result.append("\r\n");
				LineStr.setLength(0);
				pContainsHtmlCode.val = true;
			} else if (tagStr.equalsIgnoreCase("ul") || tagStr.equalsIgnoreCase("ol")) {
				// Counts nested ul/ol levels for li indentation, and a closing tag never takes the
				// count below zero.
				ListIndent++;
				pContainsHtmlCode.val = true;
			} else if (tagStr.equalsIgnoreCase("/ul") || tagStr.equalsIgnoreCase("/ol")) {
				if (ListIndent > 0) {
					ListIndent--;
				}
				pContainsHtmlCode.val = true;
			} else if (tagStr.equalsIgnoreCase("li")) { // li --> new indented line
				// Flushes the current line unless it holds only a single space. The new item line
				// then starts with two spaces per open list level, followed by "- ". For example,
				// "<ul><li>x</ul>" gives "  - x".
				if (LineStr.length() != 0) {
					if (!" ".contentEquals(LineStr)) {
						Result.append(LineStr);
						Result.append("\r\n");
					}
				}
				LineStr.setLength(0);

				for (Ind = 1; Ind <= ListIndent; Ind++) {
					LineStr.append("  ");
				}

				LineStr.append("- ");

				pContainsHtmlCode.val = true;

			} else if (tagStr.equalsIgnoreCase("sub")) {
				LineStr.append("_[");
				pContainsHtmlCode.val = true;
			} else if (tagStr.equalsIgnoreCase("sup")) {
				LineStr.append("^[");
				pContainsHtmlCode.val = true;
			} else if (tagStr.equalsIgnoreCase("/sub") || tagStr.equalsIgnoreCase("/sup")) {
				LineStr.append("]");
				pContainsHtmlCode.val = true;
			} else if (tagStr.equalsIgnoreCase("u") || tagStr.equalsIgnoreCase("/u")) {
				LineStr.append("_");
				pContainsHtmlCode.val = true;
			} else if (tagStr.equalsIgnoreCase("i")) {
				LineStr.append("_/");
				pContainsHtmlCode.val = true;
			} else if (tagStr.equalsIgnoreCase("/i")) {
				LineStr.append("/_");
				pContainsHtmlCode.val = true;
			} else if (tagStr.equalsIgnoreCase("tt") || tagStr.equalsIgnoreCase("b") || Utils_Text
					.beginsWith_CaseInsens(tagStrBldr.toString(), "b ")) {
				LineStr.append('[');
				pContainsHtmlCode.val = true;
			} else if (tagStr.equalsIgnoreCase("/tt") || tagStr.equalsIgnoreCase("/b")) {
				LineStr.append(']');
				pContainsHtmlCode.val = true;
			} else if (Utils_Text.beginsWith_CaseInsens(tagStrBldr.toString(), "a href=")) {
				LineStr.append('<');
				pContainsHtmlCode.val = true;
			} else if (tagStr.equalsIgnoreCase("/a")) {
				LineStr.append('>');
				pContainsHtmlCode.val = true;
			} else if ((tagStr.equalsIgnoreCase("small")) || (tagStr.equalsIgnoreCase("/small"))) {
				pContainsHtmlCode.val = true;
			} else {
				pContainsHtmlCode.val = true;
			}
			tagStrBldr.setLength(0);
			break;
		}
		default: {
			if (isInTag) {
				tagStrBldr.append(CurChar);
			} else {
				LineStr.append(CurChar);
			}
		}
		} // END CASE
		// Leaves the loop before CurPos moves; the flags already set make the check below restore
		// the original text.
		if (isBreakInCase) {
			break;
		}
		CurPos++;

	}
	} catch(Exception ex) {
		// Any exception also falls back to the original text, with the error flag set.
		PEDebug.printStackTraceForDebug(ex);
		pContainsHtmlError.val = true;
		pContainsHtmlCode.val = false;
	}
	// Covers the broken-markup exits and input with no recognized tag or entity.
	if (! pContainsHtmlCode.val) {
		Result.setLength(0);
		Result.append(Text);
	}
	return UtilsText.safeToString(Result);
}

/**
 * Both flags are discarded, so a caller cannot tell converted text from text returned unchanged.
 */
@NonNull public static String removeHtmlTags(@NonNull String Text) {
	return removeHtmlTagsGetResult(Text, new SYSTEM_PBOOLEAN(false), new SYSTEM_PBOOLEAN(false));
}


/**
 * Replaces every occurrence of each flagged text with its entity, in table order. For example,
 * "a<b & c" becomes "a&lt;b &amp; c". Entries whose ConvertToHtml is false, including all the
 * numeric forms, are never used here.
 */
public static @NonNull String textToAmpersand(@NonNull String Text) {
	String Result = Text;
	for (int i = 0; i <= NUM_OF_HTML_AMPRSAND_ENTITIES; i++) {
		// Only entries flagged ConvertToHtml are applied, and they are applied in table order,
		// with "&" first. This keeps the "&" of entities inserted later from being turned into
		// "&amp;".
		if (HTML_AMPRSAND_ENTITIES[i].ConvertToHtml) {
			Result = Utils_Text.stringReplaceAll(Result, HTML_AMPRSAND_ENTITIES[i].TxtSequence,
					 "&"+HTML_AMPRSAND_ENTITIES[i].AmprsandId );
		}
	}
	return Result;
}

/**
 * With onlyIfNoHtmlTags set, input that removeHtmlTagsGetResult recognizes as HTML is returned as
 * is. Otherwise the text is entity-escaped first, and only then are line breaks turned into "<br
 * />" tags, so the '<' of those tags is never escaped.
 */
public static @NonNull String fixTextForHtml(@NonNull String text, boolean onlyIfNoHtmlTags) {
	String Result = text;
	if (onlyIfNoHtmlTags) {
		SYSTEM_PBOOLEAN containsHtml = new SYSTEM_PBOOLEAN(false);
		removeHtmlTagsGetResult(text, containsHtml, new SYSTEM_PBOOLEAN(false));
		if (containsHtml.val) {
			return Result; // text already contains HTML, leave it unchanged
		}
	}
	Result = textToAmpersand(Result);
	// The CRLF pair is replaced before CR_STR, so that replacement only sees what remains after
	// the pairs are gone.
	Result = Utils_Text.stringReplaceAll(Result, Utils_Text.CRLF, "<br />");
	Result = Utils_Text.stringReplaceAll(Result, Utils_Text.CR_STR, "<br />");
	Result = Utils_Text.stringReplaceAll(Result, "|", "&#124;");
	return Result;
}

/**
 * Rewrites the buffer in place, so "a|b" becomes "a&#124;b" for the caller that holds Text.
 */
public static void fixPipeForHtml(@NonNull StringBuffer Text) {
	String tmpStr = Utils_Text.stringReplaceAll(UtilsText.safeToString(Text), "|", "&#124;");
	Text.setLength(0);
	Text.append(tmpStr);
}

// replaces all backslashes with forward slashes
public static String html_link(String Dir) {
	StringBuffer Result = new StringBuffer();
	int Ind = 0;
	Result.setLength(0);
	Result.append(Dir);
	while (true) {
		// indexOf is 0-based, and adding 1 gives a 1-based position with 0 meaning not found. For
		// example, "a\\b\\c" becomes "a/b/c" after two passes.
		Ind = 1 + Result.indexOf("\\");
		if (Ind <= 0) {
			break;
		}
		Result.setCharAt(Ind - 1, '/');
	}
	return Result.toString();
}

/**
 * Text with recognized HTML is returned unchanged. Other text is trimmed, each "\r" becomes "<br
 * />" and each "\n" is removed, so "a\r\nb" gives "a<br />b".
 */
public static String joinHtmlAndNonHtmlLines(@NonNull String Text) {
	if (Text.isEmpty()) {
		return "";
	}
	SYSTEM_PBOOLEAN containsHtml = new SYSTEM_PBOOLEAN(false);
	SYSTEM_PBOOLEAN htmlError = new SYSTEM_PBOOLEAN(false);
	removeHtmlTagsGetResult(Text, containsHtml, htmlError);
	String Result;
	if (! containsHtml.val) {
		Result = Utils_Text.stringReplaceAll(
				Utils_Text.stringReplaceAll(UtilsText.safeTrim(Text), "\r", "<br />"), "\n", "");
	}
	else {
		Result = Text;
	}
	return Result;
}


/**
 * Keyword is inserted as it is, with no escaping, so strToXMLTag("a") gives "<a>".
 */
public static String strToXMLTag (String Keyword) {
  String Result="";
  Result = "<"+Keyword + ">";
  return Result;
}
public static String strToXMLTagEnd(String Keyword) {
  String Result = "";
  Result = "</"+Keyword + ">";
  return Result;
}

public static String getCDATAStr(StringBuffer Data)
{
  String Result = "";
  int StartPos = 0;
  int EndPos = 0;

  Result = "";
  // Both positions are 1-based, with 0 meaning not found. The copy starts just after the CDATA
  // opener and stops before "]]>", so neither marker is included. The result
  // is "" if either marker is missing, or if the end marker comes before the opener.
  StartPos = 1 + Data.indexOf("<![CDATA[");
  EndPos = 1 + Data.indexOf("]]>");
  if ((StartPos > 0) && (StartPos < EndPos)) {
    // Worked example: Data "<x><![CDATA[hi]]></x>" gives StartPos 4 and EndPos 15, and the copy
    // starts at 4 + 9 = 13 with length 15 - 4 - 9 = 2, which yields "hi". Only the first opener
    // and the first "]]>" are used, and Data itself is not changed.
    Result = SYSTEM.Copy(Data, StartPos + XML_CDATA_BEGIN.length(), EndPos - StartPos - XML_CDATA_BEGIN.length());
  }
  return Result;
}


@Deprecated
public static void main(String[] args)
{
  // Only runs the module setup; it produces no output.
  initializeModule();
}

/**
 * Idempotent setup of the static tables and bitsets. The flag is set first, so later calls, and
 * calls from other modules' setup, return at once.
 */
public static void initializeModule()
{
  if (Utils_XML_Cnv_loaded) return;
  Utils_XML_Cnv_loaded = true;
  // The field writes below need every slot filled with an entry object, so InitArray must come
  // before them.
  SYSTEM.InitArray(XML_AMPRSAND_ENTITIES);
  SYSTEM.InitArray(HTML_AMPRSAND_ENTITIES);

  // The modules this one uses are set up before the tables here are filled.
  SYSTEM.initializeModule();
  SysUtils.initializeModule();
  Classes.initializeModule();
  Utils_Convert.initializeModule();
  PEtypes.initializeModule();
  Utils_Text.initializeModule();
  Utils_System.initializeModule();

  // '&' sits at index 0 so that toXMLformat, which stops at the first match, finds it before any
  // other entry.
  XML_AMPRSAND_ENTITIES[0].TxtSequence = "&";
  XML_AMPRSAND_ENTITIES[0].AmprsandId = "amp;";

  XML_AMPRSAND_ENTITIES[1].TxtSequence = "<";
  XML_AMPRSAND_ENTITIES[1].AmprsandId = "lt;";

  XML_AMPRSAND_ENTITIES[2].TxtSequence = ">";
  XML_AMPRSAND_ENTITIES[2].AmprsandId = "gt;";

  XML_AMPRSAND_ENTITIES[3].TxtSequence = "'";
  XML_AMPRSAND_ENTITIES[3].AmprsandId = "apos;";

  XML_AMPRSAND_ENTITIES[4].TxtSequence = "\"";
  XML_AMPRSAND_ENTITIES[4].AmprsandId = "quot;";
  
  // Named and numeric forms of the same text sit side by side. removeHtmlTagsGetResult scans every
  // entry, so it decodes both forms, while textToAmpersand encodes only the entries flagged
  // ConvertToHtml.
  HTML_AMPRSAND_ENTITIES[0].TxtSequence = "&"; 
  HTML_AMPRSAND_ENTITIES[0].AmprsandId = "amp;";
  HTML_AMPRSAND_ENTITIES[0].ConvertToHtml = true;
  HTML_AMPRSAND_ENTITIES[1].TxtSequence = "&"; 
  HTML_AMPRSAND_ENTITIES[1].AmprsandId = "#34;";
  HTML_AMPRSAND_ENTITIES[1].ConvertToHtml = false;

  HTML_AMPRSAND_ENTITIES[2].TxtSequence = "<"; 
  HTML_AMPRSAND_ENTITIES[2].AmprsandId = "lt;";
  HTML_AMPRSAND_ENTITIES[2].ConvertToHtml = true;
  HTML_AMPRSAND_ENTITIES[3].TxtSequence = "<"; 
  HTML_AMPRSAND_ENTITIES[3].AmprsandId = "#60;";
  HTML_AMPRSAND_ENTITIES[3].ConvertToHtml = false;

  HTML_AMPRSAND_ENTITIES[4].TxtSequence = ">"; 
  HTML_AMPRSAND_ENTITIES[4].AmprsandId = "gt;";  
  HTML_AMPRSAND_ENTITIES[4].ConvertToHtml = true;
  HTML_AMPRSAND_ENTITIES[5].TxtSequence = ">"; 
  HTML_AMPRSAND_ENTITIES[5].AmprsandId = "#62;";
  HTML_AMPRSAND_ENTITIES[5].ConvertToHtml = false;
  
  HTML_AMPRSAND_ENTITIES[ 6].TxtSequence = "~"; 
  HTML_AMPRSAND_ENTITIES[ 6].AmprsandId = "tilde;";
  HTML_AMPRSAND_ENTITIES[ 6].ConvertToHtml = true;
  HTML_AMPRSAND_ENTITIES[ 7].TxtSequence = "~"; 
  HTML_AMPRSAND_ENTITIES[ 7].AmprsandId = "#732;";
  HTML_AMPRSAND_ENTITIES[ 7].ConvertToHtml = false;
  
  // This text is two spaces, so its entity decodes to two spaces; the flag keeps it out of
  // encoding.
  HTML_AMPRSAND_ENTITIES[ 8].TxtSequence = "  "; 
  HTML_AMPRSAND_ENTITIES[ 8].AmprsandId = "ensp;";
  HTML_AMPRSAND_ENTITIES[ 8].ConvertToHtml = false;
  HTML_AMPRSAND_ENTITIES[ 9].TxtSequence = "  "; 
  HTML_AMPRSAND_ENTITIES[ 9].AmprsandId = "#8194;";
  HTML_AMPRSAND_ENTITIES[ 9].ConvertToHtml = false;
  
  HTML_AMPRSAND_ENTITIES[10].TxtSequence = " "; 
  HTML_AMPRSAND_ENTITIES[10].AmprsandId = "thinsp;";
  HTML_AMPRSAND_ENTITIES[10].ConvertToHtml = false;
  HTML_AMPRSAND_ENTITIES[11].TxtSequence = " "; 
  HTML_AMPRSAND_ENTITIES[11].AmprsandId = "#8201;";
  HTML_AMPRSAND_ENTITIES[11].ConvertToHtml = false;
  
  HTML_AMPRSAND_ENTITIES[12].TxtSequence = " "; 
  HTML_AMPRSAND_ENTITIES[12].AmprsandId = "nbsp;";
  HTML_AMPRSAND_ENTITIES[12].ConvertToHtml = false;
  HTML_AMPRSAND_ENTITIES[13].TxtSequence = " "; 
  HTML_AMPRSAND_ENTITIES[13].AmprsandId = "#160;";
  HTML_AMPRSAND_ENTITIES[13].ConvertToHtml = false;
  
  HTML_AMPRSAND_ENTITIES[14].TxtSequence = "\""; 
  HTML_AMPRSAND_ENTITIES[14].AmprsandId = "quot;";
  HTML_AMPRSAND_ENTITIES[14].ConvertToHtml = true;
  HTML_AMPRSAND_ENTITIES[15].TxtSequence = "\""; 
  HTML_AMPRSAND_ENTITIES[15].AmprsandId = "#34;";
  HTML_AMPRSAND_ENTITIES[15].ConvertToHtml = false;

	HTML_AMPRSAND_ENTITIES[16].TxtSequence = "u";
	HTML_AMPRSAND_ENTITIES[16].AmprsandId = "micro;";
	HTML_AMPRSAND_ENTITIES[16].ConvertToHtml = false;


	HTML_AMPRSAND_ENTITIES[17].TxtSequence = "u";
	HTML_AMPRSAND_ENTITIES[17].AmprsandId = "#181;";
	HTML_AMPRSAND_ENTITIES[17].ConvertToHtml = false;
	
	HTML_AMPRSAND_ENTITIES[18].TxtSequence = "(c)";
	HTML_AMPRSAND_ENTITIES[18].AmprsandId = "copy;";
	HTML_AMPRSAND_ENTITIES[18].ConvertToHtml = false;

	HTML_AMPRSAND_ENTITIES[19].TxtSequence = "\ufffd";
	HTML_AMPRSAND_ENTITIES[19].AmprsandId = "plusmn;";
	HTML_AMPRSAND_ENTITIES[19].ConvertToHtml = true;
	HTML_AMPRSAND_ENTITIES[20].TxtSequence = "\ufffd";
	HTML_AMPRSAND_ENTITIES[20].AmprsandId = "#177;";
	HTML_AMPRSAND_ENTITIES[20].ConvertToHtml = false;

	HTML_AMPRSAND_ENTITIES[21].TxtSequence = "|";
	HTML_AMPRSAND_ENTITIES[21].AmprsandId = "#124;";
	HTML_AMPRSAND_ENTITIES[21].ConvertToHtml = true;

	HTML_AMPRSAND_ENTITIES[22].TxtSequence = "'";
	HTML_AMPRSAND_ENTITIES[22].AmprsandId = "apos;";
	HTML_AMPRSAND_ENTITIES[22].ConvertToHtml = true;
  
	// Set1 adds one code and Set2 adds an inclusive range, nested from the innermost call outward.
	// The result holds the digits, space, the ASCII letters and the listed punctuation. '&', '<',
	// '>', both quote marks, tab, LF and every code above 127 are left out, so toXMLformat escapes
	// them.
	System.arraycopy(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(
			SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(
			SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(
			SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(
			SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(
			SYSTEM.Set2(SYSTEM.Set2(SYSTEM.Set1(SYSTEM.Set2(
				new byte[32], (byte)'0', (byte)'9'), (byte)' '), (byte)'a', (byte)'z'), (byte)'A', (byte)'Z'), (byte)'.'), (byte)','), (byte)'_'),
		(byte)'='), (byte)'+'), (byte)'-'), (byte)'*'), (byte)'!'), (byte)'?'), (byte)'@'), (byte)'#'), (byte)'$'), (byte)'%'), (byte)'^'), (byte)'('), (byte)')'), (byte)'['), (byte)']'), 
		(byte)'{'), (byte)'}'), (byte)'|'), (byte)':'), (byte)';'), (byte)'\\'), (byte)'/'), 0, C_XML_KNOWN_CHARS, 0, 32);


	// 48–57, 97–122 and 65–90 are the ASCII codes of '0'–'9', 'a'–'z' and 'A'–'Z'.
	System.arraycopy(SYSTEM.Set2(SYSTEM.Set2(SYSTEM.Set2(new byte[32], 48, 57), 97, 122), 65, 90), 0,
			C_URL_KNOWN_CHARS, 0, 32);


	// 32, 9, 10 and 13 are the ASCII codes of space, tab, LF and CR.
	System.arraycopy(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(new byte[32], 32), 9), 10), 13), 0,
			C_XML_SPACES, 0, 32);

  
}
}
