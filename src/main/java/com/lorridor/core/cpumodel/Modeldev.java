/*
 * Computes timer and clock settings for a CPU device model: intersecting timing windows, searching
 * prescaler range tables, and splitting tick counts into values for chained counters. It also
 * resets and checks the timing state of devices that a counter or timer feeds, and parses
 * bit-group descriptions. trySeparate factors a tick count with doSeparatation, tests the factors
 * with checkSep and may rework them with doSeparateSep. It then tries neighbouring tick counts,
 * packs the counters into one number and caches large results in the shared FSeparateBuffer. That
 * buffer is created by Modeldev_initialization and released by Modeldev_finalization, so it exists
 * only between those two calls.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.PLongNumber;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.cs_primes;
import com.lorridor.core.shared.prime;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.lang.CollectionsUtils;
import com.lorridor.utils.text.UtilsText;

import java.util.EnumSet;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PDOUBLE;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class Modeldev {

  public enum TAfterReset {  // values for reset state of devices
    ar_Value, // defined value
    ar_NotDefined, // not defined
    ar_WriteOnly, // write only
    ar_ChipSelectDependent; // value depends on chip select
        
    /**
     * Steps by ordinal; calling next() on the last value or prev() on the first indexes outside
     * values() and throws ArrayIndexOutOfBoundsException.
     */
    public TAfterReset next(){
      return values()[ordinal()+1];
    }

    public TAfterReset prev(){
      return values()[ordinal()-1];
    }

    public static TAfterReset first(){
      return values()[0];
    }

    public static TAfterReset last(){
      return values()[values().length-1];
    }

    /**
     * These comparisons use only ordinals, so they accept a constant of any enum type, not just
     * TAfterReset.
     */
    public boolean isLssThan(Enum<?> X){
      if (ordinal()<X.ordinal()) return true;
      else return false;
    }

    public boolean isLeqThan(Enum<?> X){
      if (ordinal()<=X.ordinal()) return true;
      else return false;
    }

    public boolean isGtrThan(Enum<?> X){
      if (ordinal()>X.ordinal()) return true;
      else return false;
    }

    public boolean isGeqThan(Enum<?> X){
      if (ordinal()>=X.ordinal()) return true;
      else return false;
    }

  }
  
  

  /**
   * Set by initializeModule on its first run so that later calls return without initializing the
   * dependent modules again.
   */
  static boolean Modeldev_loaded = false;
  
  
  @NonNull
  public static final String ZERO_MIN_CLK_REASON_IGNORE = "#@enabled@#";

  public static final int MAXNUM_ONETYPE_DEVICES = 8192; // max number of devices (allocated positions) for each device type
  public static final int MAXNUM_SPEC_REGS = 2048; // max number of special registers for each device
  
  /**
   * The three masks are distinct single bits and can be ORed together to describe several resource
   * kinds at once.
   */
  public static final int CCF_CAPTURE_MASK = 1; // capture resources

  public static final int CCF_COMPARE_MASK = 2; // compare resources

  public static final int CCF_FREERUN_MASK = 4; // free run resources

  /**
   * Deprecated aliases keep the same numeric values as the CCF_* masks, so old and new names can
   * be mixed.
   */
  @Deprecated
  public static final int _capture = CCF_CAPTURE_MASK;  // capture resources

  @Deprecated
  public static final int _compare = CCF_COMPARE_MASK;  // compare resources

  @Deprecated
  public static final int _freeRun = CCF_FREERUN_MASK;  // free run resources


  public static final int trOK = 0;  // clock was successfully generated.

  public static final int trFAIL = 1;  // clock generation failed.

  public static final int trDISABLED = 2;  // clock was successfully generated but must be disabled.

  public static final int maxDev = 8;

  /**
   * Seven widths, from 4 to 64 bits; the set cannot be modified.
   */
  @NonNull
  static final Set<TAnyDevice.TCPUDevices> SUPPORTED_TIMER_WIDTHS = CollectionsUtils.unmodifiableSet(
      EnumSet.of(TAnyDevice.TCPUDevices.d_64, TAnyDevice.TCPUDevices.d_48, 
          TAnyDevice.TCPUDevices.d_32, TAnyDevice.TCPUDevices.d_24, TAnyDevice.TCPUDevices.d_16, 
          TAnyDevice.TCPUDevices.d_8, TAnyDevice.TCPUDevices.d_4
      ));

  static final long MAX_COMP = Long.MAX_VALUE;
  
  /**
   * Each TIMER_MAXn is the number of distinct values of an n-bit counter, 2^n; for example
   * TIMER_MAX8 = 256 counts 0..255.
   */
  static final long TIMER_MAX4 = 16L;
  static final long TIMER_MAX8 = 256L;
  static final long TIMER_MAX16 = 65536L;
  static final long TIMER_MAX24 = 16777216L;
  static final long TIMER_MAX32 = 4294967296L;
  static final long TIMER_MAX48 = 1099511627776L;
  /**
   * 2^64 does not fit in a signed long, so the 64-bit limit is capped just below Long.MAX_VALUE
   * instead.
   */
  static final long TIMER_MAX64 = Long.MAX_VALUE - 1;
  /**
   * Highest value an 8-bit or 16-bit counter can hold: 255 and 65535.
   */
  static final long TIMER_MAX_BASE8 = TIMER_MAX8 - 1;
  static final long TIMER_MAX_BASE16 = TIMER_MAX16 - 1;


  // cache of computed separations for large tick counts
  static TStringList FSeparateBuffer;

  /**
   * Treats L as a flat list of pairs (index i, index i+1) and returns true when some pair equals
   * the decimal strings of ii and jj; a null list gives false. Because each step reads index i+1,
   * the list is expected to have an even count.
   */
  static boolean isThere (
    TStringList L,
    int ii,
    int jj
    )
  {
    
    boolean Result = false;
    String si;
    String sj;
    String tmp1;
    String tmp2;
    int i;
    if(L == null) {
      return Result;
    }
    si = String.valueOf(ii);
    sj = String.valueOf(jj);
    for(i=0; i<L.count(); i+=2) {
      tmp1 = L.get(i);
      tmp2 = L.get(i+1);
      if(tmp1.contentEquals(si) && tmp2.contentEquals(sj) ) {
        Result = true;
        break;
      }
    }// end for
    return Result;
  }

  /**
   * Intersects the allowed windows of every element in tr's linked list into from..till and
   * returns false as soon as one window, or the running intersection, is empty. When min != max
   * the window is hi/max..low/min; otherwise it is low/max..hi/max. For example, low=100, hi=200,
   * min=max=10 gives 10..20. acc receives the smallest Accuracy among elements with accActive, or
   * stays -1 if none has it. An empty list leaves from and till untouched and returns true.
   */
  static boolean getOptimal (
    TTimingRequirements tr,
    SYSTEM_PDOUBLE from,
    SYSTEM_PDOUBLE till,
    SYSTEM_PDOUBLE acc
    )
  {
    
    boolean Result = false;
    double f;
    double t;
    TTimingElement el;
    boolean isA;
    Result = false;
    el = tr.list;
    acc.val= -1.;
    isA = false;
    if(el != null ) {
      // The first element sets the starting window directly; the while loop below only narrows it.
      if(el.min != el.max) {
        from.val= el.hi / el.max;
        till.val= el.low / el.min;
      } else {
        from.val= el.low / el.max;
        till.val= el.hi / el.max;
      };
      if(from.val > till.val) {
        return Result;
      }
      if(el.accActive) {
        acc.val= el.Accuracy;
        isA = true;
      }
      el = el.nxt;
    }
    while(el != null) {
      if(el.min != el.max) {
        f= el.hi / el.max;
        t= el.low / el.min;
      } else {
        f= el.low / el.max;
        t= el.hi / el.max;
      };
      if(f > t) {
        return Result;
      }
      if(f > from.val) {
        from.val= f;
      }
      if(t < till.val) {
        till.val= t;
      }
      if(from.val > till.val) {
        return Result;
      }
      if(el.accActive) {
        if(isA) {
          if(el.Accuracy < acc.val) {
            acc.val= el.Accuracy;
          }
        } else {
          acc.val= el.Accuracy;
          isA = true;
        }
      }
      el = el.nxt;
    }// end while
    Result = true;
    return Result;
  }

/**
 * pos.a holds 1-based ranges From..Till, expected sorted ascending over 1..max. If prComp lies
 * inside a range, low = high = prComp and the result is 0. Otherwise the result is 1 with the
 * surrounding gap: 0..a[1].From below the first range, a[max].Till..0 above the last, or the
 * previous Till..next From between two ranges. For ranges 1..8 and 16..32 with prComp 12, the
 * second search stops at m=1 and returns low 8, high 16. The result is -1 if no gap is found.
 */
static int searchPresc (
  long prComp,
  int max,
  TLimitArray pos,
  PLongNumber low,
  PLongNumber high
  )
{
  
  int Result = 0;
  int l;
  int h;
  int m;
  DelphiSystem.Assert(max>0, "No prescaler values found");
  // Reached only when execution gets past the assertion; low and high are then set to -1 to mark
  // that there are no ranges.
  if(max == 0) {
    low.val =  -1;
    high.val =  -1;
    Result = 0;
    return Result;
  }
  l = 1;
  h = max;
  m = (l+h)/2;
  while(prComp < pos.a[m].From || prComp > pos.a[m].Till) {
    if(prComp < pos.a[m].From) {
      h = m-1;
    } else {
      l = m+1;
    }
    if(h < l) {
      break;
    }
    m = (l+h)/2;
  }// end while
  Result = -1;
  if(h < l) {      //Compare value must be interpolated
    if(prComp < pos.a[1].From) {
      low.val = 0;
      high.val =  pos.a[1].From;
      Result = 1;
      return Result;
    }
    if(prComp > pos.a[max].Till) {
      low.val =  pos.a[max].Till;
      high.val = 0;
      Result = 1;
      return Result;
    }
    // The checks just above rule out prComp before the first or after the last range, so with
    // sorted ranges a[m-1] and a[m+1] stay within 1..max.
    l = 1;
    h = max;
    m = (l+h)/2;
    while(l <= h) {
      if(prComp < pos.a[m].From) {
        if(prComp > pos.a[m-1].Till) {
          low.val =  pos.a[m-1].Till;
          high.val =  pos.a[m].From;
          Result = 1;
          return Result;
        }
        h = m-1;
      } else {
        if(prComp < pos.a[m+1].From) {
          low.val =  pos.a[m].Till;
          high.val =  pos.a[m+1].From;
          Result = 1;
          return Result;
        }
        l = m+1;
      }
      if(h < l) {
        return Result;
      };
      m = (l+h)/2;
    }// end while
    return Result;
  }else{      //Compare value is  present
    low.val = prComp;
    high.val = prComp;
    Result = 0;
    return Result;
  }
}

// Fills sep with the divisors of TmpCtr found by getLeastDivisor;
// returns the number of stored divisors + 1.
static int doSeparatation (
  long TmpCtr,
  long base,
  tSeparationArray sep
  )
{
  
  // Factors are stored from fa[0], so fa[0..Result-2] hold them; for example, if the calls split
  // 12 into 2, 2 and 3, fa starts 2,2,3 and the result is 4. The loop ends only when the quotient
  // reaches 1.
  int Result = 0;
  long x;
  long tmp;
  int i;
  tmp=TmpCtr;
  x=0;i= 1;
  while (tmp != 1) {
    x = prime._primes.getLeastDivisor (tmp, base+1);
    sep.fa[i-1]= x;
    tmp= tmp/x;
    i++;
  }
  Result = i;
  return Result;
}

static long sgn(long i)
{
  
  // The initial value is always overwritten; the result is -1, 0 or 1.
  long Result=Integer.MIN_VALUE;
  if (i < 0) {
    Result=-1;
  }else if (i > 0) {
    Result=1;
  }else{
    Result= 0;
  };
  return Result;
}

static boolean checkSep(int tot,long base,tSeparationArray sep)
{
    
  // Only the last stored factor, fa[tot-2], is compared with base+1, the count of one counter; tot
  // of 1 or less means nothing was stored and gives false.
  boolean Result= false;
   
  if( (tot>1) && (sep.fa[tot-1-1] <= base+1) ){
      Result= true;
  };

   
  return Result;
}

// Splits factors that exceed one counter into smaller ones and checks
// that the resulting total multiplied by prs lies within low..high.
static boolean doSeparateSep(
  double prs,
  double low,
  double high,
  long maxCntValue, 
  SYSTEM_PLONGINT tot,
  tSeparationArray sep
  )
{
  
  boolean Result=Boolean.FALSE;
  int pow;
  int i;
  int divisor_offset, j;
  long divisor;
  long tmpMax;
  long tmp;
  
  long bestDivisor, bestDiff, tmpRes, bestResult, tmpDiff;
  double tmpDbl;
  boolean tretina;
   
  // tmp accumulates the product of all factors, capped at Long.MAX_VALUE, for the range test at
  // the end.
  tmp=1;tmpMax=java.lang.Long.MAX_VALUE;

  // The bound tot.val is re-read on every pass, so divisors appended at the end of sep are also
  // multiplied into tmp.
  for (i=1; i<tot.val; i++){
    if(sep.fa[i-1] > maxCntValue+1) //factor does not fit into one counter
    {
      // Each pass splits the factor into quotient times divisor. A factor that fits into two
      // counters ends the loop; a larger one becomes the smaller quotient and is split again.
      do {
        bestDiff=maxCntValue; bestDivisor=0; bestResult=0;
          // Tries divisors from maxCntValue-63 to maxCntValue+1 (skipping any below 2) and keeps
          // the one whose quotient times divisor is closest to the factor. For example, factor
          // 1000 with maxCntValue 255 first hits an exact product at divisor 200, giving quotient
          // 5.
          for (divisor_offset= -63; divisor_offset<= 1; divisor_offset++) {
              divisor=maxCntValue+divisor_offset;
              if (divisor < 2) continue;
              tmpRes=Math.round(sep.fa[i-1]/divisor);
              tmpDbl=divisor;
              tmpDbl=tmpDbl*tmpRes;
              if (tmpDbl <= tmpMax ){
                //keep best numeric accuracy
                tmpDiff=Math.abs(Math.round(sep.fa[i-1]-tmpDbl));
                if (tmpDiff < bestDiff){
                  bestDivisor=divisor;
                  bestResult=tmpRes ;
                  bestDiff=tmpDiff;
                }
              }
          }// end for
          // At most (maxCntValue+1)^2, the factor fits into two counters; a quotient that is too
          // large for one counter is discarded before other divisors are tried.
          if( sep.fa[i-1] <= (maxCntValue+1)*(maxCntValue+1) )
          {
            if( bestResult > maxCntValue+1 )
            {
              bestDiff=maxCntValue; bestDivisor=0; bestResult=0;
            }
            // try powers of two and powers of two divided by three
            for (pow= 1; pow<=31; pow++) {
              for (j= 1; j>= 0; j--) {
                tretina = j == 1;
                if( (!tretina) || (pow >= 8) )
                {
                  divisor=1L<<pow;
                  if(tretina) divisor=divisor/3;
                  if( divisor > maxCntValue+1){ break; }
                  tmpRes=Math.round((double)sep.fa[i-1]/divisor);
                  //keep best numeric accuracy
                  tmpDiff=Math.abs(sep.fa[i-1]-tmpRes*divisor);
                  if( (tmpRes <= maxCntValue+1) && ((bestDiff) > tmpDiff) )
                  {
                      bestDiff=tmpDiff;
                      bestDivisor=divisor;
                      bestResult=tmpRes ;
                  }
                }
              }// end for
            }// end for
            // No divisor with a fitting quotient was found, so the split fails and false is
            // returned.
            if( bestDivisor == 0 ){ return Result; }
            sep.fa[i-1]=bestResult;
            sep.fa[tot.val-1]=bestDivisor;
            tot.val=tot.val+1;
            break;
          }
          // The factor is still too large for two counters: store this approximate split and
          // repeat the loop on the new, smaller quotient.
          sep.fa[i-1]=bestResult;
          sep.fa[tot.val-1]=bestDivisor;
          tot.val=tot.val+1;
          
      } while( true );
    }
    tmpDbl=tmp;tmpDbl=tmpDbl*sep.fa[i-1];
    if( tmpDbl < tmpMax )
    {
      tmp=tmp*sep.fa[i-1];
    }else{
      tmp=tmpMax;
    }
  }// end for
  
  // Because the splits are approximate, the product can differ from the original ticks; it is
  // accepted only if tmp*prs lies within low..high.
  if ( (tmp*prs >= low) && (tmp*prs <= high) ) {
      Result = true;
  }
    
  return Result;
}

// Splits reqTmrTicks into values for numOfChained chained counters and returns
// them packed in base maxCntValue+1; returns 0 when no split is found.
static long trySeparate(
  double reqValue,
  long reqTmrTicks,
  double prs,
  double low,
  double high,
  long maxCntValue,
  int numOfChained
  )
{
  
  long Result = Integer.MIN_VALUE;
  int i;
  int j;
  int k;
  tChainedArray ca = null;
  int tot = 0;
  long step;
  boolean sok;
  tSeparationArray sep = new tSeparationArray();
  TSeparateRec SeparateRec;
  int Ind;
  long TmpCtrOrig;
  long tmpbig;
  long separate;
  long tmpe;
  
   
  // Even with every chained counter at full count the ticks cannot be reached, so the result is 0.
  if( Math.pow(maxCntValue+1,numOfChained) < reqTmrTicks )
  {
    Result = 0;
    return Result;
  };
  
  //trivial cases: the ticks fit into one counter
  tmpbig=(TIMER_MAX32-1)+1;
  separate=0;
  // The ticks fit into the lowest counter and every higher counter gets 1. For example, 2
  // counters, maxCntValue 255 and 100 ticks pack to 1*256+100 = 356.
  if( reqTmrTicks <= maxCntValue )
  {
    for (i=1; i<numOfChained; i++){ separate=separate*(maxCntValue+1)+1; };
    separate=separate*(maxCntValue+1)+reqTmrTicks; 
    Result=separate;
    return Result;
  }else
    if( reqTmrTicks == (maxCntValue+1) )
    {
      separate=0;
      for (i=1; i<numOfChained; i++){ separate=separate*(maxCntValue+1)+1; };
      separate=separate*(maxCntValue+1); 
      Result=separate;
      return Result;
    };
   
  TmpCtrOrig=reqTmrTicks;//original value, used as the cache key
                              
  //large values may be already cached
  if( reqTmrTicks > tmpbig )
  {
    // FSeparateBuffer must have been created by Modeldev_initialization before this lookup runs.
    Ind=FSeparateBuffer.indexOf( String.valueOf( reqTmrTicks ));
    if( Ind >= 0 )
    {
      SeparateRec=(TSeparateRec)(FSeparateBuffer.getObject(Ind));
      Result = SeparateRec.Separate;
      return Result;
    };
  }

  separate=0;
  ca=new tChainedArray();

  step=0;
  // The loop repeats only when the factors cannot be packed into numOfChained counters; on later
  // passes step is non-zero, so the search simply moves on to further neighbouring tick counts.
  while (true) {
    for (i=1; i<=numOfChained; i++){ ca.a[i]=1; };
    if( step != 0 )
    {
      sok=false;
    }else{
      tot=doSeparatation(reqTmrTicks,maxCntValue,sep);
      sok=checkSep(tot,maxCntValue,sep);
      step=1;
    };
    // Reworking the factors approximately is tried only when the allowed window spans more than
    // 256 ticks on this first pass (32 in the neighbour loop below).
    if( (!sok) && ((high-low) / prs > 256) )
    {
      SYSTEM_PLONGINT totHolder = new SYSTEM_PLONGINT(tot);
      sok=doSeparateSep(prs,low,high,maxCntValue,totHolder,sep);
      tot = totHolder.val;
    }
    //try neighbouring tick counts: +1, -1, +2, -2, ...
    tmpe=9223372036854775806L;
    // The step sequence 1, -2, 3, -4, ... visits ticks+1, ticks-1, ticks+2, ticks-2, and so on. It
    // gives up, returning 0, when the value falls below low or the step passes 1024. The overflow
    // check stops it from going beyond Long.MAX_VALUE.
    while( !sok ){
      if(step > 0) {  //overflow check
        if( reqTmrTicks > tmpe-step ) {
          ca.Destroy();
          Result = separate;
          return Result;
        };
      };
      
      reqTmrTicks=reqTmrTicks+step;
      
      // Above high, the step is only reversed and enlarged, so the next candidate lies on the
      // lower side, and factoring is skipped for this value.
      if ( reqTmrTicks*prs > high ) {
        step=-sgn(step)*(Math.abs(step)+1);
        continue;
      }
      if ( (reqTmrTicks*prs < low) || (Math.abs(step) > 1024) ) {
        ca.Destroy();
        Result = separate;
        return Result;
      };
      
      tot=doSeparatation(reqTmrTicks,maxCntValue,sep);
      sok=checkSep(tot,maxCntValue,sep);
      if ( (!sok) && ((high-low) / prs > 32) ) {
        SYSTEM_PLONGINT totHolder = new SYSTEM_PLONGINT(tot);
        sok=doSeparateSep(prs,low,high,maxCntValue,totHolder,sep);
        tot = totHolder.val;
      }

      step=-sgn(step)*(Math.abs(step)+1);
    }     
    //assemble the factors into the chained counters
    tot=tot-1;
    sok=false;
    j=1;
    for(i=tot; i>0; ){
      ca.a[j]=sep.fa[i-1];
      i=i-1;
      if(i > 0) {
        do{
          if( ca.a[j]*sep.fa[i-1] > maxCntValue+1 ) break;
          ca.a[j]=ca.a[j]*sep.fa[i-1];
          i=i-1;
        } while(!( i <= 0 ));
      }
      // While the counter is at most half full, earlier factors that still fit are searched for,
      // multiplied in and removed from sep.
      if(i > 0)
      {
        //fill the counter with further factors that still fit
        for(k=i-1; ((k > 0) && (ca.a[j] <= ( (maxCntValue+1)/2) )); k= i-1)
        {
          // Walks k down to the nearest earlier factor that still fits; k reaching 0 means no such
          // factor exists.
          while( (ca.a[j]*sep.fa[k-1] > maxCntValue+1) && (--k != 0) ) { }
          if( k == 0 ) break;
          
          ca.a[j]=ca.a[j]*sep.fa[k-1];
          // Shifts the later factors down over the used one, so the i-1 remaining factors stay
          // contiguous in fa[0..i-2].
          for ( ; k < i; k++) {
            sep.fa[k-1]=sep.fa[(k+1)-1];
          }
          i=i-1;
        }// end for
      }
      // Moves on to the next factor group unless factors remain and all numOfChained counters are
      // already used, in which case this tick count fails; i reaching 0 ends the loop normally.
      if(! ( (i > 0) && (++j > numOfChained) ) ) {
        continue;
      }
      break;
    }// end for
    if( i == 0 ){ sok=true; } ;
    if( sok )
    {
      for (i=1; i<=numOfChained; i++){
        // A full count of maxCntValue+1 is encoded as 0; counters left unused keep the value 1
        // they were given at the start of the pass.
        if( ca.a[i] == maxCntValue+1 ){ ca.a[i]=0; };
      };
      separate=0;
      // Counter 1 becomes the least significant digit in base maxCntValue+1; for example, counters
      // 200 and 5 with maxCntValue 255 pack to 5*256+200 = 1480.
      for (i=numOfChained; i>=1; i--){
        separate=separate*(maxCntValue+1)+ca.a[i];
      };
      ca.Destroy();
      break;
    }
  }// end while
  
  // Only successful results for large tick counts are cached, keyed by the original request, and
  // the cache is limited to 32768 entries.
  if( (TmpCtrOrig > tmpbig) && (FSeparateBuffer.count() < 32768) ){
    SeparateRec=new TSeparateRec();
    SeparateRec.Separate=separate;
    FSeparateBuffer.addObject( UtilsText.longToString(TmpCtrOrig), SeparateRec );
  }
  
  Result = separate;
  return Result;
}



/**
 * Consumers that are CCF devices lose both timing and satisfied status; serial devices lose only
 * timing status. Any other consumer type throws.
 */
static void clearConsumers (TCCFDevice ccfSelf)
{
  
  int i;
  i=0;
  while( i < ccfSelf.clockConsumers.count()	)
  {
       if( ccfSelf.clockConsumers.get(i) instanceof TCCFDevice )
       {
          ( (TCCFDevice)(ccfSelf.clockConsumers.get(i))).clearTimingStatus();
          ( (TCCFDevice)(ccfSelf.clockConsumers.get(i))).clearSatisfiedStatus();
       }else if( ccfSelf.clockConsumers.get(i) instanceof TSerialDevice){
          ( (TSerialDevice)(ccfSelf.clockConsumers.get(i)) ).clearTimingStatus();
       }else{
          throw ExceptionDelphi.Create("Required devices cannot be fed by counters");
       }
       
       i=i+1;
  };
  
   
}

static void getIntMinPresc (
  double Prs,
  TCCFDevice ccfSelf
  )
{
  
  // A stored value of 0 means nothing has been recorded yet, so the first call stores Prs even if
  // it is 0; after that, only smaller non-zero values replace it.
  if( ccfSelf.FIntMinPresc == 0 )
  {
    ccfSelf.FIntMinPresc=Prs;
  };
  if( (Prs < ccfSelf.FIntMinPresc) && (Prs != 0) ) { ccfSelf.FIntMinPresc=Prs; };
  
}

/**
 * Tries requirements _from.._to in turn and ignores trOK. The result is -1 or 1 when all
 * deviations point the same way, and -10 when both directions occur or when any other code is
 * returned. Setting _from to _to ends the loop after the current item. If setActive fails, the
 * result so far is returned.
 */
static int diffOthersSmall (
  int _from,
  int _to,
  long PrescVal,
  PLongNumber ActTotal,
  double prs,
  TTimingRequirements tr
  )
{
  
  int Result = 0;
  int tmpI;
  Result = 0;
  while( _from <= _to )
  {
    if( ! tr.setActive(_from) )
    {
      return Result;
    };
    tmpI = tr.tryTimingReq(  PrescVal*prs, PrescVal, ActTotal);
    switch ( tmpI ) {
      case trOK: 
        break;
      case -1: 
        if(Result == 0) { Result = -1; } 
        else if(Result == 1) { Result = -10; _from = _to; };
        break;
      case 1: 
        if(Result == 0) { Result = 1; }
        else if(Result == -1) { Result = -10; _from = _to; };
        break;
      case -2:
        return -10;
      case -10:
        return -10;
      case -20:
        return -10;
      case -100:
        return -10;
      case 2:
        return -10;
      default:
        return -10;
    }
    _from++;
  }// end while
  return Result;
}

/**
 * Unlike diffOthersSmall, results -1, trOK and 1 are accepted here. Codes -20 and 2 count as
 * direction 1 and -2 as direction -1; mixed directions and the codes -100, -10 or any other give
 * -10 and stop. The totals reported by each try are carried into the next one, starting from 0.
 */
static int diffOthers (
  int _from,
  int _to,
  long PrescVal,
  double prs,
  TTimingRequirements tr
  )
{
  
  int Result = 0;
  long tmp = 0;
  int ttresult;

  Result = 0;
  while( _from <= _to )
  {
    if( ! tr.setActive(_from) )
    {
      return Result;
    };
    PLongNumber totalRef = new PLongNumber(tmp);
    ttresult = tr.tryTimingReq(  PrescVal*prs, PrescVal, totalRef);
		tmp = totalRef.val;
		switch ( ttresult ) {
      case -1:
      case trOK:
      case 1:
        break;
      case -20:
      case 2:
        if(Result == 0) { Result = 1; }
        else if(Result == -1) { Result = -10; _from = _to; };
        break;
      case -2:
        if(Result == 0) { Result = -1; }
        else if(Result == 1) { Result = -10; _from = _to; };
        break;
      case -100:
        Result = -10; _from = _to;
        break;
      case -10:
        Result = -10; _from = _to;
        break;
      default:
        Result = -10; _from = _to; 
    }
    _from++;
  }// end while
  return Result;
  
}

// binary search over prescaler values 1..max
static boolean findBest (
  TTimingRequirements tr,
  PLongNumber PrescVal,
  PLongNumber TotalAct,
  double prs,
  long max
  )
{
  
  // Codes -2 and -1 move the search up and 2, -20 and 1 move it down. Codes -1, 1 and trOK record
  // m as a usable prescaler, and trOK also stops the search. For example, with max 8: m=4 returns
  // -1 and is recorded; m=6 returns 2; m=5 returns trOK, giving 5. -100 and -10 stop the search
  // but keep any earlier candidate.
  boolean Result = false;
  int tmpI;
  long l,h,m;
  boolean ExitFlag;
  
  Result = false;
  l = 1;
  h = max;
  m = (l+h)/2;
  ExitFlag = false;
  do{
		tmpI = tr.tryTimingReq( m*prs, m, TotalAct);
		switch ( tmpI ) {
			case -2:
				l = m+1;
				break;
			case 2:
				h = m-1;
				break;
			case -100:
				ExitFlag=true;
				break;
			case -10:
				ExitFlag=true;
				break;
			case -20:
        h = m-1;
				break;
			case -1:
				l = m+1;
        Result = true;
				PrescVal.val = m;
        break;
			case trOK:
        Result = true;
        PrescVal.val = m;
				ExitFlag=true;
				break;
			case 1:
        h = m-1;
        Result = true;
        PrescVal.val = m;
        break;
			// An unknown code returns at once, keeping any prescaler recorded so far.
			default:
        return Result;
		}
		if(ExitFlag) return Result;
		m = (h+l)/2;
  } while (h>=l);
  return Result;
}

static boolean checkConsumers ( TCCFDevice ccfSelf) 
{
  boolean allsat;
  int i;
  
  // An empty consumer list leaves allsat true.
  allsat=true;
  i=0;
  while( i < ccfSelf.clockConsumers.count()	)
  {
    if( ccfSelf.clockConsumers.get(i) instanceof TCCFDevice )
    {
      if( ( (TCCFDevice)(ccfSelf.clockConsumers.get(i)) ).timingStatusOK() )
      {
        ( (TCCFDevice)(ccfSelf.clockConsumers.get(i)) ).FTimingPossible= true;
      }else{
        allsat=false;
      }
    }else if( ccfSelf.clockConsumers.get(i) instanceof TSerialDevice ){
      if( ( (TSerialDevice)(ccfSelf.clockConsumers.get(i)) ).timingStatusOK() )
      {
        ( (TSerialDevice)(ccfSelf.clockConsumers.get(i)) ).FTimingPossible= true;
      }else {
        allsat=false;
      }
    }else{
      throw ExceptionDelphi.Create("Required devices cannot be fed by counters");
    }
    i=i+1;
  }// end while
  
  // If any consumer failed, the timing status of every consumer is cleared, including those just
  // marked FTimingPossible.
  if( ! allsat )
  {
    for (i=0; i < ccfSelf.clockConsumers.count(); i++){
      if( ccfSelf.clockConsumers.get(i) instanceof TCCFDevice )
      {
            ( (TCCFDevice)(ccfSelf.clockConsumers.get(i)) ).clearTimingStatus();
      }else if( ccfSelf.clockConsumers.get(i) instanceof TSerialDevice ){
          ( (TSerialDevice)(ccfSelf.clockConsumers.get(i)) ).clearTimingStatus();
      }else {
              throw ExceptionDelphi.Create("Required devices cannot be fed by counters");
      }
    };
  };
  return allsat;
}

static void clearTimingTimer (TTimerDevice tmrSelf)
{
  int i;
  
  i=0;
  // The per-item arrays are 1-based and are reset only for timers with more than one wanted item
  // whose kind is not don't-care.
  if( (tmrSelf.WantedTiming.NumItems > 1) && (tmrSelf.WantedTiming.Kind != Devices.t_DONT_CARE_MASK) )
  {
    for (i= 1; i<= tmrSelf.WantedTiming.NumItems; i++){
      tmrSelf.WantedTiming.Satisfied[i]= false;
      tmrSelf.WantedTiming.PredPresc[i]= 0;
      tmrSelf.WantedTiming.Over[i]= 0;
      tmrSelf.WantedTiming.Total[i]= 0;
      tmrSelf.WantedTiming.Ctr[i]= 0;
      tmrSelf.WantedTiming.CompVal[i]= 0;
      tmrSelf.WantedTiming.Presc[i]= 0;
    };
    
  }
  
  if( tmrSelf.ComDev != null )
  {
    for (i=1;i<=tmrSelf.ComDevNum; i++){
      // Devices whose SubKind is exactly t_useExternal_MASK keep their timing status; this rule is
      // the same for compare, capture and free-run devices.
      if( ( (TCCFDevice)(tmrSelf.ComDev.a[i]) ).WantedTiming.SubKind != Devices.t_useExternal_MASK )
      {
        ( (TCCFDevice)(tmrSelf.ComDev.a[i]) ).clearTimingStatus();
      };
    
    }
    
  }
  
  if( tmrSelf.capDev != null )
  {
    for (i=1;i<=tmrSelf.capDevNum; i++){
      if( ( (TCCFDevice)(tmrSelf.capDev.a[i]) ).WantedTiming.SubKind != Devices.t_useExternal_MASK )
      {
        ( (TCCFDevice)(tmrSelf.capDev.a[i]) ).clearTimingStatus();
      };
    
    }
    
  }
  
  if( tmrSelf.freeDev != null )
  {
    for (i=1;i<=tmrSelf.freeDevNum; i++){
      if( ( (TCCFDevice)(tmrSelf.freeDev.a[i]) ).WantedTiming.SubKind != Devices.t_useExternal_MASK )
      {
        ( (TCCFDevice)(tmrSelf.freeDev.a[i]) ).clearTimingStatus();
      };
    
    }
    
  }
  
}

/**
 * Applies the same t_useExternal_MASK exclusion as clearTimingTimer but clears satisfied status
 * instead.
 */
static void clearSatisfiedTimer (TTimerDevice tmrSelf)
{
  
  int i;
  TCCFDevice TmpCCFDev;
  TmpCCFDev = null;
  if( tmrSelf.ComDev != null )
  {
    for (i=1;i<=tmrSelf.ComDevNum; i++){
      TmpCCFDev = (TCCFDevice)(tmrSelf.ComDev.a[i]);
      if( TmpCCFDev.WantedTiming.SubKind != Devices.t_useExternal_MASK )
      {
        TmpCCFDev.clearSatisfiedStatus();
      };
  
    }
  }
  
  if( tmrSelf.capDev != null )
  {
    for (i=1;i<=tmrSelf.capDevNum; i++){
      TmpCCFDev = (TCCFDevice)(tmrSelf.capDev.a[i]);
      if( TmpCCFDev.WantedTiming.SubKind != Devices.t_useExternal_MASK )
      {
        TmpCCFDev.clearSatisfiedStatus();
      };
      
    
    }
    
  }
  
  if( tmrSelf.freeDev != null )
  {
    for (i=1;i<=tmrSelf.freeDevNum; i++){
      TmpCCFDev = (TCCFDevice)(tmrSelf.freeDev.a[i]);
      if( TmpCCFDev.WantedTiming.SubKind != Devices.t_useExternal_MASK )
      {
        TmpCCFDev.clearSatisfiedStatus();
      };
    
    }
    
  }
  
}

static void checkExtendedComputingPresc (
  TCCFDevice CCFDev,
  TTimerDevice tmrSelf
  )
{
  
  // ExtendedComputingFirstPresc of -1 means nothing has been recorded yet, so only the first
  // prescaler at which item 1 is satisfied is kept.
  if( (tmrSelf.ExtendedComputingEnabled) && 
       (tmrSelf.ExtendedComputingFirstPresc == -1) &&
       CCFDev.WantedTiming.Satisfied[1] )
  {
     tmrSelf.ExtendedComputingFirstPresc=tmrSelf.ExtendedComputingPresc;
  };
  
}

// counts list and limit timings of the timer's devices and checks whether they all have one owner
static void getTimingKnowledge (
  TTimerDevice tmrSelf,
  TTimKnowledgeData dat
  )
{
  
  // Capture devices add only to the owner check. Owners are compared by identity and null owners
  // are skipped, so OneOwner stays true when zero or one distinct owner is found.
  int i;
  TInspItem Owner, TmpOwner;
  dat.LimitCnt=0;dat.ListCnt=0;
  Owner = null;
  dat.OneOwner = true;
  if( tmrSelf.ComDev != null )
  {
    for (i=1;i<=tmrSelf.ComDevNum; i++){
      switch (( (TCCFDevice)(tmrSelf.ComDev.a[i]) ).WantedTiming.Kind ) {
        case Devices.t_COMPARE_LIST_MASK:
          dat.ListCnt++;
          break;
        case Devices.t_COMPARE_LIMITS_MASK:
          dat.LimitCnt++;
          break;
        case Devices.t_WATCHDOG_MASK:
          dat.ListCnt++;
          break;
        default: 
          break;
      }
      TmpOwner= ( (TCCFDevice)(tmrSelf.ComDev.a[i]) ).getOwner(true);
      if( TmpOwner != null )
      {
        if( Owner != null )
        { if( Owner != TmpOwner ) dat.OneOwner= false; }
        else Owner= TmpOwner;
      }

    }
    
  }
  
  if( tmrSelf.capDev != null )
  {
    for (i=1;i<=tmrSelf.capDevNum; i++){
      TmpOwner= ( (TCCFDevice)(tmrSelf.capDev.a[i]) ).getOwner(true);
      if( TmpOwner != null )
      {
        if( Owner != null )
        { if( Owner != TmpOwner ) dat.OneOwner= false; }
        else Owner= TmpOwner;
      };
    }
    
  }
  
  if( tmrSelf.freeDev != null )
  {
    for (i=1;i<=tmrSelf.freeDevNum; i++){
      switch (( (TCCFDevice)(tmrSelf.freeDev.a[i]) ).WantedTiming.Kind ) {
        case Devices.t_FREERUN_LIST_MASK:
          dat.ListCnt++;
          break;
        case Devices.t_FREERUN_LIMITS_MASK:
          dat.LimitCnt++;
          break;
        case Devices.t_WATCHDOG_MASK:
          dat.ListCnt++;
          break;
        default: 
          break;
      }
      TmpOwner= ( (TCCFDevice)(tmrSelf.freeDev.a[i]) ).getOwner(true);
      if( TmpOwner != null )
      {
        if( Owner != null )
        {
          if( Owner != TmpOwner ) dat.OneOwner= false; 
        } else Owner= TmpOwner;
      };
    }
    
  }
  
}

/**
 * pdata holds a bisection window over tmrSelf.Presc: lower, middle and upper each have a range
 * index and a value. Moving left drops everything from the middle upward, then the middle is
 * recomputed. The result is false when the window becomes empty.
 */
static boolean movePrescLeftTimer (
  TTimerDevice tmrSelf,
  TPrescData pdata
  )
{
    
  boolean Result = false;
   
  // Across several ranges the upper bound jumps to the Till of the range before the middle; inside
  // one range it becomes the middle value minus one.
  if( pdata.LowerPrescIndex < pdata.UpperPrescIndex )
  {
    pdata.UpperPrescIndex = pdata.MiddlePrescIndex-1;
    if( pdata.UpperPrescIndex > 0 ){ pdata.UpperPrescValue = tmrSelf.Presc.a[pdata.UpperPrescIndex].Till; };
  }
  else
  {
    pdata.UpperPrescValue = pdata.MiddlePrescValue-1;
  };
   
  if( pdata.LowerPrescIndex == pdata.UpperPrescIndex )
  {
    pdata.MiddlePrescIndex = pdata.LowerPrescIndex;
    Result = pdata.LowerPrescValue <= pdata.UpperPrescValue;
    pdata.MiddlePrescValue = (pdata.LowerPrescValue+pdata.UpperPrescValue)/2;
  }
  else
  {
    if( pdata.LowerPrescIndex < pdata.UpperPrescIndex )
    {
      pdata.MiddlePrescIndex = (pdata.LowerPrescIndex+pdata.UpperPrescIndex)/2;
      pdata.MiddlePrescValue = tmrSelf.Presc.a[pdata.MiddlePrescIndex].From;
      if(pdata.MiddlePrescValue < pdata.LowerPrescValue) { pdata.MiddlePrescValue = pdata.LowerPrescValue; };
      Result = true;
    }
    else
    {
      Result = false;
    }
  };
   
  return Result;
}

/**
 * Raises the lower bound to the middle value plus one, stepping into the next range when it passes
 * the current Till. For example, ranges 1..8 and 16..32 with middle value 8 give a lower bound of
 * 16 in range 2; with the upper bound in range 2 at 32, the new middle is 24.
 */
static boolean movePrescRightTimer (
  TTimerDevice tmrSelf,
  TPrescData pdata
  )
{
  
  boolean Result = false;
   
  pdata.LowerPrescIndex = pdata.MiddlePrescIndex;
  pdata.LowerPrescValue = pdata.MiddlePrescValue+1;
  if( pdata.LowerPrescValue > tmrSelf.Presc.a[pdata.LowerPrescIndex].Till )
  {
    pdata.LowerPrescIndex = pdata.LowerPrescIndex+1;
    if( pdata.LowerPrescIndex <= pdata.UpperPrescIndex ){ pdata.LowerPrescValue = tmrSelf.Presc.a[pdata.LowerPrescIndex].From; };
  };
   
  // Within a single range the middle is the arithmetic midpoint; across ranges it is the From of
  // the middle range, clamped to at least the lower value.
  if( pdata.LowerPrescIndex == pdata.UpperPrescIndex )
  {
    pdata.MiddlePrescIndex = pdata.LowerPrescIndex;
    Result = pdata.LowerPrescValue <= pdata.UpperPrescValue;
    pdata.MiddlePrescValue = (pdata.LowerPrescValue+pdata.UpperPrescValue)/2;
  }
  else
  {
    if( pdata.LowerPrescIndex < pdata.UpperPrescIndex )
    {
      pdata.MiddlePrescIndex = (pdata.LowerPrescIndex+pdata.UpperPrescIndex)/2;
      pdata.MiddlePrescValue = tmrSelf.Presc.a[pdata.MiddlePrescIndex].From;
      if(pdata.MiddlePrescValue < pdata.LowerPrescValue) { pdata.MiddlePrescValue = pdata.LowerPrescValue; };
      Result = true;
    }
    else
    {
      Result = false;
    }
  };
  
  return Result;
}


/**
 * d must be a TCCFDevice, because it is cast without a check. External devices reject every
 * prescaler. Constant-clock devices accept p when constClockPresc is 0 or equals p, and a plain
 * clock source accepts any p. Otherwise a fixed positive Prescaler must equal p, and 0 accepts any
 * p.
 */
static boolean checkPresc (
  TCPUDev d,
  long p
  )
{
    
  boolean Result = false;
  TCCFDevice tmpCCF;
   
  tmpCCF = (TCCFDevice)(d);
  if( tmpCCF.WantedTiming.SubKind == Devices.t_useExternal_MASK )
  {
    Result = false; 
    return Result;
  };
  if( (tmpCCF.WantedTiming.SubKind & Devices.TIMING_KIND_ClockSource_ConstClockSource) != 0 )
  {

      if( tmpCCF.WantedTiming.SubKind == Devices.t_clockSource_MASK )
      {
      Result = true;
      } 
      else
      {
          Result = (tmpCCF.constClockPresc == 0) || (tmpCCF.constClockPresc == p);
      }
  }else
  {
     if( tmpCCF.WantedTiming.Prescaler > 0 )
     {
      Result = tmpCCF.WantedTiming.Prescaler == p;
     } else Result = true;
  };
   
   
  return Result;
  
}

// Descr format: "offset[-lastBit];name[;description]"
public static TBitsGroup createBitsGroupFromCpuDbDescription (String Descr)
{
  int PP;
  int PP_Till;
  short offset;
  short width;
  String name;
  String description;

  // Positions are 1-based for SYSTEM.Copy, hence the +1 after each indexOf. For example,
  // "3-5;MODE;Mode bits" gives offset 3, width 5-3+1 = 3, name "MODE" and description "Mode bits".
  PP = Descr.indexOf(";")+1;
  DelphiSystem.Assert(PP > 0, "createBitsGroupFromCpuDbDescription - `;` not found");
  PP_Till = Descr.indexOf("-")+1;
  // A '-' appearing only after the first ';' belongs to the name and is ignored, so such a group
  // has width 1.
  if( (PP_Till <= 0) || (PP_Till > PP) ) { PP_Till = PP; };
  offset = (short)SysUtilsReplacement.strToInt(SYSTEM.Copy(Descr, 1, PP_Till-1));
  if( PP_Till < PP )
  {
    width = (short)(SysUtilsReplacement.strToInt(SYSTEM.Copy(Descr, PP_Till+1, PP-PP_Till-1)) - offset + 1);
  }
  else
  {
    width = 1;
  };
  name = SYSTEM.Copy(Descr, PP+1, Descr.length());
  PP = name.indexOf(";")+1;
  if( PP > 0 )
  {
    description = SYSTEM.Copy(name, PP+1, name.length());
    name = name.substring(0, PP-1);
  }
  else
  {
    description = "";
  };
  return new TBitsGroup(name, description, offset, width);
}

static boolean checkBaudTSD (
  double My,
  double ProcL,
  double ProcH
  )
{
  
  boolean Result = false;
  
  // Inclusive range test: My equal to either bound passes.
  Result =( ProcL<=My && ProcH>=My);
  return Result;
}

static boolean checkSpeed (
  double my,
  double procL,
  double procH
  )
{
  
  boolean Result = false;
    
  Result =( procL<=my && procH>=my);
  return Result;
}

/**
 * Same search as searchPresc but takes a double, rounds it when it lies inside a range, and writes
 * into lh. There is no check for max 0, and it returns -1 when no gap is found.
 */
static int searchPrescSimpleT (
  double prComp,
  int max,
  TLimitArray pos,
  TLHLargeIntData lh
  )
{
  
  int Result = 0;
  int l;
  int h;
  int m;
  l = 1;
  h = max;
  m = (l+h)/2;
  while(prComp < pos.a[m].From || prComp > pos.a[m].Till) {
    if(prComp < pos.a[m].From) {
      h = m-1;
    } else {
      l = m+1;
    }
    if(h < l) {
      break;
    }
    m = (l+h)/2;
  }// end while
  if(h < l) {      //Compare value must be interpolated
    if(prComp < pos.a[1].From) {
      lh.low = 0;
      lh.high = pos.a[1].From;
      Result = 1;
      return Result;
    }
    if(prComp > pos.a[max].Till) {
      lh.low = pos.a[max].Till;
      lh.high = 0;
      Result = 1;
      return Result;
    }
    l = 1;
    h = max;
    m = (l+h)/2;
    while(l <= h) {
      if(prComp < pos.a[m].From) {
        if(prComp > pos.a[m-1].Till) {
          lh.low = pos.a[m-1].Till;
          lh.high = pos.a[m].From;
          Result = 1;
          return Result;
        }
        h = m-1;
      } else {
        if(prComp < pos.a[m+1].From) {
          lh.low = pos.a[m].Till;
          lh.high = pos.a[m+1].From;
          Result = 1;
          return Result;
        }
        l = m+1;
      }
      if(h < l) {
        break;
      };
      m = (l+h)/2;
    }// end while
    Result = -1;
    return Result;
  }else{      //Compare value is  present
    lh.low = SYSTEM.Round(prComp);
    lh.high = SYSTEM.Round(prComp);
    Result = 0;
    return Result;
  }
}

static void freeSeparateBuffer() {
	// Frees the stored TSeparateRec objects with the list. After this, trySeparate must not reach
	// the cache (ticks above 2^32) until Modeldev_initialization runs again.
	Utils_Mem.freeStringsWithObjects(FSeparateBuffer);
	FSeparateBuffer = null;
}
    
public static void Modeldev_initialization()
{
	FSeparateBuffer=new TStringList();
	// Sorted so entries are kept in key order; adding a key that is already present is treated as
	// an error.
	FSeparateBuffer.setSorted(true);
	FSeparateBuffer.duplicates = Classes.TDuplicates.dupError;
}
    
public static void Modeldev_finalization()
{
	freeSeparateBuffer();
}


    
 @Deprecated 
public static void main(String[] _args)
{
	initializeModule();
}
    
 /**
  * Runs once per process; the dependent modules are initialized in this order. FSeparateBuffer is
  * not created here but by Modeldev_initialization.
  */
 public static void initializeModule()
 {
     if (Modeldev_loaded) return;
     Modeldev_loaded = true;

  SYSTEM.initializeModule();
  Classes.initializeModule();
  Utils_Text.initializeModule();
  Cmpnts.initializeModule();
  Devices.initializeModule();
  ModelBnd.initializeModule();
  Macros.initializeModule();
  PEtypes.initializeModule();
  Utils_Mem.initializeModule();
  CpuComponents.initializeModule();
  Insp.initializeModule();
  Utils_System.initializeModule();
  SysUtils.initializeModule();
  MODELRD.initializeModule();
  prime.initializeModule();
  cs_primes.initializeModule();
  Messgs.initializeModule();
  ModelCPU.initializeModule();
  Utils_Convert.initializeModule();

 }

}
