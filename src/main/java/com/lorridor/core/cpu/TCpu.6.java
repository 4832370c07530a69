package com.lorridor.core.cpu;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TBoolGrupItem;
import com.lorridor.core.inspector.items.TCompNameItem;
import com.lorridor.core.inspector.items.TCompntList;
import com.lorridor.core.inspector.items.TCpuFreqItem;
import com.lorridor.core.inspector.items.TCpuSpeedModeItem;
import com.lorridor.core.inspector.items.TCpuVariantItem;
import com.lorridor.core.inspector.items.TInhrLinkItem;
import com.lorridor.core.inspector.items.TPrscItem;
import com.lorridor.core.macrolanguage.ScriptRunReason_ChangedItem;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.IOTypes;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TInitSeqItem;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import mhc.runtime.pas.SYSTEM_PLONGINT;

/**
 * CPU component that persists CPU, compiler and generation settings. It drives timing checks
 * across speed modes, optionally through a linked clock manager component.
 */
public abstract class TCpu extends TCompnt implements IPeripheralsModel {

    public StringBuffer DestLanguage;

    public PEtypes.TNumberFormat HighNumFormat = PEtypes.TNumberFormat.nfDEC,
            AsmAddrFormat = PEtypes.TNumberFormat.nfDEC,
            AsmDataFormat = PEtypes.TNumberFormat.nfDEC,
            AsmBitsFormat = PEtypes.TNumberFormat.nfDEC;

    public boolean UserInitSeq;

    private TObjectList FInitSeqItems;

    public TCompntList CompilerProperties;

    protected PEtypes.TIVTtype FIVTtype = PEtypes.TIVTtype.ivttype_ROM;

    private boolean indexedSpeedModes;

    public IOTypes.TOrientation Orientation = IOTypes.TOrientation.orUP;

    public TStringList UsedPeripheries;

    public TStringList ReinitedRegs;

    @Override
    public boolean canRunTest() {
        // Tests run only for an enabled component.
        if (super.canRunTest() && (getCompEnabled())) {
            return true;
        }
        return false;
    }

    @Override
    public String checkScriptVariableIsSupported(String name) {
        // For this one name, the result is returned here without asking the superclass. Every
        // other name, including other PEx_ names, goes to the superclass.
        if (name.startsWith("PEx_")) {
            switch (name) {
                case "PEx_ClockManagerLinkItem":
                    return "";
            }
        }
        return super.checkScriptVariableIsSupported(name);
    }

    @NonNull
    WeakReference<TCompnt> clockManagerComponentRef = new WeakReference<>(null); // for purpose of caching and checking only!

    @Nullable
    public TCompnt getClockManagerComponent() {
        String linkSymbol = getScriptVariable("PEx_ClockManagerLinkItem");
        if (linkSymbol == null) {
            return null;
        }
        TInspItem linkItem = findBySymbol(linkSymbol);
        if (linkItem != null && linkItem instanceof TInhrLinkItem) {
            final TCompnt result = ((TInhrLinkItem) linkItem).getLinkedComponent();
            final TCompnt prev = clockManagerComponentRef.get();
            // A different linked component, including a change to or from null, means the shared
            // prescaler lists have to be rebuilt.
            if (result != prev) {
                clockManagerComponentRef = new WeakReference<>(result);
                updateSharedPrescListItems();
            }
            return result;
        } else {
            Utils_Console.logConsoleError_CDE("Value of script variable does not refer to existing LINK property: "
                    + "PEx_ClockManagerLinkItem" + "=" + linkSymbol);
            return null;
        }
    }

    /**
     *
     * @return all enabled (true) items, ignoring "speedX" groups availability
     */
    @NonNull
    Collection<TCpuFreqItem> getAllEnabledCpuFrequencyItems() {
        // Taken from the clock manager when one is linked, otherwise from this component. The list
        // is empty when this component has no property list, even if a clock manager exists.
        List<TCpuFreqItem> cpuFreqItems = new ArrayList<>();
        if (PropList != null) {
            final TCompnt clockCmnpt = getClockManagerComponent();
            if (clockCmnpt != null) {
                clockCmnpt.PropList.getAllItems(cpuFreqItems, Insp.cpuFrequencyEnabledItemsFilter);
            } else {
                PropList.getAllItems(cpuFreqItems, Insp.cpuFrequencyEnabledItemsFilter);
            }
        }
        return cpuFreqItems;
    }

    @Override
    public void beanTmgCheck(final ScriptRunReason_ChangedItem changedItem) {
        super.beanTmgCheck(changedItem);
        if (getCompEnabled() && PropList != null) {
            Collection<TCpuFreqItem> cpuFreqItems = null;
            for (final Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
                if (getSpeedModeEnabled(Speed, false)) {
                    setSpeedMode(Speed);
                    // Collected once and reused for every enabled speed mode. The list ignores
                    // speed groups, so it is the same for each mode.
                    if (cpuFreqItems == null) {
                        cpuFreqItems = getAllEnabledCpuFrequencyItems();
                    }
                    for (TCpuFreqItem cpuFreqItm : cpuFreqItems) {
                        cpuFreqItm.checkTiming();
                    }
                }
            }
        }
        // Always ends in high speed mode, even when the component is disabled, so later code sees
        // a fixed mode.
        setSpeedMode(Types.TSpeedMode.speedHIGH);
    }//end beanTmgCheck()

    @Override
    public void propChanged(final ScriptRunReason_ChangedItem changedItem, ScriptRunReason_ChangedItem doCheckItm) {
        TInspItem Itm;
        boolean GroupWithTimingChanged;
        boolean ResetBeanTestDisabled;
        FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;

        boolean SpeedChanged = false;
        if (changedItem != null) {
            Itm = changedItem.getChangedItemInstance();
            GroupWithTimingChanged = false;
            // With indexed speed modes these group items are not speed switches. They then fall
            // through to the SpeedModeList check instead.
            if ((Itm instanceof TBoolGrupItem)&&(!indexedSpeedModes)) {
                if ("HighSpeed".contentEquals(Itm.FSymbol)) {
                    SpeedChanged = true;
                } else if ("LowSpeed".contentEquals(Itm.FSymbol)) {
                    SpeedChanged = true;
                } else if ("SlowSpeed".contentEquals(Itm.FSymbol)) {
                    SpeedChanged = true;
                }
            } else if ("SpeedModeList".contentEquals(Itm.FSymbol)) {
                SpeedChanged = true;
                updateSharedPrescListItems();
            }
            if (SpeedChanged || GroupWithTimingChanged || (Itm instanceof TCpuSpeedModeItem) || (Itm instanceof TCpuFreqItem)
                    || (Itm instanceof TPrscItem)) {
                setDirtyTimingFlag(true);
            }
            if (Itm instanceof TCpuVariantItem && CompilerProperties != null) {
                CompilerProperties.itemChanged(Itm);
            }
        }

        runChgScript(changedItem);

        // The caller's check item is discarded here, so the superclass call below always receives
        // null for it.
        doCheckItm = null;

        // Captured before the superclass call because that call may change the flag; the project
        // is invalidated if timing was dirty before or became dirty during it.
        final boolean wasDirtyTmg = fDirtyTimingFlag;
        ResetBeanTestDisabled = false;
        // Bean tests are switched off while the superclass handles a timing change. Only the call
        // that switched them off switches them back on, so a flag already set by an outer caller
        // is left alone.
        if (wasDirtyTmg && getCompEnabled() && !peSts.Project.BeanTestDisabled) {
            peSts.Project.BeanTestDisabled = true;
            ResetBeanTestDisabled = true;
        }
        super.propChanged(changedItem, doCheckItm);
        if (getCompEnabled()) {
            checkAllMemoryUsers();
            if (ResetBeanTestDisabled) {
                peSts.Project.BeanTestDisabled = false;
            }
            if (wasDirtyTmg || fDirtyTimingFlag) {
                peSts.Project.invalidate();
            }
        }
    }//end propChanged

    public void propertyChangedInComponent(@NonNull final TInspItem changedItem) {
        // Only changes inside the clock manager cached by getClockManagerComponent count here.
        // Until that method has found a component, the reference holds null.
        if ((changedItem.getOwnerComponent() == clockManagerComponentRef.get())) {
            if ("SpeedModeList".contentEquals(changedItem.getIdSymbol())) {
                updateSharedPrescListItems();

                setDirtyTimingFlag(true);
            } else //e.g: CPU Timings
                if ((changedItem instanceof TCpuSpeedModeItem) || (changedItem instanceof TCpuFreqItem)
                    || (changedItem instanceof TPrscItem)) {
                setDirtyTimingFlag(true);
            } else {
                if (changedItem instanceof TCompNameItem) {
                    setDirtyTimingFlag(true);
                }
            }
        }
    }

    public void loadCompilerState(TAbstractStorage strg, int options) {
        // The stream is skipped to the section end even when there are no compiler properties, so
        // later reads stay aligned.
        if (strg.loadCorrectSection("CompilerProperties")) {
            if (CompilerProperties != null) {
                CompilerProperties.loadState(strg, options);
            }
            strg.skipUntilSectionEnd("EndOfCompilerProperties", "CompilerProperties");
        }
    }

    @Deprecated
    public void loadCompilerState(TAbstractStorage strg) {
        loadCompilerState(strg, 0);
    }

    @Override
    public boolean loadState(TAbstractStorage Strg, int options) {
        int Ind =0;
        TStringList Compilers = null;
        boolean CompilerOK = false;
        boolean Result = super.loadState(Strg, options);

        if (isUnsupported())
            return Result;

        // The presence of this section alone decides UserInitSeq. Any items already held are
        // replaced, not merged.
        if (Strg.loadCorrectSection("UserInitializationSequence")) {
            UserInitSeq = true;
            FInitSeqItems.clear();
            while (Strg.isCorrectName("InitSeqItemName")) {
                addInitSeqItem().loadState(Strg);
            }
            Strg.loadCorrectSectionEnd("EndOfUserInitializationSequence", "UserInitializationSequence");
        } else {
            UserInitSeq = false;
        }

        if (Strg.loadCorrectSection("Cpu_State")) {
            // An unknown orientation string keeps the current value.
            Orientation = Utils_Text.string2enum(Strg.loadString("Orientation", IOTypes.ORIENTATION_2_IDSTR[Orientation.ordinal()]), IOTypes.ORIENTATION_2_IDSTR, Orientation);
            Strg.loadText("UsedResources", UsedPeripheries);
            Strg.loadText("NewInitedRegs", ReinitedRegs);
            setSpeedModeEnabled(Types.TSpeedMode.speedHIGH, true);
            setSpeedMode(Types.TSpeedMode.speedHIGH);
            if (Strg instanceof TStringsStorage) {
                // Read and discarded so the following string-storage keys line up.
                Strg.loadString("SleepSpeedMode", "");
            }

            setDestCompiler(Strg.loadString("DestCompiler", ""));
            Compilers = PE_Compiler.getCorrectCompilers("", getFamily(), getCompilerTypes());
            // If the stored compiler is not among those valid for this family, the first valid one
            // is chosen. The comparison ignores case. With no valid compilers, the stored name is
            // kept.
            if (Compilers != null  &&  Compilers.count() > 0) {
                CompilerOK = false;
                for (Ind=0; Ind <= Compilers.count()-1; Ind++)
                    if (getDestCompiler().equalsIgnoreCase(Compilers.get(Ind))) {
                        CompilerOK = true;
                        break;
                    }
                if (!CompilerOK)
                    setDestCompiler(Compilers.get(0));
            }
            /*
             *  Compiler properties are not loaded when the CPU state is being
             *  copied to another CPU and McuInit is set.
             */
            if (  (  !peSts.Insp_CopyingCpuBeanStateToAnotherCpu  )
                    ||(  (  !peSts.McuInit  )  )  )
                loadCompilerState(Strg, options);

            DestLanguage.setLength(0);
            DestLanguage.append(Strg.loadString("DestLanguage", ""));
            Ind = Strg.loadInt32("IVTtype", 0);
            // Ordinals above the last enum value fall back to the first one. For example, if the
            // last ordinal were 2, a stored 5 would load as 0.
            if (Ind > PEtypes.TIVTtype.last().ordinal())
                Ind = 0; // defaultivt
            setIVTtype(PEtypes.TIVTtype.values()[Ind]);

            // The value is read only to move past it, and is not kept.
            if (Strg.isCorrectName("ExternModules")) {
                Strg.loadString("ExternModules", "");
            }
            HighNumFormat = Config.loadNumberFormat(Strg, "HighNumberFormat");
            AsmAddrFormat = Config.loadNumberFormat(Strg, "AsmAddrFormat");
            AsmDataFormat = Config.loadNumberFormat(Strg, "AsmDataFormat");
            AsmBitsFormat = Config.loadNumberFormat(Strg, "AsmBitsFormat");

            if (Strg.loadCorrectSection("DebuggerProperties")) {
                Strg.skipUntilSectionEnd("EndOfDebuggerProperties", "DebuggerProperties");
            }

            // Written by saveState at the same position for string storage, so it is read here to
            // keep the sequence in step.
            if (Strg instanceof TStringsStorage) {
                Strg.loadString("xxxxxxxxxxxxxxxx", "");
            }
            // String storage has no CPUDB_Settings section marker, so the model state follows
            // directly. A failed model load marks the result false, but loading continues.
            if ((Strg instanceof TStringsStorage) || Strg.loadCorrectSection("CPUDB_Settings")) {
                if (!do_loadCpuModelState(Strg)) {
                    Result = false;
                }
                Strg.skipUntilSectionEnd("", "CPUDB_Settings");
            }

            Strg.skipUntilSectionEnd("", "Cpu_State");
        }

        // Shared prescaler lists depend on loaded properties, so they are rebuilt only after
        // everything above is read.
        if (indexedSpeedModes) {
            updateSharedPrescListItems();
        }

        return Result;
    }

    @Override
    public boolean saveState(TAbstractStorage Strg) {
        TObjectList InitItems = null;
        int Ind = 0;
        HashSet<String> checkUniqueSymbols = null;
        boolean Result = super.saveState(Strg);

        if (isUnsupported())
            return Result;

        // No section is written when UserInitSeq is false; loadState then resets UserInitSeq to
        // false.
        if (UserInitSeq) {
            Strg.saveSection("UserInitializationSequence", true);
            InitItems = getInitSeqItems();
            for (Ind=0; Ind<InitItems.count(); Ind++) {
                ((TInitSeqItem) InitItems.get(Ind)).saveState(Strg);
            }
            Strg.saveSectionEnd("EndOfUserInitializationSequence", "UserInitializationSequence", false);
        }
        Strg.saveSection("Cpu_State", true);
        Strg.saveString("Orientation", IOTypes.ORIENTATION_2_IDSTR[Orientation.ordinal()]);
        Strg.saveText("UsedResources", UsedPeripheries);
        Strg.saveText("NewInitedRegs", ReinitedRegs);

        Strg.saveString("DestCompiler", getDestCompiler());
        // The section may be left out. The loader accepts its absence and keeps the current
        // compiler properties.
        if( CompilerProperties != null  &&  !peSts.Insp_doNotSaveInspectorItemState ) {
            Strg.saveSection("CompilerProperties", true);
            // The uniqueness set exists only in debug mode; otherwise null is passed.
            if (PEDebug.isCDEdebug()) {
                checkUniqueSymbols = new HashSet<>();
            }
            CompilerProperties.saveState(Strg, checkUniqueSymbols, 0);
            Strg.saveSectionEnd("EndOfCompilerProperties", "CompilerProperties", false);
        }

        Strg.saveString("DestLanguage", DestLanguage.toString());

        Strg.saveInteger("IVTtype", getIVTtype().ordinal());
        Strg.saveString("HighNumberFormat", PEtypes.NUM_FORMAT_2_IDSTR[HighNumFormat.ordinal()]);
        Strg.saveString("AsmAddrFormat", PEtypes.NUM_FORMAT_2_IDSTR[AsmAddrFormat.ordinal()]);
        Strg.saveString("AsmDataFormat", PEtypes.NUM_FORMAT_2_IDSTR[AsmDataFormat.ordinal()]);
        Strg.saveString("AsmBitsFormat", PEtypes.NUM_FORMAT_2_IDSTR[AsmBitsFormat.ordinal()]);

        // Must match the layout loadState expects: a plain key for string storage, a section start
        // for any other storage.
        if (Strg instanceof TStringsStorage) {
            Strg.saveString("xxxxxxxxxxxxxxxx", "");
        } else {
            Strg.saveSection("CPUDB_Settings", true);
        }
        if (!do_saveCpuModelState(Strg)) {
            Result = false;
        }
        Strg.saveSectionEnd("", "CPUDB_Settings", false);

        Strg.saveSectionEnd("", "Cpu_State", false);
        return Result;
    }

    @Override
    public void saveSimpleState(TXML_Storage Strg, int SimpleStateOptions) {
        super.saveSimpleState(Strg, SimpleStateOptions);
        // Under McuInit only the base simple state is written, with no compiler data.
        if (peSts.McuInit) {
            return;
        }

        Strg.saveString("Compiler", getDestCompiler());

        if (CompilerProperties != null) {
            Strg.saveSection("CompilerProperties", true);
            CompilerProperties.saveSimpleState(Strg, SimpleStateOptions);
            Strg.saveSectionEnd("", "CompilerProperties", false);
        }
    }

    /**
     *
     * @return true, when changed
     */
    protected boolean loadGenState_loadAges(final TAbstractStorage Strg, String Id, final TStringList List) {
        // True when any stored age differs from the file's current age. A missing key reads as -2,
        // so it counts as changed unless the current age is also -2.
        boolean Result = false;
        String Module = "";
        String AModule = "";
        String Ext = "";

        for (int Ind =0; Ind < List.count(); Ind++) {
            Module = List.get(Ind);
            Ext = Utils_Files.extractFileExtWithoutDot(Module);
            if (Ext.length() == 0) {
                // Modules without an extension are checked once for each extension type from
                // header to assembler in enum order. Keys look like Id + type + "Age" + index,
                // e.g. "Shrd" + type + "Age2".
                for (PEtypes.TExtType ExtType : EnumSet.range(PEtypes.TExtType.extHEADER, PEtypes.TExtType.extASMBL)) {
                    AModule = Utils_Files.getExistingAbsDirFromRelFile(UtilsText.safeToString(peSts.GenDestDrivDirectory), Module + "." + Config.getDestExt(peSts, ExtType));
                    if (Strg.loadInteger(Id + PEtypes.EXT_TYPE_2_IDSTR[ExtType.ordinal()] + "Age" + String.valueOf(Ind), -2L) != Idea2Text.prjFileGetAge(peSts, AModule)) {
                        Result = true;
                    }
                }
            } else {
                // Only code, header and assembler extensions are checked, under keys like
                // "XtraAge3". Modules with other extensions never count as changed.
                if ((Ext.equalsIgnoreCase(Config.getDestExt(peSts, PEtypes.TExtType.extCODE))) || (Ext.equalsIgnoreCase(Config.getDestExt(peSts, PEtypes.TExtType.extHEADER))) || (Ext.equalsIgnoreCase(Config.getDestExt(peSts, PEtypes.TExtType.extASMBL)))) {
                    Module = Utils_Files.getExistingAbsDirFromRelFile(UtilsText.safeToString(peSts.GenDestDrivDirectory), Module);
                    if (Strg.loadInteger(Id + "Age" + String.valueOf(Ind), -2L) != Idea2Text.prjFileGetAge(peSts, Module)) {
                        Result = true;
                    }
                }
            }
        }
        return Result;
    }

    @Override
    public boolean loadGenState(TAbstractStorage Strg) {
        int Ind = 0;
        boolean Result = super.loadGenState(Strg);
        if (Strg.isCorrectName("GenSharedModules")) {
            peSts.GenSharedModuleList.clear();
            Strg.loadText("GenSharedModules", peSts.GenSharedModuleList);
            // Ages are compared only for a component that has been generated.
            if (FGenerated && loadGenState_loadAges(Strg, "Shrd", peSts.GenSharedModuleList)) {
                Result = true;
            }
        }
        if (Strg.isCorrectName("GenExtraFiles")) {
            peSts.GenExtraFileList.clear();
            Strg.loadText("GenExtraFiles", peSts.GenExtraFileList);
            if (FGenerated && loadGenState_loadAges(Strg, "Xtra", peSts.GenExtraFileList)) {
                Result = true;
            }
            // The "=" suffix is added after the age check, so ages are compared using the bare
            // file names. The loop counts down from the last entry.
            Ind = peSts.GenExtraFileList.count();
            while(--Ind >= 0)   peSts.GenExtraFileList.put(Ind, peSts.GenExtraFileList.get(Ind) + "=");
        }
        if (Strg.isCorrectName("GenEventModules")) {
            if (peSts.GenEventModules != null) {
                // Releases the per-module method lists attached to the previous entries.
                Utils_Mem.clearStringsWithObjects(peSts.GenEventModules);
            } else {
                peSts.GenEventModules = new TStringList();
            }
            Strg.loadText("GenEventModules", peSts.GenEventModules);
            // Each event module gets its own method list, loaded from the key "GenMethodsIn" plus
            // the module name. Sorting is switched on only after all lists are attached.
            for (Ind =0; Ind < peSts.GenEventModules.count(); Ind++) {
                peSts.GenEventModules.putObject(Ind, new TStringList());
                Strg.loadCorrectText("GenMethodsIn" + peSts.GenEventModules.get(Ind), (TStringList)peSts.GenEventModules.getObject(Ind), true);
            }
            peSts.GenEventModules.setSorted(true);
        }

        if (Strg.isCorrectName("GenAllModules")) {
            if (peSts.GenAllModules != null) {
                peSts.GenAllModules.clear();
            } else {
                peSts.GenAllModules = new TStringList();
            }
            Strg.loadText("GenAllModules", peSts.GenAllModules);
            peSts.GenAllModules.setSorted(true);
        }

        if (Strg.isCorrectName("GenExternModules")) {
            if (peSts.GenUserModules != null) {
                peSts.GenUserModules.clear();
            } else {
                peSts.GenUserModules = new TStringList();
            }
            Strg.loadText("GenExternModules", peSts.GenUserModules);
        }
        return Result;
    }

    // =====================================================================
    // IPeripheralsModel methods

    public TStringList getResourcesOnCpu(){
        return getRes(TAnyDevice.CPU_DEVICES_Visible, TAnyDevice.CPU_DEVICES_Intern, null);
    }

    public int getResIcon(String ResName) {
        SYSTEM_PLONGINT img_Indx_pointer = new SYSTEM_PLONGINT(0);
        /* Obtaining an Item for the resource */
        this.getResOwnerItem(ResName, img_Indx_pointer);
        int Result = img_Indx_pointer.val;

        TInitUnusedIOPinInfo InitInfo = new TInitUnusedIOPinInfo();
        boolean Inited = false;
        // The pin-direction icon replaces the result only when the owner lookup gave 0, unused-pin
        // settings exist, and the resource has every IO-port attribute.
        if (Result == 0) {
            Inited = getSettingsForUnusedIoPins(InitInfo);
            if (Inited) {
                Set<TAnyDevice.TCPUDevices> Access = this.getResAttr(ResName);
                if (Access.containsAll(TAnyDevice.CPU_DEVICES_Pin_IOport)) {
                    // The configured direction picks the preferred icon. If the resource lacks
                    // that access, the opposite one is used.
                    switch (InitInfo.Dir) {
                        case dirInput: {
                            if (Access.contains(TAnyDevice.TCPUDevices.d_PortInput)) {
                                return 40;
                            } else {
                                if (Access.contains(TAnyDevice.TCPUDevices.d_PortOutput)) {
                                    return 41;
                                }
                            }
                        };
                        break;
                        case dirOutput: {
                            if (Access.contains(TAnyDevice.TCPUDevices.d_PortOutput)) {
                                return 41;
                            } else {
                                if (Access.contains(TAnyDevice.TCPUDevices.d_PortInput)) {
                                    return 40;
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
        return Result;
    }

    // =====================================================================

    public PEtypes.TIVTtype getIVTtype() {
        return FIVTtype;
    }

    public void setIVTtype(PEtypes.TIVTtype IVTtype) {
        FIVTtype = IVTtype;
    }
}
