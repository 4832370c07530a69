package com.lorridor.core.compiler;

/**
 * Translates the compiler ids stored in projects (the IdDescription of a compiler description,
 * or an older description that PE_Compiler.findCompilerByDescr still knows) to the names of
 * the compiler description files (Config\Compiler\&lt;name&gt;.cmplr), using the registry of
 * loaded compilers.
 */
public class CompilerSettingsTable {

	private static final CompilerSettingsTable DEFAULT = new CompilerSettingsTable();

	public static CompilerSettingsTable getDefault() {
		return DEFAULT;
	}

	/**
	 * @return the file name (without extension) of the compiler with the given id; the id itself
	 *         when no loaded compiler has that id (file names serve as ids too)
	 */
	public String translateIdToFileName(String compilerId) {
		// Accepts both the current IdDescription and older descriptions that findCompilerByDescr
		// still recognises.
		TCompilerDesc desc = PE_Compiler.findCompilerByDescr(compilerId);
		if (desc != null && PE_Compiler.Compilers != null) {
			// The registry pairs each file name with its description object, so the index found by
			// object gives the name at the same position.
			int index = PE_Compiler.Compilers.indexOfObject(desc);
			if (index >= 0) {
				return PE_Compiler.Compilers.get(index);
			}
		}
		// Unknown ids, and a registry not yet loaded, fall through unchanged.
		return compilerId;
	}
}
