package com.lorridor.core.project;
import com.lorridor.core.PEApi;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TConfiguration;
import com.lorridor.core.components.TItemBoolList;
import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.components.TProgram;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.macrolanguage.SynchronizedFileAction;
import com.lorridor.core.macrolanguage.TExtraFile;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.EclipseUIintfc;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.InfoWin;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.ui.trackchanges.TrackChangesCompareHelper;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;
import java.util.Collection;
import java.util.HashMap;

import mhc.runtime.pas.SYSTEM;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.widgets.Display;

public class TProject extends IPEProject {
    private boolean fInsideCheckFamilyOwners;
    @NonNull
    public TPE_Sts FPE_Sts;
    protected TCpu FMainCpu;
    public boolean ProjectCheckDisabled;
    public TConfiguration ActiveConfiguration;

    public boolean doGenerateWithoutMonitor() {
        // performs the model - generate source code transformation and writing
        return doGenerate(false, new NullProgressMonitor());
    }

    /**
     * Shows a "Track changes" dialog containing all changes in the static files which were
     * synchronized during any code generation. The user can select individual changes and apply
     * them to the static files.
     */
    public void synchronizeStaticFiles() {
        // Reloads first so the list checked and shown reflects the files on disk rather than stale
        // in-memory data.
        loadGenerationInfoFromDisk(); // Updates generation related data from the generated files on disk.

        // Cleared before the early return, so stale change descriptions never survive this call.
        FPE_Sts.genStaticFilesChangesDescr = new HashMap<>();

        if (FPE_Sts.synchronizedStaticFiles.size() == 0) { // No static files synchronized.
            final String msg;
            if (getLastGeneratedCpu() == null) { // The project was not generated, yet.
                msg = "The project was not generated yet, there are no static files generated from this project"; //$NON-NLS-1$
            } else { // The project was generated.
                msg = "There are no static files generated from this project"; //$NON-NLS-1$
            }
            EclipseUIintfc.ecl_zprava(FPE_Sts, InfoWin.zprINFO_TYPE, InfoWin.zprINFO_BUTTONS,
                    msg);
            // Nothing has changed at this point, so the generation info is not saved.
            return;
        }

        // Create comparison actions for every synchronized "static file from generated sources":
        Collection<SynchronizedFileAction> synchronizeActions = SynchronizedFileAction
                .createSynchronizationActions(FPE_Sts, FPE_Sts.synchronizedStaticFiles);

        // Display the "Track changes" dialog.
        Display display = PEApi.getDefault().getDisplay();
        // The Track changes dialog needs a display.
        assert display != null;
        TrackChangesCompareHelper.openTrackChangesDialog(getEclipseProject(), synchronizeActions,
                "List of all static project files:", "Static files: Track changes", display); //$NON-NLS-1$ //$NON-NLS-2$

        // Update FPE_Sts.synchronizedStaticFiles according to the apply/cancel actions from
        // "synchronizeActions".
        FPE_Sts.synchronizedStaticFiles = SynchronizedFileAction.applySynchronizeActions(FPE_Sts,
                synchronizeActions);

        // Persists the synchronized-file list as updated by the user's apply/cancel choices.
        saveGenerationInfo(true);
    }

    private static void createNewConfiguration_addToCfgFromList(Project.TNewCnfSetObjEnbl SetObjEnbl,
            TConfiguration Cfg, TObjectList List) {
        TPrjNode NodeData = null;
        boolean Enbl = false;
        // Whether the enable list exists is checked only against the first node's NodeType, so
        // every node in List must share that type. Null or empty lists add nothing.
        if (List == null || (List.count() == 0) || Cfg.getEnblList(((TPrjNode) List.get(0)).NodeType) == null)
            return;
        int Ind = List.count();
        while (Ind > 0) {
            Ind--;
            NodeData = (TPrjNode) List.get(Ind);
            assert (NodeData != null);
            switch (SetObjEnbl) {
            case scnfUseCurrent:
                Enbl = NodeData.getEnabled();
                break;
            case scnfEnableAll:
                Enbl = true;
                break;
            case scnfDisableAll:
                Enbl = false;
                break;
            default:
                // Unknown modes fail the assertion but still fall back to disabled, so an entry is
                // always added.
                DelphiSystem.Assert(false,
                        "createNewConfiguration_addToCfgFromList - unsupported SetObjEnbl"); //$NON-NLS-1$
                Enbl = false;
                break;
            }
            Cfg.getEnblList(NodeData.NodeType).add(NodeData.getNumbId(), Enbl);
        }
    }

    public TConfiguration createNewConfiguration(String name, Project.TNewCnfSetObjEnbl setNodesEnabled) {
        TConfiguration Result;
        int Ind = 0, Num = 0;
        String nameSuffix = ""; //$NON-NLS-1$
        Result = new TConfiguration(this.FPE_Sts);
        // Finds a configuration name not yet used, compared case-insensitively: the bare name is
        // tried first, then suffixes 1, 2, ... For example, with "Cfg" and "Cfg1" present, the
        // result is "Cfg2".
        do {
            for (Ind = 0; Ind < this.getCnfgCount(); Ind++) {
                if (this.getCnfg(Ind).getNodeName().equalsIgnoreCase(name + nameSuffix)) {
                    break;
                }
            }
            if (Ind < this.getCnfgCount()) {
                Num++;
                nameSuffix = Integer.toString(Num);
            } else {
                break;
            }
        } while (true);

        Result.setNodeName(name + nameSuffix);
        if (FMainCpu != null) {
            Result.TgtCpuNumbId = FMainCpu.CompNumb;
        } else {
            // 0 means "no target CPU"; updateActiveConfiguration uses the same value.
            Result.TgtCpuNumbId = 0;
        }

        createNewConfiguration_addToCfgFromList(setNodesEnabled, Result, getFBeanList());
        createNewConfiguration_addToCfgFromList(setNodesEnabled, Result, getFUsrProgList());
        this.addPrjItem(Result);
        // The first configuration created becomes the active one automatically.
        if (ActiveConfiguration == null) {
            this.selectActiveConfiguration(Result);
        }

        this.prjChanged("Create new project configuration"); //$NON-NLS-1$
        return Result;
    }

    public void updateActiveConfiguration() {
        if (ActiveConfiguration != null) {
            int WasTgtCpuNumbId = ActiveConfiguration.TgtCpuNumbId;
            TCpu WasTgtCpu = null;
            ActiveConfiguration.TgtCpuNumbId = 0;
            int Ind = getCpuCount();
            // The target CPU becomes the enabled CPU with the highest index. If no CPU is enabled,
            // the previous target is kept only when that CPU still exists and is unsupported;
            // otherwise the target is 0.
            while (--Ind >= 0) {
                TCpu cpu_ = getCpu(Ind);
                if (cpu_.getCompEnabled()) {
                    ActiveConfiguration.TgtCpuNumbId = cpu_.CompNumb;
                    break;
                } else if (cpu_.CompNumb == WasTgtCpuNumbId && cpu_.isUnsupported()) {
                    WasTgtCpu = cpu_;
                }
            }
            if (ActiveConfiguration.TgtCpuNumbId == 0 && WasTgtCpu != null) {
                ActiveConfiguration.TgtCpuNumbId = WasTgtCpuNumbId;
            }

            TItemBoolList cfgEnblList = ActiveConfiguration.getBeanList();
            Ind = getBeanCount();
            while (--Ind >= 0) {
                int compNodeNum = getBean(Ind).CompNumb;
                // Components missing from the configuration are added; existing entries are
                // overwritten. User programs below are only overwritten, never added.
                if (cfgEnblList.indexOfItemId(compNodeNum) < 0)
                    cfgEnblList.add(compNodeNum, getBean(Ind).getCompEnabled());
                else
                    cfgEnblList.setBoolAt(compNodeNum, getBean(Ind).getCompEnabled());
            }

            Ind = getUsrProgCount();
            while (--Ind >= 0) {
                ActiveConfiguration.getUsrProgList().setBoolAt(getUsrProg(Ind).getNumbId(),
                        getUsrProg(Ind).getProgEnabled());
            }
        }
    }

    public void selectActiveConfiguration(TConfiguration configuration) {
        TCompnt compnt;
        TCpu cpu;
        TProgram program;
        boolean wasInsideTmgCheck = FPE_Sts.InsideBeanTmgCheck;
        try {
            FPE_Sts.InsideBeanTmgCheck = true;
            // Stores the current enable state into the outgoing configuration before switching, so
            // nothing changed since the last switch is lost.
            updateActiveConfiguration();

            // remove enabled property from the old selected configuration
            int Ind = this.getFCnfgList().count();
            while (--Ind >= 0) {
                TConfiguration config = (TConfiguration) this.getFCnfgList().get(Ind);
                if (config.get_Enabled()) {
                    config.setEnabled(false);
                }
            }

            ActiveConfiguration = configuration;
            if (configuration != null) {
                // switch off all components disabled in current configuration
                if (FMainCpu != null) {
                    FMainCpu.startResChangingTransaction(false);
                }
                // Components disabled in the new configuration are switched off before the CPU is
                // changed. Enabling is left until after the new main CPU is selected.
                try {
                    Ind = getBeanCount();
                    while (--Ind >= 0) {
                        compnt = getBean(Ind);
                        // is component enabled in current configuration??
                        boolean compEnbld = configuration.getBeanList()
                                .getBoolAt(compnt.CompNumb);
                        if (!compEnbld && compnt.getCompEnabled()) {
                            compnt.setCompEnabled(false);
                            compnt.doBeanCheck(false, false, null);
                            TCompnt compntToRemoveReqVals = compnt;
                            // Disabling a component also clears the required values of every
                            // component in its getNext_Compnt chain, stopping when the chain ends
                            // (null) or loops back to the starting component.
                            do {
                                removeAllRequiredValuesForAllComponents(compntToRemoveReqVals.CompNumb);
                                compntToRemoveReqVals = compnt
                                        .getNext_Compnt(compntToRemoveReqVals);
                            } while (compntToRemoveReqVals != null && compntToRemoveReqVals != compnt);
                        }
                    }
                } finally {
                    if (FMainCpu != null) {
                        FMainCpu.finalizeResChangingTransaction();
                    }
                }

                // switch on CPU defined in configuration;
                // the project check is disabled during selectMainCpu execution
                boolean wasPrjCheckDsbld = ProjectCheckDisabled;
                // ProjectCheckDisabled is saved and restored so a caller that already disabled the
                // project check keeps it disabled.
                try {
                    ProjectCheckDisabled = true;
                    boolean cpuSelected = false;
                    Ind = getCpuCount();
                    while (--Ind >= 0) {
                        cpu = getCpu(Ind);
                        // An unsupported CPU is never selected, even if the configuration targets
                        // it. When no CPU matches, the main CPU is cleared.
                        if (cpu.CompNumb == configuration.TgtCpuNumbId && !cpu.isUnsupported()) {
                            cpu.turnOnEnablingDisablingProcessor();
                            cpu.initPeripheralsModel(true);
                            cpu.startResChangingTransaction(false);
                            try {
                                this.selectMainCpu(cpu);
                                cpuSelected = true;
                                cpu.removeAllRequiredItemValues(1, -1L);
                            } finally {
                                cpu.finalizeResChangingTransaction();
                                cpu.turnOffEnablingDisablingProcessor();
                            }
                            break;
                        }
                    }
                    // Unselects CPU which was not selected before (selecting of not existing CPU
                    // or selecting unsupported CPU is restricted):
                    if (!cpuSelected) {
                        this.selectMainCpu(null);
                    }
                } finally {
                    ProjectCheckDisabled = wasPrjCheckDsbld;
                }

                // set the rest of components
                try {
                    // This flag must not already be set: nested calls are not expected here.
                    // checkFamilyOwners runs only after the flag is cleared, and it runs even if a
                    // component update throws.
                    assert !fInsideCheckFamilyOwners;
                    fInsideCheckFamilyOwners = true;
                    // FMainCpu is read again here because the CPU selection above can change it.
                    if (FMainCpu != null) {
                        FMainCpu.startResChangingTransaction(false);
                    }
                    Ind = getBeanCount();
                    while (--Ind >= 0) {
                        compnt = getBean(Ind);
                        boolean compntEnbld = configuration.getBeanList().getBoolAt(
                                compnt.CompNumb);
                        if (compntEnbld != compnt.getCompEnabled()) {
                            compnt.setCompEnabled(compntEnbld);
                            if (!compntEnbld) {
                                compnt.doBeanCheck(false, false, null);
                            }
                        }
                    }
                } finally {
                    if (FMainCpu != null) {
                        FMainCpu.finalizeResChangingTransaction();
                    }
                    fInsideCheckFamilyOwners = false;
                    this.checkFamilyOwners();
                }

                // set all programs
                Ind = this.getFUsrProgList().count();
                while (--Ind >= 0) {
                    program = this.getUsrProg(Ind);
                    boolean progEnbld = configuration.getUsrProgList().getBoolAt(
                            program.getNumbId());
                    if (progEnbld != program.getProgEnabled()) {
                        program.setProgEnabled(progEnbld);
                    }
                }

                configuration.setEnabled(true);
            }
            if (configuration != null) {
                this.prjChanged("Select active configuration " + configuration.getNodeName()); //$NON-NLS-1$
            }
        } finally {
            FPE_Sts.InsideBeanTmgCheck = wasInsideTmgCheck;

            // Runs for a null configuration too. In that case ActiveConfiguration is cleared,
            // every configuration is left disabled, and prjChanged is not called.
            this.check();
        }
    }

    private void updateGenAndExtModules_prepareFileList(String BaseDir, TStringList Files) {
        // 1. remove the BaseDir prefix from file names:
        int Ind = Files.count();
        // Removes the BaseDir prefix, compared case-insensitively; file names outside BaseDir are
        // kept unchanged.
        while (--Ind >= 0) {
            String curFilNam = Files.get(Ind);
            if (Utils_Text.beginsWith_CaseInsens(curFilNam, BaseDir)) {
                Files.put(Ind,
                        SYSTEM.Copy(curFilNam, BaseDir.length()+1, curFilNam.length()));
            }
        }

        // 2. remove header files if there are code files:
        Ind = Files.count();
        while (--Ind >= 0) {
            String curFilNam = Files.get(Ind);
            if (Utils_Files.extractFileExtWithoutDot(curFilNam)
                    .equalsIgnoreCase(Config.getDestExt(FPE_Sts, PEtypes.TExtType.extHEADER))) {
                // A header is dropped only when a code file with the same path and base name is
                // listed, e.g. with extensions h and c, "x.h" goes when "x.c" is present.
                // Iterating backwards keeps indexes valid after delete.
                if (Files.indexOf(SysUtilsReplacement.extractFilePath(curFilNam)
                        + Utils_Files.extractFileNameOnly(curFilNam) + "."
                        + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE)) >= 0) {
                    Files.delete(Ind);
                }
            }
        }
    }

    /**
     * Updates FPE_Sts.genLinkedFiles with list of linked files, which are created during last code
     * generation.
     * @param newGenExtraFileList List of all generated extra files.
     * @param delUnusedFiles4ProjectInfo List which will contain relative names of all files that
     *        were linked during any previous code generation but they were not generated now.
     *        Consists from relative names of files (relative to the project directory). The list
     *        can be null; then it is not filled.
     */
    public void updateGenLinkedFiles(@NonNull TStringList newGenExtraFileList,
            @Nullable TStringList delUnusedFiles4ProjectInfo) {
        TStringList wasLinkedFiles = new TStringList();
        // The previous list is copied before clearing because it is needed below to find files
        // that are no longer linked.
        wasLinkedFiles.assign(FPE_Sts.genLinkedFiles);
        FPE_Sts.genLinkedFiles.clear();

        int index = newGenExtraFileList.count();
        while (--index >= 0) {
            // Only entries whose integer value equals the extraLINKED_FILE ordinal are linked
            // files; all others are ignored.
            if (newGenExtraFileList.getIntVal(index) == TExtraFile.TExtraFileType.extraLINKED_FILE.ordinal()) {
                String fileNames = newGenExtraFileList.get(index);
                assert fileNames != null;

                // Converts absolute path into relative one (relative to project directory):
                if (Utils_Text.beginsWith_CaseInsens(fileNames, FPE_Sts.getProjectDirectory())) {
                    // Only the project directory is cut off, so a leading separator may remain. It
                    // is stripped only for the output list below.
                    fileNames = UtilsText.safeSubString(fileNames,
                            FPE_Sts.getProjectDirectory().length());
                }

                // Remember the relative file name for the next project generation:
                FPE_Sts.genLinkedFiles.add(fileNames);
            }
        }

        // Now: wasLinkedFiles = List of all files that were linked before the project generation;
        // FPE_Sts.genLinkedFiles = List of all files that are linked after the project generation.

        if (delUnusedFiles4ProjectInfo != null) {
            for (index = wasLinkedFiles.count() - 1; index >= 0; index--) {
                String prjRelFileName = wasLinkedFiles.getName(index);

                // Lookup is by name, so a file still linked after this generation is never
                // reported.
                if (FPE_Sts.genLinkedFiles.indexOfName(prjRelFileName) < 0) {
                    // The file was linked during previous model - target code generation,
                    // but it was not linked during the last code generation.

                    // Makes the path relative to the project directory, but there should not be
                    // slash at the beginning:
                    prjRelFileName = prjRelFileName.replace('\\', '/');
                    assert prjRelFileName != null;
                    if (prjRelFileName.startsWith("/")) { //$NON-NLS-1$
                        prjRelFileName = UtilsText.safeSubString(prjRelFileName, 1);
                    }

                    delUnusedFiles4ProjectInfo.add(prjRelFileName);
                }
            }
        }
    }

}
