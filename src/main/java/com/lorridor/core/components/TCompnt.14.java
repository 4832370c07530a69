package com.lorridor.core.components;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TGrupPrev;
import com.lorridor.core.inspector.TInPEinvisibleGrup_Pred;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.items.TEvntList;
import com.lorridor.core.inspector.items.TGrupItem;
import com.lorridor.core.inspector.items.TMthdList;
import com.lorridor.core.inspector.items.TPropList;
import com.lorridor.core.pe.Config;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import java.util.Collection;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

public class TCompnt extends TCompPred implements IPackageFilter // Main class for ALL component (it also defines a description of its methods, properties and events)

  {

	public TPropList PropList;                 //pointer to the property definition holder class for this component - methods & events are in placeholders included there (PICs, ASMs etc.) !!
	public TMthdList MthdList;                            //pointer to the active and inactive methods definition holder for this component  
	public TEvntList EvntList;                            //pointer to the active and inactive events definition holder for this component	
	public TAutoConAutoTestInfo FAutoCon_AutoTestInfo;	

	public TInspItem AutoConItem;
	
	//      AutoTest objects - Autocon stuff

	public TInspItem Combinations4AutoCon_Item = null;
	public boolean InsideChecking = false;
	
  	public void loadTestSnapShot(TAbstractStorage Strg)
  	{
    StringBuffer Str = new StringBuffer();
	StringBuffer CurPrblmItemVal = new StringBuffer();
	int Ind = 0, Ind2 = 0;
	TStringList TmpStrList = null;	
    TStringList ListOfProblematicItemValues = null;
    boolean Renamed = false;
  	
	Str.setLength(0);
    Str.append(Strg.loadSection()); 
    if ( Str.length()==0 )
		throw ExceptionDelphi.Create("Error in test configuration file format");		                
    // A type mismatch is accepted only if the auto-rename succeeds and gives exactly this
    // component's type; in every other case it throws.
    if ( !Str.toString().equalsIgnoreCase(FCompType.toString())) 
	   {
         Renamed = Config.autoRenameComponent(Types.TAutoRenameCompType.arbCPU_OR_BEAN, Str);        
         if(!Renamed || !Str.toString().equalsIgnoreCase(FCompType.toString()))
            throw ExceptionDelphi.Create("Error in the component type, selected test configuration file is for component: \""+Str+"\"!"); 
        }

	// A file without the AutoConStatus section turns the auto-connect test off instead of failing.
	if (Strg.loadCorrectSection("AutoConStatus"))
	  {
    	setAutoConnnectTestMode(Strg.loadBoolean("AutoConTestMode", isAutoConnnectTestMode()));    
    	AutoConItem = findBySymbol(Strg.loadString("AutoConItem", ""));
    	Combinations4AutoCon_Item = findBySymbol(Strg.loadString("Combinations4AutoCon_Item", ""));
  		TmpStrList = new TStringList();
		Strg.loadText("FirstBeanSettings", TmpStrList); 
		// Switched to write mode before the loaded text is added.
		FAutoCon_AutoTestInfo.FirstBeanSettings.switchMode(Utils_StorageTxt.TStorageMode.lmWRITE);
		FAutoCon_AutoTestInfo.FirstBeanSettings.addData(TmpStrList);
		TmpStrList.Destroy();

		loadTestSnapShot_loadItemList (Strg, "ItemsPossibleToSet"   , FAutoCon_AutoTestInfo.itemsPossibleToSet);
		loadTestSnapShot_loadItemList (Strg, "ItemsNotPossibleToSet", FAutoCon_AutoTestInfo.itemsNotPossibleToSet);	    
		Ind = FAutoCon_AutoTestInfo.ProblematicItemValues.count(); 
		// Inner lists hang as objects on the outer entries, so each is cleared from the end while
		// still reachable, before the outer list itself is cleared.
		while ( Ind>0 ) 
			{
			Ind--;
			Utils_Mem.clearStringsWithObjects((TStringList)(FAutoCon_AutoTestInfo.ProblematicItemValues.getObject(Ind)));
			}		
		Utils_Mem.clearStringsWithObjects(FAutoCon_AutoTestInfo.ProblematicItemValues);		
		Strg.loadText("ProblematicItemValues", FAutoCon_AutoTestInfo.ProblematicItemValues);
		for(Ind=0;Ind<FAutoCon_AutoTestInfo.ProblematicItemValues.count();Ind++) 
		  {
	       	// Each outer entry gets a new inner list before its own section is loaded into it.
	       	ListOfProblematicItemValues = new TStringList(); 
			FAutoCon_AutoTestInfo.ProblematicItemValues.putObject(Ind, ListOfProblematicItemValues);
		    CurPrblmItemVal.setLength(0);
		    CurPrblmItemVal.append((FAutoCon_AutoTestInfo.ProblematicItemValues.get(Ind)));		    
		      Strg.loadText("PIV_" + CurPrblmItemVal, ListOfProblematicItemValues);
		      
		      for(Ind2=0;Ind2<ListOfProblematicItemValues.count();Ind2++) 
		       {
		        // The key is "PIV_" + item value + "_PrjSettings_AtIndex" + index; for value "X"
		        // and index 2 it is "PIV_X_PrjSettings_AtIndex2". It must match the key built in
		        // saveTestSnapShot.
		        Str.setLength(0);
    		    Str.append("PIV_");
			    Str.append(CurPrblmItemVal);
			    Str.append("_PrjSettings_AtIndex");
			    Str.append(String.valueOf(Ind2));
			    // Only non-null project snapshots are saved, so an index may have no section;
			    // checking the name first skips those gaps and leaves that entry's object unset.
			    if(Strg.isCorrectName(Str.toString())) 
			    {
  				 TmpStrList = new TStringList();
   				 Strg.loadText(Str.toString(), TmpStrList); 
   				 ListOfProblematicItemValues.putObject(Ind2, new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE));	
   				 (((TStringsStorage)ListOfProblematicItemValues.getObject(Ind2))).addData(TmpStrList);			   					   					   				 
				 TmpStrList.Destroy();
			    } 
		    } 
		  } 
	    // The current values serve as defaults, so a missing key leaves each field unchanged.
	    FAutoCon_AutoTestInfo.ProblematicSettingsLoaded_From = Strg.loadInt32("PSF_L", FAutoCon_AutoTestInfo.ProblematicSettingsLoaded_From);
	    FAutoCon_AutoTestInfo.FirstSettingsLoaded            = Strg.loadBoolean("FSL", FAutoCon_AutoTestInfo.FirstSettingsLoaded);
	    FAutoCon_AutoTestInfo.SecondItemsPass                = Strg.loadBoolean("DPP", FAutoCon_AutoTestInfo.SecondItemsPass);
	  } 
	else 
	  {
		setAutoConnnectTestMode(false);    
        Utils_Mem.clearStringsWithObjects(FAutoCon_AutoTestInfo.ProblematicItemValues);
  	  } 
	if(PropList!=null)              //If any properties are defined
	   {
		PropList.loadTest(Strg);	//Load the test items from the (text) configuration 
        PropList.loadTestSnapShot(Strg); //Load also the snapshot of the project    
       } 
	if(MthdList!=null)              //If any methods are defined
	   {
		MthdList.loadTest(Strg);	//Load the test items from the configuration
		MthdList.loadTestSnapShot(Strg); //Load also the snapshot of the project
	   } 
	if(EvntList!=null)                  //If any events are defined
	   {
		EvntList.loadTest(Strg);        //Load the test items from the configuration
		EvntList.loadTestSnapShot(Strg); //Load also the snapshot of the project
       }    	
  	}
  	
  	private static void saveTestSnapShot_saveItemList(TAbstractStorage Strg, String ListId, Collection<TInspItem> ItmList)
  	{
  		int index = 0;
  		// The count includes null items and the index still advances past them, so the keys can
  		// have gaps: three items with a null middle one give Count 3 and keys ListId0 and ListId2.
  		Strg.saveInteger(ListId+"_Count", ItmList.size());
  		for(TInspItem item: ItmList) 
  		{
  			if(item!=null) 
  			{
  			Strg.saveString(ListId + String.valueOf(index), item.getSymbol());
  			}
  			index++;
  		}
  		
  	}	
  	
  	/**
  	 * Writes the same sections in the same order that loadTestSnapShot reads them: component type,
  	 * AutoConStatus, then properties, methods and events.
  	 */
  	public void saveTestSnapShot(TAbstractStorage Strg)
  	{
	int Ind = 0, Ind2 = 0;
	TStringList ListOfProblematicItemValues = null;
	StringBuffer CurPrblmItemVal = new StringBuffer();
	
    Strg.saveSection(FCompType.toString(), true);	                	    
  	Strg.saveSection("AutoConStatus", true);
  	Strg.saveBoolean("AutoConTestMode", isAutoConnnectTestMode());
  	// A missing item is written as the literal "NULL", which loadTestSnapShot passes to
  	// findBySymbol on reading.
  	if(AutoConItem==null) 
  		Strg.saveString("AutoConItem", "NULL");
  	else Strg.saveString("AutoConItem", AutoConItem.getSymbol());
  	if(Combinations4AutoCon_Item==null) 
  		Strg.saveString("Combinations4AutoCon_Item", "NULL");
  	else Strg.saveString("Combinations4AutoCon_Item", Combinations4AutoCon_Item.getSymbol());
  	
    Strg.saveText("FirstBeanSettings", FAutoCon_AutoTestInfo.FirstBeanSettings.getData());
	saveTestSnapShot_saveItemList(Strg, "ItemsPossibleToSet", FAutoCon_AutoTestInfo.itemsPossibleToSet);
	saveTestSnapShot_saveItemList(Strg, "ItemsNotPossibleToSet", FAutoCon_AutoTestInfo.itemsNotPossibleToSet);	    
	Strg.saveText("ProblematicItemValues", FAutoCon_AutoTestInfo.ProblematicItemValues);
	for(Ind=0;Ind<FAutoCon_AutoTestInfo.ProblematicItemValues.count();Ind++)
	  {
    	ListOfProblematicItemValues = ((TStringList)FAutoCon_AutoTestInfo.ProblematicItemValues.getObject(Ind)); 
	    CurPrblmItemVal.setLength(0);
	    CurPrblmItemVal.append(FAutoCon_AutoTestInfo.ProblematicItemValues.get(Ind));
	      Strg.saveText("PIV_" + CurPrblmItemVal, ListOfProblematicItemValues);
	      for(Ind2=0;Ind2<ListOfProblematicItemValues.count();Ind2++) 
	       {
	        if(ListOfProblematicItemValues.getObject(Ind2)!=null) 
	         {
		      Strg.saveText("PIV_" + CurPrblmItemVal + "_PrjSettings_AtIndex" + String.valueOf(Ind2),((TAbstractStorage)(ListOfProblematicItemValues.getObject(Ind2))).getData()); 
		     }
		   }	       
	  }
	Strg.saveInteger("PSF_L", FAutoCon_AutoTestInfo.ProblematicSettingsLoaded_From);
	Strg.saveBoolean("FSL", FAutoCon_AutoTestInfo.FirstSettingsLoaded);
	Strg.saveBoolean("DPP", FAutoCon_AutoTestInfo.SecondItemsPass);
    Strg.saveSectionEnd("", "AutoConStatus", true);
  	
	if(PropList!=null)              //If any properties are defined
	   {
		PropList.saveTest(Strg);	//Save the test items to the configuration
		PropList.saveTestSnapShot(Strg); //Save also the snapshot of the project
	   }     
	if(MthdList!=null)              //If any methods are defined
	  {
		MthdList.saveTest(Strg);	//Save the test items to the configuration
		MthdList.saveTestSnapShot(Strg); //Save also the snapshot of the project
	  }
	if(EvntList!=null)                  //If any events are defined
	  {
		EvntList.saveTest(Strg);        //Save the test items to the configuration
		EvntList.saveTestSnapShot(Strg); //Save also the snapshot of the project
	  }
  	
	Strg.saveSectionEnd("", FCompType.toString(), true);   
  	}

  	
  	private boolean checkTest_isItemInTheRoot(TInspList MainList, TInspItem Itm) //Item is in the root if only value-less visible groups lie between it and the main list
  	{	  	
  		if(Itm.FList==MainList) {return true;}
  		// Climbs through owning groups that are visible and carry no value; any other owner stops
  		// the climb with false. Expects Itm.FList to be non-null at each level.
  		if( (Itm.FList.InItem instanceof TGrupItem) && !(Itm.FList.InItem instanceof TInPEinvisibleGrup_Pred) && !(Itm.FList.InItem.getHasValue()) ) 
  			return checkTest_isItemInTheRoot(MainList, Itm.FList.InItem);
    	return false;
  	}
  	
  	
  	private boolean checkTest_checkList(TInspList List, SYSTEM_PBOOLEAN AnyTestAndAutoItem, SYSTEM_PBOOLEAN AnyTestAndAutoItem_InRoot, boolean autoConnectModeOnly) //Checks the test modes of all items of the list
  	{
		TInspItem Itm = null;
		boolean result = true;
		
		// Outside auto-connect test mode, a mode-only check has nothing to do and passes.
		if(autoConnectModeOnly && !isAutoConnnectTestMode()) return true;		
		
		if(List!=null) //Don't check the lists if they aren't set
		for(Itm=List.getItem(0);Itm!=null;Itm=List.getNextItem(Itm,true))
		{
		  if(!autoConnectModeOnly)
		  {Itm.checkTest();}   

		  // The case numbers are positions in the generated switch table, not the enum ordinals,
		  // so keep them in step with that table.
		  if(isAutoConnnectTestMode())
		  switch($SWITCH_TABLE$com$lorridor$core$PEinterface$items$IPEAutoTestItemData$TItemTestMode()[Itm.getItemTestMode().ordinal()])
		  	{
		  	case 1:
		  	case 5:
		  	case 8:
		  		break;
		  	case 2:
		  	case 7:
		  		Utils_Console.logConsole_CDE("The component autotest contains some TEST_ALL items.");
		  		result = false;
		  		break;
		  	case 3:
		  	case 6:
		  		AnyTestAndAutoItem.val = true;
		  		if(!AnyTestAndAutoItem_InRoot.val) {if(checkTest_isItemInTheRoot(List, Itm)) {AnyTestAndAutoItem_InRoot.val = true;}}
		  		break;
		  	case 4: 
		  		// Only one COMBINATION item is accepted, and only if it is not a group and its
		  		// list has no owning item; any further one fails the check.
		  		if(!(Itm instanceof TGrupPrev) && Itm.FList.InItem==null && Combinations4AutoCon_Item==null) 
		  			Combinations4AutoCon_Item = Itm;
		  		else {Utils_Console.logConsole_CDE("The component autotest contains more COMBINATION items.");result = false;} // more than one combination
		  		break;
		  	default: DelphiSystem.Assert(false, "checkList: false");
		  }		  
		}
     return result;
	}	
 

   public boolean checkTest() //Checks the test settings of the component; fails also on new errors reported during the check
    {
   	boolean result = true;
   	
   	// Clear any old messages from component's owner - so we know if there are only Test errors in the subwindow !
   	peSts.ErrAdapter.clearErrorsForOwner(256, "AutoTest Pre-Checker", null);
    int Errors = peSts.ErrAdapter.getNumErrors();
   	
    result = checkTest(false);
    // The check fails if any error was reported during it, even when every list passed.
    result = result && (peSts.ErrAdapter.getNumErrors() <= Errors);    
    return result;
   }
   
   public boolean checkItemsTestModes() //Checks only the items' test modes for the auto-connect test
   {
   return checkTest(true);	   
   }
   
   private boolean checkTest(boolean autoConnectModeOnly) //Checks the properties, methods and events and the auto-connect test setup
    {
   	boolean result = true;
   	SYSTEM_PBOOLEAN AnyTestAndAutoItem = new SYSTEM_PBOOLEAN(false);
   	SYSTEM_PBOOLEAN AnyTestAndAutoItem_InRoot = new SYSTEM_PBOOLEAN(false);
   	
    // Reset first, so the check below can tell a second COMBINATION item from the first one.
    Combinations4AutoCon_Item = null;
    InsideChecking =  true; 
    peSts.InsideBeanTmgCheck = true;
    try 
    {
      // The call comes before "&& result" so every list is still checked and logged after an
      // earlier list has failed.
      result = checkTest_checkList(PropList, AnyTestAndAutoItem, AnyTestAndAutoItem_InRoot, autoConnectModeOnly) && result;      	                           
      result = checkTest_checkList(MthdList, AnyTestAndAutoItem, AnyTestAndAutoItem_InRoot, autoConnectModeOnly) && result;
      result = checkTest_checkList(EvntList, AnyTestAndAutoItem, AnyTestAndAutoItem_InRoot, autoConnectModeOnly) && result;
      
      if(isAutoConnnectTestMode()) 
      {
      // Auto-connect mode needs at least one TEST-ALL-THEN-AUTO item; a COMBINATION item also
      // needs one of those in the root.
      if(!AnyTestAndAutoItem.val) {Combinations4AutoCon_Item = null;Utils_Console.logConsole_CDE("The component autotest does not contain any TEST-ALL-THEN-AUTO items."); result = false;}
      else if(Combinations4AutoCon_Item!=null && !AnyTestAndAutoItem_InRoot.val) {Utils_Console.logConsole_CDE("The component autotest contains single COMBINATION item, but not TEST-ALL-THEN-AUTO item in the root"); result = false;}      	
      }
    }
   finally 
   {
   InsideChecking =  false; 
   peSts.InsideBeanTmgCheck = false;
   }
  return result;  	
  } 
    
  public void clearTest(Insp.TTestClearMode Mode) //Clears the internally stored previous values of tested items in the component
    {
   	int Ind;
   	// Taken before the clearing, so that a not-saved flag raised only by clearing can be reset
   	// afterwards.
   	boolean WasPrjNotSaved = peSts.Project.getPrjNotSaved();  
   	
    if(PropList!=null) PropList.clearTest(Mode); //Clear also the tested values from the subitems
    if(MthdList!=null) MthdList.clearTest(Mode);
    if(EvntList!=null) EvntList.clearTest(Mode);
	
	// Restore the project's not-saved flag if only the clearing changed it
	if(peSts.Project.getPrjNotSaved() && !WasPrjNotSaved)  peSts.Project.setPrjNotSaved(false);

    // The auto-connect state is reset only for these three modes; other modes clear just the item
    // values.
    if(Mode==Insp.TTestClearMode.tcmPREPARE_START || Mode==Insp.TTestClearMode.tcmRESET || Mode==Insp.TTestClearMode.tcmRESET_AUTOCON)
    { 	    
   	AutoConItem = null;
   	Ind = FAutoCon_AutoTestInfo.ProblematicItemValues.count();
   	while(Ind>0) {
   		Ind--;
    	Utils_Mem.clearStringsWithObjects((TStringList)FAutoCon_AutoTestInfo.ProblematicItemValues.getObject(Ind));
    }
    Utils_Mem.clearStringsWithObjects(FAutoCon_AutoTestInfo.ProblematicItemValues); 
    FAutoCon_AutoTestInfo.FirstBeanSettings.switchMode(Utils_StorageTxt.TStorageMode.lmWRITE);
    FAutoCon_AutoTestInfo.itemsPossibleToSet.clear();
	FAutoCon_AutoTestInfo.itemsNotPossibleToSet.clear();       
    FAutoCon_AutoTestInfo.SecondItemsPass = false; 
    FAutoCon_AutoTestInfo.FirstSettingsLoaded = false; 
    // -1 means no problematic settings have been loaded yet.
    FAutoCon_AutoTestInfo.ProblematicSettingsLoaded_From = -1; 
    }	
    }
    
  }
