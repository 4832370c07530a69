package com.lorridor.core.pe;
import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEApi;
import com.lorridor.core.components.CompClsReg;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TSpecial;
import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.db.IProcessorDBPeripheralInfo;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;
import com.lorridor.utils.lang.StringPool;
import com.lorridor.utils.text.UtilsText;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Config {
    public static final String reldirCPUCACHE;
    static Map<IComponentReference, Reference<IProcessorDBInfo>> cachedDBInfo;
    
    static {
        // Yields "Config\PE\CpuCache6\"; the 6 in the folder name is the same format version that
        // readers require as FileVersion and that the writer stores.
        reldirCPUCACHE = "Config\\PE\\CpuCache"+String.valueOf(6)+"\\";
        Config.cachedDBInfo = new HashMap<IComponentReference, Reference<IProcessorDBInfo>>();
    }
    
    /**
     * Resolves processor database info from memory, then from the on-disk .nfo cache, then by
     * building it from the CPU model. The processor argument is only used when a rebuild is
     * needed. When it is null, a basic-info CPU is created for the rebuild and destroyed
     * afterwards.
     */
    @Nullable
    public static IProcessorDBInfo getProcessorComponentDBInfo(@NonNull final IComponentReference componentReference, @Nullable final TCpu processor) {
        // Entries are soft references, so the JVM may clear them under memory pressure; a cleared
        // or absent entry falls through to the file cache and then to a full rebuild.
        final Reference<IProcessorDBInfo> refDBinfo = Config.cachedDBInfo.get(componentReference);
        IProcessorDBInfo result = (refDBinfo == null) ? null : refDBinfo.get();
        if (result != null) {
            return result;
        }
        TStringList StrList = null;
        TStringsStorage Strg = null;
        String F_Name = "";
        int F_Age = 0;
        final IPackageFilter packageFilter = componentReference.getRepository().getPackageFilter();
        try {
            StrList = loadAllUsersConfigFile(String.valueOf(Config.reldirCPUCACHE) + componentReference.getName() + ".nfo", packageFilter);
            if (StrList != null) {
                Strg = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmREAD);
                try {
                    Strg.setStrings(StrList, true);
                    // The storage now owns the list; clearing the local keeps the finally block
                    // from destroying it a second time. If setStrings throws, the list is still
                    // referenced and is destroyed there.
                    StrList = null;
                    // A missing FileVersion reads as the default 1000000, so files without the key
                    // are never accepted.
                    if (Strg.loadCorrectSection("CpuInfoCache") && Strg.loadInteger("FileVersion", 1000000L) == 6L) {
                        // the cache is used only if every listed source file still has its recorded age
                        while (true) {
                            F_Name = Strg.loadString("File", "");
                            if (F_Name.length() != 0) {
                                F_Age = Strg.loadInt32("Age", 0);
                                if (F_Age == Idea2Text.sysfileAge(F_Name, packageFilter)) {
                                    continue;
                                }
                            }
                            if (F_Name.length() == 0) {
                                Strg.loadCorrectSection("NFO");
                                final ProcessorDBInfo newDBinfo = new ProcessorDBInfo();
                                result = newDBinfo;
                                newDBinfo.loadDBInfo(Strg);
                            }
                            break;
                        }
                    }
                }
                finally {
                    Strg.Destroy();
                    if (StrList != null) {
                        StrList.Destroy();
                    }
                }
            }
            // Covers a missing file, a wrong version, a stale source file and an empty NFO load
            // alike.
            if (result == null) {
                result = createProcessorComponentDBInfo(componentReference, processor, false);
            }
        }
        catch (Exception _e) {
            PEDebug.printStackTraceForDebug(_e);
            result = null;
        }
        if (result != null) {
            Config.cachedDBInfo.put(componentReference, new SoftReference<IProcessorDBInfo>(result));
        }
        return result;
    }
    
    public static IProcessorDBInfo getProcessorComponentDBInfo(@NonNull final IComponentReference componentReference) {
        return getProcessorComponentDBInfo(componentReference, null);
    }
    
    /**
     * Sorts this peripheral's special registers by role prefix into the four output collections,
     * with the prefix stripped. For example, "PE_PRPHREQ_X" adds "X" to the required set. Roles
     * with any other prefix are ignored. Roles with the int-feature prefix must have a non-null
     * value.
     */
    private static void createSpecialRegistersForPeripheral(@NonNull final TCpu processor, @NonNull final String peripheralName, @NonNull final Collection<String> featureSpecRegs, @NonNull final Map<String, Integer> prphFeatureSpecRegistersWithIntVal, @NonNull final Collection<String> prphRequiredSpecRegs, @NonNull final Collection<String> prphForbidSpecRegs) {
        final Collection<TSpecial> prphSpecRegs = processor.getTSpecialRegisters(peripheralName);
        for (final TSpecial specReg : prphSpecRegs) {
            final String specRegRole = specReg.getRole();
            if (specRegRole.startsWith("PE_SPEC_FEATURE_")) {
                featureSpecRegs.add(StringPool.intern(UtilsText.safeSubString(specRegRole, "PE_SPEC_FEATURE_".length())));
            }
            else if (specRegRole.startsWith("PE_SPEC_INT_FEATURE_")) {
                prphFeatureSpecRegistersWithIntVal.put(StringPool.intern(UtilsText.safeSubString(specRegRole, "PE_SPEC_INT_FEATURE_".length())), specReg.getValue().intValue());
            }
            else if (specRegRole.startsWith("PE_PRPHREQ_")) {
                prphRequiredSpecRegs.add(StringPool.intern(UtilsText.safeSubString(specRegRole, "PE_PRPHREQ_".length())));
            }
            else {
                if (!specRegRole.startsWith("PE_PRPHFORBID_")) {
                    continue;
                }
                prphForbidSpecRegs.add(StringPool.intern(UtilsText.safeSubString(specRegRole, "PE_PRPHFORBID_".length())));
            }
        }
    }
    
    @Nullable
    private static ProcessorDBInfo createProcessorComponentDBInfo(@NonNull final IComponentReference componentReference, @Nullable final TCpu processor, final boolean createInstallationLayout) {
        TPE_Sts peSts = null;
        TCpu CpuB = processor;
        final StringBuffer _ErrStr = new StringBuffer();
        ProcessorDBInfo result = null;
        if (CpuB == null) {
            try {
                peSts = TPE_Sts.createPE_Status();
                CpuB = CompClsReg.createCPU(componentReference, true, CompClsReg.TCreateCpuMode.ccmBASIC_INFO_ONLY, peSts);
            }
            catch (Exception _e) {
                PEDebug.printStackTraceForDebug(_e);
                CpuB = null;
            }
        }
        // The status object is only needed while the CPU is being created and is freed whether or
        // not that succeeded.
        if (peSts != null) {
            peSts.freePE_status();
        }
        if (CpuB != null) {
            try {
                if (!CpuB.do_initCPUmodel(_ErrStr)) {
                    Utils_Console.logConsoleError(new StringBuilder("Failed to load CPU database: ").append(componentReference.getName()).append(" - ").append(_ErrStr).toString());
                    return null;
                }
                result = new ProcessorDBInfo();
                result.setProducer(UtilsText.safeToString(CpuB.Producer));
                result.setFamily(CpuB.getFamily());
                result.SubFamily4Display = CpuB.getSubFamily4Display();
                result.SubFamilyInternalName = CpuB.getSubFamilyInternalName();
                result.CPUDB_FileName = CpuB.getCpuDatabaseName();
                if (CpuB.isCloned()) {
                    result.ClonedSrcComponent = CpuB.getCompTypeInternalName();
                }
                else {
                    result.ClonedSrcComponent = "";
                }
                result.CpuVariants = new ArrayList<String>();
                if (CpuB.getCpuVariants() != null) {
                    result.CpuVariants.addAll(CpuB.getCpuVariants().getItems());
                }
                final Collection<TSpecial> allSpecialRegs = CpuB.getAllSpecialRegisters();
                // These processor-wide feature lists are set only when the CPU has special
                // registers at all. Otherwise the setters are never called.
                if (allSpecialRegs.size() > 0) {
                    final Collection<String> featureSpecRegs = new ArrayList<String>();
                    final Map<String, Integer> featureSpecRegsWithIntVal = new HashMap<String, Integer>();
                    for (final TSpecial specialReg : allSpecialRegs) {
                        final String specRegRole = specialReg.getRole();
                        if (specRegRole.startsWith("PE_SPEC_FEATURE_")) {
                            featureSpecRegs.add(StringPool.intern(UtilsText.safeSubString(specRegRole, "PE_SPEC_FEATURE_".length())));
                        }
                        else {
                            if (!specRegRole.startsWith("PE_SPEC_INT_FEATURE_")) {
                                continue;
                            }
                            featureSpecRegsWithIntVal.put(StringPool.intern(UtilsText.safeSubString(specRegRole, "PE_SPEC_INT_FEATURE_".length())), specialReg.getValue().intValue());
                        }
                    }
                    result.setFeatureSpecRegs(featureSpecRegs);
                    result.setIntFeatureSpecRegs(featureSpecRegsWithIntVal);
                }
                TStringList peripherals = CpuB.getRes(TAnyDevice.CPU_DEVICES_Visible, TAnyDevice.EMPTY_DEVICE, null);
                final Map<String, IProcessorDBPeripheralInfo> visiblePeripheralsInfoMap = new HashMap<String, IProcessorDBPeripheralInfo>();
                final Map<String, IProcessorDBPeripheralInfo> invisiblePeripheralsInfoMap = new HashMap<String, IProcessorDBPeripheralInfo>();
                final Map<String, IProcessorDBPeripheralInfo> pinsAndInterruptsInfoMap = new HashMap<String, IProcessorDBPeripheralInfo>();
                for (final String peripheral : peripherals) {
                    assert peripheral != null;
                    final Collection<String> prphFeatureSpecRegisters = new HashSet<String>();
                    final Map<String, Integer> prphFeatureSpecRegistersWithIntVal = new HashMap<String, Integer>();
                    final Collection<String> prphRequiredSpecRegisters = new HashSet<String>();
                    final Collection<String> prphForbidSpecRegisters = new HashSet<String>();
                    createSpecialRegistersForPeripheral(CpuB, peripheral, prphFeatureSpecRegisters, prphFeatureSpecRegistersWithIntVal, prphRequiredSpecRegisters, prphForbidSpecRegisters);
                    visiblePeripheralsInfoMap.put(peripheral, new ProcessorDBPeripheralInfo(prphFeatureSpecRegisters, prphFeatureSpecRegistersWithIntVal, prphRequiredSpecRegisters, prphForbidSpecRegisters, null));
                }
                peripherals = CpuB.getRes(TAnyDevice.EMPTY_DEVICE, TAnyDevice.CPU_DEVICES_Visible_RegisterDevice, null);
                for (final String peripheral : peripherals) {
                    assert peripheral != null;
                    final Set<TAnyDevice.TCPUDevices> prphAttr = CpuB.getResAttr(peripheral);
                    // Prescalers are left out of all three maps.
                    if (!prphAttr.contains(TAnyDevice.TCPUDevices.d_Prescaler)) {
                        final TStringList peripheralFathers = CpuB.getFathers(peripheral, TAnyDevice.EMPTY_DEVICE);
                        // drop fathers that are pure interrupts
                        int FInd = peripheralFathers.count();
                        while (--FInd >= 0) {
                            final Set<TAnyDevice.TCPUDevices> attr = CpuB.getResAttr(peripheralFathers.get(FInd));
                            if (TAnyDevice.intersect(attr, TAnyDevice.CPU_DEVICES_Interrupt_Pin_PinSignal).equals(TAnyDevice.CPU_DEVICES_Interrupt)) {
                                peripheralFathers.delete(FInd);
                            }
                        }
                        if (!prphAttr.contains(TAnyDevice.TCPUDevices.d_Pin) && !prphAttr.contains(TAnyDevice.TCPUDevices.d_PinSignal)) {
                            if (prphAttr.contains(TAnyDevice.TCPUDevices.d_Interrupt)) {
                                // An interrupt whose fathers were all interrupts is omitted
                                // entirely.
                                if (peripheralFathers.count() <= 0) {
                                    continue;
                                }
                                pinsAndInterruptsInfoMap.put(peripheral, new ProcessorDBPeripheralInfo(null, null, null, null, peripheralFathers.getItems()));
                            }
                            else {
                                final Collection<String> prphFeatureSpecRegisters = new HashSet<String>();
                                final Map<String, Integer> prphFeatureSpecRegistersWithIntVal = new HashMap<String, Integer>();
                                final Collection<String> prphRequiredSpecRegisters = new HashSet<String>();
                                final Collection<String> prphForbidSpecRegisters = new HashSet<String>();
                                createSpecialRegistersForPeripheral(CpuB, peripheral, prphFeatureSpecRegisters, prphFeatureSpecRegistersWithIntVal, prphRequiredSpecRegisters, prphForbidSpecRegisters);
                                invisiblePeripheralsInfoMap.put(peripheral, new ProcessorDBPeripheralInfo(prphFeatureSpecRegisters, prphFeatureSpecRegistersWithIntVal, prphRequiredSpecRegisters, prphForbidSpecRegisters, (peripheralFathers.count() == 0) ? null : peripheralFathers.getItems()));
                            }
                        }
                        else {
                            // Pins and pin signals carry only their fathers, or null when none
                            // remain, and no register sets.
                            pinsAndInterruptsInfoMap.put(peripheral, new ProcessorDBPeripheralInfo(null, null, null, null, (peripheralFathers.count() == 0) ? null : peripheralFathers.getItems()));
                        }
                    }
                }
                result.setVisiblePeripheralsInfoMap(visiblePeripheralsInfoMap);
                result.setInVisiblePeripheralsInfoMap(invisiblePeripheralsInfoMap);
                result.setPinsAndInterruptsInfoMap(pinsAndInterruptsInfoMap);
                // The model is initialised again before variants are switched, and each variant
                // contributes one entry. The name and package lists therefore follow the order of
                // CpuVariants, and the asserts require every variant to define a value once the
                // current one does.
                if (CpuB.getMasterToolProcessorName().length() != 0 || CpuB.PackageName.length() != 0) {
                    CpuB.do_initCPUmodel(_ErrStr);
                    if (CpuB.getMasterToolProcessorName().length() != 0) {
                        result.MasterToolMcuNames = new ArrayList<String>();
                    }
                    if (CpuB.PackageName.length() != 0) {
                        result.CpuPackages = new ArrayList<String>();
                    }
                    for (final String cpuVariant : result.CpuVariants) {
                        CpuB.setVariant(new StringBuffer().append(cpuVariant));
                        if (result.MasterToolMcuNames != null) {
                            DelphiSystem.Assert(CpuB.getMasterToolProcessorName().length() != 0, "defineBean: CpuB.MasterToolMcuName <> ''");
                            result.MasterToolMcuNames.add(CpuB.getMasterToolProcessorName());
                        }
                        if (result.CpuPackages != null) {
                            DelphiSystem.Assert(CpuB.PackageName.length() != 0, new StringBuilder("CPU package name must be defined, in CPU-DB: ").append(CpuB.CpuDatabaseName).toString());
                            result.CpuPackages.add(CpuB.PackageName);
                        }
                    }
                }
                else if (PEDebug.isFSLdebug() && "Freescale".contentEquals(CpuB.Producer) && !"MPC5500".contentEquals(CpuB.getFamily()) && !"MPC512x".contentEquals(CpuB.getFamily())) {
                    ErrorAdapter.enqueueError(1312, CpuB.getCpuDatabaseName(), "CPU-DB does not define CW MCU ID");
                }
                CpuB.getIntMemSizes(result.IntMemSizes);
                result.NumPackagePins = CpuB.getPins();
            }
            finally {
                // Only a CPU created in this method is destroyed. A caller-supplied processor
                // stays alive, even on the early return after a failed init.
                if (processor != CpuB) {
                    CpuB.Destroy();
                }
            }
            // Reached only after a successful build; a throw inside the try skips the save.
            result.saveDBInfo(componentReference, createInstallationLayout);
            return result;
        }
        return result;
    }
    
    private static TSavedCpuDescr loadCpuBeanInfo(final String processorCompName, @NonNull final IPackageFilter packageFilter) {
        TSavedCpuDescr Result = null;
        TStringList StrList = null;
        TStringsStorage Strg = null;
        String F_Name = "";
        int F_Age = 0;
        try {
            // Read without the package filter, unlike the overload used for the database info.
            StrList = loadAllUsersConfigFile(String.valueOf(Config.reldirCPUCACHE) + processorCompName + ".nfo");
            if (StrList != null) {
                Strg = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmREAD);
                try {
                    Strg.setStrings(StrList, true);
                    StrList = null;
                    if (Strg.loadCorrectSection("CpuInfoCache") && Strg.loadInteger("FileVersion", 1000000L) == 6L) {
                        // missing source files are skipped, existing ones must still have their recorded age
                        while (true) {
                            F_Name = Strg.loadString("File", "");
                            if (F_Name.length() != 0) {
                                if (!Idea2Text.sysfileExists(F_Name, packageFilter)) {
                                    continue;
                                }
                                F_Age = Strg.loadInt32("Age", 0);
                                if (F_Age == Idea2Text.sysfileAge(F_Name, packageFilter)) {
                                    continue;
                                }
                            }
                            if (F_Name.length() == 0) {
                                Strg.loadCorrectSection("NFO");
                                Result = new TSavedCpuDescr();
                                Result.loadState(Strg);
                            }
                            break;
                        }
                    }
                }
                finally {
                    Strg.Destroy();
                    if (StrList != null) {
                        StrList.Destroy();
                    }
                }
            }
        }
        catch (Exception _e) {
            PEDebug.printStackTraceForDebug(_e);
            Result = null;
        }
        return Result;
    }
    
    @Deprecated
    static void saveCpuBeanInfo(final TSavedCpuDescr descr, final String saveSysDir, final String componentName, final String relPath, final boolean doNotCompare) {
        // A null description or a cache directory that cannot be created ends the call silently,
        // with nothing written.
        if (descr == null || !SysUtilsReplacement.forceDirectories(String.valueOf(saveSysDir) + Config.reldirCPUCACHE)) {
            return;
        }
        final TStringsStorage strg = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
        try {
            strg.saveSection("CpuInfoCache", false);
            strg.saveInteger("FileVersion", 6L);
            strg.saveString("File", relPath);
            strg.saveInteger("Age", Idea2Text.sysfile_Age(null, relPath));
            strg.saveString("File", new StringBuilder("CPUs\\").append(descr.CPUDB_FileName).append(".dat").toString());
            strg.saveInteger("Age", Idea2Text.sysfile_Age(null, new StringBuilder("CPUs\\").append(descr.CPUDB_FileName).append(".dat").toString()));
            strg.saveString("File", new StringBuilder("CPUs\\").append(descr.CPUDB_FileName).append(".ini").toString());
            strg.saveInteger("Age", Idea2Text.sysfile_Age(null, new StringBuilder("CPUs\\").append(descr.CPUDB_FileName).append(".ini").toString()));
            strg.saveString("File", new StringBuilder("CPUs\\").append(descr.CPUDB_FileName).append("_cloned.xml").toString());
            strg.saveInteger("Age", Idea2Text.sysfile_Age(null, new StringBuilder("CPUs\\").append(descr.CPUDB_FileName).append("_cloned.xml").toString()));
            strg.saveSection("NFO", true);
            descr.saveState(strg);
            strg.saveSection("_end_", true);
            final TStringList strgStrList = strg.getData();
            // Unless comparison is disabled, content identical to the existing cache file is not
            // rewritten.
            final TStringList cmpStrList = doNotCompare ? null : loadAllUsersConfigFile(String.valueOf(Config.reldirCPUCACHE) + componentName + ".nfo");
            if (cmpStrList != null) {
                try {
                    if (Utils_StrList.compareStringLists(strgStrList, cmpStrList)) {
                        return;
                    }
                }
                finally {
                    cmpStrList.Destroy();
                }
            }
            Idea2Text.saveToFileEnh(null, strgStrList, String.valueOf(saveSysDir) + Config.reldirCPUCACHE + componentName + ".nfo", true, false);
        }
        finally {
            strg.Destroy();
        }
    }
    
    @Deprecated
    @Nullable
    static ISavedCompDescr createCompDescr(final TPE_Sts peSts, @NonNull final StringBuffer CompTypeName, final boolean isItCpu) {
        final Collection<IComponentReference> references = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter().findComponentsByNameForBackwardCompatibility(UtilsText.safeToString(CompTypeName));
        if (references.size() > 0) {
            // When several components match the name, only the first returned is used; none gives
            // null.
            return createCompDescr(peSts, CollectionsUtils.first(references));
        }
        return null;
    }
}
