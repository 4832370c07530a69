package com.lorridor.core.cpu;


import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.project.TProject;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TAnyDevice.TCPUDevices;
import com.lorridor.core.cpumodel.TControlRegDevice;
import com.lorridor.core.cpumodel.TPBoundariesArray;
import com.lorridor.core.cpumodel.TPLimit;
import com.lorridor.core.cpumodel.TPrescCompareOverTotal;
import com.lorridor.core.cpumodel.TSpecial;
import com.lorridor.core.cpumodel.TTimingDefinitions;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.core.cpumodel.pinsmodel.IPinsModel;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.db.TCpuInternalMemorySizes;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInPEinvisibleGrup_Pred;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TAddrItem;
import com.lorridor.core.inspector.items.TCompntList;
import com.lorridor.core.inspector.items.TCpuSpeedModeItem;
import com.lorridor.core.inspector.items.TEnumGrupItem;
import com.lorridor.core.inspector.items.TEnumItem;
import com.lorridor.core.inspector.items.TListItemFromFile;
import com.lorridor.core.inspector.items.TPortItem;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.IOTypes;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TAddrChangeDef;
import com.lorridor.core.pe.TCpuLookup;
import com.lorridor.core.pe.TImgIndxsArrWithWrtPos;
import com.lorridor.core.pe.TInitSeqCategory;
import com.lorridor.core.shared.PLongNumber;
import com.lorridor.runtime.classes.HashPExMap;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;
import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.cpumodel.TRegisterBunch;
import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.inspector.items.CpuItems;
import com.lorridor.core.inspector.items.Hw_Items;
import com.lorridor.core.inspector.items.TBoolGrupItem;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.TInitSeqItem;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.internal.UnsupportedComponentReference;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import java.util.HashMap;
import java.util.Vector;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.CompntUtils;
import com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsModelInfoType;
import com.lorridor.core.cpumodel.emf.registersequence.IAfterResetValues;
import com.lorridor.core.cpumodel.emf.registersequence.IConfigurationSequenceType;
import com.lorridor.core.cpumodel.emf.registersequence.IGlobalConfigurationType;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.peripheralsmodel.RunnableEmfValidator;
import com.lorridor.core.cpumodel.pinsmodel.IPinSignal;
import com.lorridor.core.cpumodel.pinsmodel.PinsModelQueryWithAliases;
import com.lorridor.core.cpumodel.propertymodel.PropertyModelFactory;
import com.lorridor.core.db.CpuDBInformation;
import com.lorridor.core.inspector.items.TCpuCondGrupItem;
import com.lorridor.core.inspector.items.TCpuPrphFeatureCondGrupItem;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.utils.text.UtilsText;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.core.IPExProjectExtender;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.inspector.items.TCpuFreqItem;
import com.lorridor.core.macrolanguage.ScriptRunReason_SpecialSymbol;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.shared.TStoredPositionFromStringsStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.runtime.system.TObject;
import mhc.runtime.pas.SYSTEM;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.items.TCompNameItem;
import com.lorridor.core.inspector.items.TCpuVariantItem;
import com.lorridor.core.inspector.items.TInhrLinkItem;
import com.lorridor.core.inspector.items.TPrscItem;
import com.lorridor.core.macrolanguage.ScriptRunReason_ChangedItem;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.shared.Utils_Files;
import java.util.HashSet;
import com.lorridor.core.cpumodel.pinsmodel.IPinModel;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.cpumodel.ModelBnd;
import com.lorridor.core.inspector.items.TIntrItem;
import com.lorridor.core.inspector.items.TShrdItem;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.shared.Utils_Convert;
import mhc.runtime.pas.SYSTEM_PSMALLINT;
import com.lorridor.core.inspector.items.Tmg_Items;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.inspector.TVrntItem;
import com.lorridor.core.inspector.items.TBoolItem;
import com.lorridor.core.inspector.items.TIntgItem;
import com.lorridor.core.inspector.items.TListItem;
import com.lorridor.core.inspector.items.TRealItem;
import com.lorridor.core.shared.RefBigInteger;
import com.lorridor.utils.lang.StringPool;
import com.lorridor.core.cpumodel.TCPUDev;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.components.TProgram;
import com.lorridor.core.components.TUserProgram;
import com.lorridor.core.cpu.cpus.TGenericDataDrivenCpuModel;
import com.lorridor.core.cpumodel.TInterruptDevice;
import com.lorridor.core.pe.TImgIndxsArr;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.macrolanguage.TListInfo;
import com.lorridor.core.cpumodel.TLimit;
import com.lorridor.core.inspector.items.TCaptItem;
import com.lorridor.core.inspector.items.TCfpiItem;
import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.db.SupportedDerivatives;
import com.lorridor.core.db.mcus.McuCpuVariant;
import com.lorridor.core.db.mcus.McuDerivative;
import com.lorridor.core.repositories.IComponentRepository;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.macrolanguage.ChangeScriptResult;
import com.lorridor.core.macrolanguage.IScriptRunReason;
import com.lorridor.core.cpumodel.TBitsGroup;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.IComponentHeader;
import com.lorridor.core.shared.TLinePos;
import com.lorridor.core.shared.TStringClass;
import com.lorridor.core.shared.Utils_StrList;
import org.eclipse.core.runtime.jobs.Job;
import com.lorridor.core.application.PE_API_constants;
import com.lorridor.core.cpumodel.IControlRegister;
import com.lorridor.core.cpumodel.Devices;
import org.eclipse.swt.graphics.RGB;

    public abstract class TCpu extends TCompnt
implements com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel {

    public enum TDeviceInfoType
    {
        SYN_DIVISOR, ASYN_DIVISOR, MIN_TIMER_TICKS, MAX_TIMER_TICKS
    }
    @NonNull
	public static final String SPECIAL_REGISTER_NOT_FOUND = "#";
    @NonNull
	public static final String SYMBOL_SPEED_MODE_LIST = "SpeedModeList";
    public TStringList FCPUmodelState;
    public StringBuffer FNotInitedCPUvariant;
    public TStringList FRenamedPeripherals;
    public TCpuInternalMemorySizes FIntMemSizes;
    public TClonedSource clonedSource;
    public boolean disableClones;
    public TStringList FCPU_variant_SpecRegList;
    @NonNull
	protected String masterToolProcessorName = "";
    @NonNull
	public String getMasterToolProcessorName()
	{
		return masterToolProcessorName;
	}
    @NonNull
    public String PackageName = "";
    /**
     * Additionally modified registers are hidden unless this is changed.
     */
    public CpuComponents.TShowAdditionallyModifiedRegs showAdditionallyModifiedRegs = CpuComponents.TShowAdditionallyModifiedRegs.DO_NOT_SHOW;
    public byte McuInitRegisterMapIndex;
    public boolean IsCPUmodelInited;
    public boolean CPUmodelInitedSuccessfuly;
    private HashPExMap<Set<String>> fSpecRegsNamesHash;
    boolean FMainTest;
    TObjectList FSharedPeripheralItems;
    private Map<String, TStringList> fADpinsHash;
    TStringList F_PESL_CFG;
    TStringList FForeignClockUsers;
    Map<String, TControlRegDevice> volatileRegistersMap;
	/** Register with the smallest address from volatileRegistersMap */
	private TControlRegDevice volatileRegisterAtFirstAddress = null;
	/** First register from volatileRegistersMap in alphabetical order */
	private TControlRegDevice volatileRegisterAlphabeticallyFirst = null;
	/** maximum address of the volatile registers */
	public BigInteger FMaxVolatileRegisterAddress = BigInteger.ZERO;
	/**
	 * Null until a volatile register has been recorded; callers must check.
	 */
	public TControlRegDevice getVolatileRegisterAtFirstAddress()
	{
		return volatileRegisterAtFirstAddress;
	}
	/**
	 * Null until a volatile register has been recorded; callers must check.
	 */
	public TControlRegDevice getVolatileRegisterrAlphabeticallyFirst()
	{
		return volatileRegisterAlphabeticallyFirst;
	}
    public StringBuffer DestLanguage;
    public PEtypes.TNumberFormat HighNumFormat = PEtypes.TNumberFormat.nfDEC;
    public PEtypes.TNumberFormat AsmAddrFormat = PEtypes.TNumberFormat.nfDEC;
    public PEtypes.TNumberFormat AsmDataFormat = PEtypes.TNumberFormat.nfDEC;
    public PEtypes.TNumberFormat AsmBitsFormat = PEtypes.TNumberFormat.nfDEC;
    public TInitSeqCategory[] InitSeqCategories;
    public boolean UserInitSeq;
    private TObjectList FInitSeqItems;
    public boolean[] UsedPrphGrpExpanded;
    public int UsedPrphItmSelected;
    public boolean BigEndian;
    public TCompntList CompilerProperties;
    @NonNull
	private String compilerName = "";
    public TCompilerDesc DestCompilerDesc;
    protected PEtypes.TIVTtype FIVTtype = PEtypes.TIVTtype.ivttype_ROM;
    @NonNull
    protected String manualVersion = "";
    public int RegistersPrgGenRevAfter;
    public boolean NoInterrupts;
    public boolean NoInterruptPriority;
    public boolean PrioritySwap;
    public boolean PriorityLess;
    public boolean PrioritySupported;
    private String globalPriorityDeviceName = "";
    public String getGlobalPriorityDeviceName()
	{
		return globalPriorityDeviceName;
	}
    public boolean BitNumbersInversed;
    public boolean SeparateFunctionsOfBitOfRegister;
    public boolean DontBitsGroupToBitsForIOMap;
    private int allowPinSharingType;
    public boolean AllowInputOutputSharing;
    public boolean EditRegisters;
    public int getAllowPinSharingType()
	{
		// a loadable pins model always reports type 0
		if (isPinsModelSupportedToBeLoaded())
			return 0;
		return allowPinSharingType;
	}
    private boolean indexedSpeedModes;
    public boolean hasIndexedSpeedModes()
	{
		return indexedSpeedModes;
	}
	/**
	 * Returns exactly the same flag as hasIndexedSpeedModes().
	 */
	@Deprecated
	public boolean isSpeedModeList()
	{
		return indexedSpeedModes;
	}
    private TListItemFromFile FSpeedModeList_ListProperty;
    private TMP_Bindings FClearedPrgDefines;
    private TEnumGrupItem FInitUnusedIOPinsItem;
    private TEnumItem FInitUnusedIOPinsItem_Pull;
    private TEnumItem FInitUnusedIOPinsItem_ODE;
    private TEnumItem FInitUnusedIOPinsItem_OutputValue;
    private TPortItem FInitUnusedPinItem;
    private TStringList FSharedPrescList;
    private TStringList FWriteOncePrescalers;
    protected TStringList FFixedClockPrescalers;
    private boolean FInterruptUsersModified;
    private List<TAddrItem> FMemoryUsers;
    @NonNull
    public String CpuDatabaseName = "";
    private TCompntList mergedOwnerTimingItemList;
    private Map<String, MergedPartialTimingRequirements> mergedPartialTimingRequirements;
    public TAddrChangeDef AddrRangeChange;
    public TCpuSpeedModeItem[] oldSpeedModes_MainPrescalerItems;
    public TStringList SharedDevs;
    @NonNull
	public String Producer = "";
    @NonNull
	private String family = "";
    @NonNull
	protected String FSubFamily = "";
	/**
	 * Interrupt users by name.
	 */
	protected Map<String, Collection<TInterruptUser>> interruptUsers;
    /**
     * Actual clock frequency
     */
    protected double FActualClock;
    /**
     * Actual clock frequency when CPU is in low mode
     */
    protected double FActualClockLow;
    public TStringList Aliases;
    // <summary>
    // Physical orientation</summary>
    public IOTypes.TOrientation Orientation = IOTypes.TOrientation.orUP;
    protected Map<String, String> pluginExtraSymbols;
    public TStringList UsedPeripheries;
    public TStringList ReinitedRegs;
    private TMemoryDef FMemoryMapCache;
    char FPinFunctionsDelimiter;
    private boolean automotiveUserInterface = false;
    private RegisterConfigurations registersConfig = null;
    private static final Collection<String> COLLECTION_WITH_PRPHREQ_PRPHINSP_SPEC_REG_UPPERCASE;
    private static final Collection<String> COLLECTION_WITH_PRPHREQ_IOMAP_SPEC_REG_UPPERCASE;
	//init collections
	static {
		Collection<String> col = new ArrayList<String>();
		col.add("PE_PRPHREQ_PRPHINSP".toUpperCase(Locale.ENGLISH));
		COLLECTION_WITH_PRPHREQ_PRPHINSP_SPEC_REG_UPPERCASE = Collections.unmodifiableCollection(col);

		col = new ArrayList<String>();
		col.add("PE_PRPHREQ_IOMAP".toUpperCase(Locale.ENGLISH));
		COLLECTION_WITH_PRPHREQ_IOMAP_SPEC_REG_UPPERCASE = Collections.unmodifiableCollection(col);
	}
    private boolean peripheralModelsInited = false;
    @Nullable
	private IPropertyModel propertyModel = null;
    @NonNull
	static final String PRPH_FEATURE_MODEL_XML = "property_model_configuration.xml";
    private @Nullable IPinsModel pinsModel = null;
    static @NonNull final String PINS_MODEL_XML = "signal_configuration.xml";
    static @NonNull final String PERIPHERALS_MODEL_INFO_XML = "peripherals_model_info.xml";
	/**
	 * Starts at 0 and is not tied to any processor switch yet.
	 */
	private int enablingDisablingProcessor = 0;
    private boolean afterResetValuesEnabled = false;
    /**
     * A weak reference so this CPU does not keep the clock manager component alive. It starts
     * empty, so get() returns null until a component is assigned.
     */
    @NonNull
    WeakReference<TCompnt> clockManagerComponentRef = new WeakReference<TCompnt>(null);
	/**
	 * Shared counter object, starting at 0, used while peripherals are being changed.
	 */
	SYSTEM_PLONGINT peripheralChangingTransactionMutex = new SYSTEM_PLONGINT(0);
	/**
	 * A soft reference lets the cached vector names be reclaimed under memory pressure. get() can
	 * return null both before the first fill and after a collection, so readers must be ready to
	 * rebuild.
	 */
	private Reference<Collection<String>> interruptVectorsRef = new SoftReference<Collection<String>>(null);
    boolean parentPeripheralsAssignedToAllRegisters = false;
	/**
	 * These three role selectors are distinct ints (0, 1, 2); keep them unique.
	 */
	public static final int RET_SPC_REG_ROLE_WITH_ADDRESS = 0;
    public static final int RET_SPC_REG_ROLE_WITH_NAME = 1;
    public static final int RET_SPC_REG_ROLE_ONLY = 2;
    private String[] packageFilteringVector = null;
    public boolean isAutomotiveUserInterfacePreffered()
	{
		return automotiveUserInterface;
	}
	/**
	 * Created lazily on first call and then reused, so every caller shares one
	 * RegisterConfigurations instance bound to this CPU.
	 */
	RegisterConfigurations getRegistersConfigurations()
	{
		if (registersConfig == null)
			registersConfig = new RegisterConfigurations(this);
		return registersConfig;
	}
	/**
	 * Only the global register requirements are cleared; the RegisterConfigurations object itself
	 * is kept, so a later getRegistersConfigurations() returns the same instance. Does nothing if
	 * it was never created.
	 */
	public void resetRegistersConfigurations()
	{
		if (registersConfig != null)
			registersConfig.getGlobalRegisterRequirements().clear();
	}
    @Override
	public IRegisterConfigSequence getAllStepsForPeripheralsModelInitSequence(boolean excludeAutomatic, String cfgStrategy, String stepName, int modelType){
		// Returns null when getRegistersConfigurations() has never run, because this method does
		// not create the configurations lazily. Callers must handle a null sequence.
		if(registersConfig == null) return null;
		return registersConfig.getAllStepsForInitSequence(stepName, excludeAutomatic, cfgStrategy, modelType);
	}
	/**
	 * Guarded by _init_called so repeated calls do not recreate the buffers and arrays.
	 * super._init() runs first so the base component is set up before these fields.
	 */
	@Override
	public void _init() {
		if (_init_called) return;
		super._init();
		FNotInitedCPUvariant = new StringBuffer();
		FIntMemSizes = new TCpuInternalMemorySizes();
		// Reset to empty so the @NonNull getter never returns null after init.
		masterToolProcessorName = "";

		DestLanguage = new StringBuffer();
		// Allocated with 16 slots, all null. The array is not resized here.
		InitSeqCategories = new TInitSeqCategory[16];
		// One flag per TUsedPrphGroups value, so adding a group value automatically widens this
		// array.
		UsedPrphGrpExpanded = new boolean[CpuComponents.TUsedPrphGroups.values().length];
		AddrRangeChange = new TAddrChangeDef();
		// Sized by the number of old speed modes; entries stay null until filled.
		oldSpeedModes_MainPrescalerItems = new TCpuSpeedModeItem[Types.TSpeedMode.numOldSpeedModes()];

		// Reset so a re-initialised CPU never keeps a stale device name and the getter stays
		// non-null.
		globalPriorityDeviceName = "";
	}
    public abstract @NonNull String getDBVersion();
	/**
	 * The default answer of 0 means no pin count is known; subclasses with pins override it.
	 */
	public /*virtual*/ short getPins() {return 0;}
    @NonNull
	public abstract TStringList getResSpec(Set<TCPUDevices> Wanted, Set<TCPUDevices> NotWanted, TImgIndxsArrWithWrtPos OnPins, @Nullable Collection<String> irqRequestedPeripherals,
			@Nullable Collection<String> dmaRequestedPeripherals);
    @NonNull
	public abstract TStringList getRes(Set<TCPUDevices> Wanted, Set<TCPUDevices> NotWanted, TImgIndxsArrWithWrtPos OnPins) ;
    public abstract boolean sharedRes(String ResName);
    /**
     * The base implementation answers zero for every info type. Callers cannot tell a real zero
     * from an unsupported query unless a subclass overrides this.
     */
    public BigInteger getDeviceInfo(String resName, TDeviceInfoType infoType)
    {
        return BigInteger.ZERO;
    }
    @NonNull
    public abstract TStringList getChilds(String ResName, Set<TCPUDevices> Wanted, Set<TCPUDevices> NotWanted, TImgIndxsArrWithWrtPos OnPins) ;
	/**
	 * Returns 0 for every pin unless overridden, which is indistinguishable from a real pin number
	 * 0.
	 */
	public /*virtual*/ int getPinNumOnPort(String PinName, String FromPort)
	{
		return 0;
	}
    public abstract BigInteger getPortAddr(String PortName, String DataAddrName) ;
    public /*virtual*/ int getADchannelNum(String ADresult, String PinName)
	{
		return 0;
	}
    public /*virtual*/ int getCntrExtClockNum(String Counter, String PinName)
	{
		return 0;
	}
    public abstract void getExtClockPrescTiming(String ResName, String ExtClockName, SYSTEM_PPOINTER IntegrationTime,
			SYSTEM_PLONGINT Pr, SYSTEM_PBOOLEAN IsSingleMode) ;
    public abstract void setResName(String oldName, String newName) ;
    public abstract boolean setResCustomName(String oldName, String newName) ;
    @Nullable
	public abstract String isCustomNameApplicableForPeripheral(String resName, String customName);
	/**
	 * Keeps the cached per-resource data keyed by the new name. A null cache has never been built,
	 * so there is nothing to move.
	 */
	@Override
	public void resNameChanged(String oldName, String newName)
	{
		if(fSpecRegsNamesHash != null)
			fSpecRegsNamesHash.rename(oldName, newName);

		if(fADpinsHash != null){
			TStringList adPins = fADpinsHash.get(oldName);
			if(adPins != null){
				// The entry is removed before it is put again, so renaming to the same name leaves
				// it in place. An entry already stored under newName is overwritten.
				fADpinsHash.remove(oldName);
				fADpinsHash.put(newName, adPins);
			}
		}
	}
    @NonNull
	public abstract String getResHint(String Resource) ;
    public abstract void setResHint(String Resource, String NewHint) ;
    @NonNull
	public abstract String getPinName(short PinNum);
    public abstract int getPinNum(String PinName) ;
    @NonNull
	public abstract String getPinNumStr(@NonNull String pinName);
    public abstract TCompPred getPinOwner(short aPin) ;
    public abstract TCompPred getResOwnerComp(String ResName, SYSTEM_PLONGINT OwnerResource);
    public abstract TInspItem getResOwnerItem(String ResName, SYSTEM_PLONGINT WhereInRes);
    public abstract TInspItem getResOwnerItem(String ResName);
    public abstract void getResPins(String ResName, TImgIndxsArrWithWrtPos V);
    public abstract Set<TCPUDevices> getResAttr(String ResName);
    @NonNull
	public abstract String getDefaultName(String ResName) ;
	/**
	 * Delegates with an empty NotWanted set, so no attribute is excluded; only the Wanted
	 * attributes filter the lookup.
	 */
	public BigInteger getControlRegAddr(String ResName, Set<TCPUDevices> Wanted)
	{
		return getControlAndAccess(ResName, Wanted, EnumSet.noneOf(TCPUDevices.class));
	}
    public abstract BigInteger getControlAndAccess(String ResName, Set<TCPUDevices> Wanted, Set<TCPUDevices> NotWanted) ;
    @NonNull
	public abstract String getRegisterName(String Name, Set<TCPUDevices> Wanted);
    public abstract @NonNull String getFather(@NonNull String ResName, @NonNull Set<TAnyDevice.TCPUDevices> Wanted);
    public abstract TStringList getFathers(String ResName, Set<TCPUDevices> Wanted);
    @NonNull
	public abstract String getCooperative(String ResName, Set<TCPUDevices> Wanted, Set<TCPUDevices> NotWanted) ;
    @NonNull
	public abstract TStringList getCooperatives(String ResName, Set<TCPUDevices> Wanted, Set<TCPUDevices> NotWanted) ;
    public abstract boolean isCooperative(String Res, String Who, Set<TCPUDevices> WithAttr, Set<TCPUDevices> WithoutAttr) ;
    public /*virtual*/ int getCooperativeIndex(String ResName, String CooperativeName){return 0;}
	/**
	 * The base implementation returns null, not an empty list, so callers must check for null.
	 */
	public /*virtual*/ TStringList getBlockedBy(String ResName){return null;}
    public /*virtual*/ double getMinClock() {return 0.0;}
    public /*virtual*/ double getMaxClock(){return 0.0;}
    public /*virtual*/ double getMinClockLow(){return 0.0;}
    public /*virtual*/ double getMaxClockLow(){return 0.0;}
    public /*virtual*/ double getClock(){return 0.0;}
    public abstract void setClock(double MHz);
    public /*virtual*/ double getActiveClock(){return 0.0;}
    public /*virtual*/ double getSystemClock(){return 0.0;}
    public /*virtual*/ double getInternalClock(){return 0.0;}
    @NonNull
	public abstract TStringList getSystemClockSpeed();
    public abstract void setSystemClockSpeed(int Mode) ;
    public /*virtual*/ String getCpuSourceClockType(){return null;}
    public /*virtual*/ boolean isPLL(){return false;}
    public /*virtual*/ double getPLLclock(){return 0.0;}
	/**
	 * Refuses every PLL setting by default and reports that with false.
	 */
	public /*virtual*/ boolean setPLLclock(double Clock, double Precision){return false;}
    public abstract void getPLLsettings(PLongNumber Hz, PLongNumber Hx, PLongNumber R) ;
    public /*virtual*/ String getSupportedPLLsettingsHint(){return null;}
    public /*virtual*/ double getClockLow(){return 0.0;}
    public abstract void setClockLow(double MHz) ;
    public abstract BigInteger getROMsize() ;
    @NonNull
	public abstract BigInteger getRAMsize();
    public abstract @NonNull BigInteger getOTPsize();
    @NonNull
	public abstract BigInteger getFLASHsize();
    @NonNull
	public abstract BigInteger getEPROMsize();
    public abstract void getIntMemSizes(@NonNull TCpuInternalMemorySizes MemSizes);
    public abstract void setIntMemSizes(TCpuInternalMemorySizes MemSizes) ;
    public abstract void getTemperature(SYSTEM_PLONGINT Min, SYSTEM_PLONGINT Max, SYSTEM_PLONGINT Min_ForOTP_Write, SYSTEM_PLONGINT Max_ForOTP_Write) ;
    public float getPowerSupply_Min(){return 0.0F;}
    public float getPowerSupply_Max(){return 0.0F;}
	/**
	 * Accepts no variant by default; a subclass must override this to allow switching.
	 */
	public boolean setVariant(StringBuffer VariantName){return false;}
	// <summary>
	// Returns current CPU model variant
	// </summary>
	@NonNull
	public abstract String getCpuVariant() ;
    public abstract void getCpuLookup(TCpuLookup aValue) ;
	/**
	 * Null, not an empty list, when a subclass provides no variants.
	 */
	public /*virtual*/ TStringList getCpuVariants(){return null;}
    public abstract void addFathersForCheckingOwners(String ResName) ;
    public abstract boolean setTiming2(String ResName, TInspItem PredItem, TTimingDefinitions Timing);
    protected abstract boolean buildTiming();
	/**
	 * Builds timing with all merged partial timing requirements applied and checks them afterwards.
	 * @return result of {@link #buildTiming()}
	 */
	public boolean buildTimingWithAllPartialRequirements() {
		applyMergedPartialTimingRequirements();
		boolean ret = buildTiming();
		checkMergedPartialTimingRequirements();
		return ret;
	}
    public abstract TPBoundariesArray getTimingVariants(String WhichTimer, long MinTicks, long MaxTicks, Set<TCPUDevices> Wanted, int Presc);
    public abstract TPBoundariesArray getTargetTimingVariants(String WhichTimer, Set<TCPUDevices> Wanted, double targetFreq,
																 long prescaler, long TT) ;
	/**
	 * The base implementation leaves the argument untouched and returns false.
	 */
	public /*virtual*/ boolean getActualTiming(String ResName, TPrescCompareOverTotal PrescCompareOverTotal) {return false;}
	/**
	 * The base implementation leaves Timing untouched and returns false.
	 */
	public /*virtual*/ boolean getActualTiming2(String ResName, TTimingDefinitions Timing) {return false;}
    public /*virtual*/ String getPrescalerTiming(String PrscName) {return null;}
    public /*virtual*/ String getPrescalerTimingAndTimerAllocated(String PrscName, SYSTEM_PBOOLEAN IsNextDeviceTimerAllocated) {return null;}
    public /*virtual*/ double getTotalPrescTiming(String ResName, SYSTEM_PBOOLEAN IsClockSource){return 0.0;}
    public abstract void setFixedPrescClock(String PrescName, double ClockValue) ;
	/**
	 * Reports failure by default; only overriding CPUs can take a foreign clock.
	 */
	public /*virtual*/ boolean setForeignClock(String Target, String Source, long Pr, long compVal){return false;}
    public abstract void releaseForeignClock(String Target, String Source) ;
    @Nullable
	public abstract String disableClockPresc(String Target, String Source, String SubResError);
    @Nullable
	public abstract TStringList getDisabledClockReasons(String name);
    /**
     * Every resource is reported as absent unless a subclass overrides this.
     */
    public /*virtual*/ boolean existRes(String ResName){return false;}
    /**
     * Null means no priority limits are available; the base class never fills Pocet.
     */
    public /*virtual*/ TPLimit getPriority(String ResName, SYSTEM_PLONGINT Pocet){return null;}
	/**
	 * Null means no prescaler limits are available; Pocet and ExtraSelectValues are left untouched
	 * here.
	 */
	public /*virtual*/ TPLimit getPrescaler(String ResName, SYSTEM_PLONGINT Pocet, String JoinPresc, TStringList ExtraSelectValues){return null;}
    public abstract void getPrescalerInfo(String PrescalerName, StringBuffer PrescFactors, SYSTEM_PBOOLEAN InterleavedCalls) ;
	/**
	 * The base implementation never applies a prescaler and returns false.
	 */
	public /*virtual*/ boolean setPrescaler(String ResName, TCompPred comp, long Presc){return false;}
    @NonNull
	public abstract String getActiveFromDefault(@NonNull String Part);
    @Nullable
	public abstract TStringList getDeviceRegisters(String Part, boolean aResetValues);
	/**
	 * Superseded by getTSpecialRegisters, which returns TSpecial objects instead of a string list.
	 */
	@Deprecated // use getTSpecialRegisters(String symbolicName) method
	public abstract TStringList getSpecialRegisters(String symbolicName);
    @NonNull
	public abstract Collection<TSpecial> getAllSpecialRegisters();
    @NonNull
	public abstract Collection<TSpecial> getTSpecialRegisters(String symbolicName);

    public void setDefaultNames(boolean resetHashes) {}
    public boolean getRegisterBunch(String ResName, TRegisterBunch RB){ return false; }
	/**
	 * Names the database entry as '_' plus the component name, so "Foo" becomes "_Foo". The
	 * unsupported-component placeholder name leaves CpuDatabaseName unchanged.
	 */
	public void create_InitDefaults(String CompName) {
		if(pluginExtraSymbols==null) pluginExtraSymbols=new HashMap<>();
		if(!"@ Unsupported Component @".contentEquals(CompName))
		CpuDatabaseName = '_'+CompName;
    }
	/**
	 * InsideChecking and ScriptCheckingDisabled stay true for the whole setup and are cleared only
	 * near the end. The component starts disabled.
	 */
	public TCpu(@NonNull IComponentReference compRef, @NonNull TPE_Sts PE_Sts) {
	  super(compRef, PE_Sts);
	  _init();
    create_InitDefaults(compRef.getName());
	  mergedOwnerTimingItemList = new TCompntList(this, PE_Sts);
	  showAdditionallyModifiedRegs = CpuComponents.TShowAdditionallyModifiedRegs.DO_NOT_SHOW;
	  setCodeGenerationMode(Types.TGenCodeMode.gcmALWAYS_WRITE);
	  InsideChecking = true;
	  ScriptCheckingDisabled = true;
	  setCompEnabled(false);
	  shortcutName = "Cpu";
	  // Property lookups are skipped when there is no property list or the component is
	  // unsupported, so the fields below may stay null.
	  if(!(PropList==null||isUnsupported())){
      try {
        // A cast failure is only logged and leaves the field null. A missing symbol also leaves it
        // null, because casting null does not throw.
        FInitUnusedIOPinsItem = (TEnumGrupItem)findBySymbol("InitUnusedIOpins");
      } catch (ClassCastException e) {
        Utils_Console.logConsoleError_Internal("Invalid property type 'InitUnusedIOpins', expected TEnumGrupItem"
                +" in component: "+getNodeNameWithType());
      }
      try {
        FInitUnusedIOPinsItem_Pull = (TEnumItem)findBySymbol("InitUnusedIOPull");
      }  catch (ClassCastException e) {
        Utils_Console.logConsoleError_Internal("Invalid property type 'InitUnusedIOPull', expected TEnumItem"
                +" in component: "+getNodeNameWithType());
      }
      try {
        FInitUnusedIOPinsItem_ODE = (TEnumItem)findBySymbol("InitUnusedIO_ODE"); 
      }  catch (ClassCastException e) {
        Utils_Console.logConsoleError_Internal("Invalid property type 'InitUnusedIO_ODE', expected TEnumItem"
                +" in component: "+getNodeNameWithType());
      }
      try {
        FInitUnusedIOPinsItem_OutputValue = (TEnumItem)findBySymbol("InitUnusedIO_OutputValue");
      }  catch (ClassCastException e) {
        Utils_Console.logConsoleError_Internal("Invalid property type 'InitUnusedIO_OutputValue', expected TEnumItem"
                +" in component: "+getNodeNameWithType());
      }

      // The unused-pin port item exists only if the "InitUnusedIOpins" group was found.
      if(FInitUnusedIOPinsItem!=null) {
        FInitUnusedPinItem = new TPortItem(EvntList);
        FInitUnusedPinItem.init();
        FInitUnusedPinItem.setPortType(Hw_Items.TPortType.pt_PIN);
        FInitUnusedPinItem.setAllocate(false);
      }

      // The array is indexed by ordinal, so it must be long enough for every mode in
      // OLD_SUPPORTED_SPEED_MODES_ENUMSET.
      for (Types.TSpeedMode Speed : Types.OLD_SUPPORTED_SPEED_MODES_ENUMSET) {
        oldSpeedModes_MainPrescalerItems[Speed.ordinal()] =
                (TCpuSpeedModeItem)findBySymbol(Speed.getCapName() + "SpeedClock");

        // With an indexed speed-mode-list the old style 'SpeedClock' property
        // is not expected (error detection only)
        if(oldSpeedModes_MainPrescalerItems[Speed.ordinal()]!=null && indexedSpeedModes){
          Utils_Console.logConsoleError_Internal(getNodeNameWithType()
              +": Main Prescaler property not expected for processor component with indexed speed-mode-list"
              +", see symbol=\""+Speed.getCapName() + "SpeedClock\".");
        }
      }
	    // Without an indexed speed-mode list, the high-speed mode must exist as a TBoolGrupItem.
	    // It is forced on and read-only. If it is missing or of another type, error 1312 is queued
	    // and an internal error added.
	    if(indexedSpeedModes==false){
		    TInspItem Itm = findBySymbol(Types.TSpeedMode.speedHIGH.getCapName() + "Speed");
        if(Itm!=null && Itm instanceof TBoolGrupItem) {
          ((TBoolGrupItem)Itm).setValue(true);
          Itm.setItemReadOnly(true);
          Itm.setReadOnly(true);
		    } else{
          ErrorAdapter.enqueueError(1312, getNodeNameWithType(),
              "Speed Mode not found in the processor component"
              +", symbol=\""+Types.TSpeedMode.speedHIGH.getCapName() + "Speed\".");
          addError(PEtypes.TErrorType.errINTERNAL_LOG, "High speed mode property not found in the processor component");
		    }
		  }
	    if(PE_Sts.McuInit){
        CpuItems.reorganizeCpuPropertiesForMcuInit(PropList);
      }
    }
	  NodeType = Cnfgrtns.TNodeType.ntCPU;
	  Orientation = IOTypes.TOrientation.orLEFT;
	  FClearedPrgDefines = null;
	  UsedPeripheries = new TStringList();
	  UsedPeripheries.setSorted(true);
    // In debug mode a duplicate peripheral raises an error; otherwise it is silently ignored.
    if(PEDebug.isFSLdebug()) {
      UsedPeripheries.duplicates = Classes.TDuplicates.dupError;
	  } else {
      UsedPeripheries.duplicates = Classes.TDuplicates.dupIgnore;
    }
	  ReinitedRegs = new TStringList();
	  ReinitedRegs.setSorted(true);
	  interruptUsers = new HashMap<>();
	  FForeignClockUsers = new TStringList();
	  FForeignClockUsers.setSorted(true);
	  // Foreign clock users must be unique, unlike SharedDevs, which accepts duplicates.
	  FForeignClockUsers.duplicates = Classes.TDuplicates.dupError;
	  FMemoryUsers = new Vector<TAddrItem>();
	  SharedDevs = new TStringList();
	  SharedDevs.setSorted(true);
	  SharedDevs.duplicates = Classes.TDuplicates.dupAccept;
	  mergedPartialTimingRequirements = new HashMap<>();
	  FSharedPeripheralItems = TObjectList.create();
	  setIVTtype(PEtypes.TIVTtype.first());
	  InsideChecking = false;
	  ScriptCheckingDisabled = false;
	  // Database values only fill fields that are still empty, so values already set are kept.
	  // Only the first variant is used, and only when no variant is stored yet.
	  if(!compRef.isUnsupported()) {
      IProcessorDBInfo dbInfo = Config.getProcessorComponentDBInfo(getComponentReference(), null);
      if(dbInfo!=null) {
        setIntMemSizes(dbInfo.getIntMemSizes());
        if(FNotInitedCPUvariant.length() == 0) {
          List<String> variants = dbInfo.getCpuVariants();
          if(variants!=null && variants.size()>0) {
            FNotInitedCPUvariant.setLength(0);
            FNotInitedCPUvariant.append(variants.get(0));
          }
        }
	      if(Producer.isEmpty()) Producer = dbInfo.getProducer();
	      if(getFamily().isEmpty()) setFamily(dbInfo.getFamily());
	      if(FSubFamily.isEmpty()) {
	        FSubFamily = dbInfo.getSubFamily4Display();
        }
      }
	  }
    AddrRangeChange.PageEndAddr = BigInteger.ONE.negate();
    AddrRangeChange.Range1Name.setLength(0);
    AddrRangeChange.Range1Name.append("DATA");
    AddrRangeChange.Range2Name.setLength(0);
    AddrRangeChange.Range2Name.append("CODE");
	  fSpecRegsNamesHash = new HashPExMap<Set<String>>(true);
	  fADpinsHash = new HashMap<String, TStringList>();
	  manualVersion = "manual revision not specified";
	  FInitSeqItems = TObjectList.create(true);
	}
	/**
	 * This constructor forces the reference to an unsupported one. It runs only _init and the
	 * defaults, so none of the lists, property items or database values set by the other
	 * constructor are created here.
	 */
	public TCpu(@NonNull IComponentReference cpuRef, @NonNull TPE_Sts PE_Sts, int NoBean) {
    super(UnsupportedComponentReference.ensureUnsupportedComponent(cpuRef), PE_Sts);
    _init();
    create_InitDefaults(cpuRef.getName());
  }
    public void fixCompTypeForClonedSrc(String ACompType) {
    FCompType.setLength(0);
    FCompType.append(ACompType);
  }
  /**
   * Items are cleared, not destroyed, here. The list object itself is destroyed in Destroy.
   * Exactly 16 category slots are released, so InitSeqCategories must hold at least 16 entries.
   */
  private void freeInitSeqCategories(){
		if(FInitSeqItems!=null) FInitSeqItems.clear();
	  int CatId=1;
    while(CatId<=16){
      SysUtils.DestroyNotNil(InitSeqCategories[CatId-1]);
      InitSeqCategories[CatId-1] = null;
			CatId++;
    }
	}
  /**
   * True as soon as any of the 16 category slots is set.
   */
  public boolean containsInitSeqCategories(){
    boolean Result = false;
    int CatId = 1;
    while(CatId<=16){
      if(InitSeqCategories[CatId-1] != null){
        Result = true;
        break;
      }
			CatId++;
    }
    return Result;
	}
    private static void getInitSeqItems_updateBeanItem(TCompnt Bean, TInitSeqItem ISItem){
    assert Bean != null;
    assert ISItem != null;
    ISItem.ItmName.setLength(0);
    ISItem.ItmName.append(Bean.getNodeNameWithType());
    ISItem.Enabled = Bean.isEnabled();
    ISItem.ImageIndex = Bean.getImageIndex();
  }
  /**
   * A component already in the list keeps its position and only gets a fresh OriginalOrder. A new
   * one is appended, then moved to NewBeanItemPos. The counter is pre-incremented, so with a
   * marker order of 5 the next three components get 6, 7 and 8.
   */
  private void getInitSeqItems_addBeanItem(TCompnt Bean, SYSTEM_PLONGINT NewBeanItemPos, SYSTEM_PLONGINT BeanOrdr) {
    int Ind;
    TInitSeqItem Item = null;
    // predecessor components are not included
    if(Bean.NodeInfo.Predecessor) return;
    Ind = FInitSeqItems.count();
    while(Ind > 0){
      Ind--;
      if(((TInitSeqItem)FInitSeqItems.get(Ind)).CompNumb != Bean.CompNumb) continue;
      BeanOrdr.val++;
      ((TInitSeqItem)FInitSeqItems.get(Ind)).OriginalOrder = BeanOrdr.val;
      return;
    }
    Item = addInitSeqItem();
    Ind = FInitSeqItems.indexOf(Item);
    // Advancing the insert position keeps later components after this one instead of ahead of it.
    FInitSeqItems.move(Ind, NewBeanItemPos.val);
    // position of next item
    NewBeanItemPos.val++;
    Item.CompNumb = Bean.CompNumb;
    BeanOrdr.val++;
    Item.OriginalOrder = BeanOrdr.val;
    Item.addCategory(10);
    int CatId=9;
    while(CatId<=11){
      Item.addCategory(CatId);
      CatId++;
    }
    getInitSeqItems_updateBeanItem(Bean, Item);
	}
  /**
   * Rebuilds the init sequence around the marker item "$DEFAULT:POSITION:OF:BEANS:INIT:CODE$" and
   * returns the live FInitSeqItems list itself, not a copy. The marker is required. If the list is
   * empty or lacks it, BeanOrdr stays -1 and the assertion below fails.
   */
  public TObjectList getInitSeqItems() {
    TObjectList Result = null;
    int NewBeanItemPos = 0;
    int BeanOrdr = 0;
    int Ind = 0;
    TInitSeqItem Item = null;
    TCompnt Bean = null;
    BeanOrdr = -1;
    // find the marker of the default position of component init code
    NewBeanItemPos = FInitSeqItems.count();
    // Searches backwards, so the last marker wins. Components are inserted at the marker's index,
    // and their order numbers continue from the marker's OriginalOrder.
    while(NewBeanItemPos>0){
      NewBeanItemPos--;
      if("$DEFAULT:POSITION:OF:BEANS:INIT:CODE$".contentEquals(((TInitSeqItem)FInitSeqItems.get(NewBeanItemPos)).ItmName)) {
        BeanOrdr = ((TInitSeqItem)FInitSeqItems.get(NewBeanItemPos)).OriginalOrder;
        DelphiSystem.Assert((BeanOrdr >= 0),"");
        break;
      } else if(NewBeanItemPos==0) {
        NewBeanItemPos = FInitSeqItems.count();
        break;
      }
    }
    DelphiSystem.Assert((BeanOrdr>=0), "TCpu.getInitSeqItems, BeanOrdr >= 0");
    Result = FInitSeqItems;
    if(peSts.Project != null){
      // With a user-defined sequence, the user's ordering is kept and only stale links are
      // dropped. Otherwise every component item is removed so all are re-added in generation
      // order. Items with CompNumb 0 survive in both cases.
      if(UserInitSeq) {
        // drop links to components that no longer exist
        Ind = FInitSeqItems.count();
        // Iterating downwards keeps the indexes still to visit valid after a delete.
        while(Ind>0){
          Ind--;
          Item = (TInitSeqItem)FInitSeqItems.get(Ind);
          if(Item.CompNumb == 0){ // predefined item
            // keep Item
          } else {
            Bean = (TCompnt)peSts.Project.findNumbId(Cnfgrtns.TNodeType.ntBEAN, Item.CompNumb);
            if(Bean == null){
              FInitSeqItems.delete(Ind);
            } else {
              getInitSeqItems_updateBeanItem(Bean, Item);
            }
          }
        }
      }
      else {
        // release all items with links to components
        Ind = FInitSeqItems.count();
        while(Ind>0){
          Ind--;
          if(((TInitSeqItem)FInitSeqItems.get(Ind)).CompNumb>0)
            FInitSeqItems.delete(Ind);
        }
      }
      //list of sorted components in Project
      List<TCompnt> componentOrder = peSts.Project.prepareGenerationOrder(null, "", TProject.gooINCLUDE_ERROR_BEANS);
      // The SYSTEM_PLONGINT wrappers carry position and order in and out of the helper, so each
      // new item lands after the previous one.
      for (TCompnt component : componentOrder) {
        SYSTEM_PLONGINT newBeanItemPosRef = new SYSTEM_PLONGINT(NewBeanItemPos);
        SYSTEM_PLONGINT beanOrdrRef = new SYSTEM_PLONGINT(BeanOrdr);
        getInitSeqItems_addBeanItem(component, newBeanItemPosRef, beanOrdrRef);
        NewBeanItemPos = newBeanItemPosRef.val;
        BeanOrdr       = beanOrdrRef.val;
      }
    }
    return Result;
  }
  /**
   * New items are always appended. Callers that need another position move them afterwards.
   */
  public TInitSeqItem addInitSeqItem(){
    TInitSeqItem Result = null;
    Result = new TInitSeqItem();
    FInitSeqItems.add(Result);
    return Result;
  }
	/**
	 * The pins and property models are reset inside a transaction before being dropped. Local
	 * copies are used so each field is read once.
	 */
	@Override
  public void Destroy() {
		IPinsModel lPinsModel = pinsModel;
		if(lPinsModel!=null) {
      lPinsModel.beginTransaction(false);
      lPinsModel.resetAllPinSigsRoutingAndFunctionalProperties();
      pinsModel = null;
    }
    IPropertyModel lPropertyModel = propertyModel;
    if(lPropertyModel!=null) {
      lPropertyModel.beginTransaction(false);
      lPropertyModel.removeAllPropertyModelRequirements();
      propertyModel = null;
    }
    freeInitSeqCategories();
	  SysUtils.DestroyNotNil(FInitSeqItems);
	  FInitSeqItems = null;
	  SysUtils.DestroyNotNil(FRenamedPeripherals);
	  FRenamedPeripherals = null;
	  SysUtils.DestroyNotNil(clonedSource);
	  clonedSource = null;
	  SysUtils.DestroyNotNil(mergedOwnerTimingItemList);
	  mergedOwnerTimingItemList = null;
		// Frees the stored objects together with the list.
		Utils_Mem.freeStringsWithObjects(FSharedPrescList);
	  FSharedPrescList = null;
	  SysUtils.DestroyNotNil(FWriteOncePrescalers);
	  FWriteOncePrescalers = null;
	  SysUtils.DestroyNotNil(FFixedClockPrescalers);
	  FFixedClockPrescalers = null;
	  SysUtils.DestroyNotNil(FClearedPrgDefines);
	  FClearedPrgDefines = null;
	  SysUtils.DestroyNotNil(UsedPeripheries);
	  UsedPeripheries = null;
	  SysUtils.DestroyNotNil(ReinitedRegs);
	  ReinitedRegs = null;
	  deleteAllInterruptUsers();
    interruptUsers = null;
	  SysUtils.DestroyNotNil(FForeignClockUsers);
	  FForeignClockUsers = null;
	  FMemoryUsers = null;
	  SysUtils.DestroyNotNil(SharedDevs);
	  SharedDevs = null;
	  mergedPartialTimingRequirements = null;
	  SysUtils.DestroyNotNil(CompilerProperties);
	  CompilerProperties = null;
	  // The global target processor is cleared only when it still points to this instance.
	  if(peSts!=null && peSts.TgtCpu == this) peSts.TgtCpu = null;
    volatileRegistersMap = null;
    SysUtils.DestroyNotNil(FCPUmodelState);
    FCPUmodelState = null;
    SysUtils.DestroyNotNil(FSharedPeripheralItems);
    FSharedPeripheralItems = null;
		SysUtils.DestroyNotNil(F_PESL_CFG);
	  F_PESL_CFG = null;
	  FInitUnusedIOPinsItem = null;
	  if(FInitUnusedPinItem!=null){
	    FInitUnusedPinItem.do_destroy();
	    FInitUnusedPinItem = null;
	  }
	  SysUtils.DestroyNotNil(FCPU_variant_SpecRegList);
	  FCPU_variant_SpecRegList = null;
	  SysUtils.DestroyNotNil(fSpecRegsNamesHash);
	  fSpecRegsNamesHash = null;
	  if(fADpinsHash!=null) fADpinsHash.clear();
    fADpinsHash = null;
    
    pluginExtraSymbols = null;
	  
	  // IsCPUmodelInited is reset after the base destructor has run.
	  super.Destroy();
	  IsCPUmodelInited = false;
	}
	/**
	 * Drops only the volatile register map. All other loaded state is kept.
	 */
	public void freeLoadedCpu() {
    volatileRegistersMap = null;
	}
    public BigInteger getMaxVolatileRegisterAddress() {
		return FMaxVolatileRegisterAddress;
	}
    public abstract TStringList getVolatileRegisters();
    abstract public @Nullable Set<String> getSpecialRegisterNamesUpperCase(String aDbName);
    public boolean isCloned() {
	  if(clonedSource!=null){
	  		return true;
	  }
	  return false;
	}

    /**
     * Rename peripheral in component according to the RenamedPeripherals list
     * @param Itm
     * @return true if the item was renamed
     */
    public boolean renameItemPeripheralAfterLoading(TPrphItem Itm){
        assert Itm!=null;
        boolean Result=false;
        TStringList Itms=null;
        String Value=Itm.getText();
        String TmpStr="";
        // A null rename list or empty item text leaves the item unchanged and returns false.
        if ((FRenamedPeripherals!=null) && Value.length()!=0) {
            int Ind=FRenamedPeripherals.findName(Value);
            if (Ind>=0){
                // When the resource exists, the item is renamed only if the old name is no longer
                // among the item's choices and the new name is. Otherwise it is renamed
                // unconditionally.
                if (existRes(Value)){
                    Itms=Itm.true_getItems(null, null, null);
                    try{
                        TmpStr=FRenamedPeripherals.getValue(Ind);
                        if ((Itms.indexOf(Value)<0) && (Itms.indexOf(TmpStr)>=0)) {
                            Itm.setText(TmpStr); 
                            Result=true;
                        }
                    }finally{ Itms.Destroy(); }
                } else { 
                    Itm.setText(FRenamedPeripherals.getValue(Ind)); Result=true; 
                }
            }
            return Result;
        }
        return Result;
    }
    /**
     * Return cpu variant SpecificCPUFunction
     * @param FunctionName
     * @return value assigned to FunctionName, or "#" if there is none
     */
    public String getCpuVariantSpecReg(String FunctionName){
        String Result="";
        int Ind=0;
        Result="#";
        if (FCPU_variant_SpecRegList!=null){
            // Returns "#" when the list is null or the function name is absent.
            if ((Ind=FCPU_variant_SpecRegList.findName(FunctionName))>=0) return FCPU_variant_SpecRegList.getValue(Ind);
        }
        return Result;
    }
    // custom getters
    @Override
    public String getProjectNodeName() {
        return "CPU component";
    }
    @Override
    public String getCompTypeTag() {
        return "CPU";
    }
    @Nullable
    public CpuDBInformation getCDB(){
        return CpuDBInformation.getCpuDBInformation(getComponentReference());
    }
    @Override
    public void setActiveCpu(){
        super.setActiveCpu();
        // refresh compiler properties for the new CPU
        if (CompilerProperties!=null) { CompilerProperties.itemChanged(null); }
    }
    @Override
    public TAbstractStorage loadBeanFile() {
        TAbstractStorage Result=super.loadBeanFile();
        // When the CPU has no bean file of its own, the "GeneralCPU" bean is loaded instead.
        if (Result==null){
            StringBuffer BeanName=new StringBuffer("GeneralCPU");
            StringBuffer copiedFromBeanRef = new StringBuffer(beanCopiedFromBean);
            Result=CompntUtils.loadComponentFile(getSubDirectory(),BeanName, copiedFromBeanRef, false, PEDebug.isFSLdebug(), this);
            // The buffer is read back after loading, so beanCopiedFromBean takes whatever value
            // loading left in it.
            beanCopiedFromBean = UtilsText.safeToString(copiedFromBeanRef);
        }
        return Result;
    }
    @Override
    public void loadBeanOption(TAbstractStorage Strg){
        super.loadBeanOption(Strg);
        // The stored value defaults to the current field when the key is absent.
        indexedSpeedModes=Strg.loadCorrectBoolean("PE_SpeedModeList", indexedSpeedModes);
    }
    @Override
    public boolean loadBean(TAbstractStorage Strg) {
        boolean Result = super.loadBean(Strg);
    
        if (indexedSpeedModes){
            try {
                // Only for indexed speed modes. A failed lookup or cast leaves the property null
                // rather than failing the load.
                FSpeedModeList_ListProperty = (TListItemFromFile) findBySymbol("SpeedModeList");
            } catch (Exception e) {
                PEDebug.printStackTraceForDebug(e); FSpeedModeList_ListProperty=null;
            }
        }
        return Result;
    }
    /**
     * Check if item is valid for current cpu
     */    
    public boolean isItemValidForTheCpu(TInspItem Item){
        // groups may be nested - check whether any of them blocks the item
        while(Item != null){
            if (Item instanceof TCpuCondGrupItem) {
                 if (!((TCpuCondGrupItem)Item).isSupported(TInPEinvisibleGrup_Pred.IS_SUPPORTED_MODE_FAST)) return false;
            }
            else if (Item instanceof TCpuPrphFeatureCondGrupItem) {
                 if (!((TCpuPrphFeatureCondGrupItem)Item).isSupported(TInPEinvisibleGrup_Pred.IS_SUPPORTED_MODE_FAST)) return false;
            }
            // Walks up through enclosing lists, so a condition group at any nesting level can
            // block the item.
            Item = Item.FList.InItem;
        }
        return true;
    }
    /**
     * Check if feature model is support or not.
     * Initializes peripheral model via getter method if it is supported. Otherwise does nothing.
     */
    public boolean isPropertyModelSupported(){
        // Unlike isPropertyModelInitialized(), this triggers loading of all peripheral models.
        if (getPropertyModel() != null) return true;
        return false;
    }
    public boolean isPropertyModelSupportedToBeLoaded(){
        // Before initialization this checks only that the file exists. Afterwards it reflects
        // whether loading actually produced a model.
        if (peripheralModelsInited) {
            if (propertyModel != null) return true;
            return false;
        }
        return Idea2Text.sysfileExists(getPropertyModelRelFileName(), this);
    }
    /**
     * Returns true value only if feature model is loaded and therefore it is supported.
     * Does not initialize peripheral model.
     * @see #isPropertyModelSupportedToBeLoaded()
     */
    public boolean isPropertyModelInitialized(){
        if (propertyModel != null) return true;
        return false;
    }
    /**
     * Lazy getter - if peripheral models were not loaded yet - it loads them.
     * So you don't have to do it manually. If resource for peripheral model does not exists, method returns null.
     * You should always first call one of method isPropertyModelSupportedToBeLoaded() or isPropertyModelSupported() or
     * guarantee by other means that model is supported.
     */
    @Override
    @Nullable
    public final IPropertyModel getPropertyModel(){
        // Models may be read only for an enabled component, or while at least one
        // enabling/disabling processor section is open.
        assert (enablingDisablingProcessor>0 || getCompEnabled());
        if (!peripheralModelsInited) initPeripheralsModel(false);
        return propertyModel; 
    }
    public boolean isPinsModelSupported(){
        // This triggers loading of all peripheral models if they are not loaded yet.
        if (getPinsModel() != null) return true;
        return false;
    }
    public boolean isPinsModelSupportedToBeLoaded(){
        if (peripheralModelsInited) {
            if (pinsModel != null) return true;
            return false;
        }
        return Idea2Text.sysfileExists(getPinsModelRelFileName(), this);
    }
    /**
     * Returns true value only if pins model is loaded and therefore it is supported.
     * Does not initialize pins model.
     * @see #isPinsModelSupportedToBeLoaded()
     */
    public boolean isPinsModelInitialized(){
        if (pinsModel != null) return true;
        return false;
    }
    public boolean isPinFunctionalPropertiesModelSupported(){
        IPinsModel pins_Model = getPinsModel();
        if (pins_Model!=null && pins_Model.isPinFunctionalPropertiesModelSupported()) return true;
        return false;
    }
    /**
     * While the enabling/disabling processor is on, pins and properties models can be accessed even
     * when this component is not enabled.
     */
    public void turnOnEnablingDisablingProcessor(){
        // This is a counter, so sections can nest. Every turnOn must be matched by exactly one
        // turnOff.
        enablingDisablingProcessor++;
    }
    public void turnOffEnablingDisablingProcessor(){
        // An unmatched turnOff would drive the counter negative and silently disable the bypass.
        assert enablingDisablingProcessor > 0;
        enablingDisablingProcessor--;
    }
    /**
     * Lazy getter - if pins model was not loaded yet - it loads it.
     * So you don't have to do it manually. If resource for pins model does not exists, method returns null.
     * You should always first call one of method isPinsModelSupportedToBeLoaded() or isPinsModelSupported() or
     * guarantee by other means that model is supported.
     */
    @Override
    public IPinsModel getPinsModel(){
        assert (enablingDisablingProcessor>0 || getCompEnabled());
        if (!peripheralModelsInited) initPeripheralsModel(false);
        return pinsModel;
    }
    /**
     * Return available pinsModel without load it if it is not inited.
     * May return null.
     */
    public @Nullable IPinsModel getPinsModelIfLoaded(){
        // Never triggers loading, so it is usable from code that must not load the models.
        return pinsModel;
    }
    /**
     * Return pinSig owner icon using pinsModel;
     * 0 if there is no owner component, 6 if there are more owner components.
     */
    public int getPinSignalOwnerIconFromPinsModel(IPinSignal pinSig){
        assert isPinsModelSupported() && pinSig!=null;
        List<TCompPred> compList = new ArrayList<TCompPred>();
        List<IReqOwner> owners = pinSig.getAllPinSigOwners();
        for (IReqOwner owner : owners) {
            if (owner instanceof TInspItem) {
                TInspItem itm = (TInspItem) owner;
                TCompPred ownerComp = Beans.getCompFromItem(itm, peSts);
                // Several pin owners from the same component count once, and owners that are not
                // inspector items are ignored.
                if (ownerComp != null && !compList.contains(ownerComp)) {
                    compList.add(ownerComp);
                }
            }
        }
        // With one owning component its image index is returned, e.g. two items of the same
        // component still give that component's icon.
        switch (compList.size()) {
        case 0:
            return 0;
        case 1:
            return compList.get(0).getImageIndex();
        default:
            return 6;
        }
    }
    @NonNull 
    private String getPeripheralModelRelFileName(){
        return getComponentSubDirectory()+"peripherals_model_info.xml";
    }
    @NonNull 
    private String getPinsModelRelFileName(){
        return getComponentSubDirectory()+"signal_configuration.xml";
    }
    @NonNull 
    private String getPropertyModelRelFileName(){
        return getComponentSubDirectory()+"property_model_configuration.xml";
    }
    @Override
    public synchronized void initPeripheralsModel(boolean forceLoadEvenIfDisabled){
        // Synchronized and idempotent: concurrent or repeated calls load the models at most once
        // per init cycle.
        if (peripheralModelsInited) return; // if already inited - do nothing
        assert forceLoadEvenIfDisabled || getCompEnabled(); // models are loaded only for enabled components unless forced
        String relFileName_PeripheralsModel = getPeripheralModelRelFileName();
        boolean peripheralsModelInited = false;
        if (Idea2Text.sysfileExists(relFileName_PeripheralsModel, this)) {
            InputStream is = null;
            try {
                is = Idea2Text.openSysInputStream(relFileName_PeripheralsModel, this);
                if (is != null) {
                    IPeripheralsModelInfoType peripheralsInfoModel = RegisterConfigurations.loadPeripheralsInfoModel(is, relFileName_PeripheralsModel);
                    if (peripheralsInfoModel!=null){
                        IConfigurationSequenceType configurationSequence = peripheralsInfoModel.getConfigurationSequence();
                        // The configuration sequence is stored in the register configurations
                        // before the pins and property models are built from that same object.
                        getRegistersConfigurations().setConfigurationSequence(configurationSequence);
                        peripheralsModelInited=true;
                        IGlobalConfigurationType globalConfiguration = peripheralsInfoModel.getGlobalConfiguration();
                        if (globalConfiguration!= null) {
                            IAfterResetValues afterResetValues = globalConfiguration.getAfterResetValues();
                            if (afterResetValues != null) {
                                // The value is changed only when both the global configuration and
                                // its after-reset values are present; otherwise the field keeps
                                // its current value.
                                afterResetValuesEnabled = afterResetValues.isEnable();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                PEDebug.printStackTraceForDebug(e);
                Utils_Console.logConsoleError("FAILURE: Initialization of peripherals info model failed: "+relFileName_PeripheralsModel+"; "+e.getLocalizedMessage());
            }
            // The stream is closed after the catch, so it is released whether parsing succeeded or
            // threw.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    PEDebug.printStackTraceForDebug(e);
                }
                is = null;
            }
        }
        if (pinsModel==null) {
            String relFileName = getPinsModelRelFileName();
            if (Idea2Text.sysfileExists(relFileName, this)) {
                // A missing peripherals info model is only logged. The pins model is still loaded
                // against whatever register configurations exist.
                if (!peripheralsModelInited){
                    Utils_Console.logConsoleError("FAILURE: Peripherals info model for pins model not available: "+relFileName_PeripheralsModel);
                }
                InputStream is = null;
                try {
                    is = Idea2Text.openSysInputStream(relFileName, this);
                    if (is != null) {
                        this.pinsModel = PinsModelQueryWithAliases.initModel(this, is, relFileName, getRegistersConfigurations());
                    }
                } catch (Exception e) {
                    PEDebug.printStackTraceForDebug(e);
                    Utils_Console.logConsoleError("FAILURE: Initialization of pins model failed: "+relFileName+"; "+e.getLocalizedMessage());
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        PEDebug.printStackTraceForDebug(e);
                    }
                }
            }
        }
        if (propertyModel==null) {
            String relFileName = getPropertyModelRelFileName();
            if (Idea2Text.sysfileExists(relFileName, this)){
                if (!peripheralsModelInited){
                    Utils_Console.logConsoleError("FAILURE: Peripherals info model for property model not available: "+relFileName_PeripheralsModel);
                }
                InputStream is = null;
                try {
                    is = Idea2Text.openSysInputStream(relFileName, this);
                    if (is != null) {
                        RegisterConfigurations regConfig = getRegistersConfigurations();
                        assert (regConfig!=null);
                        propertyModel = PropertyModelFactory.initPeripheralModel(this, regConfig, is, relFileName, this);
                        // The property model takes the signal functional properties from the pins
                        // model. So the pins model must be loaded first, and if it is absent the
                        // property model is left without them.
                        IPinsModel curPinsModel = pinsModel;
                        if (curPinsModel!=null && propertyModel!=null){
                            propertyModel.setSignalFunctionalProperties(curPinsModel.getSignalFunctionalProperties());
                        }
                    }
                } catch (Exception e) {
                    PEDebug.printStackTraceForDebug(e);
                    Utils_Console.logConsoleError("FAILURE: Initialization of peripheral feature model failed: "+relFileName+"; "+e.getLocalizedMessage());
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        PEDebug.printStackTraceForDebug(e);
                    }
                }
            }
        }
       
        // Background validation runs only in FSL debug mode, and only when bit 0x800 of the debug
        // level is clear.
        if (PEDebug.isFSLdebug() && (PEDebug.getDebugLevel() & 0x800L)==0L) {
            final TCpu cpu = this;
            Runnable validationRunnable = new Runnable() {
                @Override
                public void run() {
                    // The runnable is scheduled to run later, so the enabled state is checked when
                    // it runs, not when it was scheduled.
                    if (cpu.getCompEnabled()) {
                        TStringList problems = new TStringList();
                        RegisterConfigurations.validatePinsAndPropertyModels(cpu, cpu.getCpuVariant(), problems, null, cpu, false);
                        for (String problem : problems) {
                            // Only problems starting with "ERROR:" go to the error console; the
                            // rest are logged as plain messages.
                            if (problem.startsWith("ERROR:")) {
                                Utils_Console.logConsoleError_Internal(problem);
                            } else {
                                Utils_Console.logConsole_Internal(problem);
                            }      
                        }
                    }
                }
            };
            RunnableEmfValidator.scheduleValidation(validationRunnable);
        }
        // The flag is set even when a file was missing or failed to load, so a failed load is not
        // retried on later getter calls until deinitPeripheralsModel() clears it. After that, the
        // isXxxSupportedToBeLoaded() methods report the real load result instead of file
        // existence.
        peripheralModelsInited = true;
    }
    public synchronized void deinitPeripheralsModel(){
        // All models are dropped, so the next lazy getter reloads them from the files.
        peripheralModelsInited = false;
        propertyModel = null;
        pinsModel = null;
        registersConfig = null;
    }
    /**
     * Returns common part of peripheral models initialization sequence of register configurations.
     * Register modifications of peripherals covered by init components are removed, as are steps
     * left empty by that.
     * @see #getAllStepsForPeripheralsModelInitSequence(boolean, String, String, int)
     */
    @Nullable
    public IRegisterConfigSequence getPeripheralsModelCommonInit(boolean includeAutomatic, String cfgStrategy, int modelType){
        // Registers need parent peripherals assigned before they can be matched against the
        // covered peripherals below.
        assignParentPeripheralsForAllRegisters();
        Set<String> supportedPeripherals = peSts.Project.updatePeripheralsCoveredByInitComponents();
        Map<String,TControlRegDevice> allRegsMap = getVolatileRegistersMap();
        IRegisterConfigSequence configSequence =
                getAllStepsForPeripheralsModelInitSequence(!includeAutomatic, cfgStrategy, null, modelType);
        if (configSequence != null) {
            // remove regs modifications for peripherals covered by any init component.
            List<IRegisterConfigSequence.IRegisterConfigurationStep> steps = configSequence.getConfigSequence();
            Iterator<IRegisterConfigSequence.IRegisterConfigurationStep> stepsIterator = steps.iterator();
            while (stepsIterator.hasNext()){
                IRegisterConfigSequence.IRegisterConfigurationStep step = stepsIterator.next();
                Set<IRegisterConfigSequence.IRegisterModification> registerModifications = step.getRegsModitications();
                Iterator<IRegisterConfigSequence.IRegisterModification> registersIterator = registerModifications.iterator();
                while(registersIterator.hasNext()){
                    IRegisterConfigSequence.IRegisterModification register = registersIterator.next();
                    // Registers not in the volatile map, or whose peripheral is not covered, are
                    // kept.
                    TControlRegDevice regDevice = allRegsMap.get(register.getRegisterName());
                    if (regDevice!=null && supportedPeripherals.contains(regDevice.getParentPeripheral())){
                        // Iterator.remove() avoids ConcurrentModificationException. The returned
                        // sequence's own collections are modified in place.
                        registersIterator.remove();
                    }
                }
                // A step whose modifications were all removed is dropped; e.g. a step touching
                // only two covered registers disappears.
                if (registerModifications.size()==0){
                    // remove empty step
                    stepsIterator.remove();
                }
            }
            return configSequence;
        }
        return configSequence;
    }

    public void initCPUmodel() {
		TPLimit Limit;
		int Pocet;

	//inicializuje modelCPU
		IsCPUmodelInited = true;

		Limit = null;
		Pocet = 0;

		TStringList StrList = getRes(TAnyDevice.CPU_DEVICES_PriorityGlobal, TAnyDevice.EMPTY_DEVICE, null);
		if( StrList != null ){
			try {
				// Exactly one non-blank device name is required; otherwise the exception
				// propagates after the finally block has destroyed the list.
				if(StrList.count() == 1 && StrList.get(0).trim().length() > 0) {
					// ok
				}else {
					throw ExceptionDelphi.Create("\"Global Priority\" device not found in the CPU");
				}
				globalPriorityDeviceName = StrList.get(0);
				// je mozno prepinat priority
				PrioritySwap = getResAttr(globalPriorityDeviceName.toString()).contains( TAnyDevice.TCPUDevices.d_PrioritySwap );
				// endianita
				BigEndian = getResAttr(globalPriorityDeviceName.toString()).contains( TAnyDevice.TCPUDevices.d_BigEndian );
				// d_BigEndian takes precedence; if neither attribute is present, only a log entry
				// is written and BigEndian stays false.
				if( !BigEndian  && !getResAttr(globalPriorityDeviceName.toString()).contains( TAnyDevice.TCPUDevices.d_LittleEndian ) )
					Utils_Console.logConsoleError_Internal("Endian is not defined in the processor component: " + getNodeNameWithType());
				// podporuje CPU vice priorit nez 0?
				Pocet = 0;
				SYSTEM_PLONGINT pocetRef = new SYSTEM_PLONGINT(Pocet);
				Limit = getPrescaler(globalPriorityDeviceName.toString(), pocetRef, "", null);
				Pocet = pocetRef.val;
				// Priority is reported as unsupported only when the prescaler yields exactly one
				// value ranging 0 to 1; for example Pocet 1 with 0..1 gives false, while Pocet 1
				// with 0..7 gives true.
				PrioritySupported = !(Pocet == 1 && Limit != null && (Limit.getCurFrom() == 0 && Limit.getCurTill() == 1));
				SysUtils.DestroyNotNil(Limit);
				Limit = null;
				// separovane bity v processor bean
				SeparateFunctionsOfBitOfRegister = false;
				// obecne konstanty nastavene v Global Priority device
				Collection<TSpecial> specRegs = getTSpecialRegisters(globalPriorityDeviceName.toString());

				final Iterator<TSpecial> specRegsIterator = specRegs.iterator();
				while( specRegsIterator.hasNext() ) {
					final TSpecial special = specRegsIterator.next();
					final StringBuilder PENamesBuilder = new StringBuilder();
					PENamesBuilder.append(special.getName());
					PENamesBuilder.append('(');
					PENamesBuilder.append(special.getRole());
					PENamesBuilder.append(')');

					String specRegNameFuncStr = PENamesBuilder.toString();
					String specRegValStr = special.getValue().toString();
					// Registers are matched on the built "name(role)" text, so an entry with an
					// empty name appears as "(ROLE)".
					if( specRegNameFuncStr.equalsIgnoreCase("(PE_SPEC_AUTOMOTIVE_UI)")
					|| specRegNameFuncStr.equalsIgnoreCase("(PE_SPEC_FEATURE_AUTOMOTIVE_UI)")
					|| specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_AUTOMOTIVE_UI(PE_SPEC_AUTOMOTIVE_UI)")
					|| specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_FEATURE_AUTOMOTIVE_UI(PE_SPEC_FEATURE_AUTOMOTIVE_UI)") ) {
						automotiveUserInterface = true;
					}
					else
					if( specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_ALLOW_PIN_SHARING()")
					|| specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_ALLOW_PIN_SHARING(PE_SPEC_ALLOW_PIN_SHARING)") ) {
						// Values "1" to "4" map to single bits 1, 2, 4 and 8; any other value
						// clears allowPinSharingType to 0.
						if("1".equals( specRegValStr ))
							allowPinSharingType = 1;
						else if("2".equals( specRegValStr ))
							allowPinSharingType = 2;
						else if("3".equals( specRegValStr ))
							allowPinSharingType = 4;
						else if("4".equals( specRegValStr ))
							allowPinSharingType = 8;
						else
							allowPinSharingType = 0;
					}
					else
					if( specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_ALLOW_INPUT_OUTPUT_SHARING()")
					|| specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_ALLOW_INPUT_OUTPUT_SHARING(PE_SPEC_ALLOW_INPUT_OUTPUT_SHARING)") ) {
						AllowInputOutputSharing = "1".contentEquals( specRegValStr );
					}
					else
					if( specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_SEPARATE_FUNCTIONS_OF_BIT_OF_REGISTER()")
					|| specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_SEPARATE_FUNCTIONS_OF_BIT_OF_REGISTER(PE_SPEC_SEPARATE_FUNCTIONS_OF_BIT_OF_REGISTER)") ) {
						// Unlike the neighbouring flags, any value other than "0" enables this,
						// including an empty or non-numeric value.
						SeparateFunctionsOfBitOfRegister = !"0".contentEquals( specRegValStr );
					}
					else
					if( specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_BIT_NUMBERS_INVERSED()")
					|| specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_BIT_NUMBERS_INVERSED(PE_SPEC_BIT_NUMBERS_INVERSED)") ) {
						BitNumbersInversed = "1".contentEquals( specRegValStr );
					}
					else
					if( specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_MCU_INIT_REGISTER_MAP_TYPE(PE_SPEC_MCU_INIT_REGISTER_MAP_TYPE)") ) {
						McuInitRegisterMapIndex = (byte) SysUtilsReplacement.strToInt( specRegValStr.toString() );
// The parsed int is narrowed to a byte before the assertion checks that it is at most 1.
DelphiSystem.Assert(McuInitRegisterMapIndex <= 1, "TCpu.initCPUmodel, McuInitRegisterMapIndex <= 1");
					}
					else
					if( specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_NOT_BITS_GROUP_TO_BITS_IN_IO_MAP()")
					|| specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_NOT_BITS_GROUP_TO_BITS_IN_IO_MAP(PE_SPEC_NOT_BITS_GROUP_TO_BITS_IN_IO_MAP)") ) {
						DontBitsGroupToBitsForIOMap = "1".equals( specRegValStr );
					}
					else
					if( Utils_Text.beginsWith_CaseInsens(specRegNameFuncStr, "PE_SPEC_MANUAL_VERSION(") ) {
						// The version is taken from the role part, not from the register value.
						manualVersion = special.getRole();
					}
					else
					if( specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_MCU_INIT_SHOWS_MODIFIED_REGS(PE_SPEC_MCU_INIT_SHOWS_MODIFIED_REGS)")
					|| specRegNameFuncStr.equals("PE_SPEC_SHOW_ADDITIONALLY_MODIFIED_REGS(PE_SPEC_SHOW_ADDITIONALLY_MODIFIED_REGS)")
					|| specRegNameFuncStr.equals("PE_SPEC_SHOW_ADDITIONALLY_MODIFIED_REGS()") ) {
						if("1".equals( specRegValStr )) {
							showAdditionallyModifiedRegs = CpuComponents.TShowAdditionallyModifiedRegs.EDITABLE;
						}
						else
						if("128".equals( specRegValStr )) {
							showAdditionallyModifiedRegs = CpuComponents.TShowAdditionallyModifiedRegs.READONLY;
						}
						else
						if("0".equals( specRegValStr )) {
							showAdditionallyModifiedRegs = CpuComponents.TShowAdditionallyModifiedRegs.DO_NOT_SHOW;
						}
						else {
							// An unrecognised value is reported as error 1312 and falls back to
							// DO_NOT_SHOW.
							ErrorAdapter.enqueueError(1312, getNodeNameWithType(), "Invalid value of " + specRegNameFuncStr + ": " + specRegValStr);
							showAdditionallyModifiedRegs = CpuComponents.TShowAdditionallyModifiedRegs.DO_NOT_SHOW;
						}
					}
					else
					if( Utils_Text.beginsWith_CaseInsens(specRegNameFuncStr, "PE_SPEC_INTOSC_")) {
						// PE_SPEC_INTOSC_ registry se zde ignoruji
					}
					else
					if( specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_REGISTERSPRG()")
					|| specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_REGISTERSPRG(PE_SPEC_REGISTERSPRG)") ) {
						RegistersPrgGenRevAfter = SysUtilsReplacement.strToInt( specRegValStr.toString() );
					}
					else
					if( Utils_Text.beginsWith_CaseInsens(specRegNameFuncStr, "PE_SPEC_") || Utils_Text.beginsWith_CaseInsens(specRegNameFuncStr, "(PE_SPEC_") )
						Utils_Console.logConsoleError_Internal("Unsupported PE_SPEC_ register used in 'Global Priority' device: " + specRegNameFuncStr);
				}
			} finally {
				// Runs on both the normal and the exception path, so the list is always released
				// once it has been obtained.
				StrList.Destroy();
			}//end of try-finally
		} else {
			Utils_Console.logConsoleError_Internal("\"Global Priority\" device not found in the CPU" + getNodeNameWithType());
		}
		// jestli podporuje
		if( PrioritySupported)
			PriorityLess = true;

		// Re-initialising the model marks the bean defines as not updated.
		FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
	}
	//----------------------------------------------------------------------------
	@Deprecated //Use the version of this method without the create_prph_model parameter
	public boolean do_initCPUmodel(final boolean create_prph_model, final @NonNull StringBuffer Error_StrBuffer) {
		// create_prph_model is ignored; the call delegates to the single-argument overload.
		return do_initCPUmodel(Error_StrBuffer);
	}

		/**
		 * Initializes the CPU model and returns whether it succeeded. ErrorStr is cleared first
		 * and holds the reason on failure. When IsCPUmodelInited is already set, no work is done
		 * and the earlier outcome is reported. A TUnsupportedCpu is never initialized here and
		 * gets no error text.
		 */
		public boolean do_initCPUmodel(@NonNull StringBuffer ErrorStr)
		{
			assert ErrorStr != null;

			boolean Result = false;
			TAbstractStorage Strg = null;

	    final String[] MainPresc =  
		   	 new  String[Types.TSpeedMode.numOldSpeedModes()];
			
			StringBuffer NodeName = new StringBuffer();
	      	int Pocet = 0;
	      	TPLimit Prior = null;

	      	TCpuLookup CpuLookup= new TCpuLookup();
	      	
		      Collection <TCpuFreqItem> cpuFreqItems = null;
		      
		      SYSTEM.InitArray(MainPresc);
		      
		      ErrorStr.setLength(0);
		      Pocet = 0;
		      if (!IsCPUmodelInited && !(this instanceof TUnsupportedCpu))
		      {
		         boolean TgtCpu = this ==  peSts.TgtCpu;
		         NodeName.setLength(0);
		         NodeName.append(getNodeNameWithType());

		         try
		         {
		            // Main prescaler values are read before initCPUmodel() and written back after
		            // it, so that the user's settings survive the rebuild. Only non-empty saved
		            // values are restored. MainPresc is indexed by ordinal, so every old supported
		            // speed mode must have an ordinal below numOldSpeedModes().
		            for(final Types.TSpeedMode speed: Types.OLD_SUPPORTED_SPEED_MODES_ENUMSET)
		            {
		               MainPresc[speed.ordinal()] = getMainPrescalerValue(speed);
		            }
		            initCPUmodel();
		            for(final Types.TSpeedMode speed: Types.OLD_SUPPORTED_SPEED_MODES_ENUMSET)
		            {
		               if (MainPresc[speed.ordinal()].length() != 0)
		                  setMainPrescalerValue(speed, MainPresc[speed.ordinal()]);
		            }
		            updateItems();
		            // The "CPU" resource takes precedence and "Core" is consulted only when "CPU"
		            // does not exist. NoInterrupts is only ever set to true here, never cleared.
		            if (existRes("CPU"))
		            {
		               if (getSpecialRegisterFunction("CPU", "PE_SPEC_FEATURE_NOT_INT").length() != 0)
		                  NoInterrupts = true;
		            }
		            else
		            {
		               if (existRes("Core"))
		               {
		                  if (getSpecialRegisterFunction("Core", "PE_SPEC_FEATURE_NOT_INT").length() != 0)
		                     NoInterrupts = true;
		               }
		            }
		            // Only whether any vector has a priority matters. The first priority found
		            // ends the search, and that priority object is released at once. Pocet is
		            // passed by reference so getPriority can update it across vectors.
		            NoInterruptPriority = true;
		            for (String intVector : getInterruptVectors())
		            {
		                SYSTEM_PLONGINT pocetRef = new SYSTEM_PLONGINT(Pocet);
		                 Prior = getPriority(intVector, pocetRef);
		                 Pocet = pocetRef.val;
		                if (Prior != null)
		                {
		                  NoInterruptPriority = false;
		                  SysUtils.DestroyNotNil(Prior);
		                  Prior = null;
		                  break;
		                }
		            }

		           	  // This is state buffered by do_loadCpuModelState while the model was not
		           	  // ready. It is replayed into the model once and then discarded. An exception
		           	  // while replaying is only logged, so bad stored state does not fail
		           	  // initialization, but in that case the buffer is kept.
		           	  if (FCPUmodelState != null)
		           	  {
		           		  	try
		           		  	{
			                  if (FCPUmodelState.count() > 0)
			                  {
			                	  SYSTEM_PPOINTER stateRef = new SYSTEM_PPOINTER(FCPUmodelState);
			                     Strg = Utils_StorageTxt.createStorageForFileLoading(stateRef);
			                     // The storage factory may replace the list through the reference,
			                     // so it is read back.
			                     FCPUmodelState = (TStringList)stateRef.getValUnchecked();
			                     try
			                     {
			                        loadCpuModelState(Strg);
			                     }
			                     finally
			                     {
			                        if (Strg != null)
			                           Strg.Destroy();
			                     }
			                  }
			                  SysUtils.DestroyNotNil(FCPUmodelState);
			                  FCPUmodelState = null;
		           		  	}
		           		  	catch (Exception ex)
		           		  	{
		           		  		PEDebug.printStackTraceForDebug(ex);
		           		  	}
		           	  }
		           	  
		           	// When the only XTAL item is disabled, it takes over the clock value
		           	 TCpuFreqItem ContainsDisabledXtalItem = null;
		           	 cpuFreqItems = getAllEnabledCpuFrequencyItems();
		   			for (final TCpuFreqItem cpuFreqItm : cpuFreqItems)
		   			{
		   				if (cpuFreqItm.FClockType == CpuItems.TClckType.clkXTAL)
		   				{
		   					if (cpuFreqItm.isEnabled() || ContainsDisabledXtalItem != null)
		   					{
		   						ContainsDisabledXtalItem = null;
		   						break;
		   					}
		   					ContainsDisabledXtalItem = cpuFreqItm;
		   				}
		   			}
		   			if (ContainsDisabledXtalItem != null)
		   			{
		   				if (ContainsDisabledXtalItem.getValue() == 0)
		   					ContainsDisabledXtalItem.setValue(getClock());
		   				setClock(0);
		   			}

		   			if (FSharedPrescList == null)
		                createSharedPrescList();

		   			setSpeedMode(Types.TSpeedMode.speedHIGH);
		            // Global defines and the bean check are refreshed only when this CPU is the
		            // project's target CPU.
		            if (TgtCpu)
		            {
		               peSts.Project.updateGlobalDefines(false);
		               doBeanCheck(true, true, null);
		            }
		            CPUmodelInitedSuccessfuly = true;
		            Result = true;
		            
					// These are debug-only consistency checks against CPUDB. They do not change
					// the model except to demote malformed fixed-prescaler items to clkCLOCK.
					if (PEDebug.isFSLdebug())
					{
						getCpuLookup(CpuLookup);
						// Non-BGA packages carry pins on the perimeter. For example, 16 horizontal
						// and 16 vertical must total 2*(16+16) = 64 pins.
						if ((CpuLookup.PcgType != IOTypes.TPackageType.ptBGA)
						&& (2*(CpuLookup.NPinsHoriz + CpuLookup.NPinsVert) != getPins()))
						{
							Utils_Console.logConsoleError_Internal(getCompType() + ": Incorrect number of pins (horiz=" + CpuLookup.NPinsHoriz + "/vert="
									+ CpuLookup.NPinsVert + "/total=" + getPins() + ") in CPU DB / CPU package");
						}
						
						cpuFreqItems = getAllEnabledCpuFrequencyItems();
						for (final TCpuFreqItem cpuFreqItm : cpuFreqItems)
						{
							if (cpuFreqItm.FClockType == CpuItems.TClckType.clkFIXED_PRESC)
							{
								// Speed modes are walked from the last indexed one down to the
								// first, and the first suffix that matches wins. If none matches
								// by first(), an exception is thrown. The outer catch turns that
								// into a false result with the message in ErrorStr.
								for (Types.TSpeedMode Speed = Types.TSpeedMode.lastIndexed();;Speed = Speed.prev())
								{
									if ((Speed.isOldSpeedMode())
									&& Utils_Text.endsWith(cpuFreqItm.getSymbol(), UtilsText.safeString(Speed.getCapName()), false))
									{
										if (indexedSpeedModes)
										{
											addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Property " + cpuFreqItm.getItemNameSymbol() + " symbol should be renamed to use SpeedMode<X>");
										}

										NodeName.setLength(0);
										// Strip the speed-mode suffix to get the prescaler base
										// name. For example, a 9-character symbol with a
										// 4-character suffix gives Copy(symbol, 1, 5), the first 5
										// characters.
										NodeName.append(SYSTEM.Copy(cpuFreqItm.getSymbol(), 1, cpuFreqItm.FSymbol.length() - UtilsText.safeString(Speed.getCapName()).length() ));
										// A high-mode prescaler needs both low and slow
										// counterparts. Any other mode needs a high counterpart.
										// If a counterpart is missing, the item is demoted to a
										// plain clock.
										if (Speed == Types.TSpeedMode.speedHIGH)
										{
											if ((findBySymbol(NodeName + Types.TSpeedMode.speedLOW.getCapName()) == null)
											|| (findBySymbol(NodeName + Types.TSpeedMode.speedSLOW.getCapName()) == null))
											{
												Utils_Console.logConsoleError_Internal(getCompType() + ": Prescaler property for low or slow speed mode not found: " + NodeName);
												cpuFreqItm.FClockType = CpuItems.TClckType.clkCLOCK;
											}
										}
										else
										{
											if (findBySymbol(NodeName + Types.TSpeedMode.speedHIGH.getCapName()) == null)
											{
												Utils_Console.logConsoleError_Internal(getCompType() + ": Prescaler property for high speed mode not found: " + NodeName);
												cpuFreqItm.FClockType = CpuItems.TClckType.clkCLOCK;
											}
										}
										
										// The base name must be a CPUDB resource with the
										// Prescaler_X attribute. The message is logged only for
										// items valid on this CPU and tells a missing resource
										// apart from missing features. The demotion happens either
										// way.
										if (!getResAttr(NodeName.toString()).equals(TAnyDevice.CPU_DEVICES_Prescaler_X))
										{
											if (isItemValidForTheCpu(cpuFreqItm))
												if (existRes(NodeName.toString()))
													Utils_Console.logConsoleError_Internal(getCompType() + ": Inconsistency between processor component and CPUDB: Fixed-clock prescaler " + NodeName + " does not contain required features");
												else
													Utils_Console.logConsoleError_Internal(getCompType() + ": Inconsistency between processor component and CPUDB: Fixed-clock prescaler " + NodeName + " not found in CPUDB");
											cpuFreqItm.FClockType = CpuItems.TClckType.clkCLOCK;
										}
										// On first match, break
										break;
										
									}
									else
									{
										String speedIndexSymbol = Speed.getIndexedPropertySymbol();
										if  (speedIndexSymbol != null && Utils_Text.endsWith(cpuFreqItm.getSymbol(), speedIndexSymbol, true))
										{
											NodeName.setLength(0);
											NodeName.append(SYSTEM.Copy(cpuFreqItm.getSymbol(), 1, cpuFreqItm.FSymbol.length() - speedIndexSymbol.length() ));
											
											if (!getResAttr(NodeName.toString()).equals(TAnyDevice.CPU_DEVICES_Prescaler_X))
											{
												if (isItemValidForTheCpu(cpuFreqItm))
													if (existRes(NodeName.toString()))
														Utils_Console.logConsoleError_Internal(getCompType() + ": Inconsistency between processor component and CPUDB: Fixed-clock prescaler " + NodeName + " does not contain required features");
													else
														Utils_Console.logConsoleError_Internal(getCompType() + ": Inconsistency between processor component and CPUDB: Fixed-clock prescaler " + NodeName + " not found in CPUDB");
												cpuFreqItm.FClockType = CpuItems.TClckType.clkCLOCK;
											}
											// On first match, break
											break;
										}
									}
									if (Speed == Types.TSpeedMode.first())
									{
										Utils_Console.logConsoleError_Internal("Invalid symbol of the fixed-clock prescaler property, speed mode cannot be decoded: " + cpuFreqItm.getItemNameSymbol());
										throw ExceptionDelphi.Create("Invalid symbol of the fixed-clock prescaler property, speed mode cannot be decoded: " + cpuFreqItm.getItemNameSymbol());
									}
								}
							}
						}
					}
		           
		   			// The initialization change script is skipped while a project is loading or
		   			// pasting, and while errors are disabled.
		   			if ((peSts.Project != null) && !peSts.Project.ProjectLoading && !peSts.Project.ProjectPasting && peSts.ErrAdapter.getErrorsEnabled())
		   			{
		   				runChgScript(new ScriptRunReason_SpecialSymbol("_CpuModelInitialization"));
				    }
			}
		         catch (Exception E)
		         {
		            Utils_Console.logConsoleError_Internal("Failed initialization of CPU model: " + E.getLocalizedMessage());
		            ErrorStr.setLength(0);
		            ErrorStr.append(E.getMessage());
		            Result = false;
		         }
		      }
		      else
		      {
		         Result = CPUmodelInitedSuccessfuly;
		         if (!Result && !(this instanceof TUnsupportedCpu))
		         {
		            ErrorStr.setLength(0);
		            ErrorStr.append("previous initialization attempt failed");
		         }
		      }
		     
		      return Result;
		}
		/**
		 * This is a hook for subclasses. The default keeps no model state and reports success.
		 */
		public boolean loadCpuModelState(TAbstractStorage Strg)
		{
		   return true;
		}
    public boolean saveCpuModelState(TAbstractStorage Strg)
		{
			return true;
		}
		/**
		 * When the model is ready, the state is loaded directly. Otherwise the raw lines are
		 * buffered in FCPUmodelState for do_initCPUmodel to replay later.
		 */
		public boolean do_loadCpuModelState(TAbstractStorage Strg)
		{
			boolean Result = false;
			String Str = "";
			
			TStoredPositionFromStringsStorage TxtStrgPos = null;
			TObject Obj = null;
			
			if (IsCPUmodelInited && CPUmodelInitedSuccessfuly)
			{
				loadCpuModelState(Strg);
				Result = true;
			}
			else
			{
				if (FCPUmodelState != null)
					FCPUmodelState.clear();
				else
					FCPUmodelState = new TStringList();
				if (Strg instanceof TStringsStorage)
				{
					// Lines are copied until the section ends. The position has to be advanced by
					// hand and stored back because the loop only reads through it.
					while (!Strg.isCorrectSection())
					{
						TxtStrgPos = (TStoredPositionFromStringsStorage)Strg.getCurrentPosition();
						FCPUmodelState.add(Strg.getData().get(TxtStrgPos.L));
						TxtStrgPos.L = TxtStrgPos.L + 1;
						Obj = TxtStrgPos;
						SYSTEM_PPOINTER objRef = new SYSTEM_PPOINTER(Obj);
						Strg.setCurrentPosition(objRef);
						Obj = (TObject)objRef.val;
					}
				}
				else
				{
					FCPUmodelState.clear();
					do
					{
						// An empty string ends the state, so buffered state never contains empty
						// lines. do_saveCpuModelState skips them for the same reason.
						Str = Strg.loadString("", "");
						if (Str.length() == 0)
							break;
						FCPUmodelState.add(Str);
					} while (true);
				}
				Result = true;
			}
			return Result;
		}
		/**
		 * When the model is not ready, the buffered lines are written back unchanged. Returns
		 * false only when there is no buffer to save.
		 */
		public boolean do_saveCpuModelState(
		TAbstractStorage Strg)
		{

			String TmpStr = "";
			int Ind = 0;

			if (IsCPUmodelInited && CPUmodelInitedSuccessfuly)
				return saveCpuModelState(Strg);
			else
			{
				if (FCPUmodelState != null )
				{
					if (!(Strg instanceof TStringsStorage))
					{
						// Empty lines are skipped because loading stops at the first empty string.
						for(Ind=0; Ind <= FCPUmodelState.count() - 1; Ind++)
						{
							TmpStr = FCPUmodelState.get(Ind);
							if (TmpStr.length() != 0)
								Strg.saveString("", TmpStr);
						}

					}
					else
					{
						((TStringsStorage)Strg).getData().addStrings(FCPUmodelState);
					}
					return true;
				}
				else
					return false;
			}
		}
    public @NonNull String getSubFamilyInternalName()
	    {
			   if (clonedSource != null)
			   {
				   return UtilsText.safeToString(clonedSource.SrcSubFamily);
			   }
			   else
			   {
				   return FSubFamily;
			   }
	     }
    @Override
		public String getCompTypeInternalName()
	    {
			TClonedSource clonedSrc = this.clonedSource;	
					
			   if (clonedSrc != null)
			   {
				   return UtilsText.safeToString(clonedSrc.SrcCpuComponent);
			   }
			   else
			   {
				
			   		return super.getCompTypeInternalName();
			   }
	     }
	/**
	 * ClonedVariants and SourceVariants are parallel lists. The cloned variant name maps to the
	 * source variant at the same index, and unknown names fall back to getCpuVariant().
	 */
	public @NonNull String getCpuVariantInternalName()
		 {
			
			if (clonedSource != null)
			{
				int Ind = clonedSource.ClonedVariants.indexOf(FCompType.toString());
				if (Ind >= 0)
					return clonedSource.SourceVariants.get(Ind);
			}
			
			return getCpuVariant();
		 }
    @Override
	   public void comp_makeDefines(TMP_Bindings mpBinding)
	   {
		   super.comp_makeDefines(mpBinding);
		   // A cloned CPU exposes its own type to the macro language, while the internal names
		   // resolve to the source CPU.
		   if (clonedSource != null)
			   mpBinding.addDefine("UI_DeviceType", getCompType());
	   }
	   /** 
	    * Overriden to get access to CompilerProperties
	    */
	   @Override
	   public TInspItem findBySymbol(String symbol, boolean caseSensitiveOnly)
	   {
		// The component's own items take precedence. Compiler properties are searched only when
		// nothing else is found.
		TInspItem Result = super.findBySymbol(symbol, caseSensitiveOnly);
		if (Result != null || CompilerProperties == null)
			return Result;
		else
			return CompilerProperties.findBySymbol(symbol);
	   }
    @Override
	   public void clearErrors(boolean KeepChgErrors, boolean KeepTstErrors)
	   {
		   super.clearErrors(KeepChgErrors, KeepTstErrors);
		   if (CompilerProperties != null)
			   CompilerProperties.clearErrors();
	   }
    @Override
	   public boolean check()
	   {
		   StringBuffer ChybaStr = new StringBuffer();
		   boolean Result = super.check();
		   
		   // Manual version, mode and compiler checks run only for an enabled component. The later
		   // checks run regardless.
		   if (getCompEnabled())
		   {
		   
		   if (manualVersion.isEmpty())
		   {
			   Utils_Console.logConsoleError_Internal(getCompType() + ": Manual version is not specified in CPUDB - expected in device SystemPriority, spec.reg PE_SPEC_MANUAL_VERSION");
		   }

		      if (peSts.McuInit)
		      {
			      peSts.ErrAdapter.addOwnerError(513, "Code Generator", "Device Initialization mode is no more supported");
		      }
		        String Lang = "";
		         boolean CmplrErrMsg = false;
		        TStringList Cmplrs = null;
		       // Without a compiler, the check fails and exactly one of three errors is reported:
		       // supported only in Device Initialization, no compiler for this processor, or
		       // compiler not selected.
		       if ((DestCompilerDesc == null))
		      {
		          Result = false;

		         CmplrErrMsg = false;

		         Lang = "";
		         
		         Cmplrs = PE_Compiler.getCorrectCompilers(Lang, getFamily(), getCompilerTypes());

		         try
		         {
		            if (Cmplrs == null  || (Cmplrs.count() == 0))
		            {
		            	if (!peSts.McuInit)
		            	{
			               if (Cmplrs != null) Cmplrs.Destroy();
			               // maybe compilers for this CPU exist for the Device Initialization tool
			               Cmplrs = PE_Compiler.getCorrectCompilers("", getFamily(), 8);
			               if ((Cmplrs != null) && (Cmplrs.count() > 0))
			               {
			            	  addError(PEtypes.TErrorType.errERROR, "Target processor is supported only in Device Initialization tool");
			                  CmplrErrMsg = true;
			               }
		            	}

		               if (!CmplrErrMsg)
		               {
		                  addError(PEtypes.TErrorType.errERROR, "Compiler is not supported for selected target processor");
		                  CmplrErrMsg = true;
		               }
		            }
		         }
		         finally
		         {
		            if (Cmplrs != null) Cmplrs.Destroy();
		         }

		         if (!CmplrErrMsg)
		         {
		            addError(PEtypes.TErrorType.errERROR, "Compiler is not selected.");
		         }
		      }
		      else
		      {
		    	  
		    	  if
		    	  ((DestCompilerDesc != null)
		    	  && !DestCompilerDesc.SupportsSmartBeanCodeGen)
		         {
		    		 // Smart preserving of user changes and CH-file generation both need compiler
		    		 // support for smart code generation.
		    		 if (peSts.OverWriteBeanDrivers == Types.TOverWriteComponentDrivers.owdSMART)
		            {
		               addError(PEtypes.TErrorType.errERROR, "Target processor/compiler does not support preserving user changes for component modules. Turn it off in Project Options.");

		               Result = false;
		            }
		    		 else
		    		 {
		    			 if (peSts.OverWriteBeanDrivers == Types.TOverWriteComponentDrivers.owdALWAYS_WITH_CONSTS)
		                 {
		                    addError(PEtypes.TErrorType.errERROR, "Target processor/compiler does not support generation of CH files for component modules. Turn it off in Project Options.");

		                    Result = false;
		                 }
		    		 }
		         }

		   		if (DestLanguage.length() == 0)
		   		{
		   			addError(PEtypes.TErrorType.errERROR, "Destination language is not selected");
		   		}
		    	  
		      }
		   }

		      // Compiler properties are checked even when the component is disabled, and any
		      // failure there fails this check.
		      if (CompilerProperties != null) //  CompilerProperties is a compnt instace
		      {
		         if (!CompilerProperties.check())
		         {
		            Result = false;
		            CompilerProperties.changedErrorText();
		            if (CompilerProperties.containsAnyError(true))
		            {
		               // sub-component error flag
		               CompErrors |= 0x40;
		            }
		         }

		      }
		      
		      // Validate that project path does not contain invalid characters
		      String prjSymbolProblem = TMacroProcessor.getProblemInSymbolValue(peSts.getProjectDirectory());
		      if (prjSymbolProblem != null)
		      {
		    	  addError(PEtypes.TErrorType.errERROR, "Project path contains invalid characters - " + prjSymbolProblem);
		      }

		      Config.TCheckIdentResult tmpCheckIdentRes = Config.checkIdent(
		      Config.TIdentifierType.idtFILENAME,
		      peSts.projectMainModuleName,
		      ChybaStr, peSts);
		      
		       // A warning about the main module name does not fail the check. An error does.
		       switch (tmpCheckIdentRes)
		      {
		                  case chirWARN:
		         {
		            addError(PEtypes.TErrorType.errWARN, "Main module name - " + ChybaStr + " - see project options.");
		            break;
		         }


		                  case chirERROR:
		         {
		            addError(PEtypes.TErrorType.errERROR, "Error in main module name, " + ChybaStr + " - see project options.");
		            Result = false;
		            break;
		         }


		                      default:
		         {
		            break;
		         }

		      }
		      
		      // Problems from project extenders are reported as errors without changing Result.
		      // Null collections and null entries are skipped.
		      if (peSts.Project != null && peSts.Project.getClientProject() != null)
		      {
		    	  Collection<IPExProjectExtender> extenders = peSts.Project.getClientProject().getProjectExtenders();
		    	  for (IPExProjectExtender extender : extenders)
		    	  {
		    		  Collection<String> problems = extender.getConfigurationProblems();
		    		  if (problems != null)
		    		  {
		    			  for (String problem : problems)
		    			  {
		    				  if (problem != null)
		    				  {
		    					  addError(PEtypes.TErrorType.errERROR, problem);
		    				  }
		    			  }
		    		  }
		    	  }
		      }
		      
		   return Result;
	   }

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
 // for purpose of caching and checking only!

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
    }
//end beanTmgCheck()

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
    }
//end propChanged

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
                        case dirINPUT: {
                            if (Access.contains(TAnyDevice.TCPUDevices.d_PortInput)) {
                                return 40;
                            } else {
                                if (Access.contains(TAnyDevice.TCPUDevices.d_PortOutput)) {
                                    return 41;
                                }
                            }
                        };
                        break;
                        case dirOUTPUT: {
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

    @NonNull
  public String getDestCompiler() {
    return compilerName;
  }
  /**
   * Does nothing when the name is unchanged. An unknown name beeps and leaves compilerName as it
   * was.
   */
  public void setDestCompiler(String Compiler) {
    if (!compilerName.equals(Compiler)) {
    	
      // Overwritten before the lookup result is checked. On a miss it is restored from
      // compilerName below.
      DestCompilerDesc =  PE_Compiler.findCompilerByDescr(Compiler);
      if (DestCompilerDesc != null) { //Compiler found in the list
        // compilerName stores the descriptor's id description, not the argument. An alias of the
        // current compiler therefore reloads nothing.
        if (!compilerName.equals(DestCompilerDesc.getIdDescription())) {
          compilerName = DestCompilerDesc.getIdDescription();
          // The old property list is destroyed before the new one is loaded. Nothing may keep a
          // reference to it across this call.
          SysUtils.DestroyNotNil(CompilerProperties);
          CompilerProperties = null;
          CompilerProperties = (TCompntList) PE_Compiler.loadCompilerProperties(this, DestCompilerDesc.defineSym, peSts, this);

          // An empty or missing property list skips the defines update and the chg scripts.
          if (CompilerProperties != null && CompilerProperties.getCount() > 0) {
            FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
            if (peSts.TgtCpu == this) { //if there is assigned target Cpu than update project global defines
              peSts.Project.applySelectedCompilerIntoProject();
              peSts.Project.updateGlobalDefines(false);
            }
      
            //call chg script to update compiler properties
            {
            	// Both script runs below could change wasChgExecuted. Its value is saved here and
            	// restored after them, so they do not count as a normal chg run.
            	boolean push_wasChgExecuted = wasChgExecuted;
            	
                // The first run passes the _CompilerInitialization reason. The second run, with no
                // reason, follows it against the same file.
                do_runChgScript(new ScriptRunReason_SpecialSymbol("_CompilerInitialization"),
                                false, "Config\\Compiler\\" + DestCompilerDesc.defineSym + "." +
                                "chg", getDestCompiler());
                
                do_runChgScript(null, false,
                                "Config\\Compiler\\" + DestCompilerDesc.defineSym + "." +
                                "chg", getDestCompiler());
                wasChgExecuted = push_wasChgExecuted;
            }
            // Skipped while the project loads.
            if (!peSts.Project.ProjectLoading) CompilerProperties.checkGlobalValues(true, false);
          }
        }

        // The global descriptor follows this CPU only when it is the target CPU. This also happens
        // when the compiler name itself did not change.
        if (peSts.TgtCpu == this)
          peSts.DestCompilerDesc = DestCompilerDesc;
      } else {
        Insp.errorBeep(peSts);
        // Resyncs the descriptor with the name that stays in effect.
        DestCompilerDesc = PE_Compiler.findCompilerByDescr(compilerName);
      }
    }
  }
    @Override
  public void checkGlobalValues(boolean AutoChange, boolean LoadingEnabled) {
	      super.checkGlobalValues(AutoChange, LoadingEnabled);
	      if (CompilerProperties != null) CompilerProperties.checkGlobalValues(AutoChange, LoadingEnabled);
	    }
  /**
   * Must be paired with finalizeResChangingTransaction. The depth is raised before the pins and
   * property models open their transactions, so hint reads see a non-zero depth for the whole
   * span.
   */
  public void startResChangingTransaction(boolean firstTransaction)
  {
    synchronized (peripheralChangingTransactionMutex) {
      peripheralChangingTransactionMutex.val ++;
      IPinsModel pins_Model = getPinsModelIfLoaded();
      if (pins_Model != null)
        pins_Model.beginTransaction(firstTransaction);

      startPropertyModelTransaction(firstTransaction);
    }
  }
    public void startPropertyModelTransaction(boolean firstTransaction)
  {
    IPropertyModel propModel = getPropertyModel();
    if (propModel != null)
      propModel.beginTransaction(firstTransaction);
  }
    public void finalizePropertyModelTransaction()
  {
    // Reads the field directly, so only a property model that already exists is ended.
    IPropertyModel propModel = propertyModel;
    if (propModel != null)
      propModel.endTransaction();
  }
  /**
   * Unwinds in reverse order of startResChangingTransaction: pins model, then property model, then
   * the depth. The depth is lowered last.
   */
  public void finalizeResChangingTransaction()
  {
    synchronized (peripheralChangingTransactionMutex) {
      IPinsModel pins_Model = getPinsModelIfLoaded();
      if (pins_Model != null)
        pins_Model.endTransaction();

      finalizePropertyModelTransaction();

      peripheralChangingTransactionMutex.val --;
    }
  }
    public String getPinHintWithRouting(String pinName) {
	    if (pinName == null)
	      return "";
	    String pinHintStr = getResHint(pinName);
	    IPinsModel pins_Model = getPinsModel();
	    if (pins_Model != null) {
	      {
	    	  // While any transaction is open, routing is skipped and only the plain resource hint
	    	  // is returned.
	    	  synchronized (peripheralChangingTransactionMutex) {
	    		  if (peripheralChangingTransactionMutex.val == 0)
		        	{
		          IPinSignal pinInfo = pins_Model.getPinSigInfo(getDefaultName(pinName));
		          if (pinInfo != null)
		          {
		            IPinSignal.IPeripheralSignal[] prphSignals = pinInfo.getAssignedPinSigRoutingInfo();
		            if (prphSignals != null && prphSignals.length > 0) {
		              // A set, so identical targets are listed once. Iteration order is not the
		              // order of the signals.
		              Set<String> listRoutedTo = new HashSet<String>();
		              for (IPinSignal.IPeripheralSignal sig : prphSignals) {
		                if (sig.getNamePart() != null)
		                  listRoutedTo.add(sig.getNamePart());
		                else
		                  
		                  listRoutedTo.add("peripheral " + sig.getPeripheralInstanceUserText() + ", " + "function " + sig.getPeripheralSignal() + ((sig.getChannel() != null) ? sig.getChannel() : ""));
		                
		              }
		              // The first entry is preceded by ':' and later ones by ';'. For two targets
		              // A and B the hint ends with "\nPin routed to: A; B." (A and B may come in
		              // either order).
		              char pinSeparator = ':';
		              pinHintStr += ("\nPin routed to");
		              for (String routedTo : listRoutedTo) {
		                pinHintStr += (pinSeparator + " ");
		                pinSeparator = ';';
		                
		                pinHintStr += (routedTo);
		                
		              }
		              pinHintStr += ('.');
		            }
		          }//if (pinInfo != null)
	        	} //if (peripheralChangingTransactionMutex.val == 0)
	    		  
	      }
	    }
	    }
	    return pinHintStr;
	  }
  /**
   * The flag is restored in finally, so a nested call or an exception leaves the caller's value
   * intact.
   */
  public void unuseAllRes() { //unclick All items in shared devices and clock sources
    
    boolean wasInsUnusedAll;
    
    {
      wasInsUnusedAll = peSts.InsideUnuseAllRes;
      try {
        peSts.InsideUnuseAllRes = true;
        deleteAllForeignClockUsers();
        deleteAllInterruptUsers();
        // Counts down and clears the users of every shared device. Every entry must be a
        // TCompPred.
        int Ind = SharedDevs.count();
        while (--Ind >= 0)
          ((TCompPred) SharedDevs.getObject(Ind)).getSharedResUsers().clear();
      } finally {
        peSts.InsideUnuseAllRes = wasInsUnusedAll; //restore
      }
    }
  }
    public void useRes(@NonNull String ResName, @NonNull TInspItem Item) {
    TInspItem Itm = null;
    TStringList Fam = null;
    // Re-checks shared-peripheral items that are in error and whose text is the resource or one of
    // its pin children. The do-while runs only when the list is non-empty.
    int Ind = FSharedPeripheralItems.count();
    if (Ind > 0) {
      Fam = getChilds(ResName, TAnyDevice.CPU_DEVICES_Pin, TAnyDevice.EMPTY_DEVICE, null);
      Fam.add(ResName);
      do {
        Ind--;
        Itm = (TInspItem) FSharedPeripheralItems.get(Ind);
        if (Fam.indexOf(Itm.getText()) >= 0 && Itm.get_Error()) Itm.checkIt_Ex();
      } while (Ind != 0);

      // The child list is owned here and freed after use.
      Fam.Destroy();
    }

    Set<TAnyDevice.TCPUDevices> ResAttr = getResAttr(ResName);

    // Pins, pin signals and I/O ports do not affect timing. Any other resource marks its family's
    // timing as dirty.
    if (!(ResAttr.contains(TAnyDevice.TCPUDevices.d_Pin) || ResAttr.contains(TAnyDevice.TCPUDevices.d_PinSignal) || ResAttr.contains(TAnyDevice.TCPUDevices.d_IOport))) {
      peSts.Project.setTmngFlgToFamily(ResName);

      peSts.Project.checkComponentDirtyTimingFlg(false);
    }

  }
    public void unuseRes(@NonNull String ResName, @NonNull TInspItem Item) {
    TInspItem Itm = null;
    int Ind = FSharedPeripheralItems.count();
    if (Ind > 0) {
      do {
        Ind--;
        Itm = (TInspItem) FSharedPeripheralItems.get(Ind);
        // Unlike useRes, this re-checks every item whose text equals the name exactly, whether it
        // is in error or not.
        if (Itm.getText().contentEquals(ResName))
          Itm.checkIt_Ex();

      } while (Ind != 0);
    }

    Set<TAnyDevice.TCPUDevices> ResAttr = getResAttr(ResName);

    if (!(ResAttr.contains(TAnyDevice.TCPUDevices.d_Pin) || ResAttr.contains(TAnyDevice.TCPUDevices.d_PinSignal) || ResAttr.contains(TAnyDevice.TCPUDevices.d_IOport))) {
      peSts.Project.setTmngFlgToFamily(ResName);

      peSts.Project.checkComponentDirtyTimingFlg(false);
    }

  }
    public TInspItem getCpuOwnerItem() {
    // Requires PropList to be non-empty, because item 0 is taken as the CPU owner.
    return PropList.getItem(0);
  }
    public TObjectList getOwnerItems(String ResName) {
    return null;
  }
    public void buildNames() {
    if (fSpecRegsNamesHash != null)
      fSpecRegsNamesHash.clear();

    if (fADpinsHash != null)
      fADpinsHash.clear();
  }
    public String getPinSpecificSettingsHint() {
    return  "";
  }
    public TStringList getPinCooperatives(String ResName, Set<TAnyDevice.TCPUDevices> Wanted, Set<TAnyDevice.TCPUDevices> NoWanted,
                                        boolean PinSignals) {
    TStringList Result = null;

    Result = getCooperatives(ResName, TAnyDevice.union(Wanted, TAnyDevice.CPU_DEVICES_Pin), NoWanted);
    // When pin signals are requested and pins are wanted, pin-signal cooperatives are appended.
    // The wanted set is rebuilt so that pin-signal devices replace pin devices.
    if (PinSignals && Wanted.contains(TAnyDevice.TCPUDevices.d_Pin)) {
      EnumSet<TAnyDevice.TCPUDevices> wantedForPinSignals = TAnyDevice.union(TAnyDevice.diff(Wanted, TAnyDevice.CPU_DEVICES_Pin), TAnyDevice.CPU_DEVICES_PinSignal);
      Result.addStrings(getCooperatives(ResName, wantedForPinSignals, NoWanted));
    }
    
    return Result;
  }
  /**
   * @return whether ResName Item is cooperative with PinName and its
   *          either Pin or PinSignal (if PinSignals is True) members
   */
  public boolean isCooperativePin(String ResName, String PinName, Set<TAnyDevice.TCPUDevices> Wanted,
                               Set<TAnyDevice.TCPUDevices> NoWanted, boolean PinSignals) {
    boolean Result = isCooperative(ResName, PinName, Wanted, NoWanted);
    if (Result) return true;
    // Retried only for pins, with d_PinSignal in place of d_Pin. The caller's set is copied, not
    // modified.
    if ((PinSignals && Wanted.contains(TAnyDevice.TCPUDevices.d_Pin))) {
      Set<TAnyDevice.TCPUDevices> wantedPinSignal = TAnyDevice.copyOfEnumSet(Wanted);
      wantedPinSignal.remove(TAnyDevice.TCPUDevices.d_Pin);
      wantedPinSignal.add(TAnyDevice.TCPUDevices.d_PinSignal);
      Result = isCooperative(ResName, PinName, wantedPinSignal, NoWanted);
    } else
      Result = false;
    return Result;
  }
    public TStringList getPinChilds(String ResName, Set<TAnyDevice.TCPUDevices> Wanted, Set<TAnyDevice.TCPUDevices> NotWanted,
                                  boolean PinSignals) {
    TStringList Result = null;

    Result = getChilds(ResName, Wanted, NotWanted, null);

    if (PinSignals && Wanted.contains(TAnyDevice.TCPUDevices.d_Pin)) {
      EnumSet<TAnyDevice.TCPUDevices> wantedPinSignas = TAnyDevice.union(TAnyDevice.diff(Wanted, TAnyDevice.CPU_DEVICES_Pin), TAnyDevice.CPU_DEVICES_PinSignal);
      
      Result.addStrings(getChilds(ResName, wantedPinSignas, NotWanted, null));
    }
    return Result;
  }
  /**
   * A returned string beginning with '!' is an error message; otherwise it is a device name. An
   * empty string means the pin has no external interrupt fathers.
   */
  public String getExternalInterruptInfo(CpuComponents.TExternalInterruptInfo EII, String PinName, TStringList ExtIntSpecRegsForbidden) {
    String Result = "";
    TStringList DeviceList = null;
    TStringList SpecRegs = null;
    int Ind = 0;
    int FInd = 0;
    if (EII == CpuComponents.TExternalInterruptInfo.eiiDEVICE_WITH_EDGES) {
      //Check if assigned device is "Edge" device
      DeviceList = getCooperatives(PinName, TAnyDevice.EMPTY_DEVICE, TAnyDevice.CPU_DEVICES_Visible_Interrupt_Pin_PinSignal);
      if (DeviceList != null) {
        try {
          Ind = DeviceList.count();
          while (Ind > 0) {
            Ind--;
            if (!DeviceList.get(Ind).startsWith("vd_EXTINT_EDGES"))
              DeviceList.delete(Ind);
          }

          //Edges device found
          if (DeviceList.count() > 0) {
            // A pin is expected to have at most one edges device, and that device wins outright.
            DelphiSystem.Assert(DeviceList.count() == 1, "Pin \"" + PinName
                                + "\" is linked to more than 1 vd_EDGE devices");
            return DeviceList.get(0);
          }
        } finally {
          com.lorridor.runtime.system.SysUtils.DestroyNotNil(DeviceList);
          DeviceList = null;
        }
      }
    }
    DeviceList = getFathers(PinName, TAnyDevice.CPU_DEVICES_Interrupt_Extern);
    // Only a null list reports an error. An empty list falls through and returns "".
    if (DeviceList == null) return "!Selected pin does not support any external interrupt";
    try {
      if (DeviceList.count() > 0) {
        if (DeviceList.count() > 1) {
          //if forbidden special registers exist then remove forbidden external interrupt vectors
          if (ExtIntSpecRegsForbidden != null && ExtIntSpecRegsForbidden.count() > 0) {
            Ind = DeviceList.count();
            while (Ind > 0) {
              Ind--;
              // 2 selects the interrupt vector registers of the device
              SpecRegs = getSpecialRegistersByFunction(DeviceList.get(Ind), 2);
              try {
                FInd = ExtIntSpecRegsForbidden.count();
                while (FInd > 0) {
                  FInd--;
                  if (SpecRegs.indexOf(ExtIntSpecRegsForbidden.get(FInd)) >= 0) {
                    DeviceList.delete(Ind);
                    // Stops after one delete so the same index is not deleted twice.
                    break;
                  }
                }
              } finally {
                SpecRegs.Destroy();
              }
            }
          }
          //if count of interrupt vectors is still greater than 1 and prefered external interrupt vector is defined then select it
          if (DeviceList.count() > 1) {
            // A preferred vector named by the pin is used only if it is still among the
            // candidates.
            SpecRegs = getSpecialRegistersByFunction(PinName, false);
            try {
              FInd = SpecRegs.indexOfName("PE_SPEC_PreferedExtIntVector");
              if (FInd >= 0 && DeviceList.indexOf(SpecRegs.getValue(FInd)) >= 0) {
                DeviceList.clear();
                DeviceList.add(SpecRegs.getValue(FInd));
              }
            } finally {
              SpecRegs.Destroy();
            }
          }
        }

        // Last tie-break: devices that also carry a serial or timer-compare attribute are
        // discarded.
        if (DeviceList.count() > 1) {
          //if count of interrupt vectors is still greater than 1 and device with timer or serial compare is assigned then discard it
          Ind = DeviceList.count();
          while (Ind > 0) {
            Ind--;
            Set<TAnyDevice.TCPUDevices> ResAttr = getResAttr(DeviceList.get(Ind));
            if (!TAnyDevice.isIntersectEmpty(TAnyDevice.CPU_DEVICES_Serial_TimerCompare, ResAttr))
              DeviceList.delete(Ind);
          }
        }
        //Counts of vectors for external interrupt should be 1
        if (DeviceList.count() == 1) {
          Result = DeviceList.get(0);
        } else {
          Result = "!Internal error in CPU database, there is not assigned unique external interrupt vector";
        }
      }
    } finally {
      DeviceList.Destroy();
    }
    return Result;
  }
  /**
   * Any value below 1e-12, including 0 or a negative value, falls back. For example, FActualClock
   * 0 and FActualClockLow 32768 give 32.768. If both clocks are unset the result is 1, so it is
   * never below 1e-12.
   */
  public double getTickReferenceClock() {
    //falls back to the low clock divided by 1000 and then to 1 if the clock is not set
    double Result = FActualClock;
    
    if (Result < 1.0E-12)
      Result = FActualClockLow / 1000;

    if (Result < 1.0E-12)
      Result = 1;
    
    return Result;
  }
  /**
   * With a pins model, every non-peripheral pin goes to a device chosen by its exact function id,
   * and unmatched ids go to OTHER. Without one, pins come from the resource database: only VCC,
   * GND, NIC and Other are filled, and the pins are not allocated.
   */
  public void setConnectedPins()

  {
    IPinsModel pins_Model = getPinsModel();
    if (pins_Model != null)
    {
      List<IPinModel> pinList = (pins_Model.getNonPeripheralPinsList());
      for (Iterator<IPinModel> iterator = pinList.iterator(); iterator.hasNext();) {
    	  IPinModel pin =  iterator.next();
        TPortItem pinItm = null;
        // Connect other signals 
        String nonPrphFuncId = pin.getNonPeripheralFunctionId();
        assert (nonPrphFuncId != null);
        if (nonPrphFuncId.contentEquals("VCC"))
        { // power supply
          pinItm = peSts.VCC_device.addPin(getActiveFromDefault(pin.getName()));
        }
        else if (nonPrphFuncId.contentEquals("GND"))
        {
          pinItm = peSts.GND_device.addPin(getActiveFromDefault(pin.getName()));
        }
        else if (nonPrphFuncId.contentEquals("NOT CONNECTED"))
        {
          pinItm = peSts.NIC_device.addPin(getActiveFromDefault(pin.getName()));
        }
        else if (nonPrphFuncId.contentEquals("ADDR BUS"))
        {
          pinItm = peSts.ADR_bus.addPin(getActiveFromDefault(pin.getName()));
        }
        else if (nonPrphFuncId.contentEquals("DATA BUS"))
        {
          pinItm = peSts.DATA_bus.addPin(getActiveFromDefault(pin.getName()));
        }
        else if (nonPrphFuncId.contentEquals("ADDR/DATA BUS"))
        {
          pinItm = peSts.ADR_DATA_bus.addPin(getActiveFromDefault(pin.getName()));
        }
        else
        {
          pinItm = peSts.OTHER_device.addPin(getActiveFromDefault(pin.getName()));
        }
        pinItm.setPinsModel_PrphSignal(nonPrphFuncId);
        pinItm.setPinsModel_Peripheral("special");
        pinItm.do_alloc(false);
      }
      return;
    }
    TStringList StrList = getRes(TAnyDevice.CPU_DEVICES_Pin_VCC, TAnyDevice.EMPTY_DEVICE, null);
    try
    {
      for (Iterator<String> iterator = StrList.iterator(); iterator.hasNext();)
      {
    	String vccPinName = iterator.next();
        assert (vccPinName != null);
            peSts.VCC_device.addPin(vccPinName);
      }
    }
    finally
    {
      StrList.Destroy();
    }

    StrList = getRes(TAnyDevice.CPU_DEVICES_Pin_GND, TAnyDevice.EMPTY_DEVICE, null);
    try
    {
      for (Iterator<String> iterator = StrList.iterator(); iterator.hasNext();)
      {
    	String vccPinName = iterator.next();
        assert (vccPinName != null);
    	
        peSts.GND_device.addPin(vccPinName);
      }
    }
    finally
    {
      StrList.Destroy();
    }

    StrList = getRes(TAnyDevice.CPU_DEVICES_Pin_NIC, TAnyDevice.EMPTY_DEVICE, null);
    try
    {
       for (Iterator<String> iterator = StrList.iterator(); iterator.hasNext();)
      {
     	String vccPinName = iterator.next();
        assert (vccPinName != null);
    	
            peSts.NIC_device.addPin(vccPinName);
      }
    }
    finally
    {
      StrList.Destroy();
    }

    StrList = getRes(TAnyDevice.CPU_DEVICES_Pin_Other, TAnyDevice.EMPTY_DEVICE, null);
    try
    {
      for (Iterator<String> iterator = StrList.iterator(); iterator.hasNext();)
      {
     	String vccPinName = iterator.next();
        assert (vccPinName != null);
    	
            peSts.OTHER_device.addPin(vccPinName);
      }
    }
    finally
    {
      StrList.Destroy();
    }
  }
    @NonNull 
// value of main prescaler of Selected index in TSpeedMode
  public String getMainPrescalerValue(Types.TSpeedMode Speed)
  {
    // speedUNDEF is tested first because the array is indexed by ordinal. Other modes return ""
    // when their slot is empty.
    if (Speed == Types.TSpeedMode.speedUNDEF || oldSpeedModes_MainPrescalerItems[Speed.ordinal()] == null)
      return "";
    else
      return oldSpeedModes_MainPrescalerItems[Speed.ordinal()].getText();
  }
    public void setMainPrescalerValue(Types.TSpeedMode Speed,  @NonNull String NewValue)
  {
    // Writes only to old speed modes that have a prescaler item; any other mode is silently
    // ignored.
    if (Speed != Types.TSpeedMode.speedUNDEF && Speed.isOldSpeedMode() &&
        oldSpeedModes_MainPrescalerItems[Speed.ordinal()] != null)
      oldSpeedModes_MainPrescalerItems[Speed.ordinal()].setText(NewValue);
  }
    public void setActMainPrescAdjustedClk(double Value)
  {
    if (peSts.SpeedMode != Types.TSpeedMode.speedUNDEF && peSts.SpeedMode.isOldSpeedMode() && oldSpeedModes_MainPrescalerItems[peSts.SpeedMode.ordinal()] != null)
      oldSpeedModes_MainPrescalerItems[peSts.SpeedMode.ordinal()].setAdjClck(Value);
    return;
  }
    @Override
  public String getNodeNameWithType()
  {
    String Result;
    String typeStr = getCpuVariant();
    // A null or empty variant falls back to the component type.
    if (typeStr == null || typeStr.length() == 0) typeStr = getCompType();
    // In McuInit mode only the type is shown; otherwise the form is "Name:Type".
    if (peSts.McuInit)
      Result = typeStr;
    else
      Result = getCompName() + ":" + typeStr;
    
    return Result;
  }

    public void set_IO(final @NonNull TInspItem Item, final @NonNull String PinPortName,
                            final Cmpnts.TDirection Dir,
                            final Cmpnts.TPullMode ReqPull, final Cmpnts.TPullMode SelPull,
                            final TInspItem PullItm, final boolean ExtInt,
                            final TInspItem EdgeItm)
  {
    int Ind = 0;
    TObjectList BeanList_DoBeanCheck = null;
    TCompnt Bn = null;
    TInspItem SelShrdPrphItm = null;

    this.useRes(PinPortName, Item);

    // Invalidate master beans and its sub-beans
    if (this.FSharedPeripheralItems.count() > 0) {
      BeanList_DoBeanCheck = TObjectList.create();
      try {
        // Matching port items are re-checked. Each owning bean is collected once, even when
        // several of its items use the pin.
        for (Ind = this.FSharedPeripheralItems.count(); Ind > 0; Ind--) {
          SelShrdPrphItm = (TInspItem) this.FSharedPeripheralItems.get(Ind - 1);
          if ((SelShrdPrphItm instanceof TPortItem)
              && ((TPortItem) SelShrdPrphItm).getText().contentEquals(PinPortName))
          {
            ((TPortItem) SelShrdPrphItm).checkIt_Ex();
            Bn = Beans.getBeanFromItem(SelShrdPrphItm);
            if (BeanList_DoBeanCheck.indexOf(Bn) < 0) {
              // Macros are invalidated for all collected beans before any bean check runs.
              Bn.invalidateMacroDefines(false);
              BeanList_DoBeanCheck.add(Bn);
            }
          }
        }
        for (Ind = BeanList_DoBeanCheck.count(); Ind > 0; Ind--) {
          if (((TCompnt) BeanList_DoBeanCheck.get(Ind - 1)).getCompEnabled()) {
            ((TCompnt) BeanList_DoBeanCheck.get(Ind - 1)).doBeanCheck(false, true, null);
          }
        }
      } finally {
        // Destroyed in finally so the list is released even if a check throws.
        BeanList_DoBeanCheck.Destroy();
      }
    }
  }
    public void reset_IO(final @NonNull TInspItem Item, final @NonNull String PinPortName,
                              final boolean ExtInt)
  {
    int Ind = 0;
    TInspItem SelShrdPrphItm = null;

    this.unuseRes(PinPortName, Item);

    // Re-check the shared port items using this pin
    if (this.FSharedPeripheralItems != null) {
      for (Ind = this.FSharedPeripheralItems.count(); Ind > 0; Ind--) {
        SelShrdPrphItm = (TInspItem) this.FSharedPeripheralItems.get(Ind - 1);
        if ((SelShrdPrphItm instanceof TPortItem)
            && ((TPortItem) SelShrdPrphItm).getText().contentEquals(PinPortName))
        {
          ((TPortItem) SelShrdPrphItm).checkIt_Ex();
        }
      }
    }
  }
    public void deleteAllInterruptUsers() {
    if (interruptUsers == null) {
      return;
    }
    interruptUsers.clear();
    // Also lets a running checkAllInterruptUsers pass stop early.
    FInterruptUsersModified = true;
  }
  /**
   * Every user of the vector is invalidated, because checkInterrupt compares each user's priority
   * against all the others. The vector must already have an entry in interruptUsers.
   */
  private void invalidateMacrosForInterruptUsers(String intVector) {
    Collection<TInterruptUser> intUsers = interruptUsers.get(intVector);
    for (TInterruptUser user : intUsers) {
      if (user.ownerItem != null) {
        TCompnt ownerCompnt = Beans.getBeanFromItem(user.ownerItem);
        if (ownerCompnt != null) {
          ownerCompnt.invalidateMacroDefines(false);
        }
      }
    }
  }
    public void checkAllInterruptUsers() {
    Map<TCompnt, ScriptRunReason_ChangedItem> runCompntsChg = new HashMap<TCompnt, ScriptRunReason_ChangedItem>();
    // Cleared first so the loop below can tell whether one of its change scripts modified the
    // users.
    FInterruptUsersModified = false;
    for (Collection<TInterruptUser> users : interruptUsers.values()) {
      for (TInterruptUser user : users) {
        final TInspItem ownerItem = user.ownerItem;
        if (ownerItem != null) {
          ownerItem.checkIt_Ex();
          TCompnt ownerCompnt = ownerItem.getOwnerComponent();
          if (ownerCompnt != null) {
            if (!runCompntsChg.containsKey(ownerCompnt)) {
              runCompntsChg.put(ownerCompnt, new ScriptRunReason_ChangedItem(ownerItem, null));
            } else {
              runCompntsChg.put(ownerCompnt, null);
            }
          }
        }
      }
    }
    // A component whose value is null had two or more changed items, so its change script runs
    // without a single item as the reason.
    for (Map.Entry<TCompnt, ScriptRunReason_ChangedItem> entry : runCompntsChg.entrySet()) {
      entry.getKey().runChgScript_Ex(entry.getValue());
      // Running a change script may add or remove interrupt users, which sets
      // FInterruptUsersModified; the pass stops there and the remaining components are not run in
      // this pass.
      if (FInterruptUsersModified) {
        break;
      }
    }
  }
    public boolean isSharedInterruptPrioritiesCheckSupported() {
    return false;
  }
    public String checkSharedInterruptPriorities(TIntrItem iv1Item, TIntrItem iv2Item) {
    return "";
  }
    public void set_Int(TInspItem ownerItem, String intVector, int reqPriority, boolean useIfNotUsed) {
    if (interruptUsers == null || ownerItem == null) {
      return;
    }
    Collection<TInterruptUser> intUsers = interruptUsers.get(intVector);
    if (intUsers == null) {
      intUsers = new HashSet<TInterruptUser>();
      interruptUsers.put(intVector, intUsers);
    }
    // Users are matched by item identity, so one item has at most one entry per vector and its
    // useIfNotUsed flag keeps its first value.
    for (TInterruptUser user : intUsers) {
      if (user.ownerItem == ownerItem) {
        // A negative requested priority never overwrites a stored one; an equal one changes
        // nothing and triggers no invalidation.
        if (user.reqPriority != reqPriority && reqPriority >= 0) {
          user.reqPriority = reqPriority;
          invalidateMacrosForInterruptUsers(intVector);
          peSts.Project.set_checkInterruptUsers();
        }
        return;
      }
    }
    TInterruptUser newUser = new TInterruptUser();
    newUser.ownerItem = ownerItem;
    newUser.reqPriority = reqPriority;
    newUser.useIfNotUsed = useIfNotUsed;
    // Adding a second or later user to a vector marks the bean program defines as not updated.
    if (intUsers.size() > 0) {
      FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
    }
    intUsers.add(newUser);
    FInterruptUsersModified = true;
    invalidateMacrosForInterruptUsers(intVector);
    peSts.Project.set_checkInterruptUsers();
  }
    public void reset_Int(TInspItem ownerItem, String intVector) {
    if (interruptUsers == null) {
      return;
    }
    Collection<TInterruptUser> intUsers = interruptUsers.get(intVector);
    if (intUsers == null) {
      return;
    }
    TInterruptUser deleteUser = null;
    for (TInterruptUser user : intUsers) {
      // Set iteration has no order, so if several users matched, any one of them could be removed;
      // set_Int adds at most one per item.
      if (user.ownerItem == ownerItem) {
        deleteUser = user;
      }
    }
    if (deleteUser != null) {
      intUsers.remove(deleteUser);
      FInterruptUsersModified = true;
      invalidateMacrosForInterruptUsers(intVector);
      peSts.Project.set_checkInterruptUsers();
    }
  }
    public String checkInterrupt(TIntrItem ownerItem, String intVector) {
    Collection<TInterruptUser> intUsers = interruptUsers.get(intVector);
    if (intUsers == null) {
      return "";
    }
    TInterruptUser ownerItemUser = null;
    for (TInterruptUser user : intUsers) {
      if (user.ownerItem == ownerItem) {
        ownerItemUser = user;
        break;
      }
    }
    // A priority of -1 or lower means no requirement, and a useIfNotUsed user accepts whatever
    // priority is set, so neither is checked.
    if (ownerItemUser == null || ownerItemUser.reqPriority <= -1 || ownerItemUser.useIfNotUsed) {
      return "";
    }
    for (TInterruptUser user : intUsers) {
      if (user == ownerItemUser) {
        continue;
      }
      // Other users with priority -1 never conflict. Only the first conflicting user is named in
      // the message.
      if (user.reqPriority != ownerItemUser.reqPriority && user.reqPriority != -1) {
        String errMsg = "Interrupt priority sharing error";
        TCompnt ownerCompnt = Beans.getBeanFromItem(user.ownerItem);
        if (ownerCompnt != null) {
          errMsg += " (with " + ownerCompnt.getProjectNodeName() + ": \"" + ownerCompnt.getCompName() + "\")";
        }
        return errMsg;
      }
    }
    return "";
  }
    public boolean isInterruptUsed(String intVector) {
    Collection<TInterruptUser> intUsers = interruptUsers.get(intVector);
    if (intUsers != null && intUsers.size() > 0) {
      return true;
    } else {
      return false;
    }
  }
    public boolean isInterruptUsedBy(String intVector, TIntrItem ownerItem) {
    Collection<TInterruptUser> intUsers = interruptUsers.get(intVector);
    if (intUsers == null) {
      return false;
    }
    boolean usedBy = false;
    boolean pendingToOtherUsers = false;
    // An item with useIfNotUsed=false always owns the vector. With useIfNotUsed=true it owns the
    // vector only while no other user has useIfNotUsed=false; for example, items A(true) and
    // B(false) give false for A and true for B.
    for (TInterruptUser user : intUsers) {
      if (user.ownerItem == ownerItem) {
        if (user.useIfNotUsed) {
          usedBy = true;
          continue;
        } else {
          return true;
        }
      }
      if (!user.useIfNotUsed) {
        pendingToOtherUsers = true;
      }
    }
    return usedBy && !pendingToOtherUsers;
  }
    public boolean isInterruptShared(final String intVector) {
    TCompPred ownrComp = null;
    final Collection<TInterruptUser> intUsers = interruptUsers.get(intVector);
    if (intUsers != null) {
      for (TInterruptUser user : intUsers) {
        // Users with a null item or useIfNotUsed=true are ignored. The vector counts as shared
        // only when the remaining users come from at least two different components.
        if (user.ownerItem != null && !user.useIfNotUsed) {
          if (ownrComp == null) {
            ownrComp = Beans.getCompFromItem(user.ownerItem);
          } else if (ownrComp != Beans.getCompFromItem(user.ownerItem)) {
            return true;
          }
        }
      }
    }
    return false;
  }
    @Override
  public boolean isErrorInList(final boolean IgnoreTS2Errors) {
    if (super.isErrorInList(IgnoreTS2Errors) || (this.CompilerProperties != null)
        && this.CompilerProperties.containsAnyError(IgnoreTS2Errors))
    {
      return true;
    }
    return false;
  }
    public void set_Cap(final @NonNull TInspItem Item, final @NonNull String CapName, final String InpPin,
                      final Cmpnts.TPullMode Pull, final Cmpnts.TEdgeType Edge)
  {
    this.useRes(CapName, Item);
    // Capture users are invalidated after the resource changes hands, so that they see the new
    // state; reset_Cap does the same after releasing it.
    invalidateSymbolsForTimerCCFUsers(CapName, Item);
  }
    public void reset_Cap(final @NonNull TInspItem Item, final @NonNull String CapName, final @NonNull String InpPin)
  {
    this.unuseRes(CapName, Item);
    invalidateSymbolsForTimerCCFUsers(CapName, Item);
  }
    public Set<TAnyDevice.TCPUDevices> getTimerAttr(final String TimerName) {
    // Shared devices report CPU_DEVICES_TimerFree_1 rather than their own resource attributes.
    if (this.SharedDevs.indexOf(TimerName) >= 0) {
      return TAnyDevice.CPU_DEVICES_TimerFree_1;
    }
    return this.getResAttr(TimerName);
  }
  /**
   * @return ratio of the tick reference clock to the internal clock, or 1 when either clock is zero
   */
  public double prescToTicks() {
    double Clk = getTickReferenceClock();
    double IClk = getInternalClock();
    // For example, a 8 MHz tick clock and a 4 MHz internal clock give 2. If either clock is zero,
    // the result is 1, which avoids dividing by zero.
    if ((IClk == 0) || (Clk == 0)) {
      return 1;
    } else {
      return Clk / IClk;
    }
  }
    public TPBoundariesArray get_TimingVariants(final @NonNull TInspItem Itm, final @NonNull String ResName,
                                              final long MinCount, final long MaxCount,
                                              final Set<TAnyDevice.TCPUDevices> Cls, final int Presc,
                                              final StringBuffer ErrorStr)
  {
    TPBoundariesArray Result = null;
    int Ind = 0;
    TCompnt Bean = null;
    TShrdItem ShrItm = null;
    double RTITT = 0;
    TStringList Reasons = null;
    
    // When the resource has no timing variants of its own, a shared device falls back to multiples
    // of the shared RTI period. The error buffer is cleared before each message, so only the
    // latest one remains.
    Result = this.getTimingVariants(ResName, MinCount, MaxCount, Cls, Presc);
    if (Result == null) {
      Ind = this.SharedDevs.indexOf(ResName);
      if (Ind >= 0) {
        Bean = (TCompnt) this.SharedDevs.getObject(Ind);
        if (!Bean.getSpeedModeEnabled(peSts.SpeedMode, false)) {
          ErrorStr.setLength(0);
          ErrorStr.append("Shared RTI is disabled" + this.inCurSpeedModeNameInfo());
          return Result;
        }
        ShrItm = Bean.getSharedResItem();
        if (ShrItm == null) {
          throw ExceptionDelphi.Create("Shared res item");
        }
        if (ShrItm.getTiming() == null) {
          return Result;
        }
        RTITT = ShrItm.getTiming().getTotalTicks(peSts.SpeedMode);
        if (RTITT <= 0) {
          ErrorStr.setLength(0);
          ErrorStr.append("Error in RTI timing setting");
          return Result;
        }
        Result = ModelBnd.newBoundariesArray(1);
        if (Result == null) {
          return Result;
        }
        // Only index 1 of the one-element array is filled. For example, with RTITT=100 the
        // variants are 100, 200, and so on up to 25600, which is 256 RTI periods.
        Result.Values.a[1].From = RTITT;
        Result.Values.a[1].Step = Result.Values.a[1].From;
        Result.Values.a[1].Till = 256 * Result.Values.a[1].From;
      } else {
        if (this.existRes(ResName)) {
          ErrorStr.setLength(0);
          ErrorStr.append("Error in source CPU clock" + this.inCurSpeedModeNameInfo());
          Reasons = this.getDisabledClockReasons(ResName);
          if(Reasons != null && Reasons.count() > 0 ) {
            // Disabling reasons are joined with ';' and added in parentheses after the clock
            // error.
            Reasons.setDelimiter(';');
            ErrorStr.append(" (" + Reasons.getDelimitedText() + ")");
          }
          if(Reasons != null){
            Reasons.Destroy();
          }
        }
      }
    } else {
      // Only a result found for the resource itself is sorted; the RTI fallback has a single
      // entry.
      ModelBnd.sortBoundariesArray(Result);
    }
    return Result;
  }
    public boolean set_Timing2(final String peripheralName, final @NonNull TInspItem tmgItm, final TTimingDefinitions timingDef) {
    // Timing on shared devices is accepted without being applied.
    if (SharedDevs.indexOf(peripheralName) >= 0) {
      return true;
    }
    assert tmgItm != null;
    if (timingDef.isPartialRequirement()) {
      // A partial requirement from an item outside the merged owner list is registered or removed
      // here instead of being set directly.
      if (tmgItm.FList != mergedOwnerTimingItemList) {
        // With no items the requirement is withdrawn; the flag passed says whether the owning
        // component is enabled.
        if (timingDef.NumItems == 0) {
          TCompnt compnt = tmgItm.getOwnerComponent();
          removePartialTimingRequirement(peripheralName, tmgItm, compnt != null && compnt.getCompEnabled());
          return true;
        } else {
          byte resolution;
          // Only kind 2048 on a TTmngItem carries an A/D resolution; everything else passes 0.
          if ((timingDef.Kind == Devices.t_AD_MASK) && (tmgItm instanceof TTmngItem)) {
            resolution = ((TTmngItem) tmgItm).getAD_Resolution();
          } else {
            resolution = 0;
          }
          // Only the first item and its bounds, at index 1, are registered.
          final String errMsg = registerPartialTimingRequirement(peripheralName, timingDef, timingDef.Items[1],
              timingDef.Low[1], timingDef.High[1], tmgItm, resolution);
          if (errMsg == null) {
            return true;
          } else {
            tmgItm.setError_Externally(errMsg);
            return false;
          }
        }
      }
    }
    final MergedPartialTimingRequirements mergedTmg = mergedPartialTimingRequirements
        .get(peripheralName);
    // For items other than the merged owner, kind 1 is accepted without change. Other kinds are
    // refused while merged requirements are pending.
    if (mergedTmg != null && mergedTmg.getMergedTmgReqOwnerItem() != tmgItm) {
      if (timingDef.Kind == Devices.t_DONT_CARE_MASK) {
        return true;
      } else if (!mergedTmg.isEmpty()) {
        tmgItm.setError_Externally("Timing requirement cannot be applied, because there are already pending merged requirements");
        return false;
      }
    }
    return setTiming2(peripheralName, tmgItm, timingDef);
  }

  // *** Timing and generic stuff ***

  /** Sets the write-once prescalers for the given timing attempt. Each further attempt
   *  moves to the next combination of prescaler values; returns false when no new
   *  combination is left.
   */
  public boolean startTimingAttempt(int PokusNo) {

    if (FWriteOncePrescalers == null || (FWriteOncePrescalers.count()  == 0)) {
      // Without write-once prescalers, attempt 0 is the only attempt.
      return PokusNo == 0;
    }

    boolean Result         = false;
    int  Pocet          = 0;
    int     Ind            = 0;
    TPLimit pPRLimit       = null;
    TStringList     JoinValues     = new TStringList();
    String        CurVal         = "";
    boolean         NewCombination = false;
    String        PrescName, ReqVal;
    long      CurValue = 0;
    long      Set_Value = 0;
    int   WOP_Ind;

    // Works like an odometer over the prescalers, starting from the last entry. A prescaler that
    // advances without wrapping sets NewCombination and stops the loop, so the entries before it
    // keep their values. A wrap resets the prescaler to its first value and carries on to the
    // previous entry.
    for (WOP_Ind = FWriteOncePrescalers.count() - 1; WOP_Ind >= 0; WOP_Ind--) {

      PrescName = FWriteOncePrescalers.getName(WOP_Ind);
      CurVal = FWriteOncePrescalers.getValue(WOP_Ind);
      ReqVal = getCpuSharedPrescalerRequestedValue(PrescName);
      // "#fixed#" counts as no user request, so the prescaler still takes part in the iteration.
      if ("#fixed#".contentEquals(ReqVal)) {
        ReqVal = "";
      }

      if (getResAttr(PrescName).contains(TAnyDevice.TCPUDevices.d_Join)) {

        if (ReqVal.length() == 0) {
          SYSTEM_PLONGINT refPocet = new SYSTEM_PLONGINT(Pocet);
          pPRLimit = getPrescaler(PrescName, refPocet, "", JoinValues);
          Pocet = refPocet.val;
          // Join prescalers need only the JoinValues list, so the returned limit is released
          // straight away.
          SysUtils.DestroyNotNil(pPRLimit);
          pPRLimit = null;
          DelphiSystem.Assert(JoinValues.count() > 0, "TCpu.startTimingAttempt, JoinValues.Count > 0");
          // On attempt 0, or when no value is stored yet, the first join value is used. A stored
          // value that is no longer in the list also restarts at index 0.
          if ((PokusNo != 0) && (CurVal.length() != 0)) {
            Ind = JoinValues.indexOf(CurVal);
            if (Ind >= 0) {
              Ind++;
              if (Ind >= JoinValues.count()) {
                Ind = 0;
              } else {
                NewCombination = true;
              }
            } else {
              Ind = 0;
            }
          } else {
            Ind = 0;
          }
          ReqVal = JoinValues.get(Ind);
        }
        FWriteOncePrescalers.put(WOP_Ind, PrescName + "=" + ReqVal);
        setPrescalerSwitch(ReqVal, PrescName);

      } else {

        if (ReqVal.length() == 0) {
          SYSTEM_PLONGINT refPocet = new SYSTEM_PLONGINT(Pocet);
          pPRLimit = getPrescaler(PrescName, refPocet, "", null);
          Pocet = refPocet.val;
          if (pPRLimit == null) {
            Utils_Console.logConsoleError_Internal("Wrong presscaler " + PrescName + " in " + getCompTypeInternalName() + "; does not contain any divisors");
            return false;
          }
          DelphiSystem.Assert(Pocet > 0, "TCpu.startTimingAttempt, (Pocet > 0)");
          if ((PokusNo != 0) && (CurVal.length() != 0)) {
            CurValue = SysUtilsReplacement.strToInt64(CurVal);
            Set_Value = pPRLimit.getCurFrom();
            // Pocet holds the number of ranges returned by getPrescaler, and the loop walks them
            // in order. A value inside [from, till) steps up by one. A value below a range's start
            // jumps to that start. Running out of ranges leaves Set_Value at the first range's
            // start, which is a wrap-around. With ranges 1..4 and 8..8, the values go 3 -> 4, 4 ->
            // 8, and 8 -> 1.
            do {
              if ((CurValue >= pPRLimit.getCurFrom()) && (CurValue < pPRLimit.getCurTill())) {
                Set_Value = CurValue + 1;
                NewCombination = true;
                break;
              }
              if (CurValue < pPRLimit.getCurFrom()) {
                Set_Value = pPRLimit.getCurFrom();
                NewCombination = true;
                break;
              }
              Pocet--;
              if (!(Pocet != 0)) {
                break;
              }
              pPRLimit.incCurPos();
            } while (true);
          } else {
            Set_Value = pPRLimit.getCurFrom();
          }
          pPRLimit.Destroy();
        } else {
          // A value requested by the user is applied as-is and never iterated, so it never
          // produces a new combination.
          Set_Value = SysUtilsReplacement.strToInt(ReqVal);
        }
        FWriteOncePrescalers.put(WOP_Ind, PrescName + "=" + String.valueOf(Set_Value));
        setPrescaler(PrescName, this, Set_Value);

      }
      setSharedPrescalerFixedInTheCode(PrescName, true, true);
      if (NewCombination) {
        break; //===>
      }
    }

    JoinValues.Destroy();
    // Attempt 0 always succeeds once the first values are set.
    Result = (PokusNo == 0) || NewCombination;
    // Attempt -1, or running out of combinations, releases every prescaler the user did not
    // request. Join prescalers are set back to an empty value and the others to -1, and all of
    // them are unmarked as fixed in the code.
    if ((PokusNo == -1) || !Result) {
      for (WOP_Ind = FWriteOncePrescalers.count() - 1; WOP_Ind >= 0; WOP_Ind--) {
        PrescName = FWriteOncePrescalers.getName(WOP_Ind);
        ReqVal = getCpuSharedPrescalerRequestedValue(PrescName);
        if ("#fixed#".contentEquals(ReqVal)) {
          ReqVal = "";
        }
        if (getResAttr(PrescName).contains(TAnyDevice.TCPUDevices.d_Join)) {

          if (ReqVal.length() == 0) {
            FWriteOncePrescalers.put(WOP_Ind, PrescName + "=");
            releasePrescalerSwitch(PrescName);
            setSharedPrescalerFixedInTheCode(PrescName, false, true);
          }
        } else {

          if (ReqVal.length() == 0) {
            FWriteOncePrescalers.put(WOP_Ind, PrescName + "=-1");
            setPrescaler(PrescName, this, -1L);
            setSharedPrescalerFixedInTheCode(PrescName, false, true);
          }
        }
      }
    }

    // Debug-only hint when a large number of attempts was used for the timing calculation.
    if (!Result && (PokusNo > 64) && PEDebug.isFSLdebug()) {
      String prescList = "";
      for (Ind = FWriteOncePrescalers.count(); --Ind >= 0; ) {
        if (prescList.length() > 0) {
          prescList += ", ";
        }
        prescList += FWriteOncePrescalers.getName(Ind);
      }
      Utils_Console.logConsoleError_Internal(getCompType() + " used " + PokusNo + " attempts for timing calculation, write-once prescalers shall be reviewed: " + prescList);
    }
    return Result;
  }
  /** Virtual method used to correct an actual MCU clock for ADCprescaler. */
  @SuppressWarnings("UnusedParameters")
  public boolean getADresolutionCorrection(String ADCPrescName, byte ADresolution, SYSTEM_PSMALLINT AD_Mul, SYSTEM_PSMALLINT AD_Div) {
    // By default there is no correction: both factors are 0 and the result is false.
    AD_Mul.val = 0;
    AD_Div.val = 0;
    return false;
  }
  /** Virtual method used to mark a total ADC conversion prescaler. */
  @SuppressWarnings("UnusedParameters")
  public boolean isAdcTotalConversionPrescaler(String PrescName) {
    return false;
  }
  /** Clear all merged partial timing requirements. */
  public void clearAllMergedPartialTimingRequirements() {
    // Each merged owner item gets a non-automatic, non-partial timing definition before its entry
    // is destroyed, so no device keeps the merged requirement.
    TTimingDefinitions Tmg = new TTimingDefinitions();
    Tmg.Kind = Devices.t_DONT_CARE_MASK;
    Tmg.setPartialRequirement(false);
    Tmg.automatic = false;
    for (Map.Entry<String, MergedPartialTimingRequirements> entry : mergedPartialTimingRequirements.entrySet()) {
      setTiming2(entry.getKey(), entry.getValue().getMergedTmgReqOwnerItem(), Tmg);
      entry.getValue().Destroy();
    }
    mergedPartialTimingRequirements.clear();
    Tmg.Destroy();
  }
  /** Register a requirement for a partial timing result. */
  @Nullable
  protected String registerPartialTimingRequirement(String peripheralName, TTimingDefinitions timingDef, double reqTime, double timeLow, double timeHigh, TInspItem tmgItm, byte resolution) {

    // Returns null on success and an error text otherwise. The request must satisfy timeLow <=
    // reqTime <= timeHigh.
    if (reqTime <= 0.0) {
      removePartialTimingRequirement(peripheralName, tmgItm, true); // Keep request as inactive
      return "Requested conversion time is zero";
    }
    if ((timeLow > timeHigh) || (reqTime < timeLow) || (timeHigh < reqTime)) {
      removePartialTimingRequirement(peripheralName, tmgItm, true); // Keep request as inactive
      return "Internal error in requested conversion precision interval";
    }
    MergedPartialTimingRequirements tmgReq = mergedPartialTimingRequirements.get(peripheralName);
    // The first item registered, or the first after the list has been emptied, decides the kind
    // that every later item must match.
    if (tmgReq == null) {
      tmgReq = new MergedPartialTimingRequirements(mergedOwnerTimingItemList);
      tmgReq.requiredKind = timingDef.Kind;
      mergedPartialTimingRequirements.put(peripheralName, tmgReq);
    } else if (tmgReq.timingDefinitions.NumItems == 0) {
      tmgReq.requiredKind = timingDef.Kind;
    }

    int Ind;
    // Items and Low/High in timingDefinitions are 1-based, while sourceTimingItems is 0-based, so
    // slot Ind pairs with sourceTimingItems[Ind - 1]. If tmgItm is not found, Ind ends at NumItems
    // + 1, which is the slot for a new item.
    for (Ind = 1; Ind <= tmgReq.timingDefinitions.NumItems; Ind++) {
      if (tmgReq.sourceTimingItems[Ind - 1] == tmgItm) {
        break; //===>
      }
    }

    // Ind reaches 17 only when 16 items are already stored and tmgItm is not one of them.
    if (Ind > 16) {
      return "Error: Too many timing requests, maximum supported number is: " + String.valueOf(16);
    }
    if (tmgReq.requiredKind != timingDef.Kind) {
      return "Error: Incompatible partial timing kind";
    }
    if (Ind > tmgReq.timingDefinitions.NumItems) {
      tmgReq.timingDefinitions.NumItems++;
      tmgReq.sourceTimingItems[Ind - 1] = tmgItm;
    }
    tmgReq.timingDefinitions.Items[Ind] = reqTime;
    tmgReq.timingDefinitions.Low [Ind] = timeLow;
    tmgReq.timingDefinitions.High[Ind] = timeHigh;
    // Once any item uses per-item clock configuration control, each slot written afterwards gets
    // its speed-mode flags copied from item 1 of timingDef.
    if (timingDef.containsItemSpecificClockCfgControl()) {
      boolean[][] clkCfg = tmgReq.timingDefinitions.enableItemSpecificClockCfgControl();
      for (Types.TSpeedMode clkMode: Types.INDEXED_SPEED_MODES_ENUMSET) {
        clkCfg[Ind][clkMode.ordinal()] = timingDef.isClockConfigurationEnabled(1/*from*/, clkMode);
      }
    } else if (tmgReq.timingDefinitions.containsItemSpecificClockCfgControl()) {
      boolean[][] clkCfg = tmgReq.timingDefinitions.enableItemSpecificClockCfgControl();
      for (Types.TSpeedMode clkMode: Types.INDEXED_SPEED_MODES_ENUMSET) {
        clkCfg[Ind][clkMode.ordinal()] = timingDef.isClockConfigurationEnabled(1/*from*/, clkMode);
      }
    }
    tmgReq.timingDefinitions.Accuracy = 0.0;
    return null;
  }
  /** Remove a requirement for a partial timing result.
   *
   * @param inactiveOnly also record the item as inactive
   */
  public void removePartialTimingRequirement(String peripheralName, TInspItem tmgItm, boolean inactiveOnly) {

    MergedPartialTimingRequirements tmgReq = mergedPartialTimingRequirements.get(peripheralName);
    if (tmgReq == null) {
      // "*" applies the removal to every registered peripheral. The recursive calls find existing
      // entries, so the map is not added to while it is iterated.
      if ("*".contentEquals(peripheralName) && (mergedPartialTimingRequirements.size() > 0)) {
        for (String deviceName: mergedPartialTimingRequirements.keySet()) { // iterate over requests
          removePartialTimingRequirement(deviceName, tmgItm, inactiveOnly);
        }
        return; //===>
      }
      // An unknown peripheral still gets an entry that holds only the inactive item, so
      // containsAdditionalTimingRequests can see it.
      if (inactiveOnly) {
        tmgReq = new MergedPartialTimingRequirements(mergedOwnerTimingItemList);
        mergedPartialTimingRequirements.put(peripheralName, tmgReq);
        tmgReq.inactiveItems.add(tmgItm);
      }
      return; //===>
    }

    assert tmgReq != null;
    if (inactiveOnly) {
      tmgReq.inactiveItems.add(tmgItm);
    }

    int Ind;
    for (Ind = 1; Ind <= tmgReq.timingDefinitions.NumItems; Ind++) {
      if (tmgReq.sourceTimingItems[Ind - 1] == tmgItm) {
        break; //===>
      }
    }

    if (Ind <= tmgReq.timingDefinitions.NumItems) {
      // found
      for (; Ind < tmgReq.timingDefinitions.NumItems; Ind++) {
        tmgReq.timingDefinitions.Items[Ind] = tmgReq.timingDefinitions.Items[Ind + 1];
        tmgReq.timingDefinitions.Low [Ind] = tmgReq.timingDefinitions.Low [Ind + 1];
        tmgReq.timingDefinitions.High[Ind] = tmgReq.timingDefinitions.High[Ind + 1];
        tmgReq.sourceTimingItems[Ind - 1] = tmgReq.sourceTimingItems[Ind + 1 - 1];
      }
      tmgReq.timingDefinitions.NumItems--;
      // Every remaining contributor is marked dirty, because the merged timing for the peripheral
      // has changed.
      for (Ind = tmgReq.timingDefinitions.NumItems; --Ind >= 0; ) {
        TCompnt compnt = Beans.getBeanFromItem(tmgReq.sourceTimingItems[Ind]);
        if (compnt != null) {
          compnt.setDirtyTimingFlag(true);
        }
      }
    }
  }
  /** Test whether timing requests of other items exist for the peripheral. The mergedPartialTimingRequirements Map does not change. */
  public boolean containsAdditionalTimingRequests(String peripheralName, @NonNull TInspItem tmgItm) {

    assert tmgItm != null;
    int Ind;
    boolean Result = false;
    MergedPartialTimingRequirements tmgReq = mergedPartialTimingRequirements.get(peripheralName);
    if (tmgReq != null) {

      // Inactive items count as well, so a peripheral still reports other requests after their
      // timing was removed.
      for (TInspItem item: tmgReq.inactiveItems) {
        if (item != tmgItm) {
          return true;
        }
      }

      for (Ind = tmgReq.timingDefinitions.NumItems; Ind > 0; Ind--) {
        if (tmgReq.sourceTimingItems[Ind - 1] != tmgItm) {
          return true;
        }
      }
    }
    return Result;
  }
    protected void applyMergedPartialTimingRequirements() {

    for (MergedPartialTimingRequirements timingReq: mergedPartialTimingRequirements.values()) {
      // Errors are cleared for all entries before any of them is applied, so an error set while
      // applying one entry is not wiped by a later entry.
      timingReq.getMergedTmgReqOwnerItem().clearError();
      timingReq.getAllocationOwnerItem().clearError();
    }
    TInspItem tmpII;

    for (Map.Entry<String, MergedPartialTimingRequirements> entry : mergedPartialTimingRequirements.entrySet()) {
      MergedPartialTimingRequirements tmgReq = entry.getValue();

      tmgReq.updateTimingKind();

      // Temporarily allocate the device if it is not allocated yet.
      tmpII = getResOwnerItem(entry.getKey());
      // The device is allocated under the allocation owner item only for the timing calculation.
      // isTemporaryAllocated lets checkMergedPartialTimingRequirements release it, so this method
      // must run before that one.
      if (tmpII == null) {
        // The flag is forced on during the allocation and restored in finally, even if useRes
        // throws.
        boolean wasSetTmgToFamDsbl = peSts.PrjSetTmngFlgToFamDisabled;
        try {
          peSts.PrjSetTmngFlgToFamDisabled = true;
          String prph = entry.getKey();
          TInspItem allocItem = tmgReq.getAllocationOwnerItem();
          assert (prph != null) && (allocItem != null);
          useRes(prph, allocItem);
          tmgReq.isTemporaryAllocated = true;
          assert !tmgReq.getAllocationOwnerItem().get_Error();
        } finally {
          peSts.PrjSetTmngFlgToFamDisabled = wasSetTmgToFamDsbl;
        }
      }

      // Apply the modified timing requirement
      setTiming2(entry.getKey(), tmgReq.getMergedTmgReqOwnerItem(), tmgReq.timingDefinitions);
      assert !tmgReq.getMergedTmgReqOwnerItem().get_Error();
    }
  }
    protected void checkMergedPartialTimingRequirements() {
    for (Map.Entry<String, MergedPartialTimingRequirements> entry : mergedPartialTimingRequirements.entrySet()) {
      MergedPartialTimingRequirements tmgReq = entry.getValue();

      // Mark the source items without an error if the merged timing fails
      if (getActualTiming2(entry.getKey(), tmgReq.timingDefinitions) == false) {
        for (int Ind = tmgReq.timingDefinitions.NumItems; Ind > 0; Ind--) {
          if (tmgReq.sourceTimingItems[Ind - 1].get_Error() == false) {
            tmgReq.sourceTimingItems[Ind - 1].setError_Externally("Timing configuration failed because of problem(s) in another"
              + " timing requirement(s)" + inCurSpeedModeNameInfo());
          }
        }
      }

      // Release the temporary allocation of the device.
      if (tmgReq.isTemporaryAllocated) {
        boolean wasSetTmgToFamDsbl = peSts.PrjSetTmngFlgToFamDisabled;
        try {
          peSts.PrjSetTmngFlgToFamDisabled = true;
          unuseRes(entry.getKey(), entry.getValue().getAllocationOwnerItem());
          tmgReq.isTemporaryAllocated = false;
        } finally {
          peSts.PrjSetTmngFlgToFamDisabled = wasSetTmgToFamDsbl;
        }
      }
    }
  }
  /** Is called with valid for TTmngItem only. */
  protected long getPartialTimingRequirement(String peripheralName, TTmngItem tmgItm, @NonNull TTimingDefinitions timingDef) {
    assert timingDef != null;
    MergedPartialTimingRequirements tmgReq = mergedPartialTimingRequirements.get(peripheralName);
    // Returns 0 when no merged request exists or timingDef is empty, and -1 when tmgItm is not
    // among the merged sources. Results from the merged slot are copied into slot 1 of timingDef.
    if (tmgReq == null || timingDef.NumItems == 0) {
      return 0; // No requirement found
    }
    int Ind;

    // find the correct index
    for (Ind = tmgReq.timingDefinitions.NumItems; Ind > 0; Ind--) {
      if (tmgReq.sourceTimingItems[Ind - 1] == tmgItm) {
        timingDef.Presc[1] = tmgReq.timingDefinitions.Presc[Ind];
        timingDef.Total[1] = tmgReq.timingDefinitions.Total[Ind];
        timingDef.Ctr  [1] = tmgReq.timingDefinitions.Ctr  [Ind];
        timingDef.CompVal[1] = tmgReq.timingDefinitions.CompVal[Ind];
        timingDef.Over [1] = tmgReq.timingDefinitions.Over [Ind];
        timingDef.Satisfied[1] = tmgReq.timingDefinitions.Satisfied[Ind];
        return tmgReq.timingDefinitions.Presc[Ind];
      }
    }
    assert false : "Unexpection A/D device for timing results";

    return -1; // Unexpection A/D device for timing results
  }
  // *** Shared presc settings ***

  protected TCpuSharedPrescalerSettings findSharedPrescalerSettings(String PrescName, boolean OrCreateNew) {

    TCpuSharedPrescalerSettings Result = null;

    // PrescName must be non-empty and the list must exist. Missing settings are created only when
    // OrCreateNew is set.
    DelphiSystem.Assert((PrescName.length() != 0), "TCpu.findSharedPrescalerSettings, (PrescName <> '')");
    DelphiSystem.Assert((FSharedPrescList != null), "TCpu.findSharedPrescalerSettings, (FSharedPrescList <> nil)");

    final int Ind = FSharedPrescList.indexOf(PrescName);
    if (Ind < 0) {
      if (OrCreateNew) {
        Result = new TCpuSharedPrescalerSettings(getResAttr(PrescName));
        FSharedPrescList.addObject(PrescName, Result);
      }
    } else {
      Result = (TCpuSharedPrescalerSettings)FSharedPrescList.getObject(Ind);
    }

    return Result;
  }
  /** Returns the value requested by the user for the shared prescaler in the current speed mode. */
  public String getCpuSharedPrescalerRequestedValue(String PrescName) {
    StringBuffer errMsg = new StringBuffer();
    boolean reqItm = false;
    // Creates the settings on first use. The result is for peSts.SpeedMode only, and the error
    // text is discarded.
    TCpuSharedPrescalerSettings ShrdPrsc = findSharedPrescalerSettings(PrescName, true);
    errMsg.setLength(0);
    String requestValue = ShrdPrsc.getUserRequestValue(peSts.SpeedMode, errMsg, null, "", new SYSTEM_PBOOLEAN(reqItm));
    return requestValue.toString();
  }
    public double getAdjustedInstructionClock (Types.TSpeedMode speedMode) {
    // Does not create settings. Returns 0.0 when there is no "InstructionClock" entry or the value
    // for the mode is "undef".
    TCpuSharedPrescalerSettings setting = findSharedPrescalerSettings("InstructionClock", false);
    if (setting == null || "undef".equals(setting.FAdjExtraInfo[speedMode.ordinal()])) {
      return 0.0; //===>
    } else {
      return Utils_Convert.strToReal(UtilsText.safeString(setting.FAdjExtraInfo[speedMode.ordinal()]));
    }
  }

    public void setAdjustedSharedPrescalerItem(@NonNull String prescName, @NonNull String adjValueStr) {
		TCpuSharedPrescalerSettings shrdPrsc = findSharedPrescalerSettings(prescName, false);
		TInspItem item;
		TPrscItem itemPrsc = null;
		if (shrdPrsc == null) {
			// Tries the plain symbol first. Then, in old speed mode, the speed-mode name as a
			// prefix. Then the indexed suffix. Last, in old speed mode, the speed-mode name as a
			// suffix. Only a prescaler item is accepted.
			item = findBySymbol(prescName);
			if (item != null && item instanceof TPrscItem) {
				itemPrsc = (TPrscItem)item;
			} else {
				item = null;
				if(peSts.SpeedMode.isOldSpeedMode()) {
					item = findBySymbol(peSts.SpeedMode.getCapName() + prescName);
				}
				if (item != null && item instanceof TPrscItem) {
					itemPrsc = (TPrscItem)item;
				} else {
					item = findBySymbol(prescName + peSts.SpeedMode.getIndexedPropertySymbol());
					if (item != null && item instanceof TPrscItem) {
						itemPrsc = (TPrscItem)item;
					} else if(peSts.SpeedMode.isOldSpeedMode()) {
						item = findBySymbol(prescName + peSts.SpeedMode.getCapName());
						if (item != null && item instanceof TPrscItem) {
							itemPrsc = (TPrscItem)item;
						}
					}
				}
			}
		} else {
			itemPrsc = shrdPrsc.getItemForDisplayAdjVals(peSts.SpeedMode);
			// An item being destroyed is not updated.
			if (itemPrsc != null && itemPrsc.getDestroying()) {
				assert false;
				itemPrsc = null;
			}
		}
		if (itemPrsc != null) {
			itemPrsc.setAdjustedValue(peSts.SpeedMode, adjValueStr);
		}
	}
    public void setCpuTimingAttemptPrescaler(String prescName, SYSTEM_PLONGINT reqValueRef) {
		StringBuffer errMsg = new StringBuffer();
		SYSTEM_PBOOLEAN reqItm = new SYSTEM_PBOOLEAN(false);
		TCpuSharedPrescalerSettings shrdPrsc;
		
		// Creates the settings if missing. The forced value is cleared first so that a previous
		// forced value cannot feed into the request lookup.
		shrdPrsc = findSharedPrescalerSettings(prescName, true);
		shrdPrsc.FCPUmodelForceReqValue = 0;
		// The first indexed speed mode with a non-empty request wins. If none has one, the
		// caller's value is kept and forced.
		for (Types.TSpeedMode speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
			String reqValStr = shrdPrsc.getUserRequestValue(speed, errMsg, null, "", reqItm);
			if (reqValStr.length() != 0) {
				DelphiSystem.Assert(!shrdPrsc.SelectOrSwitchPresc,
						"TCpu.setCpuTimingAttemptPrescaler, not ShrdPrsc.SelectOrSwitchPresc");
				reqValueRef.val = SysUtilsReplacement.strToInt(reqValStr);
				break;
			}
		}
		shrdPrsc.FCPUmodelForceReqValue = reqValueRef.val;
		setPrescaler(prescName, this, reqValueRef.val);
	}
    public void setSharedPrescalerFixedInTheCode(String PrescName, boolean SetAndFixed, boolean AllowItem) {
		TCpuSharedPrescalerSettings ShrdPrsc;
		// Does nothing until shared prescalers exist. After that, the named prescaler must already
		// be registered.
		if (FSharedPrescList == null) {
			return;
		}
		ShrdPrsc = findSharedPrescalerSettings(PrescName, false);
		assert ShrdPrsc != null;
		// With AllowItem false, a high-speed CPU property for this prescaler is an error.
		if (!AllowItem && ShrdPrsc.FCpuPrscItems[Types.TSpeedMode.speedHIGH.ordinal()] != null) {
			DelphiSystem.Assert(false,
					"Property in processor component not expected for prescaler: " + PrescName
							+ ", because it is affected by the PEx service");
		}
		ShrdPrsc.PrescalerSetAndFixedByTheCode = SetAndFixed;
	}
    public String checkSharedPrescBeanRequirement(String PrescName, String Value, TInspItem Item, Types.TSpeedMode SpeedMode,
			boolean IgnoreConflictErrors) {
		StringBuffer Result = new StringBuffer();
		TCpuSharedPrescalerSettings ShrdPrsc;
		TStringList JoinValues;
		TPrscItem WasCpuPrscItm, WasCpuPrscItm_High;
		TPLimit Limits = null;
		int Ind = 0, Pocet = 0;
		boolean noCpuReqItem = false;

		DelphiSystem.Assert(PrescName.length() != 0, "TCpu.checkSharedPrescBeanRequirement, PrescName <> ``");

		if (FSharedPrescList == null) {
			return Result.toString();
		}
		// An empty value and "Auto select" need no check.
		if (Value.length() == 0 || "Auto select".equals(Value)) {
			return Result.toString();
		}
		JoinValues = new TStringList();
		try {
			SYSTEM_PLONGINT pocetRef = new SYSTEM_PLONGINT(Pocet);
			Limits = getPrescaler(PrescName, pocetRef, "", JoinValues);
			Pocet = pocetRef.val;
			// A non-empty list means the prescaler selects a clock source by name instead of
			// taking a numeric value.
			if (JoinValues.count() > 0) {
				if (JoinValues.indexOf(Value) < 0) {
					return "Invalid source clock name: " + Value;
				}
			} else {
				if (Pocet == 0 && !existRes(PrescName)) {
					return "Invalid prescaler: " + PrescName;
				}
				Ind = SysUtilsReplacement.strToIntDef(Value, -1);
				// Walks the ranges until one ends at or above the value. Example: ranges 1..8 and
				// 16..64 with value 10. The first range is skipped, the second starts at 16, which
				// is above 10, so the value is rejected. A non-numeric value is parsed as -1.
				while (Pocet > 0 && Limits.getCurTill() < Ind) {
					Limits.incCurPos();
					Pocet--;
				}
				if (Pocet == 0 || Limits.getCurFrom() > Ind) {
					return "Invalud prescaler value: " + Value;
				}
			}
		} finally {
			JoinValues.Destroy();
			if (Limits != null) {
				Limits.Destroy();
			}
		}
		ShrdPrsc = findSharedPrescalerSettings(PrescName, false);
		if (ShrdPrsc == null) {
			return Result.toString();
		}
		WasCpuPrscItm = ShrdPrsc.FCpuPrscItems[SpeedMode.ordinal()];
		WasCpuPrscItm_High = ShrdPrsc.FCpuPrscItems[Types.TSpeedMode.speedHIGH.ordinal()];
		// Both the current speed mode's CPU item and the high-speed CPU item are detached while
		// the request is checked. This makes the candidate value be checked against the bean
		// requirements without the CPU property taking part. Both slots are restored afterwards.
		if (Item instanceof TPrscItem) {
			ShrdPrsc.FCpuPrscItems[SpeedMode.ordinal()] = null;
			ShrdPrsc.FCpuPrscItems[Types.TSpeedMode.speedHIGH.ordinal()] = null;
		}
		if (!IgnoreConflictErrors) {
			ShrdPrsc.getUserRequestValue(SpeedMode, Result, Item, Value, new SYSTEM_PBOOLEAN(noCpuReqItem));
		}
		if (Item instanceof TPrscItem) {
			ShrdPrsc.FCpuPrscItems[Types.TSpeedMode.speedHIGH.ordinal()] = WasCpuPrscItm_High;
			ShrdPrsc.FCpuPrscItems[SpeedMode.ordinal()] = WasCpuPrscItm;
		}
		return Result.toString();
	}
    public String setSharedPrescBeanRequirement(String PrescName, String Value, TInspItem Item, Types.TSpeedMode SpeedMode) {
		StringBuffer Result = new StringBuffer();
		TCpuSharedPrescalerSettings ShrdPrsc = null;
		int Ind = 0;
		boolean AnyChange = false;

		if (FSharedPrescList == null) {
			createSharedPrescList();
		}
		// "*" clears this item's requirement from every shared prescaler in all indexed speed
		// modes. It needs an empty value and the current speed mode.
		if ("*".contentEquals(PrescName)) {
			DelphiSystem.Assert(Value.length() == 0, "TCpu.setSharedPrescBeanRequirement, (Value = ')");
			DelphiSystem.Assert(SpeedMode == peSts.SpeedMode, "TCpu.setSharedPrescBeanRequirement, (SpeedMode = FPE_Sts^.SpeedMode");
			AnyChange = false;
			for (Ind = FSharedPrescList.count() - 1; Ind >= 0; Ind--) {
				for (Types.TSpeedMode Spd : Types.INDEXED_SPEED_MODES_ENUMSET) {
					DelphiSystem.Assert(FSharedPrescList.getObject(Ind) != null,
							"TCpu.setSharedPrescBeanRequirement, TStringsWithMthds(FSharedPrescList).getObject(Ind) <> nil");
					if (((TCpuSharedPrescalerSettings)FSharedPrescList.getObject(Ind)).addBeanRequirement(Spd, "",
							Item)) {
						AnyChange = true;
					}
				}
			}
		} else {
			ShrdPrsc = findSharedPrescalerSettings(PrescName, true);
			AnyChange = ShrdPrsc.addBeanRequirement(SpeedMode, Value, Item);
			ShrdPrsc.getUserRequestValue(SpeedMode, Result, Item, "", new SYSTEM_PBOOLEAN(false));
		}
		// Requirements are re-evaluated only after a change in the current speed mode while the
		// component is enabled.
		if (AnyChange && SpeedMode == peSts.SpeedMode && getCompEnabled()) {
			updateSharedPrescRequirements();
		}
		return Result.toString();
	}
    @Override
	public boolean checkTiming(boolean ErrorInSpeedMode) {
		boolean Result = false;
		int Ind = 0;
		long PrescVal = 0, PLL_MulAll = 0, PLL_Mul = 0, PLL_Divi = 0;
		double PeriodTemp = 0;
		TCpuSharedPrescalerSettings ShrdPrsc = null;
		TPrescCompareOverTotal PrescCompareOverTotal = null;
		String SelShrdPrsc = "";

		Result = super.checkTiming(ErrorInSpeedMode);
		if (FSharedPrescList != null) {
			PrescCompareOverTotal = new TPrescCompareOverTotal();
			Ind = FSharedPrescList.count();
			while (Ind > 0) {
				Ind--;
				SelShrdPrsc = FSharedPrescList.get(Ind);
				// A failed timing lookup stores -1, the same value clearAdjustedSharedPrescalers
				// uses for "no adjusted value".
				if (getActualTiming(SelShrdPrsc, PrescCompareOverTotal) == false) {
					PrescCompareOverTotal.Presc = -1;
				}
				PrescVal = PrescCompareOverTotal.Presc;
				ShrdPrsc = (TCpuSharedPrescalerSettings)FSharedPrescList.getObject(Ind);
				ShrdPrsc.FAdjPrscValues[peSts.SpeedMode.ordinal()] = PrescVal;
				if ("InstructionClock".contentEquals(SelShrdPrsc)) {
					// For the instruction clock, the extra info is the total divided by 1e6. A
					// total of 1e-6 or less is shown as "undef", which
					// getAdjustedSharedPrescalerValue reports as "not set".
					if (PrescCompareOverTotal.Total > 1e-6) {
						PeriodTemp = PrescCompareOverTotal.Total / 1e6;
						ShrdPrsc.FAdjExtraInfo[peSts.SpeedMode.ordinal()] = Utils_Convert.realToStr0_12(PeriodTemp);
					} else {
						ShrdPrsc.FAdjExtraInfo[peSts.SpeedMode.ordinal()] = "undef";
					}
				} else {
					ShrdPrsc.FAdjExtraInfo[peSts.SpeedMode.ordinal()] = getPrescalerTiming(SelShrdPrsc);
					setAdjustedSharedPrescalerItem(SelShrdPrsc,
							ShrdPrsc.getAdjustedExtraInfo(peSts.SpeedMode));
				}
			}
			PrescCompareOverTotal.Destroy();
		}
		PLongNumber pllMulAllRef = new PLongNumber(PLL_MulAll);
		PLongNumber pllMulRef = new PLongNumber(PLL_Mul);
		PLongNumber pllDiviRef = new PLongNumber(PLL_Divi);
		getPLLsettings(pllMulAllRef, pllMulRef, pllDiviRef);
		PLL_MulAll = pllMulAllRef.val;
		PLL_Mul = pllMulRef.val;
		PLL_Divi = pllDiviRef.val;
		setAdjustedSharedPrescalerItem("PE_PLLMultiply", UtilsText.longToString(PLL_Mul));
		setAdjustedSharedPrescalerItem("PE_PLLDivide", UtilsText.longToString(PLL_Divi));
		updateGlobalPrescalerDefines(false);
		return Result;
	}
    public void clearAdjustedSharedPrescalers() {
		if (FSharedPrescList == null) {
			return;
		}
		int Ind = FSharedPrescList.count();
		while (Ind > 0) {
			Ind--;
			for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
				((TCpuSharedPrescalerSettings)FSharedPrescList.getObject(Ind)).FAdjPrscValues[Speed.ordinal()] = -1;
			}
		}
	}
    public @Nullable String getAdjustedSharedPrescalerValue(String prescName, Types.TSpeedMode speed) {
		if (FSharedPrescList == null) {
			return null;
		}
		TCpuSharedPrescalerSettings setting = findSharedPrescalerSettings(prescName, false);
		if (setting == null) {
			return null;
		}
		if ("undef".equals(setting.FAdjExtraInfo[speed.ordinal()])) {
			return "not set";
		} else {
			return setting.FAdjExtraInfo[speed.ordinal()];
		}
	}
    public  boolean getActual_Timing2(TTmngItem tmgItm, String prphName, Types.TRuntimeSetting runtimeSetting, TTimingDefinitions timingDef) {
		boolean Result = false;
		TCompnt RTIb = null;
		int Ind = 0;
		double RTITT = 0;
		short ItemNum = 0;
		TShrdItem ShrItm = null;
		// A partial requirement is resolved elsewhere, and only the first item's result is
		// reported.
		if (timingDef.isPartialRequirement()) {
			getPartialTimingRequirement(prphName,tmgItm,timingDef);
			return timingDef.Satisfied[1];
		}
		// A peripheral listed in SharedDevs is timed from the shared RTI, not from its own
		// prescaler.
		Ind = SharedDevs.indexOf(prphName);
		if (Ind >= 0) {
			RTITT = -1;
			if(runtimeSetting != Types.TRuntimeSetting.rtsNONE) {
				tmgItm.setError_Externally("Shared RTI cannot be used for runtime settings");
				return true;
			}
			RTIb = (TCompnt)SharedDevs.getObject(Ind);
			// The error is reported only when the bean itself is enabled in this speed mode.
			if(!RTIb.getSpeedModeEnabled(peSts.SpeedMode, false)) {
				if(Beans.getBeanFromItem(tmgItm).getSpeedModeEnabled(peSts.SpeedMode, false)) {
					tmgItm.setError_Externally("Shared RTI is disabled"+inCurSpeedModeNameInfo());
				}
				return false;
			}
			ShrItm = RTIb.getSharedResItem();
			if(ShrItm == null) throw ExceptionDelphi.Create("Shared res item");
			if(ShrItm.getTiming() != null) RTITT = ShrItm.getTiming().getTotalTicks(peSts.SpeedMode);
			if(RTITT <= 0) {
				tmgItm.setError_Externally("Impossible to set timing because of shared RTI");
				return false;
			}
			// Timing items are 1-based, from 1 to NumItems. Each one must be an integer multiple
			// of the shared RTI period, and prescaler and counter are zero.
			for (ItemNum = 1; ItemNum<=timingDef.NumItems; ItemNum++) {
				timingDef.Presc[ItemNum] = 0;
				timingDef.Ctr[ItemNum] = 0;
				timingDef.Over[ItemNum] = SYSTEM.Round(timingDef.Items[ItemNum] / RTITT);
				timingDef.Satisfied[ItemNum] = false;
				// Rounds the multiple up when it is zero or when the rounded period falls below
				// the lower limit. The bump is applied only while the multiple is under 256, so
				// 256 is the largest multiple accepted. Example: RTI period 1 ms, request 2.4 ms,
				// limits 2.3 to 2.5 ms. The multiple rounds to 2, and 2 ms is below 2.3 ms, so it
				// becomes 3. Then 3 ms exceeds 2.5 ms, and the check below fails.
				if((timingDef.Over[ItemNum] == 0) || ((timingDef.Over[ItemNum] < 256) && (timingDef.Low[ItemNum] > timingDef.Over[ItemNum] * RTITT))) { 
					timingDef.Over[ItemNum]++;                   // zaokruhlit smerem nahor
				}
				if(timingDef.Over[ItemNum] > 256) {
					Result = false;
					tmgItm.setError_Externally("Timing is incompatible with shared RTI timing, requested period too big");
					return Result;
				}
				Result = (timingDef.Low[ItemNum]<= timingDef.Over[ItemNum]*RTITT) && (timingDef.High[ItemNum]>=timingDef.Over[ItemNum]*RTITT);
				if(!Result) {
					tmgItm.setError_Externally("Timing is incompatible with shared RTI timing, requested period is not a multiple of RTI period");
					return Result;
				}
				timingDef.Satisfied[ItemNum] = true;
				timingDef.Total[ItemNum] = (double)timingDef.Over[ItemNum] * RTITT; 
			}
			Result = true;
			return Result;
		}
		if((runtimeSetting == Types.TRuntimeSetting.rtsLIMITS) && (timingDef.Kind == Devices.t_FREERUN_LIMITS_MASK)) {
			tmgItm.setError_Externally("Timer \"" + prphName + "\" (free-run) cannot be used for runtime setting within given interval");
		}
		Result = getActualTiming2(prphName, timingDef);
		return Result;
	}
    public boolean set_ForeignClock(@NonNull String Target, @NonNull String Source, long Prescaler, long Compare, @NonNull TInspItem Itm) {
		TForeignClockUser User = null;
		boolean Changed = false;
		// Each source clock maps to a linked list of users, one node per inspector item. The first
		// user of a source reserves the resource.
		int Ind =FForeignClockUsers.indexOf(Source);
		if(Ind < 0) {
			Ind = FForeignClockUsers.addObject(Source, null);
			useRes(Source,Itm);
		} else {
		  User = (TForeignClockUser)FForeignClockUsers.getObject(Ind);
		  if(User == null) {
			useRes(Source,Itm);
		  } else
			  while(User != null && User.Itm != Itm) {
				  User = User.Next;
			  }
		}
		// A new user is pushed onto the head of the list, and this counts as a change.
		if(User == null) {
			User = new TForeignClockUser();
			Changed = true;
			User.Itm = Itm;
			User.Next = (TForeignClockUser)FForeignClockUsers.getObject(Ind);
			FForeignClockUsers.putObject(Ind, User);			
		}
		if( (!Target.contentEquals(new String(User.Target))) ||
			(User.Prescaler != Prescaler) || (User.Compare != Compare)		
		) {
			User.Target.setLength(0); User.Target.append(Target);
			User.Prescaler = Prescaler; User.Compare = Compare;
			Changed = true;
		}
		// A change to any user can affect the validity of every user of this source, so all of
		// them are rechecked.
		if(Changed) {
			User = (TForeignClockUser)FForeignClockUsers.getObject(Ind);
			while(User != null) {
				User.Itm.checkIt_Ex();
				User = User.Next;
			}
		}
		// The clock is applied only when the settings do not conflict. The method returns true in
		// every case.
		if(!check_ForeignClock(Source, Itm) || setForeignClock(Target, Source, Prescaler, Compare)) return true;
		DelphiSystem.Assert(false, "TCpu.set_ForeignClock: setForeignClock failed");
		return true;
	}
    public boolean release_ForeignClock(@NonNull String Target, @NonNull String Source, @NonNull TInspItem Itm) {
		TForeignClockUser User = null, PredUser = null;
		boolean Changed = false;
		TCompnt Bean = null;		
		int Ind = FForeignClockUsers.indexOf(Source);
		if(Ind >= 0 ) {
		  User = (TForeignClockUser)FForeignClockUsers.getObject(Ind);
		  while(User != null && User.Itm != Itm) {
			  PredUser = User;
			  User = User.Next;
		  }
		  if(User != null) {
			  // Unlinks the user's node. The rest of the list keeps its order.
			  if(PredUser != null) 
				  PredUser.Next = User.Next;
			  else
				  FForeignClockUsers.putObject(Ind, User.Next);
			  User.Destroy();
			  Changed = true;
			  // Invalidate all
			  User = (TForeignClockUser)FForeignClockUsers.getObject(Ind);
			  while(User != null) {
				Bean = Beans.getBeanFromItem(User.Itm);
				if(Bean != null)
					Bean.setDirtyTimingFlag(true);
			    User = User.Next;
			  }	  
		  }
		  // find suitable config
		  User = (TForeignClockUser)FForeignClockUsers.getObject(Ind);
		  while(User != null && !new String(User.Target).contentEquals(Target)) {
			  User = User.Next;
		  }
		} else
		  User = null;
		if(User != null) {
			setForeignClock(Target, Source, User.Prescaler, User.Compare);
		} else {
			// The resource is released only when this call removed a user and no users of the
			// source remain.
			if(Changed) { // not more used
				releaseForeignClock(Target, Source);
				if(FForeignClockUsers.getObject(Ind) == null) 
					unuseRes(Source,Itm);
			}
		}
		if(Changed) {
			// Now Revalidate
			User = (TForeignClockUser)FForeignClockUsers.getObject(Ind);
			while(User != null) {
				User.Itm.checkIt_Ex();
				User = User.Next;
			}
		}
		return true;
	}
    public boolean check_ForeignClock(String Source, TInspItem Itm) {
		boolean Result = false;
		TForeignClockUser User = null, OUser = null;
		int Ind = FForeignClockUsers.indexOf(Source);
		if(Ind < 0) {
		  Result = true;
		}
		else {
		  User = (TForeignClockUser)FForeignClockUsers.getObject(Ind);
		  while(User != null && User.Itm != Itm) {
		    User = User.Next;
		  }
		  if(User != null) {
			OUser = (TForeignClockUser)FForeignClockUsers.getObject(Ind);
			while(OUser != null) {
				// A prescaler of -1 and a compare of 0 act as "don't care" and never conflict. Any
				// other difference from another user of the same source returns false.
				if(
				  (	(OUser.Prescaler != User.Prescaler) &&	(OUser.Prescaler != -1) && 	(User.Prescaler != -1)  ) ||
				  (	(OUser.Compare   != User.Compare  ) && 	(OUser.Compare   != 0 ) && 	(User.Compare   != 0 )  )
				)
					{ // Redefinition
					  return Result;
					}
				OUser = OUser.Next;
			}
			Result = true;
		  } else
			Result = true;
		}
		return Result;
	}

    public void deleteAllForeignClockUsers() {
        TForeignClockUser User = null;
        while (FForeignClockUsers.count() > 0) {
    		// Each list entry's object heads a chain linked by Next. The chain is destroyed one
    		// node at a time, and each successor is moved into slot 0, before the entry itself is
    		// deleted.
    		while (FForeignClockUsers.getObject(0) != null) {
                User = (TForeignClockUser) FForeignClockUsers.getObject(0);
                FForeignClockUsers.putObject(0, User.Next);
                User.Destroy();
    		}
            FForeignClockUsers.delete(0);
        }
    }
    public double getTimingInSysTicks(double Value, Cmpnts.TTimingSource Source) {
		// Values below 1e-12, including negative ones, give 0 ticks. This also keeps the srcFREQ,
		// srcBAUD and srcBITS cases from dividing by zero.
		if (Value < 1e-12/*TMG_ONE_tick*/) {
			return 0;
		}
		switch (Source){
		case srcTIME:
			return Value * getInternalClock();
		case srcFREQ:
			return getInternalClock() / Value;
		case srcTICKS:
			return Value / prescToTicks();
		case srcBAUD:
		case srcBITS:
			return getInternalClock() * 1e6 / Value;
		case srcTIMER_TICKS:
			return Value;//taky us interni jednotka 1/Hz * 1e6 = 1/(MHz*1e6) * 1e6
		default:
			DelphiSystem.Assert(false, "Unknown timing source");
			return Value;
		}
	}
	/**
	 * This is the inverse of getTimingInSysTicks for each source. A zero tick count or a near-zero
	 * internal clock yields 0 rather than an infinite or NaN result.
	 */
	public double getTicksInTiming(double Ticks, Cmpnts.TTimingSource Dest) {
		double Result = 0.0;
		switch (Dest){
		case srcTIME:
			if (getInternalClock() < 1e-9) Result= 0;
			else Result = Ticks / getInternalClock();
			break;
		case srcFREQ:
			if (Ticks == 0) Result = 0;
			else Result = getInternalClock() / Ticks;
			break;
		case srcTICKS:
			Result = Ticks * prescToTicks();
			break;
		case srcBAUD:
		case srcBITS:
			if (Ticks == 0) Result = 0;
			else Result = getInternalClock() * 1e6 / Ticks;
			break;
		case srcTIMER_TICKS:
			Result = Ticks;
			break;
		default:
			DelphiSystem.Assert(false, "Unknown timing source");
			Result = Ticks;
			break;
		}
		return Result;
	}
    /** Assigns the prescaler property items to the shared prescalers for each speed mode */
	public void updateSharedPrescListItems(){
		int ShrdPrscInd = 0;
		TCpuSharedPrescalerSettings ShrdPrsc = null;
		String PrscSymb = "", SelShrPrscNam="";
		
		if (FSharedPrescList == null) return;
		//make list of prescalers
		List<TPrscItem> prscItems = new ArrayList<TPrscItem>();
		TCompnt clockCfgCompnt = getClockManagerComponent();
		if (clockCfgCompnt != null) clockCfgCompnt.PropList.getAllItems(prscItems, Insp.prescalerItemsFilter);
		else PropList.getAllItems(prscItems, Insp.prescalerItemsFilter);
		
		//Clear all stored items
		ShrdPrscInd = FSharedPrescList.count();
		// Every stored item slot is reset before rebinding, so items from an earlier pass never
		// survive a call.
		while (ShrdPrscInd > 0) {
			-- ShrdPrscInd;
			ShrdPrsc = (TCpuSharedPrescalerSettings)FSharedPrescList.getObject(ShrdPrscInd);
			SelShrPrscNam = FSharedPrescList.get(ShrdPrscInd);
			//reset items
			for (Types.TSpeedMode curSpeed : Types.INDEXED_SPEED_MODES_ENUMSET) {
				ShrdPrsc.FCpuPrscItems[curSpeed.ordinal()] = null;
				ShrdPrsc.FShowCpuPrscItems[curSpeed.ordinal()] = null;
				}
			//search property items by symbol
			
			for (TPrscItem prscItm : prscItems) {
				if ((( prscItm.getPrescalerType()) == Tmg_Items.TPrscType.prescCOMMON_IN_CPU) && prscItm.getCPUDB_PrescName().contentEquals(SelShrPrscNam)) {
					PrscSymb = prscItm.getSymbol();
					Types.TSpeedMode speed;
					// If no suffix or old-style prefix matches, the loop stops at the first speed
					// mode without breaking, so an unmatched symbol is stored in the first() slot.
					for(speed=Types.TSpeedMode.lastIndexed(); speed.isGtrThan(Types.TSpeedMode.first()); speed=speed.prev()) {
						//check suffix
						if ((speed.isOldSpeedMode() && Utils_Text.beginsWith_CaseInsens(PrscSymb, speed.getCapName())) || 
							Utils_Text.endsWith(PrscSymb, UtilsText.safeString(speed.getIndexedPropertySymbol()), true)) break;
					}
					if (ShrdPrsc.FCpuPrscItems[speed.ordinal()] == null) {
						if (PEDebug.isFSLdebug() && indexedSpeedModes && speed.isOldSpeedMode() && Utils_Text.beginsWith_CaseInsens(PrscSymb, speed.getCapName())) {
							Utils_Console.logConsoleError_Internal("Property " + prscItm.getItemNameSymbol() + " symbol should be renamed to use SpeedMode<X>");
						}
						ShrdPrsc.FCpuPrscItems[speed.ordinal()] = prscItm;
					} else {
						// Two visible properties for the same prescaler and speed mode conflict.
						// The CPUDB must hide one of them.
						if (ShrdPrsc.FCpuPrscItems[speed.ordinal()].getItemVisible()&& prscItm.getItemVisible()) {
							Utils_Console.logConsoleError_Internal("Either \"" + ShrdPrsc.FCpuPrscItems[speed.ordinal()].FSymbol +"\" or \"" + prscItm.FSymbol + "\" property must be `not visible` in CPUDB" + this.getCompType_4DisplayOnly());
						}
						
						if (prscItm.getItemVisible()) {
							ShrdPrsc.FShowCpuPrscItems[speed.ordinal()] = prscItm;
						}
						//replace by property with more "modern" name
						PrscSymb = ShrdPrsc.FCpuPrscItems[speed.ordinal()].getSymbol();
						// When the slot already holds an old-style prefixed or "_"-suffixed
						// symbol, the new item takes the slot. If nothing is shown yet, the
						// displaced item stays as the shown one while it is visible.
						if ((speed.isOldSpeedMode() && Utils_Text.beginsWith_CaseInsens(PrscSymb, speed.getCapName() +"_"))) {
							if (PEDebug.isFSLdebug() && indexedSpeedModes) {
								addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Property " + ShrdPrsc.FCpuPrscItems[speed.ordinal()].getItemNameSymbol() + " symbol should be renamed to use SpeedMode<X>");
							}
							
							if (ShrdPrsc.FCpuPrscItems[speed.ordinal()].getItemVisible() && ShrdPrsc.FShowCpuPrscItems[speed.ordinal()] == null) {
								ShrdPrsc.FShowCpuPrscItems[speed.ordinal()] = ShrdPrsc.FCpuPrscItems[speed.ordinal()]; //presunout zastinitel
							}
							ShrdPrsc.FCpuPrscItems[speed.ordinal()] = prscItm;
						} else if (Utils_Text.endsWith(PrscSymb, "_" + speed.getIndexedPropertySymbol(), true)) {
							if (ShrdPrsc.FCpuPrscItems[speed.ordinal()].getItemVisible() && ShrdPrsc.FShowCpuPrscItems[speed.ordinal()] == null) {
								ShrdPrsc.FShowCpuPrscItems[speed.ordinal()] = ShrdPrsc.FCpuPrscItems[speed.ordinal()];
							}
							ShrdPrsc.FCpuPrscItems[speed.ordinal()] = prscItm;
						} else {
							if (PEDebug.isFSLdebug()) {
								PrscSymb = prscItm.getSymbol();
								if (!(speed.isOldSpeedMode() && Utils_Text.beginsWith_CaseInsens(PrscSymb, speed.getCapName() + "_")) && !Utils_Text.endsWith(PrscSymb, "_" + speed.getIndexedPropertySymbol(), true /*caseSensitive*/)) 
								{
									Utils_Console.logConsoleError_Internal("Property " + prscItm.getItemNameSymbol() + " symbol should be renamed to use SpeedMode<X> suffix or High/Low/Slow prefix");
								}
							}
						}
					}
				}				
			}
		}
	}
    boolean createSharedPrescList() {
		boolean Result = true;
		int Ind = 0;
	
		// This may run only once. The write-once, fixed-clock and shared lists are created here,
		// and empty ones are left null so later code can test for null.
		DelphiSystem.Assert(FWriteOncePrescalers == null, " TCpu.createSharedPrescList, FWriteOncePrescalers = nil");
		FWriteOncePrescalers = this.getRes(TAnyDevice.CPU_DEVICES_Prescaler_OneSetup, TAnyDevice.CPU_DEVICES_Intern_PriorityGlobal, null);
		if (FWriteOncePrescalers.count() != 0) {
		    for (Ind = FWriteOncePrescalers.count() - 1; Ind >= 0; Ind--) { // BACKWARD
			final String curPrscName = FWriteOncePrescalers.get(Ind);
			// The trailing "=" turns each entry into name=value form, so isWriteOncePrescaler can
			// find it with indexOfName. Without it the lookup would not match these entries.
			FWriteOncePrescalers.put(Ind, curPrscName + "="); //stored as name=value for lookup by indexOfName
		    }
		} else {
		    SysUtils.DestroyNotNil(FWriteOncePrescalers);
		    FWriteOncePrescalers = null;
		}
      
		assert FFixedClockPrescalers == null;
		FFixedClockPrescalers = this.getRes(TAnyDevice.CPU_DEVICES_Prescaler_X, TAnyDevice.CPU_DEVICES_Intern_PriorityGlobal_Low, null);
		if (FFixedClockPrescalers.count() == 0) {
		    SysUtils.DestroyNotNil(FFixedClockPrescalers);
		    FFixedClockPrescalers = null;
		}
		
		FSharedPrescList = this.getRes(TAnyDevice.CPU_DEVICES_Prescaler, TAnyDevice.CPU_DEVICES_Intern_PriorityGlobal, null);
		if ((FSharedPrescList == null) || (FSharedPrescList.count() == 0)) {
			if(FSharedPrescList != null)
				FSharedPrescList.Destroy();
			// If the device has no shared prescalers, this falls back to the empty-device resource
			// list, which is cleared. The method returns false only when even that yields nothing.
			FSharedPrescList = this.getRes(TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE, null); //empty list
			if ((FSharedPrescList == null) || (FSharedPrescList.count() == 0)) {
				SysUtils.DestroyNotNil(FSharedPrescList);
				FSharedPrescList = null;
				Result = false;
				return Result;
			} else {
				FSharedPrescList.clear();
			}
		}  
		FSharedPrescList.setSorted(true);
		if (FSharedPrescList != null) {
			// Delete prescalers with unique features for the prescaler!
			
            //Set attributes and add it as an object for each Shared prescaler
			if (existRes("InstructionClock") && (FSharedPrescList.indexOf("InstructionClock") < 0)) {
				FSharedPrescList.add("InstructionClock");
			}
			// This walks backward so that deleting entry Ind does not shift the entries still to
			// be visited. This matters because the list is sorted, and the InstructionClock added
			// above may sit anywhere in it.
			for (Ind = FSharedPrescList.count(); Ind-- > 0; /*BACKWARD*/) {
				final String curPrscName = FSharedPrescList.get(Ind);
				final Set<TAnyDevice.TCPUDevices> PrscAttr = getResAttr(curPrscName);
				// Only prescalers that are not purely select and are not Low, Extern or crystal
				// get a settings object. All others are removed from the shared list.
				if (!(TAnyDevice.intersect(TAnyDevice.CPU_DEVICES_Join_Select, PrscAttr).equals(TAnyDevice.CPU_DEVICES_Select))
						&& !PrscAttr.equals(TAnyDevice.CPU_DEVICES_Prescaler_Low)
						&& !PrscAttr.equals(TAnyDevice.CPU_DEVICES_Prescaler_Extern)
						&& !PrscAttr.equals(TAnyDevice.CPU_DEVICES_Prescaler_X) /*X-tal can't be set here*/) {
					FSharedPrescList.putObject(Ind, new TCpuSharedPrescalerSettings(PrscAttr));
				} else {
					if (PEDebug.isFSLdebug()) {
						if ("InstructionClock".contentEquals(curPrscName)) {
							addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{HIDDEN}} InstructionClock contains some features, that makes it unavailable");
						}
						if (PrscAttr.contains(TAnyDevice.TCPUDevices.d_SWITCH)) {
							addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{HIDDEN}} Switch prescaler \"" + curPrscName + "\" contains some features, that makes it unavailable");
						}
					}
					FSharedPrescList.delete(Ind);
				}
			}
            updateSharedPrescListItems();
		}
		return Result;
	}
    public void updateSharedPrescRequirements() {
        String prscReqStrVal;
        int Ind;
        TCpuSharedPrescalerSettings ShrdPrsc = null;
        StringBuffer errMsg = new StringBuffer();
        String SelFixClkPrsc = "";
        long PrscReqVal = 0;
        boolean NoPrscReqCpuItem = false, SelectOrSwitchPresc = false;
        TInspItem Itm = null;
        if (FSharedPrescList == null) {
        	return;
        }
        // Requirements depend on the speed mode, so nothing is applied until the mode is known.
        if(peSts.SpeedMode == Types.TSpeedMode.speedUNDEF) return; //speed mode not known yet
        // Save shared prescaler requirements from CPU properties to SharedPrescalerList
        for (Ind = FSharedPrescList.count(); Ind-- > 0; /*BACKWARD*/) {
        	final String selShrdPrscName = FSharedPrescList.get(Ind);
        	final Set<TAnyDevice.TCPUDevices> selShrdPrscAccess = getResAttr(selShrdPrscName);
        	// Intern prescalers have no property that controls them. In debug mode this only
        	// reports a property that wrongly supplies a requirement.
        	if (!TAnyDevice.isIntersectEmpty(TAnyDevice.CPU_DEVICES_PrescalerSystem_Intern, selShrdPrscAccess)) { // 'Intern' attributes => no property for changing divider => only the code can set divider
        		if (PEDebug.isFSLdebug()) {
        			final SYSTEM_PBOOLEAN noPrscReqByUser = new SYSTEM_PBOOLEAN(NoPrscReqCpuItem);
        			prscReqStrVal = ((TCpuSharedPrescalerSettings) FSharedPrescList.getObject(Ind)).getUserRequestValue(peSts.SpeedMode, errMsg, null, "", noPrscReqByUser);
        			NoPrscReqCpuItem=noPrscReqByUser.val;
        			if (!NoPrscReqCpuItem) { // Internal prescaler
        				addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} The prescaler \""+selShrdPrscName+"\" cannot be set by the user, because it conatins INTERN flag. The corresponding property cannot be used to control its value.");
        			}
        		}
        	} else {
        		// 'User' attributes => the user can set the divider by program code or regiter access
        		if (TAnyDevice.intersect(TAnyDevice.CPU_DEVICES_Select_Join, selShrdPrscAccess).equals(TAnyDevice.CPU_DEVICES_Join)) {
        			if (PEDebug.isFSLdebug()) {
        				final SYSTEM_PBOOLEAN noPrscReqByUser = new SYSTEM_PBOOLEAN(NoPrscReqCpuItem);
        				prscReqStrVal = ((TCpuSharedPrescalerSettings) FSharedPrescList.getObject(Ind)).getUserRequestValue(peSts.SpeedMode, errMsg, null, "", noPrscReqByUser);
        				NoPrscReqCpuItem = noPrscReqByUser.val;

        				if (!NoPrscReqCpuItem) { // Prescaler without SELECT flag and without INTERN flag
        					addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} The prescaler \""+selShrdPrscName+"\" cannot be set by the user, because it does not contain flag SELECT. The corresponding property cannot be used to control its value.");
        				}
        			}
        			continue; /*this is internal prescaler*/
        		}
        		ShrdPrsc = (TCpuSharedPrescalerSettings)FSharedPrescList.getObject(Ind);
        		assert ShrdPrsc != null;
        		if (!ShrdPrsc.PrescalerSetAndFixedByTheCode) {
        			final SYSTEM_PBOOLEAN noPrscReqByUser = new SYSTEM_PBOOLEAN(NoPrscReqCpuItem);
        			prscReqStrVal = ShrdPrsc.getUserRequestValue(peSts.SpeedMode, errMsg, null, "", noPrscReqByUser);
        			NoPrscReqCpuItem = noPrscReqByUser.val;

        			SelectOrSwitchPresc = selShrdPrscAccess.contains(TAnyDevice.TCPUDevices.d_Select) || selShrdPrscAccess.contains(TAnyDevice.TCPUDevices.d_SWITCH);
        			//PrscReqVal is not used if SelectOrSwitchPresc is true, so check PrscReqVal only if needed
        			if (NoPrscReqCpuItem && !Config.ProjectAutoTesting) { // it is OK for auto-tests
        				Itm = findBySymbol(selShrdPrscName); // and here the property with that name may exists anyway ...
        				if ((Itm != null) && (Itm instanceof TPrscItem))
        					DelphiSystem.Assert(false, "Prescaler item exists, but it is not assigned as a source of a requirement!"
        							+ " This should not happen! Prescaler " + selShrdPrscName);
        			}
        			if (SelectOrSwitchPresc) {
        				// "#fixed#" leaves the switch as it is. An empty request releases it, and
        				// any other value selects that source.
        				if (!("#fixed#".equals(prscReqStrVal))) {
        					if (prscReqStrVal.length() == 0) {
        						releasePrescalerSwitch(selShrdPrscName);
        					} else
        						if (!setPrescalerSwitch(prscReqStrVal, selShrdPrscName)) {
        							if (PEDebug.isFSLdebug()) {
        								addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Incorrect select prescaler: setPrescalerSwitch(" + prscReqStrVal + ", " + selShrdPrscName + ")");
        							}
        						}
        				}
        			} else {
        				//try convert to an integer value and update settings
        				if (prscReqStrVal.length() == 0) {
        					// An empty or unparsable request becomes -1, which setPrescaler treats
        					// as no requirement. For example, "" and "abc" both give -1, while "8"
        					// gives 8.
        					PrscReqVal = -1; // Sets no prescaler is required, uninitialized requirement
        				} else {
        					try {
        						PrscReqVal = SysUtilsReplacement.strToInt(prscReqStrVal);
        					} catch(Exception e) {
        						if (PEDebug.isFSLdebug()) addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Invalid requirement integer value for shared prescaler " 
        								+ selShrdPrscName + ": \"" + prscReqStrVal + "\"");
        						PrscReqVal = -1;
        					}
        				}
        				if (!setPrescaler(selShrdPrscName, this, PrscReqVal)) { //PrscReqVal < 0 means no requirements are set
        					if (PEDebug.isFSLdebug()) {
        						addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Error during setting requested prescaler value for: " + selShrdPrscName);
        					}
        				}
        			}
        		}
        	}
        }
        //prescalers must be updated first
        if (FFixedClockPrescalers != null) {
        	for (Ind = FFixedClockPrescalers.count(); --Ind >= 0; /*BACKWARD*/) {
        		SelFixClkPrsc = FFixedClockPrescalers.get(Ind);

        		TCompnt clockCfgComponent = getClockManagerComponent();
        		if (clockCfgComponent == null) {
        			clockCfgComponent = this;
        		}
        		// The property symbol is the prescaler name plus the indexed speed-mode suffix.
        		// Old speed modes fall back to the capitalized mode name.
        		Itm = clockCfgComponent.findBySymbol(SelFixClkPrsc+peSts.SpeedMode.getIndexedPropertySymbol());
        		if ((Itm == null) && peSts.SpeedMode.isOldSpeedMode()) {
        			Itm = clockCfgComponent.findBySymbol(SelFixClkPrsc+peSts.SpeedMode.getCapName());
        		}
        		if ((Itm != null) && (Itm instanceof TCpuFreqItem) && (((TCpuFreqItem)Itm).FClockType == CpuItems.TClckType.clkFIXED_PRESC)) { // the corresponding property exists ...
        			try {
        				// A disabled property sets the fixed clock to 0. A failure is logged and
        				// the remaining prescalers are still processed.
        				if (Itm.isEnabled()) setFixedPrescClock(SelFixClkPrsc, ((TCpuFreqItem)Itm).getValue());
        				else setFixedPrescClock(SelFixClkPrsc, 0);
        			} catch (ExceptionDelphi e) {
        				Utils_Console.logConsoleError_Internal("ERROR: Failed to set prescaler " + SelFixClkPrsc + " with error: " + e.getLocalizedMessage());
        			}
        		} else
        		if ((clockCfgComponent == this) && (getScriptVariable("PEx_ClockManagerLinkItem") == null) && wasChgExecuted) { // it is internal frequency, corresponding property doesn't exists
        			// A fixed-clock name with no matching property is dropped only on this
        			// component, with no clock manager link, and after a change run. The list
        			// becomes empty only when Ind is 0, so the loop ends before the nulled field
        			// is read again.
        			FFixedClockPrescalers.delete(Ind);
		    		if (FFixedClockPrescalers.count() == 0) {
		    			SysUtils.DestroyNotNil(FFixedClockPrescalers);
		    			FFixedClockPrescalers = null;
		    		}
        		}
        	}        	
        } 
    }
    public boolean isWriteOncePrescaler(String PrescName) {
    	// A null list means the device declares no write-once prescalers, so this returns false.
    	if (FWriteOncePrescalers != null && FWriteOncePrescalers.indexOfName(PrescName) >=0) {
    		return true;
    	}
    	return false;
    }

    //------------------------------------------------------------------------------------
    public void setSpeedMode(Types.TSpeedMode Speed) {
        if (peSts.SpeedMode == Speed) {
            return;
        }
        // The shared prescaler list is created lazily, before the enable check, so later
        // requirement updates always have it.
        if (FSharedPrescList == null) {
            createSharedPrescList();
        }
        if (!getSpeedModeEnabled(Speed, false)) {
            return;
        }

        // Without a main-prescaler item for speedHIGH, old modes switch like new ones: the mode is
        // stored and the clock speed selection is reset to 0.
        if (!Speed.isOldSpeedMode() || (oldSpeedModes_MainPrescalerItems[Types.TSpeedMode.speedHIGH.ordinal()] == null)) {
            peSts.SpeedMode = Speed;
            setSystemClockSpeed(0);
        } else {
            String mainPrescValueStr = getMainPrescalerValue(Speed);

            // An empty prescaler value leaves the mode unchanged and skips the prescaler
            // requirement update.
            if (mainPrescValueStr.length() == 0) {
                return;
            }
            TStringList List = getSystemClockSpeed();
            if (List != null) {
                try {
                    // When the value is not in the list the mode stays as it was, but the shared
                    // prescaler requirements are still updated.
                    int Ind = List.indexOf(mainPrescValueStr);
                    if (Ind >= 0) {
                        peSts.SpeedMode = Speed;
                        // The selection is one-based here; 0 is the value used by the
                        // non-prescaler path.
                        setSystemClockSpeed(Ind + 1);
                        if (oldSpeedModes_MainPrescalerItems[Speed.ordinal()] != null) {
                            TCpuSpeedModeItem speedModeItem = oldSpeedModes_MainPrescalerItems[Speed.ordinal()];
                            // Stored in whole millions of the system clock, e.g. a 48000000 clock
                            // gives 48.
                            speedModeItem.setAdjClck(getSystemClock() / 1000000);
                        }
                    }
                } finally {
                    // The list from getSystemClockSpeed belongs to this method and is destroyed
                    // even if the lookup throws.
                    List.Destroy(); 
                }
            }
        }
        updateSharedPrescRequirements();
    }
    /**
     * Prefers the clock manager's "SpeedModeList" property unless it is being destroyed or has
     * another type; otherwise returns this CPU's own property, which may be null.
     */
    @Nullable
    TListItemFromFile getIndexedSpeedModesListProperty() {
        if (!indexedSpeedModes) {
            return null;
        }
        TCompnt clkConfigCompnt = getClockManagerComponent();
        if (clkConfigCompnt != null) {
            final TInspItem speedModeListProp = clkConfigCompnt.findBySymbol("SpeedModeList");
            if (speedModeListProp != null && !speedModeListProp.getDestroying()) {
                if (speedModeListProp instanceof TListItemFromFile) {
                    return ((TListItemFromFile) speedModeListProp);
                }
            }
        }
        return FSpeedModeList_ListProperty;
    }
    @Override
    public boolean getSpeedModeEnabled(Types.TSpeedMode Speed, boolean ignoreInherited) {
        // Modes outside first..lastIndexed are never enabled, whatever the mode scheme.
        if (Speed.isLssThan(Types.TSpeedMode.first()) || Speed.isGtrThan(Types.TSpeedMode.lastIndexed())) {
            return false;
        }
        if (indexedSpeedModes) {
            final TListItemFromFile speedModeListProperty = getIndexedSpeedModesListProperty();
            if (speedModeListProperty != null) {
                // In the indexed scheme a mode is enabled exactly when the list has an entry at
                // its ordinal; with no list every mode in range counts as enabled.
                if (speedModeListProperty.FChilds.getCount() > Speed.ordinal()) {
                    return true;
                }
                else {
                    return false;
                }
            }
            return true;
        }
        else {
            return super.getSpeedModeEnabled(Speed, ignoreInherited);
        }
    }
    @Override
    public void setSpeedModeEnabled(Types.TSpeedMode Speed, boolean Ena) {
        if (indexedSpeedModes) {
            final TListItemFromFile speedModeListProperty = getIndexedSpeedModesListProperty();
            if (speedModeListProperty != null) {
                if (Ena) {
                    // Bounds the loop to numIndexedSpeedModes passes, so a newItem call that does
                    // not grow the list cannot loop forever.
                    int maxRepeat = Types.TSpeedMode.numIndexedSpeedModes() + 1;
                    while (--maxRepeat > 0) {
                        if (speedModeListProperty.FChilds.getCount() <= Speed.ordinal()) {
                            speedModeListProperty.newItem();
                        }
                        else {
                            break;
                        }
                    }
                }
                else {
                    // Disabling removes one entry, so the list gets shorter by one.
                    if (speedModeListProperty.FChilds.getCount() > Speed.ordinal()) {
                        speedModeListProperty.delItem(Speed.ordinal());
                    }
                }
            }
        }
        else {
            super.setSpeedModeEnabled(Speed, Ena);
        }
    }
    public @NonNull String getFamily() {
        return this.family;
    }
    protected void setFamily(@NonNull String newFamily) {
        this.family = StringPool.intern(newFamily);
    }
    public @NonNull String getFamily4Display() {
        return getFamily();
    }
    public @NonNull String getSubFamily4Display() {
        return FSubFamily;
    }
    //------------------------------------------------------------------------------------
    public void setPropError(@NonNull String Symbol, @NonNull String ErrorStr) {
        // The error is set only when the item has none yet or its text differs, so an unchanged
        // error is not reported again; an unknown symbol is ignored.
        boolean condition = false;
        TInspItem Itm = findBySymbol(Symbol);
        if (Itm != null) {
            if (Itm.getErrorText()) {
                condition = !Itm.getExtraText().contentEquals(ErrorStr);
            } 
            else {
                condition = true;
            }
            if (condition) {
                Itm.setError_Externally(ErrorStr);
            }
        }
    }
    //------------------------------------------------------------------------------------
    public boolean existsProperty(@NonNull String Symbol) {
        // The hash table is a fast path only; a miss there, or a table not yet built, falls back
        // to a search of PropList.
        if (fItemsHashTableInited && fItemsHashTable != null) {
            if (fItemsHashTable.findObject(Symbol) != null) {
                return true;
            }
            else {
                if (PropList.findBySymbol(Symbol) != null) {
                    return true;
                }
                return false;
            }
        }
        else {
            if (PropList.findBySymbol(Symbol) != null) {
                return true;
            }
            return false;
        }
    }
    //------------------------------------------------------------------------------------
    public boolean isPropertyEnabled(@NonNull String symbol) {
        boolean Result = false;
        final TInspItem itm = findBySymbol(symbol);
        if (itm != null) {
            Result = itm.isEnabled();
        }
        return Result;
    }
    //------------------------------------------------------------------------------------
    public boolean getBoolPropValue(@NonNull String Symbol) {
        // The typed getters below never throw for a missing or mistyped property: they return
        // false, 0, an empty string or BigInteger.ZERO. A diagnostic is logged only in FSL debug
        // mode, and a missing property is not logged for an unsupported CPU.
        boolean Result = false;
        TInspItem Itm = findBySymbol(Symbol);
        if (Itm != null) {
            if (Itm instanceof TBoolItem) {
                Result = ((TBoolItem) Itm).getValue();
            } 
            else if (Itm instanceof TBoolGrupItem) {
                Result = ((TBoolGrupItem) Itm).getValue();
            } 
            else if (PEDebug.isFSLdebug()) {
                addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Error in property type (not bool): \"" + Symbol + "\"");
            }
        } 
        else if (!isUnsupported() && PEDebug.isFSLdebug()) {
            addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Property not found: \"" + Symbol + "\"");
        }
        return Result;
    }
    //------------------------------------------------------------------------------------
    public double getRealPropValue(@NonNull String Symbol) {
        double Result = 0;
        TInspItem Itm = findBySymbol(Symbol);
        if (Itm != null) {
            if (Itm instanceof TRealItem) {
                Result = ((TRealItem) Itm).getValue();
            } 
            else if (Itm instanceof TIntgItem) {
                Result = ((TIntgItem) Itm).getValue().doubleValue();
            } 
            else if (PEDebug.isFSLdebug()) {
                addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Error in property type (not number): \"" + Symbol + "\"");
            }
        } 
        else if (!isUnsupported() && PEDebug.isFSLdebug()) {
            addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Property not found: \"" + Symbol + "\"");
        }
        return Result;
    }
    //------------------------------------------------------------------------------------
    public long getIntgPropValue(@NonNull String Symbol) {
        long Result = 0;
        TInspItem Itm = findBySymbol(Symbol);
        if (Itm != null && Itm instanceof TIntgItem) {
            Result = ((TIntgItem) Itm).getValue().longValue();
        } 
        else if (Itm != null && Itm instanceof TPrscItem) {
            Result = ((TPrscItem) Itm).getRequestedValue();
        } 
        else if (!isUnsupported() && PEDebug.isFSLdebug()) {
            addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Property not found or not integer: \"" + Symbol + "\"");
        }
        return Result;
    }
    //------------------------------------------------------------------------------------
    public BigInteger getBigIntgPropValue(@NonNull String Symbol) {
        TInspItem Itm = findBySymbol(Symbol);
        if (Itm != null && Itm instanceof TIntgItem) {
            return ((TIntgItem) Itm).getValue();
        } 
        else if (Itm != null && Itm instanceof TPrscItem) {
            return BigInteger.valueOf(((TPrscItem) Itm).getRequestedValue());
        } 
        else if (!isUnsupported() && PEDebug.isFSLdebug()) {
            addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Property not found or not integer: \"" + Symbol + "\"");
        }
        return BigInteger.ZERO;
    }
    public int getInt32PropValue(@NonNull String Symbol) {
        int Result = 0;
        final TInspItem itm = findBySymbol(Symbol);
        if (itm != null && itm instanceof TIntgItem) {
            // Both branches narrow to int, so values outside the int range lose their high bits.
            Result = ((TIntgItem) itm).getValue().intValue();
        } 
        else if (itm != null && itm instanceof TPrscItem) {
            Result = (int) ((TPrscItem) itm).getRequestedValue();
        } 
        else if (!isUnsupported() && PEDebug.isFSLdebug()) {
            addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Property not found or not integer: \"" + Symbol + "\"");
        }
        return Result;
    }
    //------------------------------------------------------------------------------------
    public int getEnumPropValue(@NonNull String Symbol) {
        TInspItem Itm = findBySymbol(Symbol);
        if (Itm != null && Itm instanceof TEnumItem) {
            return ((TEnumItem) Itm).getIndex();
        } 
        else if (Itm != null && Itm instanceof TEnumGrupItem) {
            return ((TEnumGrupItem) Itm).getIndex();
        }
        else if (Itm != null && Itm instanceof TVrntItem) {
            return ((TVrntItem) Itm).getIndex();
        }
        if (!isUnsupported() && PEDebug.isFSLdebug()) {
            addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Property not found or not enumeration: \"" + Symbol + "\"");
        }
        return 0;
    }
    //------------------------------------------------------------------------------------
    public int getListPropNumCh(@NonNull String Symbol) {
        int Result = 0;
        // A non-list property counts as having no children.
        Result = 0;
        TInspItem Itm = findBySymbol(Symbol);
        if (Itm != null && Itm instanceof TListItem) {
            Result = ((TListItem) Itm).FChilds.getCount();
        } 
        else if (!isUnsupported() && PEDebug.isFSLdebug()) {
            addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Property not found or not list: \"" + Symbol + "\"");
        }
        return Result;
    }
    //------------------------------------------------------------------------------------
    public @NonNull String getStrgPropValue(@NonNull String Symbol) {
        String Result = "";
        TInspItem Itm = findBySymbol(Symbol);
        if (Itm != null && Itm instanceof TStrgPrev) {
            Result = ((TStrgPrev) Itm).getText();
        } 
        else if (!isUnsupported() && PEDebug.isFSLdebug()) {
            addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Property not found or not string: \"" + Symbol + "\"");
        }
        return Result;
    }
    public @NonNull String getTextPropValue(@NonNull String Symbol) {
        String Result = "";
        TInspItem Itm = findBySymbol(Symbol);
        if (Itm != null) {
            Result = Itm.getText();
        } 
        else if (!isUnsupported() && PEDebug.isFSLdebug()) {
            addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Property not found: \"" + Symbol + "\"");
        }
        return Result;
    }
    public Cmpnts.TPullMode selectPullMode(String Res, Cmpnts.TPullMode PullMode, Set<TAnyDevice.TCPUDevices> Access, TInspItem Itm, StringBuffer ErrStr) {
        // ErrStr is overwritten with this message whatever the selection returns.
        ErrStr.setLength(0);
        ErrStr.append("Port/pin does not support selected pull resistor");
        return DevsProc.devsproc_selectPullMode(PullMode, Access);
    }
    public Cmpnts.TEdgeType selectEdge(String Res, Cmpnts.TEdgeType Edge, Set<TAnyDevice.TCPUDevices> Access, StringBuffer ErrStr) {
        Cmpnts.TEdgeType Result = null;
        String PrphType = "";
        Set<TAnyDevice.TCPUDevices> ResAttr = getResAttr(Res);
        // A resource with no attributes that also does not exist gets edgeAUTO and an error text.
        // An empty name means no peripheral has been chosen yet.
        if (ResAttr.isEmpty() && !existRes(Res)) {
            if (Res.length() == 0) {
                ErrStr.setLength(0);
                ErrStr.append("Peripheral is not selected yet");
            }
            else {
                ErrStr.setLength(0);
                ErrStr.append("Unknown peripheral/pin: " + "\"" + Res + "\"");
            }
            Result = Cmpnts.TEdgeType.edgeAUTO;
        }
        else {
            // Any pin or pin-signal attribute makes the message refer to a pin rather than the
            // named peripheral.
            if (!TAnyDevice.isIntersectEmpty(ResAttr, TAnyDevice.CPU_DEVICES_Pin_PinSignal)) {
                PrphType = "Pin ";
            }
            else {
                PrphType = "Peripheral \"" + Res + "\"";
            }
            if (Edge == Cmpnts.TEdgeType.edgeAUTO) {
                ErrStr.setLength(0);
                ErrStr.append(PrphType + " does not support neither rising nor falling edge");
            }
            else {
                ErrStr.setLength(0);
                ErrStr.append(PrphType + " does not support selected edge");
            }
            Result = DevsProc.devsproc_selectEdge(Edge, Access);
        }
        return Result;
    }
    @Override
    public TInspItem getFamilyOwner(TStringList AFamily, boolean RequiredAllocated, boolean DoCheck, SYSTEM_PPOINTER InComp) {
        TInspItem Result;
        int Ind;
        // InComp is cleared first so callers never see a value left over from an earlier call.
        InComp.val = null;
        Result = super.getFamilyOwner(AFamily, RequiredAllocated, DoCheck, InComp);
        if (Result == null) {
            if (UsedPeripheries != null) {
                Ind = UsedPeripheries.count();
                // Scans UsedPeripheries from the end; the loop stops at the first entry contained
                // in AFamily, or with Ind below 0 when none is.
                do {
                    if (--Ind < 0) {
                        break;
                    }
                } while (!(AFamily.indexOf(UsedPeripheries.get(Ind)) >= 0));
                if (Ind >= 0) {
                    // A match is reported through InComp as the user device while the result stays
                    // null.
                    InComp.val = peSts.USER_device;
                    return Result;
                }
            }
            InComp.val = null;
            if (peSts.signalDeviceList != null) {
                // Otherwise the first signal device that names an owner for the family is
                // reported; the result stays null here too.
                for (TCpuOtherConnections signalDevice : peSts.signalDeviceList) {
                    if (signalDevice.findFamilyOwner(AFamily).length() != 0) {
                        InComp.val = signalDevice;
                        break;
                    }
                } //ENDFOR
            }
        }
        return Result;
    }
    public void checkAllMemoryUsers() {
        int WasUsersCount = 0;
        int Ind = 0;
        // Guards against re-entry and skips the check while a project is loading or during MCU
        // init.
        if (peSts.InsideCheckAllMemoryUsers || peSts.Project.ProjectLoading) return;
        if (peSts.McuInit) {
            return;
        }
        // A cache still present would mean a nested or unfinished run.
        DelphiSystem.Assert(FMemoryMapCache == null, "TCpu.checkAllMemoryUsers, FMemoryMapCache = nil");
        FMemoryMapCache = getMemoryMap();
        try {
            peSts.InsideCheckAllMemoryUsers = true;
            // repeat while checking changes the number of memory users, at most 8 times
            int repeatCnt = 0;
            // Checking can add or remove memory users, so passes repeat until the count stays the
            // same, at most 8 times.
            for (repeatCnt = 0; repeatCnt < 8; repeatCnt++) {
                try {
                    WasUsersCount = FMemoryUsers.size();
                    Ind = WasUsersCount;
                    // Iterates from the end so that removals during a check do not skip entries.
                    while (--Ind >= 0) {
                        FMemoryUsers.get(Ind).checkIt_Ex();
                    }
                } finally {
                    peSts.InsideCheckAllMemoryUsers = false;
                }
                if (WasUsersCount == FMemoryUsers.size()) break;
            }
        } catch (Exception _e) {
            // Exceptions are only printed for debugging, so the cache below is still released.
            PEDebug.printStackTraceForDebug(_e);
        }
        if (FMemoryMapCache != null) {
            FMemoryMapCache.destroyAll(); 
            FMemoryMapCache = null;
        }
    }
    public void deleteAllMemoryUsers() {
        if (FMemoryUsers != null) {
            FMemoryUsers.clear();
        }
    }
    public void set_Memory(TAddrItem addrItm, boolean Changed, boolean Enabled) {
        if (addrItm == null) {
            return;
        }
        if (FMemoryUsers == null) {
            return;
        }
        if (peSts.McuInit) {
            return;
        }
        if (Enabled) {
            // An already registered item is rechecked only when it changed, and removing an
            // unregistered item triggers no check.
            if (FMemoryUsers.contains(addrItm)) {
                if (!Changed) {
                    return;
                }
            } else {
                FMemoryUsers.add(addrItm);
            }
        } else if (!FMemoryUsers.remove(addrItm)) {
            return;
        }
        checkAllMemoryUsers();
    }
    /**
     *@param  ShowAddrBeg  In: internal address; Out: shown address. DeltaAddress is subtracted
     *                     when the address belongs to range 2.
     *@return name of the range the address belongs to, empty when no range change is defined
     */
    public String getAddr4Disp(RefBigInteger ShowAddrBeg) {
        // With DeltaAddress 0x10000, internal 0x10400 is shown as 0x400 in range 2, while 0x0400
        // stays unchanged in range 1. With no positive delta the address is untouched and "" is
        // returned.
        if (AddrRangeChange.DeltaAddress.compareTo(BigInteger.ZERO) > 0) {
            if (ShowAddrBeg.val.compareTo(AddrRangeChange.DeltaAddress) >= 0) {
                ShowAddrBeg.val = ShowAddrBeg.val.subtract(AddrRangeChange.DeltaAddress);
                return String.valueOf(AddrRangeChange.Range2Name);
            }
            else {
                return String.valueOf(AddrRangeChange.Range1Name);
            }
        }
        return "";
    }
    /**
     *@param  ISAddr  Receives the shown range of the item and the internal range, which is shifted
     *                by DeltaAddress when the item belongs to range 2.
     */
    public void getAddrRangeFromAddrItem(TAddrItem addrItm, TInternAndShownAddrRange ISAddr) {
        ISAddr.ShowAddrBeg = addrItm.getAddr();
        ISAddr.ShowAddrEnd = addrItm.getEndAddr();
        ISAddr.InternAddrBeg = ISAddr.ShowAddrBeg;
        ISAddr.InternAddrEnd = ISAddr.ShowAddrEnd;
        if (AddrRangeChange.DeltaAddress.compareTo(BigInteger.ZERO) > 0) {
            // Range 2 applies if any of these holds: the item's area is named Range2Name; the
            // address type has all required bits (ignoring 0x1000) and no forbidden bits, when
            // either mask is set; the start is at or above DeltaAddress; or the start lies within
            // PageStartAddr..PageEndAddr.
            if (addrItm.FArea.length() != 0 && addrItm.FArea.contentEquals(AddrRangeChange.Range2Name) || ((AddrRangeChange.AddrTypesRequired != 0 || AddrRangeChange.AddrTypesForbidden != 0) && ((addrItm.getAddrType() & ~0x1000 & AddrRangeChange.AddrTypesRequired) == AddrRangeChange.AddrTypesRequired && (addrItm.getAddrType() & AddrRangeChange.AddrTypesForbidden) == 0)) || (ISAddr.InternAddrBeg.compareTo(AddrRangeChange.DeltaAddress) >= 0) || (ISAddr.InternAddrBeg.compareTo(AddrRangeChange.PageStartAddr) >= 0) && (ISAddr.InternAddrBeg.compareTo(AddrRangeChange.PageEndAddr) <= 0)) {
                // E.g. shown 0x400..0x4FF with delta 0x10000 becomes internal 0x10400..0x104FF.
                ISAddr.InternAddrBeg = ISAddr.InternAddrBeg.add(AddrRangeChange.DeltaAddress);
                ISAddr.InternAddrEnd = ISAddr.InternAddrEnd.add(AddrRangeChange.DeltaAddress);
                addrItm.ActualArea = AddrRangeChange.Range2Name.toString();
            } else {
                // ActualArea is set only when a positive delta is defined; otherwise it keeps its
                // previous value.
                addrItm.ActualArea = AddrRangeChange.Range1Name.toString();
            }
        } 
    }

	// This function adds unused memory as external segments. It returns the processed memory description.
	public TMemoryDef addExternalBlocks(TMemoryDef Mem) {
		BigInteger InternMemSize = BigInteger.ZERO;
		BigInteger Mem_Start, Mem_End;
		int Ind;
		boolean RAM = false;
		TAddrItem AddrItm = null;
		TInternAndShownAddrRange ISAddr = null;
		Mem_Start = Mem.StartAddr;
		Mem_End = Mem.getEndAddr();
		// It is erroneous call if not external-only memory
		DelphiSystem.Assert(Mem.MemType == MemMapView.memEXTERNAL_MASK, "TCpu.addExternalBlocks, Mem.MemType = memEXTERNAL_MASK");
		Ind = getListPropNumCh("_ExtMemGrp");
		if (Ind > 0) {
			AddrItm = new TAddrItem(null);
			AddrItm.init();
			ISAddr = new TInternAndShownAddrRange();
			// The labelled try lets "break Search" leave the scan and still run the finally block.
			// When no block fits, Mem is returned unchanged and keeps its external-only type.
			Search: try {
				// Scans block indices from Cnt-1 down to 0 and stops at the first block with a
				// positive size that lies completely inside [Mem_Start, Mem_End]. Empty blocks and
				// blocks that cross the range are skipped.
				do {
					if (Ind <= 0) {
						break Search; // No external block lies within this memory
					}
					Ind--;
					AddrItm.setValue(getBigIntgPropValue("MemAddr" + Integer.toString(Ind)));
					AddrItm.FFixedSize = getBigIntgPropValue("MemSize" + Integer.toString(Ind));
					RAM = getBoolPropValue("MemType" + Integer.toString(Ind));
					AddrItm.setAddrType(CpuComponents.RAM_ROM_ADDR_TYPE[(RAM ? 1 : 0)]);
					getAddrRangeFromAddrItem(AddrItm, ISAddr);
					InternMemSize = (ISAddr.InternAddrEnd.subtract(ISAddr.InternAddrBeg));
				} while (InternMemSize.compareTo(BigInteger.ZERO) <= 0
						|| ISAddr.InternAddrBeg.compareTo(Mem_Start) < 0
						|| ISAddr.InternAddrEnd.compareTo(Mem_End) > 0); // Is not in range
				// Split start of block
				if (ISAddr.InternAddrBeg.compareTo(Mem_Start) > 0) {
					// Example: Mem 0x1000..0x2000 with a block at 0x1400..0x1600 gives a head at
					// 0x1000 of size 0x400, the block node at 0x1400 of size 0x200, and an
					// external tail at 0x1600 of size 0xA00.
					Mem.Size = ISAddr.InternAddrBeg.subtract(Mem_Start);
					// The shrunk head is still external-only, so the recursion can split it by the
					// other blocks. It returns the last node of the head, and the found block is
					// chained after that node.
					Mem = addExternalBlocks(Mem);
					Mem.Next = new TMemoryDef(ISAddr.InternAddrBeg, InternMemSize, (byte) 8,
							CpuComponents.RAM_ROM_MEM_TYPE[(RAM ? 1 : 0)], null);
					Mem = Mem.Next;
				} else {
					Mem.MemType = CpuComponents.RAM_ROM_MEM_TYPE[(RAM ? 1 : 0)];
					Mem.Size = InternMemSize;
				}
				if ((ISAddr.InternAddrEnd.compareTo(Mem_End) < 0)) // Split end of last block
				{
					Mem.Next = new TMemoryDef(ISAddr.InternAddrEnd, (Mem_End.subtract(ISAddr.InternAddrEnd)), (byte) 8,
							MemMapView.memEXTERNAL_MASK, null);
					// The tail is external-only again, so blocks beyond the found one are split
					// out by recursion. Its return value is not used; the caller gets the found
					// block's node.
					addExternalBlocks(Mem.Next); // Recursion
				}
			} finally {
				AddrItm.do_destroy();
				ISAddr.Destroy();
			}
		}
		return Mem;
	}
	// This method is invoked from addAllExternalBlocks to register the given address block
	// that is supposed to overlap external memory blocks. The function returns the error
	// message in case the range is wrong. Emtpy string is returned otherwise.
	public String addAllExternalBlocks_redefineExtMem(TMemoryDef WholeMem, TInspItem AddrItm,
			BigInteger InternMemAddr, BigInteger InternMemEnd, BigInteger InternMemSize) {
		String Result = "";
		BigInteger Mem_Start, Mem_End;
		TMemoryDef Mem, MemNext, MemMirror; // Iterators of the total memory mapping.
		Result = "";
		Mem = WholeMem;
		boolean NotFound = true;
		while (Mem != null) {
			Mem_Start = Mem.StartAddr;
			Mem_End = Mem.getEndAddr();
			// Only a node whose type is exactly the external mask can take the block. A
			// non-external node containing the range fails here and is reported by the overlap
			// check below.
			if ((!(Mem.MemType != MemMapView.memEXTERNAL_MASK || InternMemAddr.compareTo(Mem_Start) < 0
					|| InternMemEnd.compareTo(Mem_End) > 0))) // Range lies inside an external block
			{
				NotFound = false;

				if (Mem.MirrorFrom != null) // Redirect mirror to original
				{
					MemNext = Mem.MirrorFrom;
					// A mirror is redirected to its original by keeping the offset. Example:
					// mirror at 0x8000 of an original at 0x0000, range 0x8100..0x8200 becomes
					// 0x0100..0x0200. The search then restarts from WholeMem.
					return addAllExternalBlocks_redefineExtMem(WholeMem, AddrItm,
							InternMemAddr.subtract(Mem.StartAddr).add(MemNext.StartAddr),
							InternMemEnd.subtract(Mem.StartAddr).add(MemNext.StartAddr), InternMemSize);
				}
				MemMirror = null;
				if (Mem.MirrorTo != null) {
					MemMirror = Mem.MirrorTo;
				}
				// Split start of block
				if (InternMemAddr.compareTo(Mem_Start) > 0) {
					Mem.Size = InternMemAddr.subtract(Mem_Start);
					MemNext = Mem.Next;
					Mem.Next = new TMemoryDef(InternMemAddr, InternMemSize, (byte) 8,
							CpuComponents.addrType2MemType(((TAddrItem) AddrItm).getAddrType())
									+ MemMapView.memEXTERNAL_MASK,
							null);
					Mem.Next.Next = MemNext;
					// The mirror node is split in step with the original, using the same head
					// size, so both lists keep matching offsets.
					if (MemMirror != null) {
						MemMirror.Size = InternMemAddr.subtract(Mem_Start);
						MemNext = MemMirror.Next;
						MemMirror.Next = new TMemoryDef(MemMirror.StartAddr.add(MemMirror.Size), Mem.Next,
								MemMirror.MirrorType);
						MemMirror.Next.Next = MemNext;
						MemMirror = MemMirror.Next;
					}
					Mem = Mem.Next;
				} else {
					Mem.MemType = CpuComponents.addrType2MemType(((TAddrItem) AddrItm).getAddrType())
							| MemMapView.memEXTERNAL_MASK;
					Mem.Size = InternMemSize;
					if (MemMirror != null) {
						MemMirror.MemType = Mem.MemType;
						MemMirror.Size = InternMemSize;
					}
				}
				if ((InternMemEnd.compareTo(Mem_End) < 0)) // Split end of last addr
				{
					MemNext = Mem.Next;
					Mem.Next = new TMemoryDef(InternMemEnd, (Mem_End.subtract(InternMemEnd)), (byte) 8,
							MemMapView.memEXTERNAL_MASK, null);
					Mem.Next.Next = MemNext;
					if (MemMirror != null) {
						MemNext = MemMirror.Next;
						MemMirror.Next = new TMemoryDef(MemMirror.StartAddr.add(Mem.Size), Mem.Next, Mem.MirrorType);
						MemMirror.Next.Next = MemNext;
					}
				}

				break;
			}
			// This runs only after the containment test fails, so the first node that the range
			// partly covers ends the search with an error. Later nodes are not examined.
			if (InternMemEnd.compareTo(Mem_Start) >= 0 && InternMemAddr.compareTo(Mem_End) < 0) // Overlapping
			{
				if (Mem.MemType == MemMapView.memEXTERNAL_MASK) {
					Result = "Memory address range exceeds external memory";
				} else {
					Result = "Memory address range overlaps with another memory";
				}
				return Result;
			}
			Mem = Mem.Next;
		}
		// An empty string means success. This message appears only when no node contained or
		// overlapped the range.
		if (NotFound) {
			Result = "Address range is out of external address space";
		}
		return Result;
	}
    public void addAllExternalBlocks_set_Error(int Ind, @NonNull String ErrStr) {
		TInspItem Itm;

		Itm = findBySymbol("_ExtMemBlckGrp" + Integer.toString(Ind));
		// Nothing is reported when the block item does not exist.
		if (Itm != null) {
			Itm.setError_Externally(ErrStr);
		}
	}
	// This method identifies overlaps between external memory blocks and addresses of external segments.
	// As result, all memory segments will be set in the WholeMem variable. Errors are reported on the
	// corresponding external block item.
	public void addAllExternalBlocks(TMemoryDef WholeMem) {
		int Ind = 0; // Index of external block of memory
		BigInteger InternMemSize = BigInteger.ZERO; // Total size of the external segment
		boolean RAM = false; // Helper variable
		TAddrItem AddrItm = null; // Addr item containing addr specification
		String ErrMsg = ""; // Alert message
		TInternAndShownAddrRange ISAddr = null;
		// Get all defined external memory
		int Cnt = getListPropNumCh("_ExtMemGrp");
		if (Cnt > 0) {
			AddrItm = new TAddrItem(null);
			AddrItm.init();
			ISAddr = new TInternAndShownAddrRange();
			try {
				for (Ind = 0; Ind < Cnt; Ind++) {
					// Decode block address from properties
					AddrItm.setValue(getBigIntgPropValue("MemAddr" + Integer.toString(Ind)));
					AddrItm.FFixedSize = getBigIntgPropValue("MemSize" + Integer.toString(Ind));
					// Without a MemType property, AddrItm keeps the address type left from the
					// previous block, or from init for block 0.
					if ((existsProperty("MemType" + Integer.toString(Ind)))) {
						RAM = getBoolPropValue("MemType" + Integer.toString(Ind));
						AddrItm.setAddrType(CpuComponents.RAM_ROM_ADDR_TYPE[(RAM ? 1 : 0)]);
					}
					getAddrRangeFromAddrItem(AddrItm, ISAddr);
					InternMemSize = (ISAddr.InternAddrEnd.subtract(ISAddr.InternAddrBeg));
					// Blocks of zero or negative size are skipped without any error.
					if ((InternMemSize.compareTo(BigInteger.ZERO) > 0)) // Non-empty block
					{
						// Mark blocks in memory type
						ErrMsg = addAllExternalBlocks_redefineExtMem(WholeMem, AddrItm, ISAddr.InternAddrBeg,
								ISAddr.InternAddrEnd, InternMemSize);
						// Errors are attached per block and the loop continues, so each faulty
						// block reports its own message.
						if ((ErrMsg.length() != 0)) {
							addAllExternalBlocks_set_Error(Ind, ErrMsg);
						}
					}

				}
			} finally {
				AddrItm.do_destroy();
				ISAddr.Destroy();
			}
		}
	}
    protected void check_MemSpace(TInspItem Itm, BigInteger AddrBeg, BigInteger AddrEnd) {
		TMemoryDef MemDef;

		MemDef = getTotalMemory();
		if (MemDef == null) {
			Itm.setError_Externally("Target processor does not support any addressing in this version");
			return;
		}
		try {
			if ((AddrBeg.compareTo(MemDef.StartAddr) < 0)) {
				Itm.setError_Externally("The address is below the CPU address space");
				return;
			} else if ((AddrEnd.compareTo(MemDef.getEndAddr()) > 0)) {
				// A range that starts inside the space but runs past its end gets a different
				// message from one that lies wholly beyond it.
				if ((AddrBeg.compareTo(MemDef.getEndAddr()) < 0)) {
					Itm.setError_Externally("The space is over then CPU address space");
					return;
				} else {
					Itm.setError_Externally("The address is over the CPU address space");
					return;
				}
			}
		} finally {
			// The list from getTotalMemory is owned here and is destroyed on every return path.
			// Only its first node's bounds are compared.
			MemDef.destroyAll();
		}
	}
    protected boolean check_Mem(TAddrItem addrItm, TInternAndShownAddrRange ISAddrs, TMemoryDef AMemDef,
			String ExternalMemoryHint) {
		boolean Result = false;
		BigInteger NewIntAddrBeg = BigInteger.ZERO;
		BigInteger InternToShowDelta;
		StringBuffer ReqMemType = new StringBuffer();

		// In McuInit mode every check is skipped, and ISAddrs is not advanced.
		if (peSts.McuInit) {
			return true;
		}

		// Messages show addresses in the shown space. Internal addresses are converted by
		// subtracting this delta.
		InternToShowDelta = (ISAddrs.InternAddrBeg.subtract(ISAddrs.ShowAddrBeg));
		// Check start address
		if ((ISAddrs.InternAddrBeg.compareTo(AMemDef.StartAddr) < 0)) {
			addrItm.setError_Externally("There is no access to memory from 0x"
					+ SysUtilsReplacement.intToHex(ISAddrs.ShowAddrBeg, 4) + " to 0x"
					+ SysUtilsReplacement.intToHex((AMemDef.StartAddr.subtract(BigInteger.ONE)).subtract(InternToShowDelta), 4));
			return Result;
		}
		// Target processor memory
		ReqMemType.setLength(0);
		ReqMemType.append(", but required memory is ");
		if ((0x103 & addrItm.getAddrType()) == 1) {
			// Only the external bit is required, apart from 0x1000. The prefix is then replaced,
			// so the emptiness test below does not clear it even when no type names follow.
			if ((addrItm.getAddrType() & ~PEtypes.addrALLOCATE_MASK) == 1) // Only external address space is required
			{
				ReqMemType.setLength(0);
				ReqMemType.append(", but required is external address space ");
				if ((!isExternalMemorySpaceEnabled())) {
					ReqMemType.append(
							" and there is no external memory available; check configuration of external bus in the processor component ");
				}
			} else {
				ReqMemType.append("external ");
			}
		} else if ((0x103 & addrItm.getAddrType()) == 2) {
			ReqMemType.append("internal ");
		}

		for (PEtypes.TAddrType AdrTyp : PEtypes.TAddrType.values()) {
			if ((!AdrTyp.isExtraModifier())
					&& (AdrTyp.getValueMask() & addrItm.getAddrType()) != 0) {
				ReqMemType.append(AdrTyp.getIdStr());
				ReqMemType.append(", ");
			}
		}
		// With no type names added the suffix is dropped. Otherwise the trailing ", " separator is
		// removed.
		if (", but required memory is ".contentEquals(ReqMemType)) {
			ReqMemType.setLength(0);
		} else if (", ".contentEquals(SYSTEM.Copy(ReqMemType, ReqMemType.length() - 1, 2)))
			SYSTEM.Delete(ReqMemType, (ReqMemType.length() - 1), 2);

		if ((MemMapView.memEXTERNAL_MASK & AMemDef.MemType) != 0) // Check external memory
		{
			if ((PEtypes.addrEXTERNAL_MASK & addrItm.getAddrType()) == 0) {
				addrItm.setError_Externally("Memory from 0x"
						+ SysUtilsReplacement.intToHex(AMemDef.StartAddr.subtract(InternToShowDelta), 4) + " to 0x"
						+ SysUtilsReplacement.intToHex(AMemDef.getLastAddr().subtract(InternToShowDelta), 4)
						+ " is external" + ReqMemType);
				return Result;
			}
			// ActualAddrType collects the kinds met across consecutive segments of one address
			// item.
			addrItm.ActualAddrType |= PEtypes.addrEXTERNAL_MASK;
		} else // Check internal memory
		{
			if ((0x102 & addrItm.getAddrType()) == 0) {
				addrItm.setError_Externally("Memory from 0x"
						+ SysUtilsReplacement.intToHex(AMemDef.StartAddr.subtract(InternToShowDelta), 4) + " to 0x"
						+ SysUtilsReplacement.intToHex(AMemDef.getLastAddr().subtract(InternToShowDelta), 4)
						+ " is internal" + ReqMemType);
				return Result;
			}
			addrItm.ActualAddrType |= PEtypes.addrINTERNAL_MASK;
		}

		if ((MemMapView.memRAM_MASK & AMemDef.MemType) != 0) // Check RAM memory
		{
			if ((PEtypes.addrRAM_MASK & addrItm.getAddrType()) == 0) {
				addrItm.setError_Externally("Memory from 0x"
						+ SysUtilsReplacement.intToHex(AMemDef.StartAddr.subtract(InternToShowDelta), 4) + " to 0x"
						+ SysUtilsReplacement.intToHex(AMemDef.getLastAddr().subtract(InternToShowDelta), 4)
						+ " is RAM" + ReqMemType + ExternalMemoryHint);
				return Result;
			}
			// The address must not span different memory types
			if ((PEtypes.addrONETYPEONLY_MASK & addrItm.getAddrType()) != 0 && (0x58 & addrItm.ActualAddrType) != 0) {
				addrItm.setError_Externally("Error in memory types");
				return Result;
			}
			addrItm.ActualAddrType |= PEtypes.addrRAM_MASK;
		} else if ((MemMapView.memROM_MASK & AMemDef.MemType) == 0 && (MemMapView.memOTP_MASK & AMemDef.MemType) == 0) {
			if ((MemMapView.memFLASH_MASK & AMemDef.MemType) != 0) // Check FLASH memory
			{
				if ((PEtypes.addrFLASH_MASK & addrItm.getAddrType()) == 0) {
					addrItm.setError_Externally("Memory from 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.StartAddr.subtract(InternToShowDelta), 4) + " to 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.getLastAddr().subtract(InternToShowDelta), 4)
							+ " is FLASH" + ReqMemType + ExternalMemoryHint);
					return Result;
				}
				// 0x4c = RAM 0x04 | ROM 0x08 | EEPROM 0x40.
				if ((PEtypes.addrONETYPEONLY_MASK & addrItm.getAddrType()) != 0 && (0x4c & addrItm.ActualAddrType) != 0) {
					addrItm.setError_Externally("Error in memory types");
					return Result;
				}
				addrItm.ActualAddrType |= PEtypes.addrFLASH_MASK;
			} else if ((MemMapView.memEEPROM_MASK & AMemDef.MemType) != 0) // Check the EEPROM memory region
			{
				if ((PEtypes.addrEEPROM_MASK & addrItm.getAddrType()) == 0) {
					addrItm.setError_Externally("Memory from 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.StartAddr.subtract(InternToShowDelta), 4) + " to 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.getLastAddr().subtract(InternToShowDelta), 4)
							+ " is EEPROM" + ReqMemType + ExternalMemoryHint);
					return Result;
				}
				// 0x1c = RAM 0x04 | ROM 0x08 | FLASH 0x10.
				if ((PEtypes.addrONETYPEONLY_MASK & addrItm.getAddrType()) != 0 && (0x1c & addrItm.ActualAddrType) != 0) {
					addrItm.setError_Externally("Error in memory types");
					return Result;
				}
				addrItm.ActualAddrType |= PEtypes.addrEEPROM_MASK;
			} else if ((MemMapView.memFIRMWARE_MASK & AMemDef.MemType) != 0) // Firmware
			{
				if ((PEtypes.addrFIRMWARE_MASK & addrItm.getAddrType()) == 0) {
					addrItm.setError_Externally("There is firmware from 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.StartAddr.subtract(InternToShowDelta), 4) + " to 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.getLastAddr().subtract(InternToShowDelta), 4) + ReqMemType);
					return Result;
				}
			} else if ((MemMapView.memIO_MASK & AMemDef.MemType) != 0) // IO access read and write
			{
				if ((PEtypes.addrIO_MASK & addrItm.getAddrType()) == 0) {
					addrItm.setError_Externally("There is I/O space from 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.StartAddr.subtract(InternToShowDelta), 4) + " to 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.getLastAddr().subtract(InternToShowDelta), 4)
							+ ReqMemType);
					return Result;
				}
			} else if ((MemMapView.memIO_MASK & AMemDef.MemType) == 0 && AMemDef.MemType != MemMapView.memEXTERNAL_MASK) {
				if ((MemMapView.memRESERVED_MASK & AMemDef.MemType) != 0) // Reserved memory range
				{
					addrItm.setError_Externally("There is reserved memory area from 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.StartAddr.subtract(InternToShowDelta), 4) + " to 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.getLastAddr().subtract(InternToShowDelta), 4) + ReqMemType);
					return Result;
				}
				if ((MemMapView.memFLASH_CONFIG_MASK & AMemDef.MemType) == 0) {
					// The error is recorded before the assertion.
					addrItm.setError_Externally("Invalid memory access from 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.StartAddr.subtract(InternToShowDelta), 4) + " to 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.getLastAddr().subtract(InternToShowDelta), 4) + ReqMemType);
					DelphiSystem.Assert(false, "Unexpected memory type");
					return Result;
				}
				if ((PEtypes.addrFLASH_CONFIG_MASK & addrItm.getAddrType()) == 0) // Flash-configuration area
				{
					addrItm.setError_Externally("There is flash-configuration area from 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.StartAddr.subtract(InternToShowDelta), 4) + " to 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.getLastAddr().subtract(InternToShowDelta), 4) + ReqMemType);
					return Result;
				}
			} else if ((0x5c & addrItm.getAddrType()) != 0) // No memory access
			{
				addrItm.setError_Externally("There is no memory from 0x"
						+ SysUtilsReplacement.intToHex(AMemDef.StartAddr.subtract(InternToShowDelta), 4) + " to 0x"
						+ SysUtilsReplacement.intToHex(AMemDef.getLastAddr().subtract(InternToShowDelta), 4)
						+ ExternalMemoryHint);
				return Result;
			}
		} else // Check ROM memory
		{
			if ((PEtypes.addrROM_MASK & addrItm.getAddrType()) == 0) {
				addrItm.setError_Externally("Memory from 0x"
						+ SysUtilsReplacement.intToHex(AMemDef.StartAddr.subtract(InternToShowDelta), 4) + " to 0x"
						+ SysUtilsReplacement.intToHex(AMemDef.getLastAddr().subtract(InternToShowDelta), 4)
						+ " is ROM" + ReqMemType + ExternalMemoryHint);
				return Result;
			}
			// 0x54 = RAM 0x04 | FLASH 0x10 | EEPROM 0x40.
			if ((PEtypes.addrONETYPEONLY_MASK & addrItm.getAddrType()) != 0 && (0x54 & addrItm.ActualAddrType) != 0) {
				addrItm.setError_Externally("Error in memory types");
				return Result;
			}
			addrItm.ActualAddrType |= PEtypes.addrROM_MASK;
		}
		// Shift the start of processed block if end of another segment is
		if (ISAddrs.InternAddrEnd.compareTo(AMemDef.getEndAddr()) >= 0) {
			NewIntAddrBeg = AMemDef.getEndAddr();
		} else {
			NewIntAddrBeg = ISAddrs.InternAddrEnd;
		}
		ISAddrs.ShowAddrBeg = ISAddrs.ShowAddrBeg.add(NewIntAddrBeg.subtract(ISAddrs.InternAddrBeg));
		ISAddrs.InternAddrBeg = NewIntAddrBeg;
		return true;
	}

    protected void checkMemory_checkDuplicatedAllocation(TAddrItem addrItm, BigInteger InternAddrBeg, BigInteger InternAddrEnd) {
	StringBuffer BeanDesc = new StringBuffer();
	TInspList UsrItmMainList = null;
	TInspList AddItmMainList = null;
	TInternAndShownAddrRange ISAddr = null;
	long UserBitsMask = 0;
	long AddrBitsMask = 0;
	int UserItmBitNumValue = 0;
	int AddrItmBitNumValue = 0;
	// An empty or inverted range cannot overlap anything.
	if (InternAddrBeg.compareTo(InternAddrEnd) > 0) return;
	if ((PEtypes.addrALLOCATE_MASK&addrItm.getAddrType())!=0) {
		AddItmMainList = addrItm.getMainList();
		if (AddItmMainList instanceof TCompntList) // MainList specifies object?
		if (((TCompntList)AddItmMainList).getBean() != null) {
			// Disabled components are left out of the overlap check.
			if (!((TCompntList)AddItmMainList).getBean().getCompEnabled()) return; /* can't detect ovelaps between disabled group components */
		}
		ISAddr = new TInternAndShownAddrRange();
		try {
			for (TAddrItem usdAdrItm : FMemoryUsers) {
				if ( (usdAdrItm!=addrItm) && ((PEtypes.addrALLOCATE_MASK&usdAdrItm.getAddrType())!=0) ) {
					getAddrRangeFromAddrItem(usdAdrItm, ISAddr);
					// Ranges are compared with strict '<', so ranges that only touch at an end do
					// not overlap.
					if ( (ISAddr.InternAddrBeg.compareTo(InternAddrEnd)<0) && 
						 (InternAddrBeg.compareTo(ISAddr.InternAddrEnd)<0) ) { // it is overlap!, are there almost same bits?
						UserItmBitNumValue = usdAdrItm.getBitNumValue();
						AddrItmBitNumValue = addrItm.getBitNumValue();
						if (UserItmBitNumValue>=0) UserBitsMask = Utils.getBitsMask((usdAdrItm).getNumOfBitsValue()) << UserItmBitNumValue; else UserBitsMask = 0;
						if (AddrItmBitNumValue>=0) AddrBitsMask = Utils.getBitsMask(addrItm.getNumOfBitsValue()) << AddrItmBitNumValue; else AddrBitsMask = 0;
						// A negative bit number on either item means the whole location is used,
						// so any overlap clashes. Otherwise only shared bits in the two masks
						// clash.
						if ( (UserItmBitNumValue<0) || (AddrItmBitNumValue<0) || ((UserBitsMask&AddrBitsMask)!=0) ) {
							UsrItmMainList = usdAdrItm.getMainList();
							if (UsrItmMainList instanceof TCompntList && ((TCompntList)UsrItmMainList).getBean() != null) {
								BeanDesc.setLength(0);
								BeanDesc.append(" from component ");
								BeanDesc.append(((TCompntList)UsrItmMainList).getBean().getCompName());
							} else {
								BeanDesc.setLength(0);
								BeanDesc.append(" by another device");
							} // if (UsrItmMainList instanceof TCompntList && ((TCompntList)UsrItmMainList).getBean() != null) {
							if (addrItm.getBitNumValue()>=0) {
								if ((usdAdrItm.getNumOfBitsValue()>1) && (addrItm.getNumOfBitsValue()>1) ) {
									addrItm.setError_Externally(new StringBuilder("Selected bits are already used").append(BeanDesc).toString() );
								} else {
									addrItm.setError_Externally(new StringBuilder("Selected bit is already used").append(BeanDesc).toString() );
								}
							} else {			
								addrItm.setError_Externally(new StringBuilder("Memory is already used").append(BeanDesc).toString() );
							}
							// Only the first clash is reported.
							return;
						} // if ( (UserItmBitNumValue<0) || (AddrItmBitNumValue<0) || ((UserBitsMask&AddrBitsMask)!=0) ) {
					} // if ( (ISAddr.InternAddrBeg.compareTo(InternAddrEnd)<0) && ...
				} // if ( (usdAdrItm!=addrItm) && ((PEtypes.addrALLOCATE_MASK&usdAdrItm.getAddrType())!=0) ) {
			} // for each (TAddrItem usdAdrItm : FMemoryUsers) {
		} finally { 
			ISAddr.Destroy(); 
		}
	} // if ((PEtypes.addrALLOCATE_MASK&addrItm.getAddrType())!=0) {
}
    public void check_Memory(TAddrItem addrItm) {
	TMemoryDef MemDef = null, AMemDef = null;
	TInternAndShownAddrRange ChckAdrRng;
	boolean AddrRangeChanged = false;
	BigInteger Itm_InternAddrBeg, Itm_InternAddrEnd;
	String ExternalMemoryHint = "";
	// While the CPU is being changed, errors are cleared by the full memory check that follows, so
	// per-item checks are skipped.
	if ( peSts.McuInit || (addrItm==null) ) return; // if CPU is changing, error will be deleted after whole memory check
	TInspList AddItmMainList = addrItm.getMainList();
	TCompnt ItmBean = null;
	if (AddItmMainList!=null)
		if (AddItmMainList instanceof TCompntList)
			if (((TCompntList)AddItmMainList).getBean() != null) {
				ItmBean = Beans.getBeanFromItem(addrItm);
			}
	// Items of a CPU component other than this one cannot be placed in this memory map.
	if ((ItmBean instanceof TCpu) && (((TCpu)ItmBean) != this)) {  // not this CPU
		addrItm.setError_Externally("The CPU is not selected as a target");
		return;
	}
	ChckAdrRng = new TInternAndShownAddrRange();
	try { /* for guaranted Destroy of ChckAdrRng object and MemDef */
		getAddrRangeFromAddrItem(addrItm, ChckAdrRng);
		Itm_InternAddrBeg = ChckAdrRng.InternAddrBeg;
		Itm_InternAddrEnd = ChckAdrRng.InternAddrEnd;
		check_MemSpace(addrItm, Itm_InternAddrBeg, Itm_InternAddrEnd);
		// A memory-space error ends the check before any block is examined.
		if (addrItm.get_Error()) return;
		// otherwise
		if (FMemoryMapCache!=null) MemDef = FMemoryMapCache; else MemDef = getMemoryMap(); // safety, if FMemoryMapCache==nil then
		if (MemDef==null) {
			addrItm.setError_Externally("Model of target processor does not support any addressing in this version");
			return;
		}
		// Only used to choose the hint. The hint depends on whether any block has bit 0x8000 set
		// in its type.
		for (AMemDef = MemDef; (AMemDef != null) && ( (MemMapView.memEXTERNAL_MASK&AMemDef.MemType)==0 ); AMemDef=AMemDef.Next) {;}
		if (AMemDef != null) { /* if AMemDef <> nil then */
			if ( (PEtypes.addrEXTERNAL_MASK&addrItm.getAddrType())!=0 && (PEtypes.addrINTERNAL_MASK & addrItm.getAddrType())==0 )
				ExternalMemoryHint = ". Check the CPU properties - external memory settings";
			else ExternalMemoryHint = ". You can define external memory in CPU properties";
		}
		else ExternalMemoryHint = ".";
		addrItm.ActualAddrType = 0;
		while (ChckAdrRng.InternAddrBeg.compareTo(ChckAdrRng.InternAddrEnd)<0) {
			AddrRangeChanged = false;
			for (AMemDef = MemDef; AMemDef!=null; AMemDef=AMemDef.Next) { /* check range */
				if ( (ChckAdrRng.InternAddrBeg.compareTo(AMemDef.getEndAddr())<0) &&
					 (ChckAdrRng.InternAddrEnd.compareTo(AMemDef.StartAddr)>0) &&
					 ( (ChckAdrRng.InternAddrBeg.compareTo(AMemDef.StartAddr)<=0) || (ChckAdrRng.InternAddrEnd.compareTo(AMemDef.getEndAddr())>=0)
					   || (ChckAdrRng.InternAddrBeg.compareTo(AMemDef.StartAddr)>0) && (ChckAdrRng.InternAddrEnd.compareTo(AMemDef.getEndAddr())<0) ) ) {
					if (check_Mem(addrItm, ChckAdrRng, AMemDef, ExternalMemoryHint)) AddrRangeChanged = true;
					if (addrItm.get_Error()) return;
					if (AMemDef.MirrorTo!=null) {
						// Translate the item's original range into the mirror's address space by
						// keeping its offset from the block start. With block start 0x1000, mirror
						// start 0x3000 and item 0x1010..0x1020, the check runs on 0x3010..0x3020.
						checkMemory_checkDuplicatedAllocation(addrItm, Itm_InternAddrBeg.subtract(AMemDef.StartAddr).add(AMemDef.MirrorTo.StartAddr), Itm_InternAddrEnd.subtract(AMemDef.StartAddr).add(AMemDef.MirrorTo.StartAddr));
						if (addrItm.get_Error()) return;
					}
					if (AMemDef.MirrorFrom!=null) {
						checkMemory_checkDuplicatedAllocation(addrItm, BigInteger.ZERO.max(Itm_InternAddrBeg.subtract(AMemDef.StartAddr).add(AMemDef.MirrorFrom.StartAddr)), BigInteger.ZERO.min(Itm_InternAddrEnd.subtract(AMemDef.getEndAddr()).add(AMemDef.MirrorFrom.getEndAddr())));
						if (addrItm.get_Error()) return;
					}
				} else
				if ( (AMemDef.MirrorFrom!=null) &&
					 (ChckAdrRng.InternAddrBeg.compareTo(AMemDef.MirrorFrom.getEndAddr())<0) &&
				     (ChckAdrRng.InternAddrEnd.compareTo(AMemDef.MirrorFrom.StartAddr)>0) && 
				     ( (ChckAdrRng.InternAddrBeg.compareTo(AMemDef.MirrorFrom.StartAddr)<=0) || (ChckAdrRng.InternAddrEnd.compareTo(AMemDef.MirrorFrom.getEndAddr())>=0) ||
				       (ChckAdrRng.InternAddrBeg.compareTo(AMemDef.MirrorFrom.StartAddr)>0) && (ChckAdrRng.InternAddrEnd.compareTo(AMemDef.MirrorFrom.getEndAddr())<0) ) ) {
					// The range misses this block but hits the block it is mirrored from, so map
					// it back into this block and clamp it to the block bounds. With mirror-from
					// start 0x3000, block 0x1000..0x1FFF and range 0x3010..0x3020, the check runs
					// on 0x1010..0x1020.
					checkMemory_checkDuplicatedAllocation(addrItm, AMemDef.StartAddr.max(ChckAdrRng.InternAddrBeg.add(AMemDef.StartAddr).subtract(AMemDef.MirrorFrom.StartAddr)), AMemDef.getEndAddr().min(ChckAdrRng.InternAddrEnd.add(AMemDef.StartAddr).subtract(AMemDef.MirrorFrom.StartAddr))); // check same bits allocation for mirrors
					if (addrItm.get_Error()) return;
				}
				else if ((AMemDef.MirrorTo != null) &&
				         (ChckAdrRng.InternAddrBeg.compareTo(AMemDef.MirrorTo.getEndAddr())<0) &&
				         (ChckAdrRng.InternAddrEnd.compareTo(AMemDef.MirrorTo.StartAddr)>0) &&
				         ( (ChckAdrRng.InternAddrBeg.compareTo(AMemDef.MirrorTo.StartAddr)<=0) || (ChckAdrRng.InternAddrEnd.compareTo(AMemDef.MirrorTo.getEndAddr())>=0) ||
				           (ChckAdrRng.InternAddrBeg.compareTo(AMemDef.MirrorTo.StartAddr)>0) && (ChckAdrRng.InternAddrEnd.compareTo(AMemDef.MirrorTo.getEndAddr())<0) ) ) {
				  // Same as the mirror-from case, but for a range that lands in the block this one
				  // mirrors to.
				  checkMemory_checkDuplicatedAllocation(addrItm, AMemDef.StartAddr.max(ChckAdrRng.InternAddrBeg.add(AMemDef.StartAddr).subtract(AMemDef.MirrorTo.StartAddr)), AMemDef.getEndAddr().min(ChckAdrRng.InternAddrEnd.add(AMemDef.StartAddr).subtract(AMemDef.MirrorTo.StartAddr))); // check same bits allocation for mirrors
				  if (addrItm.get_Error()) return;
				}
			} // FOR loop
			// Each pass must let some block shrink the remaining range. A pass with no change
			// means the rest is unmapped, and stopping here is also what keeps the while loop from
			// spinning forever.
			if (!AddrRangeChanged) { // no memory block covers the rest of the range
				addrItm.setError_Externally(new StringBuilder("There is no access into memory from 0x").append(SysUtilsReplacement.intToHex(addrItm.getValue(), 4)).append(" to 0x").append(SysUtilsReplacement.intToHex(addrItm.getEndAddr(), 4)).toString());
				return;
			}
		} // while (ChckAdrRng.InternAddrBeg.compareTo(ChckAdrRng.InternAddrEnd)<0) {
		
	} finally {
		// A map from getMemoryMap is owned here and freed. The cached map is shared and must
		// survive.
		if ( (MemDef != null) && (MemDef != FMemoryMapCache)) MemDef.destroyAll();
		ChckAdrRng.Destroy();
	}
	// Runs only after every block accepted the range. The original bounds are used because
	// BigInteger is immutable, so the narrowing of ChckAdrRng cannot alter them.
	checkMemory_checkDuplicatedAllocation(addrItm, Itm_InternAddrBeg, Itm_InternAddrEnd); // check duplicated memory allocation
}
    public void updateGlobalPrescalerDefines(boolean registers) {
	int Ind = 0, PrescNum = 0;
	String PrescName;
	String PrescRegName = "";
	String speedSymbol, speedName;
	StringBuffer CPUDB_Alias = new StringBuffer();
	TCpuSharedPrescalerSettings ShrdPrsc = null;
	TMacroProcessor MP = peSts.MP;
	boolean DefInstrClock = false;
	boolean WasInstrClock = false;
	TPLimit PrescLimits = null;
	BigInteger addr;
	if (FSharedPrescList!=null) {
		for (Ind = FSharedPrescList.count()-1 ; Ind>=0 ; Ind--) {
			PrescName = FSharedPrescList.get(Ind);
			DefInstrClock = "InstructionClock".equals(PrescName);
			addr = getControlRegAddr(PrescName.toString(), TAnyDevice.CPU_DEVICES_Prescaler);
			// A prescaler with a control register gets Reg and Addr defines only when registers is
			// true. It still falls through to the list refresh.
			if (addr.compareTo(TCPUDev.UNDEFINED_REGISTER_ADDRESS) != 0) { // is REG?
				if (registers) {
					PrescRegName = get_RegisterName(PrescName, TAnyDevice.CPU_DEVICES_Prescaler);
					MP.addAppDefine( PrescName + "Reg", PrescRegName );
					MP.addAppDefine( PrescName + "Addr", UtilsText.bigIntToString(addr) );
				}
			} else // end of: if(valid) .. else: if variable prescaler ...
			if ( TAnyDevice.isIntersectEmpty(TAnyDevice.CPU_DEVICES_PrescalerSystem_join, getResAttr(PrescName)) // if fixed prescaler 
				&& !DefInstrClock
			) {
				// The wrapper carries PrescNum out of getPrescaler.
				final SYSTEM_PLONGINT prescNumRef = new SYSTEM_PLONGINT(PrescNum);
				PrescLimits = getPrescaler(PrescName, prescNumRef, "", null);
				PrescNum = prescNumRef.val;
				// A fixed unit prescaler with a single-value range gets no lists at all.
				if ((PrescNum==1) && (PrescLimits.getCurFrom()==PrescLimits.getCurTill())) {
					SysUtils.DestroyNotNil( PrescLimits );
					PrescLimits = null;
					continue;
				} else { // not instLCK or unit prescaler
					SysUtils.DestroyNotNil( PrescLimits );
					PrescLimits = null;
				}
			} // end of: if(valid).else else: fixed prescaler ?
			/* If we get here, PrescName is not instruction clock, or is variable 
			   intruction clock, or is nonunit fixed prescaler */
			ShrdPrsc = (TCpuSharedPrescalerSettings)FSharedPrescList.getObject(Ind);
			assert ShrdPrsc != null;
			CPUDB_Alias.setLength(0);
			// Refresh PrescName defines
			if (DefInstrClock) WasInstrClock = true;
			MP.delAppList(PrescName);
			if (!DefInstrClock) {
				MP.delAppList(PrescName + "_Setting");
				
				// contains aliased name?:
				if ( (ShrdPrsc.FCpuPrscItems[Types.TSpeedMode.speedHIGH.ordinal()]!=null) && 
					 (ShrdPrsc.FCpuPrscItems[Types.TSpeedMode.speedHIGH.ordinal()]).aliasCPUDB_PrescName()
				) {
					CPUDB_Alias.setLength(0);
					CPUDB_Alias.append( (ShrdPrsc.FCpuPrscItems[Types.TSpeedMode.speedHIGH.ordinal()]).FSymbol);
					speedSymbol = Types.TSpeedMode.speedHIGH.getCapName();
					assert speedSymbol != null;
					// SYSTEM.Delete uses 1-based positions. With speed symbol "X", the alias
					// "X_Name" becomes "Name".
					if (Utils_Text.beginsWith_CaseInsens(CPUDB_Alias.toString(), speedSymbol)) { // strip leading speed name
						SYSTEM.Delete(CPUDB_Alias, 1, speedSymbol.length());
						if (CPUDB_Alias.charAt(0) == '_') SYSTEM.Delete(CPUDB_Alias, 1, 1);
					} else {
						speedSymbol = Types.TSpeedMode.speedHIGH.getIndexedPropertySymbol();
						speedName = Types.TSpeedMode.speedHIGH.getIndexedName();
						assert speedSymbol != null && speedName != null;
						if ( (CPUDB_Alias.length()>speedSymbol.length()) && 
						      SYSTEM.Copy(CPUDB_Alias, 1+CPUDB_Alias.length()-speedName.length(), CPUDB_Alias.length()).contentEquals(speedName) ) { // strip trailing indexed speed name
						  SYSTEM.Delete(CPUDB_Alias, 1+CPUDB_Alias.length()-speedSymbol.length(), CPUDB_Alias.length());
						  if (CPUDB_Alias.charAt(CPUDB_Alias.length()-1) == '_') SYSTEM.Delete(CPUDB_Alias, CPUDB_Alias.length(), 1);
						}
					}
					// An alias equal to the prescaler name would only duplicate the _Setting list,
					// so it is dropped.
					if (CPUDB_Alias.toString().contentEquals(PrescName)) CPUDB_Alias.setLength(0);
					if (CPUDB_Alias.length() != 0) MP.delAppList(CPUDB_Alias + "_Setting");
				} // end of: CPUDB_Alias is aliased, brings aliased to set (optional)
			} // DefInstrClock
			for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
				// Stop at the first disabled indexed mode, or in non-indexed mode at the first
				// mode that is not an old one. Each list then gets one entry per speed, in speed
				// order.
				if (indexedSpeedModes && !this.getSpeedModeEnabled(Speed, false) || (!indexedSpeedModes && !Speed.isOldSpeedMode())) break;
				// A value of zero or less counts as unknown and is written as "undef".
				if (this.getSpeedModeEnabled(Speed, false) && (ShrdPrsc.FAdjPrscValues[Speed.ordinal()])>0) { // is present and prescaler known?
					if (!DefInstrClock) {
						MP.addToAppList(PrescName, Utils.extendedToStr(ShrdPrsc.FAdjPrscValues[Speed.ordinal()]));
						MP.addToAppList(PrescName + "_Setting", ShrdPrsc.getAdjustedExtraInfo(Speed));

						// Print extra info also for aliased name
						if (CPUDB_Alias.length() != 0) { // PrescDefPref is aliased
							MP.addToAppList(CPUDB_Alias + "_Setting", ShrdPrsc.getAdjustedExtraInfo(Speed));
						}
					}
					else {
						// InstructionClock gets only the setting text and no _Setting list.
						MP.addToAppList(PrescName, ShrdPrsc.getAdjustedExtraInfo(Speed)); // instruction clock is remarked in the reserve list with setting 
					}
				} else { // not tpPresent
					MP.addToAppList(PrescName, "undef");
					if (!DefInstrClock) { // not instruction clock (reducing number of defines in the ReservedList)
						MP.addToAppList(PrescName + "_Setting", "undef");
						if (CPUDB_Alias.length() != 0) {
							MP.addToAppList(CPUDB_Alias + "_Setting", "undef");
						}
					}
				} // end of not tpPresent
			} // FOR Speed
		} // end of TOP LOOP WITH: FOR Ind := FPrescList.Count-1 DOWNTO 0 ..
	} // ... AND OF BIG IF: PrescList non-nil
	/* ======  Intruction clock can be still undefined ... */
	if (!WasInstrClock) { // outside of BIG IF: FPrescList maybe doesn't exist
		MP.delAppList("InstructionClock");
		for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
			if (indexedSpeedModes && !this.getSpeedModeEnabled(Speed, false) || (!indexedSpeedModes && !Speed.isOldSpeedMode())) break;
			MP.addToAppList("InstructionClock", "undef"); 
		} // end of FOR Speed... LOOP
		// aliased InstructionClock is not supported
	}
}
    public void makeRegisterLists(TControlRegisterLists Regs, boolean SortByAddr, boolean WriteOnceOnly) {
	String regName = "";
	TControlRegDevice regDev = null;
	boolean AddRegToLists = false;
	int regWdtIndex = 0;
	// Write-once filtering is only done on the alphabetical walk.
	if (SortByAddr && WriteOnceOnly) 
		DelphiSystem.Assert(false, "TCpu.makeRegisterLists"); // internal error
	if (IsCPUmodelInited) {
		// Rebuilds both sorted chains, so the head fields below are current.
		initVolatileRegistersMap(); // creates sorted lists of the volatile registers which is sorted either by address or by alphabet
		if (SortByAddr) regDev = volatileRegisterAtFirstAddress; else regDev = volatileRegisterAlphabeticallyFirst;
		while (regDev!=null) {
			regName = regDev.getRegisterName();
			// Registers without an address are never listed.
			if (regDev.getAddressWithoutBase().compareTo(TCPUDev.UNDEFINED_REGISTER_ADDRESS) != 0) {
				AddRegToLists = true;
				if (WriteOnceOnly) {
					/* Check if register is write once only */
					if ((regDev.getRegisterMask().length()==0) || ((regDev.getRegisterMask().charAt(0) != '1') && (regDev.getRegisterMask().charAt(0)!='V'))) {
						AddRegToLists = false;
					}
				}
				if (AddRegToLists) {
					for (regWdtIndex = 0; regWdtIndex < TControlRegisterLists.CONTROL_REG_LISTS_NUM; regWdtIndex++) {
						// Each register goes into the first list whose bit width equals its own.
						if (regDev.Width == TControlRegisterLists.LIST_INDEX_TO_BIT_WIDTH[regWdtIndex]) {
							(Regs.regLists[regWdtIndex]).addObject(regName, regDev);
							break;
						} // Register width not supported ?
						if (regWdtIndex==TControlRegisterLists.CONTROL_REG_LISTS_NUM) {
							DelphiSystem.Assert(regDev.Width>64, "Register width not supported");
							(Regs.regLists[regWdtIndex]).addObject(regName, regDev); // avoid loosing significant number of bits by printing as TRegXX
							break;
						} // Register width supported ?
					} // FOR regWdtIndex
				} // if (AddRegToLists) 
			} // if (regDev.getAddressWithoutBase().compareTo(TCPUDev.UNDEFINED_REGISTER_ADDRESS) != 0) {
			// The next register must follow the same order that was chosen for the start.
			if (SortByAddr) regDev = regDev.getNextAddrRegDevice(); else regDev = regDev.getNextAlphabetRegDevice();
		} // while (regDev!=null) {
	} // if (IsCPUmodelInited) {
}

	/**
	 * Main item index -1 or 0 keeps the defaults and returns false. Index 1 (input) or 2 (output)
	 * returns true and also reads the pull, ODE and output-value items. An unknown main index
	 * throws only in debug mode, but an unknown sub-item index always throws.
	 */
	public boolean getSettingsForUnusedIoPins(TInitUnusedIOPinInfo InitInfo) // updates structure with initial values & returns True if all IO pins (not only connected) (also non-pin) should be initialized
	{
		boolean Result = false;

    // { start with setting defaults }
    InitInfo.Dir         = Cmpnts.TDirection.dirIO; // [means input]
    InitInfo.Pull        = Cmpnts.TPullMode.pullAUTO;
    InitInfo.ODE         = Cmpnts.TODE_Mode.ode_ERROR; // [means not used]
    // 127 lies outside the 0 and 1 written below, so a consumer can tell an unset output level
    // from a chosen one.
    InitInfo.OutputValue = 127; // [means not defined]

		if (FInitUnusedIOPinsItem != null) // not for custom CPU
		{
      switch (FInitUnusedIOPinsItem.getIndex())
      {
        case -1:
        case 0: // if according to defaults - then current item is set to no-init by default
        {
					break; // skip
        } // NO_INIT / DEFAULT
        case 1:
        {
					Result = true;
          InitInfo.Dir = Cmpnts.TDirection.dirINPUT;
					break;
        } // INPUT
        case 2:
        {
					Result = true;
          InitInfo.Dir = Cmpnts.TDirection.dirOUTPUT;
					break;
        } // OUTPUT
        default:
        {
          if (PEDebug.isFSLdebug()) throw ExceptionDelphi.Create("Unsupported init usnused I/O pins settings");
					break;
        } // default{else}
      } // case

      // Sub-items are read only for input or output; for no-init the defaults set above are
      // returned unchanged.
      int TmpIndex = FInitUnusedIOPinsItem.getIndex();
      if (TmpIndex == 1 || TmpIndex == 2) // INPUT or OUTPUT
      {

				if (FInitUnusedIOPinsItem_Pull != null) // { cannot be nil - for safety only }
				{
          switch (FInitUnusedIOPinsItem_Pull.getIndex())
          {
            case 0: break; // nop
            case 1: InitInfo.Pull = Cmpnts.TPullMode.pullOFF; break;
            case 2: InitInfo.Pull = Cmpnts.TPullMode.pullUP; break;
            case 3: InitInfo.Pull = Cmpnts.TPullMode.pullDOWN; break;
            default:
            {
              throw ExceptionDelphi.Create("Unsupported Pull-Index");
            }
          } // case
				} // Pull-Item<>nil

				if (FInitUnusedIOPinsItem_ODE != null) // { cannot be nil - for safety only }
				{
          switch (FInitUnusedIOPinsItem_ODE.getIndex())
          {
            case 0: break; // nop
            case 1:
            {
              InitInfo.ODE = Cmpnts.TODE_Mode.odeOFF;
							break;
            } // OFF
            case 2:
            {
              InitInfo.ODE = Cmpnts.TODE_Mode.odeON;
							break;
            } // ON
            case 3:
            {
              InitInfo.ODE = Cmpnts.TODE_Mode.odePULLUP;
							break;
            } // PULL
            default:
            {
              throw ExceptionDelphi.Create("Unsupported ODE-Index");
            }
          } // case
				} // ODE-Item<>nil

				if (FInitUnusedIOPinsItem_OutputValue != null) // { cannot be nil - for safety only }
				{
          switch (FInitUnusedIOPinsItem_OutputValue.getIndex())
          {
            case 0: break; // nop
            case 1: InitInfo.OutputValue = 0; break;
            case 2: InitInfo.OutputValue = 1; break;
            default:
            {
              throw ExceptionDelphi.Create("Unsupported Output-Value-Index");
            }
          } // case
				} // init Output Value

      } // if (INPUT, OUTPUT)

		} // (FInitUnusedIOPinsItem <> nil)

		return Result;
	}
	// Return total divisor behind one prescaler
	public double getClockFrequencyBehindPrescaler_internal(String PrscName, String OwnerPrscNam,
			String CurPrscNam, SYSTEM_PBOOLEAN Found){
		// Recursive walk down from CurPrscNam looking for PrscName. It returns the product of the
		// divisors on the path, including the target's own, or 0 when no path below reaches the
		// target. Example: a system prescaler with timing "2" whose child is the target with
		// timing "4" gives 2 * 4 = 8.
		double Result = 0.0;
		String CurTmg = "";
		long CurPrscVal = 0;
		TStringList SubPrscs = null;
		int Ind = 0;
		double Clk = 0.0d;
		// Found is set before the timing is read, so the target's own divisor is part of the
		// product and its children are not searched.
		Found.val = (CurPrscNam.contentEquals(PrscName));
		CurTmg = getPrescalerTiming(CurPrscNam);
		if ("undef".contentEquals(CurTmg))
			Result = 1; // undef timing means Clk = 1
		else
		{
			// A timing that is not a positive number falls back to -1 here and then counts as
			// divisor 1.
			CurPrscVal = SysUtilsReplacement.strToIntDef(CurTmg, -1);
			if (CurPrscVal > 0)
				Result = CurPrscVal;
			else
			{
				// A non-numeric timing that names an existing resource other than the owner marks
				// a clock input or system prescaler. The walk stops there with Found false, so the
				// search does not pass through it.
				if (!Found.val)
				{
					// not value prescaler - check: is clock input or some prescaler
					if (existRes(CurTmg) && !CurTmg.contentEquals(OwnerPrscNam))
					{
						// saved note about clock input or system-prescaler
						Found.val = false;
						Result = 1;
						return Result; // the value should be 1
					}
					Result = 1;
				} else
					Result = 1;
			}
		}
		if (!Found.val)
		{
			SubPrscs = getChilds(CurPrscNam,
					TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE, null);
			// Children are tried from last to first. The first one whose subtree holds the target
			// multiplies its result into this level.
			Ind = SubPrscs.count();
			while (Ind > 0)
			{
				Ind--;
				Clk = getClockFrequencyBehindPrescaler_internal(PrscName, CurPrscNam, SubPrscs.get(Ind),
						Found);
				if (Found.val)
				{
					Result *= Clk;
					return Result;
				}
			}
			Result = 0;
		}
		return Result;
	}
	// Return real Clock frequency behing prescaler
	public double getClockFrequencyBehindPrescaler(String PrscName)
	{
		// Returns getInternalClock() divided by the total divisor, so a divisor of 8 turns 16 into
		// 2. If no system prescaler leads to the target, the last attempt's value (0 or 1) is
		// returned. The result is -1 only when there are no system prescalers at all.
		double Result = 0.0;
		int Ind = 0;
		boolean Found = false; // use only for parameter transference

		Result = -1; // <0 to sygnalize "compute"
		TStringList SysPrscs = getRes(TAnyDevice.CPU_DEVICES_PrescalerSystem,
				TAnyDevice.EMPTY_DEVICE, null);
		try
		{
			Found = false;
			Ind = SysPrscs.count();
			while (Ind > 0)
			{
				Ind--;
				SYSTEM_PBOOLEAN foundRef = new SYSTEM_PBOOLEAN(Found);
				Result = getClockFrequencyBehindPrescaler_internal
						(PrscName, "", SysPrscs.get(Ind), foundRef);
				Found = foundRef.val;
				if (Found)
					break;
			}
			if (Found && Result > 0)
				Result = getInternalClock() / Result; // prescaler returns divisor -> convert to Clock
		} finally
		{
			// The list from getRes is released here in finally, also when the walk throws.
			SysPrscs.Destroy();
		}
		return Result;
	}
	// { generate default varaible definitions for macros language processor }
		public void makeGlobalDefines() {
			// Fills the macro processor with the CPU, clock, memory, speed-mode, interrupt-table,
			// language, module, prescaler and configuration defines.
			int Ind = 0;
			double ClkValue = 0.0d;

			TMacroProcessor MP = peSts.MP;

			FMainTest = false;

			/*Storing the information about PE configuration */
			Config.cfg_makeGlobalDefines(peSts, MP);

			//ifdef PE_AUTOTEST
			if (Config.ProjectAutoTesting)
			{
				MP.addAppDefine("PE_AUTOTEST", peSts.AutoTest_CombinationForCodeGen);
				if (peSts.AutoTest_ProjectNameForCodeGen.length()>0) 
					MP.addAppDefine("PE_AUTOTEST_PRJ_NAME", UtilsText.safeToString(peSts.AutoTest_ProjectNameForCodeGen)); //only for CodeGen-Autotest
			}

			//ifdef PE_HW_AUTOTEST
			if (peSts.Project.isHWautotestEnabled())
				MP.addAppDefine("PE_HW_AUTOTEST", "");

			//ifdef PE_TEST_ALL_PROJECTS
			if (peSts.TestAllProjectsMode != PEtypes.TTestAllProjectsMode.tapNONE)
				MP.addAppDefine("PE_TEST_ALL_PROJECTS", CpuComponents.CPU_MAKE_GLBDEF_TEST_ALLPRJ_MODE_2_STR[peSts.TestAllProjectsMode.ordinal()]);

			//CPU
				MP.addAppDefine_Deprecated("CPU", getCpuVariantInternalName());

			//CPUvariant
				MP.addAppDefine("CPUvariant", getCpuVariantInternalName());

			//CPUtype
				MP.addAppDefine("CPUtype", getCompTypeInternalName());

			//CPUfamily
				MP.addAppDefine("CPUfamily", getFamily());

			//CPUsubFamily
				MP.addAppDefine("CPUsubFamily", getSubFamilyInternalName());

			// For DB varians cloned from block device it is also copy of values shown to user
			if (clonedSource != null)
      {
        //UI_CPUvariant
					MP.addAppDefine("UI_CPUvariant", getCpuVariant());

        //UI_CPUtype
					MP.addAppDefine("UI_CPUtype", getCompType());

        //UI_CPUsubFamily
					MP.addAppDefine("UI_CPUsubFamily", getSubFamily4Display());
      } // clonedSource<>nil

			//CPUproducer
				MP.addAppDefine("CPUproducer", Producer);

			//CPUendian
				MP.addAppDefine("CPUendian", CpuComponents.CPU_MAKE_GLBDEF_ENDIAN_NAME[BigEndian ? 1 : 0]);

			//CPU_DB_version
				MP.addAppDefine("CPU_DB_version", getDBVersion());

			//TimeStamp
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd, HH:mm");
				MP.addAppDefine("TimeStamp", format.format(Calendar.getInstance().getTime())+
											", # CodeGen: "+peSts.Project.getCodeGenReference());

			//ProcessorName
				MP.addAppDefine("ProcessorName", getCompName());

			//ProcessorModule
				MP.addAppDefine("ProcessorModule", getCompName());

			//Xtal_kHz
				MP.addAppDefine("Xtal_kHz", UtilsText.longToString(SYSTEM.Round(1000.0 * getClock())));

      //Xtal_kHz_real
				MP.addAppDefine("Xtal_kHz_real", Utils_Convert.realToStr0_6(1000.0 * getClock()));

      //OnChipRAM
				MP.addAppDefine("OnChipRAM", UtilsText.bigIntToString(getRAMsize()));

      //OnChipEEPROM
				MP.addAppDefine("OnChipEEPROM", UtilsText.bigIntToString(getEPROMsize()));

      //OnChipFLASH
				MP.addAppDefine("OnChipFLASH", UtilsText.bigIntToString(getFLASHsize()));

      //Project - active configuration
      if (peSts.Project.ActiveConfiguration != null)
      {
				MP.addAppDefine("ActiveConfiguration", peSts.Project.ActiveConfiguration.getNodeName());
				MP.addAppDefine("ActiveConfigIdentifier", "PEcfg_" + peSts.Project.ActiveConfiguration.getConfigIdent());
      } // peSts.Project.ActiveConfiguration<>nil

			int NumActiveSpeedModes = 0;
      // The loop below switches the current speed mode before reading each mode's clocks; the
      // original mode is restored after it.
      Types.TSpeedMode wasSpeedMode = peSts.SpeedMode; // { remember original speed mode }

			for (Types.TSpeedMode speed : Types.INDEXED_SPEED_MODES_ENUMSET) {

				if ( getSpeedModeEnabled(speed, false)) {
					setSpeedMode(speed);
					if (!indexedSpeedModes) {
						MP.addAppDefine(speed.getCapName() + "Clock_kHz", UtilsText.longToString(SYSTEM.Round(1000.0 * getInternalClock())));
						MP.addAppDefine(speed.getCapName() + "Clock_kHz_real", Utils_Convert.realToStr0_6(1000.0 * getInternalClock()));

						ClkValue = getSystemClock();
						// A zero system clock would divide by zero, so "toobig" is stored instead.
						// Otherwise a PLL clock of 40 and a system clock of 20 give 40 * 1000000 /
						// 20 = 2000000 ticks.
						if (ClkValue == 0.0d)
							MP.addToAppList("CPUsystem_ticks", "toobig");
						else
							MP.addToAppList("CPUsystem_ticks",
									UtilsText.longToString((SYSTEM.Round(getPLLclock() * 1000000 / ClkValue))));
					} else {
						String speedIndexSymbol = speed.getIndexedPropertySymbol();
						assert (speedIndexSymbol != null);
						MP.addToAppList("SpeedModeList", speedIndexSymbol);
					} // CPU supports multiple runtime modes

					if (speed.isOldSpeedMode()) {
						if (oldSpeedModes_MainPrescalerItems[Types.TSpeedMode.speedHIGH.ordinal()] != null)
						{
							MP.addAppDefine(speed.getCapName() + "SpeedClock", getMainPrescalerValue(speed));
						}
					} // SpeedMode is old static mode

					NumActiveSpeedModes++;
				} // ok Speed enabled
				else
				if (!indexedSpeedModes) {
					// With non-indexed modes, the first disabled new-style mode ends the loop. A
					// disabled old mode still adds "undef", so the list keeps one entry per mode
					// passed.
					if (!speed.isOldSpeedMode()) break;
						// else New speed mode
					MP.addToAppList("CPUsystem_ticks", "undef");
				}
			}

			setSpeedMode(wasSpeedMode); // { and return back }

			MP.addAppDefine("CPUrunSpeedModeNum", UtilsText.intToString(NumActiveSpeedModes));

			//InterruptTableType
			MP.addAppDefine("InterruptTableType", CpuComponents.CPU_MAKE_GLBDEF_IVT_TYPES[getIVTtype().ordinal()]);

			//Language
			if (peSts.DestLanguageDesc == null)
				MP.addAppDefine("Language", "unknown");
			else
				MP.addAppDefine("Language", peSts.DestLanguageDesc.defineSym);

			// Defines for used external Modules
			updateGlobalDefines_ExternalModules(false);

			// prescaler defines
			updateGlobalPrescalerDefines(true);

			// last Info about old speed-modes for Delphi defines backward compatibility only { $deprecated }
			for (Types.TSpeedMode speed : Types.OLD_SUPPORTED_SPEED_MODES_ENUMSET) {			
				if (getSpeedModeEnabled(speed, false)) {
					MP.addAppDefine("Set" + speed.getOldIdStr() + "Mode", getMainPrescalerValue(speed));
					
					if (speed == Types.TSpeedMode.speedSLOW) {
						if (indexedSpeedModes || this instanceof TGenericDataDrivenCpuModel) {
							MP.addAppDefine_Deprecated("SetSleepMode", getMainPrescalerValue(speed));
						} else {
							MP.addAppDefine("SetSleepMode", getMainPrescalerValue(speed));
						}
					}
				}
			}

			if (peSts.Project.ActiveConfiguration != null)
      {
				peSts.Project.ActiveConfiguration.PropList.makeDefines(MP.FAppDefines);
      } // peSts.Project.ActiveConfiguration!=nil

			if (FCPU_variant_SpecRegList != null) {
				// Walked from the last register to the first; each name becomes a define prefixed
				// with "CPUDB_".
				for (Ind = FCPU_variant_SpecRegList.count(); Ind > 0;) {
					Ind--;
					MP.addAppDefine("CPUDB_" + FCPU_variant_SpecRegList.getName(Ind), FCPU_variant_SpecRegList.getValue(Ind));
				}
			}

			// PE_G_* plugin extra symbols
			if (pluginExtraSymbols != null) { // there must be care not to override required values !!!
				// Only keys starting with "PE_G_" are passed on, and they are added after all
				// other defines.
				for (Map.Entry<String, String> entry: pluginExtraSymbols.entrySet()) {
					if (entry.getKey().startsWith("PE_G_")) {
						MP.addAppDefine(entry.getKey(), entry.getValue());
					}
				}
			}

		}
 // MakeGlobalDefines


	/**
	 * Rebuilds five parallel lists. Every qualifying enabled user program adds exactly one entry
	 * to each, so equal positions refer to the same module. With DefineAlsoNeedGeneration false,
	 * only programs flagged FNeedGeneration are listed.
	 */
	public void updateGlobalDefines_ExternalModules(boolean DefineAlsoNeedGeneration)
	{
		TProgram Prog = null;
		TUserProgram UserProg = null;
		StringBuffer FilePath = new StringBuffer(); // pstring
		StringBuffer FileName = new StringBuffer(); // pstring
		StringBuffer FileExt = new StringBuffer(); // pstring

		TMacroProcessor MP = peSts.MP;

		// Clearing first makes repeated calls replace the lists instead of appending to them.
		MP.delAppList("ExternalModules");
		MP.delAppList("ExternalModuleDir");
		MP.delAppList("ExternalModuleRelDir");
		MP.delAppList("ExternalModuleExts");
		MP.delAppList("ExternalModuleHeader");

		int Ind = peSts.Project.getUsrProgCount();
		// Programs are visited from last to first, so the lists are in reverse project order.
		while (--Ind >= 0)
		{
			Prog = peSts.Project.getUsrProg(Ind);
			if (Prog instanceof TUserProgram)
			{
				UserProg = (TUserProgram) Prog;
				if (UserProg.getProgEnabled())
					if (DefineAlsoNeedGeneration || UserProg.FNeedGeneration)
					{
						Utils_Files.fsplit(UserProg.getFileNameWithPath(),
								FilePath, FileName, FileExt);
						MP.addToAppList("ExternalModules", UtilsText.safeToString(FileName)); // external modules
						MP.addToAppList("ExternalModuleDir", UtilsText.safeToString(FilePath)); // directory
						MP.addToAppList("ExternalModuleRelDir", ""); // relative directory, always empty
						MP.addToAppList("ExternalModuleExts", UtilsText.safeToString(FileExt));

						// for header modules, check that the header file exists
						if ( FileExt.toString().equalsIgnoreCase(Config.getDestExt(peSts, PEtypes.TExtType.extHEADER)))
						{
							// For a file with the header extension, the flag reports whether that
							// file exists in the project. Any other extension always gets "Y".
							if (Idea2Text.prjFileExists(peSts, FilePath.toString() + FileName.toString() + "." +
								Config.getDestExt(peSts, PEtypes.TExtType.extHEADER)))
								MP.addToAppList("ExternalModuleHeader", "Y");
							else
								MP.addToAppList("ExternalModuleHeader", "N");
						}
						else
							MP.addToAppList("ExternalModuleHeader", "Y");
					} //DefineAlsoNeedGeneration <Prog.FNeedGeneration
			}
		} // for Ind

		}
 // updateGlobalDefines_ExternalModules

	/*
	 * Defines the CPU interrupt vector table
	 *
	 * @param mpBinding the macro processor bindings
	 * @return the number of CPU interrupt vectors
	 */
	public int defineInterruptVectorTable(TMP_Bindings mpBinding) {
		// The returned count comes from the static part; the per-project user counts are defined
		// after it.
		int result = defineInterruptVectorTable_Static(mpBinding);
		defineInterruptVectorTable_ProjectSpecific(mpBinding);
		return result;
	}
	/**
	 * Returns the names of the CPU interrupt vectors. The result is cached
	 * once the CPU model is initialized.
	 * @return the unmodifiable collection of interrupt vector names
	 */
	public Collection<String> getInterruptVectors(){
		// The list is cached only once IsCPUmodelInited is true; before that, every call builds it
		// again.
		Collection<String> result = interruptVectorsRef.get();
		if (result == null) {
			TStringList intList = getRes(TAnyDevice.CPU_DEVICES_Interrupt, TAnyDevice.CPU_DEVICES_Pin_PinSignal, null);
			result = Collections.unmodifiableCollection(intList.getItems());
			if (IsCPUmodelInited) {
				interruptVectorsRef = new SoftReference<Collection<String>>(result);
			}
		}
		return result;
	}
	/**
	 * Returns the interrupt vector for the given vector number
	 * @param vectorIndex the vector number
	 * @param imgIndexes the image indexes, may be null
	 * @return the interrupt vector or null if it could not be found
	 */
	abstract public @Nullable String getInterruptVectorByNumber(int vectorIndex, @Nullable TImgIndxsArr imgIndexes);
	/**
	 * Returns a list of <i>TInterruptDevice</i>, which represent the interrupt vectors
	 * @return the list of interrupt vectors
	 */
	abstract public @Nullable List<TInterruptDevice> getInterruptVectorTable();
	/**
	 * For each vector, defines "iv<name>", "iv<name>_No" and the optional "_SWint"/"_RESET" flags,
	 * and returns the number of vectors. Addresses are collected only while every earlier vector
	 * had one, so the first "#" stops lookups for the rest.
	 */
	private int defineInterruptVectorTable_Static(TMP_Bindings mpBinding) {
		boolean hasInterruptVectorAddrs = false;
		boolean firstIntVect = true;
		int retNum = 0;
		Collection<String> intList = getInterruptVectors();
		if (intList != null) {
			for (String intVectStr : intList) {
				assert (intVectStr != null);

				retNum++;
				mpBinding.addDefine("iv" + intVectStr,
						"defaultInt");

				mpBinding.addToList("InterruptVectors", "iv"
						+ intVectStr);

				mpBinding.addDefine("iv" + intVectStr + "_No",
						this.getSpecialRegisterValue(intVectStr, "IntNum"));

				Set<TAnyDevice.TCPUDevices> ivAccess = getResAttr(intVectStr);

				if (ivAccess.contains(TAnyDevice.TCPUDevices.d_SWint))
					mpBinding.addDefine("iv" + intVectStr + "_SWint", "");

				if (ivAccess.contains(TAnyDevice.TCPUDevices.d_ResetInt))
					mpBinding.addDefine("iv" + intVectStr + "_RESET", "");

				if (firstIntVect || hasInterruptVectorAddrs) {
					hasInterruptVectorAddrs = false;
					String IntVectAddrStr = getSpecialRegisterByFunction(intVectStr, "InterruptVectorAddress", true);

					if (!IntVectAddrStr.contentEquals("#")) { // match
						mpBinding.addToList("InterruptVectorAddrs",
								IntVectAddrStr);
						hasInterruptVectorAddrs = true;
					}
					else { // probably not an interrupt vector index/code as separator
						// A missing address on the first vector is silent; on a later vector it is
						// logged.
						if (!firstIntVect)
							Utils_Console.logConsoleError_Internal(getNodeNameWithType() +
								": Unknown interrupt vector address of interrupt vector: " + intVectStr);
					}
				}
				firstIntVect = false;
			}
			return retNum;
		} else {
			return retNum;
		}
	}
	/**
	 * interruptUsers must be non-null here. Users marked useIfNotUsed count as one only when no
	 * other users exist. Two such users and no others give 1, and one regular user plus one such
	 * user also gives 1.
	 */
	private void defineInterruptVectorTable_ProjectSpecific(TMP_Bindings mpBinding) {
		Collection<String> intList = getInterruptVectors();

		if (intList != null) {
			for (String intVectStr : intList) {
				int userCount = 0;

				Collection<TInterruptUser> intUsers = interruptUsers.get(intVectStr);

				if (intUsers != null) {
					boolean usedIfNotUsedElsewhere = false;

					for (TInterruptUser user : intUsers) {
						if (user.useIfNotUsed)
							usedIfNotUsedElsewhere = true;
						else
							userCount++;
					}

					if ((userCount == 0) && usedIfNotUsedElsewhere)
						userCount = 1;
				}

				mpBinding.addDefine("iv" + intVectStr + "_UserCount", UtilsText.intToString(userCount));
			}
		}
	}

    // //////////////////////////////////////////////////////////////////////////////////////////////////
	// / Methods (Base)
	// //////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void clearPrgDefines() {
		FMainTest = false;
		super.clearPrgDefines();

		// Later calls restore PrgDefines from the cache instead of rebuilding the special register
		// and static vector table defines. Until a successful model init, they are rebuilt on
		// every call.
		if (FClearedPrgDefines == null) {

			Collection<TSpecial> specRegs = getTSpecialRegisters(getGlobalPriorityDeviceName());

			for (TSpecial special : specRegs) {
				// Registers with an empty name get no define.
				if (special.getName().length() > 0) {
					String str = UtilsText.safeToString(special.getValue());
                    PrgDefines.addDefine(special.getName(), str);
				}
			}

			defineInterruptVectorTable_Static(PrgDefines);

			// A model that is not initialised, or failed to initialise, is never cached, so a
			// partial set is not frozen.
			if (this.IsCPUmodelInited && this.CPUmodelInitedSuccessfuly) {
				FClearedPrgDefines = new TMP_Bindings(true);
				FClearedPrgDefines.Assign(PrgDefines, 1);
			}

		} else {
			PrgDefines.Assign(FClearedPrgDefines, 1);
		}

		// Project-specific vector defines are kept out of the cache and redone on every call.
		defineInterruptVectorTable_ProjectSpecific(PrgDefines);

	}
    private void makeDefines_setInputMode(TMP_Bindings mpBinding,
			String selPinName, String selPinNameIdent,
			TInitUnusedIOPinInfo InitInfo, Set<TAnyDevice.TCPUDevices> pinAccess) {
		Cmpnts.TPullMode pullMode;

		mpBinding.addDefine(
				new StringBuilder().append("InitUnusedPinDir_").append(selPinNameIdent).toString(),
				"INPUT");

		// pullAUTO emits no pull define at all. Any request other than AUTOUP or AUTODOWN is
		// passed on as pullAUTO.
		if (InitInfo.Pull != Cmpnts.TPullMode.pullAUTO) {

			switch (InitInfo.Pull) {
			case pullAUTOUP:
				pullMode = Cmpnts.TPullMode.pullAUTOUP;
				break;
			case pullAUTODOWN:
				pullMode = Cmpnts.TPullMode.pullAUTODOWN;
				break;
			case pullAUTO:
				pullMode = Cmpnts.TPullMode.pullAUTO;
				break;
            default:
                pullMode = Cmpnts.TPullMode.pullAUTO;
                break;
			}

			pullMode = this.selectPullMode(
					selPinName,
					pullMode,
					pinAccess,
					null,
					new StringBuffer()
			);

			// A pull define is made only when the selected mode resolves to OFF, UP or DOWN.
			if (pullMode == Cmpnts.TPullMode.pullOFF || pullMode == Cmpnts.TPullMode.pullUP
					|| pullMode == Cmpnts.TPullMode.pullDOWN) {

				mpBinding.addDefine(
						new StringBuilder().append("InitUnusedPinPull_").append(selPinNameIdent)
								.toString(), DevsProc.pullToSymbol(pullMode));
			}
		}

	}
    private void makeDefines_setOutputMode(TMP_Bindings mpBinding, String selPinNameIdent,
			TInitUnusedIOPinInfo InitInfo, Set<TAnyDevice.TCPUDevices> pinAccess) {

		mpBinding.addDefine(
				new StringBuilder().append("InitUnusedPinDir_").append(selPinNameIdent).toString(),
				"OUTPUT");

		// The ODE define needs both the requested and the selected mode to differ from ode_ERROR.
		if (InitInfo.ODE != Cmpnts.TODE_Mode.ode_ERROR) {

			Cmpnts.TODE_Mode odeMode = InitInfo.ODE;

			odeMode = DevsProc.selectODE_Mode(odeMode, pinAccess);

			if (odeMode != Cmpnts.TODE_Mode.ode_ERROR) {

				mpBinding.addDefine(
						new StringBuilder().append("InitUnusedPinODE_").append(selPinNameIdent)
								.toString(), DevsProc.odeToSymbol(odeMode));
			}
		}

		// Output values other than 0 or 1 leave the output value define undefined.
		if (InitInfo.OutputValue == 0 || InitInfo.OutputValue == 1) {

			mpBinding.addDefine(
					new StringBuilder().append("InitUnusedPinOutputValue_").append(selPinNameIdent)
							.toString(), UtilsText.intToString(InitInfo.OutputValue));
		}
	}
    @Override
	public void makeDefines(TMP_Bindings mpBinding) {

		TStringList Pins = null;
        int Ind;
		TInitUnusedIOPinInfo InitInfo;
		String SelPinName, SelPinNameIdent;
		boolean Inited;
		Set<TAnyDevice.TCPUDevices> Access;
		TControlRegisterLists Regs;
		TAnyDevice.TCPUDevices wdt;
		String wdtStr, variantSpecRegName;
        Types.TSpeedMode Speed;
		TImgIndxsArrWithWrtPos ImgIndPos = null;
		boolean WasRenamePeripheries;
		TMacroProcessor MP;

		Regs = new TControlRegisterLists();
		InitInfo = new TInitUnusedIOPinInfo();
		WasRenamePeripheries = false;
		SelPinName = "";
		SelPinNameIdent = "";
		Ind = 0;
		FMainTest = false;

		// After a successful model init, clearPrgDefines must already have filled the cache before
		// defines are made.
		if (IsCPUmodelInited && CPUmodelInitedSuccessfuly) {

			if (FClearedPrgDefines == null) {
				DelphiSystem.Assert(false, "TCpu.makeDefines: ClearedPrgDefines not assigned yet");
			}
		}

		super.makeDefines(mpBinding);

		mpBinding.addDefine("CPUvariant", getCpuVariantInternalName());

		// CompTypeInternalName
		mpBinding.addDefine("CPUtype", this.getCompTypeInternalName());

		// family
		mpBinding.addDefine("CPUfamily", this.getFamily());


		mpBinding.addDefine("CPUsubFamily", this.getSubFamilyInternalName());

		mpBinding.addDefine("CPUproducer", this.Producer);


		mpBinding.addDefine("CPUmanualVersion", this.manualVersion);


		// Display names are defined only for a cloned CPU.
		if (clonedSource != null) {
			mpBinding.addDefine("UI_CPUvariant", getCpuVariant());
			mpBinding.addDefine("UI_CPUtype", this.getCompType());
			mpBinding.addDefine("UI_CPUsubFamily", this.getSubFamily4Display());
		}

		if (peSts.McuInit) {
			// GenFileType's ordinal indexes the id-string array, so the array order must follow
			// the enum order.
			mpBinding.addDefine("PE_MCU_INIT",
					PEtypes.MCU_INIT_GEN_FILE_TYPE_2_IDSTR[peSts.McuInitOptions.GenFileType
							.ordinal()]);
		}

		mpBinding.addDefine("OnChipRAM", UtilsText.bigIntToString(getRAMsize()));

		mpBinding.addDefine("OnChipROM", UtilsText.bigIntToString(getROMsize()));

		mpBinding.addDefine("OnChipOTP", UtilsText.bigIntToString(getOTPsize()));

		mpBinding.addDefine("OnChipFLASH", UtilsText.bigIntToString(getFLASHsize()));

		mpBinding.addDefine("OnChipEEPROM", UtilsText.bigIntToString(getEPROMsize()));

		// Sum of the four code memories. Example: ROM 0, OTP 0, FLASH 65536, EEPROM 2048 gives
		// 67584.
		mpBinding.addDefine(
				"OnChipCODE",
				UtilsText.bigIntToString(getROMsize().add(getOTPsize()).add(getFLASHsize())
						.add(getEPROMsize())));

		boolean SortByAddr = false;
		boolean WriteOnceOnly = true;
		makeRegisterLists(Regs, SortByAddr, WriteOnceOnly);

		for (int regWdtIndex = 0; regWdtIndex < TControlRegisterLists.CONTROL_REG_LISTS_NUM; regWdtIndex++) {

			if (Regs.regLists[regWdtIndex].count() > 0) {

				// The over-64-bit list gets the suffix "GTR64". The other lists take their suffix
				// from the register width.
				if (regWdtIndex == TControlRegisterLists.LIST_INDEX_MORE_THAN_64) {
					wdtStr = "GTR64";
				} else {
					wdt = TControlRegisterLists.LIST_INDEX_TO_CPU_DEVICE[regWdtIndex];
					wdtStr = DevsProc.widthToStr(wdt);
				}

				mpBinding.addList("WriteOnce_RegisterList" + wdtStr, new TListInfo(
						Macros.TListType.ltSTRINGLIST, Regs.regLists[regWdtIndex]));

				// The slot is cleared so the handed-over list is no longer reachable through Regs
				// when Regs is destroyed.
				Regs.regLists[regWdtIndex] = null;
			}
		}

		Regs.Destroy();
		Regs = null;


		// Interrupt priority
		if (interruptUsers!=null) {
			// For each vector, the priority is the first non-negative reqPriority in iteration
			// order, or -1 if there is none. Example: users with -1, 3, 5 give "3".
			Iterator<Map.Entry<String, Collection<TInterruptUser>>> it =
					interruptUsers.entrySet().iterator();
			while (it.hasNext()) {
				String key;
				int priority = -1;
				Map.Entry<String, Collection<TInterruptUser>> entry = it.next();
				key = entry.getKey();
				Iterator<TInterruptUser> it2 = entry.getValue().iterator();
				while (it2.hasNext()) {
					TInterruptUser user = it2.next();
					if (user.reqPriority >= 0) {
						priority = user.reqPriority;
						break;
					}
				}
				mpBinding.addDefine("iv" + key + "_Priority",
						UtilsText.intToString(priority));
			}
		}

		// --------------------------------------------------------
		// UNUSED IO PINS
		// --------------------------------------------------------
		Inited = getSettingsForUnusedIoPins(InitInfo);

		// Unused pins are defined only for the target CPU and only when unused-pin settings exist.
		if (Inited && peSts.TgtCpu == this) {

			TImgIndxsArr imageIndexes = new TImgIndxsArr(0);
			ImgIndPos = new TImgIndxsArrWithWrtPos(imageIndexes);
			Pins = getRes(TAnyDevice.CPU_DEVICES_Pin_IOport, TAnyDevice.EMPTY_DEVICE,
					ImgIndPos);

			try {
				Ind = Pins.count();
				// Iterates backwards so that Pins.delete(Ind) never shifts an entry not yet
				// visited.
				while (Ind > 0) {

					Ind--;

					// Only entries with image index 0 stay in InitUnusedPinList. All others are
					// deleted.
					if (imageIndexes.getImageIndex(Ind) == 0) {

						SelPinName = Pins.get(Ind);
						SelPinNameIdent = Utils_Text.makeIdentifier_Chars(SelPinName);

						Access = this.getResAttr(SelPinName);

						// Each direction falls back to the other one if the pin lacks the
						// requested access. Any other direction drops the pin and skips its item
						// defines.
						switch (InitInfo.Dir) {
						case dirINPUT:

							if (Access.contains(TAnyDevice.TCPUDevices.d_PortInput)) {
								makeDefines_setInputMode(mpBinding, SelPinName, SelPinNameIdent,
										InitInfo, Access);
								break;
							}

							if (Access.contains(TAnyDevice.TCPUDevices.d_PortOutput)) {
								makeDefines_setOutputMode(mpBinding, SelPinNameIdent, InitInfo,
										Access);
							}

							break;

						case dirOUTPUT:

							if (Access.contains(TAnyDevice.TCPUDevices.d_PortOutput)) {
								makeDefines_setOutputMode(mpBinding, SelPinNameIdent, InitInfo,
										Access);
								break;
							}

							if (Access.contains(TAnyDevice.TCPUDevices.d_PortInput)) {
								makeDefines_setInputMode(mpBinding, SelPinName, SelPinNameIdent,
										InitInfo, Access);
							}

							break;

						default:

							Pins.delete(Ind);
							continue;
						}

						// FInitUnusedPinItem is only used here to emit the pin's defines

						WasRenamePeripheries = peSts.CnfRenamePeripheries;
						try {

							// Renaming is forced off only while the pin item emits its defines.
							// The finally block restores it even if makeDefines throws.
							peSts.CnfRenamePeripheries = false;

							FInitUnusedPinItem.setSymbol("InitUnusedPin_" + SelPinNameIdent);
							FInitUnusedPinItem.setText(SelPinName);
							FInitUnusedPinItem.makeDefines(mpBinding);

						} finally {
							peSts.CnfRenamePeripheries = WasRenamePeripheries;
						}

					} else {
						Pins.delete(Ind);
					}

				} // while Ind

				// The list now belongs to the binding. Clearing Pins keeps the finally block from
				// destroying it.
				mpBinding.addList("InitUnusedPinList",
						new TListInfo(Macros.TListType.ltSTRINGLIST, Pins));
				Pins = null;

			} finally {
				if (Pins != null) {
					Pins.Destroy();
				}
				ImgIndPos.Destroy();
			}
		}

		mainDefines(mpBinding);

		MP = peSts.MP;

		// Speed clocks are redefined only when the HIGH mode prescaler item exists, indexed by the
		// enum ordinal.
		if (!MP.hiddenAppDefines() && getCompEnabled()
				&& oldSpeedModes_MainPrescalerItems[Types.TSpeedMode.speedHIGH.ordinal()] != null) {
			for (Iterator<Types.TSpeedMode> it = Types.OLD_SUPPORTED_SPEED_MODES_ENUMSET.iterator(); it.hasNext(); ) {
				Speed = it.next();
				if (getSpeedModeEnabled(Speed, false)) {
					MP.redefineApp(
							new StringBuilder().append(Speed.getCapName()).append("SpeedClock")
									.toString(), getMainPrescalerValue(Speed));
				}
			}
		}

		// CPU variant register set
		if (this.FCPU_variant_SpecRegList != null) {
			// Each name is emitted with the prefix "CPUDB_".
			Ind = this.FCPU_variant_SpecRegList.count();
			while (Ind > 0) {
				Ind--;
				variantSpecRegName = this.FCPU_variant_SpecRegList.getName(Ind);
				mpBinding.addDefine(new StringBuilder().append("CPUDB_").append(variantSpecRegName)
						.toString(), this.FCPU_variant_SpecRegList.getValue(Ind));
			}
		}

        if (pluginExtraSymbols!=null) {
            Iterator<Map.Entry<String, String>> it = pluginExtraSymbols.entrySet().iterator();
            while(it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
				mpBinding.addDefine(entry.getKey(), entry.getValue());
            }
        }

	}
    /**
     * Clears PluginExtraSymbols property.
     */
    public void clearPluginExtraSymbols() {
        if (pluginExtraSymbols!=null) {
            pluginExtraSymbols.clear();
        }
    }
    /**
     * Adds new symbol to PluginExtraSymbols property
     * @param name symbol name
     * @param value symbol value
     * @return false if the symbols are not available or the name is already present
     */
    public boolean addPluginExtraSymbol(String name, String value) {
        if (pluginExtraSymbols==null) return false;
        // An existing name is never overwritten; the first value wins.
        if (pluginExtraSymbols.containsKey(name)) return false;
        pluginExtraSymbols.put(name, value);
        return true;
    }
    public void mainDefines(@NonNull TMP_Bindings mpBinding) {

		this.defineCopServiceReg(mpBinding, false);

		if (CompilerProperties != null) {
			CompilerProperties.makeDefines(mpBinding);
		}
	}
	// //////////////////////////////////////////////////////////////////////////////////////////////////
	// / Methods (new)
	// //////////////////////////////////////////////////////////////////////////////////////////////////

    @NonNull
	public String get_RegisterName(@NonNull String ResName, Set<TAnyDevice.TCPUDevices> Wanted) {

		BigInteger addr;
        String Result;

		Result = this.getRegisterName(ResName, Wanted);

		// Fallback name is "Reg" plus the decimal address, e.g. "Reg4096", and the database error
		// is logged.
		if (Result.length() == 0) {
			Utils_Console.logConsoleError_Internal("Unknown register name, error in CPU database for peripheral \"" + ResName + "\"");
			addr = getControlRegAddr(ResName, Wanted);
			Result = new StringBuilder().append("Reg").append(String.valueOf(addr)).toString();
		}

		return Result;
	}
	/**
	 * Defines the register name and address symbols of a control register, if its address is defined.
	 */
	public void defControlReg(@NonNull TMP_Bindings mpBinding, @NonNull String symbol,
			@NonNull String resName, TAnyDevice.TCPUDevices regAccess) {

		EnumSet<TAnyDevice.TCPUDevices> regAccessSet = EnumSet.of(regAccess);

		BigInteger Addr = getControlRegAddr(resName, regAccessSet);
		// A register without a defined address produces no defines.
		if (Addr.compareTo(TCPUDev.UNDEFINED_REGISTER_ADDRESS) != 0) {
			this.makeRegDefines(mpBinding, 0, symbol,
					this.get_RegisterName(resName, regAccessSet),
					Addr);
		}
	}
	/**
	 * A negative regNum adds to the Regs/Addrs lists, otherwise Reg/Addr defines are made.
	 */
	public void makeRegDefines(@NonNull TMP_Bindings mpBinding, int regNum, @NonNull String symbol,
			@NonNull String regName, @NonNull BigInteger addr) {

		String Suffix = "";

		// A negative regNum appends to the "<symbol>Regs" and "<symbol>Addrs" lists.
		if (regNum < 0) {

			mpBinding.addToList(new StringBuilder().append(symbol).append("Regs").toString(),
					regName);
			mpBinding.addToList(new StringBuilder().append(symbol).append("Addrs").toString(),
					UtilsText.bigIntToString(addr));

		} else {

			// regNum 0 has no suffix. Example: symbol "Tmr" with regNum 2 gives "TmrReg_2" and
			// "TmrAddr_2".
			if (regNum > 0) {
				Suffix = new StringBuilder().append("_").append(String.valueOf(regNum)).toString();
			}

			mpBinding.addDefine(new StringBuilder().append(symbol).append("Reg").append(Suffix)
					.toString(), regName);
			mpBinding.addDefine(new StringBuilder().append(symbol).append("Addr").append(Suffix)
					.toString(), UtilsText.bigIntToString(addr));
		}
	}
	/**
	 * Adds "undef" to the program lists through peSts.MP, not to a binding.
	 */
	public void makeNoRegDefines(String Symbol) {
		peSts.MP.addToPrgList(new StringBuilder().append(Symbol).append("Regs").toString(),
				"undef");
		peSts.MP.addToPrgList(new StringBuilder().append(Symbol).append("Addrs").toString(),
				"undef");
	}
    private static void defineTmgPrgSymb(@NonNull TMP_Bindings mpBinding,
			@NonNull CpuComponents.TDefineSymbType defSymbType, @NonNull String symbName,
			@NonNull String symbValue) {

		switch (defSymbType) {
		case defSYMBOL:
			mpBinding.addDefine(symbName, symbValue);
			break;

		case defLIST_ITEM:
			mpBinding.addToList(symbName, symbValue);
			break;

		default:
			DelphiSystem.Assert(false, "TCpu.defineTmgPrgSymb - unsupported DefSymbType");
			break;
		}
	}
    public void makeTimeValue(@NonNull TMP_Bindings mpBinding,
			@NonNull String Symbol, @NonNull String Suffix, double Value, boolean NormalVal,
			boolean MulVal, byte MaxExp, @NonNull CpuComponents.TDefineSymbType DefSymb) {

		byte Exp = 0;

		// Values above 2147483647 cannot be emitted as numbers, so every requested symbol is
		// defined as "toobig" instead.
		if (Value <= 2147483647) {

			if (NormalVal) {

				defineTmgPrgSymb(mpBinding, DefSymb, new StringBuilder().append(Symbol)
						.append(Suffix).toString(), UtilsText.longToString(SYSTEM.Round(Value)));
			}

			if (MulVal) {

				Exp = 0;
				// Scales by 256 until the value reaches 2^24 or MaxExp steps are taken, so Value =
				// R / 256^E. Example: 1000 with MaxExp 3 gives R = 65536000, E = 2. The 0.000001
				// margin stops an extra step for a value a hair below 2^24.
				while (Value + 0.000001 < 16777216 && Exp < MaxExp) {
					Value *= 256;
					Exp++;
				}

				defineTmgPrgSymb(mpBinding, DefSymb, new StringBuilder().append(Symbol).append("R")
						.append(Suffix).toString(),
				Utils.extendedToStr(Value));

				defineTmgPrgSymb(mpBinding, DefSymb,
						new StringBuilder().append(Symbol).append("E").append(Suffix).toString(),
						UtilsText.intToString(Exp));
			}

		} else { // Value.. > 2147483647

			if (NormalVal) {

				defineTmgPrgSymb(mpBinding, DefSymb, new StringBuilder().append(Symbol)
						.append(Suffix).toString(), "toobig");
			}

			if (MulVal) {

				defineTmgPrgSymb(mpBinding, DefSymb, new StringBuilder().append(Symbol).append("R")
						.append(Suffix).toString(), "toobig");

				defineTmgPrgSymb(mpBinding, DefSymb,
						new StringBuilder().append(Symbol).append("E").append(Suffix).toString(),
						"toobig");
			}
		}
	}
    public double roundValueForInterval(boolean Max, double Value) {

		double Result = 0;

		if (Value <= 2147483647) {

			if (Max) {
				// The upper bound is truncated after adding 9e-10, so 4.9999999995 becomes 5 but
				// 7.3 becomes 7.
				Result = SYSTEM.Trunc(Value + 0.0000000009);
			} else {
				// The lower bound rounds up only when the fraction exceeds 1e-9: 7.3 becomes 8,
				// while 7.0000000005 is returned unchanged.
				if (SYSTEM.Frac(Value) > 1E-9) {
					Result = SYSTEM.Trunc(Value + 1);
				} else {
					Result = Value;
				}
			}

		} else { // Value.. > 2147483647
			// Values above 2147483647 are returned unrounded.
			Result = Value;
		}

		return Result;
	}

			//devices shared with another cpu, contains TCompPred name of our comp with another cpu, TComp comp name using shared device in Strings, Users in Objects
	
	/**
	 * Create macro defines for base time values. If Time_us is negative, the selected properties with time values
	 * (_us, _ms, _s, R*, E*), real values and frequency values (_MHz, _kHz, _Hz) are defined as "undef".
	 *  
	 * @param mpBinding target binding
	 * @param TimeNum time number as in TimerUnit
	 * @param ForceSuffix append TimeNum as suffix even if it is not positive
	 * @param Time_us time value
	 * @param Symbol symbol for TimerUnit
	 * @param TimeTypes bit mask of properties to be created
	 * @param MaxExp maximum allowed exponent
	 */
	public void makeTimeDefines(@NonNull TMP_Bindings mpBinding, int TimeNum, boolean ForceSuffix, double Time_us, @NonNull String Symbol, int TimeTypes, byte MaxExp)
	{
		StringBuffer Suffix = new StringBuffer();
        String RealValueStr = "";
		double MHz = 0.0;
		double DefVal = 0.0;
		boolean RoundInterval = false;
		boolean NormalVal = false;
		boolean MulVal = false;
		// The suffix is empty only when TimeNum is at most 0 and ForceSuffix is off. For example,
		// TimeNum 2 with Symbol "T" gives "T2_us".
		if (TimeNum <= 0 && !ForceSuffix)
    		Suffix.setLength(0);
    	else {
    		Suffix.setLength(0);
    		Suffix.append(String.valueOf(TimeNum));
    	}
		CpuComponents.TDefineSymbType DefSymb;
		// A TimeNum of 0 still yields a list item even though it gets no suffix. Only negative
		// numbers give a plain symbol.
		if (TimeNum >= 0)  DefSymb = CpuComponents.TDefineSymbType.defLIST_ITEM; else  DefSymb = CpuComponents.TDefineSymbType.defSYMBOL;
		// Flags 2 (time), 4 (real), 8 (R and E time), 0x10 (frequency) and 0x20 (R and E
		// frequency) choose which groups are set to "undef". The method returns before any
		// rounding is done.
		if (Time_us < 0.0) {
		    //remove in case of undefined value
			if ((2 & TimeTypes) != 0)
			{
				defineTmgPrgSymb(mpBinding, DefSymb, Symbol+Suffix+ "_us", "undef");
				defineTmgPrgSymb(mpBinding, DefSymb, Symbol+Suffix+ "_ms", "undef");
				defineTmgPrgSymb(mpBinding, DefSymb, Symbol+Suffix+ "_s", "undef");
			}
			if ((4 & TimeTypes) != 0)
			{
				defineTmgPrgSymb(mpBinding, DefSymb, Symbol+Suffix+ "_real", "undef");
				// _real_us exists only without flag 0x100, matching the defined branch below.
				if ((0x100 & TimeTypes) == 0)
					defineTmgPrgSymb(mpBinding, DefSymb, Symbol+Suffix+ "_real_us", "undef");
			}
			if ((8 & TimeTypes) != 0)
			{
				defineTmgPrgSymb(mpBinding, DefSymb, Symbol+"R"+Suffix+ "_us", "undef");
				defineTmgPrgSymb(mpBinding, DefSymb, Symbol+"R"+Suffix+ "_ms", "undef");
				defineTmgPrgSymb(mpBinding, DefSymb, Symbol+"R"+Suffix+ "_s", "undef");
				defineTmgPrgSymb(mpBinding, DefSymb, Symbol+"E"+Suffix+ "_us", "undef");
				defineTmgPrgSymb(mpBinding, DefSymb, Symbol+"E"+Suffix+ "_ms", "undef");
				defineTmgPrgSymb(mpBinding, DefSymb, Symbol+"E"+Suffix+ "_s", "undef");
			}
			if ((0x10 & TimeTypes) != 0)
			{
				defineTmgPrgSymb(mpBinding, DefSymb, Symbol+Suffix+ "_MHz", "undef");
				defineTmgPrgSymb(mpBinding, DefSymb, Symbol+Suffix+ "_kHz", "undef");
				defineTmgPrgSymb(mpBinding, DefSymb, Symbol+Suffix+ "_Hz", "undef");
			}
			if ((0x20 & TimeTypes) != 0)
			{
				defineTmgPrgSymb(mpBinding, DefSymb, Symbol+"R"+Suffix+ "_MHz", "undef");
				defineTmgPrgSymb(mpBinding, DefSymb, Symbol+"R"+Suffix+ "_kHz", "undef");
				defineTmgPrgSymb(mpBinding, DefSymb, Symbol+"R"+Suffix+ "_Hz", "undef");
				defineTmgPrgSymb(mpBinding, DefSymb, Symbol+"E"+Suffix+ "_MHz", "undef");
				defineTmgPrgSymb(mpBinding, DefSymb, Symbol+"E"+Suffix+ "_kHz", "undef");
				defineTmgPrgSymb(mpBinding, DefSymb, Symbol+"E"+Suffix+ "_Hz", "undef");
			}
			return;
		}
		boolean Time_Max = (0x40 & TimeTypes) != 0;
		// Flag 0x40 or 0x80 enables rounding. Only 0x40 sets the Time_Max argument.
		RoundInterval = (0x80 & TimeTypes) != 0 || (0x40 & TimeTypes) != 0;
		//Time values ---------------------------
		if ((2 & TimeTypes) != 0 || (8 & TimeTypes) != 0)
		{
			NormalVal = (2 & TimeTypes) != 0;
			MulVal = (8 & TimeTypes) != 0;
			if (RoundInterval) DefVal = roundValueForInterval(Time_Max, Time_us); else DefVal = Time_us;
		    makeTimeValue(mpBinding, Symbol, Suffix+ "_us",DefVal, 
					      NormalVal,MulVal,MaxExp, DefSymb);

			// Without 0x100 the value is in microseconds and is divided. For example, 2500 gives
			// _ms 2.5 and _s 0.0025. With 0x100 it is multiplied by 1000 and by 1000000 instead.
			if ((0x100 & TimeTypes) != 0) DefVal = Time_us*1000.0; else DefVal = Time_us / 1000.0;
			if (RoundInterval) DefVal = roundValueForInterval(Time_Max, DefVal);
			makeTimeValue(mpBinding, Symbol, Suffix + "_ms",DefVal, 
					      NormalVal,MulVal,MaxExp, DefSymb);

			if ((0x100 & TimeTypes) != 0) DefVal = Time_us*1000000.0; else DefVal = Time_us / 1000000.0;
			if (RoundInterval) DefVal = roundValueForInterval(Time_Max, DefVal);
			makeTimeValue(mpBinding, Symbol, Suffix+"_s",DefVal, 
					      NormalVal,MulVal,MaxExp, DefSymb);
  		}
		//Real value
		if ((4 & TimeTypes) != 0)
		{
			if ((0x100 & TimeTypes) != 0)
				RealValueStr = Utils_Convert.realToStr1_12(Time_us*1000000.0);
			else { //store real_us
			    defineTmgPrgSymb(mpBinding, DefSymb, Symbol + Suffix+ "_real_us", Utils_Convert.realToStr1_12(Time_us));
				RealValueStr = Utils_Convert.realToStr1_12(Time_us/1000000.0);
			}
			defineTmgPrgSymb(mpBinding, DefSymb, Symbol + Suffix+ "_real", RealValueStr);
		}
		//Frequency values ------------------------------
		if ((0x10 & TimeTypes) != 0 || (0x20 & TimeTypes) != 0)
		{
			NormalVal = (0x10 & TimeTypes) != 0;
			MulVal = (0x20 & TimeTypes) != 0;
			// Frequency is the reciprocal of the microsecond time. For example, 4 us gives 0.25
			// MHz, 250 kHz and 250000 Hz. A zero time gives 0 instead of a division by zero.
			if (Time_us == 0.0) MHz = 0.0; else MHz = 1.0 / Time_us;
			if (RoundInterval) DefVal = roundValueForInterval(Time_Max, MHz); else DefVal = MHz;
			makeTimeValue(mpBinding, Symbol, Suffix+"_MHz",DefVal,
						  NormalVal,MulVal,MaxExp, DefSymb);
			DefVal = MHz * 1000.0;
			if (RoundInterval) DefVal = roundValueForInterval(Time_Max, DefVal);
			makeTimeValue(mpBinding, Symbol, Suffix+"_kHz",DefVal,
						  NormalVal,MulVal,MaxExp, DefSymb);
			DefVal = MHz * 1000000.0;
			if (RoundInterval) DefVal = roundValueForInterval(Time_Max, DefVal);
			makeTimeValue(mpBinding, Symbol, Suffix+"_Hz",DefVal,
						  NormalVal,MulVal,MaxExp, DefSymb);
		}
	}
    /**
     * Create macro defines for ticks and for the time values described in comment for makeTimeDefines
     *  
     * @param mpBinding target binding
     * @param TimeNum time number as in TimerUnit
     * @param ForceSuffix append TimeNum as suffix even if it is not positive
     * @param Ticks number of ticks
     * @param Symbol symbol for TimerUnit
     * @param TimeTypes bit mask of properties to be created
     * @param MaxExp maximum allowed exponent
     */
	public void makeTicksDefines(@NonNull TMP_Bindings mpBinding, int TimeNum, boolean ForceSuffix, double Ticks, @NonNull String Symbol, int TimeTypes, byte MaxExp)
	{
	    StringBuffer Suffix = new StringBuffer();
        double IntTicks = 0.0;
        // The ticks symbols are only made with flag 1, but the time symbols below are made in
        // every case.
        if ((1 & TimeTypes) != 0)
        {
        	if (TimeNum <= 0 && !ForceSuffix)
        		Suffix.setLength(0);
        	else {
        	    Suffix.setLength(0);
        	    Suffix.append(String.valueOf(TimeNum));
        	}
        	CpuComponents.TDefineSymbType DefSymb;
        	if (TimeNum >= 0)  DefSymb = CpuComponents.TDefineSymbType.defLIST_ITEM; else  DefSymb = CpuComponents.TDefineSymbType.defSYMBOL;
        	//set undefined ticks values if ticks are negative, not defined
        	if (Ticks < 0.0) {
        	    defineTmgPrgSymb(mpBinding, DefSymb, Symbol+Suffix+ "_ticks", "undef");
        	    defineTmgPrgSymb(mpBinding, DefSymb, Symbol+Suffix+ "_ticksR", "undef");
        	}
        	else {
    			//round ticks or not
    			IntTicks = Ticks;
    			if ((0x80 & TimeTypes) != 0) {
    			    // Flag 0x80 rounds up and is tested before 0x40, which rounds down. For
    			    // example, 2.3 becomes 3 with 0x80 and 2 with 0x40, and 3.0 stays 3. _ticksR
    			    // always gets the unrounded Ticks.
    			    if (SYSTEM.Frac(IntTicks) != 0.0){
    			        IntTicks = IntTicks + 1.0 - SYSTEM.Frac(IntTicks);
    			    } 
    			} 
    			else if ((0x40 & TimeTypes) != 0) 
    			    IntTicks = IntTicks - SYSTEM.Frac(IntTicks);
        	    //normal and real values of ticks
                defineTmgPrgSymb(mpBinding, DefSymb, Symbol+Suffix+ "_ticks", Utils.extendedToStr(IntTicks) );
                defineTmgPrgSymb(mpBinding, DefSymb, Symbol+Suffix+ "_ticksR", Macros.realToMacroValue(Ticks) );
        	}
        	
        }
        // A clock below 1e-9 is treated as absent. It is passed on as -1 so every time symbol
        // becomes "undef" instead of dividing by about zero.
        if (getInternalClock() < 1e-9)
            makeTimeDefines(mpBinding, TimeNum, ForceSuffix, -1.0, Symbol, TimeTypes, MaxExp);
        else
            makeTimeDefines(mpBinding, TimeNum, ForceSuffix, Ticks / prescToTicks() / getInternalClock() , Symbol, TimeTypes, MaxExp);
	}
	/**
	 * Return name of TimerCounter connected to specified TimerName,
	 * or empty string if TimerName is a shared device
	 */
	public String getTimerCounter(@NonNull String TimerName)
	{
		// For a shared device no counter is reported.
		if (SharedDevs.indexOf(TimerName) >= 0) return "";
		else return getFather(TimerName, TAnyDevice.CPU_DEVICES_TimerCounter);
	}
	/**
	 * Invalidate macro symbols for all comps using timer given by TimerName connected to the same counter, 
	 * except Item item (owner of TimerName, no need to invalidate). Using shared resources does not cause invalidation.
	 */
	public void invalidateSymbolsForTimerCCFUsers(String TimerName, TInspItem Item)
	{
		TStringList Users= null, Fthrs = null, Families = null;
		TInspItem OwItem = null;
		int Ind, UInd;
		// The owners of every counter the timer feeds are merged into one list without duplicates.
		// Fthrs must not be null, since the finally block destroys it.
		Fthrs = getFathers(TimerName, TAnyDevice.CPU_DEVICES_TimerCounter);
		Families = new TStringList();
		try {
			for (Ind = Fthrs.count(); Ind > 0;)
			{
			    Ind--;
				Users = getFamily(Fthrs.get(Ind));
				try {
					for (UInd = Users.count(); UInd > 0;)
					{
						//add users in families to families
					    UInd--;
						if (Families.indexOf(Users.get(UInd)) < 0) Families.add(Users.get(UInd));
					} 
				} finally  { Users.Destroy(); }
			}
			for (Ind = Families.count(); Ind > 0;)
			{
			    Ind--;
			    OwItem = getResOwnerItem(Families.get(Ind));
			    // The calling item is skipped because it already knows about its own change.
			    if (OwItem == null || OwItem == Item) continue;
			    //invalidate symbols 
			    TCompnt ownerComp = OwItem.getOwnerComponent();
			    if (ownerComp != null) {
			      ownerComp.invalidateMacroDefines(false);
			      //if CCF item, check values of its counter
			      if (OwItem instanceof TCfpiItem && ((TCfpiItem)OwItem).getCounter() != null) 
			          ((TCfpiItem)OwItem).getCounter().checkIt_Ex();
			      else
			          if (OwItem instanceof TCaptItem && ((TCaptItem)OwItem).FCounter != null) ((TCaptItem)OwItem).FCounter.checkIt_Ex();
			    }
			}
		} finally  {  Families.Destroy(); Fthrs.Destroy();  }
  
	}
	/**
	 * Use HW source TimerName for PWM, PPG or standard usage
	 * @param Item the item that want to use resource
	 */
	public void useTimer(@NonNull String TimerName, @NonNull TInspItem Item, boolean PWM, boolean PPG) {
	    TCompPred CompnOfPredecv = null;
	    TStringList Users= null;
	    int Ind;
	    //if TimerName is in SharedDevs, add only our user
	    Ind = SharedDevs.indexOf(TimerName);
	    // For a shared timer only our component name is recorded in the predecessor's user list.
	    // The resource is not taken and no symbols are invalidated.
	    if (Ind >= 0) {
	        //shared timer
	        CompnOfPredecv = (TCompPred)SharedDevs.getObject(Ind);
	        //add user to shared resources
            Users = CompnOfPredecv.getSharedResUsers();
            if (Users != null)  Users.add(Beans.getCompFromItem(Item, peSts).getCompName());
	    } else {
	        //normal timer, use it
            useRes(TimerName, Item);
            invalidateSymbolsForTimerCCFUsers(TimerName, Item);
	    }
	}
	/**
	 * Unuse HW source TimerName, which has been possibly used for PWM, PPG or standard usage 
	 */
	public void unuseTimer(@NonNull String TimerName, @NonNull TInspItem Item, boolean PWM) {
	    TStringList Users= null;
	    int Ind;
	    //if TimerName is in SharedDevs, free only our user
	    Ind = SharedDevs.indexOf(TimerName);
	    if (Ind >= 0) {
	        //shared timer
	        Users = ((TCompPred)SharedDevs.getObject(Ind)).getSharedResUsers();
	        //remove user from shared resources
	        if (Users != null) {
	            // Only the first entry with our component name is removed.
	            Ind = Users.find_Java(Beans.getCompFromItem(Item, peSts).getCompName());
                if (Ind >= 0) Users.delete(Ind);
	        }
	    } else {
	        //normal timer, unuse it
	        unuseRes(TimerName, Item);
	        invalidateSymbolsForTimerCCFUsers(TimerName, Item);
	    }
	}
	/**
	 * Get priority value based on current priority combo index
	 */
	public int getSelPriorityValue(String Priority, int Pocet, TPLimit Limits){
	  return DevsProc.devsproc_getSelPriorityValue(Priority,Pocet,Limits,PrioritySwap);
	}
	/** Given Priority String value of an event, get its corresponding EventPriority value.
	 * If PriorityLess is set and the interrupt exists, the highest priority range is
	 * temporarily narrowed before conversion; changed ranges are restored afterwards.
	 * 
	 * @param Priority 
	 * @param Pocet count of values in Limits list
	 * @param Limits list of allowed priority values
	 * @param IntrPriority priority of interrupt, or -1 if interrupt does not exists
	 * @param WarnMsg warning message, cleared
	 * @return EventPriority if successful, -1 for "same as interrupt" or if conversion failed
	 */
	public int getSelEventPriorityValue(String Priority, int Pocet, TPLimit Limits, int IntrPriority, StringBuffer WarnMsg) {
		int Result = 0;
		TLimit ChangedMinValue = null;
		TLimit ChangedDisValue = null;
		int ChangedMinI = 0,ChangedDisI = 0;
		boolean ResultReady = false;
	    Result = -1;
	    WarnMsg.setLength(0);
	    if ("same as interrupt".contentEquals(Priority)) {
	    		Result = -1; //same as interrupt
	    	}
	      else 
	        if ("interrupts disabled".contentEquals(Priority)) {
	            // Without a list, "interrupts disabled" is 1 and "interrupts enabled" is 0.
	            // Otherwise the end value is taken by advancing the list's current position.
	            if (!(Pocet > 0 && Limits != null)) { Result = 1; return Result; }
	            if (!PrioritySwap) {
	            			//go to last item in Limits list
	                		while (Pocet > 1) { Limits.incCurPos(); Pocet--; }
	                		Result = (int)Limits.getCurTill(); return Result;	//return last value in list
	            } else Result = (int)Limits.getCurFrom();	//return first value in list
	        } else if ("interrupts enabled".contentEquals(Priority)) {
	            if (!(Pocet > 0 && Limits != null)) {  Result = 0; return Result; }
	            if (PrioritySwap) {
	                		//and vice versa here
	                		while (Pocet > 1) { Limits.incCurPos(); Pocet--; }
	                		Result = (int)Limits.getCurTill(); return Result;	//return last value in list
	            } else Result = (int)Limits.getCurFrom();	//return first value in list
	    } else {
			if (Pocet == 0 || Limits== null) return -1; //nothing can be converted to priority
			ChangedMinI = -1; ChangedDisI = -1;
			ChangedMinValue = new TLimit(); ChangedDisValue = new TLimit(); //for saving changed ranges before conversion with PriorityLess
		    // The early returns inside this block happen before any range is modified. Once a
		    // range is narrowed, control always reaches the restore code below, even after an
		    // exception.
		    try {
				// first convert to value "less or equal", if there are high priorities
				if (PriorityLess && IntrPriority >= 0) {
					if (!PrioritySwap) { // move Limits.From for the first range
	    				if (Priority.contentEquals(String.valueOf(Limits.getCurFrom()))) return (int)Limits.getCurFrom();
	    			if (Limits.getCurFrom()< Limits.getCurTill()) {
	    				ChangedMinI= Limits.getCurPos(); //save the changed range
	    				ChangedMinValue.From = Limits.getCurFrom();
	    				ChangedMinValue.Till = Limits.getCurTill();
	    				Limits.setCurFrom(Limits.getCurFrom() + 1);
	    			} else { Limits.incCurPos(); Pocet--; } //no more ranges below
					} else { // swap limits, check Till for the last range
					    if (Priority.contentEquals(String.valueOf(Limits.getCurTill()))) return (int)Limits.getCurTill();
					// This is the index of the last range in Limits.c.a. It is written directly
					// because the current position stays on the first range.
					ChangedMinI = Limits.getCurPos(); ChangedMinI = ChangedMinI + Pocet - 1;
					if (Limits.c.a[ChangedMinI].From < Limits.c.a[ChangedMinI].Till) {
						ChangedMinValue.From = Limits.c.a[ChangedMinI].From;
						ChangedMinValue.Till = Limits.c.a[ChangedMinI].Till;
						Limits.c.a[ChangedMinI].Till -= 1; //decrement Till for TPLimit
						//keep ChangedMinI, the range is restored after conversion
					} else { ChangedMinI = -1; Pocet--; }
					}
				} //end if
	    			ResultReady = false;
				if (PrioritySwap) { //!priority has lower value means, that limits are swapped!
	    				if (Priority.contentEquals(String.valueOf(Limits.getCurFrom()))) {  Result = (int)Limits.getCurFrom(); ResultReady = true; }
	    			else if (Limits.getCurFrom() < Limits.getCurTill()) {
					//there is a range under priority
					ChangedDisI= Limits.getCurPos(); //keep ChangedDisI, the range is restored after conversion
					ChangedDisValue.From = Limits.getCurFrom();
					ChangedDisValue.Till = Limits.getCurTill();
					Limits.setCurFrom(Limits.getCurFrom() + 1);
					} else { Limits.incCurPos(); Pocet--; }
				} else { // check Till for the last range
				// For the unswapped list the lowest-priority end is the Till of the last range.
				// For example, 1..7 with "7" returns 7; otherwise Till becomes 6 and conversion
				// sees 1..6.
				ChangedDisI = Limits.getCurPos(); ChangedDisI = ChangedDisI + Pocet - 1;
				if (Priority.contentEquals(String.valueOf(Limits.c.a[ChangedDisI].Till))) {
						Result= (int)Limits.c.a[ChangedDisI].Till;
				ResultReady = true;
				// Nothing was changed here, so -1 keeps the restore step from touching this range.
				ChangedDisI = -1;
				}
				else if (Limits.c.a[ChangedDisI].From < Limits.c.a[ChangedDisI].Till) {
					ChangedDisValue.From = Limits.c.a[ChangedDisI].From;
					ChangedDisValue.Till = Limits.c.a[ChangedDisI].Till;
					Limits.c.a[ChangedDisI].Till -= 1; //decrement Till for TPLimit
				} else { ChangedDisI = -1; Pocet--; }
				}
				// The conversion uses the narrowed ranges and the reduced Pocet, so the removed
				// end values cannot be chosen by it.
				if (!ResultReady) Result = getSelPriorityValue(Priority, Pocet, Limits);
			} catch( Exception _e) { PEDebug.printStackTraceForDebug(_e); Result = -1; }
			//result found, restore limits if were changed
			if (ChangedDisI != -1) { //restore a previous range
				Limits.c.a[ChangedDisI].From = ChangedDisValue.From;
				Limits.c.a[ChangedDisI].Till = ChangedDisValue.Till;
			}
			if (ChangedMinI != -1) { //restore a previous range
				Limits.c.a[ChangedMinI].From = ChangedMinValue.From;
				Limits.c.a[ChangedMinI].Till = ChangedMinValue.Till;
			}
			ChangedMinValue.Destroy(); ChangedDisValue.Destroy();
			return Result;
	    }	
	    return Result;
	}
	  /** Given interrupt priority, get its (same) corresponding EventPriority value.
	   * 
	   * @param Pocet count of values in Limits list
	   * @param Limits list of allowed priority values
	   * @param IntrPriority priority of interrupt, or -1 if interrupt does not exists
	   * @return EventPriority
	   */
	  public int getSameAsIntEventPriority(int Pocet, TPLimit Limits, int IntrPriority) {
		  int Result = 0;
		  Result = IntrPriority;
		  if (Result < 0) return Result; //negative number is propagated negative
		  // Under PriorityLess the event sits one step above the interrupt. For example, interrupt
		  // 3 gives event 4. With PrioritySwap the value is passed on unchanged.
		  if (!PrioritySwap && PriorityLess) //increment value
			  Result = Result + 1;
		  return Result;
	  }
	  /** Decide if EventPriority has higher priority than IntrPriority.
	   * 
	   * @return False, if EventPriority has lower or equal priority than IntrPriority; true if there is no priority list.
	   */
	  public boolean isEventPriorGtrThanIntrPrior(int EventPriority, int IntrPriority) {
		  boolean Result = false;
		  int Pocet = 0;
		  TPLimit Limits = null;
		  SYSTEM_PLONGINT refPocet= new SYSTEM_PLONGINT(0);
		  Limits = getEventPriorList(refPocet);
		  Pocet = refPocet.val;
		  // With no priority list every event counts as higher.
		  if (!(Pocet != 0 && Limits != null)) return true;
		  if (PrioritySwap) //!priority has lower value means, that limits are swapped!
		  { 
			  // The first From of a swapped list always counts as higher, whatever IntrPriority
			  // is.
			  if (EventPriority <= IntrPriority || EventPriority == Limits.getCurFrom()) Result = true; else Result = false;
		  } else {
			  //go to the last range
			  Limits.setCurPos(Limits.getCurPos() + Pocet - 1);
			  if (PriorityLess) {
				  if (EventPriority > IntrPriority || EventPriority == Limits.getCurTill()) 
					  Result = true; 
				  else 
					  Result = false;
			  } else 
				  if (EventPriority >= IntrPriority || EventPriority == Limits.getCurTill()) 
					  Result = true; 
				  else 
					  Result = false;
		  }
		  return Result;
	  }
	  /**
	   * Return string value for added interrupt priority for 
	   * displaying only on enableDisable event or enableDisable interrupt field 
	   * @param PriorityValue value to return
	   *  @return string value of priority (cannot be modified)
	   */
	  public String getIntPriority4DisplayOnly(int PriorityValue){
		  return String.valueOf(PriorityValue);
	  }

	/** Returns pin children of the resource, or its pin cooperatives when there are no children */
	public TStringList getConnected(String Res, Set<TAnyDevice.TCPUDevices> Wanted, Set<TAnyDevice.TCPUDevices> NotWanted, boolean PinSignals) 
	{
		TStringList Result = getPinChilds(Res, Wanted, NotWanted, PinSignals);
		// An empty child list is destroyed and treated like no children, so the cooperatives are
		// used.
		if (null != Result && 0 == Result.count()) {
			SysUtils.DestroyNotNil(Result);
			Result = null;
		}
		if (null == Result) {
			Result = getPinCooperatives(Res, Wanted, NotWanted, PinSignals);
		}
		return Result; // It must be destroyed by the caller
	}
	/** Returns the only resource connected to 'Res', or empty string when there is not exactly one */
	public String getConnectedOne(String Res, EnumSet<TAnyDevice.TCPUDevices> Wanted, EnumSet<TAnyDevice.TCPUDevices> NotWanted, boolean PinSignals) 
	{
		String Result = "";
		// The list is destroyed here whether or not exactly one resource was found.
		TStringList Ress = getConnected(Res, Wanted, NotWanted, PinSignals);
		if (null != Ress && 1 == Ress.count()) {
			Result = Ress.get(0);
		} else {
			Result = "";
		}
		if (null != Ress) {
			Ress.Destroy();
		}
		return Result;
	}
	/** Used by <code>#initVolatileRegistersMap()</code> for register items sorting.
	 * Register with lower address is before that with higher address. When addresses are the same,
	 * the wider register is before the narrower one.
	 * When addresses and widths are the same, the longer name is before the shorter name.
	 * @param TmpStrList - list of <code>TControlRegDevice</code> registers, 
	 *                     returned by <code>#getVolatileRegisters()</code>.
	 **/
	void qsortVolatileRegistersByAddr(TStringList TmpStrList, int MinInd, int MaxInd) 
	{
		if (MinInd < MaxInd) {
			int Ind = 0; 
			int CmpInd = MinInd;
			TControlRegDevice A_RegDev = null;
			TControlRegDevice CmpRegDev = (TControlRegDevice) TmpStrList.getObject(CmpInd);
			for (Ind = CmpInd + 1; Ind <= MaxInd; Ind++) {
				A_RegDev = (TControlRegDevice) TmpStrList.getObject(Ind);
				// The moved item goes first when its address is lower, or when addresses match and
				// it is wider, or when widths also match and its name is longer.
				if (CmpRegDev.getAddressWithoutBase().compareTo(A_RegDev.getAddressWithoutBase()) > 0
				|| CmpRegDev.getAddressWithoutBase().compareTo(A_RegDev.getAddressWithoutBase()) == 0
				&&  (CmpRegDev.Width < A_RegDev.Width || CmpRegDev.Width == A_RegDev.Width
				&&   A_RegDev.getRegisterName().length() > CmpRegDev.getRegisterName().length())) {
					// Move the lesser register before the compared one
					TmpStrList.move(Ind, CmpInd); 
					// Both items shift when the moved item is inserted at CmpInd, so the increment
					// keeps CmpInd pointing at the pivot; everything before it now sorts before
					// the pivot.
					++CmpInd;
				}
			}
			// The pivot is always the first item, so input already in address order recurses once
			// per register.
			qsortVolatileRegistersByAddr(TmpStrList, MinInd, CmpInd - 1);
			qsortVolatileRegistersByAddr(TmpStrList, CmpInd + 1, MaxInd); 
		}
	}
 //qsortVolatileRegistersByAddr

	/** This method is called by <code>#initVolatileRegistersMap()</code>.
	 * Detects and counts subregisters for each parent.
	 * @param TmpStrList - list of <code>TControlRegDevice</code> registers, 
	 *                     returned by <code>#getVolatileRegisters()</code> and sorted by address
	 */
	void findVolatileSubRegisters(TStringList TmpStrList)
	{
		TControlRegDevice MainRegDev = null;
		TControlRegDevice SubRegDev = null;
		BigInteger MaxSubRegAddr;
		int NextInd = 0;
		int Ind = 0;
		for (Ind = 0; Ind < TmpStrList.count(); Ind++) {
			MainRegDev = (TControlRegDevice) TmpStrList.getObject(Ind);
			// Example: a 16-bit register at 0x40 covers (16+7)/8 = 2 bytes, so the last byte is
			// 0x41; a 12-bit register also rounds up to 2 bytes.
			MaxSubRegAddr = MainRegDev.getAddressWithoutBase()
			// Address of the last byte covered by the main register
			.add(BigInteger.valueOf(((MainRegDev.Width + 7) / 8) - 1));
			NextInd = 1;
			while ((Ind + NextInd < TmpStrList.count())) {
				SubRegDev = (TControlRegDevice) TmpStrList.getObject(Ind + NextInd);
				// This relies on the address sort putting the wider register first at a shared
				// address, so a main register always comes before its subregisters.
				if (MainRegDev.Width > SubRegDev.Width
				  && SubRegDev.getAddressWithoutBase().compareTo(MaxSubRegAddr) <= 0
				  && Utils.TSubRegType.srtNO_SUBREG != Utils.isSubReg(TmpStrList.get(Ind),
				                                                      TmpStrList.get(Ind + NextInd),
				                                                      MainRegDev.Width, SubRegDev.Width)) {
					// This counter only grows, so this method must run once per list;
					// initVolatileRegistersMap keeps that by building the map only once.
					++(MainRegDev.NumSubRegs);
					// A register may have only one main register; one lying inside two main
					// registers' windows fails this assertion.
					DelphiSystem.Assert(null == SubRegDev.getMainRegDevice(),
					                    "TCpu.getVolatileRegistersBuffered, SubRegDev.mainRegDevice = null");
					SubRegDev.setMainRegDevice(MainRegDev);
				}
				if (++NextInd > 12) { // at most 12 following registers are checked
					break;
				}
			}
		}
	}
 //findVolatileSubRegisters

	public void initVolatileRegistersMap() {
		int Ind = 0;
		TControlRegDevice RegDev = null;
		// Nothing is built until the CPU model is inited; until then the map stays null and
		// getVolatileRegistersMap returns null.
		if (volatileRegistersMap == null && IsCPUmodelInited) {
			// This list is destroyed at the end of this block, after the map and the links have
			// taken the registers from it.
			TStringList registersByAddress = getVolatileRegisters();
			final int regCount = registersByAddress.count();
			TStringList alphabeticallySortedRegisters = new TStringList(2);
			alphabeticallySortedRegisters.assign(registersByAddress);
			alphabeticallySortedRegisters.duplicates = Classes.TDuplicates.dupError;
			alphabeticallySortedRegisters.setSorted(true);
			volatileRegisterAlphabeticallyFirst = (TControlRegDevice) alphabeticallySortedRegisters.getObject(0);
			// Each register is linked to its alphabetical successor; the last one gets no link
			// here.
			for (int i = regCount-2; i >= 0; i--) {
				RegDev = (TControlRegDevice) alphabeticallySortedRegisters.getObject(i);
				RegDev.setNextAlphabetRegDevice((TControlRegDevice) alphabeticallySortedRegisters.getObject(i + 1));
			}
			volatileRegistersMap = new HashMap<String, TControlRegDevice>();
			for (int i = regCount-1; i >= 0; i--) {
				RegDev = (TControlRegDevice) alphabeticallySortedRegisters.getObject(i);
				volatileRegistersMap.put(RegDev.getRegisterName(), RegDev);
			}
			// Sort registers in ascendant order ('quickSort' is recursive):
			registersByAddress.setSorted(false);
			qsortVolatileRegistersByAddr(registersByAddress, 0, regCount - 1);
			// Find subregisters
			findVolatileSubRegisters(registersByAddress);
			Ind = registersByAddress.count();
			if (Ind > 0) {
				RegDev = (TControlRegDevice) registersByAddress.getObject(Ind - 1);
				// The last entry in address order is the narrowest one at the highest address.
				// Example: a 32-bit register at 0x100 gives 0x104, one past its last byte.
				FMaxVolatileRegisterAddress = RegDev.getAddressWithoutBase().add(BigInteger.valueOf(RegDev.Width / 8));
				// Link each register to the next one by address
				for (int i = regCount-2; i >= 0; i--) {
					RegDev = (TControlRegDevice) registersByAddress.getObject(i);
					RegDev.setNextAddrDevice((TControlRegDevice) registersByAddress.getObject(i + 1));
				}
				volatileRegisterAtFirstAddress = (TControlRegDevice) registersByAddress.getObject(0);		
			} else {
				volatileRegisterAtFirstAddress = null;
			} 
			registersByAddress.Destroy();
		} 
	}
    public Map<String/*regName*/, TControlRegDevice> getVolatileRegistersMap() {			
		if (volatileRegistersMap == null) {
			initVolatileRegistersMap();
		}
		return volatileRegistersMap;
	}
	/** Returns <b>unique</b> list of registers related with the given peripheral
	 * (i.e. does not contain duplicates), in sorted order.
	 * Uses hash map to find registers by names.
	 * @param prphName - name of peripheral 
	 * @param timerModules - timer modules with their submodes, may be null
	 * @return found registers, don't forget to destroy.
	 */
	public TStringList getPeripheralRegisters(@NonNull String prphName, @Nullable TStringList timerModules) {
		TStringList Result = null;
		TStringList PrphFamily = null;
		TStringList PrphSubFamily = null;
		TStringList TimSubModes = null;
		TStringList ChPrphs = null;
		TStringList deviceRegs = null;
	    int TIM = 0;
		int TIMM = 0;
		TRegisterBunch RB = new TRegisterBunch();
		Map<String, TControlRegDevice> allRegsMap = getVolatileRegistersMap();

		// Timer modules
		if (null != timerModules) {
			// A timer module with sub modes takes its family from those sub modes and their
			// children, and prphName itself is not added to that family.
			TIM = timerModules.indexOf(prphName);
			if (TIM >= 0 && null != timerModules.getObject(TIM)) {
				TimSubModes = (TStringList) timerModules.getObject(TIM);
				TIMM = TimSubModes.count();
				if (TIMM > 0) {
					PrphFamily = new TStringList();
					PrphFamily.assign(TimSubModes);
					while (TIMM > 0) {
						--TIMM;
						/* Add children of each submode */
						ChPrphs = getChilds(TimSubModes.get(TIMM), TAnyDevice.EMPTY_DEVICE, TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt, null);
						PrphFamily.addStrings(ChPrphs);
						if (null != ChPrphs) {
							ChPrphs.Destroy();
						}
					}
				}
			}
		}
		if (null == PrphFamily) {
			if (existRes(prphName)) {
				if (getResAttr(prphName).contains(TAnyDevice.TCPUDevices.d_Module)) {
					PrphFamily = getChilds(prphName, TAnyDevice.EMPTY_DEVICE, TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt, null);
					// A module without children falls back to its cooperatives.
					if (null == PrphFamily || 0 == PrphFamily.count()) {
						SysUtils.DestroyNotNil(PrphFamily);
						PrphFamily = null;
						PrphFamily = getCooperatives(prphName, TAnyDevice.EMPTY_DEVICE, TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt);
					}
				} else {
					PrphFamily = getChilds(prphName, TAnyDevice.EMPTY_DEVICE, TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt, null);
					// Only the "CPU" resource in McuInit mode also takes its cooperatives.
					if (peSts.McuInit && "CPU".contentEquals(prphName)) {
						ChPrphs = getCooperatives(prphName, TAnyDevice.EMPTY_DEVICE, TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt);
						PrphFamily.addStrings(ChPrphs);
						if (null != ChPrphs) {
							ChPrphs.Destroy();
						}
					}
				}
				TIM = PrphFamily.count();
				// Only the family members present before this loop are visited; timer children
				// appended inside it are not scanned again.
				while (--TIM >= 0) {
					if (getResAttr(PrphFamily.get(TIM)).contains(TAnyDevice.TCPUDevices.d_TimerCounter)) {
						PrphSubFamily = getChilds(PrphFamily.get(TIM), TAnyDevice.EMPTY_DEVICE, TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt, null);
						TIMM = PrphSubFamily.count();
						while (TIMM > 0) {					
							--TIMM;
							if (PrphFamily.indexOf(PrphSubFamily.get(TIMM)) < 0) {
								PrphFamily.add(PrphSubFamily.get(TIMM));
							}
						}
					}
				}
				PrphFamily.add(prphName);
			} else {
				// An unknown peripheral gives an empty family and so an empty result.
				PrphFamily = new TStringList();
			}
		}
		try {
			Result = new TStringList(0); // we need only 'sorted' feature of TStringList, different storage wouldn't satisfy here
			Result.setSorted(true);
			// A register reached through several family members is listed once.
			Result.duplicates = Classes.TDuplicates.dupIgnore;
			for (String periphery:PrphFamily) {
				deviceRegs = getDeviceRegisters(periphery, false);
				if (null != deviceRegs) {
					for (String regName:deviceRegs) {
						assert null != regName;
						TControlRegDevice regDevice = allRegsMap.get(regName);
						// Names with no entry in the volatile register map are skipped.
						if (null != regDevice) {
							Result.addObject(regName, regDevice);
						}
					}
					deviceRegs.Destroy();
				}
				// RB is reused for every family member, so only the return value shows whether it
				// holds this member's bunch.
				final boolean hasBunch = getRegisterBunch(periphery, RB);
				if (hasBunch && null != RB.Names) {
					for (String regName:RB.Names) {
						assert null != regName;
						TControlRegDevice regDevice = allRegsMap.get(regName);
						if (null != regDevice) {
							Result.addObject(regName, regDevice);
						}
					}
				}				
			}
			// The items stay in name order; only the flag is cleared for the caller.
			Result.setSorted(false);
		}
		finally {
			// The family list is destroyed even when collecting registers throws.
			PrphFamily.Destroy();
		}
		return Result;
	}
	/** @deprecated Use {@link #getPeripheralRegisters(String, TStringList)} instead.
	 * @param prphName - name of peripheral
	 */
	@Deprecated 
	public TStringList getPeripheralRegisters(@NonNull String prphName) {
		return getPeripheralRegisters(prphName, getTimerModes());
	}
	/**
	 * Indicates if parent peripheral is assigned for each register.
	 * @return true if parent peripheral is assigned for each register.
	 */
	public boolean areParentPeripheralsAssignedToAllRegisters() {
		return parentPeripheralsAssignedToAllRegisters;
	}
	/** Assigns parent peripheral for all registers using command
	 * <code>TControlRegDevice#setParentPeripheral(String, boolean)</code>.
	 * This method is similar to {@link #getPeripheralRegisters(String)} but works
	 * not for single given peripheral but for all peripherals from the project.
	 */
	void assignParentPeripheralsForAllRegisters() {
		if (parentPeripheralsAssignedToAllRegisters) {
			return; // Already done
		}
		int timerModuleIndex;
		TStringList timerSubModes;
		int regIndex;
		final boolean reportInvalidAssignment = isPinsModelSupported() || isPropertyModelSupported();
		// Phase 1: Make up a list of all the needed peripherals:
		TStringList visibleDevices = getRes(TAnyDevice.CPU_DEVICES_Visible, TAnyDevice.EMPTY_DEVICE, null);

		// This entry is dropped before the modules are added.
		visibleDevices.remove("PinSettings");
		
		// Modules that are not visible are added too, so their registers also get a parent.
		final TStringList modules = getRes(TAnyDevice.CPU_DEVICES_Module, TAnyDevice.CPU_DEVICES_Visible, null);
		visibleDevices.addStrings(modules);
		// Remove timer sub modes from the list of all visible devices: they are already included as a part of their timer module
		// Add the timer module when any of its sub modes was removed
		final TStringList timersModules = getTimerModes();
		if (null != timersModules) {
			timerModuleIndex = timersModules.count();
			while (--timerModuleIndex >= 0) {
				timerSubModes = (TStringList) timersModules.getObject(timerModuleIndex);
				if (null != timerSubModes) {
					final String timerModule = timersModules.get(timerModuleIndex);
					boolean anyRemoved = false;
					for (String timerSubMode : timerSubModes) {
						final int index = visibleDevices.indexOf(timerSubMode);
						if (index >= 0) {
							visibleDevices.delete(index);
							anyRemoved = true;
						}
					}
					// The timer module stands in for its removed sub modes, because its register
					// list already covers them.
					if (anyRemoved && visibleDevices.indexOf(timerModule) < 0) {
						visibleDevices.add(timerModule);
					}
				}
			}				
		}
		// Phase 2: Iterate though all registers and assign for each one its parent
		for (String device:visibleDevices) {
			assert null != device;
			final TStringList PrphRegList = getPeripheralRegisters(device, timersModules);
			regIndex = PrphRegList.count();	
			while (--regIndex >= 0) {
				TControlRegDevice regDevice = (TControlRegDevice) PrphRegList.getObject(regIndex);
				// A register listed by several peripherals gets this call once for each of them.
				regDevice.setParentPeripheral(device, reportInvalidAssignment);
			}
		}
		// The flag is set only after every register was processed, so a failure in phase 2 leaves
		// it false and a later call starts again.
		parentPeripheralsAssignedToAllRegisters = true;
		
		if (reportInvalidAssignment && PEDebug.isFSLdebug()) {
			// Phase 3 (not obligatory): notify about registers which are belonging to no peripheral
			final Map<String, TControlRegDevice> allRegsMap = getVolatileRegistersMap();
			for (TControlRegDevice regDevice:allRegsMap.values()) {
				// Registers with an undefined address are not reported.
				if (null == regDevice.getParentPeripheral()  &&  !regDevice.getAddressWithoutBase().equals(TCPUDev.UNDEFINED_REGISTER_ADDRESS)) {
					Utils_Console.logConsoleError_Internal(getCompType() + ": Register '" + regDevice.getRegisterName() + "' is not assigned to any peripheral");
				}
			}
		}
	}
	/** Returns special register value.
	 * @param prphName - name of peripheral.
	 * @param specRegName - name of special register.
	 * @return value of special register (empty string if special register not found).
	 */
	@NonNull
	public String getSpecialRegisterValue(@NonNull String prphName, @NonNull String specRegName) {
		assert null != prphName  &&  null != specRegName;
		String specRegValue = "";
		Collection<TSpecial> specRegs = getTSpecialRegisters(prphName);
		// The first special register with a matching name wins.
		for (TSpecial special:specRegs) {
			if (specRegName.equals(special.getName())) {
				specRegValue = UtilsText.safeToString(special.getValue());
				break;	
			}
		}
		return specRegValue;
	}
 //getSpecialRegisterValue
	
	/** Returns special register function.
	 * @param prphName - name of peripheral
	 * @param specRegName - name of special register.
	 * @return special register function.
	 */
	@NonNull
	public String getSpecialRegisterFunction(@NonNull String prphName, @NonNull String specRegName) {
		assert null != prphName  &&  null != specRegName;
		Collection<TSpecial> specRegs = getTSpecialRegisters(prphName);
		for (TSpecial special:specRegs) {
			if (specRegName.equals(special.getName())) {
				return special.getRole();
			}
		}
		return "";
	}
 //getSpecialRegisterFunction
	
	/** Returns special register list with functions and values.
	 * @param prphName - name of peripheral
	 * @param valueType -
	 *<pre>0 = special register function with value (function=value)
	 *  1 = special register function with name (function=name)
	 *  2 = special register function (function)
	 *</pre>
	 * @return list of special register functions.
	 */
	public TStringList getSpecialRegistersByFunction(String prphName, int valueType) {
		TStringList result = new TStringList(0);
		Collection<TSpecial> specRegs = getTSpecialRegisters(prphName);
		for (TSpecial special:specRegs) {
			switch (valueType) {
				case 0: {
					result.add(special.getRole() + '=' + special.getValue().toString());
					break;
				}
				case 1: {
					result.add(special.getRole() + '=' + special.getName());
					break;
				}
				case 2: {
					result.add(special.getRole());
					break;
				}
				// With assertions disabled, an unknown valueType adds nothing, so the result is an
				// empty list.
				default: {
					assert false;
					break;
				}
			}
		}
		return result;	
	}
 //getSpecialRegistersByFunction
	
	/** Returns special register list with functions and values.
	 * @param prphName - name of peripheral
	 * @param retValueInsteadName - what to return: true = value, false = name
	 * @return list of special register functions.
	 */
	public TStringList getSpecialRegistersByFunction(String prphName, boolean retValueInsteadName) {
		return getSpecialRegistersByFunction(prphName, retValueInsteadName ? 0 : 1);
	}
	/** Returns special register name or value by its function name.
	 * @param prphName - name of peripheral.
	 * @param specFunction - name of special register function.
 	 * @param retValueInsteadName - what to return: true = value, false = name
	 * @return value of special register (# special register not found).
	 */
	@NonNull
	public String getSpecialRegisterByFunction(String prphName, String specFunction, boolean retValueInsteadName) {
		assert null != specFunction  &&  null != prphName;
		Collection<TSpecial> specRegs = getTSpecialRegisters(prphName);
		for (TSpecial special:specRegs) {
			if (specFunction.equals(special.getRole())) {
				if (retValueInsteadName) {
					return UtilsText.bigIntToString(special.getValue());
				} else {
					return special.getName();
				}
			}
		}
		// Unlike the other lookups, "#" rather than an empty string signals that nothing matched.
		return "#";
	}
 //getSpecialRegisterByFunction
	
	/** Filters CPU special registers by prphName,
	 * then transforms them into C defines using 'mpBinding'.
	 * Registers named PE_PRPHREQ_*, PE_PRPHFORBID_* and PE_SPEC_* (except the feature ones) are skipped.
	 */
	public void defineSpecialRegisters(@NonNull TMP_Bindings mpBinding, @NonNull String prphName, @NonNull String symbolPrefix) {
		int regIndex = 0;
		final Collection<TSpecial> specRegisters = getTSpecialRegisters(prphName);
		final StringBuilder symbolName = new StringBuilder();
		for (TSpecial specialReg:specRegisters) {
			String name = specialReg.SpecName;
			if (name.isEmpty()) {
				symbolName.setLength(0);
				// An unnamed special register yields only a value define. Example: prefix "Cpu_"
				// and role "Clock" give "Cpu_SpecClock".
				symbolName.append(symbolPrefix).append("Spec").append(Utils_Text.makeIdentifier_Chars(specialReg.getRole()));
				mpBinding.addDefine(UtilsText.safeToString(symbolName), UtilsText.bigIntToString(specialReg.getValue()));
			} else if (!name.startsWith("PE_PRPHREQ_")
			        && !name.startsWith("PE_PRPHFORBID_")
				    && (!name.startsWith("PE_SPEC_") || (name.startsWith("PE_SPEC_FEATURE_") || name.startsWith("PE_SPEC_INT_FEATURE_")))) {
				final String specFunc = Utils_Text.makeIdentifier_Chars(specialReg.getRole());
				final BigInteger specValue = specialReg.getValue();
				symbolName.setLength(0);
				symbolName.append(symbolPrefix).append("Spec").append(String.valueOf(regIndex)).append("Reg");
				mpBinding.addDeprecatedDefine(UtilsText.safeToString(symbolName), name);
				// No address define is made when the value equals the undefined register address.
				if (!specValue.equals(TCPUDev.UNDEFINED_REGISTER_ADDRESS)) {
					symbolName.setLength(0);
					symbolName.append(symbolPrefix).append("Spec").append(String.valueOf(regIndex)).append("Addr");
					mpBinding.addDeprecatedDefine(UtilsText.safeToString(symbolName), UtilsText.safeToString(specValue));
				}
				// The function-named define is made when the role gives an identifier, or for the
				// first register even without one, which then gives prefix + "SpecReg".
				if (!specFunc.isEmpty() || regIndex == 0) {
					symbolName.setLength(0);
					symbolName.append(symbolPrefix).append("Spec").append(specFunc).append("Reg");
					mpBinding.addDefine(UtilsText.safeToString(symbolName), name);
					if (!specValue.equals(TCPUDev.UNDEFINED_REGISTER_ADDRESS)) {
						symbolName.setLength(0);
						symbolName.append(symbolPrefix).append("Spec").append(specFunc).append("Addr");
						mpBinding.addDefine(symbolPrefix + "Spec" + specFunc + "Addr", UtilsText.bigIntToString(specValue));
					}
				}
			}
			// The index counts every special register, including skipped and unnamed ones, so the
			// numbers in SpecNReg follow the position in the collection and may have gaps.
			++regIndex;
		}
	}
 //defineSpecialRegisters
	
	/** Returns true if the resource name is empty or the resource doesn't exist */
	public boolean notExistRes(String ResName) 
	{
		// An empty name returns true without calling existRes.
		if (0 == ResName.length() || !existRes(ResName)) {
			return true;
		}
		return false;
	}
	/** Returns the only child resource of 'ResName',
	 *  or empty string when there is not exactly one.
	 */
	public String getChild(String ResName, Set<TAnyDevice.TCPUDevices> Wanted, Set<TAnyDevice.TCPUDevices> NotWanted) 
	{
		TStringList children = getChilds(ResName, Wanted, NotWanted, null);
		if (1 != children.count()) {
			return "";
		}
		return children.get(0);
	}

	/**
		Returns the resource together with the resources blocking it, its children
		and the fathers of the children
	*/
	public TStringList getFamily(@NonNull String ResName) {
		TStringList Result = null;
		TStringList TmpList = null;
		int Ind = 0;
		int FInd = 0;
		// Module is taken from ResName alone, so the timer-counter expansion below applies only to
		// children of a module.
		boolean Module = getResAttr(ResName).contains(TAnyDevice.TCPUDevices.d_Module);
		// The list from getBlockedBy is the returned list and belongs to the caller. Children are
		// copied in without a duplicate check; only entries added later are checked.
		Result = getBlockedBy(ResName);
		TStringList Childs = getChilds(ResName, TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE, null);
		try {
			// ResName joins its own children so that its fathers are added too. Being last, it is
			// visited first by the backward loop.
			Childs.add(ResName);
			Result.addStrings(Childs);
			Ind = Childs.count();
			while (Ind > 0) {
				Ind--;
				// timer counters of a module add their own family
				if (Module && getResAttr(Childs.get(Ind)).contains(TAnyDevice.TCPUDevices.d_TimerCounter)) {
					// Recursive call; each returned list is destroyed here after its new names are
					// merged.
					TmpList = getFamily(Childs.get(Ind));
					try {
						FInd = TmpList.count();
						while (FInd > 0) {
							FInd--;
							if (Result.indexOf(TmpList.get(FInd)) < 0) {
								Result.add(TmpList.get(FInd));
							}
						}
					} finally {
						TmpList.Destroy();
					}
				}
				// add fathers of the child not listed yet
				TmpList = getFathers(Childs.get(Ind), TAnyDevice.EMPTY_DEVICE);
				try {
					FInd = TmpList.count();
					while (FInd > 0) {
						FInd--;
						if (Result.indexOf(TmpList.get(FInd)) < 0) {
							Result.add(TmpList.get(FInd));
						}
					}
				} finally {
					TmpList.Destroy();
				}
			}
			return Result;
		} finally {
			Childs.Destroy();
		}
	}
    @NonNull
	public String getCpuDatabaseName()  {
		return CpuDatabaseName;
	}
    @NonNull
	public String getCpuDatabaseRelFileName()  {
		String relFileName;

		// add subdirectory
		relFileName = getComponentSubDirectory() + getCpuDatabaseName();
		// The component's own subdirectory is used only if its ".dat" file exists. The returned
		// name carries no extension.
		if (Idea2Text.sysfileExists(relFileName + ".dat", this))  {
			return relFileName;
		}
		// fall back to the common CPU subdirectory
		return getSubDirectory() + getCpuDatabaseName();
	}
    @Override
	public String getSubDirectory() {
		return "CPUs\\";
	}
    @Override
	public TXMLDOC_Storage setValueXML(String symbol, String value) {
		
		boolean wasCompEnabledState = getCompEnabled();
		TXMLDOC_Storage Result =  super.setValueXML(symbol, value);
		// Only a change from disabled to enabled selects this processor as main; re-enabling an
		// enabled one does nothing.
		if (wasCompEnabledState != getCompEnabled() && getCompEnabled()){
			// a newly enabled processor becomes the main one
			peSts.Project.selectMainCpu(this);
		}
		return Result;
	}
    public TMemoryDef getTotalMemory() {
		// This base version always enqueues error 1281 and returns null, so callers must handle a
		// null map.
		ErrorAdapter.enqueueError(1281, getNodeNameWithType(), "Memory map not defined");
		return null;
	}
    public TMemoryDef getMemoryMap() {
		ErrorAdapter.enqueueError(1281, getNodeNameWithType(), "Memory map not defined");
		return null;
	}
    public boolean isExternalMemorySpaceEnabled() {
		boolean Result = false;
		TMemoryDef MemExt = null;
		Result = false;
		MemExt = getMemoryMap();
		while ((MemExt != null))  {
			if (MemExt.getExternal())  {
				Result = true;
				break;
			}
			MemExt = MemExt.Next;
		}
		return Result;
	}
	/**
		Create list of used memory allocations
		@return TMemoryDef list
	*/
	public TMemoryDef getUsedMemory(boolean SecondAddressRange) {
		TMemoryDef Result = null;
		int OwInd = 0;
		TInspItem ItmName = null;
		TInspItem ItmTmp = null;
		TMemoryDef Mem = null;
		TCompnt Bean = null;
		String ItmNameUser = "";
		TInternAndShownAddrRange ISAddr = new TInternAndShownAddrRange();
		try {
			for (TAddrItem addrItm : FMemoryUsers) {
				// write allocated user addresses as used:
				if (!addrItm.FAllocated || ((addrItm.ActualAddrType & 0x6000) != 0)) {
					continue;
				}
				getAddrRangeFromAddrItem(addrItm, ISAddr);
				// The two calls split the items: true takes those whose internal start lies above
				// the shown start, false the rest.
				if (SecondAddressRange ? ISAddr.InternAddrBeg.compareTo(ISAddr.ShowAddrBeg) > 0
						: ISAddr.InternAddrBeg.compareTo(ISAddr.ShowAddrBeg) <= 0) {
					// Size is end minus start of the shown range, e.g. 0x1000..0x10FF gives 0xFF.
					Mem = new TMemoryDef(ISAddr.ShowAddrBeg, // Start
							ISAddr.ShowAddrEnd.subtract(ISAddr.ShowAddrBeg), 
							(byte) 1, //ID
							CpuComponents.addrType2MemType(addrItm.ActualAddrType),
							null);

					ItmName = addrItm;
					ItmNameUser = "";
					String ItmNameStr = addrItm.getItemName();
					// OwInd runs 1, 2, 3, so at most three owner levels are climbed; the user name
					// is read only at the first level.
					for (OwInd = 0; ++OwInd != 4; ) {
						// find main list owner:
						if (ItmName.FList.InItem == null)
							break;
						if ((ItmName.FList.InItem instanceof TListItem)) {
							ItmNameStr = ItmName.getItemName();
							break;
						}
						// add user (item) name (if declared):
						if (OwInd == 1)
							if ((ItmTmp = ItmName.FList.findByName("Name")) != null)  {
								if (!(ItmTmp.getText().length() == 0))
									ItmNameUser = " (named:" + ItmTmp.getText() + ")";
							}
						ItmName = ItmName.FList.InItem;
					}
					StringBuilder memHint = new StringBuilder();
					if (!addrItm.are_Visible())  {
						ItmNameStr = "";
						ItmNameUser = "";
						memHint.append("\rUsed in the");
					} else  {
						memHint.append("\rUsed by item \"");
						memHint.append(ItmNameStr);
						memHint.append(ItmNameUser);
						memHint.append("\" from");
					}

					// read user (component) name of the item:
					Bean = Beans.getBeanFromItem(addrItm);
					if (Bean != null)  {
						if ((Bean instanceof TCpu) && (((TCpu)Bean).CompilerProperties == addrItm.getMainList()))  {
							memHint.append(" Build Options of the processor component ");
							memHint.append(Bean.getCompName());
							memHint.append(':');
							memHint.append(Bean.getCompType_4DisplayOnly());
						} else {
							memHint.append(" component ");
							memHint.append(Bean.getCompName());
							memHint.append(':');
							memHint.append(Bean.getCompType_4DisplayOnly());
						}
					}
					Mem.Hint = memHint.append('.').toString();
					// The first entry becomes the list head; later entries are appended to it.
					if ( Result == null ) {
						Result = Mem;
					} else {
						Result.add(Mem);
					}
				}
			}

		} finally {
			ISAddr.Destroy();
		}
		return Result;
	}
    public int getCompilerTypes() {
		if (peSts.McuInit) {
			return 8;
		} else {
			return 1;
		}

	}
    public TCompnt getSharedDevByName(String Res)  {
		int Ind = SharedDevs.indexOf(Res);
		if (Ind >= 0)  {
			return (TCompnt) SharedDevs.getObject(Ind);
		}
		return null;
	}
    public TCompnt getSharedDev(int Ind)  {
		if (Ind >= SharedDevs.count())  {
			return null;
		}
		return (TCompnt) SharedDevs.getObject(Ind);
	}
    public void addShared(TCompPred Dev)  {
		// Components being destroyed are never registered.
		if (Dev instanceof TCompnt && ((TCompnt)Dev).Destroing)        
			return;

		if (SharedDevs.indexOfObject(Dev) >= 0)  {
			return;
		}
		SharedDevs.addObject(Dev.getCompName(), Dev);
		peSts.Project.sharedDevsChanged();
	}
    public void delShared(TCompPred Dev) {
		int Ind = SharedDevs.indexOfObject(Dev);
		if (Ind >= 0)  {
			// The object slot is cleared before the entry is deleted.
			SharedDevs.putObject(Ind, null);
			SharedDevs.delete(Ind);
			if (peSts.Project != null)
				peSts.Project.sharedDevsChanged();
		}
	}
    public boolean isShareable(String ResName) {
		boolean Result = false;
		if (SharedDevs.indexOf(ResName) >= 0)
			Result = true;
		else
			Result = false;
		return Result;
	}
    @Override
	public void compNameChanged(TPrjNode PrjNode, String OldName, String NewName) {
		int Ind = 0;
		super.compNameChanged(PrjNode, OldName, NewName);
		if (PrjNode == null) 
			return;
		
		Ind = SharedDevs.indexOfObject(PrjNode);
		if (Ind >= 0)  {
			// An empty new name removes the shared entry. Otherwise sorting is switched off around
			// put so the name is replaced at index Ind, then switched back on.
			if (NewName.length() == 0)
				SharedDevs.delete(Ind);
			else  {
				SharedDevs.setSorted(false);
				SharedDevs.put(Ind, NewName);
				SharedDevs.setSorted(true);
			}
		}
		
	}
    @Override
	public boolean addResError(PEtypes.TErrorType EType, @NonNull String ResName, @NonNull String ErrorStr, StringBuffer BeanList) {
		boolean Result = false;
		int Ind = 0;
		int PP = 0;
		TForeignClockUser User = null;
		TCompnt Bean = null;

		if (EType == PEtypes.TErrorType.errTIMING)  {
			MergedPartialTimingRequirements tmgReq = mergedPartialTimingRequirements.get(ResName);
			if (tmgReq != null) {
				int modeStart = ErrorStr.indexOf("[");
				int modeEnd = ErrorStr.indexOf("]");
				Result = false; 

				// The mode is the text between the first "[" and "]", and "[" must not be the
				// first character. E.g. "... [2]" gives mode "2".
				if (modeStart > 0 && modeEnd > modeStart) {
					String mode = ErrorStr.substring(modeStart + 1, modeEnd);
					boolean setToAnyMode = false;
					// Mode "1,3" with three definitions marks items 3 (ends with "3") and 1
					// (contains "1,"), then returns true. An exact single number marks one item
					// and returns at once.
					for (Ind = tmgReq.timingDefinitions.NumItems; Ind > 0; Ind--) {
						String modeNumStr = String.valueOf(Ind);
						if (modeNumStr.equals(mode)) {
							// error of exactly this mode
							tmgReq.sourceTimingItems[Ind - 1].setError_Externally(
									ErrorStr.substring(0, modeStart) + "[1]" + ErrorStr.substring(modeEnd + 1));
							return true;
						} else {
							if (mode.contains(modeNumStr + ",") || mode.endsWith(modeNumStr)) {
								// general mode with error in one of the part modes
								tmgReq.sourceTimingItems[Ind - 1].setError_Externally(
										ErrorStr.substring(0, modeStart) + "[1]" + ErrorStr.substring(modeEnd + 1));
								setToAnyMode = true;
							}
						}
					}
					if (setToAnyMode) {
						return true;
					}
				}
				getActualTiming2(ResName, tmgReq.timingDefinitions);
				CpuComponents.TSetBeanList SetBeanList;
				// An empty BeanList is never filled. A non-empty one is cleared at the first
				// unsatisfied definition and then receives "name, " per unsatisfied item.
				if (BeanList.length() == 0) {
					SetBeanList = CpuComponents.TSetBeanList.sblNONE;
				} else {
					SetBeanList = CpuComponents.TSetBeanList.sblRESET;
				}
				for (Ind = tmgReq.timingDefinitions.NumItems; Ind > 0; Ind--) { 
					if (!tmgReq.timingDefinitions.Satisfied[Ind]) {
						if (SetBeanList == CpuComponents.TSetBeanList.sblRESET) {
							BeanList.setLength(0);
							SetBeanList = CpuComponents.TSetBeanList.sblADD;
						}
						if (SetBeanList == CpuComponents.TSetBeanList.sblADD) {
							BeanList.append(Beans.getBeanFromItem(tmgReq.sourceTimingItems[Ind - 1]).getCompName() );
							BeanList.append(", ");
						}
						// When the incorrect-items text is present, the item gets only the leading
						// part of the message before it.
						PP = ErrorStr.indexOf(Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_INCORRECT_ITMS));
						if (PP >= 0) {
							tmgReq.sourceTimingItems[Ind - 1].setError_Externally(
									SYSTEM.Copy(ErrorStr, 1, PP - 3));
						} else {
							tmgReq.sourceTimingItems[Ind - 1].setError_Externally(ErrorStr);
						}
						Result = true;
					}
				}
				// No unsatisfied definition: the error goes to the owner as "Timing settings" and
				// false is returned.
				if (!(Result)) {
					peSts.ErrAdapter.addOwnerError(
							1, 
							"Timing settings",   // description
							ErrorStr             // msg
							);
				}
				return Result;
			}
			// Foreign clock users form a chain through Next; every user's item gets the error and
			// true is returned.
			Ind = FForeignClockUsers.indexOf(ResName);              //handle pure error list processing for foreign clock users on level of devices
			if (Ind >= 0)  {
				User = (TForeignClockUser) FForeignClockUsers.getObject(Ind);
				while ((User != null))  {
					if (EType == PEtypes.TErrorType.errTIMING) {
						User.Itm.setError_Externally(ErrorStr);
					} else {
						Bean = Beans.getBeanFromItem(User.Itm);
						if (Bean != null) {
							Bean.addResError(EType, ResName, ErrorStr, BeanList );
						}
					}
					User = User.Next;
				}
				return true;

			}
		}    // if    
		return super.addResError(EType, ResName, ErrorStr, BeanList );
	}
    public TStringList getPeripheralsForInitialization(SYSTEM_PPOINTER Modules, 	// TStringList 
			SYSTEM_PPOINTER TimModes	// TStringList
	) {
		TStringList Result = null;
		int TTI = 0;
		int TMI = 0;
		TStringList TimSubModes = null;           //Subdevices of Timer modes in CPU
		TStringList SubModules = null;             //Subdevices of Modules

		// Modules.val first holds a temporary list that is merged and destroyed, then is replaced
		// by the visible modules.
		Result = getRes(TAnyDevice.CPU_DEVICES_Visible, TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt, null);
		Modules.val = getResSpec(TAnyDevice.CPU_DEVICES_Module, TAnyDevice.CPU_DEVICES_Visible, null, COLLECTION_WITH_PRPHREQ_PRPHINSP_SPEC_REG_UPPERCASE, null);
		Result.addStrings((TStringList) Modules.val);
		if ((TStringList) Modules.val != null)  {
			((TStringList) Modules.val).Destroy();
		}

		// Remove module subdevices
		Modules.val = getRes(TAnyDevice.CPU_DEVICES_Module_Visible, TAnyDevice.EMPTY_DEVICE, null); //Get visible modules

		TTI = ((TStringList) Modules.val).count();
		while (--TTI >= 0) {
			// Each module's object becomes its cooperatives list; the caller owns these lists and
			// frees them with freeStringsWithObjects.
			SubModules = getCooperatives( ((TStringList) Modules.val).get(TTI), TAnyDevice.CPU_DEVICES_Visible, TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt);
			((TStringList) Modules.val).putObject(TTI, SubModules);

			for (String subModule: SubModules) {
				Result.remove(subModule);                      //Remove all visible slaves from module
			}
		}
		
		// Remove timer submodes, add timer modes
		TStringList timerModules = getTimerModes();
		TimModes.val = timerModules;
		TMI = timerModules.count();
		// Backward iteration lets delete(TMI) run without skipping entries. Afterwards every
		// remaining timer mode has a non-null submode list.
		while (--TMI >= 0) {
			if (timerModules.getObject(TMI) != null)  {
				TimSubModes = (TStringList)timerModules.getObject(TMI);
				for (String timerSubMode : TimSubModes) {
					Result.remove(timerSubMode);                      //Remove slaves of the mode
				}
				if (Result.indexOf(timerModules.get(TMI)) < 0) {
					Result.add(timerModules.get(TMI));                 //Add the mode to result
				}
			} else {
				timerModules.delete(TMI);                         //Unused mode - delete it
			}
		}

		return Result;
	}
	/**
	returns list of variant=cpu_component_name entries with their database info,
	fills packageNames with package names and pin counts
	*/
	@Nullable
	public TStringList getCpuPackageVariants(@Nullable TStringList packageNames) {
		IComponentRepository repository = this.getComponentRepository();

		String selCwMcuName = this.getMasterToolProcessorName(); 

		// "__NAME__..." is cut to the text between the leading "__" and the next "__", e.g.
		// "__ABC__" gives "ABC".
		if (selCwMcuName.length() > 4 
		&& selCwMcuName.startsWith("__")
		&& selCwMcuName.endsWith("__")) {
			selCwMcuName = selCwMcuName.substring(2);
			int PP = selCwMcuName.indexOf("__");  
			selCwMcuName = selCwMcuName.substring(0, PP);
		}
		
		if (selCwMcuName.isEmpty()) {
			Utils_Console.logConsoleError_Internal("Processor identification for 'master-tool' not specified in " + getComponentReference().toString());
			return null;
		} 
		
		McuDerivative mcuDerivative;
		{
			SupportedDerivatives sd = SupportedDerivatives.getSharedSupportedDerivatives(); assert(sd != null);
			mcuDerivative = sd.getMcuDerivative(selCwMcuName);
		
			if (mcuDerivative == null) {
				mcuDerivative = sd.getCaseInsensitiveMcuDerivative(selCwMcuName); assert (mcuDerivative == null);
			}
		}
		// Unknown derivative: a single entry "variant=component type" with this component's
		// database info, plus this package name and pin count.
		if (mcuDerivative == null)  {
			TStringList result = new TStringList();
			String cpuVariant     = getCpuVariant();
			result.addObject(cpuVariant + "=" + this.getCompType(), this.getComponentReference().getProcessorDBInfo());
			if (packageNames != null) {
				packageNames.addIntVal(this.PackageName, this.getPins());
			}
			return result;
		} 
		
		TStringList result = new TStringList();
		for (McuCpuVariant variant : mcuDerivative.getVariants()) {
			IComponentReference cpuRef = repository.getProcessorComponentByName(variant.getComponent());
			if (cpuRef != null) {
				IProcessorDBInfo dbInfo = Config.getProcessorComponentDBInfo(cpuRef, null);
				if (dbInfo != null) {
					// insert in order of descending package size
					int destIndex;
					// Keeps result sorted by descending package size; a new entry goes before
					// existing ones of equal size.
					for (destIndex = 0; 
						 destIndex < result.count() && ((IProcessorDBInfo)result.getObject(destIndex)).isBiggerPackageThan(dbInfo); 
						 destIndex++) {
						// find insert position
					}
					result.insertObject(destIndex, 
							variant.getVariant() + '=' + variant.getComponent(), 
							dbInfo);
					if (packageNames != null) {
						String packgageVariant = variant.getPackage();
						if (UtilsText.isEmpty(packgageVariant)) {
							packgageVariant = "unknown";
						}  
						// The same destIndex keeps packageNames aligned with result entry for
						// entry.
						packageNames.insertIntVal(destIndex, packgageVariant, dbInfo.getNumPackagePins());
					}
				}
			}
		}
		return result;
	}
    public abstract boolean setPrescalerSwitch(String PrphName, String OnOff);
    public abstract boolean releasePrescalerSwitch(String PrphName);
    public boolean canShowPeripheralInit(String PrphName) {
		boolean Result = false;
		TStringList Prphs = null;
		TStringList Modules = null;          //RequiredPeripheralModules;
		TStringList TimModes = null;         //CPUTimerSubModes;
		int Ind = 0;
		Result = false; //Default is false
		// False for unknown resources and for pins or pin signals.
		if (!existRes(PrphName))        return Result;
		if (getResAttr(PrphName).contains(TAnyDevice.TCPUDevices.d_Pin) || getResAttr(PrphName).contains(TAnyDevice.TCPUDevices.d_PinSignal)) //No cpu pin or pin signal
			return Result;

		SYSTEM_PPOINTER refModules = new SYSTEM_PPOINTER(Modules);
		SYSTEM_PPOINTER refTimModes = new SYSTEM_PPOINTER(TimModes);
		Prphs = getPeripheralsForInitialization(refModules, refTimModes);

		TimModes = (TStringList) refTimModes.getValUnchecked();
		Modules = (TStringList) refModules.getValUnchecked();

		// True if the peripheral is listed itself, in any module's cooperatives, or in any timer
		// mode's submodes.
		if (Prphs.indexOf(PrphName) < 0)  {
			//if not in  list - search in list of modules
			Ind = Modules.count();
			while (((Ind)) > 0) {
				--Ind;
				// Every module entry carries a list object, so this cast never sees null.
				if (((TStringList) Modules.getObject(Ind)).indexOf(PrphName) >= 0)  {
					Result = true;
					break;
				}
			}

			if ((!(Result)))  {
				//if still false - search in timer sub modes list
				Ind = TimModes.count();
				while (((Ind)) > 0) {
					--Ind;
					if ( ((TStringList) TimModes.getObject(Ind)).indexOf(PrphName) >= 0)  {
						Result = true;
						break;
					}
				}
			}
		} else
			Result = true;
		
		// All three lists, and the lists held as objects, are freed before returning.
		SysUtils.DestroyNotNil(Prphs); Prphs = null; 
		Utils_Mem.freeStringsWithObjects(Modules);
		Modules = null;
		Utils_Mem.freeStringsWithObjects(TimModes);
		TimModes = null;

		return Result;
	}

/**
 * Returns a new chain of memory-map blocks with every range in FMemoryUsers cut out. It returns
 * null when there is no map or nothing is left. Ranges are half-open, so the end is excluded. For
 * example, a block at 0x1000 of size 0x1000 with a user at 0x1400..0x1800 yields 0x1000 size 0x400
 * and 0x1800 size 0x800.
 */
public TMemoryDef getUnusedMemory() {
    TMemoryDef Result = null;
    TMemoryDef curMemBlk = null; 
    TMemoryDef aMemBlk = null, aMemNext = null;
    BigInteger AMemEndAddr = BigInteger.ZERO;
    BigInteger Used_StartAddr = BigInteger.ZERO;
    BigInteger Used_EndAddr = BigInteger.ZERO;
    
    TInternAndShownAddrRange ISAddr = new TInternAndShownAddrRange();
  
    TMemoryDef memoryMap = getMemoryMap();

    if (memoryMap != null) {
        for (curMemBlk = memoryMap; curMemBlk != null; ) {

            aMemBlk = new TMemoryDef();
            aMemBlk._copy(curMemBlk);
            aMemBlk.Next = null;

            // blocks split off into aMemNext are checked against all users again
            while (true) {
                for (TAddrItem usrAdrItm : FMemoryUsers) {
		
                    getAddrRangeFromAddrItem(usrAdrItm, ISAddr);
                    Used_StartAddr = ISAddr.InternAddrBeg;
                    Used_EndAddr = ISAddr.InternAddrEnd;

                    // A user that lies in the block this one mirrors from, or mirrors to, is
                    // shifted by the start-address difference so it is compared in this block's
                    // own addresses.
                    if (aMemBlk.MirrorFrom != null && aMemBlk.MirrorFrom.StartAddr.compareTo(Used_EndAddr) < 0 && aMemBlk.MirrorFrom.getEndAddr().compareTo(Used_StartAddr) > 0) {
                        BigInteger delta = aMemBlk.StartAddr.subtract(aMemBlk.MirrorFrom.StartAddr);
                        Used_StartAddr = Used_StartAddr.add(delta);
                        Used_EndAddr = Used_EndAddr.add(delta);
                    } else if (aMemBlk.MirrorTo != null && aMemBlk.MirrorTo.StartAddr.compareTo(Used_EndAddr) < 0 && aMemBlk.MirrorTo.getEndAddr().compareTo(Used_StartAddr) > 0) {
                        BigInteger delta = aMemBlk.StartAddr.subtract(aMemBlk.MirrorTo.StartAddr);
                        Used_StartAddr = Used_StartAddr.add(delta);
                        Used_EndAddr = Used_EndAddr.add(delta);
                    }
		
                    if (aMemBlk.StartAddr.compareTo(Used_StartAddr) < 0 && aMemBlk.getEndAddr().compareTo(Used_StartAddr) > 0) { //Used block starts inside current memory block
                        // The block is cut back to the part before the user. The part after the
                        // user, if any, is queued in aMemNext and checked again later.
                        AMemEndAddr = aMemBlk.getEndAddr();
                        aMemBlk.Size = Used_StartAddr.subtract(aMemBlk.StartAddr);                              
                        if (AMemEndAddr.compareTo(Used_EndAddr) > 0) {
                            TMemoryDef tmpMemBlk = new TMemoryDef(Used_EndAddr, AMemEndAddr.subtract(Used_EndAddr), aMemBlk.WordSize, aMemBlk.MemType, aMemBlk.Next);
                            if (aMemNext == null) {
                                aMemNext = tmpMemBlk;
                            } else {
                                aMemNext.add(tmpMemBlk);
                            }
                        }
                    }
                    else if (aMemBlk.StartAddr.compareTo(Used_StartAddr) >= 0 && aMemBlk.StartAddr.compareTo(Used_EndAddr) < 0 && aMemBlk.getEndAddr().compareTo(Used_EndAddr) > 0) { //Used block overlapps current memory block start
                        aMemBlk.Size = aMemBlk.getEndAddr().subtract(Used_EndAddr);
                        aMemBlk.StartAddr =  Used_EndAddr;    
                    }
                    else if (aMemBlk.StartAddr.compareTo(Used_StartAddr) >= 0 && aMemBlk.getEndAddr().compareTo(Used_EndAddr) <= 0) { //Memory block is inside used block
                        aMemBlk.Destroy();
                        aMemBlk = null;
                        // Nothing of this block is free, so checking users stops and the block is
                        // not added.
                        break;
                    }
                }
	
                if (aMemBlk != null) { //what is left of the block is unused
                    if (Result == null) {
                        Result = aMemBlk;
                    } else {
                        Result.add(aMemBlk);
                    }
                }
                // The next split-off piece is taken and detached from the queue before moving to
                // the next map block.
                if (aMemNext != null) {
                    aMemBlk = aMemNext;
                    aMemNext = aMemNext.Next;
                    aMemBlk.Next = null;
                }
                else
                    aMemBlk = null;
	
                if (aMemBlk == null) { //Go with next memory block
                    curMemBlk = curMemBlk.Next;
                    break;
                }
            }
        }
        // The map from getMemoryMap is destroyed here. The returned blocks are the copies made at
        // the top of the loop, so they stay valid.
        memoryMap.destroyAll();
	
    }
    return Result;
}
/**
 * Searches the memory users for an item of the given memory type containing the given address.
 * Returns the found item, or null if no such item was found.
 */
@Nullable
    public TInspItem getMemUsageDefProperty(BigInteger Addr, int MemType) {
        TInspItem Result = null;
        int itemActualAddrType, memType;
        BigInteger addrItmAddr, addrItmEndAddr;
        TAddrItem addrItm;
	
        for (Iterator iterator = FMemoryUsers.iterator(); iterator.hasNext();) {
            addrItm = (TAddrItem) iterator.next();
	
            if (addrItm != null) {
                itemActualAddrType = addrItm.ActualAddrType;
                // Items with either bit of 0x6000 set in their actual address type are never
                // matched.
                if ((itemActualAddrType & 0x6000) == 0) {
                    addrItmAddr = addrItm.getAddr();
                    if (addrItmAddr.compareTo(Addr) <= 0) {
                        addrItmEndAddr = addrItm.getEndAddr();
                        // The end address is exclusive, so an item covering 0x100..0x200 matches
                        // 0x1FF but not 0x200. The first item in list order wins, and items of
                        // another memory type are passed over rather than ending the search.
                        if (addrItmEndAddr.compareTo(Addr) > 0) {
                            memType = CpuComponents.addrType2MemType(itemActualAddrType);
                            if (MemType != memType) continue;
                            Result = addrItm;
                            break;
                        }
                    }
                }
            }
        }
	
        return Result;
    }
    @Override
    public ChangeScriptResult do_runChgScript(IScriptRunReason runReason, boolean ClrChgMsgs, String chgFileName, String ChgErrorOwner) {
        ChangeScriptResult result;
        TListItemFromFile speedModeListProperty;
        boolean doProcessErrMsgs = false;
        TMP_Bindings WasAppDefines = null;
        int WasHideAppId = 0;

        if (!isUnsupported() && peSts.CompTesting == PEtypes.TCompTesting.ctNONE) {
            String specialSymbol = runReason == null ? null : runReason.getSpecialSymbol();
            // A special symbol in the run reason overrides disabled checking and a frozen project,
            // but not a missing change-script file.
            if ((peSts.GlobalScriptCheckingDisabled || ScriptCheckingDisabled || peSts.isProjectFrozen()) && (specialSymbol == null)
                    || !Idea2Text.sysfileExists(chgFileName, this) || peSts.CompTesting != PEtypes.TCompTesting.ctNONE) {
                result = new ChangeScriptResult(ChangeScriptResult.ChangeScriptLevel.NONE);
            } else {
                // The child count is recorded so that a script that changes the number of speed
                // modes triggers updateSharedPrescListItems. -1 marks that there is no such list.
                int WasSpeedModeListNum;
                speedModeListProperty = this.getIndexedSpeedModesListProperty();
                if (speedModeListProperty != null) {
                    WasSpeedModeListNum = speedModeListProperty.FChilds.getCount();
                } else {
                    WasSpeedModeListNum = -1;
                }
                // For any processor other than the target one, application defines are hidden
                // while the script runs. They are restored in the finally block even when the
                // script throws, but only if hiding returned bindings.
                if (this == peSts.TgtCpu) {
                    WasHideAppId = -1;
                } else {
                    SYSTEM_PPOINTER wasAppDefinesRef = new SYSTEM_PPOINTER(WasAppDefines);
                    WasHideAppId = peSts.MP.hideAppDefines(wasAppDefinesRef);
                    WasAppDefines = (TMP_Bindings) wasAppDefinesRef.getValUnchecked();
                }
                try {
                    result = super.do_runChgScript(runReason, ClrChgMsgs, chgFileName, ChgErrorOwner);
                } finally {
                    if (this != peSts.TgtCpu) {
                        if (WasAppDefines != null) {
                            peSts.MP.unhideAppDefines(WasHideAppId, WasAppDefines);
                        }
                    }
                }
                if ((speedModeListProperty != null) && (WasSpeedModeListNum != speedModeListProperty.FChilds.getCount())) {
                    doProcessErrMsgs = true;
                }

                if (doProcessErrMsgs) {
                    updateSharedPrescListItems();
                }
            }
        } else {
            result = new ChangeScriptResult(ChangeScriptResult.ChangeScriptLevel.NONE);
        }
        return result;
    }
    @Override
    public void setCompEnabled(boolean Ena) {
        boolean ModelInited = false;
        IPinsModel pins_Model = null;
        StringBuffer modelInitFailureMsg;
        if (Ena) {
            modelInitFailureMsg = new StringBuffer();
            ModelInited = do_initCPUmodel(modelInitFailureMsg);
            if (!ModelInited) {
                // A failed model initialization is logged and the component is kept disabled
                // instead of enabled.
                Utils_Console.logConsoleError(UtilsText.safeToString(new StringBuilder(getComponentReference().toString()).append(": Initialization of processor model (CPUDB) failed. ").append(modelInitFailureMsg).toString()));
                Ena = false;
            }
        }
        // The pins model is taken before the base call, and only on a change from enabled to
        // disabled with an initialized property model, so its routing can be reset afterwards.
        if (this.getCompEnabled() && !Ena && isPropertyModelInitialized()) {
            pins_Model = this.getPinsModel();
        }

        super.setCompEnabled(Ena);
        if (!Ena) {
            IPropertyModel propModel;
            if (isPropertyModelInitialized()) {
                propModel = getPropertyModel();
                if (propModel != null) {
                    propModel.removeAllPropertyModelRequirements();
                }
            }
            if (pins_Model != null) {
                pins_Model.resetAllPinSigsRoutingAndFunctionalProperties();
            }
            // Disabling also drops memory users and shared peripheral items, along with the
            // property-model requirements.
            deleteAllMemoryUsers();
            if (FSharedPeripheralItems != null) {
                FSharedPeripheralItems.clear();
            }
        }
    }
    @Override
    protected void updateItems() {
        super.updateItems();
        if (CompilerProperties != null) {
            CompilerProperties.itemChanged(null);
        }
    }
    @Override
    public void updateFeatureGroups() {
        super.updateFeatureGroups();
        updateFeatureGroups(CompilerProperties);
    }
    public String getSharingModeHint() {
        return "";
    }
    @Override
    public ChangeScriptResult runChgScript(IScriptRunReason runReason/*can be null*/) {
        ChangeScriptResult result = new ChangeScriptResult(ChangeScriptResult.ChangeScriptLevel.NONE);
        boolean foundMainList = false, clrChgMsgs = true;
        TInspList chIMainList = null;
        TInspItem changedItem = runReason == null ? null : runReason.getChangedItemInstance();
        ChangeScriptResult compilerResult;

        boolean changedItemExists = (changedItem != null);
        // Without a changed item, both the base script and the compiler script run. clrChgMsgs is
        // cleared so the compiler script keeps the messages of the base script.
        if (!changedItemExists) {
            changedItemExists = false;
            result = super.runChgScript(runReason);
            clrChgMsgs = false;
            foundMainList = true;
        } else {
            chIMainList = changedItem.getMainList();
            changedItemExists = true;
        }

        if (chIMainList == this.PropList) {
            result = super.runChgScript(runReason);
            clrChgMsgs = false;
            foundMainList = true;
        }

        // The compiler script runs when there is no changed item, or the item is in the compiler
        // or main property list. An item of any other list only reaches the base script below.
        // DestCompilerDesc must be set whenever CompilerProperties is.
        if ((CompilerProperties != null) && (!changedItemExists || (chIMainList == CompilerProperties) || (chIMainList == PropList))) {
            // The path comes from the compiler's define symbol; for example, symbol ABC gives
            // "Config\Compiler\ABC.chg".
            compilerResult = do_runChgScript(runReason, clrChgMsgs, new StringBuilder("Config\\Compiler\\").append(DestCompilerDesc.defineSym).append(".").append("chg").toString(), getDestCompiler());
            // Of the two results, the one with the higher change level is returned.
            if (compilerResult.getChangeLevel().isGtrThan(result.getChangeLevel())) {
                result = compilerResult;
            }

            if (chIMainList == CompilerProperties) {
                foundMainList = true;
            }
        }

        if (!foundMainList) {
            result = super.runChgScript(runReason);
        }
        return result;
    }
    @Override
    protected void saveListErrorState(boolean[] ErrorArr) {
        if (CompilerProperties != null) {
            // Slot 3 holds the error state of the compiler properties, and showListErrorState
            // compares against it.
            ErrorArr[3] = CompilerProperties.containsAnyError(false);
        }
        super.saveListErrorState(ErrorArr);
    }
    @Override
    protected void showListErrorState(boolean[] ErrorArr) {
        // Error text is refreshed only when the error state differs from the saved one.
        if ((CompilerProperties != null) && (ErrorArr[3] ^ CompilerProperties.containsAnyError(false))) {
            CompilerProperties.changedErrorText();
        }
        super.showListErrorState(ErrorArr);
    }
    @Override
    @Deprecated
    public void getAllBeanItems(TObjectList ItmsList, boolean InAll) {
        super.getAllBeanItems(ItmsList, InAll);
        if (CompilerProperties != null) {
            CompilerProperties.getAllItems(ItmsList, InAll);
        }
    }
    @Deprecated
public boolean canRenamePeripheral(String PrphName) {
    boolean Result = false;
    if (existRes(PrphName)) {
        Set<TAnyDevice.TCPUDevices> resAttr = this.getResAttr(PrphName);
        Result = DevsProc.devsproc_canRenamePeripheral(PrphName, resAttr, peSts);
    }
    return Result;
}
    public String getSpeedModeName(@NonNull Types.TSpeedMode Speed) {
    if (indexedSpeedModes) {
        return Speed.getUIName();
    }
    // Without indexed speed modes, the name is the lowercase old name followed by " speed mode".
    return new StringBuilder(String.valueOf(Speed.getOldNameLowercase())).append(" speed mode").toString();
}
    public String getShortClockConfigurationUIName(@NonNull Types.TSpeedMode speed) {
    if (indexedSpeedModes) {
        return speed.getShortUIName();
    }
    return new StringBuilder(String.valueOf(speed.getOldNameLowercase())).append(" speed mode").toString();
}
    public String getCurrentSpeedModeName() {
    return getSpeedModeName(peSts.SpeedMode);
}
/**
 * Returns true if there is at least one non-high speed mode enabled.
 * When all non-high speed modes are disabled, and only high speed mode
 * is enabled, returns false.
 */
public boolean isAnyNonHighSpeedModeEnabled() {
    for (Types.TSpeedMode speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
        if (speed != Types.TSpeedMode.speedHIGH) {
            if (getSpeedModeEnabled(speed)) {
                return true;
            }
        }
    }
    return false;
}
    public String inCurSpeedModeNameInfo() {
    // This gives "" when only high speed mode is enabled and in use, and " in <name>" otherwise.
    if (isAnyNonHighSpeedModeEnabled() || peSts.SpeedMode != Types.TSpeedMode.speedHIGH) {
        return new StringBuilder(" in ").append(getCurrentSpeedModeName()).toString();
    } else {
        return "";
    }
}
// Returns a string list of pins related to a certain analog comparator
//
public TStringList getAnalogComparePins(@NonNull String ResName, CpuComponents.TAnalogCompPin PinType) {
  String ReqRFuncId;
  TStringList Result = new TStringList();
  int SpcRegNamInd, PinNum, Ind;
  TStringList SpcRegs = null;
  String RegNameBase, Value, PinName;

  SpcRegNamInd = 0;
  PinNum = 0;
  Ind = 0;
  RegNameBase = "";
  Value = "";
  ReqRFuncId = "";
  SpcRegs = null;
  if (existRes(ResName)) {
    SpcRegs = getSpecialRegistersByFunction(ResName, false);
    try {
      for (CpuComponents.TAnlgCompareSpcRegKits SpcRegKit : CpuComponents.TAnlgCompareSpcRegKits.values()) {
        RegNameBase = String.valueOf(CpuComponents.ANLG_COMP_PINS_SPC_REG_NAMES[SpcRegKit.ordinal()][PinType.ordinal()]);
        // An empty base name ends the search for all remaining kits, not only this one.
        if (RegNameBase.length() == 0) {
          break;
        }
        ReqRFuncId = RegNameBase;
        SpcRegNamInd = -1;
        // The bare base name is tried first, then the base name with 0, 1, 2 and so on appended.
        // Missing names before index 8 do not stop the search; the first missing one at 8 or above
        // does.
        do {
          if (SpcRegNamInd >= 0) {
            ReqRFuncId = new StringBuilder(RegNameBase) .append(String.valueOf(SpcRegNamInd)).toString();
          }
          Ind = SpcRegs.indexOfName(ReqRFuncId);
          // A function entry whose value differs from its own name gives the pin name directly,
          // mapped through getActiveFromDefault.
          if (Ind >= 0 && !SpcRegs.getValue(Ind).contentEquals(ReqRFuncId)){

            PinName = SpcRegs.getValue(Ind);
            Value = getActiveFromDefault(PinName);
            if (Value.length() != 0) {
              PinName = Value;
            }
            if (PEDebug.isFSLdebug() && !existRes(PinName)) {
              Utils_Console.logConsoleError_Internal(new StringBuilder("Pin \"") .append(PinName).append("\" refered from Analog Comparator \"") .append(ResName) .append("\" was not found in CPUD-DB: ") .append(CpuDatabaseName).toString());
            }

            Result.add(PinName);
          } else {
            Value = getSpecialRegisterValue(ResName, ReqRFuncId);
            if (Value.length() == 0) {
              if (SpcRegNamInd >= 8) {
                break;
              }
            } else {
              try{
                PinNum = SysUtilsReplacement.strToInt(Value);
            
                // For 65535 or -1, the pin name is taken from the register's function instead of
                // being looked up by number.
                if ((PinNum == 65535) || (PinNum == -1)) {
                  PinName = getSpecialRegisterFunction(ResName, ReqRFuncId);
                  Value = getActiveFromDefault(PinName);
                  if (Value.length() != 0) {
                    PinName = Value;
                  }
                  if (PEDebug.isFSLdebug() && !existRes(PinName)) {
                    Utils_Console.logConsoleError_Internal(new StringBuilder("Pin \"") .append(PinName).append("\" refered from Analog Comparator \"") .append(ResName) .append("\" was not found in CPUD-DB: ") .append(CpuDatabaseName).toString());
                  }
                } else {
                  PinName = getPinName((short) PinNum);
                }
                if (PinName.length() != 0) {
                  Result.add(PinName);
                }
              } catch (Exception ex) {
                PEDebug.printStackTraceForDebug(ex);
                // A value that cannot be parsed ends the search for this kit only.
                break;
              }
            }
          }
          SpcRegNamInd++;
        } while (true);
      }
    } finally {
      // SpcRegs is owned here and is destroyed even when the search fails.
      if (SpcRegs != null) {
        SpcRegs.Destroy();
      }
    }
  }
  return Result;
}
// Returns a string list of pins for certain A/D converter
//
//NOTE: CALLER OF THIS METHOD IS RESPONSIBLE FOR DELETION OF THE STRINGLIST
//BECAUSE THIS GET MEMORY ALLOCATED IF WE USE A CACHED VALUE !!! 
public TStringList getADpins(String AD, boolean PinsOnly) {
  TStringList Result = null;
  TStringList ResultRegs = null;
  TStringList Pins = null;
  TStringList PinSigs = null;
  int PInd = 0;
  int DstInd = 0;
  int ChNum = 0;
  TStringList hashedPins = null;
  
  // if PinsOnly, do not use the hash, hash contains channel numbers
  if (!PinsOnly)
    hashedPins = fADpinsHash.get(AD);
  if (hashedPins != null) {
    Result = new TStringList(0);
    // A copy is returned, so the caller may destroy it without harming the cache.
    Result.assign(hashedPins);
  } else {
    if ((ResultRegs = this.getChilds(AD, TAnyDevice.CPU_DEVICES_ADconverter, TAnyDevice.CPU_DEVICES_Pin_PinSignal, null)) != null) {
      Result = new TStringList(0);
      try {
        for (int RInd = 0; RInd < ResultRegs.count(); RInd++) {
          if ((Pins = this.getCooperatives(ResultRegs.get(RInd), TAnyDevice.CPU_DEVICES_ADconverter_Pin, TAnyDevice.EMPTY_DEVICE)) != null) {
            if (!PinsOnly) {
              PinSigs = this.getCooperatives(ResultRegs.get(RInd), TAnyDevice.CPU_DEVICES_ADconverter_PinSignal, TAnyDevice.EMPTY_DEVICE);
              Pins.addStrings(PinSigs);
              if(PinSigs != null) PinSigs.Destroy();
            }
            try {
              if (Pins.count() != 0) {
                for (PInd = 0; PInd < Pins.count(); PInd++) {
                  ChNum = this.getADchannelNum(ResultRegs.get(RInd), Pins.get(PInd));
                  DstInd = Result.indexOf(Pins.get(PInd));
                  if (DstInd < 0) {
                    // keep the list ordered by channel number
                    for (DstInd = 0; DstInd < Result.count(); DstInd++) {
                      if (Result.getIntVal(DstInd) > ChNum) {
                        break;
                      }
                    }
                    Result.insertIntVal(DstInd, Pins.get(PInd), ChNum);
                  } else if (ChNum != Result.getIntVal(DstInd)) {
                    Utils_Console.logConsoleError_Internal(new StringBuilder(String.valueOf(getNodeNameWithType())) .append(": A/D channel number is not unique for pin: ") .append(Pins.get(PInd)).toString());
                  }
                } /* endfor */
              } else {
                SysUtils.DestroyNotNil(Pins);
                Pins = null;
              }
            } finally {
              if (Pins != null) {
                Pins.Destroy();
              }
            }
          } else {
            // A register without pins is added under its own name.
            Result.add(ResultRegs.get(RInd));
          }
        } /* endfor */
      } finally {
        ResultRegs.Destroy();
      }

      if (!PinsOnly) {
        hashedPins = new TStringList(0);
        hashedPins.assign(Result);
        // The cache holds a copy, so the entries appended below never reach it.
        fADpinsHash.put(AD, hashedPins);
      }
    }
  }
  if (PinsOnly) {
    return Result;
  }
  // Old-format internal signals are never cached. They are appended on every call with channel -1,
  // after the sorted entries.
  if ((ResultRegs = this.getCooperatives(AD, TAnyDevice.CPU_DEVICES_ADconverter, TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt)) != null) {
    if (Result == null) {
      Result = new TStringList(0);
    }
    try {
      for (PInd = 0; PInd < ResultRegs.count(); PInd++) {
        Utils_Console.logConsoleError_Internal(new StringBuilder("Warning: A/D converter \"") .append(AD) .append("\" contains internal signal in old format, no channel number supported in ") .append(getNodeNameWithType()).toString());
        Result.addIntVal(ResultRegs.get(PInd), -1);
      } /*endfor*/
    } finally {
      ResultRegs.Destroy();
    }
  }
  return Result;
}

    private static final boolean $assertionsOff = !TCpu.class.desiredAssertionStatus();
    /**
     * Returns information about a register or about its bits.
     * CpuDbGetRegInfoType selects the kind of information that is returned.
     *
     * @param RegName register name
     * @param Bit_Name name of the bit (used for look-up by bit name)
     * @param BitNum bit offset within the register (255 stands for the whole register)
     * @param CpuDbGetRegInfoType kind of requested information
     * @return requested information, empty string if it is not available
     */
    public String getRegisterBitsInfo(String RegName, String Bit_Name, int BitNum, int CpuDbGetRegInfoType) {
        String Result;
        Result = "";
        int BitsGrpInd;
        int BitGrpOfs;
        BitsGrpInd = 0;
        BitGrpOfs = 0;
        Map<String, TControlRegDevice> allRegsMap = getVolatileRegistersMap();
        TControlRegDevice RegDev = allRegsMap.get(RegName);
        // An unknown register name yields "" for every information type.
        if (RegDev == null) {
            return Result;
        }
        switch (CpuDbGetRegInfoType) {
            case 32:
                // register mask, or one character of it
                if (BitNum == 0xFF) {
                    Result = RegDev.getRegisterMask();
                } else if (BitNum >= RegDev.Width) {
                    Result = "";
                } else {
                    // The mask starts with the most significant bit, so bit 0 is its last
                    // character. With Width 8 and BitNum 0 the index is 7.
                    Result = String.valueOf(RegDev.getRegisterMask().charAt(RegDev.Width - BitNum - 1));
                }
                return Result;
            case 64:
                // reset mask, or reset value of one bit
                if (BitNum == 0xFF) {
                    Result = RegDev.getAfterResetMask();
                } else if (BitNum >= RegDev.Width) {
                    Result = "";
                } else {
                    Result = String.valueOf(RegDev.getAfterResetBit(BitNum));
                }
                return Result;
            case 256: // register width
                return String.valueOf(RegDev.Width);
            case 512: // register address
                return String.valueOf(RegDev.getAddressWithBase());
            case 1024: // address without base
                return String.valueOf(RegDev.getAddressWithoutBase());
            case 2048: {
                // '1' and 'V' in the register mask mean the register is readable
                boolean expr = (RegDev.getRegisterMask().indexOf("1") + 1) > 0
                        || (RegDev.getRegisterMask().indexOf("V") + 1) > 0;
                Result = String.valueOf(PEtypes.convertBoolToYesNo(expr));
                return Result;
            }
            case 4096: {
                // 'F' and 'E' in the register mask
                boolean expr = (RegDev.getRegisterMask().indexOf("F") + 1) > 0
                        || (RegDev.getRegisterMask().indexOf("E") + 1) > 0;
                Result = String.valueOf(PEtypes.convertBoolToYesNo(expr));
                return Result;
            }
            case 8192: {
                // put '1' for each 'U' bit of the register mask
                BigInteger result = new BigInteger(RegDev.getRegisterMask().replaceAll("[^U]", "0").replace("U", "1"), 2);
                return result.toString();
            }
            case 16384: {
                // put '1' for each '1' bit of the usage mask
                BigInteger result = new BigInteger(RegDev.getUsageMask().replaceAll("[^1]", "0"), 2);
                return result.toString();
            }
            case 32768: {
                // put '1' for each '0' bit of the usage mask
                BigInteger result = new BigInteger(RegDev.getUsageMask().replaceAll("[^0]", "?").replace("0", "1").replace("?", "0"), 2);
                return result.toString();
            }
            default:
        // process register bit groups
        {
            if (RegDev.BitsGroups == null) {
                return Result;
            }
            // This is read before the type is checked, so Bit_Name must be non-null whenever none
            // of the fixed cases above applies.
            int bitNameLen = Bit_Name.length();
            for (BitsGrpInd = 0; BitsGrpInd < RegDev.BitsGroups.count(); BitsGrpInd++) {
                TBitsGroup BG = (TBitsGroup) RegDev.BitsGroups.get(BitsGrpInd);
                if (CpuDbGetRegInfoType == 16) // look up by bit name
                {
                    // bitGrpNumLen is the length of the numeric suffix after the bit group name
                    int bitGrpNumLen = 0;
                    // Tries suffix lengths from 0 upward. Each step requires the newly added
                    // leading suffix character to be a digit and the remaining prefix to be no
                    // shorter than the group name, so only a group name followed by a decimal
                    // index can match.
                    while ((bitGrpNumLen < bitNameLen) && (bitNameLen - bitGrpNumLen >= BG.getName().length()) && ((bitGrpNumLen <= 0) || Character.isDigit(Bit_Name.charAt(bitNameLen - 1 - (bitGrpNumLen - 1))))) {
                        if (bitNameLen - bitGrpNumLen == BG.getName().length()) {
                            if (Bit_Name.startsWith(BG.getName())) {
                                if (bitGrpNumLen <= 0) {
                                    return String.valueOf(BG.getOffset());
                                }
                                // Copy is 1-based, so this takes the trailing digits. For example,
                                // Bit_Name "PTA12" with group "PTA" at offset 4 and width 16 gives
                                // "12", and the result is "16".
                                BitGrpOfs = SysUtilsReplacement.strToInt(SYSTEM.Copy(Bit_Name, bitNameLen - (bitGrpNumLen - 1), bitNameLen));
                                if (BitGrpOfs < BG.getWidth()) {
                                    return String.valueOf(BG.getOffset() + BitGrpOfs);
                                }
                            }
                        }
                        // A single-bit group matches only its exact name, so no numeric suffix is
                        // tried for it.
                        if (BG.isMultibit() == false) {
                            break;
                        }
                        bitGrpNumLen++;
                    }
                } else if ((BG.getOffset() == BitNum) && !BG.isMultibit()) // single bit at the given offset
                {
                    if (CpuDbGetRegInfoType == 8) {
                        return String.valueOf(1);
                    }
                    // Types with bit 1 or 4 set get the bit name. Any other type gets the
                    // description and the search goes on.
                    if ((CpuDbGetRegInfoType & 5) != 0) {
                        return BG.getName();
                    }
                    // There is no return here, so the loop goes on and a later single-bit group at
                    // the same offset replaces this description.
                    Result = BG.getDescription();
                } else if (((CpuDbGetRegInfoType & 0x8C) != 0) && (BG.getOffset() == BitNum) && (BG.isMultibit())) // bit group starting at the given offset
                {
                    if (CpuDbGetRegInfoType == 8) {
                        return String.valueOf(BG.getWidth());
                    }
                    if (CpuDbGetRegInfoType == 4) {
                        return BG.getName();
                    }
                    // Types 4 and 8 returned above, so only 128 is expected here.
                    DelphiSystem.Assert(CpuDbGetRegInfoType == 128, "TCpu.getRegisterBitsInfo, CpuDbGetRegInfoType = bitsHINT");
                    Result = BG.getDescription();
                } else if (((CpuDbGetRegInfoType & 3) != 0) && (BG.isMultibit()) && (BG.getOffset() <= BitNum) && (BG.getOffset() + BG.getWidth() > BitNum)) // bit inside a bit group
                {
                    if (CpuDbGetRegInfoType == 1) {
                        // For example, group "PTA" at offset 8 with BitNum 10 gives "PTA2".
                        Result = BG.getName() + String.valueOf(BitNum - BG.getOffset());
                        return Result;
                    }
                    Result = BG.getDescription() + ", bit " + String.valueOf(BitNum - BG.getOffset());
                    return Result;
                }
            }
            return Result;
        }
        }
    }
    /**
     * check if selected counter is used both by the parent component and by another component
     * @param counter CCF module name of counter
     * @param parentComponent component requesting CPU CCF module
     * @return true if counter is shared by the parent component and another component
     */
    public boolean isCounterShared(String counter, TCompnt parentComponent) {
        TCompPred comp;
        DelphiSystem.Assert(parentComponent != null, "TCpu.isCounterShared, Bean <> nil");
        boolean usedByParentComponent = false;
        boolean usedByAnotherComponent = false;
        // The counter is checked through its child CCF modules. Owners are compared by identity,
        // and children without an owner are ignored.
        TStringList listCounterCCF = getChilds(counter, TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE, null);
        for (String childCCF : listCounterCCF) {
            {
                comp = getResOwnerComp(childCCF, new SYSTEM_PLONGINT(0));
                if (comp != null) {
                    if (comp != parentComponent) {
                        // already used by the parent component, so the counter is shared
                        if (usedByParentComponent) {
                            return true;
                        }
                        usedByAnotherComponent = true;
                    } else {
                        // already used by another component, so the counter is shared
                        if (usedByAnotherComponent) {
                            return true;
                        }
                        usedByParentComponent = true;
                    }
                }
            }
        }
        // The result is also false when every owned child belongs to one component or the counter
        // has no children.
        return false;
    }
    /**
     * This function is obsoleted: use CDB.cdb_getApplicableBeansAndAllocForCpu()
     * <br/>
     * @param PrphName name of peripheral
     * @return string list with allocation description
     */
    @Deprecated
    public TStringList getApplicableBeansAndAlloc(final @NonNull String PrphName) {
        return CDB.cdb_getApplicableBeansAndAllocForCpu(getCompType(), PrphName);
    }
    /**
     * Runs the main CPU driver in test mode; FMainTest is set when no new errors, warnings or hints appeared
     */
    public void mainTest() {
        TStringList DummyFile;
        TMacroProcParam MPP;
        String WasDrvExt;
        TMacroProcessor MP;
        String RelDirDrv;
        int WasErrCnt, WasWarnCnt, WasHintCnt;
        // A run is skipped only after a clean run. A failed run leaves FMainTest false and is
        // repeated on the next call.
        if (FMainTest) {
            return;
        }
        WasDrvExt = "";
        MPP = null;
        RelDirDrv = "";
        MP = peSts.MP; // use short form
        // The driver extension is "tst" for this run only and is restored in the finally block,
        // even when generation throws.
        WasDrvExt = MP.DriverExtension.toString();
        MP.DriverExtension.setLength(0);
        MP.DriverExtension.append("tst");
        DummyFile = new TStringList();
        // Earlier CPU messages are cleared before the counts are taken, so only messages from this
        // run decide the result.
        peSts.ErrAdapter.clearErrorsForOwner(PEtypes.errTST_MASK, "CPU ", null);
        WasErrCnt = peSts.ErrAdapter.getNumErrors();
        WasWarnCnt = peSts.ErrAdapter.getNumWarnings();
        WasHintCnt = peSts.ErrAdapter.getNumHints();
        // generate file
        MPP = null;
        try {
            peSts.CompTesting = PEtypes.TCompTesting.ctTST;
            updatePrgDefines(true);
            RelDirDrv = getMainSrcDriverRelFileName();
            // Without the driver file nothing is generated and the counts cannot grow, so
            // FMainTest becomes true.
            if (Idea2Text.sysfileExists(RelDirDrv, this)) {
                MPP = new TMacroProcParam(this, PEtypes.TExecutingScriptType.estTST, null);
                MPP.relSysFileName = RelDirDrv;
                MPP.forceOwnerName = "Main";
                MPP.errorOwnerName = "CPU ";
                // The generated text goes into a throwaway list; only its effect on the message
                // counts is used.
                MPP.Implment = DummyFile;
                assignPrgDefinesToMacroProcessor(MP);
                MP.convertSrc(MPP);
            }
        } finally {
            if (MPP != null) {
                MPP.Destroy();
            }
            MP.DriverExtension.setLength(0);
            MP.DriverExtension.append(WasDrvExt);
            MP.resetPrgDefines();
            MP.clearLocalDefines();
            peSts.CompTesting = PEtypes.TCompTesting.ctNONE;
            DummyFile.Destroy();
        }
        // This is true only when none of the three counts grew. If convertSrc throws, this line is
        // not reached and FMainTest keeps its old value.
        FMainTest = (WasErrCnt >= peSts.ErrAdapter.getNumErrors()) && (WasWarnCnt >= peSts.ErrAdapter.getNumWarnings()) && (WasHintCnt >= peSts.ErrAdapter.getNumHints());
    }
    /**
     * Partitions the range by CurrentCategory around the item at MinIndex, moving lower categories
     * in front of it, then recurses on each side. An empty or one-item range returns at once.
     */
    private void test_sortInitSeqItems(int MinIndex, int MaxIndex) {
        int CurIndex = 0;
        int CmpIndex = 0;
        TInitSeqItem CurInitSeqItem = null;
        if (MinIndex >= MaxIndex) return;
        CmpIndex = MinIndex;
        for (CurIndex = MinIndex + 1; CurIndex <= MaxIndex; CurIndex++) {
            CurInitSeqItem = (TInitSeqItem) FInitSeqItems.get(CurIndex);
            // Every item after the first in the range must have a category of at least 1.
            DelphiSystem.Assert(CurInitSeqItem.CurrentCategory >= 1, "TCpu.test, sortInitSeqItems");
            if (CurInitSeqItem.CurrentCategory < ((TInitSeqItem) FInitSeqItems.get(CmpIndex)).CurrentCategory) {
                FInitSeqItems.move(CmpIndex, CurIndex);
                CmpIndex++;
            }
        }
        test_sortInitSeqItems(MinIndex, CmpIndex - 1);
        test_sortInitSeqItems(CmpIndex + 1, MaxIndex);
    }
    /**
     * Sorts the whole list, then numbers OriginalOrder in the resulting order.
     */
    public void test_sortAllInitSeqItems() {
        int Ind = FInitSeqItems.count() - 1;
        test_sortInitSeqItems(0, Ind);
        Ind = 0; int Ordr = 0;
        while (Ind < FInitSeqItems.count()) {
            ((TInitSeqItem) FInitSeqItems.get(Ind)).OriginalOrder = Ordr++;
            if ("$DEFAULT:POSITION:OF:BEANS:INIT:CODE$".contentEquals(((TInitSeqItem) FInitSeqItems.get(Ind)).ItmName)) {
                // Items after the default-position marker get a gap of 4096. With the marker at
                // index 2 the orders run 0, 1, 2, then 4099.
                Ordr += 4096;
            }
            Ind++;
        }
    }
    @Override
    public boolean test(PEtypes.TCompTesting CT) {
        boolean Result = false;
        int OldInd, NewInd;
        TInitSeqItem OldItem, NewItem;
        TObjectList OldInitSeqItems;
        OldInd = 0; NewInd = 0; OldItem = null; NewItem = null;
        OldInitSeqItems = null;
        // With McuInit set, any user sequence is dropped and the freshly generated one is used.
        if (peSts.McuInit) {
            UserInitSeq = false;
        }
        if ((CT == PEtypes.TCompTesting.ctTST) && (peSts.DestCompilerDesc != null)) {
            {
                // The user-ordered list is set aside and super.test fills a new owning list, which
                // is merged back into it below.
                if (UserInitSeq) {
                    OldInitSeqItems = FInitSeqItems;
                    FInitSeqItems = TObjectList.create(true);
                }
                freeInitSeqCategories();
            }
        }
        Result = super.test(CT);
        // This is non-null only when a user sequence was set aside under ctTST.
        if (OldInitSeqItems != null) {
            test_sortAllInitSeqItems();
            OldInd = OldInitSeqItems.count();
            while(OldInd > 0) {
                OldInd--;
                OldItem = (TInitSeqItem) OldInitSeqItems.get(OldInd);
                {
                    // Only items with CompNumb 0 and no user code are matched by name. A match
                    // takes the new item's OriginalOrder and is enabled, and the new item is
                    // dropped. No match disables the old item.
                    if ((OldItem.CompNumb == 0) && (OldItem.UserCode == null)) {
                        NewInd = FInitSeqItems.count();
                        // If the new list is already empty this loop does not run, and Enabled
                        // keeps its old value.
                        while(NewInd > 0) {
                            NewInd--;
                            if (new String(OldItem.ItmName).contentEquals(((TInitSeqItem) FInitSeqItems.get(NewInd)).ItmName)) {
                                OldItem.OriginalOrder = ((TInitSeqItem) FInitSeqItems.get(NewInd)).OriginalOrder;
                                FInitSeqItems.delete(NewInd);
                                OldItem.Enabled = true;
                                break;
                            }
                            else if (NewInd == 0) {
                                OldItem.Enabled = false;
                            }
                        }
                    }
                }
            }
            // This must precede the moves. Items leave this list but live on in OldInitSeqItems,
            // so deleting them here must not destroy them.
            FInitSeqItems.ownsObjects = false;
            while(FInitSeqItems.count() > 0) {
                // adds new init items
                NewItem = (TInitSeqItem) FInitSeqItems.get(0);
                OldInd = 0;
                // Inserts the new item before the first old item of a higher category, that is,
                // after all items of its own or a lower category.
                while(OldInd < OldInitSeqItems.count()) {
                    if (((TInitSeqItem) OldInitSeqItems.get(OldInd)).CurrentCategory > NewItem.CurrentCategory) {
                        break;
                    }
                    OldInd++;
                }
                OldInitSeqItems.insert(OldInd, NewItem);
                FInitSeqItems.delete(0);
            }
            // Only the now empty new list is destroyed, and the merged old list becomes current.
            SysUtils.DestroyNotNil(FInitSeqItems);
            FInitSeqItems = null;
            FInitSeqItems = OldInitSeqItems;
            return Result;
        }
        // Without a user sequence the generated items are only sorted and renumbered.
        if ((CT == PEtypes.TCompTesting.ctTST) && (UserInitSeq == false)) {
            test_sortAllInitSeqItems();
        }
        return Result;
    }
    /**
     * Generate parameterized RGI.
     *
     * @param Output receives the generated "RGI" source code.
     */
    public void mainRGI(TStringList Output) {
        // Created before the try so that the finally block always destroys it. CompTesting returns
        // to ctNONE even when convertSrc throws.
        TMacroProcParam MPP = new TMacroProcParam(this, PEtypes.TExecutingScriptType.estRGI, null);
        peSts.CompTesting = PEtypes.TCompTesting.ctRGI;
        try {
            updatePrgDefines(false);
            MPP.relSysFileName = getMainSrcDriverRelFileName();
            MPP.Implment = Output;
            MPP.SetSection = false;
            MPP.forceOwnerName = "Main";
            MPP.errorOwnerName = "CPU ";
            assignPrgDefinesToMacroProcessor(peSts.MP);
            peSts.MP.convertSrc(MPP);
        } finally {
            peSts.CompTesting = PEtypes.TCompTesting.ctNONE;
            MPP.Destroy();
        }
    }
    public TStringList getTimerModes() {
        TStringList Result; // this list will be returned by function
        TStringList tmpS; // this list will be returned by getRes()
        TStringList blockedBy; // this list is filled by getBlockedBy()
        TStringList subModes; // sub modes of the timer e. g. to show it in the dropdown list
        TStringList Counters; // all timers with widths
        int tmrWidth, cntrInd, subCntrInd, blckdByInd, numOfCounters; // counters and indexes
        String selCounter, selCounterModule, selSubCounter; // selected counter
        EnumSet<TAnyDevice.TCPUDevices> TimerCounterSet;
        // Works on a copy, so the width flags added below do not change the shared set.
        TimerCounterSet = TAnyDevice.copyOfEnumSet(TAnyDevice.CPU_DEVICES_TimerCounter);
        Result = new TStringList();
        Counters = new TStringList();
        // collect timer counters of every width
        for (tmrWidth = TAnyDevice.TCPUDevices.d_8.ordinal(); tmrWidth <= TAnyDevice.TCPUDevices.d_64.ordinal(); tmrWidth++)
        {
            // One width from d_8 to d_64 is added and removed around each query, so every getRes
            // call asks for exactly one width.
            TimerCounterSet.add(TAnyDevice.int2cpudev[tmrWidth]);
            tmpS = getRes(TimerCounterSet, TAnyDevice.CPU_DEVICES_Interrupt, null);
            TimerCounterSet.remove(TAnyDevice.int2cpudev[tmrWidth]);
            if (tmpS != null) {
                Counters.addStrings(tmpS);
            }
        }
        // for each counter check whether it has modes, i.e. sub counters of the same module
        // that are blocked by it; such a module is added with the list of its modes,
        // other counters are added without children
        numOfCounters = Counters.count();
        for (cntrInd = 0; cntrInd < numOfCounters; cntrInd++) {
            selCounter = getDefaultName(Counters.get(cntrInd)); // get the selected counter
            // module name is the part of the counter name before the first "_"
            int posModeSeparator = selCounter.indexOf("_") + 1;
            if (posModeSeparator <= 0) {
                posModeSeparator = selCounter.length() + 1;
            }
            selCounterModule = SYSTEM.Copy(selCounter, 1, posModeSeparator - 1); // copy the part before "_"
            // Each module is handled once, and only if it exists as a resource.
            if ((Result.indexOf(selCounterModule) < 0) && existRes(selCounterModule))
            // Set data for timer
            {
                subModes = null;
                blockedBy = getBlockedBy(selCounter);
                if (blockedBy.count() > 0) {
                    // replace the names by default names in place
                    for (blckdByInd = blockedBy.count(); (--blckdByInd) >= 0;) {
                        blockedBy.put(blckdByInd, getDefaultName(blockedBy.get(blckdByInd)));
                    }
                    blockedBy.setSorted(true);
                    // Only counters later in the list are taken as modes.
                    for (subCntrInd = cntrInd + 1; subCntrInd < numOfCounters; subCntrInd++) {
                        selSubCounter = Counters.get(subCntrInd);
                        // A mode must be blocked by the selected counter and belong to the same
                        // module, either equal to the module name or prefixed by it and "_".
                        if (
                            (blockedBy.indexOf(selSubCounter) >= 0)
                                &&
                                (
                                    (selSubCounter.startsWith(selCounterModule + "_"))
                                        ||
                                        (selSubCounter.equals(selCounterModule))
                                )
                            ) {
                            // The first mode found creates the list with the counter itself as
                            // first entry and adds the module with it to Result.
                            if (subModes == null) {
                                subModes = new TStringList();
                                subModes.add(getActiveFromDefault(selCounter)); // here we must add counter name
                                Result.addObject(getActiveFromDefault(selCounterModule), subModes);
                            }
                            subModes.add(getActiveFromDefault(selSubCounter));
                        }
                    }
                }
                // A counter with no modes is added alone with a null object.
                if (subModes == null) {
                    Result.addObject(getActiveFromDefault(selCounter), null);
                }
            }
        }
        return Result;
    }
    /**
     * Returns the visible timer counters that are blocked by at least one narrower timer counter.
     */
    public TStringList getCombinedTimers() {
        TStringList Result; // Timers that have combined timer slave
        int Ind, BInd, TWdt;
        TStringList BList; // list of timers
        Set<TAnyDevice.TCPUDevices> Access;
        boolean Combined;
        Result = null; BList = null;
        Access = TAnyDevice.EMPTY_DEVICE;
        Combined = false;
        Ind = 0; BInd = 0; TWdt = 0;
        Result = getRes(TAnyDevice.CPU_DEVICES_TimerCounter_Visible, TAnyDevice.CPU_DEVICES_8, null);
        Ind = Result.count();
        // Walks backwards so that deleting an entry does not shift those still to be visited.
        while(Ind > 0) {
            Ind--;
            BList = getBlockedBy(Result.get(Ind));
            Combined = false;
            if ((BList != null) && (BList.count() > 0))
            {
                TWdt = DevsProc.timerWidthToVal(getResAttr(Result.get(Ind)));
                BInd = BList.count();
                while(BInd > 0) {
                    BInd--;
                    Access = getResAttr(BList.get(BInd));
                    // For example, a 16-bit timer blocked by an 8-bit timer counter is kept.
                    if ((Access.contains(TAnyDevice.TCPUDevices.d_TimerCounter)) && (DevsProc.timerWidthToVal(Access) < TWdt)) {
                        Combined = true;
                        break;
                    }
                }
            }
            if (!Combined) {
                Result.delete(Ind); // Timer is not combined with anything else
            }
            if (BList != null)
            {
                BList.Destroy();
            }
        }
        return Result;
    }
    /**
     * Returns the index of channel Pin of the peripheral DevName for the given channel type.
     * The cooperative index from the model is used if it exists, otherwise the index is derived
     * according to the channel type.
     *
     * @param ChannelType the channel type the method queries
     * @param Pin the channel (pin) queried by the method
     * @param DevName the peripheral device
     *
     * @return Index of the channel, -1 if it is not found
     */
    public int getChannelNumber(CpuComponents.TChannelType ChannelType, String Pin, String DevName) {
        int Result;
        TStringList ADPins, PinsC;
        TStringList Fthrs;
        Result = -1; ADPins = null; PinsC = null;
        Fthrs = null;
        // Unknown device or pin names and cht_ERROR give -1 without any lookup.
        if ((existRes(DevName) == false) || (existRes(Pin) == false) || (ChannelType == CpuComponents.TChannelType.cht_ERROR)) {
            return Result;
        }
        // A cooperative index from the model takes precedence; the type-specific lookup runs only
        // when it is negative.
        Result = getCooperativeIndex(DevName, Pin);
        if (Result < 0) {
            switch(ChannelType) {
                case chtIO: {
                    // number of the pin on the port DevName, if the pin belongs to it
                    Fthrs = getFathers(Pin, TAnyDevice.CPU_DEVICES_IOport);
                    // Only a pin whose port fathers include DevName gets a number; otherwise the
                    // result stays -1.
                    if (Fthrs.indexOf(DevName) >= 0) {
                        Result = getPinNumOnPort(Pin, DevName);
                    }
                    Fthrs.Destroy();
                    break;
                }
                case chtAD_CHANNEL:
                    ADPins = getADpins(DevName, false);
                    if (ADPins != null) {
                        try
                        {
                            Result = ADPins.indexOf(Pin);
                            if (Result >= 0) {
                                // The channel number is the integer stored with the pin's entry,
                                // not its position in the list.
                                Result = ADPins.getIntVal(Result);
                            }
                        } finally {
                            ADPins.Destroy();
                        }
                    } else {
                        Result = -1;
                    }
                    break;
                case chtIRQ: {
                    PinsC = getCooperatives(DevName, TAnyDevice.CPU_DEVICES_Pin_Interrupt, TAnyDevice.EMPTY_DEVICE);
                    if (PinsC == null) {
                        assert false;
                        Result = -1;
                    } else {
                        try
                        {
                            // This is the position in the pin-interrupt cooperatives list, or -1
                            // when Pin is absent.
                            Result = PinsC.indexOf(Pin);
                        } finally {
                            PinsC.Destroy();
                        }
                    }
                    break;
                }
                default:
                    // Any other channel type throws.
                    throw ExceptionDelphi.Create("ChannelType not supported yet");
            }
        }
        return Result;
    }

	/**
	 * Any list may be null and is then skipped, and non-null lists are cleared first.
	 * SpecCmntNameSuffix must not be null.
	 */
	public void loadExtraCPUDBRevisions(String SpecCmntNameSuffix, TStringList RevVer, TStringList RevDate, TStringList RevCmnt) {
	    String RevDateStr, RevVerStr, RevCmntStr, SelLineStr;

	    RevDateStr = "";
	    RevVerStr = "";
	    RevCmntStr = "";
	    SelLineStr = "";
	    TStringList RevCmntList = null;
	    TStringList StrList;
	    int Ind , RevCount ;
	    TLinePos Line;

	    if (RevDate != null) {
	    	RevDate.clear();	
	    }
	    if (RevVer != null) {
	    	RevVer.clear();	
	    }

	    if (RevCmnt != null) {
	    	RevCmnt.clear();	
	    }

	    StrList = Idea2Text.loadSysFileToStringList(
	    			new StringBuilder("CPUs\\").append(getCpuDatabaseName()).append(".dat").toString(), this);
	    if (StrList != null) {
	      Line = new TLinePos();
	      try {
		      Ind = StrList.indexOf("--[Revisions]");
		      // The section is processed only when the marker is found after the first line.
		      if (Ind > 0) {
			        Line.L = Ind;
			        // strip the leading "--" so the commented section can be parsed
			        while (Line.L < StrList.count()) {
			          SelLineStr = StrList.get(Line.L);
			          if (SelLineStr.startsWith("--")) {
			            // Copy counts from 1, so starting at 3 drops the two dashes.
			            StrList.put(Line.L, SYSTEM.Copy(SelLineStr, 3, SelLineStr.length()));
			          }
			          Line.L++;
			        }

			        Utils_StrList.saveSection(StrList, "_end_",  true);
			        Line.L = Ind;
			        Utils_StrList.loadCorrectSection(StrList, Line, "Revisions");
			        // A missing count gives 0 and no entry is read.
			        RevCount = Utils_StrList.loadInt32(StrList, Line, "RevCount", 0);
			        while (RevCount > 0) {
			          RevDateStr = Utils_StrList.loadCorrectString(StrList, Line, "revDate", "");
			          RevVerStr = Utils_StrList.loadCorrectString(StrList, Line, "revVer", "");
			          RevCmntStr = Utils_StrList.loadString(StrList, Line, "revComment", "");
			          if (SpecCmntNameSuffix.length() != 0) {
			        	  // With a suffix, the suffixed comment replaces the plain one even when
			        	  // it is empty.
			        	  RevCmntStr = Utils_StrList.loadCorrectString(StrList, Line, new StringBuilder("revComment").append(SpecCmntNameSuffix).toString(), "");
			          }
			          // An entry with neither version nor comment ends the list early.
			          if (RevVerStr.length() == 0 && RevCmntStr.length() == 0) {
			        	  break;
			          }
			          // Entries without a comment are skipped in all three lists, keeping them
			          // aligned. Each comment list is keyed by its position: "0", "1", and so on.
			          if (RevCmntStr.length() != 0) {
				          if (RevDate != null) {
				        	  RevDate.add(RevDateStr);
				          }
				          if (RevVer != null) {
				        	  RevVer.add(RevVerStr);
				          }
				          if (RevCmnt != null) {
				            RevCmntList = new TStringList(); 
				            Utils_Text.stringToItems(RevCmntStr, RevCmntList);
				            RevCmnt.addObject(UtilsText.intToString(RevCmnt.count()), RevCmntList);
				          }
			          }
			          RevCount--;
			        }
		      }
	      }
	      finally {
	        // The loaded lines and the position are freed even when parsing throws.
	        StrList.Destroy();
	        Line.Destroy();
	      }
	    }
	}
	/**
	 * CPU and Core are always shown. Other peripherals are shown only when some component for them
	 * does peripheral initialization, and never without a CPU database.
	 */
	public boolean isDeviceVisibleInMcuInit(@NonNull String PrphName) {
      if ("CPU".contentEquals(PrphName) || "Core".contentEquals(PrphName)) {
        return true;
      }
	  CpuDBInformation cdb = getCDB();
	  
	  if ( cdb == null )
		  return false;
	  
	  // Waits for the background component update so the lookup below sees every component. An
	  // interrupt is logged and the lookup goes ahead.
	  Job updateJob = cdb.updateForAllComponentsOnBackground( false );
      if (updateJob != null) {
        try {
          updateJob.join();
        } catch (InterruptedException e) {
          PEDebug.printStackTraceForDebug(e);
        }
	  }
      
      Collection<IComponentReference> supportedComps = cdb.getComponentsForPeripheral(PrphName);
      if (supportedComps != null) {
    	  for (IComponentReference compRef : supportedComps) {
    		  IComponentHeader compDescr = compRef.getComponentHeader();
    		  if (compDescr != null && compDescr.isPeripheralInit()) {
    			  return true;
    		  }
    	  }
      }
      return false;
	}
    public TStringList getPeripheralsOnPackage() {
	  // During destruction an empty list is returned without querying the model.
	  if (Destroing) {
	        return new TStringList();
	  }

	  TStringList result = getRes(TAnyDevice.CPU_DEVICES_Visible, TAnyDevice.CPU_DEVICES_Intern , null);
	  if (peSts.McuInit) {
	    // Walks backwards so a deletion does not shift entries not yet checked.
	    for (int Ind = result.count(); --Ind >= 0;) {
	      if (!isDeviceVisibleInMcuInit(result.get(Ind))) {
	        result.delete(Ind);
	      }
	    }
	  }
	  result.sort();
	  return result;
	}
    public TStringList getUnvisiblePeripheralModules() {
		return getRes(TAnyDevice.CPU_DEVICES_Module, EnumSet.of(TAnyDevice.TCPUDevices.d_Intern, TAnyDevice.TCPUDevices.d_Visible), null);
	}
    public char getPinFunctionsDelimiter() {
	    TStringList Pins = null;
	    int Ind , NumSlashes ;

	    // '\0' means not determined yet. Until the CPU model is inited the result stays '\0' and a
	    // later call computes it.
	    if (FPinFunctionsDelimiter == '\0') {
		    if (IsCPUmodelInited) {
		        FPinFunctionsDelimiter = '_';
		        NumSlashes = 0;
		        Pins = getRes(CpuComponents.JUST_D_PIN, TAnyDevice.EMPTY_DEVICE, null);

		        // With 9 pins of which 4 contain a slash, 4 > 9/3 = 3, so '/' is chosen. With no
		        // pins the delimiter stays '_'.
		        for (Ind = Pins.count() - 1; Ind >= 0; Ind--) {
		          if (1 + Pins.get(Ind).indexOf("/") > 0) {
		        	  NumSlashes++;
		          }
		        }

		        // '/' is used when more than a third of the pin names contain it
		        if (NumSlashes > Pins.count() / 3) {
		        	FPinFunctionsDelimiter = '/';
		        }

		        Pins.Destroy();
		    }
	    }

	    return FPinFunctionsDelimiter;
	}
    public TStringList getIntPriorList(String IntName, int Pocet, TPLimit Limits) {
		return DevsProc.default_getPriorList(Pocet, Limits, false, false);
	}
    public TPLimit getEventPriorList(SYSTEM_PLONGINT Pocet) {
		return getPrescaler(getGlobalPriorityDeviceName(), Pocet, "", null);
	}
    public TStringList getEventPriorStrList(int Pocet, TPLimit Limits, boolean CanSameAsIntr) {
		return DevsProc.devsproc_getEventPriorList(Pocet, Limits, CanSameAsIntr);
	}
	/**
	 * Enabling adds the item once and disabling removes it. A null item, or a null list, does
	 * nothing.
	 */
	public void sharedPeripheralItem(TInspItem Item, boolean Enabled) {
      int Ind ;

      if (Item != null && FSharedPeripheralItems != null) {
        Ind = FSharedPeripheralItems.indexOf(Item);
        if (Ind < 0) {
          if (Enabled) {
        	  FSharedPeripheralItems.add(Item);
          }
        }
        else if (!Enabled) {
        	FSharedPeripheralItems.delete(Ind);
        }
      }
	}
	/**
	 * Returns a new list, never null, with each enabled owner component once, for enabled items
	 * whose text equals ResName, excluding ExceptItm.
	 */
	public TObjectList getSharedPeripheralBeans(String ResName, TInspItem ExceptItm) {
      int Ind ;
      TPrphItem PrphItm;
      TCompnt Bean;
      TObjectList Result = TObjectList.create();

      if(FSharedPeripheralItems != null) {
        for(Ind = FSharedPeripheralItems.count(); Ind > 0;) {
        	Ind--;
        	PrphItm = (TPrphItem)FSharedPeripheralItems.get(Ind);
	        if ((PrphItm != ExceptItm) && PrphItm.getText().contentEquals(ResName) && PrphItm.isEnabled()) {
	          Bean = PrphItm.getOwnerComponent();
	          if ((Bean != null) && Bean.getCompEnabled() && (Result.indexOf(Bean) < 0)) {
	        	  Result.add(Bean);
	          }
	        }
        }
      }

      return Result;
	}
	/**
	 * Builds the IO map. Each entry is "address=name" with a TPeripheralModuleInfo object holding
	 * the peripheral's registers, addresses and roles.
	 */
	public TStringList getPeripheralModulesForIOmap() {
	    TStringList Result = null;
	    TStringList PrphRegs , PrphAddrs , Peripherals, Childs,
	    		  PrphRegsFunc ;
	    byte Twice ;
	    int Ind , i , j ;
	    TRegisterBunch RB = new TRegisterBunch();
	    String CombPort , PrphHint ;
	    String RegName ;
	    StringBuffer AddrStr = new StringBuffer(), ChildPrph = new StringBuffer();
	    String CurPrph = "", PeripheralsStr = "";
	    boolean AddFamChildren = false, AllowDisabledRegs = false, HasBunch = false;
	    int Wanted = 0;
	    EnumSet<TAnyDevice.TCPUDevices> WantedAccess = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
	    String Rg = "";
	    TPeripheralModuleInfo PMI = null;
	    TStringClass RegSC = null;
	    String CurResPrph = "";
	    TMemoryDef TotMem = getTotalMemory();
	    
	    Result = getRes(TAnyDevice.CPU_DEVICES_Visible, CpuComponents.D_INTERN_D_PIN_D_PINSIGNAL_D_INTERRUPT_D_MODULE, null);
	    // Kept sorted while peripherals are looked up and removed, so modules and timer modes are
	    // added in sorted order.
	    Result.setSorted(true);
	    TStringList Modules ;
	    Modules = getRes(TAnyDevice.CPU_DEVICES_Visible_Module, TAnyDevice.EMPTY_DEVICE, null);
	    
	    TStringList SpecPrphDisabledRegs = new TStringList();
	    TStringList SpecIOMapPrphs = getResSpec(TAnyDevice.CPU_DEVICES_Module, TAnyDevice.CPU_DEVICES_Visible, null, COLLECTION_WITH_PRPHREQ_IOMAP_SPEC_REG_UPPERCASE, null);
	    try {
	    	Modules.addStrings(SpecIOMapPrphs);
	    	try {
	    	    // drop peripherals that belong to a visible module; the module itself is listed instead
	    	    for (Ind = Modules.count(); Ind > 0;) {
	    	    	Ind--;
		        for (Twice = 0; Twice <= 1; Twice++) {
		          if(Twice == 0) {
		            Peripherals = getCooperatives(Modules.get(Ind), TAnyDevice.CPU_DEVICES_Visible, CpuComponents.D_INTERN_D_PIN_D_PINSIGNAL_D_INTERRUPT);
		          }
		          else {
			            Peripherals = getChilds(Modules.get(Ind), TAnyDevice.CPU_DEVICES_Visible, CpuComponents.D_INTERN_D_PIN_D_PINSIGNAL_D_INTERRUPT, null);
		          }
		          for (i = Peripherals.count(); i > 0;)
		          {
		        	  i--;
		        	j = Result.indexOf(Peripherals.get(i));
		            if (j >= 0)
		            {
		              Result.delete(j);
		            }
		          }
		          Peripherals.Destroy();
		          Peripherals = null;
		        }
	    	    }
	    	    Result.addStrings(Modules);
	    	} finally {
	    		Modules.Destroy();
	    	}
	    	// Registers of the special IO map peripherals are gathered so that other peripherals
	    	// leave them out. AllowDisabledRegs below lets such a peripheral keep its own.
	    	for (Ind = SpecIOMapPrphs.count(); Ind > 0;) {
	    		Ind--;
		        HasBunch = getRegisterBunch(SpecIOMapPrphs.get(Ind), RB);
		        if (HasBunch && RB.Names != null) {
		          SpecPrphDisabledRegs.addStrings(RB.Names);
		        }
	    	}
	    
	    // Combined timers get no entry of their own.
	    Modules = getCombinedTimers();
	    for (Ind = Modules.count(); Ind > 0;) {
	    	Ind--;
	    	j = Result.indexOf(Modules.get(Ind));
	        if (j >= 0) {
	        	Result.delete(j);
	        }
	    }
	    Modules.Destroy();

	    // a timer mode replaces its child peripherals when at least one of them is listed
	    Modules = getTimerModes();
	    for (Ind = Modules.count(); Ind > 0;)
	    {
	    	Ind--;
		    // Each timer-mode object is the list of its child peripherals. If any child is in
		    // Result, every child must be there or an exception is raised. The children are then
		    // replaced by the mode, which takes the list as its object.
		    Childs = (TStringList) Modules.getObject(Ind);
		    if (Childs != null) 
		    {
		    	String CurModule = Modules.get(Ind);
			      for (j = Childs.count(); j > 0;) {
			    	  j--;
			        if (Result.indexOf(Childs.get(j)) >= 0) {
			          j = -1;
			          break;
			        }
			      }
			      // j is -1 only when the search above found a child. With no match, or no
			      // children, it ends at 0.
			      if (j == -1) {
				      for (j = Childs.count(); j > 0;) {
				    	  j--;

				        ChildPrph.setLength(0);
				        ChildPrph.append(Childs.get(j));

				        i = Result.indexOf(ChildPrph.toString());
				        if (i < 0)
				        {
				          throw ExceptionDelphi.Create(new StringBuilder("Timer ").append(ChildPrph).append(" was not found in list of peripherals of timer mode: ").append(CurModule).append(". It may be part of another module while another mode of the timer is not").toString());
				        }

				        Result.delete(i);
				      }

				      Result.addObject(CurModule, Childs);
			      }
			      else {
			    	  Childs.Destroy();
			      }
			      Childs = null;
			      // The list now belongs to Result or has been destroyed, so the slot is cleared
			      // before Modules is destroyed.
			      Modules.putObject(Ind, null);
		    }
	    }
	    Modules.Destroy();
	    Modules = null;
	    // Sorting is turned off because the loop below rewrites entries in place with put and
	    // putObject.
	    Result.setSorted(false);

	    for (Ind = Result.count(); Ind > 0;) {
	    	Ind--;
	    	CurResPrph = Result.get(Ind);

		    // an 8-bit port is hidden when its visible combined 16-bit port is listed
		    if (getResAttr(CurResPrph).contains(TAnyDevice.TCPUDevices.d_IOport) && !TAnyDevice.isIntersectEmpty(TAnyDevice.CPU_DEVICES_X_8, getResAttr(CurResPrph)) && TotMem.WordSize > 8)
		    {


		      CombPort = getFather(CurResPrph, TAnyDevice.CPU_DEVICES_IOport_16);
		      if (CombPort.length() == 0) {
		    	  CombPort = getFather(CurResPrph, TAnyDevice.CPU_DEVICES_IOport_X16);
		      }

		      if (CombPort.length() != 0 && getResAttr(CombPort).contains(TAnyDevice.TCPUDevices.d_Visible))
		      {
		        Result.delete(Ind);
		        continue; 
		      }
		    }


			    // Keyed by address and sorted, with duplicates accepted since several registers
			    // can share one address.
			    PrphAddrs = new TStringList(3);
			    PrphAddrs.setSorted(true);
			    PrphAddrs.duplicates = Classes.TDuplicates.dupAccept;

		      PrphRegs = new TStringList();
		      PrphRegsFunc = new TStringList();
		      PrphHint = getResHint(CurResPrph);

		      // A timer mode brings its child list from the step above. The slot is cleared
		      // because the list is destroyed once registers are collected.
		      Peripherals = (TStringList) Result.getObject(Ind);
		      if (Peripherals != null) {
		          Result.putObject(Ind, null);
		          AddFamChildren = true;
		          PeripheralsStr = Peripherals.getCommaText();
		          PrphHint = new StringBuilder("Timer ").append(CurResPrph).append(" operates in the following modes: ").append(PeripheralsStr).append(".").toString();
		      }
		      else if (getResAttr(CurResPrph).contains(TAnyDevice.TCPUDevices.d_Module)) {
		          Peripherals = getCooperatives(CurResPrph, TAnyDevice.EMPTY_DEVICE, TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt);
		          AddFamChildren = true;
		      }
		      else {
		    	  Peripherals = getChilds(CurResPrph, TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE, null);
		    	  AddFamChildren = false;
		      }
		      assert(Peripherals != null);
		      Peripherals.add(CurResPrph);
		      if (AddFamChildren) {
				      // The bound is taken before any children are appended, so only the original
				      // entries get their children added. Appended children are not expanded
				      // again.
				      for (i = Peripherals.count(); i > 0;) {
				    	  i--;
					      Childs = getChilds(Peripherals.get(i), TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE, null);
					      Peripherals.addStrings(Childs);
					      if (Childs != null)
					      {
					    	  Childs.Destroy();
					      }
				      }
		      }

		      AllowDisabledRegs = SpecIOMapPrphs.indexOf(CurResPrph) >= 0;
		      for (i = Peripherals.count(); i > 0;) {i--;
		        CurPrph = Peripherals.get(i);

		        HasBunch = getRegisterBunch(CurPrph, RB);
		        if (HasBunch) {
		        	for (j = RB.Cnt; j > 0;) {
		 			    // Addresses are indexed from 1 to Cnt while Names is indexed from 0, hence
		 			    // Names.get(j-1). An address of -1 marks a register that is not listed.
		 			    if (RB.Addresses.a[j] != -1 ) {
					       RegName = RB.Names.get(j-1);
					       // PrphRegs keeps each register name once per peripheral, from whichever
					       // source reports it first.
					       if (RegName.length() != 0 && PrphRegs.indexOf(RegName) < 0) {
						        if (AllowDisabledRegs || SpecPrphDisabledRegs.indexOf(RegName) < 0) {
							        PrphRegs.add(RegName);

							        RegSC = new TStringClass();
							        RegSC.S.append(RegName);
							        RegSC.S.append("=bunch");
							        PrphAddrs.addObject(UtilsText.longToString(RB.Addresses.a[j]), RegSC);
						        }
					       }
					    }
		        		j--;
		        	}
		        }
		        else
		        {
		          // Without a register bunch, every device kind is probed for a control register.
		          // The kind's index also picks the role name from IOMAP_REG_FUNC_NAME.
		          for (Wanted = 0; Wanted <= (byte) TAnyDevice.d_LAST_INDEX.ordinal(); Wanted++) {
		            WantedAccess = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
		            WantedAccess.add(TAnyDevice.int2cpudev[(byte) Wanted]);
		            RegName = getRegisterName(CurPrph, WantedAccess);
		            if (RegName.length() != 0 && PrphRegs.indexOf(RegName) < 0) {
		        	   BigInteger regAddr = getControlRegAddr(CurPrph, WantedAccess);
					   if (AllowDisabledRegs || SpecPrphDisabledRegs.indexOf(RegName) < 0) {
						        PrphRegs.add(RegName);
						        
						        RegSC = new TStringClass();
						        RegSC.S.append(RegName);
						        RegSC.S.append('=');
						        RegSC.S.append(CpuComponents.IOMAP_REG_FUNC_NAME[Wanted]);
						        PrphAddrs.addObject(UtilsText.bigIntToString(regAddr), RegSC);
					   }
		            }
		          }
		        }

		        Collection<TSpecial> specRegs = getTSpecialRegisters(CurPrph);
		        for (TSpecial special : specRegs) {
		        	RegName = special.getName();
		        	// Request and forbid markers, registers without an address and registers
		        	// missing from the volatile map are not listed.
		        	if (RegName.startsWith("PE_PRPHREQ_") || RegName.startsWith("PE_PRPHFORBID_")) {
		     	      continue;
		     	    }
		     	    if (special.getValue().equals(TCPUDev.UNDEFINED_REGISTER_ADDRESS)) {
		     	     continue;
		     	   }
		     	    if (!getVolatileRegistersMap().containsKey(RegName)) {
		     	      continue;
		     	    }
		     	    try {
		     		      if (RegName.length() != 0 && PrphRegs.indexOf(RegName) < 0) {
		     		        if (AllowDisabledRegs || SpecPrphDisabledRegs.indexOf(RegName) < 0) {
		     		        	PrphRegs.add(RegName);

		     		        	RegSC = new TStringClass();
		     		        	RegSC.S.append(RegName);
		     		        	RegSC.S.append('=');
		     		        	RegSC.S.append(special.getRole());
		     		        	PrphAddrs.addObject(UtilsText.safeToString(special.getValue()), RegSC);
		     		        }
		     		      }
		     	    }
		     	    catch(Exception e) {
			    	  // A failing special register is logged and skipped, and the remaining ones
			    	  // are still processed.
			    	  PEDebug.printStackTraceForDebug(e);
			      }
		        }
		      }
		      Peripherals.Destroy();

		      // rebuild register names and roles in address order
		      PrphRegs.clear();
		      for (i = 0; i < PrphAddrs.count(); i++) {
		    	  Rg = UtilsText.safeToString(((TStringClass)PrphAddrs.getObject(i)).S);
		    	  PrphRegs.add(Utils_StrList.extractName(Rg));
		    	  PrphRegsFunc.add(Utils_StrList.extractValue(Rg));
		    	  ((TStringClass) PrphAddrs.getObject(i)).Destroy();
		    	  // The wrappers are freed and their slots cleared, leaving only the address
		    	  // strings in PrphAddrs.
		    	  PrphAddrs.putObject(i, null);
		      }



		      PMI = new TPeripheralModuleInfo();
		      PMI.hint = StringPool.intern(PrphHint);
		      PMI.Regs = PrphRegs;
		      PMI.Addrs = PrphAddrs;
		      PMI.RegsFuncs = PrphRegsFunc;
		      // Result takes over the three lists through the module info.
		      Result.putObject(Ind, PMI);




		      // The entry becomes "address=name", using the first address in PrphAddrs order, or
		      // "0" when no register was found. The default name replaces the resource name when
		      // it is set and differs. For example, addresses "64" and "80" under TPM1 give
		      // "64=TPM1".
		      if (PrphAddrs.count() == 0) {
		    	  AddrStr.setLength(0);
		    	  AddrStr.append('0');
		      }
		      else {
		    	  AddrStr.setLength(0);
		    	  AddrStr.append(PrphAddrs.get(0));
		      }
		      if (!getDefaultName(CurResPrph).contentEquals(CurResPrph) && getDefaultName(CurResPrph).length() > 0) {
		        Result.put(Ind, AddrStr + "=" + getDefaultName(CurResPrph));
		      }
		      else
		      {
		    	  Result.put(Ind, AddrStr + "=" + CurResPrph);
		      }


	    	}      



	} finally {
    	SpecPrphDisabledRegs.Destroy();
    	SpecIOMapPrphs.Destroy();
    	TotMem.Destroy();
	}

	    // Sorting the rewritten entries orders the list by the address string at the front of each
	    // entry.
	    Result.sort();
	    
	    return Result;
	}

	/**
	 * Defines the WatchDog registers.
	 * @param mpBinding The Macro Processor bindings the defines are added to
	 * @param Presc True iff the binding definitions for the prescaler shall be defined
	 */
	public void defineCopServiceReg(final TMP_Bindings mpBinding, final boolean Presc) {

		String Cntr;

		if (!IsCPUmodelInited) return;

		TStringList CopDevs = getRes(TAnyDevice.CPU_DEVICES_WatchdogControl, TAnyDevice.EMPTY_DEVICE, null);

		if (CopDevs.count() > 1) {
			// keep only the watchdogs marked as additional
			for (int Ind = CopDevs.count() - 1; Ind >= 0; --Ind) {
				// Iterates backwards so that deleting an entry does not shift the indices still to
				// be visited. Only devices whose additional-watchdog special register reads "#"
				// are kept; if none is marked, the list ends up empty and no define is added.
				if (!"#".contentEquals(getSpecialRegisterByFunction(CopDevs.get(Ind), "PE_SPEC_FEATURE_ADDITIONAL_WDOG", false))) //$NON-NLS-1$ //$NON-NLS-2$
					CopDevs.delete(Ind);
			}
		}

		// Defines are emitted only when exactly one watchdog remains; zero or several leave the
		// bindings untouched, and only the debug build reports it, for some families only.
		if (CopDevs.count() == 1) 
		{
			if(Presc)
			{
				Cntr = getFather(CopDevs.get(0), TAnyDevice.CPU_DEVICES_TimerCounter);
				// A prescaler define requires the watchdog to have a TimerCounter parent device.
				DelphiSystem.Assert(Cntr.length() != 0, "TCpu.defineCopServiceReg"); //$NON-NLS-1$
				mpBinding.addDefine("WatchDogPrescalerRegister", getRegisterName(Cntr, TAnyDevice.CPU_DEVICES_Prescaler)); //$NON-NLS-1$
			}
			
			// These flags only feed the debug report of missing special registers.
			boolean IsServiceSpcReg = false;
			boolean IsResetSpcReg = false;
			TSpecial S;
			Collection<TSpecial> copSpecRegs = getTSpecialRegisters(CopDevs.get(0));
			for(TSpecial special: copSpecRegs){
				S = special;
				if (S.getRole().equals("COPService")) //$NON-NLS-1$
				{
					mpBinding.addDefine("WatchDogServiceRegister", S.getName()); //$NON-NLS-1$
					IsServiceSpcReg = true;
				} else
				if (S.getRole().equals("WatchDogResetMethod")) //$NON-NLS-1$
				{
					mpBinding.addDefine("WatchDogResetMethod", S.getName()); //$NON-NLS-1$
					IsResetSpcReg = true;
				}
			}
			
			if (PEDebug.isFSLdebug()) {
				if (!IsServiceSpcReg) {
					Utils_Console.logConsoleError_Internal(this.CpuDatabaseName+": WatchDog "+CopDevs.get(0)+" does not contain special register: COPService"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				if (!IsResetSpcReg) {
					Utils_Console.logConsoleError_Internal(this.CpuDatabaseName+": WatchDog "+CopDevs.get(0)+" does not contain special register: WatchDogResetMethod"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		} else if(PEDebug.isFSLdebug()) {
			if ("HCS12".contentEquals(getFamily()) || "HCS12X".contentEquals(getFamily())) //$NON-NLS-1$ //$NON-NLS-2$
				Utils_Console.logConsoleError_Internal(this.CpuDatabaseName+": Expected just one watchdog in CPU-DB (for selected CPU family), but found: "+String.valueOf(CopDevs.count())); //$NON-NLS-1$
		}
		
		// The list is released on every path after its creation; the only earlier exit is before
		// it is obtained.
		SysUtils.DestroyNotNil(CopDevs);
		CopDevs=null;

	}
	/**
	 * Returns the colors that can be used to represent the selected resource, or null if
	 * they cannot be determined. A pin owned by an item in conflict is represented by red.
	 */
	@Nullable
	public RGB[] getResColors(String resName) {
		IPinsModel pins_Model = getPinsModel();
		if (pins_Model == null) return null;
		if(getResAttr(resName).contains(TAnyDevice.TCPUDevices.d_Pin)) {
			final IPinSignal pinSig = pins_Model.getPinSigInfo(getDefaultName(resName));
			if (pinSig == null) return null;
			final List<IReqOwner> owners = pinSig.getAllPinSigOwners();
			// The first TInspItem owner with either conflict flag set makes the pin red only,
			// ahead of its routing colors. Owners of other types are not checked.
			for(IReqOwner owner : owners){
				if(owner instanceof TInspItem) {
					final TInspItem ownerItem = (TInspItem)owner;
					int conflictType = pinSig.getPinSigConflictType(ownerItem); 
					// conflict flags 0x80 and 0x40
					if( ((conflictType & 0x80)!=0) ||
						((conflictType & 0x40)!=0) ) {
						return new RGB[] { PE_API_constants.RGB_COLOR_RED };
					}
				}
			}
			return pinSig.getPinSigRoutingColors();
		} else {
			// Non-pin resources get a single-element array holding the peripheral color.
			if(!existRes(resName)) return null;
			final RGB prphColor = pins_Model.getPeripheralColor(getDefaultName(resName));
			return new RGB[] {prphColor};
		}
	}
	/**
	 * Returns the relative file name of the "user-modified register init sequence" script file,
	 * which shall be used to restore user settings. If no such file exists, null is returned.
	 */
	@Override
	@Nullable
	public String getUsrSetRegChgScriptFileName() {
		String relFileName = super.getUsrSetRegChgScriptFileName();
		if(relFileName == null) {
			// An inherited name takes precedence and is returned without an existence check. Here
			// no separator is inserted after the subdirectory: subdirectory "Cpu/" and family
			// "Fam" give "Cpu/Fam_UsrSetReg.chg".
			relFileName = getSubDirectory()+getFamily()+"_UsrSetReg."+"chg"; //$NON-NLS-1$ //$NON-NLS-2$
			if(!Idea2Text.sysfileExists(relFileName, this))
				return null;
		}
		return relFileName;
	}
	/**
	 * Returns the control register device associated with the name given as parameter,
	 * or null if no IControlRegister is associated to it.
	 * @param regName name of the register
	 * @return the device
	 */
	@Override
	@Nullable
	public IControlRegister getControlRegisterDevice(String regName) {
		return getVolatileRegistersMap().get(regName);
	}
	/**
	 * Code generation template method. 
	 * @see com.lorridor.core.components.TCompnt#genCode(com.lorridor.core.pe.TMacroProcParam, com.lorridor.runtime.classes.TStringList, com.lorridor.runtime.classes.TStringList, com.lorridor.runtime.classes.TStringList, com.lorridor.runtime.classes.TStringList, com.lorridor.runtime.classes.TStringList)
	 */	
	@Override
	public void genCode(TMacroProcParam MPP, TStringList TempFileList, TStringList ExtraFileList,
						TStringList ExtraUserModules, TStringList EventModules, TStringList ISRs) {
		super.genCode(MPP, TempFileList, ExtraFileList, ExtraUserModules, EventModules, ISRs);
		// Called after the inherited generation, so the warning is added in addition to whatever
		// that step reported.
		if(getCodeGenerationMode()==Types.TGenCodeMode.gcmDONT_WRITE) {
			addGenerError(PEtypes.TErrorType.errWARN, "Code generation for processor component is disabled, " //$NON-NLS-1$
				+"so the shared peripheral initialization in Cpu.c/h was not updated."); //$NON-NLS-1$
		}
	}
	/**
	 * Returns a string vector, where each string of the vector can be used to decide which package 
	 * (package filtering) is the code generated from this component attached to:<br>
	 * - index0: CPU type<br>
	 * - index1: CPU family<br>
	 * - index2: CPU sub-family<br>
	 */
	@Override
	public String[] getPackageSpecificVector() {
		// Built once and cached, so later changes to type, family or sub-family are not reflected.
		// The same array instance is returned on every call.
		if (packageFilteringVector==null) {
			packageFilteringVector = new String[3];
			packageFilteringVector[0] = getCompType();
			packageFilteringVector[1] = getFamily();
			packageFilteringVector[2] = getSubFamilyInternalName();
			// With an empty component type, family and sub-family come from the shared derivatives
			// instead. A null result is stored as "". Without shared derivatives, the values from
			// getFamily() and getSubFamilyInternalName() stay.
			if(packageFilteringVector[0].isEmpty()) {
				SupportedDerivatives supportedDerivatives = SupportedDerivatives.getSharedSupportedDerivatives();
				if(supportedDerivatives != null) {
					packageFilteringVector[1] = supportedDerivatives.getCpuFamily(getCompType());
					if(packageFilteringVector[1]==null) 
						packageFilteringVector[1]="";
					packageFilteringVector[2] = supportedDerivatives.getCpuSubFamily(getCompType());
					if(packageFilteringVector[2]==null) 
						packageFilteringVector[2]="";
				}
			}
		}
		return packageFilteringVector;
	}
	/**
	 * Updates the state of the component; when its enabled state changes, this CPU is
	 * selected or deselected as the main CPU of the project.
	 * @param partialUpdateOnly
	 * @param strg
	 * @param options
	 * @return the result of the inherited update
	 */
	@Override
	public boolean updateState(boolean partialUpdateOnly, TAbstractStorage strg, int options) {
		// Read before the inherited update because that update may change the enabled state; the
		// two values are compared afterwards to detect a transition.
		boolean wasEnabled = getCompEnabled();
		
		boolean result = super.updateState(partialUpdateOnly, strg, options);
		
		if(wasEnabled!=getCompEnabled()) {
			// Disabling clears the main CPU only if this CPU is the current target. Enabling
			// always makes this CPU the main one.
			if(wasEnabled && peSts.TgtCpu == this) {
				peSts.Project.selectMainCpu(null);
			} else if(!wasEnabled) {
				peSts.Project.selectMainCpu(this);
			}
		}
		
		return result;
	}
	/**
	 * Returns flag indicating, that the component will be enabled after 
	 * assigning of reset values.
	 */
	@Override
	public boolean isEnabledAfterResetValues() {
		return afterResetValuesEnabled;
	}
	/**
	 * This method returns part of path for source,header or code model files.
	 * It uses getSubDirectory() and getFamily().
	 */
	@Override
	public String getSrcDriverRelFileName(boolean includeComponentSubDir, boolean evenIfNotExists) {
		return CompntUtils.getComponentSrcDriverRelFileName(
				this, this.getSubDirectory(), 
				this.getCompType(), this.getFamily(), 
				includeComponentSubDir, evenIfNotExists);
	}
	/**
	 * Gets the relative path of the source driver for the components.
	 * @return the path of the source driver
	 */
	@NonNull
	public String getMainSrcDriverRelFileName() {
		// The current name is tried first, then the older one. If neither exists, the current name
		// is still returned, so the result is never null.
		String path = "Drivers\\PEx_Main.src"; //$NON-NLS-1$
		if(Idea2Text.sysfileExists(path, this))
			return path;
		
		// Try the older name of the src file for drivers
		path = "Drivers\\Main.src"; //$NON-NLS-1$
		if(Idea2Text.sysfileExists(path, this))
			return path;
		
		// returns the default
		return "Drivers\\PEx_Main.src"; //$NON-NLS-1$
	}
}
