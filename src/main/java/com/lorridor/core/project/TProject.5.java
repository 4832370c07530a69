package com.lorridor.core.project;

import com.lorridor.core.application.IPEProject;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TPinNumItem;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.macrolanguage.ScriptRunReason_ChangedItem;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TProject extends IPEProject {

    protected TCpu FMainCpu;
    public @NonNull TPE_Sts FPE_Sts;

    /**
     * Null until assigned; read only through getCurrentRepositoryUrl4Loading.
     */
    @Nullable String currentRepositoryUrl4Loading = null;

    /*!
     <br><br>[Internal] Autoconnect component.
     </br></br>

     This method autoconnects the passed bean to MCUs peripherals. The DiscnctFromPrph
     parameter can be used for disconnecting the bean from resources attached to the
     specified peripheral and connect that bean to the resource attached to CnctToPrph
     peripheral.

     @param Bean  Bean for autoconnecting.
     @param CnctToPrph  Name of the connected peripheral.
     @param DiscnctFromPrph  Name of the disconnected peripheral.
     @param PreservePreset  Keep preset properties unchanged.
     @return Autoconnect result.
     */
    public PEtypes.TAutoConnectResult autoconnectBean(TCompnt Bean, String CnctToPrph,
                                              String DiscnctFromPrph, boolean PreservePreset) {

        PEtypes.TAutoConnectResult Result = PEtypes.TAutoConnectResult.acrERROR;
        TStringList ResList = null;
        TStringList Relations;
        TStringList EnhResList = null;
        int Ind, TI, PrphErrCount, WasPinNumber, ClrInd;
        Set<TAnyDevice.TCPUDevices> ResAttr = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
        boolean BeanChanged, BeanStateRestored;
        TAbstractStorage OriginalBeanState = null;
        TAbstractStorage NewBeanState;
        TCpu MainCpu;
        boolean PrjCheckValid;
        boolean RepeatWithDisconectedBean;
        int DisconnectMode;
        String Res;
        TStringList TmpList = null;
        TStringList ClrResList = null;
        boolean ClearRelationsFlg = false;
        List<TPrphItem> prphItems = new ArrayList<TPrphItem>();
        TPrphItem modifiedPrphItem = null;
        Set<String> itemsSetUsrRreadOnly = new HashSet<String>();

        // Returns before any status flag or item is touched.
        if (Bean == null || FMainCpu == null) return PEtypes.TAutoConnectResult.acrERROR;

        // InsideBeanTmgCheck is forced true for the whole call and restored in finally. Nested
        // calls each restore their own saved value.
        boolean WasInsTimeChck = FPE_Sts.InsideBeanTmgCheck;
        FPE_Sts.InsideBeanTmgCheck = true;
        Res = "";
        DisconnectMode = 0;
        try {

            if (PreservePreset) {

                // Preset items are marked user-read-only for the duration of the call. The finally
                // block uses itemsSetUsrRreadOnly to undo the marking.
                autoconnectBean_markPresetPropertiesURO(Bean, "", itemsSetUsrRreadOnly);
            }

            PrphErrCount = autoconnectBean_getPrphErrCount(Bean);
            // Mode 2 means no retry stage. It stays 2 unless a device list for the disconnected
            // peripheral is found below, which switches to mode 0.
            DisconnectMode = 2;
            BeanChanged = false;

            // DiscnctFromPrph and CnctToPrph must be non-null. An empty string means no
            // peripheral.
            if (DiscnctFromPrph.length() != 0) {
                // Disconnect bean from peripheral
                // --------------------------------------
                // If the bean has peripheral errors, first try to autoconnect it
                // to the target peripheral and return if that changed the bean.
                if (PrphErrCount > 0) {

                    // Recursive call with an empty DiscnctFromPrph, so it takes the plain connect
                    // path. Only an acrSET result ends this call; any other result continues with
                    // the disconnect.
                    Result = autoconnectBean(Bean, CnctToPrph, "", PreservePreset);
                    if (Result == PEtypes.TAutoConnectResult.acrSET) {
                        return Result;
                    }
                    Result = PEtypes.TAutoConnectResult.acrERROR;
                }

                // ----- Save original bean state -----
                OriginalBeanState = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
                // The section name must match the one read back by loadCorrectSection when the
                // state is restored.
                OriginalBeanState.saveSection("OriginalBeanState", false);
                Bean.saveState(OriginalBeanState);
                OriginalBeanState.saveSectionEnd("_end_", "OriginalBeanState", false);
                ClrResList = autoconnectBean_getDeviceList(DiscnctFromPrph);
                if (ClrResList != null) {

                    ResList = autoconnectBean_getDeviceList(CnctToPrph);
                    // Disconnect bean resources from CPU
                    DisconnectMode = 0;

                    Bean.PropList.getAllItems(prphItems, Insp.enabledPeripheralItemsFilter);
                    for (TPrphItem prphItem : prphItems) {

                        // Skip items not connected to the disconnected peripheral
                        ClrInd = ClrResList.indexOf(prphItem.getText());
                        if (ClrInd < 0) {
                            continue;
                        }
                        // Emulate no CPU while the item is changed
                        MainCpu = FMainCpu;
                        // While FMainCpu is null, the access checks below use the local MainCpu.
                        // Both FMainCpu and TgtCpu are set back to it before the father item is
                        // autoconnected.
                        FMainCpu = null;
                        FPE_Sts.TgtCpu = null;
                        String prevPrphItemTextValue = prphItem.getText();
                        if (prphItem instanceof TPinNumItem) {
                            WasPinNumber = ((TPinNumItem) prphItem).getPinNumber();
                            ((TPinNumItem) prphItem).setPinNumber(-1);
                        } else {
                            WasPinNumber = -1;
                        }
                        // Only editable items are cleared here, but the new text below is set
                        // either way.
                        if (prphItem.user_CanEdit()) {
                            prphItem.setText("");
                            BeanChanged = true;
                        }
                        // An empty CnctToPrph leaves the item cleared. Otherwise the item takes
                        // CnctToPrph directly when that peripheral gives all of the item's
                        // required access, or when there is no CPU to check against. If neither
                        // holds, the numbered mapping below is tried.
                        if (CnctToPrph.length() != 0) {
                            // Connect item to resource with a same number
                            if (MainCpu != null
                                    && !TAnyDevice.intersect(MainCpu.getResAttr(CnctToPrph), prphItem.getCpuDbRequiredAccess()).equals(prphItem.getCpuDbRequiredAccess())) {
                                // Maps by position. When both peripherals expose the same number
                                // of devices, and that number is more than one, an item on the
                                // ClrInd-th disconnected device goes to the ClrInd-th target
                                // device, provided that device gives all of the item's required
                                // access. For example, with [A0, A1, A2] and [B0, B1, B2], an item
                                // on A1 moves to B1.
                                if (ClrResList.count() > 1
                                        && ClrResList.count() == ResList.count()
                                        && TAnyDevice.intersect(MainCpu.getResAttr(ResList.get(ClrInd)), prphItem.getCpuDbRequiredAccess()).equals(prphItem.getCpuDbRequiredAccess())) {
                                    // Connect to a corresponding numbered resource
                                    prphItem.setText(ResList.get(ClrInd));
                                    BeanChanged = true;
                                }
                            } else {
                                prphItem.setText(CnctToPrph);
                                BeanChanged = true;
                                // The pin number is recomputed only for items that had one before
                                // it was reset to -1 above.
                                if ((WasPinNumber >= 0) && (prphItem instanceof TPinNumItem)) {
                                    if (MainCpu != null) {
                                        ((TPinNumItem) prphItem).setPinNumber(MainCpu.getPinNumOnPort(prphItem.getText(), ""));
                                    }
                                }
                            }
                        }
                        // Restore CPU
                        FMainCpu = MainCpu;
                        FPE_Sts.TgtCpu = MainCpu;
                        // Autoconnect the father item to the new relations
                        if (prphItem.FFather != null && MainCpu != null) {
                            Relations = MainCpu.getFathers(prphItem.getText(), prphItem.FFather.getCpuDbRequiredAccess());
                            TmpList = MainCpu.getFathers(prphItem.getText(), prphItem.FFather.getCpuDbVariantAccess());
                            try {

                                Relations.addStrings(TmpList);
                                // Required and variant fathers are combined. The third argument is
                                // true only when exactly one candidate was found.
                                prphItem.FFather.autoconnect(Relations, false, Relations.count() == 1, false);
                            } finally {
                                if (Relations != null) Relations.Destroy();
                                if (TmpList != null) TmpList.Destroy();
                            }
                        }
                        Bean.clearPrgDefines();
                        // Explicitly mark item as changed so corresponding script is executed
                        Bean.runChgScript(new ScriptRunReason_ChangedItem(prphItem, prevPrphItemTextValue));
                        modifiedPrphItem = prphItem;
                        // Only the first enabled item connected to the disconnected peripheral is
                        // edited here. Other matching items are left to the bean-wide steps that
                        // follow.
                        break;
                    }
                    // Disconnect all unsuitable modules from CPU
                    ClearRelationsFlg = true;
                }
            } else {

                // ----- Save original bean state -----
                OriginalBeanState = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
                OriginalBeanState.saveSection("OriginalBeanState", false);
                Bean.saveState(OriginalBeanState);
                OriginalBeanState.saveSectionEnd("_end_", "OriginalBeanState", false);
            }
            do {
                if (ClearRelationsFlg) {
                    ClearRelationsFlg = false;
                    // After an item was moved, this is reached only on a retry, because case 0
                    // resets modifiedPrphItem to null before setting ClearRelationsFlg again.
                    if (modifiedPrphItem == null) {
                        DisconnectMode = 1;
                        Relations = new TStringList();
                        try {

                            // ClrResList is non-null here, because ClearRelationsFlg is only set
                            // inside the branch that checked it or on a retry from that branch.
                            assert ClrResList != null;
                            Ind = ClrResList.count();
                            while (Ind > 0) {
                                Ind--;
                                // Gathers both fathers and children of every device of the
                                // disconnected peripheral. This clears items on related resources
                                // too, not only items on the devices themselves.
                                TmpList = FMainCpu.getFathers(ClrResList.get(Ind), TAnyDevice.EMPTY_DEVICE);
                                Relations.addStrings(TmpList);
                                if (TmpList != null) TmpList.Destroy();
                                TmpList = FMainCpu.getChilds(ClrResList.get(Ind), TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE, null);
                                Relations.addStrings(TmpList);
                                if (TmpList != null) TmpList.Destroy();
                            }

                            // Disconnect bean peripheral items from relations (descendants)
                            prphItems.clear();
                            Bean.PropList.getAllItems(prphItems, Insp.enabledPeripheralItemsFilter);
                            for (TPrphItem prphItem : prphItems) {

                                if (Relations.indexOf(prphItem.getText()) >= 0) {
                                    prphItem.setText("");
                                    BeanChanged = true;
                                    if (prphItem instanceof TPinNumItem) {
                                        // Explicitly clear pin number when disconnect from PD
                                        ((TPinNumItem) prphItem).setPinNumber(-1);
                                    }
                                }
                            }
                        } finally {
                            Relations.Destroy();
                        }
                    }
                }
                do {
                    RepeatWithDisconectedBean = false;
                    // ---- Connect bean resources to CPU ----
                    if (CnctToPrph.length() != 0) {
                        // ResList is built once and reused on repeated passes. Res is set only on
                        // this path; the disconnect branch may already have filled ResList,
                        // leaving Res empty.
                        if (ResList == null) {
                            // - try to find Module view FMainCpu
                            Res = CnctToPrph;
                            ResList = autoconnectBean_getDeviceList(CnctToPrph);
                            // A single module device is replaced by its children, or by its
                            // cooperatives when it has no children. The module name is appended
                            // last.
                            if ((ResList.count() == 1) && FMainCpu.getResAttr(ResList.get(0)).contains(TAnyDevice.TCPUDevices.d_Module)) {
                                // - a module itself is replaced by its children (or cooperatives) plus the module
                                ResList.Destroy();
                                ResList = FMainCpu.getChilds(CnctToPrph, TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE, null);
                                if (ResList.count() == 0) {
                                    ResList.Destroy();
                                    ResList = FMainCpu.getCooperatives(CnctToPrph, TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE);
                                    assert ResList != null;
                                }
                                ResList.add(CnctToPrph);
                            }
                        }
                    } else {
                        // Disconnect only
                        ResList = null;
                    }
                    // Found suitable resources on CPU?
                    if (Bean.autoconnect(ResList, false, false, true, null, null) != PEtypes.TAutoConnectResult.acrNONE) {
                        BeanChanged = true;
                    }

                    // ----- Connect bean to enhanced resources list ----
                    // ResList is null when only disconnecting. Otherwise related
                    // resources are added to the enhanced resource list to allow
                    // autoconnection to dependent resources.
                    if (ResList != null) {
                        // EnhResList is computed only on the first pass and kept for repeats,
                        // together with ResAttr.
                        if (EnhResList == null) {
                            // - get resource attribute
                            ResAttr = FMainCpu.getResAttr(Res);
                            EnhResList = new TStringList();
                            EnhResList.assign(ResList);

                            for (Project.TFatherType FthrType : Project.TFatherType.values()) {

                                Ind = ResList.count();

                                // The do-while reads at least one entry, so ResList is expected to
                                // be non-empty here.
                                do {
                                    Ind--;

                                    Relations = FMainCpu.getFathers(ResList.get(Ind), FthrType.getAccess());

                                    if (Relations != null) {
                                        EnhResList.addStrings(Relations);
                                        Relations.Destroy();
                                    }
                                }
                                while (Ind > 0);
                            }

                            for (Project.TChildType ChildType : Project.TChildType.values()) {
                                Ind = ResList.count();
                                do {

                                    Ind--;

                                    Relations = FMainCpu.getChilds(ResList.get(Ind), ChildType.getAccess(), TAnyDevice.EMPTY_DEVICE, null);

                                    if (Relations != null) {

                                        EnhResList.addStrings(Relations);
                                        Relations.Destroy();
                                    }
                                } while (Ind > 0);
                            }

                            // If ADC is connected to a pin, include only the AD converter devices
                            // that use this pin
                            if (ResAttr.contains(TAnyDevice.TCPUDevices.d_Pin) && ResAttr.contains(TAnyDevice.TCPUDevices.d_ADconverter)) {

                                // Of all AD converter devices, only those whose AD pins include
                                // Res are added.
                                TmpList = FMainCpu.getRes(TAnyDevice.CPU_DEVICES_ADconverterDevice, TAnyDevice.CPU_DEVICES_Pin_Interrupt, null);
                                try {
                                    TI = TmpList.count();

                                    while (TI > 0) {
                                        TI--;

                                        Relations = FMainCpu.getADpins(TmpList.get(TI), true);
                                        if (Relations != null && Relations.indexOf(Res) >= 0) {
                                            EnhResList.add(TmpList.get(TI));
                                        }

                                        if (Relations != null) {
                                            Relations.Destroy();
                                        }
                                    }
                                } finally {
                                    if (TmpList != null) {
                                        TmpList.Destroy();
                                    }
                                }
                            }

                            // AD converter device: include its AD pins
                            if (ResAttr.contains(TAnyDevice.TCPUDevices.d_ADconverterDevice)) {
                                TmpList = FMainCpu.getADpins(Res, true);
                                EnhResList.addStrings(TmpList);
                                if (TmpList != null) {
                                    TmpList.Destroy();
                                }
                            }

                            // If we select AnalogCompare peripheral we need to allow all inputs
                            // to be selected, when all of them are selected the analog compare
                            // peripheral is available so then we need to add this one.
                            if (ResAttr.contains(TAnyDevice.TCPUDevices.d_AnalogCompare)) {
                                if (ResAttr.contains(TAnyDevice.TCPUDevices.d_Pin)) {
                                    TmpList = FMainCpu.getRes(TAnyDevice.CPU_DEVICES_AnalogCompare, TAnyDevice.CPU_DEVICES_Pin_PinSignal, null);
                                    try {
                                        TI = TmpList.count();
                                        while (TI > 0) {
                                            TI--;

                                            for (CpuComponents.TAnalogCompPin ACP : CpuComponents.TAnalogCompPin.values()) {
                                                // A device is added, with all its analog compare
                                                // pins, as soon as any one of its pin groups
                                                // contains Res. The break skips the remaining
                                                // groups; the matching group's list was already
                                                // destroyed.
                                                Relations = FMainCpu.getAnalogComparePins(TmpList.get(TI), ACP);
                                                if (Relations.indexOf(Res) >= 0) {
                                                    EnhResList.add(TmpList.get(TI));
                                                    Relations.Destroy();
                                                    // add all analog compare pins of this device
                                                    for (CpuComponents.TAnalogCompPin ACP2 : CpuComponents.TAnalogCompPin.values()) {
                                                        Relations = FMainCpu.getAnalogComparePins(TmpList.get(TI), ACP2);
                                                        EnhResList.addStrings(Relations);
                                                        if (Relations != null) {
                                                            Relations.Destroy();
                                                        }
                                                    }
                                                    break;
                                                }
                                                Relations.Destroy();
                                            }
                                        }
                                    } finally {
                                        TmpList.Destroy();
                                    }
                                } else {
                                    for (CpuComponents.TAnalogCompPin ACP : CpuComponents.TAnalogCompPin.values()) {
                                        Relations = FMainCpu.getAnalogComparePins(Res, ACP);
                                        EnhResList.addStrings(Relations);
                                        if (Relations != null) {
                                            Relations.Destroy();
                                        }
                                    }
                                }
                            }
                        }

                        // ---- Try connect bean to enhanced resources ----
                        if (Bean.autoconnect(EnhResList, false, false, true, null, null) != PEtypes.TAutoConnectResult.acrNONE) {
                            BeanChanged = true;
                        }

                        // ---- Try connect bean with enhanced connection attributes to resources ----
                        if (Bean.autoconnect(ResList, true, false, true, null, null) != PEtypes.TAutoConnectResult.acrNONE) {
                            BeanChanged = true;
                        }

                        if (Bean.autoconnect(EnhResList, true, false, true, null, null) != PEtypes.TAutoConnectResult.acrNONE) {
                            BeanChanged = true;
                        }

                        if (((0x40 & Bean.CompErrors) != 0) && (Bean.autoconnect(EnhResList, true, true, true, null, null) != PEtypes.TAutoConnectResult.acrNONE)) {
                            BeanChanged = true;
                        }
                    }
                    // Autoconnect procedure result changes bean?
                    BeanStateRestored = false;
                    // Connect procedure did something bad?
                    if (BeanChanged || (autoconnectBean_getPrphErrCount(Bean) > PrphErrCount)) {

                        Bean.setActiveCpu();
                        // Refresh project components errors
                        check();
                        PrjCheckValid = true;
                    } else {
                        PrjCheckValid = false;
                        // Disconnect only, with nothing changed: there is nothing to roll back and
                        // no check is needed.
                        if (ResList == null) {
                            // Resources disconnected from bean => no need to restore bean
                            // state and no need reset bean errors
                            BeanStateRestored = true;
                            PrjCheckValid = true;
                        }
                    }
                    // Autoconnect increased errors? Restore original state
                    if (OriginalBeanState != null && autoconnectBean_getPrphErrCount(Bean) > PrphErrCount) {

                        // Setup original state of bean
                        OriginalBeanState.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);
                        OriginalBeanState.loadCorrectSection("OriginalBeanState");
                        Bean.loadState(OriginalBeanState, 0);
                        BeanChanged = false;
                        BeanStateRestored = true;
                        PrjCheckValid = true;
                    } else if (!(BeanChanged) && (autoconnectBean_getPrphErrCount(Bean) < PrphErrCount)) {

                        BeanChanged = true;
                        Bean.setActiveCpu();
                    }
                    // Compare if the bean has really changed
                    if (BeanChanged && OriginalBeanState != null) {

                        NewBeanState = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);

                        try {

                            NewBeanState.saveSection("OriginalBeanState", false);
                            Bean.saveState(NewBeanState);

                            // Lines are compared only when both states have the same line count.
                            // Different counts leave BeanChanged true.
                            if (NewBeanState.getData().count() == OriginalBeanState.getData().count()) {
                                Ind = NewBeanState.getData().count();
                                while (Ind > 0) {
                                    Ind--;

                                    if (!NewBeanState.getData().get(Ind).contentEquals(OriginalBeanState.getData().get(Ind))) {
                                        // Any nonzero value marks that a line differed. Without
                                        // it, a mismatch found at index 0 would leave Ind at 0 and
                                        // read as equal. For example, two 5-line states that
                                        // differ only in line 0 leave the loop with Ind 16, so
                                        // BeanChanged stays true.
                                        Ind = 16;
                                        break;
                                    }
                                }
                                // String content of OriginalBeanState and NewBeanState equal
                                if (Ind == 0) {
                                    BeanChanged = false;
                                }
                            }
                        } finally {
                            NewBeanState.Destroy();
                        }
                    }
                    // ---- Finish autoconnected procedure ----
                    if (BeanChanged) {
                        Result = PEtypes.TAutoConnectResult.acrSET;
                    } else {
                        Result = PEtypes.TAutoConnectResult.acrNONE;
                        // When nothing changed, DisconnectMode allows up to two retries. Mode 0
                        // (one item was moved) schedules the relation-clearing pass, which sets
                        // mode 1. Mode 1 disconnects the whole bean and reruns the connect steps
                        // in mode 2. Mode 2 stops.
                        switch (DisconnectMode) {
                            case 0:
                                ClearRelationsFlg = true;
                                modifiedPrphItem = null;
                                break;
                            case 1:
                                DisconnectMode = 2;
                                Bean.disconnect();
                                RepeatWithDisconectedBean = true;
                                break;
                            case 2:
                            default:
                                break;
                        }

                        // The original state is reloaded only when no retry is scheduled and it
                        // was not already reloaded above. The reload makes the errors stale, so
                        // check() runs at the end.
                        if (!ClearRelationsFlg && !RepeatWithDisconectedBean && OriginalBeanState != null) {

                            if (!BeanStateRestored) {
                                OriginalBeanState.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);
                                OriginalBeanState.loadCorrectSection("OriginalBeanState");
                                Bean.loadState(OriginalBeanState, 0);
                                // Component errors need a refresh
                                PrjCheckValid = false;
                            }
                        }
                    }
                }
                while (RepeatWithDisconectedBean);
            }
            while (ClearRelationsFlg);
            // Refresh component errors
            if (!PrjCheckValid) {
                check();
            }

        } finally {
            autoconnectBean_restorePropertiesURO(Bean, "", itemsSetUsrRreadOnly);
            // Free temporary strings list
            if (ResList != null) ResList.Destroy();
            if (EnhResList != null) EnhResList.Destroy();
            if (OriginalBeanState != null) {
                OriginalBeanState.Destroy();
            }
            if (ClrResList != null) ClrResList.Destroy();
            FPE_Sts.InsideBeanTmgCheck = WasInsTimeChck;
        }
        return Result;
    }

    /*!
     <br><br>[Internal]</br></br>

     Replaces temporary names of inherited components by their base names,
     for the given bean and its inherited beans, or for all beans if Bean is null.

     */
    public void replaceTemporaryInhrNames(TCompnt Bean) {

        int Ind;
        TCompnt BeanCh = null;
        // Script checking is disabled for the whole walk. Each recursive level saves and restores
        // the flag, so only the outermost call puts back the caller's value.
        boolean WasGlbScrDis = FPE_Sts.GlobalScriptCheckingDisabled;

        try {
            FPE_Sts.GlobalScriptCheckingDisabled = true;
            if (Bean != null) {

                // Only a bean named "$_Inhr" that is a predecessor gets its base name back.
                if (Bean.getCompName().equals("$_Inhr") && Bean.NodeInfo.Predecessor) {
                    // Restore original bean name
                    Bean.initName(Bean.NodeInfo.InheritsFrom.getInheritedComponentBaseName());
                }

                Ind = Bean.InhrItmsList.count();
                // Inherited items are visited last to first. Items without a bean are skipped.
                while (--Ind >= 0) {

                    BeanCh = ((TInhrItem) Bean.InhrItmsList.get(Ind)).getBean();

                    if (BeanCh != null) {
                        replaceTemporaryInhrNames(BeanCh);
                    }
                }
            } else {

                // A null Bean walks every bean of the project, last first.
                Ind = getFBeanList().count();

                while (Ind > 0) {
                    Ind--;

                    replaceTemporaryInhrNames((TCompnt) getFBeanList().get(Ind));
                }
            }
        } finally {
            FPE_Sts.GlobalScriptCheckingDisabled = WasGlbScrDis;
        }
    }

    @NonNull
    public String getCurrentRepositoryUrl4Loading() {
        // The field may be null, so the getter returns it through UtilsText.safeString to keep the
        // @NonNull result.
        return UtilsText.safeString(currentRepositoryUrl4Loading);
    }
}
