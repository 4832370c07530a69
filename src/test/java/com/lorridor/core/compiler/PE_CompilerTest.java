/*
 * Checks PE_Compiler's loading of a compiler description from text storage, the translation of
 * project compiler IDs to file names, and symbol renaming in a line. Each test calls
 * initializeModule before loadCompiler, and clearRegistry sets the static Compilers list back to
 * null after each test.
 */
package com.lorridor.core.compiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;

import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.runtime.classes.TStringList;

public class PE_CompilerTest {

	/**
	 * The text has a section header, a Header and an Options section, and an [_end_] line. It
	 * gives the size of UINT8 but no size for char.
	 */
	private static final String GNU_C = "[GNU_C]\n[Header]\nName=GNU_C\nDescription=GNU C Compiler\nVersion=1.2\n"
			+ "FileVersion=5\n[Options]\nC_Language=ANSIC\nC_TargetFamily=HCS12\nC_CaseSensitive=yes\n"
			+ "C_typesizeofbits_UINT8=8\n[_end_]\n";

	/**
	 * The storage is read from UTF-8 bytes in memory, so no file is needed.
	 */
	private static TAbstractStorage storage(String text) {
		return Utils_StorageTxt.createStorageFromInputStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
	}

	@After
	public void clearRegistry() {
		// projectCompilerIdsAreTranslatedToFileNames fills this static list by hand; clearing it
		// keeps that list from reaching the other tests.
		PE_Compiler.Compilers = null;
	}

	@Test
	public void compilerDescriptionIsLoadedFromItsFile() {
		PE_Compiler.initializeModule();
		TCompilerDesc desc = PE_Compiler.loadCompiler("GNU_C", storage(GNU_C), null);
		assertNotNull(desc);
		assertEquals("GNU C Compiler", desc.getIdDescription());
		assertEquals("GNU_C", desc.defineSym);
		assertEquals("ANSIC", desc.Language.toString());
		assertTrue(desc.TargetFamilies.indexOf("HCS12") >= 0);
		// an undefined char size is the size of UINT8
		assertEquals(8, desc.getTypeSizeInBits(PEtypes.TMethodEventParamType.CHAR));
	}

	@Test
	public void projectCompilerIdsAreTranslatedToFileNames() {
		PE_Compiler.initializeModule();
		TCompilerDesc desc = PE_Compiler.loadCompiler("GNU_C", storage(GNU_C), null);
		PE_Compiler.Compilers = new TStringList();
		// The description is registered under its file name GNU_C, which translateIdToFileName
		// returns for its description text.
		PE_Compiler.Compilers.addObject("GNU_C", desc);
		CompilerSettingsTable table = CompilerSettingsTable.getDefault();
		assertEquals("GNU_C", table.translateIdToFileName("GNU C Compiler"));
		// The description text is matched without regard to case.
		assertEquals("GNU_C", table.translateIdToFileName("gnu c compiler"));
		// An ID that no description matches comes back unchanged.
		assertEquals("Unknown", table.translateIdToFileName("Unknown"));
	}

	@Test
	public void syntaxWithOneStringSeparatorIsLoaded() {
		PE_Compiler.initializeModule();
		// The Syntax option is put in just before the [_end_] line, inside Options.
		TCompilerDesc desc = PE_Compiler.loadCompiler("GNU_C", storage(GNU_C.replace("[_end_]", "C_Syntax=2\"\"\n[_end_]")), null);
		assertNotNull(desc);
		assertEquals('"', desc.String1SeparChr);
		// With only one separator given, the second one stays the zero character.
		assertEquals('\0', desc.String2SeparChr);
	}

	@Test
	public void symbolAfterAStringArgumentIsRenamedEverywhere() {
		StringBuffer line = new StringBuffer("ABC = f(\"a\",ABC);");
		// Both occurrences are renamed, including the one after the "a" string argument, and the
		// call returns true.
		assertTrue(PE_Compiler.renameSymbolInStr(line, "ABC", "XY", '_', '"', '\'', null));
		assertEquals("XY = f(\"a\",XY);", line.toString());
	}
}
