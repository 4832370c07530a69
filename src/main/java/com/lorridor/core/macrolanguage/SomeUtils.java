/*
 * Reads a macro-language source and records, for each include or error^ directive, which language,
 * compiler, CPU producer and CPU family combination it applies to. readSource loads the file into
 * a string list and hands it to readSourceFromStr, which tracks nested if/elif/else/endif blocks
 * on a stack of condition strings. Each stack entry is written by setValuesToSrc and read back by
 * returnValuesFromSrc, so the four condition values round-trip through the same text form the
 * lexer parses from directive lines. Error directives are classified by matching their text
 * against the message constants. initializeModule must run first, since it sets the driver
 * extension that replaces ".%DriverExtension" in include names.
 */
package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.pe.Config;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

public class SomeUtils
{
	/**
	 * Guard set by initializeModule so that every call after the first does nothing.
	 */
	static boolean SomeUtils_loaded = false;

	/**
	 * Driver name stored for error entries not classified as errNOT_IMPLEMENTED; those get
	 * C_NOT_YET_IMPLEMENTED instead.
	 */
	@NonNull public static final String C_CANNOT_SUPPORT = "cannot implement";
	@NonNull public static final String C_NOT_YET_IMPLEMENTED = "not yet implemented";
	/**
	 * These texts are matched case-insensitively as prefixes of an error^ message in
	 * readSourceFromStr, so the trailing "%--" must also appear in the directive for a match; the
	 * _OLD variants accept the older wording.
	 */
	@NonNull public static final String BEAN_NOT_IMPLEMENTED_YET_MSGSTR =
		"This component is not implemented in this version!" + "%--";
	@NonNull public static final String BEAN_NOT_IMPLEMENTED_YET_MSGSTR_OLD =
		"This bean is not implemented in this version yet!" + "%--";
	@NonNull public static final String BEAN_NOT_SUPPORTED_MSGSTR =
		"Target CPU does not support HW implementation of this " + "component" + "!" + "%--";
	@NonNull public static final String BEAN_NOT_SUPPORTED_MSGSTR_OLD =
		"Target CPU does not support HW implementation of this " + "bean" + "!" + "%--";
	@NonNull public static final String BEAN_NOT_IMPLEMENTED_YES_MSGSTR =
		"This " + "component" + " is not implemented for selected language in this version yet!";
	@NonNull public static final String BEAN_NOT_IMPLEMENTED_YES_MSGSTR_OLD =
		"This " + "bean" + " is not implemented for selected language in this version yet!";
	/**
	 * Matches only when "because" also appears after this prefix in the message.
	 */
	@NonNull public static final String BEAN_NOT_IMPLEMENTED_BECAUSE = "This component is not implemented for";
	@NonNull public static final String BEAN_NOT_IMPLEMENTED_BECAUSE_OLD = "This bean is not implemented for";

	/**
	 * Relative folder names, each ending in a backslash except the empty include path.
	 */
	@NonNull public static final String relBeanPath = "Beans" + "\\";
	@NonNull public static final String relDriverPath = "Drivers" + "\\";
	@NonNull public static final String relTemplatePath = "Templts" + "\\";
	@NonNull public static final String relIncludePath = "";
	@NonNull public static final String CBEAN_EXT = ".bean";

	/**
	 * Text put in place of ".%DriverExtension" in include names; empty until initializeModule sets
	 * it to ".drv".
	 */
	static StringBuffer DrvExtension = new StringBuffer();

	/**
	 * Appends one Name='value' term per "|"-separated alternative, then the operator once.
	 * Example: Variable "", ValueName "Language", Value "C|ASM", Oper "&" gives
	 * Language='C'|Language='ASM'&.
	 */
	static String setValuesToSrc_addValue(String Variable, String ValueName, String Value, String Oper)
	{
		String Result = null;
		StringBuilder Result_b = new StringBuilder();
		int i = 0;
		String CurStr = "";
		TStringList Str = null;
		Result_b.setLength(0);
		Result_b.append(Variable);
		// An empty value adds nothing, not even the operator, so that field drops out of the
		// condition.
		if (Value.length() == 0)
		{
			return Result_b.toString();
		}

		Str = new TStringList();
		Utils_Text.createWords(new StringBuffer().append(Value), "|", "", "", Str);
		for (i = 0; i <= Str.count() - 1; i++)
		{
			CurStr = Str.get(i);
			Result_b.append(ValueName);
			Result_b.append('=');
			Result_b.append('\'');
			Result_b.append(CurStr);
			Result_b.append('\'');
			if (i < Str.count() - 1)
			{
				Result_b.append('|');
			}
		}
		Str.Destroy();
		Result_b.append(Oper);
		Result = Result_b.toString();
		return Result;
	}

	/**
	 * Encodes the four condition values into the text pushed on readSourceFromStr's stack and
	 * later parsed by returnValuesFromSrc. Fields are added in producer, family, language,
	 * compiler order, each non-empty one ending with the operator. Example: producer "", family
	 * "X", language "C", compiler "Any" gives CPUfamily='X'&Language='C'& before the trailing "&"
	 * is cut.
	 */
	@NonNull public static String setValuesToSrc(String Producer, String Family, String Language, String Compiler, boolean OrOperator)
	{
		String Result = null;
		StringBuffer Result_b = new StringBuffer();
		String Oper = "";
		Result_b.setLength(0);
		if (OrOperator)
		{
			Oper = "|";
		}
		else
		{
			Oper = "&";
		}
		Oper = "&";
		String withProducer = setValuesToSrc_addValue(Result_b.toString(), "CPUproducer", Producer, Oper);
		Result_b.setLength(0);
		Result_b.append(withProducer);
		String withFamily = setValuesToSrc_addValue(Result_b.toString(), "CPUfamily", Family, Oper);
		Result_b.setLength(0);
		Result_b.append(withFamily);
		String withLanguage = setValuesToSrc_addValue(Result_b.toString(), "Language", Language, Oper);
		Result_b.setLength(0);
		Result_b.append(withLanguage);
		// "Any" is the default returnValuesFromSrc fills in, so it is left out rather than written
		// as a condition.
		if ((Compiler.length() != 0) && (!"Any".contentEquals(Compiler)))
		{
			String withCompiler = setValuesToSrc_addValue(Result_b.toString(), "Compiler", Compiler, Oper);
			Result_b.setLength(0);
			Result_b.append(withCompiler);
		}
		if (Result_b.length() > 0)
		{
			// SYSTEM.Delete takes a 1-based position, so the buffer length points at the last
			// character.
			if (SYSTEM.StrCmp(String.valueOf(Result_b.charAt(Result_b.length() - 1)), Oper) == 0)
			{
				SYSTEM.Delete(Result_b, Result_b.length(), 1); // Delete last Oper
			}
		}
		Result = UtilsText.safeToString(Result_b);
		return Result;
	}

	/**
	 * Under "|" a new value is added as another alternative; under any other operator, or when
	 * nothing is stored yet, it replaces the earlier one. Example: stored "C", operator "|", new
	 * "ASM" gives "C|ASM".
	 */
	static String returnValuesFromSrc_addValue(String Variable, String NewValue, String Operator)
	{
		String Result = null;
		Result = NewValue;
		if ("|".contentEquals(Operator) && (Variable.length() != 0))
		{
			Result = Variable + "|" + NewValue;
		}
		return Result;
	}

	/**
	 * Lexes a condition line and fills the four buffers from its Language, Compiler, CPUfamily and
	 * CPUproducer terms, returning true if any "or" operator was seen. Buffers are cleared first,
	 * so names absent from Input come back empty, except Compiler, which becomes "Any".
	 */
	public static boolean returnValuesFromSrc(String Input, StringBuffer Language, StringBuffer Compiler, StringBuffer Producer, StringBuffer Family)
	{
		boolean Result = false;
		{
			String Variable = "";
			String Operator = "";
			boolean BreakTheLoop = false;
			TBWLex Lex = null;
			TStringList Str = null;
			
			Str = new TStringList();
			Language.setLength(0);
			Compiler.setLength(0);
			Producer.setLength(0);
			Family.setLength(0);

			Lex = new TBWLex();
			// Apostrophe-quoted text is lexed as a string token, so a quoted value arrives as one
			// token.
			Lex.ApostrofJakoString = true;
			Lex.ANSICString = false;
			Lex.setLexLine(Input);
			Lex.lex();

			Variable = "";
			Operator = "";
			Result = false;
			try
			{
				while (Lex.Attr.Sym != BWLex.TFLSymbol.eofSym)
				{
					BreakTheLoop = false;
					switch (Lex.Attr.Sym)
					{
					// A macro comment ends the scan, so nothing after it contributes values.
					case macroCommentSym:
					{
						BreakTheLoop = true;
					}
						break;
					case boolOpSym:
					{
						// The latest operator applies to the terms that follow, so in A|B the
						// value of B is joined to A rather than replacing it.
						Operator = String.valueOf(Lex.Attr.Text);
						if (Lex.Attr.op == BWLex.TOperator.opOr)
						{
							Result = true;
						}
					}
						break;
					case idSym:
					{
						// Any other identifier is ignored.
						if ("Language".contentEquals(Lex.Attr.Text) || "Compiler".contentEquals(Lex.Attr.Text) || "CPUfamily".contentEquals(Lex.Attr.Text) || "CPUproducer".contentEquals(Lex.Attr.Text))
						{
							Variable = String.valueOf(Lex.Attr.Text);
							Lex.lex();
							// Skips tokens such as the comparison sign until the next identifier
							// or string, which is taken as the value.
							while (Lex.Attr.Sym != BWLex.TFLSymbol.eofSym && !(Lex.Attr.Sym == BWLex.TFLSymbol.idSym || Lex.Attr.Sym == BWLex.TFLSymbol.stringSym))
							{
								Lex.lex();
							}
							// A name at the end of input with no value after it adds nothing.
							if (Lex.Attr.Sym != BWLex.TFLSymbol.eofSym)
							{
								if ("Language".contentEquals(Variable))
								{
									String newLanguage = returnValuesFromSrc_addValue(Language.toString(), Lex.Attr.Text.toString(), Operator);
									Language.setLength(0);
									Language.append(newLanguage);
								}
								else if ("Compiler".contentEquals(Variable))
								{
									String newCompiler = returnValuesFromSrc_addValue(Compiler.toString(), Lex.Attr.Text.toString(), Operator);
									Compiler.setLength(0);
									Compiler.append(newCompiler);
								}
								else if ("CPUfamily".contentEquals(Variable))
								{
									String newFamily = returnValuesFromSrc_addValue(Family.toString(), Lex.Attr.Text.toString(), Operator);
									Family.setLength(0);
									Family.append(newFamily);
								}
								else if ("CPUproducer".contentEquals(Variable))
								{
									String newProducer = returnValuesFromSrc_addValue(Producer.toString(), Lex.Attr.Text.toString(), Operator);
									Producer.setLength(0);
									Producer.append(newProducer);
								}
							}
						}
					}
						break;
					}
					if (BreakTheLoop)
					{
						break;
					}
					// Moves past the value token or the token just handled.
					Lex.lex();
				}
				if (Compiler.length() == 0)
				{
					Compiler.setLength(0);
					Compiler.append("Any");
				}
			}
			finally
			{
				Lex.Destroy();
				Str.Destroy();
			}

		}
		return Result;
	}

	/**
	 * Walks a source's lines and builds one TSrcInfo per include or error^ directive and per
	 * combination of the conditions in force. The current state lives in the Language, Compiler,
	 * Producer and Family buffers, while Stack holds the encoded state of each open block above an
	 * initial "" entry for the top level. SoftwareBean ends true unless some entry has a CPU
	 * family or producer.
	 */
	public static TSrcList readSourceFromStr(TStringList Str, SYSTEM_PBOOLEAN SoftwareBean)
	{
		TSrcList Result = null;
		int posStr = 0;
		int i = 0;
		// Nesting depth of the current top-level block; the inner loop keeps reading lines while
		// it is non-zero, so one outer pass consumes a whole if ... endif block.
		int Zanoreni = 0;
		int Line = 0;
		StringBuffer S = new StringBuffer();
		StringBuffer La = new StringBuffer();
		StringBuffer Co = new StringBuffer();
		StringBuffer Pro = new StringBuffer();
		StringBuffer Fa = new StringBuffer();
		StringBuffer Language = new StringBuffer();
		StringBuffer Compiler = new StringBuffer();
		StringBuffer Producer = new StringBuffer();
		StringBuffer Family = new StringBuffer();
		String LineStr = "";
		TSrcInfo Info = null;
		boolean OrSymbols = false;
		TStringList LangStr = null;
		TStringList CompStr = null;
		TStringList CPUStr = null;
		TStringList ProdStr = null;
		int iLan = 0;
		int iComp = 0;
		int iCPU = 0;
		int iProd = 0;

		Result = new TSrcList();
		TStringList Stack = new TStringList();
		TStringList PomStr = new TStringList();

		// Bottom entry for the top level; decoding "" gives empty values and compiler "Any".
		Stack.add("");
		Language.setLength(0);
		Compiler.setLength(0);
		Producer.setLength(0);
		Family.setLength(0);

		boolean WasElse = false;
		try
		{

			Line = 0;
			while (Line < Str.count())
			{
				LineStr = Str.get(Line).trim();
				Zanoreni = 0;
				// A stray end marker is simply skipped.
				if (Utils_Text.beginsWith_CaseInsens(LineStr, "%-SRC_HEADER_END"))
				{
					Line++;
					continue;
				}
				// Skips the start marker and every line up to the end marker, which the next pass
				// then skips; header markers are only recognised here, not inside a block.
				if (Utils_Text.beginsWith_CaseInsens(LineStr, "%-SRC_HEADER_START"))
				{
					Line++;
					LineStr = Str.get(Line).trim();
					while (Line < Str.count() && !(Utils_Text.beginsWith_CaseInsens(LineStr, "%-SRC_HEADER_END")))
					{
						Line++;
						LineStr = Str.get(Line).trim();
					}
					continue;
				}
				do
				{
					if (Utils_Text.isMacro(LineStr, "if", "") || Utils_Text.isMacro(LineStr, "ifdef", "") || Utils_Text.isMacro(LineStr, "ifndef", ""))
					{
						Zanoreni++;
						// Non-empty values from the condition override the enclosing ones and
						// empty values inherit, so a nested if on Language keeps the outer
						// CPUfamily.
						OrSymbols = returnValuesFromSrc(LineStr, La, Co, Pro, Fa);
						if (La.length() != 0)
						{
							Language.setLength(0);
							Language.append(La);
						}
						if (Co.length() != 0)
						{
							Compiler.setLength(0);
							Compiler.append(Co);
						}
						if (Pro.length() != 0)
						{
							Producer.setLength(0);
							Producer.append(Pro);
						}
						if (Fa.length() != 0)
						{
							Family.setLength(0);
							Family.append(Fa);
						}
						Stack.add(setValuesToSrc(Producer.toString(), Family.toString(), Language.toString(), Compiler.toString(), OrSymbols));
						WasElse = false;
					}
					else if (Utils_Text.isMacro(LineStr, "elif", ""))
					{
						// Drops the previous branch's entry and reloads the enclosing state from
						// the new top, so an elif builds on what held before the if, not on its
						// sibling branch.
						Stack.delete(Stack.count() - 1);
						returnValuesFromSrc(Stack.get(Stack.count() - 1), Language, Compiler, Producer, Family); // Back to #if state
						OrSymbols = returnValuesFromSrc(LineStr, La, Co, Pro, Fa);
						if (La.length() != 0)
						{
							Language.setLength(0);
							Language.append(La);
						}
						if (Co.length() != 0)
						{
							Compiler.setLength(0);
							Compiler.append(Co);
						}
						if (Pro.length() != 0)
						{
							Producer.setLength(0);
							Producer.append(Pro);
						}
						if (Fa.length() != 0)
						{
							Family.setLength(0);
							Family.append(Fa);
						}
						Stack.add(setValuesToSrc(Producer.toString(), Family.toString(), Language.toString(), Compiler.toString(), OrSymbols));
						WasElse = false;
					}
					else if (Utils_Text.isMacro(LineStr, "endif", ""))
					{
						// Returning to depth zero ends the inner loop after this line.
						Zanoreni--;
						if (Stack.count() > 0)
						{
							// Pops this block's entry first, so the state reloaded is the one in
							// force around the block.
							Stack.delete(Stack.count() - 1);
							returnValuesFromSrc(Stack.count() > 0 ? Stack.get(Stack.count() - 1) : "", Language, Compiler, Producer, Family);
						}
						WasElse = false;
					}
					else if (Utils_Text.isMacro(LineStr, "include", "") || Utils_Text.isMacro(LineStr, "error^", ""))
					{
						// The second space-separated word is the file name for include; for error^
						// it is the first word of the message.
						Utils_Text.createWords(new StringBuffer().append(LineStr), " ", "", "", PomStr);
						try
						{
							S.setLength(0);
							S.append(PomStr.get(1));
						}
						catch (Exception e)
						{
							{
								PEDebug.printStackTraceForDebug(e);
							}
						}
						// Converts to a 1-based position, 0 when absent. Example:
						// "Foo.%DriverExtension" becomes "Foo", then "Foo.drv" once
						// initializeModule has run.
						posStr = 1 + S.indexOf(".%DriverExtension");
						if (posStr > 0)
						{
							SYSTEM.Delete(S, posStr, ".%DriverExtension".length());
							S.append(DrvExtension);
						}
						LangStr = new TStringList();
						CompStr = new TStringList();
						CPUStr = new TStringList();
						ProdStr = new TStringList();
						try
						{

							// An empty value yields a single "" entry so the cross product below
							// still produces entries; language "C|ASM" with the other three fields
							// empty gives two entries.
							Utils_Text.createWords(new StringBuffer().append(Language), "|", "", "", LangStr);
							if (LangStr.count() == 0)
							{
								LangStr.add("");
							}
							Utils_Text.createWords(new StringBuffer().append(Compiler), "|", "", "", CompStr);
							if (CompStr.count() == 0)
							{
								CompStr.add("");
							}
							Utils_Text.createWords(new StringBuffer().append(Producer), "|", "", "", ProdStr);
							if (ProdStr.count() == 0)
							{
								ProdStr.add("");
							}
							Utils_Text.createWords(new StringBuffer().append(Family), "|", "", "", CPUStr);
							if (CPUStr.count() == 0)
							{
								CPUStr.add("");
							}

							// An error^ after an else records nothing; an include is recorded in
							// every branch.
							if (Utils_Text.isMacro(LineStr, "include", "") || (Utils_Text.isMacro(LineStr, "error^", "") && !WasElse))
							{
								for (iLan = 0; iLan <= LangStr.count() - 1; iLan++)
								{
									for (iComp = 0; iComp <= CompStr.count() - 1; iComp++)
									{
										for (iCPU = 0; iCPU <= CPUStr.count() - 1; iCPU++)
										{
											for (iProd = 0; iProd <= ProdStr.count() - 1; iProd++)
											{
												Info = new TSrcInfo();
												Result.add(Info);
												Info.Language.setLength(0);
												Info.Language.append(LangStr.get(iLan));
												Info.Compiler.setLength(0);
												Info.Compiler.append(CompStr.get(iComp));
												Info.Producer.setLength(0);
												Info.Producer.append(ProdStr.get(iProd));
												Info.Family.setLength(0);
												Info.Family.append(CPUStr.get(iCPU));
												Info.LoadedErrorMessage.setLength(0);
												if (Utils_Text.isMacro(LineStr, "include", ""))
												{
													Info.Cannot = false;
													Info.DriverName.setLength(0);
													Info.DriverName.append(S);
												}
												else
												{
													Info.Cannot = true;
													// Blanks the directive word so the joined, trimmed
													// text is the message alone.
													PomStr.put(0, "");
													PomStr.setDelimiter(' ');
													S.setLength(0);
													S.append(PomStr.getDelimitedText().toString().trim());
													Info.LoadedErrorMessage.setLength(0);
													Info.LoadedErrorMessage.append(S);
													if (Utils_Text.beginsWith_CaseInsens(S.toString(), BEAN_NOT_IMPLEMENTED_YET_MSGSTR))
													{
														Info.ErrorType = TSrcErrorType.errNOT_IMPLEMENTED;
													}
													else if (Utils_Text.beginsWith_CaseInsens(S.toString(), BEAN_NOT_SUPPORTED_MSGSTR))
													{
														Info.ErrorType = TSrcErrorType.errNOT_SUPPORTED;
													}
													else if (Utils_Text.beginsWith_CaseInsens(S.toString(), BEAN_NOT_SUPPORTED_MSGSTR_OLD))
													{
														Info.ErrorType = TSrcErrorType.errNOT_SUPPORTED;
													}
													else if (Utils_Text.beginsWith_CaseInsens(S.toString(), BEAN_NOT_IMPLEMENTED_YET_MSGSTR_OLD))
													{
														Info.ErrorType = TSrcErrorType.errNOT_IMPLEMENTED;
													}
													else if (Utils_Text.beginsWith_CaseInsens(S.toString(), BEAN_NOT_IMPLEMENTED_YES_MSGSTR))
													{
														// Messages with the "not implemented for selected
														// language" wording count as not supported.
														Info.ErrorType = TSrcErrorType.errNOT_SUPPORTED;
													}
													else if (Utils_Text.beginsWith_CaseInsens(S.toString(), BEAN_NOT_IMPLEMENTED_YES_MSGSTR_OLD))
													{
														Info.ErrorType = TSrcErrorType.errNOT_SUPPORTED;
													}
													else if (Utils_Text.beginsWith_CaseInsens(S.toString(), BEAN_NOT_IMPLEMENTED_BECAUSE) && (1 + S.indexOf("because") > BEAN_NOT_IMPLEMENTED_BECAUSE.length()))
													{
														Info.ErrorType = TSrcErrorType.errNOT_IMPLEMENTED;
													}
													else if (Utils_Text.beginsWith_CaseInsens(S.toString(), BEAN_NOT_IMPLEMENTED_BECAUSE_OLD) && (1 + S.indexOf("because") > BEAN_NOT_IMPLEMENTED_BECAUSE_OLD.length()))
													{
														Info.ErrorType = TSrcErrorType.errNOT_IMPLEMENTED;
													}
													else
													{
														Info.ErrorType = TSrcErrorType.errUNKNOWN;
													}
													// errNOT_SUPPORTED and errUNKNOWN both get
													// C_CANNOT_SUPPORT as driver name.
													if (Info.ErrorType == TSrcErrorType.errNOT_IMPLEMENTED)
													{
														Info.DriverName.setLength(0);
														Info.DriverName.append(C_NOT_YET_IMPLEMENTED);
													}
													else
													{
														Info.DriverName.setLength(0);
														Info.DriverName.append(C_CANNOT_SUPPORT);
													}

												}
											}
										}
									}
								}

							}

						}
						finally
						{
							LangStr.Destroy();
							CompStr.Destroy();
							CPUStr.Destroy();
							ProdStr.Destroy();
						}

					}
					else if (Utils_Text.isMacro(LineStr, "else", ""))
					{
						// Pops the if branch's entry and re-pushes the enclosing state unchanged,
						// so the else branch carries the outer conditions, not a negation of the
						// if condition. WasElse then suppresses error^ entries until a later if,
						// elif or endif clears it.
						Stack.delete(Stack.count() - 1);
						OrSymbols = returnValuesFromSrc(Stack.get(Stack.count() - 1), Language, Compiler, Producer, Family);
						Stack.add(setValuesToSrc(Producer.toString(), Family.toString(), Language.toString(), Compiler.toString(), OrSymbols));
						WasElse = true;
					}
					Line++;
					// The next line is read here only while still inside a block; at depth zero
					// the outer loop reads it.
					if (!(Zanoreni == 0 || Line >= Str.count()))
					{
						LineStr = Str.get(Line).trim();
					}
				}
				while (!(Zanoreni == 0 || Line >= Str.count()));
			} // while line in source file


			// Set false at the first entry with a CPU family or producer, returning at once; an
			// empty list leaves it true.
			SoftwareBean.val = true;
			for (i = 0; i <= Result.count() - 1; i++)
			{
				Info = (TSrcInfo) Result.get(i);
				if (Info.Family.length() != 0 || Info.Producer.length() != 0)
				{
					SoftwareBean.val = false;
					return Result;
				}
			}

		}
		finally
		{
			Stack.Destroy();
			PomStr.Destroy();
		}

		return Result;
	}

	/**
	 * Loads the file only when it exists; a missing file gives an empty list and SoftwareBean
	 * true.
	 */
	public static TSrcList readSource(@NonNull String Source, SYSTEM_PBOOLEAN SoftwareBean)
	{
		TSrcList Result = null;
		TStringList Str = null;
		Str = new TStringList();
		if (SysUtilsReplacement.fileExists(Source))
		{
			Str.loadFromFile(Source);
		}
		try
		{
			Result = readSourceFromStr(Str, SoftwareBean);
		}
		finally
		{
			Str.Destroy();
		}
		return Result;
	}

	/**
	 * DO NOT CALL DIRECTLY! Use {@link #initializeModule()} instead.
	 */
	@Deprecated
	public static void main(String[] args) {
		initializeModule();
	}

	public static enum TSrcErrorType
	{
		errNOT_IMPLEMENTED, errNOT_SUPPORTED, errUNKNOWN;

		/**
		 * next on the last constant and prev on the first throw ArrayIndexOutOfBoundsException.
		 */
		public TSrcErrorType next()
		{
			return values()[ordinal() + 1];
		}

		public TSrcErrorType prev()
		{
			return values()[ordinal() - 1];
		}

		public static TSrcErrorType first()
		{
			return values()[0];
		}

		public static TSrcErrorType last()
		{
			return values()[values().length-1];
		}
		/**
		 * Compares ordinals only, so a constant of any enum type is accepted.
		 */
		public boolean isLssThan(Enum<?> X)
		{
			if(ordinal()<X.ordinal())
				return true;
			return false;
		}
		public boolean isLeqThan(Enum<?> X)
		{
			if(ordinal()<=X.ordinal())
				return true;
			return false;
		}
		public boolean isGtrThan(Enum<?> X)
		{
			if(ordinal()>X.ordinal())
				return true;
			return false;
		}
		public boolean isGeqThan(Enum<?> X)
		{
			if(ordinal()>=X.ordinal())
				return true;
			return false;
		}
	}





	/**
	 * Initialises the modules this code calls, then sets DrvExtension; it must run before
	 * readSource so include names receive ".drv" in place of ".%DriverExtension".
	 */
	public static void initializeModule()
	{
		
		if (SomeUtils_loaded)
			return;
		SomeUtils_loaded = true;
		 
		SYSTEM.initializeModule();
		Classes.initializeModule();
		SysUtils.initializeModule();
		Utils_Text.initializeModule();
		Config.initializeModule();
		Utils_Convert.initializeModule();
		Utils_StrList.initializeModule();
		BWDriverMarks.initializeModule();
		BWLex.initializeModule();
		Utils_System.initializeModule();
		
		DrvExtension.setLength(0);
		DrvExtension.append(".drv");
		
	}

}
