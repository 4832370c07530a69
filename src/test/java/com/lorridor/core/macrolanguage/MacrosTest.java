/*
 * Runs the Macros value helpers and the macro processor that uses them. eval parses one expression
 * and returns its string value, and expand rewrites one line through macro substitution. Each test
 * gets a fresh processor from a new PE status, after the global initialization that runs once per
 * class.
 */
package com.lorridor.core.macrolanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorridor.core.application.PE_API_PEApplication;
import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_StorageTxt;

import mhc.runtime.pas.SYSTEM_PLONGINT;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Macros' value conversions and tables, exercised through the macro processor that reads them.
 */
public class MacrosTest {

	/**
	 * A new instance is made before each test, so defines added in one test are gone in the next.
	 */
	private TMacroProcessor mp;

	@BeforeClass
	public static void initModules() {
		PE_API_PEApplication.globalInitialization();
	}

	@Before
	public void setUp() {
		mp = TPE_Sts.createPE_Status().MP;
	}

	/**
	 * Appends ")" and starts at position 1, and asserts that parsing succeeds, with the expression
	 * as the failure message.
	 */
	private String eval(String expr) {
		TExprValue val = new TExprValue();
		assertTrue(expr, mp.binarniVyraz(expr + ")", new SYSTEM_PLONGINT(1), val, 1));
		return val.getValue_Str();
	}

	/**
	 * macroLine rewrites the buffer in place, so the expanded text is read back from that same
	 * buffer.
	 */
	private String expand(String line) {
		StringBuffer sb = new StringBuffer(line);
		mp.macroLine(sb);
		return sb.toString();
	}

	@Test
	public void realValuesAlwaysCarryADecimalPoint() {
		assertEquals("2.0", Macros.realToMacroValue(2));
		assertEquals("-1.25", Macros.realToMacroValue(-1.25));
		// '/' always gives a real, written back through realToMacroValue
		assertEquals("3.0", eval("6/2"));
		assertEquals("3.5", eval("7/2"));
	}

	@Test
	public void textValueExpandsBackToTheText() {
		// The percent sign is doubled, so expanding %Txt gives back a single "%".
		assertEquals("50%% off", Macros.textToMacroValue("50% off"));
		mp.addAppDefine("Txt", Macros.textToMacroValue("50% off"));
		assertEquals("[50% off]", expand("[%Txt]"));
	}

	@Test
	public void operatorPrioritiesDecideEvaluationOrder() {
		assertEquals("14", eval("2+3*4"));
		assertEquals("3", eval("8-3-2"));
		assertEquals("6", eval("1+2<<1"));      // shift binds weaker than +
		assertEquals("7", eval("6|1&3"));       // & binds stronger than |
		assertEquals("5", eval("4~1&1"));       // xor between | and &
		assertEquals("18.0", eval("2*3^2"));    // power binds strongest (a real)
		assertEquals("1", eval("7:3"));         // modulo with * and /
	}

	@Test
	public void realJustBelowAWholeNumberServesAsInteger() {
		// 0.3/0.1 is 2.9999999999999996 in floating point
		assertEquals("8", eval("1<<(0.3/0.1)"));
	}

	@Test
	public void numberFormatsReadOnlyTheirDigits() {
		// The digits after the format letters are read in the given radix up to ";": binary 1011
		// is 11, hex 1F is 31, and plain 42 stays 42.
		assertEquals("11;", expand("%#2d1011;"));
		assertEquals("31;", expand("%#Hd1F;"));
		assertEquals("42;", expand("%#d42;"));
	}

	@Test
	public void negativeAsmBinaryNumberIsTwosComplement() {
		TPE_Sts peSts = TPE_Sts.createPE_Status();
		peSts.DestCompilerDesc = new TCompilerDesc();
		peSts.DestCompilerDesc.AsmPrefix[PEtypes.TNumberFormat.nfBIN.ordinal()].setLength(0);
		peSts.DestCompilerDesc.AsmSuffix[PEtypes.TNumberFormat.nfBIN.ordinal()].setLength(0);
		peSts.CurAsmAddrFormat = PEtypes.TNumberFormat.nfBIN;
		StringBuffer sb = new StringBuffer("%#aa-1;");
		peSts.MP.macroLine(sb);
		assertEquals("1111111111111111111111111111111111111111111111111111111111111111;", sb.toString());
	}

	@Test
	public void methodTypeIsStoredByName() {
		TMethodPos pos = new TMethodPos();
		pos.MethodType = Macros.TMethodType.mtINTERNAL_MTD_DECLARATION;
		TStringsStorage strg = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
		// saveState writes the method type by its name, so the text holds the name rather than an
		// ordinal.
		pos.saveState(strg);
		assertTrue(strg.getData().getTextStr().contains("INTERNAL_MTD_DECLARATION"));
		// The same storage is switched to read mode so loadState reads back what was just written.
		strg.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);
		TMethodPos loaded = new TMethodPos();
		loaded.loadState(strg);
		assertEquals(Macros.TMethodType.mtINTERNAL_MTD_DECLARATION, loaded.MethodType);
	}
}
