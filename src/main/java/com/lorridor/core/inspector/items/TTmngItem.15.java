package com.lorridor.core.inspector.items;
import static com.lorridor.core.defs.Types.INDEXED_SPEED_MODES_ENUMSET;
import static com.lorridor.core.defs.Types.TTimingType.*;

import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.PEinterface.items.IPEAutoTestTimingItemData;
import com.lorridor.core.PEinterface.items.IPEInspectorTimingItem;
import com.lorridor.core.cpumodel.TBoundaries;
import com.lorridor.core.cpumodel.TTotalTiming;
import com.lorridor.core.defs.Types.TDevicePrescType;
import com.lorridor.core.defs.Types.TSpeedMode;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class TTmngItem extends TStrgPrev implements IPEInspectorTimingItem
{
  protected TTotalTiming FTotalTmg;

    //*** Forced time divisor, used when greater than zero
  protected int FForceTimeDivisor;

  public TPrphItem FPeriphery;

  public int getTimeDivisor()
  { 
    // A controlled item always reports the divisor of its mirror, or 1 if there is none.
    if (this.isAssignedControlledProperty())
    {
      TTmngItem mirrorItm = this.getControlledProperty();
      if (mirrorItm != null)
        return mirrorItm.getTimeDivisor();
      else 
        return 1;
    }
    
    // A forced divisor overrides the periphery's divisor.
    if (FForceTimeDivisor > 0) 
        return FForceTimeDivisor; 
    if (FPeriphery != null) 
        return FPeriphery.getDivisorValue();
    return 1;
  }


  public byte getAD_Resolution()
  { 
    if (FPeriphery instanceof TPrscPrphItem && ((TPrscPrphItem)FPeriphery).FADresolution != null)
        return (byte)SysUtilsReplacement.strToIntDef(((TPrscPrphItem)FPeriphery).FADresolution.getSymbolValue(),0);
    else 
        return 0;
  }

  @Override
  public  String getInternHintForUI(boolean htmlFormat, int flags)
  {
        
    String Result;
    Result = super.getInternHintForUI(htmlFormat, flags);
    // Flag bit 2 suppresses the runtime-setting line. It is shown only for list and compact timing
    // types.
    if (((flags & 2) == 0) && (this.getTimingType() == tmgBAUD_LIST || this.getTimingType() == tmgPERIOD_LIST
             || this.getTimingType() == tmgPERIOD_LIST_incl0 || this.getTimingType() == tmgCOMPACT_PERIOD
             || this.getTimingType() == tmgCMPVAL_COMPACT
             || this.getTimingType() == tmgCMPVAL_full_COMPACT
             || this.getTimingType() == tmgCMPVAL_incl0_COMPACT
             || this.getTimingType() == tmgCMPVAL_NoHiLIMIT_COMPACT
             || this.getTimingType() == tmgTMRCNTR_INP_CLK_LIST
             || this.getTimingType() == tmgUNIVERSAL_LIST
             || this.getTimingType() == tmgUNIVERSAL_LIST_incl0))
    {
      if (Result.length() != 0)
        Result = Result + (htmlFormat ? "<BR/>" : "\r\n");
      Result = Result + "Selected runtime setting: " + Tmg_Items.TMNG_ITEM_HINT_RTS_2_STR[FTotalTmg.RTS.ordinal()];
    };
    return Result;
  }

  public String getDefaultAutotestPrecision()
  {
    // The precision is shown as a percentage or as a value with the unit.
    if (FTotalTmg.PrecInProc)
      return String.valueOf(FTotalTmg.PrecValue) + "%";
    else
      return FTotalTmg.PrecValue + String.valueOf(FTotalTmg.UnitStr);
  }


  protected void test_setClockSource(String ClkSrcPrescName, String ClkSrcValues)
  {
    int ValPos, ValEnd;
    String tmpStr_1;

    if (ClkSrcValues.length() == 0) return;

    for (TSpeedMode Speed : INDEXED_SPEED_MODES_ENUMSET) {
	ValPos = SYSTEM.Pos("clksrc_presc[" + Speed.getIndexedName() + "]", ClkSrcValues);
	if (ValPos > 0)
	{ tmpStr_1 = "clksrc_presc[";
	  // SYSTEM.Pos is 1-based. The extra 1 steps over ']', and the loop then skips any '=' or ':'.
	  // For "clksrc_presc[N]=5;" the match is at 1, ValPos lands on '=' at 16, then moves to 17,
	  // and ValEnd becomes 18 (the ';'), so the copied value is "5".
	  ValPos = ValPos + tmpStr_1.length() + Speed.getIndexedName().length() + 1;
	  while ((ValPos <= ClkSrcValues.length()) && ((ClkSrcValues.charAt(ValPos - 1) == '=') || (ClkSrcValues.charAt(ValPos - 1) == ':'))) ValPos++;
	  ValEnd = 1 + SYSTEM.Copy(ClkSrcValues, ValPos, ClkSrcValues.length()).indexOf(";");
	  // No ';' after the value: indexOf gives -1, ValEnd becomes 0, and the value runs to the end
	  // of the string.
	  if (ValEnd <= 0) ValEnd = ClkSrcValues.length() + 1;
          else ValEnd = ValEnd + ValPos - 1;
	  FTotalTmg.ReqPrscStrVals[TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()] = SYSTEM.Copy(ClkSrcValues, ValPos, ValEnd - ValPos);
	  getTargetProcessor().setSharedPrescBeanRequirement(ClkSrcPrescName, FTotalTmg.ReqPrscStrVals[TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()], this, Speed);
    }}
  }


  private boolean  setTestValues_addValue4Test(TTmng_SetTestValues_Info Info, String RTSandTime)
  {
    boolean Result;
    Result = false;

    // Duplicates are ignored, and true is returned only for a newly added value.
    if (getAutoTestData().testValues.indexOf((Info.ClkSrcAndPrescPrefix4TestValue + RTSandTime)) < 0)
    {
      getAutoTestData().testValues.add((Info.ClkSrcAndPrescPrefix4TestValue + RTSandTime));
      // The value is added first, so the exception fires on the 1001st distinct value.
      if (getAutoTestData().testValues.count() > 1000)
        throw ExceptionDelphi.Create("Item: " + getItemNameSymbol() + " has too many different times to test (>1000). It's necessary to specify them manually");
      // the modes with ordinals 5 and 6 are switched to the test-all modes
      switch (this.getItemTestMode().ordinal())
      {
        case 5 :
          this.setItemTestMode(IPEAutoTestItemData.TItemTestMode.itmTEST_ALL_AND_KEEP);
          break;
        case 6 :
          this.setItemTestMode(IPEAutoTestItemData.TItemTestMode.itmTEST_ALL);
          break;
        default :
          break;
      };
      Result = true;
    };
    return Result;
  }


  private void  setTestValues_regTime_None(TTmng_SetTestValues_Info Info, String Time)
  {
    String tmpStr_0, tmpStr_1;
    if (
      (this.getTimingType() == tmgBAUD_LIST || this.getTimingType() == tmgPERIOD_LIST
             || this.getTimingType() == tmgPERIOD_LIST_incl0 || this.getTimingType() == tmgCOMPACT_PERIOD
             || this.getTimingType() == tmgCMPVAL_COMPACT
             || this.getTimingType() == tmgCMPVAL_full_COMPACT
             || this.getTimingType() == tmgCMPVAL_incl0_COMPACT
             || this.getTimingType() == tmgCMPVAL_NoHiLIMIT_COMPACT
             || this.getTimingType() == tmgTMRCNTR_INP_CLK_LIST
             || this.getTimingType() == tmgUNIVERSAL_LIST
             || this.getTimingType() == tmgUNIVERSAL_LIST_incl0)
    )
    {
      // ResultVal is overwritten even when the value was already registered.
      if (this.setTestValues_addValue4Test(Info, "RTS:none;prec:" + getAutoTestData().precision + ";" + Time))
        Info.AnyValue = true;
      tmpStr_0 = "RTS:none;prec:" + getAutoTestData().precision + ";" + Time;
      Info.ResultVal.setLength(0);
      Info.ResultVal.append(tmpStr_0);
    } 
    else 
    {
      if (this.setTestValues_addValue4Test(Info, "prec:" + getAutoTestData().precision + ";" + Time))
        Info.AnyValue = true;
      tmpStr_1 = "prec:" + getAutoTestData().precision + ";" + Time;
      Info.ResultVal.setLength(0);
      Info.ResultVal.append(tmpStr_1);
    }
  }

  private void  setTestValues_addTime_Limits(TTmng_SetTestValues_Info Info, String Time)
  {
    String tmpStr_0;
    if (this.setTestValues_addValue4Test(Info, "RTS:limits;" + Time))
      Info.AnyValue = true;
    // ResultVal only takes the limits string in the rtaLIMITS runtime-setting mode.
    if (this.getAutoTestData().runtimeSettingMode == IPEAutoTestTimingItemData.TAutotestModeRuntimeSetting.rtaLIMITS)
    { tmpStr_0 = "RTS:limits;" + Time;
      Info.ResultVal.setLength(0);
      Info.ResultVal.append(tmpStr_0);
    };
  }

  private void  setTestValues_regTime_Mode(
                       TTmng_SetTestValues_Info Info,
                       boolean Priority, 
                       @NonNull String Time)
  {
    int Ind;
    Ind = 0;
    // ListTimes never holds more than listValues entries. Priority times go to the front and push
    // out the tail. Other times are appended only while there is room.
    if (Priority || Info.ListTimes.count() < this.getAutoTestData().listValues)
    {
      Ind = Info.ListTimes.indexOf(Time);
      if (Ind < 0)
      {
        if (Priority)
        {
          Info.ListTimes.insert(0, Time);
          if (Info.ListTimes.count() > this.getAutoTestData().listValues)
            Info.ListTimes.delete(this.getAutoTestData().listValues);
        }
        else
          Info.ListTimes.add(Time);
        Info.AnyValue = true;
      }
      else 
        if (Ind > 0 && Priority)
        {
          Info.ListTimes.delete(Ind);
          Info.ListTimes.insert(0, Time);
        }
    }
  }


  private void  setTestValues_addTime_List(TTmng_SetTestValues_Info Info)
  {
    StringBuilder Time = new StringBuilder();
    String ListTime = "";
    int Ind = 0;

    // A list needs at least two times. For ["10 ticks","20 ticks"] this builds
    // "RTS:list0;prec:p;init:10 ticks;mode1:20 ticks;".
    if (Info.ListTimes.count() > 1)
    {
      Time.setLength(0);
      Time.append("RTS:list0;prec:");
      Time.append(getAutoTestData().precision);
      Time.append(';');
      Ind = 0;
      do
      {
        ListTime = Info.ListTimes.get(Ind);

        if (Ind == 0)
        {
          Time.append("init:");
          Time.append(ListTime);
          Time.append(';');
        }
        else 
        {
          Time.append("mode");
          Time.append(String.valueOf(Ind));
          Time.append(':');
          Time.append(ListTime);
          Time.append(';');
        };
        Ind++;
      } while ((Ind >= Info.ListTimes.count()) == false);
      if (this.setTestValues_addValue4Test(Info, Time.toString()))
        Info.AnyValue = true;
      if (this.getAutoTestData().runtimeSettingMode == IPEAutoTestTimingItemData.TAutotestModeRuntimeSetting.rtaLIST)
      {
        Info.ResultVal.setLength(0);
        Info.ResultVal.append(Time);
      }
    };
    // Cleared in every case, so a single collected time is discarded.
    Info.ListTimes.clear();
  }

  private static String  setTestValues_getTicksStr(double Ticks, boolean RoundUp)
  {
    // Anything below 0.1 is reported as one tick. The half-thousandth shift pushes the
    // three-decimal text up or down, depending on RoundUp.
    if (Ticks < 0.1)
      return "1 ticks";
    if (RoundUp)
      return (Utils_Convert.realToStr0_3(Ticks + 0.0005) + " ticks");
    else
      return (Utils_Convert.realToStr0_3(Ticks - 0.0005) + " ticks");
  }

  private void  setTestValues_regTestValue(
                       TTmng_SetTestValues_Info Info, 
                       double Bound, 
                       boolean Priority, 
                       boolean rtsNONE)
  {
    String timeStr;
    // The bound times the first speed mode's clock gives ticks.
    timeStr = setTestValues_getTicksStr(Bound * Info.ClkArr[TSpeedMode.first().ordinal()], true);
    if (rtsNONE)
      setTestValues_regTime_None(Info, timeStr);
    else 
      setTestValues_regTime_Mode(Info, false, timeStr);
  }


  private void  setTestValues_addTiming_NoneList(
                       TTmng_SetTestValues_Info Info, 
                       TBoundaries Bound, 
                       int NumValues, 
                       double MinPresc, 
                       double MaxPresc, 
                       double StepPresc,
                       boolean rtsNONE)
  {
    double BoundFrom, BoundTill, BoundStep, BoundDiv;
    int Cnt;
    BoundDiv = 0.0;
    Cnt = 0;

    BoundFrom = Bound.From * MinPresc;
    BoundTill = Bound.Till * MaxPresc;
    BoundStep = Bound.Step * StepPresc;
    // -2 registers only the lower bound and -1 only the upper one.
    if (NumValues == -2)
      setTestValues_regTestValue(Info, BoundFrom, true, rtsNONE);
    else 
      if (NumValues == -1)
        setTestValues_regTestValue(Info, BoundTill, true, rtsNONE);
      else 
        if (Math.abs(BoundFrom - BoundTill) < 1e-12 || !Info.AllPossible)
          setTestValues_regTestValue(Info, BoundFrom, true, rtsNONE);
        else
        {
          // BoundDiv is the number of steps in the range. If there are no more than NumValues
          // steps, every step is registered.
          BoundDiv = (BoundTill - BoundFrom) / BoundStep;
          if (BoundDiv <= NumValues)
          {
            do
            {
              setTestValues_regTestValue(Info, BoundFrom, true, rtsNONE);
              BoundFrom += BoundStep;
            } while ((BoundFrom > BoundTill - BoundStep / 2.0) == false);
            setTestValues_regTestValue(Info, BoundTill, true, rtsNONE);
          }
        else 
          if (NumValues == 1)
            setTestValues_regTestValue(Info, BoundFrom + BoundStep * SYSTEM.Trunc(BoundDiv / 2.0), true, rtsNONE);
          else 
          {
            setTestValues_regTestValue(Info, BoundFrom, true, rtsNONE);
            if (NumValues > 2)
            {
              // Besides both ends, NumValues-2 interior points are spread evenly and snapped to
              // the step grid. From 0 to 100 with step 1 and NumValues 4 adds 33 and 67.
              NumValues = NumValues - 2;
              for (Cnt = 1; Cnt <= NumValues; Cnt++) 
                setTestValues_regTestValue(Info, BoundFrom + SYSTEM.Round(Cnt * BoundDiv / (NumValues + 1)) * BoundStep, false, rtsNONE);
            }
            setTestValues_regTestValue(Info, BoundTill, true, rtsNONE);
          }
        }
  }

  private void  setTestValues_addTimingLimits(
                       TTmng_SetTestValues_Info Info,
                       TBoundaries Bound,
                       double MinPresc,
                       double MaxPresc,
                       double StepPresc)
  {
    double BoundFrom, BoundTill, BoundStep, BoundDiv, BoundStepLow;
    BoundStepLow = 0.0;
    BoundDiv = 0.0;
    BoundFrom = Bound.From * MinPresc;
    BoundTill = Bound.Till * MaxPresc;
    BoundStep = Bound.Step * StepPresc;
    if (BoundFrom < BoundTill)
    {
      BoundDiv = SYSTEM.Round((BoundTill - BoundFrom) / BoundStep);
      // Limits are only generated when the range holds more than two steps.
      if (BoundDiv > 2.0)
      {
        BoundFrom *= Info.ClkArr[TSpeedMode.first().ordinal()];
        BoundStep *= Info.ClkArr[TSpeedMode.first().ordinal()];
        BoundTill *= Info.ClkArr[TSpeedMode.first().ordinal()];

        BoundStepLow = BoundStep;
        // A precision below the low bound is widened: to half the range when From is over half of
        // Till (never below the original step), otherwise to From. With From 10, Till 100 and step
        // 1 ticks, prec becomes 10 and init becomes 10 + 45 * 1 = 55.
        if (BoundStep < BoundFrom)
        {
          if (2.0 * BoundFrom > BoundTill)
          {
            BoundStep = (BoundTill - BoundFrom) / 2.0;
            if (BoundStepLow > BoundStep)
              BoundStep = BoundStepLow;
          }
          else
            BoundStep = BoundFrom;
        };

        String TimeStr = "low:" + setTestValues_getTicksStr(BoundFrom, true) + ";prec:" + setTestValues_getTicksStr(BoundStep, true) + ";high:" + setTestValues_getTicksStr(BoundTill, false) + ";init:" + setTestValues_getTicksStr(BoundFrom + SYSTEM.Trunc((BoundDiv + 1.0) / 2.0) * BoundStepLow, true);
        setTestValues_addTime_Limits(Info, TimeStr);
      }
    }
  }


  private static  void  setTestValues_computeNumValues(
                       TTmng_SetTestValues_Info Info, 
                       int ReqNumValues, 
                       int OptBoundValues, 
                       int NumBoundIntervals, 
                       SYSTEM_PLONGINT SkipVrnts,
                       SYSTEM_PLONGINT BoundValues)
  {
    // Zero requested means automatic: thin out long variant lists. For example, 100 intervals give
    // a skip of 6 and 300 give a skip of 5.
    if (ReqNumValues == 0)
    {
      BoundValues.val = OptBoundValues;
      if (NumBoundIntervals == 1)
      {
        SkipVrnts.val = 1;
        if (OptBoundValues > 1)
          BoundValues.val = 2 * OptBoundValues;
      }
      else 
        if (NumBoundIntervals < 8)
          SkipVrnts.val = 1;
        else 
          if (NumBoundIntervals < 64)
            SkipVrnts.val = NumBoundIntervals / 7;
          else 
            if (NumBoundIntervals < 256)
              SkipVrnts.val = NumBoundIntervals / 16;
            else 
              SkipVrnts.val = 1 + NumBoundIntervals / 64;
    }
    else 
    {
      // Pick the skip so that bound values times visited variants comes near the request. For 10
      // requested, 3 optimal and 10 variants, the skip is 3 and BoundValues is Round(10/3) = 3.
      if (ReqNumValues >= OptBoundValues * Info.AVrnts.NumOfValues)
        SkipVrnts.val = 1;
      else 
        SkipVrnts.val = Utils_Convert.maxI(1, (int)SYSTEM.Round(
             (double)(OptBoundValues * Info.AVrnts.NumOfValues) / ReqNumValues));
      BoundValues.val = Utils_Convert.maxI(1, (int)SYSTEM.Round(
             (double)ReqNumValues / Utils_Convert.maxI(1, 
             Info.AVrnts.NumOfValues / SkipVrnts.val)));
    }
  }

  private void  setTestValues_genTestValues_NoneList(
                       TTmng_SetTestValues_Info Info, 
                       int NumTestValues, 
                       boolean rtsNONE)
  {
    int Ind;
    int SkipVrnts, BoundInd, BoundValues;
    SkipVrnts = 0;
    BoundValues = 0;

    Ind = Info.AVrnts.NumOfValues;
    SYSTEM_PLONGINT ref0_SkipVrnts = new SYSTEM_PLONGINT(SkipVrnts);
    SYSTEM_PLONGINT ref1_BoundValues = new SYSTEM_PLONGINT(BoundValues);
    setTestValues_computeNumValues(Info, NumTestValues, 3, Ind, ref0_SkipVrnts, ref1_BoundValues);
    SkipVrnts = ref0_SkipVrnts.val;
    BoundValues = ref1_BoundValues.val;

    BoundInd = 1;
    // Values.a is indexed from 1. Ind counts the variants not yet visited.
    while (Ind > 0)
    {
      if (NumTestValues == 1)
        setTestValues_addTiming_NoneList(Info, Info.AVrnts.Values.a[BoundInd], 1, 1.0, 1.0, 1.0, rtsNONE);
      else 
        if (BoundValues == 1 && Ind == Info.AVrnts.NumOfValues)
          setTestValues_addTiming_NoneList(Info, Info.AVrnts.Values.a[BoundInd], -2, 1.0, 1.0, 1.0, rtsNONE);
        else 
          if (BoundValues == 1 && Ind == 1)
            setTestValues_addTiming_NoneList(Info, Info.AVrnts.Values.a[BoundInd], -1, 1.0, 1.0, 1.0, rtsNONE);
          else
            setTestValues_addTiming_NoneList(Info, Info.AVrnts.Values.a[BoundInd], BoundValues, 1.0, 1.0, 1.0, rtsNONE);
      // Without AllPossible, generation stops at the first variant that produced a result.
      if (!Info.AllPossible && Info.ResultVal.length() != 0)
        return;

      // When the remaining variants fit within one skip, jump straight to the last one so it is
      // always tested. With 9 variants and a skip of 3, the visits are 1, 4, 7 and 9.
      if (Ind > 1 && Ind <= SkipVrnts)
      {
        BoundInd += Ind - 1;
        Ind = 1;
      }
      else
      {
        BoundInd += SkipVrnts;
        Ind -= SkipVrnts;
      }
    }
  }
}
