package com.lorridor.core.pe;
import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEApi;
import com.lorridor.core.components.CompClsReg;
import com.lorridor.core.defs.Types;
import com.lorridor.core.repositories.IComponentRepositoryCenter;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TLinePos;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.packages.NullPackageFilter;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.files.UtilsFile;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PPOINTER;

/**
 * Configuration of Processor Expert IDE. Can access PE configuration files and configure some user specific paths and
 * properties, e.g. location of components.
 *  
 */
public class Config
{

	/** Product specific version id used in info names. Can be empty. */
	public static StringBuffer ProductSpecificVersionForInfoName = new StringBuffer();
	
	/** PE specific version used in info names */
	public static StringBuffer PE_SpecificVersionForInfoName = new StringBuffer();
	
	/** Sub-dir for storing data related to specific PE version */ 
	public static StringBuffer UserDataPathSubDir = new StringBuffer();
	
	/** True when project auto test is active */
	public static boolean ProjectAutoTesting;
	
	
	/**
	 * Critical error code registered by a component. -1 = codes not used
	 */
	public static int CriticalErrorCode = -1;
	
	/** list of languages supported for target code generation from the main PE.CFG configuration file */
	public static TLanguageDesc Languages;
	
	@Deprecated
	protected static Map<String, ISavedCompDescr> componentDescriptions = null;
	
	/** auto-save *.dsk file flag */
	public static boolean CnfAutoSaveDskFile;
	
	/** max permitted number of new beans from PE.CFG configuration file */
	public static int MaxNumOfNewBeans;
	
	/** known official bean list from PE.CFG configuration - list of all known official beans */
	public static TStringList KnownBeanList;
	
	/** Controls how new beans are offered to the user - see TNewBeanInCnfgrtns */
	public static TNewBeanInCnfgrtns CnfNewBeanInCnfgrtns = TNewBeanInCnfgrtns.inALL;
	
	/** Tools that are enabled, from the ENABLED-TOOLS section of PE.CFG */
	public static TStringList CnfEnabledTools;
	
	/** lock out the ticks-unit; True = disable or False = enable */	
	public static boolean CnfDisableTicksUnit;
	
	/** lock out the Checklist - True = disable or False = enable */	
	public static boolean CnfCheckListDisabled;
	
	/** The supported PE.INI file version-list for checking of incompatibility */
	public static TStringList SupportedPEversions;
	
	/** MCU initialization functions default language symbol */
	public static String McuInitDefaultLangSymbol = "ANSIC";

	/** status of the system directory initialization */
	public static boolean InitSysDirStatus;

	/** Specifies which version of the componentLicenceManager is required by components when asking PE for the licenced status. */
	@NonNull
	public static String CfgLicenceManager_RequiredComponetLicence_Version = "1.0";
	
	@NonNull
	static Map<String, String> renamedComponents = new HashMap<String, String>();
	@NonNull
	static Map<String, String> renamedComponentTemplates = new HashMap<String, String>();

	static boolean productDemoVersion;
	static TStringList ReservedFileNames;
	private static int[] $SWITCH_TABLE$com$lorridor$core$defs$Types$TAutoRenameCompType;
	
	public static void loadPE_Config(@NonNull TPE_Sts PE_Sts) throws FileNotFoundException {
		TLanguageDesc LastLang = null;
		String Str = "";
		String DescStr = "";
		String DefSymb = "";
		StringBuffer CpuFamily = new StringBuffer();
		String CpuFamilyId = "";
		String TmpStr = "";
		int PP = 0;
		int PEind = 0;
		boolean Success = false;

		TLinePos Line = null;

	  	freeLanguages();
        
		// Every CPU is cleared to cpNO before the files are read. CompPresent then reflects only
		// these files, and the duplicate check below relies on starting from cpNO.
		for (CompClsReg.TCompEnum ForCE : EnumSet.range(CompClsReg.cpuFRST, CompClsReg.cpuLAST)) {
			CompClsReg.CompPresent[ForCE.ordinal()] = CompClsReg.TCompPresent.cpNO;
		}
		
		TStringList CpuFamilyIds = new TStringList();
		TStringList PEcfgs = Idea2Text.findAllSysFiles("Config\\PE*.cfg", 63,
                NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER);
		TStringList StrList = null;
		
		Line = new TLinePos();
		try{//Finally
		    	// strip the "Config\" prefix and keep only *.cfg files
		    	PEind = PEcfgs.count();
		    	// The list is walked backwards so that delete() does not shift entries that have
		    	// not been visited yet.
		    	while (  PEind > 0 ){   
		    		PEind--;
		    		TmpStr = PEcfgs.get(PEind);
		    		// This strips the "Config\" prefix. Copy is 1-based and starts at length + 1 =
		    		// 8, so "Config\PE_Tower.cfg" becomes "PE_Tower.cfg".
		    		PEcfgs.put(PEind, SYSTEM.Copy(TmpStr, "Config\\".length()+1, TmpStr.length()-0));
		  			//----------------------------------  filter PE*.CFG
		    		if (  !(Utils_Files.extractFileExtWithoutDot(PEcfgs.get(PEind)).equalsIgnoreCase("cfg"))  ){
	    		      PEcfgs.delete( PEind );     // only *.CFG files
	    		    }
		    	}// while
		    	
		    	//----------------------------------  put PE.CFG to the end, the list is processed from the end
		    	PEind = PEcfgs.indexOf("PE.cfg");
		    	if(PEind < 0){
		    	      throw   new   FileNotFoundException("{LorriDor}/Config/PE.cfg not found");
		    	}
		    	// The loop below walks the list from the end, so moving PE.cfg last makes it load
		    	// first. Its LANGUAGE, ENABLED-TOOLS and BeanList sections are then read before
		    	// any PE_*.cfg file.
		    	PEcfgs.move(PEind, PEcfgs.count()-1);

				PEind = PEcfgs.count();
				while (  PEind>0){
					PEind--;
		          TmpStr = PEcfgs.get(PEind);
		          if(  Utils_Text.beginsWith_CaseInsens(TmpStr, "PE_")  ){
		          	CpuFamily.setLength(0);
		          	// SYSTEM.Copy counts from 1, so position 4 is the first character after "PE_".
		          	// For "PE_Tower.cfg" the dot is at index 8, giving a count of 9 - 4 = 5
		          	// characters, which is "Tower".
		          	CpuFamily.append(SYSTEM.Copy(TmpStr, 4, (1+TmpStr.lastIndexOf(".")) -4)); //Results in "PE_Tower.cfg" -> "Tower"
		          }else{
		        	  // An empty family marks PE.cfg. Any other file whose name does not start
		        	  // with "PE_" is also treated as PE.cfg by the "only in PE.CFG" checks.
		        	  CpuFamily.setLength(0);
		          }

		          // openPE_Config hands the loaded list back through strListRef. StrList must be
		          // read back from it after the call.
		          SYSTEM_PPOINTER strListRef = new SYSTEM_PPOINTER(StrList);
		          Success = openPE_Config(CpuFamily.toString(), "*", strListRef, Line);
		          StrList = (TStringList)strListRef.getValUnchecked();
		          if(!Success){
		            // A file that cannot be opened aborts the whole load, including the
		            // enableLinkedDataDrivenComponentModels call. The finally block still releases
		            // the shared lists.
		            throw new ExceptionDelphi("Error during reading PE configuration file "+TmpStr);
		          }
		          
		          assert StrList != null;

		          // Any exception inside one file is logged, and loading moves on to the next
		          // file. Sections read before the failure keep their effect.
		          try{

		            CpuFamilyIds.clear();
		            // For PE.cfg the options apply to "*". For a family file they apply to the
		            // comma list in CpuFamilies, or to the family name if that list is empty.
		            if (CpuFamily.length() == 0)
		            	CpuFamilyId = "*";
		            else{
		            	CpuFamilyId = Utils_StrList.loadString(StrList, Line, "CpuFamilies", "");
		            	if (CpuFamilyId.length() == 0) 
		            		CpuFamilyId = CpuFamily.toString();
		            }
		            
		            CpuFamilyIds.setCommaText(CpuFamilyId);

		  			//---------------------------------------------------------------------- optional configuration items
		            registerSections: while(true) {

		            	Str = Utils_StrList.loadSection(StrList, Line);  
		                   
		   				//----------------------------------  OPTIONS section
		             if (Str.equalsIgnoreCase("OPTIONS" )) {
		               
		               loadPECfgOptions(CpuFamilyIds, StrList, Line);
		               continue registerSections;
		             }

		                //---------------------------------------------------------------------- only in PE.CFG
		            if (CpuFamily.length()==0){

		              //----------------------------------  list of Languages - multiple specification
		              if (Str.equalsIgnoreCase("LANGUAGE" )) {

		                DescStr = Utils_StrList.loadString(StrList, Line, "Description", "");
		                DefSymb = Utils_StrList.loadString(StrList, Line, "Define", "");
		                
						// LANGUAGE entries missing a description or a define are skipped. Valid
						// ones are appended in file order.
						if (DescStr.length()!=0 && DefSymb.length()!=0){
							if (LastLang == null) {
								Languages = new TLanguageDesc();
								LastLang = Languages;
							} else {
								LastLang.Next = new TLanguageDesc();
								LastLang = LastLang.Next;
							}
		                  LastLang.Next = null;
		                  LastLang.description = DescStr;
		                  LastLang.defineSym = DefSymb;
		                }
		                continue registerSections;
		              }
		            }

		            //----------------------------------  online update settings are read and not used
		              if (Str.equalsIgnoreCase("UPDATES" )) {
		                
						// These values are loaded only to move Line past the keys.
						Utils_StrList.loadCorrectString(StrList, Line, "URL", "");
		                
						Utils_StrList.loadCorrectString(StrList, Line, "LaunchURL", "");
		                
						Utils_StrList.loadCorrectString(StrList, Line, "LastDateOfWebUpdate", "");
		                continue registerSections;
		              }

		            //---------------------------------------------------------------------- only in PE.CFG
		            if (CpuFamily.length()==0){
		            	//----------------------------------  EVALUATION section is ignored
		            	if (Str.equalsIgnoreCase("EVALUATION" )) {
		              	continue registerSections;
		            	}
		            }

		            //---------------------------------------------------------------------- enabled tools - multiple specification
		           if (CpuFamily.length() == 0 ){
		            if ( Str.equalsIgnoreCase("ENABLED-TOOLS" )) {

		              // Each ENABLED-TOOLS section clears the list first, so if the section
		              // appears more than once, only the last one's tools are kept.
		              if (CnfEnabledTools != null) {
		            	  CnfEnabledTools.clear();
		              } else {
		            	  CnfEnabledTools = new TStringList();
		              }
		              
		              while (true) {
			                // Tool keys are read until the value is empty or missing, which ends
			                // this section.
			                Str = Utils_StrList.loadString(StrList, Line, "Tool", "");

			                if (Str.length() != 0) {
				               CnfEnabledTools.add(Str);
			                } else {
			                	continue registerSections ;
			                }
		              }
		            }
		           }

		            //---------------------------------------------------------------------- Cpu list for that family
		            if (Str.equalsIgnoreCase("CPUs" )){
		              
		              while ( true ) {
		              	if(Utils_StrList.isCorrectName(StrList, Line, "CPU")) {
			                Str = Utils_StrList.loadString(StrList, Line, "CPU", "");
			                // PP follows a 1-based pos convention, where 0 means not found.
			                // Anything from ';' onward is dropped, so "Foo;x" becomes "Foo".
			                PP =1+ (Str.indexOf(";")); // 1+ for the same functionality as pos, because indexOf and pos have different return values
			                if (PP > 0) {
			                  Str=Str.substring(0, PP -1);
			                }
			                
			                //------------------------------------------- general cpu
			                CompClsReg.TCompEnum CE = CompClsReg.findCpuByName(Str);
			                if (CE.isGeqThan(CompClsReg.cpuFRST) && CE.isLeqThan(CompClsReg.cpuLAST)) {
			                  if (PEDebug.isFSLdebug() && ( CompClsReg.CompPresent[CE.ordinal()] == CompClsReg.TCompPresent.cpYES)) {
			                    Utils_Console.logConsoleError_Internal("The following CPU is duplicated in several PE_*.cfg files: " + Str);
			                  }
			                  CompClsReg.CompPresent[CE.ordinal()] = CompClsReg.TCompPresent.cpYES;
			                } else {
			                  if(PEDebug.isFSLdebug()) {
			                	  if(  !("ASAR_MCU_CNF".contentEquals(Str) || "CAS_MCU_CNF".contentEquals(Str))  ){
			                		  Utils_Console.logConsoleError_Internal("The following CPU is not supported in PE (CPU model), but it is listed in PE_*.cfg: " + Str);
			                	  }
			                  }
			                }
		              	} else {
		              		// When the next key is neither CPU, DD_CPU nor CC_CPU, Str stays empty
		              		// and the CPUs section ends.
		              		Str = "";

				              //------------------------------------------- DD_CPU
				              if (Utils_StrList.isCorrectName(StrList, Line, "DD_CPU")) {
					                Str = Utils_StrList.loadString(StrList, Line, "DD_CPU", "");
					                // data driven cpu - no standard cpu
				              } else {
				              //------------------------------------------- CC_CPU
				                if (Utils_StrList.isCorrectName(StrList, Line, "CC_CPU")) {

				                  Str = Utils_StrList.loadString(StrList, Line, "CC_CPU", "");
				                }
				              }
				              //------------------------------------------- name:ClassName (or name;ClassName), checking if specified correctly with class name
				              if ( Str.length() != 0) {
					                // A ':' separator takes precedence over ';'. For "Foo:Bar", PP
					                // is 4, and this registers "Foo" with class "TBar".
					                PP = 1+ (Str.indexOf(":")); // 1+ for the same functionality as pos, because indexOf and pos have different return values
					                if (PP <= 0) {
					                  PP =1+ (Str.indexOf(";")); // 1+ for the same functionality as pos, because indexOf and pos have different return values
					                }
					                if (PP > 0) {
					                  CompClsReg.registerDataDrivenCpu(SYSTEM.Copy(Str,1,PP -1).trim(), 
					                    new StringBuilder("T").append(SYSTEM.Copy(Str,PP +1,Str.length()).trim()).toString() );
					                } else {
					                  // An entry with no separator is only logged, and the loop
					                  // goes on to the next key.
					                  Utils_Console.logConsole("Error in PE.cfg: Invalid **_CPU, does not contain valid class identifier: " + Str);
					                }
				              } else {
				              	continue registerSections;
				              }
		              	}
		              } //  while
		            }

		            //---------------------------------------------------------------------- renamed components: oldName=newName
		            if (Str.equalsIgnoreCase("BEAN-RENAME" )){
		              while( true ){
		                // Name and value are read directly at Line.L, so comments must be skipped
		                // first. An empty name or value ends the section.
		                Utils_StrList.skipComments(StrList, Line, true);
		                
		                if (Line.L < StrList.count()) { 
		                  Str = StrList.getName(Line.L);
		                
		                  String newName = StrList.getValue(Line.L);
		                  if(Str.length() == 0 || newName.length() == 0)
		                	  continue registerSections;
		                  
		                  //advance
		                  Utils_StrList.loadString(StrList, Line, Str, ""); 
		                  // A later entry with the same old name overwrites the earlier one.
		                  // Entries accumulate across all files and are not cleared by this
		                  // method.
		                  renamedComponents.put(Str,newName);
		                }else{
		                	continue registerSections;
		                }
		              }
		            }
		            
		            //---------------------------------------------------------------------- renamed templates: oldName=newName
		            if (Str.equalsIgnoreCase("TEMPLATE-RENAME" )){
			              while( true ){
			                Utils_StrList.skipComments(StrList, Line, true);
			                
			                if (Line.L < StrList.count()) { 
			                  Str = StrList.getName(Line.L);
			                
			                  String newName = StrList.getValue(Line.L);
			                  if(Str.length() == 0 || newName.length() == 0)
			                	  continue registerSections;
			                  
			                  //advance
			                  Utils_StrList.loadString(StrList, Line, Str, ""); 
			                  // Template renames follow the same rules as BEAN-RENAME but fill a
			                  // separate map, which only the template case of autoRenameComponent
			                  // reads.
			                  renamedComponentTemplates.put(Str,newName);
			                }else{
			                	continue registerSections;
			                }
			              }
			            }

		            //---------------------------------------------------------------------- only in PE.CFG
		            if (CpuFamily.length()==0 ){
		              if (Str.toString().equalsIgnoreCase("BeanList")){
		                		// The current value is the default, so MaxNumOfNewBeans stays as
		                		// it was when the key is absent.
		                		MaxNumOfNewBeans = Utils_StrList.loadInt32(StrList, Line, "MaxNewBeans", MaxNumOfNewBeans);

		  					Str = Utils_StrList.loadCorrectString(StrList, Line, "KnownBean", "");
		           
		                    if  (Str.length() != 0) {

			  					if (KnownBeanList==null) {
			  						KnownBeanList = new TStringList();
			  					}
			  					KnownBeanList.setSorted( true );
			  					KnownBeanList.duplicates = Classes.TDuplicates.dupError;
			  					do {
			  						KnownBeanList.add(Str);
			  					    Str = Utils_StrList.loadCorrectString(StrList, Line, "KnownBean", "");
			  					} while (Str.length()!=0);
		                    }
		              	continue registerSections;
		              }

		              //---------------------------------------------------------------------- Registration section is ignored
		              if (  Str.toString().equalsIgnoreCase("Registration")  ){

		            	  continue registerSections;
		              }

					}

			         //---------------------------------------------------------------------- end of file or unsupported section
					 if ("_end_".contentEquals(Str) || Str.length() == 0)
					 	break registerSections;
					 if(PEDebug.isFSLdebug())
						Utils_Console.logConsoleError_Internal( "Unsupported section in PE"+CpuFamily+".CFG: \""+Str+"\"" );
		        
		            }
	            
		          }catch(Exception x){
		        	  PEDebug.printStackTraceForDebug(x);
		        	  Utils_Console.logConsoleError_Internal("Failed to load PE_"+CpuFamily+".cfg");
		          }
		          if( StrList != null) StrList.Destroy();
		        }   
		}finally{
			if( PEcfgs != null) PEcfgs.Destroy();
		    CpuFamilyIds.Destroy();
		    Line.Destroy();
		}
        
		// This runs after every file has been read, so all DD_CPU and CC_CPU registrations are
		// already in place.
		CompClsReg.enableLinkedDataDrivenComponentModels();
	}

	/**
	 * Returns true only when a rename entry exists, the old name is no longer found and the new
	 * name is found. In that case componentName is overwritten in place. On false it is left
	 * unchanged.
	 */
	public static boolean autoRenameComponent(Types.TAutoRenameCompType compType, @NonNull StringBuffer componentName) {
		IComponentRepositoryCenter compRepoCenter = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter();
		
        switch ($SWITCH_TABLE$com$lorridor$core$defs$Types$TAutoRenameCompType()[compType.ordinal()]) {
	        case 1:
	        {
	        	String newName = renamedComponents.get(componentName.toString());
	        	
	  			if(newName == null)
	        		return false;
	  		
	        	// the old name still exists, nothing to rename
	        	if(compRepoCenter.findNonProcessorComponentRef("", componentName.toString(), "")!= null)
	        		return false;

	        	// the new name must exist as a component or a template
	        	if(compRepoCenter.findNonProcessorComponentRef("", newName, "") == null &&
	        			compRepoCenter.findNonProcessorTemplateByName(newName) == null)
	        		return false;
	        	
	        	componentName.setLength(0);
	        	componentName.append(newName);
	        	return true;
	        }
	        // Processor renames use the same BEAN-RENAME map as component renames, but are checked
	        // against processor components only.
	        case 2:
	        {

	        	String newName = renamedComponents.get(componentName.toString());
	        	
	  			if(newName == null)
	        		return false;
	  		
	        	if(compRepoCenter.findProcessorComponentRef("", componentName.toString(), "")!= null)
	        		return false;
	        	
	        	if(compRepoCenter.findProcessorComponentRef("", newName, "") == null)
	        		return false;
	        	
	        	componentName.setLength(0);
	        	componentName.append(newName);
	        	return true;
	        }
	        // If a processor still exists under this name, nothing is renamed. Otherwise the
	        // processor rename is tried first, then the component rename.
	        case 3:
	        {
	        	if(compRepoCenter.findProcessorComponentRef("", componentName.toString(), "")!= null)
	        		return false;

	        	// try the processor rename first, then the component rename
	        	if(autoRenameComponent(Types.TAutoRenameCompType.arbCPU, componentName))
	        		return true;
		  		
	        	return autoRenameComponent(Types.TAutoRenameCompType.arbBEAN, componentName);
	        } 
	        // A template counts as still present if any template or component of either kind has
	        // the old name.
	        case 4:
	        {
	        	String newName = renamedComponentTemplates.get(componentName.toString());
	        	
	  			if(newName == null)
	        		return false;
	  		
	        	// the old name still exists, nothing to rename
	        	if(compRepoCenter.findNonProcessorTemplateByName(componentName.toString())!= null || 
	        			compRepoCenter.findProcessorTemplateByName(componentName.toString()) != null ||
	        			compRepoCenter.findAnyComponentRef("", componentName.toString(), "") != null)
	        		return false;
	        	
	        	// the new name must exist as a template
	        	if(compRepoCenter.findNonProcessorTemplateByName(newName) == null &&
	        			compRepoCenter.findProcessorTemplateByName(newName) == null)
	        		return false;
	        	
	        	componentName.setLength(0);
	        	componentName.append(newName);
	        	return true;
	        }
	        default:
	        	assert false;
        	return false;
        }
	}
	
	public static void clearGenInformations(TPE_Sts PE_Sts) {
		PE_Sts.GenRelDestDrivDirectory.setLength(0);
		PE_Sts.GenRelDestEvntDirectory.setLength(0);
		PE_Sts.GenRelDestDocuDirectory.setLength(0);
		PE_Sts.GenRelDestBinrDirectory.setLength(0);
		PE_Sts.GenRelDestTempDirectory.setLength(0);
				
		PE_Sts.GenDestDrivDirectory.setLength(0);
		PE_Sts.GenDestEvntDirectory.setLength(0);
		PE_Sts.GenDestDocuDirectory.setLength(0);
		PE_Sts.GenDestBinrDirectory.setLength(0); 
		PE_Sts.GenDestTempDirectory.setLength(0);
				
		PE_Sts.GenProjectDirectory.setLength(0);
		PE_Sts.TrueGenProjectDirectory.setLength(0);
		
		PE_Sts.GenProjectName.setLength(0);
		PE_Sts.genProjectMainModuleName = "";
		PE_Sts.GenCpuDerivative.setLength(0);
		PE_Sts.GenSignalListFileName = "";
	}
	
	public static void logComponentDescriptionsTest(String fileName, String compNameMask) {
		logDescriptionsTest(componentDescriptions, fileName, compNameMask);
	}
	
	private static void logDescriptionsTest(Map<String, ? extends ISavedCompDescr> descrs, String fileName, String compNameMask) {
		// A file name containing "componentcache" is used as a path as it stands and is rewritten
		// each time. Any other name is appended to user.home without a separator.
		boolean jUnitTest = fileName.contains("componentcache");
		
		assert descrs != null;
		
		String filePath;
		if(jUnitTest){
			filePath = fileName;
		}else{
			filePath = new StringBuilder(String.valueOf(System.getProperty("user.home"))).append(fileName).toString();
		}
		
		File f = new File(filePath);
		if (f.exists() && !jUnitTest) {
			// An existing file is never overwritten. "log.txt" becomes "log.txt1", then
			// "log.txt11", and so on until a free name is found.
			logDescriptionsTest(descrs, new StringBuilder(String.valueOf(fileName)).append("1").toString(), compNameMask);
		} else {
			
			if (f.exists() && jUnitTest){
				// logComponentTest appends to the file, so the old file is deleted to start empty.
				f.delete();
				f = new File(filePath);
			}
			
			List<String> sortedNames = new ArrayList<String>(descrs.keySet());
			Collections.sort(sortedNames);
			for (String name : sortedNames) {
				assert name != null;
				// An empty mask matches every name.
				if (!compNameMask.isEmpty() && !name.contains(compNameMask)) {
					continue;
				}
				ISavedCompDescr descr = descrs.get(name);
				logComponentTest(filePath, name, descr);
			}
		}
	}
	
	private static void logBeanListTest(TStringList list, String fileName) {
		String filePath = new StringBuilder(String.valueOf(System.getProperty("user.home"))).append(fileName).toString();
		
		File f = new File(filePath);
		if (f.exists()) {
			logBeanListTest(list, new StringBuilder(String.valueOf(fileName)).append("1").toString());
		} else {
			int count = list.count();
			for (int ind = 0; ind < count; ind++) {
				// Each list entry's object must be an ISavedCompDescr, or this cast fails.
				ISavedCompDescr Descr = (ISavedCompDescr) list.getObject(ind);
				logComponentTest(filePath, list.get(ind), Descr);
			}
		}
	}
	
	private static void logComponentTest(@NonNull String filePath, @NonNull String compName, ISavedCompDescr compDescr) {
		TStringsStorage Strg = null;
		
		// Only names starting with "CCT_" are logged. A null name passes this check and is written
		// without the name header.
		if ( compName != null && !compName.startsWith("CCT_") ) {
			return;
		}
		
		Strg = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
		Strg.saveString("=======================","========================");
		
		if(compName != null){
			Strg.saveString("compName", compName);
			Strg.saveString("-----------------------","------------------------");
		}
		
		if(compDescr != null){
			compDescr.saveState(Strg);
		}
		
		String javaFileName = UtilsFile.convertToOSPathFormat(filePath);
    	
    	try {
            // The FileWriter opens in append mode, so successive components accumulate in one
            // file.
            Writer outputWriter = new FileWriter(javaFileName, true);
            try{
                BufferedWriter bufferedWriter = new BufferedWriter(outputWriter);
                try{
					for(String item : Strg.getData()){
						// Variant lines are split on '\r' and sorted, so the output does not
						// depend on variant order. Sorted lines starting with "Description" are
						// dropped.
						if(item.contains("Peripheral Initialization Component in the following variants:\r")){
							String[] split = item.split("\r");
							List<String> descrs = Arrays.asList(split);
							bufferedWriter.write(descrs.get(0));
							bufferedWriter.newLine();
							Collections.sort(descrs);
							for(String descr : descrs){
								if(descr.startsWith("Description")){
									continue;
								}
								// Trailing whitespace is removed so that differing line endings do
								// not change the output.
								bufferedWriter.write(descr.replaceAll("\\s+$", ""));
								bufferedWriter.newLine();
							}
						}else
						if(!item.matches("\\s+")) {
							bufferedWriter.write(item.replaceAll("\\s+$", ""));
							bufferedWriter.newLine();
						}
					}
                }finally{
                    bufferedWriter.close();
                }
            }finally{
                outputWriter.close();
            }
	    } catch (IOException ex) {
	        // Write failures are rethrown unchecked, and the storage is then not destroyed.
	        throw new RuntimeException("Error writing string list to \"" + javaFileName + "\"", ex);
	    }
    	
		Strg.Destroy();
	}
	
	
	/** 
	 * Initialize declared objects
	 */
	public static void Config_initialization() {
		// This resets every static setting before initSysDir and before the PE.cfg load that may
		// override them.
		ReservedFileNames = null;
		
		CriticalErrorCode = -1;
		
		Config.InitSysDirStatus = false;

		Config.CnfDisableTicksUnit = false;
		Config.CnfCheckListDisabled = false;
		Config.SupportedPEversions = null;
		Config.McuInitDefaultLangSymbol = "ANSIC";
		Config.CnfNewBeanInCnfgrtns = TNewBeanInCnfgrtns.ASK;

		Config.CnfEnabledTools = null;
		// InitSysDirStatus is reset just above, so its value afterwards comes only from this call.
		Config.initSysDir();
		// -1 stays in place unless a BeanList section supplies MaxNewBeans.
		Config.MaxNumOfNewBeans = -1;
		Config.CnfAutoSaveDskFile = true;
		productDemoVersion = false;

		Config.SupportedPEversions = new TStringList( 2 );
		Config.SupportedPEversions.setSorted( true );
		Config.SupportedPEversions.duplicates = Classes.TDuplicates.dupError;
		ReservedFileNames = new TStringList( 0 );
		ReservedFileNames.add("COM1");
		ReservedFileNames.add("COM2");
		ReservedFileNames.add("COM3");
		ReservedFileNames.add("COM4");
		ReservedFileNames.add("COM5");
		ReservedFileNames.add("COM6");
		ReservedFileNames.add("COM7");
		ReservedFileNames.add("COM8");
		ReservedFileNames.add("COM9");
		ReservedFileNames.add("LPT1");
		ReservedFileNames.add("LPT2");
		ReservedFileNames.add("LPT3");
		ReservedFileNames.add("LPT4");
		ReservedFileNames.add("LPT5");
		ReservedFileNames.add("LPT6");
		ReservedFileNames.add("LPT7");
		ReservedFileNames.add("LPT8");
		ReservedFileNames.add("LPT9");
		ReservedFileNames.add("PRN");
		ReservedFileNames.add("NULL");
		// The list is sorted only after all names are added.
		ReservedFileNames.setSorted( true );
		
		Config.ProductSpecificVersionForInfoName.setLength( 0 );
		Config.PE_SpecificVersionForInfoName.setLength( 0 );
		Config.UserDataPathSubDir.setLength( 0 );
		Config.ProjectAutoTesting = false;
		
		Config.CfgLicenceManager_RequiredComponetLicence_Version = "1.0";		
	}
}
