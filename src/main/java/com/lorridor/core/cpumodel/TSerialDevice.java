/*
 * Models a serial peripheral in a device hierarchy. It holds up to seven registers (input buffer,
 * output buffer, control, mode, baud, fractional baud and ode), each kept as an address, a name
 * and a validity mask, and answers lookups keyed by a set of TCPUDevices characteristics. The
 * timing side works on WantedTiming: getTimingRequirements turns the wanted items into a linked
 * list scaled by the first prescaler, and tryTiming fits each item to a prescaler or an external
 * clock and stores the results. timingStatusOK, writeTimingErrors and the clear methods then read
 * or reset those results, which are kept both in WantedTiming.Satisfied and in the local
 * FSatisfied array, indexed from 1.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.defs.Types;
import com.lorridor.core.pe.TImgIndxsArrWithWrtPos;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.PLongNumber;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.ExceptionDelphi;

import java.math.BigInteger;
import java.util.Collections;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

/**
 * Reads inherited hierarchy state such as FChildren, FFathers, FEngaged, FOwner, ii and jj, which
 * are not declared here.
 */
public class TSerialDevice extends TDevHierarchy {
   boolean shadowOn;
   /**
    * Per-item satisfied flags, indexed from 1 like WantedTiming's arrays; slot 0 is never touched.
    * writeTimingErrors reads these rather than WantedTiming.Satisfied to list the failing items.
    */
   boolean[] FSatisfied;
   /**
    * Divisor taken from the first prescaler range in getTimingRequirements; tryTiming's
    * external-clock branch multiplies the clock period back by it. It starts at 1 so that
    * multiplication leaves the value unchanged until a requirement has been computed.
    */
   long lastIPres;

   public int asyn;
   public int syn;
   /**
    * Each register has an address, a name and a validity mask. An empty name means the register is
    * absent, and every lookup below checks the name before it returns the address or mask.
    */
   public BigInteger bufIn;
   public StringBuffer bufInName;
   public long bufInValidityMask;
   public BigInteger bufOut;
   public StringBuffer bufOutName;
   public long bufOutValidityMask;
   public BigInteger control;
   public StringBuffer controlName;
   public long controlValidityMask;
   public BigInteger mode;
   public StringBuffer modeName;
   public long modeValidityMask;
   public BigInteger baud;
   public StringBuffer baudName;
   public long baudValidityMask;
   public BigInteger baudFractional;
   public StringBuffer baudFractionalName;
   public long baudFractionalValidityMask;
   public BigInteger ode;
   public StringBuffer odeName;
   public long odeValidityMask;

   /**
    * Prescaler ranges, read 1-based from a[1] to a[PrescNum]; each entry has a From and a Till
    * bound.
    */
   public TLimitArray Presc;
   private int PrescNum;
   /**
    * Cache for isPrescInterval; the first call fills it. _copy does not copy it, so a clone works
    * it out again.
    */
   private boolean isPrescIntervalVal = false;
   private boolean isPrescIntervalChecked = false;
   /**
    * Distance between neighbouring prescaler values; it is set only when isPrescInterval finds
    * equally spaced single-value ranges and stays -1 otherwise.
    */
   private long prescStep = -1L;

   /**
    * Requested timing: Kind, SubKind, NumItems and the per-item Items, Low and High arrays are
    * inputs, while Satisfied, Total, Ctr, Presc and similar arrays receive tryTiming's results.
    */
   public TTimingDefinitions WantedTiming;
   public int extClockNum;
   public TDevArray extClock;
   public TInt4WArray extPrescNum;
   public TLimitField extPresc;
   /**
    * When extended computing is on, this flag decides whether tryTiming clears earlier results on
    * its next pass; tryTiming sets it back to false as it clears, so later passes keep items
    * already satisfied.
    */
   public boolean ExtendedComputingEnabledStart;
   public boolean ExtendedComputingEnabled;
   public long ExtendedComputingFirstPresc;
   /**
    * Prescaler value copied into WantedTiming.CurrentPredPresc on each extended pass and into
    * ExtendedComputingFirstPresc the first time item 1 is satisfied; clearTimingFunctionality sets
    * it to -1 when it clears everything.
    */
   public long ExtendedComputingPresc;
   public int ExtendedComputingPresc_ii;
   public int ExtendedComputingPresc_jj;
   /**
    * Characteristics of this device; the membership checks below compare wanted sets against it.
    */
   private Set<TAnyDevice.TCPUDevices> desc;
   public Set<TAnyDevice.TCPUDevices> getDesc() { return desc; }
   /**
    * Stores a read-only view of the given set. Collections.unmodifiableSet wraps rather than
    * copies, so later changes the caller makes to newDesc still show through. The assert runs only
    * when assertions are enabled.
    */
   public void setDesc(Set<TAnyDevice.TCPUDevices> newDesc) { assert newDesc != null; desc = Collections.unmodifiableSet(newDesc); }

   /**
    * Must run before any name buffer is used, because the constructor and _copy clear and append
    * to those buffers rather than creating them.
    */
   public void _init() {
      // Skips a second call so that buffers already filled are not replaced.
      if (_init_called) return;
      super._init();
      FSatisfied = new boolean[20];
      bufInName = new StringBuffer();
      bufOutName = new StringBuffer();
      controlName = new StringBuffer();
      modeName = new StringBuffer();
      baudName = new StringBuffer();
      baudFractionalName = new StringBuffer();
      odeName = new StringBuffer();
      desc = TAnyDevice.EMPTY_DEVICE;
   }

   /**
    * Field-by-field copy into an object that is already initialised. BigInteger addresses are
    * immutable, so sharing them is harmless, and names are copied into this object's own buffers.
    * Presc, WantedTiming, the external clock arrays and desc are assigned by reference, so the
    * copy and its origin share those objects.
    */
   public void _copy(TSerialDevice _origin) {
      super._copy(_origin);
      shadowOn = _origin.shadowOn;
      // Copies all 20 slots, matching the array size that _init allocates.
      System.arraycopy(_origin.FSatisfied, 0, FSatisfied, 0, 20);
      lastIPres = _origin.lastIPres;
      asyn = _origin.asyn;
      syn = _origin.syn;
      bufIn = _origin.bufIn;
      bufInName.setLength(0);
      bufInName.append(_origin.bufInName);
      bufInValidityMask = _origin.bufInValidityMask;
      bufOut = _origin.bufOut;
      bufOutName.setLength(0);
      bufOutName.append(_origin.bufOutName);
      bufOutValidityMask = _origin.bufOutValidityMask;
      control = _origin.control;
      controlName.setLength(0);
      controlName.append(_origin.controlName);
      controlValidityMask = _origin.controlValidityMask;
      mode = _origin.mode;
      modeName.setLength(0);
      modeName.append(_origin.modeName);
      modeValidityMask = _origin.modeValidityMask;
      baud = _origin.baud;
      baudName.setLength(0);
      baudName.append(_origin.baudName);
      baudValidityMask = _origin.baudValidityMask;
      baudFractional = _origin.baudFractional;
      baudFractionalName.setLength(0);
      baudFractionalName.append(_origin.baudFractionalName);
      baudFractionalValidityMask = _origin.baudFractionalValidityMask;
      ode = _origin.ode;
      odeName.setLength(0);
      odeName.append(_origin.odeName);
      odeValidityMask = _origin.odeValidityMask;
      Presc = _origin.Presc;
      PrescNum = _origin.PrescNum;
      WantedTiming = _origin.WantedTiming;
      desc = _origin.desc;
      extClockNum = _origin.extClockNum;
      extClock = _origin.extClock;
      extPrescNum = _origin.extPrescNum;
      extPresc = _origin.extPresc;
      ExtendedComputingEnabledStart = _origin.ExtendedComputingEnabledStart;
      ExtendedComputingEnabled = _origin.ExtendedComputingEnabled;
      ExtendedComputingFirstPresc = _origin.ExtendedComputingFirstPresc;
      ExtendedComputingPresc = _origin.ExtendedComputingPresc;
      ExtendedComputingPresc_ii = _origin.ExtendedComputingPresc_ii;
      ExtendedComputingPresc_jj = _origin.ExtendedComputingPresc_jj;
   }

   /**
    * The constructor runs _init first, so the name buffers exist before _copy writes into them.
    */
   public Object _clone() {
     TSerialDevice dest = new TSerialDevice();
     dest._copy(this);
     return dest;
   }

   /**
    * Every register starts absent: all address bits are set, the name is empty and the mask is 0,
    * so lookups return the undefined address or -1 until a name is filled in.
    */
   public TSerialDevice() {
      int i = 0;
      _init();
      asyn = 0;
      syn = 0;
      bufIn = Utils_System.ALLBITS32_BI;
      bufInName.setLength(0);
      bufInValidityMask = 0L;
      bufOut = Utils_System.ALLBITS32_BI;
      bufOutName.setLength(0);
      bufOutValidityMask = 0L;
      control = Utils_System.ALLBITS32_BI;
      controlName.setLength(0);
      controlValidityMask = 0L;
      mode = Utils_System.ALLBITS32_BI;
      modeName.setLength(0);
      modeValidityMask = 0L;
      baud = Utils_System.ALLBITS32_BI;
      baudName.setLength(0);
      baudValidityMask = 0L;
      baudFractional = Utils_System.ALLBITS32_BI;
      baudFractionalName.setLength(0);
      baudFractionalValidityMask = 0L;
      ode = Utils_System.ALLBITS32_BI;
      odeName.setLength(0);
      odeValidityMask = 0L;
      Presc = null;
      PrescNum = 0;
      extClockNum = 0;
      extClock = null;
      extPrescNum = null;
      extPresc = null;
      shadowOn = false;
      WantedTiming = new TTimingDefinitions();
      // Clears flags 1 to 16, the largest item count the timing methods accept, and then sets
      // lastIPres to 1 as the last step before returning.
      i = 1;
      while (true) {
         if (i > 16) {
            lastIPres = 1L;
            return;
         }

         FSatisfied[i] = false;
         ++i;
      }
   }

   /**
    * Frees owned objects, children before containers, and nulls each field so that a repeated call
    * skips it.
    */
   public void Destroy() {
      int i = 0;
      if (Presc != null) {
         Presc.Destroy();
         Presc = null;
      }

      if (extClock != null) {
         extClock.Destroy();
         extClock = null;
      }

      if (extPrescNum != null) {
         extPrescNum.Destroy();
         extPrescNum = null;
      }

      if (extPresc != null) {
         // Entries of extPresc are 1-based up to extClockNum and are destroyed before the array
         // that holds them.
         i = 1;

         while (i <= extClockNum) {
            if (extPresc.a[i] != null) {
               extPresc.a[i].Destroy();
               extPresc.a[i] = null;
            }

            ++i;
         }

         extPresc.Destroy();
         extPresc = null;
      }

      SysUtils.DestroyNotNil(WantedTiming);
      WantedTiming = null;
      super.Destroy();
   }

   /**
    * True when every wanted characteristic is in desc; an empty dsc always gives true.
    */
   public boolean contains(Set<TAnyDevice.TCPUDevices> dsc) {
      return desc.containsAll(dsc);
   }

   public int getPrescNum() {
      return PrescNum;
   }

   protected void setPrescNum(int prescNum) {
      PrescNum = prescNum;
   }

   /**
    * True when dsc and desc share no characteristic.
    */
   public boolean doesNotContain(Set<TAnyDevice.TCPUDevices> dsc) {
      return TAnyDevice.isIntersectEmpty(dsc, desc);
   }

   /**
    * Both conditions must hold: every DescYes item is present and no DescNo item is. For example,
    * desc {A,B} with DescYes {A} and DescNo {C} gives true, but with DescNo {B} it gives false.
    */
   public boolean containsYesNo(Set<TAnyDevice.TCPUDevices> DescYes, Set<TAnyDevice.TCPUDevices> DescNo) {
      if (desc.containsAll(DescYes) && TAnyDevice.isIntersectEmpty(DescNo, desc)) {
         return true;
      }
      return false;
   }

   /**
    * Marks this device as used and spreads the use through the hierarchy. FEngaged is set for the
    * duration of the walk and makes a nested call on the same object return at once, which stops
    * cycles between fathers and children. FUsed grows by one on each call that is not blocked.
    */
   public void useDevice(int From, String UsedBy) {
      int i = 0;
      if (FEngaged) {
         return;
      }

      FEngaged = true;
      ++FUsed;
      // Only a call with a non-negative From goes down to the children; the calls to fathers pass
      // -1, so in this class a device reached from below does not walk back down.
      if (From >= 0) {
         // The child loop trusts childrenNum as the array length, so a mismatch is reported before
         // any child is visited.
         if (FChildren.len() != childrenNum()) {
            throw ExceptionDelphi.Create("Array size and number of elements does not match in useDevice");
         }

         i = 0;
         while (i < childrenNum()) {
            if (FChildren.a[i] != null) {
               // Children get From = 1, so they in turn also pass the use down to their own
               // children.
               FChildren.a[i].useDevice(1, UsedBy);
            }

            ++i;
         }
      }

      i = 0;
      while (i < FFathers.len()) {
         // Fathers already in the middle of their own walk are skipped, which avoids recursing
         // back into them.
         if (FFathers.a[i] != null && FFathers.a[i].FEngaged != true) {
            FFathers.a[i].useDevice(-1, UsedBy);
         }

         ++i;
      }

      FEngaged = false;
   }

   /**
    * Does nothing while this device is in the middle of a walk. Otherwise it releases through the
    * superclass, then sets WantedTiming back to don't-care with no items and no fixed prescaler,
    * and clears every satisfied flag through disableTiming.
    */
   public void releaseDevice(int From) {
      if (FEngaged) {
         return;
      }

      super.releaseDevice(From);
      WantedTiming.Kind = Devices.t_DONT_CARE_MASK;
      WantedTiming.SubKind = Devices.t_DONT_CARE_MASK;
      WantedTiming.NumItems = 0;
      WantedTiming.Prescaler = 0L;
      WantedTiming.OverClock = false;
      disableTiming();
      FEngaged = false;
   }

   /**
    * Writes a leading 0 even when there are no children, followed by whatever each non-null child
    * writes in index order.
    */
   public void writePins(TImgIndxsArrWithWrtPos Dst) {
      int i = 0;
      Dst.writeInt(0);
      if (childrenNum() == 0) {
         return;
      }

      i = 0;
      while (i <= childrenNum() - 1) {
         if (FChildren.a[i] != null) {
            FChildren.a[i].writePins(Dst);
         }
         ++i;
      }
   }

   public Set<TAnyDevice.TCPUDevices> getCharacteristics() {
      return desc;
   }

   public Set<TAnyDevice.TCPUDevices> getRWaccess(Set<TAnyDevice.TCPUDevices> wanted) {
      if (desc.containsAll(wanted)) {
         return desc;
      } else {
         return TAnyDevice.EMPTY_DEVICE;
      }
   }

   /**
    * Tests the categories in a fixed order (input buffer, output buffer, control, mode, baud,
    * fractional baud, ode) and answers for the first one that contains every wanted
    * characteristic. Because containsAll of an empty set is true, an empty wanted set matches the
    * input buffer. A matching register with an empty name, or no match at all, yields
    * UNDEFINED_REGISTER_ADDRESS.
    */
   public BigInteger getDevAddress(Set<TAnyDevice.TCPUDevices> wanted) {
      if (TAnyDevice.CPU_DEVICES_serialBufferIn.containsAll(wanted)) {
         if (bufInName.length() != 0) {
            return bufIn;
            } else {
            return TCPUDev.UNDEFINED_REGISTER_ADDRESS;
            }
      } else if (TAnyDevice.CPU_DEVICES_serialBufferOut.containsAll(wanted)) {
         if (bufOutName.length() != 0) {
            return bufOut;
            } else {
            return TCPUDev.UNDEFINED_REGISTER_ADDRESS;
            }
      } else if (TAnyDevice.CPU_DEVICES_serialControl.containsAll(wanted)) {
         if (controlName.length() != 0) {
            return control;
            } else {
            return TCPUDev.UNDEFINED_REGISTER_ADDRESS;
            }
      } else if (TAnyDevice.CPU_DEVICES_serialMode.containsAll(wanted)) {
         if (modeName.length() != 0) {
            return mode;
            } else {
            return TCPUDev.UNDEFINED_REGISTER_ADDRESS;
            }
      } else if (TAnyDevice.CPU_DEVICES_serialBaudRate.containsAll(wanted)) {
         if (baudName.length() != 0) {
            return baud;
            } else {
            return TCPUDev.UNDEFINED_REGISTER_ADDRESS;
            }
      } else if (TAnyDevice.CPU_DEVICES_serialBaudRate_Fractional.containsAll(wanted)) {
         if (baudFractionalName.length() != 0) {
            return baudFractional;
            } else {
            return TCPUDev.UNDEFINED_REGISTER_ADDRESS;
            }
      } else if (TAnyDevice.CPU_DEVICES_ODE.containsAll(wanted)) {
         if (odeName.length() != 0) {
            return ode;
            } else {
            return TCPUDev.UNDEFINED_REGISTER_ADDRESS;
            }
         }
      return TCPUDev.UNDEFINED_REGISTER_ADDRESS;
   }

   /**
    * Follows the same category order as getDevAddress. It returns the stored mask only when the
    * matching register has a name and -1 in every other case, so 0 is a real mask and not a marker
    * for an absent register.
    */
   public long getDevValidityMask(Set<TAnyDevice.TCPUDevices> wanted) {
      long Result = 0L;
      if (TAnyDevice.CPU_DEVICES_serialBufferIn.containsAll(wanted)) {
         if (bufInName.length() != 0) {
            Result = bufInValidityMask;
            } else {
            Result = -1L;
            }

         return Result;
      }

      if (TAnyDevice.CPU_DEVICES_serialBufferOut.containsAll(wanted)) {
         if (bufOutName.length() != 0) {
            Result = bufOutValidityMask;
            } else {
            Result = -1L;
            }

         return Result;
      }

      if (TAnyDevice.CPU_DEVICES_serialControl.containsAll(wanted)) {
         if (controlName.length() != 0) {
            Result = controlValidityMask;
          } else {
            Result = -1L;
         }

         return Result;
      }

      if (TAnyDevice.CPU_DEVICES_serialMode.containsAll(wanted)) {
         if (modeName.length() != 0) {
            Result = modeValidityMask;
          } else {
            Result = -1L;
            }

         return Result;
      }

      if (TAnyDevice.CPU_DEVICES_serialBaudRate.containsAll(wanted)) {
         if (baudName.length() != 0) {
            Result = baudValidityMask;
         } else {
            Result = -1L;
            }

         return Result;
      }

      if (TAnyDevice.CPU_DEVICES_serialBaudRate_Fractional.containsAll(wanted)) {
         if (baudFractionalName.length() != 0) {
            Result = baudFractionalValidityMask;
         } else {
            Result = -1L;
            }

         return Result;
      }

      if (TAnyDevice.CPU_DEVICES_ODE.containsAll(wanted)) {
         if (odeName.length() != 0) {
            Result = odeValidityMask;
         } else {
            Result = -1L;
            }

         return Result;
         }
      return -1L;
   }

   /**
    * Follows the same category order as getDevAddress; it returns an empty string when no category
    * matches or when the matching register has no name.
    */
   public String getDevName(Set<TAnyDevice.TCPUDevices> wanted) {
      if (TAnyDevice.CPU_DEVICES_serialBufferIn.containsAll(wanted)) {
         return bufInName.toString();
      } else if (TAnyDevice.CPU_DEVICES_serialBufferOut.containsAll(wanted)) {
         return bufOutName.toString();
      } else if (TAnyDevice.CPU_DEVICES_serialControl.containsAll(wanted)) {
         return controlName.toString();
      } else if (TAnyDevice.CPU_DEVICES_serialMode.containsAll(wanted)) {
         return modeName.toString();
      } else if (TAnyDevice.CPU_DEVICES_serialBaudRate.containsAll(wanted)) {
         return baudName.toString();
      } else if (TAnyDevice.CPU_DEVICES_serialBaudRate_Fractional.containsAll(wanted)) {
         return baudFractionalName.toString();
      } else if (TAnyDevice.CPU_DEVICES_ODE.containsAll(wanted)) {
            return odeName.toString();
      }

      return "";
   }

   /**
    * Adds the names of the registers that are present after whatever the superclass lists, in the
    * fixed register order, and starts a new list if the superclass returns null.
    */
   public TStringList getDevRegisters(boolean includeVirtualSpecRegs) {
      TStringList Result = super.getDevRegisters(includeVirtualSpecRegs);
      if (Result == null) {
         Result = new TStringList(2);
         }

      if (bufInName.length() != 0) {
         Result.add(bufInName.toString());
         }

      if (bufOutName.length() != 0) {
         Result.add(bufOutName.toString());
         }

      if (controlName.length() != 0) {
         Result.add(controlName.toString());
         }

      if (modeName.length() != 0) {
         Result.add(modeName.toString());
         }

      if (baudName.length() != 0) {
         Result.add(baudName.toString());
         }

      if (baudFractionalName.length() != 0) {
         Result.add(baudFractionalName.toString());
         }

      if (odeName.length() != 0) {
         Result.add(odeName.toString());
         }

      return Result;
   }

   /**
    * Gives an empty requirement when the device is usable, has no owner or asks for don't-care
    * timing. For serial timing with 1 to 16 items, every item's low, optimal and high values are
    * divided by the first prescaler value, and the elements are pushed onto the front of the list,
    * so the last item ends up at the head. Any other combination returns null.
    */
   public TTimingRequirements getTimingRequirements(int arrSize, TLimitArray prescArr) {
      int i = 0;
      long iPres = 0L;
      TTimingRequirements res = new TTimingRequirements();
      if (usable()) {
         return res;

      } else if (FOwner == null) {
         return res;

      } else if (WantedTiming.Kind == Devices.t_DONT_CARE_MASK) {
         return res;

      } else if (WantedTiming.Kind == Devices.t_SERIAL_MASK && WantedTiming.NumItems != 0 && WantedTiming.NumItems <= 16) {
         // arrSize of 0 or a null array means no prescaler, so the divisor stays 1. The divisor is
         // also stored in lastIPres for tryTiming's external-clock branch; for example, with
         // a[1].From = 4, an Items value of 100 becomes opt = 25.
         if (prescArr != null && arrSize != 0) {
               iPres = prescArr.a[1].From;
            } else {
               iPres = 1L;
            }

         lastIPres = iPres;
         TTimingElement el = new TTimingElement();
         el.low = WantedTiming.Low[1] / iPres;
         el.opt = WantedTiming.Items[1] / iPres;
         el.hi = WantedTiming.High[1] / iPres;
         el.min = 1L;
         el.max = 1L;
         res.count = 1;
         res.list = el;
         i = 2;

         while (true) {
            if (i > WantedTiming.NumItems) {
               return res;
               }

            el = new TTimingElement();
            el.low = WantedTiming.Low[i] / iPres;
            el.opt = WantedTiming.Items[i] / iPres;
            el.hi = WantedTiming.High[i] / iPres;
            el.min = 1L;
            el.max = 1L;
            ++res.count;
            // Each new head's nxtCtr is one more than the head it covers, so the count goes up by
            // one per item added after the first.
            el.nxtCtr = res.list.nxtCtr + 1;
            el.nxt = res.list;
            res.list = el;
               ++i;
            }
      } else {
            res.Destroy();
            return null;
         }
      }

   /**
    * Resets the local flags, then marks each wanted item satisfied exactly when its clock
    * configuration is disabled in the current speed mode, so only the items that are enabled are
    * left to satisfy. With ClearingAll set, extended computing is also switched off and its
    * prescaler set to -1.
    */
   public void clearTimingFunctionality(boolean ClearingAll) {
      int i = 0;
      super.clearTimingFunctionality(ClearingAll);
      i = 1;

      while (i <= 19) {
         FSatisfied[i] = false;
         ++i;
      }

         i = 1;

      while (true) {
         if (i > WantedTiming.NumItems) {
            if (ClearingAll) {
               ExtendedComputingEnabled = false;
               ExtendedComputingPresc = -1L;
            }

               return;
         }

         WantedTiming.Satisfied[i] = !WantedTiming.isClockConfigurationEnabled(i, CPU.peSts.SpeedMode);

         ++i;
      }
   }

   /**
    * Clears the per-item results for items 1 to NumItems under the same rules as
    * clearTimingFunctionality. It does nothing when the device is usable, has no owner, or
    * NumItems is outside 1 to 16; unlike timingStatusOK it does not check Kind.
    */
   public void clearTimingStatus() {
      if (usable()) {
         return;
      } else if (FOwner == null) {
         return;
         } else {
         if (WantedTiming.NumItems >= 1 && WantedTiming.NumItems <= 16) {
            for (int i = 1; i <= WantedTiming.NumItems; i++) {
               WantedTiming.Satisfied[i] = (!WantedTiming.isClockConfigurationEnabled(i, CPU.peSts.SpeedMode));
               WantedTiming.Over[i] = 0L;
               WantedTiming.Total[i] = 0.0D;
               WantedTiming.Ctr[i] = 0.0D;
               WantedTiming.CompVal[i] = 0L;
               WantedTiming.Presc[i] = 0L;
               FSatisfied[i] = false;
            }

               return;
            }
         }
      }

   /**
    * True for a usable device, a device with no owner, or don't-care timing. For serial timing
    * with 1 to 16 items it is true only when every item's Satisfied flag is set; any other
    * combination, such as a count of 0, gives false.
    */
   public boolean timingStatusOK() {
      short i = 0;
      if (usable()) {
         return true;

      } else if (FOwner == null) {
         return true;

      } else if (WantedTiming.Kind == Devices.t_DONT_CARE_MASK) {
         return true;

      } else if (WantedTiming.NumItems >= 1 && WantedTiming.NumItems <= 16 && WantedTiming.Kind == Devices.t_SERIAL_MASK) {
         boolean res = true;
         i = 1;

         while (true) {
            if (i > WantedTiming.NumItems) {
               return res;
               }

            if (!WantedTiming.Satisfied[i]) {
               res = false;
               break;
                  }

            ++i;
                  }
         return res;
      } else {
            return false;
         }
      }

   /**
    * Returns 0 on success and 1 on failure, and sets FTimingPossible only on the success paths.
    * There are two ways to succeed. The internal path turns the clock period Prs into a whole
    * prescaler count for each item and checks the resulting period against Low and High. The
    * external path checks Prs, scaled by lastIPres, directly and keeps the closest value found
    * over repeated calls. Items whose clock configuration is disabled in the current speed mode
    * count as satisfied, with zeroed values.
    */
   public int tryTiming(TDevHierarchy OwnerPresc, double Clock, double Prs, double LastPrs) {
      int Result = 0;
      long p = 0L;
      long pl = 0L;
      long ph = 0L;
      short i = 0;
      boolean fixedPrescaler = false;
      Types.TSpeedMode clockMode;
      int searchRes = 0;
      Result = 1;
      boolean ClearDev = true;
      if (usable()) {
         FTimingPossible = true;
         return 0;

      } else if (FOwner == null) {
         FTimingPossible = true;
         return 0;

      } else if (WantedTiming.Kind == Devices.t_DONT_CARE_MASK) {
         FTimingPossible = true;
         return 0;

      } else if (WantedTiming.Kind == Devices.t_SERIAL_MASK && WantedTiming.NumItems != 0 && WantedTiming.NumItems <= 16) {
         // An external-clock device is only evaluated during an external clock source call; any
         // other call returns success without changing anything.
         if (WantedTiming.SubKind == Devices.t_useExternal_MASK && !CPU.peSts.ExternalClockSourceCall) {
            return 0;
            }

         i = 1;

         // A wanted value of 0 for any item makes the whole request fail before any state changes.
         while (i <= WantedTiming.NumItems) {
            if (WantedTiming.Items[i] == 0.0D) {
               return Result;
            } else ++i;
               }

         // A positive Prescaler fixes the count: the internal path then uses it instead of
         // searching, and the external path rejects it.
         if (WantedTiming.Prescaler > 0L) {
            fixedPrescaler = true;
            }

         clockMode = CPU.peSts.SpeedMode;

         assert clockMode != null;
         boolean ErrExit = false;
         if (WantedTiming.SubKind != Devices.t_useExternal_MASK) {
            // Outside extended computing every call clears the earlier results. Inside it, results
            // are cleared only while ExtendedComputingEnabledStart is set, so items satisfied in
            // earlier passes survive.
            if (ExtendedComputingEnabled) {
               ClearDev = ExtendedComputingEnabledStart;
                  }

            if (ClearDev) {
               ExtendedComputingEnabledStart = false;
               clearTimingStatus();
                  }

            if (ExtendedComputingEnabled) {
               WantedTiming.CurrentPredPresc = ExtendedComputingPresc;
               WantedTiming.PredPresc_II = ExtendedComputingPresc_ii;
               WantedTiming.PredPresc_JJ = ExtendedComputingPresc_jj;
            } else {
               WantedTiming.CurrentPredPresc = 0L;
            }

            i = 1;
            while (i <= WantedTiming.NumItems) {
               // items already satisfied by an earlier extended pass are kept
               if ((ExtendedComputingEnabled) && (WantedTiming.Satisfied[i])) {
                  ++i;
                  continue;
                     }

               if (!WantedTiming.isClockConfigurationEnabled(i, clockMode)) {
                  WantedTiming.Ctr[i] = 0.0D;
                  WantedTiming.CompVal[i] = 0L;
                  WantedTiming.Total[i] = 0.0D;
                  WantedTiming.Presc[i] = 0L;
                  WantedTiming.Satisfied[i] = true;
                  FSatisfied[i] = true;
                  } else {
                  searchRes = 0;
                  // A fixed prescaler fails when it is below MinCount or above a positive
                  // MaxCount; a MaxCount of 0 or less means there is no upper limit.
                  if (fixedPrescaler) {
                     p = WantedTiming.Prescaler;
                     if ((p < WantedTiming.MinCount) || ((WantedTiming.MaxCount > 0L) && (p > WantedTiming.MaxCount))) {
                        searchRes = -1;
                        }
                  } else {
                     // The ideal count is the wanted period divided by the input period, rounded
                     // and then clamped; for example, Items = 1000 and Prs = 8 give p = 125.
                     // searchPresc then looks p up among the prescaler ranges and returns
                     // candidates below and above it through the holder objects.
                     p = SYSTEM.Round(WantedTiming.Items[i] / Prs);
                     if (p < WantedTiming.MinCount) {
                        p = WantedTiming.MinCount;
                     } else if ((WantedTiming.MaxCount > 0L ) && (p > WantedTiming.MaxCount)) {
                        p = WantedTiming.MaxCount;
                           }

                     pl = 0L;
                     ph = 0L;
                     PLongNumber plRef = new PLongNumber(pl);
                     PLongNumber phRef = new PLongNumber(ph);
                     searchRes = Modeldev.searchPresc(p, PrescNum, Presc, plRef, phRef);
                     ph = phRef.val;
                     pl = plRef.val;
                  }

                  // A result of -1 fails. A result of 0 accepts p when Prs * p lies within Low and
                  // High. A result of 1 tries pl first and then ph, each kept within the count
                  // limits. A failed item only sets ErrExit, because break leaves the switch and
                  // not the loop, so the remaining items are still evaluated and 1 is returned at
                  // the end.
                  switch (searchRes) {
                     case -1:
                        Result = 1;
                        ErrExit = true;
                        break;
                     case 0:
                        if (Modeldev.checkBaudTSD(Prs * p, WantedTiming.Low[i], WantedTiming.High[i])) {
                           // Prs = 8 with p = 125 stores a Total of 1000. The prescaler chosen in
                           // this pass is also stored, so that extended computing can tell which
                           // pass satisfied the item.
                           WantedTiming.Total[i] = (Prs * p);
                           WantedTiming.Ctr[i] = WantedTiming.Total[i];
                           WantedTiming.CompVal[i] = 0L;
                           WantedTiming.Presc[i] = p;
                           WantedTiming.PredPresc[i] = WantedTiming.CurrentPredPresc;
                           WantedTiming.Satisfied[i] = true;
                           FSatisfied[i] = true;
                           // Records the extended prescaler the first time item 1 becomes
                           // satisfied; the -1 value works as the not-recorded-yet marker.
                           if ((ExtendedComputingEnabled) && (ExtendedComputingFirstPresc == -1L) && (WantedTiming.Satisfied[1])) {
                              ExtendedComputingFirstPresc = ExtendedComputingPresc;
                           }
                           break;
                           }
                        Result = 1;
                        ErrExit = true;
                        break;
                     case 1:
                        if ((pl != 0.0F) && (pl >= WantedTiming.MinCount)
                              && Modeldev.checkBaudTSD(Prs * pl, WantedTiming.Low[i], WantedTiming.High[i])) {
                              WantedTiming.Total[i] = (Prs * pl);
                              WantedTiming.Ctr[i] = WantedTiming.Total[i];
                              WantedTiming.CompVal[i] = 0L;
                              WantedTiming.Presc[i] = pl;
                              WantedTiming.PredPresc[i] = WantedTiming.CurrentPredPresc;
                              WantedTiming.Satisfied[i] = true;
                              FSatisfied[i] = true;
                              if ((ExtendedComputingEnabled) && (ExtendedComputingFirstPresc == -1L) && (WantedTiming.Satisfied[1])) {
                                 ExtendedComputingFirstPresc = ExtendedComputingPresc;
                              }
                              break;
                           }
                        if ((ph != 0.0F) && ((WantedTiming.MaxCount <= 0L ) || (ph <= WantedTiming.MaxCount))
                              && Modeldev.checkBaudTSD(Prs * ph, WantedTiming.Low[i], WantedTiming.High[i])) {
                              WantedTiming.Total[i] = (Prs * ph);
                              WantedTiming.Ctr[i] = WantedTiming.Total[i];
                              WantedTiming.CompVal[i] = 0L;
                              WantedTiming.Presc[i] = ph;
                              WantedTiming.PredPresc[i] = WantedTiming.CurrentPredPresc;
                              WantedTiming.Satisfied[i] = true;
                              FSatisfied[i] = true;
                              if ((ExtendedComputingEnabled) && (ExtendedComputingFirstPresc == -1L) && (WantedTiming.Satisfied[1])) {
                                 ExtendedComputingFirstPresc = ExtendedComputingPresc;
                              }
                              break;
                           }
                        Result = 1;
                        ErrExit = true;
                        break;
                  default:
                        break;
                     }
               }
            ++i;
            }
         } else {
            // External-clock path: Prs is multiplied by the divisor that getTimingRequirements
            // removed, for example 0.5 * 4 = 2, before it is compared with each item's bounds.
            ExtendedComputingEnabled = false;
            Prs *= lastIPres;
            if (!fixedPrescaler) {
               for (i = 1; i <= WantedTiming.NumItems; i++) {
                  if (!WantedTiming.isClockConfigurationEnabled(i, clockMode)) {
                     WantedTiming.Ctr[i] = 0.0D;
                     WantedTiming.CompVal[i] = 0L;
                     WantedTiming.Total[i] = 0.0D;
                     WantedTiming.Presc[i] = 0L;
                     WantedTiming.Satisfied[i] = true;
                     FSatisfied[i] = true;
                     continue;
                  }
                  // An item out of range flags failure but does not stop the loop, and it leaves
                  // any value satisfied earlier in place.
                  if (!Modeldev.checkBaudTSD(Prs, WantedTiming.Low[i], WantedTiming.High[i])) {
                     ErrExit = true;
                     Result = 1;
                     continue;
                  }

                     // The first value that fits is taken as is, and later ones replace it only
                     // when they are closer to Items[i]. For example, with Items = 100 and a
                     // stored Ctr of 96, a new Prs of 103 wins because 3 < 4. This path does not
                     // clear results, so the comparison spans calls made with different clock
                     // sources.
                     if (WantedTiming.Satisfied[i] != true) {
                        WantedTiming.Ctr[i] = Prs;
                        WantedTiming.CompVal[i] = 0L;
                        WantedTiming.Total[i] = Prs;
                        WantedTiming.Presc[i] = SYSTEM.Round(LastPrs);
                        WantedTiming.Satisfied[i] = true;
                        FSatisfied[i] = true;
                     } else {
                        // keep the value closest to the wanted one
                        if (!(Math.abs(Prs - WantedTiming.Items[i]) < Math.abs(WantedTiming.Ctr[i] - WantedTiming.Items[i])))
                           continue;
                        WantedTiming.Ctr[i] = Prs;
                        WantedTiming.CompVal[i] = 0L;
                        WantedTiming.Total[i] = Prs;
                        WantedTiming.Presc[i] = SYSTEM.Round(LastPrs);
                     }
                  }
               }
               else
            {
               // A fixed prescaler cannot be applied to an external clock, so this combination
               // always fails.
               Result = 1;
               ErrExit = true;
            }
         }
         // The decision is made only after all items have been processed, so a failing call still
         // leaves behind the results of the items that passed.
         if (ErrExit) {
            return Result;
         }
         FTimingPossible = true;
         return 0;
      } else {
            return Result;
         }
      }

   /**
    * Clears flags 1 to 16 in both WantedTiming.Satisfied and FSatisfied, no matter how many items
    * are wanted.
    */
   public void disableTiming() {
         int i = 0;
         i = 1;

         while (i <= 16) {
            WantedTiming.Satisfied[i] = false;
            FSatisfied[i] = false;
            ++i;
         }
      }

   /**
    * Adds one line per call, keyed by this device's entry in DevNames. Unsatisfied item numbers
    * are joined with commas, so items 2 and 5 give "[2,5]". When every item is satisfied locally,
    * the line reports that the items are mutually incompatible instead. Devices that the timing
    * checks skip add nothing.
    */
   public void writeTimingErrors(TNameField DevNames, TStringList ErrList) {
      short i = 0;
      StringBuffer s = new StringBuffer();
      if (usable() || FOwner == null || WantedTiming.Kind == Devices.t_DONT_CARE_MASK) {
         return;
      }
      s.setLength(0);
      for (i = 1; i <= WantedTiming.NumItems; i++) {
         if(!FSatisfied[i]) {
            if(s.length() == 0) {
               s.setLength(0);
               s.append(String.valueOf(i));
            } else {
               s.append(',');
               s.append(String.valueOf(i));
            }
         }
      }
      if(s.length() != 0) {
         ErrList.add(DevNames.a[ii].a[jj] + "=" + Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_INCORRECT_ITMS) + "[" + s + "]");
      } else {
         ErrList.add(DevNames.a[ii].a[jj] + "=" + Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_MUTUALLY_INCOMPATIBLE));
      }

   }

   /**
    * Lists the periods this device can produce from an input period Pres. DevConnected is true
    * only when (ix, jx) names this device; for any other device the result is null. A fixed
    * prescaler gives one value if some range contains it. Equally spaced single-value prescalers
    * give one stepped range. Otherwise there is one range per prescaler entry whose From lies
    * within MinCount and MaxCount, with Till clamped to MaxCount. A result with no entries is
    * freed and null is returned.
    */
   public TPBoundariesArray getTimingPossibilities(TDevHierarchy OwnerPresc, int ix, int jx, double Clock,
                                                   double Pres, long MinCount, long MaxCount, SYSTEM_PBOOLEAN DevConnected, double ownerPrs) {
      TPBoundariesArray Result = null;
      DevConnected.val = false;
      if ((ix == ii && jx == jj)) {
         DevConnected.val = true;
         if (WantedTiming.SubKind == Devices.t_useExternal_MASK && !CPU.peSts.ExternalClockSourceCall) {
            return Result;
         }
         if (WantedTiming.SubKind != Devices.t_useExternal_MASK) {
            int Cnt = PrescNum;
            int DstBoundI = 1;

            // For example, Prescaler = 8 with Pres = 0.25 gives 2.0, but only if some entry spans
            // 8; otherwise DstBoundI stays 1 and the result becomes null.
            if (WantedTiming.Prescaler > 0L) {
               Result = ModelBnd.newBoundariesArray(1);
               for (int i = 1; i <= PrescNum; i++) {
                  if ((Presc.a[i].From <= WantedTiming.Prescaler) && (Presc.a[i].Till >= WantedTiming.Prescaler)) {
                     Result.Values.a[1].setSimpleValue(WantedTiming.Prescaler * Pres);

                     DstBoundI++;
                        break;
                        }
                     }
                  } else {
               if (!isPrescInterval()) {
                  Result = ModelBnd.newBoundariesArray(Cnt);
                  for (int i = 1; i <= Cnt; i++) {
                     if ( (MaxCount <= 0L || (Presc.a[i].From <= MaxCount)) && (Presc.a[i].From >= MinCount)) {
                        double parFrom;
                        if (Presc.a[i].From >= MinCount) {
                           parFrom = Presc.a[i].From * Pres;
                           } else {
                           parFrom = MinCount * Pres;
                              }
                        double parTill;
                        if (MaxCount > 0L && (Presc.a[i].Till > MaxCount)) {
                           parTill = MaxCount * Pres;
                           } else {
                           parTill = Presc.a[i].Till * Pres;
                              }
                        Result.Values.a[DstBoundI].setAllParams(parFrom, parTill, Pres);
                        DstBoundI++;
                           }
                        }
                     } else {
                  // Points 2, 4, 6 and 8 with Pres = 0.5 give one range from 1 to 4 in steps of 1,
                  // built from the first and last From and prescStep.
                  Result = ModelBnd.newBoundariesArray(1);
                  double parFrom = Presc.a[1].From * Pres;
                  double parTill = Presc.a[PrescNum].From * Pres;
                  double parStep = prescStep * Pres;
                  Result.Values.a[1].setAllParams(parFrom, parTill, parStep);
                  DstBoundI++;
                  }
               }
            // DstBoundI starts at 1 and moves up once per filled slot, so DstBoundI - 1 is the
            // number of values filled in.
            if (DstBoundI == 1) {
               ModelBnd.freeBoundariesArray(Result);
                  Result = null;
            } else {
               Result.NumOfValues = DstBoundI - 1;
                  }
         } else {
            // An external-clock device passes the input period through unchanged as its only
            // possible value.
            Result = ModelBnd.newBoundariesArray(1);
            Result.Values.a[1].setSimpleValue(Pres);
               }
         return Result;
         }
      return Result;
      }
   /**
    * True when there are at least two prescaler entries, each a single value (From equals Till),
    * all spaced by the same step taken from the first two. For example, 2, 4, 6 gives step 2 and
    * true, while 2, 4, 7 gives false. The answer is worked out once and cached, together with
    * prescStep.
    */
   protected boolean isPrescInterval() {
            if (isPrescIntervalChecked) return isPrescIntervalVal;
            if (PrescNum <= 1) {
               isPrescIntervalVal = false;
            } else if (Presc.a[1].From == Presc.a[1].Till &&
                        Presc.a[2].From == Presc.a[2].Till) {
               prescStep = Presc.a[2].From - Presc.a[1].From;
               isPrescIntervalVal = true;
               // Starting at 2 checks each entry against the one before it; the first pair is
               // checked again, and it passes because it defined the step.
               for (int i = 2; i <= PrescNum; i++) {
                  if (!(Presc.a[i].From == Presc.a[i].Till &&
                    Presc.a[i-1].From + prescStep == Presc.a[i].From)) {
                     isPrescIntervalVal = false;
                     break;
                  }
               }
            } else {
               isPrescIntervalVal = false;
            }
            isPrescIntervalChecked = true;
            return isPrescIntervalVal;
   }
}
