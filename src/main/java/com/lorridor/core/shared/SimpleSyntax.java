package com.lorridor.core.shared;

import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

/*
 * Procedures for a simple syntax.
 * 
 * 
 * Internal syntax for pattern matching:
 * 
 *   #M#  The following characters are matched for the module name and are stored to Module.
 *   #C#  The following characters are matched for the method name and are stored to Method.
 *   #D#  ModuleDir will be filled with "drive:\path\", Module with "module".
 *   #P#  ModuleDir will be filled with "drive:\path\", Module with "module.ext".
 *   #S#  Any number of characters up to the next token, stored to ModuleDir.
 *   #E#  Module will be filled with the longest possible name.
 *   #e#  Like #E#, but the name is stored to Method.
 *   # #  Exactly one space.
 *   #n#  A number.
 *   #l#  Lower case letter [_,a-z].
 *   ###  #
 *
 * If a "(" appears in the syntax and parameters are skipped, it and all following chars
 * up to the matching ")" are ignored.
 */
public class SimpleSyntax 
{

	static enum TNameType
	{
		nametypePATH,
		nametypeMODULE,
		nametypeMETHOD;
				
		public TNameType next()  { return values()[ordinal()+1]; }
		public TNameType prev()  { return values()[ordinal()-1]; }
		public static TNameType first(){ return  values()[0]; }
		public static TNameType last(){ return values()[values().length-1]; }
		
	    public boolean isLssThan(Enum<?> X) {
	        if(this.ordinal()<X.ordinal())
	            return true;
	        else
	            return false;
	    }
	    public boolean isLeqThan(Enum<?> X) {
	        if(this.ordinal()<=X.ordinal())
	            return true;
	        else
	            return false;
	    }
	    public boolean isGtrThan(Enum<?> X) {
	        if(this.ordinal()>X.ordinal())
	            return true;
	        else
	            return false;
	    }
	    public boolean isGeqThan(Enum<?> X) {
	        if(this.ordinal()>=X.ordinal())
	            return true;
	        else
	            return false;
	    }
	};
	
	static boolean SimpleSyntax_loaded=false;
	
	/*
	 * Macros of the internal syntax, see the class comment.
	 */
	public static final @NonNull String SMPLSNTX_MCR_MODULE_NAME =	"#M#";
	public static final @NonNull String SMPLSNTX_MCR_METHOD_NAME =	"#C#";
	public static final @NonNull String SMPLSNTX_MCR_DIR_AND_MODULE="#D#";
	public static final @NonNull String SMPLSNTX_MCR_FILE_NAME=		"#P#";
	public static final @NonNull String SMPLSNTX_MCR_STRING = 		"#S#";
	public static final @NonNull String SMPLSNTX_MCR_ENHANCED_NAME="#E#";
	public static final @NonNull String SMPLSNTX_MCR_ENHANCED_MTD= "#e#";
	public static final @NonNull String SMPLSNTX_MCR_SPACE =		"# #";
	public static final @NonNull String SMPLSNTX_MCR_NUMBER       ="#n#";
	public static final @NonNull String SMPLSNTX_MCR_LOWER_CASE  = "#l#";
	public static final @NonNull String SMPLSNTX_MCR_PLOT         = "###";

	/*
	 * Chars which get spaces around them in spacesIntoSyntax(): ( ) ; * , # ^ { }
	 */
	static byte BRACKETS_BRACES_SEMIC_COMMA_STAR_HASH_CARET_CHARS[] = new byte[32];

	/*
	 * Chars which may be used as identifier: ('a'	'z'), ('A'	'Z'),
	 * ('0'	'9'), '_'
	 */
	static byte IDENTBODY_CHARS[] = new byte[32];

	public static String getKeyWordFromSyntax( String Syntax)
	{
		int	APos=0, APos1=0, EPos=0;

		APos = 1;
		// Positions are 1-based as in the rest of the class; the scan stops at the first
		// identifier char outside those macros.
		while((APos<=Syntax.length()) && !SYSTEM.TestBit(Utils_Convert.IDENTIFIER_CHARS, Syntax.charAt(APos-1), 256))
		{
			APos1 = APos+1;
			// A macro #C#, #D# or #M# is stepped over as a whole, so its letter is never taken as
			// the keyword; other "#" chars are skipped one at a time.
			if( Syntax.charAt(APos-1)=='#' && APos<=(Syntax.length()-2) && Syntax.charAt(APos+2-1)=='#' && (Syntax.charAt(APos1-1)=='C' || Syntax.charAt(APos1-1)=='D' || Syntax.charAt(APos1-1)=='M'))
				APos = APos+2;
			++APos;
		}

		EPos = APos;
		while((EPos<=Syntax.length()) && SYSTEM.TestBit(
                Utils_Convert.IDENTIFIER_CHARS,
			Syntax.charAt(EPos-1) , 256 ))
			EPos++;

		// Returns the first identifier run, e.g. "#M#.Init(" gives "Init"; if no identifier char
		// exists, APos is past the end and the copy yields an empty string.
		return SYSTEM.Copy( Syntax, APos, EPos - APos);
	}
	
	/*
	 * Fills a StringBuffer with spaces around brackets, braces and semicolons, except for the #C#, #D# and #M#
	 * macros. This ensures spaces around "(" and ")", which is useful if
	 * matchLineWithInternSntx() is used.
	 */
	public static void spacesIntoSyntax(StringBuffer Syntax) {

		int APos = 0, APos1 = 0;

		// An empty buffer returns at once, so charAt(0) below is never reached on empty input.
		if (Syntax.length() == 0) {
			return;
		}
		for (APos = 1; APos<=Syntax.length(); ++APos)
			if (Syntax.charAt(APos-1) == '\t')
				Syntax.setCharAt(APos-1, ' ');
		// A leading and trailing space is ensured so the neighbour checks below always have a char
		// before and after each special char.
		if (Syntax.charAt(0) != ' ')
			SYSTEM.Insert(" ", Syntax, 1);
		if (Syntax.charAt(Syntax.length()-1) != ' ') {
			final String newSyntax = Syntax.toString() + " ";
			Syntax.setLength(0);
			Syntax.append(newSyntax);
		}

		/*
		 * Problem: The string "#D#(" may not be splitted up by i.e. #M#... OK,
		 * only the "(" itself shouldn't have spaces before it. We can change
		 * that if needed.
		 * A more elegant solution would be, if this procedure would
		 * not bother what char comes before a "#X#"-string, and will just add the spaces around a "#X#" characters and
		 * then let lexical analyzer produce the magic. This is more elegant but possibly would conflict with other
		 * routines. So comes as is.
		 */
		for (APos = 2; APos<=Syntax.length(); ++APos)
			if (SYSTEM.TestBit( BRACKETS_BRACES_SEMIC_COMMA_STAR_HASH_CARET_CHARS,
					Syntax.charAt(APos-1), 256)) {
				APos1 = APos+1;
				// #C#, #D# and #M# stay glued to their neighbours, so "#D#(" keeps no space before
				// "(" and the macro itself is not split.
				if( Syntax.charAt(APos-1)=='#' && APos<=(Syntax.length()-2) && Syntax.charAt(APos+2-1)=='#' && (Syntax.charAt(APos1-1)=='C' || Syntax.charAt(APos1-1)=='D' || Syntax.charAt(APos1-1)=='M'))
					APos = APos+2;
				else
				{
					if (Syntax.charAt(APos - 1 - 1) != ' ') { /* before */
						SYSTEM.Insert(" ", Syntax, APos);
						// The inserted space shifts the current char one to the right; APos
						// follows it so the "after" check looks at the right place.
						++APos;
					}
					// The trailing space added above guarantees a char exists at APos+1 here.
					if (Syntax.charAt(APos + 1 - 1) != ' ') { /* after */
						SYSTEM.Insert(" ", Syntax, APos + 1);
					}
				}
			}
	}
	

	/*
	 * Reads a name from the specified 'Line' starting at postion 'LinePos'.
	 * Characters are written to 'Name'. Reading is stopped as soon an invalid
	 * character is reached. All chars that are read are copied to Name. 'LinePos'
	 * is left at the first character not taken into the name.
	 */
	static void matchLineWithInternSntx_getName(TNameType NameType,  String Line, 
			String PreferModule, String Syntax, int SntxPos, StringBuffer name, SYSTEM_PLONGINT LinePos)
	{
		int LocPos = 0, LineLength = Line.length();
		int NameEnd = 0;
		boolean BreakTheLoop = false;
		char LineChar = 0;

		name.setLength( 0);
		LocPos = LinePos.val;
		// Letters, digits and "_" are taken; path symbols always end the name; for a path any
		// other char, such as a space, is taken too.
		while (LocPos <= LineLength) {
			LineChar = Line.charAt(LocPos-1);

			if (('a' <= LineChar && LineChar <= 'z') || ('A' <= LineChar && LineChar <= 'Z') || ('0' <= LineChar && LineChar <= '9') ||
			/*
			 * Valid !!!
			 */
			LineChar == '_')
			{
				/*
				 * Nothing happens, we just dont enter the following if-clause
				 */
			} else
				/*
				 * Path symbols always end the name: \/:?"<>|.'
				 */
				if (LineChar == 92	|| LineChar == '/'	|| LineChar == ':'	|| LineChar == '?'	|| LineChar == '"'
						|| LineChar == '<' || LineChar == '>' || LineChar == '|' || LineChar == '.' || LineChar == '\'') {
					BreakTheLoop = true;
				} else
					/*
					 * Other characters end the name unless a path is read
					 */
					if (NameType != TNameType.nametypePATH) {
						BreakTheLoop = true;
					}

			if (BreakTheLoop) {
				break;
			}
			name.append( LineChar);
			++LocPos;
		} /* while LocPos <= LineLength */

		/*
		 * If 'Syntax' continues with "#?#_", the name ends before a "_": after the
		 * preferred module name if 'Name' starts with it (case irrelevant),
		 * before the last "_" else.
		 */
		if (Syntax.length()>=(SntxPos + 3) && (Syntax.charAt(SntxPos + 3 - 1) == '_')) {
			if (NameType == TNameType.nametypeMODULE && PreferModule.length()>0 &&
					(PreferModule + "_").equalsIgnoreCase(SYSTEM.Copy( name, 1, PreferModule.length() + 1))) {
				// With PreferModule "Bit1" on "Bit1_Init", NameEnd is 5, the index of the "_"
				// after the prefix, so the cut is at the prefix end even when later "_" exist.
				NameEnd = PreferModule.length() + 1;
			}
			/*
			 * Fall back: Search the "_" char right to left. Return the name
			 * left of the "_".
			 */
			else
				for (NameEnd = name.length(); NameEnd>0 && name.charAt(NameEnd - 1)!='_'; --NameEnd)
					;

			// NameEnd is the 1-based position of the "_"; 0 means none was found and a "_" in the
			// first position leaves nothing before it, so the name is kept whole in both cases.
			if (NameEnd > 1) {
				--NameEnd;
				// LinePos is moved back to the "_" so it is matched by the syntax literal that
				// follows.
				LocPos -= (name.length() - NameEnd);
				SYSTEM.makeSubString(name, 1, NameEnd);
			}
		}

		LinePos.val = LocPos;
	}
	
	/*
	 * Reads a path from the specified 'Line' starting at postion 'LinePos'.
	 * The directory part is written to 'ModuleDir', the last name to 'Name'.
	 * 'LinePos' is left at the first character not taken.
	 */
	static void matchLineWithInternSntx_getDirName(
			String Line, 
			String PreferModule, 
			String Syntax, int SntxPos, StringBuffer ModuleDir, 
			StringBuffer name, boolean GetNameWithExt, SYSTEM_PLONGINT LinePos)
	{

		boolean decodeNextDir = false;
		StringBuffer tmpName = new StringBuffer();
		int pos = 0;
		int lineLength = Line.length();

		/*
		 * Read the first name
		 */
		matchLineWithInternSntx_getName( TNameType.nametypePATH, Line, PreferModule, Syntax, SntxPos, name, LinePos);
		/*
		 * We have a name, try to get a path...
		 */

		/*
		 * Windows drive detection ("D:\..."-format). When we find a ":" in the drive
		 * construct, we have to support this path by a flag...
		 */
		ModuleDir.setLength(0);
		// A name followed by ":" is taken as a drive, e.g. "C:\x" gives ModuleDir "C:" and forces
		// at least one more directory step.
		if (LinePos.val < lineLength && Line.charAt(LinePos.val - 1) == ':') {
			LinePos.val++;
			ModuleDir.append(name.toString());
			ModuleDir.append(":");
			name.setLength(0);
			/*
			 * If we have a Windows drive we expect to have a path, there MUST BE a "\" or
			 * "/" following now...
			 */
			decodeNextDir = true;
		}

		while (true) {
			/*
			 * Try to get a path. Let's say that everything that is followed by a path
			 * delimiter is part of a path...
			 */
			while (true) {

				// The checks use "<" not "<=", so a delimiter on the last char of the line is not
				// taken into the path.
				if (!(LinePos.val < lineLength
						&& (Line.charAt(LinePos.val - 1) == '\\' || Line.charAt(LinePos.val - 1) == '/' || decodeNextDir))) {
					break;/* while */
				}

				if (Line.charAt(LinePos.val - 1) == '\\' || Line.charAt(LinePos.val - 1) == '/') {

					ModuleDir.append(name);
					ModuleDir.append(Line.charAt(LinePos.val - 1));
					name.setLength(0);
					LinePos.val++;
				}

				/*
				 * Ah, path delimiten, we can get a name...
				 */
				matchLineWithInternSntx_getName( TNameType.nametypePATH, Line, PreferModule, Syntax, SntxPos, name, LinePos);
				decodeNextDir = false;
			}

			/*
			 * A following '.' (or space) may start a file extension that matches the
			 * wanted extension...
			 */
			pos = LinePos.val;
			while (LinePos.val < lineLength
					&& (Line.charAt(LinePos.val - 1) == ' ' || Line.charAt(LinePos.val - 1) == '.')) {
				/*
				 * the first char is ignored...
				 */
				++LinePos.val;
				matchLineWithInternSntx_getName( TNameType.nametypePATH, Line, PreferModule, Syntax, SntxPos, tmpName, LinePos);
			} /* while LinePos.val < lineLength */

			/*
			 * Followed by a path delimiter: it is part of the path, go on
			 */
			if (LinePos.val >= lineLength || (Line.charAt(LinePos.val - 1) != '\\' && Line.charAt(LinePos.val - 1) != '/'))
				break;
			// Text read as an extension but followed by a delimiter, such as "a.b\", is put back
			// into the name as a directory part.
			name.append(SYSTEM.Copy(Line, pos, LinePos.val - pos));
		}

		/*
		 * Now compare the '.extension'
		 */
		if (GetNameWithExt && SYSTEM.Copy(Line, pos, LinePos.val - pos).contentEquals(new StringBuffer(".").append(tmpName))) {
			/*
			 * compartible, we have our full name...
			 */
			name.append(".");
			name.append(tmpName);
		} else {
			/*
			 * The extension is not valid for us, it belongs to the next thing...
			 */
			LinePos.val = pos;// postpone the parsing
		}
	}

	/*
	 * Searches for the ")" closing a parameter list, skipping nested parentheses.
	 * 'Pos' starts after the "(" and is set to the closing ")" if it is found.
	 */
	static boolean matchLineWithInternSntx_skipParameters(String Line, SYSTEM_PLONGINT Pos) {
		int LocPos = 0;
		boolean Matches = false;

		boolean Result = false;
		Result = false;
		int LineLength = Line.length();

		LocPos = Pos.val;
		// Nested "(" recurse, so "(a(b)c)" ends at the outer ")"; an unclosed inner group ends the
		// scan with false.
		while (LocPos <= LineLength) {
			switch (Line.charAt(LocPos-1)) {
			case '(':
				++LocPos;
				SYSTEM_PLONGINT locPosRef = new SYSTEM_PLONGINT(LocPos);
				Matches = matchLineWithInternSntx_skipParameters(Line, locPosRef);
				LocPos = locPosRef.val;
				if (!Matches)
					LocPos = LineLength;
				break;
			case ')':
				Pos.val = LocPos;
				Result = true;
				// Setting LocPos to the length ends the loop after the increment below.
				LocPos = LineLength;
				break;
			}/* case of */
			++LocPos;
		} /* while LocPos <= LineLength */

		return Result;
	}
	
	/*
	 * We don't care about #S#, just insist to scan the chars following it
	 * and if they don't come any time, return false.
	 *
	 * SkipParams: ignore all between a '(' and its matching ')'
	 */

	public static boolean matchLineWithInternSntx(
			String Line,
			String Syntax,
			StringBuffer ModuleDir,
			StringBuffer Module,
			StringBuffer Method,
			boolean SkipParams,
			boolean CaseSens)
	{

		int LinePos = 0;
		int Line_Pos = 0;
		int SntxPos = 1;
		int Sntx_Pos = 0;
		int LineLength = Line.length();
		char LineChar = 0;
		char	SntxChar=0;
		String CmdStr = "";
		// The incoming Module text is the preferred module name used to split names at "_"; Module
		// is then cleared for the result.
		String PreferModule = Module.toString();
		boolean	AnyString = false;
		boolean ProcessSpecifiedChar = false;
		boolean Matches = false;
		
		Module.setLength(0);
		/*
		 * Skip leading spaces and tabs
		 */
		LinePos = 1;
		while ((LinePos <= LineLength) && ((Line.charAt(LinePos - 1) == ' ') || (Line.charAt(LinePos - 1) == 9)))
			++LinePos;

		while (true) {
			if (LinePos > LineLength) {
				/*
				 * End of line: a match only if the syntax is done too
				 */
				if (SntxPos > Syntax.length())
					return true;
				// A pending #S# at line end means its terminator never came, so the line does not
				// match.
				if (AnyString)
					return false;
				LineChar = 0;
				SntxChar = Syntax.charAt(SntxPos - 1);
			} else {
				LineChar = Line.charAt(LinePos - 1);

				if (SntxPos > Syntax.length())
					SntxChar = 0;
				else
					SntxChar = Syntax.charAt(SntxPos - 1);
			}

			ProcessSpecifiedChar = false;

			switch (SntxChar) {
			case 9:
			case ' ':
				// After #S#, a space in the syntax ends the collected string at the next blank of
				// the line.
				if (AnyString) {
					while (LinePos <= LineLength && Line.charAt(LinePos - 1) != ' ' && Line.charAt(LinePos - 1) != 9) {
						ModuleDir.append( Line.charAt(LinePos - 1));
						++LinePos;
					}
					AnyString = false;
				}
				while ((LinePos <= LineLength) && (Line.charAt(LinePos - 1) == ' ' || Line.charAt(LinePos - 1) == 9))
					++LinePos;
				++SntxPos;
				break;

			case '#':
				// SYSTEM.Copy may return fewer than 3 chars at the end of 'Syntax'; an unknown
				// "#X#" falls through and "#" is matched as a literal char.
				CmdStr = SYSTEM.Copy( Syntax, SntxPos, 3);
				if (!SMPLSNTX_MCR_SPACE.contentEquals(CmdStr) && !SMPLSNTX_MCR_NUMBER.contentEquals(CmdStr)
						&& !SMPLSNTX_MCR_PLOT.contentEquals(CmdStr))
					AnyString = false;
				if (SMPLSNTX_MCR_MODULE_NAME.contentEquals(CmdStr)) {
					SYSTEM_PLONGINT linePosRef = new SYSTEM_PLONGINT(LinePos);
					matchLineWithInternSntx_getName(TNameType.nametypeMODULE, Line, PreferModule, Syntax,
							SntxPos, Module, linePosRef);
					LinePos = linePosRef.val;
				} else
					if (SMPLSNTX_MCR_METHOD_NAME.contentEquals(CmdStr)) {
						SYSTEM_PLONGINT linePosRef = new SYSTEM_PLONGINT(LinePos);
						matchLineWithInternSntx_getName( TNameType.nametypeMETHOD, Line, PreferModule, Syntax, SntxPos, Method, linePosRef);
						LinePos = linePosRef.val;
					} else
						if (SMPLSNTX_MCR_DIR_AND_MODULE.contentEquals(CmdStr)) {
							SYSTEM_PLONGINT linePosRef = new SYSTEM_PLONGINT(LinePos);
							matchLineWithInternSntx_getDirName( Line, PreferModule, Syntax, SntxPos, ModuleDir, Module,
									false, /* we need only the name */
									linePosRef);
							LinePos = linePosRef.val;
						} else
							if (SMPLSNTX_MCR_FILE_NAME.contentEquals(CmdStr)) {
								SYSTEM_PLONGINT linePosRef = new SYSTEM_PLONGINT(LinePos);
								matchLineWithInternSntx_getDirName(
										Line, PreferModule, Syntax, SntxPos, ModuleDir,
										Module, true, /* we need the name + ext */
										linePosRef);
								LinePos = linePosRef.val;
							} else
								if (SMPLSNTX_MCR_ENHANCED_NAME.contentEquals(CmdStr)) {
									SYSTEM_PLONGINT linePosRef = new SYSTEM_PLONGINT(LinePos);
									matchLineWithInternSntx_getName( TNameType.nametypePATH, Line, PreferModule, Syntax, SntxPos, Module, linePosRef);
									LinePos = linePosRef.val;
								} else
									if (SMPLSNTX_MCR_ENHANCED_MTD.contentEquals( CmdStr)) {
										SYSTEM_PLONGINT linePosRef = new SYSTEM_PLONGINT(LinePos);
										matchLineWithInternSntx_getName( TNameType.nametypePATH, Line, PreferModule, Syntax, SntxPos, Method, linePosRef);
										LinePos = linePosRef.val;
									} else
										if (SMPLSNTX_MCR_STRING.contentEquals( CmdStr)) {
											AnyString = true;
											ModuleDir.setLength(0);
										} else
											if (SMPLSNTX_MCR_SPACE.contentEquals( CmdStr)) {
												if (AnyString) {
													// These scans use "<" so the last char of the line
													// is never collected into ModuleDir.
													while (LinePos < LineLength && Line.charAt(LinePos - 1) != ' ') {
														ModuleDir.append(
																Line.charAt(LinePos - 1));
														++LinePos;
													}
													if (LinePos<LineLength)
														LineChar = Line.charAt(LinePos - 1);
													AnyString = false;
												}
												// LineChar is 0 at line end, so a required space
												// there always fails.
												if (LineChar != ' ')
													return false; /* mismatch */
												else
													++LinePos;
											}

											else
												if (SMPLSNTX_MCR_NUMBER.contentEquals( CmdStr)) {
													if (AnyString) {
														while (LinePos<LineLength && !Character.isDigit(Line.charAt(LinePos - 1))) {
															ModuleDir.append( Line.charAt(LinePos - 1));
															++LinePos;
														}
														if (LinePos<LineLength)
															LineChar = Line.charAt(LinePos - 1);
														AnyString = false;
													}
													if (!Character.isDigit(LineChar))
														return false;
													else
														while (LinePos<=LineLength && Character
																.isDigit(Line.charAt(LinePos - 1)))
															++LinePos;
												} else
													if (SMPLSNTX_MCR_LOWER_CASE.contentEquals( CmdStr)) {
														if (LineChar == '_' || (LineChar >= 'a' && LineChar <= 'z'))
															++LinePos;
														else
															return false;
													} else
														if (SMPLSNTX_MCR_PLOT.contentEquals( CmdStr)) {
															if (AnyString) {
																while (LinePos<LineLength && Line.charAt(LinePos - 1) != '#') {
																	ModuleDir.append( Line.charAt(LinePos - 1));
																	++LinePos;
																}
																if (LinePos<LineLength)
																	LineChar = Line.charAt(LinePos - 1);
																AnyString = false;
															}
															if (LineChar == '#')
																++LinePos;
															else
																return false;
														} else
															ProcessSpecifiedChar = true;

				// A literal "#" advances SntxPos only by one in the shared code below.
				if (!ProcessSpecifiedChar)
					SntxPos += 3;
				break;

			default:
				ProcessSpecifiedChar = true;
			}

			if (ProcessSpecifiedChar) {

				if ((CaseSens && SntxChar != LineChar) || (!CaseSens && Character
						.toUpperCase(SntxChar) != Character
						.toUpperCase(LineChar))) {
					// Inside #S# a mismatching char is collected instead of failing; outside it
					// the whole match fails.
					if (!AnyString) {
						return false; /* mismatch */
					}
					/*
					 * Collect the characters of 'AnyString' in 'ModuleDir'
					 */
					ModuleDir.append( LineChar);
					/*
					 * Try matching the next line char
					 */
					++LinePos;
				}
				/*
				 * Match, continue scanning the next char...
				 */
				else {

					// Inside #S# the first matching char is accepted only if the literal run up to
					// the next "(", "#" or space matches too; otherwise it is collected and the
					// scan goes on.
					if (AnyString) {
						Line_Pos = LinePos + 1;
						Sntx_Pos = SntxPos + 1;
						while (Sntx_Pos < Syntax.length() && Syntax.charAt(Sntx_Pos - 1) != '('
								&& Syntax.charAt(Sntx_Pos - 1) != '#' && Syntax.charAt(Sntx_Pos - 1) != ' ') {
							if (Line_Pos <= LineLength
									&& ((CaseSens && Line.charAt(Line_Pos - 1) == Syntax.charAt(Sntx_Pos - 1))
											|| (!CaseSens && Character
													.toUpperCase(Line.charAt(Line_Pos - 1)) == Character
															.toUpperCase(Syntax.charAt(Sntx_Pos - 1))))) {
								++Line_Pos;
								++Sntx_Pos;
							}
							else {
								ModuleDir.append( LineChar);
								++LinePos;
								Line_Pos = -1;
								break;
							}
						}
						// Line_Pos is -1 only after a failed look-ahead, and the line char is then
						// kept in the string.
						if (Line_Pos == -1)
							continue;
					}

					AnyString = false;

					// Both lists are skipped to their ")" independently, so the parameters need
					// not agree; SntxPos and LinePos are left on the ")" and stepped past it
					// below.
					if (SntxChar == '(' && SkipParams) {
						++SntxPos;
						++LinePos;
						SYSTEM_PLONGINT sntxPosRef = new SYSTEM_PLONGINT(SntxPos);
						Matches = matchLineWithInternSntx_skipParameters(
								Syntax,
								sntxPosRef);
						SntxPos = sntxPosRef.val;
						if (!Matches) {
							return false;
						}
						SYSTEM_PLONGINT linePosRef = new SYSTEM_PLONGINT(LinePos);
						Matches = matchLineWithInternSntx_skipParameters(
								Line,
								linePosRef);
						LinePos = linePosRef.val;
						if (!Matches) {
							return false; /* mismatch */
						}
					}

					++SntxPos;
					++LinePos;
				}
			}
		}
	}
	
	/*
	 * Replaces the #M#, #C# and #D# macros in 'Line' with the module name,
	 * the method name and the module directory plus module name.
	 */
	public static void replaceInternSyntax(
			StringBuffer Line,
			String ModuleDir,
			String Module,
			String Method)
	{
		int p = 0;

		// Each pass replaces the first occurrence; a Module or Method value that itself holds the
		// macro text would loop forever.
		while((p=1+Line.indexOf( SMPLSNTX_MCR_MODULE_NAME))>0)
		{
			SYSTEM.Delete( Line, p, 3);
			SYSTEM.Insert( Module, Line, p);
		}
		while((p=1+Line.indexOf( SMPLSNTX_MCR_METHOD_NAME))>0)
		{
			SYSTEM.Delete( Line, p, 3);
			SYSTEM.Insert( Method, Line, p);
		}
		while((p=1+Line.indexOf( SMPLSNTX_MCR_DIR_AND_MODULE))>0)
		{
			SYSTEM.Delete( Line, p, 3);
			// #D# is replaced by ModuleDir immediately followed by Module, with no separator
			// added.
			SYSTEM.Insert( ModuleDir+Module, Line, p);
		}
	}
	
	/*
	 * Searches 'LineStr' for 'WordStr' as a whole word (case irrelevant) and
	 * stores its position to 'APos' if found.
	 */
	public static boolean findWholeWord( String LineStr, String WordStr, SYSTEM_PLONGINT APos)
	{
		boolean Result = false;
		int P;

		Result = false;
		int LengthLineStrMinusWordStr = LineStr.length() - WordStr.length();
		P = 0;
		while (true) {
			if (P > LengthLineStrMinusWordStr) {
				return Result;
			}
			++P;
			// The word must not have an identifier char directly before or after it; e.g. "Init"
			// is found in "x=Init(1)" but not in "InitAll".
			if (P == 1
					|| !SYSTEM.TestBit(IDENTBODY_CHARS, LineStr.charAt(P - 1 - 1), 256))
				if (P > LengthLineStrMinusWordStr
						|| !SYSTEM.TestBit(IDENTBODY_CHARS, LineStr.charAt(P + WordStr.length() - 1), 256))
				if (WordStr.equalsIgnoreCase(SYSTEM.Copy( LineStr, P, WordStr.length())))
					break;
		}

		// APos receives the 1-based start of the first hit; on no hit it is left unchanged and
		// false is returned.
		APos.val = P;
		Result = true;
		return Result;
	}
	

	@Deprecated
	public static void main(String []args){
		initializeModule();
	}

	
	public static void initializeModule()
	{
		// Runs only once; the flag is set before the dependencies so a cycle back into this method
		// returns at once.
		if(SimpleSyntax_loaded)
			return;
		SimpleSyntax_loaded=true;
		
		SYSTEM.initializeModule();
		SysUtils.initializeModule();
		Utils_Convert.initializeModule();
		
		// The bit sets are 32-byte tables, one bit per char 0..255, as SYSTEM.TestBit reads them
		// with limit 256.
		System.arraycopy(SYSTEM.Set1(SYSTEM.Set1(
				SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(
				new byte[32],40),41),59),42),44),35),94),123),125), 0, BRACKETS_BRACES_SEMIC_COMMA_STAR_HASH_CARET_CHARS, 0, 32);
		// Set2 sets a char range, giving "a".."z", "A".."Z", "_" and "0".."9".
		System.arraycopy(SYSTEM.Set2(
				SYSTEM.Set1( SYSTEM.Set2( SYSTEM.Set2( new byte[32],97,122), 65,90), 95),48,57), 0, IDENTBODY_CHARS, 0, 32);
	}
}
