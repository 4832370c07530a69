package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpu.TUnsupportedCpu;
import com.lorridor.core.cpumodel.emf.propertymodel.IStateType;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.cpumodel.pinsmodel.IPinSignal;
import com.lorridor.core.cpumodel.pinsmodel.IPinsModel;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.items.TPinFuncPropItem;
import com.lorridor.core.inspector.items.TPortItem;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.project.TProject;
import com.lorridor.core.repositories.IComponentRepository;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.packages.IPackageAPI2;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.packages.NullPackageFilter;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.files.UtilsFile;
import com.lorridor.utils.runtime.Masks;
import com.lorridor.utils.text.UtilsText;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Positions into script lines are 1-based throughout this class, so the character at position p is
 * read as charAt(p - 1).
 */
public class TMacroProcessor extends TObject implements Comparator<IRegisterConfigSequence.IRegisterModification> {

    @NonNull
    private TPE_Sts peSts;

    public TMP_Bindings FUsrDefines;     // == F_MPP.UserDefines

    public TMacroProcParam F_MPP; //parameters of macro processor

    /**
     * Returns false only after reporting a critical error, and true when there is simply nothing
     * to do (no target processor or no pin name).
     */
    private boolean processFunction_getPinFunctionalProperties(@NonNull TPortItem pinItm, @NonNull String listName) {
        assert pinItm != null;
// List is created with symbols of pin functional properties
// The list will include only symbols of enabled properties
        if (findList(listName) != null) {
            criticalError("List already exists: " + listName);
            return false;
        }
        TCpu targetProcessor = pinItm.getTargetProcessor();
        if (targetProcessor == null) //no target processor selected, ignore the request
        {
            return true;
        }
        String pinCurrentName = pinItm.getAutoSelectedValue();
        // The default name falls back to the currently selected name when the processor has none
        // for it.
        String pinDefaultName = targetProcessor.getDefaultName(pinCurrentName);
        if ((pinDefaultName == null) || pinDefaultName.isEmpty()) {
            pinDefaultName = pinCurrentName;
        }
        if (UtilsText.isEmpty(pinDefaultName))
            //If the pin has no default symbolic name (can this happen?) then exit the function
        {
            return true;
        }
        TCompnt compnt = pinItm.getOwnerComponent();
        if (compnt == null) {
            criticalError("The command is supported only for component scripts");
            return false;
        }
        Collection<TPinFuncPropItem> functionalProperties = new ArrayList<>();
        compnt.PropList.getAllItems(functionalProperties, new TInspList.IInspItemFilter<TPinFuncPropItem>() {
            @Override
            public int accepted(TInspItem itm) {
                if ((itm instanceof TPinFuncPropItem) && itm.isEnabled()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        // The map is keyed by property id, so one symbol is kept per id. The list is built from
        // HashMap values, so its order is not defined.
        Map<String, String> map = new HashMap<String, String>();
        for (TPinFuncPropItem itm : functionalProperties) {
            if (!itm.getSelectedDefaultPinName().equals(pinDefaultName)) {
                continue;
            }
            Collection<RoutingVector> routingVectors = itm.getRoutingSpecificVectorsCollection();
            // Properties whose routing vectors don't match the pin are skipped before the
            // duplicate test, so a non-matching property never blocks a later matching one with
            // the same id.
            if (!matchesPinAnyRoutingVector(pinItm, routingVectors, targetProcessor)) {
                continue;
            }
            // For properties without routing-specific vectors, the first one seen for an id wins.
            // A routing-specific property always overwrites any earlier entry with its id.
            if (routingVectors == null) {
                if (map.get(itm.getPinFunctionalPropertyId()) != null)
// There can be more properties defined for a pin having the same ID for different the names of other components
// Exclude such a property from the list
                {
                    continue;
                }
            }
            map.put(itm.getPinFunctionalPropertyId(), itm.getSymbol());
        }
        // With no matching properties, no list is added and listName stays undefined.
        if (map.size() > 0) {
            TStringList sl = new TStringList();
            sl.addAll(map.values());
            FUsrDefines.addList(listName, new TListInfo(Macros.TListType.ltSTRINGLIST, sl));
        }
        return true;
    }

//function initDefaultPropertyValuesFromPropertyModel
    // signature (initAllPropertiesInsteadOfNewly bool): int
    @NonNull
    private String processFunction_initDefaultPropertyValuesFromPropertyModel(boolean initializeAllProperties) {
        TCompnt compnt;
        compnt = this.F_MPP.comp;
        if (compnt == null) {
            criticalError("The function can be used only in the component script");
            return "0";
        }
        TCpu targetProc = null;
        // When the script runs on the processor component itself, that component is its own
        // target.
        if (compnt instanceof TCpu) {
            targetProc = (TCpu) compnt;
        } else {
            targetProc = this.peSts.TgtCpu;
        }
        if ((targetProc == null) || !targetProc.getCompEnabled()) {
            return "0";
        }
        final IPropertyModel propModel = targetProc.getPropertyModel();
        if (propModel == null) {
            return "0";
        }
        // A holder object serves as the counter because the anonymous filter can only capture
        // effectively final locals.
        final SYSTEM_PLONGINT numAffectedProperties = new SYSTEM_PLONGINT(0);
        // The transaction is opened only for an initialized model. The finally block makes the
        // same test, so a throwing property update still closes it.
        if (targetProc.isPropertyModelInitialized()) {
            targetProc.startPropertyModelTransaction(false);
        }
        try {
            compnt.getAllItems(new TInspList.IInspItemFilter<TInspItem>() {
                @Override
                public int accepted(TInspItem item) {
                    // All of these must hold: either all properties are requested or the item was
                    // never enabled in a change script; the id came from the bean file; the value
                    // is automatic; and the item is enabled for change.
                    if (((initializeAllProperties || item.wasNeverEnabledInChgScript()) &&
                            (item.isPropertyModelIdAssignedFromBeanFile()) &&
                            item.isAutomaticValueAssigned()) &&
                            (item.isEnabledForChg())) {
                        String PropModelId = item.getPropertyModelIdentifier();
                        if (!PropModelId.isEmpty()) {
                            // Defaults already checked for register conflicts are left untouched
                            // and not counted.
                            if (!propModel.isDefaultValueCheckedForRegisterConflict(PropModelId)) {
                                String defaultValue = propModel.getDefaultValueForPropertyModel(PropModelId);
                                if (defaultValue != null) {
                                    Collection<IStateType> states = propModel.getEnumPropertyStates(PropModelId);
                                    if (states != null) {
                                        for (IStateType state : states) {
                                            // For enum properties the default is stored as a state
                                            // id and shown as the state's caption. If no state
                                            // matches, or its caption is null, the raw default is
                                            // written instead.
                                            if (state.getId().equals(defaultValue)) {
                                                String toCaption = state.getSafeCaption();
                                                if (toCaption != null) {
                                                    defaultValue = toCaption;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    item.setText(defaultValue);
                                    numAffectedProperties.val++;
                                }
                            }
                        }
                    }
                    // Always returns 0, so nothing is collected. The filter is used only to visit
                    // every item.
                    return 0;
                }
            });
        } finally {
            if (targetProc.isPropertyModelInitialized()) {
                targetProc.finalizePropertyModelTransaction();
            }
        }
        return UtilsText.intToString(numAffectedProperties.val);
    }

    // Imports another PEx project; parameter: path to the project file.
    // symb receives the name of the imported processor.
    private boolean processFunction_importPExProject(@NonNull StringBuffer symb, String Line, SYSTEM_PLONGINT SymbEnd) {
        String currentRepositoryUrl = "";

        SymbEnd.val = SymbEnd.val + 1; //skip '('
        symb.setLength(0);
        StringBuffer fileNameSB = new StringBuffer();

        //Parametr #1
        fileNameSB.append(getParam(Line, SymbEnd, 11)); //file name
        // On success SymbEnd ends one position past ')'.
        if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
            SymbEnd.val += 1;
        } else {
            criticalError("Invalid parameters, ')' bracket not found");
        }
        macroLine(fileNameSB);
        TProject project = peSts.Project;
        if (project == null) {
            criticalError("Import failed, there is no project selected");
            return false;
        }
        String fileNameStr = UtilsText.safeToString(fileNameSB);
        InputStream iStrm = null;
        TAbstractStorage strg = null;
        try {
            // An absolute path is opened directly from disk. A relative path is resolved through a
            // package filter, chosen in this order: the preferred repository, then system files
            // when no target exists, then the target processor.
            if (Utils_Files.isAbsoluteDirectory(fileNameStr)) {
                if (!SysUtilsReplacement.fileExists(fileNameStr)) {
                    criticalError(String.format("Import failed, file not found: \"%1$s\"", fileNameStr));
                    return false;
                }
                File file = SysUtilsReplacement.openFileForWinFileName(fileNameStr);
                try {
                    iStrm = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    iStrm = null;
                }
            } else {
                TCpu processor = peSts.TgtCpu;
                IPackageFilter pckgFilter;
                if (peSts.preferredRepositoryForProjectCreation != null) {
                    pckgFilter = peSts.preferredRepositoryForProjectCreation.getPackageFilter();
                } else if (processor == null) {
                    pckgFilter = NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER;
                } else {
                    pckgFilter = processor;
                }
                if (!Idea2Text.sysfileExists(fileNameStr, pckgFilter)) {
                    criticalError(String.format("Import failed, file not found: \"%1$s\"", fileNameStr));
                    return false;
                }
                iStrm = Idea2Text.openSysInputStream(fileNameStr, pckgFilter);
                // The repository URL is passed to the loader only when the file was found in that
                // repository's packages. Otherwise the empty string is passed.
                if ((iStrm != null) && (pckgFilter != null)) {
                    IComponentRepository currentRepository = pckgFilter.getComponentRepository();

                    IPackageAPI2 repoPackages = currentRepository != null ? currentRepository.getPackages() : null;

                    if (repoPackages != null) {
                        assert (currentRepository != null);
                        if (repoPackages.fileExists(pckgFilter, UtilsFile.convertToOSPathFormat(fileNameStr))) {
                            currentRepositoryUrl = currentRepository.getURL();
                        }
                    }
                }
            }
            if (iStrm != null) {
                strg = Utils_StorageTxt.createStorageFromInputStream(new BufferedInputStream(iStrm));
            }
        } finally {
            if (iStrm != null) {
                try {
                    iStrm.close();
                } catch (IOException e) {
                    PEDebug.printStackTraceForDebug(e);
                }
            }
        }
        if (strg == null) {
            criticalError("Import failed, cannot open file: " + fileNameStr);
            return false;
        }
        int numCpusBeforeImport = project.getCpuCount();
        TMacroProcessor locMP = null;
        //Use a separate macro processor in the project's peSts during the import if it is this one
        if (project.FPE_Sts.MP == this) {
            locMP = new TMacroProcessor(project.FPE_Sts);
            project.FPE_Sts.MP = locMP;
        }
        try {
            project.loadProjectFromStorage(strg, 0x23, currentRepositoryUrl, new NullProgressMonitor());
            // An import is recognised only by growth in the processor count, and the new processor
            // is taken to be the last one. For example, with 2 before and 3 after, getCpu(2) is
            // read.
            if (project.getCpuCount() > numCpusBeforeImport) {
                TCpu importedProcessor = project.getCpu(project.getCpuCount() - 1);
                if (!(importedProcessor instanceof TUnsupportedCpu)) {
                    // An imported processor that is not enabled becomes the main processor.
                    if (!importedProcessor.getCompEnabled()) {
                        project.selectMainCpu(importedProcessor);
                    }
                    assert (symb.length() == 0);
                    symb.append(importedProcessor.getNodeName());
                }
            }
        } finally {
            if (locMP != null) {
                project.FPE_Sts.MP = this;
            }
        }
        return true;
    }

    //function get_file_list signature get_file_list(fileType:FILES|FILES_DIRS,listName:symbol,fileMask:string):int
    // /P get_file_list(FILES, Names, Drivers\*.pex)
    // /P get_file_list(FILES, Paths, Drivers\*.pex)
    // /P get_file_list(FILES, Names, Drivers)
    // /P get_file_list(FILES_DIRS, Names, Drivers\*)
    // @param projectFiles search the files in the Eclipse project instead of on disk
    private boolean processFunction_get_file_list(StringBuffer symb, String line, SYSTEM_PLONGINT symbEnd, boolean genError, boolean projectFiles) {
        String defListNameStr;
        StringBuffer fileType;
        StringBuffer defListName, fileMask;
        int lineLength = line.length();

        symbEnd.val += 1; // "function_name("
        symb.setLength(0);
        boolean inclDirs = false;
        fileType = new StringBuffer();
        // parameter 1: file type (FILES or FILES_DIRS)
        fileType.append(getParam(line, symbEnd, 0x0b));
        macroLine(fileType);
        symbEnd.val = skipBlanks(line, symbEnd.val);
        if ((symbEnd.val >= lineLength) || (line.charAt(symbEnd.val - 1) != ',')) {
            criticalError("get_file_list: expected comma before second parameter");
            return false;
        }
        symbEnd.val += 1;
        defListName = new StringBuffer();
        // parameter 2: symbol of the list to be defined
        defListName.append(getParam(line, symbEnd, 0x0b));
        macroLine(defListName);
        defListNameStr = UtilsText.safeToString(defListName);
        symbEnd.val = skipBlanks(line, symbEnd.val);
        if ((symbEnd.val >= lineLength) || (line.charAt(symbEnd.val - 1) != ',')) {
            criticalError("get_file_list: expected comma before third parameter");
            return false;
        }
        symbEnd.val += 1;
        // parameter 3: host file mask
        fileMask = new StringBuffer(256);
        fileMask.append(getParam(line, symbEnd, 0x0b));
        macroLine(fileMask);
        // Slashes are normalised only for disk paths. Project searches use the mask as written.
        if (!projectFiles) {
            fixSlashesInPath(fileMask);
        }
        symbEnd.val = skipBlanks(line, symbEnd.val);
        if ((symbEnd.val > lineLength) || (line.charAt(symbEnd.val - 1) != ')')) {
            criticalError("get_file_list: closing comma expected");
            return false;
        }
        symbEnd.val += 1;
        if ("FILES".contentEquals(fileType)) {
            inclDirs = false;
        } else if ("FILES_DIRS".contentEquals(fileType)) {
            inclDirs = true;
        } else {
            criticalError("get_file_list: unsupported file type: " + "'" + fileType.toString() + "'");
            return false;
        }
        SYSTEM_PPOINTER existingDef = new SYSTEM_PPOINTER(null);
        // The symbol is checked against definitions only, not against existing lists.
        if (findDefName(defListNameStr, existingDef) != null) {
            criticalError("get_file_list: symbol already defined: " + "'" + defListName + "'");
            return false;
        }
        TStringList fileList = new TStringList(2);
        if (projectFiles) {
            IProject project;
            if (peSts.Project != null) {
                project = peSts.Project.getEclipseProject();
                if (project != null) {
                    // Project searches need the DOS mask turned into a regex. The disk search
                    // takes the mask as is.
                    String mask = Masks.convertDosFileMaskToRegex(UtilsText.safeToString(fileMask));
                    Collection<String> list = UtilsFile.getAllFilesInProject(project, mask, inclDirs);
                    if (list != null) {
                        fileList.addAll(list);
                    }
                }
            }
        } else {
            Idea2Text.findAllFilesOnDisk(UtilsText.safeToString(fileMask), inclDirs, fileList);
        }
        int foundFiles = fileList.count();
        symb.append(Integer.toString(foundFiles)); // how many files have been found
        // The list is defined only when something matched. A result of "0" leaves the symbol
        // undefined.
        if ((foundFiles > 0) &&
                !FUsrDefines.addList(defListNameStr, new TListInfo(Macros.TListType.ltSTRINGLIST, fileList))) {
            criticalError("get_file_list failed, list is already defined: " + "'" + defListName + "'");
        }
        return true;
    }

    /**
     * fileName is replaced by the absolute location only for a linked, existing and accessible
     * project file. Otherwise it is left as given and false is returned.
     */
    private boolean processFunction_get_prj_file_location(StringBuffer fileName) {
        IProject project;
        IFile file;
        if (peSts.Project != null) {
            project = peSts.Project.getEclipseProject();
            if (project != null) {
                file = project.getFile(fileName.toString());
                if (file.isLinked() && file.exists() && file.isAccessible()) {
                    fileName.setLength(0);
                    fileName.append(file.getLocation().toString());
                    return true;
                }
            }
        }
        return false;
    }

//function get_routable_pins_signals
    // searchParams : list name, pin type, peripheral instance, peripheral signal, channel
    // signature get_routable_pins_signals(searchParams): string //int

    /**
     * Processes the get_routable_pins_signals function and returns its result, which replaces the
     * function in the processed script line.
     *
     * @param Line       - script line containing the command code and also the rest of the line that
     *                   must be copied to the processed script line unchanged
     * @param symbEndPtr - position in the line, moved behind the parsed parameters
     * @return result of the function, which is replaced to the processed script line instead of
     * the function
     */
    private String processFunction_get_routable_pins_signals(String Line, SYSTEM_PLONGINT symbEndPtr) {
        String searchParams;
        StringBuffer paramStrBuf = new StringBuffer();
        symbEndPtr.val += 1; //skip '(' separating the command code from parameters
        final int dataTypeString = 0x08;
        // Read list name parameter
        paramStrBuf.append(getParam(Line, symbEndPtr, dataTypeString));
        macroLine(paramStrBuf);
        searchParams = UtilsText.safeToString(paramStrBuf);
        // Unlike get_file_list, this checks the name against both definitions and lists.
        if ((findDefName(searchParams, new SYSTEM_PPOINTER(null)) != null) || (findList(searchParams) != null)) {
            criticalError("get_routable_pins_signals: symbol already defined: " + "'" + searchParams + "'");
            return "#undef#";
        }
        int newSymbEndPos = skipBlanks(Line, symbEndPtr.val);
        if ((newSymbEndPos > Line.length()) || (Line.charAt(newSymbEndPos - 1) != ',')) {
            criticalError("Error in parameters of get_routable_pins_signals, \",\" not found");
            return "#undef#";
        }
        //Skip the ',' character separating the list name from pin type and parse the pin type
        symbEndPtr.val = skipBlanks(Line, newSymbEndPos + 1);
        paramStrBuf.setLength(0);
        paramStrBuf.append(getParam(Line, symbEndPtr, dataTypeString));
        macroLine(paramStrBuf);

        int pinTypeMask = IPinSignal.PinTypeConverter.convertStringIdToPinType(paramStrBuf.toString());
        // A negative mask means the pin type string was not recognised.
        if (pinTypeMask < 0) {
            criticalError("Error in parameters of get_routable_pins_signals, unsupported pin type identification: "
                    + paramStrBuf.toString());
            return "#undef#";
        }
        newSymbEndPos = skipBlanks(Line, symbEndPtr.val);
        if ((newSymbEndPos > Line.length()) || (Line.charAt(newSymbEndPos - 1) != ',')) {
            criticalError("Error in parameters of get_routable_pins_signals, \",\" not found");
            return "#undef#";
        }
        //Skip the ',' character and parse the peripheral instance
        symbEndPtr.val = skipBlanks(Line, newSymbEndPos + 1);
        paramStrBuf.setLength(0);
        paramStrBuf.append(getParam(Line, symbEndPtr, dataTypeString));
        macroLine(paramStrBuf);
        String prphInst = paramStrBuf.toString();
        newSymbEndPos = skipBlanks(Line, symbEndPtr.val);
        if ((newSymbEndPos > Line.length()) || (Line.charAt(newSymbEndPos - 1) != ',')) {
            criticalError("Error in parameters of get_routable_pins_signals, \",\" not found");
            return "#undef#";
        }
        //Skip the ',' character and parse the peripheral signal
        symbEndPtr.val = skipBlanks(Line, newSymbEndPos + 1);
        paramStrBuf.setLength(0);
        paramStrBuf.append(getParam(Line, symbEndPtr, dataTypeString));
        macroLine(paramStrBuf);
        String prphSignal = paramStrBuf.toString();
        newSymbEndPos = skipBlanks(Line, symbEndPtr.val);
        if ((newSymbEndPos > Line.length()) || (Line.charAt(newSymbEndPos - 1) != ',')) {
            criticalError("Error in parameters of get_routable_pins_signals, \",\" not found");
            return "#undef#";
        }
        //Skip the ',' character and parse the channel
        symbEndPtr.val = skipBlanks(Line, newSymbEndPos + 1);
        paramStrBuf.setLength(0);
        paramStrBuf.append(getParam(Line, symbEndPtr, dataTypeString));
        macroLine(paramStrBuf);
        String channel = paramStrBuf.toString();
        // An empty channel argument is passed to the pins model as null rather than "".
        if (channel.isEmpty()) {
            channel = null;
        }
        newSymbEndPos = skipBlanks(Line, symbEndPtr.val);
        if ((newSymbEndPos > Line.length()) || (Line.charAt(newSymbEndPos - 1) != ')')) {
            criticalError("Error in parameters of get_routable_pins_signals, \")\" not found");
            return "#undef#";
        }
        //Skip the ')' character
        symbEndPtr.val = newSymbEndPos + 1;
        // All parameters are parsed and the position advanced before the processor checks, so
        // syntax errors are reported first.
        if (peSts.TgtCpu == null) {
            criticalError("Target processor is not selected, get_routable_pins_signals is not available");
            return "#undef#";
        }
        if (!peSts.TgtCpu.isPinsModelSupported()) {
            criticalError("Target processor does not support pins model, get_routable_pins_signals is not available");
            return "#undef#";
        }
        IPinsModel pinsModel = peSts.TgtCpu.getPinsModel();
        assert pinsModel != null;
        //Search the pins model for pins fulfilling the condition
        Collection<IPinSignal> pinSignals = pinsModel.getPinSigList(pinTypeMask, prphInst, prphSignal, channel, null);
        //Create a string list
        TStringList pinSignalNames = new TStringList(2);
        for (IPinSignal pinSignal : pinSignals) {
            pinSignalNames.add(pinSignal.getName());
        }
        //Add the list to list definitions
        FUsrDefines.addList(searchParams, new TListInfo(Macros.TListType.ltSTRINGLIST, pinSignalNames));
        //Result is the number of elements in the list
        return String.valueOf(pinSignalNames.count());
    }
}
