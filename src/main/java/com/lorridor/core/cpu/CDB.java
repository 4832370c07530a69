package com.lorridor.core.cpu;

import com.lorridor.configuration.PEConfiguration;
import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.BeanInterface;
import com.lorridor.core.BeanManager;
import com.lorridor.core.IComponentHeader;
import com.lorridor.core.ISupportedDerivativesAndPeripheralsMask;
import com.lorridor.core.PEApi;
import com.lorridor.core.application.TGatheredCpuDevCompInfo;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.db.CpuDBInformation;
import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.db.IProcessorDBPeripheralInfo;
import com.lorridor.core.pe.Config;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.ITemplateReference;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TLinePos;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mhc.runtime.pas.SYSTEM;

import org.eclipse.core.runtime.jobs.Job;

/*==========================================
   CDB - CPU Database basic support
============================================*/

public class CDB
{

  static boolean CDB_loaded = false;

  /**
   * Special device name meaning that device is not specifed for the bean.
   */
  @NonNull
  public final static String CDB_NONE_DEVICE = "#~none~#"; //$NON-NLS-1$
  public static boolean CDB_InitBeansOnly = false;
  public final static int gpiALL_PRPHS = 0x0001;
  static TStringList Cpu_Dev_Bean_DB;

  /**
   * Loads CDB for a given Cpu.
   *
   * @param CpuBeanName
   *          name of processor.
   * @deprecated
   */
  @Deprecated
  static int loadCpuDevBeanDB(@NonNull String CpuBeanName) {

    // Only the first matching reference is loaded; the empty strings leave the other lookup
    // criteria open, and when nothing matches, -1 is returned without anything being cached.
    Collection<IComponentReference> compRefs = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter()
        .findProcessorComponentReferences("", null, CpuBeanName, ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    if (compRefs.size() > 0)
      return loadCpuDevBeanDB(CollectionsUtils.first(compRefs));
    else
      return -1;
  }

  /**
   * Loads CDB for a given Cpu reference.
   *
   * @param compRef
   *          processor reference.
   * @deprecated
   */
  @Deprecated
  static int loadCpuDevBeanDB(@NonNull IComponentReference compRef) {

    int Result = -1;
    TStringList StrList;
    TLinePos Line;
    TStringList Devs;
    TStringList supportedComponentForPeripheral = null;
    String deviceName;
    String compnentName;
    String componentAllocInfo;
    String componentMode;

    IPackageFilter repositoryPackageFilter = compRef.getRepository().getPackageFilter();
    // The file is looked up as CPUs\<name>\<name>.cdb through the repository's package filter. A
    // null list means no file was found, and the result is -1 with nothing added to the cache.
    StrList = Config.loadAllUsersConfigFile("CPUs\\" + compRef.getName() + "\\" + compRef.getName() + ".cdb", //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$ //$NON-NLS-4$
        repositoryPackageFilter);
    if (StrList == null)
      return Result;
    Devs = new TStringList();

    Line = new TLinePos();
    try {
      // The first section must be named after the processor component. Otherwise an error is
      // logged, but an empty device list is still cached under the processor name, so the file is
      // not read again.
      if (Utils_StrList.loadCorrectSection(StrList, Line, compRef.getName())) {
        for (;;) {
          // Device sections are read one after another until loadCorrectSection fails, and that
          // failure ends the outer loop.
          if (Utils_StrList.loadCorrectSection(StrList, Line, "Device")) //$NON-NLS-1$
          {
            deviceName = Utils_StrList.loadString(StrList, Line, "Device", ""); //$NON-NLS-1$ //$NON-NLS-2$
            // A device section whose Device key is empty adds nothing to the list, and reading
            // goes on with the next section.
            if (!deviceName.isEmpty()) {
              supportedComponentForPeripheral = new TStringList();
              Devs.addObject(deviceName, supportedComponentForPeripheral);
              for (;;)
              {
                // Bean entries are read in order until an empty name appears. Each one is stored
                // as "bean=mode;alloc", for example "X=M;A", and cdb_getPrphMode later cuts this
                // back to "X=M".
                compnentName = Utils_StrList.loadString(StrList, Line, "Bean", ""); //$NON-NLS-1$ //$NON-NLS-2$
                if (compnentName.isEmpty())
                  break;
                componentMode = Utils_StrList.loadCorrectString(StrList, Line, "Mode", ""); //$NON-NLS-1$ //$NON-NLS-2$
                componentAllocInfo = Utils_StrList.loadString(StrList, Line, "Allocate", ""); //$NON-NLS-1$ //$NON-NLS-2$
                supportedComponentForPeripheral.add(compnentName + "=" + componentMode + ";" + componentAllocInfo); //$NON-NLS-1$
              }
            }
          } else
            break;
        }
        // The device list is marked sorted only after every device has been added, so later
        // indexOf lookups can rely on that order.
        Devs.setSorted(true);
      } else
        Utils_Console
            .logConsoleError_Internal("Invalid CDB file header, does not match processor component: " + compRef.toString()); //$NON-NLS-1$
    } finally {
      // The raw lines and the cursor are destroyed even when parsing throws. Devs is created
      // before the try and is not released on that path.
      StrList.Destroy();
      Line.Destroy();
    }
    // The returned index points into Cpu_Dev_Bean_DB and is what cdb_isCpuSupported hands back to
    // callers.
    Result = Cpu_Dev_Bean_DB.addObject(compRef.getName(), Devs);
    return Result;
  }

  /**
   * Checks if CPU is supported.
   *
   * @param CpuBeanName
   *          cpu component name.
   * @return index of a cpu if supported, -1 otherwise.
   * @deprecated
   */
  @Deprecated
  public synchronized static int cdb_isCpuSupported(@NonNull String CpuBeanName) {

    int Result;

    // The cache is created lazily here because this method is the entry point into it.
    if (Cpu_Dev_Bean_DB == null)
      Cpu_Dev_Bean_DB = new TStringList();
    Result = Cpu_Dev_Bean_DB.indexOf(CpuBeanName);
    // On a cache miss the database is loaded and appended, so each processor is read from disk at
    // most once per successful load.
    if (Result < 0)
      Result = loadCpuDevBeanDB(CpuBeanName);
    return Result;
  }

  /**
   * Gets the devices of the processor's CDB file, loading it when needed.
   *
   * @return the devices, each with its list of "component=mode;allocation info" entries, or null
   *         when the processor has no CDB file.
   */
  @Nullable
  public synchronized static TStringList cdb_getDevicesOfCpu(@NonNull IComponentReference compRef) {
    if (Cpu_Dev_Bean_DB == null)
      Cpu_Dev_Bean_DB = new TStringList();
    int Ind = Cpu_Dev_Bean_DB.indexOf(compRef.getName());
    if (Ind < 0)
      Ind = loadCpuDevBeanDB(compRef);
    return Ind < 0 ? null : (TStringList) Cpu_Dev_Bean_DB.getObject(Ind);
  }

  /**
   * Unloads entire cpu bean database.
   *
   * @deprecated
   */
  @Deprecated
  public static void cdb_unloadAllCpuDevBeanDB() {

    // The loop walks from the last index down and clears each device list together with its
    // component lists before the outer list itself is cleared.
    int Ind;
    TStringList Bnms;

    if (Cpu_Dev_Bean_DB != null) {
      Ind = Cpu_Dev_Bean_DB.count();
      while (Ind > 0) {
        Ind--;
        Bnms = (TStringList) Cpu_Dev_Bean_DB.getObject(Ind);
        Utils_Mem.clearStringsWithObjects(Bnms);
      }
      Utils_Mem.clearStringsWithObjects(Cpu_Dev_Bean_DB);
    }
  }

  /**
   * Gets all componentes that works with a given peripheral.
   *
   * @return NEW list of allocations. Entries have the form
   *         "component=mode;allocation info".
   *
   * @param CpuBeanName
   *          name of cpu.
   * @param PrphName
   *          name of peripheral.
   * @deprecated
   */
  @Deprecated
  public synchronized static TStringList cdb_getApplicableBeansAndAllocForCpu(@NonNull String CpuBeanName, @NonNull String PrphName) {

    TStringList Result;
    int Ind;
    int BInd = 0;
    TStringList Beans = null;
    TStringList NB = null;
    String BN = ""; //$NON-NLS-1$
    TStringList Devs = null;

    // The result is always a new list, and it stays empty when the processor or the peripheral is
    // unknown.
    Result = new TStringList();
    Ind = cdb_isCpuSupported(CpuBeanName);
    if (Ind >= 0) {
      Devs = (TStringList) Cpu_Dev_Bean_DB.getObject(Ind);
      Ind = Devs.indexOf(PrphName);
      if (Ind < 0) {
        // "*" is built only once, as the union of component names across all devices, and it is
        // then stored as a pseudo-device so later calls find it directly.
        if ("*".contentEquals(PrphName)) //$NON-NLS-1$
        {
          // collects names of all components of all peripherals and caches them under "*"
          NB = new TStringList();

          Ind = Devs.count();

          for (;;) {
            if (Ind > 0)
              Ind--;
            else
              break;
            Beans = (TStringList) Devs.getObject(Ind);
            BInd = Beans.count();
            for (;;) {
              if (BInd > 0)
                BInd--;
              else
                break;
              BN = Beans.getName(BInd);
              cdb_getPrphMode(Beans.getValue(BInd));
              // Names are kept unique, because a component that is listed under several
              // peripherals would otherwise appear more than once.
              if (NB.indexOf(BN) < 0)
                NB.add(BN);
            }
          }
          // The new "*" entry is added to the device list itself, so
          // cdb_getSupportedPrphsForCpuAndBean sees it too unless its filter skips it.
          Ind = Devs.addObject(PrphName, NB);
        } else {
          // A peripheral name that is not found is retried with a leading backtick, which is how
          // invisible peripherals are recorded in the file.
          Ind = Devs.indexOf("`" + PrphName); //$NON-NLS-1$
        }
      }
      if (Ind >= 0)
        Result.addStrings((TStringList) Devs.getObject(Ind));
    }
    return Result;
  }

  /**
   * Gets list of special peripherals supported by given bean at given CPU.
   *
   * @param CpuBeanName
   *          name of cpu.
   * @param BeanName
   *          name of bean.
   * @param Info
   *          info flags.
   * @return list of supported peripherals.
   * @deprecated
   */
  @Deprecated
  public static TStringList cdb_getSupportedPrphsForCpuAndBean(@NonNull String CpuBeanName, String BeanName, int Info) {

    TStringList Result = null;
    int Ind;
    int BInd = 0;
    TStringList Devs;
    TStringList Beans = null;
    String DevsIndStr = ""; //$NON-NLS-1$

    Ind = cdb_isCpuSupported(CpuBeanName);
    if (Ind < 0)
      return Result;
    Devs = (TStringList) Cpu_Dev_Bean_DB.getObject(Ind);

    Ind = Devs.count();
    nextDev: for (;;) {
      if (Ind > 0)
        Ind--;
      else
        break;
      DevsIndStr = Devs.get(Ind);
      // Without gpiALL_PRPHS, the pseudo entries "*", CDB_NONE_DEVICE, the empty name and a bare
      // backtick are skipped.
      if ((gpiALL_PRPHS & Info) == 0) {
        if ("*".contentEquals(DevsIndStr) || CDB_NONE_DEVICE.contentEquals(DevsIndStr) || DevsIndStr.length() == 0 || "`".contentEquals(DevsIndStr)) //$NON-NLS-1$ //$NON-NLS-2$
          continue;
      }
      Beans = (TStringList) Devs.getObject(Ind);
      BInd = Beans.count();
      for (;;) {
        if (BInd > 0)
          BInd--;
        else
          break;
        // Bean names are compared ignoring case. The first match adds the device once, and the
        // search then moves on to the next device.
        if (Beans.getName(BInd).equalsIgnoreCase(BeanName)) {
          if (Result == null)
            Result = new TStringList();
          Result.add(DevsIndStr);
          continue nextDev;
        }
      }
    }
    // The result is null, not an empty list, when no device matches or the processor is
    // unsupported.
    return Result;
  }

  /**
   * This returns the text before the first ';'. When there is no ';', pp becomes 1 and the result
   * is an empty string, so "X=M;A" gives "X=M" and "X=M" gives "".
   */
  public static String cdb_getPrphMode(String Info) {
    int pp = 1 + Info.indexOf(";");
    if (pp <= 0)
      pp = 1;
    return Info.substring(0, pp - 1);
  }

  public static void CDB_initialization() {
  }

  public static void CDB_finalization() {
    cdb_unloadAllCpuDevBeanDB();
    SysUtils.DestroyNotNil(Cpu_Dev_Bean_DB);
    Cpu_Dev_Bean_DB = null;
  }

  @Deprecated
  public static void main(String [] _args) {
    initializeModule();
  }

  public static void initializeModule() {
    // the flag is set before the dependencies are initialized, so circular initialization stops here
    if (CDB_loaded)
      return;
    CDB_loaded = true;

    SYSTEM.initializeModule();
    Classes.initializeModule();
    SysUtils.initializeModule();
    Config.initializeModule();
    Utils_StrList.initializeModule();
    Utils_Mem.initializeModule();
  }

  /**
   * Gets a collection of devices that are supported b a given component or null
   * if something is wrong.
   *
   * @param processor
   *          a reference to processor component.
   * @param component
   *          a reference to component.
   * @param supportedInitCompsAndPrphs
   *          a map with descriptions of supported perpherals for the given
   *          processor.
   *
   * @return a collection of devices that are supported b a given component
   *         or null if something is wrong.
   */
  @Nullable
  public static Collection<String> getSupportedDevices(@NonNull IComponentReference processor,
      @NonNull IComponentReference component,
      @NonNull Map<String, Collection<String>> supportedInitCompsAndPrphs) {

    if (processor.isUnsupported() || component.isUnsupported())
      return null;
    IComponentHeader compHeader = component.getComponentHeader();
    if (compHeader == null)
      return null;

    Collection<String> supportedPeripheralsByInitComp = null;

    // Only variant components look up the map, using the name in upper case. A component whose
    // name starts with Init_ and is not in a non-empty map is rejected.
    if (component.isVariantOfAnotherComponent() && supportedInitCompsAndPrphs != null) {
      supportedPeripheralsByInitComp = supportedInitCompsAndPrphs.get(component.getName().toUpperCase(
          Locale.ENGLISH));
      if (supportedPeripheralsByInitComp == null && !supportedInitCompsAndPrphs.isEmpty()) {
        if (component.getName().startsWith("Init_")) //$NON-NLS-1$
          return null;
      }
    }

    IProcessorDBInfo dbInfo = processor.getProcessorDBInfo();
    if (dbInfo == null)
      return null; // processor is not supported by PE
    if (!compHeader.isFilterableByProcessor())
      return null; // this type of component is not related to a strong relation to CPU

    if (component.getRepository().getName().equals("KSDK 1.1")) { //$NON-NLS-1$
      // components of this repository are not offered for processors declaring REPOSITORIES_SUPPORT
      IProcessorDBPeripheralInfo cpuPrphInfo = dbInfo.getInfoAboutVisiblePeripheral("CPU"); //$NON-NLS-1$
      if (cpuPrphInfo == null)
        cpuPrphInfo = dbInfo.getInfoAboutInvisiblePeripheral("CPU"); //$NON-NLS-1$
      Collection<String> specRegs = cpuPrphInfo != null ? cpuPrphInfo.getFeatureSpecialRegisters() : null;
      if (specRegs != null && specRegs.contains("REPOSITORIES_SUPPORT")) { //$NON-NLS-1$
        return null;
      }
    }

    Collection<String> supportedCompilers = null;
    Collection<String> supportedProcessors = null;
    Collection<String> dependentOnInterfaces = null;

    Collection<ISupportedDerivativesAndPeripheralsMask> suppDerivsAndPrphsMasks;

    // The set of three collections that stays null tells the later steps whether to read the
    // component header or the definition gathered here.
    if (compHeader.containsInfoAboutSupportedDerivatives()) {

      // complete information is provided by the component header
      suppDerivsAndPrphsMasks = compHeader.getSupportedDerivativesAndPeripherals();

    } else {

      // information is gathered from the component's definition
      supportedCompilers = new ArrayList<>();
      supportedProcessors = new HashSet<>();
      dependentOnInterfaces = new ArrayList<>();

      // The gathered info fills the three collections that are passed to it, and the later null
      // checks then keep those values.
      TGatheredCpuDevCompInfo cdcInfo = new TGatheredCpuDevCompInfo(PEConfiguration.SystemDirectory, false, false);
      suppDerivsAndPrphsMasks = cdcInfo.getSupportedDerivativesAndPeripheralsMask(component, supportedCompilers,
          supportedProcessors, dependentOnInterfaces);
    }

    if (dependentOnInterfaces == null)
      dependentOnInterfaces = compHeader.getSupportedDerivativeDependencyInterfaces();

    if (dependentOnInterfaces != null) {
      for (String interfaceName : dependentOnInterfaces) {
        assert interfaceName != null;
        BeanInterface compInterface = BeanManager.getBeanLoader().loadInterface(
            component.getName() + File.separator + interfaceName, component.getRepository().getPackageFilter(),
            component.getRepository());
        // The component-local interface path takes precedence, and the plain interface name is
        // tried only when that path is not found.
        if (compInterface == null) // fall back to the interface outside of the component
        {
          compInterface = BeanManager.getBeanLoader().loadInterface(interfaceName,
              component.getRepository().getPackageFilter(), component.getRepository());
        }
        // A single missing interface makes the whole component unsupported.
        if (compInterface == null) {
          Utils_Console.logConsoleError_CDE("Interface not found for CDB update: " + interfaceName); //$NON-NLS-1$
          return null;
        } else {
          // -- checking that at least one registered component is supported
          boolean anyRegisteredComponentSupported = false;

          Collection<IComponentReference> registeredComps = compInterface.getRegisteredComponents();
          for (IComponentReference regCompRef : registeredComps) {
            assert regCompRef != null;
            // A template is judged by its base component. A template without a base is skipped.
            if (regCompRef.isTemplate()) {
              regCompRef = ((ITemplateReference) regCompRef).getBaseComponentReference();
              if (regCompRef == null)
                continue; // it should not happen but for sure
            }

            CpuDBInformation cpudbInfo = CpuDBInformation.getCpuDBInformation(processor);
            if (cpudbInfo.getSupportedPeripherals(regCompRef) != null) {
              anyRegisteredComponentSupported = true;
              break;
            }
          }
          // Each dependent interface needs at least one registered component that the processor
          // database supports, or else the component is rejected.
          if (!anyRegisteredComponentSupported)
            return null;
        }
      }
    }

    if (suppDerivsAndPrphsMasks != null) {

      Collection<String> allSupportedPeripherals = new HashSet<>();
      for (ISupportedDerivativesAndPeripheralsMask mask : suppDerivsAndPrphsMasks) {
        // A mask counts only when its families include the processor's family and both its CPU
        // special-register conditions and its CPU feature conditions hold. The CPU info may be
        // null here.
        if (mask.getFamilies().contains(dbInfo.getFamily())) {
          IProcessorDBPeripheralInfo cpuPrphInfo = dbInfo.getInfoAboutVisiblePeripheral("CPU"); //$NON-NLS-1$
          if (cpuPrphInfo == null)
            cpuPrphInfo = dbInfo.getInfoAboutInvisiblePeripheral("CPU"); //$NON-NLS-1$
          if (mask.matchesCpuSpecRegisters(cpuPrphInfo) && mask.areAllCpuIntFeatureConditionsValid(cpuPrphInfo == null ? null : cpuPrphInfo.getIntFeatureSpecialRegisters())) {
            // For an init variant, the mapped peripherals replace the mask's own list.
            if (supportedPeripheralsByInitComp != null) {
              // peripherals supported by the init variant, together with their father peripherals
              allSupportedPeripherals.addAll(supportedPeripheralsByInitComp);
              for (String prph : supportedPeripheralsByInitComp) {
                IProcessorDBPeripheralInfo prphInfo = dbInfo.getInfoAboutVisiblePeripheral(prph);
                if (prphInfo == null)
                  prphInfo = dbInfo.getInfoAboutInvisiblePeripheral(prph);
                if (prphInfo != null) {
                  Collection<String> fathers = prphInfo.getFatherPeripherals();
                  if (fathers != null)
                    allSupportedPeripherals.addAll(fathers);
                } else {
                  Utils_Console
                      .logConsoleError_Internal("ERROR: The  peripheral '" + prph + "' listed as supported for component " + component.toString() + " in peripheral_init_components.xml is not supported for the processor " + processor.toString()); //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
                }
              }
              break; // the list is complete, other matching masks are not examined
            }

            Collection<String> peripherals = mask.getPeripherals();

            // A mask without peripherals means the component needs no device, and that is recorded
            // as CDB_NONE_DEVICE.
            if (peripherals == null) {
              allSupportedPeripherals.add(CDB_NONE_DEVICE);
            } else {
              for (String prph : peripherals) {
                assert prph != null;
                IProcessorDBPeripheralInfo prphInfo = dbInfo.getInfoAboutVisiblePeripheral(prph);
                if (prphInfo == null)
                  prphInfo = dbInfo.getInfoAboutInvisiblePeripheral(prph);
                if (prphInfo != null) {
                  // Peripherals that are unknown to this processor, or whose register or feature
                  // conditions fail, are left out without any log message.
                  if (mask.matchesPrphSpecRegisters(prphInfo)
                      && mask.areAllPrphIntFeatureConditionsValid(prphInfo.getIntFeatureSpecialRegisters())) {
                    allSupportedPeripherals.add(prph);

                    Collection<String> fathers = prphInfo.getFatherPeripherals();
                    if (fathers != null)
                      allSupportedPeripherals.addAll(fathers);
                  }
                }

              }
            }
          }
        }
      }
      // When no peripheral results, the checks fall through to the processor-name and compiler
      // checks.
      if (!allSupportedPeripherals.isEmpty()) {
        return allSupportedPeripherals;
      }
    }

    if (supportedProcessors == null)
      supportedProcessors = compHeader.getSupportedDerivativeProcessors();
    // A component that explicitly lists this processor is treated as a non-hardware component.
    if (supportedProcessors.contains(processor.getName())) {
      return CpuDBInformation.NON_HW_PERIPHERAL_COLLECTION;
    }

    if (supportedCompilers == null)
      supportedCompilers = compHeader.getSupportedCompilers();
    // Any known compiler that targets the processor's family is enough. An unknown compiler is
    // only logged and does not stop the loop.
    for (String compiler : supportedCompilers) {
      TCompilerDesc compilerDescr = PE_Compiler.findCompilerByDescr(compiler);
      if (compilerDescr != null) {
        if (compilerDescr.TargetFamilies.contains(dbInfo.getFamily())) {
          return CpuDBInformation.NON_HW_PERIPHERAL_COLLECTION;
        }
      } else {
        Utils_Console
            .logConsole_Internal("Warning: The following compiler referenced from " + component.toString() + " is not supported: " + compiler); //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      }
    }

    return null;
  }

  /**
   * Method saves CDB db to file for test purposes.
   */
  @Deprecated
  public static void test_saveCdbForTest(@NonNull TCpu processor, boolean saveUUID) {
    String outFileName = Config.SystemDirectory + "CPUs\\" + processor.getCompType() + "\\new.cdb"; //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    // An existing new.cdb is never overwritten, and in that case nothing at all is computed.
    if (SysUtilsReplacement.fileExists(outFileName))
      return;

    CpuDBInformation dbInfo = CpuDBInformation.getCpuDBInformation(processor.getComponentReference());
    TStringsStorage content = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);

    // The background update is waited for before writing, so that the written lists reflect the
    // finished database.
    Job updateJob = dbInfo.updateForAllComponentsOnBackground(false);
    if (updateJob != null) {
      try {
        updateJob.join();
      } catch (InterruptedException e) {
        PEDebug.printStackTraceForDebug(e);
      } // we want to be sure that that "db version" of the peripheral is the most recent one
    }

    content.saveSection(processor.getCompType(), false);
    content.saveComment(";- Cpu-Prph-Bean-Alloc database V1.002"); //$NON-NLS-1$
    content.saveComment(";- This file was generated automatically at GIVEN time "); //$NON-NLS-1$
    content.saveComment(";- It contains all peripherals visible on the CPU package (and some unvisible)"); //$NON-NLS-1$
    content.saveComment(";- For each peripheral list of supported components based on component's driver info"); //$NON-NLS-1$
    content.saveComment(";- List of peripherals in this list depends on the CPU database (and partially on driver info)"); //$NON-NLS-1$
    content.saveComment(";- Optionally it may contain also name of mode(s) used by the component"); //$NON-NLS-1$
    content.saveComment(";- Unvisible peripheral - name starts with ` (apostrophe)"); //$NON-NLS-1$
    content.saveComment(";- CPU DB version: " + processor.getDBVersion()); //$NON-NLS-1$

    ComponentReferenceComparator compRefComparator = new ComponentReferenceComparator();
    ArrayList<String> peripherals = new ArrayList<>(dbInfo.getDevices());
    // Devices are written in sorted order, and components are sorted with the comparator, so the
    // output stays stable from run to run.
    Collections.sort(peripherals);

    for (String peripheral : peripherals) {
      assert peripheral != null;
      content.saveSection("Device", true); //$NON-NLS-1$
      content.saveString("Device", peripheral); //$NON-NLS-1$
      Collection<IComponentReference> components = dbInfo.getComponentsForPeripheral(peripheral);
      if (components != null) {
        List<IComponentReference> componentsList = new ArrayList<>(components);
        Collections.sort(componentsList, compRefComparator);
        for (IComponentReference compRef : componentsList) {
          content.saveString("Bean", compRef.getName()); //$NON-NLS-1$
          if (saveUUID && compRef.isAssignedUUID())
            content.saveString("UUID", compRef.getUUIDorName()); //$NON-NLS-1$
        }
      }
    }

    // The _end_ section marks the end of the file for readers.
    content.saveSection("_end_", true); //$NON-NLS-1$

    Idea2Text.saveToFileEnh(processor.peSts, content.getData(), outFileName, false, true);
  }

}
