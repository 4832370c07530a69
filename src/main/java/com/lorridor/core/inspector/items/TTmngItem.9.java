package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEInspectorTimingItem;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.TTimingRec;
import com.lorridor.core.cpu.DevsProc;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TPLimit;
import com.lorridor.core.cpumodel.TTimingDefinitions;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.text.UtilsText;
import java.util.Set;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;

/**
 * Timing item of the inspector: computes the low, high and item values of a
 * timing definition, looks up the device prescaler limits and items,
 * validates a typed prescaler value and reports whether the prescaler is
 * hidden in the timing editor.
 */
public class TTmngItem extends TStrgPrev implements IPEInspectorTimingItem {
	protected StringBuffer FMinCounterTicksHint;
	public boolean FEditPrescalerInTimingEditor;
	public TPrphItem FPeriphery;
	protected TPrscItem FPrescalerValue;
    protected Tmg_Items.TTmngStts FTmngStts = Tmg_Items.TTmngStts.tsDSBLD;

	/**
	 * Converts the timing record at index Ind into ticks and sets its Low/High acceptance bounds.
	 * On any error it zeroes both bounds, sets tsTMG_ERR and returns false. It also returns false
	 * when there is no target CPU.
	 */
	protected boolean doDecodeTime(TTimingDefinitions TimingDef, int Ind, int TimeDivisor, TTimingRec Rec, TTimingRec Prec) {
		boolean Result;
		double SelVal;
		double precision, invertedPrecision;
		TCpu targetCpu;
		Types.TTimingType timingType;

		Result = false;
		SelVal = 0.0;
		precision = 0.0;
		invertedPrecision = 0.0;

		targetCpu = getTargetProcessor();
		if(targetCpu == null) {
			return false;
		}
		timingType = getTimingType();
		if(Rec.Source != Cmpnts.TTimingSource.srcPRCNT) {
			TimingDef.Items[Ind] = targetCpu.getTimingInSysTicks(Rec.Value, Rec.Source) / TimeDivisor;
			// Zero ticks is an error except for the period, compare and universal types that
			// accept zero.
			if(TimingDef.Items[Ind] == 0 && timingType != Types.TTimingType.tmgPERIOD_INCL0 && timingType != Types.TTimingType.tmgPERIOD_LIST_incl0 && timingType != Types.TTimingType.tmgCMPVAL_full && timingType != Types.TTimingType.tmgCMPVAL_incl0 && timingType != Types.TTimingType.tmgCMPVAL_incl0_COMPACT && timingType != Types.TTimingType.tmgCMPVAL_full_COMPACT && timingType != Types.TTimingType.tmgUNIVERSAL_incl0 && timingType != Types.TTimingType.tmgUNIVERSAL_LIST_incl0) {
				// A zero internal clock is reported as a clock error rather than a value error.
				if(targetCpu.getInternalClock() == 0) {
					setError("Error in CPU clock (in " + targetCpu.getCurrentSpeedModeName() + ")");
				}
				else {
					// Index 1 is the initialization value. Any other index is mode Ind - 1, or the
					// low/high limit when Kind is 16.
					if(Ind == 1)
						setError("Error in initialization value, non zero expected");
					else
						setError("Error in value in mode " + String.valueOf(Ind - 1) + ", non zero expected");
				}
				TimingDef.Low[Ind] = 0;
				TimingDef.High[Ind] = 0;
				FTmngStts = Tmg_Items.TTmngStts.tsTMG_ERR;
				return Result;
			}
			if(Rec.Source == Prec.Source) {
				// The 1E-12 added to the precision keeps an exact match from failing the range
				// check through rounding.
				precision = Prec.Value+1E-12;
				// Converts the whole tick count back to source units. It must land within Value ±
				// precision, otherwise no tick count can meet the request.
				SelVal = targetCpu.getTicksInTiming(TimingDef.Items[Ind] * TimeDivisor,  Rec.Source);
				if(SelVal < Rec.Value - precision || SelVal > Rec.Value + precision) {
					if(Ind == 1)
						setError("Initialization value is too low (in " + targetCpu.getCurrentSpeedModeName() + ")");
					else if(TimingDef.Kind == 16) {
						if(Ind == 2)
							setError("Low limit is too low (in " + targetCpu.getCurrentSpeedModeName() + ")");
						else
							setError("High limit is too low (in " + targetCpu.getCurrentSpeedModeName() + ")");
					}
					else
						setError("Requested value in mode " + String.valueOf(Ind - 1) + " is too short (in " + targetCpu.getCurrentSpeedModeName() + ")");
					TimingDef.Low[Ind] = 0;
					TimingDef.High[Ind] = 0;
					FTmngStts = Tmg_Items.TTmngStts.tsTMG_ERR;
					return Result;
				}
				// Time-like sources use a band of Value ± precision. Frequency, baud and bits
				// sources are inverted instead, so their bounds come from 1/(1/Value ∓
				// 1/precision).
				if(Rec.Source != Cmpnts.TTimingSource.srcFREQ && Rec.Source != Cmpnts.TTimingSource.srcBAUD && Rec.Source != Cmpnts.TTimingSource.srcBITS) {
					// When the value equals the precision the band would start at zero, so Low is
					// taken at 1E-8 units instead, or 0 for types that accept zero.
					if(Math.abs(Rec.Value - precision) < 1E-9) {
						if(getTimingType() != Types.TTimingType.tmgPERIOD_INCL0 && getTimingType() != Types.TTimingType.tmgPERIOD_LIST_incl0 && getTimingType() != Types.TTimingType.tmgCMPVAL_full && getTimingType() != Types.TTimingType.tmgCMPVAL_incl0 && getTimingType() != Types.TTimingType.tmgCMPVAL_incl0_COMPACT && getTimingType() != Types.TTimingType.tmgCMPVAL_full_COMPACT && getTimingType() != Types.TTimingType.tmgUNIVERSAL_incl0 && getTimingType() != Types.TTimingType.tmgUNIVERSAL_LIST_incl0) {
							TimingDef.Low[Ind] = targetCpu.getTimingInSysTicks(1E-8, Rec.Source) / TimeDivisor;
						}
						else {
							TimingDef.Low[Ind] = 0;
						}
					}
					else {
						// The Items/1E11 term widens the band by a relative 1e-11 so floating
						// rounding cannot push the exact tick count outside it. For example, Items
						// = 1000 widens each side by 1e-8.
						TimingDef.Low[Ind] = targetCpu.getTimingInSysTicks(Rec.Value - precision, Rec.Source) / TimeDivisor - TimingDef.Items[Ind] / 1E11;
					}
					TimingDef.High[Ind] = targetCpu.getTimingInSysTicks(Rec.Value + precision, Rec.Source) / TimeDivisor + TimingDef.Items[Ind] / 1E11;
				}
				else {
					if(Math.abs(precision) < 1E-9) {
						invertedPrecision = 0;
					}
					else {
						invertedPrecision = 1 / precision;
					}
					if(Math.abs((1 / Rec.Value) - (invertedPrecision)) < 1E-9) {
						if(getTimingType() != Types.TTimingType.tmgPERIOD_LIST_incl0 && getTimingType() != Types.TTimingType.tmgCMPVAL_full && getTimingType() != Types.TTimingType.tmgCMPVAL_incl0 && getTimingType() != Types.TTimingType.tmgCMPVAL_incl0_COMPACT && getTimingType() != Types.TTimingType.tmgCMPVAL_full_COMPACT && getTimingType() != Types.TTimingType.tmgUNIVERSAL_incl0 && getTimingType() != Types.TTimingType.tmgUNIVERSAL_LIST_incl0) {
							TimingDef.Low[Ind] = targetCpu.getTimingInSysTicks(1E24, Rec.Source) / TimeDivisor;
						}
						else {
							TimingDef.Low[Ind] = 0;
						}
					}
					else {
						TimingDef.Low[Ind] = targetCpu.getTimingInSysTicks(1 / ((1 / Rec.Value) - (invertedPrecision)), Rec.Source) / TimeDivisor;
					}
					TimingDef.High[Ind] = targetCpu.getTimingInSysTicks(1 / ((1 / Rec.Value) + (invertedPrecision)), Rec.Source) / TimeDivisor;
				}
			}
			else {
				// A precision given in other units is converted to ticks with the same divisor. It
				// may not exceed the value itself.
				precision = targetCpu.getTimingInSysTicks(Prec.Value, Prec.Source) / TimeDivisor;
				if(precision > TimingDef.Items[Ind]) {
					if(Ind == 1) {
						setError("Precision is greater than initialization value (in " + targetCpu.getCurrentSpeedModeName() + ")");
					}
					else {
						if(TimingDef.Kind == 16) {
							setError("Precision is greater than low limit (in " + targetCpu.getCurrentSpeedModeName() + ")");
						}
						else {
							setError("Precision is greater than value in mode " + String.valueOf(Ind - 1) + " (in " + targetCpu.getCurrentSpeedModeName() + ")");
						}
					}
					TimingDef.Low[Ind] = 0;
					TimingDef.High[Ind] = 0;
					FTmngStts = Tmg_Items.TTmngStts.tsTMG_ERR;
					return Result;
				}
				// For example, Items = 1000 and precision = 10 give Low = 990 - 1e-8 and High =
				// 1010 + 1e-8.
				TimingDef.Low[Ind] = TimingDef.Items[Ind] - precision - TimingDef.Items[Ind] / 1E11;
				TimingDef.High[Ind] = TimingDef.Items[Ind] + precision + TimingDef.Items[Ind] / 1E11;
			}
			// For types that do not accept zero, a Low bound below 1E-11 is raised to Items/1E6 to
			// keep it positive. For example, Items = 500 gives Low = 0.0005.
			if(getTimingType() != Types.TTimingType.tmgPERIOD_INCL0 && getTimingType() != Types.TTimingType.tmgPERIOD_LIST_incl0 && getTimingType() != Types.TTimingType.tmgCMPVAL_full && getTimingType() != Types.TTimingType.tmgCMPVAL_incl0 && getTimingType() != Types.TTimingType.tmgCMPVAL_incl0_COMPACT && getTimingType() != Types.TTimingType.tmgCMPVAL_full_COMPACT && getTimingType() != Types.TTimingType.tmgUNIVERSAL_incl0 && getTimingType() != Types.TTimingType.tmgUNIVERSAL_LIST_incl0 && TimingDef.Low[Ind] < 1E-11) {
				TimingDef.Low[Ind] = TimingDef.Items[Ind] / 1E6;
			}
		}
		else {
			// A percentage is stored as given, and Low and High are left as they were.
			TimingDef.Items[Ind] = Rec.Value;
		}
		return true;
	}

	public boolean isMinCounterTicksSupported() {
		TTmngItem controlledItm;
		Set<TAnyDevice.TCPUDevices> prphAcc;
		
        // A controlled property delegates to its controlling item. If that item is null, the
        // feature is unsupported.
        if(isAssignedControlledProperty()) {
            controlledItm = getControlledProperty();
            if(controlledItm != null) {
                return controlledItm.isMinCounterTicksSupported();
            }
            return false;
        }
        // An empty hint or a missing periphery means the feature is unsupported.
        if(FMinCounterTicksHint.length() == 0 || FPeriphery == null) {
        	return false;
        }
        prphAcc = FPeriphery.getPrphAccess();
        // A free-running timer without a compare unit does not support minimum counter ticks.
        if(prphAcc.contains(TAnyDevice.TCPUDevices.d_TimerFree) && !prphAcc.contains(TAnyDevice.TCPUDevices.d_TimerCompare)) {
        	return false;
        }
        return true;
 	}

	/**
	 * Only the FPrescalerValue branch can return true. Callers then destroy Limits.c as well, and
	 * they always destroy Limits when it is non-null.
	 */
	public boolean getDevicePrescalerLimits(SYSTEM_PPOINTER Limits, SYSTEM_PLONGINT Pocet) {
        TTmngItem controlledItm;
        boolean Result;
		TCpu MainCpu;
		StringBuffer PrphName = new StringBuffer();
		String Pin;
		String prphFather;
		boolean IsTiming;
		boolean PinValid;
		SYSTEM_PBOOLEAN timingFlag;
		
        if(isAssignedControlledProperty()) {
            controlledItm = getControlledProperty();
            if(controlledItm != null) {
                return controlledItm.getDevicePrescalerLimits(Limits, Pocet);
            }
            Limits.val = null;
            Pocet.val = 0;
            return false;
        }
		Result = false;
		MainCpu = null;
		Pin = "";
		IsTiming = false;
		PinValid = false;
		
		if(FPrescalerValue != null) {
			Result = FPrescalerValue.getPrescalerLimits(Limits, Pocet);
		}
		else {
			MainCpu = getTargetProcessor();
			if(MainCpu != null && FPeriphery != null && FPeriphery.getSelPeripheral().length() != 0) {
				PrphName.setLength(0);
				PrphName.append(FPeriphery.getSelPeripheral());
				// Watchdog, TCfpi and capture items take the prescaler of their parent
				// timer/counter.
				if(FPeriphery instanceof TWdogItem || FPeriphery instanceof TCfpiItem || FPeriphery instanceof TCaptItem) {
					prphFather = MainCpu.getFather(UtilsText.safeToString(PrphName), TAnyDevice.CPU_DEVICES_TimerCounter);
					PrphName.setLength(0);
					PrphName.append(prphFather);
				}
			}
			else {
				PrphName.setLength(0);
			}
			if(getTimingType() == Types.TTimingType.tmgTMRCNTR_EXT_CLK) {
				if(MainCpu != null) {
					PinValid = false;
					if(FPeriphery instanceof TCntrItem) {
						if(((TCntrItem)FPeriphery).FExternClock != null) {
							if(((TCntrItem)FPeriphery).FExternClock.isEnabled()) {
								Pin = ((TCntrItem)FPeriphery).FExternClock.getSelPeripheral();
								PinValid = ((TCntrItem)FPeriphery).FExternClock.isValueOK(Pin);
							}
							else {
								Pin = "";
								// The error is queued and the lookup continues with an empty pin.
								ErrorAdapter.enqueueError(1312, MainCpu.getCompType(), "Pin item linked from CntrItem is disabled");
							}
						}
						else {
							Pin = "";
							ErrorAdapter.enqueueError(1312, MainCpu.getCompType(), "CntrItem does not contains link to external clock pin");
						}
					}
					else {
						Pin = "";
						ErrorAdapter.enqueueError(1312, MainCpu.getCompType(), "Invalid peripheral type, TCntrItem expected");
					}
					timingFlag = new SYSTEM_PBOOLEAN(IsTiming);
					MainCpu.getExtClockPrescTiming(PrphName.toString(), Pin, Limits, Pocet, timingFlag);
					IsTiming = timingFlag.val;
					// When the CPU reports no timing, the limits are discarded.
					if(!IsTiming) {
						Pocet.val = 0;
						Limits.val = null;
					}
					// Logged only when the pin is valid but the CPU gave no prescaler values.
					if(Pocet.val == 0 && PinValid) {
						Utils_Console.logConsole_Internal("Error in " + MainCpu.getCompType() + ": CPUDB does not specify prescaler values for input pin of " + PrphName + " counter");
					}
				}
				else {
					Pocet.val = 0;
					Limits.val = null;
				}
			}
			else {
				if(PrphName.length() != 0 && MainCpu != null) {
					Limits.val = MainCpu.getPrescaler(PrphName.toString(), Pocet, "", null);
				}
				else {
					Pocet.val = 0;
					Limits.val = null;
				}
			}
		}
		return Result;
	}

	public TStringList getDevicePrescalerItems() {
        TTmngItem controlledItm;
        TStringList Result;
		boolean DisposeLimits;
		TPLimit Limits;
		int Pocet;
		SYSTEM_PPOINTER limitsHolder;
		SYSTEM_PLONGINT pocetHolder;
		
        if(isAssignedControlledProperty()) {
            controlledItm = getControlledProperty();
            if(controlledItm != null) {
                return controlledItm.getDevicePrescalerItems();
            }
            return null;
        }
        DisposeLimits = false;
        Result = null;
        Limits = null;
        Pocet = 0;
		
		if(FPrescalerValue != null) {
			Result = FPrescalerValue.getItems(null);
		}
		else {
            pocetHolder = new SYSTEM_PLONGINT(Pocet);
            limitsHolder = new SYSTEM_PPOINTER(Limits);
            DisposeLimits = getDevicePrescalerLimits(limitsHolder, pocetHolder);
            Limits = (TPLimit)limitsHolder.getValUnchecked();
            Pocet = pocetHolder.val;
            // A single range holding one value, when there is no external clock, produces a list
            // built without limits.
            if(Pocet == 1 && Limits.getCurFrom() == Limits.getCurTill() && getTimingType() != Types.TTimingType.tmgTMRCNTR_EXT_CLK) {
                Result = DevsProc.getPrsclList(0, null, true);
            }
            else {
                Result = DevsProc.getPrsclList(Pocet, Limits, getTimingType() != Types.TTimingType.tmgTMRCNTR_EXT_CLK);
            }
            // Limits.c is destroyed before Limits.
            if(DisposeLimits) {
                Limits.c.Destroy();
            }
            if(Limits != null) {
                Limits.Destroy();
            }
		}
		return Result;
	}

	/**
	 * Returns an empty string for a valid prescaler, otherwise a message to show.
	 */
	public String checkDevicePrescalerValue(String Text) {
		String Result;
		boolean DisposeLimits;
		TPLimit Limits;
		TPLimit ALimits;
		long BestDiff;
		long ClosestPresc;
		long PrscIntValue;
		int Pocet;
        SYSTEM_PPOINTER limitsHolder;
        SYSTEM_PLONGINT pocetHolder;
		
		if(FPrescalerValue != null) {
			Result = FPrescalerValue.checkPrescalerValue(Text);
		}
		else {
			// "Auto select" is accepted in any letter case.
			if(Text.equalsIgnoreCase("Auto select")) {
				return "";
			}
			
			Result = "";
			DisposeLimits = false;
			BestDiff = 0;
			ClosestPresc = 0;
			Pocet = 0;
			Limits = null;
			ALimits = null;
			
			// Unparsable text maps to -1, so it is rejected together with negative numbers.
			PrscIntValue = SysUtilsReplacement.strToInt64Def(Text, -1);
			if(PrscIntValue < 0) {
				return "Invalid prescaler value - it is not a valid integer number";
			}
            pocetHolder = new SYSTEM_PLONGINT(Pocet);
            limitsHolder = new SYSTEM_PPOINTER(Limits);
            DisposeLimits = getDevicePrescalerLimits(limitsHolder, pocetHolder);
            Limits = (TPLimit)limitsHolder.getValUnchecked();
            Pocet = pocetHolder.val;
			try {
				
				// A hidden prescaler is not checked.
				if(!isDevicePrescalerHidden_GetLimits(Pocet, Limits)) {
					if(Pocet == 0) {
						Result = "Supported prescaler values are not specified in CPUDB";
						return Result;
					}
					// For example, with ranges 1..8 and 16..64, the value 12 is 4 from both ends.
					// The strict comparison keeps the first bound found, so 8 is reported.
					BestDiff = Integer.MAX_VALUE;
					ClosestPresc = -1;
					ALimits = Limits;
					// Walk the ranges; a value inside any range is valid, otherwise remember the nearest bound
					while(Pocet > 0) {
						if(PrscIntValue > ALimits.getCurTill()) {
							if(PrscIntValue - ALimits.getCurTill() < BestDiff) {
								BestDiff = PrscIntValue - ALimits.getCurTill();
								ClosestPresc = ALimits.getCurTill();
							}
						}
						else if(PrscIntValue >= ALimits.getCurFrom()) {
							// A value inside a range is valid. The finally block still destroys
							// the limits.
							return Result;
						}
						else  {
							if(ALimits.getCurFrom() - PrscIntValue < BestDiff) {
								BestDiff = ALimits.getCurFrom() - PrscIntValue;
								ClosestPresc = ALimits.getCurFrom();
							}
						}
						ALimits.incCurPos();
						Pocet--;
					}
					Result = "Error in prescaler value, out of bounds.";
					// A closest bound of 0 is never reported.
					if(ClosestPresc > 0) {
						Result = Result + " Closest value is " + ClosestPresc + ".";
					}
				}
			} catch (Exception ex) {
				PEDebug.printStackTraceForDebug(ex);
				Result = "Error in prescaler value, incorrect integer value";
			} finally {
				if(DisposeLimits) {
					Limits.c.Destroy();
				}
				if(Limits != null) {
					Limits.Destroy();
				}
			}
		}
		return Result;
	}

	private boolean isDevicePrescalerHidden_GetLimits(int Pocet, TPLimit Limits) {
		boolean Result;
        
		Result = false;
		// The prescaler is hidden only when it is edited in the timing editor without an external
		// clock. In addition there must be no ranges, or one range ending at 1.
		if(FEditPrescalerInTimingEditor && getTimingType() != Types.TTimingType.tmgTMRCNTR_EXT_CLK && (Pocet == 0 || (Pocet == 1 && Limits != null && Limits.getCurTill() == 1))) {
			Result = true;
		}
		else Result = false;
		return Result;
	}

	public boolean isDevicePrescalerHidden() {
		boolean Result;
		int Pocet;
		TPLimit Limits;
		boolean DisposeLimits;
        SYSTEM_PPOINTER limitsHolder;
        SYSTEM_PLONGINT pocetHolder;
		
		Result = false;
		Pocet = 0;
		Limits = null;
		DisposeLimits = false;
		
		if(FPrescalerValue != null) {
			Result = FPrescalerValue.isDevicePrescalerHidden();
		}
		else {
            pocetHolder = new SYSTEM_PLONGINT(Pocet);
            limitsHolder = new SYSTEM_PPOINTER(Limits);
            DisposeLimits = getDevicePrescalerLimits(limitsHolder, pocetHolder);
            Limits = (TPLimit)limitsHolder.getValUnchecked();
            Pocet = pocetHolder.val;
			Result = isDevicePrescalerHidden_GetLimits(Pocet, Limits);
	        if(DisposeLimits) {
	            Limits.c.Destroy();
	        }
	        if(Limits != null) {
	            Limits.Destroy();
	        }
		}
		return Result;
	}
}
