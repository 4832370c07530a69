/*
 * Parses integers in a chosen radix and decimal strings into numbers, formats doubles with fixed
 * or trimmed decimal places, parses Czech and ISO date strings, and holds 32-byte character sets.
 * Most formatters call real2StrWithPrecision, which rounds by scaling with a power of ten before
 * calling SYSTEM.doubleToStrWithPrecs; the callers then strip trailing zeros and a dangling point.
 * The character sets and INTG_BASE_2_BASE stay zero-filled until initializeModule runs. That
 * method first initializes SYSTEM, Utils_System and SysUtils, and a loaded flag makes every later
 * call return at once.
 */
package com.lorridor.core.shared;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.defs.Types;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PDOUBLE;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class Utils_Convert {

	/**
	 * Guards initializeModule; it is set before the dependent units are initialized, so a
	 * re-entrant call returns early.
	 */
	static boolean Utils_Convert_loaded = false;

	public static int minI(int A, int B) {
		return ( B < A ? B : A );
	}

	public static long minI64(long A, long B) {
		return ( B < A ? B : A );
	}

	public static int maxI(int A, int B) {
		return ( B > A ? B : A );
	}

	public static long maxI64(long A, long B) {
		return ( B > A ? B : A );
	}

	/**
	 * Parses Text in the radix of IntgBase using 1-based positions, starting at 2 to skip a
	 * leading '-'. It throws on empty text, a digit not below the base, hex letters outside base
	 * 16, or any other character; a lone "-" returns 0. Example: "-1F" in base 16 gives Val 1,
	 * then 31, and returns -31.
	 */
	public static long strToInt_Radix(@NonNull String Text, Types.TIntgBase IntgBase) {
		int Ind = 0;
		long Tmp = 0L;
		int Cifra = 0;
		if (Text.length() == 0) {
			throw ExceptionDelphi.Create("Unknown Text");
		}
		long Base = ((long) (IntgBase.getRadixIntValue()));
		long Val = 0L;
		if (Text.charAt(0) == '-') {
			Ind = 2;
		} else {
			Ind = 1;
		}
		for (; Ind <= Text.length(); Ind++) {
			if ( ('0' <= Text.charAt(Ind - 1)) && (Text.charAt(Ind - 1) <= '9') ) {
				// 48 is the code of '0', so this yields the digit value.
				Cifra = (Text.charAt(Ind - 1)) - 48;
				if (Cifra >= Base) {
					throw ExceptionDelphi.Create("Unknown char");
				}
				// Refuses another digit once any of the top four bits is set, so a shift by 4
				// cannot drop bits. For bases below 16 this is stricter than needed; base 10 can
				// still pass the signed range, which is checked after the step.
				Tmp = (Val & 0xF000000000000000L);
				if (Tmp != 0L) {
					throw ExceptionDelphi.Create("Number too big");
				}
				// Because the check above leaves Val below 2^60, the shift cannot lose bits, but a
				// 16-digit hex value with the top bit set comes out negative.
				if (Base == 16L) {
					Val = (Val << 4) + Cifra;
				} else {
					// Val is below 2^60, so Val*Base+Cifra stays below 2^64 even for base 10; any
					// overflow therefore shows up as a negative value.
					Val = Val * Base + Cifra;
					// The one negative value accepted is Long.MIN_VALUE under a leading '-', so
					// "-9223372036854775808" parses; negating it at the return leaves it
					// unchanged.
					if ( (Val < 0L) && !((Val == Long.MIN_VALUE) && (Text.charAt(0) == '-')) ) {
						throw ExceptionDelphi.Create("Number too big");
					}
				}
			} else if ( ('a' <= Text.charAt(Ind - 1)) && (Text.charAt(Ind - 1) <= 'f') || 'A' <= Text.charAt(Ind - 1) && (Text.charAt(Ind - 1) <= 'F')) {
				if (Base != 16L) {
					throw ExceptionDelphi.Create("Unknown char");
				}
				Tmp = (Val & 0xF000000000000000L);
				if (Tmp != 0L) {
					throw ExceptionDelphi.Create("Number too big");
				}
				Val <<= 4;
				// 'A' has code 65, and 65 - 55 gives 10.
				Val += Character.toUpperCase(Text.charAt(Ind - 1)) - 55;
			} else {
				throw ExceptionDelphi.Create("Unknown char");
			}
		}
		return ( Text.charAt(0) == '-' ? (-Val) : Val );
	}

	/**
	 * Converts string to double value
	 * @param strValue string represented value to be converted
	 * @return double value
	 * @throws ExceptionDelphi if number format is not valid
	 */
	public static double strToReal(@NonNull String strValue) {
		SYSTEM_PDOUBLE refVal = new SYSTEM_PDOUBLE(0.0);
		SYSTEM_PLONGINT refErr = new SYSTEM_PLONGINT(0);
		// VAL writes the parsed value and an error code through the holder objects; a nonzero code
		// means the text was rejected.
		SYSTEM.VAL(strValue, refVal, refErr);
		if (refErr.val != 0) {
			throw ExceptionDelphi.Create("Incorrect number format: " + strValue);
		}

		return refVal.val;

	}

	@NonNull 
	public static String real2StrWithPrecision(double Value,  int Prec) {
		// Rounding happens only for Prec below 15 and a value with a fraction. Example with Prec
		// 2: 1.23456 becomes 123.456, rounds to 123, and is divided back to 1.23.
		if ( (Prec < 15) && (SYSTEM.Frac(Value) != 0) ) {
			double mulE10 = Math.pow(10, Prec);
			Value *= mulE10;
			// A scaled value outside the long range is not rounded; the original value is
			// formatted directly.
			if ( (Value < Long.MIN_VALUE) || (Value > Long.MAX_VALUE) ) {
				return SYSTEM.doubleToStrWithPrecs(Value / mulE10, 0, Prec, true);
			}
			Value = SYSTEM.round(Value).doubleValue() / mulE10;
		}
		assert Prec < 100;

		return SYSTEM.doubleToStrWithPrecs(Value, 0, Prec, true);	}

	public static @NonNull String realToStr0or12(double Value) {
		// Whole numbers print with no decimals; because the next test is not on the magnitude,
		// every negative fractional value takes the 1E-12 branch.
		if (SYSTEM.Frac(Value) == 0) {
			return real2StrWithPrecision(Value, 0);
		} else {
			if (Value < 1E-12) {
				return UtilsText.safeTrim(SYSTEM.doubleToStrWithPrecs(Value, 17, -1, true));
			} else {
				return real2StrWithPrecision(Value, 12);
			}
		}
	}

	public static @NonNull String realToStr0_12(double Value) {
		// Magnitudes below 1E-15 print as "0". Negatives recurse on their magnitude, so the later
		// branches see only positive values.
		if (Math.abs(Value) < 1E-15) {
			return "0";
		} else if (Value < 0) {
			return "-" + realToStr0_12(-Value);
		} else if (SYSTEM.Frac(Value) == 0) {
			return real2StrWithPrecision(Value, 0);
		} else {
			if (Value < 1E-12) {
				return UtilsText.safeTrim(SYSTEM.doubleToStrWithPrecs(Value, 17, -1, true));
			} else {
				StringBuilder Result = new StringBuilder();
				Result.setLength(0);
				Result.append(real2StrWithPrecision(Value, 12));
				// Strips trailing zeros but keeps at least one character; Delete removes the last
				// character at its 1-based position. Example: "2.500000000000" becomes "2.5".
				while (Result.length() > 1) {
					if (Result.charAt(Result.length() - 1) == '0') {
						SYSTEM.Delete(Result, Result.length(), 1);
					} else {
						break;
					}
				}
				// Rounding to 12 places can leave only zeros after the point, for example "3.",
				// which this turns into "3".
				if (Result.charAt(Result.length() - 1) == '.') {
					SYSTEM.Delete(Result, Result.length(), 1);
				}

				return UtilsText.safeToString(Result);
			}
		}
	}

	public static @NonNull String realToStr1_12(double Value) {
		// -0.0 is not below 0, so it reaches the next test and returns "0.0".
		if (Value < 0) {
			return "-" + realToStr1_12(-Value);
		} else if (Value == 0) {
			return "0.0";
		} else if (Math.abs(Value) < 1E-12) {
			return UtilsText.safeTrim(SYSTEM.doubleToStrWithPrecs(Value, 17, -1, true));
		} else {
			StringBuilder Result = new StringBuilder();
			Result.setLength(0);
			Result.append(real2StrWithPrecision(Value, 12));
			while (Result.length() > 1) {
				if (Result.charAt(Result.length() - 1) == '0') {
					SYSTEM.Delete(Result, Result.length(), 1);
				} else {
					break;
				}
			}
			// Keeps one zero after the point, so "3." becomes "3.0".
			if (Result.charAt(Result.length() - 1) == '.') {
				Result.append('0');
			}

			return UtilsText.safeToString(Result);
		}
	}

	public static String realToStr0or3(double Value) {
		// A fraction within 1E-9 of zero counts as whole, so near-integers print without decimals.
		if (Math.abs(SYSTEM.Frac(Value)) < 1E-9) {
			return real2StrWithPrecision(Value, 0);
		} else {
			return real2StrWithPrecision(Value, 3);
		}
	}

	public static String realToStr0or5(double Value) {
		if (Math.abs(SYSTEM.Frac(Value)) < 1E-9) {
			return real2StrWithPrecision(Value, 0);
		} else {
			return real2StrWithPrecision(Value, 5);
		}
	}

	static String realToStr0_1(double Value) {
		String Result = "";

		if (SYSTEM.Frac(Value) == 0) {
			return real2StrWithPrecision(Value, 0);
		}
		Result = real2StrWithPrecision(Value, 1);
		// For example 2.04 formats as "2.0"; the 1-based Copy keeps the first length-2 characters,
		// dropping both the '0' and the point, to give "2".
		if (Result.charAt(Result.length() - 1) == '0') {
			Result = SYSTEM.Copy(Result, 1, (Result.length() - 1) - 1);
		}

		return Result;
	}

	public static String realToStr0_2(double Value) {
		String Result = "";

		if (SYSTEM.Frac(Value) == 0) {
			return real2StrWithPrecision(Value, 0);
		}
		Result = real2StrWithPrecision(Value, 2);
		// For example "2.00" loses its zeros, then the point, to become "2"; the loop stops at the
		// point at the latest.
		while (Result.charAt(Result.length() - 1) == '0') {
			Result = SYSTEM.Copy(Result, 1, (Result.length() - 1));
		}
		if (Result.charAt(Result.length() - 1) == '.') {
			Result = SYSTEM.Copy(Result, 1, (Result.length() - 1));
		}

		return Result;
	}

	public static String realToStr0_3(double Value) {
		if (SYSTEM.Frac(Value) == 0) {
			return real2StrWithPrecision(Value, 0);
		} else {
			StringBuilder Result = new StringBuilder();

			Result.setLength(0);
			Result.append(real2StrWithPrecision(Value, 3));
			while (Result.length() > 1) {
				if (Result.charAt(Result.length() - 1) == '0') {
					SYSTEM.Delete(Result, Result.length(), 1);
				} else {
					break;
				}
			}
			if (Result.charAt(Result.length() - 1) == '.') {
				SYSTEM.Delete(Result, Result.length(), 1);
			}

			return Result.toString();
		}
	}

	/*	whole numbers get one decimal place ('.0'); others up to three decimals, trailing zeros trimmed
	 */
	public static String realToStr1_3(double Value) {
		if (SYSTEM.Frac(Value) == 0) {
			return real2StrWithPrecision(Value, 1);
		} else {
			StringBuilder Result = new StringBuilder();

			Result.setLength(0);
			Result.append(real2StrWithPrecision(Value, 3));
			while (Result.length() > 1) {
				if (Result.charAt(Result.length() - 1) == '0') {
					SYSTEM.Delete(Result, Result.length(), 1);
				} else {
					break;
				}
			}
			if (Result.charAt(Result.length() - 1) == '.') {
				SYSTEM.Delete(Result, Result.length(), 1);
			}

			return Result.toString();
		}
	}

	public static @NonNull String realToStr0_6(double Value) {
		// Values of 1E9 and above skip rounding and trimming and go straight to the formatter.
		if (Value >= 1E9) {
			return SYSTEM.doubleToStrWithPrecs(Value, 1, 6, true);
		} else if (SYSTEM.Frac(Value) == 0) {
			return real2StrWithPrecision(Value, 0);
		} else {
			StringBuilder Result = new StringBuilder();
			Result.setLength(0);
			Result.append(real2StrWithPrecision(Value, 6));
			while (Result.length() > 1) {
				if (Result.charAt(Result.length() - 1) == '0') {
					SYSTEM.Delete(Result, Result.length(), 1);
				} else {
					break;
				}
			}
			if (Result.charAt(Result.length() - 1) == '.') {
				SYSTEM.Delete(Result, Result.length(), 1);
			}

			return UtilsText.safeToString(Result);
		}
	}

	public static String realToStr1_6(double Value) {
		// Here the direct-formatting threshold is 1E7 rather than 1E9.
		if (Value >= 1E7) {
			return SYSTEM.doubleToStrWithPrecs(Value, 1, 6, true);
		} else if (SYSTEM.Frac(Value) == 0) {
			return real2StrWithPrecision(Value, 1);
		} else {
			StringBuilder Result = new StringBuilder();

			Result.setLength(0);
			Result.append(real2StrWithPrecision(Value, 6));
			while (Result.length() > 1) {
				if (Result.charAt(Result.length() - 1) == '0') {
					SYSTEM.Delete(Result, Result.length(), 1);
				} else {
					break;
				}
			}
			if (Result.charAt(Result.length() - 1) == '.') {
				SYSTEM.Delete(Result, Result.length(), 1);
			}

			return Result.toString();
		}
	}

	/**
	 * Each set is 32 bytes and stays zero-filled until initializeModule copies its contents in.
	 */
	public static byte[] BLANK_CHARS = new byte[32];
	public static byte[] EOLN_CHARS = new byte[32];
	public static byte[] EOLN_EOF_CHARS = new byte[32];
	@Deprecated
	public static byte[] DECIMAL_DIGIT_CHARS = new byte[32];
	public static byte[] DECIMAL_DIGIT_NONZERO_CHARS = new byte[32];
	public static byte[] IDENTIFIER_CHARS = new byte[32];


	/** Returns -1.0 when the string cannot be parsed. */
	public static double strCzToDate(@NonNull String Str) {
		double Result = 0;
		try {
			Result = SysUtilsReplacement.strToDateFormat(Str, SysUtilsReplacement.DateStringFormat.dateFormatCZ);
		} catch (Exception e) {
			// Any exception from parsing is logged and mapped to -1.0.
			PEDebug.printStackTraceForDebug(e);
			Result = -1.0;
		}
		return Result;
	}

	public static double strXmlToDate(@NonNull String Str) {
		// Unlike strCzToDate, parse failures propagate to the caller.
		double Result = SysUtilsReplacement.strToDateFormat(Str, SysUtilsReplacement.DateStringFormat.dateFormatISO);
		return Result;
	}

	/**
	 * Holds one slot per TIntgBase ordinal; every slot is 0 until initializeModule fills in 2, 8,
	 * 10 and 16.
	 */
	@Deprecated
	static public int[] INTG_BASE_2_BASE = new int[ Types.TIntgBase.values().length ];

	@Deprecated
	public static void main(String[] args) {
		initializeModule();
	}

	/**
	 * Initializes the unit's constants once, after its dependent units.
	 */
	public static void initializeModule() {
		if (Utils_Convert_loaded) {
			return;
		} else {
			Utils_Convert_loaded = true;
		}

		// Initialize dependent units
		SYSTEM.initializeModule();
		Utils_System.initializeModule();
		SysUtils.initializeModule();

		// Each set is built in a fresh array and copied into the existing field array, so
		// references already taken to these arrays see the filled contents.
		System.arraycopy(SYSTEM.Set1(SYSTEM.Set1(new byte[32], 32), 9), 0, BLANK_CHARS, 0, 32);
		System.arraycopy(SYSTEM.Set1(SYSTEM.Set1(new byte[32], 13), 10), 0, EOLN_CHARS, 0, 32);
		System.arraycopy(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(new byte[32], 13), 10), 0), 0, EOLN_EOF_CHARS, 0, 32);
		System.arraycopy(SYSTEM.Set2(new byte[32], 48, 57), 0, DECIMAL_DIGIT_CHARS, 0, 32);
		System.arraycopy(SYSTEM.Set2(new byte[32], 49, 57), 0, DECIMAL_DIGIT_NONZERO_CHARS, 0, 32);
		// Combines digits 48 to 57, code 95, and the ranges 65 to 90 and 97 to 122.
		System.arraycopy(SYSTEM.Set2(SYSTEM.Set2(SYSTEM.Set1(SYSTEM.Set2(new byte[32], 48, 57), 95), 65, 90), 97, 122), 0, IDENTIFIER_CHARS, 0, 32);
		INTG_BASE_2_BASE[Types.TIntgBase.radix2.ordinal()] = 2;
		INTG_BASE_2_BASE[Types.TIntgBase.radix8.ordinal()] = 8;
		INTG_BASE_2_BASE[Types.TIntgBase.radix10.ordinal()] = 10;
		INTG_BASE_2_BASE[Types.TIntgBase.radix16.ordinal()] = 16;
	}
}
