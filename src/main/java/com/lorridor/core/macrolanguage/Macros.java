package com.lorridor.core.macrolanguage;

import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TInhrLinkItem;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.shared.Utils_Convert;

import mhc.runtime.pas.SYSTEM;

/**
 * Types, tables and character sets of the macro language (unit Macros), used by TMacroProcessor
 * and the generators around it. Tables indexed by an enum follow the enum's declaration order.
 */
public class Macros {

	static boolean Macros_loaded = false;

	/** Kind of the list object a TListInfo holds. */
	public static enum TListType { ltSTRINGLIST, ltBYTEARRAY }

	/** Register-manipulation macros rewritten by TMacroProcessor.processRegisterModifications. */
	public static enum TCmd {
		/** setReg, setReg8..setReg128, set2Reg*, set4Reg8 */
		SR,
		/** setRegBit (rewritten to setRegBitVal with value 1) */
		SR_BIT,
		/** setRegBits, setReg8Bits..setReg128Bits */
		SR_BITS,
		/** setRegBitGroup, setReg8/16/32BitGroupVal */
		SR_BIT_GRP,
		/** setRegBitVal */
		SR_BIT_VAL,
		/** setRegMask, clrSetReg8/16/32/64Bits */
		SR_MASK,
		/** clrRegBit (rewritten to setRegBitVal with value 0) */
		CR_BIT,
		/** clrRegBits, clrReg8Bits..clrReg128Bits */
		CR_BITS,
		/** invertReg8Bits..invertReg128Bits */
		IR_BITS,
		/** testReg8Bits..testReg128Bits */
		TR_BITS
	}

	/** Kind of a generated register constant; selects the part CONST_ID adds to its name. */
	public static enum TConst { cBIT, cBITS, cAND_MASK, cOR_MASK, cXOR_MASK, cTEST_MASK, cVALUE }

	/** Register-initialization include (Drivers\Common\SetReg*, InitReg*.prg), see isRegInitInclude. */
	public static enum TSetRegOperation { srUNKNOWN, srSET_CLR, srSET_CLR_ENABLE, srASSIGN, srASSIGN2, srASSIGN4 }

	/** Kind of a generated method whose position is recorded in TMethodPos. */
	public static enum TMethodType { mtMETHOD, mtINHR_EVENT, mtINTERNAL_MTD, mtINTERNAL_MTD_DECLARATION }

	/**
	 * Binary operators of macro expressions (binarniVyraz): and, or, xor, shift left, shift right,
	 * plus, minus, multiply, divide, integer divide, modulo, power.
	 */
	public static enum TMP_Operator {
		/**
		 * The order matters: OPERATORS_PRIORITY is indexed by ordinal, so inserting or reordering
		 * a constant must go with a matching change in Macros_initialization.
		 */
		opBitoveAnd, opBitoveOr, opBitoveXor, opBitovyPosunVlevo, opBitovyPosunVpravo, opScitani,
		opOdecitani, opNasobeni, opDeleni, opCelociselneDeleni, op_Modulo, opMocnina
	}

	/** Source number format of the %#&lt;format&gt; macro: %#d/%#L decimal, %#2 binary, %#H hex, %#R real. */
	public static enum TSrcNumFormat { srcnumDEC, srcnumBIN, srcnumHEX, srcnumREAL }

	/** Character that starts a macro command or a macro reference. */
	public static final String MACRO_CHAR_STR = "%";

	/** Width of a generated output line (from the compiler description, 80 by default). */
	public static int OutputLineLen = 80;

	/** Driver file extension of each script type, by PEtypes.TExecutingScriptType. */
	public static String[] DRIVER_EXTENSIONS = new String[PEtypes.TExecutingScriptType.values().length];

	/** Channel type names of CPUDB_get_pin_channel_number, by CpuComponents.TChannelType. */
	public static String[] CHANNEL_TYPE_2_STR = new String[CpuComponents.TChannelType.values().length];

	/** Stored names of TMethodType (TMethodPos.saveState/loadState). */
	public static String[] METHOD_TYPE_2_IDSTR = new String[TMethodType.values().length];

	/** Name part of a generated register constant, by TConst. */
	public static String[] CONST_ID = new String[TConst.values().length];

	/** Name of the property command: [0] reading, [1] setting. */
	public static String[] CMD_NAME = new String[2];

	/** Kind of constant generated for the value argument of each register macro, by TCmd. */
	public static TConst[] CMD_2_CONST = new TConst[TCmd.values().length];

	/** Priority of each binary operator (1 lowest .. 7 highest), by TMP_Operator. */
	public static int[] OPERATORS_PRIORITY = new int[TMP_Operator.values().length];

	/** getParam parameter type (character classes) for a number of each format, by TSrcNumFormat. */
	public static int[] SRC_NUMBER_CHARS = new int[TSrcNumFormat.values().length];

	// Character sets (256-bit sets, SYSTEM.TestBit)
	public static byte[] CHARS_APOSTROPHES_SIMPLE = new byte[32];
	public static byte[] CHARS_APOSTROPHES_EXTENDED = new byte[32];
	public static byte[] CHARS_APOSTROPHES_EXTENDED_AND_DECIMAL_DIGITS = new byte[32];
	public static byte[] CHARS_APOSTROPHES_LEFTSQUAREBRCKT_AMPERSAND = new byte[32];
	public static byte[] CHARS_AND_OR = new byte[32];
	public static byte[] CHARS_COMMA_RIGHTBRCKT = new byte[32];
	public static byte[] CHARS_INT_NUM_ANSIC_SUFFIX = new byte[32];
	public static byte[] CHARS_ZERO_ONE_QUESTIONMARK = new byte[32];
	public static byte[] CHARS_SEPARATORS = new byte[32];
	public static byte[] CHARS_SEPARATORS_RIGHTBRCKT = new byte[32];
	public static byte[] CHARS_DOLLAR_QUESTMARK_DOT = new byte[32];
	public static byte[] CHARS_NOT_ALLOWED_AFTER_IF_COND = new byte[32];
	public static byte[] CHARS_BRACES_SEMICOLON_DOT = new byte[32];
	public static byte[] CHARS_DECIMALDIGITS_MINUS = new byte[32];

	/**
	 * Text of a real value as the macro language writes it: always with a decimal point, so the
	 * value reads back as real (e.g. 2 gives "2.0", 0.5 gives "0.5").
	 */
	public static String realToMacroValue(double Value) {
		return Utils_Convert.realToStr1_12(Value);
	}

	/**
	 * Text as a macro symbol value: each '%' is doubled, so the expansion of the symbol (which
	 * halves "%%") gives the text back instead of reading it as a macro.
	 */
	public static String textToMacroValue(String Text) {
		// Null gives empty text, not a null symbol value.
		if (Text == null)
			return "";
		// For example, "50%" becomes "50%%".
		return Text.replace(MACRO_CHAR_STR, MACRO_CHAR_STR + MACRO_CHAR_STR);
	}

	/**
	 * The component an inherited item (TInhrItem) or a link item (TInhrLinkItem) points to; null
	 * for other items or when none is assigned.
	 */
	public static TCompnt getInheritedOrLinkedBeanFromItem(TInspItem Item) {
		// Any other item type, or null, gives null.
		if (Item instanceof TInhrItem)
			return ((TInhrItem) Item).getBean();
		if (Item instanceof TInhrLinkItem)
			return ((TInhrLinkItem) Item).getLinkedComponent();
		return null;
	}

	/**
	 * The set has 32 × 8 = 256 bits, one per character code 0..255; an empty string gives the
	 * empty set.
	 */
	private static byte[] chars(String Chars) {
		byte[] Result = new byte[32];
		for (int Ind = 0; Ind < Chars.length(); Ind++)
			SYSTEM.Set1(Result, Chars.charAt(Ind));
		return Result;
	}

	private static void setChars(byte[] Dest, String Chars) {
		// Copies into the existing array instead of replacing the field, so code already holding
		// the reference sees the filled set.
		System.arraycopy(chars(Chars), 0, Dest, 0, 32);
	}

	public static void Macros_initialization() {
		// Every TExecutingScriptType needs an entry here, since an unlisted one stays null.
		// estOTHER has no extension, and estOTHER_CHG shares "chg" with estCHG.
		DRIVER_EXTENSIONS[PEtypes.TExecutingScriptType.estCHG.ordinal()] = "chg";
		DRIVER_EXTENSIONS[PEtypes.TExecutingScriptType.estTST.ordinal()] = "tst";
		DRIVER_EXTENSIONS[PEtypes.TExecutingScriptType.estTS2.ordinal()] = "ts2";
		DRIVER_EXTENSIONS[PEtypes.TExecutingScriptType.estRGI.ordinal()] = "rgi";
		DRIVER_EXTENSIONS[PEtypes.TExecutingScriptType.estDRV.ordinal()] = "drv";
		DRIVER_EXTENSIONS[PEtypes.TExecutingScriptType.estDEMO_DRV.ordinal()] = "dmo";
		DRIVER_EXTENSIONS[PEtypes.TExecutingScriptType.estOTHER.ordinal()] = "";
		DRIVER_EXTENSIONS[PEtypes.TExecutingScriptType.estOTHER_CHG.ordinal()] = "chg";

		// cht_ERROR maps to empty text rather than null.
		CHANNEL_TYPE_2_STR[CpuComponents.TChannelType.cht_ERROR.ordinal()] = "";
		CHANNEL_TYPE_2_STR[CpuComponents.TChannelType.chtIO.ordinal()] = "IO";
		CHANNEL_TYPE_2_STR[CpuComponents.TChannelType.chtAD_CHANNEL.ordinal()] = "AD_CHANNEL";
		CHANNEL_TYPE_2_STR[CpuComponents.TChannelType.chtIRQ.ordinal()] = "IRQ";

		// These are the stored names, so changing one changes what is written and what is expected
		// when reading back.
		METHOD_TYPE_2_IDSTR[TMethodType.mtMETHOD.ordinal()] = "METHOD";
		METHOD_TYPE_2_IDSTR[TMethodType.mtINHR_EVENT.ordinal()] = "INHR_EVENT";
		METHOD_TYPE_2_IDSTR[TMethodType.mtINTERNAL_MTD.ordinal()] = "INTERNAL_MTD";
		METHOD_TYPE_2_IDSTR[TMethodType.mtINTERNAL_MTD_DECLARATION.ordinal()] = "INTERNAL_MTD_DECLARATION";

		// C_<comp>_reg_<register><CONST_ID>[<bit name>]
		CONST_ID[TConst.cBIT.ordinal()] = "_BIT_";
		CONST_ID[TConst.cBITS.ordinal()] = "_BITS_";
		// Only cBIT and cBITS end in '_', so a bit name can follow. The mask and value names are
		// complete, e.g. register CR gives C_<comp>_reg_CR_AND_MASK.
		CONST_ID[TConst.cAND_MASK.ordinal()] = "_AND_MASK";
		CONST_ID[TConst.cOR_MASK.ordinal()] = "_OR_MASK";
		CONST_ID[TConst.cXOR_MASK.ordinal()] = "_XOR_MASK";
		CONST_ID[TConst.cTEST_MASK.ordinal()] = "_TEST_MASK";
		CONST_ID[TConst.cVALUE.ordinal()] = "_VALUE";

		CMD_NAME[0] = "get";
		CMD_NAME[1] = "set";

		// SR_BIT and CR_BIT share cBIT with SR_BIT_VAL, the macro they are rewritten to. Setting
		// bits uses the OR mask, clearing the AND mask, inverting the XOR mask and testing the
		// test mask.
		CMD_2_CONST[TCmd.SR.ordinal()] = TConst.cVALUE;
		CMD_2_CONST[TCmd.SR_BIT.ordinal()] = TConst.cBIT;
		CMD_2_CONST[TCmd.SR_BITS.ordinal()] = TConst.cOR_MASK;
		CMD_2_CONST[TCmd.SR_BIT_GRP.ordinal()] = TConst.cBITS;
		CMD_2_CONST[TCmd.SR_BIT_VAL.ordinal()] = TConst.cBIT;
		CMD_2_CONST[TCmd.SR_MASK.ordinal()] = TConst.cOR_MASK;
		CMD_2_CONST[TCmd.CR_BIT.ordinal()] = TConst.cBIT;
		CMD_2_CONST[TCmd.CR_BITS.ordinal()] = TConst.cAND_MASK;
		CMD_2_CONST[TCmd.IR_BITS.ordinal()] = TConst.cXOR_MASK;
		CMD_2_CONST[TCmd.TR_BITS.ordinal()] = TConst.cTEST_MASK;

		// "|" lowest, then "~" (xor), "&", shifts, "+ -", "* / \ :", "^" highest
		OPERATORS_PRIORITY[TMP_Operator.opBitoveOr.ordinal()] = 1;
		OPERATORS_PRIORITY[TMP_Operator.opBitoveXor.ordinal()] = 2;
		OPERATORS_PRIORITY[TMP_Operator.opBitoveAnd.ordinal()] = 3;
		OPERATORS_PRIORITY[TMP_Operator.opBitovyPosunVlevo.ordinal()] = 4;
		OPERATORS_PRIORITY[TMP_Operator.opBitovyPosunVpravo.ordinal()] = 4;
		OPERATORS_PRIORITY[TMP_Operator.opScitani.ordinal()] = 5;
		OPERATORS_PRIORITY[TMP_Operator.opOdecitani.ordinal()] = 5;
		// With these levels, 1 + 2 * 3 ^ 2 groups as 1 + (2 * (3 ^ 2)).
		OPERATORS_PRIORITY[TMP_Operator.opNasobeni.ordinal()] = 6;
		OPERATORS_PRIORITY[TMP_Operator.opDeleni.ordinal()] = 6;
		OPERATORS_PRIORITY[TMP_Operator.opCelociselneDeleni.ordinal()] = 6;
		OPERATORS_PRIORITY[TMP_Operator.op_Modulo.ordinal()] = 6;
		OPERATORS_PRIORITY[TMP_Operator.opMocnina.ordinal()] = 7;

		// getParam flags: 1 = decimal digits, 0x40 = binary digits, 0x80 = hex digits, 0x20 = digits and '.'
		SRC_NUMBER_CHARS[TSrcNumFormat.srcnumDEC.ordinal()] = 1;
		SRC_NUMBER_CHARS[TSrcNumFormat.srcnumBIN.ordinal()] = 0x40;
		SRC_NUMBER_CHARS[TSrcNumFormat.srcnumHEX.ordinal()] = 0x80;
		SRC_NUMBER_CHARS[TSrcNumFormat.srcnumREAL.ordinal()] = 0x20;

		// All character sets are empty until this point.
		setChars(CHARS_APOSTROPHES_SIMPLE, "'\"");
		setChars(CHARS_APOSTROPHES_EXTENDED, "'\"`");
		setChars(CHARS_APOSTROPHES_EXTENDED_AND_DECIMAL_DIGITS, "'\"`0123456789");
		setChars(CHARS_APOSTROPHES_LEFTSQUAREBRCKT_AMPERSAND, "'\"`[&");
		setChars(CHARS_AND_OR, "&|");
		setChars(CHARS_COMMA_RIGHTBRCKT, ",)");
		setChars(CHARS_INT_NUM_ANSIC_SUFFIX, "uUlL");
		setChars(CHARS_ZERO_ONE_QUESTIONMARK, "01?");
		// The separators are space, tab, comma and semicolon; the RIGHTBRCKT set below adds ')'.
		setChars(CHARS_SEPARATORS, " \t,;");
		setChars(CHARS_SEPARATORS_RIGHTBRCKT, " \t,;)");
		setChars(CHARS_DOLLAR_QUESTMARK_DOT, "$?.");
		setChars(CHARS_NOT_ALLOWED_AFTER_IF_COND, "&|=!<>");
		setChars(CHARS_BRACES_SEMICOLON_DOT, "{};.");
		setChars(CHARS_DECIMALDIGITS_MINUS, "0123456789-");
	}

	/**
	 * Nothing to release; the tables stay filled.
	 */
	public static void Macros_finalization() {
	}

	/**
	 * Initializes the unit's tables once.
	 */
	public static void initializeModule() {
		// The flag is set before the dependencies start, so a re-entrant call during their
		// initialization returns at once instead of recursing.
		if (Macros_loaded)
			return;
		Macros_loaded = true;
		// SYSTEM and Utils_Convert come up first, since setChars uses SYSTEM.Set1 and
		// realToMacroValue uses Utils_Convert.
		SYSTEM.initializeModule();
		Utils_Convert.initializeModule();
		Macros_initialization();
	}

	static {
		// Loading the class fills the tables, so callers need not call initializeModule first, and
		// a later explicit call does nothing.
		initializeModule();
	}
}
