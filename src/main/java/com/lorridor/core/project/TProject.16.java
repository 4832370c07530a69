package com.lorridor.core.project;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.macrolanguage.TListInfo;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.SimpleSyntax;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.packages.NullPackageFilter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class TProject extends IPEProject {

	@NonNull
	public TPE_Sts FPE_Sts;

	protected TCpu FMainCpu; //the main CPU of the project

	protected void generateProjectInfo(TStringList extraFileList, @Nullable TStringList delUnusedFileList) {
		int Ind = 0;
		String FN = "";
		String CmpFN = "";

		TStringList OldFileStrList = null;
		if (FPE_Sts.McuInit)
			return;
		// save PE settings info (simplified store of PE project file - XML file)
		{
			TXML_Storage Ldr = null;
			try {
				Ldr = new TXML_Storage(Utils_StorageTxt.TStorageMode.lmWRITE);

				saveSimpleProject(Ldr);

				FN = FPE_Sts.DestDocuDirectory + String.valueOf(FPE_Sts.ProjectName) + '_' + "Settings." + "xml";
				CmpFN = "";
				if (Idea2Text.prjFileExists(FPE_Sts, FN)) {
					OldFileStrList = new TStringList();
					try {
						OldFileStrList.loadFromFile(FN);

						//compare with the previously saved file
						if (Project.compareTextFiles(FPE_Sts, OldFileStrList, Ldr.getData(), true, Project.TApproveCompTxtFilesChangesType.aprvChngs_NONE, null) == Project.TCompareFileResult.ctfNO_CHANGE) {
							// An unchanged settings file is neither moved nor rewritten; Ldr set
							// to null skips the save and the Destroy below.
							SysUtils.DestroyNotNil(Ldr);
							Ldr = null;
						} else {
							// The changed old file is kept beside the new one. For
							// "doc/P_Settings.xml" the name becomes "doc/P_Settings.previous.xml".
							CmpFN = SYSTEM.Copy(FN, 1, FN.length()-("xml".length())) + "previous." + "xml";
							Idea2Text.movePrjFileNoRO(FPE_Sts, FN, CmpFN);
						}
					} finally {
						OldFileStrList.Destroy();
					}
				}
				if (Ldr != null) Idea2Text.saveToFileIfDiff(FPE_Sts, Ldr.getData(), FN, true, false);

				// The settings file is registered as generated even when it was left as it was.
				addGeneratedDoc(FN);
				if (Ldr != null)
					Ldr.Destroy();
			} catch (Exception ex) {
				// Failure here is only logged, and project info generation still goes on.
				PEDebug.printStackTraceForDebug(ex);
			}
		}


		//modify macro library and run macroprocessor to produce user level project info
		TMP_Bindings PrgDefines = new TMP_Bindings(true);
		TStringList output = new TStringList();
		TStringList thirdPartyProjectFile = new TStringList();
		TMacroProcessor MP = FPE_Sts.MP;

		TMacroProcParam MPP = null;
		try {
			// Must be undone in the finally block; resetPrgDefines runs there before PrgDefines is
			// destroyed.
			MP.PrgDefines = PrgDefines;  //use "local" prog. defines and not the macro processor internal defines
			FPE_Sts.MP_MethodDefineVisibleOnly = true;
			try {
				// Both flags hold only while beans are prepared and are restored even on
				// exception. The main CPU is prepared after all beans.
				FPE_Sts.Insp_DefineVersionSpecificSymbols = false;
				for (Ind = 0; Ind <= getFBeanList().count() - 1; Ind++)
					generateProjectInfo_prepareBeanProjectInfo((TCompnt)getFBeanList().get(Ind));
				generateProjectInfo_prepareBeanProjectInfo(FMainCpu);
			} finally {
				FPE_Sts.Insp_DefineVersionSpecificSymbols = true;
				FPE_Sts.MP_MethodDefineVisibleOnly = false;
			}


			if( delUnusedFileList != null ) {
				// Paths are passed to the macro with forward slashes. A null list becomes an empty
				// one, so the macro list is always defined.
				for( Ind = delUnusedFileList.count() - 1; Ind >= 0; Ind-- ) delUnusedFileList.put(Ind, delUnusedFileList.get(Ind).replace('\\', '/'));
			}
			else
				delUnusedFileList = new TStringList();
			PrgDefines.addList("PrjInfo_UnusedFilesToBeDeleted", new TListInfo(Macros.TListType.ltSTRINGLIST, delUnusedFileList));

			//convert prj macro templates
			{ //prepare parameters for macro converter function
				// Without a target CPU only system file packages are used.
				IPackageFilter packageFilter = FPE_Sts.TgtCpu!=null? FPE_Sts.TgtCpu: NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER;
				if (Config.isDemoVersion(false, FPE_Sts))
					MPP = new TMacroProcParam(packageFilter, PEtypes.TExecutingScriptType.estDEMO_DRV, null);
				else
					MPP = new TMacroProcParam(packageFilter, PEtypes.TExecutingScriptType.estDRV, null);
				MPP.relSysFileName = "Drivers\\_PE_ProjectInfo.src";
				MPP.errorOwnerName = "ProjectInformation";
				MPP.Implment = output;
				MPP.Project = thirdPartyProjectFile;
				MPP.ExtraFiles = new TStringList();
				MPP.KeepExtraFiles = PEtypes.TKeepExtraFiles.keepLIST;
			}

			MP.convertSrc(MPP);

			// The text document is written only when the macro produced output.
			if (output.count() > 0) {
				FN = FPE_Sts.DestDocuDirectory + String.valueOf(FPE_Sts.ProjectName) + '.' + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extTEXT_DOC);
				Idea2Text.saveToFileIfDiff(FPE_Sts, output, FN, true, false);
				addGeneratedDoc(FN);
			}

			if( extraFileList != null ) {
				// Extra files are added in reverse order, each as "name=" with the value 4.
				Ind = MPP.ExtraFiles.count();
				while( Ind-- > 0 ) extraFileList.addIntVal(MPP.ExtraFiles.get(Ind)+'=', 4);
			}
		} finally {
			if (MPP != null){
				// ExtraFiles is freed and detached before MPP is destroyed.
				Utils_Mem.clearStringsWithObjects(MPP.ExtraFiles);
				SysUtils.DestroyNotNil(MPP.ExtraFiles);
				MPP.ExtraFiles = null;
				MPP.Destroy();
			}
			thirdPartyProjectFile.Destroy();
			FPE_Sts.MP_MethodEventSymbolPrefix = "";
			MP.resetPrgDefines();
			PrgDefines.Destroy();
			MP.clearLocalDefines();
			output.Destroy();
        }
	}

	/**
	 * @param UserFile - user file to process
	 * @param Includes - list of used module names with their include commands
	 * @param AllModules - list of all module names from current project
	 * @param GenAllModules - list of all module names from previous arch
	 * @param ExtModules - list of all external module names from current project
	 * @param GenExtModules - list of all external module names from previous arch
	 * @param ChangesDescr - all changes made in files
	 * @param ModuleName - main module name for which the include operation is performed
	 * @param Implement - current implement file, or interface file
	 */
	protected void smartIncludes(TStringList UserFile, TStringList Includes,
                                 TStringList AllModules, TStringList GenAllModules,
                                 TStringList ExtModules, TStringList GenExtModules,
                                 TStringList ChangesDescr, String ModuleName, boolean Implement)
    {
		int Line = 0;
		int Pos = 0;
		int UserIncludeAtLine = 0;
		int ModIndx = 0;
		StringBuffer IncludeMatchSyntax = new StringBuffer();
		String IncludeKeyWord = "";
		String IncludeCommand = "";
		StringBuffer IncludeDeclaration = new StringBuffer();
		String ModuleBeginMatchSyntax = "";
		String ModuleBeginMatchSyntax2 = "";
		String ModuleBeginKeyWord = "";
		StringBuffer Module = new StringBuffer();
		StringBuffer Method = new StringBuffer();
		StringBuffer ModuleDir = new StringBuffer();


		TStringList SrcIncludes = null;

		TModuleRec ModuleRec = null;
		boolean Found = false;
		boolean Matches = false;
		boolean AnyChange = false;

		// Nothing is changed when there is nothing to include, updating is off, or the compiler
		// include syntax has no keyword.
		if (Includes.count() == 0)
			return;

		if (!FPE_Sts.UpdateUserModuleIncludes)
			return;

		TCompilerDesc CurCompilerDesc = FPE_Sts.DestCompilerDesc;

		IncludeCommand = String.valueOf(CurCompilerDesc.IncludeCmd);
		IncludeMatchSyntax.setLength(0);
		IncludeMatchSyntax.append(IncludeCommand);
		IncludeKeyWord = SimpleSyntax.getKeyWordFromSyntax(IncludeMatchSyntax.toString());
		if (IncludeKeyWord.length() == 0)
			return;

		int IgnoreUserIncludesAfterLine = -1;

		SimpleSyntax.spacesIntoSyntax(IncludeMatchSyntax);

		//consider the existing modules first
		SrcIncludes = new TStringList();

		try
		{
			//find the place where user includes begins, needed in case no old is included but some new should be pasted
			Line = 0;
			Pos = 1;
			SYSTEM_PLONGINT lineRef1 = new SYSTEM_PLONGINT(Line);
			SYSTEM_PLONGINT posRef1 = new SYSTEM_PLONGINT(Pos);
			Found = Utils.findSymbolInModule(UserFile, "User includes", lineRef1, posRef1);
			Pos = posRef1.val;
			Line = lineRef1.val;
			if (Found)
			{ //check if the user modules area is IGNORED
				// A "User includes" marker that starts a comment means includes below it are not
				// managed.
				if ((CurCompilerDesc.CommentBegin.length() != 0 && UserFile.get(Line).trim().startsWith(CurCompilerDesc.CommentBegin.toString())) ||
						(CurCompilerDesc.CommentLine.length() != 0 && UserFile.get(Line).trim().startsWith(CurCompilerDesc.CommentLine.toString())))
					IgnoreUserIncludesAfterLine = Line;
			}

			Line = 0;
			UserIncludeAtLine = 0;

			while (true) //find user includes and consider existing modules
			{
				Pos = 1;
				SYSTEM_PLONGINT lineRef2 = new SYSTEM_PLONGINT(Line);
				SYSTEM_PLONGINT posRef2 = new SYSTEM_PLONGINT(Pos);
				Found = Utils.findSymbolInModule(UserFile, IncludeKeyWord, lineRef2, posRef2);
				Pos = posRef2.val;
				Line = lineRef2.val;

				// Only a marker found past line 0 limits the scan; with -1 or 0 the whole file is
				// searched.
				if (!Found || ((IgnoreUserIncludesAfterLine > 0) && (Line > IgnoreUserIncludesAfterLine)))
					break;

				Matches = SimpleSyntax.matchLineWithInternSntx(UserFile.get(Line), IncludeMatchSyntax.toString(), ModuleDir, Module, Method, false, true);

				if (!Matches)
				{
					Line++;
					continue;
				}

				// The first matching include line becomes the insertion point for new includes.
				if (UserIncludeAtLine <= 0)
					UserIncludeAtLine = Line;

				if (Module.length() == 0)
				{
					Line++;
					continue;
				}
				//is the module one of the project modules?
				if ((AllModules.indexOf(Module.toString()) < 0) &&
						(ExtModules.indexOf(Module.toString()) < 0))
				{
					if (((GenAllModules != null) && (GenAllModules.indexOf(Module.toString()) >= 0)) ||
							((GenExtModules != null) && (GenExtModules.indexOf(Module.toString()) >= 0)))
					{
						// A module missing from the current lists but named in the previous ones
						// was generated before and is gone now, so its include is removed.
						// Stepping Line back makes the Line++ below re-examine the line that moved
						// up, and the ignore bound moves up with the text.
						UserFile.delete(Line);
						Line = Line - 1;
						IgnoreUserIncludesAfterLine = IgnoreUserIncludesAfterLine - 1;
						AnyChange = true;
					} else
					{
						// Unknown to both generations, so it is the user's own include; it is kept
						// and recorded so it is not added again.
						ModuleRec = new TModuleRec();
						ModuleRec.ModuleDir.setLength(0);
						ModuleRec.ModuleDir.append(ModuleDir);
						ModuleRec.IncludeAtLine = Line;
						SrcIncludes.addObject(UtilsText.safeToString(Module), ModuleRec);
					}

					Line++;
					continue;
				}

				ModuleRec = new TModuleRec();
				ModuleRec.ModuleDir.setLength(0);
				ModuleRec.ModuleDir.append(ModuleDir);
				ModuleRec.IncludeAtLine = Line;
				SrcIncludes.addObject(UtilsText.safeToString(Module), ModuleRec);
				Line++;
			}

			// With no include in the file, new ones go right after the module begin line for
			// ModuleName, trying the second syntax too. If neither matches, the warning is logged
			// and insertion stays at line 0.
			if (UserIncludeAtLine <= 0)
			{
				if (Implement)
				{
					ModuleBeginMatchSyntax = String.valueOf(CurCompilerDesc.ImplementModuleBegin);
					ModuleBeginMatchSyntax2 = String.valueOf(CurCompilerDesc.ImplementModuleBegin2);
				} else
				{
					ModuleBeginMatchSyntax = String.valueOf(CurCompilerDesc.InterfaceModuleBegin);
					ModuleBeginMatchSyntax2 = String.valueOf(CurCompilerDesc.InterfaceModuleBegin2);
				}
				ModuleBeginKeyWord = SimpleSyntax.getKeyWordFromSyntax(ModuleBeginMatchSyntax);
				if (IncludeKeyWord.length() != 0)
				{
					SimpleSyntax.spacesIntoSyntax(IncludeMatchSyntax);

					Line = 0;

					while (true) //there are no user includes, use module begin
					{
						Pos = 1;
						SYSTEM_PLONGINT lineRef3 = new SYSTEM_PLONGINT(Line);
						SYSTEM_PLONGINT posRef3 = new SYSTEM_PLONGINT(Pos);
						Found = Utils.findSymbolInModule(UserFile, ModuleBeginKeyWord, lineRef3, posRef3);
						Pos = posRef3.val;
						Line = lineRef3.val;
						if (!Found)
						{
							Utils_Console.logConsole_CDE("Warning: Module begin mark not found \"" + ModuleName + "\"");
							break;
						}

						Module.setLength(0);
						Module.append(ModuleName);

						Matches = SimpleSyntax.matchLineWithInternSntx(UserFile.get(Line), ModuleBeginMatchSyntax, ModuleDir, Module, Method, false, true);
						if (Matches && (Module.toString().contentEquals(ModuleName)))
						{
							UserIncludeAtLine = Line + 1;
							break;
						}

						Module.setLength(0);
						Module.append(ModuleName);
						if (ModuleBeginMatchSyntax2.length() != 0)
						{
							Matches = SimpleSyntax.matchLineWithInternSntx(UserFile.get(Line), ModuleBeginMatchSyntax2, ModuleDir, Module, Method, false, true);
							if (Matches && (Module.toString().contentEquals(ModuleName)))
							{
								UserIncludeAtLine = Line + 1;
								break;
							}
						}
						Line++;
					}
				}
			}

			// Sorting only speeds indexOf; each name keeps its TModuleRec, so recorded line
			// numbers survive the reorder.
			SrcIncludes.setSorted(true);
			//add module if not already exists else update the user module dir
			Line = 0;

			while (true)
			{
				Pos = 1;

				SYSTEM_PLONGINT lineRef4 = new SYSTEM_PLONGINT(Line);
				SYSTEM_PLONGINT posRef4 = new SYSTEM_PLONGINT(Pos);

				Found = Utils.findSymbolInModule(Includes, IncludeKeyWord, lineRef4, posRef4);
				Pos = posRef4.val;
				Line = lineRef4.val;

				if (!Found)
					break;

				Matches = SimpleSyntax.matchLineWithInternSntx(Includes.get(Line), IncludeMatchSyntax.toString(), ModuleDir, Module, Method, false, true);

				if (!Matches)
				{
					Line++;
					continue;
				}

				if (Module.length() == 0)
				{
					Line++;
					continue;
				}

				ModIndx = SrcIncludes.indexOf(Module.toString());

				if (ModIndx < 0)
				{
					IncludeDeclaration.setLength(0);
					IncludeDeclaration.append(IncludeCommand);
					SimpleSyntax.replaceInternSyntax(IncludeDeclaration, ModuleDir.toString(), Module.toString(), Method.toString());

					UserFile.insert(UserIncludeAtLine, IncludeDeclaration.toString());

					AnyChange = true;

					ModIndx = SrcIncludes.count();
					while (ModIndx > 0)
					{
						ModIndx--;
						// Each new include shifts every recorded include at or below the insertion
						// point down by one, so the IncludeAtLine values used later for in-place
						// rewrites still point at the right lines.
						if (((TModuleRec)SrcIncludes.getObject(ModIndx)).IncludeAtLine >= UserIncludeAtLine)
							((TModuleRec)SrcIncludes.getObject(ModIndx)).IncludeAtLine++;
					}
					// Later new includes go below this one, so they keep the order they have in
					// Includes.
					UserIncludeAtLine++;
				} else
				{
					ModuleRec = (TModuleRec)SrcIncludes.getObject(ModIndx);
					// A known module with a different directory has its include line rewritten in
					// place.
					if (!ModuleDir.toString().contentEquals(ModuleRec.ModuleDir))
					{
						IncludeDeclaration.setLength(0);
						IncludeDeclaration.append(IncludeCommand);
						SimpleSyntax.replaceInternSyntax(IncludeDeclaration, ModuleDir.toString(), Module.toString(), Method.toString());
						UserFile.put(ModuleRec.IncludeAtLine, IncludeDeclaration.toString());
						AnyChange = true;
					}
					// A later missing include is inserted right after the existing one that came
					// before it in Includes.
					UserIncludeAtLine = ModuleRec.IncludeAtLine + 1;
				}
				Line++;
			}
		} finally {
			Utils_Mem.freeStringsWithObjects(SrcIncludes);
			SrcIncludes = null;
		}
		// The note is added only when the file text was actually changed.
		if (AnyChange && (ChangesDescr != null))
			ChangesDescr.add("  > updated list of included header files");
	}

	/**
	 * Scans from fromLine for the declaration keyword. A line matches when the method equals
	 * eventName, or eventName is "*", and, if required, the module is equal. The matched method
	 * name goes to foundEventName. Returns that line, or -1.
	 */
	private static int findEventCode(TStringList userFile,
                                      String module,
                                      String eventName,
                                      String eventSntx,
                                      String declKeyWordStr,
                                      int fromLine
                                     ,boolean declContainsModule
			, boolean skipParams
			,@NonNull StringBuffer foundEventName) {
		StringBuffer srcModuleDir = new StringBuffer();
		StringBuffer srcModule = new StringBuffer();
		StringBuffer srcMethod = new StringBuffer();

		int lineNo = fromLine;
		while (true) {
			//find the place where the event code is located
			int tmpPos = 1;
			//find the declaration keyword
			SYSTEM_PLONGINT lineRef = new SYSTEM_PLONGINT(lineNo);
			SYSTEM_PLONGINT posRef = new SYSTEM_PLONGINT(tmpPos);
			boolean found = Utils.findSymbolInModule(userFile, declKeyWordStr, lineRef, posRef);
			tmpPos = posRef.val;
			lineNo = lineRef.val;
			if (!found)
				break;

			// The module is preset before each match so that syntaxes without a module part still
			// compare equal.
			srcModule.setLength(0);
			srcModule.append(module);
			srcMethod.setLength(0);

			boolean matches = SimpleSyntax.matchLineWithInternSntx(userFile.get(lineNo), eventSntx, srcModuleDir, srcModule, srcMethod, skipParams, true);

			if (matches && ("*".contentEquals(eventName) || srcMethod.toString().equals(eventName))
					&& (!declContainsModule || srcModule.toString().equals(module))) {
				foundEventName.setLength(0);
				foundEventName.append(srcMethod);
				return lineNo;
			}

			lineNo++;
		}
		return -1;
	}

	protected int findEventCode(TStringList userFile,
                              String module,
                              String eventName,
                              String eventSntx
            , int fromLine,
			@NonNull StringBuffer foundEventName) {
		String declKeyWordStr = "";
		boolean declContainsModule = false;
		int sntxPos = 0;
		boolean skipParams = true;

        // "|||" separates two syntax variants. For "A|||B", indexOf gives 1 and tmpPos is 2, so
        // "A" is tried first and then "B" from position 5. Each variant may itself hold "|||" and
        // is split again by recursion.
        int tmpPos = 1 +eventSntx.indexOf("|||");
		if (tmpPos > 0) {
			int retLine = findEventCode(userFile, module, eventName, SYSTEM.Copy(eventSntx, 1, tmpPos - 1), fromLine, foundEventName);
			// {if event not found when used first variant of syntax then search for other variant}
			if (retLine < 0) {
				retLine = findEventCode(userFile, module, eventName, SYSTEM.Copy(eventSntx, tmpPos + "|||".length(), eventSntx.length()), fromLine, foundEventName);
			}
			return retLine;
		}

		//get declaration keyword
		declKeyWordStr = SimpleSyntax.getKeyWordFromSyntax(eventSntx);

		// A syntax with no keyword is searched by the event name itself.
		if (declKeyWordStr.length() == 0) {
			if (declKeyWordStr.length() == 0)
				declKeyWordStr = eventName;
		}
		//for each event from list, find the code in prg file
		{
			if ((declKeyWordStr.length() == 0) || (eventName.length() == 0))
				return -1;

			// "#M#" means the declaration names the module, so a match also needs the module to be
			// equal.
			declContainsModule = eventSntx.indexOf("#M#") >= 0;
			sntxPos = 1 + eventSntx.indexOf("#C#");
			if (sntxPos > 0) {
				int brcktNestLvl = 0;
				// Brackets are counted from the start up to the "#C#" mark. For "x(#C#)" the depth
				// is 1, so the mark lies inside the parameter list and parameters must be matched,
				// not skipped.
				for (int TmpI = 1; TmpI <= sntxPos; TmpI++) {
					switch (eventSntx.charAt(TmpI - 1)) {
						case '(':
							brcktNestLvl++;
							break;
						case ')':
							brcktNestLvl--;
							break;
					}
				}
				if (brcktNestLvl > 0)
					skipParams = false;
			}

			int retLine = findEventCode(userFile, module, eventName, eventSntx, declKeyWordStr, fromLine, declContainsModule, skipParams, foundEventName);
			if (
					//{if event was not found and we are dealing with function signature which ends with a closing bracket
					//-> search for another event signature which contains opening bracket}
					(retLine < 0) &&
							(FPE_Sts.DestLanguageDesc != null && "ANSIC".equals(FPE_Sts.DestLanguageDesc.defineSym.toString())) &&
							(eventSntx.trim().endsWith(")"))) {

				// The retry appends " {" to find a definition whose brace is on the same line, and
				// adds no second space when the syntax already ends in one.
				if (eventSntx.endsWith(" "))
					retLine = findEventCode(userFile, module, eventName, eventSntx + "{", declKeyWordStr, fromLine, declContainsModule, skipParams, foundEventName);
				else
					retLine = findEventCode(userFile, module, eventName, eventSntx + " {", declKeyWordStr, fromLine, declContainsModule, skipParams, foundEventName);

			}
			return retLine;
		}
	}

}
