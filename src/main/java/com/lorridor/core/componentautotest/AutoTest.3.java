package com.lorridor.core.componentautotest;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.TControlRegDevice;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.project.TProject;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStoredPositionFromStringsStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.TObject;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;
import org.eclipse.core.runtime.NullProgressMonitor;

public class AutoTest extends Object
{
  static TObjectList AutoTestSummaries = null;
  static AutoTestProgressMonitor progressMonitor;
  
  /**
   * Produces register-init output for Bean into OutputRGI. The driver extension, app defines and
   * number formats are changed for the run, then put back in finally, even if runRGI throws.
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
      // Defines added during the run are cleared before the backed-up app defines are restored.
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
   * Goes backward through RegList so that sub-registers appended at the end are not visited again.
   * For each register that has sub-registers, it adds the registers at the next addresses whose
   * main register is that register.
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
        // Looks at no more than 12 following address devices, so sub-registers must lie within
        // that range after their main register.
        PrevCnt = 12; //scan at most 12 following registers
        AllRegDev = (TControlRegDevice)RegDev.getNextAddrRegDevice();
        while((PrevCnt>0) && (AllRegDev!=null))
        {
          PrevCnt--;
          if(AllRegDev.getMainRegDevice() == RegDev) RegList.addObject(AllRegDev.getRegisterName(), AllRegDev);
          AllRegDev = (TControlRegDevice)AllRegDev.getNextAddrRegDevice();
        }
      }
    }
  }
  
  /**
   * Writes the bean's state and test settings as one section named "TestBeanState".
   * loadTestBeanState expects this layout.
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
    if(TestBeanState.loadCorrectSection("TestBeanState"))
    {
      Bean.loadState(TestBeanState, 0);
      Bean.loadTest(TestBeanState);
      // After loading, the change script is run so that values derived from the restored
      // properties are brought up to date.
      Bean.runChgScript(null);
    }
  }
  
  /**
   * Writes a resumable snapshot of a test run to FileName: the project, which bean is selected,
   * the counters, the summaries, the symbols and the bean state. An empty FileName writes nothing.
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
    // The storage format follows the project format. Text storage allows spaces in section names
    // and XML does not, which is why the section names differ.
    if(Prj.IsInXMLformat) Strg=new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmWRITE);
    else Strg=new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
    try 
    { 
      if(Strg instanceof TStringsStorage) Strg.saveSection("Canceled test snapshot",false);
      else Strg.saveSection("Canceled_test_snapshot",false);
      Prj.saveProjectToStorage(Strg, true); 
      Ind=Prj.getBeanCount();
      // Searches plain beans from the end. If nothing matches, Ind ends at 0, so the next check
      // compares bean 0 again.
      while(Ind>0) { Ind--;  if(Prj.getBean(Ind)==Bean) break; }
      if(Prj.getBean(Ind)!=Bean)
      {//inherited bean
        Ind=0; Bn=null;
        while(((Bn = Prj.getNextCompnt(Bn)) != null) && (Bn != Bean)) Ind++;
        if(Bn != null) Strg.saveInteger("SelectedInhrBean",Ind);
        else
        {//must be CPU bean
          // When the search finds no match, Ind ends at 0. So the assertion holds even then, and
          // index 0 is saved.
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
        // In text storage the state block is copied between markers. loadActualCanceledState scans
        // for the "[TestBeanStateEnd]" line, so the end-section name must stay the same on both
        // sides.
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
      Strg.saveInteger("RestartedElapsedTime",progressMonitor.getElapsedTime_Minutes(false)); //totalElapsedTime in minutes
      Strg.saveInteger("AutoTestSummary", AutoTestSummaries.count());
      // The number of summaries is saved before the summaries themselves. The loader reads that
      // many entries back.
      for(Ind=0; Ind<=(AutoTestSummaries.count()-1); Ind++)
        ((TAutoTestSummary)AutoTestSummaries.get(Ind)).TAutoTestSummary_saveState(Strg);

      if(Cnf_Ind<0)
      {//no configuration given, use ActiveConfiguration
        Cnf_Ind = Prj.getCnfgCount();
        // Leaves -1 if the active configuration is not in the list.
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
      // Each symbol's value list is saved under "Values" plus its index. The loader depends on
      // this naming.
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
   * Restores a snapshot written by saveActualCanceledState into the current project. It returns
   * true only if the whole snapshot loads, including the BeanState section. On an early false,
   * Bean, Cnf_Ind and CpuInd may be unset or only partly set.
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
    
    // The running flag is cleared while the snapshot loads. The finally block puts back the value
    // it had on entry on every path, including early returns.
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
      // The storage kind (text or XML) is chosen from the loaded content. The reference may hand
      // back a different Content list, so it is read back afterwards.
      Strg= (TAbstractStorage)Utils_StorageTxt.createStorageForFileLoading(ContentRef);
      Content = (TStringList)ContentRef.getValUnchecked();
      if(Strg instanceof TStringsStorage)
      {
        if(!Strg.loadCorrectSection("Canceled test snapshot")) return Result;
      }
      else
      {
        if(!Strg.loadCorrectSection("Canceled_test_snapshot")) return Result;
      }
      Prj.loadProjectFromStorage(Strg, 128, "", new NullProgressMonitor());
      // The keys are checked in the reverse of the save order. A CPU index wins, then a plain bean
      // index, then the inherited-bean position.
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
            // In text storage the section body is copied raw, line by line, up to the
            // "[TestBeanStateEnd]" marker. This keeps it as an opaque block that TestBeanState can
            // read later.
            while((((TStoredPositionFromStringsStorage)TxtStrgPos).L < StrgData.count()) &&
                  !"[TestBeanStateEnd]".contentEquals(StrgData.get(((TStoredPositionFromStringsStorage)TxtStrgPos).L)))
            {//copy strings
              TmpStrList.add(StrgData.get(((TStoredPositionFromStringsStorage)TxtStrgPos).L));
              ((TStoredPositionFromStringsStorage)TxtStrgPos).L++;
              SYSTEM_PPOINTER TxtStrgPosRef = new SYSTEM_PPOINTER(TxtStrgPos);
              ((TStringsStorage)Strg).setCurrentPosition(TxtStrgPosRef);
              TxtStrgPos = (TObject)TxtStrgPosRef.val;
              // The position is read again after each advance so the next loop test sees the
              // storage's current line.
              TxtStrgPos = Strg.getCurrentPosition();
            }
            SYSTEM_PPOINTER TxtStrgPosOut = new SYSTEM_PPOINTER(TxtStrgPos);
            Strg.releaseCurrentPosition(TxtStrgPosOut);
            TxtStrgPos = (TObject)TxtStrgPosOut.val;
            // Moves the storage past the end marker so the keys that follow are read from the
            // right place.
            Strg.skipUntilSectionEnd("TestBeanStateEnd", "TestBeanState"); 
          }
        }
        else Strg.loadText("TestBeanState", TmpStrList);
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
      while(Ind>0)
      {
        Ind--;
        ASummary = new TAutoTestSummary();
        AutoTestSummaries.add(ASummary);
        ASummary.TAutoTestSummary_loadState(Strg);
      }
      // A missing index loads as -2 here, while the save side writes -1 when nothing matches.
      // Callers can use this to tell an absent key from an unmatched configuration.
      Cnf_Ind.val = Strg.loadInt32("TargetConfigurationIndex", -2);
      CpuInd.val = Strg.loadInt32("TargetCpuIndex", -1);
      PE_Sts.AutoTest_OrigComponentName.setLength(0);
      PE_Sts.AutoTest_OrigComponentName.append(Strg.loadString("OriginalBeanName", ((TCompnt)Bean.val).getCompName()));
      //load all symbols
      Strg.loadText("Symbols", Symbols);
      Ind = Symbols.count();
      while(Ind>0)
      {
        Ind--;
        // Each symbol gets a new sorted value list that ignores duplicates. It is stored as the
        // symbol's object before it is filled.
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
      // The start totals are the totals saved before the break plus the progress in the
      // interrupted run. For example, 100 plus 7 gives 107.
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
}
