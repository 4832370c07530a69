package com.lorridor.ui.swt;

import com.lorridor.utils.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Class for converting html representation (subset of html tags) to
 * swt styledText widget ranges and text (without tags). 
 * Some tags are ignored because of limited functionality of swt styledText.
 * Uses jface font and resource managers.
 */
public class HtmlStyledText {

	/**
	 * Vertical rise for sub and sup text: negative for subscript, positive for superscript.
	 */
	private static int FONT_RISE = 5;

	@NonNull
	private static final String FONT_SMALL = "small";
	
	@NonNull
	private static final String FONT_PRE = "pre";

	/**
	 * Text to be converted, can contain html markup (tags).
	 */
	private String text;

	/**
	 * True between "<a>" and "</a>". While it is set, ranges take anchorColor instead of
	 * currentColor.
	 */
	private boolean inAnchor;
	
	/**
	 * Class, which supports extraction of html tag from whole html text.
	 * This tag extractor can process only following tag forms:
	 * <ul>
	 * <li><tagname atribute1="value1".../></li>
	 * <li><tagname atrbute1='value1'...></li>
	 * </ul>
	 * The important rule is that there is not any apostroph in value, if apostrophes are used.
	 * This tag extractor treats <tagname atribute1="value1 and I am still inside even I do not have
	 * apostrophes>     , it does not  treat  > in attribute value 
	 *
	 */
	class TagInformation {
	
		@NonNull
		private static final String WHITE_CHARS = " \t\r\n";
		
		@NonNull
		private static final String NAME_SEP_CHARS = " \t\r\n<>=";
		
		/**
		 * initial text
		 */
		private String text;
		
		/**
		 * work position in text
		 */
		private int workPos;
		
		/**
		 * tag name
		 */
		private String name;
		
		/**
		 * attribute names and values
		 */
		private HashMap<String,String> attributes;
		
		/**
		 * length of tag
		 */
		private int length;
		
		/**
		 * This tag is in format [tagname][/]
		 */
		private boolean selfClosing = false;
		
		
		/**
		 * Method reads name of tag. The name is each character until white space or 
		 * different special character (see "NAME_SEP_CHARS").
		 * @return
		 */
		private String readName() {
			StringBuffer sb = new StringBuffer();
			while ((workPos < text.length())
					&&  (NAME_SEP_CHARS.indexOf(text.charAt(workPos)) == -1)) {
				sb.append(text.charAt(workPos++));
			}
			return sb.toString();
		}
		
		
		/**
		 * Method skips white chars. White chars are " \t\r\n"
		 */
		private void skipWhiteChars() {
			while ((workPos < text.length())
					&&  (WHITE_CHARS.indexOf(text.charAt(workPos)) != -1)) {
				workPos++;
			}
		}
		/**
		 * Constructor.
		 * Method for extraction html tag from htmlText.
		 * The tag must start with '<' and closing '>' must be included into extracted
		 * tag (even if there is any '>' inside attribute value if own attribute value
		 * quotes appropriately!) 
		 * @param text - text (html) in which the tag should be found
		 * @param startPos - position in htmlText where tag begins st
		 */
		public TagInformation(String text, int startPos) {
			this.text = text;
			this.workPos = startPos;
			this.length = 0;
			attributes = new HashMap<String, String>();
			try {
				if ((workPos < text.length()) && text.charAt(workPos) == '<') {
					workPos++;
					name = readName();
					// readName does not stop at '/', so "<br/>" is read as "br/" and is trimmed
					// here to "br". A spaced form such as "<br />" instead reads "/" as an
					// attribute name.
					if (name.endsWith("/")) {
						selfClosing = true;
						name = name.substring(0, name.length() - 1);
					}
					
					// handle comment
					if (name.startsWith("!--")) {
						// just skip to the end of tag
						while ((workPos < text.length()) && (text.charAt(workPos) != '>')) {
							// The scan stops at the first '>', not at "-->". A '>' inside the
							// comment therefore ends it early, and the rest of the comment is
							// emitted as plain text.
							workPos++;
						}
						if ((workPos < text.length()) && (text.charAt(workPos) == '>')) {
							workPos++;
						}
						// tag is ignored as comment.
						return;
					}
					
					
					skipWhiteChars();
					
					while (workPos < text.length()) {
						// read attribute name
						String attributeName = readName();
						// An empty name means the next character is a separator, normally '>', so
						// the attribute list is finished.
						if (attributeName.length() == 0) {
							// end of the tag
							break;
						}
						skipWhiteChars();
						// This assumes the character after the name and whitespace is '='.
						// Whatever it is, it is skipped unchecked.
						workPos++; // skip '='
						// An unquoted value stops attribute parsing. The following '>' test then
						// fails, the tag ends at that point, and the rest of the tag text is
						// processed as ordinary text.
						if ((workPos < text.length())
								&& ((text.charAt(workPos) == '"') || (text.charAt(workPos) == '\''))) {
							// has normal attribute value quote is correct way
							char aposOrQuot = text.charAt(workPos);
							// read value
							workPos++;
							StringBuffer sb = new StringBuffer();
							while ((workPos < text.length())
									&& (text.charAt(workPos) != aposOrQuot)) {
								sb.append(text.charAt(workPos++));
							}
							if ((workPos < text.length()) && (text.charAt(workPos) == aposOrQuot)) {
								// skip closing quote
								workPos++;
							}
							// Keys are lower-cased, so lookups such as "color" must use lower
							// case.
							attributes.put(attributeName.toLowerCase(), sb.toString());
						} else {
							// value is not quoted, just skip over it
							break;
						}
						skipWhiteChars();
					}
					
	
					//should be '>'
					if ((workPos < text.length()) && (text.charAt(workPos) == '>')) {
						workPos++;
					}
					
				}
			} finally {
				// Runs on every exit, including the early return for comments. The length is the
				// count of characters consumed from startPos, so callers can jump straight past
				// the tag. A tag starting at '<' always consumes at least that character, which
				// guarantees the caller's loop advances.
				this.length = workPos - startPos;
			}
		}
		
		
		public int getLength() {
			return this.length;
		}
		
		public void dump() {
			System.out.println("Name:" + this.name);
			System.out.println("Attributes :");
			for (String attrName : attributes.keySet()) {
				System.out.println(" " + attrName + "=" + attributes.get(attrName));
			}
		}
		
		public String getName() {
			return name;
		}
	
	};
	
	/**
	 * Italics is on.
	 */
	private boolean inItalics = false;
	
	/**
	 * Bold is on.
	 */
	private boolean inBold = false;
	
	/**
	 * Underline is on.
	 */
	private boolean inUnderline = false;
	
	/**
	 * Strikeout is on.
	 */
	private boolean inStrikeout = false;

	/**
	 * Current color.
	 */
	private Color currentColor;

	/**
	 * Current link color
	 */
	protected Color anchorColor;

	/**
	 * RGB equivalents for color names as defined in html specification. For instance one of them is
	 * "aqua" = "#00ffff"
	 */
	@NonNull
	private final static Map<String,RGB> colorKeywordToRgb = HtmlColor.getColorsMap();

	
	/**
	 * Nesting of style tags (<font>, <a>, <b>, <i>, <u>, <s>) - they can be nested.
	 */
	protected int nesting = 0;

	protected List<StyleRange> styleRanges = new ArrayList<StyleRange>();

	protected int rangeStyle = SWT.NORMAL;

	/**
	 * Style range currently being built.
	 */
	private StyleRange curRange;

	private boolean debug = false;

	/**
	 * For rise option custom fonts are needed.
	 */
	private Font customFont = null;
	
	/**
	 * Applied as StyleRange.rise together with customFont. It is 0 when no sub or sup is open.
	 */
	private int customFontRise = 0;
	
	/**
	 * Used for creation of fonts if needed.
	 */
	private FontRegistry fontRegistry;

	private Display display;

	private Color black;

	
	/**
	 * Creation method.
	 * @param display used for creation of fonts and colors
	 */
	public HtmlStyledText(Display display) {
		this.fontRegistry = new FontRegistry(display);
		this.display = display;
		// create predefined fonts
		try {
			// font for <pre>
			this.fontRegistry.put(FONT_PRE, new FontData[] {
				new FontData("Courier New", 9, SWT.NORMAL)
			});
			// font for <sub>, <sup>
			FontData fd = display.getSystemFont().getFontData()[0];
			// The small font is three quarters of the system font height plus one point; for
			// example, 9 pt gives 7 pt.
			this.fontRegistry.put(FONT_SMALL, new FontData[] {
				new FontData(fd.getName(), fd.getHeight() * 3 / 4 + 1, SWT.NORMAL)
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The default link color. Subclasses may replace it, since the field is protected.
		anchorColor = display.getSystemColor(SWT.COLOR_BLUE);	
	}
	
	// table with predefined entities
	private final static HashMap<String,String> entityTable = new HashMap<String,String>();
	static {
		entityTable.put("&amp;", "&");
		entityTable.put("&apos;", "\'");
		entityTable.put("&quot;", "\"");		
		entityTable.put("&lt;", "<");
		entityTable.put("&gt;", ">");
		entityTable.put("&nbsp;", " ");
		entityTable.put("&tilde;", "~");
		// enties representing code (chars outside of ASCII)
		entityTable.put("&copy;", "\ufffd");
		entityTable.put("&plusmn;", "\ufffd");
		entityTable.put("&micro;", "\ufffd");
		entityTable.put("&deg;", "\ufffd");
		entityTable.put("&#47;", "/");
		entityTable.put("&#92;", "\\");
		entityTable.put("&#124;", "|");
		entityTable.put("&#64;", "@");
	}
	

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return this.text; 
	}
	
	/**
	 * Method for starting new style range.
	 * This method is called from other methods (typically once per html tag).
	 * @param posn - starting position where new style range should start
	 */
	protected void startRange(int posn) {
		// Starting a range closes any open one at the same position. Text before an opening tag is
		// thus stored with the styles in force before the tag changes them.
		if (curRange != null) {
			// should not happen, if styles are set consistently
			endRange(posn);
		}
		curRange = new StyleRange();
		curRange.start = posn;		
	}

	/**
	 * Method for ending the current style range.
	 * This method is called from other methods (typically once per html tag).
	 * @param posn - ending position where the current style range should end
	 */
	protected void endRange(int posn) {
		if (curRange != null) {
			// Styles are read from the in-flags at the moment the range ends, not when it starts.
			// Callers must update flags after startRange and only after endRange.
			curRange.length = posn - curRange.start;
	
			// Only the italic and bold bits of rangeStyle are rewritten. Any other bits persist
			// across ranges.
			if (inItalics) {
				rangeStyle = rangeStyle | SWT.ITALIC;
			} else {
				rangeStyle = rangeStyle & ~SWT.ITALIC;
			}
	
			if (inBold) {
				rangeStyle = rangeStyle | SWT.BOLD;
			} else {
				rangeStyle = rangeStyle & ~SWT.BOLD;
			}
	
			curRange.fontStyle = rangeStyle;
			curRange.underline = inUnderline;
			curRange.strikeout = inStrikeout;
			curRange.foreground = currentColor;
			// Inside an anchor, the link color overrides any font color.
			if (this.inAnchor) {
				curRange.foreground = anchorColor;
			}
			Color background = curRange.background;

			// retrieve custom font (rise)
			curRange.font = customFont;
			curRange.rise = customFontRise;
			
			// Zero-length ranges, such as those from adjacent tags, are discarded.
			if (curRange.length > 0) {
				styleRanges.add(curRange);
			}
		}
		curRange = null;
		// While tags are still open, a new range begins right away. Nested markup like
		// "<b>a<i>b</i>c</b>" becomes consecutive non-overlapping ranges, each carrying the
		// combined flags.
		if (nesting > 0) {
			// normally, should not happen, each ranges start and 
			// end should be consistent
			startRange(posn);
		}
	}
	
	
	/**
	 * this method translates html to flat text. In parallel it creates styleRanges as result.
	 * This method is supposed to be called only once for one conversion - styleRanges member
	 * is not cleared at the beginning of this method.
	 * @return
	 */
	public String toPlainText() {
		// c starts as ' ', so a leading space in the text counts as a repeated space and is
		// dropped. After an entity or a tag, c holds '&' or '<' rather than the last character
		// appended.
		char c2, c = ' ';

		StringBuffer sb = new StringBuffer();
		// This must always equal sb.length(), because style range offsets are taken from it. Every
		// append must advance it by the number of characters added.
		int plainTextPosition = 0;
		
		int i = 0;
		while (i < text.length()) {
			c2 = c;
			c = text.charAt(i);
			
			// check entity
			if (c == '&') {
				// entity
				StringBuffer entityBuff = new StringBuffer();
				int entityStart = i;
				while (i < text.length()
						&& text.charAt(i) != ';' 
						&& text.charAt(i) != ' '
						&& text.charAt(i) != '<') {
					entityBuff.append(text.charAt(i++));
				}
				// This skips the terminating ';' or space. For "&amp;x", the buffer collects
				// "&amp", i stops on ';', and this step moves i to 'x'.
				if (i >= text.length() || text.charAt(i) != '<') {
					i++; // skip char after ; incl.
				}
				// append the final char ;
				String entityName = entityBuff.append(';').toString();
				// The '&' was directly followed by ';' or a space, or it ended the text. Stepping
				// back makes that following character get processed normally, and a literal '&' is
				// emitted.
				if ("&;".equals(entityName)) {
					// non proper ending
					i = entityStart + 1; // go back to char behind &
					sb.append(c);
					plainTextPosition++;
					continue;
				}
				
				// resolve entity
				String entitytranslated = entityTable.get(entityName);
				if (entitytranslated != null) {
					// use normal explicit entity translation table
					sb.append(entitytranslated);
					plainTextPosition += entitytranslated.length();
				} else {
					// try resolve entity
					String string = entityName.replace(";", "");
					// Numeric entities are resolved here, for example "&#x41;" or "&#65;" both
					// give 'A'. Unknown named entities produce no output.
					try {
						if (entityName.startsWith("&#x")) {
							string = string.substring(3);
							sb.appendCodePoint(Integer.parseInt(string, 16));
							plainTextPosition++;
							continue;
						} else if (entityName.startsWith("&#")) {
							string = string.substring(2);
							sb.appendCodePoint(Integer.parseInt(string));
							plainTextPosition++;
							continue;
						}						
					} catch (IllegalArgumentException e) {
						// not a valid numeric entity, it is dropped
					}
					
				} // else no resolution found
				continue;
			} else if (c == '<') {
				// tag
				TagInformation tag = new TagInformation(text, i);
		
				if (isDebug()) {
					tag.dump();
				}
				// jump after tag
				i += tag.getLength();
				
				// handle/process tag and its content
				String tagName = tag.getName().toLowerCase();
				if ("br".equals(tagName)) {
					// line break
					sb.append('\n');
					plainTextPosition++;
				} else if ("p".equals(tagName)) {
					// paragraph begin
					sb.append('\n');
					plainTextPosition++;
				} else if (("/p".equals(tagName)) || ("ul".equals(tagName))) {
					// paragraph end
				} else if ("/ul".equals(tagName)) {
					// line break
					sb.append('\n');
					plainTextPosition++;
				} else if ("li".equals(tagName)) {
					// line in the list
					if (sb.length() == 0 || sb.charAt(sb.length() - 1) != '\n') {
						// previous char was not new line then add new line
						sb.append("\n");
						plainTextPosition++;
					}
					sb.append(" -");
					plainTextPosition += " -".length();
				} else if (("/li".equals(tagName)) || ("img".equals(tagName))) {
					// lie in the list end or image
				} else if ("sub".equals(tagName)) {
					// subscript
					startRange(plainTextPosition);
					// Sub and sup only swap the font and rise. They do not change nesting, so they
					// do not cause range splitting in endRange.
					customFont = fontRegistry.get(FONT_SMALL);
					customFontRise = -FONT_RISE;
				} else if ("sup".equals(tagName)) {
					// superscript
					startRange(plainTextPosition);
					customFont = fontRegistry.get(FONT_SMALL);
					customFontRise = +FONT_RISE;
				} else if ("/sub".equals(tagName)) {
					// subscript
					endRange(plainTextPosition);
					customFont = null;
					customFontRise = 0;
				} else if ("/sup".equals(tagName)) {
					// superscript
					endRange(plainTextPosition);
					customFont = null;
					customFontRise = 0;
				} else if ("pre".equals(tagName)) {
					// treat pre ti be as a font
					startRange(plainTextPosition);
					customFont = fontRegistry.get(FONT_PRE);
				} else if ("/pre".equals(tagName)) {
					// treat pre to be as a font
					endRange(plainTextPosition);
					customFont = null;
				} else if ("font".equals(tagName)) {
					// set color
					startRange(plainTextPosition);
					String color = tag.attributes.get("color");
					if (color != null) {
						if (color.startsWith("#")) {
							try {
								// Short form: each digit is doubled, so "#abc" becomes 0xaa, 0xbb,
								// 0xcc.
								if (color.length() == 4) {
									// parse color in form #rgb
									int r = Integer.decode(new String(new char[] {'0', 'x', color.charAt(1), color.charAt(1)}));
									int g = Integer.decode(new String(new char[] {'0', 'x', color.charAt(2), color.charAt(2)}));
									int b = Integer.decode(new String(new char[] {'0', 'x', color.charAt(3), color.charAt(3)}));
									currentColor = JFaceResources.getResources(display).createColor(new RGB(r, g, b));
								} else if (color.length() == 7) {
									// parse color in form #rrggbb
									int r = Integer.decode(new String(new char[] {'0', 'x', color.charAt(1), color.charAt(2)}));
									int g = Integer.decode(new String(new char[] {'0', 'x', color.charAt(3), color.charAt(4)}));
									int b = Integer.decode(new String(new char[] {'0', 'x', color.charAt(5), color.charAt(6)}));
									currentColor = JFaceResources.getResources(display).createColor(new RGB(r, g, b));									
								}
							} catch (NumberFormatException e1) {
								// invalid color in form #RGB, #RRGGBB
								// cannot parse RGB color, use last color
							}
						} else if (color.startsWith("rgb(") && color.endsWith(")")) {
							// parse color rgb(r,g,b), each component either in range 0-255 or a percentage 0-100%
							String colors = color.substring(4, color.length() - 1);
							StringTokenizer tokenizer = new StringTokenizer(colors, ",");
							// If any component is missing or invalid (negative result), the
							// current color is kept unchanged.
							if (tokenizer.hasMoreTokens()) {
								int r = rgbStrValeToInt(tokenizer.nextToken().trim());
								if (r >= 0 && tokenizer.hasMoreTokens()) {
									int g = rgbStrValeToInt(tokenizer.nextToken().trim());
									if (g >= 0 && tokenizer.hasMoreTokens()) {
										int b = rgbStrValeToInt(tokenizer.nextToken().trim());
										if (b >= 0) {
											currentColor = JFaceResources.getResources(display).createColor(new RGB(r, g, b));
										}
									}
								}
							}
						} else {
							// color is identified by name, translate using rgb dictionary
							RGB rgb = colorKeywordToRgb.get(color.toLowerCase());
							if (rgb != null) {
								currentColor = JFaceResources.getResources(display).createColor(rgb);
							} else {
								// plain black if cannot find the color
								currentColor = black;
							}
						}
					}
					// nesting is raised after startRange. That way the range just closed was not
					// restarted, while later closes of nested tags are.
					nesting++;
				} else if ("/font".equals(tagName)) {
					// endRange runs before the flag is cleared, because the style is taken from
					// the flags at the end of the range. The closing range therefore still gets
					// this tag's style.
					endRange(plainTextPosition);
					// Closing a font tag always returns to black, not to an enclosing font's
					// color.
					currentColor = black;
					nesting--;
				} else if ("a".equals(tagName)) {
					// set color
					startRange(plainTextPosition);
					inAnchor = true;
					nesting++;
				} else if ("/a".equals(tagName)) {
					endRange(plainTextPosition);
					inAnchor = false;
					nesting--;
				} else if ("b".equals(tagName)) {
					startRange(plainTextPosition);
					inBold = true;
					nesting++;
				} else if ("/b".equals(tagName)) {
					endRange(plainTextPosition);
					inBold = false;
					nesting--;
				} else if ("i".equals(tagName)) {
					startRange(plainTextPosition);
					inItalics = true;
					nesting++;
				} else if ("/i".equals(tagName)) {
					endRange(plainTextPosition);
					inItalics = false;
					nesting--;
				} else if ("u".equals(tagName)) {
					startRange(plainTextPosition);
					inUnderline = true;
					nesting++;
				} else if ("/u".equals(tagName)) {
					endRange(plainTextPosition);
					inUnderline = false;
					nesting--;
				} else if ("s".equals(tagName)) {
					startRange(plainTextPosition);
					inStrikeout = true;
					nesting++;
				} else if ("/s".equals(tagName)) {
					endRange(plainTextPosition);
					inStrikeout = false;
					nesting--;
				} else {
					// otherwise ignore tag and its attributes if any
				}
				continue;
			} else if (c == '\r' || c == '\n') {
				// new line chars ( there are usually normal part of html text and
				// not used for formatting purposes) count as a space between words,
				// none at the start of the text or of a line.
				if (c2 != ' ' && sb.length() > 0 && sb.charAt(sb.length() - 1) != '\n') {
					sb.append(' ');
					plainTextPosition++;
				}
				c = ' ';
				i++;
			} else if (c == ' ' && (c2 == ' ' || c2 == '\n')) {
				// skip multiple spaces
				i++;
			} else {
				sb.append(c);
				plainTextPosition++;
				i++;
				continue;
			}
		}

		return sb.toString();
	}


	/**
	 * Returns -1 for anything unparsable or out of range, and callers treat a negative value as
	 * rejecting the color.
	 */
	private int rgbStrValeToInt(String input) {
		try {
			if (!input.endsWith("%")) {
				// The whole string is used as the number, for example "128" gives 128. Values
				// outside 0 to 255 give -1.
				String numberWithoutPercentageChar = input.substring(0, input.length());
				int rgbComponentValue = Integer.parseInt(numberWithoutPercentageChar);
				if (rgbComponentValue < 0 || rgbComponentValue > 255) {
					return -1;
				} else {
					return rgbComponentValue;
				}
			} else {
				String numberWithoutPercentageChar = input.substring(0, input.length() - 1);
				int rgbComponentValue = Integer.parseInt(numberWithoutPercentageChar);
				if (rgbComponentValue < 0 || rgbComponentValue > 100) {
					return -1;
				} else {
					// The percentage is scaled to 0 to 255 and truncated, so 50% gives 127 and
					// 100% gives 255.
					return (int) (((float) rgbComponentValue / 100) * 255);
				}
			}
		} catch (NumberFormatException e) {
			//cannot parse this color component
			return -1;
		}
	}


	public StyleRange[] getStyleRanges() {
		// Returns the ranges collected so far, in text order.
		return styleRanges.toArray(new StyleRange[styleRanges.size()]);
	}

	public static void main(String[] args) {
		HtmlStyledText t = new HtmlStyledText(Display.getDefault());
		t.setDebug(true);
		
		String text = "<div class=\"user_text\" style=\"margin-top:10px\">"  +
						"\t\t<ul>" +	
						"\t\t<li>\r\n" +
						"<a name=\"EventModule\">\r\n" +
						"<b>EventModule</b>\r\n" +
						"<!---VER_SPEC #ANSIC#  DON'T CHANGE THIS LINE-->\r\n" +
						"</a>\r\n" +
						" - Name of the user module (without extension),  &lt; &gt; &apos; &amp; where the events " +
						"from this component are placed.\r\n" +
						"</li>\r\n" +
						"<li>\r\n" +
						"<a name=\"BeforeNewSpeed\">\r\n" +
						"<b>BeforeNewSpeed</b>\r\n" +
						"</a>\r\n" +
						" </li>" +
						"</ul>";

		t.setText(text);
		
		String plain = t.toPlainText();
		System.out.println(plain);

	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public boolean isDebug() {
		return debug;
	}

	public Color getBlack() {
		return black;
	}

	public void setBlack(Color black) {
		this.black = black;
		// modify color dictionary
		colorKeywordToRgb.put("black", new RGB(black.getRed(), black.getGreen(), black.getBlue()));
	}


}
