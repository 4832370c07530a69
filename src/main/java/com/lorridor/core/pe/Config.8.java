package com.lorridor.core.pe;
import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEApi;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.components.CompClsReg;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.db.SupportedDerivatives;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepository;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.packages.IPackageAPI2;
import com.lorridor.packages.NullPackageFilter;
import com.lorridor.pefiles.IPEFile;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Holds static, process-wide processor component lists and the linked list of language
 * descriptions, shared by all callers.
 */
public class Config {
  public static enum ComponentUpdateMode {
    /* It updates the list of components only */
    LIST_ONLY,
    INITIALIZATION,
    /* It updates the component descriptions as well as the list itself */
    FULL
    ;
  }
  
  protected static TStringList CpuBeanList;
  protected static Map<String, TSavedCpuDescr> processorDescriptions = new HashMap<String, TSavedCpuDescr>();
  private static Map<String, String> processorCaseSensitiveName = new HashMap<String, String>();
  private static TStringList CpuDBonlyList;
  
  
  /* Returns list of processor components found in the repositories.          */
  /* It removes from the list processors that are not supported. */
  @Deprecated
  private static TStringList getListOfCpus(TPE_Sts PE_Sts) {
    assert false;
    
    int Ind;
    String f, f2;
    int index;
    StringBuffer CpuName = new StringBuffer();
    TStringList Result = new TStringList(2);
    Collection<IComponentRepository> repositories = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter().getRepositories();
    for (IComponentRepository repository : repositories) {
      IPackageAPI2 packages = repository.getPackages();
      if(packages == null) {
        // repositories without packages are skipped
        continue;
      }
      IPEFile files[];
      files = packages.listFiles(null, "CPUs\\", null);
      for (IPEFile file : files) {
        if (file.isDirectory()) {
          f = file.getAbsolutePath();
          f2 = f+File.separator+file.getName()+"." + "bean";
          if (packages.fileExists(NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER, f2)) {
            Result.add(file.getName());
          }
        }
      }
    }
    try {
      String cpuFileName, cpuFilePath;
      Ind = Result.count();
      // Walks backwards so that deleting entry Ind does not shift the entries still to be visited.
      while(Ind>0) {
        Ind--;
        cpuFileName = Result.get(Ind);
        cpuFilePath = "CPUs\\"+cpuFileName+"\\"+cpuFileName+"." + "bean";
        CpuName.setLength(0);
        CpuName.append(cpuFileName);
        CompClsReg.TCompEnum CompId=CompClsReg.findCpuByName_AndRetCaseSensName(CpuName);
        if( (CompId == CompClsReg.TCompEnum.devOTHER) || 
            (CompClsReg.CompPresent[CompId.ordinal()]==CompClsReg.TCompPresent.cpNO)) {
          Result.delete(Ind); /* Component not supported by current Processor Expert version, do not add it. */
          // GENERALCPU is removed from the result like any unsupported name, but without the
          // console error.
          if(!"GENERALCPU".equalsIgnoreCase(cpuFileName)) {
            Utils_Console.logConsoleError_Internal("The processor component \""+cpuFileName+"\" is not supported by current version of Processor Expert. (You can remove it from \""+"CPUs\\"+"\" subdirectory).");
          }
        } else {
          index = cpuFilePath.lastIndexOf("\\");
          // For "CPUs\\X\\X.bean" the last separator gives index 6, and the text between the two
          // last separators is "X".
          String parentDir = cpuFilePath.substring(cpuFilePath.lastIndexOf("\\", index-1)+1, index);
          if (parentDir.equalsIgnoreCase(cpuFileName)) {
            Result.put(Ind, cpuFileName); // case-sensitive result!!!
          }
        }
      }
    }
    catch (Exception e) {
      PEDebug.printStackTraceForDebug(e);
      Result.Destroy();
      throw new ExceptionDelphi("getListOfCpus failed: " + e.getMessage());
    }
    return Result;
  }
  
  
  static TPE_Sts lazyInitPeSts = null;
  static Object mutexListOfProcessors;  /* a mutex object for the method getListOfSupportedProcessors() */
  static boolean listOfProcessorsInitialized = false; /* makeListOfSupportedProcessors was already called */
  static Job initAllListsJob = null;
  static LazyInitProgressMonitor initAllListsProcessorsMonitor = null;
  static Job listOfProcessorsProgressJob = null;

  private static Map<String, TSavedCpuDescr> getListOfSupportedProcessors() {
    if(listOfProcessorsInitialized) {
      return processorDescriptions;
    }

    // When the init-all job runs on another thread, it is raised to SHORT and one auxiliary job is
    // started. That job shows progress and waits until the list is initialized, then drops the
    // init-all job back to DECORATE.
    if (initAllListsJob != null && initAllListsProcessorsMonitor != null &&
        initAllListsJob.getThread() != Thread.currentThread() &&
        listOfProcessorsProgressJob == null) {
      final LazyInitProgressMonitor lazyInitMonitor = initAllListsProcessorsMonitor;
      initAllListsJob.setPriority(Job.SHORT);
      listOfProcessorsProgressJob = new Job("Updating processor components") {
        protected IStatus run(IProgressMonitor monitor) {
          lazyInitMonitor.setAuxJobMonitor(monitor);
          synchronized (mutexListOfProcessors) {
            // Loops on the flag so that a wakeup without initialization keeps it waiting.
            while (!listOfProcessorsInitialized) {
              try {
                mutexListOfProcessors.wait();
              } catch (InterruptedException e) {
                PEDebug.printStackTraceForDebug(e);
              }
            }
          }
          if(initAllListsJob != null) {
            initAllListsJob.setPriority(Job.DECORATE);
          }
          return Status.OK_STATUS;
        }
      };
      listOfProcessorsProgressJob.setPriority(Job.SHORT);
      listOfProcessorsProgressJob.schedule();
    }
    // The caller holds the monitor while scheduling. The job's synchronized block can start only
    // after the wait below releases it, so the job's notifyAll cannot come before the wait.
    synchronized (mutexListOfProcessors) {
      if (! listOfProcessorsInitialized) {
        
        Job job =new Job("Updating processor components") {
          @Override
          protected IStatus run(IProgressMonitor monitor) {
            synchronized (mutexListOfProcessors) {
              setTimeStampStartComponentsUpdate();
              
              if (lazyInitPeSts == null) {
                lazyInitPeSts = TPE_Sts.createPE_Status();
              }
              
              try {
                // LIST_ONLY fills the names only, so each description stays null until
                // getProcessorComponentDescription loads it.
                makeListOfSupportedProcessors(lazyInitPeSts, ComponentUpdateMode.LIST_ONLY, monitor);
                printComponentsUpdateTime();
              } catch (Exception e) {
                PEDebug.printStackTraceForDebug(e);
                // On failure the map is nulled, so callers receive null. The next
                // makeListOfSupportedProcessors call recreates both maps.
                listOfProcessorsInitialized = false;
                processorDescriptions = null;
                return Status.CANCEL_STATUS;
              } finally {
                // Notifies on success and on failure, so the blocked caller always wakes.
                mutexListOfProcessors.notifyAll();
              }
              
            }
            return Status.OK_STATUS;
          }
        };
        job.setPriority(Job.SHORT);
        
        job.schedule();
        
        try {
          // Waits once, without a loop. If interrupted, the caller returns the map as it is at
          // that moment.
          mutexListOfProcessors.wait();
        } catch (InterruptedException e) {
          PEDebug.printStackTraceForDebug(e);
        }
      }
    }
    return processorDescriptions;
  }

  
  /* Loads list of processor components to CpuBeanList.                                    */  
  @Deprecated
  private static void makeListOfSupportedProcessors(TPE_Sts PE_Sts, ComponentUpdateMode componentUpdateMode, IProgressMonitor monitor) {
    synchronized (mutexListOfProcessors) {
      int VInd = 0;
      int CInd = 0;
      TStringList CV=null;
      TStringList CpuComps = null;
      
      TSavedCpuDescr CD=null;
      TCpu Cpu=null;
      StringBuilder Cat=new StringBuilder();
      
      StringBuffer _ErrStr=new StringBuffer();
      
      // Both maps are recreated together so that the lowercase index never refers to a map that
      // was dropped.
      if (processorDescriptions==null) {
        processorDescriptions = new HashMap<String, TSavedCpuDescr>();
        processorCaseSensitiveName = new HashMap<String, String>();
      }
      
      if (CpuBeanList==null) {
        CpuBeanList = new TStringList();
        CpuBeanList.setSorted(true);
        if(PEDebug.isFSLdebug()) {
          // In debug mode a duplicate add into the sorted list raises an error instead of being
          // ignored.
          CpuBeanList.duplicates = Classes.TDuplicates.dupError;
        }
      }
    
      monitor.setTaskName("Updating processor components");
      TStringList NewCpuBeanList = getListOfCpus(PE_Sts);
      
      // Total work is 20 plus one per name: 10 here, 1 per name, and 5 and 5 in the database pass.
      // With 30 names that is 50 units.
      monitor.beginTask("Updating processor components", 2*10+NewCpuBeanList.count());
      monitor.worked(10);
      
      try { /* finally */
        for (String selCpuCompName : NewCpuBeanList) {
          if (CpuBeanList.indexOf(selCpuCompName)<0) {
            CpuBeanList.addObject(selCpuCompName, null); // we add component into list of processor components
            // A description that is already loaded is kept. Only a missing key gets a null
            // placeholder.
            if ( !processorDescriptions.containsKey(selCpuCompName) ) {
              processorDescriptions.put(selCpuCompName, null);
            }
            // Lowercase with a fixed locale, so the case-insensitive lookup does not depend on the
            // default locale.
            processorCaseSensitiveName.put(selCpuCompName.toLowerCase(Locale.ENGLISH), selCpuCompName);
            
            if (componentUpdateMode == ComponentUpdateMode.FULL) {
              getProcessorComponentDescription(selCpuCompName);
            }
          }
          monitor.worked(1);
        }


        // EnumSet.range includes both ends, so the data-driven generic entry is also visited.
        for (CompClsReg.TCompEnum CompId : EnumSet.range(CompClsReg.cpuFRST, CompClsReg.TCompEnum.cpuDATA_DRIVEN_GENERIC)) {
           if (CompClsReg.CompPresent[CompId.ordinal()]!=CompClsReg.TCompPresent.cpNO) {
             // The data-driven entry expands to a list of components; every other entry
             // contributes its single name.
             if (CompId.isGeqThan(CompClsReg.TCompEnum.cpuDATA_DRIVEN_GENERIC)) {
               monitor.worked(5);
               CpuComps = CompClsReg.getDataDrivenCpuComponents();
               if (CpuComps==null) {
                 continue; /* no data driven CPU components */
               }
             }
             else { /* single built-in processor component */
               CpuComps = new TStringList();
               CpuComps.add(CompClsReg.getCompName(CompId));
             }
             try { /* finally */
               for (CInd = 0; CInd<=CpuComps.count()-1; CInd++) {
                 String selCpuCompNameStr = CpuComps.get(CInd);

                 assert selCpuCompNameStr != null;
                 // Only database processors without a bean file are handled here. Their
                 // descriptions go to CpuDBonlyList, not to CpuBeanList.
                 if (CpuBeanList.indexOf(selCpuCompNameStr)<0) {
                   if (CpuDBonlyList==null) {
                     CpuDBonlyList = new TStringList();
                     CpuDBonlyList.setSorted(true);
                     CpuDBonlyList.duplicates = Classes.TDuplicates.dupError;
                   }
                   // CpuDBonlyList persists across calls, so each name is described at most once.
                   if (CpuDBonlyList.indexOf(selCpuCompNameStr)<0) {
                     if (PEDebug.isFSLdebug() ) {
                       Utils_Console.logConsole_Internal("Component file not found for the following processor database: "+selCpuCompNameStr);
                     }
                     IComponentReference cpuCompRef = null;
                     Collection<IComponentReference> foundRefs = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter().findProcessorComponentsByNameForBackwardCompatibility(selCpuCompNameStr);
                     if(foundRefs.size() > 0) { 
                       /* found in a repository but not in the .bean list (backward compatibility) */
                       cpuCompRef = CollectionsUtils.first(foundRefs);
                       // The bean info is tried first. When it yields null, the description is
                       // built from a CPU created with basic info only.
                       CD = loadCpuBeanInfo(selCpuCompNameStr, cpuCompRef.getRepository().getPackageFilter());
                     } else {
                       // Without a repository reference nothing is added, so the name is tried
                       // again on the next call.
                       CD = null;
                     }
                     
                     if ( CD != null) {
                       CpuDBonlyList.addObject(selCpuCompNameStr, CD);
                     } else {
                       if(cpuCompRef != null) {
                         Cpu = CompClsReg.createCPU(cpuCompRef, true, CompClsReg.TCreateCpuMode.ccmBASIC_INFO_ONLY, PE_Sts);
                         if (Cpu!=null) {
                           try{ /* finally */
                             CD = new TSavedCpuDescr();
                             CD.setDeviceName(selCpuCompNameStr);
                             CD.setBaseDevice("");
                             CD.setAuthor("Processor Expert");
                             CD.setDescription(CompClsReg.getDefaultCompHint(CompId));
                             CD.setIcon(Cpu.IconName);
                             Cat.setLength(0);
                             // Builds "CPU-<producer>-<family>", with "-<subfamily>" appended only
                             // when the subfamily is non-empty.
                             Cat.append("CPU-"); Cat.append(Cpu.Producer); Cat.append('-'); Cat.append(Cpu.getFamily());
                             if (Cpu.getSubFamily4Display().length()!=0) {
                               Cat.append('-'); Cat.append(Cpu.getSubFamily4Display());
                             }
                             CD.addCategoriesItem(Cat.toString());
                             CD.setFullBean(true);
                             CD.setProducer(Cpu.Producer);
                             CD.setFamily(Cpu.getFamily());
                             CD.SubFamily4Display.setLength(0); CD.SubFamily4Display.append(Cpu.getSubFamily4Display());
                             CD.SubFamilyInternalName.setLength(0); CD.SubFamilyInternalName.append(Cpu.getSubFamilyInternalName());
                             if (Cpu.isCloned()) {
                               CD.ClonedSrcComponent.setLength(0); CD.ClonedSrcComponent.append(Cpu.getCompTypeInternalName());
                             }
                             else {
                               CD.ClonedSrcComponent.setLength(0);
                             }
                             CD.CpuVariants = new TStringList();
                             CV=Cpu.getCpuVariants();
                             if (CV!=null) {
                               CD.CpuVariants.assign(CV);
                             }
                             if (Cpu.getMasterToolProcessorName().length()!=0) {
                               Cpu.do_initCPUmodel(_ErrStr);
                               if (CD.MasterToolMcuNames==null) {
                                 CD.MasterToolMcuNames = new TStringList();
                               }
                               if (CV!=null) {
                                 // setVariant switches the CPU model for each variant. A variant
                                 // that throws, or fails the assertion, is skipped, so this list
                                 // can be shorter than CpuVariants.
                                 for (VInd = 0; VInd<CV.count(); VInd++) {
                                   try{
                                     Cpu.setVariant(new StringBuffer().append(CV.get(VInd)));
                                     DelphiSystem.Assert(Cpu.getMasterToolProcessorName().length()!=0,"CW_MCU_NAME is not defined for CPU variant: "+CV.get(VInd));
                                     CD.MasterToolMcuNames.add(Cpu.getMasterToolProcessorName());
                                   }
                                   catch(Exception e){
                                     PEDebug.printStackTraceForDebug(e);
                                     // Continue - skip this variant
                                   }
                                 }
                               }
                             }
                             CD.CPUDB_FileName.setLength(0);
                             // The file name is the component name prefixed with '_', for example
                             // "_ABC" for "ABC".
                             CD.CPUDB_FileName.append('_');
                             CD.CPUDB_FileName.append(selCpuCompNameStr);                  
                             CpuDBonlyList.addObject(selCpuCompNameStr, CD);
                           }
                           finally{
                             // The created CPU is destroyed even when building the description
                             // fails.
                             Cpu.Destroy();
                           }
                         }
                       }
                     }
                   }               
                 }
               }
             }
             finally{
               // This method destroys the component list in both branches, including the list
               // returned for data-driven components.
               CpuComps.Destroy();
             }
           }
        }
        monitor.worked(5);
        
      } // finally
      finally {
        // Runs even on an exception, which then propagates with the flag still false.
        NewCpuBeanList.Destroy();
        monitor.done();
      }
      
      // The flag is set last so that the unsynchronized fast path never sees a half-built map.
      listOfProcessorsInitialized = true; // we need to put ensure that it is last instruction
    }
    
  }

  @Deprecated
  @Nullable
  private static TSavedCpuDescr getProcessorComponentDescription(String processorComponent) {
    // The exact name is tried first. A case-insensitive hit is logged as an error and replaced by
    // the stored spelling.
    if( !processorDescriptions.containsKey(processorComponent) ) {
      String caseSensName = processorCaseSensitiveName.get(processorComponent.toLowerCase(Locale.ENGLISH));
      if (caseSensName != null) {
        Utils_Console.logConsoleError_Internal("Case-insensitive access to name of processor component: "+processorComponent);
        processorComponent = caseSensName;
      }
    }
    TSavedCpuDescr descr = processorDescriptions.get(processorComponent);
    // A null value is either a placeholder or an unknown name. The result is stored under the
    // buffer's content after the call.
    if(descr == null) {
      StringBuffer processorComponentSB = new StringBuffer(processorComponent);
      
      try {
        descr = (TSavedCpuDescr) createCompDescr(null, processorComponentSB, true);
        processorDescriptions.put(processorComponentSB.toString(), descr);
        processorCaseSensitiveName.put(processorComponentSB.toString().toLowerCase(Locale.ENGLISH), processorComponentSB.toString());
      } catch (Exception e) {
        // On failure nothing is cached and null is returned, so a later call retries the load.
        PEDebug.printStackTraceForDebug(e);
        Utils_Console.logConsoleError("Processor component cannot be loaded: `"+processorComponent+"` due to exception "+e.getLocalizedMessage());
      }
    }
    return descr;
  }
  
  @Deprecated
  @Nullable
  public static List<String> getProcessorComponents() {
    // Null means the processor list could not be initialized.
    if(getListOfSupportedProcessors()  == null) {
      return null;
    }

    List<String> list = new ArrayList<String>();
    // Returns a new list of the keys; the order follows the HashMap and is unspecified.
    list.addAll(processorDescriptions.keySet());

    return list;
  }
  
  @Deprecated
  @Nullable
  private static Collection<TSavedCpuDescr> getProcessorComponentDescriptions() {
    if(getListOfSupportedProcessors()  == null) {
      return null;
    }
    
    List<TSavedCpuDescr> list = new ArrayList<TSavedCpuDescr>();
    for (String processorComponent : processorDescriptions.keySet()) {
      // Loads every missing description on the way. Components whose description cannot be loaded
      // are left out.
      TSavedCpuDescr descr = getProcessorComponentDescription(processorComponent);
      if (descr != null) {
        list.add(descr);
      }
    }
    
    return list;
  }

  public static Collection<String> getProcessorFamilies() {
    SupportedDerivatives sd = SupportedDerivatives.getSharedSupportedDerivatives();
    return sd.getAllFamilies();
  }

  public static boolean isProcessorFamilySupported(String family) {
    assert family != null;

    SupportedDerivatives sd = SupportedDerivatives.getSharedSupportedDerivatives();
    if(sd == null) {
      return false;
    }
    for(String supportedFamily : sd.getAllFamilies()) {
      // The family name is matched case-insensitively.
      if( family.equalsIgnoreCase(supportedFamily) ) {
        return true;
      }
    }
    return false;
  }
  
  public static boolean isProcessorFamilySupported_CaseSensitive(String family) {
    assert family != null;

    SupportedDerivatives sd = SupportedDerivatives.getSharedSupportedDerivatives();
    // Exact, case-sensitive match.
    if(sd!=null && sd.getAllFamilies().contains(family)) {
      return true;
    } else {
      return false;
    }
  }
  
  @Nullable
  public static Collection<String> getProcessorsForFamily(String family) {
    assert family != null;
    
    SupportedDerivatives sd = SupportedDerivatives.getSharedSupportedDerivatives();
    return sd.getProcessorsForFamily(family);
  }

  public static TLanguageDesc Languages;
  
  /**
   * Unlinks the language list one node at a time until the head is null.
   */
  static void freeLanguages()
  {
    TLanguageDesc NextLang=null;
    
    while(Languages!=null) {
      NextLang=Languages.Next;
      Languages=null;
      Languages=NextLang;
    }
  }
  
  /**
   * Exact, case-sensitive match on the description; returns null when none matches.
   */
  public static TLanguageDesc findLanguage(String Description) {
    TLanguageDesc Result=Languages;
    while(Result!=null){
      if(Result.description.equals(Description)) {break;}
      Result=Result.Next;
    }
    return Result;
  }
  
  public static TLanguageDesc findLanguageBySymbol(String Symbol) {
    TLanguageDesc Result=Languages;
    while(Result!=null) {
      // A null Symbol throws from contentEquals.
      if(new String(Result.defineSym).contentEquals(Symbol)) {break;}
      Result=Result.Next;
    }
    return Result;
  }
  
  /**
   * The caller owns the returned list. A language is included only when at least one compiler
   * matches the family and CTypes.
   */
  public static TStringList getCorrectLanguages(String CpuFamily, int CTypes){
    /* return string list of the defined languages that have a suitable compiler */
    TStringList Result=new TStringList();
    TLanguageDesc Lang=Languages;
    while(Lang!=null){
      TStringList compilers = PE_Compiler.getCorrectCompilers(Lang.defineSym.toString(), CpuFamily, CTypes);
      try{
        if(compilers.count()>0){Result.add(Lang.description);}
      }
      finally {
        compilers.Destroy();
      }
      Lang=Lang.Next;
    }
    return Result;
  }
  
}
