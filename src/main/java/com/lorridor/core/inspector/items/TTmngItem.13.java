package com.lorridor.core.inspector.items;
import com.lorridor.core.PEinterface.items.IPEInspectorTimingItem;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.DevsProc;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TTimingDefinitions;
import com.lorridor.core.cpumodel.TTotalTiming;
import com.lorridor.core.cpumodel.Timing;
import com.lorridor.core.defs.Types;
import com.lorridor.core.defs.Types.TRuntimeSetting;
import com.lorridor.core.defs.Types.TSpeedMode;
import com.lorridor.core.defs.Types.TTimingType;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;

/**
 * Timing item that checks and computes one timing requirement per speed mode. Its array fields are
 * indexed by the speed mode ordinal.
 */
public class TTmngItem extends TStrgPrev implements IPEInspectorTimingItem {


    
    /**
     * Timing error text; empty means no timing error.
     */
    @NonNull
    protected  String FTmngError = "";
    
    
    /**
     * Last timing warning text; empty means no warning was set.
     */
    @NonNull
    protected  String FTmngWarn = "";
 //hodnoty
    protected TTotalTiming FTotalTmg;
    protected TTimingDefinitions[] FTimingDef; //indexovane podla speed modu
    protected double[] FTotalPrsValue; //indexovane podla speed modu
    protected double[] FCommonPrsValue; //indexovane podla speed modu
    
    public TPrphItem FPeriphery;
    
    protected TPrscItem FPrescalerValue;
    private  TBoolItem sameValuesInAllModesItem;
    protected Tmg_Items.TTmngStts FTmngStts = Tmg_Items.TTmngStts.tsDSBLD;
    /**
     * Main timing item whose prescaler values compare-type items copy; it must end in tsGET before
     * they do.
     */
    protected TTmngItem FMain;
    
    

  
    
    
    /**
     * kontroluje platnost timng item hodnot na BE strane
     * @param errorInSpeedMode indikuje chybu casovania sposobenu CPU hodinami v aktualnom speed mode
     * @return true, ak je casovanie platne
     */
@Override    
public boolean checkTiming(boolean errorInSpeedMode){
       boolean Result;
        boolean SetTmngErrorAndExit;
boolean ShrdPrphPrscNeeded;
int Ind;
 TTimingDefinitions tmgDefInSpdMode;
 TTmngItem controlledItm;
 TCpu MainCpu;
 StringBuffer PrphNam;
 TPE_Sts PE_Sts;
 TCompnt Bean;
 StringBuffer ErrEx;
 double ReqItem,TmpVal,TimeVal;

 Result = false;

// With a controlled property assigned, this item only mirrors it: it takes over that item's
// result, error text and error status, and the rest of the method is skipped. If the controlled
// item is null, the result is false.
if (isAssignedControlledProperty()){
   controlledItm = getControlledProperty();
   if (controlledItm != null){
     Result = controlledItm.checkTiming(errorInSpeedMode);
     if (controlledItm.FTmngStts == Tmg_Items.TTmngStts.tsERR){
       setError(controlledItm.getExtraText());
       FTmngStts = Tmg_Items.TTmngStts.tsERR;
       FTmngError = "";
       }
     else if (controlledItm.FTmngStts == Tmg_Items.TTmngStts.tsTMG_ERR){
        setError(controlledItm.getExtraText());
        FTmngStts = Tmg_Items.TTmngStts.tsTMG_ERR;
        FTmngError = controlledItm.FTmngError;
        }
     else {
        FTmngError = "";
        if (containsAnyError(true))        checkIt_Ex();
     }
   }
   else  Result = false;
   return Result;
  }

			
SetTmngErrorAndExit = false; TimeVal=0; TmpVal=0;  Ind = 0;
PrphNam = new StringBuffer();
ShrdPrphPrscNeeded = false;
PE_Sts = FList.PE_Sts;
MainCpu = PE_Sts.TgtCpu; ReqItem = 0;
ErrEx = new StringBuffer();
// get timing component
Bean = getOwnerComponent();
assert (MainCpu != null)&&(Bean != null);


// Every status except tsSET either ends the call here or must reach tsCHCK through check(). A set
// item is recomputed without these checks.
if (FTmngStts != Tmg_Items.TTmngStts.tsSET){
  if (get_Error())   return Result;
  // A timing definition of Kind 1 in the current speed mode is accepted with no computation. Kind
  // 2048 is accepted only while the component has this speed mode disabled.
  if (FTimingDef[Hw_Items.getCurSpeedMode(this).ordinal()].Kind == 1)     return true;
  if ((FTimingDef[Hw_Items.getCurSpeedMode(this).ordinal()].Kind == 2048)&&((Bean == null)||(!Bean.isSpeedEnabled(Hw_Items.getCurSpeedMode(this)))))     return true;
  if (FTmngStts == Tmg_Items.TTmngStts.tsGET)return true;
  check();
  if (FTmngStts != Tmg_Items.TTmngStts.tsCHCK)  return Result;
  }



DelphiSystem.Assert((MainCpu != null),"TTmngItem.checkTiming: (MainCpu <> nil)" );
DelphiSystem.Assert((FPeriphery != null), "TTmngItem.checkTiming: (FPrph <> nil)");
tmgDefInSpdMode = FTimingDef[ PE_Sts.SpeedMode.ordinal()];
// A CPU clock failure zeroes both prescaler values for the current mode, so items that copy them
// from this one see 0 and not stale figures.
if (errorInSpeedMode){
    FTotalPrsValue[ PE_Sts.SpeedMode.ordinal()] = 0;
    FCommonPrsValue[ PE_Sts.SpeedMode.ordinal()] = 0;
    if (!get_Error())
         setError("Timing setting failed because of CPU clock");
    SetTmngErrorAndExit = true;
  }


if (!SetTmngErrorAndExit){
  // With an external clock the total prescaler is Prescaler * Items[1] and the counter is fixed at
  // 1. For example, Prescaler 4 and Items[1] 8 give a total of 32. These values are written even
  // when a main timing is assigned and the error is raised.
  if (getTimingType() == TTimingType.tmgTMRCNTR_EXT_CLK){
    if (FMain != null)         setError("Assigned main timing, not supported for external clock");
    else
          Result = true;
    FTotalPrsValue[ PE_Sts.SpeedMode.ordinal()] = tmgDefInSpdMode.Prescaler * tmgDefInSpdMode.Items[1];
    tmgDefInSpdMode.Presc[1] = tmgDefInSpdMode.Prescaler;
    FCommonPrsValue[ PE_Sts.SpeedMode.ordinal()] = tmgDefInSpdMode.Items[1];
    tmgDefInSpdMode.Total[1] = tmgDefInSpdMode.Prescaler * tmgDefInSpdMode.Items[1];
    tmgDefInSpdMode.Ctr[1] = 1;
  }
  else {
     // Internal timer or clock
    if (getTimingType().isTimerCompareTimingType()){
        if (FMain == null){
           setError("Unassigned main timing");
          SetTmngErrorAndExit = true;
          }
       if (!SetTmngErrorAndExit){
            // A main item still in tsSET is recomputed first so that its prescaler values for this
            // mode are current before they are copied. Only a main item that ends in tsGET is
            // accepted.
            if (FMain.FTmngStts == Tmg_Items.TTmngStts.tsSET)  FMain.checkTiming(false);
            if (FMain.FTmngStts != Tmg_Items.TTmngStts.tsGET){
                  if (FMain.isAutomaticValue())
                         setError("Auto select settings failed because there are no other proper requirements for timing configuration");
                  else         setError("Error in main timing: "+FMain.getItemName());
                  SetTmngErrorAndExit = true;
             }
        }

       if (!SetTmngErrorAndExit){
           // Set values
            if (FMain.FTotalPrsValue[ PE_Sts.SpeedMode.ordinal()] == 0)
                    FTotalPrsValue [ PE_Sts.SpeedMode.ordinal()] =         FMain.FCommonPrsValue[ PE_Sts.SpeedMode.ordinal()] * FMain.FTimingDef[ PE_Sts.SpeedMode.ordinal()].Presc[1];
            else  FTotalPrsValue[ PE_Sts.SpeedMode.ordinal()] = FMain.FTotalPrsValue[ PE_Sts.SpeedMode.ordinal()];
            FCommonPrsValue[ PE_Sts.SpeedMode.ordinal()] = FMain.FCommonPrsValue[ PE_Sts.SpeedMode.ordinal()];
          if (Bean.getSpeedModeEnabled(PE_Sts.SpeedMode,false)){
                    // An automatic value always works on a single item.
                    if (isAutomaticValue())  tmgDefInSpdMode.NumItems = 1;
                    Set<TAnyDevice.TCPUDevices> prphAccess=getPeriphery().getPrphAccess();
                    // Items are indexed from 1 and processed from the last down to the first.
                    for (  Ind = tmgDefInSpdMode.NumItems; Ind >= 1; Ind--){
                                  //set pres (copy link)
                              tmgDefInSpdMode.Presc[Ind] = FMain.FTimingDef[ PE_Sts.SpeedMode.ordinal()].Presc[Ind];
                               //count
                              long overClk;
                              //free running timer without PWM or compare counts up to its overrun
                              if(prphAccess.contains(TAnyDevice.TCPUDevices.d_TimerFree)&&
                                      (!prphAccess.contains(TAnyDevice.TCPUDevices.d_PWM)||!prphAccess.contains(TAnyDevice.TCPUDevices.d_TimerCompare))){
                                    short width=DevsProc.timerWidthToVal(prphAccess);
                                    if (width==0) 
                                      overClk=1;
                                    else
                                      overClk= 1L<<width; 
                              }
                              else overClk=-1;
                            switch (FTotalTmg.UnitType){
                                 case utTicks:
                                      // Ticks are scaled by the main item's total and this item's
                                      // total prescaler. For example, Items 50, main Total[1] 1000
                                      // and prescaler 5 give round(50*1000/5/100) = 100.
                                      if (overClk<0)                                          
                                            tmgDefInSpdMode.Ctr[Ind] = SYSTEM.Round((tmgDefInSpdMode.Items[Ind] * FMain.FTimingDef[PE_Sts.SpeedMode.ordinal()].Total[1]) / FTotalPrsValue[PE_Sts.SpeedMode.ordinal()] / 100.0);
                                      else                                            
                                            tmgDefInSpdMode.Ctr[Ind]	= overClk ;                                                                                 
                                      // The four CMPVAL types listed here allow a counter of 0.
                                      // All other types need at least 1.
                                      if ((getTimingType() == TTimingType.tmgCMPVAL_incl0) || (getTimingType() == TTimingType.tmgCMPVAL_full)||(getTimingType() == TTimingType.tmgCMPVAL_full_COMPACT) || (getTimingType() == TTimingType.tmgCMPVAL_incl0_COMPACT)){
                                     if(tmgDefInSpdMode.Ctr[Ind] < 0)                                          tmgDefInSpdMode.Ctr[Ind] = 0;
                                      }
                                     else{
                                        if (tmgDefInSpdMode.Ctr[Ind] < 1) 	tmgDefInSpdMode.Ctr[Ind] = 1;
                                      }
                                        //hi
                                      if ((getTimingType() == TTimingType.tmgCMPVAL_full) ||( getTimingType() == TTimingType.tmgCMPVAL_full_COMPACT) ) {
                                        if (tmgDefInSpdMode.Ctr[Ind] > FMain.FTimingDef[PE_Sts.SpeedMode.ordinal()].Ctr[1]) tmgDefInSpdMode.Ctr[Ind] = FMain.FTimingDef[PE_Sts.SpeedMode.ordinal()].Ctr[1];
                                     }
                                      else  {
                                        if (tmgDefInSpdMode.Ctr[Ind] >=  FMain.FTimingDef[PE_Sts.SpeedMode.ordinal()].Ctr[1])        tmgDefInSpdMode.Ctr[Ind] = FMain.FTimingDef[PE_Sts.SpeedMode.ordinal()].Ctr[1]-1;
                                     }
                                        // Total
                                        tmgDefInSpdMode.Total[Ind] = tmgDefInSpdMode.Ctr[Ind] * FTotalPrsValue[PE_Sts.SpeedMode.ordinal()];
                                        // CompVal is the counter truncated toward zero.
                                        tmgDefInSpdMode.CompVal[Ind] = SYSTEM.Trunc(tmgDefInSpdMode.Ctr[Ind]);
                                        break;

                                 case utSeconds:
                                        // In seconds mode the requested item is used as the
                                        // counter. It is clamped to MinCount, and to MaxCount only
                                        // when MaxCount is positive and above MinCount, so a
                                        // MaxCount of 0 sets no upper limit.
                                        if (overClk<0)
                                            tmgDefInSpdMode.Ctr[Ind] = tmgDefInSpdMode.Items[Ind];
                                        else                                            tmgDefInSpdMode.Ctr[Ind]	= overClk ;
                                        //low
                                        if (tmgDefInSpdMode.Ctr[Ind] < tmgDefInSpdMode.MinCount) 	tmgDefInSpdMode.Ctr[Ind] = tmgDefInSpdMode.MinCount;
                                         else   if ((tmgDefInSpdMode.MaxCount > tmgDefInSpdMode.MinCount) && (tmgDefInSpdMode.MaxCount > 0) && (tmgDefInSpdMode.Ctr[Ind] > tmgDefInSpdMode.MaxCount)) tmgDefInSpdMode.Ctr[Ind] = tmgDefInSpdMode.MaxCount;
                                     if ((getTimingType() == TTimingType.tmgCMPVAL_incl0) || (getTimingType() == TTimingType.tmgCMPVAL_full)||(getTimingType() == TTimingType.tmgCMPVAL_full_COMPACT) || (getTimingType() == TTimingType.tmgCMPVAL_incl0_COMPACT)) {
                                     if(tmgDefInSpdMode.Ctr[Ind] < 0)     tmgDefInSpdMode.Ctr[Ind] = 0;
                                    }
                                    else       {
                                         if (tmgDefInSpdMode.Ctr[Ind] < 1)	tmgDefInSpdMode.Ctr[Ind] = 1;
                                     }
                                            // Total
                                     tmgDefInSpdMode.Total[Ind] = tmgDefInSpdMode.Ctr[Ind] * FTotalPrsValue[PE_Sts.SpeedMode.ordinal()];
                                     tmgDefInSpdMode.CompVal[Ind] = SYSTEM.Trunc(tmgDefInSpdMode.Ctr[Ind]);
                                        // The range check here applies to the counter, not to the
                                        // total time.
                                        if ((tmgDefInSpdMode.Ctr[Ind] < tmgDefInSpdMode.Low[Ind]) || (tmgDefInSpdMode.Ctr[Ind] > tmgDefInSpdMode.High[Ind])) {
                                            setError("Error in timing setting"+ MainCpu.inCurSpeedModeNameInfo() + ", computed value ("+
                                               Timing.getValueWithUnit(tmgDefInSpdMode.CompVal[Ind], FTotalTmg.UnitType,FTotalTmg.UnitStr.toString()," ",false,false) +
                                              ") is out of precision");
                                             }
                                            break;
                                        default :
                                        //noOfBits, ms, us, ns
                                         ReqItem = tmgDefInSpdMode.Items[Ind];                                         
                                        // When the main item is a counter driven by an external or
                                        // input clock, requests of types that cannot include zero
                                        // are raised to at least the main total. Otherwise
                                        // requests are capped at the main total, except for the
                                        // NoHiLIMIT types.
                                        if (FMain.getTimingType() == TTimingType.tmgTMRCNTR_EXT_CLK || FMain.getTimingType() == TTimingType.tmgTMRCNTR_INP_CLK || FMain.getTimingType() == TTimingType.tmgTMRCNTR_INP_CLK_LIST) {
                                            if (getTimingType() == TTimingType.tmgPERIOD_INCL0 || getTimingType() == TTimingType.tmgPERIOD_LIST_incl0 || getTimingType() == TTimingType.tmgCMPVAL_full || getTimingType() == TTimingType.tmgCMPVAL_incl0 || getTimingType() == TTimingType.tmgCMPVAL_incl0_COMPACT || (getTimingType() == TTimingType.tmgCMPVAL_full_COMPACT) || getTimingType() == TTimingType.tmgUNIVERSAL_incl0 || getTimingType() == TTimingType.tmgUNIVERSAL_LIST_incl0) {

                                    }
                                    else  {
                                        if (ReqItem < FMain.FTimingDef[PE_Sts.SpeedMode.ordinal()].Total[1]) ReqItem = FMain.FTimingDef[ PE_Sts.SpeedMode.ordinal()].Total[1];
                                        }
                                     }
                                    else  {

                                        if ((getTimingType() != TTimingType.tmgCMPVAL_NoHiLIMIT) && (getTimingType() != TTimingType.tmgCMPVAL_NoHiLIMIT_COMPACT) && (ReqItem > FMain.FTimingDef[PE_Sts.SpeedMode.ordinal()].Total[1]) ) ReqItem = FMain.FTimingDef[ PE_Sts.SpeedMode.ordinal()].Total[1];

                                    }
                                        // A total prescaler below 1e-15 gives a counter of 0 and
                                        // avoids dividing by a near-zero value.
                                        if (overClk>0)
                                             tmgDefInSpdMode.Ctr[Ind] = overClk;
                                        else
                                        if (FTotalPrsValue[ PE_Sts.SpeedMode.ordinal()]< 1e-15)     tmgDefInSpdMode.Ctr[Ind] = 0;
                                        else
                                         tmgDefInSpdMode.Ctr[Ind] = SYSTEM.Round(ReqItem / FTotalPrsValue[PE_Sts.SpeedMode.ordinal()]);
                                          // low
                                        if ((getTimingType() == TTimingType.tmgCMPVAL_incl0) || (getTimingType() == TTimingType.tmgCMPVAL_full)||(getTimingType() == TTimingType.tmgCMPVAL_full_COMPACT) || (getTimingType() == TTimingType.tmgCMPVAL_incl0_COMPACT)){
                                      if(tmgDefInSpdMode.Ctr[Ind] < 0)    tmgDefInSpdMode.Ctr[Ind] = 0;
                                    }
                                      else
                                            if (ReqItem < 1e-16){
                                                     setError("Error in timing setting, impossible to set zero time");
                                                    SetTmngErrorAndExit = true;
                                                  }
                                            else        {
                                                if (tmgDefInSpdMode.Ctr[Ind] < 1) 	tmgDefInSpdMode.Ctr[Ind] = 1;
                                                }
                                        // hi
                                        if (!SetTmngErrorAndExit) {
                                            if (FMain.getTimingType() == TTimingType.tmgTMRCNTR_EXT_CLK || FMain.getTimingType() == TTimingType.tmgTMRCNTR_INP_CLK || FMain.getTimingType() == TTimingType.tmgTMRCNTR_INP_CLK_LIST) {
                                        if ((tmgDefInSpdMode.MaxCount > 0) && (tmgDefInSpdMode.MaxCount > tmgDefInSpdMode.MinCount)             && (tmgDefInSpdMode.Ctr[1] > tmgDefInSpdMode.MaxCount))   tmgDefInSpdMode.Ctr[1] = tmgDefInSpdMode.MaxCount;

                                    }

                                    else if ((getTimingType() != TTimingType.tmgCMPVAL_NoHiLIMIT) &&(getTimingType() != TTimingType.tmgCMPVAL_NoHiLIMIT_COMPACT)){
                                         if ((getTimingType() == TTimingType.tmgCMPVAL_full)||(getTimingType() == TTimingType.tmgCMPVAL_full_COMPACT))  {
                                            if (tmgDefInSpdMode.Ctr[Ind] >= FMain.FTimingDef[PE_Sts.SpeedMode.ordinal()].Ctr[1]) tmgDefInSpdMode.Ctr[Ind] = FMain.FTimingDef[ PE_Sts.SpeedMode.ordinal()].Ctr[1];
                                         }
                                       else
                                           if (tmgDefInSpdMode.Ctr[Ind]	>= FMain.FTimingDef[PE_Sts.SpeedMode.ordinal()].Ctr[1])	  tmgDefInSpdMode.Ctr[Ind] = FMain.FTimingDef[PE_Sts.SpeedMode.ordinal()].Ctr[1]-1;
                                      }
                                        // Total
                                         tmgDefInSpdMode.Total[Ind] = tmgDefInSpdMode.Ctr[Ind] * FTotalPrsValue[ PE_Sts.SpeedMode.ordinal()];
                                        tmgDefInSpdMode.CompVal[Ind] = SYSTEM.Trunc(tmgDefInSpdMode.Ctr[Ind]);
                                        // Range errors are reported only for manually entered
                                        // values. An automatic value on a peripheral that is not a
                                        // free-running timer gets the error below.
                                        if (!isAutomaticValue()) {
                                            if ((tmgDefInSpdMode.Total[Ind] > tmgDefInSpdMode.High[Ind]) || ((tmgDefInSpdMode.Total[Ind] < tmgDefInSpdMode.Low[Ind]))) {
                                                // The suffix naming the main item is added only when
                                                // the request was lowered by the main cap and the
                                                // result then fell below Low.
                                                if ((getTimingType() != TTimingType.tmgCMPVAL_NoHiLIMIT)&&(getTimingType() != TTimingType.tmgCMPVAL_NoHiLIMIT_COMPACT)&&(tmgDefInSpdMode.Total[Ind] < tmgDefInSpdMode.Low[Ind]) &&  (ReqItem < tmgDefInSpdMode.Items[Ind]))	{
                                                     ErrEx.setLength(0);
                                                    ErrEx.append("; Requested value exceeds value from item \"");
                                                    ErrEx.append(FMain.getItemName());
                                                    ErrEx.append('"');
                                         }
                                       else
                                           ErrEx.setLength(0);
                                        // The total is turned into ticks only to build the message
                                        // text.
                                        TimeVal = MainCpu.getTicksInTiming(tmgDefInSpdMode.Total[Ind],Timing.UnitType2TimingSource[FTotalTmg.UnitType.ordinal()]);
                                         setError("Error in timing setting"+ MainCpu.inCurSpeedModeNameInfo()+", computed value ("+
                                                  Timing.getValueWithUnit(TimeVal, FTotalTmg.UnitType,FTotalTmg.UnitStr.toString()," ",false,false) +
                                                  ") is out of precision"+ErrEx +"");
                                            SetTmngErrorAndExit = true;
                                            }
                                        }
                                        else if (!getPeriphery().getPrphAccess().contains(TAnyDevice.TCPUDevices.d_TimerFree))
                                              setError("\"Auto select\" can be used only for calculation of counter overrun period, timing requirement for selected peripheral is not fully specified: "+getPeriphery().getText());
                                        }
                                         break;
                            }
                        }
                    }
                }
          if (!SetTmngErrorAndExit)  	Result = true;
    }//not formula
    else  {
            // timing computed by CPU
        Result = MainCpu.getActual_Timing2(this,FPeriphery.getSelPeripheral(),FTotalTmg.RTS,tmgDefInSpdMode);
              if (!Result)  {
                //there is error
                  FTotalPrsValue[PE_Sts.SpeedMode.ordinal()] = 0;
                  FCommonPrsValue[ PE_Sts.SpeedMode.ordinal()] = 0;
                // If the component has this speed mode disabled, a failed computation is not an
                // error. The shared prescaler is resolved by peripheral name. If that also fails,
                // all 19 prescaler entries are marked -1, and the item still ends as tsGET.
                if (!Bean.getSpeedModeEnabled(PE_Sts.SpeedMode,false))         {
                  ShrdPrphPrscNeeded = needShrdPrphPrescaler(PrphNam);
                  if (ShrdPrphPrscNeeded)            {
                       DelphiSystem.Assert( (PrphNam.length() != 0), "TTmngItem.checkTiming: PrphNam <> ''");
                       if (!MainCpu.getActualTiming2(PrphNam.toString(), tmgDefInSpdMode))
                               for ( Ind = 1; Ind <= 19; Ind++) tmgDefInSpdMode.Presc[Ind] = -1;
                  }

                  Result = true;
                  FTmngStts = Tmg_Items.TTmngStts.tsGET;
                }
                else if (!get_Error())            {
                       if (isAutomaticValue())   setError( "Auto select settings failed because there are no other proper requirements for timing configuration");
                             else         setError("Timing setting failed because of another timing settings"+MainCpu.inCurSpeedModeNameInfo());
                }
                 SetTmngErrorAndExit = true;
               }
            if (!SetTmngErrorAndExit)  {
          //set prescaler value in prescaler component
               if (FPrescalerValue != null)               {

               if (FPrescalerValue.isInternalPrescaler())                    FPrescalerValue.checkTiming();

               }
              // A first prescaler of 0 leaves both derived prescaler values at 0.
              if (tmgDefInSpdMode.Presc[1] == 0)
                 {
                 FTotalPrsValue[PE_Sts.SpeedMode.ordinal()] = 0;
                 FCommonPrsValue[PE_Sts.SpeedMode.ordinal()] = 0;
                }
                else
                   {
                        // Compute prescaler values
                    if (FTotalTmg.RTS.isGeqThan(TRuntimeSetting.rtsLIST))  FTotalPrsValue[PE_Sts.SpeedMode.ordinal()] = 0;
                    else {
                        // For baud and universal types the total prescaler is Total[1] itself.
                        // Other types divide by the counter. For example, Total 1000 and Ctr 50
                        // give 20, and with OverClock and Over[1] 4 the result is 5.
                        if ((getTimingType() == TTimingType.tmgBAUD) || (getTimingType() == TTimingType.tmgUNIVERSAL) || (getTimingType() == TTimingType.tmgUNIVERSAL_incl0)|| 
                                (getTimingType() == TTimingType.tmgUNIVERSAL_LIST) || (getTimingType() == TTimingType.tmgUNIVERSAL_LIST_incl0)){
                          FTotalPrsValue[PE_Sts.SpeedMode.ordinal()] = tmgDefInSpdMode.Total[1] ;                       }
                        else  if (tmgDefInSpdMode.Ctr[1] == 0)   {
                           FTotalPrsValue[PE_Sts.SpeedMode.ordinal()] = 0 ;
                           // A zero counter is expected only for the period types that include
                           // zero; any other type is logged.
                           if ((getTimingType() != TTimingType.tmgPERIOD_INCL0) && (getTimingType() != TTimingType.tmgPERIOD_LIST_incl0))   Utils_Console.logConsole_Internal("getActualTiming2 -> Ctr=0, unsupported timing type");                        }
                          else
                               FTotalPrsValue[PE_Sts.SpeedMode.ordinal()] = tmgDefInSpdMode.Total[1] / tmgDefInSpdMode.Ctr[1] ;
                        if ((tmgDefInSpdMode.OverClock) && (tmgDefInSpdMode.Over[1] > 0))    FTotalPrsValue[PE_Sts.SpeedMode.ordinal()] = FTotalPrsValue[PE_Sts.SpeedMode.ordinal()] / tmgDefInSpdMode.Over[1];
                            }

                        if (tmgDefInSpdMode.Ctr[1] == 0)       FCommonPrsValue[PE_Sts.SpeedMode.ordinal()] = 0 ;
                          else              FCommonPrsValue[PE_Sts.SpeedMode.ordinal()] = tmgDefInSpdMode.Total[1] /  tmgDefInSpdMode.Presc[1] / tmgDefInSpdMode.Ctr[1];
                        if ((getTimingInfo() == Cmpnts.TTimingInfo.tmgiAD) && (FPeriphery != null) && (FPeriphery instanceof TPrscPrphItem) && (((TPrscPrphItem)FPeriphery).FPrescalerPeripheryType == Tmg_Items.TPrscPrphType.pptAD) && get_Error())
                              SetTmngErrorAndExit = true;

                    }
            if ((!SetTmngErrorAndExit) && ((getTimingType() == TTimingType.tmgBAUD) || (getTimingType() == TTimingType.tmgBAUD_LIST)))            {
                    for ( Ind = tmgDefInSpdMode.NumItems; Ind >= 1; Ind--)
                        if  ((tmgDefInSpdMode.Total[Ind] >= 0.1) && ((Math.abs(tmgDefInSpdMode.Items[Ind] - tmgDefInSpdMode.Total[Ind])) * 100 / tmgDefInSpdMode.Total[Ind] > 1.5)){
                          FTmngWarn = "Selected baudrate precision is above recommended 1.5% precision"+MainCpu.inCurSpeedModeNameInfo();
                            if (Ind > 1)   FTmngWarn = FTmngWarn + " in mode "+String.valueOf(Ind-1);
                        // Display Warning
                        setWarning(FTmngWarn);
                }

             }
            }
	}//formula

	  }
	}
        // Any error recorded during this call, including one set by a callee, blocks the move to
        // tsGET.
        if (get_Error())    SetTmngErrorAndExit = true;
        if (!SetTmngErrorAndExit) {
          FTmngStts = Tmg_Items.TTmngStts.tsGET;
           //Uniform values in all speedmodes

if ((PE_Sts.SpeedMode.isLssThan(TSpeedMode.lastIndexed()))   && (sameValuesInAllModesItem != null) 
    && ((getTimingType() == TTimingType.tmgPERIOD) || (getTimingType() == TTimingType.tmgPERIOD_INCL0) ||
        (getTimingType() == TTimingType.tmgPERIOD_LIST) || ( getTimingType() == TTimingType.tmgPERIOD_LIST_incl0) ||
        (getTimingType() == TTimingType.tmgCOMPACT_PERIOD)) && sameValuesInAllModesItem.getValue()){
                Types.TSpeedMode WasSpeedMode= PE_Sts.SpeedMode;
                Types.TSpeedMode Speed;
                 TimeVal = MainCpu.getInternalClock();
                 if(WasSpeedMode.isLssThan(TSpeedMode.lastIndexed()))
                 {
                    Speed = WasSpeedMode.next();
                    do {
                      Speed = Speed.next();
                      if (Bean.isSpeedEnabled(Speed))       {
                            MainCpu.setSpeedMode(Speed);
                             for ( Ind = 1;Ind<= FTimingDef[WasSpeedMode.ordinal()].NumItems; Ind++)   {
                            TmpVal = FTimingDef[WasSpeedMode.ordinal()].Total[Ind] / TimeVal;
                            if (Math.abs(TmpVal - (FTimingDef[Speed.ordinal()].Total[Ind] / MainCpu.getInternalClock()))                         > Math.abs(TmpVal) / 1000000000)
                            {
                                setError("Adjusted values are not exactly the same"+getPE_Sts().Project.getInAllSpeedModesMessageSuffix());
                                MainCpu.setSpeedMode(WasSpeedMode);
                                SetTmngErrorAndExit = true;
                                        break;
}                                   }
                            if (SetTmngErrorAndExit)   break;
                    }
                    } while  (Speed.isGeqThan(TSpeedMode.lastIndexed()));

            }

    // Switching speed modes changes the CPU state, so the original mode is restored before
    // returning.
    MainCpu.setSpeedMode(WasSpeedMode);
		}

	}
        // A recorded error always ends in tsTMG_ERR with a false result. Its text is kept in
        // FTmngError, which a controlling item copies.
        if (get_Error())        {
                 FTmngError = getExtraText();
                 FTmngStts = Tmg_Items.TTmngStts.tsTMG_ERR;
                    Result = false;
               }else
              FTmngError = "";

return Result;
}}
