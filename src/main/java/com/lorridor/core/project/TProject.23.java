package com.lorridor.core.project;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.defs.Types;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.EclipseUIintfc;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.service.ui.dialogs.SmartDetectionDialog;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.InfoWin;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.ui.editors.EditorHelper;
import com.lorridor.utils.NonNull;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;
import org.eclipse.core.runtime.Path;

//---------------------------------------------------------------------------

public class TProject extends IPEProject {

    /**
     * Status object read throughout for the interface mode, comparison settings, overwrite mode
     * and destination directories. It is marked non-null, so the method below never checks it.
     */
    @NonNull
    public TPE_Sts FPE_Sts;
    private static int[] $SWITCH_TABLE$com$lorridor$core$pe$PEtypes$TMcuInitOpt_ActAfterGen;
    private static int[] $SWITCH_TABLE$com$lorridor$core$project$Project$TApplyChangesResult;
    private static int[] $SWITCH_TABLE$com$lorridor$core$project$Project$TCompareFileResult;
    private static int[] $SWITCH_TABLE$com$lorridor$core$pe$PEtypes$TBeanModuleUserResolveConflictAction;

    //---------------------------------------------------------------------------

    private boolean moveFileFromTempExt(String GenDestDir,String DestDir,
                                              @NonNull String TempName,
                                              @NonNull String NewName,
                                              TStringList ISRs,TCompnt Bean,TStringList ShowMcuInitGeneratedFiles,
                                              TStringList AllTimeStampLines, TCompilerDesc CurCompilerDesc,
                                              SYSTEM_PPOINTER PrevBckupPak
    ) {
        // Moves a freshly generated temporary file to its project name, or in compare mode only
        // reports differences. In the MCU initialization interface it always returns false.
        // Otherwise Result becomes true in only two cases, and in both the temporary file stays
        // where it is: an unchanged previous file lies in a different directory from NewName, or
        // the overwrite step finds NewName already present.
        boolean Result = false;
        String prevGenName = "";
        String PrevGenFileName = "", ExtWdt = "";
        TStringList PrevGenFile = null;
        TStringList SafeLastGenFile = null;
        int Ind = 0, PrevFilInd = 0, UserModBegLine = 0, UserModEndLine = 0;
        TStringList GenTmpFile = null;
        TApproveCmpTxtFilesChangesEx_StampLinesRec Info = null;
        boolean RenamedBeanModuleCopied = false;
        Project.TCompareFileResult CTF_BT;
        boolean HandleChangesManually = false;
        PEtypes.TBeanModuleUserResolveConflictAction UserResolvedConflict;

        // MCU initialization output is not moved under NewName. What happens to it depends on the
        // ActAfterGen option.
        if (FPE_Sts.UserInterface == PEtypes.TUserInterface.uiMCU_INITIALIZATION) {
            GenTmpFile = new TStringList();
            Idea2Text.loadFromFileOnDisk(GenTmpFile, TempName);
            ExtWdt = Utils_Files.extractFileExtWithoutDot(NewName);
            switch ($SWITCH_TABLE$com$lorridor$core$pe$PEtypes$TMcuInitOpt_ActAfterGen()[FPE_Sts.McuInitOptions.ActAfterGen.ordinal()]) {
                case 1: {
                    String saveAsFileName = "";
                    try {
                        saveAsFileName = SysUtilsReplacement.extractFilePath(NewName);
                        // The saved name keeps only the directory of NewName. For example, NewName
                        // "C:\prj\Sources\Cpu.c" with an empty GenModuleName gives
                        // "C:\prj\Sources\MCUinit.c" for a C file. The directory part is joined
                        // directly, so it has to end with a separator.
                        if (FPE_Sts.McuInitOptions.GenModuleName.length() != 0) {
                            saveAsFileName = saveAsFileName + (FPE_Sts.McuInitOptions.GenModuleName.toString());
                            saveAsFileName = saveAsFileName + ".";
                        } else {
                            saveAsFileName = saveAsFileName + "MCUinit";
                            saveAsFileName = saveAsFileName + ".";
                        }
                        // Linker files keep their own extension and skip ISR preservation. Only
                        // the other files carry user ISRs over from an existing target.
                        if (ExtWdt.equalsIgnoreCase(Config.getDestExt(FPE_Sts, PEtypes.TExtType.extLINKER))) {
                            saveAsFileName = saveAsFileName + (ExtWdt);
                        } else {
                            if (FPE_Sts.McuInitOptions.GenFileType == PEtypes.TMcuInitOpt_GenFileType.gftABS_ASM_INCLUDE) {
                                saveAsFileName = saveAsFileName + (Config.getDestExt(FPE_Sts, PEtypes.TExtType.extHEADER));
                            } else {
                                saveAsFileName = saveAsFileName + (ExtWdt);
                            }
                            // User ISR bodies from the existing target are merged into the new
                            // text. The temporary file is then rewritten, so the comparison below
                            // sees the merged content rather than the raw generation.
                            if (Idea2Text.prjFileExists(FPE_Sts, saveAsFileName)) {
                                preserveUserISR_4_DeviceInit(GenTmpFile, ISRs, saveAsFileName, CurCompilerDesc);
                                GenTmpFile.saveToFile(TempName);
                            }
                        }
                        // Compare mode never writes the target. A difference is logged, optionally
                        // shown, and both versions are kept aside. A missing target is logged as
                        // an internal error. Both outcomes return false.
                        if (FPE_Sts.CompareGeneratedCode) {
                            if (Idea2Text.prjFileExists(FPE_Sts, saveAsFileName)) {
                                Info = new TApproveCmpTxtFilesChangesEx_StampLinesRec();
                                Info.Changes = TObjectList.create();
                                try {
                                    Info.IgnoreCommentChanges = !FPE_Sts.ReviewCommentChanges;
                                    Info.Compiler = FPE_Sts.DestCompilerDesc;
                                    Info.TApproveCmpTxtFilesChanges_StampLinesRec_initRec
                                            (FPE_Sts, AllTimeStampLines, FPE_Sts.getProjectDirectory(), saveAsFileName);
                                    if (compareFiles(TempName, saveAsFileName, null, true, true, Info) == Project.TCompareFileResult.ctfDIFFERENT) {
                                        FPE_Sts.ErrAdapter.addError(PEtypes.TErrorType.errINTERNAL, (new StringBuilder("File is different: \"")).append(saveAsFileName).append("\" and {temporary}").toString(), null);
                                        if (FPE_Sts.AllPrjCmp_AskShowDifferencs) {
                                            String prjRelativeName = new StringBuilder(String.valueOf(getEclipseProject().getName())).append(File.separator).append(Utils_Files.getSubDirOrDir(getProjectDir(), saveAsFileName)).toString();
                                            EditorHelper.openCompareEditor(prjRelativeName, new Path(saveAsFileName), new Path(TempName));
                                            EclipseUIintfc.ecl_zprava(FPE_Sts, InfoWin.TZpravaFlag.zprTYPE_QUESTION, InfoWin.zprINFO_BUTTONS, (new StringBuilder("File is different: ")).append(saveAsFileName).append(" and ").append(TempName).append(".").toString());
                                        }
                                        saveGeneratedOldNewFiles(saveAsFileName, TempName);
                                    }
                                } finally {
                                    // Info exists only inside this branch, so it is freed here
                                    // rather than in an outer finally.
                                    Info.Destroy();
                                }
                                return false;
                            } else {
                                FPE_Sts.ErrAdapter.addError(PEtypes.TErrorType.errINTERNAL, (new StringBuilder("File not found: ")).append(saveAsFileName).toString(), null);
                                return false;
                            }
                        }
                        Idea2Text.saveToFile(FPE_Sts, GenTmpFile, saveAsFileName);
                    } finally {
                        // Clearing GenTmpFile here stops the editor step below from opening a file
                        // that has already been saved.
                        SysUtils.DestroyNotNil(GenTmpFile);
                        GenTmpFile = null;
                    }
                    // Only the code-extension file is recorded as the generated file name. The
                    // builder is emptied first, so the old name is replaced rather than extended.
                    if (ExtWdt.equalsIgnoreCase(Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE))) {
                        FPE_Sts.McuInitOptions.GenFileName.setLength(0);
                        FPE_Sts.McuInitOptions.GenFileName.append(saveAsFileName);
                    }
                    ShowMcuInitGeneratedFiles.add(saveAsFileName);
                }
                break;
                case 2: {
                    // Header files are dropped here. Any other extension stays loaded and is
                    // opened below in an untitled editor instead of being written to disk.
                    if (ExtWdt.equalsIgnoreCase(Config.getDestExt(FPE_Sts, PEtypes.TExtType.extHEADER))) {
                        SysUtils.DestroyNotNil(GenTmpFile);
                        GenTmpFile = null;
                    }
                }
                break;
                // Only the two handled options are supported. Any other trips the assertion and
                // the method still returns false.
                default:
                    DelphiSystem.Assert(false, "Unsupported ActAfterGen");
                    break;
            }
            if (GenTmpFile != null) {
                // The editor title is "Untitled" followed by the extension without its dot, e.g.
                // "Untitledc".
                EditorHelper.openFileEditor(new StringBuilder("Untitled").append(Utils_Files.extractFileExtWithoutDot(NewName)).toString(), GenTmpFile.getContentStream());
            }
            return false;
        } //  MCU_init interface type...
        else {
            Result = false;
            RenamedBeanModuleCopied = false;
            // The target directory has to exist before any of the moves or copies below.
            SysUtilsReplacement.forceDirectories((SysUtilsReplacement.extractFilePath(NewName)));
            Info = new TApproveCmpTxtFilesChangesEx_StampLinesRec();
            Info.Changes = TObjectList.create();
            try {
                Info.IgnoreCommentChanges = !FPE_Sts.ReviewCommentChanges;
                Info.Compiler = FPE_Sts.DestCompilerDesc;
                if (FPE_Sts.CompareGeneratedCode) {
                    if (Idea2Text.prjFileExists(FPE_Sts, NewName)) {
                        Info.TApproveCmpTxtFilesChanges_StampLinesRec_initRec(FPE_Sts, AllTimeStampLines, FPE_Sts.getProjectDirectory(), NewName);
                        if (compareFiles(TempName, NewName, null, true, true, Info) == Project.TCompareFileResult.ctfDIFFERENT) {
                            FPE_Sts.ErrAdapter.addError(PEtypes.TErrorType.errINTERNAL, (new StringBuilder("File is different: \"")).append(NewName).append("\" and {temporary}").toString(), null);
                            if (FPE_Sts.AllPrjCmp_AskShowDifferencs) {
                                String prjRelativeName = new StringBuilder(String.valueOf(getEclipseProject().getName())).append(File.separator).append(Utils_Files.getSubDirOrDir(getProjectDir(), NewName)).toString();
                                EditorHelper.openCompareEditor(prjRelativeName, new Path(NewName.toString()), new Path(TempName));
                                EclipseUIintfc.ecl_zprava(FPE_Sts, InfoWin.TZpravaFlag.zprTYPE_QUESTION, InfoWin.zprINFO_BUTTONS, (new StringBuilder("File is different: ")).append(NewName).append(" and ").append(TempName).append(".").toString());
                            }
                            saveGeneratedOldNewFiles(NewName, TempName);
                        }
                        return Result;
                    } else {
                        FPE_Sts.ErrAdapter.addError(PEtypes.TErrorType.errINTERNAL, (new StringBuilder("File not found: ")).append(NewName).toString(), null);
                        return Result;
                    }
                }
                // When NewName lies in DestDir, the previous generation is looked up in GenDestDir
                // under the same file name. For example, NewName "D\Cpu.c" with DestDir "D\" and
                // GenDestDir "G\" gives "G\Cpu.c". Anywhere else the previous file is NewName
                // itself.
                if ((SysUtilsReplacement.extractFilePath(NewName)).equalsIgnoreCase(DestDir)) {
                    prevGenName = (new StringBuilder(String.valueOf(GenDestDir)).append(SysUtilsReplacement.extractFileName(NewName))).toString();
                } else {
                    prevGenName = NewName;
                }
                // For a renamed component, the previous file still carries GenCompName, in the
                // same directory and with the same extension. For example, "G\Cpu.c" becomes
                // "G\OldCpu.c" when GenCompName is "OldCpu". The name test ignores case.
                if (Bean != null && Bean.getGenCompName().length()!=0 && !Bean.getGenCompName().equalsIgnoreCase(Utils_Files.extractFileNameOnly(NewName))) {
                    prevGenName = (new StringBuilder(String.valueOf(SysUtilsReplacement.extractFilePath(prevGenName))).append(Bean.getGenCompName()).append(SysUtilsReplacement.extractFileExt(prevGenName))).toString();
                    // The old module is copied to the new name only when the new name does not
                    // exist yet. A successful copy blocks every later move or copy of prevGenName
                    // to NewName.
                    if (!(Idea2Text.prjFileExists(FPE_Sts, NewName)) && Idea2Text.prjFileExists(FPE_Sts, prevGenName)) {
                        RenamedBeanModuleCopied= Idea2Text.copyPrjFile(FPE_Sts, prevGenName, NewName);
                    }
                }
                GenTmpFile = new TStringList();
                TStringList GenAllTimeStampLines = null;
                try {
                    //  find the extension type of the generated file
                    PEtypes.TExtType Ext = PEtypes.TExtType.first();
                    // The loop stops at the last type even when nothing matched, so an unknown
                    // extension is treated as the last type.
                    while (Ext.isLssThan(PEtypes.TExtType.last()) && !(Config.getDestExt(FPE_Sts, Ext)).equalsIgnoreCase((Utils_Files.extractFileExtWithoutDot(NewName)))) {
                        Ext = Ext.next();
                    }
                    Info.TApproveCmpTxtFilesChanges_StampLinesRec_initRec(FPE_Sts, AllTimeStampLines, FPE_Sts.getProjectDirectory(), prevGenName);
                    // GenTmpFile is passed so the comparison can fill it. The smart path below
                    // loads it from TempName only if it is still empty.
                    Project.TCompareFileResult FC_Res = compareFiles(TempName, prevGenName, GenTmpFile, false, FPE_Sts.OverWriteBeanDrivers == Types.TOverWriteComponentDrivers.owdSMART, Info);
                    // Not different: a previous file under another name is renamed to NewName when
                    // both are in the same directory. Otherwise it is left where it is and
                    // reported by returning true. With the same name, only a small change replaces
                    // NewName with the temporary file, and no change leaves NewName untouched.
                    if (FC_Res != Project.TCompareFileResult.ctfDIFFERENT) {
                        if (!prevGenName.equalsIgnoreCase(NewName) && !RenamedBeanModuleCopied) {

                            if (SysUtilsReplacement.extractFilePath(prevGenName).equalsIgnoreCase(SysUtilsReplacement.extractFilePath(NewName))) {
                                Idea2Text.moveFile(FPE_Sts, prevGenName, NewName);
                            } else {
                                Result = true;
                            }
                        } else {
                            if (FC_Res == Project.TCompareFileResult.ctfSMALL_CHANGE) {
                                Idea2Text.moveFile(FPE_Sts, TempName, NewName);
                            }
                        }
                        // The file matched the generation, so smart mode clears the user-change
                        // flag for this extension.
                        if (FPE_Sts.OverWriteBeanDrivers == Types.TOverWriteComponentDrivers.owdSMART && Bean != null) {
                            Bean.setGenSmartUserChangesDetected(Ext, false);
                        }
                    } else {
                        //  smart mode: compare with the backup of the previous generation to detect user changes
                        if (FPE_Sts.OverWriteBeanDrivers == Types.TOverWriteComponentDrivers.owdSMART && Bean != null && Bean.getCodeGenerationMode() == Types.TGenCodeMode.gcmSMART) {
                            // The backup package is opened once, on first need, and stored through
                            // PrevBckupPak, so later calls for other files reuse the same package.
                            if ((TPrsrvUsrChngsFilePakAdapter)PrevBckupPak.val == null &&
                                    Idea2Text.prjFileExists(FPE_Sts,(new StringBuilder().append((Object) FPE_Sts.GenDestDrivDirectory).append("~LASTGEN\\").append("GenBackup.pak")).toString())) {
                                PrevBckupPak.val = new TPrsrvUsrChngsFilePakAdapter((new StringBuilder(String.valueOf(FPE_Sts.GenDestDrivDirectory.toString())).append("~LASTGEN\\").append("GenBackup.pak")).toString(), true);
                            }
                            if ((TPrsrvUsrChngsFilePakAdapter)PrevBckupPak.val != null && Idea2Text.prjFileExists(FPE_Sts, prevGenName)) {
                                SafeLastGenFile = new TStringList();
                                PrevGenFile = new TStringList();
                                try {

                                    PrevGenFileName = SysUtilsReplacement.extractFileName(prevGenName);
                                    // A smart comparison happens only for a component that was
                                    // generated before and whose file is present in the backup.
                                    // Otherwise control falls through to the overwrite step after
                                    // this block.
                                    if (Bean.getGenerated()) {
                                        if (((TPrsrvUsrChngsFilePakAdapter)PrevBckupPak.val).fileExists(PrevGenFileName)) {
                                            PrevFilInd = 0;
                                        } else {
                                            PrevFilInd = -1;
                                        }
                                    } else {
                                        PrevFilInd = -1;
                                    }
                                    if (PrevFilInd >= 0) {
                                        InputStream Strm = ((TPrsrvUsrChngsFilePakAdapter)PrevBckupPak.val).getInputStream(PrevGenFileName);
                                        try {
                                            // Read and close failures are only logged. A failed
                                            // read leaves the backup text partial or empty, and
                                            // the comparison goes ahead with it.
                                            SafeLastGenFile.loadFromStream(Strm);
                                        } catch (IOException e) {
                                            PEDebug.printStackTraceForDebug(e);
                                        }
                                        try {
                                            Strm.close();
                                        } catch (IOException e) {
                                            PEDebug.printStackTraceForDebug(e);
                                        }
                                        Strm = null;
                                        if (GenTmpFile.count() == 0) {
                                            GenTmpFile.loadFromFile(TempName);
                                        }
                                        // This compares the backup of the last generation with the
                                        // new generation. The changes found are remembered in
                                        // Info.Changes for a possible merge.
                                        CTF_BT = Project.compareTextFiles(FPE_Sts, SafeLastGenFile, GenTmpFile, true, Project.TApproveCompTxtFilesChangesType.aprvChngs_REMEMBER, Info);
                                        // A small change with no recorded changes counts as no
                                        // change. A small change that cannot be applied to the new
                                        // text is escalated to different.
                                        if (CTF_BT == Project.TCompareFileResult.ctfSMALL_CHANGE && Info.Changes.count() == 0) {
                                            CTF_BT = Project.TCompareFileResult.ctfNO_CHANGE;
                                        }
                                        if (CTF_BT == Project.TCompareFileResult.ctfSMALL_CHANGE && !Project.areGeneratedChangesApplicable(Utils_Files.extractFileNameOnly(NewName), Ext, Info.Changes, GenTmpFile, SafeLastGenFile, Bean.MethodPos, Bean.GenMethodPos, CurCompilerDesc)) {
                                            CTF_BT = Project.TCompareFileResult.ctfDIFFERENT;
                                        }
                                        // The first case accepts the user's file as it is. The
                                        // user is told once per extension, tracked by the flag,
                                        // and the previous file is renamed or copied to NewName
                                        // before returning.
                                        switch ($SWITCH_TABLE$com$lorridor$core$project$Project$TCompareFileResult()[CTF_BT.ordinal()]) {
                                            case 1:
                                                if (!(Bean.getGenSmartUserChangesDetected(Ext))) {
                                                    Bean.setGenSmartUserChangesDetected(Ext, true);
                                                    EclipseUIintfc.ecl_zprava(FPE_Sts, InfoWin.zprINFO_TYPE, InfoWin.zprINFO_BUTTONS, (new StringBuilder("User changes detected in generated file ")).append(NewName).append(" since previous code generation.\rThe user changes were accepted and the file was not modified.").toString());
                                                }
                                                if (!prevGenName.equalsIgnoreCase(NewName) && !RenamedBeanModuleCopied) {
                                                    if (SysUtilsReplacement.extractFilePath(prevGenName).equalsIgnoreCase(SysUtilsReplacement.extractFilePath(NewName))) {
                                                        Idea2Text.moveFile(FPE_Sts, prevGenName, NewName);
                                                    } else {
                                                        Idea2Text.copyPrjFile(FPE_Sts, prevGenName, NewName);
                                                    }
                                                }
                                                return Result;
                                            case 2:
                                            case 3: {

                                                // The user's current file on disk is loaded so it
                                                // can be compared with the backup of the previous
                                                // generation.
                                                PrevGenFile.loadFromFile(prevGenName);
                                                // The stamp list is created only on this path and
                                                // only once per call. The outer finally frees it.
                                                assert (GenAllTimeStampLines == null);
                                                GenAllTimeStampLines = new TStringList();
                                                // The stamp lines stored with the backup replace
                                                // AllTimeStampLines for the next comparison, because
                                                // they belong to the previous generation.
                                                InputStream loadStrm = ((TPrsrvUsrChngsFilePakAdapter)PrevBckupPak.val).getInputStream("AllTimeStampLines.#$%(;");
                                                try {
                                                    GenAllTimeStampLines.loadFromStream(loadStrm);
                                                } catch (IOException e) {
                                                    PEDebug.printStackTraceForDebug(e);
                                                }
                                                try {
                                                    loadStrm.close();
                                                } catch (IOException e) {
                                                    PEDebug.printStackTraceForDebug(e);
                                                }

                                                loadStrm = null;

                                                // Walks from the last entry down to index 0. Each
                                                // "name=value" line is turned into the bare name
                                                // carrying the value as an integer, e.g. "A=12"
                                                // becomes "A" with 12 attached.
                                                Ind = GenAllTimeStampLines.count();
                                                while (Ind > 0) {
                                                    --Ind;
                                                    GenAllTimeStampLines.assignIntVal(Ind, SysUtilsReplacement.strToInt(GenAllTimeStampLines.getValue(Ind)));
                                                    GenAllTimeStampLines.put(Ind, GenAllTimeStampLines.getName(Ind));
                                                }

                                                Info.TApproveCmpTxtFilesChanges_StampLinesRec_initRec
                                                        (FPE_Sts, GenAllTimeStampLines,
                                                                FPE_Sts.getProjectDirectory(),
                                                                prevGenName
                                                        );

                                                //  compare the previous generation with the file on disk to detect user changes
                                                switch ($SWITCH_TABLE$com$lorridor$core$project$Project$TCompareFileResult()[Project.compareTextFiles(FPE_Sts, SafeLastGenFile, PrevGenFile,
                                                        true,Project.TApproveCompTxtFilesChangesType.aprvChngs_TXT_STAMP_LINES,Info).ordinal()]) {
                                                    // The first two results end smart handling and fall
                                                    // through to the overwrite step. Only the third
                                                    // result leads to a merge or to the user's decision.
                                                    case 1:
                                                    case 2:
                                                        break;
                                                    case 3:

                                                        HandleChangesManually = false;
                                                        switch ($SWITCH_TABLE$com$lorridor$core$project$Project$TCompareFileResult()[CTF_BT.ordinal()]) {
                                                            case 1:
                                                                if (!(Bean.getGenSmartUserChangesDetected(Ext))) {
                                                                    Bean.setGenSmartUserChangesDetected(Ext, true);
                                                                    EclipseUIintfc.ecl_zprava(FPE_Sts, InfoWin.zprINFO_TYPE, InfoWin.zprINFO_BUTTONS, (new StringBuilder(
                                                                            "User changes detected in generated file ")).append(NewName).append(
                                                                            " since previous code generation.\rThe user changes were accepted and the file was not modified.").toString());
                                                                }
                                                                if (!prevGenName.equalsIgnoreCase(NewName) && !RenamedBeanModuleCopied) {
                                                                    if (SysUtilsReplacement.extractFilePath(prevGenName).equalsIgnoreCase(SysUtilsReplacement.extractFilePath(NewName))) {
                                                                        Idea2Text.moveFile(FPE_Sts, prevGenName, NewName);
                                                                    } else {
                                                                        SysUtilsReplacement.copyFileOnDisk(prevGenName, NewName, false);
                                                                    }
                                                                }
                                                                return Result;
                                                            case 2:

                                                                //  try to merge the generated changes into the user code
                                                                {
                                                                    // The references carry the module begin and end
                                                                    // lines back out. The generated changes are merged
                                                                    // into the user's file only between those lines.
                                                                    SYSTEM_PLONGINT begLineRef = new SYSTEM_PLONGINT(UserModBegLine);
                                                                    SYSTEM_PLONGINT endLineRef = new SYSTEM_PLONGINT(UserModEndLine);
                                                                    Project.findModuleBeginAndEnd(Utils_Files.extractFileNameOnly(NewName), Ext, PrevGenFile, FPE_Sts.DestCompilerDesc, begLineRef, endLineRef);
                                                                    UserModBegLine = begLineRef.val;
                                                                    UserModEndLine = endLineRef.val;
                                                                }
                                                                switch ($SWITCH_TABLE$com$lorridor$core$project$Project$TApplyChangesResult()[Project.applyGenChangesIntoUserCode(GenTmpFile, PrevGenFile, UserModBegLine, UserModEndLine, Info.Changes).ordinal()]) {
                                                                    // The first result leaves the user's file as is. The
                                                                    // second saves the merged file under prevGenName and
                                                                    // tells the user. The third hands the conflict to
                                                                    // the user.
                                                                    case 1:
                                                                        break;
                                                                    case 2: {
                                                                        Idea2Text.saveToFile(FPE_Sts, PrevGenFile, prevGenName);
                                                                        EclipseUIintfc.ecl_zprava(FPE_Sts, InfoWin.zprINFO_TYPE, InfoWin.zprINFO_BUTTONS,
                                                                                "Generated file was changed, the changes were automatically added to the file\r" + prevGenName);
                                                                    }
                                                                    break;
                                                                    case 3:
                                                                        HandleChangesManually = true;
                                                                        break;
                                                                    default:
                                                                        assert (false);
                                                                        return Result;
                                                                }

                                                                // Without a conflict, the user's file, merged or
                                                                // not, becomes NewName and handling of this file
                                                                // ends.
                                                                if (!HandleChangesManually) {
                                                                    Bean.setGenSmartUserChangesDetected(Ext, true);
                                                                    if (!prevGenName.equalsIgnoreCase(NewName) && !RenamedBeanModuleCopied) {
                                                                        if (SysUtilsReplacement.extractFilePath(prevGenName).equalsIgnoreCase(SysUtilsReplacement.extractFilePath(NewName))) {
                                                                            Idea2Text.moveFile(FPE_Sts, prevGenName, NewName);
                                                                        } else {
                                                                            Idea2Text.copyPrjFile(FPE_Sts, prevGenName, NewName);
                                                                        }
                                                                    }
                                                                    return Result;
                                                                }

                                                                break;
                                                            case 3:
                                                                HandleChangesManually = true;
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                        if (HandleChangesManually) {
                                                            String showRelName = NewName;
                                                            // The dialog shows the path relative to the project
                                                            // directory when NewName starts with it. The prefix
                                                            // test is case-sensitive.
                                                            if (showRelName.startsWith(FPE_Sts.getProjectDirectory())) {
                                                                showRelName = showRelName.substring(FPE_Sts.getProjectDirectory().length());
                                                            }
                                                            UserResolvedConflict = SmartDetectionDialog.getModuleChangeAction
                                                                    (showRelName);
                                                            boolean ExitFlag = false;
                                                            // Actions that set ExitFlag keep the user's file and
                                                            // return. The others fall through to the overwrite
                                                            // step. The last action changes the overwrite mode
                                                            // on FPE_Sts, so later files no longer take the
                                                            // smart path.
                                                            switch ($SWITCH_TABLE$com$lorridor$core$pe$PEtypes$TBeanModuleUserResolveConflictAction()[UserResolvedConflict.ordinal()]) {

                                                                case 1:
                                                                    Bean.setGenSmartUserChangesDetected(Ext, true);
                                                                    ExitFlag = true;
                                                                    break;
                                                                case 2:
                                                                    break;
                                                                case 3:
                                                                    // The component is switched to never write before
                                                                    // returning with the user's file kept.
                                                                    changeBeanGenCodeMode(Bean, Types.TGenCodeMode.gcmDONT_WRITE);
                                                                    Bean.setGenSmartUserChangesDetected(Ext, true);
                                                                    ExitFlag = true;
                                                                    break;
                                                                case 4:
                                                                    changeBeanGenCodeMode(Bean, Types.TGenCodeMode.gcmALWAYS_WRITE);
                                                                    break;
                                                                case 5:
                                                                    FPE_Sts.OverWriteBeanDrivers = Types.TOverWriteComponentDrivers.owdALWAYS_WITH_CONSTS;
                                                                    break;
                                                                default:
                                                                    DelphiSystem.Assert(false, "Unuspported UserResolvedConflict");
                                                                    break;
                                                            }
                                                            if (ExitFlag) {
                                                                return Result;
                                                            }
                                                        }

                                                        break;
                                                    default:
                                                        DelphiSystem.Assert(false, "moveFileFromTempExt: false");
                                                        break;
                                                }
                                                break;
                                            }
                                            default:
                                                DelphiSystem.Assert(false, "Internal error in CTF");
                                                break;
                                        }
                                    }
                                }
                                finally {
                                    SafeLastGenFile.Destroy();
                                    PrevGenFile.Destroy();
                                }
                            }
                        }
                        // Overwrite step: the user-change flag is cleared. An existing NewName is
                        // left untouched and true is returned; otherwise the temporary file is
                        // moved into place.
                        if (Bean != null) {
                            Bean.setGenSmartUserChangesDetected(Ext, false);
                        }
                        if (Idea2Text.prjFileExists(FPE_Sts, NewName)) {
                            Result = true;
                        }else
                            Idea2Text.moveFile(FPE_Sts,TempName, NewName);
                    }
                }
                finally {
                    // Runs on every early return as well, so both lists are freed exactly once.
                    GenTmpFile.Destroy();
                    if (GenAllTimeStampLines != null) {
                        GenAllTimeStampLines.Destroy();
                    }
                }
            }
            finally
            {
                Info.Destroy();
            }

            return Result;
        }
    }
}
