package com.lorridor.core.pe;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEApi;
import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.CompClsReg;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.CpuCnct;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpu.TCpuOtherConnections;
import com.lorridor.core.defs.AutoTestCommonSettings;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspListWithTypesList;
import com.lorridor.core.inspector.items.TEvntName;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.macrolanguage.SynchronizedFileGenerated;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.project.TProject;
import com.lorridor.core.repositories.IComponentRepository;
import com.lorridor.core.service.cde.ICDEworkspaceFiles;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.types.IInspectorTypesFilesCollection;
import com.lorridor.core.types.IInspectorTypesManager;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.packages.NullPackageFilter;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.runtime.Masks;
import com.lorridor.utils.text.UtilsText;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import mhc.runtime.pas.SYSTEM;

/**
 * Contains {@link PEApi PE} state in Java representation.
 */
public class TPE_Sts {

	public boolean Destroying; //set while the PE state is being freed
	
	@NonNull //SpeedMode is never null, it is just easy to use helper method Types.TSpeedMode.first() to init it
	public Types.TSpeedMode SpeedMode = Types.TSpeedMode.first();
	
	public PEtypes.TUserInterface UserInterface = PEtypes.TUserInterface.uiCLASSIC; //user interface type
	
	public boolean McuInit;
	public TMcuInitOptions McuInitOptions; //MCU_init generator options
	public TStringList McuInitUsageInfoList;
	public boolean McuInit_NotAutoSetISRbeforeAutoconnect;
	public boolean McuInit_RunUsrChgAfterEachBeanChange;
	public StringBuffer McuInit_DestLanguagePossibilities;
	
	@NonNull
	public String projectMainModuleName = "main"; //generated main code name
	public boolean McuInit_Autotest;
	public Types.TOverWriteUserModules MainModuleUpdate = Types.TOverWriteUserModules.oweNEVER; //User Modules(Main and Event modules) update options
	public Types.TOverWriteUserModules EventModulesUpdate = Types.TOverWriteUserModules.oweNEVER; //User Modules(Main and Event modules) update options
	public Types.TOverWriteUserModules OtherUserModulesUpdate = Types.TOverWriteUserModules.oweNEVER;
	public boolean UpdateUserModuleIncludes;
	
	public boolean GenerateISRs;
	
	public Types.TOverWriteComponentDrivers OverWriteBeanDrivers = Types.TOverWriteComponentDrivers.owdALWAYS_NO_CONSTS; //Bean Drivers generation mode
	
	@NonNull
	public Types.ProjectStaticFilesGenerationMode projectStaticFilesGenerationMode = Types.ProjectStaticFilesGenerationMode.sgcmLINKED;
	
	public boolean DeleteUnusedEvents;
	public boolean ReviewCodeGenChanges; //Code generator smart information displaying options
	public boolean ReviewCommentChanges;
	public boolean CnfUseExistingModules;
	public boolean GeneratedCodeFrozen; //Generated code is frozen - it is not modified during code generation
	public PEtypes.TTestAllProjectsMode TestAllProjectsMode = PEtypes.TTestAllProjectsMode.tapNONE;
	public AutoTestCommonSettings autoTestCommonSettings;
	private boolean peripheralNamesRenamedForComponentAutoTest = false;
	public TStringList TestProtocol;
	public int TestSavedPrj;
	public boolean CompareGeneratedCode;
	public TCompnt AutoTestingBean; //Bean that we currently test
	public boolean TestProjectLoaded; //current test project was successfully loaded	
	public String AutoTest_CombinationForCodeGen; //Only the combination with this value is used for code generation
	public StringBuffer AutoTest_ProjectNameForCodeGen; //Only the project with this name is used for code generation
	public StringBuffer AutoTest_OrigComponentName; //-AutoTest: Name of original component that is being tested
	public long AutoTest_CodesignCnt; //-AutoTest: Number of code design tests passed for current component
	public long AutoTest_AllCodesignCnt; //-AutoTest: Number of all code design tests according code design tests log for current component
	public long AutoTest_StartAllCodesignCnt;
	public long AutoTest_CompileCnt;
	public long AutoTest_AllErrorsCnt;
	public long AutoTest_CurCombination; //Number of currently tested combination
	public long AutoTest_CurCheckedCombination; //Number of currently checked combination
	public long AutoTest_PrevConfigChckdCombinations;
	public long AutoTest_AllCombinations; //All valid combinations in total
	public long AutoTest_StartAllCombinations;
	public long AutoTest_CombsStart;
	public int AutoTest_ErrorsCnt;
	public boolean AutoTest_TestRunning; //A Bean is being tested
	public boolean AutoTest_ConfigLoaded; //test project was successfully loaded and configured
	
	@Nullable
	public String AutoTest_DriverAuthor = null;
	@Nullable
	public String AutoTest_DriverDate = null;
	@Nullable
	public String AutoTest_DriverVersion = null;
	
	public TStringList AutoTest_SourceFileList; //All source testing protocol file names, e.g. TestSource101, TestSource102
	public int Test_UsrSetRegBeanChangeCounter;
	public boolean Test_UsrSetRegSetReadOnlyDisabled; //specifies if SetReadOnly is disabled during Test_UsrSetReg
	public TStringList Test_UsrSetReg_ReadOnly_Comments;
	public TCompnt Test_UsrSetReg_AutoTesting_Component; //component under autotest
	public boolean ForceRedefPrgDefines; 
	public boolean ReloadDeclarationsDisabled;
	public boolean GlobalScriptCheckingDisabled;
	public boolean Ts2AndRgiDisabled; //In this period, Typs2 and RGI flags are not set by bean specific code
	public boolean LoadingTemplateState; //True if Bean state is being loaded from template to inspector
	public boolean InsideAppTmgCheck; //inside application timing check
	public boolean InsideBeanTmgCheck; //inside component timing check
	public boolean InsideMainChecking;
	public boolean PrjSetTmngFlgToFamDisabled;
	public boolean BeanStateLoading;
	public boolean InsideUnuseAllRes; //If True, Look For User must not throw exceptions
	public boolean InsideCheckAllMemoryUsers; //If True, CheckAllMemoryUsers must not throw exceptions
	public int ProjectCompNumb; //Counter for adding components - NOT FOR RENAMING !
	public boolean KeepErrorWindowHidden;
	public boolean PESLupdateDisabled;
	public boolean SetCpuLookupDisabled;
	public TCpu TgtCpu;
	public boolean CpuMODEL_inhCall; //A value of a CPU_TYPE item is being set, this item is associated with a CPU bean: don't destroy the old CPU yet!
	public PEtypes.TCompTesting CompTesting = PEtypes.TCompTesting.ctNONE;
	public boolean AddFathersForCheckingOwnersDisabled;
	public TStringList DeviceNames; //For collecting device names and device addresses
	public TStringList AllDeviceNames;
	public TStringList PeslModules; //Identifies modules with PESL property support
	public StringBuffer PeslModulesForCpu; //Saves the current Bean module list before configuring it for CPU
	public TStringList TempGeneratedFiles; //List of temporary generated files, deleted when the state is freed
	
	public Map<String, HandlerInfo> handlerRoutines;
	public TStringList Interfaces; //List of all interfaces used in methods
	public TStringList TypeSpecList; //Identifies modules with type specification support
	public TStringList InterruptServices; //Interrupt services names to methods mapping with ordered string lists
	public Map<String, String> defaultInterruptServiceRoutines; //All interrupt services code to methods mapping, e.g. cid_INT2 mapped to ACIO_OnCapture
	public Set<TEvntName> automaticInterruptServiceRoutineItems; //All methods with automatically assigned interrupt to vector items
	public TStringList Identifiers; //List of identifiers passed by value to each method
	public TStringList SignalNames; //List of signals declared by current method
	public TCompilerDesc DestCompilerDesc;
	public TLanguageDesc DestLanguageDesc;
	public PEtypes.TNumberFormat CurAsmAddrFormat = PEtypes.TNumberFormat.nfDEC; //Used during code generation by the card format modifier method
	public PEtypes.TNumberFormat CurAsmDataFormat = PEtypes.TNumberFormat.nfDEC; //Used during code generation by the card format modifier method
	public PEtypes.TNumberFormat CurAsmBitsFormat = PEtypes.TNumberFormat.nfDEC; //Used during code generation by the card format modifier method
	public PEtypes.TNumberFormat CurHighNumFormat = PEtypes.TNumberFormat.nfDEC; //Used during code generation by the line number format modifier method
	
	public StringBuffer DestCompilerForCpuCreation; //Compiler specified in *.ecf file (Required_Compiler tag) for the gen.CPU bean
	@NonNull
	public TMacroProcessor MP;	
	public String MP_MethodEventSymbolPrefix; //Method/event prefix, to be successively added before each macro
	public boolean MP_MethodDefineVisibleOnly;
	public int MP_TotalLines;
	public int MP_CurrentLine;
	
	@NonNull
	public StringBuffer RelDestEvntDirectory = new StringBuffer(); //Paths to generated files relative path(e.g.'Goprogram\' or '' (in the Projects directory)
	public StringBuffer RelDestDrivDirectory;
	public StringBuffer RelDestDocuDirectory;
	public StringBuffer RelDestBinrDirectory;
	public StringBuffer NonEcli_RelDestTempDirectory;
	public StringBuffer EcliClient_GeneratedCodeDir;
	public StringBuffer EcliClient_ProjectSettingsDir;
	
	@NonNull //relative to project directory
	public String relDestStaticCodeDirectory = "Generated_Code"; //replacement for RelDestDrivDirectory for purposes of linked sources
	
	public StringBuffer DestDrivDirectory; //Final full path to the project destination directory.
	public StringBuffer DestEvntDirectory;
	@NonNull
	public StringBuffer DestDocuDirectory = new StringBuffer();
	public StringBuffer DestBinrDirectory;
	@NonNull
	public StringBuffer DestTempDirectory = new StringBuffer();
	public StringBuffer Editor_DefaultDir;
	@NonNull
	public StringBuffer ProjectName = new StringBuffer();	
	@NonNull
	public final StringBuffer ProjectDirectory = new StringBuffer(); //The directory the project lies in
	public StringBuffer OriginalProjectDirectory; //Remember the original directory of Project (before loading and copying to safe place)
	@NonNull
	public String ProjectViewFile = ""; //Which file covers "project window" - usage of variables in UserSetReg	
	public StringBuffer GenRelDestDrivDirectory;	//Relative paths to generated files (e.g.".\templib\")
	public StringBuffer GenRelDestEvntDirectory;
	public StringBuffer GenRelDestDocuDirectory;
	public StringBuffer GenRelDestBinrDirectory;
	public StringBuffer GenRelDestTempDirectory;
	@NonNull
	public StringBuffer GenDestDrivDirectory = new StringBuffer(); // Final full path to the project destination directory.
	public StringBuffer GenDestEvntDirectory;
	@NonNull
	public final StringBuffer GenDestDocuDirectory = new StringBuffer();
	public StringBuffer GenDestBinrDirectory;
	public StringBuffer GenDestTempDirectory;
	public StringBuffer TrueGenProjectDirectory; // True directory where generated files are put
	@NonNull
	public final StringBuffer GenProjectDirectory = new StringBuffer();
	public StringBuffer GenProjectName;
	public String genProjectMainModuleName; //main module of generated project, e.g. main.cpp
	
	public StringBuffer GenCpuDerivative; //Derivative name of index 0( the first generated CPU bean ) as projct name suffix
	
	@NonNull
	public String GenSignalListFileName = "";
	public Map<String, Long> genUsedScriptFiles;
	
	public TStringList GenEventsLost;
	public boolean GenLinker;
	public boolean GenMakefile;
	public TStringList GenSharedModuleList;
	public TStringList GenExtraFileList;
	
	/**
	 * List of generated static files to be regularly linked. 
	 * Empty until the generator fills this list
	 */
	public TStringList genLinkedFiles;
	
	/**
	 * List of generated static files to be smart synced at the end of generation.
	 * Empty until the generator fills this list
	 */
	public Collection<SynchronizedFileGenerated> synchronizedStaticFiles;
	
	public TStringList GenEventModules;
	public TStringList GenBeanModules;
	public TStringList GenUserModules;
	public TStringList GenAllModules;
	public TStringList GenUserModuleSmartChangesDescr;
	public Map<String, String> genStaticFilesChangesDescr;
	public boolean GenDontSaveAbsolutePath;
	public boolean GenUpdateUserModulesComments;
	public boolean CnfAssignBeanNameToPrph = true;
	public boolean Insp_LocalChange;
	public boolean Insp_UserReadOnly_StoredInState;
	public boolean Insp_SaveState_OnlyEnabledItems;
	public boolean Insp_CopyingCpuBeanStateToAnotherCpu;
	public boolean Insp_DontLoadReadOnlyItemState; 
	public boolean Insp_DontLoadUnVisibleItemState;
	public boolean Insp_DontLoadAdresses;
	public int Insp_BeepDisabled;
	public boolean Insp_DisabledBeepOccured;
	public boolean Insp_DisableCheckTimingFlagModifications;
	public boolean Insp_ListDoNotCopyChildrenItemsInAssign;
	public boolean Insp_SkipChildrenItemsInMakeDefines;
	public boolean Insp_DefineVersionSpecificSymbols;
	public boolean Insp_CallItemChangedForDisabledItems;
	public boolean Insp_doNotSaveInspectorItemState; //CDE feature: don't save inspector item state inside generated DEF files
	public boolean Insp_SaveItemLevel;
	public boolean Insp_ShowAlsoNonVisible;
	public boolean Insp_CanAddItems = true;	//Can add items to 'Configure', 'PORT_Configure', ... ?
	public TStringList BeanItems_TypesFiles; //List of loaded .typ files
	public boolean BeanItems_IgnoreInheritedCompNames;
	public String BeanItems_LoadingTemplateName = ""; //name of the Bean template being loaded
	public boolean BeanItems_CpuCondGroupErrorsDisabled;
	public boolean PortItem_NoOdeChecking;
	public TStringList HistItem_Histories; //bms file names
	public int Progs_GlobalProgNumb; //Counter for "NewProgName" methods/events multiplication
	public TStringList ChgResultDummyFile;
	public TCpuOtherConnections VCC_device;
	public TCpuOtherConnections GND_device;
	public TCpuOtherConnections NIC_device;
	public TCpuOtherConnections ADR_bus;
	public TCpuOtherConnections DATA_bus;
	public TCpuOtherConnections ADR_DATA_bus;
	public TCpuOtherConnections CHIP_select;
	public TCpuOtherConnections CONTROL_bus;
	public TCpuOtherConnections OTHER_device;
	public TCpuOtherConnections USER_device;
	public boolean BM_ProcessingBeans_SetTgtCpu;
	
	/**
	 * List of special signals: devices, busses, etc., used for creating links between a CPU bean and other beans;
	 * including VCC, GND, NIC.
	 */ 
	public Collection<TCpuOtherConnections> signalDeviceList;
	
	public TErrorAdapter ErrAdapter;
	public TProject Project;
	
	/**
	 * The package filter affecting available component types 
	 * and other package-sensitive parameters of PE project.
	 */
	@NonNull
	private IPackageFilter packageFilter = new TPackageFilter(null);
	
	public int FreeRunFailureStatus;
	
	public boolean ExternalClockSourceCall;
	public boolean LowClockIsOff;
	
	/**
	 * Whether PE is being run from inside a CDE
	 */
	public boolean CDE;
	
	public Object cdeWorkspaceFiles;
	public TStringList AllPrjCmp_IgnoreFiles; //Files specific to AllPrjCmp_Compare
	public TStringList AllPrjCmp_IgnoreLines; //Lines specific to AllPrjCmp_Compare
	public boolean AllPrjCmp_AskShowDifferencs;	
	
	public boolean CnfRenamePeripheries;
	
	public boolean CnfAutodependency = true;
	public boolean CnfAutoDelUnusedPreviouslyGeneratedFiles = true;
	
	public boolean[] CnfDrawMcuInitRegisterMap = new boolean[2];
	
	/**
	 * Whether PE is currently creating a new Project or CDE project.
	 */
	public boolean creatingPEproject = false;
	
	@Nullable
	public IComponentRepository preferredRepositoryForProjectCreation = null;
	
	/**
	 * Remember types files so we do not load them for all inspectors but just once.
	 */
	@Nullable
	private IInspectorTypesFilesCollection globalTypesFiles = null;
	
	
	
	public boolean isProjectFrozen() {
		return GeneratedCodeFrozen;
	}
	
	
	public boolean isPeripheralNamesRenamedForComponentAutoTest() {
		return peripheralNamesRenamedForComponentAutoTest;
	}
	
	public void setPeripheralNamesRenamedForComponentAutoTest(boolean newState) {
		peripheralNamesRenamedForComponentAutoTest = newState;
	}
	
	
	@NonNull
	public String getProjectDirectory() {
		return UtilsText.safeToString(ProjectDirectory);
	}
	
	
	/**
	 * The buffer is final, so it is refilled rather than replaced. Holders of a reference to it
	 * see the new value.
	 */
	public void setProjectDirectory(@NonNull String newProjectDirectory) {
		ProjectDirectory.setLength(0);
		ProjectDirectory.append(newProjectDirectory);
	}
	
	
	@NonNull
	public IPackageFilter getPackageFilter() {
		return packageFilter;
	}
	
	
	/**
	 * Replacing the package filter is only expected inside a CDE, and the new filter must not be
	 * null.
	 */
	public void setPackageFilter(@NonNull IPackageFilter newPackageFilter) {
		assert CDE;
		assert newPackageFilter != null;
		packageFilter = newPackageFilter;
	}
	
	
	/**
	 * Sets targetProcessor into packageFilter if it is a {@link TPackageFilter}.
	 */
	public void setTargetProcessorIntoPackageFilter(@Nullable TCpu targetProcessor) {
		// Only a TPackageFilter carries a target CPU. Any other filter is expected only in a CDE,
		// where the call does nothing.
		if (packageFilter instanceof TPackageFilter) {
			((TPackageFilter)packageFilter).setTargetCpu(targetProcessor);
		}
		else assert CDE;
	}
	
	
	public ICDEworkspaceFiles getCdeWorkspaceFiles() {
		return (ICDEworkspaceFiles)cdeWorkspaceFiles;
	}
	
	
	public void setCdeWorkspaceFiles(ICDEworkspaceFiles cdeWorkspaceFiles) {
				
		this.cdeWorkspaceFiles = cdeWorkspaceFiles;
	}
	
	
	/**
	 * Loads if isn't loaded typs files from global Beans directory with system type files
	 * 
	 * @return all typs files with system typs files
	 */
	public @NonNull IInspectorTypesFilesCollection getGlobalTypesFiles() {
		// The loaded types files are cached, so loadTypes runs at most once per state as long as
		// it returns a non-null value.
		IInspectorTypesFilesCollection typesFiles = globalTypesFiles;
		if (typesFiles == null) {
			// Inside a CDE, the types manager shared among inspectors is used; otherwise the
			// application's own PE manager is used.
			final IInspectorTypesManager typesMngr =
				CDE ? 
					getCDEInspectorTypesManager() :
					PEApi.getPEApplicationNonNull().getPEInspectorTypesManager();
			globalTypesFiles = typesFiles = typesMngr.loadTypes("PE", "", NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER);
			assert typesFiles != null;
		}
		return typesFiles;
	}
	
	
	/**
	 * Sets the defaults for a fresh state. With testOnly set, the CPU signal devices are not
	 * created, and signalDeviceList stays empty.
	 */
	private void _init(boolean testOnly) {
		McuInitOptions = new TMcuInitOptions();
		McuInit_DestLanguagePossibilities = new StringBuffer();
		
		autoTestCommonSettings = new AutoTestCommonSettings();
		
		// TestProtocol exists only when the auto-test settings ask for a test protocol; otherwise
		// it stays null.
		if (autoTestCommonSettings.TestGenerateTestProtocol) {
			TestProtocol = new TStringList();
		}
		AutoTest_ProjectNameForCodeGen = new StringBuffer();
		AutoTest_OrigComponentName = new StringBuffer();
		AutoTest_ConfigLoaded = false;
		PeslModulesForCpu = new StringBuffer();
		DestCompilerForCpuCreation = new StringBuffer();
		MP_MethodEventSymbolPrefix = "";
		RelDestDrivDirectory = new StringBuffer();
		RelDestDocuDirectory = new StringBuffer();
		RelDestBinrDirectory = new StringBuffer();
		// The field was already initialized where it is declared. It is set again here so that
		// _init alone defines the defaults.
		relDestStaticCodeDirectory = "Generated_Code";
		NonEcli_RelDestTempDirectory = new StringBuffer();
		EcliClient_GeneratedCodeDir = new StringBuffer();
		EcliClient_ProjectSettingsDir = new StringBuffer();
		DestDrivDirectory = new StringBuffer();
		DestEvntDirectory = new StringBuffer();
		DestBinrDirectory = new StringBuffer();
		Editor_DefaultDir = new StringBuffer();
		OriginalProjectDirectory = new StringBuffer();
		GenRelDestDrivDirectory = new StringBuffer();
		GenRelDestEvntDirectory = new StringBuffer();
		GenRelDestDocuDirectory = new StringBuffer();
		GenRelDestBinrDirectory = new StringBuffer();
		GenRelDestTempDirectory = new StringBuffer();
		GenDestEvntDirectory = new StringBuffer();
		GenDestBinrDirectory = new StringBuffer();
		GenDestTempDirectory = new StringBuffer();
		TrueGenProjectDirectory = new StringBuffer();
		GenProjectName = new StringBuffer();
		GenCpuDerivative = new StringBuffer();
		
		this.limitedGlobalSymbolAccess = new HashMap<>();
		allowedDefineGlobalSymbols = new HashMap<>();
		allowedDefineGlobalSymbols_FoundMatchingMasks = new HashMap<>();
		allowedDefineGlobalSymbolMasks = new ArrayList<>();
		
		MainModuleUpdate = Types.TOverWriteUserModules.oweSMART;
		EventModulesUpdate = Types.TOverWriteUserModules.oweSMART;		
		OtherUserModulesUpdate = Types.TOverWriteUserModules.oweSMART;
		UpdateUserModuleIncludes = true;
		GenerateISRs = false;
		DeleteUnusedEvents = true;
		McuInitOptions.GenOptions = 126;
		McuInitOptions.GenModuleName.setLength(0);
		McuInitOptions.GenModuleName.append("MCUinit");
		McuInitOptions.ShowGeneratedSources = true;
		
		signalDeviceList = new ArrayList<>();
		
		if (! testOnly) {
			// Each device is constructed with this state, so MP and the other fields set above are
			// already in place when the devices are built.
			VCC_device = new TCpuOtherConnections(CompClsReg.getCompName(CompClsReg.TCompEnum.devVCC), this);
			GND_device = new TCpuOtherConnections(CompClsReg.getCompName(CompClsReg.TCompEnum.devGND), this);
			NIC_device = new TCpuOtherConnections(CompClsReg.getCompName(CompClsReg.TCompEnum.devNIC), this);
			ADR_bus = new TCpuOtherConnections(CompClsReg.getCompName(CompClsReg.TCompEnum.devADDR_BUS),this);
			DATA_bus = new TCpuOtherConnections(CompClsReg.getCompName(CompClsReg.TCompEnum.devDATA_BUS), this);
			ADR_DATA_bus = new TCpuOtherConnections(CompClsReg.getCompName(CompClsReg.TCompEnum.devADR_DAT_BUS), this);
			CHIP_select = new TCpuOtherConnections(CompClsReg.getCompName(CompClsReg.TCompEnum.devCHIP_SEL), this);
			CONTROL_bus = new TCpuOtherConnections(CompClsReg.getCompName(CompClsReg.TCompEnum.devCTRL_BUS), this);
			USER_device = new TCpuOtherConnections(CompClsReg.getCompName(CompClsReg.TCompEnum.devUSER), this);
			OTHER_device = new TCpuOtherConnections(CompClsReg.getCompName(CompClsReg.TCompEnum.devOTHER), this);
			
			signalDeviceList.add(VCC_device);
			signalDeviceList.add(GND_device);
			signalDeviceList.add(NIC_device);
			signalDeviceList.add(ADR_bus);
			signalDeviceList.add(DATA_bus);
			signalDeviceList.add(ADR_DATA_bus);
			signalDeviceList.add(CHIP_select);
			signalDeviceList.add(CONTROL_bus);
			signalDeviceList.add(USER_device);
			signalDeviceList.add(OTHER_device);
		}
		ChgResultDummyFile = new TStringList();
		
		GlobalScriptCheckingDisabled = false;
		Ts2AndRgiDisabled = false;
		LoadingTemplateState = false;
		InsideAppTmgCheck = false;
		InsideBeanTmgCheck = false;
		InsideMainChecking = false;
		BeanStateLoading = false;
		InsideUnuseAllRes = false;
		InsideCheckAllMemoryUsers = false;
		ProjectCompNumb = 1;
		CompTesting = PEtypes.TCompTesting.ctNONE;
		
		// Sorted lists that accept duplicates keep equal names side by side rather than rejecting
		// them.
		DeviceNames = new TStringList(0);
		DeviceNames.setSorted(true);
		DeviceNames.duplicates = Classes.TDuplicates.dupAccept;
		
		AllDeviceNames = new TStringList(2);
		AllDeviceNames.setSorted(true);
		AllDeviceNames.duplicates = Classes.TDuplicates.dupAccept;
		
		PeslModules = new TStringList(0);
		PeslModules.setSorted(true);
		// In FSL debug mode a duplicate PESL module raises an error; otherwise it is silently
		// ignored.
		if (PEDebug.isFSLdebug()) {
			PeslModules.duplicates = Classes.TDuplicates.dupError;
		} else {
			PeslModules.duplicates = Classes.TDuplicates.dupIgnore;
		}	
		
		handlerRoutines = new HashMap<>();
		
		Interfaces = new TStringList();
		Interfaces.setSorted(true);
		// Sorted list where adding a duplicate interface name is an error.
		Interfaces.duplicates = Classes.TDuplicates.dupError;
		
		InterruptServices = new TStringList(0);
		InterruptServices.setSorted(true);
		InterruptServices.duplicates = Classes.TDuplicates.dupAccept;
		
		defaultInterruptServiceRoutines = new HashMap<>();
		automaticInterruptServiceRoutineItems = new HashSet<TEvntName>();
		
		Identifiers = new TStringList(0);
		Identifiers.setSorted(true);
		Identifiers.duplicates = Classes.TDuplicates.dupAccept;
		
		SignalNames = new TStringList(0);
		SignalNames.setSorted(true);
		SignalNames.duplicates = Classes.TDuplicates.dupAccept;
		
		// Adding the same temporary file twice is ignored, so freePE_status deletes each file
		// once.
		TempGeneratedFiles = new TStringList(0);
		TempGeneratedFiles.setSorted(true);
		TempGeneratedFiles.duplicates = Classes.TDuplicates.dupIgnore;

		Insp_LocalChange = false;
		Insp_UserReadOnly_StoredInState = false;
		Insp_CopyingCpuBeanStateToAnotherCpu = false;

		Insp_DontLoadReadOnlyItemState = false;
		Insp_DontLoadUnVisibleItemState = false;
		Insp_SaveState_OnlyEnabledItems = false;

		Insp_DefineVersionSpecificSymbols = true;

		BeanItems_TypesFiles = new TStringList();
		BeanItems_TypesFiles.setSorted(true);
		BeanItems_TypesFiles.duplicates = Classes.TDuplicates.dupError;
		
		HistItem_Histories = new TStringList();
		HistItem_Histories.setSorted(true);
		HistItem_Histories.duplicates = Classes.TDuplicates.dupError;
		
		CurAsmAddrFormat = PEtypes.TNumberFormat.nfHEX;
		CurAsmDataFormat = PEtypes.TNumberFormat.nfDEC;
		CurAsmBitsFormat = PEtypes.TNumberFormat.nfBIN;
		CurHighNumFormat = PEtypes.TNumberFormat.nfDEC;
		
		EcliClient_GeneratedCodeDir.setLength(0);
		EcliClient_GeneratedCodeDir.append("Generated_Code\\");
		
		EcliClient_ProjectSettingsDir.setLength(0);
		EcliClient_ProjectSettingsDir.append("Project_Settings\\");
		
		//Default subdirectories
		RelDestEvntDirectory.setLength(0);
		RelDestEvntDirectory.append("Sources\\");
		
		RelDestDocuDirectory.setLength(0);
		RelDestDocuDirectory.append("Documentation\\");

		RelDestDrivDirectory.setLength(0);
		RelDestDrivDirectory.append("..\\Generated_Code\\");
		
		DestTempDirectory.setLength(0);
		// Each state gets its own temporary subdirectory, which freePE_status later empties and
		// removes.
		DestTempDirectory.append(SysUtilsReplacement.getTmpSubDirName(Utils_Files.TempDir, "PEE"));
		
		Progs_GlobalProgNumb = 1;
		ErrAdapter = new TErrorAdapter(this);
		
		Project = null;
		genUsedScriptFiles = new HashMap<>();
		GenSharedModuleList = new TStringList();
		GenExtraFileList = new TStringList();
		
		genLinkedFiles = new TStringList();
		
		synchronizedStaticFiles = new ArrayList<>();
		
		TypeSpecList = new TStringList(0);
		TypeSpecList.setSorted(true);
		TypeSpecList.duplicates = Classes.TDuplicates.dupError;

		AllPrjCmp_AskShowDifferencs = true;
	}
	
	
	/**
	 * MP is created before _init because _init and the objects it builds may use this state's
	 * macro processor.
	 */
	private TPE_Sts() {
		MP = new TMacroProcessor(this);
		_init(false);
	}
	
	
	
	/**
	 * Can be only true!
	 * @param testOnly must be true
	 */
	public TPE_Sts(boolean testOnly) {
		MP = new TMacroProcessor(this);
		assert testOnly;
		_init(true);
	}
	
	
	@Deprecated
	public void _copy(TPE_Sts _origin) {
		Destroying = _origin.Destroying;
		SpeedMode = _origin.SpeedMode;
		UserInterface = _origin.UserInterface; //user interface type
		McuInit = _origin.McuInit;
		// McuInitOptions is copied into this state's own options object, so both must already
		// exist.
		McuInitOptions._copy(_origin.McuInitOptions); //MCU_init generator options
		McuInitUsageInfoList = _origin.McuInitUsageInfoList;
		McuInit_NotAutoSetISRbeforeAutoconnect = _origin.McuInit_NotAutoSetISRbeforeAutoconnect;
		McuInit_RunUsrChgAfterEachBeanChange = _origin.McuInit_RunUsrChgAfterEachBeanChange;
		// Before this buffer is refilled, _init must have created it. That holds for any state
		// built by either constructor.
		McuInit_DestLanguagePossibilities.setLength(0); 
		McuInit_DestLanguagePossibilities.append(_origin.McuInit_DestLanguagePossibilities);
		McuInit_Autotest = _origin.McuInit_Autotest;
		
		MainModuleUpdate = _origin.MainModuleUpdate; //User Modules(Main and Event modules) update options
		EventModulesUpdate = _origin.EventModulesUpdate; //User Modules(Main and Event modules) update options
		OtherUserModulesUpdate = _origin.OtherUserModulesUpdate;
		UpdateUserModuleIncludes = _origin.UpdateUserModuleIncludes;
		GenerateISRs = _origin.GenerateISRs;
		OverWriteBeanDrivers = _origin.OverWriteBeanDrivers; //Bean Drivers generation mode
		DeleteUnusedEvents = _origin.DeleteUnusedEvents;
		ReviewCodeGenChanges = _origin.ReviewCodeGenChanges; //Code generator smart information displaying options
		ReviewCommentChanges = _origin.ReviewCommentChanges;			
		CnfUseExistingModules = _origin.CnfUseExistingModules;
		GeneratedCodeFrozen = _origin.GeneratedCodeFrozen; //Generated code is frozen - it is not modified during code generation
		TestAllProjectsMode = _origin.TestAllProjectsMode;			
		autoTestCommonSettings = _origin.autoTestCommonSettings;
		TestProtocol = _origin.TestProtocol;
		TestSavedPrj = _origin.TestSavedPrj;
		CompareGeneratedCode = _origin.CompareGeneratedCode;
		AutoTestingBean = _origin.AutoTestingBean; //Bean that we currently test
		TestProjectLoaded = _origin.TestProjectLoaded; //current test project was successfully loaded				
		AutoTest_CombinationForCodeGen = _origin.AutoTest_CombinationForCodeGen; //Only the combination with this value is used for code generation
		AutoTest_ProjectNameForCodeGen.setLength(0);
		AutoTest_ProjectNameForCodeGen.append(_origin.AutoTest_ProjectNameForCodeGen); //Only the project with this name is used for code generation
		AutoTest_OrigComponentName.setLength(0); 
		AutoTest_OrigComponentName.append(_origin.AutoTest_OrigComponentName); //-AutoTest: Name of original component that is being tested
		AutoTest_CodesignCnt = _origin.AutoTest_CodesignCnt; //-AutoTest: Number of code design tests passed for current component
		AutoTest_AllCodesignCnt = _origin.AutoTest_AllCodesignCnt; //-AutoTest: Number of all code design tests according code design tests log for current component
		AutoTest_StartAllCodesignCnt = _origin.AutoTest_StartAllCodesignCnt;
		AutoTest_CompileCnt = _origin.AutoTest_CompileCnt;
		AutoTest_AllErrorsCnt = _origin.AutoTest_AllErrorsCnt;
		AutoTest_CurCombination = _origin.AutoTest_CurCombination; //Number of currently tested combination
		AutoTest_CurCheckedCombination = _origin.AutoTest_CurCheckedCombination; //Number of currently checked combination
		AutoTest_PrevConfigChckdCombinations = _origin.AutoTest_PrevConfigChckdCombinations;
		AutoTest_AllCombinations = _origin.AutoTest_AllCombinations; //All valid combinations in total
		AutoTest_StartAllCombinations = _origin.AutoTest_StartAllCombinations;
		AutoTest_CombsStart = _origin.AutoTest_CombsStart;
		AutoTest_ErrorsCnt = _origin.AutoTest_ErrorsCnt;
		Test_UsrSetRegBeanChangeCounter = _origin.Test_UsrSetRegBeanChangeCounter;
		Test_UsrSetRegSetReadOnlyDisabled = _origin.Test_UsrSetRegSetReadOnlyDisabled; //specifies if SetReadOnly is disabled during Test_UsrSetReg
		Test_UsrSetReg_ReadOnly_Comments = _origin.Test_UsrSetReg_ReadOnly_Comments;
		Test_UsrSetReg_AutoTesting_Component = _origin.Test_UsrSetReg_AutoTesting_Component; //component under autotest
		ForceRedefPrgDefines = _origin.ForceRedefPrgDefines;
		ReloadDeclarationsDisabled = _origin.ReloadDeclarationsDisabled;
		GlobalScriptCheckingDisabled = _origin.GlobalScriptCheckingDisabled;
		Ts2AndRgiDisabled = _origin.Ts2AndRgiDisabled; //In this period, Typs2 and RGI flags are not set by bean specific code
		LoadingTemplateState = _origin.LoadingTemplateState; //True if Bean state is being loaded from template to inspector
		InsideAppTmgCheck = _origin.InsideAppTmgCheck;
		InsideBeanTmgCheck = _origin.InsideBeanTmgCheck;
		InsideMainChecking = _origin.InsideMainChecking;
		PrjSetTmngFlgToFamDisabled = _origin.PrjSetTmngFlgToFamDisabled;
		BeanStateLoading = _origin.BeanStateLoading;
		InsideUnuseAllRes = _origin.InsideUnuseAllRes; //If True, Look For User must not throw exceptions
		InsideCheckAllMemoryUsers = _origin.InsideCheckAllMemoryUsers; //If True, CheckAllMemoryUsers must not throw exceptions
		ProjectCompNumb = _origin.ProjectCompNumb; //Counter for adding components - NOT FOR RENAMING !
		KeepErrorWindowHidden = _origin.KeepErrorWindowHidden;
		PESLupdateDisabled = _origin.PESLupdateDisabled;
		SetCpuLookupDisabled = _origin.SetCpuLookupDisabled;
		TgtCpu = _origin.TgtCpu;
		CpuMODEL_inhCall = _origin.CpuMODEL_inhCall; //A value of a CPU_TYPE item is being set, this item is associated with a CPU bean: don't destroy the old CPU yet!
		CompTesting = _origin.CompTesting;
		
		AddFathersForCheckingOwnersDisabled = _origin.AddFathersForCheckingOwnersDisabled;			
		DeviceNames = _origin.DeviceNames; //For collecting device names and device addresses
		AllDeviceNames = _origin.AllDeviceNames;			
		PeslModules = _origin.PeslModules; //Identifies modules with PESL property support
		PeslModulesForCpu.setLength(0);
		PeslModulesForCpu.append(_origin.PeslModulesForCpu); //Saves the current Bean module list before configuring it for CPU
		TempGeneratedFiles = _origin.TempGeneratedFiles;
		handlerRoutines = _origin.handlerRoutines;			
		Interfaces = _origin.Interfaces; //List of all interfaces used in methods
		TypeSpecList = _origin.TypeSpecList; //Identifies modules with type specification support
		InterruptServices = _origin.InterruptServices; //Interrupt services names to methods mapping with ordered string lists
		defaultInterruptServiceRoutines = _origin.defaultInterruptServiceRoutines;
		automaticInterruptServiceRoutineItems = _origin.automaticInterruptServiceRoutineItems;			
		Identifiers = _origin.Identifiers; //List of identifiers passed by value to each method
		SignalNames = _origin.SignalNames; //List of signals declared by current method
		DestCompilerDesc = _origin.DestCompilerDesc;
		DestLanguageDesc = _origin.DestLanguageDesc;
		CurAsmAddrFormat = _origin.CurAsmAddrFormat; //Used during code generation by the card format modifier method
		CurAsmDataFormat = _origin.CurAsmDataFormat;
		CurAsmBitsFormat = _origin.CurAsmBitsFormat;
		CurHighNumFormat = _origin.CurHighNumFormat; //Used during code generation by the line number format modifier method
		DestCompilerForCpuCreation.setLength(0);
		DestCompilerForCpuCreation.append(_origin.DestCompilerForCpuCreation); //Compiler specified in *.ecf file (Required_Compiler tag) for the gen.CPU bean
		MP = _origin.MP;
		MP_MethodEventSymbolPrefix = _origin.MP_MethodEventSymbolPrefix; //Method/event prefix, to be successively added before each macro
		MP_MethodDefineVisibleOnly = _origin.MP_MethodDefineVisibleOnly;
		MP_TotalLines = _origin.MP_TotalLines;
		MP_CurrentLine = _origin.MP_CurrentLine;			
		RelDestEvntDirectory.setLength(0);		
		RelDestEvntDirectory.append(_origin.RelDestEvntDirectory);   //Paths to generated files relative path(e.g.'Goprogram\' or '' (in the Projects directory)
		RelDestDrivDirectory.setLength(0);
		RelDestDrivDirectory.append(_origin.RelDestDrivDirectory);
		RelDestDocuDirectory.setLength(0);		
		RelDestDocuDirectory.append(_origin.RelDestDocuDirectory);
		RelDestBinrDirectory.setLength(0);
		RelDestBinrDirectory.append(_origin.RelDestBinrDirectory);
		NonEcli_RelDestTempDirectory.setLength(0);
		NonEcli_RelDestTempDirectory.append(_origin.NonEcli_RelDestTempDirectory);
		EcliClient_GeneratedCodeDir.setLength(0);
		EcliClient_GeneratedCodeDir.append(_origin.EcliClient_GeneratedCodeDir);
		EcliClient_ProjectSettingsDir.setLength(0);
		EcliClient_ProjectSettingsDir.append(_origin.EcliClient_ProjectSettingsDir);
		DestDrivDirectory.setLength(0);		
		DestDrivDirectory.append(_origin.DestDrivDirectory); // Final full path to the project destination directory.
		DestEvntDirectory.setLength(0);		
		DestEvntDirectory.append(_origin.DestEvntDirectory);
		DestDocuDirectory.setLength(0);
		DestDocuDirectory.append(_origin.DestDocuDirectory);
		DestBinrDirectory.setLength(0);
		DestBinrDirectory.append(_origin.DestBinrDirectory);			
		DestTempDirectory.setLength(0);
		DestTempDirectory.append(_origin.DestTempDirectory); //Full path to the temporary directory
		Editor_DefaultDir.setLength(0);
		Editor_DefaultDir.append(_origin.Editor_DefaultDir);
		ProjectName.setLength(0);		
		ProjectName.append(_origin.ProjectName);			
		ProjectDirectory.setLength(0);
		ProjectDirectory.append(_origin.ProjectDirectory); //The directory the project lies in
		OriginalProjectDirectory.setLength(0);
		OriginalProjectDirectory.append(_origin.OriginalProjectDirectory); //Remember the original directory of Project (before loading and copying to safe place)
		ProjectViewFile = _origin.ProjectViewFile; //Which file covers "project window" - usage of variables in UserSetReg

		GenRelDestDrivDirectory.setLength(0);
		GenRelDestDrivDirectory.append(_origin.GenRelDestDrivDirectory);	//Relative paths to generated files (e.g.".\templib\")
		GenRelDestEvntDirectory.setLength(0);
		GenRelDestEvntDirectory.append(_origin.GenRelDestEvntDirectory);
		GenRelDestDocuDirectory.setLength(0);
		GenRelDestDocuDirectory.append(_origin.GenRelDestDocuDirectory);
		GenRelDestBinrDirectory.setLength(0);
		GenRelDestBinrDirectory.append(_origin.GenRelDestBinrDirectory);
		GenRelDestTempDirectory.setLength(0);
		GenRelDestTempDirectory.append(_origin.GenRelDestTempDirectory);
		GenDestDrivDirectory.setLength(0);
		GenDestDrivDirectory.append(_origin.GenDestDrivDirectory); // Final full path to the project destination directory.
		GenDestEvntDirectory.setLength(0);
		GenDestEvntDirectory.append(_origin.GenDestEvntDirectory);
		GenDestDocuDirectory.setLength(0);
		GenDestDocuDirectory.append(_origin.GenDestDocuDirectory);		
		GenDestBinrDirectory.setLength(0);
		GenDestBinrDirectory.append(_origin.GenDestBinrDirectory);
		GenDestTempDirectory.setLength(0);
		GenDestTempDirectory.append(_origin.GenDestTempDirectory);
		TrueGenProjectDirectory.setLength(0);
		TrueGenProjectDirectory.append(_origin.TrueGenProjectDirectory); // True directory where generated files are put
		GenProjectDirectory.setLength(0);
		GenProjectDirectory.append(_origin.GenProjectDirectory);
		GenProjectName.setLength(0);
		GenProjectName.append(_origin.GenProjectName);
		genProjectMainModuleName = _origin.genProjectMainModuleName; //main module of generated project, e.g. main.cpp
		GenCpuDerivative.setLength(0);
		GenCpuDerivative.append(_origin.GenCpuDerivative); //Derivative name of index 0( the first generated CPU bean ) as projct name suffix

		GenSignalListFileName = _origin.GenSignalListFileName;
		genUsedScriptFiles = _origin.genUsedScriptFiles;
		
		GenEventsLost = _origin.GenEventsLost;
		GenLinker = _origin.GenLinker;
		GenMakefile = _origin.GenMakefile;
		GenSharedModuleList = _origin.GenSharedModuleList;
		GenExtraFileList = _origin.GenExtraFileList;
		//genLinkedFiles left as empty
		//synchronizedStaticFiles left as empty
		
		GenEventModules = _origin.GenEventModules;
		GenBeanModules = _origin.GenBeanModules;
		GenUserModules = _origin.GenUserModules;
		GenAllModules = _origin.GenAllModules;
		GenUserModuleSmartChangesDescr = _origin.GenUserModuleSmartChangesDescr;
		genStaticFilesChangesDescr = _origin.genStaticFilesChangesDescr;
		GenDontSaveAbsolutePath = _origin.GenDontSaveAbsolutePath;
		GenUpdateUserModulesComments = _origin.GenUpdateUserModulesComments;
		
		CnfAssignBeanNameToPrph = _origin.CnfAssignBeanNameToPrph;
		Insp_LocalChange = _origin.Insp_LocalChange;
		Insp_UserReadOnly_StoredInState = _origin.Insp_UserReadOnly_StoredInState;
		Insp_SaveState_OnlyEnabledItems = _origin.Insp_SaveState_OnlyEnabledItems; 
		Insp_CopyingCpuBeanStateToAnotherCpu = _origin.Insp_CopyingCpuBeanStateToAnotherCpu;
		Insp_DontLoadReadOnlyItemState = _origin.Insp_DontLoadReadOnlyItemState;
		Insp_DontLoadUnVisibleItemState = _origin.Insp_DontLoadUnVisibleItemState;
		Insp_BeepDisabled = _origin.Insp_BeepDisabled;
		Insp_DisabledBeepOccured = _origin.Insp_DisabledBeepOccured;
		Insp_DisableCheckTimingFlagModifications = _origin.Insp_DisableCheckTimingFlagModifications;
		Insp_ListDoNotCopyChildrenItemsInAssign = _origin.Insp_ListDoNotCopyChildrenItemsInAssign;
		Insp_SkipChildrenItemsInMakeDefines = _origin.Insp_SkipChildrenItemsInMakeDefines;
		Insp_DefineVersionSpecificSymbols = _origin.Insp_DefineVersionSpecificSymbols;
		Insp_CallItemChangedForDisabledItems = _origin.Insp_CallItemChangedForDisabledItems;
		Insp_doNotSaveInspectorItemState = _origin.Insp_doNotSaveInspectorItemState; //CDE feature: don't save inspector item state inside generated DEF files
		Insp_SaveItemLevel = _origin.Insp_SaveItemLevel;			
		Insp_ShowAlsoNonVisible = _origin.Insp_ShowAlsoNonVisible;			
		BeanItems_TypesFiles = _origin.BeanItems_TypesFiles; //List of loaded .typ files
		globalItemList = _origin.globalItemList;
		BeanItems_IgnoreInheritedCompNames = _origin.BeanItems_IgnoreInheritedCompNames;
		BeanItems_LoadingTemplateName = _origin.BeanItems_LoadingTemplateName; //name of the Bean template being loaded
		BeanItems_CpuCondGroupErrorsDisabled = _origin.BeanItems_CpuCondGroupErrorsDisabled;
		PortItem_NoOdeChecking = _origin.PortItem_NoOdeChecking;
		HistItem_Histories = _origin.HistItem_Histories; //bms file names
		Progs_GlobalProgNumb = _origin.Progs_GlobalProgNumb; //Counter for "NewProgName" methods/events multiplication
		ChgResultDummyFile = _origin.ChgResultDummyFile;
		VCC_device = _origin.VCC_device;
		GND_device = _origin.GND_device;
		NIC_device = _origin.NIC_device;			
		ADR_bus = _origin.ADR_bus;
		DATA_bus = _origin.DATA_bus;
		ADR_DATA_bus = _origin.ADR_DATA_bus;
		CHIP_select = _origin.CHIP_select;
		CONTROL_bus = _origin.CONTROL_bus;
		OTHER_device = _origin.OTHER_device;
		USER_device = _origin.USER_device;
		BM_ProcessingBeans_SetTgtCpu = _origin.BM_ProcessingBeans_SetTgtCpu;
		signalDeviceList = _origin.signalDeviceList; //list of special signals: devices, busses, etc.
		ErrAdapter = _origin.ErrAdapter;
		Project = _origin.Project;
		packageFilter = _origin.packageFilter;
		FreeRunFailureStatus = _origin.FreeRunFailureStatus;
		ExternalClockSourceCall = _origin.ExternalClockSourceCall;
		LowClockIsOff = _origin.LowClockIsOff;
		CDE = _origin.CDE;
		cdeWorkspaceFiles = _origin.cdeWorkspaceFiles;
		AllPrjCmp_IgnoreFiles = _origin.AllPrjCmp_IgnoreFiles; //Files specific to AllPrjCmp_Compare
		AllPrjCmp_IgnoreLines = _origin.AllPrjCmp_IgnoreLines; //Lines specific to AllPrjCmp_Compare
		AllPrjCmp_AskShowDifferencs = _origin.AllPrjCmp_AskShowDifferencs;
		limitedGlobalSymbolAccess = _origin.limitedGlobalSymbolAccess;
		allowedDefineGlobalSymbols = _origin.allowedDefineGlobalSymbols;
		allowedDefineGlobalSymbolMasks = _origin.allowedDefineGlobalSymbolMasks;
		allowedDefineGlobalSymbols_FoundMatchingMasks = _origin.allowedDefineGlobalSymbols_FoundMatchingMasks;
		// These configuration flags are reset to fixed values rather than copied from _origin.
		CnfRenamePeripheries = false;
		CnfAutodependency = true;
		CnfAutoDelUnusedPreviouslyGeneratedFiles = true;
		CnfDrawMcuInitRegisterMap[0] = true;
		CnfDrawMcuInitRegisterMap[1] = false;
	}
	
	
	@Deprecated
	public Object _clone() {
		// The private constructor is used, so the clone first builds its own full non-test state,
		// which the copy then overwrites.
		TPE_Sts dest = new TPE_Sts();
		dest._copy(this);
		return dest;
	}
	
	
	@NonNull
	public static TPE_Sts createPE_Status() {
		return new TPE_Sts();
	}
	
	
	/**
	 * Frees everything the state owns and deletes its temporary files and temporary directory. It
	 * runs only once: the Destroying flag turns any later or re-entrant call into a no-op, so the
	 * lists nulled below are never freed twice.
	 */
	public void freePE_status() {
		int Ind = 0;
		TStringList FileList = null; //found files
		
		// The flag is checked and set before anything is released, so a destructor that calls back
		// into this method returns at once.
		if (Destroying) return;
		Destroying = true;
		
		// The signal devices are destroyed one by one, and the list is nulled so it cannot be
		// walked again. The list is empty in a test-only state, so the loop then does nothing.
		if (signalDeviceList != null) {
			for (TCpuOtherConnections signalDevice: signalDeviceList) {
				signalDevice.Destroy();
			}
			signalDeviceList = null;
		}
		SysUtils.DestroyNotNil(ChgResultDummyFile);
		ChgResultDummyFile = null;
		SysUtils.DestroyNotNil(BeanItems_TypesFiles);
		BeanItems_TypesFiles = null;
		SysUtils.DestroyNotNil(HistItem_Histories);
		HistItem_Histories = null;
		SysUtils.DestroyNotNil(globalItemList);
		globalItemList = null;
		SysUtils.DestroyNotNil(MP);
		SysUtils.DestroyNotNil(AllDeviceNames);
		AllDeviceNames = null;
		SysUtils.DestroyNotNil(DeviceNames);
		DeviceNames = null;
		SysUtils.DestroyNotNil(PeslModules);
		PeslModules = null;
		handlerRoutines = null;
		SysUtils.DestroyNotNil(SignalNames);
		SignalNames = null;
		Utils_Mem.freeStringsWithObjects(Interfaces);
		Interfaces = null;
		Utils_Mem.freeStringsWithObjects(TypeSpecList);
		TypeSpecList = null;
		SysUtils.DestroyNotNil(InterruptServices);
		InterruptServices = null;
		defaultInterruptServiceRoutines = null;
		automaticInterruptServiceRoutineItems = null;
		SysUtils.DestroyNotNil(Identifiers);
		Identifiers = null;
		// The files are deleted from the last index down to the first. Each is deleted by its path
		// only, and the list itself is destroyed afterwards.
		for (Ind = TempGeneratedFiles.count(); Ind > 0; Ind--) {
			SysUtilsReplacement.deleteFile(TempGeneratedFiles.get(Ind-1));
		}
		SysUtils.DestroyNotNil(TempGeneratedFiles);
		TempGeneratedFiles = null;
		SysUtils.DestroyNotNil(ErrAdapter);
		ErrAdapter = null;
		SysUtils.DestroyNotNil(Project);
		Project = null;
		genUsedScriptFiles = null;
		Utils_Mem.freeStringsWithObjects(GenEventModules);
		GenEventModules = null;
		Utils_Mem.freeStringsWithObjects(GenEventsLost);
		GenEventsLost = null;
		SysUtils.DestroyNotNil(GenSharedModuleList);
		GenSharedModuleList = null;
		SysUtils.DestroyNotNil(GenExtraFileList);
		GenExtraFileList = null;
		genLinkedFiles = null;
		synchronizedStaticFiles = null;
		SysUtils.DestroyNotNil(GenAllModules);
		GenAllModules = null;
		SysUtils.DestroyNotNil(GenUserModules);
		GenUserModules = null;
		SysUtils.DestroyNotNil(GenBeanModules);
		GenBeanModules = null;
		Utils_Mem.freeStringsWithObjects(GenUserModuleSmartChangesDescr);
		GenUserModuleSmartChangesDescr = null;
		genStaticFilesChangesDescr = null;
		SysUtils.DestroyNotNil(McuInitUsageInfoList);
		McuInitUsageInfoList = null;

		// Any failure while listing or deleting the temporary files is only printed for debugging,
		// so the directory removal below is still attempted.
		try {
			//Delete all files in the temporary subdirectory (recursively)
			FileList = new TStringList();

			// The mask is appended directly to DestTempDirectory, so the path must end with a
			// backslash. The "**" part makes the search recursive.
			Idea2Text.findAllFilesOnDisk(DestTempDirectory+"**\\*.*", false, FileList);
			// The loop walks from the end of the list, for the same reason as the loop over
			// TempGeneratedFiles above.
			Ind = FileList.count();			
			while (Ind > 0) {
				Ind--;
				SysUtilsReplacement.deleteFile(FileList.get(Ind));
			}
			FileList.Destroy();
		} catch (Exception _e) {
			PEDebug.printStackTraceForDebug(_e);
		}
		// The directory can only be removed once the files above are gone. The trailing backslash
		// is stripped because removeDir expects a plain directory path.
		String DestTempDirectoryTmpStr = SysUtilsReplacement.excludeTrailingBackslash(UtilsText.safeToString(DestTempDirectory));
		// If the directory cannot be removed now, for example because a file is still open, the
		// removal is retried or deferred to process exit instead of failing.
		if (! SysUtilsReplacement.removeDir(DestTempDirectoryTmpStr)) {
			//Removal failed, retry or schedule the removal on exit
			SysUtilsReplacement.removeDirOrOnExit(DestTempDirectoryTmpStr);
		}
		
		Utils_Mem.freeStringsWithObjects(AllPrjCmp_IgnoreFiles);
		AllPrjCmp_IgnoreFiles = null;
		SysUtils.DestroyNotNil(AllPrjCmp_IgnoreLines);
		AllPrjCmp_IgnoreLines = null;
		SysUtils.DestroyNotNil(TestProtocol);
		TestProtocol = null;
	}
	
	
	@Deprecated
	public static void main(String[] _args) {
		initializeModule();
	}
	
	
	/**
	 * Initializes this module and the modules it depends on.
	 * If it is called for second time does nothing.
	 */
	public static void initializeModule() {
		// Runs at most once; the flag is set before the dependencies are initialized, so a
		// dependency that calls back into this method returns at once.
		if (TPE_Sts_loaded) {
			return;
		}
		TPE_Sts_loaded = true;
		//DEPENDENCIES
		SYSTEM.initializeModule();
		Classes.initializeModule();
		Utils_System.initializeModule();
		PEtypes.initializeModule();
		SysUtils.initializeModule();
		Config.initializeModule();
		Macros.initializeModule();
		ErrorAdapter.initializeModule();
		Cmpnts.initializeModule();
		CompClsReg.initializeModule();
		CpuCnct.initializeModule();
		Idea2Text.initializeModule();
		Utils.initializeModule();
		Utils_StrList.initializeModule();
		Utils_Mem.initializeModule();
		Utils_Files.initializeModule();
		Insp.initializeModule();
	}
	
	
	static boolean TPE_Sts_loaded = false;
	

	/**
	 * the {@link IInspectorTypesManager} created by CDE; used for loading/keeping TWS typs files
	 * shared among all Inspectors when in CDE
	 */
	@Nullable
	private IInspectorTypesManager cdeInspectorTypesManager = null;
	
	public void setCdeInspectorTypesManager(@Nullable IInspectorTypesManager cdeInspectorTypesManager) {
		this.cdeInspectorTypesManager = cdeInspectorTypesManager;
	}
	
	/**
	 * Creates the shared CDE types manager on first use if none has been set through
	 * setCdeInspectorTypesManager, then keeps it.
	 */
	public @NonNull IInspectorTypesManager getCDEInspectorTypesManager() {
		IInspectorTypesManager result = cdeInspectorTypesManager;
		if (result == null) {
			cdeInspectorTypesManager = result = PEApi.getPEApplicationNonNull().getNewInspectorTypesManager();
		}
		return result;
	}
	

	/**
	 * Special items that do not belong to any Bean, loaded from Beans\PE.tps.
	 */
	@Nullable
	private TInspListWithTypesList globalItemList = null;
	
	/**
	 * Creates the global item list lazily and caches it. The field is assigned before loading
	 * because loadGlobalItems reads it. If loading fails, the error is only logged, and the same
	 * partial list is returned on later calls without any retry.
	 */
	public @NonNull TInspListWithTypesList getGlobalItemList() {
		TInspListWithTypesList result = globalItemList;
		if (result == null) {
			globalItemList = result = new TInspListWithTypesList(this);
			
			result.ItemNameIdent.setLength(0);
			result.ItemNameIdent.append("GlobalItem");
			// The types files must be set before the items are loaded, so the item types can be
			// resolved.
			result.setTypesFiles(getGlobalTypesFiles());
			
			if (! loadGlobalItemsFromPEtps()) {
				Utils_Console.logConsoleError("Failed loading Global Items declaration, Beans\\PE.tps");
			}
		}
		return result;
	}
	
	
	/**
	 * Adds the items read from strg to globalItemList. globalItemList must already be set:
	 * getGlobalItemList assigns it before calling the loader, and a null list here is only
	 * asserted against.
	 */
	private final void loadGlobalItems(@NonNull TAbstractStorage strg) {
		final TInspListWithTypesList globalList = globalItemList;
		if (globalList == null) {
			assert false;
			return;
		}
		
		// Items from this index up are the newly loaded ones. For example, with 3 items already
		// present and 2 loaded, indices 3 and 4 are checked.
		int newGlbItemIndex = globalList.getCount();
		//prepare symbols collection covering the global items already present
		Set<String> symbols = new HashSet<>();
		// Symbols of the items already present are expected to be unique, so a failed add is
		// asserted against.
		for (TInspItem item : globalList) {
			final boolean added = symbols.add(item.getIdSymbol());
			assert added;
		}
		//proceed with loading additional global items from Beans\PE.tps
		globalList.loadList(strg, false);
		//of the newly loaded global items keep only those whose symbol isn't covered by any other global item
		while (newGlbItemIndex < globalList.getCount()) {
			final TInspItem item = globalList.getItem(newGlbItemIndex);
			if (symbols.add(item.getIdSymbol())) {
				// Kept global items are made read-only, both as an item and for the user, and
				// checked once when added.
				item.setReadOnly(true);
				item.setItemReadOnly(true);
				item.check();
				++newGlbItemIndex;
			}
			else {
				globalList.remove(item);
			}
		}
	}
	
	
	/**
	 * Loads Global Items list from Beans\PE.tps
	 * 
	 * @return whether success
	 */
	private final boolean loadGlobalItemsFromPEtps() {
		// The result is true only when both the TypesAndGlobals section and its GlobalItemList
		// section are found. A missing stream or a missing section gives false without an
		// exception.
		boolean result = false;
		final InputStream iStrm = Idea2Text.openSysInputStream("Beans\\PE.tps", NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER);
		try {
			final TAbstractStorage strg = Utils_StorageTxt.createStorageFromInputStream(iStrm);
			if (strg != null) {
				if (strg.loadCorrectSection("TypesAndGlobals")) {
					// The Types section is skipped here; types come from getGlobalTypesFiles
					// instead. It has to be passed over to reach GlobalItemList.
					if (strg.loadCorrectSection("Types")) {
						strg.skipUntilSectionEnd("Types", "Types");
					}
					if (strg.loadCorrectSection("GlobalItemList")) {
						loadGlobalItems(strg);
						result = true;
					}
				}
			}
		} finally {
			// The stream is closed even when loading throws. A close failure is only printed for
			// debugging and does not change the result.
			try {
				if (iStrm != null) {
					iStrm.close();
				}
			} catch (IOException e) {
				PEDebug.printStackTraceForDebug(e);
			}
		}
		return result;
	}
	
	
	/**
	 * Access rule for global symbols matching a mask.
	 */
	public class AllowedGlobalSymbolMask {
		
		public int delphiMaskLen;
		public Pattern pattern;
		public String access;
		
		/**
		 * Constructor. 
		 * 
		 * @param delphiMask : String - allowed delphi mask
		 * @param accessRights : String - access rights
		 */	
		public AllowedGlobalSymbolMask(String delphiMask, String accessRights) {
			// Both arguments must be non-null. The length of the original mask is kept next to the
			// converted pattern.
			assert delphiMask != null && accessRights != null;
			delphiMaskLen = delphiMask.length();
			access = accessRights;
			pattern = Masks.convertDelphiMaskToPattern(delphiMask);
		}
	}
	
	/**
	 * The table can limit the write access to global variables even if this variable is not marked as readonly
	 */
	public Map<String, String> limitedGlobalSymbolAccess;
	
	/**
	 * string table of allowed defined global symbols
	 */
	public Map<String, String> allowedDefineGlobalSymbols;
	
	/**
	 * The list of enabled masks for defined symbols
	 */
	public List<AllowedGlobalSymbolMask> allowedDefineGlobalSymbolMasks;
	
	/**
	 * This table is necessary for overriding the default rule for items 
	 * that are marked as 'read only', e.g. TFSLinspectorItemHexNum;
	 * even if they are read only, for these PE needs to be able to give write access for code generator.
	 */
	public Map<String, String> allowedDefineGlobalSymbols_FoundMatchingMasks;

}
