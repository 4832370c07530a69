package com.lorridor.core.cpumodel;

import com.lorridor.core.cpu.TCpuWithXmlInterface;
import com.lorridor.core.pe.TInt4WijVar;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.classes.TStringsEnumerator;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.Nullable;
import java.util.HashMap;
import java.util.Map;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

public class TCpuModel extends TCpuWithXmlInterface {
	public short fields;/* top-level field-ek száma */
    public TInt4WArray FLens;/* field-kben elemek száma */
    public int FRegisters;/* regiszterkészlet field-jének száma */
    public TNameField FDevNames;/* nevek field */
    public TNameField FDevDefaults;/* eszköz default-ok kulcs */
    public TDevField FDevices;/* eszközök */
    
  
    /**
     * Fills PrescCompareOverTotal for the named device and returns true only when a timing was
     * found. Branch order matters: a simple timing device is tested by type before the flag tests,
     * and a timer channel is tested last by its TimerCounter ancestor.
     */
    @Override
    public boolean getActualTiming(String ResName, TPrescCompareOverTotal PrescCompareOverTotal) {
    	boolean Result;
        TCCFDevice tmpC = null;
        TSerialDevice tmpS = null;
        TPrescalerDevice tmpP = null;
        TTimerDevice tmpT = null;
        TSimpleTimingDevice tmpU = null;
        TDevHierarchy tmpD = searchDev(ResName);
        Result = false;
        if (tmpD == null) {
            return false;
        }
        if (tmpD instanceof TSimpleTimingDevice) {
            tmpU = (TSimpleTimingDevice)tmpD;
            if ((!tmpU.usable() && tmpU.timingStatusOK())) {
                PrescCompareOverTotal.Presc = tmpU.WantedTiming.Presc[1];
                // Compare and Total are rounded to whole numbers from the first timing item.
                PrescCompareOverTotal.Compare = (long)Math.round(tmpU.WantedTiming.Ctr[1]);
                PrescCompareOverTotal.Total = (long)Math.round(tmpU.WantedTiming.Total[1]);
                PrescCompareOverTotal.Over = 0;
                Result = true;
            }
        } else if (tmpD.contains(TAnyDevice.CPU_DEVICES_Serial)) {
            tmpS = (TSerialDevice)tmpD;
            if ((!tmpS.usable() && tmpS.timingStatusOK())) {
                PrescCompareOverTotal.Presc = tmpS.WantedTiming.Presc[1];
                PrescCompareOverTotal.Compare = (long)Math.round(tmpS.WantedTiming.Ctr[1]);
                PrescCompareOverTotal.Total = (long)Math.round(tmpS.WantedTiming.Total[1]);
                PrescCompareOverTotal.Over = 0;
                Result = true;
            }
        } else if (tmpD.contains(TAnyDevice.CPU_DEVICES_Prescaler)) {
            tmpP = (TPrescalerDevice)tmpD;
            if (tmpP.PrescVal != 0) {
                PrescCompareOverTotal.Presc = tmpP.PrescVal;
                PrescCompareOverTotal.Compare = 0;
                PrescCompareOverTotal.Total = (long)Math.round(tmpP.ActualClock);
                PrescCompareOverTotal.Over = 0;
                Result = true;
            } else if (tmpP.isFixed()) {
                PrescCompareOverTotal.Presc = tmpP.getFixedVal();
                PrescCompareOverTotal.Compare = 0;
                PrescCompareOverTotal.Total = (long)Math.round(tmpP.ActualClock);
                PrescCompareOverTotal.Over = 0;
                Result = true;
            } else if ((tmpP.PrescNum == 1 && tmpP.Presc.a[1].From == tmpP.Presc.a[1].Till)) {
                PrescCompareOverTotal.Presc = tmpP.Presc.a[1].From;
                PrescCompareOverTotal.Compare = 0;
                PrescCompareOverTotal.Total = (long)Math.round(tmpP.ActualClock);
                PrescCompareOverTotal.Over = 0;
                Result = true;
            }
        } else if (tmpD.contains(TAnyDevice.CPU_DEVICES_watchdog)) {
            tmpT = (TTimerDevice)tmpD;
            if ((!tmpT.usable() && tmpT.timingStatusOK())) {
                PrescCompareOverTotal.Presc = tmpT.PrescAct;
                PrescCompareOverTotal.Compare = 0;
                PrescCompareOverTotal.Total = 0;
                PrescCompareOverTotal.Over = 0;
                Result = true;
            }
        } else if (tmpD.contains(TAnyDevice.CPU_DEVICES_TimerCounter)) {
            tmpT = (TTimerDevice)tmpD;
            if (!tmpT.usable() && tmpT.PrescAct != 0) {
                PrescCompareOverTotal.Presc = tmpT.PrescAct;
                PrescCompareOverTotal.Compare = 0;
                PrescCompareOverTotal.Total = 0;
                PrescCompareOverTotal.Over = 0;
                Result = true;
            }
        } else if (tmpD.getSuchFather(TAnyDevice.CPU_DEVICES_TimerCounter) != null) {
            tmpC = (TCCFDevice)tmpD;
            if ((!tmpC.usable() && tmpC.timingStatusOK())) {
                PrescCompareOverTotal.Presc = tmpC.WantedTiming.Presc[1];
                PrescCompareOverTotal.Compare = (long)Math.round(tmpC.WantedTiming.Ctr[1]);
                PrescCompareOverTotal.Total = (long)Math.round(tmpC.WantedTiming.Total[1]);
                if (tmpC.WantedTiming.OverClock) {
                    PrescCompareOverTotal.Over = tmpC.WantedTiming.Over[1];
                } else {
                    PrescCompareOverTotal.Over = 0;
                }
                Result = true;
            }
        } else {
            return false;
        }
        return Result;
    }

    @Override
    public boolean getActualTiming2(String ResName, TTimingDefinitions Timing) {
    	boolean Result;
        TCCFDevice tmpC = null;
        TSerialDevice tmpS = null;
        TADModeDevice tmpAD = null;
        TPrescalerDevice tmpP = null;
        TTimerDevice tmpT = null;
        TSimpleTimingDevice tmpU = null;
        int ChInd;
        TDevHierarchy dev = searchDev(ResName);
        Result = false;
        if (dev == null) {
            return Result;
        }
        if (dev instanceof TSimpleTimingDevice) {
            tmpU = (TSimpleTimingDevice)dev;
            if ((!tmpU.usable() && tmpU.timingStatusOK())) {
                Timing.Assign(tmpU.WantedTiming);
                Result = true;
            }
        } else if (dev.contains(TAnyDevice.CPU_DEVICES_Serial)) {
            tmpS = (TSerialDevice)dev;
            if ((!tmpS.usable() && tmpS.timingStatusOK())) {
                Timing.Assign(tmpS.WantedTiming);
                Result = true;
            }
        } else if ((dev.contains(TAnyDevice.CPU_DEVICES_ADconverterPrescaler))) {
            // Timing is copied even when the status check fails, so the caller gets the values
            // while Result stays false.
            tmpAD = (TADModeDevice)dev;
            Timing.Assign(tmpAD.WantedTiming);
            if ((!tmpAD.usable() && tmpAD.timingStatusOK())) {
                Result = true;
            }
        } else if (dev.contains(TAnyDevice.CPU_DEVICES_TimerCounter)) {
            tmpT = (TTimerDevice)dev;
            if (!tmpT.usable() && tmpT.PrescAct != 0) {
                if (tmpT.WantedTiming.Kind == 2) {
                    if (tmpT.timingStatusOK()) {
                        Timing.Assign(tmpT.WantedTiming);
                        Result = true;
                    }
                } else {
                    Result = false;
                    
                    // derive the timer period from its channels (capture, compare, free)
                    for ( ChInd=tmpT.capDevNum ; ChInd>=1 ; ChInd-- ) {
                    	tmpC = (TCCFDevice)tmpT.capDev.a[ChInd];
                        if (!tmpC.usable() && tmpC.WantedTiming.Kind != 1 && tmpC.timingStatusOK()&& tmpC.WantedTiming.Ctr[1] > 0) {
                            Timing.NumItems = 1;
                            Timing.Presc[1] = tmpT.PrescAct;
                            Timing.Ctr[1] = 1;
                            // The channel's total spans Ctr[1] counter ticks, so dividing gives
                            // the time of one tick; e.g. Total 1000 over Ctr 50 gives 20. Ctr[1] >
                            // 0 above keeps this from dividing by zero.
                            Timing.Total[1] = tmpC.WantedTiming.Total[1] / tmpC.WantedTiming.Ctr[1];
                            Timing.OverClock = false;
                            Timing.PredPresc[1] = tmpC.WantedTiming.PredPresc[1];
                            Result = true;
                        }
                    }
                    
                    // Channel lists are scanned capture, then compare, then free, each from the
                    // highest index down, and every match overwrites Timing, so the last match
                    // wins: the free channel with the lowest index if one qualifies.
                    for ( ChInd=tmpT.ComDevNum ; ChInd>=1 ; ChInd-- ) {
                    	tmpC = (TCCFDevice)tmpT.ComDev.a[ChInd];
                        if (!tmpC.usable() && tmpC.WantedTiming.Kind != 1 && tmpC.timingStatusOK()&& tmpC.WantedTiming.Ctr[1] > 0) {
                            Timing.NumItems = 1;
                            Timing.Presc[1] = tmpT.PrescAct;
                            Timing.Ctr[1] = 1;
                            Timing.Total[1] = tmpC.WantedTiming.Total[1] / tmpC.WantedTiming.Ctr[1];
                            Timing.OverClock = false;
                            Timing.PredPresc[1] = tmpC.WantedTiming.PredPresc[1];
                            Result = true;
                        }
                    }
                    
                    for ( ChInd=tmpT.freeDevNum ; ChInd>=1 ; ChInd-- ) {
                    	tmpC = (TCCFDevice)tmpT.freeDev.a[ChInd];
                        if (!tmpC.usable() && tmpC.WantedTiming.Kind != 1 && tmpC.timingStatusOK()&& tmpC.WantedTiming.Ctr[1] > 0) {
                            Timing.NumItems = 1;
                            Timing.Presc[1] = tmpT.PrescAct;
                            Timing.Ctr[1] = 1;
                            Timing.Total[1] = tmpC.WantedTiming.Total[1] / tmpC.WantedTiming.Ctr[1];
                            Timing.OverClock = false;
                            Timing.PredPresc[1] = tmpC.WantedTiming.PredPresc[1];
                            Result = true;
                        }
                    }
                }
            }
        } else if (dev.contains(TAnyDevice.CPU_DEVICES_Prescaler)) {
            tmpP = (TPrescalerDevice)dev;
            Timing.NumItems = 1;
            if (tmpP.isFixed()) {
                Timing.Presc[1] = tmpP.getFixedVal();
            } else {
                Timing.Presc[1] = tmpP.PrescVal;
            }
            Timing.Total[1] = tmpP.ActualClock;
            if (tmpP.contains(TAnyDevice.CPU_DEVICES_X)) {
                // Only an X prescaler whose reason for the current speed mode equals the marker
                // string counts as not overclocked; Over[1] then holds its minimum output clock.
                if ("#@enabled@#".contentEquals(tmpP.ZeroMinOutputClockReason[peSts.SpeedMode.ordinal()])) {
                    Timing.OverClock = false;
                } else {
                    Timing.OverClock = true;
                }
            } else {
                Timing.OverClock = false;
            }
            Timing.Over[1] = tmpP.MinOutputClock;
            Result = true;
        } else if (dev.getSuchFather(TAnyDevice.CPU_DEVICES_TimerCounter) != null) {
            tmpC = (TCCFDevice)dev;
            if ((!tmpC.usable())) {
                // A constant-clock channel takes its prescaler and compare value from fixed device
                // fields instead of WantedTiming, and sets no Total.
                if (tmpC.WantedTiming.Kind == 524288) {
                    Timing.NumItems = 1;
                    Timing.Presc[1] = tmpC.constClockPresc;
                    Timing.Ctr[1] = tmpC.constClockCom;
                    Timing.CompVal[1] = SYSTEM.Trunc(Timing.Ctr[1]);
                    Result = true;
                } else if (tmpC.WantedTiming.automatic) {
                	tmpT = (TTimerDevice)dev.getSuchFather(TAnyDevice.CPU_DEVICES_TimerCounter);
                	TTimingDefinitions tmpTiming = new TTimingDefinitions();
                    // This recursion ends because the timer device matches the TimerCounter
                    // branch, not this channel branch.
                    boolean res = getActualTiming2(tmpT.getDeviceName().toString(),tmpTiming);
                    if(res) {
                    	long max = tmpC.getMaxTicksCount();
                    	Timing.NumItems = 1;
                        Timing.Presc[1] = tmpT.PrescAct;
                        Timing.Ctr[1] = max;
                        // The timer's own timing gives the time of one tick, so the channel's full
                        // period is that times its maximum tick count; e.g. 20 per tick times
                        // 65536 ticks gives 1310720.
                        Timing.Total[1] = ((double)tmpTiming.Total[1])*((double)max);
                        Timing.OverClock = false;
                        Timing.PredPresc[1] = tmpTiming.PredPresc[1];
                        Timing.CompVal[1] = SYSTEM.Trunc(Timing.Ctr[1]);
                        Result = true;
                    }
                } else if (tmpC.WantedTiming.Kind != 1 && tmpC.timingStatusOK()) {
                    Timing.Assign(tmpC.WantedTiming);
                    Result = true;
                }
            }
        } else {
            return Result;
        }
        return Result;
    }

    /**
     * Returns the product of prescaler factors from the named device up to a fixed clock source,
     * or 0 when not found or the chain is broken.
     */
    @Override
    public double getTotalPrescTiming(String ResName, SYSTEM_PBOOLEAN IsClockSource) {
    	double Result;
        TInt4WijVar ij = null;
        boolean IsFixed;
        TPrescCompareOverTotal PrescCompareOverTotal = null;
        double tmpPF;
        // IsClockSource is only set when the named device is itself a prescaler; otherwise it
        // stays false.
        IsClockSource.val = false;
        Result = 0;
        TCPUDev Dev;
        // A device name not found gives 0, which differs from the 1 used as the start of the
        // product.
        ij = new TInt4WijVar();
        if (!searchDev(ResName,ij)) {
        	ij.Destroy();
            return Result;
        }
        IsFixed = false;
        Result = 1;
        Dev = FDevices.a[ij.i].a[ij.j];
        if (!(Dev instanceof TPrescalerDevice)) {
            PrescCompareOverTotal = new TPrescCompareOverTotal();
            if (getActualTiming(ResName,PrescCompareOverTotal)) {
                Result = PrescCompareOverTotal.Presc;
            }
            PrescCompareOverTotal.Destroy();
            // walk up to the nearest prescaler
            do {
                if (Dev instanceof TPrescalerDevice) {
                    break;
                }
                Dev = ((TDevHierarchy)(Dev)).PreDev;
            } while (!(Dev == null));
            if (Dev == null) {
            	ij.Destroy();
                return Result;
            }
        } else {
            // only a prescaler device itself reports whether it is a clock source
            ((TPrescalerDevice)(Dev)).getPrescFuncVal(getInternalClock() * 1000000.0, IsClockSource);
        }
        // Multiply prescaler factors up the chain until one reports a fixed output clock, which
        // ends the chain. A non-prescaler in the chain, or a Join with no owner, yields 0 because
        // the product is then unknown.
        while (!(Dev == null)) {
            if (!(Dev instanceof TPrescalerDevice)) {
                Result = 0;
                break;
            }
            SYSTEM_PBOOLEAN isFixedRef = new SYSTEM_PBOOLEAN(IsFixed);
            // getInternalClock is taken in MHz here and passed to the prescaler in Hz.
            tmpPF = ((TPrescalerDevice)(Dev)).getPrescFuncVal(getInternalClock() * 1000000.0, isFixedRef);
            IsFixed = isFixedRef.val;
            Result = Result * tmpPF;
            if (IsFixed) {
                break;
            }
            // A Join prescaler follows its owner prescaler instead of its PreDev link.
            if (!(Dev.contains(TAnyDevice.CPU_DEVICES_Join))) {
                Dev = ((TPrescalerDevice)Dev).PreDev;
            } else {
                Dev = ((TPrescalerDevice)Dev).getOwnerPrescaler();
                if (Dev == null) {
                    Result = 0;
                    break;
                }
            }
        }
        ij.Destroy();
        return Result;
    }

    @Override
    public String getPrescalerTiming(String PrscName) {
    	String Result;
        TInt4WijVar ij = null;
        TPrescalerDevice TmpP = null;
        Result = "undef";
        ij = new TInt4WijVar();
        if (!searchDev(PrscName,ij)) {
            return Result;
        }
        if (!FDevices.a[ij.i].a[ij.j].contains(TAnyDevice.CPU_DEVICES_Prescaler)) {
        	ij.Destroy();
            return Result;
        }
        TmpP = (TPrescalerDevice)(FDevices.a[ij.i].a[ij.j]);
        if (TmpP.isFixed()) {
            Result = String.valueOf(TmpP.getFixedVal());
        } else if (TmpP.PrescVal != 0) {
            if ((TmpP.contains(TAnyDevice.CPU_DEVICES_Join) && TmpP.getOwnerPrescaler() != null)) {
                Result = FDevNames.a[TmpP.getOwnerPrescaler().ii].a[TmpP.getOwnerPrescaler().jj];
            } else if (TmpP.contains(TAnyDevice.CPU_DEVICES_Join_Select) && TmpP.WhichAllow != null) {
                Result = FDevNames.a[TmpP.WhichAllow.ii].a[TmpP.WhichAllow.jj];
            } else if (TmpP.contains(TAnyDevice.CPU_DEVICES_SWITCH) && TmpP.WhichAllow != null) {
                Result = FDevNames.a[TmpP.WhichAllow.ii].a[TmpP.WhichAllow.jj];
            } else {
                Result = String.valueOf(TmpP.PrescVal);
            }
        } else if (TmpP.PrescNum == 1 && TmpP.Presc.a[1].From == TmpP.Presc.a[1].Till) {
            // A single-value range on a Join or SWITCH prescaler is not reported, since its value
            // depends on another prescaler.
            if (!TmpP.contains(TAnyDevice.CPU_DEVICES_Join) && !TmpP.contains(TAnyDevice.CPU_DEVICES_SWITCH)) {
                Result = String.valueOf(TmpP.Presc.a[1].From);
            }
        }
        ij.Destroy();
        return Result;
    }

    @Override
    public String getPrescalerTimingAndTimerAllocated(String PrscName, SYSTEM_PBOOLEAN IsNextDeviceTimerAllocated) {
    	String Result = "";
        TInt4WijVar ij = null;
        TPrescalerDevice TmpPr = null;
        TStringsEnumerator le = null;
        Result = "undef";
        ij = new TInt4WijVar();
        if (!searchDev(PrscName,ij)) {
        	ij.Destroy();
            return Result;
        }
        if (!FDevices.a[ij.i].a[ij.j].contains(TAnyDevice.CPU_DEVICES_Prescaler)) {
        	ij.Destroy();
            return Result;
        }
        TmpPr = (TPrescalerDevice)(FDevices.a[ij.i].a[ij.j]);
        if (TmpPr.PrescVal != 0) {
            if ((TmpPr.contains(TAnyDevice.CPU_DEVICES_Join) && TmpPr.getOwnerPrescaler() != null)) {
                Result = FDevNames.a[TmpPr.getOwnerPrescaler().ii].a[TmpPr.getOwnerPrescaler().jj];
            } else if (TmpPr.contains(TAnyDevice.CPU_DEVICES_Join_Select) && TmpPr.WhichAllow != null) {
                Result = FDevNames.a[TmpPr.WhichAllow.ii].a[TmpPr.WhichAllow.jj];
            } else {
                Result = String.valueOf(TmpPr.PrescVal);
            }
        } else if (TmpPr.PrescNum == 1 && TmpPr.Presc.a[1].From == TmpPr.Presc.a[1].Till) {
            if (!TmpPr.contains(TAnyDevice.CPU_DEVICES_Join)) {
                Result = String.valueOf(TmpPr.Presc.a[1].From);
            }
        }
        IsNextDeviceTimerAllocated.val = false;
        // the list holds i and j indices of the children in turn
        TStringList Children = TmpPr.getChildrenRecursive(TAnyDevice.EMPTY_DEVICE);
        try {
            le = Children.getEnumerator();
            while (le.moveNext()) {
                ij.i = SysUtilsReplacement.strToInt(le.getCurrent().toString());
                if (!le.moveNext()) return Result;
                ij.j = SysUtilsReplacement.strToInt(le.getCurrent().toString());
                // The flag is set when any descendant has a timing item with a good status.
                if ((FDevices.a[ij.i].a[ij.j].getTimingItem() != null && FDevices.a[ij.i].a[ij.j].timingStatusOK())) {
                	IsNextDeviceTimerAllocated.val = true;
                    break;
                }
            }
        } finally {
            if (Children != null) Children.Destroy();
        	ij.Destroy();
        }
        return Result;
    }

    @Override
    public void setFixedPrescClock(String prescName, double freqMHz) {
    	TDevHierarchy tmpDev = searchDev(prescName);
    	if (tmpDev != null && tmpDev instanceof TPrescalerDevice) {
    		TPrescalerDevice prescDev = (TPrescalerDevice)tmpDev;
    	    // Only an X prescaler accepts a fixed clock; freqMHz is stored in Hz, e.g. 2.5 becomes
    	    // 2500000.
    	    if (TAnyDevice.CPU_DEVICES_Prescaler_X.equals(prescDev.getCharacteristics())) {
    			prescDev.MinOutputClock = SYSTEM.Round(freqMHz * 1.0e6);
    	    } else throw ExceptionDelphi.Create("Invalid prescaler features");
    	} else throw ExceptionDelphi.Create("Prescaler not found in CPUDB: " + prescName);
    }

    private Map<String, TInt4WijVar> fDevDefaultsHash;

    @Override
    public String getActiveFromDefault(String defaultName) {
        TDevHierarchy tmpDev = findDevFromDefaultName(defaultName);
        if (tmpDev == null ) return "";
        return FDevNames.a[tmpDev.ii].a[tmpDev.jj];
    }


    @Nullable
    private TDevHierarchy findDevFromDefaultName(String defaultName) {
    	TDevHierarchy dev = searchDev(defaultName);
    	if(dev!=null) return dev;
    	if (IsCPUmodelInited) {
    		// lazily built index from default name to device position
    		synchronized(this) {
    			if(fDevDefaultsHash==null) {
    				fDevDefaultsHash = new HashMap<>();
    				for (int i = 1; i <= fields; i++) {
    			        for (int j = 1; j <= FLens.a[i]; j++) {
    			            fDevDefaultsHash.put(FDevDefaults.a[i].a[j], new TInt4WijVar(i, j));
    			        }
    				}
    			}
    		}
    		TInt4WijVar ij = fDevDefaultsHash.get(defaultName);
    		if (ij != null)
    			return FDevices.a[ij.i].a[ij.j];
    	}
    	return null;
    }

    @Override
    public TStringList getVolatileRegisters() {
    	TStringList Result = null;
        int i = 0;
        int j = 0;
        TControlRegDevice TmpCR = null;
        Result = new TStringList();
        // Sorted with duplicates ignored, so each register name appears once.
        Result.setSorted(true);
        Result.duplicates = Classes.TDuplicates.dupIgnore;
        // An uninitialized model or a model with no register field gives an empty list.
        if (!(IsCPUmodelInited) || FRegisters == 0) {
            return Result;
        }
        i = FRegisters;
        for (j=1;j<=FLens.a[i];j++) {
            TmpCR = (TControlRegDevice)(FDevices.a[i].a[j]);
            assert(TmpCR != null);
            Result.addObject(TmpCR.getRegisterName(), TmpCR);
        }
        return Result;
    }

}
