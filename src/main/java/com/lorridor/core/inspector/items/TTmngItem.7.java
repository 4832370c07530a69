package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEInspectorTimingItem;
import com.lorridor.core.cpu.DevsProc;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TCpuModel;
import com.lorridor.core.cpumodel.TPLimit;
import com.lorridor.core.cpumodel.TTimingDefinitions;
import com.lorridor.core.cpumodel.TTotalTiming;
import com.lorridor.core.cpumodel.Timing;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import java.util.ArrayList;
import java.util.List;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class TTmngItem extends TStrgPrev implements IPEInspectorTimingItem {
    
    protected TTotalTiming FTotalTmg;
	protected TTimingDefinitions[] FTimingDef;
	
	public TPrphItem FPeriphery;
	
	protected TPrscItem FPrescalerValue;
	
	protected Tmg_Items.TTmngStts FTmngStts = Tmg_Items.TTmngStts.tsDSBLD;
	
	protected TTmngItem FMain;

	public String getReqValueAndUnit(int Ind)
	{
		// Index 0 is the initial value. In list mode, indexes 1..count map to list entries
		// 0..count-1. In limits mode, 1 is the low limit and 2 the high limit. Any other index
		// gives "".
		if (Ind == 0) return String.valueOf(FTotalTmg.InitValue);
		if (Ind < 0) return "";
		if ((FTotalTmg.RTS == Types.TRuntimeSetting.rtsLIST) && (Ind <= FTotalTmg.List.count())) 
		{
			return FTotalTmg.List.get(Ind - 1);
		} else if ((FTotalTmg.RTS == Types.TRuntimeSetting.rtsLIMITS) && (Ind <= 2)) 
		{
			if (Ind == 1) 
				return String.valueOf(FTotalTmg.LowLimit); 
			else if (Ind == 2) 
				return String.valueOf(FTotalTmg.HighLimit);
		}
		return "";
	}
	
	public String getCalculatedValueAndUnit(Types.TSpeedMode Speed,
			Tmg_Items.TTimingSetValueType TSVT, int Ind)
	{
		// Delegates to the controlled property when one is assigned. If it cannot be resolved, the
		// result is "0".
		if (this.isAssignedControlledProperty()) { 
			TTmngItem controlledItm = getControlledProperty();
			if (controlledItm != null) {
				return controlledItm.getCalculatedValueAndUnit(Speed, TSVT, Ind); 
			} else {
				return "0";
			}
		}

		String Result = "";
		double TimeVal = 0.0D;
		TCpu targetCpu = getTargetProcessor();
		assert (targetCpu != null);
		
		if (TSVT == Tmg_Items.TTimingSetValueType.tsvtCOMPARE_VALUE) 
		{
			Types.TSpeedMode WasSpeed = this.getOwnerComponent().getFirstEnabledSpeedMode();
			
			// Kind is tested for the first enabled speed mode, but the value is read from the
			// requested Speed.
			if ((FTimingDef[WasSpeed.ordinal()].Kind & 0x1018) != 0) 
			{
				if (FTimingDef[Speed.ordinal()].Kind == 1) { 
					Result = "0"; 
				} else { 
					// Timing arrays are read at Ind + 1, so Ind 0 reads element 1.
					Result = String.valueOf(FTimingDef[Speed.ordinal()].CompVal[Ind + 1]); 
				}
			} else { 
				Result = "#undef#"; 
			}
		} else 
		{
			Types.TSpeedMode WasSpeed = targetCpu.peSts.SpeedMode;
			try
			{
				// The CPU speed mode is switched only for this calculation. The finally block
				// restores it even when formatting throws.
				targetCpu.setSpeedMode(Speed);

				Timing.TUnitType UnitType = FTotalTmg.UnitType;
				// Case labels are positions from the lookup table for TUnitType, not enum
				// ordinals. Adding or reordering enum constants must keep that table in step with
				// these labels and with the second switch below.
				switch ($SWITCH_TABLE$com$lorridor$core$cpumodel$Timing$TUnitType()[UnitType.ordinal()]) {
				case 4: 
                case 5: 
					TimeVal = targetCpu.getTicksInTiming(FTimingDef[Speed.ordinal()].Total[(Ind + 1)], Timing.UnitType2TimingSource[UnitType.ordinal()]); 
					// Cases 4 and 5 divide by getTimeDivisor(), while the default case multiplies
					// by it. Moving a unit type between cases flips the scaling.
					TimeVal = TimeVal / (double) getTimeDivisor();
					break;
                case 6: 
					if (FMain != null) { 
						UnitType = FMain.FTotalTmg.UnitType; 
					} else { 
						UnitType = Timing.TUnitType.unitTIME; 
					}
						
					// The unit taken over from FMain is used by the second switch as well. A
					// frequency main is therefore formatted as a time value, never with "Hz".
					if (UnitType == Timing.TUnitType.unitFREQ) { 
						UnitType = Timing.TUnitType.unitTIME; 
					}
					
					TimeVal = targetCpu.getTicksInTiming(FTimingDef[Speed.ordinal()].Total[(Ind + 1)], Timing.UnitType2TimingSource[UnitType.ordinal()]); 
					TimeVal = TimeVal / (double) getTimeDivisor();
					break;
                case 7: 
					TimeVal = FTimingDef[Speed.ordinal()].Ctr[(Ind + 1)];
					break;
				default: 
					TimeVal = targetCpu.getTicksInTiming(FTimingDef[Speed.ordinal()].Total[(Ind + 1)], Timing.UnitType2TimingSource[UnitType.ordinal()]); 
					TimeVal = TimeVal * (double)getTimeDivisor();
					break;
				}

				switch ($SWITCH_TABLE$com$lorridor$core$cpumodel$Timing$TUnitType()[UnitType.ordinal()]) {
                case 1: 
                	Result = Utils_Convert.realToStr0_12(TimeVal)+String.valueOf("ticks"); 
                	break;
				case 2: 
					Result = Utils_Convert.realToStr0_12(TimeVal)+String.valueOf("µs");
					break;
				case 3: 
					// The value is multiplied by 1,000,000 before "Hz" is appended. For example,
					// 0.5 gives "500000Hz".
					Result = Utils_Convert.realToStr0_12((TimeVal * 1000000.0D))+String.valueOf("Hz");
					break;
				case 4: 
					Result = Utils_Convert.realToStr0_12(TimeVal)+String.valueOf("baud");
					break;
                case 5:
                	Result = Utils_Convert.realToStr0_12(TimeVal)+String.valueOf("bit/s");
                	break;
                case 7:
                	Result = Utils_Convert.realToStr0_12(TimeVal)+String.valueOf("timer-ticks");
                	break;
				// An unsupported unit type leaves Result as the empty string after the assert.
				default: DelphiSystem.Assert(false,"Unsupported UnitType");
                }
            } finally {
            	targetCpu.setSpeedMode(WasSpeed);
                }
  		}
      	return Result;
	}
	
	public String getClockSourcePrescalerName(SYSTEM_PBOOLEAN AutoSelect)
	{
		// Delegates to the controlled property. If it cannot be resolved, the result is an empty
		// name.
		if (isAssignedControlledProperty()) { 
			TTmngItem controlledItm = getControlledProperty();
			if (controlledItm != null) {
				return controlledItm.getClockSourcePrescalerName(AutoSelect); 
			} else {
				return "";
			}
		}

		StringBuffer Result = new StringBuffer();
		TStringList Spcs = null; int Ind = 0;
		StringBuffer PrphValue = new StringBuffer();
		TPrphItem Prph = FPeriphery;

		// AutoSelect is cleared before any early return. It becomes true only when
		// PE_SPEC_CLKSEL_PRESCALER is found, never for the NOAUTO variant.
		AutoSelect.val = false;

    	Result.setLength(0);
		// Compare timings and external-clock counters have no clock source prescaler and return an
		// empty name.
		if (!getTimingType().isTimerCompareTimingType() && (getTimingType() != Types.TTimingType.tmgTMRCNTR_EXT_CLK)) 
		{
			TCpu MainCpu = getTargetProcessor();
			if (MainCpu == null) {
				return Result.toString();
			}

			if (Prph != null) 
			{
				if (Prph instanceof TCfpiItem) 
				{
					if (((TCfpiItem)Prph).getCounter() != null) {
						PrphValue.setLength(0);
						PrphValue.append(((TCfpiItem)Prph).getCounter().getText()); 
					} else {
						PrphValue.setLength(0);
						PrphValue.append(MainCpu.getFather(((TCfpiItem)Prph).getText(), TAnyDevice.CPU_DEVICES_TimerCounter)); 
					}
				} else if (Prph instanceof TCaptItem) 
				{
					if (((TCaptItem)Prph).FCounter != null) {
						PrphValue.setLength(0);
						PrphValue.append(((TCaptItem)Prph).FCounter.getText()); 
					} else {
						PrphValue.setLength(0);
						PrphValue.append(MainCpu.getFather(((TCaptItem)Prph).getText(), TAnyDevice.CPU_DEVICES_TimerCounter)); 
					}
				} else if (Prph instanceof TWdogItem) {
					PrphValue.setLength(0);
					PrphValue.append(MainCpu.getFather(((TWdogItem)Prph).getText(), TAnyDevice.CPU_DEVICES_TimerCounter));
				} else {
					PrphValue.setLength(0);
					PrphValue.append(Prph.getSelPeripheral());
				}

				if (PrphValue.length() != 0) 
				{
                    Spcs = MainCpu.getSpecialRegistersByFunction(PrphValue.toString(), false);
                    if (Spcs != null)
                    {
                        try
                        {
                        	Ind = Spcs.indexOfName("PE_SPEC_CLKSEL_PRESCALER");
                            if (Ind >= 0) 
                            {
                                Result.setLength(0);
                            	Result.append(Spcs.getValue(Ind));
                            	if (!(MainCpu.getResAttr(Result.toString())).containsAll(TAnyDevice.CPU_DEVICES_Join_Select))
                            	{
                            		if (!(TAnyDevice.intersect(TAnyDevice.CPU_DEVICES_Join_SWITCH, MainCpu.getResAttr(Result.toString()))).equals(TAnyDevice.CPU_DEVICES_SWITCH))
                            		{
                            			// A prescaler lacking JOIN + SELECT or SWITCH is only
                            			// logged in debug builds, and its name is still returned.
                            			if (PEDebug.isFSLdebug())
                            			{
                            				Utils_Console.logConsoleError_Internal("ERROR: Clock source prescaler \""+Result+"\" does not contain JOIN + SELECT or SWITCH, used in peripheral: "+PrphValue+"; referenced from property "+this.getItemReferenceStr());
                            			}
                            		}
                            	}
                            	AutoSelect.val = true;
                            } else 
                            {
                            	Ind = Spcs.indexOfName("PE_SPEC_CLKSEL_PRESCALER_NOAUTO");
                            	if (Ind >= 0) 
                                {
                            		Result.setLength(0);
                                	Result.append(Spcs.getValue(Ind));
                                } 
                            }
                        } finally {
                            // The register list is created by getSpecialRegistersByFunction for
                            // this call. It is destroyed here on every path, including exceptions.
                            Spcs.Destroy();
                        }
                    }
				}  
			}
		}
    	return Result.toString();
	}
	
	public TStringList getClockSourcePrescalerItems()
	{
		if (isAssignedControlledProperty()) { 
			TTmngItem controlledItm = getControlledProperty();
			if (controlledItm != null) {
				return controlledItm.getClockSourcePrescalerItems(); 
			} else {
				return null;
			}
		}

		TStringList Result = null;
		String PrescName = ""; boolean AutoSel = false; int _Pocet = 0; TPLimit DummyLimit = null;

		TCpu MainCpu = getTargetProcessor();
		if (MainCpu != null) 
		{
				SYSTEM_PBOOLEAN autoSelRef = new SYSTEM_PBOOLEAN(AutoSel);
				PrescName = getClockSourcePrescalerName(autoSelRef);
				AutoSel = autoSelRef.val;
				if (PrescName.length() != 0) 
				{
	                Result = new TStringList();
	                SYSTEM_PLONGINT pocetRef = new SYSTEM_PLONGINT(_Pocet);
					DummyLimit = MainCpu.getPrescaler(PrescName, pocetRef, "", Result);
					_Pocet = pocetRef.val;
	                if (DummyLimit != null)
	                {
	                	// Only the filled list is needed, so the returned limit object is released
	                	// at once.
	                	DummyLimit.Destroy();
	                }
	                if (AutoSel) {
	                	// With auto-select, "Auto select" becomes item 0, and every prescaler item
	                	// moves up by one index.
	                	Result.insert(0, "Auto select");
	                }
				}
		}
		
		// Returns null when there is no CPU or no prescaler name.
		return Result;
	}
	
	public String getExtCompPrescaler(Tmg_Items.TGetExtCompPrescReturn Return)
	{
		if (isAssignedControlledProperty()) 
		{ 
			TTmngItem controlledItm = getControlledProperty();
			if (controlledItm != null) {
				return controlledItm.getExtCompPrescaler(Return); 
			} else {
				return "";
			}
		}

		// Compare timings have no external compare prescaler.
		if (getTimingType().isTimerCompareTimingType()) {
			return "";
		}

		String Result = "";
		TCpu MainCpu = getTargetProcessor();
		TPrphItem Prph = FPeriphery;

		//* periphery */
		String PrphValue = "";

		if (Prph != null) {
			PrphValue = Prph.getSelPeripheral();
			if (Prph instanceof TCfpiItem) {
				if(((TCfpiItem)Prph).getCounter() != null){
					PrphValue = ((TCfpiItem)Prph).getCounter().getText();
				} else if (MainCpu != null) {
					PrphValue = MainCpu.getFather(PrphValue, TAnyDevice.CPU_DEVICES_TimerCounter);
				} else {
					// Without a CPU, the parent counter cannot be resolved, so the peripheral name
					// is cleared.
					PrphValue = "";
				}
			} else if (Prph instanceof TCaptItem) {
				if(((TCaptItem)Prph).FCounter != null){
					PrphValue = ((TCaptItem)Prph).FCounter.getText();
				} else if (MainCpu != null) {
					PrphValue = MainCpu.getFather(PrphValue, TAnyDevice.CPU_DEVICES_TimerCounter);
				}
				else PrphValue = "";
			}
		}
		else {
			PrphValue = "";
		}

		if (MainCpu != null) 
		{
			//* clock source prescaler */
			String ClkSrcPresc = "";
			// Return selects the key passed to findExtCompPresc. Case labels are lookup-table
			// positions, the same as for unit types.
			switch ($SWITCH_TABLE$com$lorridor$core$inspector$items$Tmg_Items$TGetExtCompPrescReturn()[Return.ordinal()]) 
			{
			 case 1: 
				 ClkSrcPresc = "";
				 break;
			 case 2: 
				 ClkSrcPresc = getClockSourcePrescalerName(new SYSTEM_PBOOLEAN(false));
				 break;
			 case 3: 
			 case 4: 
				 // Cases 3 and 4 prefix the prescaler name with "?set:" before the lookup.
				 ClkSrcPresc = "?set:"+getClockSourcePrescalerName(new SYSTEM_PBOOLEAN(false));
				 break;
			 default: 
				 DelphiSystem.Assert(false,"TTmngItem.getExtCompPrescaler: false"); 
				 break;
			 }
			Result = ((TCpuModel)MainCpu).findExtCompPresc(PrphValue, ClkSrcPresc, false);
			if (Result.length() != 0) 
			{
				switch ($SWITCH_TABLE$com$lorridor$core$inspector$items$Tmg_Items$TGetExtCompPrescReturn()[Return.ordinal()]) 
				{
				case 1: 
				case 3: 
					Result = Utils_StrList.extractName(Result); 
					break;
				case 2: 
					// Case 2 returns only the marker "#Y#" that a match exists, not the match
					// itself.
					Result = "#Y#"; 
					break;
				case 4: 
					Result = Utils_StrList.extractValue(Result); 
					break;
				default: 
					DelphiSystem.Assert(false,"TTmngItem.getExtCompPrescaler: false"); 
					break;
				}
			}
		}
		return Result;
	}
	
	public TStringList getExtCompPrescalerItems()
	{
		if (isAssignedControlledProperty()) { 
			TTmngItem controlledItm = getControlledProperty();
			if (controlledItm != null) {
				return controlledItm.getExtCompPrescalerItems() ;
			} else {
				return null;
			}
		}
		TStringList Result = null; String PrescName = ""; int Pocet = 0; TPLimit Limits = null; TCpu MainCpu = getTargetProcessor();

		if (MainCpu != null)
		{
			// The name comes from getExtCompPrescaler in PRESC_NAME mode. An empty name gives a
			// null result.
			PrescName = getExtCompPrescaler(Tmg_Items.TGetExtCompPrescReturn.getPRESC_NAME);
			if (PrescName.length() != 0) 
			{
				SYSTEM_PLONGINT pocetRef = new SYSTEM_PLONGINT(Pocet);
				// A null list is passed because the items are built from the count and limits
				// returned here.
				Limits = MainCpu.getPrescaler(PrescName, pocetRef, "", null);
				Pocet = pocetRef.val;
				Result = DevsProc.getPrsclList(Pocet, Limits, true);
			}
		}
		return Result;
	}
	
	public void getReqPrescAndMax(TTotalTiming TotalTiming,
			long[] ReqPresc, long[] IntPresc, long[] IntCompare, double[] MaxTmg)
	{
		if (this.isAssignedControlledProperty()) { 
			TTmngItem controlledItm = getControlledProperty();
			if (controlledItm != null){
				controlledItm.getReqPrescAndMax(TotalTiming, ReqPresc, IntPresc,IntCompare,MaxTmg);
			}
			// With no controlled item found, the output arrays keep whatever the caller put in
			// them.
			return;
		}
		
		// The output arrays are indexed by speed ordinal and must be long enough for every indexed
		// speed mode.
		for (Types.TSpeedMode speed: Types.INDEXED_SPEED_MODES_ENUMSET)
        {
            //* is this item enabled via main ? */
            if (((FMain != null)) && (FMain.FTmngStts == Tmg_Items.TTmngStts.tsGET) && !(FMain.isAutomaticValue())) 
            {
                ReqPresc[(speed.ordinal())] = FMain.FTimingDef[(speed.ordinal())].Presc[1];
                if ((FMain.getTimingType() == Types.TTimingType.tmgTMRCNTR_EXT_CLK) || (FMain.getTimingType() == Types.TTimingType.tmgTMRCNTR_INP_CLK) || (FMain.getTimingType() == Types.TTimingType.tmgTMRCNTR_INP_CLK_LIST)) { 
                	MaxTmg[(speed.ordinal())] = 0.0D; 
                } else if ((getTimingType() == Types.TTimingType.tmgCMPVAL_NoHiLIMIT)|| (getTimingType() == Types.TTimingType.tmgCMPVAL_NoHiLIMIT_COMPACT)) { 
                	MaxTmg[(speed.ordinal())] = 0.0D;
                } else if ((getTimingType() == Types.TTimingType.tmgCMPVAL_full) ||(getTimingType() == Types.TTimingType.tmgCMPVAL_full_COMPACT)) { 
                	MaxTmg[(speed.ordinal())] = FMain.FTimingDef[(speed.ordinal())].Total[1]; 
                } else 
                {
                	// A Ctr at or below 1e-9 is not used as a divisor; one unit is subtracted
                	// instead.
                	if (FMain.FTimingDef[(speed.ordinal())].Ctr[1] > 1e-9) 
                	{
                		// The limit is Total minus one counter step. For example, Total 100 and
                		// Ctr 4 give 100 - 25 = 75.
                		MaxTmg[(speed.ordinal())] = FMain.FTimingDef[(speed.ordinal())].Total[1] - (FMain.FTimingDef[(speed.ordinal())].Total[1] / FMain.FTimingDef[(speed.ordinal())].Ctr[1]); if (MaxTmg[(speed.ordinal())] == 0.0D) 
                		{
                			// A zero result is bumped to 1e-8 so it differs from the 0 that the
                			// other branches store.
                			MaxTmg[(speed.ordinal())] = 1e-8D;
                		}
                	} else { MaxTmg[(speed.ordinal())] = FMain.FTimingDef[(speed.ordinal())].Total[1] - 1.0D; }
                }
                
                if ((FPrescalerValue!= null)&& FPrescalerValue.isInternalPrescaler()) 
                {
                	List<TPrscItem> collParam = new ArrayList<TPrscItem>();
                	FPrescalerValue.FChilds.getAllItems(collParam, Insp.prescalerEnabledItemsFilter);
                	for (TPrscItem prscItm:collParam)
                	{
                        switch ($SWITCH_TABLE$com$lorridor$core$inspector$items$Tmg_Items$TPrscType()[(prscItm.FPrscType.ordinal())] ) 
                        {
                    	case 6: 
                    		// A non-positive adjusted value falls back to the requested value. If
                    		// no child has a matching type, IntPresc and IntCompare keep their
                    		// previous contents.
                    		IntPresc[speed.ordinal()] = prscItm.getAdjustedValue(speed);
                    		if (IntPresc[speed.ordinal()] <= 0) {
                    			IntPresc[speed.ordinal()] = prscItm.getRequestedValue();
                    		}
                    		break;
                    	case 7: 
                    		IntCompare[speed.ordinal()] = prscItm.getAdjustedValue(speed);
                    		if (IntCompare[speed.ordinal()] <= 0) {
                    			IntCompare[speed.ordinal()] = prscItm.getRequestedValue();
                    		}
                    		break;
                    	}
                	}
                } else
                {
                	// -1 in IntPresc and 0 in IntCompare mean there is no internal prescaler for
                	// this speed.
                	IntPresc[speed.ordinal()] = -1;
                	IntCompare[speed.ordinal()] = 0;
                }
            } 
            else {   //there is no main property setting this timing
            		// Without an enabling main item, the request comes from the device prescaler
            		// and no maximum is given.
            		MaxTmg[speed.ordinal()] = 0;
            		ReqPresc[speed.ordinal()] = getDevicePrescReqValue(TotalTiming, speed);
            		IntPresc[speed.ordinal()]= -1;
            		IntCompare[speed.ordinal()] = 0;
            	}
        }
	}
    
    private static int[] $SWITCH_TABLE$com$lorridor$core$cpumodel$Timing$TUnitType;
    private static int[] $SWITCH_TABLE$com$lorridor$core$inspector$items$Tmg_Items$TGetExtCompPrescReturn;
    private static int[] $SWITCH_TABLE$com$lorridor$core$inspector$items$Tmg_Items$TPrscType;
}
