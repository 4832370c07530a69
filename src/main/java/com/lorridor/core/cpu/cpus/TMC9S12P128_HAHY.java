/*
 * Models one HCS12-family CPU variant: its memory map and a PLL clock path that ends in an extra
 * post divider. getMemoryMap places registers and RAM with mirrors 0x10000 higher, optional
 * EEPROM, the fixed flash windows, and one 16 KB block per flash page from 0x18000 upward, then
 * linearizes the result. setPLLclock tries post-divider values, asks the base class for Clock
 * times the divider, and stores the chosen divider per speed mode; getPLLclock divides by it.
 * setPLLclock also loads the reference-clock bounds that evaluatePLLClock uses for its penalty, so
 * the penalty is off until setPLLclock has run.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.cpu.MemMapView;
import com.lorridor.core.cpu.TMemoryDef;
import com.lorridor.core.cpumodel.TPLimit;
import com.lorridor.core.defs.Types;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM_PLONGINT;

public class TMC9S12P128_HAHY extends TMCHCS12_TIM {

	/**
	 * Post divider chosen for each speed mode, indexed by ordinal; 0 means none is chosen yet, and
	 * getPLLclock then returns the base clock undivided.
	 */
	int[] FPostDivPrescValue;
	
	/**
	 * Lower reference-clock bound in Hz; setPLLclock resets it to 0, then loads it from the
	 * CRG_Fref_min_Hz special register when the variant lists one.
	 */
	int FMinRefHz;
	/**
	 * Upper bound, reset to Integer.MAX_VALUE by setPLLclock; while it is still 0, before any
	 * setPLLclock call, evaluatePLLClock applies no penalty.
	 */
	int FMaxRefHz;

	@Override
	public void _init() {
		// Returns at once when _init_called is already set, so a repeat call cannot reallocate the
		// divider array and lose stored values.
		if (_init_called) {
			return;
		}
		super._init();
		FPostDivPrescValue = new int[Types.TSpeedMode.values().length];
	}
	
	public TMC9S12P128_HAHY(IComponentReference compRef, TPE_Sts PE_Sts) {
		super(compRef, PE_Sts);
		_init();			
	}

	public TMC9S12P128_HAHY(@NonNull IComponentReference cpuRef, @NonNull TPE_Sts PE_Sts, int NoBean) {
		super(cpuRef, PE_Sts, NoBean);
		_init();			
	}

	@Override
	public void initCPUmodel() {
		super.initCPUmodel();
		
		modelSupportsPLLfromLowClock = true;
		
		AddrRangeChange.Range2Name.setLength(0);
		AddrRangeChange.Range2Name.append("LOCAL" );
		AddrRangeChange.Range2Name.setLength(0);
		AddrRangeChange.Range2Name.append("GLOBAL" );
		AddrRangeChange.AddrTypesRequired = 66;
		AddrRangeChange.AddrTypesForbidden = 444;
		
	}

	@Override
	public TMemoryDef getTotalMemory()
	{
		// Total space 0x50000 bytes, which is where the last flash page image of getMemoryMap ends
		// (0x4C000 + 0x4000).
		return TMemoryDef.getTotalMemoryDescr(0x50000, (byte)8 );
	}

	/**
	 * Maps a 16 KB page image at Addr onto the window that starts at MirrorAddr. Window space
	 * before MirrorMem starts, or after it ends, becomes plain blocks of the same memory type.
	 * Example: MirrorAddr 0, Addr 0x40000, MirrorMem starting at 0x0100 gives a 0x100-byte plain
	 * block at 0x40000 and a mapped block at 0x40100.
	 */
	private  void getMemMap__createMirrorMem(TMemoryDef CurMem, // IN/OUT
		TMemoryDef MirrorMem,
		long MirrorAddr,
		long Addr,
		long Size
	)
	{
		if (MirrorMem.StartAddr.longValue() > MirrorAddr){
			long gapSize = MirrorMem.StartAddr.longValue() - MirrorAddr;
			CurMem.add(new TMemoryDef(Addr, gapSize, (byte)8 , MirrorMem.MemType, null));
		}

		CurMem.add(new TMemoryDef(Addr + MirrorMem.StartAddr.longValue() - MirrorAddr, MirrorMem, MemMapView.TMemMirrorType.mmtMAPPED));
		if (MirrorMem.getEndAddr().longValue() < MirrorAddr + Size){
			long gapSize = MirrorAddr + Size - MirrorMem.getEndAddr().longValue();
			CurMem.add(new TMemoryDef(Addr + MirrorMem.getEndAddr().longValue() - MirrorAddr, gapSize, (byte)8 , MirrorMem.MemType, null));
		}
	}
	
	@Override
	public TMemoryDef getMemoryMap()
	{
		TMemoryDef Result;

		TMemoryDef MemTmp = null;
		TMemoryDef NewMem, NewMemMirr;
		TMemoryDef CurMem;
		TMemoryDef Flash0000 = null, Flash4000 = null, FlashC000, Flash8000 = null;
		int Flash8000Page = -1;
		long Addr, Size;
		int i;
		int MaxPage;  
		int Max;

		// Refreshes the memory sizes before the getters below read them.
		updateMEMSIZ();

		DelphiSystem.Assert(!"HCS12X".contentEquals(getFamily()), "mhcs12_pred.TMC9S12P128_HAHY.getMemoryMap: Family <> HCS12X_FAMILY");

		// Register space and its mirror above 64k
		CurMem = new TMemoryDef(0,  FAllocRegSpace, (byte)8 , 64, null);
		NewMemMirr = new TMemoryDef(0x10000, CurMem, MemMapView.TMemMirrorType.mmtMIRROR);
		CurMem.add(NewMemMirr);
		// Highest page index; page i sits at 0x18000 + i*0x4000, so page 13 covers 0x4C000 up to
		// 0x50000.
		MaxPage = 13;

		// RAM
		Addr = 0; 
		Size = getRAMsize().longValue();
		// Pushes RAM to the top of its allocated space, e.g. a 0x4000 allocation with 0x1000 of
		// RAM gives Addr 0x3000; with flash under 64 KB, the space below is marked as reserved.
		if (Size < FAllocRamSpace)
			Addr += FAllocRamSpace - Size;
		NewMem = new TMemoryDef(Addr , Size, (byte)8 , 1, null);
		if ((Size < FAllocRamSpace) && (FFlashRomSpaceKB < 64)){
			MemTmp = new TMemoryDef(Addr - (FAllocRamSpace - Size), FAllocRamSpace - Size, (byte)8 , 128, null);
			MemTmp.Hint = "Reserved for RAM";
			NewMem.add(MemTmp);
		}

		// reduceAddrRangeBy trims the block to the part not already taken by blocks placed
		// earlier, so registers win over RAM where they overlap.
		CurMem.add(NewMem.reduceAddrRangeBy(CurMem));
		NewMemMirr = new TMemoryDef(0x10000 + NewMem.StartAddr.longValue(), NewMem, MemMapView.TMemMirrorType.mmtMIRROR);
		CurMem.add(NewMemMirr);


		// PROM
		if ( getEPROMsize().longValue() > 0 ){
			// EEPROM sits at 0x14400 and is mirrored into the 64 KB space at 0x400.
			Addr = 0x10000 + 0x4400; 
			Size = getEPROMsize().longValue();
			NewMem = new TMemoryDef(Addr , Size, (byte)8 , 32, null);
			NewMem = NewMem.reduceAddrRangeBy(CurMem);
			NewMemMirr = new TMemoryDef(0x400 , NewMem, MemMapView.TMemMirrorType.mmtMIRROR);
			CurMem.add(NewMem);
			CurMem.add(NewMemMirr);
		}

		// FLASH
		if (getFLASHsize().longValue() >= 0x10000){
			Flash0000 = new TMemoryDef(0x0000 , 0x4000, (byte)8 , 8, null);
			Flash0000 = Flash0000.reduceAddrRangeBy(CurMem);
			CurMem.add(Flash0000);
		}

		// The top window stops at 0xFF00; the 0x10 bytes at 0xFF00 get their own memory type, and
		// the 0xF0 bytes at 0xFF10 are flash again.
		FlashC000 = new TMemoryDef(0xC000 , 0x3F00, (byte)8 , 8, null);
		FlashC000.add(new TMemoryDef( 0xFF00 , 0x10, (byte)8 , 0x10, null));
		FlashC000.add(new TMemoryDef( 0xFF10 , 0xF0, (byte)8 , 8, null));
		NewMem = FlashC000;
		// The 0x4000 window exists only with more than 32 KB of flash.
		if (getFLASHsize().longValue() > 0x8000)
			Flash4000 = new TMemoryDef(0x4000 , 0x4000, (byte)8 , 8, null);
		// When the paged window is on, the 0x8000 block joins the 0xC000 chain, and that chain is
		// linearized before trimming.
		if (getBoolPropValue("FlashPageWin8000")) {
			Flash8000 = new TMemoryDef(0x8000, 0x4000, (byte)8 , 8, null);
			NewMem.add(Flash8000);
			NewMem = NewMem.linearize(this.getCompType(), true);
			Flash8000Page = getInt32PropValue("FlashDefaultPageWin8000");
		}
		if (Flash4000 != null) {
			Flash4000 = Flash4000.reduceAddrRangeBy(CurMem);
			if (Flash4000 != null)
				CurMem.add(Flash4000);
		}
		NewMem = NewMem.reduceAddrRangeBy(CurMem);
		// Blocks that trimming dropped from the chain are set to null, so the page loop below does
		// not map them.
		if (NewMem.findMemDef(Flash8000) < 0)
			Flash8000 = null;
		if (NewMem.findMemDef(FlashC000) < 0)
			FlashC000 = null;  
			CurMem.add(NewMem);
		
		// Counts the 16 KB flash pages; the used pages are the top ones. Example: 128 KB gives 8
		// pages, so Max becomes 5 and the loop covers pages 6..13. More than 13 pages logs an
		// internal error and covers pages 1..13.
		Max = (int)(getFLASHsize().longValue() / 0x4000);
		if ( MaxPage < Max ) {
			Max = 0;
			addError(PEtypes.TErrorType.errINTERNAL, "TMC9S12P128_HAHY.getMemoryMap - Flash size out of limit");
		} else
			Max = MaxPage - Max;

		// For each page: the default page of the 0x8000 window maps that window, the top page maps
		// the flash blocks of the 0xC000 chain, page MaxPage-2 maps the 0x4000 window, page
		// MaxPage-3 maps the 0x0000 window, and any other page is a plain 16 KB block.
		for ( i = Max + 1; i<= MaxPage; i++) {
			if ( (Flash8000 != null) && (Flash8000Page == i) )
				CurMem.add(new TMemoryDef(0x18000 + i *0x4000 + Flash8000.StartAddr.longValue() - 0x8000, Flash8000, MemMapView.TMemMirrorType.mmtMAPPED));
			else if ( (i == MaxPage) && (FlashC000 != null ) ) {
				NewMem = FlashC000;
				// Walks the chain from FlashC000 and stops at the first block above 0xFFFF or at
				// the end of the chain.
				while (NewMem != null && (NewMem.StartAddr.longValue() <= 0xFFFF)) {
					if ( (NewMem.MemType == MemMapView.memFLASH_MASK) || (NewMem.MemType == MemMapView.memFLASH_CONFIG_MASK) )
						CurMem.add(new TMemoryDef(0x18000 + i *0x4000 + NewMem.StartAddr.longValue() - 0xC000, NewMem, MemMapView.TMemMirrorType.mmtMAPPED));
					NewMem=NewMem.Next; 
				}
			} else {
				if ( (i == MaxPage - 2) && (Flash4000 != null) )
					getMemMap__createMirrorMem(CurMem, Flash4000, 0x4000, 0x18000 + i * 0x4000, 0x4000 );
				else   if ( (i == MaxPage - 3) && (Flash0000 != null) )
					getMemMap__createMirrorMem(CurMem, Flash0000, 0x0000, 0x18000 + i * 0x4000, 0x4000 );
				else  
					CurMem.add(new TMemoryDef(0x18000 + i *0x4000, 0x4000, (byte)0, 8, null));   
			}
		}
		Result = CurMem.linearize(this.getCompType(), true);
		return Result;
	}
	
	
	@Override
	public TStringList getSystemClockSpeed() {
	    boolean bECLK;
	    TStringList Result = null;

	    Result = new TStringList();

	    // "External Clock" is listed only when the ECLK property is set; "Internal Clock" is
	    // always listed.
	    bECLK = this.getBoolPropValue("ECLK");
	    if (bECLK) {
	        Result.add("External Clock");
	    }
	    Result.add("Internal Clock");
	    return Result;
	}

	@Override
	public void setSystemClockSpeed(int INDEX) {
		// Without ECLK, index 1 is passed to the base class as 2; other indexes pass unchanged.
		if ((!this.getBoolPropValue("ECLK")) && (INDEX == 1)) 
			INDEX++;
		super.setSystemClockSpeed(INDEX);
	}

	@Override
	public double evaluatePLLClock(double ReqClock, long Mult, long Divi) {
		double Result = 0;
		double ActClockHz = 0;
		
		// Evaluate PLL clock
		Result = super.evaluatePLLClock(ReqClock, Mult, Divi);

		// Penalize if the reference clock is outside Min and Max values
		if (FMaxRefHz > 0) {
			// getActiveClock is in MHz, so it is scaled to Hz. The PLL input is that value divided
			// by Divi, e.g. 8 MHz / 2 = 4 MHz. A candidate outside the bounds gets 1000 added to
			// its score.
			ActClockHz = getActiveClock() * 1e6;
			if ((ActClockHz / Divi < FMinRefHz) || (ActClockHz / Divi > FMaxRefHz))
				Result += 1000.0;
		}
		
		return Result;
	}

	@Override
	public boolean setPLLclock(double Clock, double Precision) {
		boolean Result;
		String PrescReqStr;
		int TmpInd;
		// Default minimum VCO frequency, used unless the variant gives CRG_Fvco_min_Hz.
		int MinVcoHz = 32000000;
		int postDivPresc_ValidLowLimit = -1, postDivPresc_InvalidLowLimit = -1;
		int curPostDivPresc = 1, userPostDivPresc = -1;
		int postDivPocet = 1;
		TPLimit postDivLimits = null;
		boolean postdivPrscExistsInCpuDb;
		double Diff;
		double Diff_ValidLowLimit = 1E60;
		double Diff_InvalidLowLimit = 1E60;
		double ActClockHz;

		Result = false;
		Diff = 0;
		ActClockHz = getActiveClock() * 1E6;

		postdivPrscExistsInCpuDb = this.searchDev("POSTDIVPrescaler") != null;

		FMinRefHz = 0;
		FMaxRefHz = Integer.MAX_VALUE;
		if (postdivPrscExistsInCpuDb) {

			// A post divider typed in for the current speed mode is tried on its own; otherwise,
			// with "Auto select" or an empty setting, the prescaler ranges from the CPU database
			// are tried. Text that does not parse becomes 1.
			if ((Clock > 0) && (peSts.SpeedMode != Types.TSpeedMode.speedUNDEF)) {
				PrescReqStr = this.getTextPropValue(peSts.SpeedMode.getCapName() + "POSTDIV");

				if ((PrescReqStr.length() != 0) && ("Auto select".contentEquals(PrescReqStr) == false)) {
					userPostDivPresc = SysUtilsReplacement.strToIntDef(PrescReqStr, 1);
					curPostDivPresc = userPostDivPresc;
				}  else {
					final SYSTEM_PLONGINT postDivPocetRef = new SYSTEM_PLONGINT(postDivPocet);

					// postDivPocetRef returns how many ranges there are; the loop below steps
					// through them with postDivPocet.
					postDivLimits = getPrescaler("POSTDIVPrescaler", postDivPocetRef, "", null);
					postDivPocet = postDivPocetRef.val;
					assert postDivPocet > 0 && postDivLimits != null;

					curPostDivPresc = (int) postDivLimits.getCurFrom();


				}

			}
			
			if (this.FCPU_variant_SpecRegList != null) {
				
				// CRG_Fvco_min_Hz
				TmpInd = FCPU_variant_SpecRegList.indexOfName("CRG_Fvco_min_Hz");
				if (TmpInd >= 0) {
					MinVcoHz = SysUtilsReplacement.strToInt(FCPU_variant_SpecRegList.getValue(TmpInd));
				} else {
					Utils_Console.logConsoleError_Internal(this.getCpuDatabaseName() + "Special register PE_SPEC_CRG_Fvco_min_Hz not found in CPU variant");
				}

				// CRG_Fref_min_Hz
				TmpInd = FCPU_variant_SpecRegList.indexOfName("CRG_Fref_min_Hz");
				if (TmpInd >= 0) {
					FMinRefHz = SysUtilsReplacement.strToInt(FCPU_variant_SpecRegList.getValue(TmpInd));
				} else {
					Utils_Console.logConsoleError_Internal(this.getCpuDatabaseName() + "Special register PE_SPEC_CRG_Fref_min_Hz not found in CPU variant");
				}

				// CRG_Fref_max_Hz
				TmpInd = FCPU_variant_SpecRegList.indexOfName("CRG_Fref_max_Hz");
				if (TmpInd >= 0) {
					FMaxRefHz = SysUtilsReplacement.strToInt(FCPU_variant_SpecRegList.getValue(TmpInd));
				} else {
					Utils_Console.logConsoleError_Internal(this.getCpuDatabaseName() + "Special register PE_SPEC_CRG_Fref_max_Hz not found in CPU variant");
				}
			}
		}
		else {
			Utils_Console.logConsoleError_Internal(this.getCpuDatabaseName() + "Prescaler not found in CPUDB: " + "POSTDIVPrescaler");
		}

	    while (postDivPocet > 0) {
	        Result = super.setPLLclock(Clock * curPostDivPresc, Precision * curPostDivPresc);
    		if (Result == true) {
    			if (peSts.SpeedMode != Types.TSpeedMode.speedUNDEF) 
    				FPostDivPrescValue[peSts.SpeedMode.ordinal()] = curPostDivPresc;
    			Diff = Math.abs(this.getPLLclock() - Clock);
    			// VCO and reference clock must be within the CPU variant limits
    			if ((Clock > 0) && (FDivVal > 0) && ((this.getPLLclock() * curPostDivPresc * 1E6 < MinVcoHz) || (ActClockHz / FDivVal < FMinRefHz) || (ActClockHz / FDivVal > FMaxRefHz))) {
    	    		if (Diff < Diff_InvalidLowLimit) {
    	    			Diff_InvalidLowLimit = Diff;
    	    			postDivPresc_InvalidLowLimit = curPostDivPresc;
    	    		}
    			} else {
	    	    	if (Diff < Diff_ValidLowLimit) {
	    	    		Diff_ValidLowLimit = Diff;
	    	    		postDivPresc_ValidLowLimit = curPostDivPresc; 
	    	    		// A match within 1e-9 cannot be beaten, so the search stops.
	    	    		if (Diff < 1e-9)
	    	    			break;
	    	    	}    	        	
	    		}
    		}
            // With a user-given divider there are no ranges, so only one pass runs.
            if (postDivLimits == null) {
            	break;
            }
            else {
                // Goes up one step inside the current range, then moves to the start of the next
                // range until none are left.
                if (curPostDivPresc < postDivLimits.getCurTill()) {
                	curPostDivPresc++;
                }
                else {
            		if (--postDivPocet == 0) {
            			break;
            		}
            		postDivLimits.incCurPos();
                	curPostDivPresc = (int)postDivLimits.getCurFrom();
                }
            }
	    }
	    if (postDivLimits != null) {
	        postDivLimits.Destroy();
	    }

	    // Select the post divider with the smallest difference, preferring valid ones
	    boolean repeatPostDivPresc = false;
	    // A valid divider is preferred to the closest out-of-limit one. If the last divider tried
	    // was a different one, setPLLclock runs again so the PLL settings match the chosen
	    // divider.
	    if (postDivPresc_ValidLowLimit > 0) {
		    if (curPostDivPresc != postDivPresc_ValidLowLimit) {
		    	repeatPostDivPresc = true;
		    	curPostDivPresc = postDivPresc_ValidLowLimit; 
		    }
	    } else if (postDivPresc_InvalidLowLimit > 0) {
		    if (curPostDivPresc != postDivPresc_InvalidLowLimit) {
		    	repeatPostDivPresc = true;
		    	curPostDivPresc = postDivPresc_InvalidLowLimit; 
		    }    	
	    } else {
	    	// No divider gave a PLL result, so the call fails.
	    	curPostDivPresc = -1;
	    	Result = false;
	    }
	    if (repeatPostDivPresc) {
	        Result = super.setPLLclock(Clock * curPostDivPresc, Precision * curPostDivPresc);
	    }
	    
	    if (Result) {
	        if (peSts.SpeedMode != Types.TSpeedMode.speedUNDEF) {
	            FPostDivPrescValue[peSts.SpeedMode.ordinal()] = curPostDivPresc;
	        }
	        if (postdivPrscExistsInCpuDb) {
	            // A user-given divider is written as given; otherwise the chosen divider is
	            // written.
	            setPrescaler("POSTDIVPrescaler", this, (userPostDivPresc > 0 ? userPostDivPresc : curPostDivPresc));
	            setSharedPrescalerFixedInTheCode("POSTDIVPrescaler", true, true);
	        }
	    }
	    else if ((userPostDivPresc > 0) && postdivPrscExistsInCpuDb) {
	        if (peSts.SpeedMode != Types.TSpeedMode.speedUNDEF) {
	            FPostDivPrescValue[peSts.SpeedMode.ordinal()] = userPostDivPresc;
	        }
	        setPrescaler("POSTDIVPrescaler", this, userPostDivPresc);
	        setSharedPrescalerFixedInTheCode("POSTDIVPrescaler", true, true);
	    }

	    return Result;
	}

	@Override
	public double getPLLclock() {
		double Result = 0;

		Result = super.getPLLclock();
	    // Divides by the divider stored for the current speed mode; an undefined speed mode or a 0
	    // entry leaves the base clock as is.
	    if ((peSts.SpeedMode != Types.TSpeedMode.speedUNDEF) && (FPostDivPrescValue[peSts.SpeedMode.ordinal()] != 0))
	        Result /= FPostDivPrescValue[peSts.SpeedMode.ordinal()];
	    return Result;
	}
	
	
	
}
