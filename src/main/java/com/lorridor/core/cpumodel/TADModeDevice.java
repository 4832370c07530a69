/*
 * Checks whether this device's requested timing items (WantedTiming) can be met by a prescaler
 * from the ranges in presc at a given clock. tryTiming first resets status through
 * clearTimingStatus, then either tests the fixed WantedTiming.Prescaler or searches the ranges
 * separately for each item. It stores the chosen values in WantedTiming and sets the Satisfied and
 * FSatisfied flags, which timingStatusOK and writeTimingErrors read afterwards.
 * getTimingPossibilities lists every prescaled value that FTimBoundsFunc accepts. When usable() is
 * true or the kind is don't-care, tryTiming and timingStatusOK report success and
 * writeTimingErrors reports nothing.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.defs.Types;
import com.lorridor.core.shared.Messgs;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;

import mhc.runtime.pas.SYSTEM_PBOOLEAN;

public class TADModeDevice extends TPortLikeDevice
{
	  /**
	   * Only the constructor and clearTimingFunctionality set these flags false; tryTiming sets
	   * them true for items it meets or for items disabled in the current speed mode.
	   */
	  public boolean[] FSatisfied ;
	  public boolean FClockSlow ; // true if the clock is not enough to perform conversion
	  /**
	   * Ranges are read at a[1..PrescNum], and each range covers From to Till inclusive.
	   */
	  public TLimitArray presc;
	  public int PrescNum ;
	  public long PrescAct;
	  public long minClock ; // Minimal AD clock allowed
	  public TTimingDefinitions WantedTiming ;

	public void _init()
	{
	  if (_init_called) return ;
	  super._init();
	  // indices 1..19 are used
	  FSatisfied = new boolean[20] ;
	}

	public void _copy(TADModeDevice _origin)
	{
	  super._copy(_origin) ;

	  // The flags are copied as a new array, while presc and WantedTiming are shared with the
	  // origin by reference.
	  System.arraycopy(_origin.FSatisfied, 0, FSatisfied, 0, 20);
	  FClockSlow = _origin.FClockSlow ;
	  presc = _origin.presc ;
	  PrescNum = _origin.PrescNum ;
	  PrescAct = _origin.PrescAct ;
	  minClock = _origin.minClock ;
	  WantedTiming = _origin.WantedTiming ;

	}

	public Object _clone()
	{
	  TADModeDevice  dest =  new TADModeDevice();
	  dest._copy(this);
	  return dest;

	}

	public TADModeDevice()
	{
	  _init();
	  presc = null ;
	  PrescNum =0 ;
	  PrescAct =0 ;
	  minClock = 0 ;
	  FClockSlow=false ;
	  WantedTiming = new TTimingDefinitions() ;
	  for (int i=1; i <= 16; ++i) FSatisfied[i] = false ;

	}



  public void Destroy()
  {

	  if (presc != null)
	    presc.Destroy() ;
	  presc = null ;
	  SysUtils.DestroyNotNil(WantedTiming) ;
	  WantedTiming = null ;
	  super.Destroy() ;

  }        

  public void clearTimingFunctionality(boolean ClearingAll)
  {
	  super.clearTimingFunctionality(ClearingAll) ;
	  // Items disabled in the current speed mode start out satisfied, so they never show up as
	  // failures; enabled items start false.
	  for (int i=1; i <= 19; ++i) FSatisfied[i] = (!WantedTiming.isClockConfigurationEnabled(i, CPU.peSts.SpeedMode)) ;

  }

  public void clearTimingStatus()
  {
	  int i ;

	  	  if (usable())
	    return ;

	  	  // The reset applies only when NumItems is 1..16 and the kind is not don't-care; in every
	  	  // other case the Satisfied flags keep their old values.
	  	  if ((WantedTiming.NumItems < 1) || (WantedTiming.NumItems > 16) || (WantedTiming.Kind == Devices.t_DONT_CARE_MASK))
	    return ;
	  for (i=1; i <= WantedTiming.NumItems; ++i) WantedTiming.Satisfied[i] = (!WantedTiming.isClockConfigurationEnabled(i, CPU.peSts.SpeedMode)) ;
	  	  return ;

  }  

  /**
   * Returns 0 and sets FTimingPossible when every enabled item is met, and returns 1 otherwise.
   */
  public int tryTiming(TDevHierarchy OwnerPresc, double Clock, double Prs, double LastPrs)
//  returns 1 also if the wanted prescaler is not in the list
  {
	  int i = 0 ;
	  int j = 0 ;
	  int Result =0 ;
	  double p = 0d ;
	  long pc = 0l ;
	  boolean doExit ;
	  Types.TSpeedMode clockMode ;

	  	  Result = 1 ;
	  FClockSlow = false ;
	  clearTimingStatus() ;
	  if (usable())
	  {
	    FTimingPossible = true ;
	    return 0 ;
	  }
	  if (presc == null) return Result ;
	  if (WantedTiming.Kind == Devices.t_DONT_CARE_MASK)
	  {
	    FTimingPossible = true ;
	    return 0 ;
	  }
	  	  if (WantedTiming.NumItems == 0) return Result ;
	  //very strange situation: mappings are defined but user didn't choose any!
	  	  for (i=1; i <= WantedTiming.NumItems; ++i)
	    if (WantedTiming.Items[i] == 0) return Result ;
	  // For example, Clock 4000000 with Prs 8 gives 500000; if minClock is 1000000, the clock is
	  // flagged as slow and 1 is returned.
	  if ((Clock/Prs) < minClock)
	  {
	    FClockSlow = true ;
	    return Result ;
	  }
	  	  assert CPU.peSts.SpeedMode != null;
	  clockMode = CPU.peSts.SpeedMode ;
	  	  doExit = false ;
	  // A fixed prescaler gives one divider, p = Prescaler*Prs, and every enabled item must accept
	  // that same p.
	  if (WantedTiming.Prescaler > 0)
	  {
	    // find the prescaler range containing the wanted prescaler
	    for (i=1; (i <= PrescNum) && ((presc.a[i].From > WantedTiming.Prescaler) || (presc.a[i].Till < WantedTiming.Prescaler)); ++i) ;
	    if (i > PrescNum)
	    {
	      return Result ;
	    }
	    p = WantedTiming.Prescaler*Prs ;
	    	    for (j=1; j <= WantedTiming.NumItems; ++j)
	    {
	      {
	        if (!WantedTiming.isClockConfigurationEnabled(j, clockMode))
	        {
	          //configuration disabled in the current speed mode
	          WantedTiming.Ctr[j] = 0 ;
	          WantedTiming.CompVal[j] = 0 ;
	          WantedTiming.Total[j] = 0 ;
	          WantedTiming.Presc[j] = 0 ;
	          WantedTiming.Satisfied[j] = true ;
	          FSatisfied[j] = true ;
	        }
	        else
	        {
	          if ((WantedTiming.Low[j] > p) || (WantedTiming.High[j] < p))
	          {
	            // The loop keeps going after a miss, so every item still gets its values and flags
	            // before 1 is returned.
	            doExit = true ;
	          }
	          else
	          {
	            if ((FTimBoundsFunc != null) && (!FTimBoundsFunc.f(p)))
	            {
	              doExit = true ;
	            }
	            else
	            {
	              WantedTiming.Ctr[j] = p ;
	              WantedTiming.CompVal[j] = 0 ;
	              WantedTiming.Total[j] = p ;
	              WantedTiming.Presc[j] = WantedTiming.Prescaler ;
	              WantedTiming.Satisfied[j] = true ;
	              FSatisfied[j] = true ;
	            }
	          }
	        }
	      }
	    }
	    if (doExit)
	    {
	      return Result ;
	    }
	  }
	  else
	  {
	    // Each enabled item gets the first pc, scanning the ranges in order, whose p = pc*Prs lies
	    // in Low..High and passes FTimBoundsFunc. With range 1..4, Prs 2, Low 5 and High 9, the
	    // scan picks pc 3 and p 6.
	    for (j=1; j <= WantedTiming.NumItems; ++j)
	    {
	      i = 1 ;
	      p = 0 ;
	      pc = 0 ;
	      if (WantedTiming.isClockConfigurationEnabled(j, clockMode))
	      {
	        for (; i <= PrescNum; ++i)
	        {
	          for (pc = presc.a[i].From; pc <= presc.a[i].Till; ++pc)
	          {
	            p = pc*Prs ;
	            if ((WantedTiming.Low[j] <= p) && (WantedTiming.High[j] >= p) && ((FTimBoundsFunc == null) || (FTimBoundsFunc.f(p))))
	              break ;
	          }
	          // After the inner break, pc stays at or below Till; when a range is used up without
	          // a hit, pc ends at Till+1 and the search moves on to the next range.
	          if (pc <= presc.a[i].Till)
	            break ;
	        }
	        if (i > PrescNum)
	        {
	          doExit = true ;
	        }
	        else
	        {
	          WantedTiming.Ctr[j] = p ;
	          WantedTiming.CompVal[j] = 0 ;
	          WantedTiming.Total[j] = p ;
	          WantedTiming.Presc[j] = pc ;
	          WantedTiming.Satisfied[j] = true ;
	          FSatisfied[j] = true ;
	        }
	      }
	      else
	      {
	        //configuration disabled in the current speed mode
	        WantedTiming.Ctr[j] = 0 ;
	        WantedTiming.CompVal[j] = 0 ;
	        WantedTiming.Total[j] = 0 ;
	        WantedTiming.Presc[j] = 0 ;
	        WantedTiming.Satisfied[j] = true ;
	        FSatisfied[j] = true ;
	      }
	    }
	    if (doExit)
	      return Result ;
	  }
	  FTimingPossible = true ;
	  	  return 0 ;
	}


  public void disableTiming()
  {
	  int i = 0 ;

	  	  // Clears flags 1..16, so timingStatusOK returns false until tryTiming sets them again.
	  	  for (i=1; i <= 16; ++i) WantedTiming.Satisfied[i] = false ;
  }  

  public boolean timingStatusOK()
  {
	boolean result ;
    short i = 0 ;

	result = false ;
	if (usable())
	{
	  result = true ;
	  return result ;
	}
	if (WantedTiming.Kind == Devices.t_DONT_CARE_MASK)
	{
	  result = true ;
	  return result ;
	}
	// A NumItems outside 1..19, such as 0, leaves the result false.
	if ((WantedTiming.NumItems >= 1) && (WantedTiming.NumItems <= 19))
	{
	  result = true ;
	  for (i=1; i <= WantedTiming.NumItems; ++i)
	  {
	    if (!WantedTiming.Satisfied[i])
	    {
	      result = false ;
	      return result ;
	    }

	  }
	}
	return result ;

  }     

  public void writeTimingErrors(TNameField DevNames, TStringList ErrList)
  {
	  StringBuffer s = new StringBuffer() ;
	  short i = 0 ;
		
		if (usable()) return ;
		if (WantedTiming.Kind == Devices.t_DONT_CARE_MASK)
    return ;
	  	s.setLength(0);
	  	// Collects the unsatisfied item indices as a comma list; for example, items 2 and 5 give
	  	// "2,5".
	  	for (i=1; i <= WantedTiming.NumItems; ++i)
	  	{
	    if (!FSatisfied[i])
	      if (s.length() == 0)
	      {
	        s.setLength(0);
	        s.append(String.valueOf(i));
	      }
	      else
	      {
	        s.append(',');
	        s.append(String.valueOf(i));
	      }

	  	}
	  	// A slow clock takes precedence over the item list. An empty list means each item fits by
	  	// itself but no single run succeeded.
	  	if (FClockSlow)
	    ErrList.add(new StringBuilder(String.valueOf(DevNames.a[ii].a[jj])).append("=").append(Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_LOWADCLOCK)).toString()) ;
	  	else
	  	{
	    if (s.length() != 0)
	      ErrList.add(new StringBuilder(String.valueOf(DevNames.a[ii].a[jj])).append("=").append(Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_INCORRECT_ITMS)).append("[").append(s).append("]").toString() ) ;
	    else
	      ErrList.add(new StringBuilder(String.valueOf(DevNames.a[ii].a[jj])).append("=").append(Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_MUTUALLY_INCOMPATIBLE)).toString()) ;

	  	}

		}      

  public TPBoundariesArray getTimingPossibilities(TDevHierarchy OwnerPresc, int ix, int jx, double clock, double pres, long MinCount, long MaxCount, SYSTEM_PBOOLEAN DevConnected, double ownerPrs)
  {
	TPBoundariesArray result ;
	  int i = 0 ;
	  long pp = 0l ;
	  double p = 0d ;

	  result = null ;
	  DevConnected.val = false ;
	  	  // Only the device at position ii,jj answers; any other position returns null with
	  	  // DevConnected false.
	  	  if ((ix != ii) || (jx != jj))
    return result ;
	  //Определяем количество элементов массива!!!

	  DevConnected.val = true ;
	  {
	    int Cnt = 0 ;
	    // The first pass counts Till-From+1 values per range and subtracts each value that
	    // FTimBoundsFunc rejects, so the array has exactly the size the second pass fills.
	    for (i=1; i <= PrescNum; ++i)
	    {
	      if ((presc.a[i].Till - presc.a[i].From) == 0)
	        ++Cnt ;
	      else
	        Cnt = Cnt+(int)(presc.a[i].Till - presc.a[i].From)+1 ;

	      if (FTimBoundsFunc != null)
	      {
	        pp = presc.a[i].From ;
	        do
	        {
	          p = pp*pres ;
	          if (!FTimBoundsFunc.f(p))
	            --Cnt ;
	          ++pp ;
	        }
	        while (pp <= presc.a[i].Till) ;
	      }
	    }
	    result = ModelBnd.newBoundariesArray(Cnt) ;

	  }
	  {
	    result.Sorted = true ;
	    // The second pass fills Values.a from index 1 in range order. For example, ranges 1..2 and
	    // 4..4 with pres 0.5 give 0.5, 1.0 and 2.0.
	    int Cnt = 1 ;
	    for (i=1; i <= PrescNum; ++i)
	    {
	      pp = presc.a[i].From ;
	      do
	      {
	        p = pp*pres ;
	        if ((FTimBoundsFunc == null) || (FTimBoundsFunc.f(p)))
	        {
	          result.Values.a[Cnt].setSimpleValue(p) ;
	          ++Cnt ;
	        }
	        ++pp ;
	      }
	      while (pp <= presc.a[i].Till) ;
	    }
	  }
	  return result ;

	}
}
