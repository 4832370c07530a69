package com.lorridor.core.project;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.defs.Types;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.SimpleSyntax;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.TRegExpr;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.files.UtilsFile;
import com.lorridor.utils.text.UtilsText;
import java.io.File;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;

/**
 * Project-level generation helpers that compare, rename and merge generated and user files through
 * the project state held in FPE_Sts.
 */
public class TProject extends IPEProject {
public @NonNull TPE_Sts FPE_Sts; 

   /**
    * Returns ctfDIFFERENT whenever NewFileName is missing, cannot be loaded or any exception
    * occurs, so a failed check never hides a change.
    */
   public Project.TCompareFileResult compareFiles(@NonNull String /*const*/ tempFileName, @NonNull String /*const*/ NewFileName, @Nullable TStringList tempFileContent, /*const*/ boolean AllPrjCmpGenCode, boolean /*const*/ ignoreTrailingSpaces, TApproveCmpTxtFilesChanges_StampLinesRec approveChangesInfo) {
    Project.TCompareFileResult _compareFiles_result = null ;

    int Ind;
    TStringList OldStrList = null;
    TStringList NewStrList = null;

    Project.TCompareFileResult Result;
    
    // files matching one of the ignore patterns are reported as unchanged
    ignoreCheck: do {
      if (!(AllPrjCmpGenCode && FPE_Sts.AllPrjCmp_IgnoreFiles != null)) break;
      Ind=FPE_Sts.AllPrjCmp_IgnoreFiles.count();
      do {
        if ( Ind<=0 ) break ignoreCheck;
        Ind=Ind-1;
        // Each pattern is compiled on first use and cached in the list's object slot. Patterns are
        // matched against the upper-cased file name, so they must be written in upper case.
        if ( FPE_Sts.AllPrjCmp_IgnoreFiles.getObject(Ind)==null) {
          FPE_Sts.AllPrjCmp_IgnoreFiles.putObject(Ind,TRegExpr.create() );
           ((TRegExpr)(FPE_Sts.AllPrjCmp_IgnoreFiles.getObject(Ind))).setExpression(FPE_Sts.AllPrjCmp_IgnoreFiles.get(Ind));
        }
      } while (!(((TRegExpr)(FPE_Sts.AllPrjCmp_IgnoreFiles.getObject(Ind))).exec(SysUtils.UpperCase(NewFileName))));
      _compareFiles_result = Project.TCompareFileResult.ctfNO_CHANGE;
      return _compareFiles_result;
    } while (false);
    // Reached only when no ignore pattern matched or ignore patterns do not apply.
    Result=Project.TCompareFileResult.ctfDIFFERENT;
    if (!Idea2Text.prjFileExists(FPE_Sts, NewFileName) ) {
      _compareFiles_result = Result;
      return _compareFiles_result;
    }
    try {
      // The && binds tighter than ||. Without approval info, or with no time-stamp index outside
      // an all-project compare, the files are compared byte by byte. Otherwise they are compared
      // as text lines, letting stamp lines be approved.
      if (approveChangesInfo==null || (approveChangesInfo.TimeStampIndex<0 )  &&  (!AllPrjCmpGenCode)) {
        if (SysUtilsReplacement.compareFiles(tempFileName, NewFileName)) {
          Result=Project.TCompareFileResult.ctfNO_CHANGE;
        }
        _compareFiles_result = Result;
        return _compareFiles_result;
      } else {
        OldStrList = new TStringList();
        NewStrList = new TStringList();

        
        // The temp file is read straight from disk, while NewFileName is read through the project
        // file layer.
        Idea2Text.loadFromFileOnDisk(OldStrList, tempFileName);
        if (Idea2Text.loadFromPrjFile(FPE_Sts, NewStrList, NewFileName)) {
          // Copied before the lists are destroyed in the finally block below.
          if (tempFileContent != null) 
            tempFileContent.assign(OldStrList);
          try {
            if (AllPrjCmpGenCode) {
              Result=Project.compareTextFiles(FPE_Sts, OldStrList, NewStrList, ignoreTrailingSpaces, Project.TApproveCompTxtFilesChangesType.aprvChngs_GEN_STAMP_LINES, approveChangesInfo);
            } else {
              Result=Project.compareTextFiles(FPE_Sts, OldStrList, NewStrList, ignoreTrailingSpaces, Project.TApproveCompTxtFilesChangesType.aprvChngs_TXT_STAMP_LINES, approveChangesInfo);
            }
          } finally {
            OldStrList.Destroy(); NewStrList.Destroy();
          }
          _compareFiles_result = Result;
          return _compareFiles_result;
        } else {
          _compareFiles_result = Project.TCompareFileResult.ctfDIFFERENT;
          return _compareFiles_result;
        }
      }
    } catch (Exception EE) {
      // Any failure is only traced for debugging and reported as a difference.
      PEDebug.printStackTraceForDebug(EE); 
    _compareFiles_result = Project.TCompareFileResult.ctfDIFFERENT;
    return _compareFiles_result;
    }
  }
  
    

    /**
     * Returns true only when NewFileName exists, differs from the generated code and no ".new"
     * file is produced (oweALWAYS or oweDONT_OVERWRITE). In that case TmpFileName is left in
     * place. In every other path it returns false.
     */
    private boolean renameUserModuleExt(@NonNull String /*const*/ TmpFileName, @NonNull String /*const*/ NewFileName, @NonNull String /*const*/ prevGenFileName, Types.TOverWriteUserModules UsrModuleUpdate, TStringList AllTimeStampLines) {
    boolean _renameUserModuleExt_result = false;

    TApproveCmpTxtFilesChanges_StampLinesRec info = null;
    String existingPrevGenFileName = "";
    String genHiddenFileName = "";
    if (UsrModuleUpdate == Types.TOverWriteUserModules.oweDONT_GENERATE) {
      _renameUserModuleExt_result = false;
      return _renameUserModuleExt_result;
    }
    
     
    // A module under the current name wins. Otherwise a module saved under prevGenFileName is
    // brought over to the new name first.
    if (Idea2Text.prjFileExists(FPE_Sts, NewFileName)) existingPrevGenFileName = NewFileName;
    else if (Idea2Text.prjFileExists(FPE_Sts, prevGenFileName) ) {
      existingPrevGenFileName = prevGenFileName;
      // A move is used only when both paths lie in the project directory; otherwise the old module
      // is copied.
      if (Utils_Text.beginsWith_CaseInsens(existingPrevGenFileName, FPE_Sts.getProjectDirectory()) && NewFileName.startsWith(FPE_Sts.getProjectDirectory()))
        Idea2Text.moveFile(FPE_Sts, existingPrevGenFileName, NewFileName);
      else Idea2Text.copyPrjFile(FPE_Sts, existingPrevGenFileName, NewFileName);
    }
    if (Idea2Text.prjFileExists(FPE_Sts, NewFileName)) {
      info= new TApproveCmpTxtFilesChanges_StampLinesRec();
      changed: {
        try {
          info.TApproveCmpTxtFilesChanges_StampLinesRec_initRec(FPE_Sts, AllTimeStampLines, FPE_Sts.getProjectDirectory(), existingPrevGenFileName);
          info.IgnoreCommentChanges=!FPE_Sts.ReviewCommentChanges;                    
          // Comparison ignores trailing spaces, and also comment changes unless
          // ReviewCommentChanges is set. Leaving this block with break still runs the finally, so
          // info is destroyed on both paths.
          if (compareFiles(TmpFileName, existingPrevGenFileName, null, false, true, info) == Project.TCompareFileResult.ctfDIFFERENT) break changed;
          // generated code unchanged: keep the user module, only bring it under the new name
          if (!existingPrevGenFileName.equalsIgnoreCase(NewFileName)) {
            if (SysUtilsReplacement.extractFilePath(existingPrevGenFileName).equalsIgnoreCase(SysUtilsReplacement.extractFilePath(NewFileName)))
              Idea2Text.moveFile(FPE_Sts, existingPrevGenFileName, NewFileName);
            else Idea2Text.copyPrjFile(FPE_Sts, existingPrevGenFileName, NewFileName);
          }
        } finally {
          info.Destroy();
        }
        // The user module is kept and TmpFileName is not moved.
        _renameUserModuleExt_result = false;
        return _renameUserModuleExt_result;
      }
      switch (UsrModuleUpdate) {
        case oweALWAYS:
          if (!(FPE_Sts.AutoTest_TestRunning)) 
            Utils_Console.logConsole_Internal(SysUtilsReplacement.extractFileName(NewFileName) + " - the user module is overwritten because of user settings (see Project Options - always overwrite user modules)");
          break;
        case oweCONFIRM:
          genHiddenFileName=SysUtilsReplacement.extractFilePath(NewFileName) + "." + SysUtilsReplacement.extractFileName(NewFileName) + ".new";
          DelphiSystem.Assert(false, "TProject.renameUserModuleExt: oweCONFIRM not supported");
          break;
        case oweGENERATE_AS_FILENAME_NEW:
          // The hidden name is the file name with a leading dot and a ".new" suffix, so Events.c
          // gets a name ending in ".Events.c.new".
          genHiddenFileName=SysUtilsReplacement.extractFilePath(NewFileName) + "." + SysUtilsReplacement.extractFileName(NewFileName) + ".new";
          break;
        case oweDONT_OVERWRITE:
          break;
        default:
          DelphiSystem.Assert(false, "TProject.renameUserModuleExt: unuspported UsrModuleUpdate");
          break;
      }
      // A stale ".new" file from an earlier run is removed before TmpFileName is moved onto that
      // name.
      if (genHiddenFileName.length()!=0) Idea2Text.deletePrjFile(FPE_Sts, genHiddenFileName);
    }
    // If no module existed under either name, the generated file becomes NewFileName.
    if (genHiddenFileName.length()==0) {
      if (Idea2Text.prjFileExists(FPE_Sts, NewFileName)) {
        _renameUserModuleExt_result = true;
        return _renameUserModuleExt_result;
      }
      Idea2Text.moveFile(FPE_Sts, TmpFileName, NewFileName);
    }
    else Idea2Text.moveFile(FPE_Sts, TmpFileName, genHiddenFileName);
    _renameUserModuleExt_result = false;
    return _renameUserModuleExt_result;
  }
  


  /**
   * Puts user code from the existing file into genFile: bodies of generated ISRs, the user
   * declarations section, and user-only ISRs appended at the end of the module.
   */
  public void preserveUserISR_4_DeviceInit(TStringList genFile, TStringList ISRs, @NonNull String /*const*/ fileName, TCompilerDesc curCompilerDesc) {

    int Ind=0; 
    int GenIsrLine=0; 
    int GenIsrEnd=0; 
    int UsrIsrLine=0; 
    int UsrIsrBeg=0; 
    int UsrIsrEnd=0; 
    StringBuffer BegIsrSyntax= new StringBuffer(); 
    String EndIsrSyntax=""; 
    StringBuffer SrcModuleDir= new StringBuffer(); 
    StringBuffer SrcModule= new StringBuffer(); 
    StringBuffer SrcMethod= new StringBuffer(); 
    String LineStr=""; 
    StringBuffer _FoundEventName= new StringBuffer(); 
    boolean Matches=false;
    TStringList UserFile;

    assert(curCompilerDesc != null);
    BegIsrSyntax.setLength(0);BegIsrSyntax.append(curCompilerDesc.InterruptImplementSntx);
    EndIsrSyntax=String.valueOf(curCompilerDesc.InterruptImplementEndSntx);
    UserFile = new TStringList();
    try {
      Idea2Text.loadFromPrjFile(FPE_Sts, UserFile, fileName);
      // replace bodies of generated ISRs by the user's bodies
      Ind=ISRs.count();
      while (Ind>0) {
        Ind=Ind-1;
        GenIsrLine=findEventCode(genFile, "", ISRs.get(Ind), BegIsrSyntax.toString(), 0, _FoundEventName);
        if (GenIsrLine>=0) {
          UsrIsrLine=findEventCode(UserFile, "", ISRs.get(Ind), BegIsrSyntax.toString(), 0, _FoundEventName);
          if (UsrIsrLine>=0) {
            // Bodies start after the header line found by findEventCode.
            UsrIsrLine=UsrIsrLine+1;
            GenIsrLine=GenIsrLine+1;
            for (UsrIsrEnd=UsrIsrLine; UsrIsrEnd<UserFile.count(); UsrIsrEnd++) {
              Matches=SimpleSyntax.matchLineWithInternSntx(UserFile.get(UsrIsrEnd), EndIsrSyntax, SrcModuleDir, SrcModule, SrcMethod, false, true);
              if (Matches) break;
            }
            if (UsrIsrEnd<UserFile.count()) {
              UsrIsrEnd=UsrIsrEnd-1;
              for (GenIsrEnd=GenIsrLine; GenIsrEnd<genFile.count(); GenIsrEnd++) {
                Matches=SimpleSyntax.matchLineWithInternSntx(genFile.get(GenIsrEnd), EndIsrSyntax, SrcModuleDir, SrcModule, SrcMethod, false, true);
                if (Matches) break;
              }
              if (GenIsrEnd<genFile.count()) {
                GenIsrEnd=GenIsrEnd-1;
                // Removes the generated body, every line from after the header up to before the
                // end line.
                for (; GenIsrEnd>=GenIsrLine; GenIsrEnd--) {
                  genFile.delete(GenIsrLine);
                }
                // Inserting from the last line to the first at a fixed index keeps the user lines
                // in their original order.
                for (; UsrIsrLine<=UsrIsrEnd; UsrIsrEnd--) {
                  genFile.insert(GenIsrLine, UserFile.get(UsrIsrEnd));
                }
              }
            }
          }
        }
      }
      // The marker must equal a whole line exactly, because indexOf matches complete list entries.
      if ( curCompilerDesc.CommentLine.length()!=0) {
        LineStr=String.valueOf(curCompilerDesc.CommentLine) + " User declarations and definitions";
      } else {
        LineStr=curCompilerDesc.CommentBegin + " User declarations and definitions " + curCompilerDesc.CommentEnd;
      }
      GenIsrLine=genFile.indexOf(LineStr);
      // A result of 0 is treated like -1 (not found).
      if (GenIsrLine<=0) {
        String errMsg="Section \"User declarations and definitions\" not found in the generated code in " + SysUtilsReplacement.extractFileName(fileName);
        Utils_Console.logConsole_CDE(errMsg);
        DelphiSystem.Assert(false,errMsg);
      }
      UsrIsrLine=UserFile.indexOf(LineStr);
      if (UsrIsrLine>0) {
        if ( curCompilerDesc.CommentLine.length()!=0) {
          LineStr=curCompilerDesc.CommentLine + " End of user declarations and definitions";
        } else {
          LineStr=curCompilerDesc.CommentBegin + " End of user declarations and definitions " + curCompilerDesc.CommentEnd;
        }
        GenIsrEnd=genFile.indexOf(LineStr);
        if (GenIsrEnd<=GenIsrLine) {
          String errMsg="Section \"End of user declarations and definitions\" not found in the generated code in " + SysUtilsReplacement.extractFileName(fileName);
          Utils_Console.logConsole_CDE(errMsg);
          DelphiSystem.Assert(false,errMsg);
        }
        UsrIsrEnd=UserFile.indexOf(LineStr);
        if (UsrIsrEnd>UsrIsrLine) {
          // Only the lines strictly between the two markers are replaced; the markers themselves
          // stay.
          for (; GenIsrEnd>GenIsrLine+1; GenIsrEnd--) {
            genFile.delete(GenIsrLine+1);
          }
          for (; UsrIsrEnd>UsrIsrLine+1; UsrIsrEnd--) {
            genFile.insert(GenIsrEnd, UserFile.get(UsrIsrEnd-1));
          }
        }
      }
      if (FPE_Sts.McuInitOptions.GenModuleName.length()==0) {
        SrcModule.setLength(0);SrcModule.append("MCUinit");
      } else {
        SrcModule.setLength(0);SrcModule.append(FPE_Sts.McuInitOptions.GenModuleName);
      }
      {SYSTEM_PLONGINT ref_GenIsrLine_ = new SYSTEM_PLONGINT(GenIsrLine);
              SYSTEM_PLONGINT ref_GenIsrEnd_ = new SYSTEM_PLONGINT(GenIsrEnd);
// GenIsrEnd becomes the insertion point for ISRs that exist only in the user file.
Project.findModuleBeginAndEnd(SrcModule.toString(), PEtypes.TExtType.extCODE, genFile, curCompilerDesc, ref_GenIsrLine_, ref_GenIsrEnd_  );
      GenIsrLine = ref_GenIsrLine_.val;
      GenIsrEnd = ref_GenIsrEnd_.val;}
      // Drops the 7-character "#C#:|||" prefix before the scan for every ISR below.
      if (BegIsrSyntax.toString().startsWith("#C#:|||")) SYSTEM.Delete(BegIsrSyntax, 1, 7);
      // copy user ISRs that are not generated to the end of the module, with their leading comments
      UsrIsrLine=-1;
      while (true) {
        SrcMethod.setLength(0);
        // "*" matches any ISR name. SrcMethod receives the found name, and the search resumes one
        // line after the previous hit.
        UsrIsrLine=findEventCode(UserFile, "", "*", BegIsrSyntax.toString(), UsrIsrLine+1, SrcMethod);
        if ( UsrIsrLine<0 ) return;
        // ISRs already handled by the loop above are not copied twice.
        if (ISRs.indexOf(SrcMethod.toString())>=0) continue;
        for (UsrIsrEnd=UsrIsrLine+1; UsrIsrEnd<UserFile.count(); UsrIsrEnd++) {
          Matches=SimpleSyntax.matchLineWithInternSntx(UserFile.get(UsrIsrEnd), EndIsrSyntax, SrcModuleDir, SrcModule, SrcMethod, false, true);
          if (Matches) break;
        }
        if (UsrIsrEnd<UserFile.count()) {
          for (UsrIsrBeg=UsrIsrLine; UsrIsrBeg>0; UsrIsrBeg--) {
            LineStr=UserFile.get(UsrIsrBeg-1).trim();
            if ((LineStr.length()==0) || (LineStr.charAt(0)!=(char)('*')) && !(LineStr.toString().startsWith("/*")) && !(LineStr.toString().startsWith(";**")) && !(LineStr.toString().startsWith("#pragma "))) break;
          }
          // All user-only ISRs are inserted at the same GenIsrEnd, so each new one lands before
          // earlier ones and their order is reversed. Each block is framed by empty lines.
          genFile.insert(GenIsrEnd, "");
          for (; UsrIsrBeg<=UsrIsrEnd; UsrIsrEnd--) {
            genFile.insert(GenIsrEnd, UserFile.get(UsrIsrEnd));
          }
          genFile.insert(GenIsrEnd, "");
        }
      }
    } finally {
      UserFile.Destroy();
    }
  }

  
  
  private static void saveGeneratedOldNewFiles(@NonNull String oldFileName, @NonNull String newFileName) {
		IPath workspaceLocation = ResourcesPlugin.getWorkspace().getRoot().getLocation();
		assert workspaceLocation != null;
		String workspacePath = UtilsFile.convertToOSPathFormat(UtilsText.safeToString(workspaceLocation));
		// oldFileName must start with the workspace path; otherwise substring throws.
		String relGenFilePath = oldFileName.substring(workspacePath.length());

		// With workspace C:\ws and old file C:\ws\prj\Cpu.c, this gives
		// C:\ws\TestAllDiffFiles\prj\Cpu.c, with the new file saved as Cpu.c_new beside it.
		String backupFilePath = workspacePath+File.separator+"TestAllDiffFiles"+relGenFilePath;
		
		File backupFile = new File(backupFilePath);
		backupFile.getParentFile().mkdirs();
		
		SysUtilsReplacement.copyFileOnDisk(oldFileName, backupFilePath, false);
		SysUtilsReplacement.copyFileOnDisk(newFileName, backupFilePath+"_new", false);
  }
}
