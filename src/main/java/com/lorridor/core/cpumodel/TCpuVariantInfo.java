/*
 * Holds the data for one CPU variant: memory sizes, clock limits, multiplier and divider settings,
 * timing and power ranges, a CPU lookup and an optional read-only collection of special registers.
 * _init creates the memory-size and lookup objects. _copy and Assign fill those existing objects
 * from the source rather than replacing them, and they share the special register collection by
 * reference.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.db.TCpuInternalMemorySizes;
import com.lorridor.core.pe.TCpuLookup;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * CPU variant information.
 *
 */
public class TCpuVariantInfo extends TObject {

	public TCpuInternalMemorySizes fcviIntMemSizes;
	public double fcviMinClock;
	public double fcviMaxClock;
	public double fcviMinClockLow;
	public double fcviMaxClockLow; 
	public double fcviMaxOutputClock; 
	public int fcviMultWidth;
	public long fMultVal;
	public int fcviDivWidth;
	public long fDivVal;
	public int fcviTStoreMin;
	public int fcviTStoreMax;
	public int fcviTWorkMin;
	public int fcviTWorkMax;
	public float fcviPowMin;
	public float fcviPowMax;
	/**
	 * Special registers for variant
	 */
	private Collection<TSpecial> specialRegisters=null;
	
	/**
	 * Null until tryLoadSpecialRegisters finds a special block, and null again after Destroy.
	 */
	public @Nullable Collection<TSpecial> getSpecialRegisters() {
		return specialRegisters;
	}
	public TCpuLookup fcviCpuLookup;

	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
		// Both objects must exist before _copy or Assign runs, because both methods copy into
		// them.
		fcviIntMemSizes=new TCpuInternalMemorySizes();
		fcviCpuLookup=new TCpuLookup();
	}
	
	public TCpuVariantInfo(){
		_init();
		specialRegisters=null;
	}

	public void _copy(TCpuVariantInfo origin) {
		fcviIntMemSizes._copy(origin.fcviIntMemSizes);
		fcviMinClock=origin.fcviMinClock;
		fcviMaxClock=origin.fcviMaxClock;
		fcviMinClockLow=origin.fcviMinClockLow;
		fcviMaxClockLow=origin.fcviMaxClockLow;
		fcviMaxOutputClock=origin.fcviMaxOutputClock;
		fcviMultWidth=origin.fcviMultWidth;
		fMultVal=origin.fMultVal;
		fcviDivWidth=origin.fcviDivWidth;
		fDivVal=origin.fDivVal;
		fcviTStoreMin=origin.fcviTStoreMin;
		fcviTStoreMax=origin.fcviTStoreMax;
		fcviTWorkMin=origin.fcviTWorkMin;
		fcviTWorkMax=origin.fcviTWorkMax;
		fcviPowMin=origin.fcviPowMin;
		fcviPowMax=origin.fcviPowMax;
		specialRegisters=origin.specialRegisters;
		fcviCpuLookup._copy(origin.fcviCpuLookup);
	}
	
	public Object _clone() {
		TCpuVariantInfo dest=new TCpuVariantInfo();
		dest._copy(this);
		return dest;
	}
	
	@Override
	public void Destroy() {
		specialRegisters=null;
		super.Destroy();
	}

	public void Assign(TCpuVariantInfo A) {
		assert(A!=null);
		fcviIntMemSizes._copy(A.fcviIntMemSizes);
		fcviMinClock=A.fcviMinClock;
		fcviMaxClock=A.fcviMaxClock;
		fcviMinClockLow=A.fcviMinClockLow;
		fcviMaxClockLow=A.fcviMaxClockLow;
		fcviMaxOutputClock=A.fcviMaxOutputClock;
		fcviMultWidth=A.fcviMultWidth;
		fMultVal=A.fMultVal;
		fcviDivWidth=A.fcviDivWidth;
		fDivVal=A.fDivVal;
		fcviTStoreMin=A.fcviTStoreMin;
		fcviTStoreMax=A.fcviTStoreMax;
		fcviTWorkMin=A.fcviTWorkMin;
		fcviTWorkMax=A.fcviTWorkMax;
		fcviPowMin=A.fcviPowMin;
		fcviPowMax=A.fcviPowMax;
		if (A.specialRegisters==null) {
			this.specialRegisters=null;
		} else {
			this.specialRegisters=A.specialRegisters;
		}
		fcviCpuLookup._copy(A.fcviCpuLookup);
	}
	
	/**
	 * This method is used during loading. If the next item in the list is not a special one,
	 * no new list is created.
	 * Otherwise, a new list is created.
	 * @param m
	 * @param cpudbName
	 */
	public void tryLoadSpecialRegisters(TReadList m, String cpudbName) {
		// When the next item is not special, nothing is read, and the assertion expects that no
		// block was loaded earlier.
		if (!m.isNextSpecial()) {
			assert (this.specialRegisters==null);
			return; // no more to load
		}
		this.specialRegisters=new ArrayList<TSpecial>();
		// The count read here gives the number of TSpecial entries that follow. The pre-decrement
		// loop runs exactly num times, so 3 loads three entries and 0 leaves an empty collection.
		int num=m.rdWord2I(0);
		while (--num>=0){
			TSpecial special=new TSpecial();
			special.load(m,cpudbName);
			this.specialRegisters.add(special);
		}
		// The finished collection is wrapped read-only, so callers of getSpecialRegisters cannot
		// add or remove entries.
		this.specialRegisters=Collections.unmodifiableCollection(this.specialRegisters);
	}

}
