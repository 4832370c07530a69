package com.lorridor.core.project;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TDocumentation;
import com.lorridor.core.components.TProgram;
import com.lorridor.core.components.TUserProgram;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.macrolanguage.SynchronizedFileGenerated;
import com.lorridor.core.macrolanguage.TExtraFile;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

public class TProject extends IPEProject {
    @NonNull           public TPE_Sts FPE_Sts;
    protected TCpu FMainCpu;

    /**
     * When true, getGeneratedFiles returns null.
     */
    public boolean GeneratedWithErrors = false; // Were the last GenerateCode ended with errors?
    
    
    /**
     * Returns the generated files of this project.
     * GenFileTypes is a bit set selecting what kind of files must be returned (for instance only modules files).
     * Result of this function is a TStringList of filenames (with path where it is specified),
     * or null when there is no target cpu, nothing has been generated or the last generation ended with errors.
     * Result is not Ordered.
     */
    @Nullable
    public TStringList getGeneratedFiles(int genFileTypes) {
        TStringList Result;
        String curFileName;
        int Ind;
        TProgram Prog;
        TCompnt Bean;
        TDocumentation Docum;
        TCpu targetCpu = FMainCpu;

        // Bit 0x10000 lets files be listed even when the cpu is not marked generated. No cpu or a
        // generation with errors always gives null, never an empty list.
        if((targetCpu==null) || (!targetCpu.getGenerated() && (((genFileTypes & 0x10000) ==0))) || GeneratedWithErrors ) return null;


        Result = new TStringList();
     
        Ind = 0; 
        Prog = null;	
        Docum = null; 
     
        try {
 
            // In MCU initialization mode only the init module and include files can be returned,
            // and all other bits are ignored.
            if (FPE_Sts.UserInterface == PEtypes.TUserInterface.uiMCU_INITIALIZATION) {

                // 0x80007 is 0x80000 | 0x4 | 0x2 | 0x1, so any module bit selects the init module.
                if ((genFileTypes & 0x80007)!=0) {
                    /* Add the init module file when it is to be added to the project */
                    if (FPE_Sts.McuInitOptions.GenFileName.length()!=0)
                        if (FPE_Sts.McuInitOptions.ActAfterGen == PEtypes.TMcuInitOpt_ActAfterGen.aagADD_TO_PRJ)
                            Result.add( UtilsText.safeToString(FPE_Sts.McuInitOptions.GenFileName) );
                    if (FPE_Sts.McuInitOptions.ActAfterGen == PEtypes.TMcuInitOpt_ActAfterGen.aagADD_TO_PRJ) {
                        getGeneratedFiles_addIncludeFiles( Result );
                        return Result;
                    }
                }
                // Here the list may be empty, not null, when no module bit was given or the file
                // is not to be added to the project.
                return Result;
            }
 
            /* Component module of the target cpu */
            if (((genFileTypes & 0x4)!=0) && (targetCpu.getGenCompName().length()!=0)
                    && targetCpu.isGeneratedComponentModule()) {
                // With bit 0x80000 an enabled cpu component is listed under its own name in
                // DestDrivDirectory instead of the generated name and directory.
                if (((genFileTypes & 0x80000)!=0)&&(targetCpu.getCompEnabled()))
                     Result.add( FPE_Sts.DestDrivDirectory.toString() + targetCpu.getCompName() + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE));
                else
                     Result.add( FPE_Sts.GenDestDrivDirectory.toString() + targetCpu.getGenCompName() + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE));
            }
 
            // && binds tighter than ||, so bit 0x2 walks all components only when GenBeanModules
            // is null. Bits 0x1 and 0x80000 always walk them, and otherwise 0x2 uses the
            // GenBeanModules list below.
            if ( ((genFileTypes & 0x1)!=0) || ((genFileTypes & 0x80000)!=0)
                || ((genFileTypes & 0x2)!=0) && (FPE_Sts.GenBeanModules==null)) {

                 Bean = null;
                while ((Bean = getNextCompnt(Bean)) !=null) {

                    if (Bean.wasGeneratedComponentModule()) {
                        // With bit 0x80000, only enabled components are added, under their own
                        // name in DestDrivDirectory. A disabled one adds nothing, because the else
                        // branch needs 0x80000 clear.
                        if (((genFileTypes & 0x80000)!=0)&&(Bean.getCompEnabled()))
                                Result.add( FPE_Sts.DestDrivDirectory.toString() + Bean.getCompName() + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE));
                        else
                            if (((genFileTypes & 0x80000)==0)&&(Bean.getGenerated()))
                                Result.add( FPE_Sts.GenDestDrivDirectory.toString() + Bean.getGenCompName() + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE));
                    }
                }
            }
 
            else
                if ((genFileTypes & 0x2)!=0)  {
                    for (String aStr : FPE_Sts.GenBeanModules ) {
                        Result.add( FPE_Sts.GenDestDrivDirectory + aStr + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE));
                    }
                }
 
            if ((genFileTypes & 0x1000)!=0)
                for (String aStr : FPE_Sts.GenSharedModuleList ) {
                    // The code file is preferred, and the header is added only when no code file
                    // exists, so each shared module gives at most one file.
                    curFileName = FPE_Sts.GenDestDrivDirectory.toString() + aStr + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE);
                    if (Idea2Text.prjFileExists(FPE_Sts, curFileName)) 
                        Result.add( curFileName );
                    else {
                        curFileName = FPE_Sts.GenDestDrivDirectory.toString() + aStr + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extHEADER);
                        if (Idea2Text.prjFileExists(FPE_Sts, curFileName ))
                            Result.add(curFileName);
                    };
                 };
 
            if ((genFileTypes & 0x100)!=0)
                for (String aStr : getEventModules() ) {
                    // The user event directory is tried first, then the generated one, and at most
                    // one file is added per module.
                    curFileName = FPE_Sts.DestEvntDirectory.toString() + aStr + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE);
                    if (Idea2Text.prjFileExists(FPE_Sts, curFileName) ) 
                        Result.add( curFileName );
                    else {
                        // try with generated path
                        curFileName = FPE_Sts.GenDestEvntDirectory.toString() + aStr + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE);
                        if (Idea2Text.prjFileExists(FPE_Sts, curFileName))
                            Result.add(curFileName);
                    }
                }
 
            if((genFileTypes & 0x80)!=0)
               { // only the code file of the main module is added, not its header
                 curFileName = FPE_Sts.DestEvntDirectory.toString() + FPE_Sts.projectMainModuleName + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE);
                 if (Idea2Text.prjFileExists(FPE_Sts, curFileName ))
                    Result.add( curFileName );
                 else{ 
                      // try with generated path
                      curFileName = FPE_Sts.GenDestEvntDirectory.toString() + FPE_Sts.projectMainModuleName + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE);
                      if (Idea2Text.prjFileExists(FPE_Sts, curFileName) )
                         Result.add( curFileName);
                      };
               }; 	  
 
 
            if ((genFileTypes & 0x200)!=0) {
                // The count is walked down to 0, so user programs appear in reverse index order.
                // Only enabled TUserProgram entries are added.
                Ind = getUsrProgCount();
                while (--Ind >= 0) {
                    Prog = getUsrProg( Ind);
                    if ((Prog instanceof TUserProgram) && (Prog.getProgEnabled())) 
                        Result.add( ((TUserProgram) Prog).getFileNameWithPath() );
                }
            }
 
            if ((genFileTypes  & 0x20000)!=0) {
                for (String aStr :FPE_Sts.GenUserModules ) {
                    assert aStr != null;
                    // The entry is tried as given, then as code and header in DestEvntDirectory,
                    // then in GenDestEvntDirectory. Only the first existing candidate is added.
                    curFileName = aStr;
                    if (Idea2Text.prjFileExists(FPE_Sts, curFileName) ) 
                        Result.add( curFileName );
                    else {
                        /* try with default path */
                        curFileName = FPE_Sts.DestEvntDirectory.toString() + aStr + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE);
                        if(Idea2Text.prjFileExists(FPE_Sts, curFileName))
                             Result.add( curFileName );
                        else{
                              curFileName = FPE_Sts.DestEvntDirectory.toString() + aStr + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extHEADER);
                              if (Idea2Text.prjFileExists(FPE_Sts, curFileName))
                                     Result.add( curFileName );
                              else{/* try with generated path*/
                                    curFileName = FPE_Sts.GenDestEvntDirectory.toString() + aStr + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE);
                                    if (Idea2Text.prjFileExists(FPE_Sts, curFileName))
                                        Result.add( curFileName);
                                    else{
                                         curFileName = FPE_Sts.GenDestEvntDirectory.toString() + aStr + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extHEADER);
                                         if(Idea2Text.prjFileExists(FPE_Sts, curFileName))
                                               Result.add(curFileName);
                                         };
                                    };
                              };
                   };
                };
            }
            if ((genFileTypes & 0xe000)!=0) {
                Ind = FPE_Sts.GenExtraFileList.count();
                while (--Ind >= 0) {
                    /* get the extra file type */
                    TExtraFile.TExtraFileType EFT= TExtraFile.TExtraFileType.values()[ FPE_Sts.GenExtraFileList.getIntVal(Ind)];
 
                    /* the linker file is skipped here */
                    if ( !( (EFT == TExtraFile.TExtraFileType.extraFILE )&&
                            (Config.getDestExt(FPE_Sts, PEtypes.TExtType.extLINKER).length()!=0 ) &&
                            (Config.getDestExt(FPE_Sts, PEtypes.TExtType.extLINKER).equalsIgnoreCase( Utils_Files.extractFileExtWithoutDot(FPE_Sts.GenExtraFileList.getName( Ind)) )) )
                       &&
                          ( (((genFileTypes & 0x2000)!=0) && ((EFT == TExtraFile.TExtraFileType.extraFILE) || (EFT == TExtraFile.TExtraFileType.extraMANIFEST_CONSTS))) ||
                            (((genFileTypes & 0x4000)!=0) && (EFT == TExtraFile.TExtraFileType.extraFILE_EXISTING )) ||
                            (((genFileTypes & 0x8000)!=0) && (EFT == TExtraFile.TExtraFileType.extraGEN_INFO) ) ) ) {
 
                        final String FileName = FPE_Sts.GenExtraFileList.getName( Ind);
                        assert FileName!=null;
                         // The directory part is expanded against GenProjectDirectory and the file
                         // name is appended, so the check below uses the resolved name.
                         String ModuleName =
                             Utils_Files.expandRelDir
                                 (  UtilsText.safeToString(FPE_Sts.GenProjectDirectory),
                                    SysUtilsReplacement.extractFilePath(FileName), false) +
                             SysUtilsReplacement.extractFileName(FileName);
                        if (Idea2Text.prjFileExists(FPE_Sts, ModuleName)) {
                            Result.add( ModuleName);
                        }
                    }
                }
            }
 
            if ((genFileTypes & 0x40000)!=0) {
                // Linked files are added as stored, without checking that they exist.
                Result.addStrings(FPE_Sts.genLinkedFiles);
            }
            // Include files are added whatever bits are given.
            getGeneratedFiles_addIncludeFiles( Result );
 
            if ((genFileTypes & 0x100000)!=0) {
                for (final SynchronizedFileGenerated syncFile : FPE_Sts.synchronizedStaticFiles) {
                        // These entries have the form "project name=source name" rather than plain
                        // file names, and callers must split them.
                        Result.add(syncFile.getPrjFileName() + "=" + syncFile.getSrcFileName());
                }
            }
 
            if ((genFileTypes & 0x400)!=0) {
                if (FPE_Sts.GenProjectName.length()!=0) {
                    curFileName = FPE_Sts.GenDestDocuDirectory.toString() + FPE_Sts.GenProjectName.toString() + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extTEXT_DOC);
                    if (Idea2Text.prjFileExists(FPE_Sts, curFileName))
                        Result.add(curFileName);

                    curFileName = FPE_Sts.GenDestDocuDirectory.toString() + FPE_Sts.GenProjectName.toString() + "_SIGNALS" + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extTEXT_DOC);
                    if( Idea2Text.prjFileExists(FPE_Sts, curFileName ))
                        Result.add(curFileName);
                }
            }
 
            if ((genFileTypes & 0x800)!=0)
                // Nodes of docu components, each added once
                {
                Ind = getDocsCount();
                while (--Ind >= 0) {
                    Docum = getDocs(Ind);
                    curFileName = Utils_Files.getExistingAbsDirFromRelFile(UtilsText.safeToString(FPE_Sts.GenDestDocuDirectory), SysUtilsReplacement.extractFileName( Docum.getNodeName()));
                    // Several docu nodes may resolve to the same file, so duplicates are skipped
                    // here. This is the only deduplication in the list.
                    if (Idea2Text.prjFileExists(FPE_Sts, curFileName) && Result.indexOf(curFileName)==-1)
                        Result.add(curFileName);
                };
            }
 
            if (((genFileTypes & 0x8)!=0)|| ((genFileTypes & 0x20)!=0))
                if ( Config.getDestExt(FPE_Sts, PEtypes.TExtType.extLINKER).length()!=0) {
                    // linker file among the extra files?
                    Ind = FPE_Sts.GenExtraFileList.count();
                    while (--Ind >= 0) {
                        /* get the extra file type */
                        TExtraFile.TExtraFileType EFT= TExtraFile.TExtraFileType.values()[ FPE_Sts.GenExtraFileList.getIntVal(Ind)];
                        if ( (EFT == TExtraFile.TExtraFileType.extraFILE )&&
                             (Config.getDestExt(FPE_Sts, PEtypes.TExtType.extLINKER)).equalsIgnoreCase( Utils_Files.extractFileExtWithoutDot(FPE_Sts.GenExtraFileList.getName( Ind) )))
                           {//File is already added
                             // The name is added as stored in the list, not expanded against the
                             // project directory.
                             Result.add(FPE_Sts.GenExtraFileList.getName( Ind) );
                             // After a normal end of the loop Ind is -1, so 65535 can only mean
                             // that a match was found and the fallback below must be skipped.
                             Ind = 65535;    /* Stop searching */
                             break;
                           };
                    };
 
                    if (Ind!=65535) {
                       curFileName = FPE_Sts.GenDestBinrDirectory.toString() + FPE_Sts.GenProjectName.toString() + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extLINKER);
                       // Bit 0x8 lists an existing linker file unconditionally, while 0x20 also
                       // requires GenLinker.
                       if( Idea2Text.prjFileExists(FPE_Sts, curFileName )
                           &&(((genFileTypes & 0x20)==0)||(FPE_Sts.GenLinker)))
                           Result.add(curFileName);
                    }
                }
 
            if (((genFileTypes & 0x10)!=0)|| ((genFileTypes & 0x40)!=0))
               {
                  curFileName = FPE_Sts.GenDestBinrDirectory.toString() + FPE_Sts.GenProjectName.toString() + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extMAKEFILE);
                  // Bit 0x10 lists an existing makefile unconditionally, while 0x40 also requires
                  // GenMakefile. With no makefile extension nothing is added.
                  if (Config.getDestExt(FPE_Sts, PEtypes.TExtType.extMAKEFILE).length()!=0)
                      if( Idea2Text.prjFileExists(FPE_Sts, curFileName )&&
		                 (((genFileTypes & 0x40)==0)||(FPE_Sts.GenMakefile)))
                          Result.add(curFileName);
               };

        return Result;
        
        } catch (Exception _e) { 
            PEDebug.printStackTraceForDebug(_e);
		// The partial list is destroyed so the caller never gets it, and only the message is
		// carried in the rethrown exception.
		Result.Destroy();
		throw ExceptionDelphi.Create(_e.getMessage());
        }
    }
    

    /**
     * Checks whether the module matches one of the generated extra files.
     * 
     * @param Module		Module file name
     * @param FullPath	True - Module is full path, all parts must match. False - empty parts match anything.
     */
    protected boolean isExtraGenFile(String Module, boolean FullPath) {
	
   	StringBuffer MDir= new StringBuffer(), MFile= new StringBuffer(), MExt= new StringBuffer();
   	StringBuffer EDir= new StringBuffer(), EFile= new StringBuffer(), EExt= new StringBuffer();
   	int Ind= FPE_Sts.GenExtraFileList.count();
   	 // An empty extra file list gives false without splitting Module.
   	 if ( Ind > 0 ) {
   	    Utils_Files.fsplit(Module, MDir, MFile, MExt);
   	    // The list is scanned from last to first, and the first match returns true.
   	    do { Ind--;
   	       Utils_Files.fsplit(FPE_Sts.GenExtraFileList.getName(Ind), EDir, EFile, EExt);
   	       // Name, directory and extension are compared case-insensitively. With FullPath false an
   	       // empty part on either side matches anything, so a bare name matches that name in any
   	       // directory with any extension.
   	       if ( (   (!FullPath && ( MFile.length()==0 || ( EFile.length()==0))) ||
   			(MFile.toString().equalsIgnoreCase( EFile.toString() ))) && 
   	            (   (!FullPath && ( MDir.length()==0 || ( EDir.length()==0 ))) ||
   		        (MDir.toString().equalsIgnoreCase( EDir.toString() ))) && 
   	            (   (!FullPath && ( MExt.length()==0 || ( EExt.length()==0 ))) ||
   		        (MExt.toString().equalsIgnoreCase( EExt.toString() ))) ) {
   		 return true;
   	     };
   	    } while (!(Ind == 0));
   	 };
   	return false;
        }
    
    
    /**
     * Collects the bean properties and events for making bean list documentation
     * The informations are used by Macrosubstitution
     * 
     * @param compnt  	Bean for documentation
     */
    protected void generateProjectInfo_prepareBeanProjectInfo(TCompnt compnt) {
       // Null or disabled components, and components whose getCompErrorsOnly is non-zero, add
       // nothing.
       if (compnt!=null && compnt.isEnabled() && compnt.getCompErrorsOnly()==0) {
          TMacroProcessor MP= FPE_Sts.MP;
          MP.addToPrgList("Beans", compnt.getCompName()); 
          
          // For a component named AD1 this defines AD1_PE_BeanType, and AD1_PE_Template only when
          // a template is set.
          MP.addPrgDefine(new StringBuilder().append(compnt.getCompName()).append("_PE_BeanType").toString(), compnt.getCompType());
          if (compnt.getTemplate().length()!=0)
             MP.addPrgDefine(new StringBuilder().append(compnt.getCompName()).append("_PE_Template").toString(), compnt.getTemplate() );
          // The method and event defines below are built with the prefix "AD1_" for AD1, so the
          // prefix must be set before them and cleared after them.
          FPE_Sts.MP_MethodEventSymbolPrefix = new StringBuilder().append(compnt.getCompName()).append('_').toString(); 
          compnt.makeMethodDefines(MP.PrgDefines);
          compnt.makeEventDefines(MP.PrgDefines);
          FPE_Sts.MP_MethodEventSymbolPrefix = ""; 
       }
	
    }    
    
    
}
