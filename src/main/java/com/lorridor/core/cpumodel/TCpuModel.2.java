package com.lorridor.core.cpumodel;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpu.TCpuWithXmlInterface;
import com.lorridor.core.db.TCpuInternalMemorySizes;
import com.lorridor.core.defs.Types;
import com.lorridor.core.pe.TInt4WijVar;
import com.lorridor.core.shared.PLongNumber;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import java.math.BigInteger;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class TCpuModel extends TCpuWithXmlInterface {

  public static boolean CPUDB_Model_CompareTest = false;
  
  public int cpuClckCtr;
  /**
   * True, when change done
   */
  public boolean FActionOK;

  public int FTStoreMin;
  public int FTStoreMax;
  public int FTWorkMin;
  public int FTWorkMax;
  public float FPowMin;
  public float FPowMax;
  // PLL support

  public double FMaxOutputClock; // max výstupní frekvence PLL
  public int FMultWidth;  // šířka násobiče
  public long FMultVal;  // hodnota násobiče 1..2^FMultWidth
  public int FDivWidth;   // šířka děličky
  public long FDivVal;   // hodnota děličky 1..2^FDivWidth

  public boolean FPLLmultDiv_sub1;   // 1 = rozsah 0..(2^n)-1
  public long FPLLMulAll;    // přídavný násobič

  public TPrescalerDevice FPLLMulti;
  public TPrescalerDevice FPLLDivi;
  public boolean FPLL_Active;
  public boolean modelSupportsPLLfromLowClock;

  public TPrescalerDevice FSystemPresc;

  public TDevField FDevices;

  @Override
  public boolean setPLLclock(double Clock, double Precision) {

    boolean Result;

    double ac, mReq, mMax, mMin, tmp;

    long maxM, maxD;

    long m_i, d_i; // iterátory
    int dii,mii;  // iterátory

    int UserReqMul, UserReqDiv;   // user requiered Multiplyer,divider values
    long om, od;          // optimum multiplier,diider
    int StepFrom, StepTill, TmpStep;   // granularity of search
    int From_I64toI32, Till_I64toI32;

    int DivIndex, MultIndex;

    boolean doMaximize;

    // In compare-test mode the method only reports whether the PLL was switched off.
    if (CPUDB_Model_CompareTest) {
      if (Clock < 0) {
        return true;
      }
      else {
        return false;
      }
    }

    Result = false;

    if (!isPLL()) {
      return Result;
    }


    // Requests above the PLL maximum are clamped before anything else.
    if (Clock > FMaxOutputClock) {
      Clock = FMaxOutputClock;
    }

    {
      TInt4WijVar ij = new TInt4WijVar();
      // Find in tree PLLsource by property
      if (Clock < 0) {
        // no PLL
        if (search("PLLsource", ij)) {
          if (FDevices.a[ij.i].a[ij.j] instanceof TPrescalerDevice) {
            ((TPrescalerDevice) FDevices.a[ij.i].a[ij.j]).setDescFixedClock(true);
            ((TPrescalerDevice) FDevices.a[ij.i].a[ij.j]).MinOutputClock = 0;
          }
        }
        FMultVal = 1;
        FDivVal = FPLLMulAll;

        Result = true;
        FPLL_Active = false;
        ij.Destroy();
        return Result;
      }
      // PLL is active.
      if (search("PLLsource", ij)) {
        if (FDevices.a[ij.i].a[ij.j] instanceof TPrescalerDevice) {
          ((TPrescalerDevice) FDevices.a[ij.i].a[ij.j]).setDescFixedClock(false);
        }
      }
      ij.Destroy();
    }
    if (Precision < 0) {
      return Result;
    }

    if (Clock <= 0) {
      return Result;
    }

    // The reference clock ac is in MHz in both branches. getActiveClock returns Hz, hence the
    // division.
    if (modelSupportsPLLfromLowClock) {
      ac = getActiveClock() / 1E6;
    }
    else {
      ac = getClock();
    }

    // A zero or near-zero input clock is replaced by 1 so the ratio divisions stay finite.
    if (ac < 0.000000001) {
      ac = 1;
    }


    double ge = 1E6, e = 1E6; // Max. Diff, Nejpodobnější Diff.
    // Target frequency before the extra fixed multiplier FPLLMulAll.
    double mclock = Clock / FPLLMulAll;

    /*
     *  Přesně definovaný dělič a násobič
     */
    if ( (FPLLMulti != null) && (FPLLDivi != null)) {

      UserReqMul = 0;
      UserReqDiv = 0;
      // User-fixed multiplier and divider come from speed-mode properties, older modes using a
      // name prefix and newer ones an indexed suffix. A value of 0, including unparsable text,
      // means free.
      if (peSts.SpeedMode != Types.TSpeedMode.speedUNDEF) {
        if (peSts.SpeedMode.isOldSpeedMode() && existsProperty(peSts.SpeedMode.getCapName() + "PE_PLLMultiply")) {
          UserReqMul = SysUtilsReplacement.strToIntDef(getTextPropValue(peSts.SpeedMode.getCapName() + "PE_PLLMultiply"), 0);
        }
        else {
          if (existsProperty("PE_PLLMultiply" + peSts.SpeedMode.getIndexedPropertySymbol())) {
            UserReqMul = SysUtilsReplacement.strToIntDef(getTextPropValue("PE_PLLMultiply" + peSts.SpeedMode.getIndexedPropertySymbol()), 0);
          }
        }

        if (peSts.SpeedMode.isOldSpeedMode() && existsProperty(peSts.SpeedMode.getCapName() + "PE_PLLDivide")) {
          UserReqDiv = SysUtilsReplacement.strToIntDef(getTextPropValue(peSts.SpeedMode.getCapName() + "PE_PLLDivide"), 0);
        }
        else {
          if (existsProperty("PE_PLLDivide" + peSts.SpeedMode.getIndexedPropertySymbol())) {
            UserReqDiv = SysUtilsReplacement.strToIntDef(getTextPropValue("PE_PLLDivide" + peSts.SpeedMode.getIndexedPropertySymbol()), 0);
          }
        }
      }

      mReq = mclock / ac;
      mMax = (Clock + Precision) / FPLLMulAll / ac;
      // A precision as large as the clock would give a zero or negative lower bound. In that case
      // the lower ratio is based on Clock / 1000000 instead.
      if (Precision >= Clock) {
        mMin = Clock / 1000000 / FPLLMulAll / ac;
      }
      else {
        mMin = (Clock - Precision) / FPLLMulAll / ac;
      }

      // The table search covers every pair of divider and multiplier ranges. For each fixed value
      // on one side, it works out the matching span on the other side from the precision window
      // [mMin, mMax].
      for (DivIndex = 1; DivIndex <= FPLLDivi.PrescNum; DivIndex++) {
        for (MultIndex = 1; MultIndex <= FPLLMulti.PrescNum; MultIndex++) {
          // A ratio of 1 or more walks each divider value and derives the multiplier span. A lower
          // ratio walks multiplier values and derives the divider span instead.
          if (mReq >= 1) {

            //tohle je jen prolistování děličky
            From_I64toI32 = ( (int) (FPLLDivi.Presc.a[DivIndex].From));
            Till_I64toI32 = ( (int) (FPLLDivi.Presc.a[DivIndex].Till));

            for (dii = From_I64toI32; dii <= Till_I64toI32; dii++) {
              if ( (UserReqDiv == 0) || (UserReqDiv == dii)) {
                // Multiplier bounds for divider dii. Example: mMin 3.9, mMax 4.1 and dii 2 give
                // 7..9.
                StepFrom = ModelCPUsupport.truncToInt(mMin * dii);
                StepTill = ModelCPUsupport.truncToInt(mMax * dii + 1);

                // A collapsed span is widened to one step, and a reversed span is swapped, so the
                // inner loop always runs at least once.
                if (StepFrom == StepTill) { // tímhle dojde k rozšíření tabulky na intervaly
                  StepTill++;
                }
                else if (StepFrom > StepTill) {
                  TmpStep = StepFrom;
                  StepFrom = StepTill;
                  StepTill = TmpStep;
                }

                // The span is skipped if it lies wholly outside this prescaler range. Otherwise it
                // is clipped to the range.
                if ( (StepFrom > FPLLMulti.Presc.a[MultIndex].Till) ||
                    (FPLLMulti.Presc.a[MultIndex].From > StepTill)) {
                  continue;
                }

                if (StepFrom < FPLLMulti.Presc.a[MultIndex].From) {
                  StepFrom = ( (int) (FPLLMulti.Presc.a[MultIndex].From));
                }
                if (StepTill > FPLLMulti.Presc.a[MultIndex].Till) {
                  StepTill = ( (int) (FPLLMulti.Presc.a[MultIndex].Till));
                }

                for (mii = StepFrom; mii <= StepTill; mii++) {
                  if ( (UserReqMul == 0) || (UserReqMul == mii)) {
                    tmp = evaluatePLLClock(mclock, mii, dii);
                    // Once the error is not below the initial limit e, or is negative, the rest of
                    // this span is abandoned. Only a strictly smaller error replaces the stored
                    // pair, so ties keep the first pair found.
                    if ( (e <= tmp) || (tmp < 0)) {
                      break;
                    }
                    else if (tmp < ge) {
                      FMultVal = mii;
                      FDivVal = dii;
                      ge = tmp;
                    }
                  }
                } // for (mii...granularita na dělič
              }
            } // for (dii...divider
          } // if (mReq>=1)
          else {
            From_I64toI32 = ( (int) (FPLLMulti.Presc.a[MultIndex].From));
            Till_I64toI32 = ( (int) (FPLLMulti.Presc.a[MultIndex].Till));

            //tohle je jen prolistování násobičky
            for (mii = From_I64toI32; mii <= Till_I64toI32; mii++) {
              if ( (UserReqMul == 0) || (UserReqMul == mii)) {
                StepFrom = ModelCPUsupport.truncToInt(mii / mMin);
                StepTill = ModelCPUsupport.truncToInt(mii / mMax + 1);

                if (StepFrom == StepTill) { // tímhle dojde k rozšíření tabulky na intervaly
                  StepTill++;
                }
                else if (StepFrom > StepTill) {
                  TmpStep = StepFrom;
                  StepFrom = StepTill;
                  StepTill = TmpStep;
                }

                if ( (FPLLDivi.Presc.a[DivIndex].From > StepTill) ||
                    (StepFrom > FPLLDivi.Presc.a[DivIndex].Till)) {
                  continue;
                }

                if (StepFrom < FPLLDivi.Presc.a[DivIndex].From) {
                  StepFrom = ( (int) (FPLLDivi.Presc.a[DivIndex].From));
                }
                if (StepTill > FPLLDivi.Presc.a[DivIndex].Till) {
                  StepTill = ( (int) (FPLLDivi.Presc.a[DivIndex].Till));
                }

                for (dii = StepFrom; dii <= StepTill; dii++) {
                  if ( (UserReqDiv == 0) || (UserReqDiv == dii)) {
                    tmp = evaluatePLLClock(mclock, mii, dii);
                    if ( (e <= tmp) || (tmp < 0)) {
                      break;
                    }
                    else if (tmp < ge) {
                      FMultVal = mii;
                      FDivVal = dii;
                      ge = tmp;
                    }
                  }
                }
              }
            } // for (mii.. multiplier
          }
        }
      }
      // ge still equal to e means no pair beat the limit. The method then returns false, but any
      // multiplier or divider the user fixed is still written out.
      if (ge == e) {
        Result = false;
        if (UserReqDiv != 0) {
          FDivVal = UserReqDiv;
        }
        if (UserReqMul != 0) {
          FMultVal = UserReqMul;
        }

        return Result;
      }
      FPLL_Active = true;
      return true;
    }

    /*
     *  násobič a dělič daný jen šířkou
     */

      maxM = 1;
      // Width fields give the search limits: maxM = 2^FMultWidth, e.g. width 4 gives 16, or 15
      // when FPLLmultDiv_sub1 is set.
      maxM <<= FMultWidth;
      maxD = 1;
      maxD <<= FDivWidth;

      if (FPLLmultDiv_sub1) {
        maxM--;
        maxD--;
      }

      // The ratio is always searched as a value of 1 or more. When the input clock is not below
      // the target, the inverse ratio is searched with the multiplier and divider limits swapped,
      // and line 369 swaps the result back.
      if (ac < mclock) {
        mReq = mclock / ac;
      }
      else {
        mReq = ac / mclock;
        m_i = maxM;
        maxM = maxD;
        maxD = m_i;
      }
      d_i = 1;
      ge = 1E6;
      doMaximize = false;
      while (d_i <= maxD) {
        if (d_i == 1) {
          m_i = 1;
        }
        else {
          // After the first divider row, the search starts the multiplier at d_i + 1, so only
          // ratios above 1 are tried.
          m_i = d_i + 1;
        }
        while (m_i <= maxM) {
          // Distance between the candidate ratio m_i/d_i and the wanted ratio. Example: target 3.5
          // gives 7/2 with distance 0, which sets doMaximize and ends both loops.
          tmp = Math.abs( ( (double) m_i / d_i) - mReq);
          if (tmp < e) {
            if (tmp < ge) {
              FMultVal = m_i;
              FDivVal = d_i;
              if (tmp == 0) {
                doMaximize = true;
                break;
              }
              ge = tmp;
            }
          }
          else {
            // The distance has reached the initial limit e, so the rest of this divider row is
            // skipped.
            break;
          }
          m_i++;
        };
        if (doMaximize) {
          break;
        }
        else {
          d_i++;
        }


      }

      /*
       * Zkrácení poměru násobiče a děliče
       */
      m_i = ModelCPUsupport.getIntgPropValue(FMultVal, FDivVal);
      // The ratio is reduced by the value from getIntgPropValue before scaling, e.g. 6/4 becomes
      // 3/2 when that value is 2.
      FMultVal = FMultVal / m_i;
      FDivVal = FDivVal / m_i;

      om = FMultVal;
      od = FDivVal;

      // zvětšení násobiče a děliče na největší povolené násobky
      while ( (FMultVal <= (maxM - om)) && (FDivVal <= (maxD - od))) {
        FMultVal = FMultVal + om;
        FDivVal = FDivVal + od;
      }

      // Undo the swap from line 306 so that FMultVal again multiplies and FDivVal divides.
      if (ac >= mclock) {
        m_i = FMultVal;
        FMultVal = FDivVal;
        FDivVal = m_i;
      }
      FPLL_Active = true;
      return true;
    }

  @Override
  public void getPLLsettings(PLongNumber MultAll, PLongNumber Mult, PLongNumber Divi) {
    Mult.val = 0;
    Divi.val = 0;
    MultAll.val = 0;

    if (!isPLL()) {
      return;
    }

    // násobič
    Mult.val = FMultVal;

    // dělička
    Divi.val = FDivVal;

    // přídavný násobič
    MultAll.val = FPLLMulAll;
  }

  @Override
  public String getSupportedPLLsettingsHint() {

    String Result = "";

    try {

      if ( (FPLLMulti != null) && (FPLLDivi != null)) {
        Result = "<P/><U>Supported multiplier values</U>: ";
        Result = Result + ModelCPUsupport.getSuppPrescSettings(FPLLMulti) +
            "<P/><U>Supported divider values</U>: ";
        Result = Result + ModelCPUsupport.getSuppPrescSettings(FPLLDivi);
        // Hints longer than 4096 characters are dropped entirely, not cut.
        if (Result.length() > 4096) {
          Result = "";
        } // Max. 4Kbyte hint
        return Result;
      }
      else {
        return "";
      }
    }
    catch (Exception exc) {
      PEDebug.printStackTraceForDebug(exc);
      return "";
    }
  }

  @Override
  public double getActiveClock() {

    double Result = 0;

    if (FSystemPresc == null) {
      Result = getClock() * 1000000;
    }
    else if (FSystemPresc.PrescVal == 0) {
      Result = getClock() * 1000000;
    }
    else if (FSystemPresc.isFixed()) {
      Result = getClock() * 1000000;
    }
    else {
      // A non-fixed system prescaler means low-clock mode. The low clock is taken as kHz and
      // converted to Hz.
      Result = getClockLow() * 1000;
    }

    return Result;
  }

  @Override
  public double getSystemClock() {

    double Result = 0;

    if (FSystemPresc == null) {
      Result = getPLLclock() * 1000000;
    }
    else if (FSystemPresc.PrescVal == 0) {
      Result = getPLLclock() * 1000000;
    }
    else if (FSystemPresc.isFixed()) {
      // A fixed prescaler divides the PLL clock, e.g. 40 MHz / 4 gives 10000000 Hz.
      Result = getPLLclock() / FSystemPresc.PrescVal * 1000000;
    }
    else if (modelSupportsPLLfromLowClock) {
      Result = getPLLclock() * 1000000;
    }
    else {
      Result = getClockLow() * 1000;
    }

    return Result;

  }

  @Override
  public TStringList getSystemClockSpeed() {
    TStringList Result = null;

    int i;
    long j;
    TStringList otmp = new TStringList();

    Result = otmp;
    if (FSystemPresc != null) {
      cpuClckCtr = 0;
      // One item per divider value across all ranges, then an optional low-clock item last.
      // setSystemClockSpeed relies on this same order with 1-based indices, and cpuClckCtr counts
      // the items.
      for (i = 1; i <= FSystemPresc.PrescNum; i++) {
        for (j = FSystemPresc.Presc.a[i].From; j <= FSystemPresc.Presc.a[i].Till; j++) {
          Result.add("Main clock frequency / " + j);
          cpuClckCtr++;
        }
      }

      if (getClockLow() > 0) {
        Result.add("Power low clock frequency");
        cpuClckCtr++;
      }
    }
    else {
      Result.add("Internal clock frequency " + SysUtilsReplacement.floatToStr(getClock()) + "MHz");
      cpuClckCtr = 1;
    }
    return Result;
  }

  @Override
  public void setSystemClockSpeed(final int INDEX) {
    int i;
    long j;
    int c;


    c = 1; // začínáme prvním prescalerem

    if (FSystemPresc == null) {
      return;
    }

    for (i = 1; i <= FSystemPresc.PrescNum; i++) {
      for (j = FSystemPresc.Presc.a[i].From; j <= FSystemPresc.Presc.a[i].Till; j++) {
        if (c == INDEX) {
          FSystemPresc.PrescVal = j;
          FSystemPresc.setFixedVal(j);

          FSystemPresc.LowClock = false;
          FActionOK = true;
          return;
        }
        else {
          c++;
        }

      }
    }

    // The index just past all divider items selects the low clock, marked by PrescVal 1 and fixed
    // value 0.
    if (getClockLow() > 0) {

      // poslední položka je nízká frekvence
      if (INDEX == c) {
        FSystemPresc.LowClock = true;
        FSystemPresc.PrescVal = 1;
        FSystemPresc.setFixedVal(0);
      }
      else {
        return;
      }
      FActionOK = true;
      return;
    }
  }

  public void setSystemClockDefaults() {
    int i, cc, c;
    long j;
    boolean wasLow;

    TStringList ClkSpd = null;

    if (FSystemPresc == null) {
      return;
    }

    if (hasIndexedSpeedModes()) {
      return;
    }
    wasLow = false;

    if (getClockLow() > 0) {
      setMainPrescalerValue(Types.TSpeedMode.speedSLOW, "Power low clock frequency");
      wasLow = true;
    }

    c = 0;
    for (i = 1; i <= FSystemPresc.PrescNum; i++) {
      for (j = FSystemPresc.Presc.a[i].From; j <= FSystemPresc.Presc.a[i].Till; j++) {
        c++;
      }
    }

    // With several dividers, HIGH gets the first, LOW the middle one (c / 2) and SLOW the last,
    // unless SLOW already took the low clock.
    if (c != 1) { // HIGH, MED, SLOW
      cc = 1;
      for (i = 1; i <= FSystemPresc.PrescNum; i++) {
        for (j = FSystemPresc.Presc.a[i].From; j <= FSystemPresc.Presc.a[i].Till; j++) {
          if (cc == 1) {
            setMainPrescalerValue(Types.TSpeedMode.speedHIGH, "Main clock frequency / " + j);
          }
          else if (cc == c / 2) {
            setMainPrescalerValue(Types.TSpeedMode.speedLOW, "Main clock frequency / " + j);
          }

          if ( (cc == c) && !wasLow) {
            setMainPrescalerValue(Types.TSpeedMode.speedSLOW, "Main clock frequency / " + j);
          }
          cc++;
        }
      }
    }
    else { // c = 1 – only one item
      j = FSystemPresc.Presc.a[1].From;
      setMainPrescalerValue(Types.TSpeedMode.speedHIGH, "Main clock frequency / " + j);
      setMainPrescalerValue(Types.TSpeedMode.speedLOW, "Main clock frequency / " + j);
      if (!wasLow) {
        setMainPrescalerValue(Types.TSpeedMode.speedSLOW, "Main clock frequency / " + j);
      }
    }

    if (oldSpeedModes_MainPrescalerItems[Types.TSpeedMode.speedHIGH.ordinal()] != null) {
      ClkSpd = getSystemClockSpeed();
      if (ClkSpd != null) {
        if (ClkSpd.count() > 0) {

          for (Types.TSpeedMode Spd : Types.OLD_SUPPORTED_SPEED_MODES_ENUMSET) {
            if (ClkSpd.indexOf(getMainPrescalerValue(Spd)) < 0) {
              // A mode whose stored text is not in the list is spread over the list by ordinal,
              // e.g. ordinal 1 of last 2 with 5 items gives index 2.
              setMainPrescalerValue(Spd, ClkSpd.get(Spd.ordinal() * (ClkSpd.count() - 1) / Types.TSpeedMode.lastOld().ordinal()));
            } // value was not set
          }

        } // ClkSpd.count()>0
        ClkSpd.Destroy();
      } // ClkSpd!=null
    } // oldSpeedModes_MainPrescalerItems[speedHIGH]!=null;
    FActionOK = true;
  }

  @Override
  public void setClockLow(final double NewLowClk) {
    FActualClockLow = NewLowClk;
    FActionOK = true;
  }

  @Override
  public double getClockLow() {
    return FActualClockLow;
  }

  @Override
  public double getInternalClock() {
    double Result = 0;
    // FSystemPresc must not be null here, unlike in the other clock getters.
    if (FSystemPresc.isFixed()) {
      Result = getPLLclock();
    }
    else if (modelSupportsPLLfromLowClock) {
      Result = getPLLclock();
    }
    else {
      // The low clock is stored in kHz, and this result is in MHz.
      Result = getClockLow() / 1000;
    }
    return Result;
  }

// Memories

  @Override
  public BigInteger getRAMsize() {
    return FIntMemSizes.RAM;
  }

  @Override
  public BigInteger getROMsize() {
    return FIntMemSizes.ROM;
  }

  @Override
  public BigInteger getOTPsize() {
    return FIntMemSizes.OTP;
  }

  @Override
  public BigInteger getEPROMsize() {
    return FIntMemSizes.EPROM;
  }

  @Override
  public BigInteger getFLASHsize() {
    return FIntMemSizes.FLASH;
  }

  @Override
  public void getIntMemSizes(TCpuInternalMemorySizes IntMemSizes) {
    IntMemSizes._copy(FIntMemSizes);
  }

  @Override
  public void setIntMemSizes(TCpuInternalMemorySizes IntMemSizes) {
    FIntMemSizes._copy(IntMemSizes);
  }

  @Override
  public void getTemperature(SYSTEM_PLONGINT storLo, SYSTEM_PLONGINT storHi, SYSTEM_PLONGINT workLo, SYSTEM_PLONGINT WorkHi) {
    storLo.val = FTStoreMin;
    storHi.val = FTStoreMax;
    workLo.val = FTWorkMin;
    WorkHi.val = FTWorkMax;
  }

  @Override
  public float getPowerSupply_Min() {
    return FPowMin;
  }

  @Override
  public float getPowerSupply_Max() {
    return FPowMax;
  }

}
