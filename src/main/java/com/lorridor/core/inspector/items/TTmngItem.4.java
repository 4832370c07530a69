package com.lorridor.core.inspector.items;
import com.lorridor.core.PEinterface.items.IPEInspectorTimingItem;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.ModelBnd;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TBoundaries;
import com.lorridor.core.cpumodel.TPBoundariesArray;
import com.lorridor.core.cpumodel.TTimingDefinitions;
import com.lorridor.core.cpumodel.TTotalTiming;
import com.lorridor.core.cpumodel.Timing;
import com.lorridor.core.cpumodel.TimingPossibilitiesArray;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import java.util.EnumSet;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;

public class TTmngItem extends TStrgPrev implements IPEInspectorTimingItem
{
	public boolean FOverclocked;
	
    protected TTimingDefinitions[/*TSpeedMode*/] FTimingDef; 
    public  TPrphItem            FPeriphery;
    protected TPrscItem          FPrescalerValue;
    
    protected Tmg_Items.TTmngStts				FTmngStts = Tmg_Items.TTmngStts.tsDSBLD;
    protected TTmngItem			FMain;
    
	/**
	 * Widens a sorted variant list for overclocked use. A null or empty list is returned
	 * unchanged. Values.a is indexed from 1 up to NumOfValues.
	 */
	private static TPBoundariesArray getTimingVariants_getOverclocked(TPBoundariesArray Vrnt)
	{
		TPBoundariesArray Result = null;
		int SInd = 0;
		int SBoundI = 0;
		int f = 0;
		TBoundaries AddBound = new TBoundaries();
		if ((Vrnt == null) || (Vrnt.NumOfValues == 0))
		{
			Result = Vrnt;
			return Result;
		}
		// look for a bound that spans more than one step
		SInd = Vrnt.NumOfValues;
		SBoundI = 1;
		while (!((Vrnt.Values.a[SBoundI].Step > 0.0) && (Vrnt.Values.a[SBoundI].Till-Vrnt.Values.a[SBoundI].From-
			Vrnt.Values.a[SBoundI].Step > 0.0)) && (--SInd != 0))
			SBoundI++;
		SBoundI = 1;
		if (SInd != 0)
		{
			// multiply the bounds by the allowed even factors
			Result = null;
			SInd = Vrnt.NumOfValues;
			do
			{
				// Only 24 factors pass these filters: every even number up to 16, then 20-32 by 4,
				// 40-64 by 8, 80-128 by 16 and 160-256 by 32.
				for ( f=2; f<=256; f++)
					if ((f % 2)==0)
					{
						if ((f<=16) || ((f%4)==0))
						if ((f<=32) || ((f%8)==0))
						if ((f<=64) || ((f%16)==0))
						if ((f<=128) || ((f%32)==0))
						{
							if (f != 255)
							{
								AddBound.From = Vrnt.Values.a[SBoundI].From * f;
								AddBound.Till = Vrnt.Values.a[SBoundI].Till * f;
								AddBound.Step = Vrnt.Values.a[SBoundI].Step * f;
								Result = ModelBnd.joinBoundToArray(Result, AddBound);
								// The break leaves only the factor loop. Setting SInd to 1 makes
								// the do-while end right after it, so once the list grows past
								// 1024 entries, no further factors or bounds are added.
								if (Result.NumOfValues > 1024)
								{
									SInd = 1;
									break;
								}
							}
						}
					}
				SBoundI++;
			}
			while (--SInd != 0);
			// The unscaled input bounds are joined back in here, because the factors above start
			// at 2.
			Result = ModelBnd.joinBoundariesArray(Result,Vrnt);
		}
		else
		{
			// no bound spans a range: expand the boundary values up to their 256-fold
			Result = null;
			SInd = Vrnt.NumOfValues;
			do
			{
				AddBound.From = Vrnt.Values.a[SBoundI].From;
				AddBound.Till = Vrnt.Values.a[SBoundI].From * 256.0;
				AddBound.Step = Vrnt.Values.a[SBoundI].From;
				Result = ModelBnd.joinBoundToArray(Result, AddBound);
				if ((Vrnt.Values.a[SBoundI].Step > 0.0) && (Vrnt.Values.a[SBoundI].Till > Vrnt.Values.a[SBoundI].From))
				{
					AddBound.From = Vrnt.Values.a[SBoundI].Till;
					AddBound.Till = Vrnt.Values.a[SBoundI].Till * 256.0;
					AddBound.Step = Vrnt.Values.a[SBoundI].Till;
					Result = ModelBnd.joinBoundToArray(Result, AddBound);
				}
				SBoundI++;
			}
			while (--SInd != 0);
			// Only this branch frees the input list. The first branch reuses it in the join above.
			ModelBnd.freeBoundariesArray(Vrnt);
			ModelBnd.sortBoundariesArray(Result);
		}
		return Result;
	}
	
	
    /**
     * Fills variantsArr with one entry per indexed speed mode and returns the variants common to
     * all modes. The early error returns leave every variantsArr entry null.
     */
    public TimingPossibilitiesArray getTimingVariantsTmg(TTotalTiming TotalTiming, TimingPossibilitiesArray[/*TSpeedMode*/] variantsArr)     
    {
    	TimingPossibilitiesArray resultTmg;
    	
    	// A property that controls another item reports that item's variants instead, or null when
    	// the controlled item is missing.
    	if(isAssignedControlledProperty())
    	{
    		TTmngItem controlledItm = getControlledProperty();
    		return (controlledItm!=null) ? controlledItm.getTimingVariantsTmg(TotalTiming,variantsArr) : null;
    	}
    	
    	Set<TAnyDevice.TCPUDevices> Access = TAnyDevice.EMPTY_DEVICE;
    	int BoundI = 0;
    	int DestBoundI = 0;
    	int Ind = 0;
    	int Cnt = 0;
    	double Max_Total = 0.0;
    	int DivisorValue = 0;
    		
    	TCpu targetCpu;
    	TCompnt ownerCompnt;
    	
    	boolean SpeedEn = false;
    	boolean SetTmg = false;
    		
    	long [] ReqPresc;
    	long [] IntPresc;
    	long [] IntCompare;
    	double [] MaxTotal;
    	TPBoundariesArray CurArr = null;
    	double []inputClocks;
    	double MainPresc = 0.0;
    	int TmgPokusNo = 0;
    	boolean ZeroIncluded = false;
    	Types.TTimingType totalTimingType;
    	StringBuffer [] variantErrorMsgs;
    	TPBoundariesArray [] boundariesArr;
    	 
    	ReqPresc = new long[Types.TSpeedMode.numIndexedSpeedModes()];
    	IntPresc = new long[Types.TSpeedMode.numIndexedSpeedModes()];
    	IntCompare = new long[Types.TSpeedMode.numIndexedSpeedModes()];
    	MaxTotal = new double[Types.TSpeedMode.numIndexedSpeedModes()];
   	inputClocks = new double[Types.TSpeedMode.numIndexedSpeedModes()];
    	variantErrorMsgs = new StringBuffer[ Types.TSpeedMode.numIndexedSpeedModes()];
    	boundariesArr = new TPBoundariesArray[ Types.TSpeedMode.numIndexedSpeedModes()];
    	
      targetCpu = getTargetProcessor();
      ownerCompnt = getOwnerComponent();
      totalTimingType = getTmngType(TotalTiming);

    	SYSTEM.InitArray(variantErrorMsgs);
       
    	for(Types.TSpeedMode ForSpeed : Types.INDEXED_SPEED_MODES_ENUMSET)
        {
    		boundariesArr[ForSpeed.ordinal()]=null;
    		variantsArr[ForSpeed.ordinal()]=null;
        }
      
      if (targetCpu==null)
      {
    	  resultTmg = new TimingPossibilitiesArray(null);
        resultTmg.errorMessage = "Target processor is not selected";
        return resultTmg;
      }
      
      if (FPeriphery==null)
      {
	        resultTmg = new TimingPossibilitiesArray(null);
        resultTmg.errorMessage = "Invalid component configuration: Property does not specify any peripheral for timing configuration";
        return resultTmg;
      }
      if (getTimingType()==Types.TTimingType.tmgTMRCNTR_EXT_CLK)
      {
	        resultTmg = new TimingPossibilitiesArray(null);
        resultTmg.errorMessage = "No possibilities available for configuration of external clock";
        return resultTmg;
      }
      if (!targetCpu.existRes(FPeriphery.getSelPeripheral()) && !targetCpu.isShareable(FPeriphery.getSelPeripheral()))
      {
	        resultTmg = new TimingPossibilitiesArray(null);
        resultTmg.errorMessage = "Peripheral is not selected correctly";
        return resultTmg;
      }
      
      getReqPrescAndMax(TotalTiming, ReqPresc, IntPresc, IntCompare, MaxTotal);
      
      SetTmg = false;
      TmgPokusNo = 0;
      // Boundaries from all timing attempts are collected into boundariesArr for each speed, so
      // the cut to Max_Total below runs again on the full list every attempt.
      while (targetCpu.startTimingAttempt(TmgPokusNo))
      {
			for( Types.TSpeedMode speed : Types.INDEXED_SPEED_MODES_ENUMSET)
			{
        assert speed != null;
				SpeedEn =  ((ownerCompnt != null) && ownerCompnt.getCompEnabled() && ownerCompnt.isSpeedEnabled(speed) &&  TotalTiming.isClockConfigurationEnabled(1, speed));
				// When only high speed is supported, all other modes get no boundaries.
				if (speed==Types.TSpeedMode.speedHIGH || !isOnlyHighSpeedModeSupported())  // only High speed possible?
				
				{
					if ((FPrescalerValue!=null) && FPrescalerValue.isInternalPrescaler())
						FPrescalerValue.refreshForeignClock();
					Max_Total = MaxTotal[speed.ordinal()];
					targetCpu.setSpeedMode(speed);
					DivisorValue = getTimeDivisor();
					
					// The input clock is stored even for disabled modes, because every variantsArr
					// entry reports its dividedInputClock.
					inputClocks[speed.ordinal()] = targetCpu.getInternalClock()/DivisorValue;
					if (SpeedEn)
					{
						// setDecodedTiming runs at most once per call, for the first enabled speed
						// in the first attempt that gets here.
						if (!SetTmg)
						{
							setDecodedTiming();
							SetTmg = true;
						}
						if ((totalTimingType==Types.TTimingType.tmgBAUD) || (totalTimingType==Types.TTimingType.tmgBAUD_LIST))
						{
							Access = TAnyDevice.CPU_DEVICES_Serial;
						}
						else if ((totalTimingType==Types.TTimingType.tmgTMRCNTR_INP_CLK) || 
								(totalTimingType==Types.TTimingType.tmgTMRCNTR_INP_CLK_LIST) || 
								(totalTimingType==Types.TTimingType.tmgTMRCNTR_EXT_CLK))
						{
							Access = TAnyDevice.CPU_DEVICES_TimerCounter;
						}
						else if (totalTimingType==Types.TTimingType.tmgCAPTURE)
						{
							Access = TAnyDevice.CPU_DEVICES_TimerCapture;
						}
						else if (totalTimingType.isTimerCompareTimingType())
						{
							if(FPeriphery.getPrphAccess().contains(TAnyDevice.TCPUDevices.d_TimerFree))
							{
								Access = TAnyDevice.CPU_DEVICES_TimerFree;
							}
							else
							{
								Access = TAnyDevice.CPU_DEVICES_TimerCompare;
							}
						}
						else if ((totalTimingType==Types.TTimingType.tmgUNIVERSAL) ||
								(totalTimingType==Types.TTimingType.tmgUNIVERSAL_incl0) ||
								(totalTimingType==Types.TTimingType.tmgUNIVERSAL_LIST) ||
								(totalTimingType==Types.TTimingType.tmgUNIVERSAL_LIST_incl0))
						{
							Access = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
						}
						else switch (TotalTiming.TimingInfo)
						{
						case tiFREQUENCY:
						{
							
							Access = TAnyDevice.CPU_DEVICES_TimerCompare;
						}
						break;
						case tiPERIOD:
						{
							if(FPeriphery.getPrphAccess().contains(TAnyDevice.TCPUDevices.d_Period))
								Access = TAnyDevice.CPU_DEVICES_TimerCompare;
							else
								Access = TAnyDevice.CPU_DEVICES_PWM;
						}
						break;
						case tiCONVERSION_TIME:
							Access = TAnyDevice.CPU_DEVICES_ADconverterPrescaler;
							break;
						default:
						{
							// A default timing that has neither the compare nor the free-run
							// feature is allowed only on a shareable peripheral. If both features
							// are present, both stay in Access and only a console note is logged.
							Access = TAnyDevice.intersect(FPeriphery.getPrphAccess(),TAnyDevice.CPU_DEVICES_TimerCompare_TimerFree);
							if(Access.isEmpty())
							{
								// check necessity to handle shared features:
								if (!targetCpu.isShareable(FPeriphery.getSelPeripheral()))
								{
									throw ExceptionDelphi.Create("Error in peripheral type");
								}
								else 
								{
									Access = TAnyDevice.CPU_DEVICES_TimerFree;
								}
							}
							else if(Access.contains(TAnyDevice.TCPUDevices.d_TimerCompare) && Access.contains(TAnyDevice.TCPUDevices.d_TimerFree))
							{
								Utils_Console.logConsole_Internal("CCF device \""+FPeriphery.getSelPeripheral()+"\" contains both compare and free-run features, it is not clear which timing shall be applied");
							}
						}
						break;
						}
						getCurrentReqLimitations(FTimingDef[speed.ordinal()]);
						if ((getTimingType()==Types.TTimingType.tmgPERIOD) || (getTimingType()==Types.TTimingType.tmgPERIOD_INCL0) ||
								(getTimingType()==Types.TTimingType.tmgPERIOD_LIST) || (getTimingType()==Types.TTimingType.tmgPERIOD_LIST_incl0) ||
								(getTimingType()==Types.TTimingType.tmgCOMPACT_PERIOD))
						{
							// The minimum count is only raised, never lowered, and only for
							// period-type timings.
							if ((TotalTiming.MinCounterTicks>0) && (TotalTiming.MinCounterTicks>FTimingDef[speed.ordinal()].MinCount))
							{
								FTimingDef[speed.ordinal()].MinCount = TotalTiming.MinCounterTicks;
							}
						}
						FTimingDef[speed.ordinal()].Prescaler = getDevicePrescReqValue(TotalTiming,speed);
						// A main item that is error-free, not automatic and in tsGET state fixes
						// the prescaler. Its first total/counter ratio is passed on as MainPresc,
						// for example 0.001 / 1000 = 1e-6.
						if ((FMain!=null) && (!FMain.get_Error()) && (!FMain.isAutomaticValue() && (FMain.FTmngStts==Tmg_Items.TTmngStts.tsGET)))
						{
							if ((FMain.getTimingType()==Types.TTimingType.tmgTMRCNTR_EXT_CLK) ||
									(FMain.getTimingType()==Types.TTimingType.tmgTMRCNTR_INP_CLK) ||
									(FMain.getTimingType()==Types.TTimingType.tmgTMRCNTR_INP_CLK_LIST))
								if (FMain.FTimingDef[speed.ordinal()].Ctr[1]!= 1.0)
									DelphiSystem.Assert(false, "WrongTMG");
							// A counter below 1e-12 gives 0 instead of a huge or infinite ratio.
							if (FMain.FTimingDef[speed.ordinal()].Ctr[1]<1e-12)
								MainPresc = 0.0;
							else MainPresc = FMain.FTimingDef[speed.ordinal()].Total[1]/FMain.FTimingDef[speed.ordinal()].Ctr[1];
							CurArr = targetCpu.getTargetTimingVariants(FPeriphery.getSelPeripheral(), Access, MainPresc, FTimingDef[speed.ordinal()].MinCount,FTimingDef[speed.ordinal()].MaxCount);
						}
						else
						{
						      CurArr = targetCpu.get_TimingVariants(this, FPeriphery.getSelPeripheral(),FTimingDef[speed.ordinal()].MinCount,FTimingDef[speed.ordinal()].MaxCount,Access,(int)ReqPresc[speed.ordinal()], variantErrorMsgs[speed.ordinal()]);
						}
						ModelBnd.sortBoundariesArray(CurArr);
						if(FOverclocked)
						{
							CurArr = getTimingVariants_getOverclocked(CurArr);
						}
						boundariesArr[speed.ordinal()] = ModelBnd.joinBoundariesArray(boundariesArr[speed.ordinal()], CurArr);
						CurArr = boundariesArr[speed.ordinal()];
						// cut the bounds down to the maximal total value
						if ((Max_Total > 0.0) && (CurArr!=null))
						{
							Ind = CurArr.NumOfValues;
							Cnt = 0;
							ZeroIncluded = false;
							BoundI = 1;
							DestBoundI = BoundI;
							// This compacts the list in place. DestBoundI never passes BoundI, so
							// each copy overwrites only an entry that has already been read.
							for( ; Ind>0; BoundI++, Ind--)
							{
								if (CurArr.Values.a[BoundI].Till>Max_Total)
								{
									// A bound that runs past Max_Total is kept only if it starts
									// at or below it. A bound starting at 0 whose first step
									// already reaches Max_Total is kept only when no other bound
									// starting at 0 has been kept.
									if ((Max_Total>=CurArr.Values.a[BoundI].From) && ((CurArr.Values.a[BoundI].From+CurArr.Values.a[BoundI].Step<Max_Total) || (CurArr.Values.a[BoundI].From>0.0) ||
											((CurArr.Values.a[BoundI].From==0.0) && !ZeroIncluded)))
									{
										if (CurArr.Values.a[BoundI].From==0.0)
											ZeroIncluded = true;
										CurArr.Values.a[DestBoundI]._copy(CurArr.Values.a[BoundI]);
										// Till is cut to the last step that does not exceed
										// Max_Total. For example, From=0, Step=3 and Max_Total=10
										// give Till=9.
										CurArr.Values.a[DestBoundI].Till = (SYSTEM.Trunc((Max_Total-CurArr.Values.a[BoundI].From)/CurArr.Values.a[BoundI].Step))*CurArr.Values.a[BoundI].Step+CurArr.Values.a[BoundI].From;
										DestBoundI++;
										Cnt++;
									}
								}
								else
								{
									if (CurArr.Values.a[BoundI].From==0.0)
										ZeroIncluded = true;
									CurArr.Values.a[DestBoundI]._copy(CurArr.Values.a[BoundI]);
									DestBoundI++;
									Cnt++;
								}
							}
							CurArr.NumOfValues = Cnt;
						}
					}
					else boundariesArr[speed.ordinal()]= null;
				}
				else boundariesArr[speed.ordinal()]= null;
			}
			TmgPokusNo++;
      }
      // The loop left the processor in the last attempt and speed mode. These two calls leave it
      // in high speed mode.
      targetCpu.startTimingAttempt(-1);
      targetCpu.setSpeedMode(Types.TSpeedMode.speedHIGH);
      // "best" variant as intersection:
        resultTmg = new TimingPossibilitiesArray(Timing.vrntsIntersection(boundariesArr,inputClocks));        
      // The combined result takes its clock from the first speed mode but its error text from high
      // speed.
      resultTmg.dividedInputClock = inputClocks[Types.TSpeedMode.first().ordinal()];
      resultTmg.errorMessage = variantErrorMsgs[Types.TSpeedMode.speedHIGH.ordinal()].toString();
      for(Types.TSpeedMode forSpeed : Types.INDEXED_SPEED_MODES_ENUMSET)
      {
        variantsArr[forSpeed.ordinal()]= new TimingPossibilitiesArray(boundariesArr[forSpeed.ordinal()]);
        // The disabled-mode message is added only when there are no boundaries, no other error was
        // recorded and the owner component is enabled.
        if ((boundariesArr[forSpeed.ordinal()] == null) && (variantErrorMsgs[forSpeed.ordinal()].length()==0) && (ownerCompnt!=null) && (ownerCompnt.getCompEnabled()) && (!ownerCompnt.isSpeedEnabled(forSpeed))	)
        {
          variantErrorMsgs[forSpeed.ordinal()].append("Selected speed mode is disabled in the component");
        }
        variantsArr[forSpeed.ordinal()].errorMessage = variantErrorMsgs[forSpeed.ordinal()].toString();
        variantsArr[forSpeed.ordinal()].dividedInputClock = inputClocks[forSpeed.ordinal()];
      }
      return resultTmg;
		
    }

}
