/*
 * Holds one timer requirement (kind, item values with Low/High bounds, count range, prescaler)
 * together with per-item results, all in fixed 20-slot arrays; comparison and printing treat the
 * items as slots 1 to NumItems. Clock-source names and per-item speed-mode enables are optional
 * and allocated lazily: while they are null, the getters return "" and isClockConfigurationEnabled
 * returns true. clear resets the object in place, Assign and _copy/_clone take values from another
 * instance, and compareDefinitionsTo checks only the requirement fields.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.defs.Types;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

public class TTimingDefinitions extends TObject 
{
	public int          Kind; //timer kind
	public boolean      automatic=false;
	private boolean     partialRequirement=false;
	public int          SubKind;    //selected subkind
	/**
	 * Count of used item slots; comparison and printing read slots 1 to NumItems, so it must stay
	 * at or below 19 to index the 20-slot arrays.
	 */
	public short        NumItems;
	public double       Accuracy; //% - required Accuracy
	public long         MinCount, MaxCount; //Count bounds
	public boolean      LimitsSwaped;
	
	public long         Prescaler;
	/**
	 * Every per-item array has 20 slots, so indices 0 to 19 are valid; clear, _copy and Assign
	 * write into these arrays in place and never replace them.
	 */
	public double[]     Items=new double[20],  Low=new double[20],  High=new double[20]; // [Hz,s..]
	public boolean      OverClock;
	
	            // required clock sources (names of clock sources)
	@Nullable String[] reqClockSources;
	
	            // selected clock sources
	@Nullable String[] selClockSources;
	
	/**
	 * Per-item result arrays; toString prints them under Output, and compareDefinitionsTo ignores
	 * them.
	 */
	public boolean[]    Satisfied; // yes/no Result TRUE, when it is satisfied 
	public double[]     Total; //accumulated timings for items //[s]
	public long[]       Over;
	public double[]     Ctr;
	
	public long[]		CompVal; // sth like a "total" but strictly in periods rather than normalized timings
				
	/**
	 * Prescaler results; clear leaves CurrentPredPresc, PredPresc_II and PredPresc_JJ untouched,
	 * while Assign and _copy copy them.
	 */
	public long[]       Presc, PredPresc;
	public long         CurrentPredPresc;
	public int          PredPresc_II, PredPresc_JJ;
	
    public boolean isPartialRequirement()
    {
        return partialRequirement;
    }

    public void setPartialRequirement(boolean value)
    {
        this.partialRequirement = value;
    }
    
    // enabled clock configurations (speed modes) of the individual items; null when not controlled per item
    @Nullable boolean[][] clockConfigurations = null;
    
	/**
	 * Guarded by _init_called, so a repeated call does nothing; all the 20-slot arrays are
	 * allocated before clear runs.
	 */
	@Override
	public void _init()
	{
		if(_init_called) return; super._init();
		Items=new double[20]; Low=new double[20]; High=new double[20]; Satisfied=new boolean[20]; Total=new double[20]; 
		Over=new long[20]; Ctr=new double[20];
		CompVal=new long[20]; Presc=new long[20]; PredPresc=new long[20];
		
		reqClockSources = null; // hack - to prevent execution of clear() from creating arrays prematurely
		selClockSources = null;
		// clear writes into every array allocated above, so it must come after them.
		clear();
	}
	
	/**
	 * Allocates whichever of the two name arrays is missing, then sets all 20 entries of both to
	 * "", so any names already held in either array are lost.
	 */
	private void initClockSourceArrays()
	{
		String[] reqClockSrcs = reqClockSources;
		if(reqClockSrcs == null) reqClockSources = reqClockSrcs = new String[20];
		String[] selClockSrcs = selClockSources;
		if(selClockSrcs == null) selClockSources = selClockSrcs = new String[20];
		
		for(int i = 0; i <= 19; i++)
		{
			reqClockSrcs[i] = "";
			selClockSrcs[i] = "";
		}
	}
	
	/**
	 * Reads one required clock-source name; the assertion allows only indices 1 to 16, and "" is
	 * returned while no names have been stored.
	 */
	public String getClockSourceRequirement(int index)
	{
		assert(index >= 1 && index <= 16);
		String[] reqClockSrcs = reqClockSources;
		if(reqClockSrcs == null) return "";
		return reqClockSrcs[index];
	}

	/**
	 * Storing an empty value while the arrays are absent is skipped, because the getter already
	 * returns "" then; any other value first allocates both arrays through initClockSourceArrays.
	 * A null name is stored as "".
	 */
	public void setClockSourceRequirement(int index, @Nullable String reqClockSource)
	{
		assert(index >= 1 && index <= 16);
		
		String[] reqClockSrcs = reqClockSources;
		if(reqClockSrcs == null)
		{
			if(UtilsText.isEmpty(reqClockSource)) return;
			initClockSourceArrays();
			reqClockSrcs = reqClockSources;
			assert(reqClockSrcs != null);
		}
		reqClockSrcs[index] = (reqClockSource == null) ? "" : reqClockSource;
	}
	
	/**
	 * Same rules as getClockSourceRequirement, applied to the selected-source names.
	 */
	public String getSelectedClockSource(int index)
	{
		assert(index >= 1 && index <= 16);
		String[] selClockSrcs = selClockSources;
		if(selClockSrcs == null) return "";
		return selClockSrcs[index];
	}

	/**
	 * Mirrors setClockSourceRequirement for the selected-source array, with the same lazy
	 * allocation and the same rule of storing null as "".
	 */
	public void setSelectedClockSource(int index, @Nullable String selClockSource)
	{
		assert(index >= 1 && index <= 16);
		String[] selClockSrcs = selClockSources;
		if(selClockSrcs == null)
		{
			if(UtilsText.isEmpty(selClockSource)) return;
			initClockSourceArrays();
			selClockSrcs = selClockSources;
			assert(selClockSrcs != null);
		}
		selClockSrcs[index] = (selClockSource == null) ? "" : selClockSource;
	}
	
	/**
	 * Resets slots 0 to 19 in place and blanks existing clock-source names without allocating
	 * them. If the per-item speed-mode table exists, every mode is re-enabled and the table is
	 * kept. Accuracy, LimitsSwaped and the prescaler result scalars keep their values.
	 */
	public void clear()
	{
		Kind=Devices.t_DONT_CARE_MASK; SubKind=Devices.t_DONT_CARE_MASK; NumItems=0; MinCount=0; MaxCount=0; NumItems=0; Prescaler=0; OverClock=false; automatic = false; partialRequirement = false;
		for(int i=0;i<=19;i++)
		{
			Items[i]=0; Low[i]=0; High[i]=0; Satisfied[i]=false; Total[i]=0; Over[i]=0; Ctr[i]=0;
			CompVal[i] = 0; Presc[i] = 0; PredPresc[i] = 0;
			
			if(reqClockSources != null) reqClockSources[i] = "";
			if(selClockSources != null) selClockSources[i] = "";
		}
		
		if(clockConfigurations != null)
		{
			enableAllClockConfigurations();
		}
	}
	
	/**
	 * Copies every scalar and all 20 slots of each numeric array, but not automatic,
	 * partialRequirement or the clock-source names, which _clone sets afterwards. The speed-mode
	 * table is copied into this object's own table, or dropped if the source has none.
	 */
	public void _copy(TTimingDefinitions _origin)
	{
        Kind = _origin.Kind;
        SubKind = _origin.SubKind;
        NumItems = _origin.NumItems;
        Accuracy = _origin.Accuracy;
        MinCount = _origin.MinCount;
        MaxCount = _origin.MaxCount;
        LimitsSwaped = _origin.LimitsSwaped;
        System.arraycopy(_origin.Items, 0, Items, 0, 20);
        System.arraycopy(_origin.Low, 0, Low, 0, 20);
        System.arraycopy(_origin.High, 0, High, 0, 20);
        System.arraycopy(_origin.Satisfied, 0, Satisfied, 0, 20);
        System.arraycopy(_origin.Total, 0, Total, 0, 20);
        System.arraycopy(_origin.Over, 0, Over, 0, 20);
        System.arraycopy(_origin.Ctr, 0, Ctr, 0, 20);
        System.arraycopy(_origin.CompVal, 0, CompVal, 0, 20);
        System.arraycopy(_origin.Presc, 0, Presc, 0, 20);
        System.arraycopy(_origin.PredPresc, 0, PredPresc, 0, 20);
        CurrentPredPresc = _origin.CurrentPredPresc;
        PredPresc_II = _origin.PredPresc_II;
        PredPresc_JJ = _origin.PredPresc_JJ;

        
        Prescaler = _origin.Prescaler;
		OverClock = _origin.OverClock;
		
		boolean[][] srcClkCfg = _origin.clockConfigurations;
		if(srcClkCfg != null)
		{
			boolean[][] clkCfg = enableItemSpecificClockCfgControl();
            // Row 0 is null in every table built by enableItemSpecificClockCfgControl, so copying
            // starts at row 1.
            for(int i = 1; i <= 19; i++)
            	System.arraycopy(srcClkCfg[i], 0, clkCfg[i], 0, Types.TSpeedMode.numIndexedSpeedModes());
		}
		else
		{
			disableItemSpecificClockCfgControl();
		}
	}
	/**
	 * Fills a new instance through _copy, then adds the fields _copy skips; the name arrays are
	 * cloned, so the new object does not share them with this one.
	 */
	public Object _clone()
	{
		TTimingDefinitions dest = new TTimingDefinitions();
        dest._copy(this);
        dest.automatic = automatic;
        dest.partialRequirement = partialRequirement;
        String[] reqClockSrcs = reqClockSources;
        String[] selClockSrcs = selClockSources;
        dest.reqClockSources = (reqClockSrcs == null) ? null : reqClockSrcs.clone();
        dest.selClockSources = (selClockSrcs == null) ? null : selClockSrcs.clone();
        return dest;	
	}
	public TTimingDefinitions()                         {_init();}
	
	/**
	 * Unlike _copy, copies only slots 0 to NumItems of each per-item array, with NumItems taken
	 * from the source first, and it includes the flags and the clock names. Example: when the
	 * source has NumItems 3, slots 0 to 3 are copied and slots 4 to 19 keep their earlier values.
	 */
	public void Assign(TTimingDefinitions ATmgDef)
	{
		int Ind;
		
		Kind=ATmgDef.Kind;
		
		automatic = ATmgDef.automatic;
		partialRequirement = ATmgDef.partialRequirement;
				
		SubKind=ATmgDef.SubKind;
		NumItems=ATmgDef.NumItems;
		Accuracy=ATmgDef.Accuracy;
		MinCount=ATmgDef.MinCount;
		MaxCount=ATmgDef.MaxCount;
		LimitsSwaped=ATmgDef.LimitsSwaped;
		
		String[] ATmgDefReqClockSrcs = ATmgDef.reqClockSources;
		String[] ATmgDefSelClockSrcs = ATmgDef.selClockSources;
		String[] reqClockSrcs;
		String[] selClockSrcs;
		// When the source has no names, both arrays are dropped; otherwise both are allocated and
		// reset to "", and the loop below expects the source to hold both arrays.
		if(ATmgDefReqClockSrcs == null && ATmgDefSelClockSrcs == null)
		{
			reqClockSources = null;
			selClockSources = null;
			reqClockSrcs = null;
			selClockSrcs = null;
		}
		else
		{
			initClockSourceArrays();
			reqClockSrcs = reqClockSources;
			assert(reqClockSrcs != null);
			selClockSrcs = selClockSources;
			assert(selClockSrcs != null);
		}
		
		// The bound is inclusive, so slot 0 and slot NumItems are both copied.
		for(Ind=0;Ind<=NumItems;Ind++) 
		{
			Items[Ind]=ATmgDef.Items[Ind];
			Low[Ind]=ATmgDef.Low[Ind];
			High[Ind]=ATmgDef.High[Ind];
			Satisfied[Ind]=ATmgDef.Satisfied[Ind];
			Total[Ind]=ATmgDef.Total[Ind];
			Over[Ind]=ATmgDef.Over[Ind];
			CompVal[Ind] = ATmgDef.CompVal[Ind];
			Presc[Ind]=ATmgDef.Presc[Ind];
			PredPresc[Ind]=ATmgDef.PredPresc[Ind];
			Ctr[Ind]=ATmgDef.Ctr[Ind];
			
			if(reqClockSrcs != null)
			{
				assert(ATmgDefReqClockSrcs != null);
				reqClockSrcs[Ind] = ATmgDefReqClockSrcs[Ind];
			}
			
			if(selClockSrcs != null)
			{
				assert(ATmgDefSelClockSrcs != null);
				selClockSrcs[Ind] = ATmgDefSelClockSrcs[Ind];
			}
		}
		
		// The speed-mode table follows the same rule as in _copy: rows 1 to 19 are copied into
		// this object's table, or this object's table is dropped.
		boolean[][] srcClkCfg = ATmgDef.clockConfigurations;
		if(srcClkCfg != null)
		{
			boolean[][] clkCfg = enableItemSpecificClockCfgControl();
            for(int i = 1; i <= 19; i++)
            	System.arraycopy(srcClkCfg[i], 0, clkCfg[i], 0, Types.TSpeedMode.numIndexedSpeedModes());
		}
		else
		{
			disableItemSpecificClockCfgControl();
		}
		
		CurrentPredPresc = ATmgDef.CurrentPredPresc;
		PredPresc_II=ATmgDef.PredPresc_II;
		PredPresc_JJ=ATmgDef.PredPresc_JJ;
		Prescaler=ATmgDef.Prescaler; 
		OverClock=ATmgDef.OverClock;
	}
	
	/**
	 * SubKind, partialRequirement, the clock names and all result arrays are not compared. Scalars
	 * must match exactly, while Items, Low and High in slots 1 to NumItems may differ by up to
	 * 1e-9; for example 1.0 and 1.0000000005 count as equal.
	 */
	public boolean compareDefinitionsTo(@NonNull TTimingDefinitions toCompare)
	{
		if(Kind != toCompare.Kind) return false;
		if(automatic != toCompare.automatic) return false;
		if(NumItems != toCompare.NumItems) return false;
		if(Accuracy != toCompare.Accuracy) return false;
		if(MinCount != toCompare.MinCount) return false;
		if(MaxCount != toCompare.MaxCount) return false;
		if(LimitsSwaped != toCompare.LimitsSwaped) return false;
		
		for(int Ind = 1; Ind <= NumItems; Ind++)
		{
			if(Math.abs(Items[Ind] - toCompare.Items[Ind]) > 1e-9) return false;
			if(Math.abs(Low[Ind] - toCompare.Low[Ind]) > 1e-9) return false;
			if(Math.abs(High[Ind] - toCompare.High[Ind]) > 1e-9) return false;
		}
		if(Prescaler != toCompare.Prescaler) return false;
		if(OverClock != toCompare.OverClock) return false;
		
		boolean[][] cmpClkCfg = toCompare.clockConfigurations;
		// When the other object has a table, this object's table is created on demand with all
		// modes enabled before the rows are compared, so this call can allocate one. When the
		// other has none, the result is true only if this object has none either.
		if(cmpClkCfg != null)
		{
			boolean[][] clkCfg = enableItemSpecificClockCfgControl();
            for(int i = 1; i <= 19; i++)
            {
            	for(int speedModeInd = 0; speedModeInd < Types.TSpeedMode.numIndexedSpeedModes(); speedModeInd++)
            	{
            		if(cmpClkCfg[i][speedModeInd] != clkCfg[i][speedModeInd]) return false;
            	}
            }
		}
		else
		{
			if(clockConfigurations != null) return false;
		}
		return true;
	}
	
	/**
	 * Formats slots 1 to NumItems as a list with a leading separator: NumItems 2 with values 1.0
	 * and 2.5 gives ", Items=[1.0,2.5]". It returns "" when NumItems is zero or negative.
	 */
	private String doubleArrayItemsToString(String arrayName, @Nullable double[] array)
	{
		if(array == null || NumItems <= 0) return "";
		
		String result = "";
		for(int index = 1; index <= NumItems; index++)
		{
			if(result.length() > 0) result += ",";
			result += String.valueOf(array[index]);
		}
		return ", " + arrayName + "=[" + result + "]";
	}
	
	/**
	 * Same format and empty-case rule as doubleArrayItemsToString, for boolean values.
	 */
	private String boolArrayItemsToString(String arrayName, @Nullable boolean[] array)
	{
		if(array == null || NumItems <= 0) return "";
		
		String result = "";
		for(int index = 1; index <= NumItems; index++)
		{
			if(result.length() > 0) result += ",";	
			result += String.valueOf(array[index]);
		}
		return ", " + arrayName + "=[" + result + "]";
	}
	
	/**
	 * Same format and empty-case rule as doubleArrayItemsToString, for long values.
	 */
	private String longArrayItemsToString(String arrayName, @Nullable long[] array)
	{
		if(array == null || NumItems <= 0) return "";
		
		String result = "";
		for(int index = 1; index <= NumItems; index++)
		{
			if(result.length() > 0) result += ",";	
			result += String.valueOf(array[index]);
		}
		return ", " + arrayName + "=[" + result + "]";
	}
	
	/**
	 * Enables every speed mode in rows 1 to 19; row 0 is skipped because it is null. The caller
	 * must make sure the table already exists.
	 */
	private void enableAllClockConfigurations()
	{
        boolean[][] clockCfg = clockConfigurations;
        assert(clockCfg != null);
        
		for(int index = 1; index <= 19; index++)
		{
			for(int speedModeInd = 0; speedModeInd < Types.TSpeedMode.numIndexedSpeedModes(); speedModeInd++)
    	    {
    	    	clockCfg[index][speedModeInd] = true;
    	    }
		}
    }
	
	/**
	 * Creates the table on first use with 20 rows of numIndexedSpeedModes columns, sets row 0 to
	 * null and enables all other entries. An existing table is returned unchanged, so callers can
	 * edit its entries directly.
	 */
	@NonNull
	public boolean[][] enableItemSpecificClockCfgControl()
	{
		boolean[][] result = clockConfigurations;
		if(result == null)
		{
			clockConfigurations = result = new boolean[20][Types.TSpeedMode.numIndexedSpeedModes()];
			result[0] = null;
			
			enableAllClockConfigurations();
		}
		return result;
	}
	
	/**
	 * With the table gone, isClockConfigurationEnabled treats every mode as enabled for every
	 * item.
	 */
	public void disableItemSpecificClockCfgControl()
	{
		clockConfigurations = null;
	}
	
	public boolean containsItemSpecificClockCfgControl()
	{
		if(clockConfigurations != null) return true; else return false;
	}
	
	/**
	 * The item index must be 1 to 19; outside that range the method asserts and returns false.
	 * With no per-item table every mode counts as enabled; otherwise the entry is chosen by the
	 * speed mode's ordinal, which must be below numIndexedSpeedModes to index the row.
	 */
	public boolean isClockConfigurationEnabled(int modeIndex, @NonNull Types.TSpeedMode clockMode)
	{
		assert(clockMode != null);
		
		if(modeIndex > 0 && modeIndex <= 19)
		{
			boolean[][] clkCfg = clockConfigurations;
			if(clkCfg == null) return true;
			return clkCfg[modeIndex][clockMode.ordinal()];
		}
		else
		{
			assert(false);
			return false;
		}
	}
	
	/**
	 * Lists requirement fields under Input and result fields under Output, and prints each array
	 * only for slots 1 to NumItems.
	 */
	@Override
	public String toString()
	{
		String result = "TTimingDefinitions \n";
		
		result = result + "Input:["
			          + "Kind=" + Kind
			          + ", partial=" + partialRequirement
			          + ", automatic=" + automatic
			          + ", SubKind=" + SubKind
			          + ", NumItems=" + NumItems
			          + ", Prescaler=" + Prescaler
			          + ", OverClock=" + OverClock
			          + ", MinCount=" + MinCount
			          + ", MaxCount=" + MaxCount
			          + doubleArrayItemsToString("Items", Items)
			          + doubleArrayItemsToString("Low", Low)
			          + doubleArrayItemsToString("High", High)
			          + "]";
		
		result = result + "\n";
		result = result + "Output:["
			          + "CurrentPredPresc=" + CurrentPredPresc
			          + ", PredPresc_II=" + PredPresc_II
			          + ", PredPresc_JJ=" + PredPresc_JJ
			          
			          + longArrayItemsToString("Over", Over)
	        	   	  
	        	      + longArrayItemsToString("CompVal", CompVal)
	        	      + longArrayItemsToString("PredPresc", PredPresc)
	        	      + boolArrayItemsToString("Satisfied", Satisfied)
	        	      + longArrayItemsToString("Presc", Presc)
	        	      + doubleArrayItemsToString("Total", Total)
	        	      + doubleArrayItemsToString("Ctr", Ctr)
	        	   
	        		  + "]";
		return result;
	}
	
}
