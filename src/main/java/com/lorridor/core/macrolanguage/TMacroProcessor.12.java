package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEApi;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.cpumodel.pinsmodel.report.ReportGenerator;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.InspItms;
import com.lorridor.core.inspector.items.TMthdItem;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.EInvalidLicence;
import com.lorridor.core.pe.EclipseUIintfc;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TInitSeqCategory;
import com.lorridor.core.pe.TInitSeqItem;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.ComponentReferenceFactory;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepositoryCenter;
import com.lorridor.core.repositories.PartialComponentReference;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.InfoWin;
import com.lorridor.core.shared.SimpleSyntax;
import com.lorridor.core.shared.TStringClass;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.HashPExMap;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.classes.TStringsEnumerator;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PCHAR;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PSMALLINT;

/**
 * Runs the macro language line by line. It expands and executes commands such as %if, %for,
 * %include and %define, and routes the generated text into the selected output section. Condition
 * and loop state is kept in bit masks per nesting level and in fixed arrays per loop depth. The
 * Comparator is implemented for register modifications.
 */
public class TMacroProcessor extends TObject implements Comparator<IRegisterConfigSequence.IRegisterModification> {

    /**
     * Checked by %USER_MODULE. Without it the command is ignored, which CDE debug reports.
     */
    public boolean UserModules_Allowed;
    @NonNull
    private TPE_Sts peSts;
    /**
     * This is the current auto-indent level, raised by %>>> and lowered by %<<<. A negative value
     * means no level is set, and %inclSUB>>> reports that as an error. %inclSUB>>> indents by
     * twice this value.
     */
    public int FAutoIndent;
    /**
     * Set by %>>>- and cleared by %>>>+. Switching to the state already active is reported.
     */
    public boolean FAutoIndentDisabled;
    @NonNull
    public String FOwnerName = "";
    @NonNull
    public TMP_Bindings FAppDefines;

    /**
     * Symbols and lists of the running script, used by %define, %undef, %: and the local list
     * commands.
     */
    public TMP_Bindings FUsrDefines;
    /**
     * Sink for text when no real output applies, such as an unknown event in disabled text or a
     * destroyed selected thread.
     */
    public TStringList FErrorOutput;
    /**
     * Bit masks over the nesting levels; in this file bit 0 always stands for the innermost level.
     * Bit 0 of FLvlElseIfText means a branch of the current %if chain was already taken, so later
     * %elif and %else branches stay disabled.
     */
    public long FLvlElseIfText;
    /**
     * Bit 0 is cleared by %else and %elif. A nonzero value is reported by the USRSETREG commands
     * in CDE debug.
     */
    public long FLvlInIfChanged;
    /**
     * Bit 0 set means the innermost level was opened by %if, %ifdef or %ifndef. %else and %elif
     * require it.
     */
    public long FLvlCondition;
    /**
     * Bit 0 set means the innermost level is a %while. %endif and %endfor refuse to close it.
     */
    public long FLvlWhileCycle;
    /**
     * Bit 0 set means the innermost level is a %for. %endif and %endwhile refuse to close it.
     */
    public long FLvlForCycle;
    public boolean FGenConstsAllowed;
    public TStringList FGenConsts;
    private TStringList FSource;
    /**
     * Target of all generated text. Section commands fall back to FErrorOutput or F_MPP.Implment
     * when their own list is missing.
     */
    public TStringList currentOutput;
    /**
     * Named TThreadInfo objects: user threads from %THREAD and the %Initialization_category_#n and
     * %Initialization_item_#name collectors of the processor driver.
     */
    public TStringList FThreads;
    /**
     * Embed list of the open %EMBED_CODE, with entries "identification=start line"; null when no
     * embed is open.
     */
    public TStringList FInsideEmbed;
    /**
     * Output to return to at %EMBED_END.
     */
    public TStringList FOutputBeforeEmbed;
    @NonNull
    String FOutputFileName = "";
    public TFileInfo FFileInfo;
    public int FGeneratedLines; //counter of generated lines in actual section
    /**
     * Method whose code is being generated. It is set by method markers, %ENABLE and
     * %INITIALIZATION, and guessed from include names.
     */
    public String FCurMethodName;
    public int FInSectionCode; //<0 is not in CODE section
    public boolean FMethodCodeBegin;
    /**
     * Set while the component's shared CHG file is included.
     */
    public boolean FInsideSharedCHG;
    public TMethodPos FCurMethodPos;

    /*
     * FOR management
     */
    private String[] forVariables;
    /**
     * Current value of each loop variable. An inner %for whose list name equals the outer variable
     * iterates over this value.
     */
    private String[] forVarValues;
    /**
     * Value list text framed as '\1' item '\3' item ... '\2'. It is empty when the body is skipped
     * or the loop reads a real list.
     */
    private StringBuffer[] FForListValues;
    private TListInfo[] FForStrLists;	//used if the for list is a real list
    /**
     * 1-based position of the next item inside FForListValues.
     */
    private int[] FForListIndexes;
    private int[] FForIndexes;
    private boolean[] FForNexts;
    private boolean[] FForDown;		//cycle from the end of the list down
    /**
     * Index of the innermost open %for; a negative value means none is open.
     */
    private int FForActual;
    /**
     * Index of the innermost open %while, limited like the %for index.
     */
    private int FWhileActual;
    /**
     * Condition text from the "(" to the end of the %while line, evaluated again at every
     * %endwhile.
     */
    public StringBuffer[] FWhileCondition;
    public int[] FWhileStartLine;	//line of the while command
    public int[] FWhileRefLines;	//FFileInfo.FRefLine of the while command
    /**
     * Iterations done by each %while. More than 1048575 stops the loop with an error.
     */
    public int[] FWhileCounter;
    /**
     * Output selected before "%define_list name {", restored by "%define_list}".
     */
    public TStringList FWasOutputBeforeDefineList;
    /**
     * List that collects generated lines between "%define_list name {" and "%define_list}"; null
     * outside.
     */
    public TStringList FDefineList;

    /**
     * Subroutines by name. Lookups fall back to convertToCaseSensitiveName and log a console
     * message when only that form matches.
     */
    private HashPExMap<TSubRoutine> fSubRoutines;
    /**
     * Index in FSource of the line being processed. %while jumps back through it, and %include and
     * %inclSUB insert lines after it and rewrite the line itself.
     */
    private int lineNum;
    private int numProcessedLines; //real number of processed lines, differs from lineNum when executing while, subroutines or %included
    /**
     * Set by %exit^, %error! and %error^.
     */
    private boolean CriticExit;
    /**
     * Current nesting level of conditions and loops, changed by incInLvl and decInLvl.
     */
    public int InLvl;
    /**
     * Nonzero while text is disabled by a false condition or an empty loop. Most commands then
     * only keep the nesting counters in step.
     */
    public long LvlDisabledText;
    /**
     * Created on the first %DEBUG.
     */
    public TStringList Debug;
    public TMacroProcParam F_MPP;
    /**
     * Component whose driver runs; null for scripts that belong to no component.
     */
    public TCompnt comp;

    /**
     * Subroutine opened by the last %SUBROUTINE. Its FRedefLine is 0 for a redefinition and -1 for
     * a new definition.
     */
    TSubRoutine DefineSubRoutine;
    boolean FInsidePrgSymbolInterface;
    /**
     * Symbol of the innermost %ifndef. In its %else or %elif branch, and at %exit, the symbol is
     * known to be defined and is recorded in symbolsSurelyDefinedInChgScript.
     */
    String FLastNDefSymbolInIfNDef = null;
    /**
     * Symbols and lists predefined for the component. %define without '!' may not reuse their
     * names.
     */
    public TMP_Bindings PrgDefines;
    /**
     * Set between %REG_INIT_BEGIN and %REG_INIT_END.
     */
    protected boolean insideRegInitSection;

    /**
     * Processes the macro command that follows the macro character at StartPos.
     * Result is true if the line holds a macro command, false otherwise.
     */
    public boolean macroCmd(String Line, int StartPos) {
        // Positions are 1-based throughout, as charAt(pos - 1) shows. StartPos enters at the macro
        // character and is moved to the character after it. Result is false for lines that only
        // look like commands, so the caller can treat them as text.
        boolean Result = false;
        StringBuffer Str = new StringBuffer();
        StringBuffer Par = new StringBuffer();
        StringBuffer Par2 = new StringBuffer();
        StringBuffer Par3 = new StringBuffer();
        StringBuffer Par4 = new StringBuffer();
        StringBuffer Strg = new StringBuffer();
        int Width = 0;
        int CmdRed = 0;
        int LineCntr = 0;
        char OperatorCh = '\0';
        TExtraFile EF = null;
        TInitSeqItem InitOItem = null;
        TStringClass StrCls = null;
        StartPos++;
        Result = false;
        // A macro character in the last column leaves nothing to execute.
        if (StartPos > Line.length()) {
            return Result;
        }
        // Single-character commands are decided by the character right after the macro character.
        // The other cases fall through to the named commands below.
        switch (Line.charAt(StartPos - 1)) {
            case '+': { //appends text to the last output line, optionally wrapped to the line length
                Result = true;
                // In disabled text the line still counts as a command but writes nothing.
                if (LvlDisabledText == 0) {
                    boolean BooleanValue = false;
                    boolean DoIt = false;
                    Par.setLength(0);
                    Par2.setLength(0);
                    // This is the wrap length for this line only; "%+#num" replaces it.
                    int CurOutputLineLen = Macros.OutputLineLen;
                    // CmdRed is the position right after the '+'.
                    CmdRed = StartPos + 1;
                    // "%++" forces appending to the last line whatever its length.
                    if (CmdRed <= Line.length() - 1 && Line.charAt(CmdRed - 1) == '+') {
                        CmdRed++;
                        DoIt = true;
                    } else {
                        // "%+#num" turns on word wrapping. The number is optional, and a quoted
                        // string must follow it.
                        if (CmdRed < Line.length() - 1 && Line.charAt(CmdRed - 1) == '#'
                                && SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_EXTENDED_AND_DECIMAL_DIGITS,
                                Line.charAt(CmdRed), 256)) {
                            BooleanValue = true;
                            CmdRed++;
                            for (; CmdRed < Line.length() && Character.isDigit(Line.charAt(CmdRed - 1)); CmdRed++) {
                                Par.append(Line.charAt(CmdRed - 1));
                            }
                            if (Par.length() != 0) {
                                // A number that does not parse keeps Macros.OutputLineLen.
                                CurOutputLineLen = SysUtilsReplacement.strToIntDef(Par.toString(), Macros.OutputLineLen);
                                Par.setLength(0);
                            }
                            if (CmdRed < Line.length()
                                    && !SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_EXTENDED, Line.charAt(CmdRed - 1), 256)) {
                                criticalError("%+#num - string expected");
                            }
                        }
                        if (CmdRed < Line.length()
                                && SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_EXTENDED, Line.charAt(CmdRed - 1), 256)) {
                            // The first quoted string is the prefix put in front of every new
                            // line.
                            SYSTEM_PLONGINT cmdRedRefPrefix = new SYSTEM_PLONGINT(CmdRed);
                            getString(Line, Par, cmdRedRefPrefix); //prefix of a new line
                            CmdRed = cmdRedRefPrefix.val;
                        }
                        if (CmdRed < Line.length()
                                && SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_EXTENDED, Line.charAt(CmdRed - 1), 256)) {
                            // The second quoted string is the separator put between the last line
                            // and appended text.
                            SYSTEM_PLONGINT cmdRedRefSeparator = new SYSTEM_PLONGINT(CmdRed);
                            getString(Line, Par2, cmdRedRefSeparator); //separator on the same line
                            CmdRed = cmdRedRefSeparator.val;
                        }
                    }
                    Str.setLength(0);
                    Str.append(getParamLine(Line, CmdRed));
                    // Empty text writes nothing, not even an empty line.
                    if (Str.length() != 0) {
                        // LineCntr is -1 when the output has no line yet.
                        LineCntr = currentOutput.count() - 1;
                        // During RGI, CHG and USR_SET_REG component testing the text is dropped.
                        // The one exception is a %define_list being collected, which still
                        // receives lines. In CDE debug the attempt is reported.
                        if (comp != null && (peSts.CompTesting == PEtypes.TCompTesting.ctRGI
                                || peSts.CompTesting == PEtypes.TCompTesting.ctCHG
                                || peSts.CompTesting == PEtypes.TCompTesting.ctUSR_SET_REG)
                                && currentOutput != FDefineList) {
                            if (PEDebug.isCDEdebug() && Str.toString().trim().length() != 0) {
                                addIntError_CDE("writing to output in RGI/CHG");
                            }
                        } else if (LineCntr >= 0 && (DoIt || currentOutput.get(LineCntr).length() + Par2.length()
                                + Str.length() <= CurOutputLineLen)) {
                            currentOutput.put(LineCntr,
                                    new StringBuilder(String.valueOf(currentOutput.get(LineCntr))).append(Par2)
                                    .append(Str).toString());
                        } else {
                            // Wrapping first fills the last line up to a separator, then emits new
                            // prefixed lines of at most the limit each.
                            if (BooleanValue) {
                                // With no line yet, the room is the limit minus the separator. A
                                // room beyond the text length becomes 0, so the scan below does
                                // not run.
                                if (LineCntr < 0) {
                                    CmdRed = CurOutputLineLen - Par2.length();
                                    if (CmdRed > Str.length()) {
                                        CmdRed = 0;
                                    }
                                } else {
                                    // This is the room left on the last line. The branch is
                                    // reached only when the text did not fit, so the room is
                                    // shorter than the text and the scan stays inside it. A
                                    // negative room skips the scan.
                                    CmdRed = CurOutputLineLen - currentOutput.get(LineCntr).length() - Par2.length();
                                }
                                // The scan searches backwards within the room for the last
                                // separator. The piece up to and including it is added to the last
                                // line. Without a separator nothing is added there and all text
                                // goes to new lines.
                                for (; CmdRed > 0; CmdRed--) {
                                    if (SYSTEM.TestBit(Macros.CHARS_SEPARATORS_RIGHTBRCKT, Str.charAt(CmdRed - 1), 256)) {
                                        currentOutput.put(LineCntr,
                                                new StringBuilder(String.valueOf(currentOutput.get(LineCntr)))
                                                .append(Par2).append(SYSTEM.Copy(Str, 1, CmdRed)).toString());
                                        SYSTEM.Delete(Str, 1, CmdRed);
                                        break;
                                    }
                                }
                                // Every pass adds one new line. The method returns when the text
                                // is used up, so with wrapping the plain add at the end of this
                                // branch is never reached.
                                while (true) {
                                    // Leading blanks of the next piece are dropped, so a wrapped
                                    // line never starts with one.
                                    if (Str.length() > 0 && Str.charAt(0) == ' ') {
                                        SYSTEM.Delete(Str, 1, 1);
                                        continue;
                                    }
                                    if (Str.length() == 0) {
                                        return Result;
                                    }
                                    // This is the room on a new line after the prefix; text that
                                    // already fits is taken whole. Example: limit 20 and a
                                    // 2-character prefix allow 18 characters, so 15 remaining
                                    // characters go out as one line.
                                    CmdRed = CurOutputLineLen - Par.length();
                                    if (CmdRed >= Str.length()) {
                                        CmdRed = 0;
                                    }
                                    while (CmdRed >= 0) {
                                        if (CmdRed != 0
                                                && !SYSTEM.TestBit(Macros.CHARS_SEPARATORS, Str.charAt(CmdRed - 1), 256)) {
                                            CmdRed--;
                                            continue;
                                        }
                                        // With no separator in the room, the text is cut hard at
                                        // the room, or at its end if that comes first.
                                        if (CmdRed == 0) {
                                            CmdRed = Utils_Convert.minI(Str.length(), CurOutputLineLen - Par.length());
                                        }
                                        currentOutput.add(new StringBuilder(String.valueOf(UtilsText.safeToString(Par)))
                                                .append(SYSTEM.Copy(Str, 1, CmdRed)).toString());
                                        peSts.MP_TotalLines++;
                                        FGeneratedLines++;
                                        SYSTEM.Delete(Str, 1, CmdRed);
                                        break;
                                    }
                                }
                            }
                            // Without wrapping, the whole text becomes one new line behind the
                            // prefix.
                            currentOutput.add(new StringBuilder(String.valueOf(Par.toString())).append(Str.toString())
                                    .toString());
                            peSts.MP_TotalLines++;
                            FGeneratedLines++;
                        }
                    }
                }
                return Result;
            }
            case '-': {
                String TmpStr = null;
                int TmpPos = 0;
                // TmpStr holds the line from the '-' to its end.
                TmpStr = SYSTEM.Copy(Line, StartPos, Line.length() - (StartPos - 1));
                //collecting the expected interface of the component according to %-Definuje symboly
                if (PEDebug.isCDEdebug() && FFileInfo != null && FFileInfo.definedSymbols != null) { //this can be used only at the beginning of compiling of component include file
                    // Either heading, in one of two languages, opens the block of declared
                    // symbols. The "%-" lines that follow are read as declarations.
                    if ("Definuje symboly:".equals(SYSTEM.Copy(TmpStr, 2, TmpStr.length() - 1).trim())) {
                        FInsidePrgSymbolInterface = true;
                    } else if ("Defined symbols:".equals(SYSTEM.Copy(TmpStr, 2, TmpStr.length() - 1).trim())) {
                        FInsidePrgSymbolInterface = true;
                    } else if (FInsidePrgSymbolInterface) {
                        Par.setLength(0);
                        TmpStr = new StringBuilder(TmpStr).append(String.valueOf('\0')).toString(); //sentinel that stops the scans below at the end of the line
                        TmpPos = 2;
                        // A declaration looks like "%- - NAME", with blanks or tabs around the
                        // second '-'. Any other form leaves Par empty, which ends the block.
                        if (TmpStr.charAt(TmpPos - 1) == ' ' || TmpStr.charAt(TmpPos - 1) == '\t') {
                            do {
                                TmpPos++;
                            } while (TmpStr.charAt(TmpPos - 1) == ' ' || TmpStr.charAt(TmpPos - 1) == '\t');
                            if (TmpStr.charAt(TmpPos - 1) == '-') {
                                TmpPos++;
                                while (TmpStr.charAt(TmpPos - 1) == ' ' || TmpStr.charAt(TmpPos - 1) == '\t') {
                                    TmpPos++;
                                }
                                Par.setLength(0);
                                while (SYSTEM.TestBit(Utils_Convert.IDENTIFIER_CHARS, TmpStr.charAt(TmpPos - 1), 256)) {
                                    Par.append(TmpStr.charAt(TmpPos - 1));
                                    TmpPos++;
                                }
                            }

                        }
                        if (Par.length() != 0) {
                            // A bare "none" at the end of the line declares nothing. A trailing
                            // '*' declares a prefix: "%- - Init*" accepts every symbol starting
                            // with Init.
                            if (!"none".contentEquals(Par) || TmpStr.charAt(TmpPos - 1) != '\0') {
                                if (TmpStr.charAt(TmpPos - 1) == '*') {
                                    FFileInfo.FAcceptedSymbolPrefixes.add(UtilsText.safeToString(Par));
                                } else {
                                    FFileInfo.definedSymbols.put(Par.toString(), true);
                                }
                            }

                        } else {
                            FInsidePrgSymbolInterface = false;
                        }

                    }

                }

                // Method markers are handled even in disabled text, so begin and end stay paired.
                // The name is copied from column length+3. With the macro character in column 1
                // and one blank, "%-INTERNAL_METHOD_BEG Name" yields "Name" (20 + 3 = 23 is the
                // first name column). Extra indentation or blanks shift the copied text.
                if (TmpStr.startsWith("-INTERNAL_METHOD_BEG")) { //-INTERNAL_METHOD_BEGxxxxxx
                    FCurMethodName = SYSTEM.Copy(Line, "-INTERNAL_METHOD_BEG".length() + 3, Line.length());
                    // Positions are recorded only when F_MPP collects them. The selected output
                    // decides whether the method counts for the header, the code or the listing.
                    if (F_MPP.MethodPos != null) {
                        if (currentOutput == F_MPP.Intrfc) {
                            createCurMethodPos(Macros.TMethodType.mtINTERNAL_MTD, PEtypes.TExtType.extHEADER);
                        } else if (currentOutput == F_MPP.Implment) {
                            createCurMethodPos(Macros.TMethodType.mtINTERNAL_MTD, PEtypes.TExtType.extCODE);
                        } else {
                            createCurMethodPos(Macros.TMethodType.mtINTERNAL_MTD, PEtypes.TExtType.extLISTING);
                        }
                    }
                } else if (TmpStr.startsWith("-INTERNAL_LOC_METHOD_BEG")) { //-INTERNAL_LOC_METHOD_BEGxxxxxx
                    FCurMethodName = SYSTEM.Copy(Line, "-INTERNAL_LOC_METHOD_BEG".length() + 3, Line.length());
                    if (F_MPP.MethodPos != null) {
                        if (currentOutput == F_MPP.Intrfc) {
                            createCurMethodPos(Macros.TMethodType.mtINTERNAL_MTD_DECLARATION, PEtypes.TExtType.extHEADER);
                        } else if (currentOutput == F_MPP.Implment) {
                            createCurMethodPos(Macros.TMethodType.mtINTERNAL_MTD_DECLARATION, PEtypes.TExtType.extCODE);
                        } else {
                            createCurMethodPos(Macros.TMethodType.mtINTERNAL_MTD_DECLARATION, PEtypes.TExtType.extLISTING);
                        }
                    }
                } else if (TmpStr.startsWith("-BW_METHOD_BEGIN")) {
                    FCurMethodName = SYSTEM.Copy(Line, "-BW_METHOD_BEGIN".length() + 3, Line.length());
                    if (F_MPP.MethodPos != null) {
                        if (currentOutput == F_MPP.Intrfc) {
                            createCurMethodPos(Macros.TMethodType.mtMETHOD, PEtypes.TExtType.extHEADER);
                        } else if (currentOutput == F_MPP.Implment) {
                            createCurMethodPos(Macros.TMethodType.mtMETHOD, PEtypes.TExtType.extCODE);
                        } else {
                            createCurMethodPos(Macros.TMethodType.mtMETHOD, PEtypes.TExtType.extLISTING);
                        }
                    }
                } else if (TmpStr.startsWith("-INHERITED_EVENT_BEGIN")) {
                    FCurMethodName = SYSTEM.Copy(Line, "-INHERITED_EVENT_BEGIN".length() + 3, Line.length());
                    if (F_MPP.MethodPos != null) {
                        if (currentOutput == F_MPP.Intrfc) {
                            createCurMethodPos(Macros.TMethodType.mtINHR_EVENT, PEtypes.TExtType.extHEADER);
                        } else if (currentOutput == F_MPP.Implment) {
                            createCurMethodPos(Macros.TMethodType.mtINHR_EVENT, PEtypes.TExtType.extCODE);
                        } else {
                            createCurMethodPos(Macros.TMethodType.mtINHR_EVENT, PEtypes.TExtType.extLISTING);
                        }
                    }
                } else if (TmpStr.startsWith("-INTERNAL_METHOD_END")) { //-INTERNAL_METHOD_ENDxxxxxx
                    // End markers clear the current method and close its position under the name
                    // given on the marker.
                    FCurMethodName = "";
                    finishCurMethodPos(SYSTEM.Copy(Line, "-INTERNAL_METHOD_END".length() + 3, Line.length()));
                } else if (TmpStr.startsWith("-INTERNAL_LOC_METHOD_END")) { //-INTERNAL_LOC_METHOD_ENDxxxxxx
                    FCurMethodName = "";
                    finishCurMethodPos(SYSTEM.Copy(Line, "-INTERNAL_LOC_METHOD_END".length() + 3, Line.length()));
                } else if (TmpStr.startsWith("-BW_METHOD_END")) {
                    FCurMethodName = "";
                    finishCurMethodPos(SYSTEM.Copy(Line, "-BW_METHOD_END".length() + 3, Line.length()));
                } else if (TmpStr.startsWith("-INHERITED_EVENT_END")) {
                    FCurMethodName = "";
                    finishCurMethodPos(SYSTEM.Copy(Line, "-INHERITED_EVENT_END".length() + 3, Line.length()));
                }
                // Comment lines are always commands and never output.
                return true;
            }
            case ':': { //expression: %:variable operator= value
                Result = true;
                if (LvlDisabledText == 0) {
                    // This skips the ':'.
                    StartPos++;
                    SYSTEM_PLONGINT startPosRef1 = new SYSTEM_PLONGINT(StartPos);
                    String varName = getParam(Line, startPosRef1, 7);
                    StartPos = startPosRef1.val;
                    Par.setLength(0);
                    Par.append(varName);
                    // In "%:x%=3" the name scan also takes the '%' of the "%=" operator. That '%'
                    // is cut off the name, and StartPos steps back onto it so that the operator is
                    // read as '%'.
                    if (Par.length() > 0 && Par.charAt(Par.length() - 1) == '%' && Line.charAt(StartPos - 1) == '=') {
                        StartPos--;
                        String trimmedName = SYSTEM.Copy(Par, 1, Par.length() - 1);
                        Par.setLength(0);
                        Par.append(trimmedName);
                    }
                    // The variable name may itself be built from macros.
                    macroLine(Par);
                    if (Par.length() == 0) {
                        criticalError("Incorrect expression variable");
                        return Result;
                    }
                    SYSTEM_PLONGINT startPosRef2 = new SYSTEM_PLONGINT(StartPos);
                    String betweenToken = getParam(Line, startPosRef2, 0);
                    StartPos = startPosRef2.val;
                    // Only blanks may separate the name from the operator, and a value must follow
                    // the operator.
                    if (betweenToken.length() != 0 || StartPos >= Line.length()) {
                        criticalError("Incorrect or missing operator");
                        return Result;
                    }
                    OperatorCh = Line.charAt(StartPos - 1);
                    StartPos++;
                    // Apart from '=', an operator is one character followed by '='. "<<=" and
                    // ">>=" are read as '<' and '>'.
                    if (OperatorCh != '=') {
                        if ((OperatorCh == '<' || OperatorCh == '>') && StartPos < Line.length()
                                && Line.charAt(StartPos - 1) == OperatorCh) {
                            StartPos++;
                        }
                        if (StartPos > Line.length() || Line.charAt(StartPos - 1) != '=') {
                            criticalError("Incorrect Operator");
                            return Result;
                        }
                        StartPos++;
                    }
                    boolean NegPar2 = false;
                    StartPos = skipBlanks(Line, StartPos);
                    // A parenthesised value is evaluated as an expression. A failed evaluation
                    // assigns "0".
                    if (StartPos < Line.length() && Line.charAt(StartPos - 1) == '(') {
                        TExprValue ExprVal = new TExprValue();
                        try {
                            SYSTEM_PLONGINT startPosRef3 = new SYSTEM_PLONGINT(StartPos);
                            boolean Success = binarniVyraz(Line, startPosRef3, ExprVal, 255);
                            StartPos = startPosRef3.val;
                            if (Success) {
                                Par2.setLength(0);
                                Par2.append(ExprVal.getValue_Str());
                            } else {
                                Par2.setLength(0);
                                Par2.append('0');
                            }
                        } finally {
                            ExprVal.Destroy();
                        }
                    } else {
                        SYSTEM_PLONGINT startPosRef4 = new SYSTEM_PLONGINT(StartPos);
                        String valueToken = getParam(Line, startPosRef4, 294);
                        StartPos = startPosRef4.val;
                        Par2.setLength(0);
                        Par2.append(valueToken);
                        if (Par2.length() == 0) {
                            // A leading '-' is kept aside during macro expansion and put back in
                            // front at the end.
                            if (StartPos < Line.length() && Line.charAt(StartPos - 1) == '-') {
                                NegPar2 = true;
                                StartPos++;
                                SYSTEM_PLONGINT startPosRef5 = new SYSTEM_PLONGINT(StartPos);
                                String negValueToken = getParam(Line, startPosRef5, 294);
                                StartPos = startPosRef5.val;
                                Par2.setLength(0);
                                Par2.append(negValueToken);
                            }
                            if (Par2.length() == 0) {
                                criticalError("Incorrect expression parameter");
                                return Result;
                            }
                        }
                        // A value that is a macro is expanded, together with its argument list in
                        // parentheses if one follows.
                        if (Par2.charAt(0) == '%') {
                            if (StartPos <= Line.length() && Line.charAt(StartPos - 1) == '(') {
                                SYSTEM_PLONGINT startPosRef6 = new SYSTEM_PLONGINT(StartPos);
                                String argsToken = getParam(Line, startPosRef6, 16);
                                StartPos = startPosRef6.val;
                                Par2.append(argsToken);
                            }
                            macroLine(Par2);
                        }
                        while (Par2.length() > 0 && Par2.charAt(Par2.length() - 1) == ' ') {
                            SYSTEM.Delete(Par2, Par2.length(), 1);
                        }
                        // For '?' the rest of the line is the lookup table. For other operators
                        // only a ';' comment or "%-" may follow the value.
                        if (OperatorCh != '?') {
                            SYSTEM_PLONGINT startPosRef7 = new SYSTEM_PLONGINT(StartPos);
                            String restToken = getParam(Line, startPosRef7, 256);
                            StartPos = startPosRef7.val;
                            if (restToken.length() != 0 || StartPos <= Line.length() && Line.charAt(StartPos - 1) != ';'
                                    && !"%-".contentEquals(SYSTEM.Copy(Line, StartPos, 2))) {
                                criticalError("Incorrect expression parameter format");
                            }
                        }
                        if (NegPar2) {
                            String negated = new StringBuilder("-").append(Par2).toString();
                            Par2.setLength(0);
                            Par2.append(negated);
                        }
                    }
                    // Compound operators need numbers on both sides. Plain '=' stores the text
                    // without checking it.
                    if (OperatorCh != '=') {
                        TExprValue rVal;
                        try {
                            rVal = new TExprValue(Par2.toString());
                        } catch (Exception e) {
                            PEDebug.printStackTraceForDebug(e);
                            criticalError(new StringBuilder("Error in expression value, \"").append(Par2)
                                    .append("\" is not a real Value").toString());
                            return Result;
                        }
                        String symbVal = _findDefName_Read(UtilsText.safeToString(Par), false, FUsrDefines);
                        TExprValue lVal;
                        // '$', '.' and '?' ignore the old value, so the variable need not exist;
                        // it starts from 0.
                        if (!SYSTEM.TestBit(Macros.CHARS_DOLLAR_QUESTMARK_DOT, OperatorCh, 256)) {
                            if (symbVal == null) {
                                criticalError("Expression variable (left-side) not found");
                                return Result;
                            }
                            try {
                                lVal = new TExprValue(symbVal);
                            } catch (Exception e) {
                                PEDebug.printStackTraceForDebug(e);
                                criticalError("Incorrect value of expression result (left-side) variable, not a number");
                                return Result;
                            }
                        } else {
                            lVal = new TExprValue(0L);
                        }
                        try {
                            switch (OperatorCh) {
                                // '$' rounds and '.' truncates the right side, so "3.9" gives 4
                                // and 3.
                                case '$':
                                    lVal.setValue_BigInt(SYSTEM.round(rVal.getValue_Real()));
                                    break;
                                // Integer operators round both sides first; rounding problems are
                                // reported only in CDE debug. BigInteger.mod is never negative, so
                                // -7 %= 3 gives 2. A modulus of 0 or less throws and ends in the
                                // catch below.
                                case '%': {
                                    StringBuffer errMsg = new StringBuffer();
                                    lVal.setValue_BigInt(lVal.getValue_roundToBigInt(errMsg)
                                            .mod(rVal.getValue_roundToBigInt(errMsg)));
                                    if (errMsg.length() > 0) {
                                        addIntError_CDE(errMsg.toString());
                                    }
                                    break;
                                }
                                case '&': {
                                    StringBuffer errMsg = new StringBuffer();
                                    lVal.setValue_BigInt(lVal.getValue_roundToBigInt(errMsg)
                                            .and(rVal.getValue_roundToBigInt(errMsg)));
                                    if (errMsg.length() > 0) {
                                        addIntError_CDE(errMsg.toString());
                                    }
                                    break;
                                }
                                // Two integers stay exact BigInteger arithmetic. One real side
                                // makes the result real.
                                case '*':
                                    if (!lVal.isReal() && !rVal.isReal()) {
                                        lVal.setValue_BigInt(lVal.getValue_BigInt().multiply(rVal.getValue_BigInt()));
                                        break;
                                    }
                                    lVal.setValue_Real(lVal.getValue_Real() * rVal.getValue_Real());
                                    break;
                                case '+':
                                    if (!lVal.isReal() && !rVal.isReal()) {
                                        lVal.setValue_BigInt(lVal.getValue_BigInt().add(rVal.getValue_BigInt()));
                                        break;
                                    }
                                    lVal.setValue_Real(lVal.getValue_Real() + rVal.getValue_Real());
                                    break;
                                case '-':
                                    if (!lVal.isReal() && !rVal.isReal()) {
                                        lVal.setValue_BigInt(lVal.getValue_BigInt().subtract(rVal.getValue_BigInt()));
                                        break;
                                    }
                                    lVal.setValue_Real(lVal.getValue_Real() - rVal.getValue_Real());
                                    break;
                                case '.':
                                    lVal.setValue_BigInt(SYSTEM.trunc(rVal.getValue_Real()));
                                    break;
                                // A divisor within 1e-09 of zero counts as zero; after the error
                                // the unchanged left value is stored below. Division is always
                                // real: 7 /= 2 gives 3.5.
                                case '/':
                                    if (Math.abs(rVal.getValue_Real()) < 1e-09) {
                                        criticalError("Division by zero");
                                        break;
                                    }
                                    lVal.setValue_Real(lVal.getValue_Real() / rVal.getValue_Real());
                                    break;
                                // The shift count is taken as an int. BigInteger shifts with a
                                // negative count shift the other way.
                                case '<': {
                                    StringBuffer errMsg = new StringBuffer();
                                    lVal.setValue_BigInt(lVal.getValue_roundToBigInt(errMsg)
                                            .shiftLeft(rVal.getValue_Int()));
                                    if (errMsg.length() > 0) {
                                        addIntError_CDE(errMsg.toString());
                                    }
                                    break;
                                }
                                case '>': {
                                    StringBuffer errMsg = new StringBuffer();
                                    lVal.setValue_BigInt(lVal.getValue_roundToBigInt(errMsg)
                                            .shiftRight(rVal.getValue_Int()));
                                    if (errMsg.length() > 0) {
                                        addIntError_CDE(errMsg.toString());
                                    }
                                    break;
                                }
                                case '?': { //table lookup: ,case:result,case:result...
                                    boolean found = false;
                                    TExprValue cmpVal = new TExprValue();
                                    // Pairs are read until a case matches. Real values match
                                    // within 1e-09, integers match exactly. Example: value 2 with
                                    // ",1:10,2:20" stores 20.
                                    do {
                                        if (StartPos > Line.length() || Line.charAt(StartPos - 1) != ',') {
                                            // Running out of pairs is an error. Text after the
                                            // table other than a ';' comment is reported first.
                                            if (StartPos <= Line.length() && Line.charAt(StartPos - 1) != ';') {
                                                criticalError("Bad table format, use \";\" for comments");
                                            }
                                            criticalError(new StringBuilder("Value \"").append(rVal.getValue_Str())
                                                    .append("\" not found in \"%?=\" Table").toString());
                                            return Result;
                                        }
                                        StartPos++;
                                        SYSTEM_PLONGINT startPosRef8 = new SYSTEM_PLONGINT(StartPos);
                                        String caseToken = getParam(Line, startPosRef8, 32);
                                        StartPos = startPosRef8.val;
                                        Par2.setLength(0);
                                        Par2.append(caseToken);
                                        try {
                                            cmpVal.setValue_Str(Par2.toString());
                                        } catch (Exception e) {
                                            PEDebug.printStackTraceForDebug(e);
                                            criticalError("Error in constant in table (case value)");
                                            return Result;
                                        }
                                        if (StartPos > Line.length() || Line.charAt(StartPos - 1) != ':') {
                                            criticalError("Incorrect table format, \":\" not found");
                                            return Result;
                                        }
                                        StartPos++;
                                        SYSTEM_PLONGINT startPosRef9 = new SYSTEM_PLONGINT(StartPos);
                                        String resultToken = getParam(Line, startPosRef9, 32);
                                        StartPos = startPosRef9.val;
                                        Par2.setLength(0);
                                        Par2.append(resultToken);
                                        if (rVal.isReal()) {
                                            if (Math.abs(rVal.getValue_Real() - cmpVal.getValue_Real()) < 1e-09) {
                                                found = true;
                                            }
                                        } else if (rVal.getValue_BigInt().compareTo(cmpVal.getValue_BigInt()) == 0) {
                                            found = true;
                                        }
                                    } while (!found);
                                    try {
                                        lVal.setValue_Str(Par2.toString());
                                    } catch (Exception e) {
                                        PEDebug.printStackTraceForDebug(e);
                                        criticalError("Error in constant in table (result value)");
                                        return Result;
                                    }
                                    break;
                                }
                                // This takes the logarithm of the old value to the base given: 8
                                // @= 2 gives 3.
                                case '@':
                                    lVal.setValue_Real(SYSTEM.Ln(lVal.getValue_Real()) / SYSTEM.Ln(rVal.getValue_Real()));
                                    break;
                                // '\' divides integers, truncating toward zero as
                                // BigInteger.divide does: -7 \= 2 gives -3. Real operands get a
                                // warning and a rounded real quotient.
                                case '\\':
                                    if (Math.abs(rVal.getValue_Real()) < 1e-09) {
                                        criticalError("Division by zero");
                                        break;
                                    }
                                    if (!lVal.isReal() && !rVal.isReal()) {
                                        StringBuffer errMsg = new StringBuffer();
                                        lVal.setValue_BigInt(lVal.getValue_roundToBigInt(errMsg)
                                                .divide(rVal.getValue_roundToBigInt(errMsg)));
                                        if (errMsg.length() > 0) {
                                            addIntError_CDE(errMsg.toString());
                                        }
                                        break;
                                    }
                                    importantWarning_CDE("Invalid usage of integer divison for real arguments");
                                    lVal.setValue_Real(Math.round(lVal.getValue_Real() / rVal.getValue_Real()));
                                    break;
                                // The power is computed by repeated multiplication, with the
                                // exponent rounded to an int; rVal is reused to hold the base. 3
                                // ^= 4 multiplies by 3 three more times and gives 81. Exponent 0
                                // gives 1, and a negative exponent runs no multiplication.
                                case '^': {
                                    StringBuffer errMsg = new StringBuffer();
                                    int Ind = rVal.getValue_roundToBigInt(errMsg).intValue();
                                    if (errMsg.length() != 0) {
                                        addIntError_CDE(errMsg.toString());
                                    }
                                    if (Ind == 0) {
                                        lVal.setValue_Str("1");
                                        break;
                                    }
                                    if (lVal.isReal()) {
                                        rVal.setValue_Real(lVal.getValue_Real());
                                        while (--Ind > 0) {
                                            lVal.setValue_Real(lVal.getValue_Real() * rVal.getValue_Real());
                                        }
                                        break;
                                    }
                                    rVal.setValue_BigInt(lVal.getValue_BigInt());
                                    while (--Ind > 0) {
                                        lVal.setValue_BigInt(lVal.getValue_BigInt().multiply(rVal.getValue_BigInt()));
                                    }
                                    break;
                                }
                                case '|': {
                                    StringBuffer errMsg = new StringBuffer();
                                    lVal.setValue_BigInt(lVal.getValue_roundToBigInt(errMsg)
                                            .or(rVal.getValue_roundToBigInt(errMsg)));
                                    if (errMsg.length() > 0) {
                                        addIntError_CDE(errMsg.toString());
                                    }
                                    break;
                                }
                                case '~': {
                                    StringBuffer errMsg = new StringBuffer();
                                    lVal.setValue_BigInt(lVal.getValue_roundToBigInt(errMsg)
                                            .xor(rVal.getValue_roundToBigInt(errMsg)));
                                    if (errMsg.length() > 0) {
                                        addIntError_CDE(errMsg.toString());
                                    }
                                    break;
                                }
                                default:
                                    criticalError("Unknown Operator");
                                    break;
                            }
                            // Compound results are always stored into the user symbols,
                            // overwriting the old value.
                            addDefine(FUsrDefines, UtilsText.safeToString(Par), lVal.getValue_Str(), true);
                            return Result;
                        } catch (Exception E) {
                            criticalError(new StringBuilder("Error in expression: ").append(E.getLocalizedMessage())
                                    .toString());
                            return Result;
                        }
                    }
                    // Plain assignment stores the text as given and overwrites any previous value.
                    addDefine(FUsrDefines, UtilsText.safeToString(Par), UtilsText.safeToString(Par2), true);
                }
                return Result;
            }
            case '<': {
                if ("<<<".contentEquals(SYSTEM.Copy(Line, StartPos, 3))) {
                    // Lowering from level 0 gives -1, the "no level set" state that %inclSUB>>>
                    // rejects.
                    if (LvlDisabledText == 0) {
                        if (FAutoIndent >= 0) {
                            FAutoIndent--;
                        } else {
                            criticalError("Invalid level of auto-indent");
                        }
                    }
                    return true;
                }
                break;
            }
            case '>': {
                if (">>>".contentEquals(SYSTEM.Copy(Line, StartPos, 3))) {
                    if (LvlDisabledText == 0) {
                        StartPos += 3;
                        // "%>>>+" and "%>>>-" switch auto-indent on and off without changing the
                        // level. A plain "%>>>" raises the level.
                        if (StartPos <= Line.length() && Line.charAt(StartPos - 1) == '+') {
                            if (!FAutoIndentDisabled) {
                                criticalError("Auto-indent is enabled");
                            }
                            FAutoIndentDisabled = false;
                        } else if (StartPos <= Line.length() && Line.charAt(StartPos - 1) == '-') {
                            if (FAutoIndentDisabled) {
                                criticalError("Auto-indent is disabled");
                            }
                            FAutoIndentDisabled = true;
                        } else {
                            FAutoIndent++;
                        }
                    }
                    return true;
                }
                break;
            }
            default:
                break;
        }
        // Named commands need at least four characters after the macro character; "%else" is the
        // shortest that passes. A doubled macro character is not a command.
        if (Line.length() - StartPos < 3 || Line.charAt(StartPos - 1) == '%') {
            return Result;
        }
        CmdRed = StartPos;
        SYSTEM_PLONGINT cmdRedRef1 = new SYSTEM_PLONGINT(CmdRed);
        String cmdName = getParam(Line, cmdRedRef1, 2);
        CmdRed = cmdRedRef1.val;
        Str.setLength(0);
        Str.append(cmdName);
        // The command name ends where getParam stops. Its length selects the case below, and names
        // are compared case-sensitively.
        if (CmdRed - StartPos < 2) {
            return Result;
        }
        switch (CmdRed - StartPos) { //length of the command name
            case 2:
                if ("if".contentEquals(Str)) {
                    Result = true;
                    // When incInLvl refuses a new level, processing stops here without touching
                    // the condition masks.
                    if (!incInLvl()) {
                        return Result;
                    }
                    // This marks the new innermost level as a condition level for %else, %elif and
                    // %endif.
                    FLvlCondition += 1;
                    boolean IfResult = false;
                    boolean NextComment = false;
                    SYSTEM_PLONGINT cmdRedRef2 = new SYSTEM_PLONGINT(CmdRed);
                    SYSTEM_PCHAR operatorRef3 = new SYSTEM_PCHAR(OperatorCh);
                    SYSTEM_PBOOLEAN ifResultRef4 = new SYSTEM_PBOOLEAN(IfResult);
                    SYSTEM_PBOOLEAN nextCommentRef5 = new SYSTEM_PBOOLEAN(NextComment);
                    // The condition is read by processIfCommand starting at CmdRed.
                    processIfCommand(Line, cmdRedRef2, operatorRef3, Str, ifResultRef4, nextCommentRef5);
                    CmdRed = cmdRedRef2.val;
                    OperatorCh = operatorRef3.val;
                    IfResult = ifResultRef4.val;
                    NextComment = nextCommentRef5.val;
                }
                break;
            case 3:
                if ("set".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        boolean DoIt = false;
                        // '!' is passed on to getsetPropertyFeature as its DoIt flag.
                        if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '!') {
                            DoIt = true;
                            CmdRed++;
                        } else {
                            DoIt = false;
                        }
                        SYSTEM_PLONGINT cmdRedRef6 = new SYSTEM_PLONGINT(CmdRed);
                        String token = getParam(Line, cmdRedRef6, 263);
                        CmdRed = cmdRedRef6.val;
                        Par.setLength(0);
                        Par.append(token); //first parameter - property name
                        macroLine(Par);
                        if (Par.length() == 0) {
                            criticalError("Error in %set command, parameter not found");
                            return Result;
                        }
                        SYSTEM_PLONGINT cmdRedRef7 = new SYSTEM_PLONGINT(CmdRed);
                        String token1 = getParam(Line, cmdRedRef7, 7);
                        CmdRed = cmdRedRef7.val;
                        Par2.setLength(0);
                        Par2.append(token1); //second parameter - property feature
                        // An index in brackets belongs to the second parameter: "Prop[3]" becomes
                        // "Prop" + "[3" + "]". The bracket is closed even when no ']' was found.
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '[') {
                            //an index in brackets is appended to the second parameter
                            do {
                                Par2.append(Line.charAt(CmdRed - 1));
                                CmdRed++;
                            } while (CmdRed < Line.length() && Line.charAt(CmdRed - 1) != ']');
                            Par2.append(']');
                            CmdRed++;
                        }
                        macroLine(Par2);
                        if (Par2.length() == 0) {
                            criticalError("Error in %set command, second parameter not found");
                            return Result;
                        }
                        Str.setLength(0);
                        // The rest of the line is the value.
                        Str.append(getParamLine(Line, CmdRed)); //third parameter
                        getsetPropertyFeature(Par.toString(), Par2.toString(), UtilsText.safeToString(Str),
                                true, DoIt, Par3);

                    }
                } else if ("add".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        SYSTEM_PLONGINT cmdRedRef8 = new SYSTEM_PLONGINT(CmdRed);
                        String token2 = getParam(Line, cmdRedRef8, 7);
                        CmdRed = cmdRedRef8.val;
                        Str.setLength(0);
                        Str.append(token2);
                        macroLine(Str);
                        if (Str.length() == 0) {
                            criticalError("Error in %add command (list name)");
                            return Result;
                        }
                        Par.setLength(0);
                        // CmdRed + 1 skips the separator after the list name. An empty value adds
                        // nothing.
                        Par.append(getParamLine(Line, CmdRed + 1));
                        if (Par.length() != 0) {
                            // Scripts that may not define global symbols add to their own list.
                            // The others add to the global application list, which is checked in
                            // FSL debug.
                            if (!canDefineGlobalSymbols()) {
                                Map<String, Boolean> wasDefinedSymbol = null;
                                // The file's symbol interface is detached for the duration of the
                                // add and restored afterwards, so the call runs without one.
                                if (PEDebug.isCDEdebug() && FFileInfo != null) {
                                    wasDefinedSymbol = FFileInfo.definedSymbols;
                                    FFileInfo.definedSymbols = null;
                                }
                                addToUsrListNoDupl(UtilsText.safeToString(Str), UtilsText.safeToString(Par));
                                if (PEDebug.isCDEdebug() && FFileInfo != null) {
                                    FFileInfo.definedSymbols = wasDefinedSymbol;
                                }
                            } else {
                                if (PEDebug.isFSLdebug()) {
                                    if (comp == null && peSts.CompTesting == PEtypes.TCompTesting.ctTST) {
                                        criticalError_Internal("PEx_Main.tst cannot define global list, not supported in PE");
                                    }
                                    checkAllowedGlobalSymbol(UtilsText.safeToString(Str));
                                }
                                addToAppListNoDupl(UtilsText.safeToString(Str), UtilsText.safeToString(Par));
                            }
                        }
                    } else {
                        // In disabled text, global list names are still checked in FSL debug,
                        // except names built from macros.
                        if (PEDebug.isFSLdebug() && canDefineGlobalSymbols()) {
                            SYSTEM_PLONGINT cmdRedRef9 = new SYSTEM_PLONGINT(CmdRed);
                            String token3 = getParam(Line, cmdRedRef9, 7);
                            CmdRed = cmdRedRef9.val;
                            Str.setLength(0);
                            Str.append(token3);
                            if (1 + Str.indexOf(Macros.MACRO_CHAR_STR) <= 0) { //list names built from macros are not checked
                                checkAllowedGlobalSymbol(UtilsText.safeToString(Str));
                            }
                        }
                    }
                } else if ("for".contentEquals(Str)) {
                    Result = true;
                    // The level is opened even in disabled text, so every %endfor has a partner.
                    if (!incInLvl()) {
                        return Result;
                    }
                    FLvlForCycle += 1;
                    // At most 16 loops can be nested, with indexes 0 to 15.
                    if (FForActual >= 15) {
                        criticalError("Nesting into \"for\" cycles too deep");
                        return Result;
                    }
                    FForActual++;
                    // The per-level state is reset, so nothing from an earlier loop at the same
                    // depth carries over.
                    FForIndexes[FForActual] = -1;
                    FForNexts[FForActual] = true;
                    SYSTEM_PLONGINT cmdRedRef10 = new SYSTEM_PLONGINT(CmdRed);
                    forVariables[FForActual] = getParam(Line, cmdRedRef10, 3);
                    CmdRed = cmdRedRef10.val;
                    forVarValues[FForActual] = "";
                    FForStrLists[FForActual] = null;
                    FForListValues[FForActual].setLength(0);
                    SYSTEM_PLONGINT cmdRedRef11 = new SYSTEM_PLONGINT(CmdRed);
                    String token4 = getParam(Line, cmdRedRef11, 2);
                    CmdRed = cmdRedRef11.val;
                    Par.setLength(0);
                    Par.append(token4); //"from"
                    FForDown[FForActual] = false;
                    // In disabled text the value list stays empty from the reset above, so the
                    // check at the end skips the body.
                    if (LvlDisabledText == 0) {
                        // "fromdown" walks the list from its end.
                        if (!"from".contentEquals(Par)) {
                            if (!"fromdown".contentEquals(Par)) {
                                criticalError("\"from\" not found in \"for\" command");
                            } else {
                                FForDown[FForActual] = true;
                            }
                        }
                        //now the for range is processed
                        CmdRed = skipBlanks(Line, CmdRed);
                        Par.setLength(0);
                        Par.append(getParamLine(Line, CmdRed));
                        if (Par.length() == 0) {
                            criticalError("Error in interval in for command");
                        } else if (Par.charAt(0) == '[') {
                            //Range like [1-10] is processed
                            CmdRed = 2;
                            int ForInd = 0;
                            try {
                                SYSTEM_PLONGINT cmdRedRef12 = new SYSTEM_PLONGINT(CmdRed);
                                String token5 = getParam(Par.toString(), cmdRedRef12, 1);
                                CmdRed = cmdRedRef12.val;
                                ForInd = SysUtilsReplacement.strToInt(token5.toString());
                            } catch (Exception e) {
                                // The fallbacks 1 and 0 make an empty range after a bad number.
                                ForInd = 1;
                                criticalError("Error in number (low limit of the interval)");
                            }
                            // The separators "-", "." and ".." are accepted, so "[2-4]" and
                            // "[2..4]" both give 2, 3 and 4.
                            switch (Par.charAt(CmdRed - 1)) {
                                case '-':
                                    CmdRed++;
                                    break;
                                case '.':
                                    CmdRed++;
                                    if (Par.charAt(CmdRed - 1) == '.') {
                                        CmdRed++;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            int Ind = 0;
                            try {
                                SYSTEM_PLONGINT cmdRedRef13 = new SYSTEM_PLONGINT(CmdRed);
                                String token6 = getParam(Par.toString(), cmdRedRef13, 1);
                                CmdRed = cmdRedRef13.val;
                                Ind = SysUtilsReplacement.strToInt(token6.toString());
                            } catch (Exception e) {
                                Ind = 0;
                                criticalError("Error in number (high limit of the interval)");
                            }
                            if (CmdRed > Par.length() || Par.charAt(CmdRed - 1) != ']') {
                                criticalError("Error in for range format, \"]\" not found");
                            }
                            // convert range interval to list
                            TStringList InclFile = new TStringList();
                            // Ranges longer than 1048575 steps are rejected. A high limit below
                            // the low one gives an empty list.
                            if (Ind - ForInd <= 1048575) {
                                while (ForInd <= Ind) {
                                    InclFile.add(UtilsText.intToString(ForInd));
                                    ForInd++;
                                }
                            } else {
                                criticalError("%for [] - range too big");
                            }
                            InclFile.setDelimiter('\3');	//items are delimited by #3
                            //the list is enclosed in #1 ... #2
                            String ListDelimitedText = new StringBuilder().append('\1').append(InclFile.getDelimitedText()).append('\2').toString();
                            FForListValues[FForActual].setLength(0);
                            FForListValues[FForActual].append(ListDelimitedText);
                            InclFile.Destroy();
                        } else if (Par.charAt(0) == '@') { //list of an inherited or linked component: @item@list
                            SYSTEM.Delete(Par, 1, 1);
                            // ForInd is the 1-based position of the second '@'. "@Item@List", with
                            // its first '@' already dropped, splits into "Item" and "List".
                            int ForInd = 1 + Par.indexOf("@");
                            if (ForInd <= 0) {
                                criticalError("Error in @_@_ list name Format");
                                return Result;
                            }
                            TInspItem InspItem = findInheritedOrLinkedItemWithComp(comp, SYSTEM.Copy(Par, 1, ForInd - 1));
                            if (InspItem == null) {
                                return Result;
                            }
                            SYSTEM.Delete(Par, 1, ForInd);
                            FForStrLists[FForActual] = null;
                            TCompnt InhrBean = Macros.getInheritedOrLinkedBeanFromItem(InspItem);
                            if (InhrBean != null) {
                                TListInfo li = InhrBean.PrgDefines.getList(UtilsText.safeToString(Par));
                                // A non-empty real list is iterated through FForStrLists and no
                                // value text is built. An empty one skips the body.
                                if (li != null) { //real list found
                                    FForStrLists[FForActual] = li;
                                    if (FForStrLists[FForActual] != null && FForStrLists[FForActual].getCount() > 0) {
                                        return Result;
                                    }
                                    FForListValues[FForActual].setLength(0);
                                    FForListIndexes[FForActual] = 0;
                                    LvlDisabledText |= 1;
                                    FForNexts[FForActual] = false;
                                } else {
                                    // Without such a list, a symbol of the component supplies the
                                    // value text.
                                    String inhrSymbVal = InhrBean.PrgDefines.getSymbolValue(UtilsText.safeToString(Par));
                                    if (inhrSymbVal != null) {
                                        FForListValues[FForActual].setLength(0);
                                        FForListValues[FForActual].append(inhrSymbVal);
                                    } else {
                                        FForListValues[FForActual].setLength(0); //list is empty
                                    }
                                }

                            }
                        } else {
                            TListInfo li = findList_Read(UtilsText.safeToString(Par));
                            if (li != null) { //real list found
                                FForStrLists[FForActual] = li;
                                // A non-empty real list is iterated through FForStrLists, so no
                                // value text is built.
                                if (FForStrLists[FForActual] != null && FForStrLists[FForActual].getCount() > 0) {
                                    return Result;
                                }
                                FForListValues[FForActual].setLength(0);
                                FForListIndexes[FForActual] = 0;
                                LvlDisabledText |= 1;
                                FForNexts[FForActual] = false;
                            }
                            //symbol will be tried
                            FForStrLists[FForActual] = null;
                            // A symbol's value is iterated only if it is itself a framed list.
                            // Anything else is cleared by the check below and the body is skipped.
                            boolean Found = findDefValue(UtilsText.safeToString(Par), Par2);
                            if (Found) {
                                FForListValues[FForActual].setLength(0);
                                FForListValues[FForActual].append(Par2);
                            } else {
                                if (PEDebug.isCDEdebug()) {
                                    Par2.setLength(0);
                                    Par2.append(InspItms.checkIdentifier(UtilsText.safeToString(Par)));
                                    if (Par2.length() != 0) {
                                        addIntError_CDE(new StringBuilder().append("Invalid for list name: ")
                                                .append(Par).toString());
                                    }
                                }
                                // A list name equal to the enclosing loop variable iterates over
                                // that variable's current value.
                                if (FForActual > 0 && forVariables[FForActual - 1].contentEquals(Par)) {	//nested for with the variable of the outer for
                                    FForListValues[FForActual].setLength(0);
                                    FForListValues[FForActual].append(forVarValues[FForActual - 1]);
                                } else {
                                    FForListValues[FForActual].setLength(0);
                                }
                            }
                        }
                    }
                    //list of values must be at least 3 chars long, start by #1 and end by #2
                    if (FForListValues[FForActual].length() >= 3 && FForListValues[FForActual].charAt(0) == '\1' && FForListValues[FForActual].charAt(FForListValues[FForActual].length() - 1) == '\2') {
                        if (FForDown[FForActual]) {
                            // Counting down starts at the last item character, just before the
                            // closing '\2'. Counting up starts at position 2, just after the
                            // opening '\1'.
                            FForListIndexes[FForActual] = FForListValues[FForActual].length() - 1;
                        } else {
                            FForListIndexes[FForActual] = 2;
                        }
                    } else { //empty or invalid list, the cycle body is skipped
                        FForListValues[FForActual].setLength(0);
                        FForListIndexes[FForActual] = 0;
                        LvlDisabledText |= 1;
                        FForNexts[FForActual] = false;
                    }
                } else if ("log".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        String msg = getParamLine(Line, CmdRed);
                        if (!msg.isEmpty()) {
                            // This special text prints the call history instead of a message.
                            if (msg.equals("$CALL-STACK$")) {
                                logCallStackHistory();
                            } else {
                                Utils_Console.logConsole(msg);
                            }
                        }
                    }
                }
                break;
            case 4:
                if ("else".contentEquals(Str)) {
                    Result = true;
                    long tmpFLvlConditionMask = FLvlCondition & 1;
                    // In the %else of "%ifndef X" the symbol X is known to be defined. The first
                    // such place is recorded together with the current nesting level; later ones
                    // do not overwrite it.
                    if (FLastNDefSymbolInIfNDef != null) {
                        Map<String, Integer> symbolsSurelyDefinedInChgScript = F_MPP.symbolsSurelyDefinedInChgScript;
                        if (symbolsSurelyDefinedInChgScript != null && !symbolsSurelyDefinedInChgScript.containsKey(FLastNDefSymbolInIfNDef)) {
                            symbolsSurelyDefinedInChgScript.put(FLastNDefSymbolInIfNDef, new Integer(InLvl));
                        }
                        FLastNDefSymbolInIfNDef = null;
                    }
                    // %else runs even in disabled text, so the nesting stays balanced.
                    if (InLvl == 0 || tmpFLvlConditionMask == 0) {
                        criticalError("%else without %if");
                    }
                    long tmpFLvlElseIfTextMask = FLvlElseIfText & 1;
                    // This flips bit 0 of LvlDisabledText. Commands test the whole value, so any
                    // other bit still keeps the text disabled. The flip is skipped when an earlier
                    // %elif branch was taken, so the %else stays off.
                    if (tmpFLvlElseIfTextMask == 0) {
                        LvlDisabledText ^= 1;
                    }
                    // Bit 0 is cleared so that a second %else, or an %elif after %else, on the
                    // same level is reported as having no %if.
                    FLvlCondition &= ~1;
                    FLvlInIfChanged &= ~1;
                } else if ("elif".contentEquals(Str)) {
                    Result = true;
                    // This records the %ifndef symbol as %else does, but only in CDE debug.
                    if (PEDebug.isCDEdebug() && FLastNDefSymbolInIfNDef != null) {
                        Map<String, Integer> symbolsSurelyDefinedInChgScript = F_MPP.symbolsSurelyDefinedInChgScript;
                        if (symbolsSurelyDefinedInChgScript != null && !symbolsSurelyDefinedInChgScript.containsKey(FLastNDefSymbolInIfNDef)) {
                            symbolsSurelyDefinedInChgScript.put(FLastNDefSymbolInIfNDef, new Integer(InLvl));
                        }
                        FLastNDefSymbolInIfNDef = null;
                    }
                    long tmpFLvlConditionMask = FLvlCondition & 1;
                    if (InLvl == 0 || tmpFLvlConditionMask == 0) {
                        criticalError("%elif without %if");
                    }
                    long tmpFLvlElseIfTextMask = FLvlElseIfText & 1;
                    // The flip re-enables the text after a false branch and disables it after a
                    // true one.
                    if (tmpFLvlElseIfTextMask == 0) {
                        LvlDisabledText ^= 1;
                    }
                    FLvlInIfChanged &= ~1;
                    long tmpLvlDisabledTextMask = LvlDisabledText & 1;
                    // The condition is evaluated only when all earlier branches were false, so
                    // anything it does runs only in that case.
                    if (tmpLvlDisabledTextMask == 0) { //previous %if/%elif FALSE
                        boolean IfResult = false;
                        boolean NextComment = false;
                        SYSTEM_PLONGINT cmdRedRef68 = new SYSTEM_PLONGINT(CmdRed);
                        SYSTEM_PCHAR operatorRef69 = new SYSTEM_PCHAR(OperatorCh);
                        SYSTEM_PBOOLEAN ifResultRef70 = new SYSTEM_PBOOLEAN(IfResult);
                        SYSTEM_PBOOLEAN nextCommentRef71 = new SYSTEM_PBOOLEAN(NextComment);
                        processIfCommand(Line, cmdRedRef68, operatorRef69, Str, ifResultRef70, nextCommentRef71);
                        CmdRed = cmdRedRef68.val;
                        OperatorCh = operatorRef69.val;
                        IfResult = ifResultRef70.val;
                        NextComment = nextCommentRef71.val;
                    } else { //previous %if/%elif TRUE
                        FLvlElseIfText |= 1; //ELIF will be always FALSE for this IF level
                    }
                } else if ("hint".contentEquals(Str)) { //this outputs the message according to the hint setting
                    Result = true;
                    if (LvlDisabledText == 0) {
                        boolean DoIt = false;
                        // '!' shows the hint whatever the warning and hint settings.
                        if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '!') {
                            DoIt = true;
                            CmdRed++;
                        } else {
                            DoIt = false;
                        }
                        boolean Hidden = false;
                        Par.setLength(0);
                        // CmdRed + 1 skips one separator before the message.
                        Par.append(getParamLine(Line, CmdRed + 1));
                        boolean Enbld;
                        if (!DoIt) {
                            SYSTEM_PBOOLEAN hiddenRef106 = new SYSTEM_PBOOLEAN(Hidden);
                            Enbld = warnhintEnabled(hiddenRef106);
                            Hidden = hiddenRef106.val;
                        } else {
                            Enbld = true;
                        }
                        if (Enbld) {
                            if (PEDebug.isCDEdebug()) {
                                // Hidden hints still appear outside CDE debug, unlike hidden
                                // warnings. In CDE debug they are marked as development messages.
                                if (Hidden) {
                                    addScriptError(PEtypes.TErrorType.errHINT, false, true, new StringBuilder().append("{{DEVELOPMENT}} ").append(Par.toString()).toString());
                                } else {
                                    addScriptError(PEtypes.TErrorType.errHINT, false, true, Par.toString());
                                }

                            } else {
                                addScriptError(PEtypes.TErrorType.errHINT, false, true, Par.toString());
                            }
                        }
                    }
                } else if ("JAVA".contentEquals(Str)) {
                    // Section commands change the output even in disabled text. sectionChange
                    // closes the old section first.
                    Result = true;
                    sectionChange("");
                    currentOutput = F_MPP.Java;
                    if (currentOutput == null) {
                        currentOutput = FErrorOutput; //this variable may not be NIL
                        FOutputFileName = "";
                    } else if (comp != null) {
                        FOutputFileName = new StringBuilder().append(peSts.DestDrivDirectory.toString()).append(comp.getDestFileName(PEtypes.TExtType.extJAVA, true, false)).toString();
                    } else {
                        FOutputFileName = new StringBuilder()
                                .append(peSts.DestDrivDirectory.toString()).append(FOwnerName).append(".")
                                .append(Config.getDestExt(peSts, PEtypes.TExtType.extJAVA)).toString();
                    }
                } else if ("TEST".contentEquals(Str)) {
                    Result = true;
                    sectionChange("");
                    currentOutput = Debug;
                    FOutputFileName = "";
                } else if ("FILE".contentEquals(Str)) { //%FILE+  %FILE!  %FILE?  %FILE#  %FILE$  %FILE#SAVE
                    Result = true;
                    boolean DoIt = false;
                    boolean copyStaticFile = false;
                    // "%FILE#SAVE path" writes a file generated earlier to disk. It is not skipped
                    // in disabled text.
                    if (CmdRed < Line.length() && "#SAVE".contentEquals(SYSTEM.Copy(Line, CmdRed, 5))) {
                        CmdRed += 5;
                        skipBlanks(Line, CmdRed);
                        Par.setLength(0);
                        Par.append(getParamLine(Line, CmdRed));
                        fixSlashesInPath(Par);
                        // The path is made absolute against the project directory before it is
                        // looked up.
                        String token7 = new StringBuilder().append(Utils_Files.expandRelDir(
                                peSts.getProjectDirectory(),
                                SysUtilsReplacement.extractFilePath(UtilsText.safeToString(Par)), false))
                                .append(SysUtilsReplacement.extractFileName(UtilsText.safeToString(Par))).toString();
                        Par.setLength(0);
                        Par.append(token7);
                        int Ind = findExtraFile(Par.toString());
                        if (Ind < 0) {
                            criticalError(new StringBuilder().append("File not generated yet: ")
                                    .append(Par).toString());
                        } else {
                            SysUtilsReplacement.forceDirectories(SysUtilsReplacement.extractFilePath(UtilsText.safeToString(Par)));
                            // In the compare mode of the all-projects test nothing is written.
                            if (!peSts.TestAllProjectsMode.equals(PEtypes.TTestAllProjectsMode.tapCOMPARE)) {
                                Idea2Text.saveToFileEnh(peSts, ((TExtraFile) F_MPP.ExtraFiles.getObject(Ind)).Content, UtilsText.safeToString(Par), true, true);
                            }
                        }
                        return Result;
                    } else {
                        Str.setLength(0);
                        Par2.setLength(0);
                        // "%FILE?" does nothing in disabled text. The other forms still run there.
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '?') {
                            CmdRed++;
                            if (LvlDisabledText != 0) {
                                return Result;
                            }
                        }
                        sectionChange("");
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '!') {
                            DoIt = true;
                        } else {
                            DoIt = false;
                        }
                        // '$' is the deprecated copy form and implies '!'.
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '$') {	//special case only for copy
                            DoIt = true;
                            copyStaticFile = true;
                            importantWarning_CDE("Command %FILE$ is deprecated, replaced by synchronizeStaticFile()");
                        }
                        boolean EAU = false;
                        TExtraFile.TExtraFileType ExtFilTyp;
                        // The '!' and '$' forms take a static file from a source directory; CmdRed
                        // skips the flag.
                        if (DoIt) { //existing file, optionally copied from a source directory
                            CmdRed++;
                            CmdRed = skipBlanks(Line, CmdRed);
                            if (CmdRed < Line.length() && SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_EXTENDED, Line.charAt(CmdRed - 1), 256)) {
                                SYSTEM_PLONGINT cmdRedRef72 = new SYSTEM_PLONGINT(CmdRed);
                                getString(Line, Par2, cmdRedRef72);
                                CmdRed = cmdRedRef72.val;
                                // The quoted source may carry ";text". The text after ';' goes to
                                // Str and is cut off the directory.
                                int Ind = 1 + Par2.indexOf(";"); //text after ';' goes to Str
                                if (Ind > 0) {
                                    Str.setLength(0);
                                    Str.append(SYSTEM.Copy(Par2, Ind + 1, Par2.length()));
                                    SYSTEM.Delete(Par2, Ind, Par2.length());
                                }
                                if (Par2.length() != 0) {
                                    fixSlashesInPath(Par2);
                                    // The directory is looked up through the package filter, which
                                    // fills Par4 with the base directory. Otherwise it is taken
                                    // relative to the system directory.
                                    boolean File_Exists = Idea2Text.sysfileExistsOnDisk(Par2.toString(), Par4, getPackageFilter());
                                    if (File_Exists) {
                                        String token8 = Utils_Files.getExistingAbsDirFromRelDir(UtilsText.safeToString(Par4), UtilsText.safeToString(Par2));
                                        Par2.setLength(0);
                                        Par2.append(token8);
                                    } else {
                                        String token9 = Utils_Files.getExistingAbsDirFromRelDir(
                                                Config.SystemDirectory.toString(), UtilsText.safeToString(Par2));
                                        Par2.setLength(0);
                                        Par2.append(token9);
                                    }
                                }
                            }
                            ExtFilTyp = TExtraFile.TExtraFileType.extraFILE_EXISTING;
                        } else if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '#') {
                            CmdRed++;
                            ExtFilTyp = TExtraFile.TExtraFileType.extraMANIFEST_CONSTS;
                        } else {
                            // "%FILE+" keeps the content already in the project file and appends
                            // to it.
                            if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '+') {
                                EAU = true;
                                CmdRed++;
                            }
                            ExtFilTyp = TExtraFile.TExtraFileType.extraFILE;
                            CmdRed = skipBlanks(Line, CmdRed);
                            if (CmdRed < Line.length() && SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_EXTENDED, Line.charAt(CmdRed - 1), 256)) {
                                SYSTEM_PLONGINT cmdRedRef73 = new SYSTEM_PLONGINT(CmdRed);
                                getString(Line, Str, cmdRedRef73);
                                CmdRed = cmdRedRef73.val;
                            }
                        }
                        if (F_MPP.ExtraFiles != null) {
                            // In disabled text only the '!' and '$' forms stop here. The generated
                            // forms still register and select their file.
                            if (DoIt && LvlDisabledText != 0) {
                                return Result;
                            }
                            CmdRed = skipBlanks(Line, CmdRed);
                            Par.setLength(0);
                            Par.append(getParamLine(Line, CmdRed));
                            fixSlashesInPath(Par);
                            Par4.setLength(0);
                            Par4.append(Par);
                            String tgtExpandedPath = Utils_Files.expandRelDir(
                                    peSts.getProjectDirectory(),
                                    SysUtilsReplacement.extractFilePath(UtilsText.safeToString(Par)), false);
                            String tgtFileName = SysUtilsReplacement.extractFileName(UtilsText.safeToString(Par));
                            // Generation outside the project directory is reported in CDE debug,
                            // and generation goes on.
                            if (!tgtExpandedPath.startsWith(peSts.getProjectDirectory())) {
                                addIntError_CDE(new StringBuilder()
                                        .append("Generation of files outside Eclipse project is not supported: ")
                                        .append(tgtExpandedPath).append(tgtFileName).toString());
                            }
                            Par.setLength(0);
                            // From here Par is relative to the project directory.
                            Par.append(new StringBuilder().append(Utils_Files.getSubDirOrDir(peSts.getProjectDirectory(), tgtExpandedPath)).append(tgtFileName).toString());
                            // In CDE debug the requested path must equal the result, either as is
                            // or with the project directory in front, unless it walks up with
                            // "..\".
                            if (PEDebug.isCDEdebug() && 1 + Par4.indexOf("..\\") <= 0) {
                                if (!Par.toString().equalsIgnoreCase(Par4.toString()) && !new StringBuilder().append(peSts.getProjectDirectory()).append(Par.toString()).toString().equalsIgnoreCase(Par4.toString())) {
                                    addIntError_CDE(new StringBuilder()
                                            .append("Invalid file/directory specified, driver required \"")
                                            .append(Par4).append("\", but currently used ").append(Par).toString());
                                }
                            }
                            /*
                             * A static file already in the project may be updated from a changed source directory
                             */
                            String projectFullFileName = new StringBuilder().append(peSts.getProjectDirectory()).append(Par.toString()).toString();
                            boolean prjFileExsts = Idea2Text.prjFileExists(peSts, projectFullFileName);
                            // Only the deprecated '$' form updates a static file that is already
                            // in the project.
                            if (copyStaticFile && prjFileExsts && ExtFilTyp == TExtraFile.TExtraFileType.extraFILE_EXISTING) {
                                // GenExtraFileList may hold the name relative, below
                                // GenProjectDirectory or absolute, so all three forms are tried.
                                // Its value is the source directory of the last copy, relative to
                                // the system directory.
                                int genExtraFileInd = peSts.GenExtraFileList.indexOfName(Par.toString());
                                if (genExtraFileInd < 0) {
                                    genExtraFileInd = peSts.GenExtraFileList.indexOfName(new StringBuilder().append(peSts.GenProjectDirectory.toString()).append(Par.toString()).toString());
                                    if (genExtraFileInd < 0) {
                                        genExtraFileInd = peSts.GenExtraFileList.indexOfName(projectFullFileName);
                                    }
                                }
                                if (genExtraFileInd >= 0) {
                                    String wasSrcDir = peSts.GenExtraFileList.getValue(genExtraFileInd);
                                    if (wasSrcDir.length() > 0) {
                                        wasSrcDir = Utils_Files.expandRelDir(Config.SystemDirectory.toString(), wasSrcDir, false);
                                        if (!wasSrcDir.equals(Par2.toString())) {	//source directory has changed
                                            String fileNameOnly = SysUtilsReplacement.extractFileName(UtilsText.safeToString(Par));
                                            String newSourceFullFileName = new StringBuilder().append(Par2.toString()).append(fileNameOnly).toString();
                                            String prevSourceFullFileName = new StringBuilder().append(wasSrcDir).append(fileNameOnly).toString();
                                            // An update is offered only when the new source exists
                                            // and the previous source is missing or has different
                                            // content.
                                            if (Idea2Text.prjFileExists(peSts, newSourceFullFileName) &&
                                                    (!Idea2Text.prjFileExists(peSts, prevSourceFullFileName) || !SysUtilsReplacement.compareFiles(newSourceFullFileName,
                                                            prevSourceFullFileName))) {
                                                boolean updatePrjFile = false;
                                                // Without the previous source, user edits cannot be
                                                // told apart, so the user is asked.
                                                if (!Idea2Text.prjFileExists(peSts, prevSourceFullFileName)) {
                                                    if (EclipseUIintfc.ecl_zprava(peSts, InfoWin.TZpravaFlag.zprTYPE_QUESTION, InfoWin.TZpravaFlag.zprBUT_YES_NO,
                                                            new StringBuilder().append("Do you want to update the file '").append(fileNameOnly).append("' from ").append(Par2.toString()).append("?").toString()) == Utils_System.ModalResult.YES) {
                                                        updatePrjFile = true;
                                                    }
                                                } else if (SysUtilsReplacement.compareFiles(projectFullFileName, prevSourceFullFileName)) { //project file not changed by the user
                                                    updatePrjFile = true;
                                                } else if (EclipseUIintfc.ecl_zprava(peSts, InfoWin.TZpravaFlag.zprTYPE_QUESTION, InfoWin.TZpravaFlag.zprBUT_YES_NO,
                                                        new StringBuilder().append("Detected user changes in the project file '")
                                                                .append(fileNameOnly).append("'. \nDo you want to overwrite the file with updated version from ").append(Par2.toString()).append("?").toString()) == Utils_System.ModalResult.YES) {
                                                    updatePrjFile = true;
                                                }
                                                if (updatePrjFile) {
                                                    if (!Idea2Text.copyPrjFile(peSts, newSourceFullFileName, projectFullFileName)) {
                                                        criticalError(new StringBuilder().append("File cannot be created: ")
                                                                .append(newSourceFullFileName).toString());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                            /*
                             * a file missing in the project is copied from the source directory
                             */
                            if (DoIt && (prjFileExsts || SysUtilsReplacement.fileExists(UtilsText.safeToString(Par))) == false) {
                                if (Par2.length() != 0) {
                                    Par4.setLength(0);
                                    Par4.append(Par2);
                                    Par4.append(SysUtilsReplacement.extractFileName(UtilsText.safeToString(Par)));
                                    if (SysUtilsReplacement.fileExists(UtilsText.safeToString(Par4))) {
                                        SysUtilsReplacement.forceDirectories(SysUtilsReplacement.extractFilePath(
                                                new StringBuilder().append(peSts.getProjectDirectory()).append(Par).toString()));
                                        if (!Idea2Text.copyPrjFile(peSts, UtilsText.safeToString(Par4),
                                                new StringBuilder().append(peSts.getProjectDirectory()).append(Par.toString()).toString())) {
                                            criticalError(new StringBuilder().append("File cannot be created: ")
                                                    .append(Par).toString());
                                        }
                                    } else {
                                        criticalError(new StringBuilder().append("Source file not found: ")
                                                .append(Par4).toString());
                                    }
                                } else {
                                    criticalError(new StringBuilder().append("File not found: ")
                                            .append(Par).toString());
                                }
                            }
                            // A path seen before reuses its entry, so several %FILE commands can
                            // write into one file.
                            int Ind = findExtraFile(UtilsText.safeToString(Par));
                            if (Ind < 0) { //Not found
                                EF = new TExtraFile(ExtFilTyp);
                                // The appending form starts from what is already in the project.
                                if (EAU) {
                                    if (Idea2Text.prjFileExists(peSts, new StringBuilder().append(Utils_Files.expandRelDir(peSts.getProjectDirectory(), SysUtilsReplacement.extractFilePath(UtilsText.safeToString(Par)), false)).append(SysUtilsReplacement.extractFileName(UtilsText.safeToString(Par))).toString())) {
                                        EF.Content.loadFromFile(new StringBuilder().append(Utils_Files.expandRelDir(
                                                peSts.getProjectDirectory(), SysUtilsReplacement.extractFilePath(UtilsText.safeToString(Par)), false))
                                                .append(SysUtilsReplacement.extractFileName(UtilsText.safeToString(Par))).toString());
                                    }
                                }
                                Ind = F_MPP.ExtraFiles.addObject(UtilsText.safeToString(Par), EF);
                            } else {
                                //Already exists, use it
                                EF = (TExtraFile) F_MPP.ExtraFiles.getObject(Ind);
                                // Type changes are rejected, except that an entry registered as
                                // generated but still empty may become a static one.
                                if (EF.extraFileType != ExtFilTyp) {
                                    /*
                                     * an empty extraFILE may be turned into extraFILE_EXISTING
                                     */
                                    if (EF.extraFileType == TExtraFile.TExtraFileType.extraFILE && ExtFilTyp == TExtraFile.TExtraFileType.extraFILE_EXISTING &&
                                            EF.Content.count() == 0) {
                                        EF.extraFileType = ExtFilTyp;
                                    } else {
                                        criticalError(new StringBuilder().append("Extra file type mismatch ")
                                                .append(EF.extraFileType.toString()).append("/").append(ExtFilTyp.toString()).toString());
                                    }

                                }
                            }
                            // Only the generated forms become the output. Static files just record
                            // where they came from.
                            if (DoIt == false) {
                                currentOutput = EF.Content;
                                FOutputFileName = F_MPP.ExtraFiles.get(Ind);
                            } else {
                                EF.copiedFromDir = Par2.toString();
                                //the directory is stored relative to the system directory
                                if (Utils_Text.beginsWith_CaseInsens(EF.copiedFromDir, Config.SystemDirectory.toString())) {
                                    EF.copiedFromDir = EF.copiedFromDir.substring(Config.SystemDirectory.length());
                                }
                            }
                        } else {
                            if (PEDebug.isCDEdebug()) {
                                addIntError_CDE("Command %FILE not supported in this source file");
                            }

                        }
                    }
                } else if ("exit".contentEquals(Str)) {
                    Result = true;
                    if (PEDebug.isCDEdebug()) {
                        Map<String, Integer> symbolsSurelyDefinedInChgScript = F_MPP.symbolsSurelyDefinedInChgScript;
                        if (FLastNDefSymbolInIfNDef != null && F_MPP != null && symbolsSurelyDefinedInChgScript != null) {
                            if (!symbolsSurelyDefinedInChgScript.containsKey(FLastNDefSymbolInIfNDef)) {
                                // The %ifndef symbol is recorded two levels above the current one,
                                // and never below level 0.
                                symbolsSurelyDefinedInChgScript.put(FLastNDefSymbolInIfNDef, new Integer(Utils_Convert.maxI(InLvl - 2, 0)));
                            }
                        }
                    }
                    // Only "%exit^" in enabled text stops the script.
                    if (LvlDisabledText == 0 && CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '^') {
                        CriticExit = true;
                    }
                }
                break;
            case 5:
                if ("endif".contentEquals(Str)) {
                    Result = true;
                    // Any pending %ifndef symbol is dropped, since it is known to be defined only
                    // in the other branch.
                    FLastNDefSymbolInIfNDef = null;
                    if (InLvl == 0) {
                        criticalError("%endif not expected");
                        return Result;
                    }
                    // %endif may not close a loop level.
                    long tmpFLvlForCycleMask = FLvlForCycle & 1;
                    if (tmpFLvlForCycleMask != 0) {
                        criticalError("%endfor expected");
                    } else {
                        long tmpFLvlWhileCycleMask = FLvlWhileCycle & 1;
                        if (tmpFLvlWhileCycleMask != 0) {
                            criticalError("%endwhile expected");
                        }
                    }
                    decInLvl();
                } else if ("ifdef".contentEquals(Str)) {
                    Result = true;
                    if (!incInLvl()) {
                        return Result;
                    }
                    FLvlCondition += 1;
                    // In disabled text the condition is not read. The count keeps the nested level
                    // disabled.
                    if (LvlDisabledText != 0) {
                        LvlDisabledText += 1;
                    } else {
                        SYSTEM_PLONGINT cmdRedRef19 = new SYSTEM_PLONGINT(CmdRed);
                        String token10 = getParam(Line, cmdRedRef19, 7);
                        CmdRed = cmdRedRef19.val;
                        Par.setLength(0);
                        Par.append(token10);
                        // "@Item@Symbol" tests a symbol or list of an inherited or linked
                        // component. A disabled item, a missing component or a missing name
                        // disables the text.
                        if (Par.length() == 0 && CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '@') {	//symbol of an inherited or linked component: @item@symbol
                            CmdRed++;
                            SYSTEM_PLONGINT cmdRedRef20 = new SYSTEM_PLONGINT(CmdRed);
                            String token11 = getParam(Line, cmdRedRef20, 7);
                            CmdRed = cmdRedRef20.val;
                            Par.setLength(0);
                            Par.append(token11);
                            macroLine(Par);
                            TInspItem InspItem = findInheritedOrLinkedItemWithComp(comp, Par.toString());
                            if (InspItem != null) {
                                if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '@') {
                                    CmdRed++;
                                    SYSTEM_PLONGINT cmdRedRef21 = new SYSTEM_PLONGINT(CmdRed);
                                    String token12 = getParam(Line, cmdRedRef21, 7);
                                    CmdRed = cmdRedRef21.val;
                                    Par.setLength(0);
                                    Par.append(token12);
                                    macroLine(Par);
                                    TCompnt InhrBean = Macros.getInheritedOrLinkedBeanFromItem(InspItem);
                                    if (!InspItem.isEnabled() || InhrBean == null || _findDefName_Read(UtilsText.safeToString(Par), false, InhrBean.PrgDefines) == null &&
                                            _findList_Read(Par.toString(), InhrBean.PrgDefines) == null) {
                                        LvlDisabledText += 1;
                                    }
                                } else {
                                    criticalError("\"@\" not found after %ifdef @...");
                                }
                            }
                        } else {
                            macroLine(Par);
                            if (mcrcmdIFDEF(Par.toString()) == false) {
                                LvlDisabledText += 1;
                            }
                        }
                        CmdRed = skipBlanks(Line, CmdRed);
                        // Only one symbol is allowed; combined conditions are rejected.
                        if (CmdRed <= Line.length() && SYSTEM.TestBit(Macros.CHARS_NOT_ALLOWED_AFTER_IF_COND, Line.charAt(CmdRed - 1), 256)) {
                            criticalError("Condition is not allowed in %ifdef");
                        }
                    }
                } else if ("error".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        if (CmdRed <= Line.length()) {
                            OperatorCh = Line.charAt(CmdRed - 1);
                        } else {
                            OperatorCh = (char) 0;
                        }
                        // '!' marks an internal error and '^' a critical one. Both stop the script
                        // after the message.
                        if (OperatorCh == '!' || OperatorCh == '^') {
                            CmdRed++;
                            CriticExit = true;
                        }
                        Par.setLength(0);
                        // CmdRed + 1 skips one separator before the message.
                        Par.append(getParamLine(Line, CmdRed + 1));
                        if (OperatorCh == '!') { //internal error
                            // Outside FSL debug, internal messages are replaced by the generic
                            // support text. In CDE debug this happens only for encoded scripts.
                            if (!PEDebug.isFSLdebug()) {
                                if (PEDebug.isCDEdebug()) {
                                    if (isUsedScriptEncoded()) {
                                        Par.setLength(0);
                                        Par.append("Unexpected status, ");
                                        Par.append("please contact Contoso support.");
                                    }
                                } else {
                                    Par.setLength(0);
                                    Par.append("Unexpected status, ");
                                    Par.append("please contact Contoso support.");
                                }
                            }
                            addScriptError(PEtypes.TErrorType.errINTERNAL, true, true, Par.toString());
                        } else if (PEDebug.isCDEdebug()) {
                            // Only CDE debug passes the '^' flag on to addScriptError.
                            addScriptError(PEtypes.TErrorType.errERROR, OperatorCh == '^', true, Par.toString());
                        } else {
                            addScriptError(PEtypes.TErrorType.errERROR, false, true, Par.toString());
                        }

                    }
                } else if ("undef".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        // '!' suppresses the error for a name that does not exist.
                        boolean DoIt = CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '!';
                        if (DoIt) {
                            CmdRed++;
                        }
                        SYSTEM_PLONGINT cmdRedRef22 = new SYSTEM_PLONGINT(CmdRed);
                        String token13 = getParam(Line, cmdRedRef22, 7);
                        CmdRed = cmdRedRef22.val;
                        Par.setLength(0);
                        Par.append(token13);
                        macroLine(Par);
                        if (Par.length() == 0) {
                            criticalError("%undef has no parameter");
                        } else {
                            if (PEDebug.isCDEdebug()) {
                                // Predefined component symbols and global symbols may not be
                                // removed. This is checked only in CDE debug.
                                if (PrgDefines != null &&
                                        (_findDefName(UtilsText.safeToString(Par), true, PrgDefines) != null ||
                                                _findDefName(UtilsText.safeToString(Par), true, PrgDefines.deprecatedDefines) != null ||
                                                _findList(UtilsText.safeToString(Par), PrgDefines) != null)) {
                                    addIntError_CDE("It's not allowed to %undef symbol, which is predefined by PE.");
                                }
                                if (_findDefName(UtilsText.safeToString(Par), true, FAppDefines) != null ||
                                        _findList(UtilsText.safeToString(Par), FAppDefines) != null ||
                                        _findDefName(UtilsText.safeToString(Par), true, FAppDefines.deprecatedDefines) != null) {
                                    addIntError_CDE("It's not allowed to %undef global symbol.");
                                }
                            }
                            // The name is tried as a symbol first, then as a list.
                            if (!FUsrDefines.delSymbol(UtilsText.safeToString(Par)))
                                if (!FUsrDefines.delList(UtilsText.safeToString(Par))) {
                                    if (!DoIt) {
                                        criticalError(new StringBuilder()
                                                .append("Symbol for %undef not found: \"").append(Par)
                                                .append("\"").toString());
                                    }
                                }
                        }
                    }
                } else if ("while".contentEquals(Str)) {
                    Result = true;
                    // The level is opened in disabled text as well, so %endwhile can close it.
                    if (!incInLvl()) {
                        return Result;
                    }
                    FLvlWhileCycle += 1;
                    // Like %for, at most 16 loops can be nested.
                    if (FWhileActual >= 15) {
                        criticalError("Nesting into \"while\" cycles too deep");
                        return Result;
                    }
                    FWhileActual++;
                    // The start line and FRefLine are kept so that %endwhile can jump back and
                    // restore the line numbering.
                    FWhileStartLine[FWhileActual] = lineNum;
                    if (FFileInfo != null) {
                        FWhileRefLines[FWhileActual] = FFileInfo.FRefLine;
                    } else {
                        FWhileRefLines[FWhileActual] = -1; //unexpected case
                    }
                    if (LvlDisabledText != 0) {
                        return Result;
                    }
                    CmdRed = skipBlanks(Line, CmdRed);
                    if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '(') {
                        FWhileCondition[FWhileActual].setLength(0);
                        // The condition text from the "(" onward is kept for evaluation at every
                        // %endwhile.
                        FWhileCondition[FWhileActual].append(SYSTEM.Copy(Line, CmdRed, Line.length()));
                        Str.setLength(0);
                        Str.append(Line);
                        SYSTEM_PLONGINT cmdRedRef23 = new SYSTEM_PLONGINT(CmdRed);
                        boolean BoolVal = getBoolExpr(Str, cmdRedRef23, (char) 0, false);
                        CmdRed = cmdRedRef23.val;
                        if (BoolVal == false) {
                            LvlDisabledText += 1;
                        }

                    } else {
                        criticalError("( expected after while");
                    }
                    // The counter restarts each time the loop is entered.
                    FWhileCounter[FWhileActual] = 0;
                } else if ("MAKER".contentEquals(Str)) {
                    Result = true;
                    sectionChange("");
                    // When a script has no list for this section, output goes to the
                    // implementation, with a warning in CDE debug.
                    if (F_MPP.Maker != null) {
                        currentOutput = F_MPP.Maker;
                        FOutputFileName = new StringBuilder().append(peSts.DestEvntDirectory.toString())
                                .append(peSts.ProjectName).append(".")
                                .append(Config.getDestExt(peSts, PEtypes.TExtType.extMAKEFILE)).toString();
                    } else {
                        if (PEDebug.isCDEdebug()) {
                            importantWarning_CDE("%MAKER section not supported in this script");
                        }
                        currentOutput = F_MPP.Implment;
                        FOutputFileName = "";
                    }
                } else if ("DEBUG".contentEquals(Str)) {
                    Result = true;
                    sectionChange("");
                    if (Debug == null) {
                        Debug = new TStringList();
                    }
                    currentOutput = Debug;
                    FOutputFileName = "";
                    // In CDE debug the debug section is tied to a text file for each component.
                    if (PEDebug.isCDEdebug() && comp != null) {
                        FOutputFileName = new StringBuilder().append(peSts.EcliClient_ProjectSettingsDir).append("Components_DEBUG\\").append(comp.getCompName()).append("_DEBUG.").append(Config.getDestExt(peSts, PEtypes.TExtType.extTEXT_DOC)).toString();
                    }
                }
                break;
            case 6:
                if ("ifndef".contentEquals(Str)) {
                    Result = true;
                    if (!incInLvl()) {
                        return Result;
                    }
                    FLvlCondition += 1;
                    if (LvlDisabledText != 0) {
                        LvlDisabledText += 1;
                    } else {
                        SYSTEM_PLONGINT cmdRedRef24 = new SYSTEM_PLONGINT(CmdRed);
                        String token14 = getParam(Line, cmdRedRef24, 7);
                        CmdRed = cmdRedRef24.val;
                        Par.setLength(0);
                        Par.append(token14);
                        // The "@Item@Symbol" form works as in %ifdef, with the test reversed.
                        if (Par.length() == 0 && CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '@') {	//symbol of an inherited or linked component: @item@symbol
                            CmdRed++;
                            SYSTEM_PLONGINT cmdRedRef25 = new SYSTEM_PLONGINT(CmdRed);
                            String token15 = getParam(Line, cmdRedRef25, 7);
                            CmdRed = cmdRedRef25.val;
                            Par.setLength(0);
                            Par.append(token15);
                            macroLine(Par);
                            TInspItem InspItem = findInheritedOrLinkedItemWithComp(comp, UtilsText.safeToString(Par));
                            if (InspItem != null) {
                                if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '@') {
                                    CmdRed++;
                                    SYSTEM_PLONGINT cmdRedRef26 = new SYSTEM_PLONGINT(CmdRed);
                                    String token16 = getParam(Line, cmdRedRef26, 7);
                                    CmdRed = cmdRedRef26.val;
                                    Par.setLength(0);
                                    Par.append(token16);
                                    macroLine(Par);
                                    TCompnt InhrBean = Macros.getInheritedOrLinkedBeanFromItem(InspItem);
                                    if (InhrBean == null || InspItem.isEnabled() && _findDefName_Read(UtilsText.safeToString(Par), false, InhrBean.PrgDefines) != null ||
                                            _findList_Read(UtilsText.safeToString(Par), InhrBean.PrgDefines) != null) {
                                        LvlDisabledText += 1;
                                    }
                                } else {
                                    criticalError("\"@\" not found after %ifdef @...");
                                }
                            }
                        } else {
                            macroLine(Par);
                            Map<String, Integer> WasSymbolsSurelyDefinedInChg = F_MPP.symbolsSurelyDefinedInChgScript;
                            F_MPP.symbolsSurelyDefinedInChgScript = null;
                            // symbolsSurelyDefinedInChgScript is detached while mcrcmdIFDEF tests
                            // the symbol and is put back afterwards, so the lookup runs without
                            // it.
                            if (mcrcmdIFDEF(Par.toString())) { //we reverse condition
                                LvlDisabledText += 1;
                            }
                            F_MPP.symbolsSurelyDefinedInChgScript = WasSymbolsSurelyDefinedInChg;
                            // The symbol is remembered for the %else, %elif or %exit that may
                            // follow on this level.
                            FLastNDefSymbolInIfNDef = Par.toString();
                        }
                        CmdRed = skipBlanks(Line, CmdRed);
                        // Only one symbol is allowed; and/or combinations are rejected.
                        if (CmdRed <= Line.length() && SYSTEM.TestBit(Macros.CHARS_AND_OR, Line.charAt(CmdRed - 1), 256)) {
                            criticalError("FLvlCondition is not allowed in %ifndef");
                        }
                    }
                } else if ("define".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        // '!' allows overwriting and skips the check against the component
                        // symbols.
                        boolean DoIt = CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '!';
                        if (DoIt == true) {
                            CmdRed++;
                        }
                        SYSTEM_PLONGINT cmdRedRef27 = new SYSTEM_PLONGINT(CmdRed);
                        String token17 = getParam(Line, cmdRedRef27, 7);
                        CmdRed = cmdRedRef27.val;
                        Str.setLength(0);
                        Str.append(token17); //symbol name
                        //Substitution is possible also in name
                        macroLine(Str);
                        if (Str.length() != 0) {
                            Par.setLength(0);
                            // The value is the rest of the line after one separator, and it may be
                            // empty.
                            Par.append(getParamLine(Line, CmdRed + 1));
                            if (!DoIt) {
                                // Without '!', a name already predefined for the component is an
                                // error, and nothing is stored.
                                if (_findDefName(UtilsText.safeToString(Str), false, PrgDefines) != null) {
                                    criticalError(new StringBuilder()
                                            .append("Error in symbol name, symbol \"").append(Str)
                                            .append("\" is already defined").toString());
                                    break;
                                }
                            }
                            addDefine(FUsrDefines, UtilsText.safeToString(Str), UtilsText.safeToString(Par), DoIt);
                        } else {
                            criticalError("Error in %define command");
                            return Result;
                        }
                    }
                } else if ("endfor".contentEquals(Str)) {
                    Result = true;
                    // A %while level must be closed before this %endfor.
                    long tmpFLvlWhileCycleMask = FLvlWhileCycle & 1;
                    if (tmpFLvlWhileCycleMask != 0) {
                        criticalError("%endwhile expected at this level");
                        return Result;
                    }
                    long tmpFLvlForCycleMask = FLvlForCycle & 1;
                    if (tmpFLvlForCycleMask == 0) {
                        criticalError("%endfor not expected at this level");
                    }
                    if (FForActual < 0) {
                        criticalError("\"for\" command not found");
                        return Result;
                    }
                    // A loop with a real list or non-empty value text asks for the next item. Only
                    // a loop with an empty list, whose body was skipped, is closed here.
                    if (FForStrLists[FForActual] != null) {
                        FForNexts[FForActual] = true;
                    } else {
                        if (FForListValues[FForActual].length() == 0) {
                            decInLvl();
                            FForActual--;
                        } else {
                            FForNexts[FForActual] = true;
                        }
                    }
                } else if ("THREAD".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        SYSTEM_PLONGINT cmdRedRef28 = new SYSTEM_PLONGINT(CmdRed);
                        String token18 = getParam(Line, cmdRedRef28, 7);
                        CmdRed = cmdRedRef28.val;
                        Str.setLength(0);
                        Str.append(token18); //thread name
                        macroLine(Str);

                        // Several operations may follow the name and run left to right: "%THREAD T
                        // DESTROY CREATE" recreates a thread.
                        int Ind = FThreads.indexOf(Str.toString()); //Thread index
                        boolean CreateThread;
                        do {
                            SYSTEM_PLONGINT cmdRedRef29 = new SYSTEM_PLONGINT(CmdRed);
                            String token19 = getParam(Line, cmdRedRef29, 7);
                            CmdRed = cmdRedRef29.val;
                            Par.setLength(0);
                            Par.append(token19);
                            macroLine(Par);
                            if (Par.length() == 0) {
                                break;
                            }
                            boolean NoDupl = "CREATE_NO_DUPL".contentEquals(Par);
                            // CREATE_NO_DUPL creates a thread like CREATE and passes its flag to
                            // TThreadInfo.
                            CreateThread = "CREATE".contentEquals(Par) || NoDupl == true;
                            if (CreateThread) {
                                if (Ind >= 0) {
                                    criticalError(new StringBuilder()
                                            .append("Thread already exists: ").append(Str)
                                            .toString());
                                    return Result;
                                }
                                Ind = FThreads.addObject(UtilsText.safeToString(Str), new TThreadInfo(this, NoDupl));
                            } else if (Ind < 0) {
                                criticalError(new StringBuilder()
                                        .append("Unknown thread: ").append(Str).toString());
                                return Result;
                            } else {
                                TThreadInfo ThrdInfo = (TThreadInfo) FThreads.getObject(Ind);
                                if ("INSERT".contentEquals(Par)) {
                                    // A thread is inserted once, never into itself and never into
                                    // the error sink. Content gathered so far is copied at once,
                                    // and FTargetStartLine records where it begins.
                                    if (currentOutput == ThrdInfo.FContent) {
                                        criticalError("Cannot insert thread to itself");
                                    } else {
                                        if (currentOutput == FErrorOutput) {
                                            criticalError("Cannot insert thread - no output file selected");
                                        } else {
                                            if (ThrdInfo.FTarget != null) {
                                                criticalError("Thread already inserted, cannot insert twice");
                                            } else {
                                                ThrdInfo.FTarget = currentOutput;
                                                ThrdInfo.FTargetStartLine = currentOutput.count();
                                                if (ThrdInfo.FContent.count() > 0) {
                                                    currentOutput.addStrings(ThrdInfo.FContent);
                                                }
                                            }
                                        }
                                    }
                                } else if ("SELECT".contentEquals(Par)) {
                                    // SELECT saves the current output once. Selecting a thread
                                    // that is already selected changes nothing.
                                    if (currentOutput != ThrdInfo.FContent) {
                                        ThrdInfo.FPrevSection = currentOutput;
                                        ThrdInfo.FPrevOutFileName = FOutputFileName;
                                        sectionChange("%${thread)$%");
                                        currentOutput = ThrdInfo.FContent;
                                        FOutputFileName = "";
                                    }
                                } else if ("UNSELECT".contentEquals(Par)) {
                                    // UNSELECT returns to the output saved by SELECT.
                                    if (currentOutput != ThrdInfo.FContent) {
                                        criticalError(new StringBuilder()
                                                .append("Thread \"").append(Str)
                                                .append("\" is not selected").toString());
                                    } else if (ThrdInfo.FPrevSection != null) {
                                        sectionChange("%${thread)$%");
                                        currentOutput = ThrdInfo.FPrevSection;
                                        FOutputFileName = ThrdInfo.FPrevOutFileName;
                                        ThrdInfo.FPrevSection = null;
                                        ThrdInfo.FPrevOutFileName = "";
                                    } else {
                                        if (PEDebug.isCDEdebug()) {
                                            addIntError_CDE("No info for thread unselection");
                                        }
                                    }
                                } else if ("DESTROY".contentEquals(Par)) {
                                    // Destroying the selected thread leaves the output on the
                                    // error sink until a section is chosen.
                                    if (currentOutput == ThrdInfo.FContent) {
                                        sectionChange("");
                                        currentOutput = FErrorOutput;
                                        FOutputFileName = "";
                                    }
                                    ThrdInfo.Destroy();
                                    FThreads.delete(Ind);
                                    // Later operations on this line see no thread, so only CREATE
                                    // is valid after DESTROY.
                                    Ind = -1;
                                } else {
                                    criticalError(new StringBuilder()
                                            .append("Unknown %THREAD command parameter: ")
                                            .append(Par).toString());
                                }
                            }
                        } while (true);
                    }
                } else if ("LINKER".contentEquals(Str)) {
                    Result = true;
                    sectionChange("");
                    if (F_MPP.Linker != null) {
                        currentOutput = F_MPP.Linker;
                        FOutputFileName = new StringBuilder().append(peSts.DestBinrDirectory.toString())
                                .append(peSts.ProjectName).append(".")
                                .append(Config.getDestExt(peSts, PEtypes.TExtType.extLINKER)).toString();
                    } else {
                        if (PEDebug.isCDEdebug()) {
                            importantWarning_CDE("%LINKER section not supported in this script");
                        }
                        currentOutput = F_MPP.Implment;
                        FOutputFileName = "";
                    }
                } else if ("ENABLE".contentEquals(Str)) {
                    Result = true;
                    sectionChange("");
                    // Code of the %ENABLE and %INITIALIZATION sections counts as method "Init".
                    FCurMethodName = "Init";
                    if (F_MPP.EnableCode == null) {
                        if (PEDebug.isCDEdebug()) {
                            importantWarning_CDE("%ENABLE section not supported in this script");
                        }
                        currentOutput = F_MPP.Implment;
                    } else {
                        currentOutput = F_MPP.EnableCode;
                    }
                    FOutputFileName = "";
                } else if ("append".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        SYSTEM_PLONGINT cmdRedRef30 = new SYSTEM_PLONGINT(CmdRed);
                        String token20 = getParam(Line, cmdRedRef30, 7);
                        CmdRed = cmdRedRef30.val;
                        Str.setLength(0);
                        Str.append(token20); //list name
                        macroLine(Str);
                        if (Str.length() == 0) {
                            criticalError("Error in %append command (list name)");
                            return Result;
                        }
                        Par.setLength(0);
                        Par.append(getParamLine(Line, CmdRed + 1));	//rest of the line is the value
                        // Routing is the same as for %add, but duplicates and empty values are
                        // appended as well.
                        if (!canDefineGlobalSymbols()) {
                            Map<String, Boolean> wasDefinedSymbol = null;
                            if (PEDebug.isCDEdebug() && FFileInfo != null) {
                                wasDefinedSymbol = FFileInfo.definedSymbols;
                                FFileInfo.definedSymbols = null;
                            }
                            addToUsrList(UtilsText.safeToString(Str), UtilsText.safeToString(Par));
                            if (PEDebug.isCDEdebug() && FFileInfo != null) {
                                FFileInfo.definedSymbols = wasDefinedSymbol;
                            }
                        } else {
                            if (PEDebug.isFSLdebug()) {
                                if (comp == null && peSts.CompTesting == PEtypes.TCompTesting.ctTST) {
                                    criticalError_Internal("Main.tst cannot define global list, not supported in PE");
                                }
                                checkAllowedGlobalSymbol(UtilsText.safeToString(Str));
                            }
                            addToAppList(UtilsText.safeToString(Str), UtilsText.safeToString(Par));
                        }
                    } else {
                        if (PEDebug.isFSLdebug() && canDefineGlobalSymbols()) {
                            SYSTEM_PLONGINT cmdRedRef31 = new SYSTEM_PLONGINT(CmdRed);
                            String token21 = getParam(Line, cmdRedRef31, 7);
                            CmdRed = cmdRedRef31.val;
                            Str.setLength(0);
                            Str.append(token21);
                            if (1 + Str.indexOf(Macros.MACRO_CHAR_STR) <= 0) {	//list names built from macros are not checked
                                checkAllowedGlobalSymbol(UtilsText.safeToString(Str));
                            }
                        }
                    }
                } else if ("addloc".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        SYSTEM_PLONGINT cmdRedRef32 = new SYSTEM_PLONGINT(CmdRed);
                        String token22 = getParam(Line, cmdRedRef32, 7);
                        CmdRed = cmdRedRef32.val;
                        Str.setLength(0);
                        Str.append(token22); //list name
                        macroLine(Str);
                        if (Str.length() == 0) {
                            criticalError("Error in %addloc command (list name)");
                            return Result;
                        }
                        Par.setLength(0);
                        Par.append(getParamLine(Line, CmdRed + 1));	//rest of the line is the value
                        // This goes to the script's own list only. Empty values and duplicates are
                        // skipped.
                        if (Par.length() != 0) {
                            addToUsrListNoDupl(UtilsText.safeToString(Str), UtilsText.safeToString(Par));
                        }
                    }
                } else if ("apploc".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        SYSTEM_PLONGINT cmdRedRef33 = new SYSTEM_PLONGINT(CmdRed);
                        String token23 = getParam(Line, cmdRedRef33, 7);
                        CmdRed = cmdRedRef33.val;
                        Str.setLength(0);
                        Str.append(token23);
                        macroLine(Str);
                        if (Str.length() == 0) {
                            criticalError("Error in %apploc command (list name)");
                            return Result;
                        }
                        Par.setLength(0);
                        Par.append(getParamLine(Line, CmdRed + 1));	//rest of the line is the value
                        // This goes to the script's own list, and duplicates are kept.
                        addToUsrList(UtilsText.safeToString(Str), UtilsText.safeToString(Par));
                    }
                }
                break;
            case 7:
                if ("include".contentEquals(Str)) {
                    Result = true;
                    int Ind = 0;
                    if (LvlDisabledText == 0) {
                        // "%include>width file" indents the included lines by width blanks. The
                        // width may come from a macro.
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '>') { //%include>width
                            CmdRed++;
                            SYSTEM_PLONGINT cmdRedRef34 = new SYSTEM_PLONGINT(CmdRed);
                            String token24 = getParam(Line, cmdRedRef34, 7);
                            CmdRed = cmdRedRef34.val;
                            Strg.setLength(0);
                            Strg.append(token24);
                            macroLine(Strg);
                            Width = SysUtilsReplacement.strToIntDef(Strg.toString(), 0);
                            if (PEDebug.isCDEdebug()) {
                                CmdRed = skipBlanks(Line, CmdRed);
                                // In CDE debug the register-setting includes may not be indented
                                // this way.
                                if (SYSTEM.Copy(Line, CmdRed, 13).equalsIgnoreCase("Common\\SetReg") ||
                                        SYSTEM.Copy(Line, CmdRed, 14).equalsIgnoreCase("Common\\InitReg") ||
                                        SYSTEM.Copy(Line, CmdRed, 14).equalsIgnoreCase("Common\\Set2Reg") ||
                                        SYSTEM.Copy(Line, CmdRed, 14).equalsIgnoreCase("Common\\Set4Reg")) {
                                    addIntError_CDE("Cannot use %>> for %include of this name");
                                }
                            }
                        } else {
                            Width = 0;
                        }
                        CmdRed = skipBlanks(Line, CmdRed);
                        Par.setLength(0);
                        // The whole rest of the line is the file name together with its arguments.
                        Par.append(SYSTEM.Copy(Line, CmdRed, Line.length() + 1 - CmdRed).trim());

                        // "..\" addresses a path from the root; any other name is taken below
                        // "Drivers\". This choice is made on the text before macro expansion.
                        if (Par.toString().startsWith("..\\")) {
                            SYSTEM.Delete(Par, 1, 3);
                        } else {
                            Par.insert(0, "Drivers\\");
                        }
                        Par2.setLength(0);
                        // The argument part is split off before the name is expanded.
                        Par2.append(stripParams(Par));
                        macroLine(Par2);
                        macroLine(Par);
                        fixSlashesInPath(Par);
                        if (PEDebug.isCDEdebug() && Par.length() != 0 && Par.charAt(0) == '\\') {
                            addIntError_CDE("Error in include, absolute path cannot be used");
                        }
                        // A name that expands to "..\Drivers\..." after "Drivers\" was prepended
                        // reads "Drivers\..\Drivers\...". Removing the first 8 + 3 characters
                        // turns "Drivers\..\Drivers\Common\X.inc" into "Drivers\Common\X.inc".
                        if (Utils_Text.beginsWith_CaseInsens(Par.toString(), "Drivers\\..\\Drivers\\")) {
                            SYSTEM.Delete(Par, 1, ("Drivers\\".length() + 3));
                        }
                        /*
                         * try to identify the current method from the included file name
                         */
                        if (Par.toString().equalsIgnoreCase("Drivers\\Common\\GeneralInternal.inc")) {
                            // The argument, without its closing ')', names a method. It becomes
                            // the current method when no begin marker named one.
                            Strg.setLength(0);
                            Strg.append(Par2);
                            if (Strg.length() != 0 && Strg.charAt(Strg.length() - 1) == ')') {
                                SYSTEM.Delete(Strg, Strg.length(), 1);
                            }
                            // This is not done inside an inherited event, whose name must stay.
                            if (Strg.length() != 0 && !FCurMethodName.contentEquals(Strg) && (FCurMethodPos == null || FCurMethodPos.MethodType != Macros.TMethodType.mtINHR_EVENT)) {
                                if (PEDebug.isFSLdebug() && F_MPP.MethodPos != null) {
                                    importantWarning_Internal(new StringBuilder().append(Macros.MACRO_CHAR_STR).append("-INTERNAL_METHOD_BEG").append(" \"").append(Strg).append("\" not found").toString());
                                }
                                FCurMethodName = Strg.toString();
                            }
                        } else if (comp != null && SYSTEM.Copy(Par, "Drivers\\".length() + 1, 7 + comp.getCompType().length()).equalsIgnoreCase(new StringBuilder().append("Common\\").append(comp.getCompType()).toString())) {
                            /*
                             * a file from the component folder Drivers\Common\<compType>; the folders and the extension
                             * are removed, the rest is compared with the method names
                             */
                            Strg.setLength(0);
                            // For component type ADC, characters 9 to 18 must read "Common\ADC",
                            // and the copy starts at position 19. "Drivers\Common\ADC\Measure.inc"
                            // leaves "\Measure.inc", which extractFileNameOnly reduces to
                            // "Measure".
                            Strg.append(SYSTEM.Copy(Par, "Drivers\\".length() + 7 + comp.getCompType().length() + 1, Par.length()));
                            if (Utils_Files.extractFileExtWithoutDot(Strg.toString()).equalsIgnoreCase("prg") ||
                                    Utils_Files.extractFileExtWithoutDot(Strg.toString()).equalsIgnoreCase("inc")) {
                                String token25 = Utils_Files.extractFileNameOnly(Strg.toString());
                                Strg.setLength(0);
                                Strg.append(token25);
                                // The file name must equal a method symbol exactly. The comparison
                                // with the current method name ignores case.
                                if (FCurMethodName.length() == 0 || !Strg.toString().equalsIgnoreCase(FCurMethodName)) {
                                    List<TMthdItem> listMthds = comp.getAllMethodItems(true);
                                    for (TMthdItem methodItem : listMthds) {
                                        if (methodItem.getSymbol().contentEquals(Strg)) {
                                            if (PEDebug.isFSLdebug() && F_MPP.MethodPos != null) {
                                                importantWarning_Internal(new StringBuilder().append("%-BW_METHOD_BEGIN \"").append(Strg).append("\" not found").toString());
                                            }
                                            FCurMethodName = Strg.toString();
                                            break;
                                        }
                                    }

                                }
                            }


                        }
                        if (PEDebug.isCDEdebug() && 1 + Par.indexOf("/") > 0) {
                            addIntError_CDE("{{DEVELOPMENT}} File name in include contains \"/\" character");
                        }
                        boolean existsDrvScript = existsDriverScript(UtilsText.safeToString(Par));
                        // In TST, TS2 and RGI scripts a missing include is skipped. It is reported
                        // only in CDE debug, and for RGI only in FSL debug below the top file.
                        if (existsDrvScript == false && (F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estTST ||
                                F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estTS2 ||
                                F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estRGI)) {
                            //a missing include is not a critical error in these scripts
                            if (existsDriverScript(UtilsText.safeToString(Par)) == false && PEDebug.isCDEdebug()) {
                                if (F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estRGI) {
                                    if (PEDebug.isFSLdebug() && FFileInfo.FPrevInfo != null) {
                                        criticalError_Internal(new StringBuilder().append("%include in RGI not found: ").append(Par).toString());
                                    }
                                } else if (peSts.CompTesting != PEtypes.TCompTesting.ctTST &&
                                        peSts.CompTesting != PEtypes.TCompTesting.ctTS2 &&
                                        peSts.CompTesting != PEtypes.TCompTesting.ctTS2_DEPENDENCY) {
                                    addIntError_CDE(new StringBuilder().append("%include not found: ")
                                            .append(Par).toString());
                                }
                            }
                        } else {
                            Macros.TSetRegOperation SROperation;
                            short SRO_Width = 0;
                            // In RGI scripts the register-setting includes are not inserted.
                            // processRegisterInitalization handles them from their arguments.
                            if (F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estRGI) {
                                SYSTEM_PSMALLINT sroWidthRef35 = new SYSTEM_PSMALLINT(SRO_Width);
                                SROperation = isRegInitInclude(Par.toString(), sroWidthRef35);
                                SRO_Width = sroWidthRef35.val;
                            } else {
                                SROperation = Macros.TSetRegOperation.srUNKNOWN;
                            }
                            if (SROperation != Macros.TSetRegOperation.srUNKNOWN) {
                                processRegisterInitalization(SROperation, SRO_Width, Par2.toString());
                            } else {
                                try {
                                    // Only files present on disk are recorded as used.
                                    if (existsDrvScript) {
                                        addUsedFile(UtilsText.safeToString(Par));
                                    }
                                    TStringList InclFile = getDriverContent(UtilsText.safeToString(Par));
                                    if (InclFile == null) {
                                        String fromDirectory = ComponentReferenceFactory.getSourceDirectory(getPackageFilter().getComponentRepository());
                                        criticalError(new StringBuilder().append("Error in including \"").append(Par).append("\"").append(fromDirectory).toString());
                                        break;
                                    }
                                    try {
                                        // When gathering TS2 dependencies, only the leading
                                        // "%-AFTER_BEAN:" lines are read; the first other line
                                        // ends the scan.
                                        if (peSts.CompTesting == PEtypes.TCompTesting.ctTS2_DEPENDENCY && Utils_Files.extractFileExtWithoutDot(Par.toString()).equalsIgnoreCase("ts2")) {
                                            //only the list of dependent components is gathered from the %-AFTER_BEAN: lines
                                            IComponentRepositoryCenter compRepoCenter = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter();
                                            for (LineCntr = 0; LineCntr < InclFile.count(); LineCntr++) {
                                                boolean Matches = SimpleSyntax.matchLineWithInternSntx(InclFile.get(LineCntr), "%-AFTER_BEAN:#S#", Str, Par, Par2, false, true);
                                                if (!Matches) {
                                                    break;
                                                }
                                                String afterCompName = Str.toString();
                                                // "Init_Name_*" names all variants of a component.
                                                // Every variant is registered, and a warning asks
                                                // for the UUID.
                                                if (afterCompName.startsWith("Init_") && afterCompName.endsWith("_*")) {
                                                    Collection<IComponentReference> compVariants = compRepoCenter
                                                            .findNonProcessorComponentVariants(SYSTEM.Copy(Str, 1, (Str.length() - 2)));
                                                    if (!compVariants.isEmpty()) {
                                                        for (IComponentReference compRef : compVariants) {
                                                            assert compRef != null;
                                                            comp.registerTS2Dependency(compRef);
                                                        }
                                                        importantWarning_Internal("Missing UUID in  %-AFTER_BEAN: " + afterCompName);
                                                    } else {
                                                        importantWarning_Internal("Invalid %-AFTER_BEAN: component name (component not supported): " + afterCompName);
                                                    }
                                                } else {
                                                    PartialComponentReference srchCompRef = PartialComponentReference.parseComponentTextReference(afterCompName);
                                                    IComponentReference compRef = srchCompRef == null ? null : compRepoCenter.findNonProcessorComponentRef(srchCompRef.getRepositoryName(), srchCompRef.getComponentName(), UtilsText.safeString(srchCompRef.getUUID()));
                                                    if (compRef == null) {
                                                        importantWarning_Internal("Invalid %-AFTER_BEAN: component name (component not supported): " + afterCompName);
                                                    } else {
                                                        comp.registerTS2Dependency(compRef);
                                                    }
                                                }
                                            }
                                            // The file is inserted with "%exit^" appended, so the
                                            // script stops at its end. No new file info is opened,
                                            // so the range of the current one is extended by the
                                            // inserted lines.
                                            InclFile.add("%exit^");
                                            FFileInfo.FLineEnd += InclFile.count();
                                            insertStringsToStrings(InclFile, FSource, lineNum + 1, SYSTEM.Copy("                ", 1, Width));
                                        } else {
                                            LineCntr = InclFile.count();
                                            if (LineCntr > 0) {
                                                // The %include line is replaced by a "%included N
                                                // name" marker, where N counts the inserted lines. A
                                                // later pass over this line, such as a %while jump
                                                // back, then finds the marker and does not insert
                                                // the file again.
                                                FSource.put(lineNum, new StringBuilder().append("%included ").append(String.valueOf(LineCntr)).append(" ").append(Par).toString());
                                                FFileInfo = new TFileInfo(peSts, FFileInfo, InLvl, numProcessedLines);	//a new FFileInfo is created for every included file
                                                FFileInfo.setFileName(UtilsText.safeToString(Par), this);
                                                // The inserted lines occupy lineNum+1 to lineNum+N.
                                                // Including 5 lines at line 40 covers lines 41 to
                                                // 45.
                                                FFileInfo.FLineStart = lineNum + 1;
                                                FFileInfo.FRefLine = lineNum + 1;
                                                FFileInfo.FLineEnd = lineNum + LineCntr;

                                                // In FSL debug, entering <Type>_Shared.chg during
                                                // CHG testing sets FInsideSharedCHG. The file info
                                                // carries FRemoveFlag_InsideSharedCHG for the end of
                                                // the file.
                                                if (PEDebug.isFSLdebug() && comp != null && peSts.CompTesting == PEtypes.TCompTesting.ctCHG &&
                                                        Par.toString().equalsIgnoreCase(new StringBuilder().append("Beans\\").append(comp.getCompType()).append("\\").append(comp.getCompType()).append("_Shared.chg").toString())) {
                                                    DelphiSystem.Assert(FInsideSharedCHG == false, "processIfCommand: not FInsideSharedCHG");
                                                    if (FInsideSharedCHG == false) {
                                                        FInsideSharedCHG = true;
                                                        FFileInfo.FRemoveFlag_InsideSharedCHG = true;
                                                    }
                                                }
                                                // In CDE debug, .prg and .inc files collect their
                                                // declared symbols from the "%-" block.
                                                if (PEDebug.isCDEdebug() && (Utils_Files.extractFileExtWithoutDot(Par.toString()).equalsIgnoreCase("prg")
                                                        || Utils_Files.extractFileExtWithoutDot(Par.toString()).equalsIgnoreCase("inc"))) {
                                                    FFileInfo.definedSymbols = new HashMap<String, Boolean>();
                                                    FFileInfo.FAcceptedSymbolPrefixes = new TStringList();
                                                }
                                                // paramLine keeps the call text from the first "("
                                                // of the line.
                                                Ind = 1 + Line.indexOf("(");
                                                if (Ind > 0) {
                                                    FFileInfo.paramLine = SYSTEM.Copy(Line, Ind, Line.length() - Ind + 1);
                                                }
                                                insertStringsToStrings(InclFile, FSource, lineNum + 1, SYSTEM.Copy("                ", 1, Width));
                                                // Included files take at most 9 arguments.
                                                defineParams(FFileInfo, Par2.toString(), false, 9);
                                            } else {
                                                // An empty file leaves a comment marker in place of
                                                // the line.
                                                FSource.put(lineNum, new StringBuilder().append("%-not included empty file ").append(Par).toString());
                                            }
                                        }
                                    } finally {
                                        InclFile.Destroy();
                                    }
                                } catch (EInvalidLicence licence) {
                                    // A file without a valid licence is reported as an ordinary
                                    // error, and generation goes on.
                                    addScriptError(PEtypes.TErrorType.errERROR, false, false, "There is not valid licence to open the file: " + Par.toString());
                                }
                            }
                        }
                    }
                } else if ("inclSUB".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        boolean DoIt = false;
                        int Ind;
                        // "%inclSUB>>>" indents by the auto-indent level; "%inclSUB>width" indents
                        // by the given width.
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '>') {
                            CmdRed++;
                            if (CmdRed + 1 < Line.length() && Line.charAt(CmdRed - 1) == '>' && Line.charAt(CmdRed) == '>') {
                                DoIt = true; //indent by the current auto-indent level
                                if (FAutoIndent < 0) {
                                    criticalError("Auto-indent level current not specified, command %>>> was not used");
                                }
                                CmdRed += 2;
                                // Each level is two columns, so level 3 gives 6 blanks.
                                Width = FAutoIndent * 2;
                            } else {
                                SYSTEM_PLONGINT cmdRedRef36 = new SYSTEM_PLONGINT(CmdRed);
                                String token26 = getParam(Line, cmdRedRef36, 7);
                                CmdRed = cmdRedRef36.val;
                                Strg.setLength(0);
                                Strg.append(token26);
                                macroLine(Strg);
                                Width = SysUtilsReplacement.strToIntDef(Strg.toString(), 0);
                            }
                        } else {
                            // Without '>', the width is the 0-based column of the first macro
                            // character, so the body keeps the indentation of this line. Four
                            // leading blanks give a width of 4.
                            Width = 1 + Line.indexOf(Macros.MACRO_CHAR_STR) - 1;
                        }
                        SYSTEM_PLONGINT cmdRedRef37 = new SYSTEM_PLONGINT(CmdRed);
                        String token27 = getParam(Line, cmdRedRef37, 7);
                        CmdRed = cmdRedRef37.val;
                        Par.setLength(0);
                        Par.append(token27); //name of SUBROUTINE
                        macroLine(Par);
                        // A '~' introduces the name as a string, which is expanded afterwards. A
                        // failed read leaves no name.
                        if (Par.length() == 0 && CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '~') {	//name given as a string
                            SYSTEM_PLONGINT cmdRedRef38 = new SYSTEM_PLONGINT(CmdRed);
                            boolean Success = getString(Line, Par, cmdRedRef38);
                            CmdRed = cmdRedRef38.val;
                            if (Success) {
                                macroLine(Par);
                            } else {
                                Par.setLength(0);
                            }
                        }
                        TSubRoutine SubR = fSubRoutines.findObject(Par.toString());
                        if (SubR == null) { //try the case-sensitive form of the name
                            Par2.setLength(0);
                            Par2.append(fSubRoutines.convertToCaseSensitiveName(Par.toString()));
                            if (Par2.length() != 0) {
                                SubR = fSubRoutines.findObject(Par2.toString());
                                Utils_Console.logConsoleError_Internal(new StringBuilder()
                                        .append("SUBROUTINE name should be case-sensitive: ").append(Par).append("<>").append(Par2).toString());
                            }
                        }
                        if (SubR == null) {
                            criticalError(new StringBuilder()
                                    .append("Unknown soubroutine: ").append(Par)
                                    .toString());
                            return Result;
                        } else {
                            LineCntr = SubR.Content.count();
                            // The marker names the subroutine as "#Name" followed by its
                            // arguments, which the %included handler recognises.
                            Par.insert(0, '#');
                            Par.append(SYSTEM.Copy(Line, CmdRed, Line.length())); //with arguments
                            // The ">>>" form runs the body with auto-indent switched off. "%>>>+"
                            // is queued at lineNum+1 now, and the body is then inserted in front
                            // of it, so "%>>>+" ends up after the body and switches auto-indent
                            // back on.
                            if (DoIt) {
                                LineCntr++;
                                FSource.insert(lineNum + 1, "%>>>+");
                            }
                            // The marker line keeps the indentation, so the %included handler can
                            // recover Width from the column of its macro character. LineCntr
                            // counts the body lines plus any control lines added for ">>>".
                            FSource.put(lineNum, new StringBuilder().append(SYSTEM.Copy("                ", 1, Width)).append("%included ").append(String.valueOf(LineCntr)).append(" ").append(Par).toString());
                            Par2.setLength(0);
                            Par2.append(stripParams(Par));
                            insertStringsToStrings(SubR.Content, FSource, lineNum + 1, SYSTEM.Copy("                ", 1, Width));
                            if (DoIt) {
                                // The first body line is overwritten by "%>>>-" below, so it must
                                // be a comment. If it is not, a "%-" line is put in front of it to
                                // be overwritten instead, and the marker is rewritten with the
                                // higher count.
                                if (!FSource.get(lineNum + 1).trim().startsWith("%--")) {
                                    if (PEDebug.isCDEdebug()) {
                                        addIntError_CDE("SUBROUTINE does not start with comment, may not work with %>>>");
                                    }
                                    FSource.insert(lineNum + 1, "%-");
                                    LineCntr++;
                                    FSource.put(lineNum, new StringBuilder().append(SYSTEM.Copy("                ", 1, Width)).append("%included ").append(String.valueOf(LineCntr)).append(" ").append(Par).toString());
                                }
                                // Example for a body A, B that does not start with a comment:
                                // marker "%included 4 #Name", then "%>>>-", A, B, "%>>>+". The
                                // body runs with auto-indent off and the indent is restored after
                                // it.
                                FSource.put(lineNum + 1, "%>>>-");
                            }
                            TFileInfo FilInf = new TFileInfo(peSts, FFileInfo, InLvl, numProcessedLines);
                            FilInf.setFileName(UtilsText.safeToString(SubR.FileName), this);
                            FilInf.fileNameForIncluded = Par.toString();
                            FilInf.FLineStart = lineNum + 1;
                            // FRefLine is shifted back by the subroutine's start line, so lines
                            // inside the body are numbered as in the file that defines it.
                            FilInf.FRefLine = lineNum + 1 - SubR.LineStart;
                            FilInf.FLineEnd = lineNum + LineCntr;
                            FilInf.FParamCount = SubR.ParamCount;
                            // Up to 16 parameter names are copied, at indexes 1 to 16.
                            for (Ind = 1; Ind <= 16; Ind++) {
                                FilInf.paramNames[Ind] = SubR.paramNames[Ind];
                            }
                            FilInf.FNestedAtBeginning = InLvl;
                            FilInf.FMezeryAtBeginning = Width;
                            Ind = 1 + Line.indexOf("(");
                            if (Ind > 0) {
                                FilInf.paramLine = SYSTEM.Copy(Line, Ind, Line.length() - Ind + 1);
                            }
                            // Fewer arguments than declared parameters is reported only in CDE
                            // debug.
                            if (defineParams(FilInf, Par2.toString(), true, SubR.ParamCount) < SubR.ParamCount) {
                                if (PEDebug.isCDEdebug())
                                    addIntError_CDE("Insufficient number of subroutine parameters.");
                            }
                            FFileInfo = FilInf;
                        }
                    }
                } else if ("warning".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        boolean DoIt = false;
                        boolean Hidden = false;
                        // '!' shows the warning whatever the settings. Hidden warnings appear only
                        // in CDE debug.
                        if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '!') {
                            DoIt = true;
                            CmdRed++;
                        } else {
                            DoIt = false;
                        }
                        Par.setLength(0);
                        Par.append(getParamLine(Line, CmdRed + 1));
                        Hidden = false;
                        boolean Enbld;
                        if (!DoIt) {
                            SYSTEM_PBOOLEAN hiddenRef107 = new SYSTEM_PBOOLEAN(Hidden);
                            Enbld = warnhintEnabled(hiddenRef107);
                            Hidden = hiddenRef107.val;
                        } else {
                            Enbld = true;
                        }
                        if (Enbld) {
                            if (Hidden) {
                                if (PEDebug.isCDEdebug()) {
                                    addScriptError(PEtypes.TErrorType.errWARN, false, true, new StringBuilder().append("{{DEVELOPMENT}}  ").append(Par.toString()).toString());
                                }

                            } else {
                                addScriptError(PEtypes.TErrorType.errWARN, false, true, Par.toString());
                            }
                        }

                    }
                } else if ("addbean".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        SYSTEM_PLONGINT cmdRedRef39 = new SYSTEM_PLONGINT(CmdRed);
                        String token28 = getParam(Line, cmdRedRef39, 7);
                        CmdRed = cmdRedRef39.val;
                        Str.setLength(0);
                        Str.append(token28); //list name
                        macroLine(Str);
                        if (Str.length() == 0) {
                            criticalError("Error in %addbean command (list name)");
                            return Result;
                        }
                        Par.setLength(0);
                        Par.append(getParamLine(Line, CmdRed + 1));	//rest of the line is the value
                        // This list holds the component's own symbols (PrgDefines), without
                        // duplicates. %appbean keeps duplicates.
                        addToPrgListNoDupl(UtilsText.safeToString(Str), UtilsText.safeToString(Par));
                    }
                } else if ("appbean".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        SYSTEM_PLONGINT cmdRedRef40 = new SYSTEM_PLONGINT(CmdRed);
                        String token29 = getParam(Line, cmdRedRef40, 7);
                        CmdRed = cmdRedRef40.val;
                        Str.setLength(0);
                        Str.append(token29); //list name
                        macroLine(Str);
                        if (Str.length() == 0) {
                            criticalError("Error in %addbean command (list name)");
                            return Result;
                        }
                        Par.setLength(0);
                        Par.append(getParamLine(Line, CmdRed + 1));	//rest of the line is the value
                        addToPrgList(UtilsText.safeToString(Str), UtilsText.safeToString(Par));
                    }
                } else if ("PROJECT".contentEquals(Str)) {
                    Result = true;
                    sectionChange("");
                    if (F_MPP.Project != null) {
                        currentOutput = F_MPP.Project;
                        FOutputFileName = "";
                    } else {
                        if (PEDebug.isCDEdebug()) {
                            importantWarning_CDE("%PROJECT section not supported in this script");
                        }
                        currentOutput = F_MPP.Implment;
                        FOutputFileName = "";
                    }
                } else if ("COMMENT".contentEquals(Str)) {
                    Result = true;
                    sectionChange("");
                    if (F_MPP.Comment != null) {
                        currentOutput = F_MPP.Comment;
                        FOutputFileName = "";
                    } else {
                        if (PEDebug.isCDEdebug()) {
                            importantWarning_CDE("%COMMENT section not supported in this script");
                        }
                        currentOutput = F_MPP.Implment;
                        FOutputFileName = "";
                    }
                }
                break;
            case 8:
                if ("CODE_END".contentEquals(Str)) {
                    Result = true;
                    // Only FSL debug tracks code sections. FInSectionCode must equal the level
                    // where %CODE_BEGIN was met.
                    if (PEDebug.isFSLdebug()) {
                        if (FInSectionCode != InLvl) {
                            if (FInSectionCode == -1) {
                                importantWarning_Internal("%CODE_BEGIN not found for %CODE_END");
                            } else {
                                importantWarning_Internal("%CODE_??? sections mismatch");
                            }

                        }
                        FInSectionCode = -1;
                    }
                } else if ("included".contentEquals(Str)) { //marks the start of lines inserted from a file or subroutine
                    Result = true;
                    // Width is the column of the macro character. In "    %included 5 X" the
                    // command name ends at position 14, which gives 4, the number of blanks in
                    // front of the marker.
                    Width = CmdRed - 10;
                    int Ind;
                    SYSTEM_PLONGINT cmdRedRef41 = new SYSTEM_PLONGINT(CmdRed);
                    String token30 = getParam(Line, cmdRedRef41, 1);
                    CmdRed = cmdRedRef41.val;
                    // N comes from the marker. A non-number throws, and the exception is not
                    // caught here.
                    LineCntr = SysUtilsReplacement.strToInt(token30.toString()); //number of included lines
                    Par.setLength(0);
                    Par.append(getParamLineWithMacros(Line, CmdRed + 1));
                    Par2.setLength(0);
                    Par2.append(stripParams(Par));
                    if (FFileInfo != null) {
                        // The lines that belong to the inserted file are taken out of the
                        // enclosing file's range and make up the new file's range below.
                        FFileInfo.FLineEnd -= LineCntr;
                    }
                    // This also runs in disabled text, so the chain of file infos keeps matching
                    // the inserted lines.
                    TFileInfo newFileInfo = new TFileInfo(peSts, FFileInfo, InLvl, numProcessedLines);
                    newFileInfo.setFileName(UtilsText.safeToString(Par), this);
                    newFileInfo.FLineStart = lineNum + 1;
                    newFileInfo.FRefLine = lineNum + 1;
                    newFileInfo.FLineEnd = lineNum + LineCntr;
                    if (PEDebug.isCDEdebug() && LvlDisabledText == 0 && (Utils_Files.extractFileExtWithoutDot(Par.toString()).equalsIgnoreCase("prg")
                            || Utils_Files.extractFileExtWithoutDot(Par.toString()).equalsIgnoreCase("inc"))) {
                        newFileInfo.definedSymbols = new HashMap<String, Boolean>();
                        newFileInfo.FAcceptedSymbolPrefixes = new TStringList();
                    }
                    Ind = 1 + Line.indexOf("(");
                    if (Ind > 0) {
                        newFileInfo.paramLine = SYSTEM.Copy(Line, Ind, Line.length() - Ind + 1);
                    }
                    //#included Subroutine_Name(...)
                    TSubRoutine SubR;
                    // "#Name" markers come from %inclSUB. The file name and line numbering are
                    // taken from the subroutine.
                    if (Par.charAt(0) == '#') {
                        SYSTEM.Delete(Par, 1, 1);
                        SubR = fSubRoutines.findObject(Par.toString());
                        if (SubR == null) {
                            Par3.setLength(0);
                            Par3.append(fSubRoutines.convertToCaseSensitiveName(Par.toString()));
                            if (Par3.length() != 0) {
                                SubR = fSubRoutines.findObject(Par3.toString());
                                Utils_Console.logConsole_Internal(new StringBuilder()
                                        .append("SUBROUTINE name should be case-sensitive: ").append(Par).append("<>").append(Par3).toString());
                            }
                        }
                        if (SubR != null) {
                            String fileName = UtilsText.safeToString(SubR.FileName);
                            newFileInfo.setFileName(fileName, this);
                            newFileInfo.fileNameForIncluded = new StringBuilder().append("#").append(Par.toString()).toString();
                            newFileInfo.FMezeryAtBeginning = Width;
                            newFileInfo.FParamCount = SubR.ParamCount;
                            for (Ind = 1; Ind <= 16; Ind++) {
                                newFileInfo.paramNames[Ind] = SubR.paramNames[Ind];
                            }
                            newFileInfo.FRefLine -= SubR.LineStart;
                        }
                    } else {
                        SubR = null;
                        // Arguments are expanded and assigned only in enabled text.
                        if (LvlDisabledText == 0) {
                            macroLine(Par2);
                        }
                    }
                    if (LvlDisabledText == 0) {
                        if (SubR != null) {
                            defineParams(newFileInfo, Par2.toString(), true, SubR.ParamCount);
                        } else {
                            defineParams(newFileInfo, Par2.toString(), false, 9);
                        }
                    }
                    FFileInfo = newFileInfo;
                } else if ("endwhile".contentEquals(Str)) {
                    Result = true;
                    if (FWhileActual < 0) {
                        criticalError("%endwhile whithout while");
                        return Result;
                    }
                    long tmpFLvlWhileCycleMask = FLvlWhileCycle & 1;
                    if (tmpFLvlWhileCycleMask == 0) {
                        criticalError("Incorrect nesting, %endwhile not expected here");
                        return Result;
                    }
                    FWhileCounter[FWhileActual]++;
                    Str.setLength(0);
                    Str.append(FWhileCondition[FWhileActual]);
                    // The stored condition starts with its "(" at position 1.
                    CmdRed = 1;
                    boolean BoolVal = false;
                    // In disabled text the loop ends at once.
                    if (LvlDisabledText != 0) {
                        BoolVal = false;
                    } else {
                        SYSTEM_PLONGINT cmdRedRef42 = new SYSTEM_PLONGINT(CmdRed);
                        BoolVal = getBoolExpr(Str, cmdRedRef42, (char) 0, false);
                        CmdRed = cmdRedRef42.val;
                    }
                    if (BoolVal && FWhileCounter[FWhileActual] > 1048575) {
                        criticalError("%while cyclus too long, maximum number of cycles exceeded");
                        BoolVal = false;
                    }
                    if (BoolVal) { //jump back to the while line
                        // lineNum points back at the %while line, and FRefLine gets the value from
                        // that line, so reported line numbers repeat those of the first pass.
                        lineNum = FWhileStartLine[FWhileActual];
                        FFileInfo.FRefLine = FWhileRefLines[FWhileActual];
                    } else {
                        // Leaving the loop closes the level and frees the slot for the next %while
                        // at this depth.
                        decInLvl();
                        FWhileCondition[FWhileActual].setLength(0);
                        FWhileActual--;
                    }
                }
                break;
            case 9:
                if ("INTERFACE".contentEquals(Str)) {
                    Result = true;
                    SYSTEM_PLONGINT cmdRedRef43 = new SYSTEM_PLONGINT(CmdRed);
                    String token31 = getParam(Line, cmdRedRef43, 3); //event name
                    CmdRed = cmdRedRef43.val;
                    Par.setLength(0);
                    Par.append(token31);
                    sectionChange(Par.toString());
                    // Without an event name the header section is selected. With one, the
                    // component's interface code for that event is selected.
                    if (Par.length() == 0) {
                        if (F_MPP.Intrfc == null) {
                            if (PEDebug.isCDEdebug()) {
                                importantWarning_CDE("%INTERFACE section not supported in this script");
                            }
                            currentOutput = F_MPP.Implment;
                            FOutputFileName = "";
                        } else {
                            currentOutput = F_MPP.Intrfc;
                            if (comp != null) {
                                FOutputFileName = new StringBuilder().append(peSts.DestDrivDirectory.toString()).append(comp.getDestFileName(PEtypes.TExtType.extHEADER, true, false)).toString();
                            } else {
                                FOutputFileName = new StringBuilder()
                                        .append(peSts.DestDrivDirectory.toString()).append(FOwnerName).append(".")
                                        .append(Config.getDestExt(peSts, PEtypes.TExtType.extHEADER)).toString();
                            }
                        }
                    } else if (comp == null) {
                        // Without a component, the only event is "end" of the owner "Event".
                        if ("Event".contentEquals(FOwnerName) && "end".contentEquals(Par) && F_MPP.IntrEnd != null) {
                            currentOutput = F_MPP.IntrEnd;
                            FOutputFileName = "";
                        } else {
                            criticalError(new StringBuilder()
                                    .append("Unknown event name: \"").append(Par)
                                    .append("\"").toString());
                        }
                    } else {
                        currentOutput = comp.getEventCodePtr(UtilsText.safeToString(Par), PEtypes.TEventCodeType.evcodeINTERFACE);

                        FOutputFileName = "";
                        if (currentOutput == null) {
                            // An unknown event in disabled text goes to the error sink without a
                            // message. In enabled text it is an error, and output falls back to
                            // the implementation.
                            if (LvlDisabledText == 0) {
                                criticalError(new StringBuilder()
                                        .append("Unknown event: \"").append(Par).append("\"")
                                        .toString());
                                currentOutput = F_MPP.Implment;
                            } else {
                                currentOutput = FErrorOutput;
                            }
                        }
                    }
                } else if ("ASSEMBLER".contentEquals(Str)) {
                    Result = true;
                    sectionChange("");
                    if (F_MPP.Asembler == null) {
                        if (PEDebug.isCDEdebug()) {
                            importantWarning_CDE("%ASSEMBLER section not supported in this script");
                        }
                        currentOutput = F_MPP.Implment;
                        FOutputFileName = "";
                    } else {
                        currentOutput = F_MPP.Asembler;
                        if (comp != null) {
                            FOutputFileName = new StringBuilder().append(peSts.DestDrivDirectory.toString()).append(comp.getDestFileName(PEtypes.TExtType.extASMBL, true, false)).toString();
                        } else {
                            FOutputFileName = new StringBuilder()
                                    .append(peSts.DestDrivDirectory.toString()).append(FOwnerName).append(".")
                                    .append(Config.getDestExt(peSts, PEtypes.TExtType.extASMBL)).toString();
                        }
                    }
                } else if ("launchDLL".contentEquals(Str)
                        || "launchExt".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        CmdRed = skipBlanks(Line, CmdRed);
                        // An optional quoted text may come first. The name, function and arguments
                        // follow, separated by commas.
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '"') {
                            SYSTEM_PLONGINT cmdRedRef43a = new SYSTEM_PLONGINT(CmdRed);
                            String token32 = getParam(Line, cmdRedRef43a, 8); //quoted text argument
                            CmdRed = cmdRedRef43a.val;
                            Strg.setLength(0);
                            Strg.append(token32);
                            token32 = SYSTEM.Copy(Strg, 2, Strg.length() - 2); //without quotes
                            Strg.setLength(0);
                            Strg.append(token32);
                            if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == ',') {
                                CmdRed++;
                            }
                            CmdRed = skipBlanks(Line, CmdRed);
                        } else {
                            Strg.setLength(0);
                        }
                        SYSTEM_PLONGINT cmdRedRef43b = new SYSTEM_PLONGINT(CmdRed);
                        String token33 = getParam(Line, cmdRedRef43b, 8);
                        CmdRed = cmdRedRef43b.val;
                        Par.setLength(0);
                        Par.append(token33); //name of the DLL or external object
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == ',') {
                            CmdRed++;
                        }
                        CmdRed = skipBlanks(Line, CmdRed);
                        SYSTEM_PLONGINT cmdRedRef43c = new SYSTEM_PLONGINT(CmdRed);
                        String token34 = getParam(Line, cmdRedRef43c, 8);
                        CmdRed = cmdRedRef43c.val;
                        Par2.setLength(0);
                        Par2.append(token34); //function name
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == ',') {
                            CmdRed++;
                        }
                        if (Par.length() == 0 || Par2.length() == 0) {
                            criticalError("Proper name not specified for DLL or function");
                        } else {
                            Par3.setLength(0);
                            Par3.append(getParamLine(Line, CmdRed)); //remaining arguments
                            // launchDLL adds ".dll" to a name without an extension.
                            if ("launchDLL".contentEquals(Str)) {
                                if (SysUtilsReplacement.extractFileExt(Par.toString()).length() == 0) {
                                    Par.append(".dll");
                                }
                            }
                            launchExtObject(Par.toString(), Par2.toString(), Par3.toString());
                        }

                    }
                } else if ("errorBeep".contentEquals(Str)) {
                    Result = true;
                    // "%errorBeep!" beeps even in disabled text.
                    if (LvlDisabledText != 0 && (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != '!')) {
                        return Result;
                    }
                    Insp.errorBeep(peSts);
                } else if ("substring".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        try {
                            CmdRed = skipBlanks(Line, CmdRed);
                            SYSTEM_PLONGINT cmdRedRef59 = new SYSTEM_PLONGINT(CmdRed);
                            String token34c = getParam(Line, cmdRedRef59, 11);
                            CmdRed = cmdRedRef59.val;
                            Str.setLength(0);
                            Str.append(token34c);
                            if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == ',') {
                                CmdRed++;
                            }
                            CmdRed = skipBlanks(Line, CmdRed);
                            SYSTEM_PLONGINT cmdRedRef60 = new SYSTEM_PLONGINT(CmdRed);
                            String token35 = getParam(Line, cmdRedRef60, 13); //start position
                            CmdRed = cmdRedRef60.val;
                            Par.setLength(0);
                            Par.append(token35);
                            if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == ',') {
                                CmdRed++;
                            }
                            CmdRed = skipBlanks(Line, CmdRed);
                            SYSTEM_PLONGINT cmdRedRef61 = new SYSTEM_PLONGINT(CmdRed);
                            String token36 = getParam(Line, cmdRedRef61, 13);
                            CmdRed = cmdRedRef61.val;
                            Par2.setLength(0);
                            Par2.append(token36);
                            // Arguments are expanded only after all three are split, so commas
                            // inside expanded values do not shift them. Invalid numbers become -1.
                            macroLine(Str);
                            macroLine(Par);
                            macroLine(Par2);
                            int Ind = SysUtilsReplacement.strToIntDef(Par.toString(), -1);
                            int ListInd = SysUtilsReplacement.strToIntDef(Par2.toString(), -1);
                            makeSubstring(UtilsText.safeToString(Str), Ind, ListInd);
                        } catch (Exception e) {
                            PEDebug.printStackTraceForDebug(e);
                            criticalError(new StringBuilder()
                                    .append("Error during %substring: ")
                                    .append(e.getLocalizedMessage()).toString());
                        }
                    }
                } else if ("EMBED_END".contentEquals(Str)) {
                    Result = true;
                    if (F_MPP.EmbedCodeSupported == false) {
                        criticalError(new StringBuilder()
                                .append(Macros.MACRO_CHAR_STR)
                                .append("EMBED_END")
                                .append(" command is not supported for the type of driver")
                                .toString());
                        return Result;
                    }
                    if (FInsideEmbed == null) {
                        criticalError(new StringBuilder()
                                .append(Macros.MACRO_CHAR_STR).append("EMBED_END")
                                .append(" without %").append("EMBED_CODE").toString());
                        return Result;
                    }
                    // The open embed is the last entry of the list. Its name is the
                    // identification, and its value is the output line where the embed started.
                    int Ind = FInsideEmbed.count() - 1;
                    EF = (TExtraFile) FInsideEmbed.getObject(Ind);
                    TStringList InclFile = EF.Content;
                    if (currentOutput != InclFile) {
                        criticalError("Output section changed inside %EMBED before %EMBED_END");
                    }
                    currentOutput = FOutputBeforeEmbed;
                    if (InclFile.count() != 0) {
                        int ListInd = InclFile.count();
                        // The identification is searched for from the last generated line
                        // backwards; ListInd is set to -1 once it is found.
                        while (ListInd > 0) {
                            ListInd--;
                            //the embed identification must appear in the generated code
                            if (1 + InclFile.get(ListInd).indexOf(FInsideEmbed.getName(Ind)) > 0) {
                                ListInd = -1;
                                break;
                            }
                        }
                        if (ListInd >= 0) {
                            criticalError(new StringBuilder()
                                    .append("%EMBED identification: \"").append(FInsideEmbed.getName(Ind))
                                    .append("\" was not found in the generated embed code").toString());
                        }
                        // The embed content is also added to the output it interrupted.
                        currentOutput.addStrings(InclFile);
                        EF.messageIfEmbed = getParamLine(Line, CmdRed);
                    } else { //nothing was generated, the embed is dropped
                        FInsideEmbed.delete(Ind);
                        EF.Destroy();
                    }
                    // Only one embed can be open at a time; %EMBED_CODE rejects nesting.
                    FInsideEmbed = null;
                } else if ("checkList".contentEquals(Str)) {
                    Result = true;
                    boolean BooleanValue;
                    if (LvlDisabledText == 0) {
                        BooleanValue = false;
                        CmdRed = skipBlanks(Line, CmdRed);
                        if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != '(') {
                            criticalError("Error in parameter, left bracket ( not found");
                        }
                        CmdRed++;
                        SYSTEM_PLONGINT cmdRedRef62 = new SYSTEM_PLONGINT(CmdRed);
                        String token61 = getParam(Line, cmdRedRef62, 8);
                        CmdRed = cmdRedRef62.val;
                        Par2.setLength(0);
                        Par2.append(token61.toString().trim());
                        if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ',') {
                            criticalError("Error in parameter, comma not found");
                        }
                        CmdRed++;
                        SYSTEM_PLONGINT cmdRedRef63 = new SYSTEM_PLONGINT(CmdRed);
                        String token62 = getParam(Line, cmdRedRef63, 8);
                        CmdRed = cmdRedRef63.val;
                        Strg.setLength(0);
                        Strg.append(token62.toString().trim());
                        if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ',') {
                            criticalError("Error in parameter, comma not found");
                        }
                        CmdRed++;
                        SYSTEM_PLONGINT cmdRedRef64 = new SYSTEM_PLONGINT(CmdRed);
                        String token63 = getParam(Line, cmdRedRef64, 8);
                        CmdRed = cmdRedRef64.val;
                        Str.setLength(0);
                        Str.append(token63.toString().trim());
                        if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ',') {
                            criticalError("Error in parameter, comma not found");
                        }
                        CmdRed++;
                        SYSTEM_PLONGINT cmdRedRef65 = new SYSTEM_PLONGINT(CmdRed);
                        String token64 = getParam(Line, cmdRedRef65, 8);
                        CmdRed = cmdRedRef65.val;
                        Par.setLength(0);
                        Par.append(token64.toString().trim());
                        // The two optional parameters may come in either order: a hints list name,
                        // or AllowOnlyOne.
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == ',') {
                            //optional parameter: hints list or AllowOnlyOne
                            CmdRed++;
                            SYSTEM_PLONGINT cmdRedRef66 = new SYSTEM_PLONGINT(CmdRed);
                            String token66 = getParam(Line, cmdRedRef66, 8);
                            CmdRed = cmdRedRef66.val;
                            Par3.setLength(0);
                            Par3.append(token66.toString().trim());
                            if (Par3.toString().equalsIgnoreCase("AllowOnlyOne")) {
                                BooleanValue = true;
                                Par3.setLength(0);
                            }
                        }
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == ',') {
                            CmdRed++;
                            SYSTEM_PLONGINT cmdRedRef67 = new SYSTEM_PLONGINT(CmdRed);
                            String token67 = getParam(Line, cmdRedRef67, 8);
                            CmdRed = cmdRedRef67.val;
                            Par4.setLength(0);
                            Par4.append(token67.toString().trim());
                            if (Par4.toString().equalsIgnoreCase("AllowOnlyOne")) {
                                BooleanValue = true;
                            } else if (Par3.length() == 0) {
                                Par3.setLength(0);
                                Par3.append(Par4);
                            }
                        }
                        if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ')') {
                            criticalError("Error in parameter, ) not found");
                        }
                        TListInfo par2List = findList_Read(Par2.toString());
                        if (par2List == null) {
                            criticalError(new StringBuilder()
                                    .append("List not found: ").append(Par2)
                                    .toString());
                            return Result;
                        }
                        TStringList Hints = null;
                        TStringList DefList = par2List.getListInStrings();
                        // Hints must match the items one to one. A count mismatch drops them.
                        if (Par3.length() != 0) {
                            TListInfo par3List = findList_Read(Par3.toString());
                            if (par3List == null) {
                                criticalError(new StringBuilder()
                                        .append("List (hints) not found: ").append(Par3)
                                        .toString());
                            } else {
                                Hints = par3List.getListInStrings();
                                if (Hints.count() != DefList.count()) {
                                    criticalError("Number of hint in the list does not match with items list");
                                    SysUtils.DestroyNotNil(Hints);
                                    Hints = null;
                                }
                            }
                        }
                        try {
                            TStringList InclFile = null; //checked items
                            TListInfo strgList = findList_Read(UtilsText.safeToString(Strg));
                            // An existing checked list gives the default selection and must belong
                            // to this script. It is removed and replaced by the result below.
                            if (strgList != null) {
                                if (_findList_Read(UtilsText.safeToString(Strg), FUsrDefines) == null) {
                                    criticalError(new StringBuilder()
                                            .append("List \"").append(Strg)
                                            .append("\" is not defined by the current script")
                                            .toString());
                                    return Result;
                                }
                                InclFile = strgList.getListInStrings();
                                FUsrDefines.delList(UtilsText.safeToString(Strg));
                                int Ind = InclFile.count();
                                while (Ind > 0) {
                                    Ind--;
                                    // Defaults that are not in the base list are dropped with an
                                    // error.
                                    if (DefList.indexOf(InclFile.get(Ind)) < 0) {
                                        criticalError(new StringBuilder()
                                                .append("Default checked  value \"").append(InclFile.get(Ind))
                                                .append("\" is not in the base list").toString());
                                        InclFile.delete(Ind);
                                    }
                                }
                            } else {
                                // Without a checked list, every item starts checked.
                                InclFile = new TStringList();
                                InclFile.assign(DefList);
                            }
                            // With the dialog disabled, the defaults become the result unchanged.
                            if (!Config.CnfCheckListDisabled) {
                                EclipseUIintfc.ecl_checkList(peSts, Str.toString(), Par.toString(), DefList, InclFile, Hints, 1, BooleanValue);
                            }
                            // The new TListInfo takes over InclFile. Only DefList and Hints are
                            // destroyed below.
                            if (!FUsrDefines.addList(Strg.toString(), new TListInfo(Macros.TListType.ltSTRINGLIST, InclFile))) {
                                DelphiSystem.Assert(false);
                            }
                        } finally {
                            if (Hints != null) {
                                Hints.Destroy();
                            }
                            if (DefList != null) {
                                DefList.Destroy();
                            }
                        }
                    }
                }
                break;
            case 10:
                if ("CODE_BEGIN".contentEquals(Str)) {
                    Result = true;
                    if (PEDebug.isFSLdebug()) {
                        FMethodCodeBegin = true;
                        // -1 means outside a code section. A second %CODE_BEGIN is reported.
                        if (FInSectionCode >= 0) {
                            importantWarning_Internal("%CODE_??? sections mismatch");
                        }
                        FInSectionCode = InLvl;
                    }
                } else if ("define_prj".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        boolean DoIt = false;
                        if (CmdRed <= Line.length()) {
                            DoIt = Line.charAt(CmdRed - 1) == '!';
                            if (DoIt == true) {
                                CmdRed++;
                            }
                        }
                        SYSTEM_PLONGINT cmdRedRef68 = new SYSTEM_PLONGINT(CmdRed);
                        String token68 = getParam(Line, cmdRedRef68, 7);
                        CmdRed = cmdRedRef68.val;
                        Str.setLength(0);
                        Str.append(token68); //symbol name
                        macroLine(Str);
                        if (Str.length() != 0) {
                            Par.setLength(0);
                            Par.append(getParamLine(Line, CmdRed + 1));
                            // Scripts that may not define global symbols store into their own
                            // symbols. In FSL debug, main.tst must use '!'.
                            if (!canDefineGlobalSymbols()) {
                                Map<String, Boolean> wasDefinedSymbol = null;
                                if (PEDebug.isCDEdebug() && FFileInfo != null) {
                                    wasDefinedSymbol = FFileInfo.definedSymbols;
                                    FFileInfo.definedSymbols = null;
                                }
                                addDefine(FUsrDefines, UtilsText.safeToString(Str), UtilsText.safeToString(Par), DoIt);
                                if (PEDebug.isCDEdebug() && FFileInfo != null) {
                                    FFileInfo.definedSymbols = wasDefinedSymbol;
                                }
                            } else {
                                if (PEDebug.isFSLdebug()) {
                                    checkAllowedGlobalSymbol(UtilsText.safeToString(Str));
                                    if (peSts.CompTesting == PEtypes.TCompTesting.ctTST && !DoIt) {
                                        criticalError_Internal("%define_prj! in main.tst should be used with !");
                                    }
                                }
                                addDefine(FAppDefines, UtilsText.safeToString(Str), UtilsText.safeToString(Par), DoIt);
                            }
                        } else {
                            criticalError("Error in %define_prj command");
                            return Result;
                        }
                    } else {
                        if (PEDebug.isFSLdebug() && canDefineGlobalSymbols()) {
                            if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '!') {
                                CmdRed++;
                            }
                            SYSTEM_PLONGINT cmdRedRef69 = new SYSTEM_PLONGINT(CmdRed);
                            String token69 = getParam(Line, cmdRedRef69, 7);
                            CmdRed = cmdRedRef69.val;
                            Str.setLength(0);
                            Str.append(token69);
                            if (1 + Str.indexOf(Macros.MACRO_CHAR_STR) <= 0) {	//names built from macros are not checked
                                checkAllowedGlobalSymbol(UtilsText.safeToString(Str));
                            }
                        }
                    }
                } else if ("SUBROUTINE".contentEquals(Str)) {
                    Result = true;
                    // This also runs in disabled text, so a definition is recorded whatever
                    // conditions surround it.
                    if (PEDebug.isCDEdebug() && DefineSubRoutine != null) {
                        addIntError_CDE("Subroutine definition inside %SUBROUTINE");
                        return Result;
                    }
                    SYSTEM_PLONGINT cmdRedRef70 = new SYSTEM_PLONGINT(CmdRed);
                    String token70 = getParam(Line, cmdRedRef70, 3);
                    CmdRed = cmdRedRef70.val;
                    Str.setLength(0);
                    Str.append(token70); //subroutine name
                    DefineSubRoutine = fSubRoutines.findObject(Str.toString());
                    if (DefineSubRoutine == null) { //try the case-sensitive form of the name
                        Par2.setLength(0);
                        Par2.append(fSubRoutines.convertToCaseSensitiveName(Str.toString()));
                        if (Par2.length() != 0) {
                            DefineSubRoutine = fSubRoutines.findObject(Par2.toString());
                            Utils_Console.logConsole_Internal(new StringBuilder()
                                    .append("SUBROUTINE name should be case-sensitive: ").append(Str).append("<>").append(Par2).toString());
                        }

                    }
                    // A redefinition keeps the earlier file, start line and parameters; only
                    // FRedefLine changes.
                    if (DefineSubRoutine != null) { //already defined
                        DefineSubRoutine.FRedefLine = 0;
                    } else {
                        DefineSubRoutine = new TSubRoutine();
                        DefineSubRoutine.FRedefLine = -1;
                        if (FFileInfo != null) {
                            DefineSubRoutine.FileName.setLength(0);
                            DefineSubRoutine.FileName.append(FFileInfo.fileName);
                            DefineSubRoutine.LineStart = lineNum - FFileInfo.FRefLine + 1;	//line number relative to the file
                        }
                        fSubRoutines.addObject(Str.toString(), DefineSubRoutine);
                        CmdRed = skipBlanks(Line, CmdRed);
                        // Parameter names are read until ")" or the end of the line, at most 16.
                        // "(a, b)" gives ParamCount 2.
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '(') { //parameter names
                            CmdRed++;
                            int Ind = 1;
                            do {
                                CmdRed = skipBlanks(Line, CmdRed);
                                SYSTEM_PLONGINT cmdRedRef71 = new SYSTEM_PLONGINT(CmdRed);
                                DefineSubRoutine.paramNames[Ind] = getParam(Line, cmdRedRef71, 3);
                                CmdRed = cmdRedRef71.val;
                                Ind++;
                                CmdRed = skipBlanks(Line, CmdRed);
                                if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == ')') {
                                    break;
                                }
                                if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == ',') {
                                    CmdRed++;
                                }
                            } while (!(CmdRed >= Line.length() || Ind > 16));
                            DefineSubRoutine.ParamCount = Ind - 1;
                            if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ')') {
                                criticalError("Error in parameters, ) not found");
                            }
                        }
                    }
                } else if ("EMBED_CODE".contentEquals(Str)) { //%EMBED_CODE!+ identification
                    Result = true;
                    boolean EAU;
                    // '!' sets embedAlwaysUpdate. '+' places the embed before instead of after.
                    if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '!') {
                        EAU = true;
                        CmdRed++;
                    } else {
                        EAU = false;
                    }
                    boolean DoIt = CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '+';
                    if (DoIt == true) {
                        CmdRed++;
                    }
                    if (F_MPP.EmbedCodeSupported == false) {
                        criticalError("%EMBED command is not supported for the type of driver");
                        return Result;
                    }
                    if (FInsideEmbed != null) { //no nesting allowed
                        criticalError("Nested %EMBED_CODE");
                        return Result;
                    }
                    FInsideEmbed = null;
                    // Outside the implementation the output must be a user module, whose embed
                    // list is created on first use.
                    if (currentOutput != F_MPP.Implment) {
                        int Ind = findExtraFile(FOutputFileName);
                        if (Ind < 0) {
                            criticalError("%IMPLEMENTATION/%USER_MODULE section is not selected");
                            return Result;
                        }
                        EF = (TExtraFile) F_MPP.ExtraFiles.getObject(Ind);
                        if (EF.extraFileType != TExtraFile.TExtraFileType.extraUSER_MODULE) {
                            criticalError("%USER_MODULE section is not selected");
                            return Result;
                        }
                        if (EF.EmbedCode == null) {
                            EF.EmbedCode = new TStringList();
                        }
                        FInsideEmbed = EF.EmbedCode;
                    } else {
                        if (F_MPP.EmbedCode == null) {
                            criticalError_Development(new StringBuilder()
                                    .append(Macros.MACRO_CHAR_STR)
                                    .append("EMBED_CODE")
                                    .append(" is not supported for selected output file")
                                    .toString());
                        }
                        FInsideEmbed = F_MPP.EmbedCode;
                    }
                    if (FInsideEmbed == null) {
                        return Result;
                    }
                    CmdRed = skipBlanks(Line, CmdRed);
                    Str.setLength(0);
                    Str.append(SYSTEM.Copy(Line, CmdRed, Line.length()));
                    macroLine(Str);
                    // In disabled text an embed may come without an identification. A temporary
                    // one is then built from minutes, seconds and milliseconds, and rebuilt until
                    // no entry uses it.
                    if (LvlDisabledText != 0 && Str.length() == 0) { //generate a temporary unique identification
                        do {
                            Str.setLength(0);
                            Str.append("EC_TMP_");
                            Str.append(SysUtilsReplacement.formatDateTime_JavaFormat("mmssSSS", SysUtilsReplacement.now()));
                        } while (FInsideEmbed.indexOfName(Str.toString()) >= 0);
                    }
                    // The identification is stored as the name part of "id=line", so it may not
                    // contain '='.
                    if (Str.length() != 0 && 1 + Str.indexOf("=") <= 0) {
                        if (FInsideEmbed.indexOfName(Str.toString()) >= 0) {
                            criticalError(new StringBuilder()
                                    .append("Duplicated %EMBED_CODE identification: \"").append(Str.toString())
                                    .append("\"").toString());
                            FInsideEmbed = null;
                            return Result;
                        }
                        FOutputBeforeEmbed = currentOutput;
                        if (DoIt) {
                            EF = new TExtraFile(TExtraFile.TExtraFileType.extraEMBED_PRIOR_TO);
                        } else {
                            EF = new TExtraFile(TExtraFile.TExtraFileType.extraEMBED_AFTER);
                        }
                        EF.embedAlwaysUpdate = EAU;
                        currentOutput = EF.Content;
                        // The value is the output line count at the point where the embed starts.
                        FInsideEmbed.addObject(Str + "=" + String.valueOf(FOutputBeforeEmbed.count()), EF);
                    } else {
                        criticalError("Invalid %EMBED_CODE identification");
                        FInsideEmbed = null;
                    }

                }
                break;
            case 11:
                if ("USER_MODULE".contentEquals(Str)) {
                    Result = true;
                    if (F_MPP.ExtraFiles == null || UserModules_Allowed == false) {
                        if (PEDebug.isCDEdebug()) {
                            addIntError_CDE("Command %USER_MODULE not supported in this macro-source file");
                        }
                        return Result;
                    }
                    Str.setLength(0);
                    // '!' registers a generated user module, optionally preceded by a quoted
                    // string.
                    boolean DoIt = CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '!';
                    TExtraFile.TExtraFileType ExtraFileType;
                    if (DoIt == true) {
                        CmdRed++;
                        ExtraFileType = TExtraFile.TExtraFileType.extraGEN_USER_MODULE;
                        CmdRed = skipBlanks(Line, CmdRed);
                        if (CmdRed < Line.length() && SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_EXTENDED, Line.charAt(CmdRed - 1), 256)) {
                            SYSTEM_PLONGINT cmdRedRef227 = new SYSTEM_PLONGINT(CmdRed);
                            getString(Line, Str, cmdRedRef227);
                            CmdRed = cmdRedRef227.val;
                        }
                    } else {
                        ExtraFileType = TExtraFile.TExtraFileType.extraUSER_MODULE;
                    }
                    CmdRed = skipBlanks(Line, CmdRed);
                    Par.setLength(0);
                    Par.append(getParamLine(Line, CmdRed)); //file name, relative to the events directory
                    fixSlashesInPath(Par);
                    String token229 = new StringBuilder()
                            .append(Utils_Files.expandRelDir(peSts.DestEvntDirectory.toString(),
                                    SysUtilsReplacement.extractFilePath(Par.toString()), false)).append(SysUtilsReplacement.extractFileName(Par.toString())).toString();
                    Par.setLength(0);
                    Par.append(token229);
                    int Ind = findExtraFile(Par.toString());
                    // The first use creates the entry. Later uses of the same path must have the
                    // same type.
                    if (Ind < 0) {
                        EF = new TExtraFile(ExtraFileType);
                        Ind = F_MPP.ExtraFiles.addObject(Par.toString(), EF);
                    } else {
                        EF = (TExtraFile) F_MPP.ExtraFiles.getObject(Ind);
                        if (EF.extraFileType != ExtraFileType) {
                            criticalError(new StringBuilder()
                                    .append("Extra file type mismatch ").append(EF.extraFileType.toString()).append("/").append(ExtraFileType.toString()).toString());
                        }
                    }
                    currentOutput = EF.Content;
                    FOutputFileName = F_MPP.ExtraFiles.get(Ind);
                } else if ("define_bean".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        boolean DoIt = CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '!';
                        if (DoIt) {
                            CmdRed++;
                        }
                        SYSTEM_PLONGINT cmdRedRef72 = new SYSTEM_PLONGINT(CmdRed);
                        String token72 = getParam(Line, cmdRedRef72, 7);
                        CmdRed = cmdRedRef72.val;
                        Str.setLength(0);
                        Str.append(token72); //symbol name
                        macroLine(Str);
                        if (Str.length() != 0) {
                            Par.setLength(0);
                            Par.append(getParamLine(Line, CmdRed + 1));
                            // The symbol is stored among the component's own symbols.
                            addDefine(PrgDefines, Str.toString(), Par.toString(), DoIt);
                        } else {
                            criticalError("Error in %define command");
                            return Result;
                        }
                    }
                } else if ("define_list".contentEquals(Str)) {
                    Result = true;
                    /*
                     * %define_list name {  ...lines...  %define_list} [sorted]
                     * %define_list name %include file
                     * %define_list name existingList
                     */
                    if (LvlDisabledText == 0) {
                        SYSTEM_PLONGINT cmdRedRef73 = new SYSTEM_PLONGINT(CmdRed);
                        String token73 = getParam(Line, cmdRedRef73, 7);
                        CmdRed = cmdRedRef73.val;
                        Str.setLength(0);
                        Str.append(token73); //list name
                        // "%define_list}" closes the collecting form. The output must still be the
                        // list at that point.
                        if (Str.length() == 0 && CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '}') {
                            CmdRed++;
                            CmdRed++;
                            CmdRed = skipBlanks(Line, CmdRed);
                            if (FDefineList != null) {
                                if (SYSTEM.Copy(Line, CmdRed - 1, 6).equals("sorted")) {
                                    FDefineList.setSorted(true);
                                }
                                if (currentOutput != FDefineList) {
                                    criticalError("Section was changed inside %define_list");
                                } else {
                                    currentOutput = FWasOutputBeforeDefineList;
                                }
                                FDefineList = null;
                                return Result;
                            } else {
                                criticalError("Not inside %define_list");
                                return Result;
                            }
                        } else {
                            if (FDefineList != null) {
                                criticalError("Inside %define_list definition");
                                return Result;
                            }
                            CmdRed = skipBlanks(Line, CmdRed);
                            macroLine(Str);
                            if (Str.length() != 0) {
                                // Lists cannot be redefined, whatever the form.
                                if (_findList(UtilsText.safeToString(Str), FUsrDefines) != null) {
                                    criticalError("List cannot be redefined ");
                                    return Result;
                                }
                                if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '{') {
                                    CmdRed++;
                                    CmdRed = skipBlanks(Line, CmdRed);
                                    // Nothing may follow "{". The lines up to "%define_list}" are
                                    // collected.
                                    if (CmdRed <= Line.length()) {
                                        criticalError("Characters after \"{\"");
                                    }
                                } else {
                                    SYSTEM_PLONGINT cmdRedRef74 = new SYSTEM_PLONGINT(CmdRed);
                                    String token74 = getParam(Line, cmdRedRef74, 7);
                                    CmdRed = cmdRedRef74.val;
                                    Par2.setLength(0);
                                    Par2.append(token74); //%include or name of an existing list
                                    if ("%include".contentEquals(Par2)) {
                                        CmdRed = skipBlanks(Line, CmdRed);
                                        SYSTEM_PLONGINT cmdRedRef75 = new SYSTEM_PLONGINT(CmdRed);
                                        String token75 = getParam(Line, cmdRedRef75, 8); //file name
                                        CmdRed = cmdRedRef75.val;
                                        Par2.setLength(0);
                                        Par2.append(token75);
                                        macroLine(Par2);
                                        fixSlashesInPath(Par2);
                                        // The %include form fills the list from the file at once
                                        // and opens no collecting section.
                                        FDefineList = getDriverContent(Par2.toString().trim());
                                        if (FDefineList == null) {
                                            criticalError(new StringBuilder()
                                                    .append("Include file not found: ").append(Par2)
                                                    .toString());
                                        } else if (!FUsrDefines.addList(Str.toString(), new TListInfo(Macros.TListType.ltSTRINGLIST, FDefineList))) {
                                            DelphiSystem.Assert(false);
                                        }

                                        FDefineList = null;
                                        return Result;
                                    }
                                    TListInfo li = findList(Par2.toString());
                                    if (li != null) {	//copy of an existing list
                                        // The new list is a copy of the existing one, not a shared
                                        // list.
                                        if (!FUsrDefines.addList(Str.toString(), new TListInfo(li))) {
                                            DelphiSystem.Assert(false);
                                        }
                                        return Result;
                                    } else {
                                        criticalError(new StringBuilder()
                                                .append("\"{\" not found and list \"").append(Par2)
                                                .append("\" not defined").toString());
                                    }
                                }
                                FDefineList = new TStringList();
                                if (!FUsrDefines.addList(Str.toString(), new TListInfo(Macros.TListType.ltSTRINGLIST, FDefineList))) {
                                    assert (false);
                                }
                                // In the collecting form all output goes into the list until it is
                                // closed.
                                FWasOutputBeforeDefineList = currentOutput;
                                currentOutput = FDefineList; //restored by the closing "}"
                            } else {
                                criticalError("Error in %define_list command, name of the list not specified");
                                return Result;
                            }

                        }
                    }
                } else if ("ALL_SYMBOLS".contentEquals(Str)) { //lists all symbols and lists for debug
                    Result = true;
                    if (PEDebug.isCDEdebug()) {
                        // The added lines count toward the generated totals.
                        int curOutLinesStart = currentOutput.count();
                        currentOutput.append("");
                        currentOutput.append("{{DEVELOPMENT}} --------(((DEBUGINFO)))--------{{DEVELOPMENT}} ");
                        currentOutput.append("");
                        currentOutput.append(" DRIVER SYMBOLS (alphabet order)");
                        currentOutput.append("-------------------------------");
                        TStringsEnumerator le = FUsrDefines.getAllSymbolsSorted().getEnumerator();
                        while (le.moveNext()) {
                            Str.setLength(0);
                            Str.append(le.getCurrent());
                            Str.append('=');
                            Str.append(FUsrDefines.getSymbolValueForDisplay(le.getCurrent()));
                            currentOutput.append(UtilsText.safeToString(Str));
                        }
                        le = FUsrDefines.getAllListNamesSorted().getEnumerator();
                        while (le.moveNext()) {
                            Str.setLength(0);
                            Str.append(le.getCurrent());
                            Str.append('=');
                            Str.append(FUsrDefines.getList(le.getCurrent()).getListInString(false, '[', ']', '|'));
                            currentOutput.append(UtilsText.safeToString(Str));
                        }
                        if (PrgDefines != null) {
                            currentOutput.append("");
                            currentOutput.append(" LOCAL SYMBOLS (alphabet order)");
                            currentOutput.append("-------------------------------");
                            le = PrgDefines.getAllSymbolsSorted().getEnumerator();
                            while (le.moveNext()) {
                                Str.setLength(0);
                                Str.append(le.getCurrent());
                                Str.append('=');
                                Str.append(PrgDefines.getSymbolValueForDisplay(le.getCurrent()));
                                currentOutput.append(UtilsText.safeToString(Str));
                            }
                            le = PrgDefines.getAllListNamesSorted().getEnumerator();
                            while (le.moveNext()) {
                                Str.setLength(0);
                                Str.append(le.getCurrent());
                                Str.append('=');
                                Str.append(PrgDefines.getList(le.getCurrent()).getListInString(false, '[', ']', '|'));
                                currentOutput.append(UtilsText.safeToString(Str));
                            }
                        }
                        if (PrgDefines != null && PrgDefines.deprecatedDefines != null) {
                            TStringList allSymbolsSorted = PrgDefines.deprecatedDefines.getAllSymbolsSorted();
                            if (allSymbolsSorted.count() > 0) {
                                currentOutput.append("");
                                currentOutput.append(" DEPRECATED LOCAL SYMBOLS (alphabet order)");
                                currentOutput.append("------------------------------------------");
                                le = allSymbolsSorted.getEnumerator();
                                while (le.moveNext()) {
                                    currentOutput.append(new StringBuilder().append(le.getCurrent()).append("=").append(PrgDefines.deprecatedDefines.getSymbolValueForDisplay(le.getCurrent())).toString());
                                }
                                currentOutput.append("");
                            }
                        }
                        currentOutput.append("");
                        currentOutput.append("GLOBAL SYMBOLS (alphabet order)");
                        currentOutput.append("-------------------------------");
                        le = FAppDefines.getAllSymbolsSorted().getEnumerator();
                        while (le.moveNext()) {
                            Str.setLength(0);
                            Str.append(le.getCurrent());
                            Str.append('=');
                            Str.append(FAppDefines.getSymbolValueForDisplay(le.getCurrent()));
                            currentOutput.append(UtilsText.safeToString(Str));
                        }
                        if (FAppDefines.deprecatedDefines != null) {
                            TStringList allSymbolsSorted = FAppDefines.deprecatedDefines.getAllSymbolsSorted();
                            if (allSymbolsSorted.count() > 0) {
                                currentOutput.append("");
                                currentOutput.append(" DEPRECATED GLOBAL SYMBOLS (alphabet order)");
                                currentOutput.append("-------------------------------------------");
                                le = allSymbolsSorted.getEnumerator();
                                while (le.moveNext()) {
                                    Str.setLength(0);
                                    Str.append(le.getCurrent());
                                    Str.append('=');
                                    Str.append(FAppDefines.deprecatedDefines.getSymbolValueForDisplay(le.getCurrent()));
                                    currentOutput.append(UtilsText.safeToString(Str));
                                }
                            }
                        }
                        currentOutput.append("");
                        currentOutput.append(" GLOBAL LISTS (alphabet order)");
                        currentOutput.append("-------------------------------------------");
                        le = FAppDefines.getAllListNamesSorted().getEnumerator();
                        while (le.moveNext()) {
                            Str.setLength(0);
                            Str.append(le.getCurrent());
                            Str.append('=');
                            Str.append(FAppDefines.getList(le.getCurrent()).getListInString(false, '[', ']', '|'));
                            currentOutput.append(UtilsText.safeToString(Str));
                        }
                        currentOutput.append("");
                        currentOutput.append("{{DEVELOPMENT}} --------(((DEBUGINFO)))--------.{{DEVELOPMENT}} ");
                        currentOutput.append("");
                        peSts.MP_TotalLines += (currentOutput.count() - curOutLinesStart);
                        FGeneratedLines += (currentOutput.count() - curOutLinesStart);
                    }
                }
                break;
            case 12:
                if ("REG_INIT_END".contentEquals(Str)) {
                    insideRegInitSection = false;
                    Result = true;
                } else if ("launchScript".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        processCommand_launchScript(Line, CmdRed);
                    }
                } else if ("TEXTHELPFILE".contentEquals(Str)) {
                    Result = true;
                    if (PEDebug.isCDEdebug()) {
                        criticalError_Development("%TEXTHELPFILE no more supported");
                    }
                    SYSTEM_PLONGINT cmdRedRef76 = new SYSTEM_PLONGINT(CmdRed);
                    String token76 = getParam(Line, cmdRedRef76, 3); //event name
                    CmdRed = cmdRedRef76.val;
                    Par.setLength(0);
                    Par.append(token76);
                    sectionChange(Par.toString());
                    // This command is obsolete. Its text goes to the debug section or the error
                    // sink.
                    if (Debug != null) {
                        currentOutput = Debug;
                    } else {
                        currentOutput = FErrorOutput;
                    }
                    FOutputFileName = "";
                    if (Par.length() != 0) {
                        if (comp == null) {
                            if (!"Event".contentEquals(FOwnerName) || !"end".contentEquals(Par)) {
                                criticalError(new StringBuilder()
                                        .append("Unknown event name: \"").append(Par).append("\"")
                                        .toString());
                            }
                        }
                    }
                }
                break;
            case 14:
                if ("IMPLEMENTATION".contentEquals(Str)) {
                    Result = true;
                    SYSTEM_PLONGINT cmdRedRef77 = new SYSTEM_PLONGINT(CmdRed);
                    String token77 = getParam(Line, cmdRedRef77, 3); //event name
                    CmdRed = cmdRedRef77.val;
                    Par.setLength(0);
                    Par.append(token77);
                    sectionChange(Par.toString());
                    // The same event rules as for %INTERFACE apply, here for the implementation
                    // code.
                    if (Par.length() == 0) {
                        currentOutput = F_MPP.Implment;
                        if (comp != null) {
                            FOutputFileName = new StringBuilder().append(peSts.DestDrivDirectory.toString()).append(comp.getDestFileName(PEtypes.TExtType.extCODE, true, false)).toString();
                        } else {
                            FOutputFileName = new StringBuilder()
                                    .append(peSts.DestDrivDirectory.toString()).append(FOwnerName).append(".")
                                    .append(Config.getDestExt(peSts, PEtypes.TExtType.extCODE)).toString();
                        }
                    } else if (comp == null) {
                        if ("Event".contentEquals(FOwnerName) && "end".contentEquals(Par) && F_MPP.ImplEnd != null) {
                            currentOutput = F_MPP.ImplEnd;
                            if (comp != null) {
                                FOutputFileName = new StringBuilder().append(peSts.DestDrivDirectory.toString()).append(comp.getDestFileName(PEtypes.TExtType.extCODE, true, false)).toString();
                            } else {
                                FOutputFileName = new StringBuilder()
                                        .append(peSts.DestDrivDirectory.toString()).append(FOwnerName).append(".")
                                        .append(Config.getDestExt(peSts, PEtypes.TExtType.extCODE)).toString();
                            }
                        } else {
                            criticalError(new StringBuilder()
                                    .append("Unknown event name: \"").append(Par).append("\"")
                                    .toString());
                        }
                    } else {
                        currentOutput = comp.getEventCodePtr(Par.toString(), PEtypes.TEventCodeType.evcodeIMPLEMENT);
                        FOutputFileName = "";
                        if (currentOutput == null) {
                            if (LvlDisabledText == 0) {
                                criticalError(new StringBuilder()
                                        .append("Unknown event: \"").append(Par).append("\"")
                                        .toString());
                                currentOutput = F_MPP.Implment;
                            } else {
                                currentOutput = FErrorOutput;
                            }
                        }
                    }
                } else if ("createFileLink".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        CmdRed = skipBlanks(Line, CmdRed);
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '(') {
                            CmdRed++;
                            CmdRed = skipBlanks(Line, CmdRed);
                            Par.setLength(0);
                            SYSTEM_PLONGINT cmdRedRef = new SYSTEM_PLONGINT(CmdRed);
                            Par.append(getParam(Line, cmdRedRef, 520));
                            CmdRed = cmdRedRef.val;
                            if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == ',') {
                                CmdRed++;
                                CmdRed = skipBlanks(Line, CmdRed);
                                Par2.setLength(0);
                                cmdRedRef.val = CmdRed;
                                Par2.append(getParam(Line, cmdRedRef, 520));
                                CmdRed = cmdRedRef.val;
                                if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ')') {
                                    criticalError("Right bracket not found after %createFileLink command");
                                }
                                //the parameters may contain macros
                                macroLine(Par);
                                macroLine(Par2);
                                // The destination is made absolute against the project directory.
                                if (!Par2.toString().startsWith(peSts.getProjectDirectory())) {
                                    Par2.insert(0, peSts.getProjectDirectory());
                                }
                                if (!SysUtilsReplacement.fileExists(UtilsText.safeToString(Par))) {
                                    addScriptError(PEtypes.TErrorType.errERROR, PEDebug.isCDEdebug(), false, new StringBuilder()
                                            .append("Source file not found: ").append(Par.toString()).toString());
                                    return Result;
                                }
                                // The same destination twice is accepted only as a link to the
                                // same source, compared ignoring case.
                                int index = F_MPP.ExtraFiles.indexOf(Par2.toString());
                                if (index >= 0) {
                                    EF = (TExtraFile) F_MPP.ExtraFiles.getObject(index);
                                    if (EF.extraFileType != TExtraFile.TExtraFileType.extraLINKED_FILE) {
                                        addScriptError(PEtypes.TErrorType.errERROR, PEDebug.isCDEdebug(), false, new StringBuilder()
                                                .append("Duplicated file name: ").append(Par2.toString()).append(", file type does not match: ").append(EF.extraFileType.toString()).append("/").append(TExtraFile.TExtraFileType.extraLINKED_FILE.toString()).toString());
                                        return Result;
                                    }
                                    if (!Par.toString().equalsIgnoreCase(EF.linkOfFile)) {
                                        addScriptError(PEtypes.TErrorType.errERROR, PEDebug.isCDEdebug(), false, new StringBuilder()
                                                .append("Linked file aready specified, source file does not match: ").append(Par2.toString()).toString());
                                        return Result;
                                    }
                                } else {
                                    EF = new TExtraFile(TExtraFile.TExtraFileType.extraLINKED_FILE);
                                    // The entry records the link source; no copy is made here.
                                    EF.tempFilePath = ".";
                                    EF.copiedFromDir = null;
                                    EF.linkOfFile = Par.toString();
                                    F_MPP.ExtraFiles.addObject(UtilsText.safeToString(Par2), EF);
                                }
                            } else {
                                criticalError("Comma not found after %createFileLink parameter");
                                return Result;
                            }
                        } else {
                            criticalError("Left bracket not found after %createFileLink command");
                            return Result;
                        }
                    }
                } else if ("INITIALIZATION".contentEquals(Str)) {
                    Result = true;
                    SYSTEM_PLONGINT cmdRedRef78 = new SYSTEM_PLONGINT(CmdRed);
                    String token78 = getParam(Line, cmdRedRef78, 2);
                    CmdRed = cmdRedRef78.val;
                    Par.setLength(0);
                    Par.append(token78);
                    // The second word selects a sub-command. Any other word selects an
                    // %INITIALIZATION section.
                    if ("CATEGORY".contentEquals(Par)) {
                        if (LvlDisabledText == 0) {
                            SYSTEM_PLONGINT cmdRedRef79 = new SYSTEM_PLONGINT(CmdRed);
                            String token79 = getParam(Line, cmdRedRef79, 1);
                            CmdRed = cmdRedRef79.val;
                            Par.setLength(0);
                            Par.append(token79);
                            int Ind = SysUtilsReplacement.strToIntDef(Par.toString(), -1);
                            // Category numbers 1 to 16 are stored at indexes 0 to 15.
                            if (Ind < 1 || Ind > 16) {
                                criticalError("Initialization category identification out of range");
                                return Result;
                            } else {
                                // The processor TST defines the categories. The processor driver,
                                // with no testing, opens one thread per category at the current
                                // output position to collect its code.
                                if (comp != null && peSts.CompTesting == PEtypes.TCompTesting.ctTST && comp instanceof TCpu) {	//processor script
                                    if (((TCpu) comp).InitSeqCategories[Ind - 1] != null) {
                                        criticalError("Duplicated initialization category");
                                        return Result;
                                    }
                                    SYSTEM_PLONGINT cmdRedRef80 = new SYSTEM_PLONGINT(CmdRed);
                                    boolean Success = getStringEx(Line, Str, cmdRedRef80, "initialization category name");
                                    CmdRed = cmdRedRef80.val;
                                    if (Success == false) {
                                        criticalError("Invalid initialization category name");
                                        return Result;
                                    }
                                    ((TCpu) comp).InitSeqCategories[Ind - 1] = new TInitSeqCategory();
                                    ((TCpu) comp).InitSeqCategories[Ind - 1].Id = Ind;
                                    ((TCpu) comp).InitSeqCategories[Ind - 1].CatName.setLength(0);
                                    ((TCpu) comp).InitSeqCategories[Ind - 1].CatName.append(Str);
                                    SYSTEM_PLONGINT cmdRedRef81 = new SYSTEM_PLONGINT(CmdRed);
                                    String token81 = getParam(Line, cmdRedRef81, 2);
                                    CmdRed = cmdRedRef81.val;
                                    Par.setLength(0);
                                    Par.append(token81);
                                    if (Par.length() != 0) {
                                        if ("FIXED".contentEquals(Par)) {
                                            ((TCpu) comp).InitSeqCategories[Ind - 1].Fixed = true;
                                        } else {
                                            criticalError(new StringBuilder()
                                                    .append("Invalid initialization category flag:").append(Par).toString());
                                        }
                                    }
                                } else if (comp != null && comp instanceof TCpu && peSts.CompTesting == PEtypes.TCompTesting.ctNONE) {
                                    TThreadInfo ThrdInfo = new TThreadInfo(this, false);
                                    if (FThreads.indexOf(new StringBuilder()
                                            .append("%Initialization_category_#").append(String.valueOf(Ind)).toString()) >= 0) {
                                        criticalError("Duplicated INITIALIZATION CATEGORY");
                                        return Result;
                                    }
                                    FThreads.addObject(new StringBuilder()
                                            .append("%Initialization_category_#").append(String.valueOf(Ind)).toString(), ThrdInfo);
                                    ThrdInfo.FTarget = currentOutput;
                                    ThrdInfo.FTargetStartLine = currentOutput.count();
                                } else if (comp != null && comp instanceof TCpu && peSts.CompTesting == PEtypes.TCompTesting.ctNONE) {
                                } else {
                                    criticalError("Command %INITIALIZATION CATEGORY is allowed only in processor.TST and processor.DRV files");
                                    return Result;
                                }
                            }
                        }
                    } else if ("ITEM".contentEquals(Par)) {	//INITIALIZATION ITEM
                        if (comp != null && comp instanceof TCpu) {
                            if (LvlDisabledText == 0) {
                                SYSTEM_PLONGINT cmdRedRef82 = new SYSTEM_PLONGINT(CmdRed);
                                boolean Success = getStringEx(Line, Str, cmdRedRef82, "initialization item name");
                                CmdRed = cmdRedRef82.val;
                                if (Success == false) {
                                    criticalError("Invalid initialization item name");
                                    return Result;
                                }
                                if (peSts.CompTesting == PEtypes.TCompTesting.ctTST) {
                                    CmdRed = skipBlanks(Line, CmdRed);
                                    SYSTEM_PLONGINT cmdRedRef83 = new SYSTEM_PLONGINT(CmdRed);
                                    String token83 = getParam(Line, cmdRedRef83, 2);
                                    CmdRed = cmdRedRef83.val;
                                    Par.setLength(0);
                                    Par.append(token83);
                                    if (!"CAT".contentEquals(Par)) {
                                        criticalError("CAT expected");
                                        return Result;
                                    }
                                    CmdRed = skipBlanks(Line, CmdRed);
                                    if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != '=') {
                                        criticalError("= expected after CAT");
                                        return Result;
                                    }
                                    CmdRed++;
                                    CmdRed = skipBlanks(Line, CmdRed);
                                    if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != '(') {
                                        criticalError("( expected after CAT=");
                                        return Result;
                                    }
                                    InitOItem = ((TCpu) comp).addInitSeqItem();
                                    InitOItem.ItmName.setLength(0);
                                    InitOItem.ItmName.append(Str);
                                    InitOItem.ImageIndex = comp.getImageIndex();
                                    int Ind;
                                    // The numbers in "CAT=(1,3)" are added one by one. Each must
                                    // be between 1 and 16 and must be defined.
                                    do { //list of category IDs
                                        CmdRed++;
                                        SYSTEM_PLONGINT cmdRedRef84 = new SYSTEM_PLONGINT(CmdRed);
                                        String token84 = getParam(Line, cmdRedRef84, 1);
                                        CmdRed = cmdRedRef84.val;
                                        Par.setLength(0);
                                        Par.append(token84);
                                        Ind = SysUtilsReplacement.strToIntDef(Par.toString(), -1);
                                        if ((Ind < 1 || Ind > 16)) {
                                            criticalError("Invalid initialization category ID - nut a number or out of range");
                                            return Result;
                                        } else if (InitOItem.DefaultCategory < 1 && ((TCpu) comp).InitSeqCategories[Ind - 1] == null) {
                                            criticalError(new StringBuilder()
                                                    .append("Invalid initialization category ID \"").append(String.valueOf(Ind))
                                                    .append("\" - category not defined").toString());
                                            return Result;
                                        } else if (InitOItem.DefaultCategory >= 1 && ((TCpu) comp).InitSeqCategories[InitOItem.DefaultCategory - 1].Fixed) {
                                            criticalError(new StringBuilder()
                                                    .append("Invalid initialization category ID \"").append(String.valueOf(Ind))
                                                    .append("\" - category is  FIXED").toString());
                                            return Result;
                                        } else {
                                            InitOItem.addCategory(Ind);
                                            CmdRed = skipBlanks(Line, CmdRed);
                                            if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == ',') {
                                                continue;	//next category
                                            }
                                            if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ')') {
                                                criticalError(") expected after CAT=(");
                                                return Result;
                                            }
                                            CmdRed++;
                                            break; //now read the optional icon parameter
                                        }
                                    } while (true);

                                    SYSTEM_PLONGINT cmdRedRef85 = new SYSTEM_PLONGINT(CmdRed);
                                    String token85 = getParam(Line, cmdRedRef85, 2); //ICON_USER or ICON_EXT_MODULE
                                    CmdRed = cmdRedRef85.val;
                                    Par.setLength(0);
                                    Par.append(token85);
                                    // The icon keywords set fixed image indexes. The next word is
                                    // read after them.
                                    if ("ICON_USER".contentEquals(Par)) {
                                        InitOItem.ImageIndex = 63;
                                        SYSTEM_PLONGINT cmdRedRef86 = new SYSTEM_PLONGINT(CmdRed);
                                        String token86 = getParam(Line, cmdRedRef86, 2);
                                        CmdRed = cmdRedRef86.val;
                                        Par.setLength(0);
                                        Par.append(token86);
                                    } else if ("ICON_EXT_MODULE".contentEquals(Par)) {
                                        InitOItem.ImageIndex = 29;
                                        SYSTEM_PLONGINT cmdRedRef87 = new SYSTEM_PLONGINT(CmdRed);
                                        String token87 = getParam(Line, cmdRedRef87, 2);
                                        CmdRed = cmdRedRef87.val;
                                        Par.setLength(0);
                                        Par.append(token87);
                                    }
                                } else if (peSts.CompTesting == PEtypes.TCompTesting.ctNONE) { //DRV
                                    TThreadInfo ThrdInfo = new TThreadInfo(this, false);
                                    FThreads.addObject(new StringBuilder()
                                            .append("%Initialization_item_#")
                                            .append(Str).toString(), ThrdInfo);
                                    ThrdInfo.FPrevSection = currentOutput;
                                    ThrdInfo.FPrevOutFileName = FOutputFileName;
                                    sectionChange("%${init-item)$%");
                                    currentOutput = ThrdInfo.FContent;
                                    FOutputFileName = "";
                                } else {
                                    criticalError("Command %INITIALIZATION CATEGORY is allowed only in TST files (and it is ignored in DRV files)");
                                    return Result;
                                }
                            }
                        } else {
                            criticalError("This command is allowed only for CPU.TST and CPU.DRV");
                            return Result;
                        }

                    } else if ("ITEM_END".contentEquals(Par)) {
                        if (comp != null && comp instanceof TCpu && peSts.CompTesting == PEtypes.TCompTesting.ctNONE) {	//DRV
                            if (LvlDisabledText == 0) {
                                TThreadInfo ThrdInfo = null;
                                int Ind = FThreads.count();
                                // Threads are searched from the newest for the one whose content
                                // is the current output.
                                while (Ind > 0) {
                                    Ind--;
                                    ThrdInfo = (TThreadInfo) FThreads.getObject(Ind);
                                    if (ThrdInfo.FContent == currentOutput) {
                                        break;
                                    }
                                    ThrdInfo = null;
                                }
                                if (ThrdInfo == null || ThrdInfo.FPrevSection == null || !FThreads.get(Ind).startsWith("%Initialization_item_#")) {
                                    criticalError("INITIALIZATION ITEM not active");
                                } else {
                                    sectionChange("%${init-item)$%");
                                    currentOutput = ThrdInfo.FPrevSection;
                                    FOutputFileName = ThrdInfo.FPrevOutFileName;
                                    ThrdInfo.FPrevSection = null;
                                    ThrdInfo.FPrevOutFileName = "";
                                }
                            }
                        } else {
                            criticalError("This command in allowed only in CPU.DRV");
                            return Result;
                        }

                    } else if ("DEFAULT_POSITION_OF_BEANS_INIT_CODE".contentEquals(Par)) {
                        if (LvlDisabledText == 0) {
                            if (!(comp != null && comp instanceof TCpu)) {
                                criticalError("This command is supported only in CPU.TST/CPU.DRV");
                                return Result;
                            }
                            if (peSts.CompTesting == PEtypes.TCompTesting.ctTST) {
                                // In TST, a placeholder item in category 10 marks the default
                                // place of component init code.
                                InitOItem = ((TCpu) comp).addInitSeqItem();
                                InitOItem.ItmName.setLength(0);
                                InitOItem.ItmName.append("$DEFAULT:POSITION:OF:BEANS:INIT:CODE$");
                                InitOItem.addCategory(10);
                            } else if (peSts.CompTesting != PEtypes.TCompTesting.ctNONE) {
                                criticalError("This command is supported only in CPU.TST/CPU.DRV");
                            }
                        }
                    } else { //INITIALIZATION section
                        // Plain %INITIALIZATION selects the init code section and "asm" selects
                        // the assembler one. Both belong to method Init.
                        sectionChange("");
                        FCurMethodName = "Init";
                        if ("asm".contentEquals(Par)) {
                            if (F_MPP.InitCodeAsm == null) {
                                if (PEDebug.isCDEdebug()) {
                                    importantWarning_CDE("%INITIALIZATION asm section not supported in this script");
                                }
                                currentOutput = F_MPP.Implment;
                                FOutputFileName = "";
                            } else {
                                currentOutput = F_MPP.InitCodeAsm;
                                if (comp != null) {
                                    FOutputFileName = new StringBuilder().append(peSts.DestDrivDirectory.toString()).append(comp.getDestFileName(PEtypes.TExtType.extASMBL, true, false)).toString();
                                } else {
                                    FOutputFileName = new StringBuilder()
                                            .append(peSts.DestDrivDirectory.toString()).append(FOwnerName).append(".")
                                            .append(Config.getDestExt(peSts, PEtypes.TExtType.extASMBL)).toString();
                                }
                            }
                        } else {
                            if (F_MPP.InitCode == null) {
                                if (PEDebug.isCDEdebug()) {
                                    importantWarning_CDE("%INITIALIZATION section not supported in this script");
                                }
                                currentOutput = F_MPP.Implment;
                                FOutputFileName = "";
                            } else {
                                currentOutput = F_MPP.InitCode;
                                FOutputFileName = "";
                            }
                        }
                    }
                } else if ("REG_INIT_BEGIN".contentEquals(Str)) {
                    Result = true;
                    insideRegInitSection = true;
                } else if ("SUBROUTINE_END".contentEquals(Str)) {
                    Result = true;
                    criticalError("%SUBROUTINE_END without %SUBROUTINE");
                } else if ("createAHWTinfo".contentEquals(Str)) {
                    // Outside FSL debug this line is not a command.
                    if (PEDebug.isFSLdebug()) {
                        Result = true;
                        createAHWTinfo();
                    } else {
                        Result = false;
                    }
                }
                break;
            case 16:
                if ("compute_fraction".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        Strg.setLength(0);
                        // Unlike other commands, the whole rest of the line is expanded first and
                        // then split, so arguments may come from macros that contain commas.
                        Strg.append(SYSTEM.Copy(Line, CmdRed, Line.length()));
                        macroLine(Strg);
                        CmdRed = 1;
                        CmdRed = skipBlanks(Strg.toString(), CmdRed);
                        if (CmdRed < Strg.length() && Strg.charAt(CmdRed - 1) == '(') {
                            CmdRed++;
                        } else {
                            criticalError("Incorrect parameters");
                        }
                        SYSTEM_PLONGINT cmdRedRef101 = new SYSTEM_PLONGINT(CmdRed);
                        String token302 = getParam(Strg.toString(), cmdRedRef101, 8);
                        CmdRed = cmdRedRef101.val;
                        Str.setLength(0);
                        Str.append(token302);
                        if (CmdRed <= Strg.length() && Strg.charAt(CmdRed - 1) == ',') {
                            CmdRed++;
                        }
                        CmdRed = skipBlanks(Strg.toString(), CmdRed);
                        SYSTEM_PLONGINT cmdRedRef102 = new SYSTEM_PLONGINT(CmdRed);
                        String token304 = getParam(Strg.toString(), cmdRedRef102, 8);
                        CmdRed = cmdRedRef102.val;
                        Par.setLength(0);
                        Par.append(token304);
                        if (CmdRed <= Strg.length() && Strg.charAt(CmdRed - 1) == ',') {
                            CmdRed++;
                        }
                        CmdRed = skipBlanks(Strg.toString(), CmdRed);
                        SYSTEM_PLONGINT cmdRedRef103 = new SYSTEM_PLONGINT(CmdRed);
                        String token306 = getParam(Strg.toString(), cmdRedRef103, 8);
                        CmdRed = cmdRedRef103.val;
                        Par2.setLength(0);
                        Par2.append(token306);
                        try {
                            // The value must parse as a number and the count as an integer.
                            // Failures are reported.
                            calculate_fraction(Str.toString(), SysUtilsReplacement.strToFloat(Par.toString()),
                                    SysUtilsReplacement.strToInt(Par2.toString()));
                        } catch (Exception Ex) {
                            PEDebug.printStackTraceForDebug(Ex);
                            criticalError(new StringBuilder()
                                    .append("%compute_fraction failed with the following message: ").append(Ex.getLocalizedMessage()).toString());
                        }

                    }
                }
                break;
            case 17:
                if ("replaceGenLineEnd".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        if (currentOutput == null || currentOutput.count() == 0) {
                            criticalError("No lines generated");
                            return Result;
                        }
                        boolean DoIt = false;
                        CmdRed = skipBlanks(Line, CmdRed);
                        // The syntax is "%replaceGenLineEnd 'old','new'[,'else']".
                        if (CmdRed < Line.length() && SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_EXTENDED, Line.charAt(CmdRed - 1), 256)) {
                            SYSTEM_PLONGINT cmdRedRef307 = new SYSTEM_PLONGINT(CmdRed);
                            getString(Line, Par, cmdRedRef307);
                            CmdRed = cmdRedRef307.val;
                        } else {
                            criticalError("%replaceGenLineEnd - string1 not found");
                            Par.setLength(0);
                        }
                        CmdRed = skipBlanks(Line, CmdRed);
                        if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == ',') {
                            CmdRed++;
                        }
                        CmdRed = skipBlanks(Line, CmdRed);
                        if (CmdRed <= Line.length() && SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_EXTENDED, Line.charAt(CmdRed - 1), 256)) {
                            SYSTEM_PLONGINT cmdRedRef308 = new SYSTEM_PLONGINT(CmdRed);
                            getString(Line, Par2, cmdRedRef308);
                            CmdRed = cmdRedRef308.val;
                        } else {
                            criticalError("%replaceGenLineEnd - string2 not found");
                            Par2.setLength(0);
                        }
                        CmdRed = skipBlanks(Line, CmdRed);
                        // Any text after the second string suppresses the mismatch error.
                        if (CmdRed < Line.length()) {
                            DoIt = true;
                        }
                        if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == ',') {
                            CmdRed++;
                        }
                        CmdRed = skipBlanks(Line, CmdRed);
                        if (CmdRed < Line.length()) {
                            SYSTEM_PLONGINT cmdRedRef309 = new SYSTEM_PLONGINT(CmdRed);
                            getString(Line, Strg, cmdRedRef309);
                            CmdRed = cmdRedRef309.val;
                        } else {
                            Strg.setLength(0);
                        }
                        if (Par.length() == 0) {
                            criticalError("%replaceGenLineEnd - cannot replace empty string, string1 empty");
                        }
                        Str.setLength(0);
                        Str.append(currentOutput.get(currentOutput.count() - 1));
                        // Example: the last line "x = 1," with "," as old and ";" as new becomes
                        // "x = 1;".
                        if (Str.length() >= Par.length() && SYSTEM.Copy(Str, 1 + Str.length() - Par.length(), Par.length()).contentEquals(Par)) {
                            currentOutput.put(currentOutput.count() - 1, new StringBuffer().append(SYSTEM.Copy(Str, 1, Str.length() - Par.length())).append(Par2).toString());
                        } else if (Strg.length() == 0) {
                            if (!DoIt) {
                                criticalError("End line does not match");
                            }
                        } else { //the line end does not match, a new line is added
                            // Without a match, the third string becomes a new line indented to the
                            // column of the macro character.
                            currentOutput.add(new StringBuilder()
                                    .append(SYSTEM.Copy("                ", 1, Line.indexOf(Macros.MACRO_CHAR_STR))).append(Strg.toString()).toString());
                        }
                    }
                }
                break;
            case 19:
                if ("genPinRoutingReport".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        if (currentOutput == null) {
                            criticalError("Target section is not selected");
                            return Result;
                        }
                        StringBuffer lines = new StringBuffer(0);
                        lines.append(ReportGenerator.generateReport(peSts, ReportGenerator.ReportFormat.HTML_BODY));
                        // The report is split at "\n". A final newline adds no empty line.
                        while (lines.length() > 0) {
                            int eoln = lines.indexOf("\n");
                            if (eoln < 0) {
                                currentOutput.add(lines.toString());
                                lines.setLength(0);
                            } else {
                                currentOutput.add(lines.substring(0, eoln));
                                lines.delete(0, eoln + 1);
                            }
                        }
                    }
                }
                break;
            case 20:
                if ("saveCurrentSectionAs".contentEquals(Str)) {
                    Result = true;
                    // This runs only in CDE debug and in enabled text.
                    if (PEDebug.isCDEdebug() && LvlDisabledText == 0) {
                        CmdRed = skipBlanks(Line, CmdRed);
                        if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != '(') {
                            criticalError("Error in saveCurrentSectionAs, \"(\" not found");
                            return Result;
                        }
                        if (currentOutput == null) {
                            criticalError("Target section is not selected");
                            return Result;
                        }
                        CmdRed++;
                        SYSTEM_PLONGINT cmdRedRef104 = new SYSTEM_PLONGINT(CmdRed);
                        Par.setLength(0);
                        Par.append(getParam(Line, cmdRedRef104, 8));
                        CmdRed = cmdRedRef104.val;
                        if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ')') {
                            criticalError("Error in saveCurrentSectionAs, \")\" not found");
                        }
                        macroLine(Par);
                        try {
                            SysUtilsReplacement.forceDirectories(SysUtilsReplacement.extractFilePath(UtilsText.safeToString(Par)));
                            currentOutput.saveToFile(UtilsText.safeToString(Par));
                        } catch (Throwable e) {
                            criticalError(new StringBuilder()
                                    .append("File saving failed: ").append(Par.toString()).append("; ")
                                    .append(e.getLocalizedMessage()).toString());
                        }
                    }
                }
                break;
            case 21:
                if ("synchronizeStaticFile".contentEquals(Str)) { //synchronizeStaticFile(source, destination, [options])
                    Result = true;
                    if (LvlDisabledText != 0) {
                        break;
                    }
                    CmdRed = skipBlanks(Line, CmdRed);
                    if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '(') {
                        CmdRed++; //omit (
                        CmdRed = skipBlanks(Line, CmdRed);
                        Par.setLength(0);
                        SYSTEM_PLONGINT cmdRedRef = new SYSTEM_PLONGINT(CmdRed);
                        Par.append(getParam(Line, cmdRedRef, 520));
                        CmdRed = cmdRedRef.val;
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == ',') {
                            CmdRed++;
                            CmdRed = skipBlanks(Line, CmdRed);
                            Par2.setLength(0);
                            cmdRedRef.val = CmdRed;
                            Par2.append(getParam(Line, cmdRedRef, 520));
                            CmdRed = cmdRedRef.val;
                            if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == ',') {
                                CmdRed++; //omit ,
                                CmdRed = skipBlanks(Line, CmdRed);
                                if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '[') {
                                    TStringList cmdOptions = new TStringList(2);
                                    CmdRed = readCommandOptions(Line, CmdRed, cmdOptions);
                                    if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ')') {
                                        criticalError("Right bracket not found after synchronizeStaticFile parameter");
                                    }
                                    macroLine(Par);
                                    macroLine(Par2);
                                    // The destination is relative to the project directory. A
                                    // leading slash is removed and reported.
                                    if (Par2.toString().startsWith(peSts.ProjectDirectory.toString())) {
                                        Par2.delete(0, peSts.ProjectDirectory.length());	//destination relative to the project directory
                                    }
                                    if (Par2.toString().startsWith("/") || Par2.toString().startsWith("\\")) {
                                        Par2.delete(0, 1);
                                        criticalError_Development("Destination must be relative path, slash is not allowed as first character");
                                    }
                                    // A relative source is looked up in the system directories
                                    // through the package filter.
                                    if (!Utils_Files.isAbsoluteDirectory(SysUtilsReplacement.extractFilePath(UtilsText.safeToString(Par)))) {
                                        //a relative source is searched in the system directories
                                        StringBuffer sysDir = new StringBuffer();
                                        if (Idea2Text.sysfile_Exists_GetDir(UtilsText.safeToString(Par), sysDir, getPackageFilter())) {
                                            Par.insert(0, sysDir.toString());
                                        }
                                    }
                                    // Bit 1 is set unless notCreateNew is given, bit 2 with
                                    // confirmation, and bit 4 unless autoCreateNew is given. No
                                    // options give 5; [confirmation] gives 7; [notCreateNew,
                                    // autoCreateNew] gives 0.
                                    long options = 0;
                                    if (!cmdOptions.remove("notCreateNew")) {
                                        options |= 1;
                                    }
                                    if (cmdOptions.remove("confirmation")) {
                                        options |= 2;
                                    }
                                    if (!cmdOptions.remove("autoCreateNew")) {
                                        options |= 4;
                                    }
                                    // Unknown options are reported.
                                    if (cmdOptions.count() > 0) {
                                        criticalError_Development(new StringBuilder()
                                                .append("The following options are not supported: ").append(cmdOptions.getCommaText()).toString());
                                    }
                                    registerStaticFileForCopy(UtilsText.safeToString(Par), UtilsText.safeToString(Par2), options);
                                } else {
                                    criticalError("Left square bracket not found after synchronizeStaticFile parameter");
                                    return Result;
                                }
                            } else {
                                criticalError("Comma bracket not found after synchronizeStaticFile parameter");
                                return Result;
                            }
                        } else {
                            criticalError("Comma not found after synchronizeStaticFile parameter");
                            return Result;
                        }
                    } else {
                        criticalError("Left bracket not found after %copyStaticFile command");
                        return Result;
                    }
                }
                break;
            case 27:
                if ("AUTO_CREATE_MANIFEST_CONSTS".contentEquals(Str)) {
                    Result = true;
                    // This runs only once and only where allowed. The marker symbol lets scripts
                    // test for it.
                    if (FGenConsts == null && FGenConstsAllowed) {
                        FGenConsts = new TStringList();
                        addDefine(FUsrDefines, "AUTO_CREATED_MANIFEST_CONSTS", "", false);
                    } else {
                        if (PEDebug.isCDEdebug()) {
                            if (peSts.OverWriteBeanDrivers != Types.TOverWriteComponentDrivers.owdALWAYS_NO_CONSTS) {
                                addIntError_CDE("%AUTO_CREATE_MANIFEST_CONSTS not supported in this file");
                            } else if (peSts.DestCompilerDesc != null) {
                                if (peSts.DestCompilerDesc.SupportsSmartBeanCodeGen == false) {
                                    addScriptError(PEtypes.TErrorType.errWARN, true, false, "%AUTO_CREATE_MANIFEST_CONSTS not supported for selected compiler");
                                }
                            }
                        }
                    }
                } else if ("USRSETREG_read_only_reg_bit".contentEquals(Str)) { //USRSETREG_read_only_reg_bit(register, bit[, suffix])
                    if (PEDebug.isCDEdebug() && FLvlInIfChanged != 0) {
                        addIntError_CDE("USRSETREG_read_only_reg_bit used inside %changed condition");
                    }
                    Result = true;
                    if (LvlDisabledText == 0) {
                        CmdRed = skipBlanks(Line, CmdRed);
                        if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '(') {
                            CmdRed++;
                            CmdRed = skipBlanks(Line, CmdRed);
                            SYSTEM_PLONGINT cmdRedRef104b = new SYSTEM_PLONGINT(CmdRed);
                            String token312 = getParam(Line, cmdRedRef104b, 8);
                            CmdRed = cmdRedRef104b.val;
                            Str.setLength(0);
                            Str.append(token312);
                            macroLine(Str);
                            token312 = Str.toString().trim();
                            Str.setLength(0);
                            Str.append(token312);
                            if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ',') {
                                criticalError("Error in USRSETREG_read_only_reg_bit, \",\" not found");
                            }
                            CmdRed++; //omit ,
                            CmdRed = skipBlanks(Line, CmdRed);
                            SYSTEM_PLONGINT cmdRedRef105 = new SYSTEM_PLONGINT(CmdRed);
                            String token315 = getParam(Line, cmdRedRef105, 520);
                            CmdRed = cmdRedRef105.val;
                            Par.setLength(0);
                            Par.append(token315);
                            macroLine(Par);
                            token315 = Par.toString().trim();
                            Par.setLength(0);
                            Par.append(token315);
                            if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == ',') {
                                CmdRed++;
                                CmdRed = skipBlanks(Line, CmdRed);
                                SYSTEM_PLONGINT cmdRedRef106 = new SYSTEM_PLONGINT(CmdRed);
                                String token318 = getParam(Line, cmdRedRef106, 8);
                                CmdRed = cmdRedRef106.val;
                                Par2.setLength(0);
                                Par2.append(token318);
                                macroLine(Par2);
                                token318 = Par2.toString().trim();
                                Par2.setLength(0);
                                Par2.append(token318);
                            } else {
                                Par2.setLength(0);
                            }
                            // Entries read "register=bit", with an optional suffix attached as an
                            // object.
                            if (F_MPP.UsrSetReg_ReadOnlyRegBits == null) {
                                criticalError("Command USRSETREG_read_only_reg_bit not supported in this file");
                            } else {
                                if (Par2.length() != 0) { //with suffix
                                    StrCls = new TStringClass();
                                    StrCls.S.setLength(0);
                                    StrCls.S.append(Par2);
                                    F_MPP.UsrSetReg_ReadOnlyRegBits.addObject(Str + "=" + Par, StrCls);
                                } else {
                                    F_MPP.UsrSetReg_ReadOnlyRegBits.add(Str + "=" + Par);
                                }
                            }
                            if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ')') {
                                criticalError("Error in USRSETREG_read_only_reg_bit, \")\" not found");
                            }
                            CmdRed++; //omit )
                        } else {
                            criticalError("Error in USRSETREG_read_only_reg_bit, \"(\" not found");
                        }
                    }
                } else if ("USRSETREG_read_only_reg_msk".contentEquals(Str)
                        || "USRSETREG_edit_able_reg_msk".contentEquals(Str)) { //USRSETREG_*_reg_msk(register, mask[, suffix])
                    if (PEDebug.isCDEdebug() && FLvlInIfChanged != 0) {
                        addIntError_CDE("USRSETREG_????_????_reg_msk used inside %changed condition");
                    }
                    Result = true;
                    // Read-only entries get '$' in front of the mask and edit_able entries get
                    // '#'. The edit_able form also sets McuInit_RunUsrChgAfterEachBeanChange, even
                    // in disabled text.
                    if ("USRSETREG_read_only_reg_msk".contentEquals(Str)) {
                        OperatorCh = '$';
                    } else {
                        OperatorCh = '#';
                        peSts.McuInit_RunUsrChgAfterEachBeanChange = true;
                    }
                    if (LvlDisabledText == 0) {
                        CmdRed = skipBlanks(Line, CmdRed);
                        if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '(') {
                            CmdRed++;
                            CmdRed = skipBlanks(Line, CmdRed);
                            SYSTEM_PLONGINT cmdRedRef107 = new SYSTEM_PLONGINT(CmdRed);
                            String token321 = getParam(Line, cmdRedRef107, 8);
                            CmdRed = cmdRedRef107.val;
                            Str.setLength(0);
                            Str.append(token321);
                            macroLine(Str);
                            token321 = Str.toString().trim();
                            Str.setLength(0);
                            Str.append(token321);
                            if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ',') {
                                criticalError("Error in USRSETREG_*__reg_msk, \",\" not found");
                            }
                            CmdRed++; //omit ,
                            CmdRed = skipBlanks(Line, CmdRed);
                            SYSTEM_PLONGINT cmdRedRef108 = new SYSTEM_PLONGINT(CmdRed);
                            String token324 = getParam(Line, cmdRedRef108, 520);
                            CmdRed = cmdRedRef108.val;
                            Par.setLength(0);
                            Par.append(token324);
                            macroLine(Par);
                            token324 = Par.toString().trim();
                            Par.setLength(0);
                            Par.append(token324);
                            // The mask must parse as a 64-bit integer; strToInt64 throws
                            // otherwise.
                            SysUtilsReplacement.strToInt64(Par.toString()); //the mask must be a number
                            // Only the read-only form takes a suffix.
                            if (OperatorCh == '$' && CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == ',') {
                                CmdRed++;
                                CmdRed = skipBlanks(Line, CmdRed);
                                SYSTEM_PLONGINT cmdRedRef109 = new SYSTEM_PLONGINT(CmdRed);
                                String token327 = getParam(Line, cmdRedRef109, 8);
                                CmdRed = cmdRedRef109.val;
                                Par2.setLength(0);
                                Par2.append(token327);
                                macroLine(Par2);
                                token327 = Par2.toString().trim();
                                Par2.setLength(0);
                                Par2.append(token327);
                            } else {
                                Par2.setLength(0);
                            }
                            if (F_MPP.UsrSetReg_ReadOnlyRegBits == null) {
                                criticalError("Command USRSETREG_*_reg_msk not supported in this file");
                            } else {
                                if (!"0".contentEquals(Par)) { //zero mask is not stored
                                    if (Par2.length() != 0) { //with suffix
                                        StrCls = new TStringClass();
                                        StrCls.S.setLength(0);
                                        StrCls.S.append(Par2);
                                        F_MPP.UsrSetReg_ReadOnlyRegBits.addObject(Str + "=" + OperatorCh + Par, StrCls);
                                    } else {
                                        F_MPP.UsrSetReg_ReadOnlyRegBits.add(Str + "=" + OperatorCh + Par);
                                    }
                                }
                            }
                            if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ')') {
                                criticalError("Error in USRSETREG_*_reg_msk, \")\" not found");
                            }
                            CmdRed++; //omit )
                        } else {
                            criticalError("Error in USRSETREG_*_reg_msk, \"(\" not found");
                        }
                    }
                }
                break;
            case 28:
                if ("define_list_all_linked_files".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        processCommand_defineListLinkedFiles(Line, CmdRed);
                    }
                } else if ("define_list_pin_routing_info".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        processCommand_defineListPinRoutingInfo(Line, CmdRed);
                    }
                }
                break;
            case 29:
                if ("define_list_all_project_files".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        processCommand_defineListProjectFiles(Line, CmdRed);
                    }
                }
                break;
            case 30:
                if ("define_list_enabled_components".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        CmdRed = skipBlanks(Line, CmdRed);
                        if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '(') {
                            CmdRed++;
                            Par.setLength(0);
                            SYSTEM_PLONGINT cmdRedRef = new SYSTEM_PLONGINT(CmdRed);
                            Par.append(getParam(Line, cmdRedRef, 520));
                            CmdRed = cmdRedRef.val;
                            macroLine(Par);
                            CmdRed = skipBlanks(Line, CmdRed);
                            if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ')') {
                                criticalError("Error in define_list_enabled_components, \")\" not found");
                            }
                            // The list is rebuilt from scratch with the enabled components in
                            // project order. Without a project it stays deleted.
                            FUsrDefines.delList(UtilsText.safeToString(Par));
                            if (peSts.Project != null) {
                                TCompnt compnt = null;
                                while ((compnt = peSts.Project.getNextEnabledCompnt(compnt)) != null) {
                                    FUsrDefines.addToList(UtilsText.safeToString(Par), compnt.getCompName());
                                }
                            }
                        } else {
                            criticalError("Error in define_list_enabled_components, \"(\" not found");
                        }
                    }
                }
                break;
            default:
                break;
        }
        return Result;
    }
}
