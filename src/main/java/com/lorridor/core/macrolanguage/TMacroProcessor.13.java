package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.registersview.TRegBitsMasks;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import java.math.BigInteger;
import java.util.Comparator;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;
import mhc.runtime.pas.SYSTEM_PSMALLINT;

public class TMacroProcessor extends TObject implements Comparator<IRegisterConfigSequence.IRegisterModification> {

	@NonNull
	private TPE_Sts peSts;

	public String FCurMethodName;
	public boolean FMethodCodeBegin;
	public TMethodPos FCurMethodPos;

	private int numProcessedLines;

	@NonNull
	public TMP_Bindings FAppDefines;

	public TStringList currentOutput; //current output buffer
	public TFileInfo FFileInfo;

	public int InLvl;

	public TMacroProcParam F_MPP;

	private static String stripParams(StringBuffer Par) {
		// Strips Par to the macro name and returns its parameters

		int Ind;

		StringBuffer Result = new StringBuffer();
		// Ind is the 1-based position of '(', or 0 when there is none. In that case Par is left
		// unchanged and no parameters are returned.
		Ind = 1 + Par.indexOf("(");
		if (Ind <= 0)
			return "";
		Result.setLength(0);
		Result.append(SYSTEM.Copy(Par, Ind + 1, Par.length() - Ind));

		// Steps Ind back from the '(' over blanks and tabs, so Ind ends as the length of the bare
		// name. Example: "Foo (a,b)" yields name "Foo" and returns "a,b)", which keeps the closing
		// bracket.
		while ((--Ind != 0) && (Par.charAt(Ind - 1) == ' ' || Par.charAt(Ind - 1) == '\t'))
			;
		// Strip macro name

		StringBuffer newPar = new StringBuffer();
		newPar.append(SYSTEM.Copy(Par, 1, Ind));
		Par.setLength(0);
		Par.append(newPar);
		return Result.toString();
	}

	private int defineParams(TFileInfo FilInf, String Params, boolean PerformMacroLineParams, int ParamCount) {
		// In Params string are parameters to be converted to real parameters @1 @2..
		// Params can be also an empty string
		// Returns number of params
		// Input Params: "(para1, para2, para3, ldfld)" or "para1, para2, para3, ldfld" or ""
		// Output FFileInfo.paramValues[i]: para1 para2 para3 ldfld

		int Result = 0;
		int CurPos = 0, Symb = 0, BrcktNest = 0;
		StringBuffer Par = new StringBuffer();

		DelphiSystem.Assert(ParamCount >= 0, "defineParams: (ParamCount >= 0)");
		DelphiSystem.Assert(ParamCount <= 16,
				"defineParams: (ParamCount <= MAX_NUMBER_OF_SUBR_PARAMS)");

		int MaxParamsCount = Utils_Convert.minI(16, ParamCount);
		Result = 0;

		// Empty Params returns 0 without touching paramValues and without an error.
		if (Params.length() != 0) {
			if (PerformMacroLineParams) {
				// Check first if count of parameters is valid
				BrcktNest = 0;
				CurPos = 1;
				Result++;

				for (; CurPos <= Params.length(); CurPos++) {
					if (Params.charAt(CurPos - 1) == ')') {
						if (BrcktNest == 0)
							break;
						BrcktNest--;
					} else
						switch (Params.charAt(CurPos - 1)) {
						case '(':
							BrcktNest++;
							break;
						case ',':
							if (BrcktNest == 0)
								Result++;
							break;
						}
				}
				// A top-level comma count that differs from ParamCount means the text must be
				// macro-expanded first. The expanded text is parsed again with expansion off, so
				// this recursion goes at most one level deep.
				if (Result != ParamCount)
				{
					Par.setLength(0);
					Par.append(Params);
					macroLine(Par);
					// !!!!! This function can write to output file (to currentOutput)

					// Process Params again
					return defineParams(FilInf, Par.toString(), false, ParamCount);
				}
				// Here if Result = ParamCount
				// proceed
				Result = 0;
			}

			CurPos = 1;
			Symb = 1;
			// Parameters are stored from paramValues[1] upward. At least one is parsed even when
			// ParamCount is 0.
			do {
				SYSTEM_PLONGINT refCurPos = new SYSTEM_PLONGINT(CurPos);
				String paramText = getParam(Params, refCurPos, 520);
				CurPos = refCurPos.val;
				Par.setLength(0);
				Par.append(paramText);

				if (PerformMacroLineParams)
					macroLine(Par);
				FilInf.paramValues[Symb] = Par.toString();
				Result++;

				if (CurPos > Params.length())
					break;

				if (Params.charAt(CurPos - 1) == ')')
					break; // End of parameters

				if (Params.charAt(CurPos - 1) != ',') {
					criticalError("\",\" expected after parameter");
					break;
				}
				CurPos++; // skip ","
			} while (++Symb <= MaxParamsCount);

			if (CurPos > Params.length() || Params.charAt(CurPos - 1) != ')')
				criticalError("\")\" expected after parameters");
		}
		return Result;
	}

	// Returns the register initialization operation for the included file and sets its register width
	public Macros.TSetRegOperation isRegInitInclude(String IncludedFileName, SYSTEM_PSMALLINT Width) {
		if (IncludedFileName.equalsIgnoreCase("Drivers\\Common\\SetRegBits8.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\SetRegBits8_Rst.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\InitReg8.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\InitReg8Block.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\InitReg8_PIB.prg")) {
			Width.val = 8;
			return Macros.TSetRegOperation.srSET_CLR;
		} else if (IncludedFileName.equalsIgnoreCase("Drivers\\Common\\SetRegBits16.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\SetRegBits16_Rst.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\InitReg16.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\InitReg16Block.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\InitReg16_PIB.prg")) {
			Width.val = 16;
			return Macros.TSetRegOperation.srSET_CLR;
		} else if (IncludedFileName.equalsIgnoreCase("Drivers\\Common\\SetRegBits32.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\SetRegBits32_Rst.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\InitReg32.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\InitReg32Block.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\InitReg32_Rst.prg")) {
			Width.val = 32;
			return Macros.TSetRegOperation.srSET_CLR;
		} else if (IncludedFileName.equalsIgnoreCase("Drivers\\Common\\SetReg8.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\SetReg8_Rst.prg")) {
			Width.val = 8;
			return Macros.TSetRegOperation.srASSIGN;
		} else if (IncludedFileName.equalsIgnoreCase("Drivers\\Common\\SetReg16.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\SetReg16_Rst.prg")) {
			Width.val = 16;
			return Macros.TSetRegOperation.srASSIGN;
		} else if (IncludedFileName.equalsIgnoreCase("Drivers\\Common\\SetReg32.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\SetReg32_Rst.prg")) {
			Width.val = 32;
			return Macros.TSetRegOperation.srASSIGN;
		} else if (IncludedFileName.equalsIgnoreCase("Drivers\\Common\\InitReg8Enable.prg"))
		{
			Width.val = 8;
			return Macros.TSetRegOperation.srSET_CLR_ENABLE;
		} else if (IncludedFileName.equalsIgnoreCase("Drivers\\Common\\InitReg16Enable.prg"))
		{
			Width.val = 16;
			return Macros.TSetRegOperation.srSET_CLR_ENABLE;
		} else if (IncludedFileName.equalsIgnoreCase("Drivers\\Common\\InitReg32Enable.prg"))
		{
			Width.val = 32;
			return Macros.TSetRegOperation.srSET_CLR_ENABLE;
		}
		else if (IncludedFileName.equalsIgnoreCase("Drivers\\Common\\Set2Reg8.prg") || IncludedFileName.equalsIgnoreCase("Drivers\\Common\\Set2Reg8_Rst.prg")) // Assign 2 items
		{
			Width.val = 8;
			return Macros.TSetRegOperation.srASSIGN2;
		} else if (IncludedFileName.equalsIgnoreCase("Drivers\\Common\\Set2Reg16.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\Set2Reg16_Rst.prg")) // Assign 2 items
		{
			Width.val = 16;
			return Macros.TSetRegOperation.srASSIGN2;
		} else if (IncludedFileName.equalsIgnoreCase("Drivers\\Common\\Set4Reg8.prg") || IncludedFileName.equalsIgnoreCase("Drivers\\Common\\Set4Reg8_Rst.prg")) // Assign 4 items
		{
			Width.val = 8;
			return Macros.TSetRegOperation.srASSIGN4;
		} else {
			Width.val = 0;
			return Macros.TSetRegOperation.srUNKNOWN;
		}
	}

	// ------------------------------------------------
	// --->     Init macros handling (SetRegBits)   <---
	// ------------------------------------------------

	public void processRegisterInitalization(Macros.TSetRegOperation SROperation, short Width, String Par2)
			 {
		// Index 0 is unused, so Params[i] matches paramValues[i].
		StringBuffer[] Params = new StringBuffer[1 + 16];
		TRegBitsMasks regMasks = new TRegBitsMasks();
		BigInteger ValueMask = BigInteger.ZERO;
		String RegName1 = "";

		SYSTEM.InitArray(Params);

		if (currentOutput == null)
			return;

		// A new frame is pushed so parsing fills fresh paramValues and leaves the caller's frame
		// intact. The finally block pops and destroys it even when parsing fails.
		FFileInfo = new TFileInfo(peSts, FFileInfo, InLvl, numProcessedLines);
		try {
			// Runs with expansion off, so nothing is written to currentOutput here.
			defineParams(FFileInfo, Par2, false, 9);

			for (int index = 1; index <= 16; index++) {
				Params[index].setLength(0);
				Params[index].append(FFileInfo.paramValues[index]);
			}
		} finally {
			TFileInfo DelFileInfo = FFileInfo;
			FFileInfo = FFileInfo.FPrevInfo;
			DelFileInfo.FPrevInfo = null;
			DelFileInfo.Destroy();
		}

		// Gives 2^Width - 1, for example 0xFF for width 8. It bounds the range check and trims the
		// unlimited-width result of not().
		ValueMask = (BigInteger.ONE.shiftLeft(Width)).subtract(BigInteger.ONE); // Mask is needed for ~ operation (bitwise negation)

		// Parameter 3 is required only for these two operations. Outside CDE debug mode the call
		// returns silently.
		if (Params[1].length() == 0 || Params[2].length() == 0
				|| ((SROperation == Macros.TSetRegOperation.srSET_CLR || SROperation == Macros.TSetRegOperation.srASSIGN2)
						&& Params[3].length() == 0)) {
			if (PEDebug.isCDEdebug())
				addIntError_CDE("(InitReg:) Error in parameters");
			return;
		}

		// Construct RegBitsMask
		RegName1 = Params[1].toString().trim();

		try {
			switch (SROperation) {
			case srSET_CLR:
			case srSET_CLR_ENABLE: {
				regMasks.clrMask = SysUtilsReplacement.strToBigInt(Params[2].toString());
				regMasks.setMask = SysUtilsReplacement.strToBigInt(Params[3].toString());

				// The range check only reports an error, and only in CDE debug mode. Processing
				// continues either way.
				if (PEDebug.isCDEdebug())
					if ((regMasks.clrMask.compareTo(ValueMask) > 0) || (regMasks.setMask.compareTo(ValueMask) > 0))
						addIntError_CDE("Register initialization: Value out of range");

				if (SROperation == Macros.TSetRegOperation.srSET_CLR_ENABLE) {
					// Only this operation passes the register name with a leading '@'.
					RegName1 = '@' + RegName1;
				}

				macroCmd_processRegisterInitValue(SROperation, RegName1, regMasks);
				break;
			}
			case srASSIGN: {
				regMasks.setMask = SysUtilsReplacement.strToBigInt(Params[2].toString());

				if (PEDebug.isCDEdebug())
					if ((regMasks.setMask.compareTo(ValueMask) > 0))
						addIntError_CDE("Register initialization: Value out of range");
				// Every bit not set is cleared, so the register is fully assigned. Example, width
				// 8 and set 0x35: clr 0xCA.
				regMasks.clrMask = regMasks.setMask.not().and(ValueMask);

				macroCmd_processRegisterInitValue(SROperation, RegName1, regMasks);
				break;
			}
			case srASSIGN2: {
				regMasks.setMask = SysUtilsReplacement.strToBigInt(Params[3].toString());
				// BigInteger.not() yields a negative value with unlimited high one bits. Each half
				// is masked with ValueMask after the shift, so only Width bits survive. Example,
				// width 8 and value 0x1234: low set 0x34 clr 0xCB, high set 0x12 clr 0xED.
				regMasks.clrMask = regMasks.setMask.not();

				switch (Width) {
				case 8:
				case 16: {
					TRegBitsMasks lowMasks = new TRegBitsMasks(), highMasks = new TRegBitsMasks();
					lowMasks.setMask = regMasks.setMask.and(ValueMask);
					lowMasks.clrMask = regMasks.clrMask.and(ValueMask);
					highMasks.setMask = regMasks.setMask.shiftRight(Width).and(ValueMask);
					highMasks.clrMask = regMasks.clrMask.shiftRight(Width).and(ValueMask);
					// A missing target CPU is treated as little-endian. On little-endian the first
					// register name gets the low half; on big-endian it gets the high half.
					if (peSts.TgtCpu != null && peSts.TgtCpu.BigEndian) {
						macroCmd_processRegisterInitValue(SROperation, RegName1, highMasks);
						macroCmd_processRegisterInitValue(SROperation, Params[2].toString().trim(), lowMasks);
					} else // Little-endian:
					{
						macroCmd_processRegisterInitValue(SROperation, RegName1, lowMasks);
						macroCmd_processRegisterInitValue(SROperation, Params[2].toString().trim(), highMasks);
					}
					break;
				}
				default:
					// Thrown inside the try, so it ends up as a criticalError below.
					throw ExceptionDelphi.Create("Unsupported width");
				}
				break;
			}
			case srASSIGN4: {
				regMasks.setMask = SysUtilsReplacement.strToBigInt(Params[5].toString());
				regMasks.clrMask = regMasks.setMask.not();

				TRegBitsMasks r0Masks = new TRegBitsMasks(), r1Masks = new TRegBitsMasks(), r2Masks = new TRegBitsMasks(),
						r3Masks = new TRegBitsMasks();
				// Slice k is taken from bits k*Width upward. Example, width 8 and 0x11223344: r0
				// is 0x44 and r3 is 0x11.
				r0Masks.setMask = regMasks.setMask.and(ValueMask);
				r0Masks.clrMask = regMasks.clrMask.and(ValueMask);
				r1Masks.setMask = regMasks.setMask.shiftRight(Width).and(ValueMask);
				r1Masks.clrMask = regMasks.clrMask.shiftRight(Width).and(ValueMask);
				r2Masks.setMask = regMasks.setMask.shiftRight(2 * Width).and(ValueMask);
				r2Masks.clrMask = regMasks.clrMask.shiftRight(2 * Width).and(ValueMask);
				r3Masks.setMask = regMasks.setMask.shiftRight(3 * Width).and(ValueMask);
				r3Masks.clrMask = regMasks.clrMask.shiftRight(3 * Width).and(ValueMask);

				if (peSts.TgtCpu != null && peSts.TgtCpu.BigEndian) {
					macroCmd_processRegisterInitValue(SROperation, RegName1, r3Masks);
					macroCmd_processRegisterInitValue(SROperation, Params[2].toString().trim(), r2Masks);
					macroCmd_processRegisterInitValue(SROperation, Params[3].toString().trim(), r1Masks);
					macroCmd_processRegisterInitValue(SROperation, Params[4].toString().trim(), r0Masks);
				} else // Little-endian:
				{
					macroCmd_processRegisterInitValue(SROperation, RegName1, r0Masks);
					macroCmd_processRegisterInitValue(SROperation, Params[2].toString().trim(), r1Masks);
					macroCmd_processRegisterInitValue(SROperation, Params[3].toString().trim(), r2Masks);
					macroCmd_processRegisterInitValue(SROperation, Params[4].toString().trim(), r3Masks);
				}
				break;
			}
			default:
				throw ExceptionDelphi.Create("Unsupported SetReg operation type");
			}
		} catch (Exception Excp) // Strings for parameters are OK, but can't contain a valid value
		{
			criticalError("(InitReg:) Error in parameters: " + Excp.getLocalizedMessage());
			return;
		}
	}


	private void checkAllowedGlobalSymbol(@NonNull String symbolName) {
		// Runs only in FSL debug mode with a non-empty allow list. Lookup order is the exact name,
		// then cached mask hits, then the masks in list order.
		if (PEDebug.isFSLdebug() && !peSts.allowedDefineGlobalSymbols.isEmpty()) {
			String accessRights = peSts.allowedDefineGlobalSymbols.get(symbolName);
			if (accessRights == null) {
				accessRights = peSts.allowedDefineGlobalSymbols_FoundMatchingMasks.get(symbolName);
				if (accessRights == null) {
					boolean found = false;
					for (TPE_Sts.AllowedGlobalSymbolMask mask : peSts.allowedDefineGlobalSymbolMasks) {
						if (mask.pattern.matcher(symbolName).matches()) {
							accessRights = mask.access;
							// The first matching mask wins and is cached, so the same name skips
							// the regex scan next time. Names with no match are not cached and
							// warn each time.
							peSts.allowedDefineGlobalSymbols_FoundMatchingMasks.put(symbolName, accessRights);
							checkOwnerAccessToGlobalSymbol(accessRights, "Creating", symbolName);
							found = true;
							break;
						}
					}
					if (!found)
						addScriptError(PEtypes.TErrorType.errWARN, true, false,
								"{{INTERNAL}} Creating global symbol \"" + symbolName
										+ "\" is not allowed for any component of the selected family.");
				} else
					checkOwnerAccessToGlobalSymbol(accessRights, "Creating", symbolName);
			} else
				checkOwnerAccessToGlobalSymbol(accessRights, "Creating", symbolName);
		}
	}

	public void makeSubstring(@NonNull String symbol, int from, int len) {
		SYSTEM_PPOINTER ref_Defines = new SYSTEM_PPOINTER(null);
		String symbVal = findDefName_Read(symbol, ref_Defines);
		TMP_Bindings defines = (TMP_Bindings) ref_Defines.getValUnchecked();
		// Only symbols found outside the application and deprecated defines may be changed. The
		// result is written back into the table where the symbol was found.
		if (symbVal != null && defines != FAppDefines && defines != FAppDefines.deprecatedDefines) {
			// from is 1-based. Example: for "ABCDE", from 2 and len 4 gives 2+4 <= 6, which passes
			// and yields "BCDE".
			if (from > 0 && len >= 0 && (from + len) <= (symbVal.length() + 1)) {
				addDefine(defines, symbol, SYSTEM.Copy(symbVal, from, len), true);
			} else {
				criticalError("%substring out of string {\"" + symbVal + "\"," + String.valueOf(from) + ","
						+ String.valueOf(len) + "}");
			}
		} else {
			criticalError("Symbol not found or cannot change \"" + symbol + "\" (from %substring)");
		}
	}

	// ----------------------------
	// --->    Methods handling   <---
	// ----------------------------

	// Method implementation control - start
	public void createCurMethodPos(Macros.TMethodType MethodType, PEtypes.TExtType ModuleType) {
		FMethodCodeBegin = false;
		// Closes the previous method position before a new one starts.
		finishCurMethodPos("");
		// Listings get no method position. For other types currentOutput must be non-null.
		if (ModuleType != PEtypes.TExtType.extLISTING) {
			FCurMethodPos = new TMethodPos();
			FCurMethodPos.MethodType = MethodType;
			FCurMethodPos.ModuleType = ModuleType;
			// LineBeg is the number of lines already in currentOutput when the method starts.
			FCurMethodPos.LineBeg = currentOutput.count();
			F_MPP.MethodPos.addObject(FCurMethodName, FCurMethodPos);
		}
	}

}
