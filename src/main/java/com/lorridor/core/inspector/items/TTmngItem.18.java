package com.lorridor.core.inspector.items;

import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.PEinterface.items.IPEAutoTestTimingItemData;
import com.lorridor.core.PEinterface.items.IPEInspectorTimingItem;
import com.lorridor.core.componentautotest.AutoTestTimingItemData;
import com.lorridor.core.cpumodel.TTotalTiming;
import com.lorridor.core.cpumodel.Timing;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TItemConfigurationProblem;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import java.util.Collection;
import mhc.runtime.pas.SYSTEM_PPOINTER;

/**
 * Inspector item holding a timing value; adds autotest handling on top of the stored-item base.
 * FUnitTypes must be set before loadTest, since it is used to decode the loaded limits.
 */
public class TTmngItem extends TStrgPrev implements IPEInspectorTimingItem 
{
	protected TTotalTiming FTotalTmg;
	
	public TPrphItem FPeriphery;
    public int FUnitTypes;
	
	public void checkTest()
	{
		 // Only when the item is under test in a mode other than automatic, and a target processor
		 // exists, does this reset the runtime setting and regenerate the test values.
		 // super.checkTest runs in every case.
		 if ( getItemTestMode() != IPEAutoTestItemData.TItemTestMode.itmNONE ) {
		
		   if ( (getItemTestMode() != IPEAutoTestItemData.TItemTestMode.itmAUTO) && (getTargetProcessor() != null) ) {
		      switch (getAutoTestData().runtimeSettingMode) {

				 case rtaNONE : {
					  FTotalTmg.RTS = Types.TRuntimeSetting.rtsNONE;
					  break;
					}
				 case rtaSINGLE : {
					 FTotalTmg.RTS = Types.TRuntimeSetting.rtsLIST;
					 break;
					}
				 case rtaVARIABLE : {
					 FTotalTmg.RTS = Types.TRuntimeSetting.rtsLIMITS;
					 break;
					}
				 // Any other mode keeps the current RTS but still regenerates the values below.
				 default:
					 break;
			  }
			  setTestValues(true);
		   }
		 }
		 
		 super.checkTest();
	}
	
	public void clearTest(Insp.TTestClearMode Mode)
	{
	     // userTestValues is rebuilt from scratch here before the base class clears its own test
	     // state.
	     if ( (getAutoTestData().timingUserTestValues != null) || (getAutoTestData().clockSourcesMode != IPEAutoTestTimingItemData.TAutotestModeClockSources.amcsAUTO) || (getAutoTestData().prescalersMode != IPEAutoTestTimingItemData.TAutotestModePrescalers.ampAUTO) ) {
	        getAutoTestData().userTestValues.clear();
	        setTestValues(true);
	     }
	    else
	        if ( getAutoTestData().timingUserTestValues != null )
	           getAutoTestData().userTestValues.assign(getAutoTestData().timingUserTestValues);
	        else
	           getAutoTestData().userTestValues.clear();
	   super.clearTest(Mode);
	}
	
	public boolean nextTestValue(boolean ThisItem, boolean NextInTestAllMode, SYSTEM_PPOINTER InChild, SYSTEM_PPOINTER ChangedItem)
	{
	    // An error in the main timing or the periphery stops iteration: both out-parameters are
	    // cleared and the base class is never consulted.
	    if ( (getMainTiming() != null && getMainTiming().get_Error()) || FPeriphery.get_Error() ) {
	       InChild.val = null;
	       ChangedItem.val = null;
	       return false;
	    }
	
	    // test modes that need a generated list of test values
	    if ( (getItemTestModeMask() & 0x4e) != 0 )
	       if ( getAutoTestData().userTestValues.count() == 0 )
	          setTestValues(true);
	
	    // Reached only with a non-empty value list whenever the mask test above held.
	    return super.nextTestValue(ThisItem, NextInTestAllMode, InChild, ChangedItem);
	}
	
    public boolean correctTestText()
	{
	    return true;
	}
    
    public void setTestTextFromText()
	{
	    int Ind = 0;
	    String CurListItm = "";
	
	    if ( FTotalTmg.RTS == Types.TRuntimeSetting.rtsNONE )
	       super.setTestTextFromText();
	    else {
	          // Example with RTS limits and a percent precision:
	          // "RTS:limits;init:I;prec:P%;high:H;low:L". The RTS prefix is prepended after the
	          // init and precision parts are built.
	          getAutoTestData().testText = "init:" + FTotalTmg.InitValue.toString() + ";prec:" + FTotalTmg.PrecValue.toString();

	          if ( FTotalTmg.PrecInProc )
	             getAutoTestData().testText += '%';
	          else
	             getAutoTestData().testText += FTotalTmg.UnitStr.toString();
	          if ( FTotalTmg.RTS != Types.TRuntimeSetting.rtsLIMITS ) {
	             getAutoTestData().testText = "RTS:list0;" + getAutoTestData().testText;
	             // Entries start at index 1, so a list of 3 entries yields ";mode1:a;mode2:b". A
	             // list with one entry or none adds no mode parts.
	             for ( Ind = 1; Ind <= FTotalTmg.List.count() - 1;  Ind++) {
	                 CurListItm = FTotalTmg.List.get(Ind);
	                 getAutoTestData().testText += ";mode" + String.valueOf(Ind) + ':' + CurListItm;
	             }
	          }
	          else
	             getAutoTestData().testText = "RTS:limits;" + getAutoTestData().testText + ";high:" + FTotalTmg.HighLimit.toString() +  ";low:" + FTotalTmg.LowLimit.toString();
	    }
	}
    
	public void loadTest(TAbstractStorage Strg)
	{
		super.loadTest(Strg);
		
		((AutoTestTimingItemData) autoTestData).runtimeSettingMode = IPEAutoTestTimingItemData.TAutotestModeRuntimeSetting.string2enum(Strg.loadString("RuntimeAutotest", ""), ((AutoTestTimingItemData) autoTestData).runtimeSettingMode);
        ((AutoTestTimingItemData) autoTestData).precision = Strg.loadString("TestingPrecision", ((AutoTestTimingItemData) autoTestData).precision); 
		((AutoTestTimingItemData) autoTestData).clockSourcesMode = IPEAutoTestTimingItemData.TAutotestModeClockSources.string2enum(Strg.loadString("AutotestMode_ClockSources", ""), ((AutoTestTimingItemData) autoTestData).clockSourcesMode);
		((AutoTestTimingItemData) autoTestData).prescalersMode = IPEAutoTestTimingItemData.TAutotestModePrescalers.string2enum(Strg.loadString("AutotestMode_Prescalers", ""), ((AutoTestTimingItemData) autoTestData).prescalersMode); 
		((AutoTestTimingItemData) autoTestData).maxValues = Strg.loadInt32("Autotest_MaxValues", ((AutoTestTimingItemData) autoTestData).maxValues);
		((AutoTestTimingItemData) autoTestData).maxPrescalers = Strg.loadInt32("Autotest_MaxPrescalers", ((AutoTestTimingItemData) autoTestData).maxPrescalers);
		((AutoTestTimingItemData) autoTestData).listValues = Strg.loadInt32("Autotest_ListValues", ((AutoTestTimingItemData) autoTestData).listValues);

		if ( ((AutoTestTimingItemData) autoTestData).timingUserTestValues == null )
			((AutoTestTimingItemData) autoTestData).timingUserTestValues = new TStringList();

		  Strg.loadText("Autotest_UserListOfTestValues", ((AutoTestTimingItemData) autoTestData).timingUserTestValues);
		  // An empty loaded list is turned back into null. Null is the "no user values" state that
		  // saveTest and clearTest check for.
		  if ( ((AutoTestTimingItemData) autoTestData).timingUserTestValues.count() == 0 ) {
		     SysUtils.DestroyNotNil(((AutoTestTimingItemData) autoTestData).timingUserTestValues);
		     ((AutoTestTimingItemData) autoTestData).timingUserTestValues = null;
		  }

		  ((AutoTestTimingItemData) autoTestData).useXticks = Strg.loadBoolean("Autotest_UseXticks", ((AutoTestTimingItemData) autoTestData).useXticks);
		  ((AutoTestTimingItemData) autoTestData).useLimits = Strg.loadBoolean("Autotest_UseLimits", ((AutoTestTimingItemData) autoTestData).useLimits);

		  // Limit text is replaced in place, so the existing limit objects stay shared. They are
		  // then re-parsed against FUnitTypes.
		  String Tmp = Strg.loadString("Autotest_LoLimit", ((AutoTestTimingItemData) autoTestData).loLimit.Text.toString());
		  ((AutoTestTimingItemData) autoTestData).loLimit.Text.setLength(0);
		  ((AutoTestTimingItemData) autoTestData).loLimit.Text.append(Tmp);
		  Tmp = Strg.loadString("Autotest_HiLimit", ((AutoTestTimingItemData) autoTestData).hiLimit.Text.toString());
		  ((AutoTestTimingItemData) autoTestData).hiLimit.Text.setLength(0);
		  ((AutoTestTimingItemData) autoTestData).hiLimit.Text.append(Tmp);

		  Timing.decodeTiming(((AutoTestTimingItemData) autoTestData).loLimit, FUnitTypes, getPE_Sts());
		  Timing.decodeTiming(((AutoTestTimingItemData) autoTestData).hiLimit, FUnitTypes, getPE_Sts());
	}
	
	public void saveTest(TAbstractStorage Strg)
	{
	   super.saveTest(Strg);
	
	   // rtaALL is not written. On load the missing key keeps whatever mode the field already
	   // holds.
	   if ( getAutoTestData().runtimeSettingMode != IPEAutoTestTimingItemData.TAutotestModeRuntimeSetting.rtaALL )
	      Strg.saveString("RuntimeAutotest", getAutoTestData().runtimeSettingMode.getStorageId());
	   Strg.saveString("TestingPrecision", getAutoTestData().precision);
	   Strg.saveString("AutotestMode_ClockSources", getAutoTestData().clockSourcesMode.getStorageId());
	   Strg.saveString("AutotestMode_Prescalers", getAutoTestData().prescalersMode.getStorageId());
	   Strg.saveInteger("Autotest_MaxValues", getAutoTestData().maxValues);
	   Strg.saveInteger("Autotest_MaxPrescalers", getAutoTestData().maxPrescalers);
	   Strg.saveInteger("Autotest_ListValues", getAutoTestData().listValues);

	   // A null list writes no key, which loadTest reads back as an empty list and then turns into
	   // null again.
	   if ( getAutoTestData().timingUserTestValues != null )	
	      Strg.saveText("Autotest_UserListOfTestValues", getAutoTestData().timingUserTestValues);
	
	   Strg.saveBoolean("Autotest_UseXticks", getAutoTestData().useXticks);
	   Strg.saveBoolean("Autotest_UseLimits", getAutoTestData().useLimits);
	   Strg.saveString("Autotest_LoLimit", getAutoTestData().loLimit.Text.toString());
	   Strg.saveString("Autotest_HiLimit", getAutoTestData().hiLimit.Text.toString());
	}
	
	public boolean isPropertyModelForcedStateAssignableToThePropertyType()
	{
		return true;
	}
	
	public void collectItemConfigurationProblems(Collection<TItemConfigurationProblem> problems)
	{
		super.collectItemConfigurationProblems(problems);
		
	      // Both partial-timing problems can be reported together. The item-specific clock check
	      // applies only when partial timing is off.
	      if ( getPartialTimingRequirement() )
	      {
	          if ( !getTmngType(FTotalTmg).isPartialTimingRequirementSupported() )
	          {
	        	  StringBuilder msg = new StringBuilder("The feature cannot be turned-on " +
	        	  		"for selected TimingType, it is supported only for " +
	        	  		"the following timing types: ");
	        	  
	        	  boolean first = true;
	        	  // Lists every supporting timing type in enum declaration order, comma separated,
	        	  // e.g. "A, B.".
	        	  for (Types.TTimingType tmgType : Types.TTimingType.values()) {
	        		  if (tmgType.isPartialTimingRequirementSupported()) {
	        			  if (!first) {
	        				  msg.append(", ");
	        			  }
	        			  msg.append(tmgType.toString());
	        			  first = false;
	        		  }
	        	  }
	        	  
	        	  msg.append(".");
	        	  
		          problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL, "PartialTimingRequirement", msg.toString()));
	          }

	          if ( getAllowAutomaticValue() ) {
		          problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL, "PartialTimingRequirement", "The feature cannot be turned-on if `AllowAutomaticValue` feature is turned-on."));
	          }
	      } else {
	          if ( getItemSpecificClockCfgControl() ) {
		          problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL, "ItemSpecificClockCfgControl", "The feature cannot be turned-on if `PartialTimingRequirement` feature is turned-off."));
	          }
	      }
	}
	
}
