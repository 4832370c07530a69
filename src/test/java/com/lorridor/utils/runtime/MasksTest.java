package com.lorridor.utils.runtime;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MasksTest {

	@Test
	public void dosMaskWithDollarMatchesInnerClassFile() {
		// Project paths are tested with String.matches, as UtilsFile.getAllFilesInProject does.
		assertTrue("bin/Outer$Inner.class".matches(Masks.convertDosFileMaskToRegex("**/*$Inner.class")));
	}
}
