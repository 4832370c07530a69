package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEApi;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TConfiguration;
import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.components.TPrjUserFolder;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.cpumodel.pinsmodel.IPinSignal;
import com.lorridor.core.cpumodel.pinsmodel.IPinsModel;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TEvntItem;
import com.lorridor.core.inspector.items.TMthdItem;
import com.lorridor.core.inspector.items.TPinFuncPropItem;
import com.lorridor.core.inspector.items.TPortItem;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.EclipseUIintfc;
import com.lorridor.core.pe.Names;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.project.Project;
import com.lorridor.core.project.TChgDependency;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepository;
import com.lorridor.core.repositories.PartialComponentReference;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.InfoWin;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.files.UtilsFile;
import com.lorridor.utils.lang.StringPool;
import com.lorridor.utils.text.UtilsText;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;

/**
 * The TMacroProcessor class represents a macro processor. The macro processor uses string expressions to create an output text.
 */
public class TMacroProcessor extends TObject
    implements Comparator<IRegisterConfigSequence.IRegisterModification>
{

	@NonNull
	private TPE_Sts peSts;

	/**
	 * User defined symbols
	 */
	public TMP_Bindings FUsrDefines;

	/**
	 * Name of the output file
	 */
	@NonNull
	String FOutputFileName = "";

	/**
	 * Variables, values and indexes of nested for loops
	 */
	private String[] forVariables;
	private String[] forVarValues;
	private int[] FForIndexes;
	/**
	 * forVariables, forVarValues and FForIndexes are parallel arrays indexed from 0 up to
	 * FForActual, the innermost loop. FForIndexes holds 0-based pass counts.
	 */
	private int FForActual;

	public TMacroProcParam F_MPP;
	
	/**
	 * %createProjectItem replaces this field with the component it creates.
	 */
	public TCompnt comp;	// Component the script is executed for

	/**
	 * Selects which item list getComponentItemsBuffered returns for the BEAN_get_ functions.
	 */
	private static enum BufferedItemsType {
		ENABLED_PROPERTIES, ALL_METHODS, ALL_EVENTS
	}

	/**
	 * Replaces symbols and functions in string.
	 *
	 * @param Symb
	 *            [IO] Text in which the symbol is to be replaced.
	 * @param Line
	 *            [I] Source line containing the symbol
	 * @param SymbEnd
	 *            [IO] Ending position in Line where Symb was found
	 * @param PrintableList
	 *            [I]
	 * @param GenError
	 *            [I] Whether errors are to be generated
	 * @param ref_disableMacroReplacementOnResult
	 *            [O] Set to true if the result must not be macro-replaced again
	 * @return True if replacement was successful. False on error.
	 */
	public boolean replaceSymbol(StringBuffer Symb, String Line, SYSTEM_PLONGINT SymbEnd, boolean PrintableList, boolean GenError, SYSTEM_PBOOLEAN ref_disableMacroReplacementOnResult)
	{
		// Positions in Line are 1-based, as SYSTEM.Copy and every charAt(SymbEnd.val - 1) show. On
		// entry SymbEnd.val is the position just after the symbol name, which for a function call
		// is the '(' itself. Each built-in branch leaves SymbEnd.val just past what it consumed,
		// normally past the closing ')', so the caller can go on scanning from there.
		boolean Result = false;
		int ParPos = 0;
		int Ind = 0;
		int SymbLen = 0;
		TStringList ListDefines = null;
		int Cnt = 0;
		StringBuffer Par = new StringBuffer();
		StringBuffer Par2 = new StringBuffer();
		StringBuffer SymbVal = new StringBuffer();
		TCompnt Bean = null;
		TExprValue ExprVal = null;
		TInspItem PropItm = null;
		double CurrentTime = 0;
		boolean Success = false;
		boolean IsString = false;

		// The switch below dispatches on the length of the name as found, so a new built-in
		// function must go under the case equal to the length of its name. The branches overwrite
		// Symb, which is why the length is taken first.
		SymbLen = Symb.length();
		
		// FForActual is the index of the innermost active loop and is negative outside any loop.
		// Searching from it down to 0 lets an inner loop variable hide an outer one of the same
		// name. Loop variables are checked before any function. A loop variable named like a
		// built-in function therefore replaces the name and leaves its "(...)" unconsumed in Line.
		if (FForActual >= 0) {
			for (Cnt = FForActual; Cnt >= 0; Cnt--) {
				if (forVariables[Cnt].contentEquals(Symb)) {
					Symb.setLength(0);
					Symb.append(forVarValues[Cnt]);
					return true;
				}
			}
			// for_index and for_index_1 give the 1-based pass number of the innermost loop, and
			// for_index_0 gives the 0-based one, because FForIndexes holds 0-based values.
			// Example: on the third pass for_index_0 is 2 and for_index is 3. The length test
			// skips the string compare for most symbols.
			if ((SymbLen == 9) && "for_index".contentEquals(Symb)) {
				Symb.setLength(0);
				Symb.append(String.valueOf(FForIndexes[FForActual] + 1));
				return true;
			}
			if (SymbLen == 11) {
				if ("for_index_0".contentEquals(Symb)) {
					Symb.setLength(0);
					Symb.append(String.valueOf(FForIndexes[FForActual]));
					return true;
				}
				if ("for_index_1".contentEquals(Symb)) {
					Symb.setLength(0);
					Symb.append(String.valueOf(FForIndexes[FForActual] + 1));
					return true;
				}
			}
		}

		// Only a symbol directly followed by '(' is a function call, and that '(' must not be the
		// last character of Line.
		if ((SymbEnd.val < Line.length()) && (Line.charAt(SymbEnd.val - 1) == '(')) {

			// If the character just before '(' is one of the apostrophe characters, the text is
			// not treated as a call. The SymbEnd.val <= 1 test keeps charAt from reading index -1.
			if (((SymbEnd.val <= 1) || !SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_EXTENDED, Line.charAt(SymbEnd.val - 1 - 1), 0x100))) {
				switch (SymbLen) {

				case 3:

					if (("get").contentEquals(Symb)) {
						// ParPos skips the '('. The first argument ends at the first ',', and
						// reaching ')' before it is an error. The second argument runs to the
						// first ')', so neither argument may contain ')' and the first may not
						// contain ','.
						ParPos = SymbEnd.val + 1;
						ParPos = skipBlanks(Line, ParPos);

						// SCAN TO ',' or ')' -------------------
						SymbEnd.val = ParPos;
						while (((SymbEnd.val) <= Line.length()) && (Line.charAt(SymbEnd.val - 1) != ',') && (Line.charAt(SymbEnd.val - 1) != ')')) {
							SymbEnd.val++;
						}
						if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) == ')')) {
							criticalError("Error in %get parameter, \",\" not found");
							return Result;
						}

						Symb.setLength(0);
						Symb.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos));
						macroLine(Symb);
						removeTrailingSpaces(Symb);

						ParPos = SymbEnd.val + 1;
						ParPos = skipBlanks(Line, ParPos);

						// SCAN TO ')' --------------------------
						for (SymbEnd.val = ParPos; SymbEnd.val <= Line.length();) {
							if (Line.charAt(SymbEnd.val - 1) == ')')
								break;
							SymbEnd.val++;
						}
						if (SymbEnd.val > Line.length()) {
							criticalError("Error in %get parameter, \")\" not found");
							return Result;
						}

						Par.setLength(0);
						Par.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos));
						macroLine(Par);
						removeTrailingSpaces(Par);

						// SKIP THE CLOSE BRACKET
						SymbEnd.val++;

						// Both arguments are macro-expanded and right-trimmed before the call, and
						// the result comes back through Par2.
						getsetPropertyFeature(Symb.toString(), Par.toString(), "", false, false, Par2);
						Symb.setLength(0);
						Symb.append(Par2);
					}

					else if (("msg").contentEquals(Symb)) {
						// The '(' is skipped. The first argument selects the message type and
						// buttons. All further arguments are joined back with ',' into the message
						// text, so commas in the text survive.
						SymbEnd.val++;
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8));
						Par.setLength(0);
						while (((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))) {
							SymbEnd.val++;
							if (Par.length() != 0) {
								Par.append(',');
							}
							Par.append(getParam(Line, SymbEnd, 8));
						}
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
						} else {
							criticalError("Right bracket ) not found after %msg");
						}
						// Only the joined message text is macro-expanded. The type argument in
						// Symb is used as written.
						macroLine(Par);
						removeLeadingSpaces(Par);
						String messageText = EclipseUIintfc.ecl_zprava(peSts,InfoWin.strId2MessageType(Symb.toString()),
								InfoWin.strId2MessageButtons(Symb.toString()), Utils_Text.stringToEnter(UtilsText.safeToString(Par))).toString();
						Symb.setLength(0);
						Symb.append(messageText);

					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:3
					break;

				case 4:

					if (("EXPR").contentEquals(Symb)) {
						ExprVal = new TExprValue();

						try {

							// binarniVyraz parses the parenthesised expression starting at the '('
							// itself, so SymbEnd is not advanced first. Failure and exceptions
							// both yield "0", and ExprVal is released in every case.
							Success = binarniVyraz(Line, SymbEnd, ExprVal, 0xFF);
							if (Success) {
								Symb.setLength(0);
								Symb.append(ExprVal.getValue_Str());
							} else {
								Symb.setLength(0);
								Symb.append('0'); // returns 0 in case of failure
							}

						} catch (Exception E) {
							criticalError("Error in %EXPR(): " + E.getLocalizedMessage());
							Symb.setLength(0);
							Symb.append('0');
						} finally {
							ExprVal.Destroy();
						}
					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:4
					break;

				case 5:

					if (("sinus").contentEquals(Symb)) {
						SymbEnd.val++;
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8));
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;

							macroLine(Symb);
							try {
								// The argument is macro-expanded, then converted to a real. A
								// value that does not convert reports an error and returns false.
								String sinusValue = Macros.realToMacroValue(SYSTEM.Sin(Utils_Convert.strToReal(UtilsText.safeToString(Symb))));
								Symb.setLength(0);
								Symb.append(sinusValue);
							} catch (Exception err) {
								PEDebug.printStackTraceForDebug(err);
								criticalError("Bad sinus parameter");
								return Result;
							}
						} else {
							criticalError("Error in %sinus parameter, \")\" not found");
							return Result;
						}
					}

					else if (("round").contentEquals(Symb)) {
						// Precision is optional and defaults to 0. Example: %round(3.14159, 2)
						// converts 3.14159 with precision 2.
						SymbEnd.val++;
						SymbEnd.val = skipBlanks(Line, SymbEnd.val);

						// SYMBOL
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8));
						macroLine(Symb);

						// SEEK FOR COMMA ------------------------
						SymbEnd.val = skipBlanks(Line, SymbEnd.val);
						if ((SymbEnd.val < Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) {
							SymbEnd.val++;
							SymbEnd.val = skipBlanks(Line, SymbEnd.val);

							// PRECISION PARAMETER ------------------------------------
							Par.setLength(0);
							Par.append(getParam(Line, SymbEnd, 8));
						} else {
							Par.setLength(0);
							Par.append('0');
						}

						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
						} else {
							criticalError("Error in parameters, ) not found");
						}

						// CONVERT PARAMETER TO INTEGER
						Ind = SysUtilsReplacement.strToIntDef(Par.toString(), -1);
						// Precision text that is not an integer arrives here as -1 and is rejected
						// like an out-of-range value. After the error 0 is used, so output is
						// still produced.
						if ((Ind < 0) || (Ind > 9)) {
							criticalError("Error in parameters, precision must be integer [0..9]");
							Ind = 0;
						}

						// CONVERT SYMBOL TO REAL
						try {
							// If the value does not convert, the error is reported and Symb keeps
							// the expanded argument text.
							String roundedValue = Utils_Convert.real2StrWithPrecision(SysUtilsReplacement.strToFloat(Symb.toString()), Ind);
							Symb.setLength(0);
							Symb.append(roundedValue);
						} catch (Exception Ex) {
							PEDebug.printStackTraceForDebug(Ex);
							criticalError("%round conversion failed: " + Ex.getLocalizedMessage());
						}
					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:5
					break;

				case 7:

					// Codes 32 to 126 become the character itself. Any other value, including text
					// that is not a number (read as 0), becomes two hex digits of its low byte.
					// Examples: 65 gives "A", and 300 is reduced to its low byte 44. SymbEnd is
					// advanced past the expected ')' even when it is missing.
					if (("toAscii").contentEquals(Symb)) {
						SymbEnd.val++;
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8).trim());

						if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ')')) {
							criticalError("Error in parameter, ) not found");
						}
						SymbEnd.val++;

						Ind = SysUtilsReplacement.strToIntDef(Symb.toString(), 0);
						if ((Ind < 32) || (Ind > 126)) { // Convert to hexadecimal form
							Symb.setLength(0);
							Symb.append(SysUtilsReplacement.intToHex(Ind & 0xff, 2));
						} else {
							Symb.setLength(0);
							Symb.append((char) Ind);
						}
					}

					else if (("str_pos").contentEquals(Symb)) {
						// getStringParam is called with SymbEnd on the '(' and returns with it on
						// the delimiter after the argument, which the ',' test below relies on.
						Par.setLength(0);
						Par.append(getStringParam(Line, SymbEnd, GenError)); // get first parameter

						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) {

							SymbEnd.val++;
							SymbEnd.val = skipBlanks(Line, SymbEnd.val);

							if (SymbEnd.val <= Line.length()) {
								if (!SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_SIMPLE, Line.charAt(SymbEnd.val - 1), 0x100)) {
									IsString = false;
								} else {
									IsString = getString(Line, Par2, SymbEnd);
								}

								// NOT STRING, TRY MACRO REPLACEMENT ---
								if (!IsString) {
									ParPos = SymbEnd.val;

									while ((SymbEnd.val <= Line.length()) && (!SYSTEM.TestBit(Macros.CHARS_COMMA_RIGHTBRCKT, Line.charAt(SymbEnd.val - 1), 0x100))) {
										SymbEnd.val++;
									}
									if ((SymbEnd.val > Line.length())) {
										criticalError("Error in parameter, \")\" not found");
										return Result;
									}

									Par2.setLength(0);
									Par2.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos).trim());

									replaceSymbol(Par2, Line, SymbEnd, PrintableList, GenError, ref_disableMacroReplacementOnResult);
								}
							}

							// The result is the 1-based position of the first argument inside the
							// second, or 0 when it is absent. Example: arguments b and abc give 2,
							// and x and abc give 0.
							Symb.setLength(0);
							Symb.append(String.valueOf(1 + Par2.indexOf(Par.toString())));
						}

						else {
							criticalError("comma not found for second parameter");
						}

						if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ')')) { // Read last bracket ')'
							criticalError("Error in parameter, \")\" not found");
							return Result;
						}

						SymbEnd.val++;

					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:7
					break;

				case 9:

					if (("list_size").contentEquals(Symb)) {
						while ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ' ')) {
							SymbEnd.val++;
						}

						// ParPos skips the '('. The name runs to the first ')', is trimmed and
						// macro-expanded, and so cannot contain ')'.
						ParPos = SymbEnd.val + 1;

						// Find list name
						while ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) != ')')) {
							SymbEnd.val++;
						}
						if ((SymbEnd.val > Line.length())) {
							criticalError("Error in %list_size parameter, \")\" not found");
							return Result;
						}

						Symb.setLength(0);
						Symb.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos).trim());
						macroLine(Symb);

						// SEARCH IN FOR_VALUES ---------------------------------------------------------
						Ind = FForActual;
						while (Ind >= 0) {
							if (forVariables[Ind].contentEquals(Symb)) {
								Symb.setLength(0);
								Symb.append(String.valueOf(Utils_StrList.numListItems(forVarValues[Ind])));
								Ind = 1;
								break;
							}
							Ind--;
						}

						// TRY LISTS PREDEFINED IN THE PROJECT =========
						if (Ind <= 0) {
							TListInfo li = findList_Read(UtilsText.safeToString(Symb));
							if (li != null) {
								Symb.setLength(0);
								Symb.append(String.valueOf(li.getCount()));
								Ind = 1;
							}
						}

						// LIST SIZE FROM DEFINE =========================
						if (Ind <= 0) {
							boolean Found = findDefValue(UtilsText.safeToString(Symb), SymbVal);
							if (!Found) {
								Symb.setLength(0);
								Symb.append('0');
							} else {
								Symb.setLength(0);
								Symb.append(String.valueOf(Utils_StrList.numListItems(SymbVal.toString())));
							}
						}

						// SKIP THE LAST BRACKET
						SymbEnd.val++;
					} else if (("get_index").contentEquals(Symb)) {

						// get_Index receives ' ' as its base selector. %get_index0 and %get_index1
						// pass their last character, '0' or '1', instead.
						Symb.setLength(0);
						Symb.append(get_Index(Line, SymbEnd, ' '));

						if (PEDebug.isCDEdebug()) {
							importantWarning_CDE("%get_index() is deprecated and should be replaced by %get_index0() or %get_index1()");
						}
					} else if (("uppercase").contentEquals(Symb) || ("lowercase").contentEquals(Symb)) {

						Par.setLength(0);
						Par.append(getStringParam(Line, SymbEnd, GenError));

						// The flag that stops a second expansion of the result is set only when
						// the ')' was found.
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;

							if (("uppercase").contentEquals(Symb)) {
								Symb.setLength(0);
								Symb.append(SysUtils.UpperCase(Par.toString()));
							} else if (("lowercase").contentEquals(Symb)) {
								Symb.setLength(0);
								Symb.append(SysUtilsReplacement.lowerCase(Par.toString()));
							} else {
								DelphiSystem.Assert(false, "TMacroProcessor.replaceSymbol: false");
							}

							// RESULT OF CASING FUNCTIONS MUST NOT BE MACRO-REPLACED AGAIN ================
							ref_disableMacroReplacementOnResult.val = true;

						} else {
							criticalError("Error in parameter, \")\" not found");
							return Result;
						}
					} else if (("html_link").contentEquals(Symb)) {
						// The argument is either enclosed in < > or runs to the first ')'. In the
						// < > form the scan stops at the '>' of ">)", so the text may itself
						// contain ')'. Example: %html_link(<f(x)>) passes f(x) to
						// Utils_XML_Cnv.html_link. Both the '>' and the ')' are then skipped.
						SymbEnd.val++;
						ParPos = SymbEnd.val;

						// PARAMETER ENCLOSED IN < > ?  ======================================================
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == '<')) {

							ParPos++;
							SymbEnd.val++;

							while ((SymbEnd.val <= Line.length()) && (!">)".contentEquals(SYSTEM.Copy(Line, SymbEnd.val, 2)))) {
								SymbEnd.val++;
							} 
						} // of if
						else {

							// WITHOUT ANGLE BRACKETS, READ UP TO THE CLOSE BRACKET
							while ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) != ')')) {
								SymbEnd.val++;
							} 
						} // of else
						if ((SymbEnd.val > Line.length())) {
							criticalError("Error in %html_link parameter, \")\" not found");
							return Result;
						}

						Symb.setLength(0);
						Symb.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos));
						macroLine(Symb);
						String htmlLink = Utils_XML_Cnv.html_link(Symb.toString());
						Symb.setLength(0);
						Symb.append(htmlLink);

						// charAt is in range here because the check above guarantees SymbEnd.val
						// <= Line.length().
						if ((Line.charAt(SymbEnd.val - 1)) == '>') {
							SymbEnd.val++;
						}

						// LAST CLOSE BRACKET OMITTED ----------------------------------------------
						SymbEnd.val++;
					} else if (("str_split").contentEquals(Symb)) {
						// Symb.append(int) writes the count in decimal.
						int splitCount = strSplit(Line, SymbEnd, GenError);
						Symb.setLength(0);
						Symb.append(splitCount);
					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:9
					break;

				case 10:

					// get_index0 / get_index1 - the last character selects the index base
					if (("get_index0").contentEquals(Symb) || ("get_index1").contentEquals(Symb)) {
						// The last character of the name, '0' or '1', is passed as the index base.
						String indexValue = get_Index(Line, SymbEnd, Symb.charAt(Symb.length() - 1));
						Symb.setLength(0);
						Symb.append(indexValue);
					} else if (("str_length").contentEquals(Symb)) {

						Par.setLength(0);
						Par.append(getStringParam(Line, SymbEnd, GenError));

						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
							Symb.setLength(0);
							Symb.append(String.valueOf(Par.length()));
						} else {
							criticalError("Error in parameter, \")\" not found");
							return Result;
						}
					} else if (("short_path").contentEquals(Symb)) {
						// The path is resolved against the project directory. The final
						// SymbEnd.val++ skips the closing ')' on the assumption that getParam
						// stopped on it.
						SymbEnd.val++;
						Par.setLength(0);
						Par.append(getParam(Line, SymbEnd, 520));
						macroLine(Par);

						if (PEDebug.isCDEdebug()) {
							addIntError_CDE("%short_path is not supported under Eclipse");
						}

						Symb.setLength(0);
						Symb.append(Utils_Files.expandRelDir(peSts.getProjectDirectory(), UtilsText.safeToString(Par), false));
						SymbEnd.val++;
					} else if (("file_exist").contentEquals(Symb)) {
						SymbEnd.val++;
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 520));
						macroLine(Symb);
						fixSlashesInPath(Symb);
						// A path under the system directory (case-insensitive prefix) is checked
						// as given. Any other path is resolved against the project directory, with
						// directory and file name handled separately. The result is the yes/no
						// text of convertBoolToYesNo.
						if ((!Utils_Text.beginsWith_CaseInsens(Symb.toString(), Config.SystemDirectory.toString()))) {
							String fullPath = Utils_Files.expandRelDir(peSts.getProjectDirectory(), 
									SysUtilsReplacement.extractFilePath(UtilsText.safeToString(Symb)), false) + 
								SysUtilsReplacement.extractFileName(UtilsText.safeToString(Symb));
							Symb.setLength(0);
							Symb.append(fullPath);

							if (PEDebug.isCDEdebug() && (!Utils_Text.beginsWith_CaseInsens(Symb.toString(), peSts.getProjectDirectory()))) {
								criticalError_Development("%file_exist is supported only for files in project or in PEx system directory");
							}
						}
						boolean Found = Idea2Text.prjFileExists(peSts, Symb.toString());
						Symb.setLength(0);
						Symb.append(PEtypes.convertBoolToYesNo(Found));
						SymbEnd.val++;
					} else if (("str_charAt").contentEquals(Symb)) {
						String charAtResult = strCharAt(Line, SymbEnd, GenError); 
						Symb.setLength(0);
						Symb.append(charAtResult);
					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:10
					break;

				case 11:

					// Arguments are a variable name with an optional component prefix, then an
					// optional default value. The default is recognised only when its ',' is not
					// the last character of Line.
					if (("getVariable").contentEquals(Symb)) {
						SymbEnd.val++;
						SymbEnd.val = skipBlanks(Line, SymbEnd.val);
						// get variableName
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8).trim());
						macroLine(Symb);
						//get defaultValue;
						Par.setLength(0);
						boolean defaultValueSpecified=false;
						if ((SymbEnd.val < Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) {
							SymbEnd.val++;
							SymbEnd.val = skipBlanks(Line, SymbEnd.val);
							Par.append(getParam(Line, SymbEnd, 8).trim()); //default value may not be needed to trim
							macroLine(Par);
							defaultValueSpecified=true;
						}				
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
						} else {
							criticalError("Right bracket not found for %getVariable");
						}
						
						// Symb is also passed as output. The variable name is read back from it
						// after the call, so any change the call makes to Symb is what gets used.
						TCompPred locComp = getComponentFromSymbPrefix(Symb.toString().trim(), Symb);
						if(locComp != null && locComp instanceof TCompnt){
							//check that variable name is an identifier
							String varName = Symb.toString().trim();
							String err = ((TCompnt)locComp).checkScriptVariableIsIdentifier(varName);
							if(err.length() != 0){
								criticalError("Invalid variable name \""+varName+ "\": " +err);
							}else if(PEDebug.isCDEdebug()){
								err = ((TCompnt)locComp).checkScriptVariableIsSupported(varName);
								if(err.length() != 0){
									importantWarning_CDE(err);
								}
							}							
							
							String sVar = ((TCompnt)locComp).getScriptVariable(varName);
							// A missing variable yields the default value. When no default was
							// given it reports an error and yields empty text.
							if(sVar == null){
								sVar = Par.toString().trim();
								if(!defaultValueSpecified){
									criticalError("Variable not found: \""+Symb+"\"");
								}
							}
							Symb.setLength(0);
							Symb.append(sVar);
						}else{
							criticalError("Invalid component specification inside %getVariable");
						}
						
					}else if (("setVariable").contentEquals(Symb)) {
						// Arguments are the variable name and then the value, both trimmed and
						// macro-expanded. The variable is stored on comp, and the function itself
						// expands to empty text.
						SymbEnd.val++;
						SymbEnd.val = skipBlanks(Line, SymbEnd.val);
						// get variableName
						Par.setLength(0);
						Par.append(getParam(Line, SymbEnd, 8).trim());
						macroLine(Par);						

						if ((SymbEnd.val < Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) {
							SymbEnd.val++;
							SymbEnd.val = skipBlanks(Line, SymbEnd.val);
							Symb.setLength(0);
							Symb.append(getParam(Line, SymbEnd, 8).trim());							
							macroLine(Symb);
							if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
								SymbEnd.val++;
							} else {
								criticalError("Right bracket not found for %setVariable");
							}		
							if(comp == null){
								criticalError("The component is not specified for the script, setVariable cannot be executed");
							}else{
								String varName = Par.toString().trim();
								String err = comp.checkScriptVariableIsIdentifier(varName);
								if(err.length() != 0){
									criticalError("Invalid variable name \""+varName+ "\": " +err);
								} else {
									if(PEDebug.isCDEdebug()){
										err = comp.checkScriptVariableIsSupported(varName);
										if(err.length() != 0){
											criticalError_Development(err);
										}
									}
									comp.setScriptVariable(varName, Symb.toString().trim());
								}
							}
							Symb.setLength(0);
						} else{
							criticalError("Comma and second parameter not found for %setVariable");
						}
						
					} else if ("delVariable".contentEquals(Symb)) {
						// Expands to empty text when the variable existed and was deleted, and to
						// "not_found" when it did not exist.
						SymbEnd.val++;
						SymbEnd.val = skipBlanks(Line, SymbEnd.val);
						// get variableName
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8).trim());
						macroLine(Symb);
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
						} else {
							criticalError("Right bracket not found for %getVariable");
						}
						
						if(comp == null){
							criticalError("The component is not specified for the script, delVariable cannot be executed");
						}else{
							String varName = Symb.toString().trim();
							String err = comp.checkScriptVariableIsIdentifier(varName);
							if(err.length() != 0){
								criticalError("Invalid variable name: " +err);								
							}else{
								if(PEDebug.isCDEdebug()){
									err = comp.checkScriptVariableIsSupported(varName);
									if(err.length() != 0){
										criticalError_Development(err);
									}
								}
								//delete the variable
								if(comp.delScriptVariable(varName)){
									Symb.setLength(0);
								}else{
									Symb.setLength(0);
									Symb.append("not_found");
								}
							}
						}
						
					} else if (("str_replace").contentEquals(Symb)) {
						String replacedText = strReplace(Line, SymbEnd, GenError);
						Symb.setLength(0);
						Symb.append(replacedText);

					} else if (("str_lastPos").contentEquals(Symb)) {
						int lastPos = strLastPos(Line, SymbEnd, GenError);
						Symb.setLength(0);
						Symb.append(lastPos);
					
					} else if (("str_matches").contentEquals(Symb)) {
						// StringBuffer.append(boolean) writes "true" or "false". The
						// file-existence functions differ and produce the yes/no text of
						// convertBoolToYesNo.
						boolean matches = strMatches(Line, SymbEnd, GenError);
						Symb.setLength(0);
						Symb.append(matches);
						
					} else {
						//remaining functions with length 11 are checked here
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} // of case:11
					break;


				case 12:

					// Test functions names with twelve chars long
					if ((("str_endsWith").contentEquals(Symb))) { 
						boolean endsWith = strEndsWith(Line, SymbEnd, GenError);
						Symb.setLength(0);
						Symb.append(endsWith);
					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:12
					break;

				case 13:

					if (("get_file_list").contentEquals(Symb)) {
						// The value of processFunction_get_file_list is returned directly,
						// bypassing the final return true. The same holds for the other early
						// returns into processFunction_ helpers.
						return processFunction_get_file_list(Symb, Line, SymbEnd, GenError, false); //exit!
					} else if (("str_substring").contentEquals(Symb)){ 
						String substring = strSubstring(Line, SymbEnd, GenError);
						Symb.setLength(0);
						Symb.append(substring);

					} else {
						//remaining functions with length 13 are checked here
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} // of case:13
					break;


				case 14:

					if ((("makeIdentifier").contentEquals(Symb))) {
						// Unlike the other branches, no SymbEnd.val++ follows the argument,
						// because this getParam call has already stepped past the ')'. The ')' is
						// therefore checked one position back, and if it was copied into the
						// parameter it is removed from its end.
						SymbEnd.val++;

						// GET IDENTIFIER STRING PARAMETER
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 16).trim());

						if ((Line.charAt((SymbEnd.val - 1) - 1)) != ')') {
							criticalError("Error in parameter, ) not found");
						} else if (((Symb.length() != 0) && ((Symb.charAt(Symb.length() - 1)) == ')'))) {
							SYSTEM.Delete(Symb, Symb.length(), 1);
						} // DELETE THE BRACKET

						String identifier = Utils_Text.makeIdentifier_Chars(Symb.toString());
						Symb.setLength(0);
						Symb.append(identifier);

					} else if (("getCurrentTime").contentEquals(Symb)) {
						// Expands to the current time, then ", ", then the date, in the Java
						// default formats.
						SymbEnd.val++;
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++; // READ THE LAST CLOSE BRACKET
						} else {
							criticalError("Error in parameter, ) not found");
						} // of else

						CurrentTime = SysUtilsReplacement.now();

						String timeText = SysUtilsReplacement.formatDateTime_JavaDefaultTimeFormat(CurrentTime) + ", " + 
								SysUtilsReplacement.formatDateTime_JavaDefaultDateFormat(CurrentTime);
						Symb.setLength(0);
						Symb.append(timeText);
					}

					// ----------------------------------------------------------------------------------

					else if ((("str_startsWith").contentEquals(Symb))) {
						boolean startsWith = strStartsWith(Line, SymbEnd, GenError);
						Symb.setLength(0);
						Symb.append(startsWith);

					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:14
					break;

				case 15:

					// The "()" is skipped without checking. The count covers components of comp's
					// type and is 0 when the script has no component. While a CHG script runs in
					// CHG testing mode, the type is recorded as a change dependency of comp.
					if (("DeviceTypeCount").contentEquals(Symb)) {
						// DeviceTypeCount
						SymbEnd.val += 2; // READ '(' + ')' SYMBOLS

						if (comp != null) {
							Symb.setLength(0);
							Symb.append(String.valueOf(peSts.Project.getBeanTypeCount(comp.getCompType())));

							if ((F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estCHG) &&
									(peSts.CompTesting == PEtypes.TCompTesting.ctCHG)) {
								peSts.Project.setChgDependency(new TChgDependency(comp, comp.getCompType()));
							}
						} else {
							Symb.setLength(0);
							Symb.append('0');
						}
					} else if ("prj_file_exists".contentEquals(Symb)) {
						// Unlike %file_exist, the path is always resolved against the project
						// directory, even when it lies under the system directory.
						SymbEnd.val++;
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 520));
						macroLine(Symb);
						fixSlashesInPath(Symb);
						String projectFilePath = Utils_Files.expandRelDir(peSts.getProjectDirectory(), 
								SysUtilsReplacement.extractFilePath(UtilsText.safeToString(Symb)), false) +
							SysUtilsReplacement.extractFileName(UtilsText.safeToString(Symb));
						Symb.setLength(0);
						Symb.append(projectFilePath);
						if(PEDebug.isCDEdebug() && (!Utils_Text.beginsWith_CaseInsens(Symb.toString(), peSts.getProjectDirectory()))){
							criticalError_Development("%file_exist is supported only for files in project or in PEx system directory");
						}
						boolean Found = Idea2Text.prjFileExists(peSts, UtilsText.safeToString(Symb));
						Symb.setLength(0);
						Symb.append(PEtypes.convertBoolToYesNo(Found));
						SymbEnd.val++;
					} else if ("pex_file_exists".contentEquals(Symb)) {
						// Search order is the package filter's repository, then the shared
						// repository data directory under the system directory (only when a
						// repository exists), then the system directory itself.
						SymbEnd.val++;
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 520));
						macroLine(Symb);
						fixSlashesInPath(Symb);
						boolean Found;
						IComponentRepository repository = getPackageFilter().getComponentRepository();
						if ((repository != null) && (SysUtilsReplacement.fileExists(repository.getLocalPath() + File.separator + Symb.toString()))){
							Found = true;
						} else if ((repository != null) && (Config.CfgSharedRepositoryDataSubDir != null) && 
							(SysUtilsReplacement.fileExists(Config.SystemDirectory + Config.CfgSharedRepositoryDataSubDir + File.separator + Symb.toString())))
						{
							Found = true;
						} else if (SysUtilsReplacement.fileExists(Config.SystemDirectory + Symb.toString())) {
							Found = true;
						} else {
							Found = false;
						}
						Symb.setLength(0);
						Symb.append(PEtypes.convertBoolToYesNo(Found));
						SymbEnd.val++;
					} else if (("sys_file_exists").contentEquals(Symb)) {
						SymbEnd.val++;
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 520));
						macroLine(Symb);
						fixSlashesInPath(Symb);
						boolean Found = Idea2Text.sysfileExists(UtilsText.safeToString(Symb),getPackageFilter());
						Symb.setLength(0);
						Symb.append(PEtypes.convertBoolToYesNo(Found));
						SymbEnd.val++;
					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:15
					break;

				case 16:

					if (("importPExProject").contentEquals(Symb)) {
						return processFunction_importPExProject(Symb, Line, SymbEnd); // exit
					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:16
					break;

				case 17:

					if ("get_prj_file_list".contentEquals(Symb)) {
						return processFunction_get_file_list(Symb, Line, SymbEnd, GenError, true);  // exit !
					} else if (("createProjectItem").contentEquals(Symb)) {

						TPrjNode PrjNode = null;

						boolean enabledInAllConfigurations = false;

						// The first argument is the item type, optionally followed by
						// "/"-separated folders. Further arguments are joined with ',' into Par,
						// except the word EnableInAllConfigurations, which only sets a flag.
						SymbEnd.val++; // READ A FIRST PARAMETER

						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8));

						// WAIT FOR OTHER PARAMETERS ----------------------------------
						Par.setLength(0);
						while ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) {
							SymbEnd.val++;
							String singlePar = getParam(Line, SymbEnd, 8);

							if (("EnableInAllConfigurations").contentEquals(singlePar)) {
								enabledInAllConfigurations = true;
							} else {
								if (Par.length() != 0) {
									Par.append(',');
								}
								Par.append(singlePar);
							}
						}

						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
						} else {
							criticalError("Right bracket ) not found after %createProjectItem");
						}

						removeLeadingSpaces(Par);

						// Only scripts whose F_MPP allows it may add items. "Configuration"
						// creates a configuration named by the remaining arguments and makes it
						// the active one.
						if (!F_MPP.AllowAddProjectItems) {
							criticalError("Creating project item is not supported for this script");
						} else if (("Configuration").contentEquals(Symb)) {
							PrjNode = peSts.Project.createNewConfiguration(Par.toString(), Project.TNewCnfSetObjEnbl.soeKEEP_SETTINGS);
							peSts.Project.selectActiveConfiguration((TConfiguration) PrjNode);
						} else {
							
							// Only the part before the first "/" selects the item type. The folder
							// path is read from Symb below.
							String itemType = Symb.toString();
							if(itemType.indexOf("/") != -1){
								itemType = itemType.substring(0, itemType.indexOf("/"));
							}

							if (("Bean").contentEquals(itemType) || ("Bean_autoconnect").contentEquals(itemType) || ("Component").contentEquals(itemType) || ("Component_autoconnect").contentEquals(itemType)) {

								Par2.setLength(0);

								// compNameRepo keeps the full reference for the repository lookup.
								// Par keeps only the part after the last "/", unless "/" is the
								// last character.
								String compNameRepo = Par.toString();
								if (Par.indexOf("/") >= 0 && Par.lastIndexOf("/")+1 != Par.length()) {
									Par.setLength(0);
									Par.append(compNameRepo.substring(compNameRepo.lastIndexOf("/")+1));
								}
								
								boolean isCpu = false;
								// NAME=VALUE is the processor form. VALUE goes to Par2 for
								// addComp, and "=VALUE" is removed from the lookup reference. A
								// name containing a backslash is instead passed whole in Par2, and
								// Par gets a fixed marker name.
								if (1 + Par.indexOf("=") > 0) { // COMPONENT_NAME=VALUE form
									isCpu = true;
									Par2.setLength(0);
									Par2.append(Utils_StrList.extractValue(Par.toString()));
									String itemName = Utils_StrList.extractName(Par.toString());
									Par.setLength(0);
									Par.append(itemName); // COMPONENT_NAME
									compNameRepo = compNameRepo.replace("="+Par2.toString(), "");
								}else if(1+Par.indexOf("\\") > 0){
									Par2.setLength(0);
									Par2.append(Par);
									Par.setLength(0);
									Par.append("% local @ template %");
								}
								// GET PARENT FOLDER -----------------------------------------

								//Get all parent sub folders in reverse 
								ArrayList<String> subFolders = new ArrayList<String>();
								// Example: "Component/Drivers/Timers" collects Timers, then
								// Drivers, innermost first. The folders are then created outermost
								// first, each with FldrName set to its parent, and the component
								// goes into the innermost one. Empty segments are skipped, and a
								// repeated name is reported and not added again.
								String tempStr = Symb.toString();
								while(tempStr.lastIndexOf("/") > 0){
									String subFolder = tempStr.substring(tempStr.lastIndexOf("/")+1); 
									if(subFolders.contains(subFolder)){
										criticalError("Folders has to have unique name, '"+subFolder+"' already used");
									}else if(!"".equals(subFolder)){
										subFolders.add(subFolder);
									}
									tempStr = tempStr.substring(0, tempStr.lastIndexOf("/"));
								}

								//Add all the folders in correct order
								Collection<TPrjUserFolder> projectNodes = new ArrayList<TPrjUserFolder>();
								// The folders are added before the component is looked up, so they
								// exist even when the lookup below finds nothing.
								for(int i=subFolders.size()-1; i >= 0; i--){
									String subFolder = subFolders.get(i);
									if(subFolder != null){
										TPrjUserFolder projectNode = peSts.Project.addUserFolder(Cnfgrtns.TFldrType.ftBEANS);
										projectNode.setNodeName(subFolder);
										if(i < subFolders.size()-1){
											subFolder = subFolders.get(i+1);
											if(subFolder != null){
												projectNode.FldrName = subFolder;
											}
										}
										projectNodes.add(projectNode);
									}
								}
								
								IComponentReference refComponent = null;

								//find component
								IComponentRepository repo = null;
								// The default repository is the one preferred for project
								// creation, otherwise the repository of the target processor's
								// component.
								IComponentRepository defRepo = peSts.preferredRepositoryForProjectCreation;
								TCpu cpu = peSts.Project.getTargetProcessor();
								if(defRepo == null && cpu != null){
									defRepo = cpu.getComponentReference().getRepository();
								}
								
								// A reference that names a repository is searched there, for a
								// processor or a non-processor component according to the
								// NAME=VALUE form. Without a repository, a name containing "/" is
								// an error and a plain name is searched in all repositories.
								PartialComponentReference srchCompRef = (compNameRepo==null)?null:PartialComponentReference.parseComponentTextReference(compNameRepo);
								if(srchCompRef != null){
									repo = srchCompRef.getRepository();
									if(repo != null){
										if(isCpu){
											refComponent = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter().findProcessorComponentRef(repo.getURL(), defRepo, srchCompRef.getComponentName(), UtilsText.safeString(srchCompRef.getUUID()));
										}else{
											refComponent = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter().findNonProcessorComponentRef(repo.getURL(), defRepo, srchCompRef.getComponentName(), UtilsText.safeString(srchCompRef.getUUID()));
										}
									}else{
										//try to find from all repos
										if(compNameRepo != null){
											if(compNameRepo.indexOf("/") >= 0){
												criticalError("Repository not found: "+compNameRepo.substring(0, compNameRepo.lastIndexOf("/")));
											}else{
												refComponent = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter().findAnyComponentRef("", defRepo, srchCompRef.getComponentName(), UtilsText.safeString(srchCompRef.getUUID()));
											}
										}
									}
								}

								if(refComponent != null){
									//add the component
									boolean autoconnect = false;
									if (("Bean_autoconnect").contentEquals(itemType) || ("Component_autoconnect").contentEquals(itemType)) {
										autoconnect = true;
									} 
									// This replaces the comp field. Later functions of the same
									// script that use comp (setVariable, delVariable,
									// DeviceTypeCount and others) act on the new component, or on
									// null when addComp returns null.
									comp = peSts.Project.addComp(refComponent, Par2.toString(), autoconnect, true);
									
									if(comp != null){
										if(subFolders.isEmpty() == false){
											String subFolder = subFolders.get(0);
											if(subFolder != null){
												comp.FldrName = subFolder;
											}
										}
										peSts.Project.addPrjItemToConfigurations(comp, enabledInAllConfigurations);
										//Select main cpu?
										if(comp instanceof TCpu){
											//Set destination compiler
											if(peSts.DestCompilerForCpuCreation.length() != 0){
												((TCpu)comp).setDestCompiler(peSts.DestCompilerForCpuCreation.toString());
											}
											// A created processor first gets the pending
											// destination compiler, if any, and then becomes the
											// main CPU.
											peSts.Project.selectMainCpu((TCpu)comp);
										}
										PrjNode = comp;
									}
								}else{
									criticalError("Component not found: " + Par.toString());
								}
							}
							// SOMETHING OTHERWISE
							else {
								criticalError("Item type not supported in %createProjectItem: " + Symb);
							}
						}						
						
						// CreatedProjectItemName is set after every call, or removed when nothing
						// was created, so a script can test it after each %createProjectItem. The
						// function itself expands to empty text.
						if (PrjNode != null) {
							addDefine(FUsrDefines, "CreatedProjectItemName", PrjNode.getNodeName(), true);
						} else {
							FUsrDefines.delSymbol("CreatedProjectItemName");
						}

						Symb.setLength(0);

					} else if (("getTargetFileName").contentEquals(Symb)) {
						SymbEnd.val++; // READ '(' SYMBOL
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
						} else {
							criticalError("Error in parameter, ) not found");
						}
						Symb.setLength(0);
						// This is FOutputFileName without its directory.
						Symb.append(SysUtilsReplacement.extractFileName(FOutputFileName));

					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:17
					break;

				case 19:

					// CPUDB_disable_clock  => DisableClockPresc(Method)
					if (("CPUDB_disable_clock").contentEquals(Symb)) {
						// Arguments are the prescaler clock value, the clock module symbol and the
						// value to write. The first two are macro-expanded as they are read, the
						// third after the ')' check.
						SymbEnd.val++; // SYMBOL

						// PRESCALER clock VALUE
						Par.setLength(0);
						Par.append(getParam(Line, SymbEnd, 8));
						macroLine(Par);

						if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ',')) {
							criticalError("Error in parameter, comma not found");
						}

						SymbEnd.val++; // Read symbol of clock module
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8));
						macroLine(Symb);

						if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val-1) != ',')) {
							// Test comma
							criticalError("Error in parameter, comma not found");
						}

						SymbEnd.val++; // WRITE VALUE AS
						Par2.setLength(0);
						Par2.append(getParam(Line, SymbEnd, 8));

						if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val-1) != ')')) {
							criticalError("Error in parameter, ) not found");
						}

						SymbEnd.val++;

						macroLine(Par2);

						// EXECUTE SCRIPT COMMAND ------------------------------------------------------------------
						TCpu processor = null;
						// The call goes to comp when it is a processor. Otherwise it goes to the
						// target processor, and only if comp is that processor's clock manager
						// component.
						if (comp != null) {
							if (comp instanceof TCpu) {
								processor = (TCpu) comp;
							} else {
								processor = peSts.TgtCpu;
								if (processor != null && processor.getClockManagerComponent() != comp) {
									processor = null; // the component is not the clock manager of the target CPU
								}
							}
						}

						SymbVal.setLength(0);

						if (processor != null) {
							try {
								String errMsg = processor.disableClockPresc(Par.toString(), Symb.toString(), Par2.toString());
								if (errMsg != null) {
									criticalError("CPUDB_disable_clock failed: " + errMsg);
								}
							} catch (Exception excpt) {
								PEDebug.printStackTraceForDebug(excpt);
								criticalError("CPUDB_disable_clock failed: " + excpt.getLocalizedMessage());
							}
						// END OF EXECUTE SCRIPT COMMAND ------------------------------------------------------------------
						} else {
							// REPORT ERROR UNLESS CREATING PROJECT OR RUNNING COMPATIBILITY INITIALIZATION
							IScriptRunReason runReason = F_MPP.getScriptRunReason();
							// The error is suppressed while a project is being created and during
							// the special compatibility initialization run.
							String specialSymbol = runReason==null ? null : runReason.getSpecialSymbol();
							if ((!peSts.creatingPEproject) && (!"_SpecialBeanCompatibilityInitialization".equals(specialSymbol))) {
								criticalError("This function is supported only for processor components or clock manager component");
							}
						}
					} else if (("convertListToString").contentEquals(Symb)) {
						// Arguments are a project list name and a separator string. Items are
						// joined with the separator: list A, B, C with separator ", " gives "A, B,
						// C". Only lists found by findList_Read are used, not loop variables or
						// defines.
						Symb.setLength(0);
						SymbEnd.val++;

						Par.setLength(0);
						Par.append(getParam(Line, SymbEnd, 8));
						macroLine(Par);
						String listText = Par.toString().trim();
						Par.setLength(0);
						Par.append(listText);

						// getStringParam starts at this ',' and skips it itself, just as it starts
						// at the '(' in the other uses.
						if (((SymbEnd.val) <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) {
							Par2.setLength(0);
							Par2.append(getStringParam(Line, SymbEnd, GenError));

							if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ')')) {
								criticalError("Error in parameter, ) not found");
							}

							SymbEnd.val++;

							TListInfo li = findList_Read(UtilsText.safeToString(Par));
							if (li == null) {
								criticalError("List not found: " + Par);
								// An unknown list leaves the switch with empty text, and the
								// method still returns true.
								break;
							}
							ListDefines = li.getListInStrings();

							int index = 0;
							for (index = 0; index <= ListDefines.count() - 1; index++) {
								if (Symb.length() != 0) {
									Symb.append(Par2);
									Symb.append(ListDefines.get(index));
								} else {
									Symb.setLength(0);
									Symb.append(ListDefines.get(index));
								}
							} // for index

						} else {
							criticalError("Error in parameter, comma not found");
						}
					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:19 
					break;

				case 20:

					if ((("BEAN_get_item_symbol").contentEquals(Symb) || 
							("BEAN_get_mthd_symbol").contentEquals(Symb) || ("BEAN_get_evnt_symbol").contentEquals(Symb))) {

						// Arguments are the name of an enabled component or processor, then a
						// 1-based index; index 1 is the first entry. An index outside 1..count, or
						// text that is not a number (read as -1), gives "#ITEM_INDEX_ERROR#".
						// Methods and events give their original names, not FSymbol.
						SymbEnd.val++;

						Par.setLength(0);
						Par.append(getParam(Line, SymbEnd, 8));
						macroLine(Par);
						String beanParam = Par.toString().trim();
						Par.setLength(0);
						Par.append(beanParam);

						if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ',')) {
							criticalError("Error in parameter, comma not found");
						}

						SymbEnd.val++;

						Bean = (TCompnt) peSts.Project.findEnabledItemByName(Par.toString(), (Cnfgrtns.ntBEAN_MASK | Cnfgrtns.ntCPU_MASK));

						// GET ITEM INDEX
						Par.setLength(0);
						Par.append(getParam(Line, SymbEnd, 8));
						macroLine(Par);
						String indexParam = Par.toString().trim();
						Par.setLength(0);
						Par.append(indexParam);

						if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ')')) {
							criticalError("Error in parameter, ) not found");
						}

						SymbEnd.val++;

						Ind = SysUtilsReplacement.strToIntDef(Par.toString(), -1); // Text to index

						if (Bean == null) {
							criticalError("Component not found");
						} else {
							if (("BEAN_get_item_symbol").contentEquals(Symb)) {
								List<TInspItem> compItems = getComponentItemsBuffered(Bean, BufferedItemsType.ENABLED_PROPERTIES);
								if ((Ind <= 0) || (Ind > compItems.size())) {
									Symb.setLength(0);
									Symb.append("#ITEM_INDEX_ERROR#");
								} else {
									Symb.setLength(0);
									Symb.append(compItems.get(Ind - 1).FSymbol);
								}
							}

							else if (("BEAN_get_mthd_symbol").contentEquals(Symb)) {
								List<TInspItem> listMthds = getComponentItemsBuffered(Bean, BufferedItemsType.ALL_METHODS);
								if ((Ind <= 0) || (Ind > listMthds.size())) {
									Symb.setLength(0);
									Symb.append("#ITEM_INDEX_ERROR#");
								} else {
									Symb.setLength(0);
									Symb.append(((TMthdItem) listMthds.get(Ind - 1)).getMethodOrigName());
								}
							}

							else if (("BEAN_get_evnt_symbol").contentEquals(Symb)) {
								List<TInspItem> listEvents = getComponentItemsBuffered(Bean, BufferedItemsType.ALL_EVENTS);
								if ((Ind <= 0) || (Ind > listEvents.size())) {
									Symb.setLength(0);
									Symb.append("#ITEM_INDEX_ERROR#");
								} else {
									Symb.setLength(0);
									Symb.append(((TEvntItem) listEvents.get(Ind - 1)).getEventOrigName());
								}
							} else {
								DelphiSystem.Assert(false, "TMacroProcessor.replaceSymbol: false");
							}
						} // of else

					}

					else if ((("BEAN_get_items_count").contentEquals(Symb) || 
							("BEAN_get_mthds_count").contentEquals(Symb) || ("BEAN_get_evnts_count").contentEquals(Symb))) {
						// The lookup is the same as above. A missing component gives
						// "#Component_not_found_in_prj#" without reporting an error.
						SymbEnd.val++;

						Par.setLength(0);
						Par.append(getParam(Line, SymbEnd, 8));
						macroLine(Par);
						String countParam = Par.toString().trim();
						Par.setLength(0);
						Par.append(countParam);

						if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ')')) {
							criticalError("Error in parameter, ) not found");
						}
						SymbEnd.val++;

						Bean = (TCompnt) peSts.Project.findEnabledItemByName(Par.toString(), (Cnfgrtns.ntBEAN_MASK | Cnfgrtns.ntCPU_MASK));
						if (Bean == null) {
							Symb.setLength(0);
							Symb.append("#Component_not_found_in_prj#");
						} else {
							List<TInspItem> listItems;

							if (("BEAN_get_items_count").contentEquals(Symb)) {
								listItems = getComponentItemsBuffered(Bean, BufferedItemsType.ENABLED_PROPERTIES);
							} else if (("BEAN_get_mthds_count").contentEquals(Symb)) {
								listItems = getComponentItemsBuffered(Bean, BufferedItemsType.ALL_METHODS);
							} else if (("BEAN_get_evnts_count").contentEquals(Symb)) {
								listItems = getComponentItemsBuffered(Bean, BufferedItemsType.ALL_EVENTS);
							} else {
								DelphiSystem.Assert(false, "TMacroProcessor.replaceSymbol: false");
								listItems = new ArrayList<TInspItem>();
							}

							Symb.setLength(0);
							Symb.append(String.valueOf(listItems.size()));
						}
					}

					else if ((("CPUDB_get_clock_freq").contentEquals(Symb))) {
						// This name also has 20 characters but is handled by
						// analyzePrefixedFunctions.
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} else if ((("CPUDB_set_defaultISR").contentEquals(Symb))) { // CPUDB_set_defaultISR
						// Arguments are the interrupt vector, which is macro-expanded, and the ISR
						// name, which is used as written. The function expands to empty text.
						SymbEnd.val++;

						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8));
						macroLine(Symb);
						String interruptVector = StringPool.intern(UtilsText.safeToString(Symb));

						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) {
							SymbEnd.val++;

							Par.setLength(0);
							Par.append(getParam(Line, SymbEnd, 8));
							String isrName = Par.toString();

							if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val-1) == ')')) {
								SymbEnd.val++;
							} else {
								criticalError("Right bracket not found");
							}

							// A null map means that the running script does not support default
							// ISRs.
							if (peSts.defaultInterruptServiceRoutines != null) {
								// put returns the previous name for the vector. Automatic ISR
								// names are therefore updated only when the mapping actually
								// changed, including the first time a vector is set.
								if (!isrName.equals(peSts.defaultInterruptServiceRoutines.put(interruptVector, isrName))) {
									Names.updateAutomaticISRs(peSts,null, interruptVector);
								}
							} else {
								criticalError_Development("Function %CPUDB_set_defaultISR not suppored in this script");
							} // of else
						} // Comma found
						else {
							criticalError("Error in parameter, comma not found");
						}

						Symb.setLength(0);
					} // Default ISR functions
					else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:20
					break;

				case 21:

					if (("get_prj_file_location").contentEquals(Symb)) {

						SymbEnd.val++;

						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8));
						macroLine(Symb);

						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
						} else {
							criticalError("Error in parameter, round bracket not found");
						}

						// processFunction_get_prj_file_location updates Symb in place, and failure
						// yields empty text.
						if (!processFunction_get_prj_file_location(Symb)) {
							Symb.setLength(0); // IN CASE OF ERROR, EMPTY STRING IS RETURNED
						}
					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:21
					break;

					// ==================================================================================

				case 24:

					if ((("get_item_config_sequence").contentEquals(Symb))) {

						// GET PROPERTY NAME SYMBOL
						SymbEnd.val++;

						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8));
						macroLine(Symb);
						String itmSymbol = Symb.toString().trim();
						Symb.setLength(0);

						// GET SEQUENCE SYMBOL NAME
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) 
						{
							SymbEnd.val++;
	
							Par.setLength(0);
							Par.append(getParam(Line, SymbEnd, 8));
							if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')'))
							{
								SymbEnd.val++;
							} else {
								criticalError("Right bracket not found after %get_item_config_sequence");
							}
							macroLine(Par);
							String listSymbolPrefix = Par.toString().trim();	
	
							// A pin property without a sequence gives "0". A pin functional
							// property or property-model item without one only logs an internal
							// error and gives empty text.
							TInspItem itm = getRefInspectorItem(itmSymbol);
							IRegisterConfigSequence regCfgSeq = null;
	
							if (itm == null) 
							{
								criticalError("Property not found: \""+itmSymbol+"\"");
							} else if (itm instanceof TPortItem) {
								regCfgSeq = ((TPortItem) itm).getPinsModelRegisterConfigurationSequence();
								if(regCfgSeq == null){
									Symb.append("0");
								}
							} else if (itm instanceof TPinFuncPropItem) {
								regCfgSeq = ((TPinFuncPropItem) itm).getFuncPropRegisterConfigurationSequence();
								if(regCfgSeq == null){
									Utils_Console.logConsoleError_Internal("Failed to retrieve configuration sequence from pin functional property "+itm.getItemReferenceStr());
								}
							} else if(itm.isPropertyModelAssigned()){
								regCfgSeq = itm.getPropertyModelRegisterConfigurationSequence();
								if(regCfgSeq == null){
									Utils_Console.logConsoleError_Internal("Failed to retrieve configuration sequence from property-model "+itm.getItemReferenceStr());
								}
							}else{
								criticalError("Selected property does not support initialization sequence");
							}
	
							if (regCfgSeq != null) {
								// The expansion is whatever defineConfigSequenceLists returns
								// after defining its lists under listSymbolPrefix.
								Symb.append(defineConfigSequenceLists(regCfgSeq, listSymbolPrefix, true));
							}					
						} else {
							criticalError("Error in parameter, comma not found");	
						}
						
					} else {
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} // of case:24
					break;

				case 25:

					// findPropertyByRegExSymbol(component, regex) - component '_CPU_' means the target processor
					if (("findPropertyByRegExSymbol").contentEquals(Symb)) {

						// FIRST PARAMETER - COMPONENT NAME --------------------------------------------------
						SymbEnd.val++;

						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8));
						macroLine(Symb);
						String componentName = Symb.toString().trim();
						Symb.setLength(0);
						Symb.append(componentName);

						// NEXT PARAMETER
						if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ',')) {
							criticalError("Error in parameter, comma not found");
						}

						// "_CPU_" selects the target processor. Any other name is looked up among
						// enabled components and processors.
						if (("_CPU_").contentEquals(Symb)) {
							Bean = peSts.TgtCpu;
						} else {
							Bean = (TCompnt) peSts.Project.findEnabledItemByName(UtilsText.safeToString(Symb), (Cnfgrtns.ntBEAN_MASK | Cnfgrtns.ntCPU_MASK));
						}

						SymbEnd.val++;

						// GET PROPERTY SYMBOL REGULAR EXPRESSION
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8));
						macroLine(Symb);
						String regExText = Symb.toString().trim();
						Symb.setLength(0);
						Symb.append(regExText);

						if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ')')) {
							criticalError("Error in parameter, ) not found");
						}

						SymbEnd.val++;
						if (Bean == null) {
							Symb.setLength(0);
							Symb.append("#Bean not found");
						} else {
							// Property symbols are matched case-insensitively. A null result,
							// which the output text calls not found or not unique, gives the
							// "#Property not found" text.
							Pattern regExpr = Pattern.compile(Symb.toString(), Pattern.CASE_INSENSITIVE);
							PropItm = Bean.findPropertyByRegExprSymbol(regExpr);
							if (PropItm == null) {
								Symb.setLength(0);
								Symb.append("#Property not found or not unique");
							} else {
								Symb.setLength(0);
								Symb.append(PropItm.FSymbol);
							}
						}
					} else if (("get_routable_pins_signals").contentEquals(Symb)) {
						Symb.setLength(0);
						Symb.append(processFunction_get_routable_pins_signals(Line, SymbEnd));
					} else if (("getNumComponentsInProject").contentEquals(Symb)) {
						int numInstances = 0;

						SymbEnd.val ++;  // SYMBOL
						
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8));
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
							// Counting is allowed only in TS2, RGI, DRV and DEMO_DRV scripts. Only
							// there is the name macro-expanded, and it is compared with each
							// enabled component's UUID or name. Every other case gives "0".
							if ((F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estTS2) || 
								(F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estRGI) ||
								(F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estDRV) ||
								(F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estDEMO_DRV))
							{
								
								macroLine(Symb);
								
								TCompnt compnt = null;
								while ((compnt = peSts.Project.getNextEnabledCompnt(compnt)) != null) 
								{									
									if (compnt.getComponentReference().getUUIDorName().contentEquals(Symb)) {
										numInstances++;
									}
								}
							} else {
								criticalError("getNumComponentsInProject function may not be used in selected script type, it is designed only for TS2//DRV//DMO//RGI scripts");
							}
						} else {
							criticalError("Error in parameter, ) not found");
						}
						
						
						Symb.setLength(0);
						Symb.append(UtilsText.intToString(numInstances));					
					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:25 
					break;


				// ==================================================================================
				case 26:

					if ((("get_muxing_config_sequence").contentEquals(Symb))) {

						// GET PIN SIGNAL NAME
						SymbEnd.val++;

						// Arguments are the pin signal, peripheral instance, peripheral signal,
						// channel and list prefix. An empty channel is passed on as null.
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8));
						macroLine(Symb);
						String pinSigName = Symb.toString().trim();
						Symb.setLength(0);

						// GET PERIPHERAL INSTANCE
						if (!((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))) 
						{
							criticalError("Error in parameter, comma not found");
						} else {
							SymbEnd.val++;
	
							Par.setLength(0);
							Par.append(getParam(Line, SymbEnd, 8));
							macroLine(Par);
							String prphInst= Par.toString().trim();
							
							if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))
							{
								SymbEnd.val++;

								Par.setLength(0);
								Par.append(getParam(Line, SymbEnd, 8));
								macroLine(Par);
								String prphSignal= Par.toString().trim();

								if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))
								{								
									
									SymbEnd.val++;

									Par.setLength(0);
									Par.append(getParam(Line, SymbEnd, 8));
									macroLine(Par);
									String channel= Par.toString().trim();
									if(channel.length()==0) {
										channel=null;
									}

									if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))
									{																		
										SymbEnd.val++;

										Par.setLength(0);
										Par.append(getParam(Line, SymbEnd, 8));
										macroLine(Par);
										String listSymbolPrefix= Par.toString();
									
										if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')'))
										{
											SymbEnd.val++;
										} else {
											criticalError("Right bracket not found after %get_muxing_config_sequence");
										}
		
										TCpu mainCpu = peSts.TgtCpu;
										if (mainCpu == null) {
											criticalError("Target processor is not selected");
										} else {
											IPinsModel pinsModel = mainCpu.getPinsModel();
	
											if (pinsModel == null) {
												criticalError("Selected processor does not support pins model");
											} else {
												// ---------------------------------
												IPinSignal pinSig = pinsModel.getPinSigInfo(pinSigName);
	
												if (pinSig == null) 
												{
													criticalError("Selected pin is not supported "+"\""+pinSigName+"\"");
												} else {
													IRegisterConfigSequence regCfgSeq = pinsModel.getPinSigRoutingInitSequence(pinSig, prphInst, prphSignal, channel);
													if(regCfgSeq == null){
														// A routing without an init sequence gives "0".
														Symb.append("0");
													}else{
														Symb.append(defineConfigSequenceLists(regCfgSeq, listSymbolPrefix, true));
													}
												}
											}
										}								
									} else {
										criticalError("Error in parameter, comma not found");
									}																	
								} else {
									criticalError("Error in parameter, comma not found");
								}
							}else {
								criticalError("Error in parameter, comma not found");
							}
						}							
					} else {
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} // of case:26
					break;

				case 27:				
					if ((("get_selected_muxing_channel").contentEquals(Symb))) {
						Symb.setLength(0);

						SymbEnd.val++;

						Par.setLength(0);
						Par.append(getParam(Line, SymbEnd, 8));
						macroLine(Par);
						String propertySymbol = UtilsText.safeTrim(UtilsText.safeToString(Par));

						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) 
						{
							if(comp == null){
								criticalError("Function not supported from this script, component not avaiable");
							}else{
								SymbEnd.val++;
								TInspItem property = comp.findBySymbol(propertySymbol);
								if(property == null){
									criticalError("Property '"+propertySymbol+ "' not found in the component") ;
								}else if(!(property instanceof TPortItem)){
									criticalError("This function must be used for pin property only, property '"+propertySymbol+ "' type does no match") ;
								}else{
									// "#undef#" stands for a pin property with no selected
									// channel.
									String selChannel = ((TPortItem)property).getPinsModel_selectedChannel();
									if(selChannel == null){
										Symb.append("#undef#");
									}else{
										Symb.append(selChannel);
									}
								}
							}							
						} else {
							criticalError("Error in parameter, right bracket not found");
						}
					} else {
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} // of case:27
					break;


					// ==================================================================================

				case 29:

					if (("convertPathToOsSpecificFormat").contentEquals(Symb)) {
						Symb.setLength(0);

						Par.setLength(0);
						Par.append(getStringParam(Line, SymbEnd, GenError));

						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
							Symb.append(UtilsFile.convertToOSPathFormat(UtilsText.safeToString(Par)));
						} else {
							criticalError("Error in parameter, \")\" not found");
							return Result;
						}

					} else if (("get_selected_muxing_direction").contentEquals(Symb)) { // parameters: peripheral instance, peripheral signal, channel

						// Arguments are the peripheral instance, peripheral signal and channel.
						// When no direction is found the text stays empty.
						Symb.setLength(0);
						SymbEnd.val++;

						Par.setLength(0);
						Par.append(getParam(Line, SymbEnd, 8));
						macroLine(Par);
						String prphInst = Par.toString().trim();
						assert(prphInst != null);

						if(!((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))) {
							criticalError("Error in parameter, comma not found");
						} else {
							SymbEnd.val++;

							Par.setLength(0);
							Par.append(getParam(Line, SymbEnd, 8));
							macroLine(Par);
							String prphSignal= Par.toString().trim();
							assert(prphSignal != null);

							if(!((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))) {
								criticalError("Error in parameter, comma not found");
							} else {
								SymbEnd.val++;

								Par.setLength(0);
								Par.append(getParam(Line, SymbEnd, 8));
								macroLine(Par);
								String channel= Par.toString().trim();

								if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {														

									TCpu mainCpu = peSts.TgtCpu;
									if (mainCpu == null) {
										criticalError("Target processor is not selected");
									} else {
										IPinsModel pinsModel = mainCpu.getPinsModel();

										if (pinsModel == null) {
											criticalError("Selected processor does not support pins model");
										} else {
											IPinSignal.PinRoutingDirection dir = pinsModel.getPinSigRoutingDirection(null, prphInst, prphSignal,channel, null);
											if(dir != null) {
												Symb.append(dir.getStrId());
											}
										}
									}								
								} else {
									criticalError("Right bracket not found");
								}
							}
						}

					} else {
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} // of case:29
					break;


				case 30:

					if (("addAllPeripheralInitComponents").contentEquals(Symb)) {
						SymbEnd.val++;

						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
						} else {
							criticalError("Error in parameter, \")\" not found");
							return Result;
						}
						Symb.setLength(0);
						if(!F_MPP.AllowAddProjectItems){
							criticalError("Creating project item is not supported for this script");
						}else{
							// Expands to the number returned by
							// addAllPeripheralInitComponentsToPrj. It requires the same permission
							// as %createProjectItem.
							Symb.append(Integer.toString(peSts.Project.addAllPeripheralInitComponentsToPrj()));
						}
					} else {
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} // of 30
					break;


				case 35:

					if (("CPUDB_define_Interrupt_Vectors_info").contentEquals(Symb)) {

						// SKIP WHITE SPACES --------------------
						SymbEnd.val = skipBlanks(Line, SymbEnd.val + 1);

						// Test close bracket
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
						} else {
							criticalError("Right bracket not found");
						} // of else

						TCpu tgtCpu = peSts.TgtCpu;
						if (tgtCpu == null) {
							criticalError("Target CPU is not selected");
						} else {
							Symb.setLength(0);
							// The vector table information goes into FUsrDefines, and the
							// expansion is the returned value.
							Symb.append(String.valueOf(tgtCpu.defineInterruptVectorTable(FUsrDefines)));
						} // of else
					} else if (("get_pin_model_config_sequence_steps").contentEquals(Symb)) {

						SymbEnd.val++;

						// Test close bracket
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
						} else {
							criticalError("Right bracket not found after %get_pin_model_config_sequence_steps"); 
						} // of else

						Symb.setLength(0);

						// The deprecated name still works and uses the fixed list prefix
						// "All_Pin_Model_Config_Sequence_Steps".
						importantWarning_Internal("%get_pin_model_config_sequence_steps is deprecated, shall be replaced by %get_peripherals_model_config_sequence_steps");

						TCpu targetCpu = peSts.TgtCpu;

						if (targetCpu == null) {
							criticalError("Target processor is not selected");
							Symb.append("0");
						} else {
							IPinsModel pinsModel = targetCpu.getPinsModel();

							if (pinsModel == null) {
								Symb.append("0");
							} else {
								IRegisterConfigSequence regCfgSeq = targetCpu.getAllStepsForPeripheralsModelInitSequence(true, null, null, 3);
								Symb.append(defineConfigSequenceLists(regCfgSeq, "All_Pin_Model_Config_Sequence_Steps", false, false));
							}
						}

					} else {
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} // of case:35
					break;


					// ==================================================================================

				case 37:

					if ((("get_peripherals_model_config_sequence").contentEquals(Symb))) {

						// Arguments are yes or no (any letter case) to include automatic steps,
						// then the list prefix, then an optional configuration strategy, step name
						// and peripherals model type. Empty strategy or step text becomes null,
						// and the model type stays 3 unless given. An optional argument is
						// recognised only when its ',' is not the last character of Line.
						boolean includeAutomatic = true;
						String listPrefixStr = "peripherals_model_config_sequence";
						String cfgStrategy= null;
						String stepName= null;
						int peripheralsModelType= 3;
						
						// INCLUDE AUTOMATIC
						SymbEnd.val++;

						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 520));
						macroLine(Symb);
						String includeAutomaticStr= Symb.toString().trim().toLowerCase();
						if(includeAutomaticStr.equals("yes")) {
							includeAutomatic= true;
						} else if(includeAutomaticStr.equals("no")) {
							includeAutomatic= false;
						} else {
							criticalError("Wrong parameter value, `yes` or `no` expected");
						}
						
						// LIST PREFIX
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))
						{
							SymbEnd.val++;
	
							Symb.setLength(0);
							Symb.append(getParam(Line, SymbEnd, 520));
							macroLine(Symb);
							listPrefixStr = Symb.toString();
						} else {
							criticalError("Comma not found after %get_peripherals_model_config_sequence");
						}

						// configuration strategy
						if ((SymbEnd.val < Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))
						{
							SymbEnd.val++;
							Symb.setLength(0);
							Symb.append(getParam(Line, SymbEnd, 520));
							macroLine(Symb);
							cfgStrategy = Symb.toString().trim();
							if (cfgStrategy.isEmpty()) {
								cfgStrategy= null; 
							}
						}

						// Step name
						if ((SymbEnd.val < Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))
						{
							SymbEnd.val++;
							Symb.setLength(0);
							Symb.append(getParam(Line, SymbEnd, 520));
							macroLine(Symb);
							stepName = Symb.toString().trim();
							
							if (stepName.isEmpty()) {
								stepName= null; 
							}
						}

						// Peripherals model type
						if ((SymbEnd.val < Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) {
							SymbEnd.val++;
							Symb.setLength(0);
							Symb.append(getParam(Line, SymbEnd, 520));
							macroLine(Symb);
							String modelTypeStr= UtilsText.safeTrim(UtilsText.safeToString(Symb));
							peripheralsModelType = decodeModelTypeStr(modelTypeStr);
						}						

						// Close bracket
						if (!((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')'))) {
							criticalError("Right bracket not found after %get_peripherals_model_config_sequence");
						} else {
							SymbEnd.val++;
						}

						Symb.setLength(0);

						TCpu targetCpu= peSts.TgtCpu;

						if(targetCpu == null) {
							criticalError("Target processor is not selected");
							Symb.append("0");
						} else if((!targetCpu.isPinsModelSupported()) && (!targetCpu.isPropertyModelSupported())) {
							// A processor that supports neither the pins model nor the property
							// model gives "0" without an error.
							Symb.append("0");
						} else {
							// The flag goes in negated here. getPeripheralsModelCommonInit below
							// takes includeAutomatic as it is, so keep the two senses apart when
							// changing either call.
							IRegisterConfigSequence regCfgSeq = targetCpu.getAllStepsForPeripheralsModelInitSequence(!includeAutomatic, cfgStrategy, stepName, peripheralsModelType);
							Symb.append(defineConfigSequenceLists(regCfgSeq, listPrefixStr, true));
						}							
					} else {
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} // of case:37
					break;


				case 38:

					if ((("get_peripheral_feature_config_sequence").contentEquals(Symb))) { // parameters: featureId, featureValue, listSymbolPrefix

						String featureId;
						String setValue="";
						String listPrefixStr= "get_peripheral_feature_config_sequence";

						// GET FEATURE ID
						SymbEnd.val++;

						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 520));
						macroLine(Symb);
						featureId= Symb.toString();
						assert(featureId != null);

						// GET SETTING VALUE for feature
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))
						{
							SymbEnd.val++;
	
							Symb.setLength(0);
							Symb.append(getParam(Line, SymbEnd, 520));
							macroLine(Symb);
							setValue= Symb.toString();
							assert(setValue != null);
						} else {
							criticalError("Comma not found after %get_peripheral_feature_config_sequence");
						}
						
						// LIST PREFIX
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))
						{
							SymbEnd.val++;

							Symb.setLength(0);
							Symb.append(getParam(Line, SymbEnd, 520));
							macroLine(Symb);
							listPrefixStr = Symb.toString();
						} else {
							criticalError("Comma not found after %get_peripheral_feature_config_sequence");
						}

						// Close bracket
						if (!((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')'))) {
							criticalError("Right bracket not found after %get_peripheral_feature_config_sequence");
						} else {
							SymbEnd.val++;
						}

						Symb.setLength(0);

						TCpu targetCpu= peSts.TgtCpu;

						if(targetCpu == null) {
							criticalError("Target processor is not selected");
							Symb.append("0");
						} else {
							IPropertyModel propertyModel = targetCpu.getPropertyModel();
							if(propertyModel == null) {
								Symb.append("0");
							} else {
								// A target processor without a property model gives "0" without an
								// error.
								IRegisterConfigSequence regCfgSeq = propertyModel.getPropertyModelInitSequence(featureId, setValue);
								Symb.append(defineConfigSequenceLists(regCfgSeq, listPrefixStr, true));
							} // of else
						}							
					} else {
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} // of case:38
					break;

				// ==================================================================================

				case 41:
				// Both names share this branch: get_common_initialization_config_sequence has 41
				// characters and initDefaultPropertyValuesFromPropertyModel has 42.
				case 42:

					if ((("get_common_initialization_config_sequence").contentEquals(Symb))) 
					{
						boolean includeAutomatic = true;
						String listPrefixStr= "common_initialization_config_sequence";
						// The strategy defaults to "common_init". A missing third argument only
						// raises a warning, not an error.
						String cfgStrategy= "common_init";
						int peripheralsModelType= 3;
						
						// INCLUDE AUTOMATIC
						SymbEnd.val++;
						
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 520));
						macroLine(Symb);
						String includeAutomaticStr= Symb.toString().trim().toLowerCase();
						if(includeAutomaticStr.equals("yes")) {
							includeAutomatic= true;
						} else if(includeAutomaticStr.equals("no")) {
							includeAutomatic= false;
						} else {
							criticalError("Wrong parameter value, `yes` or `no` expected");
						}

						// LIST PREFIX
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))
						{
							SymbEnd.val++;

							Symb.setLength(0);
							Symb.append(getParam(Line, SymbEnd, 520));
							macroLine(Symb);
							listPrefixStr = Symb.toString();
						} else {
							criticalError("Comma not found after %get_common_initialization_config_sequence");
						}
						
						// CONFIGURATION STRATEGY
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))
						{
							SymbEnd.val++;
	
							Symb.setLength(0);
							Symb.append(getParam(Line, SymbEnd, 520));
							macroLine(Symb);
							cfgStrategy= Symb.toString();							
						} else {
							importantWarning_CDE("Comma not found after %get_common_initialization_config_sequence");
						}
						
						// Peripherals model type
						if ((SymbEnd.val < Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) {
							SymbEnd.val++;
							Symb.setLength(0);
							Symb.append(getParam(Line, SymbEnd, 520));
							macroLine(Symb);
							String modelTypeStr= UtilsText.safeTrim(UtilsText.safeToString(Symb));
							peripheralsModelType = decodeModelTypeStr(modelTypeStr);
						}
												

						// Close bracket
						if (!((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')'))) {
							criticalError("Right bracket not found after %get_common_initialization_config_sequence");
						} else {
							SymbEnd.val++;
						}

						Symb.setLength(0);
						TCpu targetCpu= peSts.TgtCpu;

						if(targetCpu == null) {
							criticalError("Target processor is not selected");
							Symb.append("0");
						} else {
							if((!targetCpu.isPinsModelSupported()) && (!targetCpu.isPropertyModelSupported())) {
								Symb.append("0");
							} else {
								IRegisterConfigSequence regCfgSeq = targetCpu.getPeripheralsModelCommonInit(includeAutomatic, cfgStrategy, peripheralsModelType);
								Symb.append(defineConfigSequenceLists(regCfgSeq, listPrefixStr, true));
							}
						}															
					} 
					
					else if ((("initDefaultPropertyValuesFromPropertyModel").contentEquals(Symb))) {
						boolean initializeAllProperties;

						// Get YES/NO value to decide, if all or only enabled items/properties shall be initialized
						SymbEnd.val++;
						
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 520));
						macroLine(Symb);
						// Any value other than yes, in any letter case, counts as no.
						initializeAllProperties= "yes".equalsIgnoreCase(Symb.toString());							

						// Close bracket
						if (!((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')'))) {
							criticalError("Right bracket not found after %get_common_initialization_config_sequence");
						} else {
							SymbEnd.val++;
						}

						Symb.setLength(0);
						Symb.append(processFunction_initDefaultPropertyValuesFromPropertyModel(initializeAllProperties));
					} 					
					else {
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} // of case:41, 42
					break;
				// ==================================================================================
				case 43:
					if ((("get_peripherals_model_config_sequence_steps").contentEquals(Symb))) {
						SymbEnd.val++;

						// Test close bracket
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
						} else {
							criticalError("Right bracket not found after %get_peripherals_model_config_sequence_steps"); 
						} // of else

						Symb.setLength(0);

						TCpu targetCpu= peSts.TgtCpu;
						if (targetCpu == null)
						{
							criticalError("Target processor is not selected");
							Symb.append("0");
						} else {
							if ((!targetCpu.isPinsModelSupported()) && (!targetCpu.isPropertyModelSupported())) {
								Symb.append("0");
							} else {
								// The list prefix is fixed, so scripts find the steps under
								// "All_Peripherals_Model_Config_Sequence_Steps".
								IRegisterConfigSequence regCfgSeq = targetCpu.getAllStepsForPeripheralsModelInitSequence(true, null, null, 3);
								Symb.append(defineConfigSequenceLists(regCfgSeq, "All_Peripherals_Model_Config_Sequence_Steps", false));	
							}
						}
					} else {
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} // of case:43
					break;

					default :
					
						// Name lengths without a case of their own go straight to
						// analyzePrefixedFunctions. A name of a handled length that matches no
						// branch goes to analyzeNotBuildInFunc or analyzePrefixedFunctions,
						// depending on the case.
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					break;
				} // of case SymbLen
				
			} else
			{
				// A call-like text preceded by an apostrophe character is handled as an ordinary
				// symbol.
				analyzeNotBuildInFunc(Symb, PrintableList, GenError);
			}
		} // end of (SymbEnd < Length(Line)) and (Line[SymbEnd]='(')
		else {
			// A symbol without '(' after it, or with '(' as the last character of Line, is handled
			// as an ordinary symbol.
			analyzeNotBuildInFunc(Symb, PrintableList, GenError);
		}
		// Many parse errors above are reported through criticalError and still reach this line. So
		// true here only means that no branch took an early return; the branches that return
		// Result return false.
		return true;
	}

}
