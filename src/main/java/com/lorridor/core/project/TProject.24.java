package com.lorridor.core.project;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.Progs;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TProgram;
import com.lorridor.core.components.TUserProgram;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TEvntItem;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.macrolanguage.TExtraFile;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.SharedEventHandler;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;
import java.util.Collection;
import java.util.List;
import mhc.runtime.pas.SYSTEM_PPOINTER;

public class TProject extends IPEProject {
	
	@NonNull
	public TPE_Sts FPE_Sts;
	
	/**
	 * Collects module names and shared event handlers for a component and, recursively, for the
	 * beans of its enabled inherited items. Does nothing while FPE_Sts.McuInit is set.
	 */
	private void defineBeanAllModulesAndSharedEventHandlers(TCompnt compnt, @NonNull TStringList allModules,
			@NonNull Collection<SharedEventHandler> sharedEventHandlers, TMacroProcessor macroProcessor) {
		if (this.FPE_Sts.McuInit)
			return;

		if (compnt.isGeneratedComponentModule()) {
			allModules.add(compnt.getCompName());
			macroProcessor.addToAppList("ModuleList", compnt.getCompName());
		}

		if (compnt.anyEventSelected(true)) {
			macroProcessor.addToAppListNoDupl("EventModuleList", compnt.getEventModule());
			// allModules may receive the same event module more than once; only the macro list is
			// kept free of duplicates.
			allModules.add(compnt.getEventModule());
		}

		for (int Ind = compnt.InhrItmsList.count(); Ind > 0;) {
			--Ind;
			TInspItem Itm = (TInspItem)compnt.InhrItmsList.get(Ind);
			if ((Itm instanceof TInhrItem) && (Itm.isEnabled()) && ((TInhrItem)Itm).getBean() != null)
				defineBeanAllModulesAndSharedEventHandlers(((TInhrItem)Itm).getBean(), allModules, sharedEventHandlers,
						macroProcessor);
		}

		List<TEvntItem> listEv = compnt.getAllEventItems(true);
		for (TEvntItem itmEv : listEv)
			itmEv.defineSharedEventHandlers(sharedEventHandlers);
	}
	
	public boolean GeneratedWithErrors = false;

	/**
	 * Renames, and optionally refreshes includes, in an existing user file, writing it back only
	 * when something changed. Any exception is printed for debugging and not rethrown, so a failed
	 * update is invisible to the caller.
	 */
	public void smartUpdateExtModule(boolean Header, boolean SmartInclds, @NonNull String FileName,
			SYSTEM_PPOINTER All_Modules, SYSTEM_PPOINTER GenAll_Modules, SYSTEM_PPOINTER NewGen_User_Modules,
			SYSTEM_PPOINTER Gen_User_Modules) {
		TStringList UserFile = null;
		TStringList DummyIncludes = null;
		boolean Changed = false;
		int LinCnt = 0;
		try {
			UserFile = new TStringList();
			try {
				Idea2Text.loadFromPrjFile(FPE_Sts, UserFile, FileName);
				Changed = smartRename(Header, UserFile, getUserModuleGenChangesDescr(FileName), FileName, false);
				if (SmartInclds) {
					DummyIncludes = new TStringList();
					// A single placeholder line goes where processExtraUserModules_Code passes the
					// generated file's lines.
					DummyIncludes.add("@#$dummy%$^..&([}");
					LinCnt = UserFile.count();
					smartIncludes(UserFile, DummyIncludes, (TStringList)All_Modules.val,
							(TStringList)GenAll_Modules.val, (TStringList)NewGen_User_Modules.val,
							(TStringList)Gen_User_Modules.val, getUserModuleGenChangesDescr(FileName),
							Utils_Files.extractFileNameOnly(FileName), !Header);
					// Include changes are detected only through the line count. An edit that keeps
					// the count is not saved unless smartRename reported a change.
					if (LinCnt != UserFile.count())
						Changed = true;
					DummyIncludes.Destroy();
				}

				if (Changed)
					Idea2Text.saveToFile(FPE_Sts, UserFile, FileName);
			} finally {
				UserFile.Destroy();
			}
		} catch (Exception e) {
			PEDebug.printStackTraceForDebug(e);
		}
	}

	/**
	 * Syncs user programs with the extra user module list. Matching programs are enabled and
	 * updated, missing ones are created, and programs needing generation that are not listed get
	 * disabled. prjChanged is called only on an actual change.
	 */
	public void processExtraUserModules(TStringList extraUserModules) {
		String relDir = "";
		int PInd = 0;
		TProgram prog = null;
		TUserProgram userProg = null;
		TExtraFile extraFileInfo = null;
		for (int Ind = extraUserModules.count(); (--Ind >= 0);) {
			extraFileInfo = (TExtraFile)extraUserModules.getObject(Ind);
			String name = Utils_Files.extractFileNameOnly(extraUserModules.get(Ind));
			relDir = Utils_Files.getSubDirOrDir(FPE_Sts.getProjectDirectory(),
					SysUtilsReplacement.extractFilePath(extraUserModules.get(Ind)));
			String fileExt = Utils_Files.extractFileExtWithoutDot(extraUserModules.get(Ind));

			PEtypes.TExtType extType = PEtypes.TExtType.extHEADER;
			// The scan stops at extLISTING without testing it, so reaching extLISTING means no
			// destination extension matched.
			while ((extType.isLssThan(PEtypes.TExtType.extLISTING))
					&& (!Config.getDestExt(FPE_Sts, extType).equalsIgnoreCase(fileExt)))
				extType = extType.next();

			if (extType == PEtypes.TExtType.extLISTING) {
				Utils_Console.logConsole_CDE(new StringBuilder("Unknown extension type for user module: ")
						.append(name).append(".").append(fileExt).append("\rThe following extension for code must be used: ")
						.append(Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE)).toString());
				extType = PEtypes.TExtType.extCODE;
				fileExt = Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE);
			}

			// A header is skipped when its code file with the same path and name is also listed,
			// so only the code file gets a program.
			if ((extType != PEtypes.TExtType.extHEADER)
					|| (extraUserModules.indexOf(new StringBuilder(String.valueOf(SysUtilsReplacement.extractFilePath(extraUserModules.get(Ind)))).append(name).append(".").append(Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE)).toString())
							< 0)) {

				userProg = null;
				PInd = getFUsrProgList().count();
				// Matches by node name ignoring case and stops at the first match from the end of
				// the list.
				while ((--PInd >= 0)) {
					prog = (TProgram)getFUsrProgList().get(PInd);
					if ((prog instanceof TUserProgram) && (prog.getNodeName().equalsIgnoreCase(name))) {
						userProg = (TUserProgram)prog;
						userProg.FGenUserModule = true;
						if (!userProg.getProgEnabled()) {
							userProg.setProgEnabled(true);
							prjChanged("");
						}
						if (userProg.FNeedGeneration != (extraFileInfo.extraFileType == TExtraFile.TExtraFileType.extraGEN_USER_MODULE)) {
							userProg.FNeedGeneration = (extraFileInfo.extraFileType == TExtraFile.TExtraFileType.extraGEN_USER_MODULE);
							prjChanged("");
						}
						if (!userProg.getRelativePath().equalsIgnoreCase(relDir)) {
							userProg.setPath(relDir);
							prjChanged("");
						}
						break;
					}
				}

				if (userProg == null) {
					if (extType == PEtypes.TExtType.extHEADER)
						userProg = (TUserProgram)Progs.createProgram("header", FPE_Sts);
					else
						userProg = (TUserProgram)Progs.createProgram("user", FPE_Sts);
					addPrjItem(userProg);
					prjChanged("");
					userProg.FGenUserModule = true;
					userProg.setParams(extType, name, relDir);
					userProg.FNeedGeneration = (extraFileInfo.extraFileType == TExtraFile.TExtraFileType.extraGEN_USER_MODULE);
					userProg.check();
				}
			}
		}

		// This runs after all entries are handled, so programs enabled above stay enabled because
		// they are listed.
		PInd = getFUsrProgList().count();
		while ((--PInd >= 0)) {
			prog = (TProgram)getFUsrProgList().get(PInd);
			if ((prog instanceof TUserProgram) && (((TUserProgram)prog).FNeedGeneration)
					&& (extraUserModules.indexOf(((TUserProgram)prog).getFileNameWithPath()) < 0)
					&& (prog.getProgEnabled())) {
				prog.setProgEnabled(false);
				prjChanged("");
			}
		}
	}

	/**
	 * Merges each pre-generated user module into its temporary output. Several entries may name
	 * the same target file, each with its own temp file and EMBED_CODE. All of them are folded
	 * into one temp file, and only that file's entry stays in TempFileList.
	 */
	private void processExtraUserModules_Code(SYSTEM_PPOINTER ExtraUserModules, SYSTEM_PPOINTER TempFileList, SYSTEM_PPOINTER All_Modules, SYSTEM_PPOINTER GenAll_Modules, SYSTEM_PPOINTER NewGen_User_Modules, SYSTEM_PPOINTER Gen_User_Modules) {
		int TmpInd = 0, Ind = 0;
		TExtraFile ExtraFileInfo = null;
		TStringList UserFile = null, GenFile = null;
		boolean HeaderFile = false, CompleteEmbedCodeInTmp = false;
		String TmpUserFilePath = "";

		((TStringList)ExtraUserModules.val).duplicates = Classes.TDuplicates.dupAccept;
		((TStringList)ExtraUserModules.val).setSorted(true);
		// The list is sorted with duplicates accepted, so entries for the same target sit next to
		// each other. Both inner loops rely on that when they step Ind down past the duplicates,
		// so the outer loop never visits them again.
		Ind = ((TStringList)ExtraUserModules.val).count();
		while ((Ind > 0)) {
			Ind--;
			ExtraFileInfo = (TExtraFile)((TStringList)ExtraUserModules.val).getObject(Ind);
			// TempFileList holds "tempPath=targetPath" pairs looked up by name. A pair is added
			// only once per temp path.
			TmpInd = ((TStringList)TempFileList.val).indexOfName(ExtraFileInfo.tempFilePath);
			if (TmpInd < 0)
				TmpInd = ((TStringList)TempFileList.val).add(new StringBuilder(String.valueOf(ExtraFileInfo.tempFilePath)).append("=").append(((TStringList)ExtraUserModules.val).get(Ind)).toString());
			CompleteEmbedCodeInTmp = true;

			switch (FPE_Sts.OtherUserModulesUpdate.ordinal()) {
				// This appends ".new" to the whole pair, so the target becomes the original path
				// plus ".new".
				case 0: {
					((TStringList)TempFileList.val).put(TmpInd, new StringBuilder(String.valueOf(((TStringList)TempFileList.val).get(TmpInd))).append(".new").toString());
				}
					break;
				case 1:
				case 2: {
				}
					break;
				case 3: {
					// The existing user file is merged only if it exists. Otherwise this falls
					// through to the embedding below, as options 0 to 2 do.
					if (Idea2Text.prjFileExists(FPE_Sts, ((TStringList)ExtraUserModules.val).get(Ind))) {
						CompleteEmbedCodeInTmp = false;
						UserFile = new TStringList();
						GenFile = new TStringList();
						try {
							UserFile.loadFromFile(((TStringList)ExtraUserModules.val).get(Ind));
							GenFile.loadFromFile(ExtraFileInfo.tempFilePath);
							HeaderFile = Utils_Files.extractFileExtWithoutDot(((TStringList)ExtraUserModules.val).get(Ind)).equalsIgnoreCase(Config.getDestExt(FPE_Sts, PEtypes.TExtType.extHEADER));
							smartIncludes(UserFile, GenFile, (TStringList)All_Modules.val, (TStringList)GenAll_Modules.val, (TStringList)NewGen_User_Modules.val, (TStringList)Gen_User_Modules.val, getUserModuleGenChangesDescr(((TStringList)ExtraUserModules.val).get(Ind)), Utils_Files.extractFileNameOnly(((TStringList)ExtraUserModules.val).get(Ind)), HeaderFile);
							smartRename(HeaderFile, UserFile, getUserModuleGenChangesDescr(((TStringList)ExtraUserModules.val).get(Ind)), ((TStringList)ExtraUserModules.val).get(Ind), false);
							// Embeds this entry's generated code, then each adjacent duplicate's,
							// deleting the temp pair of the one just handled. The result is saved
							// to the temp path of the lowest-index duplicate, the only one whose
							// pair is kept.
							do {
								smartEmbedCode(SysUtilsReplacement.extractFileName(((TStringList)ExtraUserModules.val).get(Ind)), UserFile, GenFile, ExtraFileInfo.EmbedCode, getUserModuleGenChangesDescr(((TStringList)ExtraUserModules.val).get(Ind)));
								if (!((Ind != 0) && (((TStringList)ExtraUserModules.val).get(Ind - 1)).equalsIgnoreCase(((TStringList)ExtraUserModules.val).get(Ind))))
									break;

								TmpInd = ((TStringList)TempFileList.val).indexOfName(ExtraFileInfo.tempFilePath);
								if (TmpInd >= 0)
									((TStringList)TempFileList.val).delete(TmpInd);
								--Ind;
								ExtraFileInfo = (TExtraFile)((TStringList)ExtraUserModules.val).getObject(Ind);
								GenFile.loadFromFile(ExtraFileInfo.tempFilePath);
							} while (true);
							Idea2Text.saveToFile(FPE_Sts, UserFile, ExtraFileInfo.tempFilePath);
						} finally {
							UserFile.Destroy();
							GenFile.Destroy();
						}
					}
				}
					break;
				default: {
					DelphiSystem.Assert(false, "Internal error: Unknown option");
				}
			}

			if (CompleteEmbedCodeInTmp == true) {
				UserFile = new TStringList();
				try {
					GenFile = new TStringList();
					try {
						TmpUserFilePath = ExtraFileInfo.tempFilePath;
						UserFile.loadFromFile(TmpUserFilePath);
						// Folds adjacent duplicates into the current temp file, which keeps its
						// pair, and removes the pairs of the folded ones. A duplicate without
						// EMBED_CODE raises error 513 and stops folding. That entry is then
						// skipped, and any below it start a new group in the outer loop.
						while ((Ind != 0) && (((TStringList)ExtraUserModules.val).get(Ind - 1)).equalsIgnoreCase(((TStringList)ExtraUserModules.val).get(Ind))) {
							--Ind;
							ExtraFileInfo = (TExtraFile)((TStringList)ExtraUserModules.val).getObject(Ind);
							if (ExtraFileInfo.EmbedCode == null) {
								FPE_Sts.ErrAdapter.addOwnerError(513, Utils_Files.extractFileNameOnly(((TStringList)ExtraUserModules.val).get(Ind)), "Pre-generated user module is duplicated or EMBED_CODE not defined");
								break;
							} else {
								final String curTempFilePath = ExtraFileInfo.tempFilePath;
								assert curTempFilePath != null;
								GenFile.loadFromFile(curTempFilePath);
								((TStringList)TempFileList.val).delete(((TStringList)TempFileList.val).indexOfName(curTempFilePath));
								smartEmbedCode(SysUtilsReplacement.extractFileName(((TStringList)ExtraUserModules.val).get(Ind)), UserFile, GenFile, ExtraFileInfo.EmbedCode, getUserModuleGenChangesDescr(((TStringList)ExtraUserModules.val).get(Ind)));
							}
						}
						Idea2Text.saveToFile(FPE_Sts, UserFile, TmpUserFilePath);
					} finally {
						GenFile.Destroy();
					}
				} finally {
					UserFile.Destroy();
				}
			}
		}
	}

	/**
	 * Copies the current destination directories into the Gen* buffers in place, so holders of
	 * those buffers see the new values.
	 */
	public void updateGenDirectoriesInfo() {
		FPE_Sts.GenDestDrivDirectory.setLength(0);
		FPE_Sts.GenDestDrivDirectory.append(FPE_Sts.DestDrivDirectory);
		FPE_Sts.GenRelDestDrivDirectory.setLength(0);
		FPE_Sts.GenRelDestDrivDirectory.append(FPE_Sts.RelDestDrivDirectory);
		FPE_Sts.GenDestEvntDirectory.setLength(0);
		FPE_Sts.GenDestEvntDirectory.append(FPE_Sts.DestEvntDirectory);
		FPE_Sts.GenRelDestEvntDirectory.setLength(0);
		FPE_Sts.GenRelDestEvntDirectory.append(FPE_Sts.RelDestEvntDirectory);
		FPE_Sts.GenDestDocuDirectory.setLength(0);
		FPE_Sts.GenDestDocuDirectory.append(FPE_Sts.DestDocuDirectory);
		FPE_Sts.GenRelDestDocuDirectory.setLength(0);
		FPE_Sts.GenRelDestDocuDirectory.append(FPE_Sts.RelDestDocuDirectory);
		FPE_Sts.GenDestBinrDirectory.setLength(0);
		FPE_Sts.GenDestBinrDirectory.append(FPE_Sts.DestBinrDirectory);
		FPE_Sts.GenRelDestBinrDirectory.setLength(0);
		FPE_Sts.GenRelDestBinrDirectory.append(FPE_Sts.RelDestBinrDirectory);
	}

	public void updateGenProjectInfo() {
		FPE_Sts.GenProjectName.setLength(0);
		FPE_Sts.GenProjectName.append(FPE_Sts.ProjectName);
		FPE_Sts.genProjectMainModuleName = FPE_Sts.projectMainModuleName;
		FPE_Sts.GenProjectDirectory.setLength(0);
		FPE_Sts.GenProjectDirectory.append(FPE_Sts.getProjectDirectory());
		FPE_Sts.TrueGenProjectDirectory.setLength(0);
		FPE_Sts.TrueGenProjectDirectory.append(FPE_Sts.getProjectDirectory());
		FPE_Sts.GenDestTempDirectory.setLength(0);
		FPE_Sts.GenDestTempDirectory.append(FPE_Sts.DestTempDirectory);
		FPE_Sts.GenCpuDerivative.setLength(0);
		FPE_Sts.GenCpuDerivative.append(FPE_Sts.TgtCpu.getCpuVariant());
	}
	
	TStringList fPE_G_Drv4PEx_Symbols;
	
	/**
	 * Stores each macro symbol starting with "PE_G_4PEx_" as "name=value", in reverse order of
	 * getAllAppDefineNames. The list object is reused, so a reference from getPE_G_4PEx_Symbols
	 * sees the refresh.
	 */
	public void rememberPE_G_Drv4PEx_Symbols(){
		StringBuffer CurVal = new StringBuffer();
		int Ind = 0;
		final String PE_G_4PEx = "PE_G_4PEx_";

		if (fPE_G_Drv4PEx_Symbols == null)
			fPE_G_Drv4PEx_Symbols = new TStringList();
		else
			fPE_G_Drv4PEx_Symbols.clear();
		TMacroProcessor MP = FPE_Sts.MP;
		TStringList GlbSymbols = MP.getAllAppDefineNames();
		try{
			Ind = GlbSymbols.count();
			while ((Ind > 0)) {
				--Ind;
				String CurSymb = GlbSymbols.get(Ind);
				if (CurSymb.startsWith(PE_G_4PEx)) {
					CurVal.setLength(0);
					CurVal.append(CurSymb);
					// findSymbol receives the name in CurVal and leaves the value there for the
					// pair below.
					if (MP.findSymbol(CurVal))
						fPE_G_Drv4PEx_Symbols.add(new StringBuilder(String.valueOf(CurSymb)).append("=").append(CurVal).toString());
					else
						DelphiSystem.Assert(false, new StringBuilder("TProject.rememberPE_G_Drv4PEx_Symbols - symbol not accessible: ").append(CurSymb).toString());
				}
			}
		}finally{
			GlbSymbols.Destroy();
		}
	}
	
	public TStringList getPE_G_4PEx_Symbols(){
		return fPE_G_Drv4PEx_Symbols;
	}
	
	/**
	 * Prunes the previous generation's file list to the files that may be deleted now, and returns
	 * true when any remain. Returns false and leaves the list untouched unless auto-delete is on,
	 * generation had no errors and the project directory is the one used last time.
	 */
	private boolean updateFilesToDeleteAfterCodeGeneration(@NonNull final TStringList delUnusedGeneratedFiles,
			@NonNull final TStringList delUnusedGeneratedInfoFiles, @NonNull final String wasGenPrjDir,
			@NonNull final String wasGenDestEvntDirectory) {
		assert delUnusedGeneratedFiles != null;
		boolean result = true;
		// Remove files from delUnusedGeneratedFiles which are currently generated from this code generation session or
		// are not realized as files any more. Put not full paths into delUnusedGeneratedFiles.
		if (FPE_Sts.CnfAutoDelUnusedPreviouslyGeneratedFiles
				&& !GeneratedWithErrors
				&& wasGenPrjDir.equalsIgnoreCase(FPE_Sts.getProjectDirectory())) {
			TStringList newGeneratedFiles = getGeneratedFiles(65438);
			// When getGeneratedFiles yields null, the list is not pruned and the result depends
			// only on whether it is empty.
			if (newGeneratedFiles != null) {
				for (int ind = delUnusedGeneratedFiles.count(); --ind >= 0;) {
					final String fileNameToDelete = delUnusedGeneratedFiles.get(ind);
					// A file is dropped from the list if it was generated again, no longer exists,
					// has the linker extension, lies outside the project directory, or is named
					// like a component or CPU item in smart driver overwrite mode. The length
					// check stops files without an extension from matching an empty linker
					// extension.
					if ((newGeneratedFiles.indexOf(fileNameToDelete) >= 0)
							|| !Idea2Text.prjFileExists(FPE_Sts, fileNameToDelete)
							|| ((Utils_Files.extractFileExtWithoutDot(fileNameToDelete)
									.equalsIgnoreCase(Config.getDestExt(FPE_Sts, PEtypes.TExtType.extLINKER)))
									&& (Config.getDestExt(FPE_Sts, PEtypes.TExtType.extLINKER).length() != 0))
							|| !Utils_Text
									.beginsWith_CaseInsens(fileNameToDelete, FPE_Sts.getProjectDirectory())
							|| ((FPE_Sts.OverWriteBeanDrivers == Types.TOverWriteComponentDrivers.owdSMART)
									&& (findItemByCaseInsensitiveName(Utils_Files.extractFileNameOnly(fileNameToDelete),
											Cnfgrtns.ntBEAN_MASK | Cnfgrtns.ntCPU_MASK) != null))
					) {
						delUnusedGeneratedFiles.delete(ind);
					}
				}
				// Remove those files from delUnusedGeneratedFiles (list of files of previous generation) which are
				// no longer used but should not be deleted. These file names are in delUnusedGeneratedInfoFiles
				assert delUnusedGeneratedInfoFiles != null;
				// This prefix test is case-sensitive, unlike the one above. A path that matches
				// the project directory only when case is ignored stays absolute.
				for (int ind = delUnusedGeneratedFiles.count(); --ind >= 0;) {
					final String delFileName = delUnusedGeneratedFiles.get(ind);
					if ((delUnusedGeneratedInfoFiles.indexOf(delFileName) >= 0)) {
						delUnusedGeneratedFiles.delete(ind);
					} else {
						// Use relative path
						if (delFileName.startsWith(FPE_Sts.getProjectDirectory()))
							delUnusedGeneratedFiles.put(ind, delFileName.substring(FPE_Sts.getProjectDirectory().length()));
					}
				}

				delUnusedGeneratedFiles.sort();
				
				// Clearing the list means nothing is deleted and the result becomes false.
				if (!wasGenDestEvntDirectory.equalsIgnoreCase(FPE_Sts.DestEvntDirectory.toString()))
					delUnusedGeneratedFiles.clear(); // event directory changed since the previous generation
			}
			if (delUnusedGeneratedFiles.count() > 0)
				result = true;
			else
				result = false;
		} else {
			result = false;
		}
		return result;
	}
}
