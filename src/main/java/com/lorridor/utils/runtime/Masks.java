package com.lorridor.utils.runtime;

import com.lorridor.utils.NonNull;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Converts Delphi-style and DOS-style file masks to Java regular expressions.
 */
public class Masks {
	
	private enum States
	{
		OUTSIDE_SET,
		INSIDE_SET
	}

	/**
	 * Compares a string with a Delphi-style file mask (delphiMask)
	 * <p>
	 * The file mask can contain the following mask types:
	 * <ul>
	 * <li><code>*</code> - matches zero or more characters</li>
	 * <li><code>?</code> - matches any single character</li>
	 * <li><code>[...]</code> - matches any of the enclosed character sets
	 * (e.g. [a-z0-9])</li>
	 * <li><code>[!...]</code> - matches any NOT of the enclosed character sets
	 * </ul>
	 * <p>
	 * Matching is case-insensitive
	 * 
	 * @param stringToMatch
	 *            A string to be compared to the file mask
	 * @param delphiMask
	 *            A file mask in Delphi-style format
	 * @return True if the string matches the mask, false otherwise
	 */
	public static boolean MatchesMask(String stringToMatch, String delphiMask)
	{
		// matches() needs the whole string to fit the mask, not just a part of it.
		Pattern pattern = convertDelphiMaskToPattern(delphiMask);
	    return pattern.matcher(stringToMatch).matches();
	}
	
	/**
	 * Converts a mask in Delphi-style format to a regex pattern
	 * 
	 * <p>
	 * The file mask can contain the following mask types:
	 * <ul>
	 * <li><code>*</code> - matches zero or more characters</li>
	 * <li><code>?</code> - matches any single character</li>
	 * <li><code>[...]</code> - matches any of the enclosed character sets
	 * (e.g. [a-z0-9])</li>
	 * <li><code>[!...]</code> - matches any NOT of the enclosed character sets
	 * </ul>
	 * 
	 * @param delphiMask
	 * 	          A file mask in Delphi-style format
	 * @return A regex pattern created from the specified mask
	 */
	public static Pattern convertDelphiMaskToPattern(String delphiMask)
	{
		// The state tracks whether we are inside a [...] set, where escaping rules differ from
		// those outside.
		StringBuilder patternStr = new StringBuilder();
		States state = States.OUTSIDE_SET;
		
		for(int pos = 0; pos < delphiMask.length(); pos++)
		{
			char delphiChar = delphiMask.charAt(pos);
			
			switch(state)
			{
			case OUTSIDE_SET:
				switch(delphiChar)
				{
				case '*':
					patternStr.append(".*");
					break;
				
				case '?':
					patternStr.append('.');
					break;
					
				case '[':
					// "[!" becomes a negated class; "[]" is rejected because an empty set would
					// not compile.
					if(pos + 1 < delphiMask.length() && delphiMask.charAt(pos + 1) == '!')
					{
						// Add character set inverting as the very first character
						patternStr.append("[^");
						pos++;
					}
					else if (pos + 1 < delphiMask.length() && delphiMask.charAt(pos + 1) == ']')
					{
						throw new PatternSyntaxException("Invalid set specifier", delphiMask, pos);
					}
					else
					{
						patternStr.append('[');
					}
					state = States.INSIDE_SET;
					break;
					
				default:
					patternStr.append(escapeOutsideSetLiteral(delphiChar));
					break;
				}
				break;
				
			case INSIDE_SET:
				char firstChar, lastChar;
				
				switch(delphiChar)
				{
				case ']':
					patternStr.append(']');
					state = States.OUTSIDE_SET;
					break;
					
				default:
					firstChar = delphiChar;
					// A "-" between two characters makes a range whose ends must be in ascending
					// order; a "-" with nothing after it is an error.
					if(pos + 1 < delphiMask.length() && delphiMask.charAt(pos + 1) == '-')
					{
						if(pos + 2 < delphiMask.length())
						{
							lastChar = delphiMask.charAt(pos + 2);
							if(firstChar <= lastChar)
							{
								patternStr.append(escapeInsideSetLiteral(firstChar));
								patternStr.append('-');
								patternStr.append(escapeInsideSetLiteral(lastChar));
								pos += 2;
							}
							else
							{
								throw new PatternSyntaxException("Invalid range specification", delphiMask, pos);
							}
						}
						else
						{
							throw new PatternSyntaxException("Unexpected end of mask after '-' character", delphiMask, pos);
						}
					}
					else
					{
						// A lone character, or a "-" that begins a set, is copied as an escaped
						// literal.
						patternStr.append(escapeInsideSetLiteral(delphiChar));
					}
					break;
				}
				break;
			}		
		}
		
		// If we're not back OUTSIDE_SET state as expected , the final ']' is missing
		if(state != States.OUTSIDE_SET)
			throw new PatternSyntaxException("Missing closing ']'", delphiMask, delphiMask.length());
		
		// Compile the pattern (allowing case-insensitive matching)
		return Pattern.compile(patternStr.toString(), Pattern.CASE_INSENSITIVE);
	}
	
	@NonNull
	public static String convertDosFileMaskToRegex(@NonNull String dosMask) {
		// $E : \$
		// $A : \.
		// $B : .*/
		// $C : [^/]*
		// $D : [^/]
		
		dosMask = dosMask.replace("$", "$E");
		dosMask = dosMask.replace(".", "$A");
		dosMask = dosMask.replace("**/", "$B");
		dosMask = dosMask.replace("*", "$C");
		dosMask = dosMask.replace("?", "$D");
		
		dosMask = dosMask.replace("$A", "\\.");
		dosMask = dosMask.replace("$B", ".*/");
		dosMask = dosMask.replace("$C", "[^/]*");
		dosMask = dosMask.replace("$D", "[^/]");
		
		dosMask = dosMask.replace("$E", "\\$");
		
		return dosMask;
	}
	
	/**
	 * '*', '?' and '[' never reach this method because the caller handles them, so they are not in
	 * this list.
	 */
	private static String escapeOutsideSetLiteral(char charOutsideSet)
	{
		String escapedChar;
		
		switch(charOutsideSet)
		{
		case '.':
		case '$':
		case '^':
		case '{':
		case '}':
		case '(':
		case ')':
		case '|':
		case '+':
		case ']':
		case '\\':
			escapedChar = "\\"+charOutsideSet;
			break;
		default:
			escapedChar = String.valueOf(charOutsideSet);
			break;
		}
		
		return escapedChar;
	}
	
	/**
	 * '&' is escaped so "&&" cannot become a class intersection.
	 */
	private static String escapeInsideSetLiteral(char charInsideSet)
	{
		String escapedChar;
		switch (charInsideSet) {
		case '[':
		case ']':
		case '^':
		case '&':
		case '\\':
			escapedChar = "\\" + charInsideSet;
			break;
		default:
			escapedChar = String.valueOf(charInsideSet);
			break;
		}
		return escapedChar;
	}

	@Deprecated
	public static void main(String[] args) {}
}
