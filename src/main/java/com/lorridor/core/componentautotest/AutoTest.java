package com.lorridor.core.componentautotest;


import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.items.TEvntItem;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.EclipseUIintfc;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.project.Project;
import com.lorridor.core.project.TProject;
import com.lorridor.core.shared.InfoWin;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.utils.NonNull;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import mhc.runtime.pas.SYSTEM;
import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.Beans;
import com.lorridor.core.cpu.DevsProc;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.shared.TLinePos;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringsEnumerator;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import java.util.ListIterator;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import com.lorridor.core.cpumodel.TControlRegDevice;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStoredPositionFromStringsStorage;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.TObject;
import mhc.runtime.pas.SYSTEM_PPOINTER;
import org.eclipse.core.runtime.NullProgressMonitor;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.defs.AutoTestCommonSettings;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.items.TCompntList;
import com.lorridor.core.shared.TBooleanDArray;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.system.Utils_System;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import com.lorridor.core.PEApi;
import com.lorridor.core.ProjectPE;
import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.macrolanguage.ScriptRunReason_SpecialSymbol;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.runtime.system.SysUtils;
import java.io.File;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.files.UtilsFile;
import org.jdom.Document;
import org.jdom.input.SAXBuilder;

    /**
     * Holds only static members; state shared between the helpers lives in the static fields below
     * or in the TPE_Sts passed around, so the helpers assume one run at a time.
     */
    public class AutoTest {

	//Log prefixes:
	@NonNull
	static final String PRT_BIG_SEPARATOR="===============================================================================";
    @NonNull
	static final String PRT_SMALL_SEPARATOR="------------------------------------------------";
	/**
	 * Indentation prefixes for nested protocol lines, indexed by nesting depth 0 to 3.
	 */
	static String PRT_LEVEL_PREFIX[] = {"", " +-", "   +-", "     +-"};
	//String to be replaced by component instance name:
	@NonNull
	static final String TEST_BEAN_NAME="_T_Bean_TESTESTESTESTESTESTESTESTESTESTESTESTESTESTESTESTESTESTESTESTESTESTESTEST";
	//Special parameter values for calling test functions:
	static final int AUTOTEST_INDEX_ERROR       = -3;
   //Error during testing   	
	static final int AUTOTEST_INDEX_TEST_CUR_ONLY=-2;
	//Testing current component only
	
	//List of TAutoTestSummary objects:
	static TObjectList AutoTestSummaries = null;
    /**
     * Created lazily by getRandomInt without a seed, so random peripheral names and number-format
     * choices differ from run to run.
     */
    static Random AutoTest_Random = null;
    @NonNull
	static final String PERIPHERAL_RENAMED_IN_ALL_ITEMS = "$$$";
    @NonNull
	static final String AUTOTEST_PROJECT_DIR = "PExCompAutoTest";
    @NonNull
	static final String AUTOTEST_SNAPSHOTS_PROJECT_DIR = "Snapshots";
    @NonNull
	static final String AUTOTEST_COMMON_CONFIG_FILE = "CommonCnf.xml";
    @NonNull
	static final String AUTOTEST_TEST_PROTOCOL_FILE = "TestProtocol.log";
    /**
     * Set at the start of runTest and cleared in its finally block; helpers such as
     * getSymbolsAndValues, onError_doErrorAction, saveActualCanceledState and finishProtocol
     * dereference it, so they may only run inside a test run.
     */
    static AutoTestProgressMonitor progressMonitor;
	/**
	 * Returns a value from 0 to Max-1; Max must be positive, because Random.nextInt throws
	 * IllegalArgumentException otherwise.
	 */
	static int getRandomInt(int Max)
	{
	if (AutoTest_Random == null)
		{
		AutoTest_Random = new Random();
		}
		return AutoTest_Random.nextInt(Max);
	}
    //Replaces component instance name by test string
	static void setTestBeanName(TCompnt Bean)
	{
	int EventNameMaxLen=0;
	TPE_Sts PE_Sts=Bean.peSts;
	TProject Prj=PE_Sts.Project;                          
	
	if (PE_Sts.McuInit)            //Not renaming in McuInit mode
		{
		return;
		}
	if (Prj.isHWautotestEnabled())  //Not renaming for HW-AutoTest
		{
		return;			
		}
	if (PE_Sts.DestCompilerDesc==null || PE_Sts.DestCompilerDesc.FileNameMaxLen<=0)  //Not defined compiler
		{
		return;
		}
	
	if (Bean.NodeInfo.Predecessor)
		{//Not renaming predecessor nodes
		return;
		}
	
	//Standard testing mode:

	List<TEvntItem> eventItems = Bean.getAllEventItems(false);
	//Computing space for event names in Bean name:
	EventNameMaxLen=14; //Minimum space for event names
	for (Iterator<TEvntItem> iterator = eventItems.iterator(); iterator.hasNext();) {
		TEvntItem eventItem = iterator.next();
		EventNameMaxLen=Utils_Convert.maxI(EventNameMaxLen,eventItem.getEventOrigName().length());                            
					}

	// SYSTEM.Copy starts at index 1 and takes the smaller of the identifier space left and the
	// file name limit. Example: type "Timer", IdentifierMaxLen 32, longest event 20 characters,
	// FileNameMaxLen 64 gives min(32-21, 64) = 11, so the name becomes "Timer_T_Bea".
	Bean.setNodeName(
	  SYSTEM.Copy(Bean.FCompType+TEST_BEAN_NAME,1,
	    Utils_Convert.minI(PE_Sts.DestCompilerDesc.IdentifierMaxLen-(EventNameMaxLen+1), //+1 for the '_' separator in Event name	
	                    PE_Sts.DestCompilerDesc.FileNameMaxLen)));                        
	}
    /**
     * Writes a header and one line per enabled item that has a test value; outside details mode
     * only items in error or with an explicit test mode (not NONE or AUTO) are listed. A null or
     * empty list writes nothing, not even the header.
     */
    static void protocolInspList(String ListName, TInspList List, boolean Details)
	{
	
	boolean ItmTestModeNoneOrAuto=false;
	
	if (List==null || List.getCount()<=0)
		{
		return;
		}
		
	ArrayList<TInspItem> itmsList = new ArrayList<TInspItem>();	
	List.getAllItems(itmsList, Insp.enabledItemsFilter);
	
	TPE_Sts PE_Sts=List.PE_Sts;
	PE_Sts.TestProtocol.add(ListName);
	for (Iterator<TInspItem> iterator = itmsList.iterator(); iterator.hasNext();)
		{
		TInspItem itm = iterator.next();
		// NONE and AUTO items are not chosen by the test setup, so they are only listed in details
		// mode or when they are in error.
		ItmTestModeNoneOrAuto=itm.getItemTestMode()==IPEAutoTestItemData.TItemTestMode.itmNONE ||
		                      itm.getItemTestMode()==IPEAutoTestItemData.TItemTestMode.itmAUTO;                  
		                      
		if (itm.getHasTestValue() && 
		    (Details || itm.get_Error() || !ItmTestModeNoneOrAuto))
			{//Only items with test value; unless in details mode, only erroneous or tested items
			if (itm instanceof TTmngItem)
				{//Timing items use the test text from AutoTestData
				PE_Sts.TestProtocol.add(itm.getItemNameSymbol()+"="+itm.getAutoTestData().testText+" ("+itm.getExtraText()+")");
				}	
			else if (itm.getExtraText().length()==0 || itm.getExtraText().contentEquals(itm.getText()))                
				{
				PE_Sts.TestProtocol.add(itm.getItemNameSymbol()+"="+itm.getText());
				}
			else
				{
				PE_Sts.TestProtocol.add(itm.getItemNameSymbol()+"="+itm.getText()+" ("+itm.getExtraText()+")");
				}
			// For explicitly tested items a false correctTestText means the item's text no longer
			// matches its chosen test value; the note is indented by blanks as wide as the item
			// name (at most 40, the length of the blank string).
			if (!ItmTestModeNoneOrAuto && 
			    !itm.correctTestText())
				{
				PE_Sts.TestProtocol.add(SYSTEM.Copy("                                        ",1,itm.getItemName().length())+"="+itm.getAutoTestData().testText+" ;!?!?!? TestText differs from Text");
				}
			}
		}                                               
	}
    /**
     * Always writes the three lists in the order properties, methods, events, each with its own
     * header, between two small separators.
     */
    static void protocolBeanSettings(String Header, TCompnt Bean, boolean Details)
	{
	TPE_Sts PE_Sts=Bean.peSts;                         

	PE_Sts.TestProtocol.add(Header);
	PE_Sts.TestProtocol.add(PRT_SMALL_SEPARATOR.toString());            
	                                             
	protocolInspList("_P_R_O_P_E_R_T_I_E_S:", Bean.PropList, Details);
	protocolInspList("_M_E_T_H_O_D_S:", Bean.MthdList, Details);
	protocolInspList("_E_V_E_N_T_S:", Bean.EvntList, Details);
	PE_Sts.TestProtocol.add(PRT_SMALL_SEPARATOR.toString());                           
	}
    /**
     * Copies the current errors, warnings and hints from ErrAdapter into the protocol. With
     * ContinueDetail true at least one line is always written; with it false nothing is written
     * when there is nothing to report, and the header then also names the combination number.
     */
    static void protocolErrors(TPE_Sts PE_Sts, String HeaderPrefix, long CurCombination, boolean ContinueDetail)
	{

	// Because && binds tighter than ||, this means: no errors, and either warnings/hints are not
	// wanted (non-detail mode with TestPrtWarningsAndHints off) or there are none. Example:
	// ContinueDetail false, setting off, 3 warnings, no errors gives an immediate return.
	if (PE_Sts.ErrAdapter.getNumErrors() <= 0 &&
	    (!ContinueDetail &&
	     !PE_Sts.autoTestCommonSettings.TestPrtWarningsAndHints ||
	     PE_Sts.ErrAdapter.getNumWarnings()+PE_Sts.ErrAdapter.getNumHints() <= 0
	    ))
		{    //nothing to report
		if (!ContinueDetail)
			{
			return;
			}
		else
			{ //Displaying one line protocol:
			PE_Sts.TestProtocol.add(HeaderPrefix+"No errors, warnings and hints.");                   
			}	
		}                                            
	else
		{                                               
		//Header line is different for definitive and intermediate protocolling:
		if (PE_Sts.ErrAdapter.getNumErrors() > 0)
			{
			if (ContinueDetail)
				{
				PE_Sts.TestProtocol.add(HeaderPrefix+"ERRORS, warnings and hints:");                   
				}
			else
				{
				PE_Sts.TestProtocol.add(HeaderPrefix+"ERRORS, warnings and hints (combination: "+String.valueOf(CurCombination)+"):");
				}	
			}
		else
			{
			if (ContinueDetail)
				{
				PE_Sts.TestProtocol.add(HeaderPrefix+"Errors, warnings and hints:");                   
				}
			else
				{
				PE_Sts.TestProtocol.add(HeaderPrefix+"Errors, warnings and hints (combination: "+String.valueOf(CurCombination)+"):");
				}
			}
	
		PE_Sts.TestProtocol.add(PRT_SMALL_SEPARATOR.toString());
		// The messages are appended straight into the protocol list, between the header separator
		// and the closing separator.
		PE_Sts.ErrAdapter.getAllErrorMessages("", PE_Sts.TestProtocol);
		}                                           
	PE_Sts.TestProtocol.add(PRT_SMALL_SEPARATOR.toString());
	}
	/**
	 * Builds the next free file name from the project name: up to two trailing digits become the
	 * start number, which is raised until neither a .pe project nor a generated code file with
	 * that name exists. At 99 a letter or digit suffix is bumped and numbering restarts. Returns a
	 * full path ending in .tpesnapshot, or an empty string when the number leaves its range.
	 */
	static String autoCreateSnapShotFileName(TPE_Sts PE_Sts)
	{
	
	//Preparation of New File Name for project snapshot:	
	StringBuffer Result=new StringBuffer(PE_Sts.ProjectName); 
	int Num=0;                                        
	
	// First pass reads the units digit (weight 1), second the tens (weight 10), and only for names
	// longer than two characters. Example: "Proj42" gives Num 42 and Result "Proj", so the first
	// candidate checked is "Proj43"; a name without digits starts at "Proj01".
	for (int Ind = 0; Ind <= 1; Ind++)
		{
		if (Result.length()>2 && Character.isDigit(Result.charAt(Result.length()-1)))  //Reading trailing digits (units, tens)
			{
			Num=Num+(Result.charAt(Result.length()-1)-'0')*(9*Ind+1);
			SYSTEM.Delete(Result, Result.length(),1);                             
			}
		}
	do                                                  
		{ 

		// At 99: names shorter than 6 characters get 'A' appended; a last character a-y, A-Y or
		// 0-8 is incremented; '9' becomes 'A'; 'Z' or 'z' get another 'A' appended; any other last
		// character is replaced by 'A'. Num is reset so numbering restarts. Example: "ProjectA" at
		// 99 continues as "ProjectB01".
		if (Num==99)  //Appending base36 number
			{
			if (Result.length()<6)
				{
				Result.append('A');
				Num=0;
				}
			else if ('a'<=Result.charAt(Result.length()-1) && Result.charAt(Result.length()-1)<='y' ||        
					 'A'<=Result.charAt(Result.length()-1) && Result.charAt(Result.length()-1)<='Y' ||              
			         '0'<=Result.charAt(Result.length()-1) && Result.charAt(Result.length()-1)<='8')
			    {
			    Result.setCharAt(Result.length()-1, (char)(Result.charAt(Result.length()-1)+1));
			    Num=0;
			    }
			else if (Result.charAt(Result.length()-1)=='9')
				 {
				 Result.setCharAt(Result.length()-1,'A');
				 Num=0;
				 }
			else if (Result.charAt(Result.length()-1)=='Z' ||
					 Result.charAt(Result.length()-1)=='z')
			    {
			    Result.append('A');
			    Num=0;
			    }  
			else                                                                                                
				{            
				Result.setCharAt(Result.length()-1,'A');
				Num=0;
				}
			}
	    
		// Outside 0 to 98 the user is told and an empty string is returned, which callers then
		// pass on as the name.
		if (Num < 0 || Num >= 99)
		   	{
			EclipseUIintfc.ecl_zprava(PE_Sts, InfoWin.zprERR_TYPE, InfoWin.zprERR_BUTTONS, "Project number out of range during automatical restarting.");
		   	Result.setLength(0);
		   	return Result.toString();
		   	}
		// The increment comes before the existence check, so the number read from the name itself
		// is never reused.
		Num++;
		}                                      
	// A candidate is taken only if both the project file in the project directory and the code
	// file in the event directory (with the compiler's code extension) are absent.
	while (SysUtilsReplacement.fileExists(PE_Sts.getProjectDirectory()+Result+Utils.intToTwoDigitsStr(Num)+'.'+"pe") ||           
	       SysUtilsReplacement.fileExists(PE_Sts.DestEvntDirectory.toString()+Result+Utils.intToTwoDigitsStr(Num)+'.'+Config.getDestExt(PE_Sts, PEtypes.TExtType.extCODE)));
	
	// The two-digit number is fixed onto the name; callers in this file keep only the bare file
	// name and add their own .pe or .tpe extension.
	Result.append(Utils.intToTwoDigitsStr(Num));
	return PE_Sts.getProjectDirectory()+Result+".tpesnapshot";		
	}
	/**
	 * Eight error beeps in a row mark the end of a test run or a cancel after an error.
	 */
	static void longErrorBeep(TPE_Sts PE_Sts)
	{
	Insp.errorBeep(PE_Sts);
	Insp.errorBeep(PE_Sts);
	Insp.errorBeep(PE_Sts);
	Insp.errorBeep(PE_Sts);                            
	Insp.errorBeep(PE_Sts);
	Insp.errorBeep(PE_Sts);                            
	Insp.errorBeep(PE_Sts);
	Insp.errorBeep(PE_Sts);                                               
	}
	/**
	 * Reports, for one list, items whose intended test values could not all be set, and returns
	 * true if anything was written. Two cases count: TESTED_ALL items whose user values are no
	 * longer among the test values, and TEST_ALL, TEST_ALL_AND_KEEP or COMBINE_ALL items that
	 * reached fewer values than they have.
	 */
	static boolean protocolValuesNotTested(TInspList List)
	{
	boolean Result=false;
	int Ind=0;
	// The temporary list is destroyed on both the early-return path and the normal path.
	TStringList NotTestedList=new TStringList();
	
	if (List == null || List.getCount()<=0)
		{
		NotTestedList.Destroy();
		return Result;
		}
		
	TPE_Sts PE_Sts=List.PE_Sts;
	
	ArrayList<TInspItem> itmsList = new ArrayList<TInspItem>();	
	List.getAllItems(itmsList, Insp.allItemsFilter);	
	for (Iterator<TInspItem> iterator = itmsList.iterator(); iterator.hasNext();)
		{
		TInspItem itm = iterator.next();
        // Cleared for each item so only that item's missing user values are reported.
        NotTestedList.clear(); 
		if (itm.getItemTestMode()==IPEAutoTestItemData.TItemTestMode.itmTESTED_ALL)  //Checking all "tested" items
			{
			Ind=itm.getAutoTestData().userTestValues.count();          
			while (Ind > 0)
				{
				Ind--;                               
				if (itm.getAutoTestData().testValues.indexOf(itm.getAutoTestData().userTestValues.get(Ind))==-1)
					{//Found value that is no longer in Values list:
					NotTestedList.add(itm.getAutoTestData().userTestValues.get(Ind));                                     
					}                                   
				}                                   
			}
		// The mode check and the count comparison form one condition, joined by || with the
		// missing user values. Example: a COMBINE_ALL item with test values A, B, C of which only
		// A was set is reported, listing C then B.
		if ((itm.getItemTestMode()==IPEAutoTestItemData.TItemTestMode.itmTEST_ALL ||
		     itm.getItemTestMode()==IPEAutoTestItemData.TItemTestMode.itmTEST_ALL_AND_KEEP ||                        
		     itm.getItemTestMode()==IPEAutoTestItemData.TItemTestMode.itmCOMBINE_ALL) &&
		    itm.getAutoTestData().allTestedValues.count() < itm.getAutoTestData().testValues.count() ||                        
		   NotTestedList.count() > 0)
			{
			//Not possible to set all values - protocolling it:
			if (!Result)
				{
				Result=true;                                               
				PE_Sts.TestProtocol.add("");
                PE_Sts.TestProtocol.add(PRT_SMALL_SEPARATOR.toString());
				PE_Sts.TestProtocol.add("NOT POSSIBLE TO SET VALUES FOR CURRENT TEST:");
				}
				
            PE_Sts.TestProtocol.add(PRT_SMALL_SEPARATOR.toString());
            PE_Sts.TestProtocol.add("ITEM: "+itm.getItemNameSymbol());
	
			if (itm.getAutoTestData().allTestedValues.count()==0)
				{
				PE_Sts.TestProtocol.add("  NOT POSSIBLE TO SET ANY VALUE ! ! !");
				}	
			else
				{	
				PE_Sts.TestProtocol.add("  Not possible to set values:");
				// Walks the test values from the end, so missing values appear in reverse list
				// order.
				Ind=itm.getAutoTestData().testValues.count();   
				while (Ind > 0)
					{
					Ind--;
					if (itm.getAutoTestData().allTestedValues.indexOf(itm.getAutoTestData().testValues.get(Ind)) < 0)
						{
						PE_Sts.TestProtocol.add("     +- "+itm.getAutoTestData().testValues.get(Ind));
						}                                                  
					}                                                  
				}
		                          
			if (NotTestedList.count() > 0)
				{//Displaying user values that were not tested because they didn't exist 
				Ind=NotTestedList.count();
				PE_Sts.TestProtocol.add("INFO: The following item user values didn't exist and were not tested:");
				while (Ind > 0)
					{
					Ind--;
					PE_Sts.TestProtocol.add("     +- "+NotTestedList.get(Ind));
					}
				}
			}                                                                   
		}
		
	// The closing separator is written only when at least one item was reported.
	if (Result)
		{
        PE_Sts.TestProtocol.add(PRT_BIG_SEPARATOR.toString());
        PE_Sts.TestProtocol.add("");                                                                    
		}
		
	NotTestedList.Destroy();

	return Result; 
	}
    /**
     * Writes, if enabled, every collected symbol with its values, then the final verdict. Outside
     * auto-connect mode with a combination item, the three lists are checked for untested values;
     * if none were found, a warning is written when no combination passed (CheckedCombinations is
     * 0), otherwise a success line.
     */
    static void protocolSuccessfulBeanTesting(TCompnt Bean, TStringList Symbols, long CheckedCombinations)
	{
	int Ind=0;
	int VInd=0;
	TStringList VList=null;
	boolean AnyNonTestedVal=false;
	
	TPE_Sts PE_Sts=Bean.peSts;              

	//Displaying symbols and values:
	if (PE_Sts.autoTestCommonSettings.TestPrtSymbolsAndValues)
		{
		PE_Sts.TestProtocol.add("");
		if (Symbols.count()>0)
			{
			PE_Sts.TestProtocol.add(PRT_SMALL_SEPARATOR.toString());
			PE_Sts.TestProtocol.add("SYMBOLS AND VALUES");
			// The do-while is only reached when Symbols has at least one entry.
			do
				{
                PE_Sts.TestProtocol.add(PRT_SMALL_SEPARATOR.toString());           
				PE_Sts.TestProtocol.add("SYMBOL = \""+Symbols.get(Ind)+"\"");
				VInd=0;
				// Each symbol's object is the sorted, duplicate-free value list built by
				// getSymbolsAndValues or read from a snapshot.
				VList=(TStringList)Symbols.getObject(Ind);
				//Printing all values of current symbol:
				while (VInd < VList.count())
					{                                                   
					PE_Sts.TestProtocol.add("       +- "+VList.get(VInd));                                                           
					VInd++;                                                    
					}
				
				Ind++;                                                   
				}                                                  
			while (Ind != Symbols.count());
			}
		else
			{
			PE_Sts.TestProtocol.add("NO SYMBOLS AND VALUES !");                                            
			}                                                  

		PE_Sts.TestProtocol.add("");
		PE_Sts.TestProtocol.add(PRT_BIG_SEPARATOR.toString());       
		PE_Sts.TestProtocol.add("");
		}                                          
	
	//Displaying number of correct tests:
	if (!Bean.isAutoConnnectTestMode() ||
	    Bean.Combinations4AutoCon_Item==null)
		{
		// Each list is checked in its own call, not short-circuited, so every list writes its own
		// report.
		AnyNonTestedVal=protocolValuesNotTested(Bean.PropList);
		if (protocolValuesNotTested(Bean.MthdList))
			{
			AnyNonTestedVal=true;                              
			}
		if (protocolValuesNotTested(Bean.EvntList))
			{
			AnyNonTestedVal=true;                              
			}
		if (!AnyNonTestedVal)
			{
			PE_Sts.TestProtocol.add("");
            PE_Sts.TestProtocol.add(PRT_SMALL_SEPARATOR.toString());
			if (CheckedCombinations==0)
				{
				PE_Sts.TestProtocol.add("Warning: NO SUCCESSFUL SETTINGS CONFIGURATION FOUND FOR TESTING!");
				}
			else
				{
	            PE_Sts.TestProtocol.add("All items and their values were successfuly tested. Congratulation!");
				}
            PE_Sts.TestProtocol.add(PRT_SMALL_SEPARATOR.toString());                                      
			PE_Sts.TestProtocol.add("");
			}                   
	
		}
		
	}
	/**
	 * Shows Msg as an information dialog through the Eclipse UI interface.
	 */
	static void showFinalInfoDlg(TPE_Sts PE_Sts, boolean Error, StringBuffer Msg)
	{
	EclipseUIintfc.ecl_zprava(PE_Sts, InfoWin.zprINFO_TYPE, InfoWin.zprINFO_BUTTONS, Msg.toString());
	}

    /**
     * Merges the component's current macro symbols into Symbols, where each name maps to a sorted
     * list that ignores duplicates; across many combinations each distinct displayed value is kept
     * once. List names are added with a fixed placeholder value instead of values.
     */
    static void getSymbolsAndValues( TCompnt Bean, TStringList Symbols )
	{
		int SInd = 0;
		TMP_Bindings beanPrgDefines = Bean.PrgDefines;
		TStringList List = null;
		String Value = "";

		progressMonitor.showStatusDescription("Updating symbols and values");

		/*
		 *  get all symbols and values
		 */
		TStringsEnumerator listE = beanPrgDefines.getAllSymbolsSorted().getEnumerator();
		while(listE.moveNext())
		{
			// runTest sets Symbols to sorted with dupError, so new names must go through the
			// not-found branch; adding an existing name again would fail.
			SInd = Symbols.indexOf( listE.getCurrent() );
			if(SInd < 0)
			{
				List =  new TStringList();
				List.setSorted(true);
				List.duplicates = Classes.TDuplicates.dupIgnore;
				Symbols.addObject( listE.getCurrent(), List);
			}
			else
			{
				List = (TStringList)Symbols.getObject(SInd);
				assert( List != null );
			}

			Value = beanPrgDefines.getSymbolValueForDisplay( listE.getCurrent() );

			// Empty display values are not recorded, so a symbol may end up with an empty value
			// list.
			if(Value.length() != 0) {
				List.add(Value);
			}
		}

		/*
		 *  fill in all list names
		 */
		listE = Bean.PrgDefines.getAllListNamesSorted().getEnumerator();
		while(listE.moveNext())
		{
			SInd = Symbols.indexOf( listE.getCurrent() );
			if(SInd < 0)
			{
				List = new TStringList();
				List.setSorted(true);
				List.duplicates = Classes.TDuplicates.dupIgnore;
				Symbols.addObject( listE.getCurrent(), List);
			}
			else
			{
				List = (TStringList)Symbols.getObject(SInd);
				assert( List != null );
			}

			// Because the value list ignores duplicates, the placeholder is kept only once however
			// many combinations contain the list.
			List.add("(((list)))");
		}
	}
    /**
     * Moves to the next number format in enum order, wrapping from last to first, and skips
     * formats whose prefix entry (indexed by ordinal) is "no". Example: with three formats and
     * prefixes "0x", "no", "$", moving on from the first lands on the third. At least one entry
     * other than "no" is needed for the loop to finish.
     */
    static PEtypes.TNumberFormat selectNextNumberFormat (PEtypes.TNumberFormat NumFormat, StringBuffer[] NumPrefix)
	{
		PEtypes.TNumberFormat Result;
		Result = NumFormat;
		do {
			if(Result == PEtypes.TNumberFormat.last())
				Result = PEtypes.TNumberFormat.first();
			else
				Result = Result.next(); 
		} while("no".contentEquals( NumPrefix[Result.ordinal()] ));
		return Result;
	}
    /**
     * Lists the files collected in AutoTest_SourceFileList, each padded to 53 characters so the
     * status column lines up; a negative integer value marks a file that does not exist. The list
     * is cleared at the end so the next pass starts empty.
     */
    static void reportUsedFiles (TPE_Sts PE_Sts)
	{
		StringBuffer Str = new StringBuffer();  
		int Ind;

		if(PE_Sts.AutoTest_SourceFileList.count() == 0) {
			return;
		}
		
		PE_Sts.TestProtocol.add("");
		PE_Sts.TestProtocol.add(
			("===============================================================================").toString());
		PE_Sts.TestProtocol.add(
			("LIST OF USED FILES (chg,src,drv,inc,prg):").toString());
		PE_Sts.TestProtocol.add(
		("------------------------------------------------").toString());
		Ind = 0;
		// The do-while is only reached for a non-empty list because of the early return above.
		do {
			 Str.setLength(0);
			 Str.append("File: \"");
			 Str.append(PE_Sts.AutoTest_SourceFileList.get(Ind));
			 Str.append("\", ");
			 while(Str.length() < 53) {
				 Str.append(' ');
			 }

			 if (PE_Sts.AutoTest_SourceFileList.getIntVal(Ind) < 0) {
				 PE_Sts.TestProtocol.add(Str + "does not exist");
			 } else {
				 PE_Sts.TestProtocol.add(Str + "modified: TODO");
			 }

			  
			 Ind++;
		} while (Ind < PE_Sts.AutoTest_SourceFileList.count() ) ;

		
		PE_Sts.TestProtocol.add("");
		PE_Sts.TestProtocol.add(
			("===============================================================================").toString());
		PE_Sts.TestProtocol.add("");
		PE_Sts.TestProtocol.add("");

		PE_Sts.AutoTest_SourceFileList.clear();
	}
    /**
     * Decides from the ordinal of TestOnErrorAction whether the run must stop: ordinal 0 stops
     * once ErrorsCnt reaches TestMaxSavedPrj, ordinal 2 stops at the first error, any other
     * ordinal continues. Stopping also cancels the progress monitor. Example: ordinal 0, limit 5,
     * count 5 stops; with limit 0 any error stops.
     */
    static boolean onError_doErrorAction (TPE_Sts PE_Sts, long ErrorsCnt)
	{
		boolean Result = false;

		if(ErrorsCnt > 0)
		{
			// switch over the ordinal of AutoTestCommonSettings.TTestOnErrorAction
			switch(PE_Sts.autoTestCommonSettings.TestOnErrorAction.ordinal())
			{
				case 0:
					// first action: stop once the error count reaches the saved project limit
					if(ErrorsCnt >= PE_Sts.autoTestCommonSettings.TestMaxSavedPrj)
					{
						Result = true;
						progressMonitor.cancel();
					}
					break;

				case 2:
					// third action: stop on the first error
					Result = true;
					progressMonitor.cancel();
					break;

				default:
					break;
			}
		}

		return Result;
	}
	// we don't deactivate/activate project (just save it).
	static void savePrjSettings (TPE_Sts PE_Sts, @NonNull String DstPrjDir, @NonNull String PrjName)
	{
		String PushPrjDir = PE_Sts.getProjectDirectory();
		// A copy is taken because ProjectName is a StringBuffer that is changed in place below.
		String PushPrjName = String.valueOf(PE_Sts.ProjectName);
		
		try 
		{		
			PE_Sts.setProjectDirectory(DstPrjDir);
			PE_Sts.ProjectName.setLength(0);
			PE_Sts.ProjectName.append(PrjName);
			PE_Sts.Project.saveProject(false, false, false);
		}
		finally
		{
			PE_Sts.setProjectDirectory(PushPrjDir);
			PE_Sts.ProjectName.setLength(0);
			PE_Sts.ProjectName.append(PushPrjName);
		}
	}
    /**
     * Saves the current project as ErPrj<n> when TestSaveErrorPrj is on and the limit allows it (0
     * means no limit), notes it in the protocol, then applies the error action. Example: limit 3
     * with 3 already saved skips saving but still checks whether to stop. Callers pass the total
     * of earlier passes plus the current one.
     */
    static boolean saveErrorReportAndDoErrorAction (TPE_Sts PE_Sts, String ErrPrjDir, long ErrorsCnt)
	{
		if(PE_Sts.autoTestCommonSettings.TestSaveErrorPrj)
		{
			if((PE_Sts.TestSavedPrj < PE_Sts.autoTestCommonSettings.TestMaxSavedPrj) ||
			   (PE_Sts.autoTestCommonSettings.TestMaxSavedPrj == 0))
			{
				PE_Sts.TestSavedPrj++;
				// The counter is raised first, so numbering starts at ErPrj1; ErrPrjDir is joined
				// to the name directly and so must end with a separator.
				savePrjSettings(PE_Sts, ErrPrjDir, new StringBuilder("ErPrj")
						.append(String.valueOf(PE_Sts.TestSavedPrj))
						.toString()						
						);
				if(PE_Sts.TestProtocol != null) {
					PE_Sts.TestProtocol.add(new StringBuilder("& saved error project: " + ErrPrjDir + "ErPrj")
							.append(String.valueOf(PE_Sts.TestSavedPrj))
							.append(".pe")
							.toString());
				}
			}
		}

		return onError_doErrorAction(PE_Sts, ErrorsCnt);
	}
	// TODO support
	static void runToolOnEnd(boolean flag){ }
    /**
     * Appends a section named after the list's ident with symbol=text for every item that has a
     * value and is not in an AUTO mode, and appends the list's full saved state to CompleteState.
     * restoreListTestState reads these sections back in the same order.
     */
    static void saveListTestState (TInspList List, TStringList TestState, TStringList CompleteState )
	{
		Utils_StrList.saveSection(TestState, List.ItemNameIdent.toString(), false);
		
		// save visible state
		ArrayList<TInspItem> itmsList = new ArrayList<TInspItem>();
		List.getAllItems(itmsList, Insp.allItemsFilter);
		for(TInspItem itm : itmsList)
		{
			if(itm.getItemTestMode() != IPEAutoTestItemData.TItemTestMode.itmAUTO &&
			   itm.getItemTestMode() != IPEAutoTestItemData.TItemTestMode.itmAUTO_TESTED_ALL &&
			   itm.getHasValue())
			{
				Utils_StrList.saveString(TestState, itm.getSymbol(), itm.getText());
			}
		}
	
		// get full state 
		TStringsStorage Strg = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
		List.saveState(Strg, null, 0);
		// The storage is destroyed only after its lines were copied into CompleteState.
		CompleteState.addStrings(Strg.getData());
		Strg.Destroy();
	}
	/**
	 * Save visible component test state and full internal state.
	 * Save test state when user try change some value.
	 * Save full state for undo and recover visible state. 
	 */
	static void saveBeanTestState(TCompnt  Bean, TStringList TestState, TStringList CompleteState)
	{
		// Both lists are cleared first so they hold one snapshot only; properties, methods and
		// events are written in that order and each list ends with an "_end_" section.
		TestState.clear();
		CompleteState.clear();
		
		saveListTestState(Bean.PropList, TestState, CompleteState);
		saveListTestState(Bean.MthdList, TestState, CompleteState);
		saveListTestState(Bean.EvntList, TestState, CompleteState);
		Utils_StrList.saveSection(TestState, "_end_", false);
		Utils_StrList.saveSection(CompleteState, "_end_", false);
	}
    /**
     * Compares rather than restores: for the same items written by saveListTestState it loads the
     * saved text and returns the first mismatch as "name-saved/current", or an empty string.
     * TEST_ALL_AND_KEEP items other than the auto-connect item only get their test text updated.
     * Line is a shared read position, so lists must be checked in save order; a missing section
     * throws.
     */
    static String restoreListTestState (
			TInspList List, 
			TStringList State, 
			TLinePos Line, 
			TInspItem AutoConItm
	)
	{
		String Result = "";		
		String LoadText = "";

		Result = "";		
		if( !Utils_StrList.loadCorrectSection(State, Line, List.ItemNameIdent.toString()) )
		{
			throw ExceptionDelphi.Create(new StringBuilder("List not found: ").append(List.ItemNameIdent).toString());
		}
		
		ArrayList<TInspItem> itmsList = new ArrayList<TInspItem>();
		List.getAllItems(itmsList, Insp.allItemsFilter);
		for(TInspItem itm : itmsList)
		{
			if(itm.getItemTestMode() != IPEAutoTestItemData.TItemTestMode.itmAUTO &&
			   itm.getItemTestMode() != IPEAutoTestItemData.TItemTestMode.itmAUTO_TESTED_ALL &&
			   itm.getHasValue())
			{
				if (itm.getItemTestMode() == IPEAutoTestItemData.TItemTestMode.itmTEST_ALL_AND_KEEP && 
					AutoConItm != null && 
					AutoConItm != itm)
				{
					itm.setTestTextFromText();
					continue;
				}

				// When the symbol is missing, the fixed default text is returned and compared like
				// any saved text.
				LoadText = Utils_StrList.loadString(State, Line, itm.getSymbol(), "$%^&#$%([");
				if (!LoadText.contentEquals(itm.getText()))
				{
					Result = new StringBuilder(String.valueOf(itm.getItemNameSymbol()))
							.append("-")
							.append(LoadText)
							.append("/")
							.append(itm.getText())
							.toString();
					return Result;
				}
			}
		}		
		
		return Result;
	}
    /**
     * Checks that the bean check did not change user-set values. On a mismatch or an exception it
     * reloads the full state from CompleteState and adds an error naming the item; it returns true
     * only when nothing changed. Macro defines are invalidated in every case.
     */
    static boolean restoreBeanTestState (TCompnt Bean, TStringList TestState, TStringList CompleteState ) {
		boolean 			Result;
		TLinePos 			Line = null;
		StringBuffer 		ErrInItm = new StringBuffer();
		TStringsStorage 	Strg = null;
		TInspItem			AutoConItm;

		if (Bean.isAutoConnnectTestMode()) {
			AutoConItm = Bean.AutoConItem;
		} else {
			AutoConItm = null;
		}
		
		Result = true;
		ErrInItm.setLength(0);
		try
		{
			Line = new TLinePos();
			
			ErrInItm.setLength(0);
			// Later lists are only checked while no mismatch has been found, so only the first
			// changed item is reported.
			ErrInItm.append(restoreListTestState(Bean.PropList, TestState, Line, AutoConItm));
			if (ErrInItm.length() == 0) {
				ErrInItm.setLength(0);
				ErrInItm.append(restoreListTestState(Bean.MthdList, TestState, Line, AutoConItm));
			}
			if (ErrInItm.length() == 0) {
				ErrInItm.setLength(0);
				ErrInItm.append(restoreListTestState(Bean.EvntList, TestState, Line, AutoConItm));
			}
			if (ErrInItm.length() != 0) {
				String tmpStr = new StringBuilder(" (item: ")
						.append(ErrInItm.toString())
						.append(")")
						.toString();
				ErrInItm.setLength(0);
				ErrInItm.append(tmpStr);
				Result = false;
			}
		}
		catch(Exception E)
		{
			PEDebug.printStackTraceForDebug(E);
			Result = false;
		}

		if (!Result) {
			// can not restore changed state - restore complete one
			Strg = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmREAD);
			Strg.setStrings(CompleteState, false);
			Bean.PropList.loadState(Strg, 0);
			Bean.MthdList.loadState(Strg, 0);
			Bean.EvntList.loadState(Strg, 0);
			Strg.Destroy();
		
			Bean.addError(
					PEtypes.TErrorType.errERROR,
					new StringBuilder("{{HIDDEN}} Component state changed in CHG").append(ErrInItm)
					.append(", and that is not allowed by the autotest configuration (item: <itm.name>/<itm.symb>-<orig.test.val>/<itm.val>)")
					.toString()
					);
		}

		Bean.invalidateMacroDefines(false);
		
		return Result;
	}
    /**
     * Gives each peripheral selected by this component that still has its default name a random
     * 64-character name, changes every other peripheral item pointing at the old name, and records
     * all changes in RenamedPeripherals for restoreRenamedPeripherals. Returns false for
     * "PinSettings", when any inherited item is enabled, or when nothing was renamed.
     */
    static boolean tryRenamePeripherals(TCompnt Bean, TStringList RenamedPeripherals) {
		if(Bean.getCompType().equals("PinSettings")) {
			return false;
		}

		boolean 				Result = false;
		int 					AIInd = 0;
		int 					Len = 0;
		TInspItem				itm = null;
		TInspItem 				OwItm = null;
		TCpu					Cpu = null;
		StringBuffer 			OldName = new StringBuffer();
		StringBuffer 			NewName = new StringBuffer();
		int 					ownerIndex = 0;
		TCompnt					EBean = null;
		
		RenamedPeripherals.clear();
		
		/*
		 *  Nothing is renamed when any inherited item of the component is enabled.
		 */
		int IInd = Bean.InhrItmsList.count();
		// The inherited items are walked from the end; the list was already cleared, so an early
		// return leaves nothing to restore.
		do
		{
			--IInd; if(IInd < 0) break;  

			if(((TInspItem) Bean.InhrItmsList.get(IInd)).isEnabled())
			{
				return false;
			}
		} while(true);

		/*
		 *  Collect the peripheral items of the CPU and of all enabled components,
		 *  so that they can follow a renamed peripheral.
		 */
		TObjectList AllPrphItmsList = TObjectList.create();
		try
		{
			ArrayList<TInspItem> itmsList = new ArrayList<TInspItem>();

			Cpu = Bean.peSts.TgtCpu;
			EBean = Cpu;

			// The CPU is visited first, then every enabled component in project order; the tested
			// bean contributes all its items, the others only enabled ones.
			while(true) {
				EBean.PropList.getAllItems(itmsList, EBean == Bean ? Insp.allItemsFilter : Insp.enabledItemsFilter);
				ListIterator<TInspItem> itmsListIter = itmsList.listIterator(itmsList.size());
				// scan list backward
				while(itmsListIter.hasPrevious()) {					
					itm = itmsListIter.previous();
					if(itm instanceof TPrphItem)
					{
						AllPrphItmsList.add(itm);
					}
				}
				itmsList.clear();

				if(EBean == Cpu) {
					// Setting null makes the next call return the first enabled component instead
					// of the one after the CPU.
					EBean = null; // continue with the first enabled component
				}

				EBean = Bean.peSts.Project.getNextEnabledCompnt(EBean);
				
				// check finished
				if(EBean == null) {
					break;
				}
			}

			/*
			 * select and rename peripherals
			 */
			Bean.PropList.getAllItems(itmsList, Insp.enabledItemsFilter);
			ListIterator<TInspItem> itmsListIter = itmsList.listIterator(itmsList.size());
			while(itmsListIter.hasPrevious()) {
				itm = itmsListIter.previous();
				
				if(itm instanceof TPrphItem && 
				   DevsProc.devsproc_canRenamePeripheral(
						   itm.getText(), 
						   Cpu.getResAttr(itm.getText()), 
						   Bean.peSts
				   ))
				{
					// check used by component
					SYSTEM_PLONGINT ownerIndexRef = new SYSTEM_PLONGINT(ownerIndex); 
					// The owner index travels through a reference wrapper and is copied back after
					// the call.
					OwItm = Cpu.getResOwnerItem(itm.getText(), ownerIndexRef );
					ownerIndex = ownerIndexRef.val;
					// Only peripherals owned by this item, by nobody, or by another item of the
					// same bean are renamed; those owned by other components are left alone.
					if(OwItm == itm || OwItm == null || Beans.getBeanFromItem(OwItm) == Bean)
					{
						OldName.setLength(0);;
						OldName.append(itm.getText());

						if(OldName.length() != 0)
						{
							// peripheral still has its default name
							if(Cpu.getDefaultName(OldName.toString()).contentEquals(OldName))
							{
								/* 
								 * rename peripheral. get random name 64 symbols long
								 */
								NewName.setLength(0);
								Len = 0;
								// The first character is always an uppercase letter; each later
								// one has a 256/1024 chance of being a non-letter, which is '_'
								// with 128/1024 chance and a digit otherwise. Per later position
								// that is about 3.1% '_', 21.9% digit and 75% letter.
								while(Len <= 63)
								{
									if((Len > 0) && (getRandomInt(1024) < 256))
									{
										if(getRandomInt(1024) < 128) {
											NewName.append('_');
										} else {
											NewName.append((char)('0' + getRandomInt(10)));
										}
									}
									else
									{
										NewName.append((char)('A' + getRandomInt(26)));
									}

									Len++;
								}
								
								// Each entry is "old=new" with the item as object; restore reads
								// the name/value pair back in reverse.
								RenamedPeripherals.addObject(OldName + "=" + NewName, itm);
								Cpu.setResName(OldName.toString(), NewName.toString());

								/*
								 * change add. items in other components 
								 */
								AIInd = AllPrphItmsList.count();
								--AIInd;
								while(AIInd >= 0)
								{
									if(((TPrphItem)AllPrphItmsList.get(AIInd)).getText().contentEquals( OldName ))
									{
										/*
										 * "$$$" marks an additional item: on restore only its value
										 * is reset, the resource itself is renamed once.
										 */
										((TPrphItem)AllPrphItmsList.get(AIInd)).setValue4AutoTest(NewName.toString());
										RenamedPeripherals.addObject( OldName + "=" + "$$$", AllPrphItmsList.get(AIInd));
									}
									-- AIInd; 
								}
							}
						}
					}
				}
			}		
			
			 // The project flag is set and macro defines are invalidated only when at least one
			 // rename happened.
			 Result = RenamedPeripherals.count() > 0;

			 if(Result)
			 {
				Bean.invalidateMacroDefines(false);
				Bean.peSts.setPeripheralNamesRenamedForComponentAutoTest(true);
			 }
		}
		finally
		{
			AllPrphItmsList.Destroy();
		}

		return Result;		
	}
	/**
	 * restore Peripherals renamed by tryRenamePeripherals
	 */
	static void restoreRenamedPeripherals(TCompnt Bean, TStringList RenamedPeripherals)
	{
		if(RenamedPeripherals.count() == 0)
		{
			return;
		}

		TCpu 		Cpu = Bean.peSts.TgtCpu;
		int 		Ind = RenamedPeripherals.count();

		while (true) {
			--Ind;
			if(Ind < 0) {
				break;
			}

			((TPrphItem) RenamedPeripherals.getObject(Ind)).setValue4AutoTest(RenamedPeripherals.getName(Ind));

			if(!("$$$".contentEquals( RenamedPeripherals.getValue(Ind) )))
			{
				Cpu.setResName( RenamedPeripherals.getValue(Ind), RenamedPeripherals.getName(Ind));
			}
		}

		RenamedPeripherals.clear();

		/*
		 * post-bind
		 */
		Bean.invalidateMacroDefines(false);
		Bean.peSts.setPeripheralNamesRenamedForComponentAutoTest(false);
	}

  /**
   * Runs register-init generation into OutputRGI under temporary settings: driver extension "rgi",
   * app define __REG_INIT_ONLY__ set to 1 and decimal for all four number formats. The finally
   * block resets program and local defines, then restores the extension, the formats and the
   * backed-up app defines, even when runRGI throws.
   */
  static void runBeanRgi(TCompnt Bean, TStringList OutputRGI)
  {
    String WasDrvExt = "";
    
    OutputRGI.clear();
    TPE_Sts PE_Sts = Bean.peSts;
    WasDrvExt = String.valueOf(PE_Sts.MP.DriverExtension);
    PEtypes.TNumberFormat WasAsmAddrFormat = PE_Sts.CurAsmAddrFormat;
    PEtypes.TNumberFormat WasAsmDataFormat = PE_Sts.CurAsmDataFormat;
    PEtypes.TNumberFormat WasAsmBitsFormat = PE_Sts.CurAsmBitsFormat;
    PEtypes.TNumberFormat WasHighNumFormat = PE_Sts.CurHighNumFormat;
    PE_Sts.MP.backupAppDefines();
    try
    {
      PE_Sts.MP.DriverExtension.setLength(0);
      PE_Sts.MP.DriverExtension.append("rgi");
      PE_Sts.MP.addAppDefine("__REG_INIT_ONLY__", "1");
      //register init output uses decimal number formats
      PE_Sts.CurAsmAddrFormat = PEtypes.TNumberFormat.nfDEC;
      PE_Sts.CurAsmDataFormat = PEtypes.TNumberFormat.nfDEC;
      PE_Sts.CurAsmBitsFormat = PEtypes.TNumberFormat.nfDEC;
      PE_Sts.CurHighNumFormat = PEtypes.TNumberFormat.nfDEC;

      Bean.runRGI(OutputRGI);
    }
    finally
    {
      PE_Sts.MP.resetPrgDefines();
      PE_Sts.MP.clearLocalDefines();
      PE_Sts.MP.DriverExtension.setLength(0);
      PE_Sts.MP.DriverExtension.append(WasDrvExt);
      PE_Sts.CurAsmAddrFormat = WasAsmAddrFormat;
      PE_Sts.CurAsmDataFormat = WasAsmDataFormat;
      PE_Sts.CurAsmBitsFormat = WasAsmBitsFormat;
      PE_Sts.CurHighNumFormat = WasHighNumFormat;
      PE_Sts.MP.restore_backupedAppDefines();
    }
  }
  /**
   * For each register in RegList that has sub-registers, scans at most 12 registers at following
   * addresses and appends those whose main register is this one. Walking from the end means
   * registers appended during the walk are not visited again; the register's name must be present
   * in AllRegs.
   */
  static void add8bitSubRegs(TStringList RegList, TStringList AllRegs)
  {
    int PrevCnt;
    int AR_MainInd, RegInd;
    TControlRegDevice RegDev=null, AllRegDev=null;
    
    RegInd = RegList.count();
    while(RegInd>0)
    {
      RegInd--;
      RegDev=(TControlRegDevice)RegList.getObject(RegInd);
      assert(RegDev!=null);
      if(RegDev.NumSubRegs>0)
      {//may need to add sub-registers
        AR_MainInd = AllRegs.indexOf(RegList.get(RegInd));
        DelphiSystem.Assert(AR_MainInd>=0,"add8bitSubRegs: AR_MainInd >= 0");
        PrevCnt = 12; //scan at most 12 following registers
        AllRegDev = RegDev.getNextAddrRegDevice();
        while((PrevCnt>0) && (AllRegDev!=null))
        {
          PrevCnt--;
          if(AllRegDev.getMainRegDevice() == RegDev) RegList.addObject(AllRegDev.getRegisterName(), AllRegDev);
          AllRegDev = AllRegDev.getNextAddrRegDevice();
        }
      }
    }
  }
  /**
   * Rewrites the storage as one "TestBeanState" section holding the bean state followed by its
   * test settings; loadTestBeanState reads them in the same order.
   */
  static void saveTestBeanState(TCompnt Bean, TAbstractStorage TestBeanState)
  {
    assert(Bean!=null);
    TestBeanState.switchMode(Utils_StorageTxt.TStorageMode.lmWRITE);
    TestBeanState.saveSection("TestBeanState",false);
    Bean.saveState(TestBeanState);
    Bean.saveTest(TestBeanState);
    TestBeanState.saveSectionEnd("_end_", "TestBeanState", false);
  }
    static void loadTestBeanState(TCompnt Bean, TAbstractStorage TestBeanState)
  {
    assert(Bean!=null);
    TestBeanState.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);
    // A missing section leaves the bean unchanged; otherwise the change script is run again after
    // loading.
    if(TestBeanState.loadCorrectSection("TestBeanState"))
    {
      Bean.loadState(TestBeanState, 0);
      Bean.loadTest(TestBeanState);
      Bean.runChgScript(null);
    }
  }
  /**
   * Writes a snapshot for resuming a canceled run: project, how the tested bean is found, working
   * state, baseline bean state, all counters, summaries, configuration and CPU indexes, collected
   * symbols and the bean's test snapshot. loadActualCanceledState reads the same keys in the same
   * order. An empty FileName writes nothing.
   */
  static void saveActualCanceledState(TCompnt Bean, String FileName, int Cnf_Ind, int CpuInd, TStringList Symbols, 
                                      TAbstractStorage TestBeanState)
  {
    TProject Prj;
    TAbstractStorage Strg=null;
    TCompnt Bn;
    int Ind=0;
    TPE_Sts PE_Sts;
    
    if(FileName.length()==0) return;
    PE_Sts=Bean.peSts;
    Prj=PE_Sts.Project;
    // The project's storage format decides the snapshot format; section names differ because text
    // storage allows spaces and the XML one uses underscores.
    if(Prj.IsInXMLformat) Strg=new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmWRITE);
    else Strg=new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
    try 
    { 
      if(Strg instanceof TStringsStorage) Strg.saveSection("Canceled test snapshot",false);
      else Strg.saveSection("Canceled_test_snapshot",false);
      Prj.saveProjectToStorage(Strg, true); 
      Ind=Prj.getBeanCount();
      // The loop stops at index 0 when nothing matches, so the comparison below tells a miss from
      // a match at index 0.
      while(Ind>0) { Ind--;  if(Prj.getBean(Ind)==Bean) break; }
      if(Prj.getBean(Ind)!=Bean)
      {//inherited bean
        // A bean that is not top-level is stored by its position in getNextCompnt order; if that
        // walk ends without it, it is stored as a CPU index.
        Ind=0; Bn=null;
        while(((Bn = Prj.getNextCompnt(Bn)) != null) && (Bn != Bean)) Ind++;
        if(Bn != null) Strg.saveInteger("SelectedInhrBean",Ind);
        else
        {//must be CPU bean
          Ind=Prj.getCpuCount();
          while(Ind>0) { Ind--;  if(Prj.getCpu(Ind)==Bean) break; }
          DelphiSystem.Assert(Ind>=0,"Selected component not found");
          Strg.saveInteger("SelectedCpuBean",Ind);
        }
      }
      else Strg.saveInteger("SelectedBean",Ind);
      saveTestWorkingState(PE_Sts,Strg);
      if(Strg instanceof TStringsStorage) 
      { 
        Strg.saveSection("TestBeanState",true);
        ((TStringsStorage)Strg).getData().addStrings(TestBeanState.getData());
        Strg.saveSectionEnd("TestBeanStateEnd", "TestBeanState", true);
      } else Strg.saveText("TestBeanState", TestBeanState.getData());
      Strg.saveInteger("CombinationNum", PE_Sts.AutoTest_CurCombination);
      Strg.saveInteger("CheckedCombinationNum", PE_Sts.AutoTest_CurCheckedCombination);
      Strg.saveInteger("AllCombinationNum", PE_Sts.AutoTest_AllCombinations);
      Strg.saveInteger("PrevConfigChckdCombinations", PE_Sts.AutoTest_PrevConfigChckdCombinations);
      Strg.saveInteger("CodesignNum", PE_Sts.AutoTest_CodesignCnt);
      Strg.saveInteger("CompileCnt", PE_Sts.AutoTest_CompileCnt);
      Strg.saveInteger("AllCodesignNum", PE_Sts.AutoTest_AllCodesignCnt);
      Strg.saveInteger("ErrorsNum", PE_Sts.AutoTest_ErrorsCnt);
      Strg.saveInteger("AllErrorsNum", PE_Sts.AutoTest_AllErrorsCnt);
      // Elapsed minutes are stored so a resumed run can continue the total time.
      Strg.saveInteger("RestartedElapsedTime",progressMonitor.getElapsedTime_Minutes(false)); //totalElapsedTime in minutes
      Strg.saveInteger("AutoTestSummary", AutoTestSummaries.count());
      for(Ind=0; Ind<=(AutoTestSummaries.count()-1); Ind++)
        ((TAutoTestSummary)AutoTestSummaries.get(Ind)).TAutoTestSummary_saveState(Strg);

      // With no index given, the active configuration is searched from the end; if none matches
      // the index ends at -1. Example: 3 configurations with index 1 active gives 1.
      if(Cnf_Ind<0)
      {//no configuration given, use ActiveConfiguration
        Cnf_Ind = Prj.getCnfgCount();
        while((--Cnf_Ind >= 0) && (Prj.getCnfg(Cnf_Ind) != Prj.ActiveConfiguration)) {}
      }
      Strg.saveInteger("TargetConfigurationIndex", Cnf_Ind);
      if(CpuInd<0)
      {//no CPU given, use TgtCpu
        CpuInd = Prj.getCpuCount();
        while((--CpuInd >= 0) && (Prj.getCpu(CpuInd) != Prj.FPE_Sts.TgtCpu)) {}
      }
      Strg.saveInteger("TargetCpuIndex", CpuInd);
      Strg.saveString("OriginalBeanName", PE_Sts.AutoTest_OrigComponentName.toString());
      //store all symbols
      Strg.saveText("Symbols", Symbols);
      Ind = Symbols.count();
      while(Ind>0)
      {
        Ind--;
        Strg.saveText("Values"+String.valueOf(Ind), (TStringList)Symbols.getObject(Ind));
      }
      Strg.saveBoolean("UnusedDriverLines", false);
      //store bean
      Strg.saveSection("BeanState", true);
      Bean.saveTestSnapShot(Strg);
      Strg.saveSectionEnd("", "BeanState", true);
      Strg.saveSectionEnd("_end_", "Canceled_test_snapshot", true);
      Idea2Text.saveToFile(Bean.peSts, Strg.getData(), FileName);
    }
    finally
    {
      Strg.Destroy();
    }
  }
  /**
   * Reverses saveActualCanceledState. Bean, Cnf_Ind and CpuInd are out parameters through
   * wrappers; AutoTest_TestRunning is cleared while loading and restored in the finally block.
   * Returns true only when both snapshot sections exist and the bean was found.
   */
  static boolean loadActualCanceledState(TPE_Sts PE_Sts, SYSTEM_PPOINTER Bean, String FileName, 
                                         SYSTEM_PLONGINT Cnf_Ind, SYSTEM_PLONGINT CpuInd, TStringList Symbols, 
                                         TAbstractStorage TestBeanState)
  {
    boolean Result=false;
    TStringList Content=null, SymbolsStrList=null, StrgData=null, TmpStrList=null;
    TProject Prj;
    TAbstractStorage Strg=null;
    TCompnt Bn=null;
    int Ind=0;
    TObject TxtStrgPos=null;
    TAutoTestSummary ASummary=null;
    boolean wasProjectAutoTesting;
    
    wasProjectAutoTesting = PE_Sts.AutoTest_TestRunning;
    PE_Sts.AutoTest_TestRunning = false;
    Result = false;
    if(FileName.length()==0) return Result;
    Prj=PE_Sts.Project;
    Strg=null;
    Content = new TStringList();
    try
    {
      Idea2Text.loadFromFileOnDisk(Content, FileName);
      SYSTEM_PPOINTER ContentRef = new SYSTEM_PPOINTER(Content);
      // The storage factory may replace the list, so the wrapper's value is read back.
      Strg= Utils_StorageTxt.createStorageForFileLoading(ContentRef);
      Content = (TStringList)ContentRef.getValUnchecked();
      if(Strg instanceof TStringsStorage)
      {
        if(!Strg.loadCorrectSection("Canceled test snapshot")) return Result;
      }
      else
      {
        if(!Strg.loadCorrectSection("Canceled_test_snapshot")) return Result;
      }
      Prj.loadProjectFromStorage(Strg, Project.lpoMASK_TEST_PRJ, "", new NullProgressMonitor());
      // The CPU index is tried first, then a top-level bean, then the position in getNextCompnt
      // order. Example: SelectedInhrBean 2 takes three steps of the walk and ends on the third
      // component, the same count saveActualCanceledState made.
      Ind=Strg.loadInt32("SelectedCpuBean",-1);
      if(Ind<0)
      {
        Ind=Strg.loadInt32("SelectedBean",-1);
        if(Ind<0)
        {//inherited bean
          Ind=Strg.loadInt32("SelectedInhrBean",-1); Bn=null;
          while((Ind>=0) && ((Bn = Prj.getNextCompnt(Bn)) != null)) Ind--;
          if(Bn != null) Bean.val=Bn;
        }
        else Bean.val=Prj.getBean(Ind);
      }
      else Bean.val=Prj.getCpu(Ind);
      if((TCompnt)Bean.val==null) return Result; //---------> leave
      loadTestWorkingState(PE_Sts,Strg);
      TestBeanState.switchMode(Utils_StorageTxt.TStorageMode.lmWRITE);
      TmpStrList = new TStringList();
      try
      {
        if(Strg instanceof TStringsStorage)
        {
          if(Strg.loadCorrectSection("TestBeanState"))
          {
            TxtStrgPos=((TStringsStorage)Strg).getCurrentPosition();
            StrgData=((TStringsStorage)Strg).getData();
            // Raw lines are copied until the end marker while the stored position is moved on each
            // step; the position is then released and skipUntilSectionEnd moves past the marker.
            while((((TStoredPositionFromStringsStorage)TxtStrgPos).L < StrgData.count()) &&
                  !"[TestBeanStateEnd]".contentEquals(StrgData.get(((TStoredPositionFromStringsStorage)TxtStrgPos).L)))
            {//copy strings
              TmpStrList.add(StrgData.get(((TStoredPositionFromStringsStorage)TxtStrgPos).L));
              ((TStoredPositionFromStringsStorage)TxtStrgPos).L++;
              SYSTEM_PPOINTER TxtStrgPosRef = new SYSTEM_PPOINTER(TxtStrgPos);
              ((TStringsStorage)Strg).setCurrentPosition(TxtStrgPosRef);
              TxtStrgPos = (TObject)TxtStrgPosRef.val;
              TxtStrgPos = Strg.getCurrentPosition();
            }
            SYSTEM_PPOINTER TxtStrgPosOut = new SYSTEM_PPOINTER(TxtStrgPos);
            Strg.releaseCurrentPosition(TxtStrgPosOut);
            TxtStrgPos = (TObject)TxtStrgPosOut.val;
            Strg.skipUntilSectionEnd("TestBeanStateEnd", "TestBeanState"); 
          }
        }
        else Strg.loadText("TestBeanState", TmpStrList);
        // TestBeanState was switched to write mode above, so the lines are appended; runTest
        // switches it to read mode later.
        TestBeanState.addData(TmpStrList);
      }
      finally
      {
        TmpStrList.Destroy();
      }
      PE_Sts.AutoTest_CurCombination = Strg.loadInteger("CombinationNum", 0L);
      PE_Sts.AutoTest_CurCheckedCombination = Strg.loadInteger("CheckedCombinationNum", 0L);
      PE_Sts.AutoTest_AllCombinations = Strg.loadInteger("AllCombinationNum", 0L);
      PE_Sts.AutoTest_PrevConfigChckdCombinations = Strg.loadInteger("PrevConfigChckdCombinations", 0L);
      PE_Sts.AutoTest_CodesignCnt = Strg.loadInteger("CodesignNum", 0L);
      PE_Sts.AutoTest_CompileCnt = Strg.loadInteger("CompileCnt", 0L);
      PE_Sts.AutoTest_AllCodesignCnt = Strg.loadInteger("AllCodesignNum", 0L);
      PE_Sts.AutoTest_ErrorsCnt = Strg.loadInt32("ErrorsNum", 0);
      PE_Sts.AutoTest_AllErrorsCnt = Strg.loadInteger("AllErrorsNum", 0L);
      progressMonitor.setRestartedElapsedTime(Strg.loadInt32("RestartedElapsedTime",0)); //in minutes
      AutoTestSummaries.clear();
      Ind = Strg.loadInt32("AutoTestSummary", 0);
      // Summaries are created in the order they were saved, so their order in AutoTestSummaries is
      // kept.
      while(Ind>0)
      {
        Ind--;
        ASummary = new TAutoTestSummary();
        AutoTestSummaries.add(ASummary);
        ASummary.TAutoTestSummary_loadState(Strg);
      }
      // Defaults are -2 for the configuration and -1 for the CPU when the keys are missing.
      Cnf_Ind.val = Strg.loadInt32("TargetConfigurationIndex", -2);
      CpuInd.val = Strg.loadInt32("TargetCpuIndex", -1);
      PE_Sts.AutoTest_OrigComponentName.setLength(0);
      // If the key is missing, the loaded bean's current name is used as the original name.
      PE_Sts.AutoTest_OrigComponentName.append(Strg.loadString("OriginalBeanName", ((TCompnt)Bean.val).getCompName()));
      //load all symbols
      Strg.loadText("Symbols", Symbols);
      Ind = Symbols.count();
      while(Ind>0)
      {
        Ind--;
        // Each symbol gets a new sorted, duplicate-ignoring list, like those built by
        // getSymbolsAndValues, so later merging works the same.
        SymbolsStrList=new TStringList();
        Symbols.putObject(Ind, SymbolsStrList);
        SymbolsStrList.setSorted(true);
        SymbolsStrList.duplicates = Classes.TDuplicates.dupIgnore;
        Strg.loadText("Values"+String.valueOf(Ind), SymbolsStrList);
      }
      Strg.loadCorrectBoolean("UnusedDriverLines", false);
      //load bean
      if(!Strg.loadCorrectSection("BeanState")) return Result; //---------> leave
      ((TCompnt)Bean.val).loadState(Strg, 0);
      ((TCompnt)Bean.val).loadTestSnapShot(Strg);
      // The start totals include the resumed pass, counting what was done before the cancel.
      PE_Sts.AutoTest_StartAllCombinations = PE_Sts.AutoTest_AllCombinations + PE_Sts.AutoTest_CurCombination;
      PE_Sts.AutoTest_StartAllCodesignCnt = PE_Sts.AutoTest_AllCodesignCnt + PE_Sts.AutoTest_CodesignCnt;
      Result = true;
    }
    finally
    {
      if(Strg != null) Strg.Destroy();
      PE_Sts.AutoTest_TestRunning=wasProjectAutoTesting;
    }
    return Result;
  }

  /** Initialization of all common test parameters
      Returns directory with test results
  */
  static String initTestForPrj(TPE_Sts PE_Sts, boolean Manual)
  {
    String Result = "";
    
    TProject project = PE_Sts.Project;
    
    // Destination directory for the results
    if (PE_Sts.autoTestCommonSettings.TestErrPrjDirectory.isEmpty())
    {
      Result = PE_Sts.getProjectDirectory();
    }
    else
    {
      StringBuffer testErrPrjDirRef = new StringBuffer(PE_Sts.autoTestCommonSettings.TestErrPrjDirectory);
      Result = Config.createAbsoluteDir(PE_Sts.getProjectDirectory(), testErrPrjDirRef, Manual, PE_Sts);
      PE_Sts.autoTestCommonSettings.TestErrPrjDirectory = testErrPrjDirRef.toString();
    }

    if (Manual && (PE_Sts.MainModuleUpdate != Types.TOverWriteUserModules.oweALWAYS || PE_Sts.EventModulesUpdate != Types.TOverWriteUserModules.oweALWAYS))
    {
      if (!(project.isHWautotestEnabled() && project.findItemByName("AHWTtb", Cnfgrtns.ntBEAN_MASK, 3)!=null)) //Do not show message if AHWTtb exists and HW autotest is enabled
      {
        if (EclipseUIintfc.ecl_zprava(PE_Sts, InfoWin.zprYN_CNFRM_TYPE, InfoWin.zprYN_CNFRM_BUTTONS,
                                       "It is recommended to set options \"Main module update\" and \"Event module(s) update\" to \"ALWAYS\". Set now?")
                                       == Utils_System.ModalResult.YES)
        {
          PE_Sts.MainModuleUpdate = Types.TOverWriteUserModules.oweALWAYS;
          PE_Sts.EventModulesUpdate = Types.TOverWriteUserModules.oweALWAYS;
        }
      }
    }
    
    return Result;
  }
  /**
  * Initialize cpu index and configuration index to the start values
  * Set Cnf_Ind to the configuration count if TestAllConfigurationsInPrj option is active, otherwise to -2
  * Set CpuInd to the CPU count (or 0 when configurations are tested) if TestAllCpusInPrj is active, otherwise to -2
  */
  static void setCpuAndCnfgIndex(TProject Prj, SYSTEM_PLONGINT Cnf_Ind, SYSTEM_PLONGINT CpuInd)
  {
    if (Prj.FPE_Sts.autoTestCommonSettings.TestAllConfigurationsInPrj && Prj.getCnfgCount() > 0)
    {
      Cnf_Ind.val = Prj.getCnfgCount();
    }
    else
    {
      Cnf_Ind.val = -2;
    }
    if (Prj.FPE_Sts.autoTestCommonSettings.TestAllCpusInPrj)
    {
      // When configurations are iterated, CpuInd starts at 0 and runTest refills it with the CPU
      // count after each configuration switch.
      if (Cnf_Ind.val > 0)
      {
        CpuInd.val = 0;
      }
      else
      {
        CpuInd.val = Prj.getCpuCount();      
      }
    }
    else
    {
      CpuInd.val= -2;
    }
  }
  /**
  * Update some test variables and properties after CPU switch
  * If the BeanCompNumb points to a CPU other than PE_Sts.TgtCpu, the active CPU is used instead
  */
  static TCompnt updateAfterCpuSwitch(TPE_Sts PE_Sts, int BeanCompNumb, TAbstractStorage TestBeanState)
  {
    TCpu MainCpu = PE_Sts.TgtCpu;
    TCompnt Result;

    Result = PE_Sts.Project.findBean(BeanCompNumb);
    if (Result instanceof TCpu)
    {
      if ((TCpu)(Result) != MainCpu)
      {
        Result = MainCpu;
      }
    }
    // A changed bean object becomes the tested bean and its state the new baseline, which
    // loadTestBeanState later restores.
    if (Result != PE_Sts.AutoTestingBean)
    {
      PE_Sts.AutoTestingBean = Result;
      saveTestBeanState(PE_Sts.AutoTestingBean, TestBeanState);
    }

    //Connect and initialize target cpu
    MainCpu.setActiveCpu();
    // Both change scripts run after activation; SetCpuLookupDisabled is then set so the CPU lookup
    // stays off for the test.
    MainCpu.runChgScript(null);
    if (Result.isAutoConnnectTestMode())
    {
      Result.runChgScript(null);
    }
    PE_Sts.SetCpuLookupDisabled = true;
    
    return Result;
  }
  /**
  * Moves erroneous auto-tested items of the list to their next test value (in reverse order)
  * Returns true if any item was changed
  */
  static boolean autoconnectBeanListToStartAutotest(TCompntList BeanList)
  {
    boolean Result = false;
    TInspItem itm = null ,_InCh = null ,ChngItm = null;
    if (BeanList==null)
    {
      return Result;
    }
    ArrayList<TInspItem> itmsList = new ArrayList<TInspItem>();
    
    BeanList.getAllItems(itmsList, Insp.enabledItemsFilter);
    ListIterator<TInspItem> itmsListIter = itmsList.listIterator(itmsList.size());
    while(itmsListIter.hasPrevious())
    {
      itm = itmsListIter.previous();
      if (itm.get_Error() && (itm.getItemTestMode() == IPEAutoTestItemData.TItemTestMode.itmCOMBINE_ALL || 
          itm.getItemTestMode() == IPEAutoTestItemData.TItemTestMode.itmTEST_ALL_AND_KEEP || 
          itm.getItemTestMode() == IPEAutoTestItemData.TItemTestMode.itmAUTO_TESTED_ALL))
      {
        ChngItm = null;
        SYSTEM_PPOINTER refInCh = new SYSTEM_PPOINTER(_InCh);
        SYSTEM_PPOINTER refChngItm = new SYSTEM_PPOINTER(ChngItm);
        // A non-null ChngItm after the call means the item really moved to another value.
        itm.nextTestValue(true, true, refInCh, refChngItm);
        _InCh = (TInspItem)refInCh.val;
        ChngItm = (TInspItem)refChngItm.val;
        if (ChngItm!=null)
        {
          Result=true;
        }
      }
    }
    return Result;
  }
  /* Connects the Bean for the test start by changing erroneous items until no change helps */
  static void autoconnectBeanToStartAutotest(TCompnt Bean, TAbstractStorage TestBeanState)
  {
    boolean Chng = false, AnyChange;

    DelphiSystem.Assert(Bean.isAutoConnnectTestMode(), "autoconnectBeanToStartAutotest: Bean.AutoConTestMode");
    AnyChange = false; 
    Bean.clearTest(Insp.TTestClearMode.tcmRESET_AUTOCON); //Revert autoconnect changes
    while (Bean.getCompErrorsOnly() != 0)
    {
      Chng = autoconnectBeanListToStartAutotest(Bean.PropList)
             | autoconnectBeanListToStartAutotest(Bean.MthdList)
             | autoconnectBeanListToStartAutotest(Bean.EvntList);
      if (Chng)
      {
        AnyChange = true;
        Bean.doBeanCheck(false, true, null);
        continue;
      }
      break;
    }
    if (AnyChange)
    {
      saveTestBeanState(Bean, TestBeanState); //Save connected state of the Bean
    }
  }
  /* Saves test project into the project test directory. PrjNameAlreadyIncremented is set to true if name
     was changed to incremented value (in case when a project file with the current name already exists there)
  */
  static void saveTestProject_DoNotOverwrite(TPE_Sts PE_Sts, SYSTEM_PBOOLEAN PrjNameAlreadyIncremented)
  {                       
    String PushPrjDir;
    String autoTestPath = getProjectTestDir(PE_Sts.Project);
    assert(autoTestPath!=null);

    PushPrjDir = PE_Sts.getProjectDirectory(); //Save current directory
    try
    {
      PE_Sts.setProjectDirectory(autoTestPath);
      // Only the first save of a run can choose a new name; once the flag is set, later calls skip
      // the existence check and save under PE_Sts.ProjectName.
      if (!PrjNameAlreadyIncremented.val && SysUtilsReplacement.fileExists(new StringBuilder().append(autoTestPath).append(PE_Sts.ProjectName).append(".pe").toString()))
      {
        PE_Sts.Project.setProjectName(new StringBuilder().append(autoTestPath).append(Utils_Files.extractFileNameOnly(autoCreateSnapShotFileName(PE_Sts))).append(".pe").toString()); 
        PrjNameAlreadyIncremented.val = true;
      }
      else
      {
      PE_Sts.Project.setProjectName(new StringBuilder().append(autoTestPath).append(PE_Sts.ProjectName).append(".pe").toString()); 
      }
      PE_Sts.Project.saveProject(true, false, true);
    }
    finally
    {    
      PE_Sts.setProjectDirectory(PushPrjDir); //Restore directory
    }
  }
    /**
     * Adds or updates a summary from the current counters when AddSummary is set, then writes the
     * pass footer to the protocol. A non-negative Cnf_Ind means configurations are iterated, so
     * the configuration name is included. Elapsed time is shown as hours and minutes; 135 minutes
     * gives "02:15".
     */
    static void finishProtocol(TCompnt Bean, int Cnf_Ind, boolean AddSummary, boolean testReStart)
  {
    TAutoTestSummary Summary = null;
    
    progressMonitor.updateElapsedTime();
    TPE_Sts PE_Sts = Bean.peSts;
    TCpu MainCpu = PE_Sts.TgtCpu;
    TProject Prj = PE_Sts.Project;
    if (AddSummary)
    {
      // A restarted pass updates the last summary read from the snapshot, so the resumed pass is
      // not counted twice.
      if (testReStart)	//Restarted test reuses the last existing summary
      {
        if (AutoTestSummaries.count() > 0)
        {
          Summary = (TAutoTestSummary)AutoTestSummaries.get(AutoTestSummaries.count()-1);
        }
        else
        {
          assert(false);
          Summary = new TAutoTestSummary();
          AutoTestSummaries.add(Summary);
        }
      }
      else
      {
        Summary = new TAutoTestSummary();
        AutoTestSummaries.add(Summary);
      }
      Summary.CPU_Name.setLength(0);
      Summary.CPU_Name.append(MainCpu.getCompType());
      if (Cnf_Ind >= 0)
      {
        Summary.Configuration.setLength(0);
        Summary.Configuration.append(Prj.getCnfg(Cnf_Ind).getNodeName());
      }
      else
      {
        Summary.Configuration.setLength(0);
      }
      Summary.ElapsedTime_Min = progressMonitor.getElapsedTime_Minutes(false);
      Summary.Combinations = PE_Sts.AutoTest_CurCombination;
      Summary.SuccessfulSetting = PE_Sts.AutoTest_CurCheckedCombination;
      Summary.Codesigned = PE_Sts.AutoTest_CodesignCnt;
      Summary.Compiled = PE_Sts.AutoTest_CompileCnt;
      Summary.NumErrors = PE_Sts.AutoTest_ErrorsCnt;
    }
    PE_Sts.TestProtocol.add(new StringBuilder().append("Component: ").append(Bean.getCompType()).toString());
    if (MainCpu != null)
    {
      PE_Sts.TestProtocol.add(new StringBuilder().append("Target CPU: ").append(MainCpu.getNodeNameWithType()).append(";  DB version: ").append(MainCpu.getDBVersion()).toString());
    }
    if (Cnf_Ind >= 0)
    {
      PE_Sts.TestProtocol.add(new StringBuilder().append("Project configuration: ").append(Prj.getCnfg(Cnf_Ind).getNodeName()).toString());
    }
    PE_Sts.TestProtocol.add(new StringBuilder().append("Elapsed time: ").append(Utils.intToTwoDigitsStr(progressMonitor.getElapsedTime_Minutes(true)/60))
                                                      .append(":").append(Utils.intToTwoDigitsStr(progressMonitor.getElapsedTime_Minutes(true)%60)).toString());
    PE_Sts.TestProtocol.add(new StringBuilder().append("Tested: ").append(String.valueOf(PE_Sts.AutoTest_CurCombination))
                                               .append(" combinations, successful settings: ").append(String.valueOf(PE_Sts.AutoTest_CurCheckedCombination)).toString());
    PE_Sts.TestProtocol.add(new StringBuilder().append("Codesigned: ").append(String.valueOf(PE_Sts.AutoTest_CodesignCnt))
                                               .append(" projects, compiled: ").append(String.valueOf(PE_Sts.AutoTest_CompileCnt))
                                               .append(" projects").toString());
    PE_Sts.TestProtocol.add(new StringBuilder().append("Errors: ").append(String.valueOf(PE_Sts.AutoTest_ErrorsCnt)).toString());
    if (PE_Sts.AutoTest_DriverAuthor != null || PE_Sts.AutoTest_DriverDate != null || PE_Sts.AutoTest_DriverVersion != null)
    {
      PE_Sts.TestProtocol.add(new StringBuilder().append("===============================================================================").toString());
      PE_Sts.TestProtocol.add(new StringBuilder().append("Driver author: ").append(PE_Sts.AutoTest_DriverAuthor).toString());
      PE_Sts.TestProtocol.add(new StringBuilder().append("Driver date: ").append(PE_Sts.AutoTest_DriverDate).toString());
      PE_Sts.TestProtocol.add(new StringBuilder().append("Driver version: ").append(PE_Sts.AutoTest_DriverVersion).toString());
    }
    PE_Sts.TestProtocol.add(new StringBuilder().append("===============================================================================").toString());
    PE_Sts.TestProtocol.add(new StringBuilder().append("===============================================================================").toString());
    PE_Sts.TestProtocol.add(new StringBuilder().append("===============================================================================").toString());
    PE_Sts.TestProtocol.add(new StringBuilder().append("===============================================================================").toString());
    PE_Sts.TestProtocol.add("");
    PE_Sts.TestProtocol.add("");
    PE_Sts.TestProtocol.add(""); //Add empty lines
  }
  /* Generates table with test summary - one component test on several CPUs; returns true if no test was done or errors occurred */
  static boolean generateFinalReportTable(TPE_Sts PE_Sts, StringBuffer SingleLineSummary)
  {
    boolean Result = false;
    TStringList DataLine = null;
    int Ind = 0;
    TAutoTestSummary SingleTestSummary = null;
    long SumTime = 0, SumComb = 0, SumSucSttng = 0, SumCodeSig = 0, SumCompiled = 0, SumErrors = 0;
    TBooleanDArray RightAlignBoolArr = null ;
    String totalLine;
    int sumTimeHr = 0;
    int sumTimeMin = 0;

    if (AutoTestSummaries.count() == 0)
    {
      SingleLineSummary.setLength(0);
      SingleLineSummary.append("No test proceeded");
      return true; //Nothing was tested
    }
    TStringList Header = new TStringList();
    TStringList Summary = new TStringList();
    TObjectList DataTable = TObjectList.create();
    try
    {
      // The table owns its row lists, so destroying it in the finally block also destroys every
      // row.
      DataTable.ownsObjects = true; //String lists will be destroyed automatically

      Header.add("Status");
      Header.add("Cnfg");
      Header.add("CPU");
      Header.add("Time");
      Header.add("#Combinatns");
      Header.add("#Correct");
      Header.add("#Generatd");
      Header.add("#Compiled");

      SumTime = 0;
      SumComb = 0;
      SumSucSttng = 0;
      SumCodeSig = 0;
      SumCompiled = 0;
      SumErrors = 0;
      for (Ind = 0; Ind <= AutoTestSummaries.count()-1; Ind++)
      {
        SingleTestSummary = (TAutoTestSummary)(AutoTestSummaries.get(Ind));
        DataLine = new TStringList();
        DataTable.add(DataLine);

        if (SingleTestSummary.NumErrors == 0)
        {
          DataLine.add("OK");
        }
        else
        {
          // The error cell joins count and word without a space, as in "3ERRORS".
          DataLine.add(new StringBuilder().append(String.valueOf(SingleTestSummary.NumErrors)).append("ERRORS").toString());
        }
        SumErrors += SingleTestSummary.NumErrors;

        DataLine.add(SingleTestSummary.Configuration.toString());
        DataLine.add(SingleTestSummary.CPU_Name.toString());
        DataLine.add((new StringBuilder().append(Utils.intToTwoDigitsStr(SingleTestSummary.ElapsedTime_Min / 60)).append(":").append(Utils.intToTwoDigitsStr(SingleTestSummary.ElapsedTime_Min % 60)).toString()));
        SumTime += SingleTestSummary.ElapsedTime_Min;
        DataLine.add(String.valueOf(SingleTestSummary.Combinations));
        SumComb += SingleTestSummary.Combinations;
        DataLine.add(String.valueOf(SingleTestSummary.SuccessfulSetting));
        SumSucSttng += SingleTestSummary.SuccessfulSetting;
        if (PE_Sts.autoTestCommonSettings.TestCodeGeneration)
        {
          DataLine.add(String.valueOf(SingleTestSummary.Codesigned));
          SumCodeSig += SingleTestSummary.Codesigned;
        }
        else
        {
          DataLine.add("-");
        }
        if (PE_Sts.autoTestCommonSettings.TestCompilation == AutoTestCommonSettings.TTestCompilation.tcBUILD)
        {
          DataLine.add(String.valueOf(SingleTestSummary.Compiled));
          SumCompiled += SingleTestSummary.Compiled;
        }
        else
        {
          DataLine.add("-");
        }
      }

      Summary.add("Total");
      Summary.add("");
      Summary.add("");
      sumTimeHr = (int)(SumTime / 60);
      sumTimeMin = (int)(SumTime % 60);
      Summary.add((new StringBuilder().append(Utils.intToTwoDigitsStr(sumTimeHr)).append(":").append(Utils.intToTwoDigitsStr(sumTimeMin)).toString()));
      Summary.add(String.valueOf(SumComb));
      Summary.add(String.valueOf(SumSucSttng));
      if (PE_Sts.autoTestCommonSettings.TestCodeGeneration)
      {
        Summary.add(String.valueOf(SumCodeSig));
      }
      else
      {
        Summary.add("-");
      }
      if (PE_Sts.autoTestCommonSettings.TestCompilation == AutoTestCommonSettings.TTestCompilation.tcBUILD)
      {
        Summary.add(String.valueOf(SumCompiled));
      }
      else
      {
        Summary.add("-");
      }

      totalLine = new StringBuilder().append("Total generated ").append(String.valueOf(SumComb)).append(" combinations, successful settings: ").append(String.valueOf(SumSucSttng)) .append(", generated: ").append(String.valueOf(SumCodeSig)).append(" projects, compiled: ").append(String.valueOf(SumCompiled)).append(" projects, errors: ").append(String.valueOf(SumErrors)).toString();

      SingleLineSummary.setLength(0);
      SingleLineSummary.append(totalLine);
      Result = SumErrors > 0;

      if (PE_Sts.TestProtocol != null)
      {
        // One flag per column, in header order: left alignment only for the configuration and CPU
        // columns.
        RightAlignBoolArr = new TBooleanDArray(8);
        RightAlignBoolArr.a[0] = true;
        RightAlignBoolArr.a[1] = false;
        RightAlignBoolArr.a[2] = false;
        RightAlignBoolArr.a[3] = true;
        RightAlignBoolArr.a[4] = true;
        RightAlignBoolArr.a[5] = true;
        RightAlignBoolArr.a[6] = true;
        RightAlignBoolArr.a[7] = true;
        Utils_Text.generateTextTable(PE_Sts.TestProtocol, Header, Summary, DataTable, RightAlignBoolArr);
        RightAlignBoolArr.Destroy();
      }
    }
    finally
    {
      Header.Destroy();
      Summary.Destroy();
      DataTable.Destroy(); //String lists in DataTable will be destroyed automatically
    }
    return Result;
  }

    /**
     * Entry point of a test run; ReStart with restartFromPrjName resumes from a snapshot instead
     * of starting fresh.
     */
    public static synchronized void runTest(TPE_Sts PE_Sts, TCompnt Bean, boolean ReStart, String restartFromPrjName,
			IProgressMonitor monitor) {
		boolean Compiled = false;
		boolean ShowSettings = false;
		boolean LastCombination = false;
		boolean SkipTillUnsuccessfulCombination = false;
		boolean UserCancel = false;
		int CpuInd = 0;
		int Cnf_Ind = 0;
		int BeanCompNumb = 0;
		int NumErr = 0;
		StringBuffer ErrPrjDir = new StringBuffer();
		boolean LoadedOK;
		String SnapShotFileName = "";
		String TempFileName;
		StringBuffer ExcMsg = new StringBuffer();
		TAbstractStorage TestBeanState = null;
		TStringList BeanTestState;
		TStringList BeanCompleteState;
		TStringList Symbols = null;
		TStringList OutputRGI;
		TStringList OutputRGI_Cmp;
		boolean PrjNameAlreadyIncremented = false;
		TStringList RenamedPeripherals = null;
		boolean WasRenamePeripheries;
		boolean CanceledAfterError;
		double WasXtalClk = 0.0;
		StringBuffer SingleLineSummaryStr = new StringBuffer();
		boolean FoundAnyError = false;
		TCompilerDesc CurCompilerDesc;
		Insp.TTestClearMode TestClearMode;

		LoadedOK = false;
		TempFileName = "";
		CanceledAfterError = false;

		// Errors left by the pre-checker from an earlier run are cleared first.
		PE_Sts.ErrAdapter.clearErrorsForOwner(PEtypes.errTOOL_MASK, "AutoTest Pre-Checker", null);
		PrjNameAlreadyIncremented = false;
		TestClearMode = Insp.TTestClearMode.tcmRESET;

		PE_Sts.CnfUseExistingModules = true;

		TCpu MainCpu = PE_Sts.TgtCpu;
		TProject Prj = PE_Sts.Project;
		// Bean may be null only when restarting, since the snapshot then provides it.
		if (!ReStart && Bean == null) {
			Utils_Console.logConsoleError_Internal("ERROR: Tested component not specified!");
			assert (false);
			return;
		}

		// The progress monitor must exist before any helper runs, because they use the static
		// field.
		progressMonitor = new AutoTestProgressMonitor(PE_Sts, monitor);
		progressMonitor.showStatusDescriptionShort("Checking AutoTest settings");

		if (!ReStart) {
			Bean.clearTest(Insp.TTestClearMode.tcmPREPARE_START);
			if (MainCpu == null || Bean == null || !Bean.getCompEnabled()) {
				EclipseUIintfc.ecl_zprava(PE_Sts, InfoWin.zprERR_TYPE, InfoWin.zprERR_BUTTONS,
						"No target CPU or selected component is not enabled" );
				Insp.errorBeep(PE_Sts);
				return;
			}
			if (PE_Sts.autoTestCommonSettings.TestCodeGeneration && PE_Sts.DestCompilerDesc == null) {
				EclipseUIintfc.ecl_zprava(PE_Sts, InfoWin.zprYN_CNFRM_TYPE, InfoWin.zprYN_CNFRM_BUTTONS,
						"Destination compiler is not selected" );
				Insp.errorBeep(PE_Sts);
				return;
			}
			// A peripheral-init component without RGI needs an explicit YES from the user to go
			// on.
			if (Bean.getPeripheralInitBean() && !PE_Sts.autoTestCommonSettings.TestRunRGI) {
				if (EclipseUIintfc.ecl_zprava(PE_Sts, InfoWin.zprYN_CNFRM_N_TYPE, InfoWin.zprYN_CNFRM_N_BUTTONS,
						"Autotest for Peripheral Init. component should be run with RGI - to check list of registers available in peripheral inspektor for Device Init. Do you really want to continue without RGI?") != Utils_System.ModalResult.YES) {
					return;
				}
			}
		}
		// The summary list owns its entries and is emptied at every start; a restart refills it
		// from the snapshot.
		if (AutoTestSummaries == null) {
			AutoTestSummaries = TObjectList.create(true);
		} else {
			AutoTestSummaries.clear();
		}
		PE_Sts.CnfAssignBeanNameToPrph = false;
		// Peripheral renaming is switched off for the run; its former value is put back in the
		// finally block.
		WasRenamePeripheries = PE_Sts.CnfRenamePeripheries;

		// Cur* counters belong to one pass, All* counters add up all passes, and Start* hold the
		// totals of a resumed run.
		PE_Sts.AutoTest_CurCombination = 0;
		PE_Sts.AutoTest_DriverAuthor = null;
		PE_Sts.AutoTest_DriverDate = null;
		PE_Sts.AutoTest_DriverVersion = null;

		PE_Sts.AutoTest_CurCheckedCombination = 0;
		PE_Sts.AutoTest_PrevConfigChckdCombinations = 0;
		PE_Sts.AutoTest_CodesignCnt = 0;
		PE_Sts.AutoTest_CompileCnt = 0;
		PE_Sts.AutoTest_ErrorsCnt = 0;
		PE_Sts.AutoTest_AllCombinations = 0;
		PE_Sts.AutoTest_AllCodesignCnt = 0;
		PE_Sts.AutoTest_AllErrorsCnt = 0;

		PE_Sts.AutoTest_StartAllCombinations = 0;
		PE_Sts.AutoTest_StartAllCodesignCnt = 0;

		PE_Sts.CnfRenamePeripheries = false;
		PE_Sts.SetCpuLookupDisabled = true;
		CurCompilerDesc = PE_Sts.DestCompilerDesc;

		if (PE_Sts.TestProtocol != null) {
			if (PE_Sts.autoTestCommonSettings.TestClearPrtBefore && !ReStart) {
				// A protocol of fewer than 100 lines is cleared without asking; a longer one only
				// when the user answers YES.
				if (PE_Sts.TestProtocol.count() >= 100
						&& EclipseUIintfc.ecl_zprava(PE_Sts, InfoWin.zprYN_CNFRM_TYPE, InfoWin.zprYN_CNFRM_BUTTONS,
								"Do you really want to clear current TEST PROTOCOL ?") != Utils_System.ModalResult.YES) {
				} else {
					PE_Sts.TestProtocol.clear();
				}
			}
		}

		Symbols = new TStringList();
		RenamedPeripherals = new TStringList();
		// The file list is sorted and rejects duplicates; reportUsedFiles empties it per pass and
		// the finally block destroys it.
		PE_Sts.AutoTest_SourceFileList = new TStringList();
		PE_Sts.AutoTest_SourceFileList.setSorted(true);
		PE_Sts.AutoTest_SourceFileList.duplicates = Classes.TDuplicates.dupError;

		// Holds the bean's baseline state; passes restore it through loadTestBeanState and
		// updateAfterCpuSwitch replaces it.
		TestBeanState = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);

		PE_Sts.AutoTest_TestRunning = true;

		OutputRGI = new TStringList();
		OutputRGI_Cmp = new TStringList();
		BeanTestState = new TStringList();
		BeanCompleteState = new TStringList();

		PE_Sts.AutoTestingBean = Bean;

		// The whole run is one client-project transaction; code generation completes and reopens
		// it, and the finally block completes it.
		Prj.getClientProject().transactionBegin("Component Auto Test Run");
		Prj.getClientProject().setProjectCheckingEnabled(true);
		try {
			if (!ReStart) {
				PE_Sts.AutoTest_OrigComponentName.setLength(0);
				PE_Sts.AutoTest_OrigComponentName.append(Bean.getCompName());

				// Renaming happens only on a fresh start; the original name saved just above is
				// put back in the finally block.
				setTestBeanName(Bean);

				ErrPrjDir.setLength(0);
				ErrPrjDir.append(initTestForPrj(PE_Sts, true));
			}
			Symbols.setSorted(true);
			Symbols.duplicates = Classes.TDuplicates.dupError;

			// The wrappers act as out parameters for setCpuAndCnfgIndex.
			final SYSTEM_PLONGINT cnfIndRef = new SYSTEM_PLONGINT(Cnf_Ind);
			final SYSTEM_PLONGINT cpuIndRef = new SYSTEM_PLONGINT(CpuInd);
			setCpuAndCnfgIndex(Prj, cnfIndRef, cpuIndRef);
			Cnf_Ind = cnfIndRef.val;
			CpuInd = cpuIndRef.val;

			if (!ReStart) {
				saveTestBeanState(Bean, TestBeanState);
				// The component must be error-free in its starting settings, otherwise the test is
				// not started.
				if (Bean.getCompErrorsOnly() != 0) {
					if (PE_Sts.TestProtocol != null && (Cmpnts.comperrBEAN & Bean.CompErrors) != 0) {
						protocolBeanSettings("Starting test", Bean, true);
					}
					EclipseUIintfc.ecl_zprava(PE_Sts, InfoWin.zprERR_TYPE, InfoWin.zprERR_BUTTONS,
							"Failed to start because the component must be set correctly to start the auto-test"
);
					return;
				}
			}

			if (Bean != null) {
				NumErr = PE_Sts.ErrAdapter.getNumErrors();
				// A check counts as failed when checkTest returns false or adds errors, found by
				// comparing the error count before and after.
				boolean checkSuccess = Bean.checkTest();
				if (!checkSuccess || PE_Sts.ErrAdapter.getNumErrors() > NumErr) {
					EclipseUIintfc.ecl_zprava(PE_Sts, InfoWin.zprERR_TYPE, InfoWin.zprERR_BUTTONS,
							"Checking of autotest setting failed, see error window for details"
);
					return;
				}
				if (Bean.isAutoConnnectTestMode()) {
					TestClearMode = Insp.TTestClearMode.tcmRESET_AUTOCON;
					progressMonitor.showAutotestMode("AUTO-CONNECT");
				} else {
					progressMonitor.showAutotestMode("CLASSIC currentCombinations");
				}
			}

			PE_Sts.CnfAutoDelUnusedPreviouslyGeneratedFiles = false;

			if (ReStart) {
				if (restartFromPrjName.isEmpty()) {
					return;
				}

				SnapShotFileName = restartFromPrjName;
				// This fixed marker value resumes without loading a file, using the project as it
				// is; any other value is the snapshot path to load.
				if (!"_#(cw)#_#(restart)#_".contentEquals(SnapShotFileName)) {
					final SYSTEM_PLONGINT restartCnfIndRef = new SYSTEM_PLONGINT(Cnf_Ind);
					final SYSTEM_PLONGINT restartCpuIndRef = new SYSTEM_PLONGINT(CpuInd);
					final SYSTEM_PPOINTER beanRef = new SYSTEM_PPOINTER(Bean);
					// The project is cleared so the snapshot loads into an empty project.
					PE_Sts.Project.clear_Project(false);
					LoadedOK = loadActualCanceledState(PE_Sts, beanRef, SnapShotFileName, restartCnfIndRef,
							restartCpuIndRef, Symbols, TestBeanState);
					PE_Sts.Project.prjChanged("Project reloaded from the AutoTest snap-shot file.");
					Bean = (TCompnt) beanRef.getValUnchecked();
					CpuInd = restartCpuIndRef.val;
					Cnf_Ind = restartCnfIndRef.val;

					if (!LoadedOK) {
						return;
					}
					PE_Sts.AutoTestingBean = Bean;
					// The saved configuration and CPU are selected again; without the matching
					// "test all" option the index is set to -2 so the loop stops after this pass.
					if (Cnf_Ind >= 0) {
						PE_Sts.SetCpuLookupDisabled = false;
						Prj.selectActiveConfiguration(Prj.getCnfg(Cnf_Ind));
					}
					if (!PE_Sts.autoTestCommonSettings.TestAllConfigurationsInPrj) {
						Cnf_Ind = -2;
					}
					if (CpuInd >= 0) {
						PE_Sts.SetCpuLookupDisabled = false;
						Prj.selectMainCpu(Prj.getCpu(CpuInd));
					}
					if (!PE_Sts.autoTestCommonSettings.TestAllCpusInPrj) {
						CpuInd = -2;
					}
					MainCpu = PE_Sts.TgtCpu;
					CurCompilerDesc = PE_Sts.DestCompilerDesc;

					Bean = updateAfterCpuSwitch(PE_Sts, Bean.CompNumb, TestBeanState);
					Bean.setActiveCpu();

					ErrPrjDir.setLength(0);
					ErrPrjDir.append(initTestForPrj(PE_Sts, restartFromPrjName.isEmpty()));

					progressMonitor.setRestartedProgress(Cnf_Ind, CpuInd);
				}
				MainCpu = PE_Sts.TgtCpu;
				CurCompilerDesc = PE_Sts.DestCompilerDesc;

				if (MainCpu == null) {
					throw ExceptionDelphi.Create("Internal error: Target Cpu is not selected in the snapshot.");
				}

				TestBeanState.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);
				// When the baseline storage has no bean section, the current bean state becomes
				// the baseline.
				if (!TestBeanState.loadCorrectSection("TestBeanState")) {
					saveTestBeanState(Bean, TestBeanState);
				}
			}
			if (Bean == null) {
				Utils_Console.logConsoleError_Internal("ERROR: Tested component not specified!");
				assert (false);
				return;
			}
			// Method-call tests need AHWTtb.c and AHWTtb.h in the event directory; unless the
			// project holds an AHWTtb component they are copied from the DrvCache folder under the
			// system directory. Without method-call tests existing copies are deleted; failures
			// are only logged.
			if (PE_Sts.autoTestCommonSettings.TestMethodCalls) {
				if (Prj.findItemByName("AHWTtb", Cnfgrtns.ntBEAN_MASK, 3) == null) {
					SysUtilsReplacement.forceDirectories(PE_Sts.DestEvntDirectory.toString());

					final String DrvCache = Config.SystemDirectory + "Config" + File.separator + "PE"
							+ File.separator + "DrvCache" + File.separator;
					if (!SysUtilsReplacement.fileExists(PE_Sts.DestEvntDirectory + "AHWTtb.c")) {
						if (!SysUtilsReplacement.copyFileOnDisk(
								new StringBuilder(String.valueOf(DrvCache)).append("AHWTtb.c").toString(),
								PE_Sts.DestEvntDirectory + "AHWTtb.c", false)) {
							Utils_Console.logConsoleError_Internal(
									new StringBuilder("ERROR: Failed to copy ").append(DrvCache)
											.append("AHWTtb.c to ").append(PE_Sts.DestEvntDirectory).append("!").toString());
						}
					}
					if (!SysUtilsReplacement.fileExists(PE_Sts.DestEvntDirectory + "AHWTtb.h")) {
						if (!SysUtilsReplacement.copyFileOnDisk(
								new StringBuilder(String.valueOf(DrvCache)).append("AHWTtb.h").toString(),
								PE_Sts.DestEvntDirectory + "AHWTtb.h", false)) {
							Utils_Console.logConsoleError_Internal(
									new StringBuilder("ERROR: Failed to copy ").append(DrvCache)
											.append("AHWTtb.h to ").append(PE_Sts.DestEvntDirectory).append("!").toString());
						}
					}
				}
			} else {
				if (SysUtilsReplacement.fileExists(PE_Sts.DestEvntDirectory + "AHWTtb.c")) {
					if (!SysUtilsReplacement.deleteFile(PE_Sts.DestEvntDirectory + "AHWTtb.c")) {
						Utils_Console.logConsoleError_Internal(
								new StringBuilder("ERROR: Failed to delete ").append(PE_Sts.DestEvntDirectory)
										.append("AHWTtb.c !").toString());
					}
				}
				if (SysUtilsReplacement.fileExists(PE_Sts.DestEvntDirectory + "AHWTtb.h")) {
					if (!SysUtilsReplacement.deleteFile(PE_Sts.DestEvntDirectory + "AHWTtb.h")) {
						Utils_Console.logConsoleError_Internal(
								new StringBuilder("ERROR: Failed to delete ").append(PE_Sts.DestEvntDirectory)
										.append("AHWTtb.h !").toString());
					}
				}
			}

			progressMonitor.initMainTask();
			// Each iteration is one configuration/CPU pass; the final summary and leaving the loop
			// come after the labeled blocks.
			while (true) {
				LastCombination = false;
				CanceledAfterError = false;
				// leaving this block ends the test of all configurations and CPUs
				configurationBlock: {
					// leaving this block goes on with the next configuration or CPU
					cpuBlock: {
						if (!ReStart) {
							// The configuration moves on only after the CPU countdown for the
							// previous one is used up. Example with 2 configurations and 3 CPUs:
							// passes run as (config 1, CPU 2), (1, 1), (1, 0), then (0, 2), (0,
							// 1), (0, 0).
							if (Cnf_Ind > 0 && CpuInd <= 0) {
								Cnf_Ind -= 1;
								PE_Sts.SetCpuLookupDisabled = false;
								Prj.selectActiveConfiguration(Prj.getCnfg(Cnf_Ind));
								// A component disabled in this configuration gets a short protocol
								// note, and the pass is skipped without adding to the totals.
								if (!Bean.isEnabled()) {
									Utils_Console.logConsole_Internal(new StringBuilder(
											"Warning: Tested component is not active in project configuration: ")
													.append(Prj.getCnfg(Cnf_Ind).getNodeName()).append(". Configuration skipped.")
													.toString());
									if (PE_Sts.TestProtocol != null) {
										PE_Sts.TestProtocol.add("===============================================================================");
										PE_Sts.TestProtocol.add("TEST PROTOCOL");
										PE_Sts.TestProtocol.add("Project: " + PE_Sts.ProjectName);
										PE_Sts.TestProtocol.add("Component: " + Bean.getCompType());
										PE_Sts.TestProtocol.add("Date: " + SysUtilsReplacement
												.formatDateTime_JavaFormat("dd.MM.yyyy, HH:mm", SysUtilsReplacement.now()));
										PE_Sts.TestProtocol.add(new StringBuilder("Warning: Tested component is not active in project configuration: ")
												.append(Prj.getCnfg(Cnf_Ind).getNodeName()).append(". Configuration skipped.")
												.toString());
										PE_Sts.TestProtocol.add("");
										PE_Sts.TestProtocol.add("===============================================================================");
									}
									break cpuBlock;
								}
								// The bean number is taken before switching because the bean
								// object may change.
								BeanCompNumb = Bean.CompNumb;

								// If the configuration selected no target CPU, the first CPU of
								// the project is used.
								if (PE_Sts.TgtCpu == null) {
									Prj.selectMainCpu(Prj.getCpu(0));
								}
								MainCpu = PE_Sts.TgtCpu;
								CurCompilerDesc = PE_Sts.DestCompilerDesc;
								Bean = updateAfterCpuSwitch(PE_Sts, BeanCompNumb, TestBeanState);
								if (CpuInd == 0 && PE_Sts.autoTestCommonSettings.TestAllCpusInPrj) {
									CpuInd = Prj.getCpuCount();
								}
							}

							assert (Bean != null);
							if (CpuInd > 0) {
								CpuInd -= 1;
								PE_Sts.SetCpuLookupDisabled = false;
								BeanCompNumb = Bean.CompNumb;
								Prj.selectMainCpu(Prj.getCpu(CpuInd));
								MainCpu = PE_Sts.TgtCpu;
								CurCompilerDesc = PE_Sts.DestCompilerDesc;
								Bean = updateAfterCpuSwitch(PE_Sts, BeanCompNumb, TestBeanState);
							}

							if (MainCpu == null) {
								Utils_Console.logConsoleError_Internal("FAILURE: No target CPU.");
								assert (false);
								break cpuBlock;
							}

							// Each fresh pass starts from the baseline state, then sets the test
							// name and, in auto-connect mode, connects the bean.
							loadTestBeanState(Bean, TestBeanState);
							setTestBeanName(Bean);
							assert (Bean != null);
							Bean.setActiveCpu();
							if (Bean.isAutoConnnectTestMode()) {
								autoconnectBeanToStartAutotest(Bean, TestBeanState);
							}
						}

						if (MainCpu == null) {
							Utils_Console.logConsoleError_Internal("FAILURE: No target CPU.");
							assert (false);
						} else {
							assert (Bean != null);
							// In classic mode checkTest first runs with error output disabled and
							// the test data is fully cleared; the check below then reports
							// normally.
							if (!ReStart && !Bean.isAutoConnnectTestMode()) {
								PE_Sts.ErrAdapter.setErrorsEnabled(false);
								try {
									Bean.checkTest();
								} finally {
									PE_Sts.ErrAdapter.setErrorsEnabled(true);
								}

								Bean.clearTest(Insp.TTestClearMode.tcmTOTAL);
							}

							if (!ReStart && !Bean.checkTest()) {
								if (!ReStart) {
									EclipseUIintfc.ecl_zprava(PE_Sts, InfoWin.zprERR_TYPE, InfoWin.zprERR_BUTTONS,
											"#>#>#> Component settings does not allow testing for the selected CPU! (see test-protocol for details) <#<#<#" );
									if (PE_Sts.TestProtocol != null) {
										PE_Sts.TestProtocol.add("===============================================================================");
										PE_Sts.TestProtocol.add("Test cannot be started because of some errors in the component, see also Console log");
										protocolErrors(PE_Sts, "XX>", PE_Sts.AutoTest_CurCombination, true);
									}

									// The value -3 in both indexes ends every pass and skips the
									// closing project check.
									CpuInd = -3;
									Cnf_Ind = -3;
									break configurationBlock;
								}
							} else {
								// A fresh pass clears the test data and per-pass counters; a
								// restarted pass instead moves to the combination after the saved
								// one and marks LastCombination when none is left.
								if (!ReStart) {
									if (Bean.isAutoConnnectTestMode()) {
										Bean.clearTest(Insp.TTestClearMode.tcmTOTAL_AUTOCON);
									} else {
										Bean.clearTest(Insp.TTestClearMode.tcmTOTAL);
										// The classic clear mode is remembered for the later
										// clearTest calls of this pass.
										TestClearMode = Insp.TTestClearMode.tcmTOTAL;
									}
									PE_Sts.AutoTest_CurCombination = 0;
									PE_Sts.AutoTest_CurCheckedCombination = 0;
									PE_Sts.AutoTest_CodesignCnt = 0;

									PE_Sts.AutoTest_CompileCnt = 0;
									PE_Sts.AutoTest_ErrorsCnt = 0;
									progressMonitor.clearElapsedTime();
								} else if (!Bean.nextTestCombination()) {
									LastCombination = true;
								}

								if (CpuInd >= 0) {
									// The shown position counts upward: with 4 CPUs and CpuInd 3
									// it shows "(1/4)".
									progressMonitor.showTgtCpuDescription("Target CPU: "+MainCpu.getCpuVariant() + " ("+ String.valueOf(Prj.getCpuCount() - CpuInd) + "/"+ String.valueOf(Prj.getCpuCount()) + ")"+ "; DB version: "+ MainCpu.getDBVersion() );
								} else {
									progressMonitor.showTgtCpuDescription("Target CPU: "+ MainCpu.getCpuVariant()+ ";  DB version: " + MainCpu.getDBVersion() );
								}
								if (Prj.ActiveConfiguration != null) {
									if (Cnf_Ind >= 0) {
										progressMonitor.showActiveCnfDescription("Active Configuration: "+ Prj.ActiveConfiguration.getNodeName() + " ("+ String.valueOf(Prj.getCnfgCount() - Cnf_Ind) + "/"+ String.valueOf(Prj.getCnfgCount()) + ")" );
									} else {
										progressMonitor.showActiveCnfDescription("Active Configuration: " + Prj.ActiveConfiguration.getNodeName() );
									}
								} else {
									progressMonitor.showActiveCnfDescription("Active Configuration: none" );
								}
								progressMonitor.setProgress(0);

								if (PE_Sts.TestProtocol != null) {
									PE_Sts.TestProtocol.add("===============================================================================");
									if (ReStart) {
										PE_Sts.TestProtocol.add("RE-STARTED TEST PROTOCOL");
									} else {
										PE_Sts.TestProtocol.add("TEST PROTOCOL");
									}
									PE_Sts.TestProtocol.add("Project: " + PE_Sts.ProjectName);
									PE_Sts.TestProtocol.add("Component: " + Bean.getCompType());
									PE_Sts.TestProtocol.add(new StringBuilder("Target CPU: ").append(MainCpu.getNodeNameWithType())
											.append(";  DB version: ").append(MainCpu.getDBVersion()).toString());
									if (Cnf_Ind >= 0) {
										PE_Sts.TestProtocol.add("Project configuration: " + Prj.getCnfg(Cnf_Ind).getNodeName());
									}
									PE_Sts.TestProtocol.add("Date: " + SysUtilsReplacement
											.formatDateTime_JavaFormat("dd.MM.yyyy, HH:mm", SysUtilsReplacement.now()));
									PE_Sts.TestProtocol.add("");
									PE_Sts.TestProtocol.add("===============================================================================");
								}

								if (!ReStart) {
									loadTestBeanState(Bean, TestBeanState);
									Bean.setActiveCpu();

									Bean.clearErrors(false, true);
									PE_Sts.ErrAdapter.clearErrorsForOwner(PEtypes.errINTERNAL_MASK, "", null);
									PE_Sts.ErrAdapter.clearErrorsForOwner(PEtypes.errTOOL_MASK, "", null);
									// The change script runs three times with the special symbols
									// PE_TEST_1, PE_TEST_2 and PE_TEST_3 before any combination;
									// each pass that raises internal errors is logged and counted.
									Bean.runChgScript(new ScriptRunReason_SpecialSymbol("% PE_TEST_1 ;"));
									if (PE_Sts.ErrAdapter.getNumIntErrors() > 0) {
										if (PE_Sts.TestProtocol != null) {
											PE_Sts.TestProtocol.add("Error in CHG file (test 1):");
											protocolBeanSettings("Component error settings (Error in CHG file - test 1)", Bean,
													PE_Sts.autoTestCommonSettings.TestProtocolErrSettingDetails);
											protocolErrors(PE_Sts, "", PE_Sts.AutoTest_CurCombination, true);
										}
										PE_Sts.AutoTest_ErrorsCnt++;
									}

									PE_Sts.ErrAdapter.clearErrorsForOwner(PEtypes.errINTERNAL_MASK, "", null);
									PE_Sts.ErrAdapter.clearErrorsForOwner(PEtypes.errTOOL_MASK, "", null);
									Bean.runChgScript(new ScriptRunReason_SpecialSymbol("% PE_TEST_2 ;"));
									if (PE_Sts.ErrAdapter.getNumIntErrors() > 0) {
										if (PE_Sts.TestProtocol != null) {
											PE_Sts.TestProtocol.add("Error in CHG file (test 2):");
											protocolBeanSettings("Component error settings (Error in CHG file - test 2)", Bean,
													PE_Sts.autoTestCommonSettings.TestProtocolErrSettingDetails);
											protocolErrors(PE_Sts, "", PE_Sts.AutoTest_CurCombination, true);
										}
										PE_Sts.AutoTest_ErrorsCnt++;
									}

									// The clock is saved so it can be restored after the tests
									// that run with clock 0 and cleared prescalers.
									WasXtalClk = MainCpu.getClock();
									MainCpu.setClock(0.0);
									MainCpu.clearAdjustedSharedPrescalers();
									Prj.updateGlobalDefines(true);
									Bean.runChgScript(new ScriptRunReason_SpecialSymbol("% PE_TEST_3 ;"));
									if (PE_Sts.ErrAdapter.getNumIntErrors() > 0) {
										if (PE_Sts.TestProtocol != null) {
											PE_Sts.TestProtocol.add("Error in CHG/TST file (no clk):");
											protocolBeanSettings("Component error settings (Error in CHG file - no clk)", Bean,
													PE_Sts.autoTestCommonSettings.TestProtocolErrSettingDetails);
											protocolErrors(PE_Sts, "", PE_Sts.AutoTest_CurCombination, true);
										}
										PE_Sts.AutoTest_ErrorsCnt++;
										PE_Sts.ErrAdapter.clearErrorsForOwner(PEtypes.errINTERNAL_MASK, "", null);
										PE_Sts.ErrAdapter.clearErrorsForOwner(PEtypes.errTOOL_MASK, "", null);
									}
									// The TST test only runs when the bean check passes with no
									// component errors.
									if (Bean.check() && Bean.getCompErrorsOnly() == 0) {
										Bean.do_test(PEtypes.TCompTesting.ctTST);
									}
									if (PE_Sts.ErrAdapter.getNumIntErrors() > 0) {
										if (PE_Sts.TestProtocol != null) {
											PE_Sts.TestProtocol.add("Error in CHG/TST file (no clk):");
											protocolBeanSettings("Component error settings (Error in CHG file - no clk)", Bean,
													PE_Sts.autoTestCommonSettings.TestProtocolErrSettingDetails);
											protocolErrors(PE_Sts, "", PE_Sts.AutoTest_CurCombination, true);
										}
										PE_Sts.AutoTest_ErrorsCnt++;
										PE_Sts.ErrAdapter.clearErrorsForOwner(PEtypes.errINTERNAL_MASK, "", null);
										PE_Sts.ErrAdapter.clearErrorsForOwner(PEtypes.errTOOL_MASK, "", null);
									}
									MainCpu.setClock(WasXtalClk);
									Prj.check();
									if (PE_Sts.ErrAdapter.getNumIntErrors() > 0) {
										if (PE_Sts.TestProtocol != null) {
											PE_Sts.TestProtocol.add("Error in CHG/TST file (no clk, after prj.check):");
											protocolBeanSettings(
													"Component error settings (Error in CHG file - no clk, after prj.check)",
													Bean, PE_Sts.autoTestCommonSettings.TestProtocolErrSettingDetails);
											protocolErrors(PE_Sts, "", PE_Sts.AutoTest_CurCombination, true);
										}
										PE_Sts.AutoTest_ErrorsCnt++;
										PE_Sts.ErrAdapter.clearErrorsForOwner(PEtypes.errINTERNAL_MASK, "", null);
										PE_Sts.ErrAdapter.clearErrorsForOwner(PEtypes.errTOOL_MASK, "", null);
									}
									// After these tests the baseline state, test name and test
									// data are set up again before the combination search.
									loadTestBeanState(Bean, TestBeanState);
									setTestBeanName(Bean);
									Bean.setActiveCpu();

									Bean.clearTest(TestClearMode);
									Bean.clearTest(TestClearMode);
									Bean.checkTest();

									// Errors from these tests may already stop the run through the
									// configured error action.
									CanceledAfterError = onError_doErrorAction(PE_Sts, PE_Sts.AutoTest_ErrorsCnt);
								}

								// Records where the combination counter stood when the search of
								// this pass began.
								PE_Sts.AutoTest_CombsStart = PE_Sts.AutoTest_CurCombination;

								progressMonitor.showStatusDescription("Looking for successful settings");
								SkipTillUnsuccessfulCombination = false;
								if (!LastCombination) {
									// Each outer iteration moves the counter on (unless skipping)
									// and the inner loop tries combinations until one passes the
									// bean check.
									combinationLoop: while (true) {
										if (!SkipTillUnsuccessfulCombination) {
											PE_Sts.ErrAdapter.clearErrorsForOwner(2817, "", null);

											PE_Sts.AutoTest_CurCombination++;
										}
										while (true) {
											// leaving this block early means the combination was accepted
											combinationCheck: {
												// When SkipTillUnsuccessfulCombination is set, the
												// current combination was already judged, so its
												// check is skipped once and the search moves on.
												if (!SkipTillUnsuccessfulCombination) {
													Bean.clearErrors(false, false);
													PE_Sts.ErrAdapter.clearErrorsForDevice("Timing settings", "",
															false, false, null);
													PE_Sts.ErrAdapter.clearErrorsForOwner(PEtypes.errINTERNAL_MASK, "", null);
													PE_Sts.ErrAdapter.clearErrorsForOwner(PEtypes.errTOOL_MASK, "", null);

													Bean.clearPrgDefines();

													// The state is saved before doBeanCheck so
													// restoreBeanTestState can tell whether the check
													// changed user-set values.
													saveBeanTestState(Bean, BeanTestState, BeanCompleteState);

													// An exception from the check becomes an
													// internal-log error on the bean instead of ending
													// the run.
													try {
														Bean.doBeanCheck(false, true, null);
													} catch (Exception Ex) {
														if (PEDebug.isFSLdebug()) {
															Ex.printStackTrace();
														}
														ExcMsg.setLength(0);
														ExcMsg.append(Ex.getLocalizedMessage());
														Bean.addError(PEtypes.TErrorType.errINTERNAL_LOG,
																new StringBuilder("doBeanCheck error: ").append(ExcMsg).toString());
													}

													// A combination is accepted only when the values are
													// unchanged and the bean has no component errors
													// both before and after Prj.idle().
													if (restoreBeanTestState(Bean, BeanTestState, BeanCompleteState)
															&& Bean.getCompErrorsOnly() == 0) {
														Prj.idle();
														if (Bean.getCompErrorsOnly() == 0) {
															break combinationCheck;
														}
													}
												} else {
													SkipTillUnsuccessfulCombination = false;
												}

												if (PE_Sts.TestProtocol != null && (PE_Sts.ErrAdapter.getNumIntErrors() > 0
														|| PE_Sts.autoTestCommonSettings.TestProtocolErrorSettings)) {
													protocolBeanSettings("Component error settings (combination: "
															+ String.valueOf(PE_Sts.AutoTest_CurCombination) + ")", Bean,
															PE_Sts.autoTestCommonSettings.TestProtocolErrSettingDetails);
													protocolErrors(PE_Sts, "", PE_Sts.AutoTest_CurCombination, true);
													PE_Sts.TestProtocol.add("");
													PE_Sts.TestProtocol.add("===============================================================================");
												}
												// Internal errors count as one error; the number
												// passed on adds all earlier passes to the current
												// one.
												if (PE_Sts.ErrAdapter.getNumIntErrors() > 0) {
													PE_Sts.AutoTest_ErrorsCnt++;
													CanceledAfterError = saveErrorReportAndDoErrorAction(PE_Sts,
															ErrPrjDir.toString(),
															PE_Sts.AutoTest_AllErrorsCnt + PE_Sts.AutoTest_ErrorsCnt);
													if (CanceledAfterError) {
														break combinationCheck;
													}
												}

												// While updateProgress returns false the next
												// combination is tried in the inner loop, counted as
												// well; when none is left LastCombination ends the
												// search.
												if (!progressMonitor.updateProgress()) {
													if (Bean.nextTestCombination()) {
														PE_Sts.AutoTest_CurCombination++;
														continue;
													}
													LastCombination = true;
												}
											}
											if (!LastCombination && !progressMonitor.isCanceled()) {
												PE_Sts.AutoTest_CurCheckedCombination++;
												// The combination number for code generation counts
												// across passes: earlier checked combinations plus
												// this pass's count.
												PE_Sts.AutoTest_CombinationForCodeGen = String
														.valueOf(PE_Sts.AutoTest_PrevConfigChckdCombinations + PE_Sts.AutoTest_CurCheckedCombination);
												progressMonitor.showSuccessfulCombinations();

												Bean.successfulTest();

												if (PE_Sts.autoTestCommonSettings.TestPrtSymbolsAndValues && PE_Sts.TestProtocol != null) {
													getSymbolsAndValues(Bean, Symbols);
												}

												Compiled = false;

												// NumErr is the error count before the project-level
												// steps; later comparisons find errors added by the
												// project check, RGI, generation or build.
												NumErr = PE_Sts.ErrAdapter.getNumErrors();

												// With more than one component, a failed project
												// check is logged and counted as an error and may
												// stop the run.
												if (Prj.getBeanCount() > 1 && !Prj.check()) {
													if (PE_Sts.TestProtocol != null) {
														PE_Sts.TestProtocol.add(
																"Error in project after PROJECT.CHECK (probably caused by a second component in the project): ");
														PE_Sts.TestProtocol
																.add("(Otherwise settings of tested component was considered acceptable for code-generation and compilation)");
														protocolBeanSettings("Component error settings (combination: "
																+ String.valueOf(PE_Sts.AutoTest_CurCombination) + ")", Bean,
																PE_Sts.autoTestCommonSettings.TestProtocolErrSettingDetails);
														protocolErrors(PE_Sts, "", PE_Sts.AutoTest_CurCombination, true);
														PE_Sts.AutoTest_ErrorsCnt++;
														CanceledAfterError = saveErrorReportAndDoErrorAction(PE_Sts,
																ErrPrjDir.toString(),
																PE_Sts.AutoTest_AllErrorsCnt + PE_Sts.AutoTest_ErrorsCnt);
														if (CanceledAfterError) {
															break combinationLoop;
														}
													}
												} else {
													// The bean is checked again with the state
													// comparison; internal errors set the skip flag,
													// otherwise RGI, generation and build follow.
													saveBeanTestState(Bean, BeanTestState, BeanCompleteState);

													Bean.doBeanCheck(false, true, null);

													if (restoreBeanTestState(Bean, BeanTestState, BeanCompleteState)
															&& Bean.getCompErrorsOnly() == 0) {
														Prj.idle();
														if (PE_Sts.ErrAdapter.getNumIntErrors() > 0) {
															SkipTillUnsuccessfulCombination = true;
														} else {
															// If the error count went down, the baseline is
															// lowered so only newly added errors count later.
															if (PE_Sts.ErrAdapter.getNumErrors() < NumErr) {
																NumErr = PE_Sts.ErrAdapter.getNumErrors();
															}

															// RGI runs only with a destination compiler; a
															// higher error count or internal errors afterwards
															// count as one error.
															if (PE_Sts.autoTestCommonSettings.TestRunRGI && CurCompilerDesc != null) {
																runBeanRgi(Bean, OutputRGI);
																if (PE_Sts.TestProtocol != null && (NumErr < PE_Sts.ErrAdapter.getNumErrors() || PE_Sts.ErrAdapter.getNumIntErrors() > 0)) {
																	protocolBeanSettings("Component OK settings, error in RGI:", Bean,
																			PE_Sts.autoTestCommonSettings.TestProtocolErrSettingDetails);
																	protocolErrors(PE_Sts, "rgi",
																			PE_Sts.AutoTest_CurCombination, true);
																	PE_Sts.AutoTest_ErrorsCnt++;
																	CanceledAfterError = saveErrorReportAndDoErrorAction(PE_Sts,
																			ErrPrjDir.toString(),
																			PE_Sts.AutoTest_AllErrorsCnt + PE_Sts.AutoTest_ErrorsCnt);
																	if (CanceledAfterError) {
																		break combinationLoop;
																	}
																}
															}

															// The debug level is saved because generation and
															// build change it; the finally block restores it.
															long origDebugLevel = PEDebug.getDebugLevel();
															try {
																int buildErrors = 0 ;
																IProject project = Prj.getEclipseProject();
																ProjectPE projectPE = Prj.getClientProject();
																if (PE_Sts.autoTestCommonSettings.TestCodeGeneration && CurCompilerDesc != null ) {

																	progressMonitor.showStatusDescription("Code generation");

																	PE_Sts.AutoTest_CodesignCnt++;
																	// Each of the four number formats changes with a 95%
																	// chance per combination; selectNextNumberFormat
																	// skips formats whose compiler prefix is "no", and
																	// the CPU gets the same values.
																	if (getRandomInt(100) < 95) {
																		PE_Sts.CurHighNumFormat = selectNextNumberFormat(PE_Sts.CurHighNumFormat, CurCompilerDesc.HighPrefix);
																		MainCpu.HighNumFormat = PE_Sts.CurHighNumFormat;
																	}
																	if (getRandomInt(100) < 95) {
																		PE_Sts.CurAsmAddrFormat = selectNextNumberFormat(PE_Sts.CurAsmAddrFormat, CurCompilerDesc.AsmPrefix);
																		MainCpu.AsmAddrFormat = PE_Sts.CurAsmAddrFormat;
																	}
																	if (getRandomInt(100) < 95) {
																		PE_Sts.CurAsmDataFormat = selectNextNumberFormat(PE_Sts.CurAsmDataFormat, CurCompilerDesc.AsmPrefix);
																		MainCpu.AsmDataFormat = PE_Sts.CurAsmDataFormat;
																	}
																	if (getRandomInt(100) < 95) {
																		PE_Sts.CurAsmBitsFormat = selectNextNumberFormat(PE_Sts.CurAsmBitsFormat, CurCompilerDesc.AsmPrefix);
																		MainCpu.AsmBitsFormat = PE_Sts.CurAsmBitsFormat;
																	}

																	// Peripherals are renamed only in a single-component
																	// project; if the renamed setup fails the bean check
																	// it is logged but not counted.
																	if (Prj.getBeanCount() <= 1 && tryRenamePeripherals(Bean, RenamedPeripherals)) {
																		saveBeanTestState(Bean, BeanTestState, BeanCompleteState);
																		Bean.doBeanCheck(false, true, null);
																		if ((!restoreBeanTestState(Bean, BeanTestState, BeanCompleteState)
																				|| Bean.getCompErrorsOnly() != 0
																				|| PE_Sts.ErrAdapter.getNumIntErrors() > 0)
																				&& PE_Sts.TestProtocol != null) {
																			protocolBeanSettings("Component does not support peripheral rename (combination: "
																					+ String.valueOf(PE_Sts.AutoTest_CurCombination) + ")", Bean, PE_Sts.autoTestCommonSettings.TestProtocolErrSettingDetails);
																			protocolErrors(PE_Sts, "", PE_Sts.AutoTest_CurCombination, true);
																		}
																	}

																	if (PE_Sts.autoTestCommonSettings.TestSaveValidProjects) {
																		// With TestSaveValidProjects the project is saved
																		// under a temporary "V<combination>" name, which is
																		// also handed to code generation; otherwise that
																		// name is emptied.
																		TempFileName = SysUtilsReplacement.getTmpFileName(ErrPrjDir.toString(), "V" + String.valueOf(PE_Sts.AutoTest_CurCombination));
																		PE_Sts.AutoTest_ProjectNameForCodeGen.setLength(0);
																		PE_Sts.AutoTest_ProjectNameForCodeGen
																				.append(Utils_Files.extractFileNameOnly(TempFileName));
																		savePrjSettings(PE_Sts, ErrPrjDir.toString(),
																				PE_Sts.AutoTest_ProjectNameForCodeGen.toString());
																		if (PE_Sts.TestProtocol != null) {
																			PE_Sts.TestProtocol
																					.add(new StringBuilder("The valid project was saved as : ").append(ErrPrjDir)
																							.append(PE_Sts.AutoTest_ProjectNameForCodeGen).append(".pe (combination ")
																							.append(String.valueOf(PE_Sts.AutoTest_CurCombination)).append(")")
																							.toString());
																		}
																	} else {
																		PE_Sts.AutoTest_ProjectNameForCodeGen.setLength(0);
																	}

																	// Generation runs outside the run's transaction,
																	// with test mode 2 and bit 0x400 of the debug level
																	// cleared; the finally block reopens the
																	// transaction.
																	try {
																		projectPE.transactionCompleted();
																		projectPE.setTestMode(2, 0);
																		PEDebug.setDebugLevel(origDebugLevel & ~0x400L);
																		PEApi.configureLogging();
																		projectPE.generate(true, false, new NullProgressMonitor());
																		PEDebug.setDebugLevel(origDebugLevel);
																		PEApi.configureLogging();
																	} finally {
																		projectPE.transactionBegin("Component Auto Test Run");
																		projectPE.setProjectCheckingEnabled(true);
																	}

																	// wait for the external synchronization of the generated files
																	Object lock = projectPE.getSynchronizeFilesLock();
																	// With external file synchronization the run waits
																	// on the lock for at most 10000 ms, or less if
																	// notified; an interruption is only logged.
																	if (projectPE.isSynchronizeFilesExternal()) {
																		synchronized (lock) {
																			try {
																				lock.wait(10000);
																			} catch (InterruptedException e) {
																				PEDebug.printStackTraceForDebug(e);
																			}
																		}
																	}
																	Prj.idle();

																	// The build runs when generation reported no errors,
																	// compilation mode is tcBUILD, and either the error
																	// count has not grown or internal errors exist.
																	if (!Prj.GeneratedWithErrors
																			&& (NumErr >= PE_Sts.ErrAdapter.getNumErrors() || PE_Sts.ErrAdapter.getNumIntErrors() > 0)
																			&& PE_Sts.autoTestCommonSettings.TestCompilation == AutoTestCommonSettings.TTestCompilation.tcBUILD) {
																		int buildWarnings = 0, buildInfos = 0;
																		IMarker[] markers = new IMarker[0];

																		PE_Sts.AutoTest_CompileCnt++;
																		progressMonitor.showStatusDescription("Project build");
																		try {
																			// Old markers are deleted so findMarkers afterwards
																			// returns only this build's problems.
																			project.deleteMarkers(null, true, IResource.DEPTH_INFINITE);
																		} catch (CoreException e) {
																			PEDebug.printStackTraceForDebug(e);
																		}
																		try {
																			PEDebug.setDebugLevel(origDebugLevel & ~0x400L);
																			// A clean build is followed by a full build; a
																			// CoreException is recorded as an error under owner
																			// code 257 with the compiler's hint.
																			project.build(IncrementalProjectBuilder.CLEAN_BUILD, new NullProgressMonitor());
																			project.build(IncrementalProjectBuilder.FULL_BUILD, new NullProgressMonitor());
																			PEDebug.setDebugLevel(origDebugLevel);
																		} catch (CoreException e) {
																			PE_Sts.ErrAdapter.addOwnerError(257, CurCompilerDesc.Hint.toString(), e.getMessage());
																		}
																		try {
																			markers = project.findMarkers(null, true, IResource.DEPTH_INFINITE);
																		} catch (CoreException e) {
																			PEDebug.printStackTraceForDebug(e);
																		}
																		Prj.idle();

																		// Each marker is mapped by severity to an error
																		// entry (264 info, 260 warning, 257 error) and
																		// logged; a marker without severity counts as an
																		// error, and the line part is added only for a
																		// non-zero line number.
																		for (IMarker marker : markers) {
																			int severity = marker.getAttribute(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
																			String message = marker.getAttribute(IMarker.MESSAGE, "no message");
																			String lineNumber = "";
																			int line = marker.getAttribute(IMarker.LINE_NUMBER, 0);
																			if (line != 0) {
																				lineNumber = Integer.toString(line);
																			}
																			String problemLine = marker.getResource().getFullPath().toString() + (!lineNumber.isEmpty() ? "; Line " + lineNumber : lineNumber)
																					+ "; " + message;
																			String severityStr = "unknown";
																			switch (severity) {
																			case IMarker.SEVERITY_INFO:
																				buildInfos++;
																				severityStr = "info";
																				PE_Sts.ErrAdapter.addOwnerError(264, CurCompilerDesc.Hint.toString(), problemLine);
																				break;
																			case IMarker.SEVERITY_WARNING:
																				buildWarnings++;
																				severityStr = "warning";
																				PE_Sts.ErrAdapter.addOwnerError(260, CurCompilerDesc.Hint.toString(), problemLine);
																				break;
																			case IMarker.SEVERITY_ERROR:
																				buildErrors++;
																				severityStr = "error";
																				PE_Sts.ErrAdapter.addOwnerError(257, CurCompilerDesc.Hint.toString(), problemLine);
																				break;
																			default:
																				break;
																			}
																			Utils_Console.logConsoleError_Internal("Build " + severityStr + ": " + problemLine);
																		}
																		Utils_Console.logConsoleError_Internal("Build: errors: " + buildErrors
																				+ " warnings: " + buildWarnings + " hints: " + buildInfos);
																		Compiled = true;
																	}
																	// Test mode is reset once generation and build are
																	// over.
																	projectPE.setTestMode(0, 0);
																}

																if (!progressMonitor.isCanceled()) {
																	if (PE_Sts.TestProtocol != null) {
																		progressMonitor.showStatusDescription("Updating protocol");
																		// Settings are logged when TestProtocolBeanSettings
																		// is on, when new errors appeared, or when
																		// generation reported errors.
																		if (!PE_Sts.autoTestCommonSettings.TestProtocolBeanSettings && NumErr >= PE_Sts.ErrAdapter.getNumErrors()
																				&& (!PE_Sts.autoTestCommonSettings.TestCodeGeneration || !Prj.GeneratedWithErrors) ) {
																			ShowSettings = false;
																		} else {
																			protocolBeanSettings("Component O.K. settings (combination: " + String.valueOf(PE_Sts.AutoTest_CurCombination) + ")", Bean, PE_Sts.autoTestCommonSettings.TestProtocolSettingDetails);
																			ShowSettings = true;
																		}
																		if (PE_Sts.autoTestCommonSettings.TestCodeGeneration) {
																			if (Compiled) {
																				protocolErrors(PE_Sts, "After compilation: ", PE_Sts.AutoTest_CurCombination, ShowSettings);
																			} else {
																				protocolErrors(PE_Sts, "After generation: ", PE_Sts.AutoTest_CurCombination, ShowSettings);
																			}
																		} else {
																			protocolErrors(PE_Sts, "", PE_Sts.AutoTest_CurCombination, ShowSettings);
																		}
																		if (ShowSettings) {
																			PE_Sts.TestProtocol.add("");
																			PE_Sts.TestProtocol.add("===============================================================================");
																		}
																	}

																	// The combination counts as an error on new errors,
																	// internal errors, generation errors with code
																	// generation on, or build errors in build mode; the
																	// error action may then stop the run.
																	if (NumErr < PE_Sts.ErrAdapter.getNumErrors() || PE_Sts.ErrAdapter.getNumIntErrors() > 0 || PE_Sts.autoTestCommonSettings.TestCodeGeneration && Prj.GeneratedWithErrors || PE_Sts.autoTestCommonSettings.TestCompilation == AutoTestCommonSettings.TTestCompilation.tcBUILD && buildErrors > 0) {
																		PE_Sts.AutoTest_ErrorsCnt++;
																		CanceledAfterError = saveErrorReportAndDoErrorAction(PE_Sts,
																				ErrPrjDir.toString(),
																				PE_Sts.AutoTest_AllErrorsCnt + PE_Sts.AutoTest_ErrorsCnt);
																	}
																}
															} finally {
																// Peripheral names and the debug level are restored
																// even when generation or build throws.
																restoreRenamedPeripherals(Bean, RenamedPeripherals);
																PEDebug.setDebugLevel(origDebugLevel);
															}
															if (CanceledAfterError || progressMonitor.isCanceled()) {
																break combinationLoop;
															}
															progressMonitor.updateElapsedTime();

															progressMonitor.showStatusDescription("Looking for successful settings");
															// The search stops when updateProgress returns true;
															// otherwise it goes on with the next combination.
															if (progressMonitor.updateProgress()) {
																break combinationLoop;
															}
														}
													} else {
														SkipTillUnsuccessfulCombination = true;
													}
												}

												// The inner loop is left for the next outer
												// iteration when skipping or when a next combination
												// exists; otherwise the search of this pass ends.
												if (SkipTillUnsuccessfulCombination || Bean.nextTestCombination()) {
													break;
												}
											}
											break combinationLoop;
										}
									}
								}

								if (PE_Sts.TestProtocol != null) {
									reportUsedFiles(PE_Sts);
								}

								// Normal end of a pass: full progress, verdict and footer; a
								// summary is added unless quiet mode is on.
								if (!CanceledAfterError && !progressMonitor.isCanceled()) {
									progressMonitor.setProgress(Integer.MAX_VALUE);
									progressMonitor.showStatusDescription("Ready");

									if (PE_Sts.TestProtocol != null) {
										protocolSuccessfulBeanTesting(Bean, Symbols, PE_Sts.AutoTest_CurCheckedCombination);
										PE_Sts.TestProtocol.add("");
										PE_Sts.TestProtocol.add("===============================================================================");
										PE_Sts.TestProtocol.add("TEST PROTOCOL end");
										finishProtocol(Bean, Cnf_Ind, !Config.TestCnfQuiteAndShutUp, ReStart);
									}
									// Negative indexes in both mean no further passes, so the end
									// is signaled here; quiet mode only turns on saving the
									// protocol into the project.
									if (CpuInd < 0 && Cnf_Ind < 0) {
										longErrorBeep(PE_Sts);
										if (Config.TestCnfQuiteAndShutUp) {
											PE_Sts.autoTestCommonSettings.TestAutoSavePrtIntoPrj = true;
										} else {
											runToolOnEnd(Prj.isHWautotestEnabled());
											showFinalInfoDlg(PE_Sts, PE_Sts.AutoTest_ErrorsCnt > 0,
													new StringBuffer("Generated ")
															.append(String.valueOf(PE_Sts.AutoTest_CurCombination))
															.append(" combinations, successful settings: ")
															.append(String.valueOf(PE_Sts.AutoTest_CurCheckedCombination))
															.append(", generated: ")
															.append(String.valueOf(PE_Sts.AutoTest_CodesignCnt)).append(" projects, compiled: ")
															.append(String.valueOf(PE_Sts.AutoTest_CompileCnt)).append(" projects, ")
															.append("errors: ").append(String.valueOf(PE_Sts.AutoTest_ErrorsCnt)) );
										}
									}

									// After a fresh test the project gets the next free name with
									// a .tpe extension.
									if (!ReStart) {
										Prj.setProjectName(new StringBuilder(String.valueOf(PE_Sts.getProjectDirectory()))
												.append(Utils_Files.extractFileNameOnly(autoCreateSnapShotFileName(PE_Sts)))
												.append(".tpe").toString());
									}
								} else {
									// On cancel the footer names the reason, and, unless an error
									// caused it, the user can save a snapshot named after project,
									// component, ID and time.
									progressMonitor.showStatusDescription("Canceled");
									if (PE_Sts.TestProtocol != null) {
										PE_Sts.TestProtocol.add("");
										PE_Sts.TestProtocol.add("===============================================================================");
										if (CanceledAfterError) {
											PE_Sts.TestProtocol.add("TEST PROTOCOL CANCELED AFTER ERROR");
										} else {
											PE_Sts.TestProtocol.add(new StringBuilder("TEST PROTOCOL CANCELED after ")
													.append(String.valueOf(PE_Sts.AutoTest_CurCombination)).append(" combinations")
													.toString());
										}
										finishProtocol(Bean, Cnf_Ind, true, ReStart);
									}
									if (CanceledAfterError) {
										longErrorBeep(PE_Sts);
									}
									runToolOnEnd(Prj.isHWautotestEnabled());
									showFinalInfoDlg(PE_Sts, PE_Sts.AutoTest_ErrorsCnt > 0,
											new StringBuffer("Test canceled after ")
													.append(String.valueOf(PE_Sts.AutoTest_CurCombination))
													.append(" combinations, successful settings: ")
													.append(String.valueOf(PE_Sts.AutoTest_CurCheckedCombination))
													.append(", generated: ")
													.append(String.valueOf(PE_Sts.AutoTest_CodesignCnt)).append(" projects, compiled: ")
													.append(String.valueOf(PE_Sts.AutoTest_CompileCnt)).append(" projects, ")
													.append("errors: ").append(String.valueOf(PE_Sts.AutoTest_ErrorsCnt)) );

									if (!CanceledAfterError && EclipseUIintfc.ecl_zprava(PE_Sts, InfoWin.zprYN_CNFRM_TYPE, InfoWin.zprYN_CNFRM_BUTTONS, "Test canceled, do you want to save actual working state and continue later?") == Utils_System.ModalResult.YES) {
										SnapShotFileName = createSnapShotFileName(Bean);
										saveActualCanceledState(Bean, SnapShotFileName, Cnf_Ind, CpuInd, Symbols, TestBeanState);
									}
								}

								// Saving the protocol into the project keeps the name chosen by
								// the first save of the run.
								if (PE_Sts.autoTestCommonSettings.TestAutoSavePrtIntoPrj) {
									SYSTEM_PBOOLEAN prjNameAlreadyIncrementedRef = new SYSTEM_PBOOLEAN(PrjNameAlreadyIncremented);
									saveTestProject_DoNotOverwrite(PE_Sts, prjNameAlreadyIncrementedRef);
									PrjNameAlreadyIncremented = prjNameAlreadyIncrementedRef.val;
								}
								// Symbols is emptied so the next pass collects its own values.
								Utils_Mem.clearStringsWithObjects(Symbols);
							}
							// The pass counters are added to the run totals, and ReStart is
							// cleared so later passes do the full setup.
							PE_Sts.AutoTest_AllCombinations += PE_Sts.AutoTest_CurCombination;
							PE_Sts.AutoTest_AllCodesignCnt += PE_Sts.AutoTest_CodesignCnt;
							PE_Sts.AutoTest_AllErrorsCnt += (long) PE_Sts.AutoTest_ErrorsCnt;
							PE_Sts.AutoTest_PrevConfigChckdCombinations += PE_Sts.AutoTest_CurCheckedCombination;
							ReStart = false;
						}
					}
					// Another pass follows while not canceled and either index still has passes
					// left.
					if (!progressMonitor.isCanceled() && (CpuInd > 0 || Cnf_Ind > 0)) {
						continue;
					}
				}

				// Both indexes nonzero means no configuration/CPU iteration (-2, -3) or a stop in
				// the middle; only the table is written then, since a single pass already showed
				// its own dialog. Example: cancel at CPU 1 of configuration 1 ends here.
				if (CpuInd != 0 && Cnf_Ind != 0) {
					if (PE_Sts.TestProtocol != null) {
						PE_Sts.TestProtocol.add("");
						PE_Sts.TestProtocol.add("((( TOTAL SUMMARY TABLE )))");
						generateFinalReportTable(PE_Sts, SingleLineSummaryStr);
						if (PE_Sts.autoTestCommonSettings.TestAutoSavePrtIntoPrj) {
							SYSTEM_PBOOLEAN prjNameAlreadyIncrementedRef = new SYSTEM_PBOOLEAN(PrjNameAlreadyIncremented);
							saveTestProject_DoNotOverwrite(PE_Sts, prjNameAlreadyIncrementedRef);
							PrjNameAlreadyIncremented = prjNameAlreadyIncrementedRef.val;
						}
					}
					break;
				}

				if (PE_Sts.TestProtocol != null) {
					PE_Sts.TestProtocol.add("");
					PE_Sts.TestProtocol.add("((( TOTAL SUMMARY TABLE )))");
				}
				// Reached after the last pass of an iteration; the table's result decides how the
				// final dialog is shown.
				FoundAnyError = generateFinalReportTable(PE_Sts, SingleLineSummaryStr);

				if (PE_Sts.autoTestCommonSettings.TestAutoSavePrtIntoPrj) {
					SYSTEM_PBOOLEAN prjNameAlreadyIncrementedRef = new SYSTEM_PBOOLEAN(PrjNameAlreadyIncremented);
					saveTestProject_DoNotOverwrite(PE_Sts, prjNameAlreadyIncrementedRef);
					PrjNameAlreadyIncremented = prjNameAlreadyIncrementedRef.val;
				}
				if (!CanceledAfterError && !progressMonitor.isCanceled()) {
					if (Config.TestCnfQuiteAndShutUp) {
						PE_Sts.autoTestCommonSettings.TestAutoSavePrtIntoPrj = true;
						break;
					}
					runToolOnEnd(Prj.isHWautotestEnabled());
					showFinalInfoDlg(PE_Sts, FoundAnyError, new StringBuffer().append(SingleLineSummaryStr));
				}
				break;
			}
		} finally {
			// Cleanup runs on every exit from the try block, including the early returns.
			PE_Sts.AutoTestingBean = null;

			BeanCompleteState.Destroy();
			BeanTestState.Destroy();

			OutputRGI.Destroy();
			OutputRGI_Cmp.Destroy();

			SysUtils.DestroyNotNil(TestBeanState); TestBeanState = null;
			SysUtils.DestroyNotNil(PE_Sts.AutoTest_SourceFileList); PE_Sts.AutoTest_SourceFileList = null;

			PE_Sts.SetCpuLookupDisabled = false;

			UserCancel = progressMonitor.isCanceled();
			progressMonitor = null;

			Utils_Mem.freeStringsWithObjects(Symbols); Symbols = null;

			SysUtils.DestroyNotNil(RenamedPeripherals); RenamedPeripherals = null;

			if (Bean != null) {
				// Test data is cleared only when the run ended without cancel or error and with a
				// target CPU; the original name is always put back.
				if ( !CanceledAfterError && !UserCancel && MainCpu != null) {
					Bean.clearTest(Insp.TTestClearMode.tcmTOTAL);
				}
				Bean.setNodeName(PE_Sts.AutoTest_OrigComponentName.toString());

				// Leftover combination errors are cleared only when at least one combination was
				// tried.
				if (PE_Sts.AutoTest_AllCombinations > 0) {
					PE_Sts.ErrAdapter.clearErrorsForOwner(2817, "", null);
					Bean.clearErrors(false, false);
					PE_Sts.ErrAdapter.clearErrorsForDevice("Timing settings", "", false, false, null);
				}
			}
			PE_Sts.CnfRenamePeripheries = WasRenamePeripheries;
			PE_Sts.AutoTest_TestRunning = false;

			if (Bean != null) {
				saveTestProtocolToDisk(Bean.peSts);
			}

			Prj.getClientProject().transactionCompleted();
		}

		// The closing project check runs in its own transaction, except when the component could
		// not be tested (-3).
		if (CpuInd != -3) {
			Prj.getClientProject().transactionBegin("Component Auto Test Run");
			Prj.getClientProject().setProjectCheckingEnabled(true);
			try {
				Prj.check();
			} finally {
				Prj.getClientProject().transactionCompleted();
			}
		}

		runToolOnEnd(Prj.isHWautotestEnabled());
	}

    /**
     * Frees the summary list shared across runs.
     */
    static void classFinalize()  throws Throwable  {
      SysUtils.DestroyNotNil(AutoTestSummaries);
    AutoTestSummaries=null;
  }
    /**
     * Builds "<project dir>Project_Settings/PExCompAutoTest/" with a trailing separator; the
     * project directory is joined directly, so it must end with one. Null for a null project.
     */
    public static @Nullable String getProjectTestDir(final TProject APrj) 
  {
    String result=null;
    if(APrj==null) return null;    
    result= (String.valueOf( APrj.FPE_Sts.getProjectDirectory())+"Project_Settings"+File.separator);
    result= (String.valueOf( result)+"PExCompAutoTest"+File.separator);          
    return result;
  }
    /**
     * Snapshot subdirectory of the test directory, with a trailing separator.
     */
    public static @Nullable String getProjectTestSnapShotDir(final TProject APrj) 
  {
    String result;
    if(APrj==null) return null;     
    result= getProjectTestDir(APrj)+"Snapshots"+File.separator;
    return result;
  }
    /**
     * Name pattern: project name, component name and ID joined by '_', then a yyyyMMdd'T'HHmmss
     * timestamp and ".tpesnapshot".
     */
    private static String createSnapShotFileName(final TCompnt APrjBean)  {
      String Result;
    String snapshotDir = getProjectTestSnapShotDir(APrjBean.peSts.Project );
    Result = snapshotDir+ APrjBean.peSts.Project.getProjectName()+"_"+APrjBean.getCompName()+"_"+APrjBean.getID()+"_";
    String now=SysUtilsReplacement.formatDateTime_JavaFormat("yyyyMMdd'T'HHmmss", SysUtilsReplacement.now());
    Result = Result + now;
    Result = Result + ".tpesnapshot";
    return Result;
  }
    /**
     * Reads the CommonTestOptions section into PE_Sts's settings, creating them if needed; a
     * missing section changes nothing. Most keys fall back to the current value. The protocol list
     * is created or destroyed to match GenerateTestProtocol.
     */
    public static void loadCommonTestOptions(final TPE_Sts AOwner,  final  TAbstractStorage Strg)
  {    
    AutoTestCommonSettings S;
    if(!Strg.loadCorrectSection("CommonTestOptions")) return;
    
    if(AOwner.autoTestCommonSettings==null)
        AOwner.autoTestCommonSettings=new AutoTestCommonSettings();
    S=AOwner.autoTestCommonSettings;
    
    S.TestGenerateTestProtocol = Strg.loadBoolean("GenerateTestProtocol", S.TestGenerateTestProtocol);
    if( S.TestGenerateTestProtocol)  {
        if(AOwner.TestProtocol==null) AOwner.TestProtocol=new TStringList();
    } 
    else {
        SysUtils.DestroyNotNil(AOwner.TestProtocol);
        AOwner.TestProtocol=null;
    }
    S.TestProtocolBeanSettings = Strg.loadBoolean("ProtocolBeanSettings", S.TestProtocolBeanSettings);
    S.TestProtocolSettingDetails = Strg.loadCorrectBoolean("ProtocolSettingDetails",  S.TestProtocolSettingDetails);
    S.TestSaveValidProjects =  Strg.loadCorrectBoolean("SaveValidProjects", S.TestSaveValidProjects);
    S.TestProtocolErrorSettings = Strg.loadBoolean("ProtocolBeanErrorSettings", S.TestProtocolErrorSettings);
    S.TestProtocolErrSettingDetails = Strg.loadCorrectBoolean("ProtocolErrSettingDetails", S.TestProtocolErrSettingDetails);
    S.TestClearPrtBefore = Strg.loadBoolean("ProtocolClearBeforeTest", S.TestClearPrtBefore);
    S.TestAutoSavePrtIntoPrj = Strg.loadBoolean("ProtocolAutoSaveIntoPrj", S.TestAutoSavePrtIntoPrj);
    S.TestPrtSymbolsAndValues = Strg.loadBoolean("ProtocolSymbolsAndValues", S.TestPrtSymbolsAndValues);
    S.TestPrtUnusedDrvLines = Strg.loadBoolean("ProtocolUnusedDriverLines",  S.TestPrtUnusedDrvLines);
    S.TestPrtWarningsAndHints = Strg.loadBoolean("ProtocolWarningsAndHints", S.TestPrtWarningsAndHints);
    // read past the entry; its value is not kept
    Strg.loadCorrectBoolean("GenFilesInfo", true);
    S.TestMethodCalls = Strg.loadCorrectBoolean("MethodCalls", S.TestMethodCalls);
    S.TestAllCpusInPrj = Strg.loadBoolean("TestAllCpusInProject", S.TestAllCpusInPrj);
    S.TestAllConfigurationsInPrj = Strg.loadBoolean("TestAllConfigurationsInProject", S.TestAllConfigurationsInPrj);
    S.TestRunRGI = Strg.loadBoolean("TestRunRGI", S.TestRunRGI);
    // check if existing testconfig contains the new section
    if(null!=Strg.get_Named_Value("TestCodeGeneration")) 
      S.TestCodeGeneration = Strg.loadBoolean("TestCodeGeneration", S.TestCodeGeneration);
    else
      S.TestCodeGeneration = Strg.loadBoolean("TestCodesign", S.TestCodeGeneration); // backward compatible..
    // Unlike the other keys, a missing TestCompilation falls back to tcNONE, not to the current
    // value.
    S.TestCompilation = AutoTestCommonSettings.TTestCompilation.string2enum( Strg.loadString("TestCompilation", ""), AutoTestCommonSettings.TTestCompilation.tcNONE);    
    S.TestSaveErrorPrj = Strg.loadBoolean("SaveErrorProject", S.TestSaveErrorPrj);
    S.TestMaxSavedPrj = Strg.loadInt32("MaxSavedProjects", S.TestMaxSavedPrj);
    S.TestErrPrjDirectory =  Strg.loadString("ErrorProjectsDirectory", S.TestErrPrjDirectory);
    // The action is stored by ordinal, so the enum order fixes the meaning of saved files.
    int onErrorAction= Strg.loadInt32("OnErrorAction",  S.TestOnErrorAction.ordinal());
    S.TestOnErrorAction=AutoTestCommonSettings.TTestOnErrorAction.values()[onErrorAction];
    Strg.loadCorrectSectionEnd("","CommonTestOptions");    
    
  }
  /**
   * Mirrors loadCommonTestOptions; code generation is written only under the TestCodeGeneration
   * key, which the loader prefers.
   */
  public static void saveCommonTestOptions(final  AutoTestCommonSettings S,  final TAbstractStorage Strg) 
  {        
    Strg.saveSection("CommonTestOptions", true);
    Strg.saveBoolean("GenerateTestProtocol", S.TestGenerateTestProtocol);    
    Strg.saveBoolean("ProtocolBeanSettings", S.TestProtocolBeanSettings);
    Strg.saveBoolean("ProtocolSettingDetails", S.TestProtocolSettingDetails);
    Strg.saveBoolean("SaveValidProjects", S.TestSaveValidProjects);
    Strg.saveBoolean("ProtocolBeanErrorSettings", S.TestProtocolErrorSettings);
    Strg.saveBoolean("ProtocolErrSettingDetails", S.TestProtocolErrSettingDetails);
    Strg.saveBoolean("ProtocolClearBeforeTest", S.TestClearPrtBefore);
    Strg.saveBoolean("ProtocolAutoSaveIntoPrj", S.TestAutoSavePrtIntoPrj);
    Strg.saveBoolean("ProtocolSymbolsAndValues", S.TestPrtSymbolsAndValues);
    Strg.saveBoolean("ProtocolUnusedDriverLines", S.TestPrtUnusedDrvLines);
    Strg.saveBoolean("ProtocolWarningsAndHints", S.TestPrtWarningsAndHints);
    Strg.saveBoolean("MethodCalls", S.TestMethodCalls);
    Strg.saveBoolean("TestAllCpusInProject", S.TestAllCpusInPrj);
    Strg.saveBoolean("TestAllConfigurationsInProject", S.TestAllConfigurationsInPrj);
    Strg.saveBoolean("TestRunRGI", S.TestRunRGI);
    Strg.saveBoolean("TestCodeGeneration", S.TestCodeGeneration);
    Strg.saveString("TestCompilation", S.TestCompilation.getStorageId());
    Strg.saveBoolean("SaveErrorProject", S.TestSaveErrorPrj);
    Strg.saveInteger("MaxSavedProjects", S.TestMaxSavedPrj);
    Strg.saveString("ErrorProjectsDirectory", S.TestErrPrjDirectory);
    Strg.saveInteger("OnErrorAction", S.TestOnErrorAction.ordinal());
    Strg.saveSectionEnd("","CommonTestOptions", false);    
  }
  /** save this AutoTest's common settings into configuration file on disk
   * */
  public static void saveCommonTestOptionsToDisk(final  TPE_Sts AOwner)
  {
    String testCfgFileName;
    TXMLDOC_Storage Strg = null;
    
    String projectTestDir = AutoTest.getProjectTestDir(AOwner.Project);
    
    try {

        // create new TestConfig XML memory file.
        Strg = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmWRITE);
        Strg.saveSection("TestConfig", true);
        saveCommonTestOptions(AOwner.autoTestCommonSettings, Strg);
        Strg.saveSectionEnd("","TestConfig",false);

        // write the common test config to disk file
        SysUtilsReplacement.forceDirectories(projectTestDir);
        testCfgFileName = projectTestDir+"CommonCnf.xml";
        Strg.getData().saveToFile(testCfgFileName);
      } 
    catch (final  Exception e) 
    {
      e.printStackTrace();      
    }    
  }
    /**
     * Does nothing when the file is missing; parse errors are only printed.
     */
    public static void loadCommonTestOptionsFromDisk(final TPE_Sts AOwner) 
  {
    String commonTestCnfFileName = (getProjectTestDir(AOwner.Project)+"CommonCnf.xml");
    if(!SysUtilsReplacement.fileExists(commonTestCnfFileName)) return;
    SAXBuilder sb;
    Document root;
    TAbstractStorage Strg;
    try {
      sb = new SAXBuilder();
      // do not resolve external entities
      sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
      sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      commonTestCnfFileName = UtilsFile.convertToOSPathFormat(commonTestCnfFileName);
      root = sb.build(commonTestCnfFileName);
      Strg = new TXMLDOC_Storage(root);
      loadCommonTestOptions(AOwner, Strg);
    } 
    catch (final Exception e) 
    {
      e.printStackTrace();
    }
    
  }
   /**
    * Read by loadActualCanceledState: common options plus the count of saved error projects, then
    * skips to the section end.
    */
   public static void loadTestWorkingState(final TPE_Sts AOwner,  final TAbstractStorage Strg) 
   {
     if(!Strg.loadCorrectSection("TestWorkingState")) return;
     loadCommonTestOptions(AOwner, Strg);
     AOwner.TestSavedPrj=Strg.loadInt32("NumSavedProjects", 0);
     Strg.skipUntilSectionEnd("", "TestWorkingState");
   }
    /**
     * Written into snapshots by saveActualCanceledState; the counter lets a resumed run keep
     * numbering ErPrj files.
     */
    public static void saveTestWorkingState(final TPE_Sts AOwner,  final TAbstractStorage Strg) 
   {    
      Strg.saveSection("TestWorkingState", true);
      saveCommonTestOptions(AOwner.autoTestCommonSettings, Strg);
      Strg.saveInteger("NumSavedProjects", AOwner.TestSavedPrj);
      Strg.saveSectionEnd("", "TestWorkingState", true);     
   }
  /**
   * Writes common options, every CPU's and every component's test settings, and the protocol if it
   * is non-empty; type, name and ID are stored so getComp can find each component on load.
   */
  public static void saveTestConfigToStorage(final TProject APrj, final  TAbstractStorage Strg) 
  {    
    int Ind=0;
    TCompnt Bean = null;
                             
    Strg.saveSection("TestConfig", true);
    saveCommonTestOptions( APrj.FPE_Sts.autoTestCommonSettings, Strg);

    //CPU components
    Strg.saveSection("TestConfigurationOfCpus",true);
    for(Ind = 0; Ind < APrj.getFCpuList().count() ; Ind++) {   
      Bean = (TCompnt) APrj.getFCpuList().get(Ind);
      Strg.saveSection("CpuTestConfiguration",true);
      Strg.saveString("BeanType", Bean.getCompType());
      Strg.saveString("Name", Bean.getCompName());
      Strg.saveString("CompNumb", Bean.getID());   
      
      // Each entry is opened by its own section, matching the loops in loadTestConfigSection.
      Bean.saveTest(Strg);
      Strg.saveSectionEnd("","CpuTestConfiguration",false);
    }
    Strg.saveSectionEnd("","TestConfigurationOfCpus",false);
      
    //normal beans
    Strg.saveSection("TestConfigurationOfBeans", true);
    Bean=null;
    while (true) {
      Bean = APrj.getNextCompnt(Bean);
      if(Bean == null) break;
      Strg.saveSection("BeanTestConfiguration",true);
      Strg.saveString("BeanType", Bean.getCompType());
      Strg.saveString("Name", Bean.getCompName());
      Strg.saveString("CompNumb", Bean.getID());   
      
      Bean.saveTest(Strg);
      Strg.saveSectionEnd("","BeanTestConfiguration",false);
    }
    Strg.saveSectionEnd("","TestConfigurationOfBeans",false);
    
    // save test protocol if exists
    if( APrj.FPE_Sts.TestProtocol != null)
      if( APrj.FPE_Sts.TestProtocol.count() > 0) 
      {
        Strg.saveSection("TestProtocol",true);
        Strg.saveText("TestProtocol",  APrj.FPE_Sts.TestProtocol);
        Strg.saveSectionEnd("","TestProtocol",false);
      }

    Strg.saveSectionEnd("","TestConfig",false);
    
    return;
  }
  // * Save the test configuration of each modified CPU and component into its own
  // * XML file in the project test directory, creating the directory if needed,
  // * and then save the test protocol.
  public static void saveTestConfigToDisk(final TProject APrj) 
  {    
    int Ind=0;
    TCompnt Bean;
    TAbstractStorage Strg=null;    
            
   String parTestDir = getProjectTestDir(APrj);    
   String cnfFileName="";   
   try { 
         // save CPU components
         for(Ind = 0; Ind < APrj.getFCpuList().count(); Ind++) 
         {
           Bean = (TCompnt) APrj.getFCpuList().get(Ind);
           // Only configurations marked modified are written, each to <name>_<ID>.xml, with the
           // group section on top so loadComponentTestConfigFromDisk can dispatch on it.
           if(Bean.isAutoTestConfigModified() ) 
           {
               cnfFileName = parTestDir+Bean.getCompName()+"_"+Bean.getID()+".xml";                
               Strg=new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmWRITE); 
               Strg.saveSection("TestConfigurationOfCpus",true);
               Strg.saveSection("CpuTestConfiguration",true);
               Strg.saveString("BeanType", Bean.getCompType());
               Bean.saveTest(Strg);
               Strg.saveSectionEnd("","CpuTestConfiguration",false);
               Strg.saveSectionEnd("","TestConfigurationOfCpus",false);               
               SysUtilsReplacement.forceDirectories(parTestDir);
               Strg.getData().saveToFile(cnfFileName);
               // The storage is destroyed and cleared per file, so the finally block only frees
               // one left by an exception.
               Strg.Destroy();
               Strg=null;              
           }            
         }
         // save normal beans   
         Bean=null;        
         while (true) {
             Bean = APrj.getNextCompnt(Bean);
             if( Bean == null ) break;
           
             if(Bean.isAutoTestConfigModified() ) 
             {
               cnfFileName = parTestDir+Bean.getCompName()+"_"+Bean.getID()+".xml";                
               Strg=new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmWRITE);                   
               Strg.saveSection("TestConfigurationOfBeans", true);
               Strg.saveSection("BeanTestConfiguration",true);
               Strg.saveString("BeanType", Bean.getCompType());
               Bean.saveTest(Strg);
               Strg.saveSectionEnd("","BeanTestConfiguration",false);
               
               Strg.saveSectionEnd("","TestConfigurationOfBeans",false);               
               SysUtilsReplacement.forceDirectories(parTestDir);
               Strg.getData().saveToFile(cnfFileName);
               Strg.Destroy();
               Strg=null;
                
             }
        }                       
        //save also test protocol
        saveTestProtocolToDisk(APrj.FPE_Sts);        
    } catch (final  Exception e) {
       e.printStackTrace();
    } finally {     
       if(Strg != null) Strg.Destroy();
    }
    
    return;
  }
  /**
   * Writes a non-empty protocol as a text storage section to TestProtocol.log;
   * loadTestConfigFileFromDisk reads it back through the "TestProtocol" case.
   */
  private static void saveTestProtocolToDisk(final TPE_Sts APrj) 
  {
    TAbstractStorage Strg = null;
    try {        
        if( APrj.TestProtocol != null)
          if( APrj.TestProtocol.count() > 0) 
          {
            String parTestDir= getProjectTestDir(APrj.Project);              
            SysUtilsReplacement.forceDirectories(parTestDir);
            final String fileName= parTestDir+"TestProtocol.log";              
            Strg=new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE); 
            Strg.saveSection("TestProtocol",true);
            Strg.saveText("TestProtocol",  APrj.TestProtocol);
            Strg.saveSectionEnd("_end_","TestProtocol",false);
            Strg.getData().saveToFile(fileName);
          }
    } catch (final  Exception e) { 
       e.printStackTrace();      
    } finally {
       if(Strg != null) Strg.Destroy();
    }    
  }

    /**
     * Dispatches on the section name. With componentToLoad set, the first matching entry is loaded
     * into that component after a type check (a mismatch asks the user); with it null, every entry
     * is matched to a component by type, name and ID. Unknown sections return false.
     */
    public static boolean loadTestConfigSection(TProject project, @Nullable TCompnt componentToLoad, String section, TAbstractStorage strg, int loadPrjOptions) {

        int Ind = 0;

        // ===== Section 'TestConfig'
        if ("TestConfig".equals(section)) {
            boolean result = true;
            // Putting the recursive call before && result makes every part load even after an
            // earlier failure; each subsection is optional.
            result = loadTestConfigSection(project, null, "CommonTestOptions", strg, loadPrjOptions) && result;

            if (strg.loadCorrectSection("TestConfigurationOfCpus")) {
                result = loadTestConfigSection(project, null, "TestConfigurationOfCpus", strg, loadPrjOptions) && result;
                strg.loadCorrectSectionEnd("", "TestConfigurationOfCpus");
            }

            if (strg.loadCorrectSection("TestConfigurationOfBeans")) {
                result = loadTestConfigSection(project, null, "TestConfigurationOfBeans", strg, loadPrjOptions) && result;
                strg.loadCorrectSectionEnd("", "TestConfigurationOfBeans");
            }

            if (strg.loadCorrectSection("TestProtocol")) {
                result = loadTestConfigSection(project, null, "TestProtocol", strg, loadPrjOptions) && result;
                strg.loadCorrectSectionEnd("", "TestProtocol");
            }
            return result;

            // ===== Section 'CommonTestOptions'
        } else if ("CommonTestOptions".equals(section)) {
            loadCommonTestOptions(project.FPE_Sts, strg);
            return true;

            // ===== Section 'TestConfigurationOfCpus'
        } else if ("TestConfigurationOfCpus".equals(section)) {
            if (componentToLoad != null) { // load only one component test configuration
                if (strg.loadCorrectSection("CpuTestConfiguration")) {
                    String compType = strg.loadString("BeanType", "");
                    if (compType.equals(componentToLoad.getCompType())) {
                        componentToLoad.loadTest(strg);
                        strg.loadCorrectSectionEnd("", "CpuTestConfiguration");
                        return true;
                    } else {
                        if (EclipseUIintfc.ecl_zprava(project.FPE_Sts, InfoWin.zprYN_CNFRM_N_TYPE, InfoWin.zprYN_CNFRM_N_BUTTONS, "Expected component type '" + componentToLoad.getCompType() + "', but '" + compType + "' present. Continue with loading of the autotest configuration file for '" + componentToLoad.getCompName() + "' component?") == Utils_System.ModalResult.YES) {
                            componentToLoad.loadTest(strg);
                        }
                        strg.loadCorrectSectionEnd("", "CpuTestConfiguration");
                        return true;
                    }
                } else {
                    Utils_Console.logConsoleError_Internal("ERROR: Loading component AutoTest configuration file for component '" + componentToLoad.getCompName() + "' failed. Config file does not contain 'CpuTestConfiguration' section.");
                    return false;
                }
            } else { // load configurations of all components
                while (strg.loadCorrectSection("CpuTestConfiguration")) {
                    String compType = strg.loadString("BeanType", "");
                    String compName = strg.loadString("Name", "");
                    String compNumb = strg.loadString("CompNumb", "");
                    TCompnt Bean = getComp(project, compType, compName, compNumb);
                    // with load option 0x20 only components loaded by undo/redo or paste are updated
                    if ((Bean != null) && ((loadPrjOptions & Project.lpoMASK_PASTE) == 0 || Bean.LoadedUndoRedo_or_Paste)) {
                        Bean.loadTest(strg);
                    }
                    strg.loadCorrectSectionEnd("", "CpuTestConfiguration");
                }
                return true;
            }

            // ===== Section 'TestConfigurationOfBeans'
        } else if ("TestConfigurationOfBeans".equals(section)) {
            if (componentToLoad != null) { // load only one component test configuration
                if (strg.loadCorrectSection("BeanTestConfiguration")) {
                    String compType = strg.loadString("BeanType", "");
                    if (compType.equals(componentToLoad.getCompType())) {
                        componentToLoad.loadTest(strg);
                        strg.loadCorrectSectionEnd("", "BeanTestConfiguration");
                        return true;
                    } else {
                        if (EclipseUIintfc.ecl_zprava(project.FPE_Sts, InfoWin.zprYN_CNFRM_N_TYPE, InfoWin.zprYN_CNFRM_N_BUTTONS, "Expected component type '" + componentToLoad.getCompType() + "', but '" + compType + "' present. Continue with loading of the autotest configuration file for '" + componentToLoad.getCompName() + "' component?") == Utils_System.ModalResult.YES) {
                            componentToLoad.loadTest(strg);
                        }
                        strg.loadCorrectSectionEnd("", "BeanTestConfiguration");
                        return true;
                    }
                } else {
                    Utils_Console.logConsoleError_Internal("ERROR: Loading component AutoTest configuration file for component '" + componentToLoad.getCompName() + "' failed. Config file does not contain 'BeanTestConfiguration' section.");
                    return false;
                }
            } else { // load configurations of all components
                while (strg.loadCorrectSection("BeanTestConfiguration")) {
                    String compType = strg.loadString("BeanType", "");
                    String compName = strg.loadString("Name", "");
                    String compNumb = strg.loadString("CompNumb", "");
                    TCompnt Bean = getComp(project, compType, compName, compNumb);
                    // with load option 0x20 only components loaded by undo/redo or paste are updated
                    if ((Bean != null) && ((loadPrjOptions & Project.lpoMASK_PASTE) == 0 || Bean.LoadedUndoRedo_or_Paste)) {
                        Bean.loadTest(strg);
                    }
                    strg.loadCorrectSectionEnd("", "BeanTestConfiguration");
                }
                return true;
            }

            // ===== Section 'TestBean'
        } else if ("TestBean".equals(section)) {
            // The "Bean" value is compared case-insensitively with component names from the last
            // bean back; only an enabled bean is loaded.
            String compType = strg.loadString("Bean", "");
            Ind = project.getBeanCount();
            while (--Ind >= 0) {
                TCompnt Bean = project.getBean(Ind);
                if (Bean.getCompName().equalsIgnoreCase(compType) && (Bean.getCompEnabled())) {
                    Bean.loadTest(strg);
                    break;
                }
            }
            return true;

            // ===== Section 'TestProtocol'
        } else if ("TestProtocol".equals(section)) {
            if (project.FPE_Sts.TestProtocol == null) {
                project.FPE_Sts.TestProtocol = new TStringList();
            }
            strg.loadText("TestProtocol", project.FPE_Sts.TestProtocol);
            return true;

            // ===== other sections returns false
        } else {
            return false;
        }

    }
    /**
     * The protocol file is read only when protocol generation is enabled in the options just
     * loaded.
     */
    public static void loadTestConfigFromDisk(TProject project) {
        loadTestConfigFileFromDisk(project, "CommonCnf.xml");

        if ((project.FPE_Sts.autoTestCommonSettings != null) && project.FPE_Sts.autoTestCommonSettings.TestGenerateTestProtocol) {
            loadTestConfigFileFromDisk(project, "TestProtocol.log");
        }
    }
    /**
     * Defaults to <name>_<ID>.xml, the name saveTestConfigToDisk uses; returns false when the file
     * is missing or loading fails.
     */
    public static boolean loadComponentTestConfigFromDisk(TCompnt componentToLoad, @Nullable String configFile) {

        boolean result = false;
        try {


            TProject project = componentToLoad.peSts.Project;
            // ---- initialize config file with default argument ----
            if (configFile == null) { // if no configFile, set the default
                configFile = getProjectTestDir(project) + componentToLoad.getCompName() + "_" + componentToLoad.getID() + ".xml";
            }

            if (SysUtilsReplacement.fileExists(configFile) == false) { // file doesn't exists
                return false;
            }

            SAXBuilder builder = new SAXBuilder();
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document rootDoc = builder.build(UtilsFile.convertToOSPathFormat(configFile));
            TAbstractStorage storage = new TXMLDOC_Storage(rootDoc);

            // read the name of the top-level section
            String strVal = storage.loadSection();

            result = loadTestConfigSection(project, componentToLoad, strVal, storage, 0); // load component autotest configuration

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Walks the components first; continue re-enters the loop with the next one, and once the walk
     * returns null the CPUs are searched from last to first. Null inputs return null.
     */
    private static @Nullable TCompnt getComp(TProject project, String compType, String compName, String compId) {

        TCompnt Bean = null;

        if (project == null || compType == null || compName == null || compId == null) {
            return null;
        }
        do {
            Bean = project.getNextCompnt(Bean);
            if (Bean != null) {
                if (Bean.getCompType().equals(compType) && Bean.getCompName().equals(compName) && Bean.getID().equals(compId)) {
                    return Bean;
                } else {
                    continue;
                }
            }
            int Ind = project.getCpuCount();
            while (--Ind >= 0) {
                Bean = project.getCpu(Ind);
                if (Bean == null) {
                    continue;
                }
                if (Bean.getCompType().equals(compType) && Bean.getCompName().equals(compName) && Bean.getID()
                                                                                                     .equals(compId)) {
                    return Bean;
                }
            }
            return null;
        } while (true);
    }
    /**
     * XML files go through the parser, other files through text storage; the top-level section
     * name picks the loader and then the reader skips to its end.
     */
    public static void loadTestConfigFileFromDisk(TProject project, String fileName) {

        try {

            String filePath = getProjectTestDir(project) + fileName;
            if (SysUtilsReplacement.fileExists(filePath) == false) { // file doesn't exists
                return;
            }

            TAbstractStorage storage = null;

            if (filePath.endsWith(".xml")) {
                SAXBuilder builder = new SAXBuilder();
                builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                Document rootDoc = builder.build(UtilsFile.convertToOSPathFormat(filePath));
                storage = new TXMLDOC_Storage(rootDoc);
            } else {
                TStringList StrList = new TStringList();
                Idea2Text.loadFromFileOnDisk(StrList, filePath);

                storage = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmREAD);
                ((TStringsStorage)storage).setStrings(StrList, true);
            }

            // read the name of the top-level section
            String strVal = storage.loadSection();
            loadTestConfigSection(project, null, strVal, storage, 0);
            storage.skipUntilSectionEnd("", strVal);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * True when "<test dir><componentName>.xml" exists; componentName is used as the whole base
     * name.
     */
    public static boolean isComponentTestConfigOnDisk(TProject project, String componentName) {
        String filePath = getProjectTestDir(project) + componentName + ".xml";
        if (SysUtilsReplacement.fileExists(filePath) == false) { // file doesn't exists
            return false;
        }
        return true;
    }
}
