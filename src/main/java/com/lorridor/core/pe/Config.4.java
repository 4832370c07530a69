package com.lorridor.core.pe;
import com.lorridor.configuration.PEProduct;
import com.lorridor.configuration.PEProductConfiguration;
import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.IPExProjectExtender;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.defs.Types;
import com.lorridor.core.macrolanguage.SynchronizedFileGenerated;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.project.TProjectWithPEAPI;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.files.UtilsFile;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;

public class Config {

	/**
	 * When this is null, no PE_CFG_ symbols are defined.
	 */
	public static TStringList GlobalSymbolsFromPeCfg;

	/**
	 * The same value is published as Dir_PE, ClientDir_PE and ServerDir_PE.
	 */
	@NonNull
	public static StringBuffer SystemDirectory = new StringBuffer();

	/**
	 * Returns true when any stored file age differs from the file's current age. A name without an
	 * extension is checked once per type from extHEADER to extASMBL. A name ending in the code,
	 * header or assembler extension is checked once. Other extensions are skipped.
	 */
	static boolean loadGenPrjOptions_loadAges(TAbstractStorage Strg, TPE_Sts PE_Sts, String Id, TStringList List, boolean Get_Name) {

		boolean Result = false;
		StringBuffer Module = new StringBuffer();
		String AModule = "";
		String Ext = "";
		int Ind = 0;

		Result = false;
		for (Ind = 0; Ind < List.count(); Ind++) {
			if (Get_Name) {
				Module.setLength(0);
				Module.append(List.getName(Ind));
			} else {
				Module.setLength(0);
				Module.append(List.get(Ind));
			}
			Ext = Utils_Files.extractFileExtWithoutDot(Module.toString());
			if (Ext.length() == 0) {
				// EnumSet.range is inclusive and follows declaration order, so reordering TExtType
				// changes which extensions are probed.
				for (PEtypes.TExtType ExtType : EnumSet.range(PEtypes.TExtType.extHEADER, PEtypes.TExtType.extASMBL)) {
					AModule = Utils_Files.getExistingAbsDirFromRelFile(PE_Sts.GenDestDrivDirectory.toString(), Module + "." + getDestExt(PE_Sts, ExtType));
					// The key is Id, then the extension id, then "Age", then the index. For
					// example, "Shrd" at index 3 becomes "Shrd<ext id>Age3". A missing key reads
					// as -2.
					if (Strg.loadInteger(Id + PEtypes.EXT_TYPE_2_IDSTR[ExtType.ordinal()] + "Age" + String.valueOf(Ind), -2L) != Idea2Text.prjFileGetAge(PE_Sts, AModule))
						Result = true;
				}
			} else if (Ext.equalsIgnoreCase(getDestExt(PE_Sts, PEtypes.TExtType.extCODE)) || Ext.equalsIgnoreCase(getDestExt(PE_Sts, PEtypes.TExtType.extHEADER)) || Ext.equalsIgnoreCase(getDestExt(PE_Sts, PEtypes.TExtType.extASMBL))) {
				String existingModule = Utils_Files.getExistingAbsDirFromRelFile(PE_Sts.GenDestDrivDirectory.toString(), Module.toString());
				Module.setLength(0);
				Module.append(existingModule);

				// The key has no extension part here. For example, "Xtra" at index 5 gives
				// "XtraAge5".
				if (Strg.loadInteger(Id + "Age" + String.valueOf(Ind), -2L) != Idea2Text.prjFileGetAge(PE_Sts, Module.toString()))
					Result = true;
			}

		}
		return Result;
	}

	public static void loadGenPrjOptions(TAbstractStorage Strg, TPE_Sts PE_Sts) {
		boolean GenFiles;
		int Ind = 0;

		PE_Sts.GenProjectName.setLength(0);
		PE_Sts.GenProjectName.append(Strg.loadString("ProjectName", PE_Sts.ProjectName.toString()));
		PE_Sts.genProjectMainModuleName = Strg.loadString("ProjectMainModuleName", PE_Sts.GenProjectName.toString());
		PE_Sts.GenProjectDirectory.setLength(0);
		PE_Sts.GenProjectDirectory.append(Strg.loadString("ProjectDirectory", PE_Sts.getProjectDirectory()));
		// The stored directory is copied before the fallback below, so TrueGenProjectDirectory
		// keeps it even when it no longer exists on disk.
		PE_Sts.TrueGenProjectDirectory.setLength(0);
		PE_Sts.TrueGenProjectDirectory.append(PE_Sts.GenProjectDirectory);
		if (!SysUtilsReplacement.directoryExists(PE_Sts.GenProjectDirectory.toString())) {
			PE_Sts.GenProjectDirectory.setLength(0);
			PE_Sts.GenProjectDirectory.append(PE_Sts.getProjectDirectory());
		}
		PE_Sts.GenRelDestEvntDirectory.setLength(0);
		PE_Sts.GenRelDestEvntDirectory.append(Strg.loadString("DestEventsDirectory", ""));
		PE_Sts.GenRelDestDrivDirectory.setLength(0);
		PE_Sts.GenRelDestDrivDirectory.append(Strg.loadString("DestDriversSubDirectory", ""));
		PE_Sts.GenRelDestDocuDirectory.setLength(0);
		PE_Sts.GenRelDestDocuDirectory.append(Strg.loadString("DestDocumentationDirectory", ""));
		PE_Sts.GenRelDestBinrDirectory.setLength(0);
		PE_Sts.GenRelDestBinrDirectory.append(Strg.loadString("DestCompiledFilesSubDirectory", ""));
		PE_Sts.GenRelDestTempDirectory.setLength(0);
		PE_Sts.GenRelDestTempDirectory.append(Strg.loadString("DestTemporaryDirectory", ""));
		PE_Sts.GenDestEvntDirectory.setLength(0);
		// The drivers and binary directories are resolved against the events directory, so the
		// events directory must be resolved first.
		PE_Sts.GenDestEvntDirectory.append(getExistingAbsDir_UpdRelDir(PE_Sts.GenProjectDirectory.toString(), PE_Sts.GenRelDestEvntDirectory));
		PE_Sts.GenDestDrivDirectory.setLength(0);
		PE_Sts.GenDestDrivDirectory.append(getExistingAbsDir_UpdRelDir(PE_Sts.GenDestEvntDirectory.toString(), PE_Sts.GenRelDestDrivDirectory));
		PE_Sts.GenDestDocuDirectory.setLength(0);
		PE_Sts.GenDestDocuDirectory.append(getExistingAbsDir_UpdRelDir(PE_Sts.GenProjectDirectory.toString(), PE_Sts.GenRelDestDocuDirectory));
		PE_Sts.GenDestBinrDirectory.setLength(0);
		PE_Sts.GenDestBinrDirectory.append(getExistingAbsDir_UpdRelDir(PE_Sts.GenDestEvntDirectory.toString(), PE_Sts.GenRelDestBinrDirectory));
		PE_Sts.GenDestTempDirectory.setLength(0);
		PE_Sts.GenDestTempDirectory.append(getExistingAbsDir_UpdRelDir(PE_Sts.GenProjectDirectory.toString(), PE_Sts.GenRelDestTempDirectory));
		PE_Sts.GenCpuDerivative.setLength(0);
		PE_Sts.GenCpuDerivative.append(Strg.loadString("GenCpuDerivative", ""));
		GenFiles = Strg.loadCorrectSection("GenFiles");

		PE_Sts.GenLinker = getDestExt(PE_Sts, PEtypes.TExtType.extLINKER).length() != 0 && SysUtilsReplacement.fileExists(PE_Sts.GenDestBinrDirectory.toString() + PE_Sts.GenProjectName.toString() + '.' + getDestExt(PE_Sts, PEtypes.TExtType.extLINKER));
		PE_Sts.GenMakefile = getDestExt(PE_Sts, PEtypes.TExtType.extMAKEFILE).length() != 0 && SysUtilsReplacement.fileExists(PE_Sts.GenDestBinrDirectory.toString() + PE_Sts.GenProjectName.toString() + '.' + getDestExt(PE_Sts, PEtypes.TExtType.extMAKEFILE));
		// The on-disk check above only gives the default. A stored flag, when present, overrides
		// it. An empty extension means the file is treated as not generated.
		PE_Sts.GenLinker = Strg.loadBoolean("LinkerFileGenerated", PE_Sts.GenLinker);
		PE_Sts.GenMakefile = Strg.loadBoolean("MakefileGenerated", PE_Sts.GenMakefile);

		if (GenFiles) {
			PE_Sts.GenSharedModuleList.clear();
			Strg.loadText("GenSharedModules", PE_Sts.GenSharedModuleList);
			loadGenPrjOptions_loadAges(Strg, PE_Sts, "Shrd", PE_Sts.GenSharedModuleList, false);

			PE_Sts.GenExtraFileList.clear();
			Strg.loadText("GenExtraFiles", PE_Sts.GenExtraFileList);
			// Each entry is rewritten to "absolutePath=srcDir", with srcDir read from
			// GenExtraFileSrcDir<index>. The age check below reads the name part, so it must run
			// after this rewrite.
			for (Ind = PE_Sts.GenExtraFileList.count(); --Ind >= 0;) {
				PE_Sts.GenExtraFileList
						.put(Ind,
								Utils_Files.getExistingAbsDirFromRelFile(PE_Sts.GenProjectDirectory.toString(), PE_Sts.GenExtraFileList.get(Ind))
								+ "=" + Strg.loadString("GenExtraFileSrcDir" + String.valueOf(Ind), ""));
			}
			loadGenPrjOptions_loadAges(Strg, PE_Sts, "Xtra", PE_Sts.GenExtraFileList, true);
			for (Ind = PE_Sts.GenExtraFileList.count(); --Ind >= 0;) {
				// Type values are read by the same index as the entries. A missing key gives 0.
				PE_Sts.GenExtraFileList.assignIntVal(Ind, Strg.loadInt32("GenExtraFileType" + String.valueOf(Ind), 0));
			}

			PE_Sts.genLinkedFiles.clear();
			Strg.loadText("GenLinkedFiles", PE_Sts.genLinkedFiles);

			PE_Sts.synchronizedStaticFiles.clear();
			// Reads repeated SynchronizedStaticFile sections until none is left. The constructor
			// reads the section body, and the end marker is consumed after it.
			while (Strg.loadCorrectSection("SynchronizedStaticFile")) {
				SynchronizedFileGenerated file = new SynchronizedFileGenerated(PE_Sts, Strg);
				PE_Sts.synchronizedStaticFiles.add(file);
				Strg.loadCorrectSectionEnd("", "SynchronizedStaticFile");
			}

			// Entries carry nested method lists as objects, so they are cleared together with
			// their objects.
			if (PE_Sts.GenEventModules != null)
				Utils_Mem.clearStringsWithObjects(PE_Sts.GenEventModules);
			else
				PE_Sts.GenEventModules = new TStringList();

			Strg.loadText("GenEventModules", PE_Sts.GenEventModules);
			for (Ind = 0; Ind < PE_Sts.GenEventModules.count(); Ind++) {
				PE_Sts.GenEventModules.putObject(Ind, new TStringList());
				// Each module's methods come from the key "GenMethodsIn" plus the module name.
				Strg.loadCorrectText("GenMethodsIn" + PE_Sts.GenEventModules.get(Ind), (TStringList) PE_Sts.GenEventModules.getObject(Ind), true);
			}
			// Sorting happens only after all objects are attached, because the loop above relies
			// on load-order indices.
			PE_Sts.GenEventModules.setSorted(true);

			if (PE_Sts.GenAllModules != null)
				PE_Sts.GenAllModules.clear();
			else
				PE_Sts.GenAllModules = new TStringList();

			Strg.loadText("GenAllModules", PE_Sts.GenAllModules);
			PE_Sts.GenAllModules.setSorted(true);

			if (PE_Sts.GenUserModules != null)
				PE_Sts.GenUserModules.clear();
			else
				PE_Sts.GenUserModules = new TStringList();

			Strg.loadText("GenExternModules", PE_Sts.GenUserModules);

			if (PE_Sts.GenBeanModules == null)
				PE_Sts.GenBeanModules = new TStringList();
			else
				PE_Sts.GenBeanModules.clear();

			Strg.loadText("GenBeanModules", PE_Sts.GenBeanModules);

			// Skips whatever is left of GenFiles, so that unread entries don't disturb the next
			// reads.
			Strg.skipUntilSectionEnd("", "GenFiles");
		}
	}

	/**
	 * Makes PE script macro symbols into macro processor
	 */
	public static void cfg_makeGlobalDefines(@NonNull TPE_Sts peSts, @NonNull TMacroProcessor mp) {

		int GO_Mask;
		int Ind = 0;
		TStringList pexProductsIds;

		TCompnt OS_Bean = null;

		Collection<PEProduct> peProducts = PEProductConfiguration.getRegisteredProducts();
		pexProductsIds = new TStringList(2);

		for (PEProduct product : peProducts) {
			pexProductsIds.add(product.getProductId());
		}
		mp.addAppStrList("PExProducts", pexProductsIds);

		mp.addAppDefine_Deprecated("CPU_Expert", getPE_VersionShort());

		mp.addAppDefine("PEversion", getPE_VersionShort());
		mp.addAppDefine("PEversionDecimal", String.valueOf(1313));
		mp.addAppDefine("PE_ProductVersion", getProductVersionShort());
		// Every '%' in the name is replaced, so "a%b" becomes "a_b".
		mp.addAppDefine("ProjectName", peSts.ProjectName.toString().replace('%', '_'));

		if (peSts.Project != null && peSts.Project.getEclipseProject() != null) {
			mp.addAppDefine("EclipseProjectName", peSts.Project.getEclipseProject().getName());
		}

		mp.addAppDefine_Deprecated("ProjectModule", peSts.projectMainModuleName);
		mp.addAppDefine("ProjectMainModule", peSts.projectMainModuleName);

		mp.addAppDefine("ProjectStaticFilesGenerationMode", peSts.projectStaticFilesGenerationMode.getValueForScript());

		if (peSts.Project != null && peSts.Project.getClientProject() != null) {

			Collection<IPExProjectExtender> extenders = peSts.Project.getClientProject().getProjectExtenders();

			for (IPExProjectExtender extender : extenders) {

				Map<String, Object> symbols = extender.getGlobalSymbolsForScripts();
				if (symbols != null) {

					for (Map.Entry<String, Object> entry : symbols.entrySet()) {
						String symbolName = entry.getKey();
						assert (symbolName != null);

						Object value = entry.getValue();

						// Only String values and String[] values are published. Any other type is
						// logged and skipped.
						if (value instanceof String) {
							mp.addAppDefine(symbolName, (String) value);
						} else if (value instanceof String[]) {
							TStringList valueList = new TStringList();
							valueList.addAll((String[]) value);
							mp.addAppStrList(symbolName, valueList);
						} else {
							Utils_Console.logConsoleError_CDE(String.format("PE project extender %s caused following problem: %s not recognized", extender.getID(), value.toString()));
						}
					}
				}
			}
		}

		mp.addAppDefine("PE_ECLIPSE", "");

		if (peSts.creatingPEproject) {
			mp.addAppDefine("Creating_PE_project", "");
		}

		if (GlobalSymbolsFromPeCfg != null) {
			// A plain entry "FOO" defines PE_CFG_FOO as empty. An entry "X=1" defines PE_CFG_X as
			// "1". Entries are processed from last to first.
			for (Ind = GlobalSymbolsFromPeCfg.count(); Ind > 0;) {
				--Ind;
				if (GlobalSymbolsFromPeCfg.getName(Ind).length() == 0) {
					mp.addAppDefine("PE_CFG_" + GlobalSymbolsFromPeCfg.get(Ind), "");
				} else {
					mp.addAppDefine("PE_CFG_" + GlobalSymbolsFromPeCfg.getName(Ind), GlobalSymbolsFromPeCfg.getValue(Ind));
				}
			}
		}

		TCompilerDesc CurCompilerDesc = peSts.DestCompilerDesc;

		//
		// Make MCU init symbols
		//

		if (peSts.McuInit) {

			mp.addAppDefine("PE_MCU_INIT", PEtypes.MCU_INIT_GEN_FILE_TYPE_2_IDSTR[peSts.McuInitOptions.GenFileType.ordinal()]);

			// each generation option owns one bit of GenOptions, in declaration order
			GO_Mask = 1;
			for (PEtypes.TMcuInitOpt_GenOption GO : PEtypes.TMcuInitOpt_GenOption.values()) {
				// Options the compiler marks unsupported are skipped. With no compiler
				// description, every option is considered.
				if (CurCompilerDesc == null || (GO_Mask & CurCompilerDesc.UnsupportedMcuInitOptions) == 0) {
					if (PEtypes.MCU_INIT_GENERATION_2_SYMBOL[GO.ordinal()].length() != 0) {
						// The symbol is defined when the option bit is set and the
						// DEFINED_ON_OPTIONS flag is true, or when the bit is clear and the flag
						// is false. The XOR lets one table hold both positive and negated symbols.
						if (((GO_Mask & peSts.McuInitOptions.GenOptions) != 0) ^ !PEtypes.MCU_INIT_GENERATION_2_SYMBOL_DEFINED_ON_OPTIONS[GO.ordinal()]) {
							mp.addAppDefine(PEtypes.MCU_INIT_GENERATION_2_SYMBOL[GO.ordinal()], "");
						}
					}
				}
				// The mask doubles per option, giving 1, 2, 4, 8 and so on. An int holds at most
				// 32 options before the mask wraps to 0.
				GO_Mask *= 2;

			}
		}

		//
		// Make PE_ProductVersionLimited symbol
		//

		String tmpStr = isProductVersionLimited(peSts);
		if (tmpStr.length() != 0)
			mp.addAppDefine("PE_ProductVersionLimited", tmpStr);

		mp.addAppDefine("Compiler", PE_Compiler.getDestCompilerMacroSymbol(peSts));
		if (CurCompilerDesc != null) {
			if (CurCompilerDesc.CommentLine.length() != 0)
				mp.addAppDefine("CommentLine", CurCompilerDesc.CommentLine.toString());
			if (CurCompilerDesc.CommentBegin.length() != 0 && CurCompilerDesc.CommentEnd.length() != 0)
				mp.addAppDefine("CommentBrackets", new StringBuffer().append(CurCompilerDesc.CommentBegin).append(CurCompilerDesc.CommentEnd).toString());
		}
		mp.addAppDefine_Deprecated("Dir_Project", peSts.getProjectDirectory());
		mp.addAppDefine_Deprecated("Dir_Drivers", peSts.DestDrivDirectory.toString());
		mp.addAppDefine_Deprecated("Dir_Events", peSts.DestEvntDirectory.toString());
		mp.addAppDefine_Deprecated("Dir_Binary", peSts.DestBinrDirectory.toString());
		mp.addAppDefine_Deprecated("Dir_PE", SystemDirectory.toString());

		mp.addAppDefine("ClientDir_Project", peSts.getProjectDirectory());

		mp.addAppDefine("ClientDir_Code", peSts.DestDrivDirectory.toString());
		mp.addAppDefine("ClientDir_Binary", peSts.DestBinrDirectory.toString());
		mp.addAppDefine("ClientDir_PE", SystemDirectory.toString());
		mp.addAppDefine("ServerDir_PE", SystemDirectory.toString());

		mp.addAppDefine("DirRel_Code",
				Utils_Files.skonciLomitkem(UtilsFile.convertToWinPathFormat(peSts.EcliClient_GeneratedCodeDir.toString()).toString()));

		mp.addAppDefine("DirRel_Events", peSts.RelDestEvntDirectory.toString());

		mp.addAppDefine_Deprecated("DirRel_EventToDrivers", peSts.RelDestDrivDirectory.toString());
		mp.addAppDefine_Deprecated("DirRel_Drivers",
				Utils_Files.expandRelDir(peSts.RelDestEvntDirectory.toString(), peSts.RelDestDrivDirectory.toString(), false));

		mp.addAppDefine("DirRel_EventToBinary", peSts.RelDestBinrDirectory.toString());
		mp.addAppDefine("DirRel_Binary",
				Utils_Files.expandRelDir(peSts.RelDestEvntDirectory.toString(), peSts.RelDestBinrDirectory.toString(), false));

		mp.addAppDefine("DirRel_StaticCode",
				Utils_Files.skonciLomitkem(peSts.relDestStaticCodeDirectory));

		mp.addAppDefine("DirRel_Docs", peSts.RelDestDocuDirectory.toString());

		// A drivers directory that starts with "..\" has no path back to the events directory, so
		// an empty value is published.
		if (peSts.RelDestDrivDirectory.toString().startsWith("..\\")) {
			mp.addAppDefine_Deprecated("DirRel_DriverToEvents", "");
		} else {
			mp.addAppDefine_Deprecated("DirRel_DriverToEvents",
					Utils_Files.relDirFromSubDir(new StringBuffer().append(peSts.RelDestDrivDirectory)));
		}
		mp.addAppDefine("DirRel_BinaryToEvents",
				Utils_Files.relDirFromSubDirEx(new StringBuffer().append(peSts.DestEvntDirectory),
						new StringBuffer().append(peSts.RelDestBinrDirectory)));

		if (peSts.Project != null && ((TProjectWithPEAPI) peSts.Project).getClientProject() != null) {

			mp.addAppDefine("DirRel_ProjectSettings",
					Utils_Files.skonciLomitkem(UtilsFile.convertToWinPathFormat(peSts.EcliClient_ProjectSettingsDir.toString()).toString()));

			mp.addAppDefine_Deprecated("DirRel_Sources", ((TProjectWithPEAPI) peSts.Project).getClientProject().getEventsDirectory());
			mp.addAppDefine_Deprecated("DirRel_GeneratedCode", UtilsFile.convertToWinPathFormat(peSts.EcliClient_GeneratedCodeDir.toString()));
		}

		if (isDemoVersion(false, peSts)) {
			mp.addAppDefine("PE_DemoVersion", "");
		}

		if (PEDebug.isFSLdebug())
			mp.addAppDefine("PE_DEBUG", "");

		if (PEDebug.isCDEdebug())
			mp.addAppDefine("PE_DEVELOPMENT", "");

		if (peSts.Project != null) {
			OS_Bean = peSts.Project.getOperatingSystem();

			if (OS_Bean != null) {
				mp.addAppDefine("OperatingSystemId", OS_Bean.getOperatingSystemId());
			}
		}

		TStringList speedModeNames = new TStringList();
		// Indexed speed-mode names are used only when the target CPU supports them. Otherwise the
		// capitalized names of the older mode set are used.
		if (peSts.TgtCpu != null && peSts.TgtCpu.hasIndexedSpeedModes()) {
			String name;

			for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
				name = Speed.getIndexedName();
				assert (name != null);
				speedModeNames.add(name);
			}
		} else {
			String name;

			for (Types.TSpeedMode Speed : Types.OLD_SUPPORTED_SPEED_MODES_ENUMSET) {
				name = Speed.getCapName();
				assert (name != null);
				speedModeNames.add(name);
			}
		}

		mp.addAppStrList("SpeedModeNames", speedModeNames);
	}
}
