package com.lorridor.core.components;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpu.TCpuOtherConnections;
import com.lorridor.core.cpumodel.ClockPath;
import com.lorridor.core.cpumodel.ModelBnd;
import com.lorridor.core.cpumodel.TTimingDefinitions;
import com.lorridor.core.cpumodel.TTotalTiming;
import com.lorridor.core.cpumodel.Timing;
import com.lorridor.core.cpumodel.TimingPossibilitiesArray;
import com.lorridor.core.defs.TimingClockSourceAndPrescalerSettings;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TGrupPrev;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.inspector.items.ComponentItems;
import com.lorridor.core.inspector.items.TEnumItem;
import com.lorridor.core.inspector.items.TEvntItem;
import com.lorridor.core.inspector.items.TEvntName;
import com.lorridor.core.inspector.items.TMthdItem;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.inspector.items.Tmg_Items;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.macrolanguage.TExtraFile;
import com.lorridor.core.macrolanguage.TListInfo;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.macrolanguage.TMethodPos;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.Names;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.StringPool;
import com.lorridor.utils.text.UtilsText;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

// TCompPred is the common predecessor of the project components (including the CPU component)
@SuppressWarnings("deprecation")
public abstract class TCompPred extends TPrjNode
{
@NonNull
public final StringBuffer FCompType = new StringBuffer();
@NonNull
private String selectedPrphInitCompVariant = "";
public TStringList PrphInitCompVariantSettings;
@NonNull
private String componentVersion = "";

@NonNull
public String beanCopiedFromBean = "";

private boolean notGenerateBeanModule;

private boolean wasRecentlyGeneratedComponentModule = false;

@NonNull
protected String OperatingSystemId = "";
public TStringList BeanUserCopyright;
public boolean FGenerated;// It is used by smart code generation.
public boolean FCompEnabled;
public boolean[] FGenSmartUserChangesDetected;
public TStringList FGenMethods;
public TStringList FGenEvents;
public StringBuffer FGenCompiler;
public byte FLastPageIndex;
public TStringList FGenCompExtraFiles;

// In transaction mode is component check only at the end of whole scenario
protected boolean FTransactionMode;


public String transactionModeDescription;


List<TEvntName> isrNameItemList;


@NonNull
public String IconName = "";

@NonNull
public String getSelectedPrphInitCompVariant() {
	return selectedPrphInitCompVariant;
}
public void setSelectedPrphInitCompVariant(@NonNull String newVariant) {
	assert(newVariant!=null);
	selectedPrphInitCompVariant = newVariant;
}

@NonNull
public String getComponentVersion() {
	return componentVersion;
}

void setComponentVersion(@NonNull String version) {
	componentVersion = version;
}

public boolean getNotGenerateBeanModule() {
	return notGenerateBeanModule;
}

public void setNotGenerateBeanModule(boolean notGenerateBeanModule) {
	this.notGenerateBeanModule = notGenerateBeanModule;
}

// False when disabled by the option or when the script variable PEx_GeneratesComponentModule is "no"
public boolean isGeneratedComponentModule() {
	if (notGenerateBeanModule) return false;
	String variable = getScriptVariable("PEx_GeneratesComponentModule");
	if (variable == null) return true;
	return !variable.equals("no");
}

public boolean wasGeneratedComponentModule() {
	return isGeneratedComponentModule() || wasRecentlyGeneratedComponentModule;
}

public String getOperatingSystemId() {
	return OperatingSystemId;
}

public Collection<TEvntName> getIsrNameItemList() {
	return Collections.unmodifiableCollection(isrNameItemList);
}

// The smart mode is used only when the project overwrites component drivers in smart mode too
public Types.TGenCodeMode getCodeGenerationMode() {
	if (codeGenerationMode == Types.TGenCodeMode.gcmSMART
			&& peSts.OverWriteBeanDrivers != Types.TOverWriteComponentDrivers.owdSMART) {
		return Types.TGenCodeMode.gcmALWAYS_WRITE;
	}
	return codeGenerationMode;
}

public void setCodeGenerationMode(Types.TGenCodeMode genCodeMode) {
	codeGenerationMode = genCodeMode;
}

@NonNull
public String getGenCompName() {
	return genCompName;
}

public String getGenEventModule() {
	return genEventModule;
}

public Map<String, String> getGeneratedISRs() {
	return Collections.unmodifiableMap(generatedISRs);
}

public TStringList MethodPos; // file position of given method
public TStringList GenMethodPos; // file position of generated method
public TStringList TimeStampLines; //file position of bean timestamp
public TMP_Bindings PrgDefines;    // TMacroProcessor needs it
public boolean GeneratedNow;
public int CompErrors; // error flags set by addError() according to peSts.CompTesting
public int CompNumb;

public boolean ScriptCheckingDisabled;
public boolean ErrorsDisabled;
public TStringList Comment;

private Types.TGenCodeMode codeGenerationMode = Types.TGenCodeMode.gcmSMART;

String compnentHint;

@NonNull
String genCompName = "";
public String genEventModule;
Map<String, String> generatedISRs;
@NonNull
String genComponentVersion = "";
@NonNull
String genDriverVersion = "";

public int FImageIndex;

private Collection<String> permanentErrors = null;

// Nesting counter; the value can be higher than 1 when the component is changed again while it is being created.
private int levelOfComponentIsBeingCreated = 0;

public boolean isJUnitTestClass() {
	return false;
}

public void _copy(TCompPred _origin) {
	super._copy(_origin);
	FCompType.setLength(0);
	FCompType.append(_origin.FCompType);
	
	selectedPrphInitCompVariant = _origin.selectedPrphInitCompVariant;
	PrphInitCompVariantSettings = _origin.PrphInitCompVariantSettings;
	setComponentVersion(_origin.getComponentVersion());
	beanCopiedFromBean = _origin.beanCopiedFromBean;
	notGenerateBeanModule = _origin.notGenerateBeanModule;
	OperatingSystemId = _origin.OperatingSystemId;
	BeanUserCopyright = _origin.BeanUserCopyright;
	FGenerated = _origin.FGenerated;
	FCompEnabled = _origin.FCompEnabled;
	System.arraycopy(_origin.FGenSmartUserChangesDetected, 0, FGenSmartUserChangesDetected, 0, 3);
	FGenMethods = _origin.FGenMethods;
	FGenEvents = _origin.FGenEvents;
	FGenCompiler.setLength(0);
	FGenCompiler.append(_origin.FGenCompiler);
	FLastPageIndex = _origin.FLastPageIndex;
	FGenCompExtraFiles = _origin.FGenCompExtraFiles;
	FTransactionMode = _origin.FTransactionMode;
	isrNameItemList = _origin.isrNameItemList;
	IconName = _origin.IconName;
	MethodPos = _origin.MethodPos;
	GenMethodPos = _origin.GenMethodPos;
	TimeStampLines = _origin.TimeStampLines;
	PrgDefines = _origin.PrgDefines;
	GeneratedNow = _origin.GeneratedNow;
	CompErrors = _origin.CompErrors;
	ScriptCheckingDisabled = _origin.ScriptCheckingDisabled;
	ErrorsDisabled = _origin.ErrorsDisabled;
	codeGenerationMode = _origin.codeGenerationMode;
	compnentHint = _origin.compnentHint;
	genCompName = _origin.genCompName;
	genEventModule = _origin.genEventModule;
	generatedISRs = _origin.generatedISRs;
	genComponentVersion = _origin.genComponentVersion;
	genDriverVersion = _origin.genDriverVersion;
	FImageIndex = _origin.FImageIndex;
	CompNumb = _origin.CompNumb;
	Comment = _origin.Comment;
}

@Deprecated
public String getMethodOrigName(int Ind) {
	return null;
}

@Deprecated
public String getMethodUserName(int Ind) {
	return null;
}

@Deprecated
public String getAllMethodOrigName(int Ind) {
	return null;
}

@Deprecated
public String getAllMethodUserName(int Ind) {
	return null;
}

@Deprecated
public boolean getMethodVisible(int Ind) {
	return false;
}

@Deprecated
public PEtypes.TSelection getMethodSelected(int Ind) {
	return PEtypes.TSelection.selNEVER;
}

@Deprecated
public String getMethodOrigHint(int Ind) {
	return null;
}

@Deprecated
public abstract int getEventsNum();

@Deprecated
public abstract int getAllEventsNum();

@Deprecated
public PEtypes.TSelection getEventSelected(int Ind) {
	return PEtypes.TSelection.selNEVER;
}

@Deprecated
public String getEventName(int Ind) {
	return null;
}

@Deprecated
public String getEventModuleForEvent(int Ind) {
	return null;
}

@Deprecated
public abstract String getAllEventName(int Ind);

@Deprecated
public abstract String getEventOrigName(int Ind);

@Deprecated
public abstract String getAllEventOrigName(int Ind);

@Deprecated
public abstract boolean getEventVisible(int Ind);

@Deprecated
public abstract String getEventPrior(int Ind);

@Deprecated
public abstract void setEventPrior(int Ind,String Prior);

@Deprecated
public abstract String getEventOrigHint(int Ind);

@Deprecated
public abstract String getEventSyntax(int Ind,boolean MacroUsed);

@Nullable
public abstract TStringList getEventCodePtr(@NonNull String eventName, PEtypes.TEventCodeType eventCodeType);

public abstract void getEventCode(@NonNull String eventName, PEtypes.TEventCodeType eventCodeType, @NonNull TStringList code); // event code of the given code type

// description: Frees all event code
public abstract void clearEventCode();

@NonNull
public abstract String getCompName();

public abstract boolean getSpeedModeEnabled(Types.TSpeedMode Speed, boolean DoOperation);

public boolean getSpeedModeEnabled(Types.TSpeedMode speed) {
	return getSpeedModeEnabled(speed, false);
}

public abstract void setSpeedModeEnabled(Types.TSpeedMode Speed, boolean SpeedModeEnabled);

@Deprecated
public abstract int getMethodsNum();

@Deprecated
public abstract int getAllMethodsNum();

@NonNull
public abstract String getEventModule();

public abstract void setEventModule(@NonNull String newEventModule);

/**
 *
 * @param symbol Needed symbol.
 * @param exactlyTheSameCaseOnly If true then exactly the same case is needed for the symbol.
 */
public @Nullable TInspItem findBySymbol(@NonNull String symbol, boolean exactlyTheSameCaseOnly) {
	return null;
}

public boolean containsSymbolHashMap() {
	return false;
}

public @Nullable TInspItem findBySymbol(@NonNull String symbol) {
	return findBySymbol(symbol, false);
}

public TCompPred(String CompName,@NonNull TPE_Sts PE_Sts)
{
  super(PE_Sts);
  _init();
  NodeType = Cnfgrtns.TNodeType.ntBEAN;
  FTransactionMode = false;

  CompClsReg.TCompEnum compId;
  int imageIndex;
  if (CompName.equals("TTestCpu")) {
	compId = CompClsReg.TCompEnum.cpuDATA_DRIVEN_GENERIC;
	imageIndex = 0;
  } else {
	compId = CompClsReg.getCompEnumId(CompName);
	imageIndex = CompClsReg.getDefaultCompIcon(compId);
  }
  FCompType.setLength(0);
  FCompType.append(CompName);
  setImageIndex(imageIndex);
  set_Hint(CompClsReg.getDefaultCompHint(compId));
  PrgDefines = new TMP_Bindings(true);
  Comment = new TStringList();
  FLastPageIndex = -1;
  FGenEvents = new TStringList();
  generatedISRs = new HashMap<String, String>();
  FGenMethods = new TStringList();
  FGenCompExtraFiles = new TStringList();
  TimeStampLines = new TStringList();
  PrphInitCompVariantSettings = new TStringList();
  PrphInitCompVariantSettings.setSorted(true);
  PrphInitCompVariantSettings.duplicates = Classes.TDuplicates.dupError;
  if (!(this instanceof TCpu)) {   // Called only for other bean than CPU
    MethodPos = new TStringList();
    GenMethodPos = new TStringList();
  }
  genComponentVersion = "??.???";
  genDriverVersion = "??.??";
}

@Override
public void _init() {
	if (_init_called) return;
	super._init();
	selectedPrphInitCompVariant = "";
	FGenSmartUserChangesDetected = new boolean[3];
	FGenCompiler = new StringBuffer();
	compnentHint = "";
	genEventModule = "";
}

public TCompPred(String CompName,@NonNull TPE_Sts PE_Sts, int NoBean)
{
  super(PE_Sts);
  _init();
}

public void Destroy()
{
  set_CompName("");
  TMacroProcessor MP = peSts.MP;
  if (MP!=null) {
	  if (MP.PrgDefines==PrgDefines) MP.resetPrgDefines();
  }
  SysUtils.DestroyNotNil(PrgDefines);
  PrgDefines=null;
  SysUtils.DestroyNotNil(Comment);
  Comment=null;
  SysUtils.DestroyNotNil(FGenEvents);
  FGenEvents=null;
  generatedISRs=null;
  SysUtils.DestroyNotNil(FGenMethods);
  FGenMethods=null;
  SysUtils.DestroyNotNil(FGenCompExtraFiles);
  FGenCompExtraFiles=null;
  SysUtils.DestroyNotNil(TimeStampLines);
  TimeStampLines=null;
  SysUtils.DestroyNotNil(BeanUserCopyright);
  BeanUserCopyright=null;
  Utils_Mem.freeStringsWithObjects(PrphInitCompVariantSettings);
  PrphInitCompVariantSettings = null;
  // delete all method pos
  Utils_Mem.freeStringsWithObjects(MethodPos);
  MethodPos=null;
  Utils_Mem.freeStringsWithObjects(GenMethodPos);
  GenMethodPos=null;
  super.Destroy();
}

@NonNull
public String getShortcutName() {
  return "";
}

public abstract List<TInspItem> getAllProperties(boolean incUserCodeGenOptItem);
public abstract List<TMthdItem> getAllMethodItems(boolean incUserCodeGenOptItem);
public abstract List<TEvntItem> getAllEventItems(boolean incUserCodeGenOptItem);

public abstract List<TInspItem> getSynchronizedProperties();
public abstract List<TInspItem> getSynchronizedMethodItems();
public abstract List<TInspItem> getSynchronizedEventItems();

public void initEvents()
{
	List<TEvntItem> events = getAllEventItems(false);
	for (TEvntItem evnt : events) {
    	evnt.setDefaultPriority();
      String s_Evnt = getCompName() + '_' + evnt.getEventOrigName();
      // compare whether we've got this routine name
      if (!evnt.getRoutineName().contentEquals(s_Evnt)) {
        TCpu ignoreOtherProcessors = ((this instanceof TCpu) ? (TCpu) (this) : null);
        if (Names.isExceededNumberOfHandlingRoutings(this.peSts, s_Evnt, 0, ignoreOtherProcessors)) {
          int i = 0;
          while (Names.isExceededNumberOfHandlingRoutings(this.peSts, s_Evnt + String.valueOf(i), 0, ignoreOtherProcessors)) {i++;}
          evnt.setRoutineName(s_Evnt + String.valueOf(i));
        } else
            evnt.setRoutineName(s_Evnt);
      }
		FGenEvents.add(evnt.getEventOrigName() + "=" + '\u0001' + evnt.getRoutineName() + "/" + evnt.getPriority());
    }
}

public void initComp(boolean DoNotAssignNameIfSetToPrph)
{
  setEventModule("Events");
  setSpeedModeEnabled(Types.TSpeedMode.speedHIGH, true);
  if ((this instanceof TCpu)){
    set_CompName("Cpu");
  } else if (!DoNotAssignNameIfSetToPrph || peSts.TgtCpu == null || !peSts.TgtCpu.existRes(getCompName()))
      do_initName();
  initEvents();
}

public void setActiveCpu() {}

@NonNull
public String getPrphInitCompVariantIdForLoad() {
	String Result = getSelectedPrphInitCompVariant();
	String BeanBaseName = SYSTEM.Copy(getCompType(), 1, FCompType.length() - Result.length());
	if (beanCopiedFromBean.length()!=0 && Utils_Text.beginsWith_CaseInsens(beanCopiedFromBean, BeanBaseName)) {
		Result = SYSTEM.Copy(beanCopiedFromBean, BeanBaseName.length() + 1, beanCopiedFromBean.length());
	}
	return Result;
}

@Nullable
public TInspItem getInitCompPeripheralItem() {
	if (this instanceof TCpu)
		return null;
	// search for the "Device" property, which is the first displayable item after the "DeviceName" item
	TInspItem PeriphDeviceItem = findBySymbol("DeviceName");
	if (PeriphDeviceItem == null)
		return null;
	try {
		int DeviceItmInd = PeriphDeviceItem.getListIndex() + 1;
		TInspItem Tmp;
		while (true) {
			Tmp = PeriphDeviceItem.FList.getItem(DeviceItmInd);
			while (Tmp!=null && Tmp instanceof TGrupPrev && ((TGrupPrev) (Tmp)).isGrupItemNotVisible()) {
				Tmp = ((TGrupPrev) (Tmp)).getNext(Tmp, true, new SYSTEM_PBOOLEAN(false));
			}
			if (Tmp==null || Tmp.canBeDisplayed()) break;
			DeviceItmInd++;
		}
		// check whether the found item is the peripheral device item
		if ((Tmp!=null) && (Tmp instanceof TStrgPrev) && Tmp.canBeDisplayed() &&
			("Device".equals(Tmp.getItemName()) || "PeriphDevice".equals(Tmp.getSymbol()))) {
			PeriphDeviceItem = Tmp;
		} else { // property list errors should be found by sanity checks
			PeriphDeviceItem = null; // invalid input -> return empty property
			if (!getCompType().equals("InterruptVector")) {
				Utils_Console.logConsole_CDE("ERROR: \"Device\"/\"PeriphDevice\" symbol not found in the peripheral init component " + getCompType());
			}
		}
	}
	catch (Exception _e) {PEDebug.printStackTraceForDebug(_e);
		PeriphDeviceItem = null;
	}
	return PeriphDeviceItem;
}

// Returns the name of the peripheral device the component is placed on
// ("CPU" for the CPU component, empty when there is no device item).
@NonNull
public String getInitCompPeripheral() {
	if (this instanceof TCpu)
		return "CPU";
	TInspItem prphItm = getInitCompPeripheralItem();
	if (prphItm!=null) {
		return (prphItm.getTextValue());
	}
	return "";
}

public boolean setInitCompPeripheral(@NonNull String Prph) {
	boolean Result = false;
	if ((this instanceof TCpu))
		return Result;
	TInspItem Itm = getInitCompPeripheralItem();
	if (Itm != null) {
		Itm.setText(Prph);
		Result = true;
	}
	return Result;
}

public boolean loadState(TAbstractStorage Strg, int options)
{
  boolean Result = super.loadState(Strg, options);   // TPrjNode
  Strg.loadText("Comment", Comment);
  return Result;
}

void saveComponentReference(@NonNull TAbstractStorage strg) {
	// The code is on purpose empty, descendants can override it.
}

public boolean saveContent(TAbstractStorage Strg)
{
	if (Strg instanceof TStringsStorage) {
		Strg.saveSection(getCompType() + ":" + getCompName(), true);
	} else {
	    Strg.saveSection(getCompTypeTag(), true);
		saveComponentReference(Strg);
		Strg.saveString("BeanType", getCompType());
		Strg.saveString("Name", getCompName());
	}
	DelphiSystem.Assert(CompNumb > 0, "TComp.saveContent: CompNumb > 0");
	Strg.saveInteger("CompNumb", CompNumb);
	Strg.saveBoolean("CompEnabled", FCompEnabled);
	Strg.saveString("GenCodeMode", codeGenerationMode.getStorageId());
	Strg.saveString("IconName", IconName);
	boolean Result = saveState(Strg);
	// save the variants of the component together with their settings
	int Ind = PrphInitCompVariantSettings.count();
	while(--Ind >= 0) {
		Strg.saveSection("FamilyVariant", true);
		Strg.saveString("FamilyVariant", PrphInitCompVariantSettings.get(Ind));
		if (Strg instanceof TStringsStorage) {
			((TStringsStorage)Strg).getData().addStrings((TStringList)PrphInitCompVariantSettings.getObject(Ind));
		} else {
			Strg.saveText("FamilyVariantSettingsText", (TStringList)PrphInitCompVariantSettings.getObject(Ind));
		}
		Strg.saveSectionEnd("EndOfFamilyVariant", "FamilyVariant", true);
	}
	Strg.saveSectionEnd("", getCompTypeTag(), false);
	return Result;
}

public boolean saveState(TAbstractStorage Strg)
{
  boolean Result = super.saveState(Strg);  // TPrjNode
  Strg.saveText("Comment", Comment);
  return Result;
}

public boolean updateState(boolean partialUpdateOnly, @NonNull TAbstractStorage strg, int options)
{
	boolean setEnbl = strg.loadBoolean("CompEnabled", getCompEnabled());
	if (setEnbl != getCompEnabled()) {
		if (this instanceof TCompnt) {
			peSts.Project.setBeanEnaDis((TCompnt)(this), setEnbl);
		} else {
			setCompEnabled(setEnbl);
		}
		peSts.Project.invalidate();
	}
	setCodeGenerationMode(Types.TGenCodeMode.string2enum(strg.loadString("GenCodeMode", ""), codeGenerationMode));
	FldrName = strg.loadString("UserFolderName", FldrName);
	return true;
}

@Deprecated
public boolean updateState(@NonNull TAbstractStorage strg) {
	return updateState(false, strg, 0);
}

public void saveSimpleState(TXML_Storage Strg, int SimpleStateOptions)
{
	super.saveSimpleState(Strg, SimpleStateOptions);  // TPrjNode
	if (peSts.McuInit) return;
	Strg.saveBoolean("Enabled", getCompEnabled());
	if (Comment.count()>0) {
		Strg.saveText("Comment", Comment);
	}
}

public void loadTemplate(@NonNull String templateName, TAbstractStorage strg, int options) {
	peSts.LoadingTemplateState = true;
	try {
		loadState(strg, options);
	} finally {
		peSts.LoadingTemplateState = false;
	}
}

public void saveTemplate(TAbstractStorage Strg)
{
	if (Strg instanceof TStringsStorage) {
		Strg.saveSection(getCompType(), true);
	} else {
		Strg.saveSection("BeanState", true);
		Strg.saveString("BeanType", getCompType());
	}
	saveState(Strg);
	Strg.saveSectionEnd("", "BeanState", false);
}

public abstract void dontCareTiming();

public abstract void setRes();
public abstract void resetRes();

/**
 * Get a numb ID exclusive for this object.
 * The numb ID is valid only inside one PE project.
 */
public int getNumbId()
{
  return CompNumb;
}

/**
 * Set a new unique CompNumb and increment ProjectCompNumb.
 *
 * @see #getNumbId()
 */
public void setNewNumbId()
{
  CompNumb = peSts.ProjectCompNumb;
  peSts.ProjectCompNumb++;
}

public void set_comp_numb(int NewCompNumb)
{
  if (CompNumb != NewCompNumb) {
    peSts.Project.removeAllRequiredValuesForAllComponents(CompNumb);

    DelphiSystem.Assert(CompNumb < peSts.ProjectCompNumb,  "TComp.set_comp_numb: CompNumb < peSts.ProjectCompNumb");

    if (CompNumb + 1 == peSts.ProjectCompNumb) {
    	peSts.ProjectCompNumb--;
    }

    if (NewCompNumb >= peSts.ProjectCompNumb)
        peSts.ProjectCompNumb = NewCompNumb + 1;

    CompNumb = NewCompNumb;
  }
}

@Override
public boolean getEnabled()
{
  return getCompEnabled();
}


/**
 * Makes the given macro processor use PrgDefines of this component.
 */
public void assignPrgDefinesToMacroProcessor(@NonNull TMacroProcessor mp) {
	assert mp != null;
	mp.PrgDefines = PrgDefines;
}

/**
 * Adds script variable definitions of this component to the given binding.
 */
public void makeDefines(TMP_Bindings mpBinding)
{
  comp_makeDefines(mpBinding);
}

public void comp_makeDefines(TMP_Bindings mpBinding)
{
  boolean ModeEnabled = false;
  int Ind = 0;
  TStringList runSpeedModeList = null;
  TStringList DefList = null;

  int selectedPrphInitCompVariantLen = getSelectedPrphInitCompVariant().length();
  if (selectedPrphInitCompVariantLen != 0) {
      mpBinding.addDefine("DeviceType", SYSTEM.Copy(getCompType(),1, FCompType.length() - (selectedPrphInitCompVariantLen + 1)));
  } else {
	  mpBinding.addDefine("DeviceType", getCompTypeInternalName());
  }
  mpBinding.addDefine("ModuleName", getCompName());
  TCpu SpeedModeListCpu;
  if (peSts.TgtCpu!=null && peSts.TgtCpu.hasIndexedSpeedModes()) {
      SpeedModeListCpu = peSts.TgtCpu;
  } else {
      SpeedModeListCpu = null;
  }
  int numActiveSpeedModes = 0;
  runSpeedModeList = new TStringList();
  SpeedModeLoop:
  	  // for speed modes defined inside CPU - iterate only enabled ones in CPU
      for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
          if ((SpeedModeListCpu == null) && !Speed.isOldSpeedMode()) {
              break SpeedModeLoop; // iterate only old speed modes
          } else if ((SpeedModeListCpu != null) && !peSts.TgtCpu.getSpeedModeEnabled(Speed, false)) {
              break SpeedModeLoop;
          }
          ModeEnabled = isSpeedEnabled(Speed);
          if (ModeEnabled) numActiveSpeedModes++;
          if (SpeedModeListCpu == null) { // use old macro names
          mpBinding.addDefine("run" + Speed.getOldIdStr(), PEtypes.convertBoolToYesNo(ModeEnabled));
          if (Speed == Types.TSpeedMode.speedSLOW) {
              mpBinding.addDeprecatedDefine("runSleep", PEtypes.convertBoolToYesNo(ModeEnabled));
          }
      }
      runSpeedModeList.add(PEtypes.boolToYesNoFirstCapital(ModeEnabled));
      }
  mpBinding.addList("runSpeedMode", new TListInfo(Macros.TListType.ltSTRINGLIST, runSpeedModeList));
  runSpeedModeList = null;
  mpBinding.addDefine("runSpeedModeNum", UtilsText.intToString(numActiveSpeedModes));

  if (Comment.count()>0) {
    DefList = new TStringList();  
    for (Ind = 0; Ind <= Comment.count() - 1; Ind++) {  
      DefList.add(Macros.textToMacroValue(Comment.get(Ind)));
    }
    mpBinding.addList("Comment", new TListInfo(Macros.TListType.ltSTRINGLIST, DefList));
    DefList = null;
    }

  if (BeanUserCopyright!=null) {
    DefList = new TStringList();
    DefList.assign(BeanUserCopyright);
    Ind = DefList.count();
    while (Ind>0) {
    	Ind--;
      DefList.put(Ind, Macros.textToMacroValue(DefList.get(Ind)));
    }
    mpBinding.addList("BeanUserCopyright", new TListInfo(Macros.TListType.ltSTRINGLIST, DefList));
    DefList = null; 
  }  
}

@NonNull
public String getDestFileName(@NonNull PEtypes.TExtType ExtType, boolean NewFile, boolean GeneratedWithErrors)
{
  String Result = "";
  String Dir = "";
  String NAME = "";
  if (NewFile) {
      Dir = ""; // indicating that just file name is needed
      NAME = getCompName();
      if (ExtType == PEtypes.TExtType.extASMBL && peSts.DestCompilerDesc!=null) {
    	  NAME += String.valueOf(peSts.DestCompilerDesc.AsmModuleExtension);
      }
    }
    else {
      if (GeneratedWithErrors)
    	  Dir = String.valueOf(peSts.GenDestTempDirectory);
      else if (peSts.GenDestDrivDirectory.length() == 0)
          Dir = String.valueOf(peSts.GenProjectDirectory);
      else
    	  Dir = String.valueOf(peSts.GenDestDrivDirectory);
      NAME = genCompName;
      if (ExtType == PEtypes.TExtType.extASMBL && peSts.DestCompilerDesc!=null) {
    	  NAME += String.valueOf(peSts.DestCompilerDesc.AsmModuleExtension);
      }
    }
    Result = Dir + NAME + "." + Config.getDestExt(peSts, ExtType);
    return Result;
}

@NonNull
public abstract String getSrcDriverRelFileName(boolean forceRelToGeneratedFolder, boolean includeAsmModuleExtension);

public void genCode(TMacroProcParam MPP, TStringList TempFileList, TStringList ExtraFileList,
                    TStringList ExtraUserModules, TStringList EventModules, TStringList ISRs)
{
  TStringList Files = null;
  int Ind=0, EInd=0; // Index
  StringBuffer TempFilePath = new StringBuffer();
  StringBuffer Abs_Dir = new StringBuffer();
  int ErrorTypes; // it holds type of errors, which will be send into the ErrorAdapter
  TCompPred MainComp = null;
  boolean SavedOK = false; // SUCCESS-> file is created correctly
  boolean Found;
  TExtraFile EF_Info;
	TMacroProcessor MP = peSts.MP;
	MP.resetPrgDefines();
	MP.clearLocalDefines();
  assignPrgDefinesToMacroProcessor(MP);
  MPP.Intrfc = new TStringList(); // interface module code
  MPP.Implment = new TStringList(); // implementation module code
  MPP.Asembler = new TStringList(); // assembler implementation module code
  MPP.Java = new TStringList(); // Java interface module code
  Files = new TStringList();
  try
  {
	 Utils_Mem.clearStringsWithObjects(MethodPos);
	 TimeStampLines.clear();
    if (ExtraUserModules != null)
      MP.UserModules_Allowed = true;
    TStringList BeanEnableCodes = null; // save enable codes
    if (!(this instanceof TCpu))
    {
    	MainComp  = this;
    	while (MainComp.NodeInfo.Predecessor) {
    		MainComp = Beans.getBeanFromItem(MainComp.NodeInfo.InheritsFrom);
      }
      Ind = MPP.InitCodes.indexOf(UtilsText.intToString(MainComp.CompNumb));
      if (Ind < 0)
      {
        MPP.InitCode = new TStringList();
        MPP.InitCodes.addObject(UtilsText.intToString(MainComp.CompNumb), MPP.InitCode);
      }
      else MPP.InitCode = (TStringList) (MPP.InitCodes.getObject(Ind));
    }
    else
    {
      MPP.InitCode = new TStringList();
      BeanEnableCodes = MPP.EnableCode;
      MPP.EnableCode = new TStringList();
    }

    MPP.TimeStampLines = TimeStampLines;
    MPP.MethodPos = MethodPos;
    MPP.comp = (TCompnt)this;
    MPP.SetSection =  true;
    MPP.EmbedCodeSupported = true;

    MPP.relSysFileName = getSrcDriverRelFileName(false, true);
    MPP.ExtraFiles = Files;
    
    MP.convertSrc(MPP);
    if (this instanceof TCpu) // handling of Init code of the CPU
    {
    	if (((TCpu)this).UserInitSeq)
    	{
    		DelphiSystem.Assert(MPP.InitCodes.count()==0, "TComp.genCode: MPP.InitCodes.Count = 0");
    		ErrorTypes = 516;
    		peSts.ErrAdapter.addOwnerError(ErrorTypes, getNodeNameWithType(), "Initialization Sequence was customized by the user. It could cause unexpected problems, so it is recommended to use it only by experienced users.");
    	}
    	for (Ind = 0; Ind < MPP.InitCodes.count(); Ind++) { //complete init code
    		MPP.Implment.addStrings((TStringList)(MPP.InitCodes.getObject(Ind)));
    	}
    	MPP.Implment.addStrings(MPP.EnableCode);
    	MPP.Implment.addStrings(BeanEnableCodes);
    	MPP.Implment.addStrings(MPP.InitCode);
    	MPP.Asembler.addStrings(MPP.InitCodeAsm);
    	if (MPP.EnableCode!= null) MPP.EnableCode.Destroy();
    	if (MPP.InitCode!= null) MPP.InitCode.Destroy();
    }
    PEtypes.TTempGeneratedFileType TGFT;
    if (getCodeGenerationMode() == Types.TGenCodeMode.gcmDONT_WRITE)
      TGFT = PEtypes.TTempGeneratedFileType.tgftBEAN_DONTWRITE;
    else
      TGFT = PEtypes.TTempGeneratedFileType.tgftBEAN;

    wasRecentlyGeneratedComponentModule = false; // Is set to true when the implementation module is generated
    String fileName = getDestFileName(PEtypes.TExtType.extHEADER, true, false);
    if (MPP.Intrfc.count()>0)
    {
	  if (PEDebug.isCDEdebug() && !isGeneratedComponentModule()) {
	      addError(PEtypes.TErrorType.errWARN, "{{DEVELOPMENT}} This component generates some interface code, even it is disabled using component variable or option \"NotGenerateBeanModule\" inside the .bean file, section Options");
	  }
      SavedOK = Names.saveToTempFile(peSts, MPP.Intrfc, peSts.DestTempDirectory.toString()+fileName, getCompName(), TempFilePath);
      if (!SavedOK)
      {
    	  addGenerError(PEtypes.TErrorType.errERROR, "Error in writing header file of the driver");
      }
      else TempFileList.addIntVal(TempFilePath+"="+peSts.DestDrivDirectory+fileName, TGFT.ordinal()); // Ok
    } else
    	Names.removeTemporaryFile(peSts, peSts.DestTempDirectory.toString()+fileName, false);

    fileName = getDestFileName(PEtypes.TExtType.extCODE, true, false);
    if ((OperatingSystemId.isEmpty() && isGeneratedComponentModule() && !peSts.McuInit) || MPP.Implment.count() > 0) {
	  if (PEDebug.isCDEdebug() && !isGeneratedComponentModule()) {
		  Utils_Console.logConsoleError_CDE("The component generates some implementation code, even it is disabled using component variable or option \"NotGenerateBeanModule\" inside the .bean file, section Options. Component=" + getCompTypeInternalName());
	      addError(PEtypes.TErrorType.errWARN, "{{DEVELOPMENT}} This component generates some implementation code, even it is disabled using component variable or option \"NotGenerateBeanModule\" inside the .bean file, section Options");
	  }
      SavedOK = Names.saveToTempFile(peSts, MPP.Implment, peSts.DestTempDirectory.toString()+fileName, getCompName(), TempFilePath);
      if (!SavedOK) {
    	  addGenerError(PEtypes.TErrorType.errERROR, "Error in writing implementation of the driver");
      } else {
    	  TempFileList.addIntVal(TempFilePath+"="+peSts.DestDrivDirectory+fileName, TGFT.ordinal());  // Ok
    	  wasRecentlyGeneratedComponentModule = true;
      }
    } else
    	Names.removeTemporaryFile(peSts, peSts.DestTempDirectory.toString()+fileName, false);

    fileName = getDestFileName(PEtypes.TExtType.extASMBL, true, false);
    if (MPP.Asembler.count()>0) {
	  if (PEDebug.isCDEdebug() && !isGeneratedComponentModule()) {
	      addError(PEtypes.TErrorType.errWARN, "{{DEVELOPMENT}} This component generates some assmbler, even it is disabled using component variable or option \"NotGenerateBeanModule\" inside the .bean file, section Options");
	  }
      SavedOK = Names.saveToTempFile(peSts, MPP.Asembler, peSts.DestTempDirectory.toString()+fileName, getCompName(), TempFilePath);
      if (!SavedOK) {
    	  addGenerError(PEtypes.TErrorType.errERROR, "Error in writing assembler implementation of the driver");
      } else {
    	  TempFileList.addIntVal(TempFilePath+"="+peSts.DestDrivDirectory+fileName, TGFT.ordinal());  // Ok
    	  if (!Utils_Files.extractFileNameOnly(fileName).contentEquals(getCompName())) {
    		 if (PEDebug.isCDEdebug()) {
    			 if (ExtraFileList.indexOfName(peSts.DestDrivDirectory.toString()+fileName) >= 0) {
    				 addError(PEtypes.TErrorType.errINTERNAL, "{{DEVELOPMENT}} Extra file generated by more modules: \"" + peSts.DestDrivDirectory + fileName + "\"");
    			 }
    		 }
    		 ExtraFileList.addIntVal(peSts.DestDrivDirectory.toString()+fileName + "=", 4);
    	  }
      }
    } else
    	Names.removeTemporaryFile(peSts, peSts.DestTempDirectory.toString()+fileName, false);

	fileName = getDestFileName(PEtypes.TExtType.extJAVA, true, false);
	if (MPP.Java.count()>0) {
		SavedOK = Names.saveToTempFile(peSts, MPP.Java, peSts.DestTempDirectory.toString()+fileName, getCompName(), TempFilePath);
		if (!SavedOK){
			addGenerError(PEtypes.TErrorType.errERROR, "Error in writing Java interface of the driver");
		} else {
			TempFileList.addIntVal(TempFilePath+"="+peSts.DestDrivDirectory+fileName, TGFT.ordinal());
		}
	} else
		Names.removeTemporaryFile(peSts, peSts.DestTempDirectory.toString()+fileName, false);

    FGenCompExtraFiles.clear();
    Ind = Files.count();
    while (Ind>0) { // process the extra files created by the script
    	Ind--;
      fileName = Files.get(Ind);
      assert(fileName!=null);
      EF_Info=(TExtraFile)(Files.getObject(Ind));
      
      TExtraFile.TExtraFileType EFT = EF_Info.extraFileType;
      if (EFT != TExtraFile.TExtraFileType.extraFILE_EXISTING && EFT != TExtraFile.TExtraFileType.extraLINKED_FILE && EFT != TExtraFile.TExtraFileType.extraSYNCHONIZED_STATIC_FILE) // Files' records are OK, we do NOT want to RECREATE them
      { // Create dir
          Abs_Dir.setLength(0);
          Abs_Dir.append(Utils_Files.expandRelDir(peSts.getProjectDirectory(), SysUtilsReplacement.extractFilePath(fileName), false));

          TempFileList.addIntVal(EF_Info.tempFilePath + "=" + Abs_Dir + SysUtilsReplacement.extractFileName(fileName), EFT.getTempGeneratedFileType().ordinal());
          try
          {
            if (!SysUtilsReplacement.forceDirectories(UtilsText.safeToString(Abs_Dir)))
              addError(PEtypes.TErrorType.errERROR, "Failure during creating directory: " + Abs_Dir);
          }
          catch (Exception _e)
          {PEDebug.printStackTraceForDebug(_e);
              addError(PEtypes.TErrorType.errERROR, "Failure during creating directory: " + Abs_Dir);
          }
      }

      if (EFT == TExtraFile.TExtraFileType.extraFILE || EFT == TExtraFile.TExtraFileType.extraFILE_EXISTING || EFT == TExtraFile.TExtraFileType.extraGEN_INFO || EFT == TExtraFile.TExtraFileType.extraMANIFEST_CONSTS)
      {
    	if (PEDebug.isCDEdebug()) {
    		EInd = ExtraFileList.indexOfName(fileName);
    		if (EInd >= 0) {
    			if (EFT == TExtraFile.TExtraFileType.extraFILE || ExtraFileList.getIntVal(EInd) == TExtraFile.TExtraFileType.extraFILE.ordinal()) {
    				addError(PEtypes.TErrorType.errINTERNAL, "{{DEVELOPMENT}} Duplicated extra file generated by several scripts: \"" + fileName + "\"");
    			}
    		}
    	}
        ExtraFileList.addIntVal(Utils_Files.getExistingAbsDirFromRelFile(peSts.getProjectDirectory(), fileName) + "=" + EF_Info.copiedFromDir, EFT.ordinal());
      }
      else if (EFT == TExtraFile.TExtraFileType.extraLINKED_FILE)
      { // we have to search in ExtraFileList, if the linked file is not in it, name and linked file
        EInd = ExtraFileList.indexOfName(fileName);
        if (EInd >= 0) { //found the name in the list
        	if (ExtraFileList.getIntVal(EInd) != TExtraFile.TExtraFileType.extraLINKED_FILE.ordinal()) {
        		addError(PEtypes.TErrorType.errERROR, "File name of linked file is duplicated with another generated file");
            } else {
				String efLinkOfFile = EF_Info.linkOfFile;
				if (efLinkOfFile != null && !efLinkOfFile.equalsIgnoreCase(ExtraFileList.getValue(EInd))) {
					addError(PEtypes.TErrorType.errERROR, "Duplicated linked file with different source files");
				}
			}
        } else { // not in the list yet => add it
        	ExtraFileList.addIntVal(fileName + "=" + EF_Info.linkOfFile, EFT.ordinal()); // (fileName=fileName= <linked file>
        }
      }
      else if (EFT == TExtraFile.TExtraFileType.extraUSER_MODULE || EFT == TExtraFile.TExtraFileType.extraGEN_USER_MODULE)
      {
    	 assert(ExtraUserModules!=null);
        ExtraUserModules.addObject(fileName, Files.getObject(Ind));
        Files.putObject(Ind,null);   // the object is now owned by ExtraUserModules
      }
      else if (EFT == TExtraFile.TExtraFileType.extraSYNCHONIZED_STATIC_FILE) {
    	  // nothing to do
      }
      else {
    	  DelphiSystem.Assert(false, "Unsupported extra file type");
      }
      FGenCompExtraFiles.add(fileName);
    }
    genComponentVersion = getComponentVersion();
    
	StringBuffer tmpDriverVersion = new StringBuffer();
	Found = MP.findDefValue("DriverVersion", tmpDriverVersion);
    if(!Found){
      genDriverVersion = "??.??";
      if(PEDebug.isCDEdebug() && !Config.isDemoVersion(false, peSts))
    	  addError(PEtypes.TErrorType.errINTERNAL, "{{DEVELOPMENT}} Symbol DriverVersion is not defined after code generation. It is required for code generation LOG");
    }else
      genDriverVersion = UtilsText.safeToString(tmpDriverVersion);
  }
  finally
  {
	MP.resetPrgDefines();
	MPP.relSysFileName = "";
    MPP.ExtraFiles = null;
    MPP.TimeStampLines = null;
    MPP.MethodPos = null;
    MPP.comp = null;
    SysUtils.DestroyNotNil(MPP.InputCode);
    MPP.InputCode = null;
    SysUtils.DestroyNotNil(MPP.Intrfc);
    MPP.Intrfc=null;
    SysUtils.DestroyNotNil(MPP.Implment);
    MPP.Implment=null;
    SysUtils.DestroyNotNil(MPP.Asembler);
    MPP.Asembler=null;
    SysUtils.DestroyNotNil(MPP.Java);
    MPP.Java=null;
    Utils_Mem.freeStringsWithObjects(Files);
    Files=null; // freeStringsWithObjects has to be used instead of clear, Files may contain created objects
  }
}

public boolean loadGenState(TAbstractStorage Strg)
{
  boolean Result = false;
  int Ind = 0, Cntr = 0, count=0;
  long Age = 0;
  char Sel = 0;
  String Str="";

  TMethodPos MP = null;
  FGenerated = Strg.loadBoolean("Generated", FCompEnabled);
  genCompName = Strg.loadString("GenCompName", getCompName());
  genComponentVersion = Strg.loadString("GenComponentVersion", genComponentVersion);
  genDriverVersion = Strg.loadString("GenDriverVersion", genDriverVersion);
  genEventModule= Strg.loadString("GenEventModule", getEventModule());

  for (PEtypes.TExtType ExtType : EnumSet.range(PEtypes.TExtType.extHEADER, PEtypes.TExtType.extASMBL))
  {
	  Age = Strg.loadInteger(PEtypes.EXT_TYPE_2_IDSTR[ExtType.ordinal()] + "Age", -2);
	  if (FGenerated && (Idea2Text.prjFileGetAge(peSts, peSts.GenDestDrivDirectory.toString()+genCompName+"."+Config.getDestExt(peSts, ExtType)) != Age))
	  {
	    Result = true;   //  info that the file "genCompName.ext" was changed by the user directly on the disk
	  }
  }
  Strg.loadInteger("GenNumMethods",-1);
  FGenMethods.clear();
  
  List<TMthdItem> listMthds = getAllMethodItems(false);
  for (TMthdItem mtd : listMthds) {  // must be in the same order as it will be saved
	if (Strg.loadBoolean(mtd.getUserMethodName(), false)) FGenMethods.add(mtd.getUserMethodName());
  }
  
  Strg.loadInteger("GenNumEvents", -1);
  List<TEvntItem> listEvnts = getAllEventItems(false);
  for (TEvntItem evnt : listEvnts) {
	  Sel = (char) Strg.loadInteger(evnt.getEventOrigName() + "_Selected", 1);
	  Str = evnt.getEventOrigName() + "=" + Sel + Strg.loadString(evnt.getEventOrigName() + "_Name", "") + "/" +  Strg.loadString(evnt.getEventOrigName() + "_Priority", "same as interrupt");
	  Ind = FGenEvents.indexOfName(evnt.getEventOrigName());
	  if (Ind >= 0) {
		  FGenEvents.put(Ind, Str);
	  } else {
		  FGenEvents.add(Str);
	  }
  }
  // load generated ISR names. Order of ISR items need not to be the same as one before saving the particular project
  if (isrNameItemList != null) {
      for (TEvntName curIsrName : isrNameItemList) {
          Str = Strg.loadString("ISR_" + curIsrName.getSymbol(), "");
          generatedISRs.put(curIsrName.getSymbol(), Str);
      }
  }
  for (PEtypes.TExtType ExtType : EnumSet.range(PEtypes.TExtType.extHEADER, PEtypes.TExtType.extASMBL)) {
	  setGenSmartUserChangesDetected(ExtType, Strg.loadBoolean("GenSmartUserChangesDetected_" + PEtypes.EXT_TYPE_2_IDSTR[ExtType.ordinal()], getGenSmartUserChangesDetected(ExtType)));
  }
  
  Utils_Mem.clearStringsWithObjects(GenMethodPos);
  count = Strg.loadInt32("GenMethodPos",0);
  for(Ind = 0; Ind <= count; Ind++){
    if (!(Strg instanceof TStringsStorage)) {
    	if (!Strg.loadCorrectSection("MethodPos")) break;
    }
    Str = Strg.loadString("MethodPos"+String.valueOf(Ind), "");
    if (Str.length()!=0 && GenMethodPos!=null) {
      MP = new TMethodPos(); 
      if (GenMethodPos!=null) GenMethodPos.addObject(Str, MP);
      MP.loadState(Strg);
    }
    Strg.skipUntilSectionEnd("", "MethodPos");
  }
  FGenCompExtraFiles.clear();
  count = Strg.loadInt32("GenExtraFilesCount", 0);
  for (Cntr = 0; Cntr <= count-1; Cntr++) {
    FGenCompExtraFiles.add(Strg.loadString("ExtraFile" + String.valueOf(Cntr), ""));
  }
  return Result;
}

public void saveGenState(TAbstractStorage Strg)
{
  int DivPos=0, Ind=0;
  if (FGenerated)
  {
	genCompName = getCompName();
	genEventModule = getEventModule();
  }
  Strg.saveBoolean("Generated",FGenerated);
  Strg.saveString("GenCompName", genCompName);
  Strg.saveString("GenComponentVersion", genComponentVersion);
  Strg.saveString("GenDriverVersion", genDriverVersion);
  Strg.saveString("GenEventModule",genEventModule);
  for (PEtypes.TExtType ExtType : EnumSet.range(PEtypes.TExtType.extHEADER, PEtypes.TExtType.extASMBL)) {
    int age = Idea2Text.prjFileGetAge(peSts, peSts.GenDestDrivDirectory.toString()+genCompName+"."+Config.getDestExt(peSts, ExtType));
    Strg.saveInteger(PEtypes.EXT_TYPE_2_IDSTR[ExtType.ordinal()] + "Age", age);
  }
  
  List<TMthdItem> listMthds = getAllMethodItems(true);
  Strg.saveInteger("GenNumMethods", listMthds.size());
  if (FGenerated) FGenMethods.clear();
  for (TMthdItem methodItem : listMthds) {
	  if (FGenerated && methodItem.getSelected().isGeqThan(PEtypes.TSelection.selALWAYS)) {
		  FGenMethods.add(methodItem.getUserMethodName());
      }
      Strg.saveBoolean(methodItem.getUserMethodName(), (FGenMethods.indexOf(methodItem.getUserMethodName()) >= 0));
  }
  
  List<TEvntItem> eventItems = getAllEventItems(true);
  Strg.saveInteger("GenNumEvents", eventItems.size());
  for (TEvntItem eventItem : eventItems) {
      if (FGenerated) {
		  String Evnt = eventItem.getEventOrigName() + "=" + ((char)eventItem.getSelected().ordinal()) + eventItem.getRoutineName() + "/" + eventItem.getPriority();
          Ind = FGenEvents.indexOfName(eventItem.getEventOrigName());
          if (Ind >= 0)
              FGenEvents.put(Ind, Evnt);
		  else Ind = FGenEvents.add(Evnt);
      } else
          Ind = FGenEvents.indexOfName(eventItem.getEventOrigName());

      if (Ind >= 0) {
		  String Evnt = FGenEvents.getValue(Ind);
		  Strg.saveInteger(eventItem.getEventOrigName() + "_Selected", (int) Evnt.charAt(0));
		  DivPos = 1 + Evnt.indexOf("/");
		  Strg.saveString(eventItem.getEventOrigName() + "_Name", SYSTEM.Copy(Evnt, 2, DivPos - 2));
		  Strg.saveString(eventItem.getEventOrigName() + "_Priority", SYSTEM.Copy(Evnt, DivPos + 1, Evnt.length() - DivPos));
	  }
  }
    // save names of generated ISRs
    if (isrNameItemList != null) {
        for (TEvntName curIsrItem : isrNameItemList) {
            String isrRoutineName;
            if (FGenerated) {
				// get ISR name from the item value if ISRs were generated
				isrRoutineName = curIsrItem.getTextValue();
				generatedISRs.put(curIsrItem.getSymbol(), isrRoutineName);
            } else {
				// get ISR name from the saved array
				isrRoutineName = generatedISRs.get(curIsrItem.getSymbol());
            }

            if (isrRoutineName != null) {
				Strg.saveString("ISR_" + curIsrItem.getSymbol(), isrRoutineName); // Cat "ISR_" to the ISR name
            }
        }
    }

    for (PEtypes.TExtType ExtType : EnumSet.range(PEtypes.TExtType.extHEADER, PEtypes.TExtType.extASMBL)) {
        Strg.saveBoolean("GenSmartUserChangesDetected_" + PEtypes.EXT_TYPE_2_IDSTR[ExtType.ordinal()], getGenSmartUserChangesDetected(ExtType));
  }
    if ((GenMethodPos != null)) {
      Strg.saveInteger("GenMethodPos", GenMethodPos.count());
      for (int Cntr = 0; Cntr <= GenMethodPos.count() - 1; Cntr++) {
        if (!(Strg instanceof TStringsStorage)) Strg.saveSection("MethodPos", false);
        Strg.saveString("MethodPos" + String.valueOf(Cntr), GenMethodPos.get(Cntr));// method name
        ((TMethodPos)(GenMethodPos.getObject(Cntr))).saveState(Strg);           //method pos info
        Strg.saveSectionEnd("", "MethodPos", false);
      }
    }
    Strg.saveInteger("GenExtraFilesCount", FGenCompExtraFiles.count());
    for (int Cntr = 0; Cntr <= FGenCompExtraFiles.count() - 1; Cntr++) {
      Strg.saveString("ExtraFile" + String.valueOf(Cntr), FGenCompExtraFiles.get(Cntr));
    }
}


public void copyMethodPosToGenMethodPos()
{
  TMethodPos MP=null;

  Utils_Mem.clearStringsWithObjects(GenMethodPos);
  for (int Ind = 0; Ind < MethodPos.count(); Ind++) {
    MP = new TMethodPos(); 
    GenMethodPos.addObject(MethodPos.get(Ind), MP);
    MP.Assign((TMethodPos)(MethodPos.getObject(Ind)));
  }
}

public String getNodeNameWithType() {
	if (peSts.McuInit) {
		return getCompType_4DisplayOnly();
	} else {
		return (getCompName() + ":" + getCompType_4DisplayOnly());
	}
}

public boolean isSpeedEnabled(Types.TSpeedMode Speed) {
	TCpu targetCpu = peSts.TgtCpu;
	return (getCompEnabled() &&
			(targetCpu == null || targetCpu.getSpeedModeEnabled(Speed, false)) &&
			getSpeedModeEnabled(Speed, false));
}

public String get_Hint() { 
	return compnentHint; 
}

public void set_Hint(@NonNull String newHintStr) { 
	compnentHint = StringPool.intern(newHintStr); 
}

public String getCompTypeTag() { // which is used as main section name to save component's properties to resource file
	return "";
}

public Types.TSpeedMode getFirstEnabledSpeedMode() {
	for(Types.TSpeedMode Result : Types.INDEXED_SPEED_MODES_ENUMSET) {
		if (isSpeedEnabled(Result)) {
			return Result;
		}
	}
	return Types.TSpeedMode.first();
}

/**
 * Stores bean's permanent error in list inside this bean. All these errors are added in subsequent calls of {@link #check()}
 * @param message An error message to show, must be non-empty
 */
public void addPermanentError(String message) {
	assert(message != null && message.length() > 0);
	if (permanentErrors == null) {
		permanentErrors  = new ArrayList<>();
	}
	message = StringPool.intern("The component must be removed from project because of the following critical error: " + message);
	if (!permanentErrors.contains(message)) {
		permanentErrors.add(message);
	}
}

/**
 * Adds the permanent errors of the component.
 * @return false if the component has any permanent error
 */
public boolean check()
{
	if (permanentErrors != null) {
		for (String message : permanentErrors) {
			addError(PEtypes.TErrorType.errERROR, message);
		}
		return false;
	}
	return true;
}

public int getCompErrorsOnly()   //returns only standart compiler errors detected during compilation
{
  return CompErrors & ~48;       // bit4 and bit5 (48 = ($0010 or $0020)) are not used to determine compiler errors
}

@Deprecated
public byte getStateImageForDraw(){
	byte Result = super.getStateImageForDraw();

	if (Result == 37 || Result == 38 || Result == 39) {
		if (peSts.OverWriteBeanDrivers != Types.TOverWriteComponentDrivers.owdSMART || (this instanceof TCpu)) {
			Result = 5;
		}
	}

    return Result;
}

public void addError(PEtypes.TErrorType errType, String errorMsg)
{
  if (!ErrorsDisabled)
  {
    if (!PEDebug.isFSLdebug() && errType == PEtypes.TErrorType.errINTERNAL_LOG)
      return; // errINTERNAL_LOG type of errors are added only in FSL debug mode

    if (errType == PEtypes.TErrorType.errTIMING)
      errType = PEtypes.TErrorType.errERROR;
    if (errType == PEtypes.TErrorType.errERROR || errType == PEtypes.TErrorType.errSMALLERROR || errType == PEtypes.TErrorType.errINTERNAL) {
      switch (peSts.CompTesting)
      {
      case ctNONE:     CompErrors |= Cmpnts.comperrERROR;
        break;
      case ctCHG:      CompErrors |= Cmpnts.comperrCHG;
        break;
      case ctTST:      CompErrors |= Cmpnts.comperrTST;
        break;
      case ctTS2:      CompErrors |= Cmpnts.comperrTS2;
        break;
      default:
        break;
      }
      if (errType == PEtypes.TErrorType.errINTERNAL && peSts.AutoTest_TestRunning) {
    	  CompErrors |= Cmpnts.comperrERROR; // Mark real compiler error like a error by compile
      }
    }
    else if (errType == PEtypes.TErrorType.errINFORMATION || errType == PEtypes.TErrorType.errINTERNAL_LOG) {}
    else {
	  switch (peSts.CompTesting) {
	  	  case ctNONE:
	  	  case ctTS2:
	  	  case ctTS2_DEPENDENCY:
	  	  case ctRGI:
	  		  break;
	      case ctCHG:       CompErrors |= Cmpnts.compwarnhintCHG;
	          break;
	   	  case ctTST:       CompErrors |= Cmpnts.compwarnhintTST;
	          break;
	      default:
	    	  DelphiSystem.Assert(false, "Unexpected CompTesting = " + peSts.CompTesting);
	    	  break;
	  }
    }
    if (peSts.ErrAdapter!=null) peSts.ErrAdapter.addError(errType, errorMsg,this);
  }
  else { // errors are disabled => only errINTERNAL_LOG errors in FSL debug mode are added
    if (errType == PEtypes.TErrorType.errINTERNAL_LOG && PEDebug.isFSLdebug())
      if (this.peSts.ErrAdapter != null) this.peSts.ErrAdapter.addError(errType, errorMsg,this);
  }
}

/**
 * Adds an error attached to resource currently used by given bean.
 * Here only the error message is reported as an error of the component.
 * @param EType Error type
 * @param ResName Resource name
 * @param ErrorStr Message explaining nature and source of error
 * @param BeanList User component currently using this resource
 */
public boolean addResError(PEtypes.TErrorType EType, @NonNull String ResName, @NonNull String ErrorStr, @NonNull StringBuffer BeanList)
{
	addError(PEtypes.TErrorType.errERROR,ErrorStr);
	return true;
}


public void addGenerError(PEtypes.TErrorType EType, String ErrorStr)
{
  int ErrorTypes = (1 << EType.ordinal()) + 512;
  if (peSts.CompTesting==PEtypes.TCompTesting.ctCHG || peSts.CompTesting==PEtypes.TCompTesting.ctTST 
	  || peSts.CompTesting==PEtypes.TCompTesting.ctTS2 || peSts.CompTesting==PEtypes.TCompTesting.ctUSR_SET_REG)
      addError(EType, ErrorStr);
  else {
      if (peSts.ErrAdapter!=null) peSts.ErrAdapter.addTypedError(ErrorTypes,ErrorStr,this);
  }
}

public boolean getCompEnabled()
{
  return FCompEnabled;
}

public void setCompEnabled(boolean Ena)
{
  if (FCompEnabled != Ena) {
    FCompEnabled = Ena;
    if (getCompEnabled() && !peSts.McuInit)
        Names.changeCompName(peSts, "", getCompName());
    else
        Names.changeCompName(peSts, getCompName(), "");
  }
}

public boolean getGenSmartUserChangesDetected(PEtypes.TExtType Ext)
{
  if (Ext.isGtrThan(PEtypes.TExtType.extASMBL))
    return false;
  return FGenSmartUserChangesDetected[Ext.ordinal()];
}

public void setGenSmartUserChangesDetected(PEtypes.TExtType Ext, boolean Value)
{
  if (Ext.isGtrThan(PEtypes.TExtType.extASMBL))
	return;
  if (Value != FGenSmartUserChangesDetected[Ext.ordinal()])
  {
    FGenSmartUserChangesDetected[Ext.ordinal()]=Value;
  }
}

public int getImageIndex()
{
  return FImageIndex;
}

public void setImageIndex(int Value)
{
  if (Value != FImageIndex)
    FImageIndex = Value;
}


@Deprecated
public boolean isEventInEventModule(int Ind) {
	return getEventSelected(Ind).isGeqThan(PEtypes.TSelection.selALWAYS);
}

@Deprecated
public String getEventHint(int Ind) {
  StringBuffer Result = new StringBuffer(getEventOrigHint(Ind));
  ComponentItems.replaceInternSyntaxAndModuleName(Result, getCompName(), getEventName(Ind));
  return Result.toString();
}

@Deprecated
public String getEventLongHint(int Ind)
{
  return getEventHint(Ind);
}

@Deprecated
public String getEventLongHintHtml(int Ind)
{
	return getEventLongHint(Ind);
}


@Deprecated
public boolean setEventName(int Ind, String NewName)
{
  boolean Result = false;
  String OldName = "";
  OldName = getEventName(Ind);
  if (OldName.equalsIgnoreCase(NewName))
  { //name is unchanged
    Result = true;
  }
  else
  {
    throw ExceptionDelphi.Create("Abstract error"); // abstract
  }
  return Result;
}

@Deprecated
public void set_EventName(int Ind, String NewName)
{
  if (Ind >= 0 && Ind < getEventsNum())
  {
    setEventName(Ind, NewName);
  }
  else
    throw ExceptionDelphi.Create("Event index out of range");
}

@Deprecated
public void setAllEventName(int Ind, String NewName)
{
  throw ExceptionDelphi.Create("Abstract error"); // abstract
}


@Deprecated
public String getGenEventName(int Ind)
{
	String Result = "";
	String Str = "";
	if (Ind >= 0 && Ind < getEventsNum()) {
		Ind = FGenEvents.indexOfName(getEventOrigName(Ind));
		if (Ind < 0)
			Result = "";
		else {
			Str = FGenEvents.getValue(Ind);
			Result = SYSTEM.Copy(Str, 2, 1 + Str.indexOf("/") - 2);
		}
    }
    else throw ExceptionDelphi.Create("Event index out of range");
    return Result;
}

/**
 * @return never returns null!
 */
@NonNull
public String getGenEventName(String origEventName) {
	int Ind = FGenEvents.indexOfName(origEventName);
    if (Ind<0)
        return "";
    String str = FGenEvents.getValue(Ind);
    return SYSTEM.Copy(str, 2, str.indexOf("/") - 1);
}

@Deprecated
public boolean getEventGenerated(int Ind) {
  boolean Result = false;
int  TmpValueMask = 0;
String TmpStr = "";
  Result = false;
  if (FGenerated) 
  {  
    Ind = FGenEvents.indexOfName(getEventOrigName(Ind));
    if (Ind >=0) {
      TmpStr = FGenEvents.getValue(Ind);
      TmpValueMask=  ((int)TmpStr.charAt(0) ) & 2;
      Result = (TmpValueMask != 0);
    }
  }
  return Result;
}

public boolean getEventGenerated(String origEventName) {
  if (FGenerated) {
    int Ind = FGenEvents.indexOfName(origEventName);
    if (Ind>=0) {
    	String tmpStr = FGenEvents.getValue(Ind);
    	int tmpValueMask = (((int)tmpStr.charAt(0) ) & 2);
    	if (tmpValueMask!=0) {
    		return true;
    	}
    }
  }
  return false;
}

public boolean has_EventModule() {
	List<TEvntItem> eventItems = getAllEventItems(true);
	for (TEvntItem eventItem : eventItems) {
		if (eventItem.getSelected().isGeqThan(PEtypes.TSelection.selALWAYS)) {
			return true;
		}
	}
	return false;
}

@Deprecated
public boolean getMethodGenerated(int Ind)
{
  if (FGenerated && FGenMethods.indexOf(getMethodUserName(Ind)) >= 0) {
    return true;
  } else {
	return false;
  }
}

@Deprecated
public String getMethodHint(int Ind)
{
  StringBuffer Result = new StringBuffer();
  Result.append( getMethodOrigHint(Ind));
  ComponentItems.replaceInternSyntaxAndModuleName(Result, getCompName(), getMethodUserName(Ind));
  return Result.toString();
}

@Deprecated
public String getMethodLongHint(int Ind)
{
  return getMethodHint(Ind);
}

@Deprecated
public String getMethodLongHintHtml(int Ind)
{
	return getMethodLongHint(Ind);
}



public String getNodeName()
{
  return getCompName();
}

public void setNodeName(@NonNull String NewName)
{
  set_CompName(NewName);
}

public void set_CompName(@NonNull String NewName)
{
  setCompName(NewName);
}
                  
public void _setNodeName(@NonNull String NewName)
{
  String OldName = "";
  OldName = getCompName();
  if (getCompName().contentEquals(NewName)) return;

  Names.changeCompNameInAll(peSts, OldName, NewName);
  if (OldName.equalsIgnoreCase(NewName) || !getCompEnabled() || peSts.McuInit || Names.changeCompName(peSts, OldName, NewName)) {
      if (!NewName.equalsIgnoreCase("")) {
		  // rename the routines which still have the default name
		  List<TEvntItem> listEvnts = getAllEventItems(false);
		  for (TEvntItem evnt : listEvnts) {
			  if (evnt.getRoutineName().contentEquals(OldName + '_' + evnt.getEventOrigName())) {
				  evnt.setRoutineName(NewName + '_' + evnt.getEventOrigName());
			  }
		  }

		  if (peSts.Project != null) {
			  peSts.Project.compNameChanged(this, OldName, NewName);
		  }
      }
  }
}

public boolean setCompName(@NonNull String NewName)
{
  boolean Result = false;
  _setNodeName(NewName);
  Result = true;
  return Result;
}

/**
 * @deprecated Use getCompType instead
 */
@NonNull
@Deprecated
public String getTypeNamePrefix() {
	return getCompType();
}

/**
 * @see #getCompTypeInternalName()
 */
@NonNull
public String getCompType() {
	return UtilsText.safeToString(FCompType);
}

@NonNull
public String getCompTypeInternalName() {
	return getCompType();
}

@NonNull
public String getCompType_4DisplayOnly() {
	return getCompType();
}

public void setGenerated(boolean Value)
{
  if (Value != FGenerated)
  {
    FGenerated = Value;
  }
}

public boolean getGenerated()
{
  return FGenerated;
}

public TStringList getSharedResUsers()
{
  return null;
}

@Deprecated
public boolean noneMethod() {
	for (int Cntr = getMethodsNum() - 1; Cntr >= 0; Cntr--) {
		if (getMethodSelected(Cntr).isGeqThan(PEtypes.TSelection.selALWAYS)) {
			return false;
		}
	}
	return true;
}

public boolean isEnabled()
{
	if (!getCompEnabled()) {
		return false;
	} else {
		for (Types.TSpeedMode speedMode : Types.INDEXED_SPEED_MODES_ENUMSET) {
		if (isSpeedEnabled(speedMode)) {
			return true;
		}
		}
		return false;
	}
}


public String projectIdentStr(String NAME)
{
	return "[{(@"+NAME+String.valueOf(CompNumb)+"@UNiS})]";
}

public void resNameChanged(String OldName, String NewName) {}

public void initName(String prefix)
{
	if (this instanceof TCpuOtherConnections)	set_CompName(getCompType());
	else
	/// inherited beans get a temporary name while the project is loading or pasting
	if ((peSts.Project.ProjectLoading || peSts.Project.ProjectPasting) && "Inhr".equals(prefix)) {
		set_CompName("$_Inhr");
	} else { /// set the name of the bean, when it will have a unique number at the end
	  int selSuffixIndex = 1; // number of bean name combination
	  while (((peSts.DeviceNames.find_Java(prefix + String.valueOf(selSuffixIndex)) >= 0) || // The Prph cannot have the same name as project Name
	    (peSts.projectMainModuleName.equals(prefix + String.valueOf(selSuffixIndex))) ||
		(peSts.ProjectName.toString().equals(prefix + String.valueOf(selSuffixIndex))) ||
		(peSts.AllDeviceNames.indexOf(prefix + String.valueOf(selSuffixIndex)) >= 0))
		&& !getCompName().equals(prefix + String.valueOf(selSuffixIndex)))   // the current name of the component can be kept
		  selSuffixIndex++;
	  set_CompName(prefix + String.valueOf(selSuffixIndex));
	}
}

public void do_initName()
{
	if (getShortcutName().length()!=0)
	{
		initName(getShortcutName());
	} else if (FCompType.length()!=0 && peSts.DestCompilerDesc != null && FCompType.length() + 3 <= peSts.DestCompilerDesc.FileNameMaxLen) {
		initName(FCompType.toString());
		}
	else
		initName("Comp");
	}
									  
public String setValueStr(String Symbol, String Value) {
	TXMLDOC_Storage XmlDocLdr;
	String Result = "";
	XmlDocLdr = setValueXML(Symbol, Value);
	if (XmlDocLdr != null) {
		Result = XmlDocLdr.getData().getTextStr();
	} else {
		Result = "###ITEM NOT FOUND###";
	}
	return Result;
}

                    
public TXMLDOC_Storage setValueXML(String Symbol, String Value) {
	TInspItem InspItem = null;
	String prevItemTextValue;
	TXMLDOC_Storage Result = null, XmlDocLdr = null;
	try {
		InspItem = findBySymbol(Symbol);
		if (InspItem != null) {
			if ((!(InspItem.getReadOnly()) //not read only
			|| (InspItem instanceof TEnumItem) && //readonly, but can be modified
			(!(InspItem.isReadOnlyBeforeReqValue())) &&
			Value.startsWith("CustomValue"))) {
				if (Value.startsWith("<ItemState>")) {
					XmlDocLdr = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmREAD);
					XmlDocLdr.setData("<?xml version=\"1.0\" encoding=\"utf-8\" ?>" + Value);
					if (XmlDocLdr.loadCorrectSection("ItemState")) {
						prevItemTextValue = InspItem.getText();
						InspItem.loadState(XmlDocLdr, 0);
						InspItem = findBySymbol(Symbol);
						if (InspItem != null) {
							InspItem.userChangeNotify(prevItemTextValue);
						}
					}
					XmlDocLdr.Destroy();
				} else {
					InspItem.setEditedText(Value);
				}
			}
		} else if (Symbol.equalsIgnoreCase(getCompName()+":"+getCompType())
				|| (Symbol.equalsIgnoreCase(String.valueOf(CompNumb) + ":" + getCompType()))) {
			XmlDocLdr = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmREAD);
			XmlDocLdr.setData("<?xml version=\"1.0\" encoding=\"utf-8\" ?>" + Value);
			boolean loadedCompleteComponentState = XmlDocLdr.loadCorrectSection("PEObject");
			boolean wasGlbScrChckDsbld = peSts.GlobalScriptCheckingDisabled;
			boolean wasLoadingTemplate = peSts.LoadingTemplateState;
			boolean wasIgnoreInhrCompNames = peSts.BeanItems_IgnoreInheritedCompNames;
			boolean wasProjectPasting = peSts.Project.ProjectPasting;
			boolean replaceTempInhrNames = false;
			try {
			  int loadOptions = 0;
			  if (XmlDocLdr.loadBoolean("CompStateIsImportOrPaste", false)) {
				  //substitutes all temporary inherited names (CompNames starting with $_ and ending with <random chars>
				  peSts.BeanItems_IgnoreInheritedCompNames = true;
				  peSts.Project.ProjectPasting = true;
				  replaceTempInhrNames = true;
				  loadOptions++;
			  } else if (XmlDocLdr.loadBoolean("CompStateIsTemplate", false)) {
					peSts.LoadingTemplateState = true;
					peSts.BeanItems_IgnoreInheritedCompNames = true;
					replaceTempInhrNames = true;
			  }
			  if (loadedCompleteComponentState) {  // loading complete component state => avoid temporary checking
				  peSts.GlobalScriptCheckingDisabled = true;
			  }
			  updateState(!loadedCompleteComponentState, XmlDocLdr, loadOptions);
			}
			finally {
			  peSts.Project.ProjectPasting=wasProjectPasting;
			  peSts.GlobalScriptCheckingDisabled = wasGlbScrChckDsbld;
			  peSts.BeanItems_IgnoreInheritedCompNames = wasIgnoreInhrCompNames;
			  if (peSts.LoadingTemplateState) {
				  peSts.LoadingTemplateState=wasLoadingTemplate;
			  }
			  if (replaceTempInhrNames && !peSts.BeanItems_IgnoreInheritedCompNames && !peSts.LoadingTemplateState) {
				  peSts.Project.replaceTemporaryInhrNames((TCompnt)(this));
			  }
			}
            propChanged(null, null);  // check settings of the current component
            if (loadedCompleteComponentState) {
				if (peSts.TgtCpu != null) peSts.TgtCpu.startResChangingTransaction(false);
				try {
					setActiveCpu();
				} finally {
					if (peSts.TgtCpu != null) peSts.TgtCpu.finalizeResChangingTransaction();
				}
			}
			Result = XmlDocLdr; // not destroyed, it is returned
		}
	}
	catch (Exception Ex) {PEDebug.printStackTraceForDebug(Ex);
	   Result = null;
	}
	return Result;
}

public Object getObjectInfo(String infoType, String param) {
	if ("ItemTimingPossibilities".equalsIgnoreCase(infoType) ||
		"ItemTimingClockSourcesAndPrescalers".equals(infoType) ||
		"ItemTimingAdjustedValues".equals(infoType) ||
		"ItemTimingClockPath".equals(infoType)) {
		try {                                                                                                                                              
			TInspItem InspItem = findBySymbol(param);
			if (InspItem == null) return "###ITEM NOT FOUND###";
			if (!(InspItem instanceof TTmngItem)) return "###ITEM HAS NO TIMING###";
			TTmngItem timingItem = (TTmngItem)InspItem;
			if ("ItemTimingPossibilities".equalsIgnoreCase(infoType)) {
				StringBuilder Content = new StringBuilder();
				TimingPossibilitiesArray VrntsInter = null;
				TimingPossibilitiesArray[] Vrnts = new TimingPossibilitiesArray[Types.TSpeedMode.numIndexedSpeedModes()];				
				StringBuffer[] VrntsError = new StringBuffer[Types.TSpeedMode.numIndexedSpeedModes()];		
				double TickRefClock = 0;        
				TCpu targetProcessor = peSts.Project.getTargetProcessor();
				SYSTEM.InitArray(VrntsError);
				VrntsInter = ((TTmngItem)(InspItem)).getTimingVariantsTmg(((TTmngItem)(InspItem)).getTotalTimingCopy(), Vrnts);
				Content.setLength(0);
				Content.append("<Timing>");
				Content.append(Utils_Text.CRLF);
				if (targetProcessor!=null) {
					try{
						TickRefClock = targetProcessor.getTickReferenceClock();
					} catch(Exception _e) {PEDebug.printStackTraceForDebug(_e);
						//no value for target CPU defined
					}      
				}
				Content.append("  <ItemSymbol>");
				Content.append(InspItem.FSymbol);
				Content.append("</ItemSymbol>");
				Content.append(Utils_Text.CRLF);
				Content.append("  <TickReferenceClock>");
				Content.append(SysUtilsReplacement.floatToStr(TickRefClock));
				Content.append("</TickReferenceClock>");
				Content.append(Utils_Text.CRLF);
				Content.append("  <TimeDivisor>");
				Content.append(SysUtilsReplacement.floatToStr(((TTmngItem)(InspItem)).getTimeDivisor()));
				Content.append("</TimeDivisor>");
				Content.append(Utils_Text.CRLF);           
				Types.TSpeedMode Speed = Types.TSpeedMode.first();
				while (Speed.isLssThan(Types.TSpeedMode.lastIndexed()) && ((Vrnts[Speed.ordinal()]==null) || (Vrnts[Speed.ordinal()].NumOfValues == 0))) {
					Speed = Speed.next();
				}        
				Content.append("  <TimerTicksLo>");
				long minCount = ((TTmngItem)(InspItem)).getTimingDefForSpeed(Speed.ordinal()).MinCount;
				TPrphItem periphery = ((TTmngItem)(InspItem)).getPeriphery();
				BigInteger minCountBigInt;
				if (periphery!=null && targetProcessor!=null) {
					minCountBigInt = targetProcessor.getDeviceInfo(periphery.getText(), TCpu.TDeviceInfoType.MIN_TIMER_TICKS);
				} else {
					minCountBigInt = BigInteger.valueOf(minCount);
				}
				Content.append(minCountBigInt.max(BigInteger.valueOf(minCount)).toString());
				Content.append("</TimerTicksLo>");
				Content.append(Utils_Text.CRLF);
				Content.append("  <TimerTicksHi>");
				long maxCount = ((TTmngItem)(InspItem)).getTimingDefForSpeed(Speed.ordinal()).MaxCount;
				BigInteger maxCountBigInt;
				if (periphery!=null && targetProcessor!=null) {
					maxCountBigInt = targetProcessor.getDeviceInfo(periphery.getText(), TCpu.TDeviceInfoType.MAX_TIMER_TICKS);
				} else {
					maxCountBigInt = BigInteger.valueOf(maxCount);
				}
				if (maxCount>0) {
					maxCountBigInt = maxCountBigInt.min(BigInteger.valueOf(maxCount));
				}
				Content.append(maxCountBigInt.toString());
				Content.append("</TimerTicksHi>");
				Content.append(Utils_Text.CRLF);	
				if (((TTmngItem)(InspItem)).isMinCounterTicksSupported()) {
					Content.append("  <MinCounterTicksHint>");
					Content.append(((TTmngItem)(InspItem)).getMinCounterTicksHint());
					Content.append("</MinCounterTicksHint>");
					Content.append(Utils_Text.CRLF);
				}
				if (VrntsInter != null) { 
					Content.append("<Variants speed_mode_name=\"All\" >");
					Content.append(Utils_Text.CRLF);
					Content.append("      <CpuClock>");
					Content.append(SysUtilsReplacement.floatToStr(VrntsInter.dividedInputClock));
					Content.append("</CpuClock>");
					Content.append(Utils_Text.CRLF);                                     
					Content.append("<VariantsErrorMsg>");
					Content.append(VrntsInter.errorMessage);
					Content.append("</VariantsErrorMsg>");
					Content.append(Utils_Text.CRLF); 
					int delta = (VrntsInter.NumOfValues > 5000) ? (VrntsInter.NumOfValues/1000) : 1; //reduce number of variants in case of too many values
					for(int I = 1; I <= VrntsInter.NumOfValues; I += delta) {
						Content.append("    <Variant>");
						Content.append(Utils_Text.CRLF);
						Content.append("      <From>");
						Content.append(SysUtilsReplacement.floatToStr(VrntsInter.Values.a[I].From));
						Content.append("</From>");
						Content.append(Utils_Text.CRLF);
						Content.append("      <Till>");
						Content.append(SysUtilsReplacement.floatToStr(VrntsInter.Values.a[I].Till));
						Content.append("</Till>");
						Content.append(Utils_Text.CRLF);
						Content.append("      <Step>");
						Content.append(SysUtilsReplacement.floatToStr(VrntsInter.Values.a[I].Step));
						Content.append("</Step>");
						Content.append(Utils_Text.CRLF);
						Content.append("    </Variant>");
						Content.append(Utils_Text.CRLF);
					}
					TStringList typicalVals = ((TTmngItem)(InspItem)).getTypicalValues();
					for(String typVal : typicalVals) {
						double value = Timing.convert(typVal+" "+((TTmngItem)(InspItem)).getDefaultUnit(), "\u00B5s", ((TTmngItem)(InspItem)).getPE_Sts());
						value = Timing.getTicks(value, "\u00B5s", VrntsInter.dividedInputClock, ((TTmngItem)(InspItem)).getPE_Sts());
						if (Math.abs(value)>1e-09 && VrntsInter.isInBoundaries(value, 1.5)) {
							Content.append("    <Variant>");
							Content.append(Utils_Text.CRLF);
							Content.append("      <From>");
							Content.append(SysUtilsReplacement.floatToStr(value));
							Content.append("</From>");
							Content.append(Utils_Text.CRLF);
							Content.append("      <Till>");
							Content.append(SysUtilsReplacement.floatToStr(value));
							Content.append("</Till>");
							Content.append(Utils_Text.CRLF);
							Content.append("      <Step>");
							Content.append(SysUtilsReplacement.floatToStr(0.0));
							Content.append("</Step>");
							Content.append(Utils_Text.CRLF);
							Content.append("      <TypicalValue>true</TypicalValue>");
							Content.append(Utils_Text.CRLF);
							Content.append("    </Variant>");
							Content.append(Utils_Text.CRLF);
						}
					}
					Content.append("</Variants>");
				}                        
				if (targetProcessor!=null) {
					for (Types.TSpeedMode Spd : Types.INDEXED_SPEED_MODES_ENUMSET) {
						if (Vrnts[Spd.ordinal()]!=null && targetProcessor.isSpeedEnabled(Spd)) {
							Content.append("<Variants speed_mode_name=\"");
							Content.append(targetProcessor.getShortClockConfigurationUIName(Spd));
							Content.append("\" >");
							Content.append(Utils_Text.CRLF);
							Content.append("    <CpuClock>");
							Content.append(SysUtilsReplacement.floatToStr(Vrnts[Spd.ordinal()].dividedInputClock));
							Content.append("</CpuClock>");
							Content.append(Utils_Text.CRLF);
							Content.append("<VariantsErrorMsg>");
							Content.append(Vrnts[Spd.ordinal()].errorMessage);
							Content.append("</VariantsErrorMsg>");
							Content.append(Utils_Text.CRLF); 
							int delta = (VrntsInter!=null && VrntsInter.NumOfValues > 5000) ? (VrntsInter.NumOfValues/1000) : 1; //reduce number of variants in case of too many values
							for(int I = 1; I <= Vrnts[Spd.ordinal()].NumOfValues; I += delta) {
								Content.append("    <Variant>");
								Content.append(Utils_Text.CRLF);
								Content.append("      <From>");
								Content.append(SysUtilsReplacement.floatToStr(Vrnts[Spd.ordinal()].Values.a[I].From));
								Content.append("</From>");
								Content.append(Utils_Text.CRLF);
								Content.append("      <Till>");
								Content.append(SysUtilsReplacement.floatToStr(Vrnts[Spd.ordinal()].Values.a[I].Till));
								Content.append("</Till>");
								Content.append(Utils_Text.CRLF);
								Content.append("      <Step>");
								Content.append(SysUtilsReplacement.floatToStr(Vrnts[Spd.ordinal()].Values.a[I].Step));
								Content.append("</Step>");
								Content.append(Utils_Text.CRLF);
								Content.append("    </Variant>");
								Content.append(Utils_Text.CRLF);
							}
							TStringList typicalVals = ((TTmngItem)(InspItem)).getTypicalValues();
							if (typicalVals!=null) {
								for(String typVal : typicalVals) {
									double value = Timing.convert(typVal+" "+((TTmngItem)(InspItem)).getDefaultUnit(), "\u00B5s", ((TTmngItem)(InspItem)).getPE_Sts());
									value = Timing.getTicks(value, "\u00B5s", Vrnts[Spd.ordinal()].dividedInputClock, ((TTmngItem)(InspItem)).getPE_Sts());
									if (Math.abs(value)>1e-09 && Vrnts[Spd.ordinal()].isInBoundaries(value, 1.5)) {
										Content.append("    <Variant>");
										Content.append(Utils_Text.CRLF);
										Content.append("      <From>");
										Content.append(SysUtilsReplacement.floatToStr(value));
										Content.append("</From>");
										Content.append(Utils_Text.CRLF);
										Content.append("      <Till>");
										Content.append(SysUtilsReplacement.floatToStr(value));
										Content.append("</Till>");
										Content.append(Utils_Text.CRLF);
										Content.append("      <Step>");
										Content.append(SysUtilsReplacement.floatToStr(0.0));
										Content.append("</Step>");
										Content.append(Utils_Text.CRLF);
										Content.append("      <TypicalValue>true</TypicalValue>");
										Content.append(Utils_Text.CRLF);
										Content.append("    </Variant>");
										Content.append(Utils_Text.CRLF);
									}
								}
							}
							Content.append("  </Variants>");
							Content.append(Utils_Text.CRLF);
						}
					}
				}
				Content.append("</Timing>");
				Content.append(Utils_Text.CRLF);
				if (VrntsInter != null) {
					ModelBnd.freeBoundariesArray(VrntsInter);
					VrntsInter = null;
				}
				return Content.toString();
			} else if ("ItemTimingClockSourcesAndPrescalers".equals(infoType)) {
				if (!isEnabled()) return null;

				TCpu cpu =peSts.TgtCpu;
				if (cpu == null) return null;

				TimingClockSourceAndPrescalerSettings settings = new TimingClockSourceAndPrescalerSettings();
				TTotalTiming totalTiming = timingItem.getTotalTiming();
				boolean itemSpecfificClockCfgControl = totalTiming.containsItemSpecificClockCfgControl();

				// if there are no prescalers specified, do not return anything
				SYSTEM_PBOOLEAN autoSel = new SYSTEM_PBOOLEAN(false);
				String prescalerName = timingItem.getClockSourcePrescalerName(autoSel);				
				if ("".equals(prescalerName) && ! timingItem.isPrphPrescalerEditableInTimingEditor()
					                         && ! timingItem.isExtCompPrescalerEditableInTimingEditor() && !itemSpecfificClockCfgControl) {
					return null;
				}
				if (!"".equals(prescalerName)) {
					settings.setHint(cpu.getResHint(prescalerName));
				}
				
				for(Types.TSpeedMode speedMode : Types.INDEXED_SPEED_MODES_ENUMSET) {
					if (speedMode == null) continue;
					if (!cpu.isSpeedEnabled(speedMode)) continue;

					ArrayList<String> clockSources = new ArrayList<>();
					ArrayList<String> prescalers = new ArrayList<>();
					ArrayList<String> extendedPescalers = new ArrayList<>();
					ArrayList<Boolean> enabledItems = new ArrayList<>();
					if (isSpeedEnabled(speedMode)) {
						if (!"".equals(prescalerName)) {
							TStringList sourcePrescalerItems = timingItem.getClockSourcePrescalerItems();
							if (sourcePrescalerItems != null)
								clockSources.addAll(sourcePrescalerItems.getItems());
						}
						if (timingItem.isPrphPrescalerEditableInTimingEditor()) {
							TStringList devicePrescalerItems = timingItem.getDevicePrescalerItems();
							if (devicePrescalerItems != null)
								prescalers.addAll(devicePrescalerItems.getItems());
						}
						if (timingItem.isExtCompPrescalerEditableInTimingEditor()) {
							TStringList deviceExtPrescalerItems = timingItem.getExtCompPrescalerItems();
							if (deviceExtPrescalerItems != null)
								extendedPescalers.addAll(deviceExtPrescalerItems.getItems());
						}
						if (itemSpecfificClockCfgControl) {
							int maxIndex = totalTiming.List.count() == 0 ? 1 : totalTiming.List.count();
							for(int index = 1; index <= maxIndex; index++) {
								enabledItems.add(totalTiming.isClockConfigurationEnabled(index, speedMode)); // enabled state of each parallel timing item
							}
						}
					}
					settings.addSpeedMode(clockSources, prescalers, extendedPescalers, enabledItems);
				}
				
				return settings;
			} else if ("ItemTimingAdjustedValues".equals(infoType)) {
				TCpu cpu = peSts.TgtCpu;
				if (cpu == null) return null;

				ArrayList<String> result = new ArrayList<>();
				result.add(timingItem.getExtraText());

				SYSTEM_PBOOLEAN autoSel = new SYSTEM_PBOOLEAN(false);
				String prescalerName = timingItem.getClockSourcePrescalerName(autoSel);
				// when there is no clock source prescaler and no editable prescaler, return only the extra text
				if ("".equals(prescalerName) && !timingItem.isPrphPrescalerEditableInTimingEditor() && !timingItem.isExtCompPrescalerEditableInTimingEditor())
					return result;

				String sourcePrescalerAdjValue = "";
				String devicePrescalerAdjValue = "";
				String extPrescalerAdjValue = "";
				for (Types.TSpeedMode speedMode : Types.INDEXED_SPEED_MODES_ENUMSET) { // add the speed mode name as a text prefix string
					assert(speedMode != null);
					if (!(cpu.isSpeedEnabled(speedMode) && isSpeedEnabled(speedMode))) continue;
					String speedModeName = cpu.getShortClockConfigurationUIName(speedMode) + ": ";

					TStringList sourcePrescalerItems = timingItem.getClockSourcePrescalerItems();
					TTimingDefinitions timingDefinitions = timingItem.getTimingDefForSpeed(speedMode.ordinal());
					boolean clkEnabled = true;
					if (timingDefinitions != null)
						clkEnabled = timingDefinitions.isClockConfigurationEnabled(1, speedMode); // is the 1st clock configuration enabled
					if (sourcePrescalerItems != null && clkEnabled) {
						sourcePrescalerAdjValue += speedModeName;
						String prescalerTiming = cpu.getAdjustedSharedPrescalerValue(prescalerName, speedMode);
						if (prescalerTiming != null) {
							sourcePrescalerAdjValue += prescalerTiming + ", ";
						}
					}
					if (timingItem.isPrphPrescalerEditableInTimingEditor()) {
						TStringList devicePrescalerItems = timingItem.getDevicePrescalerItems();
						if (devicePrescalerItems != null && clkEnabled) {
							devicePrescalerAdjValue += speedModeName;
							long prescLong = timingDefinitions.Presc[1];
							devicePrescalerAdjValue += Long.toString(prescLong) + ", ";
						}
					}
					if (timingItem.isExtCompPrescalerEditableInTimingEditor()) {
						TStringList deviceExtPrescalerItems = timingItem.getExtCompPrescalerItems();
						if (deviceExtPrescalerItems != null && clkEnabled) {
							extPrescalerAdjValue += speedModeName;
							long prescLong = timingDefinitions.PredPresc[1];
							if (prescLong == 0) { // 0 means not defined => get adjusted value
								String extCompPrescaler = timingItem.getExtCompPrescaler(Tmg_Items.TGetExtCompPrescReturn.getADJUSTED_VALUE);
								extPrescalerAdjValue += extCompPrescaler + ", ";
							} else {
								extPrescalerAdjValue += Long.toString(prescLong) + ", ";
							}
						}
					}
				}
				if (sourcePrescalerAdjValue.endsWith(", ")) sourcePrescalerAdjValue = sourcePrescalerAdjValue.substring(0, sourcePrescalerAdjValue.length() - 2); // remove the last ', '
				if (devicePrescalerAdjValue.endsWith(", ")) devicePrescalerAdjValue = devicePrescalerAdjValue.substring(0, devicePrescalerAdjValue.length() - 2); // remove the last ', '
				if (extPrescalerAdjValue.endsWith(", ")) extPrescalerAdjValue = extPrescalerAdjValue.substring(0, extPrescalerAdjValue.length() - 2); // remove the last ', '
				result.add(sourcePrescalerAdjValue);
				result.add(devicePrescalerAdjValue);
				result.add(extPrescalerAdjValue);

				return result;
			} else if ("ItemTimingClockPath".equals(infoType)) {
				return ClockPath.createClockPath(peSts, timingItem);
			}
			else return "Unknown command!";
		}
		catch (Exception Ex) {PEDebug.printStackTraceForDebug(Ex);
		   return Ex.getLocalizedMessage();
		}
	} else if ("getScriptVariable".equals(infoType)) {
		return getScriptVariable(param) ;
	}
	return null;
}

public void transactionBegin(String description)
{
	DelphiSystem.Assert(!FTransactionMode, "TComp.transactionBegin called without transactionCompleted");
	FTransactionMode = true;
	transactionModeDescription=description;
}

public boolean isTransactionMode() {
	return FTransactionMode;
}

public boolean transactionCompleted() {
	boolean Result=false;
	Result = true;
	if (FTransactionMode) {
		FTransactionMode = false;
		propChanged(null, null);
		Result = check(); // do the full check now
		peSts.Project.invalidateTS2();
		transactionModeDescription=null;
	}
	return Result;
}

/**
 * Returns a script variable associated with this Prj node.
 *
 * @param name The name of the script variable.
 * @return Returns null if the variable is not defined.
 */
public @Nullable String getScriptVariable(String name) {
	return null;
}

/**
 * Sets the given script variable.
 * @param name The name of the script variable.
 * @param value The value of the script variable.
 */
public void setScriptVariable(String name, String value) {
	assert(name != null && value != null);
}

/**
 * Deletes the given script variable.
 * @param name
 * @return Returns true, if the given script variable has been deleted.
 */
public boolean delScriptVariable(String name) {
	return false;
}

public void deleteAllScriptVariables() {}

public boolean isConversionFromRegisterValueSupported() {
	return false;
}

/**
 * Returns true if the component is being actually created.
 */
public boolean isComponentBeingCreated() {
	if (levelOfComponentIsBeingCreated > 0) return true;
	return false;
}

/**
 * Stores the information that the component is being created/has been created.
 * It is implemented as counter that begins at 0, increases with each setting as true and decreases with each setting as false.
 * The counter can never be under 0.
 * @param creating True: the component is being created, false: it has been created
 */
public void setComponentBeingCreated(boolean creating) {
	if (creating) {
		levelOfComponentIsBeingCreated++;
	} else {
		if (levelOfComponentIsBeingCreated > 0) {
			levelOfComponentIsBeingCreated--;
		} else {
			assert (false);
		}
	}
}
}
