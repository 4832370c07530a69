/*
 * Checks the text and XML storages. The factory picks the storage type from the content, and both
 * types read the same nesting of sections and named values in order, with a lookahead read that
 * keeps the position on a miss. It also checks that the write-without-header mode leaves out the
 * XML declaration, and that a long value saved as a multi-string loads back whole.
 */
package com.lorridor.core.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import com.lorridor.runtime.classes.TStringList;

public class Utils_StorageTxtTest {

	/**
	 * UTF-8 bytes of the text, as the factory reads them.
	 */
	private static InputStream stream(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void textStorageReadsSectionsAndNamedValues() {
		// The leading semicolon line is skipped, since the first section read is GNU_C; Header
		// ends at its own _end_Header section.
		TAbstractStorage strg = Utils_StorageTxt.createStorageFromInputStream(stream(
				"; compiler description\n[GNU_C]\n[Header]\nName=GNU_C\nDescription=GNU C compiler\n"
						+ "FileVersion=5\n[_end_Header]\n[Options]\nC_CaseSensitive=yes\nTargetExt=c\nTargetExt=h\n"));
		assertTrue(strg instanceof TStringsStorage);
		assertEquals("GNU_C", strg.loadSection());
		// Succeeds because the next section is named Header.
		assertTrue(strg.loadCorrectSection("Header"));
		assertEquals("GNU_C", strg.loadString("Name", ""));
		// a name that is not the next one is not read, and the position stays
		assertEquals("none", strg.loadCorrectString("Author", "none"));
		// After the miss on Author, Description is still the next name and is read.
		assertEquals("GNU C compiler", strg.loadCorrectString("Description", ""));
		// Skips the rest of Header, here FileVersion, up to its end marker.
		assertTrue(strg.skipUntilSectionEnd("_end_Header", "Header"));
		assertEquals("Options", strg.loadSection());
		// isCorrectName only looks at the next name; the value is consumed afterwards by
		// loadString.
		assertTrue(strg.isCorrectName("C_CaseSensitive"));
		strg.loadString("C_CaseSensitive", "");
		// A repeated name is read once per call, in file order.
		assertEquals("c", strg.loadString("TargetExt", ""));
		assertEquals("h", strg.loadString("TargetExt", ""));
		// There is no third TargetExt, so the name check fails at the end of the section.
		assertFalse(strg.isCorrectName("TargetExt"));
		// After the last value loadSection gives _end_, and once nothing is left, the empty
		// string.
		assertEquals("_end_", strg.loadSection());
		assertEquals("", strg.loadSection());
	}

	@Test
	public void xmlStorageReadsTheSameStructure() {
		TAbstractStorage strg = Utils_StorageTxt.createStorageFromInputStream(stream(
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<GNU_C>\n <Header>\n  <Name>GNU_C</Name>\n"
						+ "  <Description>GNU C compiler</Description>\n  <FileVersion>6</FileVersion>\n </Header>\n"
						+ " <Options>\n  <TargetExt>c</TargetExt>\n  <TargetExt>h</TargetExt>\n </Options>\n</GNU_C>\n"));
		// The root element plays the top section, its children the sections, and leaf elements the
		// named values.
		assertEquals("GNU_C", strg.loadSection());
		assertTrue(strg.loadCorrectSection("Header"));
		assertEquals("GNU_C", strg.loadString("Name", ""));
		assertEquals("none", strg.loadCorrectString("Author", "none"));
		assertEquals("GNU C compiler", strg.loadCorrectString("Description", ""));
		// Values come back as text, here 6.
		assertEquals("6", strg.loadString("FileVersion", "0"));
		// An empty end marker is passed, since the XML form has no end section.
		strg.skipUntilSectionEnd("", "Header");
		assertEquals("Options", strg.loadSection());
		assertEquals("c", strg.loadString("TargetExt", ""));
		assertEquals("h", strg.loadString("TargetExt", ""));
		assertFalse(strg.isCorrectName("TargetExt"));
	}

	@Test
	public void xmlStorageKeepsItsOwnDeclarationSetting() {
		// Each storage keeps its own mode: one writes without the declaration and one with it,
		// both writing the same section.
		TXMLDOC_Storage noHeader = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmWRITE_NOHEADER);
		noHeader.saveSection("Project", false);
		TXMLDOC_Storage withHeader = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmWRITE);
		withHeader.saveSection("Project", false);
		assertFalse(noHeader.getData().getTextStr().contains("<?xml"));
		assertTrue(withHeader.getData().getTextStr().contains("<?xml"));
	}

	@Test
	public void longMultiStringLoadsBackUnchanged() {
		TStringList list = new TStringList();
		// 9000 copies of 'a'; loading from a fresh line position must return it unchanged.
		String value = new String(new char[9000]).replace('\0', 'a');
		Utils_StrList.saveMultiString(list, "Text", value);
		assertEquals(value, Utils_StrList.loadMultiString(list, new TLinePos(), "Text", ""));
	}

	@Test
	public void xmlContentGivesTheXmlStorage() {
		// With an XML declaration, or without one when the content starts with an element, the
		// factory returns the XML storage.
		assertTrue(Utils_StorageTxt.createStorageFromInputStream(stream(
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<GNU_C><Header><Name>GNU_C</Name></Header></GNU_C>\n"))
				instanceof TXMLDOC_Storage);
		assertTrue(Utils_StorageTxt.createStorageFromInputStream(stream("<GNU_C>\n<Header/>\n</GNU_C>\n"))
				instanceof TXMLDOC_Storage);
	}
}
