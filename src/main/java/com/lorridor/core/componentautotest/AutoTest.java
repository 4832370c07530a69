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

public class AutoTest
{
	//Log prefixes:
	@NonNull
	static final String PRT_BIG_SEPARATOR="===============================================================================";
	@NonNull
	static final String PRT_SMALL_SEPARATOR="------------------------------------------------";
	/**
	 * Indentation prefixes indexed by nesting depth 0 to 3.
	 */
	static String PRT_LEVEL_PREFIX[] = {"", " +-", "   +-", "     +-"}; 

	//String to be replaced by component instance name:
	@NonNull
	static final String TEST_BEAN_NAME="_T_Bean_TESTESTESTESTESTESTESTESTESTESTESTESTESTESTESTESTESTESTESTESTESTESTESTEST";               

	//Special parameter values for calling test functions:
	static final int AUTOTEST_INDEX_ERROR       = -3;   //Error during testing   	
	static final int AUTOTEST_INDEX_TEST_CUR_ONLY=-2;	//Testing current component only
	
	//List of TAutoTestSummary objects:
	static TObjectList AutoTestSummaries = null; 
	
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
	
	static AutoTestProgressMonitor progressMonitor;
	
	/**
	 * Creates the shared generator lazily on first use. Max must be positive, as required by
	 * Random.nextInt.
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
	// The length limits used below come from DestCompilerDesc, so renaming is skipped when they
	// are not defined.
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
		TEvntItem eventItem = (TEvntItem) iterator.next();
		EventNameMaxLen=Utils_Convert.maxI(EventNameMaxLen,eventItem.getEventOrigName().length());                            
					}

	// The new name is the component type followed by the test string, truncated so that an event
	// name plus the '_' separator still fits the compiler identifier limit, and so that it never
	// exceeds the file name limit. Example: IdentifierMaxLen=32 and a longest event of 14
	// characters leave 32-15=17 characters.
	Bean.setNodeName(
	  SYSTEM.Copy(Bean.FCompType+TEST_BEAN_NAME,1,
	    Utils_Convert.minI(PE_Sts.DestCompilerDesc.IdentifierMaxLen-(EventNameMaxLen+1), //+1 for the '_' separator in Event name	
	                    PE_Sts.DestCompilerDesc.FileNameMaxLen)));                        
	}
	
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
		TInspItem itm = (TInspItem) iterator.next();
		// Items in NONE or AUTO test mode are printed only in detail mode or when they hold an
		// error; items in other modes are always printed.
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
			if (!ItmTestModeNoneOrAuto && 
			    !itm.correctTestText())
				{
				// The padding is sliced from a 40-space literal, so item names longer than 40
				// characters get only 40 spaces of indentation.
				PE_Sts.TestProtocol.add(SYSTEM.Copy("                                        ",1,itm.getItemName().length())+"="+itm.getAutoTestData().testText+" ;!?!?!? TestText differs from Text");
				}
			}
		}                                               
	}
	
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

	static void protocolErrors(TPE_Sts PE_Sts, String HeaderPrefix, long CurCombination, boolean ContinueDetail)
	{

	// Reports nothing when there are no errors, and warnings and hints are either absent or not
	// requested. The request for warnings and hints is ignored in ContinueDetail mode, where any
	// warning or hint is reported.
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
			// Intermediate (ContinueDetail) headers omit the combination number. An upper-case
			// "ERRORS" marks that real errors are present.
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
		PE_Sts.ErrAdapter.getAllErrorMessages("", PE_Sts.TestProtocol);
		}                                           
	PE_Sts.TestProtocol.add(PRT_SMALL_SEPARATOR.toString());
	}    

	/**
	 * Builds a snapshot file name from the project name plus a two-digit counter, picking the
	 * first counter whose project file and generated code file do not already exist. Returns an
	 * empty string if the counter leaves the range 0..98.
	 */
	static String autoCreateSnapShotFileName(TPE_Sts PE_Sts)
	{
	
	//Preparation of New File Name for project snapshot:	
	StringBuffer Result=new StringBuffer(PE_Sts.ProjectName); 
	int Num=0;                                        
	
	// Reads at most two trailing digits as the starting counter, units first, then tens weighted
	// by 10. Example: "Motor37" gives Num=7, then Num=7+3*10=37, leaving "Motor". Names of two
	// characters or fewer are never stripped.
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

		// When the two-digit counter is exhausted, the base name is extended or its last character
		// is bumped, and counting restarts. Example: "Motor" with Num=99 becomes "MotorA" only if
		// it is shorter than 6 characters; otherwise its last character is incremented ('r' to
		// 's', '9' to 'A'), or 'A' is appended after 'Z'/'z'.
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
	    
		// Guards the two-digit range before incrementing, so Num can only reach 99 through the
		// increment below, and the next pass then rolls the base name over.
		if (Num < 0 || Num >= 99)
		   	{
			EclipseUIintfc.ecl_zprava(PE_Sts, InfoWin.zprERR_TYPE, InfoWin.zprERR_BUTTONS, "Project number out of range during automatical restarting.");
		   	Result.setLength(0);
		   	return Result.toString();
		   	}
		// The counter is incremented before the existence check, so the first candidate is one
		// above the trailing number read from the name. Example: "Motor37" tries "Motor38" first.
		Num++;
		}                                      
	// Both the .pe project file and the generated code file in the event directory must be free
	// for a number to be chosen.
	while (SysUtilsReplacement.fileExists(PE_Sts.getProjectDirectory()+Result+Utils.intToTwoDigitsStr(Num)+'.'+"pe") ||           
	       SysUtilsReplacement.fileExists(PE_Sts.DestEvntDirectory.toString()+Result+Utils.intToTwoDigitsStr(Num)+'.'+Config.getDestExt(PE_Sts, PEtypes.TExtType.extCODE)));
	
	// The final name uses the project directory and the .tpesnapshot extension, not the .pe
	// extension checked in the loop.
	Result.append(Utils.intToTwoDigitsStr(Num));
	return PE_Sts.getProjectDirectory()+Result+".tpesnapshot";		
	}          
    
	/**
	 * Repeats the error beep eight times to make a longer audible signal.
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
	 * Returns true if any item in the list could not be set to all of its test values, or had user
	 * test values no longer present in its value list. The protocol header is written once, before
	 * the first such item.
	 */
	static boolean protocolValuesNotTested(TInspList List)
	{
	boolean Result=false;
	int Ind=0;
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
		TInspItem itm = (TInspItem) iterator.next();
        // The not-tested list is cleared per item, so each item reports only its own missing user
        // values.
        NotTestedList.clear(); 
		if (itm.getItemTestMode()==IPEAutoTestItemData.TItemTestMode.itmTESTED_ALL)  //Checking all "tested" items
			{
			Ind=itm.getAutoTestData().userTestValues.count();          
			while (Ind > 0)
				{
				Ind--;                               
				// Collects user values missing from the current test values; these were never
				// tested.
				if (itm.getAutoTestData().testValues.indexOf(itm.getAutoTestData().userTestValues.get(Ind))==-1)
					{//Found value that is no longer in Values list:
					NotTestedList.add(itm.getAutoTestData().userTestValues.get(Ind));                                     
					}                                   
				}                                   
			}
		// Only items in TEST_ALL, TEST_ALL_AND_KEEP or COMBINE_ALL mode are checked for untried
		// values; any item with missing user values is reported regardless of mode.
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
		
	if (Result)
		{
        PE_Sts.TestProtocol.add(PRT_BIG_SEPARATOR.toString());
        PE_Sts.TestProtocol.add("");                                                                    
		}
		
	NotTestedList.Destroy();

	return Result; 
	}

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
			// The do-while runs only when Symbols is non-empty. Each symbol's attached object must
			// be a TStringList of its values.
			do
				{
                PE_Sts.TestProtocol.add(PRT_SMALL_SEPARATOR.toString());           
				PE_Sts.TestProtocol.add("SYMBOL = \""+Symbols.get(Ind)+"\"");
				VInd=0;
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
		// All three lists are checked even after the first reports something, so every list writes
		// its own protocol section.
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
			// Zero checked combinations means no settings configuration was accepted, so success
			// is not claimed.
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
	 * The Error flag is not used; the message is always shown as an information dialog.
	 */
	static void showFinalInfoDlg(TPE_Sts PE_Sts, boolean Error, StringBuffer Msg)
	{
	EclipseUIintfc.ecl_zprava(PE_Sts, InfoWin.zprINFO_TYPE, InfoWin.zprINFO_BUTTONS, Msg.toString());
	}
        
}
