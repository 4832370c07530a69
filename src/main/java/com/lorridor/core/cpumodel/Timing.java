/*
 * Parses, converts and formats timing values written as a number and a unit, and intersects or
 * merges lists of stepped ranges across speed modes. decodeTiming passes text to checkTime, which
 * splits number and unit using character sets built in initializeModule, and to checkJedn, which
 * tests the unit against a bit mask and rewrites aliases to canonical names. decodeAbsTiming then
 * stores a source kind and a scaled value, or a percentage is taken from the main clock.
 * getValueWithUnit, getTimeStr and getFreqStr format values back. vrntsIntersection narrows the
 * first speed mode's ranges by the others through intersectVrnts, intersectBoundAndVrnts and
 * intersectBounds. initializeModule must run first, since the sets and tables start unfilled.
 */
package com.lorridor.core.cpumodel;

import static com.lorridor.core.components.Cmpnts.TTimingSource.srcBAUD;
import static com.lorridor.core.components.Cmpnts.TTimingSource.srcBITS;
import static com.lorridor.core.components.Cmpnts.TTimingSource.srcFREQ;
import static com.lorridor.core.components.Cmpnts.TTimingSource.srcPRCNT;
import static com.lorridor.core.components.Cmpnts.TTimingSource.srcTICKS;
import static com.lorridor.core.components.Cmpnts.TTimingSource.srcTIME;
import static com.lorridor.core.components.Cmpnts.TTimingSource.srcTIMER_TICKS;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.TTimingRec;
import com.lorridor.core.defs.Types;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.number.NumberFormatter;

import mhc.runtime.pas.SYSTEM;

public class Timing
{
	/**
	 * Set by initializeModule before it initializes its dependencies, so a repeated or re-entrant
	 * call returns at once.
	 */
	static boolean Timing_loaded = false;

	/*Time types Bit masks*/
  public final static int unitTICKS_MASK = 1;
  /**
   * Each mask is a distinct power of two, so several can be OR-ed into the UnitTypes int read by
   * checkJedn, getKnownUnits and checkTime; for example unitTIME_MASK | unitFREQ_MASK is 6.
   */
  public final static int unitTIME_MASK = 2;
  public final static int unitFREQ_MASK = 4;
  public final static int unitBAUD_MASK = 8;
  public final static int unitBITS_MASK = 16;
  public final static int unitPRCNT_MASK = 32;
  public final static int unitTIMER_TICKS_MASK = 64;
  /* all masks except unitPRCNT_MASK*/
  public final static int ALL_UNITS_MASK = unitTICKS_MASK | unitTIME_MASK | unitFREQ_MASK |
      unitBAUD_MASK | unitBITS_MASK | unitTIMER_TICKS_MASK;


	/**
	 * Ordinals follow declaration order and index UnitType2TimingSource and UNIT_TYPE_2_IDSTR, so
	 * inserting or reordering constants shifts both tables. unitUNDEF sits last and is left out of
	 * last(), so those seven-slot arrays have no place for it. The comparison helpers test
	 * ordinals, which makes them depend on this order too.
	 */
	public enum TUnitType
	{
		/*Units of timing value*/
		unitTICKS                     , /*Clock ticks*/
		unitTIME                      , /*Time in usec*/
		unitFREQ                      , /*Frequency in MHz*/
		unitBAUD                      , /*Baud in absolute value*/
		unitBITS                      , /*Bits per second*/
		unitPRCNT                     , /*Percentage: 1%.. 100%*/
		unitTIMER_TICKS               , /*Timer-ticks*/
      unitUNDEF                       ;
    /**
     * On the final constant ordinal()+1 is past the end of values(), so next() throws
     * ArrayIndexOutOfBoundsException; prev() does the same on unitTICKS.
     */
    public TUnitType       next()  { return values()[ordinal() +1]; }
    public TUnitType       prev()  { return values()[ordinal() -1]; }
    public static TUnitType first() { return values() [0]; }
    /**
     * Subtracts two from the length to skip unitUNDEF, so last() is unitTIMER_TICKS with ordinal 6
     * and the tables sized last().ordinal()+1 get seven slots.
     */
    public static TUnitType last () { return values() [values().length - 1 - 1]; }
	  /**  this < X
	   */
	  public boolean isLssThan(Enum<?> X) {
	    // X may be a constant of any enum type; only ordinals are compared, so unitTIME (ordinal
	    // 1) counts as less than any constant whose ordinal is 2 or more.
	    if (this.ordinal() < X.ordinal()) {
	      return true;
	    } else {
	      return false;
	    }
	  }
	  /**  this <= X
	   */
	  public boolean isLeqThan(Enum<?> X) {
	    if (this.ordinal() <= X.ordinal()) {
	      return true;
	    } else {
	      return false;
	    }
	  }
	  /**  this > X
	   */
	  public boolean isGtrThan(Enum<?> X) {
	    if (this.ordinal() > X.ordinal()) {
	      return true;
	    } else {
	      return false;
	    }
	  }
	  /**  this >= X
	   */
	  public boolean isGeqThan(Enum<?> X) {
	    if (this.ordinal() >= X.ordinal()) {
	      return true;
	    } else {
	      return false;
	    }
	  }
	}
	/**
	 * Filled in initializeModule for each constant up to unitTIMER_TICKS; until then every slot is
	 * null.
	 */
	public static Cmpnts.TTimingSource[] UnitType2TimingSource = new Cmpnts.TTimingSource[TUnitType.last().ordinal() +1];
	
  /*Jednotky casoveho udaju*/
  @NonNull
  public final static String jednstrUS     = "\u00B5s";
  /**
   * jednstrUS, this name and jednstrSec are the canonical time names that checkJedn leaves in its
   * buffer; decodeAbsTiming scales them to microseconds by 1, 1e3 and 1e6, and jednstrMin by 6e7.
   */
  @NonNull
  public final static String jednstrMS     = "ms";
  @NonNull
  public final static String jednstrSec    = "sec";
  @NonNull
  public final static String jednstrMin    = "min";

  /**
   * Matched exactly by checkJedn and getUnitType; ticks have no alias and keep their value
   * unscaled in decodeAbsTiming.
   */
  @NonNull
  public final static String jednstrTICKS  = "ticks";
  /**
   * The singular jednstrTIMER_TICK is accepted on input and checkJedn rewrites it to this plural
   * form.
   */
  @NonNull
  public final static String jednstrTIMER_TICKS  = "timer-ticks";
  @NonNull
  public final static String jednstrTIMER_TICK   = "timer-tick";

  /**
   * Frequency names are never rewritten by checkJedn; decodeAbsTiming divides Hz by 1e6 and kHz by
   * 1e3 so the stored value is in MHz.
   */
  @NonNull
  public final static String jednstrHz     = "Hz";
  @NonNull
  public final static String jednstrkHz    = "kHz";
  @NonNull
  public final static String jednstrMHz    = "MHz";
  /**
   * Canonical baud name; the short alias jednstrBaud_ is rewritten to it at the very start of
   * checkJedn.
   */
  @NonNull
  public final static String jednstrBaud   = "baud";

  /**
   * Bit-rate names; decodeAbsTiming stores values in bit/s, multiplying kbit/s by 1e3, and
   * getValueWithUnit switches to kbit/s from 10000 bit/s upward.
   */
  @NonNull
  public final static String jednstrBitSec = "bit/s";
  @NonNull
  public final static String jednstrKBitSec = "kbit/s";

  /**
   * Accepted by checkJedn whatever mask is given; checkTime and decodeTiming decide afterwards
   * whether a percentage is allowed and what it is relative to.
   */
  @NonNull
  public final static String jednstrPercent = "%";

  @NonNull
  public final static String BaudPrecisionProcStr = "1.5";

  /**
   * When the whole input equals this text, checkTime clears both output buffers and returns an
   * empty error string without parsing any number or unit.
   */
  @NonNull
  public final static String TIMING_AUTOSELECT_VALUE = "Auto select";

  /*Identifikator pre typ jednotky*/
  public static String[] UNIT_TYPE_2_IDSTR = new String[TUnitType.last().ordinal() +1];

  /* additional time units*/
  @NonNull
  final static String jednstrUS_ = "us";
  /**
   * Input-only spellings: checkJedn rewrites jednstrUS_ and this alias to jednstrUS, millisec to
   * ms and s to sec, so decodeAbsTiming only ever compares canonical names.
   */
  @NonNull
  final static String jednstrUS__ = "microsec";
  @NonNull
  final static String jednstrMS_ = "millisec";
  @NonNull
  final static String jednstrSec_ = "s";

  /**
   * getUnitType accepts this alias directly, while checkJedn replaces it in the buffer before any
   * mask test.
   */
  @NonNull
  final static String jednstrBaud_ = "Bd";

  /* additional bits units*/
  @NonNull
  final static String jednstrBitSec_  = "bs";
  /**
   * getUnitType maps all of these bit aliases to unitBITS; checkJedn rewrites bs and bits to
   * bit/s, and kbs and kbits to kbit/s.
   */
  @NonNull
  final static String jednstrKBitSec_ = "kbs";
  @NonNull
  final static String jednstrBitSec__  = "bits";
  @NonNull
  final static String jednstrKBitSec__ = "kbits";

  /**
   * initializeModule names three prescaler kinds in this enum-sized array.
   */
  @Deprecated
  static String[] DEV_PRESC_TYPE_2_IDSTR = new String[Types.TDevicePrescType.values().length];

  /* character sets, filled in initializeModule*/
  static byte[] TIMING_REAL_NUMBER_CHARS = new byte[32];
  /**
   * Each set is 32 bytes, one bit per character code 0 to 255, tested with SYSTEM.TestBit(set, ch,
   * 256) in checkTime and convertUStoMicro; initializeModule fills them.
   */
  static byte[] TIMING_EXPONENT_NUMBER_CHARS = new byte[32];
  static byte[] TIMING_DECIMAL_DIGIT_AND_BLANK_CHARS = new byte[32];
  static byte[] TIMING_VALUE_AND_UNIT_CHARS = new byte[32];


  /*   porovna JednStr s pripustnymi jednotkami podla typu
   vrati true a v JednStr vrati standardnu jednotku, ak JednStr je pripustna jednotka,
   ak je to nesprave zadana jednotka vrati false a v JednStr vrati nejaky retazec
   UnitTypes obsahuje prvky typu TUnitTypes*/
  public static boolean checkJedn(StringBuffer JednStr, int UnitTypes, TPE_Sts PE_Sts)
  {
    // The tests run in a fixed order and return at the first accepted name. Aliases are rewritten
    // in JednStr before the mask is checked, so on a false result the buffer may already hold a
    // canonical name: "us" with only unitTICKS_MASK set leaves "µs" in JednStr and returns false.
    // "ticks" also passes without its bit while an autotest runs, and "%" passes for any mask. A
    // null PE_Sts counts as no autotest.
    boolean Result = false;
    Result = true;
// Baud
    if (jednstrBaud_.contentEquals(JednStr)) { /* Bd*/
      JednStr.setLength(0);
      JednStr.append(jednstrBaud);
    }
    if (jednstrBaud.contentEquals(JednStr) && ((UnitTypes & unitBAUD_MASK) != 0))
      return Result;
// TIME
    if (jednstrUS.contentEquals(JednStr) || jednstrUS_.contentEquals(JednStr) || jednstrUS__.contentEquals(JednStr)) { /* us microsec*/
      JednStr.setLength(0);
      JednStr.append(jednstrUS);
      // Without the time bit the canonical name stays in JednStr and none of the later tests
      // matches it, so the method ends with false.
      if ((UnitTypes & unitTIME_MASK) != 0)
        return Result;
    }
    if (jednstrMS.contentEquals(JednStr) || jednstrMS_.contentEquals(JednStr)) { /* millisec*/
      JednStr.setLength(0);
      JednStr.append(jednstrMS);
      if ((UnitTypes & unitTIME_MASK) != 0)
        return Result;
    }
    if (jednstrSec.contentEquals(JednStr) || jednstrSec_.contentEquals(JednStr)) { /* s*/
      JednStr.setLength(0);
      JednStr.append(jednstrSec);
      if ((UnitTypes & unitTIME_MASK) != 0)
        return Result;
    }
    // min has no alias and is left exactly as typed.
    if (jednstrMin.contentEquals(JednStr) && ((UnitTypes & unitTIME_MASK) != 0))
      return Result;
// TICKS
    if (jednstrTICKS.contentEquals(JednStr)&&
              ((UnitTypes & unitTICKS_MASK) != 0 ||
                  (PE_Sts != null && PE_Sts.AutoTest_TestRunning)))
      return Result;

// TIMER_TICKS
    if (jednstrTIMER_TICKS.contentEquals(JednStr) && ((UnitTypes & unitTIMER_TICKS_MASK) != 0))
      return Result;

    // Only the singular form is rewritten, and only when the timer-tick bit is set; otherwise
    // JednStr keeps "timer-tick" and the result is false.
    if (jednstrTIMER_TICK.contentEquals(JednStr) && ((UnitTypes & unitTIMER_TICKS_MASK) != 0)) {
      JednStr.setLength(0);
      JednStr.append(jednstrTIMER_TICKS);
      return Result;
    }

// FREQ
    if ((jednstrHz.contentEquals(JednStr)|| jednstrkHz.contentEquals(JednStr) || jednstrMHz.contentEquals(JednStr))
        &&
        ((UnitTypes & unitFREQ_MASK) != 0))
      return Result;

    // Both bit-rate families need unitBITS_MASK; as with the time names, the rewrite happens
    // before the mask is tested.
    if (jednstrBitSec.contentEquals(JednStr) || jednstrBitSec_.contentEquals(JednStr) || jednstrBitSec__.contentEquals(JednStr)) { /* bit/s*/
      JednStr.setLength(0);
      JednStr.append(jednstrBitSec);
      if ((UnitTypes & unitBITS_MASK) != 0)
        return Result;
    }
    if (jednstrKBitSec.contentEquals(JednStr) || jednstrKBitSec_.contentEquals(JednStr) || jednstrKBitSec__.contentEquals(JednStr)) { /* kbit/s*/
      JednStr.setLength(0);
      JednStr.append(jednstrKBitSec);
      if ((UnitTypes & unitBITS_MASK) != 0)
        return Result;
    }

    // This test and the next together accept "%" for every mask, so unitPRCNT_MASK does not gate
    // it here; checkTime applies the percent rules itself.
    if (jednstrPercent.contentEquals(JednStr)&& ((UnitTypes & unitPRCNT_MASK) != 0))
      return Result;

// percent is accepted for any unit types
		if (jednstrPercent.contentEquals(JednStr))
			return Result;

    // Reached for names matching nothing above, and for known names whose mask bit is clear.
    return false;
  }

  /** vrati typ jednotky UnitName, alebo Default ak ju nepozna
   *
   * @param PE_Sts if null it is considered as AutoTest_TestRunning == false
   */
  public static TUnitType getUnitType(String UnitName,
                      boolean PercentEnabled,
                      TUnitType Default, TPE_Sts PE_Sts)
  {
    // Names other than time units are matched directly, including aliases such as "Bd" and
    // "kbits", before checkJedn is consulted. By the order of these tests every non-time name that
    // checkJedn would accept has already returned, so anything accepted at the end is a time unit:
    // "millisec" reaches it and yields unitTIME. An unknown name gives Default, which convert and
    // getTicks pass as null.
    if(jednstrTICKS.contentEquals(UnitName)) return TUnitType.unitTICKS;

    if(jednstrHz.contentEquals(UnitName)   || jednstrkHz.contentEquals(UnitName)
        || jednstrMHz.contentEquals(UnitName)) return TUnitType.unitFREQ;

    if(jednstrBaud.contentEquals(UnitName)|| jednstrBaud_.contentEquals(UnitName)) return TUnitType.unitBAUD;

    if(jednstrBitSec.contentEquals(UnitName) || jednstrBitSec_.contentEquals(UnitName) || jednstrBitSec__.contentEquals(UnitName)||
        jednstrKBitSec.contentEquals(UnitName) || jednstrKBitSec_.contentEquals(UnitName) || jednstrKBitSec__.contentEquals(UnitName))
      return TUnitType.unitBITS;

    if(jednstrPercent.contentEquals(UnitName)) return TUnitType.unitPRCNT;

    if(jednstrTIMER_TICKS.contentEquals(UnitName) || jednstrTIMER_TICK.contentEquals(UnitName))  return TUnitType.unitTIMER_TICKS;

    // A fresh buffer keeps UnitName as passed, since checkJedn may rewrite its argument; PE_Sts
    // only matters for ticks, which are caught earlier.
    if(checkJedn(new StringBuffer(UnitName),ALL_UNITS_MASK , PE_Sts)) return TUnitType.unitTIME;

    return Default;

  }
    /*  vrati jednotky pre zadanu typovu masku*/
  static String getKnownUnits(int UnitTypes)
  {
    // Each set bit appends its quoted names followed by ", ", and the final Copy keeps all but the
    // last two characters to drop the trailing separator. For unitBAUD_MASK alone the result is
    // known units are: "baud". Percent and min never appear; with no listed bit set the trim
    // removes the ": " of the prefix instead.
    String Result = "";
    Result = "known units are: ";
    if((UnitTypes & unitBAUD_MASK) != 0)
      Result += "\""+jednstrBaud+"\", ";
    if((UnitTypes & unitTIME_MASK) != 0)
      Result += "\""+ jednstrUS +"\", \""+ jednstrMS +"\", \""+ jednstrSec +"\", ";
    if((UnitTypes & unitFREQ_MASK) != 0)
      Result += "\""+ jednstrHz +"\", \""+ jednstrkHz +"\", \""+ jednstrMHz +"\", ";
    if((UnitTypes & unitTICKS_MASK) != 0) Result += "\""+jednstrTICKS+"\", ";
    if((UnitTypes & unitTIMER_TICKS_MASK) != 0) Result += "\""+jednstrTIMER_TICKS+"\", ";
    if((UnitTypes & unitBITS_MASK) != 0)
      Result += "\""+ jednstrBitSec +"\", \""+ jednstrKBitSec +"\", ";
    Result= SYSTEM.Copy(Result, 1, Result.length()-2);
    return Result;
  }
	
  /**  kontroluje (parser) retazec Time a v Hodhnota vrati
       cislo a v Jednotka jednotku
       Jednotku skotroluje z hladiska UnitTypes
       vrati v pripade chyby popis chyby
	   UnitTypes - obsahuje prvky typu T_UnitType
	   PE_Sts -  by davalo sa zistit ci beh Autotestu
	   */
  public static String checkTime(
                        String TimeStr,
                        StringBuffer Hodnota,
                        StringBuffer Jednotka,
                        String DefaultJednotka,
                        int UnitTypes,
                        boolean Procent,
                        TPE_Sts PE_Sts)
  {
  	String Result = "";
    int I = 0;
    int UnitStartPos = 0;
    boolean OK = false;
    
    
    // A zero mask is read as ticks only; convert passes 0 so that other units fail here yet still
    // come back split into value and unit.
    if(UnitTypes == 0) UnitTypes = unitTICKS_MASK;

    // For an empty TimeStr nothing below runs: the result is empty and both buffers keep whatever
    // they held before the call.
    if(TimeStr.length() != 0)
    {
      I = 1;
      Hodnota.setLength(0);
      Jednotka.setLength(0);
      if(TimeStr.contentEquals(TIMING_AUTOSELECT_VALUE)) return "";

      while(I <= TimeStr.length() && SYSTEM.TestBit(Utils_Convert.BLANK_CHARS,TimeStr.charAt(I -1), 256) /*in Utils_Convert.BLANK_CHARS*/) I++;

/*        Cislo*/
      while(I <= TimeStr.length() && SYSTEM.TestBit(TIMING_REAL_NUMBER_CHARS,TimeStr.charAt(I -1), 256) /*in TIMING_REAL_NUMBER_CHARS*/)
      {
        // Dots are collected without counting them, so Hodnota can end up holding "1.2.3".
        Hodnota.append(TimeStr.charAt(I -1));
        I++;
        }
      
      // An E starts an exponent only when a digit or sign follows it; I < length guarantees that
      // next character exists. In "5 eV" the blank ends the number first, and in "5e" the E is
      // left for the unit loop and becomes the unit.
      if(I < TimeStr.length() && (Character.toUpperCase(TimeStr.charAt(I -1)) == 'E') &&
         SYSTEM.TestBit(TIMING_EXPONENT_NUMBER_CHARS,TimeStr.charAt(I + 1 -1), 256) /*TimeStr[I+ 1] in TIMING_EXPONENT_NUMBER_CHARS*/)
      {
        Hodnota.append(TimeStr.charAt(I -1));
          I++;
         while(I <= TimeStr.length() && SYSTEM.TestBit(TIMING_EXPONENT_NUMBER_CHARS,TimeStr.charAt(I -1), 256) /*TimeStr[I] in TIMING_EXPONENT_NUMBER_CHARS*/)
         {
           Hodnota.append(TimeStr.charAt(I -1));
           I++;
           }
        }

/*        Medzera*/
      while(I <= TimeStr.length() && SYSTEM.TestBit(Utils_Convert.BLANK_CHARS,TimeStr.charAt(I -1), 256)/*TimeStr[I] in Utils_Convert.BLANK_CHARS*/) I++;

/*        Jednotka*/
      UnitStartPos = I;
      // UnitStartPos remembers where the unit began so the trailing-text error can quote from
      // there to the end.
      while(I <= TimeStr.length() &&
          ( (SYSTEM.TestBit(TIMING_VALUE_AND_UNIT_CHARS,TimeStr.charAt(I -1), 256)/*TimeStr[I] in TIMING_VALUE_AND_UNIT_CHARS*/) ||
              TimeStr.charAt(I -1)/*[I]*/ == '\u00B5'
            )
      )
      {
        Jednotka.append(TimeStr.charAt(I -1));
        I++;
        }

      // DefaultJednotka fills in a missing unit; decodeTiming passes "", so there a bare number is
      // reported as having no unit.
      if(Jednotka.length() == 0) { /* nebola zadana jednotka*/
        Jednotka.setLength(0);
        Jednotka.append(DefaultJednotka);
        }
      if(Jednotka.length() == 0) {
        Result = "Unit not specified, " + getKnownUnits(UnitTypes); /* chyba v jednotke*/
      } else {
        // checkJedn may rewrite Jednotka to its canonical spelling even when it rejects it.
        OK = checkJedn(Jednotka, UnitTypes, PE_Sts);
        if(!OK) Result = "Error in unit type, " + getKnownUnits(UnitTypes); /* chyba v jednotke*/
        }

/*        Medzera*/
      while(I <= TimeStr.length() && SYSTEM.TestBit(Utils_Convert.BLANK_CHARS,TimeStr.charAt(I -1), 256)/*TimeStr[I] in Utils_Convert.BLANK_CHARS*/) I++;

      // A missing number returns at once, replacing any unit error found above.
      if(Hodnota.length() == 0)
        return "No value specified"; // no number

/*  characters after the unit are not allowed*/
        if (I <= TimeStr.length()) {
          // Anything left after the unit and its blanks, such as "10 ms x", produces this message,
          // quoting "ms x" from UnitStartPos; it replaces an earlier unit error.
          Result =
              "Incorrect format of value, expected format is " + 
              "<value> <unit>, "  + getKnownUnits(UnitTypes) + 
              ". Unit \"" + SYSTEM.Copy(TimeStr, UnitStartPos, TimeStr.length()) + "\" is not supported.";
        }
			// limit 100%
			if(jednstrPercent.contentEquals(Jednotka)) {
				// A percentage is allowed when the caller passes Procent or the mask has
				// unitPRCNT_MASK; exactly 100 passes, 100.5 gives the over-limit error, and a
				// number strToReal cannot parse gives the format error. Either message replaces
				// earlier ones.
				if(Procent || (UnitTypes & unitPRCNT_MASK) != 0) {
					try {
						if (Utils_Convert.strToReal(Hodnota.toString()) > 100)
							Result = "Value above 100% is invalid";
					} catch(Exception e) {
						PEDebug.printStackTraceForDebug(e);
						Result = "Error in value, bad format";
					}
				} else
					Result = "Can't use \"" + jednstrPercent + "\" as unit for this value";
			}
    }
    return Result;
  }
  
/**
 * 
 *  Rec - Timing
	Value - Value
	Jednotka - UnitText
*/
static String decodeAbsTiming(TTimingRec Rec, double Value, String Jednotka) {
		// Jednotka must be one of the canonical names checkJedn leaves; each sets Rec.Source and
		// scales Value into the internal unit: time to microseconds, frequency to MHz, bit rates
		// to bit/s. For example 2 ms becomes srcTIME 2000, 500 kHz becomes srcFREQ 0.5 and 1 min
		// becomes 6e7. An alias such as "us" or any other text reaches the throw at the end.
		// Rec.MainClock is not consulted, so a percentage is stored as given with srcPRCNT.
		String Result = "";
		boolean err;

		Result = "";
		err = true;

    if(jednstrTICKS.contentEquals(Jednotka)) { /* ticks*/
      Rec.Source = srcTICKS;
      Rec.Value = Value;
      return Result;
      }

    if(jednstrUS.contentEquals(Jednotka)) { /* us*/
      Rec.Source = srcTIME;
      Rec.Value = Value;
      return Result;
    }

   if(jednstrMS.contentEquals(Jednotka)) { /* ms*/
      Rec.Source = srcTIME;
      Rec.Value = 1e3* Value;
      return Result;
    }

    if(jednstrSec.contentEquals(Jednotka)) { /* sec*/
      Rec.Source = srcTIME;
      Rec.Value = 1e6* Value;
      return Result;
    }

    if(jednstrHz.contentEquals(Jednotka)) { /* Hz*/
      Rec.Source = srcFREQ;
      Rec.Value = Value / 1e6;
      return Result;
      }

    if(jednstrkHz.contentEquals(Jednotka)) { /* kHz*/
      Rec.Source = srcFREQ;
      Rec.Value = Value / 1e3;
      return Result;
      }

    if(jednstrMHz.contentEquals(Jednotka)) { /* MHz*/
      Rec.Source = srcFREQ;
      Rec.Value = Value;
      return Result;
      }

    if(jednstrBitSec.contentEquals(Jednotka)) { /* bit/s*/
      Rec.Source = srcBITS;
      Rec.Value = Value;
      return Result;
    }

    if(jednstrKBitSec.contentEquals(Jednotka)) { /* kbit/s*/
      Rec.Source = srcBITS;
      Rec.Value = 1e3 * Value;
      return Result;
    }

    if(jednstrMin.contentEquals(Jednotka)) { /* min*/
      Rec.Source = srcTIME;
      Rec.Value = 6e7 * Value;
      return Result;
    }

    if(jednstrBaud.contentEquals(Jednotka)) { /* baud*/
      Rec.Source = srcBAUD;
      Rec.Value = 1e0 * Value;
      return Result;
    }

    if(jednstrTIMER_TICKS.contentEquals(Jednotka)) { /* timer ticks*/
      Rec.Source = srcTIMER_TICKS;
      Rec.Value  = Value;
      return Result;
    }
    
		/* percent*/
		if (jednstrPercent.contentEquals(Jednotka)) {
			Rec.Source = srcPRCNT;
			Rec.Value = Value;
			return Result;
		}

    if (err)
      throw ExceptionDelphi.Create("Unknown unit");

    return Result;
}
	
	/**   Parser casoveho udaju Time:=Rec.Time;
	   UnitTypes  - ociakavane jednotky cisla (masky)
	*/
	public static String decodeTiming(
		                 TTimingRec Rec,
		                 int UnitTypes,
		                 TPE_Sts PE_Sts)

	{
	    // Rec.Text is checked first, and on any error message Rec is left untouched and the
	    // message returned. A percentage is allowed exactly when Rec has a main clock. Empty text,
	    // which checkTime accepts, is turned here into Value -1 and "No value". Otherwise the
	    // number is converted, negatives are refused, and the value goes either to the main-clock
	    // percentage branch or to decodeAbsTiming.
	    String Result = "";
	    StringBuffer Hodnota = new StringBuffer();
	    StringBuffer Jednotka = new StringBuffer();
	    double value = 0;

	    Result = checkTime(Rec.Text.toString(), Hodnota, Jednotka, "", UnitTypes, Rec.MainClock !=null, PE_Sts);

	    if(Result.length() != 0)
	      return Result;

	    if(Rec.Text.length() == 0) {
	      Rec.Value = -1;
	      return "No value";
	      }

	    try {
	      value = Utils_Convert.strToReal(Hodnota.toString());
	    } catch(Exception e) { /* As E*/
	      PEDebug.printStackTraceForDebug(e);
	      return "Error in value, bad format";  /* Exception error*/
	      }

	    // Zero passes; only values below zero are refused.
	    if (value < 0) {
	      return "Value is negative";
	    }
	/*
	*  porovna jednotky a prepocita na usecs
	*  Result   - retazec chybe udaj
	*/

   	  if (Rec.MainClock != null && jednstrPercent.contentEquals(Jednotka)) { //% choose rel time
			
   	  	// Relative to the main clock, the record takes the clock's Source and a share of its
   	  	// Value. A percentage of 1e-9 or less gives Value 0, and so does a clock value below 1e-9;
   	  	// in both cases Source is left as it was.
   	  	if      ( value <= 1e-9  ) {
        	Rec.Value  = 0; /* 0 is 0 (NaN)*/
	        } else if(Rec.MainClock.Value >= 1e-9) {
        	/* user select percent*/
        	Rec.Source = Rec.MainClock.Source;
				if (Rec.Source == srcFREQ || Rec.Source == srcBAUD || Rec.Source == srcBITS) {
					// For rate sources the clock value is inverted, scaled and inverted back,
					// which equals clock*100/value: an 8 MHz clock at 50% gives 1/(1/8/100*50) =
					// 16 MHz, the rate whose period is half the clock's. Time-based sources scale
					// directly, so 10 µs at 50% gives 5 µs.
					Rec.Value  = 1/(1/Rec.MainClock.Value/100*value); /* take mainclock timing invert to get the value*/
				} else
          		Rec.Value  = Rec.MainClock.Value * (value/100); /* take mainclock timing*/
         	
            Result = "";
        	}
      	else {
        	Rec.Value  = 0; /* 0 (NaN)*/
      	}

	      return Result;
	    }
			
    	// Without a main clock a percentage also lands here and is stored as srcPRCNT.
    	return decodeAbsTiming(Rec, value, Jednotka.toString());

	}

	/**  vrati retazec, resp. ident ktory je hladom pri pouziti pri mene prvku, resp na zaicatku metody*/
	public static String timeToIdent(
		                   String Time)
		{
			// Outer spaces are trimmed, inner spaces removed, the micro sign turned into 'u', and
			// commas and dots into underscores, so "1.5 µs" becomes "1_5us". Empty input is
			// returned as is.
			StringBuffer Result =  new StringBuffer();

	    Result.setLength(0);
	    Result.append(Time);

	    if(Time.length() == 0)
	      return Result.toString();


	// odstranim medzery
	    int b = 1;
	    // b and e are the 1-based positions of the first and last non-space characters;
	    // makeSubString then keeps e-b+1 characters starting at b.
	    int e = Result.length();
	    while (Result.charAt(b-1)== ' ') b++;
	    while (Result.charAt(e-1)== ' ') e--;
	    SYSTEM.makeSubString(Result,b,e-b+1);
	    
	// vsetky medzery vymazem
	// ciarky a bodky nahradim podtrzniky
	    b = 1;
	    while (b <= Result.length()) {
	      switch (Result.charAt(b-1)) {
		//nahradenie znaku micro
	      case ('\u00B5'):
	        Result.setCharAt(b-1,'u');
	        break;
	       case (' '):
		        SYSTEM.Delete(Result,b,1);
		        // Stepping b back after the delete makes the character that moved into position b
		        // be examined next.
		        b--;
		        break;
		      case (','):
		      case ('.'):
		        Result.setCharAt(b-1,'_');
		      break;
	        }
	      b++;
	    }
	     return Result.toString();

	}

	/**   Vrati "multiplikator" potreby pri prepocte hodnoty jednotky
	*   time => usec (us 1, ms 1e3, sec 1e6)
	*   freq => MHz ak ToInternalFormat (Hz 1e-6, kHz 1e-3, MHz 1), inak Hz (Hz 1, kHz 1e3, MHz 1e6)
	*   bits => bit/s (bit/s 1, kbit/s 1e3)
	*   ticks, baud, timer-ticks => 1      */

	public static double getUnitMultiplier(String UnitName,
		             TUnitType UnitType,
		             boolean ToInternalFormat)
	{
	   // Only canonical names are recognised: an alias or "min" for unitTIME throws, as does an
	   // unknown name for frequency or bits. ToInternalFormat matters only for frequency, where
	   // "kHz" gives 1e-3 toward MHz or 1e3 toward Hz. Ticks, baud and timer-ticks return 1
	   // whatever UnitName holds, and unitPRCNT or unitUNDEF fail the assertion and throw.
	   double Result = 0;

	    switch (UnitType) {
	      case unitTIME:
	         if(jednstrUS.contentEquals(UnitName)) /* us*/
	           Result = 1;
	         else
	           if(jednstrMS.contentEquals(UnitName)) /* ms*/
	             Result = 1e3;
						else
								if(jednstrSec.contentEquals(UnitName))/* sec*/
									Result = 1e6;
					    else
 									throw ExceptionDelphi.Create("Error");
	         break;
	      case unitFREQ:
	    	 if (ToInternalFormat) {
	           if(jednstrHz.contentEquals(UnitName))/* Hz*/
	             Result = 1e-6;
	           else
	             if(jednstrkHz.contentEquals(UnitName))/* kHz*/
	               Result = 1e-3;
								else
									if(jednstrMHz.contentEquals(UnitName))/* MHz*/
										Result = 1;
						    	else
										throw ExceptionDelphi.Create("Error");
				} else {      
           if(jednstrHz.contentEquals(UnitName))/* Hz*/
             Result = 1;
           else
           if(jednstrkHz.contentEquals(UnitName))/* kHz*/
             Result = 1e3;
					else
						if(jednstrMHz.contentEquals(UnitName))/* MHz*/
							 Result = 1e6;
				    else
							throw ExceptionDelphi.Create("Error");
				}
	         break;
	      case unitTICKS:
          /* keep base values*/
  	      Result = 1;
  	      break;
        case unitBAUD:
          /* keep base values*/
  	      Result = 1;
  	      break;
        case unitTIMER_TICKS:
          /* keep base values*/
  	      Result = 1;
  	      break;
	      case unitBITS:
	         if(jednstrBitSec.contentEquals(UnitName))
	             Result = 1;
						 else
							if(jednstrKBitSec.contentEquals(UnitName))
								Result = 1e3;
					    else throw ExceptionDelphi.Create("Error");
	         break;
	      default: {
	         DelphiSystem.Assert(false,"getUnitMultiplier: false");
	         throw ExceptionDelphi.Create("Error");
	         }
	      }
	    return Result;
	  }

  /**  vrati multiplikator na konverziu hodnoty medzi rozlicnymi jednotkami:
       1 pre us, ticks, baud, MHz, % a timer-ticks,
       1e-3 pre ms, kHz a kbit/s,
       1e-6 pre sec, Hz a bit/s,
       pre inu jednotku vyhodi vynimku */
  public  static double getUnitMult4InterUnitConversion(String unitName)
  {
    // Names are compared exactly, so aliases such as "us" or "Bd" and the unit "min" fall through
    // to the exception.
    if(jednstrUS.contentEquals(unitName) || jednstrTICKS.contentEquals(unitName) ||
        jednstrBaud.contentEquals(unitName) || jednstrMHz.contentEquals(unitName) ) return 1;
    if(jednstrMS.contentEquals(unitName) || jednstrkHz.contentEquals(unitName) ||
        jednstrKBitSec.contentEquals(unitName)) return 1e-3;

    if(jednstrSec.contentEquals(unitName) || jednstrHz.contentEquals(unitName) ||
        jednstrBitSec.contentEquals(unitName)) return 1e-6;

    if(jednstrPercent.contentEquals(unitName) || jednstrTIMER_TICKS.contentEquals(unitName) ) return 1;

    throw new ExceptionDelphi ("Unknown unit");
  }
  
    /**
     * Adds 0.0005 only when RoundUp is set and Value has digits past the third decimal, pushing it
     * toward the next three-decimal step: 1.2341 becomes 1.2346, while 1.234 is left as is.
     */
    static double getValueWithUnit_getValue3(double Value, boolean RoundUp) {
		double Result;
    	Result =Value;
		if ( RoundUp && SYSTEM.Frac(Value*1e3) != 0 ) Result =Result + 0.0005;
	    return Result;
    }


    /**
     * The five-decimal counterpart: with RoundUp, 0.123451 becomes 0.123456, and a value with at
     * most five decimals is unchanged.
     */
    static double getValueWithUnit_getValue5(double Value, boolean RoundUp) {
		double Result;
    	Result = Value;
		if ( RoundUp && SYSTEM.Frac(Value*1e5) != 0 ) Result = Result +0.000005;
    	return Result;
    }
  
	public static String getValueWithUnit(
                         double Value,
                         TUnitType UnitType,
                         String UnitText,
                         String Spc,
                         boolean HighPrec,
						 boolean RoundUp){
    // Value arrives in the internal unit of UnitType, microseconds for time and MHz for frequency,
    // and is rescaled to UnitText before formatting. HighPrec with a small value selects the
    // five-decimal formatter, otherwise three decimals are used, and RoundUp goes through the
    // getValue helpers. Spc is placed between number and unit. Only time and frequency use
    // UnitText; ticks, baud, bits and timer-ticks append their own unit name.
    StringBuffer Result = new StringBuffer();
    switch (UnitType) {
      case unitTIME:
        {
        // Any text other than µs is divided once, and any text other than µs or ms a second time,
        // so 2500 µs shown in ms is 2.5 and in sec 0.0025.
        if (!jednstrUS.contentEquals(UnitText)) {
        	Value = Value / 1e3;
			if (!jednstrMS.contentEquals(UnitText))
				Value = Value / 1e3;
        }
        if ( HighPrec && Value < 1000 ) {
            Result.append(Utils_Convert.realToStr0or5(getValueWithUnit_getValue5(Value, RoundUp)));
             Result.append(Spc);
             Result.append(UnitText);
        }else {
	             Result.append(Utils_Convert.realToStr0or3(getValueWithUnit_getValue3(Value, RoundUp)));
	             Result.append(Spc);
	             Result.append(UnitText);
           } 

        }
        break;
      case unitFREQ:
        {
        // The MHz value is multiplied up once for kHz and twice for Hz: 0.032768 MHz with Hz
        // becomes 32768.
        if (!jednstrMHz.contentEquals(UnitText)) {
        	Value = Value * 1e3;
			if (!jednstrkHz.contentEquals(UnitText))
				Value = Value * 1e3;
        }
        /**  change formating of artifact less hz values*/
        if ( jednstrHz.contentEquals(UnitText) && ( ( Value > 1e-12 ) && ( (Value - SYSTEM.Round(Value*1e3)/1e3)/Value > 0.2 ) ) ) {
          if ( (!HighPrec || Value >= 10000) && (Value - SYSTEM.Round(Value*1e6)/1e6)/Value <= 0.2  ) {
               Result.append(Utils_Convert.realToStr0or5(getValueWithUnit_getValue5(Value, RoundUp)));
               Result.append(Spc);
               Result.append(UnitText);
          } else { // frequencies without artifacts
            Result.append(Utils_Convert.realToStr0or12(Value));
            Result.append(Spc);
            Result.append(UnitText);
          }
        } else if ( HighPrec && Value < 1e3 ) {
             Result.append(Utils_Convert.realToStr0or5(getValueWithUnit_getValue5(Value, RoundUp)));
             Result.append(Spc);
             Result.append(UnitText);
           } else {
             Result.append(Utils_Convert.realToStr0or3(getValueWithUnit_getValue3(Value, RoundUp)));
             Result.append(Spc);
             Result.append(UnitText);
              }
        }
        break;
      case unitTICKS:
        {
        // Fractional ticks are shown only below 64 and with a fraction over 1e-4; since Value is
        // then below 64, the 1e3 test always holds and HighPrec alone picks the formatter. Other
        // values go through doubleToStrWithPrecs with zero precision arguments.
        if ( Value < 64 && SYSTEM.Frac(Value) > 1e-4  ) {
          if ( HighPrec && Value < 1e3 ) {
              Result.append(Utils_Convert.realToStr0or5(getValueWithUnit_getValue5(Value, RoundUp)));
              }
            else {
              Result.append(Utils_Convert.realToStr0or3(getValueWithUnit_getValue3(Value, RoundUp)));
              }
           }
        else
          {
          Result.append(SYSTEM.doubleToStrWithPrecs(Value,0,0,true));
          }
        Result.append(Spc);
        Result.append(jednstrTICKS);
        }
        break;
      case unitBAUD:
        {
       if ( HighPrec && Value < 1e3 ) {
           Result.append(Utils_Convert.realToStr0or5(getValueWithUnit_getValue5(Value, RoundUp)));
           Result.append(Spc);
           Result.append(jednstrBaud);
       }else {
        Result.append(Utils_Convert.realToStr0or3(getValueWithUnit_getValue3(Value, RoundUp)));
        Result.append(Spc);
        Result.append(jednstrBaud);
       }
        }
        break;
      case unitBITS:
        {
        // From 10000 bit/s upward the value is shown in kbit/s, so 115200 becomes 115.2 kbit/s
        // while 9600 stays in bit/s; UnitText is not consulted.
        if( Value >= 10000 ) {
        	Value = Value/1e3;
	        if (HighPrec && Value < 1e3 ) {
	          Result.append(Utils_Convert.realToStr0or5(getValueWithUnit_getValue5(Value, RoundUp)));
	          Result.append(Spc);
	          Result.append(jednstrKBitSec);
		        }
	        else {
				Result.append(Utils_Convert.realToStr0or3(getValueWithUnit_getValue3(Value, RoundUp)));
				Result.append(Spc);
				Result.append(jednstrKBitSec);
				}
				
		        }else {
	        if (HighPrec && Value < 1e3 ) {
	          Result.append(Utils_Convert.realToStr0or5(getValueWithUnit_getValue5(Value, RoundUp)));
	          Result.append(Spc);
	          Result.append(jednstrBitSec);
		        }
				else {
					Result.append(Utils_Convert.realToStr0or3(getValueWithUnit_getValue3(Value, RoundUp)));
					Result.append(Spc);
					Result.append(jednstrBitSec);
					}
				
				}
        }
        break;
     case unitTIMER_TICKS: {
          Result.append(SYSTEM.doubleToStrWithPrecs(Value,0,0,true));
          Result.append(Spc);
          Result.append(jednstrTIMER_TICKS);
     	}
     		break;
      default:
        // unitPRCNT and unitUNDEF have no formatting and throw.
        throw ExceptionDelphi.Create("Unknown unit type");
      }
     return Result.toString();
  }

  
  //Convert oldValueStr to newUnitStr
  public static double convert(@NonNull String oldValueStr, @NonNull String newUnitStr, @Nullable TPE_Sts PE_Sts) {
  	// Returns 0 whenever the conversion is not between time, frequency, baud and bit-rate units.
  	// Period and rate convert by reciprocal, like units by ratio, with each canonical name given a
  	// factor relative to seconds, Hz, baud or bit/s.
  	final StringBuffer value = new StringBuffer();
  	final StringBuffer oldUnitStr = new StringBuffer();
  	// with UnitTypes 0 only ticks pass the check; other units are converted below
  	if ("".equals(checkTime(oldValueStr, value, oldUnitStr, "", 0, false, PE_Sts))) return 0;
   // Default null makes an unknown name come back as null, which the next checks turn into a
   // result of 0.
   final TUnitType oldUnit = getUnitType(oldUnitStr.toString(), false, null, PE_Sts);
   final TUnitType newUnit = getUnitType(newUnitStr, false, null, PE_Sts);

	if (oldUnit == null || oldUnit != TUnitType.unitTIME && oldUnit != TUnitType.unitFREQ && oldUnit != TUnitType.unitBAUD && oldUnit != TUnitType.unitBITS) return 0;
	if (newUnit == null || newUnit != TUnitType.unitTIME && newUnit != TUnitType.unitFREQ && newUnit != TUnitType.unitBAUD && newUnit != TUnitType.unitBITS) return 0;

   //deside whether multiply, or divide
   boolean divide = false;
   // A reciprocal is needed exactly when one side is a period and the other a rate.
   if (newUnit == TUnitType.unitTIME) {
   	if (oldUnit != TUnitType.unitTIME) divide = true;
   } else {
   	if (oldUnit == TUnitType.unitTIME) divide = true;
   }

   final String[] TmpUnits = {oldUnitStr.toString(), newUnitStr};
   double[] ratio = {0, 0};
   String tmpUnit;
   // Names are compared exactly; µs is 1e-6 and min is 60 relative to a second, MHz is 1e6 and kHz
   // or kbit/s 1000 relative to Hz or bit/s. Any other name, such as an alias passed in
   // newUnitStr, keeps a ratio of 0.
   for (int i = 0; i < 2; i++) {
	tmpUnit = TmpUnits[i];
	if (jednstrMHz.equals(tmpUnit)) ratio[i] = 1e6;
	else if (jednstrkHz.equals(tmpUnit) || jednstrKBitSec.equals(tmpUnit)) ratio[i] = 1000;
	else if (jednstrSec.equals(tmpUnit) || jednstrHz.equals(tmpUnit) || jednstrBaud.equals(tmpUnit) || jednstrBitSec.equals(tmpUnit)) ratio[i] = 1;
	else if (jednstrMS.equals(tmpUnit)) ratio[i] = 1e-3;
	else if (jednstrUS.equals(tmpUnit)) ratio[i] = 1e-6;
	else if (jednstrMin.equals(tmpUnit)) ratio[i] = 60;
   }
      
   double newValueFlt = 0;
   double oldValueFlt = Double.parseDouble(value.toString());
   // Worked cases: "2 ms" to kHz divides, 1/(2*1e-3*1000) = 0.5; "2 ms" to µs multiplies,
   // 2*1e-3/1e-6 = 2000; "1 MHz" to kHz gives 1*1e6/1000 = 1000.
   if (divide) {
       newValueFlt = 1 / (oldValueFlt * ratio[0] * ratio[1]);
   } else {
       newValueFlt = oldValueFlt * ratio[0] / ratio[1];
   }
   return newValueFlt;
  }
  
  
  //Convert value in unit to ticks
  public static double getTicks(double value, String unit, double clock, @Nullable TPE_Sts PE_Sts) {
  	// Time units multiply by clock and every other recognised type divides clock by value: 10 with
  	// a time unit and clock 8 gives 80, 4 with a rate and clock 8 gives 2. Unknown units and
  	// percentages give 0.
  	final TUnitType unitType = getUnitType(unit, false, null, PE_Sts);
   if (unitType == null || unitType == TUnitType.unitPRCNT) return 0;
   if (unitType == TUnitType.unitTIME) return value * clock;
   return clock / value;
  }
  
  //substitute the "u" of "us" with the micro sign
  public static String convertUStoMicro(String Time) {
    // Looks only at the first "us" in Time; p is its 1-based position, 0 when absent. The 'u'
    // becomes the micro sign when it starts the text or follows a digit, space or tab, so "10us"
    // becomes "10µs" and "bus" is unchanged. In "bus 5us" the first match follows 'b', so nothing
    // is replaced.
    final StringBuffer Result = new StringBuffer();
    Result.setLength(0);
    Result.append(Time);
    final int p = 1 + Result.indexOf(jednstrUS_);
	if (p > 0 &&
		(p == 1 ||
		 SYSTEM.TestBit(TIMING_DECIMAL_DIGIT_AND_BLANK_CHARS, Result.charAt(p -1 -1), 256))) {
    	Result.setCharAt(p-1, '\u00b5');
	}
	return Result.toString();
  }
  
  @Deprecated //use NumberFormatter.convertUStoText instead
  public static String convertUStoText(String Time) {
    return NumberFormatter.convertUStoText(Time);

  }

  /**
   * Returns null for null input, otherwise a new array with the same count and Sorted flag whose
   * bounds, indexed 1 to NumOfValues, are copied when Clk is 1 or have From, Till and Step all
   * multiplied by Clk. With Clk 2, a bound from 1 to 5 step 1 becomes 2 to 10 step 2.
   */
  static TPBoundariesArray copyVrnts(TPBoundariesArray Vrnt, double Clk) {
    int Cnt,Ind;
    TPBoundariesArray Result;
    if(Vrnt == null) return null;

    Cnt = Vrnt.NumOfValues;
    Result = ModelBnd.newBoundariesArray(Cnt);
    Result.Sorted = Vrnt.Sorted;

    if(Clk == 1)
      for(Ind = 1;Ind<= Cnt;Ind++)
        Result.Values.a[Ind]._copy(Vrnt.Values.a[Ind]);
       else
      for(Ind = 1;Ind<= Cnt;Ind++)
        Result.Values.a[Ind].setAllParams(Clk * Vrnt.Values.a[Ind].From,
            Clk * Vrnt.Values.a[Ind].Till,
            Clk * Vrnt.Values.a[Ind].Step);
          
    return Result;
  }

  /**
   * InterSectBndsBuffer is sized one larger, giving slots 0 to 15, and freeInterSectBndsBuffer
   * walks every one of them.
   */
  static final int INTER_SECT_BNDS_BUFFER_SIZE = 15;

  /**  nedokonala
*/
  static TPBoundariesArray intersectBounds(TBoundaries Bound1,
		  							TBoundaries Bound2)

  {
    // Works on clones, so the caller's bounds keep their values; a zero step is treated as 1 and
    // tolerances are relative, 1e-13 of a From or Till. Each pass first moves the lower start up
    // the other's grid until both starts meet. If the steps have a common multiple, the ends are
    // then brought together and one bound is returned; if not, the current start is added as a
    // single point and Bound1 advances one step for another pass.
    TPBoundariesArray Result = null;
    boolean Nasobek = false, Bound1Interval = false, Bound2Interval = false;
    long B1MS, B2MS;
    TBoundaries B = new TBoundaries();
    long Divi, MaxCycles;
    
    Divi = 0;B1MS = 0;B2MS = 0;    
    
    /* naklonuj intervaly*/ 
    Bound1 = (TBoundaries) Bound1._clone();
    Bound2 = (TBoundaries) Bound2._clone();

    /* nastav krok*/
    if(Bound1.Step == 0) Bound1.Step = 1;
    if(Bound2.Step == 0) Bound2.Step = 1;

    /*  ci je krok prvej polozky vacsi, alebo rovny kroku druhej*/
    boolean Bound1StepGtr;
    // Computed from the steps before any common-multiple scaling and used at the end to choose
    // which step the returned bound carries.
    Bound1StepGtr = Bound1.Step >= Bound2.Step;
    
    /* ci ma nasobok kroku*/
    if(Bound1.From == Bound1.Till || Bound2.From == Bound2.Till)
      Nasobek = false;
    else {
      // Nasobek is true when the larger step divided by the smaller has a fractional part no
      // bigger than Bound1.Step*1e-13, for example steps 6 and 2; a single-point bound never
      // counts.
      if(Bound1StepGtr) Nasobek = SYSTEM.Frac(Bound1.Step/ Bound2.Step) <= Bound1.Step * 1e-13;
        else Nasobek = SYSTEM.Frac(Bound2.Step/ Bound1.Step) <= Bound1.Step * 1e-13;
      }

    B.Step = 1;

    do {
      /* MaxCycles protects against an endless loop*/
      MaxCycles = 2048;

      /* posuvaj zaciatky intervalov, kym sa nezhoduju*/
      while (Math.abs(Bound1.From- Bound2.From) > Bound1.From * 1e-13) {
        // The lower start jumps by whole steps and then steps once more until it reaches or passes
        // the other, so the two leapfrog. Bound1 from 0 step 3 against Bound2 from 10 step 2:
        // Bound1 jumps to 9 and steps to 12, then Bound2 jumps to 12 and both starts meet.
        if ((Bound2.From- Bound1.From) > Bound1.From * 1e-13) { /* sposun Bound1 na pos. Bound2*/
          // A single-point Bound1 cannot move, so the values gathered so far are returned.
          if((Bound1.Till- Bound1.From) < Bound1.From * 1e-13) return Result; 
            Divi = SYSTEM.Trunc((Bound2.From-Bound1.From) / Bound1.Step);
            if (Divi > 0) Bound1.From = Bound1.From + Divi * Bound1.Step;
            while ((Bound2.From - Bound1.From) > Bound1.From * 1e-13)
              Bound1.From = Bound1.From + Bound1.Step;
           } 
       
        if ((Bound1.From - Bound2.From) > Bound1.From * 1e-13) { /* sposun Bound2 na pos. Bound1*/
          if((Bound2.Till- Bound2.From) < Bound2.From * 1e-13) return Result; 
            Divi = SYSTEM.Trunc((Bound1.From-Bound2.From) / Bound2.Step);
            if (Divi > 0) Bound2.From = Bound2.From + Divi * Bound2.Step;
            while ((Bound1.From - Bound2.From) > Bound1.From * 1e-13)
              Bound2.From = Bound2.From + Bound2.Step;
           } 

        /* From za Till -> bez prieniku*/
        if ((Bound1.From- Bound1.Till) > Bound1.From * 1e-13 ||
            (Bound2.From- Bound2.Till) > Bound2.From * 1e-13) return Result; 

        // Limits the leapfrogging to 2048 moves per pass; the count is reset at the top of every
        // pass.
        MaxCycles = MaxCycles-1;
        if (MaxCycles<=0) return Result;
        } 

      // After alignment each side is classed as an interval or a single point, with a tolerance
      // scaled by its own step.
      Bound1Interval = (Bound1.Till - Bound1.From) > (1e-13 * Bound1.Step);
      Bound2Interval = (Bound2.Till - Bound2.From) > (1e-13 * Bound2.Step);

      /* ci maju nasobok kroku*/
      if ( !Nasobek && (Bound1Interval || Bound2Interval))
      { /* !Nasobek && Bound1 and Bound2 not only const:*/
        // When one side is a single point lying on the other's grid at or above its start, that
        // point alone, with Step 0, is the answer.
        if ( !Bound1Interval) {
          if(Bound1.From >= Bound2.From && ModelBnd.nasobekKroku(Bound1.From, Bound2.From, Bound2.Step)) {
           /* Bound1.From je nasobkom kroku Bound2*/
            B._copy(Bound1);
            B.Step = 0;
            return ModelBnd.joinBoundToArray(Result,B);
            }
          }
          else
        if( !Bound2Interval && (Bound2.From >= Bound1.From))
        /* Bound2.From je nasobkom kroku Bound1*/
        if( ModelBnd.nasobekKroku(Bound2.From, Bound1.From, Bound1.Step)) {
          B._copy(Bound2);
          B.Step = 0;
          return ModelBnd.joinBoundToArray(Result,B);
          }

        // Searches the smallest multipliers that make both steps equal, giving up once their
        // product passes 1e7. Steps 4 and 6: B1MS rises to 2 (8), B2MS to 2 (12), B1MS to 3 (12),
        // so the common step is 12.
        B1MS = 1;
        B2MS = 1;

        /* hladaj spolocny nasobok krokov*/
        do {
          while (Bound1.Step * B1MS < Bound2.Step * B2MS) {
            Divi = SYSTEM.Trunc(Bound2.Step * B2MS / Bound1.Step);
            if (B1MS < Divi) B1MS = Divi;
                             else B1MS = B1MS + 1;
            } 
          while (Bound2.Step * B2MS < Bound1.Step * B1MS) {
            Divi = SYSTEM.Trunc(Bound1.Step * B1MS / Bound2.Step);
            if (B2MS < Divi) B2MS = Divi;
                             else B2MS = B2MS + 1;
            } 
        } while (!( ( Math.abs(Bound1.Step * B1MS -Bound2.Step * B2MS) < 1e-12)|| (B1MS * B2MS > 1e7)));

        // With a common step both intervals take it and their ends are cut back to their last grid
        // point not past Till; without one, both collapse to their start points.
        if(Math.abs(Bound1.Step * B1MS -Bound2.Step * B2MS) < 1e-12) { /* spolocny nasobok krokov najdeny*/
          Bound1.Step = B1MS * Bound1.Step;
          Bound1.Till = Bound1.From + SYSTEM.Trunc((Bound1.Till - Bound1.From) / Bound1.Step) * Bound1.Step;
          Bound2.Step = B2MS * Bound2.Step;
          Bound2.Till = Bound2.From + SYSTEM.Trunc((Bound2.Till - Bound2.From) / Bound2.Step) * Bound2.Step;
          } else { /* spolocny nasobok nenajdeny -> len zaciatocne body*/
          Bound1.Step = 0;
          Bound1.Till = Bound1.From;
          Bound2.Step = 0;
          Bound2.Till = Bound2.From;
          }

        Nasobek = true;
        } /* !Nasobek && Bound1 and Bound2 not only const:*/

      if(Nasobek) 
      { /* posuvaj konce intervalov, kym sa nezhoduju*/
        // Brings the larger end down along its grid until both ends meet, then returns one bound
        // copied from Bound1; if a start passes its end first, the loop stops with no common
        // range.
        do {
          if (!(Math.abs(Bound1.Till - Bound2.Till) > Bound1.Till * 1e-13)) { /* zhodne konce*/
            B._copy(Bound1);
            // Bound2's step replaces Bound1's when Bound1StepGtr is false, so the bound carries
            // the step of the side whose original step was larger.
            if (!Bound1StepGtr) B.Step = Bound2.Step;
            return ModelBnd.joinBoundToArray(null, B);
          }

          if (Bound1.Till > Bound2.Till) {
            Divi = SYSTEM.Trunc((Bound1.Till - Bound2.Till) / Bound1.Step);
            if (Divi > 0) Bound1.Till = Bound1.Till - Divi * Bound1.Step;
            if ((Bound1.Till - Bound2.Till) > Bound1.Till * 1e-13)
              Bound1.Till = Bound1.Till -( 1 * Bound1.Step);
              
            } 

          if (Bound2.Till > Bound1.Till) {
            Divi = SYSTEM.Trunc((Bound2.Till - Bound1.Till) / Bound2.Step);
            if (Divi > 0) Bound2.Till = Bound2.Till - Divi * Bound2.Step;
            if ((Bound2.Till - Bound1.Till) > Bound2.Till * 1e-13)
              Bound2.Till = Bound2.Till -( 1* Bound2.Step);
            } 

        } while (!((Bound1.From-Bound1.Till) > Bound1.From * 1e-13 || (Bound2.From-Bound2.Till) > Bound2.From * 1e-13));

		return Result;
          
        }
       // Bound1 and Bound2 have no Nasobek of Step
       // add each point of Bound1 as single bound
      B.From = Bound1.From;
      // No common step: the current start of Bound1 is added as a single point, Step 0 because
      // From equals Till, and Bound1 moves on one step; the loop ends when its start reaches its
      // end.
      B.Till = B.From;
      if(B.From >= B.Till) B.Step = 0;
      Result = ModelBnd.joinBoundToArray( Result,B);
      Bound1.From = Bound1.From + Bound1.Step;
      } while (!(Math.abs(Bound1.Till- Bound1.From) < Bound1.From * 1e-13));

    return Result;
  }
	
	/**
	 * Bound2 is multiplied by Clk before each field is compared, so with Clk 2 a Bound2 of 1 to 5
	 * step 1 matches a Bound1 of 2 to 10 step 2.
	 */
	public static boolean isSameBoundaries(TBoundaries Bound1, TBoundaries Bound2, double Clk) {
	  // The differences are taken as absolute values, so Bound1 passes only when each of its
	  // values is within 1e-10 of the scaled Bound2.
	  if ((Math.abs(Bound1.From - Bound2.From*Clk) < 1e-10) && (Math.abs(Bound1.Till- Bound2.Till*Clk) < 1e-10)
	  		&& (Math.abs(Bound1.Step - Bound2.Step*Clk) <1e-10) )
	    return true;
	  else
	    return false;
	}
	
  /**
   * Values above Long.MAX_VALUE keep their integer part, Value minus its fraction, instead of
   * going through SYSTEM.Round; smaller values are rounded, so 2.6 gives 3.
   */
  static double roundFixed(double Value){
  	if (Value > Long.MAX_VALUE) { //we cant handle real values above this limit
  		// return integer part
  		return Value - SYSTEM.Frac(Value);
  	}
  	return SYSTEM.Round(Value);
  }
  /**
   * Same limit as roundFixed, but smaller values are truncated, so 2.6 gives 2.
   */
  static double truncFixed(double Value){
  	if (Value > Long.MAX_VALUE) { //we cant handle real values above this limit
  		// return integer part
  		return Value - SYSTEM.Frac(Value);
  	}
  	return SYSTEM.Trunc(Value);
  }


  /**
   * Intersects Bound1 with the variants Vrnts.
   * Clk converts values of Vrnts to the scale of Bound1; Fast skips the detailed intersection.
   */
static TPBoundariesArray intersectBoundAndVrnts(
                    TBoundaries Bound1,
                    TBoundaries BoundNoDupl,
                    TPBoundariesArray Vrnts,
                    TPBoundariesArray VrntsNoDupl,
                    double Clk,
                    boolean Fast)  {
	  
    // Works in three stages on Bound1's scale: a binary search for a variant equal to Bound1,
    // which returns Bound1 at once; a pass that adds parts of BoundNoDupl lying on grid-compatible
    // variants; and, unless Fast, a full intersectBounds with every overlapping variant, whose
    // results are joined. Variant values are multiplied by Clk before comparison.
    TPBoundariesArray Result = null;
    int Cnt,SB,SE,SM,IBoundI;
    TBoundaries  MyBoundNoDUpl, RBound, PartBound;   
    int Cmp;
    
    Cnt=0; SB=0; SE=0; SM=0; IBoundI=0; Cmp=0;
    MyBoundNoDUpl = new TBoundaries();
    RBound = new TBoundaries();
    PartBound = new TBoundaries();
    TPBoundariesArray InterSectBndArr = null;
					
    // Only a proper interval with a positive step is searched. Vrnts must be sorted; Bound1 is
    // divided by Clk to match the stored variants, and SB..SE narrows on compareTwoBoundaries
    // until they meet, falling through when no equal entry turns up.
    if(((Bound1.From < Bound1.Till) && (Bound1.Step >0))) { /* Fast search of interval*/
        DelphiSystem.Assert(Vrnts.Sorted,"intersectBoundAndVrnts: list Vrnts expected Sorted");  
          RBound.From = Bound1.From/Clk;         
          RBound.Till = Bound1.Till/Clk;
          RBound.Step = Bound1.Step/Clk;
          
          SB= 1; SE= Vrnts.NumOfValues; 
          while(SB < SE) {
          SM=(SB + SE) / 2;
          // IBoundI equals SM; variants are numbered from 1.
          IBoundI=1; IBoundI =IBoundI+(SM-1);   /*Bound index*/
          Cmp = ModelBnd.compareTwoBoundaries(RBound,Vrnts.Values.a[IBoundI]);  
          if (Cmp>0) SB=SM +1;
          else if(Cmp == 0) { /*RBound already in Vrnts*/
            Result = ModelBnd.joinBoundToArray(Result,Bound1);
            return Result;
           }
           else
             SE=SM;
        } /* while( SB < SE)*/
      }/* Fast search of ...*/

    // The tolerance is relative to BoundNoDupl.From, so it is 0 when that start is 0.
    final double LocZeroTolerance = (BoundNoDupl.From) * 1e-10; //Zero tolerance

    // The working copy's From is advanced as parts are consumed, and the later full pass uses the
    // advanced start.
    MyBoundNoDUpl._copy(BoundNoDupl);
    if(MyBoundNoDUpl.Till > MyBoundNoDUpl.From) {   /* reduce not depend on empty bounds*/
      Cnt = VrntsNoDupl.NumOfValues;
      IBoundI = 1;
      while(Cnt > 0) {
        if( VrntsNoDupl.Values.a[IBoundI].From < VrntsNoDupl.Values.a[IBoundI].Till)
          { /*sanity check*/
          // A variant is grid-compatible when MyBoundNoDUpl.Step is a whole multiple of the
          // variant's step scaled by Clk: variant step 1 with Clk 2 gives 2, and a step of 6 is
          // three of those.
          RBound.Step = VrntsNoDupl.Values.a[IBoundI].Step * Clk;
          /*condition of nasobek*/
          if( Math.abs( roundFixed(MyBoundNoDUpl.Step / RBound.Step) * RBound.Step - MyBoundNoDUpl.Step ) < LocZeroTolerance )
            { /* ak je bez desatinnych miest*/
            
            RBound.From = VrntsNoDupl.Values.a[IBoundI].From * Clk;
            RBound.Till = VrntsNoDupl.Values.a[IBoundI].Till * Clk;
            /* ak je From nasobok MyBoundNoDUpl.Step*/
            if((RBound.From >=  MyBoundNoDUpl.From) &&
               (ModelBnd.nasobekKroku(RBound.From,  MyBoundNoDUpl.From,  MyBoundNoDUpl.Step)) || (
             /* alebo ak je MyBoundNoDUpl.From nasobok RBound.Step*/
                MyBoundNoDUpl.From > RBound.From &&
               ModelBnd.nasobekKroku( MyBoundNoDUpl.From, RBound.From,  RBound.Step)
                                                      )) {
                // When the variant starts inside the remaining bound and reaches its end,
                // everything left is added and returned; otherwise the part up to the variant's
                // end is added and From moves one step past that end.
                if(/* ak je RBound v ramci MyBoundNoDUpl*/
                   ( MyBoundNoDUpl.From <= RBound.From ) &&
                   (RBound.From < MyBoundNoDUpl.Till)) {
                  if(RBound.Till >= MyBoundNoDUpl.Till) {
                /* pridaj cely BoundNoDupl*/
                  Result = ModelBnd.joinBoundToArray( Result,MyBoundNoDUpl);
                  return Result;
                  }
              /* pridaj cast pred RBound.Till*/
                  PartBound.Step =  BoundNoDupl.Step;
                  PartBound.From =  MyBoundNoDUpl.From;
                  // The new end is From plus the rounded number of steps to RBound.Till: From 0,
                  // step 2 and RBound.Till 6 give 3 steps and an end at 6, and From then becomes
                  // 8.
                  PartBound.Till = PartBound.From +
                  roundFixed( (RBound.Till - PartBound.From) / PartBound.Step) * PartBound.Step;
                  Result = ModelBnd.joinBoundToArray( Result,PartBound);
                  /* posun From za koniec*/
                  MyBoundNoDUpl.From = RBound.Till +  BoundNoDupl.Step;
                }
                else if((MyBoundNoDUpl.Till >= RBound.Till) &&
                         (RBound.Till > MyBoundNoDUpl.From)){
                /* pridaj cast do RBound.Till*/
                  PartBound.Step = BoundNoDupl.Step;
                  // For a variant that ends inside, the end is truncated onto multiples of the
                  // step counted from 0, then the start is set a whole number of steps below it:
                  // step 2 and RBound.Till 9 give an end of 8.
                  PartBound.Till =  truncFixed(RBound.Till / BoundNoDupl.Step) * BoundNoDupl.Step;
                  if(MyBoundNoDUpl.From <= RBound.From) PartBound.From = RBound.From;
                  else PartBound.From = MyBoundNoDUpl.From;
                  /*nastav aby From zodpovedal kroku*/
                  PartBound.From = PartBound.Till -
                  roundFixed((PartBound.Till - PartBound.From) / PartBound.Step) * PartBound.Step;
                  Result = ModelBnd.joinBoundToArray( Result,PartBound);
                  /* posun From za koniec*/
                  MyBoundNoDUpl.From = PartBound.Till +  BoundNoDupl.Step;
                  // Once From passes Till the bound is used up and the scan stops.
                  if((MyBoundNoDUpl.From >  MyBoundNoDUpl.Till)) break;
                  }
              }
        }
        } /* sanity check*/
          IBoundI = IBoundI +1;
          Cnt = Cnt -1;
      }
    }
    
  // Fast skips the full intersection, returning only what the grid pass found.
  if(  Fast) return Result;

    Cnt = VrntsNoDupl.NumOfValues;
    IBoundI = 1;
    DelphiSystem.Assert(VrntsNoDupl.Sorted,"intersectBoundAndVrnts: VrntsNoDupl.Sorted");
    while(Cnt > 0) {
      // Variants with Till 0, and those not overlapping the remaining bound within the tolerance,
      // are skipped.
      if((VrntsNoDupl.Values.a[IBoundI].Till != 0) &&
         ((MyBoundNoDUpl.From <= VrntsNoDupl.Values.a[IBoundI].Till *Clk + LocZeroTolerance)  &&
             (MyBoundNoDUpl.Till >= VrntsNoDupl.Values.a[IBoundI].From*Clk - LocZeroTolerance) ))
        {   /* sanity check*/
        RBound.From = VrntsNoDupl.Values.a[IBoundI].From * Clk;
        RBound.Till = VrntsNoDupl.Values.a[IBoundI].Till * Clk;
        RBound.Step = VrntsNoDupl.Values.a[IBoundI].Step * Clk;

        InterSectBndArr  = intersectBounds( MyBoundNoDUpl,RBound);

        // A single-point bound, Step 0, returns as soon as anything has been found.
        Result = ModelBnd.joinBoundariesArray( Result, InterSectBndArr);

       /*  MyBoundNoDUpl is a single point which was found*/
       if( MyBoundNoDUpl.Step == 0 && 
    	   		 Result != null) return Result;
       } /* sanity check*/
       IBoundI = IBoundI +1;
       Cnt = Cnt -1;
      }

   return Result;
  }

  /** searches intersections of Vrnts1 and Vrnts2;
      Vrnts1NoDupl and Vrnts2NoDupl are the variants without duplicities,
      Clk converts values of Vrnts2 to the scale of Vrnts1
*/
  static TPBoundariesArray intersectVrnts(
                  TPBoundariesArray Vrnts1,
                  TPBoundariesArray Vrnts1NoDupl,
                  TPBoundariesArray Vrnts2,
                  TPBoundariesArray Vrnts2NoDupl,
                  double Clk)  {
    // If one list is null the other is copied, Vrnts2 scaled by Clk and Vrnts1 unscaled; both null
    // give null. Otherwise each bound of Vrnts1 is intersected with all of Vrnts2 and the pieces
    // are joined into one result.
    int Ind,BoundI,BoundNoDuplI;
    long Long;
    TPBoundariesArray Result;
    boolean Fast;
    Ind=0; BoundI=0; BoundNoDuplI=0; Long=0; Fast=false;
    
    if(Vrnts1 == null)
      if(Vrnts2 == null) Result = null;
        else Result = copyVrnts(Vrnts2,Clk);
    else
        if(Vrnts2 == null) Result = copyVrnts(Vrnts1,1);
      else {
      // Vrnts1 and Vrnts1NoDupl are walked with parallel indices from 1, so they must hold the
      // same number of bounds in the same order.
      Ind= Vrnts1.NumOfValues;
      BoundI=1;
      BoundNoDuplI=1;
      Result = null;

      // Copying the count into a long makes the product a long multiplication; 600 by 500 bounds
      // gives 300000, above 256000, so the quick mode is chosen.
      Long= Vrnts1.NumOfValues; /* force long mul*/
      Fast=Long* Vrnts2.NumOfValues > 256000;

      // The quick mode is also chosen above 128000 pairs when the first bound is an interval whose
      // Till divided by its Step exceeds 268435456.
      if (!Fast && (Ind >0) && (Vrnts1.Values.a[BoundI].Till>Vrnts1.Values.a[BoundI].From) &&
         (Vrnts1.Values.a[BoundI].Till/Vrnts1.Values.a[BoundI].Step> 268435456) &&
         (Vrnts1.NumOfValues* Vrnts2.NumOfValues>128000)) Fast = true;

/* cycle for Bound1 in all Vrnts1*/
      while(Ind > 0)   {

        Result = ModelBnd.joinBoundariesArray( Result,
                 intersectBoundAndVrnts(
                   Vrnts1.Values.a[BoundI],
                   Vrnts1NoDupl.Values.a[BoundNoDuplI],
                   Vrnts2,
                   Vrnts2NoDupl,
                   Clk,
                   Fast));

        BoundI = BoundI+1;
        BoundNoDuplI = BoundNoDuplI+1;
        Ind = Ind-1;

      }
    }
  return Result;
  }

   /** posunie zaciatky intervalov tak, aby sa neopakovali hodnoty predchadzajucich intervalov
      ReqSorted request output is sorted*/
	public  	static TPBoundariesArray vrntsRemoveDuplicatesFromArray(
                  TPBoundariesArray Vrnts,
                  boolean ReqSorted)
  {
    // Returns null for null, otherwise a copy from ModelBnd.duplicateBoundariesArray in which
    // later bounds are trimmed where an earlier interval already covers their values. For each
    // interval B1, following bounds are scanned while their start is not past B1's end; a bound
    // whose step is a whole multiple of B1's and whose start lies on B1's grid has its start moved
    // past B1's end.
    TPBoundariesArray Result = null;
    int B1I,B2I,B3I,B_tmpI,I2,I3, I1, I3L,I3H;

    TBoundaries TmpB = new TBoundaries();
    double Nasobek, NewB2From;
    int CmpRes;
    boolean B2FromIsEqB1Till;
    Nasobek = 0; NewB2From=0; CmpRes=0;
    if(Vrnts == null) return null;
    Result = ModelBnd.duplicateBoundariesArray(Vrnts); /*clone*/

    B1I = 1;
    for(I1 = Result.NumOfValues;I1>0;I1--)
      {
       if(Result.Values.a[B1I].From < Result.Values.a[B1I].Till)
         { /*has not single point*/
         B2I = B1I;
         B2I +=1; I2 = I1-1;

         // A bound starting exactly at B1's end is processed once; a second such bound ends the
         // scan for this B1.
         B2FromIsEqB1Till=false;
      /* nepokracuj v cykle, ak zaciatok druheho intervalu je za koncom prveho intervalu*/
         while((I2 > 0) && !(Result.Values.a[B2I].From > Result.Values.a[B1I].Till))
           {
         /* maju spolocny bod*/
        if((Result.Values.a[B2I].From == Result.Values.a[B1I].Till))
            {
          if(!B2FromIsEqB1Till)
            B2FromIsEqB1Till=true;
          else break;
          }

        if(Result.Values.a[B2I].From < Result.Values.a[B2I].Till)
         { /*has not single point*/
          Nasobek = Result.Values.a[B2I].Step / Result.Values.a[B1I].Step;
          if(    SYSTEM.Frac(Nasobek) == 0 && /*krok druheho intervalu je celym nasobkom kroku Bound1*/
                 Math.abs(SYSTEM.Frac((Result.Values.a[B2I].From - Result.Values.a[B1I].From )/Result.Values.a[B1I].Step)) < 1e-12) /*aj From intervalu je nasobok Step Bound1*/
            {    /*posun zaciatok druheho intervalu za koniec prveho*/
            // Worked case: B1 from 0 to 10 step 1 and B2 from 4 to 20 step 2; the step ratio is 2
            // and 4 lies on B1's grid, so B2.From jumps to 4 + 2*3 = 10 and then steps to 12,
            // leaving B2 from 12 to 20.
            Result.Values.a[B2I].From = Result.Values.a[B2I].From +
                Result.Values.a[B2I].Step *
                  SYSTEM.Trunc((Result.Values.a[B1I].Till - Result.Values.a[B2I].From)/Result.Values.a[B2I].Step);

           while(Result.Values.a[B2I].From <=Result.Values.a[B1I].Till)
               {
               NewB2From = Result.Values.a[B2I].From +Result.Values.a[B2I].Step;
               // A step too small to change From would never let the loop end, so From is set to
               // B1's end and the loop left.
               if (Math.abs(NewB2From - Result.Values.a[B2I].From)< 1e-12) /* krok je prilis maly*/
                 {
                 Result.Values.a[B2I].From = Result.Values.a[B1I].Till;
                 break;
                 }
               Result.Values.a[B2I].From =NewB2From;
               }

          // When the input was sorted and sorting is requested, the moved bound is placed back
          // among the following I2 bounds by binary search; otherwise the result is marked
          // unsorted.
          if (Vrnts.Sorted && ReqSorted) {
              /*binary search of new position of B2*/
              I3L=1;I3H=I2;

              while (I3L<I3H) {
                I3 = (I3L + I3H) / 2;
                B3I = B2I; B3I=B3I+I3;/*Bound index*/
                CmpRes= ModelBnd.compareTwoBoundaries( Result.Values.a[B2I],  Result.Values.a[B3I]);
                if (CmpRes > 0)
                  I3L = I3 + 1;
                else I3H = I3 - 1;
              }

            B3I = B2I; B3I = B3I + I3L; /*Bound index*/
            if (I3L<I2 && (ModelBnd.compareTwoBoundaries( Result.Values.a[B2I],  Result.Values.a[B3I]) >0))
              I3 = I2-I3L;
            else
            {
              B3I=B3I-1;
              I3 = I2-I3L + 1;
            }

            // When the search places the bound further along, the bounds after it shift down one
            // slot and it is written into the freed slot; continue re-examines the same index,
            // which now holds the next bound, without advancing I2.
            if (I3<I2-1) {
              TmpB._copy(Result.Values.a[B2I]);
              B_tmpI= B2I + 1;
              B3I=B3I-1;
              for(int i = 0;i<= I2-2-I3;i++) Result.Values.a[B2I+i]._copy(Result.Values.a[B_tmpI + i]);
              Result.Values.a[B3I]._copy(TmpB); /*presun na novu poziciu*/
              continue;
            }
          }
          else
                Result.Sorted= false;
          }
         }

    B2I = B2I+1;
    I2 = I2-1;

    }
    }

    B1I = B1I+1;

    }
  return Result;
  }

  /**  Intersects the variants of all indexed speed modes;
       clkForSpeed converts values of each speed mode to the first one
*/

  public static TPBoundariesArray vrntsIntersection(
    	  									TPBoundariesArray[] vrnts,
    	  									double[] clkForSpeed
		   )
  {
    // Starts from a duplicate of the first speed mode's list and intersects it with each following
    // indexed mode in turn, scaling that mode by the first mode's clkForSpeed divided by its own,
    // for example 8/4 = 2. A mode whose entry is null is skipped and places no limit. The previous
    // result and both duplicate-free lists go to ModelBnd.freeBoundariesArray after each step,
    // even when intersectVrnts throws, and the loop stops once a step from a non-null result
    // yields null.
    TPBoundariesArray Result;
    TPBoundariesArray noDuplVrnts, resultNoDupl;
    TPBoundariesArray startResult;
    boolean isEmpty=false;


    Result = null;
    noDuplVrnts = null;
    resultNoDupl  = null;



    for (Types.TSpeedMode spd : Types.INDEXED_SPEED_MODES_ENUMSET) {

      if (spd ==  Types.TSpeedMode.first() ) {
        Result = ModelBnd.duplicateBoundariesArray(vrnts[Types.TSpeedMode.first().ordinal()]); /*clone*/
      }
      else {
            if (vrnts[spd.ordinal()] == null) continue;
            startResult = Result;

            // The new mode's list is deduplicated with sorting kept, since intersectBoundAndVrnts
            // asserts that this list is sorted; the running result is not re-sorted.
            noDuplVrnts = vrntsRemoveDuplicatesFromArray(vrnts[spd.ordinal()], true); /* noDuplVrnts sorted*/

            resultNoDupl  = vrntsRemoveDuplicatesFromArray(Result, false);
            try {
                Result = intersectVrnts(Result,resultNoDupl, vrnts[spd.ordinal()], noDuplVrnts,
                    (clkForSpeed[Types.TSpeedMode.first().ordinal()] / clkForSpeed[spd.ordinal()]));

               } finally
                {
                 ModelBnd.freeBoundariesArray(noDuplVrnts);
                 ModelBnd.freeBoundariesArray(resultNoDupl);

                 if (startResult != null)
                   {
                   ModelBnd.freeBoundariesArray(startResult);
                   isEmpty = (Result == null);
                        
                   }
                }     /* finally*/
             if(isEmpty) break;   /* no intersection*/
           }
    }/* for ...*/

  return Result;
}

	  /**  Merges overlapping bounds of sorted Vrnts (bounds from 16 up)*/
  public static TPBoundariesArray vrntsIntervalUnion(TPBoundariesArray Vrnts)
  {
    // Builds a new sorted list from sorted Vrnts; each source bound from 16 up is merged with the
    // stored bounds behind it that overlap it, and those stored entries are dropped. Steps between
    // 1e-10 and 1 are halved first, so 0.5 becomes 0.25. Sorted 16..20 step 1 and 18..30 step 1
    // end as one bound 16..30 step 1.
    int SBoundI,SInd, DBoundI, DInd;
    TBoundaries SBnd = new TBoundaries();
    TPBoundariesArray TmpResult;
    if (! Vrnts.Sorted)
      throw ExceptionDelphi.Create("not sorted");
    
    // Capacity matches the input; NumOfValues is reset to 0 and set from DInd, the count of kept
    // bounds, at the end.
    TmpResult = ModelBnd.newBoundariesArray(Vrnts.NumOfValues);
    TmpResult.NumOfValues=0;
    TmpResult.Sorted = true;

    SBoundI=1;
    SInd=Vrnts.NumOfValues;

    DBoundI=1;DInd=0;
    while (SInd > 0)
      {
      SBnd._copy(Vrnts.Values.a[SBoundI]);
      if (SBnd.From>=16) { /* bounds below 16 are copied unchanged*/

      if (SBnd.Step>1e-10 && SBnd.Step<1) {
        SBnd.Step=SBnd.Step/2;
       }
 
      // Walks back over stored bounds from the newest; it stops at a stored bound below 16 or the
      // first without overlap, and DBoundI ends on the slot where SBnd will be written.
      while (DInd >0)
      {
        DBoundI=DBoundI-1;
        if (TmpResult.Values.a[DBoundI].From<16) {
          DBoundI=DBoundI+1;
          break;
        }
// ulozeny Bound je v ramci SBnd
        if ((TmpResult.Values.a[DBoundI].From>=SBnd.From) &&
           (TmpResult.Values.a[DBoundI].Till<=SBnd.Till)) {
          DInd=DInd-1;
        // The smaller positive step wins; a step below 1e-10 counts as unset.
        if (TmpResult.Values.a[DBoundI].Step>1e-10 &&((TmpResult.Values.a[DBoundI].Step<SBnd.Step) || (SBnd.Step<1e-10))) SBnd.Step= TmpResult.Values.a[DBoundI].Step;
         }
        else // SBnd je v ramci ulozeneho Bound
           {
          if ((SBnd.From>= TmpResult.Values.a[DBoundI].From) &&
             (SBnd.Till<=TmpResult.Values.a[DBoundI].Till)){
            DInd=DInd-1;
            if (SBnd.From==SBnd.Till) SBnd.Step=1; //konstantne cislo vzdy ako jednoBound
            if (TmpResult.Values.a[DBoundI].From==TmpResult.Values.a[DBoundI].Till) TmpResult.Values.a[DBoundI].Step=1; //konstantne cislo vzdy ako jednoBound
            // When the stored bound starts on SBnd's grid and its step is a multiple of SBnd's,
            // SBnd becomes the stored bound itself; otherwise SBnd takes its range and the smaller
            // step.
            if ((SYSTEM.Frac((TmpResult.Values.a[DBoundI].From-SBnd.From)/TmpResult.Values.a[DBoundI].Step)<1e-06) &&
                (SYSTEM.Frac( TmpResult.Values.a[DBoundI].Step / SBnd.Step )<1e-06)) {
              SBnd._copy(TmpResult.Values.a[DBoundI]);
              continue;
            }
           SBnd.From= TmpResult.Values.a[DBoundI].From;
           SBnd.Till= TmpResult.Values.a[DBoundI].Till;
           if (TmpResult.Values.a[DBoundI].Step>1e-10 &&((TmpResult.Values.a[DBoundI].Step<SBnd.Step) || (SBnd.Step<1e-10))) SBnd.Step= TmpResult.Values.a[DBoundI].Step;
           continue;
          }
          else {
            if ((SBnd.From<= TmpResult.Values.a[DBoundI].From) &&
                       (TmpResult.Values.a[DBoundI].From<=SBnd.Till)){
            DInd=DInd-1;
            SBnd.Till= TmpResult.Values.a[DBoundI].Till;
            if (TmpResult.Values.a[DBoundI].Step>1e-10 &&((SBnd.Step>TmpResult.Values.a[DBoundI].Step) || (SBnd.Step<1e-10))) SBnd.Step= TmpResult.Values.a[DBoundI].Step;
             // After extending an end, steps strictly between 1 and 32 are reset to 1.
             if (SBnd.Step>1 && SBnd.Step<32) SBnd.Step=1;
              }
              else {
                if ((SBnd.Till>=TmpResult.Values.a[DBoundI].Till) &&
                           (TmpResult.Values.a[DBoundI].Till>=SBnd.From)){
                DInd=DInd-1;
                SBnd.From= TmpResult.Values.a[DBoundI].From;
                if (TmpResult.Values.a[DBoundI].Step>1e-10 &&((SBnd.Step>TmpResult.Values.a[DBoundI].Step) || (SBnd.Step<=1e-10)))SBnd.Step= TmpResult.Values.a[DBoundI].Step;
                if (SBnd.Step>1 && SBnd.Step<32) SBnd.Step=1;
                }
                else { /* no overlap*/
                  DBoundI=DBoundI+1;
                  break;
                }
              }
            }
        }
      } /*while (DInd >0) */
      }
    // SBnd overwrites the slot after the last kept stored bound, which may be a slot whose bound
    // was just merged in.
    TmpResult.Values.a[DBoundI]._copy(SBnd);
    DBoundI=DBoundI+1;
    DInd=DInd+1;
    SBoundI=SBoundI+1;
    SInd=SInd-1;
    }
  TmpResult.NumOfValues=DInd;
  return TmpResult;
  }

  /**
   * Sixteen slots, indices 0 to INTER_SECT_BNDS_BUFFER_SIZE; freeInterSectBndsBuffer releases them
   * and sets this field to null.
   */
  static TInterSectBndsInfo[] InterSectBndsBuffer = new TInterSectBndsInfo[INTER_SECT_BNDS_BUFFER_SIZE +1];

  /**
   * For each filled slot, frees every indexed speed mode's variants and zeroes its Clk, frees the
   * stored intersection and empties the slot, then drops the whole array, so a later call returns
   * at the null check.
   */
  static void freeInterSectBndsBuffer()
  {
    if (InterSectBndsBuffer == null) return;
    for (int Ind = 0;Ind<= INTER_SECT_BNDS_BUFFER_SIZE;Ind++)
      if (InterSectBndsBuffer[Ind] != null)
        {
          for(int speedInd = 0;speedInd < Types.TSpeedMode.numIndexedSpeedModes();speedInd++)
          {
          if (InterSectBndsBuffer[Ind].Vrnts[speedInd] != null) {
  			         ModelBnd.freeBoundariesArray(InterSectBndsBuffer[Ind].Vrnts[speedInd]);
			         InterSectBndsBuffer[Ind].Vrnts[speedInd]=null;
          }
          InterSectBndsBuffer[Ind].Clk[speedInd] =0;
          }

          if (InterSectBndsBuffer[Ind].InterSection != null)
          {
  			      ModelBnd.freeBoundariesArray(InterSectBndsBuffer[Ind].InterSection);
			      InterSectBndsBuffer[Ind].InterSection= null;
          }
            InterSectBndsBuffer[Ind]=null;
        }
    InterSectBndsBuffer = null;
  }

  /* returns value of a time in requested units specified by TimngType and ForceUnit
  * if AllowZero == False, a time below 1e-10 is replaced by 1*/
  public static String getTimeStr(
                double TimeUS,
                Types.TTimingType TimngType,
                boolean AllowZero,
                String ForceUnit)
  {
    // TimeUS is in microseconds. A forced unit is honoured only if it is µs, ms or sec; otherwise
    // the unit is chosen by size: above 9999 µs ms, above 9999999 µs sec, else µs. The number is
    // written directly against the unit, since Spc is empty.
    String JednStr = "";

    if ((TimeUS < 1e-10) && !AllowZero)
      TimeUS = 1;

    if(ForceUnit.length() != 0 &&
     ( jednstrUS.contentEquals(ForceUnit) ||
         jednstrMS.contentEquals(ForceUnit) ||
         jednstrSec.contentEquals(ForceUnit))
     )
    {
        JednStr = ForceUnit;
        // Capture timings are truncated, not rounded, to the precision shown: sec to whole
        // milliseconds, ms to whole microseconds, µs to thousandths. 1234567.8 µs forced to sec
        // becomes 1234000 and is passed on as 1.234 sec.
        if (TimngType == Types.TTimingType.tmgCAPTURE)
          {
            if(jednstrSec.contentEquals(JednStr)) TimeUS = SYSTEM.Trunc(TimeUS/1000) * 1000;
            else if(jednstrMS.contentEquals(JednStr)) TimeUS = SYSTEM.Trunc(TimeUS);
            else if(jednstrUS.contentEquals(JednStr)) TimeUS = 	SYSTEM.Trunc(TimeUS * 1000) /1000.0;
            else DelphiSystem.Assert(jednstrTICKS.contentEquals(JednStr), "getTimeStr: JednStr = jednstrTICKS");
           }
    }
     else
    if (TimngType == Types.TTimingType.tmgCAPTURE) /* !ForceUnit*/
      {
        // 12000 µs picks ms and becomes 12000 after truncation, passed on as 12 ms; 12345678 picks
        // sec and becomes 12345000.
        if( TimeUS > 9999 )
          if(TimeUS > 9999999) {
            // Only values below 1e12 are truncated here; larger ones go through as they are.
            if(TimeUS < 1e12) TimeUS = SYSTEM.Trunc(TimeUS/1000) * 1000;
            JednStr = jednstrSec;
          } else {
            TimeUS = SYSTEM.Trunc(TimeUS);
            JednStr = jednstrMS;
         }
        else {
          TimeUS = SYSTEM.Trunc(TimeUS * 1000) /1000.0;
          JednStr = jednstrUS;
         }
     }
     else { /* not CAPTURE, no ForceUnit*/
     if( TimeUS > 9999 )
       if(TimeUS > 9999999)
         JednStr = jednstrSec;
       else
         JednStr = jednstrMS;
      else
        JednStr = jednstrUS;
     }

    return getValueWithUnit( TimeUS, TUnitType.unitTIME, JednStr,"",false,false);

  }

  public static String getFreqStr(
                double FreqMHz,
                String ForceUnit)
  {
    // FreqMHz is in MHz; a forced MHz, kHz or Hz is honoured, otherwise values above 1 use MHz,
    // above 1e-3 kHz and the rest Hz, so 0.032768 is shown in kHz as 32.768 and exactly 1 in kHz
    // as 1000.
    String JednStr = "";
    if((ForceUnit.length() != 0) &&
         (jednstrMHz.contentEquals(ForceUnit) ||
         jednstrkHz.contentEquals(ForceUnit) || jednstrHz.contentEquals(ForceUnit) )
      )
      JednStr = ForceUnit;
    else
      if(FreqMHz > 1)
        JednStr = jednstrMHz;
      else
        if(FreqMHz > 1e-3)
          JednStr = jednstrkHz;
      else
        JednStr = jednstrHz;

    return getValueWithUnit(FreqMHz, TUnitType.unitFREQ, JednStr,"",false,false);
  }

  public static String getTimingValueStr(double Value)
  {
    // realToStr0_3 is used below 1, realToStr0_2 from 1 to under 50, and Utils.extendedToStr from
    // 50 upward.
    String Result = "";
    if(Value < 1)
      Result = Utils_Convert.realToStr0_3(Value);
    else
      if(Value < 50)
        Result = Utils_Convert.realToStr0_2(Value);
    else
      Result = Utils.extendedToStr(Value);
    return Result;
  }

  public static void Timing_initialization()
  {

  }

  /**
   * Releases the intersection buffer; afterwards the buffer field is null.
   */
  public static void Timing_finalization()
  {
    freeInterSectBndsBuffer();
  }
  
	@Deprecated
	public static void main(String[] args) {
		initializeModule();
	}
	
	/**
	 * Runs once per class load: dependent modules are initialized first, then the unit-type
	 * tables, prescaler names and the four character sets read by checkTime and convertUStoMicro
	 * are filled. Parsing before this call finds the sets unfilled and the table entries null.
	 */
	public static void initializeModule() {
		if (Timing_loaded) return;
		Timing_loaded = true;
		SYSTEM.InitArray(UNIT_TYPE_2_IDSTR);
		SYSTEM.InitArray(DEV_PRESC_TYPE_2_IDSTR);
		SYSTEM.InitArray(InterSectBndsBuffer);
		SYSTEM.initializeModule();
		Classes.initializeModule();
		SysUtils.initializeModule();
		Utils.initializeModule();
		Utils_StrList.initializeModule();
		Utils_StorageTxt.initializeModule();
		Utils_Convert.initializeModule();
	    Cmpnts.initializeModule();
	    Devices.initializeModule();
	    PEtypes.initializeModule();
	    ModelBnd.initializeModule();
	    Utils_System.initializeModule();
		Config.initializeModule();

		// Ordinal-indexed, so these assignments must follow any change to TUnitType's order.
		UnitType2TimingSource[TUnitType.unitTICKS.ordinal()]=srcTICKS;
		UnitType2TimingSource[TUnitType.unitTIME.ordinal()]=srcTIME;
		UnitType2TimingSource[TUnitType.unitFREQ.ordinal()]=srcFREQ;
		UnitType2TimingSource[TUnitType.unitBAUD.ordinal()]=srcBAUD;
		UnitType2TimingSource[TUnitType.unitBITS.ordinal()]=srcBITS;
		UnitType2TimingSource[TUnitType.unitPRCNT.ordinal()]=srcPRCNT;
		UnitType2TimingSource[TUnitType.unitTIMER_TICKS.ordinal()]=srcTIMER_TICKS;

    UNIT_TYPE_2_IDSTR[TUnitType.unitTICKS.ordinal()] = "ticks";
    UNIT_TYPE_2_IDSTR[TUnitType.unitTIME.ordinal()] = "time";
    UNIT_TYPE_2_IDSTR[TUnitType.unitFREQ.ordinal()] = "freq";
    UNIT_TYPE_2_IDSTR[TUnitType.unitBAUD.ordinal()] = "baud";
    UNIT_TYPE_2_IDSTR[TUnitType.unitBITS.ordinal()] = "bits";
    UNIT_TYPE_2_IDSTR[TUnitType.unitPRCNT.ordinal()] = "percent";
    UNIT_TYPE_2_IDSTR[TUnitType.unitTIMER_TICKS.ordinal()] = "timer_ticks";
    
    DEV_PRESC_TYPE_2_IDSTR[Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()] = "DevPresc";
    DEV_PRESC_TYPE_2_IDSTR[Types.TDevicePrescType.pdtEXT_COMP_PRESCALER.ordinal()] = "ExtCompPresc";
    DEV_PRESC_TYPE_2_IDSTR[Types.TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()] = "SrcClkPresc";
    
    // Each set is built in a fresh 32-byte array and copied into the existing one, so the field
    // references stay the same: digits and '.', digits with '+' and '-', space, code 9 and digits,
    // and letters with '%', '/' and '-'.
    System.arraycopy(SYSTEM.Set1(SYSTEM.Set2(new byte[32], '0', '9'), '.'), 0, TIMING_REAL_NUMBER_CHARS, 0, 32);
    System.arraycopy(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set2(new byte[32], '0', '9'), '+'), '-'), 0, TIMING_EXPONENT_NUMBER_CHARS, 0, 32);
    System.arraycopy(SYSTEM.Set2(SYSTEM.Set1(SYSTEM.Set1(new byte[32], ' '), 9), '0', '9'), 0, TIMING_DECIMAL_DIGIT_AND_BLANK_CHARS, 0, 32);
    System.arraycopy(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set2(SYSTEM.Set2(new byte[32], 'a', 'z'), 'A', 'Z'), '%'), '/'), '-'), 0, TIMING_VALUE_AND_UNIT_CHARS, 0, 32);
	}

/* initialization = Timing_initialization
finalization = Timing_finalization*/

}
