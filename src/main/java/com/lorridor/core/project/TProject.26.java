package com.lorridor.core.project;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.client.ProjectPEclient;
import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.components.Progs;
import com.lorridor.core.components.TExternalProgram;
import com.lorridor.core.components.TGeneratedProgram;
import com.lorridor.core.components.TUserProgram;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TGrupPrev;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.macrolanguage.TExtraFile;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.EclipseUIintfc;
import com.lorridor.core.pe.PEtypes.TExtType;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.InfoWin;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.files.UtilsFile;
import com.lorridor.utils.text.UtilsText;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PPOINTER;

public class TProject extends IPEProject {

    
	private ProjectPEclient clientProject;
	
    @NonNull
    public TPE_Sts FPE_Sts;

    protected TCpu FMainCpu;
    
    public boolean GeneratedWithErrors=false; // If TRUE, then previous generation was with errors
    protected TCpu FLastGeneratedCpu; // TCpu for the last generation

    
    
	/** Update 'External module' list. The lists 'newGenExtraFileList' and 'prevGenExtraFileList'
	    can be used in order to reuse user's previous decisions if there are differences between
	    original source file and the file which was in the project previously. */
	public void updateExternalModules(@Nullable TStringList newGenExtraFileList, // If null, the generated external module files are used, otherwise the names of its extraFILE_EXISTING items
	                                  TStringList prevGenExtraFileList, // Extra files of the previous generation, used to detect user changes in files no more generated
	                                  @Nullable TStringList delUnusedGeneratedFiles) // Collects the files no more generated which are to be deleted from the project
	{

	    TStringList Files=null;
	    int Ind,FInd,PrevInd;
	    TGeneratedProgram Prog=null;
	    TUserProgram UsrProg=null;
	    boolean ConvertToUserModule,UserChangesDetected;
	    String SrcDir,CurFile,Ext,
	           SrcDir_Hdr,RelPrjFile_Hdr;

	    ConvertToUserModule=false;
	    SrcDir="";
	    CurFile="";
	    Ext="";
	    SrcDir_Hdr="";
	    RelPrjFile_Hdr="";

	    if (newGenExtraFileList!=null)
	    {
	        Files=new TStringList();
	             
	        FInd=newGenExtraFileList.count();
	        // Visits the indices from count-1 down to 0; only entries of type extraFILE_EXISTING
	        // are taken.
	        while ( --FInd>=0)
	            if (newGenExtraFileList.getIntVal(FInd)==TExtraFile.TExtraFileType.extraFILE_EXISTING.ordinal())
	                Files.add( newGenExtraFileList.getName( FInd));

	    }
	    else
	    {
	        Files=getGeneratedFiles( 16384); // External modules
	        // Returns before the try block, so there is no list to destroy.
	        if (Files==null) return;
	        
	        FInd=Files.count();
	        while ( --FInd>=0)
	        {
	            // indexOf returns the first occurrence, so any later copy is removed; walking
	            // backwards keeps the indices of earlier items valid.
	            if ( Files.indexOf(  Files.get(FInd))!=FInd) // Remove duplicate items
	                Files.delete(FInd);
	        }

    	}

	    try
	    {
	        updateGenAndExtModules_prepareFileList( FPE_Sts.GenDestDrivDirectory.toString(), Files);
	
	        // Walks from the end, so removing the entry at Ind-1 leaves the lower indices still to
	        // be visited in place.
	        for( Ind=getFExtProgList().count(); Ind>0; Ind --)
	        {
	            Prog=( TGeneratedProgram)getFExtProgList().get( Ind-1);
	            assert Prog!=null;
	            // Only external programs whose directory lies inside the project directory are
	            // reconciled, compared case-insensitively; others are left untouched.
	            if ( Utils_Text.beginsWith_CaseInsens( Prog.FDir_GenProg.toString(), FPE_Sts.getProjectDirectory()))
	            {
	                String ProgFileName=Prog.getNodeNameWithType();
	                String fullProgFileName=new StringBuilder().append(Prog.FDir_GenProg.toString()).append( ProgFileName).toString();
	                // The match is tried with the bare name first and then with the full path,
	                // because Files may hold either form.
	                FInd=Files.indexOf( ProgFileName);
	                if (FInd<0) FInd=Files.indexOf( fullProgFileName);
	                // The PE_ProjectInfo file is kept when the list of extra files is given
	                if (     (FInd<0)
	                     &&  ( "PE_ProjectInfo".equalsIgnoreCase( Utils_Files.extractFileNameOnly( ProgFileName))
	                          )
	                     &&   (newGenExtraFileList!=null)
	                   )
	                    continue;

	                // A negative FInd means the file is not generated any more; a matched file is
	                // dropped from Files instead, so the second loop only creates programs for new
	                // files.
	                if (FInd<0)
	                {
	                    String RelPrjFile=fullProgFileName;
	                    if (  Utils_Text.beginsWith_CaseInsens( RelPrjFile, FPE_Sts.GenProjectDirectory.toString())
	                      )
	                    {
	                        // Makes the path relative to GenProjectDirectory, which is the form
	                        // findUserProg and the content comparison use.
	                        RelPrjFile= UtilsText.safeSubString( RelPrjFile, FPE_Sts.GenProjectDirectory.length());
	                    }

	                    // Reset for each program, because the flag is shared across loop
	                    // iterations.
	                    ConvertToUserModule=false;
	                    // When prevGenExtraFileList is null, ExtT stays extHEADER and
	                    // ConvertToUserModule stays false, so every external program no longer
	                    // listed is deleted without asking.
	                    TExtType ExtT=TExtType.extHEADER;
	                    if (prevGenExtraFileList!=null) // Module which was generated in the previous generation but now is not
	                    {
	                        Ext=Utils_Files.extractFileExtWithoutDot( ProgFileName); // E.g. "c", also in case "st.h" then extracts "h"

	                        // Advances through the types from extHEADER up to extASMBL until one
	                        // has this destination extension; if none does, ExtT ends past
	                        // extASMBL.
	                        while ((ExtT.isLeqThan( TExtType.extASMBL)) && !Ext.equalsIgnoreCase( Config.getDestExt( FPE_Sts, ExtT)))
	                            ExtT=ExtT.next();

	                        // An empty extension or one outside extHEADER..extASMBL skips the
	                        // prompts, and the program is deleted silently below.
	                        if   (   (Ext.length()!=0)
	                              && (ExtT.isLeqThan(TExtType.extASMBL))
	                             )
	                        {
	                            // The previous list is searched by full path first, then by bare
	                            // name.
	                            PrevInd=prevGenExtraFileList.indexOfName( fullProgFileName);
	                            if (PrevInd<0) PrevInd=prevGenExtraFileList.indexOfName( ProgFileName);
	                            if (   (PrevInd>=0)
	                                   && (( prevGenExtraFileList.getIntVal(PrevInd)) == TExtraFile.TExtraFileType.extraFILE_EXISTING.ordinal())
	                                 )
	                            {
	                                SrcDir=prevGenExtraFileList.getValue( PrevInd);
	                                
	                                // The stored value is a directory that may be relative to
	                                // Config.SystemDirectory; the file name is appended to get the
	                                // original source path.
	                                SrcDir=Utils_Files.expandRelDir( UtilsText.safeToString( Config.SystemDirectory), SrcDir,  /* PathIsDir: */ false)+ProgFileName;

	                                // A missing original source file is swallowed here and leaves
	                                // iStrm null, so the user gets the plainer "no more generated"
	                                // prompt instead of a content comparison.
	                                InputStream iStrm=null;
	                                try {
	                                	iStrm = new FileInputStream(SrcDir);
	                                }catch(FileNotFoundException e) {}
	                                if (iStrm!=null)
	                                {
	                                    UserChangesDetected= !UtilsFile.sameProjectFileContent( RelPrjFile, iStrm,
	                                                                  clientProject.getProjectFile().getProject(),  null
	                                                                 );
	                                    try {
	                                        iStrm.close();
	                                    }catch(IOException e) {
	                                    	PEDebug.printStackTraceForDebug(e);
	                                    }
	                                    finally {
	                                    	iStrm=null;
	                                    }

	                                    // A code file whose content is unchanged is only reported
	                                    // as unchanged if its header is unchanged too; a header
	                                    // whose original source cannot be opened counts as
	                                    // unchanged.
	                                    if ( (!UserChangesDetected) && (ExtT==TExtType.extCODE))
	                                    {
	                                        // Check the header file of the module for user changes as well
	                                        SrcDir_Hdr=SysUtilsReplacement.extractFilePath(SrcDir)+Utils_Files.extractFileNameOnly(SrcDir)+"."+Config.getDestExt( FPE_Sts, TExtType.extHEADER);
	                                        RelPrjFile_Hdr=SysUtilsReplacement.extractFilePath( RelPrjFile)+Utils_Files.extractFileNameOnly(RelPrjFile)+"."+Config.getDestExt( FPE_Sts, TExtType.extHEADER);
	                                        try {
	                                        	iStrm = new FileInputStream(SrcDir_Hdr);
	                                        }catch(FileNotFoundException e) {}
	                                        if (iStrm!=null)
	                                        {
	                                            UserChangesDetected= !UtilsFile.sameProjectFileContent( RelPrjFile_Hdr, iStrm,
	                                                                          clientProject.getProjectFile().getProject(),  null
	                                                                           );
	                                            try {
	                                                iStrm.close();
	                                            }catch(IOException e) {
	                                            	PEDebug.printStackTraceForDebug(e);
	                                            }
	                                            finally {
	                                            	iStrm=null;
	                                            }
	                                        }
	                                    }
	                                    if (UserChangesDetected)
	                                    {
	                                        if (EclipseUIintfc.ecl_zprava( FPE_Sts, InfoWin.zprYN_CNFRM_TYPE,
	                                                               InfoWin.zprYN_CNFRM_BUTTONS,
	                                                               new StringBuilder().append("The project file \"").append( Prog.getNodeNameWithType()).append("\" is no more generated by the Processor Expert, ").append("however there are changes detected between original file and file in the project.\r").append("Keep the project file? \r").append("\r- Select \"Yes\" to keep the file in the project.\r- Select \"No\" to remove file from project and delete from disk.").toString()
	                                                              ) == Utils_System.ModalResult.YES)

	                                        {
	                                            ConvertToUserModule=true;
	                                        }
	                                        else
	                                        {
	                                            // The delete list never gets the same name twice.
	                                            if (   (delUnusedGeneratedFiles!=null)
	                                                && !delUnusedGeneratedFiles.contains(fullProgFileName)
	                                               )
	                                                delUnusedGeneratedFiles.add( fullProgFileName);

	                                            // On "No" the file is deleted from disk right away
	                                            // and also recorded in delUnusedGeneratedFiles.
	                                            Idea2Text.deletePrjFile( FPE_Sts, fullProgFileName);

	                                        }
	                                    }
	                                    else
	                                    {
	                                        // No user changes, the file (and the header of a code file) is only marked for deletion
	                                        if (delUnusedGeneratedFiles!=null)
	                                        {
	                                            if (   !delUnusedGeneratedFiles.contains(fullProgFileName)
	                                                  )
	                                                delUnusedGeneratedFiles.add( fullProgFileName);

	                                            // A code file also brings its header, named as the
	                                            // same base name with the header extension, into the
	                                            // delete list.
	                                            if    (     (ExtT==TExtType.extCODE)
	                                                )
	                                            {
	                                                String fullProgHeaderFile=SysUtilsReplacement.extractFilePath( fullProgFileName)+Utils_Files.extractFileNameOnly( fullProgFileName)+"."+Config.getDestExt( FPE_Sts, TExtType.extHEADER);
	                                                if(!delUnusedGeneratedFiles.contains(fullProgHeaderFile)) delUnusedGeneratedFiles.add( fullProgHeaderFile);
	                                            }
	                                        }
	                                    }
	                                }
	                                else
	                                {
	                                    // The answer is inverted compared with the prompt above:
	                                    // "No" keeps the file and turns it into a user module,
	                                    // while any other answer deletes it from the project and
	                                    // from disk.
	                                    if (EclipseUIintfc.ecl_zprava( FPE_Sts, InfoWin.zprYN_CNFRM_TYPE,
	                                                           InfoWin.zprYN_CNFRM_BUTTONS,
	                                                           new StringBuilder().append("Module no more generated: \"").append( ProgFileName).append("\".\r").append("Remove from project and delete from disk?").toString()
	                                                          )
	                                                     == Utils_System.ModalResult.NO)

	                                    {
	                                        ConvertToUserModule=true;
	                                    }
	                                    else
	                                    {
	                                        if (   (delUnusedGeneratedFiles!=null)
	                                            && !delUnusedGeneratedFiles.contains(fullProgFileName)
	                                           )
	                                            delUnusedGeneratedFiles.add( fullProgFileName);
	                                        Idea2Text.deletePrjFile( FPE_Sts, fullProgFileName);
	                                    }
	                                }
	                            }
	                        }
	                    }


	                    // An existing user program with the same relative path is reused, and
	                    // either way it ends up enabled.
	                    if (ConvertToUserModule)
	                    {
	                        UsrProg=findUserProg( RelPrjFile);

	                        if (UsrProg==null) // Create only if it doesn't exist
	                        {
	                            UsrProg=(TUserProgram)Progs.createProgram("user",FPE_Sts);
	                            UsrProg.setProgEnabled(false);
	                            UsrProg.setParams( ExtT, Utils_Files.extractFileNameOnly( RelPrjFile), SysUtilsReplacement.extractFilePath( RelPrjFile));
	                            UsrProg.CreatedFromExtraFile=true;

	                            this.addPrjItem( UsrProg);

	                        }
	                        UsrProg.setProgEnabled(true);
	                    }
	                    else
	                    {
	                        // Reached for every stale program that is not converted, including
	                        // those whose extension has no known type.
	                        this.deletePrjItem(Prog);
	                        Prog.Destroy();
	                    }
	                } else Files.delete(FInd);
	            }
	        }

	        // Sorted so that new programs are added in name order.
	        Files.sort();
	        for(Ind=0; Ind < Files.count();Ind++) {

	            CurFile=Files.get(Ind);
	            assert(CurFile != null);

	            Ext=Utils_Files.extractFileExtWithoutDot( CurFile); // E.g. "c", also in case "st.h" then extracts "h"

	            if  (       (Ext.length()!=0)
	                )
	            {
	                TExtType ExtT;
	                // The library extension is tested first and accepted in addition to the
	                // extHEADER..extASMBL range.
	                if (!Ext.equalsIgnoreCase( Config.getDestExt( FPE_Sts, TExtType.extLIBRARY)))
	                {
	                    ExtT=TExtType.extHEADER;
	                    while ((ExtT.isLeqThan( TExtType.extASMBL)) && !Ext.equalsIgnoreCase( Config.getDestExt( FPE_Sts, ExtT)))
	                        ExtT=ExtT.next();
	                }
	                else
	                    ExtT=TExtType.extLIBRARY;

	                if  (       (ExtT.isLeqThan( TExtType.extASMBL))
	                         || (ExtT==TExtType.extLIBRARY)
	                    )
	                {
	                     // Only user programs with CreatedFromExtraFile set are replaced; programs
	                     // the user added directly are kept.
	                     if (prevGenExtraFileList!=null)
	                     {
	                         // A user program created from the extra file is replaced by the external module
	                         StringBuffer RelPrjFile=new StringBuffer();
	                         RelPrjFile.append( CurFile);
	                         if (Utils_Text.beginsWith_CaseInsens( RelPrjFile.toString(), FPE_Sts.getProjectDirectory()))
	                             SYSTEM.Delete( RelPrjFile, 1, FPE_Sts.getProjectDirectory().length());
	                         UsrProg=findUserProg( RelPrjFile.toString());
	                         if ((UsrProg!=null) && UsrProg.CreatedFromExtraFile)
	                         {
	                             this.deletePrjItem( UsrProg);
	                             UsrProg.Destroy();
	                         }
	                     }
	                     Prog=( TExternalProgram) Progs.createProgram("external",FPE_Sts);
	                     Prog.FExt_GenProg=ExtT;
	                     Prog.setNodeName( Utils_Files.extractFileNameOnly( CurFile));

	                     // The directory buffer is cleared before appending, so only the path of
	                     // CurFile remains.
	                     Prog.FDir_GenProg.setLength(0);
	                     Prog.FDir_GenProg.append( SysUtilsReplacement.extractFilePath( CurFile));
	                     this.addPrjItem(Prog);
	                }
	            }
	        }
    	}
    	finally {
	        // The list is destroyed even when an exception leaves the loops early.
	        Files.Destroy();
	    }
	}

    /**
     * Reconciles module programs, then bean programs, then external modules, against the files
     * generated now: stale programs are destroyed and new files get programs.
     */
    public void updateGenAndExtModules() {
        int Ind,FInd;

        TGeneratedProgram Prog=null;
        String CurFile,Ext;

        CurFile="";
        Ext="";
        TStringList Files;
        Files=getGeneratedFiles( 12288); // Module header and code files

        // A null list is treated as empty, so every existing module program is removed.
        if (Files==null) Files=new TStringList();
        try {


	        updateGenAndExtModules_prepareFileList( FPE_Sts.GenDestDrivDirectory.toString(), Files);
	
	        for( Ind=getFGenProgList().count();Ind>0; Ind--)
	        {
	            // Remove project items whose file is no more generated
	            Prog=(TGeneratedProgram)getFGenProgList().get(Ind-1);
	            // Matching uses only the name with type, not the directory.
	            FInd=Files.indexOf(Prog.getNodeNameWithType());
	            if (FInd<0)
	            {
	                this.deletePrjItem(Prog);
	                Prog.Destroy();
	            }
	            else
	            {
	                Files.delete(FInd);
	            }
	        }
	        Files.sort();
	        for( Ind=0; Ind < Files.count(); Ind++)
	        {
	            CurFile=Files.get(Ind);
	            Ext=Utils_Files.extractFileExtWithoutDot(CurFile); // E.g. "c", also in case "st.h" then extracts "h"
	
	            if  (      (Ext.length()!=0)
	           )
	            {
					TExtType ExtT=TExtType.extHEADER;
	                // Module files accept types up to and including extMANIFESTCONST.
	                while ((ExtT.isLeqThan(TExtType.extMANIFESTCONST)) && !Ext.equalsIgnoreCase( Config.getDestExt( FPE_Sts, ExtT)))
	                    ExtT=ExtT.next();

	                if (ExtT.isLeqThan( TExtType.extMANIFESTCONST))
	                {
	                     Prog=(TGeneratedProgram)Progs.createProgram("generated",FPE_Sts);
	                     Prog.FExt_GenProg=ExtT;
	                     Prog.setNodeName(Utils_Files.extractFileNameOnly(CurFile));
	
	                     Prog.FDir_GenProg.setLength(0);
	                     Prog.FDir_GenProg.append(SysUtilsReplacement.extractFilePath(CurFile));
	                     
	                     this.addPrjItem(Prog);
	                }
	            }
	        }
    	}
    	finally {
    		Files.Destroy();
    	}

    	// Files was destroyed above; a fresh list is fetched here.
    	Files=getGeneratedFiles( 6); // Bean header and code files
        
        if (Files==null) Files=new TStringList();
        try {
            updateGenAndExtModules_prepareFileList( FPE_Sts.GenDestDrivDirectory.toString(), Files);
            for( Ind=getFBeanProgList().count();Ind>0; Ind--) {
            	Prog=(TGeneratedProgram)getFBeanProgList().get(Ind-1);
	            assert Prog != null;
	            FInd=Files.indexOf(Prog.getNodeNameWithType());
	            if (FInd<0) {
	                this.deletePrjItem(Prog);
	                Prog.Destroy();
	            }
	            else {
	                Files.delete(FInd);
	            }
            }
            Files.sort();
            for( Ind=0; Ind < Files.count();Ind++) {
                CurFile=Files.get(Ind);
                assert(CurFile != null);

                Ext=Utils_Files.extractFileExtWithoutDot(CurFile); // E.g. "c", also in case "st.h" then extracts "h"
                if  (      (Ext.length()!=0)
                   )
                {
				    TExtType ExtT=TExtType.extHEADER;
                    // Bean files accept types only strictly below extMANIFESTCONST, unlike module
                    // files.
                    while ((ExtT.isLssThan(TExtType.extMANIFESTCONST)) && !Ext.equalsIgnoreCase(Config.getDestExt(FPE_Sts,ExtT)))
                        ExtT=ExtT.next();

                    if (ExtT.isLssThan(TExtType.extMANIFESTCONST)) 
                    {
                         Prog=(TGeneratedProgram)Progs.createProgram("bean_module",FPE_Sts);
                         Prog.FExt_GenProg=ExtT;
                         Prog.setNodeName( Utils_Files.extractFileNameOnly( CurFile));
                         Prog.FDir_GenProg.setLength(0);
                         Prog.FDir_GenProg.append(SysUtilsReplacement.extractFilePath(CurFile));
                         this.addPrjItem(Prog);
                    }
                }
            }
        } finally {
	        Files.Destroy();
        }
        // Null lists make external modules use the generated files, with no prompts and no
        // deletion list.
        updateExternalModules(null,null,null);

    }

	/**
	 * Adds a visible item for display and, for a group, collects its enabled children into
	 * doNotAddItems.
	 */
	protected void addItemsForDisplayFromCpuForAnotherBean_importItem( 
        Set<TInspItem> doNotAddItems,  // Collects the enabled child items of an imported group
        TInspItem Itm,
        Insp.TViewItemLevel ViewItemLevel,
        TStringList Items,
        SYSTEM_PPOINTER Depths,
        int DepthOffset )
    {
        if (Itm.isVisibleForDisplay( ViewItemLevel, 0))
            Itm.addItemsForDisplay( ViewItemLevel, Items, Depths, DepthOffset, /* InsertCPUTypeItem: */ false, /* CalledForBuildGetExternalPeriphTreeList: */ 0);

        if (Itm instanceof TGrupPrev)
            ( (TGrupPrev)Itm).FChilds.getAllItems( doNotAddItems, Insp.enabledItemsFilter);

        return;
    }

	/**
	 * Lists main CPU items whose symbol is in ImportSymbols; does nothing without a main CPU,
	 * symbols or an output list.
	 */
	public void addItemsForDisplayFromCpuForAnotherBean( 
    	TStringList ImportSymbols, 
    	Insp.TViewItemLevel ViewItemLevel,
        TStringList Items, 
        SYSTEM_PPOINTER Depths,
        int DepthOffset )
    {
        TCpu Cpu;
        TInspItem itm;
        List<TInspItem> itmsList;
        Set<TInspItem> doNotAddItms;

    	Cpu=FMainCpu;
        if ( (Cpu==null) || (ImportSymbols==null) || (Items==null))
        {
            return;
        }
        else
        {	
            itmsList = new ArrayList<TInspItem>();            
            doNotAddItms = new HashSet<TInspItem>();            

            
            // Enabled CPU properties come first, then mirrorable compiler properties, if there are
            // any.
            Cpu.PropList.getAllItems( itmsList, Insp.enabledItemsFilter);

            if (Cpu.CompilerProperties!=null)
                   Cpu.CompilerProperties.getAllItems( itmsList, Insp.mirrorableItemsFilter);
            
			for(TInspItem it : itmsList) {
				itm=it;
	            if (   ImportSymbols.indexOf(itm.getSymbol())>=0
		            )
		        {
		        	addItemsForDisplayFromCpuForAnotherBean_importItem( doNotAddItms, itm, ViewItemLevel, Items, Depths, DepthOffset);
		        }
		        
		    }
				
            return;
		}
    }

	@Deprecated
	public boolean isUndoLastGenerationAllowed() {
	    boolean Result;
	    TCompilerDesc CurCompilerDesc; // Data for tool which was used to generate the project
	    Result=false;
	    CurCompilerDesc=null;
	    if (FPE_Sts.GeneratedCodeFrozen)
	        Result=false;
	    else
	    {
	        CurCompilerDesc=FPE_Sts.DestCompilerDesc;
	        // For project "Prj" and a generation info extension "x", the undo file checked is
	        // GenProjectDirectory + "Prj.x.undo".
	        Result=(   (  (FLastGeneratedCpu!=null)
					   && (GeneratedWithErrors || (
	                       (CurCompilerDesc!=null) && Idea2Text.prjFileExists( FPE_Sts,
	                                                              FPE_Sts.GenProjectDirectory.toString()
	                                                               +FPE_Sts.GenProjectName.toString()
	                                                               +"."
	                                                               +CurCompilerDesc.GenerationInfoFileExt
	                                                               +(".undo")
	                                                               )
	                       )
	                      )
		               )
		            );
	    }
	    return Result;
	}


}
