/*
 * Exercises the package of last-generation files and the merge of generated changes into user
 * code. One package path is opened by the adapter for writing, or with true for reading. The tests
 * write a file and read it back by a name matched regardless of case, check that opening for
 * writing empties the package, and cover a missing package and a target that cannot be written.
 * The last test checks that changed lines of one method count as applicable and are copied into an
 * identical user file.
 */
package com.lorridor.core.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.macrolanguage.TMethodPos;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The backup package of the last generation keeps the generated files for the smart merge. */
public class TPrsrvUsrChngsFilePakAdapterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void filesWrittenToThePackageAreReadBackByName() throws Exception {
		// The package lies in a subfolder that does not yet exist under the temporary root.
		String pak = new File(tmp.getRoot(), "~LASTGEN/GenBackup.pak").getAbsolutePath();
		TPrsrvUsrChngsFilePakAdapter writer = new TPrsrvUsrChngsFilePakAdapter(pak, false);
		TStringList content = new TStringList();
		content.add("void Cpu_Init(void) {");
		content.add("}");
		writer.addItem("Cpu.c", content);

		TPrsrvUsrChngsFilePakAdapter reader = new TPrsrvUsrChngsFilePakAdapter(pak, true);
		assertTrue(reader.fileExists("Cpu.c"));
		// Names are matched regardless of case, so CPU.C finds Cpu.c.
		assertTrue(reader.fileExists("CPU.C"));
		assertFalse(reader.fileExists("Cpu.h"));
		TStringList read = new TStringList();
		read.loadFromStream(reader.getInputStream("Cpu.c"));
		assertEquals(2, read.count());
		assertEquals("void Cpu_Init(void) {", read.get(0));

		// a new package for writing starts empty
		new TPrsrvUsrChngsFilePakAdapter(pak, false);
		// Only the constructor runs and no item is added, yet the reader no longer finds Cpu.c.
		assertFalse(new TPrsrvUsrChngsFilePakAdapter(pak, true).fileExists("Cpu.c"));
	}

	@Test
	public void missingPackageHasNoFiles() {
		// With no file at that path, reading must not throw, and the lookup gives false.
		assertFalse(new TPrsrvUsrChngsFilePakAdapter(new File(tmp.getRoot(), "none.pak").getAbsolutePath(), true).fileExists("Cpu.c"));
	}

	@Test(expected = RuntimeException.class)
	public void aFileThatCannotBeWrittenIntoThePackageIsReported() {
		File pak = new File(tmp.getRoot(), "GenBackup.pak");
		TPrsrvUsrChngsFilePakAdapter writer = new TPrsrvUsrChngsFilePakAdapter(pak.getAbsolutePath(), false);
		// Replacing the package file with a folder of the same name, after the writer was created,
		// makes the write in addItem fail, which must surface as a RuntimeException.
		assertTrue(pak.delete() && pak.mkdir());
		writer.addItem("Cpu.c", lines("void Cpu_Init(void) {", "}"));
	}

	/**
	 * Builds a list holding the given lines in order.
	 */
	private static TStringList lines(String... text) {
		TStringList list = new TStringList();
		for (String line : text)
			list.add(line);
		return list;
	}

	@Test
	public void generatedChangesOfOneMethodAreMergedIntoTheUserFile() {
		TStringList lastGen = lines("start", "void f(void) {", "a = 1;", "x;", "b = 2;", "}", "end");
		TStringList newGen = lines("start", "void f(void) {", "a = 10;", "x;", "b = 20;", "}", "end");
		TMethodPos method = new TMethodPos();
		method.MethodType = Macros.TMethodType.mtMETHOD;
		method.ModuleType = PEtypes.TExtType.extASMBL;
		// The method f is given the range 1 to 6 of the line lists, which holds both changed
		// lines.
		method.LineBeg = 1;
		method.LineEnd = 6;
		TStringList methods = new TStringList();
		methods.addObject("f", method);
		TObjectList changes = new TObjectList();
		// Each change names its first line and a count of one line.
		changes.add(new TFileChange(Project.TFileChangeType.fchLINES_CHANGED, 2, 1));
		changes.add(new TFileChange(Project.TFileChangeType.fchLINES_CHANGED, 4, 1));
		// The same map stands for the method positions of both the new and the last generation.
		assertTrue(Project.areGeneratedChangesApplicable("m", PEtypes.TExtType.extASMBL, changes, newGen, lastGen, methods, methods, null));

		// The user file equals the last generation, so applying the changes over the range 0 to 6
		// must turn it into the new generation, line for line.
		TStringList user = lines("start", "void f(void) {", "a = 1;", "x;", "b = 2;", "}", "end");
		assertEquals(Project.TApplyChangesResult.achrCHANGED, Project.applyGenChangesIntoUserCode(newGen, user, 0, 6, changes));
		assertEquals(newGen.getItems(), user.getItems());
	}
}
