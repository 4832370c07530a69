package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import java.util.Comparator;
import java.util.Map;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;

/**
 * Keeps the macro symbol sets FAppDefines, FUsrDefines and PrgDefines. PrgDefines must be set
 * before the PrgList methods are called, or they throw.
 */
public class TMacroProcessor extends TObject implements Comparator<IRegisterConfigSequence.IRegisterModification> {
	// -- Symbols --
	public @NonNull TMP_Bindings FAppDefines;
	public TMP_Bindings FUsrDefines;
	public TMP_Bindings PrgDefines;
	public TFileInfo FFileInfo;
	public TMacroProcParam F_MPP;

	public boolean mcrcmdIFDEF (final String DefName) {
		if (DefName.length() == 0) {
			criticalError("No parameter (ifdef)");
			return false;
		}
		// record the symbol with the current InLvl the first time it is tested
		Map<String, Integer> symbolsSurelyDefinedInChgScript = F_MPP != null ? F_MPP.symbolsSurelyDefinedInChgScript : null;
		// Only the first test of a symbol is recorded. Later tests keep the InLvl stored then.
		if (F_MPP != null && symbolsSurelyDefinedInChgScript != null
			&& ! symbolsSurelyDefinedInChgScript.containsKey(DefName)
			) {
			symbolsSurelyDefinedInChgScript.put(DefName, new Integer(InLvl));
		}
		String symbVal = findDefName_Read(DefName, new SYSTEM_PPOINTER( null ));
		if (symbVal != null) return true; 
		// A name that exists only as a list also counts as defined.
		if (findList_Read(DefName) != null) return true;
		return false;
	}

	public int InLvl;
	
	/** Gets a macro parameter from Line, starting at the 1-based position Pos, and moves Pos
	 * behind it. ParType is a combination of bit flags that select which characters
	 * the parameter may contain and whether blanks before it are skipped. */
	public @NonNull String getParam(String Line, SYSTEM_PLONGINT Pos, int ParType) {
		String Result = "";
		int InhrBrckt;	// nested parentheses counter
		char BrcktChar, LineChar;
		boolean Cont = false;
		boolean BreakTheLoop;
		int EndPos, LineLength;
		
		InhrBrckt = 0; BrcktChar = 0; BreakTheLoop = false;
		LineChar = 0;
		EndPos = Pos.val;
		if ((8 & ParType) == 0
			&& (0x10 & ParType) == 0 ) {
			EndPos = skipBlanks(Line,EndPos);
		}
		// Pos is moved past the skipped blanks, so they are not part of the result.
		Pos.val = EndPos;
		LineLength = Line.length();
		while (EndPos <= LineLength) { 
			Cont = false;
			LineChar = Line.charAt(EndPos - 1);
			if (('a' <= LineChar && LineChar <= 'z') || ('A' <= LineChar && LineChar <= 'Z') ||
				(LineChar == '_')) {
				if ((0x1a & ParType) == 0) {
					if ((0x40 & ParType) != 0) {
						if ("B".contentEquals(
							SysUtils.UpperCase(String.valueOf(LineChar)))) {
							// With flag 0x40 a 'B' or 'b' is stepped over and the character after
							// it is checked again as a hex digit, so a prefixed value stays in one
							// parameter.
							EndPos++;
							LineChar = Line.charAt(EndPos - 1);
						}
					}
					if ((0x80 & ParType) == 0
						|| !(('a' <= LineChar && LineChar <= 'f') ||
							('A' <= LineChar && LineChar <= 'F')) ) {
						BreakTheLoop = true;
					}
				}
			} else if (LineChar == '-') {
				// A '-' is kept only as the very first character when ParType is exactly 1, or
				// anywhere when flag 8 or 0x10 is set.
				if (((Pos.val < EndPos) || (ParType != 1))
					&& (8 & ParType) == 0
					&& (0x10 & ParType) == 0) {
					BreakTheLoop = true;
				}
			} else if ('0' <= LineChar && LineChar <= '9') {
				// Digits end the parameter unless one of the bits 0x01, 0x08, 0x10, 0x20 or 0x80
				// is set. With 0x40 alone only '0' and '1' are accepted.
				if ((0xb9 & ParType) == 0
					&& ((0x40 & ParType) == 0 || LineChar > '1')) {
					BreakTheLoop = true;
				}
			} else if (LineChar == '.') {
				if ((0x38 & ParType) == 0) {
					BreakTheLoop = true;
				}
			} else if (LineChar == '%') {
				if ((0x18 & ParType) == 0
					|| ((8 & ParType) != 0 && (4 & ParType) != 0)) {
					if ((4 & ParType) == 0) {
						BreakTheLoop = true;
					} else if (EndPos < LineLength) {
						// Line.charAt(EndPos) is the character after the current one, because
						// positions are 1-based. The check above makes sure it exists.
						switch (Line.charAt(EndPos)) {
							case '@':
								// "%@" opens an '@' bracket, which the next '@' closes.
								EndPos++;
								BrcktChar = '@';
								break;
							case '#':
								EndPos++;
								break;
							case '"':
							case '[':
							case '\'':
							case '`':
								// Inside an open bracket, a nested quoted part is parsed by a
								// recursive call. The call leaves EndPos behind that part, and the
								// continue below skips the EndPos++ at the end of the loop.
								if (BrcktChar != 0) {
									SYSTEM_PLONGINT nestedEndPos = new SYSTEM_PLONGINT(EndPos);
									getParam(Line, nestedEndPos, ParType);
									EndPos = nestedEndPos.val;
									Cont = true;
								} else {
									EndPos++;
									BrcktChar = Line.charAt(EndPos - 1);
									// A '[' is stored as its closing character ']', so the quote
									// branch can match it.
									if (BrcktChar == '[') BrcktChar = ']';
								}
								break;
						}
						if (Cont) continue;
					}
				}
			} else if (LineChar == ',') {
				// A comma ends the parameter unless flag 0x10 is set, a '[' bracket is open, or
				// flag 0x200 is set and parentheses are still open.
				if ((0x10 & ParType) == 0 && BrcktChar != ']'
					&& ((0x200 & ParType) == 0 || InhrBrckt == 0)) {
					BreakTheLoop = true;
				}
			} else if (LineChar == '@') {
				// A second '@' closes the '@' bracket. With flag 4 the character after it may open
				// another bracket, handled as after '%'.
				if (BrcktChar == '@') {
					BrcktChar = 0;
					if ((4 & ParType) == 0) {
						BreakTheLoop = true;
					} else if (EndPos < LineLength) {
						switch (Line.charAt(EndPos)) {
							case '@':
								EndPos++;
								BrcktChar = '@';
								break;
							case '#':
								EndPos++;
								break;
							case '"':
							case '[':
							case '\'':
							case '`':
								if (BrcktChar != 0) {
									SYSTEM_PLONGINT nestedEndPos = new SYSTEM_PLONGINT(EndPos);
									getParam(Line, nestedEndPos, ParType);
									EndPos = nestedEndPos.val;
									Cont = true;
								} else {
									EndPos++;
									BrcktChar = Line.charAt(EndPos - 1);
									if (BrcktChar == '[') BrcktChar = ']';
								}
								break;
						}
						if (Cont) continue;
					}
				} else if ((0x100 & ParType) != 0) {
					// With flag 0x100 an '@' opens an '@' bracket if none is open. A '>' right
					// after it is taken as well.
					if (BrcktChar == 0) BrcktChar = '@';
					if (EndPos < LineLength && Line.charAt(EndPos ) == '>') EndPos++;
				} else if ((0x18 & ParType) == 0) {
					BreakTheLoop = true;
				}
			} else if (LineChar == '\''
				|| LineChar == '"' || LineChar == '`' || LineChar == ']') {
				// A quote that matches the open bracket character stays in the parameter, and so
				// does any quote when flag 8 or 0x10 is set. Only ']' clears the bracket.
				if (LineChar == BrcktChar
					|| (0x18 & ParType) != 0) {
					if (BrcktChar == ']') BrcktChar = 0;
				} else {
					BreakTheLoop = true;
				}
			} else if (LineChar == ')') {
				if ((0x18 & ParType) != 0
					&& InhrBrckt > 0) {
					InhrBrckt--;
				} else {
					// With flag 0x10 the closing ')' is included in the result.
					if ((0x10 & ParType) != 0)
						EndPos++;
					BreakTheLoop = true;
				}
			} else if (LineChar == '(') {
				if ((0x18 & ParType) == 0) {
					BreakTheLoop = true;
				} else {
					InhrBrckt++;
				}
			} else if ((0x18 & ParType) == 0
				&& BrcktChar != ']') {
				BreakTheLoop = true;
			}
			if (BreakTheLoop) {
				break;
			}
			EndPos++;
		}
		// Example: Line "ab,c", Pos 1, ParType 0 stops at the comma with EndPos 3, returns "ab"
		// and leaves Pos at 3.
		Result = SYSTEM.Copy (Line, Pos.val, EndPos - Pos.val);
		Pos.val = EndPos;

		return Result;
	}

	public String getParamLineWithMacros(String lineStr, int startPos) {
		StringBuffer Result = new StringBuffer ();
		int StartPos, EndPos;

		Result.setLength(0);
		Result.append (SYSTEM.Copy (lineStr, startPos, lineStr.length() + 1 - startPos));
		StartPos = 1;
		StartPos = skipBlanks (Result.toString(), StartPos);
		Result.delete (0, StartPos - 1);
		EndPos = Result.length() - 1;
		while (EndPos >= 0 && (Result.charAt(EndPos) == ' ' || Result.charAt(EndPos) == '\t')) {
			Result.delete(EndPos, EndPos+1);
			EndPos--;
		}
		// if entire parameter is %<...> then remove %< and >
		if (Result.toString().startsWith("%<") && Result.toString().endsWith(">")) {
			// EndPos is the index of the last character that is not a blank. The '>' is removed
			// before "%<" so that index stays valid. Example: "  %<abc>\t" gives "abc".
			Result.delete(EndPos, EndPos+1);
			Result.delete(0, 2);  // clear '%<'
		}
		return Result.toString();
	}

	/** This is the same as function GetParamLineWithMacros, but
	 * also do macroLine function for get line with replaced macros. */
	public String getParamLine(String lineStr, int startPos) {
		StringBuffer Result = new StringBuffer (getParamLineWithMacros(lineStr, startPos));

		macroLine (Result);
		return Result.toString();
	}

	/** Gets a string enclosed in the quote character found at PPos and moves PPos behind
	 * the closing one. A string quoted with '~' gets its macros replaced. */
	public boolean getString( String Line , StringBuffer S , SYSTEM_PLONGINT PPos ) {
		boolean Result = false;
		int EndPos;
		char StartChar;

		Result = false;
		S.setLength(0);
		StartChar = Line.charAt(PPos.val - 1);
		DelphiSystem.Assert ((SYSTEM.TestBit (Macros.CHARS_APOSTROPHES_EXTENDED, StartChar, 256)), "TMacroProcessor.getString: StartChar in CHARS_APOSTROPHES_EXTENDED");
		EndPos = PPos.val + 1;
		while (EndPos <= Line.length() && Line.charAt(EndPos-1) != StartChar) EndPos++;
		// With no closing quote the method returns false, with S empty and PPos unchanged.
		if (EndPos > Line.length()) return Result;
		EndPos++;
		S.setLength(0);
		// Example: "'ab'" at PPos 1 puts EndPos on 5 and copies 2 characters from position 2, so S
		// is "ab" and PPos is 5.
		S.append( SYSTEM.Copy (Line, PPos.val + 1, EndPos - PPos.val - 2));
		PPos.val = EndPos;
		if (StartChar == '~') macroLine(S);
		return true;
	}
	/** This function is similar to function GetString, but if no quoted string is found,
	 * it accepts a %-parameter or an identifier and replaces it as a symbol. */
	public boolean getStringEx (String Line, StringBuffer S, SYSTEM_PLONGINT PPos, String ParamDescr) {
		StringBuilder tmpStr = new StringBuilder ();
		boolean Result = false;
		Result = false;
		PPos.val = skipBlanks (Line, PPos.val);
		if (PPos.val > Line.length()) {
			criticalError ("Parameter of type string not found (" + ParamDescr + ")");
			return Result;
		}
		if (SYSTEM.TestBit ((Macros.CHARS_APOSTROPHES_EXTENDED), Line.charAt(PPos.val - 1), 256)) {
			Result = getString (Line, S, PPos);
		} else {
			S.setLength(0);
			if (Line.charAt(PPos.val - 1) == '%') {
				S.setLength(0);
				S.append (getParam (Line, PPos, 4));
			} else {
				// An unquoted name is collected from identifier characters only, so it ends at the
				// first other character.
				while (PPos.val <= Line.length() && 
					 SYSTEM.TestBit ((Utils_Convert.IDENTIFIER_CHARS), Line.charAt(PPos.val - 1), 256)) {
					tmpStr.setLength(0);
					tmpStr.append (S);
					tmpStr.append (Line.charAt(PPos.val - 1));
					S.setLength(0);
					S.append(tmpStr);
					PPos.val++;
				}
			}
			// Nothing usable at PPos is reported as an error and returns false.
			if (S.length() == 0) {
				criticalError("Parameter of type string not found (" + ParamDescr + ")");
				return Result;
			}
			replaceSymbol(S, Line, PPos, false, true, new SYSTEM_PBOOLEAN(false));
			Result = true;
		}
		return Result;
	}

	/** Correct possible list errors when adding items (internal). */
	private String getListValue ( String ListName , String Value )
	{
		String Result = Value;
		// An empty value is treated as a list with no items.
		if (Result.length() == 0)
			Result = String.valueOf('\1');
		else if (! Utils_StrList.isCorrectList (Result)) {
			criticalError ("Symbol is not correct list: \"" + ListName + "\"");
			Result = String.valueOf('\1');
		} else if (Result.length() == 2) // empty list
			Result = String.valueOf ('\1');
		return Result;
	}

	/** Adds the item to the user list by name ListName and Value. If the
	 * list name not exists, it is created. A symbol name cannot exactly the same as
	 * a list name. */
	public void addToUsrList (@NonNull String ListName, @NonNull String Value) {
		TListInfo li;

		li = _findList(ListName, FUsrDefines);
		if (li == null) {
			if (findDefName (ListName, new SYSTEM_PPOINTER( null )) != null )
				criticalError("Symbol already defined, cannot create list: " + ListName);
			TStringList StrList = new TStringList();
			StrList.add(Value);
			if (! FUsrDefines.addList(ListName, new TListInfo(Macros.TListType.ltSTRINGLIST, StrList))) {
				DelphiSystem.Assert(false);
			}
			// in CDE debug mode, record the list as a symbol defined in the file
			if (PEDebug.isCDEdebug() && FFileInfo != null && FFileInfo.definedSymbols != null)
				if (! FFileInfo.definedSymbols.containsKey(ListName))
					FFileInfo.definedSymbols.put(ListName, false);
		} else
			li.addListItem(Value);
	}

	/** Adds Value as an item to the list symbol ListName in PrgDefines; the symbol is
	 * created if it does not exist. */
	public void addToPrgList(@NonNull String ListName, @NonNull String Value) {
		String symbValue;
		final StringBuilder LastValue = new StringBuilder();
		StringBuffer foundSymbName;

		if (PrgDefines != null) {
			foundSymbName = new StringBuffer ();
			symbValue = _findDefName(ListName, false, PrgDefines, foundSymbName);
			if( symbValue == null) {
				addDefine(PrgDefines, ListName, new StringBuilder(String.valueOf('\1')).append(Value).append('\2').toString(), false);
			} else {
				LastValue.setLength(0);
				LastValue.append(getListValue(foundSymbName.toString(), symbValue));
				// in CDE debug mode, report a symbol that is not a list
				if (PEDebug.isCDEdebug() && ! Utils_StrList.LIST_BEG_STR.contentEquals(LastValue)
					&& ! Utils_StrList.isCorrectList(LastValue.toString()))
					addIntError_CDE("It is not a list: \"" + ListName + "\"");
				// The closing '\2' is turned into the separator '\3' and the new item is appended
				// after it. Example: "\1a\2" plus "b" gives "\1a\3b\2".
				if (LastValue.length() > 1)
					LastValue.setCharAt(LastValue.length()-1, '\3');
				else {
					LastValue.setLength(0);						
					LastValue.append('\1');
				}
				// the symbol held an empty list
				if (Utils_StrList.LIST_BEG_STR.contentEquals(LastValue) && 
						new StringBuilder(String.valueOf(Utils_StrList.LIST_BEG_STR)).append(Utils_StrList.LIST_END_STR).toString().contentEquals(symbValue))
					LastValue.append('\3');
				// The last argument is true when an existing symbol is replaced, and false when it
				// is created.
				addDefine(PrgDefines, ListName, LastValue + Value + '\2', true);
			}
		} else {
			throw ExceptionDelphi.Create("Undefined PrgDefines");
		}
	}

	/** Adds the application list. */
	public void addToAppList(@NonNull String ListName, @NonNull String Value) {
		TListInfo li;

		// Plain and deprecated symbols of FAppDefines are checked first, then lists, and then
		// symbols found by findDefName, which blocks creating the list.
		if (_findDefName (ListName, false, FAppDefines) != null) {
			criticalError("Error in list name, symbol \"" + ListName + "\" already used");
		} else if (_findDefName(ListName, false, FAppDefines.deprecatedDefines) != null) {
			criticalError("Error in list name, symbol \"" + ListName + "\" already used (deprecated)");
		} else {
			li = _findList(ListName, FAppDefines);
			if (li == null) {
				if (findDefName (ListName, new SYSTEM_PPOINTER( null )) != null) {
					criticalError("Symbol already defined, cannot create list: " + ListName);
					return;
				}
				TStringList strList = new TStringList();
				strList.add(Value);
				if (! FAppDefines.addList(ListName, new TListInfo(Macros.TListType.ltSTRINGLIST, strList))) {
					DelphiSystem.Assert(false);
				}
			} else
				li.addListItem(Value);
		}
	}

	/** Deleting application list. */
	public void delAppList(@NonNull String ListName) {
		// A failed delete is reported only in CDE debug mode. Otherwise nothing happens.
		if (! FAppDefines.delList(ListName)) {
			// in CDE debug mode, report a symbol that is not a removable list
			if (PEDebug.isCDEdebug()) {
				if (_findDefName(ListName, false, FAppDefines) != null) {
					addIntError_CDE("Cannot remove global list: " + ListName); 
				} else if (_findDefName(ListName, false, FAppDefines.deprecatedDefines) != null) {
					addIntError_CDE("Cannot remove global list (deprecated): " + ListName);
				}
			}
		}
	}

	/** Adds the item to the user list by name ListName and Value, only if the list
	 * name is not a symbol in FUsrDefines or PrgDefines; an item already in the list
	 * is not added again. */
	public void addToUsrListNoDupl (@NonNull String ListName, @NonNull String Value) {
		TListInfo li;

		// The list is only used if ListName is not a symbol in FUsrDefines or PrgDefines.
		if (_findDefName (ListName, false, FUsrDefines) == null && _findDefName (ListName, false, PrgDefines) == null) {
			li = _findList (ListName, FUsrDefines);
			if (li == null) {
				TStringList StrList = new TStringList ();
				StrList.add (Value);
				if (! FUsrDefines.addList (ListName, new TListInfo (Macros.TListType.ltSTRINGLIST, StrList))) {
					DelphiSystem.Assert (false);
				} 
				// in CDE debug mode, record the list as a symbol defined in the file
				if (PEDebug.isCDEdebug() && FFileInfo != null && FFileInfo.definedSymbols != null)
					if (! FFileInfo.definedSymbols.containsKey(ListName))
						FFileInfo.definedSymbols.put(ListName, false);
			} else if (li.indexOfItem(Value) < 0)
				li.addListItem(Value);
		} else
			criticalError("Error in list name, symbol \"" + ListName + "\" is already used");
	}

	/** Like addToPrgList, but an item already in the list is not added again. */
	private void addToPrgListNoDupl (@NonNull String ListName, @NonNull String Value) {
		String symbVal;
		StringBuffer foundSymbName;

		if (PrgDefines == null) {
			throw ExceptionDelphi.Create("Undefined PrgDefines");
		}
		foundSymbName = new StringBuffer ();
		symbVal = _findDefName(ListName, false, PrgDefines, foundSymbName);
		if (symbVal == null) {
			addDefine(PrgDefines, ListName, new StringBuilder(String.valueOf('\1')).append(Value).append('\2').toString(), false);
		} else {
			StringBuffer LastValue = new StringBuffer();
			LastValue.append(getListValue(foundSymbName.toString(), symbVal));
			// If the item is already in the list, the symbol is left unchanged.
			if (Utils_StrList.findItemInList(LastValue.toString(), Value) < 0) {
				// Unlike addToPrgList, a value that is not a list is always reported here, not
				// only in CDE debug mode.
				if (! Utils_StrList.LIST_BEG_STR.contentEquals(LastValue)
					&& ! Utils_StrList.isCorrectList(LastValue.toString()))
					criticalError("It is not a list: \"" + ListName + "\"");
				if (LastValue.length() > 1)
					LastValue.setCharAt(LastValue.length()-1, '\3');
				else {
					LastValue.setLength(0);
					LastValue.append('\1');
				}
				addDefine(PrgDefines, ListName, LastValue + Value + '\2', true);
			}
		}
	}

	/** Adds the item to the application list; an item already in the list is not added again. */
	public void addToAppListNoDupl (@NonNull String ListName, @NonNull String Value) {
		TListInfo li;

		// Unlike addToAppList, no check is made against existing symbols.
		li = _findList(ListName, FAppDefines);
		if (li == null) {
			TStringList StrList = new TStringList();
			StrList.add(Value);
			if (! FAppDefines.addList(ListName, new TListInfo(Macros.TListType.ltSTRINGLIST, StrList))) {
				DelphiSystem.Assert(false);
			}
		} else if (li.indexOfItem(Value) < 0)
			li.addListItem(Value);
	}
}
