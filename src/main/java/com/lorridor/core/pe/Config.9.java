package com.lorridor.core.pe;
import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TLinePos;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.packages.NullPackageFilter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PPOINTER;

/**
 * Global settings read from the PE.cfg files. The fields are static and are filled by
 * openPE_Config and loadPECfgOptions.
 */
public class Config {
	/** version of PE product */
	@NonNull
	public static StringBuffer ProductVersionNumber = new StringBuffer(
			"?.??");
	
	/** additional info for generation of product information resource */
	public static StringBuffer ProductSpecificVersionForInfoName = new StringBuffer();
	
	/** additional info for generation of product information resource */
	public static StringBuffer PE_SpecificVersionForInfoName = new StringBuffer();

	/**
	 * Subdirectory where application project related user data are stored
	 */
	public static StringBuffer UserDataPathSubDir = new StringBuffer();

	/**
	 * Global symbols, it can be defined in PE.cfg file and it allows to refer
	 * external topics from PE
	 */
	public static TStringList GlobalSymbolsFromPeCfg;

	/** Sub directory for Shared BTF repository */
	@Nullable
	public static String CfgSharedRepositoryDataSubDir = null;
	
	public static boolean CnfAutoConnectBean,
			CfgSynchrSelBeanInInspAndProject;
	public static String CfgLicenceSchemeURL = "";
	public static boolean CnfPreferHexNumberFormat, CnfEventFromSharedBeansEnabled,
			CnfDisableTicksUnit;
	
	/**
	 * Supported PE versions, filled from the VERSPEC4_ options of PE.cfg
	 */
	public static TStringList SupportedPEversions;
	
	/** minimal required component licence version */
	@NonNull
	public static String CfgLicenceManager_RequiredComponetLicence_Version = "1.0";
	
	/** summary of recommended 3rd party tools */
	public static boolean CnfShowThirdPartyToolsSummary = false;
	@NonNull
	public static String ThirdPartyToolsSummaryURL = "";
	
	/**
	 * If property/methods set checked for PE bean is defined by Enum
	 * type this type (e.g. TBoolean) and the property/method set checked used
	 * for PE bean is changeable then creates Checkbox control for such set.
	 * (default not)
	 */
	public static boolean CfgInspectorForceCheckBoxAlsoForEnumWithChangeableTypes = false;
	
	/**
	 * Loads PE.cfg file and initializes global PE.cfg configuration options
	 * 
	 * @param Family Processor family Literal ID
	 * @param Section Section name to load; if '*' then no section is searched
	 * @param StrListRef String list of file lines (file is loaded in memory) is
	 *            returned. In case of failure returns null
	 * @param Line Current line. The cursor is positioned after opened section
	 * @return True if succeeded
	 */
	public static boolean openPE_Config(String Family, String Section,
			SYSTEM_PPOINTER StrListRef, TLinePos Line) {
		boolean Result = false;
		String Sect = "";
		TStringList StrList;
		String FamilyExt;
		
		Line.L = 0;
		
		if (Family.length() != 0) {
			FamilyExt = "_" + Family;
		}
		else {
			FamilyExt = "";
		}
		
		// The base file is Config\PE.cfg. A family "X" reads Config\PE_X.cfg instead.
		StrList = Idea2Text.loadSysFileToStringList("Config\\PE" + FamilyExt
				+ ".cfg", NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER);
		
		// Set before the null check, so the caller always sees what was loaded, even if that is
		// null.
		StrListRef.val = StrList;
		
		if (StrList == null) {
			// Only a missing base file is fatal. A missing family file just returns false.
			if (Family.length() == 0) {
				throw new ExceptionDelphi(
						"Error during reading configuration file: \"Config\\PE.cfg\"");
			}

			return false;
		}

		try {
			Sect = Utils_StrList.loadSection(StrList, Line);
			
			// check header
			if (!Sect.toString().startsWith("Processor Expert ")) {
				ErrorAdapter.enqueueError(
						1,
						"PE configuration",
						"Unknown Processor Expert Configuration File Header (PE"
								+ FamilyExt + ".cfg)");
				throw new ExceptionDelphi(
						"Critical error: Unknown Processor Expert Configuration File Header (PE"
								+ FamilyExt + ".cfg)");
			}

			// the file version must not be newer than the supported one
			if (SYSTEM
					.StrCmp(
							SYSTEM.Copy(Sect, "Processor Expert ".length()
									+ 1, 4),
							Utils.getHexW(1313)) > 0) {
				ErrorAdapter.enqueueError(
						1,
						"PE configuration",
						"Unknown Processor Expert Configuration File Header (PE"
								+ FamilyExt + ".cfg)");
				throw new ExceptionDelphi(
						"Critical error: Unknown Processor Expert Configuration File Version (PE"
								+ FamilyExt + ".cfg)");
			}
			else {
				// The obsolete check skips the base file and "_autorename". An old family file is
				// only logged and still loads.
				if (FamilyExt.length() != 0
						&& !FamilyExt.equalsIgnoreCase("_autorename")
						&& SYSTEM
								.StrCmp(
										SYSTEM.Copy(
												Sect,
												"Processor Expert ".length()
														+ 1, 4),
										Utils.getHexW(1097)) < 0) {
					Utils_Console.logConsole("Obsolete file: PE" + FamilyExt
							+ ".cfg. It is required version "
							+ Utils.getHexB((short) 4) + "."
							+ Utils.getHexB((short) 73)
							+ " and above. Data-drivern CPU model may not work correctly.");
				}
				
			}
			
			// Avoid load of general PE.cfg data for CPU specific sections
			if (Family.length() == 0) {
				// Missing keys keep the current text, "?.??" on first load.
				String productVersion = Utils_StrList.loadString(StrList, Line, "ProductVersion", UtilsText.safeToString(ProductVersionNumber));
				ProductVersionNumber.setLength(0);
				ProductVersionNumber.append(productVersion);
				ProductSpecificVersionForInfoName.setLength(0);
				ProductSpecificVersionForInfoName
						.append(Utils_StrList.loadString(StrList, Line,
								"ProductInfo", ""));
				PE_SpecificVersionForInfoName.setLength(0);
				PE_SpecificVersionForInfoName.append(Utils_StrList
						.loadString(StrList, Line, "PE_VersionInfo", ""));
				// if specific version is not empty and first character is not ' '
				// then add space
				if ((PE_SpecificVersionForInfoName.length() != 0)
						&& (PE_SpecificVersionForInfoName.charAt(0) != ' ')) {
					String peVersionInfo = " " + PE_SpecificVersionForInfoName;
					PE_SpecificVersionForInfoName.setLength(0);
					PE_SpecificVersionForInfoName
							.append(peVersionInfo);
				}
				if ((ProductSpecificVersionForInfoName.length() != 0)
						&& (ProductSpecificVersionForInfoName.charAt(0) != ' ')) {
					String productInfo = " " + ProductSpecificVersionForInfoName;
					ProductSpecificVersionForInfoName.setLength(0);
					ProductSpecificVersionForInfoName
							.append(productInfo);
				}
				UserDataPathSubDir.setLength(0);
				
				UserDataPathSubDir.append(Utils_StrList.loadString(StrList,
						Line, "UserDataPathSubDir", ""));
				// The fallback keeps the buffer non-empty, so the charAt(length - 1) below cannot
				// fail.
				if (UserDataPathSubDir.length() == 0) { // error
					ErrorAdapter.enqueueError(288, "PE.cfg",
							"UserDataPathSubDir not specified");
					if (PEDebug.isFSLdebug()) {
						UserDataPathSubDir.setLength(0);
						UserDataPathSubDir.append("DEBUG");
					}
					else {
						UserDataPathSubDir.setLength(0);
						UserDataPathSubDir.append("PE_XXX");
					}
				}
				// Checking if UserDataPathSubDir is bad (finished with \)
				if (UserDataPathSubDir
						.charAt(UserDataPathSubDir.length() - 1) == '\\') {
					ErrorAdapter
							.enqueueError(
									32,
									"PE configuration",
									"UserDataPathSubDir cannot be finished with \\");
				}
				
				// Symbols are read only while the list is still null, so a later reload adds
				// nothing. The list stays null if the file has no PE_Extra_Global_Symbol entries.
				if (GlobalSymbolsFromPeCfg == null) {
					while (Utils_StrList.isCorrectName(StrList, Line,
							"PE_Extra_Global_Symbol")) {
						if (GlobalSymbolsFromPeCfg == null) {
							GlobalSymbolsFromPeCfg = new TStringList();
						}
						GlobalSymbolsFromPeCfg.add(Utils_StrList.loadString(
								StrList, Line, "PE_Extra_Global_Symbol", ""));
					}
				}
			}

			// Success from here on. With "*" the cursor stays where the general options left it.
			Result = true;
			// search for the requested section
			if (!"*".contentEquals(Section)) {
				// The search stops at the matching section (case-insensitive), at "_end_", or at
				// an empty name from loadSection.
				do {
					Sect = Utils_StrList.loadSection(StrList, Line);
					if (Sect.length() == 0) {
						break;
					}
					if ("_end_".contentEquals(Sect)) {
						break;
					}
					if (Sect.equalsIgnoreCase(Section)) {
						break;
					}
				} while (true);
				if (("_end_".contentEquals(Sect))
						|| (Sect.length() == 0)) {
					// When the section is not found, the cursor is reset and false is returned.
					// StrListRef still holds the list, so the caller must release it.
					Line.L = 0;
					Result = false;
				}
			}
		}
		catch (Exception e) {
			// When an exception is caught here, including the header errors thrown above, the list
			// is destroyed and StrListRef is cleared before rethrowing. The caller then never
			// holds a freed list.
			PEDebug.printStackTraceForDebug(e);
			
			SysUtils.DestroyNotNil(StrList);
			StrListRef.val = null;
			throw new ExceptionDelphi("openPE_Config failed: "
										+ e.getMessage());
		}		
		return Result;
	}

	/**
	 * @param CpuFamilyIds LiteralIDs of CPU families. If the first
	 *            element is '*' then the common PE.cfg configuration options
	 *            are also loaded
	 * @param StrList lines of the loaded configuration file
	 * @param Line current line
	 */
	static void loadPECfgOptions(
			@Nullable TStringList CpuFamilyIds, 
			@NonNull TStringList StrList,
			@NonNull TLinePos Line) {
		// A null or empty id list loads nothing.
		if ((CpuFamilyIds == null) || (CpuFamilyIds.count() == 0)) {
			return;
		}

		Utils_StrList.loadString(StrList, Line, "HomePage", "");

		Utils_StrList.loadString(StrList, Line, "SupportPage", "");

		// The options in the else branch are loaded only when the first id is "*", which means the
		// common PE.cfg.
		if (!"*".contentEquals(CpuFamilyIds.get(0))) {} 
		else {
			CnfEventFromSharedBeansEnabled = Utils_StrList.loadBoolean(
					StrList, Line, "EventFromSharedBeansEnabled",
					false);
			
			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"PeripheralInitialization", true);
			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"AssignBeanNameToPrph", true);
			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"TileCpuPanelAndInspector", false);
			
			// The current value is the default, so a missing key keeps the earlier setting.
			CnfDisableTicksUnit = Utils_StrList.loadBoolean(StrList, Line,
					"DisableTicksUnit", CnfDisableTicksUnit);

			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"DisplayAllSourcesAfterGeneration", false);
			
			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"DisplayAllUserModulesAfterGeneration", false);
			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"AutoOpenBeanInspector", false);
			
			CnfAutoConnectBean = Utils_StrList.loadBoolean(StrList,
					Line, "AutoConnectBean", CnfAutoConnectBean);

			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"AskToCreateSubDir",
					false);
			CnfPreferHexNumberFormat = Utils_StrList.loadBoolean(StrList,
					Line, "PreferHexNumberFormat",
					CnfPreferHexNumberFormat);
			CfgSynchrSelBeanInInspAndProject = Utils_StrList.loadBoolean(
					StrList, Line, "SynchrSelBeanInInspAndProjectTree",
					CfgSynchrSelBeanInInspAndProject);
			
			CfgLicenceSchemeURL = Utils_StrList.loadString(StrList, Line,
					"LicenceSchemeURL", "");

			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"HIS_AutoSelectPlatform", false);
			
			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"Automotive_Allocates", false);
			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"CPU_timing_model_disabled", false);
			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"Peripheral_Usage_Disabled", false);
					
			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"Resource_Meter_Disabled", false);

			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"CpuParamsOverview_Disabled", false);
		}	
		
		Utils_StrList.loadString(StrList, Line, "TutorialProject", "");
		Utils_StrList.loadString(StrList, Line, "TutorialHtmlHelp", "");
		Utils_StrList.loadCorrectString(StrList, Line, "CodeWarrior_PE_ProjectWizardTemplate", "");

		if ("*".contentEquals(CpuFamilyIds.get(0))) {
			Utils_StrList.loadCorrectString(StrList, Line,
					"BenefitsHtmlHelp", "");
			
			Utils_StrList.loadCorrectString(StrList, Line,
					"PeChmHelpPath", "");
			Utils_StrList.loadCorrectString(StrList, Line,
					"BwChmHelpPath", "");
			Utils_StrList.loadCorrectString(StrList, Line,
					"DIChmHelpPath", "");
			CnfShowThirdPartyToolsSummary = Utils_StrList.loadBoolean(
					StrList, Line, "ShowThirdPartyToolsSummary",
					CnfShowThirdPartyToolsSummary);
			ThirdPartyToolsSummaryURL = Utils_StrList.loadString(StrList, Line,
							"ThirdPartyToolsSummaryPath",
							ThirdPartyToolsSummaryURL);

			// SupportedPEversions must already exist and be empty. It is only appended to, so
			// loading "*" twice trips this assert.
			DelphiSystem.Assert(SupportedPEversions.count() == 0,
					"loadPECfgOptions: SupportedPEversions.Count = 0");
			// Versions are checked in enum order. A missing VERSPEC4_ key is only logged. A
			// present key with value false is skipped.
			for (PEtypes.TPEversion PEver:PEtypes.TPEversion.values()) {				
				if (!Utils_StrList.isCorrectName(StrList, Line,
						"VERSPEC4_" + PEtypes.PE_VERSIONS_2_STRID[PEver.ordinal()])) {
					Utils_Console
							.logConsole_Internal("VERSPEC4_"
									+ PEtypes.PE_VERSIONS_2_STRID[PEver.ordinal()]
									+ " not found in PE.cfg, e.g. not supported");
					
				}
				else {
					if (Utils_StrList.loadBoolean(StrList, Line,
							"VERSPEC4_"
									+ PEtypes.PE_VERSIONS_2_STRID[PEver.ordinal()],
							false)) {
						SupportedPEversions
								.add(PEtypes.PE_VERSIONS_2_STRID[PEver.ordinal()]);
					}
				}
			}
		}

		CfgLicenceManager_RequiredComponetLicence_Version = Utils_StrList
				.loadCorrectString(StrList, Line,
						"FlexComponentLicenseVersion",
						CfgLicenceManager_RequiredComponetLicence_Version);

		Utils_StrList.loadCorrectString(StrList, Line,
				"InspectorPreferCustomViews", "");
		
		CfgInspectorForceCheckBoxAlsoForEnumWithChangeableTypes = Utils_StrList
				.loadCorrectBoolean(
						StrList,  Line,
						"InspectorForceCheckBoxAlsoForEnumWithChangeableTypes",
						CfgInspectorForceCheckBoxAlsoForEnumWithChangeableTypes);

		// A null current value is passed to loadCorrectString through UtilsText.safeString as the
		// default.
		CfgSharedRepositoryDataSubDir = Utils_StrList.loadCorrectString(
				StrList, Line, "SharedRepositoryDataSubDir",
				UtilsText.safeString(CfgSharedRepositoryDataSubDir));

		// An empty result is stored as null, so callers only need to test for null.
		if (UtilsText.isEmpty(CfgSharedRepositoryDataSubDir)) {
			CfgSharedRepositoryDataSubDir = null;
		}
	}
}
