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

public class TMacroProcessor extends TObject implements Comparator<IRegisterConfigSequence.IRegisterModification> {

	public boolean UserModules_Allowed;       //Direktiva USER_MODULE je povolena

	@NonNull
	private TPE_Sts peSts;
	
	public int FAutoIndent;					//Aktualna auto zarazka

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

	public StringBuffer FErrorOwnerName;         //Meno vlastnika symbolu ktory vyvola chybu (PE_ERROR)

	@NonNull
	public String FOwnerName = "";                        //Meno vlastnika symbolu

	public boolean FBackupedAppDefines;
	public TMP_Bindings FBackupAppDefines;
	@NonNull
	public TMP_Bindings FAppDefines;                          //Aplikacne defines
	public TMP_Bindings FUsrDefines;                          //Defines zadefinovane modulom
	public TStringList FErrorOutput;                                 //Zoznam zaloziek chybovych vystupov naviazanych na direktivu enable_exception_output(...)
	public int FNestHiddenAppDefines;                  //Pocitadlo vnorenych skrytych aplikacnych no defines
	public long FLvlElseIfText;                           //Obsahuje hodnotu, ktora zobrazuje poslednu hlbku skoku pri makre IF/ELSE_IF
	public long FLvlInIfChanged;                         //Obsahuje hodnotu, ktora zobrazuje poslednu hlbku skoku pri makre IF/ELSE/INIFCHANGED
	public long FLvlCondition;                            //Obsahuje hodnotu, ktora zobrazuje poslednu hlbku skoku pre aktualny IF alebo ELSE_IF
	public long FLvlWhileCycle;                       //Obsahuje hodnotu, ktora zobrazuje poslednu hlbku skoku vo while cykli
	public long FLvlForCycle;                         //Obsahuje hodnotu, ktora zobrazuje poslednu hlbku skoku pre aktualny for
	public boolean FGenConstsAllowed;                        //Kompilator generuje konstanty (STATIC CONST)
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
	TStringList FAllowedGlobalSymbolOwners;   //Zoznam mien komponentov na ktore sa teraz mozem odkazovat (symboly globalne)
	boolean FInsidePrgSymbolInterface;                 //Priznak, ze sa nachadzam vo vnutri Prg_interface radku (pre pristupy na INTERFACE symboly)
	String FLastNDefSymbolInIfNDef = null;
	public boolean DisableInternalErrors;                          //Priznak, ze sa nemaju generovat interne chyby pre generovanie SW (engineering mode)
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
}
