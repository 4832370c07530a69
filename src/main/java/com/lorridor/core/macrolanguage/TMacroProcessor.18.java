package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.Names;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TInitSeqItem;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.project.Project;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.HashPExMap;
import com.lorridor.runtime.classes.ITStringListEventsListener;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mhc.runtime.pas.SYSTEM;

/**
 * Runs macro-language scripts (drivers, CHG and other script types) into output string lists. It
 * also serves as a comparator of register modifications. A single instance handles one conversion
 * at a time.
 */
public class TMacroProcessor extends TObject implements Comparator<IRegisterConfigSequence.IRegisterModification> {
	  public boolean UserModules_Allowed;

	@NonNull
	private  TPE_Sts peSts;
	public int FAutoIndent;
	public  boolean FAutoIndentDisabled;
	public StringBuffer FErrorOwnerName;
	@NonNull
	public  String FOwnerName = "";
	@NonNull
	public TMP_Bindings FAppDefines;
	public  TMP_Bindings FUsrDefines;
	public TStringList FErrorOutput;
	public long FLvlElseIfText;
	public long FLvlInIfChanged;
	public long FLvlCondition;
	public long FLvlWhileCycle;
	public long FLvlForCycle;
	public  boolean FGenConstsAllowed;
	public TStringList FGenConsts;
	private TStringList FSource;
	public TStringList currentOutput;
	public 	TStringList FThreads;
	@NonNull
	String FOutputFileName  = "";
	public   TFileInfo FFileInfo;
	public  int FGeneratedLines;
	public  String FCurMethodName;
	public int FInSectionCode;
	public  boolean FMethodCodeBegin;
	public TStringList FMethodInterfaceCodeBegin;
	public    boolean FSetReqValueClearAll;
	public  boolean FInsideSharedCHG;
	public   TMethodPos FCurMethodPos;


	private TListInfo[] FForStrLists;


	private int FForActual;
	private int FWhileActual;
	public  boolean F_TST_tested;
	public TStringList FDefineList;


	private HashPExMap<TSubRoutine> fSubRoutines;


	private int lineNum;

	private int numProcessedLines;
	private boolean CriticExit;
	public int InLvl;
	public long LvlDisabledText;
	public TStringList Debug;
	public  TMacroProcParam F_MPP;
	public  TCompnt comp;
	  TSubRoutine DefineSubRoutine;
	public  StringBuffer DriverExtension;
	public   TMP_Bindings PrgDefines;
	protected boolean insideMacroCode;
	protected boolean insideRegInitSection;
	@Nullable
	private TCompnt lastCompntInGetSetFeature = null;
	@Nullable
	private String lastSymbolInGetSetFeature = null;
	@Nullable
	private TInspItem lastItmInGetSetFeature = null;
	private TCompnt bufferedItemsForCompnt = null;
	private List<TInspItem> bufferedItems = null;
	private Map<String, DetailedScriptExecutionTime> detailedScriptExecutionTime = null;
	
	/**
	 * Accumulated timing for one script across all its executions within a single conversion.
	 * Times are in milliseconds.
	 */
	class DetailedScriptExecutionTime {		
		int numExecuted = 0;
		int totalExecutionTimeMS = 0;
		int maxExecutionTime = 0;
		int totalNumProcessedLines = 0;
		
		/**
		 * Counts one more run, adds its time and lines, and keeps the largest single run time.
		 */
		void logExecution(int executionTimeMS, int numOfProcessedLines) {
			numExecuted++;
			totalExecutionTimeMS += executionTimeMS;
			if(executionTimeMS > maxExecutionTime) maxExecutionTime = executionTimeMS;
			totalNumProcessedLines += numOfProcessedLines;
		}
	};
	
	/**
	 * Converts source code defined in MPP
	 * @param MPP macro processor parameters
	 */
	public void convertSrc(TMacroProcParam MPP) {
		assert MPP != null;
		DelphiSystem.Assert(FInsideSharedCHG == false,
				"TMacroProcessor.convertSrcLine: FInsideSharedCHG == false") ;

		StringBuffer Ext = new StringBuffer();
        StringBuffer TempFilePath = new StringBuffer();
		StringBuffer _Dir = new StringBuffer();
		String FullPath="";
        int Ind=0, ItemInd=0, CatInd=0;
        TExtraFile ExtraFil=null;
        TObjectList InitSeqItems=null;
        TInitSeqItem InitItem=null;
        TStringList SrcStrngs=null;
        String TmpPrgDefVal = "";
        boolean OK=false;
        
        if (MPP.Implment == null) {
        	DelphiSystem.Assert(false, "TMacroProcessor.convertSrc - destination string-list is not assigned");
        } 
        // This guard sits before the outer try, so returning here skips the outer finally. That
        // keeps the running outer call's insideMacroCode flag and buffers intact. Conversion must
        // never be entered recursively on the same processor.
        if (insideMacroCode) {
            //it is not allowed to start converting (generating code) recursively
        	DelphiSystem.Assert(false, "convertSrc: flag insideMacroCode already set");
                        
        	return;
        }

        // A component's PrgDefines are expected to be already bound to this processor. The
        // assignment only rebinds when that expectation does not hold.
        if(MPP.comp != null) { // use PrgDefines of the component
        	assert PrgDefines == MPP.comp.PrgDefines;
        	PrgDefines = MPP.comp.PrgDefines;
        }
        

        // DriverExtension must equal the extension that Macros.DRIVER_EXTENSIONS holds for the
        // script type's ordinal.
        DelphiSystem.Assert(new String(DriverExtension).contentEquals(Macros.DRIVER_EXTENSIONS[MPP.ExecutingScriptType.ordinal()]),
        		"TMacroProcessor.convertSrc, ExecutingScriptType does not match DriverExtension");
        
        long timeStampStarted = System.currentTimeMillis();
        
        // This state is set before the outer try so that its finally always has something
        // consistent to reset.
        insideMacroCode = true;		
        insideRegInitSection = false;
   		bufferedItemsForCompnt = null;
        lastCompntInGetSetFeature = null;
		lastSymbolInGetSetFeature = null;
		lastItmInGetSetFeature = null;
		numProcessedLines = 0;                      
        try {
        	// Bit 0x2000 of the debug level enables per-script timing. The map is discarded again
        	// in the outer finally.
        	if(PEDebug.isFSLdebug() && (PEDebug.getDebugLevel() & 0x2000L) != 0) {        		
        		detailedScriptExecutionTime = new HashMap<String, DetailedScriptExecutionTime>();        		
        	}
	        F_MPP = MPP;
	        FAutoIndent = -1;
	        FAutoIndentDisabled = false;
	        F_TST_tested = false;
	        comp = MPP.comp;
	        // Without a component the owner name is either forced or taken from the driver file
	        // name without directory and extension.
	        if (comp == null) { // driver generation
                if (MPP.forceOwnerName != null) { // forced owner name
                    FOwnerName = MPP.forceOwnerName;
                } else {
                  
                    StringBuffer tmpStringBuffer = new StringBuffer(); // owner name taken from
                                                                       // driver file name
                    Utils_Files.fsplit(MPP.relSysFileName, _Dir, tmpStringBuffer, Ext);
                    FOwnerName = UtilsText.safeToString(tmpStringBuffer);
                }

            }
	        // The buffer is reused across calls, so it is emptied before the new owner name is
	        // appended.
	        FErrorOwnerName.setLength(0);
	        FErrorOwnerName.append(MPP.errorOwnerName);

	        FWhileActual = -1;
	        FForActual = -1;

	        // reset string lists of all for-loop nesting levels
	        for (Ind=0;Ind<=15;Ind++)	{
	        	FForStrLists[Ind]=null;
			}
			Debug = null;
			FGeneratedLines = 0;
			FInSectionCode = -1;
			FSetReqValueClearAll = false;
			FCurMethodName = "";
	        FCurMethodPos = null;

	        if (FFileInfo != null)
	          FFileInfo.Destroy();

	        FFileInfo = new TFileInfo(peSts,null, 0, this.numProcessedLines);
	        String fileName = MPP.relSysFileName;
	        FFileInfo.setFileName(fileName, this);
	        FFileInfo.FLineStart=0;
	        FFileInfo.FRefLine=0;
	        // Caller-supplied code is added into a new list, so destroying FSource in the finally
	        // leaves the caller's MPP.InputCode list object alone.
	        if(MPP.InputCode != null) {
	        	FSource = new TStringList();
	        	FSource.addStrings(MPP.InputCode);
	        } else {
	        	FSource = getDriverContent(MPP.relSysFileName);	      
	        	addUsedFile(MPP.relSysFileName);
	        }

	        // Returning here leaves before the inner try, so listeners have not been added yet and
	        // nothing of the inner finally runs. The outer finally still resets insideMacroCode.
	        if(FSource == null) { 
				addScriptError(PEtypes.TErrorType.errERROR, true, false, "Error in reading driver source: \""+MPP.relSysFileName+'"');
	        	return; 
	        }

	        this.fSubRoutines = new HashPExMap<TSubRoutine>(true);
	        this.DefineSubRoutine = null;
	        this.FDefineList = null; // temporary list used while processing %define_list
	        // Manifest constants can be generated only for a component driver (estDRV). Component
	        // testing must be off, the overwrite mode must allow constants, and the destination
	        // compiler must support smart bean code generation.
	        this.FGenConstsAllowed = (this.F_MPP.comp != null) && (this.peSts.CompTesting == PEtypes.TCompTesting.ctNONE)
	        && (this.F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estDRV) && (this.peSts.OverWriteBeanDrivers != Types.TOverWriteComponentDrivers.owdALWAYS_NO_CONSTS) && (this.peSts.DestCompilerDesc!=null)
	        && (this.peSts.DestCompilerDesc.SupportsSmartBeanCodeGen);

	        Utils_Mem.clearStringsWithObjects(FThreads);
        
	        // In CDE debug mode, component symbols and lists that collide with global
	        // macro-symbols are reported. A differing value or any list counts as a collision.
	        // Symbol names starting with "iv" are exempt from the value check.
	        if(PEDebug.isCDEdebug() && F_MPP.ExecutingScriptType != PEtypes.TExecutingScriptType.estCHG) {
	        	if(this.PrgDefines != null) {
		        	Collection<String> prgDefinesCollection = this.PrgDefines.getAllSymbolsUnsorted();
		        	for (String prgDefName : prgDefinesCollection) {
		        		assert prgDefName!=null;
		        		String appSymbVal = _findDefName(prgDefName, false, FAppDefines);
		        		if (appSymbVal != null) {
		        			
	        				TmpPrgDefVal = this.PrgDefines.getSymbolValue(prgDefName);
	        				assert TmpPrgDefVal!=null;
	        				if(!TmpPrgDefVal.contentEquals(appSymbVal)) {
	        					if(!prgDefName.startsWith("iv")) { // symbols starting with "iv" are not checked
		    						addIntError_CDE("Macro-symbol from component is redefined by existing global macro-symbol: "+prgDefName);
	        					}
	        				}
	        			} else {
	        				Object listInfo = _findList(prgDefName, FAppDefines);
	        				if(listInfo != null) { 
	        					addIntError_CDE("Macro-symbol from component is redefined by existing global macro-symbol (list): "+prgDefName);
	        				}	        			
	        			}
		        	}
		        	
		        	Collection<String> prgListsCollection = this.PrgDefines.getAllListNamesUnsorted();
		        	for (String prgListName : prgListsCollection) {
		        		assert prgListName != null;
		        		Object listInfo = _findList(prgListName, FAppDefines);
	        			if(listInfo != null) { 
		        				addIntError_CDE("Macro-symbol (list) from component is redefined by existing global macro-symbol: "+prgListName);
	        			}
		        	}        		
	        	}
	        }
	        this.F_MPP.Implment.addListener(new TMacroProcessor_Events(this, this.F_MPP.Implment, 1));
	        if(this.F_MPP.Intrfc!=null)
	           this.F_MPP.Intrfc.addListener(new TMacroProcessor_Events(this, this.F_MPP.Intrfc, 1));


	        try {	
	              if (this.F_MPP.ExtraFiles != null) {
	                this.F_MPP.ExtraFiles.clear();
	              }

	              this.FFileInfo.FLineEnd=this.FSource.count();
	              this.FOutputFileName = "";
	              // With SetSection, output first goes to FErrorOutput instead of Implment.
	              if(this.F_MPP.SetSection) {
	            	  this.currentOutput = this.FErrorOutput;
	              } else {
	            	  this.currentOutput = this.F_MPP.Implment;
	              }
	              this.InLvl = 0;
	              this.LvlDisabledText = 0;
				  this.FLvlElseIfText = 0;
				  this.FLvlInIfChanged = 0;
	              this.FLvlCondition = 0;
	              this.FLvlForCycle = 0;
	              this.FLvlWhileCycle = 0;
	              this.lineNum = 0;
	              this.numProcessedLines = 0;
	              this.CriticExit = false;
	              this.FMethodCodeBegin   = false;
	              this.FMethodInterfaceCodeBegin.clear();
	              
	              // after the last line, manifest constants may still add lines to process
	              while((isCriticExit()==false) && (this.lineNum<=this.FSource.count())
	            		  && ((this.lineNum != this.FSource.count()) || ((this.FGenConsts!=null) && convertSrc_generateManifestConstants()))) {
	            	  convertSrcLine();
	              }
	              
	              // Balance checks for indent, if/for, subroutine and define_list are skipped
	              // after a critical exit, since the script did not reach its end.
	              if (isCriticExit()==false)
	              {
	                  if (this.FAutoIndent > 0)
	                    criticalError("Auto-indent level (%>>>) is set at the end of the script, corresponding %<<< not found");
	                  if (this.FAutoIndentDisabled)
	                    criticalError("Auto-indent level is temporary disabled (%>>>-) at the end of the script, corresponding %>>>+ not found");
	                  if ( this.InLvl > 0)
	                  {
	                	  // When several blocks are open, an unclosed for loop is reported rather
	                	  // than an unclosed if.
	                	  if (this.FForActual>=0)
	                      criticalError("\"%endfor\" not found (EOF not expected)");
	                    else
	                      criticalError("\"%endif\" not found (EOF not expected)");
	                  }
	                  if (this.DefineSubRoutine != null)
	                    criticalError("%SUBROUTINE_END not found (EOF not expected)");
	                  if ( this.FDefineList != null)
	                    criticalError("End of %define_list not found (EOF not expected)");
	                  if(PEDebug.isFSLdebug() && FInSectionCode >= 0) {
	                	  importantWarning_Internal("%CODE_END not found, EOF not expected");
	                  }
	              } //of not CriticalExit

	              if ((PEDebug.isCDEdebug() && this.Debug != null) && (this.Debug.count() > 0) && (this.F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estDRV))
	              {
	                if (this.comp != null)
	                  Idea2Text.savePrjFile(this.peSts, this.Debug, Utils_Files.skonciLomitkem(this.peSts.EcliClient_ProjectSettingsDir.toString()) + "Components_DEBUG\\" + this.comp.getCompName()+"_DEBUG."+Config.getDestExt(this.peSts, PEtypes.TExtType.extTEXT_DOC));
	                else
	                  Idea2Text.savePrjFile(this.peSts, this.Debug, Utils_Files.skonciLomitkem(this.peSts.EcliClient_ProjectSettingsDir.toString()) + "Components_DEBUG\\" + Utils_Text.makeIdentifier_Chars(this.FOwnerName)+"_DEBUG."+Config.getDestExt(this.peSts, PEtypes.TExtType.extTEXT_DOC));
	                                     }
	              // Init items are grouped into categories only for a CPU component in the set
	              // section, outside component testing, and only when user init sequence or
	              // categories are in use.
	              if((this.comp!=null) && (this.comp instanceof TCpu) && (this.peSts.CompTesting == PEtypes.TCompTesting.ctNONE) && (this.F_MPP.SetSection) &&
                		  ((((TCpu)this.comp).UserInitSeq || (((TCpu)this.comp).containsInitSeqCategories()))
                		  ))
	              { // group initialization routines
	                        InitSeqItems = ((TCpu)this.comp).getInitSeqItems();
	                        ItemInd=-1;
	                        for (Ind=0;Ind<InitSeqItems.count();Ind++) { // find all items of the used initialization sequence
	                          InitItem = (TInitSeqItem)InitSeqItems.get(Ind);
	                          // Disabled items and the default bean-init position marker are not
	                          // moved into categories.
	                          if ((InitItem.Enabled) && ("$DEFAULT:POSITION:OF:BEANS:INIT:CODE$".contentEquals(InitItem.ItmName)==false))
	                          { // init item
	                            CatInd = this.FThreads.indexOf("%Initialization_category_#"+ InitItem.CurrentCategory);

	                            // The nested if/else is parsed as written: the empty statement and
	                            // criticalError pair with the GeneratedWithErrors test, and the
	                            // following else pairs with CatInd<0. A missing category is
	                            // reported only when the project has no earlier errors. Adding
	                            // braces carelessly here would change which else binds where.
	                            if (CatInd<0) // is category defined ?
	                            if (this.peSts.Project.GeneratedWithErrors) ; // skip checking if some errors happened
	                            else // no error  - category must be found
	                              criticalError("Initialization category definition not found: "+InitItem.CurrentCategory);
	                            else
	                            {
	                              // Code is taken from the item's user code first, then from the
	                              // generated bean code (keyed by the bean number as a string),
	                              // then from the "%Initialization_item_#" user section.
	                              if (InitItem.UserCode != null) // is user code associated with the item
	                                SrcStrngs = InitItem.UserCode;
	                              else if (InitItem.CompNumb > 0)
	                              {
	                                // take code from generated beans
	                                ItemInd = this.F_MPP.InitCodes.indexOf(String.valueOf((InitItem.CompNumb)));
	                                DelphiSystem.Assert(this.peSts.Project.GeneratedWithErrors || ItemInd>=0, "TMacroProcessor.convertSrc: TProject(FPE_Sts^.Project).GeneratedWithErrors or (ItemInd >= 0)");
	                                if (ItemInd<0) // not found CHG in tree
	                                SrcStrngs = null;
	                                else
	                                SrcStrngs = (TStringList)this.F_MPP.InitCodes.getObject(ItemInd); // list of StringLists - each StringList belongs to one bean
	                              }
	                              else
	                              {
	                                // take code from user code section
	                                ItemInd = this.FThreads.indexOf("%Initialization_item_#" + InitItem.ItmName);
	                                if (ItemInd<0)
	                                {
	                                SrcStrngs = null;
	                                if (this.peSts.Project.GeneratedWithErrors) ; // skip checking if some errors happened
	                                else // no error  - item must be found
	                                criticalError("Initialization item not found: " + InitItem.ItmName);
	                                }
	                                else 
	                                	SrcStrngs = ((TThreadInfo)this.FThreads.getObject(ItemInd)).FContent;
	                              } //of no user code
	                              // save found code to concrete category
	                              if (SrcStrngs!=null && SrcStrngs.count() > 0)
	                              {
	                                ((TThreadInfo)this.FThreads.getObject(CatInd)).FContent.addStrings(SrcStrngs);
	                                // ItemInd still holds the InitCodes index found for this bean
	                                // above. The bean's list is destroyed and removed from
	                                // InitCodes after being appended, so each bean's init code is
	                                // moved into its category exactly once.
	                                if (InitItem.CompNumb > 0)
	                                { // source of init. code is a bean
	                                  SrcStrngs.Destroy();
	                                  this.F_MPP.InitCodes.delete(ItemInd);
	                                }
	                              }
	                            } //of category exists
	                          } //of init item
	                        } //of for Ind
	              }// of if in CPU, init section and group not disabled


	              // Extra files are walked from the last index down, so delete(Ind) never shifts
	              // an entry that has not been visited yet.
	              if (this.F_MPP.ExtraFiles != null) {
	            	  Ind = this.F_MPP.ExtraFiles.count();
	              } else {
	            	  Ind = 0;
	              }
	              
	              //if extra files, save their content (except extraFILE_EXISTING, extraLINKED_FILE, extraSYNCHONIZED_STATIC_FILE)
	              while (--Ind >= 0) {
	              	ExtraFil = (TExtraFile)this.F_MPP.ExtraFiles.getObject(Ind);
	                // With keepDISCARD the object is freed and nulled, but the list entry itself
	                // stays in place.
	                if (this.F_MPP.KeepExtraFiles == PEtypes.TKeepExtraFiles.keepDISCARD)
	                {
	                  if (ExtraFil != null)
	                    ExtraFil.Destroy();

	                  this.F_MPP.ExtraFiles.putObject(Ind, null); // will be deleted later
	                  continue;
	                }

	                // Existing, linked and synchronized static files are left untouched, including
	                // their list entry.
	                if (ExtraFil != null && ExtraFil.extraFileType != TExtraFile.TExtraFileType.extraFILE_EXISTING && ExtraFil.extraFileType != TExtraFile.TExtraFileType.extraLINKED_FILE && ExtraFil.extraFileType != TExtraFile.TExtraFileType.extraSYNCHONIZED_STATIC_FILE)
	                {
	                  if (ExtraFil.Content.count() > 0)
	                  {
	                    // Without a component, files other than user modules are written into the
	                    // project unless all are kept as temp files. Every other case only goes to
	                    // a temp file.
	                    if ((this.comp == null) && (ExtraFil.extraFileType != TExtraFile.TExtraFileType.extraUSER_MODULE) && (ExtraFil.extraFileType != TExtraFile.TExtraFileType.extraGEN_USER_MODULE))
	                    {
						  if(this.F_MPP.KeepExtraFiles != PEtypes.TKeepExtraFiles.keepALL_SAVE_TEMP ) {
		                      FullPath = Utils_Files.expandRelDir(peSts.getProjectDirectory(), SysUtilsReplacement.extractFilePath(F_MPP.ExtraFiles.get(Ind)), false);
		                      
		                      FullPath = FullPath+SysUtilsReplacement.extractFileName(F_MPP.ExtraFiles.get(Ind));
		                      Idea2Text.saveToFileIfDiff(this.peSts, ExtraFil.Content, FullPath, false, true);
						  }
	                    
	                      switch (this.F_MPP.KeepExtraFiles)
	                      {
	                        case keepEXTENADED_WITHOUT_CONTENT:
	                          ExtraFil.Destroy();
	                          this.F_MPP.ExtraFiles.putObject(Ind, null);
	                          this.F_MPP.ExtraFiles.delete(Ind);
	                        break;

	                        case keepALL_WITHOUT_CONTENT:
	                          ExtraFil.Destroy();
	                          this.F_MPP.ExtraFiles.putObject(Ind, null);
	                        break;

	                        case keepALL_WITH_CONTENT:
	                          // extra file is kept together with its content
	                        break;

	                        case keepALL_SAVE_TEMP:
	                    	    //save to temporary location from DestTempDirectory
	                            OK = Names.saveToTempFile(this.peSts, ExtraFil.Content, this.peSts.DestTempDirectory.toString(), SYSTEM.Copy(SysUtilsReplacement.extractFileName(this.F_MPP.ExtraFiles.get(Ind)),1,6), TempFilePath);
	                            if (OK)
	      	                    {
	      	                       // change file name in extra file list to full file name in the project
	                        	    String relFileName = Utils_Files.expandRelDir(peSts.getProjectDirectory(), SysUtilsReplacement.extractFilePath(F_MPP.ExtraFiles.get(Ind)), false);
	                          	    relFileName += SysUtilsReplacement.extractFileName(this.F_MPP.ExtraFiles.get(Ind));
	      	                        // With keepALL_SAVE_TEMP the list entry is replaced by the
	      	                        // full path of the file inside the project, and the content
	      	                        // stays in the temp file.
	      	                        this.F_MPP.ExtraFiles.put(Ind,relFileName );
	      	                        ExtraFil.tempFilePath=  UtilsText.safeToString(TempFilePath); //Idea2Text not save content of files -we save it here for console-DS
	      	                    }
	                        break;

	                        default:
	                    	    DelphiSystem.Assert(false, "TMacroProcessor.convertSrc: Unsupported KeepExtraFiles value");
	                        break;
	                      } //of switch
	                    }
	                    else
	                    {
	                      //save to temporary location from DestTempDirectory
	                      OK = Names.saveToTempFile(this.peSts, ExtraFil.Content, this.peSts.DestTempDirectory.toString(), SYSTEM.Copy(SysUtilsReplacement.extractFileName(this.F_MPP.ExtraFiles.get(Ind)),1,6), TempFilePath);
	                      if (OK)
	                      {
	                        ExtraFil.tempFilePath = UtilsText.safeToString(TempFilePath);
	                      }
	                      else
	                      {
	                        // A file that cannot be written is reported, and its entry is removed
	                        // from the list.
	                        criticalError("Error during writing file \"" + this.F_MPP.ExtraFiles.get(Ind));
	                        ExtraFil.Destroy();
	                        this.F_MPP.ExtraFiles.putObject(Ind, null);
	                        this.F_MPP.ExtraFiles.delete(Ind);
	                      }
	                    }
	                  }
	                  else
	                  { //ExtraFil.Content.Count == 0
	                    ExtraFil.Destroy();
	                    this.F_MPP.ExtraFiles.putObject(Ind, null);
	                    this.F_MPP.ExtraFiles.delete(Ind);
	                  }
	                } //of if ExtraFil.extraFileType
	                
	              } //of while Ind

	              // The driver author, date and version for the test protocol come from user
	              // defines, with placeholder values when a symbol is absent. They are recorded
	              // only once, for the bean under test.
	              if ((this.peSts.AutoTest_DriverAuthor == null) && (this.peSts.TestProtocol != null) && (null != this.F_MPP.Intrfc) && (this.peSts.AutoTestingBean!=null) && (this.comp!=null) && (this.comp==this.peSts.AutoTestingBean))
	              {
	            	String symbVal = this.FUsrDefines.getSymbolValue("DriverAuthor");
	            	if (symbVal !=null)
	            	{
	            		this.peSts.AutoTest_DriverAuthor = symbVal.toString();
	            	}
	            	else
	            		this.peSts.AutoTest_DriverAuthor = "unknown";
	            	symbVal = this.FUsrDefines.getSymbolValue("DriverDate");
	            	if (symbVal != null)
	            		this.peSts.AutoTest_DriverDate = symbVal.toString();
	            	else
	            		this.peSts.AutoTest_DriverDate = "??.??.????";
	            	symbVal = this.FUsrDefines.getSymbolValue("DriverVersion");
	            	if (symbVal != null)
	            		this.peSts.AutoTest_DriverVersion = symbVal.toString();
	            	else
	            		this.peSts.AutoTest_DriverVersion = "??.??";
	            	
	              }
	        } finally {
	              // This must run before FThreads is cleared below, because it finalises the open
	              // user-code or code_end thread that still lives in FThreads.
	              sectionChange(""); //finalise user code or code_end threads

	              this.fSubRoutines.Destroy();
	              Utils_Mem.clearStringsWithObjects(FThreads);

	              //unregister listeners from this.F_MPP.Implment and this.F_MPP.Intrfc
	              List<ITStringListEventsListener> listeners =	this.F_MPP.Implment.getListeners();
	  	            // Every listener currently attached to Implment (and to Intrfc below) is
	  	            // removed, not only the TMacroProcessor_Events added before the loop.
	  	            for (ITStringListEventsListener list : listeners) {
	  	            	this.F_MPP.Implment.removeListener(list);
	  	            }
		             if(this.F_MPP.Intrfc!=null) {
		  	            listeners =	this.F_MPP.Intrfc.getListeners();
		 	            for (ITStringListEventsListener list : listeners) {
		 	            	this.F_MPP.Intrfc.removeListener(list);
		 	           } 
		             } 
	              //clear extra files, except for those who should be kept
	              if (this.F_MPP.KeepExtraFiles != PEtypes.TKeepExtraFiles.keepALL_WITH_CONTENT)
	              {
	                if (this.F_MPP.ExtraFiles != null) {
	                	Ind = this.F_MPP.ExtraFiles.count();
	                } else {
	                	Ind = 0;
	                }
	                while (--Ind >= 0) {
	                  ExtraFil = (TExtraFile)this.F_MPP.ExtraFiles.getObject(Ind);
	                  if (ExtraFil  != null) {
	                    SysUtils.DestroyNotNil(ExtraFil.Content);
	                    ExtraFil.Content = null;
	                  }
	                 
	                }
	              }
	              // The FPrevInfo chain is walked before FFileInfo is destroyed. Every entry
	              // except the outermost one (FPrevInfo == null) is logged.
	              for(TFileInfo fileInfo = FFileInfo; fileInfo != null; fileInfo = fileInfo.FPrevInfo) {
	            	  if(fileInfo.FPrevInfo != null) {
	            		  logDetailedScriptExecutionTime(fileInfo);
	            	  }
	              }
	              SysUtils.DestroyNotNil(FFileInfo);
	              FFileInfo = null;
	              this.FInsideSharedCHG = false;
	              if(this.FSource != null)
				  	this.FSource.Destroy();// clean old file's source
	              this.comp = null;
	              this.currentOutput = null;
	              // Owner names fall back to the default owner shown when no script is running.
	              this.FOwnerName = "Processor Expert";
	              this.FErrorOwnerName.setLength(0);
	              this.FErrorOwnerName.append("Processor Expert");
	              this.FOutputFileName = "";
	              this.F_MPP = null;
	              SysUtils.DestroyNotNil(this.Debug);
	              this.Debug = null;
	              this.UserModules_Allowed = false;
	              SysUtils.DestroyNotNil(this.FGenConsts);
					this.FGenConsts = null;
	        }
	        
	        // Bit 0x1000 of the debug level enables this summary. Only scripts taking at least 100
	        // ms are reported, which also keeps the divisor non-zero. The long multiplication
	        // avoids int overflow. For example, 5000 lines in 250 ms gives 5000*1000/250 = 20000
	        // lines/sec.
	        if(PEDebug.isFSLdebug() && (PEDebug.getDebugLevel() & 0x1000L) > 0) {
	        	long scriptExecutionTime = System.currentTimeMillis() - timeStampStarted;
	        	if(scriptExecutionTime >= 100) {
	        		String scriptFileName = MPP.relSysFileName;
	        		if(scriptFileName.length() == 0) {
	        			scriptFileName = MPP.errorOwnerName;
	        		}
	        		Utils_Console.logConsole_Internal("\"PEx Service: "+Macros.DRIVER_EXTENSIONS[MPP.ExecutingScriptType.ordinal()].toUpperCase(Locale.ENGLISH)
	        			+" script `"+scriptFileName+"` executed in\", "+scriptExecutionTime
	        			+", ms, "+((numProcessedLines*1000L)/scriptExecutionTime)+", lines/sec");
		        	if((PEDebug.getDebugLevel() & 0x1000L) != 0) {
		        		if(detailedScriptExecutionTime != null) {
		        			for(Map.Entry<String, DetailedScriptExecutionTime>scriptEntry: detailedScriptExecutionTime.entrySet()){
		        				DetailedScriptExecutionTime info = scriptEntry.getValue();
		        				// Entries under 100 ms in total are skipped, which also rules out
		        				// division by zero. The figure is computed in the same way as the
		        				// overall lines/sec.
		        				if(info.numExecuted > 0 && info.totalExecutionTimeMS >= 100) {
			        				Utils_Console.logConsole_Internal("\"PEx Service:   with `"+scriptEntry.getKey()+"` executed "+info.numExecuted+"x in total\", "+info.totalExecutionTimeMS
			        			    	+", ms, "+((info.totalNumProcessedLines*1000L)/info.totalExecutionTimeMS)+", lines/sec");
		        				}	        			
			            	}	        			
		        		}
		            }	        	
	        	}
	        }
        } finally {
        	// This always runs, including after the early return on a missing source or an
        	// exception. It lets the next call pass the recursion guard and drops per-run buffers
        	// and timing data.
        	bufferedItemsForCompnt = null;
			bufferedItems = null;
			insideMacroCode = false;
			detailedScriptExecutionTime = null;
			if(FSource != null) {
				FSource.clear();// clean old file's source
			}
			lastCompntInGetSetFeature = null;
			lastSymbolInGetSetFeature = null;
			lastItmInGetSetFeature = null;
        }
	}



}
