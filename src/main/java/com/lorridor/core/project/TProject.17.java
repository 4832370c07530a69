package com.lorridor.core.project;

import com.lorridor.core.application.IPEProject;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.inspector.items.TEvntItem;
import com.lorridor.core.inspector.items.TEvntName;
import com.lorridor.core.inspector.items.TInitCodeItem;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.SimpleSyntax;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class TProject extends IPEProject {

    @NonNull
    public TPE_Sts FPE_Sts;

    protected TCpu FMainCpu;

    class FoundCodeRecord {
      int firstLineNum;
      int declarationLineNum;
      int lastLineNum;
      PE_Compiler.TImplContains implContains = PE_Compiler.TImplContains.icERROR;
    }

    private static int skipPragmasAndConditionalsAfter(TStringList userFile, int lineNum) {
        StringBuffer _MDir = new StringBuffer();
        StringBuffer _Mod = new StringBuffer();
        StringBuffer _Mtd = new StringBuffer();
        String nextLineStr;
        int nestedIf = 0;
        int lineNumBeforeIf = -1;
        while (lineNum + 1 < userFile.count()) {
            nextLineStr = userFile.get(lineNum + 1);
            if (SimpleSyntax.matchLineWithInternSntx(nextLineStr, " #if #S#", _MDir, _Mod, _Mtd, false, true)) {
                if (++nestedIf == 1)
                    lineNumBeforeIf = lineNum;
            } else if (SimpleSyntax.matchLineWithInternSntx(nextLineStr, " #elif #S#", _MDir, _Mod, _Mtd, false, true)
                    || SimpleSyntax.matchLineWithInternSntx(nextLineStr, " #else #S#", _MDir, _Mod, _Mtd, false, true)) {
                // An #elif or #else at depth zero belongs to a conditional that encloses the
                // block, so the scan stops in front of it.
                if (nestedIf == 0)
                  break;
            } else if (SimpleSyntax.matchLineWithInternSntx(nextLineStr, " #endif #S#", _MDir, _Mod, _Mtd, false, true)) {
                // Going below zero means this #endif closes an #if opened before the block, so it
                // stays outside the range.
                if (--nestedIf < 0)
                  break;
            } else if (!SimpleSyntax.matchLineWithInternSntx(nextLineStr, " #pragma #S#", _MDir, _Mod, _Mtd, false, true)) {
                if (nestedIf > 0)
                    lineNum = lineNumBeforeIf;
                break;
            }
            lineNum++;
        }
        return lineNum;
    }

    /**
     * Mirror of skipPragmasAndConditionalsAfter walking upward: #endif opens a level, #if closes
     * one, and the result is the new first line of the block.
     */
    private static int skipPragmasAndConditionalsBefore(TStringList userFile, int lineNum) {
        StringBuffer _MDir = new StringBuffer();
        StringBuffer _Mod = new StringBuffer();
        StringBuffer _Mtd = new StringBuffer();
        String prevLineStr;
        int nestedIf = 0;
        int lineNumBeforeIf = -1;
        while (lineNum > 0) {
            prevLineStr = userFile.get(lineNum-1);
            if (SimpleSyntax.matchLineWithInternSntx(prevLineStr, " #endif #S#", _MDir, _Mod, _Mtd, false, true)) {
                if (++nestedIf == 1)
                    lineNumBeforeIf = lineNum;
            } else if (SimpleSyntax.matchLineWithInternSntx(prevLineStr, " #elif #S#", _MDir, _Mod, _Mtd, false, true)
                    || SimpleSyntax.matchLineWithInternSntx(prevLineStr, " #else #S#", _MDir, _Mod, _Mtd, false, true)) {
                if (nestedIf == 0)
                  break;
            } else if (SimpleSyntax.matchLineWithInternSntx(prevLineStr, " #if #S#", _MDir, _Mod, _Mtd, false, true)) {
                if (--nestedIf < 0)
                  break;
            } else if (!SimpleSyntax.matchLineWithInternSntx(prevLineStr, " #pragma #S#", _MDir, _Mod, _Mtd, false, true)) {
                // An ordinary line inside an #if...#endif group gives the whole group back:
                // lineNum returns to the line just below that #endif.
                if (nestedIf > 0)
                    lineNum = lineNumBeforeIf;
                break;
            }
            lineNum--;
        }
        return lineNum;
    }

    /**
     * Returns null when the declaration is not found, or, for an implementation, when its end
     * cannot be determined. For an interface the range starts as the single declaration line.
     */
    private FoundCodeRecord findAnsiCEventCodeEx(TStringList userFile, boolean intrfc, String module, String eventName, String eventSntx) {
        StringBuffer _FoundEventName = new StringBuffer();
        FoundCodeRecord result = new FoundCodeRecord();
        String lineStr;
        result.declarationLineNum = findEventCode((userFile), (module), (eventName), (eventSntx), 0, (_FoundEventName));
        if (result.declarationLineNum < 0)
            return null;
        result.firstLineNum = result.declarationLineNum;
        result.lastLineNum = result.declarationLineNum;
        if (!(intrfc)) {
            SYSTEM_PLONGINT refLastLineNum = new SYSTEM_PLONGINT(result.lastLineNum);
            result.implContains = PE_Compiler.findEndOfAnsiCImplementation((userFile), refLastLineNum);
            if (result.implContains == PE_Compiler.TImplContains.icERROR)
                return null;
            result.lastLineNum = refLastLineNum.val;
        }
        else {
            result.implContains = PE_Compiler.TImplContains.icNOTHING;
        }
        result.lastLineNum = skipPragmasAndConditionalsAfter(userFile, result.lastLineNum);
        result.firstLineNum = skipPragmasAndConditionalsBefore(userFile, result.firstLineNum);
        String eventNameWithSpaces = " " + eventName + " ";
        String eventNameWithLeadingSpace = " " + eventName;
        int start_Line, end_Line;
        boolean eventNameInTheComment;
        if (intrfc) {
            end_Line = result.lastLineNum + 1;
            // For an interface, a comment starting right after the prototype joins the range if
            // one of its lines names the event. That means " name " after the first character, or
            // " name" at the line end. A blank line inside the comment drops it.
            if (end_Line < userFile.count() && userFile.get(end_Line).trim().startsWith("/*")) {
                eventNameInTheComment = false;
                while (true) {
                    lineStr = userFile.get(end_Line).trim();
                    if (lineStr.isEmpty()) {
                        eventNameInTheComment = false;
                        break;
                    }
                    if (lineStr.indexOf(eventNameWithSpaces)>0 || lineStr.endsWith(eventNameWithLeadingSpace))
                        eventNameInTheComment = true;
                    if (lineStr.endsWith("*/")) break;
                    end_Line++;
                    if (end_Line >= userFile.count()) {
                       // The comment is not closed before end of file. Falling back to lastLineNum
                       // makes even a match leave the range unchanged.
                       end_Line = result.lastLineNum;
                       break;
                    }
                }
                if (eventNameInTheComment)
                    result.lastLineNum = end_Line;
            }
        }
        if (result.firstLineNum > 0) {
          start_Line = result.firstLineNum - 1;
          while (userFile.get(start_Line).trim().endsWith("*/")) {
              eventNameInTheComment = false;
              do {
                  lineStr = userFile.get(start_Line).trim();
                  if (lineStr.isEmpty()) {
                      eventNameInTheComment = false;
                      start_Line = -1;
                      break;
                  }
                  if (lineStr.indexOf(eventNameWithSpaces)>0 || lineStr.endsWith(eventNameWithLeadingSpace))
                      eventNameInTheComment = true;
                  if (lineStr.startsWith("/*"))
                      break;
                  if (lineStr.contains("/*")) {
                      eventNameInTheComment = false;
                      start_Line = -1;
                      break;
                  }
                  start_Line--;
              } while (start_Line >= 0);
              if (start_Line < 0)
                  break;
              if (eventNameInTheComment)
                  result.firstLineNum = start_Line;
              start_Line--;
              if (start_Line < 0)
                  break;
          }
        }
        return result;
    }

    /*
     * This procedure is called in a loop for each component in a project.
     */
    protected void smartRename_renameCompToTmp(@NonNull TCompnt Bean, @NonNull TStringList UserFile, @Nullable TStringList ChangesDescr, boolean RenameISRsInThisEvntModul, @NonNull TStringList DoNotRenameIdentifiers, TCompilerDesc CurCompilerDesc, SYSTEM_PBOOLEAN Result) {
        // First pass. Each generated name that differs from its current name is replaced in
        // UserFile by a placeholder from projectIdentStr, keyed "I<n>-", "PEx_Evnt__<symbol>-",
        // "R<n>-" or "BEAN". smartRename_renameCompToNew must build the same keys to find them
        // again.
        int Ind, InitInd;
        TInitCodeItem InitItm;
        TCompnt InhrBean;
        String evntGenName;
        boolean AnyChangeForTheBean;
        String genIsrName;

        InitInd = 0;
        InitItm = null;
        InhrBean = null;
        AnyChangeForTheBean = false;
        // Components that are not generated or are disabled are skipped together with their
        // inherited components.
        if (!Bean.getGenerated() || !Bean.isEnabled()) return;
        InitInd = Bean.InitCodeItmsList.count();
        while (InitInd > 0) {
            InitInd--;
            InitItm = (TInitCodeItem)Bean.InitCodeItmsList.get(InitInd);
            if (!InitItm.getGeneratedName().isEmpty() && !InitItm.getGeneratedName().contentEquals(InitItm.getRealCodeId()))
                if (PE_Compiler.renameSymbol(UserFile, DoNotRenameIdentifiers, InitItm.getGeneratedName(), Bean.projectIdentStr("I"+String.valueOf(InitInd)+"-"), CurCompilerDesc.ModuleSeparator.charAt(0), false, CurCompilerDesc) > 0) {
                    AnyChangeForTheBean = true;
                }
        } // while

        List<TEvntItem> eventList = Bean.getAllEventItems(true);
        Iterator iterator = eventList.iterator();
        while (true) {
          if (iterator.hasNext()) {
            TEvntItem evntItm = (TEvntItem)iterator.next();
            if (Bean.getEventGenerated(evntItm.getEventOrigName()) && evntItm.isInEventModule()) {
                evntGenName = Bean.getGenEventName(evntItm.getEventOrigName());
                if (evntGenName.length() != 0 && !evntItm.getRoutineName().contentEquals(evntGenName))
                    if (PE_Compiler.renameSymbol(UserFile, DoNotRenameIdentifiers, evntGenName, Bean.projectIdentStr("PEx_Evnt__"+evntItm.getSymbol()+"-"), CurCompilerDesc.ModuleSeparator.charAt(0), false, CurCompilerDesc) > 0) {
                        AnyChangeForTheBean = true;
                    }
            }
          } else {
            break;
          }
        }
        if (RenameISRsInThisEvntModul) {
          Map<String, String> componentGeneratedISRs = Bean.getGeneratedISRs();
          Ind = 0;
          for(TEvntName ISRItm : Bean.getIsrNameItemList()) {
              if (ISRItm.isServiceRoutineGenerated()) {
                  genIsrName = componentGeneratedISRs.get(ISRItm.getSymbol());
                  if (genIsrName != null && !genIsrName.isEmpty())
                      if (!genIsrName.contentEquals(ISRItm.getTextValue())) {
                          if (PE_Compiler.renameSymbol(UserFile, DoNotRenameIdentifiers, genIsrName, Bean.projectIdentStr("R"+String.valueOf(Ind)+"-"), CurCompilerDesc.ModuleSeparator.charAt(0), false, CurCompilerDesc) > 0) {
                              AnyChangeForTheBean = true;
                          }
                      } else {
                        // An ISR already carrying its current name is reserved, so no later rename
                        // in this run touches it.
                        DoNotRenameIdentifiers.add(genIsrName);
                      }
              }
              // Ind counts every ISR item, generated or not, so the "R<n>-" key here matches the
              // one the second pass builds for the same item.
              Ind++;
          } //for
        }
        if (!Bean.getGenCompName().equals(Bean.getCompName()) && Bean.getGenCompName().length() != 0)
            if (PE_Compiler.renameSymbol(UserFile, DoNotRenameIdentifiers, Bean.getGenCompName(), Bean.projectIdentStr("BEAN"), CurCompilerDesc.ModuleSeparator.charAt(0), true, CurCompilerDesc) > 0) {
                AnyChangeForTheBean = true;
            }
        if (AnyChangeForTheBean) {
            // Result is only ever set to true, so a value seeded by the caller survives components
            // with no changes.
            Result.val = true;
            if (ChangesDescr != null && !Bean.getGenCompName().equals(Bean.getCompName()))
                ChangesDescr.add("  > component renamed: "+Bean.getGenCompName()+" -> "+Bean.getCompName());
        }
        // if any inherited beans found, then process them recursivelly
        InhrBean = Bean;
        // getNext_Compnt walks a ring of inherited components that ends back at Bean. Each is
        // processed recursively with the same lists and Result.
        while (true) {
          InhrBean = Bean.getNext_Compnt(InhrBean);
          if (InhrBean == Bean) break;
          assert InhrBean != null;
          smartRename_renameCompToTmp(InhrBean, UserFile, ChangesDescr, RenameISRsInThisEvntModul, DoNotRenameIdentifiers, CurCompilerDesc, Result);
        } // while
    }

    /*******************************************************************************
     * This procedure is called in loop for each component in a project.
     *******************************************************************************/
    protected void smartRename_renameCompToNew(TCompnt Bean, TStringList UserFile, TStringList ChangesDescr, @NonNull String FileName, boolean RenameISRsInThisEvntModul, TStringList DoNotRenameIdentifiers, TCompilerDesc CurCompilerDesc, StringBuffer CommonSyntaxDecl, SYSTEM_PBOOLEAN Result)
    {
        // Second pass: turns the placeholders left by smartRename_renameCompToTmp into current
        // names. No reserved list is passed here, except when an event name is restored.
        int Ind, InitInd;
        TInitCodeItem InitItm;
        TCompnt InhrBean;
        String evntGenName;
        StringBuffer SyntaxDecl = new StringBuffer();
        StringBuffer _FoundEventName = new StringBuffer();
        int foundLine = 0;
        String genIsrName;

        InitInd = 0;
        InitItm = null;
        InhrBean = null;
        if (!Bean.getGenerated() || !Bean.isEnabled()) return;
        if (!Bean.getGenCompName().equals(Bean.getCompName())) PE_Compiler.renameSymbol(UserFile, null, Bean.projectIdentStr("BEAN"), Bean.getCompName(), CurCompilerDesc.ModuleSeparator.charAt(0), true, CurCompilerDesc);
        List<TEvntItem> eventList = Bean.getAllEventItems(true);
        Iterator iterator = eventList.iterator();
        while (true) {
          if (iterator.hasNext()) {
            TEvntItem evntItm = (TEvntItem)iterator.next();
            if (Bean.getEventGenerated(evntItm.getEventOrigName()) && evntItm.isInEventModule()) {
                evntGenName = Bean.getGenEventName(evntItm.getEventOrigName());
                if (!evntItm.getRoutineName().contentEquals(evntGenName)) {
                    // An empty CommonSyntaxDecl means each event is matched by its own
                    // declaration.
                    if (CommonSyntaxDecl.length() == 0) {
                        SyntaxDecl.setLength(0);
                        SyntaxDecl.append(evntItm.getDeclaration());
                    } else {
                        SyntaxDecl.setLength(0);
                        SyntaxDecl.append(CommonSyntaxDecl);
                    }
                    SimpleSyntax.spacesIntoSyntax(SyntaxDecl);
                    foundLine = findEventCode((UserFile), (Bean.getEventModule()), (evntItm.getRoutineName()), (SyntaxDecl.toString()), 0, (_FoundEventName));
                    // A routine with the current name already exists in the file. The placeholder
                    // is turned back into the generated name and a warning is raised instead of a
                    // second routine with that name appearing.
                    if (foundLine >= 0) {
                        if (PE_Compiler.renameSymbol(UserFile, DoNotRenameIdentifiers, Bean.projectIdentStr("PEx_Evnt__"+evntItm.getSymbol()+"-"), evntGenName, CurCompilerDesc.ModuleSeparator.charAt(0), false, CurCompilerDesc) > 0) {
                            Bean.addError(PEtypes.TErrorType.errWARN, "Cannot rename event handler \""+evntGenName+"\" in file \""+SysUtilsReplacement.extractFileName(FileName)+"\", because \""+evntItm.getRoutineName()+"\" already exists.");
                        }
                    } else {
                        if (PE_Compiler.renameSymbol(UserFile, null, Bean.projectIdentStr("PEx_Evnt__"+evntItm.getSymbol()+"-"), evntItm.getRoutineName(), CurCompilerDesc.ModuleSeparator.charAt(0), false, CurCompilerDesc) > 0) {
                            ChangesDescr.add("  > event handler renamed: "+evntGenName+" -> "+evntItm.getRoutineName());
                        }
                    }
                }
            }
          } else {
            break;
          }
        }
        if (RenameISRsInThisEvntModul) {
          Map<String, String> componentGeneratedISRs = Bean.getGeneratedISRs();
          Ind = 0;
          for(TEvntName ISRItm : Bean.getIsrNameItemList()) {
              if (ISRItm.isServiceRoutineGenerated()) {
                  genIsrName = componentGeneratedISRs.get(ISRItm.getSymbol());
                  if (genIsrName != null && !genIsrName.contentEquals(ISRItm.getTextValue()) && genIsrName.length() != 0) {
                      if (PE_Compiler.renameSymbol(UserFile, null, Bean.projectIdentStr("R"+String.valueOf(Ind)+"-"), ISRItm.getTextValue(), CurCompilerDesc.ModuleSeparator.charAt(0), false, CurCompilerDesc) > 0) {
                          ChangesDescr.add("  > ISR handler renamed: "+genIsrName+" -> "+ISRItm.getTextValue());
                          Result.val = true;
                      }
                  }
              }
              // Incremented for every item, as in the first pass, so the "R<n>-" keys line up.
              Ind++;
          }
        }
        InitInd = Bean.InitCodeItmsList.count();
        while (InitInd > 0) {
            InitInd--;
            InitItm = (TInitCodeItem)Bean.InitCodeItmsList.get(InitInd);
            if (!InitItm.getGeneratedName().isEmpty() && !InitItm.getGeneratedName().contentEquals(InitItm.getRealCodeId()))
                if (PE_Compiler.renameSymbol(UserFile, null, Bean.projectIdentStr("I"+String.valueOf(InitInd)+"-"), InitItm.getRealCodeId(), CurCompilerDesc.ModuleSeparator.charAt(0), false, CurCompilerDesc) > 0) {
                    ChangesDescr.add("  > Init Code renamed: "+InitItm.getGeneratedName()+" -> "+InitItm.getRealCodeId());
                }
        } // while
        // if any inherited beans found, then process them recursivelly
        InhrBean = Bean;
        while (true) {
          InhrBean = Bean.getNext_Compnt(InhrBean);
          if (InhrBean == Bean) break;
          // Each recursive call gets its own copy of CommonSyntaxDecl.
          smartRename_renameCompToNew(InhrBean, UserFile, ChangesDescr, FileName, RenameISRsInThisEvntModul, DoNotRenameIdentifiers, CurCompilerDesc, new StringBuffer().append(CommonSyntaxDecl), Result);
        }
    }

    /*******************************************************************************
     * Renames identifiers generated by the previous code generation in the user
     * file to their current names: components, init code, event handlers, ISRs,
     * the project name and the CPU derivative.
    *******************************************************************************/
    protected boolean smartRename(boolean Intrfc, @NonNull TStringList UserFile, TStringList ChangesDescr, @NonNull String FileName, boolean RenameISRsInThisEvntModul) {
        boolean Result = false;
        int Ind;
        String CommonSyntaxDecl = "";
        TStringList DoNotRenameIdentifiers;
        TCompilerDesc CurCompilerDesc = FPE_Sts.DestCompilerDesc;

        // The interface matches event routines by the compiler's event header syntax and the
        // implementation by its event code declaration.
        if (Intrfc)
            CommonSyntaxDecl = String.valueOf(CurCompilerDesc.EventHeader);
        else
            CommonSyntaxDecl = String.valueOf(CurCompilerDesc.EventCodeDecl);
        // Create the list of reserved IDs
        DoNotRenameIdentifiers = new TStringList();
        // Generated names of all generated components are reserved before either pass, so renames
        // of other identifiers leave them alone.
        Ind = getFBeanList().count();
        while (Ind > 0) {
            Ind--;
            if (getBean(Ind).getGenerated()) DoNotRenameIdentifiers.add(getBean(Ind).getGenCompName());
        } // while
        // Every first-pass rename, for each component and then the main CPU, finishes before any
        // placeholder is turned into a new name, so old names are out of the way first.
        Ind = getFBeanList().count();
        while (Ind > 0) {
            Ind--;
            // Each call receives Result as a seed and can only raise it to true.
            SYSTEM_PBOOLEAN tmpRefResult = new SYSTEM_PBOOLEAN(Result);
            TCompnt compnt = getBean(Ind);
            assert compnt != null;
            smartRename_renameCompToTmp(compnt, (UserFile), (ChangesDescr), (RenameISRsInThisEvntModul), (DoNotRenameIdentifiers), (CurCompilerDesc), tmpRefResult);
            Result = tmpRefResult.val;
        } // while
        SYSTEM_PBOOLEAN tmpRefResult = new SYSTEM_PBOOLEAN(Result);
        if (FMainCpu != null) smartRename_renameCompToTmp((FMainCpu), (UserFile), (ChangesDescr), (RenameISRsInThisEvntModul), (DoNotRenameIdentifiers), (CurCompilerDesc), tmpRefResult);
        Result = tmpRefResult.val;
        // The project name and CPU derivative are renamed directly, without placeholders, with
        // '\0' as the separator.
        if (FPE_Sts.GenProjectName.length() != 0 && !(new String(FPE_Sts.GenProjectName).contentEquals(FPE_Sts.ProjectName))) {
            if (PE_Compiler.renameSymbol(UserFile, DoNotRenameIdentifiers, FPE_Sts.GenProjectName.toString(), FPE_Sts.ProjectName.toString(), '\0', true, CurCompilerDesc) > 0) {
                ChangesDescr.add("  > project name changed: "+FPE_Sts.GenProjectName+" -> "+FPE_Sts.ProjectName);
                Result = true;
            }
        }
        if (FPE_Sts.GenCpuDerivative.length() != 0 && !(new String(FPE_Sts.GenCpuDerivative).contentEquals(FMainCpu.getCpuVariant()))) {
            if (PE_Compiler.renameSymbol(UserFile, DoNotRenameIdentifiers, FPE_Sts.GenCpuDerivative.toString(), FMainCpu.getCpuVariant(), '\0', true, CurCompilerDesc) > 0) {
                ChangesDescr.add("  > derivative renamed: "+FPE_Sts.GenCpuDerivative+" -> "+FMainCpu.getCpuVariant());
                Result = true;
            }
        }
        Ind = getFBeanList().count();
        while (Ind > 0) {
            Ind--;
            SYSTEM_PBOOLEAN tmpRefResult1 = new SYSTEM_PBOOLEAN(Result);
            smartRename_renameCompToNew(getBean((Ind)), (UserFile), (ChangesDescr), (FileName), (RenameISRsInThisEvntModul), (DoNotRenameIdentifiers), (CurCompilerDesc), new StringBuffer().append(CommonSyntaxDecl), tmpRefResult1);
            Result = tmpRefResult1.val;
        } // while
        SYSTEM_PBOOLEAN tmpRefResult2 = new SYSTEM_PBOOLEAN(Result);
        smartRename_renameCompToNew((FMainCpu), (UserFile), (ChangesDescr), (FileName), (RenameISRsInThisEvntModul), (DoNotRenameIdentifiers), (CurCompilerDesc), new StringBuffer().append(CommonSyntaxDecl), tmpRefResult2);
        Result = tmpRefResult2.val;
        DoNotRenameIdentifiers.Destroy();
        return Result;
    }

}
