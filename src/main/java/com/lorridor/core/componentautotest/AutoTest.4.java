package com.lorridor.core.componentautotest;

import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.defs.AutoTestCommonSettings;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TCompntList;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.EclipseUIintfc;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.project.TProject;
import com.lorridor.core.shared.InfoWin;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TBooleanDArray;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.Utils_System;
import java.util.ArrayList;
import java.util.ListIterator;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;

public class AutoTest {
  static TObjectList /*CS:TAutoTestSummary*/ AutoTestSummaries = null;
  static AutoTestProgressMonitor progressMonitor;
  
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
      // createAbsoluteDir may rewrite the directory text, and the rewritten value is stored back
      // into the settings.
      PE_Sts.autoTestCommonSettings.TestErrPrjDirectory = testErrPrjDirRef.toString();
    }

    if (Manual && (PE_Sts.MainModuleUpdate != Types.TOverWriteUserModules.oweALWAYS || PE_Sts.EventModulesUpdate != Types.TOverWriteUserModules.oweALWAYS))
    {
      // The prompt is skipped when hardware autotest is enabled and an AHWTtb bean exists.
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
    // A project with zero configurations is treated as if the option were off, so Cnf_Ind becomes
    // -2.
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
      // When configurations are iterated, the CPU index starts at 0 instead of the CPU count.
      // Without the configuration option, it starts at the CPU count. Both indexes are -2 when
      // their option is off.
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
    // A bean number that resolves to a CPU other than the target CPU is replaced by the target
    // CPU, so only the active CPU is tested.
    if (Result instanceof TCpu)
    {
      if ((TCpu)(Result) != MainCpu)
      {
        Result = MainCpu;
      }
    }
    // The bean state is saved only when the tested bean actually changes, so repeated calls for
    // the same bean keep the first saved state.
    if (Result != PE_Sts.AutoTestingBean)
    {
      PE_Sts.AutoTestingBean = Result;
      saveTestBeanState(PE_Sts.AutoTestingBean, TestBeanState);
    }

    //Connect and initialize target cpu
    MainCpu.setActiveCpu();
    MainCpu.runChgScript(null);
    // The bean's change script runs after the CPU script, so it sees the newly connected CPU.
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
    // A null list, such as a bean without events, counts as "nothing changed".
    if (BeanList==null)
    {
      return Result;
    }
    ArrayList<TInspItem> itmsList = new ArrayList<TInspItem>();
    
    BeanList.getAllItems(itmsList, Insp.enabledItemsFilter);
    // The list is walked from its last item to its first, so later items are moved to their next
    // test value before earlier ones.
    ListIterator<TInspItem> itmsListIter = itmsList.listIterator(itmsList.size());
    while(itmsListIter.hasPrevious())
    {
      itm = (TInspItem)itmsListIter.previous();
      if (itm.get_Error() && (itm.getItemTestMode() == IPEAutoTestItemData.TItemTestMode.itmCOMBINE_ALL || 
          itm.getItemTestMode() == IPEAutoTestItemData.TItemTestMode.itmTEST_ALL_AND_KEEP || 
          itm.getItemTestMode() == IPEAutoTestItemData.TItemTestMode.itmAUTO_TESTED_ALL))
      {
        ChngItm = null;
        // _InCh is passed by reference and carried over from one item to the next, so each
        // nextTestValue call sees the value left by the previous call. ChngItm is reset for every
        // item, so only a change made by this call sets Result.
        SYSTEM_PPOINTER refInCh = new SYSTEM_PPOINTER(_InCh);
        SYSTEM_PPOINTER refChngItm = new SYSTEM_PPOINTER(ChngItm);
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
    // Earlier autoconnect changes are reverted first, so connecting always starts from the bean's
    // own settings.
    Bean.clearTest(Insp.TTestClearMode.tcmRESET_AUTOCON); //Revert autoconnect changes
    // This loop repeats only while the bean still reports errors and the last pass changed at
    // least one item. It stops as soon as a pass changes nothing, so it ends even if the errors
    // cannot be resolved.
    while (Bean.getCompErrorsOnly() != 0)
    {
      // The non-short-circuit "|" is required: all three lists must be advanced in every pass.
      // With "||", the method and event lists would be skipped whenever the property list had
      // already changed something.
      Chng = autoconnectBeanListToStartAutotest(Bean.PropList)
             | autoconnectBeanListToStartAutotest(Bean.MthdList)
             | autoconnectBeanListToStartAutotest(Bean.EvntList);
      if (Chng)
      {
        AnyChange = true;
        // The bean check is re-run after each change so that getCompErrorsOnly reflects the new
        // item values before the next pass.
        Bean.doBeanCheck(false, true, null);
        continue;
      }
      break;
    }
    // The state is stored only when something changed. An already error-free bean leaves
    // TestBeanState untouched.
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
    // getProjectTestDir is expected to return a non-null path here, because the file names below
    // are built by appending to it.
    assert(autoTestPath!=null);

    PushPrjDir = PE_Sts.getProjectDirectory(); //Save current directory
    try
    {
      PE_Sts.setProjectDirectory(autoTestPath);
      // The existence check is done only until the name has been incremented once. After that, the
      // flag keeps later saves of the same test run on the current name.
      if (!PrjNameAlreadyIncremented.val && SysUtilsReplacement.fileExists(new StringBuilder().append(autoTestPath).append(PE_Sts.ProjectName).append(".pe").toString()))
      {
        // When a file with the project name already exists in the test directory, the project is
        // saved under the snapshot file name instead, so the existing file is not overwritten.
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
      // The original project directory is restored even if saving throws, because the project
      // directory was switched to the test directory above.
      PE_Sts.setProjectDirectory(PushPrjDir); //Restore directory
    }
  }

  static void finishProtocol(TCompnt Bean, int Cnf_Ind, boolean AddSummary, boolean testReStart)
  {
    TAutoTestSummary Summary = null;
    
    progressMonitor.updateElapsedTime();
    TPE_Sts PE_Sts = Bean.peSts;
    TCpu MainCpu = PE_Sts.TgtCpu;
    TProject Prj = PE_Sts.Project;
    if (AddSummary)
    {
      if (testReStart)	//Restarted test reuses the last existing summary
      {
        // A restarted test overwrites the values of the last summary instead of adding a new row.
        // An empty list should not occur here; if it does, a new summary is created.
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
      // A negative Cnf_Ind means configurations are not iterated, so the configuration text is
      // cleared.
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
    // The CPU line is written only when a target CPU is set. Note that the summary block above
    // uses MainCpu without this check.
    if (MainCpu != null)
    {
      PE_Sts.TestProtocol.add(new StringBuilder().append("Target CPU: ").append(MainCpu.getNodeNameWithType()).append(";  DB version: ").append(MainCpu.getDBVersion()).toString());
    }
    if (Cnf_Ind >= 0)
    {
      PE_Sts.TestProtocol.add(new StringBuilder().append("Project configuration: ").append(Prj.getCnfg(Cnf_Ind).getNodeName()).toString());
    }
    // Elapsed minutes are shown as hours and minutes, for example 125 minutes gives "02:05".
    PE_Sts.TestProtocol.add(new StringBuilder().append("Elapsed time: ").append(Utils.intToTwoDigitsStr(progressMonitor.getElapsedTime_Minutes(true)/60))
                                                      .append(":").append(Utils.intToTwoDigitsStr(progressMonitor.getElapsedTime_Minutes(true)%60)).toString());
    PE_Sts.TestProtocol.add(new StringBuilder().append("Tested: ").append(String.valueOf(PE_Sts.AutoTest_CurCombination))
                                               .append(" combinations, successful settings: ").append(String.valueOf(PE_Sts.AutoTest_CurCheckedCombination)).toString());
    PE_Sts.TestProtocol.add(new StringBuilder().append("Codesigned: ").append(String.valueOf(PE_Sts.AutoTest_CodesignCnt))
                                               .append(" projects, compiled: ").append(String.valueOf(PE_Sts.AutoTest_CompileCnt))
                                               .append(" projects").toString());
    PE_Sts.TestProtocol.add(new StringBuilder().append("Errors: ").append(String.valueOf(PE_Sts.AutoTest_ErrorsCnt)).toString());
    // The driver block is written when at least one of the three driver values is set. A missing
    // value is appended as "null".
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

    // An empty summary list counts as a failed run, so the method returns true and writes "No test
    // proceeded".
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
      // DataLine.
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
          // The error count is written directly before "ERRORS" with no space, for example
          // "3ERRORS".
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
        // When code generation or compilation is not tested, the column shows "-" and its sum
        // stays 0.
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
      // The minute total is kept in a long and split into hours and minutes only for display. For
      // example, a total of 190 minutes gives "03:10".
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

      // This line includes the generated and compiled totals even when those tests were off; in
      // that case both show 0.
      totalLine = new StringBuilder().append("Total generated ").append(String.valueOf(SumComb)).append(" combinations, successful settings: ").append(String.valueOf(SumSucSttng)) .append(", generated: ").append(String.valueOf(SumCodeSig)).append(" projects, compiled: ").append(String.valueOf(SumCompiled)).append(" projects, errors: ").append(String.valueOf(SumErrors)).toString();

      SingleLineSummary.setLength(0);
      SingleLineSummary.append(totalLine);
      // The report counts as failed only when at least one error was recorded.
      Result = SumErrors > 0;

      if (PE_Sts.TestProtocol != null)
      {
        // There is one alignment flag for each of the eight header columns, in the same order.
        // Only Cnfg and CPU are left-aligned.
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

}
