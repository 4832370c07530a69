package com.lorridor.core.shared;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class Utils_StrList {

	static boolean Utils_StrList_loaded = false;
	
	public final static int eslCASE_IGNORE = 0;
	public final static int eslCASE_IGNORE_HASH = 1;
	public final static int eslCASE_SENSITIVE = 2;
	public final static int eslNUMBERS = 3;
	
	//Constants for strlist saving and loading
	
	public final static char LIST_BEG = (char)1;    //Marks the beginning of a list
	public final static char LIST_ITM = (char)3;    //Separates list items
    public final static char LIST_END = (char)2;    //Marks the end of a list
    
    @NonNull
    public final static String LIST_BEG_STR = String.valueOf(LIST_BEG); //Marks the beginning of a list
    @NonNull
    public final static String LIST_ITM_STR = String.valueOf(LIST_ITM); //Separates list items
    @NonNull
    public final static String LIST_END_STR = String.valueOf(LIST_END); //Marks the end of a list
    
    public final static char StrListCommentLineChar = ';';
    
    
	final static char MULTI_STRING_SPEC_CHAR       = '\\';
	final static int MULTI_STRING_CHUNK_LEN        = 8190;
	
	//Technical, set in init
	static String[] SAVE_BOOLEAN_AS_STR = new String[2];
	
	/** finds the position (ie.index) in the strings for name given by index */
	static int findIndexInList(String List, SYSTEM_PLONGINT INDEX) {
		int Result = 0;

		Result = 0; // not found

		// A valid list needs at least three characters framed by LIST_BEG and LIST_END. An index
		// past the last item runs into LIST_END and yields 0.
		if (List.length() <= 2 || List.charAt(0) != LIST_BEG || List.charAt(List.length() - 1) != LIST_END) // wrong list
		{
			return Result;
		}

		{
			int PolNum = INDEX.val, Frst;

			// Positions are 1-based, as in SYSTEM.Copy: position 1 is LIST_BEG, so scanning starts
			// at 2. Each LIST_ITM passed uses up one index, so index 0 starts at 2 and index 1
			// starts just after the first separator.
			for (Frst = 2; PolNum > 0; Frst++) {
				if (List.charAt(Frst - 1) == LIST_ITM) // Item
				{
					PolNum--;
				} else if (List.charAt(Frst - 1) == LIST_END) // End
				{
					return Result;
				}
			}
			
			// Frst ends one past the separator that was consumed last, which is the first
			// character of the requested item. For "\1a\3bc\2" with INDEX 1 the item starts at 4,
			// and the loop below stops at the LIST_END at 6.
			Result = Frst;
                // Callers read INDEX back as the item's start, so it is overwritten with the
                // position found.
                INDEX.val = Frst; //update also INDEX

			while ((List.charAt(Result - 1) != LIST_ITM) && (List.charAt(Result - 1) != LIST_END)) // list item or end
			{
				Result++;
			}
		}
		return Result;
	}

	// inserts strings from one string list to other
	public static void insertStringsToStrings(TStringList srcStrings, TStringList dstStrings, 
			int dstLine, String prefixStr)
	{
		
		if (srcStrings == null) {
			return;
		}
		
		int srcStringsCount = srcStrings.count();
		int dstStringsCount = dstStrings.count();
		int srcLine;

		if (srcStringsCount == 0) {
			return;
		}
		else {
			// Capacity is reserved up front so that neither path grows the list step by step.
			dstStrings.setCapacity(dstStringsCount+srcStringsCount);
		}
		// The tail-move path is taken only when the source has more lines than the destination
		// tail plus 32. This avoids calling insert once per line, with each call shifting the
		// whole tail.
		if (dstStringsCount + 32 - dstLine  < srcStringsCount) {
			//many lines to insert: move the tail away, append the new lines and then the tail
			TStringList dstEnd = new TStringList();
			while (dstLine < dstStringsCount) {
				dstEnd.add(dstStrings.get(dstLine));
				// Only strings are moved through dstEnd, so any attached object would be lost. The
				// assert documents that the tail lines are expected to carry none.
				DelphiSystem.Assert(dstStrings.getObject(dstLine) == null, "insertStringsToStrings: assigned object not expected");
				dstStrings.delete(dstLine);
				dstStringsCount--;
			}
			// Without a prefix, addStrings copies the source as it is. With a prefix, each line
			// has to be built separately.
			if (prefixStr.length() != 0) {
				srcLine = -1;
				while (++srcLine < srcStringsCount) {
					dstStrings.add(prefixStr + srcStrings.get(srcLine));
				}
			}
			else {
				dstStrings.addStrings(srcStrings);
			}
			dstStrings.addStrings(dstEnd);
		}
		else {
			// Lines are inserted in reverse order at the same dstLine, which leaves them in their
			// original order.
			srcLine = srcStringsCount;
			while (--srcLine >= 0) {
				dstStrings.insert(dstLine, prefixStr + srcStrings.get(srcLine));
			}
		}
	}
	
	
	/**
	 gets the NAME of the LINE (split by =), (when there is no = in the line, then returns the whole line)
	 */
	@NonNull
	public static String extractName(@NonNull String s) {
		String Result = "";
		//-----------
		int p = (s.indexOf("=")+1);

		if (p <= 0) {
			Result = s;
		} else {
			// SYSTEM.Copy is 1-based here: p is one past the '=', so p - 1 characters give the
			// text before it.
			Result = SYSTEM.Copy(s, 1, p - 1);
		}
		return Result;
	}

	
	@NonNull
	public static String extractValue(String s) {
		int p = s.indexOf("=");
		if (p < 0) return "";

		return s.substring(p + 1);
	}
	
	@NonNull
	public static String getNamedValue(@NonNull String NAME, @NonNull String s) {
		// This throws when the line does not start with NAME followed by '='. The load* methods
		// catch the exception and fall back to their default.
		if (!s.startsWith(NAME + "=")) {
			throw ExceptionDelphi.Create("Name of the field is not correct");
		}
		// Skips NAME and the '=', taking everything after them. For NAME "ab" and "ab=xy" this is
		// Copy(s, 4, 3), which gives "xy".
		return SYSTEM.Copy(s, NAME.length() + 2,
				s.length() - NAME.length() - 1);
	}

	
	public static void skipComments(TStringList StrList, TLinePos Line, boolean SkipEmptyLines) {

		String CurLine = "";

		//--------------------------
		int strListCount = StrList.count();

		while (true) {
			// Running off the end of the list throws rather than returning. Callers that test
			// Line.L >= count afterwards therefore only reach that test through their catch
			// handler.
			if (Line.L >= strListCount) {
				throw ExceptionDelphi.Create("Line too big");
			}

			CurLine = StrList.get(Line.L);
			// An empty line stops the skip unless SkipEmptyLines is set. A non-empty line stops
			// the skip unless it starts with ';'.
			if (CurLine.length() == 0 ? !SkipEmptyLines : CurLine.charAt(0) != StrListCommentLineChar){
				break;  // skip only comment lines and possibly empty also)
				
			}
			Line.L++;
		};
	}

	public static void saveComment(TStringList StrList, String CommentLine) {
		if (CommentLine.length() == 0) {
			StrList.append("");
		} else {
			StrList.append(StrListCommentLineChar + CommentLine);
		}
	}
	
	/**
	 Tests, if the correct name has found currently

	 LINE has to be point to the NAME ( comments of empty lines are skipped )

	 (when no real line is found, then return false)
	 */
	public static boolean isCorrectName(TStringList StrList, TLinePos Line, 
			String NAME) {
		boolean Result = false;

		TLinePos LocLP = null;

		try {
			LocLP = new TLinePos();
			try {

				// The scan works on a copy, so the caller's position is never moved.
				LocLP.L = Line.L;

				// Empty lines are skipped only when a name is being looked for.
				skipComments(StrList, LocLP, (NAME.length() != 0));
				if (LocLP.L >= StrList.count()) return Result;  // not found

				String CurLine = StrList.get(LocLP.L);
				// The line must be longer than NAME, since it has to hold at least NAME followed
				// by '='.
				if (CurLine.length() <= NAME.length()) return Result; // Name not allowed

				if (CurLine.startsWith(NAME + "=")) {
					Result = true;
					return Result;
				}
				return Result;
			} finally {
				LocLP.Destroy();
			}
		} catch (Exception e) {
			PEDebug.printStackTraceForDebug(e);
		}
		return Result;
	}

	/**
	 returns the name of the current line,
	 some line skipping is made, such as comment or empty lines
	 name can be empty also
	 */
	public static String getCurrentName(TStringList StrList, TLinePos Line) {
		String Result = "";

		Result = "";

		TLinePos LocLP = null;

		try {
			LocLP = new TLinePos();
			try {
				LocLP.L = Line.L;

				skipComments(StrList, LocLP, true);

				if (LocLP.L >= StrList.count()) return Result;

				// A section header has no name, so "" is returned for it.
				if (isCorrectSection(StrList, LocLP)) return Result;
				// section 

				Result = StrList.getName(LocLP.L);
			} finally {
				LocLP.Destroy();
			}
			return Result;
		} catch (Exception e) {
			PEDebug.printStackTraceForDebug(e);
		}
		
		return Result;
	}

	/*
	* finds the NamedLine with the NAME,
	* has to be found between actual position to end of section
	* sets also actual position to it
	* if not found returns false, otherwise true
	* section is the [ ... ] at the end of row
	* if NAME = '', then the position is set to first not empty nor comment line
	*/

	public static boolean findNamedLine(TStringList StrList, TLinePos Line, String NAME, boolean NonEmptyValue) {
		boolean Result = false;

		String CurLine = "";
		boolean SkipEmptyLines = false;

		Result = false;

		int strListCount = StrList.count();
		if (Line.L >= strListCount) return Result;

		int PuvodniLine = Line.L;
		while (true) {
			// With an empty NAME and NonEmptyValue false, an empty line counts as a match.
			SkipEmptyLines = NonEmptyValue || (NAME.length() != 0);
			try {
				skipComments(StrList, Line, SkipEmptyLines);
			} catch (Exception e) {
				Line.L = PuvodniLine;
				return Result;  // not found
			}
			if (Line.L >= strListCount) {
				// When nothing is found, the position is restored, so a failed lookup leaves the
				// caller where it was.
				Line.L = PuvodniLine;
				return Result;  // not found
			}

			CurLine = StrList.get(Line.L);
			// The search never crosses into the next section. Any line starting with '[' ends it.
			if ((CurLine.length() != 0) && (CurLine.charAt(0) == '[')) {
				Line.L = PuvodniLine;
				return Result;  // Section has been reached, not found
			}
			// A line that does not match is passed over, and comments are skipped again on the
			// next pass.
			if ((NAME.length() != 0) && !isCorrectName(StrList, Line, NAME)) {
				Line.L++;
			} else {
				break;
			}
		};
		Result = true;
		return Result;
	}

	/**
	 test, if the name is section

	 LINE setting as for IsCorrectName
	 */
	public static boolean isCorrectSection(TStringList StrList, TLinePos Line) {
		boolean Result = false;

		String Str = "";
		TLinePos LocLP = null;

		Result = false;
		//--------------
		try {
			LocLP = new TLinePos();
			try {
				LocLP.L = Line.L;

				skipComments(StrList, LocLP, true);
				if (LocLP.L >= StrList.count()) return Result;

				Str = StrList.get(LocLP.L);
				// This accepts "[]", while loadSection needs at least one character between the
				// brackets.
				if (Str.length() < 2 || Str.charAt(0) != '[' || Str.charAt(Str.length() - 1) != ']') return Result;
			} finally {
				LocLP.Destroy();
			}
			Result = true;
			return Result;
		} catch (Exception e) {
			PEDebug.printStackTraceForDebug(e);
		}
		return Result;
	}

	/** returns the name of the next section, without brackets ('' if there is no further section) */
	public static String loadSection(TStringList StrList, TLinePos Line) {
		String Result = "";

		//------------------
		try {
			while (true) {
				if (Line.L >= StrList.count()) {
					Result = "";
					return Result;
				}

				Result = StrList.get(Line.L);
				Line.L++;

				// Lines before the header are consumed. Line is left just past the header, or at
				// the end of the list when no header follows.
				if (Result.length() > 2 && Result.charAt(0) == '[' && Result.charAt(Result.length() - 1) == ']') {
					Result = SYSTEM.Copy(Result, 2, Result.length() - 2);
					break;
				}
			}
		} catch (Exception e) {
			PEDebug.printStackTraceForDebug(e);
			Result = "";
		}
		return Result;
	}

	public static boolean loadCorrectSection(TStringList StrList, TLinePos Line, String NAME) {
		boolean Result = false;

		int TestLine = 0;
		String CurLine = "";

		//---------------
		Result = false;
		try {
			TestLine = Line.L;
			while (TestLine < StrList.count()) {
				CurLine = StrList.get(TestLine);
				if ((CurLine.length() != 0) && (CurLine.charAt(0) == '[')) {
					break;
				}
				TestLine++;
			}
			// Only the first header found is compared. If it has another name, Line stays
			// unchanged.
			if (TestLine < StrList.count() && CurLine.contentEquals(new StringBuffer("[").append(NAME).append(']'))) {
				Line.L = TestLine + 1;
				Result = true;
			}

		} catch (Exception e) {
			PEDebug.printStackTraceForDebug(e);
		}
		return Result;
	}

	/** load to the NAME section or CANNOT__SKIP_NAME, only SKIP_SECT sections are tested */
	public static boolean loadTillSection(TStringList StrList, TLinePos Line, String NAME, String CannotSkipName,
			int SkipSect) {
		boolean Result = false;

		String Sect = "";
		int StartLine = Line.L;
		//-----------------------
		do {
			Sect = loadSection(StrList, Line);
			// SkipSect counts how many headers may be read. A starting value of 0 or less never
			// reaches 0, so the search is unbounded.
			SkipSect--;
		} while ((Sect.length() != 0) && //when not section
				!Sect.contentEquals(NAME) && //first name correct
				!Sect.contentEquals(CannotSkipName) && //second name correct
				(SkipSect != 0));

		// Stopping at CannotSkipName or at the limit counts as a failure, and the start position
		// is restored.
		if (!Sect.contentEquals(NAME)) {
			Line.L = StartLine;
			Result = false;
		} else {
			Result = true;
		}
		return Result;
	}
	/**
	 appends the section header [NAME], optionally preceded by an empty line
	 */
	public static void saveSection(TStringList StrList, String NAME, boolean EmptyLine) {
		if (NAME.length() == 0) return;

		if (EmptyLine) {
			StrList.append("");
		}

		// "Parameters" would be written as "[Parameters]". An empty NAME writes nothing at all.
		StrList.append(new StringBuilder("[").append(NAME).append("]").toString());
	}

	/**
	 if
	 NAME = '' then
	 the actual line is returned (and L is increased to next line)
	 otherwise
	 NAME=XXXX is searched
	 */
	@NonNull
	public static String loadString(@NonNull TStringList StrList, 
			@NonNull TLinePos Line, @NonNull String NAME, @NonNull String Default) {
		String Result = "";

		// ----------
		try {
			if (!findNamedLine(StrList, Line, NAME, false)) {
				Result = Default;
			} else {
				if (NAME.length() == 0) {
					Result = StrList.get(Line.L);
				} else {
					Result = getNamedValue(NAME, StrList.get(Line.L));
				}
				// The line is consumed only when it was found, so the Default path leaves the
				// position unchanged.
				Line.L++;
			}
		} catch (Exception e) {
			PEDebug.printStackTraceForDebug(e);
			Result = Default;
		}
		return Result;
	}

	@NonNull
	public static String loadCorrectString(@NonNull TStringList StrList, 
			@NonNull TLinePos Line, @NonNull String NAME, @NonNull String Default) {
		// loadCorrect* variants accept only the very next non-comment line. They do not search on
		// through the section.
		if (isCorrectName(StrList, Line, NAME)) {
			return loadString(StrList, Line, NAME, Default);
		} else {
			return Default;
		}
	}

	
	/**
	 NAME = multistring
	 the characters are finished, then creates the next line in strrings
	 when reaches end of line and there is continuos state, then creates a new line in string
	 there can be cites chacrers in string
	 \ <character> = <character>
	 \ LineEnd = new line (in strings)
	 */
	public static String loadMultiString(TStringList StrList, TLinePos Line, 
			String NAME, String Default) {

		StringBuilder Result = new StringBuilder();

		String CurName = "";
		StringBuffer LineStr = new StringBuffer();
		int Ind = 0;
		int RawLen = 0;
		boolean Cont = false;
		//------------------------	
		CurName = NAME;
		try {
			if (findNamedLine(StrList, Line, CurName, false)) {
				Result.setLength(0);

				while (true) {
					if (CurName.length() != 0) {
						LineStr.setLength(0);
						LineStr.append(getNamedValue(CurName, StrList.get(Line.L)));
						CurName = "";
					} else {
						LineStr.setLength(0);
						LineStr.append(StrList.get(Line.L));
					}
					{
						Ind = 1;
						Cont = false;
						RawLen = LineStr.length();

						while (Ind <= LineStr.length()) {
							if (LineStr.charAt(Ind - 1) != MULTI_STRING_SPEC_CHAR) {
								Ind++;
								continue;
							}
							// The escape character is removed, and the character after it is kept
							// literally because Ind then steps over it.
							SYSTEM.Delete(LineStr, Ind, 1);
							if (Ind <= LineStr.length()) { // a correctly saved character
								Ind++;
								continue;
							}

							// A backslash at the end of a line means the value continues on the
							// next line. It becomes CR LF in the result, except at the end of a
							// chunk, which is longer than any line ended by CR.
							if (RawLen <= MULTI_STRING_CHUNK_LEN) {
								LineStr.append("\r\n");
							}
							Cont = true;
							break;
						}
					}
					Result.append(LineStr);
					Line.L++;

					if (!Cont) break;
					// A continuation on the last line of the list ends the value instead of
					// reading past the end.
					if (!(Line.L < StrList.count())) break;   //stop at the end of the list
				}
			} else {
				Result.setLength(0);
				Result.append(Default);
			}
		} catch (Exception e) {
			PEDebug.printStackTraceForDebug(e);
			Result.setLength(0);
			Result.append(Default);
		}

		return Result.toString();
	}

	public static String loadCorrectMultiString(TStringList StrList, TLinePos Line,
	      String NAME, String Default) {
		String Result = "";

		if (isCorrectName(StrList, Line, NAME)) {
			Result = loadMultiString(StrList, Line, NAME, Default);
		} else {
			Result = Default;
		}
		return Result;
	}	


	/** when Name is '', then writes only Value */
	public static void saveString(@NonNull TStringList StrList, 
			@NonNull String NAME, @NonNull String Value) {
		
		if (NAME.length() == 0) {
			StrList.append(Value);
		} else {
			StrList.append(new StringBuilder(NAME).append("=").append(Value).toString());
		}
	}

	/** avoids a space which can get removed otherwise when the line starts at an opening bracket '[' and ends at the
        closing bracket ']' (like: "[My complete line]"). */
	static void saveMultiString_saveBuffer(@NonNull 
    		StringBuffer Buffer, @NonNull StringBuffer CurName, @NonNull TStringList StrList) 
	{
	
	    //unnamed line looking like a section header: prefix it with a space
	    if(CurName.length() == 0 && Buffer.length() != 0 && Buffer.charAt(0) == '[' && Buffer.charAt(Buffer.length()-1) == ']')
	    {
	        saveString(StrList, CurName.toString(), " " + Buffer);
	    }
	    else
	    {
	        saveString(StrList, CurName.toString(), Buffer.toString());
	    }
	    
	    CurName.setLength(0);
	    Buffer.setLength(0);
    }

	/**
	 Value = Value of the Multistring

	 when NAME = '' then first enters Value
	 */
	public static void saveMultiString(@NonNull TStringList StrList, 
			@NonNull String NAME, @NonNull String Value) {
		StringBuffer Buffer = new StringBuffer();
		StringBuffer CurName = new StringBuffer();
		int ActPos = 0;

		//-------------
		if (Value.length() == 0) {
			saveString(StrList, NAME, Value);
			return;
		}
		{
			Buffer.setLength(0);

			CurName.setLength(0);
			CurName.append(NAME);

			ActPos = 1;
			
			while (ActPos <= Value.length()) {
				switch (Value.charAt(ActPos-1)) {
				// A #0 character asserts, and the character is then dropped.
				case 0:
					DelphiSystem.Assert(false, "#0 not supported instring");
					break;  // others only by hex
					
				// LF is dropped because a CR already marks the line break, and the loader restores
				// it as CR LF.
				case '\n':
					break;
					
				case '\r':
					Buffer.append(MULTI_STRING_SPEC_CHAR);
					saveMultiString_saveBuffer(Buffer, CurName, StrList);
					break;
					
				// A literal backslash is doubled, falling through to default to append the
				// original character. The loader then reads it back as a single backslash.
				case MULTI_STRING_SPEC_CHAR:
					Buffer.append(MULTI_STRING_SPEC_CHAR);
				default:
					Buffer.append(Value.charAt(ActPos-1));
					break;
				}
				
				// Chunks are capped at about 8190 characters. The trailing escape makes a chunk line
				// longer than any line ended by CR, so the loader joins it without a line break.
				if (Buffer.length() >= MULTI_STRING_CHUNK_LEN)
				{
					Buffer.append(MULTI_STRING_SPEC_CHAR);
					saveMultiString_saveBuffer(Buffer, CurName, StrList);
				}
				
				ActPos++;
			}

			saveMultiString_saveBuffer(Buffer, CurName, StrList);
		}
	}

	/**
	 when Name is '', then reading actual line
	 */
	public static long loadInteger(TStringList StrList, TLinePos Line, 
			String NAME, long Default) {
		long Result = 0;

		String LineStr = "";

		//---------------
		try {
			if (!findNamedLine(StrList, Line, NAME, true)) {
				Result = Default;
			} else {
				if (NAME.length() == 0) {
					LineStr = StrList.get(Line.L);
					// Unnamed values may end in 'H' or 'h' to mark hex. "1FH" becomes "$1F", which
					// is 31.
					if ((LineStr.length() != 0) && "H".contentEquals(SysUtils.UpperCase(String.valueOf(LineStr.charAt(LineStr.length() - 1))))) {
						Result = SysUtilsReplacement.strToInt64(new StringBuilder("$").append(SYSTEM.Copy(LineStr,1,LineStr.length() - 1)).toString());
					} else {
						Result = SysUtilsReplacement.strToInt64(LineStr);
					}
				} else {
					// Named values are never parsed as hex by this suffix rule.
					Result = SysUtilsReplacement.strToInt64(getNamedValue(NAME, StrList.get(Line.L))); 
				}
				Line.L++;
			}
		} catch (Exception e) {
			PEDebug.printStackTraceForDebug(e);
			Result = Default;
		}
		return Result;
	}

	
    /**
     	32-bit variant of loadInteger
     */
    public static int loadInt32(TStringList StrList, TLinePos Line, String NAME, int Default) 
	{
		int Result = 0;

		String LineStr = "";

		//---------------
		try {
			if (!findNamedLine(StrList, Line, NAME, true)) {
				Result = Default;
			} else {
				if (NAME.length() == 0) {
					LineStr = StrList.get(Line.L);

					if ((LineStr.length() != 0) && "H".contentEquals(SysUtils.UpperCase(String.valueOf(LineStr.charAt(LineStr.length() - 1))))) {
						// This is the same hex-suffix rule as loadInteger, but parsed as 32 bits.
						Result = SysUtilsReplacement.strToInt(new StringBuilder("$").append(SYSTEM.Copy(LineStr,1,LineStr.length() - 1)).toString());
					} else {
						Result = SysUtilsReplacement.strToInt(LineStr);
					}
				} else {
					Result = SysUtilsReplacement.strToInt(getNamedValue(NAME, StrList.get(Line.L))); 
				}
				Line.L++;
			}
		} catch (Exception e) {
			PEDebug.printStackTraceForDebug(e);
			Result = Default;
		}
		return Result;
	}

	public static long loadCorrectInteger(TStringList StrList, TLinePos Line, 
			String NAME, long Default) {
		long Result = 0;

		if (isCorrectName(StrList, Line, NAME)) {
			Result = loadInteger(StrList, Line, NAME, Default);
		} else {
			Result = Default;
		}
		return Result;
	}

	/** when NAME is '', then writes only the value (in the decimal form) */
	public static void saveInteger(TStringList StrList, String NAME, long Value) {
		if (NAME.length() == 0) {
			StrList.append(String.valueOf(Value));
		} else {
			StrList.append( new StringBuilder(NAME).append('=').append(String.valueOf(Value)).toString());
		}
	}

	/**
	 when NAME=='' then the actual line is used</br>
	 read boolean value is "Yes"/"No" or "1"/"0", other raise exception, when IsFSLdebug
	 */
	public static boolean loadBoolean(TStringList StrList, TLinePos Line,
			String NAME, boolean Default) {
		boolean Result = false;

		String Str = "";

		//------------------
		try {
			if (!findNamedLine(StrList, Line, NAME, true)) {
				Result = Default;
				return Result;
			}

			if (NAME.length() == 0) {
				Str = StrList.get(Line.L);
			} else {
				// Only named values are trimmed, so an unnamed " Yes" is not recognized.
				Str = getNamedValue(NAME, StrList.get(Line.L)).trim();
			}
			
			Result = Str.equalsIgnoreCase("YES")||"1".contentEquals(Str);
			// Only YES/NO in any case, or 1/0, consume the line. For any other text the line
			// stays, and false is returned unless debugging throws, in which case Default is used.
			if (Result || Str.equalsIgnoreCase("NO")||"0".contentEquals(Str)){
				Line.L++;
				return Result;
			} else{
			
				if (PEDebug.isFSLdebug())
				{
					throw ExceptionDelphi.Create("Error in boolean value, \"Yes\" or \"No\" expected, line " + Line.L);
				}
			}

		} catch (Exception e) {
			PEDebug.printStackTraceForDebug(e);
			Result = Default;
		}
		return Result;
	}

	public static boolean loadCorrectBoolean(TStringList StrList, TLinePos Line, 
			String NAME, boolean Default) {
		boolean Result = false;

		if (isCorrectName(StrList, Line, NAME)) {
			Result = loadBoolean(StrList, Line, NAME, Default);
		} else {
			Result = Default;
		}
		return Result;
	}
	
	/** when Name is '', then writes only the Value */
	public static void saveBoolean(TStringList StrList,String NAME, boolean Value) {
		if (NAME.length() == 0) {
			// The index maps false to "No" and true to "Yes". Both are filled in by
			// initializeModule, which must run first.
			StrList.append(SAVE_BOOLEAN_AS_STR[Value ? 1 : 0]);
		} else {
			StrList.append( new StringBuilder( NAME).append('=').append(SAVE_BOOLEAN_AS_STR[Value ? 1 : 0]).toString());
		}
	}


	/** the number of the text lines is first loaded using loadInteger and also as the line label */
	public static void loadText(@NonNull TStringList StrList, @NonNull TLinePos Line, 
			@NonNull String NAME, @NonNull TStringList Text) {
		long Cnt = 0;
		// --------------
		Text.clear();
		// Sorting is switched off while loading so the lines keep their stored order. It is
		// restored even if loading fails.
		boolean wasSorted = Text.getSorted();
		try {
			Text.setSorted(false);
			
			Cnt = loadInteger(StrList, Line, NAME, 0);
			// Loading stops early when a line named "Line" is missing, so a short block gives
			// fewer lines than Cnt.
			while (Cnt > 0 && isCorrectName(StrList, Line, "Line")) {
				Text.add(loadString(StrList, Line, "Line", ""));
				Cnt--;
			}

		} finally {
			Text.setSorted(wasSorted);
		}
		
        if(PEDebug.isFSLdebug())
        {
    		// Leftover "Line=" entries mean the stored count was lower than the real number of
    		// lines.
    		if(isCorrectName(StrList, Line, "Line"))
    		{
    			Utils_Console.logConsole_Internal("ERROR: Number of lines stored in string-list (text) does not match !!!");
    		}
        }
    }

	/** stores the line count via saveInteger (only the count when NAME = ''), then each line as 'Line=<text>' */
	public static void saveText(@NonNull TStringList StrList, 
			@NonNull String NAME, @NonNull TStringList Text) {

		saveInteger(StrList, NAME, Text.count());

		for (int Ind = 0; Ind < Text.count(); Ind++) { 
			saveString(StrList, "Line", Text.get(Ind));
		}
	}

	public static double loadReal(TStringList StrList, TLinePos Line, 
			String NAME, double Default) {

		double Result = 0;
		//----------------------
		try {
			if (!findNamedLine(StrList, Line, NAME, true)) {
				Result = Default;
			} else {
				if (NAME.length() == 0) {
					Result = Utils_Convert.strToReal(StrList.get(Line.L));
				} else {
					Result = Utils_Convert.strToReal(getNamedValue(NAME, StrList.get(Line.L)));
				}
				Line.L++;
			}
		} catch (Exception e) {
			PEDebug.printStackTraceForDebug(e);
			Result = Default;
		}
		return Result;
	}

	/** when Name is '', then writes only the value */
	public static void saveReal(TStringList StrList, String NAME, double Value) {
		if (NAME.length() == 0) {
			StrList.append(Utils_Convert.realToStr0or12(Value));
		} else {
			StrList.append(new StringBuilder(NAME).append('=').append(Utils_Convert.realToStr0or12(Value)).toString());
		}
	}


	public static int findListItemBeg(String List, int INDEX) {
		int Result = 0;
		//------------

		Result = 0;

		if ((List.length() <= 2) ||
		    (List.charAt(0) != LIST_BEG) ||
			(List.charAt(List.length() - 1) != LIST_END)) return Result; // wrong list

		// INDEX is a 1-based position. The walk goes backwards and skips nested sublists by
		// counting LIST_END as opening and LIST_BEG as closing.
		if ((INDEX > List.length()) ||
            (INDEX == 0)) return Result;
        
		{
			boolean BreakLoop = false;
			int Nest = 0;

			do {
				switch (List.charAt(INDEX - 1)) {
				case LIST_BEG:
					if (Nest == 0) {
						BreakLoop = true;
						break;
					}
					// Position 1 is the outer LIST_BEG, so the walk never runs past it.
					if (INDEX == 1) {
						BreakLoop = true;
						break;
					}
					Nest--;
					break;

				case LIST_END:
					Nest++;
					break;

				case LIST_ITM:
					if (Nest == 0) BreakLoop = true;
					break;
				}
			} while (!BreakLoop && --INDEX != 0);
		}
		// The result is the position of the separator or LIST_BEG in front of the item, not its
		// first character.
		return INDEX;
	}


	/** returns the position of the separator or end mark that finishes the list item at INDEX (nested lists are skipped) */
	public static int findListItemEnd(String List, int INDEX) {
		int Result = 0;

		Result = 0;

		if ((List.length() <= 2) || (List.charAt(0) != LIST_BEG) || (List.charAt(List.length() - 1) != LIST_END)) 
				return Result; // wrong list

		// INDEX must be at least 1. A value of 0 would read at position -1.
		if (INDEX > List.length()) return Result;
		

		{
			boolean BreakLoop = false;
			int Nest = 0;

			while (true) {
				switch (List.charAt(INDEX - 1)) {
				case LIST_BEG:
					Nest++;
					break;

				case LIST_END:
					if (Nest == 0) {
						BreakLoop = true;
						break;
					}
					// At the outer LIST_END the walk stops whatever the nesting, which bounds the
					// scan.
					if (INDEX == List.length()) {
						BreakLoop = true;
						break;
					}
					Nest--;
					break;

				case LIST_ITM:
					if (Nest == 0) BreakLoop = true;
					break;

				}
				if (BreakLoop) break;
				INDEX++;
			}
		}
		return INDEX;
	}

	
	@NonNull
	public static String getFromList(@NonNull String List, int INDEX) {
		String Result = "";

		//-------------
		Result = "";
	
		SYSTEM_PLONGINT indexRef = new SYSTEM_PLONGINT(INDEX);
		int EInd = findIndexInList(List, indexRef);
		INDEX = indexRef.val;
		
		// A corrupt list or an index out of range gives "".
		if (EInd == 0) return Result;   //exception, corrupted list;

		// INDEX now holds the item's first position, and EInd holds its terminator.
		return SYSTEM.Copy(List, INDEX, EInd - INDEX);
	}


	/**
	 key = searching key,
	 if found returns index, otherwise returns -1; search is case sensitive
	 */
	public static int findItemInList(String List, String Item) {
		int Result = 0;

		int StartItem = 0;
		//------------------
		Result = -1;
		// "\1\2" passes this check, and its single empty item is found at index 0 when Item is "".
		if (List.length() < 2 || List.charAt(0) != LIST_BEG || List.charAt(List.length() - 1) != LIST_END) return Result; // wrong list
		

		{
			int EndItem = 1;
			do {
				StartItem = EndItem + 1;
				Result++;

				do {
					EndItem++;
				} while ((List.charAt(EndItem - 1) != LIST_END) && (List.charAt(EndItem - 1) != LIST_ITM));

				if (SYSTEM.Copy(List, StartItem, EndItem - StartItem).contentEquals(Item)) {
					return Result;
				}
			} while (List.charAt(EndItem - 1) != LIST_END);
			Result = -1;
		}
		return Result;
	}

	public static int numListItems (String List) {
		int Result = 0;
		//-------------------
		Result = 0;

		// "\1\2" is rejected here and gives 0, while findItemInList treats it as one empty item.
		if ((List.length() <= 2) || (List.charAt(0) != LIST_BEG) || (List.charAt(List.length() - 1) != LIST_END)) return Result; // wrong list
		

		{
			int Pos = 1;
			do {
				// The final item is counted at LIST_END, so N separators mean N+1 items.
				if (List.charAt(Pos-1) == LIST_END) {
					Result++;
					return Result;
				}
				if (List.charAt(Pos-1) == LIST_ITM) {
					Result++;
				}

				Pos++;
			} while (Pos <= List.length());
		}
		return Result;
	}

	
	/**
	 RemoveSpaces == false => not used
	 RemoveSpaces == true => white spaces (BLANK_CHARS) are removed
	 the result has to have a mark of the end of the list (the character #2)
	 */
	public static String convertToList(String List, char SeparatedBy, boolean RemoveSpaces) {
		StringBuffer Result = new StringBuffer();

		int Ind = 0;
		//-----------------
		if (List.length() > 0) {
			Result.setLength(0);
			Result.append(List);
			Ind = Result.length();
			// The scan runs from the end so that deleting blanks does not shift characters not yet
			// visited.
			while (Ind > 0) {
				if (Result.charAt(Ind - 1) == SeparatedBy) {
					Result.setCharAt(Ind - 1, LIST_ITM);
				} else if ((SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, Result.charAt(Ind - 1), 256)) && (RemoveSpaces)) {
					SYSTEM.Delete(Result, Ind, 1);
				}
				Ind--;
			}
			if (Result.length() == 0) {
				// only blanks were given: empty list
				Result.append(LIST_BEG);
				Result.append(LIST_END);
			} else if (Result.charAt(0) != LIST_BEG) {
				// A bracketed text such as "[a,b]" has its brackets replaced by the list marks
				// instead of being wrapped.
				if ((Result.charAt(0) == '[') && (Result.charAt(Result.length() - 1) == ']')) {
					Result.setCharAt(0, LIST_BEG);
					Result.setCharAt(Result.length() - 1, LIST_END);
				} else {
					// Text that is not yet a list is wrapped. For "a,b" with ',' the result is
					// "\1a\3b\2".
					String tmpStr = String.valueOf(LIST_BEG) + Result + LIST_END;
					Result.setLength(0);
					Result.append(tmpStr);
				}
			}
		} else {
			Result.setLength(0);
			Result.append(LIST_BEG);
			Result.append(LIST_END);
		}
		return Result.toString();
	}


	public static boolean isCorrectList (String List) {
		//--------------------
		if ((List.length() >= 2) && (List.charAt(0) == LIST_BEG) && (List.charAt(List.length() - 1) == LIST_END)) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean compareStringLists(TStringList Str1, TStringList Str2) {
		assert Str1 != null;
		assert Str2 != null;
		
		int Line;

                //------------------
		Line = Str1.count();
		// Lists of different sizes are unequal. Lines are then compared exactly, from last to
		// first.
		if (Line != Str2.count()) return false;
		
		do {
			if (--Line < 0) break;
			if (!Str1.get(Line).equals(Str2.get(Line))) return false;
			
		} while (true);
		
		return true;
	}
	
	
	@Deprecated
	public static void main(String[] args) {
		initializeModule();
	}

	public static void initializeModule() {
		// This guard makes repeated calls no-ops. The dependency modules are initialized before
		// the boolean texts are set.
		if (Utils_StrList_loaded)
			return;
		Utils_StrList_loaded = true;

		SYSTEM.InitArray(SAVE_BOOLEAN_AS_STR);
		SYSTEM.initializeModule();
		Classes.initializeModule();
		Utils_Mem.initializeModule();
		Utils_Console.initializeModule();
		Utils_System.initializeModule();
		SysUtils.initializeModule();
		Utils_Convert.initializeModule();
		Utils_Text.initializeModule();

		SAVE_BOOLEAN_AS_STR[0] = "No";
		SAVE_BOOLEAN_AS_STR[1] = "Yes";
	}

	
}
