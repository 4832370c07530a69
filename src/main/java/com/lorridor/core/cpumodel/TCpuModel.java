/*
 * Models one processor variant as a two-level table of devices. For each of `fields` device
 * classes, indexed from 1, it keeps parallel arrays of current names, default names, hints,
 * hint-redefinition flags and device objects, with FLens giving each class's length. A lazily
 * built hash maps current names to their (i, j) position. loadINI fills the name tables and builds
 * that hash; most public queries then resolve a name through search or searchDev and read or
 * change the device found there. Allocation through useRes, unuseRes and useTimer records owners
 * on devices and, through onAlloc and onDeAlloc, spreads use and release across the blocked and
 * blocked3 dependency chains, with FAllocUsed guarding against reentry. The clock part picks PLL
 * multiplier and divider pairs, system prescaler settings and speed-mode defaults, while the
 * timing part stores wanted timings, links clock sources to consumers and in buildTiming runs the
 * system prescaler's trial and reports errors to the owning components.
 */
package com.lorridor.core.cpumodel;


import com.lorridor.core.cpu.TCpuWithXmlInterface;
import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.pe.IOTypes;
import com.lorridor.core.pe.TCpuLookup;
import com.lorridor.core.pe.TInt4WijVar;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.db.TCpuInternalMemorySizes;
import com.lorridor.core.defs.Types;
import com.lorridor.core.shared.PLongNumber;
import com.lorridor.runtime.SysUtilsReplacement;
import java.math.BigInteger;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.cpumodel.pinsmodel.IPinsModel;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.pe.TImgIndxsArrWithWrtPos;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TLinePos;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.lang.CollectionsUtils;
import com.lorridor.utils.lang.StringPool;
import java.util.HashMap;
import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PDOUBLE;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PPOINTER;
import com.lorridor.core.pe.TPEPoint;
import java.util.EnumSet;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.runtime.classes.TListEnumerator;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringsEnumerator;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.pe.TImgIndxsArr;
import java.util.Collections;

    /**
     * Device classes and device positions are 1-based throughout: loops run from 1 to fields and
     * from 1 to FLens.a[i]. Class 1 holds the pins, which getPinName, getPinNum and the pin checks
     * in getADchannelNum rely on, and getPortAddr treats class 2 as port-like devices.
     */
    public class TCpuModel extends TCpuWithXmlInterface {

    /**
     * Cached summary of one device class, built by getDevCommonFeatures and read by
     * _proceedDevArray and getInterruptVectorTable to decide whether a whole class can be skipped
     * before its devices are examined.
     */
    class TDevCommonFeatures{

		TDevCommonFeatures(Set<TAnyDevice.TCPUDevices> featuresInIteration, Set<TAnyDevice.TCPUDevices> featuresIntersect) {
			assert (featuresInIteration!=null && featuresIntersect!=null);
			this.featuresInAll = featuresInIteration;
			this.featuresInNone = featuresIntersect;
		}
		// devices having these features could be found in all "rows" of devices
		Set<TAnyDevice.TCPUDevices> featuresInAll; 
		// devices having these features can not be found in any of cpu's "rows" of devices
		Set<TAnyDevice.TCPUDevices> featuresInNone; 
		/**
		 * Cache of searches in large classes that matched exactly one device, keyed by one
		 * required special register name plus the text of the contains and noContains sets. It is
		 * held through a SoftReference, so the collector may drop it under memory pressure, and
		 * _proceedDevArray then rebuilds it on later searches.
		 */
		SoftReference<Map<String, TDevHierarchy>> oneResultMapRef = null;
	}
    /**
     * Test switch: when set, setPLLclock only reports whether the requested clock is negative and
     * disableClockPresc returns null at once, so neither of them changes the model.
     */
    public static boolean CPUDB_Model_CompareTest;
    /**
     * Number of entries in the list produced by the last getSystemClockSpeed call: one per value
     * in every system prescaler range, plus one for the low clock when it is above zero, or 1 when
     * there is no system prescaler.
     */
    public int cpuClckCtr;
    /**
     * Set to true by the setters for clocks, hints, renames and use or unuse of resources; nothing
     * in this class sets it back to false.
     */
    public boolean FActionOK;
    /**
     * Reentrancy guard for onAlloc and onDeAlloc. onAlloc sets it for the duration of its walk and
     * clears it in a finally block; onDeAlloc_release sets it and onDeAlloc clears it after its
     * walk, so a nested call made while propagating returns at once.
     */
    public boolean FAllocUsed;
    /**
     * When true, useRes, unuseRes, useTimer and unuseTimer also spread the change along the
     * blocked and blocked3 groups through onAlloc and onDeAlloc. The two-argument constructor
     * turns it on; the three-argument constructor leaves it false.
     */
    public boolean FGenOnAlloc;
    public StringBuffer CPUType;
    public StringBuffer FDBVersion;
    public double minClock;
    public double maxClock;
    public double minClockLow;
    public double maxClockLow;
    /**
     * Storage and working temperature limits, handed out together by getTemperature.
     */
    public int FTStoreMin;
    public int FTStoreMax;
    public int FTWorkMin;
    public int FTWorkMax;
    public float FPowMin;
    public float FPowMax;
	/**
	 * Count of device classes.
	 */
	public short fields;
    /**
     * Number of devices in each class, read as FLens.a[i] for i from 1 to fields. The name, hint,
     * default and device arrays of class i are walked from 1 to this length, so they must be at
     * least that long.
     */
    public TInt4WArray FLens;
    /**
     * Variant list held by this model; while it is null, getCpuVariants builds a fresh list from
     * the processor database on each call instead.
     */
    public TStringList FVariants;
    /**
     * Index of the class whose devices are control registers, read by getVolatileRegisters; 0
     * means the model has none.
     */
    public int FRegisters;
    /**
     * Number of pins on the package. Pins in class 1 beyond this count still have names, but
     * getPinNum returns -1 for them.
     */
    public short FPinsOnPackageCnt;
    /**
     * Package geometry handed out by getCpuLookup; the constructor fills it with zero sizes and
     * classic-package defaults.
     */
    public TCpuLookup CPUPackage;
    /**
     * Highest PLL output clock. A nonzero value is what makes isPLL true, and setPLLclock lowers
     * any larger requested clock to it.
     */
    public double FMaxOutputClock;
 // nonzero when the model has a PLL
	public int FMultWidth, FDivWidth;
    /**
     * FMultVal and FDivVal hold the chosen PLL ratio, and FPLLMulAll is an extra factor applied on
     * top of it in getPLLclock. The two-argument constructor sets FPLLMulAll to 1 so it has no
     * effect unless the model defines another value.
     */
    public long FMultVal, FDivVal, FPLLMulAll;
    /**
     * When true, which is the two-argument constructor's default, the width-based search in
     * setPLLclock subtracts one from both upper limits.
     */
    public boolean FPLLmultDiv_sub1;
    /**
     * Set by setPLLclock when it picks a ratio and cleared when it is called with a negative
     * clock; getCpuSourceClockType reports PLL while it is set.
     */
    public boolean FPLL_Active;
    /**
     * Selects the PLL input: when true, getPLLclock, setPLLclock and evaluatePLLClock use
     * getActiveClock converted from Hz to MHz, so the PLL can run from the low clock; when false
     * they use getClock.
     */
    public boolean modelSupportsPLLfromLowClock;
    /**
     * FSystemPresc divides the clock that drives the system and supplies the entries of
     * getSystemClockSpeed and the timing trial of buildTiming; FPLLMulti and FPLLDivi, when both
     * are present, give the allowed multiplier and divider ranges for setPLLclock.
     */
    public TPrescalerDevice FSystemPresc, FPLLMulti, FPLLDivi;
    /**
     * Current, possibly user-changed, device names per class, read as FDevNames.a[i].a[j].
     * FDevDefaults keeps the names as loaded, and saveCpuModelState writes only entries where the
     * two differ or the hint was redefined.
     */
    public TNameField FDevNames;
    /**
     * One slot per class at index class minus 1, filled lazily by getDevCommonFeatures. Null turns
     * that caching off, and both loadINI and freeLoadedCpu set it to null.
     */
    @Nullable
	public TDevCommonFeatures[] devCommonFeaturesArray;
    public TNameField FDevDefaults;
    /**
     * Hint text per device; setResHint and loadCpuModelState mark a changed hint in FRedefHints so
     * it is saved even when the name is unchanged.
     */
    public TNameField FDevHints;
    /**
     * Device objects at the same positions as the name arrays. loadINI does not create them, so
     * searchDev and several queries check FDevices for null before indexing it.
     */
    public TDevField FDevices;
    public TRedefinedField FRedefHints;
    /**
     * Two chains of dependency groups linked through Nxt. Each group has upper and lower device
     * positions; getBlockedBy, onAlloc and onDeAlloc walk blocked and then blocked3 with the same
     * logic.
     */
    public TDepStructure blocked;
    public TDepStructure blocked3;
    /**
     * Associations from feature sets to class indexes. addAssoc keeps covered duplicates out, and
     * getResSpec uses them through getAssocIndexes to scan only matching classes.
     */
    public Collection<TAssoc> assocs;
    /**
     * Index from current name to position, rebuilt by buildNames and kept in step with renames by
     * setDevCustomName. It can only be built once IsCPUmodelInited is set, because buildNames
     * returns early before that.
     */
    private Map<String, TInt4WijVar> fDevNamesHash;
    /**
     * Index from default name to position, built lazily by buildDevDefaultsHash. Default names are
     * not changed after loading, so it needs no upkeep until freeLoadedCpu drops it.
     */
    private Map<String, TInt4WijVar> fDevDefaultsHash;
    /**
     * Not filled in this class; Destroy releases it when it is set.
     */
    public TStringList SpecIOSpaceNames;
    @Override
	public void _init() {
		// _init is called by both constructors; the _init_called check stops the buffers, the
		// package lookup and the association list from being created a second time and replacing
		// their content.
		if (_init_called) return;
		super._init();
		CPUType = new StringBuffer();
		FDBVersion = new StringBuffer();
		CPUPackage = new TCpuLookup();
		assocs = new ArrayList<TAssoc>();
	}
    /**
     * Puts a freshly built model into the not-loaded state: clocks, limits, temperature and power
     * values zero, device tables and caches null, and the package record zeroed. _init must run
     * first because the body writes into CPUType, CPUPackage and assocs, which it creates.
     */
    public TCpuModel(@NonNull IComponentReference compRef, @NonNull TPE_Sts PE_Sts) {
		super(compRef, PE_Sts);
		_init();
		// Propagation along dependency groups is on by default for models built with this
		// constructor.
		FGenOnAlloc = true;
		CPUType.setLength(0);
		minClock = 0.0;
		maxClock = 0.0;
		minClockLow = 0.0;
		maxClockLow = 0.0;
		FTStoreMin = 0; FTStoreMax = 0; FTWorkMin = 0; FTWorkMax = 0;
		FPowMin = 0.0F; FPowMax = 0.0F;
		fields = 0;
		FLens = null;
		FVariants = null;
		FRegisters = 0; FPinsOnPackageCnt = 0;	
		FDevNames = null;
		FDevHints = null;
		FDevices = null;
		devCommonFeaturesArray=null;
		FRedefHints = null;
		blocked = null;
		blocked3 = null;
		FMaxOutputClock = 0.0;
		FMultWidth = 0;FMultVal = 0;FDivWidth = 0;FDivVal = 0;
		// With this default the width-based PLL search uses 2 to the power width minus 1 as the
		// largest value.
		FPLLmultDiv_sub1 = true;
		// A factor of 1 keeps getPLLclock equal to input times multiplier over divider until a
		// model sets another value.
		FPLLMulAll = 1;
		FActualClock = 0.0;FActualClockLow = 0.0;
		FSystemPresc = null;
		FPLLMulti = null;FPLLDivi = null;
		fDevNamesHash = null;
		FAllocUsed = false;
		assocs.clear();

		//+---------------- CPU package parameters ---------------+//
		CPUPackage.PcgType = IOTypes.TPackageType.ptCLASSIC;
		CPUPackage.PcgLT = 0.0f;
		CPUPackage.PcgLB = 0.0f;
		CPUPackage.PcgRT = 0.0f;
		CPUPackage.PcgRB = 0.0f;
		CPUPackage.PcgHeight = 0.0f;
		CPUPackage.PcgWidth = 0.0f;
		CPUPackage.NPinsHoriz = 0;
		CPUPackage.NPinsVert = 0;
		CPUPackage.PinLen = 0.0f; 
		CPUPackage.PinWdth = 0.0f; 
		CPUPackage.Pin2PinHoriz = 0.0f;
		CPUPackage.Pin2PinVert = 0.0f;
		CPUPackage.Pin2EdgeHoriz = 0.0f;
		CPUPackage.Pin2EdgeVert = 0.0f ;
		
		CPUPackage.ClockNumbering = false;
		CPUPackage.Pin1_Side = IOTypes.TOrientation.orUP;
		CPUPackage.Pin1_Pos = IOTypes.TPin1Position.ppEDGE;
		CPUPackage.Sign_Side = IOTypes.TOrientation.orUP;
		CPUPackage.Sign_Size = 0.0f;
		
		// Resets the clock-related status flags in the shared PE_Sts object, so values left by an
		// earlier model do not carry over into this one.
		PE_Sts.ExternalClockSourceCall = false;
		PE_Sts.LowClockIsOff = false;
		PE_Sts.FreeRunFailureStatus = 0;
		// Aliases is created here with capacity 2; loadINI creates it again only if it became
		// null, and clears it before reading an ALIASES section.
		Aliases = new TStringList(2);

	}
	//--------------------------------------------
	// freeDeviceArray
	//--------------------------------------------
	public void freeDeviceArray( int an_index )
	{
		// Releases everything stored for one class: its name, hint, default and redefinition
		// arrays, each device and the device array itself, then sets its length to 0. Each table
		// may be null and is then skipped, but FLens must be set because the last step writes into
		// it.
		int i=0;

		if (FDevNames!=null && FDevNames.a[an_index] != null)
		{
			FDevNames.a[an_index].Destroy();
			FDevNames.a[an_index] = null;
		}
		if (FDevHints!=null && FDevHints.a[an_index] != null)
		{
			FDevHints.a[an_index].Destroy();
			FDevHints.a[an_index] = null;
		}
		if (FDevDefaults!=null && FDevDefaults.a[an_index] != null)
		{
			FDevDefaults.a[an_index].Destroy();
			FDevDefaults.a[an_index] = null;
		}
		if (FRedefHints!=null && FRedefHints.a[an_index] != null)
		{
			FRedefHints.a[an_index].Destroy();
			FRedefHints.a[an_index] = null;
		}
		if (FDevices!=null && FDevices.a[an_index] != null)
		{
			// Devices are destroyed one by one before their container so each gets its own Destroy
			// call; null entries are allowed and skipped.
			for(i=1; i<=FLens.a[an_index]; i++)
			{
				if (FDevices.a[an_index].a[i] != null)
				{
					FDevices.a[an_index].a[i].Destroy();
					FDevices.a[an_index].a[i] = null;
				}
			}
			FDevices.a[an_index].Destroy();
			FDevices.a[an_index] = null;
		}
		FLens.a[an_index] = 0;
	}
	//	--------------------------------------------
	//	freeLoadedCpu
	//	--------------------------------------------
	@Override
	public void freeLoadedCpu()
	{
		// Releases the loaded model so another one can be loaded: per-class contents first, then
		// the containers, the name indexes, caches and dependency chains. IsCPUmodelInited is
		// cleared so doSearchCore and buildNames treat the model as unloaded from here on.
		super.freeLoadedCpu();
		IsCPUmodelInited=false;

		// This loop must run while FLens and the per-class tables still exist, because
		// freeDeviceArray indexes all of them; the containers are destroyed only below.
		for(int i=1; i<=fields; i++) freeDeviceArray(i);
		
		if (FLens!=null) {
			FLens.Destroy();
			FLens = null;
		}

		if (FDevNames!=null) {
			FDevNames.Destroy();
			FDevNames = null;
		}

		if (FDevDefaults!=null) {
			FDevDefaults.Destroy();
			FDevDefaults = null;
		}

		if (FDevHints!=null) {
			FDevHints.Destroy();
			FDevHints = null;
		}

		if (FDevices!=null) {
			FDevices.Destroy();
			FDevices = null;
		}

		if (FRedefHints!=null) {
			FRedefHints.Destroy();
			FRedefHints = null;
		}

		// Dropping both name indexes makes the first search after a new load rebuild them from the
		// new tables.
		if (fDevNamesHash!=null) {
			fDevNamesHash = null;
		}
		fDevDefaultsHash = null;
		interruptVectorTable = null;
		
		// The dependency chains belong to the loaded model, so they are destroyed here as part of
		// unloading and not only in Destroy.
		SysUtils.DestroyNotNil(blocked); blocked = null;
		SysUtils.DestroyNotNil(blocked3); blocked3 = null;
		if(Aliases!=null) Aliases.clear();
		devCommonFeaturesArray=null;
		// With fields and FRegisters at 0 the class loops and getVolatileRegisters find nothing
		// until the next load.
		fields = 0;
		FRegisters = 0;
	}
	//---------------------------------------------------------
	// Destroy
	//---------------------------------------------------------
	@Override
	public void Destroy() {
		// freeLoadedCpu runs first so the device tables are gone before the lists that outlive a
		// reload, namely variants, aliases and special IO space names, are released and
		// super.Destroy runs.
		freeLoadedCpu();
		SysUtils.DestroyNotNil(FVariants); FVariants = null;
		SysUtils.DestroyNotNil(Aliases); Aliases = null;
		SysUtils.DestroyNotNil(SpecIOSpaceNames); SpecIOSpaceNames = null;
		super.Destroy();
	}
    @Override
	public String getDBVersion() {
		return FDBVersion.toString();
	}
	//-----------------------------------------------------------------------------------
    // addAssoc adds given assoc to assocs if it is not there yet
	//-----------------------------------------------------------------------------------
	void addAssoc(final Set<TAnyDevice.TCPUDevices> features, final int index) {
		// An entry already counts as present when its index matches and its features include every
		// requested one: an existing {A,B} for class 3 absorbs a new {A} for class 3, but {A} for
		// class 4 is still added. The features set must not be empty.
		assert (features!=null && !features.isEmpty());
		for (TAssoc assoc : assocs) {
			if(assoc.dvcFeatures.containsAll(features) && assoc.index==index){
				return;
			}			
		}
		assocs.add(new TAssoc(features, index));
	}
	//-----------------------------------------------------------------------------------
    // getAssocIndexes returns indexes of assocs entries whose features are contained in given set.
    // It returns null if the set is empty or no entry is found.
	//-----------------------------------------------------------------------------------
	@Nullable
	Collection<Integer> getAssocIndexes(final Set<TAnyDevice.TCPUDevices> contains) {
		// Collects the class indexes of entries whose features all lie within contains; for
		// contains {A,B}, entries {A} and {A,B} match while {A,C} does not. The set drops repeated
		// indexes. A null result, for an empty contains or no match, makes getResSpec scan every
		// class.
		if(contains.isEmpty()){
			return null;
		}
		Set<Integer> result = null;
		for (TAssoc assoc : assocs) {
			if(contains.containsAll(assoc.dvcFeatures)){
				if(result==null){
					result = new HashSet<Integer>();
				}
				result.add(assoc.index);
			}			
		}
		return result;
	}
	//-----------------------------------------------------------------------------------
	// doSearchCore
	//-----------------------------------------------------------------------------------
	public TInt4WijVar doSearchCore(String ss)
	{
		// Returns null before a model is loaded; after that the name index is built on first use
		// and the lookup is an exact, case-sensitive map lookup on the current name.
		if (!IsCPUmodelInited)
			return null;

		if (fDevNamesHash==null) // name index is built lazily
			buildNames();

		return fDevNamesHash.get(ss);
	}
	//-----------------------------------------------------------------------------------
	// doSearchCore
	//-----------------------------------------------------------------------------------
	public boolean doSearchCore(String ss, TInt4WijVar ij) {
		// Copies the found position into the caller's ij, or sets it to 0,0 on a miss, so callers
		// that ignore the result still see position 0,0 for an unknown name.
		TInt4WijVar devCoor = doSearchCore(ss);
    	if(devCoor==null){
    		ij.i = 0;
    		ij.j = 0;
    		return false;
    	}
    	else{
    		ij.i = devCoor.i;
    		ij.j = devCoor.j;
    		return true;
    	}
	}
	//----------------------------------------------------------------------
	// search
	//----------------------------------------------------------------------
	/** @deprecated use search(String s) */
	@Deprecated
	public boolean search(String s, TInt4WijVar ij)
	{
		// An empty name never matches and yields position 0,0 without touching the index.
		if (s.isEmpty())
		{
			ij.i = 0;
			ij.j = 0;
			return false;
		}

    	return doSearchCore(s, ij);
	}
	//----------------------------------------------------------------------
	// search
	//----------------------------------------------------------------------
	public TInt4WijVar search(String s)
	{
		// Same as the deprecated form but hands back the position object stored in the name index,
		// or null for an empty or unknown name.
		if (s.length() == 0)
			return null;

    	return doSearchCore(s);
	}
	//----------------------------------------------------------------------
	// searchDev
	//----------------------------------------------------------------------
	public TDevHierarchy searchDev(String s)
	{
		// Resolves a current name to its device object. It returns null for an empty name, before
		// the name tables exist, for an unknown name, or when that class has no device array.
		if (s.length() == 0)
			return null;

		if (FDevNames==null)
			return null;

		TInt4WijVar ij = search(s);
		if(ij==null)
			return null;

		if (FDevices!=null && FDevices.a[ij.i] != null)
			return FDevices.a[ij.i].a[ij.j];
		else
			return null;
	}
    /**
     * Like searchDev(String) but also reports the position through ij. It returns true only when a
     * device object exists there, and leaves ij filled even when the position holds no device.
     */
    @Deprecated
	public boolean searchDev(String s, TInt4WijVar ij)
	{
		if (s.length() == 0 || FDevNames == null)
		{
			ij.i = 0;
			ij.j = 0;
			return false;
		}

		if (! search(s, ij)) return false;

		if (FDevices!=null && FDevices.a[ij.i] != null &&
						      FDevices.a[ij.i].a[ij.j] != null )
			return true;

		return false;
	}
    @Override
	public void getCpuLookup(TCpuLookup CpuLookup) {
		CpuLookup._copy(CPUPackage);
	}
//--------------------------------------------
// getCpuVariant
//--------------------------------------------
	@Override
	public String getCpuVariant()
	{
		if (IsCPUmodelInited)return CPUType.toString();
		else return FNotInitedCPUvariant.toString();
	}
//--------------------------------------------
// getCpuVariants
//--------------------------------------------
	@Override
	public TStringList getCpuVariants() {
		// Without a list of its own, a new list is built from the processor database on every call
		// and nothing is cached. Null is returned when there is no database info or it has no
		// variants, so callers such as loadCpuModelState, which index the result directly, need
		// one of the two sources.
		if (FVariants == null) {
			IProcessorDBInfo dbInfo = getComponentReference().getProcessorDBInfo();
			if (dbInfo != null) {
				List<String> variants = dbInfo.getCpuVariants();
				if (variants != null) {
					TStringList result = new TStringList(0);
					result.addAll(variants);
					return result;
				}
			}
			return null;
		} else
			return FVariants;
	}
    @Override
	public short getPins() {
		return FPinsOnPackageCnt;
	}
//--------------------------------------------
	@Override
	public double getMinClock() {
		// These limits come from the loaded model; setClock and setClockLow store any value
		// without checking against them.
		return minClock;
	}
    @Override
	public double getMaxClock() {
		return maxClock;
	}
    @Override
	public double getMinClockLow() {
		return minClockLow;
	}
    @Override
	public double getMaxClockLow() {
		return maxClockLow;
	}
//--------------------------------------------

	@Override
	public void setClock(double NewClk) {
		// Stores the main clock in MHz, the unit getActiveClock and getSystemClock assume when
		// they multiply it by 1000000. No range check against minClock and maxClock happens here.
		FActualClock = NewClk;
		FActionOK = true;
	}
//--------------------------------------------

	@Override
	public double getClock() {
		return FActualClock;
	}
//--------------------------------------------

	@Override
	public String getCpuSourceClockType() {
		// Reports PLL while the PLL is active. With a system prescaler switched to the low clock
		// it returns the last entry of getSystemClockSpeed, which is the low clock item whenever
		// getClockLow is above zero. Otherwise it returns Xtal after asserting that, when a system
		// prescaler exists, getInternalClock equals getClock.
		final int n;
		if (FPLL_Active) {
			return "PLL";
		} else if ((FSystemPresc != null) && (FSystemPresc.LowClock)) {
			TStringList Itms = getSystemClockSpeed();
			n = Itms.count();
			return Itms.get(n - 1);
		} else {
			DelphiSystem.Assert(FSystemPresc == null || getInternalClock() == getClock(), "Invalid/unsupported source clock");
			return "Xtal";
		}
	}
//--------------------------------------------

	@Override
	public boolean isPLL() {
		if (FMaxOutputClock != 0) {
			return true;
		}
		return false;
	}
    /**
     * Returns the PLL output in MHz: input times FPLLMulAll times FMultVal divided by FDivVal, so
     * an 8 MHz clock with FPLLMulAll 1 and ratio 5/2 gives 20. When modelSupportsPLLfromLowClock
     * is set the input is getActiveClock in Hz, hence the extra division by 1000000. Without a
     * PLL, or while FDivVal is 0, the main clock is returned unchanged.
     */
    @Override
	public double getPLLclock() {
		double Result = 0.0;

		if (isPLL() && (FDivVal > 0)) {
			if ( modelSupportsPLLfromLowClock ) {
				Result = getActiveClock() * FPLLMulAll * FMultVal / FDivVal / 1000000L;
			}
			else {
				Result = getClock() * FPLLMulAll * FMultVal / FDivVal;
			}
		} else {
			Result = getClock();
		}
		return Result;
	}

    /**
     * Chooses FMultVal and FDivVal so that the PLL output, scaled by FPLLMulAll, comes as close as
     * possible to Clock in MHz within Precision; a negative Clock switches the PLL off. The search
     * has two forms: explicit multiplier and divider ranges from FPLLMulti and FPLLDivi, or any
     * values the register widths allow. It returns true and sets FPLL_Active when a pair was
     * chosen, false otherwise, and does nothing for a model without PLL.
     */
    @Override
  public boolean setPLLclock(double Clock, double Precision) {

    boolean Result;

    double ac, mReq, mMax, mMin, tmp;

    long maxM, maxD;

    long m_i, d_i; // iterátory
    int dii,mii;  // iterátory

    int UserReqMul, UserReqDiv;   // user requiered Multiplyer,divider values
    long om, od;          // optimum multiplier,diider
    int StepFrom, StepTill, TmpStep;   // granularity of search
    int From_I64toI32, Till_I64toI32;

    int DivIndex, MultIndex;

    boolean doMaximize;

    // In compare-test mode nothing is changed and only the sign of Clock decides the result.
    if (CPUDB_Model_CompareTest) {
      if (Clock < 0) {
        return true;
      }
      else {
        return false;
      }
    }

    Result = false;

    if (!isPLL()) {
      return Result;
    }


    // Requests above the PLL limit are searched for at the limit instead.
    if (Clock > FMaxOutputClock) {
      Clock = FMaxOutputClock;
    }

    {
      TInt4WijVar ij = new TInt4WijVar();
      // Find in tree PLLsource by property
      if (Clock < 0) {
        // no PLL
        if (search("PLLsource", ij)) {
          // Turning the PLL off fixes the clock of the PLLsource prescaler and clears its minimum
          // output clock; the instanceof check guards the casts in case that name denotes another
          // kind of device.
          if (FDevices.a[ij.i].a[ij.j] instanceof TPrescalerDevice) {
            ((TPrescalerDevice) FDevices.a[ij.i].a[ij.j]).setDescFixedClock(true);
            ((TPrescalerDevice) FDevices.a[ij.i].a[ij.j]).MinOutputClock = 0;
          }
        }
        // The off state uses the ratio 1 over FPLLMulAll, so getPLLclock yields the plain input:
        // with FPLLMulAll 4, clock times 4 times 1 divided by 4 equals the clock.
        FMultVal = 1;
        FDivVal = FPLLMulAll;

        Result = true;
        FPLL_Active = false;
        ij.Destroy();
        return Result;
      }
      // PLL is active.
      if (search("PLLsource", ij)) {
        if (FDevices.a[ij.i].a[ij.j] instanceof TPrescalerDevice) {
          ((TPrescalerDevice) FDevices.a[ij.i].a[ij.j]).setDescFixedClock(false);
        }
      }
      ij.Destroy();
    }
    // A negative Precision, or a zero Clock below, stops here with false after the PLL source was
    // released; FMultVal, FDivVal and FPLL_Active keep their earlier values.
    if (Precision < 0) {
      return Result;
    }

    if (Clock <= 0) {
      return Result;
    }

    // ac is the PLL input in MHz: the active clock converted from Hz when the PLL can run from the
    // low clock, otherwise the main clock.
    if (modelSupportsPLLfromLowClock) {
      ac = getActiveClock() / 1E6;
    }
    else {
      ac = getClock();
    }

    // A zero or near-zero input is replaced by 1 MHz so the ratios below never divide by zero.
    if (ac < 0.000000001) {
      ac = 1;
    }


    // ge holds the smallest difference found so far and e the ceiling at which a candidate ends a
    // scan. Both start at 1E6, so ge still equal to e after the explicit-range search means no
    // candidate was accepted.
    double ge = 1E6, e = 1E6; // Max. Diff, Nejpodobnější Diff.
    // mclock is the target before the extra factor: with Clock 48 and FPLLMulAll 2 the multiplier
    // and divider must produce 24 from the input.
    double mclock = Clock / FPLLMulAll;

    /*
     *  Přesně definovaný dělič a násobič
     */
    if ( (FPLLMulti != null) && (FPLLDivi != null)) {

      // Values the user fixed in component properties for the current speed mode. 0 means any
      // value may be used, while a nonzero value restricts the loops below to that single value.
      UserReqMul = 0;
      UserReqDiv = 0;
      if (peSts.SpeedMode != Types.TSpeedMode.speedUNDEF) {
        // Old-style speed modes look for a property named with the mode's cap name as prefix;
        // other modes, or old ones without that property, use a name with the mode's indexed
        // property symbol as suffix. Text that is not a number reads as 0.
        if (peSts.SpeedMode.isOldSpeedMode() && existsProperty(peSts.SpeedMode.getCapName() + "PE_PLLMultiply")) {
          UserReqMul = SysUtilsReplacement.strToIntDef(getTextPropValue(peSts.SpeedMode.getCapName() + "PE_PLLMultiply"), 0);
        }
        else {
          if (existsProperty("PE_PLLMultiply" + peSts.SpeedMode.getIndexedPropertySymbol())) {
            UserReqMul = SysUtilsReplacement.strToIntDef(getTextPropValue("PE_PLLMultiply" + peSts.SpeedMode.getIndexedPropertySymbol()), 0);
          }
        }

        if (peSts.SpeedMode.isOldSpeedMode() && existsProperty(peSts.SpeedMode.getCapName() + "PE_PLLDivide")) {
          UserReqDiv = SysUtilsReplacement.strToIntDef(getTextPropValue(peSts.SpeedMode.getCapName() + "PE_PLLDivide"), 0);
        }
        else {
          if (existsProperty("PE_PLLDivide" + peSts.SpeedMode.getIndexedPropertySymbol())) {
            UserReqDiv = SysUtilsReplacement.strToIntDef(getTextPropValue("PE_PLLDivide" + peSts.SpeedMode.getIndexedPropertySymbol()), 0);
          }
        }
      }

      // The required ratio and its window: with Clock 48, Precision 1, FPLLMulAll 1 and an 8 MHz
      // input, mReq is 6, mMax 6.125 and mMin 5.875.
      mReq = mclock / ac;
      mMax = (Clock + Precision) / FPLLMulAll / ac;
      if (Precision >= Clock) {
        // A Precision at least as large as Clock would make the lower bound zero or negative, so
        // the lower bound is taken from Clock divided by 1000000 instead, a small positive ratio.
        mMin = Clock / 1000000 / FPLLMulAll / ac;
      }
      else {
        mMin = (Clock - Precision) / FPLLMulAll / ac;
      }

      // Every combination of a divider range with a multiplier range is tried; the ranges are
      // 1-based arrays of From..Till pairs.
      for (DivIndex = 1; DivIndex <= FPLLDivi.PrescNum; DivIndex++) {
        for (MultIndex = 1; MultIndex <= FPLLMulti.PrescNum; MultIndex++) {
          // For ratios of at least 1 the divider values are enumerated and a multiplier window
          // derived from each; below 1 the roles swap, so the enumerated value is the smaller side
          // of the ratio.
          if (mReq >= 1) {

            //tohle je jen prolistování děličky
            From_I64toI32 = ( (int) (FPLLDivi.Presc.a[DivIndex].From));
            Till_I64toI32 = ( (int) (FPLLDivi.Presc.a[DivIndex].Till));

            for (dii = From_I64toI32; dii <= Till_I64toI32; dii++) {
              if ( (UserReqDiv == 0) || (UserReqDiv == dii)) {
                // Multiplier window for this divider, from trunc(mMin*d) to trunc(mMax*d + 1):
                // with the numbers above and d 2 it is 11 to 13, which contains the exact answer
                // 12.
                StepFrom = ModelCPUsupport.truncToInt(mMin * dii);
                StepTill = ModelCPUsupport.truncToInt(mMax * dii + 1);

                // Equal bounds are widened by one so at least two values are tried, and reversed
                // bounds are swapped so the scan below runs upward.
                if (StepFrom == StepTill) { // tímhle dojde k rozšíření tabulky na intervaly
                  StepTill++;
                }
                else if (StepFrom > StepTill) {
                  TmpStep = StepFrom;
                  StepFrom = StepTill;
                  StepTill = TmpStep;
                }

                // A window that lies outside this multiplier range is skipped; otherwise it is
                // clipped to the range before scanning.
                if ( (StepFrom > FPLLMulti.Presc.a[MultIndex].Till) ||
                    (FPLLMulti.Presc.a[MultIndex].From > StepTill)) {
                  continue;
                }

                if (StepFrom < FPLLMulti.Presc.a[MultIndex].From) {
                  StepFrom = ( (int) (FPLLMulti.Presc.a[MultIndex].From));
                }
                if (StepTill > FPLLMulti.Presc.a[MultIndex].Till) {
                  StepTill = ( (int) (FPLLMulti.Presc.a[MultIndex].Till));
                }

                for (mii = StepFrom; mii <= StepTill; mii++) {
                  if ( (UserReqMul == 0) || (UserReqMul == mii)) {
                    // evaluatePLLClock measures how far mii/dii is from the wanted ratio. A result
                    // at or above e, or a negative one, ends this window; otherwise the pair is
                    // kept when it beats every pair seen so far in any range, because ge is not
                    // reset between windows.
                    tmp = evaluatePLLClock(mclock, mii, dii);
                    if ( (e <= tmp) || (tmp < 0)) {
                      break;
                    }
                    else if (tmp < ge) {
                      FMultVal = mii;
                      FDivVal = dii;
                      ge = tmp;
                    }
                  }
                } // for (mii...granularita na dělič
              }
            } // for (dii...divider
          } // if (mReq>=1)
          else {
            // Ratio below 1: the multiplier values of this range are enumerated and the divider
            // window becomes trunc(m/mMin) to trunc(m/mMax + 1). For m 1, mMin 0.24 and mMax 0.26
            // both bounds are 4, so the window is widened to 4..5.
            From_I64toI32 = ( (int) (FPLLMulti.Presc.a[MultIndex].From));
            Till_I64toI32 = ( (int) (FPLLMulti.Presc.a[MultIndex].Till));

            //tohle je jen prolistování násobičky
            for (mii = From_I64toI32; mii <= Till_I64toI32; mii++) {
              if ( (UserReqMul == 0) || (UserReqMul == mii)) {
                StepFrom = ModelCPUsupport.truncToInt(mii / mMin);
                StepTill = ModelCPUsupport.truncToInt(mii / mMax + 1);

                if (StepFrom == StepTill) { // tímhle dojde k rozšíření tabulky na intervaly
                  StepTill++;
                }
                else if (StepFrom > StepTill) {
                  TmpStep = StepFrom;
                  StepFrom = StepTill;
                  StepTill = TmpStep;
                }

                // A divider window outside this range is skipped; otherwise it is clipped to the
                // range.
                if ( (FPLLDivi.Presc.a[DivIndex].From > StepTill) ||
                    (StepFrom > FPLLDivi.Presc.a[DivIndex].Till)) {
                  continue;
                }

                if (StepFrom < FPLLDivi.Presc.a[DivIndex].From) {
                  StepFrom = ( (int) (FPLLDivi.Presc.a[DivIndex].From));
                }
                if (StepTill > FPLLDivi.Presc.a[DivIndex].Till) {
                  StepTill = ( (int) (FPLLDivi.Presc.a[DivIndex].Till));
                }

                for (dii = StepFrom; dii <= StepTill; dii++) {
                  if ( (UserReqDiv == 0) || (UserReqDiv == dii)) {
                    // Same acceptance rule as in the divider-first branch, sharing the same best
                    // difference ge.
                    tmp = evaluatePLLClock(mclock, mii, dii);
                    if ( (e <= tmp) || (tmp < 0)) {
                      break;
                    }
                    else if (tmp < ge) {
                      FMultVal = mii;
                      FDivVal = dii;
                      ge = tmp;
                    }
                  }
                }
              }
            } // for (mii.. multiplier
          }
        }
      }
      // No pair was accepted: the user-requested values, if any, are put into FMultVal and FDivVal
      // so they are still reported, and false is returned without touching FPLL_Active.
      if (ge == e) {
        Result = false;
        if (UserReqDiv != 0) {
          FDivVal = UserReqDiv;
        }
        if (UserReqMul != 0) {
          FMultVal = UserReqMul;
        }

        return Result;
      }
      // A pair from the explicit ranges is used as found; the reduction and enlargement steps
      // below apply only to the width-based search.
      FPLL_Active = true;
      return true;
    }

    /*
     *  násobič a dělič daný jen šířkou
     */

      maxM = 1;
      // Without explicit ranges the limits come from the register widths: maxM is 2 to the power
      // FMultWidth, for example 16 for width 4, and one less when FPLLmultDiv_sub1 is set.
      maxM <<= FMultWidth;
      maxD = 1;
      maxD <<= FDivWidth;

      if (FPLLmultDiv_sub1) {
        maxM--;
        maxD--;
      }

      // When the target is above the input the search looks for m/d near mReq directly; otherwise
      // it searches the inverse ratio with the two limits swapped and swaps the chosen pair back
      // at the end, so within the loops m is at least d.
      if (ac < mclock) {
        mReq = mclock / ac;
      }
      else {
        mReq = ac / mclock;
        m_i = maxM;
        maxM = maxD;
        maxD = m_i;
      }
      // For each divider d the multiplier starts at d+1, or at 1 when d is 1, so only ratios above
      // 1 plus 1/1 are tried; it grows while the difference stays below e.
      d_i = 1;
      ge = 1E6;
      doMaximize = false;
      while (d_i <= maxD) {
        if (d_i == 1) {
          m_i = 1;
        }
        else {
          m_i = d_i + 1;
        }
        while (m_i <= maxM) {
          // Difference between m/d and the required ratio. An exact match stops both loops through
          // doMaximize; otherwise the best pair so far is kept in FMultVal and FDivVal.
          tmp = Math.abs( ( (double) m_i / d_i) - mReq);
          if (tmp < e) {
            if (tmp < ge) {
              FMultVal = m_i;
              FDivVal = d_i;
              if (tmp == 0) {
                doMaximize = true;
                break;
              }
              ge = tmp;
            }
          }
          else {
            break;
          }
          m_i++;
        };
        if (doMaximize) {
          break;
        }
        else {
          d_i++;
        }


      }

      /*
       * Zkrácení poměru násobiče a děliče
       */
      m_i = ModelCPUsupport.getIntgPropValue(FMultVal, FDivVal);
      // Both values are divided by the figure getIntgPropValue returns for the pair; when that
      // figure is 2, a chosen 10/4 becomes 5/2.
      FMultVal = FMultVal / m_i;
      FDivVal = FDivVal / m_i;

      // The reduced pair is the step size for the enlargement below.
      om = FMultVal;
      od = FDivVal;

      // zvětšení násobiče a děliče na největší povolené násobky
      while ( (FMultVal <= (maxM - om)) && (FDivVal <= (maxD - od))) {
        // Adds the reduced pair while both sums stay within the limits, keeping the ratio but
        // using the largest multiples: 5/2 with limits 15 and 15 grows to 10/4 and then to 15/6.
        FMultVal = FMultVal + om;
        FDivVal = FDivVal + od;
      }

      // Undoes the swap made for inverse ratios, so FMultVal again holds the multiplier.
      if (ac >= mclock) {
        m_i = FMultVal;
        FMultVal = FDivVal;
        FDivVal = m_i;
      }
      FPLL_Active = true;
      return true;
    }
    /**
     * All three outputs are 0 for a model without PLL; otherwise they receive the stored ratio and
     * extra factor as they stand, even when the PLL is switched off.
     */
    @Override
  public void getPLLsettings(PLongNumber MultAll, PLongNumber Mult, PLongNumber Divi) {
    Mult.val = 0;
    Divi.val = 0;
    MultAll.val = 0;

    if (!isPLL()) {
      return;
    }

    // násobič
    Mult.val = FMultVal;

    // dělička
    Divi.val = FDivVal;

    // přídavný násobič
    MultAll.val = FPLLMulAll;
  }
    /**
     * Builds a hint listing the allowed multiplier and divider values, only when explicit ranges
     * exist. A text longer than 4096 characters is replaced by an empty one, and any exception
     * while formatting also yields an empty hint.
     */
    @Override
  public String getSupportedPLLsettingsHint() {

    String Result = "";

    try {

      if ( (FPLLMulti != null) && (FPLLDivi != null)) {
        Result = "<P/><U>Supported multiplier values</U>: ";
        Result = Result + ModelCPUsupport.getSuppPrescSettings(FPLLMulti) +
            "<P/><U>Supported divider values</U>: ";
        Result = Result + ModelCPUsupport.getSuppPrescSettings(FPLLDivi);
        if (Result.length() > 4096) {
          Result = "";
        } // Max. 4Kbyte hint
        return Result;
      }
      else {
        return "";
      }
    }
    catch (Exception exc) {
      PEDebug.printStackTraceForDebug(exc);
      return "";
    }
  }
    /**
     * Returns the clock the core runs from, in Hz. The main clock in MHz is used when there is no
     * system prescaler, its value is 0 or it is fixed; otherwise the low clock, held in kHz, is
     * used, so 32.768 becomes 32768 Hz.
     */
    @Override
  public double getActiveClock() {

    double Result = 0;

    if (FSystemPresc == null) {
      Result = getClock() * 1000000;
    }
    else if (FSystemPresc.PrescVal == 0) {
      Result = getClock() * 1000000;
    }
    else if (FSystemPresc.isFixed()) {
      Result = getClock() * 1000000;
    }
    else {
      Result = getClockLow() * 1000;
    }

    return Result;
  }
    /**
     * Returns the system clock in Hz. A fixed system prescaler divides the PLL output, so 20 MHz
     * with PrescVal 2 gives 10000000. A free prescaler means the low clock, unless the PLL can run
     * from the low clock, in which case getPLLclock already covers it.
     */
    @Override
  public double getSystemClock() {

    double Result = 0;

    if (FSystemPresc == null) {
      Result = getPLLclock() * 1000000;
    }
    else if (FSystemPresc.PrescVal == 0) {
      Result = getPLLclock() * 1000000;
    }
    else if (FSystemPresc.isFixed()) {
      Result = getPLLclock() / FSystemPresc.PrescVal * 1000000;
    }
    else if (modelSupportsPLLfromLowClock) {
      Result = getPLLclock() * 1000000;
    }
    else {
      Result = getClockLow() * 1000;
    }

    return Result;

  }
    /**
     * Builds the list offered for choosing the system clock: one entry per value in every system
     * prescaler range, in range order, then the low clock entry when the low clock is above zero.
     * Ranges 1..2 and 4..4 give entries for divisors 1, 2 and 4. Without a system prescaler the
     * list has the single internal clock entry. Entry positions match the indexes
     * setSystemClockSpeed expects.
     */
    @Override
  public TStringList getSystemClockSpeed() {
    TStringList Result = null;

    int i;
    long j;

    Result = new TStringList();
    if (FSystemPresc != null) {
      cpuClckCtr = 0;
      for (i = 1; i <= FSystemPresc.PrescNum; i++) {
        for (j = FSystemPresc.Presc.a[i].From; j <= FSystemPresc.Presc.a[i].Till; j++) {
          Result.add("Main clock frequency / " + j);
          cpuClckCtr++;
        }
      }

      if (getClockLow() > 0) {
        Result.add("Power low clock frequency");
        cpuClckCtr++;
      }
    }
    else {
      Result.add("Internal clock frequency " + SysUtilsReplacement.floatToStr(getClock()) + "MHz");
      cpuClckCtr = 1;
    }
    return Result;
  }
    /**
     * Applies entry INDEX, counted from 1, of the list built by getSystemClockSpeed. With the
     * example list there, index 3 selects divider 4 and index 4 the low clock. An index past the
     * last entry changes nothing, and without a system prescaler the call is ignored.
     */
    @Override
  public void setSystemClockSpeed(final int INDEX) {
    int i;
    long j;
    int c;


    c = 1; // začínáme prvním prescalerem

    if (FSystemPresc == null) {
      return;
    }

    for (i = 1; i <= FSystemPresc.PrescNum; i++) {
      for (j = FSystemPresc.Presc.a[i].From; j <= FSystemPresc.Presc.a[i].Till; j++) {
        if (c == INDEX) {
          // Choosing a divider sets both the current and the fixed value and leaves low-clock
          // mode.
          FSystemPresc.PrescVal = j;
          FSystemPresc.setFixedVal(j);

          FSystemPresc.LowClock = false;
          FActionOK = true;
          return;
        }
        else {
          c++;
        }

      }
    }

    // The low clock item follows the last divider and exists only while the low clock is above
    // zero. Choosing it sets low-clock mode, PrescVal 1 and the fixed value 0.
    if (getClockLow() > 0) {

      // poslední položka je nízká frekvence
      if (INDEX == c) {
        FSystemPresc.LowClock = true;
        FSystemPresc.PrescVal = 1;
        FSystemPresc.setFixedVal(0);
      }
      else {
        return;
      }
      FActionOK = true;
      return;
    }
  }
    /**
     * Chooses default system clock entries for speedHIGH, speedLOW and speedSLOW. HIGH gets the
     * first divider entry, LOW the entry at position c/2, and SLOW the low clock when there is one
     * or else the last divider entry; for four entries that is entries 1, 2 and 4. Models with
     * indexed speed modes, or without a system prescaler, are left alone.
     */
    public void setSystemClockDefaults() {
    int i, cc, c;
    long j;
    boolean wasLow;

    TStringList ClkSpd = null;

    if (FSystemPresc == null) {
      return;
    }

    if (hasIndexedSpeedModes()) {
      return;
    }
    wasLow = false;

    if (getClockLow() > 0) {
      setMainPrescalerValue(Types.TSpeedMode.speedSLOW, "Power low clock frequency");
      wasLow = true;
    }

    // c counts all divider entries, the same number getSystemClockSpeed lists before its low clock
    // item.
    c = 0;
    for (i = 1; i <= FSystemPresc.PrescNum; i++) {
      for (j = FSystemPresc.Presc.a[i].From; j <= FSystemPresc.Presc.a[i].Till; j++) {
        c++;
      }
    }

    if (c != 1) { // HIGH, MED, SLOW
      cc = 1;
      for (i = 1; i <= FSystemPresc.PrescNum; i++) {
        for (j = FSystemPresc.Presc.a[i].From; j <= FSystemPresc.Presc.a[i].Till; j++) {
          // cc runs over the entries in list order. With c equal to 2 the LOW test hits the same
          // entry as HIGH but sits in an else branch, so LOW is left to the check after the loops.
          if (cc == 1) {
            setMainPrescalerValue(Types.TSpeedMode.speedHIGH, "Main clock frequency / " + j);
          }
          else if (cc == c / 2) {
            setMainPrescalerValue(Types.TSpeedMode.speedLOW, "Main clock frequency / " + j);
          }

          if ( (cc == c) && !wasLow) {
            setMainPrescalerValue(Types.TSpeedMode.speedSLOW, "Main clock frequency / " + j);
          }
          cc++;
        }
      }
    }
    else { // c = 1 – only one item
      // A single entry serves HIGH and LOW, and SLOW too when there is no low clock.
      j = FSystemPresc.Presc.a[1].From;
      setMainPrescalerValue(Types.TSpeedMode.speedHIGH, "Main clock frequency / " + j);
      setMainPrescalerValue(Types.TSpeedMode.speedLOW, "Main clock frequency / " + j);
      if (!wasLow) {
        setMainPrescalerValue(Types.TSpeedMode.speedSLOW, "Main clock frequency / " + j);
      }
    }

    // Afterwards any old speed mode whose stored entry is missing from the current list gets one
    // picked in proportion to its ordinal: entry ordinal * (count - 1) / ordinal of lastOld, so
    // ordinal 0 takes the first entry and the last old mode the last one.
    if (oldSpeedModes_MainPrescalerItems[Types.TSpeedMode.speedHIGH.ordinal()] != null) {
      ClkSpd = getSystemClockSpeed();
      if (ClkSpd != null) {
        if (ClkSpd.count() > 0) {

          for (Types.TSpeedMode Spd : Types.OLD_SUPPORTED_SPEED_MODES_ENUMSET) {
            if (ClkSpd.indexOf(getMainPrescalerValue(Spd)) < 0) {
              setMainPrescalerValue(Spd, ClkSpd.get(Spd.ordinal() * (ClkSpd.count() - 1) / Types.TSpeedMode.lastOld().ordinal()));
            } // value was not set
          }

        } // ClkSpd.count()>0
        ClkSpd.Destroy();
      } // ClkSpd!=null
    } // oldSpeedModes_MainPrescalerItems[speedHIGH]!=null;
    FActionOK = true;
  }
    /**
     * The low clock is held in kHz: getActiveClock multiplies it by 1000 and getInternalClock
     * divides it by 1000.
     */
    @Override
  public void setClockLow(final double NewLowClk) {
    FActualClockLow = NewLowClk;
    FActionOK = true;
  }
    @Override
  public double getClockLow() {
    return FActualClockLow;
  }
    /**
     * Returns the clock the timing calculations start from, in MHz: the PLL output when the system
     * prescaler is fixed or the PLL runs from the low clock, otherwise the low clock converted
     * from kHz. FSystemPresc must be set, as it is read without a null check.
     */
    @Override
  public double getInternalClock() {
    double Result = 0;
    if (FSystemPresc.isFixed()) {
      Result = getPLLclock();
    }
    else if (modelSupportsPLLfromLowClock) {
      Result = getPLLclock();
    }
    else {
      Result = getClockLow() / 1000;
    }
    return Result;
  }
// Memories

  @Override
  public BigInteger getRAMsize() {
    return FIntMemSizes.RAM;
  }
    @Override
  public BigInteger getROMsize() {
    return FIntMemSizes.ROM;
  }
    @Override
  public BigInteger getOTPsize() {
    return FIntMemSizes.OTP;
  }
    @Override
  public BigInteger getEPROMsize() {
    return FIntMemSizes.EPROM;
  }
    @Override
  public BigInteger getFLASHsize() {
    return FIntMemSizes.FLASH;
  }
    @Override
  public void getIntMemSizes(TCpuInternalMemorySizes IntMemSizes) {
    IntMemSizes._copy(FIntMemSizes);
  }
    @Override
  public void setIntMemSizes(TCpuInternalMemorySizes IntMemSizes) {
    FIntMemSizes._copy(IntMemSizes);
  }
    /**
     * Fills the four output holders with the storage and working temperature limits as loaded.
     */
    @Override
  public void getTemperature(SYSTEM_PLONGINT storLo, SYSTEM_PLONGINT storHi, SYSTEM_PLONGINT workLo, SYSTEM_PLONGINT WorkHi) {
    storLo.val = FTStoreMin;
    storHi.val = FTStoreMax;
    workLo.val = FTWorkMin;
    WorkHi.val = FTWorkMax;
  }
    @Override
  public float getPowerSupply_Min() {
    return FPowMin;
  }
    @Override
  public float getPowerSupply_Max() {
    return FPowMax;
  }

    /**
     * Reads the device name tables from StrList starting at Line: the class count, then for each
     * class its length followed by a name and a hint per device, then an optional ALIASES section.
     * Any exception is logged and yields false, possibly leaving the tables partly filled. On
     * success the model counts as loaded and the name index is built.
     */
    public boolean loadINI(@NonNull TStringList StrList, TLinePos Line) {
        boolean Result = false;
        int i = 0;
        int j = 0;
        String s = "";
        try {
            // The class arrays are sized from the count just read; the device objects themselves
            // are not created here.
            fields = (short) Utils_StrList.loadInteger(StrList, Line, "", 0L);
            FLens = new TInt4WArray(fields);
            FDevNames = new TNameField(fields);
            FDevDefaults = new TNameField(fields);
            devCommonFeaturesArray = null;
            FDevHints = new TNameField(fields);
            FRedefHints = new TRedefinedField(fields);
            for (i = 1; i <= fields; i++) {
                FLens.a[i] = Utils_StrList.loadInt32(StrList, Line, "", 0);
                FDevNames.a[i] = new TNameArray(FLens.a[i]);
                FDevDefaults.a[i] = new TNameArray(FLens.a[i]);
                FDevHints.a[i] = new TNameArray(FLens.a[i]);
                FRedefHints.a[i] = new TRedefinedArray(FLens.a[i]);
                for (j = 1; j <= FLens.a[i]; j++) {
                    // Names are interned through StringPool, so equal names share one string. The
                    // same string serves as current and default name, so each device starts as not
                    // renamed.
                    s = StringPool.intern(Utils_StrList.loadString(StrList, Line, "", ""));
                    FDevNames.a[i].a[j] = s;
                    FDevDefaults.a[i].a[j] = s;
                    FDevHints.a[i].a[j] = StringPool.intern(Utils_StrList.loadString(StrList, Line, "", ""));
                    // New hints start as not redefined.
                    FRedefHints.a[i].a[j] = false;

                }
            }
            // The alias list is refilled from the section's lines up to the next section or the
            // end; empty lines are dropped and the list is then sorted.
            if (Utils_StrList.loadCorrectSection(StrList, Line, "ALIASES")) {
                if (Aliases == null) {
                    Aliases = new TStringList(2);
                }
                Aliases.clear();
                while ((Line.L < StrList.count()) && (!Utils_StrList.isCorrectSection(StrList, Line))) {
                    s = Utils_StrList.loadString(StrList, Line, "", "");
                    if (s.length() != 0) {
                        Aliases.add(s);
                    }
                }
                Aliases.setSorted(true);
            }
            // IsCPUmodelInited must be set before buildNames, which returns early while the model
            // is not loaded.
            IsCPUmodelInited = true;
            buildNames();
            Result = true;
        } catch (Exception _e) {
            PEDebug.printStackTraceForDebug(_e);
            Result = false;
        }
        return Result;
    }
    /**
     * Saves the variant, both clocks and every device whose name differs from its default or whose
     * hint was redefined. A TStringsStorage gets a positional form bracketed by ..@start and
     * ..@end, with default name, name and hint per entry; other storages get named keys and one
     * rename section per entry. The base class must succeed first.
     */
    @Override
    public boolean saveCpuModelState(TAbstractStorage Strg) {
        boolean Result = false;
        short i = 0;
        int j = 0;
        Result = false;
        if (!super.saveCpuModelState(Strg)) {
            return Result;
        }
        if (Strg instanceof TStringsStorage) {
            Strg.saveString("", CPUType.toString());
            // Clocks are written with 17 significant digits so the double read back is the same
            // value.
            Strg.saveString("", SYSTEM.doubleToStrWithPrecs(FActualClock, 17, -1, true));
            Strg.saveString("", SYSTEM.doubleToStrWithPrecs(FActualClockLow, 17, -1, true));
            Strg.saveString("", "..@start");
            for (i = 1; i <= fields; i++) {
                for (j = 1; j <= FLens.a[i]; j++) {
                    if ((!FDevNames.a[i].a[j].contentEquals(FDevDefaults.a[i].a[j]))|| (FRedefHints.a[i].a[j])) {
                        Strg.saveString("", FDevDefaults.a[i].a[j]);
                        Strg.saveString("", FDevNames.a[i].a[j]);
                        Strg.saveString("", FDevHints.a[i].a[j]);
                    }
                }
            }
            Strg.saveString("", "..@end");
            return true;
        }
        Strg.saveString("CpuType", CPUType.toString());

        Strg.saveReal("ActualClock", FActualClock);
        Strg.saveReal("ActualClockLow", FActualClockLow);
        Strg.saveSection("DeviceNamesDefines", false);
        for (i = 1; i <= fields; i++) {
            for (j = 1; j <= FLens.a[i]; j++) {
                if ((!FDevNames.a[i].a[j].contentEquals(FDevDefaults.a[i].a[j]))|| (FRedefHints.a[i].a[j])) {
                    Strg.saveSection("rename", false);
                    Strg.saveString("OrigName", FDevDefaults.a[i].a[j]);
                    Strg.saveString("CustName", FDevNames.a[i].a[j]);
                    Strg.saveString("CustHint", FDevHints.a[i].a[j]);
                    Strg.saveSectionEnd("", "rename", false);
                }
            }
        }
        Strg.saveSectionEnd("", "DeviceNamesDefines", false);
        return true;
    }
    /**
     * Restores what saveCpuModelState wrote. The positional form is read from a TStringsStorage,
     * or when the named CpuType key is empty. Renames whose default name is no longer found are
     * logged and skipped. A missing device section throws, because such files are no longer
     * supported.
     */
    @Override
    public boolean loadCpuModelState(TAbstractStorage Strg) {
        boolean Result = false;
        int i = 0;
        int j = 0;
        int c = 0;
        StringBuffer S = new StringBuffer();
        String Sect = "";
        String NameStr = "";
        String HintStr = "";
        double ExtFromStr = 0.0;
        boolean OldFormat = false;
        Result = false;
        if (!super.loadCpuModelState(Strg)) {
            return Result;
        }

        if (Strg instanceof TStringsStorage) {
            S.setLength(0);
            S.append(Strg.loadString("", CPUType.toString()));
            OldFormat = true;
        } else {
            // A storage holding only the empty-section marker carries no state, and false is
            // returned before anything is changed.
            if (Strg.isCorrectName("EmptySection_DummyValue")) {

                return Result;
            }
            S.setLength(0);
            S.append(Strg.loadString("CpuType", ""));
            if (S.length() == 0) {
                S.setLength(0);
                S.append(Strg.loadString("", CPUType.toString()));
                OldFormat = true;
            } else {
                OldFormat = false;
            }
        }
        // Resolve renamed variant names
        while ((getCpuVariants().indexOf(S.toString()) < 0
         ) && (FRenamedPeripherals != null)) {
            // Follows the rename table from an unknown saved variant to its newer name,
            // repeatedly: A renamed to B and B to C yields C once C is a known variant. The walk
            // stops when no mapping exists.
            i = FRenamedPeripherals.findName(S.toString());
            if (i < 0) {
                break;
            }
            S.setLength(0);
            S.append(FRenamedPeripherals.getValue(i));
        }
        // An unresolved name falls back to the current variant if it is known, otherwise to the
        // first variant in the list.
        if (getCpuVariants().indexOf(S.toString()) < 0) {
            if (getCpuVariants().indexOf(CPUType.toString()) < 0) {

                S.setLength(0);
                S.append(getCpuVariants().get(0));
            } else {
                S.setLength(0);
                S.append(CPUType);
            }
        }
        CPUType.setLength(0);
        // setVariant gets a fresh StringBuffer holding the chosen name; a failure ends the load
        // with false.
        if (setVariant(new StringBuffer().append(S)) == false) {
            return false;
        }
        if (OldFormat) {
            SYSTEM_PDOUBLE ExtFromStrRef1 = new SYSTEM_PDOUBLE(ExtFromStr);
            SYSTEM_PLONGINT cRef1 = new SYSTEM_PLONGINT(c);
            // SYSTEM.VAL parses the text into the value holder and reports through c, where a
            // nonzero value ends the load with false; the holder objects carry both results back
            // out.
            SYSTEM.VAL(Strg.loadString("", ""), ExtFromStrRef1, cRef1);
            ExtFromStr = ExtFromStrRef1.val;
            c = cRef1.val;
            if (c != 0) {
                return Result;
            }
            FActualClock = ExtFromStr;
            SYSTEM_PDOUBLE ExtFromStrRef2 = new SYSTEM_PDOUBLE(ExtFromStr);
            SYSTEM_PLONGINT cRef2 = new SYSTEM_PLONGINT(c);
            SYSTEM.VAL(Strg.loadString("", ""), ExtFromStrRef2, cRef2);
            ExtFromStr = ExtFromStrRef2.val;
            c = cRef2.val;
            if (c != 0) {
                return Result;
            }
            FActualClockLow = ExtFromStr;
        } else {
            // In the named form a missing key keeps the current clock as the default.
            FActualClock = Strg.loadReal("ActualClock", FActualClock);
            FActualClockLow = Strg.loadReal("ActualClockLow", FActualClockLow);

        }
        boolean SectionCorrect = false;
        if (OldFormat) {
            // The positional form starts its rename list with the ..@start marker.
            if ("..@start".contentEquals(Strg.loadString("", ""))) {
                SectionCorrect = true;
            }
        } else {
            SectionCorrect = Strg.loadCorrectSection("DeviceNamesDefines");
        }
        if (SectionCorrect) {
            while (true) {
                // Each entry yields a default name in S: in the positional form the next line
                // until ..@end, in the named form a rename section's OrigName or else the section
                // name itself. An empty section name ends the list.
                if (OldFormat) {
                    S.setLength(0);
                    S.append(Strg.loadString("", ""));
                    if ("..@end".contentEquals(S)) break;
                } else {
                    Sect = Strg.loadSection();
                    if (Sect.length() == 0) {
                        break;
                    } else if ("rename".contentEquals(Sect)) {
                        S.setLength(0);
                        S.append(Strg.loadString("OrigName", ""));
                    } else {S.setLength(0);
                        S.append(Sect);
                    }
                }
                // Linear search of the default names; after the loops i is above fields when no
                // device matched, and i and j give the position otherwise.
                i = 1;
                j = 1;
                for (; i <= fields; i++) {
                    for (j = 1; j <= FLens.a[i]; j++) {
                        if (FDevDefaults.a[i].a[j].contentEquals(S)) break;
                    }
                    if (j <= FLens.a[i]) break;
                }
                if (OldFormat) {
                    NameStr = Strg.loadString("", "");
                    HintStr = Strg.loadString("", "");
                } else {

                    // Both the older Name and Hint keys and the CustName and CustHint keys written
                    // by saveCpuModelState are accepted.
                    if (Strg.isCorrectName("Name")) {
                        NameStr = Strg.loadString("Name", "");
                    } else {
                        NameStr = Strg.loadString("CustName", "");
                    }
                    if (Strg.isCorrectName("Hint")) {
                        HintStr = Strg.loadString("Hint", "");
                    } else {
                        HintStr = Strg.loadString("CustHint", "");
                    }

                }

                // The name is taken as read, while the hint is marked redefined only when it
                // differs from the loaded one.
                if (i <= fields) {
                    FDevNames.a[i].a[j] = NameStr;
                    if (!FDevHints.a[i].a[j].contentEquals(HintStr)) {
                        FDevHints.a[i].a[j] = HintStr;
                        FRedefHints.a[i].a[j] = true;
                    }
                } else {
                    Utils_Console.logConsoleError_Internal("Peripheral rename failed in loader, peripheral not found: " + S);
                }
                // Skips the rest of the entry's section so the next loadSection reads the
                // following entry.
                if (!OldFormat) {
                    // skip closing section mark
                    Strg.skipUntilSectionEnd("", Sect);
                }
            }

            if (!OldFormat) {
                Strg.skipUntilSectionEnd("", "DeviceNamesDefines");
            }
            // The name index is rebuilt once after all renames instead of once per entry.
            buildNames();
            return true;
        }
        throw ExceptionDelphi.Create("old project file format no more supported");
    }
    // ---------------------------- methods for hierarchy list ------------------

    public int getDevIcon(@NonNull TDevHierarchy device) {
        // Picks the image index shown for a device: 0 when the component is disabled or the device
        // is free, the pin-signal owner icon for pins when a pins model exists, the owner
        // component's image when the device has one use, and for several users their common image,
        // or 6 when their images differ, the same value writeIcons writes for several users.
        int Result = 0;
        IPinsModel pinsModel;
        if (!getCompEnabled()) {
            return Result;
        }
        pinsModel = getPinsModel();
        if (pinsModel != null && device instanceof TPinDevice) {
            Result = getPinSignalOwnerIconFromPinsModel(pinsModel.getPinSigInfo(FDevDefaults.a[device.ii].a[device.jj]));
        } else {
            if (device.usable()) {
                Result = 0; // Usable device without owner
            } else {
                Result = 0;
                if (device.usesCnt() == 1) {
                    TInspItem OwnItm = device.getOwner(true);
                    TCompPred comp = Beans.getCompFromItem(OwnItm, peSts);
                    if (comp != null) {
                        Result = comp.getImageIndex();
                    }
                } else {
                    // Owner items are scanned from last to first; owners without a component are
                    // ignored, and the first image differing from an earlier one ends the scan
                    // with 6.
                    TObjectList ListItms = getOwnerItems(FDevNames.a[device.ii].a[device.jj]);
                    try {
                        if (ListItms != null) {
                            int IInd = ListItms.count();
                            while (IInd > 0) {
                                IInd--;
                                TCompPred comp = Beans.getCompFromItem(((TInspItem) ListItms.get(IInd)), peSts);
                                if (comp != null) {
                                    if ((Result != 0) && (comp.getImageIndex() != Result)) {
                                        // Multiple users - differ
                                        Result = 6;
                                        break;
                                    } else {
                                        Result = comp.getImageIndex();
                                    }
                                }
                            }
                        }
                    } finally {
                        // The owner list belongs to this method and is destroyed even if a lookup
                        // throws.
                        if (ListItms != null) {
                            ListItms.Destroy();
                        }
                    }
                }
            }
        }
        return Result;
    }
    /**
     * Appends to result the names of devices in one class that have all contains features, none of
     * noContains, at least one of requiredSpecRegs and none of forbiddenSpecRegs, and writes one
     * icon per name when impageIndexes is given. Register names are looked up in each device's
     * upper-case name set, so the given names must be upper case to match.
     */
    private void _proceedDevArray(Set<TAnyDevice.TCPUDevices> contains, Set<TAnyDevice.TCPUDevices> noContains, int deviceIndex,
            @Nullable TImgIndxsArrWithWrtPos impageIndexes, @Nullable Collection<String> requiredSpecRegs,
                                  @Nullable Collection<String> forbiddenSpecRegs,
                                  @NonNull final TStringList result) {
        int devsLen = FLens.a[deviceIndex];
        if (devsLen == 0) {
            return;
        }
        // Class-level pruning: if any unwanted feature is present in every device, or any wanted
        // feature in none of them, no device can match and the class is skipped. For devices {A,B}
        // and {A,C}, a noContains of {A} or a contains of {D} skips the class.
        TDevCommonFeatures deviceCommonFeatures = getDevCommonFeatures(deviceIndex);
        if (deviceCommonFeatures != null) {
            // Checking if all units in current set of devices can match to our request
            if (!TAnyDevice.isIntersectEmpty(noContains, deviceCommonFeatures.featuresInAll))
                return;
            if (!TAnyDevice.isIntersectEmpty(contains, deviceCommonFeatures.featuresInNone))
                return;
        } // if (deviceCommonFeatures != null)
        TDevHierarchy[] devArray = FDevices.a[deviceIndex].a;
        String[] nameArray = FDevNames.a[deviceIndex].a;
        String keyForOneResult = null;
        TDevHierarchy oneResult = null; // Single matching device, cached for repeated searches
        // Single-result cache, used only for classes with more than 128 devices when class
        // features are known and exactly one special register is required; the key joins that
        // register name with the text of both feature sets.
        if (devsLen > 128 && deviceCommonFeatures != null &&
                requiredSpecRegs != null && requiredSpecRegs.size() == 1) {
            // Only if one is required ignoring for several, checking one result in huge array, make key using set of Contain+NoContain sets
            keyForOneResult = CollectionsUtils.first(requiredSpecRegs) + contains.toString() + noContains.toString();
            if (deviceCommonFeatures.oneResultMapRef != null) {
                Map<String, TDevHierarchy> oneResultMap = deviceCommonFeatures.oneResultMapRef.get();
                if (oneResultMap != null) {
                    oneResult = oneResultMap.get(keyForOneResult);
                    if (oneResult != null) {
                        // A cached device that carries a forbidden register is discarded, and the
                        // full scan below runs instead.
                        if (forbiddenSpecRegs != null) {
                            Set<String> deviceSpecialRegistersUpperCase = oneResult.getSpecialRegisterNamesUpperCase();
                            if (deviceSpecialRegistersUpperCase != null) {
                                for (String specRegName : forbiddenSpecRegs) {
                                    if (deviceSpecialRegistersUpperCase.contains(specRegName)) {
                                        oneResult = null;
                                        break;
                                    }
                                }
                            }
                        }
                        // A valid cached device is reported alone without scanning the class.
                        if (oneResult != null) {
                            result.add(oneResult.getDeviceName());
                            if (impageIndexes != null) {
                                impageIndexes.writeInt(getDevIcon(oneResult));
                                impageIndexes.INC();
                            }
                            return;
                        }
                    }
                }
            } // if (deviceCommonFeatures.oneResultMapRef != null)
            assert (oneResult == null);
        } // (devsLen > 128 && deviceCommonFeatures != null && requiredSpecRegs != null && requiredSpecRegs.size() == 1)
        for (int j = 1; j <= devsLen; j++) {
            TDevHierarchy dev = devArray[j];
            // Devices must pass the feature test before any special register checks.
            if (dev != null && dev.containsYesNo(contains, noContains)) {
                if (requiredSpecRegs != null || forbiddenSpecRegs != null) {
                    Set<String> deviceSpecialRegistersUpperCase = dev.getSpecialRegisterNamesUpperCase();
                    // A device without a special register set fails a non-empty required list.
                    if (requiredSpecRegs != null && !requiredSpecRegs.isEmpty()) {
                        boolean deviceMatchesCondition = false;
                        if (deviceSpecialRegistersUpperCase != null) {
                            for (String specRegName : requiredSpecRegs) {
                                if (deviceSpecialRegistersUpperCase.contains(specRegName)) {
                                    deviceMatchesCondition = true; // It contains at least one special reg from list
                                    break;
                                }
                            }
                        }
                        if (!deviceMatchesCondition)
                            continue;
                    }
                    // The cache keeps a result only when it is unique: a second device passing the
                    // required-register test clears the key. This test comes before the forbidden
                    // check, so a device rejected there still counts toward uniqueness.
                    if (keyForOneResult != null) {
                        if (oneResult == null)
                            oneResult = dev;
                        else
                            keyForOneResult = null;
                    }
                    // A device without special registers passes the forbidden test.
                    if (forbiddenSpecRegs != null && deviceSpecialRegistersUpperCase != null) {
                        boolean deviceMatchesCondition = true;
                        for (String specRegName : forbiddenSpecRegs) {
                            if (deviceSpecialRegistersUpperCase.contains(specRegName)) {
                                deviceMatchesCondition = false; // It contains at least one special reg from list of forbidden
                                break;
                            }
                        }
                        if (!deviceMatchesCondition)
                            continue;
                    }
                }
                result.add(nameArray[j]);
                if (impageIndexes != null) {
                    impageIndexes.writeInt(getDevIcon(dev));
                    impageIndexes.INC();
                }
            } // if (dev != null && dev.containsYesNo(contains, noContains))
        } // for (int j = 1; j <= devsLen; j++)
        // The unique match is stored; the map is created, or created again after the collector
        // cleared the soft reference, when first needed.
        if (keyForOneResult != null && oneResult != null) {
            assert (deviceCommonFeatures != null);
            Map<String, TDevHierarchy> oneResultMap = deviceCommonFeatures.oneResultMapRef == null ? null :
                    deviceCommonFeatures.oneResultMapRef.get();
            if (oneResultMap == null) {
                oneResultMap = new HashMap<String, TDevHierarchy>();
                deviceCommonFeatures.oneResultMapRef = new SoftReference<Map<String, TDevHierarchy>>(oneResultMap);
            }
            oneResultMap.put(keyForOneResult, oneResult);
        }
    }
 // _proceedDevArray(...)

    @Override
    public TStringList getResSpec(Set<TAnyDevice.TCPUDevices> contains, Set<TAnyDevice.TCPUDevices> noContains,
            TImgIndxsArrWithWrtPos imageIndexes, Collection<String> requiredSpecRegs, Collection<String> forbiddenSpecRegs) {
        // Collects matching device names over the classes the associations allow for contains, or
        // over all classes when none apply, scanning each class with _proceedDevArray. Before
        // device objects exist the result is empty.
        Collection<Integer> indexes;
        TStringList Result = new TStringList(0);
        if (FDevices != null) {
            indexes = getAssocIndexes(contains);
            if (indexes == null) {
                // Walk all arrays
                for (int i = 1; i <= fields; i++) {
                    _proceedDevArray(contains, noContains, i, imageIndexes, requiredSpecRegs, forbiddenSpecRegs, Result);
                }
            } else {
                // Walk only associated arrays
                for (int i : indexes) {
                    // The associated indexes come from a HashSet, so classes are scanned in its
                    // iteration order rather than by ascending index, which decides the order of
                    // names in the result.
                    _proceedDevArray(contains, noContains, i, imageIndexes, requiredSpecRegs, forbiddenSpecRegs, Result);
                }
            }
        }
        return Result;
    }
    @Override
    public TStringList getRes(Set<TAnyDevice.TCPUDevices> Contain, Set<TAnyDevice.TCPUDevices> NoContains, TImgIndxsArrWithWrtPos ImageIndexes) {
        // Same search without special register filters.
        return getResSpec(Contain, NoContains, ImageIndexes, null, null);
    }
    @Override
    public boolean existRes(String ResName) {
        // True when the current name is known; default names of renamed devices are not found
        // here.
        if (ResName.length() == 0) {
            return false;
        }
        if (search(ResName) != null) {
            return true;
        }
        return false;
    }
    /**
     * Writes exactly one icon value into dest and advances it, or nothing when dest is null. It
     * follows getDevIcon for pins and free devices, but a device with several uses always gets 6,
     * the owner component is looked up with the given status instead of peSts, and the
     * enabled-component check is not made.
     */
    private void writeIcons(TDevHierarchy Dev, TImgIndxsArrWithWrtPos dest, TPE_Sts FPE_Sts_PrjNode) {
        IPinsModel pinsModel;
        TInspItem Owner = null;
        TCompPred comp = null;

        if (dest != null) {
            pinsModel = getPinsModel();
            if (pinsModel != null && Dev instanceof TPinDevice) {
                dest.writeInt(getPinSignalOwnerIconFromPinsModel(pinsModel.getPinSigInfo(FDevDefaults.a[Dev.ii].a[Dev.jj])));
            } else if (Dev.usable()) {
                dest.writeInt(0);// Usable device without owner
            } else if (Dev.usesCnt() == 1) {
                Owner = Dev.getOwner(true);
                comp = Beans.getCompFromItem(Owner, FPE_Sts_PrjNode);
                if (Owner == null || comp == null) {
                    dest.writeInt(0);
                } else {
                    dest.writeInt(comp.getImageIndex());
                }
            } else {
                dest.writeInt(6); // Multiple users
            }
            dest.INC();
        }
    }
    /**
     * Lists the children of ResName that have the Wanted features and none of NotWanted.
     * getChildsDev returns positions as pairs of strings, i then j, so the loop reads two entries
     * per child and advances k a second time inside the body.
     */
    @Override
    public TStringList getChilds(String ResName, Set<TAnyDevice.TCPUDevices> Wanted, Set<TAnyDevice.TCPUDevices> NotWanted, TImgIndxsArrWithWrtPos Icons) {
        TStringList Result = new TStringList(0);
        TDevHierarchy tmpd;
        int k = 0;
        TStringList tmpr = null;
        int c = 0;

        tmpd = searchDev(ResName);
        if (tmpd != null) {
            TInt4WijVar ij = new TInt4WijVar();
            tmpr = tmpd.getChildsDev(Wanted);
            for (k = 0; k < tmpr.count(); k++) {
                SYSTEM_PLONGINT iRef = new SYSTEM_PLONGINT(ij.i);
                SYSTEM_PLONGINT cRef1 = new SYSTEM_PLONGINT(c);
                SYSTEM.VAL(tmpr.get(k), iRef, cRef1);
                ij.i = iRef.val;
                c = cRef1.val;
                k++;
                SYSTEM_PLONGINT jRef = new SYSTEM_PLONGINT(ij.j);
                SYSTEM_PLONGINT cRef2 = new SYSTEM_PLONGINT(c);
                SYSTEM.VAL(tmpr.get(k), jRef, cRef2);
                ij.j = jRef.val;
                c = cRef2.val;
                if (FDevices.a[ij.i].a[ij.j].containsYesNo(Wanted, NotWanted)) {
                    Result.add(FDevNames.a[ij.i].a[ij.j]);
                    writeIcons(FDevices.a[ij.i].a[ij.j], Icons, peSts);
                }
                ij.Destroy();
            }
            tmpr.Destroy();
        }
        return Result;
    }

    @Override // owner items of the device plus the true owners of all devices blocking it
    public TObjectList getOwnerItems(String ResName)
    {
        // Collects owner items starting from getOwnerItemsDev, which receives DevicesTrack; resDev
        // is appended to that list and each entry is then taken from the front, adding the true
        // owners of all devices it is blocked with. Repeated owners are not merged, null is
        // returned when none is found, and DevicesTrack is destroyed even on an exception.
        TObjectList Result = null;
        TObjectList DevicesTrack = null;
        TStringList Blckd = null;
        TInspItem OwnerItem = null;
        TDevHierarchy blckDev = searchDev(ResName);
        TDevHierarchy resDev = searchDev(ResName);
        if (resDev != null)
        {
            DevicesTrack = TObjectList.create();
            try
            {
                Result = resDev.getOwnerItemsDev(true, DevicesTrack);
                DevicesTrack.add(resDev);
                while (DevicesTrack.count() > 0)
                {
                    TDevHierarchy devTrk = (TDevHierarchy)DevicesTrack.get(0);
                    Blckd = getBlockedBy(getDevName(devTrk.ii, devTrk.jj));
                    if (Blckd != null)
                    {
                        while (Blckd.count() > 0)
                        {
                            blckDev = searchDev(Blckd.get(0));
                            if (blckDev != null)
                            {
                                OwnerItem =  blckDev.getTrueOwner();
                                if (OwnerItem != null)
                                {
                                    if (Result == null)
                                        Result = TObjectList.create();
                                    Result.add(OwnerItem);
                                }
                            }
                            Blckd.delete(0);
                        }
                        if (Blckd != null)
                            Blckd.Destroy();
                    }
                    DevicesTrack.delete(0);
                }
            }
            finally
            {
                DevicesTrack.Destroy();
            }
        }
        return Result;
    }
    /**
     * <p>Finds the external clock component prescaler feeding the given resource and returns
     * "name=timing" for it, or an empty string when none is found.</p>
     */
    public String findExtCompPresc(final String resName, final String clockSourcePresc, boolean searchNextsAfterSwitch)
    {
        // The walk goes up the clock structure through PreDev, with joins, switches and selects
        // deciding which input to follow. clockSourcePresc either names a selected join, starts
        // with ?set: to follow the owner prescaler, or is empty to follow WhichAllow.
        // searchNextsAfterSwitch turns the walk downward through NextDev after a switch.
        String Result = "";
        int ii = 0;
        TDevHierarchy tempDev = searchDev(resName);
        if (tempDev != null)
        {
            if (tempDev instanceof TPrescalerDevice)
            {
                TPrescalerDevice prescDev = (TPrescalerDevice)tempDev;
                if (prescDev.contains(TAnyDevice.CPU_DEVICES_ExtComp))
                {
                    // An external component prescaler ends the search; its timing text comes from
                    // getPrescalerTiming.
                    return resName + '=' + getPrescalerTiming(resName);
                }
                if (prescDev.contains(TAnyDevice.CPU_DEVICES_Join))
                {
                    // Joins are followed only on the upward walk and only when selectable;
                    // otherwise Result stays empty and the join ends this branch.
                    if (!searchNextsAfterSwitch)
                    {
                        if (!prescDev.contains(TAnyDevice.CPU_DEVICES_Join_Select))
                        {
                            // the presc. is not selectable - no just find what is due in the structure
                        }
                        else
                        {
                            if (clockSourcePresc.contentEquals(resName))
                            {
                                // When the request names this join, its inputs are tried from last
                                // to first and the first non-empty answer wins.
                                for (ii = prescDev.PreDevsNum; ii >= 1; ii--)
                                {
                                    Result = findExtCompPresc(getDevName(prescDev.PreDevsArray.a[ii].ii, prescDev.PreDevsArray.a[ii].jj), clockSourcePresc, false);
                                    if (Result.length() != 0)
                                        return Result;
                                }
                                return Result;
                            }
                            if (clockSourcePresc.contentEquals("?set:" + resName) || ("?set:").contentEquals(clockSourcePresc))
                            {
                                if (prescDev.getOwnerPrescaler() != null)
                                {
                                    // For ?set: requests the owner prescaler is searched with
                                    // ?set:# as the request.
                                    Result = findExtCompPresc(getDevName(prescDev.getOwnerPrescaler().ii, prescDev.getOwnerPrescaler().jj), "?set:#", false);
                                }
                                return Result;
                            }
                            if (clockSourcePresc.length() == 0)
                            {
                                // An empty request follows the input chosen through WhichAllow, if
                                // any.
                                if (prescDev.WhichAllow != null)
                                    Result = findExtCompPresc(getDevName(prescDev.WhichAllow.ii, prescDev.WhichAllow.jj), clockSourcePresc, false);
                                return Result;
                            }
                        }
                    }
                    return Result;
                }
                else
                {
                    if (!searchNextsAfterSwitch)
                    {
                        // On the upward walk a switch ends the search with an empty result.
                        if (prescDev.contains(TAnyDevice.CPU_DEVICES_SWITCH))
                            return Result;
                    }
                    else
                    {
                        // On the downward walk a switch other than the requested one resolves its
                        // input through the owner prescaler or WhichAllow, like a selectable join.
                        if (prescDev.contains(TAnyDevice.CPU_DEVICES_SWITCH) && !clockSourcePresc.contentEquals(resName))
                        {
                            if (clockSourcePresc.contentEquals("?set:" + resName) || ("?set:").contentEquals(clockSourcePresc))
                            {
                                if (prescDev.getOwnerPrescaler() != null)
                                {
                                    Result = findExtCompPresc(getDevName(prescDev.getOwnerPrescaler().ii, prescDev.getOwnerPrescaler().jj), "?set:#", true);
                                }
                                return Result;
                            }
                            if (clockSourcePresc.length() == 0)
                            {
                                if (((TPrescalerDevice)tempDev).WhichAllow != null)
                                    Result = findExtCompPresc(getDevName(prescDev.WhichAllow.ii, prescDev.WhichAllow.jj), clockSourcePresc, true);
                                return Result;
                            }
                        }
                        // Otherwise the next devices are tried from last to first until one yields
                        // a result.
                        for (ii = prescDev.NextDevNum; ii >= 1; ii--)
                        {
                            Result = findExtCompPresc(getDevName(prescDev.NextDev.a[ii].ii, prescDev.NextDev.a[ii].jj), clockSourcePresc, true);
                            if (Result.length() != 0)
                                break;
                        }
                    }
                }
            }
            // Upward walk from non-switch devices: follow PreDev, and if that finds nothing, look
            // at the first special register whose role is PE_SPEC_CLKSEL_PRESCALER; when it names
            // a switch, search downward from it.
            if (!searchNextsAfterSwitch && tempDev.PreDev != null)
            {
                Result = findExtCompPresc(getDevName(tempDev.PreDev.ii, tempDev.PreDev.jj), clockSourcePresc, false);
                if (Result.length() == 0)
                {
                    // the first special register with role "PE_SPEC_CLKSEL_PRESCALER" may select the clock;
                    // if it is a switch, search after it
                    for (TSpecial specialReg : tempDev.getSpecialRegisters())
                    {
                        if ("PE_SPEC_CLKSEL_PRESCALER".equals(specialReg.getRole()))
                        {
                            if (getResAttr(specialReg.SpecName).contains(TAnyDevice.TCPUDevices.d_SWITCH))
                                Result = findExtCompPresc(specialReg.SpecName, clockSourcePresc, true);
                            break;
                        }
                    }
                }
            }
        }
        return Result;
    }
    // returns null in case of success or error in case of an error
    @Override
    public String disableClockPresc(String speedModeName, String resName, final String reason)
    {
        // Records reason as the cause for switching off the clock of an internal prescaler in one
        // speed mode, or in all when speedModeName is all; an empty reason re-enables the modes
        // given. The prescaler must exist, be a prescaler with the INTERN feature, not be
        // controlled by a clock item and have no preset minimum output clock; each failed check
        // returns its own message.
        if (CPUDB_Model_CompareTest)
            return null;

        TDevHierarchy tempDev = searchDev(resName);
        if (tempDev == null)
            return "Prescaler not found: " + resName + " in " + getCpuDatabaseName();
        if (FFixedClockPrescalers != null)
        {
            if (FFixedClockPrescalers.indexOf(resName) >= 0)
                return "Prescaler is already controlled by the TCpuClockItem property";
        }
        if (!(tempDev instanceof TPrescalerDevice))
            return "Peripheral is not prescaler: " + resName;
        TPrescalerDevice prescDev = (TPrescalerDevice) tempDev;
        if (!prescDev.contains(TAnyDevice.CPU_DEVICES_Prescaler_Intern))
            return "Prescaler does not contain feature INTERN: " + resName;
        if (prescDev.MinOutputClock != 0)
            return "Prescaler has preset non zero MinOutputClock: " + resName;

        // First set default reasons for all speed mods, unless otherwise disabled
        if (!prescDev.getCharacteristics().contains(TAnyDevice.TCPUDevices.d_X) && prescDev.ZeroMinOutputClockReason[Types.TSpeedMode.speedHIGH.ordinal()].length() == 0)
        {
            // Runs on first use, detected by an empty HIGH reason on a prescaler without d_X:
            // every indexed mode starts with the enabled marker.
            for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET)
                prescDev.ZeroMinOutputClockReason[Speed.ordinal()] = "#@enabled@#";
        }
        // Now handle speed mode specific reasons for disabling clock
        boolean anySpeedModeDisabled = false;
        boolean anyChange = false;
        // A mode matches by old name ignoring case, by exact indexed name, or through all.
        // anySpeedModeDisabled ends true if any mode, matched or not, holds something other than
        // the enabled marker; anyChange records only switches between enabled and disabled, so
        // replacing one reason by another does not mark timing dirty.
        for (Types.TSpeedMode speed : Types.INDEXED_SPEED_MODES_ENUMSET)
        {
            if (speed.matchesOldNameIgnoreCase(speedModeName) || speed.getIndexedName().contentEquals(speedModeName) || speedModeName.equalsIgnoreCase("all"))
            {
                if (reason.length() == 0)
                {
                    if (!"#@enabled@#".equals(prescDev.ZeroMinOutputClockReason[speed.ordinal()]))
                    {
                        prescDev.ZeroMinOutputClockReason[speed.ordinal()] = "#@enabled@#";
                        anyChange = true;
                    }
                    continue;
                }
                if ("#@enabled@#".equals(prescDev.ZeroMinOutputClockReason[speed.ordinal()]))
                    anyChange = true;
                // found the speed mode
                prescDev.ZeroMinOutputClockReason[speed.ordinal()] = reason;
                anySpeedModeDisabled = true;
            }
            else
            {
                if (!"#@enabled@#".equals(prescDev.ZeroMinOutputClockReason[speed.ordinal()]))
                    anySpeedModeDisabled = true;
            }
        }
        // A prescaler with any disabled mode gets a fixed clock; with all modes enabled the fixed
        // clock is released.
        if (!anySpeedModeDisabled)
            prescDev.setDescFixedClock(false);
        else
            prescDev.setDescFixedClock(true);
        if (anyChange)
            setDirtyTimingFlag(true);
        return null;
    }
    // collects into reasons why the clock coming through the prescaler chain is disabled
    private void getReasons(TStringList reasons, TPrescalerDevice PrescDev)
    {
        // Adds reasons why no clock passes PrescDev. getPrescFuncVal probes it with an input of
        // 1.0; a zero result with the fixed flag set means the clock stops here, and a reason is
        // chosen from its features: low clock, external oscillator, or for d_X the stored reason
        // of the current speed mode. Prescalers with all CPU_DEVICES_Low_X features add nothing. A
        // prescaler that is not fixed passes the question on to its inputs.
        int Ind = 0;
        boolean IsFixed = false;
        double tmpPF = 0.0;

        assert PrescDev != null;
        SYSTEM_PBOOLEAN IsFixedRef = new SYSTEM_PBOOLEAN(IsFixed);
        tmpPF = PrescDev.getPrescFuncVal(1.0, IsFixedRef);
        IsFixed = IsFixedRef.val;
        if ((tmpPF == 0) && IsFixed)
        {
            if (!PrescDev.getCharacteristics().containsAll(TAnyDevice.CPU_DEVICES_Low_X))
            {
                if (PrescDev.getCharacteristics().contains(TAnyDevice.TCPUDevices.d_Low))
                {
                    reasons.add("secondary clock (low clock or internal oscilator) is disabled or zero");
                }
                else
                {
                    if (PrescDev.getCharacteristics().contains(TAnyDevice.TCPUDevices.d_Extern))
                    {
                        reasons.add("external oscilator (Xtal) is disabled or zero");
                    }
                    else
                    {
                        if (PrescDev.getCharacteristics().contains(TAnyDevice.TCPUDevices.d_X))
                        {
                            String zeroClkReasonStr = PrescDev.ZeroMinOutputClockReason[peSts.SpeedMode.ordinal()];
                            if (zeroClkReasonStr.length() > 0 && !"#@enabled@#".contentEquals(zeroClkReasonStr))
                            {
                                // Only the stored per-mode reasons are guarded against duplicates;
                                // the fixed texts may repeat.
                                if (!reasons.contains(zeroClkReasonStr))
                                    reasons.add(zeroClkReasonStr);
                            }
                            else
                            {
                                if (PEDebug.isFSLdebug())
                                    reasons.add("internal clock disabled in the processor {###from " + PrescDev.getDeviceName() + "###}");
                                else
                                    reasons.add("internal clock disabled in the processor");
                            }
                        }
                    }
                }
            }
        }
        else
        {
            if (!IsFixed)
            {
                if (PrescDev.getCharacteristics().contains(TAnyDevice.TCPUDevices.d_Join))
                {
                    // A join without a chosen input asks all its inputs, last first; with
                    // WhichAllow set only that one is followed. The inputs are cast to
                    // TPrescalerDevice, so they must be prescalers.
                    if (PrescDev.WhichAllow == null)
                    {
                        for (Ind = PrescDev.PreDevsNum; Ind >= 1; Ind--)
                            getReasons(reasons, (TPrescalerDevice)PrescDev.PreDevsArray.a[Ind]);
                    }
                    else
                    {
                        getReasons(reasons, PrescDev.WhichAllow);
                    }
                }
                else
                {
                    // Other prescalers follow PreDev, which must then also be a prescaler.
                    if (PrescDev.PreDev != null)
                        getReasons(reasons, (TPrescalerDevice)PrescDev.PreDev);
                }
            }
        }
    }
    @Override
    // returns the reasons why the clock of the resource is disabled, taken from the first prescaler
    // found up the structure, or null when there is no such prescaler
    public TStringList getDisabledClockReasons(final String ResName)
    {
        // Capture, compare and free-run devices start from their timer counter; the walk then
        // follows PreDev to the first prescaler and collects its reasons. Null comes back for an
        // unknown name or when no prescaler lies on the path.
        TDevHierarchy TempDev = searchDev(ResName);
        if (TempDev != null)
        {
            if (TempDev instanceof TCCFDevice)
                TempDev = ((TCCFDevice)TempDev).getSuchFather(TAnyDevice.CPU_DEVICES_TimerCounter);
            while (TempDev != null)
            {
                if (TempDev instanceof TPrescalerDevice)
                    break;
                TempDev = TempDev.PreDev;
            }
            if (TempDev != null)
            {
                TStringList reasons = new TStringList();
                getReasons(reasons, (TPrescalerDevice)TempDev);
                return reasons;
            }
        }
        return null;
    }
    @Override
    public int getPinNumOnPort(String PinName, String FromPort)
    {
        // Returns the bit number of a pin on a port. With FromPort given, it is the pin's index
        // among the port's children plus Bit_Offset, so the third child of a port with Bit_Offset
        // 8 gives 10; without FromPort it is the pin's own BitOnPort. -1 means the pin, or its
        // membership in the port, was not found. The pin must be in class 1.
        int Result = 0;
        TInt4WijVar PortIJ = null;
        int Idx = 0;
        TPinDevice PinDevice = null;
        TPortLikeDevice PortDevice = null;
        TInt4WijVar PinIJ = new TInt4WijVar();
        if (search(PinName, PinIJ))
        {
            DelphiSystem.Assert(PinIJ.i == 1, "TCpuModel.getPinNumOnPort, pin not found " + PinName);
            PinDevice = (TPinDevice)FDevices.a[PinIJ.i].a[PinIJ.j];
            PortIJ = new TInt4WijVar();
            if (FromPort.length() != 0 && search(FromPort, PortIJ))
            {
                PortDevice = (TPortLikeDevice)FDevices.a[PortIJ.i].a[PortIJ.j];
                // Children are compared by identity, scanning from the last one.
                for (Idx = PortDevice.childrenNum(); Idx > 0; --Idx)
                {
                    if (PortDevice.getChild(Idx - 1) == PinDevice)
                    {
                        Result = Idx - 1 + PortDevice.Bit_Offset;
                        PinIJ.Destroy();
                        PortIJ.Destroy();
                        return Result;
                    }
                }
                DelphiSystem.Assert(false, "Pin \"" + PinName + "\" is not from port: " + FromPort);
                Result = -1;
            }
            else
            {
                Result = PinDevice.BitOnPort;
            }
            PortIJ.Destroy();
        }
        else
        {
            Result = -1;
        }
        PinIJ.Destroy();
        return Result;
    }
    @Override
    // by its nature returns (int "hybrid") the port's address for parallel i/o ports
    // and the bit number for mapable i/o
    public BigInteger getPortAddr(String ResName, String FromPort)
    {
        // One BigInteger carries either a port address for port-like devices or the pin's bit
        // number for pins. Class 0 and unknown names give the undefined address; classes above 2
        // qualify only with a 16, 32 or 64-bit IO port feature and without the combined-port
        // feature.
        TInt4WijVar ij = search(ResName);
        if (ij == null)
        {
            return TCPUDev.UNDEFINED_REGISTER_ADDRESS;
        }
        else
        {
            switch (ij.i)
            {
                case 0:
                    return TCPUDev.UNDEFINED_REGISTER_ADDRESS;
                case 1:
                    return BigInteger.valueOf(getPinNumOnPort(ResName, FromPort));
                case 2:
                    return ((TPortLikeDevice)FDevices.a[ij.i].a[ij.j]).getPortAddress();
                default:
                    if (FDevices.a[ij.i].a[ij.j].containsYesNo(TAnyDevice.CPU_DEVICES_16_IOport, TAnyDevice.CPU_DEVICES_IOPortCombined))
                    {
                        return ((TPortLikeDevice)FDevices.a[ij.i].a[ij.j]).getPortAddress();
                    }
                    else
                    {
                        if (FDevices.a[ij.i].a[ij.j].containsYesNo(TAnyDevice.CPU_DEVICES_32_IOport, TAnyDevice.CPU_DEVICES_IOPortCombined))
                        {
                            return ((TPortLikeDevice)FDevices.a[ij.i].a[ij.j]).getPortAddress();
                        }
                        else
                        {
                            if (FDevices.a[ij.i].a[ij.j].containsYesNo(TAnyDevice.CPU_DEVICES_64_IOport, TAnyDevice.CPU_DEVICES_IOPortCombined))
                            {
                                return ((TPortLikeDevice)FDevices.a[ij.i].a[ij.j]).getPortAddress();
                            }
                            else
                                return TCPUDev.UNDEFINED_REGISTER_ADDRESS;
                        }
                    }
            }
        }
    }
    @Override
    // returns the exact channel among all present in the convertor itself or -1 (of type int) if not found
    // the pin is given by its name
    public int getADchannelNum(String ADresult, String PinName)
    {
        // Returns the 0-based index of the converter channel whose pin list contains the pin,
        // comparing pin positions j within class 1, or -1. Channels are scanned from 0 upward and
        // the pins of each channel from last to first.
        int Result = 0;
        TADResultDevice AD = null;
        TChannelPins ChannelsPins = null;
        int PinNumber = 0;
        boolean Found = false;
        Result = -1;
        TInt4WijVar ADij = new TInt4WijVar();
        TInt4WijVar Pinij = new TInt4WijVar();
        if (search(ADresult, ADij) && search(PinName, Pinij) && Pinij.i == 1 && ADij.i > 0) // group 1 holds the pins
        {
            if (FDevices.a[ADij.i].a[ADij.j] instanceof TADResultDevice)
            {
                AD = (TADResultDevice)FDevices.a[ADij.i].a[ADij.j];
                Result = 0;
                Found = false;
                do
                {
                    ChannelsPins = AD.Channels.a[Result];
                    for (PinNumber = ChannelsPins.len(); PinNumber > 0;)
                    {
                        --PinNumber;
                        if (ChannelsPins.a[PinNumber] == Pinij.j)
                        {
                            Found = true;
                            break;
                        }
                    }
                    if (Found)
                    {
                        break;
                    }
                    Result++;
                    if (Result >= AD.Channels.len())
                    {
                        Result = -1;
                        break;
                    }
                }
                while (true);
            }
        }
        ADij.Destroy();
        Pinij.Destroy();
        return Result;
    }
    @Override
    // returns the external clock selector bit of the counter for the given pin, or -1 if not found
    // all pins and counters are referenced here by their exact names
    public int getCntrExtClockNum(String Counter, String PinName)
    {
        // Searches the timer's external clock inputs, indexed from 1, for the pin device and
        // returns the selector bit stored for that input in extClockBit, or -1. Result doubles as
        // the loop index, so it is set back to -1 after an unsuccessful loop.
        int Result = 0;
        TTimerDevice Tim = null;
        Result = -1;
        TInt4WijVar Cntrij = new TInt4WijVar();
        TInt4WijVar Pinij = new TInt4WijVar();
        if (search(Counter, Cntrij) && search(PinName, Pinij) && Pinij.i == 1 && Cntrij.i > 0) // group 1 holds the pins
        {
            if (FDevices.a[Cntrij.i].a[Cntrij.j] instanceof TTimerDevice)
            {
                Tim = (TTimerDevice)FDevices.a[Cntrij.i].a[Cntrij.j];
                for (Result = 1; Result <= Tim.ExtClockNum; Result++) // external clocks are indexed from 1
                {
                    if (Tim.ExtClock.a[Result] == FDevices.a[Pinij.i].a[Pinij.j])
                    {
                        Result = Tim.extClockBit.a[Result];
                        Pinij.Destroy();
                        Cntrij.Destroy();
                        return Result;
                    }
                }
                Result = -1;
            }
        }
        Pinij.Destroy();
        Cntrij.Destroy();
        return Result;
    }
    @Override
    // for the given counter and clock source pin returns the prescaler of the matching external clock
    // (the first one when the pin is not used for matching) and its number; isTiming tells whether one was found
    public void getExtClockPrescTiming(final String Counter, final String PinName, SYSTEM_PPOINTER Presc, SYSTEM_PLONGINT PrescNum, SYSTEM_PBOOLEAN isTiming)
    {
        // On a match Presc receives a TPLimit built from the matching ExtPresc entry and PrescNum
        // its count. isTiming starts false and is set only when a timer input matched, so it tells
        // the caller whether Presc and PrescNum were written.
        int Ind = 0;
        TTimerDevice Tim = null;
        isTiming.val = false;
        TInt4WijVar Cntrij = new TInt4WijVar();
        TInt4WijVar Pinij = new TInt4WijVar();
        if (search(Counter, Cntrij) && Cntrij.i > 0)
        {
            if (FDevices.a[Cntrij.i].a[Cntrij.j] instanceof TTimerDevice)
            {
                // When the pin is not found, or is not a real pin in group 1, the 0xFFFF marker
                // makes the first external clock match.
                if (!search(PinName, Pinij) || Pinij.i != 1)
                    Pinij.i = 0xFFFF; // dummy: do not match by pin
                Tim = (TTimerDevice)FDevices.a[Cntrij.i].a[Cntrij.j];
                DelphiSystem.Assert(Tim.ExtClockNum == 0 || (Tim.ExtPresc != null && Tim.ExtPrescNum != null), "TCpuModel.getExtClockPrescTiming (Tim.ExtClockNum = 0) or " + "((Tim.ExtPresc <> nil) and (Tim.ExtPrescNum <> nil)");
                for (Ind = 1; Ind <= Tim.ExtClockNum; Ind++)
                {
                    if (Pinij.i == 0xFFFF || Tim.ExtClock.a[Ind] == FDevices.a[Pinij.i].a[Pinij.j])
                    {
                        Presc.val = new TPLimit(Tim.ExtPresc.a[Ind]);
                        PrescNum.val = Tim.ExtPrescNum.a[Ind];
                        isTiming.val = true;
                        Pinij.Destroy();
                        Cntrij.Destroy();
                        return;
                    }
                }
            }
        }
        Pinij.Destroy();
        Cntrij.Destroy();
    }
    @Override
    // returns the hint associated with a specific device given by its name, or an empty string
    public String getResHint(String ResName)
    {
        // Maps a current name to its hint; unknown names give an empty string.
        TInt4WijVar ij = search(ResName);
        if (ij == null)
            return "";
        return FDevHints.a[ij.i].a[ij.j];
    }
    @Override
    public void setResHint(String ResName, String NewHint)
    {
        // A different hint replaces the stored one and is marked redefined so saveCpuModelState
        // keeps it; FActionOK is set whenever the name is known.
        TInt4WijVar ij = search(ResName);
        if (ij != null)
        {
            if (!NewHint.contentEquals(FDevHints.a[ij.i].a[ij.j]))
            {
                FDevHints.a[ij.i].a[ij.j] = NewHint;
                FRedefHints.a[ij.i].a[ij.j] = true;
            }
            FActionOK = true;
            ij.Destroy();
        }
    }
    /**
     * Queues every father of the device that has more than one use for an owner check in the
     * project, so shared parents are rechecked after a change below them. The status flag
     * AddFathersForCheckingOwnersDisabled turns this off. Fathers are walked from last to first
     * and the list is destroyed even on an exception.
     */
    public void TCpuModel_addFathersForCheckingOwners_ij(int i, int j)
    {
        int FthrInd = 0;
        if (peSts.AddFathersForCheckingOwnersDisabled)
            return;

        TStringList Fathers = new TStringList();
        try {
            FDevices.a[i].a[j].getAllFathers(TAnyDevice.EMPTY_DEVICE, Fathers);
            if (Fathers.count() > 0)
            {
                for (FthrInd = Fathers.count(); FthrInd > 0; )
                {
                    --FthrInd;
                    if (Fathers.getObject(FthrInd) != null && ((TDevHierarchy)Fathers.getObject(FthrInd)).usesCnt() > 1)
                    {
                        peSts.Project.addResForCheckingOwners(FDevNames.a[((TDevHierarchy)Fathers.getObject(FthrInd)).ii].a[((TDevHierarchy)Fathers.getObject(FthrInd)).jj]);
                    }
                }
            }
        }
        finally
        {
            if (Fathers != null)
                Fathers.Destroy();
        }
    }
    @Override
    public void addFathersForCheckingOwners(String ResName)
    {
        // Unknown names only raise an assertion.
        TInt4WijVar ij = search(ResName);
        if (ij != null)
            TCpuModel_addFathersForCheckingOwners_ij(ij.i, ij.j);
        else
            DelphiSystem.Assert(false, "TCpuModel.addFathersForCheckingOwners error");
    }

    /**
     * Frees every device: true owners are removed one by one until none is left, then
     * releaseDevice is called until the device is usable again, so both loops depend on those
     * calls making progress. Afterwards the CPU resource, if the model has one, is given back to
     * the CPU owner item so the processor itself stays allocated.
     */
    @Override
	public void unuseAllRes() {
		int i, j;
		if (!IsCPUmodelInited) {
			return;
		}
		super.unuseAllRes();
		for (i = 1; i <= fields; i++) {
			for (j = 1; j <= FLens.a[i]; j++) {
				if (FDevices.a[i].a[j] != null) {
					while (FDevices.a[i].a[j].getTrueOwner() != null) {
						FDevices.a[i].a[j].removeOwner(FDevices.a[i].a[j].getTrueOwner(), this);
					}
					while (!FDevices.a[i].a[j].usable()) {
						FDevices.a[i].a[j].releaseDevice(0);
					}
				}
			}
		}
		if (existRes("CPU")) {
			useRes("CPU", getCpuOwnerItem());
		}
	}
    /**
     * Order matters: fathers are queued for an owner check before the release, then the use is
     * released and the owner removed, and only then is the release spread through onDeAlloc by
     * default name, since the dependency groups match on default names.
     */
    @Override
	public void unuseRes(String ResName, TInspItem Item) {
		if (FDevNames == null) {
			return;
		}

		TInt4WijVar ij = new TInt4WijVar();
		if (searchDev(ResName, ij)) {
			TCpuModel_addFathersForCheckingOwners_ij(ij.i, ij.j);
			FDevices.a[ij.i].a[ij.j].releaseDevice(0);
			FDevices.a[ij.i].a[ij.j].removeOwner(Item, this);
			if (FGenOnAlloc) {
				onDeAlloc(FDevDefaults.a[ij.i].a[ij.j]);
			}
			FActionOK = true;
			super.unuseRes(ResName, Item);
		}

		ij.Destroy();
	}
    /**
     * A device already in use gets one more use and owner: the previous owner, or Item when there
     * is none, drives onAlloc, and every owner item that belongs to a bean is rechecked so the
     * conflict shows up. A free device is simply used, the use is spread with Item, and its
     * fathers are queued for an owner check.
     */
    @Override
	public void useRes(String ResName, TInspItem Item) {

		TInspItem Owner = null;
		int Ind = 0;
		TObjectList OwnItms = null;

		TDevHierarchy useDev = searchDev(ResName);
		if (useDev != null) {
			if (!useDev.usable()) {
				Owner = useDev.getOwner(true);
				useDev.useDevice(0, ResName);
				if (FGenOnAlloc) {
					if (Owner != null) {
						onAlloc(FDevDefaults.a[useDev.ii].a[useDev.jj], Owner);
					} else {
						onAlloc(FDevDefaults.a[useDev.ii].a[useDev.jj], Item);
					}
				}
				useDev.addOwner(Item);

				// Call checkIt again for all owner items
				OwnItms = getOwnerItems(ResName);
				if (OwnItms != null) {
					Ind = OwnItms.count();
					while (Ind > 0) {
						Ind--;
						if (Beans.getBeanFromItem((TInspItem) OwnItms.get(Ind)) != null) {
							((TInspItem) OwnItms.get(Ind)).checkIt_Ex();
						}
					}
					if (OwnItms != null) {
						OwnItms.Destroy();
					}
				}
				super.useRes(ResName, Item);

			} else {
				useDev.useDevice(0, ResName);
				useDev.addOwner(Item);
				if (FGenOnAlloc) {
					onAlloc(FDevDefaults.a[useDev.ii].a[useDev.jj], Item);
				}
				FActionOK = true;
				super.useRes(ResName, Item);
				TCpuModel_addFathersForCheckingOwners_ij(useDev.ii, useDev.jj);
			}
		}

	}
    /**
     * For PWM use, every free-run channel of the timer counter above TimerName is allocated too,
     * except channels that getBlockedBy lists as blocked with TimerName. A free or ownerless
     * channel is used directly; one already owned goes through useRes so the conflict handling
     * there runs.
     */
    @Override
	public void useTimer(String TimerName, TInspItem Item, boolean PWM, boolean PPG) {
		int k = 0;
		TInt4WijVar ij = null;
		TTimerDevice Father = null;
		TCCFDevice FreeRun = null;
		TStringList Blckd = null;

		super.useTimer(TimerName, Item, PWM, PPG);
		if (PWM) {
			ij = new TInt4WijVar();
			if (!searchDev(TimerName, ij)) {
				ij.Destroy();
				return;
			}
			Father = (TTimerDevice) FDevices.a[ij.i].a[ij.j].getSuchFather(TAnyDevice.CPU_DEVICES_TimerCounter);
			ij.Destroy();
			if (Father != null) {
				for (k = 1; k <= Father.freeDevNum; k++) {
					FreeRun = (TCCFDevice) Father.freeDev.a[k];
					Blckd = getBlockedBy(FDevNames.a[FreeRun.ii].a[FreeRun.jj]);
					if ((Blckd == null) || (Blckd.indexOf(TimerName) < 0)) {
						if (FreeRun.usable() || (FreeRun.getTrueOwner() == null)) {
							FreeRun.useDevice(0, TimerName);
							FreeRun.addOwner(Item);
							if (FGenOnAlloc) {
								onAlloc(FDevDefaults.a[FreeRun.ii].a[FreeRun.jj], Item);
							}
						} else {
							useRes(FDevNames.a[FreeRun.ii].a[FreeRun.jj], Item);
						}
					}
					if (Blckd != null) {
						Blckd.Destroy();
					}
				}
			}
		}
	}
    /**
     * Mirror of useTimer: for PWM it releases the same free-run channels, skipping those blocked
     * with TimerName, and spreads each release through onDeAlloc by default name.
     */
    @Override
	public void unuseTimer(String TimerName, TInspItem Item, boolean PWM) {
		int k = 0;
		TTimerDevice Father = null;
		TCCFDevice FreeRun = null;
		TStringList Blckd = null;
		TInt4WijVar ij = null;

		super.unuseTimer(TimerName, Item, PWM);
		if (PWM) {
			ij = new TInt4WijVar();
			if (!searchDev(TimerName, ij)) {
				ij.Destroy();
				return;
			}
			Father = (TTimerDevice) FDevices.a[ij.i].a[ij.j].getSuchFather(TAnyDevice.CPU_DEVICES_TimerCounter);
			ij.Destroy();
			if (Father != null) {
				for (k = 1; k <= Father.freeDevNum; k++) {
					FreeRun = (TCCFDevice) Father.freeDev.a[k];
					Blckd = getBlockedBy(FDevNames.a[FreeRun.ii].a[FreeRun.jj]);
					if ((Blckd == null) || (Blckd.indexOf(TimerName) < 0)) {
						FreeRun.releaseDevice(0);
						FreeRun.removeOwner(Item, this);
						if (FGenOnAlloc) {
							onDeAlloc(FDevDefaults.a[FreeRun.ii].a[FreeRun.jj]);
						}
					}
					if (Blckd != null) {
						Blckd.Destroy();
					}
				}
			}
		}
	}
    /**
     * True when any device of the resource's family has a true owner and more than one use; the
     * family list is destroyed on every path.
     */
    @Override
	public boolean sharedRes(String resName) {
		TStringList xFamily = getFamily(resName);
		try {
			for (int c = 0; c < xFamily.count(); c++) {
				TDevHierarchy dev = searchDev(xFamily.get(c));
				if ((dev != null) && (dev.getTrueOwner() != null)) {
					if (dev.usesCnt() > 1) {
						return true;
					}
				}
			}
			return false;
		} finally {
			if (xFamily != null) {
				xFamily.Destroy();
			}
		}
	}
	/**
	 * Renames one device and keeps the current-name index in step: the old key is removed and the
	 * new one maps to the device's position. Without an index nothing is patched, and buildNames
	 * later reads the new name from FDevNames. resNameChanged is called only when the name really
	 * changes.
	 */
	private void setDevCustomName(TDevHierarchy dev, String newName) {
		String oldName = FDevNames.a[dev.ii].a[dev.jj];
		if (!oldName.equals(newName)) {
			FDevNames.a[dev.ii].a[dev.jj] = newName;
			if (fDevNamesHash != null) {
				fDevNamesHash.remove(oldName);
				fDevNamesHash.put(newName, new TInt4WijVar(dev.ii, dev.jj));
			}
			resNameChanged(oldName, newName);
		}
	}
    @Override
	public void setResName(String oldName, String newName) {
		// The old name must be a current name; otherwise only an assertion is raised and nothing
		// changes.
		TDevHierarchy dev = searchDev(oldName);
		if (dev == null) {
			DelphiSystem.Assert(false, "TCpuModel.setResName: Invalid old-name: " + oldName + ". Peripheral renaming failed");
			return;
		}
		setDevCustomName(dev, newName);
		FActionOK = true;
	}
    @Override
	public boolean setResCustomName(String defaultName, String customName) {
		// The device is found by its current name first and by its default name second, so either
		// works as defaultName.
		TDevHierarchy dev = findDevFromDefaultName(defaultName);
		if (dev == null) {
			return false;
		}
		setDevCustomName(dev, customName);
		return true;
	}
	/**
	 * Returns an error message if {@code customName} can't be assigned to peripheral or {@code null} otherwise.
	 *
	 * @param defaultName defaultName of peripheral
	 * @param customName new customName which is considered to be assigned
	 * @return a non-null error message or {@code null} if no collision
	 */
	@Override
	public String isCustomNameApplicableForPeripheral(String defaultName, String customName) {
		// Keeping the default name is always allowed.
		if (defaultName.equals(customName)) {
			return null;
		}
		// The default-name index is built on first use once a model is loaded; before that every
		// name is accepted.
		if (fDevDefaultsHash == null && IsCPUmodelInited) {
			buildDevDefaultsHash();
		}
		if (fDevDefaultsHash != null) {
			// A name equal to any default name is refused, as is a current name held by a
			// different device: when X asks for the name Y currently uses, the message names Y's
			// default.
			if (fDevDefaultsHash.containsKey(customName)) {
				return "The name matches with name of existing pin or peripheral";
			}

			final TInt4WijVar defaultDev = fDevDefaultsHash.get(defaultName);
			if (defaultDev == null) {
				return "Unknown peripheral: " + defaultName;
			}

			if (fDevNamesHash != null) {
				final TInt4WijVar customDev = fDevNamesHash.get(customName);
				if ((customDev != null) && ((customDev.i != defaultDev.i) || (customDev.j != defaultDev.j))) {
					return "Selected name is already assigned to " + getDefaultName(customName);
				}
			}
		}
		return null;
	}
    /**
     * Rebuilds the current-name index from FDevNames. Classes and positions are scanned in
     * ascending order, so a duplicate name keeps the later position. The base class then builds
     * its own names.
     */
    @Override
	public void buildNames() {
		int i, j;
		if (!IsCPUmodelInited) {
			return;
		}
		if (fDevNamesHash == null) {
			fDevNamesHash = new HashMap<String, TInt4WijVar>();
		} else {
			fDevNamesHash.clear();
		}
		for (i = 1; i <= fields; i++) {
			for (j = 1; j <= FLens.a[i]; j++) {
				fDevNamesHash.put(FDevNames.a[i].a[j], new TInt4WijVar(i, j));
			}
		}
		super.buildNames();
	}
    /**
     * Restores each current name to its default. With resetHashes the indexes are rebuilt once at
     * the end instead of reporting each rename through resNameChanged.
     */
    @Override
	public void setDefaultNames(boolean resetHashes) {
		int i, j;
		if (!IsCPUmodelInited) {
			return;
		}
		super.setDefaultNames(resetHashes);
		for (i = 1; i <= fields; i++) {
			for (j = 1; j <= FLens.a[i]; j++) {
				String curName = FDevNames.a[i].a[j];
				String defaultName = FDevDefaults.a[i].a[j];
				if (!curName.equals(defaultName)) {
					FDevNames.a[i].a[j] = defaultName;
					if (!resetHashes) {
						resNameChanged(curName, defaultName);
					}
				}
			}
		}
		if (resetHashes) {
			buildNames();
		}
	}
    /**
     * A 0 is written before the device's pins even when the name is unknown, so the caller
     * receives a leading value in every case.
     */
    @Override
	public void getResPins(String ResName, TImgIndxsArrWithWrtPos PinsArray) {
		TDevHierarchy dev = searchDev(ResName);
		PinsArray.writeInt(0);
		if (dev != null) {
			dev.writePins(PinsArray);
		}
	}
    /**
     * Pin numbers are positions in class 1; numbers out of range and an unloaded model give an
     * empty name.
     */
    @Override
	public String getPinName(short PinNo) {
		if (!IsCPUmodelInited || (FLens == null) || (PinNo <= 0) || (PinNo > FLens.a[1])) {
			return "";
		} else {
			return FDevNames.a[1].a[PinNo];
		}
	}
    /**
     * Returns the pin's position in class 1, 0 for names that are not pins, and -1 for pins
     * numbered above FPinsOnPackageCnt.
     */
    @Override
	public int getPinNum(String PinName) {
		TInt4WijVar ij = search(PinName);
		if ((ij == null) || (ij.i != 1)) {
			return 0;
		}
		if (ij.j > FPinsOnPackageCnt) {
			return -1;
		}
		return ij.j;
	}
    /**
     * On BGA packages the number becomes a column code from columnToBGA followed by the row plus
     * 1, so a stored row 0 is shown as row 1.
     */
    @Override
	public String getPinNumStr(String PinName) {
		String Result = "";
		TPEPoint BGApos = null;
		int Num = getPinNum(PinName);
		if (Num > 0) {
			if (CPUPackage.PcgType == IOTypes.TPackageType.ptBGA) {
				BGApos = getPinBGApos((short) Num);
				Result = String.valueOf(IOTypes.columnToBGA(BGApos.X)) + String.valueOf(BGApos.Y + 1);
			} else {
				Result = String.valueOf(Num);
			}
		}
		return Result;
	}
    /**
     * Invalid pin indexes give position -1, -1; valid ones read column and row from the pin
     * device.
     */
    TPEPoint getPinBGApos(int pinIndex) {
		TPEPoint Result = new TPEPoint();
		if (!IsCPUmodelInited || (pinIndex <= 0) || (pinIndex > FLens.a[1])) {
			Result.X = -1;
			Result.Y = -1;
		} else {
			Result.X = ((TPinDevice) FDevices.a[1].a[pinIndex]).PinBGAcol;
			Result.Y = ((TPinDevice) FDevices.a[1].a[pinIndex]).PinBGArow;
		}
		return Result;
	}
    /**
     * Only an allocated pin has an owner component; free pins give null.
     */
    @Override
	public TCompPred getPinOwner(short PinNo) {
		TCompPred Result = null;
		TInspItem tmpII = null;
		Result = null;
		if (!IsCPUmodelInited || (PinNo <= 0) || (PinNo > FLens.a[1])) {
			return Result;
		}
		if (!FDevices.a[1].a[PinNo].usable()) {
			tmpII = FDevices.a[1].a[PinNo].getOwner(true);
			Result = Beans.getCompFromItem(tmpII, peSts);
		}
		return Result;
	}
    /**
     * A free or unknown device has no owner and gets icon 0 in Ikona.
     */
    @Override
	public TInspItem getResOwnerItem(String ResName, final SYSTEM_PLONGINT Ikona) {

		TDevHierarchy tmpd = searchDev(ResName);
		if ((tmpd == null) || tmpd.usable()) {
			Ikona.val = 0;
			return null;
		}
		Ikona.val = getDevIcon(tmpd);
		return tmpd.getOwner(true);
	}
    @Override
	public TInspItem getResOwnerItem(String ResName) {
		TDevHierarchy tmpd = searchDev(ResName);
		if ((tmpd == null) || tmpd.usable()) {
			return null;
		}
		return tmpd.getOwner(true);
	}
    @Override
	public TCompPred getResOwnerComp(String ResName, final SYSTEM_PLONGINT Ikona) {
		TCompPred Result = null;
		TInspItem itemOwner = getResOwnerItem(ResName, Ikona);
		Result = Beans.getCompFromItem(itemOwner, peSts);
		return Result;
	}
    /**
     * Unknown names give an empty set rather than null.
     */
    @Override
	public Set<TAnyDevice.TCPUDevices> getResAttr(String ResName) {
		TDevHierarchy tmpd = searchDev(ResName);
		if (tmpd == null) {
			return EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
		} else {
			return tmpd.getCharacteristics();
		}
	}
    @Override
	public String getDefaultName(String ResName) {
		TInt4WijVar ij = search(ResName);
		return (ij != null) ? FDevDefaults.a[ij.i].a[ij.j] : "";
	}
    /**
     * Access is cleared first, so an unknown name leaves it empty and returns the undefined
     * address.
     */
    @Override
	public BigInteger getControlAndAccess(String ResName, Set<TAnyDevice.TCPUDevices> Wanted, Set<TAnyDevice.TCPUDevices> Access) {
		Access.clear();
		TDevHierarchy tmpd = searchDev(ResName);
		if (tmpd != null) {
			Access.addAll(tmpd.getRWaccess(Wanted));
			BigInteger Result = tmpd.getDevAddress(Wanted);
			if ((Result).compareTo(TCPUDev.UNDEFINED_REGISTER_ADDRESS) == 0) {
				return Result;
			}
			return Result;
		}
		return TCPUDev.UNDEFINED_REGISTER_ADDRESS;
	}
    @Override
	public TStringList getDeviceRegisters(String resName, boolean includeVirtualSpecRegs) {
		TDevHierarchy tmpd = searchDev(resName);
		if (tmpd == null)
			return null;

		return tmpd.getDevRegisters(includeVirtualSpecRegs);
	}
    /**
     * Pins in class 1 and unknown names have no register name.
     */
    @Override
	public String getRegisterName(String ResName, Set<TAnyDevice.TCPUDevices> Wanted) {
		TDevHierarchy tmpd = searchDev(ResName);
		if ((tmpd == null) || (tmpd.ii <= 1)) {
			return "";
		}
		return tmpd.getDevName(Wanted);
	}
    @Override
	public String getFather(String ResName, Set<TAnyDevice.TCPUDevices> Wanted) {
		TDevHierarchy tmpd = searchDev(ResName);
		if (tmpd == null) {
			return "";
		}
		tmpd = tmpd.getSuchFather(Wanted);
		if (tmpd == null) {
			return "";
		}
		return FDevNames.a[tmpd.ii].a[tmpd.jj];
	}
    /**
     * getAllFathers fills Tmpr with string pairs, i then j, which are parsed back into positions;
     * k advances twice per father.
     */
    @Override
	public TStringList getFathers(String ResName, Set<TAnyDevice.TCPUDevices> Wanted) {
		TStringList Result = new TStringList(0);
		TStringList Tmpr = new TStringList(0);
		int k, c;
		TInt4WijVar ij = new TInt4WijVar();
		k = c = 0;
		TDevHierarchy tmpd = searchDev(ResName);
		if (tmpd != null) {
			tmpd.getAllFathers(Wanted, Tmpr);
			k = 0;
			while (k < Tmpr.count()) {
				{
					final SYSTEM_PLONGINT iRef = new SYSTEM_PLONGINT(ij.i);
					final SYSTEM_PLONGINT cRef = new SYSTEM_PLONGINT(c);
					SYSTEM.VAL(Tmpr.get(k), iRef, cRef);
					ij.i = iRef.val;
					c = cRef.val;
				}
				k++;
				{
					final SYSTEM_PLONGINT jRef = new SYSTEM_PLONGINT(ij.j);
					final SYSTEM_PLONGINT cRef = new SYSTEM_PLONGINT(c);
					SYSTEM.VAL(Tmpr.get(k), jRef, cRef);
					ij.j = jRef.val;
					c = cRef.val;
				}
				k++;
				Result.add(FDevNames.a[ij.i].a[ij.j]);
			}
		}
		ij.Destroy();
		Tmpr.Destroy();
		return Result;
	}
    @Override
	public String getCooperative(String ResName, Set<TAnyDevice.TCPUDevices> Wanted, Set<TAnyDevice.TCPUDevices> NoWanted) {
		TDevHierarchy tmpd = searchDev(ResName);
		if (tmpd == null) {
			return "";
		}
		tmpd = tmpd.getSuchCoop(Wanted, NoWanted);
		if (tmpd == null) {
			return "";
		}
		return FDevNames.a[tmpd.ii].a[tmpd.jj];
	}
    /**
     * Unknown names give an empty list, not null.
     */
    @Override
	public TStringList getCooperatives(String ResName, Set<TAnyDevice.TCPUDevices> Wanted, Set<TAnyDevice.TCPUDevices> NoWanted) {
		TDevHierarchy tmpd = searchDev(ResName);
		if (tmpd == null) {
			return new TStringList();
		}
		return tmpd.getAllCoops(FDevNames, Wanted, NoWanted);
	}
    @Override
	public boolean isCooperative(String ResName, String CooperativeName, Set<TAnyDevice.TCPUDevices> Wanted, Set<TAnyDevice.TCPUDevices> NoWanted) {
		TDevHierarchy resDev = searchDev(ResName);
		TDevHierarchy coopDev = searchDev(CooperativeName);
		if ((resDev == null) || (coopDev == null)) {
			return false;
		}
		return resDev.isCoopEx(coopDev, Wanted, NoWanted);
	}
    @Override
	public int getCooperativeIndex(String ResName, String CooperativeName) {
		TDevHierarchy resDev = searchDev(ResName);
		TDevHierarchy coopDev = searchDev(CooperativeName);
		if ((resDev == null) || (coopDev == null)) {
			return -1;
		}
		return resDev.getCooperativeIndexDev(coopDev);
	}
    /**
     * Lists the devices blocked with ResName: in each group of blocked and then blocked3 where
     * ResName is an upper device all lowers are added, and where it is a lower device all uppers.
     * Names are appended per group, so a device shared by two groups appears twice.
     */
    @Override
	public TStringList getBlockedBy(String ResName) {
		int k = 0;
		TDepStructure tb = null;
		TStringList res = new TStringList(2);
		TInt4WijVar ij = new TInt4WijVar();
		if ((ResName.length() != 0) && search(ResName, ij)) {
			tb = blocked;
			while (tb != null) {
				for (k = 1; k <= tb.getUpperNum(); k++) {
					// After this loop k is above getUpperNum when the device is not an upper
					// member; the test below relies on that.
					if ((tb.getUppers().a[k].I == ij.i) && (tb.getUppers().a[k].J == ij.j)) {
						break;
					}
				}
				if (k <= tb.getUpperNum()) {
					for (k = 1; k <= tb.getLowerNum(); k++) {
						res.add(FDevNames.a[tb.getLowers().a[k].I].a[tb.getLowers().a[k].J]);
					}
					tb = tb.Nxt;
					continue;
				} else {
					for (k = 1; k <= tb.getLowerNum(); k++) {
						if ((tb.getLowers().a[k].I == ij.i) && (tb.getLowers().a[k].J == ij.j)) {
							break;
						}
					}
					if (k <= tb.getLowerNum()) {
						for (k = 1; k <= tb.getUpperNum(); k++) {
							res.add(FDevNames.a[tb.getUppers().a[k].I].a[tb.getUppers().a[k].J]);
						}
						tb = tb.Nxt;
						continue;
					}
				}
				tb = tb.Nxt;
			}
			tb = blocked3;
			while (tb != null) {
				for (k = 1; k <= tb.getUpperNum(); k++) {
					if ((tb.getUppers().a[k].I == ij.i) && (tb.getUppers().a[k].J == ij.j)) {
						break;
					}
				}
				if (k <= tb.getUpperNum()) {
					for (k = 1; k <= tb.getLowerNum(); k++) {
						res.add(FDevNames.a[tb.getLowers().a[k].I].a[tb.getLowers().a[k].J]);
					}
					tb = tb.Nxt;
					continue;
				} else {
					for (k = 1; k <= tb.getLowerNum(); k++) {
						if ((tb.getLowers().a[k].I == ij.i) && (tb.getLowers().a[k].J == ij.j)) {
							break;
						}
					}
					if (k <= tb.getLowerNum()) {
						for (k = 1; k <= tb.getUpperNum(); k++) {
							res.add(FDevNames.a[tb.getUppers().a[k].I].a[tb.getUppers().a[k].J]);
						}
						tb = tb.Nxt;
						continue;
					}
				}
				tb = tb.Nxt;
			}
		}
		ij.Destroy();
		return res;
	}
    /**
     * Priority ranges exist only for interrupt devices outside class 1; Pocet gets their count,
     * and the result is null when it is 0.
     */
    @Override
	public TPLimit getPriority(String ResName, final SYSTEM_PLONGINT Pocet) {
		TPLimit Result = null;
		TInterruptDevice tmpI = null;
		final TDevHierarchy dev = searchDev(ResName);
		Pocet.val = 0;
		if ((dev != null) && (dev.ii > 1) && dev.contains(TAnyDevice.CPU_DEVICES_Interrupt)) {
			tmpI = (TInterruptDevice) dev;
			Pocet.val = tmpI.priorityNum;
			if (Pocet.val != 0) {
				Result = new TPLimit(tmpI.priorityLev);
			}
		}
		return Result;
	}

// Collects the prescalers that feed the given join prescaler directly.
public void getPreJoinPrescalers(
	TPrescalerDevice TmpP, 
	String JoinPresc_struct,
	TStringList ExtraSelectValues
	) {
	// Walks NextDev depth first from TmpP and records the name of each prescaler whose next device
	// is the join JoinPresc_struct, compared ignoring case, without duplicates. The walk stops at
	// the join itself.
	int i;
	TPrescalerDevice TmpPP;
	String PrscNam;
	TmpPP = null; PrscNam = "";
	assert TmpP != null;
	if (FDevNames.a[TmpP.ii].a[TmpP.jj].equalsIgnoreCase(JoinPresc_struct)) {
		return;
	}
	for (i = 1; i <= TmpP.NextDevNum; i += 1) {
		if (TmpP.NextDev.a[i] instanceof TPrescalerDevice) {
		TmpPP = (TPrescalerDevice)(TmpP.NextDev.a[i]);
		if (FDevNames.a[TmpPP.ii].a[TmpPP.jj].equalsIgnoreCase(JoinPresc_struct)) {
			PrscNam = FDevNames.a[TmpP.ii].a[TmpP.jj];
			if (ExtraSelectValues.indexOf(PrscNam) < 0) {
				ExtraSelectValues.add(PrscNam);
			}
		}}
	}
	for (i = 1; i <= TmpP.NextDevNum; i += 1) {
		if (TmpP.NextDev.a[i] instanceof TPrescalerDevice) {
		getPreJoinPrescalers(((TPrescalerDevice)(TmpP.NextDev.a[i])),
			JoinPresc_struct, ExtraSelectValues);
		}
	}
}
    /**
     * Returns the allowed value ranges of ResName with their count in Pocet. Device kinds are
     * tried in a fixed order, so a device matching several gets the first. For prescalers an empty
     * ExtraSelectValues is also filled with select options: a join's owners, a select's prescalers
     * feeding the join JoinPresc_struct, or a switch's input names.
     */
    @Override
public TPLimit getPrescaler(String ResName, SYSTEM_PLONGINT Pocet, String 
	JoinPresc_struct, TStringList ExtraSelectValues) {
	
	TPLimit Result;
	TDevHierarchy dev;
	TTimerDevice TmpT;
	TADModeDevice TmpAD;
	TSerialDevice TmpS;
	TSimpleTimingDevice TmpU;
	TPrescalerDevice tmpPrio;
	TPrescalerDevice TmpP;
	TStringList OwnersList;
	
	Result=null;
	dev=searchDev(ResName);
	OwnersList=null;
	Pocet.val = 0;

	Result = null;

	if (dev == null) { return Result; }; 

	if (dev.contains(TAnyDevice.CPU_DEVICES_TimerCounter)) {
		TmpT = (TTimerDevice) (dev);
		Pocet.val = TmpT.PrescNum;
		Result = new TPLimit(TmpT.Presc);
	} else
	if (dev.contains(TAnyDevice.CPU_DEVICES_ADconverterPrescaler)) {
		TmpAD = (TADModeDevice) (dev);
		Pocet.val = TmpAD.PrescNum;
		Result = new TPLimit(TmpAD.presc);
	} else
	

	if (dev.containsYesNo(TAnyDevice.CPU_DEVICES_Serial, TAnyDevice.CPU_DEVICES_Pin_Interrupt)) {
		TmpS = (TSerialDevice) (dev);
		Pocet.val = TmpS.getPrescNum();
		Result = new TPLimit(TmpS.Presc);
	} else
	
	if (   (dev instanceof TSimpleTimingDevice)
	) {
		TmpU = (TSimpleTimingDevice) (dev);
		Pocet.val = TmpU.PrescNum;
		Result = new TPLimit(TmpU.Presc);
	} else

	if (dev.contains(TAnyDevice.CPU_DEVICES_Prescaler)) {
		TmpP = (TPrescalerDevice) (dev);
		Pocet.val = TmpP.PrescNum;
		Result = new TPLimit(TmpP.Presc);
		// extra select values are only filled into an empty list
		if (ExtraSelectValues != null && ExtraSelectValues.count() == 0) { 
			// a join offers the names of its owners
			if (TmpP.contains(TAnyDevice.CPU_DEVICES_Join)) {
				OwnersList = TmpP.getOwners();
				ExtraSelectValues.addStrings(OwnersList);

				if (OwnersList != null) {OwnersList.Destroy();}
			} else 

			if (TmpP.contains(TAnyDevice.CPU_DEVICES_Select)) { 

				for (int ii=1; ii <= (TmpP.NextDevNum); ii += 1) {
				if (TmpP.NextDev.a[ii] instanceof TPrescalerDevice) {
					getPreJoinPrescalers(((TPrescalerDevice)(TmpP.NextDev.a[ii])), JoinPresc_struct, ExtraSelectValues);
					if (PEDebug.isFSLdebug()) {
						if (FDevNames.a[((TPrescalerDevice)(TmpP.NextDev.a[ii]))
							   .ii].a[((TPrescalerDevice)(TmpP.NextDev.a[ii])).jj].equalsIgnoreCase(JoinPresc_struct)) {
							addError(PEtypes.TErrorType.errINTERNAL_LOG,"{{INTERNAL}} Clock selector contains direct link to JOIN (this feature is not supported): "
									+ FDevNames.a[TmpP.ii].a[TmpP.jj] );
						}
					}
					
				}}
			} else 
			if (TmpP.contains(TAnyDevice.CPU_DEVICES_SWITCH)) { 
				// the child list holds index pairs (i, j) of the switch inputs
				OwnersList = TmpP.getChildsDev(TAnyDevice.EMPTY_DEVICE);
				// The child list holds string pairs i, j; each pair is removed after use until
				// fewer than two entries remain.
				for( ; OwnersList.count() > 1; ) {
					int i = SysUtilsReplacement.strToInt(OwnersList.get(0));
					int j = SysUtilsReplacement.strToInt(OwnersList.get(1));
					ExtraSelectValues.add(getDevName(i,j));
					OwnersList.delete(0);
					OwnersList.delete(0);
				}
				if (OwnersList!=null) OwnersList.Destroy();
			}
		}
	} else if (dev.contains(TAnyDevice.CPU_DEVICES_PriorityGlobal)) {
		tmpPrio = (TPrescalerDevice) (dev);
		Pocet.val = tmpPrio.PrescNum;
		Result = new TPLimit(tmpPrio.Presc);
	}
	return Result;
}
    /**
     * Sets the fixed value of a non-system prescaler. Presc -1 clears it; other values must lie in
     * one of the ranges, so with ranges 1..8 and 16..16 the value 12 is refused, logged as an
     * internal error in debug mode, and false is returned.
     */
    @Override
public boolean setPrescaler(String ResName, TCompPred comp, long Presc) {
	TDevHierarchy tmpDev;
	TPrescalerDevice prescDev;
	boolean cannotSet;
	int k;
	
	tmpDev = searchDev(ResName);
	if (tmpDev == null) {
		Utils_Console.logConsoleError_Internal(
				"Set prescaler failed, because device \"" + ResName
				+ "\" not found.");
		return false;
	}
	if( !tmpDev.contains(TAnyDevice.CPU_DEVICES_Prescaler) ) {
		Utils_Console.logConsoleError_Internal(
				"Set prescaler failed, because device \"" + ResName
				+ "\" is not member of prescaler device class");
		return false;
	}
	if( tmpDev.contains(TAnyDevice.CPU_DEVICES_PrescalerSystem) ) {
		Utils_Console.logConsoleError_Internal(
				"Set prescaler failed, because prescaler \""
				+ ResName + "\" is system one, cannot be set this way");
		return false;
	}
	prescDev = (TPrescalerDevice)(tmpDev);
	cannotSet = true;
	if (Presc != -1) {
		// the value must lie in one of the allowed ranges
		for(k = 1; k <= prescDev.PrescNum; k += 1) {
		if ((Presc >= prescDev.Presc.a[k].From)
		   && (Presc <= prescDev.Presc.a[k].Till)) {
			cannotSet = false;
			break;
		}}
	} else { 
		cannotSet = false; // -1 clears the fixed value
	}
	if (cannotSet) {
		if (PEDebug.isFSLdebug()) {
			if (comp!= null) {
				comp.addError(PEtypes.TErrorType.errINTERNAL_LOG,
					"{{INTERNAL}} Prescaler \""+ResName+"\" cannot be set to value: "+Long.toString(Presc));
			}
		}
		return false;
	}
	
	if (Presc == -1) {
		prescDev.setFixedVal(0);
	} else {
		prescDev.setFixedVal(Presc);
		// A current value that differs from the new fixed one is reset to 0.
		if (prescDev.PrescVal != Presc) {
			prescDev.PrescVal = 0;
		}
	}
	
	return true;
}
    @Deprecated
public String getDfName(String NAME) { 
	 return getDefaultName(NAME);  
}
    /**
     * Marks the other side of a dependency group as used under NAME: when NAME was found among the
     * lowers the uppers are used, otherwise the lowers. Devices that were already in use also get
     * their owners checked after the new use.
     */
    public void onAlloc_useDevice(String NAME,
	boolean blockedLower, TDepStructure TB) { 
	int ii;
	ii = 0;
	if (blockedLower) {
		for (ii = 1; ii <= (TB.getUpperNum()); ii += 1) {
			if (FDevices.a[(TB.getUppers().a[ii].I)].a[TB.getUppers().a[ii].J].usable())
			{ FDevices.a[(TB.getUppers().a[ii].I)].a[TB.getUppers().a[ii].J].useDevice(0, NAME); }
			else {
				FDevices.a[(TB.getUppers().a[ii].I)].a[TB.getUppers().a[ii].J].useDevice(0,NAME);
				FDevices.a[(TB.getUppers().a[ii].I)].a[TB.getUppers().a[ii].J].checkOwners(true);
			}
		}
	} else {
		for(ii = 1;  ii <= (TB.getLowerNum());  ii += 1) {
			if (FDevices.a[(TB.getLowers().a[ii].I)].a[TB.getLowers().a[ii].J].usable())
			{FDevices.a[(TB.getLowers().a[ii].I)].a[TB.getLowers().a[ii].J].useDevice(0, NAME);}
			else {
				FDevices.a[(TB.getLowers().a[ii].I)].a[TB.getLowers().a[ii].J].useDevice(0,NAME);
				FDevices.a[(TB.getLowers().a[ii].I)].a[TB.getLowers().a[ii].J].checkOwners(true);
			}
		}
	}
}
    /**
     * Spreads the use of NAME, a default name, to each group of blocked and blocked3 containing
     * it; lower members are searched before upper ones. Nested calls during this walk return at
     * once, and FAllocUsed is cleared in finally even when a device call throws.
     */
    public void onAlloc(String NAME, TInspItem Item) {
	int ii;
	TDepStructure TB;
	TB = null;

	if (blocked != null || blocked3 != null) {
		// guard against reentrant calls
		if (FAllocUsed) {  
			return;
		}
		FAllocUsed = true;
	} else { 
		return;
	}
	
	ii=0;
	try {
	if (blocked != null) {
		for(TB = blocked; TB != null; TB = TB.Nxt) {
			for(ii = 1; ii <= (TB.getLowerNum()); ii += 1) {
			if (FDevDefaults.a[TB.getLowers().a[ii].I]
								.a[TB.getLowers().a[ii].J].contentEquals(NAME))
			{ break; } }
			// not found among the lower devices, look among the upper ones
			if (ii > (TB.getLowerNum())) {
				for(ii = 1; ii <= (TB.getUpperNum());  ii += 1) {
					if (FDevDefaults.a[TB.getUppers().a[ii].I]
					 .a[TB.getUppers().a[ii].J].contentEquals(NAME)) break; }
					if (ii <= (TB.getUpperNum())) {
						 onAlloc_useDevice(NAME, false, TB); 
					}
			} else { onAlloc_useDevice(NAME, true, TB); }
		}
	}

	if (blocked3 != null) {
		for(TB = blocked3; TB != null; TB = TB.Nxt) {	 
			for(ii = 1; ii <= (TB.getLowerNum()); ii += 1) {
				if (FDevDefaults
					.a[TB.getLowers().a[ii].I]
					   .a[TB.getLowers().a[ii].J].contentEquals(NAME)) { break; } }
			if (ii > (TB.getLowerNum())) {
				for(ii = 1; ii <= (TB.getUpperNum());  ii += 1) {
					if (FDevDefaults.a[TB.getUppers().a[ii].I]
					   .a[TB.getUppers().a[ii].J].contentEquals(NAME)) { break; }
				}
				if (ii <= (TB.getUpperNum())) {
					   onAlloc_useDevice(NAME, false, TB); 
				}
			} else {  onAlloc_useDevice(NAME, true, TB); }
		}
	}
	
	} finally { 
		FAllocUsed = false;  
	}
}
    /**
     * Releases every device on the side selected by blockedLower, then checks owners in a second
     * pass so the checks see the group fully released. It sets FAllocUsed so nested onDeAlloc
     * calls return; onDeAlloc clears it afterwards.
     */
    public void onDeAlloc_release(boolean blockedLower, TDepStructure TB) {  
	int ii;
	ii = 0;
	FAllocUsed = true;
	if (blockedLower) {
		for(ii = 1; ii <=  (TB.getUpperNum()); ii += 1) {
			FDevices.a[(TB.getUppers().a[ii].I)].a[TB.getUppers().a[ii].J].releaseDevice(0);
		}
		for(ii = 1; ii <=  (TB.getUpperNum()); ii += 1) {
			FDevices.a[(TB.getUppers().a[ii].I)].a[TB.getUppers().a[ii].J].checkOwners(true);
		}
	} else {
		for( ii = 1;  ii <=  (TB.getLowerNum());  ii += 1) {
		FDevices.a[(TB.getLowers().a[ii].I)].a[TB.getLowers().a[ii].J].releaseDevice(0);
		}
		for( ii = 1;  ii <=  (TB.getLowerNum());  ii += 1) {
			FDevices.a[(TB.getLowers().a[ii].I)].a[TB.getLowers().a[ii].J].checkOwners(true);
		}
	}

}
    /**
     * Spreads the release of NAME, a default name, across blocked and blocked3 the same way
     * onAlloc spreads a use, and returns at once while another propagation runs.
     */
    public  void onDeAlloc(String NAME) {
	int ii;
	TDepStructure TB;
	TB = null;
	if (blocked == null && blocked3 == null) {
		return;
	}
	if (FAllocUsed) { return; }

	FAllocUsed = false;
	if (blocked != null) {
		for(TB = blocked; TB != null; TB = TB.Nxt) {
		for(ii= 1; ii <= (TB.getLowerNum()); ii += 1) {
			if (FDevDefaults.a[TB.getLowers().a[ii].I].a[TB.getLowers().a[ii].J].contentEquals(NAME))
			{break; }}
		if (ii > (TB.getLowerNum())) {
			for(ii= 1; ii <= (TB.getUpperNum());  ii += 1) {
			if (FDevDefaults.a[TB.getUppers().a[ii].I].a[TB.getUppers().a[ii].J].contentEquals(NAME))
			{ break; }}
			if (ii <= (TB.getUpperNum())) {
				onDeAlloc_release(false, TB);
			}
		} else { onDeAlloc_release(true, TB); }
	}}
	if (blocked3 != null) {
		for(TB = blocked3;  TB != null;  TB = TB.Nxt) {
		for( ii= 1;  ii <= (TB.getLowerNum());  ii += 1) {
			if (FDevDefaults.a[TB.getLowers().a[ii].I].a[TB.getLowers().a[ii].J].contentEquals(NAME))
			{ break; }}
		if (ii > (TB.getLowerNum())) {
			for(ii= 1; ii <= (TB.getUpperNum());  ii += 1) {
			if (FDevDefaults.a[TB.getUppers().a[ii].I].a[TB.getUppers().a[ii].J].contentEquals(NAME))
			{ break; }}
			if (ii <= (TB.getUpperNum())) {
				onDeAlloc_release(false, TB);
			}
		} else { onDeAlloc_release(true, TB); }
	}}

	FAllocUsed = false;
}
    /**
     * Resolves ArraySize names into positions: names[i] fills ResultArray.a[i + 1], so names[0]
     * goes to entry 1. Unknown names give 0,0, or throw when MustExists is set.
     */
    public void searchIndexArray(String[] names, TIndexArray ResultArray, long ArraySize,
			boolean MustExists) {
	int i,indx;
	TInt4WijVar ij;
	i = 0;
	indx=1;
	ij = new TInt4WijVar();
	for(i = 0; i<=ArraySize-1; i+=1) {
		ij.i=ResultArray.a[indx].I; ij.j=ResultArray.a[indx].J;
		if (search(names[i].toString(), ij)) {
			ResultArray.a[indx].I=ij.i; ResultArray.a[indx].J=ij.j;
		} else {
			if (MustExists) {
				ResultArray.a[indx].I = ij.i;
				ResultArray.a[indx].J = ij.j;
				
				throw ExceptionDelphi.Create( "Peripheral/Device not found: " + names[i]
					+ " in " + getCompType());
			}
			ResultArray.a[indx].I = 0;
			ResultArray.a[indx].J = 0;
		}
		indx+=1;
	}
	ij.Destroy();
}
// Two constant clock settings agree unless both define differing values.
private static boolean _checkConst(long firstPresc, long secondPresc,
		long firstCom, long secondCom) {
	// A prescaler below 1 or a compare value of 0 means not defined: (4, 4, 0, 100) agrees, while
	// (4, 8, 5, 5) does not.
	if (((firstPresc < 1) || (secondPresc < 1))
			|| (firstPresc == secondPresc)) {
		if ((firstCom == 0) || (secondCom == 0)
				|| (firstCom == secondCom)) {
			return true;
		}
	}
	return false;
}
    /**
     * Links target as a clock consumer of source, a compare or free-run channel. Both must be
     * found outside classes 0 and 1, and the target must be a capture, compare, serial, free-run,
     * watchdog or simple timing device. A constant link, Pr above 0 or compVal nonzero, must agree
     * with the source's other constant links. The source's timing is then recomputed from all its
     * links and the target switched to the external clock.
     */
    @Override
public boolean setForeignClock(String target, String source, long Pr, long compVal) {
	boolean Result;
	TCCFDevice tmpCCF;
	TTimingDefinitions tmpTD;
	TSerialDevice tmpS;
	TSimpleTimingDevice tmpU;
	int k;
	TInt4WijVar ij1; TInt4WijVar ij2;
	boolean isConst;
	TListEnumerator le1;
	TListEnumerator le2;

	Result = false;
	tmpTD=null; tmpS = null;
	tmpU=null; tmpCCF = null;
	isConst=false; 
	le1=null;
	le2=null;

	ij1=new TInt4WijVar();
	ij2=new TInt4WijVar();
	search( target, ij1 );
	search( source, ij2 );

	// both devices must have been found
	if (   !((ij1.i >= 2) && (ij1.j != 0))
	|| !((ij2.i >= 2) && (ij2.j != 0))
	) {
		ij1.Destroy(); ij2.Destroy();
		return Result;
	}
	
	if (   !FDevices.a[ij2.i].a[ij2.j].contains(TAnyDevice.CPU_DEVICES_TimerCompare)
		&& !FDevices.a[ij2.i].a[ij2.j].contains(TAnyDevice.CPU_DEVICES_TimerFree)
	) {
		ij1.Destroy(); ij2.Destroy();
		return Result;
	}
						
	if (   !FDevices.a[ij1.i].a[ij1.j].contains(TAnyDevice.CPU_DEVICES_TimerCompare)
			&& !FDevices.a[ij1.i].a[ij1.j].contains(TAnyDevice.CPU_DEVICES_TimerCapture)
			&& !FDevices.a[ij1.i].a[ij1.j].contains(TAnyDevice.CPU_DEVICES_Serial)
			&& !FDevices.a[ij1.i].a[ij1.j].contains(TAnyDevice.CPU_DEVICES_TimerFree)
			&& !FDevices.a[ij1.i].a[ij1.j].contains(TAnyDevice.CPU_DEVICES_WatchdogControl)
			&& !(   (FDevices.a[ij1.i].a[ij1.j] instanceof TSimpleTimingDevice)
			   )
	) {
		ij1.Destroy(); ij2.Destroy();
		return Result;
	}
	
	isConst = ((Pr > 0)) || (compVal != 0);
    tmpCCF = (TCCFDevice)(FDevices.a[ij2.i].a[ij2.j]);
    if (tmpCCF.clockConsumers == null) {
    	tmpCCF.clockConsumers = TObjectList.create();
    }
    if (tmpCCF.clockDefs == null) {
    	tmpCCF.clockDefs = TObjectList.create();
    }

    if (isConst) {
        // a constant link must agree with the other constant links
        le1 = tmpCCF.clockConsumers.getEnumerator();
        le2 = tmpCCF.clockDefs.getEnumerator();
    	while(le1.moveNext()
			&& le2.moveNext()) {
    		// clockConsumers and clockDefs are parallel lists: the definition at an index belongs
    		// to the consumer at the same index. The target's own earlier definition is left out
    		// of the agreement check.
    		if ((TDevHierarchy)(le1.getCurrent()) != FDevices.a[ij1.i].a[ij1.j]) {
				tmpTD = (TTimingDefinitions)(le2.getCurrent());
				if (tmpTD.Kind == Devices.t_constClockSource_MASK) {
					if (!_checkConst(tmpTD.Prescaler, Pr, tmpTD.Presc[1], compVal))
					{ 
						ij1.Destroy(); ij2.Destroy();
						return Result;
					}
				}
			}
        }
        le1= null;
	    le2= null;
    }
    // look the target up among the existing consumers
    k = 0;
    le1 = tmpCCF.clockConsumers.getEnumerator();
    le2 = tmpCCF.clockDefs.getEnumerator();
    while(le1.moveNext()
		&& le2.moveNext()) {
    		if ((TDevHierarchy)(le1.getCurrent()) == FDevices.a[ij1.i].a[ij1.j]) { 
    			break;
    		}
    		k+=1;
    }
    // k below the count means the target was found; le2 then still points at its definition.
    if (k < tmpCCF.clockConsumers.count()) {
    	tmpTD = (TTimingDefinitions)( le2.getCurrent() );// both lists share the same index

    } else {
		// A new link appends a consumer and its definition at the same index.
		tmpTD = new TTimingDefinitions();
		tmpCCF.clockDefs.add(tmpTD);
		tmpCCF.clockConsumers.add((FDevices.a[ij1.i].a[ij1.j]));
	}
    le1= null;
    le2= null;
    
    if (isConst) {
		tmpTD.Kind = Devices.t_constClockSource_MASK; 
		tmpTD.Prescaler = Pr;
		tmpTD.Presc[1] = compVal;
    } else {
		tmpTD.Kind = Devices.t_clockSource_MASK;  
    }

	// recompute the source's timing from all clock definitions
	tmpCCF.WantedTiming.SubKind = Devices.t_clockSource_MASK;
	// The source's kind and constants are recomputed from scratch: any constant link makes the
	// kind constant, and among the constant links the last nonzero prescaler and compare values
	// win.
	tmpCCF.constClockPresc = 0;
	tmpCCF.constClockCom = 0;
    le2 = tmpCCF.clockDefs.getEnumerator();
    while(le2.moveNext()) {
       if ( ((TTimingDefinitions)( le2.getCurrent()) ).Kind == Devices.t_constClockSource_MASK ) {
    	tmpCCF.WantedTiming.SubKind = Devices.t_constClockSource_MASK;

			if (((TTimingDefinitions)( le2.getCurrent()) ).Prescaler > 0) {
				tmpCCF.constClockPresc = ((TTimingDefinitions)( le2.getCurrent()) ).Prescaler; }
			if (  ((TTimingDefinitions)( le2.getCurrent())).Presc[1] != 0) {
				tmpCCF.constClockCom = ((TTimingDefinitions)( le2.getCurrent())).Presc[1];}
		}
	}
    le2 = null;

	// A source whose kind was don't care becomes active.
	if (tmpCCF.WantedTiming.Kind == Devices.t_DONT_CARE_MASK) {
	  tmpCCF.WantedTiming.Kind = Devices.t_subKindActive_MASK;
	}
	
	if (FDevices.a[ij1.i].a[ij1.j].contains(TAnyDevice.CPU_DEVICES_Serial)) {
		tmpS = (TSerialDevice)(FDevices.a[ij1.i].a[ij1.j]);
		// Serial and simple timing targets must allow an external clock; otherwise false is
		// returned, with the link already recorded on the source.
		if ((tmpS.WantedTiming.SubKind & Devices.TIMING_KIND_DONT_CARE_useExternal) == 0) {
	            ij1.Destroy(); ij2.Destroy();
		    return Result;
	    } else {
		       tmpS.WantedTiming.SubKind = Devices.t_useExternal_MASK;
	    }
	} else if (FDevices.a[ij1.i].a[ij1.j] instanceof TSimpleTimingDevice) {
		tmpU = (TSimpleTimingDevice)(FDevices.a[ij1.i].a[ij1.j]);
		if ((tmpU.WantedTiming.SubKind & Devices.TIMING_KIND_DONT_CARE_useExternal) == 0) {
	            ij1.Destroy(); ij2.Destroy();
		    return Result;
	    } else {
		       tmpU.WantedTiming.SubKind = Devices.t_useExternal_MASK;
	    }
	} else {
       // Other targets are handled as timer channels: those allowing an external clock switch to
       // it, the rest only pass the clock on.
       tmpCCF = (TCCFDevice)(FDevices.a[ij1.i].a[ij1.j]);
       if ((tmpCCF.WantedTiming.SubKind & Devices.TIMING_KIND_DONT_CARE_useExternal) != 0) {
           tmpCCF.WantedTiming.SubKind = Devices.t_useExternal_MASK;
       } else {
		   // the target only forwards the clock
		   tmpCCF.JustPassingClock = true;
       }
	}
		
	ij1.Destroy(); ij2.Destroy();
	return true;
}

  /**
   * Removes the link between target and source made by setForeignClock, under the same device
   * checks. Empty consumer or definition lists are dropped, the source's timing is recomputed from
   * the remaining links, and when none remain the source returns to don't care; the target's
   * external clock setting is reset.
   */
  @Override
  public void releaseForeignClock(String target, String source)
{
  /*RemoveConsumer*/
  TTimingDefinitions tmpTD = null;                                 /*temporary timingDefinitions*/
  TSerialDevice tmpS = null;                                       /*temporary serial Device*/
  TSimpleTimingDevice tmpU = null;                                 /*temporary simple timing device*/
  TListEnumerator le = null;
  int k = 0;
  TInt4WijVar ij1 = new TInt4WijVar();
  TInt4WijVar ij2 = new TInt4WijVar();
  search(target, ij1);
  search(source, ij2);
  if ((ij1.i < 2) || (ij1.j == 0))
  {
    ij1.Destroy();
    ij2.Destroy();
    return;
  }
  if ((ij2.i < 2) || (ij2.j == 0))
  {
    ij1.Destroy();
    ij2.Destroy();
    return;
  }
  if (!(FDevices.a[ij2.i].a[ij2.j].contains(
    TAnyDevice.CPU_DEVICES_TimerCompare)) && 
    !(FDevices.a[ij2.i].a[ij2.j].contains(TAnyDevice.CPU_DEVICES_TimerFree)))
  {
    ij1.Destroy();
    ij2.Destroy();
    return;
  }
  if (!(FDevices.a[ij1.i].a[ij1.j].contains(
    TAnyDevice.CPU_DEVICES_TimerCompare)) && 
    !(FDevices.a[ij1.i].a[ij1.j].contains(
    TAnyDevice.CPU_DEVICES_TimerCapture)) && 
    !(FDevices.a[ij1.i].a[ij1.j].contains(TAnyDevice.CPU_DEVICES_Serial)) && 
    !(FDevices.a[ij1.i].a[ij1.j].contains(
    TAnyDevice.CPU_DEVICES_TimerFree)) && 
    !(FDevices.a[ij1.i].a[ij1.j].contains(
    TAnyDevice.CPU_DEVICES_WatchdogControl)) && 
      
    !(FDevices.a[ij1.i].a[ij1.j] instanceof  TSimpleTimingDevice))
  {
    ij1.Destroy();
    ij2.Destroy();
    return;
  }
    TCCFDevice  tmpCCF = (TCCFDevice) FDevices.a[ij2.i].a[ij2.j];
  //Consumers
  if (tmpCCF.clockConsumers == null)
  {
    // Without a consumer list, leftover definitions are destroyed and the link counts as gone.
    if (tmpCCF.clockDefs != null)
    {
      le = tmpCCF.clockDefs.getEnumerator();
      while(le.moveNext())
      {
        tmpTD = (TTimingDefinitions)le.getCurrent();
        if (tmpTD != null)
          tmpTD.Destroy();
      }
      le = null;
      if (tmpCCF.clockDefs != null)
        tmpCCF.clockDefs.Destroy();
      tmpCCF.clockDefs = null;      
    };
    ij1.Destroy();
    ij2.Destroy();
    return;
  }
  if (tmpCCF.clockDefs == null)
  {
    if (tmpCCF.clockConsumers != null)
      tmpCCF.clockConsumers.Destroy();
    tmpCCF.clockConsumers = null;
    ij1.Destroy();
    ij2.Destroy();
    return;
  }
  k = 0;
  le = tmpCCF.clockConsumers.getEnumerator();
  while(le.moveNext())
  {
    if ((TDevHierarchy)le.getCurrent() == FDevices.a[ij1.i].a[ij1.j])
      break;
    k++;
  }
  le = null;
  // A target that is not a consumer of this source leaves everything unchanged.
  if (k >= tmpCCF.clockConsumers.count())
  {
    ij1.Destroy();
    ij2.Destroy();
    return;
  }
  // Consumer and definition are removed at the same index, keeping the parallel lists aligned.
  tmpCCF.clockConsumers.delete(k);
  tmpCCF.clockDefs.delete(k);
  // recompute the source's timing from the remaining definitions
  tmpCCF.WantedTiming.SubKind = Devices.t_clockSource_MASK;
  tmpCCF.constClockPresc = 0;
  tmpCCF.constClockCom = 0;
  
  le = tmpCCF.clockDefs.getEnumerator();
  while(le.moveNext())
  {
    if(((TTimingDefinitions)le.getCurrent()).Kind == 
                                      262144)
    {
      tmpCCF.WantedTiming.SubKind = 
                             262144;
      if(((TTimingDefinitions)le.getCurrent()).Prescaler != 0L)
      {
        tmpCCF.constClockPresc = ((TTimingDefinitions)le.getCurrent()).Prescaler;
      }
      if(((TTimingDefinitions)le.getCurrent()).Presc[1] != 0L)
      {
        tmpCCF.constClockCom = ((TTimingDefinitions)le.getCurrent()).Presc[1];
      }

    }
  }
  le = null;

  if (tmpCCF.clockConsumers.count() == 0)
  {
    SysUtils.DestroyNotNil(tmpCCF.clockConsumers);
    tmpCCF.clockConsumers = null;
  }
  // With no definitions left both lists are destroyed and set to null, which leads to the reset
  // below.
  if (tmpCCF.clockDefs.count() == 0)
  {
      le = tmpCCF.clockDefs.getEnumerator();
      while(le.moveNext())
      {
        tmpTD = (TTimingDefinitions)le.getCurrent();
        SysUtils.DestroyNotNil(tmpTD);
        tmpTD = null;
      }
      le = null;
      tmpCCF.clockDefs.Destroy();
      tmpCCF.clockDefs = null;
      SysUtils.DestroyNotNil(tmpCCF.clockConsumers);
      tmpCCF.clockConsumers = null;

  }
  if (tmpCCF.clockDefs == null)
  {
    // An active kind set when linking falls back to don't care, and the sub-kind and pass-through
    // flag are cleared.
    if (tmpCCF.WantedTiming.Kind == Devices.t_subKindActive_MASK)
       tmpCCF.WantedTiming.Kind = Devices.t_DONT_CARE_MASK;
    tmpCCF.WantedTiming.SubKind = Devices.t_DONT_CARE_MASK;
    tmpCCF.JustPassingClock = false;
  }    
  // Serial and simple timing targets reset their sub-kind to don't care when it holds the tested
  // value; channel targets reset it when it carries the external-clock flag and otherwise only
  // clear their pass-through flag.
  if (FDevices.a[ij1.i].a[ij1.j].contains(
    TAnyDevice.CPU_DEVICES_Serial))
  {
    tmpS = (TSerialDevice) FDevices.a[ij1.i].a[
      ij1.j];

    
    if (tmpS.WantedTiming.SubKind ==
              65536)
       tmpS.WantedTiming.SubKind = Devices.t_DONT_CARE_MASK;
  }
  else if(FDevices.a[ij1.i].a[ij1.j]
                       instanceof TSimpleTimingDevice)
  {
    tmpU = (TSimpleTimingDevice) FDevices.a[ij1.i].a[ij1.j];
    if (tmpU.WantedTiming.SubKind ==
              65536)
       tmpU.WantedTiming.SubKind = Devices.t_DONT_CARE_MASK;
       }
  else
  {
    tmpCCF = (TCCFDevice) FDevices.a[ij1.i].a[ij1.j];
    if ((tmpCCF.WantedTiming.SubKind & Devices.TIMING_KIND_DONT_CARE_useExternal) != 0)
       tmpCCF.WantedTiming.SubKind = Devices.t_DONT_CARE_MASK;
    else
       tmpCCF.JustPassingClock = false;
  }
  ij1.Destroy();
   ij2.Destroy();
}
  /**
   * Lists the timings the system prescaler path can give ResName for one requested device class,
   * within MinCount and MaxCount ticks. The device is temporarily given the requested prescaler,
   * channel mode and, for PWM, the PWM kind, and these are restored after the calculation. Null is
   * returned for unknown devices or an invalid class request.
   */
  @Override
  public TPBoundariesArray getTimingVariants(String ResName, 
                  long MinCount, 
                  long MaxCount, 
                  Set<TAnyDevice.TCPUDevices> Cls, 
                        int Presc)
{
  TPBoundariesArray Result = null;                         
  TTimerDevice TmpTmr = null;
  TInt4WijVar ij = new TInt4WijVar();
  TSimpleTimingDevice tmpSimpleTimingDev = null;
  long pbackup = 0;

  Result = null;
  if (!searchDev(ResName, ij))
  {
     ij.Destroy();
     return Result;
  }
  // filter the requested device classes first
  if (Cls.isEmpty())
  {
    // without any class only a simple timing device qualifies
    if(!(FDevices.a[ij.i].a[ij.j]
                       instanceof TSimpleTimingDevice))
    {
      ij.Destroy();
      return Result;
    }
  }
  else 
    if (!(TAnyDevice.CPU_DEVICES_TimerCompare_TimerCapture_TimerCounter_TimerFree_Serial_ADconverterPrescaler_PWM.containsAll(Cls)) || 
      TAnyDevice.isIntersectEmpty(Cls, TAnyDevice.CPU_DEVICES_TimerCompare_TimerCapture_TimerCounter_TimerFree_Serial_ADconverterPrescaler_PWM)
    )
    {
      ij.Destroy();
      return Result;
    }
  // at most one device class may be requested
  boolean log = false;
  if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerCapture))
    log = true;
  if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerCompare))
  {
    if (log)
    {
        ij.Destroy();
        return Result;
    }
    log = true;
  }
  if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerCounter))
  {
    if (log)
    {
        ij.Destroy();
        return Result;
    }
    log = true;
  }
  if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerFree))
  {
    if (log)
    {
        ij.Destroy();
        return Result;
    }
    log = true;
  }
  if (Cls.contains(TAnyDevice.TCPUDevices.d_PWM))
  {
    if (log)
    {
        ij.Destroy();
        return Result;
    }
    log = true;
  }
  if (Cls.contains(TAnyDevice.TCPUDevices.d_Serial))
  {
    if (log)
    {
        ij.Destroy();
        return Result;
    }
    log = true;
  }
  if (Cls.contains(TAnyDevice.TCPUDevices.d_ADconverterPrescaler))
  {
    if (log)
    {
        ij.Destroy();
        return Result;
    }
    log = true;
  }
  if (! log && ! Cls.isEmpty())
  {
    ij.Destroy();
    return Result;
  } 
  // The device must carry the requested class, except that a compare request is accepted for a
  // watchdog control device.
  if ((!(FDevices.a[ij.i].a[ij.j].contains(Cls)))
    && (
    (!Cls.contains(TAnyDevice.TCPUDevices.d_TimerCompare))
    || (!(FDevices.a[ij.i].a[ij.j].contains(
    TAnyDevice.CPU_DEVICES_WatchdogControl))
    )
    )
    )
  {
    ij.Destroy();
    return Result;
  }  //could be a watchdog
  // The internal clock is passed in Hz.
  double clock = getInternalClock() *  1e6;
  boolean AnyDevConnected = true;
  if(FDevices.a[ij.i].a[ij.j]
                       instanceof TSimpleTimingDevice)
  {
    // evaluate with the requested prescaler, then restore it
    tmpSimpleTimingDev = ((TSimpleTimingDevice)FDevices.a[ij.i].a[ij.j]);
    // The prescaler, and for channels the active mode and kind, are saved before the call and put
    // back after it, so the query leaves the device's settings as they were.
    pbackup = tmpSimpleTimingDev.WantedTiming.Prescaler;
    tmpSimpleTimingDev.WantedTiming.Prescaler = Presc;
    SYSTEM_PBOOLEAN connectedFlag = new SYSTEM_PBOOLEAN(AnyDevConnected);
    Result = FSystemPresc.getTimingPossibilities(
                                             null,
                                             ij.i, 
                                             ij.j, 
                                             clock, 
                                             1d, 
                                             MinCount, 
                                             MaxCount, 
                                             /*var*/ connectedFlag,
                                             1.0);        
    AnyDevConnected = connectedFlag.val;
    tmpSimpleTimingDev.WantedTiming.Prescaler = pbackup;
  }
  else if (TAnyDevice.CPU_DEVICES_TimerCompare_TimerCapture_TimerFree_PWM.containsAll(Cls))
  {
    TCCFDevice  tmpCCF = (TCCFDevice) FDevices.a[ij.i].a[ij.j];
    TmpTmr = (TTimerDevice) tmpCCF.getSuchFather(
      TAnyDevice.CPU_DEVICES_TimerCounter);
    if (TmpTmr == null)
    {
      ij.Destroy();
      return Result;
    }
    int backup = tmpCCF.active;
    pbackup = tmpCCF.WantedTiming.Prescaler;
    int WasKind = tmpCCF.WantedTiming.Kind;
        
    // Channel mode codes: 1 for capture, 2 for compare, 4 for free-run and PWM, the same codes
    // setTiming2 stores.
    if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerCapture))
      tmpCCF.active = 1;
    else if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerCompare))
      tmpCCF.active = 2   ;
    else if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerFree) ||
               Cls.contains(TAnyDevice.TCPUDevices.d_PWM) )
    {
      tmpCCF.active = 4;
      if (Cls.contains(TAnyDevice.TCPUDevices.d_PWM))
        tmpCCF.WantedTiming.Kind = Devices.t_PWM_MASK;                          
    }
    tmpCCF.WantedTiming.Prescaler = Presc;
    SYSTEM_PBOOLEAN connectedFlag = new SYSTEM_PBOOLEAN(AnyDevConnected);
    Result = FSystemPresc.getTimingPossibilities(
                                             null, 
                                             ij.i, 
                                             ij.j, 
                                             clock, 
                                             1d, 
                                             MinCount, 
                                             MaxCount, 
                                             /*var*/ connectedFlag,
                                             1.0);
    AnyDevConnected = connectedFlag.val;                                                           
    tmpCCF.active = backup;
    tmpCCF.WantedTiming.Prescaler = pbackup;
    tmpCCF.WantedTiming.Kind = WasKind;
  } 
  else if (TAnyDevice.CPU_DEVICES_Serial_ADconverterPrescaler.
                                                       containsAll(Cls))
  {
    SYSTEM_PBOOLEAN connectedFlag = new SYSTEM_PBOOLEAN(AnyDevConnected);
    Result = FSystemPresc.getTimingPossibilities(
                                                 null, 
                                                 ij.i, 
                                                 ij.j, 
                                                 clock, 
                                                 1d, 
                                                 MinCount, 
                                                 MaxCount, 
                                                 /*var*/ connectedFlag,
                                                 1.0);        
    AnyDevConnected = connectedFlag.val;                                                           
  }
  else if ((TAnyDevice.CPU_DEVICES_TimerCounter).
                                         containsAll(Cls))
  {
    TmpTmr = (TTimerDevice) FDevices.a[ij.i].a[ij.j];
    
    // evaluate with the requested prescaler, then restore it
    pbackup = TmpTmr.WantedTiming.Prescaler;
    TmpTmr.WantedTiming.Prescaler = Presc;
    SYSTEM_PBOOLEAN connectedFlag = new SYSTEM_PBOOLEAN(AnyDevConnected);
    Result = FSystemPresc.getTimingPossibilities(
                                             null,
                                             ij.i, 
                                             ij.j, 
                                             clock, 1d, 
                                             MinCount, 
                                             MaxCount, 
                                             /*var*/ connectedFlag,
                                             1.0);
    AnyDevConnected = connectedFlag.val;
    TmpTmr.WantedTiming.Prescaler = pbackup;

  }
  ij.Destroy();
  return Result;
}
  /**
   * Like getTimingVariants, but the timing possibilities come from the device itself with the
   * divisor Pres instead of from the system prescaler, timer counters are not accepted, channel
   * prescalers are set to 0 during the call, and the PWM kind is not forced.
   */
  @Override
  public TPBoundariesArray getTargetTimingVariants(
        String ResName, 
        Set<TAnyDevice.TCPUDevices> Cls, 
        double Pres, 
        long MinCount, 
        long MaxCount)
{
  TPBoundariesArray Result = null;                         
  TCCFDevice tmpCCF = null;
  TTimerDevice tmpT = null;
  TInt4WijVar ij = new TInt4WijVar();
  Result = null;
  if (!searchDev(ResName, ij))
  {
     ij.Destroy();
     return Result;
  }
  // filter the requested device classes first
  if (Cls.isEmpty())
  {
        // without any class only a simple timing device qualifies
    if(!(FDevices.a[ij.i].a[ij.j]
                       instanceof TSimpleTimingDevice))
    {
      ij.Destroy();
      return Result;
    }
  }
  else 
    if 
(!(TAnyDevice.CPU_DEVICES_TimerCompare_TimerCapture_TimerFree_Serial_ADconverterPrescaler_PWM.containsAll(Cls)) || 
      TAnyDevice.isIntersectEmpty(Cls, TAnyDevice.CPU_DEVICES_TimerCompare_TimerCapture_TimerFree_Serial_ADconverterPrescaler_PWM)
    )
    {
      ij.Destroy();
      return Result;
    }
  // at most one device class may be requested
  boolean log = false;
  if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerCapture))
    log = true;
  if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerCompare))
  {
    if (log)
    {
        ij.Destroy();
        return Result;
    }
    log = true;
  }
  if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerFree))
  {
    if (log)
    {
        ij.Destroy();
        return Result;
    }
    log = true;
  }
  if (Cls.contains(TAnyDevice.TCPUDevices.d_PWM))
  {
    if (log)
    {
        ij.Destroy();
        return Result;
    }
    log = true;
  }
  if (Cls.contains(TAnyDevice.TCPUDevices.d_Serial))
  {
    if (log)
    {
        ij.Destroy();
        return Result;
    }
    log = true;
  }
  if (Cls.contains(TAnyDevice.TCPUDevices.d_ADconverterPrescaler))
  {
    if (log)
    {
        ij.Destroy();
        return Result;
    }
    log = true;
  }
  if (! log && ! Cls.isEmpty())
  {
    ij.Destroy();
    return Result;
  } 
  if ((!(FDevices.a[ij.i].a[ij.j].contains(Cls)))
    && (
    (!Cls.contains(TAnyDevice.TCPUDevices.d_TimerCompare))
    || (!(FDevices.a[ij.i].a[ij.j].contains(
    TAnyDevice.CPU_DEVICES_WatchdogControl))
    )
    )
    )
  {
    ij.Destroy();
    return Result;
  }  //could be a watchdog
  double clock = getInternalClock() * 1e6;
  boolean AnyDevConnected = false;
  if(FDevices.a[ij.i].a[ij.j]
                       instanceof TSimpleTimingDevice)
  {
    SYSTEM_PBOOLEAN connectedFlag = new SYSTEM_PBOOLEAN(AnyDevConnected);
    Result = FDevices.a[ij.i].a[ij.j].getTimingPossibilities(
          null, 
          ij.i, 
          ij.j, 
          clock, 
          Pres, 
          MinCount,
          MaxCount,
          /*var*/ connectedFlag,
          1.0);
    AnyDevConnected = connectedFlag.val;
  }
  else if (TAnyDevice.CPU_DEVICES_TimerCompare_TimerCapture_TimerFree_PWM.
                                         containsAll(Cls))
  {
    tmpCCF = (TCCFDevice)  FDevices.a[ij.i].a[ij.j];
    tmpT = (TTimerDevice) tmpCCF.getSuchFather(
      TAnyDevice.CPU_DEVICES_TimerCounter);
    if (tmpT == null)
    {
        ij.Destroy();
        return Result;
    }
    int backup = tmpCCF.active;
    long pbackup = tmpCCF.WantedTiming.Prescaler;
    if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerCapture))
      tmpCCF.active = 1;
    else if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerCompare))
      tmpCCF.active = 2   ;
    else if (Cls.contains(TAnyDevice.TCPUDevices.d_TimerFree) ||
               Cls.contains(TAnyDevice.TCPUDevices.d_PWM) )
      tmpCCF.active = 4;
    // A zero prescaler is used for the calculation and the saved value is put back afterwards.
    tmpCCF.WantedTiming.Prescaler = 0;
    SYSTEM_PBOOLEAN connectedFlag = new SYSTEM_PBOOLEAN(AnyDevConnected);
    Result = FDevices.a[ij.i].a[ij.j].getTimingPossibilities(
                                   null, 
                                   ij.i, 
                                   ij.j, 
                                   clock, 
                                   Pres, 
                                   MinCount, 
                                   MaxCount,
                                   /*var*/ connectedFlag,
                                   1.0); 
    AnyDevConnected = connectedFlag.val;                        
    tmpCCF.active = backup;
    tmpCCF.WantedTiming.Prescaler = pbackup;
  } 
  else if (TAnyDevice.CPU_DEVICES_Serial_ADconverterPrescaler.
                                                   containsAll(Cls))
  {
    SYSTEM_PBOOLEAN connectedFlag = new SYSTEM_PBOOLEAN(AnyDevConnected);
    Result = FDevices.a[ij.i].a[ij.j].getTimingPossibilities(
                                                 null, 
                                                 ij.i, 
                                                 ij.j, 
                                                 clock, 
                                                 Pres, 
                                                 MinCount, 
                                                 MaxCount,
                                                 /*var*/ connectedFlag,
                                                 1.0);    
    AnyDevConnected = connectedFlag.val;                                                         
  }
  ij.Destroy();
  return Result;
}

    /**
     * Stores Timing as the wanted timing of ResName after validation: the device must exist, a
     * timing other than don't care needs periods and no zero tick count when MinCount is set, the
     * kind must fit the device's classes, and the device must be allocated. An unchanged timing
     * returns true at once. Satisfied flags are cleared, the definition is copied into the
     * device's own WantedTiming, and the timing item is set or cleared.
     */
    @Override
    public boolean setTiming2(String ResName, TInspItem Itm, TTimingDefinitions Timing) 
    {  
      boolean       Result;
      short         k;
      TCCFDevice    tmpCCF;
      TTimerDevice  tmpT;
      TSerialDevice tmpS;
       TADModeDevice tmpAD;
      TSimpleTimingDevice tmpU;
      TDevHierarchy tmpDev;
      
      Result = false;
      k = 0;
      tmpCCF = null;
      tmpT = null;
      tmpS = null;
      tmpAD = null;
      tmpU = null;
      
      tmpDev = searchDev(ResName);
      if (tmpDev == null) 
      {
        Utils_Console.logConsoleError_Internal("SetTiming failed, because device \"" + ResName + "\" not found.");
        return(Result);
      }

      if (Timing.Kind != Devices.t_DONT_CARE_MASK) 
      {
        if (Timing.NumItems == 0) 
        {
          Itm.setError_Externally("Device \"" + ResName + "\" does not specifies period");
          return(Result);
        }
        if (Timing.MinCount != 0) 
        {
          for(k = 1;k <= Timing.NumItems;k++)  //1..19
          {
            if (Timing.Items[k] == 0) 
            {
              Itm.setError_Externally("Device \"" + ResName + "\" attempts to use 0 ticks period");
              return(Result);
            }
          }
        }
      }

      // Kinds without any timing-device bit are logged and rejected.
      if ((Timing.Kind & Devices.TIMING_KIND_TIMING_DEVICE_OR_DONT_CARE) == 0) 
      {
        addError(PEtypes.TErrorType.errINTERNAL_LOG, "Device \"" + ResName + "\" of improper device class");
        return(Result);
      }
      
      // device classes required by the timing kind
      Set<TAnyDevice.TCPUDevices> cls;
      // Maps the timing kind to the device classes the device must have; unknown kinds require
      // nothing.
      switch (Timing.Kind) 
      {
        case Devices.t_DONT_CARE_MASK:
        case Devices.t_UNIVERSAL_LIST_MASK:
        case Devices.t_UNIVERSAL_LIMITS_MASK:
          cls = TAnyDevice.EMPTY_DEVICE;
          break;
        case Devices.t_TMRCNTR_INP_CLK_MASK:
          cls = TAnyDevice.CPU_DEVICES_TimerCounter;
          break;
        case Devices.t_CAPTURE_MASK:
          cls = TAnyDevice.CPU_DEVICES_TimerCapture;
          break;
        case Devices.t_COMPARE_LIST_MASK:
          cls = TAnyDevice.CPU_DEVICES_TimerCompare;
          break;
        case Devices.t_COMPARE_LIMITS_MASK:
          cls = TAnyDevice.CPU_DEVICES_TimerCompare;
          break;
        case Devices.t_FREERUN_LIST_MASK:
          cls = TAnyDevice.CPU_DEVICES_TimerFree;
          break;
        case Devices.t_FREERUN_LIMITS_MASK:
          cls = TAnyDevice.CPU_DEVICES_TimerFree;
          break;
        case Devices.t_WATCHDOG_MASK:
          cls = TAnyDevice.CPU_DEVICES_WatchdogControl;
          break;
        case Devices.t_SERIAL_MASK:
          cls = TAnyDevice.CPU_DEVICES_Serial_Visible;
          break;
        case Devices.t_AD_MASK:
          cls = TAnyDevice.CPU_DEVICES_ADconverterPrescaler_ADconverterControl;
          break;
        case Devices.t_PWM_MASK:
          cls = TAnyDevice.CPU_DEVICES_PWM;
          break;
        default:
          cls = TAnyDevice.EMPTY_DEVICE;
          break;        
      } //case

      if (!tmpDev.contains(cls)) 
      {
        addError(PEtypes.TErrorType.errINTERNAL_LOG, "Device \"" + ResName + "\" does not contain required resources for timing calculations");
        return(Result);
      }

      // A free device cannot take a timing other than don't care; the error goes both to the owner
      // error adapter and to the console.
      if ((Timing.Kind != Devices.t_DONT_CARE_MASK) && tmpDev.usable()) 
      {
        peSts.ErrAdapter.addOwnerError(PEtypes.errERROR_MASK,
               "Timing settings", "Device \"" + ResName + "\" is not allocated, set timing is not possible");
        Utils_Console.logConsoleError_Internal("Device \"" + ResName + "\" is not allocated, set timing is not possible");
        return(Result);
      }
        
     TTimingDefinitions wantedTimingToCompare = null;
     if( tmpDev instanceof TSimpleTimingDevice )
     {
       wantedTimingToCompare = ((TSimpleTimingDevice) tmpDev).WantedTiming;
     }
     else
     if( tmpDev instanceof TCCFDevice )
     {
       wantedTimingToCompare = ((TCCFDevice)tmpDev).WantedTiming;
     }
     else
     if( tmpDev instanceof TADModeDevice )
     {
       wantedTimingToCompare = ((TADModeDevice)tmpDev).WantedTiming;
     }
     else
     if( tmpDev instanceof TSerialDevice )
     {
       wantedTimingToCompare = ((TSerialDevice)tmpDev).WantedTiming;
     }
     else
     if( tmpDev instanceof TTimerDevice )
     {
       wantedTimingToCompare = ((TTimerDevice)tmpDev).WantedTiming;
     }
     else
     {
       addError(PEtypes.TErrorType.errINTERNAL_LOG, "Device \"" + ResName + "\" has no timing");              
       return(Result);
     }
    
     // Comparing first leaves an identical definition untouched, and true is returned as if it had
     // been set.
     if( wantedTimingToCompare.compareDefinitionsTo(Timing) ) //if older timing is new one, then do nothing
     {
       return(true);
     }
    
     // Satisfied has 20 entries, indexes 0 to 19, and all start unsatisfied for the new
     // definition.
     for(int i=0; i<=19; i++)
     {
       Timing.Satisfied[i] = false;   //on default timing is not satisfied.
     }
      
      if (((Timing.Kind & Devices.TIMING_KIND_UNIVERSAL_LIST_UNIVERSAL_LIMITS) == 0) && !(tmpDev instanceof TSimpleTimingDevice)) 
      {
        // Devices that are neither serial, AD nor counter are handled as capture, compare or
        // free-run channels; each item must lie within its bounds, with Low at most Items and High
        // at least Items.
        if(( !tmpDev.contains(TAnyDevice.CPU_DEVICES_Serial_Visible))&& //if something contains serial, then it is not CCF device
           ( !tmpDev.contains(TAnyDevice.CPU_DEVICES_ADconverterPrescaler_ADconverterControl))&& //or AD control
           ( !tmpDev.contains(TAnyDevice.CPU_DEVICES_TimerCounter)) //or a counter
         ) //it is CCF
        {
          if (Timing.Kind != Devices.t_DONT_CARE_MASK) 
          {  
            for(k = 1;k <= Timing.NumItems;k++) 
            {
              if (Timing.Low[k] > Timing.Items[k]) 
              {
                Itm.setError_Externally("Device \"" + ResName + "\" has low time bound higher than time-slicing");
                return(Result);
              }
              if (Timing.High[k] < Timing.Items[k]) 
              {
                Itm.setError_Externally("Device \"" + ResName + "\" has high time bound lower than time-slicing");
                return(Result);
              }
            }  
          }
          
          tmpCCF = (TCCFDevice)tmpDev;
          tmpT = (TTimerDevice)tmpCCF.getSuchFather(TAnyDevice.CPU_DEVICES_TimerCounter);
          if (tmpT == null) 
          {
            Itm.setError_Externally("Device \"" + ResName + "\" is not proper device.");
            return(Result);
          } //tmpt 

          // Channel mode follows the kind: 0 for don't care, 1 capture, 2 compare and watchdog, 4
          // free-run and PWM; other kinds leave it unchanged.
          if (Timing.Kind == Devices.t_DONT_CARE_MASK) 
          {
            tmpCCF.active = 0;//->allocate
          }
          else if (Timing.Kind == Devices.t_CAPTURE_MASK) 
          {
            tmpCCF.active = 1;//->capture
          }
          else if((Timing.Kind == Devices.t_COMPARE_LIST_MASK)||
                  (Timing.Kind == Devices.t_COMPARE_LIMITS_MASK)||
                  (Timing.Kind == Devices.t_WATCHDOG_MASK)
                 )
          {
              tmpCCF.active = 2;//->compare
          } 
          else if (( Timing.Kind == Devices.t_FREERUN_LIST_MASK)||
                   ( Timing.Kind == Devices.t_FREERUN_LIMITS_MASK)||
                   ( Timing.Kind == Devices.t_PWM_MASK)
                   ) 
          {
            tmpCCF.active = 4;
          } 
                  
          // The device's current SubKind is copied into Timing before Assign, so a sub-kind set by
          // clock linking survives the new definition.
          Timing.SubKind = tmpCCF.WantedTiming.SubKind;
          tmpCCF.WantedTiming.Assign( Timing );
         
        }
        else if (tmpDev.contains(TAnyDevice.CPU_DEVICES_ADconverterPrescaler_ADconverterControl))
        {
              tmpAD = (TADModeDevice) tmpDev;
              tmpAD.WantedTiming.Assign( Timing );
        }
        else if (tmpDev.contains(TAnyDevice.CPU_DEVICES_Serial_Visible)) 
        {
          tmpS = (TSerialDevice)tmpDev;
          Timing.SubKind = tmpS.WantedTiming.SubKind;
          tmpS.WantedTiming.Assign( Timing );
        }
        else if (tmpDev.contains(TAnyDevice.CPU_DEVICES_TimerCounter)) 
        {
          tmpT = (TTimerDevice)tmpDev;
          tmpT.WantedTiming.Assign( Timing );
        }
      } //if 
      else
      {
        if ((!(tmpDev instanceof TSimpleTimingDevice)  )) 
        {
          addError(PEtypes.TErrorType.errINTERNAL_LOG, "Device \"" + ResName + "\" is not of a proper class, timing not possible");              
          return(Result);
        }
        if (Timing.Kind != Devices.t_DONT_CARE_MASK) 
        {   
          for(k = 1;k <= Timing.NumItems;k++) 
          {
            if (Timing.Low[k] > Timing.Items[k]) 
            {
              Itm.setError_Externally("Device \"" + ResName + "\" has low time bound higher than time-slicing");
              return(Result);
            }
            if (Timing.High[k] < Timing.Items[k]) 
            {
              Itm.setError_Externally("Device \"" + ResName + "\" has high time bound lower than time-slicing");
              return(Result);
            }
          }//for
        } //not none
         
        tmpU = (TSimpleTimingDevice) tmpDev;
        Timing.SubKind = tmpU.WantedTiming.SubKind;
        tmpU.WantedTiming.Assign(Timing);

      }

      Result        = true;
      // A definition with items marks Itm as the device's timing item; otherwise the item is
      // cleared.
      if ((Timing.NumItems > 0) && (Timing.Kind != Devices.t_DONT_CARE_MASK)) 
      {
        tmpDev.setTimingItem( Itm );   //show text on left from ?
      } else
        tmpDev.setTimingItem(null);   //show alive '?'
      
      return(Result);
      
    }
; //function setTiming2
   

    /**
     * Runs the timing calculation of the model when the system prescaler is fixed or on the low
     * clock, and returns true when no timing error was found. Errors from the system prescaler
     * trial are reported per device; otherwise PWM channels sharing a counter are checked for
     * equal periods, and then each allocated timing device whose clock is enabled but whose timing
     * failed is reported with the reasons its clock is off.
     */
    @Override
    protected boolean buildTiming() 
    {
      boolean       Result;
      TStringList   Errs;
      int           k;
      TInt4WijVar   ij;
      int           i, j;
      long         WasSysPrescVal;
      StringBuffer  s;
      String        PWM_Compare;
      StringBuffer  bn;
      TInspItem     ErrItem;
      TCompnt       ErrBean;
      int           x;
      int           Res;
      TStringList   PWMSharedCounters, CCFs;
      TTimingDefinitions td, t;
      boolean       allE, wasE;
      TStringList   Reasons;
      
      Result = false;
      Errs = null;
      
      k = 0;
      ij = null;
      WasSysPrescVal = 0;
      s = new StringBuffer();    bn = new StringBuffer();    
      PWM_Compare = "";
      ErrItem = null;
      ErrBean = null;
      Res = 0;
      PWMSharedCounters = null;
      CCFs = null;
      t = null;          
td = null;          
    if ((FSystemPresc != null) && (FSystemPresc.isFixed() || FSystemPresc.LowClock))
    { 
      FSystemPresc.clearTimingFunctionality(true);
      FSystemPresc.setTimePath(true);
      
      // A zero or near-zero internal clock cannot be timed; the error is reported except for the
      // TestRegisters component type, and false is returned.
      if (getInternalClock() < 1e-09)
      {
        if (!"TestRegisters".contentEquals(getCompType())) 
        {
          peSts.ErrAdapter.addOwnerError(
                                      1,
                                      "Timing settings",
                                      "Invalid source clock" + inCurSpeedModeNameInfo() + ", no or invalid frequency"
                                     );
        }
        return Result;
      }
      
      // The trial starts from the internal clock in Hz; a result of 1 leads to the error
      // collection below.
      Res = FSystemPresc.tryTiming(FSystemPresc, getInternalClock() * 1000000, 1.0,1.0);
      
      if (Res == 1) 
      {
        Errs = new TStringList();
        ij = new TInt4WijVar();
        try
        {
          // Errors come as name=value entries with the device as name. The report goes to the
          // device's timing item, else its owner item, else for AD prescalers the device owner,
          // and finally to this model itself.
          FSystemPresc.writeTimingErrors(FDevNames, Errs);   //maybe save wanted timing of this prescaler to do not be destroyed by the failing trial - does not logicaly work
          for(k = 0;k < Errs.count();k++) { //(0..Errs->Count-1)
            ErrBean = null;
            if (Errs.get(k).length() != 0) 
            {
              if (search(Errs.getName((k)), ij)) 
              {
                ErrItem = FDevices.a[ij.i].a[ij.j].getTimingItem();
              } else 
              {
                ErrItem = null;
              }
              if (ErrItem == null) 
              {
                ErrItem = getResOwnerItem(Errs.getName(k));
              } 
              if (ErrItem == null) 
              {
                if (getResAttr(Errs.getName(k)).contains(TAnyDevice.TCPUDevices.d_ADconverterPrescaler)) 
                {
                  search(Errs.getName(k), ij);
                  ErrItem = FDevices.a[ij.i].a[ij.j].getOwner(true);
                }
                if (ErrItem == null) 
                {
                  ErrBean = this;
                }
              }
              if (ErrBean == null) {
                ErrBean = Beans.getBeanFromItem(ErrItem);
              }
              if (ErrBean != null) {
                ErrBean.addResError(
                  PEtypes.TErrorType.errTIMING,
                  Errs.getName(k),
                  "Timing setting failed" + inCurSpeedModeNameInfo() + " - " + Errs.getValue(k),
                  bn
                );
              }

            } 
          } //for all Errs

          // After errors the prescaler's timing results are dropped but its PrescVal is kept.
          if (Errs.count() > 0) {
            WasSysPrescVal = FSystemPresc.PrescVal;
            FSystemPresc.disableTiming();              //drop the timing results of the prescaler
            FSystemPresc.PrescVal = WasSysPrescVal;      //but keep its prescaler value
          } else {
            Result = true;
          }
        }
        finally
        {
          if( Errs != null )
          {
            Errs.Destroy();
          }
          ij.Destroy();
        }
      } else
      { //check the devices allocated to the "PWMshared" category
      
        // Counters marked PWM shared must give all their PWM channels the same period.
        PWMSharedCounters = getRes(TAnyDevice.CPU_DEVICES_TimerCounter_PWMshared, TAnyDevice.EMPTY_DEVICE,null);
        ij = new TInt4WijVar();
        t = new TTimingDefinitions();
        td = new TTimingDefinitions();        
        try
        {
          allE = false;
          for(x = 0;x < PWMSharedCounters.count();x++) 
          {
            search(PWMSharedCounters.get(x), ij);
            // A position outside the tables stops the check of the remaining counters.
            if ((ij.i < 2) || (ij.i > fields) || (ij.j == 0) || (ij.j > FLens.a[ij.i])) 
            {
              break;   //must be, elsewhere someone did bad 
            }
            CCFs = getChilds(PWMSharedCounters.get(x), TAnyDevice.CPU_DEVICES_TimerCompare_PWM, TAnyDevice.EMPTY_DEVICE, null);           
            try
            {
              wasE = false;
              bn.setLength(0);
              PWM_Compare = "";
              i = 0;
              ErrBean = null;
              while(i < CCFs.count()) 
              {  //(0..CCFs->Count-1)
                // The first channel whose actual timing is PWM becomes the reference; its name
                // starts the list in s and its owner component the list in bn.
                if (true == getActualTiming2(CCFs.get(i), td)) 
                {
                  if (td.Kind == Devices.t_PWM_MASK)
                  {
                    if (search(CCFs.get(i), ij)) 
                    {
                      ErrItem = FDevices.a[ij.i].a[ij.j].getOwner(true);
                      if (ErrItem != null)
                      {
                        ErrBean = Beans.getBeanFromItem(ErrItem);
                        if (ErrBean != null) 
                        {
                          bn.setLength(0);
                          bn.append( ErrBean.getCompName());
                        }
                      } //ErrItem
                      PWM_Compare = CCFs.get(i);
                      s.setLength(0);
                      s.append(PWM_Compare);
                    }
                    break;
                  }
                } 
                i++;
              }
              if (PWM_Compare.length() != 0)
              { //if also some PWM allocated, test for error
                if( CCFs != null ) 
                  CCFs.Destroy();
                CCFs = getChilds(PWMSharedCounters.get(x), TAnyDevice.CPU_DEVICES_TimerCompare_PWM,TAnyDevice.EMPTY_DEVICE, null);
                
                for(i = 0; i < CCFs.count(); i++)
                { 
                  // Any other PWM channel whose Presc[1] or Ctr[1] differs from the reference is
                  // reported and its timing disabled; the reference is reported and disabled only
                  // at the first conflict, since ErrBean is cleared after it.
                  if ((!PWM_Compare.contentEquals(CCFs.get(i))) &&
                      ((getActualTiming2(CCFs.get(i), t) == true)) && //there is mutual condition
                      (t.Kind == Devices.t_PWM_MASK) && 
                      ((td.Presc[1] != t.Presc[1]) || (td.Ctr[1] != t.Ctr[1])
                     ))
                  {
                      wasE = true;
                      if (ErrBean != null) 
                      {
                        wasE = true;
                        ErrBean.addResError(
                          PEtypes.TErrorType.errTIMING,
                          s.toString(),
                          "Period must be same for all PWM channels of the counter " + PWMSharedCounters.get(x),bn
                        );
                        if (!search( PWM_Compare, ij ))
                          break;
                        FDevices.a[ij.i].a[ij.j].disableTiming();   //de-clock the error definitely
                      } 
                      if (!search( CCFs.get(i), ij ))
                        break;
                      s.append(',');
                      s.append(CCFs.get(i));
                      ErrItem = FDevices.a[ij.i].a[ij.j].getOwner(true);
                      if (ErrItem != null) 
                      {
                        ErrBean = Beans.getBeanFromItem(ErrItem);
                        if (ErrBean != null) 
                        {
                          if (bn.length() != 0) 
                          {
                            bn.append(", ");
                            bn.append(ErrBean.getCompName());
                          } 
                          else 
                          {
                            bn.setLength(0);
                            bn.append(ErrBean.getCompName());
                          }
                        ErrBean.addResError(
                          PEtypes.TErrorType.errTIMING,
                          CCFs.get(i),
                          "Period must be same for all PWM channels of the counter " + PWMSharedCounters.get(x),
                          bn
                        );
                        }
                      }
                      FDevices.a[ij.i].a[ij.j].disableTiming();   //de-clock the error definitely, unable to optimally program
                      ErrBean = null;   //only once
                  }
                }
                
              }
              
              // One summary error names every channel in the conflict and the components involved.
              if (wasE)   //set some error for whole Generator complex
              { 
                StringBuilder tmpStr = 
                      new StringBuilder("Following FDevices mutually block their timing settings: " + s);
                s.setLength(0);
                s.append( tmpStr );
                if( bn.length() != 0 )
                {
                  s.append(" [in component(s): ");
                  s.append(bn);
                  s.append(']');
                }
                peSts.ErrAdapter.addOwnerError(PEtypes.errERROR_MASK,
                                  "Timing settings",
                                  s + inCurSpeedModeNameInfo()
                                );
              }

              if (wasE)
              { 
                allE = true; ///if something in marked as 'time out', then stop whole Generator
              }
              
            }
            finally
            {
              if(CCFs != null)
              {
                CCFs.Destroy();
              }
            }
          }
        } //some PWMshared
        finally
        {
          if( PWMSharedCounters != null )
            PWMSharedCounters.Destroy();
          ij.Destroy();
          t.Destroy();
          td.Destroy();
        }
       
       
        // Without PWM conflicts each allocated device of a timing class is checked; a conflict
        // instead disables the system prescaler timing and returns false.
        if ( allE == false) 
        {
          Result = true;
          for(i = 1;i <= fields;i++)
          { //for all fields 
            // The class filter looks only at the first device of each class: pin and pin-signal
            // classes are skipped and the class must be a timing device class.
            if ((FLens.a[i] > 0) &&      //field len > 0
              (FDevices.a[i].a[1] != null )&& //there is not empty resource  
              FDevices.a[i].a[1].doesNotContain(TAnyDevice.CPU_DEVICES_Pin) &&    //skip pins
              FDevices.a[i].a[1].doesNotContain(TAnyDevice.CPU_DEVICES_PinSignal) && 
              !FDevices.a[i].a[1].doesNotContain(TAnyDevice.CPU_DEVICES_TIMING_DEVICE) 
            )
            {
              for(j = 1;j <= FLens.a[i];j++) 
              {
               TDevHierarchy device = FDevices.a[i].a[j];
               if (!device.usable())
                 if( !(( device.timingStatusOK() )) )
                 {
                    TTimingDefinitions wantedTiming = null;
                    if( device instanceof TCCFDevice )
                    {
                      wantedTiming = ((TCCFDevice)device).WantedTiming;
                    } 
                    else 
                    if( device instanceof TSerialDevice)
                    {
                      wantedTiming = ((TSerialDevice)device).WantedTiming;
                    }
                    else
                    if( device instanceof TADModeDevice )
                    {
                      wantedTiming = ((TADModeDevice)device).WantedTiming;
                    }
                    else
                    if( device instanceof TSimpleTimingDevice )
                    {
                      wantedTiming = ((TSimpleTimingDevice)device).WantedTiming;
                    }
                    else
                    {
                      device.timingStatusOK();
                      assert false;
                    }
                    
                    boolean anyClkEnabled = false;
                    // A failed timing is an error only if one of its configurations is enabled in
                    // the current speed mode.
                    if( (wantedTiming != null) && (wantedTiming.Kind != Devices.t_DONT_CARE_MASK) )
                    {
                      for( int modeind=1; modeind <= wantedTiming.NumItems; modeind++ )
                      {
                        if( wantedTiming.isClockConfigurationEnabled(modeind, peSts.SpeedMode) )
                        { 
                          anyClkEnabled = true;
                          break;   //any of mode can be enabled
                        }
                      }
                    }
                    if( anyClkEnabled )
                    { 
                      Result = false;
                      s.setLength(0);
                      s.append( getDevName(i, j) );
                      // The reasons why the device's clock is off are appended to the message on a
                      // single line.
                      Reasons = getDisabledClockReasons(s.toString());  
                      s.insert(0, Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_NO_CLOCK));
                      if( (Reasons != null) && (Reasons.count() > 0) )
                      {
                        String reasonStr = Utils_Text.stringReplaceAll(Reasons.getTextStr(), "\r\n", " ").trim();
                        if( reasonStr.length() > 0 )
                        {
                          s.append(" (");
                          s.append( reasonStr );
                          s.append(")");
                        }
                      }  
                      if( Reasons != null )
                      { 
                        Reasons.Destroy();
                      }
                      bn.setLength(0);
                      ErrItem = FDevices.a[i].a[j].getOwner(true);
                      if (ErrItem != null) 
                      {
                        ErrBean = Beans.getBeanFromItem( ErrItem );
                        if (ErrBean != null) 
                        {
                          bn.setLength(0);
                          bn.append(ErrBean.getCompName());
                          ErrBean.addResError(
                            PEtypes.TErrorType.errTIMING,
                            getDevName(i, j),
                            s + inCurSpeedModeNameInfo(),
                            bn
                          );
                        }
                      } 
                    } 
                 }
              } 
            } 
          } 
        } 
        else {
          FSystemPresc.disableTiming();
          Result = false;
        }
      }
    }

      return(Result);
    }

/* eszközök */
    
  
    @Override
    public boolean getActualTiming(String ResName, TPrescCompareOverTotal PrescCompareOverTotal) {
    	// Reports prescaler, compare, overflow and total values of a device's current timing,
    	// returning false when the device is unknown, free, not validly timed or of another kind.
    	// Prescalers report PrescVal, the fixed value or a single-valued range, in that order;
    	// timer counters and watchdogs report only the active prescaler.
    	boolean Result;
        TCCFDevice tmpC = null;
        TSerialDevice tmpS = null;
        TPrescalerDevice tmpP = null;
        TTimerDevice tmpT = null;
        TSimpleTimingDevice tmpU = null;
        TDevHierarchy tmpD = searchDev(ResName);
        Result = false;
        if (tmpD == null) {
            return false;
        }
        if (tmpD instanceof TSimpleTimingDevice) {
            tmpU = (TSimpleTimingDevice)tmpD;
            if ((!tmpU.usable() && tmpU.timingStatusOK())) {
                PrescCompareOverTotal.Presc = tmpU.WantedTiming.Presc[1];
                // Tick counts are held as doubles and rounded to whole numbers here.
                PrescCompareOverTotal.Compare = Math.round(tmpU.WantedTiming.Ctr[1]);
                PrescCompareOverTotal.Total = Math.round(tmpU.WantedTiming.Total[1]);
                PrescCompareOverTotal.Over = 0;
                Result = true;
            }
        } else if (tmpD.contains(TAnyDevice.CPU_DEVICES_Serial)) {
            tmpS = (TSerialDevice)tmpD;
            if ((!tmpS.usable() && tmpS.timingStatusOK())) {
                PrescCompareOverTotal.Presc = tmpS.WantedTiming.Presc[1];
                PrescCompareOverTotal.Compare = Math.round(tmpS.WantedTiming.Ctr[1]);
                PrescCompareOverTotal.Total = Math.round(tmpS.WantedTiming.Total[1]);
                PrescCompareOverTotal.Over = 0;
                Result = true;
            }
        } else if (tmpD.contains(TAnyDevice.CPU_DEVICES_Prescaler)) {
            tmpP = (TPrescalerDevice)tmpD;
            if (tmpP.PrescVal != 0) {
                PrescCompareOverTotal.Presc = tmpP.PrescVal;
                PrescCompareOverTotal.Compare = 0;
                PrescCompareOverTotal.Total = Math.round(tmpP.ActualClock);
                PrescCompareOverTotal.Over = 0;
                Result = true;
            } else if (tmpP.isFixed()) {
                PrescCompareOverTotal.Presc = tmpP.getFixedVal();
                PrescCompareOverTotal.Compare = 0;
                PrescCompareOverTotal.Total = Math.round(tmpP.ActualClock);
                PrescCompareOverTotal.Over = 0;
                Result = true;
            } else if ((tmpP.PrescNum == 1 && tmpP.Presc.a[1].From == tmpP.Presc.a[1].Till)) {
                PrescCompareOverTotal.Presc = tmpP.Presc.a[1].From;
                PrescCompareOverTotal.Compare = 0;
                PrescCompareOverTotal.Total = Math.round(tmpP.ActualClock);
                PrescCompareOverTotal.Over = 0;
                Result = true;
            }
        } else if (tmpD.contains(TAnyDevice.CPU_DEVICES_watchdog)) {
            tmpT = (TTimerDevice)tmpD;
            if ((!tmpT.usable() && tmpT.timingStatusOK())) {
                PrescCompareOverTotal.Presc = tmpT.PrescAct;
                PrescCompareOverTotal.Compare = 0;
                PrescCompareOverTotal.Total = 0;
                PrescCompareOverTotal.Over = 0;
                Result = true;
            }
        } else if (tmpD.contains(TAnyDevice.CPU_DEVICES_TimerCounter)) {
            tmpT = (TTimerDevice)tmpD;
            if (!tmpT.usable() && tmpT.PrescAct != 0) {
                PrescCompareOverTotal.Presc = tmpT.PrescAct;
                PrescCompareOverTotal.Compare = 0;
                PrescCompareOverTotal.Total = 0;
                PrescCompareOverTotal.Over = 0;
                Result = true;
            }
        } else if (tmpD.getSuchFather(TAnyDevice.CPU_DEVICES_TimerCounter) != null) {
            tmpC = (TCCFDevice)tmpD;
            if ((!tmpC.usable() && tmpC.timingStatusOK())) {
                PrescCompareOverTotal.Presc = tmpC.WantedTiming.Presc[1];
                PrescCompareOverTotal.Compare = Math.round(tmpC.WantedTiming.Ctr[1]);
                PrescCompareOverTotal.Total = Math.round(tmpC.WantedTiming.Total[1]);
                // The overflow count is reported only when the definition uses overclocking.
                if (tmpC.WantedTiming.OverClock) {
                    PrescCompareOverTotal.Over = tmpC.WantedTiming.Over[1];
                } else {
                    PrescCompareOverTotal.Over = 0;
                }
                Result = true;
            }
        } else {
            return false;
        }
        return Result;
    }
    /**
     * Copies the current timing of ResName into Timing and returns whether it is valid. Counters
     * not driven by an input clock derive a one-tick period from their channels; automatic
     * channels derive theirs from the counter's timing times their maximum tick count; prescalers
     * report their current or fixed value with the actual clock.
     */
    @Override
    public boolean getActualTiming2(String ResName, TTimingDefinitions Timing) {
    	boolean Result;
        TCCFDevice tmpC = null;
        TSerialDevice tmpS = null;
        TADModeDevice tmpAD = null;
        TPrescalerDevice tmpP = null;
        TTimerDevice tmpT = null;
        TSimpleTimingDevice tmpU = null;
        int ChInd;
        TDevHierarchy dev = searchDev(ResName);
        Result = false;
        if (dev == null) {
            return Result;
        }
        if (dev instanceof TSimpleTimingDevice) {
            tmpU = (TSimpleTimingDevice)dev;
            if ((!tmpU.usable() && tmpU.timingStatusOK())) {
                Timing.Assign(tmpU.WantedTiming);
                Result = true;
            }
        } else if (dev.contains(TAnyDevice.CPU_DEVICES_Serial)) {
            tmpS = (TSerialDevice)dev;
            if ((!tmpS.usable() && tmpS.timingStatusOK())) {
                Timing.Assign(tmpS.WantedTiming);
                Result = true;
            }
        } else if ((dev.contains(TAnyDevice.CPU_DEVICES_ADconverterPrescaler))) {
            tmpAD = (TADModeDevice)dev;
            // AD converters copy their definition even when it is not valid; only the result tells
            // whether it is.
            Timing.Assign(tmpAD.WantedTiming);
            if ((!tmpAD.usable() && tmpAD.timingStatusOK())) {
                Result = true;
            }
        } else if (dev.contains(TAnyDevice.CPU_DEVICES_TimerCounter)) {
            tmpT = (TTimerDevice)dev;
            if (!tmpT.usable() && tmpT.PrescAct != 0) {
                if (tmpT.WantedTiming.Kind == Devices.t_TMRCNTR_INP_CLK_MASK) {
                    if (tmpT.timingStatusOK()) {
                        Timing.Assign(tmpT.WantedTiming);
                        Result = true;
                    }
                } else {
                    // The three channel lists are scanned from last to first, so the
                    // lowest-indexed valid free-run channel wins, then compare, then capture.
                    // Total per tick is the channel's total over its count: 1000 over 10 gives
                    // 100.
                    Result = false;
                    
                    // derive the timer period from its channels (capture, compare, free)
                    for ( ChInd=tmpT.capDevNum ; ChInd>=1 ; ChInd-- ) {
                    	tmpC = (TCCFDevice)tmpT.capDev.a[ChInd];
                        if (!tmpC.usable() && tmpC.WantedTiming.Kind != Devices.t_DONT_CARE_MASK && tmpC.timingStatusOK()&& tmpC.WantedTiming.Ctr[1] > 0) {
                            Timing.NumItems = 1;
                            Timing.Presc[1] = tmpT.PrescAct;
                            Timing.Ctr[1] = 1;
                            Timing.Total[1] = tmpC.WantedTiming.Total[1] / tmpC.WantedTiming.Ctr[1];
                            Timing.OverClock = false;
                            Timing.PredPresc[1] = tmpC.WantedTiming.PredPresc[1];
                            Result = true;
                        }
                    }
                    
                    for ( ChInd=tmpT.ComDevNum ; ChInd>=1 ; ChInd-- ) {
                    	tmpC = (TCCFDevice)tmpT.ComDev.a[ChInd];
                        if (!tmpC.usable() && tmpC.WantedTiming.Kind != Devices.t_DONT_CARE_MASK && tmpC.timingStatusOK()&& tmpC.WantedTiming.Ctr[1] > 0) {
                            Timing.NumItems = 1;
                            Timing.Presc[1] = tmpT.PrescAct;
                            Timing.Ctr[1] = 1;
                            Timing.Total[1] = tmpC.WantedTiming.Total[1] / tmpC.WantedTiming.Ctr[1];
                            Timing.OverClock = false;
                            Timing.PredPresc[1] = tmpC.WantedTiming.PredPresc[1];
                            Result = true;
                        }
                    }
                    
                    for ( ChInd=tmpT.freeDevNum ; ChInd>=1 ; ChInd-- ) {
                    	tmpC = (TCCFDevice)tmpT.freeDev.a[ChInd];
                        if (!tmpC.usable() && tmpC.WantedTiming.Kind != Devices.t_DONT_CARE_MASK && tmpC.timingStatusOK()&& tmpC.WantedTiming.Ctr[1] > 0) {
                            Timing.NumItems = 1;
                            Timing.Presc[1] = tmpT.PrescAct;
                            Timing.Ctr[1] = 1;
                            Timing.Total[1] = tmpC.WantedTiming.Total[1] / tmpC.WantedTiming.Ctr[1];
                            Timing.OverClock = false;
                            Timing.PredPresc[1] = tmpC.WantedTiming.PredPresc[1];
                            Result = true;
                        }
                    }
                }
            }
        } else if (dev.contains(TAnyDevice.CPU_DEVICES_Prescaler)) {
            tmpP = (TPrescalerDevice)dev;
            Timing.NumItems = 1;
            if (tmpP.isFixed()) {
                Timing.Presc[1] = tmpP.getFixedVal();
            } else {
                Timing.Presc[1] = tmpP.PrescVal;
            }
            Timing.Total[1] = tmpP.ActualClock;
            // For d_X prescalers OverClock flags a clock switched off in the current speed mode,
            // that is a stored reason other than the enabled marker.
            if (tmpP.contains(TAnyDevice.CPU_DEVICES_X)) {
                if ("#@enabled@#".contentEquals(tmpP.ZeroMinOutputClockReason[peSts.SpeedMode.ordinal()])) {
                    Timing.OverClock = false;
                } else {
                    Timing.OverClock = true;
                }
            } else {
                Timing.OverClock = false;
            }
            Timing.Over[1] = tmpP.MinOutputClock;
            Result = true;
        } else if (dev.getSuchFather(TAnyDevice.CPU_DEVICES_TimerCounter) != null) {
            tmpC = (TCCFDevice)dev;
            if ((!tmpC.usable())) {
                // An active channel reports the constant prescaler and compare value recorded by
                // setForeignClock.
                if (tmpC.WantedTiming.Kind == Devices.t_subKindActive_MASK) {
                    Timing.NumItems = 1;
                    Timing.Presc[1] = tmpC.constClockPresc;
                    Timing.Ctr[1] = tmpC.constClockCom;
                    Timing.CompVal[1] = SYSTEM.Trunc(Timing.Ctr[1]);
                    Result = true;
                } else if (tmpC.WantedTiming.automatic) {
                	// Automatic channels ask the parent counter for its timing and scale its
                	// per-tick total by the channel's maximum tick count.
                	tmpT = (TTimerDevice)dev.getSuchFather(TAnyDevice.CPU_DEVICES_TimerCounter);
                	TTimingDefinitions tmpTiming = new TTimingDefinitions();
                    boolean res = getActualTiming2(tmpT.getDeviceName().toString(),tmpTiming);
                    if(res) {
                    	long max = tmpC.getMaxTicksCount();
                    	Timing.NumItems = 1;
                        Timing.Presc[1] = tmpT.PrescAct;
                        Timing.Ctr[1] = max;
                        Timing.Total[1] = tmpTiming.Total[1]*((double)max);
                        Timing.OverClock = false;
                        Timing.PredPresc[1] = tmpTiming.PredPresc[1];
                        Timing.CompVal[1] = SYSTEM.Trunc(Timing.Ctr[1]);
                        Result = true;
                    }
                } else if (tmpC.WantedTiming.Kind != Devices.t_DONT_CARE_MASK && tmpC.timingStatusOK()) {
                    Timing.Assign(tmpC.WantedTiming);
                    Result = true;
                }
            }
        } else {
            return Result;
        }
        return Result;
    }
    /**
     * Multiplies the prescaler factors on the clock path of ResName up to and including the first
     * fixed one. A non-prescaler device starts with its own prescaler value from getActualTiming,
     * or 1, and walks PreDev to the nearest prescaler; a start of 4 followed by prescalers giving
     * 2 and a fixed 8 yields 64. A gap in the chain or a join without owner gives 0; IsClockSource
     * is set only when ResName is itself a prescaler.
     */
    @Override
    public double getTotalPrescTiming(String ResName, SYSTEM_PBOOLEAN IsClockSource) {
    	double Result;
        TInt4WijVar ij = null;
        boolean IsFixed;
        TPrescCompareOverTotal PrescCompareOverTotal = null;
        double tmpPF;
        IsClockSource.val = false;
        Result = 0;
        TCPUDev Dev;
        ij = new TInt4WijVar();
        if (!searchDev(ResName,ij)) {
        	ij.Destroy();
            return Result;
        }
        IsFixed = false;
        Result = 1;
        Dev = FDevices.a[ij.i].a[ij.j];
        if (!(Dev instanceof TPrescalerDevice)) {
            PrescCompareOverTotal = new TPrescCompareOverTotal();
            if (getActualTiming(ResName,PrescCompareOverTotal)) {
                Result = PrescCompareOverTotal.Presc;
            }
            PrescCompareOverTotal.Destroy();
            // walk up to the nearest prescaler
            do {
                if (Dev instanceof TPrescalerDevice) {
                    break;
                }
                Dev = ((TDevHierarchy)(Dev)).PreDev;
            } while (!(Dev == null));
            // With no prescaler above the device its own value is returned.
            if (Dev == null) {
            	ij.Destroy();
                return Result;
            }
        } else {
            // only a prescaler device itself reports whether it is a clock source
            ((TPrescalerDevice)(Dev)).getPrescFuncVal(getInternalClock() * 1000000.0, IsClockSource);
        }
        while (!(Dev == null)) {
            if (!(Dev instanceof TPrescalerDevice)) {
                Result = 0;
                break;
            }
            SYSTEM_PBOOLEAN isFixedRef = new SYSTEM_PBOOLEAN(IsFixed);
            tmpPF = ((TPrescalerDevice)(Dev)).getPrescFuncVal(getInternalClock() * 1000000.0, isFixedRef);
            IsFixed = isFixedRef.val;
            Result = Result * tmpPF;
            if (IsFixed) {
                break;
            }
            if (!(Dev.contains(TAnyDevice.CPU_DEVICES_Join))) {
                Dev = ((TPrescalerDevice)Dev).PreDev;
            } else {
                Dev = ((TPrescalerDevice)Dev).getOwnerPrescaler();
                if (Dev == null) {
                    Result = 0;
                    break;
                }
            }
        }
        ij.Destroy();
        return Result;
    }
    /**
     * Describes a prescaler's setting as text: the fixed value, the name of the chosen input for
     * joins, selects and switches, the current value, or the single value of a one-value range
     * that is not a join or switch; otherwise undef.
     */
    @Override
    public String getPrescalerTiming(String PrscName) {
    	String Result;
        TInt4WijVar ij = null;
        TPrescalerDevice TmpP = null;
        Result = "undef";
        ij = new TInt4WijVar();
        if (!searchDev(PrscName,ij)) {
            return Result;
        }
        if (!FDevices.a[ij.i].a[ij.j].contains(TAnyDevice.CPU_DEVICES_Prescaler)) {
        	ij.Destroy();
            return Result;
        }
        TmpP = (TPrescalerDevice)(FDevices.a[ij.i].a[ij.j]);
        if (TmpP.isFixed()) {
            Result = String.valueOf(TmpP.getFixedVal());
        } else if (TmpP.PrescVal != 0) {
            if ((TmpP.contains(TAnyDevice.CPU_DEVICES_Join) && TmpP.getOwnerPrescaler() != null)) {
                Result = FDevNames.a[TmpP.getOwnerPrescaler().ii].a[TmpP.getOwnerPrescaler().jj];
            } else if (TmpP.contains(TAnyDevice.CPU_DEVICES_Join_Select) && TmpP.WhichAllow != null) {
                Result = FDevNames.a[TmpP.WhichAllow.ii].a[TmpP.WhichAllow.jj];
            } else if (TmpP.contains(TAnyDevice.CPU_DEVICES_SWITCH) && TmpP.WhichAllow != null) {
                Result = FDevNames.a[TmpP.WhichAllow.ii].a[TmpP.WhichAllow.jj];
            } else {
                Result = String.valueOf(TmpP.PrescVal);
            }
        } else if (TmpP.PrescNum == 1 && TmpP.Presc.a[1].From == TmpP.Presc.a[1].Till) {
            if (!TmpP.contains(TAnyDevice.CPU_DEVICES_Join) && !TmpP.contains(TAnyDevice.CPU_DEVICES_SWITCH)) {
                Result = String.valueOf(TmpP.Presc.a[1].From);
            }
        }
        ij.Destroy();
        return Result;
    }
    /**
     * Like getPrescalerTiming without the fixed-value and switch cases, and also reports whether
     * any device below the prescaler has a timing item with a valid status.
     */
    @Override
    public String getPrescalerTimingAndTimerAllocated(String PrscName, SYSTEM_PBOOLEAN IsNextDeviceTimerAllocated) {
    	String Result = "";
        TInt4WijVar ij = null;
        TPrescalerDevice TmpPr = null;
        TStringsEnumerator le = null;
        Result = "undef";
        ij = new TInt4WijVar();
        if (!searchDev(PrscName,ij)) {
        	ij.Destroy();
            return Result;
        }
        if (!FDevices.a[ij.i].a[ij.j].contains(TAnyDevice.CPU_DEVICES_Prescaler)) {
        	ij.Destroy();
            return Result;
        }
        TmpPr = (TPrescalerDevice)(FDevices.a[ij.i].a[ij.j]);
        if (TmpPr.PrescVal != 0) {
            if ((TmpPr.contains(TAnyDevice.CPU_DEVICES_Join) && TmpPr.getOwnerPrescaler() != null)) {
                Result = FDevNames.a[TmpPr.getOwnerPrescaler().ii].a[TmpPr.getOwnerPrescaler().jj];
            } else if (TmpPr.contains(TAnyDevice.CPU_DEVICES_Join_Select) && TmpPr.WhichAllow != null) {
                Result = FDevNames.a[TmpPr.WhichAllow.ii].a[TmpPr.WhichAllow.jj];
            } else {
                Result = String.valueOf(TmpPr.PrescVal);
            }
        } else if (TmpPr.PrescNum == 1 && TmpPr.Presc.a[1].From == TmpPr.Presc.a[1].Till) {
            if (!TmpPr.contains(TAnyDevice.CPU_DEVICES_Join)) {
                Result = String.valueOf(TmpPr.Presc.a[1].From);
            }
        }
        IsNextDeviceTimerAllocated.val = false;
        // the list holds i and j indices of the children in turn
        TStringList Children = TmpPr.getChildrenRecursive(TAnyDevice.EMPTY_DEVICE);
        try {
            le = Children.getEnumerator();
            while (le.moveNext()) {
                ij.i = SysUtilsReplacement.strToInt(le.getCurrent().toString());
                // A list ending with an unpaired i returns at once; the finally block still
                // releases the list.
                if (!le.moveNext()) return Result;
                ij.j = SysUtilsReplacement.strToInt(le.getCurrent().toString());
                if ((FDevices.a[ij.i].a[ij.j].getTimingItem() != null && FDevices.a[ij.i].a[ij.j].timingStatusOK())) {
                	IsNextDeviceTimerAllocated.val = true;
                    break;
                }
            }
        } finally {
            if (Children != null) Children.Destroy();
        	ij.Destroy();
        }
        return Result;
    }
    /**
     * Sets the minimum output clock, in Hz rounded from MHz so 12.5 gives 12500000, on a prescaler
     * whose feature set is exactly CPU_DEVICES_Prescaler_X; any other device or an unknown name
     * throws.
     */
    @Override
    public void setFixedPrescClock(String prescName, double freqMHz) {
    	TDevHierarchy tmpDev = searchDev(prescName);
    	if (tmpDev != null && tmpDev instanceof TPrescalerDevice) {
    		TPrescalerDevice prescDev = (TPrescalerDevice)tmpDev;
    	    if (TAnyDevice.CPU_DEVICES_Prescaler_X.equals(prescDev.getCharacteristics())) {
    			prescDev.MinOutputClock = SYSTEM.Round(freqMHz * 1.0e6);
    	    } else throw ExceptionDelphi.Create("Invalid prescaler features");
    	} else throw ExceptionDelphi.Create("Prescaler not found in CPUDB: " + prescName);
    }
    /**
     * Maps a default name, or a current one, to the device's current name; empty when unknown.
     */
    @Override
    public String getActiveFromDefault(String defaultName) {
        TDevHierarchy tmpDev = findDevFromDefaultName(defaultName);
        if (tmpDev == null ) return "";
        return FDevNames.a[tmpDev.ii].a[tmpDev.jj];
    }
    private void buildDevDefaultsHash() {
    	// Synchronized and checked again inside, so concurrent first calls build the index once; a
    	// repeated default name keeps its later position.
    	synchronized(this) {
    		if(fDevDefaultsHash==null) {
    			fDevDefaultsHash = new HashMap<>();
    			for (int i = 1; i <= fields; i++) {
    				for (int j = 1; j <= FLens.a[i]; j++) {
    					fDevDefaultsHash.put(FDevDefaults.a[i].a[j], new TInt4WijVar(i, j));
    				}
    			}
    		}
    	}
    }
    /**
     * Current names are tried first, default names only once a model is loaded.
     */
    @Nullable
    private TDevHierarchy findDevFromDefaultName(String defaultName) {
    	TDevHierarchy dev = searchDev(defaultName);
    	if(dev!=null) return dev;
    	if (IsCPUmodelInited) {
    		// lazily built index from default name to device position
    		buildDevDefaultsHash();
    		TInt4WijVar ij = fDevDefaultsHash.get(defaultName);
    		if (ij != null)
    			return FDevices.a[ij.i].a[ij.j];
    	}
    	return null;
    }
    /**
     * Returns the control registers of class FRegisters by register name, each with its device as
     * object, sorted with duplicates ignored. An unloaded model or FRegisters 0 gives an empty
     * list.
     */
    @Override
    public TStringList getVolatileRegisters() {
    	TStringList Result = null;
        int i = 0;
        int j = 0;
        TControlRegDevice TmpCR = null;
        Result = new TStringList();
        Result.setSorted(true);
        Result.duplicates = Classes.TDuplicates.dupIgnore;
        if (!(IsCPUmodelInited) || FRegisters == 0) {
            return Result;
        }
        i = FRegisters;
        for (j=1;j<=FLens.a[i];j++) {
            TmpCR = (TControlRegDevice)(FDevices.a[i].a[j]);
            assert(TmpCR != null);
            Result.addObject(TmpCR.getRegisterName(), TmpCR);
        }
        return Result;
    }

    /**
     * Formats special registers as name(role)=value, for every device when prphName is * or for
     * one device otherwise; an unknown device or an unloaded model gives an empty list.
     */
    @Override
  public TStringList getSpecialRegisters(String prphName) {
    TStringList Result = new TStringList(0);
    if (!IsCPUmodelInited) {
      return Result;
    }
    if ("*".equals(prphName)) {
      for (int i = 1; i <= (fields); i++) {
        for (int j = 1; j <= (FLens.a[i]); j++) {
          TDevHierarchy sd = FDevices.a[i].a[j];

          if (sd != null) {
            for (TSpecial specialReg : sd.getSpecialRegisters()) {
              BigInteger Addr = specialReg.getValue();
              Result.add(specialReg.getNameFixed() + "(" + specialReg.getRole() + ")=" + String.valueOf(Addr));
            }
          }
        }
      }
      return Result;
    }

    TDevHierarchy sd = searchDev(prphName);

    if (sd != null) {
      for (TSpecial specialReg : sd.getSpecialRegisters()) {
        BigInteger Addr = specialReg.getValue();
        Result.add(specialReg.getNameFixed() + "(" + specialReg.getRole() + ")=" + String.valueOf(Addr));
      }
      return Result;
    }
    return Result;
  }
    /**
     * Gathers the special registers of every device into a new list; empty before loading.
     */
    @Override
  public Collection<TSpecial> getAllSpecialRegisters() {
    Collection<TSpecial> result = new ArrayList<TSpecial>();

    if (IsCPUmodelInited) {
      for (int i = 1; i <= (fields); i++) {
        for (int j = 1; j <= (FLens.a[i]); j++) {
          TDevHierarchy sd = FDevices.a[i].a[j];

          if (sd != null) {
            result.addAll(sd.getSpecialRegisters());
          }
        }
      }
      return result;
    } else {
      return result;
    }
  }
    /**
     * For * a new list of all registers; for one device the collection its getSpecialRegisters
     * returns.
     */
    @Override
  public Collection<TSpecial> getTSpecialRegisters(String prphName) {
    if (!IsCPUmodelInited) {
      return new ArrayList<TSpecial>();
    }
    if ("*".equals(prphName)) {
      List<TSpecial> result = new ArrayList<TSpecial>();
      for (int i = 1; i <= (fields); i++) {
        for (int j = 1; j <= (FLens.a[i]); j++) {
          TDevHierarchy sd = FDevices.a[i].a[j];

          if (sd != null) {
            result.addAll(sd.getSpecialRegisters());
          }
        }
      }
      return result;
    }

    TDevHierarchy sd = searchDev(prphName);

    if (sd != null) {
      return sd.getSpecialRegisters();
    } else {
      return new ArrayList<TSpecial>();
    }
  }
    /**
     * Null for unknown devices, unlike the empty results of the other special register queries.
     */
    @Override
  public Set<String> getSpecialRegisterNamesUpperCase(String prphName) {
    TDevHierarchy sd = searchDev(prphName);

    if (sd == null) {
      return null;
    }
    return sd.getSpecialRegisterNamesUpperCase();
  }
    /**
     * Writes the name of the device feeding ResName into PreDev and whether that input is shared
     * into Shared. Prescalers count as shared, and a join lists all its inputs, last first,
     * separated by commas. A timer counter with at most one channel of each kind is shared when
     * its existing channels are different objects, so capture and compare being one device gives
     * false; more channels give true.
     */
    @Override
  public void getPrescalerInfo(String ResName, StringBuffer PreDev, SYSTEM_PBOOLEAN Shared) {
    TDevHierarchy dev = searchDev(ResName);

    TPrescalerDevice tmpP = null;
    TTimerDevice tmpT = null;
    TDevHierarchy tmpD = null;

    PreDev.setLength(0);
    Shared.val = false;
    if (dev == null) {
      return;

    }
    if (dev instanceof TSimpleTimingDevice) {
      TSimpleTimingDevice tmpU;
      tmpU = (TSimpleTimingDevice) (dev);
      tmpD = tmpU.PreDev;
      Shared.val = false;
      if (tmpD != null) {
        PreDev.append(FDevNames.a[tmpD.ii].a[tmpD.jj]);
      }
    } else {
      if (dev.contains(TAnyDevice.CPU_DEVICES_Serial)) {
        TSerialDevice tmpS;
        tmpS = (TSerialDevice) (dev);
        tmpD = tmpS.PreDev;
        Shared.val = false;
        if (tmpD != null) {
          PreDev.append(FDevNames.a[tmpD.ii].a[tmpD.jj]);
        }
      } else {
        if (dev.contains(TAnyDevice.CPU_DEVICES_ADconverterPrescaler)) {
          TADModeDevice tmpAD;
          tmpAD = (TADModeDevice) (dev);
          tmpD = tmpAD.PreDev;
          Shared.val = false;
          if (tmpD != null) {
            PreDev.append(FDevNames.a[tmpD.ii].a[tmpD.jj]);
          }
        } else {
          if (dev.contains(TAnyDevice.CPU_DEVICES_Prescaler)) {
            tmpP = (TPrescalerDevice) (dev);
            tmpD = tmpP.PreDev;
            Shared.val = true;
            if (tmpP.contains(TAnyDevice.CPU_DEVICES_Join) && tmpP.PreDevsArray != null) {
              for (int Ind = (tmpP.PreDevsNum); Ind > 0; Ind--) {
                tmpD = tmpP.PreDevsArray.a[Ind];
                if (tmpD != null) {
                  if (PreDev.length() != 0) {
                    PreDev.append(',');
                  }
                  PreDev.append(FDevNames.a[tmpD.ii].a[tmpD.jj]);
                }
              }
              return;/* TO AVOID LAST CHECK!*/

            } else {
              if (tmpD != null) {
                PreDev.append(FDevNames.a[tmpD.ii].a[tmpD.jj]);
              }
            }
          } else {
            if (dev.contains(TAnyDevice.CPU_DEVICES_watchdog)) {
              tmpT = (TTimerDevice) (dev);
              tmpD = tmpT.PreDev;
              Shared.val = false;
              if (tmpD != null) {
                PreDev.append(FDevNames.a[tmpD.ii].a[tmpD.jj]);
              }
            } else {
              if (dev.contains(TAnyDevice.CPU_DEVICES_TimerCounter)) {
                tmpT = (TTimerDevice) (dev);
                tmpD = tmpT.PreDev;
                if (tmpD != null) {
                  PreDev.append(FDevNames.a[tmpD.ii].a[tmpD.jj]);
                }
                //types of timer are defined by resource way:
                if ((tmpT.capDevNum <= 1) && (tmpT.ComDevNum <= 1) && (tmpT.freeDevNum <= 1)) {
                  TCPUDev d1 = null;
                  TCPUDev d2 = null;
                  TCPUDev d3 = null;
                  if (tmpT.capDevNum == 1) {
                    d1 = tmpT.capDev.a[1];
                  }
                  if (tmpT.ComDevNum == 1) {
                    d2 = tmpT.ComDev.a[1];
                  }
                  if (tmpT.freeDevNum == 1) {
                    d3 = tmpT.freeDev.a[1];
                  }
                  if (d1 == null) {
                    if (d2 == null) {
                      Shared.val = false;
                    } else {
                      if (d3 == null) {
                        Shared.val = false;
                      } else {
                        Shared.val = (d3 != d2);
                      }
                    }
                  } else {
                    if (d2 == null) {
                      if (d3 == null) {
                        Shared.val = false;
                      } else {
                        Shared.val = (d1 != d3);
                      }
                    } else {
                      if (d3 == null) {
                        Shared.val = (d1 != d2);
                      } else {
                        Shared.val = ((d1 != d2) || (d2 != d3));
                      }
                    }
                  }
                } else {
                  Shared.val = true;
                }
              }
            }
          }
        }
      }
    }
  }
    /**
     * Makes WhichAllow the chosen input of PrescalerDevName. For a join-select the input must list
     * the join among its next devices; for a switch that is not also a join, the switch must list
     * the input among its next devices. Other combinations return false.
     */
    @Override
  public boolean setPrescalerSwitch(String WhichAllow, String PrescalerDevName) {
    boolean Result = false;
    int i = 0;
    Result = false;
    TInt4WijVar ij = new TInt4WijVar();

    if (!(searchDev(WhichAllow, ij) == true)) {
      ij.Destroy();
      return Result;
    }

    if (!((FDevices.a[ij.i].a[ij.j]) instanceof TPrescalerDevice)) {
      ij.Destroy();
      return Result;
    }

    TPrescalerDevice ToAllow = (TPrescalerDevice) (FDevices.a[ij.i].a[ij.j]);
    if (!(searchDev(PrescalerDevName, ij) == true)) {
      ij.Destroy();
      return Result;
    }

    if (!((FDevices.a[ij.i].a[ij.j]) instanceof TPrescalerDevice)) {
      ij.Destroy();
      return Result;
    }

    TPrescalerDevice TmpPresc = (TPrescalerDevice) (FDevices.a[ij.i].a[ij.j]);

    ij.Destroy();/*TSWITCH shouldn't join!*/

    if (TmpPresc.contains(TAnyDevice.CPU_DEVICES_Prescaler_Join_Select)) {
      for (i = (ToAllow.NextDevNum); i != 0; i--) {
        if (ToAllow.NextDev.a[i] == TmpPresc) {
          TmpPresc.WhichAllow = ToAllow;
          return true;
        }
      }
      return Result;
    } else {
      if (TmpPresc.contains(TAnyDevice.CPU_DEVICES_SWITCH)) {
        if (TmpPresc.contains(TAnyDevice.CPU_DEVICES_Join)) {
          /* this is TSwitch_AND!!!*/
          return Result;
        }

        for (i = (TmpPresc.NextDevNum); i != 0; i--) {
          if (TmpPresc.NextDev.a[i] == ToAllow) {
            TmpPresc.WhichAllow = ToAllow;
            return true;
          }
        }
        return Result;
      } else {
        return Result;
      }
    }
  }
    /**
     * Clears the chosen input of a join-select or switch outside class 1; other devices return
     * false.
     */
    @Override
  public boolean releasePrescalerSwitch(String PrescalerDevName) {
    boolean Result = false;
    Result = false;
    TInt4WijVar ij = new TInt4WijVar();

    if (searchDev(PrescalerDevName, ij) == false) {
      ij.Destroy();
      return Result;
    }
    if ((ij.i > 1) && (ij.j != 0) == true) {
      if (!((FDevices.a[ij.i].a[ij.j]) instanceof TPrescalerDevice)) {
        ij.Destroy();
        return Result;
      }

      TPrescalerDevice tmpPresc = (TPrescalerDevice) (FDevices.a[ij.i].a[ij.j]);
      ij.Destroy();
      if (tmpPresc.contains(TAnyDevice.CPU_DEVICES_Prescaler_Join_Select)
          || tmpPresc.contains(TAnyDevice.CPU_DEVICES_SWITCH)) {
        tmpPresc.WhichAllow = null;
        return true;
      } else {
        return Result;
      }
    } else {
      ij.Destroy();
      return Result;
    }
  }
    /**
     * Copies the register bunch of a device with the Bunched feature; other devices return false.
     */
    @Override
  public boolean getRegisterBunch(String ResName, TRegisterBunch RB) {
    TDevHierarchy dev = searchDev(ResName);

    if (dev == null) {
      return false;
    }

    if (!dev.contains(TAnyDevice.CPU_DEVICES_Bunched)) {
      return false;
    }

    RB._copy(((TBunchRegDevice) dev).Bunch);
    return true;
  }
    /**
     * Answers one numeric query about a device, -1 when it does not apply: sync or async divisors
     * for visible serial devices without CPU_DEVICES_1, and tick limits for channels, where
     * compare and capture report 0 as minimum.
     */
    @Override
  public BigInteger getDeviceInfo(String resName, TCpu.TDeviceInfoType infoType) {
    TDevHierarchy dev = searchDev(resName);
    BigInteger result = BigInteger.valueOf(-1L);

    if (dev == null) {
      return result;
    }
    if (infoType == TCpu.TDeviceInfoType.SYN_DIVISOR) {
      if (dev.containsYesNo(TAnyDevice.CPU_DEVICES_Serial_Visible, TAnyDevice.CPU_DEVICES_1))
      {
        result = BigInteger.valueOf(((TSerialDevice) dev).syn);
      }
    } else if (infoType == TCpu.TDeviceInfoType.ASYN_DIVISOR) {
      if (dev.containsYesNo(TAnyDevice.CPU_DEVICES_Serial_Visible, TAnyDevice.CPU_DEVICES_1)) {
        result = BigInteger.valueOf(((TSerialDevice) dev).asyn);
      }
    } else if (infoType == TCpu.TDeviceInfoType.MIN_TIMER_TICKS) {
      if (dev instanceof TCCFDevice) {
        if (dev.contains(TAnyDevice.CPU_DEVICES_TimerCompare) || dev.contains(TAnyDevice.CPU_DEVICES_TimerCapture)) {
          result = BigInteger.valueOf(0);
        } else {
          result = BigInteger.valueOf(((TCCFDevice) dev).getMaxTicksCount());
        }
      }
    } else if (infoType == TCpu.TDeviceInfoType.MAX_TIMER_TICKS) {
      if (dev instanceof TCCFDevice) {
        result = BigInteger.valueOf(((TCCFDevice) dev).getMaxTicksCount());
      }
    } else {
      DelphiSystem.Assert(false, "TCpuModel.getDeviceInfo - action not recognized");
    }

    return result;
  }
  //-----------------------------------------------------------------------------------------------
  public String getDevName(int ii, int jj) {
    // Empty before the name tables exist; the positions are not range checked.
    if (FDevNames != null) {
      return FDevNames.a[ii].a[jj];
    } else {
      return ("");
    }
  }
  //-----------------------------------------------------------------------------------------------
  // Returns how far the ratio Mult/Divi lies from the ratio between ReqClock and the active clock
  public double evaluatePLLClock(double ReqClock, long Mult, long Divi) {
    // The ratio is compared in whichever direction is at least 1: for 48 MHz from 8, Mult 6 over
    // Divi 1 gives 0; for 4 MHz from 8 it compares Divi over Mult with 2, so 1 over 2 also gives
    // 0. A near-zero input uses the second form as well.
    double Result = 0.0;
    double ActClock = 0.0;
    if (modelSupportsPLLfromLowClock) {
      ActClock = getActiveClock() / 1000000.0;
    } else {
      ActClock = getClock();
    }
    if ((ActClock < ReqClock) && (ActClock > 1E-9)) {
      Result = Math.abs((double) Mult / (Divi) - ReqClock / ActClock);
    } else {
      Result = Math.abs((double) Divi / (Mult) - ActClock / ReqClock);
    }
    return Result;
  }
  //-----------------------------------------------------------------------------------------------
  public TCpuModel(@NonNull IComponentReference compRef,
                   @NonNull TPE_Sts PE_Sts,
                   int NoBean) {
    // Only _init runs here, so other fields keep Java defaults: FGenOnAlloc is false and
    // FPLLMulAll 0, unlike the two-argument constructor.
    super(compRef, PE_Sts, NoBean);
    _init();
  }
  //-----------------------------------------------------------------------------------------------
  // Computes and caches the features common to all devices of one field;
  // returns null when there is no cache or the field has fewer than two devices
  @Nullable
  TDevCommonFeatures getDevCommonFeatures(int deviceIndex) {
    // Computes, once per class, the features shared by every device and the features absent from
    // all of them. Features in a device's run-time characteristics are removed from both sets, so
    // features that can change later never prune a class. For devices {A,B} and {A,C}, features in
    // all is {A} and features in none is everything except A, B and C. Null comes back when
    // caching is off or the class has fewer than two devices.
    final TDevCommonFeatures[] decCommonFtrArr = devCommonFeaturesArray;
    if (decCommonFtrArr == null || FDevices == null)
      return null;

    final TDevHierarchy[] curDevicesArr;

    if (FLens.a[deviceIndex] < 2)
      return null;

    // The slot index is the class minus 1, and each device in the class must exist.
    if (decCommonFtrArr[deviceIndex - 1] == null) {
      curDevicesArr = FDevices.a[deviceIndex].a;

      final EnumSet<TAnyDevice.TCPUDevices> featuresInAll = EnumSet.allOf(TAnyDevice.TCPUDevices.class);
      final EnumSet<TAnyDevice.TCPUDevices> featuresInNone = EnumSet.allOf(TAnyDevice.TCPUDevices.class);
      Set<TAnyDevice.TCPUDevices> devCharacteristics;

      for (int j = FLens.a[deviceIndex]; j >= 1; --j) {
        devCharacteristics = curDevicesArr[j].getCharacteristics();
        featuresInAll.retainAll(devCharacteristics);
        featuresInNone.removeAll(devCharacteristics);

        final Collection<TAnyDevice.TCPUDevices> devRuntimeCharacteristics = curDevicesArr[j].getRunTimeCharacteristicks();
        if (devRuntimeCharacteristics != null) {
          featuresInAll.removeAll(devRuntimeCharacteristics);
          featuresInNone.removeAll(devRuntimeCharacteristics);
        }
      }
      decCommonFtrArr[deviceIndex - 1] = new TDevCommonFeatures(
          Collections.unmodifiableSet(featuresInAll),
          Collections.unmodifiableSet(featuresInNone)
      );
    }
    return decCommonFtrArr[deviceIndex - 1];
  }
    /**
     * Soft cache of the table built by getInterruptVectorTable; freeLoadedCpu drops it with the
     * loaded model.
     */
    SoftReference<List<TInterruptDevice>> interruptVectorTable = null;
    /**
     * Builds a list indexed by interrupt vector number from each interrupt device's IntNum special
     * register, padding gaps with null: numbers 3 and 5 give six entries with devices at 3 and 5.
     * A number of 8192 or more, or a repeated number, clears the list and scanning moves on. When
     * class features are known, a class is scanned only if every device in it has the interrupt
     * feature. The read-only result is cached softly, and an empty table is returned as null.
     */
    @Override
  @Nullable
  public List<TInterruptDevice> getInterruptVectorTable() {
    List<TInterruptDevice> ivt = interruptVectorTable == null ? null : interruptVectorTable.get();
    if (ivt == null) {
      ivt = new ArrayList<TInterruptDevice>();
      for (int devicesIndex = 0; devicesIndex < FDevices.a.length; ++devicesIndex) {
        final int devsLen = FLens.a[devicesIndex];
        if (devsLen > 0) {
          TDevCommonFeatures deviceCommonFeatures = getDevCommonFeatures(devicesIndex);
          if (deviceCommonFeatures != null) {
            for (TAnyDevice.TCPUDevices feature : TAnyDevice.CPU_DEVICES_FORBIDDEN_INTERRUPT_WITH_RESERVED) {
              if (TAnyDevice.isIntersectEmpty(EnumSet.of(feature), deviceCommonFeatures.featuresInNone)) {
              }
            }
            if (TAnyDevice.isIntersectEmpty(TAnyDevice.CPU_DEVICES_Interrupt, deviceCommonFeatures.featuresInAll)) {
              continue;
            }
          }
          final TDevHierarchy[] devArray = FDevices.a[devicesIndex].a;

          devForEach:
          for (int devIndex = 0; devIndex < devArray.length; ++devIndex) {
            final TDevHierarchy device = devArray[devIndex];
            if (device != null && device instanceof TInterruptDevice) {
              for (TSpecial specReg : device.getSpecialRegisters()) {
                if ("IntNum".equals(specReg.getName())) {
                  final int intVectNumber = specReg.getValue().intValue();
                  if (intVectNumber >= 8192) {
                    assert (false);
                    Utils_Console.logConsoleError_Internal("Interrupt Vector number > 8192 is not supported to access IVT by number");
                    ivt.clear();
                    continue devForEach;
                  }
                  // Negative numbers are ignored; otherwise the list is padded with null up to the
                  // number, so the number becomes the list index.
                  if (intVectNumber >= 0) {
                    while (ivt.size() < intVectNumber) ivt.add(null);
                    if (ivt.size() > intVectNumber) {
                      if (ivt.get(intVectNumber) != null) {
                        Utils_Console.logConsoleError_Internal(
                            "Duplicated interrupt vector number, cannot access IVT by number, number=" + intVectNumber);
                        ivt.clear();
                        continue devForEach;
                      }
                      ivt.set(intVectNumber, (TInterruptDevice) device);
                    } else {
                      ivt.add(intVectNumber, (TInterruptDevice) device);
                    }
                  }
                  continue devForEach;
                }
              }
            }
          }
        }
      }
      ivt = CollectionsUtils.unmodifiableList(ivt);
      interruptVectorTable = new SoftReference<>(ivt);
    }
    return ivt.isEmpty() ? null : ivt;
  }
    /**
     * Looks up a vector number in the cached table; null for numbers out of range, empty slots or
     * no table. When imageIndexes is given, the device's icon is written through a new writer over
     * it.
     */
    @Override
  @Nullable
  public String getInterruptVectorByNumber(final int intVectNumber,
                                           @Nullable final TImgIndxsArr imageIndexes) {

    final List<TInterruptDevice> ivt = getInterruptVectorTable();

    if (ivt == null || intVectNumber < 0 || intVectNumber >= ivt.size()) {
      return null;
    } else {
      final TInterruptDevice device = ivt.get(intVectNumber);
      if (device == null) {
        return null;
      } else {
        if (imageIndexes != null) {
          final TImgIndxsArrWithWrtPos imgIndxsWriter = new TImgIndxsArrWithWrtPos(imageIndexes);
          imgIndxsWriter.writeInt(getDevIcon(device));
        }
        return device.getDeviceName();
      }
    }
  }
}
