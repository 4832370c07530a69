/*
 * Shared definitions for inspector items: enums, lookup tables and text constants, conversion of
 * integers to text in base 2, 8, 10 or 16 and back, and identifier checking. The tables are
 * created at class load with one slot per enum constant, but they are filled only by
 * initializeModule. That method runs once, guarded by InspItms_loaded, and initializes the modules
 * it depends on before writing the table entries, so tables must not be read before it has run.
 * InspItms_initialization separately maps short item class names to their full Java class names
 * through ClassRegistration.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.CompntUtils;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.project.Project;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.UtilsArrays;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.ClassRegistration;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;

import java.math.BigInteger;

import mhc.runtime.pas.SYSTEM;

public class InspItms {

	/**
	 * Set at the start of initializeModule, before any dependent module is initialized, so a
	 * repeated or re-entrant call returns at once.
	 */
	static boolean InspItms_loaded = false;

	/**
	 * Each helper below works on ordinal order: next and prev index values() by ordinal plus or
	 * minus one, so next on the last constant or prev on the first throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static enum TBoolDefineSymbol {
		bdsYES_NO, bdsDEFINED_UNDEFINED, bdsTEXT_VALUE;
		public TBoolDefineSymbol next() {
			return values()[this.ordinal() + 1];
		}

		public TBoolDefineSymbol prev() {
			return values()[this.ordinal() - 1];
		}

		public static TBoolDefineSymbol first() {
			return values()[0];
		}

		public static TBoolDefineSymbol last() {
			return values()[values().length - 1];
		}

		/**
		 * The comparisons accept any Enum and compare only ordinals, so a constant of another enum
		 * type is ranked by its position, not its meaning; for example bdsYES_NO.isLssThan(expYES)
		 * is true because 0 < 1.
		 */
		public boolean isLssThan(Enum<?> X) {
			if (this.ordinal() < X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isLeqThan(Enum<?> X) {
			if (this.ordinal() <= X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isGtrThan(Enum<?> X) {
			if (this.ordinal() > X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isGeqThan(Enum<?> X) {
			if (this.ordinal() >= X.ordinal()) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Indexed by TBoolDefineSymbol ordinal; initializeModule stores the ids "YES_NO", "DEF_UNDEF"
	 * and "TEXT_VAL" in declaration order.
	 */
	public static String[] BOOL_DEF_SYMB_2_STRID = new String[TBoolDefineSymbol.values().length];

	/**
	 * Same ordinal helpers as TBoolDefineSymbol; the ordinals also index GROUP_NAME_PREFIX and
	 * EXPANDED_2_IDSTR, so reordering the constants changes which text each table entry gives.
	 */
	public static enum TExpanded {
		expNO, expYES, expALWAYS, expNEVER;
		public TExpanded next() {
			return values()[this.ordinal() + 1];
		}

		public TExpanded prev() {
			return values()[this.ordinal() - 1];
		}

		public static TExpanded first() {
			return values()[0];
		}

		public static TExpanded last() {
			return values()[values().length - 1];
		}

		public boolean isLssThan(Enum<?> X) {
			if (this.ordinal() < X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isLeqThan(Enum<?> X) {
			if (this.ordinal() <= X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isGtrThan(Enum<?> X) {
			if (this.ordinal() > X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isGeqThan(Enum<?> X) {
			if (this.ordinal() >= X.ordinal()) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Index 0 (false) maps to expNO and index 1 (true) to expYES once initializeModule has run.
	 */
	public static TExpanded[] BOOL_2_EXPANDED = new TExpanded[2];
	/**
	 * Ordinal helpers behave as in the enums above; next on lchm_INSIDE_REPEAT throws.
	 */
	public static enum TListCheckingMode {
		lchm_NONE, lchm_INSIDE, lchm_INSIDE_REPEAT;
		public TListCheckingMode next() {
			return values()[this.ordinal() + 1];
		}

		public TListCheckingMode prev() {
			return values()[this.ordinal() - 1];
		}

		public static TListCheckingMode first() {
			return values()[0];
		}

		public static TListCheckingMode last() {
			return values()[values().length - 1];
		}

		public boolean isLssThan(Enum<?> X) {
			if (this.ordinal() < X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isLeqThan(Enum<?> X) {
			if (this.ordinal() <= X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isGtrThan(Enum<?> X) {
			if (this.ordinal() > X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isGeqThan(Enum<?> X) {
			if (this.ordinal() >= X.ordinal()) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Indexed by Types.TIntgBase ordinal; initializeModule sets 2, 3, 4 and 5 for radix2, radix8,
	 * radix10 and radix16.
	 */
	public static int[] BASE_IMAGE_INDEX = new int[Types.TIntgBase.values().length];

	/**
	 * Hodnota.
	 */
	@NonNull
	public static final String cstrVALUE = "Value";

	/**
	 * Defaultni hodnota.
	 */
	@NonNull
	public static final String cstrDefaultValue = "DefaultValue";

	/**
	 * Polozka lze smazat.
	 */
	@NonNull
	public static final String cstrCanDelete = "CanDelete";

	/**
	 * These three values match positions in INDEX_ERROR_TYPE_2_IDSTR, whose slot 0 is "NONE": 1
	 * "ERROR", 2 "WARNING", 3 "LIGHT_ERROR".
	 */
	public static final int INDEX_ERROR = 1;

	public static final int INDEX_WARNING = 2;

	public static final int LIGHT_INDEX_ERROR = 3;

	/**
	 * After initialization expNO gives "+", expYES gives "-", and expALWAYS and expNEVER give an
	 * empty prefix.
	 */
	static String[] GROUP_NAME_PREFIX = new String[TExpanded.values().length];
	static final int GrupItemsDepth = 1;

	@Deprecated
	static String[] BASE_2_IDSTR = new String[Types.TIntgBase.values().length];

	/**
	 * The ordinals of these constants define the bit positions of the ssXXX_MASK values below, so
	 * inserting or reordering constants changes those masks.
	 */
	public static enum TSortCriteria {
		ssEICON, ssUSED, ssDONT_PUT_DOWN_INTERNAL_SIGNALS, ssALPHA;
		public TSortCriteria next() {
			return values()[this.ordinal() + 1];
		}

		public TSortCriteria prev() {
			return values()[this.ordinal() - 1];
		}

		public static TSortCriteria first() {
			return values()[0];
		}

		public static TSortCriteria last() {
			return values()[values().length - 1];
		}

		public boolean isLssThan(Enum<?> X) {
			if (this.ordinal() < X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isLeqThan(Enum<?> X) {
			if (this.ordinal() <= X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isGtrThan(Enum<?> X) {
			if (this.ordinal() > X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isGeqThan(Enum<?> X) {
			if (this.ordinal() >= X.ordinal()) {
				return true;
			}
			return false;
		}
	}

	/**
	 * One bit per criterion, shifted by ordinal: ssEICON 1, ssUSED 2,
	 * ssDONT_PUT_DOWN_INTERNAL_SIGNALS 4, ssALPHA 8; several criteria combine with bitwise OR,
	 * e.g. ssUSED_MASK | ssALPHA_MASK = 10.
	 */
	public static final int ssEICON_MASK = (1 << (TSortCriteria.ssEICON.ordinal()));

	public static final int ssUSED_MASK = (1 << (TSortCriteria.ssUSED.ordinal()));

	public static final int ssDONT_PUT_DOWN_INTERNAL_SIGNALS_MASK = (1 << (TSortCriteria.ssDONT_PUT_DOWN_INTERNAL_SIGNALS
			.ordinal()));

	public static final int ssALPHA_MASK = (1 << (TSortCriteria.ssALPHA.ordinal()));

	public static final int iindexOK = 0;

	public static final int iindexERROR = 1;

	/**
	 * Ordinal helpers as above; the ordinals index ENUM_TYPE_ASSIGNMENT_2_IDSTR, which receives
	 * "BEAN_FILE", "BEAN_OR_CHG" and "CHG_NOT_IN_PRJ".
	 */
	public static enum TEnumTypeAssignment {
		etaBEAN_FILE, etaBEAN_OR_CHG, etaCHG_NOT_IN_PRJ;
		public TEnumTypeAssignment next() {
			return values()[this.ordinal() + 1];
		}

		public TEnumTypeAssignment prev() {
			return values()[this.ordinal() - 1];
		}

		public static TEnumTypeAssignment first() {
			return values()[0];
		}

		public static TEnumTypeAssignment last() {
			return values()[values().length - 1];
		}

		public boolean isLssThan(Enum<?> X) {
			if (this.ordinal() < X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isLeqThan(Enum<?> X) {
			if (this.ordinal() <= X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isGtrThan(Enum<?> X) {
			if (this.ordinal() > X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isGeqThan(Enum<?> X) {
			if (this.ordinal() >= X.ordinal()) {
				return true;
			}
			return false;
		}
	}

	static String[] ENUM_TYPE_ASSIGNMENT_2_IDSTR = new String[TEnumTypeAssignment.values().length];
	/**
	 * Ordinals index STR_DEFINE_2_STRID, filled with "nothing", "list_of_chars" and "list_of_nums"
	 * in this order.
	 */
	public static enum TStrDefine {
		defValue, defValueAndChars, defValueAndNums;
		public TStrDefine next() {
			return values()[this.ordinal() + 1];
		}

		public TStrDefine prev() {
			return values()[this.ordinal() - 1];
		}

		public static TStrDefine first() {
			return values()[0];
		}

		public static TStrDefine last() {
			return values()[values().length - 1];
		}

		public boolean isLssThan(Enum<?> X) {
			if (this.ordinal() < X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isLeqThan(Enum<?> X) {
			if (this.ordinal() <= X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isGtrThan(Enum<?> X) {
			if (this.ordinal() > X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isGeqThan(Enum<?> X) {
			if (this.ordinal() >= X.ordinal()) {
				return true;
			}
			return false;
		}
	}

	static String[] STR_DEFINE_2_STRID = new String[TStrDefine.values().length];

	@NonNull
	public static String[] EXPANDED_2_IDSTR = new String[TExpanded.values().length];

	public static String[] SORT_CRITERIA_2_STRID = new String[TSortCriteria.values().length];

	@NonNull
	static final String cstrENUM_SYMB_VALUE = "EnumSymbVal";

	@NonNull
	static final String cstrINDEX = "Index";

	@NonNull
	static final String cstrDefaultIndex = "DefaultIndex";

	@NonNull
	static final String cstrMinValue = "MinValue";

	@NonNull
	static final String cstrMaxValue = "MaxValue";

	@NonNull
	static final String cstrMinLength = "MinLength";

	@NonNull
	static final String cstrMaxLength = "MaxLength";

	@NonNull
	static final String cstrPopup = "Popup";

	@NonNull
	static final String cstrTextValueIndex = "TextValueIndex";

	@NonNull
	static final String cstrRuntimeProperty = "RuntimeProperty";

	/**
	 * Index 0 holds 'N' and index 1 holds 'Y' after initialization.
	 */
	@Deprecated
	static char[] BOOL_2_YN = new char[2];

	@NonNull
	public static final String CUR_VALUE_DESCR_STR = "Description for the current value";

	@NonNull
	public static final String AUTOMATIC_VALUE_TOOLTIP_DESCR_STR = "The value represents \"no user requirement\". In this case requirements from other component may be applied. If there are no requirements, after reset configuration is used.";

	@NonNull
	public static final String UI_AUTOMATIC_VALUE_SELECTED_TOOLTIP_DESCR_STR = "Automatic enabled - there is no user requirement for configuration. The value was selected automatically based on register configuration specified by other properties or based on after reset value.";

	@NonNull
	public static final String UI_AUTOMATIC_VALUE_SUPPORTED_TOOLTIP_DESCR_STR = "Automatic configuration of the property is currently disabled.";

	@NonNull
	public static final String UI_AUTOMATIC_VALUE_SUPPORTED_TOOLTIP_USER_ACTION_DESCR_STR = " To enable this feature, enter empty value or use popup menu.";

	@NonNull
	public static final String UI_AUTOMATIC_VALUE_SUPPORTED_FOR_READONLY_TOOLTIP_DESCR_STR = "Automatic configuration of the property is disabled.";

	/**
	 * Four slots, indexed by the INDEX_ERROR, INDEX_WARNING and LIGHT_INDEX_ERROR values plus 0
	 * for "NONE".
	 */
	static String[] INDEX_ERROR_TYPE_2_IDSTR = new String[4];

	/**
	 * Index 0 receives 10 and index 1 receives 0 in initializeModule.
	 */
	static short[] BOOLITEM_POPUP_2_ICON = new short[2];

	static String[] BOOLGROUP_BOOL_TO_DEFAULT_TEXT = new String[2];

	/**
	 * Ordinal helpers as above; ordinals index IF_DISABLED_BOOL_GROUP_2_STRID, whose entries spell
	 * the constant names.
	 */
	public static enum TIfDisabledBoolGroup {
		setNOTHING, setTRUE, setFALSE;
		public TIfDisabledBoolGroup next() {
			return values()[this.ordinal() + 1];
		}

		public TIfDisabledBoolGroup prev() {
			return values()[this.ordinal() - 1];
		}

		public static TIfDisabledBoolGroup first() {
			return values()[0];
		}

		public static TIfDisabledBoolGroup last() {
			return values()[values().length - 1];
		}

		public boolean isLssThan(Enum<?> X) {
			if (this.ordinal() < X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isLeqThan(Enum<?> X) {
			if (this.ordinal() <= X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isGtrThan(Enum<?> X) {
			if (this.ordinal() > X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isGeqThan(Enum<?> X) {
			if (this.ordinal() >= X.ordinal()) {
				return true;
			}
			return false;
		}
	}

	static String[] IF_DISABLED_BOOL_GROUP_2_STRID = new String[TIfDisabledBoolGroup.values()
			.length];

	//=============================================================================
	// Prevod udaju na text
	//=============================================================================

	public static String intgValueToText(long Value, long MinValue, long MaxValue,
			Types.TIntgBase Radix) {

		// Only the sign bit is set; the binary branch uses it to stop the width mask before it
		// shifts into the sign, and the hex branch uses it to recognise Long.MIN_VALUE, which has
		// no positive negation.
		long HighestBitMask = 0x8000000000000000L;

		StringBuilder prepended = new StringBuilder();

		StringBuilder Result = new StringBuilder();

		long Mask = 0, Val = 0, Max = 0;
		long MinMask = 0;
		long tmpValueMask = 0, tmpMinMask = 0;
		int NumHexDigits = 0;

		// The binary mask starts at bit 62, so the sign bit is never printed; a negative value is
		// written as '-' followed by the bits of its negation.
		HighestBitMask = 0x8000000000000000L;

		switch (Radix) {
		case radix2: {

			// Pro binarni cislo vzdy generovat o 1 cifru mene
			Mask = 0x4000000000000000L;

			if (Value < 0) {
				Result.setLength(0);
				Result.append('-');
				Value = -Value;
			} else
				Result.setLength(0);

			// Default minimum width of 8 digits, used when the range is empty (MaxValue <
			// MinValue).
			MinMask = 0x80L;

			if (MaxValue >= MinValue) {
				//Ulozi do Max vetsi cislo z abs(MinValue) a abs(MaxValue)
				Max = Utils_Convert.maxI64(Math.abs(MinValue), Math.abs(MaxValue));

				// Doubles MinMask until a run of ones up to its bit covers the larger absolute
				// bound; e.g. Max = 5 goes 1 (1 < 5), 2 (3 < 5), 4 (7 >= 5), so at least 3 digits
				// are printed. With Max = 0 the loop never runs and the width is 1.
				MinMask = (0x01L);
				tmpMinMask = (MinMask & HighestBitMask); // mask je ctena, zda nepretecla

				while (tmpMinMask == 0
						&& // dokud je mask mensi nez vetsi cislo z min/max
						(MinMask - 1) * 2 + 1 < Max) {
					MinMask <<= 1;
					tmpMinMask = (MinMask & HighestBitMask);
				}
			}

			//najde nejvetsi bit hodnoty, aby se vyhnul zbytecne velkemu tisku
			tmpValueMask = (Value & Mask);
			// Moves Mask down to the highest set bit of Value, but never below MinMask, so the
			// output is as wide as the larger of the value and the range; e.g. Value 1 with
			// MinMask 4 stops at 4 and prints "001".
			while (tmpValueMask == 0 && Mask > MinMask) {
				Mask /= 2;
				tmpValueMask = (Value & Mask);
			}

			// Emits one digit per bit from Mask down to bit 0; the do-while writes at least one
			// digit, so zero prints as "0" even at the smallest width.
			do {
				tmpValueMask = (Value & Mask);
				if (tmpValueMask != 0) {
					Result.append('1');
				} else {
					Result.append('0');
				}
				Mask /= 2;
			} while (!(Mask == 0));

			break;
		}

		case radix8:

			if (Value < 0) {
				Val = -Value;
			} else
				Val = Value;
			Result.setLength(0);

			// Prepends the lowest octal digit each pass, so digits end up most significant first;
			// e.g. 9 gives "1" then "11", and the do-while makes 0 give "0". The sign is added
			// afterwards for negative input.
			do {
				prepended.setLength(0);
				prepended.append((char) (Val % 8 + '0'));
				prepended.append(Result);
				Result.setLength(0);
				Result.append(prepended);
				Val /= 8;
			} while (!(Val == 0));
			if (Value < 0) {
				String negated = (new StringBuilder("-").append(Result)).toString();
				Result.setLength(0);
				Result.append(negated);
			}
			break;

		// Decimal ignores the range and uses Java's own signed formatting.
		case radix10:
			Result.setLength(0);
			Result.append(String.valueOf(Value));
			break;

		case radix16:
			// The digit count passed to intToHex is raised only when MaxValue is exactly
			// 0xFF..0xFFFFFFFF or the next power 0x100..0x100000000; e.g. MaxValue 0xFFFF or
			// 0x10000 gives 4, while 0xFFFE leaves it at 1.
			NumHexDigits = 1;
			if (MaxValue >= MinValue) {
				// Tato podminka resi situaci kolem     --0FF, 0FFF, FFFF, FFFFF, FFFFFF, FFFFFFF, FFFFFFFF--
				if (MaxValue == 0xFF || MaxValue == 0x100)
					NumHexDigits = 2;
				else if (MaxValue == 0xFFF || MaxValue == 0x1000)
					NumHexDigits = 3;
				else if (MaxValue == 0xFFFF || MaxValue == 0x10000)
					NumHexDigits = 4;
				else if (MaxValue == 0xFFFFF || MaxValue == 0x100000)
					NumHexDigits = 5;
				else if (MaxValue == 0xFFFFFF || MaxValue == 0x1000000)
					NumHexDigits = 6;
				else if (MaxValue == 0xFFFFFFF || MaxValue == 0x10000000)
					NumHexDigits = 7;
				else if (MaxValue == 0xFFFFFFFFL || MaxValue == 0x100000000L)
					NumHexDigits = 8;
			}

			//Pokud je cislo zaporne -> vytisknout hodnotu + minus na zacatek
			//pokud je hodnota nejmensi long, nelze ji negovat
			if (Value < 0 && Value != HighestBitMask) {
				// Negative values other than Long.MIN_VALUE print a minus sign and the hex of
				// their magnitude; Long.MIN_VALUE takes the else branch and is passed to intToHex
				// unchanged.
				Result.setLength(0);
				Result.append('-');
				Result.append(SysUtilsReplacement.intToHex(-Value, NumHexDigits));
			} else {
				Result.setLength(0);
				Result.append(SysUtilsReplacement.intToHex(Value, NumHexDigits));
			}

			break;

		// Any base outside the four handled cases throws.
		default:
			throw ExceptionDelphi.Create("Unknown base");
		}

		return Result.toString();
	}

	public static @NonNull String intgValueToText(BigInteger value, BigInteger minValue,
			BigInteger maxValue, Types.TIntgBase radix) {
		// The sign is removed once here for all bases, so each branch below works on a
		// non-negative value after a possible leading '-'.
		StringBuilder result = new StringBuilder();
		if (value.compareTo(BigInteger.ZERO) < 0) {
			result.append('-');
			value = value.negate();
		}
		switch (radix) {
		case radix2: {
			// Default width of 8 bits when the range is empty; otherwise the bit length of the
			// larger absolute bound, e.g. range 0..5 gives 3.
			int startBitIndex = 8;

			if (maxValue.compareTo(minValue) >= 0) {
				BigInteger max = minValue.abs().max(maxValue.abs());
				startBitIndex = max.bitLength();
			}

			// The width is widened to the value's own bit length so no significant bit is dropped;
			// e.g. value 12 (4 bits) in range 0..5 prints "1100".
			if (startBitIndex < value.bitLength()) {
				startBitIndex = value.bitLength();
			}
			// now we can output integer
			while (--startBitIndex >= 0) {
				if (value.testBit(startBitIndex)) {
					result.append('1');
				} else {
					result.append('0');
				}
			}
			break;
		}
		case radix8: {
			// Digits are inserted just after an optional '-' so they read most significant first;
			// e.g. 9 inserts '1', then another '1', giving "11".
			int insertPos = result.length();
			do {
				result.insert(insertPos, (char) ('0' + value.mod(BigInteger.valueOf(8)).intValue()));
				value = value.divide(BigInteger.valueOf(8));
			} while (value.compareTo(BigInteger.ZERO) != 0);
			break;
		}

		case radix10:
			result.append(String.valueOf(value));
			break;

		case radix16:
			// Same width rule as the long version: only exact matches of 0xFF.., or the next power
			// of sixteen, up to eight digits raise the count above 1.
			int numHexDigits = 1;
			if (maxValue.compareTo(minValue) >= 0) {
				// Tato podminka resi situaci kolem     --0FF, 0FFF, FFFF, FFFFF, FFFFFF, FFFFFFF, FFFFFFFF--
				if (maxValue.compareTo(BigInteger.valueOf(0xFFL)) == 0
						|| maxValue.compareTo(BigInteger.valueOf(0x100L)) == 0)
					numHexDigits = 2;
				else if (maxValue.compareTo(BigInteger.valueOf(0xFFFL)) == 0
						|| maxValue.compareTo(BigInteger.valueOf(0x1000L)) == 0)
					numHexDigits = 3;
				else if (maxValue.compareTo(BigInteger.valueOf(0xFFFFL)) == 0
						|| maxValue.compareTo(BigInteger.valueOf(0x10000L)) == 0)
					numHexDigits = 4;
				else if (maxValue.compareTo(BigInteger.valueOf(0xFFFFFL)) == 0
						|| maxValue.compareTo(BigInteger.valueOf(0x100000L)) == 0)
					numHexDigits = 5;
				else if (maxValue.compareTo(BigInteger.valueOf(0xFFFFFFL)) == 0
						|| maxValue.compareTo(BigInteger.valueOf(0x1000000L)) == 0)
					numHexDigits = 6;
				else if (maxValue.compareTo(BigInteger.valueOf(0xFFFFFFFL)) == 0
						|| maxValue.compareTo(BigInteger.valueOf(0x10000000L)) == 0)
					numHexDigits = 7;
				else if (maxValue.compareTo(BigInteger.valueOf(0xFFFFFFFFL)) == 0
						|| maxValue.compareTo(BigInteger.valueOf(0x100000000L)) == 0)
					numHexDigits = 8;
			}

			// there is no need to care about sign because it is eliminated at the
			// beginning
			result.append(SysUtilsReplacement.intToHex(value, numHexDigits));
			break;

		default:
			throw ExceptionDelphi.Create("Unknown base");
		}

		return UtilsText.safeToString(result);
	}

	@Deprecated
	public static long intgValueToText(StringBuffer NewText, Types.TIntgBase DefaultValueRadix) {
		// Parses text into a long, with the radix chosen by prefix: a letter D, H, O or B followed
		// by ':' selects decimal, hex, octal or binary and is stripped via Copy from start 3 with
		// length minus 2; e.g. "H:FF" parses "FF" as hex.
		long Result = 0;

		if (NewText.length() > 1 && NewText.charAt(1) == ':') {
			switch (SYSTEM.UpCase(NewText.charAt(0))) {
			case 'D':
				Result = Utils_Convert.strToInt_Radix(
						SYSTEM.Copy(NewText, 3, NewText.length() - 2), Types.TIntgBase.radix10);
				break;
			case 'H':
				Result = Utils_Convert.strToInt_Radix(
						SYSTEM.Copy(NewText, 3, NewText.length() - 2), Types.TIntgBase.radix16);
				break;
			case 'O':
				Result = Utils_Convert.strToInt_Radix(
						SYSTEM.Copy(NewText, 3, NewText.length() - 2), Types.TIntgBase.radix8);
				break;
			case 'B':
				Result = Utils_Convert.strToInt_Radix(
						SYSTEM.Copy(NewText, 3, NewText.length() - 2), Types.TIntgBase.radix2);
				break;
			// A colon in second position with any other letter is rejected rather than read in the
			// default radix.
			default:
				throw ExceptionDelphi.Create("Unsupported number format");
			}
		} else {
			// Without the colon form, a case-insensitive "0X" prefix, then a leading '$', select
			// hex; e.g. "$1F" and "0x1F" both parse "1F" in base 16. Anything else is parsed whole
			// in DefaultValueRadix.
			if (Utils_Text.beginsWith_CaseInsens(NewText.toString(), String.valueOf("0X")))
				Result = Utils_Convert.strToInt_Radix(SYSTEM.Copy(NewText, 3, NewText.length() - 2), Types.TIntgBase.radix16);
			else {
				if (NewText.length() > 0 && (NewText.charAt(0) == '$'))
					Result =  Utils_Convert.strToInt_Radix(SYSTEM.Copy(NewText, 2, NewText.length() - 1), Types.TIntgBase.radix16);
				else
					Result =  Utils_Convert.strToInt_Radix(UtilsText.safeToString(NewText), DefaultValueRadix);
			}
		}

		return Result;
	}

	/**
	 * Checks if an identifier is correct.
	 * @return empty string on success or error message
	 */
	public static String checkIdentifier(String Text) {
		char ch;
		int Ind;

		// Returns the first failure found: empty text, then a bad first character, then a bad
		// later character; an empty string means the identifier passed.
		if (Text.length() == 0) {
			return "No identifier";
		} else {
			ch = Text.charAt(0);
			// Only ASCII letters and '_' may start an identifier; digits and non-ASCII letters are
			// rejected here even if IDENTIFIER_CHARS allows them later.
			if (!((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch == '_'))) {
				return "First character of the identifier must be a letter";
			} else {
				// Ind counts from 1 and reads charAt(Ind - 1), so checking starts at the second
				// character; each one must be a member of the IDENTIFIER_CHARS set tested by
				// SYSTEM.TestBit.
				Ind = 2;
				while (Ind <= Text.length()) {
					if (!(SYSTEM.TestBit(Utils_Convert.IDENTIFIER_CHARS, Text.charAt(Ind - 1), 0x100))) {
						return "Identifier contains invalid characters";
					}
					Ind++;
				}
			}
		}

		return "";
	}

	public static void InspItms_initialization() {
		// Seventeen short names are mapped to their full class names; initializeModule in this
		// class does not call this method, so registration is a separate step.
		ClassRegistration.registerClass("TIntgItem", "com.lorridor.core.inspector.items.TIntgItem");
		ClassRegistration.registerClass("TCardItem", "com.lorridor.core.inspector.items.TCardItem");
		ClassRegistration.registerClass("TRealItem", "com.lorridor.core.inspector.items.TRealItem");
		ClassRegistration.registerClass("TStrgItem", "com.lorridor.core.inspector.items.TStrgItem");
		ClassRegistration.registerClass("TEnumItem", "com.lorridor.core.inspector.items.TEnumItem");
		ClassRegistration.registerClass("TBoolItem", "com.lorridor.core.inspector.items.TBoolItem");
		ClassRegistration.registerClass("TTimeItem", "com.lorridor.core.inspector.items.TTimeItem");
		ClassRegistration.registerClass("TDateItem", "com.lorridor.core.inspector.items.TDateItem");
		ClassRegistration.registerClass("TGrupItem", "com.lorridor.core.inspector.items.TGrupItem");
		ClassRegistration.registerClass("TListItem", "com.lorridor.core.inspector.items.TListItem");
		ClassRegistration.registerClass("TBoolGrupItem", "com.lorridor.core.inspector.items.TBoolGrupItem");
		ClassRegistration.registerClass("TEnumGrupItem", "com.lorridor.core.inspector.items.TEnumGrupItem");
		ClassRegistration.registerClass("TDebugBoolGrupItem", "com.lorridor.core.inspector.items.TDebugBoolGrupItem");
		ClassRegistration.registerClass("TListItemFromFile", "com.lorridor.core.inspector.items.TListItemFromFile");
		ClassRegistration.registerClass("TEnumSpec", "com.lorridor.core.inspector.items.TEnumSpec");
		ClassRegistration.registerClass("TBoolSpec", "com.lorridor.core.inspector.items.TBoolSpec");
		ClassRegistration.registerClass("TEnumPropertyModelItem",
				"com.lorridor.core.inspector.items.TEnumPropertyModelItem");
	}

	@Deprecated
	public static void main(String[] _args) {
		// Runs only the module initialization.
		initializeModule();
	}

	public static void initializeModule() {
		if (InspItms.InspItms_loaded) {
			return;
		}
		// The flag is set before the dependent modules below are initialized, so if one of them
		// calls back into this method the call returns at once instead of recursing.
		InspItms.InspItms_loaded = true;
		// Tables are reset through InitArray before the dependencies run and are filled only after
		// them, at the end of this method.
		SYSTEM.InitArray(InspItms.BOOL_DEF_SYMB_2_STRID);
		SYSTEM.InitArray(InspItms.GROUP_NAME_PREFIX);
		SYSTEM.InitArray(InspItms.BASE_2_IDSTR);
		SYSTEM.InitArray(InspItms.SORT_CRITERIA_2_STRID);
		SYSTEM.InitArray(InspItms.INDEX_ERROR_TYPE_2_IDSTR);
		SYSTEM.InitArray(InspItms.ENUM_TYPE_ASSIGNMENT_2_IDSTR);
		SYSTEM.InitArray(InspItms.STR_DEFINE_2_STRID);
		SYSTEM.InitArray(InspItms.EXPANDED_2_IDSTR);
		SYSTEM.InitArray(InspItms.BOOLGROUP_BOOL_TO_DEFAULT_TEXT);
		SYSTEM.InitArray(InspItms.IF_DISABLED_BOOL_GROUP_2_STRID);
		SYSTEM.initializeModule();
		Classes.initializeModule();
		Utils_Convert.initializeModule();
		Utils_Console.initializeModule();
		Utils_StorageTxt.initializeModule();
		Insp.initializeModule();
		PEtypes.initializeModule();
		UtilsArrays.initializeModule();
		Utils_System.initializeModule();
		Idea2Text.initializeModule();
		Macros.initializeModule();
		ErrorAdapter.initializeModule();
		Beans.initializeModule();
		Config.initializeModule();
		Cnfgrtns.initializeModule();
		Project.initializeModule();
		ComponentItems.initializeModule();
		InhrItms.initializeModule();
		Utils_StrList.initializeModule();
		Utils_Text.initializeModule();
		Utils_XML_Cnv.initializeModule();
		CompntUtils.initializeModule();
		SysUtils.initializeModule();
		Cmpnts.initializeModule();
		// From here on all lookup tables receive their fixed contents; each index is an enum
		// ordinal or a fixed position, so the arrays must keep the sizes given in their
		// declarations.
		InspItms.BOOL_2_EXPANDED[0] = InspItms.TExpanded.expNO;
		InspItms.BOOL_2_EXPANDED[1] = InspItms.TExpanded.expYES;
		InspItms.BASE_IMAGE_INDEX[Types.TIntgBase.radix2.ordinal()] = 2;
		InspItms.BASE_IMAGE_INDEX[Types.TIntgBase.radix8.ordinal()] = 3;
		InspItms.BASE_IMAGE_INDEX[Types.TIntgBase.radix10.ordinal()] = 4;
		InspItms.BASE_IMAGE_INDEX[Types.TIntgBase.radix16.ordinal()] = 5;
		InspItms.BOOL_DEF_SYMB_2_STRID[InspItms.TBoolDefineSymbol.bdsYES_NO.ordinal()] = "YES_NO";
		InspItms.BOOL_DEF_SYMB_2_STRID[InspItms.TBoolDefineSymbol.bdsDEFINED_UNDEFINED.ordinal()] = "DEF_UNDEF";
		InspItms.BOOL_DEF_SYMB_2_STRID[InspItms.TBoolDefineSymbol.bdsTEXT_VALUE.ordinal()] = "TEXT_VAL";
		InspItms.GROUP_NAME_PREFIX[InspItms.TExpanded.expNO.ordinal()] = String.valueOf('+');
		InspItms.GROUP_NAME_PREFIX[InspItms.TExpanded.expYES.ordinal()] = String.valueOf('-');
		InspItms.GROUP_NAME_PREFIX[InspItms.TExpanded.expALWAYS.ordinal()] = "";
		InspItms.GROUP_NAME_PREFIX[InspItms.TExpanded.expNEVER.ordinal()] = "";
		InspItms.BASE_2_IDSTR[Types.TIntgBase.radix2.ordinal()] = "BIN";
		InspItms.BASE_2_IDSTR[Types.TIntgBase.radix8.ordinal()] = "OCT";
		InspItms.BASE_2_IDSTR[Types.TIntgBase.radix10.ordinal()] = "DEC";
		InspItms.BASE_2_IDSTR[Types.TIntgBase.radix16.ordinal()] = "HEX";
		InspItms.SORT_CRITERIA_2_STRID[InspItms.TSortCriteria.ssEICON.ordinal()] = "eicons";
		InspItms.SORT_CRITERIA_2_STRID[InspItms.TSortCriteria.ssUSED.ordinal()] = "used";
		InspItms.SORT_CRITERIA_2_STRID[InspItms.TSortCriteria.ssDONT_PUT_DOWN_INTERNAL_SIGNALS.ordinal()] = "down_put_down_int_sign";
		InspItms.SORT_CRITERIA_2_STRID[InspItms.TSortCriteria.ssALPHA.ordinal()] = "alpha";
		InspItms.BOOL_2_YN[0] = 'N';
		InspItms.BOOL_2_YN[1] = 'Y';
		InspItms.INDEX_ERROR_TYPE_2_IDSTR[0] = "NONE";
		InspItms.INDEX_ERROR_TYPE_2_IDSTR[1] = "ERROR";
		InspItms.INDEX_ERROR_TYPE_2_IDSTR[2] = "WARNING";
		InspItms.INDEX_ERROR_TYPE_2_IDSTR[3] = "LIGHT_ERROR";
		InspItms.ENUM_TYPE_ASSIGNMENT_2_IDSTR[InspItms.TEnumTypeAssignment.etaBEAN_FILE
				.ordinal()] = "BEAN_FILE";
		InspItms.ENUM_TYPE_ASSIGNMENT_2_IDSTR[InspItms.TEnumTypeAssignment.etaBEAN_OR_CHG
				.ordinal()] = "BEAN_OR_CHG";
		InspItms.ENUM_TYPE_ASSIGNMENT_2_IDSTR[InspItms.TEnumTypeAssignment.etaCHG_NOT_IN_PRJ
				.ordinal()] = "CHG_NOT_IN_PRJ";
		InspItms.STR_DEFINE_2_STRID[InspItms.TStrDefine.defValue.ordinal()] = "nothing";
		InspItms.STR_DEFINE_2_STRID[InspItms.TStrDefine.defValueAndChars.ordinal()] = "list_of_chars";
		InspItms.STR_DEFINE_2_STRID[InspItms.TStrDefine.defValueAndNums.ordinal()] = "list_of_nums";
		InspItms.EXPANDED_2_IDSTR[InspItms.TExpanded.expNO.ordinal()] = "No";
		InspItms.EXPANDED_2_IDSTR[InspItms.TExpanded.expYES.ordinal()] = "Yes";
		InspItms.EXPANDED_2_IDSTR[InspItms.TExpanded.expALWAYS.ordinal()] = "Always";
		InspItms.EXPANDED_2_IDSTR[InspItms.TExpanded.expNEVER.ordinal()] = "Never";
		InspItms.BOOLITEM_POPUP_2_ICON[0] = 10;
		InspItms.BOOLITEM_POPUP_2_ICON[1] = 0;
		InspItms.BOOLGROUP_BOOL_TO_DEFAULT_TEXT[0] = "FALSE";
		InspItms.BOOLGROUP_BOOL_TO_DEFAULT_TEXT[1] = "TRUE";
		InspItms.IF_DISABLED_BOOL_GROUP_2_STRID[InspItms.TIfDisabledBoolGroup.setNOTHING
				.ordinal()] = "setNOTHING";
		InspItms.IF_DISABLED_BOOL_GROUP_2_STRID[InspItms.TIfDisabledBoolGroup.setTRUE
				.ordinal()] = "setTRUE";
		InspItms.IF_DISABLED_BOOL_GROUP_2_STRID[InspItms.TIfDisabledBoolGroup.setFALSE
				.ordinal()] = "setFALSE";
		// Rewrites slots 0 and 1, expNO and expYES, with the same "+" and "-" already stored
		// above, so the table contents do not change.
		InspItms.GROUP_NAME_PREFIX[0] = "+";
		InspItms.GROUP_NAME_PREFIX[1] = "-";
	}
}
