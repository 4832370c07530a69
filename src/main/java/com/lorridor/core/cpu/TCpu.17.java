package com.lorridor.core.cpu;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TLimit;
import com.lorridor.core.cpumodel.TPLimit;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TCaptItem;
import com.lorridor.core.inspector.items.TCfpiItem;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public abstract class TCpu extends TCompnt implements IPeripheralsModel {
    public boolean PrioritySwap;			//swap priority values
	public boolean PriorityLess;

	public TStringList SharedDevs;			//devices shared with another cpu, contains TCompPred name of our comp with another cpu, TComp comp name using shared device in Strings, Users in Objects
	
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
	    				ChangedMinI= (int)Limits.getCurPos(); //save the changed range
	    				ChangedMinValue.From = Limits.getCurFrom();
	    				ChangedMinValue.Till = Limits.getCurTill();
	    				Limits.setCurFrom(Limits.getCurFrom() + 1);
	    			} else { Limits.incCurPos(); Pocet--; } //no more ranges below
					} else { // swap limits, check Till for the last range
					    if (Priority.contentEquals(String.valueOf(Limits.getCurTill()))) return (int)Limits.getCurTill();
					// This is the index of the last range in Limits.c.a. It is written directly
					// because the current position stays on the first range.
					ChangedMinI = (int)Limits.getCurPos(); ChangedMinI = ChangedMinI + Pocet - 1;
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
					ChangedDisI= (int)Limits.getCurPos(); //keep ChangedDisI, the range is restored after conversion
					ChangedDisValue.From = Limits.getCurFrom();
					ChangedDisValue.Till = Limits.getCurTill();
					Limits.setCurFrom(Limits.getCurFrom() + 1);
					} else { Limits.incCurPos(); Pocet--; }
				} else { // check Till for the last range
				// For the unswapped list the lowest-priority end is the Till of the last range.
				// For example, 1..7 with "7" returns 7; otherwise Till becomes 6 and conversion
				// sees 1..6.
				ChangedDisI = (int)Limits.getCurPos(); ChangedDisI = ChangedDisI + Pocet - 1;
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
}
