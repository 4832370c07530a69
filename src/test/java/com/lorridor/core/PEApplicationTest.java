/*
 * Builds a small system directory in a temporary folder, points the global
 * PEConfiguration.SystemDirectory at it and registers a new PEApplication with PEApi; tearDown
 * puts both globals back. The tests use relative names with backslashes, forward slashes and mixed
 * case. They reach the files both through the application and through the static Idea2Text
 * helpers, and check reading, existence, location, age, code type and wildcard search.
 */
package com.lorridor.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorridor.configuration.PEConfiguration;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.IdeaTypes;
import com.lorridor.packages.NullPackageFilter;
import com.lorridor.runtime.classes.TStringList;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** System files are read through the application, by names relative to the system directory. */
public class PEApplicationTest {

	/**
	 * A new folder for each test, deleted after it, so no test sees files another test wrote.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String oldSystemDirectory;
	private PEApplication application;

	/**
	 * The parent directories are created first, since Config/Compiler and Beans/ADC do not exist
	 * in a fresh folder.
	 */
	private void write(String relName, String content) throws Exception {
		File file = new File(tmp.getRoot(), relName);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	@Before
	public void setUp() throws Exception {
		// PE.txt lies next to the .cfg files so that the PE*.cfg mask has a file to leave out, and
		// Config/Compiler gives Config a subdirectory for the directory search.
		write("Config/PE.cfg", "[PE 0521]\nProductVersion=10.0\n");
		write("Config/PE_HCS08.cfg", "[HCS08 0521]\n");
		write("Config/PE.txt", "not a configuration\n");
		write("Config/Compiler/GNU_C.cmplr", "[GNU_C]\n");
		write("Beans/ADC/ADC.bean", "[Bean]\n");
		// The previous value is kept before it is overwritten, so tearDown can restore it and
		// later test classes never see a deleted temporary folder.
		oldSystemDirectory = PEConfiguration.SystemDirectory;
		PEConfiguration.SystemDirectory = tmp.getRoot().getAbsolutePath();
		application = new PEApplication();
		PEApi.setPEApplication(application);
	}

	@After
	public void tearDown() {
		// PEApi is cleared so that no static helper keeps reaching this test's application after
		// the folder is gone.
		PEApi.setPEApplication(null);
		PEConfiguration.SystemDirectory = oldSystemDirectory;
	}

	@Test
	public void relativeNamesWithBackslashesAreReadFromTheSystemDirectory() throws Exception {
		// The first line of the list is the section header written in setUp.
		TStringList lines = Idea2Text.loadSysFileToStringList("Config\\PE.cfg", NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER);
		assertEquals("[PE 0521]", lines.get(0));
		// names from a case-insensitive file system are found in any case
		try (InputStream in = application.getSystemFile(null, "config\\pe.CFG")) {
			assertEquals('[', in.read());
		}
		assertTrue(Idea2Text.sysfileExists("Beans\\ADC\\ADC.bean", NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER));
		// directories, missing files and names leading out of the directory are no system files
		assertFalse(application.fileExists(NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER, "Beans\\ADC"));
		assertNull(application.getSystemFile(null, "Config\\Missing.cfg"));
		// This name climbs out of Config and the temporary folder and then comes back into the
		// same PE.cfg, yet it still gives null.
		assertNull(application.getSystemFile(null, "Config\\..\\..\\" + tmp.getRoot().getName() + "\\Config\\PE.cfg"));
		// A missing file has the age -1.
		assertEquals(-1L, application.fileAge(NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER, "Config\\Missing.cfg"));
		// the system directory in which the relative name is found (the macro language prefixes it)
		assertEquals(tmp.getRoot().getAbsolutePath(),
				application.getSystemFileLocation(NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER, "Config\\PE.cfg"));
	}

	@Test
	public void plainFilesAreNotEncodedAndMissingOnesAreReported() {
		// Forward slashes are accepted here as well; ADC.bean holds plain text, so it has no code
		// type.
		assertEquals(IdeaTypes.FILE_CODE_TYPES_NONE, application.getFileCodeType(NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER, "Beans/ADC/ADC.bean"));
		// Timer.bean was never written, so the result is fctNOTFOUND rather than
		// FILE_CODE_TYPES_NONE.
		assertEquals(IdeaTypes.fctNOTFOUND, Idea2Text.getRelFileCodeType("Beans\\Timer\\Timer.bean", NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER));
	}

	@Test
	public void wildcardMasksFindFilesAndDirectories() {
		TStringList cfgs = Idea2Text.findAllSysFiles("Config\\PE*.cfg", 63, NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER);
		// PE.txt does not match because the mask ends in .cfg, and PE.cfg is listed before
		// PE_HCS08.cfg.
		assertEquals(2, cfgs.count());
		// Idea2Text returns names with backslashes, while findAllFiles below joins them with
		// File.separator.
		assertEquals("Config\\PE.cfg", cfgs.get(0));
		assertEquals("Config\\PE_HCS08.cfg", cfgs.get(1));
		// The middle * matches the directory ADC, and ADC.bean is the only file under Beans.
		assertEquals(1, Idea2Text.findAllSysFiles("Beans\\*\\*.bean", 0, NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER).count());
		// attribute 16 asks for directories only
		assertArrayEquals(new String[] { "Config" + File.separator + "Compiler" },
				application.findAllFiles(NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER, "Config\\*", 2));
		// Config holds three files and one directory, so only Compiler is counted.
		assertEquals(1, Idea2Text.findAllSysFiles("Config\\*", 16, NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER).count());
	}
}
