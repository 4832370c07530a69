package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TInhrLinkItem;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.project.TProject;
import com.lorridor.core.repositories.IComponentRepository;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.core.service.api.internal.PExComponentAPI;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.HashPExMap;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.classes.TStringsEnumerator;
import com.lorridor.runtime.osdependant.LaunchExternalLibrary;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.StringPool;
import com.lorridor.utils.text.UtilsText;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class TMacroProcessor extends TObject
  implements Comparator<IRegisterConfigSequence.IRegisterModification> {

    class IfParamResult {
      boolean      isBooleanValue = false;
      TListInfo    listInfo       = null;
      boolean      isMacro        = false;
    }

    public TStringList                     currentOutput;
    private HashPExMap<TSubRoutine>                  fSubRoutines;
    public TMacroProcParam                 F_MPP;
    public TCompnt                         comp                           ;

    @NonNull
    private TPE_Sts                        peSts                          ;
    @NonNull
    public TMP_Bindings                    FAppDefines                    ;
    public TMP_Bindings                    FUsrDefines                    ;
    public TMP_Bindings                    PrgDefines                     ;
    private final StringPool               stringPool                     = new StringPool();


    /**
     * Loads an external library for the current component and calls FuncName with Params. Strings
     * in out[0] are appended to the output, and strings in out[1] are run as macro commands.
     */
    private void launchExtObject(String ObjName, String FuncName,
                                 String Params) {
      String[][]       out       = null;
      TStringList      TmpStrList = new TStringList();
      String           CmdBuf     = "";
      IPackageFilter   packageFilter = getPackageFilter();
      IComponentRepository compRepository = packageFilter.getComponentRepository();
      String componentDirectory
        = compRepository == null ? "" : compRepository.getLocalPath();
      // The candidate order is repository plus component subdirectory, then system plus component
      // subdirectory (both only with a component), then the repository directory, then the system
      // directory. Repository entries are left out when that directory is empty or is the system
      // directory.
      ArrayList<String> SearchObjNames = new ArrayList<String> ();

      if (comp != null) {
        if (componentDirectory != null && !componentDirectory.isEmpty()
            // do not compose a path from the repository directory
            // when it is the system directory itself
            && !componentDirectory.contentEquals
                (SysUtilsReplacement.excludeTrailingBackslash
                     (Config.SystemDirectory.toString()))
           ) {
          // repository directory + component subdirectory
          SearchObjNames.add(
           Utils_Files.skonciLomitkem(componentDirectory)
           + comp.getComponentSubDirectory()
           + ObjName
          );
        }

        // system directory + component subdirectory
        SearchObjNames.add(
          Config.SystemDirectory + comp.getComponentSubDirectory()
          + ObjName
        );
      }
      // repository directory, unless it is the system directory
      if (componentDirectory != null && !componentDirectory.isEmpty()
          && !componentDirectory.contentEquals
              (Config.SystemDirectory)
          ) {
        SearchObjNames.add(
           Utils_Files.skonciLomitkem(componentDirectory)
           + ObjName
        );
      }
      SearchObjNames.add(
        Config.SystemDirectory + ObjName
      );

      try {
        out =
          LaunchExternalLibrary.loadLibrary(
            SearchObjNames.toArray(new String[0]),
            PExComponentAPI.getPExComponentAPI
                      (
                        F_MPP.ExecutingScriptType,  //driverScriptType
                        comp //TCompnt-object
                      )
          ).callExternalLibraryFunction(FuncName, Params);
      } catch (Throwable e) {
        ServiceActivator.logError(e);
        // On failure out stays null, so no output lines or commands are taken from the library.
        criticalError(
          "%launchExt failed with the following error: "
          + e.getMessage()
        );
      }

      // out[0] == output-strings-array
      if( (out != null) && (out[0] != null) ) {
        for (String s: out[0]) {
          if(s != null) {  // if is not empty
            TmpStrList.add(s);
          }
        }
      }

      // Output lines are appended before any returned command runs, so the commands find them
      // already in currentOutput.
      currentOutput.addStrings(TmpStrList);

      // out[1] == input-commands-array for macro-processor
      if( (out != null) && (out[1] != null) ) {
        for (  String s: out[1]) {
          if(s == null) {  // empty
            continue;
          }
          CmdBuf            = String.valueOf(s);
          int StartPos      =  1;
          StartPos          =  skipBlanks(CmdBuf, StartPos);

          // Positions are 1-based. Blank lines and lines with no character after the first
          // non-blank one are skipped. Every other line must start with the macro character after
          // its blanks.
          if(StartPos < CmdBuf.length()) {
            if(CmdBuf.charAt(StartPos - 1) != '%') {
              criticalError(
                "%launchExt returned macro-command, that does not start with "
                + Macros.MACRO_CHAR_STR + ": "
                + CmdBuf
              );
            } else {
              macroCmd(CmdBuf, StartPos);
            }
          }
        }
      }
      return;
    }

    /**
     * Runs a driver script of the current component. It does nothing without a component, and
     * returns silently without a project.
     */
    private void processCommand_launchScript(@NonNull String lineStr, int curPos) {
        if (comp == null) {
            return;
        }

        String          tempStr       ;
        String          scriptName = null ;
        Collection<Object>  params = null ;

        // Collect the symbol maps of all binding levels.
        Collection<Map<String, ?>> symbolsMaps
          = new ArrayList<Map<String, ?> >();

        // Maps are collected in the order application, user, then program bindings; program
        // bindings are added only when present.
        FAppDefines.getSymbolsMaps(symbolsMaps, true, true);
        FUsrDefines.getSymbolsMaps(symbolsMaps, true, true);
        if (PrgDefines != null) {
            PrgDefines.getSymbolsMaps(symbolsMaps, true, true);
        }

        tempStr = getParamLine(lineStr, curPos);

        // Every parenthesis is removed, including any inside arguments. For example "(s, a, b)"
        // gives script "s" and params ["a", "b"]. Without a comma, params stays null.
        tempStr = tempStr.replace("(", "").replace(")", "");

        scriptName = tempStr.trim();
        if (tempStr.indexOf(",") >= 0) {
          scriptName = tempStr.substring(0, tempStr.indexOf(",")).trim();
          params     = new ArrayList<Object>();
          tempStr = tempStr.substring(tempStr.indexOf(",") + 1);
          while (tempStr.indexOf(",") >= 0) {
            params.add(tempStr.substring(0, tempStr.indexOf(",")).trim());
            tempStr = tempStr.substring(tempStr.indexOf(",") + 1);
          }
          params.add(tempStr.trim());
        }

        final TProject proj = peSts.Project;

        if (scriptName == null) {
          return;
        } else
        if (proj == null) {
          return;
        } else {
          if(!comp.existsDriverScript(scriptName)) {
            criticalError(
              "File not found '"
              + scriptName
              + "'. It is possible to launch scripts from Processor Expert repository only"
            );
            return;
          }
        }

        // Run the script in its own thread with a separate class loader.
        final JavaScriptClassLoader javaScriptLoader = new JavaScriptClassLoader(Thread.currentThread().getContextClassLoader());
        JavaScriptThread javaScriptThread = null;
        try {
            long javaScriptExecStartTime = System.currentTimeMillis();
            javaScriptThread = new JavaScriptThread(scriptName, this, proj, symbolsMaps, params);
            javaScriptThread.setContextClassLoader(javaScriptLoader);
            // Starting and then joining makes the script run synchronously. The separate thread
            // only carries its own context class loader.
            javaScriptThread.start();
            javaScriptThread.join();
            // Timing is logged only in FSL debug with bit 0x1000 of the debug level set, and only
            // for runs of 100 ms or more.
            if (PEDebug.isFSLdebug() && (PEDebug.getDebugLevel() & 0x1000L) != 0L) {
                long scriptExecutionTime = System.currentTimeMillis() - javaScriptExecStartTime;
                if (scriptExecutionTime >= 100) {
                    Utils_Console.logConsole_Internal(
                           "\"PEx Service: "
                           + Macros.DRIVER_EXTENSIONS[F_MPP.ExecutingScriptType.ordinal()].toUpperCase(Locale.ENGLISH)
                           + " script `" + scriptName + "` executed in\", "
                           + scriptExecutionTime
                           + ", ms"
                    );
                }
            }
        } catch (SecurityException e) {
            // These errors are logged and not rethrown, so macro processing continues after a
            // failed script.
            ServiceActivator.logError(new RuntimeException("Security exception while creating JavaScript execution thread."));
        } catch (IllegalArgumentException e) {
            ServiceActivator.logError(new RuntimeException("Instantiation of JavaScript execution thread falied."));
        } catch (InterruptedException e) {
            ServiceActivator.logError(new RuntimeException("JavaScript execution thread has been interrupted."));
        }
    }

    /**
     * Returns the item only when it is an inherited item with a bean or a link item with a linked
     * component. Every other case reports a critical error and returns null, so callers must check
     * for null.
     */
    protected TInspItem findInheritedOrLinkedItemWithComp(@Nullable TCompnt srcComp, @NonNull String symbol) {
      TInspItem Itm;
      if(srcComp == null) {
        criticalError("Inherited item not found, no source component");
        return null;
      }
      Itm = srcComp.findBySymbol(symbol);

      if (Itm == null) {
        criticalError("Inherited item not found: \"" + symbol + "\"");
        return null;
      }

      if (!(Itm instanceof TInhrItem)
          &&
          !(Itm instanceof TInhrLinkItem)
        ) {
            criticalError(Itm.getItemNameSymbol()
                          + " is not inherited or link-item");
            return null;
      }

      if ((Itm instanceof TInhrItem)
           &&
           (((TInhrItem)Itm).getBean()== null)
         ) {
            criticalError(Itm.getItemNameSymbol()
                          + " has not assigned the component");
            return null;
      } else
        if(
          (Itm instanceof TInhrLinkItem)
          &&
          (((TInhrLinkItem)Itm).getLinkedComponent()== null)
        ) {
            criticalError(Itm.getItemNameSymbol()
                          + " has not assigned the component");
            return null;
      }

      return Itm;
    }

    /**
     * Returns -1 for an empty name or for a path that starts with the project directory. Other
     * files get their age from Idea2Text.sysfileAge.
     */
    int getScriptFileAge(String scriptFileName) {
      final int FILE_AGE_ERROR = -1;

      if(scriptFileName.isEmpty()) {
        return FILE_AGE_ERROR;
      }

      String projectDirectory = peSts.getProjectDirectory();

      // files in the project directory are not tracked
      if ( projectDirectory.length() > 0
          && scriptFileName.startsWith
             (projectDirectory) ) {
        return FILE_AGE_ERROR;
      }
      return Idea2Text.sysfileAge(scriptFileName,getPackageFilter());
    }

    public void addUsedFile(@NonNull String fileName) {
        Map<String, Long> used_Scripts = F_MPP.usedScripts;
        // The age is recorded on first use only, and later calls for the same file do not refresh
        // it. Project-directory files are stored with age -1.
        if (used_Scripts != null && !used_Scripts.containsKey(fileName)) {
            used_Scripts.put(fileName, new Long(getScriptFileAge(fileName)));
        }
    }

    /**
     * True only when the command at the 1-based StartPos is exactly "%SUBROUTINE_END". The
     * advanced position is not passed back to the caller.
     */
    public boolean endOfSubroutine(String Line, int StartPos) {
      boolean Result = false;
      String   Str;

      if(StartPos < Line.length() && Line.charAt(StartPos - 1) == '%') {
        StartPos++;

        SYSTEM_PLONGINT startPosRef = new SYSTEM_PLONGINT(StartPos);
        Str       = getParam(Line, startPosRef, 2);
        StartPos = startPosRef.val;

        Result = "SUBROUTINE_END".contentEquals(Str);
      } else {
        Result = false;
      }
      return Result;
    }

    /**
     * Inserts SrcStrings with Prefix into DstStrings at DstLine. Subroutine start lines and
     * threads are then shifted to match the moved text.
     */
    private void insertStringsToStrings(TStringList SrcStrings,
                                        TStringList DstStrings, int DstLine,
                                        String Prefix) {
      TSubRoutine                  SubR = null;
      TStringsEnumerator           SubRoutinesEnum = null;
      int                          Ind              = 20000;

      if(!PEDebug.isCDEdebug()) {
        Ind += 128;
      }

      int dstCount = DstStrings.count();
      // The destination is checked before insertion. The limit is 1024 * 20000 = 20,480,000 lines
      // in CDE debug and 1024 * 20128 = 20,611,072 lines otherwise.
      if (dstCount > (1024 * Ind) ) {
        criticalError("Source file too long, limit 768K lines exceeded.");
        return ;
      }

      // large outputs share duplicate strings through the string pool
      if (dstCount > 50000) {
        // This runs before the empty-source check, so a large destination gets the pool even when
        // nothing is inserted.
        DstStrings.assignStringPool(stringPool);
      }

      if((SrcStrings == null) || (SrcStrings.count() <= 0))
        return;

      Utils_StrList.insertStringsToStrings(SrcStrings, DstStrings, DstLine, Prefix);

      // shift the subroutines that start after the insertion point
      SubRoutinesEnum = fSubRoutines.getEnumerator();
      while(SubRoutinesEnum.moveNext()) {
        SubR = fSubRoutines.findObject(SubRoutinesEnum.getCurrent());

        // A subroutine starting exactly at DstLine is not moved. Only those strictly after it
        // shift by the number of inserted lines.
        if(SubR.LineStart > DstLine) {
          SubR.LineStart = SubR.LineStart + SrcStrings.count();
        }
      }

      updateThreadsWithInsertedLines(null, DstStrings, DstLine, SrcStrings.count());

      return;
    }

    /**
     * Parses one "left operator [modifier] right" condition starting at the 1-based position
     * CmdRed.val in Line and evaluates it. On return CmdRed points past the expression and the
     * blanks after it.
     */
    public boolean getSimpleBoolExpr(String Line, SYSTEM_PLONGINT CmdRed,boolean IgnoreValue) {

      boolean          Result = false;
      StringBuffer	StrBuf = new StringBuffer();
      StringBuffer     Par = new StringBuffer();
      char             OperatorCh = 0;
      int              Width = 0;
      char             CurChar         ;
      IfParamResult    leftIfParam;
      IfParamResult    rightIfParam;
      TListInfo        ListInfo;
      double           rRes = 0.0;
      double           rPar = 0.0;

      // Parse left operant:
      leftIfParam = getIfParam(Line, CmdRed, IgnoreValue, false, StrBuf);
      // A boolean left operand ends the expression without reading an operator. The result is true
      // only when its text is exactly "%TRUE%".
      if (leftIfParam.isBooleanValue) {
        Result = ("%TRUE%").contentEquals(StrBuf);
      } else {
        Par.setLength(0);

        // read operator
        Par.append(getParam(Line, CmdRed, 3));

        // A non-empty word here must be "in". Reaching the end of the line also fails, because the
        // empty word is not "in".
        if ((Par.length()> 0 )||(CmdRed.val > Line.length())) {
          if (("in").contentEquals(Par)) {
            OperatorCh = '?';
          } else { // unknown operator
            criticalError("Operator expected");
            return false;
          }
        } else {
          OperatorCh = Line.charAt(CmdRed.val - 1);
          CmdRed.val++;
        }

        // Width encodes the modifier after the operator. 255 means none was read. 254 means an
        // operator was read but no modifier yet. 0-9 is a fixed width, 253 is float ('.'), 252 is
        // ignore case ('^') and 251 is word mode ('$').
        Width = 255;

        // check second operator character
        switch (OperatorCh) {
          case '<': if(CmdRed.val <= Line.length()) {
                      if(Line.charAt(CmdRed.val - 1) == '>') {
                        OperatorCh = '!';
                        CmdRed.val++;
                      } else if(Line.charAt(CmdRed.val - 1) == '=') {
                               OperatorCh = '{';
                               CmdRed.val++;
                             }
                      Width = 254;
                    }
                    break;
          case '>': if(CmdRed.val <= Line.length())
                      if(Line.charAt(CmdRed.val - 1) == '=') {
                        OperatorCh = '}';
                        CmdRed.val++;
                      }
                    Width = 254;
                    break;
          case '=': if(CmdRed.val <= Line.length())
                      if(Line.charAt(CmdRed.val - 1) == '=') {
                        CmdRed.val++;
                      }
                    Width = 254;
                    break;
          case '!': if(CmdRed.val <= Line.length())
                      if(Line.charAt(CmdRed.val - 1) == '=') {
                        CmdRed.val++;
                      }
                    Width = 254;
                    break;
          case '?': break; // no operator expected
          default:
            criticalError("Error in %if operator");
            OperatorCh = '=';
            break;
        }
        if((Width == 254) && (CmdRed.val <= Line.length())) {// numbers of digits
          CurChar = Line.charAt(CmdRed.val - 1);
          if(('0' <= CurChar)
             &&
             (CurChar <= '9')
            ) {
            // A single digit gives the width directly, e.g. '7' - '0' = 7.
            Width = Line.charAt(CmdRed.val - 1) - '0'; // [ASCII dependend conversion]
            CmdRed.val++;
          } else { // check fixed length parameters
            if(    (CurChar == '.') ) { // float
              Width = 253;
              CmdRed.val++;
            } else {
              if(    (CurChar == '^') ) { // ignore case
                // '^' is consumed only after '=' or '?', and '$' only after '=' or '!'. Otherwise
                // the character stays in the line for the right operand.
                if(OperatorCh == '=' || OperatorCh == '?') {
                  Width = 252;
                  CmdRed.val++;
                }
              } else {
                if(    (CurChar == '$')  ) { // word mode
                  if(OperatorCh == '=' || OperatorCh == '!') {
                    Width = 251;
                    CmdRed.val++;
                  }
                }
              }
            }
          }
        }

        // read right operand
        rightIfParam = getIfParam(Line, CmdRed, IgnoreValue, OperatorCh == '?', Par);
        ListInfo    = rightIfParam.listInfo;

        // Operand is evaluated. Perform conditional check
        if(OperatorCh == '?') {// in operator - not a symbol -> search in list
          // With IgnoreValue set, or when no list was found, "in" yields false. The operand is
          // still parsed, so CmdRed ends after it.
          if((!IgnoreValue) && (ListInfo != null) ) {
            // For an internal list, Par holds the list text itself and is searched with
            // findItemInList. An external list is searched through its own index.
            if(ListInfo.isDummy()) { // internal lists
              Result = Utils_StrList.findItemInList(Par.toString(), StrBuf.toString()) >= 0;

            } else { // external list
              Result = ListInfo.indexOfItem(StrBuf.toString()) >= 0;
            }
          } else {
            if(PEDebug.isCDEdebug()
               &&
               (!IgnoreValue)
              ) {
              addIntError_CDE("Error in parameter of \"in\" operator, list not found");
            }
            Result = false;
          }

          CmdRed.val = skipBlanks(Line, CmdRed.val);
          return Result;
        }

        // symbol operator
        if(rightIfParam.isBooleanValue) {
          criticalError("Macroprocessor cannot compare boolean values");
        } else if(PEDebug.isCDEdebug() &&
                  (!rightIfParam.isMacro) &&
                  ((Par.indexOf("%\"") >= 0 ) ||
                   (Par.indexOf("%`") >= 0 ) ||
                   (Par.indexOf("%'") >= 0 )
            )) {
          importantWarning_CDE(
            "Right operand in the condition contains sequence of"
            + " %{aphostrophe}, which which is suspicious. The typical"
            + " root cause: author expects macros are replaced inside"
            + " the string, but strings inside conditions are not"
            + " pre-processed."
          );
        }
        
        // With IgnoreValue set, the operands are parsed only to move CmdRed past them, and the
        // result is false.
        if(!IgnoreValue) {
          if(Width == 253) { // float comparision
            // Any parse failure, including the unknown-operator throw below, is caught and gives
            // false.
            try {
              rRes = Utils_Convert.strToReal(UtilsText.safeToString(StrBuf));

              rPar = Utils_Convert.strToReal(UtilsText.safeToString(Par));

              switch (OperatorCh) {
               case  '<': Result = rRes < rPar; break;
               case  '>': Result = rRes > rPar; break;
               case  '{': Result = rRes <= rPar; break;
               case  '}': Result = rRes >= rPar; break;
               case  '=': Result = rRes == rPar; break;
               case  '!': Result = rRes != rPar; break;
               default: throw ExceptionDelphi.Create("unknown operator");
              }
            } catch (Exception Ex) {
              if (PEDebug.isCDEdebug()) {
                addIntError_CDE("Incorrect condition ("
                                + StrBuf
                                + OperatorCh
                                + Par
                                + "), "
                                + Ex.getLocalizedMessage());
              }
              Result = false;
            }
          } else if(Width == 252) { // compare ignoring case - can be only = and !=
                     if(PEDebug.isCDEdebug() &&
                        comparingIntAndReal(true,StrBuf.toString(), Par.toString())) {
                       addIntError_CDE(
                         "Comparing real number(s) using integer operator:"
                         +" \""
                         +StrBuf
                         +"\" and \""
                         +Par
                         +"\""
                       );

                     }

                     if(OperatorCh == '=') {
                       Result = StrBuf.toString().equalsIgnoreCase(Par.toString());
                     } else {
                       Result = !StrBuf.toString().equalsIgnoreCase(Par.toString());
                     }
                   } else { // string comparision

            if(PEDebug.isCDEdebug() &&
               (Width != 251) &&
               comparingIntAndReal(true,StrBuf.toString(),Par.toString())) {
              addIntError_CDE(
                "Comparing real number(s) using integer operator:"
                +" \""
                +StrBuf
                +"\" and \""
                +Par
                +"\""
              );
            }
            // Only a digit modifier gives Width below 240; codes 251-255 compare the strings as
            // they are. With width 3, "12" and "5" become " 12" and "  5", so the string order
            // matches the numeric one. A longer value such as "1234" keeps only its last three
            // characters, "234".
            if(Width < 240) { // fill to the same length
              // Width 0 left-pads the shorter operand with spaces to the longer one's length, so
              // right-aligned numbers of any length compare in numeric order.
              if(Width == 0) { // fill strings to the same length
                while(StrBuf.length() < Par.length()) {
                  StrBuf.insert(0,' ');
                }
                while(Par.length() < StrBuf.length()) {
                  Par.insert(0,' ');
                }
              } else { //Trim detail, length is given by Width
                      // Ten spaces are enough padding for any single-digit width before the last
                      // Width characters are cut out.
                      StrBuf.insert(0,"          ");
                      Par.insert(0,"          ");
                      SYSTEM.makeSubString(StrBuf, StrBuf.length() + 1 - Width,Width);
                      SYSTEM.makeSubString(Par, Par.length()   + 1 - Width,Width);
              }
            }

            switch (OperatorCh) { // Compare two strings
              case '<': Result = SYSTEM.StrCmp(StrBuf.toString(), Par.toString()) < 0;
                        break;
              case '>': Result = SYSTEM.StrCmp(StrBuf.toString(), Par.toString()) > 0;
                        break;
              case '{': Result = SYSTEM.StrCmp(StrBuf.toString(), Par.toString()) <= 0;
                        break;
              case '}': Result = SYSTEM.StrCmp(StrBuf.toString(), Par.toString()) >= 0;
                        break;
              case '=': Result = StrBuf.toString().contentEquals(Par);
                        break;
              case '!': Result = !StrBuf.toString().contentEquals(Par);
                        break;
              case '?': Result = Utils_StrList.findItemInList(Par.toString(), StrBuf.toString()) >= 0;
                        break;
              default:  if(PEDebug.isCDEdebug()) {
                          throw ExceptionDelphi.Create("unknown operator");
                        } else {
                          Result = false;
                        }
                        break;
            }
          }
        } else {
          Result = false;
        }
      }

      CmdRed.val = skipBlanks(Line, CmdRed.val);

      return Result;
    }
} // class
