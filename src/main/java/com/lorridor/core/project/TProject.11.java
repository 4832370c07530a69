package com.lorridor.core.project;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TPrjUserFolder;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;
import java.util.Map;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PPOINTER;

public class TProject extends IPEProject {
    private boolean fLastCompiledCpu;

    public long FPrjModificationStamp;

    public long FGenPrjModificationStamp;

    /**
     * check interrupt users
     */
    public boolean FCheckInterruptUsers;

    public boolean GeneratedWithErrors = false;

    @NonNull
    public TPE_Sts FPE_Sts;
    protected TCpu FMainCpu;

    protected TCpu FLastGeneratedCpu;

    public boolean UpdateGlobalDefinesDisabled = false;

    /*
     *  load generation information
     */
    public boolean loadGenerationInfo(@Nullable TAbstractStorage Strg) {
        // An MCU-init project reports no regeneration need. The component flags below are left
        // untouched in that case.
        if (FPE_Sts.McuInit) {
            return false;
        }
        boolean Result = false;
        TStringList Evnts = null;
        String Sect = "";
        StringBuffer CompNum = new StringBuffer();
        String StrVal = "";
        StringBuffer Evnt = new StringBuffer();
        int XmlInd = 0;
        int EInd = 0;
        int Ind = 0;
        int Numb = 0;
        TCompnt Bean = null;
        TCompilerDesc CurCompilerDesc = null;
        int LoadedBeansCnt = 0;
        // Every component and CPU is first marked not generated, so any entry missing from the
        // stored info stays not generated.
        Ind = this.getFBeanList().count();
        while (true) {
            if (!(--Ind >= 0)) break;
            ((TCompPred) (this.getFBeanList().get(Ind))).setGenerated(false);
        }

        Ind = this.getFCpuList().count();
        while (true) {
            if (!(--Ind >= 0)) break;
            ((TCpu) (this.getFCpuList().get(Ind))).setGenerated(false);
        }

        CurCompilerDesc = this.FPE_Sts.DestCompilerDesc;
        // Without a destination compiler the info cannot be matched, so regeneration is requested.
        if (CurCompilerDesc == null) {
            return true;
        }

        // A null storage returns false, but only after the generated flags were already cleared
        // above.
        if (Strg == null) {
            return false;
        }
        try {
            Numb = 0;
            // Results from an earlier load are dropped, so only this file's data remains.
            this.FPE_Sts.genUsedScriptFiles.clear();
            if (this.FPE_Sts.GenEventsLost == null) {
                this.FPE_Sts.GenEventsLost = new TStringList();
                this.FPE_Sts.GenEventsLost.setSorted(true);
            } else {
                Utils_Mem.clearStringsWithObjects(this.FPE_Sts.GenEventsLost);
            }

            l1:
            while (true) {
                Sect = Strg.loadSection();
                // The loop ends on an empty section name, on the "_end_" marker written by
                // saveGenerationInfo, or on the closing tag of this compiler's root section.
                if ((Sect.length() == 0) || "_end_".contentEquals(Sect) ||
                        Sect.equalsIgnoreCase("/GenerationInfo_" + CurCompilerDesc.GenerationInfoFileExt)) {
                    break;
                }

                if (Sect.startsWith("GenerationInfo_")) {
                    // This compiler's own root section is entered without skipping, so its child
                    // sections are read. Root sections of other compilers are skipped whole.
                    if (Sect.equalsIgnoreCase("GenerationInfo_" + CurCompilerDesc.GenerationInfoFileExt)) {
                        continue;
                    }

                    Strg.skipUntilSectionEnd("", Sect);
                    continue;
                }

                if ("Options".contentEquals(Sect)) {
                    Config.loadGenPrjOptions(Strg, this.FPE_Sts);
                    this.FPE_Sts.GenSignalListFileName = Utils_Files.getExistingAbsDirFromRelFile(
                            UtilsText.safeToString(FPE_Sts.GenProjectDirectory), Strg.loadString("SignalListFile", this.FPE_Sts.GenSignalListFileName));
                    // Info written for a different compiler returns true at once. This also
                    // bypasses updateGenAndExtModules and the loaded-count check.
                    if (!Strg.loadString("DestinationCompiler", "").contentEquals(CurCompilerDesc.defineSym)) {
                        return true; // another compiler selected
                    }

                    this.GeneratedWithErrors = false;
                    this.FGenPrjModificationStamp = Strg.loadInteger("ProjectModificationStamp", -1L);
                    // A stamp that is absent (default -1), below 1, or different from the current
                    // project stamp marks the info as stale.
                    if ((this.FGenPrjModificationStamp < 1) || (this.FGenPrjModificationStamp != this.FPrjModificationStamp)) {
                        Result = true;
                    }
                    Strg.skipUntilSectionEnd("", Sect);
                    continue;
                }

                if ("UsedSrcFiles".contentEquals(Sect)) {
                    XmlInd = 0;
                    while (true) {
                        // String storage repeats the key "SrcFile". Other storages use indexed
                        // keys "SrcFile0", "SrcFile1" and so on, matching saveGenerationInfo.
                        if (Strg instanceof TStringsStorage) {
                            StrVal = Strg.loadCorrectString("SrcFile", "");
                        } else {
                            StrVal = Strg.loadCorrectString("SrcFile" + String.valueOf(XmlInd), "");
                        }
                        // The first empty value ends the list.
                        if (StrVal.length() == 0) {
                            break;
                        }
                        // Each value has the form "name=stamp". A stamp that does not parse is
                        // stored as -1.
                        this.FPE_Sts.genUsedScriptFiles.put(Utils_StrList.extractName(StrVal),
                                new Long(SysUtilsReplacement.strToInt64Def(Utils_StrList.extractValue(StrVal), -1L)));
                        XmlInd = (XmlInd) + (1);
                    }

                    if (this.checkGenSrcFileChanged()) {
                        Result = true;
                    }
                    continue;
                }

                // Section names are "CpuID_12" or "ComponentID_12". String storage writes the bare
                // "12", which is passed through unchanged.
                CompNum.setLength(0);
                CompNum.append(Sect);
                // strip the section prefix to get the component number
                if (CompNum.toString().startsWith("CpuID_")) {
                    // Delete is 1-based, so this removes the 6 characters of "CpuID_". The line
                    // below removes the 12 characters of "ComponentID_".
                    SYSTEM.Delete(CompNum, 1, 6);
                } else if (CompNum.toString().startsWith("ComponentID_")) {
                    SYSTEM.Delete(CompNum, 1, 12);
                }

                // A non-numeric section name stops the whole loop with Result true. The section is
                // not skipped first.
                try {
                    Numb = SysUtilsReplacement.strToInt(CompNum.toString());
                } catch (Exception ex) {
                    PEDebug.printStackTraceForDebug(ex);
                    Result = true;
                    break;
                }
                try {
                    // CPU numbers are searched before component numbers.
                    Bean = (TCompnt) this.findNumbId(Cnfgrtns.TNodeType.ntCPU, Numb);
                    if (Bean == null) {
                        Bean = (TCompnt) this.findNumbId(Cnfgrtns.TNodeType.ntBEAN, Numb);
                    }
                    if (Bean != null) {
                        LoadedBeansCnt = (LoadedBeansCnt) + (1);
                        if (Bean.loadGenState(Strg)) {
                            Result = true;
                        }
                        // A generated CPU becomes the last generated CPU. An enabled component
                        // that was not generated needs regeneration.
                        if (Bean.getGenerated()) {
                            if (Bean instanceof TCpu) {
                                this.setLastGeneratedCpu((TCpu) Bean);
                            }
                        } else if (Bean.getCompEnabled()) {
                            Result = true;
                        }
                    } else {
                        // The stored entry has no matching component in the project. Its selected
                        // events are kept under its event module name in GenEventsLost, and
                        // regeneration is requested.
                        Evnt.setLength(0);
                        Evnt.append(Strg.loadString("GenEventModule", ""));
                        if (Evnt.length() != 0) {
                            EInd = this.FPE_Sts.GenEventsLost.indexOf(Evnt.toString());
                            if (EInd < 0) {
                                Evnts = new TStringList();
                                this.FPE_Sts.GenEventsLost.addObject(UtilsText.safeToString(Evnt), Evnts);
                            } else {
                                Evnts = (TStringList) this.FPE_Sts.GenEventsLost.getObject(EInd);
                            }
                            assert (Evnts != null);
                            // GenNumEvents counts the "_Selected" entries still to read. Other
                            // entries do not decrement it.
                            EInd = Strg.loadInt32("GenNumEvents", 0);
                            while (true) {
                                if (!(EInd > 0)) break;
                                Evnt.setLength(0);
                                Evnt.append(Strg.getCurrentName());
                                // Copy(s, len-8, 9) takes the last 9 characters, the length of
                                // "_Selected".
                                if ("_Selected".contentEquals(SYSTEM.Copy(Evnt.toString(),
                                        Evnt.length() - 8, 9))) {
                                    EInd = (EInd) - (1);
                                    // strip the "_Selected" suffix
                                    SYSTEM.Delete(Evnt, Evnt.length() - 8, 9);
                                    // The stored integer is used as an ordinal of TSelection. Any
                                    // exception here is caught below and sets Result.
                                    PEtypes.TSelection ASel = PEtypes.TSelection.values()[Strg.loadInt32(Evnt + "_Selected", 0)];
                                    if ((ASel == PEtypes.TSelection.selYES) || (ASel == PEtypes.TSelection.selALWAYS)) {
                                        String selName = Strg.loadString(Evnt + "_Name", "");
                                        Evnt.setLength(0);
                                        Evnt.append(selName);
                                        if ((Evnt.length() != 0) && (Evnts.indexOf(Evnt.toString()) < 0)) {
                                            Evnts.add(UtilsText.safeToString(Evnt));
                                        }
                                    } else {
                                        // The name of an unselected event is read and discarded to
                                        // move past the entry.
                                        Strg.loadCorrectString(Evnt + "_Name", "");
                                    }
                                    Strg.loadCorrectString(Evnt + "_Priority", "");
                                } else if (Strg.isCorrectSection()) {
                                    break;
                                } else {
                                    // Other entries are read and dropped.
                                    Strg.loadString(Evnt.toString(), "");
                                }
                            }
                        }
                        Result = true;
                    }
                } catch (Exception ex) {
                    PEDebug.printStackTraceForDebug(ex);
                    Result = true;
                }
                // Whatever remains of this component's section is skipped before the next one is
                // read.
                Strg.skipUntilSectionEnd("", Sect);
            }
            this.updateGenAndExtModules();
        } catch (Exception ex) {
            PEDebug.printStackTraceForDebug(ex);
            Result = true;
        }
        // Storing fewer entries than the project has CPUs and components means something was never
        // generated. For example, 1 CPU and 5 components with only 5 entries loaded gives Result
        // true.
        if (LoadedBeansCnt < (this.getFCpuList().count() + this.getFBeanList().count())) {
            Result = true;
        }

        return Result;
    }

    /**
     * Load generation info from disk
     */
    public boolean loadGenerationInfoFromDisk() {
        if (FPE_Sts.McuInit) {
            return false;
        }

        boolean Result = false;
        TCompilerDesc CurCompilerDesc = FPE_Sts.DestCompilerDesc;
        if (CurCompilerDesc == null) {
            return true;
        }

        // The dotted name written by saveGenerationInfo is tried first, then the name without the
        // leading dot. If neither exists, regeneration is requested.
        String FileName = this.getProjectDir() + "." + this.getProjectName() + "." + CurCompilerDesc.GenerationInfoFileExt;
        if (!Idea2Text.prjFileExists(FPE_Sts, FileName)) {
            FileName = this.getProjectDir() + this.getProjectName() + "." + CurCompilerDesc.GenerationInfoFileExt;
            if (!Idea2Text.prjFileExists(FPE_Sts, FileName)) {
                return true;
            }
        }
        TStringList StrList = new TStringList();
        TAbstractStorage Strg = null;
        boolean Error = false;
        String ErrMsg = "";
        try {
            Idea2Text.loadFromPrjFile(this.FPE_Sts, StrList, FileName);
            // The list is passed by reference and read back after the factory returns. The finally
            // block therefore destroys whatever list the reference then holds.
            SYSTEM_PPOINTER strListRef = new SYSTEM_PPOINTER(StrList);
            Strg = Utils_StorageTxt.createStorageForFileLoading(strListRef);
            StrList = (TStringList) strListRef.getValUnchecked();
            Result = this.loadGenerationInfo(Strg);
        } catch (Exception E) {
            Error = true;
            PEDebug.printStackTraceForDebug(E);
            ErrMsg = E.getMessage();
        } finally {
            if (StrList != null) StrList.Destroy();
            if (Strg != null) Strg.Destroy();
            // The error is reported only after both objects are released. Result stays false after
            // an exception.
            if (Error)
                this.FPE_Sts.ErrAdapter.addOwnerError(1284, this.getProjectName() + "." + CurCompilerDesc.GenerationInfoFileExt,
                        "Could not load file: " + FileName + " " + ErrMsg);
        }
        return Result;
    }

    private static TAbstractStorage createAbstractStorageForSaveGenerationInfo() {
        return new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmWRITE);
    }

    /**
     * Saves generation info, optionally to disk
     */
    public void saveGenerationInfo(boolean saveToDisk) {
        int Ind = 0;
        int XmlInd = 0;
        TCompnt Bean = null;
        TCompilerDesc CurCompilerDesc = FPE_Sts.DestCompilerDesc;
        // In the compare modes of the test-all-projects run, nothing is written.
        if ((FPE_Sts.TestAllProjectsMode == PEtypes.TTestAllProjectsMode.tapCOMPARE) ||
                (FPE_Sts.TestAllProjectsMode == PEtypes.TTestAllProjectsMode.tapGEN4CMP)) {
            return;
        }

        if (CurCompilerDesc == null) {
            throw ExceptionDelphi.Create("Destination compiler not selected");
        }

        TAbstractStorage Strg = createAbstractStorageForSaveGenerationInfo();
        try {
            // String storage starts with comment lines. Other storages open a root section whose
            // extension is upper-cased, and the loader matches it case-insensitively.
            if (Strg instanceof TStringsStorage) {
                Strg.saveString("", ";Please do not modify this file!");
                Strg.saveString("", ";The file contains internal information about the Processor Expert project generation");
            } else {
                Strg.saveSection("GenerationInfo_" + SysUtils.UpperCase(CurCompilerDesc.GenerationInfoFileExt.toString()), false);
            }

            Strg.saveSection("Options", true);
            Config.saveGenPrjOptions(Strg, this.FPE_Sts);
            // A signal list file inside the project directory is stored relative to it. Directory
            // "C:/p/" (length 5) with "C:/p/sig.txt" copies from position 6, giving "sig.txt".
            if (Utils_Text.beginsWith_CaseInsens(FPE_Sts.GenSignalListFileName, FPE_Sts.GenProjectDirectory.toString()))
                Strg.saveString("SignalListFile", SYSTEM.Copy(FPE_Sts.GenSignalListFileName, FPE_Sts.GenProjectDirectory.length() + 1, FPE_Sts.GenSignalListFileName.length()));
            else
                Strg.saveString("SignalListFile", this.FPE_Sts.GenSignalListFileName);
            Strg.saveString("DestinationCompiler", CurCompilerDesc.defineSym);
            // The loader compares this stamp with the project stamp to detect changes.
            Strg.saveInteger("ProjectModificationStamp", this.FPrjModificationStamp);
            Strg.saveSectionEnd("", "Options", true);

            for (Ind = 0; Ind < this.getFCpuList().count(); Ind++) {
                Bean = (TCompnt) this.getFCpuList().get(Ind);
                if (Strg instanceof TStringsStorage) {
                    // String storage names the section by the bare number. The loader accepts both
                    // this form and the prefixed one.
                    Strg.saveSection(String.valueOf(Bean.CompNumb), true);
                } else {
                    Strg.saveSection("CpuID_" + String.valueOf(Bean.CompNumb), true);
                }
                Bean.saveGenState(Strg);
                Strg.saveSectionEnd("", "CpuID_" + String.valueOf(Bean.CompNumb), false);
            }

            for (Ind = 0; Ind < this.getFBeanList().count(); Ind++) {
                Bean = (TCompnt) this.getFBeanList().get(Ind);
                if (Strg instanceof TStringsStorage) {
                    Strg.saveSection(String.valueOf(Bean.CompNumb), true);
                } else {
                    Strg.saveSection("ComponentID_" + String.valueOf(Bean.CompNumb), true);
                }
                Bean.saveGenState(Strg);
                Strg.saveSectionEnd("", "ComponentID_" + String.valueOf(Bean.CompNumb), false);
            }

            // When GenDontSaveAbsolutePath is set, no UsedSrcFiles section is written, so the
            // loader has no source file stamps to check.
            if ((this.FPE_Sts.genUsedScriptFiles != null) && (!this.FPE_Sts.GenDontSaveAbsolutePath)) {
                Strg.saveSection("UsedSrcFiles", true);
                XmlInd = 0;

                for (Map.Entry<String, Long> fileEntry : FPE_Sts.genUsedScriptFiles.entrySet()) {
                    // The "name=stamp" pair is split again by extractName and extractValue on
                    // load.
                    String storeFileInfo = fileEntry.getKey() + '=' + fileEntry.getValue().toString();
                    if (Strg instanceof TStringsStorage) {
                        Strg.saveString("SrcFile", storeFileInfo);
                    } else {
                        Strg.saveString("SrcFile" + String.valueOf(XmlInd), storeFileInfo);
                        XmlInd = (XmlInd) + (1);
                    }
                }
                Strg.saveSectionEnd("", "UsedSrcFiles", false);
            }

            // "_end_" is the marker that stops the section loop in loadGenerationInfo.
            Strg.saveSectionEnd("_end_", "GenerationInfo_" + SysUtils.UpperCase(CurCompilerDesc.GenerationInfoFileExt.toString()), true);
            String fileName;
            fileName = this.getProjectDir() + '.' + this.getProjectName() + '.' + CurCompilerDesc.GenerationInfoFileExt;
            // With saveToDisk false, the data is built and then discarded.
            if (saveToDisk) {
                Idea2Text.saveToFile(FPE_Sts, Strg.getData(), fileName);
            }
        } finally {
            Strg.Destroy();
        }
    }

    @NonNull
    public String getProjectDir() {
        return FPE_Sts.getProjectDirectory();
    }

    /*
     *  project name from project info
     */
    public String getProjectName() {
        return FPE_Sts.ProjectName.toString();
    }

    /*
     *  full project path with extension
     */
    @NonNull
    public String getFullProjectPath() {
        if (FPE_Sts.McuInit) {
            // MCU-init projects use the "iPE" extension. All others use "pe".
            return String.valueOf(FPE_Sts.getProjectDirectory()) + String.valueOf(FPE_Sts.ProjectName) + "." + "iPE";
        } else {
            return FPE_Sts.getProjectDirectory() + FPE_Sts.ProjectName.toString() + "." + "pe";
        }
    }

    /*
     *  project path without extension
     */
    public String getProjectPathWithoutExt() {
        return FPE_Sts.getProjectDirectory() + String.valueOf(FPE_Sts.ProjectName);
    }

    /*
     *   operating system Bean
     */
    public TCompnt getOperatingSystem() {
        TCompnt Result = null;
        Result = null;
        // Enabled components are walked until one has a non-empty operating system id. If none
        // does, null is returned.
        do {
            Result = this.getNextEnabledCompnt(Result);
            if (Result == null) {
                return null;
            }

        } while (!(Result.getOperatingSystemId().length() != 0));
        return Result;
    }

    /*
     *  check interrupt users of the target CPU
     */
    public void checkInterruptUsers() {
        if (this.FPE_Sts.TgtCpu != null) {
            this.FPE_Sts.TgtCpu.checkAllInterruptUsers();
        }
    }

    /*
     *  request a check of interrupt users
     */
    public void set_checkInterruptUsers() {
        // This only raises the flag. checkInterruptUsers is not called here.
        this.FCheckInterruptUsers = true;
    }

    /*
     *  does nothing
     */
    public void inhrBeanChanged(TCompnt InBean) {
    }


    /*
     *  update global defines
     */
    public void updateGlobalDefines(boolean ClearAll) {
        if (this.UpdateGlobalDefinesDisabled) {
            return;
        }

        // ClearAll clears all defines. Otherwise only global defines are cleared and rebuilt.
        if (ClearAll) {
            this.FPE_Sts.MP.clearAllDefines();
        } else {
            this.FPE_Sts.MP.clearGlobalDefines();
        }
        if (this.FMainCpu != null) {
            this.FMainCpu.makeGlobalDefines();
        } else {
            Config.cfg_makeGlobalDefines(this.FPE_Sts, this.FPE_Sts.MP);
        }
        // invalidateTS2 runs after every rebuild.
        this.invalidateTS2();
    }

    /*
     *  set LastGeneratedCpu
     */
    public void setLastGeneratedCpu(TCpu AVal) {
        // A different CPU resets fLastCompiledCpu. Setting the same CPU again keeps it.
        if (this.FLastGeneratedCpu != AVal) {
            this.FLastGeneratedCpu = AVal;
            this.fLastCompiledCpu = false;
        }
    }

    /*
     *  get last generated CPU
     */
    public TCpu getLastGeneratedCpu() {
        return this.FLastGeneratedCpu;
    }

    /*
     *  counting object properties
     */
    public int getBeanCount() {
        return this.getFBeanList().count();
    }

    public int getCpuCount() {
        return this.getFCpuList().count();
    }

    public int getUsrProgCount() {
        return this.getFUsrProgList().count();
    }

    public int getDocsCount() {
        return this.getFDocsList().count();
    }

    public int getCnfgCount() {
        return this.getFCnfgList().count();
    }

    public int getUserFolderCount() {
        return this.getFUserFldrList().count();
    }

    /*
     *  get UserFolder
     */
    public TPrjUserFolder getUserFolder(int index) {
        // An out-of-range index returns null.
        if ((index >= 0) && (index < this.getFUserFldrList().count())) {
            return (TPrjUserFolder) (this.getFUserFldrList().get(index));
        }
        return null;
    }

    /*
     *  add UserFolder
     */
    public TPrjUserFolder addUserFolder(Cnfgrtns.TFldrType FldrType) {
        TPrjUserFolder Result = null;
        int Len = 0;
        int LenTot = 0;
        int Num = 0;
        String Nam = "";
        int Ind = 0;
        Result = new TPrjUserFolder(FldrType, this.FPE_Sts);
        Ind = this.getUserFolderCount();
        // A duplicate name is renamed and the scan restarts from the end, because the new name may
        // match a folder already passed.
        while (Ind > 0) {
            Ind = (Ind) - (1);
            if (this.getUserFolder(Ind).getNodeName().contentEquals(Result.getNodeName())) {
                Nam = Result.getNodeName();
                LenTot = Nam.length();
                Len = LenTot;
                while (true) {
                    // Trailing digits are located. In "Folder 3", Len stops before "3".
                    if (!(Len > 0 && Character.isDigit(Nam.charAt(Len - 1)))) break;
                    Len = (Len) - (1);
                }

                if (Len < LenTot) {
                    // The trailing number is incremented: "Folder 3" becomes "Folder 4".
                    Num = SysUtilsReplacement.strToInt(SYSTEM.Copy(Result.getNodeName(), Len + 1, LenTot - Len));
                    Num = (Num) + (1);
                    Result.setNodeName(SYSTEM.Copy(Result.getNodeName(), 1, Len) + String.valueOf(Num));
                } else {
                    // A name without trailing digits gets " 0", so "Folder" becomes "Folder 0",
                    // and a later clash gives "Folder 1".
                    Result.setNodeName(Result.getNodeName() + " 0");
                }
                Ind = this.getUserFolderCount();
            }
        }
        this.addPrjItem(Result);
        return Result;
    }

    /*
     *  check exists UserFolder
     */
    public boolean existsUserFolder(String NAME) {
        boolean Result = false;
        int Ind = 0;
        Result = false;
        // An empty name is never found. The comparison is case-sensitive.
        if (NAME.length() != 0) {
            for (Ind = this.getFUserFldrList().count() - 1; Ind >= 0; Ind--) {
                if (NAME.contentEquals(((TPrjUserFolder) (this.getFUserFldrList().get(Ind))).getNodeName())) {
                    Result = true;
                    return Result;
                }
            }
            return Result;
        }
        return Result;
    }

    /*
     *  check parent folder exists
     */
    public void checkParentFolderExists(Cnfgrtns.TFldrType FldrType, StringBuffer Folder, String NodeName) {
        TPrjUserFolder UserFolderParent = null;
        // A folder equal to the node name (ignoring case) is cleared in the caller's buffer, so no
        // parent is created for the node itself.
        if (Folder.toString().equalsIgnoreCase(NodeName)) {
            Folder.setLength(0);
        }
        if (Folder.length() != 0) {
            // The lookup ignores case. A missing parent is created and named from the buffer.
            UserFolderParent = (TPrjUserFolder) this.findItemByCaseInsensitiveName(UtilsText.safeToString(Folder), Cnfgrtns.ntFOLDER_MASK);
            if (UserFolderParent == null) {
                UserFolderParent = this.addUserFolder(FldrType);
                UserFolderParent.setNodeName(UtilsText.safeToString(Folder));
            }
        }
    }
}
