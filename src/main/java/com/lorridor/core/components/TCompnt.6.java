package com.lorridor.core.components;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TEvntList;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TInhrLinkItem;
import com.lorridor.core.inspector.items.TMthdList;
import com.lorridor.core.inspector.items.TPortItem;
import com.lorridor.core.inspector.items.TPropList;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.inspector.items.TSignName;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.inspector.items.Tmg_Items;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.utils.NonNull;
import java.util.ArrayList;
import java.util.Collection;

/* CompErrors bits used here: 0x40 - error in the component settings, 0x80 - timing error */
public class TCompnt extends TCompPred implements IPackageFilter {

    public TObjectList InhrItmsList;

    public boolean InsideChecking;

    public TPropList PropList;
    public TMthdList MthdList;
    public TEvntList EvntList;


    /**
     * An empty string means no single-instance restriction. Otherwise it is the key in the
     * project's OneBeanInstances list and may also serve as the error text.
     */
    @NonNull
    public String OneInstance = "";
    public boolean DemoDriverSupported; /* Supports DemoDriver in the component */
    public boolean ContainsLinkToAnyBean; /* The prop list can contain link item to any bean, so when the component changes, all other components must be checked */

    public Beans.TBeanPrgDefinesUpdated FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;

    /**
     * Compared in check against the detected version.
     */
    private double minimalReleaseTrainVersion = 7.0;

    private static int[] $SWITCH_TABLE$com$lorridor$core$inspector$items$Hw_Items$TPortType;

    /* Checks if this components contains some link to the [Bean] component. */

    public boolean containsLinkTo(TCompnt Bean) {
        boolean Result = false;

        // Without this flag and without inherited items, no link can exist, so the scan is skipped
        // and the result is false.
        if (ContainsLinkToAnyBean || (InhrItmsList.count() > 0)) {
            TObjectList List = TObjectList.create();
            try {
                PropList.getAllItems(List, false);

                TInspItem Itm = null;
                int maxIndex = List.count();
                for (int Ind = maxIndex - 1; Ind >= 0; Ind--) {
                    Itm = (TInspItem) List.get(Ind);
                    // For an inherited component only its own links are searched recursively;
                    // whether it is [Bean] itself is not tested.
                    if (Itm instanceof TInhrItem) {
                        TCompnt Cp = ((TInhrItem)Itm).getBean();
                        if (Cp != null) {
                            if (Cp.containsLinkTo(Bean)) {
                                Result = true;
                                break;
                            }
                        }
                    } else if (Itm instanceof TInhrLinkItem) {
                        if (((TInhrLinkItem)Itm).getLinkedComponent() != null) {
                            if (((TInhrLinkItem)Itm).getLinkedComponent() == Bean) {
                                Result = true;
                                break;
                            }
                        }
                    }
                }
            } finally {
                // The temporary list is destroyed even if the scan throws.
                List.Destroy();
            }
        }

        return Result;
    }



    /* Checks if the component contains some setting in its page. Of course the item should not be */
    /*   ReadOnly, visible and should have set some peripheral. */

    public boolean containsPrphSettings() {
        boolean Result=false;

        TObjectList List = TObjectList.create();
        try {
            PropList.getAllItems(List, false);

            TInspItem Itm = null;
            int maxIndex = List.count();
            for (int Ind = maxIndex - 1; Ind >= 0; Ind--) {
                Itm = (TInspItem) List.get(Ind);
            	// Counts only writable, displayable peripheral items that have a peripheral
            	// selected, or any inherited component that has such an item.
            	if ((Itm instanceof TPrphItem) && (!Itm.getItemReadOnly()) && (((TPrphItem)Itm).getSelPeripheral().length() != 0) &&
                    (Itm.canBeDisplayed())) {
                    Result = true;
                    break;
                }else if (Itm instanceof TInhrItem) {
                    TCompnt Cp = ((TInhrItem)Itm).getBean();
                    if (Cp != null) {
                        if (Cp.containsPrphSettings()) {
                            Result = true;
                            break;
                        }
                    }
                }
            }
        } finally {
            List.Destroy();
        }
        return Result;
    }

    /* Returns name of the signal or the empty string. */

    public String getSignalName(String PinName) {
        String Result = "";

        TObjectList List = TObjectList.create();
        try {
            PropList.getAllItems(List, false);
            TSignName SigItm = null;
            int maxIndex = List.count();
            // Scans from the end, so if several signal items use the same pin, the one latest in
            // the list wins. The pin name must match exactly.
            for (int Ind = maxIndex - 1; Ind >= 0; Ind--) {
                if (((TInspItem)List.get(Ind)) instanceof TSignName) {
                    SigItm = (TSignName) List.get(Ind);
                    if (SigItm.FPin != null) {
                        if (SigItm.FPin.getSelPeripheral().contentEquals(PinName)) {
                            Result = SigItm.getText();
                            break;
                        }
                    }
                }
            }
        } finally {
            List.Destroy();
        }
        return Result;
    }

    /* Adds the pin/signal pair to both lists, if neither of them is listed yet */

    public void generateSignals_report(String PinName, String SigName, boolean AllocatedOnly,
                                        boolean PinAllocated, TStringList PinList, TStringList SigList) {
        // With AllocatedOnly set, pins that are not allocated are skipped.
        if ((!AllocatedOnly) || PinAllocated) {
            // The pair is added only if both the pin and the signal are new, so the first pair
            // reported for either one wins.
            if ((SigList.indexOfName(SigName) < 0) && (PinList.indexOfName(PinName) < 0)) {
                PinList.add(PinName + "=" + SigName);
                SigList.add(SigName + "=" + PinName);
            }
        }
    }

    /* Generates signal names of the component and its inherited components into [PinList] and [SigList]. */
    /* If [AllocatedOnly] is True, then signals are generated just for allocated peripherals. */

    public void generateSignals(boolean AllocatedOnly, TStringList PinList, TStringList SigList) {
        TSignName Signal;
        TInspItem Itm = null;
        TPortItem PinItm; /* Actual pin */
        TStringList Pins = null;
        int Ind, SigCount, ItmsInd;
        StringBuffer Dir = new StringBuffer();
        TCpu MainCpu = peSts.TgtCpu;
        TObjectList List = TObjectList.create();
        try {
            PropList.getAllItems(List, false);
            ItmsInd = List.count();
            while (ItmsInd > 0) {
                ItmsInd--;
                Itm = (TInspItem) List.get(ItmsInd);
                if (Itm instanceof TSignName) {
                    Signal = (TSignName) Itm;
                    SigCount = Signal.getSignalCount();
                    if (SigCount > 0) {
                        PinItm = Signal.FPin;
                        if (PinItm != null) {
                            if (PinItm.FDirection != null) {
                                if ("Input/Output".contentEquals(PinItm.FDirection.getText())) {
                                    // Dir is shared across items, so it is reset for every signal.
                                    // "Input/Output" is shortened to " [I/O]", other directions
                                    // appear in brackets, and a missing direction adds nothing.
                                    Dir.setLength(0);
                                    Dir.append(" [I/O]");
                                } else {
                                    Dir.setLength(0);
                                    Dir.append(" [");
                                    Dir.append(PinItm.FDirection.getText());
                                    Dir.append(']');
                                }
                            } else {
                                Dir.setLength(0);
                            }
                            switch ($SWITCH_TABLE$com$lorridor$core$inspector$items$Hw_Items$TPortType()[PinItm.getPortType()
                                    .ordinal()]) {
                                case 3:
                                case 6:
                                case 9:
                                case 12: /* Pin based signals */
                                    Pins = MainCpu.getChilds(PinItm.getSelPeripheral(), TAnyDevice.CPU_DEVICES_Pin,
                                            TAnyDevice.EMPTY_DEVICE, null);
                                    try {
                                        Ind = Pins.count();
                                        // With several signal names, each pin gets its own name,
                                        // up to the smaller of the two counts. For example, 3
                                        // names on 8 pins reports pins 0 to 2 only.
                                        if (SigCount > 1) {
                                            if (SigCount < Ind) {
                                                Ind = SigCount;
                                            }
                                            while (Ind > 0) {
                                                Ind--;
                                                generateSignals_report(Pins.get(Ind),
                                                        Signal.getSignal(Ind) + Dir, AllocatedOnly,
                                                        PinItm.getAllocated(), PinList, SigList);
                                            }
                                        } else {
                                            // With one signal name, every pin gets that name plus
                                            // its index. Signal "D" on 4 pins gives D0 to D3, each
                                            // followed by the direction suffix.
                                            while (Ind > 0) {
                                                Ind--;
                                                generateSignals_report(Pins.get(Ind),
                                                        Signal.getText() + String.valueOf(Ind) + Dir, AllocatedOnly,
                                                        PinItm.getAllocated(), PinList, SigList);
                                            }
                                        }
                                    } finally {
                                        // Pins is destroyed even if reporting throws.
                                        if (Pins != null) {
                                            Pins.Destroy();
                                        }
                                    }
                                    break;
                                default:
                                    generateSignals_report(PinItm.getSelPeripheral(),
                                            Signal.getSignal(0) + Dir, AllocatedOnly,
                                            PinItm.getAllocated(), PinList, SigList);
                                    break;
                            }
                        }
                    }
                }else if (Itm instanceof TInhrItem) {
                    TCompnt TmpBean = ((TInhrItem)Itm).getBean();
                    if (TmpBean != null) {
                        // Inherited components report into the same lists, so their pairs go
                        // through the same duplicate check.
                        TmpBean.generateSignals(AllocatedOnly, PinList, SigList); // Recursion
                    }
                }
            }
        } finally {
            List.Destroy();
        }
    }

    @Override
    public boolean check() {
        boolean Result = false;
        // Owner settings are applied before the inherited check and the list checks, so both see
        // them.
        applyOwnerSettingsThroughInterface();
        boolean InhCheck = super.check();

        // The detected version is fixed at 7.1, so this error appears only for a minimal version
        // above it. The default 7.0 never triggers it; 7.2 would.
        double releaseTrainVersionDetectied = 7.1;
        // A version error also makes the inherited result fail.
        if (getCompEnabled() && minimalReleaseTrainVersion > releaseTrainVersionDetectied) {
            addError(PEtypes.TErrorType.errERROR, "The component requires higher version of Processor Expert Eclipse plug-ins, minimal version required: "
                    + Utils_Convert.real2StrWithPrecision(minimalReleaseTrainVersion, 1));
            InhCheck = false;
        }

        if (!isEnabled()) {
            if (getCompEnabled() && (!NodeInfo.Predecessor)) {
                addError(PEtypes.TErrorType.errERROR, "The component is disabled" + peSts.Project.getInAllSpeedModesMessageSuffix());
                InhCheck = false;
            }
        }

        if (OperatingSystemId.length() != 0) {
            if (getCompEnabled() && (peSts.Project.getOperatingSystem() != this)) {
                addError(PEtypes.TErrorType.errERROR, "Project already contains another Operating System");
            }
        }
        if (getCompEnabled() && !getSelectedPrphInitCompVariant().isEmpty()) {
            if (!CompVariants.isItValidPrphInitCompVariant(peSts.TgtCpu, getInitCompPeripheral(), getComponentReference(), getSelectedPrphInitCompVariant())) {
                addError(PEtypes.TErrorType.errERROR, Messgs.getMsg(Messgs.TMsgId.msgerrERROR_PRPH_INIT_BEAN_NOT_FOR_TGT_CPU));
            }
        }
        if (isSharedDriverSupport()) {
            // SharedDriverSupport needs all of the following: no operating system id, no
            // single-instance restriction, DemoDriver support, a generated component module, and
            // no peripheral init bean.
            if (OperatingSystemId.length() != 0 || OneInstance.length() != 0 || !DemoDriverSupported || !isGeneratedComponentModule() || getPeripheralInitBean()) {
                addError(PEtypes.TErrorType.errERROR, "`SharedDriverSupport` feature cannot be set for this component, it is not compatible with another component settings");
            }
        }
        if (!getComponentReference().isAssignedUUID()) {
            if(PEDebug.isCDEdebug()) {
                addError(PEtypes.TErrorType.errWARN, "{{DEVELOPMENT}} UUID is not assigned to the component, so the reference to the component in the project is incomplete. It is recommended to contact author of the component and ask to fix this problem before component usage.");
            }
        }

        // Result is decided only by the three item lists and InhCheck. The operating system,
        // peripheral init variant and SharedDriverSupport errors above are added to the component
        // but leave Result unchanged.
        Result = true;

        if (PropList != null) {
            if (!PropList.check()) {
                Result = false;
                PropList.changedErrorText();
            }
        }
        if (MthdList != null) {
            if (!MthdList.check()) {
                Result = false;
                MthdList.changedErrorText();
            }
        }
        if (EvntList != null) {
            if(!EvntList.check()) {
                Result = false;
                EvntList.changedErrorText();
            }
        }
        // Bit 0x40 is set only if an error remains after TS2 errors are ignored. InhCheck matters
        // only when all lists passed.
        if (!Result) {
            if (isErrorInList(true)) {
                CompErrors |= 0x40;
            }
        } else {
            if (!InhCheck) {
                Result = false;
            }
        }

        // OneInstance is looked up in the project's OneBeanInstances list. An error is raised only
        // when an entry with the same name belongs to another component. For example, with two
        // entries of one name owned by A and B, both A and B get the error. With a single entry,
        // or none, there is no error.
        if (getCompEnabled() && (OneInstance.length() != 0)) {
            TStringList OBIs = peSts.Project.OneBeanInstances;
            int OI = OBIs.indexOf(OneInstance);
            if (OI >= 0) {
                if (((TCompnt)OBIs.getObject(OI)) == this) {
                	while ((OI > 0) && (OBIs.get(OI-1).contentEquals(OneInstance))) {
                    	OI--;
                    }
                    // Walks forward only while the current entry is this component and the next
                    // one has the same name, so it stops at the first entry owned by another
                    // component.
                    while ((OI >= 0) && ((OI + 1) < OBIs.count()) && (OBIs.get(OI + 1).contentEquals(OneInstance))
                            && (((TCompnt)OBIs.getObject(OI)) == this)) {
                        OI++;
                    }
                }
            }
            if (OI >= 0) {
                if (((TCompnt)OBIs.getObject(OI)) != this) {
                    if (OneInstance.contentEquals(getCompType_4DisplayOnly())) {
                        addError(PEtypes.TErrorType.errERROR, "Only one instance of the component " + getCompType_4DisplayOnly() + " is supported in the project.");
                    } else {
                        // When OneInstance differs from the displayed type, the string itself is
                        // used as the error text.
                        addError(PEtypes.TErrorType.errERROR, OneInstance);
                    }
                }
            }
        }

        return Result;
    }

    /* Runs checkItems on the property, method and event lists */
    public boolean checkItems() {
        boolean Result = true;

        if (PropList != null) {
            if (!PropList.checkItems()) {
                Result = false;
            }
        }
        if (MthdList != null) {
            if (!MthdList.checkItems()) {
                Result = false;
            }
        }
        if (EvntList != null) {
            if (!EvntList.checkItems()) {
                Result = false;
            }
        }
        if (!Result) {
            if (isErrorInList(true)) {
                if ((CompErrors & 0x40) == 0) {
                    CompErrors |= 0x40;
                }
            }
        }
        return Result;
    }

    public boolean isErrorInList(boolean IgnoreTS2Errors) {
        if ((PropList != null) && (PropList.containsAnyError(IgnoreTS2Errors))) {
            return true;
        } else if ((MthdList != null) && (MthdList.containsAnyError(IgnoreTS2Errors))) {
            return true;
        } else if ((EvntList != null) && (EvntList.containsAnyError(IgnoreTS2Errors))) {
            return true;
        }
        return false;
    }

    @Override
    public void changedErrorText() {
        // Does nothing while a check is running or when the component is disabled.
        if (InsideChecking || !getCompEnabled()) {
            return;
        }
        boolean IsErr = isErrorInList(false);
        if (IsErr) {
            // Acts only when 0x40 is not set yet. If the only errors are TS2 errors, 0x40 stays
            // clear and the inheriting item gets a TS2 error instead of a normal one.
            if ((CompErrors & 0x40) == 0) {
                if (isErrorInList(true)) {
                    CompErrors |= 0x40;
                    if (NodeInfo.Predecessor) {
                        if ((NodeInfo.InheritsFrom != null) && !NodeInfo.InheritsFrom.get_Error()) {
                            NodeInfo.InheritsFrom.setError_Externally("Error in the inherited component settings");
                        }
                    }
                } else {
                    CompErrors &= ~0x40;
                    if (NodeInfo.Predecessor) {
                        if (!NodeInfo.InheritsFrom.get_Error()) {
                            NodeInfo.InheritsFrom.setTs2Error("Error in the inherited component settings");
                            NodeInfo.InheritsFrom.FList.changedErrorText();
                        }
                    }
                }
            }
        } else {
            // No errors at all: 0x40 is cleared, and bit 1 is cleared too when this is not a
            // predecessor. The inheriting item's error is removed and its list refreshed.
            CompErrors &= ~0x40;
            if (!NodeInfo.Predecessor) {
                CompErrors &= ~1;
            }
            if (NodeInfo.Predecessor) {
                if ((NodeInfo.InheritsFrom != null) && NodeInfo.InheritsFrom.get_Error()) {
                    NodeInfo.InheritsFrom.clearError();
                    NodeInfo.InheritsFrom.FList.changedErrorText();
                }
            }
        }
    }

    @Deprecated
    public void itemErrorSettingChanged(TInspItem Item) {
    }

    /**
     * Clears the timing bit here and in every enabled inherited component, then on all enabled
     * timing items. Nothing past the bit is cleared when PropList is null.
     */
    public void clearTimingErrors() {
        CompErrors &= ~0x80;

        if (PropList != null) {
            int inhrItmInd = InhrItmsList.count();
            while(--inhrItmInd >= 0) {
                TInhrItem inhrItm = (TInhrItem) InhrItmsList.get(inhrItmInd);
                if (inhrItm.isEnabled()) {
                    TCompnt inhrComp = inhrItm.getBean();
                    if (inhrComp != null) {
                        inhrComp.clearTimingErrors();
                    }
                }
            }
            Collection<TTmngItem> list =  new ArrayList<>();
            PropList.getAllItems(list, Insp.enabledTimingItemsFilter);
            for(TTmngItem tmgItm : list){
                tmgItm.clearTmgError();
            }
        }
    }

    public void setTiming() {
        try {
            if (PropList != null) {
                int inhrItmInd = InhrItmsList.count();
                while(--inhrItmInd >= 0) {
                    TInhrItem inhrItm = (TInhrItem) InhrItmsList.get(inhrItmInd);
                    if (inhrItm.isEnabled()) {
                        TCompnt inhrComp = inhrItm.getBean();
                        if (inhrComp != null) {
                            inhrComp.setTiming();
                            // A timing error in an inherited component also sets 0x80 on this
                            // component.
                            if ((inhrComp.CompErrors & 0x80) != 0) {
                                CompErrors |= 0x80;
                            }
                        }
                    }
                }
                Collection<TTmngItem> list =  new ArrayList<>();
                PropList.getAllItems(list, Insp.enabledTimingItemsFilter);
                for(TTmngItem tmgItm : list){
                    tmgItm.setTiming();
                    if (tmgItm.getTimingStatus() == Tmg_Items.TTmngStts.tsTMG_ERR) {
                        CompErrors |= 0x80;
                    }
                }
            }
        }catch (Exception _e) {
            PEDebug.printStackTraceForDebug(_e);
        }
    }

    /* Checks the timing - delays, frequencies, speeds. */
    /* The method is executed also in the predecessors, without this the error which is at the child */
    /* would't have been recognized in the parent. */

    public boolean checkTiming(boolean ErrorInSpeedMode) {
        boolean Result = true;

        if (PropList != null) {
            int inhrItmInd = InhrItmsList.count();
            while(--inhrItmInd >= 0) {
                TInhrItem inhrItm = (TInhrItem) InhrItmsList.get(inhrItmInd);
                if (inhrItm.isEnabled()) {
                    TCompnt inhrComp = inhrItm.getBean();
                    if (inhrComp != null) {
                        if (!inhrComp.checkTiming(ErrorInSpeedMode)) {
                            // A failing inherited component is marked on its inheriting item, and
                            // both components get bit 0x80.
                            inhrItm.setError_Externally("Error in the inherited component timing");
                            inhrItm.FList.changedErrorText();
                            inhrComp.CompErrors |= 0x80;
                            CompErrors |= 0x80;
                            Result = false;
                        }
                    }
                }
            }
            Collection<TTmngItem> list =  new ArrayList<>();
            PropList.getAllItems(list, Insp.enabledTimingItemsFilter);
            for(TTmngItem tmgItm : list){
                if (!tmgItm.checkTiming(ErrorInSpeedMode)) {
                    CompErrors |= 0x80;
                    Result = false;
                } else {
                    // Every item that passes resets FBeanPrgDefinesUpdated to not updated.
                    FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
                }
            }

            // Refreshes the error text only when the timing result disagrees with the errors the
            // list already shows (TS2 errors ignored). That means a failure with no error shown
            // yet, or a pass while an error is still shown.
            if (!Result ^ PropList.containsAnyError(true)) {
                PropList.changedErrorText();
            }
        }

        return Result;
    }

    public void showTiming() {
        if (PropList != null) {
            int inhrItmInd = InhrItmsList.count();
            while(--inhrItmInd >= 0) {
                TInhrItem inhrItm = (TInhrItem) InhrItmsList.get(inhrItmInd);
                if (inhrItm.isEnabled()) {
                    TCompnt inhrComp = inhrItm.getBean();
                    if (inhrComp != null) {
                        inhrComp.showTiming();
                    }
                }
            }
            Collection<TTmngItem> list =  new ArrayList<>();
            PropList.getAllItems(list, Insp.enabledTimingItemsFilter);
            for(TTmngItem tmgItm : list){
                tmgItm.showAdjustedTiming();
            }
        }
    }

    /* Checks the component and, if [runTST] is set, runs its test and re-checks the inheriting parent component. */

    public void beanCheck(boolean runTST) {
        boolean OK;

        OK = check();

        if (showTimingErrors()) {
            CompErrors |= 0x80;
        }

        if (runTST) {
            if (getCompEnabled()) {            // Just for enabled components
                if (OK) {
                    // The test runs only when the check passed and the component has no errors.
                    if (getCompErrorsOnly() == 0) {
                        clearTstErrors();
                        do_test(PEtypes.TCompTesting.ctTST);
                    }
                }
                if (NodeInfo.Predecessor && NodeInfo.InheritsFrom != null) {

                    if (!NodeInfo.InheritsFrom.isParentChgDisabledDuringValidationOfInheritedComponent()){
                        TCompnt parentCompnt = Beans.getBeanFromItem(NodeInfo.InheritsFrom);
                        if (parentCompnt != null) {
                            // Value changes from scripts are locked while the parent is
                            // re-checked, and the finally block always unlocks them.
                            NodeInfo.InheritsFrom.lockValueChangesFromScript("script executed because of changed in the inherited component");
                            try {
                                parentCompnt.doBeanCheck(false, true, null);
                            } finally {
                                NodeInfo.InheritsFrom.unlockValueChangesFromScript();
                            }
                        }
                    }
                    // 0x40 is recomputed from this component's own lists after the parent check,
                    // because the parent check may have changed them.
                    if (isErrorInList(true)) {
                        CompErrors |= 0x40;
                    } else {
                        CompErrors &= ~0x40;
                    }

                }
            }
        }
    }

    @Override
    public void dontCareTiming() {
        // Only computes timing values; no timing check is made and no error is set here.
        setTiming();
    }

    public void showErrors() {
        // Recurses only into enabled inherited components that have errors, and only when this
        // component has a settings or timing error.
        if (((CompErrors & 0x40) != 0) || ((CompErrors & 0x80) != 0)) {
            int Ind = InhrItmsList.count();
            while (Ind > 0) {
                Ind--;
                TInhrItem Itm = (TInhrItem) InhrItmsList.get(Ind);
                TCompnt cmp = Itm.getBean();
                if (Itm.isEnabled() && cmp != null) {
                    if (cmp.getCompErrorsOnly() != 0) {
                        cmp.showErrors();
                    }
                }
            }
        }
    }


}
