package com.lorridor.core.componentautotest;

import com.lorridor.core.components.TCompnt;
import com.lorridor.core.defs.AutoTestCommonSettings;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.project.TProject;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.files.UtilsFile;

import java.io.File;
import org.jdom.Document;
import org.jdom.input.SAXBuilder;

// Component auto test support: directory paths for automatic tests, and the loading and
// saving of common test options, working state and test configuration, both to storage
// and to disk.
public   class  AutoTest {

  static TObjectList AutoTestSummaries = null;

  
  static void classFinalize()  throws Throwable  {
      SysUtils.DestroyNotNil(AutoTestSummaries);
    AutoTestSummaries=null;
  }

 
  public static @Nullable String getProjectTestDir(final TProject APrj) 
  {
    String result=null;
    if(APrj==null) return null;    
    result= (String.valueOf( APrj.FPE_Sts.getProjectDirectory())+"Project_Settings"+File.separator);
    result= (String.valueOf( result)+"PExCompAutoTest"+File.separator);          
    return result;
  }

 
  public static @Nullable String getProjectTestSnapShotDir(final TProject APrj) 
  {
    String result;
    if(APrj==null) return null;     
    result= getProjectTestDir(APrj)+"Snapshots"+File.separator;
    return result;
  } 
  

  private static String createSnapShotFileName(final TCompnt APrjBean)  {
      String Result;
    String snapshotDir = getProjectTestSnapShotDir(APrjBean.peSts.Project );
    Result = snapshotDir+ APrjBean.peSts.Project.getProjectName()+"_"+APrjBean.getCompName()+"_"+APrjBean.getID()+"_";
    String now=SysUtilsReplacement.formatDateTime_JavaFormat("yyyyMMdd'T'HHmmss", SysUtilsReplacement.now());
    Result = Result + now;
    Result = Result + ".tpesnapshot";
    return Result;
  }  
   
  

  public static void loadCommonTestOptions(final TPE_Sts AOwner,  final  TAbstractStorage Strg)
  {    
    AutoTestCommonSettings S;
    // If the section is not found nothing is loaded and the owner's settings, including its
    // protocol list, are left as they were.
    if(!Strg.loadCorrectSection("CommonTestOptions")) return;
    
    // Settings are created on first load, so later entries default to the fresh object's field
    // values when absent from storage.
    if(AOwner.autoTestCommonSettings==null)
        AOwner.autoTestCommonSettings=new AutoTestCommonSettings();
    S=AOwner.autoTestCommonSettings;
    
    S.TestGenerateTestProtocol = Strg.loadBoolean("GenerateTestProtocol", S.TestGenerateTestProtocol);
    // The protocol list exists exactly when protocol generation is on: it is created when missing
    // and destroyed when the option is off, so callers must test TestProtocol for null.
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
    // Unlike the other entries, a missing or unrecognised TestCompilation value falls back to
    // tcNONE, not to the current setting.
    S.TestCompilation = AutoTestCommonSettings.TTestCompilation.string2enum( Strg.loadString("TestCompilation", ""), AutoTestCommonSettings.TTestCompilation.tcNONE);    
    S.TestSaveErrorPrj = Strg.loadBoolean("SaveErrorProject", S.TestSaveErrorPrj);
    S.TestMaxSavedPrj = Strg.loadInt32("MaxSavedProjects", S.TestMaxSavedPrj);
    S.TestErrPrjDirectory =  Strg.loadString("ErrorProjectsDirectory", S.TestErrPrjDirectory);
    int onErrorAction= Strg.loadInt32("OnErrorAction",  S.TestOnErrorAction.ordinal());
    // The stored ordinal indexes the enum values directly, so reordering or removing
    // TTestOnErrorAction constants changes the meaning of saved files, and a stored value outside
    // 0..count-1 throws ArrayIndexOutOfBoundsException.
    S.TestOnErrorAction=AutoTestCommonSettings.TTestOnErrorAction.values()[onErrorAction];
    // Closes the section opened by loadCorrectSection; entries must be read in the order
    // saveCommonTestOptions writes them.
    Strg.loadCorrectSectionEnd("","CommonTestOptions");    
    
  }

  
  /**
   * Entry names and order here must stay in step with loadCommonTestOptions. GenFilesInfo is not
   * written, and TestCodesign is only read as a fallback.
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
    // Stored as an ordinal, so the enum order is part of the file format.
    Strg.saveInteger("OnErrorAction", S.TestOnErrorAction.ordinal());
    Strg.saveSectionEnd("","CommonTestOptions", false);    
  }
  
  
  /** save this AutoTest's common settings into configuration file on disk
   * */
  public static void saveCommonTestOptionsToDisk(final  TPE_Sts AOwner)
  {
    String testCfgFileName;
    TXMLDOC_Storage Strg = null;
    
    // If the project is null the directory is null and the file path starts with "null"; the
    // resulting failure is only printed.
    String projectTestDir = AutoTest.getProjectTestDir(AOwner.Project);
    
    try {

        // create new TestConfig XML memory file.
        Strg = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmWRITE);
        // The outer TestConfig section wraps the options so the file has the same layout that the
        // load path hands to loadCommonTestOptions.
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
      // Errors are printed and swallowed; callers get no sign that the file was not written.
      e.printStackTrace();      
    }    
  }



  public static void loadCommonTestOptionsFromDisk(final TPE_Sts AOwner) 
  {
    String commonTestCnfFileName = (getProjectTestDir(AOwner.Project)+"CommonCnf.xml");
    // A missing file leaves the current settings untouched.
    if(!SysUtilsReplacement.fileExists(commonTestCnfFileName)) return;
    SAXBuilder sb;
    Document root;
    TAbstractStorage Strg;
    try {
      sb = new SAXBuilder();
      // do not resolve external entities
      sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
      sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // The path is converted to the OS format before SAXBuilder opens it.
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
    * Working state nests the common options inside its own section, followed by the saved project
    * count.
    */
   public static void loadTestWorkingState(final TPE_Sts AOwner,  final TAbstractStorage Strg) 
   {
     if(!Strg.loadCorrectSection("TestWorkingState")) return;
     loadCommonTestOptions(AOwner, Strg);
     // A missing count resets the saved project counter to 0.
     AOwner.TestSavedPrj=Strg.loadInt32("NumSavedProjects", 0);
     // Skipping to the section end tolerates extra entries written by other versions of the
     // section.
     Strg.skipUntilSectionEnd("", "TestWorkingState");
   }

   
   
   public static void saveTestWorkingState(final TPE_Sts AOwner,  final TAbstractStorage Strg) 
   {    
      Strg.saveSection("TestWorkingState", true);
      saveCommonTestOptions(AOwner.autoTestCommonSettings, Strg);
      Strg.saveInteger("NumSavedProjects", AOwner.TestSavedPrj);
      Strg.saveSectionEnd("", "TestWorkingState", true);     
   }  
  
   
  /**
   * The layout is TestConfig, holding the common options, one CpuTestConfiguration per CPU, one
   * BeanTestConfiguration per component and an optional TestProtocol section.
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
      
      Bean.saveTest(Strg);
      Strg.saveSectionEnd("","CpuTestConfiguration",false);
    }
    Strg.saveSectionEnd("","TestConfigurationOfCpus",false);
      
    //normal beans
    Strg.saveSection("TestConfigurationOfBeans", true);
    Bean=null;
    // getNextCompnt(null) yields the first component and null marks the end of the list.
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
           if(Bean.isAutoTestConfigModified() ) 
           {
               // Unlike the project storage, per-component files hold no Name or CompNumb entries;
               // the identity is carried by the file name.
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
               // Each storage is destroyed and cleared after writing, so the finally block only
               // releases the one that was in use if an exception interrupted the loop.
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
       // Releases a storage that was left open by an exception.
       if(Strg != null) Strg.Destroy();
    }
    
    return;
  }  
  
  
  /**
   * Writes the protocol as a text storage in TestProtocol.log. Nothing is written when there is no
   * protocol list or the list is empty, so an existing log file is then kept.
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
            // The end marker "_end_" closes the text section in the log format.
            Strg.saveSectionEnd("_end_","TestProtocol",false);
            Strg.getData().saveToFile(fileName);
          }
    } catch (final  Exception e) { 
       e.printStackTrace();      
    } finally {
       if(Strg != null) Strg.Destroy();
    }    
  }


  
}
