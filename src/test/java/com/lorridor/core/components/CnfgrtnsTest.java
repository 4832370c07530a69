/*
 * Checks that a project saved to a text storage in write mode writes the name of a documentation
 * file added to it, after one global initialization shared by the whole class.
 */
package com.lorridor.core.components;

import static org.junit.Assert.assertTrue;

import com.lorridor.core.application.PE_API_PEApplication;
import com.lorridor.core.project.TProject;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_StorageTxt;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Node-type masks, as the project uses them to pick the nodes it writes.
 */
public class CnfgrtnsTest {

	@BeforeClass
	public static void initModules() {
		PE_API_PEApplication.globalInitialization();
	}

	@Test
	public void savedProjectKeepsItsDocumentation() {
		TProject prj = new TProject();
		prj.addNewDoc("readme.txt");
		TStringsStorage strg = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
		prj.saveProjectToStorage(strg, false);
		String text = strg.getData().getTextStr();
		// The assertion message is the saved text itself, so a failure shows what was actually
		// written.
		assertTrue(text, text.contains("readme.txt"));
	}
}
