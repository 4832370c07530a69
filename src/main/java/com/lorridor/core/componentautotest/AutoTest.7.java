package com.lorridor.core.componentautotest;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.pe.EclipseUIintfc;
import com.lorridor.core.project.TProject;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.InfoWin;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.files.UtilsFile;
import org.jdom.Document;
import org.jdom.input.SAXBuilder;

public class AutoTest {

    /**
     * Dispatches on the section name and reads it from strg, recursing for nested subsections.
     * Returns false for an unknown section name, and for a missing per-component section when
     * componentToLoad is given.
     */
    public static boolean loadTestConfigSection(TProject project, @Nullable TCompnt componentToLoad, String section, TAbstractStorage strg, int loadPrjOptions) {

        int Ind = 0;

        // ===== Section 'TestConfig'
        if ("TestConfig".equals(section)) {
            boolean result = true;
            // CommonTestOptions is read unconditionally from the current position, while the other
            // three subsections are read only if present; result ANDs each call's outcome, so one
            // failing subsection makes the whole load return false without skipping the rest.
            result = loadTestConfigSection(project, null, "CommonTestOptions", strg, loadPrjOptions) && result;

            if (strg.loadCorrectSection("TestConfigurationOfCpus")) {
                result = loadTestConfigSection(project, null, "TestConfigurationOfCpus", strg, loadPrjOptions) && result;
                strg.loadCorrectSectionEnd("", "TestConfigurationOfCpus");
            }

            if (strg.loadCorrectSection("TestConfigurationOfBeans")) {
                result = loadTestConfigSection(project, null, "TestConfigurationOfBeans", strg, loadPrjOptions) && result;
                strg.loadCorrectSectionEnd("", "TestConfigurationOfBeans");
            }

            if (strg.loadCorrectSection("TestProtocol")) {
                result = loadTestConfigSection(project, null, "TestProtocol", strg, loadPrjOptions) && result;
                strg.loadCorrectSectionEnd("", "TestProtocol");
            }
            return result;

            // ===== Section 'CommonTestOptions'
        } else if ("CommonTestOptions".equals(section)) {
            loadCommonTestOptions(project.FPE_Sts, strg);
            return true;

            // ===== Section 'TestConfigurationOfCpus'
        } else if ("TestConfigurationOfCpus".equals(section)) {
            // Only the first CpuTestConfiguration entry is examined; its BeanType must match the
            // target component's type unless the user agrees to load it anyway.
            if (componentToLoad != null) { // load only one component test configuration
                if (strg.loadCorrectSection("CpuTestConfiguration")) {
                    String compType = strg.loadString("BeanType", "");
                    if (compType.equals(componentToLoad.getCompType())) {
                        componentToLoad.loadTest(strg);
                        strg.loadCorrectSectionEnd("", "CpuTestConfiguration");
                        return true;
                    } else {
                        // The section end is consumed whether or not the user answers YES, so the
                        // storage stays positioned after the section and the method still returns
                        // true.
                        if (EclipseUIintfc.ecl_zprava(project.FPE_Sts, InfoWin.zprYN_CNFRM_N_TYPE, InfoWin.zprYN_CNFRM_N_BUTTONS, "Expected component type '" + componentToLoad.getCompType() + "', but '" + compType + "' present. Continue with loading of the autotest configuration file for '" + componentToLoad.getCompName() + "' component?") == Utils_System.ModalResult.YES) {
                            componentToLoad.loadTest(strg);
                        }
                        strg.loadCorrectSectionEnd("", "CpuTestConfiguration");
                        return true;
                    }
                } else {
                    Utils_Console.logConsoleError_Internal("ERROR: Loading component AutoTest configuration file for component '" + componentToLoad.getCompName() + "' failed. Config file does not contain 'CpuTestConfiguration' section.");
                    return false;
                }
            } else { // load configurations of all components
                // Entries are matched by type, name and number together; entries with no matching
                // component are skipped, but their section end is still consumed.
                while (strg.loadCorrectSection("CpuTestConfiguration")) {
                    String compType = strg.loadString("BeanType", "");
                    String compName = strg.loadString("Name", "");
                    String compNumb = strg.loadString("CompNumb", "");
                    TCompnt Bean = getComp(project, compType, compName, compNumb);
                    // with load option 0x20 only components loaded by undo/redo or paste are updated
                    if ((Bean != null) && ((loadPrjOptions & 0x20) == 0 || Bean.LoadedUndoRedo_or_Paste)) {
                        Bean.loadTest(strg);
                    }
                    strg.loadCorrectSectionEnd("", "CpuTestConfiguration");
                }
                return true;
            }

            // ===== Section 'TestConfigurationOfBeans'
        } else if ("TestConfigurationOfBeans".equals(section)) {
            // Same rule as for CPUs: only the first BeanTestConfiguration entry is used, and a
            // type mismatch needs user confirmation.
            if (componentToLoad != null) { // load only one component test configuration
                if (strg.loadCorrectSection("BeanTestConfiguration")) {
                    String compType = strg.loadString("BeanType", "");
                    if (compType.equals(componentToLoad.getCompType())) {
                        componentToLoad.loadTest(strg);
                        strg.loadCorrectSectionEnd("", "BeanTestConfiguration");
                        return true;
                    } else {
                        if (EclipseUIintfc.ecl_zprava(project.FPE_Sts, InfoWin.zprYN_CNFRM_N_TYPE, InfoWin.zprYN_CNFRM_N_BUTTONS, "Expected component type '" + componentToLoad.getCompType() + "', but '" + compType + "' present. Continue with loading of the autotest configuration file for '" + componentToLoad.getCompName() + "' component?") == Utils_System.ModalResult.YES) {
                            componentToLoad.loadTest(strg);
                        }
                        strg.loadCorrectSectionEnd("", "BeanTestConfiguration");
                        return true;
                    }
                } else {
                    Utils_Console.logConsoleError_Internal("ERROR: Loading component AutoTest configuration file for component '" + componentToLoad.getCompName() + "' failed. Config file does not contain 'BeanTestConfiguration' section.");
                    return false;
                }
            } else { // load configurations of all components
                while (strg.loadCorrectSection("BeanTestConfiguration")) {
                    String compType = strg.loadString("BeanType", "");
                    String compName = strg.loadString("Name", "");
                    String compNumb = strg.loadString("CompNumb", "");
                    TCompnt Bean = getComp(project, compType, compName, compNumb);
                    // with load option 0x20 only components loaded by undo/redo or paste are updated
                    if ((Bean != null) && ((loadPrjOptions & 0x20) == 0 || Bean.LoadedUndoRedo_or_Paste)) {
                        Bean.loadTest(strg);
                    }
                    strg.loadCorrectSectionEnd("", "BeanTestConfiguration");
                }
                return true;
            }

            // ===== Section 'TestBean'
        } else if ("TestBean".equals(section)) {
            // The value under "Bean" is compared with component names, ignoring case, not with
            // types. The search runs from the last component down, and only the first enabled
            // match gets the settings.
            String compType = strg.loadString("Bean", "");
            Ind = project.getBeanCount();
            while (--Ind >= 0) {
                TCompnt Bean = project.getBean(Ind);
                if (Bean.getCompName().equalsIgnoreCase(compType) && (Bean.getCompEnabled())) {
                    Bean.loadTest(strg);
                    break;
                }
            }
            return true;

            // ===== Section 'TestProtocol'
        } else if ("TestProtocol".equals(section)) {
            // The protocol list is created on first use; otherwise loadText reads into the
            // existing list.
            if (project.FPE_Sts.TestProtocol == null) {
                project.FPE_Sts.TestProtocol = new TStringList();
            }
            strg.loadText("TestProtocol", project.FPE_Sts.TestProtocol);
            return true;

            // ===== other sections returns false
        } else {
            return false;
        }

    }

    /**
     * The protocol file is read only when common settings exist and request a protocol, so
     * CommonCnf.xml has to be loaded first.
     */
    public static void loadTestConfigFromDisk(TProject project) {
        loadTestConfigFileFromDisk(project, "CommonCnf.xml");

        if ((project.FPE_Sts.autoTestCommonSettings != null) && project.FPE_Sts.autoTestCommonSettings.TestGenerateTestProtocol) {
            loadTestConfigFileFromDisk(project, "TestProtocol.log");
        }
    }

    /**
     * Loads one component's autotest file. With no file given, the default name is the component
     * name plus "_" plus its ID plus ".xml" in the project test directory. Returns false if the
     * file is missing or parsing throws; exceptions are printed, not rethrown.
     */
    public static boolean loadComponentTestConfigFromDisk(TCompnt componentToLoad, @Nullable String configFile) {

        boolean result = false;
        try {


            TProject project = componentToLoad.peSts.Project;
            // ---- initialize config file with default argument ----
            if (configFile == null) { // if no configFile, set the default
                configFile = getProjectTestDir(project) + componentToLoad.getCompName() + "_" + componentToLoad.getID() + ".xml";
            }

            if (SysUtilsReplacement.fileExists(configFile) == false) { // file doesn't exists
                return false;
            }

            SAXBuilder builder = new SAXBuilder();
            // External entities are disabled so a config file cannot pull in other files or URLs
            // while it is parsed.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document rootDoc = builder.build(UtilsFile.convertToOSPathFormat(configFile));
            TAbstractStorage storage = new TXMLDOC_Storage(rootDoc);

            // read the name of the top-level section
            String strVal = storage.loadSection();

            // Option 0 is passed, so loading is not limited to components loaded by undo/redo or
            // paste.
            result = loadTestConfigSection(project, componentToLoad, strVal, storage, 0); // load component autotest configuration

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the component whose type, name and ID all equal the given values, searching
     * components first and then CPUs; returns null if any argument is null or nothing matches.
     */
    private static @Nullable TCompnt getComp(TProject project, String compType, String compName, String compId) {

        TCompnt Bean = null;

        if (project == null || compType == null || compName == null || compId == null) {
            return null;
        }
        // The loop body runs once: each non-null component from getNextCompnt restarts it via
        // continue, and the first null result falls through to the CPU search, which always
        // returns.
        do {
            Bean = project.getNextCompnt(Bean);
            if (Bean != null) {
                if (Bean.getCompType().equals(compType) && Bean.getCompName().equals(compName) && Bean.getID().equals(compId)) {
                    return Bean;
                } else {
                    continue;
                }
            }
            int Ind = project.getCpuCount();
            while (--Ind >= 0) {
                Bean = project.getCpu(Ind);
                if (Bean == null) {
                    continue;
                }
                if (Bean.getCompType().equals(compType) && Bean.getCompName().equals(compName) && Bean.getID()
                                                                                                     .equals(compId)) {
                    return Bean;
                }
            }
            return null;
        } while (true);
    }

    /**
     * The file extension picks the reader: ".xml" goes through the DOM storage, anything else is
     * read as text lines. A missing file is silently ignored.
     */
    public static void loadTestConfigFileFromDisk(TProject project, String fileName) {

        try {

            String filePath = getProjectTestDir(project) + fileName;
            if (SysUtilsReplacement.fileExists(filePath) == false) { // file doesn't exists
                return;
            }

            TAbstractStorage storage = null;

            if (filePath.endsWith(".xml")) {
                SAXBuilder builder = new SAXBuilder();
                builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                Document rootDoc = builder.build(UtilsFile.convertToOSPathFormat(filePath));
                storage = new TXMLDOC_Storage(rootDoc);
            } else {
                TStringList StrList = new TStringList();
                Idea2Text.loadFromFileOnDisk(StrList, filePath);

                storage = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmREAD);
                ((TStringsStorage)storage).setStrings(StrList, true);
            }

            // read the name of the top-level section
            String strVal = storage.loadSection();
            loadTestConfigSection(project, null, strVal, storage, 0);
            // Skips whatever remains of the top-level section after loading it.
            storage.skipUntilSectionEnd("", strVal);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This checks only "<name>.xml", not the "<name>_<ID>.xml" default used by
     * loadComponentTestConfigFromDisk.
     */
    public static boolean isComponentTestConfigOnDisk(TProject project, String componentName) {
        String filePath = getProjectTestDir(project) + componentName + ".xml";
        if (SysUtilsReplacement.fileExists(filePath) == false) { // file doesn't exists
            return false;
        }
        return true;
    }
}
