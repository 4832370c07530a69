package com.lorridor.core.cpu;

import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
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

public abstract class TCpu extends TCompnt
implements com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel
{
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
		IRegisterConfigSequence ret = registersConfig.getAllStepsForInitSequence(stepName, excludeAutomatic, cfgStrategy, modelType);
		return ret;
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

}
