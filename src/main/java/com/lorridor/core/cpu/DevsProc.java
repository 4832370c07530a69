/*
 * Converts peripheral settings such as edges, pull resistors, open-drain modes, prescalers, data
 * widths and interrupt priorities between enum values, display strings and the values a device's
 * Access set of TCPUDevices supports. The select methods take a requested setting plus Access and
 * return the supported value, or an auto or error marker when the request cannot be met. The list
 * builders and devsproc_getSelPriorityValue walk Pocet consecutive TPLimit ranges from the limit's
 * current position. The symbol tables, DirToAccess and EdgeToAccess stay null until
 * initializeModule runs, and it fills them only once.
 */
package com.lorridor.core.cpu;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.Cmpnts.TDirection;
import com.lorridor.core.components.Cmpnts.TEdgeType;
import com.lorridor.core.components.Cmpnts.TODE_Mode;
import com.lorridor.core.components.Cmpnts.TPullMode;
import com.lorridor.core.cpumodel.Devices;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TAnyDevice.TCPUDevices;
import com.lorridor.core.cpumodel.TPLimit;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;

import java.util.EnumSet;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;

public class DevsProc {
 
 /**
  * Set before any dependency is initialised, so a nested call back into initializeModule returns
  * at once instead of repeating the work.
  */
 static boolean DevsProc_loaded = false;
  
 @Deprecated
 public static Set<TCPUDevices>[] DirToAccess = (EnumSet<TCPUDevices>[])new EnumSet[TDirection.values().length];
  
 @Deprecated
 public static Set<TCPUDevices>[] EdgeToAccess = (EnumSet<TCPUDevices>[])new EnumSet[TEdgeType.values().length];
  
 @Deprecated
 @NonNull
 public static final String prsclstrAUTO = "Auto select";
  
 /**
  * Returns true only when all four nested conditions hold: Access does not match the interrupt
  * pattern, Access either offers a renamable peripheral or has nothing from the universal-device
  * exclusion set, the name is not exactly "CPU" (case-sensitive), and generated code is not
  * frozen.
  */
 public static boolean devsproc_canRenamePeripheral(final String PrphName, final Set<TCPUDevices> Access, final TPE_Sts PE_Sts) {
  if (! TAnyDevice.intersect(TAnyDevice.CPU_DEVICES_Interrupt_Pin, Access).equals(TAnyDevice.CPU_DEVICES_Interrupt)) if ((! TAnyDevice.isIntersectEmpty(TAnyDevice.CPU_DEVICES_ALLOW_RENAME_PRPHS, Access)) || (TAnyDevice.isIntersectEmpty(Access, TAnyDevice.CPU_DEVICES_UNIVERSAL_DEVICE_NOT_ACCESS))) if (!"CPU".contentEquals(PrphName)) if (! PE_Sts.GeneratedCodeFrozen) return true;
  return false;
 }; // devsproc_canRenamePeripheral(...)
  
 @NonNull
 public static final String prsclstrAUTO_DEPRECATED = "Auto selected prescaler";
 /**
  * Same text as pullstrOFF, so a stored default matches the display string pullToString gives for
  * pullOFF.
  */
 @NonNull
 public static final String defaultPULL = "no pull resistor";
 @NonNull
 public static final String pullstrOFF = "no pull resistor";
 @NonNull
 public static final String pullstrOFF_SHORT = "no pull";
 @NonNull
 public static final String pullstrUP = "pull up";
 @NonNull
 public static final String pullstrDOWN = "pull down";
 @NonNull
 public static final String pullstrAUTO_UP = "pull up or no pull";
 @NonNull
 public static final String pullstrAUTO_DOWN = "pull down or no pull";
 @NonNull
 public static final String pullstrAUTO = "autoselected pull";
 @NonNull
 public static final String pullstrNO_INIT = "no initialization";
 @NonNull
 public static final String pullstrNO_INIT_SHORT = "no init";
 @NonNull
 public static final String defaultEDGE = "auto selected edge";
 @NonNull
 public static final String priorstrINT_DEFAULT = "default";
 @NonNull
 public static final String priorstrINT_DISABLED = "disabled";
 @NonNull
 public static final String priorstrSAME = "same as interrupt";
 @NonNull
 public static final String priorstrMIN = "minimal priority";
 @NonNull
 public static final String priorstrLOW = "low priority";
 @NonNull
 public static final String priorstrMED = "medium priority";
 @NonNull
 public static final String priorstrHIGH = "high priority";
 @NonNull
 public static final String priorstrMAX = "maximal priority";
 @NonNull
 public static final String priorstrENABLED = "interrupts enabled";
 @NonNull
 public static final String priorstrDISABLED= "interrupts disabled";
 /**
  * The default priority texts reuse entries of the priority list, so a stored default always
  * matches one of the fixed names default_getPriorList adds.
  */
 @NonNull
 public static final String defaultPRIOR = priorstrMIN;
 @NonNull
 public static final String defaultEVENTPRIOR = priorstrSAME;
 @NonNull
 public static final String defaultEVENTPRIOR2 = priorstrDISABLED;
 @NonNull
 public static final String MCF_PRIOR_LEVEL_NAME = "level ";
 @NonNull
 public static final String MCF_PRIOR_LEVEL_PRIOR_NAME = "priority within level ";
 @NonNull
 public static final String MCF_MIDPOINT_PRIOR_LEVEL = "midpoint priority within level";
 @NonNull
 public static final String defaultCNVTIME = "high speed conversion";
 public static final char defaultSERIALWIDTH = '8';
 public static final char defaultSTOPBIT = '1';
 public static final @NonNull String defaultBUFFER = "Autoselected buffer";
 /**
  * Display names returned by edgeToString; edgestrAUTO has the same text as defaultEDGE.
  */
 @NonNull
 static final String edgestrAUTO   = "auto selected edge";
 @NonNull
 static final String edgestrRISING = "rising edge";
 @NonNull
 static final String edgestrFALLING= "falling edge";
 @NonNull
 static final String edgestrBOTH   = "both edges";
 @NonNull
 static final String edgestrLEVEL1 = "high level";
 @NonNull
 static final String edgestrLEVEL0 = "low level";
 /**
  * defaultCNVTIME has the same text as cnvtimestrHIGH, so the default reads as the high speed
  * choice.
  */
 static @NonNull
 final String cnvtimestrHIGH = "high speed conversion";
 static @NonNull
 final String cnvtimestrMED  = "med speed conversion";
 static @NonNull
 final String cnvtimestrLOW  = "low speed conversion";
 static @NonNull
 final String prefixADPrescaler = "prescaler /";
 static final char stopbitstr1 = '1';
 static @NonNull
 final String stopbitstr1_5 = "1.5";
 static final char stopbitstr2 = '2';
 
 public static String edgeToString(final Cmpnts.TEdgeType EdgeType) {
  String Result = "";
  switch (EdgeType) {
   case edgeAUTO    :    Result =          String.valueOf(DevsProc.edgestrAUTO); break;
   case edgeRISING  :    Result =          String.valueOf(DevsProc.edgestrRISING); break;
   case edgeFALLING :    Result =          String.valueOf(DevsProc.edgestrFALLING); break;
   case edgeBOTH    :    Result =          String.valueOf(DevsProc.edgestrBOTH); break;
   case edgeLEVEL1  :    Result =          String.valueOf(DevsProc.edgestrLEVEL1); break;
   case edgeLEVEL0  :    Result =          String.valueOf(DevsProc.edgestrLEVEL0); break;
   // Reached only for a constant without a case above, so each new TEdgeType needs its own mapping
   // here.
   default          :  throw ExceptionDelphi.Create("unknown edge type");
  } // switch
  return Result;
 }; // edgeToString(...)
 
 /**
  * Adapts EdgeType to Access.
  */
 public static TEdgeType devsproc_selectEdge(final Cmpnts.TEdgeType EdgeType, final Set<TCPUDevices> Access) {
  // An automatic request resolves to rising if Access offers it, otherwise falling, otherwise it
  // stays auto. An explicit edge is kept only when its own access set overlaps Access; otherwise
  // it falls back to auto.
  switch (EdgeType) {  // EdgeType
   case edgeAUTO:
    if (Access.contains(TCPUDevices.d_RisingEdge)) return TEdgeType.edgeRISING;
    else if (Access.contains(TCPUDevices.d_FallingEdge)) return TEdgeType.edgeFALLING;
    else return TEdgeType.edgeAUTO;
   default:
    if (TAnyDevice.isIntersectEmpty(EdgeType.getAccess(), Access)) return TEdgeType.edgeAUTO;
    else return EdgeType;
  } // switch
 };
 /**
  * Returns the prescaler value, 0 for auto select or an empty string.
  */
 public static int getTimerPrescaler(@NonNull final String Prescaler) {
  // Both the auto text and an empty string give 0, so callers cannot tell "auto" from "unset" by
  // the result.
  if ((DevsProc.prsclstrAUTO.equals(Prescaler)) || (Prescaler.length() == 0)) {
   return 0;
  } else {
   return SysUtilsReplacement.strToInt(Prescaler);
  }
 }; // getTimerPrescaler(...)
 @NonNull
 public static TStringList getPrsclList(int Pocet, TPLimit Limits, final boolean AutoSelect) {
  TStringList Result = null;
  long Val = 0;
  long Step = 0;
  long CurLimitDiff = 0;
  String ValueName = "";
  int Ind = 0;
  TPLimit ALimit = null;
  Result = new TStringList();
  long TotalPrscValuesCount = 0;
  if (Limits != null) {
   ALimit = new TPLimit(Limits.c);
   ALimit.setCurPos(Limits.getCurPos());
   for (Ind = Pocet - 1;Ind >= 0;Ind--) {
    // Adds till minus from, which is one less than the number of values in the range, so the 1024
    // threshold compares spans rather than entry counts.
    TotalPrscValuesCount += ALimit.getCurTill() - ALimit.getCurFrom();
    ALimit.incCurPos();
   };
   SysUtils.DestroyNotNil(ALimit); ALimit = null;
  };
  // Added before any numbers, so the auto entry is always index 0 when requested.
  if (AutoSelect) Result.add(DevsProc.prsclstrAUTO);
  if (Limits != null) {
   ALimit = new TPLimit(Limits.c);
   ALimit.setCurPos(Limits.getCurPos());
   while (Pocet > 0) {
    // thin out long value lists
    if (TotalPrscValuesCount > 1024) {
     CurLimitDiff = (ALimit.getCurTill() - ALimit.getCurFrom()); 
     // Short ranges keep every value even when the total is large.
     if (CurLimitDiff < 64L) {
      Step = 1; }
     else if (CurLimitDiff < 128L) {
      Step = CurLimitDiff / 2L;}
     else if (CurLimitDiff < 256L) {
      Step = CurLimitDiff / 8L; }
     else if (CurLimitDiff < 512L) {
      Step = CurLimitDiff / 32L; }
     else if (CurLimitDiff < 1024L) {
      Step = CurLimitDiff / 128L; }
     else if (CurLimitDiff < 2048L) {
      Step = CurLimitDiff / 256L; }
     else if (CurLimitDiff < 4096L) {
      Step = CurLimitDiff / 512L; }
     else if (CurLimitDiff < 8192L) {
      Step = CurLimitDiff / 1024;}
     else Step = CurLimitDiff / 2048L;
    }
    else Step = 1;
    // Inclusive of the upper bound only when the step lands on it: a range 0..100 with step 50
    // lists 0, 50, 100, but with step 9 its last entry is 99. If till is below from, the range
    // adds nothing.
    for (Val = ALimit.getCurFrom();Val <= ALimit.getCurTill();Val += Step) {
     ValueName = UtilsText.longToString(Val);
     Result.add(ValueName);
    };
    ALimit.incCurPos();
    Pocet--;
   };
   SysUtils.DestroyNotNil(ALimit); ALimit = null;
  }; 
  return Result;
 };
 
 public static short widthToVal(final Set<TCPUDevices> Width) {
  // Checks from the smallest width upward, so the first match wins: {d_8, d_16} gives 8. Widths
  // not listed here, such as d_5 or d_X, give -1.
  if (Width.contains(TCPUDevices.d_1)) return 1;
  else if (Width.contains(TCPUDevices.d_4)) return 4;
  else if (Width.contains(TCPUDevices.d_8)) return 8;
  else if (Width.contains(TCPUDevices.d_16)) return 16;
  else if (Width.contains(TCPUDevices.d_24)) return 24;
  else if (Width.contains(TCPUDevices.d_32)) return 32;
  else if (Width.contains(TCPUDevices.d_48)) return 48;
  else if (Width.contains(TCPUDevices.d_64)) return 64;
  else return -1;
 }; // widthToVal(...)
 
 public static short timerWidthToVal(final Set<TCPUDevices> Width) {
  // For timers a width of d_1 means 0, whatever other widths are in the set; anything else is
  // handled like widthToVal.
  if (Width.contains(TCPUDevices.d_1)) return 0; else return DevsProc.widthToVal(Width);
 };
 
 public static String widthToStr(final TCPUDevices width) {
  switch (width) {
   case d_1    :        return ("1");
   case d_4    :        return ("4");
   case d_5    :        return ("5");
   case d_6    :        return ("6");
   case d_7    :        return ("7");
   case d_8    :        return ("8");
   case d_9    :        return ("9");
   // Widths 10 to 15 raise a failed assertion, and if DelphiSystem.Assert returns, the number is
   // still returned as text.
   case d_10: DelphiSystem.Assert(false, "Width 10 not supported"); return ("10");
   case d_11: DelphiSystem.Assert(false, "Width 11 not supported"); return ("11");
   case d_12: DelphiSystem.Assert(false, "Width 12 not supported"); return ("12");
   case d_13: DelphiSystem.Assert(false, "Width 13 not supported"); return ("13");
   case d_14: DelphiSystem.Assert(false, "Width 14 not supported"); return ("14");
   case d_15: DelphiSystem.Assert(false, "Width 15 not supported"); return ("15");
   case d_16   :        return ("16");
   // The variable width d_X is shown as the range "1-8".
   case d_X     :       return ("1-8");
   case d_24    :        return ("24");
   case d_32    :        return ("32");
   case d_48    :        return ("48");
   case d_64    :        return ("64");
   default:
    throw ExceptionDelphi.Create("Unknown width");
  }
 }; // widthToStr(...)
  
 @NonNull
 public static String pullToSymbol(final TPullMode PullMode) {
  // Looks up by ordinal, so it returns null until initializeModule has filled the table.
  return PULL_2_SYMBOL_STR[PullMode.ordinal()];
 };
 public static String pullToString(final TPullMode PullMode) {
  String Result = "";
  switch (PullMode) {
   case pullOFF    :   Result = String.valueOf(DevsProc.pullstrOFF); break;
   case pullUP     :   Result = String.valueOf(DevsProc.pullstrUP); break;
   case pullDOWN   :   Result = String.valueOf(DevsProc.pullstrDOWN); break;
   case pullAUTOUP :   Result = String.valueOf(DevsProc.pullstrAUTO_UP); break;
   case pullAUTODOWN:  Result = String.valueOf(DevsProc.pullstrAUTO_DOWN); break;
   case pullAUTO   :   Result = String.valueOf(DevsProc.pullstrAUTO); break;
   case pull_NO_INIT:  Result = String.valueOf(DevsProc.pullstrNO_INIT); break;
   default: throw ExceptionDelphi.Create("Unknown pull mode");
  };
  return Result;
 }; // pullToString(...)
 public static Cmpnts.TPullMode devsproc_selectPullMode(final TPullMode PullMode, final Set<TCPUDevices> Access) {
  // Explicit modes are kept only if Access offers them. pullAUTOUP prefers up and then off,
  // pullAUTODOWN prefers down and then off, and pullAUTO tries off, up and down in that order.
  // Every unmet case breaks out and ends in pullAUTO: pullDOWN with Access {d_PullUp} gives
  // pullAUTO.
  switch (PullMode) { 
   case pullOFF : if (Access.contains(TCPUDevices.d_PullsOff)) return TPullMode.pullOFF; break;
   case pullUP : if (Access.contains(TCPUDevices.d_PullUp)) return TPullMode.pullUP; break;
   case pullDOWN : if (Access.contains(TCPUDevices.d_PullDown)) return TPullMode.pullDOWN; break;
   case pullAUTOUP : if (Access.contains(TCPUDevices.d_PullUp)) return TPullMode.pullUP; else if (Access.contains(TCPUDevices.d_PullsOff)) return TPullMode.pullOFF; break;
   case pullAUTODOWN : if (Access.contains(TCPUDevices.d_PullDown)) return TPullMode.pullDOWN; else if (Access.contains(TCPUDevices.d_PullsOff)) return TPullMode.pullOFF; break;
   case pullAUTO : if (Access.contains(TCPUDevices.d_PullsOff)) return TPullMode.pullOFF;
    else if (Access.contains(TCPUDevices.d_PullUp)) return TPullMode.pullUP;
    else if (Access.contains(TCPUDevices.d_PullDown)) return TPullMode.pullDOWN;
    break;
   // No-initialisation passes through regardless of Access.
   case pull_NO_INIT: return TPullMode.pull_NO_INIT;
   default: throw ExceptionDelphi.Create("Unknown pull mode");
  }; // switch
  return TPullMode.pullAUTO;
 }; // devsproc_selectPullMode(...)
 
 /**
  * Returns a pull mode offered by Access other than PullMode; pullAUTO if there is none or all three are offered.
  * */
 public static TPullMode pullVariant(final TPullMode PullMode, final Set<TCPUDevices> Access) {
  TPullMode Result = TPullMode.pullAUTO;
  // Automatic and no-init requests have no alternative and return pullAUTO at once.
  if ((PullMode == TPullMode.pullAUTOUP) || (PullMode == TPullMode.pullAUTODOWN)
      || (PullMode == TPullMode.pullAUTO) || (PullMode == TPullMode.pull_NO_INIT)) return Result;
  int Card = 0;
  // The checks run up, down, off, and a later match overwrites an earlier one. So pullOFF with
  // {d_PullUp, d_PullDown} gives pullDOWN, and pullUP with {d_PullUp, d_PullsOff} gives pullOFF.
  // pullUP with only {d_PullUp} leaves pullAUTO.
  if (Access.contains(TCPUDevices.d_PullUp)) {
   Card++;
   if (PullMode != TPullMode.pullUP) Result = TPullMode.pullUP;
  };
  if (Access.contains(TCPUDevices.d_PullDown)) {
   Card++;
   if (PullMode != TPullMode.pullDOWN) Result = TPullMode.pullDOWN;
  };
  if (Access.contains(TCPUDevices.d_PullsOff)) {
   Card++;
   if (PullMode != TPullMode.pullOFF) Result = TPullMode.pullOFF;
  };
  // When Access offers all three modes no single alternative is chosen: pullUP with up, down and
  // off gives pullAUTO.
  if (Card > 2) Result = TPullMode.pullAUTO;
  return Result;
 } // pullVariant(...)
 
 public static TODE_Mode selectODE_Mode(final TODE_Mode ODE, final Set<TCPUDevices> Access) {
  switch (ODE) {
   // Off is an error only when the pin has ODE but cannot switch it, meaning d_ODE is present
   // without d_ODEEnable.
   case odeOFF: if (Access.contains(TCPUDevices.d_ODE) && (!Access.contains(TCPUDevices.d_ODEEnable))) return TODE_Mode.ode_ERROR; else return ODE;
   case odeON: if (! Access.contains(TCPUDevices.d_ODE)) return TODE_Mode.ode_ERROR; else return ODE;
   case odePULLUP: if (! Access.contains(TCPUDevices.d_ODE_PullUp)) return TODE_Mode.ode_ERROR; else return ODE;
   // Tries off, on and pull-up in that order by recursing with each concrete mode, and returns the
   // first one that comes back unchanged.
   case ode_AUTOSELECT:
    if (DevsProc.selectODE_Mode(TODE_Mode.odeOFF, Access) == TODE_Mode.odeOFF) return TODE_Mode.odeOFF;
    else if (DevsProc.selectODE_Mode(TODE_Mode.odeON, Access) == TODE_Mode.odeON) return TODE_Mode.odeON;
    else if (DevsProc.selectODE_Mode(TODE_Mode.odePULLUP, Access) == TODE_Mode.odePULLUP) return TODE_Mode.odePULLUP;
    else { // wrong configuration
     DelphiSystem.Assert(false, "selectODE_Mode: false");
     return TODE_Mode.ode_ERROR;
    }
   // ode_ERROR itself, and any other constant, maps to ode_ERROR.
   default: return TODE_Mode.ode_ERROR;
  }
 }; // selectODE_Mode(...)
 
 @NonNull
 public static String odeToSymbol(final TODE_Mode ODE) {
  // Indexed by ordinal and null before initializeModule; ode_ERROR and ode_AUTOSELECT both map to
  // "_undefined_".
  return ODE_TO_SYMBOL[ODE.ordinal()];
 };
 
 /**
  * Lists the fixed priority names first: the optional "same as interrupt", the five levels, then
  * the optional "disabled". After them come every integer of the Pocet ranges. Example: one range
  * 0..3 with both flags gives seven names followed by "0" to "3". Limits is advanced in place and
  * then moved back to its starting position.
  */
 public static TStringList default_getPriorList(int Pocet, TPLimit Limits, 
  final boolean CanSameAsIntr, final boolean CanDisable) {
  TStringList Result = null;
  long Val = 0;
  int ii=0;
  Result = new TStringList();
  if (CanSameAsIntr) Result.add(priorstrSAME);
  Result.add(priorstrMIN);
  Result.add(priorstrLOW);
  Result.add(priorstrMED);
  Result.add(priorstrHIGH);
  Result.add(priorstrMAX);
  if (CanDisable) Result.add(priorstrDISABLED);
  if (Limits != null) {
   ii=Limits.getCurPos();
   while (Pocet > 0) {
    Val = Limits.getCurFrom();
    while (Val <= Limits.getCurTill()) {
     Result.add(UtilsText.longToString(Val));
     Val++;
    };
    Limits.incCurPos();
    Pocet--;
   };
   Limits.setCurPos(ii);
  };
  return Result;
 }; // default_getPriorList(...)
 
 public static TStringList devsproc_getEventPriorList(int Pocet, TPLimit Limits, final boolean CanSameAsIntr) {
  TStringList Result = null;
  // A single range from a non-negative start up to 1 is treated as an on/off switch. Its list
  // holds only the optional "same" entry plus disabled and enabled, with no numbers.
  if ((Pocet == 1) && (Limits.getCurFrom() >= 0) && (Limits.getCurTill() == 1)) {
   Result = new TStringList();
   if (CanSameAsIntr) Result.add(priorstrSAME);
   Result.add(priorstrDISABLED);
   Result.add(priorstrENABLED);
   return Result;
  };
  return default_getPriorList(Pocet, Limits, CanSameAsIntr, true);
 }; // devsproc_getEventPriorList(...)
 /**
  * Snaps Req to a value inside the ranges and restores Limits' position in the finally block. With
  * ascending ranges, a Req inside a range is returned as is. A Req in a gap goes to the nearer
  * bound, with ties going to the lower one, and a Req above every range gives the last till.
  * Example: ranges 0..3 and 8..15 turn 6 into 8, because 6-3 > 8-6, and turn 5 into 3.
  */
 static int findBestPrior(final long Req, int Pocet, final TPLimit Limits) {
  int Result = 0;
  assert Limits != null;
  short ii = (short)Limits.getCurPos();
  try {
   Result  = (int)Limits.getCurFrom();
   while (Pocet > 0) {
    if (Req < Limits.getCurFrom()) {
     // On the first range Result still equals that range's from, so a Req below every range
     // returns the lowest value.
     if ((Req-Result)>(Limits.getCurFrom()-Req)) return (int)Limits.getCurFrom(); 
     else return Result;
    }
    else if (Req <= Limits.getCurTill()) return (int)Req;
    else Result = (int)Limits.getCurTill();
    Limits.incCurPos();
    Pocet--;
   };
   return Result;
  } finally {
   Limits.setCurPos(ii);
  }
 }; // findBestPrior(...)
 
 /**
  * Ordered from highest to lowest priority, so isLssThan(pMIN) is true for pMAX. next() on pMIN
  * and prev() on pMAX index past the array and throw.
  */
 enum TPriorityType {
  pMAX,
  pHIGH,
  pMED,
  pLOW,
  pMIN;
  
  public TPriorityType next() {
   return values()[ordinal() + 1];
  };
  public TPriorityType prev() {
   return values()[ordinal() - 1];
  };
  public static TPriorityType first() {
   return values()[0];
  };
  public static TPriorityType last() {
   return values()[values().length - 1];
  };
  public boolean isLssThan(Enum<?> X) {
   return ordinal() < X.ordinal();
  };
  public boolean isLeqThan(Enum<?> X) {
   return ordinal() <= X.ordinal();
  };
  public boolean isGtrThan(Enum<?> X) {
   return ordinal() > X.ordinal();
  };
  public boolean isGeqThan(Enum<?> X) {
   return ordinal() >= X.ordinal();
  };
 };
 /**
  * Turns a priority name or numeric text into a value within the Pocet ranges, or -1. With Swap
  * set, MAX and MIN trade places and so do HIGH and LOW, while MED stays put, for targets whose
  * priority numbers run the other way.
  */
 public static int devsproc_getSelPriorityValue(final String Priority, int Pocet, final TPLimit Limits,
  final boolean Swap) {
  int Result = 0;
  int P = 0;
  TPLimit LastLimit = null;
  short ii = 0;
  long Result64 = 0;
  // No ranges or no limit object means there is no value to pick.
  if ((Pocet == 0) || (Limits == null)) return -1;
  long MinPriority = 0;
  TPriorityType PT;
   if (priorstrMAX.contentEquals(Priority)) {
    if (Swap) PT = TPriorityType.pMIN;
    else PT = TPriorityType.pMAX;
   }
   else if (priorstrMIN.contentEquals(Priority)) {
    if (Swap) PT = TPriorityType.pMAX;
    else PT = TPriorityType.pMIN;
   }
   else if (priorstrHIGH.contentEquals(Priority)) {
    if (Swap) PT = TPriorityType.pLOW;
    else PT = TPriorityType.pHIGH;
   }
   else if (priorstrLOW.contentEquals(Priority)) {
    if (Swap) PT = TPriorityType.pHIGH;
    else PT = TPriorityType.pLOW;
   }
   else if (priorstrMED.contentEquals(Priority)) {
    PT = TPriorityType.pMED;
   }
   else {
    ii = (short)Limits.getCurPos();
    try {
     Result64 = (long)SysUtilsReplacement.strToIntDef(Priority, -1);
     if (Result64 >= 0) {
      while ((Pocet > 0) && ((Result64 < Limits.getCurFrom()) || (Result64 > Limits.getCurTill()))) {
       Limits.incCurPos();
       Pocet--;
      };
      if (Pocet == 0) Result64 = -1;
     } // if (Result64 >= 0)
     else Result64 = -1;
     Result = (int)Result64;
    }
    catch (final Exception _e) {
     PEDebug.printStackTraceForDebug(_e);
     Result = -1;
    };
    Limits.setCurPos(ii);
    return Result;
   };
  MinPriority = Limits.getCurFrom();
  // The minimum is the from of the current range, which is also the first range scanned.
  if (PT.equals(TPriorityType.pMIN)) return (int)MinPriority;
  else {
   P = Pocet;
   // A separate copy is advanced, so Limits keeps its position for the findBestPrior calls below.
   LastLimit = new TPLimit(Limits.c);
   LastLimit.setCurPos(Limits.getCurPos()); // CurrentLimitPos
   while (P > 1) {
    LastLimit.incCurPos();
    P--;
   }; // закончили, в LastLimit ссылка на последний лимит, соответствующий Pocet
   switch (PT) {
    case pMAX  :  Result = (int)LastLimit.getCurTill();
    break;
    case pHIGH :
     // The targets are fixed fractions of the sum of the minimum and the maximum, snapped into the
     // ranges. Example: ranges 4..10 give HIGH round(28/3 = 9.33) = 9, MED 7 and LOW round(14/3 =
     // 4.67) = 5.
     Result = findBestPrior(SYSTEM.Round(2.0*(MinPriority+LastLimit.getCurTill())/3.0), Pocet, Limits);
    break;
    case pMED :
     Result = findBestPrior(SYSTEM.Round((double)(MinPriority+LastLimit.getCurTill())/2.0), Pocet, Limits);
    break;
    case pLOW :
     Result = findBestPrior(SYSTEM.Round((double)(MinPriority+LastLimit.getCurTill())/3.0), Pocet, Limits);
    break;
    default: if (PEDebug.isFSLdebug()) throw ExceptionDelphi.Create("Unknown PriorityType");
     Result = -1;
    break;
   }; // switch
   LastLimit.Destroy();
  };
  return Result;
 }; // devsproc_getSelPriorityValue(...)
 
 @Deprecated // module initializer
 public static void main(final String[] _args) {
  initializeModule();
 }
 /**
  * @see main(String[] _args)
  */
 public static void initializeModule() {
  // The symbol arrays are reset first, then the dependent modules are initialised, and only then
  // are the lookup tables below filled.
  if (! DevsProc.DevsProc_loaded) {
   DevsProc.DevsProc_loaded = true;
   SYSTEM.InitArray(DevsProc.ODE_TO_SYMBOL);
   SYSTEM.InitArray(DevsProc.PULL_2_SYMBOL_STR);
   SYSTEM.initializeModule();
   Cmpnts.initializeModule();
   Devices.initializeModule();
   Classes.initializeModule();
   SysUtils.initializeModule();
   TPE_Sts.initializeModule();
   Utils_System.initializeModule();
   
   DevsProc.DirToAccess[Cmpnts.TDirection.dirINPUT.ordinal()] = EnumSet.of(TCPUDevices.d_PortInput);
   DevsProc.DirToAccess[Cmpnts.TDirection.dirOUTPUT.ordinal()] = EnumSet.of(TCPUDevices.d_PortOutput);
   DevsProc.DirToAccess[Cmpnts.TDirection.dirIO.ordinal()] = EnumSet.of(TCPUDevices.d_PortOutput, TCPUDevices.d_PortInput); 
    
   // Auto lists both single edges, so edgeAUTO covers whichever single edge the pin supports.
   DevsProc.EdgeToAccess[Cmpnts.TEdgeType.edgeAUTO.ordinal()] = EnumSet.of(TCPUDevices.d_FallingEdge, TCPUDevices.d_RisingEdge);
   DevsProc.EdgeToAccess[Cmpnts.TEdgeType.edgeRISING.ordinal()] = EnumSet.of(TCPUDevices.d_RisingEdge);
   DevsProc.EdgeToAccess[Cmpnts.TEdgeType.edgeFALLING.ordinal()] = EnumSet.of(TCPUDevices.d_FallingEdge);
   DevsProc.EdgeToAccess[Cmpnts.TEdgeType.edgeBOTH.ordinal()] = EnumSet.of(TCPUDevices.d_BothEdges);
   DevsProc.EdgeToAccess[Cmpnts.TEdgeType.edgeLEVEL1.ordinal()] = EnumSet.of(TCPUDevices.d_LevelHigh);
   DevsProc.EdgeToAccess[Cmpnts.TEdgeType.edgeLEVEL0.ordinal()] = EnumSet.of(TCPUDevices.d_LevelLow);
    
   DevsProc.ODE_TO_SYMBOL[Cmpnts.TODE_Mode.odeOFF.ordinal()] = "ODE_OFF";
   DevsProc.ODE_TO_SYMBOL[Cmpnts.TODE_Mode.odeON.ordinal()] = "ODE_ON";
   DevsProc.ODE_TO_SYMBOL[Cmpnts.TODE_Mode.odePULLUP.ordinal()] = "ODE_PullUp";
   // Error and auto-select have no symbol of their own and share the undefined marker.
   DevsProc.ODE_TO_SYMBOL[Cmpnts.TODE_Mode.ode_ERROR.ordinal()] = "_undefined_";
   DevsProc.ODE_TO_SYMBOL[Cmpnts.TODE_Mode.ode_AUTOSELECT.ordinal()] = "_undefined_";
    
   DevsProc.PULL_2_SYMBOL_STR[Cmpnts.TPullMode.pullOFF.ordinal()] = "off";
   DevsProc.PULL_2_SYMBOL_STR[Cmpnts.TPullMode.pullUP.ordinal()] = "up";
   DevsProc.PULL_2_SYMBOL_STR[Cmpnts.TPullMode.pullDOWN.ordinal()] = "down";
   DevsProc.PULL_2_SYMBOL_STR[Cmpnts.TPullMode.pullAUTOUP.ordinal()] = "up or none";
   DevsProc.PULL_2_SYMBOL_STR[Cmpnts.TPullMode.pullAUTODOWN.ordinal()] = "down or none";
   DevsProc.PULL_2_SYMBOL_STR[Cmpnts.TPullMode.pullAUTO.ordinal()] = "auto";
   DevsProc.PULL_2_SYMBOL_STR[Cmpnts.TPullMode.pull_NO_INIT.ordinal()] = "no initialization";
  };
 };
 @NonNull
 static String[] ODE_TO_SYMBOL = new String[Cmpnts.TODE_Mode.values().length];
 @NonNull
 static final String[] PULL_2_SYMBOL_STR = new String[Cmpnts.TPullMode.values().length];
};
