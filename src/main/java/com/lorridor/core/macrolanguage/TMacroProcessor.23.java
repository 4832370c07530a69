package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TEvntItem;
import com.lorridor.core.inspector.items.TMthdItem;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.ITStringListEventsListener;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.classes.TStringsEnumerator;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;

public class TMacroProcessor extends TObject implements Comparator<IRegisterConfigSequence.IRegisterModification> {

    private enum BufferedItemsType {
        ENABLED_PROPERTIES,
        ALL_METHODS,
        ALL_EVENTS
    }


    @NonNull
    private TPE_Sts peSts;
    public int FAutoIndent;
    public boolean FAutoIndentDisabled;
    public boolean FBackupedAppDefines;
    public TMP_Bindings FBackupAppDefines;
    @NonNull
    public TMP_Bindings FAppDefines;
    public int FNestHiddenAppDefines;

    public TStringList FThreads;
    public TFileInfo FFileInfo;
    private int lineNum;  //plain index not line number

    private int numProcessedLines;

    public TMacroProcParam F_MPP;

    /* Items cache */
    private TCompnt bufferedItemsForCompnt = null;
    private BufferedItemsType bufferedItemsType = null;
    private List<TInspItem> bufferedItems = null;


    /* Log detailed script execution time */
    class DetailedScriptExecutionTime {
        int numExecuted = 0;
        int totalExecutionTimeMS = 0;
        int maxExecutionTime = 0;
        int totalNumProcessedLines = 0;

        void logExecution(int executionTimeMS, int numOfProcessedLines) {
            numExecuted++;
            totalExecutionTimeMS += executionTimeMS;
            if (executionTimeMS > maxExecutionTime) {
                maxExecutionTime = executionTimeMS;
            }
            totalNumProcessedLines += numOfProcessedLines;
        }
    }

    private Map<String, DetailedScriptExecutionTime> detailedScriptExecutionTime = null;


    /**
     * Hands the current global defines out through Defines and installs fresh empty bindings. The
     * returned nesting level is the Id that unhideAppDefines must receive, so hide and unhide
     * pairs must close in reverse order.
     */
    public int hideAppDefines(SYSTEM_PPOINTER Defines) {
        Defines.val = FAppDefines;
        FAppDefines = new TMP_Bindings(true);
        FNestHiddenAppDefines++;
        return FNestHiddenAppDefines;
    }

    public boolean hiddenAppDefines() {
        if (FNestHiddenAppDefines > 0) {
            return true;
        }
        return false;
    }

    /**
     * Restores the defines saved by the matching hideAppDefines call; Id must equal the current
     * nesting level.
     */
    public void unhideAppDefines(
            int Id,
            @NonNull TMP_Bindings origDefines
    ) {
        DelphiSystem.Assert(FNestHiddenAppDefines == Id, "TMacroProcessor.unhideAppDefines: (FNestHiddenAppDefines = Id)");
        DelphiSystem.Assert(FNestHiddenAppDefines > 0, "TMacroProcessor.unhideAppDefines: (FNestHiddenAppDefines > 0)");
        FNestHiddenAppDefines--;
        // In debug mode, any symbol or list defined while the defines were hidden is reported. The
        // temporary bindings are destroyed and the originals restored either way.
        if (PEDebug.isFSLdebug() &&
                (FAppDefines.getAllSymbolsUnsorted().size() > 0 || FAppDefines.getAllListNamesUnsorted().size() > 0)) {
            criticalError_Internal("At least one global symbol defined in hidden state");
        }
        if (FAppDefines != null) {
            FAppDefines.Destroy();
        }
        FAppDefines = origDefines;
    }

    public void backupAppDefines() {
        // Only one backup level exists, so a second backup before a restore fails the assertion.
        DelphiSystem.Assert(!FBackupedAppDefines, "Global symbols already backuped");
        FBackupAppDefines.Assign(FAppDefines, 1);
        FBackupedAppDefines = true;
    }

    public void restore_backupedAppDefines() {
        DelphiSystem.Assert(FBackupedAppDefines, "Global symbols not backuped");
        FAppDefines.Assign(FBackupAppDefines, 2);
        FBackupedAppDefines = false;
    }

    public TStringList getAllAppDefineNames() {
        TStringList Result;
        Result = FAppDefines.getAllSymbolsSorted();
        TStringsEnumerator le = FAppDefines.getAllListNamesSorted().getEnumerator();
        while (le.moveNext()) {
            Result.add(le.getCurrent());
        }
        return Result;
    }


    public void proceedAutoIndent(TObject Sender) {
        String LineStr = "";
        String StrToAppend = "";
        int LineStrLen = 0;
        int Spc = 0;

        assert Sender != null;
        DelphiSystem.Assert(Sender instanceof TStringList,"TMacroProcessor.proceedAutoIndent: (Sender is TStringList)");
        TStringList list = (TStringList)Sender;
        // A negative FAutoIndent or the disabled flag turns re-indenting off entirely. Empty lists
        // and empty last lines are left alone.
        if (this.FAutoIndent < 0 || this.FAutoIndentDisabled || ((TStringList)Sender).count() <= 0)
        {
            return;
        }
        LineStr = list.get(list.count() - 1);
        LineStrLen = LineStr.length();
        if (LineStrLen == 0)
        {
            return;
        }
        // Spc ends as the 1-based position of the first non-space character, so Spc-1 is the count
        // of leading spaces. The last character is never counted as indentation.
        Spc = 1;
        while (Spc < LineStrLen && LineStr.charAt((Spc -1)) == ' ')
        {
            Spc += 1;
        }
        // Returns when the line already has exactly the wanted indentation, e.g. FAutoIndent 3 and
        // six leading spaces (Spc 7).
        if (this.FAutoIndent * 2 == Spc - 1)
        {
            return;
        }
        // Keeps the text after the leading spaces and prefixes FAutoIndent*2 spaces. The 16-space
        // source caps the indent at 8 levels. Example: FAutoIndent 2 and "      x" (Spc 7) become
        // "    x".
        StrToAppend = SYSTEM.Copy("                ", 1, this.FAutoIndent * 2) + SYSTEM.Copy(LineStr, Spc, (LineStr.length()));
        // Listeners are detached while the last line is replaced, so the rewrite reaches no
        // listener. They are re-attached in their original order.
        List<ITStringListEventsListener> listeners = list.getListeners();
        for(ITStringListEventsListener listener : listeners) {
            list.removeListener(listener);
        }
        list.put(list.count() - 1, StrToAppend);
        for(ITStringListEventsListener listener : listeners) {
            list.addListener(listener);
        }
    }

    /**
     * Called after NumInsertedLines lines were inserted into TargetOutput at InsertedAtLine. Every
     * other thread writing the same target whose start line is at or after that point moves down
     * by the same amount. The inserting thread itself is not adjusted.
     */
    void updateThreadsWithInsertedLines(
            TThreadInfo SrcThread,
            TStringList TargetOutput,
            int InsertedAtLine,
            int NumInsertedLines
    ) {
        TThreadInfo ThrdInfo = null;

        DelphiSystem.Assert(NumInsertedLines > 0, "TMacroProcessor.updateThreadsWithInsertedLines: NumInsertedLines > 0");
        int ThrdInd = this.FThreads.count();
        while (ThrdInd > 0) {
            ThrdInd--;
            ThrdInfo = (TThreadInfo) this.FThreads.getObject(ThrdInd);
            if (ThrdInfo != SrcThread && ThrdInfo.FTarget == TargetOutput) {
                if (ThrdInfo.FTargetStartLine >= InsertedAtLine) {
                    ThrdInfo.FTargetStartLine += NumInsertedLines;
                }
            }
        }
    }



    /**
     * Looks the name up as given first, then in the other form relative to the project directory.
     * Example: with project directory "C:\prj\", "C:\prj\a.c" is also tried as "a.c", and "a.c" as
     * "C:\prj\a.c". Returns -1 when there is no extra-file list or no match.
     */
    private int findExtraFile(String FileName) {
    	int Result;
        Result = -1;

        if (this.F_MPP.ExtraFiles == null) {
            return Result;
        }
        Result = this.F_MPP.ExtraFiles.indexOf(FileName);
        if (Result < 0) {
            if (Utils_Text.beginsWith_CaseInsens(FileName, this.peSts.getProjectDirectory())) {
                Result = this.F_MPP.ExtraFiles.indexOf(SYSTEM.Copy(FileName, (1 + this.peSts.getProjectDirectory().length()), FileName.length()));
            } else {
                Result = this.F_MPP.ExtraFiles.indexOf(this.peSts.getProjectDirectory() + FileName);
            }
        }
        return Result;
    }


    private void fixSlashesInPath( StringBuffer path ) {
        String newPath;

        // Converts forward slashes to backslashes, then collapses doubled backslashes. A leading
        // "\\" pair is kept so network paths stay valid.
        String tmpStr_0 = Utils_Text.replaceChar(path.toString(), '/', '\\');
        path.setLength(0);
        path.append(tmpStr_0);
        if (path.toString().startsWith("\\\\")) {
            newPath = "\\\\" + Utils_Text.stringReplaceAll(SYSTEM.Copy(path, 3, path.length()), "\\\\", "\\");
        } else {
            newPath = Utils_Text.stringReplaceAll(UtilsText.safeToString(path), "\\\\", "\\");
        }

        /* check if path doesn't have multiple backshlash instead one correctly */
        if (!path.toString().contentEquals(newPath)) {

            if (PEDebug.isCDEdebug()) {
                addIntError_CDE("Path contains duplicated backshlash: " + path);
            }

            /* fix path */
            path.setLength(0);
            path.append(newPath);
        }
    }


    /**
     * linePosition is 1-based and must point at '['. Returns the 1-based position just after ']',
     * or linePosition unchanged when '[' is missing. Options are collected sorted with duplicates
     * dropped.
     */
    protected int readCommandOptions(
            String line,
            int linePosition,
            TStringList cmdOptions
    ) {
        cmdOptions.clear();
        cmdOptions.setSorted(true);
        cmdOptions.duplicates = Classes.TDuplicates.dupIgnore;

        if (linePosition <= line.length() && line.charAt(linePosition - 1) == '[') {
            linePosition += 1;
        } else {
            criticalError("Left square bracket not found for command options");
            return linePosition;
        }

        StringBuffer optionStrBuf = new StringBuffer();
        SYSTEM_PLONGINT linePosRef = new SYSTEM_PLONGINT(linePosition);

        boolean firstOption = true;

        do {
            linePosRef.val = skipBlanks(line, linePosRef.val);

            if (linePosRef.val > line.length() || line.charAt(linePosRef.val - 1) == ']') {
                break;
            }

            if (!firstOption) {
                if (line.charAt(linePosRef.val - 1) != ',') {
                    // A missing comma is reported but parsing continues with the next parameter.
                    criticalError("Comma not found between command options");
                } else {
                    linePosRef.val++;
                    linePosRef.val = skipBlanks(line, linePosRef.val);
                }
            }

            optionStrBuf.setLength(0);
            optionStrBuf.append( getParam(line, linePosRef, 263) );
            // Each parameter is macro-expanded before splitting. One parameter can therefore yield
            // several comma-separated options, and blank pieces are dropped.
            macroLine(optionStrBuf);

            String[] optionsArr = optionStrBuf.toString().trim().split(",");
            for (String optionStr: optionsArr) {
                if (optionStr.trim().length() > 0) {
                    cmdOptions.add(optionStr.trim());
                }
            }

            firstOption = false;
        } while (true);

        if (linePosRef.val <= line.length() && line.charAt(linePosRef.val - 1) == ']') {
            linePosRef.val++;
        } else {
            criticalError("Right square bracket not found after option");
        }

        return linePosRef.val;
    }


    void registerStaticFileForCopy(
            @NonNull String srcFileName,
            @NonNull String prjFileName,
            long options
    ) {
        SynchronizedFileScriptRequirement staticFile = new SynchronizedFileScriptRequirement(
                peSts, srcFileName, prjFileName, options);

        // A missing source file only gives a warning; the file is still registered.
        if (staticFile.getSrcFileHash().equals("{file-not-found}")) {
            importantWarning_CDE("Source file not found: " + srcFileName);
        }

        // register the file
        String errMsg = F_MPP.addSynchronizedStaticFile(staticFile);

        if (errMsg != null) {
            criticalError_Development("Command failed - " + errMsg);
        } else if ((options & 1L) != 0L) {
            int index = findExtraFile(prjFileName);
            if (index < 0) {
                TExtraFile extraFile = new TExtraFile(TExtraFile.TExtraFileType.extraSYNCHONIZED_STATIC_FILE);
                F_MPP.ExtraFiles.addObject(prjFileName, extraFile);
            }
        }
    }



    /**
     * @implNote
     * this is optimized function where caches bufferedItems when requested again
     * @param compnt - component
     * @param itemsType - buffered  items type
     * @return buffered items of certain items' type for that component
     */
    private List<TInspItem> getComponentItemsBuffered(TCompnt compnt, BufferedItemsType itemsType) {
        // Single-entry cache keyed by component identity and item type. The same list instance is
        // returned until another component or type is requested, so callers must not modify it,
        // and later changes to the component's items are not seen until then.
        assert compnt != null;
        if (bufferedItemsForCompnt != compnt || bufferedItemsType != itemsType) {
            bufferedItemsForCompnt = compnt;
            bufferedItemsType = itemsType;

            switch (itemsType) {
                case ENABLED_PROPERTIES:

                    bufferedItems = compnt.getAllProperties(true);
                    assert bufferedItems != null;

                    break;

                case ALL_METHODS: {

                    List<TMthdItem> methodItems = new ArrayList<>();
                    compnt.MthdList.getAllItems(methodItems, Insp.allMethodsFilter);

                    bufferedItems = new ArrayList<>();
                    bufferedItems.addAll(methodItems);

                    } break;

                case ALL_EVENTS: {

                    List<TEvntItem> eventItems = new ArrayList<>();
                    compnt.EvntList.getAllItems(eventItems, Insp.allEventsFilter);

                    bufferedItems = new ArrayList<>();
                    bufferedItems.addAll(eventItems);

                    } break;

                default:
                    assert false;
                    return null;
            }
        }

        return bufferedItems;
    }



    /**
     * logs information for detailed script tracking
     * if detailed tracking is enabled otherwise not (do nothing)
     * @implNote it is identified by file name
     * @param fileInfo script file information
     */
    private void logDetailedScriptExecutionTime(@NonNull TFileInfo fileInfo) {
        assert fileInfo != null;

        // Timing is collected only when the map exists. Entries are keyed by file name, prefixed
        // with the including name and "#" when there is one.
        if (detailedScriptExecutionTime != null) {
            String scriptRef = fileInfo.fileName;
            if (fileInfo.fileNameForIncluded != null) {
                scriptRef = fileInfo.fileNameForIncluded + "#" + scriptRef;
            }

            DetailedScriptExecutionTime scriptInfo = detailedScriptExecutionTime.get(scriptRef);
            if (scriptInfo == null) {
                scriptInfo = new DetailedScriptExecutionTime();
                detailedScriptExecutionTime.put(scriptRef, scriptInfo);
            }

            scriptInfo.logExecution(
                    (int) (System.currentTimeMillis() - fileInfo.executionStartedMillis),
                    numProcessedLines - fileInfo.startNumProcessedLines);
        }
    }



    /**
     * package filter used to look up driver files
     *
     * @return the component if set, otherwise the package filter of the parameters
     */
    @NonNull
    protected IPackageFilter getPackageFilter() {
        // The component takes precedence over the package filter of the parameters.
        if (F_MPP.comp != null) {
            return F_MPP.comp;
        } else {
            return F_MPP.packageFilter;
        }
    }

    /*
     content of a driver file, null if it lies outside Processor Expert
   */
    private TStringList getDriverContent(@NonNull String relFileName) {
        // Relative names starting with "..\" are rejected, so lookups stay inside Processor Expert
        // directories.
        if (relFileName.startsWith("..\\")) {
            criticalError_Development("Cannot access directory outside Processor Expert");
            return null;
        }

        if (F_MPP.comp != null) {
            return F_MPP.comp.getDriverContent(relFileName);
        } else {
            return Idea2Text.loadSysFileToStringList(
                    relFileName,
                    getPackageFilter());
        }
    }

    /*
     checks whether a driver file exists
   */
    private boolean existsDriverScript(@NonNull String relFileName) {
        if (relFileName.startsWith("..\\")) {
            criticalError_Development("Cannot access directory outside Processor Expert");
            return false;
        }

        if (F_MPP.comp != null) {
            return F_MPP.comp.existsDriverScript(relFileName);
        } else {
            return Idea2Text.sysfileExists(relFileName,
                    getPackageFilter());
        }
    }




    /*
     log call stack history
     */

    private void logCallStackHistory() {
        String FileName = "";

        Utils_Console.logConsole("$CALL-STACK$ from PEx scripting language:");
        TFileInfo fileInfo = FFileInfo;
        // Walks from the innermost script outwards and stops at the first entry with an empty file
        // name. An included name starting with "#" marks a subroutine.
        while (fileInfo != null) {
            if (fileInfo.fileName.isEmpty()) {
                break;
            }

            String fileNameForIncluded = fileInfo.fileNameForIncluded;
            if (fileNameForIncluded != null && !fileNameForIncluded.isEmpty() && fileNameForIncluded.startsWith("#")) {
                FileName = "Subroutine " + fileNameForIncluded.substring(1) + " from " + fileInfo.fileName;
            } else {
                FileName = "Script " + fileInfo.fileName;
            }

            if (!FileName.isEmpty()) {
                // The line number is printed only for the innermost frame. lineNum is a 0-based
                // index, so lineNum + 1 - FRefLine gives the line relative to FRefLine; e.g.
                // FRefLine 10 and lineNum 14 give line 5.
                if (fileInfo == FFileInfo && lineNum >= FFileInfo.FRefLine) {
                    FileName += " at line " + UtilsText.intToString(lineNum + 1 - FFileInfo.FRefLine);
                }
                Utils_Console.logConsole(">- " + FileName);
            }
            fileInfo = fileInfo.FPrevInfo;
        }
    }

}
