package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes.TCompTesting;
import com.lorridor.core.pe.PEtypes.TErrorType;
import com.lorridor.core.pe.PEtypes.TExecutingScriptType;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import java.util.Comparator;
import java.util.Map;

import mhc.runtime.pas.SYSTEM;

public class TMacroProcessor extends TObject implements Comparator<IRegisterConfigSequence.IRegisterModification> {

    @NonNull
    private TPE_Sts peSts;
	public StringBuffer FErrorOwnerName;
	@NonNull
	public String FOwnerName = "";
	public TMP_Bindings FUsrDefines;
	public TStringList FGenConsts;
	private TStringList FSource;
	public TStringList currentOutput;
	public boolean FTimeStampLinesEnabled;
	public TFileInfo FFileInfo;
	public int FGeneratedLines;
	public boolean FInsideSharedCHG;
	private String[] forVarValues;
	private StringBuffer[] FForListValues;
	private TListInfo[] FForStrLists;
	private int[] FForListIndexes;
	private int[] FForFrstLines;
	private int[] FForIndexes;
	private boolean[] FForNexts;
	private boolean[] FForDown;
	private int[] FForRefLines;
	private int FForActual;
	public TStringList FDefineList;
	private int lineNum;
	private int numProcessedLines;
	public int InLvl;
	public long LvlDisabledText;
	public TMacroProcParam F_MPP;
	public TCompnt comp;
	TSubRoutine DefineSubRoutine;
	public boolean DisableInternalErrors;

	/**
	 * Runs convertSrcLine until no source line is left or processing stops.
	 */
	@Deprecated
	public void continue_convertSrcLines() {
		do {
		} while (convertSrcLine());
	}

	/**
	 * Converts the source line (current %-level, for-cycle)
	 * 
	 * @return false if there is no source line left to convert or the
	 *         processing was stopped
	 */
	public boolean convertSrcLine() {
		int Delta_FLN;
		int PP;
		boolean FirstForCycle = false;
		boolean EndForCycle = false;
		TFileInfo DelFileInfo = null;
		int AccInd;
		String CurAcceptSymb;
		String Line;
		int Start;
		boolean Result;

		Result = true;
		Start = 0;
		Delta_FLN = 0;
		PP = 0;
		AccInd = 0;
		CurAcceptSymb = "";

		// A false result ends the processing loop, at the end of the source or after a critical
		// exit.
		if (lineNum >= FSource.count() || isCriticExit())
			return false;

		Line = FSource.get(lineNum);

		if (Line.length() != 0) {
			int TmpPos = Line.indexOf("%--");
			if (TmpPos >= 0) {
				// Blanks before the "%--" comment are trimmed too. If the comment starts the line,
				// or only blanks precede it, the line is left unchanged.
				while (TmpPos > 0
						&& (Line.charAt(TmpPos - 1) == ' ' || Line
								.charAt(TmpPos - 1) == '\t'))
					TmpPos--;
				if (TmpPos > 0)
					Line = Line.substring(0, TmpPos);
			}
		}

		int StChar = skipBlanks(Line, 1); // The first char starts from 1 not 0
		boolean LineToOutput = false;

		if (DefineSubRoutine != null) {
			// If the subroutine ends before all existing lines were matched, the redefinition is
			// shorter than the content and is rejected.
			if (endOfSubroutine(Line, StChar)) {
				if (DefineSubRoutine.FRedefLine >= 0
						&& DefineSubRoutine.FRedefLine < DefineSubRoutine.Content.count())
					criticalError("Cannot redefine SUBROUTINE content");
				DefineSubRoutine = null;
			} else if (DefineSubRoutine.FRedefLine >= 0) {
				// A redefinition must repeat the existing content line by line. The first
				// differing line is an error and ends the definition.
				if (DefineSubRoutine.FRedefLine < DefineSubRoutine.Content
						.count()
						&& DefineSubRoutine.Content.get(
								DefineSubRoutine.FRedefLine).contentEquals(Line))
					DefineSubRoutine.FRedefLine++;
				else {
					criticalError("Cannot redefine SUBROUTINE content");
					DefineSubRoutine = null;
				}
			} else
				DefineSubRoutine.Content.add(Line);
		} else if (!(StChar < Line.length() && Line.charAt(StChar - 1) == '%' && macroCmd(
				Line, StChar))) {
			LineToOutput = true;
		}

		if (LineToOutput) {
			if (LvlDisabledText == 0) {
				StringBuffer sbLine = new StringBuffer(Line);

				if (FGenConsts != null) {
                    processRegisterModifications(sbLine);
				}

				// Time-stamp lines are enabled only while this line is expanded, and they are
				// reset even if the expansion throws.
				FTimeStampLinesEnabled = true;
				try {
					macroLine(sbLine);
				} finally {
					FTimeStampLinesEnabled = false;
				}

				// During RGI, CHG and USR_SET_REG testing of a component, only define-list output
				// is written. The line counters below still advance.
				if (comp != null
						&& (peSts.CompTesting == TCompTesting.ctRGI
								|| peSts.CompTesting == TCompTesting.ctCHG || peSts.CompTesting == TCompTesting.ctUSR_SET_REG)
						&& currentOutput != FDefineList) {
					if (PEDebug.isCDEdebug()
							&& sbLine.toString().trim().length() != 0) {
							criticalError_Development("writing to output in RGI/CHG");
					}
					
				} else {
					currentOutput.append(sbLine.toString());
				}

				peSts.MP_TotalLines++;
				
				FGeneratedLines++;
			}
		}

		int SetRefLine_StartForCycle = -1;
		/* %for subsequent calls */
		if (FForActual >= 0 && FForNexts[FForActual]) {
			FForNexts[FForActual] = false;
			FirstForCycle = false;
			EndForCycle = false;

			// An index of -1 marks a cycle whose body has not run yet. Its first line and
			// reference line are recorded for the back-jumps.
			if (FForIndexes[FForActual] == -1) { /* first call */
				FirstForCycle = true;
				FForFrstLines[FForActual] = lineNum;

				if (FFileInfo != null) {
					FForRefLines[FForActual] = FFileInfo.FRefLine;
				} else {
					FForRefLines[FForActual] = -1;
				}

				// Downward cycles start one past the last item because the index is decremented
				// before use. With 3 items the index starts at 3 and the first pass reads item 2.
				if (FForDown[FForActual]) {
					if (FForStrLists[FForActual] != null) {
						FForIndexes[FForActual] = FForStrLists[FForActual]
								.getCount();
					} else {
						FForIndexes[FForActual] = Utils_StrList
								.numListItems(FForListValues[FForActual]
										.toString());
					}
				}
			}

			if (FForDown[FForActual]) {
				FForIndexes[FForActual]--;
			} else {
				FForIndexes[FForActual]++;
			}

			// Once text is disabled, every pass except the first ends the cycle.
			if (LvlDisabledText != 0 && !FirstForCycle) {
				EndForCycle = true;
			} else {
				if (FForStrLists[FForActual] != null) {
					/* the cycle goes through a string list */
					if ((FForIndexes[FForActual] < 0)
							|| (FForIndexes[FForActual] >= FForStrLists[FForActual]
									.getCount())) {
						EndForCycle = true;
						forVarValues[FForActual] = "";
					} else {
						forVarValues[FForActual] = FForStrLists[FForActual]
								.getItem(FForIndexes[FForActual]);
					}
				} else {
					/*
					 * The cycle goes through the items of a list value, not
					 * through a string list.
					 */
					Start = FForListIndexes[FForActual];
					/* FForListIndexes points to last item char */
					if (FForDown[FForActual]) {
						FForListIndexes[FForActual] = Utils_StrList
								.findListItemBeg(
										FForListValues[FForActual].toString(),
										Start);
					} else {
						FForListIndexes[FForActual] = Utils_StrList
								.findListItemEnd(
										FForListValues[FForActual].toString(),
										Start);
					}
					// Zero from the item search means no item is left in the list value.
					if (FForListIndexes[FForActual] == 0) {
						EndForCycle = true;
						forVarValues[FForActual] = "";
					} else {
						if (FForDown[FForActual]) {
							// SYSTEM.Copy is 1-based, so the item starts one char after the found
							// beginning.
							forVarValues[FForActual] = SYSTEM.Copy(
									FForListValues[FForActual].toString(),
									FForListIndexes[FForActual] + 1, Start
											- FForListIndexes[FForActual]);
							FForListIndexes[FForActual]--;
						} else {
							forVarValues[FForActual] = SYSTEM.Copy(
									FForListValues[FForActual].toString(),
									Start, FForListIndexes[FForActual]
											- Start);
							FForListIndexes[FForActual]++;
						}
					}
				}
			}

			if (EndForCycle) {
				decInLvl();
				FForStrLists[FForActual] = null;
				FForActual--;
			} else {
				// The for stack is not popped, so the cycle jumps back. The lineNum++ below then
				// resumes at the line after the recorded first line.
				lineNum = FForFrstLines[FForActual];
				SetRefLine_StartForCycle = FForRefLines[FForActual];
			} /* if */
		} /* if */
		lineNum++;
		numProcessedLines++;
		if (FFileInfo != null && lineNum > FFileInfo.FLineEnd) {
			// Several nested include files can end on the same line, so they are all unwound here.
			// Each file must close at the %if level where it started.
			while (FFileInfo != null && lineNum > FFileInfo.FLineEnd) {
				/* unbalanced %if %endif pair in include file */
				if (FFileInfo.FStartLevel != InLvl)
					criticalError("%if/%endif mismatch in including");

				DelFileInfo = FFileInfo;
				assert (DelFileInfo != null);
				if (PEDebug.isFSLdebug()) {
					if (DelFileInfo.FRemoveFlag_InsideSharedCHG) {
						DelphiSystem.Assert(FInsideSharedCHG,
								"TMacroProcessor.convertSrcLine: FInsideSharedCHG");
						FInsideSharedCHG = false;
					}
				}
				if (PEDebug.isCDEdebug()) {
					if (DelFileInfo.definedSymbols != null) {
						for (Map.Entry<String, Boolean> defSymbol : DelFileInfo.definedSymbols
								.entrySet()) {
							if (!defSymbol.getValue()) {
								if (_findDefName(defSymbol.getKey(), true,
										FUsrDefines) != null
										|| _findList(defSymbol.getKey(), FUsrDefines) != null)
								{
									// The prefixes are searched from last to first. AccInd ends
									// below zero only when none of them prefixes the symbol.
									for (AccInd = FFileInfo.FAcceptedSymbolPrefixes
											.count(); --AccInd >= 0;) {
										CurAcceptSymb = FFileInfo.FAcceptedSymbolPrefixes
												.get(AccInd);
										
										if (defSymbol.getKey().startsWith(
												CurAcceptSymb))
											break;
									}
									if (AccInd < 0) {
										importantWarning_CDE("The symbol \""
												+ defSymbol.getKey()
												+ "\" is not described in the header/comment and is not undefined at the end of included file.");
									}
								}
							}
						}
						DelFileInfo.definedSymbols = null;
						SysUtils
								.DestroyNotNil(DelFileInfo.FAcceptedSymbolPrefixes);
						DelFileInfo.FAcceptedSymbolPrefixes = null;
					} /* if */
					/* Execution time */
					logDetailedScriptExecutionTime(DelFileInfo);
				} /* if */

				FFileInfo = FFileInfo.FPrevInfo;

				if (FFileInfo != null) {
					// The included lines were inserted into FSource, so the parent's reference
					// line and end move by their count. For example, FLineStart 10 and FLineEnd 19
					// give a Delta_FLN of 10.
					Delta_FLN = DelFileInfo.FLineEnd - DelFileInfo.FLineStart
							+ 1;
					// PP is 1-based, so the "%included" marker must be on the line just before the
					// included block. The text before the marker is kept, and the rest is
					// rewritten with the line count.
					PP = 1 + FSource.get(DelFileInfo.FLineStart - 1)
							.indexOf("%included");
					DelphiSystem.Assert(PP > 0,
							"TMacroProcessor.convertSrcLine: PP > 0");
					FSource.put(DelFileInfo.FLineStart - 1, (SYSTEM.Copy(FSource
							.get(DelFileInfo.FLineStart - 1), 1, PP - 1) + "%included "
							+ Delta_FLN + " "
							+ DelFileInfo.getFileNameForIncluded() + DelFileInfo.paramLine));
					FFileInfo.FRefLine += Delta_FLN; // shift by the length of the included file
					/*
					 * Inserted lines with own included files if some included
					 * files are included inside other included files
					 */
					FFileInfo.FLineEnd += Delta_FLN; /* Move end of FFileInfo */
					if (PEDebug.isCDEdebug()) {
						if (DelFileInfo.FNestedAtBeginning >= 0
								&& DelFileInfo.FNestedAtBeginning != InLvl) {
							addIntError_CDE("Mismatch in conditional translation after include \""
									+ DelFileInfo.fileName + "\"");
						}
					}
				} /* if */
				// The file info is unlinked from the chain before it is destroyed.
				DelFileInfo.FPrevInfo = null;
				DelFileInfo.Destroy();
			} /* while */
		}

		/* for backjump */
		if ((FFileInfo != null) && (SetRefLine_StartForCycle >= 0)) {
			FFileInfo.FRefLine = SetRefLine_StartForCycle;
		}

		return Result;
	}

	/**
	 * Checks if encoded SCRIPT is used.
	 *
	 * @return true if encoded SCRIPT is used.
	 */
	private boolean isUsedScriptEncoded() {

		boolean Result = false;

		// go through FFileInfo chain and check the first existing SCRIPT
		TFileInfo CurFileInfo = FFileInfo;
		while (CurFileInfo != null) {
			if (CurFileInfo.fileName.length() != 0
					&& Idea2Text.sysfileExists(CurFileInfo.fileName, getPackageFilter())) {
				// the 0x200 code type flag alone does not mark the script as encoded
				int mask = ~0x200;
				if ((Idea2Text.getRelFileCodeType(CurFileInfo.fileName,
						getPackageFilter()) & mask) != 0) {
					Result = true;
				}
				break;
			}
			CurFileInfo = CurFileInfo.FPrevInfo;
		}

		return Result;
	}

	protected void addScriptError(TErrorType errType, boolean showLineNum,
			boolean scriptMessage, String errorMsg) {
		int errTypes = 0;

		// Without CDE debug, errors raised during TS2 dependency testing are dropped.
		if (!PEDebug.isCDEdebug()
				&& peSts.CompTesting == TCompTesting.ctTS2_DEPENDENCY)
			return;

		// try to print also line at which error occurred
		if ((showLineNum) && (FFileInfo != null)) {
			// The line number is made relative to the current file and is 1-based. With lineNum 14
			// and FRefLine 10, the message says "at line 5".
			if (lineNum >= FFileInfo.FRefLine) {
				errorMsg = "at line "
						+ String.valueOf(lineNum + 1 - FFileInfo.FRefLine)
						+ ": " + errorMsg;
			}
			if ((FFileInfo.fileName != null)
					&& (FFileInfo.fileName.length() != 0)) {
				String includedFilesPrefix = " (file: ";
				errorMsg = errorMsg + includedFilesPrefix + FFileInfo.fileName
						+ ")";
			}

		}

		// replace the internal error of an encoded script by a general message
		if (!PEDebug.isCDEdebug() && (errType == TErrorType.errINTERNAL)) {
			if (isUsedScriptEncoded()) {
				String errMessageFromCHG = "Unexpected status of script: "
						+ FFileInfo.fileName
						+ ", "
						+ "please contact Contoso support.";
				errorMsg = errMessageFromCHG;
			}
		}

		if (F_MPP != null
				&& (F_MPP.ExecutingScriptType == TExecutingScriptType.estTST
						|| F_MPP.ExecutingScriptType == TExecutingScriptType.estTS2
						|| F_MPP.ExecutingScriptType == TExecutingScriptType.estCHG
						|| F_MPP.ExecutingScriptType == TExecutingScriptType.estRGI)) {
			// The bit position is the error type's ordinal. In the CHG branch and the general
			// branch, internal errors are reported as errERROR.
			errTypes = 1 << errType.ordinal();
			if (FErrorOwnerName.length() != 0) {
				if (comp != null
						&& peSts.CompTesting == TCompTesting.ctCHG) {
					if (errType.equals(TErrorType.errINTERNAL)) {
						errTypes = 1 << (TErrorType.errERROR.ordinal());
					}
					errTypes |= 0x800;
					// check to add the script error flags
					if (errorMsg.startsWith("{{INTERNAL}} ")) {
						errTypes |= 0x400;
					} else if (PEDebug.isCDEdebug()) {
						errTypes |= 0x4000;
					}

				} else if (comp != null
						&& peSts.CompTesting == TCompTesting.ctUSR_SET_REG) {
					errTypes |= 0x100;
					// check to add the script error flags
					if (errType == TErrorType.errINTERNAL) {
						if (errorMsg.startsWith("{{INTERNAL}} ")) {
							errTypes |= 0x400;
						} else if (PEDebug.isCDEdebug()) {
							errTypes |= 0x4000;
						}
					}
				} else {
					if (errType.equals(TErrorType.errINTERNAL)) {
						errTypes = 1 << (TErrorType.errERROR.ordinal());
					}
					// check to add the script error flags
					if (errType == TErrorType.errINTERNAL) {
						if (errorMsg.startsWith("{{INTERNAL}} ")) {
							errTypes |= 0x400;
						} else if (PEDebug.isCDEdebug()) {
							errTypes |= 0x4000;
						}
					}
				}

				peSts.ErrAdapter.addOwnerError(
						errTypes, FErrorOwnerName.toString(), errorMsg);
			} else if (comp != null) {
				comp.addError(
						errType == TErrorType.errINTERNAL ? TErrorType.errERROR
								: errType, errorMsg);
				if (PEDebug.isCDEdebug()) {
					if ((peSts.CompTesting == TCompTesting.ctCHG ||
							peSts.CompTesting == TCompTesting.ctUSR_SET_REG || 
							peSts.CompTesting == TCompTesting.ctTST || 
							peSts.CompTesting == TCompTesting.ctTS2
							)) {
						if (errType == TErrorType.errINTERNAL) {
							// A non-negative indexOf means the prefix occurs anywhere in the
							// message, not only at its start.
							if (1 + errorMsg.indexOf("{{INTERNAL}} ") > 0) {
								if (!PEDebug.isFSLdebug()) {
									DelphiSystem
											.Assert(false,
													"{{INTERNAL}}  is used in the message text, even if internal messages are disabled");
								}
								Utils_Console
										.logConsole_Internal(errorMsg
												+ " in component "
												+ comp.getNodeNameWithType());
							} else {
								// The development prefix is added only once.
								if (1 + errorMsg
										.indexOf("{{DEVELOPMENT}} ") <= 0)
									errorMsg = "{{DEVELOPMENT}} "
											+ errorMsg;
								Utils_Console
										.logConsole_CDE(errorMsg
												+ " in component "
												+ comp.getNodeNameWithType());
							}
						} else {
							if (PEDebug.isCDEdebug() && !scriptMessage)
								Utils_Console
										.logConsole_Internal(errorMsg
												+ " in component "
												+ comp.getNodeNameWithType());
						}
					}
				}
			} else {
				if (peSts.ErrAdapter != null) {
					peSts.ErrAdapter.addOwnerError(errTypes,
							FOwnerName, errorMsg);
				}
			}
		} else if (comp != null) {
			comp.addGenerError(errType, errorMsg);
			if (PEDebug.isCDEdebug()) {
				if (F_MPP.ExecutingScriptType != TExecutingScriptType.estOTHER_CHG
						&& F_MPP.ExecutingScriptType != TExecutingScriptType.estOTHER) {
					if (peSts.CompTesting == TCompTesting.ctTS2
							&& errType == TErrorType.errINTERNAL
							&& peSts.ErrAdapter != null) {
						peSts.ErrAdapter.addOwnerError(1312, comp.getCompName()
								+ ":" + comp.getCompType_4DisplayOnly(), errorMsg.toString());
					} else if (!scriptMessage) {
						Utils_Console.logConsoleError_Internal(errType.getErrorMessagePrefix() + errorMsg);
					}
				} else {
					Utils_Console.logConsoleError_Internal(errType.getErrorMessagePrefix() + errorMsg);
				}
			}
		} else {
			if (peSts.ErrAdapter != null) {
				errTypes = 1 << errType.ordinal();					
				// 0x200 is added while the project is generating.
				if ((peSts.Project != null) && peSts.Project.isGenerating()) {						
					errTypes |= 0x200;						
				}
				
				if (errType == TErrorType.errINTERNAL) {
					if (errorMsg.startsWith("{{INTERNAL}} ")) {
						errTypes |= 0x400;
					} else if (PEDebug.isCDEdebug()) {
						errTypes |= 0x4000;
					}
				}
				
				peSts.ErrAdapter.addOwnerError(errTypes, FOwnerName, errorMsg);
			}
		}
	}

	/**
	 * In the demo version, or when internal errors are disabled, critical errors are silently
	 * ignored.
	 */
	private void criticalError(String errorMsg) {
		if (Config.isDemoVersion(false, peSts)) /* Demo Version */
			return;

		if (DisableInternalErrors)
			return;

		addScriptError(TErrorType.errINTERNAL, true, false, errorMsg);
	}

	/**
	 * Internal messages are reported only under FSL debug.
	 */
	private void criticalError_Internal(String errorMsg) {
		if (PEDebug.isFSLdebug()) {
			criticalError("{{INTERNAL}} " + errorMsg);
		}
	}

	/**
	 * Development messages are reported only under CDE debug.
	 */
	private void criticalError_Development(String errorMsg) {
		if (PEDebug.isCDEdebug()) {
			criticalError("{{DEVELOPMENT}} " + errorMsg);
		} 
	}
}
