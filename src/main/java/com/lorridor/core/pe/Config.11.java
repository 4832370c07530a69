package com.lorridor.core.pe;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.CompClsReg;
import com.lorridor.core.components.CompVariants;
import com.lorridor.core.components.CompntUtils;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpumodel.Devices;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.project.Project;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.IdeaTypes;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;
import java.util.HashMap;
import java.util.Map;

import mhc.runtime.pas.SYSTEM;

public class Config {

	static boolean Config_loaded = false;

	public enum TCheckIdentResult {
		chirOK, chirWARN, chirERROR;

		/**
		 * Calling next() on the last value throws ArrayIndexOutOfBoundsException, because there is
		 * no wrap-around.
		 */
		public TCheckIdentResult next() {
			return values()[ordinal() + 1];
		}

		/**
		 * Calling prev() on the first value throws ArrayIndexOutOfBoundsException.
		 */
		public TCheckIdentResult prev() {
			return values()[ordinal() - 1];
		}

		public static TCheckIdentResult first() {
			return values()[0];
		}

		public static TCheckIdentResult last() {
			return values()[values().length - 1];
		}

		/**
		 * Only ordinals are compared, so the result means something only when X belongs to the
		 * same enum type.
		 */
		public boolean isLssThan(Enum<?> X) {
			if (ordinal() < X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isLeqThan(Enum<?> X) {
			if (ordinal() <= X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isGtrThan(Enum<?> X) {
			if (ordinal() > X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isGeqThan(Enum<?> X) {
			if (ordinal() >= X.ordinal()) {
				return true;
			}
			return false;
		}
	}
	
	/** Identifier type definition */
	public enum TIdentifierType {
		idtFILENAME,
		idtSRCIDENT,
		idtIDENTIFIER,
		idtOPT_IDENTIFIER,
		idtIDENTIFIER_NUM,
		idtPERIPHERAL;

		/**
		 * Calling next() on idtPERIPHERAL throws, because there is no wrap-around.
		 */
		public TIdentifierType next() {
			return values()[ordinal() + 1];
		}

		public TIdentifierType prev() {
			return values()[ordinal() - 1];
		}

		public static TIdentifierType first() {
			return values()[0];
		}

		public static TIdentifierType last() {
			return values()[values().length - 1];
		}

		/**
		 * Ordinal order follows declaration order, so reordering the constants changes every
		 * comparison result.
		 */
		public boolean isLssThan(Enum<?> X) {
			if (ordinal() < X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isLeqThan(Enum<?> X) {
			if (ordinal() <= X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isGtrThan(Enum<?> X) {
			if (ordinal() > X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isGeqThan(Enum<?> X) {
			if (ordinal() >= X.ordinal()) {
				return true;
			}
			return false;
		}
	}
	
	public enum TNewBeanInCnfgrtns {
		inALL, inACTIVE, ASK;

		/**
		 * Calling next() on ASK and prev() on inALL both throw ArrayIndexOutOfBoundsException.
		 */
		public TNewBeanInCnfgrtns next() {
			return values()[ordinal() + 1];
		}

		public TNewBeanInCnfgrtns prev() {
			return values()[ordinal() - 1];
		}

		public static TNewBeanInCnfgrtns first() {
			return values()[0];
		}

		public static TNewBeanInCnfgrtns last() {
			return values()[values().length - 1];
		}

		public boolean isLssThan(Enum<?> X) {
			if (ordinal() < X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isLeqThan(Enum<?> X) {
			if (ordinal() <= X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isGtrThan(Enum<?> X) {
			if (ordinal() > X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isGeqThan(Enum<?> X) {
			if (ordinal() >= X.ordinal()) {
				return true;
			}
			return false;
		}
	}

//#############################################################################

	/**  subdirs under the root PE dir */
	public static String[] PE_PACKAGES_SUBDIRS = new String[4];
	
	/** Used characters for display boolean values */
	public static char[] BOOL_2_PLUS_MINUS_CHAR = new char[2];
	
	public static int CriticalErrorCode = -1;
	
	static Object mutexListOfComponents;
	static Object mutexListOfProcessors;
	static Object mutexListOfTemplates;
	/** Saved descriptions of the component templates */
	@Deprecated
	public static Map<String, TSavedTemplDescr> componentTemplateDescriptions;
	private static Map<String, String> componentTemplateCaseSensitiveNames = null;
	@Deprecated
	public static Map<String, TSavedCpuDescr> processorTemplateDescriptions;
	private static Map<String, String> processorTemplateCaseSensitiveNames = null;
	/** Units names of device descriptions */
	@Deprecated
	public static TStringList DevBeanList;
	/** Saved descriptions of current components */
	@Deprecated
	protected static Map<String, ISavedCompDescr> componentDescriptions = null;
	private static Map<String, String> componentCaseSensitiveNames = null;
	protected static TStringList CpuBeanList;
	protected static Map<String, TSavedCpuDescr> processorDescriptions = new HashMap<String, TSavedCpuDescr>();
	private static Map<String, String> processorCaseSensitiveName = new HashMap<String, String>();
	/** Processors components that have no devices in database */
	private static TStringList CpuDBonlyList;
	/** List of the categories of the color conf file saved during loading */
	public static TStringList CategoriesInfo;
	/** List of the known beans */
	public static TStringList KnownBeanList;
	/** List of the global symbols from PE.cfg */
	public static TStringList GlobalSymbolsFromPeCfg;
	/** List of the enabled tools */
	public static TStringList CnfEnabledTools;
	public static TStringList SupportedPEversions;
	/** Old component name - new component name */
	static @NonNull Map<String, String> renamedComponents = new HashMap<>();
	/**  Old name of the component template - new name */
	static @NonNull Map<String, String> renamedComponentTemplates = new HashMap<>();
	static TStringList ReservedFileNames;
	/**
	 * Releases the module's lists and descriptions; lists with a destroy step are destroyed before
	 * their reference is cleared.
	 */
	public static void Config_finalization() {
		SysUtils.DestroyNotNil(SupportedPEversions); SupportedPEversions = null;
		/* deallocate the lists of the PE components  and components descriptions*/
		componentTemplateDescriptions = null;
		componentTemplateCaseSensitiveNames = null;
		processorTemplateDescriptions = null;
		processorTemplateCaseSensitiveNames = null;
		DevBeanList = null;
		componentDescriptions = null;
		componentCaseSensitiveNames = null;
		CpuBeanList = null;
		processorDescriptions = null;
		processorCaseSensitiveName = null;
		CpuDBonlyList = null;
		
		SysUtils.DestroyNotNil(CategoriesInfo); CategoriesInfo = null;
		/* deallocate language array */
		freeLanguages();
		SysUtils.DestroyNotNil(CnfEnabledTools); CnfEnabledTools = null;
		SysUtils.DestroyNotNil(ReservedFileNames); ReservedFileNames = null;
		SysUtils.DestroyNotNil(KnownBeanList); KnownBeanList = null;
		// These maps are declared @NonNull, so they are emptied rather than set to null.
		renamedComponents.clear();
		renamedComponentTemplates.clear();
		SysUtils.DestroyNotNil(GlobalSymbolsFromPeCfg); GlobalSymbolsFromPeCfg = null;
	}
	
	@Deprecated
	public static void main(String[] _args) {
		initializeModule();
	}

	/**
	 * Safe to call repeatedly; only the first call does any work.
	 */
	public static void initializeModule() {
		if (Config_loaded) {
			return;
		}
		// The flag is set before any dependent module is initialized, so a re-entrant call made
		// while those modules start up returns at once instead of recursing.
		Config_loaded = true; // Done. No more initializations

		// Each lock is a distinct Integer instance; Integer.valueOf(0) would hand back one cached
		// object, and the three lists would then share a single monitor.
		mutexListOfComponents = new Integer(0);
		mutexListOfProcessors = new Integer(0);
		mutexListOfTemplates = new Integer(0);
		// The arrays are reset before the dependent modules run and before they are filled below.
		SYSTEM.InitArray(PE_PACKAGES_SUBDIRS);
		SYSTEM.InitArray(USER_INTERFACE_2_STRID);
		SYSTEM.initializeModule();
		Classes.initializeModule();
		Utils.initializeModule();
		Utils_StrList.initializeModule();
		Utils_StorageTxt.initializeModule();
		Utils_Console.initializeModule();
		PEtypes.initializeModule();
		TPE_Sts.initializeModule();
		Utils_System.initializeModule();
		Devices.initializeModule();
		CpuComponents.initializeModule();
		Macros.initializeModule();
		Project.initializeModule();
		CompVariants.initializeModule();
		SysUtils.initializeModule();
		Utils_Convert.initializeModule();
		Utils_Text.initializeModule();
		Utils_Files.initializeModule();
		Utils_Mem.initializeModule();
		ErrorAdapter.initializeModule();
		CompntUtils.initializeModule();
		Beans.initializeModule();
		Cmpnts.initializeModule();
		CompClsReg.initializeModule();
		PE_Compiler.initializeModule();
		Idea2Text.initializeModule();
		IdeaTypes.initializeModule();
		
		// Names keep the trailing backslash so they can be appended directly to the root directory
		// path.
		PE_PACKAGES_SUBDIRS[0] = "Beans\\".toString();
		PE_PACKAGES_SUBDIRS[1] = "CPUs\\".toString();
		PE_PACKAGES_SUBDIRS[2] = "Config\\".toString();
		PE_PACKAGES_SUBDIRS[3] = "Drivers\\".toString();
		// Indexed by a boolean as 0 or 1, so false maps to '-' and true to '+'.
		BOOL_2_PLUS_MINUS_CHAR[0] = '-';
		BOOL_2_PLUS_MINUS_CHAR[1] = '+';
		// Slots are indexed by TUserInterface ordinal, and the array is sized from values(), so a
		// new interface value needs its own assignment here.
		USER_INTERFACE_2_STRID[PEtypes.TUserInterface.uiCLASSIC.ordinal()] = "CLASSIC".toString();
		USER_INTERFACE_2_STRID[PEtypes.TUserInterface.uiMCU_INITIALIZATION.ordinal()] = "MCU_INIT".toString();
		// Each row is a 32-byte set with one bit per character code 0..255. This row holds the
		// ranges 97..122 and 65..90.
		System.arraycopy(SYSTEM.Set2(SYSTEM.Set2(new byte[32], 97, 122), 65, 90), 0, CHECK_IDENT_CHARS[PEtypes.TIdentType.idtCHARS.ordinal()], 0, 32);
		// Same letter ranges as the row above, plus the digit range 48..57.
		System.arraycopy(SYSTEM.Set2(SYSTEM.Set2(SYSTEM.Set2(new byte[32], 97, 122), 65, 90), 48, 57), 0, CHECK_IDENT_CHARS[PEtypes.TIdentType.idtCHARSNUMS.ordinal()], 0, 32);
		// Letters and digits as the row above, plus the single code 0x5F.
		System.arraycopy(SYSTEM.Set1(SYSTEM.Set2(SYSTEM.Set2(SYSTEM.Set2(new byte[32], 97, 122), 65, 90), 48, 57), 0x5F), 0, //  '_'
				CHECK_IDENT_CHARS[PEtypes.TIdentType.idtANSI.ordinal()], 0, 32);
		// Restores the initial value of -1 for this run.
		CriticalErrorCode = -1;
	}
	
	static String[] USER_INTERFACE_2_STRID = new String[PEtypes.TUserInterface.values().length];
	/**
	 * Indexed by TIdentType ordinal; every row is a 32-byte (256-bit) character set filled in
	 * initializeModule.
	 */
	static byte[][] CHECK_IDENT_CHARS = new byte[PEtypes.TIdentType.values().length][32];
	
	public enum ComponentUpdateMode {LIST_ONLY, INITIALIZATION, FULL};
	
}
