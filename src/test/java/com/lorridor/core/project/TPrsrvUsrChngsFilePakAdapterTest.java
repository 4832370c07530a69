package com.lorridor.core.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorridor.runtime.classes.TStringList;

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
		String pak = new File(tmp.getRoot(), "~LASTGEN/GenBackup.pak").getAbsolutePath();
		TPrsrvUsrChngsFilePakAdapter writer = new TPrsrvUsrChngsFilePakAdapter(pak, false);
		TStringList content = new TStringList();
		content.add("void Cpu_Init(void) {");
		content.add("}");
		writer.addItem("Cpu.c", content);

		TPrsrvUsrChngsFilePakAdapter reader = new TPrsrvUsrChngsFilePakAdapter(pak, true);
		assertTrue(reader.fileExists("Cpu.c"));
		assertTrue(reader.fileExists("CPU.C"));
		assertFalse(reader.fileExists("Cpu.h"));
		TStringList read = new TStringList();
		read.loadFromStream(reader.getInputStream("Cpu.c"));
		assertEquals(2, read.count());
		assertEquals("void Cpu_Init(void) {", read.get(0));

		// a new package for writing starts empty
		new TPrsrvUsrChngsFilePakAdapter(pak, false);
		assertFalse(new TPrsrvUsrChngsFilePakAdapter(pak, true).fileExists("Cpu.c"));
	}

	@Test
	public void missingPackageHasNoFiles() {
		assertFalse(new TPrsrvUsrChngsFilePakAdapter(new File(tmp.getRoot(), "none.pak").getAbsolutePath(), true).fileExists("Cpu.c"));
	}
}
