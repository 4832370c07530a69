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

public class TCpuModel extends TCpuWithXmlInterface {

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
		 * Held softly so the cached map can be reclaimed under memory pressure; it may read back
		 * as null.
		 */
		SoftReference<Map<String, TDevHierarchy>> oneResultMapRef = null;
	}

	public static boolean CPUDB_Model_CompareTest = false;
	
	public int cpuClckCtr;
	
	public boolean FActionOK;
	public boolean FAllocUsed;
	public boolean FGenOnAlloc;
	public StringBuffer CPUType;
	public StringBuffer FDBVersion;
	public double minClock;
	public double maxClock;
	public double minClockLow;
	public double maxClockLow;
	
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
	public TInt4WArray FLens;
	public TStringList FVariants;
	
	public int FRegisters;
	public short FPinsOnPackageCnt;
	public TCpuLookup CPUPackage;

	public double FMaxOutputClock; // nonzero when the model has a PLL
	public int FMultWidth, FDivWidth;
	public long FMultVal, FDivVal, FPLLMulAll;

	public boolean FPLLmultDiv_sub1;
	public boolean FPLL_Active;
	public boolean modelSupportsPLLfromLowClock; 

	public TPrescalerDevice FSystemPresc, FPLLMulti, FPLLDivi;

	public TNameField FDevNames;
	@Nullable
	public TDevCommonFeatures[] devCommonFeaturesArray;	
	public TNameField FDevDefaults;
	public TNameField FDevHints;
	public TDevField FDevices;
	public TRedefinedField FRedefHints;
	public TDepStructure blocked;
	public TDepStructure blocked3;
	public Collection<TAssoc> assocs;

	private Map<String, TInt4WijVar> fDevNamesHash;

	private Map<String, TInt4WijVar> fDevDefaultsHash;

	public TStringList SpecIOSpaceNames;
	
	@Override
	public void _init() {
		// Guard keeps repeated calls from replacing the buffers and lookup already created.
		if (_init_called) return;
		super._init();
		CPUType = new StringBuffer();
		FDBVersion = new StringBuffer();
		CPUPackage = new TCpuLookup();
		assocs = new ArrayList<TAssoc>();
	}

	public TCpuModel(@NonNull IComponentReference compRef, @NonNull TPE_Sts PE_Sts) {
		super(compRef, PE_Sts);
		// _init must run before the fields below are reset, since CPUType and assocs are created
		// there.
		_init();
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
		// FPLLMulAll starts at 1 so the PLL clock product is neutral until a model sets it.
		FPLLmultDiv_sub1 = true;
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
		
		PE_Sts.ExternalClockSourceCall = false;
		PE_Sts.LowClockIsOff = false;
		PE_Sts.FreeRunFailureStatus = 0;
		Aliases = new TStringList(2);

	}

	//--------------------------------------------
	// freeDeviceArray
	//--------------------------------------------
	public void freeDeviceArray( int an_index )
	{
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
		// Device rows are indexed from 1 to FLens.a[an_index], so each entry is destroyed before
		// the row itself; FLens must be non-null here even when all other fields are null.
		if (FDevices!=null && FDevices.a[an_index] != null)
		{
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
		// The length is reset so a later pass over this index sees no devices.
		FLens.a[an_index] = 0;
	}
	
	//	--------------------------------------------
	//	freeLoadedCpu
	//	--------------------------------------------
	@Override
	public void freeLoadedCpu()
	{
		super.freeLoadedCpu();
		IsCPUmodelInited=false;

		// Device classes are numbered from 1 to fields, matching the per-index arrays released in
		// freeDeviceArray; this must run before FLens is destroyed below.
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

		// Dropping the name index makes doSearchCore rebuild it on the next lookup.
		if (fDevNamesHash!=null) {
			fDevNamesHash = null;
		}
		
		SysUtils.DestroyNotNil(blocked); blocked = null;
		SysUtils.DestroyNotNil(blocked3); blocked3 = null;
		if(Aliases!=null) Aliases.clear();
		// fields is reset last so a repeated call frees nothing twice.
		devCommonFeaturesArray=null;
		fields = 0;
		FRegisters = 0;
	}

	//---------------------------------------------------------
	// Destroy
	//---------------------------------------------------------
	@Override
	public void Destroy() {
		// freeLoadedCpu runs first because it clears Aliases, which is destroyed right after.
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
		// Callers must pass a non-empty feature set; an entry counts as a duplicate when it has
		// the same index and its features include all given ones.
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
		// An empty set yields null, not an empty collection; callers must handle null for both
		// empty input and no match.
		if(contains.isEmpty()){
			return null;
		}
		Set<Integer> result = null;
		for (TAssoc assoc : assocs) {
			// Matching is by subset: an entry qualifies when all its features are in the given
			// set, and each index is reported once.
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
		// Before the model is initialised no lookup is attempted and null is returned.
		if (!IsCPUmodelInited)
			return null;

		if (fDevNamesHash==null) // name index is built lazily
			buildNames();

		TInt4WijVar par = fDevNamesHash.get(ss);
		return par;
	}

	//-----------------------------------------------------------------------------------
	// doSearchCore
	//-----------------------------------------------------------------------------------
	public boolean doSearchCore(String ss, TInt4WijVar ij) {
		TInt4WijVar devCoor = doSearchCore(ss);
    	if(devCoor==null){
    		// On a miss the output coordinates are set to 0, so callers get a defined value either
    		// way.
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
		// An empty name fails without touching the name index; a null name throws.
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
		if (s.length() == 0)
			return null;

    	return doSearchCore(s);
	}

	//----------------------------------------------------------------------
	// searchDev
	//----------------------------------------------------------------------
	public TDevHierarchy searchDev(String s)
	{
		if (s.length() == 0)
			return null;

		if (FDevNames==null)
			return null;

		TInt4WijVar ij = search(s);
		if(ij==null)
			return null;

		// The returned coordinates address FDevices by class i and position j; a missing class row
		// yields null.
		if (FDevices!=null && FDevices.a[ij.i] != null)
			return FDevices.a[ij.i].a[ij.j];
		else
			return null;
	}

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

		// Success also needs the device entry itself to exist, not only its name.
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
		// Before initialisation the variant reported is FNotInitedCPUvariant, not CPUType.
		if (IsCPUmodelInited)return CPUType.toString();
		else return FNotInitedCPUvariant.toString();
	}

//--------------------------------------------
// getCpuVariants
//--------------------------------------------
	@Override
	public TStringList getCpuVariants() {
		// When no variants are loaded, a fresh list is built from the database each call and is
		// not cached in FVariants; null if no database info or list exists.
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
		FActualClock = NewClk;
		// Setting the clock always marks the action as successful; no range check against minClock
		// and maxClock is made here.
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
		final int n;
		// An active PLL takes precedence over the prescaler's low-clock flag.
		if (FPLL_Active) {
			return "PLL";
		} else if ((FSystemPresc != null) && (FSystemPresc.LowClock)) {
			// With a low-clock prescaler the source type is the last entry of the system clock
			// speed list; an empty list makes n - 1 equal -1.
			TStringList Itms = getSystemClockSpeed();
			n = Itms.count();
			return Itms.get(n - 1);
		} else {
			// Outside the PLL and low-clock cases the internal clock must equal the set clock,
			// otherwise the assertion reports an unsupported source.
			DelphiSystem.Assert(getInternalClock() == getClock(), "Invalid/unsupported source clock");
			return "Xtal";
		}
	}

//--------------------------------------------

	@Override
	public boolean isPLL() {
		// Any nonzero FMaxOutputClock, including a negative one, marks the model as having a PLL.
		if (FMaxOutputClock != 0) {
			return true;
		}
		return false;
	}

	@Override
	public double getPLLclock() {
		double Result = 0.0;

		// FDivVal must be positive to divide; a PLL model with FDivVal 0 or negative falls through
		// and reports the plain clock.
		if (isPLL() && (FDivVal > 0)) {
			if ( modelSupportsPLLfromLowClock ) {
				// With PLL from low clock, the product is divided by 1000000 after multiply and
				// divide; the other branch uses getClock() unscaled. Example: active clock 32768,
				// FPLLMulAll 1, FMultVal 1000, FDivVal 1 gives 32.768.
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
	
}
