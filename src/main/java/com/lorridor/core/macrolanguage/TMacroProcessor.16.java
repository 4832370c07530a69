package com.lorridor.core.macrolanguage;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.shared.TStringClass;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.TObject;
import java.math.BigInteger;
import java.util.Comparator;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class TMacroProcessor extends TObject implements Comparator<IRegisterConfigSequence.IRegisterModification> {
	
	/**
	 * Generated constants, one "name=value" entry each, filled and searched by
	 * processRegisterModifications_convertToConst.
	 */
	public TStringList FGenConsts;
	public TMacroProcParam F_MPP;
	public TCompnt comp;

	// Returns the name of a generated constant for the value; an existing constant with the same
	// value is reused, otherwise a new one is registered (with a numeric suffix on name clashes).
	protected String processRegisterModifications_convertToConst(Macros.TConst ConstType, String RegName, String BitInfo, BigInteger Val, BigInteger ValSetBits, BigInteger ValClrBits, int RegWdt) {
		StringBuffer Result = new StringBuffer();
		int PPos = -1;
		int GInd = 0;
		String Suffix = "";
		TStringClass StrCls;

		Result.setLength(0);
		if (Result.length() == 0) {
			Result.setLength(0);
			Result.append("C_");
			Result.append(comp.getCompName());
			Result.append("_reg_");
			Result.append(RegName);

			Result.append(Macros.CONST_ID[ConstType.ordinal()]);
			if (ConstType == Macros.TConst.cBIT || ConstType == Macros.TConst.cBITS) {
				Result.append(BitInfo);
			}
		}
		// Tries the bare name first, then suffixes "_0", "_1", ... until the name is free or
		// already holds this same value.
		while (true) {
			GInd = FGenConsts.indexOfName(Result + Suffix);
			if (GInd < 0) {
				// Names in GenConsts_Used are checked too, so a new constant cannot take a name
				// already used with a different value.
				GInd = F_MPP.GenConsts_Used.indexOfName(Result + Suffix);
				// A name used elsewhere may be taken over only when it carries the same value;
				// otherwise the loop moves on to the next suffix.
				if ((GInd < 0) || (F_MPP.GenConsts_Used.getValue(GInd).contentEquals(String.valueOf(Val)))) {
					Result.append(Suffix);
					StrCls = new TStringClass();
					StrCls.S.setLength(0);
					StrCls.S.append(String.valueOf(RegName) + "," + String.valueOf(RegWdt) + "," + String.valueOf(ValSetBits) + "," + String.valueOf(ValClrBits));
					// Stored as "name=value" with the value in decimal, so later lookups compare
					// decimal text. The attached object records "RegName,RegWdt,set bits,clear
					// bits".
					FGenConsts.addObject(Result + "=" + String.valueOf(Val), StrCls);
					break;
				}
			} else {
				// An equal value under an already generated name reuses that constant, so no
				// duplicate is added.
				if (FGenConsts.getValue(GInd).contentEquals(String.valueOf(Val))) {
					Result.append(Suffix);
					break;
				}
			}
			PPos++;
			Suffix = "_" + String.valueOf(PPos);
		}
		return Result.toString();
	}

	// Rewrites a register-manipulation macro call in the line so that numeric values are
	// replaced by references to generated constants.
	public void processRegisterModifications(StringBuffer Line) {
		StringBuffer Result = new StringBuffer();
		int LineParPosEnd = 0;
		String XReg = "";
		String RegName = "";
		String Bit_Name = "";
		String Params = "";
		StringBuffer Value = new StringBuffer();
		int MacroPos = 0;
		StringBuffer Par = new StringBuffer();
		StringBuilder LineParams = new StringBuilder();
		int StartParPos = 0;
		int ParPos = 0;
		BigInteger Val;
		BigInteger ValueSetBits = BigInteger.ZERO;
		BigInteger ValueClrBits = BigInteger.ZERO;
		int len;
		// macro
		Macros.TCmd Cmd = null;
		short RegWdt;

		Value.setLength(0);
		RegWdt = 0;
		// Positions are 1-based, following SYSTEM.Copy; 0 means not found. Only the first macro
		// family found in the line is handled.
		MacroPos = 1 + Line.indexOf("setReg");
		if (MacroPos > 0) {
			XReg = SYSTEM.Copy(Line, MacroPos, Line.length() - (MacroPos - 1));
			if (XReg.startsWith("setRegBit(")) {
				Cmd = Macros.TCmd.SR_BIT;
				ParPos = MacroPos + "setRegBitVal(".length();
				Result.setLength(0);
				// The macro is rewritten to setRegBitVal, keeping everything from '(' onward.
				// ParPos is measured against the rewritten line, which is why it uses the longer
				// name's length.
				Result.append(SYSTEM.Copy(Line, 1, MacroPos - 1) + "setRegBitVal" + SYSTEM.Copy(XReg, "setRegBit(".length(), XReg.length() - 9));
				Line.setLength(0);
				Line.append(Result);
				Value.setLength(0);
				// The preset value makes the bit form behave as setRegBitVal(reg, bit, 1). A third
				// argument, if present, replaces it.
				Value.append('1');
			} else {
				if (XReg.startsWith("setReg(")) {
					Cmd = Macros.TCmd.SR;
					ParPos = MacroPos + "setReg(".length();
					RegWdt = 16;
				} else {
					if (XReg.startsWith("setReg8(")) {
						Cmd = Macros.TCmd.SR;
						ParPos = MacroPos + "setReg8(".length();
						RegWdt = 8;
					} else {
						if (XReg.startsWith("setReg16(")) {
							Cmd = Macros.TCmd.SR;
							ParPos = MacroPos + "setReg16(".length();
							RegWdt = 16;
						} else {
							if (XReg.startsWith("setReg32(")) {
								Cmd = Macros.TCmd.SR;
								ParPos = MacroPos + "setReg32(".length();
								RegWdt = 32;
							} else {
								if (XReg.startsWith("setReg64(")) {
									Cmd = Macros.TCmd.SR;
									ParPos = MacroPos + "setReg64(".length();
									RegWdt = 64;
								} else {
									if (XReg.startsWith("setReg128(")) {
										Cmd = Macros.TCmd.SR;
										ParPos = MacroPos + "setReg128(".length();
										RegWdt = 128;
									} else {
										if (XReg.startsWith("setRegBits(")) {
											Cmd = Macros.TCmd.SR_BITS;
											ParPos = MacroPos + "setRegBits(".length();
										} else {
											if (XReg.startsWith("setReg8Bits(")) {
												Cmd = Macros.TCmd.SR_BITS;
												ParPos = MacroPos + "setReg8Bits(".length();
												RegWdt = 8;
											} else {
												if (XReg.startsWith("setReg16Bits(")) {
													Cmd = Macros.TCmd.SR_BITS;
													ParPos = MacroPos + "setReg16Bits(".length();
													RegWdt = 16;
												} else {
													if (XReg.startsWith("setReg32Bits(")) {
														Cmd = Macros.TCmd.SR_BITS;
														ParPos = MacroPos + "setReg32Bits(".length();
														RegWdt = 32;
													} else {
														if (XReg.startsWith("setReg64Bits(")) {
															Cmd = Macros.TCmd.SR_BITS;
															ParPos = MacroPos + "setReg64Bits(".length();
															RegWdt = 64;
														} else {
															if (XReg.startsWith("setReg128Bits(")) {
																Cmd = Macros.TCmd.SR_BITS;
																ParPos = MacroPos + "setReg128Bits(".length();
																RegWdt = 128;
															} else {
																if (XReg.startsWith("setRegMask(")) {
																	Cmd = Macros.TCmd.SR_MASK;
																	ParPos = MacroPos + "setRegMask(".length();
																} else {
																	if (XReg.startsWith("setRegBitVal(")) {
																		Cmd = Macros.TCmd.SR_BIT_VAL;
																		ParPos = MacroPos + "setRegBitVal(".length();
																	} else {
																		if (XReg.startsWith("setRegBitGroup(")) {
																			Cmd = Macros.TCmd.SR_BIT_GRP;
																			ParPos = MacroPos + "setRegBitGroup(".length();
																		} else {
																			if (XReg.startsWith("setReg8BitGroupVal(")) {
																				Cmd = Macros.TCmd.SR_BIT_GRP;
																				ParPos = MacroPos + "setReg8BitGroupVal(".length();
																			} else {
																				if ((XReg.startsWith("setReg16BitGroupVal(")) || (XReg.startsWith("setReg32BitGroupVal(")) ) {
																					Cmd = Macros.TCmd.SR_BIT_GRP;
																					// Both names have the same length, so one length
																					// gives the parameter start for either.
																					ParPos = MacroPos + "setReg16BitGroupVal(".length();
																				} else {
																					// A family prefix without a known variant leaves the
																					// line unchanged.
																					return;
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} else {
			MacroPos = 1 + Line.indexOf("clrReg");
			if (MacroPos > 0) {
				XReg = SYSTEM.Copy(Line, MacroPos, Line.length() - (MacroPos - 1));
				if (XReg.startsWith("clrRegBit(")) {
					Cmd = Macros.TCmd.CR_BIT;
					ParPos = MacroPos + "setRegBitVal(".length();
					Result.setLength(0);
					Result.append(SYSTEM.Copy(Line, 1, MacroPos - 1) + "setRegBitVal" + SYSTEM.Copy(XReg, "clrRegBit(".length(), XReg.length() - 9));
					Line.setLength(0);
					Line.append(Result);
					Value.setLength(0);
					// Same rewrite as setRegBit, but with value 0, so clearing a bit becomes
					// setRegBitVal(reg, bit, 0).
					Value.append('0');
				} else {
					if (XReg.startsWith("clrRegBits(")) {
						Cmd = Macros.TCmd.CR_BITS;
						ParPos = MacroPos + "clrRegBits(".length();
					} else {
						if (XReg.startsWith("clrReg8Bits(")) {
							Cmd = Macros.TCmd.CR_BITS;
							ParPos = MacroPos + "clrReg8Bits(".length();
							RegWdt = 8;
						} else {
							if (XReg.startsWith("clrReg16Bits(")) {
								Cmd = Macros.TCmd.CR_BITS;
								ParPos = MacroPos + "clrReg16Bits(".length();
								RegWdt = 16;
							} else {
								if (XReg.startsWith("clrReg32Bits(")) {
									Cmd = Macros.TCmd.CR_BITS;
									ParPos = MacroPos + "clrReg32Bits(".length();
									RegWdt = 32;
								} else {
									if (XReg.startsWith("clrReg64Bits(")) {
										Cmd = Macros.TCmd.CR_BITS;
										ParPos = MacroPos + "clrReg64Bits(".length();
										RegWdt = 64;
									} else {
										if (XReg.startsWith("clrReg128Bits(")) {
											Cmd = Macros.TCmd.CR_BITS;
											ParPos = MacroPos + "clrReg128Bits(".length();
											RegWdt = 128;
										} else {
											return;
										}
									}
								}
							}
						}
					}
				}
			} else {
				MacroPos = 1 + Line.indexOf("testReg");
				if (MacroPos > 0) {
					XReg = SYSTEM.Copy(Line, MacroPos, Line.length() - (MacroPos - 1));
					if (XReg.startsWith("testReg8Bits(")) {
						Cmd = Macros.TCmd.TR_BITS;
						ParPos = MacroPos + "testReg8Bits(".length();
					} else {
						if ((XReg.startsWith("testReg16Bits(")) || (XReg.startsWith("testReg32Bits(")) || (XReg.startsWith("testReg64Bits(")) ) {
							Cmd = Macros.TCmd.TR_BITS;
							// The 16, 32 and 64 forms share one name length. No width is set for
							// test macros, so no set/clear bits are computed.
							ParPos = MacroPos + "testReg16Bits(".length();
						} else {
							if (XReg.startsWith("testReg128Bits(")) {
								Cmd = Macros.TCmd.TR_BITS;
								ParPos = MacroPos + "testReg128Bits(".length();
							} else {
								return;
							}
						}
					}
				} else {
					MacroPos = 1 + Line.indexOf("invertReg");
					if (MacroPos > 0) {
						XReg = SYSTEM.Copy(Line, MacroPos, Line.length() - (MacroPos - 1));
						if (XReg.startsWith("invertReg8Bits(")) {
							Cmd = Macros.TCmd.IR_BITS;
							ParPos = MacroPos + "invertReg8Bits(".length();
						} else {
							if ((XReg.startsWith("invertReg16Bits(")) || (XReg.startsWith("invertReg32Bits(")) || (XReg.startsWith("invertReg64Bits(")) ) {
								Cmd = Macros.TCmd.IR_BITS;
								ParPos = MacroPos + "invertReg16Bits(".length();
							} else {
								if (XReg.startsWith("invertReg128Bits(")) {
									Cmd = Macros.TCmd.IR_BITS;
									ParPos = MacroPos + "invertReg128Bits(".length();
								} else {
									return;
								}
							}
						}
					} else {
						MacroPos = 1 + Line.indexOf("clrSetReg");
						if (MacroPos > 0) {
							XReg = SYSTEM.Copy(Line, MacroPos, Line.length() - (MacroPos - 1));
							if (XReg.startsWith("clrSetReg8Bits(")) {
								Cmd = Macros.TCmd.SR_MASK;
								ParPos = MacroPos + "clrSetReg8Bits(".length();
							} else {
								if ((XReg.startsWith("clrSetReg16Bits(")) || (XReg.startsWith("clrSetReg32Bits(")) || (XReg.startsWith("clrSetReg64Bits(")) ) {
									Cmd = Macros.TCmd.SR_MASK;
									ParPos = MacroPos + "clrSetReg16Bits(".length();
								} else {
									return;
								}
							}
						} else {
							MacroPos = 1 + Line.indexOf("set2Reg");
							// set4Reg is searched only when set2Reg is absent from the line.
							if (MacroPos == 0) {
								MacroPos = 1 + Line.indexOf("set4Reg");
							}
							if (MacroPos > 0) {
								XReg = SYSTEM.Copy(Line, MacroPos, Line.length() - (MacroPos - 1));
								if (XReg.startsWith("set2Reg16(")) {
									Cmd = Macros.TCmd.SR;
									ParPos = MacroPos + "set2Reg16(".length();
								} else {
									if ((XReg.startsWith("set2Reg8(")) || (XReg.startsWith("set4Reg8(")) ) {
										Cmd = Macros.TCmd.SR;
										// set2Reg8 and set4Reg8 have equal length, so one offset
										// serves both.
										ParPos = MacroPos + "set2Reg8(".length();
									} else {
										return;
									}
								}
							} else {
								return;
							}
						}
					}
				}
			}
		}
		StartParPos = ParPos; // Used for the SYSTEM.Copy() commands
		Bit_Name = "";
		LineParams.setLength(0);
		// Get parameters into LineParams
		while (true) {
			// ParPos is passed through a holder so getParam can advance it past the parameter.
			SYSTEM_PLONGINT parPosRef = new SYSTEM_PLONGINT(ParPos);
			String paramText = getParam(Line.toString(), parPosRef, 12);
			ParPos = parPosRef.val;
			Par.setLength(0);
			Par.append(paramText);
			// Each argument goes through macroLine before it is collected.
			macroLine(Par);
			LineParams.append(Par.toString().trim());
			// getParam stops on the delimiter, so the character at 1-based ParPos decides whether
			// another argument follows.
			if ((ParPos >= Line.length()) || (Line.charAt(ParPos - 1) != ',')) {
				break;
			}
			LineParams.append(',');
			ParPos++;
		}
		// The closing ')' lets the reparse below find a terminator after the last argument.
		LineParams.append(')');
		// Backup the command end position
		LineParPosEnd = ParPos;

		// Now parse the parameters

		// Register name: ----------------------------------------------------------------------
		ParPos = 1;
		SYSTEM_PLONGINT regPosRef = new SYSTEM_PLONGINT(ParPos);
		String regText = getParam(LineParams.toString(), regPosRef, 12);
		ParPos = regPosRef.val;
		RegName = regText.toString().trim();
		// If ',' was followed: -----------------------------------------------------------------
		if ((ParPos < LineParams.length()) && (LineParams.charAt(ParPos - 1) == ',')) {
			// Bit name/first parameter is not wanted for these commands: -------------------------
			if ((Cmd != Macros.TCmd.SR) && (Cmd != Macros.TCmd.SR_BITS)
					&& (Cmd != Macros.TCmd.CR_BITS) && (Cmd != Macros.TCmd.TR_BITS)
					&& (Cmd != Macros.TCmd.IR_BITS)) {
				// Bit name/first parameter: --------------------------------------------------------------
				ParPos++;	//  Skip ','
				SYSTEM_PLONGINT bitNamePosRef = new SYSTEM_PLONGINT(ParPos);
				String bitNameText = getParam(LineParams.toString(), bitNamePosRef, 12);
				ParPos = bitNamePosRef.val;
				Bit_Name = bitNameText.toString().trim();
			}
			// If ',' was followed: -----------------------------------------------------------------
			if ((ParPos < LineParams.length()) && (LineParams.charAt(ParPos - 1) == ',')) {
				// Value to assign to the register/Value to assign to the bit/Mask:-------------
				ParPos++;	//  Skip ','
				SYSTEM_PLONGINT valPosRef = new SYSTEM_PLONGINT(ParPos);
				String valText = getParam(LineParams.toString(), valPosRef, 12);
				ParPos = valPosRef.val;
				Value.setLength(0);
				Value.append(valText.toString().trim());
			}
		}

		// A mask given as a number is replaced by a generated constant
		if (Bit_Name.length() != 0) {
			if ((Cmd == Macros.TCmd.SR_MASK) && (Character.isDigit(Bit_Name.charAt(0)))) {
				len = Bit_Name.length();
				// Trailing characters from the integer-suffix set are stripped before the numeric
				// conversion.
				while (SYSTEM.TestBit(Macros.CHARS_INT_NUM_ANSIC_SUFFIX, Bit_Name.charAt(len - 1), 256)) {
					len--;
				}
				String valueStrToConvert = Bit_Name.substring(0, len);
				Val = SysUtilsReplacement.strToBigIntDef(valueStrToConvert, null);

				// Text that does not convert stays as written.
				if (Val != null) {
					// Width and set/clear bits are zero for mask constants.
					Bit_Name = processRegisterModifications_convertToConst(Macros.TConst.cAND_MASK, RegName, "", Val, BigInteger.ZERO, BigInteger.ZERO, 0);
				}
			}
			Params = RegName + "," + Bit_Name;
		} else {
			Params = RegName;
		}
		if (Value.length() != 0) {
			if (Character.isDigit(Value.charAt(0))) {	// Parse a num
				len = Value.length();
				while (SYSTEM.TestBit(Macros.CHARS_INT_NUM_ANSIC_SUFFIX, Value.charAt(len - 1), 256)) {
					len--;
				}
				String valueStrToConvert = Value.substring(0, len);
				Val =  SysUtilsReplacement.strToBigIntDef(valueStrToConvert, null);
			} else {
				Val = null;
			}
			if (Val == null) {
				Params = Params + ',' + Value.toString();
			} else {
				// Commands without a width keep set and clear bits at zero.
				if (RegWdt > 0) {
					// Calculate the values to set/clear bits
					switch (Cmd) {
						case SR: {
							if (RegWdt > 0) {
								ValueSetBits = Val;
								// All-ones mask of RegWdt bits XOR the value gives the bits the
								// write clears; e.g. Val 5 with RegWdt 8 gives set 5, clear 250
								// (0xFA).
								ValueClrBits = ((BigInteger.ONE.shiftLeft(RegWdt)).subtract(BigInteger.ONE)).xor(ValueSetBits);
							}
							break;
						}
						case SR_BITS: {
							ValueSetBits = Val;
							break;
						}
						case CR_BITS: {
							ValueClrBits = Val;
							break;
						}
						default: {
							break;
						}
					}
				}
				// Create a const for a value assignment
				Params = Params + "," + processRegisterModifications_convertToConst(
					Macros.CMD_2_CONST[Cmd.ordinal()], RegName, Bit_Name, Val, ValueSetBits, ValueClrBits, RegWdt);
			}
		}

		// substitute with Result
		Result.setLength(0);
		// Keeps the line up to and including '(' and swaps only the argument list.
		Result.append(SYSTEM.Copy(Line, 1, StartParPos - 1) + Params +
				SYSTEM.Copy(Line, LineParPosEnd, Line.length()));
		Line.setLength(0);
		Line.append(Result);
	}
}
