package com.lorridor.core.defs;

/**
 * Settings shared by all component auto tests of a project (section "CommonTestOptions", see
 * AutoTest.loadCommonTestOptions/saveCommonTestOptions).
 */
public class AutoTestCommonSettings {

	/** Whether the generated code is also compiled; stored by id ("TestCompilation"). */
	public static enum TTestCompilation {
		/**
		 * The storage ids are what is saved, so changing one means settings saved earlier no
		 * longer match it.
		 */
		tcNONE("none"), tcBUILD("build");

		private final String storageId;

		private TTestCompilation(String storageId) {
			this.storageId = storageId;
		}

		public String getStorageId() { return storageId; }

		/**
		 * A null or unknown s gives def; ids are compared case-sensitively.
		 */
		public static TTestCompilation string2enum(String s, TTestCompilation def) {
			for (TTestCompilation t : values()) {
				if (t.storageId.equals(s)) return t;
			}
			return def;
		}
	}

	/**
	 * What a test does after an error; stored by ordinal ("OnErrorAction"). AutoTest stops once
	 * TestMaxSavedPrj errors are reached for the first, never for the second and at the first
	 * error for the third.
	 */
	public static enum TTestOnErrorAction {
		/**
		 * Stored by ordinal, so reordering these constants would read saved settings back as a
		 * different action.
		 */
		teaSTOP_AFTER_MAX_SAVED, teaCONTINUE, teaSTOP;
	}

	public boolean TestGenerateTestProtocol = true;
	public boolean TestProtocolBeanSettings = false;
	public boolean TestProtocolSettingDetails = false;
	public boolean TestSaveValidProjects = false;
	public boolean TestProtocolErrorSettings = true;
	public boolean TestProtocolErrSettingDetails = false;
	public boolean TestClearPrtBefore = true;
	public boolean TestAutoSavePrtIntoPrj = false;
	public boolean TestPrtSymbolsAndValues = false;
	public boolean TestPrtUnusedDrvLines = false;
	public boolean TestPrtWarningsAndHints = false;
	public boolean TestMethodCalls = false;
	public boolean TestAllCpusInPrj = false;
	public boolean TestAllConfigurationsInPrj = false;
	public boolean TestRunRGI = false;
	public boolean TestCodeGeneration = true;
	public TTestCompilation TestCompilation = TTestCompilation.tcNONE;
	public boolean TestSaveErrorPrj = true;
	public int TestMaxSavedPrj = 10;
	public String TestErrPrjDirectory = "";
	public TTestOnErrorAction TestOnErrorAction = TTestOnErrorAction.teaCONTINUE;
}
