package com.lorridor.core.macrolanguage;


import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.HashPExMap;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.StringPool;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import mhc.runtime.pas.SYSTEM;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.core.inspector.items.TPortItem;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import java.util.Collection;
import mhc.runtime.pas.SYSTEM_PPOINTER;
import com.lorridor.core.cpu.TUnsupportedCpu;
import com.lorridor.core.cpumodel.emf.propertymodel.IStateType;
import com.lorridor.core.cpumodel.pinsmodel.IPinSignal;
import com.lorridor.core.cpumodel.pinsmodel.IPinsModel;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.items.TPinFuncPropItem;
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
import java.util.HashMap;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence.IRegisterConfigurationStep;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence.IRegisterModification;
import java.math.BigInteger;
import java.util.Collections;
import com.lorridor.core.PEApi;
import com.lorridor.core.components.TConfiguration;
import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.components.TPrjUserFolder;
import com.lorridor.core.inspector.items.TEvntItem;
import com.lorridor.core.inspector.items.TMthdItem;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.EclipseUIintfc;
import com.lorridor.core.pe.Names;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.project.Project;
import com.lorridor.core.project.TChgDependency;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.PartialComponentReference;
import com.lorridor.core.shared.InfoWin;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import java.util.regex.Pattern;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import java.util.regex.PatternSyntaxException;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.TMemoryDef;
import com.lorridor.core.defs.Types;
import com.lorridor.core.pe.IOTypes;
import com.lorridor.core.pe.TCpuLookup;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.shared.RefBigInteger;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TInhrLinkItem;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.core.service.api.internal.PExComponentAPI;
import com.lorridor.runtime.classes.TStringsEnumerator;
import com.lorridor.runtime.osdependant.LaunchExternalLibrary;
import java.util.Locale;
import com.lorridor.core.cpumodel.TControlRegDevice;
import com.lorridor.core.inspector.items.TGrupItem;
import com.lorridor.core.registersview.PrphInspUtils;
import com.lorridor.core.registersview.TRegBitsMasks;
import com.lorridor.core.cpumodel.pinsmodel.report.ReportGenerator;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.items.InspItms;
import com.lorridor.core.pe.EInvalidLicence;
import com.lorridor.core.pe.TInitSeqCategory;
import com.lorridor.core.pe.TInitSeqItem;
import com.lorridor.core.repositories.ComponentReferenceFactory;
import com.lorridor.core.repositories.IComponentRepositoryCenter;
import com.lorridor.core.shared.SimpleSyntax;
import com.lorridor.core.shared.TStringClass;
import com.lorridor.runtime.system.Utils_System;
import mhc.runtime.pas.SYSTEM_PCHAR;
import mhc.runtime.pas.SYSTEM_PSMALLINT;
import com.lorridor.core.cpumodel.pinsmodel.IPinModel;
import org.eclipse.swt.graphics.RGB;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.runtime.classes.ITStringListEventsListener;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.core.pe.PEtypes.TCompTesting;
import com.lorridor.core.pe.PEtypes.TErrorType;
import com.lorridor.core.pe.PEtypes.TExecutingScriptType;
import com.lorridor.core.inspector.items.TBoolGrupItem;
import com.lorridor.core.inspector.items.TIntrItem;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.inspector.items.Tmg_Items;
import java.util.Iterator;
import com.lorridor.core.inspector.items.ComponentItems;
import com.lorridor.core.inspector.items.Hw_Items;
import com.lorridor.core.inspector.items.TAddrItem;
import com.lorridor.core.inspector.items.TCompilerSelectionItem;
import com.lorridor.core.inspector.items.TCpuFreqItem;
import com.lorridor.core.inspector.items.TDateItem;
import com.lorridor.core.inspector.items.TEnumBoolItem_Pred;
import com.lorridor.core.inspector.items.TEnumGrupItem;
import com.lorridor.core.inspector.items.TEnumPropertyModelItem;
import com.lorridor.core.inspector.items.TIntgItem;
import com.lorridor.core.inspector.items.TListItem;
import com.lorridor.core.inspector.items.TPrioItem;
import com.lorridor.core.inspector.items.TPrscItem;
import com.lorridor.core.inspector.items.TSignName;
import com.lorridor.core.inspector.items.TStrgItem;
import com.lorridor.core.inspector.items.TTimeItem;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.IPExProjectExtender;
import com.lorridor.core.components.Beans;
import com.lorridor.core.inspector.TGrupPrev;
import com.lorridor.core.inspector.TPrphCtrl;
import com.lorridor.core.inspector.TSeriItem;
import com.lorridor.core.inspector.TVrntItem;
import com.lorridor.core.inspector.items.TA_D_Item;
import com.lorridor.core.inspector.items.TBoolItem;
import com.lorridor.core.inspector.items.TCfpiItem;
import com.lorridor.core.inspector.items.TCntrItem;
import com.lorridor.core.inspector.items.TCpuPrphFeatureCondGrupItem;
import com.lorridor.core.inspector.items.TCpuSpeedModeItem;
import com.lorridor.core.inspector.items.TDirectoryItem;
import com.lorridor.core.inspector.items.TEnumItem;
import com.lorridor.core.inspector.items.TImportPropFromCpu;
import com.lorridor.core.inspector.items.TIntfModeInfo;
import com.lorridor.core.inspector.items.TIntgEnumItem;
import com.lorridor.core.inspector.items.TListItemFromFile;
import com.lorridor.core.inspector.items.TMthdParam;
import com.lorridor.core.inspector.items.TPinNumItem;
import com.lorridor.core.inspector.items.TPriorItem;
import com.lorridor.core.inspector.items.TRealItem;
import com.lorridor.core.inspector.items.TStrgListItem;
import com.lorridor.core.types.IInspectorDropDownValue;

    public class TMacroProcessor extends TObject implements Comparator<IRegisterConfigSequence.IRegisterModification> {

    public boolean UserModules_Allowed;
       //Direktiva USER_MODULE je povolena

	@NonNull
	private TPE_Sts peSts;
    public int FAutoIndent;
					//Aktualna auto zarazka

	/**
	 * Flag indicating that we should not automatically insert indent in front
	 * of the line we are currently generating. Used for example in:
	 * 
	 * <pre>
	 * PE_AUTOINDENT(-3); 
	 * case 0:
	 * </pre>
	 * 
	 * where the line "case 0:" is written unindented.
	 */
	public boolean FAutoIndentDisabled;
    public StringBuffer FErrorOwnerName;
         //Meno vlastnika symbolu ktory vyvola chybu (PE_ERROR)

	@NonNull
	public String FOwnerName = "";
                        //Meno vlastnika symbolu

	public boolean FBackupedAppDefines;
    public TMP_Bindings FBackupAppDefines;
    @NonNull
	public TMP_Bindings FAppDefines;
                          //Aplikacne defines
	public TMP_Bindings FUsrDefines;
                          //Defines zadefinovane modulom
	public TStringList FErrorOutput;
                                 //Zoznam zaloziek chybovych vystupov naviazanych na direktivu enable_exception_output(...)
	public int FNestHiddenAppDefines;
                  //Pocitadlo vnorenych skrytych aplikacnych no defines
	public long FLvlElseIfText;
                           //Obsahuje hodnotu, ktora zobrazuje poslednu hlbku skoku pri makre IF/ELSE_IF
	public long FLvlInIfChanged;
                         //Obsahuje hodnotu, ktora zobrazuje poslednu hlbku skoku pri makre IF/ELSE/INIFCHANGED
	public long FLvlCondition;
                            //Obsahuje hodnotu, ktora zobrazuje poslednu hlbku skoku pre aktualny IF alebo ELSE_IF
	public long FLvlWhileCycle;
                       //Obsahuje hodnotu, ktora zobrazuje poslednu hlbku skoku vo while cykli
	public long FLvlForCycle;
                         //Obsahuje hodnotu, ktora zobrazuje poslednu hlbku skoku pre aktualny for
	public boolean FGenConstsAllowed;
                        //Kompilator generuje konstanty (STATIC CONST)
	public TStringList FGenConsts;
    private TStringList FSource;
    public TStringList currentOutput;
    public TStringList FThreads;
    public boolean FTimeStampLinesEnabled;
    public TStringList FInsideEmbed;
    public TStringList FOutputBeforeEmbed;
    @NonNull
	String FOutputFileName = "";
    public TFileInfo FFileInfo;
    public int FGeneratedLines;
    public String FCurMethodName;
    public int FInSectionCode;
    public boolean FMethodCodeBegin;
    public TStringList FMethodInterfaceCodeBegin;
    public boolean FSetReqValueClearAll;
    public boolean FInsideSharedCHG;
    public TMethodPos FCurMethodPos;
    private String[] forVariables;
    private String[] forVarValues;
    private StringBuffer[] FForListValues;
    private TListInfo[] FForStrLists;
    private int[] FForListIndexes;
    private int[] FForFrstLines;
    private int[] FForIndexes;
    private boolean[] FForNexts;
    private boolean[] FForDown;
    private int[] FForRefLines;
    private int FForActual;
    private int FWhileActual;
    public StringBuffer[] FWhileCondition;
    public int[] FWhileStartLine;
    public int[] FWhileRefLines;
    public int[] FWhileCounter;
    public boolean F_TST_tested;
    public boolean F_TST_present;
    public TStringList FWasOutputBeforeDefineList;
    public TStringList FDefineList;
    private HashPExMap<TSubRoutine> fSubRoutines;
    private int lineNum;
    private int numProcessedLines;
    private boolean CriticExit;
    public int InLvl;
    public long LvlDisabledText;
    public TStringList Debug;
    public TMacroProcParam F_MPP;
    public TCompnt comp;
    TSubRoutine DefineSubRoutine;
    TStringList FAllowedGlobalSymbolOwners;
   //Zoznam mien komponentov na ktore sa teraz mozem odkazovat (symboly globalne)
	boolean FInsidePrgSymbolInterface;
                 //Priznak, ze sa nachadzam vo vnutri Prg_interface radku (pre pristupy na INTERFACE symboly)
	String FLastNDefSymbolInIfNDef = null;
    public boolean DisableInternalErrors;
                          //Priznak, ze sa nemaju generovat interne chyby pre generovanie SW (engineering mode)
	public StringBuffer DriverExtension;
    public boolean RemoveTabs;
    public TMP_Bindings PrgDefines;
    @NonNull
	public static final String UNDEFINDED_VALUE = "#undef#";
    protected boolean insideMacroCode;
    protected boolean insideRegInitSection;
    private final StringPool stringPool = new StringPool();
    private final static @NonNull String GET_FILE_LIST_FILE_TYPE_FILES = "FILES";
    private final static @NonNull String GET_FILE_LIST_FILE_TYPE_FILES_DIR = "FILES_DIRS";
    final static private int WDT_NO_WIDTH = 0xff;
    final static private int WDT_CHECK_WIDTH = 0xfe;
    final static private int WDT_COMPARE_REAL_NUMS = 0xfd;
    final static private int WDT_COMPARE_UPPERCASE = 0xfc;
    final static private int WDT_COMPARE_STRINGS = 0xfb;
    @NonNull
	final static String PARAM_RESULT_BOOLEAN_VALUE_TRUE = "%TRUE%";
    @NonNull
	final static String PARAM_RESULT_BOOLEAN_VALUE_FALSE = "%FALSE%";
    final static @NonNull String PIN_ROUTING_INFO_LIST_PERIPHERALS = "_Peripherals";
    final static @NonNull String PIN_ROUTING_INFO_LIST_PERIPHERAL_SIGNALS = "_Peripheral_Signals";
    final static @NonNull String PIN_ROUTING_INFO_LIST_CHANNELS = "_Peripheral_Channels";
    final static @NonNull String PIN_ROUTING_INFO_LIST_PACKAGE_FUNCTIONS = "_Package_Functions";
    final static @NonNull String PIN_ROUTING_INFO_LIST_DIRECTIONS = "_Directions";
    final static @NonNull String PIN_ROUTING_INFO_LIST_HTML_COLORS = "_HtmlColors";
    final static @NonNull String PIN_ROUTING_INFO_SYMBOL_POWER_GROUP_NAME = "_PowerGroupName";
    @Nullable
	private TCompnt lastCompntInGetSetFeature = null;
    @Nullable
	private String lastSymbolInGetSetFeature = null;
    @Nullable
	private TInspItem lastItmInGetSetFeature = null;
    private final String DEF_SYMBOL_SUFFIX_CFG_SEQ_STEP_NAMES = "_StepNames";
    private final String DEF_SYMBOL_SUFFIX_CFG_SEQ_STEP_DESCR = "_StepDescriptions";
    private final String DEF_SYMBOL_PART_CFG_SEQ_REG_NAMES = "_RegNames_";
    private final String DEF_SYMBOL_PART_CFG_SEQ_CLR_MASKS = "_ClrMasks_";
    private final String DEF_SYMBOL_PART_CFG_SEQ_SET_MASKS = "_SetMasks_";
    private TCompnt bufferedItemsForCompnt = null;
    private BufferedItemsType bufferedItemsType = null;
    private List<TInspItem> bufferedItems = null;
    private Map<String, DetailedScriptExecutionTime> detailedScriptExecutionTime = null;
	/**
	 * Returns null when the value has neither ',' nor '%'. Otherwise it returns one sentence
	 * listing each problem, e.g. "a,b%" gives "comma(,) is not supported, percentage(%) is not
	 * supported."
	 */
	public static @Nullable String getProblemInSymbolValue(@NonNull String symbolValue) {
		String problem = null;
		if (symbolValue.indexOf(',') >= 0) {
			// problem becomes "" on the first hit, so ", " is added only between entries.
			problem = problem == null? "": problem + ", ";
			problem = problem + "comma(,) is not supported";
		}
		if (symbolValue.indexOf('%') >= 0) {
			problem = problem == null? "": problem + ", ";
			problem = problem + "percentage(%) is not supported";
		}
		return problem == null? null: problem + ".";
	}
	/**
	 * Cancellation latches CriticExit, so the critical error is reported once and every later call
	 * returns true at once.
	 */
	boolean isCriticExit() {
		if (CriticExit)
			return true;
		if (F_MPP != null && 
			F_MPP.progressMonitor != null && 
			F_MPP.progressMonitor.isCanceled()) {
			CriticExit = true;
			criticalError("Code generation canceled by the user");
			return true;
		}
		return false;
	}
    private void increaseScriptChangeLevelToRepeatChg(@NonNull TInspItem item, 
			@NonNull ChangeScriptResult.ChangeScriptLevel level) {
			// Does nothing when no parameter block or change-script result is set.
			if (F_MPP != null && F_MPP.changeScriptResult != null)
				F_MPP.changeScriptResult.increaseScriptChangeLevel(level, item);
	}
	// Raises the script change level without binding it to an inspector item
	private void increaseScriptChangeLevel(@NonNull ChangeScriptResult.ChangeScriptLevel level) {
			if (F_MPP != null && F_MPP.changeScriptResult != null)
				F_MPP.changeScriptResult.increaseScriptChangeLevel(level, null);
	}
	/**
	 * True only while insideMacroCode is set.
	 */
	public boolean isRunning() {
		return insideMacroCode;
	}
    @Override
	public void _init() {
		if (_init_called)
			return;
		super._init();
		FErrorOwnerName = new StringBuffer();
		FCurMethodName = "";
		forVariables = new String[16];
		SYSTEM.InitArray(forVariables);
		forVarValues = new String[16];
		SYSTEM.InitArray(forVarValues);
		FForListValues = new StringBuffer[16];
		SYSTEM.InitArray(FForListValues);
		FForStrLists = new TListInfo[16];
		FForListIndexes = new int[16];
		FForFrstLines = new int[16];
		FForIndexes = new int[16];
		FForNexts = new boolean[16];
		FForDown = new boolean[16];
		FForRefLines = new int[16];
		FWhileCondition = new StringBuffer[16];
		SYSTEM.InitArray(FWhileCondition);
		FWhileStartLine = new int[16];
		FWhileRefLines = new int[16];
		FWhileCounter = new int[16];
		FLastNDefSymbolInIfNDef = null;
		DriverExtension = new StringBuffer();
	}
	/**
	 * Makes this processor mirror origin. Scalars, lists, bindings and FOR list entries are shared
	 * by reference. Every StringBuffer keeps its own instance and only its text is copied, so
	 * later edits to origin's buffers do not show here. insideRegInitSection, the string pool, the
	 * GetSetFeature cache and the buffered items are not copied. Call only after _init, which
	 * creates the 16-slot arrays written below.
	 */
	public void _copy(TMacroProcessor origin) {
		UserModules_Allowed = origin.UserModules_Allowed;
		peSts = origin.peSts;
		FAutoIndent = origin.FAutoIndent;
		FAutoIndentDisabled = origin.FAutoIndentDisabled;
		FErrorOwnerName.setLength(0);
		FErrorOwnerName.append(origin.FErrorOwnerName);
		FOwnerName = origin.FOwnerName;
		FBackupedAppDefines = origin.FBackupedAppDefines;
		FBackupAppDefines = origin.FBackupAppDefines;
		FAppDefines = origin.FAppDefines;
		FUsrDefines = origin.FUsrDefines;
		FErrorOutput = origin.FErrorOutput;
		FNestHiddenAppDefines = origin.FNestHiddenAppDefines;
		FLvlElseIfText = origin.FLvlElseIfText;
		FLvlInIfChanged = origin.FLvlInIfChanged;
		FLvlCondition = origin.FLvlCondition;
		FLvlWhileCycle = origin.FLvlWhileCycle;
		FLvlForCycle = origin.FLvlForCycle;
		FGenConstsAllowed = origin.FGenConstsAllowed;
		FGenConsts = origin.FGenConsts;
		FSource = origin.FSource;
		currentOutput = origin.currentOutput;
		FThreads = origin.FThreads;
		FTimeStampLinesEnabled = origin.FTimeStampLinesEnabled;
		FInsideEmbed = origin.FInsideEmbed;
		FOutputBeforeEmbed = origin.FOutputBeforeEmbed;
		FOutputFileName = origin.FOutputFileName;
		FFileInfo = origin.FFileInfo;
		FGeneratedLines = origin.FGeneratedLines;
		FCurMethodName = origin.FCurMethodName;
		FInSectionCode = origin.FInSectionCode;
		FMethodCodeBegin = origin.FMethodCodeBegin;
		FMethodInterfaceCodeBegin = origin.FMethodInterfaceCodeBegin;
		FSetReqValueClearAll = origin.FSetReqValueClearAll;
		FInsideSharedCHG = origin.FInsideSharedCHG;
		FCurMethodPos = origin.FCurMethodPos;
		// These loops run to origin's length, so origin's arrays must not be longer than the
		// 16-slot ones here.
		int countVariables = origin.forVariables.length;
		for (int i = 0; i < countVariables; i++) {
			forVariables[i] = origin.forVariables[i];
		}
		int countVarValues = origin.forVarValues.length;
		for (int i = 0; i < countVarValues; i++) {
			forVarValues[i] = origin.forVarValues[i];
		}
		int countListValues = origin.FForListValues.length;
		for (int i = 0; i < countListValues; i++) {
			// Each slot must already hold a StringBuffer, because its text is replaced in place.
			FForListValues[i].setLength(0);
			FForListValues[i].append(origin.FForListValues[i]);
		}
		// Copies exactly 16 entries, so both arrays need at least 16 slots.
		System.arraycopy(origin.FForStrLists, 0, FForStrLists, 0, 16);
		System.arraycopy(origin.FForListIndexes, 0, FForListIndexes, 0, 16);
		System.arraycopy(origin.FForFrstLines, 0, FForFrstLines, 0, 16);
		System.arraycopy(origin.FForIndexes, 0, FForIndexes, 0, 16);
		System.arraycopy(origin.FForNexts, 0, FForNexts, 0, 16);
		System.arraycopy(origin.FForDown, 0, FForDown, 0, 16);
		System.arraycopy(origin.FForRefLines, 0, FForRefLines, 0, 16);
		FForActual = origin.FForActual;
		FWhileActual = origin.FWhileActual;
		int countWhileCondition = origin.FWhileCondition.length;
		for (int i = 0; i < countWhileCondition; i++) {
			FWhileCondition[i].setLength(0);
			FWhileCondition[i].append(origin.FWhileCondition[i]);
		}
		System.arraycopy(origin.FWhileStartLine, 0, FWhileStartLine, 0, 16);
		System.arraycopy(origin.FWhileRefLines, 0, FWhileRefLines, 0, 16);
		System.arraycopy(origin.FWhileCounter, 0, FWhileCounter, 0, 16);
		F_TST_tested = origin.F_TST_tested;
		F_TST_present = origin.F_TST_present;
		FWasOutputBeforeDefineList = origin.FWasOutputBeforeDefineList;
		FDefineList = origin.FDefineList;
		fSubRoutines = origin.fSubRoutines;
		lineNum = origin.lineNum;
		numProcessedLines = origin.numProcessedLines;
		CriticExit = origin.CriticExit;
		InLvl = origin.InLvl;
		LvlDisabledText = origin.LvlDisabledText;
		Debug = origin.Debug;
		F_MPP = origin.F_MPP;
		comp = origin.comp;
		DefineSubRoutine = origin.DefineSubRoutine;
		FAllowedGlobalSymbolOwners = origin.FAllowedGlobalSymbolOwners;
		FInsidePrgSymbolInterface = origin.FInsidePrgSymbolInterface;
		FLastNDefSymbolInIfNDef = origin.FLastNDefSymbolInIfNDef;
		DisableInternalErrors = origin.DisableInternalErrors;
		DriverExtension.setLength(0);
		DriverExtension.append(origin.DriverExtension);
		RemoveTabs = origin.RemoveTabs;
		PrgDefines = origin.PrgDefines;
		insideMacroCode = origin.insideMacroCode;
	}
	/**
	 * Tells whether two operands mix integer and real text. Each one is scanned from the end.
	 * Digits keep it integer. A '.' makes it real if the text is longer than one character. Any
	 * other character makes it neither and stops the scan. Empty text is neither, and so is "-1".
	 */
	public boolean comparingIntAndReal(boolean IntOperation, String Par1, String Par2) {
		boolean Result;
		boolean Par1Int, Par1Real, Par2Int, Par2Real;
		int Ind, limit;

		Result = false;
		Par1Int = true;
		Par1Real = false;
		if (Par1.length() == 0) {
			Par1Int = false;
		}
		Par2Int = true;
		Par2Real = false;
		if (Par2.length() == 0) {
			Par2Int = false;
		}
		for (Ind = Par1.length(); Ind >= 1; Ind--) {
			limit = Par1.charAt(Ind - 1);
			if ('0' <= limit && (limit) <= '9') ; else {
				if (Par1.charAt(Ind - 1) == '.') {
					Par1Int = false;
					Par1Real = Par1.length() > 1;
				} else {
					Par1Int = false;
					Par1Real = false;
					break;
				}
			}
		}
		for (Ind = Par2.length(); Ind >= 1; Ind--) {
			limit = Par2.charAt(Ind - 1);
			if (('0' <= limit) && ((limit) <= '9')) ; else {
				if (Par2.charAt(Ind - 1) == '.') {
					Par2Int = false;
					Par2Real = Par2.length() > 1;
				} else {
					Par2Int = false;
					Par2Real = false;
					break;
				}
			}
		}
		// With IntOperation, a real operand paired with any number gives true, so ("1.5", "2") and
		// ("1.5", "2.5") both do. Otherwise only a mixed pair counts: ("1", "2.5") gives true and
		// ("1.5", "2.5") gives false.
		if (IntOperation) {
			if ((Par1Real && (Par2Int || Par2Real)) || (Par2Real && (Par1Int || Par1Real))) {
				Result = true;
			}
		} else {
			if ((Par1Int && Par2Real) || (Par1Real && Par2Int)) {
				Result = true;
			}
		}
		return Result;
	}
    public TMacroProcessor(@NonNull TPE_Sts peSts) {
		super();
		// _init runs first so the arrays and buffers exist before the fields below are set. Its
		// _init_called guard keeps a second call from replacing them.
		_init();
		this.peSts = peSts;
		RemoveTabs = true;
		InLvl = 0;
		LvlDisabledText = 0;
		FLvlElseIfText = 0;
		FLvlInIfChanged = 0;
		FLvlCondition = 0;
		FLvlForCycle = 0;
		FLvlWhileCycle = 0;
		FAppDefines = new TMP_Bindings(true);
		FBackupAppDefines = new TMP_Bindings(true);
		FUsrDefines = new TMP_Bindings(false);
		// -1 lies below the first of the 16 FOR slots.
		FForActual = -1;
		FFileInfo = null;
		CriticExit = false;
		FErrorOutput = new TStringList();
		FErrorOutput.addListener(new TMacroProcessor_Events(this, FErrorOutput, 0));
		FThreads = new TStringList();
		FThreads.setSorted(true);
		// A thread name may appear at most once in this sorted list.
		FThreads.duplicates = Classes.TDuplicates.dupError;
		FAllowedGlobalSymbolOwners = new TStringList();
		FInSectionCode = -1;
		FMethodInterfaceCodeBegin = new TStringList();
		FMethodInterfaceCodeBegin.setSorted(true);
		// Duplicates are dropped silently here, unlike in FThreads.
		FMethodInterfaceCodeBegin.duplicates = Classes.TDuplicates.dupIgnore;
	}
    @Override
	public void Destroy() {
		// Runs while the define tables below still exist.
		clearGlobalDefines();
		Utils_Mem.freeStringsWithObjects(FThreads);
		FThreads = null;
		SysUtils.DestroyNotNil(FMethodInterfaceCodeBegin);
		FMethodInterfaceCodeBegin = null;
		SysUtils.DestroyNotNil(FAllowedGlobalSymbolOwners);
		FAllowedGlobalSymbolOwners = null;
		SysUtils.DestroyNotNil(FFileInfo);
		FFileInfo = null;
		SysUtils.DestroyNotNil(FAppDefines);
		SysUtils.DestroyNotNil(FBackupAppDefines);
		FBackupAppDefines = null;
		SysUtils.DestroyNotNil(FUsrDefines);
		FUsrDefines = null;
		SysUtils.DestroyNotNil(FErrorOutput);
		FErrorOutput = null;
		super.Destroy();
	}
    public void errorOutputChange(TObject Sender) {
		if (PEDebug.isCDEdebug()) {
			importantWarning_CDE("Target section is not selected, writing to error output");
		}
		// Clears the whole list once it passes 64 entries, i.e. on the 65th, instead of dropping
		// only the oldest.
		if (FErrorOutput.count() > 64)
			FErrorOutput.clear();
	}
    class DetailedScriptExecutionTime {
		int numExecuted = 0;
		int totalExecutionTimeMS = 0;
		int maxExecutionTime = 0;
		int totalNumProcessedLines = 0;
		
		/**
		 * Example: a run of 5 ms over 40 lines and one of 12 ms over 90 lines leave numExecuted 2,
		 * totalExecutionTimeMS 17, maxExecutionTime 12 and totalNumProcessedLines 130. The totals
		 * are int and wrap past Integer.MAX_VALUE.
		 */
		void logExecution(int executionTimeMS, int numOfProcessedLines) {
			numExecuted++;
			totalExecutionTimeMS += executionTimeMS;
			if (executionTimeMS > maxExecutionTime) {
				maxExecutionTime = executionTimeMS;
			}
			totalNumProcessedLines += numOfProcessedLines;
		}
	}
    private enum BufferedItemsType {
		ENABLED_PROPERTIES,
		ALL_METHODS,
		ALL_EVENTS	
	}

    public void clearGlobalDefines()
	{
		FAppDefines.clear();
	}
    public void resetPrgDefines()
	{
		// After this call addPrgDefine and addPrgList only assert until PrgDefines is assigned
		// again.
		PrgDefines = null;
	}
    public void clearLocalDefines()
	{
		FUsrDefines.clear();
		// PrgDefines keeps its object and is only emptied here; resetPrgDefines drops it.
		if (PrgDefines != null) {
			PrgDefines.clear();
		}
		InLvl = 0;
		LvlDisabledText = 0;
		FLvlElseIfText = 0;
		FLvlInIfChanged = 0;
		FLvlForCycle = 0;
		FLvlWhileCycle = 0;
		FLvlCondition = 0;
		comp = null;
		lineNum = 0;
		numProcessedLines = 0;
	}
    public void clearAllDefines()
	{
		// Clearing must not happen while a script is running, because the running script still
		// reads these bindings and level counters.
		DelphiSystem.Assert(!insideMacroCode, 
			"It was invoked `TMacroProcessor.clearAllDefines` during running macroprocessor script");
		peSts.MP_TotalLines = 0;
		clearGlobalDefines();
		clearLocalDefines();
	}
	// ====================== Symbol oper: ======================

	public void addDefine(TMP_Bindings Bindings,
		@NonNull String Name, @NonNull String SymbValue, boolean Redefine)
	{
		// ** Checks ***
		boolean IsSubRParam = false;
		// An empty name is rejected before any binding is touched.
		if (Name.length() == 0) {
			criticalError("Cannot define symbol with empty name");
			return;
		}
		if (PEDebug.isCDEdebug()) {
			IsSubRParam = isSubRParamName(Name);
			if (IsSubRParam) {
				criticalError_Development("Cannot change value of subroutine parameter");
			}
			// The duplicate-name checks and the definedSymbols record apply only to user symbols
			// and only in CDE debug mode.
			if (Bindings == FUsrDefines) { //Only local symbols
				if (_findDefName(Name, false, PrgDefines) != null) {
					// A clash with a programmatic symbol is reported only when
					// canDefineGlobalSymbols() is true or the name does not start with "iv".
					if (canDefineGlobalSymbols() || !Name.startsWith("iv")) {
						// An exact-case clash is an error, while a clash that differs only in case
						// is a warning. The global and deprecated checks below follow the same
						// rule.
						if (_findDefName(Name, true, PrgDefines) != null) {
							addIntError_CDE("Symbol name is duplicated" +
								" with predefined local symbol:" + Name);
						}
						else {
							importantWarning_CDE("Symbol name is duplicated " +
								"with predefined local symbol (different case):" + Name);
						}
					}
				}
				else if (_findDefName(Name, false, FAppDefines) != null) {
					if (_findDefName(Name, true, FAppDefines) != null) {
						addIntError_CDE("Symbol name is duplicated" +
							" with global symbol:" + Name);
					}
					else {
						importantWarning_CDE("Symbol name is duplicated " +
							"with global symbol (different case):" + Name);
					}
				}
				else if (_findDefName(Name, false, FAppDefines.deprecatedDefines) != null) {
					if (_findDefName(Name, true, FAppDefines.deprecatedDefines) != null) {
						addIntError_CDE("Symbol name is duplicated" +
							" with deprecated global symbol:" + Name);
					}
					else {
						importantWarning_CDE("Symbol name is duplicated " +
							"with deprecated global symbol (different case):" + Name);
					}
				}

				if (FFileInfo != null && FFileInfo.definedSymbols != null) {
					// A name already recorded keeps its existing flag; only first definitions are
					// stored as false.
					if (!FFileInfo.definedSymbols.containsKey(Name)) {
						FFileInfo.definedSymbols.put(Name, false);
					}
				}
			}
		}
		// *************
		try {
			if (Redefine) {
				Bindings.redefineSymbol(Name, SymbValue);
			}
			else {
				Bindings.addDefine(Name, SymbValue);
			}
		} catch (ExceptionDelphi E) { // Symbol already defined
			// A binding's rejection, such as a duplicate without Redefine, is reported as a
			// critical error and not rethrown.
			criticalError(E.getLocalizedMessage());
		}
	}
    public void addAppDefine(@NonNull String NAME, @NonNull String Value)
	{
		addDefine(FAppDefines, NAME, Value, false);
	}
    public void addAppDefine_Deprecated(@NonNull String NAME, @NonNull String Value)
	{
		addDefine(FAppDefines.deprecatedDefines, NAME, Value, false);
	}
    public boolean redefineApp(@NonNull String NAME, @NonNull String Value)
	{
		String tmpValue = FAppDefines.getSymbolValue(NAME);
		// An unchanged value leaves the bindings untouched. A symbol that is not yet defined is
		// added through the redefine path.
		if (tmpValue != null && tmpValue.contentEquals(Value)) {
			return false; // no change necessary
		}
		else {
			addDefine(FAppDefines, NAME, Value, true);
			return true; // macro was redefined
		}
	}
    public void addPrgDefine(@NonNull String NAME, @NonNull String Value)
	{
		if (PrgDefines != null) {
			// Whether an existing programmatic symbol may be overwritten is decided by
			// peSts.ForceRedefPrgDefines.
			addDefine(PrgDefines, NAME, Value, peSts.ForceRedefPrgDefines);
		}
		else {
			DelphiSystem.Assert(false, "TMacroProcessor.addPrgDefine - Undefined PrgDefines");
		}
	}
    public  @Deprecated void addPrgDefine_Deprecated(@NonNull String NAME, @NonNull String Value)
	{
		if (PrgDefines != null) {
			addDefine(PrgDefines.deprecatedDefines, NAME, Value, false);
		}
		else {
			DelphiSystem.Assert(false,
				"TMacroProcessor.addPrgDefine_Deprecated - Undefined Deprecated PrgDefines");
		}
	}
    public @Deprecated void redefinePrg(@NonNull String NAME, @NonNull String Value)
	{
		if (PrgDefines != null) {
			addDefine(PrgDefines, NAME, Value, true);
		}
		else {
			DelphiSystem.Assert(false,
				"TMacroProcessor.redefinePrg - Undefined PrgDefines");
		}
	}
	// ---------------------------------
	// | Define string list |
	// ---------------------------------

	public void addAppStrList(@NonNull String name, TStringList strList)
	{
		if (!FAppDefines.addList(name,
			new TListInfo(Macros.TListType.ltSTRINGLIST, strList))) {
			// Unlike addPrgList, a duplicate global list throws instead of reporting a critical
			// error.
			throw ExceptionDelphi
				.Create("List " + name + " already defined");
		}
	}
    public void addPrgList(@NonNull String name, Macros.TListType listType,
		TObject listobj)
	{
		TListInfo listInfo = new TListInfo(listType, listobj);

		if (PrgDefines != null) {
			if (!PrgDefines.addList(name, listInfo)) {
				// The TListInfo is destroyed whenever it is not stored, in both failure branches.
				listInfo.Destroy();
				criticalError("List " + name +
					" already defined");
			}
		}
		else {
			listInfo.Destroy();

			DelphiSystem.Assert(false,
				"TMacroProcessor.redefinePrg - Undefined PrgLists");
		}
	}
    public @Deprecated void addPrgStrList(@NonNull String NAME,
		SYSTEM_PPOINTER StrList)
	{
		addPrgList(NAME, Macros.TListType.ltSTRINGLIST,
			(TStringList) StrList.val);
		// The caller's pointer is cleared, so the list counts as handed over even when adding it
		// failed.
		StrList.val = null;
	}
	//--------------------------
	//-- Property list access --
	//--------------------------
	
	public void checkOwnerAccessToGlobalSymbol(String BeanList, String AccessType, @NonNull String SymbName)
	{
		if (PEDebug.isFSLdebug()) {
			// "*" means any owner may access the symbol.
			if (!"*".contentEquals(BeanList)) {
				// A list starting with "*-SW" allows every HW component. Only SW components, or
				// callers with no component or no categories, are checked against the names that
				// follow it.
				if (!"*-SW".contentEquals(BeanList) && !BeanList.startsWith("*-SW,")) {
					FAllowedGlobalSymbolOwners.setCommaText(BeanList);
					if (comp != null) {
						if (comp instanceof TCpu) {
							// The processor is listed as "CPU" rather than by its component type
							// name.
							if (FAllowedGlobalSymbolOwners.indexOf("CPU") < 0) {
								criticalError_Internal(AccessType +
									" global symbol \"" + SymbName +
									"\" was not allowed for the processor");
							}
						}
						else if (FAllowedGlobalSymbolOwners.indexOf(comp
							.getCompTypeInternalName()) < 0) {
							criticalError_Internal(AccessType +
								" global symbol \"" + SymbName +
								"\" was not allowed for the component: " +
								comp.getCompType());
						}
					}
					else if (FAllowedGlobalSymbolOwners.indexOf(FOwnerName) < 0) {
						criticalError_Internal(AccessType +
							" global symbol \"" + SymbName +
							"\" was not allowed for: "
							+ FOwnerName);
					}
				} else if ((comp == null) || 
						(comp.Categories == null) ||
						(comp.Categories.count() == 0) ||
						comp.Categories.get(0).startsWith("SW")) // only *-SW,* vs. beanlist with SW resources
				{
					// Copy from 1-based position 6 drops the 5-character prefix "*-SW,";
					// "*-SW,Foo" is checked again as "Foo". A bare "*-SW" leaves nothing for SW
					// owners and is an error.
					if (BeanList.length() > 5) {
						checkOwnerAccessToGlobalSymbol(
							SYSTEM.Copy(BeanList, 6,
								BeanList.length()), AccessType,
							SymbName);
					}
					else {
						criticalError_Internal(AccessType +
							" global symbol \"" + SymbName +
							"\" is allowed only for HW components, not for: "
							+ FOwnerName);
					}
				}
			}
		}
	}
	//---------------------------------------

	void checkSymbolSurelyDefined(String symbName)
	{
		final Map<String, Integer> symbolsSurelyDefinedInChgScript = F_MPP.symbolsSurelyDefinedInChgScript;
		assert symbolsSurelyDefinedInChgScript != null;
		if (!DisableInternalErrors && !symbolsSurelyDefinedInChgScript.containsKey(symbName)) {
			addIntError_CDE("The symbol \"" + symbName +
				"\" was used without testing %ifdef or %if defined(). " +
				"It's recommended to use %get() instead (if possible).");
		}
	}
    private @Nullable String _findDefName(@NonNull String name,
		boolean CaseSensOnly, TMP_Bindings Defines, @Nullable StringBuffer foundName)
	{
		if (Defines == null) {
			return null;
		}
		// Holds the stored spelling when only the case-insensitive lookup succeeds; foundName
		// receives it only on success.
		String foundNameStr = name; // returned name (the case-insensitive alternative when only that one is found)
		String SymbVal = Defines.getSymbolValue(foundNameStr);
		if ((SymbVal == null) && !CaseSensOnly) {
			String CaseSensName = Defines
				.convertSymbolToCaseSensitiveName(name);
			if (CaseSensName != null) {
				SymbVal = Defines.getSymbolValue(CaseSensName);
				if (SymbVal != null) {
					foundNameStr = CaseSensName;
					if (PEDebug.isCDEdebug()) {
						importantWarning_CDE("Macro is not case-sensitive: " + name +
							", was defined as: " + CaseSensName);
					}
				}
			}
		}
		
		if (SymbVal != null) { // found
			if (foundName != null) { // copy when symbol is found
				foundName.setLength(0);
				foundName.append(foundNameStr);
			}
			if (PEDebug.isFSLdebug()) {
				// Access rights are checked only for global and deprecated global symbols, and
				// only in FSL debug mode.
				if (Defines == FAppDefines || Defines == FAppDefines.deprecatedDefines) {
					String AccessRights = peSts.limitedGlobalSymbolAccess.get(foundNameStr);
					if (AccessRights != null) {
						checkOwnerAccessToGlobalSymbol(
							AccessRights, "Reading", foundNameStr);
					}
				} // end of global symbol (VS.local one)
			}
		}
		return SymbVal;
	}
    private @Nullable String _findDefName(@NonNull String name,
		boolean CaseSensOnly, TMP_Bindings Defines)
	{
		return _findDefName(name, CaseSensOnly, Defines, null);
	}
    private @Nullable String _findDefName_Read(@NonNull String name,
		boolean CaseSensOnly, TMP_Bindings Defines)
	{
		final String tempRes = _findDefName(name, CaseSensOnly, Defines);
		if ((tempRes != null) && (F_MPP != null)
			&& (F_MPP.symbolsSurelyDefinedInChgScript != null)
			&& (Defines == PrgDefines || Defines == PrgDefines.deprecatedDefines || 
				Defines == FAppDefines || Defines == FAppDefines.deprecatedDefines)) {
			checkSymbolSurelyDefined(name);
		}
		return (tempRes);
	}
	//
	// Search order of symbol definition (case-sensitive first, then case-insensitive):
	//	1) application global symbols
	//	2) programmatically added symbols
	//	2.1) user defined symbols
	//	3) deprecated global and programmatically added symbols
	public @Nullable String findDefName(@NonNull String name, SYSTEM_PPOINTER Defines)
	{
		String symbValue = null;
		// Two passes: the first accepts only exact-case matches in every binding, the second also
		// accepts case-insensitive ones. An exact match in a later binding therefore beats a
		// different-case match in an earlier one. Defines.val is written only when something is
		// found.
		for (boolean caseSensOnly = true; true; caseSensOnly = false) {
			// 1)
			symbValue = _findDefName(name, caseSensOnly, FAppDefines);
			if (symbValue != null) {
				Defines.val = FAppDefines;
				return symbValue;
			}
			// 2)
			if (PrgDefines != null) {
				symbValue = _findDefName(name, caseSensOnly, PrgDefines);
				if (symbValue != null) {
					Defines.val = PrgDefines;
					return symbValue;
				}
			}
			// 2.1)
			symbValue = _findDefName(name, caseSensOnly, FUsrDefines);
			if (symbValue != null) {
				Defines.val = FUsrDefines;
				return symbValue;
			}
			// 3) Deprecated global and local:
			symbValue = _findDefName(name, caseSensOnly,
				FAppDefines.deprecatedDefines);
			if (symbValue != null) {
				if (PEDebug.isCDEdebug()) {
					importantWarning_CDE("Global symbol is deprecated: " +
						name);
				}
				Defines.val = FAppDefines.deprecatedDefines;
				return symbValue;
			}
			if (PrgDefines != null && PrgDefines.deprecatedDefines != null) {
				symbValue = _findDefName(name, caseSensOnly,
					PrgDefines.deprecatedDefines);
				if (symbValue != null) {
					if (PEDebug.isCDEdebug()) {
						addIntError_CDE("Symbol is deprecated: " +
							name);
					}
					Defines.val = PrgDefines.deprecatedDefines;
					return symbValue;
				}
			}
			// The loop ends after the case-insensitive pass; symbValue is null here.
			if (!caseSensOnly) {
				break; // out of loop
			}
		}
		return symbValue;
	}
    @Nullable public String findDefName_Read(@NonNull String name, @NonNull SYSTEM_PPOINTER Defines)
	{
		final String symbValue = findDefName(name, Defines);
		if ((symbValue != null) && (F_MPP != null) &&
			(F_MPP.symbolsSurelyDefinedInChgScript != null)) {
			// the symbol was found, check whether it comes from
			// the programmatically added or global symbols
			final TMP_Bindings symbBindings = (TMP_Bindings) Defines.val;
			// Only global and programmatic symbols must have been tested with %ifdef first. User
			// symbols found in FUsrDefines skip this check.
			if (symbBindings == PrgDefines 
				|| symbBindings == PrgDefines.deprecatedDefines
					|| symbBindings == FAppDefines || symbBindings == FAppDefines.deprecatedDefines) {
				checkSymbolSurelyDefined(name);
			}
		}
		return (symbValue);
	}
    public boolean findDefValue(@NonNull String NAME, @NonNull StringBuffer Value)
	{
		final String symbValue = findDefName_Read(NAME, new SYSTEM_PPOINTER(null));
		if (symbValue != null) {
			Value.setLength(0);
			Value.append(symbValue);
			return true;
		}
		return false; // Not found
	}
	// ** Define string list **

	private @Nullable TListInfo _findList(@NonNull String listName, TMP_Bindings defines)
	{
		if (defines == null) {
			return null;
		}
		TListInfo RetVal = defines.getList(listName);
		if (RetVal == null) {
			// For lists a case-only match is a development error, not just a warning as it is for
			// symbols.
			String caseSensName = defines.convertToCaseSensitiveName(listName);
			if (caseSensName != null) {
				RetVal = defines.getList(caseSensName);
				if (RetVal != null) {
					criticalError_Development("List name is not case sensitive: " +
						listName + " and " + caseSensName);
				}
			}
		}
		return (RetVal);
	}
    private @Nullable TListInfo _findList_Read(@NonNull String ListName, TMP_Bindings bindings)
	{
		final TListInfo Result = _findList(ListName, bindings);
		if (Result != null) {
			// Only FAppDefines itself is access-checked here, not its deprecated companion.
			if (PEDebug.isFSLdebug() && bindings == FAppDefines) {
				final String AccessRights = peSts.limitedGlobalSymbolAccess
					.get(ListName);
				if (AccessRights != null) {
					checkOwnerAccessToGlobalSymbol(
							AccessRights, "Reading",
							ListName);
				} // end of global symbol (VS.local one)
			} // end of FSL
			if ((F_MPP != null) && (F_MPP.symbolsSurelyDefinedInChgScript != null) &&
				(bindings == PrgDefines || bindings == FAppDefines)) {
				checkSymbolSurelyDefined(ListName);
			}
		}
		return (Result);
	}
    @Nullable public TListInfo findList(@NonNull String ListName)
	{
		// Lists are searched global, user, then programmatic. Symbols use a different order, with
		// programmatic before user.
		TListInfo Result = _findList(ListName, FAppDefines);
		if (Result == null) {
			Result = _findList(ListName, FUsrDefines);
			if (Result == null && PrgDefines != null) {
				Result = _findList(ListName, PrgDefines);
			}
		}
		return Result;
	}
    @Nullable public TListInfo findList_Read(@NonNull String listName)
	{
		TListInfo Result = _findList_Read(listName, FAppDefines);
		if (Result == null) {
			Result = _findList_Read(listName, FUsrDefines);
			if (Result == null && PrgDefines != null) {
				Result = _findList_Read(listName, PrgDefines);
			}
		}	
		return Result;
	}
	/**
	 * Positions are 1-based, so CurPos must be at least 1. Returns the position of the first
	 * non-blank character, or Len + 1 if only blanks remain; for "  ab" and CurPos 1 the result is
	 * 3.
	 */
	private static int skipBlanks(String Line, int CurPos)
	{
		char Ch;
		int Len; //CARDINAL

		Len = Line.length();
		int Result = CurPos;
		while (Result <= Len) {
			Ch = Line.charAt(Result - 1);
			if ((Ch != ' ') && (Ch != '\t')) {
				break;
			}
			Result++;
		}
		return Result;
	}
    public void removeLeadingSpaces(StringBuffer Par)
	{
		int Ind = 1; //CARDINAL
		int Len = Par.length(); //CARDINAL
		while (Ind <= Len) {
			if ((Par.charAt(Ind - 1) != ' ') && (Par.charAt(Ind - 1) != '\t')) {
				break;
			}
			Ind++;
		}
		if (Ind > 1) {
			// Ind - 1 leading blanks are removed from 1-based position 1; for "\t x" Ind is 3 and
			// two characters go.
			SYSTEM.Delete(Par, 1, Ind - 1);
		}
	}
    public void removeTrailingSpaces(StringBuffer Par)
	{
		int Ind = Par.length();
		while (Ind > 0) {
			if ((Par.charAt(Ind - 1) != ' ') && (Par.charAt(Ind - 1) != '\t')) {
				break;
			}
			Ind--;
		}
		// Ind is the count of characters to keep, so deletion starts at 1-based Ind + 1; for "ab
		// " Ind is 2 and positions 3..4 are removed. An all-blank buffer becomes empty.
		SYSTEM.Delete(Par, Ind + 1, Par.length());
	}
    public boolean isSubRParamName(String Symb)
	{
		// returns TRUE if "Symbol" is parameter name:
		if (FFileInfo == null) {
			return false; // we are not in the param
		}
		int Ind; //CARDINAL
		// Parameter names are stored at indexes 1..FParamCount and index 0 is never read. The scan
		// runs from the highest index down.
		for (Ind = FFileInfo.FParamCount; Ind >= 1; Ind--) {
			if (Symb.equals(FFileInfo.paramNames[Ind])) {
				return true;
			}
		}
		return false;
	}
    private void do_replaceSubRParamName(StringBuffer Symb)
	{ // if "Symb" is parameter name, function replaces name with value
		if (FFileInfo == null) {
			return;
		}
		int Ind; //CARDINAL
		// With duplicate parameter names the one at the highest index wins. Symb stays unchanged
		// when no name matches.
		for (Ind = FFileInfo.FParamCount; Ind >= 1; Ind--) {
			if (FFileInfo.paramNames[Ind].contentEquals(Symb)) {
				Symb.setLength(0);
				Symb.append(FFileInfo.paramValues[Ind]);
				break;
			}
		}
	}
    private static boolean matchesPinAnyRoutingVector(@NonNull TPortItem pinItm,
			@Nullable Collection<RoutingVector> routingVectors, TCpu targetProcessor) {
		// A null collection means no routing restriction and matches every pin. An empty
		// collection matches none.
		if (routingVectors == null) {
			return true;
		}
		for (RoutingVector vector : routingVectors) {
			if (vector.getPeripheralInstanceName().equals(
					pinItm.getPinsModelPeripheralInstance(targetProcessor))
					&& (vector.getPeripheralSignalId()).equals(
							pinItm.getPinsModel_PrphSignal())) {
				String vectorChannel = vector.getChannelId();

				// A vector without a channel matches only a pin whose channel is "".
				if (vectorChannel == null) {
					vectorChannel = "";
				}

				if (vectorChannel.equals(pinItm
						.getPinsModel_Channel())) {
					return true;
				}
			}
		}
		return false;
	}

 //parameters of macro processor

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

	/**
	 * If the property is a property from this component, the symbol can be only property symbol without the component prefix.
	 * Otherwise, the symbol has prefix "@<component-name>@", which identifies the component to take property from. CPU component has reserved name "_CPU_".
	 * @param Symbol			symbol, optionally with the component prefix
	 * @param restSymbol		receives the symbol without the component prefix
	 * @return the component, or null if it cannot be determined
	 */
	private @Nullable TCompPred getComponentFromSymbPrefix(String Symbol, StringBuffer restSymbol) {
		final char SPLTR = '@';
		// The buffer is cleared so it holds only the symbol part resolved by this call.
		restSymbol.setLength(0);
		if (!Symbol.startsWith("@")) {
			restSymbol.append(Symbol); return comp;
		}	
		// "@_CPU_@" is 7 characters long, so the rest of the symbol starts at index 7.
		if (Symbol.startsWith("@_CPU_@")) {
			restSymbol.append(Symbol.substring(7)); return peSts.TgtCpu; 
		}	
		int p1 = Symbol.indexOf(SPLTR, 1);
		// -1 means there is no closing '@'. 1 means an empty component name, as in "@@x".
		if (p1<=1)  return null;
		restSymbol.append(Symbol.substring(p1+1));		
		if (peSts.Project!=null) 
			return (TCompnt)peSts.Project.findEnabledItemByName(Symbol.substring(1,p1), Cnfgrtns.ntBEAN_MASK);
		else
			return null;
	}
	/**
	 * look for property from another component. Symbol format is: "@<other-component-symbol>@property-name".
	 */
	private TInspItem getRefInspectorItem(String Symbol) {
		StringBuffer itemSymbol = new StringBuffer();
		TCompPred comp = getComponentFromSymbPrefix(Symbol, itemSymbol);
		if (comp==null) { criticalError("Property not found, because component is not specified properly"); return null; };
		return comp.findBySymbol(UtilsText.safeToString(itemSymbol));
	}
    @Override
	public int compare(IRegisterModification reg1, IRegisterModification reg2) {
		// Modifications of the same register compare as equal. Collections.sort is stable, so they
		// keep their original relative order.
		return reg1.getRegisterName().compareTo(reg2.getRegisterName()); //Registers are ordered by name only
	}
    private static int indexOfConfigSequenceStep (String stepName, List<IRegisterConfigurationStep> allSteps) {
		int index = 0;
		for (IRegisterConfigurationStep step : allSteps) {
			if (step.getName().equals(stepName)) return index;
			index++;
		}
		return -1;
	}
    private int addConfigSequenceStepToList (@NonNull IRegisterConfigurationStep step,
			String listSymbolPrefix, boolean updateExistingList) {
		
		assert (step!=null);
		String listSymbolNames = listSymbolPrefix + "_StepNames";
		String listSymbolDescriptions = listSymbolPrefix + "_StepDescriptions";
		TListInfo li = updateExistingList ? _findList(listSymbolNames, FUsrDefines) : null;
		if (li != null) {
			int result = li.indexOfItem(step.getName());
			// The step is already listed, so its existing index is returned and nothing is added.
			if (result >= 0) return result;
			TCpu targetCpu = peSts.TgtCpu;
			// Without a target CPU or its sequence, no position can be computed and -1 is
			// returned.
			if (targetCpu == null) return -1;
			IRegisterConfigSequence regCfgSeq = targetCpu
					.getAllStepsForPeripheralsModelInitSequence(false, null, null, 3);
			if (regCfgSeq == null) return -1;
			List<IRegisterConfigurationStep> allSteps = regCfgSeq.getConfigSequence();
			int indexInAllSteps = indexOfConfigSequenceStep(step.getName(), allSteps);
			assert (indexInAllSteps>=0);
			int dstIndex = 0;
			// Finds the first listed step that comes later in the full CPU sequence, so the merged
			// list keeps the order of that sequence.
			for (; dstIndex < li.getCount(); dstIndex++) {
				int itemIndexInAllSteps = indexOfConfigSequenceStep(li.getItem(dstIndex), allSteps);
				assert (itemIndexInAllSteps>=0);
				if (itemIndexInAllSteps>indexInAllSteps) break;
			}
			// If the step belongs before an existing one, the per-step register lists from
			// dstIndex on are renamed one index up, starting from the last, so that no list is
			// renamed onto a name still in use. For example, with 3 steps and dstIndex 1,
			// _RegNames_2 becomes _3 before _1 becomes _2. If dstIndex equals the count, the step
			// falls through and is appended at the end.
			if (dstIndex < li.getCount()) {
				/* Insert the step at the specified index */
				/* Rename old step CfgReg lists, starting from the end */
				for (int renameIndex = li.getCount(); --renameIndex >= dstIndex;) {
					String oldIndexStr = String.valueOf(renameIndex);
					String newIndexStr = String.valueOf(renameIndex + 1);
					FUsrDefines.renameList(listSymbolPrefix + "_RegNames_" + oldIndexStr, listSymbolPrefix
							+ "_RegNames_" + newIndexStr);
					FUsrDefines.renameList(listSymbolPrefix + "_ClrMasks_" + oldIndexStr, listSymbolPrefix
							+ "_ClrMasks_" + newIndexStr);
					FUsrDefines.renameList(listSymbolPrefix + "_SetMasks_" + oldIndexStr, listSymbolPrefix
							+ "_SetMasks_" + newIndexStr);
				}
				/* Add step name and description at correct index */
				li.insertItemAt(dstIndex, step.getName());
				li = _findList(listSymbolDescriptions, FUsrDefines);
				assert (li != null);
				li.insertItemAt(dstIndex, step.getDescription());
				// Returns the index the step was inserted at. The register lists for that index
				// are filled in by the caller.
				return (dstIndex);
			}
		}
		/* Append list definition to users list */
		addToUsrList(listSymbolNames, UtilsText.safeString(step.getName()));
		addToUsrList(listSymbolDescriptions, UtilsText.safeString(step.getDescription()));
		li = _findList(listSymbolNames, FUsrDefines);
		assert (li != null);
		return li.indexOfItem(step.getName());
	}
    private void addConfigSequenceRegistersToList(@NonNull Collection<IRegisterModification> regModifs, 
			String listSymbolPrefix, String listSymbolSuffix, boolean updateExistingList) {
		assert (regModifs!=null);
		String listSymbolRegisters = listSymbolPrefix + "_RegNames_" + listSymbolSuffix;
		String listSymbolClrMasks  = listSymbolPrefix + "_ClrMasks_" + listSymbolSuffix;
		String listSymbolSetMasks  = listSymbolPrefix + "_SetMasks_" + listSymbolSuffix;
		for (IRegisterModification regModif: regModifs) {
			// The list is looked up for every modification because an earlier iteration may have
			// just created it.
			TListInfo regList = updateExistingList ? _findList(listSymbolRegisters, FUsrDefines) : null;
			if (regList != null) {
				int regIndex = regList.indexOfItem(regModif.getRegisterName());
				if (regIndex >= 0) {
					TListInfo clrList = _findList(listSymbolClrMasks, FUsrDefines);
					TListInfo setList = _findList(listSymbolSetMasks, FUsrDefines);
					/* Merge register configuration into the existing register entry */
					if (clrList!=null && setList!=null) {
						// Masks from several sequences are merged by OR. A bit that ends up in
						// both the clear mask and the set mask is reported as a conflict, e.g. clr
						// 0x4 with set 0x4. clr 0xC with set 0x3 does not conflict.
						BigInteger clrValue = new BigInteger(clrList.getItem(regIndex)).or(regModif.getClrRegMask());
						clrList.setItemAt(regIndex, clrValue.toString());
						BigInteger setValue = new BigInteger(setList.getItem(regIndex)).or(regModif.getSetRegMask());
						setList.setItemAt(regIndex, setValue.toString());
						if (!clrValue.and(setValue).equals(BigInteger.ZERO) )
							criticalError("Problem in merging register configuration sequences for register "+
								regModif.getRegisterName() + ", conflict in set/clear masks");
					} else
						criticalError("List not found");
					// The register already has an entry, so it is not appended a second time.
					continue;
				}
			}
			addToUsrList(listSymbolRegisters, regModif.getRegisterName());
			addToUsrList(listSymbolClrMasks, UtilsText.bigIntToString(regModif.getClrRegMask()));
			addToUsrList(listSymbolSetMasks, UtilsText.bigIntToString(regModif.getSetRegMask()));
		}
	}
    private int defineConfigSequenceLists(IRegisterConfigSequence regCfgSeq, 
			String listSymbolPrefix, boolean updateExistingList, boolean defineRegisters) {
		assert (regCfgSeq!=null);
		// Updating existing lists is only allowed together with defining registers.
		assert(!updateExistingList || defineRegisters);
		if (!updateExistingList) {
			// With a fresh definition the old lists are removed, so step indexes restart at 0.
			FUsrDefines.delList(listSymbolPrefix + "_StepNames");
			FUsrDefines.delList(listSymbolPrefix + "_StepDescriptions");
		}
		List<IRegisterConfigurationStep> steps = regCfgSeq.getConfigSequence();
		for (IRegisterConfigurationStep step : steps) {
			assert(step!=null);
			int stepIndex = addConfigSequenceStepToList(step, listSymbolPrefix, updateExistingList);
			if (defineRegisters) {
				String stepIndexStr = Integer.toString(stepIndex);
				if (!updateExistingList) {
					FUsrDefines.delList(listSymbolPrefix + "_RegNames_" + stepIndexStr);
					FUsrDefines.delList(listSymbolPrefix + "_ClrMasks_" + stepIndexStr);
					FUsrDefines.delList(listSymbolPrefix + "_SetMasks_" + stepIndexStr);
				}
				/* Sort the Register modifications such that different Register config sequence list have each register on the same index */
				List<IRegisterModification> regModifs = new ArrayList<>();
				regModifs.addAll(step.getRegsModitications());
				Collections.sort(regModifs, this);
				addConfigSequenceRegistersToList(regModifs, listSymbolPrefix, stepIndexStr, updateExistingList);
			} /* if defineRegisters */
		} /* for */
		// When updating, the result is the length of the merged list, which can exceed this
		// sequence's own step count.
		if (updateExistingList) {
			TListInfo li = _findList(listSymbolPrefix + "_StepNames", FUsrDefines);
			if (li != null)
				return (li.getCount());
		}
		return steps.size();
	}
	/**
	 * A listSymbolPrefix starting with "+" updates the existing lists instead of defining them anew.
	 */
	private int defineConfigSequenceLists(IRegisterConfigSequence regCfgSeq, 
			String listSymbolPrefix, boolean defineRegisters) {
		// The leading "+" is stripped before the list names are built.
		if (listSymbolPrefix.startsWith("+"))
			return defineConfigSequenceLists(regCfgSeq, listSymbolPrefix.substring(1), true, defineRegisters);
		else
			return defineConfigSequenceLists(regCfgSeq, listSymbolPrefix, false, defineRegisters);
	}
	/**
	 * Any unrecognised value is reported and then treated as "all".
	 */
	private final int decodeModelTypeStr(@NonNull String modelTypeStr) {
		if (modelTypeStr.equals("pins")) return 1;
		else if (modelTypeStr.equals("properties")) return 2;
		else {
			if (!modelTypeStr.equals("all")) 
				criticalError_Development("Invalid parameter value modelType="+modelTypeStr);
			return 3;
		}
	}

	/**
	 * Replaces symbols and functions in string.
	 *
	 * @param Symb
	 *            [IO] Text in which the symbol is to be replaced.
	 * @param Line
	 *            [I] Source line containing the symbol
	 * @param SymbEnd
	 *            [IO] Ending position in Line where Symb was found
	 * @param PrintableList
	 *            [I]
	 * @param GenError
	 *            [I] Whether errors are to be generated
	 * @param ref_disableMacroReplacementOnResult
	 *            [O] Set to true if the result must not be macro-replaced again
	 * @return True if replacement was successful. False on error.
	 */
	public boolean replaceSymbol(StringBuffer Symb, String Line, SYSTEM_PLONGINT SymbEnd, boolean PrintableList, boolean GenError, SYSTEM_PBOOLEAN ref_disableMacroReplacementOnResult)
	{
		// Positions in Line are 1-based, as SYSTEM.Copy and every charAt(SymbEnd.val - 1) show. On
		// entry SymbEnd.val is the position just after the symbol name, which for a function call
		// is the '(' itself. Each built-in branch leaves SymbEnd.val just past what it consumed,
		// normally past the closing ')', so the caller can go on scanning from there.
		boolean Result = false;
		int ParPos = 0;
		int Ind = 0;
		int SymbLen = 0;
		TStringList ListDefines = null;
		int Cnt = 0;
		StringBuffer Par = new StringBuffer();
		StringBuffer Par2 = new StringBuffer();
		StringBuffer SymbVal = new StringBuffer();
		TCompnt Bean = null;
		TExprValue ExprVal = null;
		TInspItem PropItm = null;
		double CurrentTime = 0;
		boolean Success = false;
		boolean IsString = false;

		// The switch below dispatches on the length of the name as found, so a new built-in
		// function must go under the case equal to the length of its name. The branches overwrite
		// Symb, which is why the length is taken first.
		SymbLen = Symb.length();
		
		// FForActual is the index of the innermost active loop and is negative outside any loop.
		// Searching from it down to 0 lets an inner loop variable hide an outer one of the same
		// name. Loop variables are checked before any function. A loop variable named like a
		// built-in function therefore replaces the name and leaves its "(...)" unconsumed in Line.
		if (FForActual >= 0) {
			for (Cnt = FForActual; Cnt >= 0; Cnt--) {
				if (forVariables[Cnt].contentEquals(Symb)) {
					Symb.setLength(0);
					Symb.append(forVarValues[Cnt]);
					return true;
				}
			}
			// for_index and for_index_1 give the 1-based pass number of the innermost loop, and
			// for_index_0 gives the 0-based one, because FForIndexes holds 0-based values.
			// Example: on the third pass for_index_0 is 2 and for_index is 3. The length test
			// skips the string compare for most symbols.
			if ((SymbLen == 9) && "for_index".contentEquals(Symb)) {
				Symb.setLength(0);
				Symb.append(String.valueOf(FForIndexes[FForActual] + 1));
				return true;
			}
			if (SymbLen == 11) {
				if ("for_index_0".contentEquals(Symb)) {
					Symb.setLength(0);
					Symb.append(String.valueOf(FForIndexes[FForActual]));
					return true;
				}
				if ("for_index_1".contentEquals(Symb)) {
					Symb.setLength(0);
					Symb.append(String.valueOf(FForIndexes[FForActual] + 1));
					return true;
				}
			}
		}

		// Only a symbol directly followed by '(' is a function call, and that '(' must not be the
		// last character of Line.
		if ((SymbEnd.val < Line.length()) && (Line.charAt(SymbEnd.val - 1) == '(')) {

			// If the character just before '(' is one of the apostrophe characters, the text is
			// not treated as a call. The SymbEnd.val <= 1 test keeps charAt from reading index -1.
			if (((SymbEnd.val <= 1) || !SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_EXTENDED, Line.charAt(SymbEnd.val - 1 - 1), 0x100))) {
				switch (SymbLen) {

				case 3:

					if (("get").contentEquals(Symb)) {
						// ParPos skips the '('. The first argument ends at the first ',', and
						// reaching ')' before it is an error. The second argument runs to the
						// first ')', so neither argument may contain ')' and the first may not
						// contain ','.
						ParPos = SymbEnd.val + 1;
						ParPos = skipBlanks(Line, ParPos);

						// SCAN TO ',' or ')' -------------------
						SymbEnd.val = ParPos;
						while (((SymbEnd.val) <= Line.length()) && (Line.charAt(SymbEnd.val - 1) != ',') && (Line.charAt(SymbEnd.val - 1) != ')')) {
							SymbEnd.val++;
						}
						if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) == ')')) {
							criticalError("Error in %get parameter, \",\" not found");
							return Result;
						}

						Symb.setLength(0);
						Symb.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos));
						macroLine(Symb);
						removeTrailingSpaces(Symb);

						ParPos = SymbEnd.val + 1;
						ParPos = skipBlanks(Line, ParPos);

						// SCAN TO ')' --------------------------
						for (SymbEnd.val = ParPos; SymbEnd.val <= Line.length();) {
							if (Line.charAt(SymbEnd.val - 1) == ')')
								break;
							SymbEnd.val++;
						}
						if (SymbEnd.val > Line.length()) {
							criticalError("Error in %get parameter, \")\" not found");
							return Result;
						}

						Par.setLength(0);
						Par.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos));
						macroLine(Par);
						removeTrailingSpaces(Par);

						// SKIP THE CLOSE BRACKET
						SymbEnd.val++;

						// Both arguments are macro-expanded and right-trimmed before the call, and
						// the result comes back through Par2.
						getsetPropertyFeature(Symb.toString(), Par.toString(), "", false, false, Par2);
						Symb.setLength(0);
						Symb.append(Par2);
					}

					else if (("msg").contentEquals(Symb)) {
						// The '(' is skipped. The first argument selects the message type and
						// buttons. All further arguments are joined back with ',' into the message
						// text, so commas in the text survive.
						SymbEnd.val++;
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8));
						Par.setLength(0);
						while (((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))) {
							SymbEnd.val++;
							if (Par.length() != 0) {
								Par.append(',');
							}
							Par.append(getParam(Line, SymbEnd, 8));
						}
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
						} else {
							criticalError("Right bracket ) not found after %msg");
						}
						// Only the joined message text is macro-expanded. The type argument in
						// Symb is used as written.
						macroLine(Par);
						removeLeadingSpaces(Par);
						String messageText = EclipseUIintfc.ecl_zprava(peSts,InfoWin.strId2MessageType(Symb.toString()),
								InfoWin.strId2MessageButtons(Symb.toString()), Utils_Text.stringToEnter(UtilsText.safeToString(Par))).toString();
						Symb.setLength(0);
						Symb.append(messageText);

					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:3
					break;

				case 4:

					if (("EXPR").contentEquals(Symb)) {
						ExprVal = new TExprValue();

						try {

							// binarniVyraz parses the parenthesised expression starting at the '('
							// itself, so SymbEnd is not advanced first. Failure and exceptions
							// both yield "0", and ExprVal is released in every case.
							Success = binarniVyraz(Line, SymbEnd, ExprVal, 0xFF);
							if (Success) {
								Symb.setLength(0);
								Symb.append(ExprVal.getValue_Str());
							} else {
								Symb.setLength(0);
								Symb.append('0'); // returns 0 in case of failure
							}

						} catch (Exception E) {
							criticalError("Error in %EXPR(): " + E.getLocalizedMessage());
							Symb.setLength(0);
							Symb.append('0');
						} finally {
							ExprVal.Destroy();
						}
					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:4
					break;

				case 5:

					if (("sinus").contentEquals(Symb)) {
						SymbEnd.val++;
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8));
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;

							macroLine(Symb);
							try {
								// The argument is macro-expanded, then converted to a real. A
								// value that does not convert reports an error and returns false.
								String sinusValue = Macros.realToMacroValue(SYSTEM.Sin(Utils_Convert.strToReal(UtilsText.safeToString(Symb))));
								Symb.setLength(0);
								Symb.append(sinusValue);
							} catch (Exception err) {
								PEDebug.printStackTraceForDebug(err);
								criticalError("Bad sinus parameter");
								return Result;
							}
						} else {
							criticalError("Error in %sinus parameter, \")\" not found");
							return Result;
						}
					}

					else if (("round").contentEquals(Symb)) {
						// Precision is optional and defaults to 0. Example: %round(3.14159, 2)
						// converts 3.14159 with precision 2.
						SymbEnd.val++;
						SymbEnd.val = skipBlanks(Line, SymbEnd.val);

						// SYMBOL
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8));
						macroLine(Symb);

						// SEEK FOR COMMA ------------------------
						SymbEnd.val = skipBlanks(Line, SymbEnd.val);
						if ((SymbEnd.val < Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) {
							SymbEnd.val++;
							SymbEnd.val = skipBlanks(Line, SymbEnd.val);

							// PRECISION PARAMETER ------------------------------------
							Par.setLength(0);
							Par.append(getParam(Line, SymbEnd, 8));
						} else {
							Par.setLength(0);
							Par.append('0');
						}

						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
						} else {
							criticalError("Error in parameters, ) not found");
						}

						// CONVERT PARAMETER TO INTEGER
						Ind = SysUtilsReplacement.strToIntDef(Par.toString(), -1);
						// Precision text that is not an integer arrives here as -1 and is rejected
						// like an out-of-range value. After the error 0 is used, so output is
						// still produced.
						if ((Ind < 0) || (Ind > 9)) {
							criticalError("Error in parameters, precision must be integer [0..9]");
							Ind = 0;
						}

						// CONVERT SYMBOL TO REAL
						try {
							// If the value does not convert, the error is reported and Symb keeps
							// the expanded argument text.
							String roundedValue = Utils_Convert.real2StrWithPrecision(SysUtilsReplacement.strToFloat(Symb.toString()), Ind);
							Symb.setLength(0);
							Symb.append(roundedValue);
						} catch (Exception Ex) {
							PEDebug.printStackTraceForDebug(Ex);
							criticalError("%round conversion failed: " + Ex.getLocalizedMessage());
						}
					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:5
					break;

				case 7:

					// Codes 32 to 126 become the character itself. Any other value, including text
					// that is not a number (read as 0), becomes two hex digits of its low byte.
					// Examples: 65 gives "A", and 300 is reduced to its low byte 44. SymbEnd is
					// advanced past the expected ')' even when it is missing.
					if (("toAscii").contentEquals(Symb)) {
						SymbEnd.val++;
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8).trim());

						if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ')')) {
							criticalError("Error in parameter, ) not found");
						}
						SymbEnd.val++;

						Ind = SysUtilsReplacement.strToIntDef(Symb.toString(), 0);
						if ((Ind < 32) || (Ind > 126)) { // Convert to hexadecimal form
							Symb.setLength(0);
							Symb.append(SysUtilsReplacement.intToHex(Ind & 0xff, 2));
						} else {
							Symb.setLength(0);
							Symb.append((char) Ind);
						}
					}

					else if (("str_pos").contentEquals(Symb)) {
						// getStringParam is called with SymbEnd on the '(' and returns with it on
						// the delimiter after the argument, which the ',' test below relies on.
						Par.setLength(0);
						Par.append(getStringParam(Line, SymbEnd, GenError)); // get first parameter

						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) {

							SymbEnd.val++;
							SymbEnd.val = skipBlanks(Line, SymbEnd.val);

							if (SymbEnd.val <= Line.length()) {
								if (!SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_SIMPLE, Line.charAt(SymbEnd.val - 1), 0x100)) {
									IsString = false;
								} else {
									IsString = getString(Line, Par2, SymbEnd);
								}

								// NOT STRING, TRY MACRO REPLACEMENT ---
								if (!IsString) {
									ParPos = SymbEnd.val;

									while ((SymbEnd.val <= Line.length()) && (!SYSTEM.TestBit(Macros.CHARS_COMMA_RIGHTBRCKT, Line.charAt(SymbEnd.val - 1), 0x100))) {
										SymbEnd.val++;
									}
									if ((SymbEnd.val > Line.length())) {
										criticalError("Error in parameter, \")\" not found");
										return Result;
									}

									Par2.setLength(0);
									Par2.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos).trim());

									replaceSymbol(Par2, Line, SymbEnd, PrintableList, GenError, ref_disableMacroReplacementOnResult);
								}
							}

							// The result is the 1-based position of the first argument inside the
							// second, or 0 when it is absent. Example: arguments b and abc give 2,
							// and x and abc give 0.
							Symb.setLength(0);
							Symb.append(String.valueOf(1 + Par2.indexOf(Par.toString())));
						}

						else {
							criticalError("comma not found for second parameter");
						}

						if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ')')) { // Read last bracket ')'
							criticalError("Error in parameter, \")\" not found");
							return Result;
						}

						SymbEnd.val++;

					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:7
					break;

				case 9:

					if (("list_size").contentEquals(Symb)) {
						while ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ' ')) {
							SymbEnd.val++;
						}

						// ParPos skips the '('. The name runs to the first ')', is trimmed and
						// macro-expanded, and so cannot contain ')'.
						ParPos = SymbEnd.val + 1;

						// Find list name
						while ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) != ')')) {
							SymbEnd.val++;
						}
						if ((SymbEnd.val > Line.length())) {
							criticalError("Error in %list_size parameter, \")\" not found");
							return Result;
						}

						Symb.setLength(0);
						Symb.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos).trim());
						macroLine(Symb);

						// SEARCH IN FOR_VALUES ---------------------------------------------------------
						Ind = FForActual;
						while (Ind >= 0) {
							if (forVariables[Ind].contentEquals(Symb)) {
								Symb.setLength(0);
								Symb.append(String.valueOf(Utils_StrList.numListItems(forVarValues[Ind])));
								Ind = 1;
								break;
							}
							Ind--;
						}

						// TRY LISTS PREDEFINED IN THE PROJECT =========
						if (Ind <= 0) {
							TListInfo li = findList_Read(UtilsText.safeToString(Symb));
							if (li != null) {
								Symb.setLength(0);
								Symb.append(String.valueOf(li.getCount()));
								Ind = 1;
							}
						}

						// LIST SIZE FROM DEFINE =========================
						if (Ind <= 0) {
							boolean Found = findDefValue(UtilsText.safeToString(Symb), SymbVal);
							if (!Found) {
								Symb.setLength(0);
								Symb.append('0');
							} else {
								Symb.setLength(0);
								Symb.append(String.valueOf(Utils_StrList.numListItems(SymbVal.toString())));
							}
						}

						// SKIP THE LAST BRACKET
						SymbEnd.val++;
					} else if (("get_index").contentEquals(Symb)) {

						// get_Index receives ' ' as its base selector. %get_index0 and %get_index1
						// pass their last character, '0' or '1', instead.
						Symb.setLength(0);
						Symb.append(get_Index(Line, SymbEnd, ' '));

						if (PEDebug.isCDEdebug()) {
							importantWarning_CDE("%get_index() is deprecated and should be replaced by %get_index0() or %get_index1()");
						}
					} else if (("uppercase").contentEquals(Symb) || ("lowercase").contentEquals(Symb)) {

						Par.setLength(0);
						Par.append(getStringParam(Line, SymbEnd, GenError));

						// The flag that stops a second expansion of the result is set only when
						// the ')' was found.
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;

							if (("uppercase").contentEquals(Symb)) {
								Symb.setLength(0);
								Symb.append(SysUtils.UpperCase(Par.toString()));
							} else if (("lowercase").contentEquals(Symb)) {
								Symb.setLength(0);
								Symb.append(SysUtilsReplacement.lowerCase(Par.toString()));
							} else {
								DelphiSystem.Assert(false, "TMacroProcessor.replaceSymbol: false");
							}

							// RESULT OF CASING FUNCTIONS MUST NOT BE MACRO-REPLACED AGAIN ================
							ref_disableMacroReplacementOnResult.val = true;

						} else {
							criticalError("Error in parameter, \")\" not found");
							return Result;
						}
					} else if (("html_link").contentEquals(Symb)) {
						// The argument is either enclosed in < > or runs to the first ')'. In the
						// < > form the scan stops at the '>' of ">)", so the text may itself
						// contain ')'. Example: %html_link(<f(x)>) passes f(x) to
						// Utils_XML_Cnv.html_link. Both the '>' and the ')' are then skipped.
						SymbEnd.val++;
						ParPos = SymbEnd.val;

						// PARAMETER ENCLOSED IN < > ?  ======================================================
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == '<')) {

							ParPos++;
							SymbEnd.val++;

							while ((SymbEnd.val <= Line.length()) && (!">)".contentEquals(SYSTEM.Copy(Line, SymbEnd.val, 2)))) {
								SymbEnd.val++;
							} 
						} // of if
						else {

							// WITHOUT ANGLE BRACKETS, READ UP TO THE CLOSE BRACKET
							while ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) != ')')) {
								SymbEnd.val++;
							} 
						} // of else
						if ((SymbEnd.val > Line.length())) {
							criticalError("Error in %html_link parameter, \")\" not found");
							return Result;
						}

						Symb.setLength(0);
						Symb.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos));
						macroLine(Symb);
						String htmlLink = Utils_XML_Cnv.html_link(Symb.toString());
						Symb.setLength(0);
						Symb.append(htmlLink);

						// charAt is in range here because the check above guarantees SymbEnd.val
						// <= Line.length().
						if ((Line.charAt(SymbEnd.val - 1)) == '>') {
							SymbEnd.val++;
						}

						// LAST CLOSE BRACKET OMITTED ----------------------------------------------
						SymbEnd.val++;
					} else if (("str_split").contentEquals(Symb)) {
						// Symb.append(int) writes the count in decimal.
						int splitCount = strSplit(Line, SymbEnd, GenError);
						Symb.setLength(0);
						Symb.append(splitCount);
					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:9
					break;

				case 10:

					// get_index0 / get_index1 - the last character selects the index base
					if (("get_index0").contentEquals(Symb) || ("get_index1").contentEquals(Symb)) {
						// The last character of the name, '0' or '1', is passed as the index base.
						String indexValue = get_Index(Line, SymbEnd, Symb.charAt(Symb.length() - 1));
						Symb.setLength(0);
						Symb.append(indexValue);
					} else if (("str_length").contentEquals(Symb)) {

						Par.setLength(0);
						Par.append(getStringParam(Line, SymbEnd, GenError));

						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
							Symb.setLength(0);
							Symb.append(String.valueOf(Par.length()));
						} else {
							criticalError("Error in parameter, \")\" not found");
							return Result;
						}
					} else if (("short_path").contentEquals(Symb)) {
						// The path is resolved against the project directory. The final
						// SymbEnd.val++ skips the closing ')' on the assumption that getParam
						// stopped on it.
						SymbEnd.val++;
						Par.setLength(0);
						Par.append(getParam(Line, SymbEnd, 520));
						macroLine(Par);

						if (PEDebug.isCDEdebug()) {
							addIntError_CDE("%short_path is not supported under Eclipse");
						}

						Symb.setLength(0);
						Symb.append(Utils_Files.expandRelDir(peSts.getProjectDirectory(), UtilsText.safeToString(Par), false));
						SymbEnd.val++;
					} else if (("file_exist").contentEquals(Symb)) {
						SymbEnd.val++;
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 520));
						macroLine(Symb);
						fixSlashesInPath(Symb);
						// A path under the system directory (case-insensitive prefix) is checked
						// as given. Any other path is resolved against the project directory, with
						// directory and file name handled separately. The result is the yes/no
						// text of convertBoolToYesNo.
						if ((!Utils_Text.beginsWith_CaseInsens(Symb.toString(), Config.SystemDirectory.toString()))) {
							String fullPath = Utils_Files.expandRelDir(peSts.getProjectDirectory(), 
									SysUtilsReplacement.extractFilePath(UtilsText.safeToString(Symb)), false) + 
								SysUtilsReplacement.extractFileName(UtilsText.safeToString(Symb));
							Symb.setLength(0);
							Symb.append(fullPath);

							if (PEDebug.isCDEdebug() && (!Utils_Text.beginsWith_CaseInsens(Symb.toString(), peSts.getProjectDirectory()))) {
								criticalError_Development("%file_exist is supported only for files in project or in PEx system directory");
							}
						}
						boolean Found = Idea2Text.prjFileExists(peSts, Symb.toString());
						Symb.setLength(0);
						Symb.append(PEtypes.convertBoolToYesNo(Found));
						SymbEnd.val++;
					} else if (("str_charAt").contentEquals(Symb)) {
						String charAtResult = strCharAt(Line, SymbEnd, GenError); 
						Symb.setLength(0);
						Symb.append(charAtResult);
					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:10
					break;

				case 11:

					// Arguments are a variable name with an optional component prefix, then an
					// optional default value. The default is recognised only when its ',' is not
					// the last character of Line.
					if (("getVariable").contentEquals(Symb)) {
						SymbEnd.val++;
						SymbEnd.val = skipBlanks(Line, SymbEnd.val);
						// get variableName
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8).trim());
						macroLine(Symb);
						//get defaultValue;
						Par.setLength(0);
						boolean defaultValueSpecified=false;
						if ((SymbEnd.val < Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) {
							SymbEnd.val++;
							SymbEnd.val = skipBlanks(Line, SymbEnd.val);
							Par.append(getParam(Line, SymbEnd, 8).trim()); //default value may not be needed to trim
							macroLine(Par);
							defaultValueSpecified=true;
						}				
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
						} else {
							criticalError("Right bracket not found for %getVariable");
						}
						
						// Symb is also passed as output. The variable name is read back from it
						// after the call, so any change the call makes to Symb is what gets used.
						TCompPred locComp = getComponentFromSymbPrefix(Symb.toString().trim(), Symb);
						if(locComp != null && locComp instanceof TCompnt){
							//check that variable name is an identifier
							String varName = Symb.toString().trim();
							String err = ((TCompnt)locComp).checkScriptVariableIsIdentifier(varName);
							if(err.length() != 0){
								criticalError("Invalid variable name \""+varName+ "\": " +err);
							}else if(PEDebug.isCDEdebug()){
								err = ((TCompnt)locComp).checkScriptVariableIsSupported(varName);
								if(err.length() != 0){
									importantWarning_CDE(err);
								}
							}							
							
							String sVar = ((TCompnt)locComp).getScriptVariable(varName);
							// A missing variable yields the default value. When no default was
							// given it reports an error and yields empty text.
							if(sVar == null){
								sVar = Par.toString().trim();
								if(!defaultValueSpecified){
									criticalError("Variable not found: \""+Symb+"\"");
								}
							}
							Symb.setLength(0);
							Symb.append(sVar);
						}else{
							criticalError("Invalid component specification inside %getVariable");
						}
						
					}else if (("setVariable").contentEquals(Symb)) {
						// Arguments are the variable name and then the value, both trimmed and
						// macro-expanded. The variable is stored on comp, and the function itself
						// expands to empty text.
						SymbEnd.val++;
						SymbEnd.val = skipBlanks(Line, SymbEnd.val);
						// get variableName
						Par.setLength(0);
						Par.append(getParam(Line, SymbEnd, 8).trim());
						macroLine(Par);						

						if ((SymbEnd.val < Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) {
							SymbEnd.val++;
							SymbEnd.val = skipBlanks(Line, SymbEnd.val);
							Symb.setLength(0);
							Symb.append(getParam(Line, SymbEnd, 8).trim());							
							macroLine(Symb);
							if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
								SymbEnd.val++;
							} else {
								criticalError("Right bracket not found for %setVariable");
							}		
							if(comp == null){
								criticalError("The component is not specified for the script, setVariable cannot be executed");
							}else{
								String varName = Par.toString().trim();
								String err = comp.checkScriptVariableIsIdentifier(varName);
								if(err.length() != 0){
									criticalError("Invalid variable name \""+varName+ "\": " +err);
								} else {
									if(PEDebug.isCDEdebug()){
										err = comp.checkScriptVariableIsSupported(varName);
										if(err.length() != 0){
											criticalError_Development(err);
										}
									}
									comp.setScriptVariable(varName, Symb.toString().trim());
								}
							}
							Symb.setLength(0);
						} else{
							criticalError("Comma and second parameter not found for %setVariable");
						}
						
					} else if ("delVariable".contentEquals(Symb)) {
						// Expands to empty text when the variable existed and was deleted, and to
						// "not_found" when it did not exist.
						SymbEnd.val++;
						SymbEnd.val = skipBlanks(Line, SymbEnd.val);
						// get variableName
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8).trim());
						macroLine(Symb);
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
						} else {
							criticalError("Right bracket not found for %getVariable");
						}
						
						if(comp == null){
							criticalError("The component is not specified for the script, delVariable cannot be executed");
						}else{
							String varName = Symb.toString().trim();
							String err = comp.checkScriptVariableIsIdentifier(varName);
							if(err.length() != 0){
								criticalError("Invalid variable name: " +err);								
							}else{
								if(PEDebug.isCDEdebug()){
									err = comp.checkScriptVariableIsSupported(varName);
									if(err.length() != 0){
										criticalError_Development(err);
									}
								}
								//delete the variable
								if(comp.delScriptVariable(varName)){
									Symb.setLength(0);
								}else{
									Symb.setLength(0);
									Symb.append("not_found");
								}
							}
						}
						
					} else if (("str_replace").contentEquals(Symb)) {
						String replacedText = strReplace(Line, SymbEnd, GenError);
						Symb.setLength(0);
						Symb.append(replacedText);

					} else if (("str_lastPos").contentEquals(Symb)) {
						int lastPos = strLastPos(Line, SymbEnd, GenError);
						Symb.setLength(0);
						Symb.append(lastPos);
					
					} else if (("str_matches").contentEquals(Symb)) {
						// StringBuffer.append(boolean) writes "true" or "false". The
						// file-existence functions differ and produce the yes/no text of
						// convertBoolToYesNo.
						boolean matches = strMatches(Line, SymbEnd, GenError);
						Symb.setLength(0);
						Symb.append(matches);
						
					} else {
						//remaining functions with length 11 are checked here
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} // of case:11
					break;


				case 12:

					// Test functions names with twelve chars long
					if ((("str_endsWith").contentEquals(Symb))) { 
						boolean endsWith = strEndsWith(Line, SymbEnd, GenError);
						Symb.setLength(0);
						Symb.append(endsWith);
					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:12
					break;

				case 13:

					if (("get_file_list").contentEquals(Symb)) {
						// The value of processFunction_get_file_list is returned directly,
						// bypassing the final return true. The same holds for the other early
						// returns into processFunction_ helpers.
						return processFunction_get_file_list(Symb, Line, SymbEnd, GenError, false); //exit!
					} else if (("str_substring").contentEquals(Symb)){ 
						String substring = strSubstring(Line, SymbEnd, GenError);
						Symb.setLength(0);
						Symb.append(substring);

					} else {
						//remaining functions with length 13 are checked here
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} // of case:13
					break;


				case 14:

					if ((("makeIdentifier").contentEquals(Symb))) {
						// Unlike the other branches, no SymbEnd.val++ follows the argument,
						// because this getParam call has already stepped past the ')'. The ')' is
						// therefore checked one position back, and if it was copied into the
						// parameter it is removed from its end.
						SymbEnd.val++;

						// GET IDENTIFIER STRING PARAMETER
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 16).trim());

						if ((Line.charAt((SymbEnd.val - 1) - 1)) != ')') {
							criticalError("Error in parameter, ) not found");
						} else if (((Symb.length() != 0) && ((Symb.charAt(Symb.length() - 1)) == ')'))) {
							SYSTEM.Delete(Symb, Symb.length(), 1);
						} // DELETE THE BRACKET

						String identifier = Utils_Text.makeIdentifier_Chars(Symb.toString());
						Symb.setLength(0);
						Symb.append(identifier);

					} else if (("getCurrentTime").contentEquals(Symb)) {
						// Expands to the current time, then ", ", then the date, in the Java
						// default formats.
						SymbEnd.val++;
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++; // READ THE LAST CLOSE BRACKET
						} else {
							criticalError("Error in parameter, ) not found");
						} // of else

						CurrentTime = SysUtilsReplacement.now();

						String timeText = SysUtilsReplacement.formatDateTime_JavaDefaultTimeFormat(CurrentTime) + ", " + 
								SysUtilsReplacement.formatDateTime_JavaDefaultDateFormat(CurrentTime);
						Symb.setLength(0);
						Symb.append(timeText);
					}

					// ----------------------------------------------------------------------------------

					else if ((("str_startsWith").contentEquals(Symb))) {
						boolean startsWith = strStartsWith(Line, SymbEnd, GenError);
						Symb.setLength(0);
						Symb.append(startsWith);

					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:14
					break;

				case 15:

					// The "()" is skipped without checking. The count covers components of comp's
					// type and is 0 when the script has no component. While a CHG script runs in
					// CHG testing mode, the type is recorded as a change dependency of comp.
					if (("DeviceTypeCount").contentEquals(Symb)) {
						// DeviceTypeCount
						SymbEnd.val += 2; // READ '(' + ')' SYMBOLS

						if (comp != null) {
							Symb.setLength(0);
							Symb.append(String.valueOf(peSts.Project.getBeanTypeCount(comp.getCompType())));

							if ((F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estCHG) &&
									(peSts.CompTesting == PEtypes.TCompTesting.ctCHG)) {
								peSts.Project.setChgDependency(new TChgDependency(comp, comp.getCompType()));
							}
						} else {
							Symb.setLength(0);
							Symb.append('0');
						}
					} else if ("prj_file_exists".contentEquals(Symb)) {
						// Unlike %file_exist, the path is always resolved against the project
						// directory, even when it lies under the system directory.
						SymbEnd.val++;
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 520));
						macroLine(Symb);
						fixSlashesInPath(Symb);
						String projectFilePath = Utils_Files.expandRelDir(peSts.getProjectDirectory(), 
								SysUtilsReplacement.extractFilePath(UtilsText.safeToString(Symb)), false) +
							SysUtilsReplacement.extractFileName(UtilsText.safeToString(Symb));
						Symb.setLength(0);
						Symb.append(projectFilePath);
						if(PEDebug.isCDEdebug() && (!Utils_Text.beginsWith_CaseInsens(Symb.toString(), peSts.getProjectDirectory()))){
							criticalError_Development("%file_exist is supported only for files in project or in PEx system directory");
						}
						boolean Found = Idea2Text.prjFileExists(peSts, UtilsText.safeToString(Symb));
						Symb.setLength(0);
						Symb.append(PEtypes.convertBoolToYesNo(Found));
						SymbEnd.val++;
					} else if ("pex_file_exists".contentEquals(Symb)) {
						// Search order is the package filter's repository, then the shared
						// repository data directory under the system directory (only when a
						// repository exists), then the system directory itself.
						SymbEnd.val++;
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 520));
						macroLine(Symb);
						fixSlashesInPath(Symb);
						boolean Found;
						IComponentRepository repository = getPackageFilter().getComponentRepository();
						if ((repository != null) && (SysUtilsReplacement.fileExists(repository.getLocalPath() + File.separator + Symb.toString()))){
							Found = true;
						} else if ((repository != null) && (Config.CfgSharedRepositoryDataSubDir != null) && 
							(SysUtilsReplacement.fileExists(Config.SystemDirectory + Config.CfgSharedRepositoryDataSubDir + File.separator + Symb.toString())))
						{
							Found = true;
						} else if (SysUtilsReplacement.fileExists(Config.SystemDirectory + Symb.toString())) {
							Found = true;
						} else {
							Found = false;
						}
						Symb.setLength(0);
						Symb.append(PEtypes.convertBoolToYesNo(Found));
						SymbEnd.val++;
					} else if (("sys_file_exists").contentEquals(Symb)) {
						SymbEnd.val++;
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 520));
						macroLine(Symb);
						fixSlashesInPath(Symb);
						boolean Found = Idea2Text.sysfileExists(UtilsText.safeToString(Symb),getPackageFilter());
						Symb.setLength(0);
						Symb.append(PEtypes.convertBoolToYesNo(Found));
						SymbEnd.val++;
					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:15
					break;

				case 16:

					if (("importPExProject").contentEquals(Symb)) {
						return processFunction_importPExProject(Symb, Line, SymbEnd); // exit
					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:16
					break;

				case 17:

					if ("get_prj_file_list".contentEquals(Symb)) {
						return processFunction_get_file_list(Symb, Line, SymbEnd, GenError, true);  // exit !
					} else if (("createProjectItem").contentEquals(Symb)) {

						TPrjNode PrjNode = null;

						boolean enabledInAllConfigurations = false;

						// The first argument is the item type, optionally followed by
						// "/"-separated folders. Further arguments are joined with ',' into Par,
						// except the word EnableInAllConfigurations, which only sets a flag.
						SymbEnd.val++; // READ A FIRST PARAMETER

						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8));

						// WAIT FOR OTHER PARAMETERS ----------------------------------
						Par.setLength(0);
						while ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) {
							SymbEnd.val++;
							String singlePar = getParam(Line, SymbEnd, 8);

							if (("EnableInAllConfigurations").contentEquals(singlePar)) {
								enabledInAllConfigurations = true;
							} else {
								if (Par.length() != 0) {
									Par.append(',');
								}
								Par.append(singlePar);
							}
						}

						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
						} else {
							criticalError("Right bracket ) not found after %createProjectItem");
						}

						removeLeadingSpaces(Par);

						// Only scripts whose F_MPP allows it may add items. "Configuration"
						// creates a configuration named by the remaining arguments and makes it
						// the active one.
						if (!F_MPP.AllowAddProjectItems) {
							criticalError("Creating project item is not supported for this script");
						} else if (("Configuration").contentEquals(Symb)) {
							PrjNode = peSts.Project.createNewConfiguration(Par.toString(), Project.TNewCnfSetObjEnbl.soeKEEP_SETTINGS);
							peSts.Project.selectActiveConfiguration((TConfiguration) PrjNode);
						} else {
							
							// Only the part before the first "/" selects the item type. The folder
							// path is read from Symb below.
							String itemType = Symb.toString();
							if(itemType.indexOf("/") != -1){
								itemType = itemType.substring(0, itemType.indexOf("/"));
							}

							if (("Bean").contentEquals(itemType) || ("Bean_autoconnect").contentEquals(itemType) || ("Component").contentEquals(itemType) || ("Component_autoconnect").contentEquals(itemType)) {

								Par2.setLength(0);

								// compNameRepo keeps the full reference for the repository lookup.
								// Par keeps only the part after the last "/", unless "/" is the
								// last character.
								String compNameRepo = Par.toString();
								if (Par.indexOf("/") >= 0 && Par.lastIndexOf("/")+1 != Par.length()) {
									Par.setLength(0);
									Par.append(compNameRepo.substring(compNameRepo.lastIndexOf("/")+1));
								}
								
								boolean isCpu = false;
								// NAME=VALUE is the processor form. VALUE goes to Par2 for
								// addComp, and "=VALUE" is removed from the lookup reference. A
								// name containing a backslash is instead passed whole in Par2, and
								// Par gets a fixed marker name.
								if (1 + Par.indexOf("=") > 0) { // COMPONENT_NAME=VALUE form
									isCpu = true;
									Par2.setLength(0);
									Par2.append(Utils_StrList.extractValue(Par.toString()));
									String itemName = Utils_StrList.extractName(Par.toString());
									Par.setLength(0);
									Par.append(itemName); // COMPONENT_NAME
									compNameRepo = compNameRepo.replace("="+Par2.toString(), "");
								}else if(1+Par.indexOf("\\") > 0){
									Par2.setLength(0);
									Par2.append(Par);
									Par.setLength(0);
									Par.append("% local @ template %");
								}
								// GET PARENT FOLDER -----------------------------------------

								//Get all parent sub folders in reverse 
								ArrayList<String> subFolders = new ArrayList<String>();
								// Example: "Component/Drivers/Timers" collects Timers, then
								// Drivers, innermost first. The folders are then created outermost
								// first, each with FldrName set to its parent, and the component
								// goes into the innermost one. Empty segments are skipped, and a
								// repeated name is reported and not added again.
								String tempStr = Symb.toString();
								while(tempStr.lastIndexOf("/") > 0){
									String subFolder = tempStr.substring(tempStr.lastIndexOf("/")+1); 
									if(subFolders.contains(subFolder)){
										criticalError("Folders has to have unique name, '"+subFolder+"' already used");
									}else if(!"".equals(subFolder)){
										subFolders.add(subFolder);
									}
									tempStr = tempStr.substring(0, tempStr.lastIndexOf("/"));
								}

								//Add all the folders in correct order
								Collection<TPrjUserFolder> projectNodes = new ArrayList<TPrjUserFolder>();
								// The folders are added before the component is looked up, so they
								// exist even when the lookup below finds nothing.
								for(int i=subFolders.size()-1; i >= 0; i--){
									String subFolder = subFolders.get(i);
									if(subFolder != null){
										TPrjUserFolder projectNode = peSts.Project.addUserFolder(Cnfgrtns.TFldrType.ftBEANS);
										projectNode.setNodeName(subFolder);
										if(i < subFolders.size()-1){
											subFolder = subFolders.get(i+1);
											if(subFolder != null){
												projectNode.FldrName = subFolder;
											}
										}
										projectNodes.add(projectNode);
									}
								}
								
								IComponentReference refComponent = null;

								//find component
								IComponentRepository repo = null;
								// The default repository is the one preferred for project
								// creation, otherwise the repository of the target processor's
								// component.
								IComponentRepository defRepo = peSts.preferredRepositoryForProjectCreation;
								TCpu cpu = peSts.Project.getTargetProcessor();
								if(defRepo == null && cpu != null){
									defRepo = cpu.getComponentReference().getRepository();
								}
								
								// A reference that names a repository is searched there, for a
								// processor or a non-processor component according to the
								// NAME=VALUE form. Without a repository, a name containing "/" is
								// an error and a plain name is searched in all repositories.
								PartialComponentReference srchCompRef = (compNameRepo==null)?null:PartialComponentReference.parseComponentTextReference(compNameRepo);
								if(srchCompRef != null){
									repo = srchCompRef.getRepository();
									if(repo != null){
										if(isCpu){
											refComponent = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter().findProcessorComponentRef(repo.getURL(), defRepo, srchCompRef.getComponentName(), UtilsText.safeString(srchCompRef.getUUID()));
										}else{
											refComponent = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter().findNonProcessorComponentRef(repo.getURL(), defRepo, srchCompRef.getComponentName(), UtilsText.safeString(srchCompRef.getUUID()));
										}
									}else{
										//try to find from all repos
										if(compNameRepo != null){
											if(compNameRepo.indexOf("/") >= 0){
												criticalError("Repository not found: "+compNameRepo.substring(0, compNameRepo.lastIndexOf("/")));
											}else{
												refComponent = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter().findAnyComponentRef("", defRepo, srchCompRef.getComponentName(), UtilsText.safeString(srchCompRef.getUUID()));
											}
										}
									}
								}

								if(refComponent != null){
									//add the component
									boolean autoconnect = false;
									if (("Bean_autoconnect").contentEquals(itemType) || ("Component_autoconnect").contentEquals(itemType)) {
										autoconnect = true;
									} 
									// This replaces the comp field. Later functions of the same
									// script that use comp (setVariable, delVariable,
									// DeviceTypeCount and others) act on the new component, or on
									// null when addComp returns null.
									comp = peSts.Project.addComp(refComponent, Par2.toString(), autoconnect, true);
									
									if(comp != null){
										if(subFolders.isEmpty() == false){
											String subFolder = subFolders.get(0);
											if(subFolder != null){
												comp.FldrName = subFolder;
											}
										}
										peSts.Project.addPrjItemToConfigurations(comp, enabledInAllConfigurations);
										//Select main cpu?
										if(comp instanceof TCpu){
											//Set destination compiler
											if(peSts.DestCompilerForCpuCreation.length() != 0){
												((TCpu)comp).setDestCompiler(peSts.DestCompilerForCpuCreation.toString());
											}
											// A created processor first gets the pending
											// destination compiler, if any, and then becomes the
											// main CPU.
											peSts.Project.selectMainCpu((TCpu)comp);
										}
										PrjNode = comp;
									}
								}else{
									criticalError("Component not found: " + Par.toString());
								}
							}
							// SOMETHING OTHERWISE
							else {
								criticalError("Item type not supported in %createProjectItem: " + Symb);
							}
						}						
						
						// CreatedProjectItemName is set after every call, or removed when nothing
						// was created, so a script can test it after each %createProjectItem. The
						// function itself expands to empty text.
						if (PrjNode != null) {
							addDefine(FUsrDefines, "CreatedProjectItemName", PrjNode.getNodeName(), true);
						} else {
							FUsrDefines.delSymbol("CreatedProjectItemName");
						}

						Symb.setLength(0);

					} else if (("getTargetFileName").contentEquals(Symb)) {
						SymbEnd.val++; // READ '(' SYMBOL
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
						} else {
							criticalError("Error in parameter, ) not found");
						}
						Symb.setLength(0);
						// This is FOutputFileName without its directory.
						Symb.append(SysUtilsReplacement.extractFileName(FOutputFileName));

					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:17
					break;

				case 19:

					// CPUDB_disable_clock  => DisableClockPresc(Method)
					if (("CPUDB_disable_clock").contentEquals(Symb)) {
						// Arguments are the prescaler clock value, the clock module symbol and the
						// value to write. The first two are macro-expanded as they are read, the
						// third after the ')' check.
						SymbEnd.val++; // SYMBOL

						// PRESCALER clock VALUE
						Par.setLength(0);
						Par.append(getParam(Line, SymbEnd, 8));
						macroLine(Par);

						if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ',')) {
							criticalError("Error in parameter, comma not found");
						}

						SymbEnd.val++; // Read symbol of clock module
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8));
						macroLine(Symb);

						if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val-1) != ',')) {
							// Test comma
							criticalError("Error in parameter, comma not found");
						}

						SymbEnd.val++; // WRITE VALUE AS
						Par2.setLength(0);
						Par2.append(getParam(Line, SymbEnd, 8));

						if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val-1) != ')')) {
							criticalError("Error in parameter, ) not found");
						}

						SymbEnd.val++;

						macroLine(Par2);

						// EXECUTE SCRIPT COMMAND ------------------------------------------------------------------
						TCpu processor = null;
						// The call goes to comp when it is a processor. Otherwise it goes to the
						// target processor, and only if comp is that processor's clock manager
						// component.
						if (comp != null) {
							if (comp instanceof TCpu) {
								processor = (TCpu) comp;
							} else {
								processor = peSts.TgtCpu;
								if (processor != null && processor.getClockManagerComponent() != comp) {
									processor = null; // the component is not the clock manager of the target CPU
								}
							}
						}

						SymbVal.setLength(0);

						if (processor != null) {
							try {
								String errMsg = processor.disableClockPresc(Par.toString(), Symb.toString(), Par2.toString());
								if (errMsg != null) {
									criticalError("CPUDB_disable_clock failed: " + errMsg);
								}
							} catch (Exception excpt) {
								PEDebug.printStackTraceForDebug(excpt);
								criticalError("CPUDB_disable_clock failed: " + excpt.getLocalizedMessage());
							}
						// END OF EXECUTE SCRIPT COMMAND ------------------------------------------------------------------
						} else {
							// REPORT ERROR UNLESS CREATING PROJECT OR RUNNING COMPATIBILITY INITIALIZATION
							IScriptRunReason runReason = F_MPP.getScriptRunReason();
							// The error is suppressed while a project is being created and during
							// the special compatibility initialization run.
							String specialSymbol = runReason==null ? null : runReason.getSpecialSymbol();
							if ((!peSts.creatingPEproject) && (!"_SpecialBeanCompatibilityInitialization".equals(specialSymbol))) {
								criticalError("This function is supported only for processor components or clock manager component");
							}
						}
					} else if (("convertListToString").contentEquals(Symb)) {
						// Arguments are a project list name and a separator string. Items are
						// joined with the separator: list A, B, C with separator ", " gives "A, B,
						// C". Only lists found by findList_Read are used, not loop variables or
						// defines.
						Symb.setLength(0);
						SymbEnd.val++;

						Par.setLength(0);
						Par.append(getParam(Line, SymbEnd, 8));
						macroLine(Par);
						String listText = Par.toString().trim();
						Par.setLength(0);
						Par.append(listText);

						// getStringParam starts at this ',' and skips it itself, just as it starts
						// at the '(' in the other uses.
						if (((SymbEnd.val) <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) {
							Par2.setLength(0);
							Par2.append(getStringParam(Line, SymbEnd, GenError));

							if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ')')) {
								criticalError("Error in parameter, ) not found");
							}

							SymbEnd.val++;

							TListInfo li = findList_Read(UtilsText.safeToString(Par));
							if (li == null) {
								criticalError("List not found: " + Par);
								// An unknown list leaves the switch with empty text, and the
								// method still returns true.
								break;
							}
							ListDefines = li.getListInStrings();

							int index = 0;
							for (index = 0; index <= ListDefines.count() - 1; index++) {
								if (Symb.length() != 0) {
									Symb.append(Par2);
									Symb.append(ListDefines.get(index));
								} else {
									Symb.setLength(0);
									Symb.append(ListDefines.get(index));
								}
							} // for index

						} else {
							criticalError("Error in parameter, comma not found");
						}
					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:19 
					break;

				case 20:

					if ((("BEAN_get_item_symbol").contentEquals(Symb) || 
							("BEAN_get_mthd_symbol").contentEquals(Symb) || ("BEAN_get_evnt_symbol").contentEquals(Symb))) {

						// Arguments are the name of an enabled component or processor, then a
						// 1-based index; index 1 is the first entry. An index outside 1..count, or
						// text that is not a number (read as -1), gives "#ITEM_INDEX_ERROR#".
						// Methods and events give their original names, not FSymbol.
						SymbEnd.val++;

						Par.setLength(0);
						Par.append(getParam(Line, SymbEnd, 8));
						macroLine(Par);
						String beanParam = Par.toString().trim();
						Par.setLength(0);
						Par.append(beanParam);

						if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ',')) {
							criticalError("Error in parameter, comma not found");
						}

						SymbEnd.val++;

						Bean = (TCompnt) peSts.Project.findEnabledItemByName(Par.toString(), (Cnfgrtns.ntBEAN_MASK | Cnfgrtns.ntCPU_MASK));

						// GET ITEM INDEX
						Par.setLength(0);
						Par.append(getParam(Line, SymbEnd, 8));
						macroLine(Par);
						String indexParam = Par.toString().trim();
						Par.setLength(0);
						Par.append(indexParam);

						if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ')')) {
							criticalError("Error in parameter, ) not found");
						}

						SymbEnd.val++;

						Ind = SysUtilsReplacement.strToIntDef(Par.toString(), -1); // Text to index

						if (Bean == null) {
							criticalError("Component not found");
						} else {
							if (("BEAN_get_item_symbol").contentEquals(Symb)) {
								List<TInspItem> compItems = getComponentItemsBuffered(Bean, BufferedItemsType.ENABLED_PROPERTIES);
								if ((Ind <= 0) || (Ind > compItems.size())) {
									Symb.setLength(0);
									Symb.append("#ITEM_INDEX_ERROR#");
								} else {
									Symb.setLength(0);
									Symb.append(compItems.get(Ind - 1).FSymbol);
								}
							}

							else if (("BEAN_get_mthd_symbol").contentEquals(Symb)) {
								List<TInspItem> listMthds = getComponentItemsBuffered(Bean, BufferedItemsType.ALL_METHODS);
								if ((Ind <= 0) || (Ind > listMthds.size())) {
									Symb.setLength(0);
									Symb.append("#ITEM_INDEX_ERROR#");
								} else {
									Symb.setLength(0);
									Symb.append(((TMthdItem) listMthds.get(Ind - 1)).getMethodOrigName());
								}
							}

							else if (("BEAN_get_evnt_symbol").contentEquals(Symb)) {
								List<TInspItem> listEvents = getComponentItemsBuffered(Bean, BufferedItemsType.ALL_EVENTS);
								if ((Ind <= 0) || (Ind > listEvents.size())) {
									Symb.setLength(0);
									Symb.append("#ITEM_INDEX_ERROR#");
								} else {
									Symb.setLength(0);
									Symb.append(((TEvntItem) listEvents.get(Ind - 1)).getEventOrigName());
								}
							} else {
								DelphiSystem.Assert(false, "TMacroProcessor.replaceSymbol: false");
							}
						} // of else

					}

					else if ((("BEAN_get_items_count").contentEquals(Symb) || 
							("BEAN_get_mthds_count").contentEquals(Symb) || ("BEAN_get_evnts_count").contentEquals(Symb))) {
						// The lookup is the same as above. A missing component gives
						// "#Component_not_found_in_prj#" without reporting an error.
						SymbEnd.val++;

						Par.setLength(0);
						Par.append(getParam(Line, SymbEnd, 8));
						macroLine(Par);
						String countParam = Par.toString().trim();
						Par.setLength(0);
						Par.append(countParam);

						if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ')')) {
							criticalError("Error in parameter, ) not found");
						}
						SymbEnd.val++;

						Bean = (TCompnt) peSts.Project.findEnabledItemByName(Par.toString(), (Cnfgrtns.ntBEAN_MASK | Cnfgrtns.ntCPU_MASK));
						if (Bean == null) {
							Symb.setLength(0);
							Symb.append("#Component_not_found_in_prj#");
						} else {
							List<TInspItem> listItems;

							if (("BEAN_get_items_count").contentEquals(Symb)) {
								listItems = getComponentItemsBuffered(Bean, BufferedItemsType.ENABLED_PROPERTIES);
							} else if (("BEAN_get_mthds_count").contentEquals(Symb)) {
								listItems = getComponentItemsBuffered(Bean, BufferedItemsType.ALL_METHODS);
							} else if (("BEAN_get_evnts_count").contentEquals(Symb)) {
								listItems = getComponentItemsBuffered(Bean, BufferedItemsType.ALL_EVENTS);
							} else {
								DelphiSystem.Assert(false, "TMacroProcessor.replaceSymbol: false");
								listItems = new ArrayList<TInspItem>();
							}

							Symb.setLength(0);
							Symb.append(String.valueOf(listItems.size()));
						}
					}

					else if ((("CPUDB_get_clock_freq").contentEquals(Symb))) {
						// This name also has 20 characters but is handled by
						// analyzePrefixedFunctions.
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} else if ((("CPUDB_set_defaultISR").contentEquals(Symb))) { // CPUDB_set_defaultISR
						// Arguments are the interrupt vector, which is macro-expanded, and the ISR
						// name, which is used as written. The function expands to empty text.
						SymbEnd.val++;

						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8));
						macroLine(Symb);
						String interruptVector = StringPool.intern(UtilsText.safeToString(Symb));

						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) {
							SymbEnd.val++;

							Par.setLength(0);
							Par.append(getParam(Line, SymbEnd, 8));
							String isrName = Par.toString();

							if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val-1) == ')')) {
								SymbEnd.val++;
							} else {
								criticalError("Right bracket not found");
							}

							// A null map means that the running script does not support default
							// ISRs.
							if (peSts.defaultInterruptServiceRoutines != null) {
								// put returns the previous name for the vector. Automatic ISR
								// names are therefore updated only when the mapping actually
								// changed, including the first time a vector is set.
								if (!isrName.equals(peSts.defaultInterruptServiceRoutines.put(interruptVector, isrName))) {
									Names.updateAutomaticISRs(peSts,null, interruptVector);
								}
							} else {
								criticalError_Development("Function %CPUDB_set_defaultISR not suppored in this script");
							} // of else
						} // Comma found
						else {
							criticalError("Error in parameter, comma not found");
						}

						Symb.setLength(0);
					} // Default ISR functions
					else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:20
					break;

				case 21:

					if (("get_prj_file_location").contentEquals(Symb)) {

						SymbEnd.val++;

						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8));
						macroLine(Symb);

						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
						} else {
							criticalError("Error in parameter, round bracket not found");
						}

						// processFunction_get_prj_file_location updates Symb in place, and failure
						// yields empty text.
						if (!processFunction_get_prj_file_location(Symb)) {
							Symb.setLength(0); // IN CASE OF ERROR, EMPTY STRING IS RETURNED
						}
					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:21
					break;

					// ==================================================================================

				case 24:

					if ((("get_item_config_sequence").contentEquals(Symb))) {

						// GET PROPERTY NAME SYMBOL
						SymbEnd.val++;

						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8));
						macroLine(Symb);
						String itmSymbol = Symb.toString().trim();
						Symb.setLength(0);

						// GET SEQUENCE SYMBOL NAME
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) 
						{
							SymbEnd.val++;
	
							Par.setLength(0);
							Par.append(getParam(Line, SymbEnd, 8));
							if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')'))
							{
								SymbEnd.val++;
							} else {
								criticalError("Right bracket not found after %get_item_config_sequence");
							}
							macroLine(Par);
							String listSymbolPrefix = Par.toString().trim();	
	
							// A pin property without a sequence gives "0". A pin functional
							// property or property-model item without one only logs an internal
							// error and gives empty text.
							TInspItem itm = getRefInspectorItem(itmSymbol);
							IRegisterConfigSequence regCfgSeq = null;
	
							if (itm == null) 
							{
								criticalError("Property not found: \""+itmSymbol+"\"");
							} else if (itm instanceof TPortItem) {
								regCfgSeq = ((TPortItem) itm).getPinsModelRegisterConfigurationSequence();
								if(regCfgSeq == null){
									Symb.append("0");
								}
							} else if (itm instanceof TPinFuncPropItem) {
								regCfgSeq = ((TPinFuncPropItem) itm).getFuncPropRegisterConfigurationSequence();
								if(regCfgSeq == null){
									Utils_Console.logConsoleError_Internal("Failed to retrieve configuration sequence from pin functional property "+itm.getItemReferenceStr());
								}
							} else if(itm.isPropertyModelAssigned()){
								regCfgSeq = itm.getPropertyModelRegisterConfigurationSequence();
								if(regCfgSeq == null){
									Utils_Console.logConsoleError_Internal("Failed to retrieve configuration sequence from property-model "+itm.getItemReferenceStr());
								}
							}else{
								criticalError("Selected property does not support initialization sequence");
							}
	
							if (regCfgSeq != null) {
								// The expansion is whatever defineConfigSequenceLists returns
								// after defining its lists under listSymbolPrefix.
								Symb.append(defineConfigSequenceLists(regCfgSeq, listSymbolPrefix, true));
							}					
						} else {
							criticalError("Error in parameter, comma not found");	
						}
						
					} else {
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} // of case:24
					break;

				case 25:

					// findPropertyByRegExSymbol(component, regex) - component '_CPU_' means the target processor
					if (("findPropertyByRegExSymbol").contentEquals(Symb)) {

						// FIRST PARAMETER - COMPONENT NAME --------------------------------------------------
						SymbEnd.val++;

						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8));
						macroLine(Symb);
						String componentName = Symb.toString().trim();
						Symb.setLength(0);
						Symb.append(componentName);

						// NEXT PARAMETER
						if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ',')) {
							criticalError("Error in parameter, comma not found");
						}

						// "_CPU_" selects the target processor. Any other name is looked up among
						// enabled components and processors.
						if (("_CPU_").contentEquals(Symb)) {
							Bean = peSts.TgtCpu;
						} else {
							Bean = (TCompnt) peSts.Project.findEnabledItemByName(UtilsText.safeToString(Symb), (Cnfgrtns.ntBEAN_MASK | Cnfgrtns.ntCPU_MASK));
						}

						SymbEnd.val++;

						// GET PROPERTY SYMBOL REGULAR EXPRESSION
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8));
						macroLine(Symb);
						String regExText = Symb.toString().trim();
						Symb.setLength(0);
						Symb.append(regExText);

						if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ')')) {
							criticalError("Error in parameter, ) not found");
						}

						SymbEnd.val++;
						if (Bean == null) {
							Symb.setLength(0);
							Symb.append("#Bean not found");
						} else {
							// Property symbols are matched case-insensitively. A null result,
							// which the output text calls not found or not unique, gives the
							// "#Property not found" text.
							Pattern regExpr = Pattern.compile(Symb.toString(), Pattern.CASE_INSENSITIVE);
							PropItm = Bean.findPropertyByRegExprSymbol(regExpr);
							if (PropItm == null) {
								Symb.setLength(0);
								Symb.append("#Property not found or not unique");
							} else {
								Symb.setLength(0);
								Symb.append(PropItm.FSymbol);
							}
						}
					} else if (("get_routable_pins_signals").contentEquals(Symb)) {
						Symb.setLength(0);
						Symb.append(processFunction_get_routable_pins_signals(Line, SymbEnd));
					} else if (("getNumComponentsInProject").contentEquals(Symb)) {
						int numInstances = 0;

						SymbEnd.val ++;  // SYMBOL
						
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8));
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
							// Counting is allowed only in TS2, RGI, DRV and DEMO_DRV scripts. Only
							// there is the name macro-expanded, and it is compared with each
							// enabled component's UUID or name. Every other case gives "0".
							if ((F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estTS2) || 
								(F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estRGI) ||
								(F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estDRV) ||
								(F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estDEMO_DRV))
							{
								
								macroLine(Symb);
								
								TCompnt compnt = null;
								while ((compnt = peSts.Project.getNextEnabledCompnt(compnt)) != null) 
								{									
									if (compnt.getComponentReference().getUUIDorName().contentEquals(Symb)) {
										numInstances++;
									}
								}
							} else {
								criticalError("getNumComponentsInProject function may not be used in selected script type, it is designed only for TS2//DRV//DMO//RGI scripts");
							}
						} else {
							criticalError("Error in parameter, ) not found");
						}
						
						
						Symb.setLength(0);
						Symb.append(UtilsText.intToString(numInstances));					
					} else {
						analyzeNotBuildInFunc(Symb, PrintableList, GenError);
					} // of case:25 
					break;


				// ==================================================================================
				case 26:

					if ((("get_muxing_config_sequence").contentEquals(Symb))) {

						// GET PIN SIGNAL NAME
						SymbEnd.val++;

						// Arguments are the pin signal, peripheral instance, peripheral signal,
						// channel and list prefix. An empty channel is passed on as null.
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 8));
						macroLine(Symb);
						String pinSigName = Symb.toString().trim();
						Symb.setLength(0);

						// GET PERIPHERAL INSTANCE
						if (!((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))) 
						{
							criticalError("Error in parameter, comma not found");
						} else {
							SymbEnd.val++;
	
							Par.setLength(0);
							Par.append(getParam(Line, SymbEnd, 8));
							macroLine(Par);
							String prphInst= Par.toString().trim();
							
							if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))
							{
								SymbEnd.val++;

								Par.setLength(0);
								Par.append(getParam(Line, SymbEnd, 8));
								macroLine(Par);
								String prphSignal= Par.toString().trim();

								if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))
								{								
									
									SymbEnd.val++;

									Par.setLength(0);
									Par.append(getParam(Line, SymbEnd, 8));
									macroLine(Par);
									String channel= Par.toString().trim();
									if(channel.length()==0) {
										channel=null;
									}

									if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))
									{																		
										SymbEnd.val++;

										Par.setLength(0);
										Par.append(getParam(Line, SymbEnd, 8));
										macroLine(Par);
										String listSymbolPrefix= Par.toString();
									
										if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')'))
										{
											SymbEnd.val++;
										} else {
											criticalError("Right bracket not found after %get_muxing_config_sequence");
										}
		
										TCpu mainCpu = peSts.TgtCpu;
										if (mainCpu == null) {
											criticalError("Target processor is not selected");
										} else {
											IPinsModel pinsModel = mainCpu.getPinsModel();
	
											if (pinsModel == null) {
												criticalError("Selected processor does not support pins model");
											} else {
												// ---------------------------------
												IPinSignal pinSig = pinsModel.getPinSigInfo(pinSigName);
	
												if (pinSig == null) 
												{
													criticalError("Selected pin is not supported "+"\""+pinSigName+"\"");
												} else {
													IRegisterConfigSequence regCfgSeq = pinsModel.getPinSigRoutingInitSequence(pinSig, prphInst, prphSignal, channel);
													if(regCfgSeq == null){
														// A routing without an init sequence gives "0".
														Symb.append("0");
													}else{
														Symb.append(defineConfigSequenceLists(regCfgSeq, listSymbolPrefix, true));
													}
												}
											}
										}								
									} else {
										criticalError("Error in parameter, comma not found");
									}																	
								} else {
									criticalError("Error in parameter, comma not found");
								}
							}else {
								criticalError("Error in parameter, comma not found");
							}
						}							
					} else {
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} // of case:26
					break;

				case 27:				
					if ((("get_selected_muxing_channel").contentEquals(Symb))) {
						Symb.setLength(0);

						SymbEnd.val++;

						Par.setLength(0);
						Par.append(getParam(Line, SymbEnd, 8));
						macroLine(Par);
						String propertySymbol = UtilsText.safeTrim(UtilsText.safeToString(Par));

						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) 
						{
							if(comp == null){
								criticalError("Function not supported from this script, component not avaiable");
							}else{
								SymbEnd.val++;
								TInspItem property = comp.findBySymbol(propertySymbol);
								if(property == null){
									criticalError("Property '"+propertySymbol+ "' not found in the component") ;
								}else if(!(property instanceof TPortItem)){
									criticalError("This function must be used for pin property only, property '"+propertySymbol+ "' type does no match") ;
								}else{
									// "#undef#" stands for a pin property with no selected
									// channel.
									String selChannel = ((TPortItem)property).getPinsModel_selectedChannel();
									if(selChannel == null){
										Symb.append("#undef#");
									}else{
										Symb.append(selChannel);
									}
								}
							}							
						} else {
							criticalError("Error in parameter, right bracket not found");
						}
					} else {
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} // of case:27
					break;


					// ==================================================================================

				case 29:

					if (("convertPathToOsSpecificFormat").contentEquals(Symb)) {
						Symb.setLength(0);

						Par.setLength(0);
						Par.append(getStringParam(Line, SymbEnd, GenError));

						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
							Symb.append(UtilsFile.convertToOSPathFormat(UtilsText.safeToString(Par)));
						} else {
							criticalError("Error in parameter, \")\" not found");
							return Result;
						}

					} else if (("get_selected_muxing_direction").contentEquals(Symb)) { // parameters: peripheral instance, peripheral signal, channel

						// Arguments are the peripheral instance, peripheral signal and channel.
						// When no direction is found the text stays empty.
						Symb.setLength(0);
						SymbEnd.val++;

						Par.setLength(0);
						Par.append(getParam(Line, SymbEnd, 8));
						macroLine(Par);
						String prphInst = Par.toString().trim();
						assert(prphInst != null);

						if(!((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))) {
							criticalError("Error in parameter, comma not found");
						} else {
							SymbEnd.val++;

							Par.setLength(0);
							Par.append(getParam(Line, SymbEnd, 8));
							macroLine(Par);
							String prphSignal= Par.toString().trim();
							assert(prphSignal != null);

							if(!((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))) {
								criticalError("Error in parameter, comma not found");
							} else {
								SymbEnd.val++;

								Par.setLength(0);
								Par.append(getParam(Line, SymbEnd, 8));
								macroLine(Par);
								String channel= Par.toString().trim();

								if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {														

									TCpu mainCpu = peSts.TgtCpu;
									if (mainCpu == null) {
										criticalError("Target processor is not selected");
									} else {
										IPinsModel pinsModel = mainCpu.getPinsModel();

										if (pinsModel == null) {
											criticalError("Selected processor does not support pins model");
										} else {
											IPinSignal.PinRoutingDirection dir = pinsModel.getPinSigRoutingDirection(null, prphInst, prphSignal,channel, null);
											if(dir != null) {
												Symb.append(dir.getStrId());
											}
										}
									}								
								} else {
									criticalError("Right bracket not found");
								}
							}
						}

					} else {
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} // of case:29
					break;


				case 30:

					if (("addAllPeripheralInitComponents").contentEquals(Symb)) {
						SymbEnd.val++;

						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
						} else {
							criticalError("Error in parameter, \")\" not found");
							return Result;
						}
						Symb.setLength(0);
						if(!F_MPP.AllowAddProjectItems){
							criticalError("Creating project item is not supported for this script");
						}else{
							// Expands to the number returned by
							// addAllPeripheralInitComponentsToPrj. It requires the same permission
							// as %createProjectItem.
							Symb.append(Integer.toString(peSts.Project.addAllPeripheralInitComponentsToPrj()));
						}
					} else {
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} // of 30
					break;


				case 35:

					if (("CPUDB_define_Interrupt_Vectors_info").contentEquals(Symb)) {

						// SKIP WHITE SPACES --------------------
						SymbEnd.val = skipBlanks(Line, SymbEnd.val + 1);

						// Test close bracket
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
						} else {
							criticalError("Right bracket not found");
						} // of else

						TCpu tgtCpu = peSts.TgtCpu;
						if (tgtCpu == null) {
							criticalError("Target CPU is not selected");
						} else {
							Symb.setLength(0);
							// The vector table information goes into FUsrDefines, and the
							// expansion is the returned value.
							Symb.append(String.valueOf(tgtCpu.defineInterruptVectorTable(FUsrDefines)));
						} // of else
					} else if (("get_pin_model_config_sequence_steps").contentEquals(Symb)) {

						SymbEnd.val++;

						// Test close bracket
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
						} else {
							criticalError("Right bracket not found after %get_pin_model_config_sequence_steps"); 
						} // of else

						Symb.setLength(0);

						// The deprecated name still works and uses the fixed list prefix
						// "All_Pin_Model_Config_Sequence_Steps".
						importantWarning_Internal("%get_pin_model_config_sequence_steps is deprecated, shall be replaced by %get_peripherals_model_config_sequence_steps");

						TCpu targetCpu = peSts.TgtCpu;

						if (targetCpu == null) {
							criticalError("Target processor is not selected");
							Symb.append("0");
						} else {
							IPinsModel pinsModel = targetCpu.getPinsModel();

							if (pinsModel == null) {
								Symb.append("0");
							} else {
								IRegisterConfigSequence regCfgSeq = targetCpu.getAllStepsForPeripheralsModelInitSequence(true, null, null, 3);
								Symb.append(defineConfigSequenceLists(regCfgSeq, "All_Pin_Model_Config_Sequence_Steps", false, false));
							}
						}

					} else {
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} // of case:35
					break;


					// ==================================================================================

				case 37:

					if ((("get_peripherals_model_config_sequence").contentEquals(Symb))) {

						// Arguments are yes or no (any letter case) to include automatic steps,
						// then the list prefix, then an optional configuration strategy, step name
						// and peripherals model type. Empty strategy or step text becomes null,
						// and the model type stays 3 unless given. An optional argument is
						// recognised only when its ',' is not the last character of Line.
						boolean includeAutomatic = true;
						String listPrefixStr = "peripherals_model_config_sequence";
						String cfgStrategy= null;
						String stepName= null;
						int peripheralsModelType= 3;
						
						// INCLUDE AUTOMATIC
						SymbEnd.val++;

						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 520));
						macroLine(Symb);
						String includeAutomaticStr= Symb.toString().trim().toLowerCase();
						if(includeAutomaticStr.equals("yes")) {
							includeAutomatic= true;
						} else if(includeAutomaticStr.equals("no")) {
							includeAutomatic= false;
						} else {
							criticalError("Wrong parameter value, `yes` or `no` expected");
						}
						
						// LIST PREFIX
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))
						{
							SymbEnd.val++;
	
							Symb.setLength(0);
							Symb.append(getParam(Line, SymbEnd, 520));
							macroLine(Symb);
							listPrefixStr = Symb.toString();
						} else {
							criticalError("Comma not found after %get_peripherals_model_config_sequence");
						}

						// configuration strategy
						if ((SymbEnd.val < Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))
						{
							SymbEnd.val++;
							Symb.setLength(0);
							Symb.append(getParam(Line, SymbEnd, 520));
							macroLine(Symb);
							cfgStrategy = Symb.toString().trim();
							if (cfgStrategy.isEmpty()) {
								cfgStrategy= null; 
							}
						}

						// Step name
						if ((SymbEnd.val < Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))
						{
							SymbEnd.val++;
							Symb.setLength(0);
							Symb.append(getParam(Line, SymbEnd, 520));
							macroLine(Symb);
							stepName = Symb.toString().trim();
							
							if (stepName.isEmpty()) {
								stepName= null; 
							}
						}

						// Peripherals model type
						if ((SymbEnd.val < Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) {
							SymbEnd.val++;
							Symb.setLength(0);
							Symb.append(getParam(Line, SymbEnd, 520));
							macroLine(Symb);
							String modelTypeStr= UtilsText.safeTrim(UtilsText.safeToString(Symb));
							peripheralsModelType = decodeModelTypeStr(modelTypeStr);
						}						

						// Close bracket
						if (!((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')'))) {
							criticalError("Right bracket not found after %get_peripherals_model_config_sequence");
						} else {
							SymbEnd.val++;
						}

						Symb.setLength(0);

						TCpu targetCpu= peSts.TgtCpu;

						if(targetCpu == null) {
							criticalError("Target processor is not selected");
							Symb.append("0");
						} else if((!targetCpu.isPinsModelSupported()) && (!targetCpu.isPropertyModelSupported())) {
							// A processor that supports neither the pins model nor the property
							// model gives "0" without an error.
							Symb.append("0");
						} else {
							// The flag goes in negated here. getPeripheralsModelCommonInit below
							// takes includeAutomatic as it is, so keep the two senses apart when
							// changing either call.
							IRegisterConfigSequence regCfgSeq = targetCpu.getAllStepsForPeripheralsModelInitSequence(!includeAutomatic, cfgStrategy, stepName, peripheralsModelType);
							Symb.append(defineConfigSequenceLists(regCfgSeq, listPrefixStr, true));
						}							
					} else {
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} // of case:37
					break;


				case 38:

					if ((("get_peripheral_feature_config_sequence").contentEquals(Symb))) { // parameters: featureId, featureValue, listSymbolPrefix

						String featureId;
						String setValue="";
						String listPrefixStr= "get_peripheral_feature_config_sequence";

						// GET FEATURE ID
						SymbEnd.val++;

						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 520));
						macroLine(Symb);
						featureId= Symb.toString();
						assert(featureId != null);

						// GET SETTING VALUE for feature
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))
						{
							SymbEnd.val++;
	
							Symb.setLength(0);
							Symb.append(getParam(Line, SymbEnd, 520));
							macroLine(Symb);
							setValue= Symb.toString();
							assert(setValue != null);
						} else {
							criticalError("Comma not found after %get_peripheral_feature_config_sequence");
						}
						
						// LIST PREFIX
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))
						{
							SymbEnd.val++;

							Symb.setLength(0);
							Symb.append(getParam(Line, SymbEnd, 520));
							macroLine(Symb);
							listPrefixStr = Symb.toString();
						} else {
							criticalError("Comma not found after %get_peripheral_feature_config_sequence");
						}

						// Close bracket
						if (!((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')'))) {
							criticalError("Right bracket not found after %get_peripheral_feature_config_sequence");
						} else {
							SymbEnd.val++;
						}

						Symb.setLength(0);

						TCpu targetCpu= peSts.TgtCpu;

						if(targetCpu == null) {
							criticalError("Target processor is not selected");
							Symb.append("0");
						} else {
							IPropertyModel propertyModel = targetCpu.getPropertyModel();
							if(propertyModel == null) {
								Symb.append("0");
							} else {
								// A target processor without a property model gives "0" without an
								// error.
								IRegisterConfigSequence regCfgSeq = propertyModel.getPropertyModelInitSequence(featureId, setValue);
								Symb.append(defineConfigSequenceLists(regCfgSeq, listPrefixStr, true));
							} // of else
						}							
					} else {
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} // of case:38
					break;

				// ==================================================================================

				case 41:
				// Both names share this branch: get_common_initialization_config_sequence has 41
				// characters and initDefaultPropertyValuesFromPropertyModel has 42.
				case 42:

					if ((("get_common_initialization_config_sequence").contentEquals(Symb))) 
					{
						boolean includeAutomatic = true;
						String listPrefixStr= "common_initialization_config_sequence";
						// The strategy defaults to "common_init". A missing third argument only
						// raises a warning, not an error.
						String cfgStrategy= "common_init";
						int peripheralsModelType= 3;
						
						// INCLUDE AUTOMATIC
						SymbEnd.val++;
						
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 520));
						macroLine(Symb);
						String includeAutomaticStr= Symb.toString().trim().toLowerCase();
						if(includeAutomaticStr.equals("yes")) {
							includeAutomatic= true;
						} else if(includeAutomaticStr.equals("no")) {
							includeAutomatic= false;
						} else {
							criticalError("Wrong parameter value, `yes` or `no` expected");
						}

						// LIST PREFIX
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))
						{
							SymbEnd.val++;

							Symb.setLength(0);
							Symb.append(getParam(Line, SymbEnd, 520));
							macroLine(Symb);
							listPrefixStr = Symb.toString();
						} else {
							criticalError("Comma not found after %get_common_initialization_config_sequence");
						}
						
						// CONFIGURATION STRATEGY
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ','))
						{
							SymbEnd.val++;
	
							Symb.setLength(0);
							Symb.append(getParam(Line, SymbEnd, 520));
							macroLine(Symb);
							cfgStrategy= Symb.toString();							
						} else {
							importantWarning_CDE("Comma not found after %get_common_initialization_config_sequence");
						}
						
						// Peripherals model type
						if ((SymbEnd.val < Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) {
							SymbEnd.val++;
							Symb.setLength(0);
							Symb.append(getParam(Line, SymbEnd, 520));
							macroLine(Symb);
							String modelTypeStr= UtilsText.safeTrim(UtilsText.safeToString(Symb));
							peripheralsModelType = decodeModelTypeStr(modelTypeStr);
						}
												

						// Close bracket
						if (!((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')'))) {
							criticalError("Right bracket not found after %get_common_initialization_config_sequence");
						} else {
							SymbEnd.val++;
						}

						Symb.setLength(0);
						TCpu targetCpu= peSts.TgtCpu;

						if(targetCpu == null) {
							criticalError("Target processor is not selected");
							Symb.append("0");
						} else {
							if((!targetCpu.isPinsModelSupported()) && (!targetCpu.isPropertyModelSupported())) {
								Symb.append("0");
							} else {
								IRegisterConfigSequence regCfgSeq = targetCpu.getPeripheralsModelCommonInit(includeAutomatic, cfgStrategy, peripheralsModelType);
								Symb.append(defineConfigSequenceLists(regCfgSeq, listPrefixStr, true));
							}
						}															
					} 
					
					else if ((("initDefaultPropertyValuesFromPropertyModel").contentEquals(Symb))) {
						boolean initializeAllProperties;

						// Get YES/NO value to decide, if all or only enabled items/properties shall be initialized
						SymbEnd.val++;
						
						Symb.setLength(0);
						Symb.append(getParam(Line, SymbEnd, 520));
						macroLine(Symb);
						// Any value other than yes, in any letter case, counts as no.
						initializeAllProperties= "yes".equalsIgnoreCase(Symb.toString());							

						// Close bracket
						if (!((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')'))) {
							criticalError("Right bracket not found after %get_common_initialization_config_sequence");
						} else {
							SymbEnd.val++;
						}

						Symb.setLength(0);
						Symb.append(processFunction_initDefaultPropertyValuesFromPropertyModel(initializeAllProperties));
					} 					
					else {
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} // of case:41, 42
					break;
				// ==================================================================================
				case 43:
					if ((("get_peripherals_model_config_sequence_steps").contentEquals(Symb))) {
						SymbEnd.val++;

						// Test close bracket
						if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
							SymbEnd.val++;
						} else {
							criticalError("Right bracket not found after %get_peripherals_model_config_sequence_steps"); 
						} // of else

						Symb.setLength(0);

						TCpu targetCpu= peSts.TgtCpu;
						if (targetCpu == null)
						{
							criticalError("Target processor is not selected");
							Symb.append("0");
						} else {
							if ((!targetCpu.isPinsModelSupported()) && (!targetCpu.isPropertyModelSupported())) {
								Symb.append("0");
							} else {
								// The list prefix is fixed, so scripts find the steps under
								// "All_Peripherals_Model_Config_Sequence_Steps".
								IRegisterConfigSequence regCfgSeq = targetCpu.getAllStepsForPeripheralsModelInitSequence(true, null, null, 3);
								Symb.append(defineConfigSequenceLists(regCfgSeq, "All_Peripherals_Model_Config_Sequence_Steps", false));	
							}
						}
					} else {
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					} // of case:43
					break;

					default :
					
						// Name lengths without a case of their own go straight to
						// analyzePrefixedFunctions. A name of a handled length that matches no
						// branch goes to analyzeNotBuildInFunc or analyzePrefixedFunctions,
						// depending on the case.
						analyzePrefixedFunctions(Symb, Line, ParPos, SymbLen, SymbEnd, Par, Par2, SymbVal, PrintableList, GenError);
					break;
				} // of case SymbLen
				
			} else
			{
				// A call-like text preceded by an apostrophe character is handled as an ordinary
				// symbol.
				analyzeNotBuildInFunc(Symb, PrintableList, GenError);
			}
		} // end of (SymbEnd < Length(Line)) and (Line[SymbEnd]='(')
		else {
			// A symbol without '(' after it, or with '(' as the last character of Line, is handled
			// as an ordinary symbol.
			analyzeNotBuildInFunc(Symb, PrintableList, GenError);
		}
		// Many parse errors above are reported through criticalError and still reach this line. So
		// true here only means that no branch took an early return; the branches that return
		// Result return false.
		return true;
	}

    private String strSubstring (String line, SYSTEM_PLONGINT symbEnd, boolean genError) {
		String par = getStringParam(line, symbEnd, genError);
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=','   ){
			if (genError)
				this.criticalError("%str_substring(): Error in parameter, comma not found");					
		}
		symbEnd.val++;
		
		String par2 = getParam( line, symbEnd, 8 ).trim();

		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=','   ){
			if (genError)
				this.criticalError("%str_substring(): Error in parameter, comma not found");					
		}
		symbEnd.val++;
		
		String par3 = getParam( line, symbEnd, 8 ).trim();
		
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=')'   ){
			if (genError)
				this.criticalError("%str_substring(): Error in parameter, ) not found");					
		}
		symbEnd.val++;
		
		int tmp_par2=0,tmp_par3=0;
		try {
			tmp_par2 = Integer.parseInt(par2);
		}catch(NumberFormatException e){
			if (genError)
				this.criticalError("%str_substring(): Error in parameter, second parameter must be integer");				
		}
		try {
			tmp_par3 = Integer.parseInt(par3);
		}catch(NumberFormatException e){
			if (genError)
				this.criticalError("%str_substring(): Error in parameter, third parameter must be integer");				
		}
		int error_result = ((((tmp_par2 > par.length()?1:0)|(tmp_par2 < 0?1:0))|(tmp_par3 > par.length() ?1:0))|(tmp_par3 < 0?1:0))|(tmp_par3 < tmp_par2 ?1:0);
		
		if (error_result != 0){
			return "-1";
		}
		
		return par.substring(tmp_par2,tmp_par3);
	}
    private boolean strEndsWith (String line, SYSTEM_PLONGINT symbEnd, boolean genError){
		String par = getStringParam(line, symbEnd, genError);
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=','   ){
			if (genError)
				this.criticalError("%str_endsWith(): Error in parameter, comma not found");					
		}
		String par2 = getStringParam(line, symbEnd, genError);
		symbEnd.val=skipBlanks(line,symbEnd.val);
		
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=')'   ){
			if (genError)
				this.criticalError("%str_endsWith(): Error in parameter, ) not found");					
		}
		symbEnd.val++;
		
		return par.endsWith(par2);
	}
    private boolean strStartsWith (String line, SYSTEM_PLONGINT symbEnd, boolean genError){
		String par = getStringParam(line, symbEnd, genError);
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=','   ){
			if (genError)
				this.criticalError("%str_startsWith(): Error in parameter, comma not found");					
		}
		String par2 = getStringParam(line, symbEnd, genError);
		symbEnd.val=skipBlanks(line,symbEnd.val);
		
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=')'   ){
			if (genError)
				this.criticalError("%str_startsWith(): Error in parameter, ) not found");					
		}
		symbEnd.val++;
		
		return par.startsWith(par2);
	}
    private String strCharAt(String line, SYSTEM_PLONGINT symbEnd, boolean genError){
		String par = getStringParam(line, symbEnd, genError);
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=','   ){
			if (genError)
				this.criticalError("%str_charAt(): Error in parameter, comma not found");					
		}
		symbEnd.val++;
		
		String par2 = getParam( line, symbEnd, 8 ).trim();

		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=')'   ){
			if (genError)
				this.criticalError("%str_charAt(): Error in parameter, ) not found");					
		}
		symbEnd.val++;
		
		int tmpVal=0;
		try {
			tmpVal = Integer.parseInt(par2);
		}catch(NumberFormatException e){
			if (genError)
				this.criticalError("%str_charAt(): Error in parameter, second parameter must be integer");				
		}
		
		if ((tmpVal<0) | (tmpVal>=par.length()) ){
			return "-1";
		}
		
		return String.valueOf(par.charAt(tmpVal));
	}
    private boolean strMatches (String line, SYSTEM_PLONGINT symbEnd, boolean genError){
		String par = getStringParam(line, symbEnd, genError);
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=','   ){
			if (genError)
				this.criticalError("%str_macthes(): Error in parameter, comma not found");					
		}
		String par2 = getStringParam(line, symbEnd, genError);
		
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=')'   ){
			if (genError)
				this.criticalError("%str_macthes(): Error in parameter, ) not found");					
		}
		symbEnd.val++;

		try {
			return par.matches(par2);
		} catch (PatternSyntaxException e){
			if (genError)
				this.criticalError("%str_macthes(): Error in regex, PatternSyntaxException");					
		}
		
		return false;
	}
    private int strLastPos (String line, SYSTEM_PLONGINT symbEnd, boolean genError){
		String par = getStringParam(line, symbEnd, genError);
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=','   ){
			if (genError)
				this.criticalError("%str_lastPos(): Error in parameter, comma not found");					
		}
		
		String par2 = getStringParam(line, symbEnd, genError);
		symbEnd.val=skipBlanks(line,symbEnd.val);
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=')'   ){
			if (genError)
				this.criticalError("%str_lastPos(): Error in parameter, ) not found");					
		}
		symbEnd.val++;
		
		return par2.lastIndexOf(par);
	}
    private String strReplace(String line, SYSTEM_PLONGINT symbEnd, boolean genError){
		String par = getStringParam(line, symbEnd, genError);
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=','   ){
			if (genError)
				this.criticalError("%str_replace(): Error in parameter, comma not found");					
		}
		

		String par2 = getStringParam(line, symbEnd, genError);
		symbEnd.val=skipBlanks(line,symbEnd.val);
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=','   ){
			if (genError)
				this.criticalError("%str_replace(): Error in parameter, comma not found");					
		}
		
		String par3 = getStringParam(line, symbEnd, genError);
		symbEnd.val=skipBlanks(line,symbEnd.val);
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=')'   ){
			if (genError)
				this.criticalError("%str_replace(): Error in parameter, ) not found");					
		}
		symbEnd.val++;
		
		return par.replace(par2, par3);
	}
    private int strSplit(String line, SYSTEM_PLONGINT symbEnd, boolean genError){
		String par = getStringParam(line, symbEnd, genError);
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=','   ){
			if (genError)
				this.criticalError("%str_split(): Error in parameter, comma not found");					
		}
		
		String par2 = getStringParam(line, symbEnd, genError);
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=','   ){
			if (genError)
				this.criticalError("%str_split(): Error in parameter, comma not found");					
		}
		symbEnd.val++;
		
		String par3 = UtilsText.safeTrim(getParam(line, symbEnd, 8) );
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=')'   ){
			if (genError)
				this.criticalError("%str_split(): Error in parameter, ) not found");					
		}
		symbEnd.val++;

		String [] tmpStrArr=null;
		try {
			tmpStrArr=par.split(par2);
		} catch (PatternSyntaxException e){
			if (genError)
				this.criticalError("%str_split(): Error in regex, PatternSyntaxException");
			return -1;
		}

		for (int i = 0; i < tmpStrArr.length; i++) {
			this.addToUsrList(par3, tmpStrArr[i]);
		}

		return tmpStrArr.length;
		
    }
    private String cpudbGetPrphFeature(boolean valueOrName, TCpu cpu, String line, SYSTEM_PLONGINT symbEnd, boolean genError) {			
		symbEnd.val++;
		String peripheral = getParam(line, symbEnd, 8).trim();         
		String feature = "";        
		StringBuffer peripheralSymbol = new StringBuffer();
		StringBuffer featureSymbol = new StringBuffer();        
		peripheralSymbol.setLength(0);
		peripheralSymbol.append( peripheral );
		macroLine(peripheralSymbol);
		if ((symbEnd.val <= line.length()) && (line.charAt(symbEnd.val-1) == ',')) {
			symbEnd.val++;         
			symbEnd.val = skipBlanks(line, symbEnd.val);
			feature = getParam(line, symbEnd, 8).trim();
				            
			featureSymbol.setLength(0);
			featureSymbol.append(feature);
			macroLine(featureSymbol);			            
			if ((symbEnd.val <= line.length()) && (line.charAt(symbEnd.val-1) == ')')) {
				symbEnd.val++;
			} else 
				if (genError) {
					criticalError("Error in parameters, right bracket not found");					
				}
		} else
			if(genError) {
				criticalError("Error in parameter, comma expected");
			}
											            
		if ((cpu != null) && (cpu.existRes(peripheralSymbol.toString()))) {
			String specRegValue = cpu.getSpecialRegisterByFunction(peripheralSymbol.toString(), featureSymbol.toString(), valueOrName);
			if (!("#".contentEquals(specRegValue))) {			            	
				return specRegValue;
			} else {
				return "#undef#";
			}
		}
		
		return "";
	}
    public String getStringParam (String Line, SYSTEM_PLONGINT SymbEnd, boolean GenError)
	{
		StringBuffer Result = new StringBuffer();
		int ParPos;
		boolean IsString;

		SymbEnd.val++;
		SymbEnd.val = skipBlanks(Line,SymbEnd.val);
		if (SymbEnd.val<=Line.length())
		{	
			if (!SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_SIMPLE, Line.charAt(SymbEnd.val-1),256))
				IsString = false;
			else 
				IsString = getString(Line,Result,SymbEnd);
			if (!IsString) 
			{
				ParPos = SymbEnd.val;
				while ((SymbEnd.val<=Line.length())&&(! SYSTEM.TestBit(Macros.CHARS_COMMA_RIGHTBRCKT,Line.charAt(SymbEnd.val-1),256)))
					SymbEnd.val++;
				if (SymbEnd.val>Line.length())
				{
					criticalError("Error in parameter, \")\" not found");
					return "#error#";
				}
				else
				{
					Result.setLength(0);
					Result.append(SYSTEM.Copy(Line,ParPos,SymbEnd.val-ParPos).trim());
					
					replaceSymbol(Result,Line,SymbEnd,false /*PrintableList*/,GenError, new SYSTEM_PBOOLEAN(false));
				}
			}
		}
		return Result.toString();
	}
	/**
	* Searches for the position of a string inside a list,
	* used by function %get_index.
	*
	* %get_index('str',list)
	* return: position of "str" inside "list"
	*
	* SymbEnd is the position in Line where the macro is written (input)
	* and is moved after its closing ')' (output).
	*
	* inside IndexCH:char are these values:
	*   0 =>get_index; 0 based, return 0 for first position of element in list, return -1 when element not found
	*   1 =>get_index; 1 based, return 1 for first position of element in list, return -1 when element not found
	*/
	public String get_Index(String Line, SYSTEM_PLONGINT SymbEnd, char IndexCH)
	{
		String Result;
		StringBuffer Par = new StringBuffer();
		int index;
		
		StringBuffer SB;
		
		SymbEnd.val++; // point to '('
		SymbEnd.val=skipBlanks(Line,SymbEnd.val);

		Par.setLength(0);
		Par.append( getParam(Line,SymbEnd,8) );
		
		if ((SymbEnd.val<=Line.length())&&(Line.charAt(SymbEnd.val-1)==','))
		{
			// parameter StringToFind was OK 
			// if StringToFind is Macro, first expand it
			if ((Par.length()!=0)&&(Par.charAt(0)=='%'))
				macroLine( Par );
			
			SymbEnd.val++ ; 
			SymbEnd.val = skipBlanks(Line,SymbEnd.val);
			Result = getParam(Line,SymbEnd,8);

			if ((SymbEnd.val<=Line.length())&&(Line.charAt(SymbEnd.val-1)==')'))
			{
				// second parameter is OK
				if ((!Result.isEmpty())&&(Result.charAt(0)=='%')) 
				{
					SB = new StringBuffer(Result);
					macroLine(SB);
					Result = UtilsText.safeToString(SB);
				}
				SymbEnd.val++; //for next replacing point after ')'

				
// FIND LIST START HERE
				TListInfo li = findList_Read(Result);
				if (li!=null)
				{
					index = li.indexOfItem(Par.toString());
				}
				else
				{
					StringBuffer SymbVal = new StringBuffer();
					if( findDefValue(Result,SymbVal ) )
					{ 
						index = Utils_StrList.findItemInList(SymbVal.toString(),Par.toString());
					}
					else
					{
						criticalError("List not found: \""+Result+"\"");
						return Result;
					}
				}
				// here is index => "list[index]" was found position of Par inside "list"
				if ((IndexCH=='1')&&(index>=0))
					index++;
				Result = String.valueOf(index);
				
			}
			else { // end of find that StringToFind is in string
				   // SymbEnd point after last character of value of this macro
				criticalError("Error in %get_index parameter, \")\" not found");
				return Result;
			}
		}
		else
		{
			// Error in StringToFind parameter 
			criticalError("Error in %get_index parameter, \",\" not found");
			Result = "";
		}
		
		return Result;
	}
    private void analyzeNotBuildInFunc( StringBuffer Symb, boolean PrintableList, boolean GenError ) {
		int ParamIndex;
		
		@NonNull String symbStr = Symb.toString();

		if ("DriverExtension".equals(symbStr)) { 
			Symb.setLength(0);
			Symb.append(DriverExtension);

		} else if ((symbStr.length() == 1)&&(SYSTEM.TestBit(Utils_Convert.DECIMAL_DIGIT_NONZERO_CHARS, Symb.charAt(0), 256))) {// in DECIMAL_DIGIT_NONZERO_CHARS there is not '0'
			if (FFileInfo!=null) {
				ParamIndex = Symb.charAt(0) - '0'; // '0' is in index 0
				Symb.setLength(0);
				Symb.append( FFileInfo.paramValues[ParamIndex] );
			} else {
				Symb.setLength(0);
			}
		} else if ((FFileInfo != null) && (FFileInfo.FParamCount > 0) && (isSubRParamName(symbStr))) {
			do_replaceSubRParamName( Symb );
		} else if ("_space_".equals(symbStr)) {
			Symb.setLength(0);
			Symb.append( ' ' );
		} else if ("SUBROUTINE_INDENT".equals(symbStr)) {
			if (FFileInfo!=null) { 
				Symb.setLength(0);
				Symb.append(String.valueOf( FFileInfo.FMezeryAtBeginning ) );
			} else {
				Symb.setLength(0);
				Symb.append('0');
			}
		} else {
			SYSTEM_PPOINTER ref_Defines = new SYSTEM_PPOINTER(null);
			String symbValue = findDefName_Read(symbStr, ref_Defines);
			TMP_Bindings Defines = (TMP_Bindings) ref_Defines.val;

			if ( symbValue == null )  { // unknown macro
				if (GenError) {
					criticalError("Unknown macro: \""+symbStr+"\"");
				}
				Symb.setLength(0);
				return;
			}
			
			if (PEDebug.isCDEdebug()) { 
				if ("CPU".equals(symbStr)) { 
					addIntError_CDE("Symbol \"CPU\" will not be supported in new version of PE, replace it by \"CPUvariant\"");						
				}						
			}

			if ((FTimeStampLinesEnabled) && ((Defines==FAppDefines)&&("TimeStamp".equals(symbStr))||(peSts.CompareGeneratedCode)&&(Defines==PrgDefines)&&("BeanVersion".equals(symbStr))) ) {
				if ((F_MPP.TimeStampLines!=null)&&(FOutputFileName.length()!=0)) {
					F_MPP.TimeStampLines.addIntVal( FOutputFileName, currentOutput.count() );
				}
			}
			Symb.setLength(0);
			Symb.append(symbValue);
	
			if (  (PrintableList)&&(Utils_StrList.isCorrectList(Symb.toString()))  ) {
				if (currentOutput==Debug) {
					// show the list as [item,item,...]
					Symb.setCharAt(0, '[');
	
					Symb.setCharAt(Symb.length()-1, ']');
	
					int Ind = Symb.length();
					while ( Ind > 0 ) {
				     if ( Symb.charAt(Ind-1) == '\u0003' ) {
				    	 Symb.setCharAt(Ind-1, ',');
				     }
					 Ind--;
				    }
				} else {
					if (PEDebug.isCDEdebug()) { 
						addIntError_CDE("Value of LIST cannot be used");						
					}						
				}
			}
		} 
	}

    /**
     * Evaluates one prefixed built-in call (USRSETREG_ or CPUDB_) whose name is in Symb and whose
     * arguments follow in Line. The result replaces Symb, and SymbEnd is moved one past the
     * closing bracket. Par, Par2 and SymbVal are scratch buffers whose contents are overwritten.
     * Positions are 1-based. Any other name goes to analyzeNotBuildInFunc.
     */
    private void analyzePrefixedFunctions(StringBuffer Symb, String Line, int ParPos, int SymbLen, SYSTEM_PLONGINT SymbEnd, StringBuffer Par, StringBuffer Par2, StringBuffer SymbVal, boolean PrintableList, boolean GenError) {
        TCompPred locComp = null;
        TCompPred InComp = null;
        TInspItem tmpInspItem = null;
        BigInteger regMask = BigInteger.ZERO;
        int CpuDbGetRegInfoType = 0;
        TMemoryDef MemMap = null;
        TMemoryDef AMemMap = null;
        BigInteger MemAddr = BigInteger.ZERO;
        TCpuLookup CpuLookup=new TCpuLookup();
        TCpu Tgt_Cpu = null;
        TStringList Fam = null;
        boolean _IsClkSrc = false;
        boolean GetName = false;
        int _Ik = 0;
        double RVal = 0.0;
        byte Cnt = 0;
        // Both families pick the target CPU the same way: the current component when it is a CPU,
        // otherwise the project target CPU, which may be null. A null CPU gives '?', an empty
        // result or a fixed default rather than an error in most functions.
        if (Symb.toString().startsWith("USRSETREG_")) {
            if (comp != null && comp instanceof TCpu) {
                Tgt_Cpu = (TCpu) comp;
            } else {
                Tgt_Cpu = peSts.TgtCpu;
            }
            if ("USRSETREG_get_reg_bits_val".contentEquals(Symb)) { // ***** 1st param *****
                ParPos = SymbEnd.val + 1;
                ParPos = skipBlanks(Line, ParPos);
                SymbEnd.val = ParPos;
                // No bracket nesting is tracked. The argument ends at the first ',' or ')' in the
                // raw line, before inner macros are expanded, so an argument must not contain
                // either character. The length test must come first to keep charAt in range.
                while ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) != ',') && (Line.charAt(SymbEnd.val - 1) != ')')) {
                    SymbEnd.val++;
                }
                if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ',')) {
                    criticalError("Error in %USRSETREG parameter, \",\" not found");
                    return;
                }
                Symb.setLength(0);
                Symb.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos));
                macroLine(Symb); // remove inner macros
                final String trimmedSymb1 = Symb.toString().trim();
                Symb.setLength(0);
                Symb.append(trimmedSymb1);
                ParPos = SymbEnd.val + 1;             // ***** 2nd param *****
                ParPos = skipBlanks(Line, ParPos);
                SymbEnd.val = ParPos;
                while ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) != ',') && (Line.charAt(SymbEnd.val - 1) != ')'))
                {
                    SymbEnd.val++;
                }
                // The second argument may close the list. The stopping character is checked
                // against the set named CHARS_COMMA_RIGHTBRCKT.
                if ((SymbEnd.val > Line.length()) || !SYSTEM.TestBit(Macros.CHARS_COMMA_RIGHTBRCKT, Line.charAt(SymbEnd.val - 1), 256))
                {
                    criticalError("Error in %USRSETREG parameter, \",\" not found");
                    return;
                }
                Par.setLength(0);
                Par.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos));
                macroLine(Par); // remove inner macros
                String trimmedPar1 = Par.toString().trim();
                Par.setLength(0);
                Par.append(trimmedPar1);

                // With only two arguments the range is the single bit named by the second, so the
                // upper bound equals the lower.
                if (Line.charAt(SymbEnd.val - 1) == ')')
                {
                    Par2.setLength(0);
                    Par2.append(Par);
                } else {
                    ParPos = SymbEnd.val + 1;         // ***** 3rd param *****
                    ParPos = skipBlanks(Line, ParPos);
                    SymbEnd.val = ParPos;
                    while ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) != ')'))
                    {
                        SymbEnd.val++;
                    }
                    if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ')'))
                    {
                        criticalError("Error in %USRSETREG parameter, \")\" not found");
                        return;
                    }
                    Par2.setLength(0);
                    Par2.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos));
                    macroLine(Par2); // remove inner macros
                    final String trimmedPar2a = Par2.toString().trim();
                    Par2.setLength(0);
                    Par2.append(trimmedPar2a);
                }
                if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ')'))
                {
                    criticalError("Error in parameter, ) not found");
                }
                // Steps past the closing bracket so the caller resumes after the call.
                SymbEnd.val++;
                if (Tgt_Cpu != null) {
                    SymbVal.setLength(0);
                    // Type 16 asks for the bit offset of the named bit, so Par becomes a number.
                    // An empty answer means the register or bit is unknown.
                    SymbVal.append(Tgt_Cpu.getRegisterBitsInfo(Symb.toString(), Par.toString(), 0, 16));
                    if (SymbVal.length() == 0) {
                        criticalError(new StringBuilder().append("Unknown register/bit name: ").append(Symb).append("/").append(Par).toString());
                    } else {
                        Par.setLength(0);
                        Par.append(SymbVal);
                        SymbVal.setLength(0);
                        SymbVal.append(Tgt_Cpu.getRegisterBitsInfo(Symb.toString(), Par2.toString(), 0, 16));
                        if (SymbVal.length() == 0) {
                            criticalError(new StringBuilder().append("Unknown register/bit name: ").append(Symb).append("/").append(Par2).toString());
                            Symb.setLength(0);
                            Symb.append('?');
                        } else {
                            Par2.setLength(0);
                            Par2.append(SymbVal);
                            // A null result means no value is bound to the register name, which is
                            // reported below.
                            final String foundSymbVal = _findDefName(UtilsText.safeToString(Symb), true, PrgDefines);
                            // Par and Par2 now hold bit offsets, not names. The lower bit must
                            // come first; equal offsets select one bit.
                            if (SysUtilsReplacement.strToInt(Par.toString()) > SysUtilsReplacement.strToInt(Par2.toString())) {
                                criticalError("USRSETREG - First bit must be the lower one!");
                                Symb.setLength(0);
                                Symb.append('?');
                            } else {
                                if (foundSymbVal != null) {
                                    SymbVal.setLength(0);
                                    SymbVal.append(foundSymbVal);
                                    // 1 + indexOf(...) > 0 holds exactly when the character
                                    // occurs. A '?' marks the value as a binary string with
                                    // unknown bits rather than a number.
                                    if ((1 + SymbVal.indexOf("?")) > 0) {
                                        // The value is a binary string whose last character is bit
                                        // 0, so bit n sits at 1-based position length - n. Copying
                                        // hi + 1 - lo characters from length - hi takes bits hi
                                        // down to lo. With "?0101011", lo 1 and hi 3 this copies
                                        // positions 5 to 7, "101", giving 5.
                                        final String shiftedSymbVal = SYSTEM.Copy(SymbVal, SymbVal.length() - SysUtilsReplacement.strToInt(Par2.toString()), (SysUtilsReplacement.strToInt(Par2.toString()) + 1) - SysUtilsReplacement.strToInt(Par.toString()));
                                        SymbVal.setLength(0);
                                        SymbVal.append(shiftedSymbVal);
                                        if ((1 + SymbVal.indexOf("?")) > 0) {
                                            Symb.setLength(0);
                                            Symb.append('?');
                                        } else {
                                            Symb.setLength(0);
                                            Symb.append(Utils_Convert.strToInt_Radix(UtilsText.safeToString(SymbVal), Types.TIntgBase.radix2));
                                        }
                                    } else {
                                        Symb.setLength(0);
                                        // For a numeric value, >>> binds tighter than &, so this
                                        // is (value >>> lo) masked to hi + 1 - lo bits. With 180
                                        // (10110100), lo 2 and hi 4: 180 >>> 2 = 45, and 45 & 7 =
                                        // 5.
                                        Symb.append(SysUtilsReplacement.strToInt64(SymbVal.toString()) >>> SysUtilsReplacement.strToInt(Par.toString()) & Utils.getBitsMask((short) (SysUtilsReplacement.strToInt(Par2.toString()) + 1 - SysUtilsReplacement.strToInt(Par.toString()))));
                                    }
                                } else {
                                    criticalError(new StringBuilder().append("Unknown register value: ").append(Symb).toString());
                                    Symb.setLength(0);
                                    Symb.append('?');
                                }
                            }
                        }
                    }
                } else {
                    Symb.setLength(0);
                    Symb.append('?');
                }
            } else if ("USRSETREG_get_reg_bits_msk".contentEquals(Symb)) {
                ParPos = SymbEnd.val + 1;
                ParPos = skipBlanks(Line, ParPos);
                SymbEnd.val = ParPos;
                while ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) != ',') && (Line.charAt(SymbEnd.val - 1) != ')')) {
                    SymbEnd.val++;
                }
                if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ',')) {
                    criticalError("Error in %USRSETREG parameter, \",\" not found");
                    return;
                }
                Symb.setLength(0);
                Symb.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos));
                macroLine(Symb); // remove inner macros
                final String trimmedSymb2 = Symb.toString().trim();
                Symb.setLength(0);
                Symb.append(trimmedSymb2);
                ParPos = SymbEnd.val + 1;             // ***** 2nd param *****
                ParPos = skipBlanks(Line, ParPos);
                SymbEnd.val = ParPos;
                while ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) != ',') && (Line.charAt(SymbEnd.val - 1) != ')'))
                {
                    SymbEnd.val++;
                }
                if ((SymbEnd.val > Line.length()) || !SYSTEM.TestBit(Macros.CHARS_COMMA_RIGHTBRCKT, Line.charAt(SymbEnd.val - 1), 256)) {
                    criticalError("Error in %USRSETREG parameter, \",\" not found");
                    return;
                }
                Par.setLength(0);
                Par.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos));
                macroLine(Par); // remove inner macros
                String trimmedPar2b = Par.toString().trim();
                Par.setLength(0);
                Par.append(trimmedPar2b);
                // Without a third argument the default is '?', so unknown bits inside the mask
                // stay unknown.
                if (Line.charAt(SymbEnd.val - 1) == ')')
                {
                    Par2.setLength(0);
                    Par2.append('?');
                } else {
                    ParPos = SymbEnd.val + 1;         // ***** 3rd param *****
                    ParPos = skipBlanks(Line, ParPos);
                    SymbEnd.val = ParPos;
                    while ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) != ')'))
                    {
                        SymbEnd.val++;
                    }
                    Par2.setLength(0);
                    Par2.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos));
                    macroLine(Par2); // remove inner macros
                    final String trimmedPar2c = Par2.toString().trim();
                    Par2.setLength(0);
                    Par2.append(trimmedPar2c);
                    // The default must be exactly one character from the set named
                    // CHARS_ZERO_ONE_QUESTIONMARK. The error text lists 0, 1 and ?.
                    if (Par2.length() != 1 || !SYSTEM.TestBit(Macros.CHARS_ZERO_ONE_QUESTIONMARK, Par2.charAt(0), 256)) {
                        criticalError("Error in %USRSETREG parameter, default bit value must be 0, 1 or ?");
                        return;
                    }
                }
                if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ')')) {
                    criticalError("Error in parameter, ) not found");
                }
                SymbEnd.val++;
                // Outside CDE debug, a mask that does not parse becomes zero, which clears every
                // bit and yields 0.
                if (PEDebug.isCDEdebug()){
                    regMask = SysUtilsReplacement.strToBigInt(Par.toString());
                } else {   // !CDE debug
                    regMask = SysUtilsReplacement.strToBigIntDef(Par.toString(), BigInteger.ZERO);
                }
                final String foundSymbVal = _findDefName(UtilsText.safeToString(Symb), true, PrgDefines);
                if (foundSymbVal != null) {
                    SymbVal.setLength(0);
                    SymbVal.append(foundSymbVal);
                    // A given default of 0 or 1 replaces every unknown bit. The binary string
                    // becomes a decimal number with no '?', so it falls through to the numeric
                    // branch below and is masked there.
                    if (!"?".contentEquals(Par2) && SymbVal.indexOf("?") >= 0) {
                        final String binMaskedVal = Utils.binToBigInt(Utils_Text.replaceChar(SymbVal.toString(), '?', Par2.charAt(0))).toString();
                        SymbVal.setLength(0);
                        SymbVal.append(binMaskedVal);
                    }
                    if (SymbVal.indexOf("?") >= 0) {// Value contains '?'
                        // Bits outside the mask are forced to '0', counting the last character as
                        // bit 0. Only a '?' left inside the mask makes the result unknown. With
                        // "1?01" and mask 11 (1011), bit 2 is cleared, giving "1001" = 9. With
                        // mask 4 only the '?' survives, so the result is '?'.
                        for (int Ind = 0; Ind < SymbVal.length(); Ind++) {
                            if (!regMask.testBit(Ind)) {
                                SymbVal.setCharAt(SymbVal.length() - Ind - 1, '0');
                            }
                        }
                        if ((1 + SymbVal.indexOf("?")) > 0) {
                            Symb.setLength(0);
                            Symb.append('?');
                        } else {
                            Symb.setLength(0);
                            Symb.append(Utils.binToBigInt(SymbVal.toString()).toString());
                        }
                    } else {
                        Symb.setLength(0);
                        Symb.append(SysUtilsReplacement.strToBigInt(SymbVal.toString()).and(regMask).toString());
                    }
                } else {
                    criticalError(new StringBuilder().append("Unknown register value: ").append(Symb).toString());
                    Symb.setLength(0);
                    Symb.append('?');
                }
            }
        } else if (Symb.toString().startsWith("CPUDB_")) {
            if (comp != null && comp instanceof TCpu) {
                Tgt_Cpu = (TCpu) comp;
            } else {
                Tgt_Cpu = peSts.TgtCpu;
            }

            // Every name in this list is a register-info query and goes to the shared table-driven
            // branch further below. All other CPUDB_ names are matched one by one here.
            if (!"CPUDB_get_register_bit_name".contentEquals(Symb) && !"CPUDB_get_register_bits_name".contentEquals(Symb) && !"CPUDB_get_register_bits_size".contentEquals(Symb) && !"CPUDB_get_register_bits_hint".contentEquals(Symb)
                    && !"CPUDB_get_register_bit_offset".contentEquals(Symb) && !"CPUDB_get_register_bit_mask".contentEquals(Symb) && !"CPUDB_get_register_bits_mask".contentEquals(Symb) && !"CPUDB_get_register_bit_access".contentEquals(Symb)
                    && !"CPUDB_get_register_bit_reset".contentEquals(Symb) && !"CPUDB_get_register_bit_hint".contentEquals(Symb) && !"CPUDB_get_register_width".contentEquals(Symb) && !"CPUDB_get_register_addr".contentEquals(Symb)
                    && !"CPUDB_get_register_addr_offset".contentEquals(Symb) && !"CPUDB_is_write_once_register".contentEquals(Symb) && !"CPUDB_is_register_in_FLASH".contentEquals(Symb) && !"CPUDB_get_register_unused_bits_mask".contentEquals(Symb) && !"CPUDB_get_register_W0C_mask".contentEquals(Symb) && !"CPUDB_get_register_W1C_mask".contentEquals(Symb))
            {
                if ("CPUDB_get_allocated_bean_type".contentEquals(Symb) || "CPUDB_get_allocated_bean_name".contentEquals(Symb))
                {
                    // The two names differ in their second-last character: 'm' in "..._name", 'p'
                    // in "..._type".
                    GetName = Symb.charAt(Symb.length() - 2) == 'm';// 'm' of "..._name"
                    SymbEnd.val++; //at '('
                    Symb.setLength(0);
                    Symb.append(getParam(Line, SymbEnd, 8));// get name of peripheral
                    macroLine(Symb); // remove inner macros
                    final String trimmedSymb3 = Symb.toString().trim();
                    Symb.setLength(0);
                    Symb.append(trimmedSymb3);
                    if (Tgt_Cpu != null) {
                        final String activeName = Tgt_Cpu.getActiveFromDefault(UtilsText.safeToString(Symb));
                        Symb.setLength(0);
                        Symb.append(activeName);
                        if (Symb.length() == 0) {
                            criticalError("Unknown peripheral name");
                        } else {
                            final SYSTEM_PLONGINT ikRef = new SYSTEM_PLONGINT(_Ik);
                            locComp = Tgt_Cpu.getResOwnerComp(Symb.toString(), ikRef);
                            _Ik = ikRef.val;
                            if (locComp != null) {
                                // The dependency is recorded only when a CHG script runs during
                                // CHG testing and the owner is a full component. The project then
                                // records that the current component depends on the owner's
                                // inspector item found through the family lookup.
                                if (locComp instanceof TCompnt && F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estCHG && peSts.CompTesting == PEtypes.TCompTesting.ctCHG) {
                                    Fam = new TStringList();
                                    Fam.add(UtilsText.safeToString(Symb));
                                    InComp = locComp;
                                    final SYSTEM_PPOINTER inCompRef = new SYSTEM_PPOINTER(InComp);
                                    tmpInspItem = ((TCompnt) locComp).getFamilyOwner(Fam, true, false, inCompRef);
                                    InComp = (TCompPred) inCompRef.getValUnchecked();
                                    peSts.Project.setChgDependency(new TChgDependency(comp, (TCompnt) locComp, tmpInspItem));
                                    Fam.Destroy();
                                }
                                if (GetName) {
                                    Symb.setLength(0);
                                    Symb.append(locComp.getCompName());
                                } else {
                                    Symb.setLength(0);
                                    Symb.append(locComp.getCompType());
                                }
                            } else {
                                // No owner for the peripheral gives an empty result, not an error.
                                Symb.setLength(0);
                            }
                        }
                    } else {
                        Symb.setLength(0);
                    }
                    SymbEnd.val++;
                } else if ("CPUDB_get_memory_block_count".contentEquals(Symb) || "CPUDB_get_unused_memory_block_count".contentEquals(Symb)) {
                    int Ind = 0;
                    if (Tgt_Cpu != null) {
                        if ("CPUDB_get_memory_block_count".contentEquals(Symb)) {
                            MemMap = Tgt_Cpu.getMemoryMap();
                        } else {// unused memory blocks
                            MemMap = Tgt_Cpu.getUnusedMemory();
                        }
                        if (MemMap != null) {
                            // Counts the nodes of the linked list. Every branch that obtains a map
                            // releases it with destroyAll after use.
                            for (AMemMap = MemMap; AMemMap != null; AMemMap = AMemMap.Next) {
                                Ind++;
                            }
                            MemMap.destroyAll();
                        }
                    }
                    Symb.setLength(0);
                    Symb.append(String.valueOf(Ind));
                    // This query takes no arguments and skips exactly the two characters of "()",
                    // so the brackets must be written empty.
                    SymbEnd.val = SymbEnd.val + "()".length();
                } else if ("CPUDB_get_memory_block_index".contentEquals(Symb) || "CPUDB_get_unused_memory_block_index".contentEquals(Symb)) {
                    // ( address [, address range name] ) -> index of the block holding the address, first block is 1, 0 if none
                    SymbEnd.val++; //at '(', Inc SymbEnd:
                    Par.setLength(0);
                    // getParam leaves SymbEnd on the delimiter that ended the argument, which the
                    // checks below test.
                    Par.append(getParam(Line, SymbEnd, 8));// get address
                    macroLine(Par); // remove inner macros
                    Cnt = 0;
                    if ((SymbEnd.val < Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) {
                        SymbEnd.val++; //read address range id. parameter:
                        Par2.setLength(0);
                        Par2.append(getParam(Line, SymbEnd, 8));// get address range name
                        macroLine(Par2); // remove inner macros
                        if (Tgt_Cpu != null) {
                            // An address in the second range is mapped onto the first by adding
                            // DeltaAddress, and Cnt serves only as that flag. With an empty CPU
                            // family any range name is accepted.
                            if (Par2.toString().contentEquals(Tgt_Cpu.AddrRangeChange.Range2Name)) {
                                Cnt = 1;
                            } else if ((Tgt_Cpu.getFamily().length() == 0) || Par2.toString().contentEquals(Tgt_Cpu.AddrRangeChange.Range1Name)) {
                                // nothing - this is OK.
                            } else {
                                criticalError(new StringBuilder().append("Address range name does not match \"").append(Par2).append("\" <> \"").append(Tgt_Cpu.AddrRangeChange.Range1Name).append("\", \"").append(Tgt_Cpu.AddrRangeChange.Range2Name).append("\"").toString());
                            }
                        }
                    }
                    if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
                        SymbEnd.val++;//pass ')'
                        int Ind = 0;
                        if (Tgt_Cpu != null) {
                            if ("CPUDB_get_memory_block_index".contentEquals(Symb)) {
                                MemMap = Tgt_Cpu.getMemoryMap();
                            } else {
                                MemMap = Tgt_Cpu.getUnusedMemory();
                            }
                            if (MemMap != null) {
                                // An address that does not parse becomes -1.
                                MemAddr = SysUtilsReplacement.strToBigIntDef(Par.toString(), BigInteger.ONE.negate());// get address to compare
                                if (Cnt > 0)// second range condition
                                {
                                    MemAddr = MemAddr.add(Tgt_Cpu.AddrRangeChange.DeltaAddress);// move address from second range to the first range
                                } else// conditions for positive DeltaAddress
                                {
                                    // In the first range with a positive DeltaAddress, an address
                                    // above DeltaAddress is reported, but the search still runs.
                                    if ((MemAddr.compareTo(Tgt_Cpu.AddrRangeChange.DeltaAddress) > 0) && (Tgt_Cpu.AddrRangeChange.DeltaAddress.compareTo(BigInteger.ZERO) > 0)) {
                                        criticalError("Address is not in range of main address space");
                                    }
                                }
                                // Blocks are numbered from 1, and the end address is exclusive. A
                                // block from 0x1000 ending at 0x2000 holds 0x1FFF but not 0x2000.
                                for (Ind = 1, AMemMap = MemMap; AMemMap != null; AMemMap = AMemMap.Next, Ind++)// find index
                                {
                                    if ((AMemMap.StartAddr.compareTo(MemAddr) <= 0) && (AMemMap.getEndAddr().compareTo(MemAddr) > 0)) {
                                        break;
                                    }
                                }
                                // Running off the list means no block holds the address, and the
                                // result is 0.
                                if (AMemMap == null) {
                                    Ind = 0;
                                }
                                MemMap.destroyAll();
                            }
                        }
                        Symb.setLength(0);
                        Symb.append(String.valueOf(Ind));
                    } else {
                        criticalError("\")\" expected");
                    }
                } else if ("CPUDB_get_memory_block_info".contentEquals(Symb) || "CPUDB_get_unused_memory_block_info".contentEquals(Symb)) {
                    // ( index, info type )
                    SymbEnd.val++; //at '(', Inc(SymbEnd);
                    Par.setLength(0);
                    Par.append(getParam(Line, SymbEnd, 8));// get block index
                    macroLine(Par); // remove inner macros
                    // An index that does not parse becomes -1 and is rejected below with the ">=
                    // 1" error.
                    int Ind = SysUtilsReplacement.strToIntDef(Par.toString(), -1);
                    if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) {
                        SymbEnd.val++; //read information type /parameter number 2/
                        SymbEnd.val = skipBlanks(Line, SymbEnd.val);
                        Par.setLength(0);
                        // The information type is not passed through macroLine, so it must be
                        // written literally. It is matched without regard to case.
                        Par.append(getParam(Line, SymbEnd, 8));// get information type
                        if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
                            SymbEnd.val++;
                        } else {
                            criticalError("\")\" expected");
                        }
                        if (Ind <= 0) {
                            criticalError("Invalid memory block index, must be >= 1");
                        } else if (Tgt_Cpu != null) {
                            if ("CPUDB_get_memory_block_info".contentEquals(Symb)) {
                                MemMap = Tgt_Cpu.getMemoryMap();
                            } else {
                                MemMap = Tgt_Cpu.getUnusedMemory();
                            }
                            if (MemMap != null) {
                                // Walks Ind - 1 links, so index 3 lands on the third block.
                                // Running out of blocks leaves AMemMap null.
                                for (AMemMap = MemMap; AMemMap != null && Ind > 1; AMemMap = AMemMap.Next, Ind--) {
                                }
                                if (AMemMap == null) {
                                    criticalError("Invalid memory block index, too big");
                                } else {
                                    final String memBlockInfoType = Par.toString();
                                    if (memBlockInfoType.equalsIgnoreCase("ADDRESS") || memBlockInfoType.equalsIgnoreCase("ADDR")) {
                                        MemAddr = AMemMap.StartAddr;
                                        RefBigInteger memAddrRef = new RefBigInteger(MemAddr);
                                        // getAddr4Disp rewrites the address in place for display
                                        // and returns the area name, which AREA uses instead.
                                        Tgt_Cpu.getAddr4Disp(memAddrRef);
                                        MemAddr = memAddrRef.val;
                                        Symb.setLength(0);
                                        Symb.append(String.valueOf(MemAddr));
                                    } else if (memBlockInfoType.equalsIgnoreCase("SIZE")) {
                                        Symb.setLength(0);
                                        Symb.append(String.valueOf(AMemMap.Size));
                                    } else if (memBlockInfoType.equalsIgnoreCase("TYPE")) {
                                        Symb.setLength(0);
                                        Symb.append(AMemMap.getMemoryTypeStr());
                                    } else if (memBlockInfoType.equalsIgnoreCase("DISPLAY_TYPE")) {
                                        Symb.setLength(0);
                                        Symb.append(AMemMap.getMemoryTypeStr4Display());
                                    } else if (memBlockInfoType.equalsIgnoreCase("AREA")) {
                                        MemAddr = AMemMap.StartAddr;
                                        RefBigInteger memAddrRef = new RefBigInteger(MemAddr);
                                        String AddrType = Tgt_Cpu.getAddr4Disp(memAddrRef);
                                        MemAddr = memAddrRef.val;
                                        Symb.setLength(0);
                                        Symb.append(AddrType);
                                    } else if (memBlockInfoType.equalsIgnoreCase("MIRROR")) {
                                        Symb.setLength(0);
                                        Symb.append(PEtypes.convertBoolToYesNo(AMemMap.MirrorFrom != null));
                                    } else if (memBlockInfoType.equalsIgnoreCase("MIRROR_FROM_ADDR")) {
                                        Symb.setLength(0);
                                        if (AMemMap.MirrorFrom == null) {
                                            // A block that is not a mirror gives "n/a" rather than
                                            // an address.
                                            Symb.append("n/a");
                                        } else {
                                            MemAddr = AMemMap.MirrorFrom.StartAddr;
                                            RefBigInteger memAddrRef = new RefBigInteger(MemAddr);
                                            Tgt_Cpu.getAddr4Disp(memAddrRef);
                                            MemAddr = memAddrRef.val;
                                            Symb.append(String.valueOf(MemAddr));
                                        }
                                    } else if (memBlockInfoType.equalsIgnoreCase("WORDSIZE")) {
                                        Symb.setLength(0);
                                        Symb.append(String.valueOf(AMemMap.WordSize));
                                    } else if (memBlockInfoType.equalsIgnoreCase("EXTERNAL")) {
                                        Symb.setLength(0);
                                        Symb.append(PEtypes.convertBoolToYesNo(AMemMap.getExternal()));
                                    } else if (memBlockInfoType.equalsIgnoreCase("SDRAM")) {
                                        Symb.setLength(0);
                                        Symb.append(PEtypes.convertBoolToYesNo(AMemMap.getSDRAM()));
                                    } else if (memBlockInfoType.equalsIgnoreCase("StandByRAM")) {
                                        Symb.setLength(0);
                                        Symb.append(PEtypes.convertBoolToYesNo(AMemMap.getStandByRAM()));
                                    } else if (memBlockInfoType.equalsIgnoreCase("NAME")) {
                                        Symb.setLength(0);
                                        Symb.append(AMemMap.MemName);
                                    } else if (memBlockInfoType.equalsIgnoreCase("HINT")) {
                                        Symb.setLength(0);
                                        Symb.append(AMemMap.Hint);
                                    } else {
                                        criticalError(new StringBuilder().append("Invalid information type identifier of memory block: ").append(Par).toString());
                                    }
                                }
                                MemMap.destroyAll();
                            } else {
                                criticalError("Memory map not accessible for target CPU");
                            }
                        } else {
                            criticalError("Target CPU not selected");
                        }
                    } else {
                        criticalError("\",\" expected");
                    }
                } else {
                    if ("CPUDB_get_custom_peripheral_name".contentEquals(Symb)) {
                        SymbEnd.val++; //at '(', Inc SymbEnd:
                        Symb.setLength(0);
                        Symb.append(getParam(Line, SymbEnd, 8));// get name of peripheral
                        macroLine(Symb); // remove inner macros
                        if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
                            SymbEnd.val++;
                            if (Tgt_Cpu != null) {
                                final String activePrphName = Tgt_Cpu.getActiveFromDefault(Symb.toString());
                                Symb.setLength(0);
                                Symb.append(activePrphName);
                            } else {
                                Symb.setLength(0);
                            }
                        } else {
                            criticalError("Error in parameter, right bracket expected expected");
                        }
                    } else if ("CPUDB_get_default_peripheral_name".contentEquals(Symb)) {
                        SymbEnd.val++;
                        Symb.setLength(0);
                        Symb.append(getParam(Line, SymbEnd, 8));// get name of peripheral
                        macroLine(Symb); // remove inner macros
                        if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
                            SymbEnd.val++;
                            if (Tgt_Cpu != null) {
                                final String defaultPrphName = Tgt_Cpu.getDefaultName(Symb.toString());
                                Symb.setLength(0);
                                Symb.append(defaultPrphName);
                            } else {
                                Symb.setLength(0);
                            }
                        } else {
                            criticalError("Error in parameter, right bracket expected expected");
                        }
                    } else if ("CPUDB_prph_has_feature".contentEquals(Symb)) {
                        SymbEnd.val++; //at '('
                        Symb.setLength(0);
                        Symb.append(getParam(Line, SymbEnd, 8));// get peripheral name
                        macroLine(Symb); // remove inner macros
                        if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) {
                            SymbEnd.val++;//read feature name /parameter number 2/
                            SymbEnd.val = skipBlanks(Line, SymbEnd.val);
                            Par.setLength(0);
                            Par.append(getParam(Line, SymbEnd, 8));// get feature name
                            if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
                                SymbEnd.val++;
                            } else {
                                criticalError("Error in parameters, right bracket not found");
                            }
                        } else {
                            criticalError("Error in parameter, comma expected");
                        }
                        if (Tgt_Cpu != null) {
                            if (Tgt_Cpu.existRes(Symb.toString())) {
                                String specRegName = Par.toString();
                                // Feature names that already carry a requirement or prohibition
                                // prefix are used as given. All others are looked up as
                                // PE_SPEC_FEATURE_ names.
                                if (!specRegName.startsWith("PE_PRPHREQ_") && !specRegName.startsWith("PE_PRPHFORBID_")) {
                                    specRegName = new StringBuilder().append("PE_SPEC_FEATURE_").append(specRegName).toString();
                                }
                                String featureValName = Tgt_Cpu.getSpecialRegisterByFunction(Symb.toString(), specRegName, true);
                                // "#" from the lookup means the feature is absent.
                                if (!"#".contentEquals(featureValName)) {
                                    Symb.setLength(0);
                                    Symb.append("yes");
                                } else {
                                    Symb.setLength(0);
                                    Symb.append("no");
                                }
                            } else {
                                // A default peripheral name is not a resource here, so it gives an
                                // empty result. CDE debug points that out.
                                if (PEDebug.isCDEdebug() && (Tgt_Cpu.getActiveFromDefault(Symb.toString()).length() != 0)) {
                                    addIntError_CDE("Active peripheral name must be used, not default one!");
                                }
                                Symb.setLength(0);
                            }
                        } else {
                            Symb.setLength(0);
                        }
                    } else if ("CPUDB_get_prph_feature_value".contentEquals(Symb)) {
                        Symb.setLength(0);
                        Symb.append(cpudbGetPrphFeature(true, Tgt_Cpu, Line, SymbEnd, GenError));
                    } else if ("CPUDB_get_prph_feature_name".contentEquals(Symb)) {
                        Symb.setLength(0);
                        Symb.append(cpudbGetPrphFeature(false, Tgt_Cpu, Line, SymbEnd, GenError));
                    } else if ("CPUDB_is_property_model_supported".contentEquals(Symb)) {
                        //# CPUDB_is_property_model_supported ( Value) #
                        SymbEnd.val++; //at '('
                        Symb.setLength(0);
                        Symb.append(getParam(Line, SymbEnd, 8));// get property model name
                        macroLine(Symb); // remove inner macros
                        if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
                            SymbEnd.val++;
                            boolean isSupported = false;
                            final IPropertyModel propModel = (Tgt_Cpu != null) ? Tgt_Cpu.getPropertyModel() : null;
                            if (propModel == null) {
                                // A CPU without any property model supports none, so the answer is
                                // "no".
                                isSupported = false;//if no property model generally exists, the demanded one does not exist
                            } else {
                                isSupported = propModel.isPropertyModelSupported(UtilsText.safeToString(Symb));
                            }
                            Symb.setLength(0);
                            Symb.append(PEtypes.convertBoolToYesNo(isSupported));
                        } else {
                            criticalError("Error in parameter, right bracket not found");
                            Symb.setLength(0);
                        }
                    } else if ("CPUDB_get_total_number_of_pins".contentEquals(Symb)) {
                        if (Tgt_Cpu != null) {
                            Symb.setLength(0);
                            Symb.append(String.valueOf(Tgt_Cpu.getPins()));
                        } else {
                            Symb.setLength(0);
                        }
                        SymbEnd.val = SymbEnd.val + "()".length();

                    } else if ("CPUDB_get_number_of_pins_horiz".contentEquals(Symb)) {
                        if (Tgt_Cpu != null) {
                            // getCpuLookup fills the shared CpuLookup instance. These pin-layout
                            // queries take no arguments and skip "()".
                            Tgt_Cpu.getCpuLookup(CpuLookup);
                            Symb.setLength(0);
                            Symb.append(String.valueOf(CpuLookup.NPinsHoriz));
                        } else {
                            Symb.setLength(0);
                        }
                        SymbEnd.val = SymbEnd.val + "()".length();

                    } else if ("CPUDB_get_number_of_pins_vert".contentEquals(Symb)) {
                        if (Tgt_Cpu != null) {
                            Tgt_Cpu.getCpuLookup(CpuLookup);
                            Symb.setLength(0);
                            Symb.append(String.valueOf(CpuLookup.NPinsVert));
                        } else {
                            Symb.setLength(0);
                        }
                        SymbEnd.val = SymbEnd.val + "()".length();
                    } else if ("CPUDB_is_pin_clock_numbering".contentEquals(Symb)) {
                        if (Tgt_Cpu != null) {
                            Tgt_Cpu.getCpuLookup(CpuLookup);
                            Symb.setLength(0);
                            Symb.append(PEtypes.convertBoolToYesNo(CpuLookup.ClockNumbering));
                        } else {
                            Symb.setLength(0);
                        }
                        SymbEnd.val = SymbEnd.val + "()".length();

                    } else if ("CPUDB_get_first_pin_side".contentEquals(Symb)) {
                        if (Tgt_Cpu != null) {
                            Tgt_Cpu.getCpuLookup(CpuLookup);
                            Symb.setLength(0);
                            // The ID string array is indexed by enum ordinal, so its order must
                            // match the enum declaration.
                            Symb.append(IOTypes.ORIENTATION_2_IDSTR[CpuLookup.Pin1_Side.ordinal()]);
                        } else {
                            Symb.setLength(0);
                        }
                        SymbEnd.val = SymbEnd.val + "()".length();

                    } else if ("CPUDB_get_first_pin_pos".contentEquals(Symb)) {
                        if (Tgt_Cpu != null) {
                            Tgt_Cpu.getCpuLookup(CpuLookup);
                            Symb.setLength(0);
                            Symb.append(IOTypes.PIN1POSITION_2_IDSTR[CpuLookup.Pin1_Pos.ordinal()]);
                        } else {
                            Symb.setLength(0);
                        }
                        SymbEnd.val = SymbEnd.val + "()".length();

                    } else if ("CPUDB_get_pin_name_by_number".contentEquals(Symb)) {
                        //# CPUDB_get_pin_name_by_number(pinNumber)
                        SymbEnd.val++; //at '(', Inc SymbEnd
                        Symb.setLength(0);
                        Symb.append(getParam(Line, SymbEnd, 8));// get pin number
                        macroLine(Symb); // remove inner macros, trim
                        final String trimmedSymb4 = Symb.toString().trim();// get rid of spaces at the begin
                        Symb.setLength(0);
                        Symb.append(trimmedSymb4);
                        SymbEnd.val++;
                        if (Tgt_Cpu != null) {
                            try {
                                // The pin number is narrowed to short. A number that does not
                                // parse, or a failed lookup, lands in the catch and gives an empty
                                // result.
                                final String pinNameResult = Tgt_Cpu.getPinName((short) SysUtilsReplacement.strToInt(Symb.toString()));
                                Symb.setLength(0);
                                Symb.append(pinNameResult);
                            } catch (Exception ex) {
                                PEDebug.printStackTraceForDebug(ex);
                                criticalError("Error in parameter, incorrect pin number");
                                Symb.setLength(0);
                            }
                        } else {
                            Symb.setLength(0);
                        }
                    } else if ("CPUDB_get_pin_position".contentEquals(Symb)) {
                        //# CPUDB_get_pin_position(pinName)
                        SymbEnd.val++; //at '(', Inc SymbEnd
                        Symb.setLength(0);
                        Symb.append(getParam(Line, SymbEnd, 8));// get pin name
                        macroLine(Symb); // remove inner macros
                        //trim value
                        String pinName = Symb.toString().trim();
                        assert pinName != null;
                        SymbEnd.val++;
                        if (Tgt_Cpu != null) {
                            try {
                                // A name that is not a resource is taken as a default name and
                                // mapped to the active one.
                                if (!Tgt_Cpu.existRes(pinName)) {
                                    pinName = Tgt_Cpu.getActiveFromDefault(pinName);
                                }
                                Symb.setLength(0);
                                Symb.append(Tgt_Cpu.getPinNumStr(pinName));
                            } catch (Exception ex) {
                                PEDebug.printStackTraceForDebug(ex);
                                criticalError("Error in parameter, incorrect pin number");
                                Symb.setLength(0);
                            }
                        } else {
                            Symb.setLength(0);
                        }
                    } else if ("CPUDB_get_pin_channel_number".contentEquals(Symb)) {
                        //# CPUDB_get_pin_channel_number(channelType, pinName, peripheralName)
                        SymbEnd.val++; //at '('
                        Symb.setLength(0);
                        Symb.append(getParam(Line, SymbEnd, 8));// channelType
                        macroLine(Symb); // remove inner macros
                        // A missing separator is reported, but parsing goes on with the next
                        // argument.
                        if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ',')) {
                            criticalError("Error in parameter, comma not found");
                        }
                        SymbEnd.val++; //read pin name /parameter number 2/
                        Par.setLength(0);
                        Par.append(getParam(Line, SymbEnd, 8));// get pin name
                        macroLine(Par); // remove inner macros
                        if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ',')) {
                            criticalError("Error in parameter, comma not found");
                        }
                        SymbEnd.val++; //read peripheral name /parameter number 3/
                        Par2.setLength(0);
                        Par2.append(getParam(Line, SymbEnd, 8));// get peripheral name
                        macroLine(Par2); // remove inner macros
                        if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ')')) {
                            criticalError("Error in parameter, ) not found");
                        }
                        SymbEnd.val++;
                        // An unknown channel type maps to cht_ERROR. Only CDE debug reports it,
                        // and cht_ERROR is still passed to getChannelNumber.
                        if (PEDebug.isCDEdebug() && Utils_Text.string2enum(Symb.toString(), Macros.CHANNEL_TYPE_2_STR, CpuComponents.TChannelType.cht_ERROR) == CpuComponents.TChannelType.cht_ERROR) {
                            addIntError_CDE(new StringBuilder().append("Invalid channel type: ").append(Symb).toString());
                        }
                        if (Tgt_Cpu != null) {
                            if (!Tgt_Cpu.existRes(Par.toString())) {
                                SymbVal.setLength(0);
                                SymbVal.append(Tgt_Cpu.getActiveFromDefault(UtilsText.safeToString(Par)));
                                if (SymbVal.length() != 0) {
                                    Par.setLength(0);
                                    Par.append(SymbVal);
                                }
                            }
                            // A default peripheral name is replaced by the active one only when a
                            // mapping exists; otherwise the given name is kept.
                            if (!Tgt_Cpu.existRes(Par2.toString())) {
                                SymbVal.setLength(0);
                                SymbVal.append(Tgt_Cpu.getActiveFromDefault(UtilsText.safeToString(Par2)));
                                if (SymbVal.length() != 0) {
                                    if (PEDebug.isCDEdebug()) {
                                        importantWarning_CDE(new StringBuilder().append("CPUDB_get_pin_channel_number: user peripheral name \"").append(SymbVal).append("\" should be used instead of default: \"").append(Par2).append("\"").toString());
                                    }
                                    Par2.setLength(0);
                                    Par2.append(SymbVal);
                                }
                            }
                            if (!Tgt_Cpu.existRes(Par.toString())) {
                                if (PEDebug.isCDEdebug()) {
                                    addIntError_CDE(new StringBuilder().append("CPUDB_get_pin_channel_number: Unknown pin name: ").append(Par).toString());
                                }
                                Symb.setLength(0);
                                // -1 is the result for an unknown pin and for a missing CPU.
                                Symb.append("-1");
                            } else {
                                final String channelNumText = Integer.toString(Tgt_Cpu.getChannelNumber(Utils_Text.string2enum(Symb.toString(), Macros.CHANNEL_TYPE_2_STR, CpuComponents.TChannelType.cht_ERROR), Par.toString(), Par2.toString()));
                                Symb.setLength(0);
                                Symb.append(channelNumText);
                            }
                        } else {
                            Symb.setLength(0);
                            Symb.append("-1");
                        }
                    } else if ("CPUDB_get_clock_freq".contentEquals(Symb)) {
                        //# CPUDB_get_clock_freq ( prescalerPrefix )
                        SymbEnd.val++; //at '(', Inc SymbEnd:
                        Symb.setLength(0);
                        Symb.append(getParam(Line, SymbEnd, 8));// get prescaler name
                        macroLine(Symb); // remove inner macros
                        if (Tgt_Cpu != null) {
                            final SYSTEM_PBOOLEAN isClkSrcRef = new SYSTEM_PBOOLEAN(_IsClkSrc);
                            RVal = Tgt_Cpu.getTotalPrescTiming(Symb.toString().trim(), isClkSrcRef);
                            _IsClkSrc = isClkSrcRef.val;
                            // Frequency is the internal clock divided by the total prescaler
                            // timing, so a timing of 4 on 8000000 gives 2000000. A zero timing
                            // stays 0 rather than dividing by zero.
                            if (RVal != 0) {
                                RVal = Tgt_Cpu.getInternalClock() / RVal;
                            }
                            Symb.setLength(0);
                            Symb.append(Macros.realToMacroValue(RVal));
                        } else {
                            Symb.setLength(0);
                            // Without a target CPU the frequency is reported as 0.
                            Symb.append('0');
                        }
                        if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ')')) {
                            criticalError("Error in parameter, ) not found");
                        }
                        SymbEnd.val++;
                    } else {
                        analyzeNotBuildInFunc(Symb, PrintableList, GenError);
                    }
                }
            } else {
                int S;
                // The type is a bit flag: 1 bit name, 2 bit hint, 4 bits name, 8 bits size, 16 bit
                // offset, 32 access, 64 reset, 128 bits hint. Both mask queries share 16. Values
                // of 256 and above are register-level queries that take no bit argument.
                CpuDbGetRegInfoType = PEtypes.bitNAME;
                if ("CPUDB_get_register_bits_name".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = PEtypes.bitsNAME;//Bits name
                } else if ("CPUDB_get_register_bits_size".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = PEtypes.bitsSIZE;//Count of bits
                } else if ("CPUDB_get_register_bit_offset".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = PEtypes.bitOFFSET;//Bit offset
                } else if ("CPUDB_get_register_bit_mask".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = PEtypes.bitOFFSET;//Bit mask
                } else if ("CPUDB_get_register_bits_mask".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = PEtypes.bitOFFSET;//Bits mask
                } else if ("CPUDB_get_register_bit_access".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = PEtypes.bitACCESS;//Bit access
                } else if ("CPUDB_get_register_bit_reset".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = PEtypes.bitRESET_VALUE;//Bit reset value
                } else if ("CPUDB_get_register_bits_hint".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = PEtypes.bitsHINT;//Bits hint
                } else if ("CPUDB_get_register_bit_hint".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = PEtypes.bitHINT;//Bit hint
                } else if ("CPUDB_get_register_width".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = PEtypes.regWIDTH;//Register width in bits
                } else if ("CPUDB_get_register_addr".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = PEtypes.regADDRESS;//Reg addr
                } else if ("CPUDB_get_register_addr_offset".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = PEtypes.regADDR_OFFSET;//Reg addr offset
                } else if ("CPUDB_is_write_once_register".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = PEtypes.regWRITE_ONCE;//Reg is write once reg
                } else if ("CPUDB_is_register_in_FLASH".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = PEtypes.regFLASH;//Reg is flash reg
                } else if ("CPUDB_get_register_unused_bits_mask".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = PEtypes.regUNUSED_BITS_MASK;//Unused bits of register
                } else if ("CPUDB_get_register_W0C_mask".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = PEtypes.regW0C_BITS_MASK;//W0C bits mask of register
                } else if ("CPUDB_get_register_W1C_mask".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = PEtypes.regW1C_BITS_MASK;//W1C bits mask of register
                } else {
                    // Only CPUDB_get_register_bit_name is left here, and it keeps type 1.
                    DelphiSystem.Assert("CPUDB_get_register_bit_name".contentEquals(Symb), "TMacroProcessor.replaceSymbol: Symb = 'CPUDB_get_register_bit_name'");
                }
                ParPos = SymbEnd.val + 1;             // ***** 1st param *****
                ParPos = skipBlanks(Line, ParPos);
                SymbEnd.val = ParPos;
                while ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) != ',') && (Line.charAt(SymbEnd.val - 1) != ')'))
                {
                    SymbEnd.val++;
                }
                // Register-level types (any bit in 0xff00) may close the list after the register
                // name. Bit-level types need a comma and a second argument.
                if ((SymbEnd.val > Line.length()) || (((Line.charAt(SymbEnd.val - 1)) == ')') && ((CpuDbGetRegInfoType & PEtypes.CPU_DBGET_REG_INFO_TYPE_WITH_ONE_PARAMETER_ONLY) == 0))) {
                    criticalError("Error in %CPUDB parameter, \",\" not found");
                    return;
                }
                Par2.setLength(0);
                Par2.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos));
                macroLine(Par2); // remove inner macros
                final String trimmedPar2d = Par2.toString().trim();
                Par2.setLength(0);
                Par2.append(trimmedPar2d);

                if ((CpuDbGetRegInfoType & PEtypes.CPU_DBGET_REG_INFO_TYPE_WITH_ONE_PARAMETER_ONLY) == 0) { // ***** 2nd param *****

                    ParPos = SymbEnd.val + 1;
                    ParPos = skipBlanks(Line, ParPos);
                    SymbEnd.val = ParPos;
                    while ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) != ')'))
                    {
                        SymbEnd.val++;
                    }
                    if (SymbEnd.val > Line.length())
                    {
                        criticalError("Error in %CPUDB parameter, \")\" not found");
                        return;
                    }
                    Par.setLength(0);
                    Par.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos));
                    macroLine(Par); // remove inner macros
                    final String trimmedPar3 = Par.toString().trim();
                    Par.setLength(0);
                    Par.append(trimmedPar3);
                } else // register-only functions have no bit parameter
                {
                    Par.setLength(0);
                }
                SymbEnd.val++;
                // 0x60 covers access (32) and reset (64). For these two, "all" asks about the
                // whole register and is passed as 255.
                if ((CpuDbGetRegInfoType & PEtypes.CPU_DBGET_REG_INFO_TYPE_BIT_RESET_VALUE_BIT_ACCESS) != 0 && "all".contentEquals(Par)) {
                    S = 255;
                } else {
                    // 0xff10 covers the offset type and every register-level type; they pass the
                    // bit as a name with S = 254. The remaining types need a bit number from 0 to
                    // 64.
                    if ((CpuDbGetRegInfoType & PEtypes.CPU_DBGET_REG_INFO_TYPE_WIHTOUT_BIT_NUM_PARAMETER) == 0)
                    {
                        S = SysUtilsReplacement.strToIntDef(Par.toString(), -1);
                        if ((S < 0) || (S > 64)) {
                            criticalError("Error in %CPUDB parameter, bit number out of range");
                            return;
                        }
                    } else {
                        S = 254;
                    }
                }
                if (Tgt_Cpu != null) {
                    SymbVal.setLength(0);
                    SymbVal.append(Tgt_Cpu.getRegisterBitsInfo(Par2.toString(), Par.toString(), S, CpuDbGetRegInfoType));
                    // Type 16 serves three names, and the offset is turned into a mask for the two
                    // mask queries. The choice is made on the unchanged Symb name, before Symb is
                    // reused as scratch for the group size.
                    if ((CpuDbGetRegInfoType == PEtypes.bitOFFSET) && (SymbVal.length() != 0))// Bit offset
                    {
                        S = SysUtilsReplacement.strToInt(SymbVal.toString());
                        if ("CPUDB_get_register_bit_mask".contentEquals(Symb)) {
                            if (PEDebug.isCDEdebug()) {
                                Symb.setLength(0);
                                Symb.append(Tgt_Cpu.getRegisterBitsInfo(Par2.toString(), Par.toString(), S, 8));// size of the bits group
                                if (!"1".contentEquals(Symb)) {
                                    addIntError_CDE("%CPUDB_get_register_bit_mask() used for bits-group, but it is designed for single bit only");
                                }
                            }
                            // A single-bit mask is 1 shifted by the offset, so offset 5 gives 32.
                            final String shiftedOne = BigInteger.ONE.shiftLeft(SysUtilsReplacement.strToInt(SymbVal.toString())).toString();
                            SymbVal.setLength(0);
                            SymbVal.append(shiftedOne);

                        } else if ("CPUDB_get_register_bits_mask".contentEquals(Symb)) {
                            Symb.setLength(0);
                            Symb.append(Tgt_Cpu.getRegisterBitsInfo(Par2.toString(), Par.toString(), S, 8));// size of the bits group
                            // A group mask is (2^size - 1) shifted by the offset, with size 1 if
                            // it does not parse. Size 3 at offset 4 gives 7 << 4 = 112.
                            final String shiftedMask = BigInteger.ONE.shiftLeft(SysUtilsReplacement.strToIntDef(Symb.toString(), 1)).subtract(BigInteger.ONE).shiftLeft(SysUtilsReplacement.strToInt(SymbVal.toString())).toString();
                            SymbVal.setLength(0);
                            SymbVal.append(shiftedMask);
                        }
                    }
                    Par2.setLength(0);
                    Par2.append(SymbVal);
                } else {
                    Par2.setLength(0);
                }
                Symb.setLength(0);
                Symb.append(Par2);
            }
        } else {
            analyzeNotBuildInFunc(Symb, PrintableList, GenError);
        }
    }

    public boolean mcrcmdIFDEF (final String DefName) {
		if (DefName.length() == 0) {
			criticalError("No parameter (ifdef)");
			return false;
		}
		// record the symbol with the current InLvl the first time it is tested
		Map<String, Integer> symbolsSurelyDefinedInChgScript = F_MPP != null ? F_MPP.symbolsSurelyDefinedInChgScript : null;
		// Only the first test of a symbol is recorded. Later tests keep the InLvl stored then.
		if (F_MPP != null && symbolsSurelyDefinedInChgScript != null
			&& ! symbolsSurelyDefinedInChgScript.containsKey(DefName)
			) {
			symbolsSurelyDefinedInChgScript.put(DefName, new Integer(InLvl));
		}
		String symbVal = findDefName_Read(DefName, new SYSTEM_PPOINTER( null ));
		if (symbVal != null) return true; 
		// A name that exists only as a list also counts as defined.
		if (findList_Read(DefName) != null) return true;
		return false;
	}
	/** Gets a macro parameter from Line, starting at the 1-based position Pos, and moves Pos
	 * behind it. ParType is a combination of bit flags that select which characters
	 * the parameter may contain and whether blanks before it are skipped. */
	public @NonNull String getParam(String Line, SYSTEM_PLONGINT Pos, int ParType) {
		String Result = "";
		int InhrBrckt;	// nested parentheses counter
		char BrcktChar, LineChar;
		boolean Cont = false;
		boolean BreakTheLoop;
		int EndPos, LineLength;
		
		InhrBrckt = 0; BrcktChar = 0; BreakTheLoop = false;
		LineChar = 0;
		EndPos = Pos.val;
		if ((8 & ParType) == 0
			&& (0x10 & ParType) == 0 ) {
			EndPos = skipBlanks(Line,EndPos);
		}
		// Pos is moved past the skipped blanks, so they are not part of the result.
		Pos.val = EndPos;
		LineLength = Line.length();
		while (EndPos <= LineLength) { 
			Cont = false;
			LineChar = Line.charAt(EndPos - 1);
			if (('a' <= LineChar && LineChar <= 'z') || ('A' <= LineChar && LineChar <= 'Z') ||
				(LineChar == '_')) {
				if ((0x1a & ParType) == 0) {
					if ((0x40 & ParType) != 0) {
						if ("B".contentEquals(
							SysUtils.UpperCase(String.valueOf(LineChar)))) {
							// With flag 0x40 a 'B' or 'b' is stepped over and the character after
							// it is checked again as a hex digit, so a prefixed value stays in one
							// parameter.
							EndPos++;
							LineChar = Line.charAt(EndPos - 1);
						}
					}
					if ((0x80 & ParType) == 0
						|| !(('a' <= LineChar && LineChar <= 'f') ||
							('A' <= LineChar && LineChar <= 'F')) ) {
						BreakTheLoop = true;
					}
				}
			} else if (LineChar == '-') {
				// A '-' is kept only as the very first character when ParType is exactly 1, or
				// anywhere when flag 8 or 0x10 is set.
				if (((Pos.val < EndPos) || (ParType != 1))
					&& (8 & ParType) == 0
					&& (0x10 & ParType) == 0) {
					BreakTheLoop = true;
				}
			} else if ('0' <= LineChar && LineChar <= '9') {
				// Digits end the parameter unless one of the bits 0x01, 0x08, 0x10, 0x20 or 0x80
				// is set. With 0x40 alone only '0' and '1' are accepted.
				if ((0xb9 & ParType) == 0
					&& ((0x40 & ParType) == 0 || LineChar > '1')) {
					BreakTheLoop = true;
				}
			} else if (LineChar == '.') {
				if ((0x38 & ParType) == 0) {
					BreakTheLoop = true;
				}
			} else if (LineChar == '%') {
				if ((0x18 & ParType) == 0
					|| ((8 & ParType) != 0 && (4 & ParType) != 0)) {
					if ((4 & ParType) == 0) {
						BreakTheLoop = true;
					} else if (EndPos < LineLength) {
						// Line.charAt(EndPos) is the character after the current one, because
						// positions are 1-based. The check above makes sure it exists.
						switch (Line.charAt(EndPos)) {
							case '@':
								// "%@" opens an '@' bracket, which the next '@' closes.
								EndPos++;
								BrcktChar = '@';
								break;
							case '#':
								EndPos++;
								break;
							case '"':
							case '[':
							case '\'':
							case '`':
								// Inside an open bracket, a nested quoted part is parsed by a
								// recursive call. The call leaves EndPos behind that part, and the
								// continue below skips the EndPos++ at the end of the loop.
								if (BrcktChar != 0) {
									SYSTEM_PLONGINT nestedEndPos = new SYSTEM_PLONGINT(EndPos);
									getParam(Line, nestedEndPos, ParType);
									EndPos = nestedEndPos.val;
									Cont = true;
								} else {
									EndPos++;
									BrcktChar = Line.charAt(EndPos - 1);
									// A '[' is stored as its closing character ']', so the quote
									// branch can match it.
									if (BrcktChar == '[') BrcktChar = ']';
								}
								break;
						}
						if (Cont) continue;
					}
				}
			} else if (LineChar == ',') {
				// A comma ends the parameter unless flag 0x10 is set, a '[' bracket is open, or
				// flag 0x200 is set and parentheses are still open.
				if ((0x10 & ParType) == 0 && BrcktChar != ']'
					&& ((0x200 & ParType) == 0 || InhrBrckt == 0)) {
					BreakTheLoop = true;
				}
			} else if (LineChar == '@') {
				// A second '@' closes the '@' bracket. With flag 4 the character after it may open
				// another bracket, handled as after '%'.
				if (BrcktChar == '@') {
					BrcktChar = 0;
					if ((4 & ParType) == 0) {
						BreakTheLoop = true;
					} else if (EndPos < LineLength) {
						switch (Line.charAt(EndPos)) {
							case '@':
								EndPos++;
								BrcktChar = '@';
								break;
							case '#':
								EndPos++;
								break;
							case '"':
							case '[':
							case '\'':
							case '`':
								if (BrcktChar != 0) {
									SYSTEM_PLONGINT nestedEndPos = new SYSTEM_PLONGINT(EndPos);
									getParam(Line, nestedEndPos, ParType);
									EndPos = nestedEndPos.val;
									Cont = true;
								} else {
									EndPos++;
									BrcktChar = Line.charAt(EndPos - 1);
									if (BrcktChar == '[') BrcktChar = ']';
								}
								break;
						}
						if (Cont) continue;
					}
				} else if ((0x100 & ParType) != 0) {
					// With flag 0x100 an '@' opens an '@' bracket if none is open. A '>' right
					// after it is taken as well.
					if (BrcktChar == 0) BrcktChar = '@';
					if (EndPos < LineLength && Line.charAt(EndPos ) == '>') EndPos++;
				} else if ((0x18 & ParType) == 0) {
					BreakTheLoop = true;
				}
			} else if (LineChar == '\''
				|| LineChar == '"' || LineChar == '`' || LineChar == ']') {
				// A quote that matches the open bracket character stays in the parameter, and so
				// does any quote when flag 8 or 0x10 is set. Only ']' clears the bracket.
				if (LineChar == BrcktChar
					|| (0x18 & ParType) != 0) {
					if (BrcktChar == ']') BrcktChar = 0;
				} else {
					BreakTheLoop = true;
				}
			} else if (LineChar == ')') {
				if ((0x18 & ParType) != 0
					&& InhrBrckt > 0) {
					InhrBrckt--;
				} else {
					// With flag 0x10 the closing ')' is included in the result.
					if ((0x10 & ParType) != 0)
						EndPos++;
					BreakTheLoop = true;
				}
			} else if (LineChar == '(') {
				if ((0x18 & ParType) == 0) {
					BreakTheLoop = true;
				} else {
					InhrBrckt++;
				}
			} else if ((0x18 & ParType) == 0
				&& BrcktChar != ']') {
				BreakTheLoop = true;
			}
			if (BreakTheLoop) {
				break;
			}
			EndPos++;
		}
		// Example: Line "ab,c", Pos 1, ParType 0 stops at the comma with EndPos 3, returns "ab"
		// and leaves Pos at 3.
		Result = SYSTEM.Copy (Line, Pos.val, EndPos - Pos.val);
		Pos.val = EndPos;

		return Result;
	}
    public String getParamLineWithMacros(String lineStr, int startPos) {
		StringBuffer Result = new StringBuffer ();
		int StartPos, EndPos;

		Result.setLength(0);
		Result.append (SYSTEM.Copy (lineStr, startPos, lineStr.length() + 1 - startPos));
		StartPos = 1;
		StartPos = skipBlanks (Result.toString(), StartPos);
		Result.delete (0, StartPos - 1);
		EndPos = Result.length() - 1;
		while (EndPos >= 0 && (Result.charAt(EndPos) == ' ' || Result.charAt(EndPos) == '\t')) {
			Result.delete(EndPos, EndPos+1);
			EndPos--;
		}
		// if entire parameter is %<...> then remove %< and >
		if (Result.toString().startsWith("%<") && Result.toString().endsWith(">")) {
			// EndPos is the index of the last character that is not a blank. The '>' is removed
			// before "%<" so that index stays valid. Example: "  %<abc>\t" gives "abc".
			Result.delete(EndPos, EndPos+1);
			Result.delete(0, 2);  // clear '%<'
		}
		return Result.toString();
	}
	/** This is the same as function GetParamLineWithMacros, but
	 * also do macroLine function for get line with replaced macros. */
	public String getParamLine(String lineStr, int startPos) {
		StringBuffer Result = new StringBuffer (getParamLineWithMacros(lineStr, startPos));

		macroLine (Result);
		return Result.toString();
	}
	/** Gets a string enclosed in the quote character found at PPos and moves PPos behind
	 * the closing one. A string quoted with '~' gets its macros replaced. */
	public boolean getString( String Line , StringBuffer S , SYSTEM_PLONGINT PPos ) {
		boolean Result = false;
		int EndPos;
		char StartChar;

		Result = false;
		S.setLength(0);
		StartChar = Line.charAt(PPos.val - 1);
		DelphiSystem.Assert ((SYSTEM.TestBit (Macros.CHARS_APOSTROPHES_EXTENDED, StartChar, 256)), "TMacroProcessor.getString: StartChar in CHARS_APOSTROPHES_EXTENDED");
		EndPos = PPos.val + 1;
		while (EndPos <= Line.length() && Line.charAt(EndPos-1) != StartChar) EndPos++;
		// With no closing quote the method returns false, with S empty and PPos unchanged.
		if (EndPos > Line.length()) return Result;
		EndPos++;
		S.setLength(0);
		// Example: "'ab'" at PPos 1 puts EndPos on 5 and copies 2 characters from position 2, so S
		// is "ab" and PPos is 5.
		S.append( SYSTEM.Copy (Line, PPos.val + 1, EndPos - PPos.val - 2));
		PPos.val = EndPos;
		if (StartChar == '~') macroLine(S);
		return true;
	}
	/** This function is similar to function GetString, but if no quoted string is found,
	 * it accepts a %-parameter or an identifier and replaces it as a symbol. */
	public boolean getStringEx (String Line, StringBuffer S, SYSTEM_PLONGINT PPos, String ParamDescr) {
		StringBuilder tmpStr = new StringBuilder ();
		boolean Result = false;
		Result = false;
		PPos.val = skipBlanks (Line, PPos.val);
		if (PPos.val > Line.length()) {
			criticalError ("Parameter of type string not found (" + ParamDescr + ")");
			return Result;
		}
		if (SYSTEM.TestBit ((Macros.CHARS_APOSTROPHES_EXTENDED), Line.charAt(PPos.val - 1), 256)) {
			Result = getString (Line, S, PPos);
		} else {
			S.setLength(0);
			if (Line.charAt(PPos.val - 1) == '%') {
				S.setLength(0);
				S.append (getParam (Line, PPos, 4));
			} else {
				// An unquoted name is collected from identifier characters only, so it ends at the
				// first other character.
				while (PPos.val <= Line.length() && 
					 SYSTEM.TestBit ((Utils_Convert.IDENTIFIER_CHARS), Line.charAt(PPos.val - 1), 256)) {
					tmpStr.setLength(0);
					tmpStr.append (S);
					tmpStr.append (Line.charAt(PPos.val - 1));
					S.setLength(0);
					S.append(tmpStr);
					PPos.val++;
				}
			}
			// Nothing usable at PPos is reported as an error and returns false.
			if (S.length() == 0) {
				criticalError("Parameter of type string not found (" + ParamDescr + ")");
				return Result;
			}
			replaceSymbol(S, Line, PPos, false, true, new SYSTEM_PBOOLEAN(false));
			Result = true;
		}
		return Result;
	}
	/** Correct possible list errors when adding items (internal). */
	private String getListValue ( String ListName , String Value )
	{
		String Result = Value;
		// An empty value is treated as a list with no items.
		if (Result.length() == 0)
			Result = String.valueOf('\1');
		else if (! Utils_StrList.isCorrectList (Result)) {
			criticalError ("Symbol is not correct list: \"" + ListName + "\"");
			Result = String.valueOf('\1');
		} else if (Result.length() == 2) // empty list
			Result = String.valueOf ('\1');
		return Result;
	}
	/** Adds the item to the user list by name ListName and Value. If the
	 * list name not exists, it is created. A symbol name cannot exactly the same as
	 * a list name. */
	public void addToUsrList (@NonNull String ListName, @NonNull String Value) {
		TListInfo li;

		li = _findList(ListName, FUsrDefines);
		if (li == null) {
			if (findDefName (ListName, new SYSTEM_PPOINTER( null )) != null )
				criticalError("Symbol already defined, cannot create list: " + ListName);
			TStringList StrList = new TStringList();
			StrList.add(Value);
			if (! FUsrDefines.addList(ListName, new TListInfo(Macros.TListType.ltSTRINGLIST, StrList))) {
				DelphiSystem.Assert(false);
			}
			// in CDE debug mode, record the list as a symbol defined in the file
			if (PEDebug.isCDEdebug() && FFileInfo != null && FFileInfo.definedSymbols != null)
				if (! FFileInfo.definedSymbols.containsKey(ListName))
					FFileInfo.definedSymbols.put(ListName, false);
		} else
			li.addListItem(Value);
	}
	/** Adds Value as an item to the list symbol ListName in PrgDefines; the symbol is
	 * created if it does not exist. */
	public void addToPrgList(@NonNull String ListName, @NonNull String Value) {
		String symbValue;
		final StringBuilder LastValue = new StringBuilder();
		StringBuffer foundSymbName;

		if (PrgDefines != null) {
			foundSymbName = new StringBuffer ();
			symbValue = _findDefName(ListName, false, PrgDefines, foundSymbName);
			if( symbValue == null) {
				addDefine(PrgDefines, ListName, new StringBuilder(String.valueOf('\1')).append(Value).append('\2').toString(), false);
			} else {
				LastValue.setLength(0);
				LastValue.append(getListValue(foundSymbName.toString(), symbValue));
				// in CDE debug mode, report a symbol that is not a list
				if (PEDebug.isCDEdebug() && ! Utils_StrList.LIST_BEG_STR.contentEquals(LastValue)
					&& ! Utils_StrList.isCorrectList(LastValue.toString()))
					addIntError_CDE("It is not a list: \"" + ListName + "\"");
				// The closing '\2' is turned into the separator '\3' and the new item is appended
				// after it. Example: "\1a\2" plus "b" gives "\1a\3b\2".
				if (LastValue.length() > 1)
					LastValue.setCharAt(LastValue.length()-1, '\3');
				else {
					LastValue.setLength(0);						
					LastValue.append('\1');
				}
				// the symbol held an empty list
				if (Utils_StrList.LIST_BEG_STR.contentEquals(LastValue) && 
						new StringBuilder(String.valueOf(Utils_StrList.LIST_BEG_STR)).append(Utils_StrList.LIST_END_STR).toString().contentEquals(symbValue))
					LastValue.append('\3');
				// The last argument is true when an existing symbol is replaced, and false when it
				// is created.
				addDefine(PrgDefines, ListName, LastValue + Value + '\2', true);
			}
		} else {
			throw ExceptionDelphi.Create("Undefined PrgDefines");
		}
	}
	/** Adds the application list. */
	public void addToAppList(@NonNull String ListName, @NonNull String Value) {
		TListInfo li;

		// Plain and deprecated symbols of FAppDefines are checked first, then lists, and then
		// symbols found by findDefName, which blocks creating the list.
		if (_findDefName (ListName, false, FAppDefines) != null) {
			criticalError("Error in list name, symbol \"" + ListName + "\" already used");
		} else if (_findDefName(ListName, false, FAppDefines.deprecatedDefines) != null) {
			criticalError("Error in list name, symbol \"" + ListName + "\" already used (deprecated)");
		} else {
			li = _findList(ListName, FAppDefines);
			if (li == null) {
				if (findDefName (ListName, new SYSTEM_PPOINTER( null )) != null) {
					criticalError("Symbol already defined, cannot create list: " + ListName);
					return;
				}
				TStringList strList = new TStringList();
				strList.add(Value);
				if (! FAppDefines.addList(ListName, new TListInfo(Macros.TListType.ltSTRINGLIST, strList))) {
					DelphiSystem.Assert(false);
				}
			} else
				li.addListItem(Value);
		}
	}
	/** Deleting application list. */
	public void delAppList(@NonNull String ListName) {
		// A failed delete is reported only in CDE debug mode. Otherwise nothing happens.
		if (! FAppDefines.delList(ListName)) {
			// in CDE debug mode, report a symbol that is not a removable list
			if (PEDebug.isCDEdebug()) {
				if (_findDefName(ListName, false, FAppDefines) != null) {
					addIntError_CDE("Cannot remove global list: " + ListName); 
				} else if (_findDefName(ListName, false, FAppDefines.deprecatedDefines) != null) {
					addIntError_CDE("Cannot remove global list (deprecated): " + ListName);
				}
			}
		}
	}
	/** Adds the item to the user list by name ListName and Value, only if the list
	 * name is not a symbol in FUsrDefines or PrgDefines; an item already in the list
	 * is not added again. */
	public void addToUsrListNoDupl (@NonNull String ListName, @NonNull String Value) {
		TListInfo li;

		// The list is only used if ListName is not a symbol in FUsrDefines or PrgDefines.
		if (_findDefName (ListName, false, FUsrDefines) == null && _findDefName (ListName, false, PrgDefines) == null) {
			li = _findList (ListName, FUsrDefines);
			if (li == null) {
				TStringList StrList = new TStringList ();
				StrList.add (Value);
				if (! FUsrDefines.addList (ListName, new TListInfo (Macros.TListType.ltSTRINGLIST, StrList))) {
					DelphiSystem.Assert (false);
				} 
				// in CDE debug mode, record the list as a symbol defined in the file
				if (PEDebug.isCDEdebug() && FFileInfo != null && FFileInfo.definedSymbols != null)
					if (! FFileInfo.definedSymbols.containsKey(ListName))
						FFileInfo.definedSymbols.put(ListName, false);
			} else if (li.indexOfItem(Value) < 0)
				li.addListItem(Value);
		} else
			criticalError("Error in list name, symbol \"" + ListName + "\" is already used");
	}
	/** Like addToPrgList, but an item already in the list is not added again. */
	private void addToPrgListNoDupl (@NonNull String ListName, @NonNull String Value) {
		String symbVal;
		StringBuffer foundSymbName;

		if (PrgDefines == null) {
			throw ExceptionDelphi.Create("Undefined PrgDefines");
		}
		foundSymbName = new StringBuffer ();
		symbVal = _findDefName(ListName, false, PrgDefines, foundSymbName);
		if (symbVal == null) {
			addDefine(PrgDefines, ListName, new StringBuilder(String.valueOf('\1')).append(Value).append('\2').toString(), false);
		} else {
			StringBuffer LastValue = new StringBuffer();
			LastValue.append(getListValue(foundSymbName.toString(), symbVal));
			// If the item is already in the list, the symbol is left unchanged.
			if (Utils_StrList.findItemInList(LastValue.toString(), Value) < 0) {
				// Unlike addToPrgList, a value that is not a list is always reported here, not
				// only in CDE debug mode.
				if (! Utils_StrList.LIST_BEG_STR.contentEquals(LastValue)
					&& ! Utils_StrList.isCorrectList(LastValue.toString()))
					criticalError("It is not a list: \"" + ListName + "\"");
				if (LastValue.length() > 1)
					LastValue.setCharAt(LastValue.length()-1, '\3');
				else {
					LastValue.setLength(0);
					LastValue.append('\1');
				}
				addDefine(PrgDefines, ListName, LastValue + Value + '\2', true);
			}
		}
	}
	/** Adds the item to the application list; an item already in the list is not added again. */
	public void addToAppListNoDupl (@NonNull String ListName, @NonNull String Value) {
		TListInfo li;

		// Unlike addToAppList, no check is made against existing symbols.
		li = _findList(ListName, FAppDefines);
		if (li == null) {
			TStringList StrList = new TStringList();
			StrList.add(Value);
			if (! FAppDefines.addList(ListName, new TListInfo(Macros.TListType.ltSTRINGLIST, StrList))) {
				DelphiSystem.Assert(false);
			}
		} else if (li.indexOfItem(Value) < 0)
			li.addListItem(Value);
	}

    class IfParamResult {
      boolean      isBooleanValue = false;
      TListInfo    listInfo       = null;
      boolean      isMacro        = false;
    }
    /**
     * Loads an external library for the current component and calls FuncName with Params. Strings
     * in out[0] are appended to the output, and strings in out[1] are run as macro commands.
     */
    private void launchExtObject(String ObjName, String FuncName,
                                 String Params) {
      String[][]       out       = null;
      TStringList      TmpStrList = new TStringList();
      String           CmdBuf     = "";
      IPackageFilter   packageFilter = getPackageFilter();
      IComponentRepository compRepository = packageFilter.getComponentRepository();
      String componentDirectory
        = compRepository == null ? "" : compRepository.getLocalPath();
      // The candidate order is repository plus component subdirectory, then system plus component
      // subdirectory (both only with a component), then the repository directory, then the system
      // directory. Repository entries are left out when that directory is empty or is the system
      // directory.
      ArrayList<String> SearchObjNames = new ArrayList<String> ();

      if (comp != null) {
        if (componentDirectory != null && !componentDirectory.isEmpty()
            // do not compose a path from the repository directory
            // when it is the system directory itself
            && !componentDirectory.contentEquals
                (SysUtilsReplacement.excludeTrailingBackslash
                     (Config.SystemDirectory.toString()))
           ) {
          // repository directory + component subdirectory
          SearchObjNames.add(
           Utils_Files.skonciLomitkem(componentDirectory)
           + comp.getComponentSubDirectory()
           + ObjName
          );
        }

        // system directory + component subdirectory
        SearchObjNames.add(
          Config.SystemDirectory + comp.getComponentSubDirectory()
          + ObjName
        );
      }
      // repository directory, unless it is the system directory
      if (componentDirectory != null && !componentDirectory.isEmpty()
          && !componentDirectory.contentEquals
              (Config.SystemDirectory)
          ) {
        SearchObjNames.add(
           Utils_Files.skonciLomitkem(componentDirectory)
           + ObjName
        );
      }
      SearchObjNames.add(
        Config.SystemDirectory + ObjName
      );

      try {
        out =
          LaunchExternalLibrary.loadLibrary(
            SearchObjNames.toArray(new String[0]),
            PExComponentAPI.getPExComponentAPI
                      (
                        F_MPP.ExecutingScriptType,  //driverScriptType
                        comp //TCompnt-object
                      )
          ).callExternalLibraryFunction(FuncName, Params);
      } catch (Throwable e) {
        ServiceActivator.logError(e);
        // On failure out stays null, so no output lines or commands are taken from the library.
        criticalError(
          "%launchExt failed with the following error: "
          + e.getMessage()
        );
      }

      // out[0] == output-strings-array
      if( (out != null) && (out[0] != null) ) {
        for (String s: out[0]) {
          if(s != null) {  // if is not empty
            TmpStrList.add(s);
          }
        }
      }

      // Output lines are appended before any returned command runs, so the commands find them
      // already in currentOutput.
      currentOutput.addStrings(TmpStrList);

      // out[1] == input-commands-array for macro-processor
      if( (out != null) && (out[1] != null) ) {
        for (  String s: out[1]) {
          if(s == null) {  // empty
            continue;
          }
          CmdBuf            = String.valueOf(s);
          int StartPos      =  1;
          StartPos          =  skipBlanks(CmdBuf, StartPos);

          // Positions are 1-based. Blank lines and lines with no character after the first
          // non-blank one are skipped. Every other line must start with the macro character after
          // its blanks.
          if(StartPos < CmdBuf.length()) {
            if(CmdBuf.charAt(StartPos - 1) != '%') {
              criticalError(
                "%launchExt returned macro-command, that does not start with "
                + Macros.MACRO_CHAR_STR + ": "
                + CmdBuf
              );
            } else {
              macroCmd(CmdBuf, StartPos);
            }
          }
        }
      }
      return;
    }
    /**
     * Runs a driver script of the current component. It does nothing without a component, and
     * returns silently without a project.
     */
    private void processCommand_launchScript(@NonNull String lineStr, int curPos) {
        if (comp == null) {
            return;
        }

        String          tempStr       ;
        String          scriptName = null ;
        Collection<Object>  params = null ;

        // Collect the symbol maps of all binding levels.
        Collection<Map<String, ?>> symbolsMaps
          = new ArrayList<Map<String, ?> >();

        // Maps are collected in the order application, user, then program bindings; program
        // bindings are added only when present.
        FAppDefines.getSymbolsMaps(symbolsMaps, true, true);
        FUsrDefines.getSymbolsMaps(symbolsMaps, true, true);
        if (PrgDefines != null) {
            PrgDefines.getSymbolsMaps(symbolsMaps, true, true);
        }

        tempStr = getParamLine(lineStr, curPos);

        // Every parenthesis is removed, including any inside arguments. For example "(s, a, b)"
        // gives script "s" and params ["a", "b"]. Without a comma, params stays null.
        tempStr = tempStr.replace("(", "").replace(")", "");

        scriptName = tempStr.trim();
        if (tempStr.indexOf(",") >= 0) {
          scriptName = tempStr.substring(0, tempStr.indexOf(",")).trim();
          params     = new ArrayList<Object>();
          tempStr = tempStr.substring(tempStr.indexOf(",") + 1);
          while (tempStr.indexOf(",") >= 0) {
            params.add(tempStr.substring(0, tempStr.indexOf(",")).trim());
            tempStr = tempStr.substring(tempStr.indexOf(",") + 1);
          }
          params.add(tempStr.trim());
        }

        final TProject proj = peSts.Project;

        if (scriptName == null) {
          return;
        } else
        if (proj == null) {
          return;
        } else {
          if(!comp.existsDriverScript(scriptName)) {
            criticalError(
              "File not found '"
              + scriptName
              + "'. It is possible to launch scripts from Processor Expert repository only"
            );
            return;
          }
        }

        // Run the script in its own thread with a separate class loader.
        final JavaScriptClassLoader javaScriptLoader = new JavaScriptClassLoader(Thread.currentThread().getContextClassLoader());
        JavaScriptThread javaScriptThread = null;
        try {
            long javaScriptExecStartTime = System.currentTimeMillis();
            javaScriptThread = new JavaScriptThread(scriptName, this, proj, symbolsMaps, params);
            javaScriptThread.setContextClassLoader(javaScriptLoader);
            // Starting and then joining makes the script run synchronously. The separate thread
            // only carries its own context class loader.
            javaScriptThread.start();
            javaScriptThread.join();
            // Timing is logged only in FSL debug with bit 0x1000 of the debug level set, and only
            // for runs of 100 ms or more.
            if (PEDebug.isFSLdebug() && (PEDebug.getDebugLevel() & 0x1000L) != 0L) {
                long scriptExecutionTime = System.currentTimeMillis() - javaScriptExecStartTime;
                if (scriptExecutionTime >= 100) {
                    Utils_Console.logConsole_Internal(
                           "\"PEx Service: "
                           + Macros.DRIVER_EXTENSIONS[F_MPP.ExecutingScriptType.ordinal()].toUpperCase(Locale.ENGLISH)
                           + " script `" + scriptName + "` executed in\", "
                           + scriptExecutionTime
                           + ", ms"
                    );
                }
            }
        } catch (SecurityException e) {
            // These errors are logged and not rethrown, so macro processing continues after a
            // failed script.
            ServiceActivator.logError(new RuntimeException("Security exception while creating JavaScript execution thread."));
        } catch (IllegalArgumentException e) {
            ServiceActivator.logError(new RuntimeException("Instantiation of JavaScript execution thread falied."));
        } catch (InterruptedException e) {
            ServiceActivator.logError(new RuntimeException("JavaScript execution thread has been interrupted."));
        }
    }
    /**
     * Returns the item only when it is an inherited item with a bean or a link item with a linked
     * component. Every other case reports a critical error and returns null, so callers must check
     * for null.
     */
    protected TInspItem findInheritedOrLinkedItemWithComp(@Nullable TCompnt srcComp, @NonNull String symbol) {
      TInspItem Itm;
      if(srcComp == null) {
        criticalError("Inherited item not found, no source component");
        return null;
      }
      Itm = srcComp.findBySymbol(symbol);

      if (Itm == null) {
        criticalError("Inherited item not found: \"" + symbol + "\"");
        return null;
      }

      if (!(Itm instanceof TInhrItem)
          &&
          !(Itm instanceof TInhrLinkItem)
        ) {
            criticalError(Itm.getItemNameSymbol()
                          + " is not inherited or link-item");
            return null;
      }

      if ((Itm instanceof TInhrItem)
           &&
           (((TInhrItem)Itm).getBean()== null)
         ) {
            criticalError(Itm.getItemNameSymbol()
                          + " has not assigned the component");
            return null;
      } else
        if(
          (Itm instanceof TInhrLinkItem)
          &&
          (((TInhrLinkItem)Itm).getLinkedComponent()== null)
        ) {
            criticalError(Itm.getItemNameSymbol()
                          + " has not assigned the component");
            return null;
      }

      return Itm;
    }
    /**
     * Returns -1 for an empty name or for a path that starts with the project directory. Other
     * files get their age from Idea2Text.sysfileAge.
     */
    int getScriptFileAge(String scriptFileName) {
      final int FILE_AGE_ERROR = -1;

      if(scriptFileName.isEmpty()) {
        return FILE_AGE_ERROR;
      }

      String projectDirectory = peSts.getProjectDirectory();

      // files in the project directory are not tracked
      if ( projectDirectory.length() > 0
          && scriptFileName.startsWith
             (projectDirectory) ) {
        return FILE_AGE_ERROR;
      }
      return Idea2Text.sysfileAge(scriptFileName,getPackageFilter());
    }
    public void addUsedFile(@NonNull String fileName) {
        Map<String, Long> used_Scripts = F_MPP.usedScripts;
        // The age is recorded on first use only, and later calls for the same file do not refresh
        // it. Project-directory files are stored with age -1.
        if (used_Scripts != null && !used_Scripts.containsKey(fileName)) {
            used_Scripts.put(fileName, new Long(getScriptFileAge(fileName)));
        }
    }
    /**
     * True only when the command at the 1-based StartPos is exactly "%SUBROUTINE_END". The
     * advanced position is not passed back to the caller.
     */
    public boolean endOfSubroutine(String Line, int StartPos) {
      boolean Result = false;
      String   Str;

      if(StartPos < Line.length() && Line.charAt(StartPos - 1) == '%') {
        StartPos++;

        SYSTEM_PLONGINT startPosRef = new SYSTEM_PLONGINT(StartPos);
        Str       = getParam(Line, startPosRef, 2);
        StartPos = startPosRef.val;

        Result = "SUBROUTINE_END".contentEquals(Str);
      } else {
        Result = false;
      }
      return Result;
    }
    /**
     * Inserts SrcStrings with Prefix into DstStrings at DstLine. Subroutine start lines and
     * threads are then shifted to match the moved text.
     */
    private void insertStringsToStrings(TStringList SrcStrings,
                                        TStringList DstStrings, int DstLine,
                                        String Prefix) {
      TSubRoutine                  SubR = null;
      TStringsEnumerator           SubRoutinesEnum = null;
      int                          Ind              = 20000;

      if(!PEDebug.isCDEdebug()) {
        Ind += 128;
      }

      int dstCount = DstStrings.count();
      // The destination is checked before insertion. The limit is 1024 * 20000 = 20,480,000 lines
      // in CDE debug and 1024 * 20128 = 20,611,072 lines otherwise.
      if (dstCount > (1024 * Ind) ) {
        criticalError("Source file too long, limit 768K lines exceeded.");
        return ;
      }

      // large outputs share duplicate strings through the string pool
      if (dstCount > 50000) {
        // This runs before the empty-source check, so a large destination gets the pool even when
        // nothing is inserted.
        DstStrings.assignStringPool(stringPool);
      }

      if((SrcStrings == null) || (SrcStrings.count() <= 0))
        return;

      Utils_StrList.insertStringsToStrings(SrcStrings, DstStrings, DstLine, Prefix);

      // shift the subroutines that start after the insertion point
      SubRoutinesEnum = fSubRoutines.getEnumerator();
      while(SubRoutinesEnum.moveNext()) {
        SubR = fSubRoutines.findObject(SubRoutinesEnum.getCurrent());

        // A subroutine starting exactly at DstLine is not moved. Only those strictly after it
        // shift by the number of inserted lines.
        if(SubR.LineStart > DstLine) {
          SubR.LineStart = SubR.LineStart + SrcStrings.count();
        }
      }

      updateThreadsWithInsertedLines(null, DstStrings, DstLine, SrcStrings.count());

      return;
    }
    /**
     * Parses one "left operator [modifier] right" condition starting at the 1-based position
     * CmdRed.val in Line and evaluates it. On return CmdRed points past the expression and the
     * blanks after it.
     */
    public boolean getSimpleBoolExpr(String Line, SYSTEM_PLONGINT CmdRed,boolean IgnoreValue) {

      boolean          Result = false;
      StringBuffer	StrBuf = new StringBuffer();
      StringBuffer     Par = new StringBuffer();
      char             OperatorCh = 0;
      int              Width = 0;
      char             CurChar         ;
      IfParamResult    leftIfParam;
      IfParamResult    rightIfParam;
      TListInfo        ListInfo;
      double           rRes = 0.0;
      double           rPar = 0.0;

      // Parse left operant:
      leftIfParam = getIfParam(Line, CmdRed, IgnoreValue, false, StrBuf);
      // A boolean left operand ends the expression without reading an operator. The result is true
      // only when its text is exactly "%TRUE%".
      if (leftIfParam.isBooleanValue) {
        Result = ("%TRUE%").contentEquals(StrBuf);
      } else {
        Par.setLength(0);

        // read operator
        Par.append(getParam(Line, CmdRed, 3));

        // A non-empty word here must be "in". Reaching the end of the line also fails, because the
        // empty word is not "in".
        if ((Par.length()> 0 )||(CmdRed.val > Line.length())) {
          if (("in").contentEquals(Par)) {
            OperatorCh = '?';
          } else { // unknown operator
            criticalError("Operator expected");
            return false;
          }
        } else {
          OperatorCh = Line.charAt(CmdRed.val - 1);
          CmdRed.val++;
        }

        // Width encodes the modifier after the operator. 255 means none was read. 254 means an
        // operator was read but no modifier yet. 0-9 is a fixed width, 253 is float ('.'), 252 is
        // ignore case ('^') and 251 is word mode ('$').
        Width = WDT_NO_WIDTH;

        // check second operator character
        switch (OperatorCh) {
          case '<': if(CmdRed.val <= Line.length()) {
                      if(Line.charAt(CmdRed.val - 1) == '>') {
                        OperatorCh = '!';
                        CmdRed.val++;
                      } else if(Line.charAt(CmdRed.val - 1) == '=') {
                               OperatorCh = '{';
                               CmdRed.val++;
                             }
                      Width = WDT_CHECK_WIDTH;
                    }
                    break;
          case '>': if(CmdRed.val <= Line.length())
                      if(Line.charAt(CmdRed.val - 1) == '=') {
                        OperatorCh = '}';
                        CmdRed.val++;
                      }
                    Width = WDT_CHECK_WIDTH;
                    break;
          case '=': if(CmdRed.val <= Line.length())
                      if(Line.charAt(CmdRed.val - 1) == '=') {
                        CmdRed.val++;
                      }
                    Width = WDT_CHECK_WIDTH;
                    break;
          case '!': if(CmdRed.val <= Line.length())
                      if(Line.charAt(CmdRed.val - 1) == '=') {
                        CmdRed.val++;
                      }
                    Width = WDT_CHECK_WIDTH;
                    break;
          case '?': break; // no operator expected
          default:
            criticalError("Error in %if operator");
            OperatorCh = '=';
            break;
        }
        if((Width == WDT_CHECK_WIDTH) && (CmdRed.val <= Line.length())) {// numbers of digits
          CurChar = Line.charAt(CmdRed.val - 1);
          if(('0' <= CurChar)
             &&
             (CurChar <= '9')
            ) {
            // A single digit gives the width directly, e.g. '7' - '0' = 7.
            Width = Line.charAt(CmdRed.val - 1) - '0'; // [ASCII dependend conversion]
            CmdRed.val++;
          } else { // check fixed length parameters
            if(    (CurChar == '.') ) { // float
              Width = WDT_COMPARE_REAL_NUMS;
              CmdRed.val++;
            } else {
              if(    (CurChar == '^') ) { // ignore case
                // '^' is consumed only after '=' or '?', and '$' only after '=' or '!'. Otherwise
                // the character stays in the line for the right operand.
                if(OperatorCh == '=' || OperatorCh == '?') {
                  Width = WDT_COMPARE_UPPERCASE;
                  CmdRed.val++;
                }
              } else {
                if(    (CurChar == '$')  ) { // word mode
                  if(OperatorCh == '=' || OperatorCh == '!') {
                    Width = WDT_COMPARE_STRINGS;
                    CmdRed.val++;
                  }
                }
              }
            }
          }
        }

        // read right operand
        rightIfParam = getIfParam(Line, CmdRed, IgnoreValue, OperatorCh == '?', Par);
        ListInfo    = rightIfParam.listInfo;

        // Operand is evaluated. Perform conditional check
        if(OperatorCh == '?') {// in operator - not a symbol -> search in list
          // With IgnoreValue set, or when no list was found, "in" yields false. The operand is
          // still parsed, so CmdRed ends after it.
          if((!IgnoreValue) && (ListInfo != null) ) {
            // For an internal list, Par holds the list text itself and is searched with
            // findItemInList. An external list is searched through its own index.
            if(ListInfo.isDummy()) { // internal lists
              Result = Utils_StrList.findItemInList(Par.toString(), StrBuf.toString()) >= 0;

            } else { // external list
              Result = ListInfo.indexOfItem(StrBuf.toString()) >= 0;
            }
          } else {
            if(PEDebug.isCDEdebug()
               &&
               (!IgnoreValue)
              ) {
              addIntError_CDE("Error in parameter of \"in\" operator, list not found");
            }
            Result = false;
          }

          CmdRed.val = skipBlanks(Line, CmdRed.val);
          return Result;
        }

        // symbol operator
        if(rightIfParam.isBooleanValue) {
          criticalError("Macroprocessor cannot compare boolean values");
        } else if(PEDebug.isCDEdebug() &&
                  (!rightIfParam.isMacro) &&
                  ((Par.indexOf("%\"") >= 0 ) ||
                   (Par.indexOf("%`") >= 0 ) ||
                   (Par.indexOf("%'") >= 0 )
            )) {
          importantWarning_CDE(
            "Right operand in the condition contains sequence of"
            + " %{aphostrophe}, which which is suspicious. The typical"
            + " root cause: author expects macros are replaced inside"
            + " the string, but strings inside conditions are not"
            + " pre-processed."
          );
        }
        
        // With IgnoreValue set, the operands are parsed only to move CmdRed past them, and the
        // result is false.
        if(!IgnoreValue) {
          if(Width == WDT_COMPARE_REAL_NUMS) { // float comparision
            // Any parse failure, including the unknown-operator throw below, is caught and gives
            // false.
            try {
              rRes = Utils_Convert.strToReal(UtilsText.safeToString(StrBuf));

              rPar = Utils_Convert.strToReal(UtilsText.safeToString(Par));

              switch (OperatorCh) {
               case  '<': Result = rRes < rPar; break;
               case  '>': Result = rRes > rPar; break;
               case  '{': Result = rRes <= rPar; break;
               case  '}': Result = rRes >= rPar; break;
               case  '=': Result = rRes == rPar; break;
               case  '!': Result = rRes != rPar; break;
               default: throw ExceptionDelphi.Create("unknown operator");
              }
            } catch (Exception Ex) {
              if (PEDebug.isCDEdebug()) {
                addIntError_CDE("Incorrect condition ("
                                + StrBuf
                                + OperatorCh
                                + Par
                                + "), "
                                + Ex.getLocalizedMessage());
              }
              Result = false;
            }
          } else if(Width == WDT_COMPARE_UPPERCASE) { // compare ignoring case - can be only = and !=
                     if(PEDebug.isCDEdebug() &&
                        comparingIntAndReal(true,StrBuf.toString(), Par.toString())) {
                       addIntError_CDE(
                         "Comparing real number(s) using integer operator:"
                         +" \""
                         +StrBuf
                         +"\" and \""
                         +Par
                         +"\""
                       );

                     }

                     if(OperatorCh == '=') {
                       Result = StrBuf.toString().equalsIgnoreCase(Par.toString());
                     } else {
                       Result = !StrBuf.toString().equalsIgnoreCase(Par.toString());
                     }
                   } else { // string comparision

            if(PEDebug.isCDEdebug() &&
               (Width != WDT_COMPARE_STRINGS) &&
               comparingIntAndReal(true,StrBuf.toString(),Par.toString())) {
              addIntError_CDE(
                "Comparing real number(s) using integer operator:"
                +" \""
                +StrBuf
                +"\" and \""
                +Par
                +"\""
              );
            }
            // Only a digit modifier gives Width below 240; codes 251-255 compare the strings as
            // they are. With width 3, "12" and "5" become " 12" and "  5", so the string order
            // matches the numeric one. A longer value such as "1234" keeps only its last three
            // characters, "234".
            if(Width < 240) { // fill to the same length
              // Width 0 left-pads the shorter operand with spaces to the longer one's length, so
              // right-aligned numbers of any length compare in numeric order.
              if(Width == 0) { // fill strings to the same length
                while(StrBuf.length() < Par.length()) {
                  StrBuf.insert(0,' ');
                }
                while(Par.length() < StrBuf.length()) {
                  Par.insert(0,' ');
                }
              } else { //Trim detail, length is given by Width
                      // Ten spaces are enough padding for any single-digit width before the last
                      // Width characters are cut out.
                      StrBuf.insert(0,"          ");
                      Par.insert(0,"          ");
                      SYSTEM.makeSubString(StrBuf, StrBuf.length() + 1 - Width,Width);
                      SYSTEM.makeSubString(Par, Par.length()   + 1 - Width,Width);
              }
            }

            switch (OperatorCh) { // Compare two strings
              case '<': Result = SYSTEM.StrCmp(StrBuf.toString(), Par.toString()) < 0;
                        break;
              case '>': Result = SYSTEM.StrCmp(StrBuf.toString(), Par.toString()) > 0;
                        break;
              case '{': Result = SYSTEM.StrCmp(StrBuf.toString(), Par.toString()) <= 0;
                        break;
              case '}': Result = SYSTEM.StrCmp(StrBuf.toString(), Par.toString()) >= 0;
                        break;
              case '=': Result = StrBuf.toString().contentEquals(Par);
                        break;
              case '!': Result = !StrBuf.toString().contentEquals(Par);
                        break;
              case '?': Result = Utils_StrList.findItemInList(Par.toString(), StrBuf.toString()) >= 0;
                        break;
              default:  if(PEDebug.isCDEdebug()) {
                          throw ExceptionDelphi.Create("unknown operator");
                        } else {
                          Result = false;
                        }
                        break;
            }
          }
        } else {
          Result = false;
        }
      }

      CmdRed.val = skipBlanks(Line, CmdRed.val);

      return Result;
    }

 //true when the macros are interpreted inside of a register init section
	/**
	 * This is cached once, so the check in the %changed path costs nothing when assertions are
	 * disabled for this class.
	 */
	private static final boolean $assertionsOff = !TMacroProcessor.class.desiredAssertionStatus();
/**
 * The function gets parameter of %if command. The parameter may be value
 * only (%if 123) or name of a logical variable (%if isEnable) or a function
 * like %defined(), %changed() or %for_last.
 *
 * @param Line input line with %if body, i.e. %if XXX then.
 * @param CmdRed current scanning position of the "Line", it is modified when
 * the parameter is scanned
 * @param IgnoreValue when true then macro replacement of the parameter
 * is skipped
 * @param ListNameWanted when true, then in the case that a list name is
 * returned, set result.listInfo to link with referenced list info
 * @param Result receives the parameter value
 * 
 * @return information about the scanned parameter
 */
    private IfParamResult getIfParam (@NonNull String Line, SYSTEM_PLONGINT CmdRed, boolean IgnoreValue, boolean ListNameWanted, StringBuffer Result)
    {
        // Boolean functions leave %TRUE% or %FALSE% in Result and set isBooleanValue. Other
        // parameters leave their scanned or expanded text.
        IfParamResult result = new IfParamResult();
        StringBuffer Par = new StringBuffer();
		TCompnt InhrBean = null;
        boolean WasDisableInternalErrors = false;
                
        boolean AnalyzeUnknownFunction = false;
        
        // Scan positions are 1-based: Line.charAt(CmdRed.val - 1) is the current character. Every
        // bound check below compares against Line.length() with this offset in mind.
        CmdRed.val = skipBlanks(Line, CmdRed.val);	//remove the blanks
		// The strict < is needed because the next test reads the character after the current one.
		if ((CmdRed.val < Line.length()) && (Line.charAt(CmdRed.val - 1) == '%')) {     //the parameter starts with '%'
			result.isMacro = true;
			if (SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_LEFTSQUAREBRCKT_AMPERSAND, Line.charAt(CmdRed.val + 1 - 1), 256)) //%', %" or %`... then skip macro specifier and get string
			{
				Result.setLength(0);
				Result.append(getParam(Line, CmdRed, 263));
				if (PEDebug.isCDEdebug()) {
					//CDEdebug (peSts): Correct beginning and ending of the list name
					switch (Result.charAt(1)) {
						case '[':    //check [xxx] string
							if (Result.charAt(Result.length() - 1) != ']')
							{
								addIntError_CDE("%if paremeter %[ is not enclused by ]");
							}
							break;
						case '\'':
						case '\"':
						case '`':    //check 'xxx' "xxx" `xxx`
							if (Result.charAt(Result.length() - 1) != Result.charAt(1))
							{
								addIntError_CDE(new StringBuilder("%if parameter is not correctly enclosed by aphostrophes: \"").append(Result).append("\", any additional characters after aphostrophe are not allowed").toString());
							} else if (1 + (SYSTEM.Copy(Result, 3, Result.length() - 3)).indexOf(String.valueOf(Result.charAt(1))) > 0)
							{
								addIntError_CDE("incorrect %if parameter aphostrophe nesting, use different aphostrophes");
							}
					} //case
				}
				if (!IgnoreValue) {
					macroLine(Result);    //Resolve macro symbols, typically %propertyname... or %i+1...
					if (ListNameWanted) {
						result.listInfo = findList_Read(UtilsText.safeToString(Result));
					}
				}
				// The quoted form returns here without isBooleanValue. listInfo is set only when
				// the value is evaluated and a list name was requested.
				return result;    //We are done, just return parameter inside percentage sign without change of the interpretation
			} else	//Just skip the macro Line char, it is not relevant in this context
			{
				if (PEDebug.isCDEdebug() && ListNameWanted) {
					importantWarning_CDE("List name after \"in\" should not start with " + Macros.MACRO_CHAR_STR + ", otherwise use " + Macros.MACRO_CHAR_STR + "\"list_name\"");
				}
				// The '%' is skipped so the name is scanned without it.
				CmdRed.val++;
			}
		}

		Result.setLength(0);
		Result.append(getParam (Line, CmdRed, 3));    //get the parameter name
        // A '%' right after the name continues the parameter, as in name%i. The remainder is
        // appended and macro-expanded together with the name.
        if ((CmdRed.val < Line.length()) && (Line.charAt(CmdRed.val - 1) == '%')) {
            Result.append(getParam (Line, CmdRed, 7));
            if (!IgnoreValue) {
                macroLine (Result);
            }
        }

        /* Interpret the parameter	first character can be: 
        	- alphabetic character (name of the symbol in %define )
        	- apostrophe ( 'abc2 abc3'  = is interpreted like the string without apaostrophes)
        	- digit
        	- left parenthesis (expression to be evaluated) or result of next macro)
        	- macro character (parameter of the actual macro)
        	- alias character '@name1@name2' can be used to reference name2 at component (or any other sublevel) which is connected to name1
       */
        if (Result.length() == 0) {    //If it is direct character or apostrophe
            // An empty name is valid only when a quoted string follows; anything else is a
            // critical error.
            if (
              (CmdRed.val <= Line.length()) 
              && SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_EXTENDED, Line.charAt(CmdRed.val - 1), 256))	//first symbol is apostrophe, query the string
            {
                boolean IsString = getString (Line, Result, CmdRed);
                if (!IsString)
                    criticalError("Error in %if parameter (string)");
            }
            else
                criticalError("Error in %if parameter");
        } else {
            
            // A '(' directly after the name makes it a function call. Names not listed below fall
            // through to the unknown-symbol handling.
            if ((CmdRed.val < Line.length()) && (Line.charAt(CmdRed.val - 1) == '(')) //If the Expression/command is followed by left parenthesis: %defined(), %changed() etc...
            {    //it is defined command or function
                 
                // defined and ndefined share one path. The negation is read from Result.charAt(0)
                // == 'n' in every branch below, so each branch must test it before Result is
                // cleared and overwritten with %TRUE% or %FALSE%.
                if ("defined".contentEquals(Result) || "ndefined".contentEquals(Result))    //%defined() or %ndefined()
                {
            	    result.isBooleanValue = true;
            	    if ((CmdRed.val > Line.length()) || (Line.charAt(CmdRed.val - 1) != '(')) {
            	        criticalError("Error in %defined() parameter");
            	        return result;
            	    }
            	    CmdRed.val++;
            	    Par.setLength(0);
            	    Par.append(getParam(Line, CmdRed, 3));
            	    if ((CmdRed.val <= Line.length()) && (Line.charAt(CmdRed.val - 1) == '%')) {
            	        Par.append(getParam(Line, CmdRed, 263));
            	        if (!IgnoreValue) macroLine(Par);
            	    }
            	        // The form %defined(@name1@name2) is detected by an empty name followed by
            	        // '@'. name1 is resolved to an inspector item of comp, and name2 is looked
            	        // up in the component inherited or linked through that item.
            	        if ((Par.length() == 0) && (CmdRed.val < Line.length()) && (Line.charAt(CmdRed.val - 1) == '@')) //symbol is reference to alias name
            	        {
            	            CmdRed.val++;    //Skip alias Line character (now pointing to the second alias name)
            	            Par.setLength(0);
            	            Par.append(getParam (Line, CmdRed, 7));
            	            TInspItem InspItem;
            	            if (!IgnoreValue) {
            	                macroLine(Par);
            	                InspItem = findInheritedOrLinkedItemWithComp(comp, UtilsText.safeToString(Par));
            	            } else InspItem = null;

                            if ((CmdRed.val > Line.length()) || (Line.charAt(CmdRed.val - 1) != '@')) {
                                criticalError("Error in %defined(@...@...) parameter");
                                return result;
                            }
                            CmdRed.val++;    //Skip alias Line separator
                            Par.setLength(0);    //Prepare New alias name to Par
                            Par.append (getParam (Line, CmdRed, 3));
                            // When the value is ignored, an empty second alias name is accepted;
                            // only the closing ')' is required.
                            if ((IgnoreValue || (Par.length() > 0)) && (CmdRed.val <= Line.length()) && (Line.charAt(CmdRed.val - 1) == ')')) {
                            	CmdRed.val++;	//CmdRed.val points to the next character after ')'					
                            } else {
                                criticalError("Error in %defined(@...@...) parameter");
                                return result;
                            }
                            
                            //The alias item is not found
                            if (InspItem == null) return result;
                            
                            InhrBean = Macros.getInheritedOrLinkedBeanFromItem(InspItem);
                            
                            // A disabled alias item, or one with no inherited or linked component,
                            // makes name2 count as undefined.
                            if ((InspItem.isEnabled()) && (InhrBean!=null)) {
                                if (InhrBean.PrgDefines.getSymbolValue(UtilsText.safeToString(Par)) != null)
                                {
                                    if (Result.charAt(0) == 'n') {
                                        Result.setLength(0);
                                        Result.append("%FALSE%");
                                    }
                                    else {
                                         //defined
                                        Result.setLength(0);
                                        Result.append("%TRUE%");
                                    }
                                } //if result<>null
                                else if ( (_findList_Read (UtilsText.safeToString(Par), InhrBean.PrgDefines) != null))    //the alias is List name
                                {
                                    if (Result.charAt(0) == 'n') {    //undefined
                                        Result.setLength(0);
                                        Result.append("%FALSE%"); //undefined
                                    }
                                    else //defined
                                    {
                                        Result.setLength(0);
                                        Result.append("%TRUE%");
                                    }
                                } else	//Result=null = ListName. It is undefined => if the first letter is 'n', return true
                                {
                                    if (Result.charAt(0) == 'n')
                                    {    //undefined
                                        Result.setLength(0);
                                        Result.append("%TRUE%");
                                    }
                                    else    //%defined is undefined
                                    {
                                        Result.setLength(0);
                                        Result.append("%FALSE%");
                                    }
                                }
                            }
                            else // item disabled or no inherited component
                            {
                                if (Result.charAt(0) == 'n')
                                {
                                    //undefined
                                    Result.setLength(0);
                                    Result.append("%TRUE%");
                                }
                                else    //%defined is undefined
                                {
                                    Result.setLength(0);
                                    Result.append("%FALSE%");
                                }
                            } //InspItem<>null

                        }	//first alias Symbol, for which the defined should be checked
                        else	//It is not alias character: %defined(X), symbol should be static
                        {
                            // The plain form needs a non-empty symbol name and a closing ')'
                            // immediately after it.
                            if ((Par.length() == 0) || (CmdRed.val > Line.length()) || (Line.charAt(CmdRed.val - 1) != ')')) {
                                criticalError("Error in %defined() parameter");
                                return result;
                            }
            			    // When FSL debugging is on, using __REG_INIT_ONLY__ inside %defined()
            			    // is reported as an internal error.
            			    if (
            			      PEDebug.isFSLdebug()
            			      && "__REG_INIT_ONLY__".contentEquals(Par) 
            			      )
            			    {
            			        //CDEdebug (peSts): Symbol __REG_INIT_ONLY__ may be used only with %ifdef/ifndef commands
            			        criticalError_Internal ("Symbol __REG_INIT_ONLY__ may be used only with %ifdef/ifndef commands (internal restriction).");
            			    }
            			     
            			    CmdRed.val++;
            			    if (!IgnoreValue)
            			    {
								// The symbol is recorded with the current InLvl only on its first
								// %defined test; later tests at other levels keep the first level.
								// It is recorded before the lookup, whether or not the symbol
								// turns out to be defined.
								Map<String, Integer> symbolsSurelyDefinedInChgScript = (F_MPP != null) ? F_MPP.symbolsSurelyDefinedInChgScript : null;
								if ((F_MPP!=null) && (symbolsSurelyDefinedInChgScript!=null) ) {
									if (!symbolsSurelyDefinedInChgScript.containsKey(Par.toString())) {
										symbolsSurelyDefinedInChgScript.put(Par.toString(), new Integer(InLvl));
									}
								}
                                // A name counts as defined if it is either a defined symbol or a
                                // list name.
                                boolean symbDefined = (findDefName_Read(UtilsText.safeToString(Par), new SYSTEM_PPOINTER(null)) != null);
                                if (!symbDefined) {
                                    symbDefined = (findList_Read(UtilsText.safeToString(Par)) != null);
                                }
                                if (symbDefined)     //defined
                                {
                                    if (Result.charAt(0) == 'n') {
                                        Result.setLength(0);
                                        Result.append("%FALSE%");
                                    }
                                    else {
                                         //defined
                                        Result.setLength(0);
                                        Result.append("%TRUE%");
                                    }
                                }
                                else // Symbol is undefined => if the first letter is 'n', return true
                                {
                                    if (Result.charAt(0) == 'n')
                                    {
                                        //undefined
                                        Result.setLength(0);
                                        Result.append("%TRUE%");
                                    }
                                    else    //%defined is undefined
                                    {
                                        Result.setLength(0);
                                        Result.append("%FALSE%");
                                    }
                                }
                            }	//!IgnoreValue
                            
                        }	//It is not alias character: %defined(X), symbol should be static
                } else if ("changed".contentEquals(Result))    //%changed(...)
                {
                    // Bit 0 is set as soon as %changed is seen, even if the parameter then fails
                    // to parse.
                    FLvlInIfChanged |= 1;    //Set %ifchanged level = we have entered the %ifchanged section now
                    if (Line.charAt(CmdRed.val - 1) != '(') {
                        criticalError("Error in %changed() parameter");
                        return result;
                    }
                    else//Line[Inc Line.length()-1] = '('
                    	CmdRed.val++;	//CmdRed.val points behind opening ( 
                    Par.setLength(0);
                    Par.append(getParam(Line, CmdRed, 3));	//scan parameter inside brackets
            		if (Line.charAt(CmdRed.val - 1) == '%')
            		{
            			Par.append(getParam (Line, CmdRed, 7));	//get the following parameter name if it is %xxx...
            			if (!IgnoreValue)
            				macroLine(Par);	//evaluate the macro
            		}
                    if ((Par.length() == 0) || (Line.charAt(CmdRed.val - 1) != ')')) {
                        criticalError("Error in %changed() parameter");
                        return result;
                    } else
					{
						CmdRed.val++;	//CmdRed.val points behind closing )
					}
                    Result.setLength(0);
                    Result.append("%FALSE%");
                    
                    IScriptRunReason runReson = F_MPP.getScriptRunReason();
					if (runReson != null)
					{
						TInspItem changedItem = runReson.getChangedItemInstance();
						if (changedItem != null)
						{
							String changedItemSymbol = changedItem.getIdSymbol();
							// The changed item is expected to have a non-empty symbol; this is
							// checked only when assertions are enabled.
							if (!$assertionsOff && changedItemSymbol.isEmpty()) throw new AssertionError();
							// _ANY_ and _unKnown_ match any changed property.
							if ((changedItemSymbol.contentEquals(Par)) || ("_ANY_".contentEquals(Par)) || ("_unKnown_".contentEquals(Par)) )	//this is our case, realize %changed(propertyName)
							{
								Result.setLength(0);
								Result.append("%TRUE%");
							} else
								//test, if actual item is subitem of GrupItem
								if (comp!=null) {
									TInspItem InspItem = comp.findBySymbol(UtilsText.safeToString(Par));

									// A group item without its own value counts as changed when
									// the changed item is found somewhere inside that group.
									if ((InspItem != null) && (InspItem instanceof TGrupItem) && !((InspItem.getHasValue()))) //if Par is a group item without value
									{
										if (InspItem.findBySymbol(changedItemSymbol) != null)    //and if the changed item is inside the group
										{
											Result.setLength(0);
											Result.append("%TRUE%"); //return true
										}
									}
								}
						}
					}
                    result.isBooleanValue = true;
				}	// %changed endif
				else if ("USRSETREG_changed".contentEquals(Result))    //%USRSETREG_changed(...)
				{
					FLvlInIfChanged |= 1;    //Set %ifchanged level = we have entered the %ifchanged section now
					if (Line.charAt(CmdRed.val - 1) != '(') {
						criticalError("Error in %changed() parameter");
						return result;
					}
					else//Line[Inc Line.length()-1] = '('
						CmdRed.val++;    //CmdRed.val points behind opening ( 
					Par.setLength(0);
					Par.append(getParam(Line, CmdRed, 3));	//scan parameter inside brackets
					if (Line.charAt(CmdRed.val - 1) == '%')
					{
						Par.append(getParam (Line, CmdRed, 7));	//get the following parameter name if it is %xxx...
						if (!IgnoreValue)
							macroLine(Par);	//evaluate the macro
					}
					if ((Par.length() == 0) || (Line.charAt(CmdRed.val - 1) != ')')) {
						criticalError("Error in %changed() parameter");
						return result;
					} else
					{
						CmdRed.val++;	//CmdRed.val points behind closing )
					}
					Result.setLength(0);
					Result.append("%FALSE%");
					
					IScriptRunReason changedInfo = F_MPP.getScriptRunReason();
					
					//if register name is set, use it. Otherwise use item
					if (changedInfo != null)	//only when the script run reason is known
					{
						String changedRegName = changedInfo.getChangedRegisterName();
						if (changedRegName != null && peSts.TgtCpu != null)	//Register name or group name may be defined
						{
							//If Register is found in changed register, then it means, that the corresponding register was modified.
							// Return TRUE, otherwise FALSE (the string is already FALSE)
							TControlRegDevice refRegDevice = peSts.TgtCpu.getVolatileRegistersMap().get(Par.toString());
							BREAK_broadcast:
							{
								if (refRegDevice != null)	//if the symbol is found in the register map
								do {
									//if there is register name, which is identical to the required name, return TRUE
									// otherwise continue with the main register
									if (refRegDevice.getRegisterName().equals(changedRegName))
									{
										Result.setLength(0);
										Result.append("%TRUE%");
										break BREAK_broadcast;
									}
									refRegDevice = refRegDevice.getMainRegDevice();
								} while (!(refRegDevice == null));
							}
						} else //if register name is set
						if (changedInfo != null)
						{
							TInspItem changedItem = changedInfo.getChangedItemInstance();
							if (changedItem != null)
							{
								String changedItemSymbol = changedItem.getIdSymbol();
								if (changedItemSymbol.contentEquals(Par))    //this is our case, realize %changed(propertyName)
								{
									Result.setLength(0);
									Result.append("%TRUE%");
									importantWarning_CDE("USRSETREG_changed is used to detect change in the property. This use case is invalid and it is supported only for backward compatibility.");
								}
							}
						}
					} //if register name is set
         	
					result.isBooleanValue = true;
				}	// %USRSETREG_changed endif
				else if (("isInRegInitSection").contentEquals(Result)) //%isInRgiInitSection(...)
				{
					// %isInRegInitSection takes no argument: blanks after '(' are skipped and ')'
					// must follow.
					CmdRed.val = skipBlanks(Line,CmdRed.val + 1);
					if (Line.charAt(CmdRed.val - 1) != ')')
					{
						criticalError("Error in %isInRgiInitSection() parameter");
						return result;
					} else 
					{
						CmdRed.val++;
					}
					Result.setLength(0);
									
					if (insideRegInitSection) {
						Result.append("%TRUE%");
					} else
					{
						Result.append("%FALSE%");
					}
					result.isBooleanValue = true;
				}	// %isInRgiInitSection endif
				else
				{
					//Could be unknown function name "for_last (a(1) << 3);"
					AnalyzeUnknownFunction = true;
				}
			}
			else
			{
                /* Check for %for_xxx function */
                if (("for_last").contentEquals(Result)) {
                    result.isBooleanValue = true;
                    // A negative FForActual means no %for is active, so every for_last variant
                    // yields FALSE.
                    if (FForActual >= 0) {
                        // Two loop kinds are tracked. A list loop (FForStrLists set) is on its
                        // last element when the index plus one reaches the count: with 5 entries,
                        // index 4 gives TRUE. Otherwise the loop walks the string in
                        // FForListValues and is last once its position reaches that length.
                        if (((FForStrLists[FForActual] != null) && (FForIndexes[FForActual] + 1 >= FForStrLists[FForActual].getCount())) || ((FForStrLists[FForActual] == null) && (FForListIndexes[FForActual] >= FForListValues[FForActual].length()))) {
                            Result.setLength(0);
                            Result.append("%TRUE%");
                        } else {
                            Result.setLength(0);
                            Result.append("%FALSE%");
                        }
                    } else {
                        Result.setLength(0);
                        Result.append("%FALSE%");
                    }
                } else if (("for_last_mod4").contentEquals(Result)) {
                    result.isBooleanValue = true;
                    if (FForActual >= 0) {
                        // A for_last_modN test is true on every Nth element and also on the last
                        // one. With 0-based indexes and 10 list entries, for_last_mod4 is true at
                        // indexes 3, 7 and 9.
                        if (((FForIndexes[FForActual] % 4 == 3) || !(((FForStrLists[FForActual] == null) || (FForIndexes[FForActual] + 1 < FForStrLists[FForActual].getCount())) && ((FForStrLists[FForActual] != null) || (FForListIndexes[FForActual] < FForListValues[FForActual].length()))))) {
                            Result.setLength(0);
                            Result.append("%TRUE%");
                        } else {
                            Result.setLength(0);
                            Result.append("%FALSE%");
                        }
                    } else {
                        Result.setLength(0);
                        Result.append("%FALSE%");
                    }
                } else if (("for_last_mod8").contentEquals(Result)) {
                    result.isBooleanValue = true;
                    if (FForActual >= 0) {
                        if (((FForIndexes[FForActual] % 8 == 7) || !(((FForStrLists[FForActual] == null) || (FForIndexes[FForActual] + 1 < FForStrLists[FForActual].getCount())) && ((FForStrLists[FForActual] != null) || (FForListIndexes[FForActual] < FForListValues[FForActual].length()))))) {
                            Result.setLength(0);
                            Result.append("%TRUE%");
                        } else {
                            Result.setLength(0);
                            Result.append("%FALSE%");
                        }
                    } else {
                        Result.setLength(0);
                        Result.append("%FALSE%");
                    }
                } else if (("for_last_mod16").contentEquals(Result)) {
                    result.isBooleanValue = true;
                    if (FForActual >= 0) {
                        if (((FForIndexes[FForActual] % 16 == 15) || !(((FForStrLists[FForActual] == null) || (FForIndexes[FForActual] + 1 < FForStrLists[FForActual].getCount())) && ((FForStrLists[FForActual] != null) || (FForListIndexes[FForActual] < FForListValues[FForActual].length()))))) {
                            Result.setLength(0);
                            Result.append("%TRUE%");
                        } else {
                            Result.setLength(0);
                            Result.append("%FALSE%");
                        }
                    } else {
                        Result.setLength(0);
                        Result.append("%FALSE%");
                    }
                } else {
                    //Could be unknown function name "for_last (a(1) << 3);"
                    AnalyzeUnknownFunction = true;
                }
            } //%for_xxx endif				  
            
            // The name is not a known function. When a list is wanted, the raw name is first tried
            // as a list before any symbol replacement.
            if (AnalyzeUnknownFunction) {
                //It is interpreted as unknown macro function name or symbol
                if (ListNameWanted) {
                    result.listInfo = findList_Read (UtilsText.safeToString(Result));
                    if (result.listInfo != null) return result;
                    Par.setLength(0);
                    Par.append(Result);
                }
                // The previous flag is saved so the finally block restores it even if
                // replaceSymbol throws.
                WasDisableInternalErrors = DisableInternalErrors;
                try {
                    //suppress internal errors while the value is ignored
                    if (IgnoreValue) DisableInternalErrors = true;
                    // After a successful replacement, the substituted text may itself be a list
                    // name, so it is looked up again.
                    if (replaceSymbol (Result, Line, CmdRed, false /*PrintableList*/, !IgnoreValue, new SYSTEM_PBOOLEAN(false)))
                    {    
                    	//if it appeared that the returned string is a list name
                    	if (ListNameWanted) {
	                        result.listInfo = findList_Read (UtilsText.safeToString(Result));
	                        if (result.listInfo != null) return result;
                    	}
                    }
                }
                finally {
                    //restore the previous state
                    if (IgnoreValue) {                        DisableInternalErrors = WasDisableInternalErrors;}
                }
                
                // A result that is a valid inline list gets an empty TListInfo, so the caller
                // still sees that a list was returned.
                if (ListNameWanted && Utils_StrList.isCorrectList(Result.toString())) {
                    result.listInfo = new TListInfo();
                }
            }
        }
        return result;
    }

    /** Evaluates a binary expression of the given operator priority into RetValue. */
    public boolean binarniVyraz(@NonNull final String Line, @NonNull final SYSTEM_PLONGINT PPos, @NonNull final TExprValue RetValue, final int PrioritaOperatoru) {
        // PPos is a 1-based index into Line (the current character is Line.charAt(PPos.val - 1))
        // and is left just past what was parsed. On failure the error goes through criticalError
        // and false is returned; exceptions such as a BigInteger division by zero are caught below
        // and reported the same way.
        boolean Result = false;
        StringBuffer Expr2 = new StringBuffer();
        String SignStr;
        char OperatorC = 0;

        Macros.TMP_Operator OperatorEnum;

        // ----------------------------------
        int Ind = 0;
        double RVal = 0.0d;
        double RTmp = 0.0d;
        TExprValue ScndOperand = null;
        boolean tmpSuccess = false;
        // ----------------------------------

        if (PPos.val > Line.length()) {
            criticalError("Incorrect expression");
            return Result;
        }

        try {
            // Priorities 1 to 7 handle binary operators, and each level reads its operands from
            // the next higher level. Above 7 a single operand is read: either a bracketed
            // subexpression, which restarts at priority 1, or a literal or macro with an optional
            // leading minus.
            if (PrioritaOperatoru > 7) {
                PPos.val = skipBlanks(Line, PPos.val);
                if (Line.charAt(PPos.val - 1) == '(') { //programming bracket expression ()
                    PPos.val++;
                    Result = binarniVyraz(Line, PPos, RetValue, 1);
                    if (!Result)
                        return Result;
                    if ((PPos.val <= Line.length()) && (Line.charAt(PPos.val - 1) == ')')) {
                        PPos.val++;
                        return Result;
                    } else {
                        criticalError("Incorrect expression, right bracket not found");
                        return Result;
                    }
                } else {
                    if (Line.charAt(PPos.val - 1) == '-') {
                        SignStr = "-";
                        PPos.val++;
                    } else {
                        SignStr = "";
                    }

                    // ------------------------------------------------------

                    Expr2.setLength(0);

                    Expr2.append(getParam(Line, PPos, 294));

                    if (Expr2.length() == 0) {
                        criticalError("Incorrect expression");
                        return Result;
                    }

                    // An operand starting with '%' is a macro reference. A following bracketed
                    // argument is appended before expansion, and an empty expansion only warns,
                    // leaving an empty operand.
                    if (Expr2.charAt(0) == '%') {
                        if ((PPos.val < Line.length()) && (Line.charAt(PPos.val - 1) == '(')) {
                            PPos.val++;
                            Expr2.append('(');
                            Expr2.append(getParam(Line, PPos, 16));
                        }
                        String macro = Expr2.toString();
                        macroLine(Expr2);
                        if (Expr2.length() == 0) {
                            importantWarning_Internal("Expression argument " + macro + " is empty string");
                        }
                    } else if (Expr2.length() > 0 &&
                            // exponent sign of a number such as 1E+5
                            ((Character.toUpperCase(Expr2.charAt(Expr2.length() - 1)) == 'E') && Character.isDigit(Expr2.charAt(0))) &&
                            ((PPos.val < Line.length()) && ((Line.charAt(PPos.val - 1) == '+') || (Line.charAt(PPos.val - 1) == '-')))) {

                        // A digit-led token ending in E that is followed by a sign is a number in
                        // exponent form, so the sign and the digits after it are glued on. "1E",
                        // "+", "5" becomes "1E+5" instead of an addition.
                        Expr2.append(Line.charAt(PPos.val - 1));
                        PPos.val++;
                        Expr2.append(getParam(Line, PPos, 1));
                    }
                    RetValue.setValue_Str(SignStr + Expr2);
                    Result = true;
                    return Result;
                }
            } else {
                Result = binarniVyraz(Line, PPos, RetValue, PrioritaOperatoru + 1);
                if (!Result)
                    return Result;
                // priority binary operand
                OperatorEnum = Macros.TMP_Operator.opScitani;
                while (true) {
                    PPos.val = skipBlanks(Line, PPos.val);
                    // An expression must be closed by ')' before the end of Line; running off the
                    // end is an error.
                    if (PPos.val > Line.length()) {
                        criticalError("Incorrect expression, operator or \")\" not found");
                        return Result;
                    }

                    OperatorC = Line.charAt(PPos.val - 1);

                    // a closing bracket terminates the expression
                    if (OperatorC == ')') {
                        return Result;
                    }

                    switch (OperatorC) {
                        case '%':
                            OperatorEnum = Macros.TMP_Operator.op_Modulo;
                            // '%' between operands still means modulo, the same as ':'. In operand
                            // position a leading '%' means a macro instead.
                            if (PEDebug.isCDEdebug()) {
                                addIntError_CDE("{{DEVELOPMENT}} Binary operator \"%\" is no more supported, please replace by \":\"");
                            }
                            break;
                        case '^':
                            OperatorEnum = Macros.TMP_Operator.opMocnina;
                            break;
                        case '*':
                            OperatorEnum = Macros.TMP_Operator.opNasobeni;
                            break;
                        case '/':
                            OperatorEnum = Macros.TMP_Operator.opDeleni;
                            break;
                        case '\\':
                            OperatorEnum = Macros.TMP_Operator.opCelociselneDeleni;
                            break;
                        case '+':
                            OperatorEnum = Macros.TMP_Operator.opScitani;
                            break;
                        case '-':
                            OperatorEnum = Macros.TMP_Operator.opOdecitani;
                            break;
                        case '>':
                            OperatorEnum = Macros.TMP_Operator.opBitovyPosunVpravo;
                            break;
                        case '<':
                            OperatorEnum = Macros.TMP_Operator.opBitovyPosunVlevo;
                            break;
                        case '&':
                            OperatorEnum = Macros.TMP_Operator.opBitoveAnd;
                            break;
                        case '~':
                            OperatorEnum = Macros.TMP_Operator.opBitoveXor;
                            break;
                        case '|':
                            OperatorEnum = Macros.TMP_Operator.opBitoveOr;
                            break;
                        case ':':
                            OperatorEnum = Macros.TMP_Operator.op_Modulo;
                            break;
                        default: {
                            criticalError("Incorrect operator");
                            return false;
                        }
                    }

                    // An operator of another priority is left unread at PPos, so the caller
                    // working at that priority consumes it. Operators of the same priority fold
                    // left into RetValue, so 8-3-2 gives 3.
                    if (Macros.OPERATORS_PRIORITY[OperatorEnum.ordinal()] != PrioritaOperatoru) {
                        return Result;
                    }
                    PPos.val++;
                    // A doubled >> or << is consumed as one operator, so a single > or < shifts
                    // the same way.
                    if (((OperatorC == '>') || (OperatorC == '<')) && PPos.val < Line.length() && Line.charAt(PPos.val - 1) == OperatorC) {
                        PPos.val += 1;
                    }

                    if (PPos.val > Line.length()) {
                        criticalError("Incorrect expression");
                        return false;
                    }

                    // ---------------------------------------------------------
                    ScndOperand = new TExprValue();
                    try {
                        tmpSuccess = binarniVyraz(Line, PPos, ScndOperand, PrioritaOperatoru + 1);
                        if (tmpSuccess) {
                            switch (OperatorEnum) {
                                case opBitoveAnd:
                                    RetValue.setValue_BigInt(RetValue.getValue_BigInt().and(ScndOperand.getValue_BigInt()));
                                    break;
                                case opBitoveOr:
                                    RetValue.setValue_BigInt(RetValue.getValue_BigInt().or(ScndOperand.getValue_BigInt()));
                                    break;
                                case opBitoveXor:
                                    RetValue.setValue_BigInt(RetValue.getValue_BigInt().xor(ScndOperand.getValue_BigInt()));
                                    break;
                                case opBitovyPosunVlevo:
                                    if (ScndOperand.getValue_BigInt().compareTo(BigInteger.ZERO) < 0) {
                                        Utils_Console.logConsole_CDE("Right operand for shift operations must be positive value");
                                        // Negative shift counts wrap into 0..31 instead of
                                        // failing: -1 becomes 31 and -3 becomes 29.
                                        ScndOperand.setValue_BigInt(ScndOperand.getValue_BigInt().add(BigInteger.valueOf(32)).and(BigInteger.valueOf(31)));
                                    }
                                    RetValue.setValue_BigInt(RetValue.getValue_BigInt().shiftLeft(ScndOperand.getValue_Int()));
                                    break;
                                case opBitovyPosunVpravo:
                                    if (ScndOperand.getValue_BigInt().compareTo(BigInteger.ZERO) < 0) {
                                        Utils_Console.logConsole_CDE("Right operand for shift operations must be positive value");
                                        ScndOperand.setValue_BigInt(ScndOperand.getValue_BigInt().add(BigInteger.valueOf(32)).and(BigInteger.valueOf(31)));
                                    }
                                    RetValue.setValue_BigInt(RetValue.getValue_BigInt().shiftRight(ScndOperand.getValue_Int()));
                                    break;
                                case opOdecitani:
                                    // +, - and * keep exact BigInteger arithmetic only when both
                                    // sides are integers; one real operand makes the result real.
                                    if ((!RetValue.isReal()) && (!ScndOperand.isReal())) {
                                        RetValue.setValue_BigInt(RetValue.getValue_BigInt().subtract(ScndOperand.getValue_BigInt()));
                                    } else {
                                        RetValue.setValue_Real(RetValue.getValue_Real() - ScndOperand.getValue_Real());
                                    }
                                    break;
                                case opScitani:
                                    if ((!RetValue.isReal()) && (!ScndOperand.isReal())) {
                                        RetValue.setValue_BigInt(RetValue.getValue_BigInt().add(ScndOperand.getValue_BigInt()));
                                    } else {
                                        RetValue.setValue_Real(RetValue.getValue_Real() + ScndOperand.getValue_Real());
                                    }
                                    break;
                                case opNasobeni:
                                    if ((!RetValue.isReal()) && (!ScndOperand.isReal())) {
                                        RetValue.setValue_BigInt(RetValue.getValue_BigInt().multiply(ScndOperand.getValue_BigInt()));
                                    } else {
                                        RetValue.setValue_Real(RetValue.getValue_Real() * ScndOperand.getValue_Real());
                                    }
                                    break;
                                case opDeleni:
                                    // '/' always yields a real, even for two integers (7/2 gives
                                    // 3.5). A divisor within 1e-12 of zero is reported, and
                                    // RetValue keeps the left operand.
                                    if (Math.abs(ScndOperand.getValue_Real()) < 1e-12) {
                                        criticalError("Division by zero");
                                    } else {
                                        RetValue.setValue_Real(RetValue.getValue_Real() / ScndOperand.getValue_Real());
                                    }
                                    break;
                                case opCelociselneDeleni:
                                    // '\' and ':' are integer division and modulo. A zero divisor,
                                    // or a non-positive modulus, throws ArithmeticException, which
                                    // the outer catch reports.
                                    RetValue.setValue_BigInt(RetValue.getValue_BigInt().divide(ScndOperand.getValue_BigInt()));
                                    break;
                                case op_Modulo:
                                    RetValue.setValue_BigInt(RetValue.getValue_BigInt().mod(ScndOperand.getValue_BigInt()));
                                    break;
                                case opMocnina:
                                    // The base is multiplied out Ind-1 times, so 2^3 gives 2*2*2 =
                                    // 8, and an exponent of 0 gives 1.
                                    Ind = ScndOperand.getValue_Int();
                                    if (Ind != 0) {
                                        RVal = RetValue.getValue_Real();
                                        RTmp = RVal;
                                        while (Ind > 1) {
                                            RVal *= RTmp;
                                            Ind--;
                                        }
                                    } else {
                                        RVal = 1d;
                                    }
                                    RetValue.setValue_Real(RVal);
                                    break;
                                default:
                                    criticalError("Unknown operator in expression");
                            }
                        }
                    } finally {
                        // The temporary operand is released whether or not its evaluation
                        // succeeded.
                        ScndOperand.Destroy();
                    }
                }
            }
        } catch (Exception E) {
            criticalError("Incorrect expression, " + E.getLocalizedMessage());
            Result = false;
            return Result;
        }
    }
    // Can be called recursively
    public boolean getBoolExpr(@NonNull final StringBuffer Line, @NonNull final SYSTEM_PLONGINT CurPos, char UsedOperator, boolean IgnoreValue) {
        // Parses a boolean expression starting at the 1-based CurPos. When an operator ends a
        // line, Line is replaced by the following source line, so callers must re-read Line
        // afterwards. IgnoreValue is passed down to every operand.
        boolean Result = false;
        boolean Bool = false;
        char OperatorCh = 0;

        // priority of the bracket expression
        CurPos.val = skipBlanks(Line.toString(), CurPos.val);
        if ((CurPos.val <= Line.length()) && (Line.charAt(CurPos.val - 1) == '(')) {
            CurPos.val++;
            Result = getBoolExpr(Line, CurPos, (char) 0, IgnoreValue);
            CurPos.val = skipBlanks(Line.toString(), CurPos.val);
            if ((CurPos.val > Line.length()) || ((Line.charAt(CurPos.val - 1)) != ')')) {
                criticalError("Right bracket not found in boolean expression");
            }
            CurPos.val++;
            CurPos.val = skipBlanks(Line.toString(), CurPos.val);
        } else if ((CurPos.val <= Line.length()) && (Line.charAt(CurPos.val - 1) == '!')) {
            CurPos.val++;
            // The negation covers everything the recursive call parses, including any && or ||
            // chain that follows the operand.
            Result = !getBoolExpr(Line, CurPos, UsedOperator, IgnoreValue);
        } else {
            Result = getSimpleBoolExpr(Line.toString(), CurPos, IgnoreValue);
        }

        // priority of the AND/OR boolean operators
        while (CurPos.val <= Line.length()) {
            if (SYSTEM.TestBit(Macros.CHARS_AND_OR, Line.charAt(CurPos.val - 1), 256)) {

                OperatorCh = Line.charAt(CurPos.val - 1);
                // Single and doubled operator characters are both accepted, so "&" and "&&" mean
                // the same.
                while ((CurPos.val <= Line.length()) && (Line.charAt(CurPos.val - 1) == (OperatorCh))) {
                    CurPos.val++;
                }

                CurPos.val = skipBlanks(Line.toString(), CurPos.val);
                // An operator at the end of a line continues the expression on the next source
                // line. lineNum and numProcessedLines advance and CurPos restarts at 1.
                if (CurPos.val > Line.length()) {
                    // Next line continues inside bool expression
                    lineNum++;
                    numProcessedLines++;
                    CurPos.val = 1;
                    if (lineNum >= FSource.count()) {
                        criticalError("EOF not expected, inside bool expr");
                        return Result;
                    } else {
                        Line.setLength(0);
                        Line.append(FSource.get(lineNum));
                    }
                }

                // Once a false && or a true || decides the result, the rest of this level's
                // operands are parsed with IgnoreValue set. They still move CurPos but cannot
                // change the outcome.
                if (((OperatorCh == '&') && (!Result)) || ((OperatorCh == '|') && (Result))) {
                    IgnoreValue = true;
                }
                Bool = getBoolExpr(Line, CurPos, OperatorCh, IgnoreValue);
                if (OperatorCh == '&') {
                    if (!Bool) Result = false;
                } else if (Bool) {
                    Result = true;
                }
            } else {
                // Only ')' or the start of "%-" may follow a complete boolean expression. Anything
                // else is reported, and parsing stops here either way.
                if ((Line.charAt(CurPos.val - 1) != ')') && (!"%-".equals(SYSTEM.Copy(Line, CurPos.val, 2)))) {
                    criticalError("Unexpected char in bool expresion:" + SYSTEM.Copy(Line, CurPos.val, 64));
                }
                break;
            }
        }

        return Result;
    }
    /**
     * Global symbols are refused only while a component is set, the testing mode is other than
     * NONE, RGI or TS2, and the parameters do not allow them. F_MPP is read only in that case.
     */
    public boolean canDefineGlobalSymbols() {
        if ((comp != null) && (peSts.CompTesting != PEtypes.TCompTesting.ctNONE) && (peSts.CompTesting != PEtypes.TCompTesting.ctRGI)&& (peSts.CompTesting!=PEtypes.TCompTesting.ctTS2) && (!(F_MPP.AllowDefineGlobalSymbols))) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * Records register initialization in currentOutput as "name=clrMask&setMask" with decimal
     * masks, merging into an existing entry for the same register.
     */
    void macroCmd_processRegisterInitValue(Macros.TSetRegOperation srOperation, String regName, TRegBitsMasks reqMasks) {
        String Val;
        int OutValueInd;
        TRegBitsMasks oldMasks;
        TRegBitsMasks newMasks;

        // Outside the implementation output only a warning is raised; the entry is still written
        // to currentOutput.
        if ((F_MPP == null) || (currentOutput != F_MPP.Implment)) {
            importantWarning_CDE("Affected register is ignored, as the modification is outside %IMPLEMETATION part");
        }
        OutValueInd = currentOutput.indexOfName(regName);
        if (OutValueInd >= 0) {
            // 	Initialization of  the register already exists => add new modifications
            Val = currentOutput.getValue(OutValueInd);
            oldMasks = PrphInspUtils.getRegValueRgiModifications(Val);
            newMasks = new TRegBitsMasks();
            // CLR bity: konecne clr add new clr)
            newMasks.clrMask = oldMasks.clrMask.or(reqMasks.clrMask);
            // SET bity: konecne set :=(old set and  not(new_clr)) add new set)
            if (srOperation == Macros.TSetRegOperation.srSET_CLR) {
                // 			ORDER: SET then CLR
                newMasks.setMask = oldMasks.setMask.and(reqMasks.clrMask.not()).or(reqMasks.setMask);
                // Take old clr=0x0F, set=0xF0 and requested clr=0x30, set=0x03. clr becomes 0x3F
                // and set becomes (0xF0 & ~0x30) | 0x03 = 0xC3. This line then drops newly set
                // bits from clr, giving 0x3C.
                newMasks.clrMask = newMasks.clrMask.and(reqMasks.setMask.not());
            } else {
                // 			ORDER: CLR then SET
                newMasks.clrMask = reqMasks.clrMask;
                // Here the requested clear mask replaces the old one outright, and old set bits
                // survive unless newly cleared. With the same inputs clr is 0x30 and set is 0x03 |
                // (0xF0 & ~0x30) = 0xC3.
                newMasks.setMask = reqMasks.setMask.or(oldMasks.setMask.and(reqMasks.clrMask.not()));
            }
            // Mask Check
            if (!reqMasks.clrMask.and(reqMasks.setMask).equals(BigInteger.ZERO)) {
                // Overlapping requested masks leave the existing entry untouched, and the error is
                // reported only in CDE debug mode.
                if (PEDebug.isCDEdebug()) {
                    addIntError_CDE("(RegInit:) Error in initialization masks for register: " + regName + ", {SET-MASK=" + reqMasks.setMask.toString() + "} & {CLEAR-MASK=" + reqMasks.clrMask.toString() + "} != 0");
                }
            } else {
                currentOutput.put(OutValueInd, regName + "=" + newMasks.clrMask + "&" + newMasks.setMask);
            }
        } else {
            // A first modification is written as requested, without the overlap check.
            currentOutput.add(regName + "=" + reqMasks.clrMask + "&" + reqMasks.setMask);
        }
    }

    /**
     * Processes the macro command that follows the macro character at StartPos.
     * Result is true if the line holds a macro command, false otherwise.
     */
    public boolean macroCmd(String Line, int StartPos) {
        // Positions are 1-based throughout, as charAt(pos - 1) shows. StartPos enters at the macro
        // character and is moved to the character after it. Result is false for lines that only
        // look like commands, so the caller can treat them as text.
        boolean Result = false;
        StringBuffer Str = new StringBuffer();
        StringBuffer Par = new StringBuffer();
        StringBuffer Par2 = new StringBuffer();
        StringBuffer Par3 = new StringBuffer();
        StringBuffer Par4 = new StringBuffer();
        StringBuffer Strg = new StringBuffer();
        int Width = 0;
        int CmdRed = 0;
        int LineCntr = 0;
        char OperatorCh = '\0';
        TExtraFile EF = null;
        TInitSeqItem InitOItem = null;
        TStringClass StrCls = null;
        StartPos++;
        Result = false;
        // A macro character in the last column leaves nothing to execute.
        if (StartPos > Line.length()) {
            return Result;
        }
        // Single-character commands are decided by the character right after the macro character.
        // The other cases fall through to the named commands below.
        switch (Line.charAt(StartPos - 1)) {
            case '+': { //appends text to the last output line, optionally wrapped to the line length
                Result = true;
                // In disabled text the line still counts as a command but writes nothing.
                if (LvlDisabledText == 0) {
                    boolean BooleanValue = false;
                    boolean DoIt = false;
                    Par.setLength(0);
                    Par2.setLength(0);
                    // This is the wrap length for this line only; "%+#num" replaces it.
                    int CurOutputLineLen = Macros.OutputLineLen;
                    // CmdRed is the position right after the '+'.
                    CmdRed = StartPos + 1;
                    // "%++" forces appending to the last line whatever its length.
                    if (CmdRed <= Line.length() - 1 && Line.charAt(CmdRed - 1) == '+') {
                        CmdRed++;
                        DoIt = true;
                    } else {
                        // "%+#num" turns on word wrapping. The number is optional, and a quoted
                        // string must follow it.
                        if (CmdRed < Line.length() - 1 && Line.charAt(CmdRed - 1) == '#'
                                && SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_EXTENDED_AND_DECIMAL_DIGITS,
                                Line.charAt(CmdRed), 256)) {
                            BooleanValue = true;
                            CmdRed++;
                            for (; CmdRed < Line.length() && Character.isDigit(Line.charAt(CmdRed - 1)); CmdRed++) {
                                Par.append(Line.charAt(CmdRed - 1));
                            }
                            if (Par.length() != 0) {
                                // A number that does not parse keeps Macros.OutputLineLen.
                                CurOutputLineLen = SysUtilsReplacement.strToIntDef(Par.toString(), Macros.OutputLineLen);
                                Par.setLength(0);
                            }
                            if (CmdRed < Line.length()
                                    && !SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_EXTENDED, Line.charAt(CmdRed - 1), 256)) {
                                criticalError("%+#num - string expected");
                            }
                        }
                        if (CmdRed < Line.length()
                                && SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_EXTENDED, Line.charAt(CmdRed - 1), 256)) {
                            // The first quoted string is the prefix put in front of every new
                            // line.
                            SYSTEM_PLONGINT cmdRedRefPrefix = new SYSTEM_PLONGINT(CmdRed);
                            getString(Line, Par, cmdRedRefPrefix); //prefix of a new line
                            CmdRed = cmdRedRefPrefix.val;
                        }
                        if (CmdRed < Line.length()
                                && SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_EXTENDED, Line.charAt(CmdRed - 1), 256)) {
                            // The second quoted string is the separator put between the last line
                            // and appended text.
                            SYSTEM_PLONGINT cmdRedRefSeparator = new SYSTEM_PLONGINT(CmdRed);
                            getString(Line, Par2, cmdRedRefSeparator); //separator on the same line
                            CmdRed = cmdRedRefSeparator.val;
                        }
                    }
                    Str.setLength(0);
                    Str.append(getParamLine(Line, CmdRed));
                    // Empty text writes nothing, not even an empty line.
                    if (Str.length() != 0) {
                        // LineCntr is -1 when the output has no line yet.
                        LineCntr = currentOutput.count() - 1;
                        // During RGI, CHG and USR_SET_REG component testing the text is dropped.
                        // The one exception is a %define_list being collected, which still
                        // receives lines. In CDE debug the attempt is reported.
                        if (comp != null && (peSts.CompTesting == PEtypes.TCompTesting.ctRGI
                                || peSts.CompTesting == PEtypes.TCompTesting.ctCHG
                                || peSts.CompTesting == PEtypes.TCompTesting.ctUSR_SET_REG)
                                && currentOutput != FDefineList) {
                            if (PEDebug.isCDEdebug() && Str.toString().trim().length() != 0) {
                                addIntError_CDE("writing to output in RGI/CHG");
                            }
                        } else if (LineCntr >= 0 && (DoIt || currentOutput.get(LineCntr).length() + Par2.length()
                                + Str.length() <= CurOutputLineLen)) {
                            currentOutput.put(LineCntr,
                                    new StringBuilder(String.valueOf(currentOutput.get(LineCntr))).append(Par2)
                                    .append(Str).toString());
                        } else {
                            // Wrapping first fills the last line up to a separator, then emits new
                            // prefixed lines of at most the limit each.
                            if (BooleanValue) {
                                // With no line yet, the room is the limit minus the separator. A
                                // room beyond the text length becomes 0, so the scan below does
                                // not run.
                                if (LineCntr < 0) {
                                    CmdRed = CurOutputLineLen - Par2.length();
                                    if (CmdRed > Str.length()) {
                                        CmdRed = 0;
                                    }
                                } else {
                                    // This is the room left on the last line. The branch is
                                    // reached only when the text did not fit, so the room is
                                    // shorter than the text and the scan stays inside it. A
                                    // negative room skips the scan.
                                    CmdRed = CurOutputLineLen - currentOutput.get(LineCntr).length() - Par2.length();
                                }
                                // The scan searches backwards within the room for the last
                                // separator. The piece up to and including it is added to the last
                                // line. Without a separator nothing is added there and all text
                                // goes to new lines.
                                for (; CmdRed > 0; CmdRed--) {
                                    if (SYSTEM.TestBit(Macros.CHARS_SEPARATORS_RIGHTBRCKT, Str.charAt(CmdRed - 1), 256)) {
                                        currentOutput.put(LineCntr,
                                                new StringBuilder(String.valueOf(currentOutput.get(LineCntr)))
                                                .append(Par2).append(SYSTEM.Copy(Str, 1, CmdRed)).toString());
                                        SYSTEM.Delete(Str, 1, CmdRed);
                                        break;
                                    }
                                }
                                // Every pass adds one new line. The method returns when the text
                                // is used up, so with wrapping the plain add at the end of this
                                // branch is never reached.
                                while (true) {
                                    // Leading blanks of the next piece are dropped, so a wrapped
                                    // line never starts with one.
                                    if (Str.length() > 0 && Str.charAt(0) == ' ') {
                                        SYSTEM.Delete(Str, 1, 1);
                                        continue;
                                    }
                                    if (Str.length() == 0) {
                                        return Result;
                                    }
                                    // This is the room on a new line after the prefix; text that
                                    // already fits is taken whole. Example: limit 20 and a
                                    // 2-character prefix allow 18 characters, so 15 remaining
                                    // characters go out as one line.
                                    CmdRed = CurOutputLineLen - Par.length();
                                    if (CmdRed >= Str.length()) {
                                        CmdRed = 0;
                                    }
                                    while (CmdRed >= 0) {
                                        if (CmdRed != 0
                                                && !SYSTEM.TestBit(Macros.CHARS_SEPARATORS, Str.charAt(CmdRed - 1), 256)) {
                                            CmdRed--;
                                            continue;
                                        }
                                        // With no separator in the room, the text is cut hard at
                                        // the room, or at its end if that comes first.
                                        if (CmdRed == 0) {
                                            CmdRed = Utils_Convert.minI(Str.length(), CurOutputLineLen - Par.length());
                                        }
                                        currentOutput.add(new StringBuilder(String.valueOf(UtilsText.safeToString(Par)))
                                                .append(SYSTEM.Copy(Str, 1, CmdRed)).toString());
                                        peSts.MP_TotalLines++;
                                        FGeneratedLines++;
                                        SYSTEM.Delete(Str, 1, CmdRed);
                                        break;
                                    }
                                }
                            }
                            // Without wrapping, the whole text becomes one new line behind the
                            // prefix.
                            currentOutput.add(new StringBuilder(String.valueOf(Par.toString())).append(Str.toString())
                                    .toString());
                            peSts.MP_TotalLines++;
                            FGeneratedLines++;
                        }
                    }
                }
                return Result;
            }
            case '-': {
                String TmpStr = null;
                int TmpPos = 0;
                // TmpStr holds the line from the '-' to its end.
                TmpStr = SYSTEM.Copy(Line, StartPos, Line.length() - (StartPos - 1));
                //collecting the expected interface of the component according to %-Definuje symboly
                if (PEDebug.isCDEdebug() && FFileInfo != null && FFileInfo.definedSymbols != null) { //this can be used only at the beginning of compiling of component include file
                    // Either heading, in one of two languages, opens the block of declared
                    // symbols. The "%-" lines that follow are read as declarations.
                    if ("Definuje symboly:".equals(SYSTEM.Copy(TmpStr, 2, TmpStr.length() - 1).trim())) {
                        FInsidePrgSymbolInterface = true;
                    } else if ("Defined symbols:".equals(SYSTEM.Copy(TmpStr, 2, TmpStr.length() - 1).trim())) {
                        FInsidePrgSymbolInterface = true;
                    } else if (FInsidePrgSymbolInterface) {
                        Par.setLength(0);
                        TmpStr = new StringBuilder(TmpStr).append(String.valueOf('\0')).toString(); //sentinel that stops the scans below at the end of the line
                        TmpPos = 2;
                        // A declaration looks like "%- - NAME", with blanks or tabs around the
                        // second '-'. Any other form leaves Par empty, which ends the block.
                        if (TmpStr.charAt(TmpPos - 1) == ' ' || TmpStr.charAt(TmpPos - 1) == '\t') {
                            do {
                                TmpPos++;
                            } while (TmpStr.charAt(TmpPos - 1) == ' ' || TmpStr.charAt(TmpPos - 1) == '\t');
                            if (TmpStr.charAt(TmpPos - 1) == '-') {
                                TmpPos++;
                                while (TmpStr.charAt(TmpPos - 1) == ' ' || TmpStr.charAt(TmpPos - 1) == '\t') {
                                    TmpPos++;
                                }
                                Par.setLength(0);
                                while (SYSTEM.TestBit(Utils_Convert.IDENTIFIER_CHARS, TmpStr.charAt(TmpPos - 1), 256)) {
                                    Par.append(TmpStr.charAt(TmpPos - 1));
                                    TmpPos++;
                                }
                            }

                        }
                        if (Par.length() != 0) {
                            // A bare "none" at the end of the line declares nothing. A trailing
                            // '*' declares a prefix: "%- - Init*" accepts every symbol starting
                            // with Init.
                            if (!"none".contentEquals(Par) || TmpStr.charAt(TmpPos - 1) != '\0') {
                                if (TmpStr.charAt(TmpPos - 1) == '*') {
                                    FFileInfo.FAcceptedSymbolPrefixes.add(UtilsText.safeToString(Par));
                                } else {
                                    FFileInfo.definedSymbols.put(Par.toString(), true);
                                }
                            }

                        } else {
                            FInsidePrgSymbolInterface = false;
                        }

                    }

                }

                // Method markers are handled even in disabled text, so begin and end stay paired.
                // The name is copied from column length+3. With the macro character in column 1
                // and one blank, "%-INTERNAL_METHOD_BEG Name" yields "Name" (20 + 3 = 23 is the
                // first name column). Extra indentation or blanks shift the copied text.
                if (TmpStr.startsWith("-INTERNAL_METHOD_BEG")) { //-INTERNAL_METHOD_BEGxxxxxx
                    FCurMethodName = SYSTEM.Copy(Line, "-INTERNAL_METHOD_BEG".length() + 3, Line.length());
                    // Positions are recorded only when F_MPP collects them. The selected output
                    // decides whether the method counts for the header, the code or the listing.
                    if (F_MPP.MethodPos != null) {
                        if (currentOutput == F_MPP.Intrfc) {
                            createCurMethodPos(Macros.TMethodType.mtINTERNAL_MTD, PEtypes.TExtType.extHEADER);
                        } else if (currentOutput == F_MPP.Implment) {
                            createCurMethodPos(Macros.TMethodType.mtINTERNAL_MTD, PEtypes.TExtType.extCODE);
                        } else {
                            createCurMethodPos(Macros.TMethodType.mtINTERNAL_MTD, PEtypes.TExtType.extLISTING);
                        }
                    }
                } else if (TmpStr.startsWith("-INTERNAL_LOC_METHOD_BEG")) { //-INTERNAL_LOC_METHOD_BEGxxxxxx
                    FCurMethodName = SYSTEM.Copy(Line, "-INTERNAL_LOC_METHOD_BEG".length() + 3, Line.length());
                    if (F_MPP.MethodPos != null) {
                        if (currentOutput == F_MPP.Intrfc) {
                            createCurMethodPos(Macros.TMethodType.mtINTERNAL_MTD_DECLARATION, PEtypes.TExtType.extHEADER);
                        } else if (currentOutput == F_MPP.Implment) {
                            createCurMethodPos(Macros.TMethodType.mtINTERNAL_MTD_DECLARATION, PEtypes.TExtType.extCODE);
                        } else {
                            createCurMethodPos(Macros.TMethodType.mtINTERNAL_MTD_DECLARATION, PEtypes.TExtType.extLISTING);
                        }
                    }
                } else if (TmpStr.startsWith("-BW_METHOD_BEGIN")) {
                    FCurMethodName = SYSTEM.Copy(Line, "-BW_METHOD_BEGIN".length() + 3, Line.length());
                    if (F_MPP.MethodPos != null) {
                        if (currentOutput == F_MPP.Intrfc) {
                            createCurMethodPos(Macros.TMethodType.mtMETHOD, PEtypes.TExtType.extHEADER);
                        } else if (currentOutput == F_MPP.Implment) {
                            createCurMethodPos(Macros.TMethodType.mtMETHOD, PEtypes.TExtType.extCODE);
                        } else {
                            createCurMethodPos(Macros.TMethodType.mtMETHOD, PEtypes.TExtType.extLISTING);
                        }
                    }
                } else if (TmpStr.startsWith("-INHERITED_EVENT_BEGIN")) {
                    FCurMethodName = SYSTEM.Copy(Line, "-INHERITED_EVENT_BEGIN".length() + 3, Line.length());
                    if (F_MPP.MethodPos != null) {
                        if (currentOutput == F_MPP.Intrfc) {
                            createCurMethodPos(Macros.TMethodType.mtINHR_EVENT, PEtypes.TExtType.extHEADER);
                        } else if (currentOutput == F_MPP.Implment) {
                            createCurMethodPos(Macros.TMethodType.mtINHR_EVENT, PEtypes.TExtType.extCODE);
                        } else {
                            createCurMethodPos(Macros.TMethodType.mtINHR_EVENT, PEtypes.TExtType.extLISTING);
                        }
                    }
                } else if (TmpStr.startsWith("-INTERNAL_METHOD_END")) { //-INTERNAL_METHOD_ENDxxxxxx
                    // End markers clear the current method and close its position under the name
                    // given on the marker.
                    FCurMethodName = "";
                    finishCurMethodPos(SYSTEM.Copy(Line, "-INTERNAL_METHOD_END".length() + 3, Line.length()));
                } else if (TmpStr.startsWith("-INTERNAL_LOC_METHOD_END")) { //-INTERNAL_LOC_METHOD_ENDxxxxxx
                    FCurMethodName = "";
                    finishCurMethodPos(SYSTEM.Copy(Line, "-INTERNAL_LOC_METHOD_END".length() + 3, Line.length()));
                } else if (TmpStr.startsWith("-BW_METHOD_END")) {
                    FCurMethodName = "";
                    finishCurMethodPos(SYSTEM.Copy(Line, "-BW_METHOD_END".length() + 3, Line.length()));
                } else if (TmpStr.startsWith("-INHERITED_EVENT_END")) {
                    FCurMethodName = "";
                    finishCurMethodPos(SYSTEM.Copy(Line, "-INHERITED_EVENT_END".length() + 3, Line.length()));
                }
                // Comment lines are always commands and never output.
                return true;
            }
            case ':': { //expression: %:variable operator= value
                Result = true;
                if (LvlDisabledText == 0) {
                    // This skips the ':'.
                    StartPos++;
                    SYSTEM_PLONGINT startPosRef1 = new SYSTEM_PLONGINT(StartPos);
                    String varName = getParam(Line, startPosRef1, 7);
                    StartPos = startPosRef1.val;
                    Par.setLength(0);
                    Par.append(varName);
                    // In "%:x%=3" the name scan also takes the '%' of the "%=" operator. That '%'
                    // is cut off the name, and StartPos steps back onto it so that the operator is
                    // read as '%'.
                    if (Par.length() > 0 && Par.charAt(Par.length() - 1) == '%' && Line.charAt(StartPos - 1) == '=') {
                        StartPos--;
                        String trimmedName = SYSTEM.Copy(Par, 1, Par.length() - 1);
                        Par.setLength(0);
                        Par.append(trimmedName);
                    }
                    // The variable name may itself be built from macros.
                    macroLine(Par);
                    if (Par.length() == 0) {
                        criticalError("Incorrect expression variable");
                        return Result;
                    }
                    SYSTEM_PLONGINT startPosRef2 = new SYSTEM_PLONGINT(StartPos);
                    String betweenToken = getParam(Line, startPosRef2, 0);
                    StartPos = startPosRef2.val;
                    // Only blanks may separate the name from the operator, and a value must follow
                    // the operator.
                    if (betweenToken.length() != 0 || StartPos >= Line.length()) {
                        criticalError("Incorrect or missing operator");
                        return Result;
                    }
                    OperatorCh = Line.charAt(StartPos - 1);
                    StartPos++;
                    // Apart from '=', an operator is one character followed by '='. "<<=" and
                    // ">>=" are read as '<' and '>'.
                    if (OperatorCh != '=') {
                        if ((OperatorCh == '<' || OperatorCh == '>') && StartPos < Line.length()
                                && Line.charAt(StartPos - 1) == OperatorCh) {
                            StartPos++;
                        }
                        if (StartPos > Line.length() || Line.charAt(StartPos - 1) != '=') {
                            criticalError("Incorrect Operator");
                            return Result;
                        }
                        StartPos++;
                    }
                    boolean NegPar2 = false;
                    StartPos = skipBlanks(Line, StartPos);
                    // A parenthesised value is evaluated as an expression. A failed evaluation
                    // assigns "0".
                    if (StartPos < Line.length() && Line.charAt(StartPos - 1) == '(') {
                        TExprValue ExprVal = new TExprValue();
                        try {
                            SYSTEM_PLONGINT startPosRef3 = new SYSTEM_PLONGINT(StartPos);
                            boolean Success = binarniVyraz(Line, startPosRef3, ExprVal, 255);
                            StartPos = startPosRef3.val;
                            if (Success) {
                                Par2.setLength(0);
                                Par2.append(ExprVal.getValue_Str());
                            } else {
                                Par2.setLength(0);
                                Par2.append('0');
                            }
                        } finally {
                            ExprVal.Destroy();
                        }
                    } else {
                        SYSTEM_PLONGINT startPosRef4 = new SYSTEM_PLONGINT(StartPos);
                        String valueToken = getParam(Line, startPosRef4, 294);
                        StartPos = startPosRef4.val;
                        Par2.setLength(0);
                        Par2.append(valueToken);
                        if (Par2.length() == 0) {
                            // A leading '-' is kept aside during macro expansion and put back in
                            // front at the end.
                            if (StartPos < Line.length() && Line.charAt(StartPos - 1) == '-') {
                                NegPar2 = true;
                                StartPos++;
                                SYSTEM_PLONGINT startPosRef5 = new SYSTEM_PLONGINT(StartPos);
                                String negValueToken = getParam(Line, startPosRef5, 294);
                                StartPos = startPosRef5.val;
                                Par2.setLength(0);
                                Par2.append(negValueToken);
                            }
                            if (Par2.length() == 0) {
                                criticalError("Incorrect expression parameter");
                                return Result;
                            }
                        }
                        // A value that is a macro is expanded, together with its argument list in
                        // parentheses if one follows.
                        if (Par2.charAt(0) == '%') {
                            if (StartPos <= Line.length() && Line.charAt(StartPos - 1) == '(') {
                                SYSTEM_PLONGINT startPosRef6 = new SYSTEM_PLONGINT(StartPos);
                                String argsToken = getParam(Line, startPosRef6, 16);
                                StartPos = startPosRef6.val;
                                Par2.append(argsToken);
                            }
                            macroLine(Par2);
                        }
                        while (Par2.length() > 0 && Par2.charAt(Par2.length() - 1) == ' ') {
                            SYSTEM.Delete(Par2, Par2.length(), 1);
                        }
                        // For '?' the rest of the line is the lookup table. For other operators
                        // only a ';' comment or "%-" may follow the value.
                        if (OperatorCh != '?') {
                            SYSTEM_PLONGINT startPosRef7 = new SYSTEM_PLONGINT(StartPos);
                            String restToken = getParam(Line, startPosRef7, 256);
                            StartPos = startPosRef7.val;
                            if (restToken.length() != 0 || StartPos <= Line.length() && Line.charAt(StartPos - 1) != ';'
                                    && !"%-".contentEquals(SYSTEM.Copy(Line, StartPos, 2))) {
                                criticalError("Incorrect expression parameter format");
                            }
                        }
                        if (NegPar2) {
                            String negated = new StringBuilder("-").append(Par2).toString();
                            Par2.setLength(0);
                            Par2.append(negated);
                        }
                    }
                    // Compound operators need numbers on both sides. Plain '=' stores the text
                    // without checking it.
                    if (OperatorCh != '=') {
                        TExprValue rVal;
                        try {
                            rVal = new TExprValue(Par2.toString());
                        } catch (Exception e) {
                            PEDebug.printStackTraceForDebug(e);
                            criticalError(new StringBuilder("Error in expression value, \"").append(Par2)
                                    .append("\" is not a real Value").toString());
                            return Result;
                        }
                        String symbVal = _findDefName_Read(UtilsText.safeToString(Par), false, FUsrDefines);
                        TExprValue lVal;
                        // '$', '.' and '?' ignore the old value, so the variable need not exist;
                        // it starts from 0.
                        if (!SYSTEM.TestBit(Macros.CHARS_DOLLAR_QUESTMARK_DOT, OperatorCh, 256)) {
                            if (symbVal == null) {
                                criticalError("Expression variable (left-side) not found");
                                return Result;
                            }
                            try {
                                lVal = new TExprValue(symbVal);
                            } catch (Exception e) {
                                PEDebug.printStackTraceForDebug(e);
                                criticalError("Incorrect value of expression result (left-side) variable, not a number");
                                return Result;
                            }
                        } else {
                            lVal = new TExprValue(0L);
                        }
                        try {
                            switch (OperatorCh) {
                                // '$' rounds and '.' truncates the right side, so "3.9" gives 4
                                // and 3.
                                case '$':
                                    lVal.setValue_BigInt(SYSTEM.round(rVal.getValue_Real()));
                                    break;
                                // Integer operators round both sides first; rounding problems are
                                // reported only in CDE debug. BigInteger.mod is never negative, so
                                // -7 %= 3 gives 2. A modulus of 0 or less throws and ends in the
                                // catch below.
                                case '%': {
                                    StringBuffer errMsg = new StringBuffer();
                                    lVal.setValue_BigInt(lVal.getValue_roundToBigInt(errMsg)
                                            .mod(rVal.getValue_roundToBigInt(errMsg)));
                                    if (errMsg.length() > 0) {
                                        addIntError_CDE(errMsg.toString());
                                    }
                                    break;
                                }
                                case '&': {
                                    StringBuffer errMsg = new StringBuffer();
                                    lVal.setValue_BigInt(lVal.getValue_roundToBigInt(errMsg)
                                            .and(rVal.getValue_roundToBigInt(errMsg)));
                                    if (errMsg.length() > 0) {
                                        addIntError_CDE(errMsg.toString());
                                    }
                                    break;
                                }
                                // Two integers stay exact BigInteger arithmetic. One real side
                                // makes the result real.
                                case '*':
                                    if (!lVal.isReal() && !rVal.isReal()) {
                                        lVal.setValue_BigInt(lVal.getValue_BigInt().multiply(rVal.getValue_BigInt()));
                                        break;
                                    }
                                    lVal.setValue_Real(lVal.getValue_Real() * rVal.getValue_Real());
                                    break;
                                case '+':
                                    if (!lVal.isReal() && !rVal.isReal()) {
                                        lVal.setValue_BigInt(lVal.getValue_BigInt().add(rVal.getValue_BigInt()));
                                        break;
                                    }
                                    lVal.setValue_Real(lVal.getValue_Real() + rVal.getValue_Real());
                                    break;
                                case '-':
                                    if (!lVal.isReal() && !rVal.isReal()) {
                                        lVal.setValue_BigInt(lVal.getValue_BigInt().subtract(rVal.getValue_BigInt()));
                                        break;
                                    }
                                    lVal.setValue_Real(lVal.getValue_Real() - rVal.getValue_Real());
                                    break;
                                case '.':
                                    lVal.setValue_BigInt(SYSTEM.trunc(rVal.getValue_Real()));
                                    break;
                                // A divisor within 1e-09 of zero counts as zero; after the error
                                // the unchanged left value is stored below. Division is always
                                // real: 7 /= 2 gives 3.5.
                                case '/':
                                    if (Math.abs(rVal.getValue_Real()) < 1e-09) {
                                        criticalError("Division by zero");
                                        break;
                                    }
                                    lVal.setValue_Real(lVal.getValue_Real() / rVal.getValue_Real());
                                    break;
                                // The shift count is taken as an int. BigInteger shifts with a
                                // negative count shift the other way.
                                case '<': {
                                    StringBuffer errMsg = new StringBuffer();
                                    lVal.setValue_BigInt(lVal.getValue_roundToBigInt(errMsg)
                                            .shiftLeft(rVal.getValue_Int()));
                                    if (errMsg.length() > 0) {
                                        addIntError_CDE(errMsg.toString());
                                    }
                                    break;
                                }
                                case '>': {
                                    StringBuffer errMsg = new StringBuffer();
                                    lVal.setValue_BigInt(lVal.getValue_roundToBigInt(errMsg)
                                            .shiftRight(rVal.getValue_Int()));
                                    if (errMsg.length() > 0) {
                                        addIntError_CDE(errMsg.toString());
                                    }
                                    break;
                                }
                                case '?': { //table lookup: ,case:result,case:result...
                                    boolean found = false;
                                    TExprValue cmpVal = new TExprValue();
                                    // Pairs are read until a case matches. Real values match
                                    // within 1e-09, integers match exactly. Example: value 2 with
                                    // ",1:10,2:20" stores 20.
                                    do {
                                        if (StartPos > Line.length() || Line.charAt(StartPos - 1) != ',') {
                                            // Running out of pairs is an error. Text after the
                                            // table other than a ';' comment is reported first.
                                            if (StartPos <= Line.length() && Line.charAt(StartPos - 1) != ';') {
                                                criticalError("Bad table format, use \";\" for comments");
                                            }
                                            criticalError(new StringBuilder("Value \"").append(rVal.getValue_Str())
                                                    .append("\" not found in \"%?=\" Table").toString());
                                            return Result;
                                        }
                                        StartPos++;
                                        SYSTEM_PLONGINT startPosRef8 = new SYSTEM_PLONGINT(StartPos);
                                        String caseToken = getParam(Line, startPosRef8, 32);
                                        StartPos = startPosRef8.val;
                                        Par2.setLength(0);
                                        Par2.append(caseToken);
                                        try {
                                            cmpVal.setValue_Str(Par2.toString());
                                        } catch (Exception e) {
                                            PEDebug.printStackTraceForDebug(e);
                                            criticalError("Error in constant in table (case value)");
                                            return Result;
                                        }
                                        if (StartPos > Line.length() || Line.charAt(StartPos - 1) != ':') {
                                            criticalError("Incorrect table format, \":\" not found");
                                            return Result;
                                        }
                                        StartPos++;
                                        SYSTEM_PLONGINT startPosRef9 = new SYSTEM_PLONGINT(StartPos);
                                        String resultToken = getParam(Line, startPosRef9, 32);
                                        StartPos = startPosRef9.val;
                                        Par2.setLength(0);
                                        Par2.append(resultToken);
                                        if (rVal.isReal()) {
                                            if (Math.abs(rVal.getValue_Real() - cmpVal.getValue_Real()) < 1e-09) {
                                                found = true;
                                            }
                                        } else if (rVal.getValue_BigInt().compareTo(cmpVal.getValue_BigInt()) == 0) {
                                            found = true;
                                        }
                                    } while (!found);
                                    try {
                                        lVal.setValue_Str(Par2.toString());
                                    } catch (Exception e) {
                                        PEDebug.printStackTraceForDebug(e);
                                        criticalError("Error in constant in table (result value)");
                                        return Result;
                                    }
                                    break;
                                }
                                // This takes the logarithm of the old value to the base given: 8
                                // @= 2 gives 3.
                                case '@':
                                    lVal.setValue_Real(SYSTEM.Ln(lVal.getValue_Real()) / SYSTEM.Ln(rVal.getValue_Real()));
                                    break;
                                // '\' divides integers, truncating toward zero as
                                // BigInteger.divide does: -7 \= 2 gives -3. Real operands get a
                                // warning and a rounded real quotient.
                                case '\\':
                                    if (Math.abs(rVal.getValue_Real()) < 1e-09) {
                                        criticalError("Division by zero");
                                        break;
                                    }
                                    if (!lVal.isReal() && !rVal.isReal()) {
                                        StringBuffer errMsg = new StringBuffer();
                                        lVal.setValue_BigInt(lVal.getValue_roundToBigInt(errMsg)
                                                .divide(rVal.getValue_roundToBigInt(errMsg)));
                                        if (errMsg.length() > 0) {
                                            addIntError_CDE(errMsg.toString());
                                        }
                                        break;
                                    }
                                    importantWarning_CDE("Invalid usage of integer divison for real arguments");
                                    lVal.setValue_Real(Math.round(lVal.getValue_Real() / rVal.getValue_Real()));
                                    break;
                                // The power is computed by repeated multiplication, with the
                                // exponent rounded to an int; rVal is reused to hold the base. 3
                                // ^= 4 multiplies by 3 three more times and gives 81. Exponent 0
                                // gives 1, and a negative exponent runs no multiplication.
                                case '^': {
                                    StringBuffer errMsg = new StringBuffer();
                                    int Ind = rVal.getValue_roundToBigInt(errMsg).intValue();
                                    if (errMsg.length() != 0) {
                                        addIntError_CDE(errMsg.toString());
                                    }
                                    if (Ind == 0) {
                                        lVal.setValue_Str("1");
                                        break;
                                    }
                                    if (lVal.isReal()) {
                                        rVal.setValue_Real(lVal.getValue_Real());
                                        while (--Ind > 0) {
                                            lVal.setValue_Real(lVal.getValue_Real() * rVal.getValue_Real());
                                        }
                                        break;
                                    }
                                    rVal.setValue_BigInt(lVal.getValue_BigInt());
                                    while (--Ind > 0) {
                                        lVal.setValue_BigInt(lVal.getValue_BigInt().multiply(rVal.getValue_BigInt()));
                                    }
                                    break;
                                }
                                case '|': {
                                    StringBuffer errMsg = new StringBuffer();
                                    lVal.setValue_BigInt(lVal.getValue_roundToBigInt(errMsg)
                                            .or(rVal.getValue_roundToBigInt(errMsg)));
                                    if (errMsg.length() > 0) {
                                        addIntError_CDE(errMsg.toString());
                                    }
                                    break;
                                }
                                case '~': {
                                    StringBuffer errMsg = new StringBuffer();
                                    lVal.setValue_BigInt(lVal.getValue_roundToBigInt(errMsg)
                                            .xor(rVal.getValue_roundToBigInt(errMsg)));
                                    if (errMsg.length() > 0) {
                                        addIntError_CDE(errMsg.toString());
                                    }
                                    break;
                                }
                                default:
                                    criticalError("Unknown Operator");
                                    break;
                            }
                            // Compound results are always stored into the user symbols,
                            // overwriting the old value.
                            addDefine(FUsrDefines, UtilsText.safeToString(Par), lVal.getValue_Str(), true);
                            return Result;
                        } catch (Exception E) {
                            criticalError(new StringBuilder("Error in expression: ").append(E.getLocalizedMessage())
                                    .toString());
                            return Result;
                        }
                    }
                    // Plain assignment stores the text as given and overwrites any previous value.
                    addDefine(FUsrDefines, UtilsText.safeToString(Par), UtilsText.safeToString(Par2), true);
                }
                return Result;
            }
            case '<': {
                if ("<<<".contentEquals(SYSTEM.Copy(Line, StartPos, 3))) {
                    // Lowering from level 0 gives -1, the "no level set" state that %inclSUB>>>
                    // rejects.
                    if (LvlDisabledText == 0) {
                        if (FAutoIndent >= 0) {
                            FAutoIndent--;
                        } else {
                            criticalError("Invalid level of auto-indent");
                        }
                    }
                    return true;
                }
                break;
            }
            case '>': {
                if (">>>".contentEquals(SYSTEM.Copy(Line, StartPos, 3))) {
                    if (LvlDisabledText == 0) {
                        StartPos += 3;
                        // "%>>>+" and "%>>>-" switch auto-indent on and off without changing the
                        // level. A plain "%>>>" raises the level.
                        if (StartPos <= Line.length() && Line.charAt(StartPos - 1) == '+') {
                            if (!FAutoIndentDisabled) {
                                criticalError("Auto-indent is enabled");
                            }
                            FAutoIndentDisabled = false;
                        } else if (StartPos <= Line.length() && Line.charAt(StartPos - 1) == '-') {
                            if (FAutoIndentDisabled) {
                                criticalError("Auto-indent is disabled");
                            }
                            FAutoIndentDisabled = true;
                        } else {
                            FAutoIndent++;
                        }
                    }
                    return true;
                }
                break;
            }
            default:
                break;
        }
        // Named commands need at least four characters after the macro character; "%else" is the
        // shortest that passes. A doubled macro character is not a command.
        if (Line.length() - StartPos < 3 || Line.charAt(StartPos - 1) == '%') {
            return Result;
        }
        CmdRed = StartPos;
        SYSTEM_PLONGINT cmdRedRef1 = new SYSTEM_PLONGINT(CmdRed);
        String cmdName = getParam(Line, cmdRedRef1, 2);
        CmdRed = cmdRedRef1.val;
        Str.setLength(0);
        Str.append(cmdName);
        // The command name ends where getParam stops. Its length selects the case below, and names
        // are compared case-sensitively.
        if (CmdRed - StartPos < 2) {
            return Result;
        }
        switch (CmdRed - StartPos) { //length of the command name
            case 2:
                if ("if".contentEquals(Str)) {
                    Result = true;
                    // When incInLvl refuses a new level, processing stops here without touching
                    // the condition masks.
                    if (!incInLvl()) {
                        return Result;
                    }
                    // This marks the new innermost level as a condition level for %else, %elif and
                    // %endif.
                    FLvlCondition += 1;
                    boolean IfResult = false;
                    boolean NextComment = false;
                    SYSTEM_PLONGINT cmdRedRef2 = new SYSTEM_PLONGINT(CmdRed);
                    SYSTEM_PCHAR operatorRef3 = new SYSTEM_PCHAR(OperatorCh);
                    SYSTEM_PBOOLEAN ifResultRef4 = new SYSTEM_PBOOLEAN(IfResult);
                    SYSTEM_PBOOLEAN nextCommentRef5 = new SYSTEM_PBOOLEAN(NextComment);
                    // The condition is read by processIfCommand starting at CmdRed.
                    processIfCommand(Line, cmdRedRef2, operatorRef3, Str, ifResultRef4, nextCommentRef5);
                    CmdRed = cmdRedRef2.val;
                    OperatorCh = operatorRef3.val;
                    IfResult = ifResultRef4.val;
                    NextComment = nextCommentRef5.val;
                }
                break;
            case 3:
                if ("set".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        boolean DoIt = false;
                        // '!' is passed on to getsetPropertyFeature as its DoIt flag.
                        if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '!') {
                            DoIt = true;
                            CmdRed++;
                        } else {
                            DoIt = false;
                        }
                        SYSTEM_PLONGINT cmdRedRef6 = new SYSTEM_PLONGINT(CmdRed);
                        String token = getParam(Line, cmdRedRef6, 263);
                        CmdRed = cmdRedRef6.val;
                        Par.setLength(0);
                        Par.append(token); //first parameter - property name
                        macroLine(Par);
                        if (Par.length() == 0) {
                            criticalError("Error in %set command, parameter not found");
                            return Result;
                        }
                        SYSTEM_PLONGINT cmdRedRef7 = new SYSTEM_PLONGINT(CmdRed);
                        String token1 = getParam(Line, cmdRedRef7, 7);
                        CmdRed = cmdRedRef7.val;
                        Par2.setLength(0);
                        Par2.append(token1); //second parameter - property feature
                        // An index in brackets belongs to the second parameter: "Prop[3]" becomes
                        // "Prop" + "[3" + "]". The bracket is closed even when no ']' was found.
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '[') {
                            //an index in brackets is appended to the second parameter
                            do {
                                Par2.append(Line.charAt(CmdRed - 1));
                                CmdRed++;
                            } while (CmdRed < Line.length() && Line.charAt(CmdRed - 1) != ']');
                            Par2.append(']');
                            CmdRed++;
                        }
                        macroLine(Par2);
                        if (Par2.length() == 0) {
                            criticalError("Error in %set command, second parameter not found");
                            return Result;
                        }
                        Str.setLength(0);
                        // The rest of the line is the value.
                        Str.append(getParamLine(Line, CmdRed)); //third parameter
                        getsetPropertyFeature(Par.toString(), Par2.toString(), UtilsText.safeToString(Str),
                                true, DoIt, Par3);

                    }
                } else if ("add".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        SYSTEM_PLONGINT cmdRedRef8 = new SYSTEM_PLONGINT(CmdRed);
                        String token2 = getParam(Line, cmdRedRef8, 7);
                        CmdRed = cmdRedRef8.val;
                        Str.setLength(0);
                        Str.append(token2);
                        macroLine(Str);
                        if (Str.length() == 0) {
                            criticalError("Error in %add command (list name)");
                            return Result;
                        }
                        Par.setLength(0);
                        // CmdRed + 1 skips the separator after the list name. An empty value adds
                        // nothing.
                        Par.append(getParamLine(Line, CmdRed + 1));
                        if (Par.length() != 0) {
                            // Scripts that may not define global symbols add to their own list.
                            // The others add to the global application list, which is checked in
                            // FSL debug.
                            if (!canDefineGlobalSymbols()) {
                                Map<String, Boolean> wasDefinedSymbol = null;
                                // The file's symbol interface is detached for the duration of the
                                // add and restored afterwards, so the call runs without one.
                                if (PEDebug.isCDEdebug() && FFileInfo != null) {
                                    wasDefinedSymbol = FFileInfo.definedSymbols;
                                    FFileInfo.definedSymbols = null;
                                }
                                addToUsrListNoDupl(UtilsText.safeToString(Str), UtilsText.safeToString(Par));
                                if (PEDebug.isCDEdebug() && FFileInfo != null) {
                                    FFileInfo.definedSymbols = wasDefinedSymbol;
                                }
                            } else {
                                if (PEDebug.isFSLdebug()) {
                                    if (comp == null && peSts.CompTesting == PEtypes.TCompTesting.ctTST) {
                                        criticalError_Internal("PEx_Main.tst cannot define global list, not supported in PE");
                                    }
                                    checkAllowedGlobalSymbol(UtilsText.safeToString(Str));
                                }
                                addToAppListNoDupl(UtilsText.safeToString(Str), UtilsText.safeToString(Par));
                            }
                        }
                    } else {
                        // In disabled text, global list names are still checked in FSL debug,
                        // except names built from macros.
                        if (PEDebug.isFSLdebug() && canDefineGlobalSymbols()) {
                            SYSTEM_PLONGINT cmdRedRef9 = new SYSTEM_PLONGINT(CmdRed);
                            String token3 = getParam(Line, cmdRedRef9, 7);
                            CmdRed = cmdRedRef9.val;
                            Str.setLength(0);
                            Str.append(token3);
                            if (1 + Str.indexOf(Macros.MACRO_CHAR_STR) <= 0) { //list names built from macros are not checked
                                checkAllowedGlobalSymbol(UtilsText.safeToString(Str));
                            }
                        }
                    }
                } else if ("for".contentEquals(Str)) {
                    Result = true;
                    // The level is opened even in disabled text, so every %endfor has a partner.
                    if (!incInLvl()) {
                        return Result;
                    }
                    FLvlForCycle += 1;
                    // At most 16 loops can be nested, with indexes 0 to 15.
                    if (FForActual >= 15) {
                        criticalError("Nesting into \"for\" cycles too deep");
                        return Result;
                    }
                    FForActual++;
                    // The per-level state is reset, so nothing from an earlier loop at the same
                    // depth carries over.
                    FForIndexes[FForActual] = -1;
                    FForNexts[FForActual] = true;
                    SYSTEM_PLONGINT cmdRedRef10 = new SYSTEM_PLONGINT(CmdRed);
                    forVariables[FForActual] = getParam(Line, cmdRedRef10, 3);
                    CmdRed = cmdRedRef10.val;
                    forVarValues[FForActual] = "";
                    FForStrLists[FForActual] = null;
                    FForListValues[FForActual].setLength(0);
                    SYSTEM_PLONGINT cmdRedRef11 = new SYSTEM_PLONGINT(CmdRed);
                    String token4 = getParam(Line, cmdRedRef11, 2);
                    CmdRed = cmdRedRef11.val;
                    Par.setLength(0);
                    Par.append(token4); //"from"
                    FForDown[FForActual] = false;
                    // In disabled text the value list stays empty from the reset above, so the
                    // check at the end skips the body.
                    if (LvlDisabledText == 0) {
                        // "fromdown" walks the list from its end.
                        if (!"from".contentEquals(Par)) {
                            if (!"fromdown".contentEquals(Par)) {
                                criticalError("\"from\" not found in \"for\" command");
                            } else {
                                FForDown[FForActual] = true;
                            }
                        }
                        //now the for range is processed
                        CmdRed = skipBlanks(Line, CmdRed);
                        Par.setLength(0);
                        Par.append(getParamLine(Line, CmdRed));
                        if (Par.length() == 0) {
                            criticalError("Error in interval in for command");
                        } else if (Par.charAt(0) == '[') {
                            //Range like [1-10] is processed
                            CmdRed = 2;
                            int ForInd = 0;
                            try {
                                SYSTEM_PLONGINT cmdRedRef12 = new SYSTEM_PLONGINT(CmdRed);
                                String token5 = getParam(Par.toString(), cmdRedRef12, 1);
                                CmdRed = cmdRedRef12.val;
                                ForInd = SysUtilsReplacement.strToInt(token5.toString());
                            } catch (Exception e) {
                                // The fallbacks 1 and 0 make an empty range after a bad number.
                                ForInd = 1;
                                criticalError("Error in number (low limit of the interval)");
                            }
                            // The separators "-", "." and ".." are accepted, so "[2-4]" and
                            // "[2..4]" both give 2, 3 and 4.
                            switch (Par.charAt(CmdRed - 1)) {
                                case '-':
                                    CmdRed++;
                                    break;
                                case '.':
                                    CmdRed++;
                                    if (Par.charAt(CmdRed - 1) == '.') {
                                        CmdRed++;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            int Ind = 0;
                            try {
                                SYSTEM_PLONGINT cmdRedRef13 = new SYSTEM_PLONGINT(CmdRed);
                                String token6 = getParam(Par.toString(), cmdRedRef13, 1);
                                CmdRed = cmdRedRef13.val;
                                Ind = SysUtilsReplacement.strToInt(token6.toString());
                            } catch (Exception e) {
                                Ind = 0;
                                criticalError("Error in number (high limit of the interval)");
                            }
                            if (CmdRed > Par.length() || Par.charAt(CmdRed - 1) != ']') {
                                criticalError("Error in for range format, \"]\" not found");
                            }
                            // convert range interval to list
                            TStringList InclFile = new TStringList();
                            // Ranges longer than 1048575 steps are rejected. A high limit below
                            // the low one gives an empty list.
                            if (Ind - ForInd <= 1048575) {
                                while (ForInd <= Ind) {
                                    InclFile.add(UtilsText.intToString(ForInd));
                                    ForInd++;
                                }
                            } else {
                                criticalError("%for [] - range too big");
                            }
                            InclFile.setDelimiter('\3');	//items are delimited by #3
                            //the list is enclosed in #1 ... #2
                            String ListDelimitedText = new StringBuilder().append('\1').append(InclFile.getDelimitedText()).append('\2').toString();
                            FForListValues[FForActual].setLength(0);
                            FForListValues[FForActual].append(ListDelimitedText);
                            InclFile.Destroy();
                        } else if (Par.charAt(0) == '@') { //list of an inherited or linked component: @item@list
                            SYSTEM.Delete(Par, 1, 1);
                            // ForInd is the 1-based position of the second '@'. "@Item@List", with
                            // its first '@' already dropped, splits into "Item" and "List".
                            int ForInd = 1 + Par.indexOf("@");
                            if (ForInd <= 0) {
                                criticalError("Error in @_@_ list name Format");
                                return Result;
                            }
                            TInspItem InspItem = findInheritedOrLinkedItemWithComp(comp, SYSTEM.Copy(Par, 1, ForInd - 1));
                            if (InspItem == null) {
                                return Result;
                            }
                            SYSTEM.Delete(Par, 1, ForInd);
                            FForStrLists[FForActual] = null;
                            TCompnt InhrBean = Macros.getInheritedOrLinkedBeanFromItem(InspItem);
                            if (InhrBean != null) {
                                TListInfo li = InhrBean.PrgDefines.getList(UtilsText.safeToString(Par));
                                // A non-empty real list is iterated through FForStrLists and no
                                // value text is built. An empty one skips the body.
                                if (li != null) { //real list found
                                    FForStrLists[FForActual] = li;
                                    if (FForStrLists[FForActual] != null && FForStrLists[FForActual].getCount() > 0) {
                                        return Result;
                                    }
                                    FForListValues[FForActual].setLength(0);
                                    FForListIndexes[FForActual] = 0;
                                    LvlDisabledText |= 1;
                                    FForNexts[FForActual] = false;
                                } else {
                                    // Without such a list, a symbol of the component supplies the
                                    // value text.
                                    String inhrSymbVal = InhrBean.PrgDefines.getSymbolValue(UtilsText.safeToString(Par));
                                    if (inhrSymbVal != null) {
                                        FForListValues[FForActual].setLength(0);
                                        FForListValues[FForActual].append(inhrSymbVal);
                                    } else {
                                        FForListValues[FForActual].setLength(0); //list is empty
                                    }
                                }

                            }
                        } else {
                            TListInfo li = findList_Read(UtilsText.safeToString(Par));
                            if (li != null) { //real list found
                                FForStrLists[FForActual] = li;
                                // A non-empty real list is iterated through FForStrLists, so no
                                // value text is built.
                                if (FForStrLists[FForActual] != null && FForStrLists[FForActual].getCount() > 0) {
                                    return Result;
                                }
                                FForListValues[FForActual].setLength(0);
                                FForListIndexes[FForActual] = 0;
                                LvlDisabledText |= 1;
                                FForNexts[FForActual] = false;
                            }
                            //symbol will be tried
                            FForStrLists[FForActual] = null;
                            // A symbol's value is iterated only if it is itself a framed list.
                            // Anything else is cleared by the check below and the body is skipped.
                            boolean Found = findDefValue(UtilsText.safeToString(Par), Par2);
                            if (Found) {
                                FForListValues[FForActual].setLength(0);
                                FForListValues[FForActual].append(Par2);
                            } else {
                                if (PEDebug.isCDEdebug()) {
                                    Par2.setLength(0);
                                    Par2.append(InspItms.checkIdentifier(UtilsText.safeToString(Par)));
                                    if (Par2.length() != 0) {
                                        addIntError_CDE(new StringBuilder().append("Invalid for list name: ")
                                                .append(Par).toString());
                                    }
                                }
                                // A list name equal to the enclosing loop variable iterates over
                                // that variable's current value.
                                if (FForActual > 0 && forVariables[FForActual - 1].contentEquals(Par)) {	//nested for with the variable of the outer for
                                    FForListValues[FForActual].setLength(0);
                                    FForListValues[FForActual].append(forVarValues[FForActual - 1]);
                                } else {
                                    FForListValues[FForActual].setLength(0);
                                }
                            }
                        }
                    }
                    //list of values must be at least 3 chars long, start by #1 and end by #2
                    if (FForListValues[FForActual].length() >= 3 && FForListValues[FForActual].charAt(0) == '\1' && FForListValues[FForActual].charAt(FForListValues[FForActual].length() - 1) == '\2') {
                        if (FForDown[FForActual]) {
                            // Counting down starts at the last item character, just before the
                            // closing '\2'. Counting up starts at position 2, just after the
                            // opening '\1'.
                            FForListIndexes[FForActual] = FForListValues[FForActual].length() - 1;
                        } else {
                            FForListIndexes[FForActual] = 2;
                        }
                    } else { //empty or invalid list, the cycle body is skipped
                        FForListValues[FForActual].setLength(0);
                        FForListIndexes[FForActual] = 0;
                        LvlDisabledText |= 1;
                        FForNexts[FForActual] = false;
                    }
                } else if ("log".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        String msg = getParamLine(Line, CmdRed);
                        if (!msg.isEmpty()) {
                            // This special text prints the call history instead of a message.
                            if (msg.equals("$CALL-STACK$")) {
                                logCallStackHistory();
                            } else {
                                Utils_Console.logConsole(msg);
                            }
                        }
                    }
                }
                break;
            case 4:
                if ("else".contentEquals(Str)) {
                    Result = true;
                    // In the %else of "%ifndef X" the symbol X is known to be defined. The first
                    // such place is recorded together with the current nesting level; later ones
                    // do not overwrite it.
                    if (FLastNDefSymbolInIfNDef != null) {
                        Map<String, Integer> symbolsSurelyDefinedInChgScript = F_MPP.symbolsSurelyDefinedInChgScript;
                        if (symbolsSurelyDefinedInChgScript != null && !symbolsSurelyDefinedInChgScript.containsKey(FLastNDefSymbolInIfNDef)) {
                            symbolsSurelyDefinedInChgScript.put(FLastNDefSymbolInIfNDef, new Integer(InLvl));
                        }
                        FLastNDefSymbolInIfNDef = null;
                    }
                    // %else runs even in disabled text, so the nesting stays balanced.
                    if (InLvl == 0 || (FLvlCondition & 1) == 0) {
                        criticalError("%else without %if");
                    }
                    // This flips bit 0 of LvlDisabledText. Commands test the whole value, so any
                    // other bit still keeps the text disabled. The flip is skipped when an earlier
                    // %elif branch was taken, so the %else stays off.
                    if ((FLvlElseIfText & 1) == 0) {
                        LvlDisabledText ^= 1;
                    }
                    // Bit 0 is cleared so that a second %else, or an %elif after %else, on the
                    // same level is reported as having no %if.
                    FLvlCondition &= ~1;
                    FLvlInIfChanged &= ~1;
                } else if ("elif".contentEquals(Str)) {
                    Result = true;
                    // This records the %ifndef symbol as %else does, but only in CDE debug.
                    if (PEDebug.isCDEdebug() && FLastNDefSymbolInIfNDef != null) {
                        Map<String, Integer> symbolsSurelyDefinedInChgScript = F_MPP.symbolsSurelyDefinedInChgScript;
                        if (symbolsSurelyDefinedInChgScript != null && !symbolsSurelyDefinedInChgScript.containsKey(FLastNDefSymbolInIfNDef)) {
                            symbolsSurelyDefinedInChgScript.put(FLastNDefSymbolInIfNDef, new Integer(InLvl));
                        }
                        FLastNDefSymbolInIfNDef = null;
                    }
                    if (InLvl == 0 || (FLvlCondition & 1) == 0) {
                        criticalError("%elif without %if");
                    }
                    // The flip re-enables the text after a false branch and disables it after a
                    // true one.
                    if ((FLvlElseIfText & 1) == 0) {
                        LvlDisabledText ^= 1;
                    }
                    FLvlInIfChanged &= ~1;
                    // The condition is evaluated only when all earlier branches were false, so
                    // anything it does runs only in that case.
                    if ((LvlDisabledText & 1) == 0) { //previous %if/%elif FALSE
                        boolean IfResult = false;
                        boolean NextComment = false;
                        SYSTEM_PLONGINT cmdRedRef68 = new SYSTEM_PLONGINT(CmdRed);
                        SYSTEM_PCHAR operatorRef69 = new SYSTEM_PCHAR(OperatorCh);
                        SYSTEM_PBOOLEAN ifResultRef70 = new SYSTEM_PBOOLEAN(IfResult);
                        SYSTEM_PBOOLEAN nextCommentRef71 = new SYSTEM_PBOOLEAN(NextComment);
                        processIfCommand(Line, cmdRedRef68, operatorRef69, Str, ifResultRef70, nextCommentRef71);
                        CmdRed = cmdRedRef68.val;
                        OperatorCh = operatorRef69.val;
                        IfResult = ifResultRef70.val;
                        NextComment = nextCommentRef71.val;
                    } else { //previous %if/%elif TRUE
                        FLvlElseIfText |= 1; //ELIF will be always FALSE for this IF level
                    }
                } else if ("hint".contentEquals(Str)) { //this outputs the message according to the hint setting
                    Result = true;
                    if (LvlDisabledText == 0) {
                        boolean DoIt = false;
                        // '!' shows the hint whatever the warning and hint settings.
                        if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '!') {
                            DoIt = true;
                            CmdRed++;
                        } else {
                            DoIt = false;
                        }
                        boolean Hidden = false;
                        Par.setLength(0);
                        // CmdRed + 1 skips one separator before the message.
                        Par.append(getParamLine(Line, CmdRed + 1));
                        boolean Enbld;
                        if (!DoIt) {
                            SYSTEM_PBOOLEAN hiddenRef106 = new SYSTEM_PBOOLEAN(Hidden);
                            Enbld = warnhintEnabled(hiddenRef106);
                            Hidden = hiddenRef106.val;
                        } else {
                            Enbld = true;
                        }
                        if (Enbld) {
                            if (PEDebug.isCDEdebug()) {
                                // Hidden hints still appear outside CDE debug, unlike hidden
                                // warnings. In CDE debug they are marked as development messages.
                                if (Hidden) {
                                    addScriptError(PEtypes.TErrorType.errHINT, false, true, new StringBuilder().append("{{DEVELOPMENT}} ").append(Par.toString()).toString());
                                } else {
                                    addScriptError(PEtypes.TErrorType.errHINT, false, true, Par.toString());
                                }

                            } else {
                                addScriptError(PEtypes.TErrorType.errHINT, false, true, Par.toString());
                            }
                        }
                    }
                } else if ("JAVA".contentEquals(Str)) {
                    // Section commands change the output even in disabled text. sectionChange
                    // closes the old section first.
                    Result = true;
                    sectionChange("");
                    currentOutput = F_MPP.Java;
                    if (currentOutput == null) {
                        currentOutput = FErrorOutput; //this variable may not be NIL
                        FOutputFileName = "";
                    } else if (comp != null) {
                        FOutputFileName = new StringBuilder().append(peSts.DestDrivDirectory.toString()).append(comp.getDestFileName(PEtypes.TExtType.extJAVA, true, false)).toString();
                    } else {
                        FOutputFileName = new StringBuilder()
                                .append(peSts.DestDrivDirectory.toString()).append(FOwnerName).append(".")
                                .append(Config.getDestExt(peSts, PEtypes.TExtType.extJAVA)).toString();
                    }
                } else if ("TEST".contentEquals(Str)) {
                    Result = true;
                    sectionChange("");
                    currentOutput = Debug;
                    FOutputFileName = "";
                } else if ("FILE".contentEquals(Str)) { //%FILE+  %FILE!  %FILE?  %FILE#  %FILE$  %FILE#SAVE
                    Result = true;
                    boolean DoIt = false;
                    boolean copyStaticFile = false;
                    // "%FILE#SAVE path" writes a file generated earlier to disk. It is not skipped
                    // in disabled text.
                    if (CmdRed < Line.length() && "#SAVE".contentEquals(SYSTEM.Copy(Line, CmdRed, 5))) {
                        CmdRed += 5;
                        skipBlanks(Line, CmdRed);
                        Par.setLength(0);
                        Par.append(getParamLine(Line, CmdRed));
                        fixSlashesInPath(Par);
                        // The path is made absolute against the project directory before it is
                        // looked up.
                        String token7 = new StringBuilder().append(Utils_Files.expandRelDir(
                                peSts.getProjectDirectory(),
                                SysUtilsReplacement.extractFilePath(UtilsText.safeToString(Par)), false))
                                .append(SysUtilsReplacement.extractFileName(UtilsText.safeToString(Par))).toString();
                        Par.setLength(0);
                        Par.append(token7);
                        int Ind = findExtraFile(Par.toString());
                        if (Ind < 0) {
                            criticalError(new StringBuilder().append("File not generated yet: ")
                                    .append(Par).toString());
                        } else {
                            SysUtilsReplacement.forceDirectories(SysUtilsReplacement.extractFilePath(UtilsText.safeToString(Par)));
                            // In the compare mode of the all-projects test nothing is written.
                            if (!peSts.TestAllProjectsMode.equals(PEtypes.TTestAllProjectsMode.tapCOMPARE)) {
                                Idea2Text.saveToFileEnh(peSts, ((TExtraFile) F_MPP.ExtraFiles.getObject(Ind)).Content, UtilsText.safeToString(Par), true, true);
                            }
                        }
                        return Result;
                    } else {
                        Str.setLength(0);
                        Par2.setLength(0);
                        // "%FILE?" does nothing in disabled text. The other forms still run there.
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '?') {
                            CmdRed++;
                            if (LvlDisabledText != 0) {
                                return Result;
                            }
                        }
                        sectionChange("");
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '!') {
                            DoIt = true;
                        } else {
                            DoIt = false;
                        }
                        // '$' is the deprecated copy form and implies '!'.
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '$') {	//special case only for copy
                            DoIt = true;
                            copyStaticFile = true;
                            importantWarning_CDE("Command %FILE$ is deprecated, replaced by synchronizeStaticFile()");
                        }
                        boolean EAU = false;
                        TExtraFile.TExtraFileType ExtFilTyp;
                        // The '!' and '$' forms take a static file from a source directory; CmdRed
                        // skips the flag.
                        if (DoIt) { //existing file, optionally copied from a source directory
                            CmdRed++;
                            CmdRed = skipBlanks(Line, CmdRed);
                            if (CmdRed < Line.length() && SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_EXTENDED, Line.charAt(CmdRed - 1), 256)) {
                                SYSTEM_PLONGINT cmdRedRef72 = new SYSTEM_PLONGINT(CmdRed);
                                getString(Line, Par2, cmdRedRef72);
                                CmdRed = cmdRedRef72.val;
                                // The quoted source may carry ";text". The text after ';' goes to
                                // Str and is cut off the directory.
                                int Ind = 1 + Par2.indexOf(";"); //text after ';' goes to Str
                                if (Ind > 0) {
                                    Str.setLength(0);
                                    Str.append(SYSTEM.Copy(Par2, Ind + 1, Par2.length()));
                                    SYSTEM.Delete(Par2, Ind, Par2.length());
                                }
                                if (Par2.length() != 0) {
                                    fixSlashesInPath(Par2);
                                    // The directory is looked up through the package filter, which
                                    // fills Par4 with the base directory. Otherwise it is taken
                                    // relative to the system directory.
                                    boolean File_Exists = Idea2Text.sysfileExistsOnDisk(Par2.toString(), Par4, getPackageFilter());
                                    if (File_Exists) {
                                        String token8 = Utils_Files.getExistingAbsDirFromRelDir(UtilsText.safeToString(Par4), UtilsText.safeToString(Par2));
                                        Par2.setLength(0);
                                        Par2.append(token8);
                                    } else {
                                        String token9 = Utils_Files.getExistingAbsDirFromRelDir(
                                                Config.SystemDirectory.toString(), UtilsText.safeToString(Par2));
                                        Par2.setLength(0);
                                        Par2.append(token9);
                                    }
                                }
                            }
                            ExtFilTyp = TExtraFile.TExtraFileType.extraFILE_EXISTING;
                        } else if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '#') {
                            CmdRed++;
                            ExtFilTyp = TExtraFile.TExtraFileType.extraMANIFEST_CONSTS;
                        } else {
                            // "%FILE+" keeps the content already in the project file and appends
                            // to it.
                            if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '+') {
                                EAU = true;
                                CmdRed++;
                            }
                            ExtFilTyp = TExtraFile.TExtraFileType.extraFILE;
                            CmdRed = skipBlanks(Line, CmdRed);
                            if (CmdRed < Line.length() && SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_EXTENDED, Line.charAt(CmdRed - 1), 256)) {
                                SYSTEM_PLONGINT cmdRedRef73 = new SYSTEM_PLONGINT(CmdRed);
                                getString(Line, Str, cmdRedRef73);
                                CmdRed = cmdRedRef73.val;
                            }
                        }
                        if (F_MPP.ExtraFiles != null) {
                            // In disabled text only the '!' and '$' forms stop here. The generated
                            // forms still register and select their file.
                            if (DoIt && LvlDisabledText != 0) {
                                return Result;
                            }
                            CmdRed = skipBlanks(Line, CmdRed);
                            Par.setLength(0);
                            Par.append(getParamLine(Line, CmdRed));
                            fixSlashesInPath(Par);
                            Par4.setLength(0);
                            Par4.append(Par);
                            String tgtExpandedPath = Utils_Files.expandRelDir(
                                    peSts.getProjectDirectory(),
                                    SysUtilsReplacement.extractFilePath(UtilsText.safeToString(Par)), false);
                            String tgtFileName = SysUtilsReplacement.extractFileName(UtilsText.safeToString(Par));
                            // Generation outside the project directory is reported in CDE debug,
                            // and generation goes on.
                            if (!tgtExpandedPath.startsWith(peSts.getProjectDirectory())) {
                                addIntError_CDE(new StringBuilder()
                                        .append("Generation of files outside Eclipse project is not supported: ")
                                        .append(tgtExpandedPath).append(tgtFileName).toString());
                            }
                            Par.setLength(0);
                            // From here Par is relative to the project directory.
                            Par.append(new StringBuilder().append(Utils_Files.getSubDirOrDir(peSts.getProjectDirectory(), tgtExpandedPath)).append(tgtFileName).toString());
                            // In CDE debug the requested path must equal the result, either as is
                            // or with the project directory in front, unless it walks up with
                            // "..\".
                            if (PEDebug.isCDEdebug() && 1 + Par4.indexOf("..\\") <= 0) {
                                if (!Par.toString().equalsIgnoreCase(Par4.toString()) && !new StringBuilder().append(peSts.getProjectDirectory()).append(Par.toString()).toString().equalsIgnoreCase(Par4.toString())) {
                                    addIntError_CDE(new StringBuilder()
                                            .append("Invalid file/directory specified, driver required \"")
                                            .append(Par4).append("\", but currently used ").append(Par).toString());
                                }
                            }
                            /*
                             * A static file already in the project may be updated from a changed source directory
                             */
                            String projectFullFileName = new StringBuilder().append(peSts.getProjectDirectory()).append(Par.toString()).toString();
                            boolean prjFileExsts = Idea2Text.prjFileExists(peSts, projectFullFileName);
                            // Only the deprecated '$' form updates a static file that is already
                            // in the project.
                            if (copyStaticFile && prjFileExsts && ExtFilTyp == TExtraFile.TExtraFileType.extraFILE_EXISTING) {
                                // GenExtraFileList may hold the name relative, below
                                // GenProjectDirectory or absolute, so all three forms are tried.
                                // Its value is the source directory of the last copy, relative to
                                // the system directory.
                                int genExtraFileInd = peSts.GenExtraFileList.indexOfName(Par.toString());
                                if (genExtraFileInd < 0) {
                                    genExtraFileInd = peSts.GenExtraFileList.indexOfName(new StringBuilder().append(peSts.GenProjectDirectory.toString()).append(Par.toString()).toString());
                                    if (genExtraFileInd < 0) {
                                        genExtraFileInd = peSts.GenExtraFileList.indexOfName(projectFullFileName);
                                    }
                                }
                                if (genExtraFileInd >= 0) {
                                    String wasSrcDir = peSts.GenExtraFileList.getValue(genExtraFileInd);
                                    if (wasSrcDir.length() > 0) {
                                        wasSrcDir = Utils_Files.expandRelDir(Config.SystemDirectory.toString(), wasSrcDir, false);
                                        if (!wasSrcDir.equals(Par2.toString())) {	//source directory has changed
                                            String fileNameOnly = SysUtilsReplacement.extractFileName(UtilsText.safeToString(Par));
                                            String newSourceFullFileName = new StringBuilder().append(Par2.toString()).append(fileNameOnly).toString();
                                            String prevSourceFullFileName = new StringBuilder().append(wasSrcDir).append(fileNameOnly).toString();
                                            // An update is offered only when the new source exists
                                            // and the previous source is missing or has different
                                            // content.
                                            if (Idea2Text.prjFileExists(peSts, newSourceFullFileName) &&
                                                    (!Idea2Text.prjFileExists(peSts, prevSourceFullFileName) || !SysUtilsReplacement.compareFiles(newSourceFullFileName,
                                                            prevSourceFullFileName))) {
                                                boolean updatePrjFile = false;
                                                // Without the previous source, user edits cannot be
                                                // told apart, so the user is asked.
                                                if (!Idea2Text.prjFileExists(peSts, prevSourceFullFileName)) {
                                                    if (EclipseUIintfc.ecl_zprava(peSts, InfoWin.TZpravaFlag.zprTYPE_QUESTION, InfoWin.TZpravaFlag.zprBUT_YES_NO,
                                                            new StringBuilder().append("Do you want to update the file '").append(fileNameOnly).append("' from ").append(Par2.toString()).append("?").toString()) == Utils_System.ModalResult.YES) {
                                                        updatePrjFile = true;
                                                    }
                                                } else if (SysUtilsReplacement.compareFiles(projectFullFileName, prevSourceFullFileName)) { //project file not changed by the user
                                                    updatePrjFile = true;
                                                } else if (EclipseUIintfc.ecl_zprava(peSts, InfoWin.TZpravaFlag.zprTYPE_QUESTION, InfoWin.TZpravaFlag.zprBUT_YES_NO,
                                                        new StringBuilder().append("Detected user changes in the project file '")
                                                                .append(fileNameOnly).append("'. \nDo you want to overwrite the file with updated version from ").append(Par2.toString()).append("?").toString()) == Utils_System.ModalResult.YES) {
                                                    updatePrjFile = true;
                                                }
                                                if (updatePrjFile) {
                                                    if (!Idea2Text.copyPrjFile(peSts, newSourceFullFileName, projectFullFileName)) {
                                                        criticalError(new StringBuilder().append("File cannot be created: ")
                                                                .append(newSourceFullFileName).toString());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                            /*
                             * a file missing in the project is copied from the source directory
                             */
                            if (DoIt && (prjFileExsts || SysUtilsReplacement.fileExists(UtilsText.safeToString(Par))) == false) {
                                if (Par2.length() != 0) {
                                    Par4.setLength(0);
                                    Par4.append(Par2);
                                    Par4.append(SysUtilsReplacement.extractFileName(UtilsText.safeToString(Par)));
                                    if (SysUtilsReplacement.fileExists(UtilsText.safeToString(Par4))) {
                                        SysUtilsReplacement.forceDirectories(SysUtilsReplacement.extractFilePath(
                                                new StringBuilder().append(peSts.getProjectDirectory()).append(Par).toString()));
                                        if (!Idea2Text.copyPrjFile(peSts, UtilsText.safeToString(Par4),
                                                new StringBuilder().append(peSts.getProjectDirectory()).append(Par.toString()).toString())) {
                                            criticalError(new StringBuilder().append("File cannot be created: ")
                                                    .append(Par).toString());
                                        }
                                    } else {
                                        criticalError(new StringBuilder().append("Source file not found: ")
                                                .append(Par4).toString());
                                    }
                                } else {
                                    criticalError(new StringBuilder().append("File not found: ")
                                            .append(Par).toString());
                                }
                            }
                            // A path seen before reuses its entry, so several %FILE commands can
                            // write into one file.
                            int Ind = findExtraFile(UtilsText.safeToString(Par));
                            if (Ind < 0) { //Not found
                                EF = new TExtraFile(ExtFilTyp);
                                // The appending form starts from what is already in the project.
                                if (EAU) {
                                    if (Idea2Text.prjFileExists(peSts, new StringBuilder().append(Utils_Files.expandRelDir(peSts.getProjectDirectory(), SysUtilsReplacement.extractFilePath(UtilsText.safeToString(Par)), false)).append(SysUtilsReplacement.extractFileName(UtilsText.safeToString(Par))).toString())) {
                                        EF.Content.loadFromFile(new StringBuilder().append(Utils_Files.expandRelDir(
                                                peSts.getProjectDirectory(), SysUtilsReplacement.extractFilePath(UtilsText.safeToString(Par)), false))
                                                .append(SysUtilsReplacement.extractFileName(UtilsText.safeToString(Par))).toString());
                                    }
                                }
                                Ind = F_MPP.ExtraFiles.addObject(UtilsText.safeToString(Par), EF);
                            } else {
                                //Already exists, use it
                                EF = (TExtraFile) F_MPP.ExtraFiles.getObject(Ind);
                                // Type changes are rejected, except that an entry registered as
                                // generated but still empty may become a static one.
                                if (EF.extraFileType != ExtFilTyp) {
                                    /*
                                     * an empty extraFILE may be turned into extraFILE_EXISTING
                                     */
                                    if (EF.extraFileType == TExtraFile.TExtraFileType.extraFILE && ExtFilTyp == TExtraFile.TExtraFileType.extraFILE_EXISTING &&
                                            EF.Content.count() == 0) {
                                        EF.extraFileType = ExtFilTyp;
                                    } else {
                                        criticalError(new StringBuilder().append("Extra file type mismatch ")
                                                .append(EF.extraFileType.toString()).append("/").append(ExtFilTyp.toString()).toString());
                                    }

                                }
                            }
                            // Only the generated forms become the output. Static files just record
                            // where they came from.
                            if (DoIt == false) {
                                currentOutput = EF.Content;
                                FOutputFileName = F_MPP.ExtraFiles.get(Ind);
                            } else {
                                EF.copiedFromDir = Par2.toString();
                                //the directory is stored relative to the system directory
                                if (Utils_Text.beginsWith_CaseInsens(EF.copiedFromDir, Config.SystemDirectory.toString())) {
                                    EF.copiedFromDir = EF.copiedFromDir.substring(Config.SystemDirectory.length());
                                }
                            }
                        } else {
                            if (PEDebug.isCDEdebug()) {
                                addIntError_CDE("Command %FILE not supported in this source file");
                            }

                        }
                    }
                } else if ("exit".contentEquals(Str)) {
                    Result = true;
                    if (PEDebug.isCDEdebug()) {
                        Map<String, Integer> symbolsSurelyDefinedInChgScript = F_MPP.symbolsSurelyDefinedInChgScript;
                        if (FLastNDefSymbolInIfNDef != null && F_MPP != null && symbolsSurelyDefinedInChgScript != null) {
                            if (!symbolsSurelyDefinedInChgScript.containsKey(FLastNDefSymbolInIfNDef)) {
                                // The %ifndef symbol is recorded two levels above the current one,
                                // and never below level 0.
                                symbolsSurelyDefinedInChgScript.put(FLastNDefSymbolInIfNDef, new Integer(Utils_Convert.maxI(InLvl - 2, 0)));
                            }
                        }
                    }
                    // Only "%exit^" in enabled text stops the script.
                    if (LvlDisabledText == 0 && CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '^') {
                        CriticExit = true;
                    }
                }
                break;
            case 5:
                if ("endif".contentEquals(Str)) {
                    Result = true;
                    // Any pending %ifndef symbol is dropped, since it is known to be defined only
                    // in the other branch.
                    FLastNDefSymbolInIfNDef = null;
                    if (InLvl == 0) {
                        criticalError("%endif not expected");
                        return Result;
                    }
                    // %endif may not close a loop level.
                    if ((FLvlForCycle & 1) != 0) {
                        criticalError("%endfor expected");
                    } else {
                        if ((FLvlWhileCycle & 1) != 0) {
                            criticalError("%endwhile expected");
                        }
                    }
                    decInLvl();
                } else if ("ifdef".contentEquals(Str)) {
                    Result = true;
                    if (!incInLvl()) {
                        return Result;
                    }
                    FLvlCondition += 1;
                    // In disabled text the condition is not read. The count keeps the nested level
                    // disabled.
                    if (LvlDisabledText != 0) {
                        LvlDisabledText += 1;
                    } else {
                        SYSTEM_PLONGINT cmdRedRef19 = new SYSTEM_PLONGINT(CmdRed);
                        String token10 = getParam(Line, cmdRedRef19, 7);
                        CmdRed = cmdRedRef19.val;
                        Par.setLength(0);
                        Par.append(token10);
                        // "@Item@Symbol" tests a symbol or list of an inherited or linked
                        // component. A disabled item, a missing component or a missing name
                        // disables the text.
                        if (Par.length() == 0 && CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '@') {	//symbol of an inherited or linked component: @item@symbol
                            CmdRed++;
                            SYSTEM_PLONGINT cmdRedRef20 = new SYSTEM_PLONGINT(CmdRed);
                            String token11 = getParam(Line, cmdRedRef20, 7);
                            CmdRed = cmdRedRef20.val;
                            Par.setLength(0);
                            Par.append(token11);
                            macroLine(Par);
                            TInspItem InspItem = findInheritedOrLinkedItemWithComp(comp, Par.toString());
                            if (InspItem != null) {
                                if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '@') {
                                    CmdRed++;
                                    SYSTEM_PLONGINT cmdRedRef21 = new SYSTEM_PLONGINT(CmdRed);
                                    String token12 = getParam(Line, cmdRedRef21, 7);
                                    CmdRed = cmdRedRef21.val;
                                    Par.setLength(0);
                                    Par.append(token12);
                                    macroLine(Par);
                                    TCompnt InhrBean = Macros.getInheritedOrLinkedBeanFromItem(InspItem);
                                    if (!InspItem.isEnabled() || InhrBean == null || _findDefName_Read(UtilsText.safeToString(Par), false, InhrBean.PrgDefines) == null &&
                                            _findList_Read(Par.toString(), InhrBean.PrgDefines) == null) {
                                        LvlDisabledText += 1;
                                    }
                                } else {
                                    criticalError("\"@\" not found after %ifdef @...");
                                }
                            }
                        } else {
                            macroLine(Par);
                            if (mcrcmdIFDEF(Par.toString()) == false) {
                                LvlDisabledText += 1;
                            }
                        }
                        CmdRed = skipBlanks(Line, CmdRed);
                        // Only one symbol is allowed; combined conditions are rejected.
                        if (CmdRed <= Line.length() && SYSTEM.TestBit(Macros.CHARS_NOT_ALLOWED_AFTER_IF_COND, Line.charAt(CmdRed - 1), 256)) {
                            criticalError("Condition is not allowed in %ifdef");
                        }
                    }
                } else if ("error".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        if (CmdRed <= Line.length()) {
                            OperatorCh = Line.charAt(CmdRed - 1);
                        } else {
                            OperatorCh = (char) 0;
                        }
                        // '!' marks an internal error and '^' a critical one. Both stop the script
                        // after the message.
                        if (OperatorCh == '!' || OperatorCh == '^') {
                            CmdRed++;
                            CriticExit = true;
                        }
                        Par.setLength(0);
                        // CmdRed + 1 skips one separator before the message.
                        Par.append(getParamLine(Line, CmdRed + 1));
                        if (OperatorCh == '!') { //internal error
                            // Outside FSL debug, internal messages are replaced by the generic
                            // support text. In CDE debug this happens only for encoded scripts.
                            if (!PEDebug.isFSLdebug()) {
                                if (PEDebug.isCDEdebug()) {
                                    if (isUsedScriptEncoded()) {
                                        Par.setLength(0);
                                        Par.append("Unexpected status, ");
                                        Par.append("please contact Contoso support.");
                                    }
                                } else {
                                    Par.setLength(0);
                                    Par.append("Unexpected status, ");
                                    Par.append("please contact Contoso support.");
                                }
                            }
                            addScriptError(PEtypes.TErrorType.errINTERNAL, true, true, Par.toString());
                        } else if (PEDebug.isCDEdebug()) {
                            // Only CDE debug passes the '^' flag on to addScriptError.
                            addScriptError(PEtypes.TErrorType.errERROR, OperatorCh == '^', true, Par.toString());
                        } else {
                            addScriptError(PEtypes.TErrorType.errERROR, false, true, Par.toString());
                        }

                    }
                } else if ("undef".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        // '!' suppresses the error for a name that does not exist.
                        boolean DoIt = CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '!';
                        if (DoIt) {
                            CmdRed++;
                        }
                        SYSTEM_PLONGINT cmdRedRef22 = new SYSTEM_PLONGINT(CmdRed);
                        String token13 = getParam(Line, cmdRedRef22, 7);
                        CmdRed = cmdRedRef22.val;
                        Par.setLength(0);
                        Par.append(token13);
                        macroLine(Par);
                        if (Par.length() == 0) {
                            criticalError("%undef has no parameter");
                        } else {
                            if (PEDebug.isCDEdebug()) {
                                // Predefined component symbols and global symbols may not be
                                // removed. This is checked only in CDE debug.
                                if (PrgDefines != null &&
                                        (_findDefName(UtilsText.safeToString(Par), true, PrgDefines) != null ||
                                                _findDefName(UtilsText.safeToString(Par), true, PrgDefines.deprecatedDefines) != null ||
                                                _findList(UtilsText.safeToString(Par), PrgDefines) != null)) {
                                    addIntError_CDE("It's not allowed to %undef symbol, which is predefined by PE.");
                                }
                                if (_findDefName(UtilsText.safeToString(Par), true, FAppDefines) != null ||
                                        _findList(UtilsText.safeToString(Par), FAppDefines) != null ||
                                        _findDefName(UtilsText.safeToString(Par), true, FAppDefines.deprecatedDefines) != null) {
                                    addIntError_CDE("It's not allowed to %undef global symbol.");
                                }
                            }
                            // The name is tried as a symbol first, then as a list.
                            if (!FUsrDefines.delSymbol(UtilsText.safeToString(Par)))
                                if (!FUsrDefines.delList(UtilsText.safeToString(Par))) {
                                    if (!DoIt) {
                                        criticalError(new StringBuilder()
                                                .append("Symbol for %undef not found: \"").append(Par)
                                                .append("\"").toString());
                                    }
                                }
                        }
                    }
                } else if ("while".contentEquals(Str)) {
                    Result = true;
                    // The level is opened in disabled text as well, so %endwhile can close it.
                    if (!incInLvl()) {
                        return Result;
                    }
                    FLvlWhileCycle += 1;
                    // Like %for, at most 16 loops can be nested.
                    if (FWhileActual >= 15) {
                        criticalError("Nesting into \"while\" cycles too deep");
                        return Result;
                    }
                    FWhileActual++;
                    // The start line and FRefLine are kept so that %endwhile can jump back and
                    // restore the line numbering.
                    FWhileStartLine[FWhileActual] = lineNum;
                    if (FFileInfo != null) {
                        FWhileRefLines[FWhileActual] = FFileInfo.FRefLine;
                    } else {
                        FWhileRefLines[FWhileActual] = -1; //unexpected case
                    }
                    if (LvlDisabledText != 0) {
                        return Result;
                    }
                    CmdRed = skipBlanks(Line, CmdRed);
                    if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '(') {
                        FWhileCondition[FWhileActual].setLength(0);
                        // The condition text from the "(" onward is kept for evaluation at every
                        // %endwhile.
                        FWhileCondition[FWhileActual].append(SYSTEM.Copy(Line, CmdRed, Line.length()));
                        Str.setLength(0);
                        Str.append(Line);
                        SYSTEM_PLONGINT cmdRedRef23 = new SYSTEM_PLONGINT(CmdRed);
                        boolean BoolVal = getBoolExpr(Str, cmdRedRef23, (char) 0, false);
                        CmdRed = cmdRedRef23.val;
                        if (BoolVal == false) {
                            LvlDisabledText += 1;
                        }

                    } else {
                        criticalError("( expected after while");
                    }
                    // The counter restarts each time the loop is entered.
                    FWhileCounter[FWhileActual] = 0;
                } else if ("MAKER".contentEquals(Str)) {
                    Result = true;
                    sectionChange("");
                    // When a script has no list for this section, output goes to the
                    // implementation, with a warning in CDE debug.
                    if (F_MPP.Maker != null) {
                        currentOutput = F_MPP.Maker;
                        FOutputFileName = new StringBuilder().append(peSts.DestEvntDirectory.toString())
                                .append(peSts.ProjectName).append(".")
                                .append(Config.getDestExt(peSts, PEtypes.TExtType.extMAKEFILE)).toString();
                    } else {
                        if (PEDebug.isCDEdebug()) {
                            importantWarning_CDE("%MAKER section not supported in this script");
                        }
                        currentOutput = F_MPP.Implment;
                        FOutputFileName = "";
                    }
                } else if ("DEBUG".contentEquals(Str)) {
                    Result = true;
                    sectionChange("");
                    if (Debug == null) {
                        Debug = new TStringList();
                    }
                    currentOutput = Debug;
                    FOutputFileName = "";
                    // In CDE debug the debug section is tied to a text file for each component.
                    if (PEDebug.isCDEdebug() && comp != null) {
                        FOutputFileName = new StringBuilder().append(peSts.EcliClient_ProjectSettingsDir).append("Components_DEBUG\\").append(comp.getCompName()).append("_DEBUG.").append(Config.getDestExt(peSts, PEtypes.TExtType.extTEXT_DOC)).toString();
                    }
                }
                break;
            case 6:
                if ("ifndef".contentEquals(Str)) {
                    Result = true;
                    if (!incInLvl()) {
                        return Result;
                    }
                    FLvlCondition += 1;
                    if (LvlDisabledText != 0) {
                        LvlDisabledText += 1;
                    } else {
                        SYSTEM_PLONGINT cmdRedRef24 = new SYSTEM_PLONGINT(CmdRed);
                        String token14 = getParam(Line, cmdRedRef24, 7);
                        CmdRed = cmdRedRef24.val;
                        Par.setLength(0);
                        Par.append(token14);
                        // The "@Item@Symbol" form works as in %ifdef, with the test reversed.
                        if (Par.length() == 0 && CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '@') {	//symbol of an inherited or linked component: @item@symbol
                            CmdRed++;
                            SYSTEM_PLONGINT cmdRedRef25 = new SYSTEM_PLONGINT(CmdRed);
                            String token15 = getParam(Line, cmdRedRef25, 7);
                            CmdRed = cmdRedRef25.val;
                            Par.setLength(0);
                            Par.append(token15);
                            macroLine(Par);
                            TInspItem InspItem = findInheritedOrLinkedItemWithComp(comp, UtilsText.safeToString(Par));
                            if (InspItem != null) {
                                if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '@') {
                                    CmdRed++;
                                    SYSTEM_PLONGINT cmdRedRef26 = new SYSTEM_PLONGINT(CmdRed);
                                    String token16 = getParam(Line, cmdRedRef26, 7);
                                    CmdRed = cmdRedRef26.val;
                                    Par.setLength(0);
                                    Par.append(token16);
                                    macroLine(Par);
                                    TCompnt InhrBean = Macros.getInheritedOrLinkedBeanFromItem(InspItem);
                                    if (InhrBean == null || InspItem.isEnabled() && _findDefName_Read(UtilsText.safeToString(Par), false, InhrBean.PrgDefines) != null ||
                                            _findList_Read(UtilsText.safeToString(Par), InhrBean.PrgDefines) != null) {
                                        LvlDisabledText += 1;
                                    }
                                } else {
                                    criticalError("\"@\" not found after %ifdef @...");
                                }
                            }
                        } else {
                            macroLine(Par);
                            Map<String, Integer> WasSymbolsSurelyDefinedInChg = F_MPP.symbolsSurelyDefinedInChgScript;
                            F_MPP.symbolsSurelyDefinedInChgScript = null;
                            // symbolsSurelyDefinedInChgScript is detached while mcrcmdIFDEF tests
                            // the symbol and is put back afterwards, so the lookup runs without
                            // it.
                            if (mcrcmdIFDEF(Par.toString())) { //we reverse condition
                                LvlDisabledText += 1;
                            }
                            F_MPP.symbolsSurelyDefinedInChgScript = WasSymbolsSurelyDefinedInChg;
                            // The symbol is remembered for the %else, %elif or %exit that may
                            // follow on this level.
                            FLastNDefSymbolInIfNDef = Par.toString();
                        }
                        CmdRed = skipBlanks(Line, CmdRed);
                        // Only one symbol is allowed; and/or combinations are rejected.
                        if (CmdRed <= Line.length() && SYSTEM.TestBit(Macros.CHARS_AND_OR, Line.charAt(CmdRed - 1), 256)) {
                            criticalError("FLvlCondition is not allowed in %ifndef");
                        }
                    }
                } else if ("define".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        // '!' allows overwriting and skips the check against the component
                        // symbols.
                        boolean DoIt = CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '!';
                        if (DoIt == true) {
                            CmdRed++;
                        }
                        SYSTEM_PLONGINT cmdRedRef27 = new SYSTEM_PLONGINT(CmdRed);
                        String token17 = getParam(Line, cmdRedRef27, 7);
                        CmdRed = cmdRedRef27.val;
                        Str.setLength(0);
                        Str.append(token17); //symbol name
                        //Substitution is possible also in name
                        macroLine(Str);
                        if (Str.length() != 0) {
                            Par.setLength(0);
                            // The value is the rest of the line after one separator, and it may be
                            // empty.
                            Par.append(getParamLine(Line, CmdRed + 1));
                            if (!DoIt) {
                                // Without '!', a name already predefined for the component is an
                                // error, and nothing is stored.
                                if (_findDefName(UtilsText.safeToString(Str), false, PrgDefines) != null) {
                                    criticalError(new StringBuilder()
                                            .append("Error in symbol name, symbol \"").append(Str)
                                            .append("\" is already defined").toString());
                                    break;
                                }
                            }
                            addDefine(FUsrDefines, UtilsText.safeToString(Str), UtilsText.safeToString(Par), DoIt);
                        } else {
                            criticalError("Error in %define command");
                            return Result;
                        }
                    }
                } else if ("endfor".contentEquals(Str)) {
                    Result = true;
                    // A %while level must be closed before this %endfor.
                    if ((FLvlWhileCycle & 1) != 0) {
                        criticalError("%endwhile expected at this level");
                        return Result;
                    }
                    if ((FLvlForCycle & 1) == 0) {
                        criticalError("%endfor not expected at this level");
                    }
                    if (FForActual < 0) {
                        criticalError("\"for\" command not found");
                        return Result;
                    }
                    // A loop with a real list or non-empty value text asks for the next item. Only
                    // a loop with an empty list, whose body was skipped, is closed here.
                    if (FForStrLists[FForActual] != null) {
                        FForNexts[FForActual] = true;
                    } else {
                        if (FForListValues[FForActual].length() == 0) {
                            decInLvl();
                            FForActual--;
                        } else {
                            FForNexts[FForActual] = true;
                        }
                    }
                } else if ("THREAD".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        SYSTEM_PLONGINT cmdRedRef28 = new SYSTEM_PLONGINT(CmdRed);
                        String token18 = getParam(Line, cmdRedRef28, 7);
                        CmdRed = cmdRedRef28.val;
                        Str.setLength(0);
                        Str.append(token18); //thread name
                        macroLine(Str);

                        // Several operations may follow the name and run left to right: "%THREAD T
                        // DESTROY CREATE" recreates a thread.
                        int Ind = FThreads.indexOf(Str.toString()); //Thread index
                        boolean CreateThread;
                        do {
                            SYSTEM_PLONGINT cmdRedRef29 = new SYSTEM_PLONGINT(CmdRed);
                            String token19 = getParam(Line, cmdRedRef29, 7);
                            CmdRed = cmdRedRef29.val;
                            Par.setLength(0);
                            Par.append(token19);
                            macroLine(Par);
                            if (Par.length() == 0) {
                                break;
                            }
                            boolean NoDupl = "CREATE_NO_DUPL".contentEquals(Par);
                            // CREATE_NO_DUPL creates a thread like CREATE and passes its flag to
                            // TThreadInfo.
                            CreateThread = "CREATE".contentEquals(Par) || NoDupl == true;
                            if (CreateThread) {
                                if (Ind >= 0) {
                                    criticalError(new StringBuilder()
                                            .append("Thread already exists: ").append(Str)
                                            .toString());
                                    return Result;
                                }
                                Ind = FThreads.addObject(UtilsText.safeToString(Str), new TThreadInfo(this, NoDupl));
                            } else if (Ind < 0) {
                                criticalError(new StringBuilder()
                                        .append("Unknown thread: ").append(Str).toString());
                                return Result;
                            } else {
                                TThreadInfo ThrdInfo = (TThreadInfo) FThreads.getObject(Ind);
                                if ("INSERT".contentEquals(Par)) {
                                    // A thread is inserted once, never into itself and never into
                                    // the error sink. Content gathered so far is copied at once,
                                    // and FTargetStartLine records where it begins.
                                    if (currentOutput == ThrdInfo.FContent) {
                                        criticalError("Cannot insert thread to itself");
                                    } else {
                                        if (currentOutput == FErrorOutput) {
                                            criticalError("Cannot insert thread - no output file selected");
                                        } else {
                                            if (ThrdInfo.FTarget != null) {
                                                criticalError("Thread already inserted, cannot insert twice");
                                            } else {
                                                ThrdInfo.FTarget = currentOutput;
                                                ThrdInfo.FTargetStartLine = currentOutput.count();
                                                if (ThrdInfo.FContent.count() > 0) {
                                                    currentOutput.addStrings(ThrdInfo.FContent);
                                                }
                                            }
                                        }
                                    }
                                } else if ("SELECT".contentEquals(Par)) {
                                    // SELECT saves the current output once. Selecting a thread
                                    // that is already selected changes nothing.
                                    if (currentOutput != ThrdInfo.FContent) {
                                        ThrdInfo.FPrevSection = currentOutput;
                                        ThrdInfo.FPrevOutFileName = FOutputFileName;
                                        sectionChange("%${thread)$%");
                                        currentOutput = ThrdInfo.FContent;
                                        FOutputFileName = "";
                                    }
                                } else if ("UNSELECT".contentEquals(Par)) {
                                    // UNSELECT returns to the output saved by SELECT.
                                    if (currentOutput != ThrdInfo.FContent) {
                                        criticalError(new StringBuilder()
                                                .append("Thread \"").append(Str)
                                                .append("\" is not selected").toString());
                                    } else if (ThrdInfo.FPrevSection != null) {
                                        sectionChange("%${thread)$%");
                                        currentOutput = ThrdInfo.FPrevSection;
                                        FOutputFileName = ThrdInfo.FPrevOutFileName;
                                        ThrdInfo.FPrevSection = null;
                                        ThrdInfo.FPrevOutFileName = "";
                                    } else {
                                        if (PEDebug.isCDEdebug()) {
                                            addIntError_CDE("No info for thread unselection");
                                        }
                                    }
                                } else if ("DESTROY".contentEquals(Par)) {
                                    // Destroying the selected thread leaves the output on the
                                    // error sink until a section is chosen.
                                    if (currentOutput == ThrdInfo.FContent) {
                                        sectionChange("");
                                        currentOutput = FErrorOutput;
                                        FOutputFileName = "";
                                    }
                                    ThrdInfo.Destroy();
                                    FThreads.delete(Ind);
                                    // Later operations on this line see no thread, so only CREATE
                                    // is valid after DESTROY.
                                    Ind = -1;
                                } else {
                                    criticalError(new StringBuilder()
                                            .append("Unknown %THREAD command parameter: ")
                                            .append(Par).toString());
                                }
                            }
                        } while (true);
                    }
                } else if ("LINKER".contentEquals(Str)) {
                    Result = true;
                    sectionChange("");
                    if (F_MPP.Linker != null) {
                        currentOutput = F_MPP.Linker;
                        FOutputFileName = new StringBuilder().append(peSts.DestBinrDirectory.toString())
                                .append(peSts.ProjectName).append(".")
                                .append(Config.getDestExt(peSts, PEtypes.TExtType.extLINKER)).toString();
                    } else {
                        if (PEDebug.isCDEdebug()) {
                            importantWarning_CDE("%LINKER section not supported in this script");
                        }
                        currentOutput = F_MPP.Implment;
                        FOutputFileName = "";
                    }
                } else if ("ENABLE".contentEquals(Str)) {
                    Result = true;
                    sectionChange("");
                    // Code of the %ENABLE and %INITIALIZATION sections counts as method "Init".
                    FCurMethodName = "Init";
                    if (F_MPP.EnableCode == null) {
                        if (PEDebug.isCDEdebug()) {
                            importantWarning_CDE("%ENABLE section not supported in this script");
                        }
                        currentOutput = F_MPP.Implment;
                    } else {
                        currentOutput = F_MPP.EnableCode;
                    }
                    FOutputFileName = "";
                } else if ("append".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        SYSTEM_PLONGINT cmdRedRef30 = new SYSTEM_PLONGINT(CmdRed);
                        String token20 = getParam(Line, cmdRedRef30, 7);
                        CmdRed = cmdRedRef30.val;
                        Str.setLength(0);
                        Str.append(token20); //list name
                        macroLine(Str);
                        if (Str.length() == 0) {
                            criticalError("Error in %append command (list name)");
                            return Result;
                        }
                        Par.setLength(0);
                        Par.append(getParamLine(Line, CmdRed + 1));	//rest of the line is the value
                        // Routing is the same as for %add, but duplicates and empty values are
                        // appended as well.
                        if (!canDefineGlobalSymbols()) {
                            Map<String, Boolean> wasDefinedSymbol = null;
                            if (PEDebug.isCDEdebug() && FFileInfo != null) {
                                wasDefinedSymbol = FFileInfo.definedSymbols;
                                FFileInfo.definedSymbols = null;
                            }
                            addToUsrList(UtilsText.safeToString(Str), UtilsText.safeToString(Par));
                            if (PEDebug.isCDEdebug() && FFileInfo != null) {
                                FFileInfo.definedSymbols = wasDefinedSymbol;
                            }
                        } else {
                            if (PEDebug.isFSLdebug()) {
                                if (comp == null && peSts.CompTesting == PEtypes.TCompTesting.ctTST) {
                                    criticalError_Internal("Main.tst cannot define global list, not supported in PE");
                                }
                                checkAllowedGlobalSymbol(UtilsText.safeToString(Str));
                            }
                            addToAppList(UtilsText.safeToString(Str), UtilsText.safeToString(Par));
                        }
                    } else {
                        if (PEDebug.isFSLdebug() && canDefineGlobalSymbols()) {
                            SYSTEM_PLONGINT cmdRedRef31 = new SYSTEM_PLONGINT(CmdRed);
                            String token21 = getParam(Line, cmdRedRef31, 7);
                            CmdRed = cmdRedRef31.val;
                            Str.setLength(0);
                            Str.append(token21);
                            if (1 + Str.indexOf(Macros.MACRO_CHAR_STR) <= 0) {	//list names built from macros are not checked
                                checkAllowedGlobalSymbol(UtilsText.safeToString(Str));
                            }
                        }
                    }
                } else if ("addloc".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        SYSTEM_PLONGINT cmdRedRef32 = new SYSTEM_PLONGINT(CmdRed);
                        String token22 = getParam(Line, cmdRedRef32, 7);
                        CmdRed = cmdRedRef32.val;
                        Str.setLength(0);
                        Str.append(token22); //list name
                        macroLine(Str);
                        if (Str.length() == 0) {
                            criticalError("Error in %addloc command (list name)");
                            return Result;
                        }
                        Par.setLength(0);
                        Par.append(getParamLine(Line, CmdRed + 1));	//rest of the line is the value
                        // This goes to the script's own list only. Empty values and duplicates are
                        // skipped.
                        if (Par.length() != 0) {
                            addToUsrListNoDupl(UtilsText.safeToString(Str), UtilsText.safeToString(Par));
                        }
                    }
                } else if ("apploc".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        SYSTEM_PLONGINT cmdRedRef33 = new SYSTEM_PLONGINT(CmdRed);
                        String token23 = getParam(Line, cmdRedRef33, 7);
                        CmdRed = cmdRedRef33.val;
                        Str.setLength(0);
                        Str.append(token23);
                        macroLine(Str);
                        if (Str.length() == 0) {
                            criticalError("Error in %apploc command (list name)");
                            return Result;
                        }
                        Par.setLength(0);
                        Par.append(getParamLine(Line, CmdRed + 1));	//rest of the line is the value
                        // This goes to the script's own list, and duplicates are kept.
                        addToUsrList(UtilsText.safeToString(Str), UtilsText.safeToString(Par));
                    }
                }
                break;
            case 7:
                if ("include".contentEquals(Str)) {
                    Result = true;
                    int Ind = 0;
                    if (LvlDisabledText == 0) {
                        // "%include>width file" indents the included lines by width blanks. The
                        // width may come from a macro.
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '>') { //%include>width
                            CmdRed++;
                            SYSTEM_PLONGINT cmdRedRef34 = new SYSTEM_PLONGINT(CmdRed);
                            String token24 = getParam(Line, cmdRedRef34, 7);
                            CmdRed = cmdRedRef34.val;
                            Strg.setLength(0);
                            Strg.append(token24);
                            macroLine(Strg);
                            Width = SysUtilsReplacement.strToIntDef(Strg.toString(), 0);
                            if (PEDebug.isCDEdebug()) {
                                CmdRed = skipBlanks(Line, CmdRed);
                                // In CDE debug the register-setting includes may not be indented
                                // this way.
                                if (SYSTEM.Copy(Line, CmdRed, 13).equalsIgnoreCase("Common\\SetReg") ||
                                        SYSTEM.Copy(Line, CmdRed, 14).equalsIgnoreCase("Common\\InitReg") ||
                                        SYSTEM.Copy(Line, CmdRed, 14).equalsIgnoreCase("Common\\Set2Reg") ||
                                        SYSTEM.Copy(Line, CmdRed, 14).equalsIgnoreCase("Common\\Set4Reg")) {
                                    addIntError_CDE("Cannot use %>> for %include of this name");
                                }
                            }
                        } else {
                            Width = 0;
                        }
                        CmdRed = skipBlanks(Line, CmdRed);
                        Par.setLength(0);
                        // The whole rest of the line is the file name together with its arguments.
                        Par.append(SYSTEM.Copy(Line, CmdRed, Line.length() + 1 - CmdRed).trim());

                        // "..\" addresses a path from the root; any other name is taken below
                        // "Drivers\". This choice is made on the text before macro expansion.
                        if (Par.toString().startsWith("..\\")) {
                            SYSTEM.Delete(Par, 1, 3);
                        } else {
                            Par.insert(0, "Drivers\\");
                        }
                        Par2.setLength(0);
                        // The argument part is split off before the name is expanded.
                        Par2.append(stripParams(Par));
                        macroLine(Par2);
                        macroLine(Par);
                        fixSlashesInPath(Par);
                        if (PEDebug.isCDEdebug() && Par.length() != 0 && Par.charAt(0) == '\\') {
                            addIntError_CDE("Error in include, absolute path cannot be used");
                        }
                        // A name that expands to "..\Drivers\..." after "Drivers\" was prepended
                        // reads "Drivers\..\Drivers\...". Removing the first 8 + 3 characters
                        // turns "Drivers\..\Drivers\Common\X.inc" into "Drivers\Common\X.inc".
                        if (Utils_Text.beginsWith_CaseInsens(Par.toString(), "Drivers\\..\\Drivers\\")) {
                            SYSTEM.Delete(Par, 1, ("Drivers\\".length() + 3));
                        }
                        /*
                         * try to identify the current method from the included file name
                         */
                        if (Par.toString().equalsIgnoreCase("Drivers\\Common\\GeneralInternal.inc")) {
                            // The argument, without its closing ')', names a method. It becomes
                            // the current method when no begin marker named one.
                            Strg.setLength(0);
                            Strg.append(Par2);
                            if (Strg.length() != 0 && Strg.charAt(Strg.length() - 1) == ')') {
                                SYSTEM.Delete(Strg, Strg.length(), 1);
                            }
                            // This is not done inside an inherited event, whose name must stay.
                            if (Strg.length() != 0 && !FCurMethodName.contentEquals(Strg) && (FCurMethodPos == null || FCurMethodPos.MethodType != Macros.TMethodType.mtINHR_EVENT)) {
                                if (PEDebug.isFSLdebug() && F_MPP.MethodPos != null) {
                                    importantWarning_Internal(new StringBuilder().append(Macros.MACRO_CHAR_STR).append("-INTERNAL_METHOD_BEG").append(" \"").append(Strg).append("\" not found").toString());
                                }
                                FCurMethodName = Strg.toString();
                            }
                        } else if (comp != null && SYSTEM.Copy(Par, "Drivers\\".length() + 1, 7 + comp.getCompType().length()).equalsIgnoreCase(new StringBuilder().append("Common\\").append(comp.getCompType()).toString())) {
                            /*
                             * a file from the component folder Drivers\Common\<compType>; the folders and the extension
                             * are removed, the rest is compared with the method names
                             */
                            Strg.setLength(0);
                            // For component type ADC, characters 9 to 18 must read "Common\ADC",
                            // and the copy starts at position 19. "Drivers\Common\ADC\Measure.inc"
                            // leaves "\Measure.inc", which extractFileNameOnly reduces to
                            // "Measure".
                            Strg.append(SYSTEM.Copy(Par, "Drivers\\".length() + 7 + comp.getCompType().length() + 1, Par.length()));
                            if (Utils_Files.extractFileExtWithoutDot(Strg.toString()).equalsIgnoreCase("prg") ||
                                    Utils_Files.extractFileExtWithoutDot(Strg.toString()).equalsIgnoreCase("inc")) {
                                String token25 = Utils_Files.extractFileNameOnly(Strg.toString());
                                Strg.setLength(0);
                                Strg.append(token25);
                                // The file name must equal a method symbol exactly. The comparison
                                // with the current method name ignores case.
                                if (FCurMethodName.length() == 0 || !Strg.toString().equalsIgnoreCase(FCurMethodName)) {
                                    List<TMthdItem> listMthds = comp.getAllMethodItems(true);
                                    for (TMthdItem methodItem : listMthds) {
                                        if (methodItem.getSymbol().contentEquals(Strg)) {
                                            if (PEDebug.isFSLdebug() && F_MPP.MethodPos != null) {
                                                importantWarning_Internal(new StringBuilder().append("%-BW_METHOD_BEGIN \"").append(Strg).append("\" not found").toString());
                                            }
                                            FCurMethodName = Strg.toString();
                                            break;
                                        }
                                    }

                                }
                            }


                        }
                        if (PEDebug.isCDEdebug() && 1 + Par.indexOf("/") > 0) {
                            addIntError_CDE("{{DEVELOPMENT}} File name in include contains \"/\" character");
                        }
                        boolean existsDrvScript = existsDriverScript(UtilsText.safeToString(Par));
                        // In TST, TS2 and RGI scripts a missing include is skipped. It is reported
                        // only in CDE debug, and for RGI only in FSL debug below the top file.
                        if (existsDrvScript == false && (F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estTST ||
                                F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estTS2 ||
                                F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estRGI)) {
                            //a missing include is not a critical error in these scripts
                            if (existsDriverScript(UtilsText.safeToString(Par)) == false && PEDebug.isCDEdebug()) {
                                if (F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estRGI) {
                                    if (PEDebug.isFSLdebug() && FFileInfo.FPrevInfo != null) {
                                        criticalError_Internal(new StringBuilder().append("%include in RGI not found: ").append(Par).toString());
                                    }
                                } else if (peSts.CompTesting != PEtypes.TCompTesting.ctTST &&
                                        peSts.CompTesting != PEtypes.TCompTesting.ctTS2 &&
                                        peSts.CompTesting != PEtypes.TCompTesting.ctTS2_DEPENDENCY) {
                                    addIntError_CDE(new StringBuilder().append("%include not found: ")
                                            .append(Par).toString());
                                }
                            }
                        } else {
                            Macros.TSetRegOperation SROperation;
                            short SRO_Width = 0;
                            // In RGI scripts the register-setting includes are not inserted.
                            // processRegisterInitalization handles them from their arguments.
                            if (F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estRGI) {
                                SYSTEM_PSMALLINT sroWidthRef35 = new SYSTEM_PSMALLINT(SRO_Width);
                                SROperation = isRegInitInclude(Par.toString(), sroWidthRef35);
                                SRO_Width = sroWidthRef35.val;
                            } else {
                                SROperation = Macros.TSetRegOperation.srUNKNOWN;
                            }
                            if (SROperation != Macros.TSetRegOperation.srUNKNOWN) {
                                processRegisterInitalization(SROperation, SRO_Width, Par2.toString());
                            } else {
                                try {
                                    // Only files present on disk are recorded as used.
                                    if (existsDrvScript) {
                                        addUsedFile(UtilsText.safeToString(Par));
                                    }
                                    TStringList InclFile = getDriverContent(UtilsText.safeToString(Par));
                                    if (InclFile == null) {
                                        String fromDirectory = ComponentReferenceFactory.getSourceDirectory(getPackageFilter().getComponentRepository());
                                        criticalError(new StringBuilder().append("Error in including \"").append(Par).append("\"").append(fromDirectory).toString());
                                        break;
                                    }
                                    try {
                                        // When gathering TS2 dependencies, only the leading
                                        // "%-AFTER_BEAN:" lines are read; the first other line
                                        // ends the scan.
                                        if (peSts.CompTesting == PEtypes.TCompTesting.ctTS2_DEPENDENCY && Utils_Files.extractFileExtWithoutDot(Par.toString()).equalsIgnoreCase("ts2")) {
                                            //only the list of dependent components is gathered from the %-AFTER_BEAN: lines
                                            IComponentRepositoryCenter compRepoCenter = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter();
                                            for (LineCntr = 0; LineCntr < InclFile.count(); LineCntr++) {
                                                boolean Matches = SimpleSyntax.matchLineWithInternSntx(InclFile.get(LineCntr), "%-AFTER_BEAN:#S#", Str, Par, Par2, false, true);
                                                if (!Matches) {
                                                    break;
                                                }
                                                String afterCompName = Str.toString();
                                                // "Init_Name_*" names all variants of a component.
                                                // Every variant is registered, and a warning asks
                                                // for the UUID.
                                                if (afterCompName.startsWith("Init_") && afterCompName.endsWith("_*")) {
                                                    Collection<IComponentReference> compVariants = compRepoCenter
                                                            .findNonProcessorComponentVariants(SYSTEM.Copy(Str, 1, (Str.length() - 2)));
                                                    if (!compVariants.isEmpty()) {
                                                        for (IComponentReference compRef : compVariants) {
                                                            assert compRef != null;
                                                            comp.registerTS2Dependency(compRef);
                                                        }
                                                        importantWarning_Internal("Missing UUID in  %-AFTER_BEAN: " + afterCompName);
                                                    } else {
                                                        importantWarning_Internal("Invalid %-AFTER_BEAN: component name (component not supported): " + afterCompName);
                                                    }
                                                } else {
                                                    PartialComponentReference srchCompRef = PartialComponentReference.parseComponentTextReference(afterCompName);
                                                    IComponentReference compRef = srchCompRef == null ? null : compRepoCenter.findNonProcessorComponentRef(srchCompRef.getRepositoryName(), srchCompRef.getComponentName(), UtilsText.safeString(srchCompRef.getUUID()));
                                                    if (compRef == null) {
                                                        importantWarning_Internal("Invalid %-AFTER_BEAN: component name (component not supported): " + afterCompName);
                                                    } else {
                                                        comp.registerTS2Dependency(compRef);
                                                    }
                                                }
                                            }
                                            // The file is inserted with "%exit^" appended, so the
                                            // script stops at its end. No new file info is opened,
                                            // so the range of the current one is extended by the
                                            // inserted lines.
                                            InclFile.add("%exit^");
                                            FFileInfo.FLineEnd += InclFile.count();
                                            insertStringsToStrings(InclFile, FSource, lineNum + 1, SYSTEM.Copy("                ", 1, Width));
                                        } else {
                                            LineCntr = InclFile.count();
                                            if (LineCntr > 0) {
                                                // The %include line is replaced by a "%included N
                                                // name" marker, where N counts the inserted lines. A
                                                // later pass over this line, such as a %while jump
                                                // back, then finds the marker and does not insert
                                                // the file again.
                                                FSource.put(lineNum, new StringBuilder().append("%included ").append(String.valueOf(LineCntr)).append(" ").append(Par).toString());
                                                FFileInfo = new TFileInfo(peSts, FFileInfo, InLvl, numProcessedLines);	//a new FFileInfo is created for every included file
                                                FFileInfo.setFileName(UtilsText.safeToString(Par), this);
                                                // The inserted lines occupy lineNum+1 to lineNum+N.
                                                // Including 5 lines at line 40 covers lines 41 to
                                                // 45.
                                                FFileInfo.FLineStart = lineNum + 1;
                                                FFileInfo.FRefLine = lineNum + 1;
                                                FFileInfo.FLineEnd = lineNum + LineCntr;

                                                // In FSL debug, entering <Type>_Shared.chg during
                                                // CHG testing sets FInsideSharedCHG. The file info
                                                // carries FRemoveFlag_InsideSharedCHG for the end of
                                                // the file.
                                                if (PEDebug.isFSLdebug() && comp != null && peSts.CompTesting == PEtypes.TCompTesting.ctCHG &&
                                                        Par.toString().equalsIgnoreCase(new StringBuilder().append("Beans\\").append(comp.getCompType()).append("\\").append(comp.getCompType()).append("_Shared.chg").toString())) {
                                                    DelphiSystem.Assert(FInsideSharedCHG == false, "processIfCommand: not FInsideSharedCHG");
                                                    if (FInsideSharedCHG == false) {
                                                        FInsideSharedCHG = true;
                                                        FFileInfo.FRemoveFlag_InsideSharedCHG = true;
                                                    }
                                                }
                                                // In CDE debug, .prg and .inc files collect their
                                                // declared symbols from the "%-" block.
                                                if (PEDebug.isCDEdebug() && (Utils_Files.extractFileExtWithoutDot(Par.toString()).equalsIgnoreCase("prg")
                                                        || Utils_Files.extractFileExtWithoutDot(Par.toString()).equalsIgnoreCase("inc"))) {
                                                    FFileInfo.definedSymbols = new HashMap<String, Boolean>();
                                                    FFileInfo.FAcceptedSymbolPrefixes = new TStringList();
                                                }
                                                // paramLine keeps the call text from the first "("
                                                // of the line.
                                                Ind = 1 + Line.indexOf("(");
                                                if (Ind > 0) {
                                                    FFileInfo.paramLine = SYSTEM.Copy(Line, Ind, Line.length() - Ind + 1);
                                                }
                                                insertStringsToStrings(InclFile, FSource, lineNum + 1, SYSTEM.Copy("                ", 1, Width));
                                                // Included files take at most 9 arguments.
                                                defineParams(FFileInfo, Par2.toString(), false, 9);
                                            } else {
                                                // An empty file leaves a comment marker in place of
                                                // the line.
                                                FSource.put(lineNum, new StringBuilder().append("%-not included empty file ").append(Par).toString());
                                            }
                                        }
                                    } finally {
                                        InclFile.Destroy();
                                    }
                                } catch (EInvalidLicence licence) {
                                    // A file without a valid licence is reported as an ordinary
                                    // error, and generation goes on.
                                    addScriptError(PEtypes.TErrorType.errERROR, false, false, "There is not valid licence to open the file: " + Par.toString());
                                }
                            }
                        }
                    }
                } else if ("inclSUB".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        boolean DoIt = false;
                        int Ind;
                        // "%inclSUB>>>" indents by the auto-indent level; "%inclSUB>width" indents
                        // by the given width.
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '>') {
                            CmdRed++;
                            if (CmdRed + 1 < Line.length() && Line.charAt(CmdRed - 1) == '>' && Line.charAt(CmdRed) == '>') {
                                DoIt = true; //indent by the current auto-indent level
                                if (FAutoIndent < 0) {
                                    criticalError("Auto-indent level current not specified, command %>>> was not used");
                                }
                                CmdRed += 2;
                                // Each level is two columns, so level 3 gives 6 blanks.
                                Width = FAutoIndent * 2;
                            } else {
                                SYSTEM_PLONGINT cmdRedRef36 = new SYSTEM_PLONGINT(CmdRed);
                                String token26 = getParam(Line, cmdRedRef36, 7);
                                CmdRed = cmdRedRef36.val;
                                Strg.setLength(0);
                                Strg.append(token26);
                                macroLine(Strg);
                                Width = SysUtilsReplacement.strToIntDef(Strg.toString(), 0);
                            }
                        } else {
                            // Without '>', the width is the 0-based column of the first macro
                            // character, so the body keeps the indentation of this line. Four
                            // leading blanks give a width of 4.
                            Width = 1 + Line.indexOf(Macros.MACRO_CHAR_STR) - 1;
                        }
                        SYSTEM_PLONGINT cmdRedRef37 = new SYSTEM_PLONGINT(CmdRed);
                        String token27 = getParam(Line, cmdRedRef37, 7);
                        CmdRed = cmdRedRef37.val;
                        Par.setLength(0);
                        Par.append(token27); //name of SUBROUTINE
                        macroLine(Par);
                        // A '~' introduces the name as a string, which is expanded afterwards. A
                        // failed read leaves no name.
                        if (Par.length() == 0 && CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '~') {	//name given as a string
                            SYSTEM_PLONGINT cmdRedRef38 = new SYSTEM_PLONGINT(CmdRed);
                            boolean Success = getString(Line, Par, cmdRedRef38);
                            CmdRed = cmdRedRef38.val;
                            if (Success) {
                                macroLine(Par);
                            } else {
                                Par.setLength(0);
                            }
                        }
                        TSubRoutine SubR = fSubRoutines.findObject(Par.toString());
                        if (SubR == null) { //try the case-sensitive form of the name
                            Par2.setLength(0);
                            Par2.append(fSubRoutines.convertToCaseSensitiveName(Par.toString()));
                            if (Par2.length() != 0) {
                                SubR = fSubRoutines.findObject(Par2.toString());
                                Utils_Console.logConsoleError_Internal(new StringBuilder()
                                        .append("SUBROUTINE name should be case-sensitive: ").append(Par).append("<>").append(Par2).toString());
                            }
                        }
                        if (SubR == null) {
                            criticalError(new StringBuilder()
                                    .append("Unknown soubroutine: ").append(Par)
                                    .toString());
                            return Result;
                        } else {
                            LineCntr = SubR.Content.count();
                            // The marker names the subroutine as "#Name" followed by its
                            // arguments, which the %included handler recognises.
                            Par.insert(0, '#');
                            Par.append(SYSTEM.Copy(Line, CmdRed, Line.length())); //with arguments
                            // The ">>>" form runs the body with auto-indent switched off. "%>>>+"
                            // is queued at lineNum+1 now, and the body is then inserted in front
                            // of it, so "%>>>+" ends up after the body and switches auto-indent
                            // back on.
                            if (DoIt) {
                                LineCntr++;
                                FSource.insert(lineNum + 1, "%>>>+");
                            }
                            // The marker line keeps the indentation, so the %included handler can
                            // recover Width from the column of its macro character. LineCntr
                            // counts the body lines plus any control lines added for ">>>".
                            FSource.put(lineNum, new StringBuilder().append(SYSTEM.Copy("                ", 1, Width)).append("%included ").append(String.valueOf(LineCntr)).append(" ").append(Par).toString());
                            Par2.setLength(0);
                            Par2.append(stripParams(Par));
                            insertStringsToStrings(SubR.Content, FSource, lineNum + 1, SYSTEM.Copy("                ", 1, Width));
                            if (DoIt) {
                                // The first body line is overwritten by "%>>>-" below, so it must
                                // be a comment. If it is not, a "%-" line is put in front of it to
                                // be overwritten instead, and the marker is rewritten with the
                                // higher count.
                                if (!FSource.get(lineNum + 1).trim().startsWith("%--")) {
                                    if (PEDebug.isCDEdebug()) {
                                        addIntError_CDE("SUBROUTINE does not start with comment, may not work with %>>>");
                                    }
                                    FSource.insert(lineNum + 1, "%-");
                                    LineCntr++;
                                    FSource.put(lineNum, new StringBuilder().append(SYSTEM.Copy("                ", 1, Width)).append("%included ").append(String.valueOf(LineCntr)).append(" ").append(Par).toString());
                                }
                                // Example for a body A, B that does not start with a comment:
                                // marker "%included 4 #Name", then "%>>>-", A, B, "%>>>+". The
                                // body runs with auto-indent off and the indent is restored after
                                // it.
                                FSource.put(lineNum + 1, "%>>>-");
                            }
                            TFileInfo FilInf = new TFileInfo(peSts, FFileInfo, InLvl, numProcessedLines);
                            FilInf.setFileName(UtilsText.safeToString(SubR.FileName), this);
                            FilInf.fileNameForIncluded = Par.toString();
                            FilInf.FLineStart = lineNum + 1;
                            // FRefLine is shifted back by the subroutine's start line, so lines
                            // inside the body are numbered as in the file that defines it.
                            FilInf.FRefLine = lineNum + 1 - SubR.LineStart;
                            FilInf.FLineEnd = lineNum + LineCntr;
                            FilInf.FParamCount = SubR.ParamCount;
                            // Up to 16 parameter names are copied, at indexes 1 to 16.
                            for (Ind = 1; Ind <= 16; Ind++) {
                                FilInf.paramNames[Ind] = SubR.paramNames[Ind];
                            }
                            FilInf.FNestedAtBeginning = InLvl;
                            FilInf.FMezeryAtBeginning = Width;
                            Ind = 1 + Line.indexOf("(");
                            if (Ind > 0) {
                                FilInf.paramLine = SYSTEM.Copy(Line, Ind, Line.length() - Ind + 1);
                            }
                            // Fewer arguments than declared parameters is reported only in CDE
                            // debug.
                            if (defineParams(FilInf, Par2.toString(), true, SubR.ParamCount) < SubR.ParamCount) {
                                if (PEDebug.isCDEdebug())
                                    addIntError_CDE("Insufficient number of subroutine parameters.");
                            }
                            FFileInfo = FilInf;
                        }
                    }
                } else if ("warning".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        boolean DoIt = false;
                        boolean Hidden = false;
                        // '!' shows the warning whatever the settings. Hidden warnings appear only
                        // in CDE debug.
                        if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '!') {
                            DoIt = true;
                            CmdRed++;
                        } else {
                            DoIt = false;
                        }
                        Par.setLength(0);
                        Par.append(getParamLine(Line, CmdRed + 1));
                        Hidden = false;
                        boolean Enbld;
                        if (!DoIt) {
                            SYSTEM_PBOOLEAN hiddenRef107 = new SYSTEM_PBOOLEAN(Hidden);
                            Enbld = warnhintEnabled(hiddenRef107);
                            Hidden = hiddenRef107.val;
                        } else {
                            Enbld = true;
                        }
                        if (Enbld) {
                            if (Hidden) {
                                if (PEDebug.isCDEdebug()) {
                                    addScriptError(PEtypes.TErrorType.errWARN, false, true, new StringBuilder().append("{{DEVELOPMENT}}  ").append(Par.toString()).toString());
                                }

                            } else {
                                addScriptError(PEtypes.TErrorType.errWARN, false, true, Par.toString());
                            }
                        }

                    }
                } else if ("addbean".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        SYSTEM_PLONGINT cmdRedRef39 = new SYSTEM_PLONGINT(CmdRed);
                        String token28 = getParam(Line, cmdRedRef39, 7);
                        CmdRed = cmdRedRef39.val;
                        Str.setLength(0);
                        Str.append(token28); //list name
                        macroLine(Str);
                        if (Str.length() == 0) {
                            criticalError("Error in %addbean command (list name)");
                            return Result;
                        }
                        Par.setLength(0);
                        Par.append(getParamLine(Line, CmdRed + 1));	//rest of the line is the value
                        // This list holds the component's own symbols (PrgDefines), without
                        // duplicates. %appbean keeps duplicates.
                        addToPrgListNoDupl(UtilsText.safeToString(Str), UtilsText.safeToString(Par));
                    }
                } else if ("appbean".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        SYSTEM_PLONGINT cmdRedRef40 = new SYSTEM_PLONGINT(CmdRed);
                        String token29 = getParam(Line, cmdRedRef40, 7);
                        CmdRed = cmdRedRef40.val;
                        Str.setLength(0);
                        Str.append(token29); //list name
                        macroLine(Str);
                        if (Str.length() == 0) {
                            criticalError("Error in %addbean command (list name)");
                            return Result;
                        }
                        Par.setLength(0);
                        Par.append(getParamLine(Line, CmdRed + 1));	//rest of the line is the value
                        addToPrgList(UtilsText.safeToString(Str), UtilsText.safeToString(Par));
                    }
                } else if ("PROJECT".contentEquals(Str)) {
                    Result = true;
                    sectionChange("");
                    if (F_MPP.Project != null) {
                        currentOutput = F_MPP.Project;
                        FOutputFileName = "";
                    } else {
                        if (PEDebug.isCDEdebug()) {
                            importantWarning_CDE("%PROJECT section not supported in this script");
                        }
                        currentOutput = F_MPP.Implment;
                        FOutputFileName = "";
                    }
                } else if ("COMMENT".contentEquals(Str)) {
                    Result = true;
                    sectionChange("");
                    if (F_MPP.Comment != null) {
                        currentOutput = F_MPP.Comment;
                        FOutputFileName = "";
                    } else {
                        if (PEDebug.isCDEdebug()) {
                            importantWarning_CDE("%COMMENT section not supported in this script");
                        }
                        currentOutput = F_MPP.Implment;
                        FOutputFileName = "";
                    }
                }
                break;
            case 8:
                if ("CODE_END".contentEquals(Str)) {
                    Result = true;
                    // Only FSL debug tracks code sections. FInSectionCode must equal the level
                    // where %CODE_BEGIN was met.
                    if (PEDebug.isFSLdebug()) {
                        if (FInSectionCode != InLvl) {
                            if (FInSectionCode == -1) {
                                importantWarning_Internal("%CODE_BEGIN not found for %CODE_END");
                            } else {
                                importantWarning_Internal("%CODE_??? sections mismatch");
                            }

                        }
                        FInSectionCode = -1;
                    }
                } else if ("included".contentEquals(Str)) { //marks the start of lines inserted from a file or subroutine
                    Result = true;
                    // Width is the column of the macro character. In "    %included 5 X" the
                    // command name ends at position 14, which gives 4, the number of blanks in
                    // front of the marker.
                    Width = CmdRed - 10;
                    int Ind;
                    SYSTEM_PLONGINT cmdRedRef41 = new SYSTEM_PLONGINT(CmdRed);
                    String token30 = getParam(Line, cmdRedRef41, 1);
                    CmdRed = cmdRedRef41.val;
                    // N comes from the marker. A non-number throws, and the exception is not
                    // caught here.
                    LineCntr = SysUtilsReplacement.strToInt(token30.toString()); //number of included lines
                    Par.setLength(0);
                    Par.append(getParamLineWithMacros(Line, CmdRed + 1));
                    Par2.setLength(0);
                    Par2.append(stripParams(Par));
                    if (FFileInfo != null) {
                        // The lines that belong to the inserted file are taken out of the
                        // enclosing file's range and make up the new file's range below.
                        FFileInfo.FLineEnd -= LineCntr;
                    }
                    // This also runs in disabled text, so the chain of file infos keeps matching
                    // the inserted lines.
                    TFileInfo newFileInfo = new TFileInfo(peSts, FFileInfo, InLvl, numProcessedLines);
                    newFileInfo.setFileName(UtilsText.safeToString(Par), this);
                    newFileInfo.FLineStart = lineNum + 1;
                    newFileInfo.FRefLine = lineNum + 1;
                    newFileInfo.FLineEnd = lineNum + LineCntr;
                    if (PEDebug.isCDEdebug() && LvlDisabledText == 0 && (Utils_Files.extractFileExtWithoutDot(Par.toString()).equalsIgnoreCase("prg")
                            || Utils_Files.extractFileExtWithoutDot(Par.toString()).equalsIgnoreCase("inc"))) {
                        newFileInfo.definedSymbols = new HashMap<String, Boolean>();
                        newFileInfo.FAcceptedSymbolPrefixes = new TStringList();
                    }
                    Ind = 1 + Line.indexOf("(");
                    if (Ind > 0) {
                        newFileInfo.paramLine = SYSTEM.Copy(Line, Ind, Line.length() - Ind + 1);
                    }
                    //#included Subroutine_Name(...)
                    TSubRoutine SubR;
                    // "#Name" markers come from %inclSUB. The file name and line numbering are
                    // taken from the subroutine.
                    if (Par.charAt(0) == '#') {
                        SYSTEM.Delete(Par, 1, 1);
                        SubR = fSubRoutines.findObject(Par.toString());
                        if (SubR == null) {
                            Par3.setLength(0);
                            Par3.append(fSubRoutines.convertToCaseSensitiveName(Par.toString()));
                            if (Par3.length() != 0) {
                                SubR = fSubRoutines.findObject(Par3.toString());
                                Utils_Console.logConsole_Internal(new StringBuilder()
                                        .append("SUBROUTINE name should be case-sensitive: ").append(Par).append("<>").append(Par3).toString());
                            }
                        }
                        if (SubR != null) {
                            String fileName = UtilsText.safeToString(SubR.FileName);
                            newFileInfo.setFileName(fileName, this);
                            newFileInfo.fileNameForIncluded = new StringBuilder().append("#").append(Par.toString()).toString();
                            newFileInfo.FMezeryAtBeginning = Width;
                            newFileInfo.FParamCount = SubR.ParamCount;
                            for (Ind = 1; Ind <= 16; Ind++) {
                                newFileInfo.paramNames[Ind] = SubR.paramNames[Ind];
                            }
                            newFileInfo.FRefLine -= SubR.LineStart;
                        }
                    } else {
                        SubR = null;
                        // Arguments are expanded and assigned only in enabled text.
                        if (LvlDisabledText == 0) {
                            macroLine(Par2);
                        }
                    }
                    if (LvlDisabledText == 0) {
                        if (SubR != null) {
                            defineParams(newFileInfo, Par2.toString(), true, SubR.ParamCount);
                        } else {
                            defineParams(newFileInfo, Par2.toString(), false, 9);
                        }
                    }
                    FFileInfo = newFileInfo;
                } else if ("endwhile".contentEquals(Str)) {
                    Result = true;
                    if (FWhileActual < 0) {
                        criticalError("%endwhile whithout while");
                        return Result;
                    }
                    if ((FLvlWhileCycle & 1) == 0) {
                        criticalError("Incorrect nesting, %endwhile not expected here");
                        return Result;
                    }
                    FWhileCounter[FWhileActual]++;
                    Str.setLength(0);
                    Str.append(FWhileCondition[FWhileActual]);
                    // The stored condition starts with its "(" at position 1.
                    CmdRed = 1;
                    boolean BoolVal = false;
                    // In disabled text the loop ends at once.
                    if (LvlDisabledText != 0) {
                        BoolVal = false;
                    } else {
                        SYSTEM_PLONGINT cmdRedRef42 = new SYSTEM_PLONGINT(CmdRed);
                        BoolVal = getBoolExpr(Str, cmdRedRef42, (char) 0, false);
                        CmdRed = cmdRedRef42.val;
                    }
                    if (BoolVal && FWhileCounter[FWhileActual] > 1048575) {
                        criticalError("%while cyclus too long, maximum number of cycles exceeded");
                        BoolVal = false;
                    }
                    if (BoolVal) { //jump back to the while line
                        // lineNum points back at the %while line, and FRefLine gets the value from
                        // that line, so reported line numbers repeat those of the first pass.
                        lineNum = FWhileStartLine[FWhileActual];
                        FFileInfo.FRefLine = FWhileRefLines[FWhileActual];
                    } else {
                        // Leaving the loop closes the level and frees the slot for the next %while
                        // at this depth.
                        decInLvl();
                        FWhileCondition[FWhileActual].setLength(0);
                        FWhileActual--;
                    }
                }
                break;
            case 9:
                if ("INTERFACE".contentEquals(Str)) {
                    Result = true;
                    SYSTEM_PLONGINT cmdRedRef43 = new SYSTEM_PLONGINT(CmdRed);
                    String token31 = getParam(Line, cmdRedRef43, 3); //event name
                    CmdRed = cmdRedRef43.val;
                    Par.setLength(0);
                    Par.append(token31);
                    sectionChange(Par.toString());
                    // Without an event name the header section is selected. With one, the
                    // component's interface code for that event is selected.
                    if (Par.length() == 0) {
                        if (F_MPP.Intrfc == null) {
                            if (PEDebug.isCDEdebug()) {
                                importantWarning_CDE("%INTERFACE section not supported in this script");
                            }
                            currentOutput = F_MPP.Implment;
                            FOutputFileName = "";
                        } else {
                            currentOutput = F_MPP.Intrfc;
                            if (comp != null) {
                                FOutputFileName = new StringBuilder().append(peSts.DestDrivDirectory.toString()).append(comp.getDestFileName(PEtypes.TExtType.extHEADER, true, false)).toString();
                            } else {
                                FOutputFileName = new StringBuilder()
                                        .append(peSts.DestDrivDirectory.toString()).append(FOwnerName).append(".")
                                        .append(Config.getDestExt(peSts, PEtypes.TExtType.extHEADER)).toString();
                            }
                        }
                    } else if (comp == null) {
                        // Without a component, the only event is "end" of the owner "Event".
                        if ("Event".contentEquals(FOwnerName) && "end".contentEquals(Par) && F_MPP.IntrEnd != null) {
                            currentOutput = F_MPP.IntrEnd;
                            FOutputFileName = "";
                        } else {
                            criticalError(new StringBuilder()
                                    .append("Unknown event name: \"").append(Par)
                                    .append("\"").toString());
                        }
                    } else {
                        currentOutput = comp.getEventCodePtr(UtilsText.safeToString(Par), PEtypes.TEventCodeType.evcodeINTERFACE);

                        FOutputFileName = "";
                        if (currentOutput == null) {
                            // An unknown event in disabled text goes to the error sink without a
                            // message. In enabled text it is an error, and output falls back to
                            // the implementation.
                            if (LvlDisabledText == 0) {
                                criticalError(new StringBuilder()
                                        .append("Unknown event: \"").append(Par).append("\"")
                                        .toString());
                                currentOutput = F_MPP.Implment;
                            } else {
                                currentOutput = FErrorOutput;
                            }
                        }
                    }
                } else if ("ASSEMBLER".contentEquals(Str)) {
                    Result = true;
                    sectionChange("");
                    if (F_MPP.Asembler == null) {
                        if (PEDebug.isCDEdebug()) {
                            importantWarning_CDE("%ASSEMBLER section not supported in this script");
                        }
                        currentOutput = F_MPP.Implment;
                        FOutputFileName = "";
                    } else {
                        currentOutput = F_MPP.Asembler;
                        if (comp != null) {
                            FOutputFileName = new StringBuilder().append(peSts.DestDrivDirectory.toString()).append(comp.getDestFileName(PEtypes.TExtType.extASMBL, true, false)).toString();
                        } else {
                            FOutputFileName = new StringBuilder()
                                    .append(peSts.DestDrivDirectory.toString()).append(FOwnerName).append(".")
                                    .append(Config.getDestExt(peSts, PEtypes.TExtType.extASMBL)).toString();
                        }
                    }
                } else if ("launchDLL".contentEquals(Str)
                        || "launchExt".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        CmdRed = skipBlanks(Line, CmdRed);
                        // An optional quoted text may come first. The name, function and arguments
                        // follow, separated by commas.
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '"') {
                            SYSTEM_PLONGINT cmdRedRef43a = new SYSTEM_PLONGINT(CmdRed);
                            String token32 = getParam(Line, cmdRedRef43a, 8); //quoted text argument
                            CmdRed = cmdRedRef43a.val;
                            Strg.setLength(0);
                            Strg.append(token32);
                            token32 = SYSTEM.Copy(Strg, 2, Strg.length() - 2); //without quotes
                            Strg.setLength(0);
                            Strg.append(token32);
                            if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == ',') {
                                CmdRed++;
                            }
                            CmdRed = skipBlanks(Line, CmdRed);
                        } else {
                            Strg.setLength(0);
                        }
                        SYSTEM_PLONGINT cmdRedRef43b = new SYSTEM_PLONGINT(CmdRed);
                        String token33 = getParam(Line, cmdRedRef43b, 8);
                        CmdRed = cmdRedRef43b.val;
                        Par.setLength(0);
                        Par.append(token33); //name of the DLL or external object
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == ',') {
                            CmdRed++;
                        }
                        CmdRed = skipBlanks(Line, CmdRed);
                        SYSTEM_PLONGINT cmdRedRef43c = new SYSTEM_PLONGINT(CmdRed);
                        String token34 = getParam(Line, cmdRedRef43c, 8);
                        CmdRed = cmdRedRef43c.val;
                        Par2.setLength(0);
                        Par2.append(token34); //function name
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == ',') {
                            CmdRed++;
                        }
                        if (Par.length() == 0 || Par2.length() == 0) {
                            criticalError("Proper name not specified for DLL or function");
                        } else {
                            Par3.setLength(0);
                            Par3.append(getParamLine(Line, CmdRed)); //remaining arguments
                            // launchDLL adds ".dll" to a name without an extension.
                            if ("launchDLL".contentEquals(Str)) {
                                if (SysUtilsReplacement.extractFileExt(Par.toString()).length() == 0) {
                                    Par.append(".dll");
                                }
                            }
                            launchExtObject(Par.toString(), Par2.toString(), Par3.toString());
                        }

                    }
                } else if ("errorBeep".contentEquals(Str)) {
                    Result = true;
                    // "%errorBeep!" beeps even in disabled text.
                    if (LvlDisabledText != 0 && (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != '!')) {
                        return Result;
                    }
                    Insp.errorBeep(peSts);
                } else if ("substring".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        try {
                            CmdRed = skipBlanks(Line, CmdRed);
                            SYSTEM_PLONGINT cmdRedRef59 = new SYSTEM_PLONGINT(CmdRed);
                            String token34c = getParam(Line, cmdRedRef59, 11);
                            CmdRed = cmdRedRef59.val;
                            Str.setLength(0);
                            Str.append(token34c);
                            if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == ',') {
                                CmdRed++;
                            }
                            CmdRed = skipBlanks(Line, CmdRed);
                            SYSTEM_PLONGINT cmdRedRef60 = new SYSTEM_PLONGINT(CmdRed);
                            String token35 = getParam(Line, cmdRedRef60, 13); //start position
                            CmdRed = cmdRedRef60.val;
                            Par.setLength(0);
                            Par.append(token35);
                            if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == ',') {
                                CmdRed++;
                            }
                            CmdRed = skipBlanks(Line, CmdRed);
                            SYSTEM_PLONGINT cmdRedRef61 = new SYSTEM_PLONGINT(CmdRed);
                            String token36 = getParam(Line, cmdRedRef61, 13);
                            CmdRed = cmdRedRef61.val;
                            Par2.setLength(0);
                            Par2.append(token36);
                            // Arguments are expanded only after all three are split, so commas
                            // inside expanded values do not shift them. Invalid numbers become -1.
                            macroLine(Str);
                            macroLine(Par);
                            macroLine(Par2);
                            int Ind = SysUtilsReplacement.strToIntDef(Par.toString(), -1);
                            int ListInd = SysUtilsReplacement.strToIntDef(Par2.toString(), -1);
                            makeSubstring(UtilsText.safeToString(Str), Ind, ListInd);
                        } catch (Exception e) {
                            PEDebug.printStackTraceForDebug(e);
                            criticalError(new StringBuilder()
                                    .append("Error during %substring: ")
                                    .append(e.getLocalizedMessage()).toString());
                        }
                    }
                } else if ("EMBED_END".contentEquals(Str)) {
                    Result = true;
                    if (F_MPP.EmbedCodeSupported == false) {
                        criticalError(new StringBuilder()
                                .append(Macros.MACRO_CHAR_STR)
                                .append("EMBED_END")
                                .append(" command is not supported for the type of driver")
                                .toString());
                        return Result;
                    }
                    if (FInsideEmbed == null) {
                        criticalError(new StringBuilder()
                                .append(Macros.MACRO_CHAR_STR).append("EMBED_END")
                                .append(" without %").append("EMBED_CODE").toString());
                        return Result;
                    }
                    // The open embed is the last entry of the list. Its name is the
                    // identification, and its value is the output line where the embed started.
                    int Ind = FInsideEmbed.count() - 1;
                    EF = (TExtraFile) FInsideEmbed.getObject(Ind);
                    TStringList InclFile = EF.Content;
                    if (currentOutput != InclFile) {
                        criticalError("Output section changed inside %EMBED before %EMBED_END");
                    }
                    currentOutput = FOutputBeforeEmbed;
                    if (InclFile.count() != 0) {
                        int ListInd = InclFile.count();
                        // The identification is searched for from the last generated line
                        // backwards; ListInd is set to -1 once it is found.
                        while (ListInd > 0) {
                            ListInd--;
                            //the embed identification must appear in the generated code
                            if (1 + InclFile.get(ListInd).indexOf(FInsideEmbed.getName(Ind)) > 0) {
                                ListInd = -1;
                                break;
                            }
                        }
                        if (ListInd >= 0) {
                            criticalError(new StringBuilder()
                                    .append("%EMBED identification: \"").append(FInsideEmbed.getName(Ind))
                                    .append("\" was not found in the generated embed code").toString());
                        }
                        // The embed content is also added to the output it interrupted.
                        currentOutput.addStrings(InclFile);
                        EF.messageIfEmbed = getParamLine(Line, CmdRed);
                    } else { //nothing was generated, the embed is dropped
                        FInsideEmbed.delete(Ind);
                        EF.Destroy();
                    }
                    // Only one embed can be open at a time; %EMBED_CODE rejects nesting.
                    FInsideEmbed = null;
                } else if ("checkList".contentEquals(Str)) {
                    Result = true;
                    boolean BooleanValue;
                    if (LvlDisabledText == 0) {
                        BooleanValue = false;
                        CmdRed = skipBlanks(Line, CmdRed);
                        if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != '(') {
                            criticalError("Error in parameter, left bracket ( not found");
                        }
                        CmdRed++;
                        SYSTEM_PLONGINT cmdRedRef62 = new SYSTEM_PLONGINT(CmdRed);
                        String token61 = getParam(Line, cmdRedRef62, 8);
                        CmdRed = cmdRedRef62.val;
                        Par2.setLength(0);
                        Par2.append(token61.toString().trim());
                        if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ',') {
                            criticalError("Error in parameter, comma not found");
                        }
                        CmdRed++;
                        SYSTEM_PLONGINT cmdRedRef63 = new SYSTEM_PLONGINT(CmdRed);
                        String token62 = getParam(Line, cmdRedRef63, 8);
                        CmdRed = cmdRedRef63.val;
                        Strg.setLength(0);
                        Strg.append(token62.toString().trim());
                        if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ',') {
                            criticalError("Error in parameter, comma not found");
                        }
                        CmdRed++;
                        SYSTEM_PLONGINT cmdRedRef64 = new SYSTEM_PLONGINT(CmdRed);
                        String token63 = getParam(Line, cmdRedRef64, 8);
                        CmdRed = cmdRedRef64.val;
                        Str.setLength(0);
                        Str.append(token63.toString().trim());
                        if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ',') {
                            criticalError("Error in parameter, comma not found");
                        }
                        CmdRed++;
                        SYSTEM_PLONGINT cmdRedRef65 = new SYSTEM_PLONGINT(CmdRed);
                        String token64 = getParam(Line, cmdRedRef65, 8);
                        CmdRed = cmdRedRef65.val;
                        Par.setLength(0);
                        Par.append(token64.toString().trim());
                        // The two optional parameters may come in either order: a hints list name,
                        // or AllowOnlyOne.
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == ',') {
                            //optional parameter: hints list or AllowOnlyOne
                            CmdRed++;
                            SYSTEM_PLONGINT cmdRedRef66 = new SYSTEM_PLONGINT(CmdRed);
                            String token66 = getParam(Line, cmdRedRef66, 8);
                            CmdRed = cmdRedRef66.val;
                            Par3.setLength(0);
                            Par3.append(token66.toString().trim());
                            if (Par3.toString().equalsIgnoreCase("AllowOnlyOne")) {
                                BooleanValue = true;
                                Par3.setLength(0);
                            }
                        }
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == ',') {
                            CmdRed++;
                            SYSTEM_PLONGINT cmdRedRef67 = new SYSTEM_PLONGINT(CmdRed);
                            String token67 = getParam(Line, cmdRedRef67, 8);
                            CmdRed = cmdRedRef67.val;
                            Par4.setLength(0);
                            Par4.append(token67.toString().trim());
                            if (Par4.toString().equalsIgnoreCase("AllowOnlyOne")) {
                                BooleanValue = true;
                            } else if (Par3.length() == 0) {
                                Par3.setLength(0);
                                Par3.append(Par4);
                            }
                        }
                        if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ')') {
                            criticalError("Error in parameter, ) not found");
                        }
                        TListInfo par2List = findList_Read(Par2.toString());
                        if (par2List == null) {
                            criticalError(new StringBuilder()
                                    .append("List not found: ").append(Par2)
                                    .toString());
                            return Result;
                        }
                        TStringList Hints = null;
                        TStringList DefList = par2List.getListInStrings();
                        // Hints must match the items one to one. A count mismatch drops them.
                        if (Par3.length() != 0) {
                            TListInfo par3List = findList_Read(Par3.toString());
                            if (par3List == null) {
                                criticalError(new StringBuilder()
                                        .append("List (hints) not found: ").append(Par3)
                                        .toString());
                            } else {
                                Hints = par3List.getListInStrings();
                                if (Hints.count() != DefList.count()) {
                                    criticalError("Number of hint in the list does not match with items list");
                                    SysUtils.DestroyNotNil(Hints);
                                    Hints = null;
                                }
                            }
                        }
                        try {
                            TStringList InclFile = null; //checked items
                            TListInfo strgList = findList_Read(UtilsText.safeToString(Strg));
                            // An existing checked list gives the default selection and must belong
                            // to this script. It is removed and replaced by the result below.
                            if (strgList != null) {
                                if (_findList_Read(UtilsText.safeToString(Strg), FUsrDefines) == null) {
                                    criticalError(new StringBuilder()
                                            .append("List \"").append(Strg)
                                            .append("\" is not defined by the current script")
                                            .toString());
                                    return Result;
                                }
                                InclFile = strgList.getListInStrings();
                                FUsrDefines.delList(UtilsText.safeToString(Strg));
                                int Ind = InclFile.count();
                                while (Ind > 0) {
                                    Ind--;
                                    // Defaults that are not in the base list are dropped with an
                                    // error.
                                    if (DefList.indexOf(InclFile.get(Ind)) < 0) {
                                        criticalError(new StringBuilder()
                                                .append("Default checked  value \"").append(InclFile.get(Ind))
                                                .append("\" is not in the base list").toString());
                                        InclFile.delete(Ind);
                                    }
                                }
                            } else {
                                // Without a checked list, every item starts checked.
                                InclFile = new TStringList();
                                InclFile.assign(DefList);
                            }
                            // With the dialog disabled, the defaults become the result unchanged.
                            if (!Config.CnfCheckListDisabled) {
                                EclipseUIintfc.ecl_checkList(peSts, Str.toString(), Par.toString(), DefList, InclFile, Hints, 1, BooleanValue);
                            }
                            // The new TListInfo takes over InclFile. Only DefList and Hints are
                            // destroyed below.
                            if (!FUsrDefines.addList(Strg.toString(), new TListInfo(Macros.TListType.ltSTRINGLIST, InclFile))) {
                                DelphiSystem.Assert(false);
                            }
                        } finally {
                            if (Hints != null) {
                                Hints.Destroy();
                            }
                            if (DefList != null) {
                                DefList.Destroy();
                            }
                        }
                    }
                }
                break;
            case 10:
                if ("CODE_BEGIN".contentEquals(Str)) {
                    Result = true;
                    if (PEDebug.isFSLdebug()) {
                        FMethodCodeBegin = true;
                        // -1 means outside a code section. A second %CODE_BEGIN is reported.
                        if (FInSectionCode >= 0) {
                            importantWarning_Internal("%CODE_??? sections mismatch");
                        }
                        FInSectionCode = InLvl;
                    }
                } else if ("define_prj".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        boolean DoIt = false;
                        if (CmdRed <= Line.length()) {
                            DoIt = Line.charAt(CmdRed - 1) == '!';
                            if (DoIt == true) {
                                CmdRed++;
                            }
                        }
                        SYSTEM_PLONGINT cmdRedRef68 = new SYSTEM_PLONGINT(CmdRed);
                        String token68 = getParam(Line, cmdRedRef68, 7);
                        CmdRed = cmdRedRef68.val;
                        Str.setLength(0);
                        Str.append(token68); //symbol name
                        macroLine(Str);
                        if (Str.length() != 0) {
                            Par.setLength(0);
                            Par.append(getParamLine(Line, CmdRed + 1));
                            // Scripts that may not define global symbols store into their own
                            // symbols. In FSL debug, main.tst must use '!'.
                            if (!canDefineGlobalSymbols()) {
                                Map<String, Boolean> wasDefinedSymbol = null;
                                if (PEDebug.isCDEdebug() && FFileInfo != null) {
                                    wasDefinedSymbol = FFileInfo.definedSymbols;
                                    FFileInfo.definedSymbols = null;
                                }
                                addDefine(FUsrDefines, UtilsText.safeToString(Str), UtilsText.safeToString(Par), DoIt);
                                if (PEDebug.isCDEdebug() && FFileInfo != null) {
                                    FFileInfo.definedSymbols = wasDefinedSymbol;
                                }
                            } else {
                                if (PEDebug.isFSLdebug()) {
                                    checkAllowedGlobalSymbol(UtilsText.safeToString(Str));
                                    if (peSts.CompTesting == PEtypes.TCompTesting.ctTST && !DoIt) {
                                        criticalError_Internal("%define_prj! in main.tst should be used with !");
                                    }
                                }
                                addDefine(FAppDefines, UtilsText.safeToString(Str), UtilsText.safeToString(Par), DoIt);
                            }
                        } else {
                            criticalError("Error in %define_prj command");
                            return Result;
                        }
                    } else {
                        if (PEDebug.isFSLdebug() && canDefineGlobalSymbols()) {
                            if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '!') {
                                CmdRed++;
                            }
                            SYSTEM_PLONGINT cmdRedRef69 = new SYSTEM_PLONGINT(CmdRed);
                            String token69 = getParam(Line, cmdRedRef69, 7);
                            CmdRed = cmdRedRef69.val;
                            Str.setLength(0);
                            Str.append(token69);
                            if (1 + Str.indexOf(Macros.MACRO_CHAR_STR) <= 0) {	//names built from macros are not checked
                                checkAllowedGlobalSymbol(UtilsText.safeToString(Str));
                            }
                        }
                    }
                } else if ("SUBROUTINE".contentEquals(Str)) {
                    Result = true;
                    // This also runs in disabled text, so a definition is recorded whatever
                    // conditions surround it.
                    if (PEDebug.isCDEdebug() && DefineSubRoutine != null) {
                        addIntError_CDE("Subroutine definition inside %SUBROUTINE");
                        return Result;
                    }
                    SYSTEM_PLONGINT cmdRedRef70 = new SYSTEM_PLONGINT(CmdRed);
                    String token70 = getParam(Line, cmdRedRef70, 3);
                    CmdRed = cmdRedRef70.val;
                    Str.setLength(0);
                    Str.append(token70); //subroutine name
                    DefineSubRoutine = fSubRoutines.findObject(Str.toString());
                    if (DefineSubRoutine == null) { //try the case-sensitive form of the name
                        Par2.setLength(0);
                        Par2.append(fSubRoutines.convertToCaseSensitiveName(Str.toString()));
                        if (Par2.length() != 0) {
                            DefineSubRoutine = fSubRoutines.findObject(Par2.toString());
                            Utils_Console.logConsole_Internal(new StringBuilder()
                                    .append("SUBROUTINE name should be case-sensitive: ").append(Str).append("<>").append(Par2).toString());
                        }

                    }
                    // A redefinition keeps the earlier file, start line and parameters; only
                    // FRedefLine changes.
                    if (DefineSubRoutine != null) { //already defined
                        DefineSubRoutine.FRedefLine = 0;
                    } else {
                        DefineSubRoutine = new TSubRoutine();
                        DefineSubRoutine.FRedefLine = -1;
                        if (FFileInfo != null) {
                            DefineSubRoutine.FileName.setLength(0);
                            DefineSubRoutine.FileName.append(FFileInfo.fileName);
                            DefineSubRoutine.LineStart = lineNum - FFileInfo.FRefLine + 1;	//line number relative to the file
                        }
                        fSubRoutines.addObject(Str.toString(), DefineSubRoutine);
                        CmdRed = skipBlanks(Line, CmdRed);
                        // Parameter names are read until ")" or the end of the line, at most 16.
                        // "(a, b)" gives ParamCount 2.
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '(') { //parameter names
                            CmdRed++;
                            int Ind = 1;
                            do {
                                CmdRed = skipBlanks(Line, CmdRed);
                                SYSTEM_PLONGINT cmdRedRef71 = new SYSTEM_PLONGINT(CmdRed);
                                DefineSubRoutine.paramNames[Ind] = getParam(Line, cmdRedRef71, 3);
                                CmdRed = cmdRedRef71.val;
                                Ind++;
                                CmdRed = skipBlanks(Line, CmdRed);
                                if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == ')') {
                                    break;
                                }
                                if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == ',') {
                                    CmdRed++;
                                }
                            } while (!(CmdRed >= Line.length() || Ind > 16));
                            DefineSubRoutine.ParamCount = Ind - 1;
                            if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ')') {
                                criticalError("Error in parameters, ) not found");
                            }
                        }
                    }
                } else if ("EMBED_CODE".contentEquals(Str)) { //%EMBED_CODE!+ identification
                    Result = true;
                    boolean EAU;
                    // '!' sets embedAlwaysUpdate. '+' places the embed before instead of after.
                    if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '!') {
                        EAU = true;
                        CmdRed++;
                    } else {
                        EAU = false;
                    }
                    boolean DoIt = CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '+';
                    if (DoIt == true) {
                        CmdRed++;
                    }
                    if (F_MPP.EmbedCodeSupported == false) {
                        criticalError("%EMBED command is not supported for the type of driver");
                        return Result;
                    }
                    if (FInsideEmbed != null) { //no nesting allowed
                        criticalError("Nested %EMBED_CODE");
                        return Result;
                    }
                    FInsideEmbed = null;
                    // Outside the implementation the output must be a user module, whose embed
                    // list is created on first use.
                    if (currentOutput != F_MPP.Implment) {
                        int Ind = findExtraFile(FOutputFileName);
                        if (Ind < 0) {
                            criticalError("%IMPLEMENTATION/%USER_MODULE section is not selected");
                            return Result;
                        }
                        EF = (TExtraFile) F_MPP.ExtraFiles.getObject(Ind);
                        if (EF.extraFileType != TExtraFile.TExtraFileType.extraUSER_MODULE) {
                            criticalError("%USER_MODULE section is not selected");
                            return Result;
                        }
                        if (EF.EmbedCode == null) {
                            EF.EmbedCode = new TStringList();
                        }
                        FInsideEmbed = EF.EmbedCode;
                    } else {
                        if (F_MPP.EmbedCode == null) {
                            criticalError_Development(new StringBuilder()
                                    .append(Macros.MACRO_CHAR_STR)
                                    .append("EMBED_CODE")
                                    .append(" is not supported for selected output file")
                                    .toString());
                        }
                        FInsideEmbed = F_MPP.EmbedCode;
                    }
                    if (FInsideEmbed == null) {
                        return Result;
                    }
                    CmdRed = skipBlanks(Line, CmdRed);
                    Str.setLength(0);
                    Str.append(SYSTEM.Copy(Line, CmdRed, Line.length()));
                    macroLine(Str);
                    // In disabled text an embed may come without an identification. A temporary
                    // one is then built from minutes, seconds and milliseconds, and rebuilt until
                    // no entry uses it.
                    if (LvlDisabledText != 0 && Str.length() == 0) { //generate a temporary unique identification
                        do {
                            Str.setLength(0);
                            Str.append("EC_TMP_");
                            Str.append(SysUtilsReplacement.formatDateTime_JavaFormat("mmssSSS", SysUtilsReplacement.now()));
                        } while (FInsideEmbed.indexOfName(Str.toString()) >= 0);
                    }
                    // The identification is stored as the name part of "id=line", so it may not
                    // contain '='.
                    if (Str.length() != 0 && 1 + Str.indexOf("=") <= 0) {
                        if (FInsideEmbed.indexOfName(Str.toString()) >= 0) {
                            criticalError(new StringBuilder()
                                    .append("Duplicated %EMBED_CODE identification: \"").append(Str.toString())
                                    .append("\"").toString());
                            FInsideEmbed = null;
                            return Result;
                        }
                        FOutputBeforeEmbed = currentOutput;
                        if (DoIt) {
                            EF = new TExtraFile(TExtraFile.TExtraFileType.extraEMBED_PRIOR_TO);
                        } else {
                            EF = new TExtraFile(TExtraFile.TExtraFileType.extraEMBED_AFTER);
                        }
                        EF.embedAlwaysUpdate = EAU;
                        currentOutput = EF.Content;
                        // The value is the output line count at the point where the embed starts.
                        FInsideEmbed.addObject(Str + "=" + String.valueOf(FOutputBeforeEmbed.count()), EF);
                    } else {
                        criticalError("Invalid %EMBED_CODE identification");
                        FInsideEmbed = null;
                    }

                }
                break;
            case 11:
                if ("USER_MODULE".contentEquals(Str)) {
                    Result = true;
                    if (F_MPP.ExtraFiles == null || UserModules_Allowed == false) {
                        if (PEDebug.isCDEdebug()) {
                            addIntError_CDE("Command %USER_MODULE not supported in this macro-source file");
                        }
                        return Result;
                    }
                    Str.setLength(0);
                    // '!' registers a generated user module, optionally preceded by a quoted
                    // string.
                    boolean DoIt = CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '!';
                    TExtraFile.TExtraFileType ExtraFileType;
                    if (DoIt == true) {
                        CmdRed++;
                        ExtraFileType = TExtraFile.TExtraFileType.extraGEN_USER_MODULE;
                        CmdRed = skipBlanks(Line, CmdRed);
                        if (CmdRed < Line.length() && SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_EXTENDED, Line.charAt(CmdRed - 1), 256)) {
                            SYSTEM_PLONGINT cmdRedRef227 = new SYSTEM_PLONGINT(CmdRed);
                            getString(Line, Str, cmdRedRef227);
                            CmdRed = cmdRedRef227.val;
                        }
                    } else {
                        ExtraFileType = TExtraFile.TExtraFileType.extraUSER_MODULE;
                    }
                    CmdRed = skipBlanks(Line, CmdRed);
                    Par.setLength(0);
                    Par.append(getParamLine(Line, CmdRed)); //file name, relative to the events directory
                    fixSlashesInPath(Par);
                    String token229 = new StringBuilder()
                            .append(Utils_Files.expandRelDir(peSts.DestEvntDirectory.toString(),
                                    SysUtilsReplacement.extractFilePath(Par.toString()), false)).append(SysUtilsReplacement.extractFileName(Par.toString())).toString();
                    Par.setLength(0);
                    Par.append(token229);
                    int Ind = findExtraFile(Par.toString());
                    // The first use creates the entry. Later uses of the same path must have the
                    // same type.
                    if (Ind < 0) {
                        EF = new TExtraFile(ExtraFileType);
                        Ind = F_MPP.ExtraFiles.addObject(Par.toString(), EF);
                    } else {
                        EF = (TExtraFile) F_MPP.ExtraFiles.getObject(Ind);
                        if (EF.extraFileType != ExtraFileType) {
                            criticalError(new StringBuilder()
                                    .append("Extra file type mismatch ").append(EF.extraFileType.toString()).append("/").append(ExtraFileType.toString()).toString());
                        }
                    }
                    currentOutput = EF.Content;
                    FOutputFileName = F_MPP.ExtraFiles.get(Ind);
                } else if ("define_bean".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        boolean DoIt = CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '!';
                        if (DoIt) {
                            CmdRed++;
                        }
                        SYSTEM_PLONGINT cmdRedRef72 = new SYSTEM_PLONGINT(CmdRed);
                        String token72 = getParam(Line, cmdRedRef72, 7);
                        CmdRed = cmdRedRef72.val;
                        Str.setLength(0);
                        Str.append(token72); //symbol name
                        macroLine(Str);
                        if (Str.length() != 0) {
                            Par.setLength(0);
                            Par.append(getParamLine(Line, CmdRed + 1));
                            // The symbol is stored among the component's own symbols.
                            addDefine(PrgDefines, Str.toString(), Par.toString(), DoIt);
                        } else {
                            criticalError("Error in %define command");
                            return Result;
                        }
                    }
                } else if ("define_list".contentEquals(Str)) {
                    Result = true;
                    /*
                     * %define_list name {  ...lines...  %define_list} [sorted]
                     * %define_list name %include file
                     * %define_list name existingList
                     */
                    if (LvlDisabledText == 0) {
                        SYSTEM_PLONGINT cmdRedRef73 = new SYSTEM_PLONGINT(CmdRed);
                        String token73 = getParam(Line, cmdRedRef73, 7);
                        CmdRed = cmdRedRef73.val;
                        Str.setLength(0);
                        Str.append(token73); //list name
                        // "%define_list}" closes the collecting form. The output must still be the
                        // list at that point.
                        if (Str.length() == 0 && CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '}') {
                            CmdRed++;
                            CmdRed++;
                            CmdRed = skipBlanks(Line, CmdRed);
                            if (FDefineList != null) {
                                if (SYSTEM.Copy(Line, CmdRed - 1, 6).equals("sorted")) {
                                    FDefineList.setSorted(true);
                                }
                                if (currentOutput != FDefineList) {
                                    criticalError("Section was changed inside %define_list");
                                } else {
                                    currentOutput = FWasOutputBeforeDefineList;
                                }
                                FDefineList = null;
                                return Result;
                            } else {
                                criticalError("Not inside %define_list");
                                return Result;
                            }
                        } else {
                            if (FDefineList != null) {
                                criticalError("Inside %define_list definition");
                                return Result;
                            }
                            CmdRed = skipBlanks(Line, CmdRed);
                            macroLine(Str);
                            if (Str.length() != 0) {
                                // Lists cannot be redefined, whatever the form.
                                if (_findList(UtilsText.safeToString(Str), FUsrDefines) != null) {
                                    criticalError("List cannot be redefined ");
                                    return Result;
                                }
                                if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '{') {
                                    CmdRed++;
                                    CmdRed = skipBlanks(Line, CmdRed);
                                    // Nothing may follow "{". The lines up to "%define_list}" are
                                    // collected.
                                    if (CmdRed <= Line.length()) {
                                        criticalError("Characters after \"{\"");
                                    }
                                } else {
                                    SYSTEM_PLONGINT cmdRedRef74 = new SYSTEM_PLONGINT(CmdRed);
                                    String token74 = getParam(Line, cmdRedRef74, 7);
                                    CmdRed = cmdRedRef74.val;
                                    Par2.setLength(0);
                                    Par2.append(token74); //%include or name of an existing list
                                    if ("%include".contentEquals(Par2)) {
                                        CmdRed = skipBlanks(Line, CmdRed);
                                        SYSTEM_PLONGINT cmdRedRef75 = new SYSTEM_PLONGINT(CmdRed);
                                        String token75 = getParam(Line, cmdRedRef75, 8); //file name
                                        CmdRed = cmdRedRef75.val;
                                        Par2.setLength(0);
                                        Par2.append(token75);
                                        macroLine(Par2);
                                        fixSlashesInPath(Par2);
                                        // The %include form fills the list from the file at once
                                        // and opens no collecting section.
                                        FDefineList = getDriverContent(Par2.toString().trim());
                                        if (FDefineList == null) {
                                            criticalError(new StringBuilder()
                                                    .append("Include file not found: ").append(Par2)
                                                    .toString());
                                        } else if (!FUsrDefines.addList(Str.toString(), new TListInfo(Macros.TListType.ltSTRINGLIST, FDefineList))) {
                                            DelphiSystem.Assert(false);
                                        }

                                        FDefineList = null;
                                        return Result;
                                    }
                                    TListInfo li = findList(Par2.toString());
                                    if (li != null) {	//copy of an existing list
                                        // The new list is a copy of the existing one, not a shared
                                        // list.
                                        if (!FUsrDefines.addList(Str.toString(), new TListInfo(li))) {
                                            DelphiSystem.Assert(false);
                                        }
                                        return Result;
                                    } else {
                                        criticalError(new StringBuilder()
                                                .append("\"{\" not found and list \"").append(Par2)
                                                .append("\" not defined").toString());
                                    }
                                }
                                FDefineList = new TStringList();
                                if (!FUsrDefines.addList(Str.toString(), new TListInfo(Macros.TListType.ltSTRINGLIST, FDefineList))) {
                                    assert (false);
                                }
                                // In the collecting form all output goes into the list until it is
                                // closed.
                                FWasOutputBeforeDefineList = currentOutput;
                                currentOutput = FDefineList; //restored by the closing "}"
                            } else {
                                criticalError("Error in %define_list command, name of the list not specified");
                                return Result;
                            }

                        }
                    }
                } else if ("ALL_SYMBOLS".contentEquals(Str)) { //lists all symbols and lists for debug
                    Result = true;
                    if (PEDebug.isCDEdebug()) {
                        // The added lines count toward the generated totals.
                        int curOutLinesStart = currentOutput.count();
                        currentOutput.append("");
                        currentOutput.append("{{DEVELOPMENT}} --------(((DEBUGINFO)))--------{{DEVELOPMENT}} ");
                        currentOutput.append("");
                        currentOutput.append(" DRIVER SYMBOLS (alphabet order)");
                        currentOutput.append("-------------------------------");
                        TStringsEnumerator le = FUsrDefines.getAllSymbolsSorted().getEnumerator();
                        while (le.moveNext()) {
                            Str.setLength(0);
                            Str.append(le.getCurrent());
                            Str.append('=');
                            Str.append(FUsrDefines.getSymbolValueForDisplay(le.getCurrent()));
                            currentOutput.append(UtilsText.safeToString(Str));
                        }
                        le = FUsrDefines.getAllListNamesSorted().getEnumerator();
                        while (le.moveNext()) {
                            Str.setLength(0);
                            Str.append(le.getCurrent());
                            Str.append('=');
                            Str.append(FUsrDefines.getList(le.getCurrent()).getListInString(false, '[', ']', '|'));
                            currentOutput.append(UtilsText.safeToString(Str));
                        }
                        if (PrgDefines != null) {
                            currentOutput.append("");
                            currentOutput.append(" LOCAL SYMBOLS (alphabet order)");
                            currentOutput.append("-------------------------------");
                            le = PrgDefines.getAllSymbolsSorted().getEnumerator();
                            while (le.moveNext()) {
                                Str.setLength(0);
                                Str.append(le.getCurrent());
                                Str.append('=');
                                Str.append(PrgDefines.getSymbolValueForDisplay(le.getCurrent()));
                                currentOutput.append(UtilsText.safeToString(Str));
                            }
                            le = PrgDefines.getAllListNamesSorted().getEnumerator();
                            while (le.moveNext()) {
                                Str.setLength(0);
                                Str.append(le.getCurrent());
                                Str.append('=');
                                Str.append(PrgDefines.getList(le.getCurrent()).getListInString(false, '[', ']', '|'));
                                currentOutput.append(UtilsText.safeToString(Str));
                            }
                        }
                        if (PrgDefines != null && PrgDefines.deprecatedDefines != null) {
                            TStringList allSymbolsSorted = PrgDefines.deprecatedDefines.getAllSymbolsSorted();
                            if (allSymbolsSorted.count() > 0) {
                                currentOutput.append("");
                                currentOutput.append(" DEPRECATED LOCAL SYMBOLS (alphabet order)");
                                currentOutput.append("------------------------------------------");
                                le = allSymbolsSorted.getEnumerator();
                                while (le.moveNext()) {
                                    currentOutput.append(new StringBuilder().append(le.getCurrent()).append("=").append(PrgDefines.deprecatedDefines.getSymbolValueForDisplay(le.getCurrent())).toString());
                                }
                                currentOutput.append("");
                            }
                        }
                        currentOutput.append("");
                        currentOutput.append("GLOBAL SYMBOLS (alphabet order)");
                        currentOutput.append("-------------------------------");
                        le = FAppDefines.getAllSymbolsSorted().getEnumerator();
                        while (le.moveNext()) {
                            Str.setLength(0);
                            Str.append(le.getCurrent());
                            Str.append('=');
                            Str.append(FAppDefines.getSymbolValueForDisplay(le.getCurrent()));
                            currentOutput.append(UtilsText.safeToString(Str));
                        }
                        if (FAppDefines.deprecatedDefines != null) {
                            TStringList allSymbolsSorted = FAppDefines.deprecatedDefines.getAllSymbolsSorted();
                            if (allSymbolsSorted.count() > 0) {
                                currentOutput.append("");
                                currentOutput.append(" DEPRECATED GLOBAL SYMBOLS (alphabet order)");
                                currentOutput.append("-------------------------------------------");
                                le = allSymbolsSorted.getEnumerator();
                                while (le.moveNext()) {
                                    Str.setLength(0);
                                    Str.append(le.getCurrent());
                                    Str.append('=');
                                    Str.append(FAppDefines.deprecatedDefines.getSymbolValueForDisplay(le.getCurrent()));
                                    currentOutput.append(UtilsText.safeToString(Str));
                                }
                            }
                        }
                        currentOutput.append("");
                        currentOutput.append(" GLOBAL LISTS (alphabet order)");
                        currentOutput.append("-------------------------------------------");
                        le = FAppDefines.getAllListNamesSorted().getEnumerator();
                        while (le.moveNext()) {
                            Str.setLength(0);
                            Str.append(le.getCurrent());
                            Str.append('=');
                            Str.append(FAppDefines.getList(le.getCurrent()).getListInString(false, '[', ']', '|'));
                            currentOutput.append(UtilsText.safeToString(Str));
                        }
                        currentOutput.append("");
                        currentOutput.append("{{DEVELOPMENT}} --------(((DEBUGINFO)))--------.{{DEVELOPMENT}} ");
                        currentOutput.append("");
                        peSts.MP_TotalLines += (currentOutput.count() - curOutLinesStart);
                        FGeneratedLines += (currentOutput.count() - curOutLinesStart);
                    }
                }
                break;
            case 12:
                if ("REG_INIT_END".contentEquals(Str)) {
                    insideRegInitSection = false;
                    Result = true;
                } else if ("launchScript".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        processCommand_launchScript(Line, CmdRed);
                    }
                } else if ("TEXTHELPFILE".contentEquals(Str)) {
                    Result = true;
                    if (PEDebug.isCDEdebug()) {
                        criticalError_Development("%TEXTHELPFILE no more supported");
                    }
                    SYSTEM_PLONGINT cmdRedRef76 = new SYSTEM_PLONGINT(CmdRed);
                    String token76 = getParam(Line, cmdRedRef76, 3); //event name
                    CmdRed = cmdRedRef76.val;
                    Par.setLength(0);
                    Par.append(token76);
                    sectionChange(Par.toString());
                    // This command is obsolete. Its text goes to the debug section or the error
                    // sink.
                    if (Debug != null) {
                        currentOutput = Debug;
                    } else {
                        currentOutput = FErrorOutput;
                    }
                    FOutputFileName = "";
                    if (Par.length() != 0) {
                        if (comp == null) {
                            if (!"Event".contentEquals(FOwnerName) || !"end".contentEquals(Par)) {
                                criticalError(new StringBuilder()
                                        .append("Unknown event name: \"").append(Par).append("\"")
                                        .toString());
                            }
                        }
                    }
                }
                break;
            case 14:
                if ("IMPLEMENTATION".contentEquals(Str)) {
                    Result = true;
                    SYSTEM_PLONGINT cmdRedRef77 = new SYSTEM_PLONGINT(CmdRed);
                    String token77 = getParam(Line, cmdRedRef77, 3); //event name
                    CmdRed = cmdRedRef77.val;
                    Par.setLength(0);
                    Par.append(token77);
                    sectionChange(Par.toString());
                    // The same event rules as for %INTERFACE apply, here for the implementation
                    // code.
                    if (Par.length() == 0) {
                        currentOutput = F_MPP.Implment;
                        if (comp != null) {
                            FOutputFileName = new StringBuilder().append(peSts.DestDrivDirectory.toString()).append(comp.getDestFileName(PEtypes.TExtType.extCODE, true, false)).toString();
                        } else {
                            FOutputFileName = new StringBuilder()
                                    .append(peSts.DestDrivDirectory.toString()).append(FOwnerName).append(".")
                                    .append(Config.getDestExt(peSts, PEtypes.TExtType.extCODE)).toString();
                        }
                    } else if (comp == null) {
                        if ("Event".contentEquals(FOwnerName) && "end".contentEquals(Par) && F_MPP.ImplEnd != null) {
                            currentOutput = F_MPP.ImplEnd;
                            if (comp != null) {
                                FOutputFileName = new StringBuilder().append(peSts.DestDrivDirectory.toString()).append(comp.getDestFileName(PEtypes.TExtType.extCODE, true, false)).toString();
                            } else {
                                FOutputFileName = new StringBuilder()
                                        .append(peSts.DestDrivDirectory.toString()).append(FOwnerName).append(".")
                                        .append(Config.getDestExt(peSts, PEtypes.TExtType.extCODE)).toString();
                            }
                        } else {
                            criticalError(new StringBuilder()
                                    .append("Unknown event name: \"").append(Par).append("\"")
                                    .toString());
                        }
                    } else {
                        currentOutput = comp.getEventCodePtr(Par.toString(), PEtypes.TEventCodeType.evcodeIMPLEMENT);
                        FOutputFileName = "";
                        if (currentOutput == null) {
                            if (LvlDisabledText == 0) {
                                criticalError(new StringBuilder()
                                        .append("Unknown event: \"").append(Par).append("\"")
                                        .toString());
                                currentOutput = F_MPP.Implment;
                            } else {
                                currentOutput = FErrorOutput;
                            }
                        }
                    }
                } else if ("createFileLink".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        CmdRed = skipBlanks(Line, CmdRed);
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '(') {
                            CmdRed++;
                            CmdRed = skipBlanks(Line, CmdRed);
                            Par.setLength(0);
                            SYSTEM_PLONGINT cmdRedRef = new SYSTEM_PLONGINT(CmdRed);
                            Par.append(getParam(Line, cmdRedRef, 520));
                            CmdRed = cmdRedRef.val;
                            if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == ',') {
                                CmdRed++;
                                CmdRed = skipBlanks(Line, CmdRed);
                                Par2.setLength(0);
                                cmdRedRef.val = CmdRed;
                                Par2.append(getParam(Line, cmdRedRef, 520));
                                CmdRed = cmdRedRef.val;
                                if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ')') {
                                    criticalError("Right bracket not found after %createFileLink command");
                                }
                                //the parameters may contain macros
                                macroLine(Par);
                                macroLine(Par2);
                                // The destination is made absolute against the project directory.
                                if (!Par2.toString().startsWith(peSts.getProjectDirectory())) {
                                    Par2.insert(0, peSts.getProjectDirectory());
                                }
                                if (!SysUtilsReplacement.fileExists(UtilsText.safeToString(Par))) {
                                    addScriptError(PEtypes.TErrorType.errERROR, PEDebug.isCDEdebug(), false, new StringBuilder()
                                            .append("Source file not found: ").append(Par.toString()).toString());
                                    return Result;
                                }
                                // The same destination twice is accepted only as a link to the
                                // same source, compared ignoring case.
                                int index = F_MPP.ExtraFiles.indexOf(Par2.toString());
                                if (index >= 0) {
                                    EF = (TExtraFile) F_MPP.ExtraFiles.getObject(index);
                                    if (EF.extraFileType != TExtraFile.TExtraFileType.extraLINKED_FILE) {
                                        addScriptError(PEtypes.TErrorType.errERROR, PEDebug.isCDEdebug(), false, new StringBuilder()
                                                .append("Duplicated file name: ").append(Par2.toString()).append(", file type does not match: ").append(EF.extraFileType.toString()).append("/").append(TExtraFile.TExtraFileType.extraLINKED_FILE.toString()).toString());
                                        return Result;
                                    }
                                    if (!Par.toString().equalsIgnoreCase(EF.linkOfFile)) {
                                        addScriptError(PEtypes.TErrorType.errERROR, PEDebug.isCDEdebug(), false, new StringBuilder()
                                                .append("Linked file aready specified, source file does not match: ").append(Par2.toString()).toString());
                                        return Result;
                                    }
                                } else {
                                    EF = new TExtraFile(TExtraFile.TExtraFileType.extraLINKED_FILE);
                                    // The entry records the link source; no copy is made here.
                                    EF.tempFilePath = ".";
                                    EF.copiedFromDir = null;
                                    EF.linkOfFile = Par.toString();
                                    F_MPP.ExtraFiles.addObject(UtilsText.safeToString(Par2), EF);
                                }
                            } else {
                                criticalError("Comma not found after %createFileLink parameter");
                                return Result;
                            }
                        } else {
                            criticalError("Left bracket not found after %createFileLink command");
                            return Result;
                        }
                    }
                } else if ("INITIALIZATION".contentEquals(Str)) {
                    Result = true;
                    SYSTEM_PLONGINT cmdRedRef78 = new SYSTEM_PLONGINT(CmdRed);
                    String token78 = getParam(Line, cmdRedRef78, 2);
                    CmdRed = cmdRedRef78.val;
                    Par.setLength(0);
                    Par.append(token78);
                    // The second word selects a sub-command. Any other word selects an
                    // %INITIALIZATION section.
                    if ("CATEGORY".contentEquals(Par)) {
                        if (LvlDisabledText == 0) {
                            SYSTEM_PLONGINT cmdRedRef79 = new SYSTEM_PLONGINT(CmdRed);
                            String token79 = getParam(Line, cmdRedRef79, 1);
                            CmdRed = cmdRedRef79.val;
                            Par.setLength(0);
                            Par.append(token79);
                            int Ind = SysUtilsReplacement.strToIntDef(Par.toString(), -1);
                            // Category numbers 1 to 16 are stored at indexes 0 to 15.
                            if (Ind < 1 || Ind > 16) {
                                criticalError("Initialization category identification out of range");
                                return Result;
                            } else {
                                // The processor TST defines the categories. The processor driver,
                                // with no testing, opens one thread per category at the current
                                // output position to collect its code.
                                if (comp != null && peSts.CompTesting == PEtypes.TCompTesting.ctTST && comp instanceof TCpu) {	//processor script
                                    if (((TCpu) comp).InitSeqCategories[Ind - 1] != null) {
                                        criticalError("Duplicated initialization category");
                                        return Result;
                                    }
                                    SYSTEM_PLONGINT cmdRedRef80 = new SYSTEM_PLONGINT(CmdRed);
                                    boolean Success = getStringEx(Line, Str, cmdRedRef80, "initialization category name");
                                    CmdRed = cmdRedRef80.val;
                                    if (Success == false) {
                                        criticalError("Invalid initialization category name");
                                        return Result;
                                    }
                                    ((TCpu) comp).InitSeqCategories[Ind - 1] = new TInitSeqCategory();
                                    ((TCpu) comp).InitSeqCategories[Ind - 1].Id = Ind;
                                    ((TCpu) comp).InitSeqCategories[Ind - 1].CatName.setLength(0);
                                    ((TCpu) comp).InitSeqCategories[Ind - 1].CatName.append(Str);
                                    SYSTEM_PLONGINT cmdRedRef81 = new SYSTEM_PLONGINT(CmdRed);
                                    String token81 = getParam(Line, cmdRedRef81, 2);
                                    CmdRed = cmdRedRef81.val;
                                    Par.setLength(0);
                                    Par.append(token81);
                                    if (Par.length() != 0) {
                                        if ("FIXED".contentEquals(Par)) {
                                            ((TCpu) comp).InitSeqCategories[Ind - 1].Fixed = true;
                                        } else {
                                            criticalError(new StringBuilder()
                                                    .append("Invalid initialization category flag:").append(Par).toString());
                                        }
                                    }
                                } else if (comp != null && comp instanceof TCpu && peSts.CompTesting == PEtypes.TCompTesting.ctNONE) {
                                    TThreadInfo ThrdInfo = new TThreadInfo(this, false);
                                    if (FThreads.indexOf(new StringBuilder()
                                            .append("%Initialization_category_#").append(String.valueOf(Ind)).toString()) >= 0) {
                                        criticalError("Duplicated INITIALIZATION CATEGORY");
                                        return Result;
                                    }
                                    FThreads.addObject(new StringBuilder()
                                            .append("%Initialization_category_#").append(String.valueOf(Ind)).toString(), ThrdInfo);
                                    ThrdInfo.FTarget = currentOutput;
                                    ThrdInfo.FTargetStartLine = currentOutput.count();
                                } else if (comp != null && comp instanceof TCpu && peSts.CompTesting == PEtypes.TCompTesting.ctNONE) {
                                } else {
                                    criticalError("Command %INITIALIZATION CATEGORY is allowed only in processor.TST and processor.DRV files");
                                    return Result;
                                }
                            }
                        }
                    } else if ("ITEM".contentEquals(Par)) {	//INITIALIZATION ITEM
                        if (comp != null && comp instanceof TCpu) {
                            if (LvlDisabledText == 0) {
                                SYSTEM_PLONGINT cmdRedRef82 = new SYSTEM_PLONGINT(CmdRed);
                                boolean Success = getStringEx(Line, Str, cmdRedRef82, "initialization item name");
                                CmdRed = cmdRedRef82.val;
                                if (Success == false) {
                                    criticalError("Invalid initialization item name");
                                    return Result;
                                }
                                if (peSts.CompTesting == PEtypes.TCompTesting.ctTST) {
                                    CmdRed = skipBlanks(Line, CmdRed);
                                    SYSTEM_PLONGINT cmdRedRef83 = new SYSTEM_PLONGINT(CmdRed);
                                    String token83 = getParam(Line, cmdRedRef83, 2);
                                    CmdRed = cmdRedRef83.val;
                                    Par.setLength(0);
                                    Par.append(token83);
                                    if (!"CAT".contentEquals(Par)) {
                                        criticalError("CAT expected");
                                        return Result;
                                    }
                                    CmdRed = skipBlanks(Line, CmdRed);
                                    if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != '=') {
                                        criticalError("= expected after CAT");
                                        return Result;
                                    }
                                    CmdRed++;
                                    CmdRed = skipBlanks(Line, CmdRed);
                                    if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != '(') {
                                        criticalError("( expected after CAT=");
                                        return Result;
                                    }
                                    InitOItem = ((TCpu) comp).addInitSeqItem();
                                    InitOItem.ItmName.setLength(0);
                                    InitOItem.ItmName.append(Str);
                                    InitOItem.ImageIndex = comp.getImageIndex();
                                    int Ind;
                                    // The numbers in "CAT=(1,3)" are added one by one. Each must
                                    // be between 1 and 16 and must be defined.
                                    do { //list of category IDs
                                        CmdRed++;
                                        SYSTEM_PLONGINT cmdRedRef84 = new SYSTEM_PLONGINT(CmdRed);
                                        String token84 = getParam(Line, cmdRedRef84, 1);
                                        CmdRed = cmdRedRef84.val;
                                        Par.setLength(0);
                                        Par.append(token84);
                                        Ind = SysUtilsReplacement.strToIntDef(Par.toString(), -1);
                                        if ((Ind < 1 || Ind > 16)) {
                                            criticalError("Invalid initialization category ID - nut a number or out of range");
                                            return Result;
                                        } else if (InitOItem.DefaultCategory < 1 && ((TCpu) comp).InitSeqCategories[Ind - 1] == null) {
                                            criticalError(new StringBuilder()
                                                    .append("Invalid initialization category ID \"").append(String.valueOf(Ind))
                                                    .append("\" - category not defined").toString());
                                            return Result;
                                        } else if (InitOItem.DefaultCategory >= 1 && ((TCpu) comp).InitSeqCategories[InitOItem.DefaultCategory - 1].Fixed) {
                                            criticalError(new StringBuilder()
                                                    .append("Invalid initialization category ID \"").append(String.valueOf(Ind))
                                                    .append("\" - category is  FIXED").toString());
                                            return Result;
                                        } else {
                                            InitOItem.addCategory(Ind);
                                            CmdRed = skipBlanks(Line, CmdRed);
                                            if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == ',') {
                                                continue;	//next category
                                            }
                                            if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ')') {
                                                criticalError(") expected after CAT=(");
                                                return Result;
                                            }
                                            CmdRed++;
                                            break; //now read the optional icon parameter
                                        }
                                    } while (true);

                                    SYSTEM_PLONGINT cmdRedRef85 = new SYSTEM_PLONGINT(CmdRed);
                                    String token85 = getParam(Line, cmdRedRef85, 2); //ICON_USER or ICON_EXT_MODULE
                                    CmdRed = cmdRedRef85.val;
                                    Par.setLength(0);
                                    Par.append(token85);
                                    // The icon keywords set fixed image indexes. The next word is
                                    // read after them.
                                    if ("ICON_USER".contentEquals(Par)) {
                                        InitOItem.ImageIndex = 63;
                                        SYSTEM_PLONGINT cmdRedRef86 = new SYSTEM_PLONGINT(CmdRed);
                                        String token86 = getParam(Line, cmdRedRef86, 2);
                                        CmdRed = cmdRedRef86.val;
                                        Par.setLength(0);
                                        Par.append(token86);
                                    } else if ("ICON_EXT_MODULE".contentEquals(Par)) {
                                        InitOItem.ImageIndex = 29;
                                        SYSTEM_PLONGINT cmdRedRef87 = new SYSTEM_PLONGINT(CmdRed);
                                        String token87 = getParam(Line, cmdRedRef87, 2);
                                        CmdRed = cmdRedRef87.val;
                                        Par.setLength(0);
                                        Par.append(token87);
                                    }
                                } else if (peSts.CompTesting == PEtypes.TCompTesting.ctNONE) { //DRV
                                    TThreadInfo ThrdInfo = new TThreadInfo(this, false);
                                    FThreads.addObject(new StringBuilder()
                                            .append("%Initialization_item_#")
                                            .append(Str).toString(), ThrdInfo);
                                    ThrdInfo.FPrevSection = currentOutput;
                                    ThrdInfo.FPrevOutFileName = FOutputFileName;
                                    sectionChange("%${init-item)$%");
                                    currentOutput = ThrdInfo.FContent;
                                    FOutputFileName = "";
                                } else {
                                    criticalError("Command %INITIALIZATION CATEGORY is allowed only in TST files (and it is ignored in DRV files)");
                                    return Result;
                                }
                            }
                        } else {
                            criticalError("This command is allowed only for CPU.TST and CPU.DRV");
                            return Result;
                        }

                    } else if ("ITEM_END".contentEquals(Par)) {
                        if (comp != null && comp instanceof TCpu && peSts.CompTesting == PEtypes.TCompTesting.ctNONE) {	//DRV
                            if (LvlDisabledText == 0) {
                                TThreadInfo ThrdInfo = null;
                                int Ind = FThreads.count();
                                // Threads are searched from the newest for the one whose content
                                // is the current output.
                                while (Ind > 0) {
                                    Ind--;
                                    ThrdInfo = (TThreadInfo) FThreads.getObject(Ind);
                                    if (ThrdInfo.FContent == currentOutput) {
                                        break;
                                    }
                                    ThrdInfo = null;
                                }
                                if (ThrdInfo == null || ThrdInfo.FPrevSection == null || !FThreads.get(Ind).startsWith("%Initialization_item_#")) {
                                    criticalError("INITIALIZATION ITEM not active");
                                } else {
                                    sectionChange("%${init-item)$%");
                                    currentOutput = ThrdInfo.FPrevSection;
                                    FOutputFileName = ThrdInfo.FPrevOutFileName;
                                    ThrdInfo.FPrevSection = null;
                                    ThrdInfo.FPrevOutFileName = "";
                                }
                            }
                        } else {
                            criticalError("This command in allowed only in CPU.DRV");
                            return Result;
                        }

                    } else if ("DEFAULT_POSITION_OF_BEANS_INIT_CODE".contentEquals(Par)) {
                        if (LvlDisabledText == 0) {
                            if (!(comp != null && comp instanceof TCpu)) {
                                criticalError("This command is supported only in CPU.TST/CPU.DRV");
                                return Result;
                            }
                            if (peSts.CompTesting == PEtypes.TCompTesting.ctTST) {
                                // In TST, a placeholder item in category 10 marks the default
                                // place of component init code.
                                InitOItem = ((TCpu) comp).addInitSeqItem();
                                InitOItem.ItmName.setLength(0);
                                InitOItem.ItmName.append("$DEFAULT:POSITION:OF:BEANS:INIT:CODE$");
                                InitOItem.addCategory(10);
                            } else if (peSts.CompTesting != PEtypes.TCompTesting.ctNONE) {
                                criticalError("This command is supported only in CPU.TST/CPU.DRV");
                            }
                        }
                    } else { //INITIALIZATION section
                        // Plain %INITIALIZATION selects the init code section and "asm" selects
                        // the assembler one. Both belong to method Init.
                        sectionChange("");
                        FCurMethodName = "Init";
                        if ("asm".contentEquals(Par)) {
                            if (F_MPP.InitCodeAsm == null) {
                                if (PEDebug.isCDEdebug()) {
                                    importantWarning_CDE("%INITIALIZATION asm section not supported in this script");
                                }
                                currentOutput = F_MPP.Implment;
                                FOutputFileName = "";
                            } else {
                                currentOutput = F_MPP.InitCodeAsm;
                                if (comp != null) {
                                    FOutputFileName = new StringBuilder().append(peSts.DestDrivDirectory.toString()).append(comp.getDestFileName(PEtypes.TExtType.extASMBL, true, false)).toString();
                                } else {
                                    FOutputFileName = new StringBuilder()
                                            .append(peSts.DestDrivDirectory.toString()).append(FOwnerName).append(".")
                                            .append(Config.getDestExt(peSts, PEtypes.TExtType.extASMBL)).toString();
                                }
                            }
                        } else {
                            if (F_MPP.InitCode == null) {
                                if (PEDebug.isCDEdebug()) {
                                    importantWarning_CDE("%INITIALIZATION section not supported in this script");
                                }
                                currentOutput = F_MPP.Implment;
                                FOutputFileName = "";
                            } else {
                                currentOutput = F_MPP.InitCode;
                                FOutputFileName = "";
                            }
                        }
                    }
                } else if ("REG_INIT_BEGIN".contentEquals(Str)) {
                    Result = true;
                    insideRegInitSection = true;
                } else if ("SUBROUTINE_END".contentEquals(Str)) {
                    Result = true;
                    criticalError("%SUBROUTINE_END without %SUBROUTINE");
                } else if ("createAHWTinfo".contentEquals(Str)) {
                    // Outside FSL debug this line is not a command.
                    if (PEDebug.isFSLdebug()) {
                        Result = true;
                        createAHWTinfo();
                    } else {
                        Result = false;
                    }
                }
                break;
            case 16:
                if ("compute_fraction".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        Strg.setLength(0);
                        // Unlike other commands, the whole rest of the line is expanded first and
                        // then split, so arguments may come from macros that contain commas.
                        Strg.append(SYSTEM.Copy(Line, CmdRed, Line.length()));
                        macroLine(Strg);
                        CmdRed = 1;
                        CmdRed = skipBlanks(Strg.toString(), CmdRed);
                        if (CmdRed < Strg.length() && Strg.charAt(CmdRed - 1) == '(') {
                            CmdRed++;
                        } else {
                            criticalError("Incorrect parameters");
                        }
                        SYSTEM_PLONGINT cmdRedRef101 = new SYSTEM_PLONGINT(CmdRed);
                        String token302 = getParam(Strg.toString(), cmdRedRef101, 8);
                        CmdRed = cmdRedRef101.val;
                        Str.setLength(0);
                        Str.append(token302);
                        if (CmdRed <= Strg.length() && Strg.charAt(CmdRed - 1) == ',') {
                            CmdRed++;
                        }
                        CmdRed = skipBlanks(Strg.toString(), CmdRed);
                        SYSTEM_PLONGINT cmdRedRef102 = new SYSTEM_PLONGINT(CmdRed);
                        String token304 = getParam(Strg.toString(), cmdRedRef102, 8);
                        CmdRed = cmdRedRef102.val;
                        Par.setLength(0);
                        Par.append(token304);
                        if (CmdRed <= Strg.length() && Strg.charAt(CmdRed - 1) == ',') {
                            CmdRed++;
                        }
                        CmdRed = skipBlanks(Strg.toString(), CmdRed);
                        SYSTEM_PLONGINT cmdRedRef103 = new SYSTEM_PLONGINT(CmdRed);
                        String token306 = getParam(Strg.toString(), cmdRedRef103, 8);
                        CmdRed = cmdRedRef103.val;
                        Par2.setLength(0);
                        Par2.append(token306);
                        try {
                            // The value must parse as a number and the count as an integer.
                            // Failures are reported.
                            calculate_fraction(Str.toString(), SysUtilsReplacement.strToFloat(Par.toString()),
                                    SysUtilsReplacement.strToInt(Par2.toString()));
                        } catch (Exception Ex) {
                            PEDebug.printStackTraceForDebug(Ex);
                            criticalError(new StringBuilder()
                                    .append("%compute_fraction failed with the following message: ").append(Ex.getLocalizedMessage()).toString());
                        }

                    }
                }
                break;
            case 17:
                if ("replaceGenLineEnd".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        if (currentOutput == null || currentOutput.count() == 0) {
                            criticalError("No lines generated");
                            return Result;
                        }
                        boolean DoIt = false;
                        CmdRed = skipBlanks(Line, CmdRed);
                        // The syntax is "%replaceGenLineEnd 'old','new'[,'else']".
                        if (CmdRed < Line.length() && SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_EXTENDED, Line.charAt(CmdRed - 1), 256)) {
                            SYSTEM_PLONGINT cmdRedRef307 = new SYSTEM_PLONGINT(CmdRed);
                            getString(Line, Par, cmdRedRef307);
                            CmdRed = cmdRedRef307.val;
                        } else {
                            criticalError("%replaceGenLineEnd - string1 not found");
                            Par.setLength(0);
                        }
                        CmdRed = skipBlanks(Line, CmdRed);
                        if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == ',') {
                            CmdRed++;
                        }
                        CmdRed = skipBlanks(Line, CmdRed);
                        if (CmdRed <= Line.length() && SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_EXTENDED, Line.charAt(CmdRed - 1), 256)) {
                            SYSTEM_PLONGINT cmdRedRef308 = new SYSTEM_PLONGINT(CmdRed);
                            getString(Line, Par2, cmdRedRef308);
                            CmdRed = cmdRedRef308.val;
                        } else {
                            criticalError("%replaceGenLineEnd - string2 not found");
                            Par2.setLength(0);
                        }
                        CmdRed = skipBlanks(Line, CmdRed);
                        // Any text after the second string suppresses the mismatch error.
                        if (CmdRed < Line.length()) {
                            DoIt = true;
                        }
                        if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == ',') {
                            CmdRed++;
                        }
                        CmdRed = skipBlanks(Line, CmdRed);
                        if (CmdRed < Line.length()) {
                            SYSTEM_PLONGINT cmdRedRef309 = new SYSTEM_PLONGINT(CmdRed);
                            getString(Line, Strg, cmdRedRef309);
                            CmdRed = cmdRedRef309.val;
                        } else {
                            Strg.setLength(0);
                        }
                        if (Par.length() == 0) {
                            criticalError("%replaceGenLineEnd - cannot replace empty string, string1 empty");
                        }
                        Str.setLength(0);
                        Str.append(currentOutput.get(currentOutput.count() - 1));
                        // Example: the last line "x = 1," with "," as old and ";" as new becomes
                        // "x = 1;".
                        if (Str.length() >= Par.length() && SYSTEM.Copy(Str, 1 + Str.length() - Par.length(), Par.length()).contentEquals(Par)) {
                            currentOutput.put(currentOutput.count() - 1, new StringBuffer().append(SYSTEM.Copy(Str, 1, Str.length() - Par.length())).append(Par2).toString());
                        } else if (Strg.length() == 0) {
                            if (!DoIt) {
                                criticalError("End line does not match");
                            }
                        } else { //the line end does not match, a new line is added
                            // Without a match, the third string becomes a new line indented to the
                            // column of the macro character.
                            currentOutput.add(new StringBuilder()
                                    .append(SYSTEM.Copy("                ", 1, Line.indexOf(Macros.MACRO_CHAR_STR))).append(Strg.toString()).toString());
                        }
                    }
                }
                break;
            case 19:
                if ("genPinRoutingReport".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        if (currentOutput == null) {
                            criticalError("Target section is not selected");
                            return Result;
                        }
                        StringBuffer lines = new StringBuffer(0);
                        lines.append(ReportGenerator.generateReport(peSts, ReportGenerator.ReportFormat.HTML_BODY));
                        // The report is split at "\n". A final newline adds no empty line.
                        while (lines.length() > 0) {
                            int eoln = lines.indexOf("\n");
                            if (eoln < 0) {
                                currentOutput.add(lines.toString());
                                lines.setLength(0);
                            } else {
                                currentOutput.add(lines.substring(0, eoln));
                                lines.delete(0, eoln + 1);
                            }
                        }
                    }
                }
                break;
            case 20:
                if ("saveCurrentSectionAs".contentEquals(Str)) {
                    Result = true;
                    // This runs only in CDE debug and in enabled text.
                    if (PEDebug.isCDEdebug() && LvlDisabledText == 0) {
                        CmdRed = skipBlanks(Line, CmdRed);
                        if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != '(') {
                            criticalError("Error in saveCurrentSectionAs, \"(\" not found");
                            return Result;
                        }
                        if (currentOutput == null) {
                            criticalError("Target section is not selected");
                            return Result;
                        }
                        CmdRed++;
                        SYSTEM_PLONGINT cmdRedRef104 = new SYSTEM_PLONGINT(CmdRed);
                        Par.setLength(0);
                        Par.append(getParam(Line, cmdRedRef104, 8));
                        CmdRed = cmdRedRef104.val;
                        if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ')') {
                            criticalError("Error in saveCurrentSectionAs, \")\" not found");
                        }
                        macroLine(Par);
                        try {
                            SysUtilsReplacement.forceDirectories(SysUtilsReplacement.extractFilePath(UtilsText.safeToString(Par)));
                            currentOutput.saveToFile(UtilsText.safeToString(Par));
                        } catch (Throwable e) {
                            criticalError(new StringBuilder()
                                    .append("File saving failed: ").append(Par.toString()).append("; ")
                                    .append(e.getLocalizedMessage()).toString());
                        }
                    }
                }
                break;
            case 21:
                if ("synchronizeStaticFile".contentEquals(Str)) { //synchronizeStaticFile(source, destination, [options])
                    Result = true;
                    if (LvlDisabledText != 0) {
                        break;
                    }
                    CmdRed = skipBlanks(Line, CmdRed);
                    if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == '(') {
                        CmdRed++; //omit (
                        CmdRed = skipBlanks(Line, CmdRed);
                        Par.setLength(0);
                        SYSTEM_PLONGINT cmdRedRef = new SYSTEM_PLONGINT(CmdRed);
                        Par.append(getParam(Line, cmdRedRef, 520));
                        CmdRed = cmdRedRef.val;
                        if (CmdRed < Line.length() && Line.charAt(CmdRed - 1) == ',') {
                            CmdRed++;
                            CmdRed = skipBlanks(Line, CmdRed);
                            Par2.setLength(0);
                            cmdRedRef.val = CmdRed;
                            Par2.append(getParam(Line, cmdRedRef, 520));
                            CmdRed = cmdRedRef.val;
                            if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == ',') {
                                CmdRed++; //omit ,
                                CmdRed = skipBlanks(Line, CmdRed);
                                if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '[') {
                                    TStringList cmdOptions = new TStringList(2);
                                    CmdRed = readCommandOptions(Line, CmdRed, cmdOptions);
                                    if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ')') {
                                        criticalError("Right bracket not found after synchronizeStaticFile parameter");
                                    }
                                    macroLine(Par);
                                    macroLine(Par2);
                                    // The destination is relative to the project directory. A
                                    // leading slash is removed and reported.
                                    if (Par2.toString().startsWith(peSts.ProjectDirectory.toString())) {
                                        Par2.delete(0, peSts.ProjectDirectory.length());	//destination relative to the project directory
                                    }
                                    if (Par2.toString().startsWith("/") || Par2.toString().startsWith("\\")) {
                                        Par2.delete(0, 1);
                                        criticalError_Development("Destination must be relative path, slash is not allowed as first character");
                                    }
                                    // A relative source is looked up in the system directories
                                    // through the package filter.
                                    if (!Utils_Files.isAbsoluteDirectory(SysUtilsReplacement.extractFilePath(UtilsText.safeToString(Par)))) {
                                        //a relative source is searched in the system directories
                                        StringBuffer sysDir = new StringBuffer();
                                        if (Idea2Text.sysfile_Exists_GetDir(UtilsText.safeToString(Par), sysDir, getPackageFilter())) {
                                            Par.insert(0, sysDir.toString());
                                        }
                                    }
                                    // Bit 1 is set unless notCreateNew is given, bit 2 with
                                    // confirmation, and bit 4 unless autoCreateNew is given. No
                                    // options give 5; [confirmation] gives 7; [notCreateNew,
                                    // autoCreateNew] gives 0.
                                    long options = 0;
                                    if (!cmdOptions.remove("notCreateNew")) {
                                        options |= 1;
                                    }
                                    if (cmdOptions.remove("confirmation")) {
                                        options |= 2;
                                    }
                                    if (!cmdOptions.remove("autoCreateNew")) {
                                        options |= 4;
                                    }
                                    // Unknown options are reported.
                                    if (cmdOptions.count() > 0) {
                                        criticalError_Development(new StringBuilder()
                                                .append("The following options are not supported: ").append(cmdOptions.getCommaText()).toString());
                                    }
                                    registerStaticFileForCopy(UtilsText.safeToString(Par), UtilsText.safeToString(Par2), options);
                                } else {
                                    criticalError("Left square bracket not found after synchronizeStaticFile parameter");
                                    return Result;
                                }
                            } else {
                                criticalError("Comma bracket not found after synchronizeStaticFile parameter");
                                return Result;
                            }
                        } else {
                            criticalError("Comma not found after synchronizeStaticFile parameter");
                            return Result;
                        }
                    } else {
                        criticalError("Left bracket not found after %copyStaticFile command");
                        return Result;
                    }
                }
                break;
            case 27:
                if ("AUTO_CREATE_MANIFEST_CONSTS".contentEquals(Str)) {
                    Result = true;
                    // This runs only once and only where allowed. The marker symbol lets scripts
                    // test for it.
                    if (FGenConsts == null && FGenConstsAllowed) {
                        FGenConsts = new TStringList();
                        addDefine(FUsrDefines, "AUTO_CREATED_MANIFEST_CONSTS", "", false);
                    } else {
                        if (PEDebug.isCDEdebug()) {
                            if (peSts.OverWriteBeanDrivers != Types.TOverWriteComponentDrivers.owdALWAYS_NO_CONSTS) {
                                addIntError_CDE("%AUTO_CREATE_MANIFEST_CONSTS not supported in this file");
                            } else if (peSts.DestCompilerDesc != null) {
                                if (peSts.DestCompilerDesc.SupportsSmartBeanCodeGen == false) {
                                    addScriptError(PEtypes.TErrorType.errWARN, true, false, "%AUTO_CREATE_MANIFEST_CONSTS not supported for selected compiler");
                                }
                            }
                        }
                    }
                } else if ("USRSETREG_read_only_reg_bit".contentEquals(Str)) { //USRSETREG_read_only_reg_bit(register, bit[, suffix])
                    if (PEDebug.isCDEdebug() && FLvlInIfChanged != 0) {
                        addIntError_CDE("USRSETREG_read_only_reg_bit used inside %changed condition");
                    }
                    Result = true;
                    if (LvlDisabledText == 0) {
                        CmdRed = skipBlanks(Line, CmdRed);
                        if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '(') {
                            CmdRed++;
                            CmdRed = skipBlanks(Line, CmdRed);
                            SYSTEM_PLONGINT cmdRedRef104b = new SYSTEM_PLONGINT(CmdRed);
                            String token312 = getParam(Line, cmdRedRef104b, 8);
                            CmdRed = cmdRedRef104b.val;
                            Str.setLength(0);
                            Str.append(token312);
                            macroLine(Str);
                            token312 = Str.toString().trim();
                            Str.setLength(0);
                            Str.append(token312);
                            if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ',') {
                                criticalError("Error in USRSETREG_read_only_reg_bit, \",\" not found");
                            }
                            CmdRed++; //omit ,
                            CmdRed = skipBlanks(Line, CmdRed);
                            SYSTEM_PLONGINT cmdRedRef105 = new SYSTEM_PLONGINT(CmdRed);
                            String token315 = getParam(Line, cmdRedRef105, 520);
                            CmdRed = cmdRedRef105.val;
                            Par.setLength(0);
                            Par.append(token315);
                            macroLine(Par);
                            token315 = Par.toString().trim();
                            Par.setLength(0);
                            Par.append(token315);
                            if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == ',') {
                                CmdRed++;
                                CmdRed = skipBlanks(Line, CmdRed);
                                SYSTEM_PLONGINT cmdRedRef106 = new SYSTEM_PLONGINT(CmdRed);
                                String token318 = getParam(Line, cmdRedRef106, 8);
                                CmdRed = cmdRedRef106.val;
                                Par2.setLength(0);
                                Par2.append(token318);
                                macroLine(Par2);
                                token318 = Par2.toString().trim();
                                Par2.setLength(0);
                                Par2.append(token318);
                            } else {
                                Par2.setLength(0);
                            }
                            // Entries read "register=bit", with an optional suffix attached as an
                            // object.
                            if (F_MPP.UsrSetReg_ReadOnlyRegBits == null) {
                                criticalError("Command USRSETREG_read_only_reg_bit not supported in this file");
                            } else {
                                if (Par2.length() != 0) { //with suffix
                                    StrCls = new TStringClass();
                                    StrCls.S.setLength(0);
                                    StrCls.S.append(Par2);
                                    F_MPP.UsrSetReg_ReadOnlyRegBits.addObject(Str + "=" + Par, StrCls);
                                } else {
                                    F_MPP.UsrSetReg_ReadOnlyRegBits.add(Str + "=" + Par);
                                }
                            }
                            if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ')') {
                                criticalError("Error in USRSETREG_read_only_reg_bit, \")\" not found");
                            }
                            CmdRed++; //omit )
                        } else {
                            criticalError("Error in USRSETREG_read_only_reg_bit, \"(\" not found");
                        }
                    }
                } else if ("USRSETREG_read_only_reg_msk".contentEquals(Str)
                        || "USRSETREG_edit_able_reg_msk".contentEquals(Str)) { //USRSETREG_*_reg_msk(register, mask[, suffix])
                    if (PEDebug.isCDEdebug() && FLvlInIfChanged != 0) {
                        addIntError_CDE("USRSETREG_????_????_reg_msk used inside %changed condition");
                    }
                    Result = true;
                    // Read-only entries get '$' in front of the mask and edit_able entries get
                    // '#'. The edit_able form also sets McuInit_RunUsrChgAfterEachBeanChange, even
                    // in disabled text.
                    if ("USRSETREG_read_only_reg_msk".contentEquals(Str)) {
                        OperatorCh = '$';
                    } else {
                        OperatorCh = '#';
                        peSts.McuInit_RunUsrChgAfterEachBeanChange = true;
                    }
                    if (LvlDisabledText == 0) {
                        CmdRed = skipBlanks(Line, CmdRed);
                        if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '(') {
                            CmdRed++;
                            CmdRed = skipBlanks(Line, CmdRed);
                            SYSTEM_PLONGINT cmdRedRef107 = new SYSTEM_PLONGINT(CmdRed);
                            String token321 = getParam(Line, cmdRedRef107, 8);
                            CmdRed = cmdRedRef107.val;
                            Str.setLength(0);
                            Str.append(token321);
                            macroLine(Str);
                            token321 = Str.toString().trim();
                            Str.setLength(0);
                            Str.append(token321);
                            if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ',') {
                                criticalError("Error in USRSETREG_*__reg_msk, \",\" not found");
                            }
                            CmdRed++; //omit ,
                            CmdRed = skipBlanks(Line, CmdRed);
                            SYSTEM_PLONGINT cmdRedRef108 = new SYSTEM_PLONGINT(CmdRed);
                            String token324 = getParam(Line, cmdRedRef108, 520);
                            CmdRed = cmdRedRef108.val;
                            Par.setLength(0);
                            Par.append(token324);
                            macroLine(Par);
                            token324 = Par.toString().trim();
                            Par.setLength(0);
                            Par.append(token324);
                            // The mask must parse as a 64-bit integer; strToInt64 throws
                            // otherwise.
                            SysUtilsReplacement.strToInt64(Par.toString()); //the mask must be a number
                            // Only the read-only form takes a suffix.
                            if (OperatorCh == '$' && CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == ',') {
                                CmdRed++;
                                CmdRed = skipBlanks(Line, CmdRed);
                                SYSTEM_PLONGINT cmdRedRef109 = new SYSTEM_PLONGINT(CmdRed);
                                String token327 = getParam(Line, cmdRedRef109, 8);
                                CmdRed = cmdRedRef109.val;
                                Par2.setLength(0);
                                Par2.append(token327);
                                macroLine(Par2);
                                token327 = Par2.toString().trim();
                                Par2.setLength(0);
                                Par2.append(token327);
                            } else {
                                Par2.setLength(0);
                            }
                            if (F_MPP.UsrSetReg_ReadOnlyRegBits == null) {
                                criticalError("Command USRSETREG_*_reg_msk not supported in this file");
                            } else {
                                if (!"0".contentEquals(Par)) { //zero mask is not stored
                                    if (Par2.length() != 0) { //with suffix
                                        StrCls = new TStringClass();
                                        StrCls.S.setLength(0);
                                        StrCls.S.append(Par2);
                                        F_MPP.UsrSetReg_ReadOnlyRegBits.addObject(Str + "=" + OperatorCh + Par, StrCls);
                                    } else {
                                        F_MPP.UsrSetReg_ReadOnlyRegBits.add(Str + "=" + OperatorCh + Par);
                                    }
                                }
                            }
                            if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ')') {
                                criticalError("Error in USRSETREG_*_reg_msk, \")\" not found");
                            }
                            CmdRed++; //omit )
                        } else {
                            criticalError("Error in USRSETREG_*_reg_msk, \"(\" not found");
                        }
                    }
                }
                break;
            case 28:
                if ("define_list_all_linked_files".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        processCommand_defineListLinkedFiles(Line, CmdRed);
                    }
                } else if ("define_list_pin_routing_info".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        processCommand_defineListPinRoutingInfo(Line, CmdRed);
                    }
                }
                break;
            case 29:
                if ("define_list_all_project_files".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        processCommand_defineListProjectFiles(Line, CmdRed);
                    }
                }
                break;
            case 30:
                if ("define_list_enabled_components".contentEquals(Str)) {
                    Result = true;
                    if (LvlDisabledText == 0) {
                        CmdRed = skipBlanks(Line, CmdRed);
                        if (CmdRed <= Line.length() && Line.charAt(CmdRed - 1) == '(') {
                            CmdRed++;
                            Par.setLength(0);
                            SYSTEM_PLONGINT cmdRedRef = new SYSTEM_PLONGINT(CmdRed);
                            Par.append(getParam(Line, cmdRedRef, 520));
                            CmdRed = cmdRedRef.val;
                            macroLine(Par);
                            CmdRed = skipBlanks(Line, CmdRed);
                            if (CmdRed > Line.length() || Line.charAt(CmdRed - 1) != ')') {
                                criticalError("Error in define_list_enabled_components, \")\" not found");
                            }
                            // The list is rebuilt from scratch with the enabled components in
                            // project order. Without a project it stays deleted.
                            FUsrDefines.delList(UtilsText.safeToString(Par));
                            if (peSts.Project != null) {
                                TCompnt compnt = null;
                                while ((compnt = peSts.Project.getNextEnabledCompnt(compnt)) != null) {
                                    FUsrDefines.addToList(UtilsText.safeToString(Par), compnt.getCompName());
                                }
                            }
                        } else {
                            criticalError("Error in define_list_enabled_components, \"(\" not found");
                        }
                    }
                }
                break;
            default:
                break;
        }
        return Result;
    }

    private static String stripParams(StringBuffer Par) {
		// Strips Par to the macro name and returns its parameters

		int Ind;

		StringBuffer Result = new StringBuffer();
		// Ind is the 1-based position of '(', or 0 when there is none. In that case Par is left
		// unchanged and no parameters are returned.
		Ind = 1 + Par.indexOf("(");
		if (Ind <= 0)
			return "";
		Result.setLength(0);
		Result.append(SYSTEM.Copy(Par, Ind + 1, Par.length() - Ind));

		// Steps Ind back from the '(' over blanks and tabs, so Ind ends as the length of the bare
		// name. Example: "Foo (a,b)" yields name "Foo" and returns "a,b)", which keeps the closing
		// bracket.
		while ((--Ind != 0) && (Par.charAt(Ind - 1) == ' ' || Par.charAt(Ind - 1) == '\t'))
			;
		// Strip macro name

		StringBuffer newPar = new StringBuffer();
		newPar.append(SYSTEM.Copy(Par, 1, Ind));
		Par.setLength(0);
		Par.append(newPar);
		return Result.toString();
	}
    private int defineParams(TFileInfo FilInf, String Params, boolean PerformMacroLineParams, int ParamCount) {
		// In Params string are parameters to be converted to real parameters @1 @2..
		// Params can be also an empty string
		// Returns number of params
		// Input Params: "(para1, para2, para3, ldfld)" or "para1, para2, para3, ldfld" or ""
		// Output FFileInfo.paramValues[i]: para1 para2 para3 ldfld

		int Result = 0;
		int CurPos = 0, Symb = 0, BrcktNest = 0;
		StringBuffer Par = new StringBuffer();

		DelphiSystem.Assert(ParamCount >= 0, "defineParams: (ParamCount >= 0)");
		DelphiSystem.Assert(ParamCount <= 16,
				"defineParams: (ParamCount <= MAX_NUMBER_OF_SUBR_PARAMS)");

		int MaxParamsCount = Utils_Convert.minI(16, ParamCount);
		Result = 0;

		// Empty Params returns 0 without touching paramValues and without an error.
		if (Params.length() != 0) {
			if (PerformMacroLineParams) {
				// Check first if count of parameters is valid
				BrcktNest = 0;
				CurPos = 1;
				Result++;

				for (; CurPos <= Params.length(); CurPos++) {
					if (Params.charAt(CurPos - 1) == ')') {
						if (BrcktNest == 0)
							break;
						BrcktNest--;
					} else
						switch (Params.charAt(CurPos - 1)) {
						case '(':
							BrcktNest++;
							break;
						case ',':
							if (BrcktNest == 0)
								Result++;
							break;
						}
				}
				// A top-level comma count that differs from ParamCount means the text must be
				// macro-expanded first. The expanded text is parsed again with expansion off, so
				// this recursion goes at most one level deep.
				if (Result != ParamCount)
				{
					Par.setLength(0);
					Par.append(Params);
					macroLine(Par);
					// !!!!! This function can write to output file (to currentOutput)

					// Process Params again
					return defineParams(FilInf, Par.toString(), false, ParamCount);
				}
				// Here if Result = ParamCount
				// proceed
				Result = 0;
			}

			CurPos = 1;
			Symb = 1;
			// Parameters are stored from paramValues[1] upward. At least one is parsed even when
			// ParamCount is 0.
			do {
				SYSTEM_PLONGINT refCurPos = new SYSTEM_PLONGINT(CurPos);
				String paramText = getParam(Params, refCurPos, 520);
				CurPos = refCurPos.val;
				Par.setLength(0);
				Par.append(paramText);

				if (PerformMacroLineParams)
					macroLine(Par);
				FilInf.paramValues[Symb] = Par.toString();
				Result++;

				if (CurPos > Params.length())
					break;

				if (Params.charAt(CurPos - 1) == ')')
					break; // End of parameters

				if (Params.charAt(CurPos - 1) != ',') {
					criticalError("\",\" expected after parameter");
					break;
				}
				CurPos++; // skip ","
			} while (++Symb <= MaxParamsCount);

			if (CurPos > Params.length() || Params.charAt(CurPos - 1) != ')')
				criticalError("\")\" expected after parameters");
		}
		return Result;
	}
	// Returns the register initialization operation for the included file and sets its register width
	public Macros.TSetRegOperation isRegInitInclude(String IncludedFileName, SYSTEM_PSMALLINT Width) {
		if (IncludedFileName.equalsIgnoreCase("Drivers\\Common\\SetRegBits8.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\SetRegBits8_Rst.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\InitReg8.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\InitReg8Block.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\InitReg8_PIB.prg")) {
			Width.val = 8;
			return Macros.TSetRegOperation.srSET_CLR;
		} else if (IncludedFileName.equalsIgnoreCase("Drivers\\Common\\SetRegBits16.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\SetRegBits16_Rst.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\InitReg16.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\InitReg16Block.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\InitReg16_PIB.prg")) {
			Width.val = 16;
			return Macros.TSetRegOperation.srSET_CLR;
		} else if (IncludedFileName.equalsIgnoreCase("Drivers\\Common\\SetRegBits32.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\SetRegBits32_Rst.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\InitReg32.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\InitReg32Block.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\InitReg32_Rst.prg")) {
			Width.val = 32;
			return Macros.TSetRegOperation.srSET_CLR;
		} else if (IncludedFileName.equalsIgnoreCase("Drivers\\Common\\SetReg8.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\SetReg8_Rst.prg")) {
			Width.val = 8;
			return Macros.TSetRegOperation.srASSIGN;
		} else if (IncludedFileName.equalsIgnoreCase("Drivers\\Common\\SetReg16.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\SetReg16_Rst.prg")) {
			Width.val = 16;
			return Macros.TSetRegOperation.srASSIGN;
		} else if (IncludedFileName.equalsIgnoreCase("Drivers\\Common\\SetReg32.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\SetReg32_Rst.prg")) {
			Width.val = 32;
			return Macros.TSetRegOperation.srASSIGN;
		} else if (IncludedFileName.equalsIgnoreCase("Drivers\\Common\\InitReg8Enable.prg"))
		{
			Width.val = 8;
			return Macros.TSetRegOperation.srSET_CLR_ENABLE;
		} else if (IncludedFileName.equalsIgnoreCase("Drivers\\Common\\InitReg16Enable.prg"))
		{
			Width.val = 16;
			return Macros.TSetRegOperation.srSET_CLR_ENABLE;
		} else if (IncludedFileName.equalsIgnoreCase("Drivers\\Common\\InitReg32Enable.prg"))
		{
			Width.val = 32;
			return Macros.TSetRegOperation.srSET_CLR_ENABLE;
		}
		else if (IncludedFileName.equalsIgnoreCase("Drivers\\Common\\Set2Reg8.prg") || IncludedFileName.equalsIgnoreCase("Drivers\\Common\\Set2Reg8_Rst.prg")) // Assign 2 items
		{
			Width.val = 8;
			return Macros.TSetRegOperation.srASSIGN2;
		} else if (IncludedFileName.equalsIgnoreCase("Drivers\\Common\\Set2Reg16.prg")
				|| IncludedFileName.equalsIgnoreCase("Drivers\\Common\\Set2Reg16_Rst.prg")) // Assign 2 items
		{
			Width.val = 16;
			return Macros.TSetRegOperation.srASSIGN2;
		} else if (IncludedFileName.equalsIgnoreCase("Drivers\\Common\\Set4Reg8.prg") || IncludedFileName.equalsIgnoreCase("Drivers\\Common\\Set4Reg8_Rst.prg")) // Assign 4 items
		{
			Width.val = 8;
			return Macros.TSetRegOperation.srASSIGN4;
		} else {
			Width.val = 0;
			return Macros.TSetRegOperation.srUNKNOWN;
		}
	}
	// ------------------------------------------------
	// --->     Init macros handling (SetRegBits)   <---
	// ------------------------------------------------

	public void processRegisterInitalization(Macros.TSetRegOperation SROperation, short Width, String Par2)
			 {
		// Index 0 is unused, so Params[i] matches paramValues[i].
		StringBuffer[] Params = new StringBuffer[1 + 16];
		TRegBitsMasks regMasks = new TRegBitsMasks();
		BigInteger ValueMask = BigInteger.ZERO;
		String RegName1 = "";

		SYSTEM.InitArray(Params);

		if (currentOutput == null)
			return;

		// A new frame is pushed so parsing fills fresh paramValues and leaves the caller's frame
		// intact. The finally block pops and destroys it even when parsing fails.
		FFileInfo = new TFileInfo(peSts, FFileInfo, InLvl, numProcessedLines);
		try {
			// Runs with expansion off, so nothing is written to currentOutput here.
			defineParams(FFileInfo, Par2, false, 9);

			for (int index = 1; index <= 16; index++) {
				Params[index].setLength(0);
				Params[index].append(FFileInfo.paramValues[index]);
			}
		} finally {
			TFileInfo DelFileInfo = FFileInfo;
			FFileInfo = FFileInfo.FPrevInfo;
			DelFileInfo.FPrevInfo = null;
			DelFileInfo.Destroy();
		}

		// Gives 2^Width - 1, for example 0xFF for width 8. It bounds the range check and trims the
		// unlimited-width result of not().
		ValueMask = (BigInteger.ONE.shiftLeft(Width)).subtract(BigInteger.ONE); // Mask is needed for ~ operation (bitwise negation)

		// Parameter 3 is required only for these two operations. Outside CDE debug mode the call
		// returns silently.
		if (Params[1].length() == 0 || Params[2].length() == 0
				|| ((SROperation == Macros.TSetRegOperation.srSET_CLR || SROperation == Macros.TSetRegOperation.srASSIGN2)
						&& Params[3].length() == 0)) {
			if (PEDebug.isCDEdebug())
				addIntError_CDE("(InitReg:) Error in parameters");
			return;
		}

		// Construct RegBitsMask
		RegName1 = Params[1].toString().trim();

		try {
			switch (SROperation) {
			case srSET_CLR:
			case srSET_CLR_ENABLE: {
				regMasks.clrMask = SysUtilsReplacement.strToBigInt(Params[2].toString());
				regMasks.setMask = SysUtilsReplacement.strToBigInt(Params[3].toString());

				// The range check only reports an error, and only in CDE debug mode. Processing
				// continues either way.
				if (PEDebug.isCDEdebug())
					if ((regMasks.clrMask.compareTo(ValueMask) > 0) || (regMasks.setMask.compareTo(ValueMask) > 0))
						addIntError_CDE("Register initialization: Value out of range");

				if (SROperation == Macros.TSetRegOperation.srSET_CLR_ENABLE) {
					// Only this operation passes the register name with a leading '@'.
					RegName1 = '@' + RegName1;
				}

				macroCmd_processRegisterInitValue(SROperation, RegName1, regMasks);
				break;
			}
			case srASSIGN: {
				regMasks.setMask = SysUtilsReplacement.strToBigInt(Params[2].toString());

				if (PEDebug.isCDEdebug())
					if ((regMasks.setMask.compareTo(ValueMask) > 0))
						addIntError_CDE("Register initialization: Value out of range");
				// Every bit not set is cleared, so the register is fully assigned. Example, width
				// 8 and set 0x35: clr 0xCA.
				regMasks.clrMask = regMasks.setMask.not().and(ValueMask);

				macroCmd_processRegisterInitValue(SROperation, RegName1, regMasks);
				break;
			}
			case srASSIGN2: {
				regMasks.setMask = SysUtilsReplacement.strToBigInt(Params[3].toString());
				// BigInteger.not() yields a negative value with unlimited high one bits. Each half
				// is masked with ValueMask after the shift, so only Width bits survive. Example,
				// width 8 and value 0x1234: low set 0x34 clr 0xCB, high set 0x12 clr 0xED.
				regMasks.clrMask = regMasks.setMask.not();

				switch (Width) {
				case 8:
				case 16: {
					TRegBitsMasks lowMasks = new TRegBitsMasks(), highMasks = new TRegBitsMasks();
					lowMasks.setMask = regMasks.setMask.and(ValueMask);
					lowMasks.clrMask = regMasks.clrMask.and(ValueMask);
					highMasks.setMask = regMasks.setMask.shiftRight(Width).and(ValueMask);
					highMasks.clrMask = regMasks.clrMask.shiftRight(Width).and(ValueMask);
					// A missing target CPU is treated as little-endian. On little-endian the first
					// register name gets the low half; on big-endian it gets the high half.
					if (peSts.TgtCpu != null && peSts.TgtCpu.BigEndian) {
						macroCmd_processRegisterInitValue(SROperation, RegName1, highMasks);
						macroCmd_processRegisterInitValue(SROperation, Params[2].toString().trim(), lowMasks);
					} else // Little-endian:
					{
						macroCmd_processRegisterInitValue(SROperation, RegName1, lowMasks);
						macroCmd_processRegisterInitValue(SROperation, Params[2].toString().trim(), highMasks);
					}
					break;
				}
				default:
					// Thrown inside the try, so it ends up as a criticalError below.
					throw ExceptionDelphi.Create("Unsupported width");
				}
				break;
			}
			case srASSIGN4: {
				regMasks.setMask = SysUtilsReplacement.strToBigInt(Params[5].toString());
				regMasks.clrMask = regMasks.setMask.not();

				TRegBitsMasks r0Masks = new TRegBitsMasks(), r1Masks = new TRegBitsMasks(), r2Masks = new TRegBitsMasks(),
						r3Masks = new TRegBitsMasks();
				// Slice k is taken from bits k*Width upward. Example, width 8 and 0x11223344: r0
				// is 0x44 and r3 is 0x11.
				r0Masks.setMask = regMasks.setMask.and(ValueMask);
				r0Masks.clrMask = regMasks.clrMask.and(ValueMask);
				r1Masks.setMask = regMasks.setMask.shiftRight(Width).and(ValueMask);
				r1Masks.clrMask = regMasks.clrMask.shiftRight(Width).and(ValueMask);
				r2Masks.setMask = regMasks.setMask.shiftRight(2 * Width).and(ValueMask);
				r2Masks.clrMask = regMasks.clrMask.shiftRight(2 * Width).and(ValueMask);
				r3Masks.setMask = regMasks.setMask.shiftRight(3 * Width).and(ValueMask);
				r3Masks.clrMask = regMasks.clrMask.shiftRight(3 * Width).and(ValueMask);

				if (peSts.TgtCpu != null && peSts.TgtCpu.BigEndian) {
					macroCmd_processRegisterInitValue(SROperation, RegName1, r3Masks);
					macroCmd_processRegisterInitValue(SROperation, Params[2].toString().trim(), r2Masks);
					macroCmd_processRegisterInitValue(SROperation, Params[3].toString().trim(), r1Masks);
					macroCmd_processRegisterInitValue(SROperation, Params[4].toString().trim(), r0Masks);
				} else // Little-endian:
				{
					macroCmd_processRegisterInitValue(SROperation, RegName1, r0Masks);
					macroCmd_processRegisterInitValue(SROperation, Params[2].toString().trim(), r1Masks);
					macroCmd_processRegisterInitValue(SROperation, Params[3].toString().trim(), r2Masks);
					macroCmd_processRegisterInitValue(SROperation, Params[4].toString().trim(), r3Masks);
				}
				break;
			}
			default:
				throw ExceptionDelphi.Create("Unsupported SetReg operation type");
			}
		} catch (Exception Excp) // Strings for parameters are OK, but can't contain a valid value
		{
			criticalError("(InitReg:) Error in parameters: " + Excp.getLocalizedMessage());
			return;
		}
	}
    private void checkAllowedGlobalSymbol(@NonNull String symbolName) {
		// Runs only in FSL debug mode with a non-empty allow list. Lookup order is the exact name,
		// then cached mask hits, then the masks in list order.
		if (PEDebug.isFSLdebug() && !peSts.allowedDefineGlobalSymbols.isEmpty()) {
			String accessRights = peSts.allowedDefineGlobalSymbols.get(symbolName);
			if (accessRights == null) {
				accessRights = peSts.allowedDefineGlobalSymbols_FoundMatchingMasks.get(symbolName);
				if (accessRights == null) {
					boolean found = false;
					for (TPE_Sts.AllowedGlobalSymbolMask mask : peSts.allowedDefineGlobalSymbolMasks) {
						if (mask.pattern.matcher(symbolName).matches()) {
							accessRights = mask.access;
							// The first matching mask wins and is cached, so the same name skips
							// the regex scan next time. Names with no match are not cached and
							// warn each time.
							peSts.allowedDefineGlobalSymbols_FoundMatchingMasks.put(symbolName, accessRights);
							checkOwnerAccessToGlobalSymbol(accessRights, "Creating", symbolName);
							found = true;
							break;
						}
					}
					if (!found)
						addScriptError(PEtypes.TErrorType.errWARN, true, false,
								"{{INTERNAL}} Creating global symbol \"" + symbolName
										+ "\" is not allowed for any component of the selected family.");
				} else
					checkOwnerAccessToGlobalSymbol(accessRights, "Creating", symbolName);
			} else
				checkOwnerAccessToGlobalSymbol(accessRights, "Creating", symbolName);
		}
	}
    public void makeSubstring(@NonNull String symbol, int from, int len) {
		SYSTEM_PPOINTER ref_Defines = new SYSTEM_PPOINTER(null);
		String symbVal = findDefName_Read(symbol, ref_Defines);
		TMP_Bindings defines = (TMP_Bindings) ref_Defines.getValUnchecked();
		// Only symbols found outside the application and deprecated defines may be changed. The
		// result is written back into the table where the symbol was found.
		if (symbVal != null && defines != FAppDefines && defines != FAppDefines.deprecatedDefines) {
			// from is 1-based. Example: for "ABCDE", from 2 and len 4 gives 2+4 <= 6, which passes
			// and yields "BCDE".
			if (from > 0 && len >= 0 && (from + len) <= (symbVal.length() + 1)) {
				addDefine(defines, symbol, SYSTEM.Copy(symbVal, from, len), true);
			} else {
				criticalError("%substring out of string {\"" + symbVal + "\"," + String.valueOf(from) + ","
						+ String.valueOf(len) + "}");
			}
		} else {
			criticalError("Symbol not found or cannot change \"" + symbol + "\" (from %substring)");
		}
	}
	// ----------------------------
	// --->    Methods handling   <---
	// ----------------------------

	// Method implementation control - start
	public void createCurMethodPos(Macros.TMethodType MethodType, PEtypes.TExtType ModuleType) {
		FMethodCodeBegin = false;
		// Closes the previous method position before a new one starts.
		finishCurMethodPos("");
		// Listings get no method position. For other types currentOutput must be non-null.
		if (ModuleType != PEtypes.TExtType.extLISTING) {
			FCurMethodPos = new TMethodPos();
			FCurMethodPos.MethodType = MethodType;
			FCurMethodPos.ModuleType = ModuleType;
			// LineBeg is the number of lines already in currentOutput when the method starts.
			FCurMethodPos.LineBeg = currentOutput.count();
			F_MPP.MethodPos.addObject(FCurMethodName, FCurMethodPos);
		}
	}

    /**
     * Approximates Value by an integer multiplier and divisor (Value ~= mul / div).
     * The results are stored as the symbols Symbol_mul and Symbol_div.
     * 
     * @param Symbol
     * 			base symbol name
     * @param Value 
     * 			non-negative value to approximate, not greater than Max
     * @param Max 
     * 			limit for the multiplier and the divisor
     */
    public void calculate_fraction(String Symbol, double Value, int Max)
    {
      
      int bestMul = 0;
      int bestDiv = 0;
      double Dif=0.0;
      double BestDif=0.0;
      long Mul=0;
      if(Value > Max || Max <= 0 || Value < 0.0 || Symbol.length() == 0)
      {
    	throw ExceptionDelphi.Create("Incorrect input values");
      }
      // Value is at most Max, so Divi = 1 always gives Mul <= Max and a difference of at most 0.5.
      // That is below this start value, so the result is always set and bestDiv is never 0.
      BestDif = Max;
      // For example, Value = 0.3 and Max = 10 passes through 1/3 (difference 0.033) and 2/7
      // (0.014), and ends at 3/10 with a difference of 0.
      for (int Divi = 1; Divi <= Max; Divi++)
      {
          Mul = SYSTEM.Round(Value*Divi);
          // Value >= 0, so Mul never decreases as Divi grows. Once it passes Max, no larger
          // divisor can give a valid multiplier.
          if(Mul > Max) break;
          Dif = Math.abs(((double)Mul/(double)Divi) - Value);
          // A strict comparison keeps the smallest divisor among equal differences. So 0.5 gives
          // 1/2, not 2/4, and 0 gives 0/1.
          if(Dif < BestDif)
      		{
        	  BestDif = Dif;
        	  bestMul = (int)Mul;
        	  bestDiv = Divi;
      		}
      }
      addDefine(FUsrDefines, Symbol+"_mul", UtilsText.intToString(bestMul), true);
      addDefine(FUsrDefines, Symbol+"_div", UtilsText.intToString(bestDiv), true);
    }
      /**
       * Collects the AHWT command information of all components and of the
       * target processor and publishes it as program lists and defines.
       */
    public void createAHWTinfo()
    {
      TCompnt Bean=null;
      TCompnt TstBean=null;
      TCompnt NextBean=null;
      // Shared by reference across all makeAhwtDefines calls, starting at 8. Each call continues
      // from the value the previous one left.
      SYSTEM_PSMALLINT methodId = new SYSTEM_PSMALLINT((short) 8);
      TStringList CMD_LIST = new TStringList();
      TStringList CMD_PAR_LENS = new TStringList();
      TStringList BEAN_LIST = new TStringList();
      // Shared by reference so that every component and the processor can update one common
      // maximum.
      SYSTEM_PLONGINT maxTmpBufLenInMcu = new SYSTEM_PLONGINT(0);
      compntLoop:
      do {
        Bean = peSts.Project.getNextCompnt(Bean);
        if(Bean == null)
        {
            // finally let the target processor add its AHWT defines
            peSts.TgtCpu.makeAhwtDefines(this, CMD_LIST, CMD_PAR_LENS, maxTmpBufLenInMcu, methodId);
            // CMD_LIST and CMD_PAR_LENS are kept as parallel lists, so their counts must match.
            DelphiSystem.Assert(CMD_LIST.count() == CMD_PAR_LENS.count(),"createAHWTinfo: CMD_LIST.Count = CMD_PAR_LENS.Count");
            // convert into define lists
            addPrgList("AHWT_CMD_LIST", Macros.TListType.ltSTRINGLIST, CMD_LIST);
            addPrgList("AHWT_CMD_PAR_LENS", Macros.TListType.ltSTRINGLIST, CMD_PAR_LENS);
            addPrgList("AHWT_BEAN_LIST", Macros.TListType.ltSTRINGLIST, BEAN_LIST);
            addPrgDefine("AHWT_MAX_TEMPORARY_PARAMETERS_LEN", UtilsText.intToString(maxTmpBufLenInMcu.val));
            break ;
        }
        if(Bean.getCompType().equalsIgnoreCase("AHWT_SPI"))
        {// special internal component: skip it together with the components chained to it
          TstBean = Bean;
          // Skips an AHWT_SPI component together with the components chained to it. The walk
          // always asks the SPI component for its successor, each time passing the last component
          // reached. It stops when the answer is null or the SPI component itself. Bean is then
          // left on the last chained component, so the outer loop resumes after the chain.
          while (true) {
            NextBean = TstBean.getNext_Compnt(Bean);
            if((NextBean ==null) || (NextBean == TstBean))
            {
              continue compntLoop;
            }
            Bean = NextBean;
          }
        }
        // Only enabled components are listed by name, so BEAN_LIST is not index-aligned with
        // CMD_LIST.
        if(Bean.getCompEnabled() == true)
        {
        	BEAN_LIST.add(Bean.getCompName());
        }

        // Runs for disabled components as well. Only the BEAN_LIST entry depends on the enabled
        // flag.
        Bean.makeAhwtDefines(this, CMD_LIST, CMD_PAR_LENS, maxTmpBufLenInMcu, methodId);
      } while (true);
    }
    /**
     * %define_list_all_project_files( global_defines_list_name)  
     * create a user list containing the generated files of the project,
     * followed by its static and linked files converted to absolute paths.
     */
    private void processCommand_defineListProjectFiles(String lineStr, int cmdRed)
    {	
      SYSTEM_PLONGINT CmdRedRef = new SYSTEM_PLONGINT(0);
      StringBuffer Par;
      TStringList generatedFiles;
      TStringList staticFiles;
      TStringList linkedFiles; 
      // cmdRed is a 1-based position, hence charAt(cmdRed - 1).
      cmdRed = skipBlanks(lineStr, cmdRed);
      if((cmdRed <= lineStr.length()) && (lineStr.charAt(cmdRed - 1) == '('))
      {
        Par = new StringBuffer();
        cmdRed += 1;
        CmdRedRef.val = cmdRed;
        Par.append(getParam(lineStr, CmdRedRef, 520));
        cmdRed = CmdRedRef.val;
        macroLine(Par);
        cmdRed = skipBlanks(lineStr, cmdRed);
        if((cmdRed > lineStr.length()) || (lineStr.charAt(cmdRed - 1) != ')'))
        {
        	criticalError("Error in define_list_all_project_files, \")\" not found");
        }
        // The old list is deleted first. If there is no project or no generated files, the list
        // stays undefined instead of keeping stale entries.
        FUsrDefines.delList(Par.toString());
        if(peSts.Project != null)
        {
        	generatedFiles = peSts.Project.getGeneratedFiles(652188);
            // Static and linked files are added only when the generated list exists, and they
            // always come after the generated files.
            if(generatedFiles != null)
            {
            	staticFiles = peSts.Project.getGeneratedFiles(1048576);
            	if(staticFiles != null)
                {
                  for (int index = staticFiles.count() - 1; index>=0; index--) 
                  {
                	  staticFiles.put(index,Utils_Files.getExistingAbsDirFromRelFile(
                			  peSts.getProjectDirectory(),staticFiles.getName(index)));
                  }
                  generatedFiles.addStrings(staticFiles);
                }
            	linkedFiles = peSts.Project.getGeneratedFiles(262144);
            	if(linkedFiles != null)
                {
                  for (int index = linkedFiles.count() - 1; index>=0; index--) {
                	  linkedFiles.put(index, Utils_Files.getExistingAbsDirFromRelFile(
                			  peSts.getProjectDirectory(),linkedFiles.getName(index)));
                  }
                  generatedFiles.addStrings(linkedFiles);
                }
                FUsrDefines.addList(Par.toString(),new TListInfo(Macros.TListType.ltSTRINGLIST, generatedFiles));
            }
        }
        
      }
      else
      {
    	  criticalError("Error in define_list_all_project_files, \"(\" not found");
      }
    }
    /**
     * %define_list_all_linked_files( global_defines_list_name)  
     * create a user list containing the linked files of the project
     * in the path format of the operating system.
     */
    private void processCommand_defineListLinkedFiles(String lineStr, int cmdRed)
    {
      SYSTEM_PLONGINT CmdRedRef = new SYSTEM_PLONGINT(0);
      StringBuffer Par;
      TStringList linkedFiles;
      cmdRed = skipBlanks(lineStr, cmdRed);
      if((cmdRed <= lineStr.length()) && (lineStr.charAt(cmdRed - 1) == '('))
      {
        Par = new StringBuffer();
        cmdRed += 1;
        CmdRedRef.val = cmdRed;
        Par.append(getParam(lineStr, CmdRedRef, 520));
        cmdRed = CmdRedRef.val;
        macroLine(Par);
        cmdRed = skipBlanks(lineStr, cmdRed);
        if((cmdRed > lineStr.length()) || (lineStr.charAt(cmdRed - 1) != ')'))
        {
        	criticalError("Error in define_list_all_linked_files, \")\" not found");
        }
        FUsrDefines.delList(UtilsText.safeToString(Par));
        if(peSts.Project != null)
        {
          linkedFiles = peSts.Project.getGeneratedFiles(262144);
          if(linkedFiles != null)
          {
            for (int index = linkedFiles.count() - 1; index>=0; index--) 
            {
            	linkedFiles.put(index, UtilsFile.convertToOSPathFormat(
            			linkedFiles.getValue(index)));
            }
            FUsrDefines.addList(UtilsText.safeToString(Par),new TListInfo(Macros.TListType.ltSTRINGLIST, linkedFiles));
          }
        }
      }
      else
      {
    	  criticalError("Error in define_list_all_linked_files, \"(\" not found");
      }
    }
    /**
     * %define_list_pin_routing_info(list_prefix, pin_name_or_default_pin_name)
     * 
     * Builds the program define lists:
     * _Peripherals
     * _Peripheral_Signals
     * _Peripheral_Channels
     * _Package_Functions
     * _Directions
     * _HtmlColors
     * and the program define _PowerGroupName.
     */
    private void processCommand_defineListPinRoutingInfo(@NonNull  String lineStr, int cmdRed)
    {
        SYSTEM_PLONGINT CmdRedRef = new SYSTEM_PLONGINT(0);
        StringBuffer listPrefixSB;
        StringBuffer pinNameSB;
        String listPrefix;
        String pinName;
        TCpu cpu;
        String defaultPinName;
        IPinsModel pinsModel ;
        IPinModel pin;

        IPinSignal.IPeripheralSignalWithSelectedDirection [] assignedPinFunctions;
        RGB color;


        cmdRed = skipBlanks(lineStr, cmdRed);
        if (!(cmdRed <= lineStr.length()) || !(lineStr.charAt(cmdRed - 1) == '('))
        {
            criticalError("Error in %define_list_pin_routing_info, \"(\" not found");
            return;
        }

        listPrefixSB = new StringBuffer();
        pinNameSB = new StringBuffer();
        cmdRed += 1;
        CmdRedRef.val = cmdRed;
        listPrefixSB.append(getParam(lineStr, CmdRedRef, 520));
        cmdRed = CmdRedRef.val;
        macroLine(listPrefixSB);
        cmdRed = skipBlanks(lineStr, cmdRed);
        if (!(cmdRed <= lineStr.length()) || !(lineStr.charAt(cmdRed - 1) == ','))
        {
            criticalError("Error in %define_list_pin_routing_info, \",\" not found");
        }

        cmdRed += 1;
        CmdRedRef.val = cmdRed;
        pinNameSB.append(getParam(lineStr, CmdRedRef, 520));
        cmdRed = CmdRedRef.val;
        macroLine(pinNameSB);

        cmdRed = skipBlanks(lineStr, cmdRed);
        if (!(cmdRed <= lineStr.length()) || !(lineStr.charAt(cmdRed - 1) == ')'))
        {
        	criticalError("Error in %define_list_pin_routing_info, \")\" not found");
        }

        listPrefix = UtilsText.safeToString(listPrefixSB);
        pinName = UtilsText.safeToString(pinNameSB);

        // Delete old lists:

        PrgDefines.delList(listPrefix + "_Peripherals");
        PrgDefines.delList(listPrefix + "_Peripheral_Signals");
        PrgDefines.delList(listPrefix + "_Peripheral_Channels");
        PrgDefines.delList(listPrefix + "_Package_Functions");
        PrgDefines.delList(listPrefix + "_Directions");
        PrgDefines.delList(listPrefix + "_HtmlColors");
        PrgDefines.delSymbol(listPrefix + "_PowerGroupName");

        // The old lists were cleared before any check. A failed call therefore leaves none of them
        // behind from an earlier call.
        cpu = peSts.TgtCpu;

        if(cpu == null)
        {
            criticalError_Development("%define_list_pin_routing_info failed, because there is no processor selected");
            return;
        }

        // Get cpu default pin name:

        defaultPinName = cpu.getDefaultName(pinName);
        // A non-empty default name from the processor replaces the given pin name.
        if (!defaultPinName.isEmpty())
        {
            pinName = defaultPinName;
        }

        pinsModel = cpu.getPinsModel();
        if (pinsModel == null)
        {
            criticalError_Development("%define_list_pin_routing_info failed, because selected processor does not supoport pins model");
            return;
        }

        pin = pinsModel.getPinInfo(pinName);
        if (pin == null)
        {
            criticalError_Development("%define_list_pin_routing_info failed for unknown pin: " + pinName);
            return;
        }

        assignedPinFunctions = pin.getAssignedPinSigRoutingInfo();

        // Each pass adds exactly one entry to every list, so index i refers to the same assigned
        // function in all six lists. With no assigned functions the lists stay deleted and only
        // the power group define is set.
        for (IPinSignal.IPeripheralSignalWithSelectedDirection assignedFunction : assignedPinFunctions)
        {
            PrgDefines.addToList(listPrefix + "_Peripherals", assignedFunction.getPeripheralInstance());
            PrgDefines.addToList(listPrefix + "_Peripheral_Signals", assignedFunction.getPeripheralSignal());
            PrgDefines.addToList(listPrefix + "_Peripheral_Channels", UtilsText.safeString(assignedFunction.getChannel()));
            PrgDefines.addToList(listPrefix + "_Package_Functions", UtilsText.safeString(assignedFunction.getPackageFunction()));
            PrgDefines.addToList(listPrefix + "_Directions", assignedFunction.getSelectedDirection());

            color = assignedFunction.getColor();
            if (color == null)
            {
                // The placeholder keeps the color list aligned with the other lists.
                PrgDefines.addToList(listPrefix + "_HtmlColors", "#undef#");
            }
            else
            {
                PrgDefines.addToList(listPrefix + "_HtmlColors", ReportGenerator.getHtmlColorStr(color));
            }
        }

        PrgDefines.addDefine(listPrefix + "_PowerGroupName", UtilsText.safeString(pin.getPowerRailName()));
    }
    /**
     * Processes the condition of a %if command.
     */
    public void processIfCommand(String Line, SYSTEM_PLONGINT  CmdRed, SYSTEM_PCHAR OperatorCh,
    		StringBuffer  Str, SYSTEM_PBOOLEAN IfResult, SYSTEM_PBOOLEAN NextComment)
    {
      boolean BoolVal=false;
      // Inside disabled text the condition is not evaluated and the disabled level is left
      // unchanged.
      if(LvlDisabledText != 0) return;
      CmdRed.val = skipBlanks(Line, CmdRed.val);
      // without a bracket the condition is a chain of simple expressions
      if( (CmdRed.val >= Line.length()) || (Line.charAt(CmdRed.val - 1) != '('))
      {
        // In CDE debug mode this records the first '&' or '|' seen, so a later different operator
        // is reported as mixing.
        OperatorCh.val = ' ';
        // The conditions are evaluated left to right with short-circuiting. The loop goes on only
        // while the next operator can still change the result: '&' after true, or '|' after false.
        // When it stops, the rest of the line is not evaluated.
        do {
        	if (PEDebug.isCDEdebug())
        	{
        		// In CDE debug mode only the recorded operator is skipped. Otherwise any run of
        		// '&' and '|' characters is skipped.
        		while(((CmdRed.val) <= Line.length()) && (Line.charAt(CmdRed.val - 1) == OperatorCh.val))
        		{
        			CmdRed.val++;
        		}
        	}
        	else
        	{
        		// skip any &/| operators
        		while(((CmdRed.val) <= Line.length()) && SYSTEM.TestBit(Macros.CHARS_AND_OR,
        				Line.charAt(CmdRed.val - 1), 256))
        		{
        			CmdRed.val++;
        		}
        	}
        	 IfResult.val=  getSimpleBoolExpr(Line, CmdRed, false);
        	// check next operator correctness
             if (PEDebug.isCDEdebug() && ((CmdRed.val) <= Line.length()) && SYSTEM.TestBit(Macros.CHARS_AND_OR,
            		 Line.charAt(CmdRed.val-1), 256))
                {
                	if (OperatorCh.val == ' ')
                		OperatorCh.val = Line.charAt(CmdRed.val - 1);
                	else if(OperatorCh.val != Line.charAt(CmdRed.val - 1))
                		addIntError_CDE("Not allowed use & and | operator in simple boolean expressions!");
                }
        	// repeat loop, if logical expressions found
        }while(((CmdRed.val) <= Line.length()) && ( IfResult.val == true && Line.charAt(CmdRed.val - 1)=='&'||
        		(IfResult.val == false && Line.charAt(CmdRed.val - 1)=='|')));
       	// check comment after %if
	    if (((CmdRed.val) <= Line.length()) && 
	          ((Line.charAt(CmdRed.val - 1) == ';' ||
	           "%-".contentEquals(SYSTEM.Copy(Line, CmdRed.val, 2)))))
	        NextComment.val=true;
	    else NextComment.val=false;
	    // A false condition opens one more disabled level. The following checks only validate the
	    // rest of the line.
	    if (IfResult.val==false)
        {
        	LvlDisabledText += 1L;
            if ((NextComment.val) || ((CmdRed.val) > Line.length()))
            {
                // NextComment.val is true or all parameters are used
            }
            else
            {
               // The loop cannot stop on '|' after false, so the only valid character left here is
               // '&'. The rest of a false '&' chain is skipped unevaluated.
               if (Line.charAt(CmdRed.val - 1) != '&')
               {
                 criticalError("Error in %if parameters, incorrect char after FLvlCondition");
                 return;
               }
               // check next operator correctness
               if (PEDebug.isCDEdebug())
               {
               	// Adding 1 to indexOf makes a miss (-1) give 0, so a result above 0 means the
               	// character occurs anywhere in the rest of the line.
               	if (1+SYSTEM.Copy(Line, CmdRed.val, Line.length()).indexOf("|")>0)
               {
                   addIntError_CDE("Not allowed use & and | operator in simple boolean expressions!");
                   return;
                 }
               }
            }
        }
        else // Result is true
        {
        	if ((NextComment.val) || ((CmdRed.val) > Line.length()) ) 
        	{
            // NextComment.val is true or all parameters are used
        	}
            else
        	{
               // Mirrors the false branch: after a true result the loop can only have stopped on
               // '|'.
               if (Line.charAt(CmdRed.val - 1) != '|')
               {
                 criticalError("Error in %if parameters, incorrect char after FLvlCondition");
                 return;
               }
               // check next operator correctness
               if (PEDebug.isCDEdebug()) 
               {
               	if (1+SYSTEM.Copy(Line, CmdRed.val, Line.length()).indexOf("&") > 0)
                {
                   addIntError_CDE("Not allowed use & and | operator in simple boolean expressions!");
                   return;
                }
               }
            }
        }

        return ;
      }
      // The caller's buffer is overwritten with the whole line before the bracketed expression is
      // evaluated.
      Str.setLength(0);
      Str.append(Line);
      BoolVal=getBoolExpr(Str, CmdRed, '\0', false);
      // Only a false result raises the disabled level. A true one leaves it unchanged.
      if(BoolVal == false) LvlDisabledText += 1L;
      CmdRed.val= skipBlanks(Str.toString(),CmdRed.val);
      // only a %- comment may follow the condition
      if ((PEDebug.isCDEdebug()) && ((CmdRed.val) <= Str.length()) && 
           !("%-".contentEquals(SYSTEM.Copy(Str,CmdRed.val , 2))))
        
       addIntError_CDE(new StringBuilder("Invalid character after condition: ").append(Str.charAt(CmdRed.val - 1)).toString());
    }

 // DRIVER COMPONENT
	
	
	 public void macroLine(StringBuffer lineSB) {
		int EndPar = 0;
		int ZarovnatTo = 0;
		int ZarovnatFrom = 0;
		int MaxNumReplace = 4096;
		int ZarovnatPozic = 0;
		StringBuffer Par = new StringBuffer();
		StringBuffer ParL = new StringBuffer();
		StringBuffer Val = new StringBuffer();
		char DeletedBrckt = 0;
		char OperatorCh = 0;
		char FormParamBrckt = 0;
		int[] ZarovnansNaPozici = new int[16];
		int[] ZarovnatNaPozici = new int[16];
		TInspItem InspItem = null;
		TCompnt InhrBean = null;
		long Value = 0;
		BigInteger bigIntVal = BigInteger.ZERO;
		boolean Found = false;
		boolean Success = false;
		boolean Tmp = true;
		
		int PPos = lineSB.length();
		
		// the line is scanned backwards, so nested macros are expanded first
		mainLoop:
		while ((PPos > 0) && (lineSB.length() > 0)) {
			if (PPos > lineSB.length()) {
				PPos = lineSB.length();
				continue mainLoop;
			}
			if (lineSB.charAt(PPos - 1) != '%') {
				PPos--;
				continue mainLoop;
			}
			if (--MaxNumReplace == 0) {
				criticalError("Number of macro replace on single line exceeds max. limit");
				break mainLoop;//exit
			}
			if ((PPos > 1) && (lineSB.charAt(PPos - 1 - 1) == '%')) {//deleting half of all '%' characters
				int Ind = 2;
				while ((PPos > Ind) && (lineSB.charAt(PPos - Ind - 1) == '%')) {
					Ind++;
				}
				if ((Ind & 1) == 0) {
					while (!(Ind < 2)) {
						SYSTEM.Delete(lineSB, PPos, 1);
						PPos = PPos - 2;
						Ind -= 2;
					} //end while
					continue mainLoop;
				}
			}
			EndPar = PPos + 1;
			if (PEDebug.isCDEdebug() && (EndPar < lineSB.length()) && ((lineSB.charAt(EndPar - 1) == ' ') || (lineSB.charAt(EndPar - 1) == '\t'))) {
				addIntError_CDE("Space[s] after %, name of existing macro expected");
			}
			SYSTEM_PLONGINT endParMacro = new SYSTEM_PLONGINT(EndPar);
			String parText = getParam(lineSB.toString(), endParMacro, 3);
			EndPar = endParMacro.val;
			Par.setLength(0);
			Par.append(parText);
			if (Par.length() == 0) {
				if ((EndPar < lineSB.length()) || ((EndPar == lineSB.length()) && (SYSTEM.TestBit(Macros.CHARS_BRACES_SEMICOLON_DOT, lineSB.charAt(EndPar - 1), 256)))) {
					switch (lineSB.charAt(EndPar - 1)) {
						case '`' :
						case '"' :
						case '\'' : {
							if (DeletedBrckt != 0) {
								criticalError("Inherited quote: " + "\"" + lineSB.charAt(EndPar - 1) + "\"");
							}
							DeletedBrckt = lineSB.charAt(EndPar - 1);
							SYSTEM.Delete(lineSB, EndPar, 1);
							if ((lineSB.length() > EndPar) && (lineSB.charAt(EndPar - 1) == ' ') && (lineSB.charAt(EndPar + 1 - 1) == DeletedBrckt)) {
								SYSTEM.Delete(lineSB, EndPar - 1, 1);
								SYSTEM.Delete(lineSB, EndPar, 1);
							}
							if (Tmp) {
								continue mainLoop;
							}
						}
							break;
						case '#' : { // number formatting %#<format><operator><number>
							EndPar += 1;
							Macros.TSrcNumFormat SrcNumFormat;
							switch (lineSB.charAt(EndPar - 1)) {
								case '2' :
									SrcNumFormat = Macros.TSrcNumFormat.srcnumBIN;
									EndPar += 1;
									break;
								case 'H' :
									SrcNumFormat = Macros.TSrcNumFormat.srcnumHEX;
									EndPar += 1;
									break;
								case 'L' :
									SrcNumFormat = Macros.TSrcNumFormat.srcnumDEC;
									EndPar += 1;
									break;
								case 'R' :
									SrcNumFormat = Macros.TSrcNumFormat.srcnumREAL;
									break;
								case 'd' :
									SrcNumFormat = Macros.TSrcNumFormat.srcnumDEC;
									EndPar += 1;
									if (!((EndPar < lineSB.length()) && !SYSTEM.TestBit(Macros.CHARS_DECIMALDIGITS_MINUS, lineSB.charAt(EndPar - 1), 256))) {
										EndPar--;
									}
									break;
								default :
									SrcNumFormat = Macros.TSrcNumFormat.srcnumDEC;
									break;
							}
							if (SrcNumFormat == Macros.TSrcNumFormat.srcnumHEX) {
								if (EndPar < lineSB.length()) {
									Par.setLength(0);
									Par.append(lineSB.charAt(EndPar - 1));
								}
								EndPar += 1;
							}
							else {
								SYSTEM_PLONGINT endParOper = new SYSTEM_PLONGINT(EndPar);
								String operText = getParam(lineSB.toString(), endParOper, 2);
								EndPar = endParOper.val;
								Par.setLength(0);
								Par.append(operText);
							}
							// "aa" selects the address format, "ab" the bits format
							if ((Par.length() > 0) && (Par.charAt(0) == 'a') && (Par.length() > 1) && ((Par.charAt(1) == 'a') || (Par.charAt(1) == 'b'))) {
								SYSTEM.Delete(Par, 1, 1);
								if (Par.charAt(0) == 'a') {
									Par.setCharAt(0, '\u0001');
								}
								else {
									Par.setCharAt(0, '\u0002');
								}
							}
							if (Par.length() != 1) {
								criticalError("Error in %# formating parameter (or bad number format)");
								PPos--;
								continue mainLoop;
							}
							OperatorCh = Par.charAt(0);
							boolean Negative;
							if ((EndPar <= lineSB.length()) && (lineSB.charAt(EndPar - 1) == '-')) {
								Negative = true;
								EndPar += 1;
							}
							else {
								Negative = false;
							}
							SYSTEM_PLONGINT endParNumber = new SYSTEM_PLONGINT(EndPar);
							String numberText = getParam(lineSB.toString(), endParNumber, Macros.SRC_NUMBER_CHARS[SrcNumFormat.ordinal()]);
							EndPar = endParNumber.val;
							Par.setLength(0);
							Par.append(numberText);
							if (Par.length() < 1) {
								criticalError("Missing %# macro parametr - number");
								PPos--;
								continue mainLoop;
							}
							if (PEDebug.isCDEdebug() && (EndPar < lineSB.length() - 1) && (lineSB.charAt(EndPar - 1) == '.') && Character.isDigit(lineSB.charAt(EndPar))) {
								addIntError_CDE("Converting real number into hex");
							}
							try {
								switch (SrcNumFormat) {
									case srcnumDEC :
										bigIntVal = SysUtilsReplacement.strToBigInt(Par.toString().trim());
										break;
									case srcnumBIN :
										bigIntVal = Utils.binToBigInt(Par.toString().trim());
										break;
									case srcnumHEX :
										bigIntVal = new BigInteger(Par.toString().trim(), 16);
										break;
									case srcnumREAL :
										break;
									default :
										throw ExceptionDelphi.Create("Unknown format");
								}
							}
							catch (Exception e) {
								PEDebug.printStackTraceForDebug(e);
								criticalError("Error in %# number");
								PPos--;
								continue mainLoop;
							}
							switch (OperatorCh) {
								case '\u0001' : {
									Par.setLength(0);
									Par.append(Config.formatAsmNum(peSts, peSts.CurAsmAddrFormat, Negative, bigIntVal));
								}
									break;
								case '\u0002' : {
									Par.setLength(0);
									Par.append(Config.formatAsmNum(peSts, peSts.CurAsmBitsFormat, Negative, bigIntVal));
								}
									break;
								case 'B' : {
									if (Negative) {
										if (bigIntVal.compareTo(Utils_System.MAX64_BI) > 0) {
											criticalError("Error in %#B number, value too big");
											break;
										}
										Par.setLength(0);
										Par.append(Utils.intToBin(bigIntVal.longValue() ^ 0x7fffffffffffffffL));
									}
									else {
										Par.setLength(0);
										Par.append(Utils.intToBin(bigIntVal));
									}
								}
									break;
								case 'R' : {
									String realText = Utils_Convert.realToStr1_12(Utils_Convert.strToReal(UtilsText.safeToString(Par)));
									Par.setLength(0);
									Par.append(realText);
								}
									break;
								case 'a' : {
									Par.setLength(0);
									Par.append(Config.formatAsmNum(peSts, peSts.CurAsmDataFormat, Negative, bigIntVal));
								}
									break;
								case 'b' : {
									if (!Negative && (bigIntVal.compareTo(BigInteger.valueOf(255L)) <= 0) && (bigIntVal.compareTo(BigInteger.ZERO) >= 0)) {
										Value = bigIntVal.longValue();
										Par.setLength(0);
										Par.append(Utils.getHexB((short) Value));
									}
									else {
										criticalError("Error in %#b number, unsigned byte expected");
									}
								}
									break;
								case 'd' : {
									Par.setLength(0);
									if (Negative) {
										Par.append('-');
									}
									Par.append(bigIntVal.toString());
								}
									break;
								case 'h' : {
									Par.setLength(0);
									Par.append(Config.formatNum(peSts, peSts.CurHighNumFormat, Negative, bigIntVal));
								}
									break;
								case 'l' : {
									if (!Negative && (bigIntVal.compareTo(Utils_System.ALLBITS32_BI) <= 0)) {
										Value = bigIntVal.longValue();
										Par.setLength(0);
										Par.append(Utils.getHexL(Value));
									}
									else {
										criticalError("Error in %#l number, unsigned long expected");
									}
								}
									break;
								case 'w' : {
									if (!Negative && (bigIntVal.compareTo(BigInteger.valueOf(65535L)) <= 0) && (bigIntVal.compareTo(BigInteger.ZERO) >= 0)) {
										Value = bigIntVal.longValue();
										Par.setLength(0);
										Par.append(Utils.getHexW((int) Value));
									}
									else {
										criticalError("Error in %#w number, unsigned word expected");
									}
								}
									break;
								default :
									criticalError("Unknown formating character for %#");
									break;
							}
							SYSTEM.Delete(lineSB, PPos, EndPar - PPos);
							SYSTEM.Insert(Par.toString(), lineSB, PPos);
							PPos--;
							if (Tmp) {
								continue mainLoop;
							}
						}
							break;
						case '.' : {
							SYSTEM.Delete(lineSB, PPos, 2);
							if (peSts.DestCompilerDesc != null) {
								SYSTEM.Insert(peSts.DestCompilerDesc.ModuleSeparator.toString(), lineSB, PPos);
							}
							else {
								SYSTEM.Insert("_", lineSB, PPos);
							}
							PPos--;
							if (Tmp) {
								continue mainLoop;
							}
						}
							break;
						case '{' : {
							SYSTEM.Delete(lineSB, PPos, 2);
							if (peSts.DestCompilerDesc != null) {
								SYSTEM.Insert(peSts.DestCompilerDesc.CommentBegin.toString(), lineSB, PPos);
							}
							PPos--;
							if (Tmp) {
								continue mainLoop;
							}
						}
							break;
						case '}' : {
							SYSTEM.Delete(lineSB, PPos, 2);
							if (peSts.DestCompilerDesc != null) {
								SYSTEM.Insert(peSts.DestCompilerDesc.CommentEnd.toString(), lineSB, PPos);
							}
							PPos--;
							if (Tmp) {
								continue mainLoop;
							}
						}
							break;
						case ';' : {
							SYSTEM.Delete(lineSB, PPos, 2);
							if (peSts.DestCompilerDesc != null) {
								SYSTEM.Insert(peSts.DestCompilerDesc.CommentLine.toString(), lineSB, PPos);
							}
							PPos--;
							if (Tmp) {
								continue mainLoop;
							}
						}
							break;
						case '>' : { // alignment to a column
							EndPar += 1;
							FormParamBrckt = 0;
							if ((EndPar <= lineSB.length()) && (lineSB.charAt(EndPar - 1) == '>')) {
								EndPar += 1;
								Par.setLength(0);
								Par.append("40");
							}
							else {
								if ((EndPar < lineSB.length()) && (SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_SIMPLE, lineSB.charAt(EndPar - 1), 256))) {
									FormParamBrckt = lineSB.charAt(EndPar - 1);
									EndPar += 1;
								}
								SYSTEM_PLONGINT endParForm = new SYSTEM_PLONGINT(EndPar);
								String paramText = getParam(lineSB.toString(), endParForm, 1);
								EndPar = endParForm.val;
								Par.setLength(0);
								Par.append(paramText);
								if (FormParamBrckt != 0) {
									if ((EndPar <= lineSB.length()) && (FormParamBrckt == lineSB.charAt(EndPar - 1))) {
										EndPar += 1;
									}
									else {
										criticalError("Error in parametr, end characted not found");
									}
								}
							}
							if ((FAutoIndent >= 0) && (!FAutoIndentDisabled)) {
								ZarovnatTo = 1;
								while (lineSB.charAt(ZarovnatTo - 1) == ' ') {
									ZarovnatTo++;
								} //end while
								if (ZarovnatTo != PPos) {
									String newPosText = Integer.toString(SysUtilsReplacement.strToInt(Par.toString()) + (ZarovnatTo - 1) - (FAutoIndent * 2));
									Par.setLength(0);
									Par.append(newPosText);
								}
							}
							try {
								int setPos = SysUtilsReplacement.strToInt(Par.toString());
								SYSTEM.Delete(lineSB, PPos, EndPar - PPos);
								if (ZarovnatPozic >= 16) {
									criticalError("Too many %> formating command on single Line");
								}
								else {
									// position is kept relative to the line end, as the text before it still changes
									ZarovnansNaPozici[ZarovnatPozic] = lineSB.length() - PPos;
									ZarovnatNaPozici[ZarovnatPozic] = setPos;
									ZarovnatPozic++;
								}
							}
							catch (Exception e) {
								criticalError("Incorrect number in %>");
								PPos--;
							}
							if (PPos > lineSB.length()) {
								PPos = lineSB.length();
							}
							if (Tmp) {
								continue mainLoop;
							}
						}
							break;
						case '@' : {
							EndPar += 1;
							if (DeletedBrckt != 0) {
								criticalError("Inherited quote: " + "\"" + lineSB.charAt(EndPar - 1) + "\"");
							}
							SYSTEM_PLONGINT endParAt = new SYSTEM_PLONGINT(EndPar);
							String nameText = getParam(lineSB.toString(), endParAt, 3);
							EndPar = endParAt.val;
							Par.setLength(0);
							Par.append(nameText);
							if ((EndPar <= lineSB.length()) && (lineSB.charAt(EndPar - 1) == '@')) {
								EndPar += 1;
							}
							else {
								criticalError("Error in \"%@<name>@\" syntax");
							}
							if (comp == null) {
								criticalError("Macro %@<name>@ is aplicable only on component drivers");
								PPos--;
								continue mainLoop;
							}
							InspItem = findInheritedOrLinkedItemWithComp(comp, UtilsText.safeToString(Par));
							if (InspItem == null) {
								return;
							}
							InhrBean = Macros.getInheritedOrLinkedBeanFromItem(InspItem);
							if (InhrBean == null) {
								return;
							}
							if ((EndPar <= lineSB.length()) && (SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_SIMPLE, lineSB.charAt(EndPar - 1), 256))) {
								DeletedBrckt = lineSB.charAt(EndPar - 1);
								EndPar += 1;
							}
							SYSTEM_PLONGINT endParAtName = new SYSTEM_PLONGINT(EndPar);
							String symbNameText = getParam(lineSB.toString(), endParAtName, 3);
							EndPar = endParAtName.val;
							Par.setLength(0);
							Par.append(symbNameText);
							if (DeletedBrckt != 0) {
								if ((EndPar <= lineSB.length()) && (lineSB.charAt(EndPar - 1) == DeletedBrckt)) {
									EndPar += 1;
								}
								else {
									criticalError("End quote: " + "\"" + DeletedBrckt + "\"" + " not found");
								}
								DeletedBrckt = 0;
							}
							String inhrSymbValue = InhrBean.PrgDefines.getSymbolValue(UtilsText.safeToString(Par));
							if (inhrSymbValue != null) {
								Val.setLength(0);
								Val.append(inhrSymbValue);
							}
							else { //check for list
								TListInfo list = InhrBean.PrgDefines.getList(UtilsText.safeToString(Par));
								if (list != null) {
									if (PEDebug.isFSLdebug()) {
										criticalError_Internal("Invalid access to list in the inherited component");
									}
									else {
										importantWarning_CDE("Invalid access to list in the inherited component");
									}
									Val.setLength(0);
									Val.append(list.getListInString(true, '\u0001', '\u0002', '\u0003'));
								}
								else {
									criticalError("Inherited symbol not found: " + "\"" + Par + "\"");
								}
							}
							InspItem = InhrBean.EvntList.findBySymbol(UtilsText.safeToString(Par));
							if ((InspItem != null) && (InspItem instanceof TEvntItem)) {
								Val.setLength(0);
								Val.append(((TEvntItem) InspItem).getEventNameForBean(comp));
							}
							SYSTEM.Delete(lineSB, PPos, EndPar - PPos);
							SYSTEM.Insert(Val.toString(), lineSB, PPos);
							if (Tmp) {
								continue mainLoop;
							}
						}
							break;
						case '[' : { // list item %[index, list]
							int index = 0;
							
							EndPar += 1;
							if (EndPar < lineSB.length() && lineSB.charAt(EndPar - 1) == '@') {
								EndPar++;
								SYSTEM_PLONGINT endParListVal = new SYSTEM_PLONGINT(EndPar);
								String valText = getParam(lineSB.toString(), endParListVal, 3);
								EndPar = endParListVal.val;
								Val.setLength(0);
								Val.append(valText);
								if (EndPar <= lineSB.length() && lineSB.charAt(EndPar - 1) == '@') {
									EndPar++;
								}
								else {
									criticalError("@ not found in %[@..@");
								}
							}
							else {
								Val.setLength(0);
							}
							SYSTEM_PLONGINT endParIndex = new SYSTEM_PLONGINT(EndPar);
							String indexText = getParam(lineSB.toString(), endParIndex, 1);
							EndPar = endParIndex.val;
							Par.setLength(0);
							Par.append(indexText);
							try {
								index = SysUtilsReplacement.strToInt(Par.toString());
							}
							catch (Exception e) {
								criticalError("Incorrect number in list index %[,]");
								PPos--;
								continue mainLoop;
							}
							EndPar = skipBlanks(lineSB.toString(), EndPar);
							if ((EndPar <= lineSB.length()) && (lineSB.charAt(EndPar - 1) == ',')) {
								EndPar += 1;
								SYSTEM_PLONGINT endParListName = new SYSTEM_PLONGINT(EndPar);
								String listNameText = getParam(lineSB.toString(), endParListName, 3);
								EndPar = endParListName.val;
								Par.setLength(0);
								Par.append(listNameText);
								if (Par.length() == 0) {
									criticalError("Unknown list name after index");
									PPos--;
									continue mainLoop;
								}
								EndPar = skipBlanks(lineSB.toString(), EndPar);
								if ((EndPar <= lineSB.length()) && (lineSB.charAt(EndPar - 1) == ']')) {
									EndPar = EndPar + 1;
								}
								else {
									criticalError("\"]\" not found in list index %[,]");
									PPos--;
									continue mainLoop;
								}
								if (Val.length() != 0) { //INHERITED
									InspItem = findInheritedOrLinkedItemWithComp(comp, UtilsText.safeToString(Val));
									if (InspItem == null) {
										criticalError("Inherited symbol not found: " + Val);
										return;
									}
									InhrBean = Macros.getInheritedOrLinkedBeanFromItem(InspItem);
									if (InhrBean == null) {
										continue mainLoop;
									}
									TListInfo defList = _findList_Read(UtilsText.safeToString(Par), InhrBean.PrgDefines);
									if (defList != null) { //inherited list
										if ((index <= 0) || (index > defList.getCount())) {
											criticalError("Index `" + String.valueOf(index) + "` into inherited list out of range");
											continue mainLoop;
										}
										Par.setLength(0);
										Par.append(defList.getItem(index - 1));
										SYSTEM.Delete(lineSB, PPos, EndPar - PPos);
										SYSTEM.Insert(Par.toString(), lineSB, PPos);
										PPos = PPos + Par.length() - 1;
										EndPar = PPos;
									}
									else {
										String inhrSymbVal = InhrBean.PrgDefines.getSymbolValue(UtilsText.safeToString(Par));
										if (PEDebug.isCDEdebug() && (index == 0)) {
											addIntError_CDE("Index in %[ must be non-zero");
										}
										if (inhrSymbVal != null) {
											Val.setLength(0);
											Val.append(inhrSymbVal);
											Par.setLength(0);
											Par.append(Utils_StrList.getFromList(UtilsText.safeToString(Val), index - 1));
											if ((Par.length() == 0) && ((index <= 0) || (Utils_StrList.numListItems(UtilsText.safeToString(Val)) < index))) {
												criticalError("Index `" + String.valueOf(index) + "` into inherited list out of range");
											}
										}
										else {
											Val.setLength(0);
											Par.setLength(0);
											Par.append("#undef#");
										}
										SYSTEM.Delete(lineSB, PPos, EndPar - PPos);
										SYSTEM.Insert(Par.toString(), lineSB, PPos);
										PPos = PPos + Par.length() - 1;
										EndPar = PPos;
									}
									continue mainLoop;
								} //end inherited
								TListInfo defList = findList_Read(UtilsText.safeToString(Par));
								if (defList != null) {
									if ((index <= 0) || (index > defList.getCount())) {
										criticalError("Index into list " + "\"" + Par + "\"" + " out of range");
										return;
									}
									Par.setLength(0);
									Par.append(defList.getItem(index - 1));
									SYSTEM.Delete(lineSB, PPos, EndPar - PPos);
									SYSTEM.Insert(Par.toString(), lineSB, PPos);
									PPos = PPos + Par.length() - 1;
									EndPar = PPos;
									continue mainLoop;
								}
								Found = findDefValue(UtilsText.safeToString(Par), ParL);
								if (!Found) {
									criticalError("List name undefined: " + Par);
									break;
								}
								Par.setLength(0);
								Par.append(Utils_StrList.getFromList(UtilsText.safeToString(ParL), index - 1));
								if (PEDebug.isCDEdebug() && (index == 0)) {
									addIntError_CDE("Index in %[ must be non-zero");
								}
								if ((Par.length() == 0) && ((index <= 0) || (Utils_StrList.numListItems(ParL.toString()) < index))) {
									criticalError("Index into list out of range");
								}
								SYSTEM.Delete(lineSB, PPos, EndPar - PPos);
								SYSTEM.Insert(Par.toString(), lineSB, PPos);
								PPos = PPos + Par.length() - 1;
								EndPar = PPos;
								continue mainLoop;
							}
							else {
								criticalError("\",\" not found in list index %[,]");
								PPos--;
								continue mainLoop;
							}
						}
						case '~' : {
							EndPar += 1;
							SYSTEM_PLONGINT endParTilde = new SYSTEM_PLONGINT(EndPar);
							String symbText = getParam(lineSB.toString(), endParTilde, 3);
							EndPar = endParTilde.val;
							Par.setLength(0);
							Par.append(symbText);
							SYSTEM_PLONGINT endParSymb = new SYSTEM_PLONGINT(EndPar);
							Success = replaceSymbol(Par, lineSB.toString(), endParSymb, Tmp, Tmp, new SYSTEM_PBOOLEAN(false));
							EndPar = endParSymb.val;
							if (!Success) {
								return;
							}
							if ((EndPar <= lineSB.length()) && (lineSB.charAt(EndPar - 1) == '~')) {
								EndPar += 1;
							}
							else {
								criticalError("Error in %~<symbol>~ syntax");
							}
							SYSTEM.Delete(lineSB, PPos, EndPar - PPos);
							SYSTEM.Insert(Par.toString(), lineSB, PPos);
							PPos--;
							if (Tmp) {
								continue mainLoop;
							}
						}
							break;
						case '<' : { // %< is left in the line
							PPos--;
							if (Tmp) {
								continue mainLoop;
							}
						}
							break;
						default :
							break;
					}//end switch
				} //end if
				criticalError("Unknown macro ");
				PPos--;
				continue mainLoop;
			}
			if (DeletedBrckt != 0) {
				if ((EndPar > lineSB.length()) || (lineSB.charAt(EndPar - 1) != DeletedBrckt)) {
					criticalError("Right delimiter (" + DeletedBrckt + ") not found in macro");
				}
				EndPar += 1;
				DeletedBrckt = 0;
			}
			SYSTEM_PLONGINT endParPlain = new SYSTEM_PLONGINT(EndPar);
			SYSTEM_PBOOLEAN ref_disableMacroReplacementOnResult = new SYSTEM_PBOOLEAN(false);
			Success = replaceSymbol(Par, lineSB.toString(), endParPlain, Tmp, Tmp, ref_disableMacroReplacementOnResult);
			EndPar = endParPlain.val;
			if (!Success) {
				SYSTEM.Delete(lineSB, PPos, EndPar - PPos);
				continue mainLoop;
			}
			SYSTEM.Delete(lineSB, PPos, EndPar - PPos);
			SYSTEM.Insert(Par.toString(), lineSB, PPos);
			if (!ref_disableMacroReplacementOnResult.val) {
				PPos = PPos + Par.length() - 1;
			}
		}//end while
		
		if (RemoveTabs) {
			PPos = 1;
			while (PPos < lineSB.length()) {
				if (lineSB.charAt(PPos - 1) == '\t') {
					SYSTEM.Delete(lineSB, PPos, 1);
					SYSTEM.Insert(SYSTEM.Copy("                ", 1, (PPos - 1 + 8) / 8 * 8 - (PPos - 1)), lineSB, PPos);
				}
				PPos++;
			} //end while
		}//end if
		while (ZarovnatPozic > 0) {
			ZarovnatPozic--;
			ZarovnatFrom = lineSB.length() - ZarovnansNaPozici[ZarovnatPozic];
			if ((ZarovnatFrom > 0) && (ZarovnatFrom <= lineSB.length())) {
				ZarovnatTo = ZarovnatNaPozici[ZarovnatPozic];
				if (ZarovnatFrom <= ZarovnatTo) {
					while (ZarovnatFrom < ZarovnatTo) {
						SYSTEM.Insert(" ", lineSB, ZarovnatFrom);
						ZarovnatFrom++;
					} //end while
				}
				else {
					if (ZarovnatTo < 1) {
						ZarovnatTo = 1;
					}
					while ((ZarovnatFrom > ZarovnatTo) && (lineSB.charAt(ZarovnatFrom - 1 - 1) == ' ')) {
						ZarovnatFrom--;
						SYSTEM.Delete(lineSB, ZarovnatFrom, 1);
					} //end while
				}
				if (lineSB.charAt(ZarovnatFrom - 1) != ' ' && (ZarovnatFrom > 1) && (lineSB.charAt(ZarovnatFrom - 1 - 1) != ' ')) {
					SYSTEM.Insert(" ", lineSB, ZarovnatFrom);
				}
			}
		}
	}

	// Returns the name of a generated constant for the value; an existing constant with the same
	// value is reused, otherwise a new one is registered (with a numeric suffix on name clashes).
	protected String processRegisterModifications_convertToConst(Macros.TConst ConstType, String RegName, String BitInfo, BigInteger Val, BigInteger ValSetBits, BigInteger ValClrBits, int RegWdt) {
		StringBuffer Result = new StringBuffer();
		int PPos = -1;
		int GInd = 0;
		String Suffix = "";
		TStringClass StrCls;

		Result.setLength(0);
		if (Result.length() == 0) {
			Result.setLength(0);
			Result.append("C_");
			Result.append(comp.getCompName());
			Result.append("_reg_");
			Result.append(RegName);

			Result.append(Macros.CONST_ID[ConstType.ordinal()]);
			if (ConstType == Macros.TConst.cBIT || ConstType == Macros.TConst.cBITS) {
				Result.append(BitInfo);
			}
		}
		// Tries the bare name first, then suffixes "_0", "_1", ... until the name is free or
		// already holds this same value.
		while (true) {
			GInd = FGenConsts.indexOfName(Result + Suffix);
			if (GInd < 0) {
				// Names in GenConsts_Used are checked too, so a new constant cannot take a name
				// already used with a different value.
				GInd = F_MPP.GenConsts_Used.indexOfName(Result + Suffix);
				// A name used elsewhere may be taken over only when it carries the same value;
				// otherwise the loop moves on to the next suffix.
				if ((GInd < 0) || (F_MPP.GenConsts_Used.getValue(GInd).contentEquals(String.valueOf(Val)))) {
					Result.append(Suffix);
					StrCls = new TStringClass();
					StrCls.S.setLength(0);
					StrCls.S.append(String.valueOf(RegName) + "," + String.valueOf(RegWdt) + "," + String.valueOf(ValSetBits) + "," + String.valueOf(ValClrBits));
					// Stored as "name=value" with the value in decimal, so later lookups compare
					// decimal text. The attached object records "RegName,RegWdt,set bits,clear
					// bits".
					FGenConsts.addObject(Result + "=" + String.valueOf(Val), StrCls);
					break;
				}
			} else {
				// An equal value under an already generated name reuses that constant, so no
				// duplicate is added.
				if (FGenConsts.getValue(GInd).contentEquals(String.valueOf(Val))) {
					Result.append(Suffix);
					break;
				}
			}
			PPos++;
			Suffix = "_" + String.valueOf(PPos);
		}
		return Result.toString();
	}
	// Rewrites a register-manipulation macro call in the line so that numeric values are
	// replaced by references to generated constants.
	public void processRegisterModifications(StringBuffer Line) {
		StringBuffer Result = new StringBuffer();
		int LineParPosEnd = 0;
		String XReg = "";
		String RegName = "";
		String Bit_Name = "";
		String Params = "";
		StringBuffer Value = new StringBuffer();
		int MacroPos = 0;
		StringBuffer Par = new StringBuffer();
		StringBuilder LineParams = new StringBuilder();
		int StartParPos = 0;
		int ParPos = 0;
		BigInteger Val;
		BigInteger ValueSetBits = BigInteger.ZERO;
		BigInteger ValueClrBits = BigInteger.ZERO;
		int len;
		// macro
		Macros.TCmd Cmd = null;
		short RegWdt;

		Value.setLength(0);
		RegWdt = 0;
		// Positions are 1-based, following SYSTEM.Copy; 0 means not found. Only the first macro
		// family found in the line is handled.
		MacroPos = 1 + Line.indexOf("setReg");
		if (MacroPos > 0) {
			XReg = SYSTEM.Copy(Line, MacroPos, Line.length() - (MacroPos - 1));
			if (XReg.startsWith("setRegBit(")) {
				Cmd = Macros.TCmd.SR_BIT;
				ParPos = MacroPos + "setRegBitVal(".length();
				Result.setLength(0);
				// The macro is rewritten to setRegBitVal, keeping everything from '(' onward.
				// ParPos is measured against the rewritten line, which is why it uses the longer
				// name's length.
				Result.append(SYSTEM.Copy(Line, 1, MacroPos - 1) + "setRegBitVal" + SYSTEM.Copy(XReg, "setRegBit(".length(), XReg.length() - 9));
				Line.setLength(0);
				Line.append(Result);
				Value.setLength(0);
				// The preset value makes the bit form behave as setRegBitVal(reg, bit, 1). A third
				// argument, if present, replaces it.
				Value.append('1');
			} else {
				if (XReg.startsWith("setReg(")) {
					Cmd = Macros.TCmd.SR;
					ParPos = MacroPos + "setReg(".length();
					RegWdt = 16;
				} else {
					if (XReg.startsWith("setReg8(")) {
						Cmd = Macros.TCmd.SR;
						ParPos = MacroPos + "setReg8(".length();
						RegWdt = 8;
					} else {
						if (XReg.startsWith("setReg16(")) {
							Cmd = Macros.TCmd.SR;
							ParPos = MacroPos + "setReg16(".length();
							RegWdt = 16;
						} else {
							if (XReg.startsWith("setReg32(")) {
								Cmd = Macros.TCmd.SR;
								ParPos = MacroPos + "setReg32(".length();
								RegWdt = 32;
							} else {
								if (XReg.startsWith("setReg64(")) {
									Cmd = Macros.TCmd.SR;
									ParPos = MacroPos + "setReg64(".length();
									RegWdt = 64;
								} else {
									if (XReg.startsWith("setReg128(")) {
										Cmd = Macros.TCmd.SR;
										ParPos = MacroPos + "setReg128(".length();
										RegWdt = 128;
									} else {
										if (XReg.startsWith("setRegBits(")) {
											Cmd = Macros.TCmd.SR_BITS;
											ParPos = MacroPos + "setRegBits(".length();
										} else {
											if (XReg.startsWith("setReg8Bits(")) {
												Cmd = Macros.TCmd.SR_BITS;
												ParPos = MacroPos + "setReg8Bits(".length();
												RegWdt = 8;
											} else {
												if (XReg.startsWith("setReg16Bits(")) {
													Cmd = Macros.TCmd.SR_BITS;
													ParPos = MacroPos + "setReg16Bits(".length();
													RegWdt = 16;
												} else {
													if (XReg.startsWith("setReg32Bits(")) {
														Cmd = Macros.TCmd.SR_BITS;
														ParPos = MacroPos + "setReg32Bits(".length();
														RegWdt = 32;
													} else {
														if (XReg.startsWith("setReg64Bits(")) {
															Cmd = Macros.TCmd.SR_BITS;
															ParPos = MacroPos + "setReg64Bits(".length();
															RegWdt = 64;
														} else {
															if (XReg.startsWith("setReg128Bits(")) {
																Cmd = Macros.TCmd.SR_BITS;
																ParPos = MacroPos + "setReg128Bits(".length();
																RegWdt = 128;
															} else {
																if (XReg.startsWith("setRegMask(")) {
																	Cmd = Macros.TCmd.SR_MASK;
																	ParPos = MacroPos + "setRegMask(".length();
																} else {
																	if (XReg.startsWith("setRegBitVal(")) {
																		Cmd = Macros.TCmd.SR_BIT_VAL;
																		ParPos = MacroPos + "setRegBitVal(".length();
																	} else {
																		if (XReg.startsWith("setRegBitGroup(")) {
																			Cmd = Macros.TCmd.SR_BIT_GRP;
																			ParPos = MacroPos + "setRegBitGroup(".length();
																		} else {
																			if (XReg.startsWith("setReg8BitGroupVal(")) {
																				Cmd = Macros.TCmd.SR_BIT_GRP;
																				ParPos = MacroPos + "setReg8BitGroupVal(".length();
																			} else {
																				if ((XReg.startsWith("setReg16BitGroupVal(")) || (XReg.startsWith("setReg32BitGroupVal(")) ) {
																					Cmd = Macros.TCmd.SR_BIT_GRP;
																					// Both names have the same length, so one length
																					// gives the parameter start for either.
																					ParPos = MacroPos + "setReg16BitGroupVal(".length();
																				} else {
																					// A family prefix without a known variant leaves the
																					// line unchanged.
																					return;
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} else {
			MacroPos = 1 + Line.indexOf("clrReg");
			if (MacroPos > 0) {
				XReg = SYSTEM.Copy(Line, MacroPos, Line.length() - (MacroPos - 1));
				if (XReg.startsWith("clrRegBit(")) {
					Cmd = Macros.TCmd.CR_BIT;
					ParPos = MacroPos + "setRegBitVal(".length();
					Result.setLength(0);
					Result.append(SYSTEM.Copy(Line, 1, MacroPos - 1) + "setRegBitVal" + SYSTEM.Copy(XReg, "clrRegBit(".length(), XReg.length() - 9));
					Line.setLength(0);
					Line.append(Result);
					Value.setLength(0);
					// Same rewrite as setRegBit, but with value 0, so clearing a bit becomes
					// setRegBitVal(reg, bit, 0).
					Value.append('0');
				} else {
					if (XReg.startsWith("clrRegBits(")) {
						Cmd = Macros.TCmd.CR_BITS;
						ParPos = MacroPos + "clrRegBits(".length();
					} else {
						if (XReg.startsWith("clrReg8Bits(")) {
							Cmd = Macros.TCmd.CR_BITS;
							ParPos = MacroPos + "clrReg8Bits(".length();
							RegWdt = 8;
						} else {
							if (XReg.startsWith("clrReg16Bits(")) {
								Cmd = Macros.TCmd.CR_BITS;
								ParPos = MacroPos + "clrReg16Bits(".length();
								RegWdt = 16;
							} else {
								if (XReg.startsWith("clrReg32Bits(")) {
									Cmd = Macros.TCmd.CR_BITS;
									ParPos = MacroPos + "clrReg32Bits(".length();
									RegWdt = 32;
								} else {
									if (XReg.startsWith("clrReg64Bits(")) {
										Cmd = Macros.TCmd.CR_BITS;
										ParPos = MacroPos + "clrReg64Bits(".length();
										RegWdt = 64;
									} else {
										if (XReg.startsWith("clrReg128Bits(")) {
											Cmd = Macros.TCmd.CR_BITS;
											ParPos = MacroPos + "clrReg128Bits(".length();
											RegWdt = 128;
										} else {
											return;
										}
									}
								}
							}
						}
					}
				}
			} else {
				MacroPos = 1 + Line.indexOf("testReg");
				if (MacroPos > 0) {
					XReg = SYSTEM.Copy(Line, MacroPos, Line.length() - (MacroPos - 1));
					if (XReg.startsWith("testReg8Bits(")) {
						Cmd = Macros.TCmd.TR_BITS;
						ParPos = MacroPos + "testReg8Bits(".length();
					} else {
						if ((XReg.startsWith("testReg16Bits(")) || (XReg.startsWith("testReg32Bits(")) || (XReg.startsWith("testReg64Bits(")) ) {
							Cmd = Macros.TCmd.TR_BITS;
							// The 16, 32 and 64 forms share one name length. No width is set for
							// test macros, so no set/clear bits are computed.
							ParPos = MacroPos + "testReg16Bits(".length();
						} else {
							if (XReg.startsWith("testReg128Bits(")) {
								Cmd = Macros.TCmd.TR_BITS;
								ParPos = MacroPos + "testReg128Bits(".length();
							} else {
								return;
							}
						}
					}
				} else {
					MacroPos = 1 + Line.indexOf("invertReg");
					if (MacroPos > 0) {
						XReg = SYSTEM.Copy(Line, MacroPos, Line.length() - (MacroPos - 1));
						if (XReg.startsWith("invertReg8Bits(")) {
							Cmd = Macros.TCmd.IR_BITS;
							ParPos = MacroPos + "invertReg8Bits(".length();
						} else {
							if ((XReg.startsWith("invertReg16Bits(")) || (XReg.startsWith("invertReg32Bits(")) || (XReg.startsWith("invertReg64Bits(")) ) {
								Cmd = Macros.TCmd.IR_BITS;
								ParPos = MacroPos + "invertReg16Bits(".length();
							} else {
								if (XReg.startsWith("invertReg128Bits(")) {
									Cmd = Macros.TCmd.IR_BITS;
									ParPos = MacroPos + "invertReg128Bits(".length();
								} else {
									return;
								}
							}
						}
					} else {
						MacroPos = 1 + Line.indexOf("clrSetReg");
						if (MacroPos > 0) {
							XReg = SYSTEM.Copy(Line, MacroPos, Line.length() - (MacroPos - 1));
							if (XReg.startsWith("clrSetReg8Bits(")) {
								Cmd = Macros.TCmd.SR_MASK;
								ParPos = MacroPos + "clrSetReg8Bits(".length();
							} else {
								if ((XReg.startsWith("clrSetReg16Bits(")) || (XReg.startsWith("clrSetReg32Bits(")) || (XReg.startsWith("clrSetReg64Bits(")) ) {
									Cmd = Macros.TCmd.SR_MASK;
									ParPos = MacroPos + "clrSetReg16Bits(".length();
								} else {
									return;
								}
							}
						} else {
							MacroPos = 1 + Line.indexOf("set2Reg");
							// set4Reg is searched only when set2Reg is absent from the line.
							if (MacroPos == 0) {
								MacroPos = 1 + Line.indexOf("set4Reg");
							}
							if (MacroPos > 0) {
								XReg = SYSTEM.Copy(Line, MacroPos, Line.length() - (MacroPos - 1));
								if (XReg.startsWith("set2Reg16(")) {
									Cmd = Macros.TCmd.SR;
									ParPos = MacroPos + "set2Reg16(".length();
								} else {
									if ((XReg.startsWith("set2Reg8(")) || (XReg.startsWith("set4Reg8(")) ) {
										Cmd = Macros.TCmd.SR;
										// set2Reg8 and set4Reg8 have equal length, so one offset
										// serves both.
										ParPos = MacroPos + "set2Reg8(".length();
									} else {
										return;
									}
								}
							} else {
								return;
							}
						}
					}
				}
			}
		}
		StartParPos = ParPos; // Used for the SYSTEM.Copy() commands
		Bit_Name = "";
		LineParams.setLength(0);
		// Get parameters into LineParams
		while (true) {
			// ParPos is passed through a holder so getParam can advance it past the parameter.
			SYSTEM_PLONGINT parPosRef = new SYSTEM_PLONGINT(ParPos);
			String paramText = getParam(Line.toString(), parPosRef, 12);
			ParPos = parPosRef.val;
			Par.setLength(0);
			Par.append(paramText);
			// Each argument goes through macroLine before it is collected.
			macroLine(Par);
			LineParams.append(Par.toString().trim());
			// getParam stops on the delimiter, so the character at 1-based ParPos decides whether
			// another argument follows.
			if ((ParPos >= Line.length()) || (Line.charAt(ParPos - 1) != ',')) {
				break;
			}
			LineParams.append(',');
			ParPos++;
		}
		// The closing ')' lets the reparse below find a terminator after the last argument.
		LineParams.append(')');
		// Backup the command end position
		LineParPosEnd = ParPos;

		// Now parse the parameters

		// Register name: ----------------------------------------------------------------------
		ParPos = 1;
		SYSTEM_PLONGINT regPosRef = new SYSTEM_PLONGINT(ParPos);
		String regText = getParam(LineParams.toString(), regPosRef, 12);
		ParPos = regPosRef.val;
		RegName = regText.toString().trim();
		// If ',' was followed: -----------------------------------------------------------------
		if ((ParPos < LineParams.length()) && (LineParams.charAt(ParPos - 1) == ',')) {
			// Bit name/first parameter is not wanted for these commands: -------------------------
			if ((Cmd != Macros.TCmd.SR) && (Cmd != Macros.TCmd.SR_BITS)
					&& (Cmd != Macros.TCmd.CR_BITS) && (Cmd != Macros.TCmd.TR_BITS)
					&& (Cmd != Macros.TCmd.IR_BITS)) {
				// Bit name/first parameter: --------------------------------------------------------------
				ParPos++;	//  Skip ','
				SYSTEM_PLONGINT bitNamePosRef = new SYSTEM_PLONGINT(ParPos);
				String bitNameText = getParam(LineParams.toString(), bitNamePosRef, 12);
				ParPos = bitNamePosRef.val;
				Bit_Name = bitNameText.toString().trim();
			}
			// If ',' was followed: -----------------------------------------------------------------
			if ((ParPos < LineParams.length()) && (LineParams.charAt(ParPos - 1) == ',')) {
				// Value to assign to the register/Value to assign to the bit/Mask:-------------
				ParPos++;	//  Skip ','
				SYSTEM_PLONGINT valPosRef = new SYSTEM_PLONGINT(ParPos);
				String valText = getParam(LineParams.toString(), valPosRef, 12);
				ParPos = valPosRef.val;
				Value.setLength(0);
				Value.append(valText.toString().trim());
			}
		}

		// A mask given as a number is replaced by a generated constant
		if (Bit_Name.length() != 0) {
			if ((Cmd == Macros.TCmd.SR_MASK) && (Character.isDigit(Bit_Name.charAt(0)))) {
				len = Bit_Name.length();
				// Trailing characters from the integer-suffix set are stripped before the numeric
				// conversion.
				while (SYSTEM.TestBit(Macros.CHARS_INT_NUM_ANSIC_SUFFIX, Bit_Name.charAt(len - 1), 256)) {
					len--;
				}
				String valueStrToConvert = Bit_Name.substring(0, len);
				Val = SysUtilsReplacement.strToBigIntDef(valueStrToConvert, null);

				// Text that does not convert stays as written.
				if (Val != null) {
					// Width and set/clear bits are zero for mask constants.
					Bit_Name = processRegisterModifications_convertToConst(Macros.TConst.cAND_MASK, RegName, "", Val, BigInteger.ZERO, BigInteger.ZERO, 0);
				}
			}
			Params = RegName + "," + Bit_Name;
		} else {
			Params = RegName;
		}
		if (Value.length() != 0) {
			if (Character.isDigit(Value.charAt(0))) {	// Parse a num
				len = Value.length();
				while (SYSTEM.TestBit(Macros.CHARS_INT_NUM_ANSIC_SUFFIX, Value.charAt(len - 1), 256)) {
					len--;
				}
				String valueStrToConvert = Value.substring(0, len);
				Val =  SysUtilsReplacement.strToBigIntDef(valueStrToConvert, null);
			} else {
				Val = null;
			}
			if (Val == null) {
				Params = Params + ',' + Value.toString();
			} else {
				// Commands without a width keep set and clear bits at zero.
				if (RegWdt > 0) {
					// Calculate the values to set/clear bits
					switch (Cmd) {
						case SR: {
							if (RegWdt > 0) {
								ValueSetBits = Val;
								// All-ones mask of RegWdt bits XOR the value gives the bits the
								// write clears; e.g. Val 5 with RegWdt 8 gives set 5, clear 250
								// (0xFA).
								ValueClrBits = ((BigInteger.ONE.shiftLeft(RegWdt)).subtract(BigInteger.ONE)).xor(ValueSetBits);
							}
							break;
						}
						case SR_BITS: {
							ValueSetBits = Val;
							break;
						}
						case CR_BITS: {
							ValueClrBits = Val;
							break;
						}
						default: {
							break;
						}
					}
				}
				// Create a const for a value assignment
				Params = Params + "," + processRegisterModifications_convertToConst(
					Macros.CMD_2_CONST[Cmd.ordinal()], RegName, Bit_Name, Val, ValueSetBits, ValueClrBits, RegWdt);
			}
		}

		// substitute with Result
		Result.setLength(0);
		// Keeps the line up to and including '(' and swaps only the argument list.
		Result.append(SYSTEM.Copy(Line, 1, StartParPos - 1) + Params +
				SYSTEM.Copy(Line, LineParPosEnd, Line.length()));
		Line.setLength(0);
		Line.append(Result);
	}

    /**
     * Collects this run's manifest constants and those from the last generation that are no longer
     * produced. For a CPU it publishes them as macro lists and returns true; otherwise it returns
     * false. Afterwards FGenConsts is handed to the extra file and cleared, so this can run only
     * once per list.
     */
    private boolean convertSrc_generateManifestConstants() {
        boolean Result = false;
        TStringList ConstantNames, ConstantValues;

        TStringList ConstantRegNames, ConstantRegWdts, ConstantSetBitsValues, ConstantClrBitsValues;

        TStringList UnusedConstantNames, UnusedConstantValues;

        TStringList PreviousGenConsts;

        TStringList TmpStrList;

        int Ind;
        StringBuffer ManifestExt = new StringBuffer();

        String TmpStr;

        TmpStr = "";
        ConstantNames = null;
        ConstantValues = null;
        ConstantRegNames = null;
        ConstantRegWdts = null;
        ConstantSetBitsValues = null;
        ConstantClrBitsValues = null;
        UnusedConstantNames = null;
        UnusedConstantValues = null;
        TmpStrList = null;
        Ind = 0;
        ManifestExt.setLength(0);
        ManifestExt.append(Config.getDestExt(peSts, PEtypes.TExtType.extMANIFESTCONST));
        // An empty extension queues error 288 and falls back to "CH", so the file paths below are
        // never built with an empty extension.
        if (ManifestExt.length() == 0) {
            ErrorAdapter.enqueueError(288, "Processor Expert", "Manifest consts extension not defined (in compiler configuration file *.cmplr)");
            ManifestExt.setLength(0);
            ManifestExt.append("CH");
        }
        // In this mode, if a previous file exists, the current list is emptied. Every constant
        // from that file then counts as no longer generated and is written back unchanged.
        if (comp.getCodeGenerationMode() == Types.TGenCodeMode.gcmDONT_WRITE)
        {
            if (Idea2Text.prjFileExists(peSts, peSts.GenDestDrivDirectory +
                    "~LASTGEN\\" + comp.getGenCompName() + ".G_" + ManifestExt)) {
                Utils_Mem.clearStringsWithObjects(FGenConsts);
            }
        }

        PreviousGenConsts = new TStringList();
        if (Idea2Text.prjFileExists(peSts, peSts.GenDestDrivDirectory +
                "~LASTGEN\\" + comp.getGenCompName() + ".G_" + ManifestExt)) {
            PreviousGenConsts.loadFromFile(peSts.GenDestDrivDirectory +
                    "~LASTGEN\\" + comp.getGenCompName() + ".G_" + ManifestExt);
            Ind = PreviousGenConsts.count();
            // keep only non-comment lines whose constants are no longer generated
            while (Ind > 0) {
                Ind--;
                TmpStr = PreviousGenConsts.get(Ind);
                // Drops blank lines, ';' comment lines and names still in FGenConsts. For example,
                // with the file lines "; hdr", "A=1" and "B=2" and A still generated, only "B=2"
                // is kept.
                if ((TmpStr.length() == 0 || (TmpStr.charAt(0) == ';')) ||
                        !(FGenConsts.indexOfName(PreviousGenConsts.getName(Ind)) < 0)) {
                    PreviousGenConsts.delete(Ind);
                }
            }
        }
        F_MPP.GenConsts_Used.addStrings(FGenConsts);
        F_MPP.GenConsts_Unused.addStrings(PreviousGenConsts);
        F_MPP.GenConsts_Used.sort();
        F_MPP.GenConsts_Unused.sort();
        if (comp instanceof TCpu) {
            FSource.add("%FILE# %\"DirRel_Drivers\"" + comp.getCompName() +
                    "." + ManifestExt);
            FSource.add("%include Common\\" + "AutoCreatedManifestConstants" + ".inc");
            Result = true;
            ConstantNames = new TStringList();
            ConstantValues = new TStringList();
            ConstantRegNames = new TStringList();
            ConstantRegWdts = new TStringList();
            ConstantSetBitsValues = new TStringList();
            ConstantClrBitsValues = new TStringList();
            TmpStrList = new TStringList();
            for (Ind = 0; Ind < F_MPP.GenConsts_Used.count(); Ind++) {
                ConstantNames.add(F_MPP.GenConsts_Used.getName(Ind));
                ConstantValues.add(F_MPP.GenConsts_Used.getValue(Ind));
                // attached object holds "register name, width, set bits, clear bits"
                if (F_MPP.GenConsts_Used.getObject(Ind) != null) {
                    TmpStrList.setCommaText(((TStringClass) F_MPP.GenConsts_Used.getObject(Ind)).S.toString());
                    ConstantRegNames.add(TmpStrList.get(0));
                    ConstantRegWdts.add(TmpStrList.get(1));
                    ConstantSetBitsValues.add(TmpStrList.get(2));
                    ConstantClrBitsValues.add(TmpStrList.get(3));
                    // The object is destroyed and its slot set to nil, so this list no longer
                    // refers to it.
                    if (F_MPP.GenConsts_Used.getObject(Ind) != null) {
                        ((TObject) (F_MPP.GenConsts_Used.getObject(Ind))).Destroy();
                    }
                    F_MPP.GenConsts_Used.putObject(Ind, null);
                } else {
                    // Placeholders keep the four register lists aligned with the names, which the
                    // asserts below require.
                    ConstantRegNames.add("?");
                    ConstantRegWdts.add("0");
                    ConstantSetBitsValues.add("0");
                    ConstantClrBitsValues.add("0");
                }
            }
            TmpStrList.Destroy();

            UnusedConstantNames = new TStringList();
            UnusedConstantValues = new TStringList();
            for (Ind = 0; Ind < F_MPP.GenConsts_Unused.count(); Ind++) {
                // An unused name that is also in use is removed, and Ind is stepped back so the
                // entry that moves into this slot is still checked.
                if (ConstantNames.indexOf(F_MPP.GenConsts_Unused.getName(Ind)) < 0) {
                    UnusedConstantNames.add(F_MPP.GenConsts_Unused.getName(Ind));
                    UnusedConstantValues.add(F_MPP.GenConsts_Unused.getValue(Ind));
                } else {
                    F_MPP.GenConsts_Unused.delete(Ind);
                    Ind--;
                }
            }

            DelphiSystem.Assert(ConstantRegNames.count() == ConstantValues.count(),
                    "generateManifestConstants: Count = Count/1");
            DelphiSystem.Assert(ConstantRegWdts.count() == ConstantValues.count(),
                    "generateManifestConstants: Count = Count/2");
            DelphiSystem.Assert(ConstantSetBitsValues.count() == ConstantValues.count(),
                    "generateManifestConstants: Count = Count/3");
            DelphiSystem.Assert(ConstantClrBitsValues.count() == ConstantValues.count(),
                    "generateManifestConstants: Count = Count/4");
            DelphiSystem.Assert(UnusedConstantNames.count() == UnusedConstantValues.count(),
                    "generateManifestConstants: Count = Count/5");
            // Each local reference is cleared once its list has been passed to addPrgList.
            addPrgList("AutoCreatedManifestConstants", Macros.TListType.ltSTRINGLIST, ConstantNames);
            ConstantNames = null;
            addPrgList("ValuesOfAutoCreatedManifestConstants", Macros.TListType.ltSTRINGLIST, ConstantValues);
            ConstantValues = null;
            addPrgList("RegNamesOfAutoCreatedManifestConstants", Macros.TListType.ltSTRINGLIST, ConstantRegNames);
            ConstantRegNames = null;
            addPrgList("RegWidthsOfAutoCreatedManifestConstants", Macros.TListType.ltSTRINGLIST, ConstantRegWdts);
            ConstantRegWdts = null;
            addPrgList("SetBitsValuesOfAutoCreatedManifestConstants", Macros.TListType.ltSTRINGLIST, ConstantSetBitsValues);
            ConstantSetBitsValues = null;
            addPrgList("ClrBitsValuesOfAutoCreatedManifestConstants", Macros.TListType.ltSTRINGLIST, ConstantClrBitsValues);
            ConstantClrBitsValues = null;
            addPrgList("AutoCreatedManifestConstants_Unused", Macros.TListType.ltSTRINGLIST, UnusedConstantNames);
            UnusedConstantNames = null;
            addPrgList("ValuesOfAutoCreatedManifestConstants_Unused", Macros.TListType.ltSTRINGLIST, UnusedConstantValues);
            UnusedConstantValues = null;
        }

        // Leftover old constants are merged back in, so they stay in the next file and are
        // reported as unused again.
        FGenConsts.addStrings(PreviousGenConsts);
        FGenConsts.sort();
        PreviousGenConsts.Destroy();
        // The header starts with ';', so the filter above skips it when the file is read back.
        FGenConsts.insert(0, "; This is an automaticaly generated file from Processor Expert, please do not modify it !");
        TExtraFile EF = new TExtraFile(TExtraFile.TExtraFileType.extraGEN_INFO);
        EF.Content = FGenConsts;
        F_MPP.ExtraFiles.addObject(peSts.DestDrivDirectory +
                "~LASTGEN\\" + comp.getCompName() + ".G_" + ManifestExt, EF);
        // Makes sure the ~LASTGEN folder exists for the extra file registered above.
        SysUtilsReplacement.forceDirectories(peSts.DestDrivDirectory + "~LASTGEN\\");
        FGenConsts = null;
        FGenConstsAllowed = false;
        return Result;
    }

	/**
	 * Converts source code defined in MPP
	 * @param MPP macro processor parameters
	 */
	public void convertSrc(TMacroProcParam MPP) {
		assert MPP != null;
		DelphiSystem.Assert(FInsideSharedCHG == false,
				"TMacroProcessor.convertSrcLine: FInsideSharedCHG == false") ;

		StringBuffer Ext = new StringBuffer();
        StringBuffer TempFilePath = new StringBuffer();
		StringBuffer _Dir = new StringBuffer();
		String FullPath="";
        int Ind=0, ItemInd=0, CatInd=0;
        TExtraFile ExtraFil=null;
        TObjectList InitSeqItems=null;
        TInitSeqItem InitItem=null;
        TStringList SrcStrngs=null;
        String TmpPrgDefVal = "";
        boolean OK=false;
        
        if (MPP.Implment == null) {
        	DelphiSystem.Assert(false, "TMacroProcessor.convertSrc - destination string-list is not assigned");
        } 
        // This guard sits before the outer try, so returning here skips the outer finally. That
        // keeps the running outer call's insideMacroCode flag and buffers intact. Conversion must
        // never be entered recursively on the same processor.
        if (insideMacroCode) {
            //it is not allowed to start converting (generating code) recursively
        	DelphiSystem.Assert(false, "convertSrc: flag insideMacroCode already set");
                        
        	return;
        }

        // A component's PrgDefines are expected to be already bound to this processor. The
        // assignment only rebinds when that expectation does not hold.
        if(MPP.comp != null) { // use PrgDefines of the component
        	assert PrgDefines == MPP.comp.PrgDefines;
        	PrgDefines = MPP.comp.PrgDefines;
        }
        

        // DriverExtension must equal the extension that Macros.DRIVER_EXTENSIONS holds for the
        // script type's ordinal.
        DelphiSystem.Assert(new String(DriverExtension).contentEquals(Macros.DRIVER_EXTENSIONS[MPP.ExecutingScriptType.ordinal()]),
        		"TMacroProcessor.convertSrc, ExecutingScriptType does not match DriverExtension");
        
        long timeStampStarted = System.currentTimeMillis();
        
        // This state is set before the outer try so that its finally always has something
        // consistent to reset.
        insideMacroCode = true;		
        insideRegInitSection = false;
   		bufferedItemsForCompnt = null;
        lastCompntInGetSetFeature = null;
		lastSymbolInGetSetFeature = null;
		lastItmInGetSetFeature = null;
		numProcessedLines = 0;                      
        try {
        	// Bit 0x2000 of the debug level enables per-script timing. The map is discarded again
        	// in the outer finally.
        	if(PEDebug.isFSLdebug() && (PEDebug.getDebugLevel() & 0x2000L) != 0) {        		
        		detailedScriptExecutionTime = new HashMap<String, DetailedScriptExecutionTime>();        		
        	}
	        F_MPP = MPP;
	        FAutoIndent = -1;
	        FAutoIndentDisabled = false;
	        F_TST_tested = false;
	        comp = MPP.comp;
	        // Without a component the owner name is either forced or taken from the driver file
	        // name without directory and extension.
	        if (comp == null) { // driver generation
                if (MPP.forceOwnerName != null) { // forced owner name
                    FOwnerName = MPP.forceOwnerName;
                } else {
                  
                    StringBuffer tmpStringBuffer = new StringBuffer(); // owner name taken from
                                                                       // driver file name
                    Utils_Files.fsplit(MPP.relSysFileName, _Dir, tmpStringBuffer, Ext);
                    FOwnerName = UtilsText.safeToString(tmpStringBuffer);
                }

            }
	        // The buffer is reused across calls, so it is emptied before the new owner name is
	        // appended.
	        FErrorOwnerName.setLength(0);
	        FErrorOwnerName.append(MPP.errorOwnerName);

	        FWhileActual = -1;
	        FForActual = -1;

	        // reset string lists of all for-loop nesting levels
	        for (Ind=0;Ind<=15;Ind++)	{
	        	FForStrLists[Ind]=null;
			}
			Debug = null;
			FGeneratedLines = 0;
			FInSectionCode = -1;
			FSetReqValueClearAll = false;
			FCurMethodName = "";
	        FCurMethodPos = null;

	        if (FFileInfo != null)
	          FFileInfo.Destroy();

	        FFileInfo = new TFileInfo(peSts,null, 0, this.numProcessedLines);
	        String fileName = MPP.relSysFileName;
	        FFileInfo.setFileName(fileName, this);
	        FFileInfo.FLineStart=0;
	        FFileInfo.FRefLine=0;
	        // Caller-supplied code is added into a new list, so destroying FSource in the finally
	        // leaves the caller's MPP.InputCode list object alone.
	        if(MPP.InputCode != null) {
	        	FSource = new TStringList();
	        	FSource.addStrings(MPP.InputCode);
	        } else {
	        	FSource = getDriverContent(MPP.relSysFileName);	      
	        	addUsedFile(MPP.relSysFileName);
	        }

	        // Returning here leaves before the inner try, so listeners have not been added yet and
	        // nothing of the inner finally runs. The outer finally still resets insideMacroCode.
	        if(FSource == null) { 
				addScriptError(PEtypes.TErrorType.errERROR, true, false, "Error in reading driver source: \""+MPP.relSysFileName+'"');
	        	return; 
	        }

	        this.fSubRoutines = new HashPExMap<TSubRoutine>(true);
	        this.DefineSubRoutine = null;
	        this.FDefineList = null; // temporary list used while processing %define_list
	        // Manifest constants can be generated only for a component driver (estDRV). Component
	        // testing must be off, the overwrite mode must allow constants, and the destination
	        // compiler must support smart bean code generation.
	        this.FGenConstsAllowed = (this.F_MPP.comp != null) && (this.peSts.CompTesting == PEtypes.TCompTesting.ctNONE)
	        && (this.F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estDRV) && (this.peSts.OverWriteBeanDrivers != Types.TOverWriteComponentDrivers.owdALWAYS_NO_CONSTS) && (this.peSts.DestCompilerDesc!=null)
	        && (this.peSts.DestCompilerDesc.SupportsSmartBeanCodeGen);

	        Utils_Mem.clearStringsWithObjects(FThreads);
        
	        // In CDE debug mode, component symbols and lists that collide with global
	        // macro-symbols are reported. A differing value or any list counts as a collision.
	        // Symbol names starting with "iv" are exempt from the value check.
	        if(PEDebug.isCDEdebug() && F_MPP.ExecutingScriptType != PEtypes.TExecutingScriptType.estCHG) {
	        	if(this.PrgDefines != null) {
		        	Collection<String> prgDefinesCollection = this.PrgDefines.getAllSymbolsUnsorted();
		        	for (String prgDefName : prgDefinesCollection) {
		        		assert prgDefName!=null;
		        		String appSymbVal = _findDefName(prgDefName, false, FAppDefines);
		        		if (appSymbVal != null) {
		        			
	        				TmpPrgDefVal = this.PrgDefines.getSymbolValue(prgDefName);
	        				assert TmpPrgDefVal!=null;
	        				if(!TmpPrgDefVal.contentEquals(appSymbVal)) {
	        					if(!prgDefName.startsWith("iv")) { // symbols starting with "iv" are not checked
		    						addIntError_CDE("Macro-symbol from component is redefined by existing global macro-symbol: "+prgDefName);
	        					}
	        				}
	        			} else {
	        				Object listInfo = _findList(prgDefName, FAppDefines);
	        				if(listInfo != null) { 
	        					addIntError_CDE("Macro-symbol from component is redefined by existing global macro-symbol (list): "+prgDefName);
	        				}	        			
	        			}
		        	}
		        	
		        	Collection<String> prgListsCollection = this.PrgDefines.getAllListNamesUnsorted();
		        	for (String prgListName : prgListsCollection) {
		        		assert prgListName != null;
		        		Object listInfo = _findList(prgListName, FAppDefines);
	        			if(listInfo != null) { 
		        				addIntError_CDE("Macro-symbol (list) from component is redefined by existing global macro-symbol: "+prgListName);
	        			}
		        	}        		
	        	}
	        }
	        this.F_MPP.Implment.addListener(new TMacroProcessor_Events(this, this.F_MPP.Implment, 1));
	        if(this.F_MPP.Intrfc!=null)
	           this.F_MPP.Intrfc.addListener(new TMacroProcessor_Events(this, this.F_MPP.Intrfc, 1));


	        try {	
	              if (this.F_MPP.ExtraFiles != null) {
	                this.F_MPP.ExtraFiles.clear();
	              }

	              this.FFileInfo.FLineEnd=this.FSource.count();
	              this.FOutputFileName = "";
	              // With SetSection, output first goes to FErrorOutput instead of Implment.
	              if(this.F_MPP.SetSection) {
	            	  this.currentOutput = this.FErrorOutput;
	              } else {
	            	  this.currentOutput = this.F_MPP.Implment;
	              }
	              this.InLvl = 0;
	              this.LvlDisabledText = 0;
				  this.FLvlElseIfText = 0;
				  this.FLvlInIfChanged = 0;
	              this.FLvlCondition = 0;
	              this.FLvlForCycle = 0;
	              this.FLvlWhileCycle = 0;
	              this.lineNum = 0;
	              this.numProcessedLines = 0;
	              this.CriticExit = false;
	              this.FMethodCodeBegin   = false;
	              this.FMethodInterfaceCodeBegin.clear();
	              
	              // after the last line, manifest constants may still add lines to process
	              while((isCriticExit()==false) && (this.lineNum<=this.FSource.count())
	            		  && ((this.lineNum != this.FSource.count()) || ((this.FGenConsts!=null) && convertSrc_generateManifestConstants()))) {
	            	  convertSrcLine();
	              }
	              
	              // Balance checks for indent, if/for, subroutine and define_list are skipped
	              // after a critical exit, since the script did not reach its end.
	              if (isCriticExit()==false)
	              {
	                  if (this.FAutoIndent > 0)
	                    criticalError("Auto-indent level (%>>>) is set at the end of the script, corresponding %<<< not found");
	                  if (this.FAutoIndentDisabled)
	                    criticalError("Auto-indent level is temporary disabled (%>>>-) at the end of the script, corresponding %>>>+ not found");
	                  if ( this.InLvl > 0)
	                  {
	                	  // When several blocks are open, an unclosed for loop is reported rather
	                	  // than an unclosed if.
	                	  if (this.FForActual>=0)
	                      criticalError("\"%endfor\" not found (EOF not expected)");
	                    else
	                      criticalError("\"%endif\" not found (EOF not expected)");
	                  }
	                  if (this.DefineSubRoutine != null)
	                    criticalError("%SUBROUTINE_END not found (EOF not expected)");
	                  if ( this.FDefineList != null)
	                    criticalError("End of %define_list not found (EOF not expected)");
	                  if(PEDebug.isFSLdebug() && FInSectionCode >= 0) {
	                	  importantWarning_Internal("%CODE_END not found, EOF not expected");
	                  }
	              } //of not CriticalExit

	              if ((PEDebug.isCDEdebug() && this.Debug != null) && (this.Debug.count() > 0) && (this.F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estDRV))
	              {
	                if (this.comp != null)
	                  Idea2Text.savePrjFile(this.peSts, this.Debug, Utils_Files.skonciLomitkem(this.peSts.EcliClient_ProjectSettingsDir.toString()) + "Components_DEBUG\\" + this.comp.getCompName()+"_DEBUG."+Config.getDestExt(this.peSts, PEtypes.TExtType.extTEXT_DOC));
	                else
	                  Idea2Text.savePrjFile(this.peSts, this.Debug, Utils_Files.skonciLomitkem(this.peSts.EcliClient_ProjectSettingsDir.toString()) + "Components_DEBUG\\" + Utils_Text.makeIdentifier_Chars(this.FOwnerName)+"_DEBUG."+Config.getDestExt(this.peSts, PEtypes.TExtType.extTEXT_DOC));
	                                     }
	              // Init items are grouped into categories only for a CPU component in the set
	              // section, outside component testing, and only when user init sequence or
	              // categories are in use.
	              if((this.comp!=null) && (this.comp instanceof TCpu) && (this.peSts.CompTesting == PEtypes.TCompTesting.ctNONE) && (this.F_MPP.SetSection) &&
                		  ((((TCpu)this.comp).UserInitSeq || (((TCpu)this.comp).containsInitSeqCategories()))
                		  ))
	              { // group initialization routines
	                        InitSeqItems = ((TCpu)this.comp).getInitSeqItems();
	                        ItemInd=-1;
	                        for (Ind=0;Ind<InitSeqItems.count();Ind++) { // find all items of the used initialization sequence
	                          InitItem = (TInitSeqItem)InitSeqItems.get(Ind);
	                          // Disabled items and the default bean-init position marker are not
	                          // moved into categories.
	                          if ((InitItem.Enabled) && ("$DEFAULT:POSITION:OF:BEANS:INIT:CODE$".contentEquals(InitItem.ItmName)==false))
	                          { // init item
	                            CatInd = this.FThreads.indexOf("%Initialization_category_#"+ InitItem.CurrentCategory);

	                            // The nested if/else is parsed as written: the empty statement and
	                            // criticalError pair with the GeneratedWithErrors test, and the
	                            // following else pairs with CatInd<0. A missing category is
	                            // reported only when the project has no earlier errors. Adding
	                            // braces carelessly here would change which else binds where.
	                            if (CatInd<0) // is category defined ?
	                            if (this.peSts.Project.GeneratedWithErrors) ; // skip checking if some errors happened
	                            else // no error  - category must be found
	                              criticalError("Initialization category definition not found: "+InitItem.CurrentCategory);
	                            else
	                            {
	                              // Code is taken from the item's user code first, then from the
	                              // generated bean code (keyed by the bean number as a string),
	                              // then from the "%Initialization_item_#" user section.
	                              if (InitItem.UserCode != null) // is user code associated with the item
	                                SrcStrngs = InitItem.UserCode;
	                              else if (InitItem.CompNumb > 0)
	                              {
	                                // take code from generated beans
	                                ItemInd = this.F_MPP.InitCodes.indexOf(String.valueOf((InitItem.CompNumb)));
	                                DelphiSystem.Assert(this.peSts.Project.GeneratedWithErrors || ItemInd>=0, "TMacroProcessor.convertSrc: TProject(FPE_Sts^.Project).GeneratedWithErrors or (ItemInd >= 0)");
	                                if (ItemInd<0) // not found CHG in tree
	                                SrcStrngs = null;
	                                else
	                                SrcStrngs = (TStringList)this.F_MPP.InitCodes.getObject(ItemInd); // list of StringLists - each StringList belongs to one bean
	                              }
	                              else
	                              {
	                                // take code from user code section
	                                ItemInd = this.FThreads.indexOf("%Initialization_item_#" + InitItem.ItmName);
	                                if (ItemInd<0)
	                                {
	                                SrcStrngs = null;
	                                if (this.peSts.Project.GeneratedWithErrors) ; // skip checking if some errors happened
	                                else // no error  - item must be found
	                                criticalError("Initialization item not found: " + InitItem.ItmName);
	                                }
	                                else 
	                                	SrcStrngs = ((TThreadInfo)this.FThreads.getObject(ItemInd)).FContent;
	                              } //of no user code
	                              // save found code to concrete category
	                              if (SrcStrngs!=null && SrcStrngs.count() > 0)
	                              {
	                                ((TThreadInfo)this.FThreads.getObject(CatInd)).FContent.addStrings(SrcStrngs);
	                                // ItemInd still holds the InitCodes index found for this bean
	                                // above. The bean's list is destroyed and removed from
	                                // InitCodes after being appended, so each bean's init code is
	                                // moved into its category exactly once.
	                                if (InitItem.CompNumb > 0)
	                                { // source of init. code is a bean
	                                  SrcStrngs.Destroy();
	                                  this.F_MPP.InitCodes.delete(ItemInd);
	                                }
	                              }
	                            } //of category exists
	                          } //of init item
	                        } //of for Ind
	              }// of if in CPU, init section and group not disabled


	              // Extra files are walked from the last index down, so delete(Ind) never shifts
	              // an entry that has not been visited yet.
	              if (this.F_MPP.ExtraFiles != null) {
	            	  Ind = this.F_MPP.ExtraFiles.count();
	              } else {
	            	  Ind = 0;
	              }
	              
	              //if extra files, save their content (except extraFILE_EXISTING, extraLINKED_FILE, extraSYNCHONIZED_STATIC_FILE)
	              while (--Ind >= 0) {
	              	ExtraFil = (TExtraFile)this.F_MPP.ExtraFiles.getObject(Ind);
	                // With keepDISCARD the object is freed and nulled, but the list entry itself
	                // stays in place.
	                if (this.F_MPP.KeepExtraFiles == PEtypes.TKeepExtraFiles.keepDISCARD)
	                {
	                  if (ExtraFil != null)
	                    ExtraFil.Destroy();

	                  this.F_MPP.ExtraFiles.putObject(Ind, null); // will be deleted later
	                  continue;
	                }

	                // Existing, linked and synchronized static files are left untouched, including
	                // their list entry.
	                if (ExtraFil != null && ExtraFil.extraFileType != TExtraFile.TExtraFileType.extraFILE_EXISTING && ExtraFil.extraFileType != TExtraFile.TExtraFileType.extraLINKED_FILE && ExtraFil.extraFileType != TExtraFile.TExtraFileType.extraSYNCHONIZED_STATIC_FILE)
	                {
	                  if (ExtraFil.Content.count() > 0)
	                  {
	                    // Without a component, files other than user modules are written into the
	                    // project unless all are kept as temp files. Every other case only goes to
	                    // a temp file.
	                    if ((this.comp == null) && (ExtraFil.extraFileType != TExtraFile.TExtraFileType.extraUSER_MODULE) && (ExtraFil.extraFileType != TExtraFile.TExtraFileType.extraGEN_USER_MODULE))
	                    {
						  if(this.F_MPP.KeepExtraFiles != PEtypes.TKeepExtraFiles.keepALL_SAVE_TEMP ) {
		                      FullPath = Utils_Files.expandRelDir(peSts.getProjectDirectory(), SysUtilsReplacement.extractFilePath(F_MPP.ExtraFiles.get(Ind)), false);
		                      
		                      FullPath = FullPath+SysUtilsReplacement.extractFileName(F_MPP.ExtraFiles.get(Ind));
		                      Idea2Text.saveToFileIfDiff(this.peSts, ExtraFil.Content, FullPath, false, true);
						  }
	                    
	                      switch (this.F_MPP.KeepExtraFiles)
	                      {
	                        case keepNONE: // entry dropped
	                          ExtraFil.Destroy();
	                          this.F_MPP.ExtraFiles.putObject(Ind, null);
	                          this.F_MPP.ExtraFiles.delete(Ind);
	                        break;

	                        case keepLIST: // name kept, content dropped
	                          ExtraFil.Destroy();
	                          this.F_MPP.ExtraFiles.putObject(Ind, null);
	                        break;

	                        case keepALL_WITH_CONTENT:
	                          // extra file is kept together with its content
	                        break;

	                        case keepALL_SAVE_TEMP:
	                    	    //save to temporary location from DestTempDirectory
	                            OK = Names.saveToTempFile(this.peSts, ExtraFil.Content, this.peSts.DestTempDirectory.toString(), SYSTEM.Copy(SysUtilsReplacement.extractFileName(this.F_MPP.ExtraFiles.get(Ind)),1,6), TempFilePath);
	                            if (OK)
	      	                    {
	      	                       // change file name in extra file list to full file name in the project
	                        	    String relFileName = Utils_Files.expandRelDir(peSts.getProjectDirectory(), SysUtilsReplacement.extractFilePath(F_MPP.ExtraFiles.get(Ind)), false);
	                          	    relFileName += SysUtilsReplacement.extractFileName(this.F_MPP.ExtraFiles.get(Ind));
	      	                        // With keepALL_SAVE_TEMP the list entry is replaced by the
	      	                        // full path of the file inside the project, and the content
	      	                        // stays in the temp file.
	      	                        this.F_MPP.ExtraFiles.put(Ind,relFileName );
	      	                        ExtraFil.tempFilePath=  UtilsText.safeToString(TempFilePath); //Idea2Text not save content of files -we save it here for console-DS
	      	                    }
	                        break;

	                        default:
	                    	    DelphiSystem.Assert(false, "TMacroProcessor.convertSrc: Unsupported KeepExtraFiles value");
	                        break;
	                      } //of switch
	                    }
	                    else
	                    {
	                      //save to temporary location from DestTempDirectory
	                      OK = Names.saveToTempFile(this.peSts, ExtraFil.Content, this.peSts.DestTempDirectory.toString(), SYSTEM.Copy(SysUtilsReplacement.extractFileName(this.F_MPP.ExtraFiles.get(Ind)),1,6), TempFilePath);
	                      if (OK)
	                      {
	                        ExtraFil.tempFilePath = UtilsText.safeToString(TempFilePath);
	                      }
	                      else
	                      {
	                        // A file that cannot be written is reported, and its entry is removed
	                        // from the list.
	                        criticalError("Error during writing file \"" + this.F_MPP.ExtraFiles.get(Ind));
	                        ExtraFil.Destroy();
	                        this.F_MPP.ExtraFiles.putObject(Ind, null);
	                        this.F_MPP.ExtraFiles.delete(Ind);
	                      }
	                    }
	                  }
	                  else
	                  { //ExtraFil.Content.Count == 0
	                    ExtraFil.Destroy();
	                    this.F_MPP.ExtraFiles.putObject(Ind, null);
	                    this.F_MPP.ExtraFiles.delete(Ind);
	                  }
	                } //of if ExtraFil.extraFileType
	                
	              } //of while Ind

	              // The driver author, date and version for the test protocol come from user
	              // defines, with placeholder values when a symbol is absent. They are recorded
	              // only once, for the bean under test.
	              if ((this.peSts.AutoTest_DriverAuthor == null) && (this.peSts.TestProtocol != null) && (null != this.F_MPP.Intrfc) && (this.peSts.AutoTestingBean!=null) && (this.comp!=null) && (this.comp==this.peSts.AutoTestingBean))
	              {
	            	String symbVal = this.FUsrDefines.getSymbolValue("DriverAuthor");
	            	if (symbVal !=null)
	            	{
	            		this.peSts.AutoTest_DriverAuthor = symbVal.toString();
	            	}
	            	else
	            		this.peSts.AutoTest_DriverAuthor = "unknown";
	            	symbVal = this.FUsrDefines.getSymbolValue("DriverDate");
	            	if (symbVal != null)
	            		this.peSts.AutoTest_DriverDate = symbVal.toString();
	            	else
	            		this.peSts.AutoTest_DriverDate = "??.??.????";
	            	symbVal = this.FUsrDefines.getSymbolValue("DriverVersion");
	            	if (symbVal != null)
	            		this.peSts.AutoTest_DriverVersion = symbVal.toString();
	            	else
	            		this.peSts.AutoTest_DriverVersion = "??.??";
	            	
	              }
	        } finally {
	              // This must run before FThreads is cleared below, because it finalises the open
	              // user-code or code_end thread that still lives in FThreads.
	              sectionChange(""); //finalise user code or code_end threads

	              this.fSubRoutines.Destroy();
	              Utils_Mem.clearStringsWithObjects(FThreads);

	              //unregister listeners from this.F_MPP.Implment and this.F_MPP.Intrfc
	              List<ITStringListEventsListener> listeners =	this.F_MPP.Implment.getListeners();
	  	            // Every listener currently attached to Implment (and to Intrfc below) is
	  	            // removed, not only the TMacroProcessor_Events added before the loop.
	  	            for (ITStringListEventsListener list : listeners) {
	  	            	this.F_MPP.Implment.removeListener(list);
	  	            }
		             if(this.F_MPP.Intrfc!=null) {
		  	            listeners =	this.F_MPP.Intrfc.getListeners();
		 	            for (ITStringListEventsListener list : listeners) {
		 	            	this.F_MPP.Intrfc.removeListener(list);
		 	           } 
		             } 
	              //clear extra files, except for those who should be kept
	              if (this.F_MPP.KeepExtraFiles != PEtypes.TKeepExtraFiles.keepALL_WITH_CONTENT)
	              {
	                if (this.F_MPP.ExtraFiles != null) {
	                	Ind = this.F_MPP.ExtraFiles.count();
	                } else {
	                	Ind = 0;
	                }
	                while (--Ind >= 0) {
	                  ExtraFil = (TExtraFile)this.F_MPP.ExtraFiles.getObject(Ind);
	                  if (ExtraFil  != null) {
	                    SysUtils.DestroyNotNil(ExtraFil.Content);
	                    ExtraFil.Content = null;
	                  }
	                 
	                }
	              }
	              // The FPrevInfo chain is walked before FFileInfo is destroyed. Every entry
	              // except the outermost one (FPrevInfo == null) is logged.
	              for(TFileInfo fileInfo = FFileInfo; fileInfo != null; fileInfo = fileInfo.FPrevInfo) {
	            	  if(fileInfo.FPrevInfo != null) {
	            		  logDetailedScriptExecutionTime(fileInfo);
	            	  }
	              }
	              SysUtils.DestroyNotNil(FFileInfo);
	              FFileInfo = null;
	              this.FInsideSharedCHG = false;
	              if(this.FSource != null)
				  	this.FSource.Destroy();// clean old file's source
	              this.comp = null;
	              this.currentOutput = null;
	              // Owner names fall back to the default owner shown when no script is running.
	              this.FOwnerName = "Processor Expert";
	              this.FErrorOwnerName.setLength(0);
	              this.FErrorOwnerName.append("Processor Expert");
	              this.FOutputFileName = "";
	              this.F_MPP = null;
	              SysUtils.DestroyNotNil(this.Debug);
	              this.Debug = null;
	              this.UserModules_Allowed = false;
	              SysUtils.DestroyNotNil(this.FGenConsts);
					this.FGenConsts = null;
	        }
	        
	        // Bit 0x1000 of the debug level enables this summary. Only scripts taking at least 100
	        // ms are reported, which also keeps the divisor non-zero. The long multiplication
	        // avoids int overflow. For example, 5000 lines in 250 ms gives 5000*1000/250 = 20000
	        // lines/sec.
	        if(PEDebug.isFSLdebug() && (PEDebug.getDebugLevel() & 0x1000L) > 0) {
	        	long scriptExecutionTime = System.currentTimeMillis() - timeStampStarted;
	        	if(scriptExecutionTime >= 100) {
	        		String scriptFileName = MPP.relSysFileName;
	        		if(scriptFileName.length() == 0) {
	        			scriptFileName = MPP.errorOwnerName;
	        		}
	        		Utils_Console.logConsole_Internal("\"PEx Service: "+Macros.DRIVER_EXTENSIONS[MPP.ExecutingScriptType.ordinal()].toUpperCase(Locale.ENGLISH)
	        			+" script `"+scriptFileName+"` executed in\", "+scriptExecutionTime
	        			+", ms, "+((numProcessedLines*1000L)/scriptExecutionTime)+", lines/sec");
		        	if((PEDebug.getDebugLevel() & 0x1000L) != 0) {
		        		if(detailedScriptExecutionTime != null) {
		        			for(Map.Entry<String, DetailedScriptExecutionTime>scriptEntry: detailedScriptExecutionTime.entrySet()){
		        				DetailedScriptExecutionTime info = scriptEntry.getValue();
		        				// Entries under 100 ms in total are skipped, which also rules out
		        				// division by zero. The figure is computed in the same way as the
		        				// overall lines/sec.
		        				if(info.numExecuted > 0 && info.totalExecutionTimeMS >= 100) {
			        				Utils_Console.logConsole_Internal("\"PEx Service:   with `"+scriptEntry.getKey()+"` executed "+info.numExecuted+"x in total\", "+info.totalExecutionTimeMS
			        			    	+", ms, "+((info.totalNumProcessedLines*1000L)/info.totalExecutionTimeMS)+", lines/sec");
		        				}	        			
			            	}	        			
		        		}
		            }	        	
	        	}
	        }
        } finally {
        	// This always runs, including after the early return on a missing source or an
        	// exception. It lets the next call pass the recursion guard and drops per-run buffers
        	// and timing data.
        	bufferedItemsForCompnt = null;
			bufferedItems = null;
			insideMacroCode = false;
			detailedScriptExecutionTime = null;
			if(FSource != null) {
				FSource.clear();// clean old file's source
			}
			lastCompntInGetSetFeature = null;
			lastSymbolInGetSetFeature = null;
			lastItmInGetSetFeature = null;
        }
	}

	/**
	 * Runs convertSrcLine until no source line is left or processing stops.
	 */
	@Deprecated
	public void continue_convertSrcLines() {
		do {
		} while (convertSrcLine());
	}
	/**
	 * Converts the source line (current %-level, for-cycle)
	 * 
	 * @return false if there is no source line left to convert or the
	 *         processing was stopped
	 */
	public boolean convertSrcLine() {
		int Delta_FLN;
		int PP;
		boolean FirstForCycle = false;
		boolean EndForCycle = false;
		TFileInfo DelFileInfo = null;
		int AccInd;
		String CurAcceptSymb;
		String Line;
		int Start;
		boolean Result;

		Result = true;
		Start = 0;
		Delta_FLN = 0;
		PP = 0;
		AccInd = 0;
		CurAcceptSymb = "";

		// A false result ends the processing loop, at the end of the source or after a critical
		// exit.
		if (lineNum >= FSource.count() || isCriticExit())
			return false;

		Line = FSource.get(lineNum);

		if (Line.length() != 0) {
			int TmpPos = Line.indexOf("%--");
			if (TmpPos >= 0) {
				// Blanks before the "%--" comment are trimmed too. If the comment starts the line,
				// or only blanks precede it, the line is left unchanged.
				while (TmpPos > 0
						&& (Line.charAt(TmpPos - 1) == ' ' || Line
								.charAt(TmpPos - 1) == '\t'))
					TmpPos--;
				if (TmpPos > 0)
					Line = Line.substring(0, TmpPos);
			}
		}

		int StChar = skipBlanks(Line, 1); // The first char starts from 1 not 0
		boolean LineToOutput = false;

		if (DefineSubRoutine != null) {
			// If the subroutine ends before all existing lines were matched, the redefinition is
			// shorter than the content and is rejected.
			if (endOfSubroutine(Line, StChar)) {
				if (DefineSubRoutine.FRedefLine >= 0
						&& DefineSubRoutine.FRedefLine < DefineSubRoutine.Content.count())
					criticalError("Cannot redefine SUBROUTINE content");
				DefineSubRoutine = null;
			} else if (DefineSubRoutine.FRedefLine >= 0) {
				// A redefinition must repeat the existing content line by line. The first
				// differing line is an error and ends the definition.
				if (DefineSubRoutine.FRedefLine < DefineSubRoutine.Content
						.count()
						&& DefineSubRoutine.Content.get(
								DefineSubRoutine.FRedefLine).contentEquals(Line))
					DefineSubRoutine.FRedefLine++;
				else {
					criticalError("Cannot redefine SUBROUTINE content");
					DefineSubRoutine = null;
				}
			} else
				DefineSubRoutine.Content.add(Line);
		} else if (!(StChar < Line.length() && Line.charAt(StChar - 1) == '%' && macroCmd(
				Line, StChar))) {
			LineToOutput = true;
		}

		if (LineToOutput) {
			if (LvlDisabledText == 0) {
				StringBuffer sbLine = new StringBuffer(Line);

				if (FGenConsts != null) {
                    processRegisterModifications(sbLine);
				}

				// Time-stamp lines are enabled only while this line is expanded, and they are
				// reset even if the expansion throws.
				FTimeStampLinesEnabled = true;
				try {
					macroLine(sbLine);
				} finally {
					FTimeStampLinesEnabled = false;
				}

				// During RGI, CHG and USR_SET_REG testing of a component, only define-list output
				// is written. The line counters below still advance.
				if (comp != null
						&& (peSts.CompTesting == TCompTesting.ctRGI
								|| peSts.CompTesting == TCompTesting.ctCHG || peSts.CompTesting == TCompTesting.ctUSR_SET_REG)
						&& currentOutput != FDefineList) {
					if (PEDebug.isCDEdebug()
							&& sbLine.toString().trim().length() != 0) {
							criticalError_Development("writing to output in RGI/CHG");
					}
					
				} else {
					currentOutput.append(sbLine.toString());
				}

				peSts.MP_TotalLines++;
				
				FGeneratedLines++;
			}
		}

		int SetRefLine_StartForCycle = -1;
		/* %for subsequent calls */
		if (FForActual >= 0 && FForNexts[FForActual]) {
			FForNexts[FForActual] = false;
			FirstForCycle = false;
			EndForCycle = false;

			// An index of -1 marks a cycle whose body has not run yet. Its first line and
			// reference line are recorded for the back-jumps.
			if (FForIndexes[FForActual] == -1) { /* first call */
				FirstForCycle = true;
				FForFrstLines[FForActual] = lineNum;

				if (FFileInfo != null) {
					FForRefLines[FForActual] = FFileInfo.FRefLine;
				} else {
					FForRefLines[FForActual] = -1;
				}

				// Downward cycles start one past the last item because the index is decremented
				// before use. With 3 items the index starts at 3 and the first pass reads item 2.
				if (FForDown[FForActual]) {
					if (FForStrLists[FForActual] != null) {
						FForIndexes[FForActual] = FForStrLists[FForActual]
								.getCount();
					} else {
						FForIndexes[FForActual] = Utils_StrList
								.numListItems(FForListValues[FForActual]
										.toString());
					}
				}
			}

			if (FForDown[FForActual]) {
				FForIndexes[FForActual]--;
			} else {
				FForIndexes[FForActual]++;
			}

			// Once text is disabled, every pass except the first ends the cycle.
			if (LvlDisabledText != 0 && !FirstForCycle) {
				EndForCycle = true;
			} else {
				if (FForStrLists[FForActual] != null) {
					/* the cycle goes through a string list */
					if ((FForIndexes[FForActual] < 0)
							|| (FForIndexes[FForActual] >= FForStrLists[FForActual]
									.getCount())) {
						EndForCycle = true;
						forVarValues[FForActual] = "";
					} else {
						forVarValues[FForActual] = FForStrLists[FForActual]
								.getItem(FForIndexes[FForActual]);
					}
				} else {
					/*
					 * The cycle goes through the items of a list value, not
					 * through a string list.
					 */
					Start = FForListIndexes[FForActual];
					/* FForListIndexes points to last item char */
					if (FForDown[FForActual]) {
						FForListIndexes[FForActual] = Utils_StrList
								.findListItemBeg(
										FForListValues[FForActual].toString(),
										Start);
					} else {
						FForListIndexes[FForActual] = Utils_StrList
								.findListItemEnd(
										FForListValues[FForActual].toString(),
										Start);
					}
					// Zero from the item search means no item is left in the list value.
					if (FForListIndexes[FForActual] == 0) {
						EndForCycle = true;
						forVarValues[FForActual] = "";
					} else {
						if (FForDown[FForActual]) {
							// SYSTEM.Copy is 1-based, so the item starts one char after the found
							// beginning.
							forVarValues[FForActual] = SYSTEM.Copy(
									FForListValues[FForActual].toString(),
									FForListIndexes[FForActual] + 1, Start
											- FForListIndexes[FForActual]);
							FForListIndexes[FForActual]--;
						} else {
							forVarValues[FForActual] = SYSTEM.Copy(
									FForListValues[FForActual].toString(),
									Start, FForListIndexes[FForActual]
											- Start);
							FForListIndexes[FForActual]++;
						}
					}
				}
			}

			if (EndForCycle) {
				decInLvl();
				FForStrLists[FForActual] = null;
				FForActual--;
			} else {
				// The for stack is not popped, so the cycle jumps back. The lineNum++ below then
				// resumes at the line after the recorded first line.
				lineNum = FForFrstLines[FForActual];
				SetRefLine_StartForCycle = FForRefLines[FForActual];
			} /* if */
		} /* if */
		lineNum++;
		numProcessedLines++;
		if (FFileInfo != null && lineNum > FFileInfo.FLineEnd) {
			// Several nested include files can end on the same line, so they are all unwound here.
			// Each file must close at the %if level where it started.
			while (FFileInfo != null && lineNum > FFileInfo.FLineEnd) {
				/* unbalanced %if %endif pair in include file */
				if (FFileInfo.FStartLevel != InLvl)
					criticalError("%if/%endif mismatch in including");

				DelFileInfo = FFileInfo;
				assert (DelFileInfo != null);
				if (PEDebug.isFSLdebug()) {
					if (DelFileInfo.FRemoveFlag_InsideSharedCHG) {
						DelphiSystem.Assert(FInsideSharedCHG,
								"TMacroProcessor.convertSrcLine: FInsideSharedCHG");
						FInsideSharedCHG = false;
					}
				}
				if (PEDebug.isCDEdebug()) {
					if (DelFileInfo.definedSymbols != null) {
						for (Map.Entry<String, Boolean> defSymbol : DelFileInfo.definedSymbols
								.entrySet()) {
							if (!defSymbol.getValue()) {
								if (_findDefName(defSymbol.getKey(), true,
										FUsrDefines) != null
										|| _findList(defSymbol.getKey(), FUsrDefines) != null)
								{
									// The prefixes are searched from last to first. AccInd ends
									// below zero only when none of them prefixes the symbol.
									for (AccInd = FFileInfo.FAcceptedSymbolPrefixes
											.count(); --AccInd >= 0;) {
										CurAcceptSymb = FFileInfo.FAcceptedSymbolPrefixes
												.get(AccInd);
										
										if (defSymbol.getKey().startsWith(
												CurAcceptSymb))
											break;
									}
									if (AccInd < 0) {
										importantWarning_CDE("The symbol \""
												+ defSymbol.getKey()
												+ "\" is not described in the header/comment and is not undefined at the end of included file.");
									}
								}
							}
						}
						DelFileInfo.definedSymbols = null;
						SysUtils
								.DestroyNotNil(DelFileInfo.FAcceptedSymbolPrefixes);
						DelFileInfo.FAcceptedSymbolPrefixes = null;
					} /* if */
					/* Execution time */
					logDetailedScriptExecutionTime(DelFileInfo);
				} /* if */

				FFileInfo = FFileInfo.FPrevInfo;

				if (FFileInfo != null) {
					// The included lines were inserted into FSource, so the parent's reference
					// line and end move by their count. For example, FLineStart 10 and FLineEnd 19
					// give a Delta_FLN of 10.
					Delta_FLN = DelFileInfo.FLineEnd - DelFileInfo.FLineStart
							+ 1;
					// PP is 1-based, so the "%included" marker must be on the line just before the
					// included block. The text before the marker is kept, and the rest is
					// rewritten with the line count.
					PP = 1 + FSource.get(DelFileInfo.FLineStart - 1)
							.indexOf("%included");
					DelphiSystem.Assert(PP > 0,
							"TMacroProcessor.convertSrcLine: PP > 0");
					FSource.put(DelFileInfo.FLineStart - 1, (SYSTEM.Copy(FSource
							.get(DelFileInfo.FLineStart - 1), 1, PP - 1) + "%included "
							+ Delta_FLN + " "
							+ DelFileInfo.getFileNameForIncluded() + DelFileInfo.paramLine));
					FFileInfo.FRefLine += Delta_FLN; // shift by the length of the included file
					/*
					 * Inserted lines with own included files if some included
					 * files are included inside other included files
					 */
					FFileInfo.FLineEnd += Delta_FLN; /* Move end of FFileInfo */
					if (PEDebug.isCDEdebug()) {
						if (DelFileInfo.FNestedAtBeginning >= 0
								&& DelFileInfo.FNestedAtBeginning != InLvl) {
							addIntError_CDE("Mismatch in conditional translation after include \""
									+ DelFileInfo.fileName + "\"");
						}
					}
				} /* if */
				// The file info is unlinked from the chain before it is destroyed.
				DelFileInfo.FPrevInfo = null;
				DelFileInfo.Destroy();
			} /* while */
		}

		/* for backjump */
		if ((FFileInfo != null) && (SetRefLine_StartForCycle >= 0)) {
			FFileInfo.FRefLine = SetRefLine_StartForCycle;
		}

		return Result;
	}
	/**
	 * Checks if encoded SCRIPT is used.
	 *
	 * @return true if encoded SCRIPT is used.
	 */
	private boolean isUsedScriptEncoded() {

		boolean Result = false;

		// go through FFileInfo chain and check the first existing SCRIPT
		TFileInfo CurFileInfo = FFileInfo;
		while (CurFileInfo != null) {
			if (CurFileInfo.fileName.length() != 0
					&& Idea2Text.sysfileExists(CurFileInfo.fileName, getPackageFilter())) {
				// the 0x200 code type flag alone does not mark the script as encoded
				int mask = ~0x200;
				if ((Idea2Text.getRelFileCodeType(CurFileInfo.fileName,
						getPackageFilter()) & mask) != 0) {
					Result = true;
				}
				break;
			}
			CurFileInfo = CurFileInfo.FPrevInfo;
		}

		return Result;
	}
    protected void addScriptError(TErrorType errType, boolean showLineNum,
			boolean scriptMessage, String errorMsg) {
		int errTypes = 0;

		// Without CDE debug, errors raised during TS2 dependency testing are dropped.
		if (!PEDebug.isCDEdebug()
				&& peSts.CompTesting == TCompTesting.ctTS2_DEPENDENCY)
			return;

		// try to print also line at which error occurred
		if ((showLineNum) && (FFileInfo != null)) {
			// The line number is made relative to the current file and is 1-based. With lineNum 14
			// and FRefLine 10, the message says "at line 5".
			if (lineNum >= FFileInfo.FRefLine) {
				errorMsg = "at line "
						+ String.valueOf(lineNum + 1 - FFileInfo.FRefLine)
						+ ": " + errorMsg;
			}
			if ((FFileInfo.fileName != null)
					&& (FFileInfo.fileName.length() != 0)) {
				String includedFilesPrefix = " (file: ";
				errorMsg = errorMsg + includedFilesPrefix + FFileInfo.fileName
						+ ")";
			}

		}

		// replace the internal error of an encoded script by a general message
		if (!PEDebug.isCDEdebug() && (errType == TErrorType.errINTERNAL)) {
			if (isUsedScriptEncoded()) {
				String errMessageFromCHG = "Unexpected status of script: "
						+ FFileInfo.fileName
						+ ", "
						+ "please contact Contoso support.";
				errorMsg = errMessageFromCHG;
			}
		}

		if (F_MPP != null
				&& (F_MPP.ExecutingScriptType == TExecutingScriptType.estTST
						|| F_MPP.ExecutingScriptType == TExecutingScriptType.estTS2
						|| F_MPP.ExecutingScriptType == TExecutingScriptType.estCHG
						|| F_MPP.ExecutingScriptType == TExecutingScriptType.estRGI)) {
			// The bit position is the error type's ordinal. In the CHG branch and the general
			// branch, internal errors are reported as errERROR.
			errTypes = 1 << errType.ordinal();
			if (FErrorOwnerName.length() != 0) {
				if (comp != null
						&& peSts.CompTesting == TCompTesting.ctCHG) {
					if (errType.equals(TErrorType.errINTERNAL)) {
						errTypes = 1 << (TErrorType.errERROR.ordinal());
					}
					errTypes |= PEtypes.errCHG_MASK;
					// check to add the script error flags
					if (errorMsg.startsWith("{{INTERNAL}} ")) {
						errTypes |= PEtypes.errINTERNAL_LOG_MASK;
					} else if (PEDebug.isCDEdebug()) {
						errTypes |= PEtypes.errDEVELOPMENT_LOG_MASK;
					}

				} else if (comp != null
						&& peSts.CompTesting == TCompTesting.ctUSR_SET_REG) {
					errTypes |= PEtypes.errTOOL_MASK;
					// check to add the script error flags
					if (errType == TErrorType.errINTERNAL) {
						if (errorMsg.startsWith("{{INTERNAL}} ")) {
							errTypes |= PEtypes.errINTERNAL_LOG_MASK;
						} else if (PEDebug.isCDEdebug()) {
							errTypes |= PEtypes.errDEVELOPMENT_LOG_MASK;
						}
					}
				} else {
					if (errType.equals(TErrorType.errINTERNAL)) {
						errTypes = 1 << (TErrorType.errERROR.ordinal());
					}
					// check to add the script error flags
					if (errType == TErrorType.errINTERNAL) {
						if (errorMsg.startsWith("{{INTERNAL}} ")) {
							errTypes |= PEtypes.errINTERNAL_LOG_MASK;
						} else if (PEDebug.isCDEdebug()) {
							errTypes |= PEtypes.errDEVELOPMENT_LOG_MASK;
						}
					}
				}

				peSts.ErrAdapter.addOwnerError(
						errTypes, FErrorOwnerName.toString(), errorMsg);
			} else if (comp != null) {
				comp.addError(
						errType == TErrorType.errINTERNAL ? TErrorType.errERROR
								: errType, errorMsg);
				if (PEDebug.isCDEdebug()) {
					if ((peSts.CompTesting == TCompTesting.ctCHG ||
							peSts.CompTesting == TCompTesting.ctUSR_SET_REG || 
							peSts.CompTesting == TCompTesting.ctTST || 
							peSts.CompTesting == TCompTesting.ctTS2
							)) {
						if (errType == TErrorType.errINTERNAL) {
							// A non-negative indexOf means the prefix occurs anywhere in the
							// message, not only at its start.
							if (1 + errorMsg.indexOf("{{INTERNAL}} ") > 0) {
								if (!PEDebug.isFSLdebug()) {
									DelphiSystem
											.Assert(false,
													"{{INTERNAL}}  is used in the message text, even if internal messages are disabled");
								}
								Utils_Console
										.logConsole_Internal(errorMsg
												+ " in component "
												+ comp.getNodeNameWithType());
							} else {
								// The development prefix is added only once.
								if (1 + errorMsg
										.indexOf("{{DEVELOPMENT}} ") <= 0)
									errorMsg = "{{DEVELOPMENT}} "
											+ errorMsg;
								Utils_Console
										.logConsole_CDE(errorMsg
												+ " in component "
												+ comp.getNodeNameWithType());
							}
						} else {
							if (PEDebug.isCDEdebug() && !scriptMessage)
								Utils_Console
										.logConsole_Internal(errorMsg
												+ " in component "
												+ comp.getNodeNameWithType());
						}
					}
				}
			} else {
				if (peSts.ErrAdapter != null) {
					peSts.ErrAdapter.addOwnerError(errTypes,
							FOwnerName, errorMsg);
				}
			}
		} else if (comp != null) {
			comp.addGenerError(errType, errorMsg);
			if (PEDebug.isCDEdebug()) {
				if (F_MPP.ExecutingScriptType != TExecutingScriptType.estOTHER_CHG
						&& F_MPP.ExecutingScriptType != TExecutingScriptType.estOTHER) {
					if (peSts.CompTesting == TCompTesting.ctTS2
							&& errType == TErrorType.errINTERNAL
							&& peSts.ErrAdapter != null) {
						peSts.ErrAdapter.addOwnerError(1312, comp.getCompName()
								+ ":" + comp.getCompType_4DisplayOnly(), errorMsg.toString());
					} else if (!scriptMessage) {
						Utils_Console.logConsoleError_Internal(errType.getErrorMessagePrefix() + errorMsg);
					}
				} else {
					Utils_Console.logConsoleError_Internal(errType.getErrorMessagePrefix() + errorMsg);
				}
			}
		} else {
			if (peSts.ErrAdapter != null) {
				errTypes = 1 << errType.ordinal();					
				// 0x200 is added while the project is generating.
				if ((peSts.Project != null) && peSts.Project.isGenerating()) {						
					errTypes |= PEtypes.errGENER_MASK;						
				}
				
				if (errType == TErrorType.errINTERNAL) {
					if (errorMsg.startsWith("{{INTERNAL}} ")) {
						errTypes |= PEtypes.errINTERNAL_LOG_MASK;
					} else if (PEDebug.isCDEdebug()) {
						errTypes |= PEtypes.errDEVELOPMENT_LOG_MASK;
					}
				}
				
				peSts.ErrAdapter.addOwnerError(errTypes, FOwnerName, errorMsg);
			}
		}
	}
	/**
	 * In the demo version, or when internal errors are disabled, critical errors are silently
	 * ignored.
	 */
	private void criticalError(String errorMsg) {
		if (Config.isDemoVersion(false, peSts)) /* Demo Version */
			return;

		if (DisableInternalErrors)
			return;

		addScriptError(TErrorType.errINTERNAL, true, false, errorMsg);
	}
	/**
	 * Internal messages are reported only under FSL debug.
	 */
	private void criticalError_Internal(String errorMsg) {
		if (PEDebug.isFSLdebug()) {
			criticalError("{{INTERNAL}} " + errorMsg);
		}
	}
	/**
	 * Development messages are reported only under CDE debug.
	 */
	private void criticalError_Development(String errorMsg) {
		if (PEDebug.isCDEdebug()) {
			criticalError("{{DEVELOPMENT}} " + errorMsg);
		} 
	}

	/**
	 * Reports an internal development error, only in CDE debug mode and not in the demo version.
	 */
	private void addIntError_CDE(String errorMsg) {
		if (!PEDebug.isCDEdebug()) {
			return;
		}
		if (Config.isDemoVersion(false, peSts)) {
			return;
		}

		if(DisableInternalErrors){
			return;
		}

		addScriptError(PEtypes.TErrorType.errINTERNAL, true, false,
				"{{DEVELOPMENT}} " + errorMsg);
	}
	/**
	 * Reports a development warning in CDE debug mode; during an auto-test it is a critical error.
	 */
    private void importantWarning_CDE(String errorMsg) {
		if (PEDebug.isCDEdebug()) {
			if (peSts.AutoTest_TestRunning) {
				// stops the auto-test
				criticalError_Development(errorMsg);
			} else {
				assert (!errorMsg.contains("{{DEVELOPMENT}} "));
				addScriptError(PEtypes.TErrorType.errWARN, true, false,
						"{{DEVELOPMENT}} " + errorMsg);
			}
		}
	}
	/**
	 * Reports an internal warning in FSL debug mode; during an auto-test it is a critical error.
	 */
    private void importantWarning_Internal(String errorMsg) {
		if (PEDebug.isFSLdebug()) {
			if (peSts.AutoTest_TestRunning) {
				// stops the auto-test
				criticalError_Internal(errorMsg);
			} else {
				addScriptError(PEtypes.TErrorType.errWARN, true, false,
						"{{INTERNAL}} " + errorMsg);
				Utils_Console.logConsoleError_Internal("{{INTERNAL}} "
						+ errorMsg);
			}
		}
	}
    private boolean incInLvl() {
		boolean Result = false;

		Result = false;

		if (InLvl >= 63) {
			criticalError("Can't generate next conditional level, reached maximum "
					+ String.valueOf(63));
			return Result;
		}

		// next conditional level, shift the per-level bit masks:
		InLvl++;
		LvlDisabledText *= 2;
		FLvlElseIfText *= 2;
		FLvlInIfChanged *= 2;
		FLvlCondition *= 2;
		FLvlForCycle *= 2;
		FLvlWhileCycle *= 2;

		Result = true;
		return Result;
	}
    private void decInLvl() {
		if (InLvl <= 0) {
			DelphiSystem.Assert(false, "TMacroProcessor.decInLvl, FInLvl = 0");
			return;
		}

		// previous conditional level:
		InLvl--;
		LvlDisabledText /= 2;
		FLvlElseIfText /= 2;
		FLvlInIfChanged /= 2;
		FLvlCondition /= 2;
		FLvlForCycle /= 2;
		FLvlWhileCycle /= 2;

		// symbols defined at a deeper level are not surely defined anymore
		if (F_MPP != null && F_MPP.symbolsSurelyDefinedInChgScript != null) {
			final Iterator<Map.Entry<String, Integer>> iterator = F_MPP.symbolsSurelyDefinedInChgScript
					.entrySet().iterator();
			while (iterator.hasNext()) {
				final Map.Entry<String, Integer> entry = iterator.next();
				if (entry.getValue() > InLvl) {
					iterator.remove();
				}
			}
		}
	}
    private void finishCurMethodPos(@NonNull String MethodName) {
		int CMInd = 0; // index of current method-pos structure in lists
		StringBuffer CurMtdName = new StringBuffer(); // name of the closed method

		if (PEDebug.isCDEdebug()) {
			if (FAutoIndent > 0) {
				criticalError_Development("Auto-indent was not cleared before method end, corresponding %<<< not found");
			}
			if (FAutoIndentDisabled) {
				criticalError_Development("Auto-indent was not re-enabled before method end, corresponding %>>>+ not found");
			}
		}

		if (FCurMethodPos != null) {
			if (PEDebug.isFSLdebug()) {
				// implementation methods need the %CODE_BEGIN marker
				if (!FMethodCodeBegin) {
					if (comp != null && comp.DemoDriverSupported
							&& currentOutput == F_MPP.Implment
							&& FMethodInterfaceCodeBegin.indexOf(MethodName) < 0
							&& FCurMethodPos.MethodType != Macros.TMethodType.mtINTERNAL_MTD_DECLARATION) {
						importantWarning_Internal("%CODE_BEGIN not found for method: "
								+ MethodName);
					}
				} else {
					FMethodCodeBegin = false;
					if (currentOutput == F_MPP.Intrfc) {
						FMethodInterfaceCodeBegin.add(MethodName);
					}
				}

				if (MethodName.length() == 0) {
					if (!isCriticExit()) {
						importantWarning_Internal("%-BW Method-end-mark for previous begin-mark not found");
					}
					return;
				}
			}
			// find the open method in the list of methods

                                if (F_MPP.MethodPos != null) {
                                    CMInd = F_MPP.MethodPos.indexOfObject(FCurMethodPos);
                                } else {
                                    CMInd = -1;
                                }
			if (PEDebug.isFSLdebug()) {
				if (CMInd < 0) {
					importantWarning_Internal("%-BW Method-end-mark does not match");
					return;
				}

				CurMtdName.setLength(0);
				CurMtdName.append(F_MPP.MethodPos.get(CMInd));
				if (!MethodName.contentEquals(CurMtdName)) {
					importantWarning_Internal("%-BW Method-end-mark does not match, expected \""
							+ CurMtdName + "\"");
					return;
				}
			}

			// a method without any generated lines is dropped
			if (currentOutput.count() <= FCurMethodPos.LineBeg) {
				FCurMethodPos.Destroy();
				if (F_MPP.MethodPos != null) {
					F_MPP.MethodPos.delete(CMInd);
				}
			} else {
				FCurMethodPos.LineEnd = currentOutput.count() - 1;
			}

			// indicate there's no current method
			FCurMethodPos = null;
		} else {
			// not in method, no method begin opened
			if (PEDebug.isFSLdebug()) {
				if (MethodName.length() != 0) {
					if (F_MPP.MethodPos != null) {
						if ((currentOutput == F_MPP.Implment)
								|| (currentOutput == F_MPP.Intrfc)) {
							importantWarning_Internal("Method name end out of method: "
									+ MethodName);
						}
					}
				}
			}
		}
	}
    public void sectionChange(String ToEvent) {
		if (("%${thread)$%".equals(ToEvent) || "%${init-item)$%".equals(ToEvent))) {
			// these sections leave the current method as it is
		}

		else if ("end".equals(ToEvent) || (ToEvent.length() == 0)) {

			FCurMethodName = "";
			finishCurMethodPos("");
		} else {
			if (PEDebug.isFSLdebug()) {
				if (!ToEvent.equals(FCurMethodName)) {
					importantWarning_Internal("Current %BW-method name differs ("
							+ ToEvent + "<>" + FCurMethodName + ")");
				}
			}
		}
	}
    @Deprecated
	protected String strList2string(TStringList StrList, char ListBeg,
			char ListEnd, char ListItm) {
		String Result = null;
		StringBuilder Result_a = new StringBuilder();

		Result_a.setLength(0);
		Result_a.append(ListBeg);
		for (int Ind = 0;
			 Ind < StrList.count(); Ind++) {
			Result_a.append(StrList.get(Ind));
			Result_a.append(ListItm);
		}
		// the last item separator is replaced by the list end; an empty list gives only the braces
		if (Result_a.length() > 1) {
			Result_a.setCharAt(Result_a.length() - 1, ListEnd);
		}
		else {
			Result_a.append(ListEnd);
		}
		Result = Result_a.toString();
		return Result;
	}
	/**
	 * Looks the symbol up as a definition value and, if not found, as a list.
	 * <p/>
	 * On success the symbol is replaced by the value, or by the list in string form
	 * (with the separators '\u0001', '\u0002' and '\u0003'). Otherwise the symbol is kept
	 * and false is returned.
	 */
	public boolean findSymbol(@NonNull StringBuffer symbol) {
		final String symbolStr = UtilsText.safeToString(symbol);
		boolean found = findDefValue(symbolStr, symbol);
		if (found) {
			return true;
		}

		final TListInfo li = findList_Read(symbolStr);
		if (li == null) {
			symbol.setLength(0);
			symbol.append(symbolStr);
			return false;
		}

		symbol.setLength(0);
		symbol.append(li.getListInString(true, '\u0001', '\u0002', '\u0003'));
		return true;
	}
	/**
	 * Returns the list of the symbol, or null when there is no such list.
	 */
	public TStringList getList(String Symbol) {
		TStringList Result = null;

		Result = null;
		TListInfo li = findList_Read(Symbol);
		if (li != null) {
			Result = li.getListInStrings();
		}

		return Result;
	}
	// ###################################
	// warnhintEnabled
	// ###################################
	// returns whether warnings and hints are generated:
	// - during component testing: true unless in RGI mode
	// - in CDE debug mode: true
	// - otherwise: true only when there is no test driver script (*.tst)
	// Hidden is set when the test driver script is present
	private boolean warnhintEnabled(SYSTEM_PBOOLEAN Hidden) {
		boolean Result = false;

		TFileInfo FI = null;

		Hidden.val = false;

		if (peSts.CompTesting != PEtypes.TCompTesting.ctNONE) {
			if (peSts.CompTesting != PEtypes.TCompTesting.ctRGI) {
				return true;
			}
			return false;
		}

		if (!F_TST_tested) {
			if (FFileInfo != null && FFileInfo.FPrevInfo != null) {
				for (FI = FFileInfo; FI.FPrevInfo.FPrevInfo != null; FI = FI.FPrevInfo) {
					// walk up the chain of included files
				}
				if (("DRV".contentEquals(SysUtils.UpperCase(SYSTEM.Copy(
						FI.fileName, FI.fileName.length() - 2, 3)))) ||
						("DRV".contentEquals(SysUtils.UpperCase(SYSTEM.Copy(
								FI.fileName, FI.fileName.length() - 2, 3))))) {
					F_TST_present = existsDriverScript((SYSTEM.Copy(FI.fileName, 1,
							FI.fileName.length() - 3) + "tst"));
				} else
				{
					F_TST_present = true;
				}
			} else {
				F_TST_present = false;
			}

			F_TST_tested = true;
		}
		if (PEDebug.isCDEdebug()) {
			Result = true;
		} else {
			Result = (!F_TST_present);
		}
		Hidden.val = F_TST_present;
		return Result;
	}
    private String getsetPropFeature_getValueMacro(TObject Itm) {
		if (((Itm instanceof TPrphItem)) && !((Itm instanceof TIntrItem))) {
			if ( peSts.TgtCpu!=null && peSts.TgtCpu.existRes((((TPrphItem)Itm).getSelPeripheral())) ) {
				return peSts.TgtCpu.getDefaultName((((TPrphItem)Itm).getSelPeripheral()));
			}
		}

		if (Itm instanceof TBoolGrupItem) {
			if (PEDebug.isCDEdebug()) {
				importantWarning_CDE("It is dangerous to use %get(<boolgroup>,Value). It is recomended " +
						"to use %get(<boolgroup>,Bool), which returns yes/no; " +
						"or %get(<boolgroup>,Text), which returns item-text");
			}
		}

		return Macros.textToMacroValue(((TInspItem) Itm).getTextValue());
	}
	// report invalid access to the feature due to bad API usage from script
	private void getsetPropFeature_reportInvalidFeatureAccess(String Feature) {
		final String errMSG = "Invalid access to feature \"" + Feature + "\" or invalid item type";
		criticalError(errMSG);
	}
	// report unknown feature
	private void getsetPropFeature_reportUnknownFeature(String Feature) {
		final String errMSG = "Unknown feature \"" + Feature + "\"";
		criticalError(errMSG);
	}
	// process Req/SetTimingValue[] feature, the value is returned in OutResult;
	// returns true only for SetTimingValue[ticksRefClkHz]
	private boolean getsetPropFeature_processReqTimingValueFeature(TObject Itm,
			boolean SetIt, String Feature, StringBuffer OutResult) {
			int PosNextVal = 0;

		boolean Result = false;

		Result = false;

		if (Feature.charAt(Feature.length() - 1) != ']') {
			getsetPropFeature_reportUnknownFeature(Feature);
			return Result;
		} else if (!(Feature.startsWith("ReqTimingValue[")) &&
					!(Feature.startsWith("SetTimingValue[")) &&
					!(Feature.startsWith("SetComparValue["))) {
			getsetPropFeature_reportUnknownFeature(Feature);
			return Result;
		}

		if (SetIt) {
			criticalError("Req/SetTimingValue[] can be used only for %get");
			getsetPropFeature_reportInvalidFeatureAccess(Feature);
		}
		// special case 'SetTimingValue[ticksRefClkHz]' (pure number)
		else if ("SetTimingValue[ticksRefClkHz]".contentEquals(Feature)) {
			// tick reference clock of the target CPU in Hz
			OutResult.setLength(0);
			OutResult.append(Utils_Convert.realToStr1_12(1000E3 * peSts.TgtCpu.getTickReferenceClock()));
			Result = true;
		} else if (!(((Itm instanceof TTmngItem)))) {
			criticalError("Req/SetTimingValue[] can be used only for TTmngItem");
			getsetPropFeature_reportInvalidFeatureAccess(Feature);
		}

		// ----------------------------------------
		// SetTiming()
		// ----------------------------------------
		else if (Feature.startsWith("Set")) {
			PosNextVal = 17;
			Types.TSpeedMode Speed = null;
			if ("SpeedMode".contentEquals(SYSTEM.Copy(Feature, 16, 9))) {
				// the speed mode is given by its full name followed by ':'
				for (Speed = Types.TSpeedMode.speedHIGH;; Speed = Speed.next()) {
					if ((Feature.charAt(16 + Speed.getIndexedName().length() - 1) == ':') &&
							SYSTEM.Copy(Feature, 16, Speed.getIndexedName().length()).contentEquals(Speed.getIndexedName())) {
						PosNextVal = 17 +Speed.getIndexedName().length();
						break;
					} else if (Speed == Types.TSpeedMode.lastIndexed()) {
						criticalError("SetTimingValue[] invalid speed mode");
						getsetPropFeature_reportInvalidFeatureAccess(Feature);
						return Result;
					}
				}
			} else {
				switch (Feature.charAt(15)) {
				case 'L':
					Speed = Types.TSpeedMode.speedLOW;
					break;
				case 'H':
					Speed = Types.TSpeedMode.speedHIGH;
					break;
				case 'S':
					Speed = Types.TSpeedMode.speedSLOW;
					break;
				default:
					criticalError("SetTimingValue[] invalid speed mode");
					getsetPropFeature_reportInvalidFeatureAccess(Feature);
					return Result;
				}
			}
			if (Feature.charAt(3) == 'C') {
				OutResult.setLength(0);
				OutResult.append(Macros.textToMacroValue(((TTmngItem) Itm).getCalculatedValueAndUnit(Speed,
						Tmg_Items.TTimingSetValueType.tsvtCOMPARE_VALUE, SysUtilsReplacement.strToInt(SYSTEM.Copy(Feature, PosNextVal,
								Feature.length() - PosNextVal)))));

			} else {
				OutResult.setLength(0);
				OutResult.append(Macros.textToMacroValue((
						(TTmngItem) Itm).getCalculatedValueAndUnit(Speed, Tmg_Items.TTimingSetValueType.tsvtVALUE,
						SysUtilsReplacement.strToInt(SYSTEM.Copy(Feature, PosNextVal, Feature.length() - PosNextVal)))));
			}
		}
		// ----------------------------------------
		// ReqTiming()
		// ----------------------------------------
		else {
			OutResult.setLength(0);
			OutResult.append(Macros.textToMacroValue(((TTmngItem) Itm).getReqValueAndUnit(SysUtilsReplacement.strToInt(SYSTEM.Copy(
					Feature, 16, Feature.length() - 16)))));
		}

		return Result;
	}
	// convert string to boolean: true for "YES" or "TRUE", ignoring case
	private static boolean getsetPropFeature_strToBool(String Str) {
		boolean Result = false;

		Result = false;
		if (Str.equalsIgnoreCase("YES") || Str.equalsIgnoreCase("TRUE")) {
			Result = true;
		}
		return Result;
	}
	// update string list value:
	// "+ItemName" - append unique item to existing list
	// "-ItemName" - delete unique item
	// "[comma,separated,list]" - replace whole list, may be empty
	// "SomeListDefName" - replace value with the contents of the found list
	// returns false on a format error
	private boolean getsetPropFeature_updateStringListValue(TStringList strListValue,
			String errorMsgPrefix, String newValue) {
		String commalist = null,
			OneValue = null
			;

		boolean Result = false;

		Result = true;
		if (newValue.length() == 0) {
			criticalError(errorMsgPrefix + "no value specified");
			Result = false;
		} else {
			switch (newValue.charAt(0)) {
			case '+':
				if (newValue.length() > 1) {
					OneValue = newValue.substring(1);
					if (strListValue.indexOf(OneValue) < 0) {
						strListValue.add(OneValue);
					}
				}
				break;
			case '-':
				if (newValue.length() > 1) {
					OneValue = newValue.substring(1);
					int TmpInd = strListValue.indexOf(OneValue);
					if (TmpInd >= 0) {
						strListValue.delete(TmpInd);
					}
				}
				break;
			case '[':
				if (newValue.charAt(newValue.length() - 1) != ']') {
					criticalError(errorMsgPrefix + "incorrect list Format");
					Result = false;
				} else {
					// set the comma text only if the contents differ
					commalist = SYSTEM.Copy(newValue, 2, newValue.length() - 2);
					if (!strListValue.getCommaText().equals(commalist)) {
						strListValue.setCommaText(commalist);
					}
				}
				break;
			default:
				// name of a list definition
				final TListInfo listInfo = findList_Read(newValue);
				if (listInfo != null) {
					strListValue.assign(listInfo.getListInStrings());
				} else {
					criticalError(errorMsgPrefix + "incorrect value Format");
					Result = false;
				}
				break;
			}
		}
		return Result;
	}

    private String getsetPropFeature_setValue(@NonNull TCompnt compnt, @NonNull TInspItem item, @NonNull String newValueStr) {
        String result = "";
        if (PEDebug.isCDEdebug()) {
            if (item instanceof TPrphItem) {
                // AutoTest_TestRunning is cleared only while the AutoSet rule is checked and
                // reported, then restored, so the project's auto-test state is the same on return.
                boolean wasProjectAutoTesting = peSts.AutoTest_TestRunning;
                peSts.AutoTest_TestRunning = false;
                if ((item.getItemReadOnly() && ((TPrphItem)item).getAutoSet() == Hw_Items.TAutoSet.as_NONE) || ((TPrphItem)item).getAutoSet() == Hw_Items.TAutoSet.as_AUTOSET) {
                    addIntError_CDE("%set Value for peripheral item "+item.getItemNameSymbol()+" is allowed only if AutoSet is off");
                }
                peSts.AutoTest_TestRunning = wasProjectAutoTesting;
            }
            if (item instanceof TIntgItem) {
                // For an address item the base check moves past the dot: with a dot at index 3,
                // dotIndex becomes 1+3=4, then 5, the second character after the dot. Without a
                // dot, indexOf gives -1, dotIndex drops to 0 and is reset to 1.
                int dotIndex = 1;
                if (item instanceof TAddrItem) {
                    dotIndex += newValueStr.indexOf(".");
                    if (dotIndex > 0) {
                        dotIndex++;
                    } else {
                        dotIndex = 1;
                    }
                }
                // The base specification is read as a ':' at dotIndex. For plain integers that is
                // index 1, so "X:..." passes while a value with no ':' there is reported. Items
                // with more than one enabled radix get the harder error.
                if (!newValueStr.equals(CommonStrings.AUTOMATIC_ITEM_VALUE) && newValueStr.length() > dotIndex && newValueStr.charAt(dotIndex+1-1) != ':') { // check that the value has a value-base specification
                    if (((TIntgItem)item).getEnabledRadixCount() > 1) {
                        criticalError_Development("%set Value for integer item "+item.getItemNameSymbol()+" without value-base specification");
                    } else {
                        addScriptError(PEtypes.TErrorType.errWARN, true, false, "{{DEVELOPMENT}} %set Value for integer item "+item.getItemNameSymbol()+" without value-base specification");
                    }
                }
            }
        }
        // reset an erroneous read-only frequency item
        if ((item instanceof TCpuFreqItem) && item.getReadOnly() && ((TCpuFreqItem)item).get_Error() && item.isEnabled()) {
            ((TCpuFreqItem)item).setValue(0.0);
        }
        // itemtype Inherited component - allowed changes only in tester
        if (item instanceof TInhrLinkItem && peSts.CompTesting != PEtypes.TCompTesting.ctNONE) {
            // Only while component testing is active: a "new:" value is registered with the
            // project and nothing else in this method runs. The result is "".
            if (newValueStr.startsWith("new:")) {
                if (peSts.Project.register_setItemValue(compnt.CompNumb, item.getSymbol(), newValueStr)) {
                    increaseScriptChangeLevelToRepeatChg(item, ChangeScriptResult.ChangeScriptLevel.REPEAT_SCRIPT_SETVALS);
                }
                return result;
            }
        }

        if (!item.isNewValueFromScriptSameAsCurrentValue(newValueStr)) {
            String reasonToDeny = item.getReasonToDenyValueChangeFromScript();
            if (reasonToDeny != null) {
                importantWarning_CDE("%set command affecting property value ignored, because "+reasonToDeny);
            } else {
                // result keeps the text from before the change. It decides the change level below
                // and is returned to the caller; it stays "" when the value is unchanged or the
                // change is denied.
                result = item.getText(); // get original text
                if (item instanceof TCompilerSelectionItem) {
                    // compiler selection feature
                    TCpu cpu = item.getTargetProcessor();
                    if (cpu != null) {
                        if (peSts.Project != null) {
                            if (peSts.Project.ProjectLoading) {
                                // script checking is disabled while the compiler is changed
                                boolean wasScriptsDisabled = peSts.GlobalScriptCheckingDisabled;
                                // The finally block puts back the earlier script-checking flag
                                // even when setDestCompiler throws.
                                try {
                                    peSts.GlobalScriptCheckingDisabled = true;
                                    cpu.setDestCompiler(newValueStr);
                                } finally {
                                    peSts.GlobalScriptCheckingDisabled = wasScriptsDisabled;
                                }
                            } else {
                                criticalError_Internal("%set command for TCompilerSelectionItem property is not supported outside project creation");
                            }
                        }
                    }
                    // Compiler selection returns before the change-level step, so it never raises
                    // the script change level.
                    return result;
                } else if ((item instanceof TPrphItem) && (peSts.TgtCpu != null) && !newValueStr.isEmpty() && !newValueStr.equals(CommonStrings.AUTOMATIC_ITEM_VALUE) && !peSts.TgtCpu.existRes(newValueStr)) {
                    // map inactive peripheral to the same activated peripheral
                    String activeName = peSts.TgtCpu.getActiveFromDefault(newValueStr);
                    // The item text is set even when no active peripheral is found and activeName
                    // is empty. Only CDE debug gets the warning.
                    if (activeName.isEmpty() && PEDebug.isCDEdebug()) {
                        importantWarning_CDE("Peripheral '"+newValueStr+"' used in %set command does not exist for the selected processor");
                    }
                    item.setText(activeName);
                } else {
                    // normal features
                    item.setText(newValueStr);
                }
                if (!result.equals(item.getText())) {
                    // This tests the comp field, not the compnt parameter. Changes on the
                    // processor component ask for the script to run again; others only raise the
                    // level to SMALL.
                    if (comp instanceof TCpu) {
                        increaseScriptChangeLevelToRepeatChg(item, ChangeScriptResult.ChangeScriptLevel.REPEAT_SCRIPT); // needs repeat script
                    } else {
                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                    }
                }
            }
        } else {
            // An unchanged value that is required is fixed as the original requirement and not set
            // again.
            if (item.isValueRequired()) {
                // value is the same as has been set before by %set command
                item.fixCurrentValueAsOriginalRequirement();
            }
        }
        return result;
    }
    private void setItemFeature_ReqValue(TCompnt compnt, @Nullable TCompnt owCompnt, boolean compIsInhrOrLinked, @NonNull TInspItem item, @NonNull String newValueStr, boolean reqThroughLinkToCompFrom3rdPartyComp) {
        // The enabled check is on the comp field, whatever compnt is passed.
        if (!comp.getCompEnabled()) return;
        if (!(compnt instanceof TCpu) && !compIsInhrOrLinked && compnt != comp) {
            criticalError("ReqValue can be used only for items of the processor component and inherited components");
        }
        // When an overriding component differs from compnt, methods and events in its interface
        // (mode not meiUNDEFINED) cannot take a ReqValue.
        if ((owCompnt != null) && (owCompnt != compnt)) {
            // check, if item is included in interface of the overriden component
            if (item instanceof TMthdItem) {
                if (((TMthdItem)item).getIntfModeForBean(owCompnt) != ComponentItems.TMthdEvntIntfMode.meiUNDEFINED) {
                    criticalError_Development("ReqValue cannot be used for method and events included in the interface");
                    return;
                }
            } else {
                if (item instanceof TEvntItem) {
                    if (((TEvntItem)item).getIntfModeForBean(owCompnt) != ComponentItems.TMthdEvntIntfMode.meiUNDEFINED) {
                        criticalError_Development("ReqValue cannot be used for method and events included in the interface");
                        return;
                    }
                }
            }
        }
        //  $=CLEAR-ALL=$ delete all previous required values
        //  $=NONE=$ remove required value for given item
        if ("$=CLEAR-ALL=$".equals(newValueStr)) {
            // All required values from index 0 for this component number are removed. Setting the
            // flag turns off the later missing-CLEAR-ALL warning.
            compnt.removeAllRequiredItemValues(TCompnt.REMOVE_ALL_REQ_VALUES_AUTOMATICALLY, comp.CompNumb);
            FSetReqValueClearAll = true;
            return;
        }
        if ("$=CLEAR-ALL-NOT-APPLICABLE=$".equals(newValueStr)) {
            // Only sets the flag, so the warning is off but no values are removed.
            FSetReqValueClearAll = true;
            return;
        }

        String reqValueStr = "";
        String reason = "";
        if ("$=NONE=$".equals(newValueStr)) {
            reqValueStr = "$=NONE=$";
        } else {
            // The name part becomes the required value and the trimmed value part becomes the
            // reason.
            reqValueStr = Utils_StrList.extractName(newValueStr);
            reason = Utils_StrList.extractValue(newValueStr).trim();
            if (PEDebug.isCDEdebug() && reason.isEmpty()) {
                addIntError_CDE("%set ReqValue does not contain reason");
            }
        }
        // Only these item types accept a ReqValue; any other type is a critical error.
        if ((item instanceof TStrgItem) || (item instanceof TBoolGrupItem)
                || (item instanceof TEnumBoolItem_Pred)
                || (item instanceof TEnumPropertyModelItem)
                || (item instanceof TPrscItem)
                || (item instanceof TCpuFreqItem)
                || (item instanceof TIntgItem)
                || (item instanceof TPrioItem)
                || (item instanceof TEnumGrupItem)
                || (item instanceof TPrphItem)
                || (item instanceof TSignName)
                || (item instanceof TListItem)
                || (item instanceof TDateItem)
                || (item instanceof TTimeItem)) {
            String errMsgStr = compnt.setRequiredItemValue(item, reqValueStr, reason, comp.CompNumb, null, reqThroughLinkToCompFrom3rdPartyComp);
            if (PEDebug.isCDEdebug()) {
                // The message from setRequiredItemValue is reported only in CDE debug and ignored
                // otherwise.
                if (errMsgStr.length() != 0) {
                    addIntError_CDE(errMsgStr);
                }
                // In CDE debug F_MPP is read here, so it must be set before this runs.
                if (!FSetReqValueClearAll && F_MPP.changeScriptResult != null) {
                    // $=NONE=$ and frequency, timing, prescaler and list items never trigger the
                    // missing-CLEAR-ALL report.
                    if (!"$=NONE=$".equals(reqValueStr) && !(item instanceof TCpuFreqItem) && !(item instanceof TTmngItem) & !(item instanceof TPrscItem) && !(item instanceof TListItem)) {
                        if (compIsInhrOrLinked || ((comp != null) && comp.getPeripheralInitBean())) {
                            importantWarning_CDE("%set ReqValue without "+"$=CLEAR-ALL=$");
                        } else {
                            addIntError_CDE("%set ReqValue without "+"$=CLEAR-ALL=$");
                        }
                    }
                }
            }
        } else {
            criticalError("Error in type of the item, "+item.getClassName()+" not supported for ReqValue");
        }
    }

    private void getsetPropertyFeature(String PropName, String Feature, @NonNull String newValueStr, boolean SetIt, boolean IgnoreIfFail, StringBuffer Result) {
        TInspItem Itm = null;
        TInspItem Itm2 = null;
        int Int = 0;
        int Val = 0;
        PEtypes.TSelection NewSel;
        int NewSel_IntVal = 0;
        long Val64 = 0;
        BigInteger valBigInt = BigInteger.ZERO;
        String propSymbol=null;
        String OldText = "";
        String WasItmText = "";
        StringBuffer ErrMsg = new StringBuffer();
        boolean WasCanDel = false, WasFamDsbl;
        boolean BoolVal = false;
        boolean WasRenamePrphs = false;
        boolean ForceValue = false;
        boolean compIsInhrOrLinked = false;
        boolean interfaceAppliedToLinkedComp = true;
        boolean AllowSet = false;
        double ValR = 0;

        TCompnt TmpBn = null;
        boolean IsItSharedItem = false;
        boolean TypeChangedInTest = false;
        boolean DoExit;
        boolean reqThroughLinkToCompFrom3rdPartyComp = false;
        Result.setLength(0);
        if (PropName.startsWith("@_ProjectOptions_@"))  // project option, it is not component symbol
        {
            if ("Value".equals(Feature)) {
                if ("StaticCodeRelDir".equals(SYSTEM.Copy(PropName, 18 + 1, PropName.length() - 18))) {
                    if (SetIt)
                        peSts.relDestStaticCodeDirectory = newValueStr;
                    else {
                        Result.setLength(0);
                        Result.append(peSts.relDestStaticCodeDirectory);
                    }
                    return;
                }
                if (peSts.Project != null && peSts.Project.getClientProject() != null) {
                    String optionName = SYSTEM.Copy(PropName, 18 + 1, PropName.length() - 18);
                    boolean optionProcessed = false;
                    Collection<IPExProjectExtender> extenders = peSts.Project.getClientProject().getProjectExtenders();
                    for (IPExProjectExtender extender : extenders) {
                        if (SetIt) {
                            if (extender.setProjectOptionFromScript(optionName, newValueStr))
                                optionProcessed = true;
                            else
                                continue;
                        } else {
                            String optionValue = extender.getProjectOptionForScript(optionName);
                            if (optionValue != null) {
                                Result.setLength(0);
                                Result.append(optionValue);
                                optionProcessed = true;
                            } else
                                continue;
                        }
                        break;
                    }
                    if (!optionProcessed)
                        criticalError("Unsupported project option: " + PropName);
                } else {
                    criticalError("Unexpected status, project not found");
                }
            } else if ("Index".equals(Feature)) {
                if ("MainModuleUpdate".equals(SYSTEM.Copy(PropName, 18 + 1, PropName.length() - 18))) {
                    if (SetIt) {
                        Val = SysUtilsReplacement.strToIntDef(newValueStr, -1);
                        if ((Val >= 0) && (Val <= Types.TOverWriteUserModules.last().ordinal()))
                            peSts.MainModuleUpdate = Types.TOverWriteUserModules.values()[Val];
                        else
                            criticalError(PropName + ": Index out of range");
                    } else {
                        Result.setLength(0);
                        Result.append(String.valueOf(peSts.MainModuleUpdate.ordinal()));
                    }
                } else if ("EventModulesUpdate".equals(SYSTEM.Copy(PropName, 18 + 1, PropName.length() - 18))) {
                    if (SetIt) {
                        Val = SysUtilsReplacement.strToIntDef(newValueStr, -1);
                        if ((Val >= 0) && (Val <= Types.TOverWriteUserModules.last().ordinal()))
                            peSts.EventModulesUpdate = Types.TOverWriteUserModules.values()[Val];
                        else
                            criticalError(PropName + ": Index out of range");
                    } else {
                        Result.setLength(0);
                        Result.append(String.valueOf(peSts.EventModulesUpdate.ordinal()));
                    }
                } else if ("UserModulesUpdate".equals(SYSTEM.Copy(PropName, 18 + 1, PropName.length() - 18))) {
                    if (SetIt) {
                        Val = SysUtilsReplacement.strToIntDef(newValueStr, -1);
                        if ((Val >= 0) && (Val <= 3))
                            peSts.OtherUserModulesUpdate = Types.TOverWriteUserModules.values()[Val];
                        else
                            criticalError(PropName + ": Index out of range");
                    } else {
                        Result.setLength(0);
                        Result.append(String.valueOf(peSts.OtherUserModulesUpdate.ordinal()));
                    }
                } else if ("GenerateISR".equals(SYSTEM.Copy(PropName, 18 + 1, PropName.length() - 18))) {
                    if (SetIt) {
                        Val = SysUtilsReplacement.strToIntDef(newValueStr, -1);
                        if (Val == 0)
                            peSts.GenerateISRs = false;
                        else if (Val == 1)
                            peSts.GenerateISRs = true;
                        else
                            criticalError(PropName + ": Index out of range");
                    } else {
                        Result.setLength(0);
                        Result.append(((peSts.GenerateISRs) ? "1" : "0"));
                    }
                } else if ("StaticFilesGenerationMode".equals(SYSTEM.Copy(PropName, 18 + 1, PropName.length() - 18))) {
                    if (SetIt) {
                        Val = SysUtilsReplacement.strToIntDef(newValueStr, -1);
                        if (Val == 0)
                            peSts.projectStaticFilesGenerationMode = Types.ProjectStaticFilesGenerationMode.sgcmLINKED;
                        else if (Val == 1)
                            peSts.projectStaticFilesGenerationMode = Types.ProjectStaticFilesGenerationMode.sgcmSTANDALONE;
                        else
                            criticalError(PropName + ": Index out of range");
                    } else {
                        Result.setLength(0);
                        switch (peSts.projectStaticFilesGenerationMode) {
                            case sgcmLINKED:
                                Result.append("1");
                                break;
                            case sgcmSTANDALONE:
                                Result.append("0");
                                break;
                            default:
                                assert false;
                                break;
                        }
                    }
                } else
                    criticalError("Unsupported project option: " + PropName);
            } else
                criticalError("It is possible to set only Index or Value in project options");
            return;
        }
        if ((F_MPP.ExecutingScriptType != PEtypes.TExecutingScriptType.estCHG) && (F_MPP.ExecutingScriptType != PEtypes.TExecutingScriptType.estOTHER_CHG)) {
            if (SetIt) {
                AllowSet = false;
                if ((peSts.CompTesting == PEtypes.TCompTesting.ctTS2)) {
                    if (("Error".equals(Feature)) || ("Warning".equals(Feature)) || ("ExtraText".equals(Feature)))
                        AllowSet = true;
                }
                if (!((AllowSet) || (peSts.CompTesting == PEtypes.TCompTesting.ctTS2_DEPENDENCY))) {
                    criticalError("%set " + Feature + " is not allowed from " + peSts.CompTesting.toString() + " script; it is allowed only from CHG script (some exceptions for TS2 files)");
                }
            }
        }
        // without a component, only reading of a linked property (leading @) or access to the CPU is possible
        if ((comp == null) && ((SetIt) || (!PropName.startsWith("@"))) && (!PropName.startsWith("@_CPU_@")))
        {
            criticalError("Command %" + Macros.CMD_NAME[(SetIt ? 1 : 0)] + " cannot be used in this type of script. It can be used in component script only.");
            return;
        }
        if (!(SetIt)) {
            if (Feature.charAt(Feature.length() - 1) == ']') {
                if (Feature.startsWith("SymbolValue[")) {
                    getsetPropertyFeature(PropName, "SymbolValue", SYSTEM.Copy(Feature, 12 + 1, Feature.length() - 12 - 1), false, false, Result);
                    return;
                } else if (Feature.startsWith("IndexFromDefinedValue[")) {
                    getsetPropertyFeature(PropName, "IndexFromDefinedValue", SYSTEM.Copy(Feature, 22 + 1, Feature.length() - 22 - 1), false, false, Result);
                    return;
                } else if (Feature.startsWith("DefinedValueFromIndex[")) {
                    getsetPropertyFeature(PropName, "DefinedValueFromIndex", SYSTEM.Copy(Feature, 22 + 1, Feature.length() - 22 - 1), false, false, Result);
                    return;
                } else if (Feature.startsWith("ItemSpecificClockConfiguration[")) {
                    getsetPropertyFeature(PropName, "ItemSpecificClockConfiguration", Feature.substring("ItemSpecificClockConfiguration".length() + 1, Feature.length() - 1), false, false, Result);
                    return;
                } else if (Feature.startsWith("EventParamName[")) {
                    getsetPropertyFeature(PropName, "EventParamName", Feature.substring("EventParamName".length() + 1, Feature.length() - 1), false, false, Result);
                    return;
                } else if (Feature.startsWith("EventParamType[")) {
                    getsetPropertyFeature(PropName, "EventParamType", Feature.substring("EventParamType".length() + 1, Feature.length() - 1), false, false, Result);
                    return;
                } else if (Feature.startsWith("EventParamAnsiCType[")) {
                    getsetPropertyFeature(PropName, "EventParamAnsiCType", Feature.substring("EventParamAnsiCType".length() + 1, Feature.length() - 1), false, false, Result);
                    return;
                } else if (Feature.startsWith("PinFunctionalProperties[")) {
                    getsetPropertyFeature(PropName, "PinFunctionalProperties", Feature.substring("PinFunctionalProperties".length() + 1, Feature.length() - 1), false, false, Result);
                    return;
                }
            }
        }
        TCompnt OwBean = null;
        TCompnt Bn;
        propSymbol = PropName;
        if ((propSymbol.length() > 0) && propSymbol.charAt(0) == '@') {
            StringBuilder propSymbolBuilder = new StringBuilder(PropName);
            OwBean = comp;
            Int = 1;
            propSymbolBuilder.delete(0, 0 + 1);
            while ((Int < propSymbolBuilder.length()) && (propSymbolBuilder.charAt(Int - 1) != '@')) {
                Int++;
            }
            if (("_CPU_".equals(
                            SYSTEM.Copy(propSymbolBuilder, 1, Int - 1)))) {
                Map<String, Integer> symbolsSurelyDefinedInChgScript = F_MPP.symbolsSurelyDefinedInChgScript;
                if (symbolsSurelyDefinedInChgScript != null && (
                        !symbolsSurelyDefinedInChgScript.containsKey("CPUfamily")
                                && !symbolsSurelyDefinedInChgScript.containsKey("CPUproducer")
                                && symbolsSurelyDefinedInChgScript.containsKey("CPUsubFamily")
                                && !symbolsSurelyDefinedInChgScript.containsKey("CPUtype")))
                    importantWarning_CDE("The link \"_CPU_\" was used without testing existence of symbol CPUfamily or CPUsubFamily or CPUtype. " +
                                    "This may cause problem if there is no processor component in the project. Use %ifdef or %if defined().");
                if (SetIt && (OwBean != null) && (!OwBean.getCompEnabled())) return;
                Bn = peSts.TgtCpu;
                if (Bn != null) {
                    if ((!SetIt) || "ReqValue".equals(Feature))
                    {
                        // symbol of a link inside the CPU component
                        int pp = propSymbolBuilder.toString().indexOf('@', Int);
                        if (pp > 0) {
                            String symbol = SYSTEM.Copy(propSymbolBuilder, Int + 1, pp - Int);
                            Itm = findInheritedOrLinkedItemWithComp(Bn, symbol);
                            if (Itm != null) {
                                reqThroughLinkToCompFrom3rdPartyComp = true;
                                try {
                                    Bn = Macros.getInheritedOrLinkedBeanFromItem(Itm);
                                    if ((Itm instanceof TInhrLinkItem) && (!((TInhrLinkItem) Itm).isInterfaceAppliedToSharedCompnt(Bn))) {
                                        if (Itm.isFullyEnabled() && !(peSts.Project.ProjectLoading)) {
                                            ((TInhrLinkItem) Itm).applyInterfaceToSharedBean();
                                        } else
                                            interfaceAppliedToLinkedComp = false;
                                    }
                                    compIsInhrOrLinked = true;
                                } catch (Exception _e) {
                                    PEDebug.printStackTraceForDebug(_e);
                                    Bn = null;
                                }
                            }
                            Int = pp + 1;
                        }
                    }
                }
            } else if (Int > 1 && propSymbolBuilder.charAt(0) == '>') {
                if (SetIt && (OwBean != null) && (!OwBean.getCompEnabled())) return;
                try {
                    Bn = (TCompnt) peSts.Project.findEnabledItemByName(SYSTEM.Copy(propSymbolBuilder,
                                    2, Int - 2),
                            Cnfgrtns.ntBEAN_MASK | Cnfgrtns.ntCPU_MASK);
                } catch (Exception _e) {
                    PEDebug.printStackTraceForDebug(_e);
                    Bn = null;
                }
            } else {
                Itm = findInheritedOrLinkedItemWithComp(comp, SYSTEM.Copy(propSymbolBuilder, 1, Int - 1));
                if (Itm != null) {
                    if (SetIt && (!OwBean.getCompEnabled()) && (Itm instanceof TInhrLinkItem))
                        return;
                    try {
                        Bn = Macros.getInheritedOrLinkedBeanFromItem(Itm);
                        if ((Itm instanceof TInhrLinkItem) && (!((TInhrLinkItem) Itm).isInterfaceAppliedToSharedCompnt(Bn))) {
                            if (Itm.isFullyEnabled() && !(peSts.Project.ProjectLoading))
                                ((TInhrLinkItem) Itm).applyInterfaceToSharedBean();
                            else
                                interfaceAppliedToLinkedComp = false;
                        }
                        compIsInhrOrLinked = true;
                    } catch (Exception _e) {
                        PEDebug.printStackTraceForDebug(_e);
                        Bn = null;
                    }
                } else {
                    Bn = null;
                }
            }
            if (Bn != null)
                propSymbolBuilder.delete(0, 0 + Int);
            else
                propSymbolBuilder.delete(Int - 1, Int - 1 + propSymbolBuilder.length() - (Int - 1));
            propSymbol = UtilsText.safeToString(propSymbolBuilder);
        } else {
            Bn = comp;
        }
        if (Bn == null) {
            criticalError("Unassigned component (property \"" + propSymbol + "\")");
            return;
        }
        if (lastCompntInGetSetFeature == Bn && propSymbol.equals(lastSymbolInGetSetFeature)
                && (lastItmInGetSetFeature != null) && (!lastItmInGetSetFeature.getDestroying())) {
            Itm = lastItmInGetSetFeature;
        } else {
            Itm = Bn.findBySymbol(propSymbol);
            if (Itm != null) {
                lastCompntInGetSetFeature = Bn;
                lastSymbolInGetSetFeature = propSymbol;
                lastItmInGetSetFeature = Itm;
            }
        }
        if (Itm == null) {
            if (!"Name".equals(propSymbol) && !"Priority".equals(propSymbol)) {
                if ("Name".equals(SYSTEM.Copy(propSymbol, (propSymbol.length()) - ("Name".length() - 1), "Name".length())))
                    Itm = Bn.EvntList.findBySymbol(SYSTEM.Copy(propSymbol, 1, propSymbol.length() - "Name".length()));
                if ("Priority".equals(SYSTEM.Copy(propSymbol, (propSymbol.length()) - ("Priority".length() - 1), "Priority".length())))
                    Itm = Bn.EvntList.findBySymbol(SYSTEM.Copy(propSymbol, 1, propSymbol.length() - "Priority".length()));
            } else {
                Itm = Bn.EvntList.findBySymbol(propSymbol);
                if (Itm != null)
                    criticalError_Development("Invalid event feature access, symbol must contain event name as a prefix.");
            }
            if (Itm == null) {
                if (("ReqValue".equals(Feature)) && (!comp.getCompEnabled()))
                    return;
                if (("Exists?".equals(Feature)) && (!(SetIt))) {
                    Result.setLength(0);
                    Result.append("no");
                    return;
                }
                criticalError("Property not found: \"" + propSymbol + "\"");
                return;
            }
        } else if (!Itm.getSymbol().equals(propSymbol)) {
            if (propSymbol.equalsIgnoreCase(Itm.getSymbol())) {
                if (PEDebug.isCDEdebug())
                    addIntError_CDE("Item symbol is not correct (case-sensitive): " + propSymbol + "; found symbol: " + Itm.FSymbol);
            }
        }
        if (PEDebug.isFSLdebug() && (Bn == comp) && Bn.isSharedDriverSupport()) {
            IsItSharedItem = Itm.FIdenticalSettingForSharedDriver || (Itm instanceof TMthdItem) || (Itm instanceof TEvntItem);
            if (SetIt) {
                if (IsItSharedItem && !(FInsideSharedCHG))
                    criticalError_Internal("Shared item " + Itm.getItemNameSymbol() + " is set outside _Shared.chg");
                else if (!(IsItSharedItem) && FInsideSharedCHG)
                    criticalError_Internal("Un-shared item " + Itm.getItemNameSymbol() + " is set inside _Shared.chg");
            } else {
                if (FInsideSharedCHG && (!(IsItSharedItem)) && comp.isItShared_LDD())
                    criticalError_Internal("Un-shared item " + Itm.getItemNameSymbol() + " is read inside _Shared.chg");
            }
        }
        WasItmText = Itm.getText();
        peSts.Insp_DisabledBeepOccured = false;
        Insp.disableBeep(peSts);
        try {
            if (Feature.startsWith("Line[")) {
                Int = SysUtilsReplacement.strToIntDef(SYSTEM.Copy(Feature, 5 + 1, Feature.length() - 5 - 1), -1) - 1;
                if (!(Itm instanceof TStrgListItem) || ((TStrgListItem) Itm).FStringList == null)
                    criticalError("Error in type of the item");
                else if ((Int < 0) || ((Int >= ((TStrgListItem) Itm).FStringList.count()) && !(SetIt && (Int == ((TStrgListItem) Itm).FStringList.count()))))
                    criticalError("Index out of range");
                else {
                    if (SetIt) {
                        if (Int == ((TStrgListItem) Itm).FStringList.count())
                            ((TStrgListItem) Itm).FStringList.add(newValueStr);
                        else
                            ((TStrgListItem) Itm).FStringList.put(Int, newValueStr);
                    } else {
                        Result.setLength(0);
                        Result.append(((TStrgListItem) Itm).FStringList.get(Int));
                    }
                }
            } else {
                switch (Feature.length()) {
                    case 4:
                        if ("Name".equals(Feature)) {
                            if (SetIt)
                                criticalError("Item name cannot be set.");
                            else {
                                Result.setLength(0);
                                Result.append(Itm.getItemName());
                            }
                        } else if ("Text".equals(Feature)) {
                            if (SetIt)
                                OldText = getsetPropFeature_setValue(Bn, Itm, newValueStr);
                            Result.setLength(0);
                            Result.append(Macros.textToMacroValue(Itm.getText()));
                        } else if ("Bool".equals(Feature))
                        {
                            if (SetIt)
                                BoolVal = getsetPropFeature_strToBool(newValueStr);
                            else
                                BoolVal = false;
                            if (Itm instanceof TBoolItem) {
                                if (SetIt)
                                    ((TBoolItem) Itm).setValue(BoolVal);
                                else {
                                    Result.setLength(0);
                                    Result.append(PEtypes.convertBoolToYesNo(((TBoolItem) Itm).getValue()));
                                }
                            } else if (Itm instanceof TBoolGrupItem) {
                                if (SetIt)
                                    ((TBoolGrupItem) Itm).setValue(BoolVal);
                                else {
                                    Result.setLength(0);
                                    Result.append(PEtypes.convertBoolToYesNo(((TBoolGrupItem) Itm).getValue()));
                                }
                            } else
                                criticalError("Error in item type, boolean expected");
                        } else
                            getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 5:
                        if ("Value".equals(Feature)) {
                            if (SetIt)
                                OldText = getsetPropFeature_setValue(Bn, Itm, newValueStr);
                            else {
                                Result.setLength(0);
                                Result.append(getsetPropFeature_getValueMacro(Itm));
                            }
                        } else if ("Error".equals(Feature)) {
                            if (SetIt) {
                                // nothing to do if the same error is already set
                                if (!(Itm.getErrorText() && Itm.getExtraText().contentEquals(newValueStr))) {
                                    // set error to the TS2 item
                                    if (peSts.CompTesting == PEtypes.TCompTesting.ctTS2) {
                                        Itm.setTs2Error(newValueStr);
                                        TmpBn = Beans.getBeanFromItem(Itm);

                                        // set CompErrors to selected beans and to the previous (inherited)
                                        while (TmpBn != null) {
                                            TmpBn.CompErrors |= Cmpnts.comperrTS2;
                                            if (!(TmpBn.NodeInfo.Predecessor))
                                                TmpBn = null;
                                            else
                                                TmpBn = Beans.getBeanFromItem(TmpBn.NodeInfo.InheritsFrom);
                                        }
                                    } else {
                                        if (PropName.startsWith("@"))
                                            criticalError("Setting error to another component is not allowed from CHG");
                                        Itm.setChgError(newValueStr);
                                    }
                                    Itm.FList.changedErrorText();
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                }
                            } else {
                                if (comp != null && F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estCHG)
                                    Itm.checkIt();
                                Result.setLength(0);
                                Result.append(Itm.getExtraText());
                            }
                        } else if ("Index".equals(Feature)) {
                            if ((!(Itm instanceof TEnumBoolItem_Pred) && !(Itm instanceof TIntgEnumItem)) && !(Itm instanceof TEnumGrupItem) && !(Itm instanceof TVrntItem)) {
                                criticalError("Error in property type: \"" + propSymbol + "\"");
                                return;
                            } else {
                                if (SetIt) {
                                    try {
                                        Int = SysUtilsReplacement.strToInt(newValueStr);
                                    } catch (Exception _e) {
                                        PEDebug.printStackTraceForDebug(_e);
                                        criticalError("Error in integer value: " + newValueStr + " for property \"" + propSymbol + "\" Index");
                                        return;
                                    }
                                    if (Itm instanceof TEnumBoolItem_Pred) {
                                        if (((TEnumBoolItem_Pred) Itm).getIndex() != Int) {
                                            ((TEnumBoolItem_Pred) Itm).setIndex(Int);
                                            increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                        }
                                    } else if (Itm instanceof TIntgEnumItem) {
                                        if (((TIntgEnumItem) Itm).getIndex() != Int) {
                                            ((TIntgEnumItem) Itm).setIndex(Int);
                                            increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                        }
                                    } else if (Itm instanceof TEnumGrupItem) {
                                        if (((TEnumGrupItem) Itm).getIndex() != Int) {
                                            ((TEnumGrupItem) Itm).setIndex(Int);
                                            increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                        }
                                    } else if (Itm instanceof TVrntItem) {
                                        if (((TVrntItem) Itm).getIndex() != Int) {
                                            ((TVrntItem) Itm).setIndex(Int);
                                            increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                        }
                                    } else
                                        criticalError("%set Index - error in item type");
                                } else {
                                    if (Itm instanceof TEnumBoolItem_Pred) {
                                        Result.setLength(0);
                                        Result.append(String.valueOf(((TEnumBoolItem_Pred) Itm).getIndex()));
                                    } else if (Itm instanceof TIntgEnumItem) {
                                        Result.setLength(0);
                                        Result.append(String.valueOf(((TIntgEnumItem) Itm).getIndex()));
                                    } else if (Itm instanceof TEnumGrupItem) {
                                        Result.setLength(0);
                                        Result.append(String.valueOf(((TEnumGrupItem) Itm).getIndex()));
                                    } else if (Itm instanceof TVrntItem) {
                                        Result.setLength(0);
                                        Result.append(String.valueOf(((TVrntItem) Itm).getIndex()));
                                    } else
                                        criticalError("%get Index - error in item type");
                                }
                            }
                        } else
                            getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 7:
                        if ("IsError".equals(Feature)) {
                            if (SetIt)
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {

                                if (PEDebug.isCDEdebug() && !(Itm.isEnabled()))
                                    addIntError_CDE("Item is disabled, functionality of \"IsError\" feature is not guaranteed");
                                if (comp != null && F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estCHG)
                                    Itm.checkIt();

                                Result.setLength(0);
                                Result.append(PEtypes.convertBoolToYesNo(Itm.get_Error()));
                                if ((Itm instanceof TTmngItem)
                                        && ((TTmngItem) Itm).getTimingStatus() == Tmg_Items.TTmngStts.tsTMG_ERR)
                                {
                                    Result.setLength(0);
                                    Result.append(PEtypes.convertBoolToYesNo(true));
                                }
                            }
                        } else if ("Warning".equals(Feature)) {
                            if (SetIt) {
                                switch (peSts.CompTesting) {
                                    case ctCHG: {
                                        if (PropName.startsWith("@"))
                                            criticalError("Setting warning to another component is not allowed from CHG");
                                        Itm.setChgWarning(newValueStr);
                                        break;
                                    }
                                    case ctTS2: {
                                        Itm.setTs2Warning(newValueStr);
                                        break;
                                    }
                                    case ctTS2_DEPENDENCY:
                                        break;
                                    default:
                                        criticalError("%set Warning supported only from CHG/TS2, not from " + peSts.CompTesting.toString());
                                        break;
                                }

                            } else
                                getsetPropFeature_reportUnknownFeature(Feature);
                        } else if ("MaxItem".equals(Feature)) {
                            if (SetIt)
                                criticalError("\"%set MaxItem\" is not supported");
                            else {
                                if (Itm instanceof TListItem) {
                                    Result.setLength(0);
                                    Result.append(String.valueOf(((TListItem) Itm).FChilds.getCount() - 1));
                                } else
                                    criticalError("%get MaxItem - error in item type");
                            }
                        } else if ("Exists?".equals(Feature)) {
                            if (SetIt)
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                Result.setLength(0);
                                Result.append("yes");
                            }  // because the item exists

                        } else if ("IntUsed".equals(Feature)) {
                            importantWarning_Internal("Feature IntUsed is deprecated; it was replaced by new feature InterruptUsageStrategy");
                            if (!(Itm instanceof TIntrItem)) {
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            } else if (SetIt) {
                                if (((TIntrItem) Itm).setIntUsedFromScript(getsetPropFeature_strToBool(newValueStr)))
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                            } else {
                                Result.setLength(0);
                                Result.append(PEtypes.convertBoolToYesNo(((TIntrItem) Itm).getIntUsed()));
                            }
                        } else if ("IntType".equals(Feature)) {
                            if (!(Itm instanceof TIntrItem)) {
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            } else if (SetIt) {
                                Hw_Items.TIntrType wasIntType = (((TIntrItem) Itm).getIntType());
                                ((TIntrItem) Itm).setIntType(Hw_Items.TIntrType.string2enum(newValueStr, wasIntType));  // On error wasIntType is set
                                if (wasIntType != ((TIntrItem) Itm).getIntType())
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                            } else {
                                Result.setLength(0);
                                Result.append(((TIntrItem) Itm).getIntType().getStorageId());
                            }
                        } else if ("Strings".equals(Feature)) {
                            if (SetIt) {
                                if (!(Itm instanceof TStrgListItem))
                                    criticalError("%set Strings - bad item type");
                                else {
                                    getsetPropFeature_updateStringListValue(((TStrgListItem) Itm).FStringList, "%set Strings -", newValueStr);
                                }
                            } else
                                criticalError("\"%get Strings\" is not supported");
                        } else if ("BaseDir".equals(Feature)) {
                            if (!(Itm instanceof TDirectoryItem))
                                criticalError("Invalid item type - directory expected");
                            if (SetIt) {
                                ((TDirectoryItem) Itm).BaseDir.setLength(0);
                                ((TDirectoryItem) Itm).BaseDir.append(newValueStr);
                            } else {
                                Result.setLength(0);
                                Result.append(((TDirectoryItem) Itm).BaseDir);
                            }
                        } else
                            getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 8:
                        if ("ReadOnly".equals(Feature)) {
                            if (SetIt) {
                                // leading '!' forces the value also for the item read-only settings
                                if (newValueStr.length() != 0 && newValueStr.charAt(0) == '!') {
                                    ForceValue = true;
                                    BoolVal = getsetPropFeature_strToBool(SYSTEM.Copy(newValueStr, 1 + 1, newValueStr.length()));
                                } else {
                                    ForceValue = false;
                                    BoolVal = getsetPropFeature_strToBool(newValueStr);
                                }
                                if (BoolVal) {
                                    if (!(Itm.getReadOnly()))
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    Itm.setReadOnly(true);
                                } else if (ForceValue || (!(Itm.getItemReadOnly()))) {
                                    if (Itm.getTrueReadOnly())
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    Itm.setReadOnly(false);
                                    if (ForceValue) {
                                        Itm.setUserReadOnly(false);
                                        Itm.setItemReadOnly(false);
                                    }
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(PEtypes.convertBoolToYesNo(Itm.getReadOnly()));
                            }
                        } else if ("MinValue".equals(Feature)) {
                            if (Itm instanceof TIntgItem) {
                                if (SetIt) {
                                    String strValue;
                                    Int = (1 + (newValueStr.indexOf("=")));
                                    if (Int > 0) {
                                        if (((TIntgItem) Itm).getChangeValueIntoRange())
                                            criticalError("Cannot set MinValue_Reason while feature ChangeValueIntoRange is turned ON.");
                                        ((TIntgItem) Itm).setMinValue_Reason( SYSTEM.Copy(newValueStr, Int + 1, newValueStr.length()).trim());
                                        strValue = SYSTEM.Copy(newValueStr, 1, Int - 1);
                                    } else
                                        strValue = newValueStr;
                                    try {
                                        valBigInt = SysUtilsReplacement.strToBigInt(strValue);
                                    } catch (Exception e) {
                                        criticalError("Error in integer value: " + strValue + " for property \"" + propSymbol + "\"");
                                        return;
                                    }
                                    if (PEDebug.isCDEdebug() && ((TIntgItem) Itm).getChangeValueIntoRange() && valBigInt.compareTo(((TIntgItem) Itm).ItemMinValue) < 0)
                                        importantWarning_CDE("Script attempt to set MinValue lower then defined in the .bean and \"ChangeValueIntoRange\" is turned ON. This can cause unwanted project modification during loading. It is recommended to turn OFF \"ChangeValueIntoRange\".");
                                    if (((TIntgItem) Itm).getMinValue().compareTo(valBigInt) != 0) {
                                        ((TIntgItem) Itm).setMinValue(valBigInt);
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(String.valueOf(((TIntgItem) Itm).getMinValue()));
                                }
                            } else if (Itm instanceof TRealItem) {
                                if (SetIt) {
                                    try {
                                        ValR = Utils_Convert.strToReal(newValueStr);
                                    } catch (Exception e) {
                                        criticalError("Error in real value: " + newValueStr + " for property \"" + propSymbol + "\"");
                                        return;
                                    }
                                    if (PEDebug.isCDEdebug() && (ValR < ((TRealItem) Itm).ItemMinValue))
                                        importantWarning_CDE("Script attempt to set MinValue lower then defined in the .bean. This can cause unwanted project modification during loading.");
                                    if (((TRealItem) Itm).getMinValue() != ValR) {
                                        ((TRealItem) Itm).setMinValue(ValR);
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(Macros.realToMacroValue(((TRealItem) Itm).getMinValue()));
                                }
                            } else if (Itm instanceof TListItem) {
                                if (SetIt) {
                                    try {
                                        Val = SysUtilsReplacement.strToInt(newValueStr);
                                    } catch (Exception e) {
                                        criticalError("Error in integer value: " + newValueStr + " for property \"" + propSymbol + "\"");
                                        return;
                                    }
                                    if (((TListItem) Itm).getMinItems() != Val) {
                                        if (PEDebug.isCDEdebug() && (Val < ((TListItem) Itm).getItemMinItems()))
                                            addIntError_CDE("Setting MinValue lower than it is set by the component may cause, that component will not be possible load from project correctly");
                                        if (((TListItem) Itm).FChilds.getCount() < Val)
                                            increaseScriptChangeLevelToRepeatChg(Itm, ChangeScriptResult.ChangeScriptLevel.REPEAT_SCRIPT);
                                        else
                                            increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                    ((TListItem) Itm).setMinItems(Val);
                                } else {
                                    Result.setLength(0);
                                    Result.append(String.valueOf(((TListItem) Itm).getMinItems()));
                                }
                            } else
                                criticalError("Error in type of the item");
                        } else if ("MaxValue".equals(Feature)) {
                            if (Itm instanceof TIntgItem) {
                                if (SetIt) {
                                    String strValue;
                                    Int = (1 + (newValueStr.indexOf("=")));
                                    if (Int > 0){
                                        if (((TIntgItem) Itm).getChangeValueIntoRange())
                                            criticalError("Cannot set MaxValue_Reason while feature ChangeValueIntoRange is turned ON.");
                                        ((TIntgItem) Itm).setMaxValue_Reason( SYSTEM.Copy(newValueStr, Int + 1, newValueStr.length()).trim());
                                        strValue = SYSTEM.Copy(newValueStr, 1, Int - 1);
                                    } else
                                        strValue = newValueStr;
                                    try {
                                        valBigInt = SysUtilsReplacement.strToBigInt(strValue);
                                    } catch (Exception e) {
                                        criticalError("Error in integer value: " + strValue + " for property \"" + propSymbol + "\"");
                                        return;
                                    }
                                    if (PEDebug.isCDEdebug() && ((TIntgItem) Itm).getChangeValueIntoRange()
                                            && valBigInt.compareTo(((TIntgItem) Itm).ItemMaxValue) > 0
                                            && ((TIntgItem) Itm).ItemMaxValue.compareTo(((TIntgItem) Itm).ItemMinValue) > 0)
                                        importantWarning_CDE("Script attempt to set MaxValue greater then defined in the .bean and \"ChangeValueIntoRange\" is turned ON. This can cause unwanted project modification during loading. It is recommended to turn OFF \"ChangeValueIntoRange\".");
                                    if (((TIntgItem) Itm).getMaxValue().compareTo(valBigInt) != 0) {
                                        ((TIntgItem) Itm).setMaxValue(valBigInt);
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(String.valueOf(((TIntgItem) Itm).getMaxValue()));
                                }
                            } else if (Itm instanceof TRealItem) {
                                if (SetIt) {
                                    try {
                                        ValR = Utils_Convert.strToReal(newValueStr);
                                    } catch (Exception _e) {
                                        PEDebug.printStackTraceForDebug(_e);
                                        criticalError("Error in real value: " + newValueStr + " for property \"" + propSymbol + "\"");
                                        return;
                                    }
                                    if (PEDebug.isCDEdebug() && (ValR > ((TRealItem) Itm).ItemMaxValue))
                                        importantWarning_CDE("Script attempt to set MaxValue greater then defined in the .bean. This can cause unwanted project modification during loading.");
                                    if (((TRealItem) Itm).getMaxValue() != ValR) {
                                        ((TRealItem) Itm).setMaxValue(ValR);
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(Macros.realToMacroValue(((TRealItem) Itm).getMaxValue()));
                                }
                            } else if (Itm instanceof TListItem) {
                                if (SetIt) {
                                    if (PEDebug.isCDEdebug() && !(Bn == comp) && !("-1".contentEquals(newValueStr)))
                                        addIntError_CDE("It is not allowed to change maximal number of item in the list for another components, because the command deallocates properties of the another component, which may cause fatal errors");
                                    try {
                                        Val = SysUtilsReplacement.strToInt(newValueStr);
                                    } catch (Exception _e) {
                                        PEDebug.printStackTraceForDebug(_e);
                                        criticalError("Error in integer value: " + newValueStr + " for property \"" + propSymbol + "\"");
                                        return;
                                    }
                                    if (((TListItem) Itm).getMaxItems() != Val) {
                                        if (PEDebug.isCDEdebug() && (Val > ((TListItem) Itm).getItemMaxItems()))
                                            addIntError_CDE("Setting MaxValue higher than it is set by the component may cause, that component will not be loaded from project correctly");
                                        if (((TListItem) Itm).FChilds.getCount() > Val) {
                                            increaseScriptChangeLevelToRepeatChg(Itm, ChangeScriptResult.ChangeScriptLevel.REPEAT_SCRIPT);
                                        } else
                                            increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                    ((TListItem) Itm).setMaxItems(Val);
                                } else {
                                    Result.setLength(0);
                                    Result.append(String.valueOf(((TListItem) Itm).getMaxItems()));
                                }
                            } else
                                criticalError("Error in type of the item");
                        } else if ("MinCount".equals(Feature)) {
                            if (Itm instanceof TCfpiItem) {
                                if (SetIt) {
                                    Val64 = SysUtilsReplacement.strToInt64(newValueStr);
                                    if (Val64 != ((TCfpiItem) Itm).FMinCount) {
                                        ((TCfpiItem) Itm).FMinCount = Val64;
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(String.valueOf(((TCfpiItem) Itm).FMinCount));
                                }
                            } else if (Itm instanceof TSeriItem) {
                                if (SetIt) {
                                    Val64 = SysUtilsReplacement.strToInt64(newValueStr);
                                    if (Val64 != ((TSeriItem) Itm).FMinCount) {
                                        ((TSeriItem) Itm).FMinCount = Val64;
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(String.valueOf(((TSeriItem) Itm).FMinCount));
                                }
                            } else
                                criticalError("Error in type of the item, TCfpiItem expected");
                        } else if ("MaxCount".equals(Feature)) {
                            if (Itm instanceof TCfpiItem) {
                                if (SetIt) {
                                    Val64 = SysUtilsReplacement.strToInt64(newValueStr);
                                    if (Val64 != ((TCfpiItem) Itm).getMaxCount()) {
                                        ((TCfpiItem) Itm).setMaxCount(Val64);
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(String.valueOf(((TCfpiItem) Itm).getMaxCountTmgReq()));
                                }
                            } else if (Itm instanceof TSeriItem) {
                                if (SetIt) {
                                    Val64 = SysUtilsReplacement.strToInt64(newValueStr);
                                    if (Val64 != ((TSeriItem) Itm).FMaxCount) {
                                        ((TSeriItem) Itm).FMaxCount = Val64;
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(String.valueOf(((TSeriItem) Itm).FMaxCount));
                                }
                            } else
                                criticalError("Error in type of the item, TCfpiItem expected");
                        } else if ("AddrType".equals(Feature)) {
                            if (Itm instanceof TAddrItem) {
                                if (SetIt) {
                                    if (!(((TAddrItem) Itm).getAddrTextType().contentEquals(newValueStr))) {
                                        ((TAddrItem) Itm).setAddrTextType(newValueStr);
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(((TAddrItem) Itm).getAddrTextType());
                                }
                            } else
                                criticalError("Error in type of the item, Address expected");
                        } else if ("ItemFile".equals(Feature)) {
                            if (Itm instanceof TListItemFromFile) {
                                TListItemFromFile listItm = (TListItemFromFile) Itm;
                                if (SetIt) {
                                    if (!(listItm.getItemsTypeChangeAble()))
                                        importantWarning_CDE("ItemsType is not change-able for this property, %set command shall not be used and may not work propely for the property: "
                                                + Itm.getItemReferenceStr());
                                    StringBuffer fixedPath = new StringBuffer(newValueStr);
                                    fixSlashesInPath(fixedPath);
                                    if (!(fixedPath.toString().contentEquals(listItm.getItemsFile()))) {
                                        String denyReason = listItm.getReasonToDenyItemFileChangeFromScript();
                                        if (denyReason != null) {
                                            importantWarning_CDE("%set command changing item content ignored, because " + denyReason);
                                            return;
                                        }
                                        listItm.setItemsFile(fixedPath.toString());
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(listItm.getItemsFile());
                                }
                            } else
                                criticalError("Error in type of the item, ListItemFromFile expected");
                        } else if ("Allocate".equals(Feature)) {
                            if (Itm instanceof TA_D_Item) {
                                if (SetIt) {
                                    BoolVal = getsetPropFeature_strToBool(newValueStr);
                                    if (((TA_D_Item) Itm).FBean_Allocate != BoolVal) {
                                        WasFamDsbl = peSts.PrjSetTmngFlgToFamDisabled;
                                        peSts.PrjSetTmngFlgToFamDisabled = true;
                                        try {
                                            ((TA_D_Item) Itm).FBean_Allocate = BoolVal;
                                            ((TA_D_Item) Itm).setAllocate(((TA_D_Item) Itm).FBean_Allocate);
                                            if ((((TPrphItem) Itm).get_Error()) && (!(BoolVal)))
                                                ((TPrphItem) Itm).checkIt_Ex();
                                        } finally {
                                            peSts.PrjSetTmngFlgToFamDisabled = WasFamDsbl;
                                        }
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(PEtypes.convertBoolToYesNo(((TA_D_Item) Itm).FBean_Allocate));
                                }
                            } else if (Itm instanceof TPrphItem) {
                                if (SetIt) {
                                    BoolVal = getsetPropFeature_strToBool(newValueStr);
                                    boolean wasAllocate = ((TPrphItem) Itm).getAllocate();
                                    if (wasAllocate != BoolVal) {
                                        WasFamDsbl = peSts.PrjSetTmngFlgToFamDisabled;
                                        peSts.PrjSetTmngFlgToFamDisabled = true;
                                        try {
                                            ((TPrphItem) Itm).setAllocate(BoolVal);
                                            if ((((TPrphItem) Itm).get_Error()) && (!(BoolVal)) && (wasAllocate != ((TPrphItem) Itm).getAllocate()))
                                                ((TPrphItem) Itm).checkIt_Ex();
                                        }
                                        finally{
                                            peSts.PrjSetTmngFlgToFamDisabled = WasFamDsbl;
                                        }

                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(PEtypes.convertBoolToYesNo(((TPrphItem) Itm).getAllocate()));
                                }
                            } else if (Itm instanceof TAddrItem) {
                                if ((SetIt))
                                {
                                    BoolVal = getsetPropFeature_strToBool(newValueStr);
                                    if (BoolVal != (((((TAddrItem) Itm).getAddrType()) & 0x1000) != 0)) {
                                        if (BoolVal)
                                            ((TAddrItem) Itm).setAddrType(((TAddrItem) Itm).getAddrType() | 0x1000);
                                        else
                                            ((TAddrItem) Itm).setAddrType(((TAddrItem) Itm).getAddrType() & ~0x1000);
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(PEtypes.convertBoolToYesNo(((((TAddrItem) Itm).getAddrType()) & 0x1000) != 0));
                                }
                            } else
                                criticalError("Error in type of the item, Peripheral expected");
                        } else if ("ReqValue".equals(Feature)) {
                            if (!(SetIt))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                boolean wasDirtyTiming = Bn.getDirtyTimingFlag();
                                setItemFeature_ReqValue(Bn, OwBean, compIsInhrOrLinked, Itm, newValueStr, reqThroughLinkToCompFrom3rdPartyComp);
                                if (!wasDirtyTiming && Bn.getDirtyTimingFlag()) {
                                    IScriptRunReason scriptRunReason = F_MPP.getScriptRunReason();
                                    if (scriptRunReason == null && PEDebug.isCDEdebug())
                                        addScriptError(PEtypes.TErrorType.errINTERNAL, true, false, "The command invalidated timing and caused performance penalty");
                                }
                            }
                        } else if ("Expanded".equals(Feature)) {
                            if (Itm instanceof TGrupPrev) {
                                if (SetIt) {
                                    InspItms.TExpanded ExpandVal = (((TGrupPrev) Itm).getExpanded());
                                    if ((ExpandVal == InspItms.TExpanded.expYES) || (ExpandVal == InspItms.TExpanded.expNO)) {
                                        if (getsetPropFeature_strToBool(newValueStr))
                                            ((TGrupPrev) Itm).setExpanded(InspItms.TExpanded.expYES);
                                        else
                                            ((TGrupPrev) Itm).setExpanded(InspItms.TExpanded.expNO);
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    InspItms.TExpanded ExpandVal = ((TGrupPrev) Itm).getExpanded();
                                    Result.setLength(0);
                                    Result.append(PEtypes.convertBoolToYesNo((ExpandVal == InspItms.TExpanded.expYES) || (ExpandVal == InspItms.TExpanded.expALWAYS)));
                                }
                            } else criticalError("Error in type of the item, Group expected");
                        } else if ("PortType".equals(Feature)) {
                            if (Itm instanceof TPortItem) {
                                if (SetIt) {
                                    if (((TPortItem) Itm).FPortTypeChangeAble) {
                                        if (PEDebug.isCDEdebug() && (Utils_Text.string2enum_index(newValueStr, Hw_Items.PORT_TYPE_2_STRID, -1) == -1))
                                            addIntError_CDE("Invalid PortType value: " + newValueStr);
                                        if (((TPortItem) Itm).getPortType() != Utils_Text.string2enum(newValueStr, Hw_Items.PORT_TYPE_2_STRID, ((TPortItem) Itm).getPortType())) {
                                            ((TPortItem) Itm).setPortType(Utils_Text.string2enum(newValueStr, Hw_Items.PORT_TYPE_2_STRID, Hw_Items.TPortType.first()));
                                            increaseScriptChangeLevelToRepeatChg(Itm, ChangeScriptResult.ChangeScriptLevel.REPEAT_SCRIPT);
                                        }
                                    } else {
                                        criticalError("PortTypeChangeAble not set");
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(Hw_Items.PORT_TYPE_2_STRID[((TPortItem) Itm).getPortType().ordinal()]);
                                }
                            } else
                                criticalError("Error in type of the item, Port Item expected");
                        } else if ("HtmlHint".equals(Feature)) {
                            if (SetIt)
                                criticalError("HtmlHint cannot be modified from the script");
                            else {
                                Result.setLength(0);
                                Result.append(Itm.getHintForUI(true, 32769));
                            }
                        } else
                            getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 9:
                        if ("Selection".equals(Feature)) {
                            if (PEDebug.isCDEdebug() && (!(SetIt)))
                                importantWarning_CDE("It is strongly recomended to replace %get(,Selection) by %get(,Bool)");
                            if (Itm instanceof TMthdItem) {
                                if (!(SetIt)) {
                                    Result.setLength(0);
                                    Result.append(((TMthdItem) Itm).getSelected().getStorageId());
                                } else if (OwBean != null && ((((TMthdItem) Itm).getMethodMode() != ComponentItems.TMthdEvntMode.meSETTINGS)
                                        || (((TMthdItem) Itm).getIntfModeForBean(OwBean) != ComponentItems.TMthdEvntIntfMode.meiOPTIONAL_MUST_EXIST)))
                                {
                                    if (interfaceAppliedToLinkedComp)
                                        criticalError("%set Selection cannot be used for inherited methods of this type");
                                } else if (newValueStr.equalsIgnoreCase("enable"))
                                {
                                    if ((!(Itm.getItemReadOnly())) && (!(Itm.isValueRequired()))) {
                                        if (OwBean != null) {
                                            if (((TMthdItem) Itm).getMethodMode() == ComponentItems.TMthdEvntMode.meSETTINGS
                                                    && ((TMthdItem) Itm).getIntfModeForBean(OwBean) == ComponentItems.TMthdEvntIntfMode.meiOPTIONAL_MUST_EXIST)
                                                ((TMthdItem) Itm).setOptionalValue(OwBean, TIntfModeInfo.OptionalValue.NOT_REQUIRED);
                                            else
                                                criticalError("%set Selection cannot be used for inherited methods of this type");

                                        } else {
                                            PEtypes.TSelection WasSel = ((TMthdItem) Itm).getSelected();
                                            ((TMthdItem) Itm).enableMethod();
                                            if (WasSel != ((TMthdItem) Itm).getSelected())
                                                increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                        }
                                    }
                                }
                                else {
                                    if (PEDebug.isCDEdebug())
                                        NewSel_IntVal = PEtypes.TSelection.string2enum_index(newValueStr, -1);
                                    else
                                        NewSel_IntVal = PEtypes.TSelection.string2enum(newValueStr, PEtypes.TSelection.selNO).ordinal();
                                    if (NewSel_IntVal == -1) {
                                        criticalError("Unsupported selection value: " + newValueStr);
                                    } else {
                                        NewSel = PEtypes.TSelection.values()[NewSel_IntVal];

                                        if (OwBean != null && NewSel != PEtypes.TSelection.selALWAYS && NewSel != PEtypes.TSelection.selNEVER) {
                                            criticalError("\"%set Selection " + newValueStr + "\" cannot be used for inherited/shared components.");
                                        } else if (OwBean != null) {
                                            if (NewSel == PEtypes.TSelection.selNEVER) {
                                                if (Bn.NodeInfo.Predecessor)
                                                    ((TMthdItem) Itm).setOptionalValue(OwBean, TIntfModeInfo.OptionalValue.DISABLED);
                                                else
                                                    criticalError("\"%set Selection " + newValueStr + "\" can be used only for inherited components.");
                                            } else ((TMthdItem) Itm).setOptionalValue(OwBean, TIntfModeInfo.OptionalValue.REQUIRED);
                                        } else if (((TMthdItem) Itm).getSelected() != NewSel) {
                                            ((TMthdItem) Itm).setSelected(NewSel);
                                            increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                        }
                                    }
                                }
                            } else if (Itm instanceof TEvntItem) {
                                if (!(SetIt)) {
                                    Result.setLength(0);
                                    Result.append(((TEvntItem) Itm).getSelected().getStorageId());
                                } else if (OwBean != null && ((((TEvntItem) Itm).getEventMode() != ComponentItems.TMthdEvntMode.meSETTINGS)
                                        || (((TEvntItem) Itm).getIntfModeForBean(OwBean) != ComponentItems.TMthdEvntIntfMode.meiOPTIONAL_MUST_EXIST)))
                                {
                                    if (interfaceAppliedToLinkedComp)
                                        criticalError("%set Selection cannot be used for inherited events of this type, it is supported only in mode OPTIONAL-*-EXIST");
                                } else if (newValueStr.equalsIgnoreCase("enable"))
                                {
                                    if ((!(Itm.getItemReadOnly())) && (!(Itm.isValueRequired()))) {
                                        if (OwBean != null) {
                                            if (((TEvntItem) Itm).getEventMode() == ComponentItems.TMthdEvntMode.meSETTINGS
                                                    && ((TEvntItem) Itm).getIntfModeForBean(OwBean) == ComponentItems.TMthdEvntIntfMode.meiOPTIONAL_MUST_EXIST)
                                                ((TEvntItem) Itm).setOptionalValue(OwBean, TIntfModeInfo.OptionalValue.NOT_REQUIRED);
                                            else
                                                criticalError("%set Selection cannot be used for inherited events of this type");

                                        } else {
                                            PEtypes.TSelection WasSel = ((TEvntItem) Itm).getSelected();
                                            ((TEvntItem) Itm).enableEvent();
                                            if (WasSel != ((TEvntItem) Itm).getSelected())
                                                increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                        }
                                    }
                                }
                                else {
                                    if (PEDebug.isCDEdebug())
                                        NewSel_IntVal = PEtypes.TSelection.string2enum_index(newValueStr, -1);
                                    else
                                        NewSel_IntVal = PEtypes.TSelection.string2enum(newValueStr, PEtypes.TSelection.selNO).ordinal();
                                    if (NewSel_IntVal == -1) {
                                        criticalError("Unsupported selection value: " + newValueStr);
                                    } else {
                                        NewSel = PEtypes.TSelection.values()[NewSel_IntVal];

                                        if (OwBean != null && NewSel != PEtypes.TSelection.selALWAYS && NewSel != PEtypes.TSelection.selNEVER) {
                                            criticalError("\"%set Selection " + newValueStr + "\" cannot be used for inherited/shared components.");
                                        } else if (OwBean != null) {
                                            if (NewSel == PEtypes.TSelection.selNEVER) {
                                                if (Bn.NodeInfo.Predecessor)
                                                    ((TEvntItem) Itm).setOptionalValue(OwBean, TIntfModeInfo.OptionalValue.DISABLED);
                                                else
                                                    criticalError("\"%set Selection never\" can be used only for inherited components.");
                                            } else ((TEvntItem) Itm).setOptionalValue(OwBean, TIntfModeInfo.OptionalValue.REQUIRED);
                                        } else if (((TEvntItem) Itm).getSelected() != NewSel) {
                                            ((TEvntItem) Itm).setSelected(NewSel);
                                            increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                        }
                                    }
                                }
                            } else {
                                criticalError("Method/event not found: \"" + propSymbol + "\"");
                                return;
                            }
                        } else if ("PinNumber".equals(Feature)) {
                            if (!(Itm instanceof TPinNumItem)) {
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            } else if (SetIt) {
                                OldText = Itm.getText();
                                Val = SysUtilsReplacement.strToInt(newValueStr);
                                if (Val != ((TPinNumItem) Itm).getPinNumber()) {
                                    ((TPinNumItem) Itm).setPinNumber(Val);
                                    // connect the item automatically if allowed (only without the pins model)
                                    if ((((TPrphItem) Itm).getAutoSet() != Hw_Items.TAutoSet.as_NEVER) && (!(Itm.isValueRequired())) && (((TPinNumItem) Itm).getControlledProperty() == null)) {
                                        TCpu targetProcessor = Itm.getTargetProcessor();
                                        if (targetProcessor != null && (!targetProcessor.isPinsModelSupported()))
                                            ((TPrphItem) Itm).do_autoconnectOne(false);
                                    }
                                    if (!(((TPinNumItem) Itm).getText().contentEquals(OldText))) {
                                        increaseScriptChangeLevelToRepeatChg(Itm, ChangeScriptResult.ChangeScriptLevel.REPEAT_SCRIPT);
                                    }
                                }
                            } else

                            {
                                Result.setLength(0);
                                Result.append(String.valueOf((((TPinNumItem) Itm).getPinNumber())));
                            }
                        } else if ("ExtraText".equals(Feature)) {
                            if (SetIt) {
                                if (PEDebug.isCDEdebug() && ((Itm instanceof TPrphItem)
                                        || (Itm instanceof TPrscItem) || (Itm instanceof TCpuSpeedModeItem) ||
                                        (Itm instanceof TPrphCtrl)))
                                    addIntError_CDE("This item-type does not support modification of ExtraText feature");
                                if (!(Itm.getExtraTextFromScript().contentEquals(newValueStr))) {
                                    Itm.setExtraTextFromScript(newValueStr);
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(Itm.getExtraText());
                            }
                        } else if ("ItemLevel".equals(Feature)) {
                            if (SetIt) {
                                Insp.TItemLevel setItemLevel = Insp.TItemLevel.string2enum(newValueStr, null);
                                if (setItemLevel != null) {
                                    if (Itm.getItemLevel() != setItemLevel) {
                                        if (PEDebug.isCDEdebug() && (InLvl == 0) && (Itm.FItemItemLevel != setItemLevel))
                                            // report it only if it is set directly in the CHG, not indirectly via another component
                                            importantWarning_CDE("Default ItemLevel value from CHG does not match the component settings");
                                        Itm.setItemLevel(setItemLevel);
                                    }
                                } else if (PEDebug.isCDEdebug())
                                    addIntError_CDE("Invalid ItemLevel value \"" + newValueStr + "\"");
                            } else {
                                Result.setLength(0);
                                Result.append(Itm.getItemLevel().getStorageId());
                            }
                        } else if ("IsEnabled".equals(Feature)) {
                            if (SetIt)
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                Result.setLength(0);
                                Result.append(PEtypes.convertBoolToYesNo(Itm.isEnabled()));
                            }
                        } else if ("WarnIfGtr".equals(Feature)) {
                            if ((SetIt) || (!(Itm instanceof TCpuFreqItem))) {
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            } else {
                                Result.setLength(0);
                                Result.append(Macros.realToMacroValue(((TCpuFreqItem) Itm).FWarnIfGtr));
                            }
                        } else if ("BoolValue".equals(Feature)) {
                            if (Itm instanceof TBoolGrupItem)
                                if (SetIt) {
                                    criticalError("%set is not supported for BoolValue feature");
                                } else {
                                    Result.setLength(0);
                                    Result.append(((TBoolGrupItem) Itm).getBoolValue());
                                }
                            else criticalError("Error in item type, boolean group expected");
                        } else
                            getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 10:
                        if ("IndexError".equals(Feature)) {
                            if (!(SetIt))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                Val = 1 + (newValueStr.indexOf(" "));
                                if (Val <= 0)
                                    Val = newValueStr.length() + 1;
                                Int = SysUtilsReplacement.strToIntDef(SYSTEM.Copy(newValueStr, 1, Val - 1), -1);
                                if (Int < 0) {
                                    criticalError("Invalid Index");
                                } else {
                                    if (Itm instanceof TEnumBoolItem_Pred)
                                        ((TEnumBoolItem_Pred) Itm).setIndexError(Int, SYSTEM.Copy(newValueStr, Val + 1, newValueStr.length()));
                                    else if (Itm instanceof TEnumGrupItem)
                                        ((TEnumGrupItem) Itm).setIndexError(Int, SYSTEM.Copy(newValueStr, Val + 1, newValueStr.length()));
                                    else if (Itm instanceof TBoolGrupItem) {
                                        ((TBoolGrupItem) Itm).setIndexError(Int, SYSTEM.Copy(newValueStr, Val + 1, newValueStr.length()));
                                    } else
                                        criticalError("Error in item type, enum item required");
                                }
                            }
                        } else if ("LightError".equals(Feature)) {
                            if (!(SetIt))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                if (peSts.CompTesting != PEtypes.TCompTesting.ctCHG)
                                    criticalError("LightError can be set only from component CHG script");
                                else if (!(Bn.getLightErrorsSupported()))
                                    criticalError("LightError is not supported by selected component");
                                else {
                                    if ((Itm.getErrorText()) && Itm.getExtraText().contentEquals(newValueStr))
                                        ; // there is already the error set
                                    else {
                                        if (PEDebug.isCDEdebug() && PropName.startsWith("@"))
                                            addIntError_CDE("Setting error to another component is not allowed from CHG");

                                        if (Bn.getLightErrorsIgnored())
                                            Itm.setChgWarning("Ignored error: " + newValueStr);
                                        else
                                            Itm.setChgError(newValueStr);
                                        Itm.FList.changedErrorText();
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                }
                            }
                        } else if ("TimeFormat".equals(Feature)) {
                            if (!(Itm instanceof TTimeItem))
                                criticalError("Error in item type, time required");
                            else if (PEDebug.isCDEdebug())
                                criticalError("Unsupported feature: TimeFormat");
                        } else if ("TimingType".equals(Feature)) {
                            if (!(Itm instanceof TTmngItem))
                                criticalError("Error in item type, timing item required");
                            else if (SetIt) {
                                Types.TTimingType newType = Types.TTimingType.featureName2enum(newValueStr, null);
                                if (newType != null)
                                    ((TTmngItem) Itm).setTimingType(newType);
                                else criticalError("Unsupported value: " + newValueStr);
                            } else {
                                Result.setLength(0);
                                Result.append(((TTmngItem) Itm).getTimingType().getFeatureName());
                            }
                        } else if ("MainTiming".equals(Feature)) {
                            if (!(Itm instanceof TTmngItem))
                                criticalError("Error in item type, timing item required");
                            else if (SetIt)
                                ((TTmngItem) Itm).setMainTiming((TTmngItem) Bn.PropList.findLink(newValueStr));
                            else if (((TTmngItem) Itm).getMainTiming() != null) {
                                Result.setLength(0);
                                Result.append(((TTmngItem) Itm).getMainTiming().FSymbol);
                            } else {
                                Result.setLength(0);
                                Result.append("NULL");
                            }
                        } else if ("ItemsCount".equals(Feature)) {
                            if ((!(Itm instanceof TEnumBoolItem_Pred)) && (!(Itm instanceof TEnumGrupItem)) && (!(Itm instanceof TVrntItem)))
                                criticalError("Error in item type, enum item required");
                            else if (SetIt)
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else if (Itm instanceof TEnumBoolItem_Pred) {
                                Result.setLength(0);
                                Result.append(String.valueOf(((TEnumBoolItem_Pred) Itm).getItemsCount()));
                            } else if (Itm instanceof TEnumGrupItem) {
                                Result.setLength(0);
                                Result.append(String.valueOf(((TEnumGrupItem) Itm).getItemsCount()));
                            } else if (Itm instanceof TVrntItem) {
                                Result.setLength(0);
                                Result.append(String.valueOf(((TVrntItem) Itm).getItemsCount()));
                            } else
                            {
                                throw ExceptionDelphi.Create("IERR");
                            }
                        } else
                            getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 11:
                        if ("SharingType".equals(Feature)) {
                            if (!(Itm instanceof TPortItem))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else if (SetIt) {
                                if (peSts.TgtCpu != null)
                                    switch (peSts.TgtCpu.getAllowPinSharingType()) {
                                        case 0:    // CPU does not allow pin sharing
                                            if ("DISABLE".contentEquals(newValueStr))
                                                ((TPortItem) Itm).setChgSelectableSharing(false);
                                            else if (PEDebug.isFSLdebug())
                                                importantWarning_Internal("Selected CPUDB " + peSts.TgtCpu.getCompType() + " does not support any kind of pin sharing");
                                            break;
                                        case 1:
                                        case 2:
                                            // CPU supports pin sharing
                                            if ("DISABLE".contentEquals(newValueStr))
                                                ((TPortItem) Itm).setChgSelectableSharing(false);
                                            else {
                                                Val = Utils_Text.string2enum_index(newValueStr, Hw_Items.SharingType2Str, -1);
                                                if (Val < 0) {  // invalid index
                                                    if (PEDebug.isFSLdebug())
                                                        criticalError_Internal("Selected CPUDB " + peSts.TgtCpu.getCompType() +
                                                                " does not support selected pin sharing type: " + newValueStr);
                                                } else
                                                    ((TPrphItem) Itm).setSharingType(Hw_Items.TSharingType.values()[Val]);

                                            }
                                            break;
                                        case 4:
                                        case 8:
                                            // sharing may be enabled/disabled
                                            if ("ENABLE".contentEquals(newValueStr))
                                                ((TPortItem) Itm).setChgSelectableSharing(true);
                                            else if ("DISABLE".contentEquals(newValueStr))
                                                ((TPortItem) Itm).setChgSelectableSharing(false);
                                            else if (PEDebug.isFSLdebug())
                                                criticalError_Internal("Selected CPUDB " + peSts.TgtCpu.getCompType() +
                                                        " does not support selected pin sharing type: " + newValueStr);
                                            break;
                                        default:
                                            DelphiSystem.Assert(false, "processReqTimingValueFeature: false");
                                    }
                                else  // peSts.TgtCpu==null
                                {
                                    if ("DISABLE".contentEquals(newValueStr))
                                        ((TPortItem) Itm).setChgSelectableSharing(false);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(Hw_Items.SharingType2Str[((TPrphItem) Itm).getSharingType().ordinal()]);
                            }
                        } else if ("OverClocked".equals(Feature)) {
                            if (!(Itm instanceof TTmngItem))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else if (SetIt) {
                                BoolVal = getsetPropFeature_strToBool(newValueStr);
                                if (((TTmngItem) Itm).FOverclocked != BoolVal) {
                                    ((TTmngItem) Itm).FOverclocked = BoolVal;

                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(PEtypes.convertBoolToYesNo(((TTmngItem) Itm).FOverclocked));
                            }
                        } else if ("ReadOnlyALL".equals(Feature)) {
                            if ((!(SetIt)) || Bn != comp)
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                StringBuffer TmpStr = new StringBuffer();
                                getsetPropertyFeature(Itm.getSymbol(), "ReadOnly", newValueStr, true, IgnoreIfFail, TmpStr);
                                if (Itm instanceof TGrupPrev) {
                                     List<TInspItem> list=new ArrayList<TInspItem>();
                                     ((TGrupPrev) Itm).FChilds.getAllItems(list, Insp.allItemsFilter);
                                     for (TInspItem grpitm: list)
                                      getsetPropertyFeature(grpitm.getSymbol(), "ReadOnly", newValueStr, true, IgnoreIfFail, TmpStr);
                                   }
                            }
                        } else if ("SymbolValue".equals(Feature)) {
                            if (SetIt) getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                TMP_Bindings mpBinding = new TMP_OneSymbolBinding(newValueStr);
                                Itm.makeDefines(mpBinding);
                                String symbVal= mpBinding.getSymbolValue(newValueStr);
                                if (symbVal != null) {
                                    Result.setLength(0);
                                    Result.append(symbVal);
                                }
                                else {
                                    Result.setLength(0);
                                    Result.append("#undef#");
                                }

                            }

                        } else if ("TimeDivisor".equals(Feature)) {
                            if (!(Itm instanceof TTmngItem)) {
                                criticalError("Error in item type: Timing item expected");
                            } else if (SetIt) {
                                Val = SysUtilsReplacement.strToIntDef(newValueStr, 0);
                                if (Val != ((TTmngItem) Itm).getForceTimeDivisor()) {
                                    ((TTmngItem) Itm).setForceTimeDivisor(Val);
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(String.valueOf(((TTmngItem) Itm).getForceTimeDivisor()));
                            }
                        } else if ("PE_ItemType".equals(Feature)) {
                            if (SetIt)
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                Result.setLength(0);
                                Result.append(Itm.getDelphiClassName());
                            }
                        } else
                            getsetPropFeature_reportUnknownFeature(Feature);

                        break;
                    case 12:
                        if ("IndexWarning".equals(Feature)) {
                            if (!(SetIt))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                Val = 1 + (newValueStr.indexOf(" "));
                                if (Val <= 0)
                                    Val = newValueStr.length() + 1;
                                Int = SysUtilsReplacement.strToIntDef(SYSTEM.Copy(newValueStr, 1, Val - 1), -1);
                                if (Int < 0) {
                                    criticalError("Invalid Index");
                                } else {
                                    if (Itm instanceof TEnumBoolItem_Pred)
                                        ((TEnumBoolItem_Pred) Itm).setIndexWarning(Int, SYSTEM.Copy(newValueStr, Val + 1, newValueStr.length()));
                                    else if (Itm instanceof TBoolGrupItem) {
                                        ((TBoolGrupItem) Itm).setIndexWarning(Int, SYSTEM.Copy(newValueStr, Val + 1, newValueStr.length()));
                                    } else
                                        criticalError("Error in item type, enum item required");
                                }
                            }
                        } else if ("TypeSpecName".equals(Feature)) {
                            if ((!(Itm instanceof TEnumBoolItem_Pred)) && (!(Itm instanceof TIntgEnumItem)) && (!(Itm instanceof TInhrLinkItem)))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else if (SetIt) {
                                if (!(Itm.getTypeSpecName().equals(newValueStr))) {
                                    if (!(Itm.getTypeChangeAble())) {
                                        criticalError("It is not possible to change Type of the item " + Itm.getItemNameSymbol() +
                                                ". Use CDE to check configuration of features \"TypeChangeAble\" or \"TypeAssignment\" in the property.");
                                        return;
                                    } else {
                                        TypeChangedInTest = false;
                                        if (peSts.AutoTestingBean == Bn && ((Itm.getItemTestModeMask() & 0x30) == 0)
                                                && !(Itm.getTypeSpecName().contentEquals(newValueStr))
                                                && (Bn == null || !(String.valueOf(Bn.getCompType()) + '@' + newValueStr).equals(Itm.getTypeSpecName())))
                                            TypeChangedInTest = true;

                                        OldText = Itm.getText();
                                        if (Itm instanceof TEnumBoolItem_Pred) {
                                            if (Itm.getDropDownListType() == null && ((TEnumBoolItem_Pred) Itm).getLoadedEnumValueWithoutTypeSpec().length() != 0) {
                                                // keep the loaded value, marked by a leading control character (1 = bool, 2 = enum)
                                                if (Itm instanceof TBoolItem)
                                                    OldText = "\u0001" + ((TBoolItem) Itm).getLoadedEnumValueWithoutTypeSpec();
                                                else
                                                    OldText = "\u0002" + ((TEnumBoolItem_Pred) Itm).getLoadedEnumValueWithoutTypeSpec();
                                            }
                                            WasCanDel = ((TEnumBoolItem_Pred) Itm).FCanDelete;
                                            try {
                                                Itm.setTypeSpecName(newValueStr);
                                                if (Itm instanceof TBoolItem && (OldText.length() != 0) && OldText.charAt(0) == 1) {
                                                    ((TBoolItem) Itm).setValue(OldText.contentEquals("\1Y"));
                                                } else if ((Itm instanceof TEnumBoolItem_Pred) && (OldText.length() != 0) && (OldText.charAt(0) == 2)) {
                                                    ((TEnumBoolItem_Pred) Itm).FCanDelete = true;
                                                    ((TEnumBoolItem_Pred) Itm).setIndexFromDefinedValue(SYSTEM.Copy(OldText, 2, OldText.length() - 1), true, ErrMsg);
                                                    if (ErrMsg.length() != 0)
                                                        Utils_Console.logConsole_CDE("Failed to load state of enum item " + Itm.getItemReferenceStr() + ", " + ErrMsg);
                                                } else if (!(Itm instanceof TBoolItem)) {
                                                    // restore the former text if it is still one of the drop-down values
                                                    List<IInspectorDropDownValue> values = ((TEnumBoolItem_Pred) Itm).getDropDownValues();
                                                    for (IInspectorDropDownValue value : values) {
                                                        if (value.getText().equals(OldText))
                                                            Itm.setText(OldText);
                                                    }
                                                }
                                            } catch (Exception _e) {
                                                PEDebug.printStackTraceForDebug(_e);
                                            }
                                            ((TEnumBoolItem_Pred) Itm).FCanDelete = WasCanDel;
                                            ((TEnumBoolItem_Pred) Itm).clearLoadedEnumValueWithoutTypeSpec();
                                            if (TypeChangedInTest) ((TEnumBoolItem_Pred) Itm).typeChangedInTest();
                                        } else {
                                            try {
                                                Itm.setTypeSpecName(newValueStr);
                                                Itm.setText(OldText);
                                            } catch (Exception _e) {
                                                PEDebug.printStackTraceForDebug(_e);
                                            }
                                        }
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                        if (PEDebug.isCDEdebug() && (!Itm.getTypeSpecName().equals(newValueStr))) {
                                            addIntError_CDE("Command %set TypeSpecName failed to set value \"" + newValueStr + "\", currently it is set \"" + Itm.getTypeSpecName() + "\"");
                                        }
                                    }
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(Itm.getTypeSpecName());
                            }
                        } else if ("MainPriority".equals(Feature)) {
                            if (!(Itm instanceof TPriorItem))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else if (SetIt) {
                                if ("#NULL#".contentEquals(newValueStr)) {
                                    if ((((TPriorItem) Itm).FMainPriority != null)) {
                                        ((TPriorItem) Itm).FMainPriority = null;
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else if ((!(((TPriorItem) Itm).FMainPriority != null && ((TPriorItem) Itm).FMainPriority.getSymbol().contentEquals(newValueStr)))) {
                                    Itm2 = Bn.PropList.findBySymbol(newValueStr);
                                    if (Itm2 != null && (Itm2 instanceof TPrioItem))
                                        ((TPriorItem) Itm).FMainPriority = (TPrioItem) Itm2;
                                    else Insp.error_Beep();
                                }
                            } else {
                                if (((TPriorItem) Itm).FMainPriority == null) {
                                    Result.setLength(0);
                                    Result.append("#NULL#");
                                } else {
                                    Result.setLength(0);
                                    Result.append(((TPriorItem) Itm).FMainPriority.FSymbol);
                                }
                            }
                        } else getsetPropFeature_reportInvalidFeatureAccess(Feature);
                        break;
                    case 13:
                        if ("ImportSymbols".equals(Feature)) {
                            if (SetIt) {
                                if (!(Itm instanceof TImportPropFromCpu))
                                    criticalError("%set ImportSymbols - bad item type");
                                else {
                                    getsetPropFeature_updateStringListValue(((TImportPropFromCpu) Itm).FImportSymbols, "%set ImportSymbols -", newValueStr);
                                }
                            } else
                                criticalError("\"%get ImportSymbols\" is not supported");
                        } else if ("DisabledValue".equals(Feature)) {
                            if (SetIt)
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                if (Itm instanceof TPrphItem) {
                                    // reconnect the peripheral without renaming of peripherals
                                    WasRenamePrphs = peSts.CnfRenamePeripheries;
                                    peSts.CnfRenamePeripheries = false;
                                    try {
                                        ((TPrphItem) Itm).checkReConnect();
                                    } finally {
                                        peSts.CnfRenamePeripheries = WasRenamePrphs;
                                    }
                                }
                                Result.setLength(0);
                                Result.append(getsetPropFeature_getValueMacro(Itm));
                            }
                        } else if ("LinkToCounter".equals(Feature)) {
                            if (!(SetIt))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else if (!(Itm instanceof TCfpiItem))
                                criticalError("This feature can be used only for TCfpiItem type");
                            else {
                                try {
                                    ((TCfpiItem) Itm).setCounter((TCntrItem) (Itm.getMainList().findBySymbol(newValueStr)));
                                    if ((((TCfpiItem) Itm).getCounter()) == null)
                                        criticalError("Counter item not found: " + newValueStr);
                                } catch (Exception Ex) {
                                    PEDebug.printStackTraceForDebug(Ex);
                                    criticalError("%set failed: " + Ex.getLocalizedMessage());
                                }
                            }
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 14:
                        if ("EventParamName".equals(Feature)) {
                            if (SetIt)
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                if (!(Itm instanceof TEvntItem))
                                    criticalError("This feature can be used only for TEvntItem type");
                                else {
                                    try {
                                        int index = SysUtilsReplacement.strToInt(newValueStr);
                                        TMthdParam param = ((TEvntItem) Itm).getParam(index);
                                        if (param == null)
                                            criticalError("Invalid event index - out of range");
                                        else {
                                            Result.setLength(0);
                                            Result.append(param.getName());
                                        }
                                    } catch (NumberFormatException e) {
                                        criticalError("Invalid event index, not decimal number: " + newValueStr);
                                    }
                                }
                            }
                        } else if ("EventParamType".equals(Feature)) {
                            if (SetIt)
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                if (!(Itm instanceof TEvntItem))
                                    criticalError("This feature can be used only for TEvntItem type");
                                else {
                                    try {
                                        int index = SysUtilsReplacement.strToInt(newValueStr);
                                        TMthdParam param = ((TEvntItem) Itm).getParam(index);
                                        if (param == null)
                                            criticalError("Invalid event index - out of range");
                                        else {
                                            Result.setLength(0);
                                            Result.append(param.getType());
                                        }
                                    } catch (NumberFormatException e) {
                                        criticalError("Invalid event index, not decimal number: " + newValueStr);
                                    }
                                }
                            }
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 15:
                        if ("DeleteItemIndex".equals(Feature)) {
                            if ((!(SetIt)) || (!(Itm instanceof TListItem)) || ((TListItem) Itm).FChilds == null) {
                                criticalError("Invalid usage of DeleteItemIndex, must be %set <list>");
                            } else {
                                Int = SysUtilsReplacement.strToIntDef(newValueStr, -1);
                                if (Int < 0 || Int >= ((TListItem) Itm).FChilds.getCount()) {
                                    criticalError("Index out of range: " + newValueStr);
                                } else {
                                    Itm2 = ((TListItem) Itm).FChilds.getItem(Int);
                                    if (Itm2.FList.canDelItemFromList(Itm2))
                                        Itm2.FList.delItemFromList(Itm2);
                                }
                            }
                        } else if ("LightIndexError".equals(Feature)) {
                            if (!(SetIt))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else if (peSts.CompTesting != PEtypes.TCompTesting.ctCHG)
                                criticalError("LightIndexError can be set only from component CHG script");
                            else if (!(Bn.getLightErrorsSupported()))
                                criticalError("LightError is not supported by selected component");
                            else {
                                Val = 1 + (newValueStr.indexOf(" "));
                                if (Val <= 0)
                                    Val = newValueStr.length() + 1;
                                Int = SysUtilsReplacement.strToIntDef(SYSTEM.Copy(newValueStr, 1, Val - 1), -1);
                                if (Int < 0) {
                                    criticalError("Invalid Index");
                                } else {
                                    if (Itm instanceof TEnumBoolItem_Pred) {
                                        ((TEnumBoolItem_Pred) Itm).setLightIndexError(Int, SYSTEM.Copy(newValueStr, Val + 1, newValueStr.length()));
                                    } else
                                        criticalError("Error in item type, enum item required");
                                }
                            }
                        } else if ("LinkToConnected".equals(Feature)) {
                            if (!(SetIt))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else if (!(Itm instanceof TPortItem)) {
                                criticalError("This feature can be used only for TPortItem type");
                            } else {
                                try {
                                    ((TPortItem) Itm).FConnectTo = (TPrphItem) (Itm.getMainList().findBySymbol(newValueStr));
                                    if ((((TPortItem) Itm).FConnectTo) == null)
                                        criticalError("Peripheral item not found: " + newValueStr);
                                } catch (Exception Ex) {
                                    PEDebug.printStackTraceForDebug(Ex);
                                    criticalError("%set failed: " + Ex.getLocalizedMessage());
                                }
                            }
                        } else if ("EventParamCount".equals(Feature)) {
                            if (SetIt)
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else if (!(Itm instanceof TEvntItem))
                                criticalError("This feature can be used only for TEvntItem type");
                            else {
                                Result.setLength(0);
                                Result.append(String.valueOf(((TEvntItem) Itm).getParamsCount()));
                            }
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 16:
                        if ("SpecRegsRequired".equals(Feature)) {
                            if (!(Itm instanceof TPrphItem))
                                criticalError("Invalid item type, PRPH expected");
                            else if (SetIt)
                                ((TPrphItem) Itm).setSpecRegsRequired(newValueStr);
                            else {
                                Result.setLength(0);
                                Result.append(((TPrphItem) Itm).getSpecRegsRequired());
                            }
                        } else if ("EventDeclaration".equals(Feature)) {
                            if (!(Itm instanceof TEvntItem))
                                criticalError("Invalid item type, event expected");
                            else if (SetIt)
                                criticalError("%set is not supported");
                            else {
                                Result.setLength(0);
                                Result.append(((TEvntItem) Itm).getUserDeclaration());
                            }
                        } else if ("ComponentEnabled".equals(Feature)) {
                            if (SetIt)
                                Bn.setCompEnabled(getsetPropFeature_strToBool(newValueStr));
                            else {
                                Result.setLength(0);
                                Result.append(PEtypes.convertBoolToYesNo(Bn.getCompEnabled()));
                            }
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 17:
                    case 18:
                    case 20:
                    case 29:
                        if ("PropertyModelAuto".equals(Feature)) {
                            if (!Itm.isPropertyModelAssignableToThePropertyType())
                                criticalError("Invalid item type, property model is not supported for the item: " + Itm.getDelphiClassName() + " - " + Itm.getItemReferenceStr());
                            else if (SetIt) {
                                if (Itm.isPropertyModelIdAssignedFromBeanFile())
                                    criticalError("PropertyModel cannot be assigned from the script in case it was assigned from the component definition file: " + Itm.getItemReferenceStr());
                                else
                                    Itm.setPropertyModelForcedStateFromScript(newValueStr, null, false);
                            } else {
                                Result.setLength(0);
                                Result.append(Itm.getPropertyModelId());
                            }
                        } else if ("PropertyModelValue".equals(Feature)) {
                            if (!(Itm.isPropertyModelForcedStateAssignableToThePropertyType()))
                                criticalError("Invalid item type, property model is not supported for the item: " + Itm.getDelphiClassName() + " - " + Itm.getItemReferenceStr());
                            else if (Itm.isPropertyModelIdAssignedFromBeanFile())
                                criticalError("PropertyModel cannot be assigned from the script in case it was assigned from the component definition file: " + Itm.getItemReferenceStr());
                            else if (SetIt) {
                                int separator = newValueStr.indexOf('=');
                                if (separator < 0)
                                    criticalError("Invalid argument, value in format {property-model-id}={state} expected");
                                else
                                    Itm.setPropertyModelForcedStateFromScript(newValueStr.substring(0, separator), newValueStr.substring(separator + 1), false);
                            } else {
                                Result.setLength(0);
                                Result.append(Itm.getPropertyModelForcedStateFromScript());
                            }
                        } else if ("PinsModel_Peripheral".equals(Feature)) {
                            if (!(Itm instanceof TPortItem))
                                criticalError("Invalid item type, pin expected");
                            else if (SetIt) {
                                if (!(newValueStr.equals(((TPortItem) Itm).getPinsModel_Peripheral()))) {
                                    ((TPortItem) Itm).setPinsModel_Peripheral(newValueStr);
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(((TPortItem) Itm).getPinsModel_Peripheral());
                            }
                        } else if ("PinsModel_PrphSignal".equals(Feature)) {
                            if (!(Itm instanceof TPortItem))
                                criticalError("Invalid item type, pin expected");
                            else if (SetIt) {
                                if (!(newValueStr.contentEquals(((TPortItem) Itm).getPinsModel_PrphSignal()))) {
                                    ((TPortItem) Itm).setPinsModel_PrphSignal(newValueStr);
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(((TPortItem) Itm).getPinsModel_PrphSignal());
                            }
                        } else if ("PinsModel_Channel".equals(Feature)) {
                            if (!(Itm instanceof TPortItem))
                                criticalError("Invalid item type, pin expected");
                            else if (SetIt) {
                                if (!(newValueStr.contentEquals(((TPortItem) Itm).getPinsModel_Channel()))) {
                                    ((TPortItem) Itm).setPinsModel_Channel(newValueStr);
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(((TPortItem) Itm).getPinsModel_Channel());
                            }
                        } else if ("PinsModel_Features".equals(Feature)) {
                            if (!(Itm instanceof TPortItem))
                                criticalError("Invalid item type, pin expected");
                            else if (SetIt) {
                                if (!(newValueStr.contentEquals(((TPortItem) Itm).getPinsModel_Features()))) {
                                    ((TPortItem) Itm).setPinsModel_Features(newValueStr);
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(((TPortItem) Itm).getPinsModel_Features());
                            }
                        } else if ("AutoSelectedValue".equals(Feature)) {
                            if (SetIt)
                                criticalError("%set is not supported for AutoSelectedValue");
                            else {
                                Result.setLength(0);
                                Result.append(Itm.getAutoSelectedValueForScript());
                            }
                        } else if ("MethodDeclaration".equals(Feature)) {
                            if (!(Itm instanceof TMthdItem))
                                criticalError("Invalid item type, method expected");
                            else if (SetIt)
                                criticalError("%set is not supported for MethodDeclaration");
                            else {
                                Result.setLength(0);
                                Result.append(((TMthdItem) Itm).getUserDeclaration());
                            }
                        } else if ("SpecRegsForbidden".equals(Feature)) {
                            if (!(Itm instanceof TPrphItem))
                                criticalError("Invalid item type, peripheral expected");
                            else if (SetIt)
                                ((TPrphItem) Itm).setSpecRegsForbidden(newValueStr);
                            else {
                                Result.setLength(0);
                                Result.append(((TPrphItem) Itm).getSpecRegsForbidden());
                            }
                        } else if ("CustomValueRangeHi".equals(Feature)) {
                            if (!(Itm instanceof TEnumItem))
                                criticalError("Invalid item type, enumeration expected");
                            else if (SetIt) {
                                valBigInt = SysUtilsReplacement.strToBigIntDef(newValueStr, BigInteger.ONE.negate());
                                if (valBigInt.compareTo(BigInteger.ZERO) < 0)
                                    criticalError("Invalid value, positive integer expected");
                                else {
                                    String errMsgStr = ((TEnumItem) Itm).setCustomValueRangeHi_FromScript(valBigInt);
                                    if (errMsgStr.length() != 0)
                                        criticalError("Selected value cannot be set, " + errMsgStr);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append("#get not supported#");
                            }
                        } else if ("CustomValueRangeLo".equals(Feature)) {
                            if (!(Itm instanceof TEnumItem))
                                criticalError("Invalid item type, enumeration expected");
                            else if (SetIt) {
                                valBigInt = SysUtilsReplacement.strToBigIntDef(newValueStr, BigInteger.ONE.negate());
                                if (valBigInt.compareTo(BigInteger.ZERO) < 0)
                                    criticalError("Invalid value, positive integer expected");
                                else {
                                    String errMsgStr = ((TEnumItem) Itm).setCustomValueRangeLo_FromScript(valBigInt);
                                    if (errMsgStr.length() != 0)
                                        criticalError("Selected value cannot be set, " + errMsgStr);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append("%get not supported#");
                            }
                        } else if ("HW_PrioritiesOnly".equals(Feature)) {
                            if (!(Itm instanceof TPrioItem))
                                criticalError("Invalid item type, priority expected");
                            else if (SetIt) {
                                BoolVal = getsetPropFeature_strToBool(newValueStr);
                                if (((TPrioItem) Itm).FHW_PrioritiesOnly != BoolVal) {
                                    ((TPrioItem) Itm).FHW_PrioritiesOnly = BoolVal;
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(PEtypes.convertBoolToYesNo(((TPrioItem) Itm).FHW_PrioritiesOnly));
                            }
                        } else if ("NumberOfReqValues".equals(Feature)) {
                            if (SetIt)
                                criticalError("%set is not supported");
                            else {
                                Result.setLength(0);
                                Result.append(String.valueOf(Itm.getNumberOfReqValues()));
                            }
                        } else {

                            DoExit = getsetPropFeature_processReqTimingValueFeature(Itm, SetIt, Feature, Result);
                            if (DoExit)
                                return;
                        }
                        break;
                    case 19:
                        if ("InitializationValue".equals(Feature)) {
                            if (!(SetIt))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                if (Itm.wasNeverEnabledInChgScript())
                                    getsetPropFeature_setValue(Bn, Itm, newValueStr);
                            }
                        } else if ("RepeatCHGwithTiming".equals(Feature)) {
                            if (!(SetIt)) getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else
                                increaseScriptChangeLevelToRepeatChg(Itm, ChangeScriptResult.ChangeScriptLevel.REPEAT_WITH_CALCULATED_TIMING);
                        } else if ("ItemsNameFirstIndex".equals(Feature)) {
                            if (!(Itm instanceof TListItem))
                                criticalError("Error in item type, list expected");
                            else if (SetIt) {
                                Val = SysUtilsReplacement.strToIntDef(newValueStr, -1);
                                if (Val < 0)
                                    criticalError("Error in Index");
                                else ((TListItem) Itm).setItemsNameFirstIndex(Val);
                            } else {
                                Result.setLength(0);
                                Result.append(String.valueOf(((TListItem) Itm).getItemsNameFirstIndex()));
                            }
                        } else if ("SameValueIndexAsPin".equals(Feature)) {
                            if (!(Itm instanceof TPortItem))
                                criticalError("Error in item type, pin expected");
                            else if (SetIt) {
                                if ("NULL".contentEquals(newValueStr)) {
                                    if (((TPortItem) Itm).isSameValueIndexAsPinDefinedInTheBean()) {
                                        importantWarning_CDE("SameValueIndexAsPin feature defined in the .bean file was reseted by the script in property " + Itm.getItemNameSymbol() + ". This usually causes invalid project status loading.");
                                    }
                                    ((TPortItem) Itm).FSameValueIndexAsPin = null;
                                } else
                                    ((TPortItem) Itm).FSameValueIndexAsPin = (TPortItem) Itm.getMainList().findBySymbol(newValueStr);
                            } else {
                                if (((TPortItem) Itm).FSameValueIndexAsPin != null) {
                                    Result.setLength(0);
                                    Result.append(((TPortItem) Itm).FSameValueIndexAsPin.FSymbol);
                                } else {
                                    Result.setLength(0);
                                    Result.append("NULL");
                                }
                            }
                        } else if ("PinsModel_Direction".equals(Feature)) {
                            if (!(Itm instanceof TPortItem))
                                criticalError("Invalid item type, pin expected");
                            else if (SetIt) {
                                if (!(newValueStr.contentEquals(((TPortItem) Itm).getPinsModel_Direction().getStrId()))) {
                                    if (!(((TPortItem) Itm).setPinsModel_DirectionStrId(newValueStr)))
                                        criticalError_Development("FAILURE: Selected pin direction cannot be applied");
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(((TPortItem) Itm).getPinsModel_Direction().getStrId());
                            }
                        } else if ("EventParamAnsiCType".equals(Feature)) {
                            if (SetIt)
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                if (!(Itm instanceof TEvntItem))
                                    criticalError("This feature can be used only for TEvntItem type");
                                else {
                                    try {
                                        int index = SysUtilsReplacement.strToInt(newValueStr);
                                        TMthdParam param = ((TEvntItem) Itm).getParam(index);
                                        if (param == null)
                                            criticalError("Invalid event index - out of range");
                                        else {
                                            Result.setLength(0);
                                            Result.append(param.getAnsiCType());
                                        }
                                    } catch (NumberFormatException e) {
                                        criticalError("Invalid event index, not decimal number: " + newValueStr);
                                    }
                                }
                            }
                        } else {
                            DoExit = getsetPropFeature_processReqTimingValueFeature(Itm, SetIt, Feature, Result);
                            if (DoExit)
                                return;
                        }
                        break;
                    case 21:
                        if ("IndexFromDefinedValue".equals(Feature)) {
                            ErrMsg.setLength(0);
                            OldText = ErrMsg.toString();
                            if (Itm instanceof TEnumBoolItem_Pred) {
                                if (SetIt)
                                    ((TEnumBoolItem_Pred) Itm).setIndexFromDefinedValue(newValueStr, true, ErrMsg);
                                else {
                                    Result.setLength(0);
                                    Result.append(String.valueOf(((TEnumBoolItem_Pred) Itm).getIndexFromDefinedValue(newValueStr)));
                                }
                            } else if (Itm instanceof TEnumGrupItem) {
                                if (!(SetIt)) {
                                    Result.setLength(0);
                                    Result.append(String.valueOf(((TEnumGrupItem) Itm).getIndexFromDefinedValue(newValueStr)));
                                } else if (!(((TEnumGrupItem) Itm).setIndexFromDefinedValue(newValueStr)))
                                    OldText = "failed to set defined value: \"" + newValueStr + "\"";
                            } else
                                criticalError("Invalid usage of IndexFromDefinedValue, it can be used only with the following items: TEnumItem/TEnumGrupItem/TBoolItem");
                            if (PEDebug.isCDEdebug()) {
                                if (OldText.length() != 0)
                                    if (peSts.McuInit_Autotest) {
                                        addIntError_CDE("CHG command failed, " + OldText);
                                    } else
                                        importantWarning_CDE("CHG command failed (" + PropName + " " + Feature + " " + newValueStr + "), " + OldText);
                            }
                        } else if ("DefinedValueFromIndex".equals(Feature)) {
                            if (SetIt)
                                criticalError("%set DefinedValueFromIndex is not supported, only %get can be used");
                            else if (!(Itm instanceof TEnumBoolItem_Pred) && !(Itm instanceof TEnumGrupItem))
                                criticalError("Invalid usage of DefinedValueFromIndex, it can be used only with the following items: TEnumItem");
                            else {
                                Val = SysUtilsReplacement.strToIntDef(newValueStr, -1);
                                if (Val < 0) {
                                    criticalError("Invalid index value");
                                    Result.setLength(0);
                                    Result.append('#');
                                } else if (Itm instanceof TEnumBoolItem_Pred) {
                                    Result.setLength(0);
                                    Result.append(((TEnumBoolItem_Pred) Itm).getDefinedValueFromIndex(Val));
                                }
                                else {
                                    Result.setLength(0);
                                    Result.append(((TEnumGrupItem) Itm).getDefinedValueFromIndex(Val));
                                }
                            }
                        } else if ("ContentDisabledReason".equals(Feature)) {
                            if (!(Itm instanceof TCpuPrphFeatureCondGrupItem))
                                criticalError("Invalid usage of the command, this feature can be used only with property of type Peripheral-Feature-Conditional-Group (TCpuPrphFeatureCondGrupItem)");
                            else if (SetIt)
                                ((TCpuPrphFeatureCondGrupItem) Itm).setContentDisabledReasonFromScript(newValueStr);
                            else {
                                Result.setLength(0);
                                Result.append(((TCpuPrphFeatureCondGrupItem) Itm).getContentDisabledReasonFromScript());
                            }
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 22:
                        if ("ItemFile_ReloadContent".equals(Feature)) {
                            if (Itm instanceof TListItemFromFile) {
                                if (SetIt) {
                                    TListItemFromFile listItm = (TListItemFromFile) Itm;
                                    StringBuffer fixedPath = new StringBuffer(newValueStr);
                                    fixSlashesInPath(fixedPath);
                                    if (!(listItm.getItemsTypeChangeAble())) {
                                        criticalError("Item file is not change-able from script in property: " + listItm.getItemReferenceStr());
                                    } else if (!(listItm.getItemsFile().contentEquals(fixedPath))) {
                                        IPackageFilter pakFilter = listItm.getPackageFilter();
                                        assert pakFilter != null;
                                        if (!(Idea2Text.sysfileExists(UtilsText.safeToString(fixedPath), pakFilter))) {
                                            criticalError("Item file not found: " + fixedPath.toString());
                                        }
                                        else {
                                            String denyReason = listItm.getReasonToDenyItemFileChangeFromScript();
                                            if (denyReason != null) {
                                                importantWarning_CDE("%set command changing item content ignored, because " + denyReason);
                                                return;
                                            }
                                            listItm.setItemsFile_ReloadContent(fixedPath.toString());
                                            increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                        }
                                    }
                                    IgnoreIfFail = true;
                                } else {
                                    criticalError("%get is not supported for ItemFile_ReloadContent, %get(,ItemFile) should be used instead");
                                }
                            } else
                                criticalError("Error in type of the item, ListItemFromFile expected");
                        } else if ("InterruptUsageStrategy".equals(Feature)) {
                            if (!(Itm instanceof TIntrItem))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else if (SetIt) {
                                String errMsg = ((TIntrItem) Itm).setIntUsageStrategyFromScript(newValueStr);
                                if (errMsg == null)
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                else criticalError(errMsg);
                            } else {
                                Result.setLength(0);
                                Result.append(((TIntrItem) Itm).getInterruptUsageStrategy().getStorageId());
                            }
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 23:
                        if ("PinFunctionalProperties".equals(Feature)) {
                            if (!(Itm instanceof TPortItem) || (!(((TPortItem) Itm).getPortType().isPin())))
                                criticalError("Invalid usage of the command, this feature can be used only with pin property");
                            else if (SetIt)
                                criticalError("%set is not supported for PinFunctionalProperties");
                            else
                                processFunction_getPinFunctionalProperties((TPortItem) Itm, newValueStr);
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 25:
                        if ("PropertyModelAutoWithInit".equals(Feature)) {
                            if ((!(Itm.isPropertyModelAssignableToThePropertyType())) || Itm.isPropertyModelIdAssignedFromBeanFile())
                                criticalError("Invalid item type, property model is not supported for the item: " + Itm.getDelphiClassName() + " - " + Itm.getItemReferenceStr());
                            else if (SetIt) {
                                Itm.setPropertyModelForcedStateFromScript(newValueStr, null, true);
                            } else {
                                criticalError("%get not supported for feature PropertyModelAutoWithInit");
                            }
                        } else if ("RecommendedDropDownValues".equals(Feature)) {
                            if (SetIt) {
                                if (Itm.isRecommendedDropDownValuesSupportedByThePropertyType()) {
                                    TStringList recommendedDropDownValues = Itm.getRecommendedDropDownValuesInStringList();
                                    if (getsetPropFeature_updateStringListValue(recommendedDropDownValues, "%set RecommendedDropDownValues - ", newValueStr))
                                        Itm.setRecommendedDropDownValuesFromStringList(recommendedDropDownValues);
                                } else {
                                    criticalError("Feature RecommendedDropDownValues is not supported for selected item type");
                                }
                            } else {
                                criticalError("%get is not supported for RecommendedDropDownValues");
                            }
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 26:
                        if ("IsDefaultValueAutoSelected".equals(Feature)) {
                            if (SetIt)
                                criticalError("%set is not supported for this feature");
                            else {
                                Result.setLength(0);
                                Result.append(PEtypes.convertBoolToYesNo(Itm.isDefaultValueAutoSelected()));
                            }
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 30:
                        if ("ItemSpecificClockConfiguration".equals(Feature)) {
                            if (!(Itm instanceof TTmngItem))
                                criticalError("This feature is supported only for timing property (TTmngItem)");
                            else {
                                TTmngItem timingItem = (TTmngItem) Itm;
                                if (!(timingItem.isItemSpecificClockCfgControlEnabled()))
                                    criticalError("ItemSpecificClockCfgControl is not enabled in the selected timing property");
                                else if (!(SetIt)) {
                                    for (Types.TSpeedMode clkMode : Types.INDEXED_SPEED_MODES_ENUMSET)
                                        if (newValueStr.equals(clkMode.getIndexedPropertySymbol())) {
                                            Result.setLength(0);
                                            Result.append(PEtypes.convertBoolToYesNo(timingItem.getTotalTiming().isClockConfigurationEnabled(1, clkMode)));
                                            break;
                                        }
                                } else {
                                    // value format: {clock configuration symbol}:yes or {clock configuration symbol}:no
                                    Types.TSpeedMode clockMode = null;
                                    for (Types.TSpeedMode clkMode : Types.INDEXED_SPEED_MODES_ENUMSET)
                                        if (newValueStr.startsWith(clkMode.getIndexedPropertySymbol() + ":")) {
                                            clockMode = clkMode;
                                            break;
                                        }
                                    if (clockMode == null)
                                        criticalError("Unsupported clock configuration or invalid value format");
                                    else {
                                        boolean set_value = newValueStr.endsWith(":yes");
                                        if (!(set_value) && !(newValueStr.endsWith(":no")))
                                            criticalError("Invalid value format, must be finished by :yes or :no");
                                        if (timingItem.getTotalTiming().setClockConfigurationEnabled(1, clockMode, set_value)) {
                                            TCompnt ownerCompnt = timingItem.getOwnerComponent();
                                            if (ownerCompnt != null)
                                                ownerCompnt.setDirtyTimingFlag(true);
                                        }
                                    }
                                }
                            }
                        } else if ("PinsModel_IsAutomaticSupported".equals(Feature)) {
                            if (!(Itm instanceof TPortItem))
                                criticalError("Invalid item type, pin expected");
                            else if (SetIt) {
                                if (((TPortItem) Itm).setPinsModel_IsAutomaticSupported_FromScript(getsetPropFeature_strToBool(newValueStr)))
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                            } else {
                                Result.setLength(0);
                                Result.append(PEtypes.convertBoolToYesNo(((TPortItem) Itm).getPinsModel_IsAutomaticSupported()));
                            }
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 32:
                        if ("ControlledPeripheralComponentRef".equals(Feature)) {
                            if (!(Itm instanceof TPortItem) || !((TPortItem) Itm).getPortType().isPin())
                                criticalError("Error in type of the item, pin item expected");
                            else if (SetIt) {
                                if (!(newValueStr.contentEquals(((TPrphItem) Itm).getControlledComponentRef_Str()))) {
                                    ((TPrphItem) Itm).setControlledComponentRef_Str(newValueStr);
                                    if (!(newValueStr.contentEquals(((TPrphItem) Itm).getControlledComponentRef_Str())))
                                        addIntError_CDE("CHG command failed (" + PropName + " " + Feature + " " + newValueStr + ")");
                                    else increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(((TPrphItem) Itm).getControlledComponentRef_Str());
                            }

                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 34:
                        if ("ControlledPeripheralPropertySymbol".equals(Feature)) {
                            if (!(Itm instanceof TPortItem) || !((TPortItem) Itm).getPortType().isPin())
                                criticalError("Error in type of the item, pin item expected");
                            else if (SetIt) {
                                if (!(newValueStr.contentEquals(((TPrphItem) Itm).getControlledPropertySymbol()))) {
                                    ((TPrphItem) Itm).setControlledPropertySymbol(newValueStr);
                                    if (!(newValueStr.contentEquals(((TPrphItem) Itm).getControlledPropertySymbol())))
                                        addIntError_CDE("CHG command failed (" + PropName + " " + Feature + " " + newValueStr + ")");
                                    else increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(((TPrphItem) Itm).getControlledPropertySymbol());
                            }

                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 35:
                        if ("ControlledTimingCfgFromComponentRef".equals(Feature)) {
                            if (!(Itm instanceof TTmngItem)) criticalError("Error in type of the item, TimingItem expected");
                            else if (SetIt) {
                                if (!(newValueStr.contentEquals(((TTmngItem) Itm).getControlledTimingCfgFromComponentRef_Str()))) {
                                    ((TTmngItem) Itm).setControlledTimingCfgFromComponentRef_Str(newValueStr);
                                    if (!(newValueStr.contentEquals(((TTmngItem) Itm).getControlledTimingCfgFromComponentRef_Str())))
                                        addIntError_CDE("CHG command failed (" + PropName + " " + Feature + " " + newValueStr + ")");
                                    else {
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                        ((TTmngItem) Itm).checkIt_Ex();
                                        if (Itm.getTargetProcessor() != null) ((TTmngItem) Itm).checkTiming(false);
                                    }
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(((TTmngItem) Itm).getControlledTimingCfgFromComponentRef_Str());
                            }
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 36:
                        if ("RemoveAllPropertyModelsFromComponent".equals(Feature)) {
                            if (!SetIt)
                                criticalError("%get is not supported for RemoveAllPropertyModelsFromComponent feature");
                            else {
                                TCompnt compnt = Beans.getBeanFromItem(Itm);
                                if (compnt == null)
                                    criticalError("%set RemoveAllPropertyModelsFromComponent failed, component not available");
                                else
                                    compnt.removePropertyModelFromAllProperties();
                            }
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 37:
                        if ("ControlledTimingCfgFromPropertySymbol".equals(Feature)) {
                            if (!(Itm instanceof TTmngItem)) criticalError("Error in type of the item, TimingItem expected");
                            else if (SetIt) {
                                ((TTmngItem) Itm).setControlledTimingCfgFromPropertySymbol(newValueStr);
                                increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                            } else {
                                Result.setLength(0);
                                Result.append(((TTmngItem) Itm).getControlledTimingCfgFromPropertySymbol());
                            }
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    default:
                        getsetPropFeature_reportUnknownFeature(Feature);

                }
            }
        }
        finally {
            if (PEDebug.isCDEdebug() && peSts.Insp_DisabledBeepOccured && !IgnoreIfFail)
                addIntError_CDE("CHG command failed (" + PropName + " " + Feature + " " + newValueStr + ")");
            Insp.enableBeep(peSts);
        }
        if (peSts.McuInit && SetIt && F_MPP.UsrSetReg_ReadOnlyRegBits != null)
          {
            if ((!WasItmText.contentEquals(Itm.getText())) && (peSts.Test_UsrSetReg_AutoTesting_Component != null) && (Beans.getBeanFromItem(Itm) == peSts.Test_UsrSetReg_AutoTesting_Component
                    || peSts.Test_UsrSetReg_AutoTesting_Component.findMirrorGroup(Itm) != null)) {
              if (Itm.isEnabled())
                peSts.Test_UsrSetRegBeanChangeCounter++;
            }
        }
    }

    /**
     * Hands the current global defines out through Defines and installs fresh empty bindings. The
     * returned nesting level is the Id that unhideAppDefines must receive, so hide and unhide
     * pairs must close in reverse order.
     */
    public int hideAppDefines(SYSTEM_PPOINTER Defines) {
        Defines.val = FAppDefines;
        FAppDefines = new TMP_Bindings(true);
        FNestHiddenAppDefines++;
        return FNestHiddenAppDefines;
    }
    public boolean hiddenAppDefines() {
        if (FNestHiddenAppDefines > 0) {
            return true;
        }
        return false;
    }
    /**
     * Restores the defines saved by the matching hideAppDefines call; Id must equal the current
     * nesting level.
     */
    public void unhideAppDefines(
            int Id,
            @NonNull TMP_Bindings origDefines
    ) {
        DelphiSystem.Assert(FNestHiddenAppDefines == Id, "TMacroProcessor.unhideAppDefines: (FNestHiddenAppDefines = Id)");
        DelphiSystem.Assert(FNestHiddenAppDefines > 0, "TMacroProcessor.unhideAppDefines: (FNestHiddenAppDefines > 0)");
        FNestHiddenAppDefines--;
        // In debug mode, any symbol or list defined while the defines were hidden is reported. The
        // temporary bindings are destroyed and the originals restored either way.
        if (PEDebug.isFSLdebug() &&
                (FAppDefines.getAllSymbolsUnsorted().size() > 0 || FAppDefines.getAllListNamesUnsorted().size() > 0)) {
            criticalError_Internal("At least one global symbol defined in hidden state");
        }
        if (FAppDefines != null) {
            FAppDefines.Destroy();
        }
        FAppDefines = origDefines;
    }
    public void backupAppDefines() {
        // Only one backup level exists, so a second backup before a restore fails the assertion.
        DelphiSystem.Assert(!FBackupedAppDefines, "Global symbols already backuped");
        FBackupAppDefines.Assign(FAppDefines, 1);
        FBackupedAppDefines = true;
    }
    public void restore_backupedAppDefines() {
        DelphiSystem.Assert(FBackupedAppDefines, "Global symbols not backuped");
        FAppDefines.Assign(FBackupAppDefines, 2);
        FBackupedAppDefines = false;
    }
    public TStringList getAllAppDefineNames() {
        TStringList Result;
        Result = FAppDefines.getAllSymbolsSorted();
        TStringsEnumerator le = FAppDefines.getAllListNamesSorted().getEnumerator();
        while (le.moveNext()) {
            Result.add(le.getCurrent());
        }
        return Result;
    }
    public void proceedAutoIndent(TObject Sender) {
        String LineStr = "";
        String StrToAppend = "";
        int LineStrLen = 0;
        int Spc = 0;

        assert Sender != null;
        DelphiSystem.Assert(Sender instanceof TStringList,"TMacroProcessor.proceedAutoIndent: (Sender is TStringList)");
        TStringList list = (TStringList)Sender;
        // A negative FAutoIndent or the disabled flag turns re-indenting off entirely. Empty lists
        // and empty last lines are left alone.
        if (this.FAutoIndent < 0 || this.FAutoIndentDisabled || ((TStringList)Sender).count() <= 0)
        {
            return;
        }
        LineStr = list.get(list.count() - 1);
        LineStrLen = LineStr.length();
        if (LineStrLen == 0)
        {
            return;
        }
        // Spc ends as the 1-based position of the first non-space character, so Spc-1 is the count
        // of leading spaces. The last character is never counted as indentation.
        Spc = 1;
        while (Spc < LineStrLen && LineStr.charAt((Spc -1)) == ' ')
        {
            Spc += 1;
        }
        // Returns when the line already has exactly the wanted indentation, e.g. FAutoIndent 3 and
        // six leading spaces (Spc 7).
        if (this.FAutoIndent * 2 == Spc - 1)
        {
            return;
        }
        // Keeps the text after the leading spaces and prefixes FAutoIndent*2 spaces. The 16-space
        // source caps the indent at 8 levels. Example: FAutoIndent 2 and "      x" (Spc 7) become
        // "    x".
        StrToAppend = SYSTEM.Copy("                ", 1, this.FAutoIndent * 2) + SYSTEM.Copy(LineStr, Spc, (LineStr.length()));
        // Listeners are detached while the last line is replaced, so the rewrite reaches no
        // listener. They are re-attached in their original order.
        List<ITStringListEventsListener> listeners = list.getListeners();
        for(ITStringListEventsListener listener : listeners) {
            list.removeListener(listener);
        }
        list.put(list.count() - 1, StrToAppend);
        for(ITStringListEventsListener listener : listeners) {
            list.addListener(listener);
        }
    }
    /**
     * Called after NumInsertedLines lines were inserted into TargetOutput at InsertedAtLine. Every
     * other thread writing the same target whose start line is at or after that point moves down
     * by the same amount. The inserting thread itself is not adjusted.
     */
    void updateThreadsWithInsertedLines(
            TThreadInfo SrcThread,
            TStringList TargetOutput,
            int InsertedAtLine,
            int NumInsertedLines
    ) {
        TThreadInfo ThrdInfo = null;

        DelphiSystem.Assert(NumInsertedLines > 0, "TMacroProcessor.updateThreadsWithInsertedLines: NumInsertedLines > 0");
        int ThrdInd = this.FThreads.count();
        while (ThrdInd > 0) {
            ThrdInd--;
            ThrdInfo = (TThreadInfo) this.FThreads.getObject(ThrdInd);
            if (ThrdInfo != SrcThread && ThrdInfo.FTarget == TargetOutput) {
                if (ThrdInfo.FTargetStartLine >= InsertedAtLine) {
                    ThrdInfo.FTargetStartLine += NumInsertedLines;
                }
            }
        }
    }
    /**
     * Looks the name up as given first, then in the other form relative to the project directory.
     * Example: with project directory "C:\prj\", "C:\prj\a.c" is also tried as "a.c", and "a.c" as
     * "C:\prj\a.c". Returns -1 when there is no extra-file list or no match.
     */
    private int findExtraFile(String FileName) {
    	int Result;
        Result = -1;

        if (this.F_MPP.ExtraFiles == null) {
            return Result;
        }
        Result = this.F_MPP.ExtraFiles.indexOf(FileName);
        if (Result < 0) {
            if (Utils_Text.beginsWith_CaseInsens(FileName, this.peSts.getProjectDirectory())) {
                Result = this.F_MPP.ExtraFiles.indexOf(SYSTEM.Copy(FileName, (1 + this.peSts.getProjectDirectory().length()), FileName.length()));
            } else {
                Result = this.F_MPP.ExtraFiles.indexOf(this.peSts.getProjectDirectory() + FileName);
            }
        }
        return Result;
    }
    private void fixSlashesInPath( StringBuffer path ) {
        String newPath;

        // Converts forward slashes to backslashes, then collapses doubled backslashes. A leading
        // "\\" pair is kept so network paths stay valid.
        String backslashedPath = Utils_Text.replaceChar(path.toString(), '/', '\\');
        path.setLength(0);
        path.append(backslashedPath);
        if (path.toString().startsWith("\\\\")) {
            newPath = "\\\\" + Utils_Text.stringReplaceAll(SYSTEM.Copy(path, 3, path.length()), "\\\\", "\\");
        } else {
            newPath = Utils_Text.stringReplaceAll(UtilsText.safeToString(path), "\\\\", "\\");
        }

        /* check if path doesn't have multiple backshlash instead one correctly */
        if (!path.toString().contentEquals(newPath)) {

            if (PEDebug.isCDEdebug()) {
                addIntError_CDE("Path contains duplicated backshlash: " + path);
            }

            /* fix path */
            path.setLength(0);
            path.append(newPath);
        }
    }
    /**
     * linePosition is 1-based and must point at '['. Returns the 1-based position just after ']',
     * or linePosition unchanged when '[' is missing. Options are collected sorted with duplicates
     * dropped.
     */
    protected int readCommandOptions(
            String line,
            int linePosition,
            TStringList cmdOptions
    ) {
        cmdOptions.clear();
        cmdOptions.setSorted(true);
        cmdOptions.duplicates = Classes.TDuplicates.dupIgnore;

        if (linePosition <= line.length() && line.charAt(linePosition - 1) == '[') {
            linePosition += 1;
        } else {
            criticalError("Left square bracket not found for command options");
            return linePosition;
        }

        StringBuffer optionStrBuf = new StringBuffer();
        SYSTEM_PLONGINT linePosRef = new SYSTEM_PLONGINT(linePosition);

        boolean firstOption = true;

        do {
            linePosRef.val = skipBlanks(line, linePosRef.val);

            if (linePosRef.val > line.length() || line.charAt(linePosRef.val - 1) == ']') {
                break;
            }

            if (!firstOption) {
                if (line.charAt(linePosRef.val - 1) != ',') {
                    // A missing comma is reported but parsing continues with the next parameter.
                    criticalError("Comma not found between command options");
                } else {
                    linePosRef.val++;
                    linePosRef.val = skipBlanks(line, linePosRef.val);
                }
            }

            optionStrBuf.setLength(0);
            optionStrBuf.append( getParam(line, linePosRef, 263) );
            // Each parameter is macro-expanded before splitting. One parameter can therefore yield
            // several comma-separated options, and blank pieces are dropped.
            macroLine(optionStrBuf);

            String[] optionsArr = optionStrBuf.toString().trim().split(",");
            for (String optionStr: optionsArr) {
                if (optionStr.trim().length() > 0) {
                    cmdOptions.add(optionStr.trim());
                }
            }

            firstOption = false;
        } while (true);

        if (linePosRef.val <= line.length() && line.charAt(linePosRef.val - 1) == ']') {
            linePosRef.val++;
        } else {
            criticalError("Right square bracket not found after option");
        }

        return linePosRef.val;
    }
    void registerStaticFileForCopy(
            @NonNull String srcFileName,
            @NonNull String prjFileName,
            long options
    ) {
        SynchronizedFileScriptRequirement staticFile = new SynchronizedFileScriptRequirement(
                peSts, srcFileName, prjFileName, options);

        // A missing source file only gives a warning; the file is still registered.
        if (staticFile.getSrcFileHash().equals("{file-not-found}")) {
            importantWarning_CDE("Source file not found: " + srcFileName);
        }

        // register the file
        String errMsg = F_MPP.addSynchronizedStaticFile(staticFile);

        if (errMsg != null) {
            criticalError_Development("Command failed - " + errMsg);
        } else if ((options & 1L) != 0L) {
            int index = findExtraFile(prjFileName);
            if (index < 0) {
                TExtraFile extraFile = new TExtraFile(TExtraFile.TExtraFileType.extraSYNCHONIZED_STATIC_FILE);
                F_MPP.ExtraFiles.addObject(prjFileName, extraFile);
            }
        }
    }
    /**
     * @implNote
     * this is optimized function where caches bufferedItems when requested again
     * @param compnt - component
     * @param itemsType - buffered  items type
     * @return buffered items of certain items' type for that component
     */
    private List<TInspItem> getComponentItemsBuffered(TCompnt compnt, BufferedItemsType itemsType) {
        // Single-entry cache keyed by component identity and item type. The same list instance is
        // returned until another component or type is requested, so callers must not modify it,
        // and later changes to the component's items are not seen until then.
        assert compnt != null;
        if (bufferedItemsForCompnt != compnt || bufferedItemsType != itemsType) {
            bufferedItemsForCompnt = compnt;
            bufferedItemsType = itemsType;

            switch (itemsType) {
                case ENABLED_PROPERTIES:

                    bufferedItems = compnt.getAllProperties(true);
                    assert bufferedItems != null;

                    break;

                case ALL_METHODS: {

                    List<TMthdItem> methodItems = new ArrayList<>();
                    compnt.MthdList.getAllItems(methodItems, Insp.allMethodsFilter);

                    bufferedItems = new ArrayList<>();
                    bufferedItems.addAll(methodItems);

                    } break;

                case ALL_EVENTS: {

                    List<TEvntItem> eventItems = new ArrayList<>();
                    compnt.EvntList.getAllItems(eventItems, Insp.allEventsFilter);

                    bufferedItems = new ArrayList<>();
                    bufferedItems.addAll(eventItems);

                    } break;

                default:
                    assert false;
                    return null;
            }
        }

        return bufferedItems;
    }
    /**
     * logs information for detailed script tracking
     * if detailed tracking is enabled otherwise not (do nothing)
     * @implNote it is identified by file name
     * @param fileInfo script file information
     */
    private void logDetailedScriptExecutionTime(@NonNull TFileInfo fileInfo) {
        assert fileInfo != null;

        // Timing is collected only when the map exists. Entries are keyed by file name, prefixed
        // with the including name and "#" when there is one.
        if (detailedScriptExecutionTime != null) {
            String scriptRef = fileInfo.fileName;
            if (fileInfo.fileNameForIncluded != null) {
                scriptRef = fileInfo.fileNameForIncluded + "#" + scriptRef;
            }

            DetailedScriptExecutionTime scriptInfo = detailedScriptExecutionTime.get(scriptRef);
            if (scriptInfo == null) {
                scriptInfo = new DetailedScriptExecutionTime();
                detailedScriptExecutionTime.put(scriptRef, scriptInfo);
            }

            scriptInfo.logExecution(
                    (int) (System.currentTimeMillis() - fileInfo.executionStartedMillis),
                    numProcessedLines - fileInfo.startNumProcessedLines);
        }
    }
    /**
     * package filter used to look up driver files
     *
     * @return the component if set, otherwise the package filter of the parameters
     */
    @NonNull
    protected IPackageFilter getPackageFilter() {
        // The component takes precedence over the package filter of the parameters.
        if (F_MPP.comp != null) {
            return F_MPP.comp;
        } else {
            return F_MPP.packageFilter;
        }
    }
    /*
     content of a driver file, null if it lies outside Processor Expert
   */
    private TStringList getDriverContent(@NonNull String relFileName) {
        // Relative names starting with "..\" are rejected, so lookups stay inside Processor Expert
        // directories.
        if (relFileName.startsWith("..\\")) {
            criticalError_Development("Cannot access directory outside Processor Expert");
            return null;
        }

        if (F_MPP.comp != null) {
            return F_MPP.comp.getDriverContent(relFileName);
        } else {
            return Idea2Text.loadSysFileToStringList(
                    relFileName,
                    getPackageFilter());
        }
    }
    /*
     checks whether a driver file exists
   */
    private boolean existsDriverScript(@NonNull String relFileName) {
        if (relFileName.startsWith("..\\")) {
            criticalError_Development("Cannot access directory outside Processor Expert");
            return false;
        }

        if (F_MPP.comp != null) {
            return F_MPP.comp.existsDriverScript(relFileName);
        } else {
            return Idea2Text.sysfileExists(relFileName,
                    getPackageFilter());
        }
    }
    /*
     log call stack history
     */

    private void logCallStackHistory() {
        String FileName = "";

        Utils_Console.logConsole("$CALL-STACK$ from PEx scripting language:");
        TFileInfo fileInfo = FFileInfo;
        // Walks from the innermost script outwards and stops at the first entry with an empty file
        // name. An included name starting with "#" marks a subroutine.
        while (fileInfo != null) {
            if (fileInfo.fileName.isEmpty()) {
                break;
            }

            String fileNameForIncluded = fileInfo.fileNameForIncluded;
            if (fileNameForIncluded != null && !fileNameForIncluded.isEmpty() && fileNameForIncluded.startsWith("#")) {
                FileName = "Subroutine " + fileNameForIncluded.substring(1) + " from " + fileInfo.fileName;
            } else {
                FileName = "Script " + fileInfo.fileName;
            }

            if (!FileName.isEmpty()) {
                // The line number is printed only for the innermost frame. lineNum is a 0-based
                // index, so lineNum + 1 - FRefLine gives the line relative to FRefLine; e.g.
                // FRefLine 10 and lineNum 14 give line 5.
                if (fileInfo == FFileInfo && lineNum >= FFileInfo.FRefLine) {
                    FileName += " at line " + UtilsText.intToString(lineNum + 1 - FFileInfo.FRefLine);
                }
                Utils_Console.logConsole(">- " + FileName);
            }
            fileInfo = fileInfo.FPrevInfo;
        }
    }

}
