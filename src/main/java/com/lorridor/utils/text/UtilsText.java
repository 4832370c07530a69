package com.lorridor.utils.text;

import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.math.BigInteger;
import java.text.MessageFormat;

/**
 * Different utils to work with {@link String}
 */
public class UtilsText
	{
	
	@NonNull
	public final static String CRLF = "\r\n";
	
	@NonNull
	public final static String LF = "\n";
	
	/**
	 * Line separator EOL for the current platform
	 */
	public final static String platformEOL;
	static
		{
		final String platformEOLTemp = System.getProperty("line.separator");
		// Falls back to CRLF when the system property is absent, so platformEOL is never null.
		platformEOL = platformEOLTemp == null ? CRLF : platformEOLTemp;
		}
	
	@NonNull
	public final static String EMPTY_STRING = "";
	
	@NonNull
	public static final String ECLIPSE_FILE_SEPARATOR = safeString(String.valueOf('/'));
	
	@NonNull
	public static final String SLASH_STRING = "/";
	
	@NonNull
	public static final String BACKSLASH_STRING = "\\";
	
	@NonNull
	public static final String UTF8_STRING = "UTF-8";
	
	public static final char DOT_CHAR = '.';
	
	@NonNull
	public static final String REGULAR_EVERYTHING_STRING = "(.*)";
	
	@NonNull
	public static final String REGULAR_DOT_HTML_STRING = "[.]html";
	
	@NonNull
	public static final String DOT_HTML_STRING = ".html";
	
	@NonNull
	public static final String REGULAR_QUESTION_MARK_STRING = "[?]";
	
	@NonNull
	public static final String VERSIONS_FOLDER_STRING = "Items";
	
	public static final String EMPTY_SPACE = " ";
	
	/**
	 * True for null as well as for a zero-length string; whitespace-only text is not empty.
	 */
	public static boolean isEmpty(@Nullable final String value)
		{
		if (value == null || value.isEmpty())
			return true;
		
		return false;
		}
	
	public static boolean isArrayEmpty(@Nullable final String[] value)
		{
		if (value == null || value.length == 0)
			return true;
		
		return false;
		}
	
	@NonNull
	public static String safeString(@Nullable final String value)
		{
		if (value == null)
			return EMPTY_STRING;
		
		return value;
		}
	
	@NonNull
	public static String safeToString(@NonNull final Object object)
		{
		assert object != null;
		
		return String.valueOf(object);
		}
	
	@NonNull
	public static String safeSubString(@NonNull final String text, final int index)
		{
		return text.substring(index);
		}
	
	@NonNull
	public static String safeTrim(@NonNull final String text)
		{
		return text.trim();
		}
	
	/**
	 * Throws NullPointerException for a null array; null entries and a null delimiter are appended
	 * as the text "null". Example: {"a","b","c"} with "," gives "a,b,c".
	 */
	public static String join(final String[] s, final String delimiter)
		{
		if (s == null)
			throw new NullPointerException();
		
		if (s.length == 0)
			return EMPTY_STRING;
		
		final StringBuffer buffer = new StringBuffer(s[0]);
		int i = 1;
		while (i < s.length)
			{
			buffer.append(delimiter);
			buffer.append(s[i++]);
			}
		return buffer.toString();
		}
	
	/**
	 * Returns index of the string in the array.
	 * 
	 * @param stringArray
	 *            Array
	 * 
	 * @param value
	 *            String value to be compared to array Items
	 * 
	 * @return index of the value or -1 if not found
	 * 
	 */
	public static int indexOfString(final String[] stringArray, final String value)
		{
		// Stays -1 when no entry matches; a null value matches the first null entry.
		int index = -1;
		
		final int count = stringArray.length;
		for (int i = 0; i < count; i++)
			{
			if (stringArray[i] == null && value == null)
				{
				index = i;
				break;
				}
			
			if (stringArray[i] != null && stringArray[i].equals(value))
				{
				index = i;
				break;
				}
			}
		
		return index;
		}
	
	/**
	 * Always returns a new array one longer than the input, even when the value is already
	 * present.
	 */
	public static String[] addStringToArray(final String[] array, final String value)
		{
		final String[] result = new String[array.length + 1];
		System.arraycopy(array, 0, result, 0, array.length);
		
		result[array.length] = value;
		return result;
		}
	
	public static String[] removeStringFromArray(final String[] array, final String value)
		{
		// Only the first occurrence is removed; when nothing matches the same array instance is
		// returned, not a copy.
		int index = indexOfString(array, value);
		if (index == -1)
			{
			return array;
			}
		
		String[] result = new String[array.length - 1];
		
		System.arraycopy(array, 0, result, 0, index);
		
		// Copies the tail after the removed slot. Example: removing index 1 from length 4 copies 2
		// elements from index 2 into index 1.
		System.arraycopy(array, index + 1, result, index, result.length - index);
		
		return result;
		}
	
	/**
	 * Checks is string valid java identifier not starting with number
	 * 
	 * @param name
	 *            Text to check
	 * 
	 * @return true if the text is a valid identifier
	 */
	public static boolean isIdentifier(CharSequence name)
		{
		String id = name.toString();
		if (id.length() == 0)
			{
			return false;
			}
		// Works on code points so supplementary characters are checked whole rather than as two
		// surrogate chars.
		int cp = id.codePointAt(0);
		if (!Character.isJavaIdentifierStart(cp))
			{
			return false;
			}
		for (int i = Character.charCount(cp); i < id.length(); i += Character.charCount(cp))
			{
			cp = id.codePointAt(i);
			if (!Character.isJavaIdentifierPart(cp))
				{
				return false;
				}
			}
		return true;
		}
	
	/**
	 * Checks is string valid java identifier allow starting with number
	 * 
	 * @param name
	 *            Text to check
	 * 
	 * @return true if the text is a valid identifier, possibly starting with a digit
	 */
	public static boolean isIdentifierAllowStartNumber(CharSequence name)
		{
		String id = name.toString();
		if (id.length() == 0)
			{
			return false;
			}
		int cp = id.codePointAt(0);
		// Only the first code point may be a digit; the rest follow the normal identifier-part
		// rule.
		if (!Character.isJavaIdentifierStart(cp) && !Character.isDigit(cp))
			{
			return false;
			}
		for (int i = Character.charCount(cp); i < id.length(); i += Character.charCount(cp))
			{
			cp = id.codePointAt(i);
			if (!Character.isJavaIdentifierPart(cp))
				{
				return false;
				}
			}
		return true;
		}
	
	@Nullable
	public static String html2Text(@Nullable String text)
		{
		if (text == null)
			return null;
		
		// Line-break tags are turned into newlines before the generic tag strip below removes
		// every remaining tag.
		text = text.replaceAll("\\<p/\\>", "\n");
		text = text.replaceAll("\\<P/\\>", "\n");
		text = text.replaceAll("\\<br/\\>", "\n");
		text = text.replaceAll("\\<br /\\>", "\n");
		text = text.replaceAll("\\<li\\>", "\n -");
		text = text.replaceAll("\\<LI\\>", "\n -");
		// Reluctant match removes each tag separately instead of everything from the first '<' to
		// the last '>'.
		text = text.replaceAll("\\<.*?\\>", "");
		
		text = text.replaceAll("&nbsp;", " ");
		text = text.replaceAll("&amp;", "&");
		text = text.replaceAll("&quot;", "\"");
		text = text.replaceAll("&apos;", "'");
		text = text.replaceAll("&copy;", "(c)");
		text = text.replaceAll("&plusmn;", "\ufffd");
		text = text.replaceAll("&micro;", "\ufffd");
		text = text.replaceAll("&deg;", "\ufffd");
		// Entities for '<' and '>' are decoded only after tags are stripped, so decoded brackets
		// are not removed as tags.
		text = text.replaceAll("&lt;", "<");
		text = text.replaceAll("&gt;", ">");
		text = text.replaceAll("&tilde;", "~");
		// Collapses runs of newlines into one, so blank lines disappear.
		text = text.replaceAll("[\n]+", "\n");
		
		text = wrapText(text, DEFAULT_MAX_COLUMNS);
		return text;
		}
	
	private static final int DEFAULT_MAX_COLUMNS = 120;
	
	/**
	 * Wraps text to the multiple lines. Puts line separator in the text.
	 * 
	 * @param text
	 *            Text to wrap
	 * 
	 * @param maxColumns
	 *            Maximal number of columns on a line
	 * 
	 * @return wrapped text
	 */
	public static String wrapText(final String text, final int maxColumns)
		{
		// Text shorter than maxColumns is returned unchanged, including its existing lines.
		if (text == null || text.length() < maxColumns)
			{
			return text;
			}
		
		final StringBuffer newText = new StringBuffer(text);
		int i = 0;
		int column = 0;
		int lastSpace = -1;
		
		while (i < newText.length())
			{
			char ch = newText.charAt(i);
			// column is 1-based for the character just read; lastSpace stores that column, not a
			// buffer index.
			i++;
			column++;
			if (ch == ' ')
				{
				lastSpace = column;
				}
			
			if (ch == '\n')
				{
				column = 0;
				lastSpace = -1;
				continue;
				}
			
			if (column > maxColumns)
				{
				if (lastSpace != -1)
					{
					// Break the line just after the last space
					newText.insert(-column + lastSpace + i, '\n');
					column -= lastSpace;
					lastSpace = -1;
					}
				else
					{
					// No space on this line, so the break is forced right after the character that
					// overflowed.
					newText.insert(i, '\n');
					column = 0;
					lastSpace = -1;
					}
				}
			}
		
		return newText.toString();
		}
	
	/**
	 * Converts string to &lt;Value&gt; form
	 * 
	 * @param textValue
	 *            Value to enclose
	 * 
	 * @return enclosed value, or the value itself if it is empty
	 */
	public static String convertFromValueToAutomaticValuePreSufFix(final String textValue)
		{
		// Null and empty values are returned as they are, without brackets.
		if (isEmpty(textValue))
			{
			return textValue;
			}
		return new StringBuilder("<").append(textValue).append(">").toString();
		}
	
	@NonNull
	public static String format(@Nullable final String pattern, final Object... arguments)
		{
		// A null pattern gives an empty string instead of the exception MessageFormat would throw.
		if (pattern == null)
			return EMPTY_STRING;
		return safeString(MessageFormat.format(pattern, arguments));
		}
	
	@NonNull
	public static String intToString(final int value)
		{
		return Integer.toString(value);
		}
	
	@NonNull
	public static String longToString(final long value)
		{
		return Long.toString(value);
		}
	
	@NonNull
	public static String bigIntToString(final BigInteger value)
		{
		return value.toString();
		}
	
	/**
	 * Doubles every '&' so it is not taken as a mnemonic indicator
	 * 
	 * @param text
	 *            Text to escape
	 * 
	 * @return escaped text
	 */
	@NonNull
	public static String escapeMnemonicIndicatorCharacter(final String text)
		{
		// Throws NullPointerException for null text.
		return safeString(text.replaceAll("&", "&&"));
		}
	
	}
