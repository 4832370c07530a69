package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TBoolGrupItem;
import com.lorridor.core.inspector.items.TIntrItem;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.inspector.items.Tmg_Items;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

public class TMacroProcessor extends TObject implements Comparator<IRegisterConfigSequence.IRegisterModification> {
	@NonNull
	private TPE_Sts peSts;

	// auto-indent of generated code
	// *****************************

	// auto-indent level, has to be back at 0 at the end of a method (%<<<)
	public int FAutoIndent;
	// auto-indent disabled, has to be re-enabled before the end of a method (%>>>+)
	public boolean FAutoIndentDisabled;

	// per-level bit mask: ELSE or ELSIF lines
	public long FLvlElseIfText;

	// per-level bit mask: %ifchg, %elsifchg, %elsechg
	public long FLvlInIfChanged;
	// per-level bit mask: %If, %ElsIf, %Else
	public long FLvlCondition;
	// per-level bit mask: levels where a %while cycle was started
	public long FLvlWhileCycle;
	// per-level bit mask: levels where a %for cycle was started
	public long FLvlForCycle;


	// string list which receives the generated output
	public TStringList currentOutput;

	// file the processed macro code comes from
	public TFileInfo FFileInfo;


	// FCurMethodName: name of the current method
	public String FCurMethodName;

	// FMethodCodeBegin: the current method contains the "%code_begin" marker
	public boolean FMethodCodeBegin;

	// methods whose "%code_begin" marker was found in the interface section
	public TStringList FMethodInterfaceCodeBegin;

	// FCurMethodPos: position info of the currently processed method
	public TMethodPos FCurMethodPos;

	// test driver script (*.tst) support
	// ***********************************

	// the presence of the test driver script was already checked
	public boolean F_TST_tested;
	public boolean F_TST_present;

	// comp: context component
	public TCompnt comp;

	// suppresses internal (development) errors
	public boolean DisableInternalErrors;

	// how deep in conditional compilation we are
	// 0 - out of any %if..%else..%end
	// 1 - one if is open
	// .. etc
	public int InLvl;

	// per-level bit mask: text that is not processed
	public long LvlDisabledText;
	public TMacroProcParam F_MPP;

	/**
	 * Reports an internal development error, only in CDE debug mode and not in the demo version.
	 */
	private void addIntError_CDE(String errorMsg) {
		if (!PEDebug.isCDEdebug()) {
			return;
		}
		if (Config.isDemoVersion(false, peSts)) {
			return;
		}

		if(DisableInternalErrors){
			return;
		}

		addScriptError(PEtypes.TErrorType.errINTERNAL, true, false,
				"{{DEVELOPMENT}} " + errorMsg);
	}

	/**
	 * Reports a development warning in CDE debug mode; during an auto-test it is a critical error.
	 */
    private void importantWarning_CDE(String errorMsg) {
		if (PEDebug.isCDEdebug()) {
			if (peSts.AutoTest_TestRunning) {
				// stops the auto-test
				criticalError_Development(errorMsg);
			} else {
				assert (!errorMsg.contains("{{DEVELOPMENT}} "));
				addScriptError(PEtypes.TErrorType.errWARN, true, false,
						"{{DEVELOPMENT}} " + errorMsg);
			}
		}
	}

	/**
	 * Reports an internal warning in FSL debug mode; during an auto-test it is a critical error.
	 */
    private void importantWarning_Internal(String errorMsg) {
		if (PEDebug.isFSLdebug()) {
			if (peSts.AutoTest_TestRunning) {
				// stops the auto-test
				criticalError_Internal(errorMsg);
			} else {
				addScriptError(PEtypes.TErrorType.errWARN, true, false,
						"{{INTERNAL}} " + errorMsg);
				Utils_Console.logConsoleError_Internal("{{INTERNAL}} "
						+ errorMsg);
			}
		}
	}

	private boolean incInLvl() {
		boolean Result = false;

		Result = false;

		if (InLvl >= 63) {
			criticalError("Can't generate next conditional level, reached maximum "
					+ String.valueOf(63));
			return Result;
		}

		// next conditional level, shift the per-level bit masks:
		InLvl++;
		LvlDisabledText *= 2;
		FLvlElseIfText *= 2;
		FLvlInIfChanged *= 2;
		FLvlCondition *= 2;
		FLvlForCycle *= 2;
		FLvlWhileCycle *= 2;

		Result = true;
		return Result;
	}

	private void decInLvl() {
		if (InLvl <= 0) {
			DelphiSystem.Assert(false, "TMacroProcessor.decInLvl, FInLvl = 0");
			return;
		}

		// previous conditional level:
		InLvl--;
		LvlDisabledText /= 2;
		FLvlElseIfText /= 2;
		FLvlInIfChanged /= 2;
		FLvlCondition /= 2;
		FLvlForCycle /= 2;
		FLvlWhileCycle /= 2;

		// symbols defined at a deeper level are not surely defined anymore
		if (F_MPP != null && F_MPP.symbolsSurelyDefinedInChgScript != null) {
			final Iterator<Map.Entry<String, Integer>> iterator = F_MPP.symbolsSurelyDefinedInChgScript
					.entrySet().iterator();
			while (iterator.hasNext()) {
				final Map.Entry<String, Integer> entry = iterator.next();
				if (entry.getValue() > InLvl) {
					iterator.remove();
				}
			}
		}
	}

	private void finishCurMethodPos(@NonNull String MethodName) {
		int CMInd = 0; // index of current method-pos structure in lists
		StringBuffer CurMtdName = new StringBuffer(); // name of the closed method

		if (PEDebug.isCDEdebug()) {
			if (FAutoIndent > 0) {
				criticalError_Development("Auto-indent was not cleared before method end, corresponding %<<< not found");
			}
			if (FAutoIndentDisabled) {
				criticalError_Development("Auto-indent was not re-enabled before method end, corresponding %>>>+ not found");
			}
		}

		if (FCurMethodPos != null) {
			if (PEDebug.isFSLdebug()) {
				// implementation methods need the %CODE_BEGIN marker
				if (!FMethodCodeBegin) {
					if (comp != null && comp.DemoDriverSupported
							&& currentOutput == F_MPP.Implment
							&& FMethodInterfaceCodeBegin.indexOf(MethodName) < 0
							&& FCurMethodPos.MethodType != Macros.TMethodType.mtINTERNAL_MTD_DECLARATION) {
						importantWarning_Internal("%CODE_BEGIN not found for method: "
								+ MethodName);
					}
				} else {
					FMethodCodeBegin = false;
					if (currentOutput == F_MPP.Intrfc) {
						FMethodInterfaceCodeBegin.add(MethodName);
					}
				}

				if (MethodName.length() == 0) {
					if (!isCriticExit()) {
						importantWarning_Internal("%-BW Method-end-mark for previous begin-mark not found");
					}
					return;
				}
			}
			// find the open method in the list of methods

                                if (F_MPP.MethodPos != null) {
                                    CMInd = F_MPP.MethodPos.indexOfObject(FCurMethodPos);
                                } else {
                                    CMInd = -1;
                                }
			if (PEDebug.isFSLdebug()) {
				if (CMInd < 0) {
					importantWarning_Internal("%-BW Method-end-mark does not match");
					return;
				}

				CurMtdName.setLength(0);
				CurMtdName.append(F_MPP.MethodPos.get(CMInd));
				if (!MethodName.contentEquals(CurMtdName)) {
					importantWarning_Internal("%-BW Method-end-mark does not match, expected \""
							+ CurMtdName + "\"");
					return;
				}
			}

			// a method without any generated lines is dropped
			if (currentOutput.count() <= FCurMethodPos.LineBeg) {
				FCurMethodPos.Destroy();
				if (F_MPP.MethodPos != null) {
					F_MPP.MethodPos.delete(CMInd);
				}
			} else {
				FCurMethodPos.LineEnd = currentOutput.count() - 1;
			}

			// indicate there's no current method
			FCurMethodPos = null;
		} else {
			// not in method, no method begin opened
			if (PEDebug.isFSLdebug()) {
				if (MethodName.length() != 0) {
					if (F_MPP.MethodPos != null) {
						if ((currentOutput == F_MPP.Implment)
								|| (currentOutput == F_MPP.Intrfc)) {
							importantWarning_Internal("Method name end out of method: "
									+ MethodName);
						}
					}
				}
			}
		}
	}

	public void sectionChange(String ToEvent) {
		if (("%${thread)$%".equals(ToEvent) || "%${init-item)$%".equals(ToEvent))) {
			// these sections leave the current method as it is
		}

		else if ("end".equals(ToEvent) || (ToEvent.length() == 0)) {

			FCurMethodName = "";
			finishCurMethodPos("");
		} else {
			if (PEDebug.isFSLdebug()) {
				if (!ToEvent.equals(FCurMethodName)) {
					importantWarning_Internal("Current %BW-method name differs ("
							+ ToEvent + "<>" + FCurMethodName + ")");
				}
			}
		}
	}

	@Deprecated
	protected String strList2string(TStringList StrList, char ListBeg,
			char ListEnd, char ListItm) {
		String Result = null;
		StringBuilder Result_a = new StringBuilder();

		Result_a.setLength(0);
		Result_a.append(ListBeg);
		for (int Ind = 0;
			 Ind < StrList.count(); Ind++) {
			Result_a.append(StrList.get(Ind));
			Result_a.append(ListItm);
		}
		// the last item separator is replaced by the list end; an empty list gives only the braces
		if (Result_a.length() > 1) {
			Result_a.setCharAt(Result_a.length() - 1, ListEnd);
		}
		else {
			Result_a.append(ListEnd);
		}
		Result = Result_a.toString();
		return Result;
	}

	/**
	 * Looks the symbol up as a definition value and, if not found, as a list.
	 * <p/>
	 * On success the symbol is replaced by the value, or by the list in string form
	 * (with the separators '\u0001', '\u0002' and '\u0003'). Otherwise the symbol is kept
	 * and false is returned.
	 */
	public boolean findSymbol(@NonNull StringBuffer symbol) {
		final String symbolStr = UtilsText.safeToString(symbol);
		boolean found = findDefValue(symbolStr, symbol);
		if (found) {
			return true;
		}

		final TListInfo li = findList_Read(symbolStr);
		if (li == null) {
			symbol.setLength(0);
			symbol.append(symbolStr);
			return false;
		}

		symbol.setLength(0);
		symbol.append(li.getListInString(true, '\u0001', '\u0002', '\u0003'));
		return true;
	}

	/**
	 * Returns the list of the symbol, or null when there is no such list.
	 */
	public TStringList getList(String Symbol) {
		TStringList Result = null;

		Result = null;
		TListInfo li = findList_Read(Symbol);
		if (li != null) {
			Result = li.getListInStrings();
		}

		return Result;
	}

	// ###################################
	// warnhintEnabled
	// ###################################
	// returns whether warnings and hints are generated:
	// - during component testing: true unless in RGI mode
	// - in CDE debug mode: true
	// - otherwise: true only when there is no test driver script (*.tst)
	// Hidden is set when the test driver script is present
	private boolean warnhintEnabled(SYSTEM_PBOOLEAN Hidden) {
		boolean Result = false;

		TFileInfo FI = null;

		Hidden.val = false;

		if (peSts.CompTesting != PEtypes.TCompTesting.ctNONE) {
			if (peSts.CompTesting != PEtypes.TCompTesting.ctRGI) {
				return true;
			}
			return false;
		}

		if (!F_TST_tested) {
			if (FFileInfo != null && FFileInfo.FPrevInfo != null) {
				for (FI = FFileInfo; FI.FPrevInfo.FPrevInfo != null; FI = FI.FPrevInfo) {
					// walk up the chain of included files
				}
				if (("DRV".contentEquals(SysUtils.UpperCase(SYSTEM.Copy(
						FI.fileName, FI.fileName.length() - 2, 3)))) ||
						("DRV".contentEquals(SysUtils.UpperCase(SYSTEM.Copy(
								FI.fileName, FI.fileName.length() - 2, 3))))) {
					F_TST_present = existsDriverScript((SYSTEM.Copy(FI.fileName, 1,
							FI.fileName.length() - 3) + "tst"));
				} else
				{
					F_TST_present = true;
				}
			} else {
				F_TST_present = false;
			}

			F_TST_tested = true;
		}
		if (PEDebug.isCDEdebug()) {
			Result = true;
		} else {
			Result = (!F_TST_present);
		}
		Hidden.val = F_TST_present;
		return Result;
	}

	private String getsetPropFeature_getValueMacro(TObject Itm) {
		if (((Itm instanceof TPrphItem)) && !((Itm instanceof TIntrItem))) {
			if ( peSts.TgtCpu!=null && peSts.TgtCpu.existRes((((TPrphItem)Itm).getSelPeripheral())) ) {
				return peSts.TgtCpu.getDefaultName((((TPrphItem)Itm).getSelPeripheral()));
			}
		}

		if (Itm instanceof TBoolGrupItem) {
			if (PEDebug.isCDEdebug()) {
				importantWarning_CDE("It is dangerous to use %get(<boolgroup>,Value). It is recomended " +
						"to use %get(<boolgroup>,Bool), which returns yes/no; " +
						"or %get(<boolgroup>,Text), which returns item-text");
			}
		}

		return Macros.textToMacroValue(((TInspItem) Itm).getTextValue());
	}

	// report invalid access to the feature due to bad API usage from script
	private void getsetPropFeature_reportInvalidFeatureAccess(String Feature) {
		final String errMSG = "Invalid access to feature \"" + Feature + "\" or invalid item type";
		criticalError(errMSG);
	}

	// report unknown feature
	private void getsetPropFeature_reportUnknownFeature(String Feature) {
		final String errMSG = "Unknown feature \"" + Feature + "\"";
		criticalError(errMSG);
	}

	// process Req/SetTimingValue[] feature, the value is returned in OutResult;
	// returns true only for SetTimingValue[ticksRefClkHz]
	private boolean getsetPropFeature_processReqTimingValueFeature(TObject Itm,
			boolean SetIt, String Feature, StringBuffer OutResult) {
			int PosNextVal = 0;

		boolean Result = false;

		Result = false;

		if (Feature.charAt(Feature.length() - 1) != ']') {
			getsetPropFeature_reportUnknownFeature(Feature);
			return Result;
		} else if (!(Feature.startsWith("ReqTimingValue[")) &&
					!(Feature.startsWith("SetTimingValue[")) &&
					!(Feature.startsWith("SetComparValue["))) {
			getsetPropFeature_reportUnknownFeature(Feature);
			return Result;
		}

		if (SetIt) {
			criticalError("Req/SetTimingValue[] can be used only for %get");
			getsetPropFeature_reportInvalidFeatureAccess(Feature);
		}
		// special case 'SetTimingValue[ticksRefClkHz]' (pure number)
		else if ("SetTimingValue[ticksRefClkHz]".contentEquals(Feature)) {
			// tick reference clock of the target CPU in Hz
			OutResult.setLength(0);
			OutResult.append(Utils_Convert.realToStr1_12(1000E3 * peSts.TgtCpu.getTickReferenceClock()));
			Result = true;
		} else if (!(((Itm instanceof TTmngItem)))) {
			criticalError("Req/SetTimingValue[] can be used only for TTmngItem");
			getsetPropFeature_reportInvalidFeatureAccess(Feature);
		}

		// ----------------------------------------
		// SetTiming()
		// ----------------------------------------
		else if (Feature.startsWith("Set")) {
			PosNextVal = 17;
			Types.TSpeedMode Speed = null;
			if ("SpeedMode".contentEquals(SYSTEM.Copy(Feature, 16, 9))) {
				// the speed mode is given by its full name followed by ':'
				for (Speed = Types.TSpeedMode.speedHIGH;; Speed = Speed.next()) {
					if ((Feature.charAt(16 + Speed.getIndexedName().length() - 1) == ':') &&
							SYSTEM.Copy(Feature, 16, Speed.getIndexedName().length()).contentEquals(Speed.getIndexedName())) {
						PosNextVal = 17 +Speed.getIndexedName().length();
						break;
					} else if (Speed == Types.TSpeedMode.lastIndexed()) {
						criticalError("SetTimingValue[] invalid speed mode");
						getsetPropFeature_reportInvalidFeatureAccess(Feature);
						return Result;
					}
				}
			} else {
				switch (Feature.charAt(15)) {
				case 'L':
					Speed = Types.TSpeedMode.speedLOW;
					break;
				case 'H':
					Speed = Types.TSpeedMode.speedHIGH;
					break;
				case 'S':
					Speed = Types.TSpeedMode.speedSLOW;
					break;
				default:
					criticalError("SetTimingValue[] invalid speed mode");
					getsetPropFeature_reportInvalidFeatureAccess(Feature);
					return Result;
				}
			}
			if (Feature.charAt(3) == 'C') {
				OutResult.setLength(0);
				OutResult.append(Macros.textToMacroValue(((TTmngItem) ((TTmngItem) Itm)).getCalculatedValueAndUnit(Speed,
						Tmg_Items.TTimingSetValueType.tsvtCOMPARE_VALUE, SysUtilsReplacement.strToInt(SYSTEM.Copy(Feature, PosNextVal,
								Feature.length() - PosNextVal)))));

			} else {
				OutResult.setLength(0);
				OutResult.append(Macros.textToMacroValue((
						(TTmngItem) Itm).getCalculatedValueAndUnit(Speed, Tmg_Items.TTimingSetValueType.tsvtVALUE,
						SysUtilsReplacement.strToInt(SYSTEM.Copy(Feature, PosNextVal, Feature.length() - PosNextVal)))));
			}
		}
		// ----------------------------------------
		// ReqTiming()
		// ----------------------------------------
		else {
			OutResult.setLength(0);
			OutResult.append(Macros.textToMacroValue(((TTmngItem) ((TTmngItem) Itm)).getReqValueAndUnit(SysUtilsReplacement.strToInt(SYSTEM.Copy(
					Feature, 16, Feature.length() - 16)))));
		}

		return Result;
	}

	// convert string to boolean: true for "YES" or "TRUE", ignoring case
	private static boolean getsetPropFeature_strToBool(String Str) {
		boolean Result = false;

		Result = false;
		if (Str.equalsIgnoreCase("YES") || Str.equalsIgnoreCase("TRUE")) {
			Result = true;
		}
		return Result;
	}

	// update string list value:
	// "+ItemName" - append unique item to existing list
	// "-ItemName" - delete unique item
	// "[comma,separated,list]" - replace whole list, may be empty
	// "SomeListDefName" - replace value with the contents of the found list
	// returns false on a format error
	private boolean getsetPropFeature_updateStringListValue(TStringList strListValue,
			String errorMsgPrefix, String newValue) {
		String commalist = null,
			OneValue = null
			;

		boolean Result = false;

		Result = true;
		if (newValue.length() == 0) {
			criticalError(errorMsgPrefix + "no value specified");
			Result = false;
		} else {
			switch (newValue.charAt(0)) {
			case '+':
				if (newValue.length() > 1) {
					OneValue = newValue.substring(1);
					if (strListValue.indexOf(OneValue) < 0) {
						strListValue.add(OneValue);
					}
				}
				break;
			case '-':
				if (newValue.length() > 1) {
					OneValue = newValue.substring(1);
					int TmpInd = strListValue.indexOf(OneValue);
					if (TmpInd >= 0) {
						strListValue.delete(TmpInd);
					}
				}
				break;
			case '[':
				if (newValue.charAt(newValue.length() - 1) != ']') {
					criticalError(errorMsgPrefix + "incorrect list Format");
					Result = false;
				} else {
					// set the comma text only if the contents differ
					commalist = SYSTEM.Copy(newValue, 2, newValue.length() - 2);
					if (!strListValue.getCommaText().equals(commalist)) {
						strListValue.setCommaText(commalist);
					}
				}
				break;
			default:
				// name of a list definition
				final TListInfo listInfo = findList_Read(newValue);
				if (listInfo != null) {
					strListValue.assign(listInfo.getListInStrings());
				} else {
					criticalError(errorMsgPrefix + "incorrect value Format");
					Result = false;
				}
				break;
			}
		}
		return Result;
	}
}
